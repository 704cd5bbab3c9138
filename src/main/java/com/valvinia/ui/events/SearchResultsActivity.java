/*
 * Switches one screen between three views: the search page fragment while the query is empty, a
 * suggestion list while text is typed, and a paged result list after the search key is pressed.
 * Each request carries a tag, "predictive" or "event_search", and apiCallResult routes the reply
 * by that tag. Paging relies on pageCount, the onScroll flag and the dataLoaded in-flight flag.
 * Bookmark outcomes and guest login prompts arrive through eventlisthandler; an action asked for
 * before login is kept and replayed in onStart.
 */
package com.valvinia.ui.events;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvinia.R;
import com.valvinia.adapter.EventListingRecyclerAdapter;
import com.valvinia.adapter.PredictiveRecyclerAdapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.PredEvent;
import com.valvinia.model.ResModelEventListing;
import com.valvinia.responsemodel.ResModelPredEventList;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.Md5HashCreation;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Event search. With an empty query it shows the search page (AdvanceSearchActivity); typing
 * lists suggestions from autosuggest, and submitting lists the matching events. A picked
 * suggestion is kept at the top of the "recent searched event" list that the search page shows.
 */
public class SearchResultsActivity extends AppCompatActivity implements APIServiceCallback {
    /**
     * Upper bound on the stored recent-search list; SaveRecentSearch trims the tail to this size
     * after putting the pick in front.
     */
    private static final int RECENT_MAX = 5;
    Toolbar toolbar;
    ActionBar mActionBar;
    EditText searchText;
    ImageView clearSearch, listPixelImage;
    RecyclerView predictiveList, resultList;
    ProgressBar progressBar;
    TextView noResultText;
    View searchPage;
    AdvanceSearchActivity advanceSearchFragment;
    PredictiveRecyclerAdapter predictiveAdapter;
    EventListingRecyclerAdapter eventAdapter;
    /**
     * Refilled in place rather than reassigned, because this reference is what onCreate passes to
     * PredictiveRecyclerAdapter; SaveRecentSearch also searches it.
     */
    ArrayList<PredEvent> predEventList = new ArrayList<>();
    /**
     * Refilled in place for the same reason as the suggestions; positions from the handler and
     * from onActivityResult index into it, so both check them against its size first.
     */
    ArrayList<EventListingModel> eventList = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    SharedPreferences mDefaultprefs, eventUserActionPref;
    Gson gson = new Gson();
    User user;
    Bundle actionPending;
    /**
     * countryID stays empty when the intent has no non-blank extra, and goes into both URLs and
     * the fragment arguments; query is the trimmed text that afterTextChanged sets.
     */
    String countryID = "", query = "";
    /**
     * pageCount is the 1-based page sent to the search API; topcount and count drive
     * PixelImageLoad and are reset when page 1 reloads.
     */
    int pageCount = 1, topcount = 0, count = 0;
    /**
     * onScroll is true when the last page held at least one event; dataLoaded is true while a
     * search request is in flight, which blocks duplicate page requests.
     */
    boolean onScroll = false, dataLoaded = false;
    /**
     * Comma-separated edition ids collected by PixelImageLoad for the next pixel request.
     */
    StringBuffer editionId;

