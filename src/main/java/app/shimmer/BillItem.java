/*
 * Field-less row type used by BillShimmerAdapter.
 */
package app.shimmer;

public class BillItem { }
