package com.valvinia.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

/**
 * Registered by AppController for connectivity changes: when the device goes offline the user is
 * told at once, whatever screen is open.
 */
public class InternetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && !ConnectionProvider.isConnectingToInternet(context)) {
            Toast.makeText(context, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
