/*
 * Tests for the screens that list hotels near an event, run against a stub server whose shared
 * `server.store` holds the events, venues and hotels. Each test signs in, then opens the list in
 * one of two ways: through the event page's hotel snippet, or by starting the listing activity
 * directly with an "event_id" extra. It then changes persons, sort, search or the server's
 * reachability and checks what the list and its views show. Checks poll with waitFor instead of
 * sleeping. Counters from pendingRequests are taken before an action, and the test waits for them
 * to reach zero. Two tests stop the server and later assign a new StubServer over the same store
 * to `server`, so later steps talk to the new instance.
 */
package com.valvinia.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvinia.R;
import com.valvinia.hotel.Event_hotel_listing_activity;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.detail.HotelsNearEventActivity;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/** Hotels near an event, for the dates and persons chosen, sorted. */
public class HotelsNearEventTest extends DetailTestBase {

    @Test
    public void hotelsNearTheVenueForTheChosenPersonsByPrice() {
        signIn("2");
        EventDetailActivity page = openEvent("1");
        assertTappable(page.findViewById(R.id.hotel_snippet_layout), "Hotels near this event");
        click(page, R.id.hotel_snippet_layout);
        // The started intent's target is checked before follow turns it into an activity, so a
        // wrong screen fails on the class name rather than on the cast below.
        Intent next = nextStarted();
        assertEquals(HotelsNearEventActivity.class.getName(), next.getComponent().getClassName());
        HotelsNearEventActivity hotels = (HotelsNearEventActivity) follow(next);
        RecyclerView list = hotels.findViewById(R.id.event_hotel_list_recycler_view);
        // The returned row is not used; the call only requires that this hotel appears before the
        // count is checked.
        row(list, "Mainblick Inn");
        assertTappable(row(list, "Hotel am Messeturm").findViewById(R.id.hotel_card_list_view), "Hotel am Messeturm");
        // Only the two hotels near the venue: the store's hotels in Mumbai, New York... stay out.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertTappable(hotels.findViewById(R.id.edit_text), "Change");
        assertTappable(hotels.findViewById(R.id.map_view_button), "Map");
        click(hotels, R.id.edit_text);
        // The persons picker is a dialog fragment found by its tag, so the test waits for the tag
        // before reaching through it to getDialog.
        waitFor(() -> hotels.getSupportFragmentManager().findFragmentByTag("days_persons_dialog") != null);
        Dialog persons = ((DialogFragment) hotels.getSupportFragmentManager().findFragmentByTag("days_persons_dialog")).getDialog();
        assertTappable(persons.findViewById(R.id.card_person_plus), "+");
        // Two taps on plus lead to the count of 4 asserted after Apply.
        persons.findViewById(R.id.card_person_plus).performClick();
        persons.findViewById(R.id.card_person_plus).performClick();
        // The deals, recommendations and availability are asked again for 4 persons; the sort
        // waits until their answers are in, as the user waits for the list to reload.
        AtomicInteger pending = pendingRequests();
        assertTappable(persons.findViewById(R.id.apply_button), "Apply");
        persons.findViewById(R.id.apply_button).performClick();
        // The shown person count changes as soon as Apply is tapped, before any reloaded answer
        // has arrived.
        assertEquals("4", text(hotels, R.id.person_count));
        waitFor(() -> pending.get() == 0);
        // Mainblick Inn takes 2 persons at most: the answer for 4 no longer offers it.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTappable(hotels.findViewById(R.id.sort_text), "Sort");
        // The sort option is picked by its position in the sort choices, so reordering those
        // choices changes what this test sorts by.
        choose(hotels, R.id.sort_text, 2);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // km between the store's hotel (50.1125, 8.6545) and venue (50.1118, 8.6467), as under Popular.
        assertEquals("0.56 km from Event Venue", ((TextView) row(list, "Hotel am Messeturm").findViewById(R.id.event_hotel_list_location)).getText().toString());
    }

