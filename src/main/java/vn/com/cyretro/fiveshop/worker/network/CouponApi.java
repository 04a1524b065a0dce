/*
 * Wraps the promotion API for coupon calls: reading the coupon setup, paging through the user's
 * coupons and fetching one coupon's detail. Its client is built like the other API wrappers: JSON
 * Content-Type, a per-request Bearer token while IS_LOGIN is true, the shared AuthAuthenticator
 * and one-minute timeouts. The base URL comes from ApiUrls.getPromotionApiUrl and is read once,
 * when the singleton is constructed.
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
import vn.com.cyretro.fiveshop.entity.reponse.CouponProfileResponse;
import vn.com.cyretro.fiveshop.entity.reponse.GetCouponDetailResponse;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;

public class CouponApi {

    private ApiService apiService;
    private static CouponApi instance;

    /**
     * No synchronization guards creation, and the first call fixes the base URL for this instance.
     */
    public static CouponApi getInstance() {
        if (instance == null) {
            instance = new CouponApi();
        }
        return instance;
    }

    /**
     * Rebuilds the client so that a new promotion base URL applies to every later getInstance
     * caller.
     */
    public static void resetInstance() {
        instance = new CouponApi();
    }

    private CouponApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Interceptor addHeaderRequestInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder().header("Content-Type", "application/json");

                // The token is looked up per request, so a refreshed token stored in preferences
                // reaches this client without a rebuild.
                if (AppPreferences.getInstance().getBoolean("IS_LOGIN")) {
                    builder.header("Authorization", String.format("Bearer %s", AppPreferences.getInstance().getStringOrNull("ACCESS_TOKEN")));
                }

                Request newRequest = builder.build();
                return chain.proceed(newRequest);

            }
        };

        builder.addInterceptor(addHeaderRequestInterceptor);
        builder.authenticator(AuthAuthenticator.getInstance());
        builder.retryOnConnectionFailure(true);
        builder.readTimeout(1L, TimeUnit.MINUTES);
        builder.connectTimeout(1L, TimeUnit.MINUTES);
        builder.writeTimeout(1L, TimeUnit.MINUTES);

        OkHttpClient okHttpClient = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Resolved once here; switching environment later requires resetInstance.
        retrofitBuilder.baseUrl(ApiUrls.getPromotionApiUrl());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
        retrofitBuilder.client(okHttpClient);

        apiService = retrofitBuilder.build().create(ApiService.class);
    }

    public Observable<BaseServiceResult> getCouponSetup() {
        return apiService.getGift();
    }

    /**
     * Forwards the paging arguments unchanged, with no checks on pageSize, page, tokenPage or
     * status. The fixed version string goes last.
     */
    public Observable<CouponProfileResponse> getCouponProfile(int pageSize, int page, String tokenPage, int status) {
        return apiService.getUserCoupons(pageSize, page, tokenPage, status, "42.0.0.1000");
    }

    /**
     * The long couponID is passed straight through with the same version string.
     */
    public Observable<GetCouponDetailResponse> getCouponDetail(long couponID) {
        return apiService.getCouponDetail(couponID, "42.0.0.1000");
    }
}
