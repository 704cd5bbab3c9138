/*
 * Asks the user to agree to contact syncing and reports the answer to the caller through the
 * activity result. The close button returns RESULT_CANCELED. The allow button returns RESULT_OK
 * only while the checkbox is ticked and otherwise shows a Snackbar. The privacy text and the
 * learn-more link both open PrivacyPolicyDialog, and the link also sets a show_info flag.
 */
package com.valvinia.user.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.app.PrivacyPolicyDialog;

public class Contact_Permission_activity extends AppCompatActivity {
    ImageView image_cross_button;
    TextView privacyText;
    CheckBox checkBox;
    TextView textView, allow_permission;
    CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact__permission_activity);

        image_cross_button = findViewById(R.id.image_cross_button);
        privacyText = findViewById(R.id.privcay_text);
        checkBox = findViewById(R.id.check_box);
        textView = findViewById(R.id.learn_more);
        coordinatorLayout = findViewById(R.id.message_view);
        allow_permission = findViewById(R.id.allow_permission);
        image_cross_button.findViewById(R.id.image_cross_button);
        // Both results send back the launching intent itself, so the caller receives the extras it
        // sent along with the result code.
        image_cross_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED, getIntent());
                finish();
            }
        });

        // The underline flag is OR-ed into the existing paint flags rather than replacing them.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The privacy text opens the dialog without arguments, unlike the learn-more link below.
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyPolicyDialog alert = new PrivacyPolicyDialog();
                alert.show(getSupportFragmentManager().beginTransaction(), "alert");
            }
        });

        allow_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox.isChecked()) {
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    Snackbar.make(coordinatorLayout, "Please agree to sync my contacts.", Snackbar.LENGTH_SHORT).show();
                }

            }
        });
        // The learn-more link passes show_info=true in the dialog arguments, which are set before
        // show is called.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyPolicyDialog alert = new PrivacyPolicyDialog();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putBoolean("show_info", true);
                alert.setArguments(bundle);
                alert.show(ft, "alert");
            }
        });
    }

    /**
     * Public, so code outside this class can tick the agreement box, after which the allow button
     * returns RESULT_OK.
     */
    public void setCheckBox() {
        checkBox.setChecked(true);
    }
}