    @Test
    public void anEventWhoseNameHasAnAmpersandIsFoundByThatName() {
        signIn("2");
        EventDetailActivity page = openEvent("1");
        click(page, R.id.hotel_snippet_layout);
        HotelsNearEventActivity hotels = (HotelsNearEventActivity) follow(nextStarted());
        // Waiting for a hotel row first makes sure the screen has loaded before the search text is
        // typed.
        row(hotels.findViewById(R.id.event_hotel_list_recycler_view), "Hotel am Messeturm");
        ((EditText) hotels.findViewById(R.id.hotel_event_search)).setText("AI & Robotics");
        RecyclerView others = hotels.findViewById(R.id.other_event_rv);
        row(others, "AI & Robotics Conference");
        // Exactly one other event matches, so the ampersand must not widen or break the search.
        assertEquals(1, others.getAdapter().getItemCount());
    }

    @Test
    public void theHotelsListOfAnEventShowsTheHotelsNearItsVenue() {
        signIn("2");
        // This test skips the event page; the listing activity gets the event only through the
        // "event_id" extra.
        Event_hotel_listing_activity hotels = start(Event_hotel_listing_activity.class, intent(Event_hotel_listing_activity.class).putExtra("event_id", "1"));
        RecyclerView list = hotels.findViewById(R.id.event_hotel_list_recycler_view);
        row(list, "Hotel am Messeturm");
        row(list, "Mainblick Inn");
    }

    @Test
    public void theHotelsListOfAnEventSortedByDistanceGivesEachHotelsDistanceInKm() {
        signIn("2");
        Event_hotel_listing_activity hotels = start(Event_hotel_listing_activity.class, intent(Event_hotel_listing_activity.class).putExtra("event_id", "1"));
        RecyclerView list = hotels.findViewById(R.id.event_hotel_list_recycler_view);
        row(list, "Mainblick Inn");
        choose(hotels, R.id.sort_text, 1);
        // Re-sorting keeps both hotels, and the wait lets the reordered list settle before the row
        // is read.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // km between the store's hotel (50.1125, 8.6545) and venue (50.1118, 8.6467), as under Popular.
        assertEquals("0.56 km from Event Venue", ((TextView) row(list, "Hotel am Messeturm").findViewById(R.id.event_hotel_list_location)).getText().toString());
    }

    @Test
    public void theHotelsListOfAnEventForMorePersonsLeavesOutTheHotelsThatCantTakeThem() {
        signIn("2");
        Event_hotel_listing_activity hotels = start(Event_hotel_listing_activity.class, intent(Event_hotel_listing_activity.class).putExtra("event_id", "1"));
        RecyclerView list = hotels.findViewById(R.id.event_hotel_list_recycler_view);
        row(list, "Mainblick Inn");
        click(hotels, R.id.edit_text);
        waitFor(() -> hotels.getSupportFragmentManager().findFragmentByTag("days_persons_dialog") != null);
        Dialog persons = ((DialogFragment) hotels.getSupportFragmentManager().findFragmentByTag("days_persons_dialog")).getDialog();
        persons.findViewById(R.id.card_person_plus).performClick();
        persons.findViewById(R.id.card_person_plus).performClick();
        AtomicInteger pending = pendingRequests();
        persons.findViewById(R.id.apply_button).performClick();
        waitFor(() -> pending.get() == 0);
        // Mainblick Inn takes 2 persons at most: the answer for 4 no longer offers it.
        row(list, "Hotel am Messeturm");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theHotelsListGoesOnPagingAfterAPageFailsToLoad() throws Exception {
        signIn("2");
        // Seeding holds the store's monitor, so code that also synchronizes on server.store sees
        // either none or all fifteen added hotels.
        synchronized (server.store) {
            // Hotels 301 to 315 sit due north of the venue, each 0.001° of latitude (about 0.11
            // km) further out. Hotel 1 is about 0.11 km away and hotel 15 about 1.67 km. With the
            // two hotels already near the venue this makes 17, the final count below.
            for (int i = 1; i <= 15; i++)
                server.store.add("hotels", JsonParser.parseString("{\"id\": \"" + (300 + i) + "\", \"name\": \"Messe Rooms " + i + "\", \"address\": \"Messeplatz " + i + "\", \"city\": \"7\", \"lat\": " + (50.1118 + i * 0.001) + ", \"lng\": 8.6467, \"rate\": 90, \"currency\": \"EUR\", \"stars\": 7.0, \"deals\": 0, \"capacity\": 4}").getAsJsonObject());
        }
        Event_hotel_listing_activity hotels = start(Event_hotel_listing_activity.class, intent(Event_hotel_listing_activity.class).putExtra("event_id", "1"));
        RecyclerView list = hotels.findViewById(R.id.event_hotel_list_recycler_view);
        View loader = hotels.findViewById(R.id.bar_hotel_list);
        // The first page holds the ten hotels nearest the venue.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The end of the list is reached while the hotel site is away: the spinner goes and the list stays.
        server.stop();
        scrollToTheEnd(list);
        // The spinner going away shows the failed page request has finished, so the unchanged
        // count of 10 is checked after the failure rather than before it.
        waitFor(() -> loader.getVisibility() == View.GONE);
        assertEquals(10, list.getAdapter().getItemCount());
        // Back online, the end of the list asks for that page again.
        server = new StubServer(server.store, 443, 80).start();
        // Scrolling to the end again must request the failed page anew. After it, all 17 rows (10
        // plus the remaining 7) are expected.
        scrollToTheEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 17);
    }

