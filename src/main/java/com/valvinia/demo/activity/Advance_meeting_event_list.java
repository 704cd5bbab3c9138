/*
 * Shows the confirmed visitors of one event, whose id comes from the launching intent, and loads
 * them page by page through APIService as the list is scrolled to its end. Responses return
 * through apiCallResult, which routes "visitor_" actions to updateData to parse rows into
 * visitor_list; onScroll, dataLoaded and pageCount together keep one page request in flight at a
 * time. Picking a row goes through ConnectRequestMethod to Schedule_meeting, then onActivityResult
 * sends the connect call with ActionToServerAuthCall, and handler removes the row once a message
 * with arg1 0 arrives.
 */
package com.valvinia.demo.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.adapter.Post_profile_fraglist_adapter;
import com.valvinia.adapter.RecommendListAdapter;
import com.valvinia.app.AppController;
import com.valvinia.chat.activity.Schedule_meeting;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Advance_meeting_event_list extends AppCompatActivity implements APIServiceCallback{

    /**
     * member_rv_commmunity holds the visitor rows; recycler_view is hidden as soon as loading
     * starts.
     */
    RecyclerView recycler_view, member_rv_commmunity;
    Toolbar toolbar_advance_activity;
    ActionBar mActionBar;
    ProgressBar progress_bar_advance_meet;
    Post_profile_fraglist_adapter adapter;
    ArrayList<EventListingModel> arrayList;
    /**
     * Rows from every loaded page are appended here, and positions passed to Schedule_meeting and
     * the handler index into it.
     */
    ArrayList<VisitorListModel> visitor_list ;
    RecommendListAdapter member_adapter;
    User user;
    /**
     * onScroll permits another page after the last response had rows or failed. dataLoaded blocks
     * a new request while one is pending.
     */
    boolean onScroll, dataLoaded;
    /**
     * Page number sent in the request; starts at 1 and is stepped back when a page request fails.
     */
    int pageCount = 1;
    View no_data_layout;
    LinearLayoutManager  linearLayoutManager;
    String start_date, end_date, event_name;
    TextView defaultTextView;
    FireBaseAnalyticsTracker fTracker;
    CoordinatorLayout mCoordinateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_meeting_event_list);
        toolbar_advance_activity = (Toolbar) findViewById(R.id.toolbar_advance_activity);


        // Any exception while styling the action bar is swallowed, so the list is still built.
        try {
            setSupportActionBar(toolbar_advance_activity);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_USE_LOGO);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);

            mActionBar.setTitle("Select Event/Community");

        }
        catch (Exception ex)
        {}

        fTracker = new FireBaseAnalyticsTracker(this);

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view_advance_meet);
        member_rv_commmunity = (RecyclerView) findViewById(R.id.recycler_view_member_list);
        progress_bar_advance_meet = (ProgressBar) findViewById(R.id.progress_bar_advance_meet);
        mCoordinateLayout = (CoordinatorLayout)findViewById(R.id.mCoordinateLayout);
        defaultTextView = (TextView) findViewById(R.id.text_default);
        no_data_layout = findViewById(R.id.no_data_layout);

        // The user id from this object goes into every visitor request URL.
        user = AppController.getInstance().getUser_2();
        ((TextView)no_data_layout.findViewById(R.id.main_data_text)).setText("Uh oh! We couldn't find any Confirmed member at this event");
        no_data_layout.findViewById(R.id.see_upcoming).setVisibility(View.GONE);
        arrayList = new ArrayList<EventListingModel>();
        visitor_list = new ArrayList<VisitorListModel>();

        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Post_profile_fraglist_adapter(this, arrayList, null);
        recycler_view.setAdapter(adapter);
        recycler_view.setVisibility(View.VISIBLE);

        member_adapter = new RecommendListAdapter(this, visitor_list, false, null, null, null);
        member_rv_commmunity.setVisibility(View.GONE);
        linearLayoutManager = new LinearLayoutManager(this);
        member_rv_commmunity.setLayoutManager(linearLayoutManager);
        member_rv_commmunity.setAdapter(member_adapter);

        // Without extras no request is sent and the dates stay null. The dates are read after the
        // first request is queued, but they are only used later in ConnectRequestMethod.
        if (getIntent().getExtras() != null) {
            Member_list(getIntent().getStringExtra("event_id"));
            end_date = getIntent().getStringExtra("end_date");
            start_date = getIntent().getStringExtra("start_date");
            event_name = getIntent().getStringExtra("event_name");
        }

        member_rv_commmunity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A page is requested only when the last row is visible, at least 15 rows are
                // loaded, the previous response allowed more and no request is pending; e.g. after
                // a first page of 30 rows, scrolling to row 29 asks for page 2.
                if (linearLayoutManager.findLastVisibleItemPosition() == member_adapter.getItemCount() - 1
                        && visitor_list != null
                        && visitor_list.size() >= 15
                        && onScroll
                        && !dataLoaded) {


                    // Set before the connectivity check so repeated scroll callbacks cannot start
                    // a second request.
                    dataLoaded = true;
                    if (ConnectionProvider.isConnectingToInternet(Advance_meeting_event_list.this)) {
                        // pageCount is stepped forward before the request; apiCallResult steps it
                        // back if the request fails.
                        pageCount++;
                        if (progress_bar_advance_meet.getVisibility() == View.GONE) {
                            progress_bar_advance_meet.setVisibility(View.VISIBLE);

                        }
                        onScroll = false;
                        member_api(getIntent().getStringExtra("event_id"));
                    } else {
                        // Offline, the flag is cleared and pageCount is left as is, so a later
                        // scroll tries the same page again.
                        dataLoaded = false;
                    }
                }
            }
        });

    }

    /**
     * Clears earlier rows so the first page starts an empty list.
     */
    public void Member_list(final String event_id) {
        visitor_list.clear();
        recycler_view.setVisibility(View.GONE);
        member_api(event_id);
    }


    public void member_api(final String event_id) {
        toolbar_advance_activity.setTitle("Confirmed Visitors");
        progress_bar_advance_meet.setVisibility(View.VISIBLE);
        // Asks for pageCount with up to 30 rows per page; the other query flags limit the list to
        // confirmed visitors and leave out existing connections.
        String url = "https://api.10times.com/index.php/v1/event/visitors" + "?id=" + event_id + "&user=" + user.getUser_id() + "&page=" + pageCount + "&max=30&excludeConnections=1&confirm=1";

        // Caching is off, so each page comes from the network, and the "visitor_" prefix lets
        // apiCallResult recognise the reply and get the event id back.
        APIService.callJsonObjectRequest(this, url, null, "visitor_" + event_id, false, false, this);
    }

    /**
     * Appends the rows from one page, then updates the empty view, the list and the paging flags.
     */
    void updateData(String json,String event_id){
        try {
            JSONObject job = new JSONObject(json);
            JSONArray jdata = job.getJSONArray("data");

            for (int i = 0; i < jdata.length(); i++) {
                JSONObject innerOb = jdata.getJSONObject(i);
                VisitorListModel visitorListModel = new VisitorListModel();
                // getString throws when a key is missing, which jumps to the catch block; rows
                // parsed before that have already been added.
                visitorListModel.setVisitorId(innerOb.getString("userId"));
                visitorListModel.setVisitorName(innerOb.getString("name"));
                JSONObject location_object = innerOb.getJSONObject("location");
                visitorListModel.setVisitorCity(location_object.getString("cityName"));
                visitorListModel.setVisitorCountry(location_object.getString("countryName"));
                visitorListModel.setVisitorConnectStatus(innerOb.getString("connectStatus"));
                visitorListModel.setVisitorTitle(innerOb.getString("title"));
                visitorListModel.setVisitorPic(innerOb.getString("profilePicture"));
                visitorListModel.setVisitorRegId(innerOb.getString("registrationId"));
                visitorListModel.setVisitorProfileScore(innerOb.getString("profileScore"));
                visitorListModel.setVisitorConnectId(innerOb.getString("connectionId"));
                visitorListModel.setCheckInStatus(innerOb.getString("checkIn"));
                // atLocation and membership use optString, so a missing key gives an empty string
                // instead of an error.
                visitorListModel.setAtLocationStatus(innerOb.optString("atLocation"));
                visitorListModel.setEventId(event_id);
                visitorListModel.setVisitorActionStatus(innerOb.getString("userAction"));
                visitorListModel.setVisitorGoldMembership(innerOb.optString("membership",""));
                visitor_list.add(visitorListModel);
            }

            // The empty view depends on all rows loaded so far, so an empty later page keeps the
            // rows already shown.
            if(visitor_list.size()==0){
                no_data_layout.setVisibility(View.VISIBLE);
            }
            else {
                no_data_layout.setVisibility(View.GONE);
            }

            member_adapter.notifyDataSetChanged();
            member_rv_commmunity.setVisibility(View.VISIBLE);
            progress_bar_advance_meet.setVisibility(View.GONE);

            // An empty page leaves onScroll false, so scrolling asks for no further pages.
            if (jdata.length() > 0) {
                onScroll = true;
            }
            dataLoaded = false;
        } catch (JSONException e) {
            e.printStackTrace();
            member_adapter.notifyDataSetChanged();
            member_rv_commmunity.setVisibility(View.VISIBLE);
            progress_bar_advance_meet.setVisibility(View.GONE);
            onScroll = true;
            dataLoaded = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, closes the screen.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    public void ConnectRequestMethod(int position) {
        if (ConnectionProvider.isConnectingToInternet(this)) {
            if (fTracker != null) {
                fTracker.TrackConnectLogs("schedule_meeting", "confirm_user_list");
            }
            Intent i = new Intent(this, Schedule_meeting.class);
            i.putExtra("start_date", start_date);
            i.putExtra("end_date", end_date);
            i.putExtra("event_name", event_name);
            // The row position travels as a string and returns in the result's "position" extra
            // for onActivityResult.
            i.putExtra("position", "" + position);
            // Request code 502 is the value onActivityResult checks for.
            startActivityForResult(i, 502);

        } else {
            Snackbar.make(mCoordinateLayout, "Please Check Your Internet Connection.", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Handles messages on the main thread from the handler given to ActionToServerAuthCall. arg1 0
     * removes the row at the bundled position, and other values return false and are left
     * unhandled.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                if(msg.getData()!=null) {
                    // The bounds check skips removal if the list has become shorter than the
                    // stored position.
                    if (visitor_list != null && visitor_list.size() > msg.getData().getInt("position")) {
                        visitor_list.remove(msg.getData().getInt("position"));
                        member_adapter.removeItem(msg.getData().getInt("position"));
                        member_adapter.notifyDataSetChanged();
                        Snackbar.make(mCoordinateLayout, "Connect request sent", Snackbar.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 502) {
            // The position comes back as a string; the visitor id and event id are read from that
            // row before the connect call.
            int position_int = Integer.parseInt(data.getExtras().getString("position"));
            Bundle bundle = new Bundle();
            bundle.putInt("position", position_int);
            bundle.putString("connection_id", visitor_list.get(position_int).getVisitorId());
            bundle.putString("event_id", visitor_list.get(position_int).getEventId());
            // Combines the picked date and time as "date (time)", e.g. D and T give "D (T)".
            bundle.putString("timing", data.getExtras().getString("advance_meet_date") + " (" + data.getExtras().getString("result_time") + ")");
            new ActionToServerAuthCall(this, handler, bundle).saveDataToAuth("connect", "connect");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fTracker != null) {
            // Logs the screen name on every resume, not only on the first display.
            fTracker.TrackFireBaseScreenName("advance_meeting_visitor", "event_activity");
        }
    }

    @Override
    public void apiCallResult(String type, String action, String result) {

        // On error the spinner is hidden and paging is re-enabled. Only "visitor_" actions are
        // handled, and the event id is recovered by stripping that prefix.
        if(type.equals("success")){
            if(action.contains("visitor_")){
                updateData(result,action.replace("visitor_",""));
            }
        } else if (action.contains("visitor_")) {
            // The guard keeps pageCount at 1 or above; e.g. a failed page 3 sets it back to 2, so
            // the next scroll asks for page 3 again.
            if (pageCount > 1) {
                pageCount--;
            }
            progress_bar_advance_meet.setVisibility(View.GONE);
            onScroll = true;
            dataLoaded = false;
        }
    }
}
