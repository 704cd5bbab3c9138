/*
 * Shows events near the device's last known location as map markers, with a horizontal card list
 * that snaps one card at a time. onCreate binds the views and default filter values through
 * findviews, builds the filter chips and asks for the last location. When a location arrives, the
 * map is requested; onMapReady centres it and calls api_result, which replaces the markers and
 * cards with the search results. The marker list, the position list and event_array stay
 * index-aligned, and each marker's z-index holds its index. Because of that, swiping the cards
 * moves the camera to the matching marker, and tapping a marker scrolls to its card.
 */
package com.valvinia.demo.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.valvinia.R;
import com.valvinia.adapter.Sample_Adapter_cardrecycler_view;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.IndustryModel;
import com.valvinia.model.Sample_filter_model;
import com.valvinia.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity serves as its own map-ready callback, as the click listener for the filter chips,
 * the list arrow and the sort card, and as the marker click listener, so each of these callbacks
 * reads and writes the same fields.
 */
public class New_Sample_Map_location_activity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener, GoogleMap.OnMarkerClickListener {

    FusedLocationProviderClient fusedLocationProviderClient;
    SupportMapFragment mMapFragment;
    String filter_type;
    String filter_category;
    /**
     * Radius sent as the last query parameter; findviews sets it from kmTomiles(20).
     */
    String filter_distance;
    String filter_location;

    //    Page requested from the event search api.
    int pageCount = 1;
    ArrayList<IndustryModel> category_list;
    /**
     * Backing list of the card adapter; api_result clears it and refills it in the same order as
     * marker_list and marker_pos_list.
     */
    ArrayList<EventListingModel> event_array;
    /**
     * Marker positions kept at the same index as event_array, so the scroll listener can look up
     * the camera target from a card position.
     */
    ArrayList<LatLng> marker_pos_list;

    ArrayList<Sample_filter_model> filter_list;
    ViewGroup filter_viewgroup_layout;
    HorizontalScrollView horizontal_scrollview;
    LinearLayout your_location_snippet;

    CardView sort_menu_card;
    LinearLayoutManager linearLayoutManager;
    Sample_Adapter_cardrecycler_view event_adapter;
    RecyclerView event_list_rv;


    /**
     * Its keys are category ids; user_category marks a category as selected when its id is present
     * here.
     */
    SharedPreferences mcateg_pref;
    String startDate;
    String endDate;
    String city;

    String country;
    /**
     * exclude and sortBy are appended to the URL as they stand, so each must be empty or start
     * with "&".
     */
    String exclude;
    String sortBy;
    //    The boolean variables hold the current sort selection.
    boolean sort_date;
    boolean sort_popular;
    boolean sort_distance;
    //    Markers added to the map, in the same order as event_array.
    ArrayList<Marker> marker_list;
    ImageView arrow_image;
    /**
     * Starts false, so the list is visible until the arrow is first tapped.
     */
    boolean rv_hidden;
    /**
     * The user's position, set in onMapReady; the loop in api_result declares a local of the same
     * name that hides this field.
     */
    LatLng latLng;
    ActionBar mActionBar;
    Toolbar toolbar;
    LinearLayout list_layout;

