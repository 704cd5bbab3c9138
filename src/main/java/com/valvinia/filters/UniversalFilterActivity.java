/*
 * Runs a two-column filter screen: the left column lists filter types, and the right column shows
 * the values of the type picked, loaded over the network the first time that type is opened.
 * onCreate picks one of three modes from the launch extras and restores the earlier choices from
 * preferences or extras. The adapters and the API callbacks then call back into ChangeFilter,
 * SelectFilterData, cityDuplicateList and selectdate_filter. Those methods tick the shared models
 * that back both the full and the searched lists. applyAction reads the ticks back, saves them
 * (except in the user mode) and returns them as the activity result.
 */
package com.valvinia.filters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvinia.R;
import com.valvinia.adapter.FilterTypeRecyclerAdapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.ConnectionCityFilterModel;
import com.valvinia.model.FilterTypeListModel;
import com.valvinia.utils.StringChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Generic filter picker: filter types on the left, their values on the right, with search.
 * - type "advance_filter" (event lists, request 193): Location, Category and Date, kept in the
 *   "advance_filter" preferences; returns country_name ("Online" for online events),
 *   location_array, category_name and the ids.
 * - filter_user "0"/"1" (people search, request 1001): categories or tags; returns category_ids
 *   and category_name, or tags_ids and tags_name.
 * - otherwise (connections, request 1001): Event and Location of the user's connections, kept in
 *   the "contact_filter" preferences; returns city_ids, country_ids and event_ids.
 */
public class UniversalFilterActivity extends AppCompatActivity implements APIServiceCallback {
    /**
     * onActivityResult only takes picked places when the result carries this request code.
     */
    private static final int SEARCH_LOCATION = 194;
    /**
     * The mode is set once in onCreate and decides which types exist, which preferences are used
     * and what applyAction returns.
     */
    private static final String ADVANCE = "advance_filter", USER = "user", CONNECTION = "connection";
    Toolbar toolbar;
    ActionBar mActionBar;
    RecyclerView typeView, valueView;
    public TextView defaultText;
    TextView applyButton, clearAllButton;
    EditText filterSearch;
    ImageView clearSearch;
    ProgressBar progressBar;
    FilterTypeRecyclerAdapter typeAdapter, categoryAdapter, dateAdapter, eventAdapter;
    FilterLocationRecyclerView locationAdapter;
    /**
     * Left column rows; each row's filterPosition is its own index as text.
     */
    ArrayList<FilterTypeListModel> typeList = new ArrayList<>();
    /**
     * Each value list has the full list and the shown (searched) one; the models are shared.
     * For categories and events the id is kept in filterPosition.
     */
    ArrayList<FilterTypeListModel> categoryList = new ArrayList<>(), categoryShown = new ArrayList<>();
    ArrayList<FilterTypeListModel> eventList = new ArrayList<>(), eventShown = new ArrayList<>();
    ArrayList<FilterTypeListModel> dateList = new ArrayList<>(), dateShown = new ArrayList<>();
    ArrayList<ConnectionCityFilterModel> locationList = new ArrayList<>(), locationShown = new ArrayList<>();
    /**
     * currentType is the lower-cased name of the picked type, and it steers the search box, the
     * value adapter and the empty-list message.
     */
    String mode = CONNECTION, currentType = "", filterUser = "";
    /**
     * dateType is the index of the ticked date row as text, where "0" is Any Time; dateRange is
     * "start,end" and is only kept with the last row.
     */
    String dateType = "0", dateRange = "";
    /**
     * Set before the request is sent, so popular cities are asked for once per screen even if that
     * call fails.
     */
    boolean citiesLoaded = false;
    /**
     * Ids restored at start, used to tick rows as they arrive and as the answer when a list never
     * loads; they are mutable so clearAll can empty them.
     */
    List<String> selectedCategory = new ArrayList<>(), selectedEvent = new ArrayList<>();
    SharedPreferences filterPref;
    User user;
    Gson gson = new Gson();

