/*
 * Pairs each error constant with a numeric code; getValue gives the code and getType turns a
 * received code back into the constant. No two constants share a code and each constant has its
 * own case in getType, so getType(c.getValue()) returns c for every constant. Codes fall into
 * numeric bands, and any code without a case becomes Exception.
 */
package app.enums;

public enum ErrorCode {
    //common
    Exception(1000),
    InvalidParam(1001),
    NotExistObject(1002),
    DuplicateValue(1003),
    DuplicateObject(1100),
    DeleteObjectOfOtherUser(1101),
    DeleteSystemObject(1102),

    /**
     * Login and account codes use 400 to 408; the codes 409 to 419 below carry on in the same band
     * for phone-number and social-account cases.
     */
    LoginFail(400),
    InvalidToken(401),
    ExpiredToken(402),
    InvalidProvider(403),
    InvalidUserName(404),
    InvalidPassword(405),
    CreateUserFailed(406),
    UserNameIsExisted(407),
    GeneratePasswordResetTokenFailed(408),
    /**
     * 100 stands alone, and the coupon codes that follow use 300 to 305.
     */
    RestaurantIsCheckin(100),
    OverMaxExpiredCouponCodePerUser(300),
    NoMoreCouponCode(301),
    NotEnoughCouponCode(302),
    OverAllowedCouponCode(303),
    ExpiredTimeToReceiveCouponCode(304),
    InactiveCoupon(305),

    RegisterNewSocialAccountMustVerifyPhonenumber(411),
    ExistPhoneNumberLinkToSameSocial(409),
    ExistPhoneNumberNotLinkToSameSocial(410),
    AccountIsVerifiedPhoneNumber(412),
    PhoneNumberRegisterdMemberCard(416), //số điện thoại đã đăng ký thẻ, ko thể thực hiện được thao tác
    UserBlocked(419),
    PhoneNumberIsRegistered5shop(605), //số điện thoại đã được đăng ký
    PhoneNumberIsSentMaxSMS(606), //đã gửi tin nhắn quá giới hạn cho số phone

    InvalidSelfOrderStatus(706), //trạng thái selfOrder sai
    SelfOderAcceptance(707), //order đã được chấp nhận hoặc đã được từ chối, không thể thực hiện hành động khác

    /**
     * These codes reuse the small numbers 1, 2, 3, 5 and 11, which no other constant here uses, so
     * getType still tells them apart.
     */
    CUKCUKSeflOrderPaid(1), //order đã thanh toán
    CUKCUKSeflOrderCancel(2), //order đã bị hủy
    CUKCUKSeflOrderRequestCheckout(3), //order đã yêu cầu thanh toán
    CUKCUKSeflOrderRequestCancelItem(5), //order đã yêu cầu hủy món
    CUKCUKPayOlderSelfOrder(11); //đơn hàng đã thực hiện thanh toán

    /**
     * Fixed code for each constant, set once by the constructor.
     */
    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    /**
     * Maps a code back to its constant with one case per constant, so the order of cases does not
     * change the result. Any code not listed, such as 999 or 4, reaches the default and returns
     * Exception, the same constant as code 1000, so a caller cannot tell an unknown code from a
     * real 1000.
     */
    public static ErrorCode getType(int value) {
        switch (value) {
            case 400:
                return LoginFail;
            case 401:
                return InvalidToken;
            case 403:
                return InvalidProvider;
            case 404:
                return InvalidUserName;
            case 405:
                return InvalidPassword;
            case 406:
                return CreateUserFailed;
            case 407:
                return UserNameIsExisted;
            case 402:
                return ExpiredToken;
            case 408:
                return GeneratePasswordResetTokenFailed;
            case 1000:
                return Exception;
            case 1001:
                return InvalidParam;
            case 1002:
                return NotExistObject;
            case 1003:
                return DuplicateValue;
            case 1100:
                return DuplicateObject;
            case 1101:
                return DeleteObjectOfOtherUser;
            case 100:
                return RestaurantIsCheckin;
            case 300:
                return OverMaxExpiredCouponCodePerUser;
            case 301:
                return NoMoreCouponCode;
            case 302:
                return NotEnoughCouponCode;
            case 303:
                return OverAllowedCouponCode;
            case 304:
                return ExpiredTimeToReceiveCouponCode;
            case 305:
                return InactiveCoupon;
            case 1102:
                return DeleteSystemObject;
            case 411:
                return RegisterNewSocialAccountMustVerifyPhonenumber;
            case 409:
                return ExistPhoneNumberLinkToSameSocial;
            case 410:
                return ExistPhoneNumberNotLinkToSameSocial;
            case 412:
                return AccountIsVerifiedPhoneNumber;
            case 416:
                return PhoneNumberRegisterdMemberCard;
            case 419:
                return UserBlocked;
            case 605:
                return PhoneNumberIsRegistered5shop;
            case 606:
                return PhoneNumberIsSentMaxSMS;
            case 706:
                return InvalidSelfOrderStatus;
            case 707:
                return SelfOderAcceptance;

            // 4 has no case among these small codes, so getType(4) returns Exception.
            case 1:
                return CUKCUKSeflOrderPaid;
            case 2:
                return CUKCUKSeflOrderCancel;
            case 3:
                return CUKCUKSeflOrderRequestCheckout;
            case 5:
                return CUKCUKSeflOrderRequestCancelItem;
            case 11:
                return CUKCUKPayOlderSelfOrder;
            default:
                return Exception;
        }
    }

    public int getValue() {
        return value;
    }
}
