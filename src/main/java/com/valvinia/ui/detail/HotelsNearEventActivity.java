/*
 * Shows hotels for a stay around one event, and lets the user search for another event, re-sort
 * the list, or change nights and guests. Startup is a chain of callbacks through apiCallResult:
 * the country currency is fetched first, then the event detail, and the event detail then issues
 * three hotel requests one after another without waiting. These are delegate deals, recommended
 * hotels, and a paged availability search around the event coordinates. Deal and recommended ids
 * are priced by id, while each paged search result needs a second details request for photos and
 * coordinates. Every source ends in FinalDataList, which merges into hotel_list for adapter_list.
 * The fields startDate, endDate, persons, currency, sortBy, orderBy and offset are shared state
 * that every hotel request reads when its URL is built.
 */
package com.valvinia.ui.detail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.adapter.Event_hotel_list_adapter;
import com.valvinia.adapter.Sample_Adapter_cardrecycler_view;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.HotelListModel;
import com.valvinia.ui.hotel.DialogFragment_sendInmail;
import com.valvinia.ui.hotel.HotelWidget;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.Md5HashCreation;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.StringUtils;
import com.valvinia.utils.network.ConnectionProvider;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements APIServiceCallback so that every request made through APIService returns to
 * apiCallResult, which routes by tag; the spinner listener methods are empty.
 */
public class HotelsNearEventActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, APIServiceCallback {

	Toolbar toolbar;
	RecyclerView recyclerView, calendar_rv, other_rv;
	EditText edit_box_event;
	Sample_Adapter_cardrecycler_view adapter_sample, adapter_other_sample;
	/**
	 * eventId is the event shown now and changes through updateId; tempEventId keeps the id from
	 * the launching intent, and the event card click compares the two. geoCoordinate is the raw
	 * lat,long text from the event detail.
	 */
	String geoCoordinate, eventId, tempEventId;
	ProgressBar progress_bar, bar, list_progress;
	ImageView clear_search, circle_point, image_pixel_view;
	Event_hotel_list_adapter adapter_list;
	TextView event_in_calendar, edit_text, event_name_1, event_type, event_location, date_count, month_text, days_count,
			date_text, total_days, total_person, other_events, days_text;
	ArrayList<EventListingModel> search_events_list, event_data, other_events_list;
	/**
	 * deal_hotel_list and recommend_hotel_list hold the two event-linked sources,
	 * booking_hotel_list accumulates every availability page, combine_list collects each deal and
	 * recommended hotel as a lookup for tags and deal counts, and hotel_list is what the adapter
	 * shows.
	 */
	ArrayList<HotelListModel> recommend_hotel_list, hotel_list, deal_hotel_list, booking_hotel_list, combine_list;
	User user;
	ActionBar mActionBar;
	LinearLayout mapViewButton, activity_layout, search_layout, add_to_calendar_snippet, search_event_card;
	RelativeLayout search_event_layout, layout_search;
	FrameLayout frame_date;
	AppBarLayout appBarLayout;
	/**
	 * Only currency is initialised on this line; startDate and endDate stay null until
	 * updateEventData fills them, and they are the check-in and checkout sent to the availability
	 * service. final_end_date is the checkout derived from the event end and limits the nights
	 * dialog. persons is the room occupancy, one A per guest separated by commas.
	 */
	String startDate, final_end_date, endDate, search_event, persons, up_person, up_day, event_edition, currency = "";
	NestedScrollView nestedScrollView;
	View itemView;
	boolean date_update = false;
	/**
	 * loadData is true while a paged availability request is in flight. onScroll is set once a
	 * page has returned results and cleared when the next page is requested, so only one page
	 * request runs at a time.
	 */
	boolean loadData, onScroll;
	/**
	 * Comma-joined hotel ids of the deal hotels (and, below, of the recommended hotels), kept so
	 * updateCallData can price them again for new dates.
	 */
	StringBuilder dealbuffer;
	StringBuilder recommendbuffer;
	TextView sort_text;
	/**
	 * Event coordinates split from geoCoordinate. ondataload sets two empty strings so an
	 * availability URL can still be built before the event arrives, and updateEventData replaces
	 * them with the split result.
	 */
	String[] latlong;
	LinearLayoutManager linearLayoutManager;
	CardView card_event;
	/**
	 * Extras for the map screen, built in updateEventData; while it is null the map opens without
	 * them.
	 */
	Bundle bundle;
	Calendar calendar;
	/**
	 * Start row of the paged availability request; it moves in steps of 10 and is reset to 0 by
	 * every new search, sort or date change.
	 */
	int offset = 0;

