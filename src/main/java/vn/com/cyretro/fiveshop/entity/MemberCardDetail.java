/*
 * Carries the detailed view of a single membership card as a plain bean, not a Realm object like
 * MemberCard. It holds card identity (number, date, code, MembershipCardId), holder and shop
 * names, points, amounts, a rate, several int type codes, translation figures and a convert flag.
 * Nothing is computed here: every value comes in through a setter and leaves unchanged through the
 * matching getter.
 */
package vn.com.cyretro.fiveshop.entity;

import java.util.Date;

public class MemberCardDetail {
    private String MemberCardNo;
    private Date CardDate;
    private String MembershipCode;
    /**
     * Raw int code with no values defined in this class, like PolicyType and PreferentialType
     * below. An unset instance holds 0 for all three.
     */
    private int Status;
    private String FullName;
    private long MembershipCardId;
    private long AvailablePoint;
    private String ShopName;
    private String MembershipCardName;
    private String MainCurrency;
    private String MembershipCardColor;
    /**
     * A double, unlike the long point and translation fields, so fractional amounts survive but
     * binary floating-point rounding applies.
     */
    private double TotalAmount;
    private int PolicyType;
    /**
     * Stored next to TranslationPoint and TranslationAmount but never combined with them here.
     * Calling setRate leaves both translation fields untouched.
     */
    private double Rate;
    private int PreferentialType;
    private long TranslationPoint;
    private long TranslationAmount;
    /**
     * Exposed as isConvert and setConvert. It is false until set.
     */
    private boolean IsConvert;

    public long getAvailablePoint() {
        return AvailablePoint;
    }

    /**
     * Returns the same Date object passed to setCardDate, with no copy taken. Mutating it
     * elsewhere therefore changes this holder's value.
     */
    public Date getCardDate() {
        return CardDate;
    }

    public String getFullName() {
        return FullName;
    }

    public String getMainCurrency() {
        return MainCurrency;
    }

    public String getMemberCardNo() {
        return MemberCardNo;
    }

    public String getMembershipCardColor() {
        return MembershipCardColor;
    }

    /**
     * Named MembershipCardId, not MembershipId as in MemberCard. The two classes do not share an
     * id field name.
     */
    public long getMembershipCardId() {
        return MembershipCardId;
    }

    public String getMembershipCardName() {
        return MembershipCardName;
    }

    public String getMembershipCode() {
        return MembershipCode;
    }

    public int getPolicyType() {
        return PolicyType;
    }

    public int getPreferentialType() {
        return PreferentialType;
    }

    public double getRate() {
        return Rate;
    }

    public String getShopName() {
        return ShopName;
    }

    public int getStatus() {
        return Status;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public long getTranslationAmount() {
        return TranslationAmount;
    }

    public long getTranslationPoint() {
        return TranslationPoint;
    }

    public boolean isConvert() {
        return IsConvert;
    }

    public void setAvailablePoint(long availablePoint) {
        AvailablePoint = availablePoint;
    }

    public void setCardDate(Date cardDate) {
        CardDate = cardDate;
    }

    public void setConvert(boolean convert) {
        IsConvert = convert;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setMainCurrency(String mainCurrency) {
        MainCurrency = mainCurrency;
    }

    public void setMemberCardNo(String memberCardNo) {
        MemberCardNo = memberCardNo;
    }

    public void setMembershipCardColor(String membershipCardColor) {
        MembershipCardColor = membershipCardColor;
    }

    public void setMembershipCardId(long membershipCardId) {
        MembershipCardId = membershipCardId;
    }

    public void setMembershipCardName(String membershipCardName) {
        MembershipCardName = membershipCardName;
    }

    public void setMembershipCode(String membershipCode) {
        MembershipCode = membershipCode;
    }

    public void setPolicyType(int policyType) {
        PolicyType = policyType;
    }

    public void setPreferentialType(int preferentialType) {
        PreferentialType = preferentialType;
    }

    public void setRate(double rate) {
        Rate = rate;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    public void setTranslationAmount(long translationAmount) {
        TranslationAmount = translationAmount;
    }

    public void setTranslationPoint(long translationPoint) {
        TranslationPoint = translationPoint;
    }
}
