/*
 * Collects a four-character one-time code, typed one character per field, for the email address
 * named in the arguments. Text watchers move focus from field to field and submit automatically
 * when the fourth field gets a character. Focus listeners empty a field when it gains focus.
 * submitButton joins the four characters and passes them, with the email, to the host activity
 * through the FragButton callback that onAttach captures. The submit button reaches the same
 * method.
 */
package com.valvinia.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.valvinia.R;
import com.valvinia.utils.FireBaseAnalyticsTracker;

public class TenTimeOtpPassword extends Fragment{
    /**
     * The code is read from these fields in order 1 to 4.
     */
    TextInputEditText editText1, editText2, editText3, editText4;
    CardView submit_otp_btn;
    String SCREEN_NAME = "OTP";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ten_time_otp_password,container,false);
        editText1 = (TextInputEditText) view.findViewById(R.id.otp_edit_text1);
        editText2 = (TextInputEditText) view.findViewById(R.id.otp_edit_text2);
        editText3 = (TextInputEditText) view.findViewById(R.id.otp_edit_text3);
        editText4 = (TextInputEditText) view.findViewById(R.id.otp_edit_text4);
        submit_otp_btn = (CardView) view.findViewById(R.id.submit_otp_btn);
        email_id_text = (TextView) view.findViewById(R.id.email_id_text);

        // The email shown here is forwarded again at submit under the same "email_id" key.
        if (getArguments()!=null){
             String email = getArguments().getString("email_id");
           email_id_text.setText(email);
        }

        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The check uses the field's whole length. Exactly one character moves focus on,
                // and the next field's focus listener empties it for fresh input. Any other
                // length, such as 0 after a delete or 2 after typing into a filled field,
                // refocuses and empties this field, so the user retypes a single character.
                if(editText1.getText().length()==1)
                {
                    editText2.requestFocus();
                }else {
                    editText1.requestFocus();
                    editText1.getText().clear();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if(editText2.getText().length()==1)
                {
                    editText3.requestFocus();
                }else {
                    editText2.requestFocus();
                    editText2.getText().clear();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

        editText3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if(editText3.getText().length()==1)
                {
                    editText4.requestFocus();
                }else {
                    editText3.requestFocus();
                    editText3.getText().clear();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        editText4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The last field submits instead of moving focus, so the code is sent as soon as
                // its fourth character arrives. submitButton still checks that the first three
                // fields are filled.
                if(editText4.getText().length()==1)
                {
                    submitButton();
                }else {
                    editText4.requestFocus();
                    editText4.getText().clear();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        editText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Emptying on focus gain makes a forward jump or a tap land in a blank field. The
                // setText("") fires this field's watcher with length 0, which takes its clearing
                // branch.
                if(b && editText1.getText().length()>0){
                    editText1.setText("");
                }
            }
        });

        editText2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b && editText2.getText().length()>0){
                    editText2.setText("");
                }
            }
        });

        editText3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b && editText3.getText().length()>0){
                    editText3.setText("");
                }
            }
        });

        editText4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b && editText4.getText().length()>0){
                    editText4.setText("");
                }
            }
        });

        submit_otp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitButton();
            }
        });
        return view;
    }
    /**
     * fb is set only in onAttach and only when the host implements FragButton. While it is null,
     * submitButton does nothing, not even show the toast.
     */
    FragButton fb;
    TextView email_id_text;

    public void submitButton(){
        if (fb!=null){

            if(submit_otp_btn!=null){
                // The keyboard is hidden through the button's window token before validation, on
                // both the success and the toast paths.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(submit_otp_btn.getWindowToken(), 0);
            }

            // Every field must be non-empty. For example, fields "1", "2", "3", "4" are sent as
            // "1234" under the key "password".
            if(editText1.getText().toString().length()!=0&&editText2.getText().toString().length()!=0&&
                    editText3.getText().toString().length()!=0&&editText4.getText().toString().length()!=0){
                new FireBaseAnalyticsTracker(getActivity()).TrackAppUserLogs("otp_verify","otp_verification_button");
                Bundle bundle = new Bundle();

                bundle.putString("password",editText1.getText().toString()+editText2.getText().toString()+editText3.getText().toString()+editText4.getText().toString());
                // email_id is copied from the arguments only when they exist, so the host may
                // receive a bundle that holds only "password".
                if (getArguments()!=null){
                    bundle.putString("email_id",getArguments().getString("email_id"));
                }
                fb.Fragmentutton(bundle);
            }else {
                // If any field is empty, only the toast appears and the host is not called.
                Toast.makeText(getActivity(),"Please enter OTP",Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * The host activity implements this to receive the code bundle. Both the auto-submit and the
     * button path call it.
     */
    public interface FragButton{
        void Fragmentutton(Bundle bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof FragButton)
            fb = (FragButton) context;
    }

}
