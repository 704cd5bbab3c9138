/*
 * Builds the advance search screen: saved recent searches, a category grid, a row of popular
 * cities, a row of date shortcuts, and the current place with a country filter. onCreateView sets
 * up the lists and starts the category and city network loads. onViewCreated shows cached
 * coordinates and then starts a live fix. The location tracker reports through LocationCallback
 * into call_update_loc, which calls getAddress and, when no country code comes back,
 * CountryForFirstTime. The fragment fields mlat, mlong and countryId are read later by click
 * handlers that open DeepLinkEventlisting, and the coordinates are also copied into the nested
 * date adapter.
 */
package com.valvinia.event_listing.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvinia.R;
import com.valvinia.adapter.Advance_search_adapter;
import com.valvinia.adapter.PredictiveRecyclerAdapter;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.filters.FilterLocationRecyclerView;
import com.valvinia.model.ConnectionCityFilterModel;
import com.valvinia.model.InterestIndustryUserModel;
import com.valvinia.model.PredEvent;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.GoogleLocationApiTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.StringChecker;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives location results from GoogleLocationApiTracker and handles clicks for the country,
 * worldwide and change-location views.
 */
public class AdvanceSearchActivity extends Fragment implements LocationApiTracker, View.OnClickListener {

    Advance_search_adapter advance_search_adapter;
    ArrayList<InterestIndustryUserModel> arrayList;
    User user;
    RecyclerView location_seach_rv;
    RecyclerView category_search_rv;
    /**
     * Holds the four date shortcuts; this fragment writes its lat and lng fields directly whenever
     * the coordinates change, because the constructor only takes a copy.
     */
    Days_select_adapter date_adapter;
    TextView location_text, change_location_text;
    CardView worldwideFilter;
    ImageView image_loc;
    RecyclerView popular_days_rv;
    ProgressBar progressBar;
    View view;
    Location mCurrentLocation;
    LocationManager mLocationManager;
    Location location;
    /**
     * Coordinates as strings: null until cached or live values arrive, and empty after a location
     * result that carries no latitude.
     */
    String mlat, mlong;
    ArrayList<ConnectionCityFilterModel> cityArrayList;
    FilterLocationRecyclerView cityAdapter;
    ArrayList<String> days_list;
    /**
     * Measured pixel width of the category grid; zero until the first layout pass sets it.
     */
    int width = 0;

    LinearLayout ll_pred_view;
    RecyclerView predictive_event_list;


    SharedPreferences mDefaultprefs;

    /**
     * Country code used by the country filter, filled by the geocoder or by the location endpoint;
     * it stays empty if neither supplies one.
     */
    String countryId = "";

    CardView countryFilter;
    TextView countryFilterTxt;

    Bundle bundle;
    ArrayList<PredEvent> recentSearchedList;
    PredictiveRecyclerAdapter predictiveEeventAdap;

    GoogleLocationApiTracker mGoogleLoc;

    /**
     * Builds a separate fragment with the given arguments; the instance it is called on is not
     * changed.
     */
    public AdvanceSearchActivity newInstance(Bundle bundle) {
        AdvanceSearchActivity fragment = new AdvanceSearchActivity();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_advance_search, container, false);

        location_seach_rv = view.findViewById(R.id.popular_location_rv);
        category_search_rv = view.findViewById(R.id.category_rv);
        location_text = view.findViewById(R.id.location_text);
        image_loc = view.findViewById(R.id.image_loc);

        countryFilter = view.findViewById(R.id.country_filter);
        countryFilterTxt = view.findViewById(R.id.country_filter_text);
        worldwideFilter = view.findViewById(R.id.worldwide_filter);


        // May be null for a signed-out user; the city query below then runs without a country.
        user = AppController.getInstance().getUser_2();
        progressBar = view.findViewById(R.id.location_progress);
        ll_pred_view = view.findViewById(R.id.ll_pred_view);
        predictive_event_list = view.findViewById(R.id.predictive_event_list);
        change_location_text = view.findViewById(R.id.change_location_text);
        popular_days_rv = view.findViewById(R.id.popular_days_rv);

