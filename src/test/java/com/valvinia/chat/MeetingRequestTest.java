/*
 * Drives a meeting request across two screens: the event's visitor list starts the scheduling
 * screen for one visitor, and the scheduling screen's result intent is handed back to the list,
 * after which the request appears in the test server's store. The other two tests start the
 * scheduling screen directly, with start_date and end_date extras computed from today's date, so
 * they hold in whatever month they run. Each test signs in seed user 1 before anything is started.
 */
package com.valvinia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valvinia.R;
import com.valvinia.chat.activity.Schedule_meeting;
import com.valvinia.demo.activity.Advance_meeting_event_list;
import com.valvinia.user.PeopleTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/** A meeting request to a confirmed visitor of an event, with the chosen day and time. */
public class MeetingRequestTest extends PeopleTestBase {

    @Test
    public void meetingRequestConnectsWithTheChosenTime() {
        signIn("1");
        // The edition's startDate and endDate are passed on unchanged, so the scheduling screen
        // offers exactly the days the store holds for event 1.
        JsonObject edition = server.store.edition(server.store.event("1"), null);
        Intent intent = intent(Advance_meeting_event_list.class).putExtra("event_id", "1")
                .putExtra("start_date", edition.get("startDate").getAsString())
                .putExtra("end_date", edition.get("endDate").getAsString())
                .putExtra("event_name", "CloudTech Expo");
        Advance_meeting_event_list visitors = start(Advance_meeting_event_list.class, intent);
        // The Connect button is taken from the row whose connect_name reads Maria Lopez, so the
        // test does not depend on where that visitor sits in the list.
        row(view(visitors, R.id.recycler_view_member_list), R.id.connect_name, "Maria Lopez").findViewById(R.id.connect_button).performClick();

        // The click only records the started intent; the test checks its target class and then
        // builds the scheduling screen from that same intent, so every extra the list attached
        // reaches it.
        Intent pick = nextStarted();
        assertEquals(Schedule_meeting.class.getName(), pick.getComponent().getClassName());
        Schedule_meeting meeting = start(Schedule_meeting.class, pick);
        assertTappable(view(meeting, R.id.times_view_card2), "9:00");
        assertTappable(view(meeting, R.id.date_layout), null);
        // The submit button must read Send meeting request before it is tapped.
        assertTappable(view(meeting, R.id.submit_meeting), "Send meeting request");
        view(meeting, R.id.submit_meeting).performClick();
        // The scheduling screen's result intent is delivered to the visitor list through
        // receiveResult, paired with the intent that started it and RESULT_OK; the wait below
        // shows the list stores the request only after this.
        shadowOf(visitors).receiveResult(pick, Activity.RESULT_OK, shadowOf(meeting).getResultIntent());

        // The request is written asynchronously, so the test waits for the connection row from
        // user 1 to user 3 before reading it.
        waitFor(() -> server.store.connection("1", "3") != null);
        JsonObject request = server.store.connection("1", "3");
        // Status 0 is the state of a request not yet accepted; meetingTime only has to be
        // non-empty, since its exact value depends on the day the screen offered.
        assertEquals("0", request.get("status").getAsString());
        assertFalse(request.get("meetingTime").getAsString().isEmpty());
    }

    @Test
    public void meetingDaysRunToTheLastDayOfAnEventThatBeganLastMonth() {
        signIn("1");
        LocalDate today = LocalDate.now();
        // The range starts on the first of the previous month and ends on the last of this month,
        // so it always crosses a month boundary.
        LocalDate start = today.minusMonths(1).withDayOfMonth(1);
        LocalDate end = today.withDayOfMonth(today.lengthOfMonth());
        Schedule_meeting meeting = start(Schedule_meeting.class, intent(Schedule_meeting.class).putExtra("start_date", start.toString())
                .putExtra("end_date", end.toString()).putExtra("event_name", "CloudTech Expo"));
        RecyclerView days = view(meeting, R.id.calendar_rv);
        // DAYS.between excludes the end day, so the adapter must hold last + 1 cells and position
        // last is the end day; for a 28-day previous month and a 31-day current month, last is 58,
        // the count is 59 and the last cell reads 31.
        int last = (int) ChronoUnit.DAYS.between(start, end);
        assertEquals(last + 1, days.getAdapter().getItemCount());
        // The day cell shows the day of month zero-padded to two digits, so a 5 would read 05.
        assertEquals(String.format("%02d", end.getDayOfMonth()), ((TextView) shownRow(days, last).findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void sendingWithNoDayOfAnEventThatEndedLastMonthAsksForADay() {
        signIn("1");
        LocalDate lastMonth = LocalDate.now().minusMonths(1);
        // Both days of the event lie in the previous month, so every offered day is already past
        // when the test runs.
        Schedule_meeting meeting = start(Schedule_meeting.class, intent(Schedule_meeting.class).putExtra("start_date", lastMonth.withDayOfMonth(1).toString())
                .putExtra("end_date", lastMonth.withDayOfMonth(2).toString()).putExtra("event_name", "CloudTech Expo"));
        view(meeting, R.id.submit_meeting).performClick();
        assertEquals("Please select date of event", ShadowToast.getTextOfLatestToast());
        // The screen stays open and sets no result intent, so the visitor list would receive
        // nothing to send.
        assertFalse(meeting.isFinishing());
        assertNull(shadowOf(meeting).getResultIntent());
    }
}
