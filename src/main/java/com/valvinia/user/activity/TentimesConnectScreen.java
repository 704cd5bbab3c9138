/*
 * Shows, as a paged list, the connections among an event's visitors for the user held by
 * AppController. onCreate reads the event from the launching intent. LoadVisitorData then builds a
 * URL from EventId and pageCount and sends it through APIService, which reports back to
 * apiCallResult. Successful replies are parsed with Gson and appended to arrayList by UpdateData,
 * while error codes go to errorResolve. Scrolling to the end asks for the next page, guarded by
 * the onScroll and loadData flags, which UpdateData and showNetworkError reset. A result from the
 * visitor profile request can mark a row as confirmed.
 */
package com.valvinia.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.VisitorRecyclerViewAdapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.EventModel;
import com.valvinia.model.ResVisitorListModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;

public class TentimesConnectScreen extends AppCompatActivity implements APIServiceCallback {

    RecyclerView mRecyclerView;
    ProgressBar mProgressbar;
    private SearchView searchView;
    VisitorRecyclerViewAdapter visitorRecyclerViewAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Backing list shared with the adapter. UpdateData appends to it and onActivityResult edits
     * rows in place, each followed by notifyDataSetChanged.
     */
    ArrayList<VisitorListModel> arrayList;

    ActionBar mActionBar;
    Toolbar toolbar;

    View mNetworkIssueView;

    /**
     * Stays empty unless the screen is opened from a notification. When set, it changes
     * UpdateData's row filtering and flags rows whose edition matches it.
     */
    String EditionNo = "";
    String EventId = "";
    /**
     * One-based page number sent in the URL. It is raised before each scroll load and lowered
     * again by showNetworkError when that load fails on the network.
     */
    int pageCount = 1;
    /**
     * onScroll becomes true once a non-empty page arrives and allows one more scroll load.
     * loadData is true while a scroll load is pending or after an empty page, which blocks further
     * loads.
     */
    boolean onScroll, loadData;
    MenuItem searchItem;
    /**
     * Set to 1 when opened from a notification and to 2 otherwise.
     */
    private int type;

