/*
 * Runs the advanced event search screen as a fragment: it shows recent searches read from shared
 * preferences, a category grid, a row of popular cities and fixed day shortcuts, and each tap
 * opens DeepLinkEventlisting with extras built from that choice. Network replies come back through
 * apiCallResult, which routes them by the key given to APIService.callJsonObjectRequest. Location
 * flows from saved "nearmefilter" coordinates or from GoogleLocationApiTracker into
 * LocationCallback, then call_update_loc, then getAddress, which fills the location label and the
 * country filter. mlat and mlong are shared state, read by the location label's click handler and
 * copied into Days_select_adapter.
 */
package com.valvinia.ui.events;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvinia.R;
import com.valvinia.adapter.Advance_search_adapter;
import com.valvinia.adapter.PredictiveRecyclerAdapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.filters.FilterLocationRecyclerView;
import com.valvinia.model.ConnectionCityFilterModel;
import com.valvinia.model.InterestIndustryUserModel;
import com.valvinia.model.PredEvent;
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
 * One instance serves as the location tracker's listener, the click listener for the country,
 * worldwide and change-location views, and the callback for every API request made here.
 */
public class AdvanceSearchActivity extends Fragment implements LocationApiTracker,
		View.OnClickListener,
		APIServiceCallback {
	View view;
	User user;

	LinearLayout ll_pred_view;
	RecyclerView predictive_event_list;
	PredictiveRecyclerAdapter predictiveEeventAdap;
	ArrayList<PredEvent> recentSearchedList;
	SharedPreferences mDefaultprefs;
	TextView change_location_text;
	RecyclerView popular_days_rv;

	Days_select_adapter date_adapter;

	TextView countryFilterTxt;
	/**
	 * Country code for the country filter card, set by getAddress from the geocoder or by
	 * updateIpCountryData from the IP lookup; it stays an empty string until one of them succeeds.
	 */
	String countryId = "";
	ProgressBar progressBar;
	RecyclerView location_seach_rv;
	RecyclerView category_search_rv;
	TextView location_text;
	ImageView image_loc;
	Advance_search_adapter advance_search_adapter;
	ArrayList<InterestIndustryUserModel> arrayList;
	FilterLocationRecyclerView cityAdapter;
	ArrayList<ConnectionCityFilterModel> cityArrayList;
	Bundle bundle;
	ArrayList<String> days_list;
	/**
	 * Width of the category grid, known only after its first layout pass and then handed to
	 * Advance_search_adapter.
	 */
	int width = 0;

	GoogleLocationApiTracker mGoogleLoc;
	LocationManager mLocationManager;
	Location mCurrentLocation;
	CardView countryFilter, worldwideFilter;

	/**
	 * Coordinates as text, null until saved preferences or a location fix set them;
	 * call_update_loc sets both to empty strings when a fix arrives without a latitude.
	 */
	String mlat;
	String mlong;

	/**
	 * This is an instance method, so it is called on an existing fragment; it returns a new
	 * fragment carrying the given bundle as its arguments.
	 */
	public AdvanceSearchActivity newInstance(Bundle bundle) {
		AdvanceSearchActivity advanceSearchActivity = new AdvanceSearchActivity();
		advanceSearchActivity.setArguments(bundle);
		return advanceSearchActivity;
	}

	Location location;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_advance_search, container, false);
		location_seach_rv = view.findViewById(R.id.popular_location_rv);
		category_search_rv = view.findViewById(R.id.category_rv);
		location_text = view.findViewById(R.id.location_text);
		image_loc = view.findViewById(R.id.image_loc);
		countryFilter = view.findViewById(R.id.country_filter);
		countryFilterTxt = view.findViewById(R.id.country_filter_text);
		worldwideFilter = view.findViewById(R.id.worldwide_filter);
		user = AppController.getInstance().getUser_2();
		progressBar = view.findViewById(R.id.location_progress);

		ll_pred_view = view.findViewById(R.id.ll_pred_view);
		predictive_event_list = view.findViewById(R.id.predictive_event_list);
		change_location_text = view.findViewById(R.id.change_location_text);
		popular_days_rv = view.findViewById(R.id.popular_days_rv);

		//recent searched event init
		recentSearchedList = new ArrayList<>();
		// The adapter is bound to recentSearchedList itself, so loadRecentSearchEvent can add
		// entries to that same list and only needs to notify.
		predictiveEeventAdap = new PredictiveRecyclerAdapter(getActivity(), recentSearchedList);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		predictive_event_list.setLayoutManager(linearLayoutManager);
		predictive_event_list.setAdapter(predictiveEeventAdap);

		arrayList = new ArrayList<>();
		cityArrayList = new ArrayList<>();
		bundle = new Bundle();

		// The order of this list is read by Days_select_adapter: position 0 becomes the online
		// listing, and every other position is sent as its own number, so "Today" sends 1,
		// "Tomorrow" 2 and "This week" 3.
		days_list = new ArrayList<>();
		days_list.clear();
		days_list.add("Online");
		days_list.add("Today");
		days_list.add("Tomorrow");
		days_list.add("This week");

		// mlat and mlong are still null at this point; onViewCreated and call_update_loc write the
		// real values into the adapter later.
		date_adapter = new Days_select_adapter(getContext(), days_list, mlat, mlong);
		// The adapter holds cityArrayList, which updateLocationData appends to as city replies
		// arrive.
		cityAdapter = new FilterLocationRecyclerView(getActivity(), cityArrayList,
				cityArrayList, 10);
		// loadRecentSearchList reads mDefaultprefs, so this assignment must come before
		// loadRecentSearchEvent below.
		if (getActivity() != null)
			mDefaultprefs = getActivity().getSharedPreferences("defualt preferece", Context.MODE_PRIVATE);

		// This first category request can finish before the grid adapter exists;
		// updateCategoryData still fills arrayList and skips the notify while
		// advance_search_adapter is null.
		loadRecentSearchEvent();
		call_interest_data();
		// With a user country, up to 4 cities of that country are requested first, and their reply
		// triggers a worldwide request for 6 more; without one, 10 worldwide cities are requested
		// and nothing follows, because the reply key carries an empty country code.
		if (user != null && StringChecker.isNotBlank(user.getCountryID())) {
			call_location_data(user.getCountryID(), "4");
		} else {
			call_location_data("", "10");
		}

		category_search_rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		location_seach_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		location_seach_rv.setAdapter(cityAdapter);

		popular_days_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		popular_days_rv.setAdapter(date_adapter);

		countryFilter.setOnClickListener(this);
		worldwideFilter.setOnClickListener(this);
		change_location_text.setOnClickListener(this);
		// The grid width is only measurable after layout, so the adapter is created here rather
		// than above.
		category_search_rv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Only the first layout is needed to measure the grid width
				category_search_rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				width = category_search_rv.getMeasuredWidth();
				advance_search_adapter = new Advance_search_adapter(getActivity(), arrayList, width);
				category_search_rv.setAdapter(advance_search_adapter);
				// Requested again so the new adapter is filled; updateCategoryData clears
				// arrayList first, so a second reply replaces the list instead of doubling it.
				call_interest_data();
			}
		});

		return view;
	}

	/**
	 * Appends the stored searches and shows the recent-search panel only when at least one entry
	 * exists; with none, the panel keeps the visibility it has in the layout.
	 */
	private void loadRecentSearchEvent() {
		recentSearchedList.addAll(loadRecentSearchList());
		if (recentSearchedList != null && !recentSearchedList.isEmpty()) {
			predictiveEeventAdap.notifyDataSetChanged();
			if (ll_pred_view.getVisibility() == View.GONE) {
				ll_pred_view.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The list is stored as Gson JSON under "recent searched event"; when the key is missing, an
	 * empty list is returned.
	 */
	private ArrayList<PredEvent> loadRecentSearchList() {
		String json = mDefaultprefs.getString("recent searched event", null);
		if (json != null) {
			Type type = new TypeToken<ArrayList<PredEvent>>() {
			}.getType();
			return new Gson().fromJson(json, type);
		} else {
			return new ArrayList<>();
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SharedPreferences sp;
		sp = getActivity().getSharedPreferences("nearmefilter", Context.MODE_PRIVATE);

		// Coordinates saved under "nearmefilter" are shown and used at once, before any fresh fix.
		// Both must be non-blank, because each is passed to Double.parseDouble, which throws on
		// blank text.
		if (StringChecker.isNotBlank(sp.getString("mLat", "")) && StringChecker.isNotBlank(sp.getString("mLong", ""))) {
			// A saved location is shown at once, so the spinner is hidden without waiting for a
			// fresh fix.
			progressBar.setVisibility(View.GONE);
			mlat = sp.getString("mLat", "");
			mlong = sp.getString("mLong", "");
			date_adapter.lat = mlat;
			date_adapter.lng = mlong;
			// Reverse-geocodes the saved point to fill the location label and the country filter.
			getAddress(Double.parseDouble(sp.getString("mLat", "")), Double.parseDouble(sp.getString("mLong", "")));
		}

		image_loc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The spinner is shown and a fix requested only when askForPermission returns
				// true; request code 121 is the one onRequestPermissionsResult checks before it
				// calls update_location(true).
				if (getActivity() != null && new AskRuntimePermission(getActivity()).askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 121)) {
					location_text.setVisibility(View.INVISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					update_location(true);
				}
			}
		});

		location_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "Get Location" is the placeholder call_update_loc sets when no latitude came
				// back, so a tap on it retries the fix; any other text opens events around mlat
				// and mlong.
				if (location_text.getText().equals("Get Location")) {
					location_text.setVisibility(View.INVISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					update_location(true);
				} else {
					Intent intent = new Intent(getActivity(), DeepLinkEventlisting.class);
					if (StringChecker.isNotBlank(location_text.getText().toString())) {
						intent.putExtra("title_name", "Events around " + location_text.getText().toString());
					} else {
						intent.putExtra("title_name", "Around Me");
					}
					// Sent as "lat,lng", for example "48.8566,2.3522".
					intent.putExtra("geo_location", (mlat + "," + mlong));
					intent.putExtra("event_type", "0");
					startActivity(intent);
				}
			}
		});

		// basic location set up
		update_location(false);
	}

	/**
	 * Asks the Geocoder for one address. If locality and country are both present and differ
	 * ignoring case, the label reads "Paris, France"; if they match, as with "Singapore" and
	 * "Singapore", only the locality is shown. A country code sets the country filter; without
	 * one, or with no address, the IP lookup is used instead. On IOException the label and filter
	 * are left unchanged.
	 */
	public void getAddress(double lat, double lng) {

		Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());

		String locality;
		String country;
		String countryNameiso;

		try {
			List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
			if (addresses != null && addresses.size() > 0) {
				locality = addresses.get(0).getLocality();
				country = addresses.get(0).getCountryName();
				countryNameiso = addresses.get(0).getCountryCode();
				if (StringChecker.isNotBlank(locality) && StringChecker.isNotBlank(country)
						&& !locality.toLowerCase().equals(country.toLowerCase())) {
					location_text.setText(locality + ", " + country);
				} else if (StringChecker.isNotBlank(locality)) {
					location_text.setText(locality);
				} else if (StringChecker.isNotBlank(country)) {
					location_text.setText(country);
				} else {
					location_text.setText("Location Unknown");
				}

				if (StringChecker.isNotBlank(countryNameiso)) {
					countryFilterTxt.setText(country);
					countryId = countryNameiso;
				} else {
					CountryForFirstTime();
				}
			} else {
				location_text.setText("Location Unknown");
				CountryForFirstTime();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the server for a country based on the device's IP; the reply comes back under the
	 * "ip_country" key in apiCallResult.
	 */
	void CountryForFirstTime() {
		APIService.callJsonObjectRequest(getActivity(),
				"https://api.eventsite.example/index.php/v2/getLocation",
				null,
				"ip_country", true, false, this);
	}

	/**
	 * Expects a body shaped like {"country":{"text":...,"id":...}}. If either value is blank or
	 * missing, the country card is hidden. Without a "country" key nothing changes, and a body
	 * that is not JSON is only logged.
	 */
	void updateIpCountryData(String response) {
		try {
			JSONObject object = new JSONObject(response);
			if (object.has("country")) {
				try {
					JSONObject countryObj = object.getJSONObject("country");
					String countryName = countryObj.getString("text");
					String countryCode = countryObj.getString("id");
					if (StringChecker.isNotBlank(countryName) && StringChecker.isNotBlank(countryCode)) {
						countryFilterTxt.setText(countryName);
						countryId = countryCode;
					} else {
						countryId = "";
						countryFilter.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					countryFilter.setVisibility(View.GONE);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only request code 121 is handled; once the location permission is granted, the fix is
	 * requested again with askFlag true.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 121:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					update_location(true);
				}
		}
	}

	/**
	 * Each call builds a new tracker, and requestloc runs only when askForPermission returns true;
	 * the tracker reports back through LocationCallback.
	 */
	public void update_location(boolean askFlag) {
		mGoogleLoc = new GoogleLocationApiTracker(getActivity(), this);
		if (new AskRuntimePermission(getActivity()).askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 121)) {
			if (mGoogleLoc != null) {
				mGoogleLoc.requestloc(askFlag);
			}
		}
	}

	/**
	 * The category URL names no user, so the same address serves a signed-out user.
	 */
	String getUserInterestUrl() {
		return "https://api.eventsite.example/index.php/v1/category/search?isGroup=1&sortBy=name";
	}

	/**
	 * The reply is routed by the "category" key to updateCategoryData.
	 */
	public void call_interest_data() {
		String json;
		json = getUserInterestUrl();
		APIService.callJsonObjectRequest(getActivity(), json,
				null,
				"category", true, false, this);
	}

	/**
	 * Each item in "data" gives an id, a name and a logo URL built from the id. If a JSONException
	 * is thrown partway through, arrayList keeps the items read so far and the adapter is not
	 * notified.
	 */
	void updateCategoryData(String response) {
		try {
			arrayList.clear();
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.getJSONArray("data");

			for (int i = 0; i < jsonArray.length(); i++) {
				InterestIndustryUserModel userModel = new InterestIndustryUserModel();
				userModel.setIndustryId(jsonArray.getJSONObject(i).getString("id"));
				userModel.setIndustryName(jsonArray.getJSONObject(i).getString("name"));
				userModel.setIndustry_logo(get_image_url(jsonArray.getJSONObject(i).getString("id")));
				arrayList.add(userModel);
			}

			if (advance_search_adapter != null) {
				advance_search_adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * For example, id "42" gives ".../industry/42-logo.jpg".
	 */
	public String get_image_url(String image_id) {
		return "https://c1.eventsite.example/industry/" + image_id + "-logo.jpg";
	}

	/**
	 * Expects the "lat" and "long" strings that LocationCallback puts in the bundle; a non-blank
	 * lat means both values are parsed as doubles. View updates are skipped when the fragment has
	 * no activity, but the adapter still receives the coordinates.
	 */
	public void call_update_loc(Bundle data) {

		if (data != null) {
			if (StringChecker.isNotBlank(data.getString("lat"))) {
				mlat = data.getString("lat");
				mlong = data.getString("long");
				if (getActivity() != null) {
					location_text.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					getAddress(Double.parseDouble(mlat), Double.parseDouble(mlong));
				}
				// Day clicks read the adapter's lat and lng fields when the tap happens, so
				// writing them here updates every later tap.
				if (date_adapter != null) {
					date_adapter.lat = mlat;
					date_adapter.lng = mlong;
					date_adapter.notifyDataSetChanged();
				}
			} else {
				mlat = "";
				mlong = "";
				if (getActivity() != null) {
					location_text.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					// This exact text is what the location label's click handler checks to retry
					// the fix.
					location_text.setText("Get Location");
					location_text.setTextColor(getActivity().getResources().getColor(R.color.gray_text_color));
				}
			}
		}
	}

	/**
	 * The request key is "location" followed by the country code, so apiCallResult can recover the
	 * code by removing "location"; for example "IN" gives "locationIN", which maps back to "IN".
	 */
	public void call_location_data(String country_code, String max) {
		String json = "https://api.eventsite.example/v1/city/search?max=" + max + "&allData=true&searchLevel=!administrative_area_level_1&new=1&have=eventPage&country=" + country_code + "&lang=en";
		APIService.callJsonObjectRequest(getActivity(), json,
				null,
				"location" + country_code, true, false, this);
	}

	/**
	 * Rows are appended, not replaced, so the country batch and the worldwide batch that follows
	 * end up in one list, each marked checked. Only a non-empty code starts the worldwide request,
	 * and that request's reply has an empty code, so the chain stops after one extra call.
	 */
	void updateLocationData(String response, String country_code) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				ConnectionCityFilterModel filterModel = new ConnectionCityFilterModel();
				filterModel.setCityId(object.getString("id"));
				filterModel.setCityName(object.getString("name"));
				filterModel.setCityCountryName(object.getString("countryName"));
				filterModel.setCityCountryCode(object.getString("countryId"));
				filterModel.setCheckFlag(true);
				cityArrayList.add(filterModel);
			}

			cityAdapter.notifyDataSetChanged();

			if (StringChecker.isNotBlank(country_code)) {
				call_location_data("", "6");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The doubles become strings by concatenation, for example 48.8566 becomes "48.8566", and
	 * call_update_loc parses them back.
	 */
	@Override
	public void LocationCallback(double lat, double lng) {
		Bundle bundle = new Bundle();
		bundle.putString("lat", "" + lat);
		bundle.putString("long", "" + lng);
		call_update_loc(bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Builds a single-entry city list from the detected country, with an empty city id and
			// the card's text as both city and country name; an unknown country sends an empty
			// code.
			case R.id.country_filter: {
				// Open the event listing filtered by the detected country
				ArrayList<ConnectionCityFilterModel> mScreen_city_arr = new ArrayList<>();
				ConnectionCityFilterModel mCityFilterModel = new ConnectionCityFilterModel();
				mCityFilterModel.setCheckFlag(true);
				if (StringChecker.isNotBlank(countryId)) {
					mCityFilterModel.setCityCountryCode(countryId);
				} else {
					mCityFilterModel.setCityCountryCode("");
				}

				mCityFilterModel.setCityCountryName(countryFilterTxt.getText().toString());
				mCityFilterModel.setCityName(countryFilterTxt.getText().toString());
				mCityFilterModel.setCityId("");
				mScreen_city_arr.add(mCityFilterModel);

				Intent mEventListingLocation = new Intent(getActivity(), DeepLinkEventlisting.class);
				mEventListingLocation.putParcelableArrayListExtra("select_arr", mScreen_city_arr);
				mEventListingLocation.putExtra("title_name", "Events in " + mCityFilterModel.getCityCountryName());
				mEventListingLocation.putExtra("city_name", mCityFilterModel.getCityName());
				mEventListingLocation.putExtra("city", mCityFilterModel.getCityId());
				mEventListingLocation.putExtra("country_name", mCityFilterModel.getCityCountryName());
				mEventListingLocation.putExtra("country", mCityFilterModel.getCityCountryCode());
				mEventListingLocation.putExtra("event_type", "0");
				startActivity(mEventListingLocation);

			}
			break;

			// Both views open the worldwide listing; only change_location_text adds the
			// "change_location" flag.
			case R.id.change_location_text:
			case R.id.worldwide_filter: {

				Intent worldwideEvent = new Intent(getActivity(), DeepLinkEventlisting.class);
				worldwideEvent.putExtra("title_name", "Worldwide events");
				worldwideEvent.putExtra("event_type", "0");
				if (v.getId() == R.id.change_location_text) {
					worldwideEvent.putExtra("change_location", true);
				}
				startActivity(worldwideEvent);

			}
			break;

			default:
				break;

		}
	}

	/**
	 * A successful reply is routed by its key, and any unlisted key that contains "location" is
	 * treated as a city reply. Of the failures, only "ip_country" is handled, by hiding the
	 * country card; every other error is ignored.
	 */
	@Override
	public void apiCallResult(String status, String key, String response) {
		if (status.equals("success")) {
			switch (key) {
				case "ip_country":
					updateIpCountryData(response);
					break;

				case "category":
					updateCategoryData(response);
					break;

				default:
					if (key.contains("location")) {
						updateLocationData(response, key.replace("location", ""));
					}
					break;
			}
		} else if (status.equals("error")) {
			switch (key) {
				case "ip_country":
					countryFilter.setVisibility(View.GONE);
					break;
			}
		}
	}

	/**
	 * Lists the fixed day shortcuts; the fragment writes lat and lng directly, and position 0 is
	 * handled apart from the others.
	 */
	public static class Days_select_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		Days_ViewHolder lholder;
		Context context;
		ArrayList<String> days_list;
		String lat;
		String lng;

		public Days_select_adapter(Context context, ArrayList<String> days_list, String lat, String lng) {
			this.context = context;
			this.days_list = days_list;
			this.lat = lat;
			this.lng = lng;
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
			View v = LayoutInflater.from(context).inflate(R.layout.advance_search_adapter_layout, viewGroup, false);
			return new Days_ViewHolder(v);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
			// This field holds only the holder bound most recently.
			lholder = (Days_ViewHolder) viewHolder;

			// Reuses the category item layout, hiding its category part and showing the
			// location-style frame.
			lholder.constraintLayout.setVisibility(View.GONE);
			lholder.frame_loc.setVisibility(View.VISIBLE);
			lholder.text_category.setText(days_list.get(i));
			lholder.text_category.setTextColor(context.getResources().getColor(R.color.new_ten_times));
			lholder.image_search.setVisibility(View.VISIBLE);
			lholder.card_advance.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent eventintent = new Intent(context, DeepLinkEventlisting.class);

					// Position 0 opens the online listing, with city "1" and country "WW". Any
					// other position sends its number as both date and date_type, sorted by
					// distance around the adapter's coordinates, so "Tomorrow" at position 2 sends
					// "2".
					if (i == 0) {
						eventintent.putExtra("city_name", "Online");
						eventintent.putExtra("city", "1");
						eventintent.putExtra("country_shortname", "Online");
						eventintent.putExtra("country", "WW");
					} else {
						String date = "" + i;
						eventintent.putExtra("date", date);
						eventintent.putExtra("event_type", "0");
						eventintent.putExtra("sort", "&sortBy=distance");
						eventintent.putExtra("date_type", date);
						eventintent.putExtra("geo_location", (lat + "," + lng));
					}
					context.startActivity(eventintent);
				}
			});

		}

		@Override
		public int getItemCount() {
			return days_list.size();
		}

		/**
		 * Looks up the views in advance_search_adapter_layout once per holder so each bind can
		 * reuse them.
		 */
		public class Days_ViewHolder extends RecyclerView.ViewHolder {
			TextView text_category;
			FrameLayout constraintLayout;
			CardView card_advance;
			FrameLayout frame_loc;
			ImageView image_search;

			public Days_ViewHolder(@NonNull View itemView) {
				super(itemView);
				text_category = itemView.findViewById(R.id.text_category_loc);
				constraintLayout = itemView.findViewById(R.id.constraint_advance);
				card_advance = itemView.findViewById(R.id.card_advance_loc);
				frame_loc = itemView.findViewById(R.id.constraint_advance_loc);
				image_search = itemView.findViewById(R.id.image_search);
			}
		}
	}
}
