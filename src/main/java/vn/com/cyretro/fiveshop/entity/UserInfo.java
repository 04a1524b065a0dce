/*
 * Models a user profile and keeps one copy of it in app preferences as JSON under the key
 * USER_INFOR. setUserInfo serializes a whole instance with GsonHelper's Gson and overwrites that
 * key, getUserInfo parses it back into a new object on every call, and clearUserInfo deletes the
 * key. Because each read builds a fresh instance, edits to a returned object are lost unless it is
 * passed back to setUserInfo. getUserInfo never returns null: a null lookup result or a parse
 * failure yields an empty profile.
 */
package vn.com.cyretro.fiveshop.entity;

import java.util.Date;

import vn.com.cyretro.fiveshop.worker.network.GsonHelper;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class UserInfo {
    private String Address;
    private String AvatarId;
    /**
     * Dates are written and read by GsonHelper's Gson, so their stored text format depends on how
     * that instance is configured.
     */
    private Date BirthDate;
    private int BlockStatus;
    /**
     * The count fields are plain stored values; nothing in this class increments or recomputes
     * them.
     */
    private int CheckinCount;
    private String CountryCode;
    private String CreatedBy;
    private Date CreatedDate;
    /**
     * Email, FullName, Tel and UserId start as empty strings, so a fresh or fallback profile
     * returns "" rather than null from their getters. The other strings and dates start as null,
     * and the numbers start at zero.
     */
    private String Email = "";
    private int FNotiCount;
    private int FollowerCount;
    private int FollowingCount;
    private String FullName = "";
    private int Gender;
    private boolean Inactive;
    private int LoginProvider;
    private int MISAEntityState;
    private String MembershipCode;
    private String MembershipCodeRoot;
    private String ModifiedBy;
    private Date ModifiedDate;
    private String NormalizedPhoneNumber;
    private String NormalizedTel;
    private int NotifyCount;
    private String OAuthToken;
    private String OldAvatarId;
    /**
     * Password and OAuthToken are ordinary fields, so setUserInfo writes them into the stored JSON
     * along with the rest of the profile.
     */
    private String Password;
    private String ProfanityFilter;
    private int RateCount;
    /**
     * The boolean fields named with an Is prefix are read through isRoot, isSetPassword,
     * isUpdateAvatar and isVerifyPhoneNumber, and their setters drop the prefix, for example
     * setRoot and setSetPassword.
     */
    private boolean IsRoot;
    private boolean IsSetPassword;
    private String StandardTel;
    private String Tel = "";
    /**
     * Gson builds instances through the implicit no-argument constructor, so these initial values
     * also survive for keys that are absent from the stored JSON.
     */
    private String UserId= "";
    private String UserName;
    private boolean IsUpdateAvatar;
    private boolean IsVerifyPhoneNumber;

    /**
     * Removes the stored profile; a later getUserInfo falls back to an empty instance when the
     * lookup then yields null.
     */
    public static void clearUserInfo(){
        AppPreferences.getInstance().removeKey("USER_INFOR");
    }

    /**
     * Starts with an empty instance so that an exception from the preference lookup or from
     * parsing leaves that empty object as the result. The exception goes to
     * AppUtils.handleException instead of propagating.
     */
    public static UserInfo getUserInfo() {
        UserInfo userInfo = new UserInfo();
        try {
            String jsonUserInfo = AppPreferences.getInstance().getStringOrNull("USER_INFOR");
            // Gson returns null for a null input, such as a key that was never written, and also
            // for the stored text "null" that setUserInfo(null) produces.
            userInfo = GsonHelper.getGson().fromJson(jsonUserInfo,UserInfo.class);
            // Replaces a null parse result so callers can use the returned object without a null
            // check.
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }

        return userInfo;
    }

    /**
     * Overwrites the whole stored profile with no field-level merge. To change one value, read
     * with getUserInfo, edit the object, then write that same object back.
     */
    public static void setUserInfo(UserInfo userInfo) {
        AppPreferences.getInstance().putString("USER_INFOR", GsonHelper.getGson().toJson(userInfo));
    }

    public String getAddress() {
        return Address;
    }

    public String getAvatarId() {
        return AvatarId;
    }

    public Date getBirthDate() {
        return BirthDate;
    }

    public int getBlockStatus() {
        return BlockStatus;
    }

    public int getCheckinCount() {
        return CheckinCount;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public Date getCreatedDate() {
        return CreatedDate;
    }

    public String getEmail() {
        return Email;
    }

    public int getFNotiCount() {
        return FNotiCount;
    }

    public int getFollowerCount() {
        return FollowerCount;
    }

    public int getFollowingCount() {
        return FollowingCount;
    }

    public String getFullName() {
        return FullName;
    }

    public int getGender() {
        return Gender;
    }

    public int getLoginProvider() {
        return LoginProvider;
    }

    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public String getMembershipCode() {
        return MembershipCode;
    }

    public String getMembershipCodeRoot() {
        return MembershipCodeRoot;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public Date getModifiedDate() {
        return ModifiedDate;
    }

    public String getNormalizedPhoneNumber() {
        return NormalizedPhoneNumber;
    }

    public String getNormalizedTel() {
        return NormalizedTel;
    }

    public int getNotifyCount() {
        return NotifyCount;
    }

    public String getOAuthToken() {
        return OAuthToken;
    }

    public String getOldAvatarId() {
        return OldAvatarId;
    }

    public String getPassword() {
        return Password;
    }

    public String getProfanityFilter() {
        return ProfanityFilter;
    }

    public int getRateCount() {
        return RateCount;
    }

    public String getStandardTel() {
        return StandardTel;
    }

    public String getTel() {
        return Tel;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public boolean isInactive() {
        return Inactive;
    }

    public boolean isRoot() {
        return IsRoot;
    }

    public boolean isSetPassword() {
        return IsSetPassword;
    }

    public boolean isUpdateAvatar() {
        return IsUpdateAvatar;
    }

    public boolean isVerifyPhoneNumber() {
        return IsVerifyPhoneNumber;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAvatarId(String avatarId) {
        AvatarId = avatarId;
    }

    public void setBirthDate(Date birthDate) {
        BirthDate = birthDate;
    }

    public void setBlockStatus(int blockStatus) {
        BlockStatus = blockStatus;
    }

    public void setCheckinCount(int checkinCount) {
        CheckinCount = checkinCount;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setCreatedDate(Date createdDate) {
        CreatedDate = createdDate;
    }

    public void setEmail(String email) {
        Email = email;
    }

    /**
     * The parameter here has the same name as the field, so this. is required, as it is in
     * setMISAEntityState and setOAuthToken. Without it, the assignment would only reassign the
     * parameter.
     */
    public void setFNotiCount(int FNotiCount) {
        this.FNotiCount = FNotiCount;
    }

    public void setFollowerCount(int followerCount) {
        FollowerCount = followerCount;
    }

    public void setFollowingCount(int followingCount) {
        FollowingCount = followingCount;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public void setInactive(boolean inactive) {
        Inactive = inactive;
    }

    public void setLoginProvider(int loginProvider) {
        LoginProvider = loginProvider;
    }

    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }

    public void setMembershipCode(String membershipCode) {
        MembershipCode = membershipCode;
    }

    public void setMembershipCodeRoot(String membershipCodeRoot) {
        MembershipCodeRoot = membershipCodeRoot;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public void setModifiedDate(Date modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public void setNormalizedPhoneNumber(String normalizedPhoneNumber) {
        NormalizedPhoneNumber = normalizedPhoneNumber;
    }

    public void setNormalizedTel(String normalizedTel) {
        NormalizedTel = normalizedTel;
    }

    public void setNotifyCount(int notifyCount) {
        NotifyCount = notifyCount;
    }

    public void setOAuthToken(String OAuthToken) {
        this.OAuthToken = OAuthToken;
    }

    public void setOldAvatarId(String oldAvatarId) {
        OldAvatarId = oldAvatarId;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setProfanityFilter(String profanityFilter) {
        ProfanityFilter = profanityFilter;
    }

    public void setRateCount(int rateCount) {
        RateCount = rateCount;
    }

    public void setRoot(boolean root) {
        IsRoot = root;
    }

    public void setSetPassword(boolean setPassword) {
        IsSetPassword = setPassword;
    }

    public void setStandardTel(String standardTel) {
        StandardTel = standardTel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public void setUpdateAvatar(boolean updateAvatar) {
        IsUpdateAvatar = updateAvatar;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Like every other setter, this changes only the in-memory object, and nothing is saved until
     * setUserInfo is called.
     */
    public void setVerifyPhoneNumber(boolean verifyPhoneNumber) {
        IsVerifyPhoneNumber = verifyPhoneNumber;
    }
}
