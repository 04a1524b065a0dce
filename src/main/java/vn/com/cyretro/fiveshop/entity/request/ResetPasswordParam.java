package vn.com.cyretro.fiveshop.entity.request;

/**
 * FEVersion comes from BaseServiceParam and is not set by the constructor; call setFEVersion
 * separately.
 */
public class ResetPasswordParam  extends BaseServiceParam{
	// tên tài khoản
	String UserName;

	// accountkit token
	String AccountKitToken;

	// mật khẩu mới
	String NewPassword;

	// xác nhận mật khẩu mới
	String ConfirmPassword;

	/**
	 * The only constructor takes all four values, so there is no empty instance; all are strings,
	 * so order matters: name, token, new, confirm.
	 */
	public ResetPasswordParam(String userName, String accountKitToken,
			String newPassword, String confirmPassword) {
		super();
		UserName = userName;
		AccountKitToken = accountKitToken;
		NewPassword = newPassword;
		ConfirmPassword = confirmPassword;
	}

	/**
	 * @return AccountKitToken accountkit token
	 */
	public String getAccountKitToken() {
		return AccountKitToken;
	}

	/**
	 * @return ConfirmPassword xác nhận mật khẩu mới
	 */
	public String getConfirmPassword() {
		return ConfirmPassword;
	}

	/**
	 * @return NewPassword mật khẩu mới
	 */
	public String getNewPassword() {
		return NewPassword;
	}

	/**
	 * @return UserName tên tài khoản
	 */
	public String getUserName() {
		return UserName;
	}

	/**
	 * @param accountKitToken
	 *            accountkit token
	 */
	public void setAccountKitToken(String accountKitToken) {
		AccountKitToken = accountKitToken;
	}

	/**
	 * @param confirmPassword
	 *            xác nhận mật khẩu mới
	 */
	public void setConfirmPassword(String confirmPassword) {
		ConfirmPassword = confirmPassword;
	}

	/**
	 * @param newPassword
	 *            mật khẩu mới
	 */
	public void setNewPassword(String newPassword) {
		NewPassword = newPassword;
	}

	/**
	 * @param userName
	 *            tên tài khoản
	 */
	public void setUserName(String userName) {
		UserName = userName;
	}
}
