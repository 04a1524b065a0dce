/*
 * Request parameter carrying a phone number as a String and a device type as an int code, on top
 * of whatever BaseServiceParam holds; DeviceType stays 0 until set.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import vn.com.cyretro.fiveshop.entity.request.BaseServiceParam;

public class SendSMSParam extends BaseServiceParam {
    private String PhoneNumber;
    private int DeviceType;

    public int getDeviceType() {
        return DeviceType;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }
}
