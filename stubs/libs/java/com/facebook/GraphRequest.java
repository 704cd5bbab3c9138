/*
 * Stand-in for the Facebook SDK's GraphRequest (com.facebook). The "me" request answers with the
 * account the run supplies (see login.LoginManager): of the fields asked for ("id,name" unless the
 * "fields" parameter says otherwise), id, name and email come from the system properties
 * "facebook.account.id", ".name" and ".email", and picture from ".picture" as {"data":{"url":…}}.
 * A field with no value is left out. The callback comes on the main thread.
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

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = null;
            if (accessToken != null && accessToken.userId.equals(System.getProperty("facebook.account.id"))) {
                me = new JSONObject();
                try {
                    for (String field : parameters.getString("fields", "id,name").split(",")) {
                        String value = System.getProperty("facebook.account." + field.trim());
                        if (value == null || value.isEmpty()) {
                            continue;
                        }
                        if (field.trim().equals("picture")) {
                            me.put("picture", new JSONObject().put("data", new JSONObject().put("url", value)));
                        } else {
                            me.put(field.trim(), value);
                        }
                    }
                } catch (JSONException e) {
                    me = null;
                }
            }
            callback.onCompleted(me, new GraphResponse());
        });
    }
}
