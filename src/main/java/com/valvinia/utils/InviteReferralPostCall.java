package com.valvinia.utils;

import android.os.Bundle;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.utils.network.CustomRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Tells the server who invited the signed-in user: the bundle's sender_id (the sharer's id from
 * the opened link) and what the link pointed at (type "visitor", "post", "event" or "general"
 * with its id). Posted as action=referral to v2/auth; the answer is only logged.
 */
public class InviteReferralPostCall {

    public void PostAPICall(Bundle bundle) {
        User user = AppController.getInstance().getUser_2();
        if (user == null || StringChecker.isBlank(user.getUser_id()) || bundle == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("user", "encode_" + user.getUser_id() + "_" + user.getEncodeKey());
        params.put("action", "referral");
        params.put("type", bundle.getString("type", ""));
        params.put("id", bundle.getString("id", ""));
        params.put("sender_id", bundle.getString("sender_id", ""));
        params.put("source", "android");

        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.eventapp.example/index.php/v2/auth", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("invite_referral", String.valueOf(response));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("invite_referral", VolleyLibraryErrorHandler.RequestErrorHandle(error));
                    }
                });
        AppController.getInstance().addToRequestQueue(request, "invite_referral");
    }
}
