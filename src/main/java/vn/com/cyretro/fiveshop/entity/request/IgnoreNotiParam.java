package vn.com.cyretro.fiveshop.entity.request;

import java.util.List;

/**
 * Class param chứa danh sách thông báo bỏ qua
 */
public class IgnoreNotiParam extends BaseServiceParam{
	/**
	 * Loại thiết bị
	 */
	private int DeviceType;

	/**
	 * Danh sách thông báo bỏ qua
	 */
	private List<Integer> IgnoreNotiNotifications;

	public int getDeviceType() {
		return DeviceType;
	}

	/**
	 * Returns the stored list itself, not a copy; null until setIgnoreNotiNotifications is called.
	 */
	public List<Integer> getIgnoreNotiNotifications() {
		return IgnoreNotiNotifications;
	}

	public void setDeviceType(int deviceType_) {
		DeviceType = deviceType_;
	}

	/**
	 * Keeps the caller's list by reference, so later changes to that list show here.
	 */
	public void setIgnoreNotiNotifications(List<Integer> ignoreNotiNotifications_) {
		IgnoreNotiNotifications = ignoreNotiNotifications_;
	}
}