	/**
	 * sortType tracks the checked menu entry, while sortBy and orderBy are the order_by and
	 * order_dir values sent to the availability service.
	 */
	String sortType = "popular", orderBy = "asc", sortBy = "distance";
	FireBaseAnalyticsTracker fTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_hotel_listing_activity);
		findview();
		fTracker = new FireBaseAnalyticsTracker(this);
		try {

			// Any failure while setting up the action bar, such as getSupportActionBar returning
			// null, is swallowed and the screen continues without the styling.
			setSupportActionBar(toolbar);
			mActionBar = getSupportActionBar();
			mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
			mActionBar.setHomeButtonEnabled(true);
			mActionBar.setDisplayHomeAsUpEnabled(true);
			mActionBar.setDisplayShowHomeEnabled(true);
			mActionBar.setTitle("Hotel Deals");
		} catch (Exception e) {

		}
		hotel_list = new ArrayList<>();
		event_data = new ArrayList<>();
		search_events_list = new ArrayList<>();
		other_events_list = new ArrayList<>();
		recommend_hotel_list = new ArrayList<>();
		deal_hotel_list = new ArrayList<>();
		booking_hotel_list = new ArrayList<>();
		combine_list = new ArrayList<>();
		dealbuffer = new StringBuilder();
		recommendbuffer = new StringBuilder();
		search_event = "";
		// Two guests by default, matching the 2 written to total_person when the event loads.
		persons = "A,A";
		event_edition = "";
		user = AppController.getInstance().getUser_2();
		eventId = getIntent().getStringExtra("event_id");
		tempEventId = getIntent().getStringExtra("event_id");
		// event_edition comes only from the optional event_bundle extra and is needed by
		// PixelImageLoad; without it no pixel is loaded.
		if (null != getIntent() && null != getIntent().getBundleExtra("event_bundle")) {
			event_edition = getIntent().getBundleExtra("event_bundle").getString("event_edition");
		}
		calendar_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		other_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		// Both suggestion adapters hold the lists that the search callbacks clear and refill in
		// place, so a notify is all each update needs.
		adapter_sample = new Sample_Adapter_cardrecycler_view(this, search_events_list, null, 0);
		adapter_other_sample = new Sample_Adapter_cardrecycler_view(this, other_events_list, null, 0);
		calendar_rv.setAdapter(adapter_sample);
		other_rv.setAdapter(adapter_other_sample);
		ViewCompat.setNestedScrollingEnabled(nestedScrollView, false);
		linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		// The adapter holds hotel_list, event_data and persons by reference; later changes mutate
		// these lists in place and notify, and a new occupancy is passed through PersonCount.
		adapter_list = new Event_hotel_list_adapter(this, hotel_list, event_data, persons);
		recyclerView.setAdapter(adapter_list);
		edit_box_event.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A single character never starts a search, so the spinner appears only from the
				// second character on.
				if (s.length() > 1) {
					progress_bar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the box cancels the pending search requests and hides the
				// results.
				if (s.length() > 0) {
					clear_search.setVisibility(View.VISIBLE);
					search_event_layout.setVisibility(View.VISIBLE);
				} else {
					clear_search.setVisibility(View.GONE);
					AppController.getInstance().cancelPendingRequests("event_search");
					AppController.getInstance().cancelPendingRequests("other_event_search");
					hidelayout();
				}
				// Both search URLs read search_event, so it must be updated before either request
				// is built.
				search_event = s.toString().trim();
				if (s.length() > 1) {
					progress_bar.setVisibility(View.VISIBLE);
					// Requests still pending under the two search tags are cancelled before new
					// ones are sent for the current text.
					AppController.getInstance().cancelPendingRequests("event_search");
					AppController.getInstance().cancelPendingRequests("other_event_search");
					loadSearchData();
					loadOther_SearchData();

				}
			}
		});
		clear_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text runs the watcher's empty branch, which also cancels both
				// searches.
				edit_box_event.setText("");
				edit_box_event.clearFocus();
				if (!isFinishing()) {
					View view = getCurrentFocus();
					if (view != null) {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						if (imm != null) {
							imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
						}
					}
				}
				hidelayout();
			}
		});

		sort_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fTracker != null) {
					fTracker.TrackAppUserLogs("hotel_list_sort", "event_hotels_sort_button");
				}
				onPopupWindowMenu(sort_text);
			}
		});

		edit_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fTracker != null) {
					fTracker.TrackAppUserLogs("hotel_list_filter", "event_hotels_edit_button");
				}
				final FragmentManager fm = getSupportFragmentManager();
				DialogFragment_sendInmail fragment = new DialogFragment_sendInmail();
				Bundle args = new Bundle();
				// The dialog receives the largest number of nights it may offer, counted from the
				// check-in startDate to the computed checkout.
				int days_num = 0;
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date date = Calendar.getInstance().getTime();
				String date_1 = formatter.format(date);
				String previous_date = startDate;

				String final_future_date_event = final_end_date;
				try {
					// for a future event, rebuild the end date relative to today
					if (formatter.parse(previous_date).compareTo(formatter.parse(date_1)) > 0) {
						days_num = (int) DaysLeft(date_1, final_end_date);
						CalendarDateFunction calendar_date_function = new CalendarDateFunction();
						final CharSequence final_date = calendar_date_function.getDate(days_num);
						final_future_date_event = final_date.toString();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// For an ongoing event startDate is today, so if final_end_date is 3 days later,
				// max_days is 3.
				days_num = (int) DaysLeft(startDate, final_future_date_event);
				args.putString("max_days", "" + days_num);
				args.putString("total_person", total_person.getText().toString());
				args.putString("total_days", total_days.getText().toString());
				fragment.setArguments(args);
				fragment.show(fm, "days_persons_dialog");
			}
		});


		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

				// verticalOffset is negative while collapsing and reaches minus the total scroll
				// range when the bar is fully collapsed, which is when the suggestion panel is
				// hidden.
				if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() && verticalOffset < 0) {
					hidelayout();
				}
			}
		});

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Only downward scrolls (dy > 0) close the search panel.
				if (dy > 0) {
					hidelayout();

				}
			}

			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Paging: the next 10 results are fetched only when the last row is visible and at
				// least 10 hotels are listed. onScroll must also be set, which happens only after
				// the previous page returned results or failed, and no load may be in flight. The
				// step of 10 matches rows=10 in the request.
				int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
				if (null != adapter_list && lastVisiblePosition == adapter_list.getItemCount() - 1 && hotel_list != null && hotel_list.size() >= 10) {

					if (onScroll && !loadData) {
						loadData = true;
						if (ConnectionProvider.isConnectingToInternet(HotelsNearEventActivity.this)) {
							offset += 10;
							list_progress.setVisibility(View.VISIBLE);
							onScroll = false;
							// The method takes coordinates from latlong itself, so the second
							// argument is empty for the paged search.
							BookingHotelAvailabilityAPIMethod("hotel_avail", "");
						} else {
							// With no connection the guard is released at once, and offset and
							// onScroll stay as they were, so the next scroll to the end tries
							// again.
							loadData = false;
						}

					}

				}
				// Every scroll state change, including the end of a fling, also hides the search
				// panel.
				hidelayout();
			}
		});
		add_to_calendar_snippet.setVisibility(View.GONE);
		circle_point.setVisibility(View.GONE);
		// Only the currency request starts here. Its callback calls ondataload on both success and
		// error, which loads the event and then the hotels, so each price request carries the
		// currency when one was found.
		currencyCodeAPI();
		PixelImageLoad();
	}

	public void findview() {
		toolbar = findViewById(R.id.toolbar_event_hotel_list);
		recyclerView = findViewById(R.id.event_hotel_list_recycler_view);
		edit_box_event = findViewById(R.id.hotel_event_search);
		clear_search = findViewById(R.id.clear_search);
		progress_bar = findViewById(R.id.search_progress_bar);
		event_in_calendar = findViewById(R.id.events_in_your_calendar);
		other_events = findViewById(R.id.other_search);
		calendar_rv = findViewById(R.id.calendar_event_rv);
		other_rv = findViewById(R.id.other_event_rv);
		layout_search = findViewById(R.id.search_layout);
		edit_text = findViewById(R.id.edit_text);
		nestedScrollView = findViewById(R.id.nestedscrollview);
		appBarLayout = findViewById(R.id.app_bar_hotel_list);
		itemView = findViewById(R.id.event_unit_view_one);
		days_text = findViewById(R.id.days_text);
		sort_text = findViewById(R.id.sort_text);
		// The event card children are looked up inside itemView, the included card, not in the
		// activity layout.
		add_to_calendar_snippet = itemView.findViewById(R.id.snipat_addtocalender);
		event_type = itemView.findViewById(R.id.event_type);
		event_name_1 = itemView.findViewById(R.id.event_name);
		event_location = itemView.findViewById(R.id.event_place);
		date_count = itemView.findViewById(R.id.date_count);
		date_text = itemView.findViewById(R.id.date_txt);
		month_text = itemView.findViewById(R.id.month_text);
		days_count = itemView.findViewById(R.id.days_count_txt);
		frame_date = itemView.findViewById(R.id.date_background);
		circle_point = itemView.findViewById(R.id.circle_point);
		card_event = itemView.findViewById(R.id.card_click);
		total_days = findViewById(R.id.days_count);
		total_person = findViewById(R.id.person_count);
		activity_layout = findViewById(R.id.hotel_booking_search_l);
		search_layout = findViewById(R.id.search_hotel);
		bar = findViewById(R.id.hotel_list_progress_bar);
		search_event_card = findViewById(R.id.search_event_card);
		list_progress = findViewById(R.id.bar_hotel_list);
		search_event_layout = findViewById(R.id.search_event_hotel_list);
		mapViewButton = findViewById(R.id.map_view_button);
		image_pixel_view = findViewById(R.id.image_pixel_view);
		mapViewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fTracker != null) {
					fTracker.TrackAppUserLogs("event_stay22_map", "event_hotels_headingbar");
				}
				// The map screen receives the bundle built from the event detail, if the event has
				// loaded.
				Intent intent = new Intent(HotelsNearEventActivity.this, HotelWidget.class);
				if (bundle != null) {
					intent.putExtras(bundle);
				}
				startActivity(intent);
			}
		});

		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The card goes back when it still shows the event the screen opened with and the
				// launcher gave no screen_back_flow extra. After updateId switched events, or when
				// that extra is present, it opens the detail screen for the current eventId
				// instead.
				if (tempEventId.equals(eventId) && (getIntent().getExtras() == null || getIntent().getExtras().getString("screen_back_flow") == null)) {
					onBackPressed();
				} else {
					if (fTracker != null) {
						fTracker.TrackOpenLogs("event_hotels_detail_card");
					}
					Intent intent = new Intent(HotelsNearEventActivity.this, EventDetailActivity.class);
					intent.putExtra("id", eventId);
					startActivity(intent);
				}
			}
		});
	}

	int _pageCount = 0;

	public void loadSearchData() {
		// Searches events scoped to the user id. _pageCount is never changed in this class, so
		// only the first page is fetched, and the answer returns under the tag event_search.
		String url = "https://api.events-platform.example/index.php/v1/event/search?type=0&category=&max=" + StringUtils.MAX_RESULT + "&page=" + _pageCount + "&userId=" + user.getUser_id() + "&published=1&include=visitors&q=" + AppController.getInstance().getSpaceReplaced(search_event);
		APIService.callJsonObjectRequest(this, url, null, "event_search", false, false, this);
	}

	/**
	 * Rebuilds the user-scoped suggestions from data.events, keeping only name and id. Any
	 * exception ends processing silently before notifyDataSetChanged. An empty result hides the
	 * calendar header and list, but leaves hiding the spinner to updateOtherSearchData.
	 */
	void updateSearchData(String response) {
		try {

			JSONObject jsonData = new JSONObject(response);
			JSONObject jsonobject = jsonData.getJSONObject("data");
			JSONArray jsonArray = jsonobject.getJSONArray("events");
			search_events_list.clear();

			for (int i = 0; i < jsonArray.length(); i++) {
				EventListingModel m = new EventListingModel();
				m.setEventName(jsonArray.getJSONObject(i).getString("name"));
				m.setEventId(jsonArray.getJSONObject(i).getString("id"));
				search_events_list.add(m);
			}
			if (search_events_list != null && search_events_list.size() > 0) {
				event_in_calendar.setVisibility(View.VISIBLE);
				calendar_rv.setVisibility(View.VISIBLE);
				progress_bar.setVisibility(View.GONE);
				search_event_layout.setVisibility(View.VISIBLE);
			} else {

				event_in_calendar.setVisibility(View.GONE);
				calendar_rv.setVisibility(View.GONE);

			}

			adapter_sample.notifyDataSetChanged();


		} catch (Exception e) {

		}
	}


	public void loadOther_SearchData() {
		// Same search without the user id, answered under other_event_search.
		String url = "https://api.events-platform.example/index.php/v1/event/search?type=0&category=&max=" + StringUtils.MAX_RESULT + "&page=" + _pageCount + "&published=1&include=visitors&q=" + AppController.getInstance().getSpaceReplaced(search_event);
		APIService.callJsonObjectRequest(this, url, null, "other_event_search", false, false, this);
	}

	void updateOtherSearchData(String response) {
		SharedPreferences shared = getSharedPreferences("user_event_detail", MODE_PRIVATE);

		try {


			JSONObject jsonData = new JSONObject(response);
			JSONObject jsonobject = jsonData.getJSONObject("data");

			JSONArray jsonArray = jsonobject.getJSONArray("events");
			other_events_list.clear();

			for (int i = 0; i < jsonArray.length(); i++) {
				EventListingModel m = new EventListingModel();
				m.setEventName(jsonArray.getJSONObject(i).getString("name"));
				m.setEventId(jsonArray.getJSONObject(i).getString("id"));

				// Events whose id is already a key in the user_event_detail preferences are left
				// out, so this list holds only events not stored there.
				if (!shared.contains(m.getEventId())) {

					other_events_list.add(m);
				}
			}
			progress_bar.setVisibility(View.GONE);
			if (other_events_list != null && other_events_list.size() > 0) {
				other_events.setVisibility(View.VISIBLE);
				other_rv.setVisibility(View.VISIBLE);
				search_event_layout.setVisibility(View.VISIBLE);
				other_events.setText("Other Searches");
			} else {
				other_rv.setVisibility(View.GONE);
				other_events.setText("");
			}
			// The no-result text depends on the raw array, not the filtered list, so when every
			// result was filtered out the header is blank instead.
			if (jsonArray.length() == 0) {
				other_events.setVisibility(View.VISIBLE);
				other_events.setText("No Event to Show");
			}
			adapter_other_sample.notifyDataSetChanged();

		} catch (Exception e) {

		}
	}

	/**
	 * Puts the screen in its loading state and requests the event detail. The event list, the
	 * three hotel source lists and hotel_list are cleared and the adapter is notified first, so
	 * the answers merge into empty lists. It runs after the currency step, on Retry, and from
	 * updateId.
	 */
	public void ondataload() {
		latlong = new String[]{"", ""};
		bar.setVisibility(View.VISIBLE);
		activity_layout.setVisibility(View.GONE);
		search_layout.setVisibility(View.GONE);
		appBarLayout.setVisibility(View.GONE);
		search_event_card.setVisibility(View.GONE);
		event_data.clear();
		recommend_hotel_list.clear();
		deal_hotel_list.clear();
		booking_hotel_list.clear();
		hotel_list.clear();
		adapter_list.notifyDataSetChanged();
		String url = getUrl(eventId);
		APIService.callJsonObjectRequest(this, url, null, "event_detail", false, false, this);
	}

	/**
	 * Parses the event detail, fills the event card, derives check-in and checkout, builds the map
	 * bundle and starts the three hotel requests. A missing required field throws JSONException,
	 * which shows the retry message, and the hotel requests then never start.
	 */
	void updateEventData(String response) {
		try {
			EventListingModel m = new EventListingModel();
			event_data.clear();
			JSONObject jsonObject = new JSONObject(response);
			JSONObject jsonObject_data = jsonObject.getJSONObject("data");
			JSONObject jsonObject_basic = jsonObject_data.getJSONObject("basic");
			JSONObject jsonObject_loc = jsonObject_data.getJSONObject("location");
			JSONObject jsonObject_stats = jsonObject_data.getJSONObject("stats");

			m.setEventName(jsonObject_basic.getString("name"));
			m.setEventCity(jsonObject_loc.getString("cityName"));
			m.setEventCountry(jsonObject_loc.getString("countryName"));
			m.setEventId(jsonObject_basic.getString("id"));
			m.setEventeditionId(jsonObject_basic.getString("eventEdition"));
			m.setEventStartDate(jsonObject_basic.getString("startDate"));
			m.setEventEndDate(jsonObject_basic.getString("endDate"));
			m.setEventType(jsonObject_basic.getString("type"));
			m.setEventStatus(jsonObject_basic.getString("status"));

			// userRegistrationId is optional; an empty string stands for no registration.
			if (jsonObject_stats.has("userRegistrationId")) {
				m.setEvent_user_register_id(jsonObject_stats.getString("userRegistrationId"));
			} else {
				m.setEvent_user_register_id("");
			}

			event_data.add(m);

			// event_data was cleared above and has received exactly one entry, so this branch
			// always runs.
			if (event_data != null && event_data.size() == 1) {
				event_name_1.setText(event_data.get(0).getEventName());
				// The location shows city,country when both are non-blank and differ ignoring
				// case; otherwise it shows the country alone, or nothing.
				if (StringChecker.isNotBlank(event_data.get(0).getEventCity()) && StringChecker.isNotBlank(event_data.get(0).getEventCountry()) && !event_data.get(0).getEventCountry().toLowerCase().equals(event_data.get(0).getEventCity().toLowerCase())) {
					event_location.setText(event_data.get(0).getEventCity() + "," + event_data.get(0).getEventCountry());
				} else if (StringChecker.isNotBlank(event_data.get(0).getEventCountry())) {
					event_location.setText(event_data.get(0).getEventCountry());
				} else {
					event_location.setText("");
				}
				event_type.setText(event_data.get(0).getEventType());
				date_count.setText(loadDate(0));
				// Dates are expected as yyyy-MM-dd: characters 5 to 7 are the month and 8 to 10
				// the day.
				month_text.setText(loadmonth(event_data.get(0).getEventStartDate().substring(5, 7)));
				date_text.setText(event_data.get(0).getEventStartDate().substring(8, 10));
				// daysleft is the gap between start and end. A same-day event gives 0 and shows 1
				// Day with no +N badge; a start on the 10th and an end on the 13th shows +3 and 3
				// Days until total_days is recomputed below.
				long daysleft = DaysLeft(event_data.get(0).getEventStartDate(), event_data.get(0).getEventEndDate());
				if (daysleft == 0) {
					total_days.setText("1");
					days_text.setText("Day");
					total_person.setText("2");
					days_count.setText("");
				} else {
					days_count.setText("+" + daysleft);
					total_days.setText("" + daysleft);
					days_text.setText("Days");
					total_person.setText("2");
				}
				Calendar calendar = Calendar.getInstance();
				Date current_date = calendar.getTime();
				SimpleDateFormat currentDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				// daysleft_cutoff counts days from today to the start. Beyond 63 days loadDate
				// shows the year instead of weeks, and this colour step uses the same limit.
				long daysleft_cutoff = DaysLeft("" + currentDateFormat.format(current_date), event_data.get(0).getEventStartDate());

				if (event_data.get(0).getEventStatus().equals("Active")) {
					// date_count was just filled by loadDate, so Ongoing here means the event
					// starts today or has started and not yet ended.
					if (date_count.getText().equals("Ongoing")) {
						frame_date.setBackgroundColor(getResources().getColor(R.color.ongoing));
					} else if (daysleft_cutoff > 63) {
						frame_date.setBackgroundColor(getResources().getColor(R.color.Ten_black));
					} else {
						frame_date.setBackgroundColor(getResources().getColor(R.color.new_ten_times));
					}

				} else if (event_data.get(0).getEventStatus().equals("Cancelled")) {
					frame_date.setBackgroundColor(getResources().getColor(R.color.times_red));
					date_count.setText("Cancelled");
				} else if (event_data.get(0).getEventStatus().equals("Postponed")) {
					date_count.setText("Postponed");
				}
				geoCoordinate = jsonObject_loc.getString("geoCoordinate");

				if (latlong != null && latlong.length > 0) {
					latlong = null;
				}

				// geoCoordinate is expected as "lat,long". The map bundle gets coordinates only
				// when both parts exist; the paged availability request sends an empty longitude
				// then.
				latlong = geoCoordinate.split(",");
				startDate = event_data.get(0).getEventStartDate();
				endDate = event_data.get(0).getEventEndDate();

				try {
					bundle = new Bundle();
					final String venue_name = jsonObject_loc.getString("venueName");
					bundle.putString("vname", venue_name);
					if (latlong.length > 1) {
						bundle.putString("vlat", latlong[0]);
						bundle.putString("vlong", latlong[1]);
					}
					String event_id_here = eventId;
					bundle.putString("event_id", event_id_here);
					// An empty userId is put in the bundle when the user has no id.
					boolean user_id = StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id());
					if (user_id) {
						bundle.putString("userId", AppController.getInstance().getUser_2().getUser_id());
					} else {
						bundle.putString("userId", "");
					}
				} catch (JSONException ex) {
					ex.printStackTrace();
				}

				// If the event starts after today, check-in is the event start and the night count
				// is the gap plus one. Otherwise check-in moves to today and the count runs from
				// today to the end, plus one. For example, an event that started earlier and ends
				// 2 days from today gives startDate today and total_days 3.
				calendar = Calendar.getInstance();
				Date date = calendar.getTime();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				String date_1 = formatter.format(date);
				String old_date = startDate;
				try {
					if (formatter.parse(old_date).compareTo(formatter.parse(date_1)) > 0) {

						startDate = event_data.get(0).getEventStartDate();
						total_days.setText("" + (daysleft + 1));
					} else {

						startDate = date_1;
						daysleft = DaysLeft(date_1, event_data.get(0).getEventEndDate());
						total_days.setText("" + (daysleft + 1));
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}


				// Checkout is placed one day past the last day: getDate receives the days from
				// today to that day plus one. When endDate equals startDate (a same-day event, or
				// an ongoing event ending today), the count is taken from startDate instead.
				if (endDate.equals(startDate)) {
					int days_num = (int) DaysLeft(date_1, startDate);
					CalendarDateFunction calendar_date_function = new CalendarDateFunction();
					final CharSequence final_date = calendar_date_function.getDate(days_num + 1);
					final_end_date = final_date.toString();
					endDate = final_end_date;

				} else {
					int days_num = (int) DaysLeft(date_1, endDate);
					CalendarDateFunction calendar_date_function = new CalendarDateFunction();
					final CharSequence final_date = calendar_date_function.getDate(days_num + 1);
					final_end_date = final_date.toString();
					endDate = final_end_date;

				}

				// The three hotel sources are requested back to back. Whichever answers first is
				// merged into hotel_list first, and FinalDataList decides where each block lands.
				dealHotelOnEvent(eventId);
				recommendHotelOnEvent(eventId);
				BookingHotelAvailabilityAPIMethod("hotel_avail", "");

			}

		} catch (JSONException e) {
			e.printStackTrace();
			eventLoadFailed();
		}
	}

	/**
	 * The event could not be loaded: the progress bar gives way to a message whose Retry loads it
	 * again.
	 */
	void eventLoadFailed() {
		bar.setVisibility(View.GONE);
		Snackbar.make(toolbar, "Something went wrong. Please try again.", Snackbar.LENGTH_INDEFINITE)
				.setAction("Retry", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ondataload();
					}
				})
				.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			// Same action as the map button: it opens the map screen with the event bundle when it
			// exists.
			case R.id.ic_action_reset:
				if (fTracker != null) {
					fTracker.TrackAppUserLogs("event_stay22_map", "event_hotels_headingbar");
				}
				Intent intent = new Intent(HotelsNearEventActivity.this, HotelWidget.class);
				if (bundle != null) {
					intent.putExtras(bundle);
				}
				startActivity(intent);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	String getUrl(String id) {
		return "https://api.events-platform.example/index.php/v1/event/detail?id=" + id + "&user=" + user.getUser_id();
	}

	/**
	 * Hides both suggestion lists and their panel; it is called on app bar collapse, list scrolls,
	 * clear and empty text. It leaves the search spinner as it is.
	 */
	public void hidelayout() {

		event_in_calendar.setVisibility(View.GONE);
		calendar_rv.setVisibility(View.GONE);
		other_events.setVisibility(View.GONE);
		other_rv.setVisibility(View.GONE);
		search_event_layout.setVisibility(View.GONE);
	}

	/**
	 * Switches to another event and reloads everything, paging from the first page again.
	 * tempEventId keeps the id the screen opened with.
	 */
	public void updateId(String id) {
		eventId = id;
		offset = 0;
		hotel_list.clear();
		event_data.clear();
		adapter_list.notifyDataSetChanged();
		ondataload();
	}


	/**
	 * Builds the countdown label from the days between today and the event start. From 1 to 6 days
	 * it reads N Day(s) to go, from 7 to 63 it reads whole weeks, and later starts show the start
	 * year. For example, 20 days gives 20/7 = 2, so 2 Weeks to go. A start today, or a past start
	 * whose end is still ahead, reads Ongoing; otherwise pastdate labels the time since the end.
	 */
	public String loadDate(int position) {
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String date_1 = String.valueOf(formatter.format(date));
		long days = DaysLeft(date_1, event_data.get(position).getEventStartDate());
		if (days > 0) {
			if (days < 7) {
				if (days == 1) {
					return ((int) days) + " " + "Day to go";
				} else {
					return ((int) days) + " " + "Days to go";
				}

			} else if (days >= 7 && days < 64) {
				int daysRound = (int) days / 7;

				if (daysRound == 1) {
					return daysRound + " " + "Week to go";
				} else {
					return daysRound + " " + "Weeks to go";
				}
			} else {
				return event_data.get(position).getEventStartDate().substring(0, 4);
			}

		} else {

			if (days == 0) {
				return "Ongoing";
			} else {
				long days_new = DaysLeft(date_1, event_data.get(position).getEventEndDate());
				if (days_new > 0) {
					return "Ongoing";
				} else {
					return pastdate(days_new, position);
				}
			}


		}


	}

	/**
	 * Mirrors the future labels using the absolute value of a negative day count. For example, -1
	 * gives 1 Day ago, -10 gives 1 Week ago, and 64 or more days back gives the end year. Zero,
	 * which loadDate passes when the event ends today, reads Ongoing.
	 */
	public String pastdate(long days, int position) {
		days = Math.abs(days);
		if (days < 7) {
			if (days == 1) {
				return ((int) days) + " " + "Day ago";
			} else if (days == 0) {
				return "Ongoing";
			} else {
				return ((int) days) + " " + "Days ago";
			}

		} else if (days >= 7 && days < 64) {
			int daysRound = (int) days / 7;
			if (daysRound == 1) {
				return daysRound + " " + "Week ago";
			} else {
				return daysRound + " " + "Weeks ago";
			}
		} else {
			return event_data.get(position).getEventEndDate().substring(0, 4);
		}

	}


	/**
	 * Whole days from startDate to endDate, both given as yyyy-MM-dd. Each is reordered to dd MM
	 * yyyy and parsed at UTC midnight, so the gap is an exact multiple of a day. For example, the
	 * 10th to the 13th gives 3, and an end before the start gives a negative count. An unparsable
	 * part returns 0, but a string without two dashes throws ArrayIndexOutOfBoundsException and a
	 * null argument throws NullPointerException.
	 */
	long DaysLeft(String startDate, String endDate) {
		SimpleDateFormat dates = new SimpleDateFormat("dd MM yyyy");
		dates.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			String[] parts_1 = startDate.split("-");
			String[] parts_2 = endDate.split("-");
			startDate = parts_1[2] + " " + parts_1[1] + " " + parts_1[0];
			String end_date = parts_2[2] + " " + parts_2[1] + " " + parts_2[0];
			Date old_date = dates.parse(startDate);
			Date new_date = dates.parse(end_date);
			long diff = new_date.getTime() - old_date.getTime();
			return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}


	}

	/**
	 * Maps a two-digit month to its English abbreviation; any other text, such as 1 without a
	 * leading zero, gives an empty string.
	 */
	public String loadmonth(String date_month) {
		String event_data = "";
		switch (date_month) {
			case "01":
				event_data = "Jan";
				break;
			case "02":
				event_data = "Feb";
				break;
			case "03":
				event_data = "Mar";
				break;
			case "04":
				event_data = "Apr";
				break;
			case "05":
				event_data = "May";
				break;
			case "06":
				event_data = "Jun";
				break;
			case "07":
				event_data = "Jul";
				break;
			case "08":
				event_data = "Aug";
				break;
			case "09":
				event_data = "Sep";
				break;
			case "10":
				event_data = "Oct";
				break;
			case "11":
				event_data = "Nov";
				break;
			case "12":
				event_data = "Dec";
				break;

		}

		return event_data;
	}


	/**
	 * Applies the dialog's choice of guests and nights. A guest count from 1 to 4 becomes one A
	 * per guest, and any other count leaves persons unchanged. Checkout is recomputed from the
	 * existing check-in: getDate receives the days from today to startDate plus the nights, so a
	 * check-in 5 days ahead with 3 nights passes 8. days must be an integer string, or parseInt
	 * throws NumberFormatException.
	 */
	public void update_days_person(String person, String days) {
		total_person.setText(person);
		total_days.setText(days);
		date_update = true;
		up_day = days;
		up_person = person;
		hotel_list.clear();   //clear data if any update of days and person done.
		adapter_list.notifyDataSetChanged();
		switch (person) {
			case "1":
				persons = "A";
				break;
			case "2":
				persons = "A,A";
				break;
			case "3":
				persons = "A,A,A";
				break;
			case "4":
				persons = "A,A,A,A";
				break;
		}
		int total_days_req = Integer.parseInt(days);
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String date_1 = formatter.format(date);
		String previous_date = startDate;

		int days_num = (int) DaysLeft(date_1, previous_date);

		// The adapter keeps its own occupancy string and must be told about the new one.
		if (adapter_list != null) {
			adapter_list.PersonCount(persons);
		}
		CalendarDateFunction calendar_date_function = new CalendarDateFunction();
		final CharSequence final_date = calendar_date_function.getDate(days_num + total_days_req);
		endDate = final_date.toString();

		updateCallData();
	}

	/**
	 * Re-prices deals and recommendations for the new dates with their saved id lists, skipping
	 * any list that is empty, and restarts the paged search from offset 0. booking_hotel_list is
	 * cleared so that new pages do not mix with ones priced for the old dates.
	 */
	void updateCallData() {
		if (StringChecker.isNotBlank(dealbuffer.toString())) {
			BookingHotelAvailabilityAPIMethod("deals", dealbuffer.toString());
		}
		if (StringChecker.isNotBlank(recommendbuffer.toString())) {
			BookingHotelAvailabilityAPIMethod("recommend", recommendbuffer.toString());
		}
		offset = 0;
		bar.setVisibility(View.VISIBLE);
		booking_hotel_list.clear();
		BookingHotelAvailabilityAPIMethod("hotel_avail", "");
	}

	/**
	 * Great-circle distance by the spherical law of cosines, returned in km as text, as each row
	 * reads it. Degrees of arc times 60 give nautical miles, 1.1515 converts those to statute
	 * miles and 1.609344 those to km. Both coordinates must parse as doubles, or
	 * NumberFormatException is thrown.
	 */
	private String distance(String lat1, String lon1, String lat2, String lon2) {
		double theta, dist;
		double latitude1 = Double.parseDouble(lat1);
		double latitude2 = Double.parseDouble(lat2);
		double longitude1 = Double.parseDouble(lon1);
		double longitude2 = Double.parseDouble(lon2);

		theta = longitude1 - longitude2;
		// Cosine of the central angle between the two points; acos of it gives the angle in
		// radians.
		dist = Math.sin(deg2rad(latitude1)) * Math.sin(deg2rad(latitude2)) + Math.cos(deg2rad(latitude1)) * Math.cos(deg2rad(latitude2)) * Math.cos(deg2rad(theta));
		dist = Math.acos(dist);
		dist = rad2deg(dist);
		dist = dist * 60 * 1.1515 * 1.609344;

		return String.valueOf(dist);
	}

	/**
	 * Prices hotels for the current stay. For deals and recommend it asks for the given
	 * comma-separated hotel ids, ordered by sortBy, with no paging. For any other from value it
	 * searches around latlong, 10 rows from offset, ordered by sortBy and orderBy. Dates,
	 * occupancy and currency are read from the fields when the URL is built. The request tag is
	 * from followed by _hotel_api, and the answer goes to UpdatedInfoMethod with the same from
	 * value.
	 */
	void BookingHotelAvailabilityAPIMethod(final String from, String coordinates) {
		String url = "";
		if (from.equals("recommend") || from.equals("deals")) {
			url = "https://distribution-xml.booking.com/2.3/json/hotelAvailability?checkin=" + startDate + "&checkout=" + endDate + "&room1=" + persons + "&extras=hotel_details&order_by=" + sortBy + "&hotel_ids=" + coordinates + "&currency=" + currency;
		} else {
			url = "https://distribution-xml.booking.com/2.3/json/hotelAvailability?checkin=" + startDate + "&checkout=" + endDate + "&latitude=" + latlong[0] + "&longitude=" + (latlong.length > 1 ? latlong[1] : "") + "&room1=" + persons + "&extras=hotel_details&rows=10&order_by=" + sortBy + "&order_dir=" + orderBy + "&currency=" + currency + "&offset=" + offset;
		}
		Log.d("booking_hotel_avail_url", url);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

				// Any successful answer, from any source, releases the paging guard.
				loadData = false;
				UpdatedInfoMethod(from, response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d("booking_hotel_avail_url", "inside error " + error.getMessage());
				// Only the paged search rolls back on failure. offset returns to the last page
				// that loaded and onScroll is set, so reaching the end again retries the failed
				// page. For example, a failure fetching offset 20 sets offset back to 10, and the
				// next scroll asks for 20 again.
				if (from.equals("hotel_avail")) {
					loadData = false;
					if (offset > 0) {
						offset -= 10;
						onScroll = true;
					}
					bar.setVisibility(View.GONE);
					list_progress.setVisibility(View.GONE);
				}
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				try {
					String auth = "Basic "
							+ Base64.encodeToString("BOOKING_API_USERNAME:BOOKING_API_PASSWORD".getBytes("UTF-8"),
							Base64.NO_WRAP);
					headers.put("Authorization", auth);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return headers;
			}
		};
		AppController.getInstance().addToRequestQueue(jsonObjectRequest, from + "_hotel_api");

	}

	/**
	 * Second step of the paged search: it fetches photos and details for the ids just priced,
	 * under tag hotel_booking_api, and merges them as hotel_info. A failure only hides the paging
	 * spinner, so that page's hotels are not added to the list.
	 */
	void BookingHotelsAPIMethod(String coordinates) {
		String url = "https://distribution-xml.booking.com/2.3/json/hotels?hotel_ids=" + coordinates + "&extras=hotel_photos,hotel_info&language=en";
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				UpdatedInfoMethod("hotel_info", response);
				adapter_list.notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				list_progress.setVisibility(View.GONE);
				Log.d("booking_hotel_avail_url", "inside api error " + error.getMessage());
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				try {
					String auth = "Basic "
							+ Base64.encodeToString("BOOKING_API_USERNAME:BOOKING_API_PASSWORD".getBytes("UTF-8"),
							Base64.NO_WRAP);
					headers.put("Authorization", auth);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return headers;
			}

		};
		AppController.getInstance().addToRequestQueue(jsonObjectRequest, "hotel_booking_api");

	}

	void recommendHotelOnEvent(String event) {
		String url = "https://api.events-platform.example/index.php/v1/hotel/recommend?event=" + event;
		APIService.callJsonObjectRequest(this, url, null, "recommend_hotel", false, false, this);
	}

	/**
	 * The answer is a top-level JSON array. A broken entry is skipped, and the remaining ids are
	 * priced through the availability service.
	 */
	void updateRecommendedHotelData(String response) {
		try {
			JSONArray jsonArray = new JSONArray(response);
			recommendbuffer.setLength(0);
			for (int i = 0; i < jsonArray.length(); i++) {
				// a broken entry is skipped, the rest are still used
				try {
					HotelListModel hotelListModel = new HotelListModel();
					hotelListModel.setHotelId(jsonArray.getJSONObject(i).getString("hotelId"));
					hotelListModel.setHotelName(jsonArray.getJSONObject(i).getString("hotelName"));
					hotelListModel.setHotelAddress(jsonArray.getJSONObject(i).getString("address"));
					hotelListModel.setHotelPicture(jsonArray.getJSONObject(i).getString("photoUrl"));
					hotelListModel.setHotelPrice(jsonArray.getJSONObject(i).getString("minrate"));
					hotelListModel.setHotelUrl(jsonArray.getJSONObject(i).getString("url"));
					if (jsonArray.getJSONObject(i).has("dealsCount")) {
						hotelListModel.setHotel_deal_count(jsonArray.getJSONObject(i).getString("dealsCount"));
					} else {
						hotelListModel.setHotel_deal_count("0");
					}
					// A recommended hotel starts hidden and is shown in the popular order only
					// once the availability answer returns a price for its id.
					hotelListModel.setShowHideFlag(false);
					hotelListModel.setHotel_tag("recommended");

					// The user's currency, when known, takes precedence over the hotel's own
					// currencycode, matching the currency sent in the price requests.
					if (StringChecker.isNotBlank(currency)) {
						hotelListModel.setHotelCurrencyCode(currency);
					} else {
						hotelListModel.setHotelCurrencyCode(jsonArray.getJSONObject(i).getString("currencycode"));
					}
					// A non-blank distance from the answer is used as is; otherwise it is computed
					// from the hotel's coordinates, but only when the event coordinates have two
					// parts.
					if (jsonArray.getJSONObject(i).has("distance") && StringChecker.isNotBlank(jsonArray.getJSONObject(i).getString("distance"))) {
						hotelListModel.setHotel_distance(jsonArray.getJSONObject(i).getString("distance"));
					} else {
						if (geoCoordinate != null) {
							if (latlong != null && latlong.length > 1) {
								hotelListModel.setHotel_distance(distance(jsonArray.getJSONObject(i).getString("latitude"), jsonArray.getJSONObject(i).getString("longitude"), latlong[0], latlong[1]));
							}
						}
					}

					hotelListModel.setGeocordinates(jsonArray.getJSONObject(i).getString("latitude") + "," + jsonArray.getJSONObject(i).getString("longitude"));

					recommend_hotel_list.add(hotelListModel);
					combine_list.add(hotelListModel);
					// Ids are joined without a leading comma: the first id is appended bare and
					// each later one after a comma, giving for example 11,22,33.
					if (StringChecker.isNotBlank(recommendbuffer.toString())) {
						recommendbuffer.append(",");
					}
					recommendbuffer.append(hotelListModel.getHotelId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// The request is sent even when no entry parsed, with an empty id list.
			BookingHotelAvailabilityAPIMethod("recommend", recommendbuffer.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void dealHotelOnEvent(String event) {
		String url = "https://api.events-platform.example/index.php/v1/booking/listing?event=" + event + "&max=10&include=hotels";
		APIService.callJsonObjectRequest(this, url, null, "deal_hotel", false, false, this);
	}

	/**
	 * Unlike recommendations, one malformed deal entry ends the whole loop, and the price request
	 * for the deals is then not sent.
	 */
	void updateDealHotelOnEventData(String response) {
		try {
			dealbuffer.setLength(0);
			JSONObject jsonObject_data = new JSONObject(response).getJSONObject("data");
			JSONArray jsonArray = jsonObject_data.getJSONArray("hotels");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonLocation = jsonArray.getJSONObject(i).getJSONObject("location");
				HotelListModel hotelListModel = new HotelListModel();
				hotelListModel.setHotelUrl(jsonArray.getJSONObject(i).getString("url"));
				hotelListModel.setHotelId(jsonArray.getJSONObject(i).getString("id"));
				hotelListModel.setHotelName(jsonArray.getJSONObject(i).getString("name"));
				hotelListModel.setHotel_deal_count(jsonArray.getJSONObject(i).getString("dealsCount"));
				hotelListModel.setHotelPicture(jsonArray.getJSONObject(i).getString("photoUrl"));
				hotelListModel.setHotel_distance(jsonArray.getJSONObject(i).getString("distance"));
				// Deal hotels are flagged shown before any price arrives, so they are listed
				// whether or not the availability answer prices them.
				hotelListModel.setShowHideFlag(true);
				hotelListModel.setHotel_tag("Popular Among Delegates");
				if (StringChecker.isNotBlank(currency)) {
					hotelListModel.setHotelCurrencyCode(currency);
				}
				hotelListModel.setHotelAddress(jsonLocation.getString("cityName") + "," + jsonLocation.getString("countryName"));

				deal_hotel_list.add(hotelListModel);

				combine_list.add(hotelListModel);

				if (StringChecker.isNotBlank(dealbuffer.toString())) {
					dealbuffer.append(",");
				}
				dealbuffer.append(hotelListModel.getHotelId());

			}

			BookingHotelAvailabilityAPIMethod("deals", dealbuffer.toString());

		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	void currencyCodeAPI() {
		// Looks up the user's country by its id; updateCurrencyData reads the currency from the
		// answer.
		String url = "https://api.events-platform.example/index.php/autosuggest?for=country&iso=" + user.getCountryID();
		APIService.callJsonObjectRequest(this, url, null, "currency", true, false, this);
	}

	/**
	 * The first array element with a currency key sets the currency and stops the loop; elements
	 * before it without the key leave the currency empty. A malformed response also leaves it
	 * empty. ondataload runs in every case, so the event always loads after this step.
	 */
	void updateCurrencyData(String response) {
		try {
			JSONArray jsonArray = new JSONArray(response);
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					if (jsonArray.getJSONObject(i).has("currency")) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						currency = jsonObject.getString("currency");
						break;
					} else {
						currency = "";
					}
				} catch (JSONException jx) {
					jx.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ondataload();
	}

	/**
	 * Applies an availability or details answer to the list that its from value names, then passes
	 * that list to FinalDataList. The paged search is the exception: it first needs the details
	 * request.
	 */
	void UpdatedInfoMethod(String from, JSONObject response) {
		switch (from) {
			case "hotel_avail":
				try {
					StringBuilder hotelIdBuffer = new StringBuilder();
					JSONArray jsonArray = response.getJSONArray("result");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						HotelListModel hotelListModel = new HotelListModel();
						hotelListModel.setShowHideFlag(true);
						hotelListModel.setHotelPrice(jsonObject.getString("price"));
						if (StringChecker.isNotBlank(currency)) {
							hotelListModel.setHotelCurrencyCode(currency);
						} else {
							hotelListModel.setHotelCurrencyCode(jsonObject.getString("hotel_currency_code"));
						}
						hotelListModel.setHotelAddress(jsonObject.getString("address"));
						hotelListModel.setHotelId(jsonObject.getString("hotel_id"));
						hotelListModel.setHotelName(jsonObject.getString("hotel_name"));
						hotelListModel.setHotel_tag("");
						booking_hotel_list.add(hotelListModel);
						if (StringChecker.isNotBlank(hotelIdBuffer.toString())) {
							hotelIdBuffer.append(",");
						}
						hotelIdBuffer.append(hotelListModel.getHotelId());
					}
					// onScroll is set only for a non-empty page, so an empty page stops paging
					// until a later search returns results.
					if (jsonArray.length() > 0)
						onScroll = true;
					// Only this page's ids are sent for details; an empty page sends an empty
					// list.
					BookingHotelsAPIMethod(hotelIdBuffer.toString());
				} catch (JSONException e) {
					e.printStackTrace();
					Log.d("booking_hotel_avail_url", " recommend -- avail " + e.getMessage());
				}
				break;
			case "hotel_info":
				// booking_hotel_list holds every page so far, so hotels from earlier pages are
				// matched again and FinalDataList skips the ones already listed.
				if (null != booking_hotel_list) {
					for (int i = 0; i < booking_hotel_list.size(); i++) {
						HotelListModel hotelListModel = booking_hotel_list.get(i);
						try {
							JSONArray jsonArray = response.getJSONArray("result");
							for (int j = 0; j < jsonArray.length(); j++) {
								JSONObject jsonObject = jsonArray.getJSONObject(j);
								if (jsonObject.getString("hotel_id").equals(booking_hotel_list.get(i).getHotelId())) {
									JSONObject temp = jsonObject.getJSONObject("hotel_data");
									JSONObject locationObj = temp.getJSONObject("location");
									JSONArray photoArray = temp.getJSONArray("hotel_photos");

									if (latlong != null && latlong.length > 1) {
										hotelListModel.setHotel_distance(distance(locationObj.getString("latitude"), locationObj.getString("longitude"), latlong[0], latlong[1]));
										hotelListModel.setGeocordinates(locationObj.getString("latitude") + "," + locationObj.getString("longitude"));
									}
									// An empty hotel_photos array throws here. The catch leaves
									// that hotel without a picture or url, but the hotel is still
									// passed on.
									hotelListModel.setHotelPicture(photoArray.getJSONObject(0).getString("url_original"));
									hotelListModel.setHotelUrl(temp.getString("url"));
									hotelListModel.setShowHideFlag(true);
									hotelListModel.setHotelId(jsonObject.getString("hotel_id"));
									break;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Log.d("booking_hotel_avail_url", " recommend -- info " + e.getMessage());
						}
					}
					FinalDataList("hotel_info", booking_hotel_list);
				}
				break;
			case "recommend":
				if (null != recommend_hotel_list) {
					for (int i = 0; i < recommend_hotel_list.size(); i++) {
						HotelListModel hotelListModel = recommend_hotel_list.get(i);
						// Shown again only if this answer offers it.
						hotelListModel.setShowHideFlag(false);
						try {
							JSONArray jsonArray = response.getJSONArray("result");
							for (int j = 0; j < jsonArray.length(); j++) {
								JSONObject jsonObject = jsonArray.getJSONObject(j);
								if (jsonObject.getString("hotel_id").equals(recommend_hotel_list.get(i).getHotelId())) {
									hotelListModel.setShowHideFlag(true);
									hotelListModel.setHotelPrice(jsonObject.getString("price"));
									// A currency already set on the model, from the user currency
									// or the recommendation answer, is kept; the service's code
									// fills it only when it is blank.
									if (StringChecker.isBlank(hotelListModel.getHotelCurrencyCode())) {
										hotelListModel.setHotelCurrencyCode(jsonObject.getString("hotel_currency_code"));
									}
									hotelListModel.setHotelAddress(jsonObject.getString("address"));
									hotelListModel.setHotelId(jsonObject.getString("hotel_id"));
									break;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Log.d("booking_hotel_avail_url", " recommend -- error " + e.getMessage());
						}
					}
					FinalDataList("recommend", recommend_hotel_list);
				}
				break;
			case "deals":
				if (null != deal_hotel_list) {
					for (int i = 0; i < deal_hotel_list.size(); i++) {
						// The shown flag is not reset here, so deals stay shown whether or not
						// this answer prices them.
						HotelListModel dealhotelListModel = deal_hotel_list.get(i);
						try {
							JSONArray jsonArray = response.getJSONArray("result");

							for (int j = 0; j < jsonArray.length(); j++) {
								JSONObject jsonObject = jsonArray.getJSONObject(j);
								if (jsonObject.getString("hotel_id").equals(deal_hotel_list.get(i).getHotelId())) {
									dealhotelListModel.setShowHideFlag(true);
									dealhotelListModel.setHotelPrice(jsonObject.getString("price"));
									if (StringChecker.isBlank(dealhotelListModel.getHotelCurrencyCode())) {
										dealhotelListModel.setHotelCurrencyCode(jsonObject.getString("hotel_currency_code"));
									}
									dealhotelListModel.setHotelAddress(jsonObject.getString("address"));
									dealhotelListModel.setHotelId(jsonObject.getString("hotel_id"));

									break;
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
							Log.d("booking_hotel_avail_url", " deals -- error " + e.getMessage());
						}
					}
					FinalDataList("deals", deal_hotel_list);
				}
				break;

		}
	}

	/**
	 * Merges one source list into hotel_list at a position that depends on the source. Deals go to
	 * the top, recommendations go right after the deals, and availability results go at the end.
	 * Each list is walked backwards and every entry is inserted at the same index, so each block
	 * keeps its own order. For example, deals [D1,D2] at 0 give [D1,D2]; recommendations [R1,R2]
	 * at 2 then give [D1,D2,R1,R2]. A hotel whose id is already in hotel_list is never added
	 * twice. The searched dates are written into event_data only while the event is loaded.
	 */
	synchronized void FinalDataList(String from, ArrayList<HotelListModel> listData) {
		// position at which new entries are inserted into hotel_list
		int currentSize = 0;
		switch (from) {
			case "deals":
				break;
			case "recommend":
				// Recommendations go after the deals only when every deal is already listed.
				// Otherwise they go to the top, and deals that arrive later are inserted above
				// them.
				if (deal_hotel_list.size() > 0 && hotel_list.containsAll(deal_hotel_list)) {
					currentSize = deal_hotel_list.size();
				}
				break;
			case "hotel_info":
				// When hotel_list is empty the size is 0 whichever way the condition goes, so
				// currentSize always equals hotel_list.size() and availability results go after
				// what is already listed.
				if (deal_hotel_list.size() > 0 || hotel_list.size() > 0 || recommend_hotel_list.size() > 0) {
					currentSize = hotel_list.size();
				}
				break;
		}

		for (int listIndex = listData.size() - 1; listIndex >= 0; listIndex--) {
			HotelListModel query = listData.get(listIndex);
			boolean flag = false;
			// hotel_list grows as entries are inserted, so duplicate ids inside listData are also
			// caught by this scan.
			for (int j = 0; j < hotel_list.size(); j++) {
				HotelListModel query2 = hotel_list.get(j);
				if (query.getHotelId().equals(query2.getHotelId())) {
					flag = true;
					break;
				}
			}
			// When sorted by distance or price, availability results take their tag and deal count
			// from combine_list and are listed regardless of the shown flag. Under popular, and
			// for deals and recommendations, only flagged entries are listed.
			if (!sortType.equals("popular") && from.equals("hotel_info")) {
				for (int j = 0; j < combine_list.size(); j++) {
					HotelListModel query2 = combine_list.get(j);
					if (query.getHotelId().equals(query2.getHotelId())) {
						query.setHotel_tag(query2.getHotel_tag());
						query.setHotel_deal_count(query2.getHotel_deal_count());
						break;
					}
				}
				if (!flag) {
					hotel_list.add(currentSize, query);
				}
			} else if (!flag && query.isShowHideFlag()) {
				hotel_list.add(currentSize, query);
			}
		}
		bar.setVisibility(View.GONE);
		activity_layout.setVisibility(View.VISIBLE);
		search_layout.setVisibility(View.VISIBLE);
		appBarLayout.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.VISIBLE);
		search_event_card.setVisibility(View.VISIBLE);
		// The adapter reads the searched dates from event_data, so the first entry gets the
		// current check-in and checkout.
		if (!event_data.isEmpty()) {
			event_data.get(0).setEventStartDate(startDate);
			event_data.get(0).setEventEndDate(endDate);
		}
		list_progress.setVisibility(View.GONE);
		adapter_list.notifyDataSetChanged();
	}

	/**
	 * Clears the list and fetches again from offset 0. For popular, the stored deals and
	 * recommendations are merged back first without new requests, and the search is ordered by
	 * distance. For distance and price, only availability results are listed.
	 */
	public void sortByMethod(final String type) {
		hotel_list.clear();
		booking_hotel_list.clear();
		adapter_list.notifyDataSetChanged();
		switch (type) {
			case "popular":
				if (deal_hotel_list != null && !deal_hotel_list.isEmpty()) {
					FinalDataList("deals", deal_hotel_list);
				}
				if (recommend_hotel_list != null && !recommend_hotel_list.isEmpty()) {
					FinalDataList("recommend", recommend_hotel_list);
				}
				sortBy = "distance";
				break;
			case "distance":
				sortBy = "distance";
				break;
			case "price":
				sortBy = "price";
				break;
		}

		bar.setVisibility(View.VISIBLE);
		offset = 0;
		BookingHotelAvailabilityAPIMethod("hotel_avail", "");
	}

	/**
	 * Shows the sort menu with the current sortType checked. Each entry sets orderBy before
	 * calling sortByMethod, because the new request reads it: price_low and price_high both pass
	 * price and differ only in asc and desc.
	 */
	public void onPopupWindowMenu(View view) {
		PopupMenu popup = new PopupMenu(this, view);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.hotel_sorting_option, popup.getMenu());
		switch (sortType) {
			case "popular":
				popup.getMenu().findItem(R.id.popular).setChecked(true);
				break;
			case "distance":
				popup.getMenu().findItem(R.id.distance).setChecked(true);
				break;
			case "price_low":
				popup.getMenu().findItem(R.id.price_low).setChecked(true);
				break;
			case "price_high":
				popup.getMenu().findItem(R.id.price_high).setChecked(true);
				break;
		}
		//registering popup with OnMenuItemClickListener
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
					case R.id.popular:
						orderBy = "asc";
						sortType = "popular";
						sortByMethod("popular");
						return true;
					case R.id.distance:
						orderBy = "asc";
						sortType = "distance";
						sortByMethod("distance");
						return true;
					case R.id.price_low:
						orderBy = "asc";
						sortType = "price_low";
						sortByMethod("price");
						return true;
					case R.id.price_high:
						orderBy = "desc";
						sortType = "price_high";
						sortByMethod("price");
						return true;
					default:
						return false;
				}
			}
		});
		popup.show();
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes this screen first. When it was opened from a notification,
		// the event detail for the current eventId is started afterwards with a deep_link flow.
		if (null != getIntent() && null != getIntent().getExtras() && StringChecker.isNotBlank(eventId) && StringChecker.isNotBlank(getIntent().getExtras().getString("screen_flow")) && getIntent().getExtras().getString("screen_flow").equals("notification_open")) {
			Intent intent = new Intent(HotelsNearEventActivity.this, EventDetailActivity.class);
			intent.putExtra("screen_flow", "deep_link");
			intent.putExtra("id", eventId);
			startActivity(intent);
		}
		overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (fTracker != null) {
			fTracker.TrackFireBaseScreenName("event_hotels", "event_details");
			fTracker.TrackFireBaseUserProperties("explorer", "deals");
		}

	}

	void PixelImageLoad() {
		if (null != user && null != user.getUser_id() && StringChecker.isNotBlank(event_edition)) {
			// Loads a page-view pixel through Glide into image_pixel_view, only when the user has
			// an id and the event edition came with the intent. The key appended after k= is
			// Md5HashCreation.md5 of the URL up to that point, and nothing loads if the key is
			// blank.
			String url = "https://pixel.events-platform.example/1.png?c=app&s=eventdetail-hotels&p=pageview&e=" + event_edition + "&u=" + user.getUser_id() + "&k=";
			String key = Md5HashCreation.md5(url);
			if (StringChecker.isNotBlank(key)) {
				url = url + key;

				GlideApp.with(AppController.getInstance()).load(url).into(image_pixel_view);
			}
		}


	}

	@Override
	public void apiCallResult(String result, String tag, String response) {
		if (result.equals("success")) {
			switch (tag) {
				case "event_search":
					updateSearchData(response);
					break;
				case "other_event_search":
					updateOtherSearchData(response);
					break;
				case "event_detail":
					updateEventData(response);
					break;
				case "currency":
					updateCurrencyData(response);
					break;
				case "deal_hotel":
					updateDealHotelOnEventData(response);
					break;
				case "recommend_hotel":
					updateRecommendedHotelData(response);
					break;
			}
		} else if (result.equals("error")) {
			switch (tag) {

				case "currency":
					ondataload();
					break;
				case "event_detail":
					eventLoadFailed();
					break;


			}
		}
	}

	private double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}

	private double rad2deg(double rad) {
		return (rad * 180.0 / Math.PI);
	}

}
