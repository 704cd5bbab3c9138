package com.valvinia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class EventActionCallback {

    /**
     * Stores user_action under the event id and under the edition id, each in its own preferences
     * file, overwriting any earlier action. The edition entry is written only when edition_id is present.
     */
    public static void SaveEventActionData(Context context, Bundle bundle){
        if (bundle!=null&& StringChecker.isNotBlank( bundle.getString("event_id"))) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("user_event_detail", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                SharedPreferences.Editor sharedPref = sharedPreferences.edit();
                // A null user_action removes the stored entry.
                sharedPref.putString(bundle.getString("event_id"), bundle.getString("user_action"));
                // apply() writes to disk asynchronously; the in-memory value is visible at once.
                sharedPref.apply();
            }
            SharedPreferences joinSharedPreferences = context.getSharedPreferences("user_edition_detail", Context.MODE_PRIVATE);
            if (joinSharedPreferences != null && StringChecker.isNotBlank(bundle.getString("edition_id"))) {
                SharedPreferences.Editor joinSharedPref = joinSharedPreferences.edit();
                joinSharedPref.putString(bundle.getString("edition_id"), bundle.getString("user_action"));
                joinSharedPref.apply();
            }
        }

    }

}
