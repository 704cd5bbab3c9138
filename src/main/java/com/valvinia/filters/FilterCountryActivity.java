/*
 * Shows a searchable, expandable list of countries for one filter and marks the countries and
 * cities already saved in that filter. onCreate reads the "filterCode" extra and calls
 * getCountries, which shows a progress dialog and sends a request tagged "country_list".
 * apiCallResult passes a success to updateCountry and an error to errorResolve. updateCountry
 * parses the countries into posts and then asks FilterDataBase for the saved filter JSON, which
 * comes back through filterJsonData into updateData; updateData merges both into the adapter's
 * Country list. The search box filters the adapter, and the done button has the adapter write the
 * selection back to the database.
 */
package com.valvinia.filters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.ExpandableListAdapter;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.model.City_Model;
import com.valvinia.model.City_Selected;
import com.valvinia.model.Country;
import com.valvinia.model.FilterRefModel;
import com.valvinia.model.ResCountryListModel;
import com.valvinia.utils.FilterDataBase;
import com.valvinia.utils.FilterQueryResult;
import com.valvinia.utils.GAUtils;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterCountryActivity extends AppCompatActivity implements View.OnClickListener
        , FilterQueryResult, APIServiceCallback{

    private static final String COUNTRY_LIST_LOAD_TAG = "country load req";

    private String url;
    private Toolbar toolbar;
    private Button doneBtn;
    private CheckBox checkBox;
    private EditText etSearchCity;
    private Gson gson;
    private View mNetwork;

    /**
     * Identifies the filter this screen edits. It is read from the "filterCode" extra, passed to
     * FilterDataBase and the adapter, and returned to the caller by the back and done paths.
     */
    int filtercode;
    private String  search_text = null;
    private ExpandableListView listview;
    private ExpandableListAdapter adapter;
    private City_Model city ;

    /**
     * Each getCountries call creates a new one. Other methods dismiss it only while the activity
     * is not finishing.
     */
    ProgressDialog pDialog;

    private String added_city="";
    private String countryId;
    private String add_country="";
    /**
     * Rebuilt by updateData: saved entries that have a city_id add it here, and the rest add their
     * country_id to total_checked_country, which goes to the adapter.
     */
    private ArrayList<String> total_checked_city = new ArrayList<String>();
    private ArrayList<String> total_checked_country = new ArrayList<String>();

    private final String SCREEN_NAME ="Select Country";
    private ArrayList<Country> countryList = new ArrayList<Country>();

    private String countryID = "";
    private ArrayList<String> countryIdList = new ArrayList<String>();

    ActionBar mActionBar;

    SharedPreferences CityData;

    ImageView mSearchClearBtn;

    long time1,time2;

    /**
     * Countries from the last successful response. It starts empty, so updateData can run before
     * any load and build an empty list.
     */
    List<ResCountryListModel> posts = new ArrayList<ResCountryListModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multiple_country_selection);

        // Any exception while setting up the action bar is swallowed, so the rest of onCreate
        // still runs, just without the white bar and title.
        try {
            toolbar = (Toolbar)findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE
                    | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setTitle(SCREEN_NAME);
        } catch (Exception e) {}

        doneBtn = (Button)findViewById(R.id.skip);
        doneBtn.setOnClickListener(this);

        checkBox = (CheckBox)findViewById(R.id.chkAll);
        etSearchCity = (EditText)findViewById(R.id.categorysearch);
        mNetwork = findViewById(R.id.con_problem_view);
        mSearchClearBtn = (ImageView) findViewById(R.id.search_clear_btn);

        mNetwork.setOnClickListener(this);

        time1 = System.currentTimeMillis();

        listview = (ExpandableListView) findViewById(R.id.list_city);

        // With no extras, filtercode stays 0.
        if (getIntent().getExtras() != null){
            filtercode = getIntent().getExtras().getInt("filterCode");
        }
        // The load starts before the TextWatcher is attached. adapter exists only after
        // updateData, so the watcher has to check it for null.
        getCountries();

        etSearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing before the list arrives is ignored, and the clear button stays hidden.
                if(adapter != null) {
                    adapter.filter(String.valueOf(editable));
                    if(editable.length() > 0) {
                        mSearchClearBtn.setVisibility(View.VISIBLE);
                    } else {
                        mSearchClearBtn.setVisibility(View.GONE);
                    }
                }
            }
        });

        mSearchClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which re-filters the adapter with ""
                // and hides the button as well.
                etSearchCity.setText("");
                mSearchClearBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called from onCreate, from a tap on the connection-problem view, from the Retry dialog and
     * after a timeout. It resets the views and replaces the progress dialog with a new
     * non-cancelable one before loading.
     */
    public void getCountries(){

        if(mNetwork.getVisibility()==View.VISIBLE){
            mNetwork.setVisibility(View.GONE);
        }

        if(listview.getVisibility()==View.GONE){
            listview.setVisibility(View.VISIBLE);
        }
        // Dismisses any dialog still showing before the reference is overwritten; without this the
        // old dialog would stay on screen with no way to close it.
        if (pDialog != null && pDialog.isShowing() && !isFinishing()) {
            pDialog.dismiss();
        }
        pDialog = new ProgressDialog(FilterCountryActivity.this);
        pDialog.setMessage("Getting Country data ...");
        pDialog.setCancelable(false);

        LoadCountryData();


    }

    void LoadCountryData(){
        if (!pDialog.isShowing() && !isFinishing()){
            pDialog.show();
        }

        // The "country_list" tag is what apiCallResult matches to send the response to
        // updateCountry.
        APIService.callJsonObjectRequest(FilterCountryActivity.this,
                "https://api.events-portal.example/index.php/v1/country/search?have=event&published=1",
                null,"country_list",false,false,FilterCountryActivity.this);
    }

    /**
     * Expects a JSON object whose "data" array maps onto ResCountryListModel. A JSONException,
     * from a body that is not JSON or has no "data" array, shows the network error view and
     * dismisses the dialog.
     */
    void updateCountry(String response){
        JSONObject viewObj = null;
        try {
            viewObj = new JSONObject(response);
            JSONArray data_arr = viewObj.getJSONArray("data");

            Gson gson = new Gson();
            ResCountryListModel[] list= gson.fromJson(data_arr.toString(),ResCountryListModel[].class);

            // posts is set before the saved filter is requested, so updateData sees the new list
            // whether FilterDataBase replies at once or later.
            posts = Arrays.asList(list);

            // Passing this as the FilterQueryResult makes the saved filter for filtercode come
            // back through filterJsonData.
            FilterDataBase filterDataBase = new FilterDataBase(FilterCountryActivity.this,this);
            filterDataBase.getSingleFilterDataJson(filtercode);

            if (!isFinishing()) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
            showNetworkError();
        }
    }



    public void onClick(View view) {


        // Tapping the connection-problem view retries only when online. Offline, it keeps the
        // error view showing and the list hidden.
        if (view.getId() == mNetwork.getId()) {
            if (!ConnectionProvider.isConnectingToInternet(FilterCountryActivity.this)) {
                mNetwork.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            } else {
                getCountries();
                mNetwork.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
            }
        }


        if(view.getId() == doneBtn.getId()){

            // Clearing the search fires afterTextChanged, which re-filters the adapter with an
            // empty query before updateDatabase runs.
            if (etSearchCity.getText().toString().length() != 0) {
                etSearchCity.setText("");
            }
            etSearchCity.setText(etSearchCity.getText().toString().trim());
            GAUtils.pushEditClickEvent(FilterCountryActivity.this, "CHANGE INDUSTRY");
            Intent intent = new Intent();
            intent.putExtra("filterCode",filtercode);
            // filterCode tells the caller which filter changed.
            setResult(RESULT_OK, intent);

            // If no list has loaded yet, adapter is null and nothing is written.
            if(adapter != null) {
                adapter.updateDatabase();
            }

        }




    }



    /**
     * Sends RESULT_CANCELED but still includes filterCode, so the caller can tell which filter
     * screen closed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("filterCode",filtercode);
        setResult(RESULT_CANCELED, intent);
        finish();
        overridePendingTransition(R.anim.ten_times_anim_theme_in,R.anim.ten_times_anim_theme_out);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a city-filter screen returns OK, its filterCode is forwarded with result code 1
        // (Activity.RESULT_FIRST_USER) and this screen closes too.
        if (requestCode == RequestCode.FILTER_CITY_REQUEST_CODE && resultCode == RESULT_OK){


            Intent intent = new Intent(FilterCountryActivity.this,FilterCountryActivity.class);
            intent.putExtra("filterCode",data.getExtras().getInt("filterCode"));
            setResult(1, intent);
            finish();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only switches views by connectivity. Data is loaded in onCreate and on retries, not on
        // each resume.
        if (!ConnectionProvider.isConnectingToInternet(FilterCountryActivity.this)) {
            mNetwork.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        } else {
            mNetwork.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Handles the error string from APIService. SERVER_OVERLOAD opens a Retry/Cancel dialog,
     * NETWORK_ISSUE shows the error view, and TIME_OUT_ISSUE reloads at once. Null or any other
     * value does nothing.
     */
    public void errorResolve(String error) {
        if (error != null) {
            switch (error) {
                case "SERVER_OVERLOAD":
                    showAlertMeassage(this);
                    break;
                case "NETWORK_ISSUE":
                    showNetworkError();
                    break;
                case "TIME_OUT_ISSUE":
                    getCountries();
                    break;
            }
        }
    }

    private void showNetworkError() {
        if (mNetwork.getVisibility() == View.GONE) {
            mNetwork.setVisibility(View.VISIBLE);
        }

        if (!isFinishing()) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    /**
     * Retry reloads the list. CANCEL closes with RESULT_CANCELED and, unlike onBackPressed, adds
     * no filterCode extra.
     */
    public void showAlertMeassage(Context mContext) {
        new AlertDialog.Builder(mContext)
                .setTitle("Oops..")
                .setMessage("Server is under maintenance.\nPlease try again.")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getCountries();
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        setResult(RESULT_CANCELED);
                        finish();
                        overridePendingTransition(R.anim.ten_times_anim_theme_in,R.anim.ten_times_anim_theme_out);
                    }
                })
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow goes through onBackPressed, so it returns the same cancel result.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Part of FilterQueryResult. This screen uses only filterJsonData, so this method and
     * filterBundle do nothing.
     */
    @Override
    public void filterCode(int filterCode) {

    }

    /**
     * If the saved filter is not valid JSON, updateData gets null and lists every country as
     * unselected.
     */
    @Override
    public void filterJsonData(String json) {

        Gson gson = new Gson();
        FilterRefModel filter_value = new FilterRefModel();

        try {
            JSONObject viewObj = new JSONObject(json);
            filter_value = gson.fromJson(viewObj.toString(), FilterRefModel.class);
            updateData(filter_value,posts);

        } catch (JSONException e) {

            e.printStackTrace();
            updateData(null,posts);

        }
    }

    /**
     * Rebuilds the three lists from scratch. Saved countries that appear in postss come first, in
     * saved order, and the remaining countries follow in server order.
     */
    void updateData(FilterRefModel model, List<ResCountryListModel> postss){

        countryList = new ArrayList<Country>();
        total_checked_city = new ArrayList<String>();
        total_checked_country = new ArrayList<String>();


        if (model!=null) {

            // comma-separated ids of the countries already stored in the filter
            String id = "";
            // Entries with a blank country_id are skipped entirely.
            for (FilterRefModel.Data data : model.data) {

                for (int k = 0; k < data.countries.size(); k++) {

                    if (StringChecker.isNotBlank(data.countries.get(k).country_id)) {
                        // Builds a comma-joined id list, for example saved ids 3 then 7 give
                        // "3,7".
                        if (id.equalsIgnoreCase("")) {
                            if (StringChecker.isNotBlank(data.countries.get(k).country_id)) {
                                id = data.countries.get(k).country_id;
                            }
                        } else {
                            if (StringChecker.isNotBlank(data.countries.get(k).country_id)) {
                                id += "," + data.countries.get(k).country_id;
                            }
                        }
                        if (StringChecker.isNotBlank(data.countries.get(k).city_id) && !data.countries.get(k).city_id.equals("")) {
                            total_checked_city.add(data.countries.get(k).city_id);
                        } else {
                            total_checked_country.add(data.countries.get(k).country_id);
                        }

                        // A saved country id that does not appear in postss adds nothing to
                        // countryList. Every match adds one Country, so duplicate ids produce
                        // duplicate rows.
                        for(ResCountryListModel posts : postss) {

                            if (data.countries.get(k).country_id.equals(posts.countryId)) {

                                Country country = new Country();
                                country.setId(posts.countryId);
                                country.setName(posts.countryName);

                                if (StringChecker.isNotBlank(data.countries.get(k).city_id)) {

                                    // city_id and city_name are parallel comma lists, and the
                                    // brackets are stripped from the names. For example, city_id
                                    // "11,12" with city_name "[A,B]" gives A/11 and B/12, both
                                    // marked selected.
                                    List<String> cityIds = Arrays.asList(data.countries.get(k).city_id.split(","));
                                    List<String> cityNames = Arrays.asList(data.countries.get(k).city_name.replace("[", "").replace("]", "").split(","));
                                    ArrayList<City_Selected> cityArrayList = new ArrayList<>();

                                    for (int num_city = 0; num_city < cityIds.size(); num_city++) {
                                        // If there are fewer names than ids, get throws and that
                                        // city is skipped. For example, ids "11,12" with names
                                        // "[A]" keep only city 11.
                                        try {

                                            City_Selected city = new City_Selected();
                                            city.setName(cityNames.get(num_city));
                                            city.setId(cityIds.get(num_city));
                                            city.setSelected(true);
                                            cityArrayList.add(city);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    country.setCity(cityArrayList);
                                    countryList.add(country);
                                } else { // country without selected cities
                                    countryList.add(country);
                                }
                            }
                        }


                    }
                }
            }

            for(ResCountryListModel posts : postss) {

                // Compares whole ids, so country 1 is not treated as saved when id is "12,3".
                if (Arrays.asList(id.split(",")).contains(posts.countryId)) {
                    // already added above, with or without cities
                } else {
                    Country country = new Country();
                    country.setName(posts.countryName);
                    country.setId(posts.countryId);
                    countryList.add(country);
                }
            }
        }else {
                // With no saved filter, every country is listed unselected in server order.
                for(ResCountryListModel posts : postss) {
                    Country country = new Country();
                    country.setName(posts.countryName);
                    country.setId(posts.countryId);
                    countryList.add(country);
                }
        }

        // A new adapter replaces the old one on every load. Text already in the search box is not
        // reapplied until it changes.
        adapter = new ExpandableListAdapter(FilterCountryActivity.this,filtercode, countryList,total_checked_country);
        listview.setAdapter(adapter);

        // Search is disabled when there are no countries to filter.
        if(listview.getCount()==0){
            etSearchCity.setEnabled(false);
        }else{
            etSearchCity.setEnabled(true);
        }
        time2 = System.currentTimeMillis();

    }

    /**
     * Status "success" with tag "country_list" goes to updateCountry. For "error", the response is
     * the error code passed to errorResolve. Any other status or tag is ignored.
     */
    @Override
    public void apiCallResult(String status, String requestTag, String response) {
        switch (status){
            case "success":
                switch(requestTag){
                    case "country_list":
                        updateCountry(response);
                        break;
                }
                break;
            case "error":
                errorResolve(response);
                break;
        }
    }

    @Override
    public void filterBundle(Bundle bundle) {

    }
}
