/*
 * Holds one invoice as a Realm-persisted record that Gson can also build from JSON or write back
 * out, keyed by its reference id. Each field is a plain value, a Date or a list of detail rows,
 * and each accessor only reads or assigns its own field without computing or checking anything.
 * Fields with @SerializedName travel under the short key given there. Under Gson's default naming
 * policy the rest use the field name itself, so those key strings must match the payload exactly.
 * Totals, payment splits and point counts are stored as given, and nothing here keeps them
 * consistent with each other or with the detail rows.
 */
package vn.com.cyretro.fiveshop.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Extending RealmObject means an instance is either unmanaged (a plain object after new or after
 * Gson parsing) or managed (a live row read from a Realm). On a managed instance each accessor
 * goes through the database, setters need an open write transaction, and the object may only be
 * used on the thread of its Realm. Realm needs a public no-argument constructor, which the
 * implicit default constructor supplies here.
 */
public class SAInvoice extends RealmObject {

    /**
     * RefId is the primary key, so it must be unique among stored invoices. Inserting a second
     * invoice with the same id through an insert-only call fails, while an insert-or-update call
     * replaces the stored row. JSON carries it under "RId".
     */
    @SerializedName("RId")
    @PrimaryKey
    private String RefId;
    /**
     * Primitive fields like this int never hold null. When a payload lacks the key, Gson leaves
     * the Java default, here 0, and that 0 is what Realm stores.
     */
    @SerializedName("RType")
    private int RefType;
    /**
     * Realm keeps Date values to millisecond precision. The JSON text form of this date depends on
     * how the Gson instance in use is configured.
     */
    @SerializedName("RDate")
    private Date RefDate;
    @SerializedName("RNo")
    private String RefNo;
    private String CompanyCode;
    @SerializedName("UId")
    private String UserId;
    private long ShopId;
    private String ShopName;
    @SerializedName("ShopAddr")
    private String ShopAddress;
    private String ShopTel;
    /**
     * On a managed invoice this RealmList is a live list of links to stored SAInvoiceDetail
     * objects rather than a copy. In JSON it is an array under "Details". It stays null on a
     * freshly constructed invoice until setDetails runs or Gson finds the key.
     */
    private RealmList<SAInvoiceDetail> Details;
    /**
     * Money values are doubles, stored and returned as given with no rounding. A payload value of
     * 12.5 under "Amt" reads back as 12.5 from getAmount.
     */
    @SerializedName("Amt")
    private double Amount;
    @SerializedName("DiscAmt")
    private double DiscountAmount;
    @SerializedName("PromoAmt")
    private double PromotionAmount;
    @SerializedName("RtnXchgAmt")
    private double ReturnExchangeAmount;
    @SerializedName("RtnXchgRefNo")
    private String ReturnExchangeRefNo;
    @SerializedName("ReturnAmt")
    private double ReturnAmount;
    @SerializedName("RemAmt")
    private double RemainAmount;
    @SerializedName("TotalAmt")
    private double TotalAmount;
    private String CashierName;
    @SerializedName("EmplName")
    private String EmployeeName;
    @SerializedName("DedAmt")
    private double DeductedAmount;
    @SerializedName("PromoRate")
    private double PromotionRate;
    @SerializedName("PromoName")
    private String PromotionName;
    private double CouponRate;
    @SerializedName("CouponAmt")
    private double CouponAmount;
    @SerializedName("DebtAmt")
    private double DebtAmount;
    @SerializedName("DelivAmt")
    private double DeliveryAmount;
    @SerializedName("VouAmt")
    private double VoucherAmount;
    @SerializedName("DepAmt")
    private double DepositAmount;
    /**
     * The field keeps the Is prefix, but its accessors are isCOD and setCOD. Gson reads fields,
     * not accessors, so the JSON key stays "IsCOD".
     */
    private boolean IsCOD;
    @SerializedName("DelivDate")
    private java.util.Date DeliveryDate;
    @SerializedName("DelivAddr")
    private String DeliveryAddress;
    @SerializedName("DelivNote")
    private String DeliveryNote;
    private String CouponCode;
    /**
     * Being a primitive long, an absent "MemId" key reads back as 0, which cannot be told apart
     * from an explicit 0.
     */
    @SerializedName("MemId")
    private long MembershipId;
    @SerializedName("MemCode")
    private String MembershipCode;
    @SerializedName("MemCardName")
    private String MembershipCardName;
    @SerializedName("CusName")
    private String CustomerName;
    @SerializedName("CusTel")
    private String CustomerTel;
    @SerializedName("CusAdr")
    private String CustomerAddress;
    /**
     * Point counts are ints, while UsedPointAmount is a separate double. Setting one leaves the
     * other unchanged.
     */
    @SerializedName("AddPt")
    private int AddPoint;
    @SerializedName("UsePt")
    private int UsedPoint;
    @SerializedName("UsePtAmt")
    private double UsedPointAmount;
    @SerializedName("AvlPt")
    private int AvailablePoint;
    @SerializedName("CashAmt")
    private double CashAmount;
    @SerializedName("CardAmt")
    private double CardAmount;
    @SerializedName("TransferAmt")
    private double TransferAmount;
    @SerializedName("TipAmt")
    private double TipAmount;
    @SerializedName("DebtCusName")
    private String DebtCustomerName;
    @SerializedName("BeforeDebtAmt")
    private double BeforeDebtAmount;
    @SerializedName("DecDebtCusName")
    private String DecreasedDebtCustomerName;
    @SerializedName("DecDebtAmt")
    private double DecreasedDebtAmount;
    @SerializedName("TotalRtnAmt")
    private double TotalReturnAmount;
    @SerializedName("TotalRtnDiscAmt")
    private double TotalReturnDiscountAmount;
    /**
     * Any int is accepted and stored as the status; no set of allowed codes is checked here.
     */
    @SerializedName("PayStus")
    private int PaymentStatus;
    @SerializedName("PayAmt")
    private double PaymentAmount;
    @SerializedName("ShipPartnerName")
    private String ShippingPartnerName;
    @SerializedName("PromoItemAmt")
    private double PromotionItemsAmount;
    /**
     * As with IsCOD, the accessors drop the Is prefix (isShowDebtOnBill and setShowDebtOnBill),
     * while the JSON key stays "IsShowDebtOnBill".
     */
    private boolean IsShowDebtOnBill;
    /**
     * JSON uses "HasAddPP". The getter keeps both prefixes, giving isHasAddPointPolicy.
     */
    @SerializedName("HasAddPP")
    private boolean HasAddPointPolicy;

