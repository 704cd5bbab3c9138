/*
 * Builds and shows a bottom-sheet form for editing one event filter. A near-me filter is kept in
 * the "nearmefilter" SharedPreferences, and other filters are stored through FilterDataBase under
 * filterCode. The constructor calls initView, which shows the sheet and fills its controls either
 * from preferences or, for stored filters, from the JSON that arrives in filterJsonData and is
 * applied by updateData and AddLocationTextView. Touch and click handlers update daysCount,
 * eventType and seekbarvalue and save them with NearMeUpdate or CustomUpdate before opening the
 * country or interest screens. Navigation and the apply action are routed as messages to a
 * Handler, and the displaycall flag tells the cancel listener whether to refresh the host
 * EventFilterListActivity or send it back.
 */
package com.valvinia.filters;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.UnitHorizontalRecyclerView;
import com.valvinia.model.FilterDataModel;
import com.valvinia.model.FilterRefModel;
import com.valvinia.model.IndustryModel;
import com.valvinia.model.LocationModel;
import com.valvinia.model.QuickFilterDataModel;
import com.valvinia.user.activity.UserInterestActivity;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.FilterDataBase;
import com.valvinia.utils.FilterQueryResult;
import com.valvinia.utils.GoogleLocationApiTracker;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the touch listener for the four day buttons, the click listener for the other buttons,
 * and the FilterQueryResult receiver for its own database reads.
 */
public class FilterBottomSheetDailogView implements View.OnTouchListener, View.OnClickListener, FilterQueryResult {

    View sheetView;
    Context mContext;
    /**
     * Owns sheetView; every programmatic close goes through cancel(), so the OnCancelListener set
     * in initView runs each time.
     */
    BottomSheetDialog mBottomSheetDialog;
    BottomSheetDialogFragment mybottomsheetdialog;
    /**
     * Receives the messages posted by CallsubFilter and the apply button; it is assigned in the
     * constructor only after initView has returned.
     */
    Handler handle;
    /**
     * Identifies the stored filter; it is put into every sub-screen intent and passed to each
     * FilterDataBase read and write.
     */
    int filterCode;
    /**
     * Compared with NEAR_ME_FILTER and CUSTOM_FILTER to choose both the layout and where the
     * settings are saved.
     */
    int filterType;

    RadioButton allEvent, tradeshowEvent, conferenceEvent;
    Button days1, days2, days3, days4;
    TextView dateSelected;
    FrameLayout categorybtn, locationbtn;
    UnitHorizontalRecyclerView unitHorizontalRecyclerView, unitview;
    RecyclerView locationrecyclerview, categoryrecyclerview;
    RadioGroup eventTypeBtn;
    Spinner eventTypeSpinner;

    SeekBar distanceCalSeekBar;
    TextView seekbarresulTextView;
    TextView distanceTextView;
    LinearLayout distanceLayout;

    TextView locationTextView, categoryTextView, interestTextview, filterName;
    Button applyFilterBtn;
    ImageView addLocationBtn, addInterestBtn,location_icon_img;
    TextView allfilterlist,deletefilterbtn;

    /**
     * Request codes passed to startActivityForResult, one for the country screen and one for the
     * interest screen.
     */
    final int LOCATION_FILTER_CODE = 2;
    final int CATEGORY_FILTER_CODE = 1;

    private static final int REQUEST_CHECK_SETTINGS = 102;

    SharedPreferences mDefaulFilter, mUserFilter;
    private ArrayList<String> CountryData = new ArrayList<String>();
    /**
     * NEAR_ME_FILTER and CUSTOM_FILTER are compared with filterType. SUB_COUNTRY_FILTER and
     * SUB_INDUSTRY_FILTER are handler codes carried in Message.arg1, next to the literal 5 used
     * for apply.
     */
    private static final int NEAR_ME_FILTER = -107;
    private static final int CUSTOM_FILTER = 108;
    private static final int SUB_COUNTRY_FILTER = 102;
    private static final int SUB_INDUSTRY_FILTER = 103;
    ArrayList<String>filterNameArray = new ArrayList<String>();
    private String cityID = "", cityName = "", countryID = "", countryName = "", mlocation = "";
    /**
     * Held as a decimal string. The day buttons set it to "30", "60", "90" or "180", and stored
     * filter data can replace it.
     */
    private String daysCount = "180";
    private boolean checkedAll = false;
    private String industryId, industryName,checkedIndustry;
    private int industryCount;
    /**
     * Collects the loaded filter values under string keys; DisplayFilterData and updateData write
     * into it.
     */
    Bundle filterdata = new Bundle();
    private ArrayList<String> total_checked_city = new ArrayList<String>();
    private ArrayList<String> total_checked_country = new ArrayList<String>();
    /**
     * Search radius in km, from 10 to 200 through the seek bar; it starts at 50 until stored data
     * replaces it.
     */
    int seekbarvalue =50;

    ArrayList<QuickFilterDataModel> quickdataArraylist;
    SharedPreferences mSharedPreference1;

