/*
 * Dialog of four interest checkboxes that reports what the user added and removed to the server.
 * The constructor ticks boxes from the "checkOpportunity" string in the bundle. On save,
 * CheckBoxData sends every ticked option with confirmValue "1", then RemoveCheckBoxData sends
 * previously held options that are now unticked with "-1", each through ActionToServerAuthCall.
 * Without a connection the handler gets a message with arg1 300 instead.
 */
package com.valvinia.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;

public class CustomDialogView extends AlertDialog {
    CheckBox sponsorCheck;
    CheckBox speakerCheck;
    CheckBox exhibitorCheck;
    CheckBox attendCheck;

    public CustomDialogView(final Context context, final Bundle data, final Handler mUIThreadHandler) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.opportunitydialogview, null);
        TextView textView = (TextView) view.findViewById(R.id.button_save);
        sponsorCheck = (CheckBox) view.findViewById(R.id.sponsor_check);
        speakerCheck = (CheckBox) view.findViewById(R.id.speaker_check);
        exhibitorCheck = (CheckBox) view.findViewById(R.id.exhibitor_check);
        attendCheck = (CheckBox) view.findViewById(R.id.attend_check);
        setView(view);
        // This must run after the checkboxes are found, since it ticks them.
        CheckedData( data);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it closes even when offline or when nothing is
                // sent.
                dismiss();
                if (ConnectionProvider.isConnectingToInternet(context)) {
                    String jsonCheckBox = CheckBoxData();
                    // CheckBoxData returns null when nothing is ticked, so no add request goes
                    // out.
                    if (StringChecker.isNotBlank(jsonCheckBox)) {
                        // When a bundle was passed in, addData is that same bundle, so these keys
                        // are also written into data.
                        Bundle addData = data != null ? data : new Bundle();
                        addData.putString("industryValue", jsonCheckBox);
                        addData.putString("confirmValue", "1");
                        new ActionToServerAuthCall(context, mUIThreadHandler, addData).saveDataToAuth("userInterest", "opportunity");
                    }
                    // Removals only apply when there was a prior selection. For example, with
                    // "speaker,sponsor" held, unticking sponsor and ticking visitor adds
                    // ["speaker","visitor"] with "1", then removes ["sponsor"] with "-1".
                    if(data != null && data.getString("checkOpportunity")!=null){
                        String jsonCheckBox1 = RemoveCheckBoxData(data);
                        if (StringChecker.isNotBlank(jsonCheckBox1)) {
                            // Overwrites industryValue and confirmValue on the same bundle that
                            // was used for the add request above.
                            data.putString("industryValue", jsonCheckBox1);
                            data.putString("confirmValue", "-1");
                            new ActionToServerAuthCall(context, mUIThreadHandler, data).saveDataToAuth("userInterest", "opportunity");
                        }
                    }
                } else {
                    Message msg = Message.obtain(mUIThreadHandler);
                    msg.arg1 = 300;
                    msg.sendToTarget();
                }
            }
        });
    }

    void CheckedData(Bundle data){
        try {
            if (data != null && data.getString("checkOpportunity") != null) {
                String checkedString = data.getString("checkOpportunity");
                // These are plain substring checks, so any stored text containing a keyword ticks
                // that box, whatever its separator or format.
                if (checkedString.contains("speaker")) {
                    speakerCheck.setChecked(true);
                }
                if (checkedString.contains("exhibitor")) {
                    exhibitorCheck.setChecked(true);
                }
                if (checkedString.contains("visitor")) {
                    attendCheck.setChecked(true);
                }
                if (checkedString.contains("sponsor")) {
                    sponsorCheck.setChecked(true);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds a JSON array of the ticked options in the fixed order sponsor, speaker, exhibitor,
     * visitor, such as ["speaker","visitor"]. Returns null when none are ticked.
     */
    String CheckBoxData() {
        String jsonString = null;
        Gson gson = new Gson();
        ArrayList<String> listCheck = new ArrayList<>();
        listCheck.clear();
        if (sponsorCheck.isChecked()) {
            listCheck.add("sponsor");
        }
        if (speakerCheck.isChecked()) {
            listCheck.add("speaker");
        }
        if (exhibitorCheck.isChecked()) {
            listCheck.add("exhibitor");
        }
        if (attendCheck.isChecked()) {
            listCheck.add("visitor");
        }
        if (listCheck.size() > 0) {
            jsonString = gson.toJson(listCheck);
        }

        return jsonString;
    }

    /**
     * Lists, as a JSON array, the options present in the stored selection but now unticked, or
     * returns null if there are none. data must hold a non-null "checkOpportunity", which the
     * caller checks first.
     */
    String RemoveCheckBoxData(Bundle data) {
        String jsonString = null;
        Gson gson = new Gson();
        ArrayList<String> listCheck = new ArrayList<>();
        listCheck.clear();
        if(!sponsorCheck.isChecked() && data.getString("checkOpportunity").contains("sponsor")) {
            listCheck.add("sponsor");
        }
        if (!speakerCheck.isChecked() && data.getString("checkOpportunity").contains("speaker")) {
            listCheck.add("speaker");
        }
        if (!exhibitorCheck.isChecked() && data.getString("checkOpportunity").contains("exhibitor")) {
            listCheck.add("exhibitor");
        }
        if (!attendCheck.isChecked() && data.getString("checkOpportunity").contains("visitor")) {
            listCheck.add("visitor");
        }
        if (listCheck.size() > 0) {
            jsonString = gson.toJson(listCheck);
        }

        return jsonString;
    }
}
