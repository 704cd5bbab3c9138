/*
 * Drives the login screen through each way in: email sign-up with a mailed four-digit code
 * followed by a password, email and password sign-in, password reset, guest entry, and the Google,
 * LinkedIn and Facebook sign-ins with accounts set through system properties. Each flow clicks a
 * button and captures the screen started for a result. It builds that screen with Screens.start
 * and then, through returnResult, passes its result back to the login screen by hand, because
 * Robolectric does not carry results between activities it builds separately. Mails and accounts
 * are read from the server's store. assertSignedIn checks the shared end state.
 */
package com.valvinia.login;

import static com.valvinia.app.Screens.texts;
import static com.valvinia.app.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.valvinia.AppTestBase;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.Screens;
import com.valvinia.app.activity.LocationActivity;
import com.valvinia.db.User;
import com.valvinia.login.activity.TenTimesLoginScreen;
import com.valvinia.login.activity.TenTimesSignUp;
import com.valvinia.login.fragment.TenTimeOtpPassword;
import com.valvinia.login.fragment.TenTimesPasswordReset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The login screen and the forms it opens (TenTimesSignUp with its code and
 * password pages), the guest button and the Google, LinkedIn and Facebook sign-ins over the
 * stand-ins, against the API stand-in.
 */
public class SignInTest extends AppTestBase {

    /**
     * Built fresh before each test by openLoginScreen. Every helper below clicks on this instance
     * or returns results to it.
     */
    private TenTimesLoginScreen login;

    @Before
    public void openLoginScreen() {
        login = Robolectric.buildActivity(TenTimesLoginScreen.class).setup().get();
    }

    @After
    public void forgetAccounts() {
        // The social sign-ins take their chosen account from these properties, which outlive a
        // single test. They are cleared after each test so a later one cannot sign in with a
        // leftover account.
        for (String p : new String[]{"google.account.email", "google.account.name", "facebook.account.id",
                "facebook.account.name", "facebook.account.email", "facebook.account.picture", "linkedin.account.email", "linkedin.account.name"}) {
            System.clearProperty(p);
        }
    }

    /** Clicks a view of the login screen; returns the screen it starts for a result. */
    private IntentForResult click(int id) {
        login.findViewById(id).performClick();
        waitFor(() -> true);
        // Returns null when the click started nothing for a result, and the caller then fails on
        // the null.
        return shadowOf(login).getNextStartedActivityForResult();
    }

    /** Waits until the opened screen finishes and hands its result to the login screen. */
    private void returnResult(IntentForResult call, Activity opened) {
        // Reads the result only once the opened screen is finishing, so the code and intent are
        // the final ones it set.
        waitFor(opened::isFinishing);
        // Passes the intent that started the screen, so the login screen can match the result to
        // its request.
        shadowOf(login).receiveResult(call.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        waitFor(() -> true);
    }

    private static Fragment page(TenTimesSignUp form) {
        // The form shows one step at a time in frame_layout_login, and the tests tell the current
        // step by the class of the fragment there.
        return form.getSupportFragmentManager().findFragmentById(R.id.frame_layout_login);
    }

    /** The verification code of the last mail the stand-in sent to the address, or null. */
    private String mailedCode(String email) {
        return lastMail(email, "otp");
    }

    /** The link of the last mail the stand-in sent to the address, or null. */
    private String mailedLink(String email) {
        return lastMail(email, "link");
    }

    private String lastMail(String email, String key) {
        List<JsonObject> mails = server.store.where("mails", "to", email);
        // Looks only at the newest mail to the address. It returns null both when no mail was sent
        // and when the newest mail lacks the key; a reset mail, for example, has a link but no
        // otp.
        return mails.isEmpty() || !mails.get(mails.size() - 1).has(key) ? null : mails.get(mails.size() - 1).get(key).getAsString();
    }

    private static void typeCode(Activity form, String code) {
        int[] boxes = {R.id.otp_edit_text1, R.id.otp_edit_text2, R.id.otp_edit_text3, R.id.otp_edit_text4};
        // Types one character per box, so the code needs at least four characters. A shorter code
        // throws StringIndexOutOfBoundsException, and a null one, as mailedCode can return, throws
        // NullPointerException.
        for (int i = 0; i < 4; i++) {
            type(form, boxes[i], code.substring(i, i + 1));
        }
    }

    private void assertSignedIn(String email) {
        // The checks are that the login screen finishes, LocationActivity comes next, and the
        // cached user's id and encodeKey equal the stored account's. islogout must also be false;
        // its default of true makes a missing flag fail.
        waitFor(login::isFinishing);
        assertEquals(LocationActivity.class.getName(), Screens.nextClass());
        User user = AppController.getInstance().getUser_2();
        JsonObject account = server.store.userByEmail(email);
        assertEquals(account.get("id").getAsString(), user.getUser_id());
        assertEquals(account.get("encodeKey").getAsString(), user.getEncodeKey());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(login).getBoolean("islogout", true));
    }

