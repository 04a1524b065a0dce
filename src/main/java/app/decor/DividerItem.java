/*
 * Field-less row type that marks a divider entry for DividerAdapter.
 */
package app.decor;

public class DividerItem { }
