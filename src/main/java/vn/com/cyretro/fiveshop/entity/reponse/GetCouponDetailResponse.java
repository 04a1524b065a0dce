/*
 * Service result whose Data is a single Coupon, plus the inherited outcome fields.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import vn.com.cyretro.fiveshop.entity.Coupon;

public class GetCouponDetailResponse extends BaseServiceResult{
    private Coupon Data;

    public Coupon getData() {
        return Data;
    }

    public void setData(Coupon data) {
        Data = data;
    }
}
