/*
 * Empty marker placed in the list to produce the title row.
 */
package app.coupon.usecode;

public class CouponTitleItem {
}
