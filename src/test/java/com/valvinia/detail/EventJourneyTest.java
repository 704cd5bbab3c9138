/*
 * Covers the event page's check-in, rating and feedback, and the journey screen with its invites
 * and stay booking, each test signed in as seed user 1. The position is set through system
 * properties holding a venue's coordinates, with fine location granted, and leave clears the
 * properties after every test so no later test inherits them. Two tests rebuild an activity with
 * recreate to show a fragment survives a configuration change. Results are read back from the test
 * server's actions, feedback, invites and bookings tables.
 */
package com.valvinia.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.event_detail_info.fragment.New_feedbackQ_frag;
import com.valvinia.model.DatamodelFeedback;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.detail.EventFeedbackActivity;
import com.valvinia.ui.detail.EventJourneyActivity;
import com.valvinia.ui.detail.EventUserInviteActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/** Check-in, feedback and the event journey, from the event page. */
public class EventJourneyTest extends DetailTestBase {

    /**
     * Copies the stored venue's lat and lng into location.latitude and location.longitude and
     * grants fine location, so the tests' position is that venue's.
     */
    private void standAt(String venueId) {
        JsonObject venue = server.store.get("venues", venueId);
        System.setProperty("location.latitude", venue.get("lat").getAsString());
        System.setProperty("location.longitude", venue.get("lng").getAsString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void leave() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    /**
     * Returns an empty string when the user has no action row for the event or the row has no
     * checkIn, so a refused check-in compares as "" instead of failing on null.
     */
    private String checkIn(String user, String event) {
        JsonObject row = server.store.actionRow(user, event);
        return row == null || !row.has("checkIn") ? "" : row.get("checkIn").getAsString();
    }

    @Test
    public void checkInAtTheVenue() {
        signIn("1");
        // Standing at venue 6 for event 6 lets the check-in through; the next test stands at venue
        // 1 for the same event and is refused.
        standAt("6");
        EventDetailActivity page = openEvent("6");
        assertTappable(page.findViewById(R.id.check_in_action), "Check in");
        click(page, R.id.check_in_action);
        // The check-in value 1 is stored before the check-in type is even chosen.
        waitFor(() -> checkIn("1", "6").equals("1"));
        // The check-in type is picked, then the confirmation reads what it offers.
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("check_in_type") != null);
        // The first offered check-in type is tapped inside the fragment tagged check_in_type.
        page.getSupportFragmentManager().findFragmentByTag("check_in_type").getView().findViewById(R.id.action_view_1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.share_post_after_checkin) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        // An empty part matches every visible TextView, so the list is the confirmation's whole
        // text in tree order.
        assertEquals(Arrays.asList("Yes, you have arrived!", "Thanks for confirming your check-in.", "Tell the event community how it is going:",
                "Share a post", "Share your feedback"), texts(done.getWindow().getDecorView(), "").stream().map(t -> t.getText().toString()).collect(Collectors.toList()));
        assertTappable(done.findViewById(R.id.share_post_after_checkin), "Share a post");
        assertTappable(done.findViewById(R.id.share_feedback_after_checkin), "Share your feedback");
    }

    @Test
    public void farFromTheVenueTheCheckInIsRefused() {
        signIn("1");
        standAt("1");
        EventDetailActivity page = openEvent("6");
        click(page, R.id.check_in_action);
        // The refusal shows as the fragment tagged check_inn1, and no check-in is stored for user
        // 1 at event 6.
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("check_inn1") != null);
        assertEquals("", checkIn("1", "6"));
    }

