/*
 * Shows the speakers of one event as a list that loads page by page as the user scrolls, plus a
 * tracking pixel image loaded once. Each page is requested through APIService, and the answer
 * comes back in apiCallResult, which hands success bodies to updateSpeakerData and error codes to
 * errorResolve. updateSpeakerData parses the JSON and passes it to showData, which appends rows to
 * arraylist; the adapter shares that list. Paging depends on two shared flags, onScroll and
 * loadData, plus _pageCount. showData and showNetworkError reset these flags, and the scroll
 * listener checks them before it asks for the next page.
 */
package com.valvinia.ui.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valvinia.R;
import com.valvinia.adapter.SpeakerRecyclerViewAdapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.event_detail_info.model.SpeakerListingModel;
import com.valvinia.responsemodel.ResModelSpeakerList;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.Md5HashCreation;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.StringUtils;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;

public class EventSpeakersActivity extends AppCompatActivity implements APIServiceCallback{
    View mNetworkIssue;
    ProgressBar progressBar;
    RecyclerView recyclerview;
    LinearLayoutManager linearLayoutManager;
    ArrayList<SpeakerListingModel> arraylist;
    SpeakerRecyclerViewAdapter adapter;
    TextView defaultTxt;
    String EventId;
    String event_edition = "";
    CoordinatorLayout coordinatorLayout;
    Toolbar toolbar;
    ActionBar mActionBar;
    /**
     * True while a page request is in flight or after an empty page ends paging; blocks further
     * scroll requests.
     */
    boolean loadData;
    boolean loadMore;
    /**
     * True once a page has been shown and more may follow. It starts false, so scrolling cannot
     * ask for page 2 before page 1 has arrived.
     */
    boolean onScroll;
    /**
     * One-based page number sent with every request. The scroll listener raises it before the
     * request, and showNetworkError lowers it again when that page fails.
     */
    int _pageCount = 1;
    User user;
    long time2;
    long time1;

