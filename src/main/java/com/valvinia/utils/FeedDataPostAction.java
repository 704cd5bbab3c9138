/*
 * Builds and sends feed-related POST requests for posting to an event, acting on feeds, replays,
 * replay comments and feedback, and deleting a feed, then reports the outcome to a caller's
 * Handler. The constructor captures the context, the handler, a Bundle of inputs and the current
 * user's id. saveDataToAuth turns that Bundle into form fields via params, may show a blocking
 * progress dialog, and hands a CustomRequest tagged with its keyword to AppController's request
 * queue. A reply with status code "1" reaches the handler with arg1 0 and the reply added to the
 * Bundle. Code "0", malformed JSON and network errors send arg1 404, and some validation failures
 * show a dialog instead.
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
import com.valvinia.feed.activity.PostEventFeed;
import com.valvinia.user.activity.EditProfileScreen;
import com.valvinia.utils.network.CustomRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedDataPostAction {

    /**
     * Text put under "msg" in every arg1 404 message sent to the handler.
     */
    final String login_error_msg = "Something went wrong please try again";
    /**
     * First invalidData entry of a code "0" reply; as fields they keep their values between calls
     * on the same instance.
     */
    String what, why;
    /**
     * Created only when the context is a PostEventFeed, so it stays null for other contexts.
     */
    private ProgressDialog pDialog;
    Handler handler;
    Context mContext;
    String UserId, UserEncodeKey, appVersion;
    /**
     * Supplies request inputs to params and, on success, is also the Bundle handed to the handler.
     */
    Bundle bundle;


    public FeedDataPostAction(Context context, Handler handler, Bundle bundle) {
        this.mContext = context;
        this.handler = handler;
        this.bundle = bundle;
        try {
            // If no user is returned or the lookup throws, UserId and UserEncodeKey stay null, and
            // params then stores a null "user" value.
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
     * The keyword picks which Bundle keys become fields, while type decides whether a comment is
     * included and is sent as "type" for action keywords. For example, keyword "feedDelete" with
     * feed_id "42" yields meinfo, source "android", user, published "-1" and id "42". An unknown
     * keyword yields only meinfo and source.
     */
    protected Map<String, String> params(String type, final String keyword) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("meinfo", "YOUR_MEINFO_KEY");
        // source is left out only when type is exactly "feedback"; a null type throws here.
        if (!type.equals("feedback")) {
            params.put("source", "android");
        }
        // A null keyword throws a NullPointerException in this switch.
        switch (keyword) {
            case "feedPost":
                params.put("event", bundle.getString("event_id"));
                params.put("user", UserId);
                // comment and edit_id are added only when non-blank, so an edit sends the existing
                // post's id under "id".
                if (StringChecker.isNotBlank(bundle.getString("comment"))) {
                    params.put("comment", bundle.getString("comment"));
                }
                if (StringChecker.isNotBlank(bundle.getString("edit_id"))) {
                    params.put("id", bundle.getString("edit_id"));
                }
                try {
                // Each media string becomes an indexed field with a PNG data-URI prefix, so two
                // entries give media[0] and media[1]. Any exception is printed and the fields
                // added before it are kept.
                if(bundle.getStringArrayList("media_arr") != null && !bundle.getStringArrayList("media_arr").isEmpty()) {
               for (int index = 0; index < bundle.getStringArrayList("media_arr").size(); index++){
                    params.put("media[" + index + "]", "data:image/png;base64," + bundle.getStringArrayList("media_arr").get(index));
                }
        }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;

            case "feedAction":
                params.put("user", UserId);
                // The comment is added only for type "comment", and then even if the Bundle holds
                // no comment.
                if (type.equals("comment")) {
                    params.put("comment", bundle.getString("comment"));
                }
                params.put("feedId", bundle.getString("feed_id"));
                if (StringChecker.isNotBlank(bundle.getString("edit_id"))) {
                    params.put("id", bundle.getString("edit_id"));
                }
                params.put("type", type);
                break;

            case "feedDelete":
                params.put("user", UserId);
                params.put("published", "-1");
                params.put("id", bundle.getString("feed_id"));
                break;

            case "replayAction":
                // getInt falls back to 0 when video_id is absent, and the empty-string
                // concatenation turns it into text.
                params.put("videoId", bundle.getInt("video_id", 0) + "");
                params.put("user", UserId);
                params.put("type", type);
                if (type.equals("comment")) {
                    params.put("comment", bundle.getString("comment"));
                }
                break;
            case "replayCommentAction":
                params.put("commentId", bundle.getInt("commentId", 0) + "");
                params.put("user", UserId);
                params.put("type", type);
                if (type.equals("comment")) {
                    params.put("comment", bundle.getString("comment"));
                }
                break;

            case "feedbackAction":
                params.put("user", UserId);
                if (type.equals("comment")) {
                    params.put("comment", bundle.getString("comment"));
                }
                params.put("feedbackId", bundle.getString("feedback_id"));
                if (StringChecker.isNotBlank(bundle.getString("edit_id"))) {
                    params.put("id", bundle.getString("edit_id"));
                }
                params.put("type", type);
                break;
        }

        return params;
    }


    /**
     * Shows the wait dialog for PostEventFeed contexts, builds the fields, and queues the request.
     * The listeners below turn the reply into a handler message, a broadcast or a dialog. keyword
     * also serves as the queue tag.
     */
    public void saveDataToAuth(final String keyword, final String type, final String url) {


        if (mContext instanceof PostEventFeed) {
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please Wait...");
            // The dialog is shown unless keyword equals "view" ignoring case; setCancelable still
            // takes effect after show.
            if (!keyword.toLowerCase().equals("view"))
                pDialog.show();
            pDialog.setCancelable(false);
        }

        // The arguments cross over: keyword fills params' type parameter and type drives its
        // switch. So saveDataToAuth("comment", "feedAction", url) builds a feedAction request of
        // type comment.
        Map<String, String> params = params(keyword, type);

        // Walks the media payload in 4000-character chunks; the chunks are not used further
        if (StringChecker.isNotBlank(params.get("media[]"))) {
            for (int i = 0; i <= params.get("media[]").length() / 4000; i++) {
                String a = params.get("media[]").length() > ((i + 1) * 4000) ? params.get("media[]").substring(i * 4000, (i + 1) * 4000) : params.get("media[]").substring(i * 4000, params.get("media[]").length());

            }
        }

        // Only the field names are logged, not their values.
        Log.d("feed_call", "--" + url);
        Log.d("feed_call", "params --" + params.keySet().toString());

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {


                        // The dialog is dismissed only if it exists, is showing and the activity
                        // is not finishing.
                        if (mContext instanceof PostEventFeed) {
                            if (pDialog != null)
                                if (!((PostEventFeed) mContext).isFinishing()) {
                                    if (pDialog.isShowing()) {
                                        pDialog.dismiss();
                                    }
                                }
                        }

                        Log.d("feed_call", "--" + response.toString());

                        if (response != null) {
                            JSONObject json;
                            try {
                                // A missing "status" object throws here, and the catch below
                                // reports arg1 404.
                                json = response.getJSONObject("status");
                                // code is compared as a string; codes other than "1" and "0" send
                                // nothing to the handler.
                                if (json.getString("code").equals("1")) {
                                    Message msg = Message.obtain(handler);
                                    msg.arg1 = 0;
                                    Bundle data;
                                    // Reusing the constructor's Bundle means the handler sees the
                                    // original inputs plus response, action and type, and the
                                    // caller's Bundle is changed in place.
                                    if (bundle != null) {
                                        data = bundle;
                                    } else {
                                        data = new Bundle();
                                    }
                                    data.putString("response", response.toString());
                                    data.putString("action", keyword);
                                    data.putString("type", type);

                                    if (response.has("data")) {
                                        JSONObject object = response.getJSONObject("data");
                                        // upload_feed_id is set only when the reply's data object
                                        // has an id.
                                        if (object.has("id"))
                                            data.putString("upload_feed_id", object.getString("id"));

                                    }
                                    if (response.has("visitor_id")) {
                                        try {
                                            data.putString("visitor_id", response.getString("visitor_id"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    msg.setData(data);
                                    // When type is "feedPost", an "upload_result" broadcast
                                    // carrying event_id goes out before the handler message, and
                                    // its failures are ignored.
                                    if (type.equals("feedPost"))
                                        try {
                                            Intent local = new Intent("upload_result");
                                            local.putExtra("event_id", data.getString("event_id", ""));
                                            mContext.sendBroadcast(local);
                                        } catch (Exception e) {

                                        }

                                    // Message.obtain accepts a null handler, so the message is
                                    // only sent when one exists.
                                    if (handler != null)
                                        msg.sendToTarget();

                                } else if (json.getString("code").equals("0")) {

                                    JSONArray invaliddataArray = null;
                                    try {
                                        // Only the first invalidData entry is read; a parse
                                        // failure is printed and falls through to the checks on
                                        // what.
                                        invaliddataArray = response.getJSONObject("error").getJSONArray("invalidData");


                                        if (invaliddataArray.length() > 0) {
                                            JSONObject obj = invaliddataArray.getJSONObject(0);

                                            what = obj.getString("what");
                                            why = obj.getString("why");

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    if (what != null) {
                                        // country and city open the profile prompt, and
                                        // exceed-limit only shows a dialog. Neither notifies the
                                        // handler, while any other value shows a dialog and also
                                        // sends arg1 404.
                                        switch (what) {
                                            case "country":
                                            case "city":
                                                ShowAlertDialog(keyword);
                                                break;
                                            case "exceed-limit":
                                                new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle)
                                                        .setTitle(what)
                                                        .setMessage(why)
                                                        .show();

                                                break;
                                            default:

                                                new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle)
                                                        .setTitle(what)
                                                        .setMessage(why)
                                                        .show();
                                                Message msg = Message.obtain(handler);
                                                msg.arg1 = 404;
                                                Log.d("error", " -5- default");
                                                Bundle data = new Bundle();
                                                data.putString("msg", login_error_msg);
                                                msg.setData(data);
                                                if (handler != null)
                                                    msg.sendToTarget();
                                                break;
                                        }

                                    } else {

                                        // A code "0" reply without usable invalidData is reported
                                        // as a plain arg1 404.
                                        Message msg = Message.obtain(handler);
                                        msg.arg1 = 404;
                                        Log.d("error", " -6- else condition");
                                        Bundle data = new Bundle();
                                        data.putString("msg", login_error_msg);
                                        msg.setData(data);
                                        if (handler != null)
                                            msg.sendToTarget();

                                    }
                                }
                            } catch (JSONException e) {
                                // Any JSON error while reading a reply, including a non-object
                                // "data", is reported as arg1 404.
                                e.printStackTrace();
                                Message msg = Message.obtain(handler);
                                msg.arg1 = 404;
                                Log.d("error", " -6- else condition");
                                Bundle data = new Bundle();
                                data.putString("msg", login_error_msg);
                                msg.setData(data);
                                if (handler != null)
                                    msg.sendToTarget();
                            }

                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures dismiss the dialog the same way and send arg1 404 when
                // a handler exists.
                if (mContext instanceof PostEventFeed) {
                    if (pDialog != null)
                        if (!((PostEventFeed) mContext).isFinishing()) {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                }
                if (handler != null) {
                    Message msg = Message.obtain(handler);
                    msg.arg1 = 404;
                    Bundle data = new Bundle();
                    data.putString("msg", login_error_msg);
                    msg.setData(data);
                    msg.sendToTarget();
                }
            }

        });
        // Cancelling first means a new call with the same keyword replaces any request still
        // pending under that tag.
        AppController.getInstance().cancelPendingRequests(keyword);
        AppController.getInstance().addToRequestQueue(jsObjRequest, keyword);

    }


    /**
     * Offers to open the profile editor; mContext must be an Activity because both buttons cast
     * it.
     */
    void ShowAlertDialog(final String action) {
        new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle)
                .setTitle("Planning to attend this event?")
                .setMessage("Your basic profile is required to send your request to the organizer")
                .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!((Activity) mContext).isFinishing()) {
                            dialog.dismiss();
                        }
                        // The profile screen is started even when the activity is finishing; only
                        // the dismiss is skipped.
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
