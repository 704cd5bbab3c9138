/*
 * Lists an event's visitors page by page from a JSON endpoint, in two modes picked by the `type`
 * field. In "connect" mode it shows members who have no connect status yet in a swipeable list
 * backed by RecommendListAdapter. Other modes show members who do have a status, through
 * VisitorRecyclerViewAdapter. LoadVisitorData builds a URL from pageCount and the filter fields,
 * and APIService answers in apiCallResult, which parses the reply with Gson and hands it to
 * UpdateData to append rows to the shared arrayList and set the onScroll/loadData paging flags.
 * Refresh, filterVisitorList and ConnectionFilter clear the list and restart at page 1. Connect
 * requests report back through `handler`, which either drops the row or parks the action in
 * actionPending for onStart to resume after login.
 */
package com.valvinia.ui.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.RecommendListAdapter;
import com.valvinia.adapter.VisitorFilterRecyclerView;
import com.valvinia.adapter.VisitorRecyclerViewAdapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.ResVisitorListModel;
import com.valvinia.model.VisitorFilterListModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.user.activity.TentimesConnectScreen;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.LinearLayoutManagerWrapper;
import com.valvinia.utils.PassServerHitAction;
import com.valvinia.utils.RecyclerItemTouchHelper;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own swipe listener, pull-to-refresh listener and API callback, so all three routes
 * end up in this class and work on the same arrayList, pageCount and paging flags.
 */
public class EventVisitorsFragment extends Fragment implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, SwipeRefreshLayout.OnRefreshListener,APIServiceCallback {

    /**
     * Its spinner is stopped after each parsed response or error and when a refresh starts while
     * offline.
     */
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read again in onCreateView and onStart, so a login that happens while the fragment is
     * stopped is seen on return.
     */
    User user;
    RecyclerView recyclerView;

    /**
     * Stamped at the start of each request in LoadVisitorData and again once UpdateData has
     * finished.
     */
    long time1;
    long time2;
    TextView tv_default;

    ProgressBar mProgressbar;

    CoordinatorLayout mCoordinateLayout;

    /**
     * Mode switch: "connect" selects the swipeable adapter and the blank-status row filter,
     * "connection" selects the connections-only URL, and any other value uses the non-connect
     * adapter with the exclusion URL.
     */
    String type = "connect";

    /**
     * Null ids are guarded in LoadVisitorData, which finishes the host activity instead of sending
     * a request when EventId is null.
     */
    String EventId = "";
    String EditionNum = "";
    String visitor_Id = "";
    RecommendListAdapter adapter;
    ArrayList<VisitorListModel> arrayList;
    VisitorRecyclerViewAdapter visitorRecyclerViewAdapter;
    LinearLayoutManagerWrapper linearLayoutManager, fLinearLayoutManager;
    /**
     * True while a page request is in flight, or once an empty page has ended paging; while it is
     * true the scroll listener will not ask for more.
     */
    boolean loadData;
    /**
     * Set true only after a page has brought rows, so one page's data must arrive before the next
     * page can be requested.
     */
    boolean onScroll;

    View mNetworkIssueView;
    /**
     * 1-based page number sent as `page`; every reset to the first page also clears arrayList so
     * rows are not duplicated.
     */
    int pageCount = 1;

    CardView myCardButton;
    /**
     * Passed to RecommendListAdapter on each construction and taken from the "eventflag" argument.
     */
    boolean etype=false;

    /**
     * Filter values appended to the request URL; filterVisitorList sets them and ConnectionFilter
     * blanks them.
     */
    String cityIds = "";
    String countryIds = "";
    String company_name = "";
    String designation_name = "";
    /**
     * Selection count from the designation filter, handed to the filter adapter; it stays null
     * until a filter Bundle supplies "selected_count".
     */
    String des_selected_count ;
    /**
     * Updated only together with designation_name in filterVisitorList, and ConnectionFilter
     * leaves it unchanged.
     */
    boolean other_selected;

    FireBaseAnalyticsTracker fTracker;

     /**
      * Horizontal chip row whose three entries are built by FilterData.
      */
     VisitorFilterRecyclerView filterAdapter;
     ArrayList<VisitorFilterListModel> filterList;
    RecyclerView filterRecyclerView;

    Gson gson;

    /**
     * Set only when the host activity implements the interface, and cleared in onDetach.
     */
    private EventVisitorsFragment.OnFragmentInteractionListener mListener;

    public EventVisitorsFragment() {
        // Required empty public constructor
    }