        //create the recent searched events adapter and set it on predictive_event_list.
        recentSearchedList = new ArrayList<>();
        predictiveEeventAdap = new PredictiveRecyclerAdapter(getActivity(), recentSearchedList);
        predictive_event_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        predictive_event_list.setAdapter(predictiveEeventAdap);

        arrayList = new ArrayList<>();
        cityArrayList = new ArrayList<>();

        bundle = new Bundle();

        days_list = new ArrayList<>();
        days_list.clear();

        // Order matters: the adapter treats index 0 as online events and sends the other indexes
        // as the date type, so Today is 1, Tomorrow 2 and This week 3.
        days_list.add("Online");
        days_list.add("Today");
        days_list.add("Tomorrow");
        days_list.add("This week");

        // mlat and mlong are still null here; onViewCreated writes the cached coordinates and
        // call_update_loc the live ones into the adapter's own fields.
        date_adapter = new Days_select_adapter(getContext(), days_list, mlat, mlong);

        // The same list is passed twice, and call_location_data later appends the loaded cities to
        // it.
        cityAdapter = new FilterLocationRecyclerView(getActivity(), cityArrayList,
                cityArrayList, 10);

        if (getActivity() != null) {
            mDefaultprefs = getActivity().getSharedPreferences("defualt preferece", Context.MODE_PRIVATE);
        }
        // Recent searches are added before any network call, so saved events show as soon as the
        // view appears.
        loadRecentSearchEvent();

        // First category load; the grid has no adapter yet, so the results only fill arrayList
        // until the layout listener attaches an adapter.
        call_interest_data();

        // With a known country this fetches up to 4 cities there and then chains a worldwide
        // request for 6 more; otherwise one request fetches 10 worldwide cities.
        if (user != null && StringChecker.isNotBlank(user.getCountryID()))
            call_location_data(user.getCountryID(), "4");
        else
            call_location_data("", "10");

        category_search_rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        location_seach_rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        location_seach_rv.setAdapter(cityAdapter);
        popular_days_rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        popular_days_rv.setAdapter(date_adapter);

        countryFilter.setOnClickListener(this);
        worldwideFilter.setOnClickListener(this);
        change_location_text.setOnClickListener(this);