    // A tap on a filter type: the search text of the previous type is cleared.
    Handler handler = new Handler(new Handler.Callback() {
        // Messages with arg1 0 empty the search box so the next type starts unfiltered; returning
        // false lets the Handler's own handleMessage run as well.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.arg1 == 0 && filterSearch.getText().length() > 0) {
                filterSearch.setText("");
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_universal_filter);
        toolbar = findViewById(R.id.toolbar);
        // getSupportActionBar can return null, and any exception here only skips the toolbar
        // styling.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setTitle("Filter");
        } catch (Exception e) {
        }
        typeView = findViewById(R.id.filter_type_view);
        valueView = findViewById(R.id.filter_value_view);
        defaultText = findViewById(R.id.default_text);
        applyButton = findViewById(R.id.apply_button);
        clearAllButton = findViewById(R.id.clear_all_button);
        filterSearch = findViewById(R.id.filter_search);
        clearSearch = findViewById(R.id.clear_search);
        progressBar = findViewById(R.id.progress_bar);
        user = AppController.getInstance().getUser_2();

        // With no extras an empty Bundle stands in, so the screen falls through to the connection
        // mode.
        Bundle extras = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        if (ADVANCE.equals(extras.getString("type"))) {
            mode = ADVANCE;
            filterPref = getSharedPreferences("advance_filter", Context.MODE_PRIVATE);
            // The order of addType calls fixes the indexes used by the title match below: Location
            // 0, Category 1, Date 2.
            addType("Location");
            addType("Category");
            addType("Date");
            selectedCategory = splitIds(filterPref.getString("category_ids", ""));
            dateType = filterPref.getString("date_type", "0");
            dateRange = filterPref.getString("date_range", "");
            // Needs filterPref, so it must run after the preferences are opened above.
            initLocation(extras.getBoolean("visible_flag", false));
            initDate();
        } else if (extras.containsKey("filter_user")) {
            // In this mode filterPref stays null; applyAction's user branch never touches it.
            mode = USER;
            filterUser = extras.getString("filter_user", "0");
            addType("1".equals(filterUser) ? "Tags" : "Category");
            selectedCategory = splitIds(extras.getString("category_ids", ""));
        } else {
            mode = CONNECTION;
            filterPref = getSharedPreferences("contact_filter", Context.MODE_PRIVATE);
            addType("Event");
            addType("Location");
            selectedEvent = splitIds(filterPref.getString("event_ids", ""));
        }

        typeView.setLayoutManager(new LinearLayoutManager(this));
        // The type adapter gets a copy of typeList as its full list, while the shown list is
        // typeList itself.
        typeAdapter = new FilterTypeRecyclerAdapter(this, typeList, new ArrayList<>(typeList), handler, 0);
        typeView.setAdapter(typeAdapter);
        valueView.setLayoutManager(new LinearLayoutManager(this));
        // Each value adapter wraps its shown list and its full list; searching narrows the first
        // while the ticks live on the models shared by both.
        categoryAdapter = new FilterTypeRecyclerAdapter(this, categoryShown, categoryList, handler, 1);
        eventAdapter = new FilterTypeRecyclerAdapter(this, eventShown, eventList, handler, 1);
        dateAdapter = new FilterTypeRecyclerAdapter(this, dateShown, dateList, handler, 5);
        locationAdapter = new FilterLocationRecyclerView(this, locationShown, locationList, ADVANCE.equals(mode) ? 1 : 0);

