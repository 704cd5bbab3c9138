/*
 * Shows a paged list of people, from either recommended search or the user's contacts, narrowed by
 * keyword and filter ids held in one Bundle. Refresh resets paging, rebuilds the filter chips and
 * swaps in the adapter for the current source. For recommended results it first fetches the ids
 * the user already sent connects to, then calls LoadData, and scrolling to the last row loads
 * further pages. Every request goes through currentCallback, which drops replies issued before the
 * latest Refresh; apiCallResult then parses them by tag. Connect taps mark a row Pending at once,
 * and the handler reverts it when a failure message arrives.
 */
package com.valvinia.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.adapter.ConnectionRecyclerAdapter;
import com.valvinia.adapter.RecommendListAdapter;
import com.valvinia.adapter.VisitorFilterRecyclerView;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.ContactListModel;
import com.valvinia.model.VisitorFilterListModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * People search results. The source chip switches between recommended people (v1/user/search)
 * and the user's connections (v1/user/me contacts); the keyword, location and category narrow
 * either list. Extras: search_keyword, city_ids, country_ids, category_ids, country_code and
 * screen_name ("connections" opens on the connections).
 */
public class UserSearchActivity extends AppCompatActivity implements APIServiceCallback {
    Toolbar toolbar;
    ActionBar mActionBar;
    EditText searchEdit;
    RecyclerView filterView, resultView;
    ProgressBar progressBar;
    TextView defaultText;
    LinearLayoutManager resultLayoutManager;
    VisitorFilterRecyclerView filterAdapter;
    RecommendListAdapter recommendAdapter;
    ConnectionRecyclerAdapter connectionAdapter;
    ArrayList<VisitorFilterListModel> filterList = new ArrayList<>();
    ArrayList<VisitorListModel> visitorList = new ArrayList<>();
    ArrayList<ContactListModel> contactList = new ArrayList<>();
    /**
     * Ids of people the user has already sent a connect to. Null means not loaded, which makes
     * Refresh fetch them before a recommended search.
     */
    HashSet<String> connectUser;
    /**
     * A copy of the launch extras that holds the current keyword and filter ids. The same object
     * is given to the filter adapter, and getSearchUrl reads from it.
     */
    Bundle bundle;
    User user;
    /**
     * dataLoaded is true while a page request is in flight and blocks scroll loading. lastPage is
     * set when a page comes back shorter than requested.
     */
    boolean connectionSource, dataLoaded, lastPage;
    /**
     * Position of the first row to request; it is set to the current row count before each further
     * page.
     */
    int offset = 0;
    /**
     * Raised on every Refresh; callbacks from an earlier value are ignored.
     */
    int requestGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_search_result);
        toolbar = findViewById(R.id.user_search_toolbar);
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        searchEdit = findViewById(R.id.user_search_edit);
        filterView = findViewById(R.id.user_search_filter_view);
        resultView = findViewById(R.id.user_search_result_view);
        progressBar = findViewById(R.id.user_search_progress);
        defaultText = findViewById(R.id.user_search_default_text);
        user = AppController.getInstance().getUser_2();

        // Copied so the putString and putAll calls below change this copy instead of the intent's
        // extras.
        bundle = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        connectionSource = "connections".equals(bundle.getString("screen_name"));
        searchEdit.setText(bundle.getString("search_keyword", ""));
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyword is stored in the bundle before Refresh, because getSearchUrl reads
                // it only from there.
                bundle.putString("search_keyword", searchEdit.getText().toString().trim());
                Refresh();
                return true;
            }
            return false;
        });

        filterView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new VisitorFilterRecyclerView(this, filterList, "", "", bundle);
        filterView.setAdapter(filterAdapter);

        resultLayoutManager = new LinearLayoutManager(this);
        resultView.setLayoutManager(resultLayoutManager);
        recommendAdapter = new RecommendListAdapter(this, visitorList, false, handler, null, null);
        connectionAdapter = new ConnectionRecyclerAdapter(this, contactList);
        // Loads the next page when the scroll state changes with the last row visible. Example:
        // with 30 rows and position 29 visible, offset becomes 30. It skips while a load is
        // running, after the last page, or when offline.
        resultView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int count = connectionSource ? contactList.size() : visitorList.size();
                if (resultLayoutManager.findLastVisibleItemPosition() == count - 1 && !dataLoaded && !lastPage
                        && ConnectionProvider.isConnectingToInternet(UserSearchActivity.this)) {
                    offset = count;
                    LoadData();
                }
            }
        });
        Refresh();
    }

    /**
     * Chip 0 is the source, then Location and Category; the category filter only applies to
     * recommended people.
     */
    void FilterData() {
        filterList.clear();
        VisitorFilterListModel source = new VisitorFilterListModel();
        source.setFilterText(connectionSource ? "My Connections" : "Recommended");
        source.setFilterType("single");
        source.setSelected(true);
        source.setDisableFlag(false);
        filterList.add(source);

        VisitorFilterListModel location = new VisitorFilterListModel();
        location.setFilterText("Location");
        location.setFilterType("multiple");
        location.setDisableFlag(false);
        // The Location count adds city and country ids: city_ids "3,9" and country_ids "4" show 3.
        location.setCount(String.valueOf(IdCount(bundle.getString("city_ids")) + IdCount(bundle.getString("country_ids"))));
        filterList.add(location);

        VisitorFilterListModel category = new VisitorFilterListModel();
        category.setFilterText("Category");
        category.setFilterType("multiple");
        category.setDisableFlag(connectionSource);
        category.setCount(String.valueOf(IdCount(bundle.getString("category_ids"))));
        filterList.add(category);
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * Blank or null gives 0. String.split drops trailing empty parts, so "3,9," counts 2.
     */
    int IdCount(String ids) {
        return StringChecker.isNotBlank(ids) ? ids.split(",").length : 0;
    }

    void Refresh() {
        if (mActionBar != null)
            mActionBar.setTitle(connectionSource ? "My Connections" : "Search People");
        FilterData();
        offset = 0;
        lastPage = false;
        // The generation is raised before any new request, so replies to the previous search are
        // dropped instead of added to the cleared lists.
        requestGeneration++;
        dataLoaded = false;
        visitorList.clear();
        contactList.clear();
        // The adapter follows the source, matching the list that the scroll listener counts.
        resultView.setAdapter(connectionSource ? connectionAdapter : recommendAdapter);
        defaultText.setVisibility(View.GONE);
        // Offline, the lists stay empty and no request is made until the next Refresh.
        if (!ConnectionProvider.isConnectingToInternet(this)) {
            defaultText.setText("No internet connection");
            defaultText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            return;
        }
        // Recommended rows of people already asked show as Pending, so the connects load first.
        if (!connectionSource && connectUser == null) {
            progressBar.setVisibility(View.VISIBLE);
            APIService.callJsonObjectRequest(this, "https://api.eventhub.example/index.php/v1/user/actions?id=" + user.getUser_id() + "&include=connects",
                    null, "user_action", false, false, currentCallback());
        } else {
            // Connections, or recommended results whose connect ids are already known, load the
            // first page directly.
            LoadData();
        }
    }

    String getSearchUrl() {
        String countryIds = bundle.getString("country_ids", "");
        // Without a chosen location the search stays in the user's own country.
        if (StringChecker.isBlank(countryIds) && StringChecker.isBlank(bundle.getString("city_ids")))
            countryIds = bundle.getString("country_code", "");
        String keyword = AppController.getInstance().getSpaceReplaced(bundle.getString("search_keyword", ""));
        // The country_code fallback applies only to recommended search; the connections URL uses
        // country_ids as given.
        if (connectionSource) {
            // Contacts come 50 per page, matching the lastPage check for the "connection" tag.
            return "https://api.events.example/index.php/v1/user/me?id=" + user.getUser_id() + "&include=contacts&offset=" + offset
                    + "&max=50&city=" + bundle.getString("city_ids", "") + "&country=" + bundle.getString("country_ids", "")
                    + "&event=" + bundle.getString("event_ids", "") + "&status=1,10&sortBy=name_asc&q=" + keyword;
        }
        return "https://api.eventhub.example/index.php/v1/user/search?es=enabled&recommendedRule=1&includeevent=1&formatteddata=1&max=30&offset=" + offset
                + "&q=" + keyword + "&city=" + bundle.getString("city_ids", "") + "&country=" + countryIds
                + "&category=" + (bundle.getString("category_ids", "") + "," + bundle.getString("tags_ids", "")).replaceAll("^,|,$", "");
    }

    /**
     * dataLoaded is set before the request so the scroll listener cannot start a second page
     * meanwhile. The tag follows the source, so apiCallResult parses the right shape.
     */
    void LoadData() {
        dataLoaded = true;
        progressBar.setVisibility(View.VISIBLE);
        APIService.callJsonObjectRequest(this, getSearchUrl(), null, connectionSource ? "connection" : "user_search", false, false, currentCallback());
    }

    private APIServiceCallback currentCallback() {
        // The generation is captured when the request is made. The reply is forwarded only if no
        // Refresh has run since, so rows from an old source or filter never mix into the new list.
        final int generation = requestGeneration;
        return new APIServiceCallback() {
            @Override
            public void apiCallResult(String status, String tag, String response) {
                if (generation == requestGeneration)
                    UserSearchActivity.this.apiCallResult(status, tag, response);
            }
        };
    }

    @Override
    public void apiCallResult(String status, String tag, String response) {
        if (isFinishing())
            return;
        // On failure, loading is unblocked and the error text shows only if nothing is listed, so
        // a failed later page keeps the rows already shown. A failed user_action leaves
        // connectUser null, so the next Refresh asks again.
        if (!status.equals("success")) {
            dataLoaded = false;
            progressBar.setVisibility(View.GONE);
            if (visitorList.isEmpty() && contactList.isEmpty()) {
                defaultText.setText("Something went wrong, please try again");
                defaultText.setVisibility(View.VISIBLE);
            }
            return;
        }
        try {
            switch (tag) {
                case "user_action":
                    // A new set replaces any earlier one; it is filled from the keys of
                    // data.connects.
                    connectUser = new HashSet<>();
                    Iterator<String> keys = new JSONObject(response).getJSONObject("data").getJSONObject("connects").keys();
                    while (keys.hasNext())
                        connectUser.add(keys.next());
                    // Returning here skips the shared tail, so the progress bar stays up while
                    // LoadData fetches the first page.
                    LoadData();
                    return;
                case "user_search":
                    // Rows are added only for the source currently on screen.
                    if (connectionSource)
                        return;
                    JSONArray users = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < users.length(); i++) {
                        JSONObject userObject = users.getJSONObject(i);
                        VisitorListModel model = new VisitorListModel();
                        model.setVisitorId(userObject.getString("id"));
                        model.setVisitorName(userObject.getString("name"));
                        model.setVisitorTitle(userObject.optString("title"));
                        model.setVisitorPic(userObject.optString("profilePicture"));
                        JSONObject location = userObject.optJSONObject("location");
                        if (location != null) {
                            model.setVisitorCity(location.optString("cityName"));
                            model.setVisitorCountry(location.optString("countryName"));
                        }
                        JSONObject event = userObject.optJSONObject("event");
                        if (event != null) {
                            model.setEventName(event.optString("name"));
                            model.setEventId(event.optString("id"));
                            model.setEventStartDate(event.optString("startDate"));
                            model.setEventEndDate(event.optString("endDate"));
                        }
                        model.setVisitorGoldMembership(userObject.optString("membership", ""));
                        // People already in connectUser show as Pending.
                        if (connectUser != null && connectUser.contains(model.getVisitorId()))
                            model.setVisitorActionStatus("Pending");
                        // The signed-in user is left out of their own results.
                        if (!model.getVisitorId().equals(user.getUser_id()))
                            visitorList.add(model);
                    }
                    // A page shorter than the requested 30 is the last. A full page of 30 allows
                    // another scroll load.
                    lastPage = users.length() < 30;
                    recommendAdapter.notifyDataSetChanged();
                    break;
                case "connection":
                    if (!connectionSource)
                        return;
                    // Contacts sit under data.contacts.data.
                    JSONArray contacts = new JSONObject(response).getJSONObject("data").getJSONObject("contacts").getJSONArray("data");
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject post = contacts.getJSONObject(i);
                        ContactListModel contact = new ContactListModel();
                        contact.setId(post.getString("id"));
                        contact.setName(post.getString("name"));
                        contact.setTitle(post.optString("title"));
                        // A missing status defaults to "1" and a missing published flag to "0".
                        contact.setStatus(post.optString("status", "1"));
                        contact.setProfilePic(post.optString("profilePicture"));
                        contact.setConnectionId(post.optString("connectionId"));
                        JSONObject location = post.optJSONObject("location");
                        if (location != null) {
                            contact.setCityId(location.optString("cityId"));
                            contact.setCityName(location.optString("cityName"));
                            contact.setCountryId(location.optString("countryId"));
                            contact.setCountryName(location.optString("countryName"));
                        }
                        contact.setPublishedFlag(post.optString("published", "0"));
                        if (post.has("bcard"))
                            contact.setBusinesscardImg(post.getString("bcard"));
                        contact.setVisitor_gold_membership(post.optString("membership", ""));
                        contactList.add(contact);
                    }
                    // Same rule as above, with the 50-row contact page.
                    lastPage = contacts.length() < 50;
                    connectionAdapter.notifyDataSetChanged();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed reply ends paging, so scrolling does not keep requesting it.
            lastPage = true;
        }
        dataLoaded = false;
        progressBar.setVisibility(View.GONE);
        // The empty message shows only when neither list has rows after this reply.
        if (visitorList.isEmpty() && contactList.isEmpty()) {
            defaultText.setText("No people found");
            defaultText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by RecommendListAdapter's connect button: the request is sent and the row shows
     * Pending.
     */
    public void connectActionMethod(int position) {
        if (!ConnectionProvider.isConnectingToInternet(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        new FireBaseAnalyticsTracker(this).TrackConnectLogs("connect", "user_search");
        Bundle connectBundle = new Bundle();
        connectBundle.putString("connection_id", visitorList.get(position).getVisitorId());
        connectBundle.putString("event_id", visitorList.get(position).getEventId());
        new ActionToServerAuthCall(this, handler, connectBundle).saveDataToAuth("connect", "connect");
        // The row turns Pending before the server answers; the handler reverts it on a failure
        // message.
        visitorList.get(position).setVisitorActionStatus("Pending");
        // connectUser is updated too, so the Pending state survives a Refresh of recommended
        // results.
        if (connectUser != null)
            connectUser.add(visitorList.get(position).getVisitorId());
        recommendAdapter.notifyItemChanged(position);
    }

    /**
     * Called by the source chip: switches between recommended people and the user's connections.
     */
    public void onPopupWindowMenuSource(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenu().add(0, 0, 0, "Recommended").setCheckable(true).setChecked(!connectionSource);
        popup.getMenu().add(0, 1, 1, "My Connections").setCheckable(true).setChecked(connectionSource);
        popup.setOnMenuItemClickListener(item -> {
            // Item 1 is My Connections; choosing the source already shown does nothing.
            if ((item.getItemId() == 1) != connectionSource) {
                connectionSource = item.getItemId() == 1;
                Refresh();
            }
            return true;
        });
        popup.show();
    }

    /**
     * Failed connect requests (111) put the row back; a guest tap (600) does nothing here.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Code 111 or 404 carrying a connection_id clears the status of every row with that id
            // and removes the id from connectUser. Any other message leaves the list unchanged.
            if ((msg.arg1 == 111 || msg.arg1 == 404) && msg.getData() != null && msg.getData().getString("connection_id") != null) {
                for (VisitorListModel model : visitorList) {
                    if (msg.getData().getString("connection_id").equals(model.getVisitorId())) {
                        model.setVisitorActionStatus("");
                        if (connectUser != null)
                            connectUser.remove(model.getVisitorId());
                    }
                }
                recommendAdapter.notifyDataSetChanged();
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 brings the ids chosen in the filter screen; 1002 (profile) and 6868 (chat) may have
        // changed a connection, so the list reloads.
        if (requestCode == RequestCode.FILTER_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // putAll writes the returned ids over the current ones, and keys the filter screen did
            // not return keep their old values.
            bundle.putAll(data.getExtras());
            Refresh();
        } else if ((requestCode == 1002 || requestCode == 6868) && resultCode == RESULT_OK) {
            // Dropping connectUser makes the next recommended Refresh fetch the connect ids again.
            connectUser = null;
            Refresh();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen on every resume.
        new FireBaseAnalyticsTracker(this).TrackFireBaseScreenName("user_search", "user_activity");
    }
}
