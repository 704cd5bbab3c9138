/*
 * Lists the signed-in user's contacts matching the filter in getUrl, fetched 20 at a time from a
 * JSON endpoint into an ArrayList that BlockUserListAdapter displays. The first page is requested
 * from onCreate, or from a tap on the network-issue view, when a connection is available. Later
 * pages are requested when scrolling settles with the last row visible, using the current list
 * size as the offset. Replies return through apiCallResult under the "user_list" tag, and
 * UpdateConnectionData appends the parsed rows. Meanwhile, onScroll and dataLoaded stop scrolling
 * from sending another request before the pending one is answered.
 */
package com.valvinia.user.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.model.ContactListModel;
import com.valvinia.user.adapter.BlockUserListAdapter;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockUserListActivity extends AppCompatActivity implements APIServiceCallback {
    RecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter, so rows appended in UpdateConnectionData
     * show after notifyDataSetChanged; nothing here removes rows.
     */
    ArrayList<ContactListModel> arrayList;
    BlockUserListAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Read by getUrl at request time; it is 0 for the first page and is set to the list size
     * before each scroll-triggered request.
     */
    int offset = 0;
    /**
     * Another page may be requested only while onScroll is true and dataLoaded is false. Both are
     * reset when a non-empty page arrives or when a page cannot be parsed.
     */
    boolean onScroll, dataLoaded;
    ProgressBar progressBar;
    /* For Other Purpose View Declaration */
    View mNetworkIssue;
    TextView defaultText;

    //AppBar declaration
    Toolbar toolbar;
    ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_user_list);

        //Toolbar declaration
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        //set Toolbar Title and home button behaviour
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);

            /*Set Toolbar Title*/
            mActionBar.setTitle("Blocked Users");
        }catch (Exception e){}

        mNetworkIssue = findViewById(R.id.network_issue);
        defaultText = findViewById(R.id.default_text);
        progressBar = findViewById(R.id.progress_bar);
        arrayList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BlockUserListAdapter(this,arrayList);
        recyclerView.setAdapter(adapter);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging also needs at least 15 rows loaded. With 20 rows loaded and the last one
                // visible, the next request uses offset 20. If the first page brings fewer than 15
                // rows, no further page is ever requested.
                int lastvisisbleitemposition = linearLayoutManager.findLastVisibleItemPosition();
                // load the next page once the last item is visible
                if (lastvisisbleitemposition == adapter.getItemCount() - 1 && arrayList != null && arrayList.size() >= 15) {
                    // onScroll starts false, and only a non-empty page or a parse failure sets it
                    // true, so no scroll request is possible before the first page has been
                    // handled.
                    if (onScroll) {
                        if (!dataLoaded) {
                            if (ConnectionProvider.isConnectingToInternet(BlockUserListActivity.this)) {
                                // The flags flip before the request so further scroll events
                                // cannot queue a duplicate. When offline, none of this runs and
                                // the flags are left as they were.
                                dataLoaded = true;
                                offset = arrayList.size();
                                if (progressBar.getVisibility() == View.GONE) {
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                                onScroll = false;
                                LoadCachingData();
                            }
                        }
                    }
                }
            }
        });

        // Without a connection, the network-issue view is shown and acts as the retry button set
        // up below.
        if (ConnectionProvider.isConnectingToInternet(this)){
            LoadCachingData();
            progressBar.setVisibility(View.VISIBLE);
            mNetworkIssue.setVisibility(View.GONE);
        }else {
            progressBar.setVisibility(View.GONE);
            mNetworkIssue.setVisibility(View.VISIBLE);
        }

        // Retry keeps the current offset. After a failed scroll request, the flags stay at
        // onScroll false and dataLoaded true, so scroll paging is blocked until a reply here
        // resets them.
        mNetworkIssue.setOnClickListener(view -> {
            if (ConnectionProvider.isConnectingToInternet(BlockUserListActivity.this)) {
                LoadCachingData();
                progressBar.setVisibility(View.VISIBLE);
                mNetworkIssue.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                mNetworkIssue.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Contact List url **/
    String getUrl(){
        // Requires a stored user, since its id is read without a check. offset is read at call
        // time, and max=20 caps each page, which the 15-row threshold in the scroll listener is
        // measured against.
        return "https://api.events.example/index.php/v1/user/me?include=contacts&id="+ AppController.getInstance().getUser_2().getUser_id()+"&sortBy=name_asc&status=-2&max=20&offset="+offset;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    void LoadCachingData(){
        APIService.callJsonObjectRequest(BlockUserListActivity.this, getUrl(), null, "user_list", false,
                false, this);
    }

    /**
     * Each contact must carry id, name, event, title, status, profilePicture, connectionId,
     * hasEmail, hasPhone, and a location with city and country ids and names. A missing one
     * throws, abandoning the rest of the page while rows already appended stay. published, source
     * and membership fall back to defaults, and bcard is copied only when present.
     */
    void UpdateConnectionData(String response){
        ContactListModel model;
        JSONObject jsonObjectData;
        JSONArray jsonArrayData;
        JSONObject jsonObject1;
        try {
            jsonObject1 = new JSONObject(response).getJSONObject("data");
            jsonObjectData = jsonObject1.getJSONObject("contacts");
            jsonArrayData = jsonObjectData.getJSONArray("data");
            // getJSONArray throws rather than returning null, so this is in effect the empty
            // check. An empty page leaves the flags as the scroll listener set them, onScroll
            // false and dataLoaded true, which stops further paging at the end of the list.
            if (jsonArrayData != null && jsonArrayData.length() > 0) {
                for (int i = 0; i < jsonArrayData.length(); i++) {
                    JSONObject jsonObjectDataInfo = jsonArrayData.getJSONObject(i);
                    model = new ContactListModel();

                    model.setId(jsonObjectDataInfo.getString("id"));
                    model.setName(jsonObjectDataInfo.getString("name"));
                    model.setEvent(jsonObjectDataInfo.getString("event"));
                    model.setTitle(jsonObjectDataInfo.getString("title"));
                    model.setStatus(jsonObjectDataInfo.getString("status"));
                    model.setProfilePic(jsonObjectDataInfo.getString("profilePicture"));
                    model.setConnectionId(jsonObjectDataInfo.getString("connectionId"));

                    JSONObject jsonLocation = jsonObjectDataInfo.getJSONObject("location");
                    model.setCityId(jsonLocation.getString("cityId"));
                    model.setCityName(jsonLocation.getString("cityName"));
                    model.setCountryId(jsonLocation.getString("countryId"));
                    model.setCountryName(jsonLocation.getString("countryName"));

                    model.setHasEmail(jsonObjectDataInfo.getBoolean("hasEmail"));
                    model.setHasPhone(jsonObjectDataInfo.getBoolean("hasPhone"));
                    model.setPublishedFlag(jsonObjectDataInfo.optString("published","0"));
                    model.setSource(jsonObjectDataInfo.optString("source",""));
                    if (jsonObjectDataInfo.has("bcard")) {
                        model.setBusinesscardImg(jsonObjectDataInfo.getString("bcard"));
                    }
                    model.setVisitor_gold_membership(jsonObjectDataInfo.optString("membership",""));
                    arrayList.add(model);
                }
                onScroll = true;
                dataLoaded = false;
            }
            progressBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            // The empty-state text depends on the whole list, not this page, so an empty later
            // page keeps the earlier rows showing.
            if (arrayList != null && arrayList.size() == 0) {
                defaultText.setVisibility(View.VISIBLE);
            } else {
                defaultText.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            // Resetting the flags lets the next scroll retry. The retry offset is the list size,
            // which includes any rows appended before the failure.
            onScroll = true;
            dataLoaded = false;
        }
        // Runs on both paths. After a parse failure it is the only notify, so rows appended before
        // the exception are displayed.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void apiCallResult(String status, String tag, String response) {
        // Statuses other than "success" and "error" are ignored. On error, the spinner hides and
        // the network-issue view reappears as a retry button. onScroll and dataLoaded are not
        // reset, so scroll paging stays blocked until a later reply resets them.
        if (status.equals("success")){
            switch (tag){
                case "user_list":
                    UpdateConnectionData(response);
                    break;
            }
        }else if(status.equals("error")){
            progressBar.setVisibility(View.GONE);
            mNetworkIssue.setVisibility(View.VISIBLE);
            if (arrayList != null && arrayList.size() == 0){
                defaultText.setVisibility(View.VISIBLE);
            }else {
                defaultText.setVisibility(View.GONE);
            }
        }
    }
}
