/*
 * Service result holding a single SAInvoice as Data, beside the outcome fields inherited from
 * BaseServiceResult.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import vn.com.cyretro.fiveshop.entity.SAInvoice;

public class GetMembershipHistoryDetailResponse extends BaseServiceResult {
    private SAInvoice Data;

    public SAInvoice getData() {
        return Data;
    }

    public void setData(SAInvoice data) {
        Data = data;
    }
}
