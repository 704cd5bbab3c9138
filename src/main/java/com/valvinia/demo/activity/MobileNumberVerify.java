/*
 * Runs a two-step phone sign-in with Firebase. SendCode checks the typed number and asks Firebase
 * to send a code to the selected calling code plus that number. The shared callbacks then either
 * sign in directly with an automatically read credential, or store verificationId and reveal the
 * code field. The verify button pairs that stored id with the typed code and hands the credential
 * to SignIn, which on success finishes with the full number in the "phone" extra. The calling code
 * starts from the device locale and is replaced through the country dialog, whose choice comes
 * back through setCountryCodeData.
 */
package com.valvinia.demo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.valvinia.R;
import com.valvinia.demo.fragment.CountryCodeDialog;
import com.valvinia.model.MobileCountryCodeModel;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Verifies the user's mobile number with a code sent by SMS. Once the number is signed in to
 * FirebaseAuth the screen returns RESULT_OK, and the caller reads the number from the Firebase
 * user (request 12349).
 */
public class MobileNumberVerify extends AppCompatActivity {
    Toolbar toolbar;
    ActionBar mActionBar;
    TextView countryCodeText;
    EditText phoneEdit, otpEdit;
    Button sendButton, verifyButton;
    LinearLayout otpView;
    CountryCodeDialog countryCodeDialog;
    String verificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_number_verify);
        toolbar = findViewById(R.id.mobile_verify_toolbar);
        // Without a usable action bar the screen still works, just without its title and up arrow.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setTitle("Verify Mobile Number");
        } catch (Exception e) {
        }
        countryCodeText = findViewById(R.id.mobile_country_code);
        phoneEdit = findViewById(R.id.mobile_number_edit);
        otpEdit = findViewById(R.id.mobile_otp_edit);
        sendButton = findViewById(R.id.mobile_send_button);
        verifyButton = findViewById(R.id.mobile_verify_button);
        otpView = findViewById(R.id.mobile_otp_view);

        // libphonenumber gives 0 for a region it does not know, such as an empty locale country,
        // so the label falls back to +1; a locale country of DE gives 49 and shows +49.
        int defaultCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(Locale.getDefault().getCountry());
        countryCodeText.setText(defaultCode > 0 ? "+" + defaultCode : "+1");
        countryCodeText.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The list is rebuilt on every tap of the code label.
            bundle.putParcelableArrayList("mobile_code", CountryCodeList());
            countryCodeDialog = CountryCodeDialog.newInstance(bundle);
            countryCodeDialog.show(getSupportFragmentManager(), "country_code_dialog");
        });
        sendButton.setOnClickListener(v -> SendCode());
        verifyButton.setOnClickListener(v -> {
            // verificationId stays null until onCodeSent, so tapping verify before a code was sent
            // only marks the field; the length test lets input longer than 6 characters through to
            // Firebase.
            if (StringChecker.isBlank(verificationId) || otpEdit.getText().toString().trim().length() < 6) {
                otpEdit.setError("Enter the 6 digit code");
                return;
            }
            SignIn(PhoneAuthProvider.getCredential(verificationId, otpEdit.getText().toString().trim()));
        });
    }

    /**
     * Every region libphonenumber knows, by country name, e.g. "India" with "+91".
     */
    ArrayList<MobileCountryCodeModel> CountryCodeList() {
        ArrayList<MobileCountryCodeModel> list = new ArrayList<>();
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        for (String region : phoneNumberUtil.getSupportedRegions()) {
            MobileCountryCodeModel model = new MobileCountryCodeModel();
            // Country names come out in the device's language, and the sort below follows those
            // names, not the region codes.
            model.setCountryName(new Locale("", region).getDisplayCountry());
            model.setCountryCode(region);
            model.setMobileCode("+" + phoneNumberUtil.getCountryCodeForRegion(region));
            list.add(model);
        }
        Collections.sort(list, (a, b) -> a.getCountryName().compareToIgnoreCase(b.getCountryName()));
        return list;
    }

    /**
     * Called by MobileCountryCodeAdapter when a country row is tapped.
     */
    public void setCountryCodeData(String code) {
        // The text is used as given: SendCode puts it in front of the number, so it needs the
        // "+digits" form.
        countryCodeText.setText(code);
        if (countryCodeDialog != null)
            countryCodeDialog.dismiss();
    }

    /**
     * The number sent is the code label followed by the trimmed input, e.g. "+49" and "1512345678"
     * give "+491512345678"; spaces inside the input are kept.
     */
    void SendCode() {
        String number = phoneEdit.getText().toString().trim();
        if (number.length() < 5) {
            phoneEdit.setError("Enter your mobile number");
            return;
        }
        if (!ConnectionProvider.isConnectingToInternet(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept off while a request is pending so repeated taps start no parallel verifications;
        // onCodeSent and onVerificationFailed turn it back on.
        sendButton.setEnabled(false);
        // Firebase gets a 60-second timeout and this activity, so the callbacks are bound to its
        // lifecycle.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(countryCodeText.getText().toString() + number, 60, TimeUnit.SECONDS, this, callbacks);
    }

    PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
            // The code was read automatically.
            SignIn(credential);
        }

        @Override
        public void onVerificationFailed(@NonNull FirebaseException e) {
            sendButton.setEnabled(true);
            Toast.makeText(MobileNumberVerify.this, "Verification failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCodeSent(@NonNull String id, @NonNull PhoneAuthProvider.ForceResendingToken token) {
            // Each send or resend overwrites the id, and the verify button always uses the latest
            // one.
            verificationId = id;
            sendButton.setEnabled(true);
            sendButton.setText("Resend code");
            otpView.setVisibility(View.VISIBLE);
            Toast.makeText(MobileNumberVerify.this, "Verification code sent", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The "phone" extra is read from the two fields when sign-in completes, not from the number
     * the code was sent to.
     */
    void SignIn(PhoneAuthCredential credential) {
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                Intent intent = new Intent();
                intent.putExtra("phone", countryCodeText.getText().toString() + phoneEdit.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Every failed task lands here, whatever its cause, and is shown as a wrong code.
                otpEdit.setError("Wrong code");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts as back; with no setResult call the caller gets RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
