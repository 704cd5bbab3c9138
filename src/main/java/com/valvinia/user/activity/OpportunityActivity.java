/*
 * Shows a paged list of other users met through events, under a header built from the signed-in
 * user's stored profile. onCreate wires the views, creates a Handler that the adapter and
 * ActionToServerAuthCall post action results to, and starts the first load when a connection
 * exists. LoadOpportunityData sends a JSON request tagged "opportunity" through APIService, and
 * apiCallResult routes a successful reply to updateOpportunity, which parses it with Gson and
 * passes it to UpdateOpportunityData to append rows to arrayList, the list shared with the
 * adapter. The pageCount, dataLoaded and onScroll fields gate the scroll listener so only one
 * next-page request is pending at a time, and errorResolve maps failure kinds to a retry, a dialog
 * or the connection-problem view.
 */
package com.valvinia.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.OpportunityRecyclerViewAdapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.OpportunityModel;
import com.valvinia.model.ResOpportunityListModel;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OpportunityActivity extends AppCompatActivity implements APIServiceCallback {
    RecyclerView recyclerView;
    ImageView userImage,cancelButton;
    LinearLayout default_txt_view;
    /**
     * Set true when the scroll listener starts a next-page request and cleared when a response
     * reaches UpdateOpportunityData, so stopping at the bottom again while waiting sends no second
     * request.
     */
    private boolean dataLoaded;
    /**
     * True only after the last processed response brought at least one row, and cleared when a
     * scroll-triggered request is sent; the scroll listener requires it, so paging stops once a
     * page comes back empty.
     */
    private boolean onScroll;
    ProgressBar progressBar;
    TextView userName,userTitle,userPlace;
    View networkIssue;
    FrameLayout enableView;
    CardView enable_button;
    User user;
    Handler handler;
    /**
     * Rows shown by the adapter; this same list object is handed to
     * OpportunityRecyclerViewAdapter, so rows added or removed here show up once the adapter is
     * notified.
     */
    ArrayList<OpportunityModel> arrayList;
    OpportunityRecyclerViewAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    Toolbar toolbar;
    ActionBar mActionBar;
    Menu menu;
    MenuItem changeViewButton;
    CoordinatorLayout coordinatorLayout;
    /**
     * Page number sent in the request URL, starting at 1 and raised by one before each
     * scroll-triggered load; retries from a timeout, the dialog or the connection view reuse the
     * current value.
     */
    int pageCount=1;
    /**
     * Records which layout the toggle menu item last chose: false after ChangeView(0), true after
     * ChangeView(1); it also decides which icon the toggle shows.
     */
    boolean listType=false;
    String SCREEN_NAME="Opportunity Page";
    FireBaseAnalyticsTracker fTracker;
    LinearLayout messageView;
    LinearLayout profileRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opportunity);
        toolbar=findViewById(R.id.toolbar);
        fTracker = new FireBaseAnalyticsTracker(this);
        // Action bar setup is wrapped so an exception here, such as getSupportActionBar returning
        // null, does not stop the rest of onCreate from binding views and loading data.
        try{
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(),R.color.white,null)));
            int option = ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM;
            mActionBar.setDisplayOptions(option);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Opportunity to meet people");
        }catch (Exception E){

        }
        // The stored user supplies both the header fields below and the id and encode key placed
        // in the request URL.
        user= AppController.getInstance().getUser_2();
        coordinatorLayout=findViewById(R.id.coordinate_layout);
        default_txt_view = findViewById(R.id.default_txt_view);
        progressBar=findViewById(R.id.progress_bar);
        cancelButton=findViewById(R.id.cancel_button);
        messageView=findViewById(R.id.message_view);
        profileRedirect=findViewById(R.id.profile_redirect);
        userPlace =findViewById(R.id.user_place);
        recyclerView=findViewById(R.id.recycler_view);
        networkIssue=findViewById(R.id.con_problem_view);
        userImage=findViewById(R.id.image_view);
        enableView=findViewById(R.id.enable_view);
        enable_button=findViewById(R.id.enable_click);
        userName=findViewById(R.id.user_name);
        userTitle=findViewById(R.id.user_title);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        arrayList=new ArrayList<OpportunityModel>();
        // Receives results on the main thread from the adapter and ActionToServerAuthCall; arg1 of
        // 0 marks a successful action for the row whose index is in the bundle's position key,
        // which is then marked interest and redrawn. Any other arg1 returns false, leaving the
        // message to the Handler's own handleMessage.
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.arg1==0){
                    if (msg.getData()!=null){
                        if (fTracker!=null){
                            fTracker.TrackLeadLogs("interested");
                        }
                        arrayList.get(msg.getData().getInt("position")).setUserEventAction("interest");
                        adapter.notifyDataSetChanged();
                        // An action value of connect gets the connect text; a missing or different
                        // action gets the event-interest text.
                        if (msg.getData().getString("action")!=null && msg.getData().getString("action").equals("connect")){
                            Snackbar.make(coordinatorLayout, "Connect Request Sent", Snackbar.LENGTH_SHORT).show();
                        }else {
                            Snackbar.make(coordinatorLayout, "Thank you for showing interest in this event !", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // The adapter gets the Handler so row buttons can report actions back through
        // handleMessage above.
        adapter=new OpportunityRecyclerViewAdapter(this,arrayList,handler);
        recyclerView.setAdapter(adapter);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageView.setVisibility(View.GONE);
            }
        });

        // Turning the feature on sets the user's opportunity flag to 1, hides the prompt and loads
        // data, or shows the connection view when offline.
        enable_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user!=null){
                    user.setOpportunityFlag("1");
                    AppController.getInstance().saveUser(user);
                }else{
                   user= AppController.getInstance().getUser_2();
                    if (user!=null){
                        user.setOpportunityFlag("1");
                    }
                }
                enableView.setVisibility(View.GONE);
                if (ConnectionProvider.isConnectingToInternet(OpportunityActivity.this)) {
                    LoadOpportunityData();
                } else {
                        progressBar.setVisibility(View.GONE);
                        networkIssue.setVisibility(View.VISIBLE);
                }
            }
        });

        if (user.getPicUrl()!=null){
            GlideApp.with(this).load(user.getPicUrl()).error(R.drawable.user_place_holder_large)
                    .placeholder(R.drawable.user_place_holder_large).into(userImage);
        }

        // Title picks the richest form available: designation Lead and company Studio give "Lead
        // at Studio", either alone is shown as is, and neither gives an empty text.
        if (StringChecker.isNotBlank(user.getDesignation()) && StringChecker.isNotBlank(user.getCompanyName())) {
            userTitle.setText(user.getDesignation() + " at " + user.getCompanyName());
        } else if (StringChecker.isNotBlank(user.getDesignation())) {
            userTitle.setText(user.getDesignation());
        } else if (StringChecker.isNotBlank(user.getCompanyName())) {
            userTitle.setText(user.getCompanyName());
        } else {
            userTitle.setText("");
        }
        // Place needs both city and country for the "city, country" form; a country alone is
        // shown, but a city without a country leaves the text empty.
        if (StringChecker.isNotBlank(user.getCityName()) && StringChecker.isNotBlank(user.getCountryName())) {
            userPlace.setText(user.getCityName() + ", " + user.getCountryName());
        } else if (StringChecker.isNotBlank(user.getCountryName())) {
            userPlace.setText(user.getCountryName());
        } else {
            userPlace.setText("");
        }
        if (StringChecker.isNotBlank(user.getUserName()))
            userName.setText(user.getUserName());

        // The enable prompt is hidden before the first load, so the connection view's retry below
        // is not blocked by it.
        enableView.setVisibility(View.GONE);
        if (ConnectionProvider.isConnectingToInternet(this)) {
            LoadOpportunityData();
        } else {
            progressBar.setVisibility(View.GONE);
            networkIssue.setVisibility(View.VISIBLE);
        }

        profileRedirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning RESULT_OK tells the caller the user chose to go to the profile, while
                // back navigation returns RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
        networkIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConnectionProvider.isConnectingToInternet(OpportunityActivity.this)){
                    // Retries only while the enable prompt is hidden, so tapping the connection
                    // view cannot load data before the feature is switched on.
                    if (enableView.getVisibility()!=View.VISIBLE){
                        progressBar.setVisibility(View.VISIBLE);
                        LoadOpportunityData();
                        networkIssue.setVisibility(View.GONE);
                    }
                }else{
                    progressBar.setVisibility(View.GONE);
                    networkIssue.setVisibility(View.VISIBLE);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                // Loads the next page when the last row is visible, at least 15 rows are held, the
                // last response had rows and no request is pending. Example: with 30 rows and
                // position 29 visible, pageCount goes from 1 to 2 and page 2 is requested.
                if (lastItem == adapter.getItemCount() - 1 && arrayList!=null && arrayList.size()>=15 && onScroll &&!dataLoaded) {
                    dataLoaded=true;
                    if (ConnectionProvider.isConnectingToInternet(OpportunityActivity.this)) {
                        pageCount++;
                        onScroll = false;
                        LoadOpportunityData();

                    } else {
                        // Offline, the flag is cleared so a later scroll stop can try again;
                        // pageCount is left unchanged because it is only raised on the online
                        // path.
                        dataLoaded=false;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Builds the GET URL from the user's id and encode key, a page size of 30 and the current
     * pageCount; with no user it returns an empty string, which LoadOpportunityData passes to
     * APIService as is.
     */
    String getOpportunityUrl(){
        if (user != null) {
            return "https://api.events-app.example/index.php/v2/get?type=user" +
                    "&id=" + user.getUser_id()
                    + "&keyuser=" + "YOUR_API_KEYUSER"
                    + "&connect=" + "friends"
                    + "&ctoken=" + user.getEncodeKey()
                    + "&max_result=" + 30
                    + "&page=" + pageCount
                    + "&opportunity=1";
        }else{
            return "";
        }

    }
    void LoadOpportunityData() {
        // The tag "opportunity" is what apiCallResult matches to route the reply back to
        // updateOpportunity.
        APIService.callJsonObjectRequest(this,getOpportunityUrl(),null,"opportunity",false,false,this);
    }

    void updateOpportunity(String response){
        try{
            JSONObject object=new JSONObject(response);
            // Only replies with a data key are parsed and hide the progress bar; the object is
            // turned back into text so Gson can map it onto ResOpportunityListModel.
            if (object.has("data")) {
                progressBar.setVisibility(View.GONE);
                 ResOpportunityListModel userConnectionsModel = new Gson().fromJson(object.toString(), ResOpportunityListModel.class);
                    UpdateOpportunityData(userConnectionsModel);
                }
        }catch (JSONException E){
            // A reply that is not valid JSON is only logged, so UpdateOpportunityData does not run
            // and neither dataLoaded nor onScroll is updated.
            E.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            // This item always selects ChangeView(1) without changing listType or the toggle icon.
            case R.id.list_button:
                adapter.ChangeView(1);
                return true;
            case R.id.card_button:
                // Flips listType and sets the icon to the layout the next tap would switch to.
                if (listType){
                    listType=false;
                    changeViewButton.setIcon(R.drawable.opp_list_view_icon);
                    adapter.ChangeView(0);
                }else {
                    listType=true;
                    changeViewButton.setIcon(R.drawable.opp_card_view_icon);
                    adapter.ChangeView(1);
                }
                return true;
            case R.id.option_button:
                messageView.setVisibility(View.VISIBLE);
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Marks the result as cancelled before closing, so the caller can tell back navigation
        // from the profile redirect.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
        finish();
    }

    /**
     * Copies each server row into an OpportunityModel, taking event fields only from the first
     * entry of eventLists, appends it to arrayList, then sets onScroll and refreshes the adapter.
     */
    void UpdateOpportunityData(ResOpportunityListModel responseModel){
        dataLoaded=false;
        if (responseModel.data.opportunityLists!=null && !responseModel.data.opportunityLists.isEmpty()) {
            for (ResOpportunityListModel.Data.OpportunityList model : responseModel.data.opportunityLists) {
                OpportunityModel opportunityModel = new OpportunityModel();

                opportunityModel.setVisitorId(model.visitorId);
                opportunityModel.setVisitorName(model.visitorName);
                opportunityModel.setVisitorTitle(model.visitorTitle);
                opportunityModel.setVisitorUserStatus(model.visitorUserStatus);
                opportunityModel.setVisitorOpportunityCount(model.visitorOpportunityCount);
                opportunityModel.setVisitorConnectionId(model.visitorConnectionId);
                opportunityModel.setVisitorProfilePic(model.visitorProfilePic);
                opportunityModel.setVisitorCity(model.location.visitorCity);
                opportunityModel.setVisitorCountry(model.location.visitorCountry);
                opportunityModel.setVisitorEventStatus(model.visitorAction);
                opportunityModel.setVisitor_gold_membership(model.membership);

                if (model.eventLists != null && !model.eventLists.isEmpty()) {
                    opportunityModel.setVisitorEventId(model.eventLists.get(0).EventId);
                    opportunityModel.setVisitorEventName(model.eventLists.get(0).EventName);
                    opportunityModel.setVisitorEventStartDate(model.eventLists.get(0).EventStartDate);
                    opportunityModel.setVisitorEventEndDate(model.eventLists.get(0).EventEndDate);
                    opportunityModel.setEventCity(model.eventLists.get(0).location.eventCity);
                    opportunityModel.setEventCountry(model.eventLists.get(0).location.eventCountry);
                }
                // Each new row starts with an empty action; the Handler and onActivityResult later
                // set it to interest.
                opportunityModel.setUserEventAction("");

                arrayList.add(opportunityModel);
            }
            // When the list holds fewer than 15 rows after appending, a blank OpportunityModel is
            // added as a final row. Example: a first page of 8 rows leaves 9 entries, and since
            // the scroll listener needs at least 15, no further page is requested.
            if (arrayList!=null && !arrayList.isEmpty()){
               if (arrayList.size()<15 ){
                   arrayList.add(new OpportunityModel());
               }
            }
        }else{
            // An empty page adds a blank row to a list that already has rows, or shows the default
            // text when nothing has been loaded yet.
            if (arrayList!=null && !arrayList.isEmpty()){
                arrayList.add(new OpportunityModel());
            }
            else{
                default_txt_view.setVisibility(View.VISIBLE);
            }

        }

        // Paging stays enabled only when this response brought rows, so an empty page ends scroll
        // loading.
        if (responseModel.data!=null && responseModel.data.opportunityLists!=null && !responseModel.data.opportunityLists.isEmpty()){
            onScroll=true;
        }else{
            onScroll=false;
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            if (requestCode == RequestCode.VISITOR_PROFILE_REQUEST_CODE) {
                // Marks the returned row as interested only if the event id sent back equals that
                // row's event id; the position defaults to 0 when the extra is absent.
                int position = data.getIntExtra("position", 0);
                if (arrayList.get(position).getVisitorEventId().equals(data.getStringExtra("event_id"))) {
                    arrayList.get(position).setUserEventAction("interest");
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void NetworkMessage() {
        Snackbar.make(coordinatorLayout, "Please Check Your Internet Connection.", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = new MenuInflater(this);
        this.menu=menu;
        menuInflater.inflate(R.menu.opportunity_menu_view, menu);
        // Items are looked up by index, so the toggle used by onOptionsItemSelected must stay
        // second in the menu resource.
        menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        changeViewButton=menu.getItem(1);
        changeViewButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.getItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * Timeouts retry right away with the same pageCount, server overload opens a retry dialog, and
     * network or unknown kinds show the connection view; a null kind is ignored.
     */
    public void errorResolve(String from) {
        if (from != null) {
            switch (from) {
                case "NETWORK_ISSUE":
                    showNetworkError();
                    break;
                case "TIME_OUT_ISSUE":
                    LoadOpportunityData();
                    break;
                case "SERVER_OVERLOAD":
                    showAlertMeassage(this);
                    break;
                default:
                    showNetworkError();
                    break;
            }
        }

    }
    private void showNetworkError() {
        // Visibility is changed only when needed, leaving the views untouched if they already show
        // the error state.
        if (networkIssue.getVisibility() == View.GONE) {
            networkIssue.setVisibility(View.VISIBLE);
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Retry repeats the current page request; cancel closes the dialog and finishes this screen
     * with the same transition used on back.
     */
    public void showAlertMeassage(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Oops..")
                .setMessage("Server is under maintenance.\nPlease try again.")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        LoadOpportunityData();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
                        finish();
                    }
                }).show();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (fTracker != null) {
            // The screen name is logged on every resume, including returns from other screens.
            fTracker.TrackFireBaseScreenName("opportunity", "user_activity");
        }
    }
    /**
     * Sends a connect action for the row at pos through ActionToServerAuthCall, which reports back
     * via the Handler, then removes the row from arrayList and calls the adapter's removeItem
     * right away without waiting for the reply. Offline, nothing is sent and only a message is
     * shown.
     */
    public void connectActionMethod(int pos) {
        if (ConnectionProvider.isConnectingToInternet(OpportunityActivity.this)) {
            Bundle bundle = new Bundle();
            bundle.putString("connection_id", arrayList.get(pos).getVisitorId());
            bundle.putString("event_id", arrayList.get(pos).getVisitorEventId());
            if (fTracker != null) fTracker.TrackConnectLogs("connect", "opportunity_list");
            ActionToServerAuthCall connectCall = new ActionToServerAuthCall(this, handler, bundle);
            connectCall.saveDataToAuth("connect","connect");
            arrayList.remove(pos);
            adapter.removeItem(pos);

        } else {
            Snackbar.make(coordinatorLayout, "Please Check Your Internet Connection.", Snackbar.LENGTH_SHORT).show();
        }
    }
    @Override
    public void apiCallResult(String result, String request, String response) {
        // Only successful replies tagged "opportunity" are handled here; other results and tags
        // are ignored by this method.
        if (result.equals("success")){
            switch (request){
                case "opportunity":
                    updateOpportunity(response);
                    break;
            }
        }
    }
}
