/*
 * Carries a user's name, avatar URL, an int provider code and a token, and flattens them into an
 * Android Parcel so they can pass between components. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, because a Parcel holds values by position, not by
 * name.
 */
package vn.com.cyretro.fiveshop.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SocialNetworkUserInfo implements Parcelable {
    private String avatarUrl;
    private String name;
    private int provider;
    private String token;

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<SocialNetworkUserInfo> CREATOR = new Creator<SocialNetworkUserInfo>() {
        @Override
        public SocialNetworkUserInfo createFromParcel(Parcel in) {
            return new SocialNetworkUserInfo(in);
        }

        @Override
        public SocialNetworkUserInfo[] newArray(int size) {
            return new SocialNetworkUserInfo[size];
        }
    };

    public SocialNetworkUserInfo() {
    }

    /**
     * Reads name, avatarUrl, provider and token in exactly the order writeToParcel wrote them.
     * Swapping two string reads would silently exchange their values.
     */
    protected SocialNetworkUserInfo(Parcel in) {
        name = in.readString();
        avatarUrl = in.readString();
        provider = in.readInt();
        token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public int getProvider() {
        return provider;
    }

    public String getToken() {
        return token;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(avatarUrl);
        dest.writeInt(provider);
        dest.writeString(token);
    }
}
