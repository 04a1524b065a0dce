/*
 * Field-less row type used by MemberShimmerAdapter.
 */
package app.shimmer;

public class MemberItem { }
