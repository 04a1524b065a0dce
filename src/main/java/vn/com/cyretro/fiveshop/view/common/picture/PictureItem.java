/*
 * Holds one image's file path, fixed at construction, and a selected flag that the grid's click
 * handler flips in place.
 */
package vn.com.cyretro.fiveshop.view.common.picture;

public class PictureItem {
    private String path;
    private boolean selected;

    public PictureItem(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