    private static void scrollToTheEnd(RecyclerView list) {
        // Jumping to the top first means the smooth scroll to the last row always moves the list,
        // even when an earlier scroll already left it at the end.
        list.scrollToPosition(0);
        assertTappable(list, null);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Waiting for the scroll to go idle lets the caller check the list only once scrolling has
        // settled.
        waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void theHotelsListOfAnEventWhoseVenueHasNoCoordinatesStillShows() {
        signIn("2");
        // The event's "venue" field holds the key of its venue record, whose coordinates are
        // removed before the screen opens.
        JsonObject venue = server.store.get("venues", server.store.event("1").get("venue").getAsString());
        venue.remove("lat");
        venue.remove("lng");
        Event_hotel_listing_activity hotels = start(Event_hotel_listing_activity.class, intent(Event_hotel_listing_activity.class).putExtra("event_id", "1"));
        TextView name = hotels.findViewById(R.id.event_unit_view_one).findViewById(R.id.event_name);
        // Both conditions are polled together: the progress bar must be gone and the event name
        // must be shown.
        waitFor(() -> hotels.findViewById(R.id.hotel_list_progress_bar).getVisibility() == View.GONE && name.getText().toString().equals("CloudTech Expo"));
    }

    @Test
    public void theHotelsListOpenedWhileTheServerIsAwayOffersToLoadItAgain() throws Exception {
        signIn("2");
        // The server is stopped before the activity starts, so the very first load fails.
        server.stop();
        Event_hotel_listing_activity hotels = start(Event_hotel_listing_activity.class, intent(Event_hotel_listing_activity.class).putExtra("event_id", "1"));
        View screen = hotels.getWindow().getDecorView();
        // The event can't be loaded: the progress bar gives way to a message that offers to try again.
        waitFor(() -> !texts(screen, "Retry").isEmpty());
        assertEquals(View.GONE, hotels.findViewById(R.id.hotel_list_progress_bar).getVisibility());
        // The new server is started on the same store before Retry is tapped, so the retried load
        // can succeed.
        server = new StubServer(server.store, 443, 80).start();
        TextView retry = texts(screen, "Retry").get(0);
        assertTappable(retry, "Retry");
        retry.performClick();
        row(hotels.findViewById(R.id.event_hotel_list_recycler_view), "Hotel am Messeturm");
        assertEquals("CloudTech Expo", ((TextView) hotels.findViewById(R.id.event_unit_view_one).findViewById(R.id.event_name)).getText().toString());
    }

    @Test
    public void switchingTheHotelsListToAnotherEventShowsOnlyThatEventsHotels() {
        signIn("2");
        // Taking the counter before the activity starts makes it count the first requests for
        // event 1 as well.
        AtomicInteger pending = pendingRequests();
        Event_hotel_listing_activity hotels = start(Event_hotel_listing_activity.class, intent(Event_hotel_listing_activity.class).putExtra("event_id", "1"));
        TextView name = hotels.findViewById(R.id.event_unit_view_one).findViewById(R.id.event_name);
        // The event is shown and its hotels are asked for; another event is picked before they answer.
        waitFor(() -> name.getText().toString().equals("CloudTech Expo"));
        hotels.updateId("2");
        RecyclerView list = hotels.findViewById(R.id.event_hotel_list_recycler_view);
        row(list, "Goregaon Residency");
        // Waiting for every request, including event 1's late answer, ensures the count of 1
        // proves that answer did not add its hotels to event 2's list.
        waitFor(() -> pending.get() == 0);
        assertEquals("India Food Summit", name.getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
