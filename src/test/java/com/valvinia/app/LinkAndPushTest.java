/*
 * Checks where the app goes when a web link is opened through WebPageHandlerActivity or when a
 * push notification is opened. signIn saves user "1" through AppController, and the other test
 * classes reuse it. open starts the handler with an ACTION_VIEW intent, and waitForNext polls
 * until a screen has been started. push hands notification data to OneSignal's open path. Each
 * test asserts the target activity and its extras, and some repeat the flow with no user saved to
 * check the guest and login paths.
 */
package com.valvinia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.valvinia.AppTestBase;
import com.valvinia.R;
import com.valvinia.app.activity.AboutFragment;
import com.valvinia.app.activity.AppShare;
import com.valvinia.app.activity.WebPageHandlerActivity;
import com.valvinia.db.User;
import com.valvinia.login.activity.TenTimesLoginScreen;
import com.valvinia.ui.detail.EventCommunityVisitorActivity;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.user.activity.UserProfileSwipeableActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Links opened through WebPageHandlerActivity and pushes opened through AppController's handler. */
public class LinkAndPushTest extends AppTestBase {

    /**
     * Static and package-visible so that the other test classes can start from the same signed-in
     * state. The id "1" is the one their server queries filter on.
     */
    static void signIn() {
        User user = new User();
        user.setUser_id("1");
        user.setEncodeKey("k7f3a91c");
        user.setUserName("Anna Weber");
        AppController.getInstance().saveUser(user);
    }

