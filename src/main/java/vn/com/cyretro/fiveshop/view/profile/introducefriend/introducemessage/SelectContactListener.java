/*
 * Callback from a contact row's invite tap to the screen, carrying that row's PhoneNumberDevice.
 */
package vn.com.cyretro.fiveshop.view.profile.introducefriend.introducemessage;

import vn.com.cyretro.fiveshop.entity.PhoneNumberDevice;

public interface SelectContactListener {
    void onInvite(PhoneNumberDevice contact);
}
