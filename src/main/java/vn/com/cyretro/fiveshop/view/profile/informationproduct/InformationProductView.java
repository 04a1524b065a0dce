/*
 * View contract for the product-information screen, adding nothing to BaseView.
 */
package vn.com.cyretro.fiveshop.view.profile.informationproduct;

import vn.com.cyretro.fiveshop.base.BaseView;

public interface InformationProductView extends BaseView {

}
