/*
 * Callback fired after a grid tile has already flipped its selected flag, so the receiver reads
 * the new state from the item.
 */
package vn.com.cyretro.fiveshop.view.common.picture;

public interface PictureSelectListener {
    void onPictureToggled(PictureItem item);
}
