package vn.com.cyretro.fiveshop.entity.request;

import vn.com.cyretro.fiveshop.entity.reponse.BaseServiceResult;

/**
 * Extends BaseServiceResult rather than BaseServiceParam, so the FEVersion field and accessors
 * below belong to this class alone.
 */
public class ChangePasswordParam extends BaseServiceResult {
	// Mật khẩu cũ
	String OldPassword;

	// Mật khẩu mới
	String NewPassword;

	// Xác nhận lại mật khẩu
	String ConfirmPassword;

	// SĐT đã chuẩn hóa
	String NormalizedPhoneNumber;

	// Version
	String FEVersion;

	/**
	 * Leaves every field null; callers fill them through the setters.
	 */
	public ChangePasswordParam() {

	}

	/**
	 * Argument order is old, new, confirm, phone, version; all five are strings, so swapped
	 * arguments still compile.
	 */
	public ChangePasswordParam(String oldPassword, String newPassword,
			String confirmPassword, String normalizedPhoneNumber,
			String fEVersion) {
		super();
		OldPassword = oldPassword;
		NewPassword = newPassword;
		ConfirmPassword = confirmPassword;
		NormalizedPhoneNumber = normalizedPhoneNumber;
		FEVersion = fEVersion;
	}

	/**
	 * @return ConfirmPassword Xác nhận lại mật khẩu
	 */
	public String getConfirmPassword() {
		return ConfirmPassword;
	}

	/**
	 * @return FEVersion Version
	 */
	public String getFEVersion() {
		return FEVersion;
	}

	/**
	 * @return NewPassword Mật khẩu mới
	 */
	public String getNewPassword() {
		return NewPassword;
	}

	/**
	 * @return NormalizedPhoneNumber SĐT đã chuẩn hóa
	 */
	public String getNormalizedPhoneNumber() {
		return NormalizedPhoneNumber;
	}

	/**
	 * @return OldPassword Mật khẩu cũ
	 */
	public String getOldPassword() {
		return OldPassword;
	}

	/**
	 * @param confirmPassword
	 *            Xác nhận lại mật khẩu
	 */
	public void setConfirmPassword(String confirmPassword) {
		ConfirmPassword = confirmPassword;
	}

	/**
	 * @param fEVersion
	 *            Version
	 */
	public void setFEVersion(String fEVersion) {
		FEVersion = fEVersion;
	}

	/**
	 * @param newPassword
	 *            Mật khẩu mới
	 */
	public void setNewPassword(String newPassword) {
		NewPassword = newPassword;
	}

	/**
	 * @param normalizedPhoneNumber
	 *            SĐT đã chuẩn hóa
	 */
	public void setNormalizedPhoneNumber(String normalizedPhoneNumber) {
		NormalizedPhoneNumber = normalizedPhoneNumber;
	}

	/**
	 * @param oldPassword
	 *            Mật khẩu cũ
	 */
	public void setOldPassword(String oldPassword) {
		OldPassword = oldPassword;
	}

}
