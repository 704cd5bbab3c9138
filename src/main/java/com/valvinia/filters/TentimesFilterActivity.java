/*
 * Lists the filter cards and lets the user edit one of them in a bottom sheet: event type, a date
 * window, location, categories and, for the near-me card, a distance radius. Cards come from the
 * "nearmefilter" and "customfilter" preference files, followed by saved filters that the local
 * database returns through DataArrayList. Each edit collects in the filterdata Bundle. Applying
 * runs through the Handler, then CustomSharePref writes the card's preference file and
 * saveUserEnteredData stores a Gson-encoded EventListApiModel, sets the result and finishes.
 * Country and category pickers report back in onActivityResult, and device coordinates arrive in
 * LocationCallback. The static fields startDate, endDate, eventType and FILTERTYPE are shared
 * across instances.
 */
package com.valvinia.filters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.QuickCardRecyclerviewAdapter;
import com.valvinia.adapter.UnitHorizontalRecyclerView;
import com.valvinia.model.Checked_City;
import com.valvinia.model.EventListApiModel;
import com.valvinia.model.FilterDataModel;
import com.valvinia.model.IndustryModel;
import com.valvinia.model.LocationModel;
import com.valvinia.model.QuickFilterDataModel;
import com.valvinia.user.activity.UserInterestActivity;
import com.valvinia.utils.AppLog;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.DatabaseResult;
import com.valvinia.utils.GoogleLocationApiTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.SQLlite.CheckedCityDB;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.TentimesDataBase;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * This is a filter class inside this user can apply different kind of filter like conference start date .
 * country filter .
 * industry filter .
 */
public class TentimesFilterActivity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener, FilterItemListDialogFragment.SaveAction, LocationApiTracker, DatabaseResult {
    /**
     * Request code for FilterCountryActivity; its result is handled in the LOCATION_FILTER_CODE
     * branch of onActivityResult.
     */
    final int LOCATION_FILTER_CODE = 2;
    /**
     * Request code for UserInterestActivity; the returned IndustryModel is read in the
     * CATEGORY_FILTER_CODE branch of onActivityResult.
     */
    final int CATEGORY_FILTER_CODE = 1;
    /**
     * Start and end of the date window as yyyy-MM-dd strings. DateSelection, UpdateStartDate,
     * UpdateEndDate and DisplayFilterData set them, and saveUserEnteredData reads them. Because
     * they are static, their values outlive any one instance of the activity.
     */
    private static String startDate = "";
    private static String endDate = "";
    /**
     * When the settings screen returns RESULT_OK under this code, onActivityResult asks the
     * location tracker for a position again.
     */
    private static final int REQUEST_CHECK_SETTINGS = 102;
    /**
     * Message arg1 values that CallsubFilter sends to the Handler to open the country or category
     * picker. They are also passed to UnitHorizontalRecyclerView.
     */
    private static final int SUB_COUNTRY_FILTER = 102;
    private static final int SUB_INDUSTRY_FILTER = 103;
    /**
     * Marks a card as near-me (107) or custom (108). It picks the preference file, the bottom
     * sheet layout and the "filtercode" value, which is "a107" or "a108".
     */
    private static final int NEAR_ME_FILTER = 107;
    private static final int CUSTOM_FILTER = 108;
    /**
     * Event kind taken from the radio group: 0 is all events, 1 is tradeshows and 2 is
     * conferences. Any stored value other than 1 or 2 restores as "all".
     */
    private static int eventType;
    /**
     * Country names rebuilt by CityCountryPref from the Status_0 … Status_n-1 entries of the
     * "CountryData" preference file.
     */
    private ArrayList<String> CountryData = new ArrayList<>();
    /**
     * Card names in card order, with index 0 for near-me and 1 for custom. The list goes to
     * FilterItemListDialogFragment. FilterName inserts a new name at a given index, which shifts
     * every later name up by one.
     */
    ArrayList<String> filterNameArray = new ArrayList<String>();
    Button days1, days2, days3, days4, applyFilterBtn;
    RadioButton conferenceEvent, tradeshowEvent, allEvent;
    RecyclerView categoryrecyclerview, locationrecyclerview;
    FrameLayout locationbtn, categorybtn;
    TextView interestTextview, locationTextView, categoryTextView, dateSelected;
    TextView distanceTextView, seekbarresulTextView;
    RadioGroup eventTypeBtn;
    SeekBar distanceCalSeekBar;
    UnitHorizontalRecyclerView unitview, unitHorizontalRecyclerView;
    TextView filterName;
    private int industryCount;
    TextView mlocationTextView;
    Toolbar toolbar;
    ActionBar mActionBar;
    LinearLayoutManager linearLayoutManager;
    QuickCardRecyclerviewAdapter quickCardRecyclerviewAdapter;
    IndustryModel industryModel;
    /**
     * Chip lists backing the location and category RecyclerViews. Each comes from Arrays.asList,
     * so it has a fixed size.
     */
    List<String> item, item1, itemnear;
    RecyclerView quickCardrecyclerView;
    /**
     * Card order is near-me, then custom, then, if any saved filters exist, one blank entry
     * followed by one entry per saved filter. deletefilter depends on this layout.
     */
    ArrayList<QuickFilterDataModel> quickdataArraylist;
    LinearLayout distanceLayout;
    LinearLayout location_layout;
    ImageView addLocationBtn, addInterestBtn;
    BottomSheetDialog mBottomSheetDialog;
    boolean resetBool = false;
    /**
     * Current location selection. countryID is a comma-separated list of country ids, and each
     * id's city ids are kept in filterdata under the id itself as the key.
     */
    private String cityID = "", cityName = "", countryID = "", countryName = "", mlocation = "";
    private MenuItem reset;
    private LocationManager lm;
    private int cityCount;
    /**
     * Working copy of the filter being edited. It holds dates, days, location ids and names,
     * industry fields, filterName, filterpos, and one entry per country id holding that country's
     * city ids. CustomSharePref and saveUserEnteredData read it.
     */
    Bundle filterdata = new Bundle();
    /**
     * Filled by CityCountry from CheckedCityDB. A row with a city goes to the city list, and a row
     * with an empty city goes to the country list.
     */
    private ArrayList<String> total_checked_city = new ArrayList<String>();
    private ArrayList<String> total_checked_country = new ArrayList<String>();
    private String industryId;
    private String industryName;
    private String checkedIndustry;
    /**
     * Read once from LocationManager in onCreate and set to true when LocationCallback receives a
     * fix. It drives the near-me card label and the location icon.
     */
    private boolean gps_enabled;
    ImageView location_icon_img;
    private LocationModel locationModel;
    BottomSheetDialogFragment mybottomsheetdialog;
    /**
     * Radius in km, equal to seek progress plus 10. It starts at 50, and CustomSharePref saves it
     * as "eventRadius".
     */
    int seekbarvalue = 50;
    private final String SCREEN_NAME = "Filter List";
    /**
     * Set by EditFilter. onClick and Handler case 5 read it to choose between the near-me path and
     * the custom path.
     */
    private static int FILTERTYPE;
    /**
     * Built with this activity as both the context and the LocationApiTracker, so fixes arrive in
     * LocationCallback.
     */
    GoogleLocationApiTracker mGoogleLoc;
    SharedPreferences mSharedPreference1;
    SharedPreferences mUserFilter;
    SharedPreferences mDefaulFilter;
    /**
     * Copied from "locPermission" in the "defualt preferece" file. onRequestPermissionsResult
     * writes that key but does not change this field.
     */
    boolean locationPermission = false;

    /**
     * Sets up the toolbar, reads GPS state and builds the quick-filter list. The filter editor
     * itself opens only later, through EditFilter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tentimes_filter);
        // An exception during toolbar or action bar setup is swallowed, so the screen still
        // builds, just without its title bar settings.
        try {
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setTitle("Filter");
        } catch (Exception e) {
        }
        // If the LocationManager service is null, gps_enabled keeps its default of false.
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        mGoogleLoc = new GoogleLocationApiTracker(TentimesFilterActivity.this, TentimesFilterActivity.this);
        initView();

    }

    /**
     * Only the card list is looked up here. Bottom sheet widgets are looked up in bottomsheetview
     * each time the sheet opens.
     */
    void initView() {
        quickCardrecyclerView = findViewById(R.id.card_recycler_view);
        initData();
    }

