/*
 * Robolectric tests that drive the venue screens against the test server. Each test starts signed
 * in with both location permissions granted, builds an activity, taps views, and then checks the
 * next screen's intent, the shown text or what the server's store recorded. The position is held
 * in JVM-wide system properties, so clearLocation removes them after every test; otherwise a later
 * test in the same JVM would still see it. One test adds a cancelled event to the store to check
 * that binding its row leaves the interest button on another row working.
 */
package com.valvinia.venue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvinia.AppTestBase;
import com.valvinia.R;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.events.Screens;
import com.valvinia.venue.activity.Venue_Event_detail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** The main page's "you are at this venue" banner and the events at that venue. */
public class AtThisVenueTest extends AppTestBase {

    @Before
    public void signedIn() {
        Screens.signIn();
        // Granting both location permissions up front lets the screens read the position without a
        // runtime permission prompt in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void clearLocation() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    @Test
    public void bannerAtTheVenueOpensItsEvents() {
        // the user has seen the home page tour, which would hold the banner back
        RuntimeEnvironment.getApplication().getSharedPreferences("showcase_detail", Context.MODE_PRIVATE).edit().putBoolean("home_page", false).commit();
        // The preference above is written with commit, which finishes before returning, so the
        // page built below already sees it. These two properties then place the user at the venue
        // the banner is expected to name.
        System.setProperty("location.latitude", "50.1118");
        System.setProperty("location.longitude", "8.6467");
        // setup() runs create, start and resume, so the checks below work on a resumed page.
        TenTimesMainPage page = Robolectric.buildActivity(TenTimesMainPage.class).setup().get();
        View banner = page.findViewById(R.id.venue_located);
        // The banner is looked for only once it is shown, so the test waits for it instead of
        // checking straight after setup.
        waitFor(banner::isShown);
        assertEquals("We found you are at Messe Frankfurt", ((TextView) page.findViewById(R.id.venue_text)).getText().toString());

        // Tapping yes must start the venue's event list with venue_id "1", the venue matched for
        // this position, as the two checks below confirm.
        page.findViewById(R.id.yes_button).performClick();
        Intent here = Screens.next();
        assertEquals(Venue_Event_detail.class.getName(), here.getComponent().getClassName());
        assertEquals("1", here.getStringExtra("venue_id"));
        // Screens.start launches the captured intent, so the expected event can be looked for in
        // that screen's list.
        Venue_Event_detail events = Screens.start(here);
        Screens.row(events.findViewById(R.id.venue_event_rv), "CloudTech Expo");
    }

    @Test
    public void eventAtTheVenueTakesTheUsersInterest() {
        // The list screen is opened straight from an intent carrying the venue's id, name and
        // place.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Venue_Event_detail.class)
                .putExtra("venue_id", "8").putExtra("venue_name", "Berlin Congress Hall").putExtra("venue_place", "Berlin, Germany");
        Venue_Event_detail here = Robolectric.buildActivity(Venue_Event_detail.class, intent).setup().get();
        Screens.row(here.findViewById(R.id.venue_event_rv), "Berlin Startup Night").findViewById(R.id.interest_icon11).performClick();
        // The tapped row is event "9", the id VenueTest's profile test opens for this same event.
        // The test passes once the store holds "interested" for "1" and "9".
        waitFor(() -> "interested".equals(server.store.action("1", "9")));
    }

    @Test
    public void eventListedBeforeACancelledOneStillTakesTheUsersInterest() {
        // Event 10, cancelled and at venue 8, is added before the screen loads, so the list
        // includes it.
        server.store.add("events", cancelledAtBerlinCongressHall());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Venue_Event_detail.class)
                .putExtra("venue_id", "8").putExtra("venue_name", "Berlin Congress Hall").putExtra("venue_place", "Berlin, Germany");
        RecyclerView list = Robolectric.buildActivity(Venue_Event_detail.class, intent).setup().get().findViewById(R.id.venue_event_rv);
        // Looking up the cancelled event's row first makes it bound before the tap on the other
        // row. That tap must still record interest.
        Screens.row(list, "Berlin Fintech Day");
        Screens.row(list, "Berlin Startup Night").findViewById(R.id.interest_icon11).performClick();
        waitFor(() -> "interested".equals(server.store.action("1", "9")));
    }

    /** A cancelled event at venue 8 that starts after Berlin Startup Night, so its row is bound after that one. */
    static JsonObject cancelledAtBerlinCongressHall() {
        return JsonParser.parseString("{\"id\": \"10\", \"name\": \"Berlin Fintech Day\", \"shortName\": \"berlin-fintech-day\", \"type\": \"Conference\", "
                + "\"category\": [\"4\"], \"venue\": \"8\", \"organizer\": \"1\", \"badgeEnabled\": \"0\", \"status\": \"Cancelled\", "
                + "\"editions\": [{\"id\": \"1001\", \"startDate\": \"" + Store.date(40) + "\", \"endDate\": \"" + Store.date(41) + "\"}]}").getAsJsonObject();
    }

    @Test
    public void runningEventsRowGivesFollowersALineOfItsOwn() {
        // Only the venue id is given here; name and place are left out of the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Venue_Event_detail.class).putExtra("venue_id", "6");
        RecyclerView list = Robolectric.buildActivity(Venue_Event_detail.class, intent).setup().get().findViewById(R.id.venue_event_rv);
        // The event row's adapter position is read from the list and handed to shownRow, so the
        // checks run on the row at that position.
        View row = shownRow(list, list.getChildAdapterPosition(Screens.row(list, "AI & Robotics Conference")));
        // The follower count must be tappable and read "Followers". The width check below needs
        // the visitor button to fill the row's inner width: for example, a 1080-pixel row with 16
        // pixels of padding on each side gives 1048.
        assertTappable(row.findViewById(R.id.follow_text), "Followers");
        // Real text widths do not show without native graphics: the label's line has the whole row, not what the buttons leave.
        assertEquals(row.getWidth() - row.getPaddingLeft() - row.getPaddingRight(), row.findViewById(R.id.visitor_button).getWidth());
    }
}
