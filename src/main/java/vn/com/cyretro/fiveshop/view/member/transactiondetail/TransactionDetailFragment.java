/*
 * Shows a paged list of membership transactions for one membership id and opens the bill detail
 * screen for invoice rows. The id arrives in the bundle under "MEMBERSHIP_ID" and is read in
 * initViews. requestData passes it, with the paging values, to the membership history API. Before
 * data arrives, initData fills the list with shimmer placeholders sized to the screen. bindResult
 * turns each returned history into a history row followed by a divider. setAdapter maps each item
 * class to its binder, so the class of each object put in items decides how its row is drawn.
 */
package vn.com.cyretro.fiveshop.view.member.transactiondetail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BasePagingFragment;
import me.drakeet.multitype.MultiTypeAdapter;
import vn.com.cyretro.fiveshop.entity.MembershipHistory;
import vn.com.cyretro.fiveshop.entity.reponse.GetMembershipHistoryResponse;
import vn.com.cyretro.fiveshop.view.bill.listbill.BillItemListener;
import vn.com.cyretro.fiveshop.worker.network.MembershipApiClient;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;
import vn.com.cyretro.fiveshop.worker.util.FragmentUtils;
import app.bill.detail.BillDetailFragment;
import app.shimmer.BillItem;
import app.shimmer.BillShimmerAdapter;
import app.decor.DividerItem;
import app.decor.DividerAdapter;

public class TransactionDetailFragment extends BasePagingFragment<TransactionDetailPresenterImpl, GetMembershipHistoryResponse> implements TransactionDetailView, BillItemListener, View.OnClickListener {
    //region Khai báo biến
    private long membershipId;
    //endregion

    //region Constructor
    @Keep
    public static TransactionDetailFragment newInstance(long membershipId) {
        //khởi tạo bundle
        Bundle args = new Bundle();
        //khởi tạo fragment
        TransactionDetailFragment fragment = new TransactionDetailFragment();
        //đưa dữ liệu vào bundle
        args.putLong("MEMBERSHIP_ID", membershipId);
        //đẩy bundle vào fragment
        fragment.setArguments(args);
        // The key must match the one initViews reads.
        return fragment;
    }
    //endregion

    //region Implement from Base Paging Fragment
    @Override
    protected String getTitle() {
        return getString(R.string.transaction_detail_label_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_transaction_detail;
    }

    @Override
    protected void setupViews(View view) {
    }

    @Override
    protected TransactionDetailPresenterImpl createPresenter() {
        return new TransactionDetailPresenterImpl(this);
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        try {
            if (getArguments() != null) {
                // getLong returns 0 when the key is absent, and that 0 is then sent in every
                // history request.
                membershipId = getArguments().getLong("MEMBERSHIP_ID");
            } else {
                //không có id
                CustomToast.showMessage(getContext(), getString(R.string.common_label_error));
                // Without arguments the user sees a generic error toast and the screen closes
                // through the back action.
                getActivity().onBackPressed();
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * Each register call ties an item class to a binder: BillItem rows draw as shimmer,
     * TransactionHistoryItem rows go through TransactionHistoryAdapter with this fragment as click
     * listener, and DividerItem rows draw as dividers.
     */
    @Override
    protected void setAdapter(MultiTypeAdapter adapter) {
        //khởi tạo bill shimmer
        adapter.register(BillItem.class, new BillShimmerAdapter());
        //khởi tạo history
        adapter.register(TransactionHistoryItem.class, new TransactionHistoryAdapter(getActivity(), this));
        //khởi tạo divider
        adapter.register(DividerItem.class, new DividerAdapter());
    }

    @Override
    protected void initData() {
        try {
            //khởi tạo danh sách hiển thị tạm
            //số lượng item theo màn hình
            int countFill = Math.round((AppUtils.getScreenHeight(getActivity()) - AppUtils.convertDpToPixel(150)) / getResources().getDimensionPixelOffset(R.dimen.shimmer_bill_width)) + 1;
            // countFill covers the screen height minus a 150 dp band, plus one row for a partial
            // fit. Example: a 1920 px screen, 150 dp converting to 450 px and a 200 px shimmer
            // dimension give (1920 - 450) / 200 = 7.35, rounded to 7, plus 1 = 8 BillItems.
            for (int i = 0; i < countFill; i++) {
                items.add(new BillItem());
            }
            // A single refresh after the loop, rather than one per added item.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void bindResult(GetMembershipHistoryResponse result) {
        try {
            // Only a successful response with a non-empty list adds rows; otherwise nothing is
            // appended, but the adapter is still refreshed below.
            if (result.isSuccess() && result.getData() != null && result.getData().size() > 0) {
                for (MembershipHistory membershipHistory : result.getData()) {
                    //parse dữ liệu sang một item để nạp lên item
                    TransactionHistoryItem transactionHistoryItem = new TransactionHistoryItem(membershipHistory);
                    items.add(transactionHistoryItem);
                    // A divider follows each history row, so n histories add 2n items.
                    items.add(new DividerItem());
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * searchKey is not used; the membership id from initViews is sent instead, so initViews must
     * have run before the first request or the id is still 0.
     */
    @Override
    protected Observable<GetMembershipHistoryResponse> requestData(int limit, int currentPage, String token, String searchKey) {
        //gọi api lấy lịch sử giao dich
        return MembershipApiClient.getInstance().getMembershipHistory(limit, currentPage, token, membershipId);
    }

    @Override
    protected Object createLoadingItem() {
        // Loading rows reuse the shimmer item, which BillShimmerAdapter draws.
        return new BillItem();
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void showMessage(String message) {
        try {
            CustomToast.showMessage(getActivity(), message);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }
    //endregion

    //region Các phương thức xử lý sự kiện
    @Override
    public void onClick(View v) {
        try {
            int viewId = v.getId();
            // No view ids have a case, so every click falls to the default and nothing happens.
            switch (viewId) {

                default:
                    break;
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void openBillDetail(String billId) {
        try {
            // Called by TransactionHistoryAdapter for invoice rows, with the row's refId as the
            // bill id.
            FragmentUtils.navigateMainActivity(getActivity(), BillDetailFragment.newInstance(billId), true, false);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }
    //endregion
}
