/*
 * Robolectric tests of the venue listing, search and profile screens, each run signed in at a
 * fixed position with location permissions granted; clearLocation removes the position's system
 * properties afterwards. Most tests open a screen through open, which puts only a venue_id into
 * the intent, and then wait for the server's answer to fill a view before tapping or asserting.
 * Results are checked three ways: the intent a tap starts (via Screens.next), what the views show,
 * and what the server's store recorded for follows and interest. Some tests go past the plain
 * path: they hand the page an answer directly, recreate the activity mid-load or with a dialog up,
 * or count queued search requests.
 */
package com.valvinia.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonParser;
import com.valvinia.AppTestBase;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.events.Screens;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.venue.activity.Venue_Profile;
import com.valvinia.venue.activity.Venue_listing_activity;
import com.valvinia.venue.fragment.Venue_location_dialog;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Venues near me and venue search; a venue's profile, its follow and its events. */
public class VenueTest extends AppTestBase {

    @Before
    public void inFrankfurt() {
        Screens.signIn();
        // The nearby list in the first test is expected to hold a Frankfurt venue for this
        // position.
        System.setProperty("location.latitude", "50.1109");
        System.setProperty("location.longitude", "8.6821");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void clearLocation() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    /**
     * Builds the screen with only a venue_id extra and runs it through setup, returning a created,
     * started and resumed activity. The tests still wait for the venue's data after this call.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, String venueId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("venue_id", venueId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void nearbyVenuesAndSearchLeadToTheProfile() {
        Venue_listing_activity venues = Robolectric.buildActivity(Venue_listing_activity.class).setup().get();
        // Nearby venues appear from the position alone, with no search typed. The card must be
        // tappable and show the venue's name.
        assertTappable(Screens.row(venues.findViewById(R.id.recycler_view_venue_list), "Messe Frankfurt").findViewById(R.id.venue_card_click), "Messe Frankfurt");

        ((EditText) venues.findViewById(R.id.venue_search)).setText("Berlin");
        View venue = Screens.row(venues.findViewById(R.id.recycler_view_venue_search), "Berlin Congress Hall").findViewById(R.id.filter_card);
        assertTappable(venue, "Berlin Congress Hall");
        // Choosing a search result must open the profile with that venue's id, "8".
        venue.performClick();
        Intent profile = Screens.next();
        assertEquals(Venue_Profile.class.getName(), profile.getComponent().getClassName());
        assertEquals("8", profile.getStringExtra("venue_id"));
    }

    @Test
    public void profileShowsTheVenueFollowsItAndOpensItsEvents() {
        Venue_Profile profile = open(Venue_Profile.class, "8");
        TextView name = profile.findViewById(R.id.venue_name);
        // The name arrives with the venue's detail, so the test waits for it before touching the
        // follow button.
        waitFor(() -> name.getText().toString().equals("Berlin Congress Hall"));

        assertTappable(profile.findViewById(R.id.venue_follow_button), "Follow");
        profile.findViewById(R.id.venue_follow_button).performClick();
        // follow_text is also an id inside list rows (AtThisVenueTest reads it from an event row),
        // so the lookup stays outside lists to reach the profile's own label.
        TextView follow = Screens.outsideLists(profile.getWindow().getDecorView(), R.id.follow_text);
        waitFor(() -> follow.getText().toString().equals("Following"));
        // The follow must reach the server, recorded for "1" under the key "venue_8".
        assertTrue(server.store.follows("1", "venue_8"));

        Screens.row(profile.findViewById(R.id.upcoming_rv), "Berlin Startup Night").findViewById(R.id.card_click).performClick();
        Intent event = Screens.next();
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("9", event.getStringExtra("id"));
    }

    @Test
    public void venueWithANullOrEmptyRatingShowsItsPageWithoutTheRatingCard() {
        Venue_Profile profile = open(Venue_Profile.class, "8");
        TextView name = profile.findViewById(R.id.venue_name);
        waitFor(() -> name.getText().toString().equals("Berlin Congress Hall"));
        // The stand-in sends "0" for a venue without ratings, so these answers are handed to the page directly.
        for (String rating : new String[]{"null", "\"\""}) {
            // Each pass hands apiCallResult a venue_detail answer for venue 9, with a JSON null
            // rating on the first pass and an empty string on the second. Both times the name must
            // switch to the new venue and the rating card must be GONE, so neither value stops the
            // page or shows a rating.
            profile.apiCallResult("success", "venue_detail", "{\"data\": {\"basic\": {\"id\": \"9\", \"name\": \"Spree Forum\", \"logo\": \"\"}, "
                    + "\"location\": {\"cityName\": \"Berlin\", \"countryName\": \"Germany\", \"geoCoordinate\": \"52.50,13.37\"}, "
                    + "\"stats\": {\"totalEvents\": \"0\", \"venueFollower\": \"0\", \"rating\": " + rating + "}, \"category\": []}}");
            assertEquals("Spree Forum", name.getText().toString());
            assertEquals(View.GONE, profile.findViewById(R.id.venue_rating_layout).getVisibility());
        }
    }

    @Test
    public void profileTurnedWhileLoadingShowsTheVenue() {
        // recreate comes straight after setup, while the venue's detail may not have arrived yet.
        // The re-created activity must still end up showing the name.
        ActivityController<Venue_Profile> controller = Robolectric.buildActivity(Venue_Profile.class,
                new Intent(RuntimeEnvironment.getApplication(), Venue_Profile.class).putExtra("venue_id", "8")).setup();
        controller.recreate();
        TextView name = controller.get().findViewById(R.id.venue_name);
        waitFor(() -> name.getText().toString().equals("Berlin Congress Hall"));
    }

    @Test
    public void cityGreetingSurvivesTurningThePhone() {
        ActivityController<Venue_Profile> controller = Robolectric.buildActivity(Venue_Profile.class,
                new Intent(RuntimeEnvironment.getApplication(), Venue_Profile.class).putExtra("venue_id", "8")).setup();
        waitFor(() -> ((TextView) controller.get().findViewById(R.id.venue_name)).getText().toString().equals("Berlin Congress Hall"));
        // The bundle carries city_change and venue_city, from which the dialog's greeting is
        // expected to read "Welcome to Berlin".
        Bundle bundle = new Bundle();
        bundle.putBoolean("city_change", true);
        bundle.putString("venue_city", "Berlin");
        new Venue_location_dialog(bundle).show(controller.get().getSupportFragmentManager(), "venue_popup");
        // show adds the dialog through a fragment transaction that runs later, so the test waits
        // for the tag before recreating.
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("venue_popup") != null);
        // On recreate the fragment manager brings the dialog back itself, so the greeting has to
        // come from what the dialog kept, not from this test's Bundle object.
        controller.recreate();
        waitFor(() -> true);
        // The dialog is fetched again from the new activity's fragment manager, since the old
        // activity is destroyed by recreate.
        DialogFragment popup = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("venue_popup");
        assertEquals("Welcome to Berlin", ((TextView) popup.getView().findViewById(R.id.venue_name)).getText().toString());
    }

    @Test
    public void upcomingEventListedBeforeACancelledOneTakesTheUsersInterest() {
        // This is the same cancelled event 10 as in AtThisVenueTest, checked here in the profile's
        // upcoming list instead of the venue events screen.
        server.store.add("events", AtThisVenueTest.cancelledAtBerlinCongressHall());
        Venue_Profile profile = open(Venue_Profile.class, "8");
        RecyclerView upcoming = profile.findViewById(R.id.upcoming_rv);
        Screens.row(upcoming, "Berlin Fintech Day");
        Screens.row(upcoming, "Berlin Startup Night").findViewById(R.id.interest_icon11).performClick();
        waitFor(() -> "interested".equals(server.store.action("1", "9")));
    }

    @Test
    public void venueWithoutEventsShowsItsCityRankAndNoCategoryRank() {
        // Venue 9 is added with no events pointing at it and no category field.
        server.store.add("venues", JsonParser.parseString("{\"id\": \"9\", \"name\": \"Spree Forum\", \"address\": \"Uferstrasse 3\", "
                + "\"city\": \"6\", \"country\": \"DE\", \"lat\": 52.50, \"lng\": 13.37}").getAsJsonObject());
        Venue_Profile profile = open(Venue_Profile.class, "9");
        TextView name = profile.findViewById(R.id.venue_name);
        waitFor(() -> name.getText().toString().equals("Spree Forum"));
        // With no events, the city rank still shows while the category rank block stays hidden.
        assertEquals("2nd Rank in City", ((TextView) profile.findViewById(R.id.venue_rank)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.city_layout).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.category_layout).getVisibility());
    }

    @Test
    public void venueTypedLetterByLetterIsListedOnce() {
        Venue_listing_activity venues = Robolectric.buildActivity(Venue_listing_activity.class).setup().get();
        // pending counts search requests in flight: queued ones raise it and finished ones lower
        // it. URLs without "&q=" are skipped so other calls don't count. For example, four
        // searches queued bring it to 4, and it falls back to 0 once all four finish.
        AtomicInteger pending = new AtomicInteger();
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (!request.getUrl().contains("&q=")) return;
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.decrementAndGet();
        });
        EditText box = venues.findViewById(R.id.venue_search);
        for (char letter : "Berlin".toCharArray()) {
            // append adds one letter at a time, so the box passes through every prefix instead of
            // getting the whole word at once.
            box.append(String.valueOf(letter));
        }
        // Each of "Ber", "Berl", "Berli" and "Berlin" asks the server; all answers come in.
        waitFor(() -> pending.get() == 0);
        RecyclerView found = venues.findViewById(R.id.recycler_view_venue_search);
        Screens.row(found, "Berlin Congress Hall");
        // The list must end with exactly one entry even though several search answers came in.
        assertEquals(1, found.getAdapter().getItemCount());
    }

    @Test
    public void searchWithoutMatchSaysSo() {
        Venue_listing_activity venues = Robolectric.buildActivity(Venue_listing_activity.class).setup().get();
        ((EditText) venues.findViewById(R.id.venue_search)).setText("Atlantis");
        View none = venues.findViewById(R.id.default_search_text);
        // The no-result text must show, and the result list must then be empty.
        waitFor(none::isShown);
        assertEquals(0, ((RecyclerView) venues.findViewById(R.id.recycler_view_venue_search)).getAdapter().getItemCount());
    }

    @Test
    public void guestFollowAsksToSignInAndSendsNothing() {
        User guest = new User();
        // A user saved with an empty id is the guest whose follow tap is checked below.
        guest.setUser_id("");
        AppController.getInstance().saveUser(guest);
        Venue_Profile profile = open(Venue_Profile.class, "8");
        TextView name = profile.findViewById(R.id.venue_name);
        waitFor(() -> name.getText().toString().equals("Berlin Congress Hall"));

        profile.findViewById(R.id.venue_follow_button).performClick();
        // The follow tap must open the login dialog instead, and the store must hold no follower
        // for venue_8.
        waitFor(() -> profile.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment") != null);
        assertEquals(0, server.store.followers("venue_8"));
    }
}
