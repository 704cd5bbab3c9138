/*
 * Checks the Following page of the explore tabs, opened as the third page (index 2) of the
 * user_likes host, for Anna, who follows events, venues, people and companies, and for Ravi, who
 * follows one company. following() opens the tabs through ReplayTest.openExploreTab, picks the
 * UserFollowingFragment from the first fragment's child fragments and waits for the events' "See
 * all" link as the sign that the lists have loaded. The chips under filter_view_follow are found
 * by view ids 1 to 3, switching the single list to events, companies or venues.
 */
package com.valvinia.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.ui.explore.UserFollowingFragment;

import org.junit.Test;

import stubserver.StubServer;

/** What the user follows, by kind, and the full list behind "see all". */
public class FollowingTest extends FeedTestBase {

    static View following() {
        FragmentHandleActivity activity = ReplayTest.openExploreTab(2);
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserFollowingFragment).findFirst().get();
        View view = page.getView();
        // The events' "See all" link only shows once the followed events have come back from the
        // server.
        waitFor(() -> view.findViewById(R.id.event_see_all).getVisibility() == View.VISIBLE);
        return view;
    }

    @Test
    public void followedEventsCompaniesVenuesAndPeopleAreListed() {
        signInAnna();
        View view = following();
        RecyclerView events = view.findViewById(R.id.follow_rv_1), venues = view.findViewById(R.id.follow_rv_2), people = view.findViewById(R.id.follow_rv_3);
        // Anna follows three seeded events.
        assertEquals(3, events.getAdapter().getItemCount());
        assertFalse(texts(row(venues, 0), "Messe Frankfurt").isEmpty());
        assertFalse(texts(row(people, 0), "Priya Nair").isEmpty());
        assertFalse(texts(view.findViewById(R.id.companies_follow_viewgroup), "Messe Events GmbH").isEmpty());

        assertTappable(view.findViewById(R.id.event_see_all), "See all");
        view.findViewById(R.id.event_see_all).performClick();
        RecyclerView all = view.findViewById(R.id.single_list_rv);
        // "See all" swaps in single_list_rv, filled with the same three events, once it becomes
        // visible.
        waitFor(() -> all.getVisibility() == View.VISIBLE);
        assertEquals("Events I Follow", ((TextView) view.findViewById(R.id.heading_follow)).getText().toString());
        assertEquals(3, all.getAdapter().getItemCount());
        assertFalse(texts(row(all, 0), "CloudTech Expo").isEmpty());
    }

    @Test
    public void kindsFollowedByNobodyShowTheirExploreCardAndNoChip() {
        signInRavi();
        View view = following();
        // Ravi follows one company and no venue or person.
        assertEquals(View.VISIBLE, view.findViewById(R.id.defaut_view_venue).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.defaut_view_people).getVisibility());
        // The company explore card is hidden because Ravi does follow a company, while the venue
        // and people cards stay shown.
        assertEquals(View.GONE, view.findViewById(R.id.defaut_view_company).getVisibility());
        View chips = view.findViewById(R.id.filter_view_follow);
        // Chip 3, venues, is hidden since Ravi follows no venue; chip 2, companies, stays
        // tappable.
        assertEquals(View.GONE, chips.findViewById(3).getVisibility());
        assertTappable(chips.findViewById(2).findViewById(R.id.constraint_advance_loc), "Companies");
    }

    @Test
    public void aListThatFailedToLoadLeavesTheChipsWorking() throws Exception {
        signInAnna();
        View view = following();
        View chips = view.findViewById(R.id.filter_view_follow);
        // The connection is lost as the events list is asked for.
        server.stop();
        chips.findViewById(1).performClick();
        // The shimmer being gone marks that the failed load has finished.
        waitFor(() -> view.findViewById(R.id.inner_shimmer).getVisibility() == View.GONE);

        // A new server on the same store and ports 443 and 80 serves the same seeded data again.
        server = new StubServer(server.store, 443, 80).start();
        chips.findViewById(3).performClick();
        TextView heading = view.findViewById(R.id.heading_follow);
        waitFor(() -> heading.getText().toString().equals("Venues I Follow"));
        assertFalse(texts(row(view.findViewById(R.id.single_list_rv), 0), "Messe Frankfurt").isEmpty());
    }
}
