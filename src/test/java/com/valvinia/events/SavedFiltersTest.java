/*
 * Tests the saved listing filters and the screens that build them. Robolectric does not start
 * activities or deliver their results, so addFilter starts each screen the app asks for with
 * Screens.start, works its views as a user would, and passes the result back by hand with
 * receiveResult, ending with code 1019 to the main page. EventListingTest reuses addFilter. The
 * other tests check the list each filter produces, the Online menu entry, and that reloading the
 * country and city lists from the retry view adds no duplicate places.
 */
package com.valvinia.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.google.gson.JsonParser;
import com.valvinia.AppTestBase;
import com.valvinia.R;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.filters.EventFilterListActivity;
import com.valvinia.filters.FilterCityActivity;
import com.valvinia.filters.FilterCountryActivity;
import com.valvinia.user.activity.UserInterestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;

/** A saved listing filter made from the home list's filter button, stored, and the list reloaded for it (result 1019). */
public class SavedFiltersTest extends AppTestBase {

    @Before
    public void signedInWithLocation() {
        Screens.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Every test here starts at the same position through EventListingTest.at; clearLocation
        // removes it again afterwards.
        EventListingTest.at("50.1109", "8.6821");
    }

    @After
    public void clearLocation() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    /**
     * Looks only at laid-out children, not at every group of the adapter, and waits until one's
     * country_name matches; the one-element array carries the match out of the lambda.
     */
    static View groupRow(ExpandableListView list, String name) {
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.country_name);
                if (text != null && name.equals(text.getText().toString())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Makes a filter from the home list's filter button as the user does: "Add More Filter", an optional country,
     * apply, a name; then hands the result (1019) back to the main page.
     */
    static void addFilter(TenTimesMainPage page, String country, String filterName) {
        // Passes null as the category, so the category step is skipped.
        addFilter(page, country, null, filterName);
    }

    /** The same with a category picked on the category screen, as the filter opens it. */
    static void addFilter(TenTimesMainPage page, String country, String category, String filterName) {
        // 0 as the event type means no type button is tapped; addinterestbtn opens the category
        // screen.
        addFilter(page, country, 0, category, R.id.addinterestbtn, filterName);
    }

    /** The same with an event type button tapped first (0 for none), and the category screen opened by categoryButton. */
    static void addFilter(TenTimesMainPage page, String country, int eventType, String category, int categoryButton, String filterName) {
        // The filter button starts EventFilterListActivity for a result; open is kept so that the
        // result can later be returned against its intent.
        assertTappable(page.findViewById(R.id.fabBtnId), null);
        page.findViewById(R.id.fabBtnId).performClick();
        ShadowActivity.IntentForResult open = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(EventFilterListActivity.class.getName(), open.intent.getComponent().getClassName());
        EventFilterListActivity filters = Screens.start(open.intent);

        View add = Screens.row(filters.findViewById(R.id.card_recycler_view), "Add More Filter").findViewById(R.id.card_click);
        assertTappable(add, "Add More Filter");
        add.performClick();
        // "Add More Filter" opens a dialog; every later step in this method works on
        // ShadowDialog.getLatestDialog().
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        if (country != null) {
            assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.addlocationbtn), null);
            ShadowDialog.getLatestDialog().findViewById(R.id.addlocationbtn).performClick();
            ShadowActivity.IntentForResult[] location = new ShadowActivity.IntentForResult[1];
            // The location screen may be started a moment after the click, so the lookup is
            // retried inside waitFor and its result kept in the array.
            waitFor(() -> (location[0] = shadowOf(filters).getNextStartedActivityForResult()) != null);
            assertEquals(FilterCountryActivity.class.getName(), location[0].intent.getComponent().getClassName());

            FilterCountryActivity countries = Screens.start(location[0].intent);
            groupRow(countries.findViewById(R.id.list_city), country).findViewById(R.id.check_country).performClick();
            assertTappable(countries.findViewById(R.id.skip), "Done");
            countries.findViewById(R.id.skip).performClick();
            waitFor(countries::isFinishing);
            // Once the country screen has finished, its result code and intent are delivered to
            // the filter screen under the intent that started it, standing in for the system.
            shadowOf(filters).receiveResult(location[0].intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        }

        if (eventType != 0) {
            // The event type is tapped before the category screen opens, so the test can check
            // that the type survives the category round trip.
            ShadowDialog.getLatestDialog().findViewById(eventType).performClick();
        }
        if (category != null) {
            ShadowDialog.getLatestDialog().findViewById(categoryButton).performClick();
            ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
            waitFor(() -> (pick[0] = shadowOf(filters).getNextStartedActivityForResult()) != null);
            assertEquals(UserInterestActivity.class.getName(), pick[0].intent.getComponent().getClassName());

            UserInterestActivity categories = Screens.start(pick[0].intent);
            ChipCloud chips = categories.findViewById(R.id.chip_cloud_user_interest);
            waitFor(() -> chips.getChildCount() > 0);
            // Clicks every chip whose text equals the category; the chips are filled in
            // asynchronously, hence the wait for at least one child before the loop.
            for (int i = 0; i < chips.getChildCount(); i++) {
                if (category.equals(((TextView) chips.getChildAt(i)).getText().toString())) {
                    chips.getChildAt(i).performClick();
                }
            }
            categories.findViewById(R.id.applyCategory).performClick();
            waitFor(categories::isFinishing);
            shadowOf(filters).receiveResult(pick[0].intent, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        }

        // The same filter sheet is still the latest dialog after the location and category screens
        // return, so Apply is found on it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTappable(sheet.findViewById(R.id.apply_filter), "Apply");
        sheet.findViewById(R.id.apply_filter).performClick();
        // Apply then shows an AlertDialog asking for the filter's name; waiting on its type keeps
        // the sheet from being mistaken for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.editTextView)).setText(filterName);
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(filters::isFinishing);
        // The filter screen must finish with 1019, which is then handed to the main page as the
        // reply to the request for open.
        assertEquals(1019, shadowOf(filters).getResultCode());
        shadowOf(page).receiveResult(open.intent, 1019, shadowOf(filters).getResultIntent());
    }

    @Test
    public void onlineFilterListsOnlineEventsOnly() {
        synchronized (server.store) {
            // Adds venue 9 named Online with country WW and event 10 at that venue, so only Remote
            // Work Summit belongs to the Online choice.
            server.store.add("venues", JsonParser.parseString("{\"id\": \"9\", \"name\": \"Online\", \"city\": \"1\", \"country\": \"WW\"}").getAsJsonObject());
            server.store.add("events", JsonParser.parseString("{\"id\": \"10\", \"name\": \"Remote Work Summit\", \"type\": \"Conference\", \"category\": [\"1\"], \"venue\": \"9\", "
                    + "\"editions\": [{\"id\": \"1001\", \"startDate\": \"" + Store.date(10) + "\", \"endDate\": \"" + Store.date(10) + "\"}]}").getAsJsonObject());
        }
        TenTimesMainPage page = EventListingTest.mainPage();
        RecyclerView events = page.findViewById(R.id.event_recycler_view);
        Screens.row(events, "CloudTech Expo");

        page.findViewById(R.id.dropdownselect).performClick();
        // The dropdown opens a popup window; its recycler view lists the choices, and Online is
        // picked through its filter_name view.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.row(menu.getContentView().findViewById(R.id.recycler_view), "Online").findViewById(R.id.filter_name).performClick();
        Screens.row(events, "Remote Work Summit");
        assertFalse(Screens.texts(events, R.id.event_name).contains("EdTech Asia"));
        assertFalse(Screens.texts(events, R.id.event_name).contains("India Food Summit"));
    }

    @Test
    public void newCountryFilterIsSavedAndTheHomeListShowsItsEvents() {
        TenTimesMainPage page = EventListingTest.mainPage();
        RecyclerView events = page.findViewById(R.id.event_recycler_view);
        Screens.row(events, "CloudTech Expo");

        addFilter(page, "Germany", "Germany trips");
        Screens.row(events, "Berlin Startup Night");
        // The dropdown label must switch to the new filter's name.
        assertEquals("Germany trips", ((TextView) page.findViewById(R.id.dropdowntextview)).getText().toString());
    }

    @Test
    public void categoryPickedInANewFilterKeepsOnlyItsEvents() {
        TenTimesMainPage page = EventListingTest.mainPage();
        RecyclerView events = page.findViewById(R.id.event_recycler_view);
        Screens.row(events, "CloudTech Expo");

        addFilter(page, null, "Food & Beverages", "Food fairs");
        // Both conditions sit in one wait, since the list reloads asynchronously after the filter
        // is applied.
        waitFor(() -> Screens.texts(events, R.id.event_name).contains("India Food Summit")
                && !Screens.texts(events, R.id.event_name).contains("CloudTech Expo"));
        assertEquals("Food fairs", ((TextView) page.findViewById(R.id.dropdowntextview)).getText().toString());
    }

    @Test
    public void eventTypeChosenBeforeTheCategoryStaysInTheFilter() {
        TenTimesMainPage page = EventListingTest.mainPage();
        RecyclerView events = page.findViewById(R.id.event_recycler_view);
        Screens.row(events, "CloudTech Expo");

        // Taps the conference button first and opens the category screen through categoryFramebtn
        // instead of addinterestbtn.
        addFilter(page, null, R.id.conference_event_btn, "IT & Technology", R.id.categoryFramebtn, "Tech conferences");
        waitFor(() -> Screens.texts(events, R.id.event_name).contains("Berlin Startup Night")
                && !Screens.texts(events, R.id.event_name).contains("CloudTech Expo"));
        // Vegas Tech Show must stay out along with CloudTech Expo.
        assertFalse(Screens.texts(events, R.id.event_name).contains("Vegas Tech Show"));
    }

    /** Loses the connection while the screen is away, so that it comes back showing the retry view; then reconnects. */
    static void dropConnectionAndReturn(ActivityController<?> screen) {
        // The current network info is kept so that the same object can be put back at the end; it
        // must not be null for that to work.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        assertNotNull(online);
        // The network goes away only while the screen is paused, so the resume is what meets the
        // offline state and shows con_problem_view.
        screen.pause();
        shadowOf(cm).setActiveNetworkInfo(null);
        screen.resume();
        View retry = screen.get().findViewById(R.id.con_problem_view);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Reconnects before returning, so a click on the retry view can load again.
        shadowOf(cm).setActiveNetworkInfo(online);
    }

    @Test
    public void countryAndCityListsReloadedFromTheRetryViewShowEachPlaceOnce() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FilterCountryActivity.class).putExtra("filterCode", 0);
        // Built through an ActivityController rather than Screens.start, because
        // dropConnectionAndReturn needs the controller to pause and resume the screen.
        ActivityController<FilterCountryActivity> countryScreen = Robolectric.buildActivity(FilterCountryActivity.class, open).setup();
        FilterCountryActivity countries = countryScreen.get();
        ExpandableListView countryList = countries.findViewById(R.id.list_city);
        groupRow(countryList, "Germany");
        ExpandableListAdapter first = countryList.getExpandableListAdapter();
        // The group count from the first load is the baseline the reload must match exactly;
        // duplicated countries would raise it.
        int countryCount = first.getGroupCount();
        dropConnectionAndReturn(countryScreen);
        countries.findViewById(R.id.con_problem_view).performClick();
        // The retry is taken to have reloaded once the list holds a different adapter instance.
        waitFor(() -> countryList.getExpandableListAdapter() != first);
        assertEquals(countryCount, countryList.getExpandableListAdapter().getGroupCount());

        // The plus view on the Germany row asks for the city screen for a result.
        groupRow(countryList, "Germany").findViewById(R.id.plus).performClick();
        ShadowActivity.IntentForResult cities = shadowOf(countries).getNextStartedActivityForResult();
        assertEquals(FilterCityActivity.class.getName(), cities.intent.getComponent().getClassName());
        ActivityController<FilterCityActivity> cityScreen = Robolectric.buildActivity(FilterCityActivity.class, cities.intent).setup();
        ListView cityList = cityScreen.get().findViewById(R.id.list_city);
        // The first load must settle at two cities before the connection is dropped.
        waitFor(() -> cityList.getAdapter() != null && cityList.getAdapter().getCount() == 2);
        ListAdapter loaded = cityList.getAdapter();
        dropConnectionAndReturn(cityScreen);
        cityScreen.get().findViewById(R.id.con_problem_view).performClick();
        // As with the countries, a new adapter instance marks the reload.
        waitFor(() -> cityList.getAdapter() != loaded);
        // Berlin and Frankfurt, once each.
        assertEquals(2, cityList.getAdapter().getCount());
    }
}
