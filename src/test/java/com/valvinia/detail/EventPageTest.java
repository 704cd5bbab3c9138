/*
 * Drives the event detail screen and its invite screen under Robolectric against a stub server. It
 * checks what the page shows and that each tapped action ends up as a record in the server's
 * store. Each test signs in a user or a guest, opens an event by id, taps views, and then waits
 * for the store or a view to reach the expected state, because the app's requests finish
 * asynchronously. Offline cases either clear the shadow ConnectivityManager's network info or stop
 * the stub server. A later step then starts a new server on the same store, so rows seeded before
 * the outage are still served afterwards.
 */
package com.valvinia.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvinia.R;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.detail.EventUserInviteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/** The event page and the actions it posts. */
public class EventPageTest extends DetailTestBase {

    /**
     * Reads the action that the store holds for one user and one event. Tests compare it with
     * "interested", "going" or "bookmark". Actions are kept per user and event pair.
     */
    private String action(String user, String event) {
        return server.store.action(user, event);
    }

    @Test
    public void pageShowsTheEvent() {
        signIn("2");
        EventDetailActivity page = openEvent("1");
        assertEquals("CloudTech Expo", text(page, R.id.event_name_text));
        assertEquals("Messe Frankfurt", text(page, R.id.event_venue_name));
        assertEquals("Messe Events GmbH", text(page, R.id.organizerName));
        assertEquals("Tradeshow", text(page, R.id.event_type));
        // Only requires that the edition text contains the ordinal, so any wording around it may
        // change.
        assertTrue(text(page, R.id.edition_txt).contains("2nd"));
    }

    @Test
    public void ownRowAmongTheVisitorsOffersNoConnect() {
        signIn("3");
        EventDetailActivity page = openEvent("1");
        RecyclerView visitors = page.findViewById(R.id.visitorRecyclerView);
        // The row is looked up by the signed-in user's own display name, and no view in that row
        // may carry the Connect label.
        assertTrue(texts(row(visitors, "Maria Lopez"), "Connect").isEmpty());
    }

