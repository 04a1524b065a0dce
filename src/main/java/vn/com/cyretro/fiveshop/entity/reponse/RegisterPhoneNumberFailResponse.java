/*
 * Holds the account and token details returned by a phone-number registration step and makes them
 * Parcelable. It extends BaseServiceResult, yet writeToParcel and the Parcel constructor move only
 * the eight fields declared here, so an instance rebuilt from a Parcel has false, 0 and null for
 * the inherited outcome fields. VerifyPhoneNumberResponse carries it as Data.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterPhoneNumberFailResponse extends BaseServiceResult implements Parcelable {
  private String userId;
  private String userName;
  private boolean isFirstLogin;
  /**
   * tokenType is an int and token_type is a separate String; both are stored and parcelled, each
   * with its own accessors.
   */
  private int tokenType;
  private String token_type;
  private String access_token;
  private String AvatarId;
  private String userInfo;

  /**
   * Reads in exactly the order writeToParcel writes: userId, userName, isFirstLogin, access_token,
   * AvatarId, token_type, tokenType, userInfo. Any change must be mirrored in both methods.
   */
  protected RegisterPhoneNumberFailResponse(Parcel in) {
    userId = in.readString();
    userName = in.readString();
    isFirstLogin = in.readByte() != 0;
    access_token = in.readString();
    AvatarId = in.readString();
    token_type = in.readString();
    tokenType = in.readInt();
    userInfo = in.readString();
  }

  /**
   * Public no-argument constructor for building an instance directly; the protected Parcel
   * constructor is used through CREATOR.
   */
  public RegisterPhoneNumberFailResponse() {}

  public static final Creator<RegisterPhoneNumberFailResponse> CREATOR =
      new Creator<RegisterPhoneNumberFailResponse>() {
        @Override
        public RegisterPhoneNumberFailResponse createFromParcel(Parcel in) {
          return new RegisterPhoneNumberFailResponse(in);
        }

        @Override
        public RegisterPhoneNumberFailResponse[] newArray(int size) {
          return new RegisterPhoneNumberFailResponse[size];
        }
      };

  public String getAccess_token() {
    return access_token;
  }

  public String getAvatarId() {
    return AvatarId;
  }

  public int getTokenType() {
    return tokenType;
  }

  public String getToken_type() {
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

  public void setAccess_token(String access_token) {
    this.access_token = access_token;
  }

  public void setAvatarId(String avatarId) {
    AvatarId = avatarId;
  }

  public void setFirstLogin(boolean firstLogin) {
    isFirstLogin = firstLogin;
  }

  public void setTokenType(int tokenType) {
    this.tokenType = tokenType;
  }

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
    parcel.writeString(userId);
    parcel.writeString(userName);
    // isFirstLogin is packed into one byte, 1 or 0, in third position; the reader treats any
    // nonzero byte as true.
    parcel.writeByte((byte) (isFirstLogin ? 1 : 0));
    parcel.writeString(access_token);
    parcel.writeString(AvatarId);
    parcel.writeString(token_type);
    // The int tokenType follows the String token_type here, matching the constructor's read order.
    parcel.writeInt(tokenType);
    parcel.writeString(userInfo);
  }
}
