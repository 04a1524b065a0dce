package vn.com.cyretro.fiveshop.entity.request;

/**
 * Declares its own FEVersion, which hides the private base field; the overridden accessors read
 * and write only this one.
 */
public class OAuthAccessTokenParam extends BaseServiceParam {
	// Access token dùng để lấy thông tin
	private String AccessToken;

	// ID người dùng (KH)
	private String UserId;

	// Version FE đang gọi dịch vụ
	private String FEVersion = "42.0.0.1000";

	/**
	 * FEVersion already holds the preset version string here, so it is sent even if setFEVersion
	 * is never called.
	 */
	public OAuthAccessTokenParam() {

	}

	/**
	 * @return AccessToken Access token dùng để lấy thông tin
	 */
	public String getAccessToken() {
		return AccessToken;
	}

	/**
	 * @return FEVersion Version FE đang gọi dịch vụ
	 */
	@Override
	public String getFEVersion() {
		return FEVersion;
	}

	/**
	 * @return UserId ID người dùng (KH)
	 */
	public String getUserId() {
		return UserId;
	}

	/**
	 * @param accessToken
	 *            Access token dùng để lấy thông tin
	 */
	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	/**
	 * @param fEVersion_
	 *            Version FE đang gọi dịch vụ
	 */
	@Override
	public void setFEVersion(String fEVersion_) {
		FEVersion = fEVersion_;
	}

	/**
	 * @param userId_
	 *            ID người dùng (KH)
	 */
	public void setUserId(String userId_) {
		UserId = userId_;
	}

}
