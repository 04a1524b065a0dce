/*
 * View contract through which the presenter hands the screen the list of image file paths it
 * found.
 */
package vn.com.cyretro.fiveshop.view.common.picture;

import java.util.List;

import vn.com.cyretro.fiveshop.base.BaseView;

interface SelectPictureView extends BaseView {
    void showPictures(List<String> paths);
}
