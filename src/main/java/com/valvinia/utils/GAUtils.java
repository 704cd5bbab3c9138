/*
 * Collects static hooks for campaign, click, search, screen, parse and exception events, each
 * taking a context plus an intent or an event string. Every method body is empty, so calls return
 * without recording anything.
 */
package com.valvinia.utils;

import android.content.Context;
import android.content.Intent;

public class GAUtils {

    private static final String CAMPAIGN_SOURCE_PARAM = "utm_source";
    private static final String GA_PROPERTY_ID = "UA-XXXXXXXX-X";

    /**
     * The private constructor prevents instances, so the class is reached only through its static
     * methods.
     */
    private GAUtils() {
    }

    public static void sendCampaign(Context context, Intent intent) {}

    public static void pushClickEvent(Context context, String event) {}

    public static void pushSearchEvent(Context context, String event) {}

    public static void pushTrendingClickEvent(Context context, String event) {}

    public static void pushEvent(final Context context, final String event) {}

    public static void pushConnectEvent(final Context context, final String event) {}

    public static void pushOpenScreenEvent(final Context context, final String event) {}

    public static void pushCloseScreenEvent(final Context context, final String event) {}

    public static void pushVisitorCardViewEvent(final Context context, final String event) {}

    public static void pushEditClickEvent(final Context context, final String event) {}

    public static void pushParseEvent(final Context context, final String event) {}

    public static void PushException(final Context context, final String event) {}

    public static void APPEXCEPTION(final Context context, final String event) {}

}
