/*
 * Holds a user's id, full name and avatar id and moves them through an Android Parcel. The only
 * constructor reads a Parcel, so callers normally get instances through CREATOR. writeToParcel
 * must keep the same field order as that constructor.
 */
package vn.com.cyretro.fiveshop.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserExist implements Parcelable {

    private String UserId;
    private String FullName;
    private String AvatarId;

    public static final Creator<UserExist> CREATOR = new Creator<UserExist>() {
        @Override
        public UserExist createFromParcel(Parcel in) {
            return new UserExist(in);
        }

        @Override
        public UserExist[] newArray(int size) {
            return new UserExist[size];
        }
    };

    /**
     * Reads UserId, FullName and AvatarId in the order writeToParcel writes them. All three are
     * strings, so any reordering would go unnoticed at runtime.
     */
    protected UserExist(Parcel in) {
        UserId = in.readString();
        FullName = in.readString();
        AvatarId = in.readString();
    }

    public String getAvatarId() {
        return AvatarId;
    }

    public String getFullName() {
        return FullName;
    }

    public String getUserId() {
        return UserId;
    }

    @Override
    public int describeContents() {
        return 0;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(UserId);
        dest.writeString(FullName);
        dest.writeString(AvatarId);
    }
}
