/*
 * Screen where the user types a place name and gets matching cities and countries from a remote
 * search. Every text change or submit sends a request tagged "location". The reply comes back
 * through apiCallResult, and updateLocationData turns its data array into entries in the list
 * shared with SearchLocationRecyclerAdapter. The search field opens expanded, and collapsing it
 * leaves the screen.
 */
package com.valvinia.filters;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.adapter.SearchLocationRecyclerAdapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.model.ConnectionCityFilterModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchLocationActivity extends AppCompatActivity implements APIServiceCallback {
    Toolbar toolbar;
    ActionBar mActionBar;
    /**
     * The same list object is handed to the adapter and refilled in place, so the adapter sees
     * each new result set.
     */
    ArrayList<ConnectionCityFilterModel> arrayList;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    SearchLocationRecyclerAdapter searchLocationRecyclerAdapter;
    String search = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        toolbar = findViewById(R.id.toolbar);
        // Toolbar setup sits in a catch-all, so if it throws, for example on a null action bar,
        // the screen still opens with its list.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Search Location");
        } catch (Exception e) {

        }

        arrayList = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(SearchLocationActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        searchLocationRecyclerAdapter = new SearchLocationRecyclerAdapter(SearchLocationActivity.this, arrayList);
        recyclerView.setAdapter(searchLocationRecyclerAdapter);
    }

    /**
     * Passes the query through AppController.getSpaceReplaced before appending it, and asks for
     * countries as well as cities.
     */
    String getSearchUrl(String query) {
        return "https://api.events.example/v1/city/search?q=" + AppController.getInstance().getSpaceReplaced(query)
                + "&searchType=es&include=country";
    }

    void LoadCountryData(String query) {
        String url = getSearchUrl(query);
        // Earlier requests under the tag are cancelled before this one is issued with the same
        // tag, which is the action string that apiCallResult checks.
        AppController.getInstance().cancelPendingRequests("location");
        APIService.callJsonObjectRequest(SearchLocationActivity.this, url, null, "location", false, false, SearchLocationActivity.this);
    }

    /**
     * Replaces the list with the response's data entries and skips any entry without an index key.
     * A country entry uses its id as the country code, gets an empty city id and uses its name as
     * both city and country name; any other index is read as a city. On a JSON error, the entries
     * added before it stay listed.
     */
    void updateLocationData(String result) {
        try {
            // The list is cleared and redrawn before parsing, so results from the previous query
            // never remain.
            arrayList.clear();
            searchLocationRecyclerAdapter.notifyDataSetChanged();
            JSONObject response = new JSONObject(result);
            JSONArray ja = response.getJSONArray("data");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject entry = ja.getJSONObject(i);
                if (entry.has("index")) {
                    ConnectionCityFilterModel loc = new ConnectionCityFilterModel();
                    if (entry.getString("index").equals("country")) {
                        loc.setCityCountryName(entry.getString("name"));
                        loc.setCityCountryCode(entry.getString("id"));
                        loc.setCityId("");
                        loc.setCityName(entry.getString("name"));
                    } else {
                        loc.setCityCountryName(entry.getString("countryName"));
                        loc.setCityCountryCode(entry.getString("countryId"));
                        loc.setCityId(entry.getString("id"));
                        loc.setCityName(entry.getString("name"));
                    }
                    arrayList.add(loc);
                }
                searchLocationRecyclerAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.location_search_menu, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // Expanding at once opens the search field as soon as the menu is built.
        searchMenuItem.expandActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if (searchMenuItem != null) {
            searchView = (SearchView) searchMenuItem.getActionView();
        }
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true; // Return true to expand action view
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the field leaves the screen instead of only closing the field.
                onBackPressed();
                return true; // Return true to collapse action view
            }
        });
        if (searchView != null) {
            try {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both submit and every text change search, so each keystroke sends a request.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search = query;
                LoadCountryData(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search = newText;
                LoadCountryData(newText);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // press_add_location sets change_location, and then home returns RESULT_CANCELED;
                // a missing key reads as false, which gives plain back navigation.
                if (getIntent().getExtras().getBoolean("change_location")) {
                    Intent i = new Intent();
                    setResult(Activity.RESULT_CANCELED, i);
                    finish();
                } else {
                    onBackPressed();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void apiCallResult(String status, String action, String result) {
        // Only a successful "location" response refreshes the list; failures and other actions are
        // ignored.
        if (status.equals("success") && action.equals("location")) {
            updateLocationData(result);
        }
    }
}