    @Test
    public void ratingOpensTheFeedbackThatPostsAnswersAndMessage() {
        signIn("1");
        EventDetailActivity page = openEvent("4");
        ((MaterialRatingBar) page.findViewById(R.id.past_rating)).setRating(4);
        // Setting the rating starts the feedback screen; peeking waits for it without taking it,
        // so nextStarted below still gets that intent.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = nextStarted();
        assertEquals(EventFeedbackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getBundleExtra("rating_bundle").getString("rating"));
        // The rating is stored as a feedback row of user 1 for event 4 before the feedback screen
        // opens.
        JsonObject feedback = rows("feedback", "user", "1").stream().filter(f -> f.get("event").getAsString().equals("4")).findFirst().get();
        assertEquals("4", feedback.get("rating").getAsString());

        EventFeedbackActivity screen = (EventFeedbackActivity) follow(next);
        waitFor(() -> !texts(screen.getWindow().getDecorView(), "Good business opportunities").isEmpty());
        texts(screen.getWindow().getDecorView(), "Good business opportunities").get(0).performClick();
        // The same stored row is read again, expecting it to gain eventAnswer 1 once the chip is
        // tapped.
        waitFor(() -> feedback.has("eventAnswer") && feedback.get("eventAnswer").getAsString().equals("1"));
        ((EditText) screen.findViewById(R.id.feedback_comment)).setText("Good contacts again");
        click(screen, R.id.feedback_submit);
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Submitting finishes the screen with RESULT_OK and stores the typed comment as the row's
        // message.
        assertEquals("Good contacts again", feedback.get("message").getAsString());
    }

    @Test
    public void aFeedbackQuestionPageSurvivesTurningThePhone() {
        signIn("1");
        Bundle rating = new Bundle();
        rating.putString("event_id", "4");
        rating.putString("rating", "4");
        ActivityController<EventFeedbackActivity> controller = Robolectric.buildActivity(EventFeedbackActivity.class,
                intent(EventFeedbackActivity.class).putExtra("rating_bundle", rating)).setup();
        ArrayList<DatamodelFeedback> options = new ArrayList<>(Arrays.asList(new DatamodelFeedback(1, "Good business opportunities", "", 1),
                new DatamodelFeedback(2, "Well organised", "", 2)));
        // The second option is marked selected before the page is built, so the test can see
        // whether that state is kept.
        options.get(1).setSet_selected(true);
        // commitNow attaches the question page at once under the tag question_page, so it exists
        // before recreate.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                new New_feedbackQ_frag(0, new ArrayList<>(Arrays.asList("I LIKED THE MOST ABOUT THIS EVENT")), options), "question_page").commitNow();
        controller.recreate();
        waitFor(() -> true);
        View page = controller.get().getSupportFragmentManager().findFragmentByTag("question_page").getView();
        assertEquals("I LIKED THE MOST ABOUT THIS EVENT", ((TextView) page.findViewById(R.id.feed_ques_text)).getText().toString());
        ViewGroup chips = page.findViewById(R.id.chip_cloud_qtags);
        // After recreate the question text and the chip order are kept, and the second chip is
        // still selected.
        assertEquals("Well organised", ((TextView) chips.getChildAt(1)).getText().toString());
        assertTrue(chips.getChildAt(1).isSelected());
    }

