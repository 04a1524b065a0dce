/*
 * Holds a user's avatar id, full name and user id as plain fields with getters and setters. Unlike
 * LinkAccountInfo, it carries no email, phone or login-provider values.
 */
package vn.com.cyretro.fiveshop.entity;

public class NotificationUserResult {
    private String AvatarId;
    private String FullName;
    private String UserId;

    public String getAvatarId() {
        return AvatarId;
    }

    public String getFullName() {
        return FullName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setAvatarId(String avatarId) {
        AvatarId = avatarId;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