    /**
     * Sign-up runs in two rounds. The first form verifies the mailed code and finishes, and the
     * login screen then starts a second TenTimesSignUp for the password, so two results are
     * returned by hand.
     */
    @Test
    public void signUpWithEmail() {
        assertTappable(login.findViewById(R.id.button5), "Sign up");
        IntentForResult call = click(R.id.button5);
        TenTimesSignUp form = Screens.start(call.intent);
        assertTappable(form.findViewById(R.id.check_box), null);
        assertTappable(form.findViewById(R.id.signup_btn), "Sign up");
        type(form, R.id.login_name_edit_text, "Nina Park");
        type(form, R.id.login_email_edit_text, "nina@mail.example");
        ((CheckBox) form.findViewById(R.id.check_box)).setChecked(true);
        form.findViewById(R.id.signup_btn).performClick();
        waitFor(() -> page(form) instanceof TenTimeOtpPassword);

        typeCode(form, mailedCode("nina@mail.example"));
        returnResult(call, form);

        // This second started-for-result activity exists only after the first form's result has
        // been delivered.
        IntentForResult create = shadowOf(login).getNextStartedActivityForResult();
        TenTimesSignUp passwordForm = Screens.start(create.intent);
        waitFor(() -> page(passwordForm) instanceof TenTimesPasswordReset);
        type(passwordForm, R.id.password_text, "nina-pass");
        type(passwordForm, R.id.re_password_text, "nina-pass");
        assertTappable(passwordForm.findViewById(R.id.submit_pas_btn), "Submit");
        passwordForm.findViewById(R.id.submit_pas_btn).performClick();
        returnResult(create, passwordForm);

        // The new account must end up signed in, with the typed password stored and the typed name
        // on the cached user.
        assertSignedIn("nina@mail.example");
        assertEquals("nina-pass", server.store.userByEmail("nina@mail.example").get("password").getAsString());
        assertEquals("Nina Park", AppController.getInstance().getUser_2().getUserName());
    }

    @Test
    public void signInWithEmailAndPassword() {
        assertTappable(login.findViewById(R.id.button6), "Log in");
        IntentForResult call = click(R.id.button6);
        TenTimesSignUp form = Screens.start(call.intent);
        assertTappable(form.findViewById(R.id.signup_btn), "Log in");
        type(form, R.id.login_email_edit_text, "anna@mail.example");
        type(form, R.id.login_password_edit_text, "secret123");
        form.findViewById(R.id.signup_btn).performClick();
        returnResult(call, form);
        assertSignedIn("anna@mail.example");
    }

