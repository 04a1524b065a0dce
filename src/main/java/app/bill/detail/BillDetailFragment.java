/*
 * Turns one sales invoice into a flat list of typed rows that a MultiTypeAdapter draws as a
 * receipt. The rows run in this order: shop and bill headers, optional caption/value rows, item
 * rows with combo children, totals and discounts, payments, debt, promotions, points and a closing
 * footer. setupViews reads the reference id from the fragment arguments, and loadData passes it to
 * the presenter, so setupViews must run first or the presenter receives null. The presenter
 * reports back through the BillDetailView callbacks: showInvoice rebuilds the inherited items
 * list, and the loading, error and message callbacks drive the inherited swipeRefresh and
 * errorView. Each callback catches and logs its own exceptions instead of letting them reach the
 * caller.
 */
package app.bill.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.decor.DividerAdapter;
import app.decor.DividerItem;
import app.decor.SpaceAdapter;
import app.decor.SpaceItem;
import app.enums.ItemType;
import app.enums.PaymentStatus;
import app.enums.ReferenceType;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseListFragment;
import me.drakeet.multitype.MultiTypeAdapter;
import vn.com.cyretro.fiveshop.entity.BillFooterGeneral;
import vn.com.cyretro.fiveshop.entity.InvoiceParentDetail;
import vn.com.cyretro.fiveshop.entity.ItemBillFootTotalBuy;
import vn.com.cyretro.fiveshop.entity.Promotion;
import vn.com.cyretro.fiveshop.entity.SAInvoice;
import vn.com.cyretro.fiveshop.entity.SAInvoiceDetail;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;

/**
 * Implementing BillDetailView lets the presenter made in createPresenter push the loaded invoice,
 * loading state and errors back into this screen.
 */
public class BillDetailFragment extends BaseListFragment<BillDetailPresenter> implements BillDetailView {
    /**
     * Holds the id read from the "REF_ID" argument in setupViews, and is null until then or when
     * the fragment has no arguments.
     */
    private String refId;


    /**
     * Builds the type label for the bill header, but only for delivery bills; any other reference
     * type gets an empty string. For a delivery, the cash-on-delivery flag picks one of two format
     * strings, and the delivery label is filled into it.
     */
    private String getRefTypeLabel(int refType, boolean isCod) {
        String value = "";
        try {
            if (refType == ReferenceType.DELIVERY.getValue()) {
                // For example, a delivery with isCod true uses label_bill_type_has_osc, and one
                // with isCod false uses label_bill_type_not_osc.
                if (isCod)
                    value = String.format(getString(R.string.label_bill_type_has_osc), getString(R.string.label_bill_delivery));
                else
                    value = String.format(getString(R.string.label_bill_type_not_osc), getString(R.string.label_bill_delivery));
            }
        } catch (Exception e) {
            // When a string lookup or format fails, the error is logged and the empty label is
            // still returned, so the header shows no type instead of failing.
            AppUtils.logError(e);
        }
        return value;
    }

