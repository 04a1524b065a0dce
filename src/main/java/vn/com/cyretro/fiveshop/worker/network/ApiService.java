/*
 * Declares the HTTP endpoints of the account, notification, upload, promotion, membership and
 * device services as Retrofit methods, which Retrofit turns into working request calls at runtime.
 * Most GET methods take a feVersion query value. The paged lists take pageSize, page and a
 * tokenPage string, while getBillList pages by tokenPage alone. Request bodies are written and
 * responses parsed by the Gson converter of whichever client built the implementation, so JSON
 * field naming depends on that client. Every path is relative with no leading slash, so Retrofit
 * appends it to the base URL's path rather than to the host root. requestToken and loginWithToken
 * post to the same "token" path and differ only in returning a Call or an Observable.
 */
package vn.com.cyretro.fiveshop.worker.network;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.entity.reponse.BaseServiceResult;
import vn.com.cyretro.fiveshop.entity.reponse.CheckPhoneNumberExistResponse;
import vn.com.cyretro.fiveshop.entity.reponse.CouponProfileResponse;
import vn.com.cyretro.fiveshop.entity.reponse.GetCardDetailResponse;
import vn.com.cyretro.fiveshop.entity.reponse.GetCardRuleResponse;
import vn.com.cyretro.fiveshop.entity.reponse.GetCouponDetailResponse;
import vn.com.cyretro.fiveshop.entity.reponse.GetIgnoreNotificationResponse;
import vn.com.cyretro.fiveshop.entity.reponse.GetListBillResult;
import vn.com.cyretro.fiveshop.entity.reponse.GetListLinkingAccountResponse;
import vn.com.cyretro.fiveshop.entity.reponse.GetListMembershipCardResponse;
import vn.com.cyretro.fiveshop.entity.reponse.GetListNotificationData;
import vn.com.cyretro.fiveshop.entity.reponse.GetMembershipHistoryDetailResponse;
import vn.com.cyretro.fiveshop.entity.reponse.GetMembershipHistoryResponse;
import vn.com.cyretro.fiveshop.entity.reponse.GetUserInfoResponse;
import vn.com.cyretro.fiveshop.entity.reponse.LinkAccountResponse;
import vn.com.cyretro.fiveshop.entity.reponse.LoginResponse;
import vn.com.cyretro.fiveshop.entity.reponse.OAuthLoginResponse;
import vn.com.cyretro.fiveshop.entity.reponse.ReadNotificationParam;
import vn.com.cyretro.fiveshop.entity.reponse.SendSMSParam;
import vn.com.cyretro.fiveshop.entity.reponse.UploadImageResponse;
import vn.com.cyretro.fiveshop.entity.reponse.VerifyPhoneNumberValidationResponse;
import vn.com.cyretro.fiveshop.entity.request.AllowUsedPointParam;
import vn.com.cyretro.fiveshop.entity.request.ChangePasswordParam;
import vn.com.cyretro.fiveshop.entity.request.IgnoreNotiParam;
import vn.com.cyretro.fiveshop.entity.request.LinkPhoneNumberParam;
import vn.com.cyretro.fiveshop.entity.request.OAuthLoginParam;
import vn.com.cyretro.fiveshop.entity.request.RegisterDeviceParam;
import vn.com.cyretro.fiveshop.entity.request.RegisterOAuthAccountParam;
import vn.com.cyretro.fiveshop.entity.request.ResetPasswordParam;
import vn.com.cyretro.fiveshop.entity.request.UnRegisterDeviceParam;
import vn.com.cyretro.fiveshop.entity.request.UserParam;

/**
 * Retrofit interface shared by ImageUploadClient and MembershipApiClient. Each client builds its
 * own implementation against its own base URL, so the relative "api/..." paths resolve against
 * whichever client made it. Methods returning Call can be run synchronously with execute(). The
 * Observable return types only work through the call adapter each client registers.
 */
interface ApiService {

    // User
    @POST("token")
    Call<LoginResponse> requestToken(@Body RequestBody body);

    /**
     * The account is not named in the query. In the shown clients, the only user-specific data
     * sent is the Bearer Authorization header that their interceptors add while IS_LOGIN is set.
     */
    @GET("api/Account/LinkAccount")
    Observable<GetListLinkingAccountResponse> getLinkedAccounts(@Query("feVersion") String feVersion);

    @GET("api/Account/UserProfile")
    Observable<GetUserInfoResponse> getUserInfo(@Query("userId") String userId, @Query("feVersion") String feVersion);

    /**
     * Retrofit writes the boolean as "true" or "false" and the int as a decimal number. So
     * loginProvider carries a numeric provider value, the same int form that AuthAuthenticator
     * compares against LoginProvider.getValue().
     */
    @GET("api/Account/VerifyPhoneNumberValidation")
    Observable<VerifyPhoneNumberValidationResponse> verifyPhoneNumber(@Query("normalizedPhoneNumber") String phoneNumber, @Query("isFirstLogin") boolean isFirstLogin,
                                                               @Query("loginProvider") int loginProvider, @Query("feVersion") String feVersion);

    /**
     * Shares its path with getUserInfo and differs only in HTTP method. The UserInfo body goes
     * through the creating client's Gson: ImageUploadClient's identity naming writes Java field
     * names as JSON keys, while MembershipApiClient uses GsonHelper's Gson instead.
     */
    @PUT("api/Account/UserProfile")
    Observable<BaseServiceResult> updateUserProfile(@Body UserInfo userInfo);

