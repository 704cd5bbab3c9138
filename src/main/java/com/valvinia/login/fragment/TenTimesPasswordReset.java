/*
 * Collects a new password and its confirmation for an email address that is pre-filled from the
 * "email" argument. When submit is pressed, isvalid checks the two password fields, marking the
 * faulty one with an error and focus. Only when it passes are email_id, newPassword and the
 * otp_password taken from the arguments bundled and passed to the host through the
 * ResetPasswordButton captured in onAttach.
 */
package com.valvinia.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.valvinia.R;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.MyFonts;

public class TenTimesPasswordReset extends Fragment {
    EditText email_id_txt, password_txt, re_password_txt;
    CardView cardView;

    String SCREEN_NAME = "Password";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_ten_times_password_reset,container,false);

        email_id_txt = (EditText) v.findViewById(R.id.email_id_text);
        password_txt= (EditText) v.findViewById(R.id.password_text);
        re_password_txt= (EditText) v.findViewById(R.id.re_password_text);
        cardView = (CardView) v.findViewById(R.id.submit_pas_btn);

        email_id_txt.setTypeface(MyFonts.getTestThinTypeFace(getContext()));
        password_txt.setTypeface(MyFonts.getTestThinTypeFace(getContext()));
        re_password_txt.setTypeface(MyFonts.getTestThinTypeFace(getContext()));

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isvalid sets its own field errors on failure, so nothing further is needed here
                // when it returns false.
                if (isvalid()){
                    new FireBaseAnalyticsTracker(getActivity()).TrackAppUserLogs("password_reset","password_reset_button");

                    Bundle bundle = new Bundle();
                    bundle.putString("email_id", email_id_txt.getText().toString());
                    bundle.putString("newPassword", password_txt.getText().toString());
                    if (getArguments()!=null){
                        // otp_password is forwarded unchanged from the arguments, so whoever
                        // creates this fragment must supply it for the host to receive it.
                        bundle.putString("otp_password", getArguments().getString("otp_password"));
                    }
                    rst.ResetPassword(bundle);
                }

            }
        });

        if(getArguments() != null){
            String email = getArguments().getString("email");

            email_id_txt.setText(email);
        }

        re_password_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // This gives an early warning when the user moves to the confirm field with 1 to 4
                // password characters, and sends focus back. An empty password is left for isvalid
                // to report.
                if (b&&(password_txt.getText().length() < 5&&password_txt.getText().length()>0)) {
                    password_txt.setError("Password should have more than 4 characters");
                    password_txt.requestFocus();
                }

            }
        });

        return v;
    }

    ResetPasswordButton  rst;
    /**
     * The checks run in order: both fields non-empty, then a password of at least 5 characters,
     * then an exact match. For example, "abcd"/"abcd" fails the length check, and "abcde"/"abcdf"
     * fails the match. When both are empty, both errors are set and the password field, focused
     * last, ends up with focus.
     */
    boolean isvalid(){
        if((password_txt .getText().length() > 0)&&(re_password_txt.getText().length() > 0)) {
            if (password_txt .getText().length() > 4) {

                if(password_txt.getText().toString().equals(re_password_txt.getText().toString() )) {
                    return true;
                } else {
                    re_password_txt.setError("Password doesn't match");
                    re_password_txt.requestFocus();
                }

            } else {
                password_txt.setError("Password should have more than 4 characters");
                password_txt.requestFocus();
            }
        }else {
            if(re_password_txt.getText().length() == 0){
                re_password_txt.setError("Confirm your password");
                re_password_txt.requestFocus();
            }
            if(password_txt.getText().length() == 0){
                password_txt.setError("Enter your password");
                password_txt.requestFocus();
            }
        }
        return false;
    }

    public interface  ResetPasswordButton{
        void ResetPassword(Bundle Bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
         // rst is assigned only when the host implements ResetPasswordButton. Submit calls it
         // without a null check.
         if(context instanceof ResetPasswordButton)
             rst = (ResetPasswordButton) context;
    }
}
