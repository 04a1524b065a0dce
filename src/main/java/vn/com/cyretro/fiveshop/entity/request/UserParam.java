/*
 * Holds the account-registration values: user name, full name, password and its confirmation,
 * avatar id, country code and phone number, plus the inherited FEVersion. Values come in through
 * the seven-argument constructor or the setters. The no-argument constructor leaves every field
 * null.
 */
package vn.com.cyretro.fiveshop.entity.request;

/**
 * Thông tin đăng ký tài khoản
 */
public class UserParam extends BaseServiceParam {
    /**
     * Thong tin khách hàng
     */
    public String UserName;

    /**
     * UserName, FullName, Password and ConfirmPassword are public, so callers can assign them
     * directly without going through the setters.
     */
    public String FullName;

    public String Password;

    public String ConfirmPassword;
    
    private String AvatarId;
    
    /**
     * Mã vùng số điện thoại
     */
    private String CountryCode; 
    
    /**
     * SDT khách hàng nhập vào 
     */
    private String PhoneNumber;

    public UserParam() {

    }

    /**
     * Parameters are not in field order: avatarId comes third, between fullName and password. All
     * seven are strings, so swapping avatarId and password still compiles.
     */
    public UserParam(String userName, String fullName, String avatarId, String password, String confirmPassword, String countryCode, String phoneNumber) {
        this.UserName = userName;
        this.FullName = fullName;
        this.Password = password;
        this.ConfirmPassword = confirmPassword;
        this.AvatarId = avatarId;
        this.CountryCode = countryCode;
        // PhoneNumber is only assigned here, since the class has no setter for it.
        this.PhoneNumber = phoneNumber;
    }

    public String getAvatarId() {
        return AvatarId;
    }

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public String getCountryCode() {
        return this.CountryCode;
    }

    public String getFullName() {
        return this.FullName;
    }

    public String getPassword() {
        return Password;
    }

    public String getUserName() {
        return UserName;
    }

    public void setAvatarId(String avatarId) {
        AvatarId = avatarId;
    }

    public void setConfirmPassword(String confirmPassword) {
        ConfirmPassword = confirmPassword;
    }

    public void setCountryCode(String countryCode_) {
        CountryCode = countryCode_;
    }

    public void setFullName(String fullName_) {
        this.FullName = fullName_;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
