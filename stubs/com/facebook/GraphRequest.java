/*
 * Stand-in for the Facebook SDK's GraphRequest (a sign-in service, not rebuilt). A "me" request is
 * answered on the main thread, from the token's account, with the fields that "fields" names.
 */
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

    /**
     * The SDK's executeAsync sends the request over the network and returns a
     * GraphRequestAsyncTask; this stub returns nothing and fills the fields from the token's
     * stored account.
     */
    public void executeAsync() {
        final JSONObject me = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "").split(",")) {
                me.putOpt(field, accessToken.getAccount().getString(field));
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}