        // The category adapter needs the grid's measured width, which is known only after layout,
        // so the adapter is built here.
        category_search_rv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run once; otherwise every later layout
                // pass would rebuild the adapter and fetch the categories again.
                category_search_rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                width = category_search_rv.getMeasuredWidth();
                advance_search_adapter = new Advance_search_adapter(getActivity(), arrayList, width);
                category_search_rv.setAdapter(advance_search_adapter);
                // Reloads the categories now that an adapter exists to show them.
                call_interest_data();
            }
        });
        return view;
    }

    /**
     * Appends the saved events to the list the adapter already holds, so the adapter sees them
     * without being replaced.
     */
    private void loadRecentSearchEvent() {
        recentSearchedList.addAll(loadRecentSearchList());

        if (recentSearchedList != null && !recentSearchedList.isEmpty()) {
            predictiveEeventAdap.notifyDataSetChanged();
            // The panel is only ever made visible here, never hidden, so when there are no saved
            // events it keeps its layout default.
            if (ll_pred_view.getVisibility() == View.GONE)
                ll_pred_view.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loads the recent searched events stored as JSON in the default preferences.
     */
    private ArrayList<PredEvent> loadRecentSearchList() {
        // A missing key means nothing was saved, and the method then returns an empty list rather
        // than null.
        String object_str = mDefaultprefs.getString("recent searched event", null);
        if (object_str != null) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // PredEvent objects instead of generic maps.
            Type type = new TypeToken<ArrayList<PredEvent>>() {
            }.getType();
            return new Gson().fromJson(object_str, type);
        }
        return new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Coordinates cached in "nearmefilter" are shown and used at once, before a live fix
        // arrives. Both values must be non-blank, and each must parse as a double.
        SharedPreferences pref = getActivity().getSharedPreferences("nearmefilter", Context.MODE_PRIVATE);
        if (StringChecker.isNotBlank(pref.getString("mLat", "")) &&
                StringChecker.isNotBlank(pref.getString("mLong", ""))) {
            progressBar.setVisibility(View.GONE);
            mlat = pref.getString("mLat", "");
            mlong = pref.getString("mLong", "");
            // The adapter keeps its own copies, so they are set here as well as in the fragment's
            // fields.
            date_adapter.lat = mlat;
            date_adapter.lng = mlong;
            // Shows a place name for the cached point at once; getAddress also sets the country
            // filter.
            getAddress(Double.parseDouble(pref.getString("mLat", "")), Double.parseDouble(pref.getString("mLong", "")));
        }
        image_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // Request code 121 ties this request to onRequestPermissionsResult, which
                    // starts the fix there if permission is granted later.
                    if (new AskRuntimePermission(getActivity()).askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 121)) {
                        // The label is swapped for the spinner until call_update_loc shows it
                        // again.
                        location_text.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        update_location(true);
                    }
                }

            }
        });
        location_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Location is the text call_update_loc writes when a result has no latitude,
                // so this branch retries instead of opening a listing.
                if (location_text.getText().equals("Get Location")) {
                    location_text.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    update_location(true);
                } else {
                    Intent intent = new Intent(getActivity(), DeepLinkEventlisting.class);
                    if (StringChecker.isNotBlank(location_text.getText().toString()))
                        intent.putExtra("title_name", "Events around " + location_text.getText().toString());
                    else
                        intent.putExtra("title_name", "Around Me");
                    // Sent as latitude,longitude; for example 48.85 and 2.35 give 48.85,2.35.
                    intent.putExtra("geo_location", (mlat+","+mlong));
                    intent.putExtra("event_type", "0");
                    startActivity(intent);
                }

            }
        });

        // Starts a live fix on every view creation, even when cached coordinates were shown above;
        // the result replaces them through LocationCallback.
        update_location(false);
    }


    /**
     * Reverse geocodes a single result and picks the label from the parts present. For example,
     * Paris and France give Paris, France, while Singapore and Singapore are equal when
     * lowercased, so only Singapore is shown.
     */
    public void getAddress(double currentlat, double currentlong) {
        Geocoder gcd = new Geocoder(getActivity(), Locale.getDefault());
        List<Address> addresses;
        try {
            // Geocoder.getFromLocation runs on the calling thread and can throw IOException; the
            // exception is only printed, and the label and country filter stay unchanged.
            addresses = gcd.getFromLocation(currentlat, currentlong, 1);
            if (addresses != null && addresses.size() > 0) {
                String city_name = addresses.get(0).getLocality();
                String countryname = addresses.get(0).getCountryName();
                String countrycode = addresses.get(0).getCountryCode();
                if (StringChecker.isNotBlank(city_name)
                        && StringChecker.isNotBlank(countryname)
                        && !city_name.toLowerCase().equals(countryname.toLowerCase()))
                    location_text.setText(city_name + ", " + countryname);
                else if (StringChecker.isNotBlank(city_name))
                    location_text.setText(city_name);
                else if (StringChecker.isNotBlank(countryname))
                    location_text.setText(countryname);
                else
                    location_text.setText("Location Unknown");

                // With a country code the filter is set from the geocoder; otherwise the country
                // is fetched from the location endpoint.
                if (StringChecker.isNotBlank(countrycode)) {
                    countryFilterTxt.setText(countryname);
                    countryId = countrycode;
                } else {
                    CountryForFirstTime();
                }
            } else {
                // Even with no address, the label still gets text, and the country filter is
                // resolved remotely.
                location_text.setText("Location Unknown");
                CountryForFirstTime();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback that asks the remote location endpoint for a country. A response without a country
     * key changes nothing. A blank name or id, a parse failure or a network error hides the
     * country filter card.
     */
    void CountryForFirstTime() {
        String url = "https://api.10times.com/index.php/v2/getLocation";
        JsonObjectRequest arrayreq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject cityResponse) {
                if (cityResponse.has("country")) {
                    try {
                        JSONObject jsonObject = cityResponse.getJSONObject("country");
                        String cname = jsonObject.getString("text");
                        String cid = jsonObject.getString("id");
                        if (StringChecker.isNotBlank(cname)
                                && StringChecker.isNotBlank(cid)) {
                            countryFilterTxt.setText(cname);
                            countryId = cid;
                        } else {
                            countryId = "";
                            countryFilter.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        countryFilter.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                countryFilter.setVisibility(View.GONE);
            }
        });


        // Queued under the IpCountry tag; unlike the category load, no earlier request with this
        // tag is cancelled first.
        AppController.getInstance().addToRequestQueue(arrayreq, "IpCountry");

    }

    //if permission is granted
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 121 is handled, and only the first grant result is checked, since a
        // single permission is requested.
        if (requestCode == 121 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            update_location(true);
        }
    }

    public void update_location(boolean isAlert) {
        // A new tracker is built on each call, and it reports back through LocationCallback on
        // this fragment.
        mGoogleLoc = new GoogleLocationApiTracker(getActivity(), this);

        // The fix is requested only when askForPermission returns true; a later grant with code
        // 121 calls this method again with isAlert true.
        if (new AskRuntimePermission(getActivity()).askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 121)) {
            if (mGoogleLoc != null) {
                // isAlert is passed through unchanged: the call from onViewCreated uses false,
                // while user taps and a granted permission use true.
                mGoogleLoc.requestloc(isAlert);
            }
        }
    }

    /**
     * The category list names no user, so the same address serves a signed-out user.
     */
    String getUserInterestUrl() {
        return "https://api.10times.com/index.php/v1/category/search/API_KEY_PLACEHOLDER?isGroup=1&sortBy=name";
    }

    /**
     * Fetches the category list and appends each entry to arrayList, with an image URL that
     * get_image_url builds from the entry's id.
     */
    public void call_interest_data() {
        // Cleared before the request so that a reload replaces the grid instead of duplicating it.
        arrayList.clear();
        final String url = getUserInterestUrl();
        JsonObjectRequest arrayreq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject cityResponse) {
                try {
                    JSONArray array = cityResponse.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        InterestIndustryUserModel interestIndustryUserModel = new InterestIndustryUserModel();
                        interestIndustryUserModel.setIndustryId(array.getJSONObject(i).getString("id"));
                        interestIndustryUserModel.setIndustryName(array.getJSONObject(i).getString("name"));
                        interestIndustryUserModel.setIndustry_logo(get_image_url(array.getJSONObject(i).getString("id")));
                        arrayList.add(interestIndustryUserModel);
                    }
                    // The adapter is null until the layout listener creates it; until then the
                    // parsed categories wait in arrayList.
                    if (advance_search_adapter != null)
                        advance_search_adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A malformed entry stops parsing, but the entries parsed before it stay in
                    // the list.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Any request still pending under category_list is cancelled through AppController before
        // the new one is queued under the same tag, so the two loads started in onCreateView do
        // not both append to the cleared list.
        AppController.getInstance().cancelPendingRequests("category_list");
        AppController.getInstance().addToRequestQueue(arrayreq, "category_list");
    }

    /**
     * For example, id 12 gives a URL ending in /industry/12-logo.jpg.
     */
    public String get_image_url(String id) {
        return "https://c1.10times.com/industry/" + id + "-logo.jpg";
    }


    /**
     * Applies new coordinates from a bundle holding lat and long strings; a null bundle is
     * ignored.
     */
    public void call_update_loc(Bundle b) {
        if (b != null) {
            // Only lat is checked for blankness; long is taken as it is and must also parse as a
            // double for getAddress.
            if (StringChecker.isNotBlank(b.getString("lat"))) {
                mlat = b.getString("lat");
                mlong = b.getString("long");
                // The UI and Geocoder work need an attached activity, but the date adapter still
                // gets the coordinates when the fragment is detached.
                if (getActivity() != null) {
                    location_text.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    getAddress(Double.parseDouble(mlat), Double.parseDouble(mlong));
                }
                if (date_adapter != null) {
                    // the adapter keeps its own copy of the coordinates
                    date_adapter.lat = mlat;
                    date_adapter.lng = mlong;
                    date_adapter.notifyDataSetChanged();
                }
            } else {
                // A blank latitude means there is no fix: the coordinates are cleared and the
                // label becomes the Get Location retry control.
                mlat = "";
                mlong = "";
                if (getActivity() != null) {
                    location_text.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    location_text.setText("Get Location");
                    location_text.setTextColor(getResources().getColor(R.color.gray_text_color));
                }
            }
        }
    }

    /**
     * Loads popular cities and appends them to cityArrayList. City_count goes in as the max
     * parameter, and an empty country_id leaves the country parameter empty in the query.
     */
    public void call_location_data(String country_id, String City_count) {
        String url = "https://api.10times.com/v1/city/search/API_KEY_PLACEHOLDER?max=" + City_count + "&allData=true&" +
                "searchLevel=!administrative_area_level_1&new=1&have=eventPage&country=" + country_id + "&lang=en";

        JsonObjectRequest arrayreq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject cityResponse) {
                try {
                    JSONArray array = cityResponse.getJSONArray("data");
                    JSONObject jsonObject;
                    for (int i = 0; i < array.length(); i++) {
                        jsonObject = array.getJSONObject(i);
                        ConnectionCityFilterModel model = new ConnectionCityFilterModel();
                        model.setCityId(jsonObject.getString("id"));
                        model.setCityName(jsonObject.getString("name"));
                        model.setCityCountryName(jsonObject.getString("countryName"));
                        model.setCityCountryCode(jsonObject.getString("countryId"));
                        // Every loaded city is marked as checked.
                        model.setCheckFlag(true);
                        cityArrayList.add(model);
                    }
                    // Notified after each batch, so the cities of the user's country show before
                    // the worldwide ones arrive.
                    cityAdapter.notifyDataSetChanged();

                    // after the user's country cities, load the global popular cities
                    if (StringChecker.isNotBlank(country_id)) {
                        // The chained call passes an empty country, so the chain stops after one
                        // extra request; if the first request fails or its JSON does not parse,
                        // the worldwide cities are never loaded.
                        call_location_data("", "6");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Queued without a tag, unlike the category and country requests.
        AppController.getInstance().addToRequestQueue(arrayreq);
    }

    //receives the current location from GoogleLocationApiTracker.
    @Override
    public void LocationCallback(double latitude, double longitude) {
        // The coordinates become strings so that live fixes take the same path as bundles; for
        // example, 48.8566 becomes the text 48.8566, which call_update_loc parses back.
        Bundle b = new Bundle();
        b.putString("lat", "" + latitude);
        b.putString("long", "" + longitude);
        call_update_loc(b);
    }


    /**
     * Static, so it holds no reference to the fragment; the fragment pushes coordinate changes
     * into lat and lng and calls notifyDataSetChanged.
     */
    public static class Days_select_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        ArrayList<String> days_list;
        /**
         * Points only at the most recently bound holder.
         */
        Days_ViewHolder lholder;
        String lat;
        String lng;

        public Days_select_adapter(Context context, ArrayList<String> days_list, String lat, String lng) {
            this.context = context;
            this.days_list = days_list;
            this.lat = lat;
            this.lng = lng;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.advance_search_adapter_layout, parent, false);
            return new Days_ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            lholder = (Days_ViewHolder) holder;
            // The item layout has two frames; this list shows only the location-style frame with
            // the search icon.
            lholder.constraintLayout.setVisibility(View.GONE);
            lholder.frame_loc.setVisibility(View.VISIBLE);
            lholder.text_category.setText(days_list.get(position));
            lholder.text_category.setTextColor(context.getResources().getColor(R.color.new_ten_times));
            lholder.image_search.setVisibility(View.VISIBLE);
            // The listener captures the position at bind time, so each card opens the listing for
            // its own label.
            lholder.card_advance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DeepLinkEventlisting.class);
                    // first item is "Online", the rest are date ranges near the current location
                    if (position == 0) {
                        intent.putExtra("city_name", "Online");
                        intent.putExtra("city", "1");
                        intent.putExtra("country_shortname", "Online");
                        intent.putExtra("country", "WW");
                    } else {
                        // date and date_type both carry the index, so Tomorrow at index 2 sends 2,
                        // with results sorted by distance from the coordinates.
                        intent.putExtra("date", "" + position);
                        intent.putExtra("event_type", "0");
                        intent.putExtra("sort","&sortBy=distance");
                        String value = "" + position;
                        intent.putExtra("date_type", value);
                        // Reads the adapter's fields when the card is tapped rather than when it
                        // is bound, so coordinates set after binding are still used.
                        intent.putExtra("geo_location",(lat+","+lng));

                    }
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return days_list.size();
        }

        /**
         * Caches the views of one item so binding does not look them up again.
         */
        public class Days_ViewHolder extends RecyclerView.ViewHolder {

            TextView text_category;
            CardView card_advance;
            FrameLayout constraintLayout, frame_loc;
            ImageView image_search;

            public Days_ViewHolder(View view) {
                super(view);
                text_category = view.findViewById(R.id.text_category_loc);
                constraintLayout = view.findViewById(R.id.constraint_advance);
                card_advance = view.findViewById(R.id.card_advance_loc);
                frame_loc = view.findViewById(R.id.constraint_advance_loc);
                image_search = view.findViewById(R.id.image_search);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.country_filter:
                // The country filter is sent as a one-item selection whose city id is empty and
                // whose city and country names are both the filter label.
                ArrayList<ConnectionCityFilterModel> selectedArrayList = new ArrayList<>();
                ConnectionCityFilterModel model = new ConnectionCityFilterModel();
                model.setCheckFlag(true);
                if (StringChecker.isNotBlank(countryId))
                    model.setCityCountryCode(countryId);
                else
                    model.setCityCountryCode("");
                model.setCityCountryName(countryFilterTxt.getText().toString());
                model.setCityName(countryFilterTxt.getText().toString());
                model.setCityId("");
                selectedArrayList.add(model);

                Intent intent = new Intent(getActivity(), DeepLinkEventlisting.class);
                intent.putParcelableArrayListExtra("select_arr", selectedArrayList);
                intent.putExtra("title_name", "Events in " + model.getCityCountryName());
                intent.putExtra("city_name", model.getCityName());
                intent.putExtra("city", model.getCityId());
                intent.putExtra("country_name", model.getCityCountryName());
                intent.putExtra("country", model.getCityCountryCode());
                intent.putExtra("event_type", "0");
                startActivity(intent);
                break;
            case R.id.worldwide_filter:
                // The worldwide listing carries no location or country extras.
                Intent intent2 = new Intent(getActivity(), DeepLinkEventlisting.class);
                intent2.putExtra("title_name", "Worldwide events");
                intent2.putExtra("event_type", "0");
                startActivity(intent2);
                break;
            case R.id.change_location_text:
                Intent intent3 = new Intent(getActivity(), DeepLinkEventlisting.class);
                intent3.putExtra("title_name", "Worldwide events");
                intent3.putExtra("event_type", "0");
                // Same extras as the worldwide card, plus change_location sent as a boolean.
                intent3.putExtra("change_location",true);
                startActivity(intent3);
                break;
        }
    }
}
