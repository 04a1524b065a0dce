/*
 * Empty marker object that the picture grid places first to show a camera tile.
 */
package vn.com.cyretro.fiveshop.view.common.picture;

public class CameraItem {
    public CameraItem() {

    }
}
