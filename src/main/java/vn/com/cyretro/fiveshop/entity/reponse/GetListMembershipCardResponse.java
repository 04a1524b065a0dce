/*
 * Service result carrying a list of MemberCard entries as Data, with success, error and paging
 * fields from BaseServiceResult.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import java.util.List;

import vn.com.cyretro.fiveshop.entity.MemberCard;

public class GetListMembershipCardResponse extends BaseServiceResult {
    private List<MemberCard> Data;

    public List<MemberCard> getData() {
        return Data;
    }

    public void setData(List<MemberCard> data) {
        Data = data;
    }
}