    /**
     * Order matters here. locationPermission must be loaded before QuickFilterData builds the
     * near-me label, and quickdataArraylist must exist before QuickFilterData and the
     * DataArrayList callback add to it.
     */
    void initData() {
        // These file names, spaces and spelling included, are read and written elsewhere in this
        // class. Any change must be made everywhere at once.
        mDefaulFilter = getSharedPreferences("defualt preferece", MODE_PRIVATE);
        mUserFilter = getSharedPreferences("filter preference ", MODE_PRIVATE);
        industryModel = new IndustryModel();
        linearLayoutManager = new LinearLayoutManager(this);
        quickCardrecyclerView.setLayoutManager(linearLayoutManager);
        locationPermission = mDefaulFilter.getBoolean("locPermission", false);
        Log.d("filterscreen", "inside initdata --");
        // Loads checked cities and countries and sets countryName before any card or sheet reads
        // them.
        CityCountry();
        quickdataArraylist = new ArrayList<QuickFilterDataModel>();
        // Fills the first two cards and starts the saved-filter query. If that query calls back
        // before the next line creates the adapter, DataArrayList skips its notify because the
        // adapter is still null.
        QuickFilterData();
        quickCardRecyclerviewAdapter = new QuickCardRecyclerviewAdapter(this, quickdataArraylist);
        quickCardrecyclerView.setAdapter(quickCardRecyclerviewAdapter);
        quickCardrecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Handles touches on the four range buttons. The date window is computed only on ACTION_DOWN,
     * but the highlight colours are reset on every event. Returning true consumes the whole
     * gesture, so these buttons get no click handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.days1:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The window is passed in seconds: 30 × 86,400 = 2,592,000. DateSelection
                    // multiplies this by 1000 to get milliseconds.
                    DateSelection(30 * 86400L);
                }