    /**
     * Set only when the location request succeeds with a non-null value; api_result returns early
     * while it is still null.
     */
    Location currentLocation;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__sample__map_location_activity);
        toolbar = findViewById(R.id.toolbar_sample_map_list);
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            // Gives the toolbar a white background taken from the colour resources.
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM
                    | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Event Map filter");
        } catch (Exception e) {

        }
        // Must run first, because it creates the location client, finds the map fragment, fills
        // filter_list and binds event_list_rv, which the next calls and the scroll listener use.
        findviews();
        // Starts the chain of last location, map, then event search; nothing is loaded until it
        // succeeds.
        fetchLastLocation();
        // Builds one chip per entry that findviews put into filter_list.
        initailise_filter();
        // Keeps the map focused on the marker of the card currently shown in the list.
        event_list_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dx means the cards moved forward.
                if (dx > 0) {
                    if (linearLayoutManager != null && linearLayoutManager.getChildCount() > 0) {
                        int position;
                        // On the first forward swipe, the "your location" snippet is hidden and
                        // the map jumps to the first card, position 0.
                        if (your_location_snippet.getVisibility() == View.VISIBLE) {
                            your_location_snippet.animate().alpha(0.0f).setDuration(200);
                            your_location_snippet.setVisibility(View.GONE);
                            position = 0;
                        } else {
                            // Returns -1 (RecyclerView.NO_POSITION) while no card is fully on
                            // screen, for example mid-swipe, which the check below skips.
                            position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        }
                        if (position >= 0) {
                            // Moves the list to this exact position, so the card on screen matches
                            // the marker the camera goes to.
                            linearLayoutManager.scrollToPosition(position);
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            // Uses the same index in marker_pos_list and marker_list, which works
                            // only because api_result adds to both lists and to event_array
                            // together.
                            builder.include(marker_pos_list.get(position));
                            // Bounds built from a single point centre the camera on that marker;
                            // the maximum zoom preference of 18 keeps the map from zooming in any
                            // further.
                            gmap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
                            gmap.setMaxZoomPreference(18);
                            // Opens the marker's title and distance snippet so the selected event
                            // is labelled on the map.
                            marker_list.get(position).showInfoWindow();
                        }
                    }
                } else {
                    if (linearLayoutManager != null && linearLayoutManager.getChildCount() > 0) {
                        int position;
                        // The list is horizontal, so dy is usually 0 here, and the snippet is
                        // hidden only on a vertical movement.
                        if (your_location_snippet.getVisibility() == View.VISIBLE && dy > 0) {
                            your_location_snippet.animate().alpha(0.0f).setDuration(200);
                            your_location_snippet.setVisibility(View.GONE);
                            position = 0;
                        } else {
                            position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        }
                        if (position >= 0) {
                            // Backward swipes and layout passes do not force a jump; the map just
                            // follows the first fully visible card.
                            if (dy > 0) {
                                linearLayoutManager.scrollToPosition(position);
                            }
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            builder.include(marker_pos_list.get(position));
                            gmap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
                            gmap.setMaxZoomPreference(18);
                            marker_list.get(position).showInfoWindow();

                        }
                    }
                }
            }
        });
    }

    //    Messages from the card adapter are not handled here.
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * Reads the fused provider's cached location once; there are no ongoing updates, so the map
     * stays on this position.
     */
    private void fetchLastLocation() {
        // If neither fine nor coarse location is granted, it returns without asking for the map,
        // so no search is made.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // The cached location can be null, for example when the device has not recorded a
                // position yet.
                if (location != null) {
                    currentLocation = location;
                    // The map is requested only after a non-null location is stored, because
                    // onMapReady reads currentLocation without a null check.
                    mMapFragment.getMapAsync(New_Sample_Map_location_activity.this);
                } else {
                    Toast.makeText(New_Sample_Map_location_activity.this, "No Location recorded", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Null until onMapReady; the scroll listener and api_result's response handler use it only
     * after results exist, and results are requested only after it is set.
     */
    GoogleMap gmap;

    //    Centres the map on the current location and then loads the events around it.
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // setMyLocationEnabled needs a location permission, so the same check is repeated before
        // that call.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        MarkerOptions markerOptions = new MarkerOptions();
        latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        markerOptions.position(latLng);
        markerOptions.visible(true);
        // First sets zoom level 14, then centres on the user, then fits bounds made from that
        // single point.
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(latLng);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
        // Assigned before api_result so the response handler can add markers to this map.
        gmap = googleMap;
        api_result();
    }

    //    Adds one filter unit view per entry of filter_list to the filter view group.
    public void initailise_filter() {
        // Clearing first lets the chips be rebuilt without duplicates.
        filter_viewgroup_layout.removeAllViews();
        for (int i = 0; i < filter_list.size(); i++) {
            addlayout_view(filter_list.get(i), i);
        }
    }

    public void addlayout_view(Sample_filter_model sample_filter_model, int click_id) {
        // Inflated with the group as layout parent but not attached, so the layout params apply;
        // addView below attaches it.
        View filter_unit_view = LayoutInflater.from(this).inflate(R.layout.visitor_filter_unit_view, filter_viewgroup_layout, false);

        TextView filter_txt = filter_unit_view.findViewById(R.id.filter_text);
        CardView cardView_count = filter_unit_view.findViewById(R.id.count_view);
        CardView cardView_click = filter_unit_view.findViewById(R.id.card_click);
        TextView cardText_count = filter_unit_view.findViewById(R.id.count_text);
        filter_txt.setText(sample_filter_model.getFilter_name());
        // The count badge stays hidden; all four filters start with empty or default values.
        cardView_count.setVisibility(View.GONE);
        // The inner card neither takes clicks nor focus, so a tap reaches filter_unit_view and its
        // listener.
        cardView_click.setClickable(false);
        cardView_click.setFocusable(false);
        // The filter index doubles as the view id, so onClick can tell the filters apart.
        filter_unit_view.setId(click_id);
        filter_unit_view.setOnClickListener(this);
        filter_viewgroup_layout.addView(filter_unit_view);
    }

    //    Ids 0 to 3 are the filter unit views; the rest are the list arrow and the sort card.
    @Override
    public void onClick(View v) {
        Intent filter_intent;
        switch (v.getId()) {
            // All four filter chips open the same filter screen; only the toast text differs.
            // Resource ids from R.id are large generated values, so they do not clash with 0 to 3.
            case 0:
                filter_intent = new Intent(New_Sample_Map_location_activity.this, Map_filter_location_activity.class);
                startActivity(filter_intent);
                Toast.makeText(this, "this is type filter", Toast.LENGTH_LONG).show();
                break;
            case 1:
                filter_intent = new Intent(New_Sample_Map_location_activity.this, Map_filter_location_activity.class);
                startActivity(filter_intent);
                Toast.makeText(this, "this is category filter", Toast.LENGTH_LONG).show();
                break;
            case 2:
                filter_intent = new Intent(New_Sample_Map_location_activity.this, Map_filter_location_activity.class);
                startActivity(filter_intent);
                Toast.makeText(this, "this is distance filter", Toast.LENGTH_LONG).show();
                break;
            case 3:
                filter_intent = new Intent(New_Sample_Map_location_activity.this, Map_filter_location_activity.class);
                startActivity(filter_intent);
                Toast.makeText(this, "this is location filter", Toast.LENGTH_LONG).show();
                break;
            case R.id.arrow_down_sample_event_list:
                // rv_hidden is true while the list is hidden; each tap shows or hides the list
                // and swaps the arrow.
                if (rv_hidden) {
                    rv_hidden = false;
                    event_list_rv.setVisibility(View.VISIBLE);
                    arrow_image.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                } else {
                    rv_hidden = true;
                    event_list_rv.setVisibility(View.GONE);
                    arrow_image.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                }
                break;
            case R.id.sort_menu_card:
                // The menu is built again on each tap with item ids 0, 1 and 2 for date,
                // popularity and distance.
                PopupMenu sort_popupmenu = new PopupMenu(this, v);
                sort_popupmenu.getMenu().add(0, 0, 0, "Date").setCheckable(true).setEnabled(true);
                sort_popupmenu.getMenu().add(0, 1, 0, "Popularity").setCheckable(true).setEnabled(true);
                sort_popupmenu.getMenu().add(0, 2, 0, "Distance").setCheckable(true).setEnabled(true);
                // Marks group 0 as exclusive, so only one sort option can show a check.
                sort_popupmenu.getMenu().setGroupCheckable(0, true, true);
                // Checks the item that matches the current flags; at start sort_date is true, so
                // "Date" is checked.
                if (sort_date) {
                    sort_popupmenu.getMenu().getItem(0).setChecked(true);
                } else if (sort_popular) {
                    sort_popupmenu.getMenu().getItem(1).setChecked(true);
                } else if (sort_distance) {
                    sort_popupmenu.getMenu().getItem(2).setChecked(true);
                }
                sort_popupmenu.show();
                sort_popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Sets exactly one flag and the matching query fragment; for example,
                        // choosing "Distance" makes sortBy "&sortBy=distance&trendingNew=true".
                        switch (item.getItemId()) {
                            case 0:
                                sort_date = true;
                                sort_distance = false;
                                sort_popular = false;
                                sortBy = "&sortBy=date&trendingNew=true";
                                break;
                            case 1:
                                sort_date = false;
                                sort_distance = false;
                                sort_popular = true;
                                sortBy = "&sortBy=popular&trendingNew=true";
                                break;
                            case 2:
                                sort_date = false;
                                sort_distance = true;
                                sort_popular = false;
                                sortBy = "&sortBy=distance&trendingNew=true";
                                break;
                        }
                        // Runs the search again with the new sort, which replaces the current
                        // markers and cards.
                        api_result();
                        return true;
                    }
                });
                break;
        }
    }

    //    Requests the events around the current location and adds a marker and a card for each one.
    public void api_result() {
        // No search until a location is known, because the query needs its latitude and longitude.
        if (currentLocation == null) {
            return;
        }
        // With the defaults from findviews, the empty city, country, category and exclude give
        // "city=&country=&category=", with page 1 and type 0, followed by
        // "&sortBy=date&trendingNew=true&radius=" and the converted distance.
        String api = "https://api.events.example/index.php/v1/event/search?city=" + city + "&country=" + country + "&category=" + filter_category + "&max=" + StringUtils.MAX_RESULT
                + "&page=" + pageCount + "&type=" + filter_type + "&location=" + currentLocation.getLatitude() + ","
                + currentLocation.getLongitude() + "&filterType=or&published=1&include=visitors" + exclude + sortBy + "&radius=" + filter_distance;
        // Old results are dropped before the request is sent, so a late or failed response leaves
        // an empty map and list, not stale entries.
        event_array.clear();
        for (Marker old_marker : marker_list) {
            old_marker.remove();
        }
        marker_list.clear();
        marker_pos_list.clear();
        // Tells the adapter that the list is now empty, so it does not show cards for events that
        // were cleared.
        event_adapter.notifyDataSetChanged();
        // Keys in this preference file are event ids; an id that is present marks the user's
        // interest below.
        SharedPreferences user_event = getSharedPreferences("user_event_detail", Context.MODE_PRIVATE);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, api, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray event_json_array;
                JSONObject event_json_object;
                try {
                    // A missing key throws JSONException and ends the loop; events added before it
                    // stay in the lists, and the adapter is notified in the catch block.
                    event_json_array = response.getJSONObject("data").getJSONArray("events");
                    // Indexes in this loop match event_array positions, because any exception ends
                    // the loop and no event is skipped in between.
                    for (int i = 0; i < event_json_array.length(); i++) {
                        EventListingModel eventListingModel = new EventListingModel();
                        event_json_object = event_json_array.getJSONObject(i);
                        // Each event must have "stats" and "location" objects; if one is missing,
                        // a JSONException ends the loop at this event.
                        JSONObject stats_jsonObject = event_json_array.getJSONObject(i).getJSONObject("stats");
                        JSONObject loc_jsonObject = event_json_array.getJSONObject(i).getJSONObject("location");
                        eventListingModel.setEventName(event_json_object.getString("name"));
                        eventListingModel.setEventId(event_json_object.getString("id"));
                        eventListingModel.setEventeditionId(event_json_object.getString("edition"));
                        eventListingModel.setEventType(event_json_object.getString("type"));
                        eventListingModel.setEventStartDate(event_json_object.getString("startDate"));
                        eventListingModel.setEventEndDate(event_json_object.getString("endDate"));
                        eventListingModel.setEventStatus(event_json_object.getString("status"));
                        eventListingModel.setEventAttends(stats_jsonObject.getString("attends"));
                        eventListingModel.setEventFollows(stats_jsonObject.getString("follows"));
                        eventListingModel.setEventRating(stats_jsonObject.getString("rating"));
                        eventListingModel.setEventCity(loc_jsonObject.getString("cityName"));
                        eventListingModel.setEventCountry(loc_jsonObject.getString("countryName"));
                        // Kept as text in "latitude,longitude" form and parsed after the other
                        // fields.
                        eventListingModel.setEventGeocode(loc_jsonObject.getString("geoCordinates"));
                        eventListingModel.setEventVenueId(loc_jsonObject.getString("venueId"));
                        eventListingModel.setEventVenue(loc_jsonObject.getString("venueName"));
                        eventListingModel.setEventdistance(event_json_object.getString("distance"));
                        eventListingModel.setEvent_member(stats_jsonObject.getString("follows"));
                        JSONArray category_array = event_json_array.getJSONObject(i).getJSONArray("category");
                        // Only the first two group categories are kept as interests.
                        for (int j = 0, categ_count = 0; j < category_array.length(); j++) {
                            // For example, with categories A (isGroup 0), B, C and D (isGroup 1),
                            // B becomes interest one, C becomes interest two and D is ignored; an
                            // entry without isGroup never counts.
                            if (category_array.getJSONObject(j).has("isGroup")
                                    && category_array.getJSONObject(j).getString("isGroup").equals("1")) {
                                if (categ_count == 0) {
                                    eventListingModel.setEvent_interest_one(category_array.getJSONObject(j).getString("name"));
                                    categ_count = categ_count + 1;
                                } else if (categ_count == 1) {
                                    eventListingModel.setEvent_interest_two(category_array.getJSONObject(j).getString("name"));
                                    categ_count = categ_count + 1;
                                }
                            }
                        }
                        // Only the key's presence is checked; the stored value is not read.
                        if (user_event.contains(event_json_object.getString("id"))) {
                            eventListingModel.setEventUserAction("interest");
                        } else {
                            eventListingModel.setEventUserAction("no action");
                        }
                        // For example, "48.85,2.35" gives LatLng(48.85, 2.35); text without a
                        // comma throws ArrayIndexOutOfBoundsException and a bad number throws
                        // NumberFormatException, and both are caught below.
                        String[] geocode_parts = eventListingModel.getEventGeocode().split(",");
                        LatLng latLng = new LatLng(Double.parseDouble(geocode_parts[0]), Double.parseDouble(geocode_parts[1]));

                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        markerOptions.title(eventListingModel.getEventName());
                        markerOptions.snippet(eventListingModel.getEventdistance());
                        // The z-index stores the list position, used in onMarkerClick.
                        markerOptions.zIndex(i);
                        markerOptions.visible(true);
                        // Each marker gets its own icon bitmap built from the event marker
                        // drawable.
                        Drawable drawable = ContextCompat.getDrawable(New_Sample_Map_location_activity.this, R.drawable.event_marker);
                        // With an intrinsic size of 420 by 420, the drawable is drawn at 60 by 60
                        // into a 70 by 70 bitmap, leaving 10 empty pixels on the right and bottom.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 7, drawable.getIntrinsicHeight() / 7);
                        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() / 6, drawable.getIntrinsicHeight() / 6, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.draw(canvas);
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                        // From here on, the marker, the model and the position are added together,
                        // so the three lists never differ in length.
                        Marker new_marker = gmap.addMarker(markerOptions);
                        marker_list.add(new_marker);
                        // The same listener is set on each pass; setting it again has no further
                        // effect.
                        gmap.setOnMarkerClickListener(New_Sample_Map_location_activity.this);
                        event_array.add(eventListingModel);
                        marker_pos_list.add(latLng);
                    }
                    // Shows all the parsed cards at once; the layout pass that follows makes the
                    // scroll listener move the map to the first card.
                    event_adapter.notifyDataSetChanged();
                } catch (JSONException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    event_adapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Volley sends the request on the application's shared queue and calls the listeners on
        // the main thread.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Loads all categories sorted by name into category_list and marks each one whose id is a key
     * in mcateg_pref; the list is emptied right away and filled only when the response arrives.
     */
    public void user_category() {
        category_list.clear();
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                "https://api.events.example/index.php/v1/category/search?sortBy=name", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray user_category_array;
                try {
                    user_category_array = response.getJSONArray("data");
                    for (int i = 0; i < user_category_array.length(); i++) {
                        IndustryModel industryModel = new IndustryModel();
                        industryModel.setIndustryID(user_category_array.getJSONObject(i).getString("id"));
                        industryModel.setIndustryName(user_category_array.getJSONObject(i).getString("name"));
                        // Categories not found in the preferences keep the model's default
                        // selection state.
                        if (mcateg_pref.contains(user_category_array.getJSONObject(i).getString("id"))) {
                            industryModel.setSelected(true);
                        }
                        category_list.add(industryModel);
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
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Multiplies kilometres by 0.621371 and returns the decimal as text, so 20 km gives about
     * 12.43.
     */
    private static String kmTomiles(int km) {
        double converter = (double) km * 0.621371;
        return String.valueOf(converter);
    }


    /**
     * Binds the views, creates the lists, the adapter and the location client, and sets the
     * default filter and sort values; onCreate calls it before anything reads these fields.
     */
    public void findviews() {
        user = AppController.getInstance().getUser_2();
        // The location client is bound to this activity, which is passed as its context.
        fusedLocationProviderClient = new FusedLocationProviderClient(this);
        // The map fragment comes from the layout; the map itself is requested only after a
        // location arrives.
        mMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_view_sample_event_list);
        list_layout = findViewById(R.id.map_event_listing);
        filter_viewgroup_layout = findViewById(R.id.Linear_viewGroup_sample_map);
        // The chip container also has this listener, but its id matches no case in onClick, so a
        // tap on the container itself does nothing.
        filter_viewgroup_layout.setOnClickListener(this);
        event_list_rv = findViewById(R.id.recycler_view_sample_event_list);
        horizontal_scrollview = findViewById(R.id.horizontal_scrollview);
        filter_list = new ArrayList<>();
//        The sort card opens the sort by menu.
        sort_menu_card = findViewById(R.id.sort_menu_card);
        sort_menu_card.setOnClickListener(this);
        arrow_image = findViewById(R.id.arrow_down_sample_event_list);
        your_location_snippet = findViewById(R.id.your_location_snippet);
        arrow_image.setOnClickListener(this);
        category_list = new ArrayList<>();
        event_array = new ArrayList<>();
        marker_list = new ArrayList<>();
        marker_pos_list = new ArrayList<>();
        horizontal_scrollview.setVerticalScrollBarEnabled(false);
        horizontal_scrollview.setHorizontalScrollBarEnabled(false);

        // The adapter gets event_array, which api_result fills, together with the handler, whose
        // callback does not handle any message.
        event_adapter = new Sample_Adapter_cardrecycler_view(this, event_array, handler, 0);
        mcateg_pref = getSharedPreferences("defualt preferece", Context.MODE_PRIVATE);
//        The event list is horizontal and snaps one card at a time.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        event_list_rv.setLayoutManager(linearLayoutManager);
        event_list_rv.setAdapter(event_adapter);
        // PagerSnapHelper settles the list on one card after each fling, which gives the scroll
        // listener a fully visible position to use.
        final SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(event_list_rv);
//        Initial filter and sort values.
        filter_distance = kmTomiles(20);
        filter_category = "";
        filter_location = "";
        filter_type = "0";
        startDate = "";
        endDate = "";
        city = "";
        country = "";
        exclude = "";
        // The default sort fragment matches sort_date, so the sort menu opens with "Date" checked.
        sortBy = "&sortBy=date&trendingNew=true";
        sort_date = true;
        // Today's date in year-month-day form with hyphens; it is stored in startDate but not
        // added to the query.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        startDate = sdf.format(Calendar.getInstance().getTime());
        // Both parts are empty at this point, so the location filter starts empty.
        filter_location = city + country;
        // The four models differ only in name, and their order (Type, Category, Distance,
        // Location) gives the chip ids 0 to 3 that onClick switches on.
        Sample_filter_model sample_filter_model = new Sample_filter_model();
        sample_filter_model.setFilter_name("Type");
        sample_filter_model.setDistance(filter_distance);
        sample_filter_model.setCategory_count(filter_category);
        sample_filter_model.setType(filter_type);
        sample_filter_model.setLocation_count(filter_location);
        filter_list.add(sample_filter_model);
        Sample_filter_model sample_filter_model_1 = new Sample_filter_model();
        sample_filter_model_1.setFilter_name("Category");
        sample_filter_model_1.setDistance(filter_distance);
        sample_filter_model_1.setCategory_count(filter_category);
        sample_filter_model_1.setType(filter_type);
        sample_filter_model_1.setLocation_count(filter_location);
        filter_list.add(sample_filter_model_1);
        Sample_filter_model sample_filter_model_2 = new Sample_filter_model();
        sample_filter_model_2.setFilter_name("Distance");
        sample_filter_model_2.setDistance(filter_distance);
        sample_filter_model_2.setCategory_count(filter_category);
        sample_filter_model_2.setType(filter_type);
        sample_filter_model_2.setLocation_count(filter_location);
        filter_list.add(sample_filter_model_2);
        Sample_filter_model sample_filter_model_3 = new Sample_filter_model();
        sample_filter_model_3.setFilter_name("Location");
        sample_filter_model_3.setDistance(filter_distance);
        sample_filter_model_3.setCategory_count(filter_category);
        sample_filter_model_3.setType(filter_type);
        sample_filter_model_3.setLocation_count(filter_location);
        filter_list.add(sample_filter_model_3);
    }

//    Scrolls the event list to the card of the clicked marker.
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only the vertical snap preference is overridden; the list scrolls horizontally, so the
        // horizontal default decides where the card ends up.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_ANY;
            }
        };
        // The z-index set in api_result is the marker's index, so the cast gives the card
        // position; for example, a z-index of 3.0 scrolls to the fourth card.
        smoothScroller.setTargetPosition((int) marker.getZIndex());
        linearLayoutManager.startSmoothScroll(smoothScroller);
        // Returning true consumes the click, so the map does not run its own centring or info
        // window; the card scroll that follows triggers the scroll listener, which does both for
        // this marker.
        return true;
    }
}
