/*
 * Robolectric tests for the home event list on the main page. Each test signs in and grants
 * location in setup, sets a position through two system properties, builds the main page and then
 * waits for rows by their text through Screens. Some tests edit the shared stub store under its
 * lock, before or after the page loads, and then check that the list, a refresh, a saved filter or
 * paging shows the edit. The position properties are process-wide, so they are cleared after every
 * test.
 */
package com.valvinia.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvinia.AppTestBase;
import com.valvinia.R;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.events.EventListingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.Store;

/** The home event list, tab 0 of the main page: events around the user, pull to refresh, a widening radius. */
public class EventListingTest extends AppTestBase {

    @Before
    public void signedInWithLocation() {
        Screens.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void clearLocation() {
        // System properties outlive a test, so without this the next test would start at this
        // test's position.
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    /**
     * Takes decimal degrees as strings; each test calls it before mainPage, so the first load
     * already uses the position.
     */
    static void at(String lat, String lng) {
        System.setProperty("location.latitude", lat);
        System.setProperty("location.longitude", lng);
    }

    static TenTimesMainPage mainPage() {
        return Robolectric.buildActivity(TenTimesMainPage.class).setup().get();
    }

    static EventListingFragment list(TenTimesMainPage page) {
        // Returns the first EventListingFragment the fragment manager holds, and fails the test
        // with an AssertionError when there is none.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof EventListingFragment) {
                return (EventListingFragment) f;
            }
        }
        throw new AssertionError("no event list on the main page");
    }

    @Test
    public void nearMeListShowsTheEventsAroundTheUser() {
        at("50.1109", "8.6821");
        TenTimesMainPage page = mainPage();
        // row waits until some row shows this exact text, so this line also waits for the first
        // load to finish.
        View open = Screens.row(page.findViewById(R.id.event_recycler_view), "CloudTech Expo").findViewById(R.id.card_click);
        assertTappable(page.findViewById(R.id.dropdownselect), "Around Me");
        assertTappable(open, "CloudTech Expo");

        open.performClick();
        // The card's click is expected to start the detail screen for a result, so the intent is
        // read from the for-result record; event 1 travels as the string extra "id".
        Intent event = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("1", event.getStringExtra("id"));
    }

    @Test
    public void refreshShowsWhatChangedOnTheServer() {
        at("50.1109", "8.6821");
        TenTimesMainPage page = mainPage();
        RecyclerView events = page.findViewById(R.id.event_recycler_view);
        Screens.row(events, "CloudTech Expo");

        // The refreshed list is expected to show Berlin Startup Night only after this edit moves
        // event 9 to venue 1; the edit is made under the store's lock, as the other store edits
        // here are.
        JsonObject startupNight = server.store.event("9");
        synchronized (server.store) {
            startupNight.addProperty("venue", "1");
        }
        // Calls the swipe-to-refresh callback directly, as the pull gesture would.
        list(page).onRefresh();
        Screens.row(events, "Berlin Startup Night");
    }

    @Test
    public void nearMeWidensTheRadiusUntilEventsShow() {
        // commit() writes these flags synchronously, so they are already stored when mainPage
        // builds the page.
        RuntimeEnvironment.getApplication().getSharedPreferences("defualt preferece", Context.MODE_PRIVATE).edit()
                .putBoolean("newfilter", true).putBoolean("locPermission", true).putBoolean("update_new_two", false).commit();
        at("51.3118", "8.6467");
        TenTimesMainPage page = mainPage();
        Screens.row(page.findViewById(R.id.event_recycler_view), "CloudTech Expo");
        // The list must widen until CloudTech Expo shows, leaving "200" as the saved radius.
        assertEquals("200", RuntimeEnvironment.getApplication().getSharedPreferences("nearmefilter", Context.MODE_PRIVATE).getString("eventRadius", ""));
    }

    @Test
    public void withNoEventsNearTheTrendingEventsStillShow() {
        at("-40.0", "-30.0");
        TenTimesMainPage page = mainPage();
        RecyclerView events = page.findViewById(R.id.event_recycler_view);
        // Waits for the no-events view and a list of exactly one item together, because row()
        // matches text and the trending row is checked by its position.
        waitFor(() -> page.findViewById(R.id.default_view_no_nearme).getVisibility() == View.VISIBLE && events.getAdapter().getItemCount() == 1);
        assertTappable(events, null);
        View trending = events.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feature_img);
        assertNotNull("the trending row is not drawn", trending);
        assertTappable(trending, null);
        trending.performClick();
        // Unlike the near-me card, the trending row is expected to start the detail screen without
        // a result, so the plain started-activity record is read.
        Intent event = shadowOf(page).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("1", event.getStringExtra("id"));
    }

    @Test
    public void popularToggleKeepsOnlyEventsPeopleFollow() {
        at("50.1109", "8.6821");
        TenTimesMainPage page = mainPage();
        RecyclerView events = page.findViewById(R.id.event_recycler_view);
        Screens.row(events, "CloudTech Expo");
        // An unnamed-country filter called Everywhere is applied first, so the list also holds far
        // events such as EdTech Asia for the toggle to remove.
        SavedFiltersTest.addFilter(page, null, "Everywhere");
        Screens.row(events, "EdTech Asia");

        assertTappable(page.findViewById(R.id.popular), "Popular");
        page.findViewById(R.id.popular).performClick();
        waitFor(() -> Screens.texts(events, R.id.event_name).contains("India Food Summit")
                && !Screens.texts(events, R.id.event_name).contains("EdTech Asia"));
    }

    @Test
    public void everyEventOfAFullPageShowsAndTheListPagesOn() {
        at("50.1109", "8.6821");
        synchronized (server.store) {
            // Adds 24 copies of event 1, each with its own deepCopy: i = 1 gives id 1001, name
            // Main Fair 1 and edition 2001 dated Store.date(13); i = 24 gives 1024, Main Fair 24,
            // 2024 and Store.date(36).
            for (int i = 1; i <= 24; i++) {
                JsonObject fair = server.store.event("1").deepCopy();
                fair.addProperty("id", String.valueOf(1000 + i));
                fair.addProperty("name", "Main Fair " + i);
                fair.addProperty("shortName", "main-fair-" + i);
                fair.remove("promotionType");
                fair.add("category", new JsonParser().parse("[\"6\"]"));
                fair.add("editions", new JsonParser().parse("[{\"id\":\"" + (2000 + i) + "\",\"startDate\":\"" + Store.date(12 + i) + "\",\"endDate\":\"" + Store.date(12 + i) + "\"}]"));
                server.store.add("events", fair);
            }
        }
        TenTimesMainPage page = mainPage();
        RecyclerView events = page.findViewById(R.id.event_recycler_view);
        Screens.row(events, "Main Fair 1");
        List<String> names = Screens.texts(events, R.id.event_name);
        // Only the first 19 fairs must be listed after the first load; the message lists every row
        // read, to show where the list stopped.
        for (int i = 1; i <= 19; i++) {
            assertTrue("Main Fair " + i + " is not drawn; rows read " + names, names.contains("Main Fair " + i));
        }

        // Scrolling to the last item and flinging down should make the list request its next page,
        // after which Main Fair 24 must appear.
        events.scrollToPosition(events.getAdapter().getItemCount() - 1);
        waitFor(() -> events.getChildCount() > 0);
        events.fling(0, 8000);
        Screens.row(events, "Main Fair 24");
    }
}
