/*
 * Builds an alert dialog with a title, a message and two buttons. Both buttons dismiss it, and
 * only Skip also calls back into the hosting activity.
 */
package com.valvinia.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.valvinia.app.activity.TenTimesMainPage;

/**
 * The intro shown over the home-page guided tour. Continue leaves the tour running; Skip ends it
 * through TenTimesMainPage.skipDialog.
 */
public class walkthroughdialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder uses the hosting activity, so the fragment must be attached when
        // onCreateDialog runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Take a look around...");
        builder.setMessage("Get a guided tour of EventApp application and all its features.");
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("Skip", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                // The callback runs only when the host is the main page. With any other host, or
                // with no activity, Skip just closes the dialog.
                if (getActivity() instanceof TenTimesMainPage) {
                    ((TenTimesMainPage) getActivity()).skipDialog();
                }
            }
        });
        return builder.create();
    }
}
