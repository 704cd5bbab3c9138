/*
 * Shows a checkable list for one kind of visitor filter (location, company or designation), chosen
 * by the "filter_type" intent extra, and sends the checked choices back to the caller as
 * comma-separated extras. onCreate picks the list and adapter for that kind and starts a request
 * tagged with the kind's name. apiCallResult routes the response by tag to the matching update
 * method, which fills the list and refreshes the adapter. Typing in the search box passes the text
 * to the active adapter's filter. Apply or Clear All store the outcome with setResult before the
 * screen closes.
 */
package com.valvinia.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.adapter.FilterTypeRecyclerAdapter;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.filters.Company_filter_adapter;
import com.valvinia.filters.FilterLocationRecyclerView;
import com.valvinia.model.ConnectionCityFilterModel;
import com.valvinia.model.FilterTypeListModel;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements APIServiceCallback because each request passes this activity as its callback, so
 * responses come back through apiCallResult.
 */
public class EventVisitorFiltersListActivity extends AppCompatActivity implements APIServiceCallback {
    RecyclerView recyclerView;
    Company_filter_adapter company_adapter;
    Company_filter_adapter designation_adapter;
    FilterLocationRecyclerView locationAdapter;
    LinearLayoutManager linearLayoutManager;
    ArrayList<FilterTypeListModel> filterList;
    FilterTypeRecyclerAdapter adapter;
    TextView applyButton;
    ImageView cancelButton;
    Toolbar toolbar;
    ActionBar mActionBar;
    ProgressBar progressBar;
    /**
     * Only the list matching the current filter type is created; the other two stay null for the
     * life of the activity.
     */
    ArrayList<ConnectionCityFilterModel> cityFilterList;
    ArrayList<ConnectionCityFilterModel> company_list;
    ArrayList<ConnectionCityFilterModel> designation_list;
    /**
     * These four strings hold the comma-separated selection passed in by the caller and are used
     * only to pre-check rows. They default to "", and "".split(",") gives a single empty entry,
     * which can only match an empty id or name.
     */
    String citylist = "";
    String countrylist = "";
    String company_name = "";
    String designation_name = "";
    LinearLayout filterSearchView;
    EditText filterSearch;
    ImageView clearSearch;
    /**
     * Tracks whether the "Others" designation row is chosen; set from the intent, flipped by
     * set_other_selected and set_other_not_selected, and returned by applyAction.
     */
    boolean other_selected;
    FrameLayout applyButtonClick, cancelButtonClick;
    /**
     * Each adapter receives this list together with the main list, and every update method adds
     * the same model objects to both. A check flag changed on a row is therefore seen through
     * either list.
     */
    ArrayList<ConnectionCityFilterModel> duplicateCityFilterList;
    /**
     * Rebuilt on each apply; cleared at the start of applyAction so the joined ids or names of one
     * apply do not carry into the next.
     */
    StringBuffer company_buf, designation_buf;
    CoordinatorLayout msgView;
    /**
     * Incremented for every checked designation row in applyAction and reset to zero only by
     * clearFilterData.
     */
    int des_selected_count = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_member_filter_list);
        toolbar = findViewById(R.id.toolbar);
        // Any exception while setting up the action bar skips the rest of this block. The screen
        // then carries on without the title and home settings.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Location");
        } catch (Exception e) {
        }
        recyclerView = findViewById(R.id.recycler_view);
        applyButton = findViewById(R.id.apply_text);
        cancelButton = findViewById(R.id.cancel_button);
        progressBar = findViewById(R.id.progress_bar);
        filterSearchView = findViewById(R.id.linearsearchview);
        filterSearch = findViewById(R.id.filter_search);
        clearSearch = findViewById(R.id.clear_search);
        applyButtonClick = findViewById(R.id.apply_button_view);
        cancelButtonClick = findViewById(R.id.cancel_button_view);
        msgView = findViewById(R.id.msg_view);
        company_buf = new StringBuffer();
        designation_buf = new StringBuffer();
        // The title "Location" set above stays unless the caller passes a non-blank filter_type,
        // which then becomes the title.
        if (StringChecker.isNotBlank(getIntent().getStringExtra("filter_type"))) {
            mActionBar.setTitle(getIntent().getStringExtra("filter_type"));
        }
        // Cancel only goes back and sets no result here, so the caller receives whatever result
        // clearFilterData may have set earlier, or the platform default if none was set.
        cancelButtonClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        applyButtonClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyAction();
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Each extra is copied only when non-blank, so a missing or blank extra leaves the field
        // at "".
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (StringChecker.isNotBlank(getIntent().getExtras().getString("city_id"))) {
                citylist = getIntent().getExtras().getString("city_id");
            }
            if (StringChecker.isNotBlank(getIntent().getExtras().getString("country_id"))) {
                countrylist = getIntent().getExtras().getString("country_id");
            }
            if (StringChecker.isNotBlank(getIntent().getExtras().getString("company_name"))) {
                company_name = getIntent().getExtras().getString("company_name");
            }
            if (StringChecker.isNotBlank(getIntent().getExtras().getString("designation_name"))) {
                designation_name = getIntent().getExtras().getString("designation_name");
            }
            other_selected = getIntent().getBooleanExtra("other_selected", false);
            // Each case builds an empty list and its duplicate, attaches an adapter over them and
            // starts that type's request. The rows appear only when the response is handled. A
            // filter type matching none of the cases leaves the RecyclerView without an adapter.
            switch (getIntent().getStringExtra("filter_type").toLowerCase()) {
                case "location":
                    cityFilterList = new ArrayList<>();
                    duplicateCityFilterList = new ArrayList<>();
                    locationAdapter = new FilterLocationRecyclerView(this, cityFilterList, duplicateCityFilterList, 0);
                    recyclerView.setAdapter(locationAdapter);
                    LoadCityCountryFilter(getIntent().getExtras().getString("event_id"));
                    break;
                case "company":
                    company_list = new ArrayList<>();
                    duplicateCityFilterList = new ArrayList<>();
                    company_adapter = new Company_filter_adapter(this, company_list, duplicateCityFilterList, other_selected);
                    filterSearch.setHint("Search Company...");
                    recyclerView.setAdapter(company_adapter);
                    loadCompanyList(getIntent().getExtras().getString("event_id"));
                    break;
                case "designation":
                    designation_list = new ArrayList<>();
                    duplicateCityFilterList = new ArrayList<>();
                    designation_adapter = new Company_filter_adapter(this, designation_list, duplicateCityFilterList, other_selected);
                    filterSearch.setHint("Search Designation...");
                    recyclerView.setAdapter(designation_adapter);
                    loadDesignationFilter(getIntent().getExtras().getString("event_id"));
                    break;
            }
        }
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterSearch.setText("");
            }
        });
        // The filter type is read from the intent again on every edit. The text goes to the
        // adapter for that type, and the clear icon is shown only while the box holds text.
        filterSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getIntent().getStringExtra("filter_type").toLowerCase().equals("company")) {
                    if (company_adapter != null) {
                        company_adapter.filter(s.toString());
                    }
                    if (s.length() > 0) {
                        clearSearch.setVisibility(View.VISIBLE);
                    } else {
                        clearSearch.setVisibility(View.GONE);
                    }
                } else if (getIntent().getStringExtra("filter_type").toLowerCase().equals("designation")) {
                    if (designation_adapter != null) {
                        designation_adapter.filter(s.toString());
                    }
                    if (s.length() > 0) {
                        clearSearch.setVisibility(View.VISIBLE);
                    } else {
                        clearSearch.setVisibility(View.GONE);
                    }
                } else {
                    if (locationAdapter != null) {
                        locationAdapter.filter(s.toString());
                    }
                    if (s.length() > 0) {
                        clearSearch.setVisibility(View.VISIBLE);
                    } else {
                        clearSearch.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /*********************load city or country filter **************************/
    void LoadCityCountryFilter(String eventId) {
        String url = "https://api.events.example/v1/event/detail?id=" + eventId + "&infoType=visitorSpread&include=byCity,byCountry&max=5000";
        APIService.callJsonObjectRequest(this, url, null, "location", false, false, this);
    }

    /****************update city or country filter data************************/
    void updateCityCountryFilterData(String result) {
        try {
            progressBar.setVisibility(View.GONE);
            JSONObject object = new JSONObject(result).getJSONObject("data");
            JSONArray infoType = object.getJSONArray("byCountry");
            String[] cityCodes = citylist.split(",");//city ids
            String[] countryCodes = countrylist.split(",");//country ids
            for (int i = 0; i < infoType.length(); i++) {
                JSONObject jsonObject = infoType.getJSONObject(i);
                ConnectionCityFilterModel model = new ConnectionCityFilterModel();
                // The flag is set to false on each mismatch and to true on a match, after which
                // the loop stops. For countrylist "IN,US", row "US" is first set false by "IN",
                // then true by "US". A row matching no code ends up false.
                for (String cityCode : countryCodes) {
                    if (cityCode.equals(jsonObject.getString("id"))) {
                        model.setCheckFlag(true);
                        break;
                    } else {
                        model.setCheckFlag(false);
                    }
                }
                model.setCityId(jsonObject.getString("id"));
                model.setCityName(jsonObject.getString("name"));
                model.setCityCountryCode(jsonObject.getString("id"));
                model.setCityCountryName(jsonObject.getString("name"));
                model.setCityConnectionCount(jsonObject.getString("visitorCount"));
                cityFilterList.add(model);
                duplicateCityFilterList.add(model);
            }
            // City rows are checked against citylist, while the country rows above are checked
            // against countrylist.
            JSONArray cityType = object.getJSONArray("byCity");
            for (int i = 0; i < cityType.length(); i++) {
                JSONObject cityTypeJSONObject = cityType.getJSONObject(i);
                ConnectionCityFilterModel model = new ConnectionCityFilterModel();
                for (String cityCode : cityCodes) {
                    if (cityCode.equals(cityTypeJSONObject.getString("id"))) {
                        model.setCheckFlag(true);
                        break;
                    } else {
                        model.setCheckFlag(false);
                    }
                }
                model.setCityId(cityTypeJSONObject.getString("id"));
                model.setCityName(cityTypeJSONObject.getString("name"));
                model.setCityCountryCode(cityTypeJSONObject.getString("countryId"));
                model.setCityCountryName(cityTypeJSONObject.getString("countryName"));

                model.setCityConnectionCount(cityTypeJSONObject.getString("visitorCount"));
                cityFilterList.add(model);
                duplicateCityFilterList.add(model);
            }
            // Sorting by the model's natural ordering and then reversing puts both lists in
            // descending order of that ordering. Lists of zero or one row are left as they are.
            if (cityFilterList != null && cityFilterList.size() > 1) {
                Collections.sort(cityFilterList);
                Collections.reverse(cityFilterList);
                Collections.sort(duplicateCityFilterList);
                Collections.reverse(duplicateCityFilterList);
            }
            // The search bar is shown only when there are more than 15 rows; with 15 or fewer it
            // stays hidden.
            if (cityFilterList != null && cityFilterList.size() > 15) {
                filterSearchView.setVisibility(View.VISIBLE);
            } else {
                filterSearchView.setVisibility(View.GONE);
            }
            locationAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****************load company filter***************************/

    public void loadCompanyList(String eventId) {
        String url = "https://api.events.example/v1/event/detail?id=" + eventId + "&infoType=visitorSpread&include=byCompany&max=1000";
        APIService.callJsonObjectRequest(this, url, null, "company", false, false, this);
    }

    /***************updated company data *********************/
    void updateCompanyFilterData(String result) {
        try {
            JSONObject object = new JSONObject(result).getJSONObject("data");
            JSONArray infoType = object.getJSONArray("byCompany");
            String[] company_names = company_name.split(",");
            for (int i = 0; i < infoType.length(); i++) {
                ConnectionCityFilterModel model = new ConnectionCityFilterModel();
                // org.json returns the text "null" from getString for a JSON null, so entries with
                // no company name are skipped this way.
                if (!infoType.getJSONObject(i).getString("company").toLowerCase().equals("null")) {
                    model.setCityName(infoType.getJSONObject(i).getString("company"));
                    model.setCityConnectionCount(infoType.getJSONObject(i).getString("visitorCount"));
                    for (String name : company_names) {
                        if (name.equals(infoType.getJSONObject(i).getString("company"))) {
                            model.setCheckFlag(true);
                            break;
                        } else {
                            model.setCheckFlag(false);
                        }
                    }
                    company_list.add(model);
                    duplicateCityFilterList.add(model);
                }
            }
            // The progress bar is hidden only once the whole array has been read, so a
            // JSONException above leaves it showing.
            progressBar.setVisibility(View.GONE);
            if (company_list != null && company_list.size() > 15) {
                filterSearchView.setVisibility(View.VISIBLE);
            } else {
                filterSearchView.setVisibility(View.GONE);
            }
            company_adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /****************load designation filter***************************/

    public void loadDesignationFilter(String eventId) {
        String url = "https://api.events.example/get/event?&info_type=visitor_spread&max=1000&by=designation&id=" + eventId;
        APIService.callJsonObjectRequest(this, url, null, "designation", false, false, this);
    }

    /*******************update designation filter data*******************/
    void updateDesignationFilterData(String result) {
        try {
            int other_count = 0;
            StringBuilder others = new StringBuilder();
            JSONObject object = new JSONObject(result);
            JSONArray infoType = object.getJSONArray("user_by_designation");
            String[] country_names = designation_name.split(",");
            for (int i = 0; i < infoType.length(); i++) {
                ConnectionCityFilterModel model = new ConnectionCityFilterModel();
                if (!infoType.getJSONObject(i).getString("designation").toLowerCase().equals("null")) {
                    model.setCityName(infoType.getJSONObject(i).getString("designation"));
                    model.setCityConnectionCount(infoType.getJSONObject(i).getString("total_count"));
                    model.setCityId(infoType.getJSONObject(i).getString("id"));
                    for (String name : country_names) {
                        if (name.equals(infoType.getJSONObject(i).getString("id"))) {
                            model.setCheckFlag(true);
                            break;
                        } else {
                            model.setCheckFlag(false);
                        }
                    }
                    // designations with few visitors are grouped into a single "Others" entry
                    if (Integer.parseInt(model.getCityConnectionCount()) > 5) {
                        designation_list.add(model);
                        duplicateCityFilterList.add(model);
                    } else {
                        if (others.length() > 0) {
                            others.append("," + model.getCityId());
                        } else {
                            others.append(model.getCityId());
                        }
                        other_count = other_count + Integer.parseInt(model.getCityConnectionCount());
                    }
                }
            }
            // The "Others" row is always appended last, even when no entry fell at or below the
            // threshold. In that case its id is "" and its count is "0".
            ConnectionCityFilterModel model = new ConnectionCityFilterModel();
            model.setCityName("Others");
            model.setCityId(others.toString());
            model.setCityConnectionCount(String.valueOf(other_count));
            designation_list.add(model);
            duplicateCityFilterList.add(model);

            progressBar.setVisibility(View.GONE);
            if (designation_list != null && designation_list.size() > 15) {
                filterSearchView.setVisibility(View.VISIBLE);
            } else {
                filterSearchView.setVisibility(View.GONE);
            }
            designation_adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reset item clears the current filter, and the toolbar's up arrow behaves like the back
     * button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ic_action_reset:
                clearFilterData();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Works only when the active list has rows. It unchecks every row and sets RESULT_OK with an
     * empty selection, so leaving afterwards by back or cancel still gives the caller the cleared
     * filter.
     */
    void clearFilterData() {
        if (getIntent().getStringExtra("filter_type") != null) {
            switch (getIntent().getStringExtra("filter_type").toLowerCase()) {
                case "location":
                    if (cityFilterList != null && !cityFilterList.isEmpty()) {
                        for (int i = 0; i < cityFilterList.size(); i++) {
                            cityFilterList.get(i).setCheckFlag(false);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("city_id", "");
                        intent.putExtra("country_id", "");
                        setResult(Activity.RESULT_OK, intent);
                        Snackbar.make(msgView, "Reset to default filter", Snackbar.LENGTH_SHORT).show();
                        locationAdapter.notifyDataSetChanged();
                    }
                    break;
                case "company":
                    if (company_list != null && !company_list.isEmpty()) {
                        for (int i = 0; i < company_list.size(); i++) {
                            company_list.get(i).setCheckFlag(false);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("company_name", "");
                        setResult(Activity.RESULT_OK, intent);
                        Snackbar.make(msgView, "Reset to default filter", Snackbar.LENGTH_SHORT).show();
                        company_adapter.notifyDataSetChanged();
                    }
                    break;
                case "designation":
                    if (designation_list != null && !designation_list.isEmpty()) {
                        for (int i = 0; i < designation_list.size(); i++) {
                            designation_list.get(i).setCheckFlag(false);
                        }
                        // Designation mode also clears the selected count, the Others flag and the
                        // id buffer, and tells the adapter that Others is no longer selected.
                        des_selected_count = 0;
                        other_selected = false;
                        designation_buf.setLength(0);
                        Intent intent = new Intent();
                        intent.putExtra("designation_name", "");
                        setResult(Activity.RESULT_OK, intent);
                        Snackbar.make(msgView, "Reset to default filter", Snackbar.LENGTH_SHORT).show();
                        designation_adapter.setOtherFlag(other_selected);
                        designation_adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Clearing the search text first makes the watcher pass empty text to the active adapter's
     * filter before the lists are read.
     */
    void applyAction() {
        filterSearch.setText("");
        company_buf.setLength(0);
        designation_buf.setLength(0);
        if (getIntent().getStringExtra("filter_type") != null) {
            switch (getIntent().getStringExtra("filter_type").toLowerCase()) {
                case "location":
                    // These local strings shadow the fields of the same name, so the selection
                    // passed in by the caller does not seed the result. Only rows checked now are
                    // returned.
                    String citylist = "";
                    String countrylist = "";
                    if (cityFilterList != null && cityFilterList.size() > 0) {
                        for (int i = 0; i < cityFilterList.size(); i++) {
                            if (cityFilterList.get(i).isCheckFlag()) {
                                // A checked row counts as a city when its id is non-blank and
                                // differs from its country code. A country row, whose id equals
                                // its code, goes to countrylist. For example, checked city "101"
                                // in "IN" and checked country "US" give city_id "101" and
                                // country_id "US".
                                if (StringChecker.isNotBlank(cityFilterList.get(i).getCityId()) && !cityFilterList.get(i).getCityId().equals(cityFilterList.get(i).getCityCountryCode())) {//city
                                    if (StringChecker.isBlank(citylist)) {
                                        citylist = cityFilterList.get(i).getCityId();
                                    } else {
                                        citylist = citylist + "," + cityFilterList.get(i).getCityId();
                                    }
                                } else {
                                    if (StringChecker.isBlank(countrylist)) {
                                        countrylist = cityFilterList.get(i).getCityCountryCode();
                                    } else {
                                        countrylist = countrylist + "," + cityFilterList.get(i).getCityCountryCode();
                                    }
                                }
                            }
                        }
                    }

                    Intent intent = new Intent();
                    intent.putExtra("city_id", citylist);
                    intent.putExtra("country_id", countrylist);
                    setResult(Activity.RESULT_OK, intent);
                    break;
                case "company":
                    // Checked rows with a non-blank name are joined with commas; with nothing
                    // checked, company_name is returned as "".
                    if (company_list != null && company_list.size() > 0) {
                        for (int i = 0; i < company_list.size(); i++) {
                            if (company_list.get(i).isCheckFlag() && StringChecker.isNotBlank(company_list.get(i).getCityName())) {
                                if (StringChecker.isBlank(company_buf.toString())) {
                                    company_buf.append(company_list.get(i).getCityName());
                                } else {
                                    company_buf.append("," + company_list.get(i).getCityName());
                                }
                            }
                        }
                    }
                    Intent company_intent = new Intent();
                    company_intent.putExtra("company_name", company_buf.toString());
                    setResult(Activity.RESULT_OK, company_intent);
                    break;
                case "designation":
                    // The Others row's id is already a comma list, so checking row 7 and Others
                    // ("12,15") gives "7,12,15". Every checked row adds one to des_selected_count,
                    // including a row whose id is blank and so adds nothing to the buffer. Here
                    // the count is 2.
                    if (designation_list != null && designation_list.size() > 0) {
                        for (int i = 0; i < designation_list.size(); i++) {
                            if (designation_list.get(i).isCheckFlag()) {//selected
                                if (StringChecker.isNotBlank(designation_list.get(i).getCityId())) {//id present
                                    if (StringChecker.isBlank(designation_buf.toString())) {
                                        designation_buf.append(designation_list.get(i).getCityId());
                                    } else {
                                        designation_buf.append("," + designation_list.get(i).getCityId());
                                    }
                                }
                                des_selected_count++;
                            }
                        }
                    }
                    // The count is sent as a String, and the Others flag goes along with the
                    // joined ids.
                    Intent designation_intent = new Intent();
                    designation_intent.putExtra("other_selected", other_selected);
                    designation_intent.putExtra("designation_name", designation_buf.toString());
                    designation_intent.putExtra("selected_count", "" + des_selected_count);
                    setResult(Activity.RESULT_OK, designation_intent);
                    break;
            }
        }
        // Closes the screen with the result set above. If filter_type is missing, it closes
        // without setting one.
        onBackPressed();
    }

    /**
     * Relies on designation_adapter, which is non-null only in designation mode. It records that
     * Others is chosen and redraws the list.
     */
    public void set_other_selected() {
        other_selected = true;
        designation_adapter.notifyDataSetChanged();
    }

    /**
     * Likewise needs designation mode. It records that Others is not chosen and redraws the list.
     */
    public void set_other_not_selected() {
        other_selected = false;
        designation_adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = new MenuInflater(this);
        menuInflater.inflate(R.menu.menu_filter, menu);
        MenuItem item = menu.getItem(0);
        item.setVisible(true);
        item.setTitle("Clear All");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public void apiCallResult(String status, String tag, String data) {
        if (status.equals("success")) {
            switch (tag) {
                case "location":
                    updateCityCountryFilterData(data);
                    break;
                case "company":
                    updateCompanyFilterData(data);
                    break;
                case "designation":
                    updateDesignationFilterData(data);
                    break;
            }
        }
    }
}
