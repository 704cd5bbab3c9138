/*
 * Shows the user's calendar events for one tab, chosen by the "type" argument, in a paged list.
 * The list comes from a CalendarEventViewModel scoped to the activity, and each emission replaces
 * the local list in place. The adapter reports user actions back through the handler, keyed on
 * arg1, to reload the list, open rating or review dialogs, or record visited status. Scrolling to
 * the end requests the next page, while a swipe or certain activity results evict the cached
 * response and reload. A separate question request supplies answer texts, which are matched to
 * events by id and applied again to every new list. The model is assigned in onActivityCreated, so
 * the handler, refresh and scroll paths depend on that call having run first.
 */
package com.valvinia.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.UserCalendarRecyclerViewAdapter;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.MyAllEventModel;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;
import com.valvinia.viewmodel.CalendarEventViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TentimesUserCalendar extends Fragment implements SwipeRefreshLayout.OnRefreshListener, APIServiceCallback {

    /**
     * The adapter gets this same instance, so observers must clear and refill it in place rather
     * than assign a new list, or the adapter would keep showing the old one.
     */
    ArrayList<MyAllEventModel> arrayList;
    /**
     * Selects which list to observe from the model, plus the screen name and empty-state text.
     * Only "past" is checked by value.
     */
    String tabType = "";
    RecyclerView mRecyclerview;
    User user;
    UserCalendarRecyclerViewAdapter adapter;
    ProgressBar hProgressBar, mProgressBar;
    Gson gson;
    CoordinatorLayout mCoordinateLayout;
    FireBaseAnalyticsTracker fTracker;
    TextView card_type_scroll_txt;
    FeedbackFragment feedbackFragment;
    LinearLayout defaultTxtView;
    TextView defaultText, subdefaultText;
    private OnFragmentInteractionListener mListener;
    LinearLayoutManager linearLayoutManager;
    View mNetworkIssue;
    /**
     * Set true only when the last emission made the list longer, so paging stops once a page adds
     * nothing.
     */
    boolean onScroll;
    /**
     * Prevents repeat page requests while one is pending. The list observer resets it.
     */
    boolean loadData;
    CalendarEventViewModel model;
    SwipeRefreshLayout swipeRefreshLayout;
    ShimmerFrameLayout shimmer_calendar_layout;
    long time1, time2;
    View view;
    /**
     * Keeps the last successful question response so it can be applied again after the list is
     * replaced.
     */
    String questionResponse;

    /**
     * Created with only a callback, so it runs on the looper of the thread that constructs the
     * fragment. The adapter gets it in onCreateView and posts its messages here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Cases 0 to 2 first evict the cached list response and force a reload, but only when
            // online. Offline, the reload is skipped and only the local update runs.
            switch (msg.arg1) {
                // rating submitted: reload and show the rating preview
                case 2:

                    if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                        AppController.getInstance().getRequestQueue().getCache().remove(getApiUrl());
                        model.loadEventList(true);
                    }
                    if(adapter != null)
                    adapter.ShowRatingPreviewDialog(msg.getData().getString("message"), Integer.parseInt(msg.getData().getString("rating")), msg.getData(), false);
                    if (msg.getData() != null && msg.getData().getString("rating") != null) {
                        adapter.refreshData(Float.parseFloat(msg.getData().getString("rating")));
                    }
                    break;
                // reload and show the review dialog
                case 1:

                    if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                        AppController.getInstance().getRequestQueue().getCache().remove(getApiUrl());
                        model.loadEventList(true);
                    }
                    if(adapter != null)
                        adapter.ShowReviewDialog(msg.getData());
                    if (msg.getData() != null && msg.getData().getString("rating") != null) {
                        adapter.refreshData(Float.parseFloat(msg.getData().getString("rating")));
                    }

                    break;
                // visited status changed for an item
                case 0:

                    if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                        AppController.getInstance().getRequestQueue().getCache().remove(getApiUrl());
                        model.loadEventList(true);
                    }
                    if (msg.getData() != null) {
                        if (fTracker != null) {
                            fTracker.TrackLeadLogs("going");
                        }
                        // "position" indexes arrayList directly, so it must be the adapter
                        // position of the item the action came from.
                        arrayList.get(msg.getData().getInt("position")).setpFeedStatus(msg.getData().getString("visited"));
                        adapter.notifyItemChanged(msg.getData().getInt("position"));
                    }
                    if (getActivity() != null) {
                        // Stores visited state per edition in the "user_edition_detail"
                        // preferences, written synchronously by commit. "visited" is stored only
                        // when the value is exactly "1". Any other value, including a missing one,
                        // stores "not visited".
                        SharedPreferences leadSpref = getActivity().getSharedPreferences("user_edition_detail", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = leadSpref.edit();
                        if (StringChecker.isNotBlank(msg.getData().getString("visited")) && msg.getData().getString("visited").equals("1")) {
                            editor.putString(arrayList.get(msg.getData().getInt("position")).getEdition(), "visited");
                        } else {
                            editor.putString(arrayList.get(msg.getData().getInt("position")).getEdition(), "not visited");
                        }
                        editor.commit();
                    }

                    break;
                // network issue
                case 300:
                    // Under TenTimesMainPage, the activity shows its own snackbar. Any other host
                    // gets a local one anchored to the coordinator layout.
                    if (getActivity() != null && getActivity() instanceof TenTimesMainPage) {
                        ((TenTimesMainPage) getActivity()).NetworkIssueSnackbar();
                    } else {
                       Snackbar mSnackbar = Snackbar.make(mCoordinateLayout, "Please Check Your Internet Connection.", Snackbar.LENGTH_SHORT);
                        mSnackbar.show();
                    }
                    break;
                // action attempted on a postponed or cancelled event
                case 301:
                    // Shown only under TenTimesMainPage. Other hosts get no feedback.
                    if (getActivity() != null && getActivity() instanceof TenTimesMainPage) {
                        ((TenTimesMainPage) getActivity()).snackBarmethod("This action not allowed on postponed or cancelled event", false);
                    }
                    break;


            }
            return true;
        }
    });

    public TentimesUserCalendar() {
        // Required empty public constructor
    }

    /**
     * The bundle should hold "type". Without arguments, tabType stays "".
     */
    public static TentimesUserCalendar newInstance(Bundle args) {
        TentimesUserCalendar fragment = new TentimesUserCalendar();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getString returns null when the key is absent, which is why later tabType checks
            // test for null.
            tabType = getArguments().getString("type");
        }
        fTracker = new FireBaseAnalyticsTracker(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (this.view != null && container != null) {
            container.removeView(this.view);
            return this.view;
        }
        this.view = inflater.inflate(R.layout.fragment_tentimes_user_calendar, container, false);
        gson = new Gson();
        mRecyclerview = this.view.findViewById(R.id.calendarRecyclerView);
        hProgressBar = this.view.findViewById(R.id.progressBar3);
        mProgressBar = this.view.findViewById(R.id.progressBar);
        swipeRefreshLayout = this.view.findViewById(R.id.mSwipelayout);
        card_type_scroll_txt = this.view.findViewById(R.id.card_type_scroll_txt);
        mCoordinateLayout = this.view.findViewById(R.id.coordinate_layout_view);
        defaultTxtView = this.view.findViewById(R.id.default_txt_view);
        defaultText = this.view.findViewById(R.id.default_txt);
        subdefaultText = this.view.findViewById(R.id.default_txt_sub);
        mNetworkIssue = this.view.findViewById(R.id.con_problem);
        shimmer_calendar_layout = this.view.findViewById(R.id.shimmer_calendar_layout);
        show_shimmer();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerview.setLayoutManager(linearLayoutManager);
        arrayList = new ArrayList<>();
        // The adapter shares both arrayList and handler, so changes to the list and messages from
        // rows flow through these two objects.
        adapter = new UserCalendarRecyclerViewAdapter(getActivity(), arrayList, handler);
        mRecyclerview.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                linearLayoutManager.findFirstVisibleItemPosition();

                // load the next page once the last item is visible
                if (linearLayoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    if (arrayList != null && arrayList.size() >= 15) {
                        if (onScroll) {
                            if (!loadData) {
                                loadData = true;
                                if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                                    if (mProgressBar.getVisibility() == View.GONE) {
                                        mProgressBar.setVisibility(View.VISIBLE);
                                    }
                                    // Cleared here and set again only when the observer sees a
                                    // longer list.
                                    onScroll = false;
                                    model.loadNewPageData();

                                } else {
                                    // Offline, the pending flag is released so a later scroll can
                                    // retry.
                                    loadData = false;
                                }

                            }
                        }
                    }

                }
            }
        });


        mNetworkIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Retry loads without forcing, shows the shimmer and hides the error view.
                // Offline, it keeps the error view and hides the loaders.
                if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                    mNetworkIssue.setVisibility(View.GONE);
                    model.loadEventList(false);
                    show_shimmer();
                } else {
                    mNetworkIssue.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    hide_shimmer();

                }
            }
        });
        return this.view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The user is read here. getApiUrl reads it again if it is still null.
        user = AppController.getInstance().getUser_2();

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            show_shimmer();
        }
        // The model is scoped to the activity, so its data outlives this fragment's view. The
        // local list is cleared so the first emission fills it from empty.
        model = new ViewModelProvider(requireActivity()).get(CalendarEventViewModel.class);
        if (defaultTxtView != null) {
            defaultTxtView.setVisibility(View.GONE);
        }
        arrayList.clear();
        adapter.notifyDataSetChanged();

        // Bound to the view lifecycle. The old size is compared with the new one to decide paging:
        // 20 then 35 sets onScroll, while 35 then 35 clears it. The contents are then replaced,
        // answers reapplied, loaders hidden, and the empty view shown only for zero items.
        model.getEventList(tabType).observe(getViewLifecycleOwner(), new Observer<List<MyAllEventModel>>() {
            @Override
            public void onChanged(@Nullable final List<MyAllEventModel> albums) {
                Log.d("check_callback", "--observe ");
                if (arrayList.size() < albums.size()) {
                    onScroll = true;

                } else {
                    onScroll = false;
                }
                arrayList.clear();
                arrayList.addAll(albums);
                // Reapplies the stored question answers to the freshly copied items before the
                // adapter is notified.
                if (questionResponse != null) {
                    updateCallBack(questionResponse);
                }

                swipeRefreshLayout.setRefreshing(false);
                hProgressBar.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                hide_shimmer();
                adapter.notifyDataSetChanged();
                loadData = false;
                if (arrayList.size() == 0) {
                    defaultTxtView.setVisibility(View.VISIBLE);
                } else {
                    defaultTxtView.setVisibility(View.GONE);
                }

            }
        });
        // Only a false flag is acted on, to clear every loading indicator when the model finishes.
        // A true flag is ignored.
        model.getLoadingFlag().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable final Boolean dataState) {
                if (!dataState) {
                    hide_shimmer();
                    mProgressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // Question texts are requested once per view creation. They are matched to events in
        // updateCallBack, and the kept response is applied again to each new list result.
        calldata();

        // Only "past" sets the empty-state text. Other tabs keep the layout's text and log a
        // different screen name.
        if (tabType != null && tabType.equals("past")) {
            if (fTracker != null) {
                fTracker.TrackFireBaseScreenName("my_past_events", "user_activity");
            }
            defaultText.setText("No past events in your calendar");
            subdefaultText.setText("");
        } else {
            if (fTracker != null) {
                fTracker.TrackFireBaseScreenName("my_upcoming_events", "user_activity");
            }
        }

    }

    @Override
    public void onResume() {

        super.onResume();

    }

    /**
     * Used only as the cache key to evict in the handler and onRefresh. Eviction takes effect only
     * when this string equals the key under which the list response was cached. It is built from
     * the user's id and encode key.
     */
    String getApiUrl() {
        String path = "";


        if (user == null) {
            user = AppController.getInstance().getUser_2();
        }
        path = "https://api.calendar-service.example/index.php/v2/get?type=user&id=" + user.getUser_id() + "&keyuser=YOUR_KEY_USER&ctoken=" + user.getEncodeKey() + "&max_result=20&page=1&event=all&feedback=true&preFeed=true&connectCount=true&badge=true&visitors=1";

        return path;
    }


    /**
     * Each request code is tested separately. Three codes are forwarded to the adapter, and one of
     * them also needs an Intent carrying a data URI. The other three show the refresh spinner and
     * reload everything through onRefresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1017 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            adapter.update_fragment(requestCode, resultCode, data);
        }
        if (requestCode == 919 && resultCode == Activity.RESULT_OK) {
            adapter.update_fragment(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 197) {

            // Only on API level 16 or higher is this result passed to the adapter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                adapter.update_fragment(requestCode, resultCode, data);
            }
        }

        if (requestCode == 414 && resultCode == Activity.RESULT_OK) {

            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
            onRefresh();
        }
        if (requestCode == 12011 && resultCode == Activity.RESULT_OK) {

            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
            onRefresh();
        }
        if (requestCode == 12010 && resultCode == Activity.RESULT_OK) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
            onRefresh();
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Posts the bundle to the handler with arg1 set to 12, so it is handled on the handler's
     * looper after this call returns.
     */
    public void RedirectAction(Bundle bundle) {
        Message msg = Message.obtain(handler);
        msg.arg1 = 12;
        msg.setData(bundle);
        msg.sendToTarget();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The cache is evicted only when online, but a forced reload is requested either way. The list
     * is cleared at once so old items disappear and the shimmer shows until the observer fires.
     * Since the observer then compares against size zero, any returned items re-enable paging.
     */
    @Override
    public void onRefresh() {

        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
            AppController.getInstance().getRequestQueue().getCache().remove(getApiUrl());
        }
        model.loadEventList(true);
        if (arrayList != null) {
            arrayList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        show_shimmer();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Only a "success" result for request id "question" is handled here. The response is stored
     * for later lists and applied now. Errors arrive through errorResolve.
     */
    @Override
    public void apiCallResult(String result, String requestId, String response) {

        if (result.equals("success")) {
            switch (requestId) {
                case "question":
                    questionResponse = response;
                    updateCallBack(response);
                    break;
            }
        }

    }

    public void scrollTop() {
        if (mRecyclerview != null) {
            mRecyclerview.scrollToPosition(0);
        }
    }


    /**
     * Every non-null request id leads to the same network-error display. A null id is ignored.
     */
    public void errorResolve(String requestId) {
        if (requestId != null) {
            switch (requestId) {
                case "NETWORK_ISSUE":
                    showNetworkError();
                    break;
                default:
                    showNetworkError();
                    break;
            }
        }
    }

    /**
     * The error view appears only when there are no items, or no list at all, so items already
     * shown stay visible after a failed page load. The loaders and empty text are hidden so they
     * do not overlap the error view.
     */
    private void showNetworkError() {
        if (arrayList != null) {
            if (arrayList.size() == 0 && mNetworkIssue.getVisibility() == View.GONE) {
                mNetworkIssue.setVisibility(View.VISIBLE);
            }
        } else {
            if (mNetworkIssue.getVisibility() == View.GONE) {
                mNetworkIssue.setVisibility(View.VISIBLE);
            }
        }
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
            hide_shimmer();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (defaultTxtView.getVisibility() == View.VISIBLE) {
            defaultTxtView.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the question texts under request id "question" with this fragment as callback. The
     * result arrives in apiCallResult.
     */
    public void calldata() {
        APIService.callJsonObjectRequest(getActivity(), "https://api.calendar-service.example/index.php/v1/event/event_questions?type=question", null, "question", true, false, this);

    }

    /**
     * Reads data.Visited and uses the loop index only to pick sections by position. Index 0
     * handles event.all, event.tradeshow and event.conference, index 1 handles organizer, and
     * index 2 handles venue. With two keys in Visited, the event and organizer sections run and
     * venue does not. Each entry's id is compared with every item, costing entries times items.
     */
    void updateCallBack(String res) {

        try {
            JSONObject object = null;
            object = new JSONObject(res);
            object = object.getJSONObject("data");

            object = object.getJSONObject("Visited");

            for (int i = 0; i < object.length(); i++) {


                if (i == 0) {
                    JSONObject eventObject = object.getJSONObject("event");

                    JSONArray jsonArray = null;
                    jsonArray = eventObject.getJSONArray("all");

                    for (int q = 0; q < jsonArray.length(); q++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(q);
                        int id = jsonObject1.getInt("id");

                        for (int y = 0; y < arrayList.size(); y++) {
                            // Every item with a matching id is updated. If the response repeats an
                            // id, the later entry's text wins.
                            if (arrayList.get(y).getEvent_question_id() == id) {
                                arrayList.get(y).setEvent_answer(jsonObject1.getString("question"));
                            }
                        }
                    }

                    jsonArray = eventObject.getJSONArray("tradeshow");

                    for (int q = 0; q < jsonArray.length(); q++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(q);
                        int id = jsonObject1.getInt("id");

                        for (int y = 0; y < arrayList.size(); y++) {
                            if (arrayList.get(y).getEvent_question_id() == id) {
                                arrayList.get(y).setEvent_answer(jsonObject1.getString("question"));
                            }
                        }
                    }

                    jsonArray = eventObject.getJSONArray("conference");

                    for (int q = 0; q < jsonArray.length(); q++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(q);
                        int id = jsonObject1.getInt("id");

                        for (int y = 0; y < arrayList.size(); y++) {
                            if (arrayList.get(y).getEvent_question_id() == id) {
                                arrayList.get(y).setEvent_answer(jsonObject1.getString("question"));
                            }
                        }
                    }

                }

                if (i == 1) {
                    JSONArray jsonArray = null;
                    jsonArray = object.getJSONArray("organizer");

                    for (int q = 0; q < jsonArray.length(); q++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(q);
                        int id = jsonObject1.getInt("id");

                        for (int y = 0; y < arrayList.size(); y++) {
                            if (arrayList.get(y).getOrganiser_question_id() == id) {
                                arrayList.get(y).setOrganiser_answer(jsonObject1.getString("question"));
                            }
                        }
                    }
                }

                if (i == 2) {
                    JSONArray jsonArray = null;
                    jsonArray = object.getJSONArray("venue");

                    for (int q = 0; q < jsonArray.length(); q++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(q);
                        int id = jsonObject1.getInt("id");

                        for (int y = 0; y < arrayList.size(); y++) {
                            if (arrayList.get(y).getVenue_question_id() == id) {
                                arrayList.get(y).setVenue_answer(jsonObject1.getString("question"));
                            }
                        }
                    }
                }
            }

            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until the layout has been inflated, because the shimmer view is null before
     * that. onActivityCreated and onRefresh call it.
     */
    public void show_shimmer() {
        if (shimmer_calendar_layout != null) {
            shimmer_calendar_layout.setVisibility(View.VISIBLE);
            shimmer_calendar_layout.startShimmer();
        }

    }

    /**
     * Hides and stops the animation together, so the shimmer does not keep running while hidden.
     */
    public void hide_shimmer() {
        if (shimmer_calendar_layout != null) {
            shimmer_calendar_layout.setVisibility(View.GONE);
            shimmer_calendar_layout.stopShimmer();
        }
    }

    /**
     * A host implementing this is captured in onAttach and released in onDetach.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


}