    private WebPageHandlerActivity open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), WebPageHandlerActivity.class);
        // setup takes the activity through create, start and resume, so the handler has read the
        // intent's data before the wait returns.
        WebPageHandlerActivity handler = Robolectric.buildActivity(WebPageHandlerActivity.class, view).setup().get();
        waitFor(() -> true);
        return handler;
    }

    private static Intent waitForNext() {
        Intent[] next = new Intent[1];
        // The array holds the intent found by the lambda, because a lambda cannot assign to a
        // local variable. The wait keeps polling while Screens.next returns null.
        waitFor(() -> (next[0] = Screens.next()) != null);
        return next[0];
    }

    private static void push(String data) throws Exception {
        // Every push uses the fixed notification id "n1". The JSONObject constructor throws on
        // malformed data, which is why push and its callers declare throws Exception.
        OneSignal.open(new OSNotification("n1", new JSONObject(data)));
    }

    @Test
    public void sharedEventLinkOpensTheEventPage() {
        signIn();
        // The event id is taken from the eid query parameter. The extra sid parameter still leads
        // to the event page.
        open("https://eventhub.example/event?eid=4&sid=2");
        Intent next = waitForNext();
        assertEquals(EventDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("id"));
    }

    @Test
    public void profileAndAboutLinksOpenTheirScreens() {
        signIn();
        // The number at the end of the profile path segment becomes visitor_id, so this link gives
        // "8".
        open("https://eventhub.example/profile/lee-chen-8");
        Intent profile = waitForNext();
        assertEquals(UserProfileSwipeableActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("8", profile.getStringExtra("visitor_id"));

        open("https://eventhub.example/about");
        assertEquals(AboutFragment.class.getName(), waitForNext().getComponent().getClassName());
    }

    @Test
    public void sharedProfileLinkOpensThatProfile() {
        signIn();
        // A sid query parameter on a profile link does not change its target or the visitor_id
        // taken from the path.
        open("https://eventhub.example/profile/lee-chen-8?sid=3");
        Intent profile = waitForNext();
        assertEquals(UserProfileSwipeableActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("8", profile.getStringExtra("visitor_id"));
    }

    @Test
    public void eventVisitorsLinkOpensTheEventsVisitors() {
        signIn();
        // With action=visitors the event slug opens the visitors tab of event "1". The same path
        // without that parameter, checked next, opens the event page instead.
        open("https://eventhub.example/cloudtech-expo/visitors?action=visitors");
        Intent visitors = waitForNext();
        assertEquals(EventCommunityVisitorActivity.class.getName(), visitors.getComponent().getClassName());
        assertEquals("1", visitors.getStringExtra("event_id"));
        assertEquals("visitor", visitors.getStringExtra("tab_call"));

        open("https://eventhub.example/cloudtech-expo/visitors");
        Intent event = waitForNext();
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("1", event.getStringExtra("id"));
    }

    @Test
    public void unknownPathsAreClassifiedByTheServer() {
        signIn();
        // Paths with no known prefix get three outcomes: an event slug opens the event page, a
        // listing slug opens the listing with country "DE" and event type "1", and any other path
        // is loaded into the handler's own WebView.
        open("https://eventhub.example/cloudtech-expo");
        Intent event = waitForNext();
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("1", event.getStringExtra("id"));

        open("https://eventhub.example/tradeshows-in-germany");
        Intent listing = waitForNext();
        assertEquals(DeepLinkEventlisting.class.getName(), listing.getComponent().getClassName());
        assertEquals("DE", listing.getStringExtra("country"));
        assertEquals("1", listing.getStringExtra("event_type"));

        WebPageHandlerActivity page = open("https://eventhub.example/careers");
        WebView web = page.findViewById(R.id.webpageViewhandler);
        // Nothing is started for the last path, so the check is on the URL the shadow WebView last
        // loaded.
        waitFor(() -> "https://eventhub.example/careers".equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void sharedAppLinkOpensTheAppForItsReader() {
        signIn();
        AppShare share = Screens.start(AppShare.class);
        TextView link = share.findViewById(R.id.link_text);
        // The share screen fills in its link asynchronously, so the wait lasts until the text is a
        // full https link.
        waitFor(() -> link.getText().toString().startsWith("https://"));
        // Removing the user before opening the shared link tests the signed-out reader. That
        // reader gets the login screen, and the link is kept as a referral in the referral_link
        // preferences.
        AppController.getInstance().removeUser();

        open(link.getText().toString());
        assertEquals(TenTimesLoginScreen.class.getName(), waitForNext().getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("referral_link", Context.MODE_PRIVATE)
                .getString("referral_url", "").endsWith("/apd?sid=1"));
    }

    @Test
    public void linkOpenedWithoutAUserSignsInAGuest() {
        // No signIn here. Opening the link saves a guest with an empty id, the same shape that
        // MainPageTest's guest helper builds.
        open("https://eventhub.example/cloudtech-expo");
        waitForNext();
        User guest = AppController.getInstance().getUser_2();
        assertEquals("", guest.getUser_id());
        assertEquals("Welcome Guest", guest.getUserName());
    }

    @Test
    public void openedPushRoutesByItsActivity() throws Exception {
        signIn();
        // The activity field picks the target screen, the id becomes the "id" extra, and the title
        // is shown as a toast.
        push("{\"activity\":\"event\",\"id\":\"3\",\"title\":\"MedTech World starts soon\"}");
        Intent event = Screens.next();
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("3", event.getStringExtra("id"));
        assertEquals("MedTech World starts soon", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // A visitor push without its edition opens nothing.
        push("{\"activity\":\"visitor\",\"id\":\"3\"}");
        // Screens.next gives null here, so the visitor push started no screen.
        assertNull(Screens.next());
    }

    @Test
    public void pushWithoutAUserOpensTheLoginScreenButUpdateStillOpensTheStore() throws Exception {
        // With no user, an event push opens the login screen. An update_app push still opens the
        // store page for this package through a market URI.
        push("{\"activity\":\"event\",\"id\":\"3\"}");
        assertEquals(TenTimesLoginScreen.class.getName(), Screens.nextClass());

        push("{\"activity\":\"update_app\"}");
        Intent store = Screens.next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(), store.getDataString());
    }
}
