/*
 * Drives SearchResultsActivity under Robolectric against the stub server's seeded events, cities
 * and categories. The tests type in the search box and tap a suggestion, submit a query with the
 * keyboard's search action, or tap category and place cards on the search page. Each test is
 * signed in by signIn, opens a fresh screen with open(), then checks either the rows a list shows
 * or the extras of the next started activity. searchPages builds both forms of the search page so
 * one loop can hold the same assertions for both.
 */
package com.valvinia.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.valvinia.AppTestBase;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.event_listing.activity.AdvanceSearchActivity;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.ui.events.SearchResultsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The search screen the main page opens: suggestions, results, recent searches and the search page's lists. */
public class SearchEventsTest extends AppTestBase {

    @Before
    public void signIn() {
        // Runs before every test, so a test that needs a signed-out user must remove the user
        // itself, as searchPageShowsCategoriesToASignedOutUser does.
        Screens.signIn();
    }

    private static SearchResultsActivity open() {
        // Every search screen here is opened with the same intent, carrying an empty countryID
        // extra, so results differ between tests only by what is typed or seeded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity.class).putExtra("countryID", "");
        // setup() takes the activity through create, start and resume, so its views exist and
        // findViewById works on the returned activity.
        return Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
    }

    /** The search page of SearchResultsActivity, then the event_listing copy of it on a bare screen. */
    private static View[] searchPages() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view is already under
        // android.R.id.content when searchPages looks it up.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new AdvanceSearchActivity()).commitNow();
        // The first element is the search page inside a new SearchResultsActivity and the second
        // is the host's content view holding the AdvanceSearchActivity fragment.
        return new View[]{open().findViewById(R.id.search_page), host.findViewById(android.R.id.content)};
    }

    @Test
    public void pickedSuggestionOpensTheEventAndIsKeptAsRecent() {
        SearchResultsActivity search = open();
        ((EditText) search.findViewById(R.id.search_text)).setText("cloud");
        Screens.row(search.findViewById(R.id.predictive_list), "CloudTech Expo").performClick();

        // The suggestion's screen is read with getNextStartedActivityForResult, so the test
        // expects it to be started for a result.
        Intent event = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        // "1" is the seeded id of CloudTech Expo.
        assertEquals("1", event.getStringExtra("id"));

        SearchResultsActivity again = open();
        // A second, fresh screen must list the event picked before under the recent-events list;
        // the test rests on this look-up.
        Screens.row(again.findViewById(R.id.predictive_event_list), "CloudTech Expo");
    }

    @Test
    public void submittedWordsListTheMatchingEvents() {
        SearchResultsActivity search = open();
        EditText box = search.findViewById(R.id.search_text);
        box.setText("vegas");
        // onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key, which
        // submits the typed words.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.result_list);
        Screens.row(results, "Vegas Tech Show");
        // Of the seeded events only Vegas Tech Show matches "vegas", so the list holds exactly one
        // row.
        assertEquals(1, results.getAdapter().getItemCount());
    }

    @Test
    public void wordsJoinedByAnAmpersandAreSearchedWhole() {
        SearchResultsActivity search = open();
        EditText box = search.findViewById(R.id.search_text);
        box.setText("AI & Robotics");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.result_list);
        Screens.row(results, "AI & Robotics Conference");
        // Comparing the whole list of names, not just finding one row, makes any extra row matched
        // by "AI" or "Robotics" alone fail the test.
        assertEquals(Arrays.asList("AI & Robotics Conference"), Screens.texts(results, R.id.event_name));
    }

    @Test
    public void listingSuggestionOpensTheCityList() {
        SearchResultsActivity search = open();
        ((EditText) search.findViewById(R.id.search_text)).setText("frank");
        Screens.row(search.findViewById(R.id.predictive_list), "Events in Frankfurt, Germany").performClick();

        Intent list = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(DeepLinkEventlisting.class.getName(), list.getComponent().getClassName());
        // The city suggestion passes the seeded city id and country code, 7 and DE for Frankfurt,
        // rather than the label text.
        assertEquals("7", list.getStringExtra("city"));
        assertEquals("DE", list.getStringExtra("country"));
    }

    @Test
    public void listingSuggestionPassesACityNameWithAWordEndingInIn() {
        // The added city's first word, "Berlin", ends in "in", as does the label prefix "Events
        // in"; city_name must still come through as the whole "Berlin Mitte".
        server.store.add("cities", JsonParser.parseString("{\"id\": \"11\", \"name\": \"Berlin Mitte\", \"state\": \"Berlin\", \"country\": \"DE\", \"lat\": 52.52, \"lng\": 13.40}").getAsJsonObject());
        SearchResultsActivity search = open();
        ((EditText) search.findViewById(R.id.search_text)).setText("berlin m");
        Screens.row(search.findViewById(R.id.predictive_list), "Events in Berlin Mitte, Germany").performClick();

        Intent list = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals("11", list.getStringExtra("city"));
        assertEquals("Berlin Mitte", list.getStringExtra("city_name"));
    }

    @Test
    public void searchPageCategoryOpensItsEvents() {
        SearchResultsActivity search = open();
        // The tap target is the card_advance view inside the category row, not the row itself.
        View category = Screens.row(search.findViewById(R.id.category_rv), "Travel & Tourism").findViewById(R.id.card_advance);
        assertTappable(category, "Travel & Tourism");
        category.performClick();
        Intent next = Screens.next();
        // "6" is the industry id of Travel & Tourism, which the listing screen filters on.
        assertEquals("6", next.getStringExtra("industry"));

        DeepLinkEventlisting list = Screens.start(next);
        RecyclerView events = list.findViewById(R.id.recycler_view);
        Screens.row(events, "Arabian Travel Show");
        // Only one seeded event belongs to that industry, so the list is exactly Arabian Travel
        // Show.
        assertEquals(Arrays.asList("Arabian Travel Show"), Screens.texts(events, R.id.event_name));
    }

    @Test
    public void searchPageShowsCategoriesToASignedOutUser() {
        // Signs out what signIn set up before this test, so both page forms are checked without a
        // user.
        AppController.getInstance().removeUser();
        for (View page : searchPages()) {
            Screens.row(page.findViewById(R.id.category_rv), "Travel & Tourism");
        }
    }

    @Test
    public void searchPageSendsTheSavedPlaceBeforeAFreshFix() {
        // commit() writes the saved place synchronously, before either page is built to read the
        // nearmefilter preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("nearmefilter", Context.MODE_PRIVATE).edit()
                .putString("mLat", "52.5200").putString("mLong", "13.4050").commit();
        for (View page : searchPages()) {
            Screens.outsideLists(page, R.id.location_text).performClick();
            // The saved strings are sent as they were stored, joined by a comma: 52.5200 and
            // 13.4050 give "52.5200,13.4050", with no fresh location fix taking their place.
            assertEquals("52.5200,13.4050", Screens.next().getStringExtra("geo_location"));
            // The "Today" card in the popular days list must send the same saved place as the
            // location text above.
            Screens.row(page.findViewById(R.id.popular_days_rv), "Today").findViewById(R.id.card_advance_loc).performClick();
            assertEquals("52.5200,13.4050", Screens.next().getStringExtra("geo_location"));
        }
    }
}
