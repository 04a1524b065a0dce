/*
 * Service result whose payload is a list of CouponCode items, on top of the outcome fields from
 * BaseServiceResult.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import java.util.List;

import vn.com.cyretro.fiveshop.entity.CouponCode;

public class CouponCodeResponse extends BaseServiceResult {
    private List<CouponCode> Data;

    public List<CouponCode> getData() {
        return Data;
    }

    public void setData(List<CouponCode> data) {
        Data = data;
    }
}
