/*
 * Lists the filter cards and hosts the editing sheet for one of them. RefreshList puts the near-me
 * card, built from preferences, at the top, then asks FilterDataBase for the stored filters, which
 * come back through filterJsonData and are appended. filterCode and filterType name the filter
 * whose sheet is open. EditFilter and onActivityResult build a new sheet from them, while
 * CallsubFilter and LocationCallback pass events on to the current sheet. A new position or a
 * returned category is written to the near-me preferences before the list is rebuilt, so the card
 * and the reopened sheet read fresh values.
 */
package com.valvinia.filters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.QuickFilterRecyclerAdapter;
import com.valvinia.model.FilterRefModel;
import com.valvinia.model.IndustryModel;
import com.valvinia.model.QuickFilterDataModel;
import com.valvinia.utils.FilterDataBase;
import com.valvinia.utils.FilterQueryResult;
import com.valvinia.utils.GoogleLocationApiTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The saved event-list filters: the near-me filter (kept in the "nearmefilter" preferences) and
 * the filters stored in FilterDataBase. EventListingFragment opens it for one filter (request
 * 1001, extras filterCode and filterType); that filter's sheet (FilterBottomSheetDailogView) is
 * shown at once. Applying a filter returns 1019 with filterType and filterCode; deleting one
 * returns 1029.
 */
