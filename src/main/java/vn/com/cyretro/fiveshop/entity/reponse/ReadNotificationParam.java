/*
 * Request parameter identifying one notification for a user: a String user id, a long notification
 * data id and an int device type, on top of the fields of BaseServiceParam.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import vn.com.cyretro.fiveshop.entity.request.BaseServiceParam;

public class ReadNotificationParam extends BaseServiceParam {
    private String UserId;
    private long NotificationDataId;
    /**
     * DeviceType is a plain int code and stays 0 until it is set.
     */
    private int DeviceType;

    public int getDeviceType() {
        return DeviceType;
    }

    public long getNotificationDataId() {
        return NotificationDataId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public void setNotificationDataId(long notificationDataId) {
        NotificationDataId = notificationDataId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
