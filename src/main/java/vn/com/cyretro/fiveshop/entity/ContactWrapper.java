/*
 * Pairs a ContactDevice with one PhoneNumberDevice so both travel as a single item. It keeps the
 * references it is given, so later changes to either object show through the getters.
 */
package vn.com.cyretro.fiveshop.entity;

public class ContactWrapper {
    private ContactDevice contactDevice;
    private PhoneNumberDevice phoneNumberDevice;

    public ContactWrapper(ContactDevice contactDevice, PhoneNumberDevice phoneNumberDevice) {
        this.contactDevice = contactDevice;
        this.phoneNumberDevice = phoneNumberDevice;
    }

    public ContactDevice getContactDevice() {
        return contactDevice;
    }

    public PhoneNumberDevice getPhoneNumberDevice() {
        return phoneNumberDevice;
    }

    public void setContactDevice(ContactDevice contactDevice) {
        this.contactDevice = contactDevice;
    }

    public void setPhoneNumberDevice(PhoneNumberDevice phoneNumberDevice) {
        this.phoneNumberDevice = phoneNumberDevice;
    }
}
