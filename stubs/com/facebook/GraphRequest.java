// Stand-in for the Facebook SDK's GraphRequest (SDK not available): a "me" request answers with the
// requested fields of the account set on FacebookActivity when the token is that account's.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main thread, as the SDK does. */
    public void executeAsync() {
        // The SDK returns a GraphRequestAsyncTask and calls the Graph API; this returns nothing
        // and answers from FacebookActivity's account.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = me();
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }

    /** Null (a failed request) when the token is not the current account's. */
    private JSONObject me() {
        if (accessToken == null || FacebookActivity.userId == null || !FacebookActivity.userId.equals(accessToken.userId)) {
            return null;
        }
        try {
            JSONObject me = new JSONObject();
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                // Only id, name and email are answered; other fields the Graph API offers, such as
                // first_name, are left out with no error.
                switch (field.trim()) {
                    case "id":
                        me.put("id", FacebookActivity.userId);
                        break;
                    case "name":
                        me.put("name", FacebookActivity.name);
                        break;
                    case "email":
                        me.putOpt("email", FacebookActivity.email);
                        break;
                }
            }
            return me;
        } catch (JSONException e) {
            return null;
        }
    }
}
