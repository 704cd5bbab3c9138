/*
 * Builds the form parameters for sign-up, login, OTP and password calls, posts them to the auth
 * endpoint with Volley while a non-cancelable progress dialog shows, and turns the JSON reply into
 * a Message for the caller's Handler. The constructor keeps the context, handler and bundle and
 * reads the logged-in user's id and key. params() picks fields from the bundle by action and login
 * type, and saveDataToAuth() builds the URL and request and queues it. On success the caller's own
 * bundle is usually reused as the message data, with the response added. Status "1" yields arg1 1,
 * 9, 8, 212 or 0; a network error or status "0" yields 404 with a "msg" string, except a Password
 * error during OTP, which only shows a toast. Any other status, or a null response, sends nothing.
 */
package com.valvinia.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.utils.network.CustomRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//this class manage the post data to php server
public class PostDataToServerAuthCall
{
    /**
     * Must be an Activity: both Volley callbacks cast it to check isFinishing() before dismissing
     * the dialog.
     */
    Context mContext;
    /**
     * Read by params() for request fields and later reused as the outgoing message data, so
     * success branches add "response" to the caller's bundle.
     */
    Bundle bundle;
    /**
     * Every result Message is obtained for this handler and delivered with sendToTarget().
     */
    Handler handler;
    /**
     * UserId and UserEncodeKey stay null when no user is found or the lookup throws; query is
     * overwritten on every saveDataToAuth() call.
     */
    String UserId,UserEncodeKey,appVersion,what,why,query;
    /**
     * Fallback text sent under "msg" when the server gives no reason or the request fails.
     */
    final String login_error_msg = "Something went wrong please try again";

