/*
 * Plain holder for one device contact: an id, a name, an avatar string and a list of
 * PhoneNumberDevice entries. The no-argument and three-argument constructors leave phoneNumbers
 * null, so callers must set the list or check for null before iterating it.
 */
package vn.com.cyretro.fiveshop.entity;

import java.util.ArrayList;

public class ContactDevice {
    private long id;
    private String contactname;
    private String avatar;
    private ArrayList<PhoneNumberDevice> phoneNumbers;

    public ContactDevice() {
    }

    public ContactDevice(long id, String contactname, String avatar) {
        this.id = id;
        this.contactname = contactname;
        this.avatar = avatar;
    }

    public ContactDevice(long id, String contactname, String avatar, ArrayList<PhoneNumberDevice> phoneNumbers) {
        this.id = id;
        this.contactname = contactname;
        this.avatar = avatar;
        this.phoneNumbers = phoneNumbers;
    }

    public long getId() {
        return id;
    }

    public String getContactname() {
        return contactname;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * contact.
     */
    public ArrayList<PhoneNumberDevice> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPhoneNumbers(ArrayList<PhoneNumberDevice> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public void setId(long id) {
        this.id = id;
    }
}