    @Test
    public void theEditionPickerOfARatingSurvivesTurningThePhone() {
        signIn("1");
        ActivityController<EventDetailActivity> controller = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("id", "1")).setup();
        shown(controller.get(), "1");
        // CloudTech Expo has two editions, so a rating first asks which one it is for.
        ((MaterialRatingBar) controller.get().findViewById(R.id.past_rating)).setRating(4);
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("all_edition") != null);
        controller.recreate();
        waitFor(() -> true);
        // The edition picker is restored by its tag, all_edition, as a dialog fragment after
        // recreate.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("all_edition") instanceof DialogFragment);
    }

    @Test
    public void anInviteSentFromTheJourneyCountsAsItsStep() {
        signIn("1");
        EventDetailActivity page = openEvent("1");
        click(page, R.id.event_journey_3);
        // The journey is started for a result, so its intent comes from
        // getNextStartedActivityForResult.
        Intent next = shadowOf(page).getNextStartedActivityForResult().intent;
        EventJourneyActivity journey = (EventJourneyActivity) follow(next);
        waitFor(() -> text(journey, R.id.event_name).equals("CloudTech Expo"));
        click(journey, R.id.invite_card);
        // The invite screen is started for a result from the journey too.
        Intent invite = shadowOf(journey).getNextStartedActivityForResult().intent;
        assertEquals(EventUserInviteActivity.class.getName(), invite.getComponent().getClassName());
        Activity screen = follow(invite);
        ((EditText) screen.findViewById(R.id.edit_text_view)).setText("friend@mail.example");
        click(screen, R.id.invite_button);
        waitFor(() -> !rows("invites", "invitee", "friend@mail.example").isEmpty());

        // The same start intent builds a new journey, which must then show the invite count as 1
        // Invite.
        EventJourneyActivity again = (EventJourneyActivity) follow(next);
        waitFor(() -> text(again, R.id.total_invite_text).equals("1 Invite"));
    }

    @Test
    public void theInviteListShowsEachInviteeOnce() {
        signIn("1");
        // The seed invite is added under the store's lock so the change cannot interleave with the
        // server reading the store.
        synchronized (server.store) {
            server.store.add("invites", JsonParser.parseString("{\"sender\": \"1\", \"invitee\": \"2\", \"entity\": \"102\", \"type\": \"event\", \"status\": \"0\"}").getAsJsonObject());
        }
        EventDetailActivity page = openEvent("1");
        click(page, R.id.event_journey_3);
        Intent next = shadowOf(page).getNextStartedActivityForResult().intent;
        // The journey asks for its invites on create, on start and once the event detail is in.
        Set<Request<?>> pending = ConcurrentHashMap.newKeySet();
        // The listener tracks every queued request until it finishes, so the wait below holds
        // until all invite loads are done and none can change the list after it is read.
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.add(request);
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.remove(request);
        });
        EventJourneyActivity journey = (EventJourneyActivity) follow(next);
        waitFor(() -> text(journey, R.id.total_invite_text).equals("1 Invite") && pending.isEmpty());
        click(journey, R.id.invite_ll);
        assertTappable(journey.findViewById(R.id.invited_card), "1 Invite");
        click(journey, R.id.invited_card);
        Activity invites = follow(shadowOf(journey).getNextStartedActivity());
        RecyclerView list = invites.findViewById(R.id.recycler_view);
        row(list, server.store.user("2").get("name").getAsString());
        // Several loads of the invites have run, yet the adapter must list user 2 once.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void journeyRecordsTheStayAndReturnsTheState() {
        signIn("1");
        EventDetailActivity page = openEvent("1");
        assertTappable(page.findViewById(R.id.event_journey_3), "Open journey");
        click(page, R.id.event_journey_3);
        Intent next = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(EventJourneyActivity.class.getName(), next.getComponent().getClassName());
        EventJourneyActivity journey = (EventJourneyActivity) follow(next);
        waitFor(() -> text(journey, R.id.event_name).equals("CloudTech Expo"));
        // Each of the six step headers must be tappable and is tapped, which lets the cards below
        // be checked.
        for (int step : new int[]{R.id.intent_ll, R.id.invite_ll, R.id.travel_ll, R.id.hotel_ll, R.id.checkin_ll, R.id.feedback_ll}) {
            assertTappable(journey.findViewById(step), null);
            click(journey, step);
        }
        assertTappable(journey.findViewById(R.id.card_intrested), null);
        assertTappable(journey.findViewById(R.id.card_going), "Going");
        assertTappable(journey.findViewById(R.id.invite_card), "Invite");
        assertTappable(journey.findViewById(R.id.travel_card), "Going by");
        assertTappable(journey.findViewById(R.id.staying_card), "Staying");
        assertTappable(journey.findViewById(R.id.find_hotel_card), "Find a hotel");
        assertTappable(journey.findViewById(R.id.checkin_card_1), "Check in at the venue");
        assertTappable(journey.findViewById(R.id.feedback_card), "Give feedback");
        // The first item of the staying card's menu is chosen; it is stored as a booking of type 4
        // under registration 5001.
        choose(journey, R.id.staying_card, 0);
        waitFor(() -> !rows("bookings", "visitor", "5001").isEmpty());
        assertEquals("4", rows("bookings", "visitor", "5001").get(0).get("type").getAsString());
        journey.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(journey).getResultCode());
        // Back press finishes the journey with RESULT_OK and hands back the registration id the
        // booking used, 5001.
        assertEquals("5001", shadowOf(journey).getResultIntent().getStringExtra("register_id"));
    }
}
