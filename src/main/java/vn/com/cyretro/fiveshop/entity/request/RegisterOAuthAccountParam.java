package vn.com.cyretro.fiveshop.entity.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model để đăng ký tài khoản OAuth
 */
public class RegisterOAuthAccountParam extends BaseServiceParam implements Parcelable {
	/**
	 * Loại Oauth
	 */
	private int Provider;

	/**
	 * OAuth access token
	 */
	private String ExternalAccessToken;

	/**
	 * Số điện thoại người dùng vừa nhập
	 */
	private String PhoneNumber;

	/**
	 * SĐT người dùng vừa nhập đã chuẩn hóa
	 */
	private String NormalizedPhoneNumber;

	/**
	 * Mã vùng số điện thoại
	 */
	private String CountryCode;

	/**
	 * Có thiết lập mật khẩu không
	 */
	private boolean HasSetPassword;

	/**
	 * Mật khẩu
	 */
	private String Password;

	/**
	 * Empty instance for filling through setters; Provider starts at zero and HasSetPassword at
	 * false.
	 */
	public RegisterOAuthAccountParam() {

	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
	 * one on either side shifts every later field.
	 */
	protected RegisterOAuthAccountParam(Parcel in) {
		super();
		Provider = in.readInt();
		ExternalAccessToken = in.readString();
		PhoneNumber = in.readString();
		NormalizedPhoneNumber = in.readString();
		CountryCode = in.readString();
		// The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
		// as true.
		HasSetPassword = in.readByte() != 0;
		Password = in.readString();
	}

	/**
	 * Zero because the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getCountryCode() {
		return CountryCode;
	}

	public String getExternalAccessToken() {
		return ExternalAccessToken;
	}

	/**
	 * @return NormalizedPhoneNumber SĐT người dùng vừa nhập đã chuẩn hóa
	 */
	public String getNormalizedPhoneNumber() {
		return NormalizedPhoneNumber;
	}

	public String getPassword() {
		return Password;
	}

	/**
	 * @return PhoneNumber Số điện thoại người dùng vừa nhập
	 */
	public String getPhoneNumber() {
		return PhoneNumber;
	}

	/**
	 * @return Provider Loại Oauth
	 */
	public int getProvider() {
		return Provider;
	}

	/**
	 * @return HasSetPassword Có thiết lập mật khẩu không
	 */
	public boolean isHasSetPassword() {
		return HasSetPassword;
	}

	public void setCountryCode(String countryCode) {
		CountryCode = countryCode;
	}

	public void setExternalAccessToken(String externalAccessToken) {
		ExternalAccessToken = externalAccessToken;
	}

	/**
	 * @param hasSetPassword_ Có thiết lập mật khẩu không
	 */
	public void setHasSetPassword(boolean hasSetPassword_) {
		HasSetPassword = hasSetPassword_;
	}

	/**
	 * @param normalizedPhoneNumber_ SĐT người dùng vừa nhập đã chuẩn hóa
	 */
	public void setNormalizedPhoneNumber(String normalizedPhoneNumber_) {
		NormalizedPhoneNumber = normalizedPhoneNumber_;
	}

	public void setPassword(String password) {
		Password = password;
	}

	/**
	 * @param phoneNumber_ Số điện thoại người dùng vừa nhập
	 */
	public void setPhoneNumber(String phoneNumber_) {
		PhoneNumber = phoneNumber_;
	}

	/**
	 * @param provider_ Loại Oauth
	 */
	public void setProvider(int provider_) {
		Provider = provider_;
	}

	/**
	 * FEVersion from BaseServiceParam is not written, so an instance rebuilt from a parcel has it
	 * null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Provider);
		dest.writeString(ExternalAccessToken);
		dest.writeString(PhoneNumber);
		dest.writeString(NormalizedPhoneNumber);
		dest.writeString(CountryCode);
		dest.writeByte((byte) (HasSetPassword ? 1 : 0));
		dest.writeString(Password);
	}

	/**
	 * Android needs this public static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Creator<RegisterOAuthAccountParam> CREATOR = new Creator<RegisterOAuthAccountParam>() {
		@Override
		public RegisterOAuthAccountParam createFromParcel(Parcel in) {
			return new RegisterOAuthAccountParam(in);
		}

		@Override
		public RegisterOAuthAccountParam[] newArray(int size) {
			// Array slots start null.
			return new RegisterOAuthAccountParam[size];
		}
	};
}
