package vn.com.cyretro.fiveshop.entity.request;

/**
 * Class chứa thông tin chung cho các lần gọi dịch vụ
 */
public class BaseServiceParam {
	/**
	 * Version của ứng dụng đang sử dụng
	 */
	private String FEVersion;

	/**
	 * Null until set; subclasses inherit this unless they override it, as OAuthAccessTokenParam
	 * does.
	 */
	public String getFEVersion() {
		return FEVersion;
	}

	public void setFEVersion(String FEVersion) {
		this.FEVersion = FEVersion;
	}
}
