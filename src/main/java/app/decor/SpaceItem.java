/*
 * Field-less row type that marks a space entry for SpaceAdapter.
 */
package app.decor;

public class SpaceItem {
}
