/*
 * Field-less row type used by CouponShimmerAdapter.
 */
package app.shimmer;

public class CouponItem { }
