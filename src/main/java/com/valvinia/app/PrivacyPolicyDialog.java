/*
 * Shows the privacy policy as a dialog. Okay ticks the checkbox when the host is
 * Contact_Permission_activity and closes; Cancel only closes.
 */
package com.valvinia.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.valvinia.R;
import com.valvinia.user.activity.Contact_Permission_activity;

public class PrivacyPolicyDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container , Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.privacy_policy_layout, container,false);

        view.findViewById(R.id.okay_button).setOnClickListener(v -> {
            // The instanceof check means any other host activity just closes the dialog, with no
            // cast failure.
            if (getActivity() instanceof Contact_Permission_activity){
                ((Contact_Permission_activity)getActivity()).setCheckBox();
            }
            dismiss();

        });
        view.findViewById(R.id.cancel_button).setOnClickListener(v -> {
            dismiss();

        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The size is set in onResume because the dialog window exists by then. The result is full
        // screen width with height fitted to the content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }
}
