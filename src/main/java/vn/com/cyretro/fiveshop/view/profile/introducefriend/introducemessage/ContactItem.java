/*
 * Wraps one PhoneNumberDevice as a list row so the multi-type adapter can route it to
 * ContactItemBinder.
 */
package vn.com.cyretro.fiveshop.view.profile.introducefriend.introducemessage;

import vn.com.cyretro.fiveshop.entity.PhoneNumberDevice;

public class ContactItem {
    private PhoneNumberDevice phoneNumberDevice;

    public ContactItem(PhoneNumberDevice phoneNumberDevice) {
        this.phoneNumberDevice = phoneNumberDevice;
    }

    public PhoneNumberDevice getPhoneNumberDevice() {
        return phoneNumberDevice;
    }
}
