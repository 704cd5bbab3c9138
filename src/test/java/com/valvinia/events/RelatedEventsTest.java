/*
 * Tests the country button on an event's detail page. The button opens DeepLinkEventlisting, which
 * must list the country's other events and leave out the event being viewed.
 */
package com.valvinia.events;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.AppTestBase;
import com.valvinia.R;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.events.DeepLinkEventlisting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The event page's "more events" buttons open the filtered list without the event itself. */
public class RelatedEventsTest extends AppTestBase {

    @Test
    public void countryButtonListsTheOtherEventsOfTheCountry() {
        Screens.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("id", "1");
        EventDetailActivity page = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        TextView country = page.findViewById(R.id.similar_txt4);
        // The label only reads "Events in Germany" once the event has loaded, so the button is not
        // clicked before then.
        waitFor(() -> country.getText().toString().equals("Events in Germany"));

        page.findViewById(R.id.similar_btn4).performClick();
        Intent next = Screens.next();
        assertEquals(DeepLinkEventlisting.class.getName(), next.getComponent().getClassName());
        DeepLinkEventlisting list = Screens.start(next);
        RecyclerView events = list.findViewById(R.id.recycler_view);
        Screens.row(events, "Berlin Startup Night");
        // Compares the whole list, so event 1 itself, or any extra event, fails the test.
        assertEquals(Arrays.asList("Berlin Startup Night"), Screens.texts(events, R.id.event_name));
    }
}
