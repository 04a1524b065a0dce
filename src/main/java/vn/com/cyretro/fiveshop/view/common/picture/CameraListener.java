/*
 * Callback that the camera tile's click handler calls so the host screen can start a photo
 * capture.
 */
package vn.com.cyretro.fiveshop.view.common.picture;

public interface CameraListener {
    void openCamera();
}
