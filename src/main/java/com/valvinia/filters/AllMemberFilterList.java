/*
 * Lets the user pick values for one kind of filter (location, company or designation), chosen by
 * the "filter_type" intent extra, and hands the picks back to the caller as an activity result.
 * onCreate reads earlier selections from the extras as comma-separated strings and builds one
 * adapter over two shared lists for the chosen kind. It then queues a Volley request whose
 * response fills both lists, pre-checks rows that match the earlier selections and refreshes the
 * adapter. The search box forwards its text to the active adapter's filter. Apply joins the
 * checked rows into comma-separated extras, sets the result and goes back. Clear All unchecks
 * every row and sets an emptied result while leaving the screen open.
 */
package com.valvinia.filters;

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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.adapter.FilterTypeRecyclerAdapter;
import com.valvinia.app.AppController;
import com.valvinia.model.ConnectionCityFilterModel;
import com.valvinia.model.FilterTypeListModel;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllMemberFilterList extends AppCompatActivity {

    Toolbar toolbar;
    ActionBar mActionBar;
    TextView applyButton;
    ImageView cancelButton;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    FilterTypeRecyclerAdapter adapter;
    ArrayList<FilterTypeListModel> filterList;
    LinearLayoutManager linearLayoutManager;
    EditText filterSearch;
    LinearLayout filterSearchView;
    ImageView clearSearch;
    FrameLayout cancelButtonClick;
    FrameLayout applyButtonClick;
    /**
     * Adapter for location mode, built over cityFilterList and duplicateCityFilterList; stays null
     * in the other modes.
     */
    FilterLocationRecyclerView locationAdapter;
    /**
     * Rows shown in location mode: country rows are added first and city rows after them, then
     * both kinds are sorted together.
     */
    ArrayList<ConnectionCityFilterModel> cityFilterList;
    /**
     * Second list handed to whichever adapter is active. Every loader adds the same model objects
     * to it as to the displayed list, so a check flag set through one list is seen through the
     * other. It is reused across all three modes.
     */
    ArrayList<ConnectionCityFilterModel> duplicateCityFilterList;
    /**
     * Filled by applyAction with the checked company names; emptied at the start of every apply.
     */
    StringBuffer company_buf;
    ArrayList<ConnectionCityFilterModel> company_list;
    CoordinatorLayout msgView;
    /**
     * Previous selections from the intent extras as comma-separated strings. Cities and countries
     * hold ids, company holds names, designation holds ids. They stay "" when the extra is missing
     * or blank.
     */
    String citylist = "";
    String countrylist = "";
    String company_name = "";
    String designation_name = "";
    /**
     * Whether the designation "Others" bucket is selected. It is read from the extras, handed to
     * both Company_filter_adapter instances, cleared by clearFilterData and sent back in the
     * designation result.
     */
    boolean other_selected;
    StringBuffer designation_buf;
    Company_filter_adapter company_adapter;
    Company_filter_adapter designation_adapter;
    ArrayList<ConnectionCityFilterModel> designation_list;
    /**
     * Counts checked designation rows in applyAction; only clearFilterData sets it back to zero.
     */
    int des_selected_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_member_filter_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Any exception while styling the action bar is caught and ignored, leaving whatever bar
        // state was reached before it.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_CUSTOM
                    | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            // Default title; it is replaced below by the filter_type extra whenever that extra is
            // not blank.
            mActionBar.setTitle("Location");
        } catch (Exception e) {
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        applyButton = (TextView) findViewById(R.id.apply_text);
        cancelButton = (ImageView) findViewById(R.id.cancel_button);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        filterSearchView = (LinearLayout) findViewById(R.id.linearsearchview);
        filterSearch = (EditText) findViewById(R.id.filter_search);
        clearSearch = (ImageView) findViewById(R.id.clear_search);
        applyButtonClick = (FrameLayout) findViewById(R.id.apply_button_view);
        cancelButtonClick = (FrameLayout) findViewById(R.id.cancel_button_view);
        msgView = (CoordinatorLayout) findViewById(R.id.msg_view);
        // Both buffers are created once here and emptied with setLength(0) before each reuse,
        // rather than replaced.
        company_buf = new StringBuffer();
        designation_buf = new StringBuffer();

        if (StringChecker.isNotBlank(getIntent().getStringExtra("filter_type"))) {
            mActionBar.setTitle(getIntent().getStringExtra("filter_type"));
        }

        // Cancel goes back without setting a result here. The caller therefore receives only a
        // result that clearFilterData may already have set, or none.
        cancelButtonClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        applyButtonClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyAction();
            }
        });


        linearLayoutManager = new LinearLayoutManager(AllMemberFilterList.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Without extras no adapter or request is created, and the recycler view stays empty.
        if (getIntent() != null && getIntent().getExtras() != null) {

            // Each earlier selection is copied only when it is not blank, so the "" defaults
            // survive missing or empty extras.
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

            // The filter_type extra must be present whenever extras exist, because toLowerCase is
            // called on it directly. A value matching none of the cases leaves the recycler
            // without an adapter.
            switch (getIntent().getStringExtra("filter_type").toLowerCase()) {
                case "location":
                    cityFilterList = new ArrayList<>();
                    duplicateCityFilterList = new ArrayList<>();
                    // The lists start empty; LoadCityCountryFilter fills them asynchronously and
                    // then notifies this adapter.
                    locationAdapter = new FilterLocationRecyclerView(AllMemberFilterList.this, cityFilterList, duplicateCityFilterList, 0);
                    recyclerView.setAdapter(locationAdapter);
                    LoadCityCountryFilter(getIntent().getExtras().getString("event_id"));
                    break;
                case "company":
                    company_list = new ArrayList<>();
                    duplicateCityFilterList = new ArrayList<>();
                    // The same duplicateCityFilterList field is re-created for each mode, so it
                    // always belongs to the adapter built here.
                    company_adapter = new Company_filter_adapter(AllMemberFilterList.this, company_list, duplicateCityFilterList, other_selected);
                    filterSearch.setHint("Search Company...");
                    recyclerView.setAdapter(company_adapter);
                    Load_company_list(getIntent().getExtras().getString("event_id"));
                    break;
                case "designation":
                    designation_list = new ArrayList<>();
                    duplicateCityFilterList = new ArrayList<>();
                    // Designation mode reuses the company adapter class over designation_list,
                    // with the same other_selected flag.
                    designation_adapter = new Company_filter_adapter(AllMemberFilterList.this, designation_list, duplicateCityFilterList, other_selected);
                    filterSearch.setHint("Search Designation...");
                    recyclerView.setAdapter(designation_adapter);
                    Load_new_dsignation_list(getIntent().getExtras().getString("event_id"));
                    break;
            }
        }

        // Setting empty text fires afterTextChanged. That clears the adapter's filter and hides
        // this icon again.
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterSearch.setText("");
            }
        });

        filterSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The filter type is read again on every keystroke. Each branch passes the text to
                // its own adapter, if one exists, and shows the clear icon only while the box
                // holds text.
                if (getIntent().getStringExtra("filter_type").toLowerCase().equals("company")) {
                    if (company_adapter != null) {
                        company_adapter.filter(editable.toString());
                    }

                    if (editable.length() > 0) {
                        clearSearch.setVisibility(View.VISIBLE);
                    } else {
                        clearSearch.setVisibility(View.GONE);
                    }
                } else if (getIntent().getStringExtra("filter_type").toLowerCase().equals("designation")) {
                    if (designation_adapter != null) {
                        designation_adapter.filter(editable.toString());
                    }

                    if (editable.length() > 0) {
                        clearSearch.setVisibility(View.VISIBLE);
                    } else {
                        clearSearch.setVisibility(View.GONE);
                    }
                } else {
                    // This branch serves location and any other filter type, because it is the
                    // final else.
                    if (locationAdapter != null) {
                        locationAdapter.filter(editable.toString());
                    }

                    if (editable.length() > 0) {
                        clearSearch.setVisibility(View.VISIBLE);
                    } else {
                        clearSearch.setVisibility(View.GONE);
                    }
                }

            }
        });

    }


    /**
     * Fetches the event's visitor counts by country and by city into one list. Each row is
     * pre-checked when its id appears in countrylist or citylist. A country row stores its own id
     * as both cityId and country code, and applyAction uses that equality to tell countries from
     * cities.
     */
    void LoadCityCountryFilter(String eventId) {
        String Updated_URL = "https://api.eventsource.example/v1/event/detail/YOUR_API_KEY?id=" + eventId + "&infoType=visitorSpread&include=byCity,byCountry&max=5000";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Updated_URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Hidden before parsing, so the spinner also goes away when the JSON turns out to
                // be malformed.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject tObject = response.getJSONObject("data");
                    JSONArray tArray = tObject.getJSONArray("byCountry");
                    String[] splited = citylist.split(",");
                    String[] splited1 = countrylist.split(",");
                    for (int i = 0; i < tArray.length(); i++) {
                        JSONObject jOb = tArray.getJSONObject(i);
                        ConnectionCityFilterModel fl = new ConnectionCityFilterModel();
                        // The last assignment decides the flag: true at the first matching token,
                        // followed by break, otherwise false from each mismatch. Example:
                        // countrylist "IN,US" and id "US" give false after "IN", then true.
                        for (String aSplited1 : splited1) {
                            if (aSplited1.equals(jOb.getString("id"))) {
                                fl.setCheckFlag(true);
                                break;
                            } else {
                                fl.setCheckFlag(false);
                            }
                        }

                        // Country rows copy id and name into the country fields too, so cityId
                        // equals cityCountryCode for them.
                        fl.setCityId(jOb.getString("id"));
                        fl.setCityName(jOb.getString("name"));
                        fl.setCityCountryCode(jOb.getString("id"));
                        fl.setCityCountryName(jOb.getString("name"));
                        fl.setCityConnectionCount(jOb.getString("visitorCount"));
                        // The same object goes into both lists, so a later check or uncheck is
                        // shared between them.
                        cityFilterList.add(fl);
                        duplicateCityFilterList.add(fl);
                    }
                    JSONArray nArray = tObject.getJSONArray("byCity");
                    for (int j = 0; j < nArray.length(); j++) {
                        JSONObject nOb = nArray.getJSONObject(j);
                        ConnectionCityFilterModel fl1 = new ConnectionCityFilterModel();
                        for (String aSplited : splited) {
                            if (aSplited.equals(nOb.getString("id"))) {
                                fl1.setCheckFlag(true);
                                break;
                            } else {
                                fl1.setCheckFlag(false);
                            }
                        }

                        fl1.setCityId(nOb.getString("id"));
                        fl1.setCityName(nOb.getString("name"));
                        // City rows keep their parent country id as the country code. A city whose
                        // id equaled that code would be returned as a country by applyAction.
                        fl1.setCityCountryCode(nOb.getString("countryId"));
                        fl1.setCityCountryName(nOb.getString("countryName"));
                        fl1.setCityConnectionCount(nOb.getString("visitorCount"));
                        cityFilterList.add(fl1);
                        duplicateCityFilterList.add(fl1);
                    }

                    // Both lists are sorted separately by the model's natural order and then
                    // reversed, so they end in the same order. This is done only when there are at
                    // least two rows.
                    if (cityFilterList != null && (cityFilterList.size() > 1)) {
                        Collections.sort(cityFilterList);
                        Collections.reverse(cityFilterList);
                        Collections.sort(duplicateCityFilterList);
                        Collections.reverse(duplicateCityFilterList);
                    }
                    // The search bar appears only above 15 rows: 16 rows show it, while 15 or
                    // fewer hide it.
                    if (cityFilterList != null && (cityFilterList.size() > 15)) {
                        filterSearchView.setVisibility(View.VISIBLE);
                    } else {
                        filterSearchView.setVisibility(View.GONE);
                    }

                    locationAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the spinner is hidden, and the lists stay empty.
                progressBar.setVisibility(View.GONE);
            }
        });
        // Queued under the tag "visitor_city". No earlier request with that tag is cancelled
        // first.
        AppController.getInstance().addToRequestQueue(request, "visitor_city");

    }


    /**
     * Fetches visitor counts per company. Entries whose company reads as the text "null", in any
     * letter case, are skipped. Rows are checked when their exact company name appears in
     * company_name, a case-sensitive comparison.
     */
    public void Load_company_list(String eventId) {
        String Updated_URL = "https://api.eventsource.example/v1/event/detail/YOUR_API_KEY?id=" + eventId + "&infoType=visitorSpread&include=byCompany&max=1000";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Updated_URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject tObject = response.getJSONObject("data");
                    JSONArray tArray = tObject.getJSONArray("byCompany");

                    // company_name holds names rather than ids, so the match below is on the
                    // company text itself.
                    String[] splited = company_name.split(",");
                    for (int i = 0; i < tArray.length(); i++) {
                        ConnectionCityFilterModel fl = new ConnectionCityFilterModel();
                        if (!tArray.getJSONObject(i).getString("company").toLowerCase().equals("null")) {
                            fl.setCityName(tArray.getJSONObject(i).getString("company"));
                            fl.setCityConnectionCount(tArray.getJSONObject(i).getString("visitorCount"));
                            for (String aSplited : splited) {
                                if (aSplited.equals(tArray.getJSONObject(i).getString("company"))) {
                                    fl.setCheckFlag(true);
                                    break;
                                } else {
                                    fl.setCheckFlag(false);
                                }
                            }

                            // Both lists receive the same object, in server order; this list is
                            // not sorted.
                            company_list.add(fl);
                            duplicateCityFilterList.add(fl);
                        }

                    }

                    // The spinner is hidden only after parsing succeeds; the catch below hides it
                    // on failure too.
                    progressBar.setVisibility(View.GONE);
                    if (company_list != null && (company_list.size() > 15)) {
                        filterSearchView.setVisibility(View.VISIBLE);
                    } else {
                        filterSearchView.setVisibility(View.GONE);
                    }

                    company_adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Any still-pending "company_list" request is cancelled before queuing, so only the latest
        // response fills the lists.
        AppController.getInstance().cancelPendingRequests("company_list");
        AppController.getInstance().addToRequestQueue(request, "company_list");
    }

    /**
     * Loads designations from a different endpoint, where rows sit in the top-level
     * "user_by_designation" array, each with an id. Selection is matched on that id rather than on
     * the name.
     */
    public void Load_new_dsignation_list(String eventId) {
        String Updated_URL = "https://api.eventsource.example/get/event?&info_type=visitor_spread&max=1000&by=designation&id=" + eventId;
        // The listener captures these final locals. The one-element array lets the callback
        // accumulate the Others total.
        final StringBuffer other_buf = new StringBuffer();
        final int[] other_id_count = {0};
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Updated_URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray tArray = response.getJSONArray("user_by_designation");

                    String[] splited = designation_name.split(",");
                    for (int i = 0; i < tArray.length(); i++) {
                        ConnectionCityFilterModel fl = new ConnectionCityFilterModel();
                        if (!tArray.getJSONObject(i).getString("designation").toLowerCase().equals("null")) {
                            fl.setCityName(tArray.getJSONObject(i).getString("designation"));
                            fl.setCityConnectionCount(tArray.getJSONObject(i).getString("total_count"));
                            fl.setCityId(tArray.getJSONObject(i).getString("id"));
                            for (String aSplited : splited) {
                                // Designations are matched by id, because applyAction returns
                                // designation ids rather than names.
                                if (aSplited.equals(tArray.getJSONObject(i).getString("id"))) {
                                    fl.setCheckFlag(true);
                                    break;
                                } else {
                                    fl.setCheckFlag(false);
                                }
                            }

                            // Designations with few visitors are grouped into "Others"
                            if (Integer.parseInt(fl.getCityConnectionCount()) > 5) {
                                designation_list.add(fl);
                                duplicateCityFilterList.add(fl);
                            } else {
                                // Small designations are merged into one id string and one summed
                                // count. Example: rows (id 7, count 12), (id 9, count 3) and (id
                                // 4, count 5) list 7 on its own, while Others gets id "9,4" and
                                // count 8. A count of exactly 5 goes to Others.
                                if (other_buf.length() > 0) {
                                    other_buf.append(",").append(fl.getCityId());
                                } else {
                                    other_buf.append(fl.getCityId());
                                }
                                other_id_count[0] = other_id_count[0] + Integer.parseInt(fl.getCityConnectionCount());
                            }
                        }

                    }
                    // The Others row is always appended last, even when no designation was small.
                    // In that case its id is "" and its count "0". Its check flag is not set here.
                    ConnectionCityFilterModel fl_other = new ConnectionCityFilterModel();
                    fl_other.setCityName("Others");
                    fl_other.setCityId(other_buf.toString());
                    fl_other.setCityConnectionCount(String.valueOf(other_id_count[0]));
                    designation_list.add(fl_other);
                    duplicateCityFilterList.add(fl_other);


                    // The designation list is not sorted; rows stay in server order with Others at
                    // the end.
                    progressBar.setVisibility(View.GONE);
                    if (designation_list != null && (designation_list.size() > 15)) {
                        filterSearchView.setVisibility(View.VISIBLE);
                    } else {
                        filterSearchView.setVisibility(View.GONE);
                    }

                    designation_adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
            }
        }) {
            // This request alone adds an api-key header and a User-Agent that includes the app's
            // package version from AppController.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                String apiKey = "YOUR_API_KEY";
                String userAgent = "EventApp(android," + AppController.getInstance().getPackageVersion("abc") + ")";
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", apiKey);
                headers.put("User-Agent", userAgent);
                return headers;
            }
        };

        // Cancelling pending "designation_list" requests keeps an older response from adding
        // duplicate rows after a newer one.
        AppController.getInstance().cancelPendingRequests("designation_list");
        AppController.getInstance().addToRequestQueue(request, "designation_list");
    }

    /**
     * Loads designations from the same endpoint family as companies. It matches selection by
     * designation name instead of id and builds no Others row. It shares designation_list and the
     * "designation_list" tag with Load_new_dsignation_list, so either call cancels a pending
     * request of the other.
     */
    public void Load_Designation_list(String eventId) {
        String Updated_URL = "https://api.eventsource.example/v1/event/detail/YOUR_API_KEY?id=" + eventId + "&infoType=visitorSpread&include=byDesignation&max=1000";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Updated_URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject tObject = response.getJSONObject("data");
                    JSONArray tArray = tObject.getJSONArray("byDesignation");

                    String[] splited = designation_name.split(",");
                    for (int i = 0; i < tArray.length(); i++) {
                        ConnectionCityFilterModel fl = new ConnectionCityFilterModel();
                        if (!tArray.getJSONObject(i).getString("designation").toLowerCase().equals("null")) {
                            fl.setCityName(tArray.getJSONObject(i).getString("designation"));
                            fl.setCityConnectionCount(tArray.getJSONObject(i).getString("visitorCount"));
                            for (String aSplited : splited) {
                                if (aSplited.equals(tArray.getJSONObject(i).getString("designation"))) {
                                    fl.setCheckFlag(true);
                                    break;
                                } else {
                                    fl.setCheckFlag(false);
                                }
                            }

                            designation_list.add(fl);
                            duplicateCityFilterList.add(fl);
                        }

                    }

                    progressBar.setVisibility(View.GONE);
                    if (designation_list != null && (designation_list.size() > 15)) {
                        filterSearchView.setVisibility(View.VISIBLE);
                    } else {
                        filterSearchView.setVisibility(View.GONE);
                    }

                    designation_adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
            }
        });
        AppController.getInstance().cancelPendingRequests("designation_list");
        AppController.getInstance().addToRequestQueue(request, "designation_list");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like Cancel, and the reset item clears the active list's checks.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.ic_action_reset:
                clearFilterData();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Unchecks every row of the active list and sets an OK result whose selection extras are
     * empty, but the screen stays open, so a later Apply replaces that result. An empty or not yet
     * loaded list is left alone, with no result and no snackbar.
     */
    void clearFilterData() {
        if (getIntent().getStringExtra("filter_type") != null) {
            switch (getIntent().getStringExtra("filter_type").toLowerCase()) {
                case "location":
                    if (cityFilterList != null && !cityFilterList.isEmpty()) {
                        for (int i = 0; i < cityFilterList.size(); i++) {
                            cityFilterList.get(i).setCheckFlag(false);
                        }
                        // The result is set now, so backing out after Clear All still tells the
                        // caller the filter was reset.
                        Intent intent = new Intent();
                        intent.putExtra("city_id", "");
                        intent.putExtra("country_id", "");
                        setResult(Activity.RESULT_OK, intent);

                        Snackbar reset_msg_sackbar = Snackbar.make(msgView, "Reset to default filter", Snackbar.LENGTH_SHORT);
                        reset_msg_sackbar.show();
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

                        Snackbar reset_msg_sackbar = Snackbar.make(msgView, "Reset to default filter", Snackbar.LENGTH_SHORT);
                        reset_msg_sackbar.show();
                        company_adapter.notifyDataSetChanged();
                    }
                    break;
                case "designation":
                    if (designation_list != null && !designation_list.isEmpty()) {
                        for (int i = 0; i < designation_list.size(); i++) {
                            designation_list.get(i).setCheckFlag(false);
                        }
                        // Designation reset also zeroes the selected count and the Others flag,
                        // empties the buffer, and passes the cleared flag to the adapter before
                        // redrawing.
                        des_selected_count = 0;
                        other_selected = false;
                        designation_buf.setLength(0);

                        Intent intent = new Intent();
                        intent.putExtra("designation_name", "");
                        setResult(Activity.RESULT_OK, intent);

                        Snackbar reset_msg_sackbar = Snackbar.make(msgView, "Reset to default filter", Snackbar.LENGTH_SHORT);
                        reset_msg_sackbar.show();
                        designation_adapter.setOtherFlag(other_selected);
                        designation_adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }


    /**
     * Clearing the search text first fires the text watcher, which drops any adapter filter. The
     * buffers are then emptied so a repeated apply does not append to an old result.
     */
    void applyAction() {
        filterSearch.setText("");
        company_buf.setLength(0);
        designation_buf.setLength(0);
        if (getIntent().getStringExtra("filter_type") != null) {
            switch (getIntent().getStringExtra("filter_type").toLowerCase()) {
                case "location":
                    StringBuffer cityName = new StringBuffer();
                    StringBuffer countryName = new StringBuffer();
                    // Each checked row goes to the city or the country string depending on whether
                    // its id differs from its country code. Example: a checked country row with id
                    // "US" gives country_id "US", while a checked city "123" in "US" gives city_id
                    // "123". A row with a blank id lands on the country side.
                    if (cityFilterList != null && cityFilterList.size() > 0) {
                        for (int i = 0; i < cityFilterList.size(); i++) {
                            if (cityFilterList.get(i).isCheckFlag()) {
                                if (StringChecker.isNotBlank(cityFilterList.get(i).getCityId()) && !cityFilterList.get(i).getCityId().equals(cityFilterList.get(i).getCityCountryCode())) { // check for city
                                    // A comma is added only when the buffer already holds text, so
                                    // the result reads like "12,34" with no leading separator.
                                    if (StringChecker.isBlank(cityName.toString())) {
                                        cityName.append(cityFilterList.get(i).getCityId());
                                    } else {
                                        cityName.append(",").append(cityFilterList.get(i).getCityId());
                                    }
                                } else {
                                    if (StringChecker.isBlank(countryName.toString())) {
                                        countryName.append(cityFilterList.get(i).getCityCountryCode());
                                    } else {
                                        countryName.append(",").append(cityFilterList.get(i).getCityCountryCode());
                                    }
                                }
                            }
                        }
                    }
                    // A result is set even when nothing is checked; both extras are then empty
                    // strings.
                    Intent intent = new Intent();
                    intent.putExtra("city_id", cityName.toString());
                    intent.putExtra("country_id", countryName.toString());
                    setResult(Activity.RESULT_OK, intent);
                    break;
                case "company":
                    if (company_list != null && company_list.size() > 0) {
                        for (int i = 0; i < company_list.size(); i++) {
                            if (company_list.get(i).isCheckFlag()) {
                                // Companies are returned by name, matching the company_name format
                                // that onCreate reads back in.
                                if (StringChecker.isNotBlank(company_list.get(i).getCityName())) {
                                    if (StringChecker.isBlank(company_buf.toString())) {
                                        company_buf.append(company_list.get(i).getCityName());
                                    } else {
                                        company_buf.append(",").append(company_list.get(i).getCityName());
                                    }
                                }
                            }
                        }
                    }
                    Intent intent1 = new Intent();
                    intent1.putExtra("company_name", company_buf.toString());
                    setResult(Activity.RESULT_OK, intent1);
                    break;
                case "designation":
                    if (designation_list != null && designation_list.size() > 0) {
                        for (int i = 0; i < designation_list.size(); i++) {
                            if (designation_list.get(i).isCheckFlag()) {
                                // The Others row's id is itself a comma list, so when it is
                                // checked its ids are spliced into the result, for example
                                // "7,9,4". A checked row with a blank id adds nothing to the
                                // string but is still counted.
                                if (StringChecker.isNotBlank(designation_list.get(i).getCityId())) {
                                    if (StringChecker.isBlank(designation_buf.toString())) {
                                        designation_buf.append(designation_list.get(i).getCityId());
                                    } else {
                                        designation_buf.append(",").append(designation_list.get(i).getCityId());
                                    }
                                }
                                des_selected_count++;
                            }
                        }
                    }
                    Intent intent2 = new Intent();
                    // The count goes out as a string, alongside the Others flag and the joined
                    // ids.
                    intent2.putExtra("other_selected", other_selected);
                    intent2.putExtra("designation_name", designation_buf.toString());
                    intent2.putExtra("selected_count", "" + des_selected_count);
                    setResult(Activity.RESULT_OK, intent2);
                    break;
            }
        }
        // Going back after setResult delivers the OK result to the caller.
        onBackPressed();
    }

    /**
     * Marks the Others bucket as selected for the next apply and redraws the list. It is meant for
     * designation mode, since designation_adapter is null in the other modes.
     */
    public void set_other_selected() {
        other_selected = true;
        designation_adapter.notifyDataSetChanged();
    }

    /**
     * Counterpart of set_other_selected: clears the Others flag and redraws the designation list,
     * with the same designation-mode requirement.
     */
    public void set_other_not_selected() {
        other_selected = false;
        designation_adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Relabels the first item of the inflated menu as "Clear All" and pins it to the action
        // bar; selecting the reset item runs clearFilterData.
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_filter, menu);
        MenuItem menuItem = menu.getItem(0);
        menuItem.setVisible(true);
        menuItem.setTitle("Clear All");
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

}
