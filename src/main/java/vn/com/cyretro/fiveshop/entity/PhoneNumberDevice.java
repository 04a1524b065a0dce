/*
 * Stores a phone contact as a Realm row holding its number, avatar, display name and an invited
 * flag, all read and changed through plain accessors. No field is marked as a primary key, so two
 * rows may share the same number.
 */
package vn.com.cyretro.fiveshop.entity;

import io.realm.RealmObject;

public class PhoneNumberDevice extends RealmObject{
    private String number;
    private String avatar;
    private String name;
    private boolean isInvited;

    /**
     * Realm needs this no-argument constructor to create managed instances; it leaves every field
     * at its default value.
     */
    public PhoneNumberDevice() {
    }

    public PhoneNumberDevice(String number, String avatar, String name, boolean isInvited) {
        this.number = number;
        this.avatar = avatar;
        this.name = name;
        this.isInvited = isInvited;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public boolean isInvited() {
        return isInvited;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setInvited(boolean invited) {
        isInvited = invited;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
