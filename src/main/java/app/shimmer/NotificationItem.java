/*
 * Field-less row type used by NotificationShimmerAdapter.
 */
package app.shimmer;

public class NotificationItem { }
