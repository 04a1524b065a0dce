// Stand-in for the Facebook SDK's AccessToken (SDK not available): the token of a stand-in login,
// "fb-token-<userId>" (see FacebookActivity).
package com.facebook;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Here only a static field holds the token, so it is gone after a restart; the SDK keeps the
     * token cached across launches.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
