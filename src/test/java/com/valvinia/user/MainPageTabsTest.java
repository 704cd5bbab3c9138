/*
 * Robolectric tests for the People and Calendar tabs of TenTimesMainPage, signed in as user "1"
 * with the server supplying the lists. mainPage starts the page and taps a bottom-bar tab. The
 * tests then find rows by their text, click their buttons, and check the connections and passes in
 * the store or the activities started. names lays out a RecyclerView and flattens the text of
 * every TextView in its rows, so a test can check that someone is absent.
 */
package com.valvinia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.detail.EventJourneyActivity;
import com.valvinia.user.activity.BadgeActivity;
import com.valvinia.user.fragment.PeopleFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The People and Calendar tabs of the main page. */
public class MainPageTabsTest extends PeopleTestBase {

    /**
     * The user is signed in before the page starts, so the page reads that user from the start.
     * The always-true waitFor calls add no condition and only pass through whatever waitFor does
     * before its first check.
     */
    private TenTimesMainPage mainPage(int tab) {
        signIn("1");
        TenTimesMainPage page = start(TenTimesMainPage.class, intent(TenTimesMainPage.class));
        waitFor(() -> true);
        view(page, tab).performClick();
        waitFor(() -> true);
        return page;
    }

    @Test
    public void peopleTabRecommendsAndConnects() {
        TenTimesMainPage page = mainPage(R.id.action_network);
        assertTappable(view(page, R.id.request_card_view), "Requests");
        assertTappable(view(page, R.id.connection_card_view), "Connections");
        assertTappable(view(page, R.id.opportunity_card_view), "Opportunities");
        // Connect is clicked on Maria Lopez's row; she is user "3", whose connection from user "1"
        // is then awaited.
        row(view(page, R.id.recycle_connect_view), R.id.connect_name, "Maria Lopez").findViewById(R.id.connect_button).performClick();
        waitFor(() -> server.store.connection("1", "3") != null);
    }

    @Test
    public void skippingTheRemovedPersonPassesOnThatPerson() {
        TenTimesMainPage page = mainPage(R.id.action_network);
        row(view(page, R.id.recycle_connect_view), R.id.connect_name, "Maria Lopez").findViewById(R.id.connect_button).performClick();
        waitFor(() -> server.store.connection("1", "3") != null);
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // SkipAction(1) is called directly on each attached PeopleFragment. The awaited single
            // pass from "1" to "3" shows that index 1 still resolves to Maria Lopez after she was
            // connected.
            if (f instanceof PeopleFragment) ((PeopleFragment) f).SkipAction(1);
        }
        waitFor(() -> server.store.count("passes", p -> p.get("user").getAsString().equals("1") && p.get("receiver").getAsString().equals("3")) == 1);
    }

    @Test
    public void peopleTabLeavesOutTheSignedInUser() {
        TenTimesMainPage page = mainPage(R.id.action_network);
        RecyclerView recommended = view(page, R.id.recycle_connect_view), active = view(page, R.id.recycle_request_view);
        row(recommended, R.id.connect_name, "Maria Lopez");
        // The active list is checked only once its adapter has rows, or its lack of the user's
        // name would prove nothing.
        waitFor(() -> active.getAdapter() != null && active.getAdapter().getItemCount() > 0);
        SharedPreferences matched = page.getSharedPreferences("matched_filter", 0);
        // The "date" key shows the match-of-the-day preferences have been written; before that,
        // the absence of key "1" would be meaningless.
        waitFor(() -> matched.contains("date"));
        assertFalse(names(recommended).contains("Anna Weber"));
        assertFalse(names(active).contains("Anna Weber"));
        assertFalse("match of the day is the user herself", matched.contains("1"));
    }

    /** The texts of the list's rows, laid out. */
    private static List<String> names(RecyclerView list) {
        // Measuring and laying out at 1080 by 20000 pixels makes the RecyclerView bind children
        // for its rows. Only bound children are read, so rows past that height are left out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts(list.getChildAt(i), out);
        return out;
    }

    /**
     * Collects depth first: a TextView's own text is added, and any ViewGroup is then walked child
     * by child.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    @Test
    public void calendarThatCannotLoadStopsItsPlaceholder() throws Exception {
        signIn("1");
        TenTimesMainPage page = start(TenTimesMainPage.class, intent(TenTimesMainPage.class));
        waitFor(() -> true);
        // The page has loaded before the server stops, so only the calendar tab's loading meets a
        // missing server.
        server.stop();
        view(page, R.id.action_calendar).performClick();
        // The shimmer layout may not exist until the tab inflates, so the test first waits for it
        // to exist and then for it to become GONE after the failed load.
        waitFor(() -> view(page, R.id.shimmer_calendar_layout) != null);
        View placeholder = view(page, R.id.shimmer_calendar_layout);
        waitFor(() -> placeholder.getVisibility() == View.GONE);
    }

    @Test
    public void calendarTabListsMyUpcomingEventsWithTheirBadges() {
        TenTimesMainPage page = mainPage(R.id.action_calendar);
        View row = row(view(page, R.id.calendarRecyclerView), R.id.event_name, "AI & Robotics Conference");
        assertTappable(row.findViewById(R.id.card_click), "AI & Robotics Conference");
        row.findViewById(R.id.card_click).performClick();
        // nextStarted takes started intents in order, so the detail, journey and badge clicks are
        // each checked right after they happen.
        assertEquals(EventDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTappable(row.findViewById(R.id.visitor_button), "Journey");
        row.findViewById(R.id.visitor_button).performClick();
        assertEquals(EventJourneyActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTappable(row.findViewById(R.id.going_button), "Going");
        assertTappable(row.findViewById(R.id.bookmark_button), null);
        row.findViewById(R.id.bookmark_button).performClick();
        Intent badge = nextStarted();
        assertEquals(BadgeActivity.class.getName(), badge.getComponent().getClassName());
        // The badge intent must carry visitor_id "5002", the registration id for this event.
        assertEquals("5002", badge.getStringExtra("visitor_id"));
    }
}
