/*
 * Robolectric tests that each open one screen with Screens.start, act on its controls and check
 * the effects. The effects checked are the server's store, the saved user, shared preferences,
 * toasts and intents that clicks start. Network results are awaited with waitFor.
 */
package com.valvinia.app;

import static com.valvinia.app.Screens.texts;
import static com.valvinia.app.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvinia.AppTestBase;
import com.valvinia.R;
import com.valvinia.app.activity.AboutFragment;
import com.valvinia.app.activity.Add_Event_activity;
import com.valvinia.app.activity.AppShare;
import com.valvinia.app.activity.App_Feedback_activity;
import com.valvinia.app.activity.SettingFragment;
import com.valvinia.app.activity.ShowCaseOptionActivity;
import com.valvinia.app.activity.TentimesWebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Privacy settings, about, support and tours with app feedback, share the app, add an event. */
public class AppScreensTest extends AppTestBase {

    @Before
    public void signIn() {
        // The tests below read user 1 from the store and from the saved user, so they rely on this
        // sign-in.
        LinkAndPushTest.signIn();
    }

    private List<JsonObject> mails(String subject) {
        // Mails the app sent are kept in the store's "mails" records, filtered here by their
        // subject field.
        return server.store.where("mails", "subject", subject);
    }

    @Test
    public void privacySwitchesArePostedAndSaved() {
        com.valvinia.db.User user = AppController.getInstance().getUser_2();
        // Both switches start on in the saved user, so the screen should open with show-me
        // checked.
        user.setShowme("1");
        user.setIntroduceme("1");
        AppController.getInstance().saveUser(user);
        SettingFragment settings = Screens.start(SettingFragment.class);
        Switch showMe = settings.findViewById(R.id.show_me_switc);
        assertTrue(showMe.isChecked());
        assertTappable(showMe, null);
        assertTappable(settings.findViewById(R.id.show_profile_text), "Show my profile");
        assertTappable(settings.findViewById(R.id.block_user_btn), "Blocked users");

        showMe.setChecked(false);
        // Turning one switch off is awaited in both the server's user record and the saved user.
        // The untouched introduceme must still read 1 afterwards.
        waitFor(() -> "0".equals(server.store.user("1").get("showme").getAsString()));
        waitFor(() -> "0".equals(AppController.getInstance().getUser_2().getShowme()));
        assertEquals("1", AppController.getInstance().getUser_2().getIntroduceme());

        ((Switch) settings.findViewById(R.id.introduce_me_switch)).setChecked(false);
        waitFor(() -> "0".equals(server.store.user("1").get("introduceme").getAsString()));
    }

    @Test
    public void aPrivacySwitchTurnedOfflineKeepsTheSavedChoices() {
        com.valvinia.db.User user = AppController.getInstance().getUser_2();
        user.setShowme("1");
        user.setIntroduceme("1");
        AppController.getInstance().saveUser(user);
        SettingFragment settings = Screens.start(SettingFragment.class);
        // With the server stopped, the post cannot succeed. Once the latest dialog has closed,
        // both saved values must still be 1.
        server.stop();
        ((Switch) settings.findViewById(R.id.show_me_switc)).setChecked(false);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", AppController.getInstance().getUser_2().getShowme());
        assertEquals("1", AppController.getInstance().getUser_2().getIntroduceme());
    }

    @Test
    public void theNotificationSwitchOpensAsItWasLeft() {
        ((Switch) Screens.start(SettingFragment.class).findViewById(R.id.mySwitch)).setChecked(true);
        // A fresh second instance must open with the switch checked and the matching label, so the
        // state set through the first instance outlives it.
        SettingFragment again = Screens.start(SettingFragment.class);
        assertTrue(((Switch) again.findViewById(R.id.mySwitch)).isChecked());
        assertEquals("Turn Notification OFF", ((TextView) again.findViewById(R.id.tv_switch_status)).getText().toString());
    }

