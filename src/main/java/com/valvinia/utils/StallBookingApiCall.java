/*
 * Submits a stall booking or a visitor's answer for an event and turns the server reply into
 * Handler messages or dialogs. The constructor captures the caller's Bundle and Handler and the
 * logged-in user. saveDataToAuth builds the POST fields, chosen by type, and queues the request.
 * Success sends arg1 11 for "visitorAnswer" and arg1 10 for anything else. A status of "0" is read
 * for its first invalid-data entry. Depending on that entry, the user is shown a
 * profile-completion prompt or an alert, and some cases also send arg1 404 with a "msg" text. The
 * callbacks and the prompt cast mContext to Activity, so the Context must be an Activity.
 */
package com.valvinia.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.user.activity.EditProfileScreen;
import com.valvinia.utils.network.CustomRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StallBookingApiCall {

    Context mContext;
    Bundle bundle;
    Handler handler;
    String UserId,UserEncodeKey;
    /**
     * what and why are fields, not locals. They keep the last parsed error entry for the life of
     * this instance and are not cleared between calls.
     */
    String appVersion,what,why;
    String query;

    public StallBookingApiCall(Context mContext, Handler mHandle, Bundle mBundle) {
        this.mContext = mContext;
        handler = mHandle;
        bundle = mBundle;

        // Reading the user is wrapped in a try/catch, so a failure leaves UserId and UserEncodeKey
        // null instead of stopping construction.
        try {
            User user = AppController.getInstance().getUser_2();

            if (user != null) {
                UserId = user.getUser_id();
                UserEncodeKey = user.getEncodeKey();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        appVersion = AppController.getInstance().getPackageVersion("abc");

    }

    /**
     * apiUrl decides whether a dialog is shown: only URLs containing "visitorAnswer" get one, and
     * it cannot be cancelled. type decides the field set and the success code. The Bundle must
     * hold "comment", "area", "visitor_id" and "event_id".
     */
    public void saveDataToAuth(String apiUrl, final String type) {
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Please Wait...");
        if(apiUrl.contains("visitorAnswer")){
            pDialog.show();
            pDialog.setCancelable(false);
        }

        Map<String, String> param = new HashMap<String, String>();
        // An answer sends comment and area as numbered answer fields and marks the source. A
        // booking sends them as message and requiredArea, with responseFlag "2".
        if (type.equals("visitorAnswer")) {
            param.put("source", "stall_attend");
            param.put("answer[148]", bundle.getString("comment"));
            param.put("answer[491]", bundle.getString("area"));
        } else {
            param.put("message", bundle.getString("comment"));
            param.put("requiredArea", bundle.getString("area"));
            param.put("responseFlag", "2");
        }
        param.put("visitor_id", bundle.getString("visitor_id"));
        param.put("event_id", bundle.getString("event_id"));


        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST,
                apiUrl, param,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismisses the dialog only when it is showing and the Activity is still
                        // alive. Booking calls never showed it, so for them this does nothing.
                        if (!((Activity) mContext).isFinishing()) {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                        Log.d("booking_response", "-- > " + response);
                        if (response != null) {
                            // cause starts at 10, a value no known "what" maps to. An unknown
                            // error kind therefore falls to the default branch below.
                            int cause=10;
                            String status = response.optString("status");
                            System.out.println("Status" + status + response);
                            // Only "1" and "0" are handled. Any other status, or a missing one,
                            // which optString reads as "", leaves the Handler silent.
                            if (status.equals("1")) {
                                Message message = Message.obtain(handler);
                                switch (type) {
                                    case "visitorAnswer":
                                        message.arg1 = 11;
                                        // The reply data is the caller's Bundle, with the raw
                                        // response and the type added. A null Bundle is replaced
                                        // by a new one.
                                        Bundle bundle = null;
                                        if (StallBookingApiCall.this.bundle != null) {
                                            bundle = StallBookingApiCall.this.bundle;
                                        } else {
                                            bundle = new Bundle();
                                        }
                                        bundle.putString("response", response.toString());
                                        bundle.putString("action", type);
                                        message.setData(bundle);
                                        message.sendToTarget();
                                        break;

                                    default:
                                        message.arg1 = 10;
                                        if (StallBookingApiCall.this.bundle != null) {
                                            bundle = StallBookingApiCall.this.bundle;
                                        } else {
                                            bundle = new Bundle();
                                        }
                                        bundle.putString("response", response.toString());
                                        bundle.putString("action", type);
                                        message.setData(bundle);
                                        message.sendToTarget();
                                        break;

                                }
                            } else if (status.equals("0")) {
                                try {
                                    JSONArray jsonArray = null;
                                    // Expects {"error":{"invalidData":[{"what":..,"why":..}]}}.
                                    // Only the first entry is read, and if any part is missing the
                                    // exception is printed and what keeps its earlier value.
                                    jsonArray = response.getJSONObject("error").getJSONArray("invalidData");
                                    if (jsonArray.length() > 0) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                                        what = jsonObject.getString("what");
                                        why = jsonObject.getString("why");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (what != null) {

                                    // "country" maps to 2, "city" to 1 and "exceed-limit" to 0.
                                    // For example, {"what":"city"} gives cause 1 and opens the
                                    // profile prompt.
                                    switch (what) {

                                        case "country":
                                            cause = 2;
                                            break;
                                        case "city":
                                            cause = 1;
                                            break;
                                        case "exceed-limit":
                                            cause = 0;
                                            break;
                                    }


                                    switch (cause) {

                                        case 2:
                                            ShowAlertDialog("Stall Book");
                                            break;
                                        case 1:
                                            ShowAlertDialog("Stall Book");
                                            break;
                                        case 0:
                                            // Hitting the limit shows the server's what and why as
                                            // an alert. The Handler is not told.
                                            new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle)
                                                    .setTitle(what)
                                                    .setMessage(why)
                                                    .show();
                                            break;
                                        default:
                                            // An unknown kind both shows the server's alert and
                                            // sends arg1 404, so the caller can reset its state.
                                            new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle)
                                                    .setTitle(what)
                                                    .setMessage(why)
                                                    .show();
                                            Message message = Message.obtain(handler);
                                            message.arg1 = 404;
                                            Log.d("error", " -5- default");
                                            Bundle bundle = new Bundle();
                                            bundle.putString("msg", "Something went wrong please try again");
                                            message.setData(bundle);
                                            message.sendToTarget();

                                    }


                                } else {
                                    // A status of "0" with no readable error entry sends only the
                                    // generic 404 message.
                                    Message message = Message.obtain(handler);
                                    message.arg1 = 404;
                                    Log.d("error", " -6- else condition");

                                    Bundle bundle = new Bundle();
                                    bundle.putString("msg", "Something went wrong please try again");
                                    message.setData(bundle);
                                    message.sendToTarget();

                                }


                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures also assume an Activity Context. They always send arg1 404 with
                // a "msg" text, whatever the type.
                if (!((Activity) mContext).isFinishing()) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
                Message message = Message.obtain(handler);
                message.arg1 = 404;
                Log.d("error", " -6- else condition");

                Bundle bundle = new Bundle();
                bundle.putString("msg", "Something went wrong please try again");
                message.setData(bundle);
                message.sendToTarget();
            }
        });

        // The request is queued under the tag "action", which lets the queue cancel it together
        // with others that share that tag.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "action");

    }
    final String login_error_msg = "Something went wrong please try again";
    /**
     * Asks the user to complete their profile before the given action. "Complete" opens
     * EditProfileScreen, and "Cancel" only closes the dialog, in both cases only dismissing it
     * while the Activity is alive.
     */
    void ShowAlertDialog(String action) {

        new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle)
                .setTitle("Please complete your profile!!")
                .setMessage("To " + action + " this event you need to complete your profile")
                .setPositiveButton("Complete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (!((Activity) mContext).isFinishing()) {
                            dialog.dismiss();
                        }

                        Intent intent = new Intent(mContext, EditProfileScreen.class);
                        mContext.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (!((Activity) mContext).isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }


}