                // The touched button is highlighted and the other three are set back to the
                // default colour, so only one range shows as chosen.
                days1.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.new_ten_times, null));
                days2.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.circle_default_color, null));
                days3.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.circle_default_color, null));
                days4.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.circle_default_color, null));
                break;
            case R.id.days2:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    DateSelection(60 * 86400L);
                }
                days2.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.new_ten_times, null));
                days1.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.circle_default_color, null));
                days3.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.circle_default_color, null));
                days4.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.circle_default_color, null));
                break;
            case R.id.days3:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    DateSelection(90 * 86400L);

                }
                days3.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.new_ten_times, null));
                days1.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.circle_default_color, null));
                days2.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.circle_default_color, null));
                days4.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.circle_default_color, null));
                break;
            case R.id.days4:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    DateSelection(180 * 86400L);
                }
                days4.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.new_ten_times, null));
                days1.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.circle_default_color, null));
                days2.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.circle_default_color, null));
                days3.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.circle_default_color, null));
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Formats an epoch time in milliseconds with the given pattern; values already containing "-" are returned as they are.
     */
    private String convertEpochToDate(String enddate, String Type) {
        // A string that contains "-" counts as already formatted and is returned as is. This lets
        // stored yyyy-MM-dd values pass straight through.
        if (enddate.contains("-")) {
            return enddate;
        }
        // The input must be a millisecond count. Non-numeric text makes Long.parseLong throw
        // NumberFormatException, and nothing here catches it.
        Timestamp timestamp = new Timestamp(Long.parseLong(enddate));
        Date date = new Date(timestamp.getTime());
        return new SimpleDateFormat(Type, Locale.getDefault()).format(date);
    }

    /**
     * Handles the bottom sheet's buttons and the location and category frames.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addlocationbtn: {
                CallsubFilter(SUB_COUNTRY_FILTER);
                break;
            }
            // Apply is sent to the Handler as arg1 5, so the save runs from the message queue
            // after this click handler has returned.
            case R.id.apply_filter: {
                Message message = Message.obtain(handle);
                message.arg1 = 5;
                message.sendToTarget();
            }
            break;
            case R.id.addinterestbtn:
                CallsubFilter(SUB_INDUSTRY_FILTER);

                break;

            // On the near-me card, a tap asks for the device position. On the custom card, it
            // opens the country picker.
            case R.id.framelayout:
                if (FILTERTYPE == NEAR_ME_FILTER) {
                    mGoogleLoc = new GoogleLocationApiTracker(TentimesFilterActivity.this, TentimesFilterActivity.this);
                    // Before API 23 the location permission is granted at install time, so the
                    // request is made directly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        mGoogleLoc.requestloc(true);
                    } else {
                        // Request code 121 is the one handled in onRequestPermissionsResult, which
                        // starts the location request once permission is granted.
                        if (new AskRuntimePermission(TentimesFilterActivity.this).askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 121)) {
                            mGoogleLoc.requestloc(true);
                        }
                    }
                } else {
                    // This performs the same launch as Handler case SUB_COUNTRY_FILTER.
                    Intent subactivityint = new Intent(this, FilterCountryActivity.class);
                    startActivityForResult(subactivityint, LOCATION_FILTER_CODE);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                }
                break;

            // Passes the current IndustryModel and clicktype 301. The picker's answer returns
            // under CATEGORY_FILTER_CODE.
            case R.id.categoryFramebtn:
                Intent intent = new Intent(this, UserInterestActivity.class);
                intent.putExtra("industry_model", industryModel);
                intent.putExtra("clicktype", 301);
                startActivityForResult(intent, CATEGORY_FILTER_CODE);
                overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                break;
        }

    }

    /**
     * Sets the filter's start date to today and its end date to the given duration after today.
     *
     * @param timestamp duration in seconds for which the events are displayed.
     */
    void DateSelection(long timestamp) {
        // mdformat formats with the default locale, and the parse below uses ENGLISH. The round
        // trip keeps only today's date, at local midnight.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        Log.d("datecheck", " -start- ");
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.ENGLISH);
            // Formatting now and parsing it back drops the time of day. This way the window always
            // starts at midnight of the current day.
            Date startdate = simpleDateFormat.parse(mdformat
                    .format(Calendar.getInstance().getTime()));
            cal.setTime(startdate);
            long startdateEpoch = cal.getTimeInMillis();
            cal.setTime(startdate);
            // The end is start plus the duration in milliseconds. For 60 days, 5,184,000 s × 1000
            // = 5,184,000,000 ms after today's midnight.
            long enddateEpoch = cal.getTimeInMillis() + (timestamp * 1000);
            convertEpochToDate(String.valueOf(startdateEpoch), "dd-MMM-yyyy");
            convertEpochToDate(String.valueOf(enddateEpoch), "dd-MMM-yyyy");
            // The stored strings use yyyy-MM-dd. DaysLeft and convertDateToEpoch expect this
            // format.
            startDate = convertEpochToDate(String.valueOf(startdateEpoch), "yyyy-MM-dd");
            endDate = convertEpochToDate(String.valueOf(enddateEpoch), "yyyy-MM-dd");
            filterdata.putString("startDate", startDate);
            filterdata.putString("endDate", endDate);
            // The day count is the duration divided by 86,400. For example, 7,776,000 / 86,400
            // gives "90", which DisplayFilterData later maps back to the 90-day button.
            String days = String.valueOf((timestamp / 86400L));
            filterdata.putString("days", days);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The Up arrow behaves exactly like the back button, including the exit animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    private static String formatDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Resetting to epoch 0 before set() clears the hour, minute, second and millisecond
        // fields. Only the chosen date is left.
        calendar.setTimeInMillis(0);
        // DatePicker months start at 0, so month 0 becomes "01". Locale.US keeps the digits ASCII
        // so the yyyy-MM-dd parsers elsewhere can read the result.
        calendar.set(year, month, day);
        Date chosenDate = calendar.getTime();
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(chosenDate);
    }

    /**
     * First step of a two-step pick. The start picker's callback calls UpdateStartDate, which
     * opens the end picker, whose callback calls UpdateEndDate.
     */
    void DateSelect() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        DialogFragment newFragment = new DateDialog();
        Bundle b = new Bundle();
        b.putString("type", "startdate");
        newFragment.setArguments(b);
        newFragment.show(ft, "datePicker");
    }

    /**
     * Callback from FilterItemListDialogFragment. Action 0 saves the current filter as the near-me
     * card. Any other value opens the naming dialog and uses that value as the insert index in
     * filterNameArray.
     */
    @Override
    public void savecustomfilter(int action_type) {
        if (mybottomsheetdialog != null) {
            mybottomsheetdialog.dismiss();
        }
        // Both branches can end in saveUserEnteredData, which finishes the activity.
        if (action_type == 0) {
            CustomSharePref(NEAR_ME_FILTER, filterdata, true);
        } else {
            OpenSaveDialog(action_type);
        }
        if (quickCardRecyclerviewAdapter != null)
            quickCardRecyclerviewAdapter.notifyDataSetChanged();
    }

    /**
     * Date picker fragment whose "type" argument decides which of two prepared dialogs it returns.
     * Both listeners cast getActivity() to this activity, so the fragment must be shown from it.
     */
    public static class DateDialog extends DialogFragment {
        private int sYear, sMonth, sDay, eYear, eMonth, eDay;
        /**
         * Formats the picked start date and hands it to UpdateStartDate, which goes on to open the
         * end picker.
         */
        public DatePickerDialog.OnDateSetListener StartdatePickerListener
                = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int selectedYear,
                                  int selectedMonth, int selectedDay) {
                AppLog.i("on Date SEt");
                String sDate = formatDate(selectedYear, selectedMonth, selectedDay);
                ((TentimesFilterActivity) getActivity()).UpdateStartDate(sDate);
            }


        };
        Context context;
        private String type = "";

        /**
         * Formats the picked end date and hands it to UpdateEndDate, which computes days and
         * updates the range text.
         */
        private DatePickerDialog.OnDateSetListener EnddatePickerListener
                = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
                                  int selectedDay) {
                AppLog.i("on Date SEt");
                String eDate = formatDate(selectedYear, selectedMonth, selectedDay);
                ((TentimesFilterActivity) getActivity()).UpdateEndDate(eDate);
            }
        };

        /**
         * Without arguments, type stays "", and onCreateDialog then returns the end-date dialog.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                type = getArguments().getString("type");
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // c ends up at today's local midnight, and that becomes the start picker's minimum, so
            // past days cannot be chosen.
            final Calendar c = Calendar.getInstance();
            Dialog startDialog = new DatePickerDialog(getActivity(),
                    StartdatePickerListener, sYear, sMonth, sDay);

            SimpleDateFormat mdformat = null;
            try {
                mdformat = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.getDefault());
                Date startdate = null;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd", Locale.ENGLISH);
                startdate = simpleDateFormat.parse(mdformat
                        .format(Calendar.getInstance().getTime()));
                c.setTime(startdate);
                long startdateEpoch = c.getTimeInMillis();
                ((DatePickerDialog) startDialog).getDatePicker()
                        .setMinDate(startdateEpoch);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Dialog endDialog = new DatePickerDialog(getActivity(),
                    EnddatePickerListener, eYear, eMonth, eDay);
            try {
                // The end picker cannot go earlier than the start date passed as "startdate". When
                // that argument is absent, as in a start-type dialog, parsing throws, the
                // exception is caught, and no minimum is set.
                long enddateEpoch = convertDateToEpoch(getArguments().getString("startdate"));
                ((DatePickerDialog) endDialog).getDatePicker()
                        .setMinDate(enddateEpoch);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the exact value "startdate" gives the start picker. "enddate", "" and any other
            // text give the end picker.
            if (type.equals("startdate")) {
                return startDialog;
            } else {
                return endDialog;
            }
        }

        /**
         * Parses yyyy-MM-dd in the default time zone. It returns 0 when parsing fails.
         */
        private long convertDateToEpoch(String s) {
            SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date d = mdformat.parse(s);
                return d.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * Saves the start, then opens the end picker with the start as its "startdate" argument, so
     * the end cannot come before it.
     */
    public void UpdateStartDate(String StartDate) {
        startDate = StartDate;
        filterdata.putString("startDate", StartDate);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        DialogFragment newFragment = new DateDialog();
        Bundle b = new Bundle();
        b.putString("type", "enddate");
        b.putString("startdate", StartDate);
        newFragment.setArguments(b);
        newFragment.show(ft, "datePicker1");
    }

    /**
     * Stores the end and the day count, then shows both dates in dd-MMM-yyyy form. For example,
     * "2nd to 12th of a month" is stored as days "10".
     */
    public void UpdateEndDate(String EndDate) {
        endDate = EndDate;
        filterdata.putString("endDate", EndDate);
        // DaysLeft reads the static startDate, so UpdateStartDate must already have run for the
        // chosen range.
        filterdata.putString("days", String.valueOf(DaysLeft(startDate, endDate)));

        // Converting to epoch and back changes the format from yyyy-MM-dd to dd-MMM-yyyy for
        // display.
        long sFormat = convertDateToEpoch(startDate);
        long eFormat = convertDateToEpoch(endDate);
        String sd = convertEpochToDate(String.valueOf(sFormat), "dd-MMM-yyyy");
        String ed = convertEpochToDate(String.valueOf(eFormat), "dd-MMM-yyyy");
        dateSelected.setText(sd + " to " + ed);
    }

    /**
     * Returns 0 when parsing fails. convertEpochToDate then formats that 0 as the epoch start
     * date.
     */
    private long convertDateToEpoch(String us) {
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = mdformat.parse(us);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Stores the name the user entered and saves the filter as custom. Saving goes on to finish
     * the activity.
     */
    void FilterName(int typefilter, String filterNameTxt) {
        // ArrayList.add(index, …) throws for an index above size, so a larger typefilter skips the
        // whole save. For example, with two names, index 2 appends and index 3 does nothing.
        if (filterNameArray != null && typefilter <= filterNameArray.size()) {
            if (StringChecker.isNotBlank(filterNameTxt)) {
                // This inserts rather than replaces. Adding at 1 to [a, b] gives [a, new, b].
                filterNameArray.add(typefilter, filterNameTxt);
                filterdata.putString("filterName", filterNameTxt);
            } else {
                filterNameArray.add(typefilter, "Custom filter");
                filterdata.putString("filterName", "Custom filter");
            }
            quickCardRecyclerviewAdapter.notifyItemChanged(typefilter);
            quickCardRecyclerviewAdapter.notifyDataSetChanged();
            // Passing true makes CustomSharePref call saveUserEnteredData, which sets the result
            // and finishes.
            CustomSharePref(CUSTOM_FILTER, filterdata, true);
        }
    }

    /**
     * Asks for confirmation and, on Yes, removes a saved filter from the database and the card at
     * postion from the list.
     */
    public void deletefilter(final int filterID, final int postion) {
        new AlertDialog.Builder(TentimesFilterActivity.this).setTitle("Delete saved search ?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // continue with delete
                new TentimesDataBase(TentimesFilterActivity.this, TentimesFilterActivity.this).deleteFilter(filterID);
                // The database row and the list entry are both removed, using filterID for the row
                // and postion for the card.
                quickdataArraylist.remove(postion);
                // Three cards left means near-me, custom and the blank entry that DataArrayList
                // puts before saved filters. With no saved filters remaining, the blank entry at
                // index 2 is dropped too.
                if (quickdataArraylist.size() == 3) {
                    quickdataArraylist.remove(2);
                }
                quickCardRecyclerviewAdapter.notifyDataSetChanged();
                // Result code 1029 is set without finishing, so the caller receives it whenever
                // this activity closes.
                setResult(1029);
                dialog.dismiss();

            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // close dialog
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Returns whole days between two yyyy-MM-dd dates. Start "…-05-01" and end "…-05-31" give 30
     * days × 86,400,000 ms, which converts to 30.
     */
    long DaysLeft(String sday, String eday) {
        long diff = 0;
        SimpleDateFormat myFormat = new SimpleDateFormat("dd MM yyyy");
        // Parsing both dates in UTC keeps every day at exactly 86,400,000 ms, so daylight-saving
        // changes do not shift the count.
        myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // The split expects three parts. Input without two "-" separators throws
            // ArrayIndexOutOfBoundsException, and the catch below does not handle it.
            String sdate[] = sday.split("-");
            String edate[] = eday.split("-");
            sday = sdate[2] + " " + sdate[1] + " " + sdate[0];
            eday = edate[2] + " " + edate[1] + " " + edate[0];

            Date date1 = myFormat.parse(sday);
            Date date2 = myFormat.parse(eday);
            diff = date2.getTime() - date1.getTime();
            // TimeUnit.DAYS.convert truncates toward zero, and an end before the start gives a
            // negative count.
            return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            // On a parse error the method falls through and returns 0.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Routes a request through the Handler. arg1 chooses country picker, category picker, name
     * sheet (1) or apply (5).
     */
    public void CallsubFilter(int type) {
        Message msg = Message.obtain(handle);
        msg.arg1 = type;
        msg.sendToTarget();

    }

    /**
     * A Handler(Callback) uses the looper of the thread that builds the activity, so every case
     * runs on that thread's message queue.
     */
    @SuppressLint("HandlerLeak")
    Handler handle = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Values 102 and 103 come from CallsubFilter, 5 from the apply button and 1 from any
            // caller sending it. Other values are ignored.
            switch (msg.arg1) {
                case SUB_COUNTRY_FILTER: {
                    Intent subactivityint = new Intent(TentimesFilterActivity.this, FilterCountryActivity.class);
                    startActivityForResult(subactivityint, LOCATION_FILTER_CODE);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                }
                break;
                case SUB_INDUSTRY_FILTER:
                    Intent subactivityint1 = new Intent(TentimesFilterActivity.this, UserInterestActivity.class);
                    subactivityint1.putExtra("industry_model", industryModel);
                    subactivityint1.putExtra("clicktype", 301);
                    startActivityForResult(subactivityint1, CATEGORY_FILTER_CODE);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);

                    break;
                // Shows the card names in FilterItemListDialogFragment. The user's choice comes
                // back through savecustomfilter.
                case 1:
                    Bundle bundleObject = new Bundle();
                    bundleObject.putStringArrayList("filtername", filterNameArray);
                    mybottomsheetdialog = new FilterItemListDialogFragment();
                    mybottomsheetdialog.setArguments(bundleObject);
                    mybottomsheetdialog.show(getSupportFragmentManager(), mybottomsheetdialog.getTag());
                    break;
                // Near-me saves at once under its current name. Every other case asks for a name
                // and inserts it at index 1.
                case 5:
                    if (FILTERTYPE == NEAR_ME_FILTER) {
                        Log.d("filterscreen", "inside save action btn on nearme");
                        CustomSharePref(NEAR_ME_FILTER, filterdata, true);
                    } else {
                        Log.d("filterscreen", "inside save action btn on worldwide");
                        OpenSaveDialog(1);
                    }
                    break;
            }
            // Returning false lets Handler.handleMessage also run, and by default that method does
            // nothing.
            return false;
        }
    });

    /**
     * Writes the bundle into the near-me or custom preference file. When filterSaveBool is true,
     * it then applies the filter and closes the screen.
     */
    public void CustomSharePref(int filtertype, Bundle data, boolean filterSaveBool) {
        String filter = "";
        if (filtertype == NEAR_ME_FILTER) {
            filter = "nearmefilter";
        } else {
            filter = "customfilter";
        }
        SharedPreferences customFilter = getSharedPreferences(filter, MODE_PRIVATE);
        SharedPreferences.Editor editor = customFilter.edit();
        // The file is cleared first, so keys missing from the bundle do not survive from an
        // earlier save; the near-me position values are written back below.
        editor.clear();
        // The "industry id " and "industry name " keys end with a space. Readers in
        // DisplayFilterData and QuickFilterData use the same spelling.
        editor.putString("industry id ", data.getString("industryId"));
        editor.putString("industry name ", data.getString("industryName"));
        editor.putString("industry_count", data.getString("industryCount"));
        editor.putBoolean("checked industry all", data.getBoolean("industryallchecked"));
        editor.putString("countryId", data.getString("countryId"));
        // countryId must be present in the bundle. Each comma-separated id becomes its own key
        // holding that country's city ids, so "5,9" writes keys "5" and "9".
        List<String> items = Arrays.asList(data.getString("countryId").split(","));
        for (int k = 0; k < items.size(); k++) {
            editor.putString(items.get(k), filterdata.getString(items.get(k)));
        }
        // Saved as text. DisplayFilterData parses it back and subtracts 10 to get the seek
        // progress.
        editor.putString("eventRadius", String.valueOf(seekbarvalue));

        // Code "a107" marks near-me and "a108" marks custom. QuickFilterData copies it onto the
        // card.
        editor.putString("filtercode", "a" + filtertype);

        // Near-me keeps the resolved place text and stored position; the custom filter keeps the
        // country and city names.
        if (filtertype == NEAR_ME_FILTER) {
            // These reads go to the preference object, not the editor. Until apply runs they still
            // see the old values, so the position that LocationCallback stored survives the clear.
            mlocation = customFilter.getString("mlocation", mlocation);
            editor.putString("mlocation", mlocation);
            editor.putString("mLat", customFilter.getString("mLat", null));
            editor.putString("mLong", customFilter.getString("mLong", null));
            editor.putString("nCountryId", customFilter.getString("nCountryId", null));
        } else {
            editor.putString("countryName", data.getString("countryName"));
            editor.putString("cityName", data.getString("cityName"));
        }
        editor.putString("startDate", data.getString("startDate"));
        editor.putString("endDate", data.getString("endDate"));
        editor.putString("days", data.getString("days"));
        editor.putString("eventType", String.valueOf(eventType));
        editor.putString("filterName", data.getString("filterName"));
        editor.putString("checked industry id", data.getString("industryChecked"));

        // apply writes asynchronously. The in-memory preferences already hold the new values for
        // the reads that follow.
        editor.apply();

        // When the flag is false, the call from DisplayFilterData only rewrites the file, and the
        // sheet stays open. The position value is 2 for near-me and 1 for custom.
        if (filterSaveBool) {
            if (filtertype == NEAR_ME_FILTER)
                saveUserEnteredData(data, 2);
            else
                saveUserEnteredData(data, 1);
        }
    }

    /**
     * Rebuilds CountryData and countryName from the "CountryData" file. Names are joined with " ,
     * ", and blanks and names already contained in the text are skipped, so A, B, A gives "A , B".
     */
    private void CityCountryPref() {
        int index = 0;
        SharedPreferences mysharedpreference = getSharedPreferences("CountryData", MODE_PRIVATE);
        CountryData.clear();
        countryName = "";
        // With no Status_size stored, the count is 0 and the location reads "Worldwide".
        int socialSize = mysharedpreference.getInt("Status_size", 0);
        if (socialSize != 0) {
            for (index = 0; index < socialSize; index++) {
                CountryData.add(mysharedpreference.getString("Status_" + index, null));
                if (StringChecker.isBlank(countryName)) {
                    countryName = mysharedpreference.getString("Status_" + index, "");
                } else if (StringChecker.isNotBlank(mysharedpreference.getString("Status_" + index, "")) && !countryName.contains(mysharedpreference.getString("Status_" + index, ""))) {

                    countryName = countryName + " , " + mysharedpreference.getString("Status_" + index, "");
                }
            }
        } else {
            countryName = "Worldwide";
        }
    }

    /**
     * Comma-joined checked city and country lists, with no spaces, built by CityCountry.
     */
    String country_added = "", city_added = "";
    private String added_city, add_country;

    /**
     * Loads the checked locations when the database file exists. Otherwise it resets everything to
     * worldwide.
     */
    void CityCountry() {
        if (getDatabasePath("checkedCityDB.db").exists()) {
            System.out.println("Database in else");
            List<Checked_City> allchecked = new CheckedCityDB(TentimesFilterActivity.this).getAllContacts();
            for (Checked_City cn : allchecked) {
                added_city = cn.getChecked_City();
                add_country = cn.getChecked_country();
                // A non-empty city marks a city row. Any row with an empty city counts as a
                // country selection.
                if (!added_city.equals("")) {
                    total_checked_city.add(added_city);
                } else {
                    total_checked_country.add(add_country);


                }
            }
            // List.toString gives "[a, b]". Removing brackets and spaces turns it into "a,b",
            // which also removes spaces inside names.
            String cityCheckd = total_checked_city.toString().replace("[", "").replace("]", "").replace(" ", "").trim();
            String CountryChecked = total_checked_country.toString().replace("[", "").replace(" ", "").replace("]", "").trim();
            city_added = cityCheckd;
            country_added = CountryChecked;
            // countryName is taken from the preference file, not from the database rows read
            // above.
            CityCountryPref();
        } else {
            city_added = "";
            country_added = "";
            countryName = "Worldwide";
        }
    }

    /**
     * Loads the chosen card's preference file into the sheet widgets and filterdata, then writes
     * the bundle back through CustomSharePref. The append flag decides whether that write also
     * applies the filter.
     */
    private void DisplayFilterData(int nearme_custom_filter, boolean append) {
        String filter = "";
        if (nearme_custom_filter == NEAR_ME_FILTER) {
            filter = "nearmefilter";

        } else {
            filter = "customfilter";
            // Only the custom card refreshes countryName and the checked lists from storage.
            CityCountry();
        }
        SharedPreferences customSharePref = getSharedPreferences(filter, MODE_PRIVATE);
        if (customSharePref != null) {
            categoryTextView.setText(customSharePref.getString("industry name ", ""));
            locationTextView.setText(customSharePref.getString("countryName", ""));
            interestTextview.setText("Category (" + customSharePref.getString("industry_count", "") + ")");

            if (nearme_custom_filter == NEAR_ME_FILTER) {
                mlocation = customSharePref.getString("mlocation", "");

            }
            // Maps the stored day count to a button. Over 30 up to 60 gives 60 days, up to 90
            // gives 90, up to 180 gives 180, and anything else gives 30. A stored "45" selects the
            // 60-day button, and a missing value defaults to 90.
            if (Integer.parseInt(customSharePref.getString("days", "90")) > 30 && Integer.parseInt(customSharePref.getString("days", "90")) <= 60) {
                DateSelection(5184000L);

                days2.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.new_ten_times, null));

            } else if (Integer.parseInt(customSharePref.getString("days", "90")) > 60 && Integer.parseInt(customSharePref.getString("days", "90")) <= 90) {
                DateSelection(7776000L);

                days3.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.new_ten_times, null));

            } else if (Integer.parseInt(customSharePref.getString("days", "90")) > 90 && Integer.parseInt(customSharePref.getString("days", "90")) <= 180) {
                DateSelection(15552000L);
                days4.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.new_ten_times, null));
            } else {
                DateSelection(2592000L);
                days1.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.new_ten_times, null));
            }
            // The sheet title falls back to "Custom Filter" when no name is stored.
            filterName.setText(customSharePref.getString("filterName", "Custom Filter"));
            industryCount = Integer.parseInt(customSharePref.getString("industry_count", "0"));
            industryId = customSharePref.getString("industry id ", "");
            industryName = customSharePref.getString("industry name ", "");
            checkedIndustry = customSharePref.getString("checked industry id", "");
            // A fresh IndustryModel from storage lets the category picker open with the saved
            // selection.
            industryModel = new IndustryModel();
            industryModel.setIndustryName(industryName);
            industryModel.setIndustryID(industryId);
            industryModel.setIndustryCount(industryCount);
            industryModel.setCheckedIndustry(checkedIndustry);
            industryModel.setSelected(customSharePref.getBoolean("checked industry all", false));
            // The static dates take their stored values here. The filterdata dates keep the
            // today-based values that DateSelection just wrote.
            startDate = customSharePref.getString("startDate", "");
            endDate = customSharePref.getString("endDate", "");
            // setChecked fires the radio group listener, which bottomsheetview attaches before
            // this call, so eventType and the colours are set there as well.
            eventType = Integer.parseInt(customSharePref.getString("eventType", "0"));
            if (eventType == 1) {
                tradeshowEvent.setChecked(true);
                tradeshowEvent.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.light_grey, null));
            } else if (eventType == 2) {
                conferenceEvent.setChecked(true);
                conferenceEvent.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.light_grey, null));
            } else {
                allEvent.setChecked(true);
                allEvent.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.light_grey, null));
            }
            // Only near-me has a radius. A stored 50 km gives progress 40, and the label reads
            // "within 50 km".
            if (nearme_custom_filter == NEAR_ME_FILTER) {
                filterdata.putString("filterName", customSharePref.getString("filterName", "Around Me"));
                // The seek listener is attached after this method returns, so setProgress does not
                // fire it. That is why seekbarvalue is set directly below.
                distanceCalSeekBar.setProgress(Integer.parseInt(customSharePref.getString("eventRadius", "50")) - 10);
                seekbarresulTextView.setText("within " + customSharePref.getString("eventRadius", "50") + " km");
                seekbarvalue = Integer.parseInt(customSharePref.getString("eventRadius", "50"));
            }
            // Location keys come from the activity fields, not from the preference file. They hold
            // what the last picker result or save left there.
            filterdata.putString("cityId", cityID);
            filterdata.putString("cityName", cityName);
            filterdata.putString("countryId", countryID);
            // Copies each country's city ids from the file into the bundle, using the id itself as
            // the key.
            List<String> items = Arrays.asList(countryID.split(","));

            for (int k = 0; k < items.size(); k++) {
                filterdata.putString(items.get(k), customSharePref.getString(items.get(k), ""));
            }
            filterdata.putString("countryName", countryName);
            filterdata.putString("industryId", industryId);
            filterdata.putString("industryCount", String.valueOf(industryCount));
            filterdata.putString("industryName", industryName);
            filterdata.putString("filterpos", String.valueOf(nearme_custom_filter));
            filterdata.putBoolean("industryallchecked", customSharePref.getBoolean("checked industry all", false));
            filterdata.putString("industryChecked", checkedIndustry);
            // This put runs for both card kinds after the near-me one above, so filterName ends as
            // the stored name, or "Worldwide" when none is stored.
            filterdata.putString("filterName", customSharePref.getString("filterName", "Worldwide"));
            AddLocationTextView(nearme_custom_filter);
            // bottomsheetview passes false here, so opening the sheet only rewrites the file and
            // does not close the screen.
            CustomSharePref(nearme_custom_filter, filterdata, append);
        }
    }

    /**
     * Applies the filter. It stores a Gson-encoded EventListApiModel, marks a filter as in use,
     * copies the country selection, sets FILTER_REQUEST_CODE_OK with extra "type" and finishes.
     */
    private void saveUserEnteredData(Bundle data, int filterPos) {
        EventListApiModel eventListApiModel = new EventListApiModel();
        LocationModel locationModel = new LocationModel();
        // Overwrites the activity's location fields with the bundle values before building
        // LocationModel.
        countryID = data.getString("countryId");
        cityID = data.getString("cityId");
        countryName = data.getString("countryName");
        cityName = data.getString("cityName");
        locationModel.setCityID(cityID);
        locationModel.setCityName(cityName);
        locationModel.setCountryID(countryID);
        locationModel.setCountryName(countryName);
        eventListApiModel.setLocationModel(locationModel);
        // The dates and event type come from the static fields, not from the bundle.
        eventListApiModel.setStartDate(startDate);
        eventListApiModel.setEndDate(endDate);
        eventListApiModel.setEventType(eventType);
        eventListApiModel.setIndustryId(data.getString("industryId"));
        mUserFilter = getSharedPreferences("filter preference ", MODE_PRIVATE);
        SharedPreferences.Editor mSharEditor = mUserFilter.edit();
        Gson gson = new Gson();
        // Gson serialises EventListApiModel, including the nested LocationModel, into one JSON
        // string under "filter data".
        String filterJson = gson.toJson(eventListApiModel);
        mSharEditor.putString("filter data", filterJson);
        // The industry count, checked ids and name come from the activity fields, which
        // DisplayFilterData or the category result last set.
        mSharEditor.putInt("industry_count", industryCount);
        mSharEditor.putBoolean("checked industry all", data.getBoolean("industryallchecked"));
        mSharEditor.putString("checked industry id", checkedIndustry);
        mSharEditor.putString("industry name ", industryName);
        mSharEditor.putString("filterName", data.getString("filterName"));
        mSharEditor.putString("countryName", countryName);
        mSharEditor.putString("filterpos", data.getString("filterpos"));

        // commit writes synchronously, so the saved filter is on disk before finish.
        mSharEditor.commit();
        // Sets "using filter" to true in the default preferences.
        SharedPreferences.Editor editor = mDefaulFilter.edit();
        editor.putBoolean("using filter", true);
        editor.commit();
        // Rewrites the "CountryData" ids, per-country city ids and name so the country picker
        // reopens with this selection.
        SharedPreferences countrydata = getSharedPreferences("CountryData", MODE_PRIVATE);
        SharedPreferences.Editor ActualData_editor = countrydata.edit();
        ActualData_editor.putString("countryId", countryID);
        List<String> items = Arrays.asList(countryID.split(","));

        for (int k = 0; k < items.size(); k++) {
            ActualData_editor.putString(items.get(k), filterdata.getString(items.get(k)));
        }
        ActualData_editor.putString("countryName", countryName);
        ActualData_editor.apply();
        AppLog.e("on click apply");
        // The "type" extra tells the caller which card was applied: 2 for near-me, 1 for custom.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("type", filterPos);
        setResult(RequestCode.FILTER_REQUEST_CODE_OK, resultIntent);
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
        finish();
    }

    /**
     * Asks for a filter name, pre-filled with the sheet's current title and with the cursor at the
     * end. OK passes typefilter to FilterName as the insert index.
     */
    void OpenSaveDialog(final int typefilter) {
        LayoutInflater layoutInflater = LayoutInflater.from(TentimesFilterActivity.this);
        View promptView = layoutInflater.inflate(R.layout.edit_text_dialog_layout, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TentimesFilterActivity.this);
        alertDialogBuilder.setView(promptView);
        final EditText userInput = (EditText) promptView.findViewById(R.id.editTextView);
        // filterName belongs to the bottom sheet, so the sheet must already have been built.
        userInput.setText(filterName.getText().toString());
        userInput.setSelection(filterName.getText().toString().length());

        // setup a dialog window
        alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            // Empty text and whitespace-only text both end as "Custom filter", because FilterName
            // checks for blank text.
            public void onClick(DialogInterface dialog, int id) {
                // get user input and set it to result
                if (userInput.getText().toString().length() != 0)
                    FilterName(typefilter, userInput.getText().toString());
                else
                    FilterName(typefilter, "");
                dialog.dismiss();
            }
        })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // create an alert dialog
        AlertDialog alert = alertDialogBuilder.create();
        // The dialog window can be null before show. The check avoids a crash, and
        // SOFT_INPUT_STATE_VISIBLE opens the keyboard with the dialog.
        if (alert.getWindow() != null) {
            alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alert.show();
    }

    /**
     * super.onBackPressed already finishes the activity. The override adds the exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
        finish();
    }

    /**
     * Builds the near-me and custom cards from their preference files, then asks the database for
     * saved filters. Those arrive in DataArrayList after these two cards.
     */
    void QuickFilterData() {
        filterNameArray.clear();
        Log.d("filterscreen", "inside Quickfilterdata --");
        QuickFilterDataModel nearMeQuickFilter = new QuickFilterDataModel();
        SharedPreferences nearme_pref = getSharedPreferences("nearmefilter", MODE_PRIVATE);
        if (nearme_pref != null) {
            // An empty file gives the defaults: 90 days, eventType 0, radius "50" and name
            // "NearMe". In filterNameArray the same card defaults to "New filter".
            nearMeQuickFilter.setDays(nearme_pref.getString("days", "90"));
            nearMeQuickFilter.setFilterName(nearme_pref.getString("filterName", "NearMe"));
            nearMeQuickFilter.setEventType(Integer.parseInt(nearme_pref.getString("eventType", "0")));
            // The label depends on stored state. GPS on with permission shows the current
            // location, permission with a stored place shows the last known one, and anything else
            // shows "Location Not Known".
            if (gps_enabled && locationPermission)
                nearMeQuickFilter.setLocationName("Your Current Location");
            else if (locationPermission && StringChecker.isNotBlank(nearme_pref.getString("mlocation", "")))
                nearMeQuickFilter.setLocationName("Your Last Known Location");
            else
                nearMeQuickFilter.setLocationName("Location Not Known");
            nearMeQuickFilter.setSelectFilter("1");
            nearMeQuickFilter.setCateCount(nearme_pref.getString("industry_count", ""));
            nearMeQuickFilter.setEventRadius(nearme_pref.getString("eventRadius", "50"));
            if (nearme_pref.getBoolean("checked industry all", false)) {
                nearMeQuickFilter.setCategoryName("All");
            } else {
                nearMeQuickFilter.setCategoryName(nearme_pref.getString("industry name ", ""));
            }
            nearMeQuickFilter.setFilterCode(nearme_pref.getString("filtercode", ""));
            quickdataArraylist.add(nearMeQuickFilter);
            // Name order in filterNameArray follows card order, index 0 for near-me and 1 for
            // custom.
            filterNameArray.add(nearme_pref.getString("filterName", "New filter"));
        }
        QuickFilterDataModel customQuickFilter = new QuickFilterDataModel();
        SharedPreferences customFilter = getSharedPreferences("customfilter", MODE_PRIVATE);
        // An absent custom file yields a "Worldwide" card with 90 days and all event types.
        if (customFilter != null) {
            customQuickFilter.setDays(customFilter.getString("days", "90"));
            customQuickFilter.setEventRadius("");
            customQuickFilter.setSelectFilter("0");
            customQuickFilter.setFilterName(customFilter.getString("filterName", "Worldwide"));
            customQuickFilter.setCateCount(customFilter.getString("industry_count", ""));
            customQuickFilter.setEventType(Integer.parseInt(customFilter.getString("eventType", "0")));
            customQuickFilter.setLocationName(customFilter.getString("countryName", "Worldwide"));
            if (customFilter.getBoolean("checked industry all", false)) {
                customQuickFilter.setCategoryName("All");
            } else {
                customQuickFilter.setCategoryName(customFilter.getString("industry name ", ""));
            }
            customQuickFilter.setFilterCode(customFilter.getString("filtercode", ""));
            quickdataArraylist.add(customQuickFilter);
            filterNameArray.add(customFilter.getString("filterName", "Worldwide"));
        }

        // The activity is both context and DatabaseResult, so the saved list comes back through
        // DataArrayList.
        new TentimesDataBase(this, this).getFilterDataList();

    }

    /**
     * Fills the location and category chip lists. Near-me shows one item, the stored place text.
     * Custom shows the countryName entries.
     */
    void AddLocationTextView(int nearme_custom_filter) {
        if (nearme_custom_filter == NEAR_ME_FILTER) {
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            locationrecyclerview.setLayoutManager(layoutManager);
            // mlocation comes from the near-me file, as loaded by DisplayFilterData.
            itemnear = Arrays.asList(mlocation);
            unitHorizontalRecyclerView = new UnitHorizontalRecyclerView(this, itemnear, SUB_COUNTRY_FILTER, NEAR_ME_FILTER);
            // With permission and a known place, the icon reflects GPS state. Otherwise the sheet
            // shows the no-location icon and text.
            if (locationPermission && StringChecker.isNotBlank(mlocation))
                locationgpscheck(gps_enabled);
            else {
                if (location_icon_img != null)
                    location_icon_img.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.no_location_icon, null));
                if (mlocationTextView != null)
                    mlocationTextView.setText("Location not known");
            }
        } else {
            // An empty selection is shown as a single "Worldwide" chip.
            if (StringChecker.isBlank(countryName)) {
                countryName = "Worldwide";
            }
            item = Arrays.asList(countryName.split(","));
            // More than two names switch to two horizontal rows. "A,B,C" gives a 2-row horizontal
            // grid, while "A,B" stays in one vertical column.
            if (item != null && item.size() > 2) {
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                locationrecyclerview.setLayoutManager(layoutManager);
            } else {
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                locationrecyclerview.setLayoutManager(layoutManager);
            }
            unitHorizontalRecyclerView = new UnitHorizontalRecyclerView(this, item, SUB_COUNTRY_FILTER, CUSTOM_FILTER);
        }
        locationrecyclerview.setAdapter(unitHorizontalRecyclerView);

        // Categories follow the same rule: more than two names use two horizontal rows.
        item1 = Arrays.asList(industryName.split(","));

        if (item1 != null && item1.size() > 2) {
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
            categoryrecyclerview.setLayoutManager(layoutManager);
        } else {
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            categoryrecyclerview.setLayoutManager(layoutManager);
        }
        unitview = new UnitHorizontalRecyclerView(this, item1, SUB_INDUSTRY_FILTER, CUSTOM_FILTER);
        categoryrecyclerview.setAdapter(unitview);
    }

    /**
     * Inflates a new sheet on every call and repoints all widget fields at it. It then shows the
     * near-me or custom layout and loads that card's stored values.
     */
    public void bottomsheetview(int filterPos) {
        mBottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.custom_filter_view_layout, null);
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
        distanceTextView = sheetView.findViewById(R.id.textview1);
        distanceCalSeekBar = sheetView.findViewById(R.id.seekbar);
        addInterestBtn = sheetView.findViewById(R.id.addinterestbtn);
        addLocationBtn = sheetView.findViewById(R.id.addlocationbtn);
        location_layout = sheetView.findViewById(R.id.nearme_location_layout);
        location_icon_img = sheetView.findViewById(R.id.location_icon_img);
        mlocationTextView = sheetView.findViewById(R.id.nearmelocationtext);
        // Touch listeners rather than click listeners drive the range buttons. See onTouch.
        days1.setOnTouchListener(this);
        days2.setOnTouchListener(this);
        days3.setOnTouchListener(this);
        days4.setOnTouchListener(this);
        locationbtn.setOnClickListener(this);
        categorybtn.setOnClickListener(this);
        applyFilterBtn.setOnClickListener(this);
        addLocationBtn.setOnClickListener(this);
        addInterestBtn.setOnClickListener(this);

        Log.d("filterscreen", "inside bottom sheet --");
        // The listener must be attached before DisplayFilterData, so restoring the checked radio
        // button also updates eventType.
        eventTypeBtn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id. Each case stores the event code and greys only the
                // chosen button.
                int temp = group.getCheckedRadioButtonId();
                switch (temp) {
                    case R.id.all_event_btn:
                        eventType = 0;
                        allEvent.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.light_grey, null));
                        tradeshowEvent.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.new_ten_times, null));
                        conferenceEvent.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.new_ten_times, null));
                        break;

                    case R.id.tradeshow_event_btn:
                        eventType = 1;
                        allEvent.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.new_ten_times, null));
                        tradeshowEvent.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.light_grey, null));
                        conferenceEvent.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.new_ten_times, null));

                        break;

                    case R.id.conference_event_btn:
                        eventType = 2;
                        allEvent.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.new_ten_times, null));
                        tradeshowEvent.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.new_ten_times, null));
                        conferenceEvent.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.light_grey, null));


                        break;
                }
            }
        });
        // Near-me shows the radius and place rows and hides the add-location button. Custom does
        // the reverse.
        if (filterPos == NEAR_ME_FILTER) {
            distanceCalSeekBar.setVisibility(View.VISIBLE);
            // A max of 190 with the +10 offset below limits the radius to 10–200 km.
            distanceCalSeekBar.setMax(190);
            distanceTextView.setVisibility(View.VISIBLE);
            seekbarresulTextView.setVisibility(View.VISIBLE);
            distanceLayout.setVisibility(View.VISIBLE);
            addLocationBtn.setVisibility(View.GONE);
            location_layout.setVisibility(View.VISIBLE);
            locationrecyclerview.setVisibility(View.GONE);
            // This runs before the seek listener is attached, so restoring the progress here does
            // not overwrite seekbarvalue.
            DisplayFilterData(NEAR_ME_FILTER, false);
        } else {
            distanceCalSeekBar.setVisibility(View.GONE);
            distanceTextView.setVisibility(View.GONE);
            seekbarresulTextView.setVisibility(View.GONE);
            distanceLayout.setVisibility(View.GONE);
            addLocationBtn.setVisibility(View.VISIBLE);
            location_layout.setVisibility(View.GONE);
            locationrecyclerview.setVisibility(View.VISIBLE);
            DisplayFilterData(CUSTOM_FILTER, false);
        }
        distanceCalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The offset makes the smallest radius 10 km: progress 0 gives 10 and progress 190
                // gives 200.
                seekbarvalue = seekBar.getProgress() + 10;
                seekbarresulTextView.setText("within " + seekbarvalue + " km");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
    }

    /**
     * Receives a fix from GoogleLocationApiTracker, reverse-geocodes it, and stores the
     * coordinates, place text and country code in "nearmefilter".
     */
    @Override
    public void LocationCallback(double latitude, double longitude) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());
        String location = "";
        String country_code = "";
        double gpslat = latitude, gpslong = longitude;
        // Any fix counts as GPS being on, so the sheet switches to the current-location icon and
        // text.
        gps_enabled = true;
        locationgpscheck(gps_enabled);
        try {
            // At most one address is requested. Geocoder blocks the calling thread and throws
            // IOException when no backend answers.
            addresses = geocoder.getFromLocation(gpslat, gpslong, 1);

            if (addresses != null && addresses.size() > 0) {
                Address obj = addresses.get(0);
                StringBuilder st = new StringBuilder();
                for (int i1 = 0; i1 < obj.getMaxAddressLineIndex(); i1++) {
                    st.append(obj.getAddressLine(i1)).append("\n");
                }
                try {
                    country_code = obj.getCountryCode();
                } catch (Exception e) {
                    e.printStackTrace();
                    country_code = "";
                }
                String addressLine;
                try {
                    addressLine = obj.getAddressLine(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    addressLine = "";
                }
                String subLocality;
                try {
                    subLocality = obj.getSubLocality();
                } catch (Exception e) {
                    e.printStackTrace();
                    subLocality = "";
                }
                String locality;
                try {
                    locality = obj.getLocality();
                } catch (Exception e) {
                    e.printStackTrace();
                    locality = "";
                }
                // Joining a null part with + produces "null". The replace on the next line strips
                // it, so "X null Y" becomes "X  Y".
                String add = addressLine + " " + subLocality + " " + locality;
                location = add.replace("null", "");
            }
        } catch (IOException e1) {
            // geocoder unavailable: location and country code stay empty
        }

        // CustomSharePref rereads these keys before clearing the file, so they survive a later
        // save.
        SharedPreferences nearSharPrej = getSharedPreferences("nearmefilter", MODE_PRIVATE);
        SharedPreferences.Editor editor = nearSharPrej.edit();
        // String.format rounds to four decimals in the default locale, so 12.345678 becomes
        // "12.3457". Some locales use a comma as the decimal separator.
        editor.putString("mLat", String.valueOf(String.format("%.4f", latitude)));

        editor.putString("mLong", String.valueOf(String.format("%.4f", longitude)));
        editor.putString("mlocation", location);
        editor.putString("nCountryId", country_code);
        // commit writes synchronously, so a save that follows at once sees the new position.
        editor.commit();
    }

    /**
     * The null checks cover calls made before bottomsheetview has built the sheet widgets.
     */
    private void locationgpscheck(boolean stat) {
        if (stat) {
            if (location_icon_img != null)
                location_icon_img.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.location_on_icon, null));
            if (mlocationTextView != null)
                mlocationTextView.setText("Your Current Location");
        } else {
            if (location_icon_img != null)
                location_icon_img.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.location_off_icon, null));
            if (mlocationTextView != null)
                mlocationTextView.setText("Your Last Known Location");
        }
    }

    /**
     * Callback for the saved-filter query. It appends a blank entry, then one card per saved
     * filter, after the two fixed cards.
     */
    @Override
    public void DataArrayList(List<FilterDataModel> filterDataModel) {

        // A null list adds nothing. An empty list adds no blank entry either.
        if (filterDataModel != null) {
            if (filterDataModel.size() > 0) {
                // The blank entry is added only when at least one saved filter exists.
                // deletefilter removes it again when none remain.
                QuickFilterDataModel quickFilterDataModel = new QuickFilterDataModel();
                quickdataArraylist.add(quickFilterDataModel);
            }
            for (int i = 0; i < filterDataModel.size(); i++) {
                QuickFilterDataModel quickFilterDataModel = new QuickFilterDataModel();
                if (StringChecker.isNotBlank(filterDataModel.get(i).getCategory_name()))
                    quickFilterDataModel.setCategoryName(filterDataModel.get(i).getCategory_name());
                else
                    quickFilterDataModel.setCategoryName("All");
                if (StringChecker.isNotBlank(filterDataModel.get(i).getCity_name()))
                    quickFilterDataModel.setLocationName(filterDataModel.get(i).getCity_name());
                else if (StringChecker.isNotBlank(filterDataModel.get(i).getCountry_name()))
                    quickFilterDataModel.setLocationName(filterDataModel.get(i).getCountry_name());
                else
                    quickFilterDataModel.setLocationName("Worldwide");

                if (StringChecker.isNotBlank(String.valueOf(filterDataModel.get(i).getFilter_code())))
                    quickFilterDataModel.setFilterCode(String.valueOf(filterDataModel.get(i).getFilter_code()));

                if (StringChecker.isNotBlank(filterDataModel.get(i).getFilter_name()))
                    quickFilterDataModel.setFilterName(filterDataModel.get(i).getFilter_name());
                else
                    quickFilterDataModel.setFilterName("Custom filter");
                if (StringChecker.isNotBlank(filterDataModel.get(i).getEvent_type()))
                    quickFilterDataModel.setEventType(Integer.parseInt(filterDataModel.get(i).getEvent_type()));
                else
                    quickFilterDataModel.setEventType(0);
                // Saved cards always show 90 days, whatever was stored for them.
                quickFilterDataModel.setDays("90");

                quickdataArraylist.add(quickFilterDataModel);
            }
            // The adapter may still be null if this callback runs during initData.
            if (quickCardRecyclerviewAdapter != null)
                quickCardRecyclerviewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void DataBaseResult(String responseString, int type) {

    }

    /**
     * Records the card kind in FILTERTYPE, then opens the editor. Any value other than
     * NEAR_ME_FILTER opens the custom layout.
     */
    public void EditFilter(int Type) {
        FILTERTYPE = Type;
        if (Type == NEAR_ME_FILTER) {
            bottomsheetview(NEAR_ME_FILTER);
        } else
            bottomsheetview(CUSTOM_FILTER);
    }

    @Override
    public void DB_Results(FilterDataModel filterDataModel) {

    }

    @Override
    public void DataBaseValue(Bundle bundle) {

    }

    /**
     * Routes picker and settings results by request code. Unknown codes go to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // On RESULT_OK the tracker asks for a position again.
            case REQUEST_CHECK_SETTINGS:
                if (resultCode == RESULT_OK) {
                    if (mGoogleLoc != null)
                        mGoogleLoc.requestloc(true);
                }
                break;
            // The lines after this block run for every result code, so cancelling the country
            // picker still refreshes location state from storage.
            case LOCATION_FILTER_CODE:
                if (resultCode == RESULT_OK) {
                    Log.d("filterscreen", "inside onactivity country -- ");
                    mSharedPreference1 = getSharedPreferences("CountryData", MODE_PRIVATE);
                    CountryData.clear();
                    cityID = "";
                    mSharedPreference1.getInt("Status_size", 0);
                    countryName = mSharedPreference1.getString("countryName", "Worldwide");
                    locationTextView.setText(countryName);
                    countryID = mSharedPreference1.getString("countryId", "");

                    // Builds cityID across all countries, and each country key receives the list
                    // built so far. With ids "5,9" holding "11" and "22", key "5" gets "11" and
                    // key "9" gets "11,22".
                    List<String> keys = Arrays.asList(countryID.split(","));

                    // Blank city strings, and strings already contained in cityID, are not
                    // appended again.
                    for (int k = 0; k < keys.size(); k++) {
                        if (cityID.equalsIgnoreCase("")) {
                            cityID = mSharedPreference1.getString(keys.get(k), "");
                        } else if (StringChecker.isNotBlank(mSharedPreference1.getString(keys.get(k), "")) && !cityID.contains(mSharedPreference1.getString(keys.get(k), ""))) {
                            cityID = cityID + "," + mSharedPreference1.getString(keys.get(k), "");
                        }
                        if (StringChecker.isNotBlank(cityID))
                            filterdata.putString(keys.get(k), cityID);
                    }
                }
                // CityCountry recomputes countryName from the database and the "CountryData" file,
                // replacing the value read above.
                CityCountry();
                locationTextView.setText(countryName);
                filterdata.putString("cityId", cityID);
                filterdata.putString("cityName", cityName);
                filterdata.putString("countryId", countryID);
                filterdata.putString("countryName", countryName);
                AddLocationTextView(CUSTOM_FILTER);
                break;

            // Takes the picked categories and rebuilds the category chips using the same row rule
            // as AddLocationTextView.
            case CATEGORY_FILTER_CODE:
                if (resultCode == RESULT_OK) {
                    Log.d("filterscreen", "inside onactivity industry -- ");
                    // The picker must return the IndustryModel as a Serializable extra named
                    // "industry_model".
                    industryModel = (IndustryModel) data.getSerializableExtra("industry_model");
                    industryId = industryModel.getIndustryID();
                    industryCount = industryModel.getIndustryCount();
                    checkedIndustry = industryModel.getCheckedIndustry();
                    if (data.getExtras() != null) {
                        categoryTextView.setText(data.getExtras().getString("industry name "));
                    }
                    // The name key ends with a space, matching the key the picker returns.
                    industryName = data.getStringExtra("industry name ");
                    interestTextview.setText("Category (" + industryCount + ")");

                    filterdata.putString("industryId", industryId);
                    filterdata.putString("industryCount", String.valueOf(industryCount));
                    filterdata.putString("industryName", industryName);
                    filterdata.putString("industryChecked", checkedIndustry);
                    filterdata.putBoolean("industryallchecked", industryModel.getSelected());
                    // A name list of more than two items uses a 2-row horizontal grid. Otherwise
                    // it uses one vertical column.
                    item1 = Arrays.asList(industryName.split(","));

                    if (item1 != null && item1.size() > 2) {
                        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                        categoryrecyclerview.setLayoutManager(layoutManager);
                    } else {
                        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                        categoryrecyclerview.setLayoutManager(layoutManager);
                    }
                    unitview = new UnitHorizontalRecyclerView(this, item1, SUB_INDUSTRY_FILTER, CUSTOM_FILTER);
                    categoryrecyclerview.setAdapter(unitview);

                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Handles the location request sent with code 121 from onClick. It records the answer in
     * "locPermission" and starts a location request when permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] isPermissionGranted) {
        final SharedPreferences defaultPreferences = getSharedPreferences("defualt preferece", MODE_PRIVATE);
        switch (requestCode) {
            case 121:
                // An empty result array, which happens when the request is interrupted, matches
                // neither branch and stores nothing.
                if (isPermissionGranted.length > 0
                        && isPermissionGranted[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("testingper", "inside location if condition");
                    SharedPreferences.Editor editor = defaultPreferences.edit();
                    editor.putBoolean("locPermission", true);
                    editor.commit();
                    mGoogleLoc = new GoogleLocationApiTracker(TentimesFilterActivity.this, TentimesFilterActivity.this);
                    mGoogleLoc.requestloc(true);
                } else if (isPermissionGranted.length > 0
                        && isPermissionGranted[0] == PackageManager.PERMISSION_DENIED) {
                    // On denial the stored permission flag is cleared before a dialog is chosen.
                    Log.d("testingper", "inside location else if condition");
                    SharedPreferences.Editor editor = defaultPreferences.edit();
                    editor.putBoolean("locPermission", false);
                    editor.commit();
                    // After a denial, Android returns false here when the user chose not to be
                    // asked again. That case gets showAlertDialog instead of the rationale dialog.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission[0])) {
                        new AskRuntimePermission(TentimesFilterActivity.this).showResultDialog(requestCode, permission[0]);
                    } else {
                        new AskRuntimePermission(TentimesFilterActivity.this).showAlertDialog(requestCode);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permission, isPermissionGranted);
                break;
        }
    }

}
