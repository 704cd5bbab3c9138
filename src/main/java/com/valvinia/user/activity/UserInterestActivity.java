/*
 * Lets the user pick categories, or product topics when opened with the product click code, from a
 * chip cloud filled by a server search, and then either saves the choice to the server or hands it
 * back to the calling screen. LoadData starts the request, and apiCallResult sends a success to
 * UpdateCategoryData, which rebuilds arrayList sorted by name and preselects chips from the
 * "checkIndustry" extra, or sends an error to errorResolve. Chip listeners on both the full cloud
 * and the search cloud write selection flags into the shared arrayList, with search_list_pos
 * mapping search chips back to list indices. The Apply button posts a message to handler, which
 * either sends added and removed ids through ActionToServerAuthCall or writes the filter and
 * returns a result.
 */
package com.valvinia.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvinia.R;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.model.Industry;
import com.valvinia.model.IndustryModel;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FilterDataBase;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInterestActivity extends AppCompatActivity implements APIServiceCallback {

    private final String SCREEN_NAME = "Select Category";//constant for screen name.

    CoordinatorLayout coordinateLayout;
    ActionBar mActionBar;
    Toolbar toolbar;
    ProgressBar progressBar;
    Gson gson;
    IndustryModel industryModel;
    /**
     * Read from the "clicktype" extra in onCreate; it stays 0 when the intent has no extras, which
     * matches none of the codes below, so the category endpoint, the category title and the
     * save-to-server path are used.
     */
    int ClickType;
    /**
     * Ids and names of the selected items built up by the handler, with ids joined by "," and
     * names by ", ".
     */
    private String industryID = "", industryName = "";
    ArrayList<Industry> arrayList;
    /**
     * Ids collected by the handler on each Apply; the "at least one category" check tests whether
     * this list is empty, and case 10 clears it after sending.
     */
    private ArrayList<String> industryIdList = new ArrayList<>();
    private SharedPreferences mDefaultPrefs;
    /**
     * Receives "industry_" plus the id of each selected item in handler case 10.
     */
    private List<String> channels = new ArrayList<>();
    private boolean isSelectAll;
    EditText categorysearch;
    ImageView mSearchCancelBtn;
    private boolean isSelectedAll = false;
    private ArrayList<String> checkedIndustry;
    /**
     * JSON array of id strings taken from the "checkIndustry" extra; after a save in case 10 it is
     * replaced by the ids just sent, so the next Apply computes removals against the last save.
     */
    private String checkedInd;
    /**
     * Built once in onCreate so handler case 0 can attach a dismiss callback and show it.
     */
    Snackbar snackbar;
    /**
     * Codes compared against the "clicktype" extra. Only FirstTimeClick, FilterClick and ProductClick
     * change behaviour in this class.
     */
    int FirstTimeClick=101,DrawerClick=201,FilterClick=301,IndustryClick=401,ProductClick=501;
    /**
     * Retry view shown on load failure; tapping it reloads once a connection is present.
     */
    private View mNetwork;
    LinearLayout linearsearchview;
    Button applyCategoryBtn;
    RecyclerView interest_category_rv;

    ChipCloud chip_cloud_user_interest;
    ScrollView sroll_view_user_interest;
    ScrollView scroll_interest_search_scroll;
    ChipCloud chip_user_interest_search;
    /**
     * Entry i is the arrayList index of the i-th chip in the search cloud, so search taps can
     * update the right item.
     */
    ArrayList<Integer> search_list_pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_interest);

        // Extras may be absent, in which case ClickType keeps its default of 0.
        if (getIntent().getExtras()!=null)
            ClickType = getIntent().getExtras().getInt("clicktype");

        // Action bar setup is wrapped so that any exception here leaves the default bar and title
        // instead of stopping onCreate.
        try{
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE |
                    ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);
            // Only ProductClick gets the product wording; every other code, including 0, gets the
            // category title.
            if (ClickType == ProductClick) {
                mActionBar.setTitle("Topics/Products interested in");// change title
            }else{
                mActionBar.setTitle("Categories interested in");// change title
            }
        }catch (Exception e){
            //Handle exception
        }


        gson = new Gson();
        // May be null; UpdateCategoryData reads it only when "checkIndustry" is present but parses
        // to null.
        industryModel = (IndustryModel) getIntent().getSerializableExtra("industry_model");
        progressBar = findViewById(R.id.progressBar);
        categorysearch = findViewById(R.id.categorysearch);
        applyCategoryBtn = findViewById(R.id.applyCategory);
        mSearchCancelBtn = findViewById(R.id.search_clear_btn);
        mNetwork = findViewById(R.id.con_problem_view);
        coordinateLayout=findViewById(R.id.coordinate_layout_mgs);
        linearsearchview=findViewById(R.id.linearsearchview);

        chip_cloud_user_interest=findViewById(R.id.chip_cloud_user_interest);
        sroll_view_user_interest=findViewById(R.id.sroll_view_user_interest);
        scroll_interest_search_scroll=findViewById(R.id.scroll_interest_search_scroll);
        chip_user_interest_search=findViewById(R.id.chip_user_interest_search);
        interest_category_rv=findViewById(R.id.interest_category_rv);
        search_list_pos=new ArrayList<>();


        snackbar = Snackbar.make(coordinateLayout, "Successfully added", Snackbar.LENGTH_SHORT);
        mDefaultPrefs = getSharedPreferences("defualt preferece", MODE_PRIVATE);
        arrayList = new ArrayList<>();
        // Starts the request before the listeners are attached; the response comes back through
        // apiCallResult with the tag "user_interest".
        LoadData();



        categorysearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text rebuilds the search cloud on every change and swaps it in
                // place of the full cloud.
                if (editable.length() > 0) {
                    filter_interest_tag(editable.toString());
                    scroll_interest_search_scroll.setVisibility(View.VISIBLE);
                    sroll_view_user_interest.setVisibility(View.GONE);
                    mSearchCancelBtn.setVisibility(View.VISIBLE);
                } else {
                    // Rebuilds the full cloud from arrayList so its chips show selections made
                    // while the search cloud was visible.
                    set_all_interest_tag_once_more();
                    scroll_interest_search_scroll.setVisibility(View.GONE);
                    sroll_view_user_interest.setVisibility(View.VISIBLE);
                    mSearchCancelBtn.setVisibility(View.GONE);
                }
            }
        });

        mSearchCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged with empty text, which runs the
                // same rebuild and visibility switch as the lines that follow.
                categorysearch.setText("");
                set_all_interest_tag_once_more();
                mSearchCancelBtn.setVisibility(View.GONE);
                scroll_interest_search_scroll.setVisibility(View.GONE);
                sroll_view_user_interest.setVisibility(View.VISIBLE);
            }
        });


        /**
         * get the selected category.
         */
        applyCategoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With FilterClick, arg1 is 11 and the selection is returned to the caller; with
                // any other code, arg1 is 10 and the selection is saved to the server.
                Message message = Message.obtain(handler);
                message.arg1 = ClickType == FilterClick ? 11 : 10;  //10 means get checked category and save,11 meaning done clicked and back to previous screen
                message.sendToTarget();
            }
        });


        mNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads only when a connection is present; otherwise the error view stays and
                // the search bar and Apply button stay hidden.
                if (ConnectionProvider.isConnectingToInternet(UserInterestActivity.this)) {
                    mNetwork.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    linearsearchview.setVisibility(View.VISIBLE);
                    applyCategoryBtn.setVisibility(View.VISIBLE);
                    LoadData();
                } else {
                    mNetwork.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    linearsearchview.setVisibility(View.GONE);
                    applyCategoryBtn.setVisibility(View.GONE);

                }
            }
        });

        chip_cloud_user_interest.setChipListener(new ChipListener() {
            @Override
            public void chipSelected(int i) {
                // Chip index i is also the arrayList index because chips are added in arrayList
                // order, after sorting, in UpdateCategoryData and set_all_interest_tag_once_more.
                arrayList.get(i).setSelected(true);
            }

            @Override
            public void chipDeselected(int i) {
                arrayList.get(i).setSelected(false);
            }
        });


        // search results map back to the full list through search_list_pos
        chip_user_interest_search.setChipListener(new ChipListener() {
            @Override
            public void chipSelected(int i) {
                // For example, if a search matches arrayList items 2 and 5, search_list_pos is [2,
                // 5], and tapping search chip 1 selects arrayList item 5 and main chip 5.
                arrayList.get(search_list_pos.get(i)).setSelected(true);
                chip_cloud_user_interest.setSelectedChip(search_list_pos.get(i));
            }

            @Override
            public void chipDeselected(int i) {
                arrayList.get(search_list_pos.get(i)).setSelected(false);
                chip_cloud_user_interest.chipDeselected(search_list_pos.get(i));
            }
        });
    }

    long time1,time2;
    void LoadData(){

        time1=System.currentTimeMillis();

        // The endpoint is chosen by ClickType: the product search for ProductClick, otherwise the
        // grouped category search sorted by name; the "user_interest" tag is what apiCallResult
        // matches on.
        APIService.callJsonObjectRequest(UserInterestActivity.this,ClickType == ProductClick
                ? "https://api.events-app.example/index.php/v1/products/search?categoryOnly=true"
                : "https://api.events-app.example/index.php/v1/category/search?isGroup=1&sortBy=name",
                null,"user_interest",true,true,this);
    }

    /**
     * Rebuilds arrayList and the main chip cloud from the response's "data" array, sorted by name.
     * If "data" is missing or malformed, the JSONException leaves both empty and shows the retry
     * view.
     */
    void UpdateCategoryData(String response){
        try {
            // Clearing both the list and the cloud first keeps chip indices equal to list indices
            // when a retry loads the data again.
            arrayList.clear();
            chip_cloud_user_interest.removeAllViews();
            JSONObject responseObj = new JSONObject(response);
            JSONArray jsonArray = responseObj.getJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    Industry obj = new Industry();
                    // getString throws if id or name is missing, which ends parsing at that item;
                    // items added before it stay in arrayList, but no chips are built and the
                    // retry view is shown.
                    obj.setId(jsonObj.getString("id"));
                    obj.setName(jsonObj.getString("name"));
                    // An item without "isGroup" is stored with "0".
                    if (jsonObj.has("isGroup")) {
                        obj.setIsGroup(jsonObj.getString("isGroup"));
                    } else {
                        obj.setIsGroup("0");
                    }
                    // The extra is read and parsed again for every item. If the item's id is in
                    // the list, it starts selected. If the JSON parses to null, every item takes
                    // industryModel's selected flag. If there is no extra or no model, the item
                    // starts unselected.
                    if (getIntent().getExtras() != null && getIntent().getExtras().getString("checkIndustry") != null) {
                        checkedInd = getIntent().getExtras().getString("checkIndustry");
                        Type type = new TypeToken<ArrayList<String>>() {
                        }.getType();
                        // Expects a JSON array of id strings such as ["3","7"]; with that value,
                        // the item with id "7" starts selected.
                        checkedIndustry = gson.fromJson(checkedInd, type);
                        if (checkedIndustry != null) {
                            if (checkedIndustry.contains(jsonObj.getString("id"))) {
                                obj.setSelected(true);
                            } else {
                                obj.setSelected(false);
                            }
                        } else {
                            if (industryModel != null) {
                                if (industryModel.getSelected()) {
                                    obj.setSelected(true);
                                } else {
                                    obj.setSelected(false);
                                }
                            }
                            else{
                                obj.setSelected(false);
                            }
                        }
                    } else {
                        obj.setSelected(false);
                    }

                    arrayList.add(obj);
                }
                if (arrayList!=null){
                    if (arrayList.size()>1) {
                        // Sorts case-insensitively by lowercasing both names, so "apple",
                        // "Banana", "cherry" keep that order; selection flags were set before
                        // sorting, so they move with their items.
                        Collections.sort(arrayList, new Comparator<Industry>() {
                            public int compare(Industry v1, Industry v2) {
                                return v1.getName().toLowerCase().compareTo(v2.getName().toLowerCase());
                            }
                        });
                    }
                }
                // Chips are added after sorting, so chip t always shows arrayList item t, which
                // the chip listeners rely on.
                for (int t=0;t<arrayList.size();t++){
                    chip_cloud_user_interest.addChip(arrayList.get(t).getName());
                    if(arrayList.get(t).isSelected()){
                        chip_cloud_user_interest.setSelectedChip(t);
                    }
                }
                // The spinner is hidden only after a successful parse; the failure path hides it
                // in showNetworkError.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showNetworkError();
        }
        time2=System.currentTimeMillis();
    }

    @Override
    protected void onResume(){
        // Logs the screen each time the activity resumes, before super.onResume runs.
        FireBaseAnalyticsTracker fireBaseAnalyticsTracker = new FireBaseAnalyticsTracker(UserInterestActivity.this);
        fireBaseAnalyticsTracker.TrackFireBaseScreenName("event_category","user_activity");
        super.onResume();
    }

    /**
     * arg1 10 comes from the Apply button, 11 when the filter opened the screen. The handler is
     * also passed to ActionToServerAuthCall, so messages can arrive from there too. Returning false still lets Handler.handleMessage run,
     * which does nothing here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // arg1 10 saves, 11 returns to the caller, and 0 shows the success snackbar; nothing
            // in this class posts 0. Any other value does nothing.
            switch (msg.arg1) {
                case 10:
                    //10 for getting and saving the selected category, 11 for done clicked and back to previous screen
                    if(categorysearch.getText().toString().length()!=0){
                        categorysearch.setText("");
                    }
                    // Walks arrayList in sorted order. For example, with "Art" (id 4) and "Music"
                    // (id 9) selected, industryID becomes "4,9", industryName "Art, Music", and
                    // channels gains "industry_4" and "industry_9".
                    for (Industry industry : arrayList) {
                        if (industry.isSelected()) {
                            if(industryID.equalsIgnoreCase("")){
                                industryID=industry.getId();
                            }else{
                                if (StringChecker.isNotBlank(industry.getId())) {
                                    industryID =industryID+ ","+industry.getId() ;
                                }
                            }
                            if (industry.isSelected()) {
                                if (industryName.equalsIgnoreCase("")) {
                                    industryName = industry.getName();
                                } else {
                                    if (StringChecker.isNotBlank(industry.getName())) {
                                        industryName = industryName + ", " + industry.getName();
                                    }
                                }
                            }
                            industryIdList.add(industry.getId());
                            String strObj="industry_"+industry.getId();
                            channels.add(strObj);

                        }
                    }
                    // With nothing selected, only the prompt is shown and nothing is sent.
                    if (industryIdList.isEmpty()) {
                        Snackbar.make(coordinateLayout, "Please select at least one category", Snackbar.LENGTH_SHORT).show();
                    } else {
                        /**
                         * save the data in server
                         */
                        Bundle bundle=new Bundle();
                        // The added set is sent as a JSON array of ids with confirmValue "1"; ids
                        // to remove go in a second call with "-1".
                        String industryJson = gson.toJson(industryIdList);
                        bundle.putString("industryValue",industryJson);
                        bundle.putString("confirmValue","1");
                        // The same payload is saved under the "product" type for ProductClick and
                        // under "industry" for every other code.
                        if (ClickType == ProductClick) {
                            new ActionToServerAuthCall(UserInterestActivity.this, handler, bundle).saveDataToAuth(
                                    "userInterest", "product");
                            if (getIntent().getExtras()!=null && checkedInd!=null) {
                                Type type = new TypeToken<ArrayList<String>>() {
                                }.getType();
                                ArrayList<String> unCheckedInd = gson.fromJson(checkedInd, type);
                                ArrayList<String> productName = new ArrayList<>();
                                getIntent().getExtras().getParcelableArrayList("productArray");
                                // Removal list: ids in checkedInd that are no longer selected. For
                                // example, with checkedInd ["3","7"] and selection ["7","9"], it
                                // is ["3"], sent with confirmValue "-1".
                                for (int i = 0; unCheckedInd != null && i < unCheckedInd.size(); i++) {
                                    if (!industryIdList.contains(unCheckedInd.get(i))) {
                                        productName.add(unCheckedInd.get(i));
                                    }
                                }
                                if (productName.size() > 0) {
                                    Bundle unCheckedBundle = new Bundle();
                                    String industryNameJson = gson.toJson(productName);
                                    unCheckedBundle.putString("industryValue", industryNameJson);
                                    unCheckedBundle.putString("confirmValue", "-1");
                                    new ActionToServerAuthCall(UserInterestActivity.this, handler, unCheckedBundle).saveDataToAuth(
                                            "userInterest", "product");
                                }
                            }
                        }
                        else{
                            new ActionToServerAuthCall(UserInterestActivity.this, handler, bundle).saveDataToAuth(
                                    "userInterest", "industry");
                            // Same removal computation as the product branch, but against the
                            // "industry" type; the second request is sent only if at least one
                            // previous id is now unselected.
                            if (getIntent().getExtras()!=null && checkedInd!=null ) {
                                Type type = new TypeToken<ArrayList<String>>() {
                                }.getType();
                                ArrayList<String> unCheckedInd = gson.fromJson(checkedInd, type);
                                ArrayList<String> industryName = new ArrayList<>();
                                getIntent().getExtras().getParcelableArrayList("industryArray");
                                if (unCheckedInd != null && !unCheckedInd.isEmpty()) {
                                    for (int i = 0; i < unCheckedInd.size(); i++) {
                                        if (!industryIdList.contains(unCheckedInd.get(i))) {
                                            industryName.add(unCheckedInd.get(i));
                                        }
                                    }
                                }
                                if (industryName.size() > 0) {
                                    Bundle unCheckedBundle = new Bundle();
                                    String industryNameJson = gson.toJson(industryName);
                                    unCheckedBundle.putString("industryValue", industryNameJson);
                                    unCheckedBundle.putString("confirmValue", "-1");
                                    new ActionToServerAuthCall(UserInterestActivity.this, handler, unCheckedBundle).saveDataToAuth(
                                            "userInterest", "industry");
                                }
                            }
                        }
                        // Records the ids just sent as the new baseline and empties the list so
                        // the next Apply starts fresh.
                        checkedInd = industryJson;
                        industryIdList.clear();
                    }
                    break;
                case 11:
                    //this is for back to previous screen
                    if(categorysearch.getText().toString().length()!=0){
                        categorysearch.setText("");
                    }
                    // Collects ids and names the same way as case 10, but does not fill channels;
                    // it returns the result to the caller instead of saving.
                    for (Industry industry : arrayList) {
                        if (industry.isSelected()) {
                            if(industryID.equalsIgnoreCase("")){
                                industryID=industry.getId();
                            }else{
                                if (StringChecker.isNotBlank(industry.getId())) {
                                    industryID =industryID+ ","+industry.getId() ;
                                }
                            }
                            industryIdList.add(industry.getId());
                        }
                        if (industry.isSelected()) {
                            if (industryName.equalsIgnoreCase("")) {
                                industryName = industry.getName();
                            } else {
                                if (StringChecker.isNotBlank(industry.getName())) {
                                    industryName = industryName + ", " + industry.getName();
                                }
                            }
                        }
                    }
                    // The same guard as case 10: an empty selection only shows the prompt and
                    // keeps the screen open.
                    if (industryIdList.isEmpty()) {
                        Snackbar.make(coordinateLayout, "Please select at least one category", Snackbar.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        // Saves to the filter store and copies filterCode and filterType only when
                        // the intent has extras; a missing "filterCode" reads as 0.
                        if (getIntent().getExtras()!=null) {
                            int filterCode=getIntent().getExtras().getInt("filterCode");
                            FilterDataBase filterDataBase = new FilterDataBase(UserInterestActivity.this, null);
                            filterDataBase.updateCategory(filterCode,industryID,industryName,isSelectAll);
                            intent.putExtra("filterCode", getIntent().getExtras().getInt("filterCode"));
                            intent.putExtra("filterType", getIntent().getExtras().getInt("filterType"));
                        }
                        // The model carries the JSON id array, the comma-joined ids and the count,
                        // for example 2 for "4,9".
                        String object = gson.toJson(industryIdList);
                        IndustryModel model = new IndustryModel();
                        model.setIndustryID(industryID);
                        model.setCheckedIndustry(object);
                        model.setIndustryCount(industryIdList.size());
                        model.setSelected(isSelectedAll);
                        intent.putExtra("industry_model", model);
                        // The caller must read these exact keys, including the trailing space in
                        // "industry name ".
                        intent.putExtra("checked industry all", isSelectAll);
                        intent.putExtra("industry name ", industryName);
                        setResult(RESULT_OK, intent);
                        finish();
                        // The animation is set right after finish so the exit uses the same
                        // transition as the back button.
                        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
                    }
                    break;
                case 0:
                    // Sets a refresh result, then finishes when the snackbar is dismissed for any
                    // reason other than an action press; a new callback is added each time this
                    // case runs.
                    Intent intent = new Intent();
                    intent.putExtra("action", "refresh");
                    setResult(RESULT_OK, intent);
                    snackbar.addCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar snackbar, int event) {
                            super.onDismissed(snackbar, event);
                            if (event != DISMISS_EVENT_ACTION) {
                                finish();
                            }
                        }
                    });
                    // The snackbar is shown only if it is not already on screen, so repeated
                    // messages do not restart it.
                    if (snackbar != null && !snackbar.isShown()) {
                        snackbar.show();
                    }
                    break;
            }
            // Returning false lets Handler.handleMessage run as well.
            return false;
        }
    });

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow goes through onBackPressed, so both exits finish the same
                // way.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void updateCategoryList(ArrayList<Industry> industries) {
        // Replaces only the list reference; the chip clouds are not rebuilt, and chip indices then
        // point into the new list.
        this.arrayList = industries;
    }


    /**
     * Error handler & resolver on failed api call
     * @param msge
     */

    public void errorResolve(String msge){
        // Messages other than the three below are ignored. A timeout re-requests at once through
        // LoadData.
        if(msge!=null){
            switch (msge) {
                case "NETWORK_ISSUE":
                    // On a first-time open, the network failure gets a modal dialog; every other
                    // entry point gets the inline retry view.
                    if(ClickType==FirstTimeClick){
                        showAlertMeassage(this,"Please check network connection.");
                    } else {
                        showNetworkError();
                    }
                    break;
                case "SERVER_OVERLOAD":
                    showAlertMeassage(this,"Server is under maintenance.\nPlease try again.");
                    break;
                case "TIME_OUT_ISSUE":
                    LoadData();
                    break;
            }
        }
    }

    private void showNetworkError() {
        // Also hides the spinner, the search bar and the Apply button, so the retry view is the
        // only control left.
        if(mNetwork.getVisibility()==View.GONE){
            mNetwork.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
        linearsearchview.setVisibility(View.GONE);
        applyCategoryBtn.setVisibility(View.GONE);
    }


    /**
     * The dialog cannot be dismissed by tapping outside it. Retry reloads the data, and CANCEL
     * finishes with RESULT_CANCELED.
     */
    public void showAlertMeassage(Context context,String msgType) {
        new AlertDialog.Builder(context)
                .setTitle("Oops..").setMessage(msgType)
                .setCancelable(false)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Starts the reload before dismissing; dismissal is skipped when the
                        // activity is already finishing.
                        LoadData();
                        if (!UserInterestActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                })

                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (!UserInterestActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        setResult(RESULT_CANCELED);
                        UserInterestActivity.this.finish();
                        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
                    }
                })
                .show();
    }

    public void filter_interest_tag(String searchdTag){
        // Both the position map and the search cloud are emptied first, so search chip i always
        // lines up with search_list_pos entry i.
        search_list_pos.clear();
        chip_user_interest_search.removeAllViews();
        for(int i = 0;i < arrayList.size();i++){
            // Case-insensitive substring match; for example, "mus" matches "Music" and
            // "Amusement".
            if(arrayList.get(i).getName().toLowerCase().contains(searchdTag.toLowerCase())){
                chip_user_interest_search.addChip(arrayList.get(i).getName());
                search_list_pos.add(i);
                if(arrayList.get(i).isSelected()){
                    // Selects the chip just added, at the last child position, so it shows the
                    // item's current selection.
                    chip_user_interest_search.setSelectedChip(chip_user_interest_search.getChildCount()-1);
                }
            }
        }
    }

    public void set_all_interest_tag_once_more(){
        // Same rebuild as the end of UpdateCategoryData, so chip t again shows arrayList item t
        // with its current selection.
        chip_cloud_user_interest.removeAllViews();
        for (int t=0;t<arrayList.size();t++){
            chip_cloud_user_interest.addChip(arrayList.get(t).getName());
            if(arrayList.get(t).isSelected()){
                chip_cloud_user_interest.setSelectedChip(t);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // No result is set here, so the caller gets RESULT_CANCELED unless handler case 0 already
        // set RESULT_OK.
        finish();
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }

    @Override
    public void apiCallResult(String status, String fromWhere, String error) {
        // On "success", the third argument holds the response body, which goes to
        // UpdateCategoryData for the "user_interest" tag; on "error", it holds the error code for
        // errorResolve.
        if(status.equals("success")) {
            switch (fromWhere){
                case "user_interest":
                    UpdateCategoryData(error);
                    break;
            }
        }else if(status.equals("error")){
            errorResolve(error);
        }

    }
}