    private String SCREEN_NAME = "Filter List";
    private int cityCount;
    /**
     * Static, so every instance in the process shares it. A new sheet keeps the last value until
     * DisplayFilterData or updateData overwrites it. The radio group maps 0, 1 and 2 to all,
     * tradeshow and conference.
     */
    private static int eventType;
    LinearLayout location_layout;
    IndustryModel industryModel;
    private LocationModel locationModel;
    TextView mlocationTextView;
    GoogleLocationApiTracker mGoogleLoc ;
    /**
     * Read from the "locPermission" flag in initView; AddLocationTextView shows a location only
     * when this is true.
     */
    boolean locationPermission = false;
    /**
     * displaycall is set just before each programmatic cancel, and callfrom comes from the caller.
     * Either one being true makes the cancel listener refresh the list instead of calling
     * onBackPressed.
     */
    boolean displaycall = false,callfrom = false;
    private String add_country;
    private String added_city;
    List<String> item;
    List<String> item1;
    List<String> itemnear;
    private LocationManager lm;
    /**
     * Read once in the constructor; it stays false when no LocationManager is returned.
     */
    private boolean gps_enabled;


    /**
     * Stores the arguments and snapshots the GPS provider state, then builds and shows the sheet
     * through initView. Only after that does it create the Handler that carries navigation and
     * apply actions.
     */
    public FilterBottomSheetDailogView(Context mContext, final int filterCode, final int filterType, boolean callfrom)
    {
        this.mContext = mContext;
        this.filterCode = filterCode;
        this.filterType= filterType;
        displaycall = false;
        this.callfrom =callfrom;

        // The GPS state is captured before initView because AddLocationTextView, reached from
        // initView, passes gps_enabled to locationgpscheck.
        lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

        // initView runs before handle is assigned, so nothing called during initView may post to
        // the handler.
        initView();

        // The Handler is built with a Callback and no Looper, so it binds to the constructing
        // thread's Looper. Posted messages run after the click handler that sent them has
        // returned.
        handle = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // arg1 selects the action: 102 opens the country picker, 103 opens the interest
                // picker and 5 applies the filter.
                switch (msg.arg1) {
                    case SUB_COUNTRY_FILTER :
                        Intent intent_country = new Intent(mContext,FilterCountryActivity.class);
                        intent_country.putExtra("filterCode",filterCode);
                        // Set before cancel() so the cancel listener calls RefreshList instead of
                        // onBackPressed.
                        displaycall  = true;
                        // The sheet is cancelled before the country activity starts, so the host
                        // list is refreshed underneath it.
                        mBottomSheetDialog.cancel();
                        if(mContext instanceof EventFilterListActivity) {
                            ((EventFilterListActivity) mContext).startActivityForResult(intent_country, LOCATION_FILTER_CODE);
                            ((EventFilterListActivity) mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in,R.anim.ten_times_anim_theme_back_out);
                        }
                        break;
                    case SUB_INDUSTRY_FILTER :
                        // Sends the current IndustryModel with clicktype 301, plus filterCode and
                        // filterType, so the interest screen opens with the saved selection.
                        Intent intent_industry = new Intent(FilterBottomSheetDailogView.this.mContext,UserInterestActivity.class);
                        intent_industry.putExtra("industry_model", industryModel);
                        intent_industry.putExtra("clicktype", 301);
                        intent_industry.putExtra("filterCode", filterCode);
                        intent_industry.putExtra("filterType", filterType);
                        if(FilterBottomSheetDailogView.this.mContext instanceof EventFilterListActivity) {
                            ((EventFilterListActivity) FilterBottomSheetDailogView.this.mContext).startActivityForResult(intent_industry, CATEGORY_FILTER_CODE);
                            ((EventFilterListActivity) FilterBottomSheetDailogView.this.mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in,R.anim.ten_times_anim_theme_back_out);
                        }
                        displaycall  = true;
                        mBottomSheetDialog.cancel();
                        break;
                    // Posted by the apply button. A near-me filter is saved to preferences and
                    // applied at once; any other filterType first asks the user for a name.
                    case 5:
                        if(filterType == NEAR_ME_FILTER)
                        {
                            Log.d("filterscreen", "inside save action btn on nearme");
                            // NearMeUpdate writes with commit(), which finishes synchronously, so
                            // the preferences hold the new values before ApplyFilter runs.
                            NearMeUpdate();
                            ((EventFilterListActivity) mContext).ApplyFilter(filterType,filterCode);
                        }
                        else
                        {
                            Log.d("filterscreen", "inside save action btn on worldwide");
                            OpenSaveDialog();
                        }
                         break;
                }
                // Returning false also lets the Handler's own handleMessage run after this
                // callback.
                return false;
            }
        });
    }

    /**
     * Inflates the sheet, binds its views and listeners, fills the form from the saved filter and
     * shows the dialog. The order matters: the near-me or custom setup must finish before
     * listeners can report real values, and show() comes last.
     */
    private void initView()
    {

        mBottomSheetDialog = new BottomSheetDialog(mContext);
        // Inflated with a null parent because the view becomes the dialog's content through
        // setContentView further down.
        sheetView = LayoutInflater.from(mContext).inflate(R.layout.custom_filter_view_layout, null);



        allEvent = sheetView.findViewById(R.id.all_event_btn);
        tradeshowEvent = sheetView.findViewById(R.id.tradeshow_event_btn);
        conferenceEvent = sheetView.findViewById(R.id.conference_event_btn);

        days1 = sheetView.findViewById(R.id.days1);
        days2 = sheetView.findViewById(R.id.days2);
        days3 = sheetView.findViewById(R.id.days3);
        days4 = sheetView.findViewById(R.id.days4);
        dateSelected = sheetView.findViewById(R.id.date_selected);
        filterName = sheetView.findViewById(R.id.customfiltertext);

        locationTextView = sheetView.findViewById(R.id.location_textview);
        categoryTextView = sheetView.findViewById(R.id.industry_textview);
        interestTextview = sheetView.findViewById(R.id.textview6);
        applyFilterBtn = sheetView.findViewById(R.id.apply_filter);

        locationbtn = sheetView.findViewById(R.id.framelayout);
        categorybtn = sheetView.findViewById(R.id.categoryFramebtn);

        locationrecyclerview = sheetView.findViewById(R.id.recyclerViewLocation);
        categoryrecyclerview = sheetView.findViewById(R.id.recyclerViewCategory);

        eventTypeBtn = sheetView.findViewById(R.id.eventTypeBtn);

        seekbarresulTextView = sheetView.findViewById(R.id.seekprogresstxt);
        distanceLayout = sheetView.findViewById(R.id.framelayout1);
        distanceTextView =sheetView.findViewById(R.id.textview1);
        distanceCalSeekBar = sheetView.findViewById(R.id.seekbar);

        addLocationBtn = sheetView.findViewById(R.id.addlocationbtn);
        addInterestBtn = sheetView.findViewById(R.id.addinterestbtn);
        location_layout = sheetView.findViewById(R.id.nearme_location_layout);
        location_icon_img = sheetView.findViewById(R.id.location_icon_img);
        mlocationTextView = sheetView.findViewById(R.id.nearmelocationtext);
        allfilterlist = sheetView.findViewById(R.id.viewalllist);
        deletefilterbtn = sheetView.findViewById(R.id.delete_text);


        eventTypeSpinner = sheetView.findViewById(R.id.event_type_spinner);
        eventTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position is used directly as the event type, so the spinner entries
                // must stay in the same order as the radio mapping: all, tradeshow, conference.
                eventType = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The day buttons use a touch listener, not a click listener, so the selection changes on
        // the first press.
        days1.setOnTouchListener(this);
        days2.setOnTouchListener(this);
        days3.setOnTouchListener(this);
        days4.setOnTouchListener(this);

        locationbtn.setOnClickListener(this);
        categorybtn.setOnClickListener(this);
        applyFilterBtn.setOnClickListener(this);
        addLocationBtn.setOnClickListener(this);
        addInterestBtn.setOnClickListener(this);
        allfilterlist.setOnClickListener(this);
        deletefilterbtn.setOnClickListener(this);
        // Mode 0 is Context.MODE_PRIVATE; this file holds only the location-permission flag read
        // here.
        mDefaulFilter = mContext.getSharedPreferences("defualt preferece", 0);
        locationPermission =  mDefaulFilter.getBoolean("locPermission", false);
        Log.d("filterscreen", "inside bottom sheet --");

        // Keeps eventType and the text colours in step with the radio group: the chosen button
        // turns light grey and the other two use new_ten_times.
        eventTypeBtn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Reads the group's current checked id, not the i argument; the two are equal
                // inside this callback.
                switch (radioGroup.getCheckedRadioButtonId())
                {
                    case R.id.all_event_btn :
                        eventType = 0;
                        allEvent.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.light_grey, null));
                        tradeshowEvent.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                        conferenceEvent.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                        break;
                    case R.id.tradeshow_event_btn :
                        eventType = 1;
                        allEvent.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                        tradeshowEvent.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.light_grey, null));
                        conferenceEvent.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                        break;
                    case R.id.conference_event_btn :
                        eventType = 2;
                        allEvent.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                        tradeshowEvent.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                        conferenceEvent.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.light_grey, null));
                        break;
                }
            }
        });


        // Near-me filters show the distance controls and the single current-location row and hide
        // the add-location button and the location list. Every other type shows the opposite set.
        if(filterType == NEAR_ME_FILTER)
        {

            distanceCalSeekBar.setVisibility(View.VISIBLE);
            // With progress from 0 to 190, the listener's +10 offset gives a radius from 10 to 200
            // km.
            distanceCalSeekBar.setMax(190);
            distanceTextView.setVisibility(View.VISIBLE);
            seekbarresulTextView.setVisibility(View.VISIBLE);
            distanceLayout.setVisibility(View.VISIBLE);
            addLocationBtn.setVisibility(View.GONE);
            location_layout.setVisibility(View.VISIBLE);
            locationrecyclerview.setVisibility(View.GONE);
            // Loads the saved near-me settings from preferences synchronously.
            DisplayFilterData(NEAR_ME_FILTER, false);
        }
        else
        {
            distanceCalSeekBar.setVisibility(View.GONE);
            distanceTextView.setVisibility(View.GONE);
            seekbarresulTextView.setVisibility(View.GONE);
            distanceLayout.setVisibility(View.GONE);
            addLocationBtn.setVisibility(View.VISIBLE);
            location_layout.setVisibility(View.GONE);
            locationrecyclerview.setVisibility(View.VISIBLE);
            // For every non-near-me type this starts a FilterDataBase read keyed by filterCode;
            // the form is filled when filterJsonData receives the JSON.
            DisplayFilterData(CUSTOM_FILTER, false);

        }


        // Converts progress to the radius label. Progress 40 gives seekbarvalue 50 and the label
        // "within 50 km".
        distanceCalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress starts at 0, the radius at 10 km
                seekbarvalue= seekBar.getProgress()+10;
                // Runs for programmatic setProgress calls too, so the value restored in
                // DisplayFilterData also updates seekbarvalue.
                seekbarresulTextView.setText("within "  +seekbarvalue +" km");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The content must be set before the show listener below looks up the sheet container.
        mBottomSheetDialog.setContentView(sheetView);

        // Fires on every cancel, whether from a back press, an outside tap or a cancel() call in
        // this class. It has an effect only when the host is an EventFilterListActivity.
        mBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if(mContext instanceof EventFilterListActivity) {
                    // A plain dismissal by the user, with both flags false, sends the host back.
                    // Any navigation inside this class sets displaycall first so the list is
                    // refreshed instead.
                    if(displaycall || callfrom)
                        ((EventFilterListActivity) mContext).RefreshList();
                    else
                        ((EventFilterListActivity) mContext).onBackPressed();

                }
            }
        });

        // Expands the sheet fully as soon as it appears, so the whole form is visible without
        // dragging.
        mBottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                // design_bottom_sheet is the Material library's id for the sheet container that
                // BottomSheetBehavior is attached to.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });


        // filterName holds text only once DisplayFilterData or the JSON callback has set it. In
        // the stored-filter path the screen name therefore gets the filter-name suffix only if
        // that callback has already run.
        if(StringChecker.isNotBlank(filterName.getText().toString()))
        SCREEN_NAME = "Filter List | " + filterName.getText().toString();
        mBottomSheetDialog.show();
    }

    /**
     * Only ACTION_DOWN changes daysCount, but the highlight is repainted on every touch event. The
     * chosen button is tinted new_ten_times and the other three circle_default_color.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        switch (view.getId()) {

            case R.id.days1 :
                // A press on days1 sets 30 days; days2, days3 and days4 give 60, 90 and 180.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    daysCount = "30";
                }
                days1.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                days2.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.circle_default_color, null));
                days3.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.circle_default_color, null));
                days4.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.circle_default_color, null));
                break;
            case R.id.days2 :
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    daysCount = "60";
                }
                days2.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                days1.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.circle_default_color, null));
                days3.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.circle_default_color, null));
                days4.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.circle_default_color, null));
                break;
            case R.id.days3 :
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    daysCount = "90";
                }
                days3.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                days1.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.circle_default_color, null));
                days2.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.circle_default_color, null));
                days4.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.circle_default_color, null));
                break;
            case R.id.days4 :
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    daysCount = "180";
                }
                days4.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                days1.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.circle_default_color, null));
                days2.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.circle_default_color, null));
                days3.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.circle_default_color, null));
                break;

        }
        // Returning true consumes every touch event, so the buttons' own touch handling, including
        // click dispatch, does not run.
        return true;
    }

    /**
     * Dispatches each button by view id; most paths save the current form first so the values
     * survive the trip to another screen.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.framelayout :

                // On a near-me filter the location frame asks for a fresh device location instead
                // of opening the country picker.
                if(filterType == NEAR_ME_FILTER)
                {
                    if(mContext instanceof EventFilterListActivity)
                    {
                        mGoogleLoc = new GoogleLocationApiTracker((EventFilterListActivity)mContext, (EventFilterListActivity)mContext);

                        // Before Android M there are no runtime permissions, so the location
                        // request goes out immediately.
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                        {
                            mGoogleLoc.requestloc(true);
                            return;
                        }

                        // From M onward, the location is requested only when askForPermission,
                        // called with request code 121, returns true.
                        if (new AskRuntimePermission((EventFilterListActivity) mContext).askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 121)) {
                            mGoogleLoc.requestloc(true);
                        }
                    }
                }
                else
                {
                    Intent intent = new Intent(mContext, FilterCountryActivity.class);
                    intent.putExtra("filterCode", filterCode);
                    // Only a CUSTOM_FILTER writes its days and event type before leaving; other
                    // non-near-me types go to the picker without saving.
                    if(filterType == CUSTOM_FILTER)
                    {
                        FilterDataModel dataModel = new FilterDataModel();
                        CustomUpdate(dataModel);
                    }
                    // displaycall must be set before cancel(), because the cancel listener reads
                    // it synchronously.
                    displaycall  = true;
                    mBottomSheetDialog.cancel();
                    if (mContext instanceof EventFilterListActivity) {
                        ((EventFilterListActivity) mContext).startActivityForResult(intent, LOCATION_FILTER_CODE);
                        ((EventFilterListActivity) mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in,R.anim.ten_times_anim_theme_back_out);
                    }
                }

                break;
            // Saves the form in the store that matches the filter type, then opens the interest
            // picker. Unlike the SUB_INDUSTRY_FILTER handler path, this one leaves the sheet open.
            case R.id.categoryFramebtn :

                if(filterType == NEAR_ME_FILTER)
                {
                    NearMeUpdate();
                }
                else if(filterType == CUSTOM_FILTER)
                {
                    FilterDataModel dataModel = new FilterDataModel();
                    CustomUpdate(dataModel);
                }

                // industryModel is null until DisplayFilterData or updateData has built it, so an
                // early tap sends a null extra.
                Intent intent = new Intent(mContext,UserInterestActivity.class);
                intent.putExtra("industry_model", industryModel);
                intent.putExtra("clicktype", 301);
                intent.putExtra("filterCode", filterCode);
                intent.putExtra("filterType", filterType);
                if(mContext instanceof EventFilterListActivity) {
                    ((EventFilterListActivity) mContext).startActivityForResult(intent, CATEGORY_FILTER_CODE);
                    ((EventFilterListActivity) mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in,R.anim.ten_times_anim_theme_back_out);
                }
                break;

            // Apply is routed through the handler as code 5, so the save and apply happen after
            // this click handler returns.
            case R.id.apply_filter :

                Message msg = Message.obtain(handle);
                msg.arg1 = 5;
                msg.sendToTarget();
                break;

            case R.id.addlocationbtn :
                // Saves a custom filter's current days and event type before the country picker
                // replaces the sheet.
                if(filterType == CUSTOM_FILTER)
                {
                    FilterDataModel dataModel = new FilterDataModel();
                    CustomUpdate(dataModel);
                }
                CallsubFilter(SUB_COUNTRY_FILTER);
                break;

            case R.id.addinterestbtn :
                // Every non-near-me type is saved through CustomUpdate here, not only
                // CUSTOM_FILTER, before the interest picker opens.
                if(filterType == NEAR_ME_FILTER)
                {
                    NearMeUpdate();
                }
                else {
                    FilterDataModel dataModel = new FilterDataModel();
                    CustomUpdate(dataModel);
                }
                CallsubFilter(SUB_INDUSTRY_FILTER);
                break;

            // displaycall makes the following cancel refresh the list rather than navigate back.
            case R.id.viewalllist :
                displaycall  = true;
                ((EventFilterListActivity) mContext).DisplayListing();
                mBottomSheetDialog.cancel();
                break;

            // Deletes this filter through the host with -1 as the second argument and refreshes.
            // The cancel that follows refreshes again through the listener because displaycall is
            // set.
            case R.id.delete_text:
                ((EventFilterListActivity) mContext).deletefilter(filterCode, -1);
                ((EventFilterListActivity) mContext).RefreshList();
                displaycall  = true;
                mBottomSheetDialog.cancel();
                break;
        }
    }

    /**
     * Posts clickType as arg1 to the handler. The constructor's switch acts on 102, 103 and 5 and
     * ignores any other value.
     */
    public void CallsubFilter(int clickType)
    {
        Message msg = Message.obtain(handle);
        msg.arg1 = clickType;
        msg.sendToTarget();
    }

    /**
     * Writes days, radius and event type as strings under the same keys DisplayFilterData reads
     * back. Location and industry entries already in the file are left unchanged.
     */
    void NearMeUpdate()
    {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("nearmefilter", 0).edit();
        editor.putString("days", daysCount);
        editor.putString("eventRadius",String.valueOf(seekbarvalue));
        editor.putString("eventType", String.valueOf(eventType));
        // commit() writes synchronously and returns only after the write, so a following
        // ApplyFilter reads the new values.
        editor.commit();
    }

    /**
     * Fills the code, days and event type into the given model, keeping anything the caller
     * already set such as the name, and updates the stored row for filterCode.
     */
    void CustomUpdate(FilterDataModel dataModel)
    {
        dataModel.setFilter_code(filterCode);
        dataModel.setDays_count(daysCount);
        dataModel.setEvent_type(String.valueOf(eventType));

        // Passes this object as the FilterQueryResult for the update.
        new FilterDataBase(mContext,this).updatefilterdata(filterCode,dataModel);
    }

    /**
     * Asks for a filter name in a non-cancelable dialog. OK saves the name with the current
     * settings and applies the filter through the host, and Cancel only closes the dialog.
     */
    void OpenSaveDialog()
    {
        View promptsView = LayoutInflater.from(mContext).inflate(R.layout.edit_text_dialog_layout, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setView(promptsView);
        final EditText userInput = promptsView.findViewById(R.id.editTextView);
        // Pre-fills the current name and puts the cursor at its end so the user can edit it
        // directly.
        userInput.setText(filterName.getText().toString());
        userInput.setSelection(filterName.getText().toString().length());

        // setCancelable(false) blocks back presses and outside taps, so only OK or Cancel closes
        // the dialog.
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                FilterDataModel dataModel = new FilterDataModel();
                                // Only an empty field falls back to "Custom Filter"; text made
                                // only of spaces has a non-zero length and is kept as it is.
                                if(userInput.getText().toString().length() != 0)
                                    dataModel.setFilter_name(userInput.getText().toString());
                                else
                                    dataModel.setFilter_name("Custom Filter");
                                // The name goes into the model before CustomUpdate adds the code,
                                // days and type and writes the row, so ApplyFilter sees the saved
                                // record.
                                CustomUpdate(dataModel);

                                if(mContext instanceof EventFilterListActivity)
                                {
                                    ((EventFilterListActivity) mContext).ApplyFilter(filterType,filterCode);
                                }
                                dialog.dismiss();

                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // The window can be null before the dialog is shown, hence the check before asking for the
        // keyboard to open.
        if(alertDialog.getWindow() != null)
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();

    }

    /**
     * A near-me filter is loaded synchronously from preferences and the form is filled
     * immediately. Any other type only starts a database read, and updateData fills the form
     * later. isItemView is not read.
     */
    private void DisplayFilterData(int filtertype,boolean isItemView) {

        if (filtertype == NEAR_ME_FILTER) {
            // INVISIBLE rather than GONE hides the delete control but keeps its space, so the
            // layout does not shift.
            deletefilterbtn.setVisibility(View.INVISIBLE);
            // This local shadows the mDefaulFilter field and reads the "nearmefilter" file that
            // NearMeUpdate writes.
            SharedPreferences mDefaulFilter = mContext.getSharedPreferences("nearmefilter", 0);
            if (mDefaulFilter != null) {
                categoryTextView.setText(mDefaulFilter.getString("industryName", ""));
                locationTextView.setText(mDefaulFilter.getString("countryName", ""));
                // With no stored count, the label reads "Category ()".
                interestTextview.setText("Category (" + mDefaulFilter.getString("industry_count", "") + ")");
                mlocation = mDefaulFilter.getString("mlocation", "");
                // Maps the stored day count to a highlighted button: 31–60 gives days2, 61–90
                // days3 and 91–180 days4. Anything else, such as 30 or 200, gives days1, and a
                // missing value defaults to 180, which highlights days4.
                if (Integer.parseInt(mDefaulFilter.getString("days", "180")) > 30 && Integer.parseInt(mDefaulFilter.getString("days", "180")) <= 60)
                    days2.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                else if (Integer.parseInt(mDefaulFilter.getString("days", "180")) > 60 && Integer.parseInt(mDefaulFilter.getString("days", "180")) <= 90)
                    days3.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                else if (Integer.parseInt(mDefaulFilter.getString("days", "180")) > 90 && Integer.parseInt(mDefaulFilter.getString("days", "180")) <= 180)
                    days4.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                else
                    days1.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));

                // The industry keys below are read exactly as written, including their trailing
                // spaces, so any writer must use the same strings.
                filterName.setText(mDefaulFilter.getString("filterName", "Custom Filter"));
                industryCount = Integer.parseInt(mDefaulFilter.getString("industry_count", "0"));
                industryId = mDefaulFilter.getString("industry id ", "");
                industryName = mDefaulFilter.getString("industry name ", "");
                checkedIndustry = mDefaulFilter.getString("checked industry id", "");
                industryModel = new IndustryModel();
                industryModel.setIndustryName(industryName);
                industryModel.setIndustryID(industryId);
                industryModel.setIndustryCount(industryCount);
                industryModel.setCheckedIndustry(checkedIndustry);
                industryModel.setSelected(mDefaulFilter.getBoolean("checked industry all", false));
                // Adopting the stored value keeps a later save from replacing it with the default
                // unless a day button is pressed.
                daysCount = mDefaulFilter.getString("days", "180");
                // The event type is restored into both the spinner and the radio group, which in
                // turn fires their listeners with the same value.
                eventType = Integer.parseInt(mDefaulFilter.getString("eventType", "0"));
                eventTypeSpinner.setSelection(eventType);
                if (eventType == 1) {
                    tradeshowEvent.setChecked(true);
                    tradeshowEvent.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.light_grey, null));
                } else if (eventType == 2) {
                    conferenceEvent.setChecked(true);
                    conferenceEvent.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.light_grey, null));
                } else {
                    allEvent.setChecked(true);
                    allEvent.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.light_grey, null));
                }
                // "filterName" is put twice in this block, and the later put with the "Worldwide"
                // default is the one that remains.
                filterdata.putString("filterName", mDefaulFilter.getString("filterName", "Around Me"));
                // Reverses the seek bar's +10 offset: a stored "50" sets progress 40. The progress
                // listener then sets seekbarvalue, and the next lines set it again directly.
                distanceCalSeekBar.setProgress(Integer.parseInt(mDefaulFilter.getString("eventRadius", "50")) - 10);
                seekbarresulTextView.setText("within " + mDefaulFilter.getString("eventRadius", "50") + " km");
                seekbarvalue = Integer.parseInt(mDefaulFilter.getString("eventRadius","50"));
                filterdata.putString("cityId", cityID);
                filterdata.putString("cityName", cityName);
                filterdata.putString("countryId", countryID);

                // Each comma-separated country id becomes its own Bundle key, holding the
                // preference value stored under that same id.
                List<String> countryIds = Arrays.asList(countryID.split(","));
                for (int i = 0; i < countryIds.size(); i++) {
                    filterdata.putString(countryIds.get(i), mDefaulFilter.getString(countryIds.get(i), ""));
                }

                filterdata.putString("countryName", countryName);
                filterdata.putString("industryId", industryId);
                filterdata.putString("industryCount", String.valueOf(industryCount));
                filterdata.putString("industryName", industryName);
                filterdata.putString("filterpos", String.valueOf(filtertype));
                filterdata.putBoolean("industryallchecked", mDefaulFilter.getBoolean("checked industry all", false));
                filterdata.putString("industryChecked", checkedIndustry);
                filterdata.putString("filterName", mDefaulFilter.getString("filterName", "Worldwide"));
                // Runs last so the lists are built from the mlocation and industry fields loaded
                // above.
                AddLocationTextView(filtertype);
            }
        }
        else
        {
            // This object is passed as the callback, so the result arrives in filterJsonData.
            FilterDataBase DbObj = new FilterDataBase(mContext,this);
            DbObj.getSingleFilterDataJson(filterCode);
        }
    }

    /**
     * Parses the JSON text into a FilterRefModel and applies it to the form; it ignores nothing
     * except a JSONException.
     */
    @Override
    public void filterJsonData(String filterData)
    {
        Gson gson= new Gson();
        FilterRefModel DataModel = new FilterRefModel();
        try
        {
            // The string goes through JSONObject first so that malformed JSON raises a
            // JSONException before Gson maps it.
            JSONObject jsonObject = new JSONObject(filterData);
            DataModel = gson.fromJson(jsonObject.toString(), FilterRefModel.class);
            updateData(DataModel);
        }
        catch (JSONException e)
        {
            // On a JSONException the stack trace is printed and the form keeps whatever values it
            // already had.
            e.printStackTrace();
        }
    }

    /**
     * Copies each stored row into the widgets, the shared fields and filterdata, then rebuilds the
     * location and category lists. When there are several rows, the last one wins for single
     * values, while the location strings build up across all rows.
     */
    private void updateData(FilterRefModel dataModel)
    {
        if(dataModel!=null)
        {
            // dataModel.data is iterated without a null check, so the parsed JSON must contain the
            // data list.
            for(FilterRefModel.Data data: dataModel.data)
            {

                filterName.setText(data.filter_name);
                categoryTextView.setText(data.category_name);
                // The isNotBlank test comes first in each condition, so a blank day count skips
                // parseInt and falls through to days1.
                if(StringChecker.isNotBlank(data.daysCount) && Integer.parseInt(data.daysCount) > 30 && Integer.parseInt(data.daysCount) <= 60)
                    days2.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                else if(StringChecker.isNotBlank(data.daysCount) && Integer.parseInt(data.daysCount)> 60 && Integer.parseInt(data.daysCount) <= 90)
                    days3.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                else if(StringChecker.isNotBlank(data.daysCount) && Integer.parseInt(data.daysCount)> 90 && Integer.parseInt(data.daysCount) <= 180)
                    days4.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                else
                    days1.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));

                // A blank category id leaves industryId, industryCount and checkedIndustry as they
                // were and only replaces industryName.
                if(StringChecker.isNotBlank(data.category_id))
                {
                    // split drops trailing empty strings, so "3,7,9" gives 3 ids but "," gives 0,
                    // which leaves the plain "Category" label.
                    String[] industries = data.category_id.split(",");
                    industryCount = industries.length;
                    if(industryCount > 0)
                        interestTextview.setText("Category (" + industryCount + ")");
                    else
                        interestTextview.setText("Category");
                    industryId = data.category_id;
                    Gson gson = new Gson();
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (int i = 0; i < industries.length; i++) {
                        arrayList.add(industries[i]);
                    }
                    // Stores the ids as a Gson JSON array: "3,7,9" becomes ["3","7","9"], the form
                    // the interest screen receives through IndustryModel.
                    checkedIndustry = gson.toJson(arrayList);
                }

                industryName = data.category_name;
                industryModel = new IndustryModel();
                industryModel.setIndustryName(industryName);
                industryModel.setIndustryID(industryId);
                industryModel.setIndustryCount(industryCount);
                industryModel.setCheckedIndustry(checkedIndustry);
                // Only the exact flag "1" marks every industry as selected; any other value, or a
                // blank one, clears it.
                if(StringChecker.isNotBlank(data.category_flag) && data.category_flag.equals("1"))
                {
                    industryModel.setSelected(true);
                }
                else
                {
                    industryModel.setSelected(false);
                }

                // Copied as stored, so the next save writes the same day count unless a day button
                // is pressed.
                daysCount = data.daysCount;
                // A blank stored type falls back to 0, which selects the all-events option.
                if(StringChecker.isNotBlank(data.event_type))
                    eventType = Integer.parseInt(data.event_type);
                else
                    eventType = 0;

                eventTypeSpinner.setSelection(eventType);
                if (eventType == 1) {
                    tradeshowEvent.setChecked(true);
                    tradeshowEvent.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.light_grey, null));
                } else if (eventType == 2) {
                    conferenceEvent.setChecked(true);
                    conferenceEvent.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.light_grey, null));
                } else {
                    allEvent.setChecked(true);
                    allEvent.setTextColor(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.light_grey, null));
                }

                // Builds comma-joined city ids, country ids and display names. The first value is
                // taken only when it is not blank, and later ones are appended after a comma
                // without that check.
                for(int j =0 ; j<data.countries.size(); j++)
                {
                    // These fields are not reset here, so repeated calls to updateData append to
                    // earlier results instead of replacing them.
                    if(cityID.equalsIgnoreCase(""))
                    {
                        if(StringChecker.isNotBlank(data.countries.get(j).city_id))
                            cityID = data.countries.get(j).city_id;
                    }
                    else {
                        cityID = cityID + ',' + data.countries.get(j).city_id;
                    }

                    if(countryID.equalsIgnoreCase(""))
                    {
                        if(StringChecker.isNotBlank(data.countries.get(j).country_id))
                            countryID = data.countries.get(j).country_id;
                    }
                    else {
                        countryID = countryID + ',' + data.countries.get(j).country_id;
                    }

                    // Each entry is shown by its city name if there is one, otherwise by its
                    // country name. Country "A" followed by city "B" gives "A,B".
                    if(countryName.equalsIgnoreCase(""))
                    {
                        if(StringChecker.isNotBlank(data.countries.get(j).city_name))
                            countryName = data.countries.get(j).city_name;
                        else if(StringChecker.isNotBlank(data.countries.get(j).country_name))
                            countryName = data.countries.get(j).country_name;
                    }
                    else
                    {
                        if(StringChecker.isNotBlank(data.countries.get(j).city_name))
                            countryName = countryName + ',' +data.countries.get(j).city_name;
                        else
                            countryName = countryName + ',' + data.countries.get(j).country_name;

                    }
                }

                // cityName is never set in this class, so it keeps its initial value in the
                // bundle.
                filterdata.putString("cityId",cityID);
                filterdata.putString("cityName",cityName);
                filterdata.putString("countryId",countryID);
                filterdata.putString("countryName",countryName);

                filterdata.putString("industryId",industryId);
                filterdata.putString("industryCount",String.valueOf(industryCount));
                filterdata.putString("industryName",industryName);
                // Repeats the flag test above so the bundle and industryModel agree on "all
                // selected".
                if(StringChecker.isNotBlank(data.category_flag) && data.category_flag.equals("1"))
                {
                    filterdata.putBoolean("industryallchecked",true);
                }
                else
                {
                    filterdata.putBoolean("industryallchecked",false);
                }
                filterdata.putString("industryChecked",checkedIndustry);
                filterdata.putString("filterName",data.filter_name);
            }
        }

        // Called even when dataModel is null, so the lists are still built, from whatever the
        // fields already hold.
        AddLocationTextView(CUSTOM_FILTER);
    }

    /**
     * Builds the location and category lists and their layouts from the current fields. type
     * chooses between the single near-me location row and the comma-separated custom locations.
     */
    private void AddLocationTextView(int type)
    {
        if(type == NEAR_ME_FILTER)
        {
            Log.d("filterscreen", "inside addlocation nearme --"+mlocation);
            // Near-me mode always shows one location, so a single vertical column is enough.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            locationrecyclerview.setLayoutManager(layoutManager);
            itemnear = Arrays.asList(mlocation);
            unitHorizontalRecyclerView = new UnitHorizontalRecyclerView(mContext, itemnear, SUB_COUNTRY_FILTER, NEAR_ME_FILTER);


            // The location is described as current or last known only when permission was recorded
            // and a location string exists. Otherwise the row shows the no-location icon and
            // "Location not known".
            if(locationPermission && StringChecker.isNotBlank(mlocation)) {
                   locationgpscheck(gps_enabled);
            }
            else
            {
                if(location_icon_img!=null)
                    location_icon_img.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.no_location_icon, null));
                if(mlocationTextView!=null)
                    mlocationTextView.setText("Location not known");
            }
        }
        else {
            Log.d("filterscreen", "inside addlocation custom --"+countryName);
            // Writing "Worldwide" back into the field means later checks see a non-blank name.
            if(StringChecker.isBlank(countryName))
                countryName = "Worldwide";

                List<String> loc = Arrays.asList(countryName.split(","));
                item = loc;
                // More than two entries switch to a two-row horizontal staggered grid: "A,B,C"
                // gives 3 items and two rows, while "A,B" stays in one vertical column.
                if (item != null &&item.size() > 2) {
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                    locationrecyclerview.setLayoutManager(layoutManager);
                } else {
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                    locationrecyclerview.setLayoutManager(layoutManager);
                }
                unitHorizontalRecyclerView = new UnitHorizontalRecyclerView(mContext, item, SUB_COUNTRY_FILTER, CUSTOM_FILTER);
        }

        locationrecyclerview.setAdapter(unitHorizontalRecyclerView);
        Log.d("filterscreen", "inside addlocation industry --"+industryName +"\n -- "+ checkedIndustry+"\n -- "+industryId);
        // A null industryName skips the category list, so it keeps any earlier adapter or stays
        // empty.
        if (industryName != null) {
            List<String> ind = Arrays.asList(industryName.split(","));
            item1= ind;

            // Uses the same rule as the locations: more than two industries are shown in two
            // horizontal rows.
            if (ind != null && ind.size() > 2) {
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                categoryrecyclerview.setLayoutManager(layoutManager);
            } else {
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                categoryrecyclerview.setLayoutManager(layoutManager);
            }

            unitview = new UnitHorizontalRecyclerView(mContext, ind, SUB_INDUSTRY_FILTER, CUSTOM_FILTER);
            categoryrecyclerview.setAdapter(unitview);
        }
    }

    /**
     * Shows the location-on icon and "Your Current Location" when GPS is enabled, otherwise the
     * location-off icon and "Your Last Known Location". Each view is null-checked before use.
     */
    public void locationgpscheck(boolean gps_enabled)
    {
        if(gps_enabled) {
            if(location_icon_img!=null)
                location_icon_img.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.location_on_icon, null));
            if(mlocationTextView!=null)
                mlocationTextView.setText("Your Current Location");
        }
        else {
            if(location_icon_img!=null)
                location_icon_img.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.location_off_icon, null));
            if(mlocationTextView!=null)
                mlocationTextView.setText("Your Last Known Location");
        }
    }

    /**
     * Empty implementation of the FilterQueryResult bundle callback; this class fills its form
     * only through filterJsonData.
     */
    @Override
    public void filterBundle(Bundle bundle)
    {

    }

    /**
     * Empty implementation of the FilterQueryResult id callback; no state changes when it is
     * called.
     */
    @Override
    public void filterCode(int id) {

    }
}
