package com.valvinia.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.valvinia.R;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.detail.EventJourneyActivity;
import com.valvinia.user.activity.BadgeActivity;

import org.junit.Test;

/** C9, D3: the People and Calendar tabs of the main page. */
public class MainPageTabsTest extends PeopleTestBase {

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
        row(view(page, R.id.recycle_connect_view), R.id.connect_name, "Maria Lopez").findViewById(R.id.connect_button).performClick();
        waitFor(() -> server.store.connection("1", "3") != null);
    }

    @Test
    public void calendarTabListsMyUpcomingEventsWithTheirBadges() {
        TenTimesMainPage page = mainPage(R.id.action_calendar);
        View row = row(view(page, R.id.calendarRecyclerView), R.id.event_name, "AI & Robotics Conference");
        assertTappable(row.findViewById(R.id.card_click), "AI & Robotics Conference");
        row.findViewById(R.id.card_click).performClick();
        assertEquals(EventDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTappable(row.findViewById(R.id.visitor_button), "Journey");
        row.findViewById(R.id.visitor_button).performClick();
        assertEquals(EventJourneyActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTappable(row.findViewById(R.id.going_button), "Going");
        assertTappable(row.findViewById(R.id.bookmark_button), null);
        row.findViewById(R.id.bookmark_button).performClick();
        Intent badge = nextStarted();
        assertEquals(BadgeActivity.class.getName(), badge.getComponent().getClassName());
        assertEquals("5002", badge.getStringExtra("visitor_id"));
    }
}
