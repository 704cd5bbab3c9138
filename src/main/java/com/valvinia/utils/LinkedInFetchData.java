/*
 * Loads a LinkedIn member's email and profile with an OAuth bearer token in two chained GET
 * requests, then hands the result to a Handler. FetchEmailFromLinkedin creates the shared progress
 * dialog, reads the email address and handle into a new Bundle, and always goes on to
 * fetchLinkedInData with the same token and Bundle. That second request adds first and last name,
 * picture URL and id, copies every Bundle entry into a JSON object, and posts it as "metadata" in
 * a Message with arg1 122. Either request failing only dismisses the dialog, so the handler
 * receives nothing. Parse errors are logged and the affected fields are left out.
 */
package com.valvinia.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valvinia.app.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkedInFetchData {
    /**
     * Shared by both requests; it stays null until FetchEmailFromLinkedin runs, so calling
     * fetchLinkedInData first skips the dialog.
     */
    ProgressDialog progressDialog;
    Handler handler;
    Context context;
    public LinkedInFetchData(Context context, Handler handler){
        this.handler=handler;
        this.context=context;
    }
    public void FetchEmailFromLinkedin(String access_token){
        progressDialog=new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        progressDialog.setCancelable(false);

        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET,
                "https://api.linkedin.com/v2/emailAddress?q=members&projection=(elements*(handle~))",
                null, response -> {
                    Bundle bundle=new Bundle();
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    try {
                        // Email and handle share one try, so if elements[0] or its "handle~"
                        // object is missing, both keys are left out of the bundle.
                        String emailAddress=response.getJSONArray("elements")
                                .getJSONObject(0)
                                .getJSONObject("handle~")
                                .getString("emailAddress");
                        bundle.putString("emailAddress",emailAddress);
                        String handle=response.getJSONArray("elements")
                                .getJSONObject(0)
                                .getString("handle");
                        bundle.putString("handle",handle);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after parsing whatever the outcome, so the profile request goes ahead
                    // even when the email could not be read.
                    fetchLinkedInData(access_token,bundle);
                }, error -> {

            if(progressDialog!=null){
                progressDialog.dismiss();
            }

        }){
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Both requests authenticate with the same bearer header built from the access
                // token.
                headers.put("Authorization", "Bearer "+access_token);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);


    }
    public void fetchLinkedInData(String access_token,Bundle bundle){
        // Shows the dialog again after the email response dismissed it.
        if(progressDialog!=null) progressDialog.show();
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET,
                "https://api.linkedin.com/v2/me?projection=(id,firstName,lastName,profilePicture(displayImage~:playableStreams))",
                null, response -> {
            if(progressDialog!=null){
                progressDialog.dismiss();
            }
            // bundle1 is the same object as bundle, so writes through either name land in one
            // Bundle.
            Bundle bundle1=bundle;
            String firstName = null;
            String lastName = null;
            try {

                // Each field has its own try, so a missing name does not stop the other fields
                // from being read.
                try{
                     firstName=response.getJSONObject("firstName")
                            .getJSONObject("localized")
                            .getString("en_US");
                             bundle1.putString("firstName",firstName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    lastName=response.getJSONObject("lastName")
                            .getJSONObject("localized")
                            .getString("en_US");
                            bundle1.putString("lastName",lastName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                /*Last display image holds the picture URL*/
                try{
                        JSONArray jsonArray=response.getJSONObject("profilePicture")
                            .getJSONObject("displayImage~")
                            .getJSONArray("elements");
                        // With four display images, index 3 is used, and its first identifier
                        // supplies the URL.
                        JSONArray elements = jsonArray.getJSONObject(jsonArray.length() - 1).getJSONArray("identifiers");
                        String pictureUrl= elements.getJSONObject(0).getString("identifier");
                        bundle.putString("pictureUrl",pictureUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // getString throws when id is absent; the outer catch logs it and the message is
                // still sent.
                bundle.putString("id",response.getString("id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject jsonObject=new JSONObject();
            // Every bundle entry is copied into the JSON; a key that put rejects is silently
            // skipped.
            for(String key:bundle.keySet()){
                try {
                    jsonObject.put(key,bundle.get(key));
                } catch (JSONException e) {
                }
            }
            Message message=Message.obtain(handler);
            Bundle b=new Bundle();
            b.putString("metadata",jsonObject.toString());
            message.setData(b);
            // arg1 122 lets the handler tell this profile result apart from other messages.
            message.arg1=122;
            message.sendToTarget();

                }, error -> {
            if(progressDialog!=null){
                progressDialog.dismiss();
            }

        }){
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer "+access_token);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);


    }
}
