/*
 * Robolectric tests that drive the people-search screens against the server store held by the base
 * class. Each test signs in a seed user and starts a screen from an intent. It then types, taps
 * rows or picks filters. Where the screen hands on an intent or an activity result, the test
 * starts the next screen from it or feeds the result back. Every test ends by waiting on the store
 * or on the list adapter, because requests and list updates finish after the tap returns.
 */
package com.valvinia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valvinia.R;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.filters.UniversalFilterActivity;
import com.valvinia.user.activity.OpportunityActivity;
import com.valvinia.user.activity.SearchUserFilterActivity;
import com.valvinia.user.activity.UserSearchActivity;
import com.valvinia.user.fragment.KeywordSearchFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Searching people, my connections and opportunities to meet. */
public class PeopleSearchTest extends PeopleTestBase {

    @Test
    public void keywordSearchOpensTheResultsAndKeepsTheKeyword() {
        signIn("1");
        SearchUserFilterActivity filter = start(SearchUserFilterActivity.class, intent(SearchUserFilterActivity.class));
        ((TabLayout) view(filter, R.id.tabview)).getTabAt(1).select();
        // A condition that is already true is used only to pass once through waitFor before the
        // fragment list is read.
        waitFor(() -> true);
        // keywordPage stays null if no KeywordSearchFragment is attached, and the findViewById
        // below would then throw; if several match, the last one wins.
        View keywordPage = null;
        for (Fragment page : filter.getSupportFragmentManager().getFragments()) {
            if (page instanceof KeywordSearchFragment) keywordPage = page.getView();
        }
        ((EditText) keywordPage.findViewById(R.id.search_keyword)).setText("Maria");
        assertTappable(keywordPage.findViewById(R.id.search_button), "Search");
        keywordPage.findViewById(R.id.search_button).performClick();
        // nextStarted returns the latest intent the application started, so the results screen's
        // class and extras can be checked before it is launched.
        Intent results = nextStarted();
        assertEquals(UserSearchActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("Maria", results.getStringExtra("search_keyword"));
        // The check uses contains rather than equals, so the stored preference value may hold more
        // than the one keyword.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user_search", Context.MODE_PRIVATE)
                .getString("search_keyword", "").contains("Maria"));

        // The results screen is started from the captured intent, so it receives the
        // search_keyword extra "Maria".
        UserSearchActivity search = start(UserSearchActivity.class, results);
        RecyclerView found = view(search, R.id.user_search_result_view);
        // row waits until a row whose name starts with "Maria Lopez" is laid out. Its connect
        // button then sends a request that lands in the store as a connection from user 1 to user
        // 3.
        row(found, R.id.connect_name, "Maria Lopez").findViewById(R.id.connect_button).performClick();
        waitFor(() -> server.store.connection("1", "3") != null);
        assertEquals("0", server.store.connection("1", "3").get("status").getAsString());
    }

    @Test
    public void aChosenTagNarrowsTheResults() {
        signIn("1");
        SearchUserFilterActivity filter = start(SearchUserFilterActivity.class, intent(SearchUserFilterActivity.class));
        view(filter, R.id.select_tags).performClick();
        // The filter asked for a result, so the tag picker is started from that request's intent.
        ShadowActivity.IntentForResult open = shadowOf(filter).getNextStartedActivityForResult();
        UniversalFilterActivity tags = start(UniversalFilterActivity.class, open.intent);
        row(view(tags, R.id.filter_value_view), R.id.text_view, "Artificial Intelligence").findViewById(R.id.card_click).performClick();
        view(tags, R.id.apply_button).performClick();
        // The picker's result intent is handed back to the filter screen by hand. The two
        // activities are built separately, so Robolectric does not deliver the result on its own.
        shadowOf(filter).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        assertEquals("Artificial Intelligence", ((TextView) view(filter, R.id.selected_tags)).getText().toString());
        view(filter, R.id.search_button).performClick();
        UserSearchActivity search = start(UserSearchActivity.class, nextStarted());
        RecyclerView found = view(search, R.id.user_search_result_view);
        // Waiting for Jonas's row first ensures the list has loaded before the row count is
        // checked.
        row(found, R.id.connect_name, "Jonas Schmidt");
        assertEquals(2, found.getAdapter().getItemCount());
    }

