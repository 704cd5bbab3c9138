/*
 * Tests the filtered event list that banners, links and search open, and the refine screens it
 * opens in turn, against the stub server after a sign-in. Most tests start the list from germany()
 * and wait with loaded() for a given row count. They then open CombineEventFilter or
 * UniversalFilterActivity from the intent the list or refine screen started for a result, and pass
 * results back with the shadow's receiveResult. The date test switches the default Locale and
 * restores it in finally, so later tests run with the original language.
 */
package com.valvinia.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.AppTestBase;
import com.valvinia.R;
import com.valvinia.filters.UniversalFilterActivity;
import com.valvinia.ui.events.CombineEventFilter;
import com.valvinia.ui.events.DeepLinkEventlisting;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/** The filtered event list that links, search and venue banners open, and its refine screen. */
public class DeepLinkEventlistingTest extends AppTestBase {

    @Before
    public void signIn() {
        Screens.signIn();
    }

    /** The extras the main page's country banner sends. */
    private static Intent germany() {
        return new Intent(RuntimeEnvironment.getApplication(), DeepLinkEventlisting.class)
                .putExtra("country_name", "Germany").putExtra("country", "DE").putExtra("event_type", "0");
    }

    private static RecyclerView loaded(Activity list, int rows) {
        RecyclerView events = list.findViewById(R.id.recycler_view);
        // Both the adapter count and attached child views are required, since the count can reach
        // its target before any row is laid out. With rows of 0 the child condition would never
        // hold, which is why the online test waits on its own.
        waitFor(() -> events.getAdapter().getItemCount() == rows && events.getChildCount() > 0);
        return events;
    }

    @Test
    public void countryListShowsItsUpcomingEvents() {
        DeepLinkEventlisting list = Robolectric.buildActivity(DeepLinkEventlisting.class, germany()).setup().get();
        RecyclerView events = loaded(list, 2);
        assertEquals("Events in Germany", list.getSupportActionBar().getTitle());
        // The order matters: CloudTech Expo must come before Berlin Startup Night.
        assertEquals(Arrays.asList("CloudTech Expo", "Berlin Startup Night"), Screens.texts(events, R.id.event_name));
    }

