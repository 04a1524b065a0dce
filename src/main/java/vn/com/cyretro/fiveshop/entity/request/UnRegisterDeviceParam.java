package vn.com.cyretro.fiveshop.entity.request;

/**
 * Class chứa thông tin cần hủy đăng ký thiết bị
 */
public class UnRegisterDeviceParam extends BaseServiceParam {
	/**
	 * Loại thiết bị
	 */
	private int DeviceType;

	/**
	 * Device token của thiết bị
	 */
	private String DeviceToken;

	/**
	 * Sole constructor; both device fields are given up front, type before token. FEVersion stays
	 * null until set.
	 */
	public UnRegisterDeviceParam(int deviceType_, String deviceToken_) {
		this.DeviceType = deviceType_;
		this.DeviceToken = deviceToken_;
	}

	public String getDeviceToken() {
		return DeviceToken;
	}

	public int getDeviceType() {
		return DeviceType;
	}

	public void setDeviceToken(String deviceToken_) {
		DeviceToken = deviceToken_;
	}

	public void setDeviceType(int deviceType_) {
		DeviceType = deviceType_;
	}
}