    /**
     * The argument is stored under "REF_ID", the same key that setupViews reads, so the two must
     * change together.
     */
    public static BillDetailFragment newInstance(String refId) {
        Bundle args = new Bundle();
        args.putString("REF_ID", refId);
        BillDetailFragment fragment = new BillDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        try {
            // refId comes from setupViews; when the arguments were missing it is still null here.
            presenter.loadDetail(refId);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill_detail;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.bill_detail_label_title);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void setupViews(View view) {
        try {
            // Without arguments there is nothing to load, so the screen leaves through the
            // activity's back handling and refId stays null. If no activity is attached, the
            // resulting exception is caught and logged below.
            if (getArguments() != null) {
                refId = getArguments().getString("REF_ID");
            } else {
                getActivity().onBackPressed();
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    protected void setAdapter(MultiTypeAdapter adapter) {
        try {
            // Every row class that showInvoice adds is registered here, each with its own adapter.
            // A new row type added to showInvoice also needs a matching register call here to have
            // a binder.
            adapter.register(SpaceItem.class, new SpaceAdapter());
            adapter.register(DividerItem.class, new DividerAdapter());
            adapter.register(BillDetailRowTitle.class, new BillDetailRowTitleAdapter());
            adapter.register(BillDetailRow.class, new BillDetailRowAdapter());
            adapter.register(FooterInfoItem.class, new FooterInfoAdapter());
            adapter.register(ItemBillFootTotalBuy.class, new TotalBuyAdapter());
            adapter.register(BoldRowItem.class, new BoldRowAdapter());
            adapter.register(ShopDetailItem.class, new ShopDetailAdapter(getContext()));
            adapter.register(BillHeaderItem.class, new BillHeaderAdapter(getContext()));
            adapter.register(LabelValuePair.class, new RowHeaderAdapter());
            adapter.register(InvoiceDetailSummary.class, new ChildRowAdapter());
            adapter.register(BillDetailFooter.class, new BillDetailFooterAdapter());
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }


    @Override
    public void showInvoice(SAInvoice invoice) {
        try {
            // The list is cleared first, so a reload replaces the previous bill instead of
            // appending to it.
            items.clear();

            String shopName = invoice.getShopName();
            String shopAddress = invoice.getShopAddress();
            String shopTel = invoice.getShopTel();
            items.add(new ShopDetailItem(shopName, shopAddress, shopTel));

            // Only delivery bills get a non-empty label. The title is the return title for return
            // invoices and the normal bill title for every other type.
            String label = getRefTypeLabel(invoice.getRefType(), invoice.isCOD());
            String billTitle = "";
            if (invoice.getRefType() == ReferenceType.RETURN_INVOICE.getValue()) {
                billTitle = getString(R.string.label_bill_return);
            } else {
                billTitle = getString(R.string.label_bill_title);
            }
            String code = invoice.getRefNo();
            items.add(new BillHeaderItem(billTitle, label, code));

            // The sale date row is added only when formatting the date gives a non-empty string.
            String dateSell = AppUtils.formatDate(invoice.getRefDate(), "dd/MM/yyyy HH:mm");
            if (!AppUtils.isEmpty(dateSell)) {
                String captionDateSell = getString(R.string.label_bill_date_sell);
                items.add(new LabelValuePair(captionDateSell, dateSell));
            }

            if (!AppUtils.isEmpty(invoice.getReturnExchangeRefNo())) {
                String caption = getString(R.string.return_exchange_ref_no);
                String value = invoice.getReturnExchangeRefNo();
                items.add(new LabelValuePair(caption, value));
            }

            // The employee name and the cashier name are separate fields with different captions,
            // and each gets its own row.
            if (!AppUtils.isEmpty(invoice.getEmployeeName())) {
                String caption = getString(R.string.label_cashier_name);
                String value = invoice.getEmployeeName();
                items.add(new LabelValuePair(caption, value));
            }

            if (!AppUtils.isEmpty(invoice.getCashierName())) {
                String caption = getString(R.string.label_bill_cashier);
                String value = invoice.getCashierName();
                items.add(new LabelValuePair(caption, value));
            }

            if (!AppUtils.isEmpty(invoice.getShippingPartnerName())) {
                String caption = getString(R.string.label_bill_ship_name);
                String value = invoice.getShippingPartnerName();
                items.add(new LabelValuePair(caption, value));
            }

            if (!AppUtils.isEmpty(invoice.getCustomerName())) {
                String caption = getString(R.string.label_bill_customer);
                String value = invoice.getCustomerName();
                items.add(new LabelValuePair(caption, value));
            }

            if(!AppUtils.isEmpty(invoice.getMembershipCardName())) {
                String caption = getString(R.string.label_bill_card_name);
                String value = invoice.getMembershipCardName();
                items.add(new LabelValuePair(caption, value));
            }

            if (!AppUtils.isEmpty(invoice.getCustomerTel())) {
                String caption = getString(R.string.label_bill_tell);
                String value = invoice.getCustomerTel();
                items.add(new LabelValuePair(caption, value));
            }

            // The delivery date row is shown only for delivery bills, and only when the formatted
            // date is not empty.
            String deliverDate = AppUtils.formatDate(invoice.getDeliveryDate(), "dd/MM/yyyy HH:mm");
            if (invoice.getRefType() == ReferenceType.DELIVERY.getValue() && !AppUtils.isEmpty(deliverDate)) {
                String caption = getString(R.string.label_bill_date_delivery);
                items.add(new LabelValuePair(caption, deliverDate));
            }

            // Both cases use the same address caption, so at most one address row appears: the
            // delivery address for delivery bills, or the customer address otherwise.
            if (invoice.getRefType() == ReferenceType.DELIVERY.getValue()) {
                if (!AppUtils.isEmpty(invoice.getDeliveryAddress())) {
                    String caption = getString(R.string.label_bill_address);
                    String value = invoice.getDeliveryAddress();
                    items.add(new LabelValuePair(caption, value));
                }
            } else {
                if (!AppUtils.isEmpty(invoice.getCustomerAddress())) {
                    String caption = getString(R.string.label_bill_address);
                    String value = invoice.getCustomerAddress();
                    items.add(new LabelValuePair(caption, value));
                }
            }

            if (!AppUtils.isEmpty(invoice.getDeliveryNote())) {
                String caption = getString(R.string.label_bill_note);
                String value = invoice.getDeliveryNote();
                items.add(new LabelValuePair(caption, value));
            }

            // PAYED and DELIVERY_DONE both show as paid; cancelled and debit have their own text,
            // and any other status adds no status row.
            if (invoice.getPaymentStatus() == PaymentStatus.PAYED.getValue() || invoice.getPaymentStatus() == PaymentStatus.DELIVERY_DONE.getValue()) {
                String caption = getString(R.string.status);
                String value = getString(R.string.label_payed);
                items.add(new LabelValuePair(caption, value));
            }

            if (invoice.getPaymentStatus() == PaymentStatus.CANCELLED.getValue()) {
                String caption = getString(R.string.status);
                String value = getString(R.string.label_cancel);
                items.add(new LabelValuePair(caption, value));
            }

            if (invoice.getPaymentStatus() == PaymentStatus.DEBIT.getValue()) {
                String caption = getString(R.string.status);
                String value = getString(R.string.label_debit);
                items.add(new LabelValuePair(caption, value));
            }

            // A spacer, a divider, the column title row and another divider separate the header
            // block from the item rows.
            items.add(new SpaceItem());
            items.add(new DividerItem());
            items.add(new BillDetailRowTitle());
            items.add(new DividerItem());

            // sumQuantity adds up the quantities of top-level rows only. promoCodeList collects
            // the invoice-level promotion name first, then one entry for each detail that has a
            // promotion name.
            double sumQuantity = 0;
            List<Promotion> promoCodeList = new ArrayList<>();
            if (!AppUtils.isEmpty(invoice.getPromotionName()))
                promoCodeList.add(new Promotion(invoice.getPromotionName()));

            // Details are grouped before display. A top-level combo gets its children attached, a
            // top-level plain item stands alone, and a detail with a parent id is shown only under
            // the matching combo.
            if (invoice.getDetails() != null && invoice.getDetails().size() > 0) {
                List<InvoiceParentDetail> saInvoiceParentDetailList = new ArrayList<>();
                for (SAInvoiceDetail item : invoice.getDetails()) {
                    InvoiceParentDetail saInvoiceParentDetail;
                    // A combo is top level when it has no parent id. Its children are found by
                    // scanning every detail for a parent id equal to the combo's item id, so this
                    // scan runs once per combo over the whole list.
                    if (item.getItemType() == ItemType.Combo.getValue() && AppUtils.isEmpty(item.getParentId())) {
                        saInvoiceParentDetail = new InvoiceParentDetail(item, new ArrayList<>());
                        for (SAInvoiceDetail info : invoice.getDetails()) {
                            if (!AppUtils.isEmpty(info.getParentId()) && TextUtils.equals(info.getParentId(), item.getItemId()))
                                saInvoiceParentDetail.getChilds().add(info);
                        }
                        saInvoiceParentDetailList.add(saInvoiceParentDetail);
                    } else {
                        // A plain item is kept only when it has no parent id; it gets null
                        // children, so no summary row is drawn under it.
                        if (AppUtils.isEmpty(item.getParentId())) {
                            saInvoiceParentDetail = new InvoiceParentDetail(item, null);
                            saInvoiceParentDetailList.add(saInvoiceParentDetail);
                        }
                    }

                    // This check runs for every detail, children included, so a child's promotion
                    // name is collected even though the child has no row of its own.
                    if (!AppUtils.isEmpty(item.getPromotionName()))
                        promoCodeList.add(new Promotion(item.getPromotionName()));
                }

                // Each group gives one BillDetailRow built from the parent's fields, then one
                // InvoiceDetailSummary row when it has children, then a divider.
                for (InvoiceParentDetail item : saInvoiceParentDetailList) {
                    String captionName = item.getParent().getItemName();
                    String quantity = AppUtils.formatNumber(item.getParent().getQuantity(), 0);
                    String unitPrice = AppUtils.formatNumber(item.getParent().getUnitPrice(), 0);
                    String totalAmount = AppUtils.formatNumber(item.getParent().getAmount(), 0);
                    String unitName = item.getParent().getUnitName();
                    DetailRowValues detailRowValues = new DetailRowValues(captionName,
                            quantity, unitPrice, totalAmount, unitName);
                    items.add(new BillDetailRow(detailRowValues));

                    if (item.getChilds() != null && item.getChilds().size() > 0) {
                        List<SAInvoiceDetail> childList = item.getChilds();
                        items.add(new InvoiceDetailSummary(childList));
                    }

                    items.add(new DividerItem());

                    // Only positive parent quantities count. For example, parents with quantities
                    // 2, 1.5 and -1 give sumQuantity 3.5.
                    if (item.getParent().getQuantity() > 0.0) {
                        sumQuantity += item.getParent().getQuantity();
                    }
                }

            }

            // Keep only the first promotion of each name
            List<Promotion> _promoCodeList = new ArrayList<>();
            // isNew is true while no kept promotion has this name. Names are compared
            // exactly, and the original order is preserved.
            for (Promotion item : promoCodeList) {
                // For example, collected names A, B, A are kept as A, B.
                boolean isNew = true;
                for (Promotion promo : _promoCodeList) {
                    if (promo.getPromotionName().equals(item.getPromotionName())) {
                        isNew = false;
                        break;
                    }
                }

                if (isNew) _promoCodeList.add(item);
            }

                // On a return invoice, the total quantity row appears only when the sum is
                // positive; on other bills it always appears, even when the sum is zero.
                if (invoice.getRefType() == ReferenceType.RETURN_INVOICE.getValue()) {
                    if (sumQuantity > 0.0) {
                        String caption = getString(R.string.label_sum_sl);
                        String value = AppUtils.formatNumber(sumQuantity, 0);
                    BillFooterGeneral info = new BillFooterGeneral(caption, value);
                    items.add(new ItemBillFootTotalBuy(info));
                }
            } else {
                String caption = getString(R.string.label_sum_sl);
                String value = AppUtils.formatNumber(sumQuantity, 0);
                BillFooterGeneral info = new BillFooterGeneral(caption, value);
                items.add(new ItemBillFootTotalBuy(info));
            }

            // These rows appear only on return invoices. The total return amount is shown only
            // when it is negative, and the return discount is shown as an absolute value whenever
            // it is non-zero.
            if (invoice.getRefType() == ReferenceType.RETURN_INVOICE.getValue()) {
                if (invoice.getTotalReturnAmount() < 0.0) {
                    String caption = getString(R.string.label_return_invoice);
                    String value = String.format(getString(R.string.label_bold), AppUtils.formatNumber(invoice.getTotalReturnAmount(), 0));
                    BillFooterGeneral info = new BillFooterGeneral(caption, value);
                    items.add(new BoldRowItem(info));
                }

                if (invoice.getTotalReturnDiscountAmount() != 0.0) {
                    String caption = getString(R.string.label_coupon_return);
                    String value = AppUtils.formatNumber(Math.abs(invoice.getTotalReturnDiscountAmount()), 0);
                    FooterInfo info = new FooterInfo(caption, value);
                    items.add(new FooterInfoItem(info));
                }

                // The returned goods value is the amount plus the item promotion amount. For
                // example, -150000 + 20000 = -130000, which is below zero, so the row is added
                // with the label_bold format.
                if ((invoice.getAmount() + invoice.getPromotionItemsAmount()) < 0.0) {
                    String caption = getString(R.string.label_return_value_money);
                    String value = String.format(getString(R.string.label_bold), AppUtils.formatNumber(invoice.getAmount() + invoice.getPromotionItemsAmount(), 0));
                    FooterInfo info = new FooterInfo(caption, value);
                    items.add(new FooterInfoItem(info));
                }
            }

            // The product money row appears only when the amount differs from the final total and
            // is not negative. The comparison is an exact double comparison.
            if (invoice.getAmount() != invoice.getTotalAmount() && invoice.getAmount() >= 0) {
                String captionName = getString(R.string.label_product_money);
                String captionValue = String.format(getString(R.string.label_bold), AppUtils.formatNumber(invoice.getAmount(), 0));
                BillFooterGeneral info = new BillFooterGeneral(captionName, captionValue);
                items.add(new BoldRowItem(info));
            }

            // promoValue stays empty unless the coupon has a rate; then it holds the rate in
            // parentheses with a percent sign, and the coupon discount rows below reuse it.
            String promoValue = "";
            if (!AppUtils.isEmpty(invoice.getCouponCode())) {
                // A coupon rate takes precedence over a coupon amount. The coupon text is added to
                // _promoCodeList after duplicates were removed, so it is never removed as a
                // duplicate.
                if (invoice.getCouponRate() > 0) {
                    promoValue = "(" + AppUtils.formatNumber(invoice.getCouponRate(), 0) + "%)";
                    String value = String.format(getString(R.string.coupon_bill),
                            AppUtils.formatNumber(invoice.getCouponRate(), 0) + "%",
                            invoice.getCouponCode());
                    _promoCodeList.add(new Promotion(value));
                } else if (invoice.getCouponAmount() > 0) {
                    String value = String.format(getString(R.string.coupon_bill), AppUtils.formatNumber(invoice.getCouponAmount(), 0), invoice.getCouponCode());
                    _promoCodeList.add(new Promotion(value));
                }
            }

            // When exactly one kind of discount is present, it gets a single unindented row: item
            // promotions here, bill promotion next, coupon after that. For example, item
            // promotions 5000 with a bill promotion of 0 and a coupon amount of 0 takes this
            // branch.
            if (invoice.getPromotionItemsAmount() > 0.0 && invoice.getPromotionAmount() <= 0.0 && invoice.getCouponAmount() <= 0.0) {
                String captionName = getString(R.string.label_coupon_from_discount);
                String captionValue = AppUtils.formatNumber(invoice.getPromotionItemsAmount(), 0);
                FooterInfo info = new FooterInfo(captionName, captionValue);
                items.add(new FooterInfoItem(info));
            } else if (invoice.getPromotionItemsAmount() <= 0.0 && invoice.getPromotionAmount() > 0.0 && invoice.getCouponAmount() <= 0.0) {
                String value = "";
                if (invoice.getPromotionRate() > 0) {
                    value = "(" + AppUtils.formatNumber(invoice.getPromotionRate(), 0) + "%)";
                }
                String captionName = String.format(getString(R.string.label_coupon_from_bill_discount), value);
                String captionValue = AppUtils.formatNumber(invoice.getPromotionAmount(), 0);
                FooterInfo info = new FooterInfo(captionName, captionValue);
                items.add(new FooterInfoItem(info));
            } else if (invoice.getPromotionItemsAmount() <= 0.0 && invoice.getPromotionAmount() <= 0.0 && (invoice.getCouponAmount() > 0.0 || invoice.getCouponRate() > 0.0)) {
                String captionName = String.format(getString(R.string.label_coupon_code_amount), promoValue);
                String captionValue = AppUtils.formatNumber(invoice.getCouponAmount(), 0);
                FooterInfo info = new FooterInfo(captionName, captionValue);
                items.add(new FooterInfoItem(info));
            } else {
                if (invoice.getDiscountAmount() > 0.0) {
                    String captionName = getString(R.string.label_coupon);
                    String captionValue = AppUtils.formatNumber(invoice.getDiscountAmount(), 0);
                    FooterInfo info = new FooterInfo(captionName, captionValue);
                    items.add(new FooterInfoItem(info));
                }

                if (invoice.getPromotionItemsAmount() > 0.0) {
                    // The &nbsp prefix indents the row as a part of the discount total above it.
                    String captionName = "&nbsp &nbsp &nbsp &nbsp " + getString(R.string.label_coupon_from_discount);
                    String captionValue = AppUtils.formatNumber(invoice.getPromotionItemsAmount(), 0);
                    FooterInfo info = new FooterInfo(captionName, captionValue);
                    items.add(new FooterInfoItem(info));
                }

                if (invoice.getPromotionAmount() > 0.0) {
                    String value;
                    if (invoice.getPromotionRate() > 0) {
                        value = "(" + AppUtils.formatNumber(invoice.getPromotionRate(), 0) + "%)";
                    } else {
                        value = "";
                    }
                    String captionName = "&nbsp &nbsp &nbsp &nbsp " + String.format(getString(R.string.label_coupon_from_bill_discount), value);
                    String captionValue = AppUtils.formatNumber(invoice.getPromotionAmount(), 0);
                    FooterInfo info = new FooterInfo(captionName, captionValue);
                    items.add(new FooterInfoItem(info));
                }

                if (invoice.getCouponAmount() > 0.0 || invoice.getCouponRate() > 0.0) {
                    String captionName = "&nbsp &nbsp &nbsp &nbsp " + String.format(getString(R.string.label_coupon_code_amount), promoValue);
                    String captionValue = AppUtils.formatNumber(invoice.getCouponAmount(), 0);
                    FooterInfo info = new FooterInfo(captionName, captionValue);
                    items.add(new FooterInfoItem(info));
                }
            }

            // The delivery fee is shown only when it is positive.
            if (invoice.getDeliveryAmount() > 0.0) {
                String captionName = getString(R.string.label_delivery_amount);
                String captionValue = AppUtils.formatNumber(invoice.getDeliveryAmount(), 0);
                FooterInfo info = new FooterInfo(captionName, captionValue);
                items.add(new FooterInfoItem(info));
            }

            // The return exchange amount is shown only on return invoices, and only when it is
            // positive.
            if (invoice.getRefType() == ReferenceType.RETURN_INVOICE.getValue()) {
                if (invoice.getReturnExchangeAmount() > 0.0) {
                    String captionName = getString(R.string.label_return_exchange_amount);
                    String captionValue = AppUtils.formatNumber(invoice.getReturnExchangeAmount(), 0);
                    FooterInfo info = new FooterInfo(captionName, captionValue);
                    items.add(new FooterInfoItem(info));
                }
            }

            // The total payment row is always added, followed by a divider, whatever the discounts
            // were.
            String captionName = getString(R.string.label_total_payment);
            String captionValue = AppUtils.formatNumber(invoice.getTotalAmount(), 0);
            BillFooterGeneral info = new BillFooterGeneral(captionName, captionValue);
            items.add(new BoldRowItem(info));
            items.add(new DividerItem());

            // Deposit, voucher, points and card rows appear only for positive amounts. Cash and
            // transfer below are tested for non-zero instead, so negative, refunded values still
            // show.
            if (invoice.getDepositAmount() > 0.0) {
                String title = getString(R.string.label_total_deposi);
                String value = AppUtils.formatNumber(invoice.getDepositAmount(), 0);
                FooterInfo info2 = new FooterInfo(title, value);
                items.add(new FooterInfoItem(info2));
            }

            if (invoice.getVoucherAmount() > 0.0) {
                String title = getString(R.string.label_total_voucherAmount);
                String value = AppUtils.formatNumber(invoice.getVoucherAmount(), 0);
                FooterInfo info2 = new FooterInfo(title, value);
                items.add(new FooterInfoItem(info2));
            }

            if (invoice.getUsedPointAmount() > 0.0) {
                // The caption includes the number of used points, and the value is their money
                // amount.
                String title = String.format(getString(R.string.point_amount), String.valueOf(invoice.getUsedPoint()));
                String value = AppUtils.formatNumber(invoice.getUsedPointAmount(), 0);
                FooterInfo info2 = new FooterInfo(title, value);
                items.add(new FooterInfoItem(info2));
            }

            if (invoice.getCardAmount() > 0.0) {
                String title = getString(R.string.label_total_card_bank);
                String value = AppUtils.formatNumber(invoice.getCardAmount(), 0);
                FooterInfo info2 = new FooterInfo(title, value);
                items.add(new FooterInfoItem(info2));
            }

            if (invoice.getCashAmount() != 0.0) {
                String title = getString(R.string.label_cash);
                String value = AppUtils.formatNumber(invoice.getCashAmount(), 0);
                FooterInfo info2 = new FooterInfo(title, value);
                items.add(new FooterInfoItem(info2));
            }

            if (invoice.getTransferAmount() != 0.0) {
                String title = getString(R.string.label_transfer_total);
                String value = AppUtils.formatNumber(invoice.getTransferAmount(), 0);
                FooterInfo info2 = new FooterInfo(title, value);
                items.add(new FooterInfoItem(info2));
            }

            // When the customer whose debt was reduced is named and differs from the bill's
            // customer, the caption names that customer; otherwise the plain caption is used. The
            // amount is shown as an absolute value in both cases.
            if (invoice.getDecreasedDebtAmount() != 0.0) {
                if (!AppUtils.isEmpty(invoice.getDecreasedDebtCustomerName()) &&
                        !TextUtils.equals(invoice.getDecreasedDebtCustomerName(), invoice.getCustomerName())) {
                    String title = String.format(getString(R.string.label_debt_reduction_total_other), invoice.getDecreasedDebtCustomerName());
                    String value = AppUtils.formatNumber(Math.abs(invoice.getDecreasedDebtAmount()), 0);
                    FooterInfo info2 = new FooterInfo(title, value);
                    items.add(new FooterInfoItem(info2));
                } else {
                    String title = getString(R.string.label_debt_reduction_total);
                    String value = AppUtils.formatNumber(Math.abs(invoice.getDecreasedDebtAmount()), 0);
                    FooterInfo info2 = new FooterInfo(title, value);
                    items.add(new FooterInfoItem(info2));
                }
            }

            // This heading row has an empty value. It appears when cash or transfer is negative,
            // that is, refunded.
            if (invoice.getCashAmount() < 0 || invoice.getTransferAmount() < 0) {
                String title = getString(R.string.label_return_for_customer);
                FooterInfo info2 = new FooterInfo(title, "");
                items.add(new FooterInfoItem(info2));
            }

            // The change amount row and the divider after it are always added.
            String title = getString(R.string.label_change_amount);
            String value = AppUtils.formatNumber(invoice.getReturnAmount(), 0);
            BillFooterGeneral info3 = new BillFooterGeneral(title, value);
            items.add(new BoldRowItem(info3));
            items.add(new DividerItem());

            // The deducted change and the amount the customer did not take back each appear only
            // when positive.
            if (invoice.getDeductedAmount() > 0.0) {
                String title2 = getString(R.string.label_total_change_deducted_amount);
                String value2 = AppUtils.formatNumber(invoice.getDeductedAmount(), 0);
                BillFooterGeneral info4 = new BillFooterGeneral(title2, value2);
                items.add(new BoldRowItem(info4));
            }

            if (invoice.getTipAmount() > 0.0) {
                String title2 = getString(R.string.label_total_not_take);
                String value2 = AppUtils.formatNumber(invoice.getTipAmount(), 0);
                BillFooterGeneral info4 = new BillFooterGeneral(title2, value2);
                items.add(new BoldRowItem(info4));
            }

            // An added debt uses the same naming rule as the debt reduction above: it names the
            // debt customer only when that name is set and differs from the bill's customer.
            if (invoice.getDebtAmount() > 0.0) {
                if (!AppUtils.isEmpty(invoice.getDebtCustomerName()) &&
                        !TextUtils.equals(invoice.getDebtCustomerName(), invoice.getCustomerName())) {
                    String title2 = String.format(getString(R.string.label_total_debit_other), invoice.getDebtCustomerName());
                    String value2 = AppUtils.formatNumber(invoice.getDebtAmount(), 0);
                    BillFooterGeneral info4 = new BillFooterGeneral(title2, value2);
                    items.add(new BoldRowItem(info4));
                } else {
                    String title2 = getString(R.string.label_total_debit);
                    String value2 = AppUtils.formatNumber(invoice.getDebtAmount(), 0);
                    BillFooterGeneral info4 = new BillFooterGeneral(title2, value2);
                    items.add(new BoldRowItem(info4));
                }
            }


            // The whole debt summary appears only when the invoice asks for debt on the bill.
            if (invoice.isShowDebtOnBill()) {
                // A header naming the other customer is added when either debt name differs from
                // the bill's customer. The debt customer's name wins when it is set; otherwise the
                // reduced-debt customer's name is used.
                if ((!AppUtils.isEmpty(invoice.getDebtCustomerName()) &&
                        !TextUtils.equals(invoice.getDebtCustomerName(), invoice.getCustomerName())) ||
                        (!AppUtils.isEmpty(invoice.getDecreasedDebtCustomerName()) &&
                                !TextUtils.equals(invoice.getDecreasedDebtCustomerName(), invoice.getCustomerName()))) {
                    String value2 = String.format(getString(R.string.label_debit_customer),
                            !AppUtils.isEmpty(invoice.getDebtCustomerName()) ? invoice.getDebtCustomerName() : invoice.getDecreasedDebtCustomerName());
                    BillFooterGeneral footerGeneral = new BillFooterGeneral(value2, "");
                    items.add(new BoldRowItem(footerGeneral));
                }

                // When the bill neither adds nor reduces debt, only the current debt is shown.
                // Otherwise the rows show the debt before, the increase, the reduction and the
                // debt after.
                if (invoice.getDebtAmount() == 0.0 && invoice.getDecreasedDebtAmount() == 0.0) {
                    if (invoice.getBeforeDebtAmount() > 0.0) {
                        String value2 = getString(R.string.label_debit_current);
                        String value3 = AppUtils.formatNumber(invoice.getBeforeDebtAmount(), 0);
                        BillFooterGeneral footerGeneral = new BillFooterGeneral(value2, value3);
                        items.add(new BoldRowItem(footerGeneral));
                    }
                } else {
                    if (invoice.getBeforeDebtAmount() > 0.0) {
                        String value2 = getString(R.string.label_debit_before);
                        String value3 = AppUtils.formatNumber(invoice.getBeforeDebtAmount(), 0);
                        BillFooterGeneral footerGeneral = new BillFooterGeneral(value2, value3);
                        items.add(new BoldRowItem(footerGeneral));
                    }

                    if (invoice.getDebtAmount() > 0.0) {
                        String value2 = getString(R.string.label_debit_increase);
                        String value3 = AppUtils.formatNumber(invoice.getDebtAmount(), 0);
                        FooterInfo footerInfo = new FooterInfo(value2, value3);
                        items.add(new FooterInfoItem(footerInfo));
                    }

                    if (invoice.getDecreasedDebtAmount() > 0.0) {
                        String value2 = getString(R.string.label_debit_reduction);
                        String value3 = AppUtils.formatNumber(invoice.getDecreasedDebtAmount(), 0);
                        FooterInfo footerInfo = new FooterInfo(value2, value3);
                        items.add(new FooterInfoItem(footerInfo));
                    }

                    // The remaining debt is computed from the raw values. For example, 500000
                    // before + 200000 added - 100000 reduced = 600000, which is shown because it
                    // is positive.
                    double debitLeft = invoice.getBeforeDebtAmount() + invoice.getDebtAmount() - invoice.getDecreasedDebtAmount();
                    if (debitLeft > 0.0) {
                        String value2 = getString(R.string.label_debit_after);
                        String value3 = AppUtils.formatNumber(debitLeft, 0);
                        BillFooterGeneral footerGeneral = new BillFooterGeneral(value2, value3);
                        items.add(new BoldRowItem(footerGeneral));
                    }
                }
            }

            // The promotions section lists the deduplicated names and the coupon text, each as a
            // caption with an empty value, under a bold heading.
            if (_promoCodeList.size() > 0) {
                items.add(new DividerItem());
                String value2 = getString(R.string.label_bill_has_discount);
                BillFooterGeneral footerGeneral = new BillFooterGeneral(value2, "");
                items.add(new BoldRowItem(footerGeneral));
                for (Promotion item : _promoCodeList) {
                    String value3 = item.getPromotionName();
                    FooterInfo footerInfo = new FooterInfo(value3, "");
                    items.add(new FooterInfoItem(footerInfo));
                }
            }

            // The point block shows the available, added and used points, then the current points
            // as available + added - used. For example, 100 + 20 - 30 = 90.
            if (invoice.isHasAddPointPolicy()) {
                String value2 = getString(R.string.point_policy);
                BillFooterGeneral footerGeneral = new BillFooterGeneral(value2, "");
                items.add(new BoldRowItem(footerGeneral));

                String value3 = "&nbsp &nbsp &nbsp &nbsp " + getString(R.string.available_point);
                String value4 = String.valueOf(invoice.getAvailablePoint());
                FooterInfo footerInfo = new FooterInfo(value3, value4);
                items.add(new FooterInfoItem(footerInfo));

                value3 = "&nbsp &nbsp &nbsp &nbsp " + getString(R.string.add_point);
                value4 = String.valueOf(invoice.getAddPoint());
                footerInfo = new FooterInfo(value3, value4);
                items.add(new FooterInfoItem(footerInfo));

                value3 = "&nbsp &nbsp &nbsp &nbsp " + getString(R.string.used_point);
                value4 = String.valueOf(invoice.getUsedPoint());
                footerInfo = new FooterInfo(value3, value4);
                items.add(new FooterInfoItem(footerInfo));

                value3 = "&nbsp &nbsp &nbsp &nbsp " + getString(R.string.current_point);
                value4 = String.valueOf(invoice.getAvailablePoint() + invoice.getAddPoint() - invoice.getUsedPoint());
                footerInfo = new FooterInfo(value3, value4);
                items.add(new FooterInfoItem(footerInfo));
            }

            // The list always ends with a divider and the footer row. An exception anywhere above
            // skips the notify call, leaving items partly rebuilt without a redraw.
            items.add(new DividerItem());
            items.add(new BillDetailFooter());

            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // A LinearLayoutManager with only a context lays the rows out in a single vertical list.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void showMessage(String message) {
        try {
            // Shows the presenter's message text as a toast on the current activity.
            CustomToast.showMessage(getActivity(), message);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter();
    }

    @Override
    protected BillDetailPresenter createPresenter() {
        return new BillDetailPresenter(this);
    }

    @Override
    public void hideLoading() {
        try {
            // Stops the swipe-to-refresh spinner that showLoading started.
            swipeRefresh.setRefreshing(false);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    public void showLoading() {
        try {
            // Shows the swipe-to-refresh spinner while the presenter loads the invoice.
            swipeRefresh.setRefreshing(true);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    public void showError() {
        try {
            // The error view appears only when there are no rows, so a failed reload keeps showing
            // the bill that is already on screen.
            if (items == null || items.size() == 0)
                errorView.setVisibility(View.VISIBLE);
            else
                errorView.setVisibility(View.GONE);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    public void clearInvoice() {
        try {
            // Only hides the error view; the rows already in the list are left unchanged.
            errorView.setVisibility(View.GONE);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }
}