    @Test
    public void aNewKeywordTypedWhileTheLastSearchLoadsListsOnlyItsOwnResults() {
        signIn("1");
        UserSearchActivity search;
        // The stand-in answers only once the store is free, so all three searches are still running.
        synchronized (server.store) {
            // This start issues the first load of the connections screen, before the two keyword
            // searches below.
            search = start(UserSearchActivity.class, intent(UserSearchActivity.class).putExtra("screen_name", "connections"));
            EditText keyword = view(search, R.id.user_search_edit);
            keyword.setText("Jonas");
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            keyword.setText("Priya");
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        RecyclerView found = view(search, R.id.user_search_result_view);
        // Only Priya's row is awaited, because the "Jonas" search must not show up once the lock
        // is released.
        row(found, R.id.connect_name, "Priya Nair");
        // A one-second grace period lets any late answer to the earlier searches arrive. The list
        // must still hold only the one row for "Priya".
        long answered = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(1, found.getAdapter().getItemCount());
    }

    @Test
    public void myConnectionsAreListedAndSearched() {
        signIn("1");
        // The "type" extra "connection" makes the fragment host show the connection list this test
        // reads.
        FragmentHandleActivity screen = start(FragmentHandleActivity.class, intent(FragmentHandleActivity.class).putExtra("type", "connection"));
        RecyclerView list = view(screen, R.id.connectionRecyclerView);
        assertNotNull(row(list, R.id.connect_name, "Jonas Schmidt"));
        assertNotNull(row(list, R.id.connect_name, "Priya Nair"));
        assertTappable(view(screen, R.id.filter_button), "Filter");
        assertTappable(view(screen, R.id.sort_button), "Sort");
        assertTappable(row(list, R.id.connect_name, "Priya Nair").findViewById(R.id.connect_profile_btn), "Priya Nair");
        ((EditText) view(screen, R.id.connectionsearch)).setText("Pri");
        row(list, R.id.connect_name, "Priya Nair");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void myConnectionsAreFilteredByTheirEvent() {
        signIn("1");
        FragmentHandleActivity screen = start(FragmentHandleActivity.class, intent(FragmentHandleActivity.class).putExtra("type", "connection"));
        RecyclerView list = view(screen, R.id.connectionRecyclerView);
        row(list, R.id.connect_name, "Priya Nair");
        view(screen, R.id.filter_button).performClick();
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UniversalFilterActivity.class.getName(), open.intent.getComponent().getClassName());

        // The picker is started from the requested intent, as in the tag test, and its result is
        // returned by hand below.
        UniversalFilterActivity filter = start(UniversalFilterActivity.class, open.intent);
        row(view(filter, R.id.filter_value_view), R.id.text_view, "CloudTech Expo").findViewById(R.id.card_click).performClick();
        view(filter, R.id.apply_button).performClick();
        // Choosing "CloudTech Expo" yields event id "1" in the result extra "event_ids".
        assertEquals("1", shadowOf(filter).getResultIntent().getStringExtra("event_ids"));
        shadowOf(screen).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        row(list, R.id.connect_name, "Jonas Schmidt");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void opportunityConnects() {
        signIn("1");
        OpportunityActivity screen = start(OpportunityActivity.class, intent(OpportunityActivity.class));
        // The card_button menu item is clicked before the recycler_view list is read for Maria's
        // row.
        shadowOf(screen).clickMenuItem(R.id.card_button);
        View connect = row(view(screen, R.id.recycler_view), R.id.name_text, "Maria Lopez").findViewById(R.id.action_view);
        assertTappable(connect, "Connect");
        connect.performClick();
        // Connecting from the opportunity screen writes the same 1-to-3 connection record as the
        // search screen does.
        waitFor(() -> server.store.connection("1", "3") != null);
    }
}