    public int getAddPoint() {
        return AddPoint;
    }

    public void setAddPoint(int addPoint) {
        AddPoint = addPoint;
    }

    public int getAvailablePoint() {
        return AvailablePoint;
    }

    public void setAvailablePoint(int availablePoint) {
        AvailablePoint = availablePoint;
    }

    public double getBeforeDebtAmount() {
        return BeforeDebtAmount;
    }

    public void setBeforeDebtAmount(double beforeDebtAmount) {
        BeforeDebtAmount = beforeDebtAmount;
    }

    /**
     * Returns IsCOD under the boolean getter form, so code using JavaBeans-style property lookup
     * sees a property named COD.
     */
    public boolean isCOD() {
        return IsCOD;
    }

    public void setCOD(boolean COD) {
        IsCOD = COD;
    }

    public String getCashierName() {
        return CashierName;
    }

    public void setCashierName(String cashierName) {
        CashierName = cashierName;
    }

    public double getCouponAmount() {
        return CouponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        CouponAmount = couponAmount;
    }

    public String getCouponCode() {
        return CouponCode;
    }

    public void setCouponCode(String couponCode) {
        CouponCode = couponCode;
    }

    public double getCouponRate() {
        return CouponRate;
    }

    public void setCouponRate(double couponRate) {
        CouponRate = couponRate;
    }

