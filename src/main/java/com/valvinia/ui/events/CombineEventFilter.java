/*
 * Builds the event filter screen, where the user picks a sort order, a date range, an event type,
 * locations and categories. onCreate wires three vertical single-choice lists and two horizontal
 * chip lists, reads the online and geo-location extras, then calls initData to restore saved
 * choices from the "advance_filter" preferences and fill the lists through SubFilterData.
 * SelectFilterData receives a tapped position with its adapter, stores the index as a string and
 * rebuilds that list. The two add buttons open UniversalFilterActivity, and onActivityResult
 * rebuilds the chips from its result. Apply saves type, date and sort, then either returns the
 * choices as the result or starts the next screen with them.
 */
package com.valvinia.ui.events;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvinia.R;
import com.valvinia.adapter.FilterTypeRecyclerAdapter;
import com.valvinia.adapter.UnitHorizontalRecyclerView;
import com.valvinia.db.User;
import com.valvinia.filters.UniversalFilterActivity;
import com.valvinia.model.ConnectionCityFilterModel;
import com.valvinia.model.FilterTypeListModel;
import com.valvinia.utils.StringChecker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CombineEventFilter extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes handed to the location and category chip adapters respectively; this class
     * only passes them on and never checks for them in onActivityResult.
     */
    private static final int SUB_COUNTRY_FILTER = 102;
    private static final int SUB_INDUSTRY_FILTER = 103;
    ImageView addLocation, addCategory;
    RecyclerView sortByView, dateView, typeView, locationView, categoryView;
    LinearLayoutManager sortByManager, typeManager, dateManager, categoriesManager, locationManager;
    ArrayList<FilterTypeListModel> sortArrayList, dateArrayList, typeArrayList;
    ArrayList<FilterTypeListModel> locationArrayList, categoryArrayList;
    FilterTypeRecyclerAdapter sortByAdapter, dateAdapter, typeAdapter;
    UnitHorizontalRecyclerView locationAdapter, categoryAdapter;
    Toolbar toolbar;
    ActionBar mActionBar;
    String[] data;
    CardView applyButton;
    /**
     * Each choice is held as the decimal string of its row index, so "0" is the first row; a
     * non-blank geo_location turns the second sort option into Distance.
     */
    String EVENT_TYPE = "0", DATE_TYPE = "0", SORT_BY = "0",geo_location="";
    String SCREEN_NAME="Advance Filter";
    User user;
    SharedPreferences advanceFilterData;
    private static final int CUSTOM_FILTER = 108;
    /**
     * item backs the location chips and item1 the category chips; both are changed in place, so a
     * notifyDataSetChanged call is enough to refresh them.
     */
    List<String> item;
    List<String> item1;
    /**
     * Stays -1 when the launching intent has no extras; only the value 1 changes behaviour, and
     * onActivityResult can set it to 1 for the rest of the screen's life.
     */
    int locationOnline=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combine_event_filter);
        data = new String[]{};
        toolbar = findViewById(R.id.toolbar);
        // Any failure while styling the action bar is caught and ignored, so the rest of onCreate
        // still runs.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            ColorDrawable colorDrawable = new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null));
            mActionBar.setBackgroundDrawable(colorDrawable);
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO
                    | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Filter");
        } catch (Exception ex) {

        }


        sortByView = findViewById(R.id.sort_by_recycler_view);
        typeView = findViewById(R.id.type_recycler_view);
        dateView = findViewById(R.id.date_recycler_view);
        categoryView = findViewById(R.id.categories_recycler_view);
        locationView = findViewById(R.id.location_recycler_view);

        addLocation = findViewById(R.id.add_location);
        addCategory = findViewById(R.id.add_category);
        applyButton = findViewById(R.id.apply_button);
        applyButton.setOnClickListener(this);
        addCategory.setOnClickListener(this);
        addLocation.setOnClickListener(this);

        sortByManager = new LinearLayoutManager(this);
        typeManager = new LinearLayoutManager(this);
        dateManager = new LinearLayoutManager(this);
        locationManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        categoriesManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        sortArrayList = new ArrayList<>();
        dateArrayList = new ArrayList<>();
        typeArrayList = new ArrayList<>();
        item = new ArrayList<String>();
        item1 = new ArrayList<String>();
        sortByView.setLayoutManager(sortByManager);
        typeView.setLayoutManager(typeManager);
        dateView.setLayoutManager(dateManager);
        locationView.setLayoutManager(locationManager);
        categoryView.setLayoutManager(categoriesManager);
        // The lists start empty here and are filled later by initData through SubFilterData, which
        // notifies these adapters.
        sortByAdapter = new FilterTypeRecyclerAdapter(CombineEventFilter.this, sortArrayList, sortArrayList, null, 1);
        dateAdapter = new FilterTypeRecyclerAdapter(CombineEventFilter.this, dateArrayList, sortArrayList, null, 1);
        typeAdapter = new FilterTypeRecyclerAdapter(CombineEventFilter.this, typeArrayList, sortArrayList, null, 1);
        locationAdapter = new UnitHorizontalRecyclerView(this, item, SUB_COUNTRY_FILTER, CUSTOM_FILTER);
        categoryAdapter = new UnitHorizontalRecyclerView(this, item1, SUB_INDUSTRY_FILTER, CUSTOM_FILTER);
        sortByView.setAdapter(sortByAdapter);
        dateView.setAdapter(dateAdapter);
        typeView.setAdapter(typeAdapter);
        locationView.setAdapter(locationAdapter);
        categoryView.setAdapter(categoryAdapter);
         if(getIntent()!=null&&getIntent().getExtras()!=null)
         {
             // A missing "online_event" key reads as -1, the same as having no extras at all.
             locationOnline=getIntent().getExtras().getInt("online_event",-1);
         }
        // This runs before initData, so a location_name chip added here comes first and initData
        // appends its own chips after it.
        if(getIntent()!=null&&getIntent().getExtras() !=null&&
                StringChecker.isNotBlank(getIntent().getExtras().getString("geo_location"))&&(getIntent()!=null&&getIntent().getExtras()!=null))
        {
            geo_location =getIntent().getExtras().getString("geo_location");
            if(StringChecker.isNotBlank(getIntent().getExtras().getString("location_name")))
            {
                item.add(getIntent().getExtras().getString("location_name"));
                locationAdapter.notifyDataSetChanged();
            }
        }
        initData();
    }
    void initData() {
        // Only event_type and date_type are restored from preferences; the sort choice comes from
        // the intent instead.
        advanceFilterData = getSharedPreferences("advance_filter", Context.MODE_PRIVATE);
        EVENT_TYPE = advanceFilterData.getString("event_type", "0");
        DATE_TYPE = advanceFilterData.getString("date_type", "0");
        // Any sort extra other than plain "&sortBy=date" maps to 1, e.g. "&sortBy=distance" or
        // "&sortBy=date&trendingNew=true"; a missing extra gives 0.
        if(getIntent().getExtras()!=null&&(getIntent().getExtras().getString("sort") != null && !getIntent().getExtras().getString("sort").equals("&sortBy=date"))){
        SORT_BY = "1";
        }
        else {
            SORT_BY = "0";
        }
        // An online event takes priority over any saved location list, so the saved locations are
        // not shown in that case.
        if(getIntent()!=null&&getIntent().getExtras()!=null&&locationOnline==1)
        {
                item.add("Online");
        }
        else
        if (StringChecker.isNotBlank(advanceFilterData.getString("location_array", "")) ){
            String gsonString = advanceFilterData.getString("location_array", "");
            Type listType = new TypeToken<ArrayList<ConnectionCityFilterModel>>() {
            }.getType();
            // Turns the saved JSON back into city models; only entries with the check flag set
            // become chips.
            ArrayList<ConnectionCityFilterModel> datasets = new Gson().fromJson(gsonString, listType);
            LocationArrayData(datasets);
        }
        else
        {
            item.add("Worldwide");
        }
            // An empty saved category_name still yields one chip, because splitting "" on commas
            // returns a single empty string.
            item1.addAll(Arrays.asList(advanceFilterData.getString("category_name", "").split(",")));
            locationAdapter.notifyDataSetChanged();
            categoryAdapter.notifyDataSetChanged();
        // Sort is rebuilt after LocationArrayData, which may have cleared geo_location, so the
        // second sort option matches the final location state.
        SubFilterData("date");
        SubFilterData("sort");
        SubFilterData("type");
    }
    /**
     * Adds one chip per checked entry: "City, Country" when both are set and differ ignoring case,
     * otherwise the country alone, e.g. "Pune","India" gives "Pune, India" and
     * "Singapore","Singapore" gives "Singapore". Any checked entry also clears geo_location, so
     * the sort list then offers Popular instead of Distance.
     */
    void LocationArrayData(ArrayList<ConnectionCityFilterModel> datasets)
    {
        for (ConnectionCityFilterModel data : datasets) {
            if (data.isCheckFlag()) {
                geo_location="";
                if (StringChecker.isNotBlank(data.getCityName())&&StringChecker.isNotBlank(data.getCityCountryName())&& !data.getCityName().toLowerCase().equals(data.getCityCountryName().toLowerCase())) {
                    item.add(data.getCityName() + ", " + data.getCityCountryName());
                } else {
                    item.add(data.getCityCountryName());
                }

            }
            locationAdapter.notifyDataSetChanged();
        }
        // Falls back when no chip exists at all: first the location_name extra, then "Online" for
        // an online event, and otherwise "Worldwide".
        if(item.isEmpty())
        {
            if(getIntent().getExtras()!=null&&StringChecker.isNotBlank(getIntent().getExtras().getString("location_name")))
            {
                item.add(getIntent().getExtras().getString("location_name"));
                locationAdapter.notifyDataSetChanged();
            }
            else {
                // Here a missing key defaults to 0 rather than -1; either way only the value 1
                // selects "Online".
                if(getIntent()!=null&&getIntent().getExtras()!=null&&getIntent().getExtras().getInt("online_event",0)==1)
                 item.add("Online");
                else
                 item.add("Worldwide");
            }
           locationAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Rebuilds one list from scratch, marking as selected the row whose index string equals the
     * stored choice; an unrecognised type string leaves every list unchanged.
     */
    void SubFilterData(String filterType) {
        switch (filterType.toLowerCase()) {
            case "sort":
                // Clearing and notifying first keeps the adapter in step with the empty list
                // before it is refilled.
                sortArrayList.clear();
                sortByAdapter.notifyDataSetChanged();
            // With a geo location the second sort row means Distance, without one it means
            // Popular; both sit at index 1, so SORT_BY keeps its meaning across the switch.
            if(StringChecker.isNotBlank(geo_location))
            {
                data = new String[]{"Date","Distance"};
            }
            else {
                data = new String[]{"Date", "Popular"};
            }

                for (int i = 0; i < data.length; i++) {
                    FilterTypeListModel model = new FilterTypeListModel();
                    // For example, SORT_BY "1" marks only the second row as selected.
                    model.setSelected(SORT_BY.equals(String.valueOf(i)));
                    model.setFilterPosition("" + i);
                    model.setFilterCount("");
                    model.setFilterName(data[i]);
                    sortArrayList.add(model);
                }
                sortByAdapter.notifyDataSetChanged();
                break;
            case "date":
                dateArrayList.clear();
                dateAdapter.notifyDataSetChanged();

                // DATE_TYPE indexes this seven-item list, so saved values run from "0" to "6".
                data = new String[]{"Any Time", "Today", "Tomorrow","This Week","Next Week","This Month","Next Month"};
                for (int i = 0; i < data.length; i++) {
                    FilterTypeListModel model = new FilterTypeListModel();
                    model.setSelected(DATE_TYPE.equals(String.valueOf(i)));
                    model.setFilterPosition("" + i);
                    model.setFilterCount("");
                    model.setFilterName(data[i]);
                    dateArrayList.add(model);
                }
                dateAdapter.notifyDataSetChanged();
                break;
            case "type":
                typeArrayList.clear();
                typeAdapter.notifyDataSetChanged();
                // EVENT_TYPE indexes this four-item list, "0" meaning All.
                data = new String[]{"All", "Trade Show", "Conference", "Workshop & MeetX"};
                for (int i = 0; i < data.length; i++) {
                    FilterTypeListModel model = new FilterTypeListModel();
                    model.setSelected(EVENT_TYPE.equals(String.valueOf(i)));
                    model.setFilterPosition("" + i);
                    model.setFilterCount("");
                    model.setFilterName(data[i]);
                    typeArrayList.add(model);
                }
                typeAdapter.notifyDataSetChanged();
                break;

        }
    }
    /**
     * Matches the adapter by identity; an adapter that is not one of the three fields is ignored
     * and nothing changes.
     */
    public void SelectFilterData(int position, FilterTypeRecyclerAdapter recyclerAdapter) {
        if (recyclerAdapter == typeAdapter) {
            EVENT_TYPE = position+"";
            SubFilterData("type");
        } else if (recyclerAdapter == sortByAdapter) {
            SORT_BY = position+"";
            SubFilterData("sort");
        } else if (recyclerAdapter == dateAdapter) {
            DATE_TYPE = position+"";
            SubFilterData("date");
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_location:
                // Both buttons use request code 193, so onActivityResult cannot tell them apart
                // and rebuilds both chip lists from any result.
                Intent intentLocation = new Intent(CombineEventFilter.this, UniversalFilterActivity.class);
                intentLocation.putExtra("title", "location");
                // The picker is told to show its online option only when this screen was opened
                // for an online event.
                intentLocation.putExtra("visible_flag", locationOnline == 1);
                intentLocation.putExtra("type", "advance_filter");
                startActivityForResult(intentLocation,193);
                break;
            case R.id.add_category:
                Intent intentCategory = new Intent(CombineEventFilter.this, UniversalFilterActivity.class);
                intentCategory.putExtra("title", "category");
                intentCategory.putExtra("type", "advance_filter");
                startActivityForResult(intentCategory,193);
                break;
            case R.id.apply_button:
                // City, country and category values are read straight from the shared preferences;
                // this class writes only event_type, date_type and sort_by there.
                SharedPreferences sharedPreferences = getSharedPreferences("advance_filter", Context.MODE_PRIVATE);
                Intent intent;
                if(getIntent().getExtras()!=null&&getIntent().getExtras().getString("flow")!=null&&getIntent()!=null&&
                getIntent().getExtras().getString("flow").equals("deeplinkpage"))
                {
                    intent=new Intent(this,DeepLinkEventlisting.class);
                }
                else {
                    intent = new Intent();
                }
                intent.putExtra("city", sharedPreferences.getString("city_ids", ""));
                intent.putExtra("country",  sharedPreferences.getString("country_ids", ""));
                intent.putExtra("event_type", EVENT_TYPE);
                intent.putExtra("industry",  sharedPreferences.getString("category_ids", ""));
                intent.putExtra("industry_name",  sharedPreferences.getString("category_name", ""));
                intent.putExtra("city_name",  sharedPreferences.getString("city_name", ""));
                intent.putExtra("country_shortname",  sharedPreferences.getString("country_name", ""));
                intent.putExtra("date_type", DATE_TYPE);
                intent.putExtra("location_array", sharedPreferences.getString("location_array", ""));
                // The sort extra mirrors what initData parses: index 0 always becomes plain date
                // sorting, and index 1 becomes distance with a geo location or trending date
                // sorting without one.
                if(StringChecker.isNotBlank(geo_location))
                {
                    if(SORT_BY.equals("0"))
                        intent.putExtra("sort", "&sortBy=date");
                    else
                        intent.putExtra("sort", "&sortBy=distance");
                }
                else
                {
                    if(SORT_BY.equals("0"))
                        intent.putExtra("sort", "&sortBy=date");
                    else
                        intent.putExtra("sort", "&sortBy=date"+"&trendingNew=true");
                }
                // apply writes the preferences asynchronously, so a later screen that reads them
                // right away may see the previous values.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("event_type", EVENT_TYPE);
                editor.putString("date_type", DATE_TYPE);
                editor.putString("sort_by", SORT_BY);
                editor.apply();
                // In the deep-link flow the intent is returned as the result; otherwise it is
                // started, and in both cases this screen then closes.
                if(getIntent().getExtras()!=null&&getIntent().getExtras().getString("flow")!=null&&getIntent()!=null&&
                        getIntent().getExtras().getString("flow").equals("deeplinkpage"))
                {
                    setResult(RESULT_OK,intent);
                }
                else {
                    startActivity(intent);
                }
                finish();
                break;

        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes go to the superclass, and a cancelled result or one
        // without extras leaves both chip lists untouched.
        if(requestCode==193)
        {
            if(resultCode==RESULT_OK&&data!=null&&data.getExtras()!=null)
            {
                // Both chip lists are emptied before rebuilding, so chips from an earlier
                // selection never linger.
                item1.clear();
                item.clear();
                locationAdapter.notifyDataSetChanged();
                categoryAdapter.notifyDataSetChanged();
                // Once locationOnline is 1, this branch is taken on every later result, and the
                // returned country_name is shown as is.
                if(StringChecker.isNotBlank(data.getExtras().getString("country_name",""))&&data.getExtras().getString("country_name","").equalsIgnoreCase("Online") ||locationOnline==1)
                {
                    locationOnline=1;
                    item.add(data.getExtras().getString("country_name",""));
                    locationAdapter.notifyDataSetChanged();
                }
                else
                if(StringChecker.isNotBlank(data.getExtras().getString("location_array"))){
                    // The sort list is rebuilt because LocationArrayData may have cleared
                    // geo_location, which swaps Distance for Popular.
                    LocationArrayData(  new Gson().fromJson(data.getExtras().getString("location_array"), new TypeToken<ArrayList<ConnectionCityFilterModel>>() {
                    }.getType()));
                    SubFilterData("sort");
                    }
                    else
                    if(getIntent().getExtras()!=null&&StringChecker.isNotBlank(getIntent().getExtras().getString("location_name")))
                    {
                        item.add(getIntent().getExtras().getString("location_name"));
                        locationAdapter.notifyDataSetChanged();
                    }
                    else {
                        item.add("Worldwide");
                    }

                // As in initData, a blank returned category_name produces a single empty chip.
                item1.addAll(Arrays.asList(data.getExtras().getString("category_name","").split(",")));
                    locationAdapter.notifyDataSetChanged();
                    categoryAdapter.notifyDataSetChanged();
                }

        }
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

}
