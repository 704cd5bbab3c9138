/*
 * Loads the countries that have published events and shows them in an expandable list. Countries
 * saved earlier in a local database come first, with their saved cities. onCreate sets up the
 * toolbar and list, then starts a Volley GET. Gson parses the response into ResCountryListModel
 * objects and passes them to UpdateData, which builds countryList and attaches an
 * ExpandableListAdapter. A failed request, or a response without data, leaves the list with no
 * adapter.
 */
package com.valvinia.adapter;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ExpandableListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.model.Checked_City;
import com.valvinia.model.City_Selected;
import com.valvinia.model.Country;
import com.valvinia.model.ResCountryListModel;
import com.valvinia.utils.SQLlite.CheckedCityDB;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tentimescountryfilter extends AppCompatActivity {

    Toolbar toolbar;
    ActionBar mActionBar;
    ExpandableListView listview;
    ExpandableListAdapter adapter;
    /**
     * Rows for the adapter: saved countries in database order, then the remaining countries in
     * response order.
     */
    ArrayList<Country> countryList;
    /**
     * Passed to the adapter empty; nothing in this class adds to it.
     */
    private ArrayList<String> total_checked_country = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tentimescountryfilter);
        // setStatusBarColor exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ResourcesCompat.getColor(getResources(),R.color.new_ten_times_dark,null));

        }


        // Any exception during toolbar setup, such as a null action bar, is caught so the list
        // still loads.
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(),R.color.new_ten_times,null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE |
                    ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_USE_LOGO);
            mActionBar.setTitle("Select Country");
        } catch (Exception e) {

        }


        listview = (ExpandableListView) findViewById(R.id.expandablelistview);
        // Created before the request starts, so UpdateData can append to it.
        countryList = new ArrayList<Country>();
        LoadCountryData();
    }

    void LoadCountryData() {
        // Volley calls these listeners on the main thread, so UpdateData can set the adapter
        // directly.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "https://api.events-listing.example/index.php/v1/country/search?have=event&published=1", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.has("data")) {
                            try {
                                JSONArray resultdata = response.getJSONArray("data");
                                Gson gson = new Gson();
                                List<ResCountryListModel> model = new ArrayList<>();
                                // Gson turns the data array into an array, which Arrays.asList
                                // wraps as a fixed-size list.
                                model = Arrays.asList(gson.fromJson(resultdata.toString(),
                                        ResCountryListModel[].class));

                                UpdateData(model);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Added to the shared request queue under the tag CountryApi.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "CountryApi");
    }

    /**
     * Builds countryList in two passes: saved countries matched against the response, then every
     * response country whose id was not saved.
     */
    void UpdateData(List<ResCountryListModel> model) {


        // Comma-joined ids of every saved country, e.g. "12,40", used by the second pass to skip
        // countries already added.
        String checked_country = "";
        // Stored countries are read only when the database file exists. Otherwise every country
        // is listed as unchecked.
        if (getDatabasePath("checkedCityDB.db").exists()) {
            CheckedCityDB db = new CheckedCityDB(this);
            List<Checked_City> contacts = db.getAllContacts();
            for (Checked_City cn : contacts) {
                if (checked_country.equalsIgnoreCase(""))
                    checked_country = cn.getChecked_country();
                else
                    checked_country = checked_country + "," + cn.getChecked_country();
                for (ResCountryListModel countrymodel : model) {
                    // A saved country gets a row only if the response lists its id; a saved id
                    // missing from the response adds nothing.
                    if (cn.getChecked_country().equals(countrymodel.countryId)) {
                        Country country = new Country();
                        country.setId(countrymodel.countryId);
                        country.setName(countrymodel.countryName);
                        if (StringChecker.isNotBlank(cn.getChecked_City())) {
                            // Saved city ids and names are parallel comma lists: ids "5,9" with
                            // all "[Pune,Delhi]" give Pune as 5 and Delhi as 9, each marked
                            // selected.
                            List<String> cityids = Arrays.asList(cn.getChecked_City().split(","));
                            List<String> all = Arrays.asList(cn.getAll().replace("[", "").replace("]", "").split(","));
                            City_Selected selected;
                            ArrayList<City_Selected> cities = new ArrayList<City_Selected>();
                            for (int i = 0; i < cityids.size(); i++) {
                                // A city id with no name at the same index throws here; that city
                                // is skipped and the loop goes on.
                                try {
                                    selected = new City_Selected();
                                    selected.setName(all.get(i));
                                    selected.setId(cityids.get(i));
                                    selected.setSelected(true);
                                    cities.add(selected);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            country.setCity(cities);
                            countryList.add(country);
                        } else {
                            // A saved country with no saved cities is added without a city list.
                            countryList.add(country);
                        }
                    }
                }
            }
        }


        // for non selected country
        for (ResCountryListModel keyModel : model) {
            // Matches exact ids from the joined string, and appends unmatched countries in
            // response order with no cities.
            if (!Arrays.asList(checked_country.split(",")).contains(keyModel.countryId)) {
                Country country = new Country();
                country.setName(keyModel.countryName);
                country.setId(keyModel.countryId);
                countryList.add(country);
            }
        }


         // Each call builds a new adapter and replaces any earlier one on the list view.
         adapter = new ExpandableListAdapter(this, R.layout.row_country, countryList,total_checked_country);
        listview.setAdapter(adapter);
    }


}
