/*
 * Holds the session details returned on login (access and refresh tokens, token type, an expiry
 * count, user id, user name, full name, a user-info string and a first-login flag) and makes them
 * Parcelable. writeToParcel and the Parcel constructor move the nine fields in one fixed sequence,
 * and CREATOR is how the platform rebuilds an instance from a Parcel. It does not extend
 * BaseServiceResult; OAuthLoginResponse wraps it as Data together with the outcome fields.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginResponse implements Parcelable {
    private String userInfo;
    private String access_token;
    private String token_type;
    private int expires_in;
    private String userId;
    private String userName;
    private String fullName;
    private String refresh_token;
    private boolean isFirstLogin;

    /**
     * The only constructor takes a Parcel and is protected, so outside this package and its
     * subclasses instances come from CREATOR; it reads in the order writeToParcel writes, so a
     * field added to one method must be added to the other at the same position.
     */
    protected LoginResponse(Parcel in) {
        userInfo = in.readString();
        access_token = in.readString();
        token_type = in.readString();
        expires_in = in.readInt();
        userId = in.readString();
        userName = in.readString();
        fullName = in.readString();
        refresh_token = in.readString();
        // Any nonzero byte reads back as true; writeToParcel writes 1 or 0.
        isFirstLogin = in.readByte() != 0;
    }

    public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel(Parcel in) {
            return new LoginResponse(in);
        }

        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }
    };

    public String getAccessToken() {
        return access_token;
    }

    public int getExpiresIn() {
        return expires_in;
    }

    public String getFullName() {
        return fullName;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public String getTokenType() {
        return token_type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }

    public void setExpiresIn(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setFirstLogin(boolean firstLogin) {
        isFirstLogin = firstLogin;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setRefreshToken(String refreshToken) {
        this.refresh_token = refreshToken;
    }

    /**
     * Unlike the other setters, this one keeps the underscored field name, while its getter is
     * getTokenType.
     */
    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userInfo);
        parcel.writeString(access_token);
        parcel.writeString(token_type);
        parcel.writeInt(expires_in);
        parcel.writeString(userId);
        parcel.writeString(userName);
        parcel.writeString(fullName);
        parcel.writeString(refresh_token);
        parcel.writeByte((byte) (isFirstLogin ? 1 : 0));
    }
}
