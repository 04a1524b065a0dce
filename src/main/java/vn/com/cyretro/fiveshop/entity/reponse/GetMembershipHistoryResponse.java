/*
 * Service result whose Data is a list of MembershipHistory entries; the inherited Total and Page
 * fields sit beside it.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import java.util.List;

import vn.com.cyretro.fiveshop.entity.MembershipHistory;

public class GetMembershipHistoryResponse extends BaseServiceResult {
    private List<MembershipHistory> Data;

    public List<MembershipHistory> getData() {
        return Data;
    }

    public void setData(List<MembershipHistory> data) {
        Data = data;
    }
}
