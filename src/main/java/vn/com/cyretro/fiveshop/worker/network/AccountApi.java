/*
 * Builds one Retrofit client for the auth API and exposes account operations: password login,
 * token refresh, OAuth login and registration, phone checks, profile, password and account
 * linking. The constructor sets up an OkHttp client whose interceptor puts a JSON Content-Type on
 * every request and, while the IS_LOGIN preference is true, adds a Bearer token read from
 * ACCESS_TOKEN at send time. Authentication challenges go to the shared AuthAuthenticator. Most
 * methods forward to ApiService and return an Rx Observable, while refreshLoginToken and
 * loginWithOAuthCall return a Retrofit Call.
 */
package vn.com.cyretro.fiveshop.worker.network;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.entity.reponse.BaseServiceResult;
import vn.com.cyretro.fiveshop.entity.reponse.CheckPhoneNumberExistResponse;
import vn.com.cyretro.fiveshop.entity.reponse.GetListLinkingAccountResponse;
import vn.com.cyretro.fiveshop.entity.reponse.GetUserInfoResponse;
import vn.com.cyretro.fiveshop.entity.reponse.LinkAccountResponse;
import vn.com.cyretro.fiveshop.entity.reponse.LoginResponse;
import vn.com.cyretro.fiveshop.entity.reponse.OAuthLoginResponse;
import vn.com.cyretro.fiveshop.entity.reponse.VerifyPhoneNumberValidationResponse;
import vn.com.cyretro.fiveshop.entity.request.ChangePasswordParam;
import vn.com.cyretro.fiveshop.entity.request.LinkPhoneNumberParam;
import vn.com.cyretro.fiveshop.entity.request.OAuthLoginParam;
import vn.com.cyretro.fiveshop.entity.request.RegisterOAuthAccountParam;
import vn.com.cyretro.fiveshop.entity.request.ResetPasswordParam;
import vn.com.cyretro.fiveshop.entity.request.UserParam;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;

public class AccountApi {

    private ApiService apiService;
    /**
     * Created lazily by getInstance and replaced outright by resetInstance.
     */
    private static AccountApi instance;

    public static AccountApi getInstance() {
        if (instance == null) {
            instance = new AccountApi();
        }
        return instance;
    }

    /**
     * Builds a new client even if none existed, so later getInstance callers get a fresh OkHttp
     * client and the base URL as ApiUrls reports it now. Code still holding the old reference
     * keeps the old client.
     */
    public static void resetInstance() {
        instance = new AccountApi();
    }

    private AccountApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Interceptor addHeaderRequestInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder().header("Content-Type", "application/json");

                // Both preferences are read on each request, not at construction, so a token saved
                // after login or refresh is used without rebuilding the client. header() replaces
                // any Authorization value already on the request.
                if (AppPreferences.getInstance().getBoolean("IS_LOGIN")) {
                    builder.header("Authorization", String.format("Bearer %s", AppPreferences.getInstance().getStringOrNull("ACCESS_TOKEN")));
                }
                Request newRequest = builder.build();
                return chain.proceed(newRequest);

            }
        };

        builder.addInterceptor(addHeaderRequestInterceptor);
        // OkHttp hands responses that demand authentication (HTTP 401) to this authenticator,
        // which decides whether to retry with new credentials.
        builder.authenticator(AuthAuthenticator.getInstance());
        builder.retryOnConnectionFailure(true);
        // Read, connect and write timeouts are each one minute.
        builder.readTimeout(1L, TimeUnit.MINUTES);
        builder.connectTimeout(1L, TimeUnit.MINUTES);
        builder.writeTimeout(1L, TimeUnit.MINUTES);

        OkHttpClient okHttpClient = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The base URL is resolved once, here. Later changes to BUILD_TYPE or to the domain choice
        // don't reach this instance until resetInstance.
        retrofitBuilder.baseUrl(ApiUrls.getAuthApiUrl());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
        retrofitBuilder.client(okHttpClient);

        apiService = retrofitBuilder.build().create(ApiService.class);
    }

    public Observable<GetListLinkingAccountResponse> getLinkingAccounts() {
        // The string passed here is the same one that login sends as feVersion.
        return apiService.getLinkedAccounts("42.0.0.1000");
    }

    public Observable<CheckPhoneNumberExistResponse> checkPhoneNumberExist(String checkPhoneData) {
        return apiService.checkPhoneRegistered(checkPhoneData, "42.0.0.1000");
    }

    public Observable<LoginResponse> login(String email, String password) {
        try {
            email = URLEncoder.encode(email, "UTF-8");
            password = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Gives
        // grant_type=password&password=<pw>&client_id=...&client_secret=...&feVersion=42.0.0.1000&username=,
        // and the next line appends the encoded email as the last field. Encoded values go in as
        // arguments, so their % escapes aren't read as format specifiers.
        String urlParameters = String.format("grant_type=password&password=%s%s&feVersion=%s&username=", password,
                "&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET", "42.0.0.1000");
        urlParameters += email;
        MediaType textType = MediaType.parse("text/plain");
        // The body is typed text/plain and carries the joined parameter string unchanged.
        RequestBody body = RequestBody.create(textType, urlParameters);
        return apiService.loginWithToken(body);
    }

    /**
     * Unlike the other lookups here, the caller supplies feVersion.
     */
    public Observable<VerifyPhoneNumberValidationResponse> verifyPhoneNumber(String phoneNumber, boolean isFirstLogin, int loginProvider, String feVersion) {
        return apiService.verifyPhoneNumber(phoneNumber, isFirstLogin, loginProvider, feVersion);
    }

    public Observable<BaseServiceResult> updateUserInfo(UserInfo userInfo) {
        return apiService.updateUserProfile(userInfo);
    }

    public Observable<BaseServiceResult> changePassword(ChangePasswordParam param) {
        return apiService.changePassword(param);
    }

    public Observable<LinkAccountResponse> linkPhoneNumber(LinkPhoneNumberParam param) {
        return apiService.linkAccount(param);
    }

    public Observable<OAuthLoginResponse> loginWithOAuth(OAuthLoginParam param) {
        return apiService.oAuthLogin(param);
    }

    public Observable<OAuthLoginResponse> registerOAuthAccount(RegisterOAuthAccountParam param) {
        return apiService.registerOAuthAccount(param);
    }

    public Observable<BaseServiceResult> resetPassword(ResetPasswordParam param) {
        return apiService.resetPassword(param);
    }

    public Observable<BaseServiceResult> registerUser(UserParam param) {
        return apiService.register(param);
    }

    public Observable<GetUserInfoResponse> getUserInfo(String phoneNumber) {
        return apiService.getUserInfo(phoneNumber, "42.0.0.1000");
    }

    /**
     * Returns a Call rather than an Observable, so the caller can execute or enqueue it directly.
     * The refresh token is read from preferences at call time and inserted into the body as is,
     * after the same client fields and feVersion that login uses.
     */
    public Call<LoginResponse> refreshLoginToken() {
        String urlParameters = String.format("grant_type=refresh_token&refresh_token=%s%s&feVersion=%s",
                AppPreferences.getInstance().getStringOrNull("REFRESH_TOKEN"),
                "&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET", "42.0.0.1000");

        MediaType textType = MediaType.parse("text/plain");
        RequestBody body = RequestBody.create(textType, urlParameters);
        return apiService.requestToken(body);
    }

    /**
     * Call-returning counterpart of loginWithOAuth. It goes through requestOAuthToken rather than
     * oAuthLogin.
     */
    public Call<OAuthLoginResponse> loginWithOAuthCall(OAuthLoginParam param) {
        return apiService.requestOAuthToken(param);
    }
}
