/*
 * Request parameter holding a user id and an access token, added to whatever BaseServiceParam
 * carries; it sits in the response package but extends the request base class.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import vn.com.cyretro.fiveshop.entity.request.BaseServiceParam;

public class OAuthAccessTokenParam extends BaseServiceParam {
    private String UserId;
    private String AccessToken;

    public String getAccessToken() {
        return AccessToken;
    }

    public String getUserId() {
        return UserId;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
