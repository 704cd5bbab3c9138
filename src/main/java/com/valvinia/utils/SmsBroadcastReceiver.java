/*
 * Listens for incoming SMS and passes the text to a registered listener when it contains a fixed
 * condition substring. The body parts of a multi-part message are joined in arrival order before
 * the check. On KITKAT and later, the platform's Telephony helper decodes the intent; on older
 * releases, the raw "pdus" extra is parsed. setListener supplies the single listener, and a match
 * that arrives with no listener set is dropped.
 */
package com.valvinia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Log;

public class SmsBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "SmsBroadcastReceiver";
    private final String serviceProviderNumber = "AB1234";
    /**
     * Substring that a received text must contain before it reaches the listener. The match is
     * case-sensitive.
     */
    private final String serviceProviderSmsCondition = "10times";
    private SmsBroadcastReceiver.Listener listener;

    public void onReceive(Context context, Intent intent) {

        // The intent must carry an action, because getAction() is compared directly and a null
        // action would throw.
        if(intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")){

            String str = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SmsMessage[] msgs = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                for (SmsMessage smsMessage : msgs) {
                    String sender = smsMessage.getDisplayOriginatingAddress();
                    // Parts are concatenated with nothing between them. For example, "Your " +
                    // "code is " + "1234" becomes "Your code is 1234".
                    str += smsMessage.getMessageBody();
                }
            } else {
                Bundle smsBundle = intent.getExtras();
                if (smsBundle != null) {
                    // Before KITKAT, the message arrives as raw PDU byte arrays under "pdus".
                    // Without that key, the receiver logs and stops.
                    Object[] pdus = (Object[]) smsBundle.get("pdus");
                    if (pdus == null) {
                        Log.e(TAG, "SmsBundle had no pdus key");
                        return;
                    }
                    SmsMessage[] messages = new SmsMessage[pdus.length];
                    for (int i = 0; i < messages.length; i++) {
                        messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        str += messages[i].getMessageBody();
                    }

                    String sender = messages[0].getOriginatingAddress();

                }
            }

            // Only texts that mention the provider are handed to the listener
            if (str.contains(serviceProviderSmsCondition)) {

                if (listener != null) {
                    listener.onTextReceived(str);
                }

            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops delivery.
     */
    public void setListener(SmsBroadcastReceiver.Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        /**
         * Receives the full joined message body, not just the matched part.
         */
        void onTextReceived(String text);
    }
}