    private final String SCREEN_NAME = "Event Visitors";
    TextView tv_default;
    /**
     * Set only for launches that are not from a notification; it supplies the event id and the
     * event name copied onto each row.
     */
    EventModel eventModel;
    long time2, time1;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tentimes_connect_screen);
        toolbar = findViewById(R.id.toolbar);
        // Toolbar setup is wrapped so that any exception, such as a null action bar, leaves the
        // screen running without the styled bar.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            Drawable drawable = new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null));
            mActionBar.setBackgroundDrawable(drawable);
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Connections");
        } catch (Exception e) {
        }
        mProgressbar = findViewById(R.id.progressBar);
        mRecyclerView = findViewById(R.id.recyclerview);
        tv_default = findViewById(R.id.default_txt);
        mNetworkIssueView = findViewById(R.id.con_problem);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        arrayList = new ArrayList<>();

        // The adapter holds the same arrayList instance, so rows appended later appear after
        // notifyDataSetChanged.
        visitorRecyclerViewAdapter = new VisitorRecyclerViewAdapter(this, arrayList, 120);
        mRecyclerView.setAdapter(visitorRecyclerViewAdapter);
        // A notification launch takes the id and edition from extras. Otherwise the id comes from
        // an EventModel, and if that is absent EventId stays "" rather than null, so a request is
        // still sent.
        if (getIntent().getExtras() != null && "notification".equals(getIntent().getExtras().getString("type"))) {
            EventId = getIntent().getExtras().getString("id");
            EditionNo = getIntent().getExtras().getString("event_edition_id");
            type = 1;
        } else {
            eventModel = (EventModel) getIntent().getSerializableExtra("Event Model");
            if (eventModel != null) {
                EventId = eventModel.getEventID();
            }
            type = 2;
        }
        gson = new Gson();

        LoadVisitorData();
        // Tapping the error view retries the current page only when a connection is present;
        // otherwise the view stays shown.
        mNetworkIssueView.setOnClickListener(v -> {
            if (ConnectionProvider.isConnectingToInternet(TentimesConnectScreen.this)) {
                mNetworkIssueView.setVisibility(View.GONE);
                mProgressbar.setVisibility(View.VISIBLE);
                LoadVisitorData();
            } else {
                mNetworkIssueView.setVisibility(View.VISIBLE);
                mProgressbar.setVisibility(View.GONE);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once the last item is visible
                if (linearLayoutManager.findLastVisibleItemPosition() == visitorRecyclerViewAdapter.getItemCount() - 1) {
                    // Lists shorter than 20 rows are treated as complete, so no further page is
                    // requested, even though each request asks for up to 30.
                    if (arrayList != null && arrayList.size() >= 20) {
                        if (onScroll && !loadData) {
                            // loadData is set before the connectivity check so that repeated
                            // scroll events cannot start a second request. It is cleared again
                            // when offline, leaving pageCount unchanged so a later scroll can
                            // retry.
                            loadData = true;
                            if (ConnectionProvider.isConnectingToInternet(TentimesConnectScreen.this)) {
                                pageCount++;
                                if (mProgressbar.getVisibility() == View.GONE) {
                                    mProgressbar.setVisibility(View.VISIBLE);
                                }
                                onScroll = false;
                                LoadVisitorData();
                            } else {
                                loadData = false;
                            }
                        }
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
     * Builds the list URL from the current EventId and pageCount; for example, id E1 on page 2
     * gives ?id=E1&editionId=&user=…&page=2&max=30&listConnectionOnly=1. editionId is always sent
     * empty.
     */
    String getUrl() {
        User u = AppController.getInstance().getUser_2();
        return "https://api.events-host.example/index.php/v1/event/visitors" +
                "?id=" + EventId +
                "&editionId=" +
                "&user=" + u.getUser_id() +
                "&page=" + pageCount +
                "&max=30&listConnectionOnly=1";
    }

    /**
     * Requests the current page, whose reply arrives in apiCallResult under the tag "visitor". A
     * null EventId, which arises only from a notification without an id extra, closes the screen
     * with RESULT_CANCELED instead.
     */
    void LoadVisitorData() {
        String url = getUrl();
        if (EventId != null)
            APIService.callJsonObjectRequest(this, url, null, "visitor", false, false, this);
        else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Turns one parsed page into rows and resets the paging flags. A non-empty page re-enables
     * scroll loading, while an empty or missing data list sets onScroll false and loadData true,
     * so no later scroll asks for more.
     */
    void UpdateData(ResVisitorListModel respond) {
        if (respond.data != null && !respond.data.isEmpty()) {
            for (int i = 0; i < respond.data.size(); i++) {
                {
                    VisitorListModel visitorData = new VisitorListModel();
                    visitorData.setVisitorId(respond.data.get(i).visitor_Id);
                    visitorData.setVisitorName(respond.data.get(i).visitor_name);
                    visitorData.setVisitorCity(respond.data.get(i).location.visitor_cityName);
                    visitorData.setVisitorCountry(respond.data.get(i).location.visitor_countryName);
                    visitorData.setVisitorConnectStatus(respond.data.get(i).visitor_connectStatus);
                    visitorData.setVisitorTitle(respond.data.get(i).visitor_title);
                    visitorData.setVisitorPic(respond.data.get(i).visitor_pic);
                    visitorData.setVisitorRegId(respond.data.get(i).visitor_RegId);
                    visitorData.setVisitorProfileScore(respond.data.get(i).visitor_profileScore);
                    visitorData.setVisitorConnectId(respond.data.get(i).visitor_ConnectId);
                    // Rows are flagged only when an edition number is known and the visitor's
                    // edition equals it.
                    if (StringChecker.isNotBlank(EditionNo) && respond.data.get(i).vEdition.equals(EditionNo)) {
                        visitorData.setEditionFlag("yes");
                    }
                    visitorData.setVisitorGoldMembership(respond.data.get(i).visitorMemberShip);
                    visitorData.setEventId(EventId);

                    if (eventModel != null && eventModel.getEventName() != null) {
                        visitorData.setEventName(eventModel.getEventName());
                    } else {
                        visitorData.setEventName("");
                    }
                    // With an EditionNo, rows are kept while they carry a connect status, and the
                    // first row without one ends the page, skipping every row after it. Without an
                    // EditionNo, only rows with a blank status are kept. For example, with an
                    // edition set and statuses a, "", b, only a is added.
                    if (StringChecker.isBlank(respond.data.get(i).visitor_connectStatus) && StringChecker.isNotBlank(EditionNo)) {
                        break;
                    } else if (StringChecker.isBlank(EditionNo) && StringChecker.isBlank(respond.data.get(i).visitor_connectStatus)) {
                        arrayList.add(visitorData);
                    } else if (StringChecker.isNotBlank(EditionNo) && StringChecker.isNotBlank(respond.data.get(i).visitor_connectStatus)) {
                        arrayList.add(visitorData);
                    }
                }
            }
            visitorRecyclerViewAdapter.notifyDataSetChanged();
            onScroll = true;
            loadData = false;
        } else {
            onScroll = false;
            loadData = true;
        }
        // The empty-state text depends on the total rows loaded so far, not on this page alone.
        mProgressbar.setVisibility(View.GONE);
        time2 = System.currentTimeMillis();
        if (arrayList.size() > 0) {
            tv_default.setVisibility(View.GONE);
        } else {
            tv_default.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the error codes passed on by apiCallResult. Null and unlisted codes are ignored,
     * leaving the spinner and the paging flags as they were.
     */
    public void errorResolve(String error) {
        if (error != null) {
            switch (error) {
                case "TIME_OUT_ISSUE":
                    // pageCount still holds the failed request's page, so the request is reissued
                    // for the same page.
                    LoadVisitorData();
                    break;
                case "NETWORK_ISSUE":
                    showNetworkError();
                    break;
                case "SERVER_OVERLOAD":
                    showAlertMeassage(this);
                    break;
                default:
                    break;
            }
        }
    }


    private void showNetworkError() {
        // The full-screen network error appears only when no rows are loaded. Otherwise existing
        // rows stay visible, the spinner is hidden and a failed page load is released so that the
        // next scroll asks for that page again.
        if (visitorRecyclerViewAdapter != null && visitorRecyclerViewAdapter.getItemCount() == 0) {
            if (mNetworkIssueView.getVisibility() == View.GONE) {
                mNetworkIssueView.setVisibility(View.VISIBLE);
            }
        }
        if (loadData && visitorRecyclerViewAdapter != null && visitorRecyclerViewAdapter.getItemCount() > 0) {
            pageCount--;
            onScroll = true;
            loadData = false;
        }
        if (mProgressbar.getVisibility() == View.VISIBLE) {
            mProgressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Retry reloads the same page, since pageCount is unchanged. Cancel closes the screen with the
     * custom exit animation.
     */
    public void showAlertMeassage(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Oops..")
                .setMessage("Server is under maintenance.\nPlease try again.")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoadVisitorData();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
                        finish();
                    }
                })
                .show();
    }

    /**
     * When the visitor profile request returns OK with a visitorId, only the first row with that
     * id is marked "confirmed". The change is local, with no reload, and any later rows with the
     * same id keep their status.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.VISITOR_PROFILE_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data.getExtras() != null && data.getExtras().getString("visitorId") != null) {
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).getVisitorId() != null && arrayList.get(i).getVisitorId().equals(data.getExtras().getString("visitorId"))) {
                        arrayList.get(i).setVisitorConnectStatus("confirmed");
                        break;
                    }
                }
                visitorRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * On success only the "visitor" action is handled, with the JSON body parsed into
     * ResVisitorListModel. On error the response text carries the error code.
     */
    @Override
    public void apiCallResult(String actionTag, String actionMsg, String response) {
        if (actionTag.equals("success")) {
            switch (actionMsg) {
                case "visitor":
                    UpdateData(gson.fromJson(response, ResVisitorListModel.class));
                    break;
            }

        } else if (actionTag.equals("error")) {
            errorResolve(response);
        }
    }
}
