/*
 * Lets the user pick one or more cities of the country passed in the intent: it loads that
 * country's cities from a web API, marks the ones stored as chosen before, and saves the new
 * choice. onCreate reads the intent extras and the stored ids, getCity and loadCity send the
 * request, and apiCallResult passes a successful reply to updateCityListData, which keeps the
 * parsed posts and asks FilterDataBase for the stored ids. The list itself is built only in
 * handleCityPostsList, which runs from filterJsonData. Selection lives in the City objects of
 * cityList, with countBox and isCheckedAll kept beside it. The done button writes the choice to
 * CheckedCityDB, FilterDataBase and shared preferences and returns RESULT_OK; failures go through
 * errorResolve.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvinia.R;
import com.valvinia.adapter.CustomArrayAdapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.model.Checked_City;
import com.valvinia.model.City;
import com.valvinia.model.City_Model;
import com.valvinia.model.FilterDataModel;
import com.valvinia.responsemodel.ResModelCityList;
import com.valvinia.utils.AppLog;
import com.valvinia.utils.FilterDataBase;
import com.valvinia.utils.FilterQueryResult;
import com.valvinia.utils.SQLlite.CheckedCityDB;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This screen used to get city details from API and display the data on the
 * listview.
 */

public class FilterCityActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener, FilterQueryResult, APIServiceCallback {

    /**
     * Preferences file holding, under each country id key, the comma separated ids of the cities
     * last chosen for that country; it is read in onCreate and written by the done button.
     */
    SharedPreferences CityData;
    private String cityID = "";
    private View mNetwork;
    private Gson gson;
    /**
     * Running count of selected cities: reset and rebuilt in handleCityPostsList, set to the list
     * size by toggleCheck, and moved by one on each row tap through updateCityListData(boolean).
     */
    private int countBox = 0;
    private MenuItem home, select, deselect;
    /**
     * Checked_cityDB keeps the raw city string read from CheckedCityDB for the current country,
     * while checkedcity holds the stored id string that decides which branch handleCityPostsList
     * takes.
     */
    private String checkedcity, Checked_cityDB = "";
    private ListView listview;
    private CheckBox checkBox;
    private EditText etSearchCity;
    private String search_text = null;
    private ArrayList<String> cityIdList = new ArrayList<>();
    /**
     * True after select all; a single row tap that leaves a city unselected sets it back to false.
     * When true, the done button stores the country with empty city fields instead of the city
     * list.
     */
    private Boolean isCheckedAll = false;
    private CustomArrayAdapter adapter;
    private boolean isIndexed = false;
    private ArrayList<City> cityList = new ArrayList<City>();
    ProgressDialog pDialog;
    private String countryId;
    private String City_name;
    private String CityId;
    private Button doneBtn;
    private City_Model city;
    private CheckedCityDB database;
    private String checkedCityName; //multiselected city names comma separated
    private List<String> checkedCity;
    private TextView countCityTxt;
    private final String SCREEN_NAME = "Select City";
    private boolean fromProfilePage;
    long time1, time2;

    String CountryName = "";

    private static final String CITY_LIST_LOAD_TAG = "city_loading_req ";
    private boolean fromprofilepage;

    int filterCode;

