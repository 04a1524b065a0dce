package vn.com.cyretro.fiveshop.entity.request;

/**
 * Does not extend BaseServiceParam, so FEVersion is kept in its own field and must be passed in or
 * set here.
 */
public class OAuthLoginParam {
	// Nguồn đăng nhập
	int Provider;

	// Thông tin token lấy về khi người dùng cho phép.
	String ExternalAccessToken;

	// Version hiện tại của sản phẩm
	String FEVersion;

	public OAuthLoginParam() {

	}

	/**
	 * Provider takes an int code for the login source; no range is enforced.
	 */
	public OAuthLoginParam(int provider, String externalAccessToken,
			String fEVersion) {
		super();
		Provider = provider;
		ExternalAccessToken = externalAccessToken;
		FEVersion = fEVersion;
	}

	/**
	 * @return ExternalAccessToken Thông tin token lấy về khi người dùng cho
	 *         phép.
	 */
	public String getExternalAccessToken() {
		return ExternalAccessToken;
	}

	/**
	 * @return FEVersion Version hiện tại của sản phẩm
	 */
	public String getFEVersion() {
		return FEVersion;
	}

	/**
	 * @return Provider Nguồn đăng nhập
	 */
	public int getProvider() {
		return Provider;
	}

	/**
	 * @param externalAccessToken
	 *            Thông tin token lấy về khi người dùng cho phép.
	 */
	public void setExternalAccessToken(String externalAccessToken) {
		ExternalAccessToken = externalAccessToken;
	}

	/**
	 * @param fEVersion
	 *            Version hiện tại của sản phẩm
	 */
	public void setFEVersion(String fEVersion) {
		FEVersion = fEVersion;
	}

	/**
	 * @param provider
	 *            Nguồn đăng nhập
	 */
	public void setProvider(int provider) {
		Provider = provider;
	}

}