    /**
     * Both errors appear as messages in the form. The form must stay open and no user may be
     * cached.
     */
    @Test
    public void wrongPasswordAndUnknownEmailAreShown() {
        TenTimesSignUp form = Screens.start(click(R.id.button6).intent);
        type(form, R.id.login_email_edit_text, "anna@mail.example");
        type(form, R.id.login_password_edit_text, "secret999");
        form.findViewById(R.id.signup_btn).performClick();
        waitFor(() -> texts(form).contains("Invalid password please try again"));
        // The user tries again once the message has gone (a long snackbar lasts under 4 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // Only the email is retyped, and the password box keeps its earlier value.
        type(form, R.id.login_email_edit_text, "nobody@mail.example");
        form.findViewById(R.id.signup_btn).performClick();
        waitFor(() -> texts(form).contains("Invalid email id please try again"));
        assertFalse(form.isFinishing());
        assertNull(AppController.getInstance().getUser_2());
    }

    @Test
    public void forgotPasswordMailsTheAccount() {
        TenTimesSignUp form = Screens.start(click(R.id.button6).intent);
        type(form, R.id.login_email_edit_text, "ravi@mail.example");
        assertTappable(form.findViewById(R.id.option_btn), "Reset password");
        form.findViewById(R.id.option_btn).performClick();
        waitFor(() -> texts(form).contains("Password reset link is sent to your email id"));
        // A reset mail must carry a link and no code, and mailedCode confirms the second part by
        // returning null.
        assertTrue(mailedLink("ravi@mail.example") != null);
        assertNull(mailedCode("ravi@mail.example"));
    }

    /**
     * An address known to the store but without a password still reaches the code page, and a code
     * is mailed to it.
     */
    @Test
    public void accountWithoutPasswordGetsACodeToSetOne() {
        TenTimesSignUp form = Screens.start(click(R.id.button5).intent);
        type(form, R.id.login_name_edit_text, "Lee Chen");
        type(form, R.id.login_email_edit_text, "lee@mail.example");
        ((CheckBox) form.findViewById(R.id.check_box)).setChecked(true);
        form.findViewById(R.id.signup_btn).performClick();
        waitFor(() -> page(form) instanceof TenTimeOtpPassword);
        assertTrue(mailedCode("lee@mail.example") != null);
    }

    /**
     * A known address is refused with a message and no mailed code. The message's action then
     * finishes the form with "flow" set to "Pass", and a reset link is mailed.
     */
    @Test
    public void existingAccountIsOfferedAPasswordReset() {
        IntentForResult call = click(R.id.button5);
        TenTimesSignUp form = Screens.start(call.intent);
        type(form, R.id.login_name_edit_text, "Ravi Kumar");
        type(form, R.id.login_email_edit_text, "ravi@mail.example");
        ((CheckBox) form.findViewById(R.id.check_box)).setChecked(true);
        form.findViewById(R.id.signup_btn).performClick();
        waitFor(() -> texts(form).contains("This email already exist!"));
        assertNull(mailedCode("ravi@mail.example"));

        // The action button belongs to the snackbar's layout, so it is found through the Material
        // library's id rather than the form's.
        form.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitFor(form::isFinishing);
        assertEquals("Pass", shadowOf(form).getResultIntent().getStringExtra("flow"));
        assertTrue(mailedLink("ravi@mail.example") != null);
    }