    ActionBar mActionBar;
    private Toolbar toolbar;
    SharedPreferences mDefaultpref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_city);

        mDefaultpref = getApplicationContext().getSharedPreferences("defualt preferece",
                Context.MODE_PRIVATE);

        // The toolbar setup is wrapped so that any exception, such as a missing support action
        // bar, is swallowed and the screen still opens without the styled title bar.
        try {
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setTitle("Select City");
        } catch (Exception e) {

        }

        gson = new Gson();

        /*init view and set clicklistner*/
        doneBtn = (Button) findViewById(R.id.skip);
        doneBtn.setOnClickListener(this);


        checkBox = findViewById(R.id.chkAll);
        etSearchCity = (EditText) findViewById(R.id.categorysearch);
        mNetwork = findViewById(R.id.con_problem_view);
        mSearchClearBtn = (ImageView) findViewById(R.id.search_clear_btn);
        mNetwork.setOnClickListener(this);


        AppController application = (AppController) getApplicationContext();

        time1 = System.currentTimeMillis();
        listview = (ListView) findViewById(R.id.list_city);
        /*get data from intents*/
        countryId = getIntent().getStringExtra("id");
        CountryName = getIntent().getStringExtra("text");
        filterCode = getIntent().getIntExtra("filterCode", 0);
        database = new CheckedCityDB(this);

        try {
            // Any exception from this lookup is printed and both fields keep their earlier values;
            // the lines below then replace checkedcity with the preferences value, so only
            // Checked_cityDB keeps the database string.
            Checked_cityDB = database.getContact(countryId).getChecked_City();
            checkedcity = gson.toJson(new String[]{Checked_cityDB});
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*The checked cities id is stored in shared preferance having Country id as key
         * when this activity is opened Check list of checked city ids */
        CityData = getSharedPreferences("CountryData", Context.MODE_PRIVATE);
        // An empty stored value still splits into a one element list holding an empty string, so
        // checkedCity is never null here; for example "12,15" gives ["12", "15"].
        checkedCity = Arrays.asList(CityData.getString(countryId, "").split(","));
        checkedcity = CityData.getString(countryId, "");

        fromProfilePage = getIntent().getBooleanExtra("from_profile_page", false);


        /*load the cities of the selected country*/
        getCity();

        // Each edit of the search field filters the adapter and shows the clear button only while
        // text is present; until the list is built the adapter is null, so typing does nothing.
        etSearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null) {
                    adapter.filter(String.valueOf(s));

                    if (s.length() > 0) {
                        mSearchClearBtn.setVisibility(View.VISIBLE);
                    } else {
                        mSearchClearBtn.setVisibility(View.GONE);
                    }
                }
            }
        });


        mSearchClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text also fires afterTextChanged, which resets the adapter filter
                // to show every city.
                etSearchCity.setText("");
                mSearchClearBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the list, prepares the progress dialog and loads the cities of the
     * selected country; closes the screen when no country is given.
     */
    public void getCity() {
        // The offline view is hidden and the list shown before each load, so a retry from the
        // offline view or from the maintenance dialog starts from the normal layout.
        if (mNetwork.getVisibility() == View.VISIBLE) {
            mNetwork.setVisibility(View.GONE);
        }
        if (listview.getVisibility() == View.GONE) {
            listview.setVisibility(View.VISIBLE);
        }

        // A dialog still on screen from an earlier attempt is dismissed before a new one replaces
        // it, so it is not left showing with no reference to close it.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Getting City data ...");
        pDialog.setCancelable(false);

        if (countryId != null) {
            loadCity();
        } else {

            // Without a country id there is nothing to request, so the screen closes with the
            // shared exit animation.
            finish();
            overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);

        }

    }

    private void loadCity() {

        if (!pDialog.isShowing()) {
            pDialog.show();
        }

        String url =  "https://api.events-portal.example/index.php/v1/city/search?country="+countryId +"&published=1&max=50000&sortBy=name&have=event";

        // The request is tagged "city_list" and passes this activity as the callback, so the reply
        // arrives in apiCallResult under that tag.
        APIService.callJsonObjectRequest(this, url, null, "city_list", false, false, this);


    }

    /**
     * Overload taking the raw reply; the boolean overload below only adjusts countBox.
     */
    void updateCityListData(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);

            Gson gson = new Gson();
            // The parsed rows are kept in the posts field because the list is built later, in
            // handleCityPostsList, when filterJsonData runs.
            posts = Arrays.asList(gson.fromJson(jsonObject.getJSONArray("data").toString(), ResModelCityList[].class));

            // The activity passes itself as the FilterQueryResult; stored ids handed to
            // filterJsonData replace checkedCity and trigger the list build from posts.
            new FilterDataBase(this, this).getCityIds(filterCode, countryId);

            if (!isFinishing() && pDialog.isShowing()) {
                pDialog.dismiss();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        /*check internet connection, if connected request the cities else display offline message*/
        if (v.getId() == mNetwork.getId()) {
            // A tap on the offline view retries the load only when a connection is available;
            // otherwise the offline view stays and the list stays hidden.
            if (!ConnectionProvider.isConnectingToInternet(FilterCityActivity.this)) {
                mNetwork.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            } else {
                getCity();
                mNetwork.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
            }
        }

        /*onclick of submit button collect the checked cities, store them
         * and return to the caller
         */
        if (v.getId() == doneBtn.getId()) {
            // Pressing done collects every selected city, saves the choice to the three stores and
            // returns RESULT_OK to the caller.
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            pDialog.setCancelable(false);

            // Clearing the search first resets the adapter filter through the text watcher before
            // the selection is read.
            etSearchCity.setText("");
            // search_text starts as null, so the first branch runs; the second collects the same
            // selection only when search_text is non empty.
            if (search_text == null) {
                etSearchCity.setText(etSearchCity.getText().toString().trim());
                for (City country : cityList) {
                    if (country.isSelected()) {
                        // Ids and names are joined with commas in list order; selected cities 12
                        // "A" and 15 "B" give cityID "12,15", checkedCityName "A,B" and cityIdList
                        // ["12", "15"]. With nothing selected cityID stays empty and
                        // checkedCityName stays null.
                        if (cityID.equalsIgnoreCase("")) {
                            cityID = country.getId();
                            checkedCityName = country.getName();
                        } else {
                            cityID = cityID + "," + country.getId();
                            checkedCityName = checkedCityName + "," + country.getName();
                        }
                        cityIdList.add(country.getId());
                    }
                }
            } else {
                if (search_text.length() != 0) {
                    etSearchCity.setText("");
                    for (City country : cityList) {
                        if (country.isSelected()) {
                            if (cityID.equalsIgnoreCase("")) {
                                cityID = country.getId();
                                checkedCityName = country.getName();
                            } else {
                                cityID = cityID + "," + country.getId();
                                checkedCityName = checkedCityName + "," + country.getName();
                            }
                            cityIdList.add(country.getId());
                        }
                    }

                }
            }

            // The id list serialized as a JSON array, ["12", "15"] in the example above.
            String json = gson.toJson(cityIdList);

            City_Model city = new City_Model();
            city.setCityID(cityID);
            city.setCityName(checkedCityName);
            city.setCheckedCity(json);
            city.setCityCount(cityIdList.size());


            CheckedCityDB database = new CheckedCityDB(this);
            /* When all cities are selected the country is stored without cities,
             * otherwise the checked city ids and names are stored */
            if (isCheckedAll == true) {
                database.addContact(new Checked_City(countryId, "", ""));
            } else {

                database.addContact(new Checked_City(countryId, cityID, checkedCityName));
            }

            FilterDataModel filterDataModel = new FilterDataModel();
            filterDataModel.setCountry_id(countryId);
            filterDataModel.setFilter_code(filterCode);
            filterDataModel.setCity_id(cityID);
            filterDataModel.setCity_name(checkedCityName);
            filterDataModel.setCountry_name(CountryName);

            List<FilterDataModel> filterDataModelList = new ArrayList<>();
            filterDataModelList.add(filterDataModel);


            new FilterDataBase(this, this).addDataToDBTABLE_2(filterDataModelList, filterCode);

            // The plain cityID string is stored under the country id key, the same key onCreate
            // splits on the next visit to preselect these cities; the "countryId" key records
            // which country was edited last.
            SharedPreferences.Editor editor = getSharedPreferences("CountryData", Context.MODE_PRIVATE).edit();
            editor.putString("countryId", countryId);
            editor.putString(countryId, cityID);
            editor.apply();

            pDialog.dismiss();
            // The result intent carries the filter code back to the caller.
            Intent intent = new Intent(FilterCityActivity.this, FilterCountryActivity.class);
            intent.putExtra("filterCode", filterCode);
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_intrest, menu);
        // The menu starts with only select all visible; the two items swap visibility as the user
        // toggles.
        select = menu.findItem(R.id.selectall);
        deselect = menu.findItem(R.id.Deselectall);
        home = menu.findItem(R.id.home);
        select.setVisible(true);
        deselect.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
            return true;
        }

        /*Hide show menu item visibility based on selected
         * onclick of selectall check the number of city list item is zero or not
         * if its zero then no need to check the checkbox
         * onclick of deselectall uncheck all the checkbox and notify the adapter*/
        if (item == select) {
            // With an empty list nothing is toggled and the menu items keep their current state.
            if (listview.getCount() != 0) {
                select.setVisible(false);
                toggleCheck(true);
                deselect.setVisible(true);
                // isCheckedAll is written after toggleCheck, because toggleCheck sets it to true
                // itself; in the deselect branch the false written afterwards replaces that.
                isCheckedAll = true;
            }
            return true;
        } else if (item == deselect) {
            if (listview.getCount() != 0) {
                deselect.setVisible(false);
                toggleCheck(false);
                select.setVisible(true);
                isCheckedAll = false;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /*to select or deselect all cities in cityList*/
    public void toggleCheck(boolean isChecked) {

        // countBox is set to the full list size for both select and deselect, and every City
        // object is updated before the adapter is told to redraw.
        countBox = cityList.size();
        isCheckedAll = true;
        for (City country : cityList) {
            country.setSelected(isChecked);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /* Toggle the tapped city, uncheck the select all box
         * and update the count of checked cities */

        final CustomArrayAdapter.ViewHolder holder = (CustomArrayAdapter.ViewHolder) view.getTag();
        // Any row tap clears the select all box, since the selection may no longer cover every
        // city.
        checkBox.setChecked(false);
        checkBox.invalidate();
        City country = (City) parent.getItemAtPosition(position);
        // The new state is the opposite of what the row's checkbox shows, so a tap on a ticked row
        // unselects its city.
        country.setSelected(!holder.checkbox.isChecked());
        if (!country.isSelected()) {
            isCheckedAll = false;
        }
        adapter.notifyDataSetChanged();
        // Passes the row checkbox state; updateCityListData increments countBox when it is false
        // and decrements it when it is true.
        updateCityListData(holder.checkbox.isChecked());

    }

    public void updateCityListData(boolean isChecked) {
        if (!isChecked) {
            countBox++;
        } else {
            countBox--;
        }
    }


    /*
     * Build the city list from the response, mark the previously checked cities,
     * set the adapter to the listview and enable the search field only
     * when the list has entries
     * */
    List<ResModelCityList> posts = new ArrayList<>();

    /**
     * Rebuilds cityList from posts on every call: it clears the list and countBox first, so a
     * second delivery of stored ids does not duplicate rows or counts.
     */
    private void handleCityPostsList(List<ResModelCityList> posts) {
        AppLog.i("in on respone");
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
        cityList.clear();
        countBox = 0;

        /*check whether checked cities are available*/
        if (checkedcity == null) {
            Log.d("cityflow", "inside 1");

            for (ResModelCityList post : posts) {
                City cityModel = new City();
                cityModel.setId(post.city_id);
                cityModel.setName(post.city_name);
                cityList.add(cityModel);
                Log.d("cityflow", "inside for loop");
            }

            adapter = new CustomArrayAdapter(FilterCityActivity.this, R.layout.row_city, cityList);

            listview.setAdapter(adapter);
            listview.setOnItemClickListener(FilterCityActivity.this);


            // The search field is enabled only when the list has rows, so an empty country cannot
            // be searched.
            if (listview.getCount() == 0) {
                etSearchCity.setEnabled(false);
            } else {
                etSearchCity.setEnabled(true);
            }
        } else if (checkedcity != null) {
            Log.d("cityflow", "inside else");

            new TypeToken<ArrayList<String>>() {
            }.getType();

            try {
                for (ResModelCityList post : posts) {
                    City cityModel = new City();
                    cityModel.setId(post.city_id);
                    cityModel.setName(post.city_name);
                    Log.d("cityflow", "inside for loop 1");

                    // A city is preselected only when its id string equals a stored id exactly;
                    // each match adds one to countBox.
                    if (checkedCity != null) {
                        if (checkedCity.contains(post.city_id)) {
                            cityModel.setSelected(true);
                            countBox++;
                        } else {
                            cityModel.setSelected(false);
                        }
                    } else {
                        cityModel.setSelected(false);
                    }

                    cityList.add(cityModel);
                }

                // The select-all box is ticked when the stored id count equals the number of
                // cities loaded and every loaded city matched a stored id.
                if (checkedCity.size() == cityList.size() && countBox == cityList.size()) {
                    if (checkBox != null) {
                        checkBox.setChecked(true);
                    }
                }

                adapter = new CustomArrayAdapter(FilterCityActivity.this,
                        R.layout.row_city, cityList);

                listview.setAdapter(adapter);
                listview.setOnItemClickListener(FilterCityActivity.this);

                if (listview.getCount() == 0) {
                    etSearchCity.setEnabled(false);
                } else {
                    etSearchCity.setEnabled(true);
                }
                time2 = System.currentTimeMillis();

            } catch (NullPointerException np) {
                Log.d("cityflow", "null pointer");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    ImageView mSearchClearBtn;

    @Override
    protected void onResume() {
        super.onResume();

        // Only the visibility of the offline view and the list changes here; no reload is started
        // on resume.
        if (!ConnectionProvider.isConnectingToInternet(this)) {
            mNetwork.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        } else {
            mNetwork.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        }
    }


    /*
     * handle the error type reported by the API call
     * */
    public void errorResolve(String type) {

        // Only three error types are handled; any other value, and a null, leave the screen as it
        // is.
        if (type != null) {
            switch (type) {
                case "NETWORK_ISSUE":
                    showNetworkError();
                    break;

                case "TIME_OUT_ISSUE":
                    // A timeout retries by running the whole getCity path again, with a new
                    // progress dialog.
                    getCity();
                    break;

                case "SERVER_OVERLOAD":
                    showAlertMeassage(FilterCityActivity.this);
                    break;
            }
        }

    }

    /**
     * Shows the offline view and dismisses the progress dialog; the list visibility is left
     * unchanged.
     */
    private void showNetworkError() {
        if (mNetwork.getVisibility() == View.GONE) {
            mNetwork.setVisibility(View.VISIBLE);
        }

        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }

    }


    /*
     * Show a dialog offering to retry loading the cities or to close the screen
     * */
    public void showAlertMeassage(final Context mContext) {


        // Retry reloads through getCity; cancel closes the screen with RESULT_CANCELED.
        new AlertDialog.Builder(mContext)
                .setTitle("Oops..")
                .setMessage("Server is under maintenance.\nPlease try again.")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getCity();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void filterJsonData(String categoryJson) {
        // The stored ids arrive as one comma separated string; "12,15" becomes a fixed size list
        // ["12", "15"] used for the matching in handleCityPostsList.
        checkedCity = Arrays.asList(categoryJson.split(","));
        checkedcity = categoryJson;
        handleCityPostsList(posts);
    }

    @Override
    public void filterCode(int filterCode) {

    }

    @Override
    public void filterBundle(Bundle mSelectedBundle) {

    }

    @Override
    public void apiCallResult(String statusCode, String reqTag, String response) {
        // Only "success" and "error" are handled; with success, the reply is used only for the
        // "city_list" tag, and with error, the response text is read as the error type for
        // errorResolve.
        if (statusCode.equals("success")) {
            switch (reqTag) {
                case "city_list":
                    updateCityListData(response);
                    break;
            }
        } else if (statusCode.equals("error")) {
            errorResolve(response);
        }
    }
}
