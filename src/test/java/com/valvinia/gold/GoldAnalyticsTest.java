/*
 * Checks the profile-viewers screen for two signed-in users. The user signed in by signInAnna has
 * two viewers, listed newest first in short rows, and too few designations for the graph to show.
 * The user signed in by signInRavi has no viewers, so the list stays empty and the default text
 * shows.
 */
package com.valvinia.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.feed.FeedTestBase;
import com.valvinia.gold_membership.GoldAnalytics;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Who viewed my profile, newest first; nobody yet shows the empty text. */
public class GoldAnalyticsTest extends FeedTestBase {

    @Test
    public void viewersAreListedNewestFirst() {
        signInAnna();
        GoldAnalytics analytics = Robolectric.buildActivity(GoldAnalytics.class).setup().get();
        RecyclerView viewers = analytics.findViewById(R.id.analytics_recycler_view);
        // Waits on the adapter count, since the viewers are loaded after the screen is set up.
        waitFor(() -> viewers.getAdapter().getItemCount() == 2);
        assertFalse(texts(row(viewers, 0), "Priya Nair").isEmpty());
        assertFalse(texts(row(viewers, 1), "Jonas Schmidt").isEmpty());
        // A viewer is one short row that reads who and when, with no placeholder words.
        View first = shownRow(viewers, 0);
        assertFalse(texts(first, "Viewed On").isEmpty());
        assertTrue(texts(first, "Event").isEmpty() && texts(first, "Promotion").isEmpty());
        // A loose bound, under six name-line heights, that keeps the row compact without pinning
        // an exact layout size.
        assertTrue(first.getHeight() < 6 * first.findViewById(R.id.connect_name).getHeight());
        // Two designations are too few for the graph.
        assertEquals(View.GONE, analytics.findViewById(R.id.graph_view_ll).getVisibility());
    }

    @Test
    public void noViewersShowsTheEmptyText() {
        signInRavi();
        GoldAnalytics analytics = Robolectric.buildActivity(GoldAnalytics.class).setup().get();
        // Waits for the empty text to show, then checks that the adapter really holds no rows.
        waitFor(() -> analytics.findViewById(R.id.analytics_default_text).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) analytics.findViewById(R.id.analytics_recycler_view)).getAdapter().getItemCount());
    }
}