    public String getCustomerAddress() {
        return CustomerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        CustomerAddress = customerAddress;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerTel() {
        return CustomerTel;
    }

    public void setCustomerTel(String customerTel) {
        CustomerTel = customerTel;
    }

    public double getDebtAmount() {
        return DebtAmount;
    }

    public void setDebtAmount(double debtAmount) {
        DebtAmount = debtAmount;
    }

    public double getDecreasedDebtAmount() {
        return DecreasedDebtAmount;
    }

    public void setDecreasedDebtAmount(double decreasedDebtAmount) {
        DecreasedDebtAmount = decreasedDebtAmount;
    }

    public double getDeductedAmount() {
        return DeductedAmount;
    }

    public void setDeductedAmount(double deductedAmount) {
        DeductedAmount = deductedAmount;
    }

    public String getDeliveryAddress() {
        return DeliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        DeliveryAddress = deliveryAddress;
    }

    public java.util.Date getDeliveryDate() {
        return DeliveryDate;
    }

    public void setDeliveryDate(java.util.Date deliveryDate) {
        DeliveryDate = deliveryDate;
    }

    public String getDeliveryNote() {
        return DeliveryNote;
    }

    public void setDeliveryNote(String deliveryNote) {
        DeliveryNote = deliveryNote;
    }

    public double getDeliveryAmount() {
        return DeliveryAmount;
    }

    public void setDeliveryAmount(double deliveryAmount) {
        DeliveryAmount = deliveryAmount;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public long getMembershipId() {
        return MembershipId;
    }

    public void setMembershipId(long membershipId) {
        MembershipId = membershipId;
    }

    public double getPromotionRate() {
        return PromotionRate;
    }

    public void setPromotionRate(double promotionRate) {
        PromotionRate = promotionRate;
    }

    public String getRefId() {
        return RefId;
    }

    /**
     * Realm refuses to change the primary key of a managed invoice and throws. Set the id while
     * the object is still unmanaged, before it is first stored.
     */
    public void setRefId(String refId) {
        RefId = refId;
    }

    public String getRefNo() {
        return RefNo;
    }

    public void setRefNo(String refNo) {
        RefNo = refNo;
    }

    public int getRefType() {
        return RefType;
    }

    public void setRefType(int refType) {
        RefType = refType;
    }

    public double getRemainAmount() {
        return RemainAmount;
    }

    public void setRemainAmount(double remainAmount) {
        RemainAmount = remainAmount;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getShopTel() {
        return ShopTel;
    }

    public void setShopTel(String shopTel) {
        ShopTel = shopTel;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public long getShopId() {
        return ShopId;
    }

    public void setShopId(long shopId) {
        ShopId = shopId;
    }

    public String getShopAddress() {
        return ShopAddress;
    }

    public void setShopAddress(String shopAddress) {
        ShopAddress = shopAddress;
    }

    /**
     * Returns the list itself, not a copy. On a managed invoice, adding or removing rows through
     * it needs a write transaction and changes the stored links.
     */
    public RealmList<SAInvoiceDetail> getDetails() {
        return Details;
    }

    /**
     * Replaces the whole list reference. On an unmanaged invoice the same list object is kept, so
     * later changes to the passed list show through.
     */
    public void setDetails(RealmList<SAInvoiceDetail> details) {
        Details = details;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public double getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        DiscountAmount = discountAmount;
    }

    public double getPromotionAmount() {
        return PromotionAmount;
    }

    public void setPromotionAmount(double promotionAmount) {
        PromotionAmount = promotionAmount;
    }

    public double getReturnExchangeAmount() {
        return ReturnExchangeAmount;
    }

    public void setReturnExchangeAmount(double returnExchangeAmount) {
        ReturnExchangeAmount = returnExchangeAmount;
    }

    public double getReturnAmount() {
        return ReturnAmount;
    }

    public void setReturnAmount(double returnAmount) {
        ReturnAmount = returnAmount;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    public double getVoucherAmount() {
        return VoucherAmount;
    }

    public void setVoucherAmount(double voucherAmount) {
        VoucherAmount = voucherAmount;
    }

    /**
     * On an unmanaged invoice this is the Date object held in the field, so mutating it changes
     * the invoice's own date.
     */
    public Date getRefDate() {
        return RefDate;
    }

    public void setRefDate(Date refDate) {
        RefDate = refDate;
    }

    public double getDepositAmount() {
        return DepositAmount;
    }

    public void setDepositAmount(double depositAmount) {
        DepositAmount = depositAmount;
    }

    public String getReturnExchangeRefNo() {
        return ReturnExchangeRefNo;
    }

    public void setReturnExchangeRefNo(String returnExchangeRefNo) {
        ReturnExchangeRefNo = returnExchangeRefNo;
    }

    public String getMembershipCode() {
        return MembershipCode;
    }

    public void setMembershipCode(String membershipCode) {
        MembershipCode = membershipCode;
    }

    public int getUsedPoint() {
        return UsedPoint;
    }

    public void setUsedPoint(int usedPoint) {
        UsedPoint = usedPoint;
    }

    public double getUsedPointAmount() {
        return UsedPointAmount;
    }

    public void setUsedPointAmount(double usedPointAmount) {
        UsedPointAmount = usedPointAmount;
    }

    public String getMembershipCardName() {
        return MembershipCardName;
    }

    public void setMembershipCardName(String membershipCardName) {
        MembershipCardName = membershipCardName;
    }

    public String getPromotionName() {
        return PromotionName;
    }

    public void setPromotionName(String promotionName) {
        PromotionName = promotionName;
    }

    public String getDebtCustomerName() {
        return DebtCustomerName;
    }

    public void setDebtCustomerName(String debtCustomerName) {
        DebtCustomerName = debtCustomerName;
    }

    public String getDecreasedDebtCustomerName() {
        return DecreasedDebtCustomerName;
    }

    public void setDecreasedDebtCustomerName(String decreasedDebtCustomerName) {
        DecreasedDebtCustomerName = decreasedDebtCustomerName;
    }

    public double getTotalReturnAmount() {
        return TotalReturnAmount;
    }

    public void setTotalReturnAmount(double totalReturnAmount) {
        TotalReturnAmount = totalReturnAmount;
    }

    public double getTotalReturnDiscountAmount() {
        return TotalReturnDiscountAmount;
    }

    public void setTotalReturnDiscountAmount(double totalReturnDiscountAmount) {
        TotalReturnDiscountAmount = totalReturnDiscountAmount;
    }

    public double getCashAmount() {
        return CashAmount;
    }

    public void setCashAmount(double cashAmount) {
        CashAmount = cashAmount;
    }

    public double getCardAmount() {
        return CardAmount;
    }

    public void setCardAmount(double cardAmount) {
        CardAmount = cardAmount;
    }

    public double getTransferAmount() {
        return TransferAmount;
    }

    public void setTransferAmount(double transferAmount) {
        TransferAmount = transferAmount;
    }

    public double getTipAmount() {
        return TipAmount;
    }

    public void setTipAmount(double tipAmount) {
        TipAmount = tipAmount;
    }

    /**
     * Returns the raw int code exactly as last set or parsed, 0 if the payload never carried
     * "PayStus".
     */
    public int getPaymentStatus() {
        return PaymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    public double getPaymentAmount() {
        return PaymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        PaymentAmount = paymentAmount;
    }

    public String getShippingPartnerName() {
        return ShippingPartnerName;
    }

    public void setShippingPartnerName(String shippingPartnerName) {
        ShippingPartnerName = shippingPartnerName;
    }

    public double getPromotionItemsAmount() {
        return PromotionItemsAmount;
    }

    public void setPromotionItemsAmount(double promotionItemsAmount) {
        PromotionItemsAmount = promotionItemsAmount;
    }

    /**
     * A primitive boolean, so an invoice parsed without this key reads false.
     */
    public boolean isShowDebtOnBill() {
        return IsShowDebtOnBill;
    }

    public void setShowDebtOnBill(boolean showDebtOnBill) {
        IsShowDebtOnBill = showDebtOnBill;
    }

    public boolean isHasAddPointPolicy() {
        return HasAddPointPolicy;
    }

    /**
     * A plain assignment like every setter here, so on a managed invoice it must run inside a
     * write transaction or Realm throws.
     */
    public void setHasAddPointPolicy(boolean hasAddPointPolicy) {
        HasAddPointPolicy = hasAddPointPolicy;
    }
}
