package com.valvinia.event_listing.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.EventRecyclerView;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.db.User;
import com.valvinia.event_listing.model.EventListApiModel;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FilterDataModel;
import com.valvinia.model.LocationModel;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.DatabaseResult;
import com.valvinia.utils.FilterDataBase;
import com.valvinia.utils.FilterQueryResult;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GoogleLocationApiTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.StringChecker;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Event listing screen. It switches between a saved filter and a near-me list, resolves the device
 * location to a country through Geocoder, and persists both in SharedPreferences so they can be
 * restored later.
 */
public class TentimesEventlisting extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LocationApiTracker, RadioGroup.OnCheckedChangeListener, DatabaseResult, FilterQueryResult {
    /**
     * Both codes are static, so every instance of this fragment shares them. -107 marks near-me
     * mode; FILTER_CODE starts at -1.
     */
    private static int FILTER_CHECK = 1;
    private static int FILTER_CODE = -1;
    Bundle actionPending;
    FrameLayout background_view;
    String customfilterName;
    EventRecyclerView eventRecyclerView;
    RadioGroup eventtogglebtn;
    FireBaseAnalyticsTracker fTracker;
    private boolean firstOpen;
    ImageView locationIconImg;
    private SharedPreferences mDefaultPrefs;
    TextView mDropdownText;
    LinearLayout mDropdownmenu;
    private EventListApiModel mEventListApiModel;
    GoogleLocationApiTracker mGoogleLoc;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    TextView near_location_text;
    LinearLayout nearme_location_layout;
    RadioGroup nearmeeventtoggle;
    private LocationModel newCommonlocationModel;
    private ProgressBar progressBar;
    RecyclerView recyclerView;
    ShimmerFrameLayout shimmer_Main_event_update;
    User user;
    private List<EventListingModel> eventList;
    private List<EventListingModel> trendingeventlist;
    Gson gson;
    private int pageCount;
    boolean checkgps;
    Double mlatt;
    Double mLongti;
    String countryId;
    private String fstLine;
    boolean old;
    boolean oldDbSync;
    String countryName;
    boolean trendingApi;
    boolean venueCard;
    boolean showMessage;
    Handler eventlisthandler;

