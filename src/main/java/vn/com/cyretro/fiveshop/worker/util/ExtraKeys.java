/*
 * Holds shared string key constants, read by other classes through these public static fields.
 */
package vn.com.cyretro.fiveshop.worker.util;

public class ExtraKeys {
    public static String registerOauthAccountParam = "KEY_REGISTER_OAUTH_ACCOUNT_PARAM";
    public static String updatePhoneNumberFlow = "KEY_IS_UPDATE_PHONE_NUMBER_FLOW";
    public static String isOldAccount = "KEY_IS_OLD_ACCOUNT";
    public static String socialNetworkUserInfo = "KEY_INFO_USER_SOCIAL_NETWORK";

    public static String couponType = "COUPON_TYPE";    // coupon type
}
