/*
 * Marker presenter contract for the picture selection screen; it adds no methods beyond Presenter.
 */
package vn.com.cyretro.fiveshop.view.common.picture;

import vn.com.cyretro.fiveshop.base.Presenter;

interface SelectPictureContract extends Presenter {
}
