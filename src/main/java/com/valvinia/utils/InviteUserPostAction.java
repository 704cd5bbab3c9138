/*
 * Sends an invitation request to the app's backend as a POST and reports success to the caller
 * through a Handler. The constructor captures the context, the handler, a Bundle with the
 * invitation details, and the current user from the app controller. sendInviteAction builds the
 * form fields with PostParamsMethod, shows a non-cancellable progress dialog, and queues a
 * CustomRequest. The dialog is dismissed on every outcome, but a Message goes to the handler only
 * when the response status is "1", and it carries the original bundle back.
 */
package com.valvinia.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.utils.network.CustomRequest;

import java.util.HashMap;
import java.util.Map;

public class InviteUserPostAction {
    Context context;
    Handler handler;
    Bundle bundle;
    User user;
    public InviteUserPostAction(Context context, Handler handler, Bundle bundle){
        this.context=context;
        this.handler=handler;
        this.bundle=bundle;
        user= AppController.getInstance().getUser_2();
    }

    protected Map<String, String> PostParamsMethod(String name,String type) {

        Map<String, String> postParams = new HashMap<String, String>();

        // The user field joins id and encode key, so id 42 with key abc gives "encode_42_abc".
        postParams.put("user", "encode_" + user.getUser_id() + "_" + user.getEncodeKey());
        postParams.put("action", "invite");

        if (bundle != null && StringChecker.isNotBlank(bundle.getString("share_url",""))) {
            postParams.put("share_url", bundle.getString("share_url",""));
        }
        // The type picks which invitee field is sent; a type other than "user" or "email" adds
        // neither.
        switch (type) {
            case "user":
                if (StringChecker.isNotBlank(bundle.getString("uid"))) {
                    postParams.put("invitee_id",  bundle.getString("uid"));
                }
                break;

            case "email":
                if (StringChecker.isNotBlank(bundle.getString("email"))) {
                    postParams.put("invitee_emails", bundle.getString("email"));
                }
                break;
        }
        postParams.put("source", "android");
        // An event_id in the bundle marks the invite as event-scoped, with that event as
        // entity_id.
        if (StringChecker.isNotBlank(
                bundle.getString("event_id"))) {
            postParams.put("invite_type", "event");
            postParams.put("entity_id", bundle.getString("event_id"));
        }
        return postParams;
    }
    public void sendInviteAction(String message,String type) {

        AppController.getInstance().getPackageVersion("abc");
        final String url = "https://api.events.example/index.php/v2/auth";
        final Map<String, String> params = PostParamsMethod(message,type);
        final ProgressDialog progressDialog=new ProgressDialog(context);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, url,
                params, response -> {
            if (response != null ) {
                // optString returns "" for a missing status, so a response without one is treated
                // like a failure.
                if(response.optString("status").equals("1")){
                    progressDialog.dismiss();
                    switch (type){
                        case "user":
                            Message message0= Message.obtain(handler);
                            // arg1 tells the handler which kind succeeded: 2 for a user invite, 1
                            // for an email invite; other types send no message.
                            message0.arg1=2;
                            message0.setData(bundle);
                            message0.sendToTarget();
                            break;

                        case "email":
                            Message message1= Message.obtain(handler);
                            message1.arg1=1;
                            message1.setData(bundle);
                            message1.sendToTarget();
                            break;
                    }
                }
                else {
                    progressDialog.dismiss();
                }

            } else {
                progressDialog.dismiss();
            }

        }, error -> progressDialog.dismiss());


        AppController.getInstance().addToRequestQueue(jsonRequest, "confirmed_request");
    }

}