    public PostDataToServerAuthCall(Context c, Handler h, Bundle b)
    {
        this.mContext= c;
        this.handler = h;
        this.bundle = b;
        // Lookup failures are printed and swallowed so construction still completes; the version
        // read below sits outside this try.
        try {
            User user = AppController.getInstance().getUser_2(); //get basic detail for logged user
            if(user != null)
            {
                UserId = user.getUser_id();
                UserEncodeKey = user.getEncodeKey();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        appVersion = AppController.getInstance().getPackageVersion("abc");
    }

    //set all parameter use in api
    protected Map<String, String> params(String action, String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("meinfo", "YOUR_MEINFO_KEY");

        switch (action)
        {
            case "signup":
                params.put("loginMethod", type);

                // With a null bundle a signup request carries only loginMethod and the common
                // fields.
                if(bundle!= null) {

                    // "li" and "fb" send the stored metadata and no action field; every other type
                    // gets action "signup".
                    if(type.equals("li") || type.equals("fb"))
                    {
                        params.put("metadata", bundle.getString("metadata"));
                    }
                    else
                        params.put("action", "signup");

                    // Gmail sends the email with the "em_" prefix and adds a name only when it is
                    // not blank; this type matches neither of the branches below.
                    if(type.equals("Gmail"))
                    {
                        params.put("user", "em_" + bundle.getString("email_id"));

                        if(StringChecker.isNotBlank(bundle.getString("name")))
                            params.put("name", bundle.getString("name"));
                    }

                    if(type.equals("SignUp"))
                    {
                        params.put("name", bundle.getString("name"));
                        params.put("user", "em_" + bundle.getString("email_id"));
                    }
                    else if(type.equals("Login") || type.equals("OTP"))
                    {
                        params.put("user", "emp_" + bundle.getString("email_id")+"_ps_"+bundle.getString("password"));
                    }

                }
                break;

            // Unlike signup and password, this branch and getOTP read the bundle without a null
            // check, so a bundle is required for them. The user value uses the OTP as the password
            // part.
            case "NewPassword":
                params.put("action", "signup");
                params.put("user", "emp_"+bundle.getString("email_id")+"_ps_"+bundle.getString("otp_password"));
                params.put("newpassword", bundle.getString("newPassword"));
                break;

            case "password":
                params.put("action", "getPassword");

                if(bundle!= null) {
                    params.put("user", "em_" + bundle.getString("email_id"));
                }

                break;


            case "getOTP":
                params.put("action", "getOTP");
                params.put("user", "em_" + bundle.getString("email_id"));
                break;
        
        }

        // Added after the switch so every request carries it whatever the action.
        params.put("source", "android");
        return params;
    }

    /**
     * method chooses the parameter set in params(); logintype goes into the query string and
     * chooses how a success is reported, so the two can differ.
     */
    public void saveDataToAuth(String method, final String logintype) {
        //send query parameter
        query = "?Screen=Signup&LoginType="+logintype;

        String url = "https://api.eventsite.example/index.php/v2/auth/"+query;

        // Shown before the request is queued and made non-cancelable, so it stays up until one of
        // the callbacks dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        pDialog.setCancelable(false);

        CustomRequest req = new CustomRequest(Request.Method.POST, url, params(method , logintype),
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismisses only while the activity is not finishing, so a dialog whose
                        // window is being torn down is left alone.
                        if( !((Activity)mContext).isFinishing() ) {

                            if (pDialog.isShowing())
                                pDialog.dismiss();
                        }
                        AppLog.d("in on responce ==>"+response);
                        if (response != null)
                        {
                            Message message;
                            String status;
                            Log.d("action_param",response.toString());
                            // optString gives an empty string when "status" is missing, which
                            // matches neither branch, so no message is sent.
                            status = response.optString("status");

                            if(status.equals("1"))
                            {
                                message = Message.obtain(handler);
                                // Chosen by logintype, not by the method passed to params().
                                switch (logintype) {

                                    // arg1 9; the raw response JSON is added to the caller's
                                    // bundle.
                                    case "OTP":
                                        message.arg1 = 9;
                                        bundle.putString("response",response.toString());
                                        message.setData(bundle);
                                        message.sendToTarget();
                                        break;
                                    // arg1 212 with the bundle as sent, without the response.
                                    case "password":
                                        message.arg1 = 212;
                                        message.setData(bundle);
                                        message.sendToTarget();
                                        break;

                                    case "SignUp":
                                        message.arg1 = 1;
                                        bundle.putString("response",response.toString());
                                        message.setData(bundle);
                                        message.sendToTarget();
                                        break;
                                    // arg1 8 with the bundle unchanged, on a freshly obtained
                                    // message.
                                    case "requestOTP":

                                        message = Message.obtain(handler);
                                        message.arg1 = 8;
                                        message.setData(bundle);
                                        message.sendToTarget();
                                        break;
                                    // Any other type, such as Login, Gmail, li or fb, gets arg1 0
                                    // with the response and the login type; a new Bundle stands in
                                    // when none was given.
                                    default:
                                        message.arg1 = 0;
                                        Bundle responseBundle;
                                        if(bundle != null)
                                            responseBundle = bundle;
                                        else
                                            responseBundle = new Bundle();
                                        responseBundle.putString("response",response.toString());
                                        responseBundle.putString("logintype",logintype);
                                        message.setData(responseBundle);
                                        message.sendToTarget();
                                        break;
                                }
                            }
                            else if(status.equals("0"))// this code check when parameter some problem then give message
                            {
                                JSONObject jsonObject;
                                JSONArray jsonArray;
                                String what = null;
                                String why = null;

                                // Reads error.invalidData[0]; a missing key throws JSONException,
                                // which is printed and leaves what (and possibly why) null.
                                try
                                {
                                    jsonObject = response.getJSONObject("error");

                                    jsonArray = jsonObject.getJSONArray("invalidData");

                                    if (jsonArray.length() > 0)
                                    {
                                        jsonObject = jsonArray.getJSONObject(0);
                                        what = jsonObject.getString("what");
                                        why = jsonObject.getString("why");
                                    }
                                }
                                catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // A null what means no usable error entry, so the else branch
                                // sends the generic text.
                                if(what != null) {

                                    Bundle msgBundle;
                                    // Email and Password errors get fixed texts; any other field
                                    // uses the server's why.
                                    switch (what) {

                                        case "Email":
                                            message = Message.obtain(handler);
                                            message.arg1 = 404;
                                            Log.d("error"," -3- Email");
                                            msgBundle = new Bundle();
                                            msgBundle.putString("msg","Invalid email id please try again");
                                            message.setData(msgBundle);
                                            message.sendToTarget();
                                            break;

                                        case "Password":
                                            // During OTP a Password error only shows a toast, and
                                            // the handler receives nothing.
                                            if(logintype.equals("OTP"))
                                            {
                                                Toast.makeText(mContext,"verification failed",Toast.LENGTH_SHORT).show();
                                            }
                                            else
                                            {
                                                message = Message.obtain(handler);
                                                message.arg1 = 404;
                                                Log.d("error"," -4- Password");
                                                msgBundle = new Bundle();
                                                msgBundle.putString("msg","Invalid password please try again");
                                                message.setData(msgBundle);
                                                message.sendToTarget();
                                            }
                                            break;

                                        default:
                                            message = Message.obtain(handler);
                                            message.arg1 = 404;
                                            Log.d("error"," -5- default");
                                            msgBundle = new Bundle();
                                            // why is still null when the entry had "what" but
                                            // getString("why") threw.
                                            if(why == null)
                                                why = login_error_msg;

                                            msgBundle.putString("msg",why);
                                            message.setData(msgBundle);
                                            message.sendToTarget();
                                            break;
                                    }
                                }
                                else
                                {
                                    message = Message.obtain(handler);
                                    message.arg1 = 404;
                                    Log.d("error"," -6- else condition");

                                    Bundle msgBundle = new Bundle();
                                    msgBundle.putString("msg",login_error_msg);
                                    message.setData(msgBundle);
                                    message.sendToTarget();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Same dismissal guard as the success path.
                if( !((Activity)mContext).isFinishing() ) {

                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
                // Concatenating with "" turns a null error message into the text "null" rather
                // than throwing.
                Toast.makeText(mContext,""+ error.getMessage(), Toast.LENGTH_LONG).show();

                // A network or HTTP failure is reported the same way as an unexplained server
                // error: arg1 404 with the generic text.
                Message message = Message.obtain(handler);
                message.arg1 = 404;
                Log.d("error"," -6- else condition");

                Bundle msgBundle = new Bundle();
                msgBundle.putString("msg",login_error_msg);
                message.setData(msgBundle);
                message.sendToTarget();
            }
        });
        // The request runs on the app's shared queue, and the dialog stays up until one of the
        // callbacks above runs.
        AppController.getInstance().addToRequestQueue(req);
    }

}
