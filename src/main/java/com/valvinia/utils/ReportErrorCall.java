/*
 * Sends an error report for one entity to the remote error-report endpoint as a POST through the
 * app's shared request queue, and shows a progress dialog while it waits. The caller's Bundle
 * supplies the report fields, and the same Bundle is handed back to the caller's Handler in a
 * message with arg1 1199. That message is sent only when the server's status object has code "1".
 * On a network error, or when the server reports some other code, the dialog is dismissed and the
 * Handler gets nothing.
 */
package com.valvinia.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvinia.app.AppController;
import com.valvinia.utils.network.CustomRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportErrorCall {
    /**
     * Endpoint for the report; the request sends its fields as the POST parameter map, not in this
     * query string.
     */
    String urlheader = "https://api.eventsapp.example/index.php/v1/others/errorReport?";
    /**
     * Held in a field so the response and error callbacks, which run later, can dismiss the dialog
     * that authCall opened.
     */
    ProgressDialog progressDialog;
    Context mContext;
    Handler handler;
    String appVersion;

    public ReportErrorCall(Context mContext, Handler mHandle) {
        this.mContext = mContext;
        handler = mHandle;
        appVersion = AppController.getInstance().getPackageVersion("abc");
    }

    /**
     * The Bundle must carry "event_id", "error_type", "email_id" and "description". They map to
     * entityId, errorList, email and description, and type is sent as entity.
     */
    public void authCall(String type, final Bundle value) {
        Map<String, String> param = new HashMap<>();
        param.put("meinfo", "YOUR_MEINFO_KEY");
        param.put("entityId", value.getString("event_id"));
        param.put("entity", type);
        param.put("errorList", value.getString("error_type"));
        param.put("email", value.getString("email_id"));
        param.put("description", value.getString("description"));
        param.put("source", "android");

        // The dialog needs a Context that can host windows, so mContext should be an Activity when
        // this is called.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST, urlheader, param,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (response != null) {
                            try {
                                // Expects a body shaped like {"status":{"code":"1"}}. If "status"
                                // is missing or is not an object, a JSONException is thrown,
                                // caught and printed, and no message is sent.
                                JSONObject jsonObject = response.getJSONObject("status");
                                // Only the string "1" counts as success. For example,
                                // {"status":{"code":"0"}} leaves the Handler silent.
                                if (jsonObject.has("code") && jsonObject.getString("code").equals("1")) {
                                    Message message = Message.obtain(handler);
                                    message.setData(value);
                                    // 1199 is the code the receiving Handler checks. The data is
                                    // the caller's own Bundle, so it sees the fields it submitted.
                                    message.arg1 = 1199;
                                    message.sendToTarget();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });


        // Volley delivers both listeners on the main thread, so the dialog and Handler calls run
        // there.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
}
