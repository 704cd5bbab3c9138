package com.valvinia.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.utils.network.CustomRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Tells the server that the user passed on a recommended visitor, so it is not recommended
 * again. params are the user id and the visitor id. Posted as action=pass to v2/auth; the result
 * is the answer's status, or "" when the request failed.
 */
public class PassServerHitAction extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        if (params.length < 2 || StringChecker.isBlank(params[0]) || StringChecker.isBlank(params[1])) {
            return "";
        }
        User user = AppController.getInstance().getUser_2();
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("user", "encode_" + params[0] + "_" + (user != null ? user.getEncodeKey() : ""));
        postParams.put("action", "pass");
        postParams.put("receiver", params[1]);
        postParams.put("source", "android");

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.eventapp.example/index.php/v2/auth", postParams, future, future);
        AppController.getInstance().addToRequestQueue(request, "pass_visitor");
        try {
            JSONObject response = future.get(15, TimeUnit.SECONDS);
            return response.optString("status");
        } catch (Exception e) {
            Log.d("pass_visitor", String.valueOf(e));
            return "";
        }
    }
}
