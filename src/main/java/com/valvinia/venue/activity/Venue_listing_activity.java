/*
 * Shows a paged list of venues near the device's location and, above it, a keyword search
 * dropdown; both use the same venue search endpoint. A location fix comes back through
 * LocationCallback, which resets paging and calls venue_list_around_me. When permission or
 * location is missing, that method is called with an empty latitude and longitude instead. Every
 * request goes through APIService and returns to apiCallResult, which routes by tag:
 * "venue_search" goes to updateVenueData, which appends to event_list, and "venue_detail" goes to
 * updateVenueDetail, which replaces venue_search_list. Paging shares page_no, on_scroll and
 * load_done between the scroll listener, the reply parser and the failure handler.
 */
package com.valvinia.venue.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.valvinia.R;
import com.valvinia.adapter.Venue_profile_adapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.EventListingModel;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GoogleLocationApiTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Venue_listing_activity extends AppCompatActivity implements LocationApiTracker, APIServiceCallback {

    Toolbar toolbar;
    ActionBar mActionbar;
    FireBaseAnalyticsTracker fTracker;
    EditText venue_search;
    RecyclerView rv_venue_search, rv_venue_list;
    LinearLayoutManager search_manager, list_manager;
    ArrayList<EventListingModel> venue_search_list, event_list;
    Venue_search_apapter search_adapter;
    Venue_profile_adapter list_adapter;
    User user;

    /**
     * Its callback handles no message and returns false; it is only handed to
     * Venue_profile_adapter.
     */
    Handler handler;
    /**
     * page_no is the nearby-list page that the next venue_list_around_me call requests. It starts
     * at 1, and LocationCallback sets it back to 1.
     */
    int page_no = 1, page_no_search = 1;
    /**
     * Set once a page comes back with no rows, which stops scroll paging until LocationCallback
     * clears it.
     */
    boolean load_done;
    ImageView clear_search;
    ProgressBar pbar_onload, venue_list_pbar;
    TextView default_search_text;
    View no_venue_layout;
    FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Kept so that scroll paging can request later pages with the same coordinates as the first
     * page.
     */
    Location currentLocation;

    /**
     * False while a page request is in flight, so repeated scroll events at the bottom do not send
     * overlapping requests or skip page numbers.
     */
    boolean on_scroll;
    GoogleLocationApiTracker mGoogleLoc;

    ProgressBar venue_search_pbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_listing_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar_venue_listing);
        // A failure while setting up the action bar is only logged, so the rest of onCreate still
        // runs.
        try {
            setSupportActionBar(toolbar);
            mActionbar = getSupportActionBar();
            mActionbar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            int options = ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME;
            mActionbar.setDisplayOptions(options);
            mActionbar.setHomeButtonEnabled(true);
            mActionbar.setDisplayHomeAsUpEnabled(true);
            mActionbar.setDisplayShowHomeEnabled(true);
            mActionbar.setTitle("Venues Around you");
        } catch (Exception e) {
            Log.e("error_in_toolbar", "");
        }

        fTracker = new FireBaseAnalyticsTracker(Venue_listing_activity.this);
        clear_search = (ImageView) findViewById(R.id.clear_search);
        venue_search = (EditText) findViewById(R.id.venue_search);
        rv_venue_search = (RecyclerView) findViewById(R.id.recycler_view_venue_search);
        rv_venue_list = (RecyclerView) findViewById(R.id.recycler_view_venue_list);
        venue_search_pbar = (ProgressBar) findViewById(R.id.progress_bar_venue_search);
        pbar_onload = (ProgressBar) findViewById(R.id.progress_bar_venue_search_onload);
        default_search_text = (TextView) findViewById(R.id.default_search_text);
        no_venue_layout = findViewById(R.id.no_venue_layout);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                return false;
            }
        });
        search_manager = new LinearLayoutManager(Venue_listing_activity.this);
        rv_venue_search.setLayoutManager(search_manager);
        user = AppController.getInstance().getUser_2();
        fusedLocationProviderClient = new FusedLocationProviderClient(this);

        event_list = new ArrayList<>();
        venue_search_list = new ArrayList<>();
        // Starts true so that the first scroll to the bottom is allowed to load page 2.
        on_scroll = true;

        venue_list_pbar = (ProgressBar) findViewById(R.id.progress_bar_venue_listing);
        // The adapter gets the same event_list object that updateVenueData appends to, so a
        // notifyDataSetChanged call is enough to show new rows.
        list_adapter = new Venue_profile_adapter(Venue_listing_activity.this, event_list, handler);

        list_manager = new LinearLayoutManager(Venue_listing_activity.this);
        rv_venue_list.setLayoutManager(list_manager);
        rv_venue_list.setAdapter(list_adapter);
        search_adapter = new Venue_search_apapter(Venue_listing_activity.this, venue_search_list);
        rv_venue_search.setAdapter(search_adapter);
        // Reuses the shared empty-state layout with venue-specific text and hides its "see
        // upcoming" control.
        TextView main_header_textView = no_venue_layout.findViewById(R.id.main_data_text);
        main_header_textView.setText("Uh oh! We couldn't find any venue near you");
        View see_upcoming = no_venue_layout.findViewById(R.id.see_upcoming);
        see_upcoming.setVisibility(View.GONE);

        venue_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A search starts only from three characters on. For example, "ca" hides the
                // dropdown and "caf" sends a query. Every later keystroke sends a new request, and
                // venue_search_api drops replies for text that has since changed.
                if (charSequence.length() > 2) {
                    clear_search.setVisibility(View.VISIBLE);
                    rv_venue_search.setVisibility(View.VISIBLE);
                    venue_search_api(charSequence.toString());
                } else {
                    hide_layout();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        rv_venue_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a downward scroll closes the search dropdown and checks whether the list
                // has reached its end.
                if (dy > 0) {
                    venue_search.setText("");
                    hide_layout();
                    // last_ equals itemCount - 2 exactly when the final row is completely visible.
                    // For example, with 20 rows, the last visible position 19 gives last_ 18, and
                    // 20 - 2 is 18.
                    int last_ = list_manager.findLastCompletelyVisibleItemPosition() - 1;
                    if ((list_adapter.getItemCount() - 2) == last_) {
                        if (!load_done && on_scroll) {
                            venue_list_pbar.setVisibility(View.VISIBLE);
                            // page_no is raised before the request. venue_page_failed lowers it
                            // again if the page fails.
                            page_no++;
                            on_scroll = false;

                            if (currentLocation != null && StringChecker.isNotBlank(String.valueOf(currentLocation.getLatitude()))) {
                                // Casting truncates toward zero, so any fix within one degree of
                                // 0,0 (such as 0.4, -0.8) counts as no location and sends empty
                                // coordinates.
                                int latitude = (int) currentLocation.getLatitude();
                                int longitude = (int) currentLocation.getLongitude();
                                if (latitude == 0 && longitude == 0) {
                                    venue_list_around_me("", "");
                                } else {
                                    venue_list_around_me(String.valueOf(currentLocation.getLatitude()), String.valueOf(currentLocation.getLongitude()));
                                }
                            } else {
                                venue_list_around_me("", "");
                            }
                        }
                    }
                }
            }
        });

        clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                venue_search.setText("");
                hide_layout();
            }
        });

        // The activity is both the location listener and the API callback. A location request is
        // made here only when askForPermission returns true for request code 121.
        mGoogleLoc = new GoogleLocationApiTracker(Venue_listing_activity.this, Venue_listing_activity.this);
        AskRuntimePermission askPermission = new AskRuntimePermission(Venue_listing_activity.this);
        if (askPermission.askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 121)) {
            if (mGoogleLoc != null) {
                mGoogleLoc.requestloc(true);
            }
        }
    }

    /**
     * Closes the search dropdown, clear button, both spinners and the no-result text.
     * venue_search_list keeps its rows until the next search.
     */
    public void hide_layout() {
        rv_venue_search.setVisibility(View.GONE);
        clear_search.setVisibility(View.GONE);
        venue_search_pbar.setVisibility(View.GONE);
        pbar_onload.setVisibility(View.GONE);
        default_search_text.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 102 is handled. A result other than RESULT_OK falls back to a listing
        // without coordinates, so the list still loads.
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                mGoogleLoc = new GoogleLocationApiTracker(Venue_listing_activity.this, Venue_listing_activity.this);
                AskRuntimePermission askPermission = new AskRuntimePermission(Venue_listing_activity.this);
                if (askPermission.askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 121)) {
                    if (mGoogleLoc != null) {
                        mGoogleLoc.requestloc(false);
                    }
                }
            } else {
                Toast.makeText(Venue_listing_activity.this, "Location not available", Toast.LENGTH_LONG).show();
                venue_list_around_me("", "");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // 121 is the request code passed to askForPermission in onCreate. An empty
            // grantResults array, as when the request is cancelled, leads to no request at all.
            case 121: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mGoogleLoc = new GoogleLocationApiTracker(Venue_listing_activity.this, Venue_listing_activity.this);
                    AskRuntimePermission askPermission = new AskRuntimePermission(Venue_listing_activity.this);
                    if (askPermission.askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 121)) {
                        if (mGoogleLoc != null) {
                            mGoogleLoc.requestloc(true);
                        }
                    } else {
                        Toast.makeText(Venue_listing_activity.this, "Location not available", Toast.LENGTH_LONG).show();
                        venue_list_around_me("", "");
                    }
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(Venue_listing_activity.this, "Location permission not given", Toast.LENGTH_LONG).show();
                    venue_list_around_me("", "");
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Needs fine or coarse location permission; without either, it loads the list without
     * coordinates. getLastLocation can deliver null, which also falls back to empty coordinates.
     */
    private void fetchLastLocation() {
        if (ActivityCompat.checkSelfPermission(Venue_listing_activity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(Venue_listing_activity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(Venue_listing_activity.this, "Location permission not given", Toast.LENGTH_LONG).show();
            venue_list_around_me("", "");
            return;
        }

        Task<Location> locationTask = fusedLocationProviderClient.getLastLocation();
        locationTask.addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    currentLocation = location;
                    // The same truncation as in the scroll listener applies here: a fix near 0,0
                    // is treated as missing.
                    int latitude = (int) currentLocation.getLatitude();
                    int longitude = (int) currentLocation.getLongitude();
                    if (latitude == 0 && longitude == 0) {
                        venue_list_around_me("", "");
                    } else {
                        venue_list_around_me(String.valueOf(currentLocation.getLatitude()), String.valueOf(currentLocation.getLongitude()));
                    }
                } else {
                    venue_list_around_me("", "");
                }
            }
        });
    }


    /**
     * Requests page page_no within a radius of km_to_miles("20"), which is 12.5, sorted by
     * distance. With empty arguments, the location parameter becomes a bare comma. The reply comes
     * back tagged "venue_search" to this activity's apiCallResult.
     */
    public void venue_list_around_me(String lat, String lng) {
        String url = "https://api.venuelist.example/index.php/v1/venue/search?published=1&searchType=e&location=" + lat + "," + lng + "&radius=" + km_to_miles("20") + "&max=20&page=" + page_no + "&sortBy=distance&levelWithoutUrl=20+";
        Log.e("encode", url);
        APIService.callJsonObjectRequest(Venue_listing_activity.this, url, null, "venue_search", false, false, this);
    }

    /**
     * Appends the parsed page to event_list. A JSON error leaves the list as it was and re-enables
     * paging for the same page.
     */
    void updateVenueData(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray venu_data = object.getJSONArray("data");
            // Rows are gathered per page and added in one step, so a JSON error partway through
            // the page adds none of that page's rows.
            ArrayList<EventListingModel> page_rows = new ArrayList<>();
            for (int i = 0; i < venu_data.length(); i++) {
                JSONObject venu = venu_data.getJSONObject(i);
                EventListingModel eventListingModel = new EventListingModel();
                eventListingModel.setEventId(venu.getString("id"));
                eventListingModel.setEventName(venu.getString("name"));
                eventListingModel.setEvent_logo(venu.getString("logo"));
                eventListingModel.setEventCity(venu.getJSONObject("location").getString("cityName"));
                eventListingModel.setEventCountry(venu.getJSONObject("location").getString("countryName"));
                eventListingModel.setEvent_member(venu.getJSONObject("stats").getString("totalEvents"));
                eventListingModel.setEventdistance(venu.getJSONObject("stats").getString("distance"));
                eventListingModel.setEventStatus(venu.getJSONObject("stats").getString("upcomingEvents"));
                // Only venues whose upcomingEvents value parses above zero are listed. The others
                // are dropped, but they still count toward the page's length.
                if (Integer.parseInt(eventListingModel.getEventStatus()) > 0) {
                    page_rows.add(eventListingModel);
                }
            }
            event_list.addAll(page_rows);

            // The empty-state layout depends on the whole accumulated list, not on this page
            // alone. A first page whose rows are all filtered out therefore shows it.
            if (event_list.size() == 0) {
                no_venue_layout.setVisibility(View.VISIBLE);
            } else {
                no_venue_layout.setVisibility(View.GONE);
            }

            // An empty page marks the end of results. Any other page re-enables paging. The footer
            // spinner is hidden either way.
            if (venu_data.length() == 0) {
                // The end is decided by the raw array length, not by page_rows. A page whose rows
                // are all filtered out still re-enables paging.
                load_done = true;
                venue_list_pbar.setVisibility(View.GONE);
            } else {
                on_scroll = true;
                venue_list_pbar.setVisibility(View.GONE);
            }
            list_adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            venue_page_failed();
        }
    }

    /**
     * Undoes the increment made before the request, never going below 1. For example, if page 3
     * fails, page_no goes back to 2, and the next scroll asks for 3 again.
     */
    private void venue_page_failed() {
        if (page_no > 1)
            page_no--;
        on_scroll = true;
        venue_list_pbar.setVisibility(View.GONE);
    }

    /**
     * The query is encoded by getSpaceReplaced, and the reply arrives as tag
     * "venue_detail".
     */
    public void venue_search_api(String keyword) {

        // The loading spinner stays up until updateVenueDetail parses a reply, or until
        // hide_layout runs.
        pbar_onload.setVisibility(View.VISIBLE);
        default_search_text.setVisibility(View.GONE);
        String url = "https://api.venuelist.example/index.php/v1/venue/search?published=1&searchType=e&max=20&page=" + page_no_search + "&sortBy=distance&levelWithoutUrl=20+&q=" + AppController.getInstance().getSpaceReplaced(keyword);
        // The previous results are cleared before the request, and updateVenueDetail refills
        // this list. The adapter holds the same list object, but is told of the change so that
        // no row of the old results stays bound.
        venue_search_list.clear();
        search_adapter.notifyDataSetChanged();
        Log.e("encode", "22" + url);
        // A separate callback checks that the keyword still matches the field before passing the
        // reply on. For example, if "caf" is answered after "cafe" was typed, that reply is
        // dropped, so a stale result cannot overwrite newer ones.
        APIService.callJsonObjectRequest(Venue_listing_activity.this, url, null, "venue_detail", false, false, new APIServiceCallback() {
            @Override
            public void apiCallResult(String result, String tag, String response) {
                if (keyword.equals(venue_search.getText().toString())) {
                    Venue_listing_activity.this.apiCallResult(result, tag, response);
                }
            }
        });


    }

    /**
     * Replaces the dropdown rows with only a name and id for each venue, which is all the search
     * adapter uses.
     */
    void updateVenueDetail(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray venu_data = object.getJSONArray("data");
            venue_search_list.clear();

            for (int i = 0; i < venu_data.length(); i++) {
                JSONObject venu = venu_data.getJSONObject(i);
                EventListingModel eventListingModel = new EventListingModel();
                eventListingModel.setEventName(venu.getString("name"));
                eventListingModel.setEventId(venu.getString("id"));
                venue_search_list.add(eventListingModel);
            }
            // The no-result text needs the field to still hold more than two characters, so it
            // does not reappear after hide_layout has run.
            if (venu_data.length() == 0 && venue_search.getText().length() > 2) {
                default_search_text.setVisibility(View.VISIBLE);
            } else {
                default_search_text.setVisibility(View.GONE);
            }
            pbar_onload.setVisibility(View.GONE);
            search_adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every menu item, including the home/up arrow set up in onCreate, acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists search hits by name. A tap opens Venue_Profile with the hit's id under the "venue_id"
     * extra. It reads from the list it was built with, so the activity's clear-and-refill of
     * venue_search_list shows through after each notify.
     */
    public static class Venue_search_apapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        ArrayList<EventListingModel> venue_list;
        /**
         * Holds only the holder bound most recently.
         */
        FilterViewHolder fholder;

        public Venue_search_apapter(Context context, ArrayList<EventListingModel> venue_list) {
            this.context = context;
            this.venue_list = venue_list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.filtertypeunitview, parent, false);
            return new FilterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FilterViewHolder) {
                fholder = (FilterViewHolder) holder;
                fholder.textView.setText(venue_list.get(position).getEventName());
                fholder.filterCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, Venue_Profile.class);
                        // Uses the position captured when the row was bound, and reads the list at
                        // tap time.
                        intent.putExtra("venue_id", venue_list.get(position).getEventId());
                        context.startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return venue_list.size();
        }

        public static class FilterViewHolder extends RecyclerView.ViewHolder {

            TextView textView;
            CardView filterCard;

            public FilterViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.filter_text);
                // Row text is capped at two lines and ends with an ellipsis when longer.
                textView.setMaxLines(2);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                filterCard = itemView.findViewById(R.id.filter_card);
            }
        }
    }

    /**
     * Divides by 1.6 and turns the double into a string by concatenation, so "20" gives "12.5".
     * Input that is not numeric throws NumberFormatException from parseDouble.
     */
    public String km_to_miles(String kms) {
        double kms_ = Double.parseDouble(kms);
        return "" + (kms_ / 1.6);
    }

    /**
     * A new fix restarts the nearby list: rows are cleared, paging goes back to page 1 and
     * load_done is cleared. The coordinates are then stored in a Location with an empty provider
     * name, for scroll paging to reuse.
     */
    @Override
    public void LocationCallback(double latitude, double longitude) {
        if (event_list != null && !event_list.isEmpty()) {
            event_list.clear();
            if (list_adapter != null)
                list_adapter.notifyDataSetChanged();
        }
        page_no = 1;
        load_done = false;
        currentLocation = new Location("");
        currentLocation.setLatitude(latitude);
        currentLocation.setLongitude(longitude);
        venue_list_around_me(String.valueOf(latitude), String.valueOf(longitude));
    }

    @Override
    public void apiCallResult(String result, String tag, String response) {
        // Successful calls go to the parser picked by the tag. A failed page request re-enables
        // paging.
        if (result.equals("success")) {
            switch (tag) {

                case "venue_search":
                    updateVenueData(response);
                    break;

                case "venue_detail":
                    updateVenueDetail(response);
                    break;
            }
        } else if ("venue_search".equals(tag)) {
            venue_page_failed();
        }
    }

    /**
     * The screen name is reported on each resume, not only on the first launch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (fTracker != null) {
            fTracker.TrackFireBaseScreenName("venue_search", "venue_activity");
        }
    }
}
