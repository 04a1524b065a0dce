/*
 * Service result carrying a list of Bill entries as Data, next to the inherited outcome and paging
 * fields.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import java.util.List;

import vn.com.cyretro.fiveshop.entity.Bill;

public class GetListBillResult extends BaseServiceResult {
    private List<Bill> Data;

    public List<Bill> getData() {
        return Data;
    }

    public void setData(List<Bill> data) {
        Data = data;
    }
}