    String SCREEN_NAME = "Event Speakers";
    ImageView image_pixel_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tentime_speaker_screen);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_USE_LOGO
                    | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Speakers");
        } catch (Exception e) {

        }
        user = AppController.getInstance().getUser_2();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mNetworkIssue = findViewById(R.id.con_problem);
        recyclerview = (RecyclerView) findViewById(R.id.speakerRecyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        arraylist = new ArrayList<>();
        defaultTxt = (TextView) findViewById(R.id.default_txt);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.message_view);
        image_pixel_view = findViewById(R.id.image_pixel_view);

        if (getIntent().getExtras() != null) {
            EventId = getIntent().getExtras().getString("id");
            event_edition = getIntent().getStringExtra("event_edition");
        }

        // The adapter is given the same list object that showData appends to, so adding items and
        // calling notifyDataSetChanged is enough to show a new page.
        adapter = new SpeakerRecyclerViewAdapter(this, arraylist, EventId);
        recyclerview.setAdapter(adapter);

        // The first page is requested before the scroll listener exists, so page 1 is never
        // requested by scrolling.
        loadSpeakerData();
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only when a scroll gesture changes state while the last row is visible, not
                // on every scrolled pixel.
                if (linearLayoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    // A list holding fewer than 20 speakers never asks for another page.
                    if (arraylist != null && arraylist.size() >= 20) {
                        if (onScroll && !loadData) {
                            // The flag is set before the connectivity check so that repeated
                            // scroll events cannot queue a second request; going offline clears it
                            // again.
                            loadData = true;
                            if (ConnectionProvider.isConnectingToInternet(EventSpeakersActivity.this)) {
                                _pageCount = _pageCount + 1;

                                if (progressBar.getVisibility() == View.GONE) {
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                                // Stays false until showData or a failed page re-enables paging.
                                onScroll = false;
                                loadSpeakerData();
                            } else {
                                loadData = false;
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Tapping the retry view asks again for the current _pageCount, but only once a connection
        // is present.
        mNetworkIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConnectionProvider.isConnectingToInternet(EventSpeakersActivity.this)) {
                    progressBar.setVisibility(View.VISIBLE);
                    mNetworkIssue.setVisibility(View.GONE);
                    loadSpeakerData();
                } else {
                    progressBar.setVisibility(View.GONE);
                    mNetworkIssue.setVisibility(View.VISIBLE);
                }
            }
        });
        PixelImageLoad();

    }

    void  loadSpeakerData(){
        time1 = System.currentTimeMillis();
        // The task name "speaker" is what apiCallResult matches to route the response back to
        // updateSpeakerData.
        APIService.callJsonObjectRequest(EventSpeakersActivity.this,"https://api.eventlisting.example/index.php/v1/event/speakers?id="+EventId+"&max="+StringUtils.MAX_RESULT+"&page="+_pageCount,null,"speaker",false,false,this);
    }

    /**
     * If the body is not valid JSON, the exception is printed and showData is not called, so the
     * progress bar and paging flags keep their current state.
     */
    void updateSpeakerData(String body){
        Gson gson = new Gson();
        ResModelSpeakerList resModelSpeakerList;
        try {
            resModelSpeakerList = gson.fromJson(body, ResModelSpeakerList.class);
            showData(resModelSpeakerList);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
    void showData(ResModelSpeakerList resModelSpeakerList){
        if(resModelSpeakerList != null && resModelSpeakerList.data !=null && resModelSpeakerList.data.speakerList != null){
            for(ResModelSpeakerList.Data.Speaker speaker:resModelSpeakerList.data.speakerList){
                SpeakerListingModel speakerListingModel=new SpeakerListingModel();
                speakerListingModel.setSpeakerName(speaker.name);
                speakerListingModel.setSpeakerPic(speaker.picture);
                // Country and city both come from speaker.location, so each speaker entry is
                // expected to carry a location object.
                speakerListingModel.setSpeakerCountry(speaker.location.countryName);
                speakerListingModel.setSpeakerTitle(speaker.title);
                speakerListingModel.setSpeakerCity(speaker.location.cityName);
                speakerListingModel.setSpeakerId(speaker.id);
                speakerListingModel.setSpeakerisFollow(speaker.isFollowing);
                arraylist.add(speakerListingModel);

            }
        }
        progressBar.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();

        // The empty message depends on the whole accumulated list, not on this page, so an empty
        // later page does not show it.
        if (arraylist.size() == 0) {
            defaultTxt.setVisibility(View.VISIBLE);
            defaultTxt.setText("No Speakers Found");
        }

        // An empty speaker list stops paging: for example, if page 3 returns [], then onScroll
        // becomes false and loadData true, and no further scroll request is made. A null response
        // or missing data instead re-enables paging.
        if (resModelSpeakerList != null && resModelSpeakerList.data != null && resModelSpeakerList.data.speakerList != null && resModelSpeakerList.data.speakerList.isEmpty()) {
            onScroll = false;
            loadData = true;
            System.out.println("inside first else condition...");
        } else {
            onScroll = true;
            loadData = false;
        }
        time2 = System.currentTimeMillis();
    }

    @Override
    public void apiCallResult(String result, String requestTaskName, String response) {
        // Only "success" and "error" are acted on; any other result string is ignored, as is any
        // task name other than "speaker".
        if(result.equals("success")) {
            switch (requestTaskName){
                case "speaker" :
                    updateSpeakerData(response);
                    break;
            }
        }else if(result.equals("error")){
            errorResolve(response);
        }
    }

    /**
     * The response string here is an error code. A timeout re-requests the same page at once, a
     * server overload asks the user, and any other code goes to showNetworkError. A null code does
     * nothing.
     */
    public void errorResolve(String reqtask){
        if (reqtask != null) {
            switch (reqtask) {
                case "TIME_OUT_ISSUE":
                    loadSpeakerData();
                    break;
                case "SERVER_OVERLOAD":
                    showAlertMeassage(EventSpeakersActivity.this);
                    break;

                default:
                    showNetworkError();
                    break;
            }
        }
    }
    /**
     * The retry view appears only while no speaker is loaded; a null list counts as empty. When
     * speakers are already shown, the failed page is left for a later scroll to ask again.
     */
    private void showNetworkError() {
        if (arraylist != null) {
            if (arraylist.size() == 0) {
                if (mNetworkIssue.getVisibility() == View.GONE) {
                    mNetworkIssue.setVisibility(View.VISIBLE);
                }
            } else {
                // Let a later scroll request the same page again.
                if (_pageCount > 1) {
                    _pageCount = _pageCount - 1;
                }
                onScroll = true;
                loadData = false;
            }
        } else {
            if (mNetworkIssue.getVisibility() == View.GONE) {
                mNetworkIssue.setVisibility(View.VISIBLE);
            }
        }

        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Retry re-requests the current page. Cancel closes the screen with the same exit animation
     * used on back.
     */
    public void showAlertMeassage(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Oops..")
                .setMessage("Server is under maintenance." + "\n" + "Please try again.")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        loadSpeakerData();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
                        finish();
                    }
                })
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's up arrow goes through onBackPressed so that it plays the same exit
            // transition.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FireBaseAnalyticsTracker fireBaseAnalyticsTracker = new FireBaseAnalyticsTracker(this);
        // Reported on every resume, not just on creation, so returning to the screen counts again.
        fireBaseAnalyticsTracker.TrackFireBaseScreenName("event_speakers","event_details");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }

    public void ShowMessage() {
        Snackbar.make(coordinatorLayout, "This is a private profile!!", Snackbar.LENGTH_SHORT).show();
    }
    void PixelImageLoad() {
        // event_edition starts as "" and stays blank when the launching intent lacks it, so
        // without an edition or a user id no pixel is requested.
        if (user != null && user.getUser_id() != null && StringChecker.isNotBlank(event_edition)) {
            String stringurl = "https://im.eventlisting.example/1.png?c=app&s=eventdetail-speakers&p=pageview&e=" + event_edition + "&u=" + user.getUser_id() + "&k=";
            // the MD5 of the URL itself is appended as the "k" parameter
            String url = Md5HashCreation.md5(stringurl);
            // If hashing yields a blank string, the pixel is not loaded.
            if (StringChecker.isNotBlank(url)) {
                stringurl = stringurl + url;
                GlideApp.with(AppController.getInstance())
                        .load(stringurl)
                        .into(image_pixel_view);

            }
        }
    }
}
