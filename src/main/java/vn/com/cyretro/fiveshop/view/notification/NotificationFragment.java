/*
 * Shows the user's notifications as a paged RecyclerView list. requestData fetches each page
 * through the presenter, bindResult appends one styled row per entry to the base class's shared
 * items list, and NotificationAdapter reports taps back to onItemClick. A tap opens a bill, a
 * coupon, a member card or a browser page depending on the notification type, then posts a
 * mark-as-read request. Shimmer placeholders come from initData and createLoadingItem and sit in
 * the same items list as the real rows. Between onCreate and onDestroy the fragment listens on the
 * default EventBus and reloads the list on each NotificationReceivedEvent.
 */
package vn.com.cyretro.fiveshop.view.notification;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import app.enums.DevicePlatform;
import app.enums.DiscountType;
import app.enums.ImageType;
import app.enums.NotificationType;
import app.notice.NotificationReceivedEvent;
import app.bill.detail.BillDetailFragment;
import app.coupon.usecode.CouponUseFragment;
import app.shimmer.NotificationShimmerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BasePagingFragment;
import me.drakeet.multitype.MultiTypeAdapter;
import vn.com.cyretro.fiveshop.entity.Coupon;
import vn.com.cyretro.fiveshop.entity.NotificationConvertLomas;
import vn.com.cyretro.fiveshop.entity.NotificationData;
import vn.com.cyretro.fiveshop.entity.NotificationGivenCouponCodes;
import vn.com.cyretro.fiveshop.entity.NotificationMembershipHistory;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.entity.reponse.BaseServiceResult;
import vn.com.cyretro.fiveshop.entity.reponse.GetListNotificationData;
import vn.com.cyretro.fiveshop.entity.reponse.ReadNotificationParam;
import vn.com.cyretro.fiveshop.view.member.membercarddetail.MemberCardDetailFragment;
import vn.com.cyretro.fiveshop.worker.network.GsonHelper;
import vn.com.cyretro.fiveshop.worker.network.ImageUploadClient;
import vn.com.cyretro.fiveshop.worker.network.NotificationApi;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;
import vn.com.cyretro.fiveshop.worker.util.FragmentUtils;

/**
 * Paged list of the user's notifications. bindResult turns each NotificationData into a
 * NotificationItem, and onItemClick routes a tap by the same NotificationType. For any given type,
 * both switches must parse the JSON payload into the same class, or the row and its target screen
 * will disagree.
 */
public class NotificationFragment extends BasePagingFragment<NotificationPresenterImpl, GetListNotificationData> implements NotificationView, NotificationClickListener {