    /**
     * Without the terms box checked no account is created. With it checked, a code that differs
     * from the mailed one must be refused and the form must stay open.
     */
    @Test
    public void signUpNeedsTheTermsAndAWrongCodeIsRefused() {
        TenTimesSignUp form = Screens.start(click(R.id.button5).intent);
        type(form, R.id.login_name_edit_text, "Omar Haddad");
        type(form, R.id.login_email_edit_text, "omar@mail.example");
        form.findViewById(R.id.signup_btn).performClick();
        waitFor(() -> texts(form).contains("Accept terms of service and privacy policy"));
        assertNull(server.store.userByEmail("omar@mail.example"));

        ((CheckBox) form.findViewById(R.id.check_box)).setChecked(true);
        form.findViewById(R.id.signup_btn).performClick();
        waitFor(() -> page(form) instanceof TenTimeOtpPassword);
        assertTappable(form.findViewById(R.id.submit_otp_btn), "Submit");
        String code = mailedCode("omar@mail.example");
        // Picks a code that cannot match: "4321" if the mailed code is "1234", otherwise "1234".
        typeCode(form, code.equals("1234") ? "4321" : "1234");
        waitFor(() -> "verification failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void continueAsGuest() {
        assertTappable(login.findViewById(R.id.button7), "Continue as guest");
        // The asserts follow the click with no wait, so guest entry must complete at once. It
        // leaves a cached user with an empty id and a welcome name.
        login.findViewById(R.id.button7).performClick();
        assertEquals(LocationActivity.class.getName(), Screens.nextClass());
        User guest = AppController.getInstance().getUser_2();
        assertEquals("", guest.getUser_id());
        assertEquals("Welcome Guest", guest.getUserName());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(login).getBoolean("islogout", true));
    }

    @Test
    public void signInWithGoogle() {
        // The account to return is set before the click, since the sign-in reads it when started.
        System.setProperty("google.account.email", "gina@mail.example");
        System.setProperty("google.account.name", "Gina Rossi");
        assertTappable(login.findViewById(R.id.google_login_btn), "Google");
        IntentForResult call = click(R.id.google_login_btn);
        // The sign-in stand-in hands its intent, which carries the chosen account, back as the result.
        shadowOf(login).receiveResult(call.intent, Activity.RESULT_OK, call.intent);
        assertSignedIn("gina@mail.example");
        assertEquals("Gina Rossi", AppController.getInstance().getUser_2().getUserName());
    }

    /**
     * Acts out the web sign-in: the WebView's last URL is fetched over the network, the redirect
     * target is taken from the page, and the WebViewClient is handed that URL as the browser would
     * hand it over.
     */
    @Test
    public void signInWithLinkedIn() throws Exception {
        System.setProperty("linkedin.account.email", "lina@mail.example");
        System.setProperty("linkedin.account.name", "Lina Berg");
        assertTappable(login.findViewById(R.id.linkedin_login_btn), "LinkedIn");
        IntentForResult call = click(R.id.linkedin_login_btn);
        Activity page = Screens.start(call.intent);
        android.webkit.WebView web = page.findViewById(R.id.webview);
        // Acts as the browser: loads LinkedIn's sign-in page and follows its redirect to the callback.
        String html;
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Captures everything after "url=" up to the closing quote. The captured link sits inside
        // HTML, so "&amp;" is turned back into "&" before use.
        Matcher back = Pattern.compile("url=([^\"]+)\"").matcher(html);
        // Passes the fetched page as the failure message, so a failed match shows what came back.
        assertTrue(html, back.find());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back.group(1).replace("&amp;", "&"));
        returnResult(call, page);
        assertSignedIn("lina@mail.example");
        assertEquals("Lina Berg", AppController.getInstance().getUser_2().getUserName());
    }

    @Test
    public void signInWithFacebook() {
        // The id, name, email and picture given here must reach the store as facebookId and the
        // cached user as its picture URL.
        System.setProperty("facebook.account.id", "fb4711");
        System.setProperty("facebook.account.name", "Finn Berg");
        System.setProperty("facebook.account.email", "finn@mail.example");
        assertTappable(login.findViewById(R.id.facebook_login_btn), "Facebook");
        System.setProperty("facebook.account.picture", "https://images.example/fb/finn.jpg");
        // All four properties are set before this click, which is when the sign-in reads them.
        IntentForResult call = click(R.id.facebook_login_btn);
        Activity social = Screens.start(call.intent);
        returnResult(call, social);
        assertSignedIn("finn@mail.example");
        assertEquals("fb4711", server.store.userByEmail("finn@mail.example").get("facebookId").getAsString());
        assertEquals("https://images.example/fb/finn.jpg", AppController.getInstance().getUser_2().getPicUrl());
    }
}