    public void showAlertMeassage(final Context context){
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("Oops..")
                .setMessage("Server is under maintenance.\nPlease try again.")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry reloads only when the host is TenTimesMainPage. Under any other
                        // host it just closes the dialog.
                        if (getActivity() instanceof TenTimesMainPage){
                            ((TenTimesMainPage) getActivity()).refreshEventList(0);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes the whole host activity, not just the dialog.
                        dialog.dismiss();
                        if (getActivity() !=null){
                            getActivity().finish();
                        }
                    }
                })
                .show();
    }

    void newOneTimeCallWorldwide(String countryName, String countryId, boolean strtFlag){
        FilterDataModel models =new FilterDataModel();
        models.setDays_count("180");
        models.setEvent_type("0");
        models.setCategory_id(mDefaultPrefs.getString("industry id ", ""));
        models.setCategory_name(mDefaultPrefs.getString("industry name ", ""));
        // Boolean.parseBoolean(null) is false, so a missing key means "not all industries".
        boolean industryALl = mDefaultPrefs.getBoolean("checked industry all", Boolean.parseBoolean(null));
        if (industryALl){
            models.setCategory_all("1");
        }else {
            models.setCategory_all("0");
        }
        // A blank countryName writes the worldwide row. Saved custom-filter values then replace
        // the industry fields and the name taken from the default prefs.
        if(StringChecker.isNotBlank(countryName)){
            models.setFilter_name(countryName);
        }else{
            oldDbSync = true;
            models.setFilter_name("Worldwide");
            // Take the saved custom filter values, if any
            SharedPreferences filterData = getActivity().getSharedPreferences("customfilter", Context.MODE_PRIVATE);
            if (filterData != null){
                if (filterData.getBoolean("checked industry all", false)){
                    models.setCategory_all("1");
                }else {
                    models.setCategory_all("0");
                }
                models.setCategory_id(filterData.getString("industry id ", ""));
                models.setFilter_name(filterData.getString("filterName", "Worldwide"));
                models.setCategory_name(filterData.getString("industry name ", ""));

            }
        }
        models.setCountry_id(countryId);
        models.setCountry_name(countryName);
        FilterDataBase filterDataBase = new FilterDataBase(getActivity(), this);
        filterDataBase.addDataToDBTABLE_1(models, 1);
        // Also loads the filter stored under -1, the initial FILTER_CODE.
        if (strtFlag){
            new FilterDataBase(getActivity(), this).getSingleFilterDataJson(-1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset on every start so a message from an earlier session is not carried over.
        showMessage = false;
        new FilterDataBase(getActivity(), this).getFilterName();
        user = AppController.getInstance().getUser_2();
        // Carry out the action stored in actionPending
        if (actionPending != null && StringChecker.isNotBlank(user.getUser_id())
                && StringChecker.isNotBlank(actionPending.getString("action_pending", ""))) {
            switch (actionPending.getString("action_pending")) {
                case "remove_bookmark":
                    new ActionToServerAuthCall(getActivity(), eventlisthandler, actionPending)
                            .saveDataToAuth("remove_bookmarked", "remove_bookmarked");
                    break;
                case "bookmark":
                    new ActionToServerAuthCall(getActivity(), eventlisthandler, actionPending)
                            .saveDataToAuth("bookmark", "register");
                    break;
                case "interest":
                    new ActionToServerAuthCall(getActivity(), eventlisthandler, actionPending)
                            .saveDataToAuth("interest", "community_register");
                    break;
                case "filter":
                    Message message = Message.obtain(eventlisthandler);
                    message.arg1 = 1044;
                    message.sendToTarget();
                    // Only the filter case clears the bundle here. The other cases hand it on to
                    // ActionToServerAuthCall.
                    actionPending.clear();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void LocationCallback(double lat, double longi) {
        checkgps = false;
        old = false;
        mlatt = lat;
        mLongti = longi;
        if (StringChecker.isNotBlank(String.valueOf(lat)) && StringChecker.isNotBlank(String.valueOf(longi)) && venueCard) {
            // Cleared before the call, so one location request loads the venue card at most once.
            venueCard = false;
            if (getActivity() instanceof TenTimesMainPage) {
                ((TenTimesMainPage) getActivity()).load_venue_api(String.valueOf(lat), String.valueOf(longi));
            }
        }
        // Geocoder lookup runs off the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                countryId = getAddress();
            }
        }).start();
    }

    public void RevertBack(boolean flag){
        // Re-enabled before any early return, so the dropdown never stays locked.
        if (mDropdownmenu !=null){
            mDropdownmenu.setEnabled(true);
        }
        if (getActivity() ==null){
            return;
        }
        // The first open takes the country setup path instead and clears the flag. Later calls
        // then use the normal paths.
        if (firstOpen){
            CountryForFirstTime();
            firstOpen = false;
            return;
        }
        if (flag){
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("nearmefilter", Context.MODE_PRIVATE);
            if (sharedPreferences !=null){
                try{
                    String tempLat = sharedPreferences.getString("mLat", String.valueOf(0.0));
                    // A value written with a decimal comma, such as "28,6139", becomes "28.6139";
                    // Double.valueOf accepts only a dot. An unparsable value falls back to 0.0.
                    if (tempLat != null && tempLat.contains(",")){
                        tempLat = tempLat.replace(",", ".");
                    }
                    mlatt = Double.valueOf(tempLat);

                }catch (NumberFormatException e){
                    e.printStackTrace();
                    mlatt = 0.0;

                }
                try {
                    String tempLat = sharedPreferences.getString("mLong", String.valueOf(0.0));
                    if (tempLat != null && tempLat.contains(",")){
                        tempLat = tempLat.replace(",", ".");
                    }
                    mLongti = Double.valueOf(tempLat);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                    mLongti = 0.0;
                }
                // A zero latitude or longitude counts as no saved location and falls through to
                // the filter path. Otherwise old=true, so getAddress shows the last-known-location
                // label.
                if (mlatt !=0 && mLongti !=0){
                    old = true;
                    getAddress();
                    return;
                }
            }
        }
        if (mDropdownText !=null){
            if(StringChecker.isNotBlank( customfilterName)){
                mDropdownText.setText(customfilterName);
            }else{
                mDropdownText.setText("Worldwide");
            }
            // The hint carries the active filter code as text.
            mDropdownText.setHint(String.valueOf(FILTER_CODE));
        }
        eventtogglebtn.setVisibility(View.VISIBLE);
        nearmeeventtoggle.setVisibility(View.GONE);
        background_view.setVisibility(View.GONE);
        // A true flag forces a full reset to page 1 and a reload. A false flag reloads only when
        // nothing is listed yet.
        if (flag){
            pageCount = 1;
            trendingApi = false;
            eventList.clear();
            eventRecyclerView.removeTreadingData();
            trendingeventlist.clear();
            eventRecyclerView.notifyDataSetChanged();
            recyclerView.setVisibility(View.GONE);
            new FilterDataBase(getActivity(), this).getSingleFilterDataJson(FILTER_CODE);
        }else{
            if ((eventList == null) || ((eventList != null)&&eventList.size() ==0)){
                // Starts the loader only if it is not already showing, which avoids restarting the
                // shimmer.
                if(progressBar.getVisibility()== View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                    shimmer_Main_event_update.setVisibility(View.VISIBLE);
                    shimmer_Main_event_update.startShimmer();
                }
                pageCount = 1;
                new FilterDataBase(getActivity(), this).getSingleFilterDataJson(FILTER_CODE);
            }
        }
    }
    void googleLoc() {
        if (fTracker !=null) {
            fTracker.TrackFireBaseScreenName("event_listing", "event_listing");
        }
        mGoogleLoc = new GoogleLocationApiTracker(getActivity(), this) ;
        // Below API 23 location permission is granted at install, so the flag is stored and
        // location is requested directly.
        if (Build.VERSION.SDK_INT < 23) {
            SharedPreferences.Editor edito = mDefaultPrefs.edit();
            edito.putBoolean("locPermission", true);
            edito.commit();
            mGoogleLoc.requestloc(checkgps) ;


        }
        else {

            TenTimesMainPage tenTimesMainPage
                    = (TenTimesMainPage) getContext();
            if (tenTimesMainPage != null
                    && new AskRuntimePermission(tenTimesMainPage).askForPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                    121)) {


                SharedPreferences.Editor edito = mDefaultPrefs.edit();
                edito.putBoolean("locPermission", true);
                edito.commit();

                mGoogleLoc.requestloc(checkgps) ;

            } else {

                // When the permission check does not pass, stop both loading indicators so the
                // list does not stay in a loading state.
                if (mSwipeRefreshLayout.isRefreshing()){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (progressBar.getVisibility() == View.VISIBLE) {

                    progressBar.setVisibility(View.GONE);
                    shimmer_Main_event_update.setVisibility(View.GONE);
                    shimmer_Main_event_update.stopShimmer();
                }
            }
        }

    }
    public String getAddress() {
        FragmentActivity activity = getActivity();
        // Can run on the worker thread after the fragment has detached, so bail out with an empty
        // code.
        if (activity ==null){
            return "";
        }
        String countryCde = "";
        Geocoder coder = new Geocoder(getActivity(), Locale.getDefault());
        List<Address> address;
        String inputNullAddress=null;
        Address location;
        StringBuilder cys;
        String cityadd=null;
        try {
            // At most one result is requested; only the first address is used.
            address = coder.getFromLocation((double) mlatt, (double) mLongti, 1);
            if (address != null && address.size() > 0) {
                location = address.get(0);
                cys=new StringBuilder();
                for(int i=0;i<location.getMaxAddressLineIndex();i++) {
                    cys.append(location.getAddressLine(i));
                    cys.append("\n");
                }
                try{
                    countryCde = location.getCountryCode();
                }catch (Exception e){
                    e.printStackTrace();
                    countryCde  = "";
                }

                try{
                    inputNullAddress = location.getSubLocality();
                }catch (Exception e){
                    e.printStackTrace();
                    inputNullAddress  = "";
                }

                try{
                    cityadd = location.getLocality();
                }catch (Exception e){
                    e.printStackTrace();
                    cityadd  = "";
                }
                String countryName;
                try{
                    countryName = location.getCountryName();
                }catch (Exception exp){
                    exp.printStackTrace();
                    countryName = "";
                }
                if ((StringChecker.isNotBlank(inputNullAddress)||(StringChecker.isNotBlank(cityadd)))){
                    // With only one of sub-locality or locality present, the other concatenates as
                    // "null". For example, sub-locality null, locality "Pune", country "India"
                    // gives "null Pune, India", and the replace below turns it into " Pune,
                    // India".
                    fstLine = inputNullAddress+" "+cityadd+", "+countryName ;
                }else {
                    if(StringChecker.isNotBlank(countryName)){
                        fstLine = countryName;
                    }else {
                        fstLine = "";
                    }
                }
                fstLine = fstLine.replace("null", "");

                // First open writes two filter rows, one for the detected country and one
                // worldwide. It then re-reads the filter name. If no country comes back, it falls
                // back to CountryForFirstTime.
                if (firstOpen){
                    if (StringChecker.isNotBlank(location.getCountryName()) && StringChecker.isNotBlank(location.getCountryCode())){
                        newOneTimeCallWorldwide(location.getCountryName(), location.getCountryCode(), false);
                        newOneTimeCallWorldwide("", "", false);
                        new FilterDataBase(getActivity(), this).getFilterName();
                    }else{
                        CountryForFirstTime();
                    }
                    firstOpen = false;
                }
            }

        } catch (IllegalArgumentException e) {
            Log.e("gaurav", "Unable connect to Geocoder", e);
        }catch (IOException e2) {
            Log.e("gaurav", "Unable connect to Geocoder", e2);
        }
        countryId = countryCde;
        if (mlatt !=null && mLongti !=null){
            if (getActivity() !=null){
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("nearmefilter", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Locale.ENGLISH keeps a dot separator for RevertBack to parse. %.4f rounds, so
                // 28.613939 is stored as "28.6139".
                editor.putString("mLat", String.valueOf(String.format(Locale.ENGLISH, "%.4f", mlatt)));
                editor.putString("mLong", String.valueOf(String.format(Locale.ENGLISH, "%.4f", mLongti)));
                editor.putString("mlocation", fstLine);
                editor.putString("nCountryId", countryCde);
                editor.commit();
                // View updates must run on the main thread because this method can be called from
                // the worker thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // old is true when the coordinates came from prefs, not a fresh fix. That
                        // case shows a gray icon and a fixed label instead of the address.
                        if (!old){
                            if (StringChecker.isNotBlank(fstLine)){
                                nearme_location_layout.setVisibility(View.VISIBLE);
                                near_location_text.setText(fstLine);

                                // setImageTintList exists from API 21; older versions tint through
                                // a color filter.
                                if (Build.VERSION.SDK_INT >=21) {
                                    locationIconImg.setImageTintList(ResourcesCompat.getColorStateList(getActivity().getResources(), R.color.agenda_color, null));
                                }else{
                                    locationIconImg.setColorFilter(ContextCompat.getColor(getActivity(), R.color.agenda_color), PorterDuff.Mode.MULTIPLY);
                                }

                            }else{
                                near_location_text.setText("");
                                nearme_location_layout.setVisibility(View.GONE);
                            }
                        }else{
                            if (Build.VERSION.SDK_INT >=21) {
                                locationIconImg.setImageTintList(ResourcesCompat.getColorStateList(getActivity().getResources(), R.color.gray_btn_bg_color, null));
                            }else{
                                locationIconImg.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray_btn_bg_color), PorterDuff.Mode.MULTIPLY);
                            }
                            near_location_text.setText("Your Last Known Location");
                            nearme_location_layout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                final Message message = Message.obtain(eventlisthandler);
                // -107 is the same near-me code that NewNearByData compares FILTER_CHECK against.
                message.arg1 = -107;
                message.sendToTarget();
            }
        }
        return countryCde;
    }

    protected void getLocationModel(Double nearby_lat,Double nearby_longi)
    {
        // Gson returns null for an empty string, so with no stored details the else branch writes
        // blank fields and zero coordinates.
        newCommonlocationModel = new Gson()
                .fromJson(mDefaultPrefs.getString("location details", ""), LocationModel.class);

        LocationModel eventListLocationModel = new LocationModel();
        if (newCommonlocationModel != null) {
            Log.d("asdfgzxc", "inside if near condition");
            eventListLocationModel.setCityID(newCommonlocationModel.getCityID());
            eventListLocationModel.setCityName(newCommonlocationModel.getCityName());
            eventListLocationModel.setCountryID(newCommonlocationModel.getCountryID());
            eventListLocationModel.setCountryName(newCommonlocationModel.getCountryName());
            eventListLocationModel.setPhoneCode(newCommonlocationModel.getPhoneCode());
            eventListLocationModel.setCurrencyCode(newCommonlocationModel.getCurrencyCode());
            eventListLocationModel.setLattitude(newCommonlocationModel.getLattitude());
            eventListLocationModel.setLongitude(newCommonlocationModel.getLongitude());
        } else {
            Log.d("asdfgzxc", "inside else near condition");
            eventListLocationModel.setCityID("");
            eventListLocationModel.setCityName("");
            eventListLocationModel.setCountryID("");
            eventListLocationModel.setCountryName("");
            eventListLocationModel.setPhoneCode("");
            eventListLocationModel.setCurrencyCode("");
            eventListLocationModel.setLattitude(0.0);
            eventListLocationModel.setLongitude(0.0);
        }

        // Only the nearby coordinates change; every other stored location field is carried over
        // unchanged.
        eventListLocationModel.setNearbyLat(nearby_lat);
        eventListLocationModel.setNeabyLongi(nearby_longi);

        String location_detail_json = gson.toJson(eventListLocationModel, LocationModel.class);

        SharedPreferences.Editor edito = mDefaultPrefs.edit();
        edito.putString("location details", location_detail_json);
        edito.commit();

        final Message message = Message.obtain(eventlisthandler);
        message.arg1 = -107;
        message.sendToTarget();
    }

    /** this method is used to update the old near by Event**/
    public void UpdateNearByData(){
        if (getActivity() == null) {
            return;
        }
        mEventListApiModel = initializeNearMeFilter();
        googleLoc();
    }

    /**
     * this method is used to update the old near by Event
     */
    public void NewNearByData(String loc_check){
        // Acts only while the near-me list is active.
        if (FILTER_CHECK == -107){
            if (mEventListApiModel !=null){
                // The URL is built only when both dates are set. Removing its cached response
                // makes the reload fetch fresh data.
                if (mEventListApiModel.getStartDate()!=null && mEventListApiModel.getEndDate() !=null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(getNearMeEventUrl(mEventListApiModel));
                }
                near_location_text.setText(loc_check);
                // Rebuilt after the cache removal, since the removal needs the URL of the old
                // model.
                mEventListApiModel = initializeNearMeFilter();
                trendingApi = false;
                eventList.clear();
                eventRecyclerView.removeTreadingData();
                trendingeventlist.clear();
                eventRecyclerView.notifyDataSetChanged();
                LoadEventData(-107);
                LoadTrendingEventData(-107);
            }
        }
    }
}
