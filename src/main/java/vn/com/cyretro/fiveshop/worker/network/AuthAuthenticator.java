/*
 * Recovers from rejected requests by obtaining new tokens and retrying. OkHttp calls authenticate
 * after a 401 response, and both ImageUploadClient and MembershipApiClient register this one
 * shared instance. Depending on the stored login type, it either runs AccountApi's refresh-token
 * call or repeats the OAuth login with the saved Google or Facebook token; either call is executed
 * synchronously on the calling thread. On success the new access and refresh tokens are written to
 * AppPreferences and the failed request is returned with a fresh Bearer header. Returning null
 * makes OkHttp hand the 401 back to the caller.
 */
package vn.com.cyretro.fiveshop.worker.network;

import java.io.IOException;

import app.enums.LoginProvider;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import vn.com.cyretro.fiveshop.entity.reponse.LoginResponse;
import vn.com.cyretro.fiveshop.entity.reponse.OAuthLoginResponse;
import vn.com.cyretro.fiveshop.entity.request.OAuthLoginParam;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class AuthAuthenticator implements Authenticator {

    //region Variable
    private static AuthAuthenticator instance;
    /**
     * Shared by every client using this instance. While it is true, further 401s fail at once
     * instead of starting a second token request.
     */
    private boolean isRefreshing = false;
    //endregion

    //region Constructor
    public static AuthAuthenticator getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new AuthAuthenticator();
        return instance;
    }
    //endregion

    //region Override method
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        if (isRefreshing) {
            return null;
        }
        try {
            // The count includes this response and each earlier one in its chain. An original 401
            // gives 1 and triggers a refresh, while a 401 on the retried request gives 2, so the
            // user is logged out instead of refreshing in a loop.
            if (countPriorResponses(response) >= 2) {
                AppUtils.logout();
                return null;
            } else {
                // Set before the blocking call and cleared once that call returns, in the
                // not-logged-in branch, and in the catch block, so a failed refresh leaves it
                // false.
                isRefreshing = true;
                // Refresh your access_token using a synchronous api request
                if (AppPreferences.getInstance().
                        getBoolean("IS_LOGIN")) {

                    // Any stored type other than the phone-number value takes the OAuth branch,
                    // including the -1 default when no type is saved.
                    if (AppPreferences.getInstance().getInt("KEY_LOGIN_TYPE", -1) == LoginProvider.PHONE_NUMBER.getValue()) {
                        retrofit2.Response<LoginResponse> responseAPI =
                                AccountApi.getInstance().refreshLoginToken().execute();
                        isRefreshing = false;
                        if (responseAPI.code() == 200 && responseAPI.body() != null) {
                            AppPreferences.getInstance().putString("ACCESS_TOKEN", responseAPI.body().getAccessToken());
                            AppPreferences.getInstance().putString("REFRESH_TOKEN", responseAPI.body().getRefreshToken());

                            // Add new header to rejected request and retry it
                            return response.request().newBuilder()
                                    .header("Authorization", String.format("Bearer %s", AppPreferences.getInstance().getStringOrNull("ACCESS_TOKEN")))
                                    .build();
                        }
                    } else {
                        int type = AppPreferences.getInstance().getInt("KEY_LOGIN_TYPE", -1);
                        String token;
                        // The Google type reads TOKEN_GOOGLE. Every other non-phone type, -1
                        // included, uses TOKEN_FACEBOOK.
                        if (AppPreferences.getInstance().getInt("KEY_LOGIN_TYPE", -1) == LoginProvider.GOOGLE.getValue()) {
                            token = AppPreferences.getInstance().
                                    getStringOrNull("TOKEN_GOOGLE");
                        } else {
                            token = AppPreferences.getInstance().
                                    getStringOrNull("TOKEN_FACEBOOK");
                        }

                        OAuthLoginParam loginParam = new OAuthLoginParam(type, token, "42.0.0.1000");
                        retrofit2.Response<OAuthLoginResponse> responseAPI =
                                AccountApi.getInstance().loginWithOAuthCall(loginParam).execute();
                        isRefreshing = false;
                        if (responseAPI.code() == 200 &&
                                responseAPI.body().isSuccess()) {
                            AppPreferences.getInstance().putString("ACCESS_TOKEN", responseAPI.body().getData().getAccessToken());

                            AppPreferences.getInstance().putString("REFRESH_TOKEN", responseAPI.body().getData().getRefreshToken());

                            // Add new header to rejected request and retry it
                            return response.request().newBuilder()
                                    .header("Authorization", String.format("Bearer %s",
                                            AppPreferences.getInstance().getStringOrNull("ACCESS_TOKEN")))
                                    .build();
                        }
                    }
                    // If refresh token API fail, logout user
                    AppUtils.logout();
                } else {
                    // When not logged in, nothing is refreshed and the user is not logged out, so
                    // the 401 simply reaches the caller.
                    isRefreshing = false;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a network error from execute(), clears the flag and logs the
            // user out before the exception is recorded.
            isRefreshing = false;
            AppUtils.logout();
            AppUtils.logException(e);
        }
        return null;
    }
    //endregion

    //region Retry process
    private static int countPriorResponses(Response response) {
        // Starts at 1 to count the response passed in.
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }

    //endregion
}
