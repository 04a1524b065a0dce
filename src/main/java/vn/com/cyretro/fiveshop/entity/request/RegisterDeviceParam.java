package vn.com.cyretro.fiveshop.entity.request;

/**
 * Class chứa thông tin đăng ký thiết bị
 */
public class RegisterDeviceParam extends BaseServiceParam {
	/**
	 * Device token của thiết bị
	 */
	private String DeviceToken;

	/**
	 * Loại thiết bị
	 */
	private int DeviceType;

	/**
	 * Ngôn ngữ người dùng
	 */
	private String Language;

	private String LocationId;

	/**
	 * String fields stay null until their setters run.
	 */
	public String getDeviceToken() {
		return DeviceToken;
	}

	public int getDeviceType() {
		return DeviceType;
	}

	public String getLanguage() {
		return Language;
	}

	public String getLocationId() {
		return LocationId;
	}

	public void setDeviceToken(String deviceToken_) {
		DeviceToken = deviceToken_;
	}

	/**
	 * DeviceType is an int code; it is zero until set, and no range is checked here.
	 */
	public void setDeviceType(int deviceType_) {
		DeviceType = deviceType_;
	}

	public void setLanguage(String language_) {
		Language = language_;
	}

	public void setLocationId(String locationId_) {
		LocationId = locationId_;
	}
}