public class EventFilterListActivity extends AppCompatActivity implements LocationApiTracker, FilterQueryResult {
    /**
     * Code and type of the near-me card; any other incoming type counts as CUSTOM_FILTER.
     */
    private static final int NEAR_ME_FILTER = -107;
    private static final int CUSTOM_FILTER = 108;
    /**
     * Request codes FilterBottomSheetDailogView starts the location and category screens with.
     */
    final int LOCATION_FILTER_CODE = 2;
    final int CATEGORY_FILTER_CODE = 1;
    Toolbar toolbar;
    ActionBar mActionBar;
    RecyclerView quickCardrecyclerView;
    QuickFilterRecyclerAdapter quickFilterRecyclerAdapter;
    ArrayList<QuickFilterDataModel> quickdataArraylist = new ArrayList<>();
    FilterBottomSheetDailogView filterSheet;
    /**
     * Identify the filter whose sheet is open; onActivityResult rebuilds the sheet from these two.
     */
    int filterCode, filterType;
    SharedPreferences mDefaulFilter;
    /**
     * gps_enabled is read in onCreate and raised by LocationCallback; locationPermission mirrors
     * the stored "locPermission" flag.
     */
    boolean gps_enabled, locationPermission;
    /**
     * false while the screen shows only the sheet it was opened for: closing that sheet closes
     * the screen.
     */
    boolean listShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_filter_list);
        toolbar = findViewById(R.id.toolbar);
        // If the action bar setup fails, the screen stays usable without its styled title bar.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setTitle("Filter");
        } catch (Exception e) {
        }
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        // The same file that onRequestPermissionsResult writes "locPermission" to.
        mDefaulFilter = getSharedPreferences("defualt preferece", MODE_PRIVATE);
        locationPermission = mDefaulFilter.getBoolean("locPermission", false);

        quickCardrecyclerView = findViewById(R.id.card_recycler_view);
        quickCardrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        quickFilterRecyclerAdapter = new QuickFilterRecyclerAdapter(this, quickdataArraylist);
        quickCardrecyclerView.setAdapter(quickFilterRecyclerAdapter);
        // The list is built even when it starts hidden, so DisplayListing only has to make it
        // visible.
        RefreshList();

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("filterCode")) {
            filterCode = getIntent().getExtras().getInt("filterCode");
            // Any type but NEAR_ME_FILTER becomes CUSTOM_FILTER; an absent type reads as 0 and so
            // gives 108.
            filterType = getIntent().getExtras().getInt("filterType") == NEAR_ME_FILTER ? NEAR_ME_FILTER : CUSTOM_FILTER;
            // The list stays hidden and listShown false, matching the false passed to the sheet
            // here.
            quickCardrecyclerView.setVisibility(View.INVISIBLE);
            listShown = false;
            filterSheet = new FilterBottomSheetDailogView(this, filterCode, filterType, false);
        }
    }

    /**
     * Opens the sheet of one filter over the list; NEAR_ME_FILTER opens the near-me filter.
     */
    public void EditFilter(int code) {
        filterCode = code;
        filterType = code == NEAR_ME_FILTER ? NEAR_ME_FILTER : CUSTOM_FILTER;
        filterSheet = new FilterBottomSheetDailogView(this, filterCode, filterType, true);
    }

    /**
     * Rebuilds the cards: the near-me filter first, then the stored filters, which arrive through
     * filterJsonData.
     */
    public void RefreshList() {
        // Clearing first keeps the near-me card at position 0 and stops stored filters from piling
        // up across refreshes.
        quickdataArraylist.clear();
        SharedPreferences nearme_pref = getSharedPreferences("nearmefilter", MODE_PRIVATE);
        QuickFilterDataModel nearMe = new QuickFilterDataModel();
        nearMe.setFilterCode(String.valueOf(NEAR_ME_FILTER));
        nearMe.setFilterName(nearme_pref.getString("filterName", "Around Me"));
        // Unset values fall back to 180 days, type 0 and radius 50, all kept as Strings.
        nearMe.setDays(nearme_pref.getString("days", "180"));
        // Integer.parseInt throws if the stored type is not a number.
        nearMe.setEventType(Integer.parseInt(nearme_pref.getString("eventType", "0")));
        nearMe.setEventRadius(nearme_pref.getString("eventRadius", "50"));
        // GPS on with permission gives the current location; permission with a saved place in
        // "mlocation" gives the last known one; anything else, e.g. GPS on without permission,
        // gives not known.
        if (gps_enabled && locationPermission)
            nearMe.setLocationName("Your Current Location");
        else if (locationPermission && StringChecker.isNotBlank(nearme_pref.getString("mlocation", "")))
            nearMe.setLocationName("Your Last Known Location");
        else
            nearMe.setLocationName("Location Not Known");
        // The key "industry name " ends in a space and must match the key onActivityResult writes.
        nearMe.setCategoryName(nearme_pref.getBoolean("checked industry all", false) ? "All" : nearme_pref.getString("industry name ", ""));
        nearMe.setCateCount(nearme_pref.getString("industry_count", ""));
        // The near-me card is marked "1"; stored cards get "0" in filterJsonData.
        nearMe.setSelectFilter("1");
        quickdataArraylist.add(nearMe);
        quickFilterRecyclerAdapter.notifyDataSetChanged();
        // This activity is the FilterQueryResult, so the stored filters arrive in filterJsonData
        // and are appended after the near-me card.
        new FilterDataBase(this, this).getFilterDataJson();
    }

    /**
     * Shows the list of saved filters under the sheet.
     */
    public void DisplayListing() {
        // Sheets built afterwards in onActivityResult get listShown true.
        listShown = true;
        quickCardrecyclerView.setVisibility(View.VISIBLE);
        if (mActionBar != null) {
            mActionBar.setTitle("Saved Filters");
        }
    }

    /**
     * Asks first; a confirmed delete removes the filter with its locations and reloads the list.
     */
    public void deletefilter(final int filterID, final int postion) {
        // Nothing is deleted until Yes is tapped; No only closes the dialog.
        new AlertDialog.Builder(this).setTitle("Delete saved search ?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // No listener is passed, so this instance makes no filterJsonData call;
                // RefreshList below loads the list again.
                new FilterDataBase(EventFilterListActivity.this, null).deleteFilter(filterID);
                // The set of saved filters changed, so the list screen reloads its dropdown.
                setResult(1029);
                RefreshList();
                dialog.dismiss();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    public void ApplyFilter(int type, int code) {
        Intent intent = new Intent();
        intent.putExtra("filterType", type);
        intent.putExtra("filterCode", code);
        setResult(RequestCode.FILTER_REQUEST_CODE_OK, intent);
        finish();
        // Called after finish so the closing transition uses these animations, as onBackPressed
        // does.
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }

    /**
     * A tap on a location or category chip of the open sheet.
     */
    public void CallsubFilter(int type) {
        // filterSheet is null until a sheet has been built; until then the tap is ignored.
        if (filterSheet != null) {
            filterSheet.CallsubFilter(type);
        }
    }

    @Override
    public void filterJsonData(String filterJsonData) {
        try {
            // Parsing through JSONObject first makes malformed text throw JSONException, which
            // leaves only the near-me card; Gson then maps the text onto FilterRefModel.
            FilterRefModel model = new Gson().fromJson(new JSONObject(filterJsonData).toString(), FilterRefModel.class);
            if (model != null && model.data != null) {
                for (FilterRefModel.Data data : model.data) {
                    QuickFilterDataModel quick = new QuickFilterDataModel();
                    quick.setFilterCode(String.valueOf(data.filter_code));
                    quick.setFilterName(data.filter_name);
                    quick.setDays(data.daysCount);
                    // A blank event_type gives 0; a non-numeric one throws NumberFormatException,
                    // which is not caught here.
                    quick.setEventType(StringChecker.isNotBlank(data.event_type) ? Integer.parseInt(data.event_type) : 0);
                    // Stored filters show no radius.
                    quick.setEventRadius("");
                    // A category_flag of "1" shows "All" instead of the stored category name.
                    quick.setCategoryName("1".equals(data.category_flag) ? "All" : data.category_name);
                    // Counts the comma-separated ids, e.g. "3,7,12" gives "3"; a blank list gives
                    // an empty count.
                    quick.setCateCount(StringChecker.isNotBlank(data.category_id) ? String.valueOf(data.category_id.split(",").length) : "");
                    StringBuilder location = new StringBuilder();
                    if (data.countries != null) {
                        for (FilterRefModel.Data.Country country : data.countries) {
                            // Each location uses its city when set, else its country; blanks are
                            // skipped and names are joined with ", ", e.g. Pune in India plus a
                            // country-only Japan gives "Pune, Japan".
                            String name = StringChecker.isNotBlank(country.city_name) ? country.city_name : country.country_name;
                            if (StringChecker.isNotBlank(name)) {
                                if (location.length() > 0) location.append(", ");
                                location.append(name);
                            }
                        }
                    }
                    quick.setLocationName(location.toString());
                    quick.setSelectFilter("0");
                    quickdataArraylist.add(quick);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Notified even after a parse failure, so the near-me card still shows.
        quickFilterRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Part of FilterQueryResult; this screen uses only filterJsonData.
     */
    @Override
    public void filterBundle(Bundle filterBundle) {

    }

    @Override
    public void filterCode(int filterCode) {

    }

    /**
     * A fix asked for by the near-me sheet: the place is saved where the near-me list reads it.
     */
    @Override
    public void LocationCallback(double latitude, double longitude) {
        // Marks location as working, so a later RefreshList with stored permission labels the card
        // as the current location.
        gps_enabled = true;
        String location = "";
        String country_code = "";
        try {
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                Address obj = addresses.get(0);
                country_code = obj.getCountryCode();
                // Absent parts print as "null" and are stripped, e.g. no sub-locality, locality
                // Pune and country India give "null Pune, India", which becomes "Pune, India"
                // after replace and trim.
                String add = obj.getSubLocality() + " " + obj.getLocality() + ", " + obj.getCountryName();
                location = add.replace("null", "").trim();
            }
        } catch (IOException e) {
            // geocoder unavailable: the place stays empty
        }
        SharedPreferences.Editor editor = getSharedPreferences("nearmefilter", MODE_PRIVATE).edit();
        // Four decimals in the English locale keep a dot as the separator on any device, e.g.
        // 18.52043 becomes "18.5204".
        editor.putString("mLat", String.format(Locale.ENGLISH, "%.4f", latitude));
        editor.putString("mLong", String.format(Locale.ENGLISH, "%.4f", longitude));
        editor.putString("mlocation", location);
        editor.putString("nCountryId", country_code);
        // commit writes synchronously, so the values are stored before the sheet checks the
        // location.
        editor.commit();
        if (filterSheet != null) {
            filterSheet.locationgpscheck(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 121 is the near-me sheet's location request.
        if (requestCode == 121 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mDefaulFilter.edit().putBoolean("locPermission", true).apply();
            locationPermission = true;
            // The activity is passed as the tracker's listener, so the position comes back through
            // LocationCallback.
            new GoogleLocationApiTracker(this, this).requestloc(true);
        }
    }

    /**
     * Back from the location or category screen: the sheet of the same filter opens again with
     * the stored values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, canceled included, refreshes the list and reopens the sheet.
        if (requestCode == LOCATION_FILTER_CODE || requestCode == CATEGORY_FILTER_CODE) {
            // A stored filter got its categories in FilterDataBase; the near-me filter keeps
            // them in its preferences, under the keys the near-me list reads.
            if (requestCode == CATEGORY_FILTER_CODE && resultCode == RESULT_OK && filterType == NEAR_ME_FILTER
                    && data != null && data.getSerializableExtra("industry_model") != null) {
                IndustryModel industryModel = (IndustryModel) data.getSerializableExtra("industry_model");
                SharedPreferences.Editor editor = getSharedPreferences("nearmefilter", MODE_PRIVATE).edit();
                // Several keys end in a space; each must stay exactly as the readers spell it,
                // RefreshList included.
                editor.putString("industry id ", industryModel.getIndustryID());
                editor.putString("industry_count", String.valueOf(industryModel.getIndustryCount()));
                editor.putString("checked industry id", industryModel.getCheckedIndustry());
                editor.putString("industry name ", data.getStringExtra("industry name "));
                editor.putBoolean("checked industry all", data.getBooleanExtra("checked industry all", false));
                editor.commit();
            }
            // Refreshing before rebuilding the sheet lets the card and the sheet show the new
            // values together.
            RefreshList();
            filterSheet = new FilterBottomSheetDailogView(this, filterCode, filterType, listShown);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so the closing transition uses these animations.
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }
}
