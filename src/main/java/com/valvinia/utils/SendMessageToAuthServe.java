/*
 * Sends a user action to the authenticated messaging endpoint and turns the server's answer into
 * Handler messages or a broadcast. The constructor captures the caller's Bundle, the logged-in
 * user and the pending message id. params builds the POST fields for a message kind ("inMail",
 * "conversation", "connect_response", "match_of_day"). SendMessageToDB sends them through the
 * shared request queue. Results come back as Handler messages whose arg1 is 1, 7, 10, 12 or 404.
 * Some successes instead send a "sent_message" broadcast and remove the pending chat row for
 * messageId.
 */
package com.valvinia.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.utils.network.CustomRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageToAuthServe {


    Context mContext;
    /**
     * The caller's Bundle. It supplies the request fields and is reused, after "response" and
     * "action" are added, as the data of the reply message.
     */
    Bundle bundle;
    Handler handler;
    int messageId;
    String appVersion;
    User user;

    /**
     * mBundle must not be null, because messageId is read from it right away. A missing
     * "messageId" key reads as 0.
     */
    public SendMessageToAuthServe(Context mContext, Bundle mBundle, Handler mHandle) {
        this.mContext = mContext;
        bundle = mBundle;
        handler = mHandle;
        messageId = mBundle.getInt("messageId");
        user = AppController.getInstance().getUser_2();
        appVersion = AppController.getInstance().getPackageVersion("abc");
    }

    /**
     * message picks the field set. action only matters for "connect_response". Any other message
     * value yields just meinfo, source and, when logged in, user.
     */
    protected Map<String, String> params(String message, String action) {
        Map<String, String> param = new HashMap<>();
        param.put("meinfo", "YOUR_MEINFO_KEY");
        param.put("source", "android");
        if (user != null) {
            // The user token is "encode_" plus id and key. For example, id 42 and key k9 give
            // "encode_42_k9".
            param.put("user", "encode_" + user.getUser_id() + "_" + user.getEncodeKey());
        }
        switch (message) {
            case "inMail":
                param.put("action", message);
                param.put("receiver", bundle.getString("sender_id"));
                param.put("subject", bundle.getString("subject"));
                param.put("message", bundle.getString("message"));
                // "inMail" and "match_of_day" call user.getEncodeKey() without the null check
                // above, so they need a logged-in user.
                param.put("ctoken", user.getEncodeKey());
                break;

            case "conversation":
                param.put("action", message);
                param.put("message", bundle.getString("message"));
                param.put("connection_id", bundle.getString("sender_id"));
                break;

            case "connect_response":
                param.put("action", message);
                // Maps the reply to a status code: accept sends 1, reject sends -1 and spam sends
                // -2. Any other action sends no status field, and a null action throws.
                if (action.equals("accept")) {
                    param.put("status", "1");
                } else if (action.equals("spam")) {
                    param.put("status", "-2");
                } else if (action.equals("reject")) {
                    param.put("status", "-1");
                }
                param.put("connection_id", bundle.getString("connection_id"));
                break;

            case "match_of_day":
                // A match-of-the-day reply goes to the server as an ordinary inMail with the same
                // fields.
                param.put("action", "inMail");
                param.put("receiver", bundle.getString("sender_id"));
                param.put("subject", bundle.getString("subject"));
                param.put("message", bundle.getString("message"));
                param.put("ctoken", user.getEncodeKey());
                break;
        }
        return param;
    }

    /**
     * message selects the request fields and the reply path. action selects the dialog behaviour
     * and the success branch. action must not be null, since it is compared with equals before
     * anything is sent.
     */
    public void SendMessageToDB(final String message, final String action) {

        Map<String, String> param = params(message, action);
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait...");

        // Chat sends run without a dialog. For other actions, the dialog is shown only when the
        // Context is an Activity that is not finishing, because showing it on a finishing Activity
        // would fail.
        if(!action.equals("chat")){
            if(mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                progressDialog.show();
            }
        }

        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST, "https://api.eventsapp.example/index.php/v2/auth/",
                param, new com.android.volley.Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {

                // The whole success path runs only when the Context is an Activity. With any other
                // Context, the response is ignored.
                if (response != null) {
                    if (mContext instanceof Activity) {
                        if (mContext != null && !((Activity) mContext).isFinishing()) {
                            progressDialog.dismiss();
                        }
                        String status = response.optString("status");
                        // Success means the top-level "status" is the string "1". optString
                        // returns "" when the key is missing, so that case goes to the failure
                        // branch.
                        if (status.equals("1")) {
                            // Chat and broadcast sends only signal arg1 1 and carry no data.
                            if (action.equals("chat") || action.equals("broadcast")) {
                                if (handler != null) {
                                    Message message1 = Message.obtain(handler);
                                    message1.arg1 = 1;
                                    message1.sendToTarget();
                                }
                            } else if (message.equals("connect_response")) {
                                if (action.equals("accept")) {
                                    Message message1 = Message.obtain(handler);
                                    // Accepting yields arg1 10, while spam and reject below both
                                    // yield arg1 12. In each case the caller's Bundle, or a new
                                    // one if it is null, gains the raw response and the message
                                    // kind.
                                    message1.arg1 = 10;
                                    Bundle bundle = null;
                                    if (SendMessageToAuthServe.this.bundle != null) {
                                        bundle = SendMessageToAuthServe.this.bundle;
                                    } else {
                                        bundle = new Bundle();
                                    }
                                    bundle.putString("response", response.toString());
                                    bundle.putString("action", message);
                                    message1.setData(bundle);
                                    message1.sendToTarget();

                                } else if (action.equals("spam")) {
                                    Message message1 = Message.obtain(handler);
                                    message1.arg1 = 12;
                                    Bundle bundle = null;
                                    if (SendMessageToAuthServe.this.bundle != null) {
                                        bundle = SendMessageToAuthServe.this.bundle;
                                    } else {
                                        bundle = new Bundle();
                                    }
                                    bundle.putString("response", response.toString());
                                    bundle.putString("action", message);
                                    message1.setData(bundle);
                                    message1.sendToTarget();

                                } else if (action.equals("reject")) {
                                    Message message1 = Message.obtain(handler);
                                    message1.arg1 = 12;
                                    Bundle bundle = null;
                                    if (SendMessageToAuthServe.this.bundle != null) {
                                        bundle = SendMessageToAuthServe.this.bundle;
                                    } else {
                                        bundle = new Bundle();
                                    }
                                    bundle.putString("response", response.toString());
                                    bundle.putString("action", message);
                                    message1.setData(bundle);
                                    message1.sendToTarget();
                                }
                            } else if (action.equals("inMail")) {
                                Message message1 = Message.obtain(handler);
                                // Here action, not message, is tested, so a caller sending an
                                // inMail must pass "inMail" as the action to get arg1 7 with the
                                // response attached.
                                message1.arg1 = 7;
                                Bundle bundle = null;
                                if (SendMessageToAuthServe.this.bundle != null) {
                                    bundle = SendMessageToAuthServe.this.bundle;
                                } else {
                                    bundle = new Bundle();
                                }
                                bundle.putString("response", response.toString());
                                bundle.putString("action", message);
                                message1.setData(bundle);
                                message1.sendToTarget();
                            } else if (action.equals("inMail")) {
                                if (handler != null) {
                                    Message message1 = Message.obtain(handler);
                                    message1.arg1 = 1;
                                    message1.sendToTarget();
                                }
                            } else {
                                // For any other successful action, the sent message's Bundle is
                                // broadcast as "sent_message". Then the locally queued copy, keyed
                                // by the messageId read in the constructor, is deleted so it is
                                // not sent again.
                                Intent i = new Intent("sent_message");
                                i.putExtras(bundle);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mContext.sendBroadcast(i);
                                TentimesChatDatabase tentimesChatDatabase = new TentimesChatDatabase(mContext);
                                tentimesChatDatabase.deletePendingChat(messageId);
                            }
                        } else {
                            // A failed inMail shows the server's error.message as a toast. If the
                            // body has no error object, the JSONException is printed and nothing
                            // is shown.
                            if (action.equals("inMail")) {
                                try {
                                    Toast.makeText(mContext,
                                            response.getJSONObject("error").getString("message"),
                                            Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (mContext != null && mContext instanceof Activity)
                    progressDialog.dismiss();
                // Only chat sends report network failure. The 404 message carries the original
                // Bundle, so the caller can tell which message failed.
                if (action.equals("chat")) {
                    Message message1 = Message.obtain(handler);
                    message1.arg1 = 404;
                    message1.setData(bundle);
                    message1.sendToTarget();
                }

            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

}
