/*
 * Sends one POST per call, carrying the current user's id and key, to the server's auth endpoint
 * and reports the outcome to a Handler supplied by the caller. The constructor keeps the Context,
 * Handler and input Bundle, and reads the user once. params turns an action string and a type
 * string into form fields, taking the per-type values from that Bundle. saveDataToAuth builds
 * those fields, queues the request tagged with the action, and on reply posts a Message whose arg1
 * code depends on the type and the outcome, with the reply attached to the same Bundle. Validation
 * failures from the server can also raise toasts or dialogs, and ShowAlertDialog offers a way to
 * the profile editor.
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
import android.widget.Toast;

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

public class ActionToServerAuthCall {

    String urlheader = "http://api.eventora.example/index.php/v2/auth/";
    /**
     * mContext must be an Activity, because the reply, error and dialog code cast it to Activity
     * to check isFinishing before touching any dialog.
     */
    Context mContext;
    /**
     * Outcomes reach the caller as Messages obtained for this Handler and told apart by arg1.
     * Callers switch on arg1 and read the Bundle from getData.
     */
    Handler handler;
    /**
     * These stay null when there is no current user or reading the user throws. params still sends
     * the user field, which string concatenation then builds as encode_null_null.
     */
    String UserId, UserEncodeKey;
    /**
     * This object is both input and output. params reads the per-type keys from it, and the reply
     * callbacks add response and action keys to this same object before attaching it to the
     * Message, so the caller's Bundle is changed in place.
     */
    Bundle bundle;
    /**
     * This text goes under the msg key with every arg1 404 message, whether it comes from a
     * network error or from an unrecognised failure.
     */
    final String login_error_msg = "Something went wrong please try again";
    String query;
    /**
     * These hold the first invalidData entry of the latest status-0 reply. As fields they keep
     * their values between calls on the same instance, so a later failure whose error object
     * cannot be parsed is handled with the earlier what and why.
     */
    String what, why;
    String appVersion;
    /**
     * The user is read only here, so this instance does not see a login or logout that happens
     * later. Any exception from the lookup is printed and swallowed, so construction still
     * succeeds.
     */
    public ActionToServerAuthCall(Context mContext, Handler handler, Bundle bundle) {
        this.mContext = mContext;
        this.handler = handler;
        this.bundle = bundle;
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
     * Builds the form fields in a fresh HashMap: first the common fields, then the per-type fields
     * read from bundle. A later put replaces an earlier one, which is how several types override
     * the default source. Both arguments must be non-null, since action.equals and the string
     * switch throw NullPointerException on null. An unknown type yields only the common fields.
     * Example: UserId 17, key k, action going and type register give user encode_17_k, source
     * android, action going, attendFlag 1, feedback_source 40 and event_id from the bundle.
     */
    protected Map<String, String> params(String action, String type){
        Map<String, String> params = new HashMap<String, String>();
        params.put("meinfo", "MEINFO_KEY_PLACEHOLDER");
        // The test is on the action argument, not on type. Feedback types called with another
        // action still get source android here, then overwrite it with their own value in the
        // switch.
        if(!action.equals("feedback"))
        params.put("source", "android");
        params.put("user", "encode_" + UserId + "_" + UserEncodeKey);
        switch (type) {
            // Ignores the action argument and sends a fixed updateAttend with published -1 for the
            // bundle's event_id.
            case "remove_bookmarked":
                params.put("published", "-1");
                params.put("action", "updateAttend");
                params.put("event_id", bundle.getString("event_id"));
                break;
            case "register":
                // The action is lowercased, so Going and going send the same value, and both add
                // feedback_source 40 below.
                params.put("action", action.toLowerCase());
                params.put("attendFlag", "1");
                if (action.toLowerCase().equals("going"))
                    params.put("feedback_source", "40");
                params.put("event_id", bundle.getString("event_id"));
                break;
            case "community_register":
                params.put("action", action.toLowerCase());
                params.put("attendFlag", "1");
                // This replaces the source android set above, because HashMap.put overwrites the
                // earlier value.
                params.put("source", "android-community");
                params.put("event_id", bundle.getString("event_id"));
                break;
            case "connect":
                // Unlike register, connect sends the action as given, without lowercasing.
                params.put("action", action);
                params.put("receiver", bundle.getString("connection_id"));
                params.put("attendFlag", "1");
                params.put("event_id", bundle.getString("event_id"));
                params.put("connectStatus", "0");
                // meetingTime is left out entirely when timing is missing or blank, rather than
                // sent empty.
                if (StringChecker.isNotBlank(bundle.getString("timing")))
                    params.put("meetingTime", bundle.getString("timing"));
                break;
            case "connect_active":
                params.put("action", action);
                params.put("receiver", bundle.getString("connection_id"));
                // Sends event_id 0 and attendFlag false as fixed values instead of reading them
                // from bundle.
                params.put("event_id", "0");
                params.put("connectStatus", "0");
                params.put("attendFlag", "false");
                break;
            case "follow":
                // Sends the fixed action speaker and takes the id from the connection_id key, the
                // same key connect uses for receiver.
                params.put("action", "speaker");
                params.put("speaker_id", bundle.getString("connection_id"));
                break;
            case "accept":
                params.put("action", action);
                params.put("status", "1");
                params.put("connection_id", bundle.getString("accept_id"));
                break;
            case "facebookId":
                // The two social-profile types both read profile_id and metadata and differ only
                // in the name of the id field.
                params.put("facebookId", bundle.getString("profile_id"));
                params.put("metadata", bundle.getString("metadata"));
                params.put("action", action);
                break;
            case "linkedIn":
                params.put("linkedinId", bundle.getString("profile_id"));
                params.put("metadata", bundle.getString("metadata"));
                params.put("action", action);
                break;
            case "check_in":
                // check_in, advance_check_in and at_location all send updateAttend with the
                // bundle's event_id. They differ in which of checkIn and atLocation they send,
                // each read as a string flag from bundle.
                params.put("event_id", bundle.getString("event_id"));
                params.put("action", "updateAttend");
                params.put("checkInSource", "android");
                params.put("checkIn", bundle.getString("check_in_flag"));
                break;
            case "advance_check_in":
                params.put("event_id", bundle.getString("event_id"));
                params.put("action", "updateAttend");
                params.put("atLocation", bundle.getString("location_flag"));
                params.put("checkIn", bundle.getString("check_in_advance_flag"));
                break;
            case "at_location":
                params.put("event_id", bundle.getString("event_id"));
                params.put("action", "updateAttend");
                params.put("atLocation", bundle.getString("location_flag"));
                break;
            case "showme":
                // showme and introduceme both reuse the signup action, and each sends one setting
                // from bundle.
                params.put("action", "signup");
                params.put("showme", bundle.getString("showmevalue"));
                break;
            case "introduceme":
                params.put("action", "signup");
                params.put("introduceme", bundle.getString("introducevalue"));
                break;
            case "product":
                // The three interest types follow one pattern: a fixed interest name, the value
                // from industryValue in every case, and confirm from confirmValue.
                params.put("action", "userInterest");
                params.put("interest", "product");
                params.put("interestValue", bundle.getString("industryValue"));
                params.put("confirm", bundle.getString("confirmValue"));
                break;
            case "industry":
                params.put("action", "userInterest");
                params.put("interest", "industry");
                params.put("interestValue", bundle.getString("industryValue"));
                params.put("confirm", bundle.getString("confirmValue"));
                break;
            case "opportunity":
                params.put("action", "userInterest");
                params.put("interest", "opportunity");
                params.put("interestValue", bundle.getString("industryValue"));
                params.put("confirm", bundle.getString("confirmValue"));
                break;
            case "exhibitor_bookmark":
                // status is 2 for the bookmark type and 1 for the meeting type, and the meeting
                // type also sends the meet_date string.
                params.put("action", action.toLowerCase());
                params.put("exhibitor", bundle.getString("exhibitor_id"));
                params.put("status", "2");
                params.put("source", "android");
                break;
            case "exhibitor_meeting":
                params.put("action", action.toLowerCase());
                params.put("exhibitor", bundle.getString("exhibitor_id"));
                params.put("source", "android");
                params.put("status", "1");
                params.put("meeting", bundle.getString("meet_date"));
                break;
            case "enquiry_brochure":
                params.put("action", action.toLowerCase());
                // The exhibitor id goes out as a generic entity_id with entity_type exhibitor.
                params.put("entity_id", bundle.getString("exhibitor_id"));
                params.put("entity_type", "exhibitor");
                params.put("source", "android");
                break;
            case "mobileVerify":
                params.put("phone", bundle.getString("mobile_number"));
                params.put("phoneCode", bundle.getString("phone_code"));
                // phoneVerified is always sent as 1, together with the number and its code.
                params.put("phoneVerified", "1");
                params.put("action", action);
                break;
            case "random_edition_action":
                // random_edition_action and past_edition_action send identical fields. Only the
                // reply handler tells them apart, posting arg1 141 or 140.
                params.put("action", action.toLowerCase());
                params.put("attendFlag", "1");
                params.put("event_id", bundle.getString("event_id"));
                params.put("eventEditionId", bundle.getString("event_edition"));
                break;
            case "past_edition_action":
                params.put("action", action.toLowerCase());
                params.put("attendFlag", "1");
                params.put("event_id", bundle.getString("event_id"));
                params.put("eventEditionId", bundle.getString("event_edition"));
                break;
            case "website":
                params.put("action", action.toLowerCase());
                params.put("attendFlag", "1");
                params.put("event_id", bundle.getString("event_id"));
                break;
            case "venue_follow":
                // The id gets the entity kind as a prefix, so venue_id 55 becomes venue_55, and a
                // missing key concatenates as venue_null.
                params.put("entity", "venue_" + bundle.getString("venue_id"));
                params.put("status", "1");
                params.put("action", "venue_follow");
                break;
            case "company_follow":
                params.put("entity", "company_" + bundle.getString("company_id"));
                params.put("status", "1");
                params.put("action", "company_follow");
                break;
            case "feedback_did_not_go":
                //0 for did not go
                params.put("source", "43");
                params.put("action", "feedback");
                params.put("event_id", bundle.getString("event_id"));
                params.put("feedback_type", "post_event");
                params.put("edition_id", bundle.getString("event_edition"));
                // Bundle.getInt returns 0 for a missing key, so question is sent only when a
                // non-zero answer id was stored. A stored 0 and a missing key are treated alike.
                if (bundle.getInt("event_answer_not_visited") != 0)
                    params.put("question", String.valueOf(bundle.getInt("event_answer_not_visited")));
                params.put("visited", "0");
                break;
            case "feedback_event_answer":
                params.put("source", "43");
                params.put("action", "feedback");
                params.put("event_id", bundle.getString("event_id"));
                params.put("feedback_type", "post_event");
                params.put("edition_id", bundle.getString("event_edition"));
                // The event, venue and organiser answer types differ only in which int key
                // supplies question and in the type label. Unlike did-not-go, these types send
                // question even when getInt yields 0 for an absent key.
                params.put("question", String.valueOf(bundle.getInt("event_question_id")));
                params.put("type", "event");
                params.put("visited", "1");
                break;


            case "feedback_venue_answer":
                params.put("source", "43");
                params.put("action", "feedback");
                params.put("event_id", bundle.getString("event_id"));
                params.put("feedback_type", "post_event");
                params.put("edition_id", bundle.getString("event_edition"));
                params.put("question", String.valueOf(bundle.getInt("venue_question_id")));
                params.put("type", "venue");
                params.put("visited", "1");
                break;

            case "feedback_org_answer":
                params.put("source", "43");
                params.put("action", "feedback");
                params.put("event_id", bundle.getString("event_id"));
                params.put("feedback_type", "post_event");
                params.put("edition_id", bundle.getString("event_edition"));
                params.put("question", String.valueOf(bundle.getInt("organiser_question_id")));
                params.put("type", "organizer");
                params.put("visited", "1");
                break;

            case "post_feedback":
                params.put("source", "43");
                params.put("action", "feedback");
                params.put("event_id", bundle.getString("event_id"));
                params.put("feedback_type", "post_event");
                params.put("edition_id", bundle.getString("event_edition"));
                // rating is skipped when blank, so a post_feedback without a rating still sends
                // visited 1.
                if (StringChecker.isNotBlank(bundle.getString("event_rating")))
                    params.put("rating", bundle.getString("event_rating"));
                params.put("visited", "1");
                break;

            case "pre_feedback":
                params.put("source", "40");
                params.put("action", "feedback");
                params.put("event_id", bundle.getString("event_id"));
                params.put("feedback_type", "pre_event");
                params.put("edition_id", bundle.getString("event_edition"));
                // Here visited comes from bundle, while the post-event answer types fix it at 1.
                params.put("visited", bundle.getString("visited"));
                break;
            case "post_feedback_msg":
                params.put("source", "43");
                params.put("action", "feedback");
                params.put("event_id", bundle.getString("event_id"));
                params.put("feedback_type", "post_event");
                params.put("edition_id", bundle.getString("event_edition"));
                // Blank entries are skipped, but each kept entry keeps its array index, so images
                // a, blank, c become media[0] and media[2] with no media[1]. The reply handler
                // later removes feedback_images from bundle.
                if (bundle.getStringArray("feedback_images") != null) {
                    String[] medias = bundle.getStringArray("feedback_images");
                    for (int i = 0; i < medias.length; i++) {
                        if (StringChecker.isNotBlank(medias[i])) {
                            params.put("media[" + i + "]", medias[i]);
                        }
                    }
                }
                params.put("message", bundle.getString("message"));
                params.put("visited", bundle.getString("visited"));
                break;

            case "comeback_feedback":
                params.put("source", "43");
                params.put("action", "feedback");
                params.put("event_id", bundle.getString("event_id"));
                params.put("feedback_type", "post_event");
                params.put("edition_id", bundle.getString("event_edition"));
                params.put("comeback", bundle.getString("comeback"));
                break;


            case "stall":
                // The sent action comes from the bundle's event_action key. For this type, params
                // uses the action argument only in the source check above.
                params.put("action", bundle.getString("event_action"));
                params.put("source", "android_stall");
                params.put("attendFlag", "1");
                params.put("event_id", bundle.getString("event_id"));
                break;

            case "connect_qr":
                params.put("action", action);
                params.put("receiver", bundle.getString("connection_id"));
                params.put("attendFlag", "1");
                params.put("source","android_qr");
                params.put("event_id", bundle.getString("event_id"));
                params.put("connectStatus", "0");
                break;

            case "removeLinkedIn":
                // These two types send only the common fields plus a single flag, with no action
                // field.
                params.put("removeLinkedIn", "1");
                break;
            case "removeFacebook":
                params.put("removeFacebook", "1");
                break;


            case "pre_register":
                // Always sends going with feedback_source 40, whatever action was passed, unlike
                // register, which lowercases the given action.
                params.put("action", "going");
                params.put("attendFlag", "1");
                params.put("feedback_source", "40");
                params.put("event_id", bundle.getString("event_id"));
                break;
        }
        return params;
    }

    /**
     * Returns once the request is queued, and the listeners run later when the reply arrives. For
     * each reply: status 1 posts a type-specific arg1 code. Status 0 posts 111 and may follow it
     * with 404 or a second message. Any other status, or a null reply, posts nothing. A network
     * error posts 404.
     */
    public void saveDataToAuth(final String action, final String type) {
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Please Wait...");
        // at_location calls run without a visible dialog. The dialog object still exists, so the
        // callbacks' isShowing checks simply find it hidden.
        if (!type.equals("at_location")) {
            pDialog.show();
        }
        pDialog.setCancelable(false);
        // The map is built once, before the request is created, so later changes to bundle do not
        // change what is sent.
        final Map<String, String> params = params(action, type);

        System.out.println("It is in SaveDataToAuth" + "https://api.eventora.example/index.php/v2/auth");
        // Only the parameter names are printed, the values carry the user's key
        System.out.println("paraaaaaaaaaa " + params.keySet());
        // Success and validation failure are both read from the JSON body. An HTTP or network
        // error goes to the ErrorListener instead.
        CustomRequest movieReq = new CustomRequest(Request.Method.POST, "https://api.eventora.example/index.php/v2/auth", params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog closes here, before the status is read, so it is also
                        // dismissed for replies whose status matches neither branch.
                        if(!((Activity)mContext).isFinishing())
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                        Log.d("action_param", " --response  " + response);
                        String status = "";
                        if (response != null) {
                            // optString gives an empty string when status is missing, which
                            // matches neither branch, so such a reply posts no message.
                            status = response.optString("status");
                            if (status.equals("1")) {
                                // The Message comes from the pool for this handler. Exactly one
                                // case below fills it and sends it with sendToTarget.
                                Message msg = Message.obtain(handler);
                                switch (type) {
                                    case "past_edition_action":
                                        // The edition types also pass the whole bundle to
                                        // EventActionCallback.SaveEventActionData, after the
                                        // handler message has been posted.
                                        msg.arg1 = 140;
                                        Bundle pastEditionBundle;
                                        // Reusing bundle puts response and action into the
                                        // caller's own object, which the handler then receives. A
                                        // new Bundle is used only when none was given, and the
                                        // other cases follow this same pattern.
                                        if (bundle != null)
                                            pastEditionBundle = bundle;
                                        else
                                            pastEditionBundle = new Bundle();
                                        pastEditionBundle.putString("response", response.toString());
                                        pastEditionBundle.putString("action", action);
                                        msg.setData(pastEditionBundle);
                                        msg.sendToTarget();
                                        EventActionCallback.SaveEventActionData(mContext,pastEditionBundle);
                                        break;
                                    case "random_edition_action":
                                        msg.arg1 = 141;
                                        Bundle randomEditionBundle;
                                        if (bundle != null)
                                            randomEditionBundle = bundle;
                                        else
                                            randomEditionBundle = new Bundle();
                                        randomEditionBundle.putString("response", response.toString());
                                        randomEditionBundle.putString("action", action);
                                        msg.setData(randomEditionBundle);
                                        msg.sendToTarget();
                                        EventActionCallback.SaveEventActionData(mContext,randomEditionBundle);
                                        break;
                                    case "website":
                                        // website, post_feedback, check_in, advance_check_in and
                                        // pre_register each post their own arg1 code with the same
                                        // bundle contents and nothing else.
                                        msg.arg1 = 12;
                                        Bundle websiteBundle;
                                        if (bundle != null)
                                            websiteBundle = bundle;
                                        else
                                            websiteBundle = new Bundle();
                                        websiteBundle.putString("response", response.toString());
                                        websiteBundle.putString("action", action);
                                        msg.setData(websiteBundle);
                                        msg.sendToTarget();
                                        break;
                                    case "post_feedback":
                                        msg.arg1 = 1;
                                        Bundle postFeedbackBundle;
                                        if (bundle != null)
                                            postFeedbackBundle = bundle;
                                        else
                                            postFeedbackBundle = new Bundle();
                                        postFeedbackBundle.putString("response", response.toString());
                                        postFeedbackBundle.putString("action", action);
                                        msg.setData(postFeedbackBundle);
                                        msg.sendToTarget();
                                        break;

                                    case "post_feedback_msg":
                                        // arg1 2 is also used by accept, and 3 by both
                                        // feedback_did_not_go and follow, so a handler shared
                                        // between those types must also read the action string.
                                        msg.arg1 = 2;
                                        Bundle feedbackMessageBundle;
                                        if (bundle != null) {
                                            feedbackMessageBundle = bundle;

                                            // Removing the image array means that if this instance
                                            // is called again for post_feedback_msg, it sends no
                                            // media fields.
                                            if (bundle.containsKey("feedback_images")) {
                                                bundle.remove("feedback_images");
                                            }
                                        } else
                                            feedbackMessageBundle = new Bundle();
                                        feedbackMessageBundle.putString("response", response.toString());
                                        feedbackMessageBundle.putString("action", action);
                                        msg.setData(feedbackMessageBundle);
                                        msg.sendToTarget();
                                        break;
                                    case "feedback_did_not_go":
                                        msg.arg1 = 3;
                                        Bundle didNotGoBundle;
                                        if (bundle != null)
                                            didNotGoBundle = bundle;
                                        else
                                            didNotGoBundle = new Bundle();
                                        didNotGoBundle.putString("response", response.toString());
                                        didNotGoBundle.putString("action", action);
                                        msg.setData(didNotGoBundle);
                                        msg.sendToTarget();
                                        break;
                                    case "check_in":
                                        msg.arg1 = 132;
                                        Bundle checkInBundle;
                                        if (bundle != null)
                                            checkInBundle = bundle;
                                        else
                                            checkInBundle = new Bundle();
                                        checkInBundle.putString("response", response.toString());
                                        checkInBundle.putString("action", action);
                                        msg.setData(checkInBundle);
                                        msg.sendToTarget();
                                        break;
                                    case "advance_check_in":
                                        msg.arg1 = 133;
                                        Bundle advanceCheckInBundle;
                                        if (bundle != null)
                                            advanceCheckInBundle = bundle;
                                        else
                                            advanceCheckInBundle = new Bundle();
                                        advanceCheckInBundle.putString("response", response.toString());
                                        advanceCheckInBundle.putString("action", action);
                                        msg.setData(advanceCheckInBundle);
                                        msg.sendToTarget();
                                        break;
                                    case "pre_register":
                                        msg.arg1 = 90;
                                        Bundle preRegisterBundle;
                                        if (bundle != null)
                                            preRegisterBundle = bundle;
                                        else
                                            preRegisterBundle = new Bundle();
                                        preRegisterBundle.putString("response", response.toString());
                                        preRegisterBundle.putString("action", action);
                                        msg.setData(preRegisterBundle);
                                        msg.sendToTarget();
                                        break;
                                    case "accept":
                                        msg.arg1 = 2;
                                        Bundle acceptBundle;
                                        if (bundle != null)
                                            acceptBundle = bundle;
                                        else
                                            acceptBundle = new Bundle();
                                        acceptBundle.putString("response", response.toString());
                                        acceptBundle.putString("action", action);
                                        msg.setData(acceptBundle);
                                        msg.sendToTarget();
                                        break;
                                    case "follow":
                                        msg.arg1 = 3;
                                        Bundle followBundle;
                                        if (bundle != null)
                                            followBundle = bundle;
                                        else
                                            followBundle = new Bundle();
                                        followBundle.putString("response", response.toString());
                                        followBundle.putString("action", action);
                                        msg.setData(followBundle);
                                        msg.sendToTarget();
                                        break;
                                    default:
                                        // All other types, including register, community_register,
                                        // connect and the interest types, post arg1 0.
                                        msg.arg1 = 0;
                                        Bundle resultBundle;
                                        if (bundle != null)
                                            resultBundle = bundle;
                                        else
                                            resultBundle = new Bundle();
                                        resultBundle.putString("response", response.toString());
                                        resultBundle.putString("action", action);

                                        // visitor_id is added to the handler's bundle only when
                                        // the reply contains that key.
                                        if(response.has("visitor_id")){
                                            try {
                                                resultBundle.putString("visitor_id",response.getString("visitor_id"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        msg.setData(resultBundle);
                                        msg.sendToTarget();

                                        // register and community_register also pass a fresh Bundle
                                        // to EventActionCallback.SaveEventActionData, holding
                                        // event_id, edition_id taken from event_edition, and
                                        // user_action. interest is stored as interested, and any
                                        // other action is stored as passed, so Going keeps its
                                        // capital even though the server received going.
                                        if(type.equals("register") || type.equals("community_register")){
                                            Bundle eventActionBundle = new Bundle();
                                            eventActionBundle.putString("event_id",bundle.getString("event_id"));
                                            eventActionBundle.putString("edition_id",bundle.getString("event_edition"));
                                            if(action.equals("interest")){
                                                eventActionBundle.putString("user_action","interested");
                                            }else{
                                                eventActionBundle.putString("user_action",action);

                                            }

                                            EventActionCallback.SaveEventActionData(mContext,eventActionBundle);

                                        }

                                        break;

                                }

                            } else if (status.equals("0")) {
                                // Only the first invalidData entry is read. If error or
                                // invalidData is missing, the JSONException is printed and what
                                // keeps its previous value, which is null on a fresh instance.
                                try {

                                    JSONArray jsonArray = response.getJSONObject("error").getJSONArray("invalidData");
                                    if (jsonArray.length() > 0) {
                                        JSONObject invalidData = jsonArray.getJSONObject(0);
                                        what = invalidData.getString("what");
                                        why = invalidData.getString("why");
                                        Log.d("error", " -2- " + what + "\n" + why);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // For every status-0 reply, the 111 message goes out first with
                                // the reply attached, whatever what holds. The dialogs and extra
                                // messages below come after it.
                                Message msg = Message.obtain(handler);
                                msg.arg1 = 111;
                                Bundle failureBundle;
                                if (bundle != null)
                                    failureBundle = bundle;
                                else
                                    failureBundle = new Bundle();
                                failureBundle.putString("response", response.toString());
                                failureBundle.putString("action", action);
                                msg.setData(failureBundle);
                                msg.sendToTarget();
                                // A null what, meaning no entry could be parsed on a fresh
                                // instance, falls to the else branch, which posts 404 with the
                                // fixed error text.
                                if (what != null) {
                                    switch (what) {
                                        case "user_id":
                                            // The finishing check guards only the dialog, and the
                                            // break runs either way.
                                            if (!((Activity) mContext).isFinishing())
                                            new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle)
                                                    .setTitle("Login | Sign-up")
                                                    .setMessage("You need a Eventora account \nto continue")
                                                    .setPositiveButton("okay", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }).show();
                                            break;
                                        case "event_id":
                                            // An event_id error only shows a toast, and no message
                                            // follows the 111.
                                            Toast.makeText(mContext, "You are not registered for this event", Toast.LENGTH_LONG).show();
                                            break;
                                        // city and country errors both open the profile prompt,
                                        // whatever the type.
                                        case "city":
                                            ShowAlertDialog(action);
                                            break;
                                        case "country":
                                            ShowAlertDialog(action);
                                            break;

                                        case "phone":
                                            // For register, a phone error opens the profile
                                            // prompt. For other types, the server's what and why
                                            // are shown in a toast.
                                            if (type.equals("register")) {
                                                ShowAlertDialog(action);
                                            } else {
                                                Toast.makeText(mContext, what + " : " + why, Toast.LENGTH_LONG).show();

                                                // When the context is PostEventFeed, a second
                                                // message with arg1 0, the same code a default-case
                                                // success posts, follows the 111. It carries the
                                                // same bundle, response, action and visitor_id that
                                                // such a success would.
                                                if(mContext instanceof PostEventFeed){
                                                    Message msgForFeed = Message.obtain(handler);
                                                    msgForFeed.arg1 = 0;
                                                    Bundle bundleForFeed;
                                                    if (bundle != null)
                                                        bundleForFeed = bundle;
                                                    else
                                                        bundleForFeed = new Bundle();
                                                    bundleForFeed.putString("response", response.toString());
                                                    bundleForFeed.putString("action", action);
                                                    if(response.has("visitor_id")){
                                                        try {
                                                            bundleForFeed.putString("visitor_id",response.getString("visitor_id"));
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    msgForFeed.setData(bundleForFeed);
                                                    msgForFeed.sendToTarget();
                                                }

                                            }
                                            break;
                                        case "exceed-limit":
                                            // Shows the server's what as the title and why as the
                                            // body, with no buttons.
                                            if (!((Activity) mContext).isFinishing())
                                            new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle)
                                                    .setTitle(what)
                                                    .setMessage(why)
                                                    .show();
                                            break;
                                        default:
                                            // Any other what posts 404 in addition to 111, after
                                            // showing either the profile prompt for register or
                                            // the server text for other types.
                                            if (type.equals("register")) {
                                                ShowAlertDialog(action);
                                            } else if (!((Activity) mContext).isFinishing()) {
                                                new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle)
                                                        .setTitle(what)
                                                        .setMessage(why)
                                                        .show();
                                            }
                                            // msgq carries only msg and action, not the caller's
                                            // bundle.
                                            Message msgq = Message.obtain(handler);
                                            msgq.arg1 = 404;
                                            Bundle bundleq = new Bundle();
                                            bundleq.putString("msg", login_error_msg);
                                            bundleq.putString("action", action);
                                            msgq.setData(bundleq);
                                            msgq.sendToTarget();
                                            break;

                                    }
                                } else {
                                    Message msgw = Message.obtain(handler);
                                    msgw.arg1 = 404;
                                    Log.d("error", " -6- else condition" + response.toString());
                                    Bundle bundlew = new Bundle();
                                    bundlew.putString("msg", login_error_msg);
                                    bundlew.putString("action", action);
                                    msgw.setData(bundlew);
                                    msgw.sendToTarget();

                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            // Network and HTTP failures post 404 with only the fixed message. Unlike the other
            // 404s, this Bundle has no action key, so a handler cannot read from it which call
            // failed.
            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                if(!((Activity)mContext).isFinishing())
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                Message msg = Message.obtain(handler);
                msg.arg1 = 404;
                Log.d("error", " -7- else condition  "+error.getMessage());
                Bundle errorBundle = new Bundle();
                errorBundle.putString("msg", login_error_msg);
                msg.setData(errorBundle);
                msg.sendToTarget();
            }
        });


        // Cancelling Request
        AppController.getInstance().cancelPendingRequests(action);
        // The request is tagged with action, the same value just passed to cancelPendingRequests.
        // Because the cancel runs before this add, whatever it drops by that tag cannot include
        // the new request.
        AppController.getInstance().addToRequestQueue(movieReq, action);
    }

    /**
     * Prompts the user to complete their profile: Proceed opens EditProfileScreen and Cancel only
     * closes the dialog. Nothing is posted to the handler from here, and nothing is shown when the
     * context is null or its Activity is finishing.
     */
    void ShowAlertDialog(final String action) {
        if(mContext != null && !((Activity) mContext).isFinishing()){
            new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle)
                    .setTitle("Planning to attend this event?")
                    .setMessage("Your basic profile is required to send your request to the organizer")
                    .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is dismissed only while the Activity is alive, but the
                            // profile screen is started either way.
                            if(!((Activity)mContext).isFinishing()){
                                dialog.dismiss();
                            }
                            Intent loginAgain = new Intent(mContext, EditProfileScreen.class);
                            mContext.startActivity(loginAgain);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(!((Activity)mContext).isFinishing())
                                dialog.dismiss();
                        }
                    })
                    .show();
        }


    }


}
