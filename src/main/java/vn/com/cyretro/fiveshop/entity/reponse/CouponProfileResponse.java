/*
 * Service result whose Data is a list of Coupon entries, alongside the inherited outcome and
 * paging fields.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import java.util.List;

import vn.com.cyretro.fiveshop.entity.Coupon;

public class CouponProfileResponse extends BaseServiceResult {
    private List<Coupon> Data;

    public List<Coupon> getData() {
        return Data;
    }

    public void setData(List<Coupon> data) {
        Data = data;
    }
}
