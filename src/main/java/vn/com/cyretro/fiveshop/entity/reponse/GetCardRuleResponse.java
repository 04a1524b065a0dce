/*
 * Service result holding one MemberCardDetailRule in Data, with success, error and paging fields
 * taken from BaseServiceResult.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import vn.com.cyretro.fiveshop.entity.MemberCardDetailRule;

public class GetCardRuleResponse  extends BaseServiceResult {
    private MemberCardDetailRule Data;

    public MemberCardDetailRule getData() {
        return Data;
    }

    public void setData(MemberCardDetailRule data) {
        Data = data;
    }
}