    @Test
    public void skippingTheTourClearsItsOverlay() {
        signIn("2");
        EventDetailActivity page = openEvent("1");
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        // Opening the page starts the guided tour, which puts a TapTargetView on top of the
        // window's decor view as its last child.
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof TapTargetView);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper for two seconds lets the overlay's queued dismissal run before
        // the top child is checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof TapTargetView);
        // The default is true, so this passes only if skipping really wrote false under event_page
        // in the showcase_detail preferences.
        assertFalse(page.getSharedPreferences("showcase_detail", Context.MODE_PRIVATE).getBoolean("event_page", true));
    }

    @Test
    public void interestIsPostedAndRemembered() {
        signIn("2");
        EventDetailActivity page = openEvent("9");
        assertTappable(page.findViewById(R.id.interest_click_action), "Mark interest");
        click(page, R.id.interest_click_action);
        // The action is checked in the store first, then in the label, then in the local cache.
        waitFor(() -> action("2", "9").equals("interested"));
        waitFor(() -> text(page, R.id.sample_interest_icon_text).equals("Interested"));
        // The user_event_detail cache is keyed by event id. With an empty-string default, the
        // assertion fails if nothing was saved.
        assertEquals("interested", page.getSharedPreferences("user_event_detail", Context.MODE_PRIVATE).getString("9", ""));
    }

    @Test
    public void goingAndBookmarkArePosted() {
        signIn("2");
        EventDetailActivity page = openEvent("5");
        assertTappable(page.findViewById(R.id.going_click_action), "Going");
        click(page, R.id.going_click_action);
        waitFor(() -> action("2", "5").equals("going"));
        // A second page for another event in the same test. The two actions are stored per user
        // and event, so the bookmark does not replace the earlier going action.
        EventDetailActivity other = openEvent("8");
        // A null label is passed for the bookmark icon.
        assertTappable(other.findViewById(R.id.bookmark_image), null);
        click(other, R.id.bookmark_image);
        waitFor(() -> action("2", "8").equals("bookmark"));
    }

    @Test
    public void organiserRestrictionTurnsInterestIntoFollow() {
        signIn("2");
        EventDetailActivity page = openEvent("7");
        click(page, R.id.interest_click_action);
        // For this event the interest tap is stored as a bookmark rather than as interested.
        waitFor(() -> action("2", "7").equals("bookmark"));
        // The label then reads Following instead of Interested.
        waitFor(() -> text(page, R.id.sample_interest_icon_text).equals("Following"));
    }

    @Test
    public void guestSignsInAndTheInterestIsSent() {
        signInGuest();
        // Built through a controller instead of openEvent so that the test can drive the
        // activity's lifecycle later.
        ActivityController<EventDetailActivity> controller =
                Robolectric.buildActivity(EventDetailActivity.class, intent(EventDetailActivity.class).putExtra("id", "9")).setup();
        EventDetailActivity page = controller.get();
        shown(page, "9");
        click(page, R.id.interest_click_action);
        // As a guest, the interest tap opens the login dialog fragment instead of posting
        // anything.
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment") != null);
        // The sign-in happens outside the activity.
        signIn("2");
        // Cycling the activity through pause, stop, restart, start and resume must make it pick up
        // the signed-in user and send the interest that was pending.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> action("2", "9").equals("interested"));
    }

    @Test
    public void shareOpensTheInviteScreenThatSharesAndInvites() {
        signIn("2");
        EventDetailActivity page = openEvent("1");
        assertTappable(page.findViewById(R.id.share_image), null);
        click(page, R.id.share_image);
        // The share tap starts the invite screen. The test checks the target class and then starts
        // that screen with the same intent.
        Intent invite = nextStarted();
        assertEquals(EventUserInviteActivity.class.getName(), invite.getComponent().getClassName());
        EventUserInviteActivity screen = start(EventUserInviteActivity.class, invite);
        // Opening the invite screen also opens a share chooser, and its text must carry the event
        // name.
        assertTrue(sharedText().contains("CloudTech Expo"));
        ((EditText) screen.findViewById(R.id.edit_text_view)).setText("friend@mail.example");
        assertTappable(screen.findViewById(R.id.share_button), "Share");
        assertTappable(screen.findViewById(R.id.invite_button), "Invite");
        click(screen, R.id.invite_button);
        // Waits until the store holds an invites row whose invitee is the address typed above.
        waitFor(() -> !rows("invites", "invitee", "friend@mail.example").isEmpty());
    }

    @Test
    public void theReplayCardSurvivesTurningThePhone() {
        signIn("2");
        ActivityController<EventDetailActivity> controller = Robolectric.buildActivity(EventDetailActivity.class,
                intent(EventDetailActivity.class).putExtra("id", "1")).setup();
        listShowing(controller.get(), "The cloud in 2030");
        // recreate rebuilds the activity the way a configuration change does, and the same card
        // must still be listed afterwards.
        controller.recreate();
        listShowing(controller.get(), "The cloud in 2030");
    }

    @Test
    public void theInvitePagesSurviveTurningThePhone() {
        signIn("1");
        ActivityController<EventUserInviteActivity> controller = Robolectric.buildActivity(EventUserInviteActivity.class,
                intent(EventUserInviteActivity.class).putExtra("event_id", "1")).setup();
        // Karl Mayer is a phone-book contact, listed on the second page only.
        listShowing(controller.get(), "Karl Mayer");
        // After the rebuild, the contact from the second page must be back without any further
        // scroll.
        controller.recreate();
        listShowing(controller.get(), "Karl Mayer");
    }

    @Test
    public void theInviteListGoesOnPagingAfterAnOfflineScroll() throws Exception {
        signIn("1");
        // Holding the store's monitor while adding keeps these writes apart from other code that
        // synchronizes on the same store.
        synchronized (server.store) {
            // Adds 55 phone contacts for user 1, numbered 10 to 64.
            for (int i = 10; i < 65; i++)
                server.store.add("contacts", JsonParser.parseString("{\"owner\": \"1\", \"name\": \"Phone contact " + i + "\", \"status\": \"10\", \"published\": \"-1\"}").getAsJsonObject());
        }
        EventUserInviteActivity screen = start(EventUserInviteActivity.class, intent(EventUserInviteActivity.class).putExtra("event_id", "1"));
        RecyclerView list = listShowing(screen, "Karl Mayer");
        View loader = ((View) list.getParent()).findViewById(R.id.progressBar_invite);
        // The initial pages fill 50 rows before the end-of-list scrolls begin.
        waitFor(() -> list.getAdapter().getItemCount() == 50);
        // The end of the list is reached once with no network and once while the server is away.
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves the current network info so it can be restored after the offline scroll.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection for the next scroll.
        shadowOf(cm).setActiveNetworkInfo(null);
        scrollToTheEnd(list);
        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back but the server stopped, the next load fails.
        server.stop();
        scrollToTheEnd(list);
        // The progress bar must hide again after the failed load.
        waitFor(() -> loader.getVisibility() == View.GONE);
        // A new server on the same store and ports, so the seeded contacts are still there for the
        // retry.
        server = new StubServer(server.store, 443, 80).start();
        scrollToTheEnd(list);
        // The retry that follows the failed attempts must grow the list to 56 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 56);
    }

    /**
     * Lays the list out, flings it hard downward so it reaches the last row, then waits for the
     * scroll to settle. This gives the list's end-of-list handling a chance to run.
     */
    private static void scrollToTheEnd(RecyclerView list) {
        layOut(list);
        list.fling(0, 8000);
        waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void guestSharesTheShortLink() {
        signInGuest();
        EventDetailActivity page = openEvent("1");
        click(page, R.id.share_image);
        assertTrue(sharedText().contains("CloudTech Expo"));
    }

    /** The text of the share sheet that the app opens next (its short link is made from the event's link). */
    private static String sharedText() {
        // A one-element array lets the lambda hand back the intent it found, because locals
        // captured by a lambda must be effectively final.
        Intent[] chooser = new Intent[1];
        // Waits until some start is recorded. That intent is the chooser, which wraps the real
        // send intent under EXTRA_INTENT.
        waitFor(() -> (chooser[0] = nextStarted()) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent's EXTRA_TEXT is the text that the user would share.
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void boothRequestReachesTheOrganiser() {
        signIn("2");
        EventDetailActivity page = openEvent("1");
        assertTappable(page.findViewById(R.id.request_booth), "Request a booth");
        click(page, R.id.request_booth);
        // The booth form appears asynchronously, so the wait checks both that a dialog exists and
        // that it is the one holding the submit button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.submit_button) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        android.widget.Spinner area = form.findViewById(R.id.spinner_view);
        assertTappable(area, "Please Select Area");
        // Submitting before an area is picked must leave the dialog open.
        form.findViewById(R.id.submit_button).performClick();
        assertTrue(form.isShowing());
        // The same early submit must also show the required-area hint.
        assertTrue(form.findViewById(R.id.spinner_req_txt).isShown());
        // Picks position 2 of the area spinner, which the next line checks is the standard booth
        // size.
        area.setSelection(2);
        assertEquals("Standard (upto 9 square metres)", area.getSelectedItem());
        ((EditText) form.findViewById(R.id.comment_edit_txt)).setText("Corner booth please");
        assertTappable(form.findViewById(R.id.submit_button), "Submit");
        form.findViewById(R.id.submit_button).performClick();
        // A single submit must produce both a visitor answer and a stall request for event 1.
        waitFor(() -> !rows("visitorAnswers", "event", "1").isEmpty() && !rows("stallRequests", "event", "1").isEmpty());
        JsonObject request = rows("stallRequests", "event", "1").get(0);
        assertEquals("Corner booth please", request.get("message").getAsString());
        assertFalse(form.isShowing());
        // The visitor field is only checked to be non-empty, not compared with a fixed id.
        assertTrue(request.get("visitor").getAsString().length() > 0);
    }

    @Test
    public void followVenueAndOrganiser() {
        signIn("2");
        EventDetailActivity page = openEvent("1");
        // Both follow taps are made before waiting, so the two requests may finish in either
        // order.
        click(page, R.id.venue_follow_button);
        click(page, R.id.org_follow_button);
        // The store records follows against ids prefixed with venue_ and company_.
        waitFor(() -> server.store.follows("2", "venue_1") && server.store.follows("2", "company_5"));
        waitFor(() -> text(page, R.id.venue_follow_button).equals("Following") && text(page, R.id.org_follow_button).equals("Following"));
    }

    @Test
    public void followStateIsReadBack() {
        signIn("2");
        EventDetailActivity page = openEvent("2");
        // For event 2 the store already has the organiser followed, so the button must read back
        // Following while the venue stays Follow.
        waitFor(() -> text(page, R.id.org_follow_button).equals("Following"));
        assertEquals("Follow", text(page, R.id.venue_follow_button));
    }

    @Test
    public void wrongDetailsAreReported() {
        signIn("2");
        EventDetailActivity page = openEvent("1");
        assertTappable(page.findViewById(R.id.report_error_btn), "Report wrong details");
        click(page, R.id.report_error_btn);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet opens with its error line hidden.
        assertFalse(sheet.findViewById(R.id.error_message).isShown());
        assertTappable(sheet.findViewById(R.id.text_two), "Venue");
        // Selects Venue as the wrong detail before submitting.
        sheet.findViewById(R.id.text_two).performClick();
        assertTappable(sheet.findViewById(R.id.submit_btn), "Submit");
        sheet.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> !rows("errorReports", "entityId", "1").isEmpty());
        // errorList is stored as one string, so the check only requires that it contains Venue.
        assertTrue(rows("errorReports", "entityId", "1").get(0).get("errorList").getAsString().contains("Venue"));
    }

    @Test
    public void directionsOpenTheMapAtTheVenue() {
        signIn("2");
        EventDetailActivity page = openEvent("1");
        assertTappable(page.findViewById(R.id.getdirectionbtn), "Get directions");
        click(page, R.id.getdirectionbtn);
        Intent map = nextStarted();
        assertNotNull(map);
        // Directions leave the app as a VIEW intent.
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The intent's data must hold the venue's coordinates as the destination.
        assertEquals("http://maps.google.com/maps?daddr=50.1118,8.6467", map.getDataString());
    }
}