    @Test
    public void refineNarrowsTheListByType() {
        DeepLinkEventlisting list = Robolectric.buildActivity(DeepLinkEventlisting.class, germany()).setup().get();
        loaded(list, 2);
        assertTappable(list.findViewById(R.id.refine_text), "Refine");
        list.findViewById(R.id.refine_text).performClick();
        // Refine is opened for a result, and the filter screen is started separately from that
        // intent.
        Intent refine = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(CombineEventFilter.class.getName(), refine.getComponent().getClassName());

        CombineEventFilter filter = Screens.start(refine);
        View conference = Screens.row(filter.findViewById(R.id.type_recycler_view), "Conference").findViewById(R.id.card_click);
        assertTappable(conference, "Conference");
        conference.performClick();
        assertTappable(filter.findViewById(R.id.apply_button), "Apply");
        filter.findViewById(R.id.apply_button).performClick();
        // Apply must finish the filter screen, which is what makes its result intent ready to hand
        // back.
        assertTrue(filter.isFinishing());

        // The filter's result is fed to the list by hand, and the list must reload with only the
        // one matching event.
        shadowOf(list).receiveResult(refine, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        RecyclerView events = loaded(list, 1);
        assertEquals(Arrays.asList("Berlin Startup Night"), Screens.texts(events, R.id.event_name));
    }

    @Test
    public void onlineChipSwapsTheLocationForOnlineEvents() {
        DeepLinkEventlisting list = Robolectric.buildActivity(DeepLinkEventlisting.class, germany()).setup().get();
        loaded(list, 2);
        View online = Screens.row(list.findViewById(R.id.filter_view), "Online").findViewById(R.id.card_click);
        assertTappable(online, "Online");
        online.performClick();
        RecyclerView events = list.findViewById(R.id.recycler_view);
        TextView none = list.findViewById(R.id.no_event_text);
        // An empty list is not enough on its own; the no-events message must also be shown.
        waitFor(() -> events.getAdapter().getItemCount() == 0 && none.isShown());
    }

    @Test
    public void cityPickedOnARefineAroundMeOffersPopularInsteadOfDistance() {
        Intent around = new Intent(RuntimeEnvironment.getApplication(), DeepLinkEventlisting.class)
                .putExtra("title_name", "Around Me").putExtra("geo_location", "50.1109,8.6821").putExtra("event_type", "0");
        DeepLinkEventlisting list = Robolectric.buildActivity(DeepLinkEventlisting.class, around).setup().get();
        list.findViewById(R.id.refine_text).performClick();
        CombineEventFilter refine = Screens.start(shadowOf(list).getNextStartedActivityForResult().intent);
        // Before a city is picked, the sort choices include Distance.
        Screens.row(refine.findViewById(R.id.sort_by_recycler_view), "Distance");

        refine.findViewById(R.id.add_location).performClick();
        Intent pick = shadowOf(refine).getNextStartedActivityForResult().intent;
        UniversalFilterActivity places = Screens.start(pick);
        Screens.row(places.findViewById(R.id.filter_value_view), "Frankfurt").findViewById(R.id.card_click).performClick();
        places.findViewById(R.id.apply_button).performClick();
        // The place picker's result is fed back to the refine screen, which must then offer
        // Popular among its sort choices.
        shadowOf(refine).receiveResult(pick, Activity.RESULT_OK, shadowOf(places).getResultIntent());
        Screens.row(refine.findViewById(R.id.sort_by_recycler_view), "Popular");
    }

    @Test
    public void chosenDatesAreSavedInPlainDigitsWhateverTheDeviceLanguage() {
        DeepLinkEventlisting list = Robolectric.buildActivity(DeepLinkEventlisting.class, germany()).setup().get();
        loaded(list, 2);
        list.findViewById(R.id.refine_text).performClick();
        CombineEventFilter refine = Screens.start(shadowOf(list).getNextStartedActivityForResult().intent);
        refine.findViewById(R.id.add_category).performClick();
        Intent open = shadowOf(refine).getNextStartedActivityForResult().intent;
        assertEquals(UniversalFilterActivity.class.getName(), open.getComponent().getClassName());
        // The device's language writes its numbers in its own digits.
        Locale device = Locale.getDefault();
        // The Arabic (Egypt) locale is set before the filter screen starts, so the screen formats
        // numbers with that language's digits; finally restores the device locale even if an
        // assertion fails.
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            UniversalFilterActivity filter = Screens.start(open);
            Screens.row(filter.findViewById(R.id.filter_type_view), "Date").findViewById(R.id.filter_card).performClick();
            View choose = Screens.row(filter.findViewById(R.id.filter_value_view), "Choose Dates").findViewById(R.id.card_click);
            assertTappable(choose, "Choose Dates");
            choose.performClick();
            waitFor(() -> filter.getSupportFragmentManager().findFragmentByTag("datepicker_dialog") != null);
            // The sheet's children are used by position: 1 and 3 are the from and to pickers, 4 is
            // the button that confirms them. Reordering the sheet's layout breaks these lookups.
            ViewGroup sheet = (ViewGroup) filter.getSupportFragmentManager().findFragmentByTag("datepicker_dialog").getView();
            Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
            // The range starts 18 days from today and ends 22 days from today, five days counting
            // both ends.
            from.add(Calendar.DAY_OF_MONTH, 18);
            to.add(Calendar.DAY_OF_MONTH, 22);
            ((DatePicker) sheet.getChildAt(1)).updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
            ((DatePicker) sheet.getChildAt(3)).updateDate(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH));
            sheet.getChildAt(4).performClick();
            waitFor(() -> filter.getSupportFragmentManager().findFragmentByTag("datepicker_dialog") == null);

            // The range goes to the list's search as year-month-day in plain digits.
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String range = day.format(from.getTime()) + "," + day.format(to.getTime());
            filter.findViewById(R.id.apply_button).performClick();
            // The empty default makes a missing saved range fail the comparison instead of
            // throwing.
            assertEquals(range, filter.getSharedPreferences("advance_filter", Context.MODE_PRIVATE).getString("date_range", ""));
        } finally {
            Locale.setDefault(device);
        }
    }
}
