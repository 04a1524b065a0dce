/*
 * Wraps the common API for notification traffic: listing notifications page by page, marking them
 * read, reading and updating ignore settings, sending SMS invites, and registering or
 * unregistering a device. Client setup mirrors AccountApi and CouponApi: JSON Content-Type, a
 * per-request Bearer token while IS_LOGIN is true, the shared AuthAuthenticator and one-minute
 * timeouts. The base URL comes from ApiUrls.getCommonApiUrl and is taken once, at construction.
 * Each public method forwards to one ApiService call and returns the Observable that Retrofit
 * builds, which sends nothing until it is subscribed.
 */
package vn.com.cyretro.fiveshop.worker.network;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import vn.com.cyretro.fiveshop.entity.reponse.BaseServiceResult;
import vn.com.cyretro.fiveshop.entity.reponse.GetIgnoreNotificationResponse;
import vn.com.cyretro.fiveshop.entity.reponse.GetListNotificationData;
import vn.com.cyretro.fiveshop.entity.reponse.ReadNotificationParam;
import vn.com.cyretro.fiveshop.entity.reponse.SendSMSParam;
import vn.com.cyretro.fiveshop.entity.request.IgnoreNotiParam;
import vn.com.cyretro.fiveshop.entity.request.RegisterDeviceParam;
import vn.com.cyretro.fiveshop.entity.request.UnRegisterDeviceParam;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;

public class NotificationApi {

    private ApiService apiService;
    private static NotificationApi instance;

    public static NotificationApi getInstance() {
        if (instance == null) {
            instance = new NotificationApi();
        }
        return instance;
    }

    /**
     * Replaces the singleton so later callers get a client built against the current common API
     * URL.
     */
    public static void resetInstance() {
        instance = new NotificationApi();
    }

    private NotificationApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Interceptor addHeaderRequestInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder().header("Content-Type", "application/json");

                // Both the login flag and the token are read at send time, so logging in or out
                // takes effect on the next request.
                if (AppPreferences.getInstance().getBoolean("IS_LOGIN")) {
                    builder.header("Authorization", String.format("Bearer %s", AppPreferences.getInstance().getStringOrNull("ACCESS_TOKEN")));
                }

                Request newRequest = builder.build();
                return chain.proceed(newRequest);

            }
        };

        builder.addInterceptor(addHeaderRequestInterceptor);
        builder.authenticator(AuthAuthenticator.getInstance());
        // Lets OkHttp retry after certain connection failures, separately from the authenticator's
        // handling of 401 responses.
        builder.retryOnConnectionFailure(true);
        builder.readTimeout(1L, TimeUnit.MINUTES);
        builder.connectTimeout(1L, TimeUnit.MINUTES);
        builder.writeTimeout(1L, TimeUnit.MINUTES);

        OkHttpClient okHttpClient = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Read once; a changed environment needs resetInstance to apply here.
        retrofitBuilder.baseUrl(ApiUrls.getCommonApiUrl());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
        retrofitBuilder.client(okHttpClient);

        apiService = retrofitBuilder.build().create(ApiService.class);
    }

    public Observable<GetIgnoreNotificationResponse> getIgnoredNotifications() {
        return apiService.getIgnoreNotificationSetting();
    }

    /**
     * Paging arguments pass through unchecked, with the fixed version string appended.
     */
    public Observable<GetListNotificationData> getNotifications(int pageSize, int page, String tokenPage) {
        return apiService.getNotifications(pageSize, page, tokenPage, "42.0.0.1000");
    }

    public Observable<BaseServiceResult> markNotificationRead(ReadNotificationParam param) {
        return apiService.markNotificationRead(param);
    }

    /**
     * sendSms forwards to the sendInvite endpoint method.
     */
    public Observable<BaseServiceResult> sendSms(SendSMSParam param) {
        return apiService.sendInvite(param);
    }

    /**
     * Forwards to updateNotificationSetting, the write counterpart of getIgnoredNotifications.
     */
    public Observable<BaseServiceResult> ignoreNotification(IgnoreNotiParam param) {
        return apiService.updateNotificationSetting(param);
    }

    public Observable<BaseServiceResult> registerDevice(RegisterDeviceParam param) {
        return apiService.registerDevice(param);
    }

    public Observable<BaseServiceResult> unregisterDevice(UnRegisterDeviceParam param) {
        return apiService.unregisterDevice(param);
    }
}
