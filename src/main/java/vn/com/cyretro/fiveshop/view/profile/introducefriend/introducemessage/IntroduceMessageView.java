/*
 * View contract the presenter calls with the numbers to list after each search or contact load.
 */
package vn.com.cyretro.fiveshop.view.profile.introducefriend.introducemessage;

import java.util.List;

import vn.com.cyretro.fiveshop.base.BaseView;
import vn.com.cyretro.fiveshop.entity.PhoneNumberDevice;

public interface IntroduceMessageView extends BaseView {
    void showContacts(List<PhoneNumberDevice> lstNumberDevice);
}
