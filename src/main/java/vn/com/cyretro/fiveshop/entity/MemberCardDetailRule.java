/*
 * Holds one membership-card using rule as a plain bean: a long id, several rule texts, the company
 * code, a creation date and an inactive flag. Values pass straight through their getters and
 * setters, with no parsing or checks.
 */
package vn.com.cyretro.fiveshop.entity;

import java.util.Date;

public class MemberCardDetailRule {
    private long MembershipCardUsingRuleId;
    /**
     * This and the next three strings are kept as given text. Nothing in this class parses or
     * validates them.
     */
    private String CardUsingRule;
    private String CardPreferential;
    private String PointCardMethod;
    private String CreateCardCondition;
    private String CompanyCode;
    /**
     * The getter hands back this same Date object, not a copy.
     */
    private Date CreatedDate;
    /**
     * False by default, so an instance built without setInactive reads as active.
     */
    private boolean Inactive;

    public String getCardPreferential() {
        return CardPreferential;
    }

    public String getCardUsingRule() {
        return CardUsingRule;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }

    public String getCreateCardCondition() {
        return CreateCardCondition;
    }

    public Date getCreatedDate() {
        return CreatedDate;
    }

    public long getMembershipCardUsingRuleId() {
        return MembershipCardUsingRuleId;
    }

    public String getPointCardMethod() {
        return PointCardMethod;
    }

    /**
     * Boolean getter named isInactive, paired with setInactive.
     */
    public boolean isInactive() {
        return Inactive;
    }

    public void setCardPreferential(String cardPreferential) {
        CardPreferential = cardPreferential;
    }

    public void setCardUsingRule(String cardUsingRule) {
        CardUsingRule = cardUsingRule;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void setCreateCardCondition(String createCardCondition) {
        CreateCardCondition = createCardCondition;
    }

    public void setCreatedDate(Date createdDate) {
        CreatedDate = createdDate;
    }

    public void setInactive(boolean inactive) {
        Inactive = inactive;
    }

    public void setMembershipCardUsingRuleId(long membershipCardUsingRuleId) {
        MembershipCardUsingRuleId = membershipCardUsingRuleId;
    }

    public void setPointCardMethod(String pointCardMethod) {
        PointCardMethod = pointCardMethod;
    }
}