    @Test
    public void aboutShowsThePageAndOpensPoliciesRatingAndFeedback() {
        AboutFragment about = Screens.start(AboutFragment.class);
        assertEquals("https://meetorbit.example/about", shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Each click is followed by a check of the next started intent. The policy opens in the
        // in-app web view, rating uses a market URI, and feedback is a chooser wrapping an
        // ACTION_SEND mail.
        about.findViewById(R.id.btn_privacy_policy).performClick();
        Intent privacy = Screens.next();
        assertEquals(TentimesWebView.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://meetorbit.example/privacy-policy", privacy.getDataString());

        about.findViewById(R.id.btn_rate_us).performClick();
        assertTrue(Screens.next().getDataString().startsWith("market://details?id="));

        about.findViewById(R.id.btn_feedback).performClick();
        Intent mail = Screens.next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("android@meetorbit.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void supportTurnsToursOnAndOffAndSendsAppFeedback() {
        ShowCaseOptionActivity support = Screens.start(ShowCaseOptionActivity.class);
        Switch home = support.findViewById(R.id.home_enable_button);
        assertTrue(home.isChecked());
        assertTappable(home, "Guide for the home screen");
        home.setChecked(false);
        // The home_page flag in showcase_detail follows the switch. Each getBoolean default is the
        // opposite of the expected value, so a missing key fails the check.
        waitFor(() -> !support.getSharedPreferences("showcase_detail", Context.MODE_PRIVATE).getBoolean("home_page", true));
        home.setChecked(true);
        // Turning the switch back on shows a confirmation message, found among the texts of all
        // views.
        waitFor(() -> texts(support).contains("Guide for home screen is enabled. Go to home screen"));
        assertTrue(support.getSharedPreferences("showcase_detail", Context.MODE_PRIVATE).getBoolean("home_page", false));

        assertTappable(support.findViewById(R.id.feedback_button), "Send feedback");
        support.findViewById(R.id.feedback_button).performClick();
        App_Feedback_activity feedback = Screens.start(Screens.next());
        feedback.findViewById(R.id.submit_button).performClick();
        // Submitting with an empty field sets an error on it instead of sending anything.
        assertEquals("Please write your suggestion", ((EditText) feedback.findViewById(R.id.feedback_text)).getError().toString());
        type(feedback, R.id.feedback_text, "Please add a dark theme");
        feedback.findViewById(R.id.submit_button).performClick();
        // After a valid submit, the activity finishes, a thank-you toast shows and the mail body
        // begins with the typed text. startsWith tolerates anything the app appends.
        waitFor(feedback::isFinishing);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(mails("App Feedback").get(0).get("body").getAsString().startsWith("Please add a dark theme"));
    }

    @Test
    public void shareTheAppWithTheReferralLinkAndCode() {
        AppShare share = Screens.start(AppShare.class);
        TextView link = share.findViewById(R.id.link_text);
        // The link is filled in later, so the test waits for it before reading the code.
        waitFor(() -> link.getText().toString().startsWith("https://"));
        assertEquals("B", ((TextView) share.findViewById(R.id.code_text)).getText().toString());

        assertTappable(share.findViewById(R.id.card_whats_app_share), "WhatsApp");
        assertTappable(share.findViewById(R.id.share_button), "Share");
        share.findViewById(R.id.share_button).performClick();
        Intent send = Screens.next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must end with the shown link and referral code, so the on-screen values
        // are the ones sent.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link.getText() + "\n\nReferral code: B"));
    }

    @Test
    public void addAnEventIsMailedToTheTeam() {
        Add_Event_activity add = Screens.start(Add_Event_activity.class);
        add.findViewById(R.id.submit_button).performClick();
        // The event name is required, and a rejected submit must send no mail.
        assertEquals("Please enter the event name", ((EditText) add.findViewById(R.id.event_name)).getError().toString());
        assertTrue(mails("Add Event").isEmpty());

        type(add, R.id.event_name, "Harbour Boat Show");
        type(add, R.id.event_city, "Hamburg");
        add.findViewById(R.id.submit_button).performClick();
        waitFor(add::isFinishing);
        String body = mails("Add Event").get(0).get("body").getAsString();
        // Fields left empty still appear with a blank value, one label per line, in a fixed order.
        assertTrue(body, body.startsWith("Event : Harbour Boat Show\nWebsite : \nDates : \nCity : Hamburg"));
    }
}
