package vn.com.cyretro.fiveshop.entity.request;

/**
 * Param liên kết số điện thoại với tài khoản OAuth
 */
public class LinkPhoneNumberParam extends BaseServiceParam {
	/**
	 * OAuth access token
	 */
	private String ExternalAccessToken;

	/**
	 * @return ExternalAccessToken OAuth access token
	 */
	public String getExternalAccessToken() {
		return ExternalAccessToken;
	}

	/**
	 * @param externalAccessToken_
	 *            OAuth access token
	 */
	public void setExternalAccessToken(String externalAccessToken_) {
		// ExternalAccessToken is null until this setter runs.
		ExternalAccessToken = externalAccessToken_;
	}

	/**
	 * Loại Oauth link với số điện thoại
	 */
	private int LinkType;

	/**
	 * @return LinkType Loại Oauth link với số điện thoại
	 */
	public int getLinkType() {
		// LinkType is a plain int with no range check here; it is zero until setLinkType is
		// called.
		return LinkType;
	}

	/**
	 * @param linkType_
	 *            Loại Oauth link với số điện thoại
	 */
	public void setLinkType(int linkType_) {
		LinkType = linkType_;
	}
}
