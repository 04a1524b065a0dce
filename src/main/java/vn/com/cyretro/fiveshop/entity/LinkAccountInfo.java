/*
 * Holds one linked account's profile values (avatar id, email, full name, login provider, two
 * phone numbers and user id) as plain fields, each with a getter and a setter. There is no
 * validation or derived state.
 */
package vn.com.cyretro.fiveshop.entity;

public class LinkAccountInfo {
    private String AvatarId;
    private String Email;
    private String FullName;
    /**
     * Kept as a raw int. This class maps none of its values to anything, so callers decide what
     * each number means, and an unset instance reads 0.
     */
    private int LoginProvider;
    /**
     * Set independently of PhoneNumber. Nothing here derives one from the other, so the two can
     * disagree if only one setter is called.
     */
    private String NormalizedPhoneNumber;
    private String PhoneNumber;
    private String UserId;

    public String getAvatarId() {
        return AvatarId;
    }

    public String getEmail() {
        return Email;
    }

    public String getFullName() {
        return FullName;
    }

    public int getLoginProvider() {
        return LoginProvider;
    }

    public String getNormalizedPhoneNumber() {
        return NormalizedPhoneNumber;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getUserId() {
        return UserId;
    }

    public void setAvatarId(String avatarId) {
        AvatarId = avatarId;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setLoginProvider(int loginProvider) {
        LoginProvider = loginProvider;
    }

    public void setNormalizedPhoneNumber(String normalizedPhoneNumber) {
        NormalizedPhoneNumber = normalizedPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