        // The "title" extra picks the starting type case-insensitively, the last match wins, and
        // no match keeps 0; for example "date" in the advance mode gives 2.
        int start = 0;
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).getFilterName().equalsIgnoreCase(extras.getString("title", ""))) {
                start = i;
            }
        }
        // Has to come after all adapters exist, since it sets typeAdapter's state and installs a
        // value adapter.
        ChangeFilter(start);

        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterSearch.setText("");
            }
        });
        filterSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Date has no case because the search box is hidden for it.
                clearSearch.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                switch (currentType) {
                    case "location":
                        locationAdapter.filter(editable.toString());
                        break;
                    case "event":
                        eventAdapter.filter(editable.toString());
                        break;
                    case "category":
                    case "tags":
                        categoryAdapter.filter(editable.toString());
                        break;
                }
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyAction();
            }
        });
        clearAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearAll();
            }
        });

        // Runs only after the location adapter is built and the first type is shown.
        if (extras.getBoolean("change_location", false)) {
            locationAdapter.press_add_location();
        }
    }

    /**
     * The new row's filterPosition is the list size before adding, so the third call stores "2".
     */
    void addType(String name) {
        FilterTypeListModel model = new FilterTypeListModel();
        model.setFilterName(name);
        model.setFilterPosition(String.valueOf(typeList.size()));
        typeList.add(model);
    }

    /**
     * For example "3,7" gives ["3","7"] and a blank string gives an empty list. The copy into
     * ArrayList keeps the result growable and clearable, which the fixed-size Arrays.asList view
     * is not.
     */
    List<String> splitIds(String ids) {
        return StringChecker.isNotBlank(ids) ? new ArrayList<>(Arrays.asList(ids.split(","))) : new ArrayList<String>();
    }

    /**
     * Event lists: the Online row, then the saved locations; popular cities are added when they
     * arrive.
     */
    void initLocation(boolean onlineSelected) {
        // Online is a fixed row with id "1" and country code "WW"; applyAction and
        // cityDuplicateList recognise it by name "Online" plus code "WW".
        ConnectionCityFilterModel online = new ConnectionCityFilterModel();
        online.setCityId("1");
        online.setCityName("Online");
        online.setCityCountryCode("WW");
        online.setCityCountryName("Online");
        online.setCheckFlag(onlineSelected);
        locationList.add(online);
        String saved = filterPref.getString("location_array", "");
        if (StringChecker.isNotBlank(saved)) {
            // The saved JSON is a list of place models written by applyAction. Going through
            // addLocation drops any saved row that matches one already listed, including Online.
            ArrayList<ConnectionCityFilterModel> savedList = gson.fromJson(saved, new TypeToken<ArrayList<ConnectionCityFilterModel>>() {
            }.getType());
            for (ConnectionCityFilterModel model : savedList) {
                // With Online chosen, saved places are shown unticked so the two choices stay
                // exclusive.
                if (onlineSelected) {
                    model.setCheckFlag(false);
                }
                addLocation(model);
            }
        }
        locationShown.addAll(locationList);
    }

    void initDate() {
        // Eight choices, indexes 0 to 7; the index text is what dateType holds.
        String[] data = new String[]{"Any Time", "Today", "Tomorrow", "This Week", "Next Week", "This Month", "Next Month", "Choose Dates"};
        for (int i = 0; i < data.length; i++) {
            FilterTypeListModel model = new FilterTypeListModel();
            model.setFilterName(data[i]);
            model.setFilterPosition(String.valueOf(i));
            model.setFilterCount("");
            model.setSelected(dateType.equals(String.valueOf(i)));
            dateList.add(model);
        }
        // The last row is the custom range; its dates show under it.
        if (dateType.equals(String.valueOf(data.length - 1)) && dateRange.contains(",")) {
            dateList.get(data.length - 1).setFiltersubName(dateRange.split(",")[0]);
            dateList.get(data.length - 1).setFilter_end_name(dateRange.split(",")[1]);
        }
        dateShown.addAll(dateList);
    }

    /**
     * Adds a location unless the same city or country is listed; a listed one is only checked if
     * the new one is.
     */
    void addLocation(ConnectionCityFilterModel model) {
        // A match needs both the city id and the country code; String.valueOf turns null into
        // "null", so two rows with null ids still match.
        for (ConnectionCityFilterModel listed : locationList) {
            if (String.valueOf(listed.getCityId()).equals(String.valueOf(model.getCityId()))
                    && String.valueOf(listed.getCityCountryCode()).equals(String.valueOf(model.getCityCountryCode()))) {
                // The first row kept wins, so a later unticked copy never unticks it, while a
                // ticked copy ticks it.
                if (model.isCheckFlag()) {
                    listed.setCheckFlag(true);
                }
                return;
            }
        }
        locationList.add(model);
    }

    /**
     * Shows the values of the filter type at position; they load the first time.
     */
    public void ChangeFilter(int position) {
        // Exactly one type row is marked selected.
        for (int i = 0; i < typeList.size(); i++) {
            typeList.get(i).setSelected(i == position);
        }
        typeAdapter.notifyDataSetChanged();
        currentType = typeList.get(position).getFilterName().toLowerCase();
        // The date list is short and fixed, so it gets no search box.
        filterSearch.setVisibility(currentType.equals("date") ? View.GONE : View.VISIBLE);
        // Hidden here and shown again by apiCallResult or LoadConnectionData when nothing can be
        // listed.
        defaultText.setVisibility(View.GONE);
        switch (currentType) {
            case "location":
                valueView.setAdapter(locationAdapter);
                // In the advance mode the Online row means locationList is never empty, so a flag
                // rather than emptiness stops repeat requests; the country comes from the
                // signed-in user, or is left empty.
                if (ADVANCE.equals(mode) && !citiesLoaded) {
                    citiesLoaded = true;
                    String country = user != null && StringChecker.isNotBlank(user.getCountryID()) ? user.getCountryID() : "";
                    LoadData("https://api.eventsapp.example/v1/city/search?max=10&allData=true&searchLevel=!administrative_area_level_1&new=1&have=eventPage&country=" + country + "&lang=en", "location");
                } else if (CONNECTION.equals(mode) && locationList.isEmpty()) {
                    LoadConnectionData();
                }
                break;
            case "event":
                valueView.setAdapter(eventAdapter);
                if (eventList.isEmpty()) {
                    LoadConnectionData();
                }
                break;
            case "date":
                valueView.setAdapter(dateAdapter);
                break;
            // Tags ask for all categories, while the default case, which covers "category" in both
            // modes, asks only for the grouped ones.
            case "tags":
                valueView.setAdapter(categoryAdapter);
                if (categoryList.isEmpty()) {
                    LoadData("https://api.eventsapp.example/index.php/v1/category/search?sortBy=name", "category");
                }
                break;
            default:
                valueView.setAdapter(categoryAdapter);
                if (categoryList.isEmpty()) {
                    LoadData("https://api.eventsapp.example/index.php/v1/category/search?isGroup=1&sortBy=name", "category");
                }
                break;
        }
    }

    /**
     * The progress bar is hidden again in apiCallResult, and the action text comes back there to
     * choose the parser.
     */
    void LoadData(String url, String action) {
        progressBar.setVisibility(View.VISIBLE);
        // The connections change often, so they are not taken from the cache.
        APIService.callJsonObjectRequest(this, url, null, action, !"contacts".equals(action), false, this);
    }

    void LoadConnectionData() {
        // Without a user id no request is made and the empty message shows at once, with the
        // progress bar never shown.
        if (user == null || StringChecker.isBlank(user.getUser_id())) {
            defaultText.setVisibility(View.VISIBLE);
            return;
        }
        LoadData("https://api.events.example/index.php/v1/user/me?id=" + user.getUser_id() + "&include=contacts&offset=0&max=500&status=1,10", "contacts");
    }

    /**
     * A value row was ticked or unticked; position indexes the full list. Only one date choice
     * stays ticked.
     */
    public void SelectFilterData(int position, boolean flag) {
        // Only the date list is handled here; for the other lists this method changes nothing, and
        // applyAction reads their ticks straight from the models.
        if (currentType.equals("date")) {
            for (int i = 0; i < dateList.size(); i++) {
                dateList.get(i).setSelected(flag && i == position);
            }
            // Ticking Tomorrow (position 2) gives dateType "2"; unticking any row gives "0" and
            // leaves every row unticked; every preset drops a custom range.
            dateType = flag ? String.valueOf(position) : "0";
            dateRange = "";
            dateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A location row was ticked or unticked; count indexes the full list. Online and real places
     * exclude each other.
     */
    public void cityDuplicateList(int count, boolean flag) {
        // Ticking Online unticks every other row, and ticking a place unticks only Online; in the
        // connection mode the rows are just redrawn.
        if (flag && ADVANCE.equals(mode)) {
            boolean online = "Online".equals(locationList.get(count).getCityName()) && "WW".equals(locationList.get(count).getCityCountryCode());
            for (int i = 0; i < locationList.size(); i++) {
                boolean rowOnline = "Online".equals(locationList.get(i).getCityName()) && "WW".equals(locationList.get(i).getCityCountryCode());
                if (i != count && (online || rowOnline)) {
                    locationList.get(i).setCheckFlag(false);
                }
            }
        }
        locationAdapter.notifyDataSetChanged();
    }

    /**
     * The custom range picked in the date sheet, as "start,end".
     */
    public void selectdate_filter(String dates) {
        // The custom range always sits in the last date row, index 7.
        int last = dateList.size() - 1;
        for (int i = 0; i < last; i++) {
            dateList.get(i).setSelected(false);
        }
        dateList.get(last).setSelected(true);
        // The text must hold a comma, or reading the second part throws.
        dateList.get(last).setFiltersubName(dates.split(",")[0]);
        dateList.get(last).setFilter_end_name(dates.split(",")[1]);
        dateType = String.valueOf(last);
        dateRange = dates;
        dateAdapter.notifyDataSetChanged();
    }

    /**
     * Only resets the screen; nothing is saved until applyAction runs.
     */
    void clearAll() {
        for (ConnectionCityFilterModel model : locationList) model.setCheckFlag(false);
        for (FilterTypeListModel model : categoryList) model.setSelected(false);
        for (FilterTypeListModel model : eventList) model.setSelected(false);
        // Any Time, row 0, becomes the ticked date again.
        for (int i = 0; i < dateList.size(); i++) dateList.get(i).setSelected(i == 0);
        // Emptying these makes categoryIds and the event fallback return "" even for lists that
        // never loaded.
        selectedCategory.clear();
        selectedEvent.clear();
        dateType = "0";
        dateRange = "";
        locationAdapter.notifyDataSetChanged();
        categoryAdapter.notifyDataSetChanged();
        eventAdapter.notifyDataSetChanged();
        dateAdapter.notifyDataSetChanged();
    }

    /**
     * Ticked rows in list order; for example rows with ids "4" and "9" give "4,9", and their names
     * joined with ", " give "Music, Art".
     */
    String joinSelected(ArrayList<FilterTypeListModel> list, boolean ids, String separator) {
        StringBuilder builder = new StringBuilder();
        for (FilterTypeListModel model : list) {
            if (model.isSelected()) {
                if (builder.length() > 0) builder.append(separator);
                builder.append(ids ? model.getFilterPosition() : model.getFilterName());
            }
        }
        return builder.toString();
    }

    /**
     * Values not loaded on this visit keep what was chosen before.
     */
    String categoryIds() {
        // For example, an unopened category list with saved ids "3,5" returns "3,5".
        return categoryList.isEmpty() ? TextUtils.join(",", selectedCategory) : joinSelected(categoryList, true, ",");
    }

    void applyAction() {
        Intent intent = new Intent();
        if (USER.equals(mode)) {
            // The keys become tags_ids and tags_name or category_ids and category_name; the name
            // is empty when the list was never loaded.
            String prefix = "1".equals(filterUser) ? "tags" : "category";
            intent.putExtra(prefix + "_ids", categoryIds());
            intent.putExtra(prefix + "_name", joinSelected(categoryList, false, ", "));
        } else {
            // Checked places: a city id that is not its country's code is a city, anything else
            // a whole country.
            String cityIds = "", countryIds = "", cityName = "", locationName = "";
            ArrayList<ConnectionCityFilterModel> checked = new ArrayList<>();
            boolean online = false;
            for (ConnectionCityFilterModel model : locationList) {
                if (!model.isCheckFlag()) continue;
                checked.add(model);
                if ("Online".equals(model.getCityName()) && "WW".equals(model.getCityCountryCode())) {
                    online = true;
                }
                // For example a row with id "12" and code "FR" is a city, while a row with id "FR"
                // and code "FR" is a country.
                if (StringChecker.isNotBlank(model.getCityId()) && !model.getCityId().equals(model.getCityCountryCode())) {
                    cityIds = StringChecker.isBlank(cityIds) ? model.getCityId() : cityIds + "," + model.getCityId();
                    cityName = StringChecker.isBlank(cityName) ? model.getCityName() : cityName + ", " + model.getCityName();
                } else {
                    countryIds = StringChecker.isBlank(countryIds) ? model.getCityCountryCode() : countryIds + "," + model.getCityCountryCode();
                }
                // Rows without a city name fall back to the country name for the label.
                String name = StringChecker.isNotBlank(model.getCityName()) ? model.getCityName() : model.getCityCountryName();
                locationName = StringChecker.isBlank(locationName) ? name : locationName + ", " + name;
            }
            // Online overrides any other tick, so the ids become "1" and "WW" and the label
            // "Online".
            if (online) {
                cityIds = "1";
                countryIds = "WW";
                locationName = "Online";
            }
            // filterPref is set in both modes that reach here.
            SharedPreferences.Editor editor = filterPref.edit();
            if (ADVANCE.equals(mode)) {
                String categoryName = joinSelected(categoryList, false, ",");
                // An unopened category list keeps the saved name, matching categoryIds' fallback
                // for the ids.
                if (categoryList.isEmpty()) {
                    categoryName = filterPref.getString("category_name", "");
                }
                editor.putString("city_ids", cityIds);
                editor.putString("country_ids", countryIds);
                editor.putString("city_name", cityName);
                editor.putString("country_name", locationName);
                // Online is not stored in the array; initLocation rebuilds it from the
                // visible_flag extra instead.
                editor.putString("location_array", online || checked.isEmpty() ? "" : gson.toJson(checked));
                editor.putString("category_ids", categoryIds());
                editor.putString("category_name", categoryName);
                editor.putString("date_type", dateType);
                editor.putString("date_range", dateRange);
                intent.putExtra("country_name", locationName);
                intent.putExtra("location_array", online || checked.isEmpty() ? "" : gson.toJson(checked));
                intent.putExtra("category_name", categoryName);
                intent.putExtra("category_ids", categoryIds());
                intent.putExtra("date_type", dateType);
            } else {
                // An unloaded event list returns the ids restored at start.
                String eventIds = eventList.isEmpty() ? TextUtils.join(",", selectedEvent) : joinSelected(eventList, true, ",");
                // An unloaded location list keeps the saved ids, so applying from the Event tab
                // alone does not drop the place filter.
                if (locationList.isEmpty()) {
                    cityIds = filterPref.getString("city_ids", "");
                    countryIds = filterPref.getString("country_ids", "");
                }
                editor.putString("city_ids", cityIds);
                editor.putString("country_ids", countryIds);
                editor.putString("event_ids", eventIds);
                intent.putExtra("event_ids", eventIds);
            }
            // apply writes in the background, so the result below does not wait for the disk.
            editor.apply();
            intent.putExtra("city_ids", cityIds);
            intent.putExtra("country_ids", countryIds);
        }
        // The caller gets RESULT_OK with the extras built above, and the screen closes.
        setResult(RESULT_OK, intent);
        finish();
    }

    void updateCategoryData(String response) {
        // The list is rebuilt on each response, and each row is ticked when its id is among the
        // restored ids.
        categoryList.clear();
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                FilterTypeListModel model = new FilterTypeListModel();
                model.setFilterPosition(jsonArray.getJSONObject(i).getString("id"));
                model.setFilterName(jsonArray.getJSONObject(i).getString("name"));
                model.setFilterCount("");
                model.setSelected(selectedCategory.contains(model.getFilterPosition()));
                categoryList.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        categoryShown.clear();
        categoryShown.addAll(categoryList);
        categoryAdapter.notifyDataSetChanged();
    }

    void updateLocationData(String response) {
        // Cities are appended after the Online and saved rows; duplicates fold into those rows and
        // keep their ticks.
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                ConnectionCityFilterModel model = new ConnectionCityFilterModel();
                model.setCityId(object.getString("id"));
                model.setCityName(object.getString("name"));
                model.setCityCountryName(object.getString("countryName"));
                model.setCityCountryCode(object.getString("countryId"));
                model.setCheckFlag(false);
                addLocation(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        locationShown.clear();
        locationShown.addAll(locationList);
        locationAdapter.notifyDataSetChanged();
    }

    /**
     * The places and events of the user's connections, each listed once, ticked as in the saved
     * connection filter.
     */
    void updateConnectionData(String response) {
        // These ids come from the last applied connection filter and tick the rebuilt rows.
        List<String> cityIds = splitIds(filterPref.getString("city_ids", ""));
        List<String> countryIds = splitIds(filterPref.getString("country_ids", ""));
        // Both lists are rebuilt from scratch on each response.
        locationList.clear();
        eventList.clear();
        try {
            // The contacts sit at data.contacts.data in the response.
            JSONArray array = new JSONObject(response).getJSONObject("data").getJSONObject("contacts").getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject post = array.getJSONObject(i);
                String event = post.optString("eventId");
                // Both blank ids and the literal text "null" are skipped; each event id is listed
                // once.
                if (StringChecker.isNotBlank(event) && !event.equals("null")) {
                    boolean listed = false;
                    for (FilterTypeListModel model : eventList) {
                        listed = listed || model.getFilterPosition().equals(event);
                    }
                    if (!listed) {
                        FilterTypeListModel model = new FilterTypeListModel();
                        model.setFilterPosition(event);
                        model.setFilterName(post.optString("event"));
                        model.setFilterCount("");
                        model.setSelected(selectedEvent.contains(event));
                        eventList.add(model);
                    }
                }
                // A contact adds two rows, its city and its country; for example city "12" in "FR"
                // gives ("12","FR") and ("FR","FR"). The country row's id equals its code, so
                // applyAction treats it as a country.
                JSONObject location = post.optJSONObject("location");
                if (location != null) {
                    ConnectionCityFilterModel city = new ConnectionCityFilterModel();
                    city.setCityId(location.optString("cityId"));
                    city.setCityName(location.optString("cityName"));
                    city.setCityCountryCode(location.optString("countryId"));
                    city.setCityCountryName(location.optString("countryName"));
                    city.setCheckFlag(cityIds.contains(city.getCityId()));
                    // A blank city id or country code adds no row for that part.
                    if (StringChecker.isNotBlank(city.getCityId())) {
                        addLocation(city);
                    }
                    ConnectionCityFilterModel country = new ConnectionCityFilterModel();
                    country.setCityId(location.optString("countryId"));
                    country.setCityName(location.optString("countryName"));
                    country.setCityCountryCode(location.optString("countryId"));
                    country.setCityCountryName(location.optString("countryName"));
                    country.setCheckFlag(countryIds.contains(country.getCityCountryCode()));
                    if (StringChecker.isNotBlank(country.getCityCountryCode())) {
                        addLocation(country);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        eventShown.clear();
        eventShown.addAll(eventList);
        locationShown.clear();
        locationShown.addAll(locationList);
        eventAdapter.notifyDataSetChanged();
        locationAdapter.notifyDataSetChanged();
    }

    @Override
    public void apiCallResult(String status, String action, String result) {
        // The bar is hidden on failure too, and a failed call leaves the lists as they were.
        progressBar.setVisibility(View.GONE);
        if ("success".equals(status)) {
            switch (action) {
                case "category":
                    updateCategoryData(result);
                    break;
                case "location":
                    updateLocationData(result);
                    break;
                case "contacts":
                    updateConnectionData(result);
                    break;
            }
        }
        // The message reflects the type on screen now, which may differ from the one that was
        // loading; the date list is never empty.
        boolean empty;
        switch (currentType) {
            case "location":
                empty = locationShown.isEmpty();
                break;
            case "event":
                empty = eventShown.isEmpty();
                break;
            case "date":
                empty = false;
                break;
            default:
                empty = categoryShown.isEmpty();
        }
        defaultText.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * A place picked in SearchLocationActivity is added ticked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_LOCATION && resultCode == RESULT_OK && data != null) {
            // Picked places come back as a parcelable list under "select_data".
            ArrayList<ConnectionCityFilterModel> selectData = data.getParcelableArrayListExtra("select_data");
            if (selectData != null) {
                for (ConnectionCityFilterModel model : selectData) {
                    // A country comes back with a blank city id; it is kept as the country.
                    if (StringChecker.isBlank(model.getCityId())) {
                        model.setCityId(model.getCityCountryCode());
                    }
                    // Each picked place is ticked, or ticks its already listed copy.
                    model.setCheckFlag(true);
                    addLocation(model);
                    // The listed copy may be an older row, so the index is looked up again before
                    // the Online rule runs.
                    for (int i = 0; i < locationList.size(); i++) {
                        if (String.valueOf(locationList.get(i).getCityId()).equals(model.getCityId()) && String.valueOf(locationList.get(i).getCityCountryCode()).equals(model.getCityCountryCode())) {
                            cityDuplicateList(i, true);
                        }
                    }
                }
                // The search is emptied and the full list shown, so the new rows are visible.
                filterSearch.setText("");
                locationShown.clear();
                locationShown.addAll(locationList);
                locationAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow acts as back; nothing is set as the result, so the caller gets
        // RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