    /**
     * The Bundle is kept as the fragment arguments: onCreate reads "type", "event_id",
     * "event_edition" and "eventflag", and UpdateData later copies event_name, startdate, enddate,
     * cityname and countryname into every row.
     */
    public static EventVisitorsFragment newInstance(Bundle b) {
        EventVisitorsFragment fragment = new EventVisitorsFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: type "connect" and empty event and edition ids.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            EventId = getArguments().getString("event_id");
            EditionNum = getArguments().getString("event_edition");

            // Bundle.getBoolean gives false for a missing key, so etype keeps false when the flag
            // is absent.
            try {
                etype = getArguments().getBoolean("eventflag");
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        // Built here rather than in onCreateView, so onResume and ConnectRequestMethod can use it
        // whenever the fragment exists.
        fTracker = new FireBaseAnalyticsTracker(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.d("refresh_visitor", "inside on create view");

        // Everything below runs again each time the view is rebuilt, which resets the list, the
        // page and the filter chips.
        View view = inflater.inflate(R.layout.fragment_event_visitor_list_fragement, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Two separate managers are needed, because a RecyclerView cannot share a layout manager:
        // a vertical one for the member list and a horizontal one for the chips.
        linearLayoutManager = new LinearLayoutManagerWrapper(getActivity(), RecyclerView.VERTICAL, false);
        fLinearLayoutManager = new LinearLayoutManagerWrapper(getActivity(), RecyclerView.HORIZONTAL, false);
        filterRecyclerView = view.findViewById(R.id.recycler_view_filter);
        filterRecyclerView.setLayoutManager(fLinearLayoutManager);
        filterList = new ArrayList<>();
        // The chip adapter receives the same filterList that FilterData fills, so FilterData only
        // has to notify it.
        filterAdapter = new VisitorFilterRecyclerView(getActivity(), filterList, EventId,null,null);
        filterRecyclerView.setAdapter(filterAdapter);
        // Seeds the chips with the current filter values; on a fresh fragment these are empty
        // strings, a null count and false.
        filterAdapter.setFilterData(cityIds, countryIds, company_name, designation_name, other_selected ,des_selected_count);
        recyclerView.setLayoutManager(linearLayoutManager);
        mProgressbar = view.findViewById(R.id.progress_bar);
        tv_default = view.findViewById(R.id.default_txt);
        mCoordinateLayout = view.findViewById(R.id.coordinate_layout);
        mNetworkIssueView = view.findViewById(R.id.con_problem_view);
        myCardButton = view.findViewById(R.id.my_connection_button);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // FilterData reads the user's gold status, so user has to be assigned before either
        // FilterData call below.
        user = AppController.getInstance().getUser_2();

        // A new list means any adapter left from an earlier view no longer shares rows with this
        // fragment.
        arrayList = new ArrayList<>();
        pageCount = 1;


        // FilterData(false) leaves the "My Connection" chip unselected in connect mode, and
        // FilterData(true) marks it selected for the connection views.
        if (type.equals("connect")) {
            FilterData(false);

            // The adapter gets `handler` so that connect actions started from a row report back to
            // handleMessage below.
            adapter = new RecommendListAdapter(getActivity(), arrayList,etype,handler,null,null);
            recyclerView.setAdapter(adapter);
            // Uses ItemTouchHelper.LEFT with this fragment as the listener. It is attached only to
            // the connect list because onSwiped works on `adapter`, which exists only in that
            // mode.
            RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
            new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);
        } else {
            FilterData(true);

            visitorRecyclerViewAdapter = new VisitorRecyclerViewAdapter(getActivity(), arrayList, 120);
            recyclerView.setAdapter(visitorRecyclerViewAdapter);
        }

        // Retry tap on the offline view: it reloads only when a connection is present and
        // otherwise keeps the view showing.
        mNetworkIssueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry asks for the current pageCount, which showNetworkError has already
                // rolled back when rows were on screen.
                if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                    mNetworkIssueView.setVisibility(View.GONE);
                    mProgressbar.setVisibility(View.VISIBLE);
                    LoadVisitorData();
                } else {
                    mNetworkIssueView.setVisibility(View.VISIBLE);
                    mProgressbar.setVisibility(View.GONE);
                }
            }
        });

        // Paging runs when scrolling settles, not on every scrolled pixel, so a single fling
        // results in at most one check.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Uses the last row that is even partly visible, so the next page is requested as
                // soon as the final row starts to appear.
                int lastCompletelyVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (type.equals("connect")) {

                    // Four conditions must all hold: the last row is visible, at least 20 rows are
                    // loaded, the previous page brought rows, and no request is pending. Since
                    // UpdateData filters rows, a 30-row page can leave fewer than 20 in the list,
                    // and paging then never starts.
                    if (lastCompletelyVisibleItem == adapter.getItemCount() - 1 && arrayList != null && arrayList.size() >= 20 && onScroll && !loadData) {
                        loadData = true;

                        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                            // The page is advanced before the request is made. On a timeout,
                            // errorResolve asks for the same page again.
                            ++pageCount;
                            if (mProgressbar.getVisibility() == View.GONE) {
                                mProgressbar.setVisibility(View.VISIBLE);
                            }
                            onScroll = false;
                            LoadVisitorData();

                        } else {
                            // Offline: loadData is released so that a later scroll can try again,
                            // and pageCount is left untouched.
                            loadData = false;
                        }
                    }
                } else {

                    // Same paging check for the non-connect list, with a null check because
                    // visitorRecyclerViewAdapter exists only after a non-connect load.
                    if (visitorRecyclerViewAdapter != null && lastCompletelyVisibleItem == visitorRecyclerViewAdapter.getItemCount() - 1 && arrayList != null && arrayList.size() >= 20 && onScroll && !loadData) {
                        loadData = true;

                        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                            ++pageCount;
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

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });


        // Opens the connections screen for this event and edition, tagged with type
        // "notification".
        myCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TentimesConnectScreen.class);
                intent.putExtra("type", "notification");
                intent.putExtra("id", EventId);
                intent.putExtra("event_edition_id", EditionNum);

                startActivity(intent);
            }
        });

        // First load of page 1, made once the adapters and listeners are ready.
        LoadVisitorData();
        return view;
    }


    /**
     * The host activity is not required to implement the listener; otherwise mListener simply
     * stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EventVisitorsFragment.OnFragmentInteractionListener) {
            mListener = (EventVisitorsFragment.OnFragmentInteractionListener) context;
        }
    }

    /**
     * Dropping the reference here keeps the detached activity from being held.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Value 1 is Snackbar's DISMISS_EVENT_ACTION, the code given when the snackbar goes away
     * because its action button was pressed.
     */
    private int UNDO_DELETE = 1;

    /**
     * Called for a left swipe on a connect-list row. Online, the row is removed at once and passed
     * on the server only when the snackbar closes without an undo. Offline, nothing changes and
     * the row is redrawn.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, final int position) {
        if (ConnectionProvider.isConnectingToInternet(getActivity())) {

            // Name, id and model are taken before removal, because the index is no longer valid
            // once the row is gone.
            final String name = arrayList.get(position).getVisitorName();
            visitor_Id = arrayList.get(position).getVisitorId();
            // A final copy for the callback: a later swipe can overwrite visitor_Id before this
            // snackbar closes, and without the copy the wrong visitor would be passed.
            final String passedVisitorId = visitor_Id;
            // Kept so that undo can put the same object back at the same index.
            final VisitorListModel deletedItem = arrayList.get(position);
            arrayList.remove(position);
            // Both the fragment list and the adapter are updated, so the visible list and
            // arrayList stay aligned for later position-based lookups.
            adapter.removeItem(position);

            // LENGTH_LONG is the undo window; the pass request is sent only after it ends.
            Snackbar snackbar = Snackbar.make(mCoordinateLayout, name + " Pass!", Snackbar.LENGTH_LONG);

            // Undo puts the row back at its original index in both the list and the adapter, and
            // the snackbar then closes with DISMISS_EVENT_ACTION.
            snackbar.setAction("UNDO", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arrayList.add(position, deletedItem);
                    adapter.restoreItem(deletedItem, position);
                }
            });


            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();

            // The callback is added after show(), which still works because dismissal happens
            // later.
            snackbar.addCallback(new Snackbar.Callback() {

                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    super.onDismissed(transientBottomBar, event);
                    // A dismissal caused by undo only shows a toast. Timeout, a swipe-away or a
                    // replacement by another snackbar all go on to the pass request.
                    if (event == UNDO_DELETE) {
                        Toast.makeText(getActivity(), "undo", Toast.LENGTH_SHORT).show();
                    } else {
                        // params[0] is the logged-in user id and params[1] the swiped visitor's
                        // id.
                        String[] params = new String[2];
                        params[0] = user.getUser_id();
                        params[1] = passedVisitorId;
                        // Runs on the shared thread pool, so pass requests from several swipes can
                        // proceed side by side.
                        new PassServerHitAction().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
                        // Clears the last-swiped id once its pass has been sent.
                        visitor_Id="";
                    }
                }

                @Override
                public void onShown(Snackbar transientBottomBar) {
                    super.onShown(transientBottomBar);
                }
            });
        } else {
            // Nothing was removed, so a full notify draws the swiped row back in its place.
            adapter.notifyDataSetChanged();
            Snackbar.make(mCoordinateLayout, "Please Check Your Internet Connection.", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Pull-to-refresh: online it restarts at page 1 with an empty list; offline it only stops the
     * spinner.
     */
    @Override
    public void onRefresh() {
        // The activity is checked first because the connectivity check needs a context.
        if (getActivity() != null && ConnectionProvider.isConnectingToInternet(getActivity())) {
            if (arrayList != null) {
                arrayList.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (visitorRecyclerViewAdapter != null) {
                visitorRecyclerViewAdapter.notifyDataSetChanged();
            }
            // The adapters are notified before the reload, so the cleared list is never drawn
            // against stale item counts.
            pageCount = 1;
            LoadVisitorData();
        } else {
            // Without this call the refresh spinner would keep turning, since no request is made
            // to stop it.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Builds the request URL for the current pageCount and filter fields; it fetches the user
     * again so it always has the current id.
     */
    String getUrl() {
        User user = AppController.getInstance().getUser_2();
        String url = "";
        // A "connection" type lists only this edition's connections. Every other type excludes
        // connections and adds the city and country filters. The company and designation names are
        // URI-encoded, so "A&B" becomes "A%26B". The other ids are appended as they are. Each page
        // holds at most 30 rows.
        if (type.equals("connection")) {
            // Only this branch sends the edition; the exclusion branches below filter by event id
            // alone.
            url = "https://api.events.example/index.php/v1/event/visitors?id=" + EventId + "&edition=" + EditionNum + "&user=" + user.getUser_id() +
                    "&page=" + pageCount + "&max=30&listConnectionOnly=1";
        } else {
            // A blank company or designation is left out of the query, while empty city and
            // country ids are still sent, for example "&city=&country=".
            if (StringChecker.isNotBlank(company_name) && StringChecker.isNotBlank(designation_name)) {
                url = "https://api.events.example/index.php/v1/event/visitors?id=" + EventId + "&user=" + user.getUser_id() +
                        "&page=" + pageCount + "&max=30&excludeConnections=1&city=" + cityIds + "&country=" + countryIds + "&visitorCompany=" + Uri.encode(company_name) + "&designationId=" + Uri.encode(designation_name);
            } else if (StringChecker.isNotBlank(company_name)) {
                url = "https://api.events.example/index.php/v1/event/visitors?id=" + EventId + "&user=" + user.getUser_id() +
                        "&page=" + pageCount + "&max=30&excludeConnections=1&city=" + cityIds + "&country=" + countryIds + "&visitorCompany=" + Uri.encode(company_name);
            } else if (StringChecker.isNotBlank(designation_name)) {
                url = "https://api.events.example/index.php/v1/event/visitors?id=" + EventId + "&user=" + user.getUser_id() +
                        "&page=" + pageCount + "&max=30&excludeConnections=1&city=" + cityIds + "&country=" + countryIds + "&designationId=" + Uri.encode(designation_name);
            } else {
                url = "https://api.events.example/index.php/v1/event/visitors?id=" + EventId + "&user=" + user.getUser_id() +
                        "&page=" + pageCount + "&max=30&excludeConnections=1&city=" + cityIds + "&country=" + countryIds;
            }
        }

        return url;
    }

    /**
     * Single entry point for every fetch: first load, paging, refresh, filters, retries and the
     * timeout path in errorResolve. The reply arrives in apiCallResult under tag "visitor".
     */
    void LoadVisitorData() {
        // Marks the start of the request; time2 is set when UpdateData finishes.
        time1 = System.currentTimeMillis();
        String url = getUrl();
        // The URL is built before this check, but it is sent only when EventId is set.
        if (EventId != null) {
            APIService.callJsonObjectRequest(getActivity(),url,null,"visitor",false,false,this);
        } else {
            // Without an event id there is nothing to list, so the host activity is closed.
            if(getActivity()!=null)
                getActivity().finish();
        }
    }

    /**
     * Gson maps the whole reply onto ResVisitorListModel, whose `data` list UpdateData then reads.
     */
    void updateResVisitorData(JSONObject response) {
        ResVisitorListModel visitorResModel = new ResVisitorListModel();
        // A new Gson is made on every response and kept in the field.
        gson = new Gson();
        visitorResModel = gson.fromJson(response.toString(),ResVisitorListModel.class);
        UpdateData(visitorResModel);
        // The spinner is stopped after UpdateData, so it stays visible until the rows are in
        // place.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Appends one page of rows to arrayList, then either swaps in a new adapter (page 1) or
     * notifies the current one, and finally sets the paging flags and the empty-state view.
     */
    void UpdateData(ResVisitorListModel r) {
        // A null or empty `data` ends paging: the else branch stops further scroll requests until
        // a reset.
        if (r.data != null && !r.data.isEmpty()) {
            for (int k = 0; k < r.data.size(); k++) {
                VisitorListModel model = new VisitorListModel();
                model.setVisitorId(r.data.get(k).visitor_Id);
                model.setVisitorName(r.data.get(k).visitor_name);
                // Each row must have a location object, because its city and country names are
                // read without a null check.
                model.setVisitorCity(r.data.get(k).location.visitor_cityName);
                model.setVisitorCountry(r.data.get(k).location.visitor_countryName);
                model.setVisitorConnectStatus(r.data.get(k).visitor_connectStatus);
                model.setVisitorTitle(r.data.get(k).visitor_title);
                model.setVisitorPic(r.data.get(k).visitor_pic);
                model.setVisitorRegId(r.data.get(k).visitor_RegId);
                model.setVisitorProfileScore(r.data.get(k).visitor_profileScore);
                model.setVisitorConnectId(r.data.get(k).visitor_ConnectId);
                model.setCheckInStatus(r.data.get(k).checkIn);
                model.setVisitorGoldMembership(r.data.get(k).visitorMemberShip);

                model.setAtLocationStatus(r.data.get(k).atLocation);

                // Later overwritten by the "event_id" argument whenever arguments exist.
                model.setEventId(EventId);
                // The server's userAction is used only for rows from this edition. For example,
                // with EditionNum "5", a row with vEdition "5" keeps its userAction, while a row
                // with "4" or null becomes "following".
                if (EditionNum != null && EditionNum.equals(r.data.get(k).vEdition)) {
                    model.setVisitorActionStatus(r.data.get(k).userAction);
                } else {
                    model.setVisitorActionStatus("following");
                }


                // Event details come from the fragment arguments, so every row on every page
                // carries the same event name, dates and place.
                if (getArguments() != null) {
                    model.setEventName(getArguments().getString("event_name"));
                    model.setEventId(getArguments().getString("event_id"));
                    model.setEventStartDate(getArguments().getString("startdate"));
                    model.setEventEndDate(getArguments().getString("enddate"));
                    model.setEventCity(getArguments().getString("cityname"));
                    model.setEventCountry(getArguments().getString("countryname"));

                } else {
                    model.setEventName("");
                    model.setEventId("");
                    model.setEventEndDate("");
                    model.setEventStartDate("");
                    model.setEventCountry("");
                    model.setEventCity("");
                }
                // The logged-in user's own row is skipped. In connect mode only rows with a blank
                // connect status are kept, and in the other modes only rows with a non-blank
                // status.
                if (user != null && user.getUser_id() != null) {
                    // Compares the ids as strings; a null visitor_Id never matches, so such a row
                    // is still checked against the status filter.
                    if (!user.getUser_id().equals(r.data.get(k).visitor_Id)) {
                        // Example: a row with an empty status appears in connect mode and is
                        // dropped in connection mode.
                        if (type.equals("connect") && StringChecker.isBlank(r.data.get(k).visitor_connectStatus)) {
                            arrayList.add(model);
                        } else if (!type.equals("connect") && StringChecker.isNotBlank(r.data.get(k).visitor_connectStatus)) {
                            arrayList.add(model);
                        }
                    }
                } else {
                    // With no user id there is no self-check, and only the status filter applies.
                    if (type.equals("connect") && StringChecker.isBlank(r.data.get(k).visitor_connectStatus)) {
                        arrayList.add(model);
                    } else if (!type.equals("connect") && StringChecker.isNotBlank(r.data.get(k).visitor_connectStatus)) {
                        arrayList.add(model);
                    }
                }

            }

            // For page 2 and later the existing adapter only needs a notify, since it was built on
            // this same arrayList and the new rows are already in it.
            if (this.type.equals("connect")) {
                // A new RecommendListAdapter is attached only when pageCount is 1.
                if(pageCount>1 && adapter!=null)
                    adapter.notifyDataSetChanged();
                else {
                    adapter = new RecommendListAdapter(getActivity(), arrayList, etype,handler,null,null);
                }
                if(pageCount==1)
                    recyclerView.setAdapter(adapter);
            } else {
                // The non-connect branch builds and attaches a new adapter whenever it is on page
                // 1 or none exists.
                if(pageCount>1 && visitorRecyclerViewAdapter!=null) {
                    visitorRecyclerViewAdapter.notifyDataSetChanged();
                }else {
                    visitorRecyclerViewAdapter = new VisitorRecyclerViewAdapter(getActivity(), arrayList, 120);
                    recyclerView.setAdapter(visitorRecyclerViewAdapter);
                }
            }
            // Rows arrived, so the scroll listener may request the next page.
            onScroll = true;
            loadData = false;

        } else {
            // An empty page closes paging: loadData stays true, so no scroll can fetch again until
            // a refresh or filter reloads and rows come back.
            onScroll = false;
            loadData = true;

        }

        // Hidden after every handled response, whether or not the page brought rows.
        mProgressbar.setVisibility(View.GONE);
        // Closes the timing started in LoadVisitorData.
        time2 = System.currentTimeMillis();
        // Counts the whole list, not just this page, so an empty later page still leaves earlier
        // rows on screen.
        if (arrayList.size() > 0) {
            tv_default.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tv_default.setVisibility(View.VISIBLE);
            // The empty-state text depends on the mode.
            if (type.equals("connect")) {
                tv_default.setText("No members for networking.");
            } else
                tv_default.setText("No connection in this event.");
        }
    }


    /**
     * Receives the error string from apiCallResult. Only the three known codes trigger an action;
     * null or any other value is ignored.
     */
    public void errorResolve(String err_type) {
        if (err_type != null) {
            // A switch on strings uses equals, so the codes must match exactly, including case.
            switch (err_type) {

                case "NETWORK_ISSUE":
                    showNetworkError();
                    break;
                // The dialog needs a live activity as its context, so it is skipped once the
                // fragment is detached.
                case "SERVER_OVERLOAD":
                    if (getActivity() != null)
                        showAlertMeassage(getActivity());
                    break;
                case "TIME_OUT_ISSUE":
                    // pageCount still holds the failed request's page, so the retry asks for the
                    // same page.
                    LoadVisitorData();
                    break;
            }
        }
    }

    /**
     * With rows already shown, it keeps them, re-enables paging and moves pageCount back one. For
     * example, a failed request for page 3 leaves pageCount at 2, and the next scroll's increment
     * asks for 3 again.
     */
    private void showNetworkError() {
        // In connect mode this adapter is null unless a non-connect load created it, so that mode
        // goes to the else branch and shows the offline view.
        if (visitorRecyclerViewAdapter != null) {
            if (visitorRecyclerViewAdapter.getItemCount() == 0) {
                if (mNetworkIssueView.getVisibility() == View.GONE) {
                    mNetworkIssueView.setVisibility(View.VISIBLE);
                }
            }
            // The offline view is shown only when the list is empty; a non-empty list stays
            // visible and scrollable.
            if (visitorRecyclerViewAdapter.getItemCount() > 0) {

                onScroll = true;

                loadData = false;
                // Cancels the increment the scroll listener made before the failed request.
                pageCount -= 1;

            }
        } else {
            // No visitor adapter yet: the offline view is shown and pageCount is left as it was.
            if (mNetworkIssueView.getVisibility() == View.GONE) {
                mNetworkIssueView.setVisibility(View.VISIBLE);
            }
        }

        // The spinner is stopped in both branches, since no data will come for this request.
        if (mProgressbar.getVisibility() == View.VISIBLE) {
            mProgressbar.setVisibility(View.GONE);
        }

    }


    /**
     * Server-overload dialog: Retry asks for the same pageCount again, and CANCEL closes the host
     * activity.
     */
    public void showAlertMeassage(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not set as non-cancelable, so a back press or outside tap can dismiss it without doing
        // either.
        builder.setTitle("Oops..").setMessage("Server is under maintenance.\nPlease try again.").setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoadVisitorData();
                dialog.dismiss();

            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

            // Finishing the activity also ends this fragment; the check avoids a crash when it is
            // already detached.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (getActivity() != null)
                    getActivity().finish();

            }
        }).show();
    }

    /**
     * Public restart from page 1 for outside callers; unlike onRefresh it checks neither
     * connectivity nor the refresh spinner.
     */
    public void refreshData() {
        if (arrayList != null) {
            arrayList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (visitorRecyclerViewAdapter != null) {
            visitorRecyclerViewAdapter.notifyDataSetChanged();
        }
        pageCount = 1;
        LoadVisitorData();
    }

    /**
     * Removes only the first row whose id matches; rows with a null id are skipped and an unknown
     * id changes nothing.
     */
    public void removeData(String visitor_id) {

        // Breaking right after the removal avoids the index shift that continuing the loop would
        // cause.
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getVisitorId() != null && arrayList.get(i).getVisitorId().equals(visitor_id)) {
                arrayList.remove(i);
                break;
            }
        }

        // Notifies the connect-mode adapter, as this is the list that carries connect candidates.
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts a connect request for the row at `position`. The reply comes to `handler`, either
     * arg1 0 for a response or GUEST_USER_LOGIN_POPUP when login is needed.
     */
    public void ConnectRequestMethod(int position){
        if(ConnectionProvider.isConnectingToInternet(getActivity())){
            // One analytics event per attempt, recorded before the request, so offline taps are
            // not counted.
            if (fTracker != null)
                fTracker.TrackConnectLogs("connect", "event_member_list");

            // The Bundle carries the row index, which handler case 0 uses to remove that row, and
            // onStart uses it again when the action is resumed after login.
            Bundle b = new Bundle();
            b.putInt("position", position);
            b.putString("connection_id", arrayList.get(position).getVisitorId());
            b.putString("event_id", arrayList.get(position).getEventId());
            // The same Bundle is what comes back in the message data, and it becomes actionPending
            // when login is required.
            ActionToServerAuthCall actionToServerAuthCall = new ActionToServerAuthCall(getActivity(), handler, b);
            actionToServerAuthCall.saveDataToAuth("connect", "connect");
        }else if(mCoordinateLayout != null && getActivity() != null && !getActivity().isFinishing()){
            Snackbar.make(mCoordinateLayout,"Please Check Your Internet Connection.",Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Created when the fragment is constructed on the thread that creates it, and shared by
     * RecommendListAdapter and ActionToServerAuthCall, which post results here with the outcome
     * code in arg1.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Dispatch is on arg1; any other code is ignored.
            switch (message.arg1) {
                case 0://response
                    // The stored position is checked against the current list size, so a reply
                    // that arrives after the list has shrunk removes nothing.
                    if (message.getData() != null && arrayList != null && arrayList.size() > message.getData().getInt("position")) {
                        VisitorListModel obj = arrayList.get(message.getData().getInt("position"));
                        arrayList.remove(message.getData().getInt("position"));
                        adapter.removeItem(message.getData().getInt("position"));
                        adapter.notifyDataSetChanged();
                        Snackbar.make(mCoordinateLayout, "Connect request sent", Snackbar.LENGTH_SHORT).show();
                    }
                    // A pending login-resumed action is now finished, so clearing it stops onStart
                    // from sending it again.
                    if (actionPending != null) {
                        actionPending.clear();
                    }
                    break;

                case RequestCode.GUEST_USER_LOGIN_POPUP:
                    // login required; keep the action to resume it in onStart
                    if (message.getData() != null) {
                        actionPending = message.getData();
                    }
                    // The sheet is made non-cancelable, so the user must either log in or leave
                    // the sheet by its own controls.
                    BottomDialog_screenfrag bottomDialog_screenfrag = BottomDialog_screenfrag.newInstance("You need a Eventora account to continue");
                    bottomDialog_screenfrag.show(getChildFragmentManager(), "login_dialog_fragment");
                    bottomDialog_screenfrag.setCancelable(false);
                    break;
            }
            // Returning false lets the Handler's own handleMessage also run.
            return false;
        }
    });

    /**
     * Builds the three filter chips: "My Connection" (selected as given), "Location", and
     * "Designation", which is enabled only for active gold members.
     */
    void FilterData(boolean selected) {
        VisitorFilterListModel model = new VisitorFilterListModel();
        model.setSelected(selected);
        model.setDisableFlag(false);
        model.setFilterText("My Connection");
        model.setFilterType("single");
        // Chip order matters: filterVisitorList deselects index 0, the "My Connection" chip.
        filterList.add(model);

        model = new VisitorFilterListModel();
        model.setSelected(false);
        model.setDisableFlag(false);
        model.setFilterText("Location");
        model.setFilterType("multiple");
        filterList.add(model);

        model = new VisitorFilterListModel();
        model.setSelected(false);

        // A case-insensitive match, so "Active" or "ACTIVE" also enables the chip; a blank or
        // other status disables it.
        if (StringChecker.isNotBlank(user.getGold_status()) && user.getGold_status().toLowerCase().equals("active"))
            model.setDisableFlag(false);
        else
            model.setDisableFlag(true);


        model.setFilterText("Designation");
        model.setFilterType("multiple");
        filterList.add(model);
        // filterList is the adapter's own list, so a notify is enough to show the chips.
        filterAdapter.notifyDataSetChanged();

    }

    /**
     * Public so that other code can show the past-event message on this fragment's coordinator
     * layout.
     */
    public void messageMethod() {
        Snackbar.make(mCoordinateLayout, "Cannot connect on past event!", Snackbar.LENGTH_LONG).show();
    }



    /**
     * Screen and user-property tracking run on each resume, not only on first display.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (fTracker != null) {
            fTracker.TrackFireBaseScreenName("event_members", "event_details");
            fTracker.TrackFireBaseUserProperties("explorer", "visitor");
        }
    }

    /**
     * Applies filters from a Bundle and reloads page 1 in connect mode. The filter values are sent
     * only by the exclusion URL branches.
     */
    public void filterVisitorList(Bundle extras) {
        // Forcing "connect" means the filtered result is parsed with the connect-mode row rule and
        // adapter.
        this.type = "connect";

        // Deselects the "My Connection" chip, since the list is no longer the connections view.
        if (filterList != null && filterList.size() > 1) {
            filterList.get(0).setSelected(false);
        }
        // Only keys that are present replace the stored values; a missing key keeps the earlier
        // filter, so filters build up across calls.
        if (extras.getString("city_id") != null) {
            cityIds = extras.getString("city_id");
        }
        if (extras.getString("country_id") != null) {
            countryIds = extras.getString("country_id");
        }
        if (extras.getString("company_name") != null) {
            company_name = extras.getString("company_name");
        }
        // The count and other_selected change only when a designation name is supplied.
        if (extras.getString("designation_name") != null) {
            if (extras.getString("selected_count") != null) {
                des_selected_count = extras.getString("selected_count");
            }

            // Bundle.getBoolean gives false when "other_selected" is missing.
            other_selected = extras.getBoolean("other_selected");
            designation_name = extras.getString("designation_name");
        }
        // A filter change always restarts paging from the first page.
        pageCount = 1;

        if (arrayList != null) {
            arrayList.clear();

        } else {
            arrayList = new ArrayList<>();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (visitorRecyclerViewAdapter != null) {
            visitorRecyclerViewAdapter.notifyDataSetChanged();
        }
        if (tv_default != null) {
            tv_default.setVisibility(View.GONE);
        }
        // The chips are refreshed with the merged filter values so they show what the next request
        // sends.
        if (filterAdapter != null) {
            filterAdapter.setFilterData(cityIds, countryIds, company_name, designation_name, other_selected, des_selected_count);
            filterAdapter.notifyDataSetChanged();
        }
        if (mProgressbar != null) {
            mProgressbar.setVisibility(View.VISIBLE);
        }

        // Requests need the activity, so the load runs only while the fragment is attached.
        if (isAdded()) {
            LoadVisitorData();
        }
    }

    /**
     * Switches the mode to `tp` and clears every URL filter, then reloads page 1 with the new
     * mode's URL and row rule.
     */
    public void ConnectionFilter(String tp) {
        this.type = tp;
        pageCount = 1;
        // Only the URL fields are reset; other_selected and des_selected_count keep their values
        // and are still passed to the chips.
        cityIds = "";
        countryIds = "";
        company_name = "";
        designation_name = "";
        if (arrayList != null) {
            arrayList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (visitorRecyclerViewAdapter != null) {
            visitorRecyclerViewAdapter.notifyDataSetChanged();
        }
        if (tv_default != null) {
            tv_default.setVisibility(View.GONE);
        }
        // Pushes the cleared filters to the chips so none show as active.
        if (filterAdapter != null) {
            filterAdapter.setFilterData(cityIds, countryIds, company_name, designation_name, other_selected, des_selected_count);
            filterAdapter.notifyDataSetChanged();
        }
        if (mProgressbar != null) {
            mProgressbar.setVisibility(View.VISIBLE);
        }

        if (isAdded()) {
            LoadVisitorData();
        }
    }

    /**
     * Message data saved when a guest user hits a login-only action; onStart resumes it once a
     * user id exists.
     */
    Bundle actionPending;

    /**
     * Runs again when the fragment returns after the login screen, and only then is a parked
     * action resumed.
     */
    @Override
    public void onStart() {
        super.onStart();
        Intent intent;
        // Reloaded so a login completed elsewhere is seen here.
        user = AppController.getInstance().getUser_2();
        // Needs both a parked action and a non-blank user id; a guest comes back here with the
        // action still parked.
        if (actionPending != null && StringChecker.isNotBlank(user.getUser_id())) {
            if (StringChecker.isNotBlank(actionPending.getString("action_pending", ""))) {
                switch (actionPending.getString("action_pending", "")) {
                    case "user_view":
                        intent = new Intent(getActivity(), UserProfileSwipeableActivity.class);
                        ArrayList<String> arrayListUsers = new ArrayList<>();
                        arrayListUsers.add(actionPending.getString("visitor_id"));
                        intent.putExtra("visitor_ids_list",arrayListUsers);
                        intent.putExtras(actionPending);
                        // The clicked visitor's id is taken again from arrayList at the saved
                        // position, so the list must still hold that row.
                        intent.putExtra("visitor_id",arrayList.get(actionPending.getInt("position")).getVisitorId());
                        // The profile is opened only when the host is
                        // EventCommunityVisitorActivity, so its result goes to that activity; in
                        // any other host nothing opens, but the action is still cleared.
                        if(getActivity() instanceof EventCommunityVisitorActivity) {
                            ((EventCommunityVisitorActivity) getActivity()).startActivityForResult(intent,RequestCode.VISITOR_PROFILE_REQUEST_CODE);
                            ((EventCommunityVisitorActivity) getActivity()).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        }
                        // Clearing the action stops the profile from opening again on the next
                        // onStart.
                        if(actionPending!=null) {
                            actionPending.clear();
                        }
                        break;

                    // The connect action is not cleared here; handler case 0 clears it when the
                    // server reply arrives.
                    case "connect":
                        // getInt gives 0 when the saved Bundle has no "position".
                        ConnectRequestMethod(actionPending.getInt("position"));
                        break;
                }
            }
        }
    }

    /**
     * APIService callback: "success" with tag "visitor" goes to parsing, and "error" passes the
     * response text to errorResolve as the error code.
     */
    @Override
    public void apiCallResult(String result,String tag,String response) {
        // Any other result string is ignored.
        if(result.equals("success")) {
            switch (tag) {
                case "visitor" :
                    try {
                        // A body that isn't valid JSON is logged below and leaves both the list
                        // and the refresh spinner unchanged.
                        updateResVisitorData(new JSONObject(response));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }else if(result.equals("error")){
            try {
                swipeRefreshLayout.setRefreshing(false);
                // The refresh spinner is stopped before errorResolve, which may start a new
                // request or show the offline view.
                errorResolve(response);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback a host activity may implement; onAttach keeps it in mListener and onDetach clears
     * it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }
}
