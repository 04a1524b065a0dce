/*
 * Serves the membership card, history, bill and point-usage requests through a lazily created
 * singleton ApiService bound to the membership base URL. Its OkHttp client marks requests as JSON,
 * adds the Bearer token while logged in, and retries 401s through the shared AuthAuthenticator,
 * with one minute allowed for each timeout. Each public method forwards to one ApiService
 * endpoint, appending the fixed feVersion string where the endpoint takes one. The Observables
 * come from RxJava2CallAdapterFactory.create(), so a request runs on subscription, on the
 * subscribing thread unless the caller schedules it elsewhere.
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
import vn.com.cyretro.fiveshop.entity.reponse.GetCardDetailResponse;
import vn.com.cyretro.fiveshop.entity.reponse.GetCardRuleResponse;
import vn.com.cyretro.fiveshop.entity.reponse.GetListBillResult;
import vn.com.cyretro.fiveshop.entity.reponse.GetListMembershipCardResponse;
import vn.com.cyretro.fiveshop.entity.reponse.GetMembershipHistoryDetailResponse;
import vn.com.cyretro.fiveshop.entity.reponse.GetMembershipHistoryResponse;
import vn.com.cyretro.fiveshop.entity.request.AllowUsedPointParam;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;

public
class MembershipApiClient {
    private static MembershipApiClient instance;

    private ApiService apiService;

    private
    MembershipApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new Interceptor() {
            @Override
            public
            Response intercept(Chain chain) throws
                    IOException {
                Request.Builder requestBuilder = chain.request().newBuilder()
                        .header("Content-Type", "application/json");

                // Read on each request, so a token stored by AuthAuthenticator after a refresh is
                // sent with the next call.
                if (AppPreferences.getInstance().getBoolean("IS_LOGIN")) {
                    requestBuilder.header("Authorization",
                            String.format("Bearer %s", AppPreferences.getInstance().getStringOrNull("ACCESS_TOKEN")));
                }

                return chain.proceed(requestBuilder.build());
            }
        });

        builder.authenticator(AuthAuthenticator.getInstance());

        builder.retryOnConnectionFailure(true);

        builder.readTimeout(1, TimeUnit.MINUTES);

        builder.connectTimeout(1, TimeUnit.MINUTES);

        builder.writeTimeout(1, TimeUnit.MINUTES);

        OkHttpClient client = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // The base URL is read only here, so resetInstance is the way to pick up a new one.
        retrofitBuilder.baseUrl(ApiUrls.getMembershipApiUrl());

        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        // Uses GsonHelper's Gson rather than the identity-named Gson of ImageUploadClient.
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));

        retrofitBuilder.client(client);

        Retrofit retrofit = retrofitBuilder.build();

        this.apiService = retrofit.create(ApiService.class);
    }

    public static
    MembershipApiClient getInstance() {
        if (instance == null) {
            instance = new MembershipApiClient();
        }
        return instance;
    }

    public static
    void resetInstance() {
        // Always builds a fresh client, even when no instance exists yet.
        instance = new MembershipApiClient();
    }

    public
    Observable<GetListMembershipCardResponse> getMembershipCards() {
        return apiService.getCardList("42.0.0.1000");
    }

    public
    Observable<GetMembershipHistoryResponse> getMembershipHistory(int pageSize, int page, String tokenPage, long membershipId) {
        // Retrofit leaves a null tokenPage out of the query, so only pageSize, page, membershipId
        // and the version are sent.
        return apiService.getMembershipHistory(pageSize, page, tokenPage, membershipId, "42.0.0.1000");
    }

    public
    Observable<GetCardDetailResponse> getCardDetail(long membershipId) {
        return apiService.getCardDetail(membershipId, "42.0.0.1000");
    }

    public
    Observable<GetCardRuleResponse> getCardRules(String companyCode) {
        return apiService.getCardRules(companyCode, "42.0.0.1000");
    }

    /**
     * The only method here without the version string, because its endpoint takes just the JSON
     * body.
     */
    public
    Observable<BaseServiceResult> allowUsedPoint(AllowUsedPointParam param) {
        return apiService.allowUsedPoint(param);
    }

    public
    Observable<GetMembershipHistoryDetailResponse> getMembershipHistoryDetail(String refId) {
        // Backed by the sainvoice endpoint, with refId passed through unchanged.
        return apiService.getSaInvoiceDetail(refId, "42.0.0.1000");
    }

    public
    Observable<GetListBillResult> getBillList(String currentTokenPage) {
        return apiService.getBillList(currentTokenPage, "42.0.0.1000");
    }
}