    // token service
    @POST("token")
    Observable<LoginResponse> loginWithToken(@Body RequestBody body);

    // Notification
    @GET("api/Notification")
    Observable<GetListNotificationData> getNotifications(@Query("pageSize") int pageSize, @Query("page") int page, @Query("tokenPage") String currentTokenPage,
                                                  @Query("feVersion") String feVersion);

    @PUT("api/mobile/notification/read")
    Observable<BaseServiceResult> markNotificationRead(@Body ReadNotificationParam param);

    // upload image
    @Multipart
    @POST("api/Upload")
    Call<UploadImageResponse> uploadImage(@Query("FileType") int fileType, @Query("IsTemp") String isTemp, @Part MultipartBody.Part part);

    // Send invite
    @POST("api/mobile/common/invite5Shop")
    Observable<BaseServiceResult> sendInvite(@Body SendSMSParam sendSMSParam);

    // get gift
    @POST("api/mobile/promotion/Gift")
    Observable<BaseServiceResult> getGift();

    // account api
    @POST("api/Account/OAuthToken")
    Call<OAuthLoginResponse> requestOAuthToken(@Body OAuthLoginParam loginParam);

    // membership
    @GET("api/mobile/membershipcard/listcard")
    Observable<GetListMembershipCardResponse> getCardList(@Query("feVersion") String feVersion);

    // membership
    @GET("api/mobile/membership/membershiphistory")
    Observable<GetMembershipHistoryResponse> getMembershipHistory(@Query("pageSize") int pageSize, @Query("page") int page, @Query("tokenPage") String currentTokenPage,
                                                           @Query("membershipId") long membershipId, @Query("feVersion") String feVersion);

    // membership
    @GET("api/mobile/membershipcard/carddetail")
    Observable<GetCardDetailResponse> getCardDetail(@Query("membershipId") long membershipId, @Query("feVersion") String feVersion);

    // Get Card Rule
    @GET("api/mobile/membershipcard/cardrule")
    Observable<GetCardRuleResponse> getCardRules(@Query("companyCode") String companyCode, @Query("feVersion") String feVersion);

    // get ignore notification
    @GET("api/mobile/common/setting/notification")
    Observable<GetIgnoreNotificationResponse> getIgnoreNotificationSetting();

    // get membership history detail
    @GET("api/mobile/membership/sainvoice")
    Observable<GetMembershipHistoryDetailResponse> getSaInvoiceDetail(@Query("refId") String refId, @Query("feVersion") String feVersion);

    // Account API
    @POST("api/Account/ChangePassword")
    Observable<BaseServiceResult> changePassword(@Body ChangePasswordParam changePasswordParam);

    // get list bill
    @GET("api/mobile/membership/listsainvoice")
    Observable<GetListBillResult> getBillList(@Query("tokenPage") String currentTokenPage, @Query("feVersion") String feVersion);

    // Register device api
    @POST("api/device/register")
    Observable<BaseServiceResult> registerDevice(@Body RegisterDeviceParam registerDeviceParam);

    // Unregister device api
    @POST("api/device/unregister")
    Observable<BaseServiceResult> unregisterDevice(@Body UnRegisterDeviceParam unRegisterDeviceParam);

    // Register account API
    @POST("api/Account/Register")
    Observable<BaseServiceResult> register(@Body UserParam userParam);

    // Reset password API
    @POST("api/Account/ResetPassword")
    Observable<BaseServiceResult> resetPassword(@Body ResetPasswordParam resetPasswordParam);

    // OAuth login API
    @POST("api/Account/OAuthLogin")
    Observable<OAuthLoginResponse> oAuthLogin(@Body OAuthLoginParam loginParam);

    // Register OAuth account API
    @POST("api/Account/RegisterOAuthAccount")
    Observable<OAuthLoginResponse> registerOAuthAccount(@Body RegisterOAuthAccountParam registerOAuthAccountParam);

    // check registered phone number
    @GET("api/Account/RegisterValidation")
    Observable<CheckPhoneNumberExistResponse> checkPhoneRegistered(@Query("normalizedPhoneNumber") String phoneNumber, @Query("feVersion") String feVersion);

    // post link phone number
    @POST("api/Account/LinkAccount")
    Observable<LinkAccountResponse> linkAccount(@Body LinkPhoneNumberParam linkPhoneNumberParam);

    // Coupon
    @GET("api/mobile/promotion/UserCoupons")
    Observable<CouponProfileResponse> getUserCoupons(@Query("pageSize") int pageSize, @Query("page") int page, @Query("tokenPage") String currentTokenPage, @Query("status") int status,
                                              @Query("feVersion") String feVersion);

    // get coupon detail
    @GET("api/mobile/promotion/detail")
    Observable<GetCouponDetailResponse> getCouponDetail(@Query("promotionId") long promotionId, @Query("feVersion") String feVersion);

    // update notification
    @PUT("api/mobile/common/setting/notification")
    Observable<BaseServiceResult> updateNotificationSetting(@Body IgnoreNotiParam ignoreNotiParam);

    // allowUsedPoint
    @POST("api/mobile/membership/allowusedpoint")
    Observable<BaseServiceResult> allowUsedPoint(@Body AllowUsedPointParam param);
}