    /**
     * khởi tạo
     */
    @Keep
    public static NotificationFragment newInstance() {
        // Starts with an empty argument Bundle and the visible-to-user flag set to false. No
        // per-instance arguments are needed, because the list is loaded from the limit, page and
        // token passed into requestData. @Keep stops a code shrinker from removing or renaming
        // this factory.
        Bundle args = new Bundle();

        NotificationFragment fragment = new NotificationFragment();
        fragment.setVisibleToUser(false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nothing to prepare here; the list's item types and layout manager come through setAdapter
     * and getLayoutManager instead.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

        // Any failure while measuring or adding placeholders goes to AppUtils.handleException and
        // leaves whatever placeholders were already added.
        try {
            // enough shimmer placeholders to fill the screen width
            int deviceWidth = AppUtils.getScreenWidth(getActivity());
            int horisontalPadding = AppUtils.dpToPx(150);
            int itemWidth = getResources().getDimensionPixelOffset(R.dimen.shimmer_notification_width);
            // The division is between ints, so Math.round gets an already truncated value. For
            // example, a 1080 px width, 450 px padding and 300 px items give 630 / 300 = 2, plus 1
            // makes 3 placeholders. A zero item width would throw ArithmeticException, which the
            // catch below handles.
            int numb = Math.round((deviceWidth - horisontalPadding) / itemWidth) + 1;
            for (int i = 0; i < numb; i++) {
                items.add(new app.shimmer.NotificationItem());
            }

            // A full refresh is used because the number of inserted rows depends on screen width.
            // The shimmer class must already be registered in setAdapter before these rows are
            // bound.
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.notification);
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected Observable<GetListNotificationData> requestData(int limit, int currentPage, String token, String searchKey) {
        // searchKey is not forwarded, so every page is requested without a search filter. limit,
        // currentPage and token go straight to the presenter, whose Observable yields the
        // GetListNotificationData type that bindResult handles.
        return presenter.getListNotification(limit, currentPage, token);
    }

    @Override
    protected void setupViews(View view) {

    }

    @Override
    protected void setAdapter(MultiTypeAdapter mAdapter) {

        try {
            // Every class put into items needs a registration here. That means the shimmer
            // placeholders from initData and createLoadingItem, and the NotificationItem rows from
            // bindResult.
            mAdapter.register(app.shimmer.NotificationItem.class, new NotificationShimmerAdapter());
            // Passing this fragment as the listener is what routes row taps into onItemClick
            // below.
            mAdapter.register(NotificationItem.class, new NotificationAdapter(this));
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Parses the tapped row's JSON payload for its type, opens the matching screen, and then sends
     * a mark-read request whatever the type. A type with no case here skips navigation but is
     * still marked read. If parsing or navigation throws, the catch at the end runs and the
     * mark-read request is not sent.
     */
    @Override
    public void onItemClick(NotificationData notificationData) {

        try {
            switch (NotificationType.getType(notificationData.getNotificationType())) {
                case UpdateSAInvoice:
                case ReceiveSAInvoice:
                case CancelSAInvoice:
                    // Invoice notifications carry a NotificationMembershipHistory whose refId
                    // picks the bill shown in BillDetailFragment. A null parse result, as Gson
                    // returns for a null payload, opens nothing.
                    NotificationMembershipHistory notificationMembershipHistory = GsonHelper.getGson().fromJson(notificationData.getData(), NotificationMembershipHistory.class);
                    if (notificationMembershipHistory != null) {
                        FragmentUtils.navigateMainActivity(getActivity(), BillDetailFragment.newInstance(notificationMembershipHistory.getRefId()), true, false);
                    }
                    break;
                case GivenCouponCodes:
                case CouponCodeUse:
                    NotificationGivenCouponCodes notificationGivenCouponCodes = GsonHelper.getGson().fromJson(notificationData.getData(), NotificationGivenCouponCodes.class);
                    if (notificationGivenCouponCodes != null) {
                        // CouponUseFragment gets a Coupon holding only the promotion id and photo
                        // name from the payload, plus the promotion id again as a separate
                        // argument.
                        Coupon coupon = new Coupon();
                        coupon.setPromotionId(notificationGivenCouponCodes.getPromotionId());
                        coupon.setPromotionPhotoName(notificationGivenCouponCodes.getPromotionPhotoName());
                        FragmentUtils.navigateMainActivity(getActivity(),
                                CouponUseFragment.newInstance(coupon, notificationGivenCouponCodes.getPromotionId()), false, false);
                    }
                    break;
                case AddPoint:
                case MinusPoint:
                case UserPointForDeliveryOrder:
                case ReturnPointForDeliveryOrder:
                case CreatedCard:
                case ChangedCard:
                    // Uses the same payload class as the invoice case, but here membershipId and
                    // companyCode select the card shown in MemberCardDetailFragment. Point
                    // changes, delivery-order points and card changes therefore all land on card
                    // detail.
                    NotificationMembershipHistory membershipHistory = GsonHelper.getGson().fromJson(notificationData.getData(), NotificationMembershipHistory.class);
                    if (membershipHistory != null) {
                        FragmentUtils.navigateMainActivity(getActivity(), MemberCardDetailFragment.newInstance(membershipHistory.getMembershipId(), membershipHistory.getCompanyCode()), false, false);
                    }
                    break;
                case ConvertLomas:
                    NotificationConvertLomas notificationConvertLomas = GsonHelper.getGson().fromJson(notificationData.getData(), NotificationConvertLomas.class);
                    if (notificationConvertLomas != null) {
                        // The URL comes from the url_lomas_redirect format string, filled in order
                        // with the current user's formatted phone number, the payload's company
                        // code and the literal 2, so that resource's placeholders must follow this
                        // order. This case leaves the app through ACTION_VIEW rather than
                        // FragmentUtils.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(String.format(getString(R.string.url_lomas_redirect), AppUtils.formatPhoneNumber(UserInfo.getUserInfo().getTel()), notificationConvertLomas.getCompanyCode(), 2)));
                        startActivity(browserIntent);
                    }
                    break;
            }
            // Built from the tapped notification's id, the Android platform value and the current
            // user id, all read from UserInfo at tap time.
            ReadNotificationParam readNotificationParam = new ReadNotificationParam();
            readNotificationParam.setNotificationDataId(notificationData.getNotificationDataId());
            readNotificationParam.setDeviceType(DevicePlatform.Android.getValue());
            readNotificationParam.setUserId(UserInfo.getUserInfo().getUserId());
            // The request runs on the io scheduler and is observed on the main thread. Every
            // callback is empty, so the server reply and any error are dropped, and nothing in the
            // list is changed here.
            NotificationApi.getInstance().markNotificationRead(readNotificationParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<BaseServiceResult>() {
                @Override
                public void onNext(BaseServiceResult value) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });

        } catch (Exception e) {
            AppUtils.handleException(e);
        }

    }

    /**
     * Appends one row per non-null NotificationData to the shared items list in server order and
     * never clears earlier pages. Each case picks a background colour, icon, text and image URL
     * for its type, and types with no case add no row. Because the try wraps the whole loop, an
     * exception on one entry stops the rest of that page from being added.
     */
    @Override
    protected void bindResult(GetListNotificationData result) {
        try {
            // A null or unsuccessful result shows the generic error toast. A successful result
            // with null data adds nothing and shows no message.
            if (result != null && result.isSuccess()) {
                if (result.getData() != null) {

                    for (NotificationData data : result.getData()) {
                        // Null entries in the page are skipped without any message.
                        if (data != null) {
                            // If a payload parses to null, the row is still added with its type's
                            // colour and icon, and content and imageUrl keep these initial values.
                            String content = "";
                            String imageUrl = "";
                            // The date is formatted once per item before the switch, so every row
                            // type shows it the same way.
                            String date = AppUtils.formatDate(getContext(), data.getCreatedDate());
                            int bgColor;
                            // This is the starting icon. CancelSAInvoice keeps it when its payload
                            // is null, because that case only sets iconId inside its parse check.
                            int iconId = R.drawable.ic_update_card;
                            switch (NotificationType.getType(data.getNotificationType())) {
                                // Welcome has no payload to parse. Its row uses fixed text, an
                                // empty image URL and the bg_item_wellcome drawable as the last
                                // argument. Only Welcome and ConvertLomas pass a drawable there;
                                // every other case passes null.
                                case Welcome:
                                    bgColor = getContext().getResources().getColor(R.color.colorPrimary2);
                                    content = getContext().getString(R.string.notification_wellcome);
                                    iconId = R.drawable.ic_notification;
                                    items.add(new NotificationItem(data, content, date, bgColor, iconId, "", getResources().getDrawable(R.drawable.bg_item_wellcome)));
                                    break;
                                case CreatedCard:
                                    bgColor = getContext().getResources().getColor(R.color.colorPrimary2);
                                    iconId = R.drawable.ic_add_card;
                                    NotificationMembershipHistory membershipHistory = GsonHelper.getGson().fromJson(data.getData(), NotificationMembershipHistory.class);
                                    if (membershipHistory != null) {
                                        // A null shopName selects the single-shop string, which
                                        // takes only the card name. Otherwise the format gets the
                                        // shop name and then the card name, matching the
                                        // placeholder order of notify_create_card.
                                        if (membershipHistory.getShopName() == null) {
                                            content = String.format(getContext().getString(R.string.notify_create_card_single_shop), membershipHistory.getMembershipCardName());
                                        } else {
                                            content = String.format(getContext().getString(R.string.notify_create_card), membershipHistory.getShopName(),
                                                    membershipHistory.getMembershipCardName());
                                        }
                                        // Builds a Restaurant image URL for the company, square at
                                        // icon_avatar_size on both sides, with an empty photo
                                        // name. The invoice, point and card cases repeat this same
                                        // call with their own company code.
                                        imageUrl = ImageUploadClient.getCompanyImageUrl(ImageType.Restaurant, membershipHistory.getCompanyCode(),
                                                "", getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size),
                                                getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size), false);
                                    }
                                    items.add(new NotificationItem(data, content, date, bgColor, iconId, imageUrl, null));
                                    break;
                                case ChangedCard:
                                    bgColor = getContext().getResources().getColor(R.color.colorPrimary);
                                    iconId = R.drawable.ic_update_card;
                                    // Format arguments are shop name, old card name and new card
                                    // name, in that order.
                                    NotificationMembershipHistory membershipHistoryData = GsonHelper.getGson().fromJson(data.getData(), NotificationMembershipHistory.class);
                                    if (membershipHistoryData != null) {
                                        content = String.format(getContext().getString(R.string.notify_change_card), membershipHistoryData.getShopName(),
                                                membershipHistoryData.getOldMembershipCardName(), membershipHistoryData.getMembershipCardName());
                                        imageUrl = ImageUploadClient.getCompanyImageUrl(ImageType.Restaurant,
                                                membershipHistoryData.getCompanyCode(), "", getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size),
                                                getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size), false);
                                    }
                                    items.add(new NotificationItem(data, content, date, bgColor, iconId, imageUrl, null));
                                    break;
                                case AddPoint:
                                    bgColor = getContext().getResources().getColor(R.color.colorPrimary2);
                                    iconId = R.drawable.ic_add_card;
                                    NotificationMembershipHistory plusPointHisData = GsonHelper.getGson().fromJson(data.getData(), NotificationMembershipHistory.class);
                                    if (plusPointHisData != null) {
                                        // The point is turned into a String before formatting, so
                                        // notify_add_point receives shop name, point text and
                                        // note.
                                        content = String.format(getContext().getString(R.string.notify_add_point), plusPointHisData.getShopName(), String.valueOf(plusPointHisData.getPoint()),
                                                plusPointHisData.getNote());
                                        imageUrl = ImageUploadClient.getCompanyImageUrl(ImageType.Restaurant,
                                                plusPointHisData.getCompanyCode(), "", getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size),
                                                getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size), false);

                                    }
                                    items.add(new NotificationItem(data, content, date, bgColor, iconId, imageUrl, null));
                                    break;
                                case MinusPoint:
                                    bgColor = getContext().getResources().getColor(R.color.colorRed3);
                                    iconId = R.drawable.ic_minus_point;
                                    NotificationMembershipHistory minusPointHisData = GsonHelper.getGson().fromJson(data.getData(), NotificationMembershipHistory.class);
                                    if (minusPointHisData != null) {
                                        // Mirrors AddPoint with red styling and the minus icon.
                                        // The point is printed with whatever sign the payload
                                        // holds, since no Math.abs is applied here, unlike
                                        // CancelSAInvoice.
                                        content = String.format(getContext().getString(R.string.notify_minus_point), minusPointHisData.getShopName(), String.valueOf(minusPointHisData.getPoint()),
                                                minusPointHisData.getNote());
                                        imageUrl = ImageUploadClient.getCompanyImageUrl(ImageType.Restaurant,
                                                minusPointHisData.getCompanyCode(), "", getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size),
                                                getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size), false);
                                    }
                                    items.add(new NotificationItem(data, content, date, bgColor, iconId, imageUrl, null));
                                    break;
                                case UserPointForDeliveryOrder:
                                    bgColor = getContext().getResources().getColor(R.color.colorRed3);
                                    iconId = R.drawable.ic_minus_point;
                                    NotificationMembershipHistory membershipHistoryForDeliver = GsonHelper.getGson().fromJson(data.getData(), NotificationMembershipHistory.class);
                                    if (membershipHistoryForDeliver != null) {
                                        // Delivery-order cases pass the point first, then refNo,
                                        // then shop name. This order differs from the add and
                                        // minus cases, so each string resource's placeholders
                                        // follow its own call.
                                        content = String.format(getContext().getString(R.string.notify_use_point_for_delivery_order), String.valueOf(membershipHistoryForDeliver.getPoint()),
                                                membershipHistoryForDeliver.getRefNo(), membershipHistoryForDeliver.getShopName());
                                        imageUrl = ImageUploadClient.getCompanyImageUrl(ImageType.Restaurant,
                                                membershipHistoryForDeliver.getCompanyCode(), "", getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size),
                                                getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size), false);
                                    }
                                    items.add(new NotificationItem(data, content, date, bgColor, iconId, imageUrl, null));
                                    break;
                                case ReturnPointForDeliveryOrder:
                                    bgColor = getContext().getResources().getColor(R.color.colorPrimary2);
                                    iconId = R.drawable.ic_add_card;
                                    NotificationMembershipHistory returnPointMembershipHis = GsonHelper.getGson().fromJson(data.getData(), NotificationMembershipHistory.class);
                                    if (returnPointMembershipHis != null) {
                                        content = String.format(getContext().getString(R.string.notify_return_point_for_delivery_order), String.valueOf(returnPointMembershipHis.getPoint()),
                                                returnPointMembershipHis.getRefNo(), returnPointMembershipHis.getShopName());
                                        imageUrl = ImageUploadClient.getCompanyImageUrl(ImageType.Restaurant,
                                                returnPointMembershipHis.getCompanyCode(), "", getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size),
                                                getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size), false);
                                    }
                                    items.add(new NotificationItem(data, content, date, bgColor, iconId, imageUrl, null));
                                    break;
                                // Receive and update invoice rows share colour and icon and differ
                                // only in the string resource; both format with the shop name
                                // alone.
                                case ReceiveSAInvoice:
                                    bgColor = getContext().getResources().getColor(R.color.colorPrimary);
                                    iconId = R.drawable.ic_bill;
                                    NotificationMembershipHistory saInvoiceHis = GsonHelper.getGson().fromJson(data.getData(), NotificationMembershipHistory.class);
                                    if (saInvoiceHis != null) {
                                        content = String.format(getContext().getString(R.string.notify_receive_bill), saInvoiceHis.getShopName());
                                        imageUrl = ImageUploadClient.getCompanyImageUrl(ImageType.Restaurant,
                                                saInvoiceHis.getCompanyCode(), "", getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size),
                                                getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size), false);
                                    }
                                    items.add(new NotificationItem(data, content, date, bgColor, iconId, imageUrl, null));
                                    break;
                                case CancelSAInvoice:
                                    bgColor = getContext().getResources().getColor(R.color.colorPrimary2);
                                    // The bgColor set here is what a null payload keeps; the
                                    // branches below overwrite it.
                                    NotificationMembershipHistory cancelInvoiceHis = GsonHelper.getGson().fromJson(data.getData(), NotificationMembershipHistory.class);
                                    if (cancelInvoiceHis != null) {
                                        // The sign of point chooses text and styling. Zero uses
                                        // cancel_sainvoice with refNo and shop name in red,
                                        // positive uses the increase word in primary colour, and
                                        // negative uses the decrease word in red. For a point of
                                        // -5, the else branch runs, Math.abs gives 5, and the
                                        // string is filled with the decrease text, "5", refNo and
                                        // shop name.
                                        int point = cancelInvoiceHis.getPoint();
                                        if (point == 0) {
                                            content = String.format(getContext().getString(R.string.cancel_sainvoice),
                                                    cancelInvoiceHis.getRefNo(), cancelInvoiceHis.getShopName());
                                            bgColor = getContext().getResources().getColor(R.color.colorRed3);
                                            iconId = R.drawable.ic_hahang;
                                        } else if (point > 0) {
                                            content = String.format(getContext().getString(R.string.change_point_by_cancel_saInvoice),
                                                    getContext().getString(R.string.increase), String.valueOf(Math.abs(point)), cancelInvoiceHis.getRefNo(), cancelInvoiceHis.getShopName());
                                            bgColor = getContext().getResources().getColor(R.color.colorPrimary2);
                                            iconId = R.drawable.ic_update_card;
                                        } else {
                                            content = String.format(getContext().getString(R.string.change_point_by_cancel_saInvoice),
                                                    getContext().getString(R.string.decrease), String.valueOf(Math.abs(point)), cancelInvoiceHis.getRefNo(), cancelInvoiceHis.getShopName());
                                            bgColor = getContext().getResources().getColor(R.color.colorRed3);
                                            iconId = R.drawable.ic_hahang;
                                        }
                                        imageUrl = ImageUploadClient.getCompanyImageUrl(ImageType.Restaurant,
                                                cancelInvoiceHis.getCompanyCode(), "", getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size),
                                                getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size), false);
                                    }

                                    items.add(new NotificationItem(data, content, date, bgColor, iconId, imageUrl, null));
                                    break;
                                case UpdateSAInvoice:
                                    bgColor = getContext().getResources().getColor(R.color.colorPrimary);
                                    iconId = R.drawable.ic_bill;
                                    NotificationMembershipHistory updateSAInvoiceHis = GsonHelper.getGson().fromJson(data.getData(), NotificationMembershipHistory.class);
                                    if (updateSAInvoiceHis != null) {
                                        content = String.format(getContext().getString(R.string.notify_update_bill), updateSAInvoiceHis.getShopName());
                                        imageUrl = ImageUploadClient.getCompanyImageUrl(ImageType.Restaurant,
                                                updateSAInvoiceHis.getCompanyCode(), "", getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size),
                                                getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size), false);
                                    }
                                    items.add(new NotificationItem(data, content, date, bgColor, iconId, imageUrl, null));
                                    break;
                                case ConvertLomas:
                                    bgColor = getContext().getResources().getColor(R.color.colorGreenActive);
                                    iconId = R.drawable.ic_lomas_logo_small;
                                    // ConvertLomas rows format only the shop name and, like
                                    // Welcome, show the bg_item_wellcome drawable with an empty
                                    // image URL instead of a company logo. The payload's company
                                    // code is used only when the row is tapped.
                                    NotificationConvertLomas notificationConvertLomas = GsonHelper.getGson().fromJson(data.getData(), NotificationConvertLomas.class);
                                    if (notificationConvertLomas != null) {
                                        content = String.format(getContext().getString(R.string.noti_notify_shop_switch_to_lomas), notificationConvertLomas.getShopName());
                                    }
                                    items.add(new NotificationItem(data, content, date, bgColor, iconId, "", getResources().getDrawable(R.drawable.bg_item_wellcome)));
                                    break;
                                case GivenCouponCodes:
                                    bgColor = getContext().getResources().getColor(R.color.colorPrimary2);
                                    iconId = R.drawable.ic_coupon;
                                    NotificationGivenCouponCodes notificationGivenCouponCodes = GsonHelper.getGson().fromJson(data.getData(), NotificationGivenCouponCodes.class);
                                    if (notificationGivenCouponCodes != null) {
                                        // give_coupon_code receives the chain name first and the
                                        // discount text second. The discount is the percent plus
                                        // "%" when discountType equals DiscountType.Percent's
                                        // value; otherwise it is the amount followed by the symbol
                                        // AppUtils.getCurrencySymbol gives for mainCurrency. Both
                                        // numbers go through formatNumber with 0 as its second
                                        // argument.
                                        content = String.format(getString(R.string.give_coupon_code), notificationGivenCouponCodes.getChainName(),
                                                (notificationGivenCouponCodes.getDiscountType() == DiscountType.Percent.getValue() ?
                                                        AppUtils.formatNumber(notificationGivenCouponCodes.getDiscountPercent(), 0) + "%" :
                                                        AppUtils.formatNumber(notificationGivenCouponCodes.getDiscountAmount(), 0) + AppUtils.getCurrencySymbol(notificationGivenCouponCodes.getMainCurrency())));
                                        // Coupon rows use a Promotion image built from the
                                        // promotion photo name. onItemClick copies that same name
                                        // into the Coupon it opens.
                                        imageUrl = ImageUploadClient.getCompanyImageUrl(ImageType.Promotion, notificationGivenCouponCodes.getCompanyCode(),
                                                notificationGivenCouponCodes.getPromotionPhotoName(),
                                                getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size),
                                                getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size), false);
                                    }
                                    items.add(new NotificationItem(data, content, date, bgColor, iconId, imageUrl, null));
                                    break;
                                case CouponCodeUse:
                                    bgColor = getContext().getResources().getColor(R.color.colorPrimary2);
                                    iconId = R.drawable.ic_coupon;
                                    NotificationGivenCouponCodes notificationCouponCodes = GsonHelper.getGson().fromJson(data.getData(), NotificationGivenCouponCodes.class);
                                    if (notificationCouponCodes != null) {
                                        // Uses the same discount text as GivenCouponCodes, but
                                        // coupon_code_used takes it before the chain name.
                                        content = String.format(getString(R.string.coupon_code_used),
                                                (notificationCouponCodes.getDiscountType() == DiscountType.Percent.getValue() ?
                                                        AppUtils.formatNumber(notificationCouponCodes.getDiscountPercent(), 0) + "%" :
                                                        AppUtils.formatNumber(notificationCouponCodes.getDiscountAmount(), 0) + AppUtils.getCurrencySymbol(notificationCouponCodes.getMainCurrency())),
                                                notificationCouponCodes.getChainName());
                                        imageUrl = ImageUploadClient.getCompanyImageUrl(ImageType.Promotion, notificationCouponCodes.getCompanyCode(),
                                                notificationCouponCodes.getPromotionPhotoName(), getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size),
                                                getContext().getResources().getDimensionPixelOffset(R.dimen.icon_avatar_size), false);
                                    }
                                    items.add(new NotificationItem(data, content, date, bgColor, iconId, imageUrl, null));
                                    break;


                            }


                        }


                    }
                }

            } else {
                // Shown only when the response is null or not successful. A thrown exception goes
                // to handleException instead, with no toast.
                CustomToast.showMessage(getContext(), getString(R.string.common_label_error));
            }


        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * Left empty, so loading-state changes reported through NotificationView have no visible
     * effect on this screen.
     */
    @Override
    public void setLoading(boolean isLoading) {
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // A new manager is created on each call; the default LinearLayoutManager orientation gives
        // a single vertical column.
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void showMessage(String message) {
        try {
            // Any exception raised while showing the toast is passed to AppUtils.handleException
            // instead of propagating to the caller.
            CustomToast.showMessage(getActivity(), message);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    protected NotificationPresenterImpl createPresenter() {
        // Gives the presenter this fragment as its NotificationView, which is why showMessage and
        // setLoading are implemented here.
        return new NotificationPresenterImpl(this);
    }

    @Override
    protected Object createLoadingItem() {
        // Returns a fresh instance on each call, of the same shimmer class that setAdapter
        // registers with NotificationShimmerAdapter.
        return new app.shimmer.NotificationItem();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the subscription for the
        // life of this fragment instance. EventBus throws if the same object registers twice, and
        // onCreate runs once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further onEvent calls to this instance. Without it, the default bus
        // would keep a reference to the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivers on the UI thread, so loadData can touch the adapter whichever thread posted
     * the event. Any received notification triggers a reload, and the event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationReceivedEvent notificationReceivedEvent) {
        try {
            Log.d("even bus", "onEvent: ");
            // Each event triggers its own reload with false as the argument, so a burst of events
            // starts one reload per event.
            loadData(false);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }


}