    // Bookmark results and the login request posted by EventListingRecyclerAdapter.
    Handler eventlisthandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // arg1 selects the case: the login-popup code stores the bundle as the pending action,
            // and 0 reports a finished bookmark change.
            switch (msg.arg1) {
                case RequestCode.GUEST_USER_LOGIN_POPUP:
                    // onStart replays this bundle once a user id exists.
                    actionPending = msg.getData();
                    BottomDialog_screenfrag frag = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
                    frag.show(getSupportFragmentManager(), "login_dialog_fragment");
                    // Back presses and outside touches cannot dismiss the dialog, so the user has
                    // to answer it.
                    frag.setCancelable(false);
                    break;
                case 0:
                    // A new search may have cleared or shortened the list since the request was
                    // sent, and a missing key yields -1; either way the row update is skipped.
                    if (msg.getData() != null && msg.getData().getInt("position", -1) >= 0 && msg.getData().getInt("position") < eventList.size()) {
                        int position = msg.getData().getInt("position");
                        // Only "remove_bookmarked" counts as a removal; any other action is
                        // treated as an add.
                        boolean removed = "remove_bookmarked".equals(msg.getData().getString("action"));
                        eventList.get(position).setEventUserAction(removed ? "no action" : "bookmark");
                        // updateEventData reads this preference by event id when it builds rows,
                        // so later searches show the same state; a removal stores "" while the row
                        // gets "no action".
                        eventUserActionPref.edit().putString(msg.getData().getString("event_id"), removed ? "" : "bookmark").apply();
                        Toast.makeText(SearchResultsActivity.this, removed ? "Event removed from your calendar" : "Event added to your calendar", Toast.LENGTH_SHORT).show();
                        eventAdapter.notifyDataSetChanged();
                    }
                    // Clearing the bundle instead of dropping it leaves action_pending blank, so
                    // onStart does not send the action again.
                    if (actionPending != null) {
                        actionPending.clear();
                    }
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);
        toolbar = findViewById(R.id.toolbar);
        // Any failure while styling the action bar is swallowed, and the screen carries on without
        // it.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setTitle("Search Events");
        } catch (Exception e) {
        }
        searchText = findViewById(R.id.search_text);
        clearSearch = findViewById(R.id.clear_search);
        predictiveList = findViewById(R.id.predictive_list);
        resultList = findViewById(R.id.result_list);
        progressBar = findViewById(R.id.progress_bar);
        noResultText = findViewById(R.id.no_result_text);
        searchPage = findViewById(R.id.search_page);
        listPixelImage = findViewById(R.id.list_pixel_image);

        // Can be null for a guest; getSearchUrl and PixelImageLoad both check it before use.
        user = AppController.getInstance().getUser_2();
        mDefaultprefs = getSharedPreferences("defualt preferece", MODE_PRIVATE);
        eventUserActionPref = getSharedPreferences("user_event_detail", MODE_PRIVATE);
        if (getIntent() != null && StringChecker.isNotBlank(getIntent().getStringExtra("countryID"))) {
            countryID = getIntent().getStringExtra("countryID");
        }

        predictiveAdapter = new PredictiveRecyclerAdapter(this, predEventList);
        predictiveList.setLayoutManager(new LinearLayoutManager(this));
        predictiveList.setAdapter(predictiveAdapter);
        linearLayoutManager = new LinearLayoutManager(this);
        resultList.setLayoutManager(linearLayoutManager);
        eventAdapter = new EventListingRecyclerAdapter(this, eventList, eventlisthandler);
        resultList.setAdapter(eventAdapter);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so the tag lookup just reattaches the reference that
        // onRequestPermissionsResult needs. Adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("countryID", countryID);
            advanceSearchFragment = new AdvanceSearchActivity();
            advanceSearchFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.search_page, advanceSearchFragment, "advance_search").commit();
        } else {
            advanceSearchFragment = (AdvanceSearchActivity) getSupportFragmentManager().findFragmentByTag("advance_search");
        }

        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchText.setText("");
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit hides earlier results and the no-result text, so a submitted search
                // disappears as soon as the text changes.
                query = editable.toString().trim();
                resultList.setVisibility(View.GONE);
                noResultText.setVisibility(View.GONE);
                if (query.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                    searchPage.setVisibility(View.GONE);
                    predictiveList.setVisibility(View.VISIBLE);
                    // Sends one request per edit; LoadPredictiveData cancels the previous one.
                    LoadPredictiveData(query);
                } else {
                    clearSearch.setVisibility(View.GONE);
                    predictiveList.setVisibility(View.GONE);
                    searchPage.setVisibility(View.VISIBLE);
                    // Clearing the text cancels any suggestion request still pending, so a late
                    // reply cannot refill the hidden list.
                    AppController.getInstance().cancelPendingRequests("predictive");
                }
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search key with a non-blank query is consumed; other actions return
                // false, so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && StringChecker.isNotBlank(query)) {
                    predictiveList.setVisibility(View.GONE);
                    resultList.setVisibility(View.VISIBLE);
                    // A new submission restarts at page 1, which makes updateEventData clear the
                    // list and the pixel counters.
                    pageCount = 1;
                    LoadEventData();
                    return true;
                }
                return false;
            }
        });
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is requested only when the last row is visible, the previous page
                // returned events and no request is in flight. For example, with 30 rows, the last
                // visible position 29 equals 30 - 1.
                if (linearLayoutManager.findLastVisibleItemPosition() == eventAdapter.getItemCount() - 1 && onScroll && !dataLoaded) {
                    pageCount++;
                    LoadEventData();
                }
            }
        });
    }

    /**
     * The "predictive" tag lets this request be cancelled and lets apiCallResult send its reply to
     * updatePredictiveData.
     */
    void LoadPredictiveData(String text) {
        String url = "https://api.eventsapp.example/index.php/autosuggest?for=event&country=" + countryID + "&q=" + AppController.getInstance().getSpaceReplaced(text);
        // Only the answer to the latest text is wanted.
        AppController.getInstance().cancelPendingRequests("predictive");
        APIService.callJsonObjectRequest(this, url, null, "predictive", false, false, this);
    }

    /**
     * Clears the suggestions before parsing, so a reply without a "data" array ends in the catch
     * with an empty list, which is still shown.
     */
    void updatePredictiveData(String response) {
        predEventList.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            Type type = new TypeToken<ArrayList<ResModelPredEventList>>() {
            }.getType();
            ArrayList<ResModelPredEventList> list = gson.fromJson(jsonObject.getJSONArray("data").toString(), type);
            for (ResModelPredEventList item : list) {
                PredEvent predEvent = new PredEvent();
                predEvent.setEventName(item.eventName);
                predEvent.setEventID(item.eventID);
                predEvent.setIndustryID(item.industryID);
                predEvent.setCityID(item.cityID);
                predEvent.setCountryID(item.countryID);
                predEvent.setEventType(item.eventType);
                // A listing is a ready-made list ("Events in City,Country"); anything else is one
                // event.
                predEvent.setListing("listing".equalsIgnoreCase(item.type));
                predEventList.add(predEvent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        predictiveAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the URL for the current pageCount and query at 30 events per page; the user parameter
     * is added only for a user with a non-blank id.
     */
    String getSearchUrl() {
        String userID = "";
        if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
            userID = "&user=" + user.getUser_id();
        }
        return "https://api.eventsapp.example/index.php/v1/event/search?country=" + countryID + "&type=0&category=&max=30&page=" + pageCount
                + "&published=1&include=visitors&q=" + AppController.getInstance().getSpaceReplaced(query) + userID;
    }

    /**
     * Sets the in-flight flag before sending so the scroll listener cannot request the same page
     * twice; only page 1 shows the spinner.
     */
    void LoadEventData() {
        dataLoaded = true;
        if (pageCount == 1) {
            progressBar.setVisibility(View.VISIBLE);
        }
        APIService.callJsonObjectRequest(this, getSearchUrl(), null, "event_search", false, false, this);
    }

    /**
     * Page 1 replaces the list and resets the pixel counters; later pages append to it.
     */
    void updateEventData(String response) {
        dataLoaded = false;
        progressBar.setVisibility(View.GONE);
        if (pageCount == 1) {
            eventList.clear();
            topcount = 0;
            count = 0;
        }
        try {
            // The reply passes through JSONObject before Gson, so malformed JSON lands in the
            // catch below.
            ResModelEventListing model = gson.fromJson(new JSONObject(response).toString(), ResModelEventListing.class);
            // A page with no events clears onScroll. For example, if page 3 comes back empty,
            // reaching the bottom no longer requests page 4 until a later reply sets onScroll
            // again.
            onScroll = model != null && model.data != null && model.data.event != null && !model.data.event.isEmpty();
            if (onScroll) {
                for (ResModelEventListing.Data.Event event : model.data.event) {
                    EventListingModel eventListingModel = new EventListingModel();
                    eventListingModel.setEventId(event.event_id);
                    eventListingModel.setEventName(event.event_name);
                    eventListingModel.setEventStartDate(event.event_startdate);
                    eventListingModel.setEventEndDate(event.event_endDate);
                    eventListingModel.setEventType(event.event_type);
                    eventListingModel.setEventeditionId(event.edition_id);
                    if (event.location != null) {
                        eventListingModel.setEventCity(event.location.event_cityName);
                        eventListingModel.setEventCountry(event.location.event_country);
                        eventListingModel.setEventVenue(event.location.event_venue);
                        eventListingModel.setEventVenueId(event.location.event_venue_id);
                    }
                    if (event.stats != null) {
                        eventListingModel.setEventAttends(event.stats.event_attends);
                        eventListingModel.setEventFollows(event.stats.event_follows);
                        eventListingModel.setEventRating(event.stats.rating_count);
                    }
                    eventListingModel.setEventVerifyBy(event.eventVerifiedBy);
                    // The bookmark state comes from the local preference keyed by event id, or ""
                    // when nothing is stored.
                    eventListingModel.setEventUserAction(eventUserActionPref.getString(event.event_id, ""));
                    eventListingModel.setEventUrl(event.event_url);
                    eventListingModel.setEventStatus(event.event_status);
                    // Falls back to the logo when the small wrapper is blank.
                    eventListingModel.setEventsmallwrapper(StringChecker.isNotBlank(event.event_smallwrapper) ? event.event_smallwrapper : event.event_logo);
                    eventListingModel.setEvent_logo(event.event_logo);
                    eventListingModel.setEventdistance("");
                    eventList.add(eventListingModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        eventAdapter.notifyDataSetChanged();
        // Shown only when the whole list is empty, so an empty later page keeps the earlier rows.
        noResultText.setVisibility(eventList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void apiCallResult(String result, String apiName, String response) {
        // A failed suggestion request is ignored; a failed search clears the in-flight flag and
        // the spinner so paging can be tried again.
        if (!"success".equals(result)) {
            if ("event_search".equals(apiName)) {
                dataLoaded = false;
                progressBar.setVisibility(View.GONE);
                noResultText.setVisibility(eventList.isEmpty() ? View.VISIBLE : View.GONE);
            }
            return;
        }
        switch (apiName) {
            case "predictive":
                updatePredictiveData(response);
                break;
            case "event_search":
                updateEventData(response);
                break;
        }
    }

    /**
     * Sends the view pixel for every third event shown, as the home list does.
     */
    public void PixelImageLoad(int topCountNest) {
        // Only positions at or past the furthest one counted so far, and inside the list, are
        // counted, so scrolling back up adds nothing.
        if (topcount <= topCountNest && topCountNest < eventList.size()) {
            topcount = topCountNest;
            // A zero count starts a new batch. For example, positions 0, 1 and 2 with edition ids
            // A, B and C build "A,B,C".
            if (count == 0) {
                editionId = new StringBuffer();
                editionId.append(eventList.get(topCountNest).getEventeditionId());
            } else {
                editionId.append(",");
                editionId.append(eventList.get(topCountNest).getEventeditionId());
            }
            count++;
            // The third id resets the counter and sends the batch, but only when a user id is
            // present; otherwise that batch is dropped.
            if (count == 3) {
                count = 0;
                if (user != null && user.getUser_id() != null) {
                    String ImageLoadURL = "https://im.eventsapp.example/1.png?c=app&s=search&p=eventsnippet_listing&e=" + editionId + "&u=" + user.getUser_id() + "&k=";
                    // The MD5 of the whole URL is appended after "k=", and Glide loading the
                    // address into listPixelImage is what issues the request.
                    String encode = Md5HashCreation.md5(ImageLoadURL);
                    if (StringChecker.isNotBlank(encode)) {
                        GlideApp.with(this).load(ImageLoadURL + encode).into(listPixelImage);
                    }
                }
            }
        }
    }

    /**
     * PredictiveRecyclerAdapter opens a picked suggestion with request 1013; the pick goes to the
     * front of the recent searches.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Intercepting the launch, rather than the result, saves the recent search even if the
        // opened screen returns nothing.
        if (requestCode == 1013) {
            SaveRecentSearch(intent);
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Finds the picked entry from the intent extras, matching listings by "title_name" and events
     * by "id". Current suggestions are checked before stored recents and the first match wins;
     * with no match nothing is saved.
     */
    void SaveRecentSearch(Intent intent) {
        ArrayList<PredEvent> recent = new ArrayList<>();
        String json = mDefaultprefs.getString("recent searched event", null);
        if (json != null) {
            recent = gson.fromJson(json, new TypeToken<ArrayList<PredEvent>>() {
            }.getType());
        }
        PredEvent picked = null;
        // Adding the stored recents lets a pick made from the search page's recent list be found
        // even when there are no suggestions.
        ArrayList<PredEvent> all = new ArrayList<>(predEventList);
        all.addAll(recent);
        for (PredEvent predEvent : all) {
            if ((predEvent.isListing() && StringChecker.isNotBlank(predEvent.getEventName()) && predEvent.getEventName().equals(intent.getStringExtra("title_name")))
                    || (!predEvent.isListing() && StringChecker.isNotBlank(predEvent.getEventID()) && predEvent.getEventID().equals(intent.getStringExtra("id")))) {
                picked = predEvent;
                break;
            }
        }
        if (picked == null) {
            return;
        }
        // The loop runs backwards so removals do not skip entries; it drops entries of the same
        // kind with the same name, and String.valueOf keeps a null stored name from throwing.
        for (int i = recent.size() - 1; i >= 0; i--) {
            if (recent.get(i).isListing() == picked.isListing() && String.valueOf(recent.get(i).getEventName()).equals(picked.getEventName())) {
                recent.remove(i);
            }
        }
        // For example, recent [A,B,C,D,E] with C picked becomes [C,A,B,D,E]; with a new F picked
        // it becomes [F,A,B,C,D,E] and is trimmed to [F,A,B,C,D].
        recent.add(0, picked);
        while (recent.size() > RECENT_MAX) {
            recent.remove(recent.size() - 1);
        }
        mDefaultprefs.edit().putString("recent searched event", gson.toJson(recent)).apply();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-read on each start, since the login dialog may have signed a user in meanwhile.
        user = AppController.getInstance().getUser_2();
        // A bookmark asked for before login is sent once a user id exists.
        if (actionPending != null && user != null && StringChecker.isNotBlank(user.getUser_id())
                && StringChecker.isNotBlank(actionPending.getString("action_pending", ""))) {
            // Only "remove_bookmark" means removal; any other non-blank value is sent as an add.
            // eventlisthandler is passed along so the outcome can be posted back to it.
            if (actionPending.getString("action_pending").equals("remove_bookmark")) {
                new ActionToServerAuthCall(this, eventlisthandler, actionPending).saveDataToAuth("remove_bookmarked", "remove_bookmarked");
            } else {
                new ActionToServerAuthCall(this, eventlisthandler, actionPending).saveDataToAuth("bookmark", "register");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The event page may have changed the user's action on this row.
        if (requestCode == 410 && data != null && data.getExtras() != null) {
            int position = data.getExtras().getInt("position", -1);
            if (position >= 0 && position < eventList.size()) {
                SharedPreferences editionAction = getSharedPreferences("user_edition_detail", MODE_PRIVATE);
                if (editionAction.contains(eventList.get(position).getEventeditionId())) {
                    eventList.get(position).setEventUserAction(editionAction.getString(eventList.get(position).getEventeditionId(), ""));
                    eventAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The search page asks for the location permission through this activity, so the answer is
     * passed on to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Null only if the tag lookup found no restored fragment.
        if (advanceSearchFragment != null) {
            advanceSearchFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it gets the same exit animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the exit transition applies to the finishing screen.
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }
}
