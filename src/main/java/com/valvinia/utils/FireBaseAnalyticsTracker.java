/*
 * Wraps a FirebaseAnalytics instance bound to one activity and turns app actions into Analytics
 * calls: screen tracking, the user id, user properties, and named events whose parameters are
 * packed into a Bundle. Most events use fixed names such as search, share, login or event_actions,
 * while TrackSharedLogs and TrackScanLogs take the event name from the caller.
 */
package com.valvinia.utils;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valvinia.app.AppController;
import com.valvinia.db.User;

public class FireBaseAnalyticsTracker {

    FirebaseAnalytics mFirebaseAnalytics;
    Activity activity;

    /**
     * The activity is kept because setCurrentScreen needs it on every screen report.
     */
    public FireBaseAnalyticsTracker(Activity activity) {
        this.activity = activity;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

    }

    /**
     * Per setCurrentScreen(activity, screenName, screenClassOverride), the first string is sent as
     * the screen name and the second as the screen class override.
     */
    public void TrackFireBaseScreenName(String oldActivity, String newActivity) {
        mFirebaseAnalytics.setCurrentScreen(activity, oldActivity, newActivity);
    }

    /**
     * Takes the user from AppController; a missing user or blank id leaves the Analytics user id
     * as it was.
     */
    public void TrackFireBaseUserId() {

        User mUserObject;
        mUserObject = AppController.getInstance().getUser_2();
        if (mUserObject != null) {
            if (StringChecker.isNotBlank(mUserObject.getUser_id())) {
                mFirebaseAnalytics.setUserId(mUserObject.getUser_id());
            }
        }
    }

    public void TrackFireBaseUserProperties(String key, String value) {
        mFirebaseAnalytics.setUserProperty(key, value);
    }

    public void TrackSearchLogs(String value) {

        Bundle params = new Bundle();
        params.putString("search_term", value);
        mFirebaseAnalytics.logEvent("search", params);
    }

    public void TrackOpenLogs(String value) {

        Bundle params = new Bundle();
        params.putString("source", value);
        mFirebaseAnalytics.logEvent("event_open", params);
    }

    public void TrackAppEventLogs(String value, String source) {

        Bundle params = new Bundle();
        params.putString("action_name", value);
        params.putString("source", source);
        mFirebaseAnalytics.logEvent("event_actions", params);
    }

    public void TrackLeadLogs(String value) {

        Bundle params = new Bundle();
        params.putString("action_name", value);
        mFirebaseAnalytics.logEvent("generate_lead", params);
    }

    /**
     * Sends all three values as string parameters of the share event, whichever are null.
     */
    public void TrackShareLogs(String method, String content_type, String item_id) {

        Bundle params = new Bundle();
        params.putString("content_type", content_type);
        params.putString("item_id", item_id);
        params.putString("method", method);
        mFirebaseAnalytics.logEvent("share", params);
    }

    public void TrackConnectLogs(String value, String source) {

        Bundle params = new Bundle();
        params.putString("action_name", value);
        params.putString("source", source);
        mFirebaseAnalytics.logEvent("user_connections", params);
    }


    public void TrackAppUserLogs(String value, String source) {

        Bundle params = new Bundle();
        params.putString("action_name", value);
        params.putString("source", source);
        mFirebaseAnalytics.logEvent("user_actions", params);
    }

    public void TrackReferralLogs(String value, String campaign_id) {

        Bundle params = new Bundle();
        params.putString("referral_id", value);
        params.putString("campaign_id", campaign_id);
        mFirebaseAnalytics.logEvent("referred_users", params);
    }

    /**
     * sender_id is parsed to an int parameter, so a null or non-numeric string throws
     * NumberFormatException out of this method before anything is logged.
     */
    public void TrackSharedLogs(String value, String sender_id) {

        Bundle params = new Bundle();
        params.putInt("sender_id",Integer.parseInt(sender_id));
        mFirebaseAnalytics.logEvent(value, params);
    }

    /**
     * The caller's string becomes the event name and flag is sent as an int parameter.
     */
    public void TrackScanLogs(String value, int flag) {

        Bundle params = new Bundle();
        params.putInt("flag",flag);
        mFirebaseAnalytics.logEvent(value, params);
    }

    public void TrackLoginLogs(String value) {

        Bundle params = new Bundle();
        params.putString("method",value);
        mFirebaseAnalytics.logEvent("login", params);
    }
}
