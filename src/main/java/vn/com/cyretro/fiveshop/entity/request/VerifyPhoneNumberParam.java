package vn.com.cyretro.fiveshop.entity.request;

/**
 * Params cho hàm xác nhận số điện thoại và mật khẩu
 */
public class VerifyPhoneNumberParam extends BaseServiceParam{
    /**
     * Mã vùng đã chuẩn hóa
     */
    private String CountryCode;

    /**
     * Loại thiết bi
     */
    private int DeviceType;

    /**
     * Có đăng nhập lần đầu tiên không
     */
    private boolean IsFirstLogin;

    /**
     * Có thiết lập mật khẩu chưa
     */
    private boolean HasSetPassword;

    /**
     * Số điện thoại đã được chuẩn hóa
     */
    private String NormalizedPhoneNumber;

    /**
     * Mật khẩu
     */
    private String Password;

    /**
     * SDT khách hàng
     */
    private String PhoneNumber;

    /**
     * @return mã vùng đã chuẩn hóa
     */
    public String getCountryCode() {
        // CountryCode and NormalizedPhoneNumber are taken as already normalised; this class does
        // not normalise them.
        return CountryCode;
    }

    /**
     * @return Loại thiết bị
     */
    public int getDeviceType() {
        return DeviceType;
    }

    /**
     * @return số điện thoại đã được chuẩn hóa
     */
    public String getNormalizedPhoneNumber() {
        return NormalizedPhoneNumber;
    }

    /**
     * @return Mật khẩu
     */
    public String getPassword() {
        return Password;
    }

    /**
     * @return SDT khách hàng
     */
    public String getPhoneNumber() {
        return PhoneNumber;
    }

    /**
     * @return Có đăng nhập lần đầu tiên không
     */
    public boolean isFirstLogin() {
        return IsFirstLogin;
    }

    /**
     * @return Có thiết lập mật khẩu chưa
     */
    public boolean isHasSetPassword() {
        return HasSetPassword;
    }

    public void setCountryCode(String countryCode_) {
        CountryCode = countryCode_;
    }

    /**
     * DeviceType is zero until set; no range is checked here.
     */
    public void setDeviceType(int deviceType_) {
        DeviceType = deviceType_;
    }

    /**
     * Boolean accessors drop the Is prefix: setFirstLogin and isFirstLogin map to IsFirstLogin.
     */
    public void setFirstLogin(boolean isFirstLogin_) {
        IsFirstLogin = isFirstLogin_;
    }

    /**
     * Both booleans start false, so a param built without these calls reports a non-first login
     * with no password set.
     */
    public void setHasSetPassword(boolean hasSetPassword_) {
        HasSetPassword = hasSetPassword_;
    }

    public void setNormalizedPhoneNumber(String normalizedPhoneNumber_) {
        NormalizedPhoneNumber = normalizedPhoneNumber_;
    }

    public void setPassword(String password_) {
        Password = password_;
    }

    public void setPhoneNumber(String phoneNumber_) {
        PhoneNumber = phoneNumber_;
    }
}
