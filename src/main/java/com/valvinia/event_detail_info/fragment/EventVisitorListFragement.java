/*
 * Shows the people attending one event as a paged, filterable list and lets the user connect with
 * them, pass on them by swiping, or open their profiles. Each load builds a query URL from the
 * list mode, the page number and the filter fields, sends it through the app's shared Volley
 * queue, and hands the parsed reply to UpdateData, which appends rows to one shared list and
 * attaches or refreshes the adapter for the current mode. The onScroll and loadData flags decide
 * when scrolling to the bottom may request the next page. Actions that need a signed-in user are
 * kept in a Bundle and replayed from onStart once a user id exists.
 */
package com.valvinia.event_detail_info.fragment;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.RecommendListAdapter;
import com.valvinia.adapter.VisitorFilterRecyclerView;
import com.valvinia.adapter.VisitorRecyclerViewAdapter;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.event_detail_info.activity.EventVisitorScreen;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.ResVisitorListModel;
import com.valvinia.model.VisitorFilterListModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.user.activity.TentimesConnectScreen;
import com.valvinia.user.activity.User_Profile_Data;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.LinearLayoutManagerWrapper;
import com.valvinia.utils.PassServerHitAction;
import com.valvinia.utils.RecyclerItemTouchHelper;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.VolleyLibraryErrorHandler;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment is its own swipe listener (swiping a row passes on that visitor) and its own
 * pull-to-refresh listener (a refresh reloads from page 1).
 */
public class EventVisitorListFragement extends Fragment implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Base endpoint; getUrl appends AUTH_CODE and then the query string, so both constants must
     * stay free of query characters.
     */
    private static final String VISITOR_URL = "https://api.eventsapp.example/index.php/v1/event/visitors/";
    private static final String AUTH_CODE = "YOUR_AUTH_CODE";

    RecyclerView recyclerView;
    LinearLayoutManagerWrapper linearLayoutManager,fLinearLayoutManager;
    ProgressBar mProgressbar;
    RecommendListAdapter adapter;
    VisitorRecyclerViewAdapter visitorRecyclerViewAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    FireBaseAnalyticsTracker fTracker;
    /**
     * Selects the list mode: "connect" shows visitors with no connect status through
     * RecommendListAdapter, and any other value shows connected visitors through
     * VisitorRecyclerViewAdapter; only the exact value "connection" switches getUrl to the
     * connections-only query.
     */
    String type = "connect";
    String EventId = "";
    String EditionNum = "";
    ArrayList<VisitorListModel> arrayList;
    String visitor_Id = "";
    /**
     * 1-based page index sent as "page"; it goes up by one per scroll-triggered load and is set
     * back to 1 by refresh, filter and mode changes.
     */
    int pageCount = 1;
    TextView tv_default;
    CoordinatorLayout mCoordinateLayout;
    CardView myCardButton;
    View mNetworkIssueView;
    Gson gson;

    long time1;
    long time2;
    boolean etype = false;
    /**
     * Paging guards: onScroll is true once a non-empty page has arrived, and loadData is true
     * while a page request is pending or after an empty page has ended paging. A scroll load needs
     * onScroll true and loadData false.
     */
    boolean onScroll, loadData;
    User user;

    RecyclerView filterRecyclerView;
    ArrayList<VisitorFilterListModel> filterList;
    VisitorFilterRecyclerView filterAdapter;

    /**
     * Filter values put into the query; the empty string means no filter, and the city and country
     * values are sent without URL encoding.
     */
    String cityIds = "";
    String countryIds = "";
    String company_name = "";
    String designation_name = "";
    String des_selected_count;
    /**
     * Kept only so they can be passed back to the filter adapter through setFilterData; the query
     * never uses them.
     */
    boolean other_selected;

    /**
     * Creates the fragment with the arguments read in onCreate ("type", "event_id",
     * "event_edition", "eventflag") and later in UpdateData (event name, dates, city and country).
     */
    public static EventVisitorListFragement newInstance(Bundle bundle) {
        EventVisitorListFragement fragment = new EventVisitorListFragement();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: type "connect", empty event and
        // edition ids, and etype false.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            EventId = getArguments().getString("event_id");
            EditionNum = getArguments().getString("event_edition");
            // getBoolean returns false for a missing key, so etype falls back to false when
            // "eventflag" is absent.
            try {
                etype = getArguments().getBoolean("eventflag");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fTracker = new FireBaseAnalyticsTracker(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("refresh_visitor", "inside on create view");
        View view = inflater.inflate(R.layout.fragment_event_visitor_list_fragement, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false);

        fLinearLayoutManager = new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        filterRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_filter);
        filterRecyclerView.setLayoutManager(fLinearLayoutManager);
        filterList = new ArrayList<>();
        // The filter row uses a horizontal layout manager of its own and shares filterList with
        // its adapter, so FilterData only has to add to the list and notify.
        filterAdapter = new VisitorFilterRecyclerView(getActivity(), filterList, EventId, null, null);
        filterRecyclerView.setAdapter(filterAdapter);
        // Pushes the current filter values into the chip adapter so chips reflect filters kept
        // from an earlier view when the view is rebuilt.
        filterAdapter.setFilterData(cityIds, countryIds, company_name, designation_name, other_selected, des_selected_count);

        recyclerView.setLayoutManager(linearLayoutManager);

        mProgressbar = (ProgressBar) view.findViewById(R.id.progress_bar);
        tv_default = (TextView) view.findViewById(R.id.default_txt);
        mCoordinateLayout = (CoordinatorLayout) view.findViewById(R.id.coordinate_layout);
        mNetworkIssueView = view.findViewById(R.id.con_problem_view);
        myCardButton = (CardView) view.findViewById(R.id.my_connection_button);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The signed-in user read here is used by FilterData for the gold-status check and by
        // UpdateData to drop the user's own entry, so it has to be set before either runs.
        user = AppController.getInstance().getUser_2();
        arrayList = new ArrayList<>();
        pageCount = 1;

        // In "connect" mode the "My Connection" chip starts unselected and rows go to the
        // recommend adapter, which gets the handler for connect results. In the other mode that
        // chip starts selected and rows use the plain visitor adapter.
        if (type.equals("connect")) {
            FilterData(false);

            adapter = new RecommendListAdapter(getActivity(), arrayList, etype, handler, null, null);
            recyclerView.setAdapter(adapter);
        } else {
            FilterData(true);
            visitorRecyclerViewAdapter = new VisitorRecyclerViewAdapter(getActivity(),
                    arrayList, 120);
            recyclerView.setAdapter(visitorRecyclerViewAdapter);
        }
        // Tapping the network-problem view retries the current page only when connected; otherwise
        // it leaves that view showing and hides the spinner.
        mNetworkIssueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The paging check runs when the scroll state changes, not on each scrolled pixel,
                // so a next page is requested only after a fling or drag ends at the bottom.
                int pos = linearLayoutManager.findLastVisibleItemPosition();
                if (type.equals("connect")) {
                    // Example: after a first page of 30 rows, ending a scroll with row 29 visible
                    // meets 29 == 30 - 1 and size >= 20, so pageCount becomes 2 and page 2 is
                    // requested. A list under 20 rows never pages.
                    if (pos == adapter.getItemCount() - 1 && arrayList != null
                            && arrayList.size() >= 20
                            && onScroll && !loadData) {
                        loadData = true;
                        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                            pageCount += 1;
                            if (mProgressbar.getVisibility() == View.GONE) {
                                mProgressbar.setVisibility(View.VISIBLE);
                            }
                            onScroll = false;
                            LoadVisitorData();
                        } else {
                            // With no connection nothing is requested and loadData is cleared
                            // again, so the next scroll to the bottom can try once more.
                            loadData = false;
                        }
                    }
                } else {
                    // Same paging rule as the connect branch, checked against the visitor adapter,
                    // which may still be null before the first reply in this mode.
                    if (visitorRecyclerViewAdapter != null && pos == visitorRecyclerViewAdapter.getItemCount() - 1 && arrayList != null
                            && arrayList.size() >= 20
                            && onScroll && !loadData) {
                        loadData = true;
                        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                            pageCount += 1;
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
        // Opens the connections screen for this event and edition, marked with type
        // "notification".
        myCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), TentimesConnectScreen.class);
                i.putExtra("type", "notification");
                i.putExtra("id", EventId);
                i.putExtra("event_edition_id", EditionNum);
                startActivity(i);
            }
        });
        // The first page loads as soon as the view exists; replies are merged by UpdateData using
        // the pageCount of 1 set above.
        LoadVisitorData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only when the host implements the interface, so mListener may be
        // null while attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, final int position) {

        if (ConnectionProvider.isConnectingToInternet(getActivity())) {

            final String name = arrayList.get(position).getVisitorName();
            visitor_Id = arrayList.get(position).getVisitorId();
            // The id is copied into a local final because visitor_Id is a field that a second
            // swipe can overwrite before this snackbar closes; the callback must send the id of
            // the row swiped here.
            final String passedVisitorId = visitor_Id;
            // backup of removed item for undo purpose
            final VisitorListModel deletedItem = arrayList.get(position);

            // remove the item from recycler view
            arrayList.remove(position);
            // The row is removed from both arrayList and the adapter, and undo puts it back in
            // both at the same index, so the list and adapter stay in step.
            adapter.removeItem(position);

            Snackbar snackbar = Snackbar
                    .make(mCoordinateLayout, name + " Pass!", Snackbar.LENGTH_LONG);
            snackbar.setAction("UNDO", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // undo is selected, restore the deleted item
                    arrayList.add(position, deletedItem);
                    adapter.restoreItem(deletedItem, position);
                }
            });
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);
                    // DISMISS_EVENT_ACTION means the user tapped UNDO. Any other dismissal
                    // (timeout, swipe away, or being replaced by another snackbar) sends the pass
                    // for the visitor swiped here, and visitor_Id is then reset.
                    if (event == DISMISS_EVENT_ACTION) {
                        Toast.makeText(getActivity(), "undo", Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // the pass is only sent to the server once the undo window has closed
                        String[] parameters = {user.getUser_id(), passedVisitorId};
                        new PassServerHitAction().executeOnExecutor
                                (AsyncTask.THREAD_POOL_EXECUTOR, parameters);
                        visitor_Id = "";
                    }
                }

                @Override
                public void onShown(Snackbar snackbar) {
                    super.onShown(snackbar);
                }
            });
        } else {
            // Redrawing all rows brings back the row the swipe gesture had moved out of view,
            // since no data was removed.
            adapter.notifyDataSetChanged();
            Snackbar.make(mCoordinateLayout, "Please Check Your Internet Connection.",
                    Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRefresh() {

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
            pageCount = 1;
            LoadVisitorData();

        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Builds the request URL from type, event, user, page and filters, always asking for 30 rows
     * per page. It reads the user again on each call, so it follows sign-in changes.
     */
    String getUrl() {
        User user = AppController.getInstance().getUser_2();
        // The connections-only query is the only one that sends the edition; the filtered branches
        // send the event id without it.
        if (type.equals("connection")) {
            return VISITOR_URL + AUTH_CODE +
                    "?id=" + EventId + "&edition=" + EditionNum +
                    "&user=" + user.getUser_id() + "&page=" + pageCount + "&max=30" +
                    "&listConnectionOnly=1";
        } else {
            // The four branches differ only in the optional company and designation parameters;
            // city and country are always sent, even when empty. Example: company "Acme" with no
            // designation gives the second branch, ending "&visitorCompany=Acme".
            if (StringChecker.isNotBlank(company_name) && StringChecker.isNotBlank(designation_name)) {
                return VISITOR_URL + AUTH_CODE + "?id=" + EventId
                        + "&user=" + user.getUser_id() + "&page=" + pageCount +
                        "&max=30" + "&excludeConnections=1" +
                        "&city=" + cityIds + "&country=" + countryIds +
                        "&visitorCompany=" + Uri.encode(company_name) + "&designationId=" + Uri.encode(designation_name);
            } else if (StringChecker.isNotBlank(company_name)) {
                return VISITOR_URL + AUTH_CODE + "?id=" + EventId
                        + "&user=" + user.getUser_id() + "&page=" + pageCount +
                        "&max=30" + "&excludeConnections=1" +
                        "&city=" + cityIds + "&country=" + countryIds +
                        "&visitorCompany=" + Uri.encode(company_name);
            } else if (StringChecker.isNotBlank(designation_name)) {
                return VISITOR_URL + AUTH_CODE + "?id=" + EventId
                        + "&user=" + user.getUser_id() + "&page=" + pageCount +
                        "&max=30" + "&excludeConnections=1" +
                        "&city=" + cityIds + "&country=" + countryIds +
                        "&designationId=" + Uri.encode(designation_name);
            } else {
                return VISITOR_URL + AUTH_CODE + "?id=" + EventId
                        + "&user=" + user.getUser_id() + "&page=" + pageCount +
                        "&max=30" + "&excludeConnections=1" +
                        "&city=" + cityIds + "&country=" + countryIds;
            }
        }
    }

    /**
     * Sends one GET for the page in pageCount. The reply goes to UpdateData and an error goes to
     * errorResolve, and both stop the refresh spinner.
     */
    void LoadVisitorData() {
        time1 = System.currentTimeMillis();

        String url = getUrl();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                ResVisitorListModel resVisitorListModel = new ResVisitorListModel();
                gson = new Gson();
                // Gson maps the JSON reply onto ResVisitorListModel; its data list is what
                // UpdateData walks.
                resVisitorListModel = gson.fromJson(response.toString(), ResVisitorListModel.class);

                UpdateData(resVisitorListModel);
                // The spinner is stopped after UpdateData, whether this load came from a pull, a
                // scroll, a filter or a retry.
                swipeRefreshLayout.setRefreshing(false);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
                VolleyLibraryErrorHandler errorHandler = new VolleyLibraryErrorHandler();
                String errorResult = errorHandler.VolleyErrorHandle(error);
                errorResolve(errorResult);

            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Each request carries a User-Agent made from the app name, the platform and the
                // package version from AppController.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "EventsApp(android," + AppController.getInstance().getPackageVersion("abc") + ")");

                return headers;
            }
        };
        // With no event id no request is queued and the host activity is closed, because the list
        // would have no event to query.
        if (EventId != null) {
            // Cancelling everything under the "visitorlist" tag first leaves at most one list
            // request pending, so a late reply for an older page or filter cannot be merged after
            // a newer one starts.
            AppController.getInstance().cancelPendingRequests("visitorlist");
            AppController.getInstance().addToRequestQueue(jsonObjReq, "visitorlist");
        } else {
            if (getActivity() != null)
                getActivity().finish();
        }
    }

    /**
     * Turns one reply page into VisitorListModel rows, appends the kept ones to arrayList,
     * attaches or refreshes the adapter for the current mode, updates the paging flags, and shows
     * either the list or an empty-state message.
     */
    void UpdateData(ResVisitorListModel resVisitorListModel) {

        if (resVisitorListModel.data != null && !resVisitorListModel.data.isEmpty()) {
            for (int i = 0; i < resVisitorListModel.data.size(); i++) {
                VisitorListModel model = new VisitorListModel();
                model.setVisitorId(resVisitorListModel.data.get(i).visitor_Id);
                model.setVisitorName(resVisitorListModel.data.get(i).visitor_name);
                model.setVisitorCity(resVisitorListModel.data.get(i).location.visitor_cityName);
                model.setVisitorCountry(resVisitorListModel.data.get(i).location.visitor_countryName);
                model.setVisitorConnectStatus(resVisitorListModel.data.get(i).visitor_connectStatus);
                model.setVisitorTitle(resVisitorListModel.data.get(i).visitor_title);
                model.setVisitorPic(resVisitorListModel.data.get(i).visitor_pic);
                model.setVisitorRegId(resVisitorListModel.data.get(i).visitor_RegId);
                model.setVisitorProfileScore(resVisitorListModel.data.get(i).visitor_profileScore);
                model.setVisitorConnectId(resVisitorListModel.data.get(i).visitor_ConnectId);
                model.setCheckInStatus(resVisitorListModel.data.get(i).checkIn);
                model.setVisitorGoldMembership(resVisitorListModel.data.get(i).visitorMemberShip);
                model.setAtLocationStatus(resVisitorListModel.data.get(i).atLocation);
                model.setEventId(EventId);
                // The server's action status is used only when the row's edition equals this
                // edition; rows from other editions are marked "following", and with a null
                // EditionNum every row is.
                if (EditionNum != null && EditionNum.equals(resVisitorListModel.data.get(i).vEdition))
                    model.setVisitorActionStatus(resVisitorListModel.data.get(i).userAction);
                else
                    model.setVisitorActionStatus("following");

                // The event fields come from the arguments when present, so the event id set a few
                // lines up is replaced by the "event_id" argument, which holds the same value read
                // in onCreate.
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

                // In "connect" mode only rows with a blank connect status are kept; in any other
                // mode only rows with a non-blank one. Example: a row with status "pending" is
                // dropped in "connect" mode and kept otherwise.
                if (user == null || user.getUser_id() == null) {
                    if (type.equals("connect") && StringChecker.isBlank(resVisitorListModel.data.get(i).visitor_connectStatus))
                        arrayList.add(model);
                    else if (!type.equals("connect") && StringChecker.isNotBlank(resVisitorListModel.data.get(i).visitor_connectStatus))
                        arrayList.add(model);
                } else {
                    // With a known user id, the user's own entry is never added, whatever its
                    // status.
                    if (!user.getUser_id().equals(resVisitorListModel.data.get(i).visitor_Id))
                        if (type.equals("connect") && StringChecker.isBlank(resVisitorListModel.data.get(i).visitor_connectStatus))
                            arrayList.add(model);
                        else if (!type.equals("connect") && StringChecker.isNotBlank(resVisitorListModel.data.get(i).visitor_connectStatus))
                            arrayList.add(model);
                }
            }

            // A later page only redraws the existing adapter because the rows were appended to the
            // same list it holds. Page 1 builds a new adapter and attaches it.
            if (type.equals("connect")) {
                if (pageCount > 1 && adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new RecommendListAdapter(getActivity(), arrayList, etype, handler, null, null);
                }
                // Attaching happens only for page 1, so the recommend list keeps its scroll
                // position while later pages are appended.
                if (pageCount == 1)
                    recyclerView.setAdapter(adapter);
            } else {
                if (pageCount > 1 && visitorRecyclerViewAdapter != null) {
                    visitorRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    visitorRecyclerViewAdapter = new
                            VisitorRecyclerViewAdapter(getActivity(), arrayList, 120);
                    recyclerView.setAdapter(visitorRecyclerViewAdapter);
                }
            }
            // A non-empty page opens paging for the next scroll and marks no request as pending.
            onScroll = true;
            loadData = false;
        } else {
            // An empty page ends paging: with loadData true the scroll listener stops asking for
            // more until a refresh, a filter or a mode change reloads page 1.
            onScroll = false;
            loadData = true;
        }

        mProgressbar.setVisibility(View.GONE);
        time2 = System.currentTimeMillis();

        // The empty-state text depends only on the final list size, so a later empty page after
        // earlier rows still shows the list.
        if (arrayList.size() > 0) {
            tv_default.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tv_default.setVisibility(View.VISIBLE);
            if (type.equals("connect"))
                tv_default.setText("No members for networking.");
            else
                tv_default.setText("No connection in this event.");
        }
    }

    /**
     * Acts on the category string from VolleyLibraryErrorHandler; null and any other string are
     * ignored, which leaves loadData as the failing load left it.
     */
    public void errorResolve(String error) {

        if (error != null) {
            switch (error) {
                case "SERVER_OVERLOAD": {
                    if (getActivity() != null)
                        showAlertMeassage(getActivity());
                }
                break;
                // A timeout sends another request right away, with no retry limit. pageCount still
                // holds the failed request's page, so the same page is asked for again.
                case "TIME_OUT_ISSUE": {
                    LoadVisitorData();
                }
                break;
                case "NETWORK_ISSUE": {
                    showNetworkError();
                }
                break;
            }
        }
    }

    /**
     * Shows the network-problem view when nothing is listed or when the plain visitor adapter was
     * never created, and always hides the spinner.
     */
    private void showNetworkError() {
        if (visitorRecyclerViewAdapter != null) {
            if (visitorRecyclerViewAdapter.getItemCount() == 0) {
                if (mNetworkIssueView.getVisibility() == View.GONE) {
                    mNetworkIssueView.setVisibility(View.VISIBLE);
                }
            }
            // With more than 29 rows the failure was a scroll load, so the page step is undone and
            // paging is allowed again. Example: a failed page 3 sets pageCount back to 2, and the
            // next scroll asks for page 3 again. This applies only to the plain visitor adapter.
            if (visitorRecyclerViewAdapter.getItemCount() > 29) {
                onScroll = true;
                loadData = false;
                pageCount -= 1;
            }
        } else {
            if (mNetworkIssueView.getVisibility() == View.GONE) {
                mNetworkIssueView.setVisibility(View.VISIBLE);
            }
        }
        if (mProgressbar.getVisibility() == View.VISIBLE) {
            mProgressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Retry sends the same page again; CANCEL closes the host activity when it is still attached.
     */
    public void showAlertMeassage(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Oops..")
                .setMessage("Server is under maintenance.\n" +
                        "Please try again.")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoadVisitorData();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (getActivity() != null)
                            getActivity().finish();
                    }
                })
                .show();
    }

    /**
     * Like onRefresh, but with no connection check, and it redraws only the recommend adapter
     * before loading page 1.
     */
    public void refreshData() {

        if (arrayList != null)
            arrayList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pageCount = 1;
        LoadVisitorData();
    }

    /**
     * Receives results from the list adapter and ActionToServerAuthCall through message.arg1. The
     * Handler binds to the looper of the thread that builds the fragment. Returning false lets the
     * Handler's own handleMessage run as well; that method does nothing unless overridden.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            switch (message.arg1) {
                case 0:
                    if (message.getData() != null) {
                        // The position is checked against the current size because the list may
                        // have been refreshed or filtered since the request started; a position
                        // past the end is ignored.
                        if (arrayList != null && arrayList.size() > message.getData().getInt("position")) {
                            VisitorListModel dataObj = arrayList.get(message.getData().getInt("position"));
                            arrayList.remove(message.getData().getInt("position"));
                            adapter.removeItem(message.getData().getInt("position"));
                            adapter.notifyDataSetChanged();
                            Snackbar.make(mCoordinateLayout, "Connect request sent", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    // A finished connect also clears any action kept for replay, so onStart will
                    // not send the same connect twice.
                    if (actionPending != null)
                        actionPending.clear();
                    break;
                case RequestCode.GUEST_USER_LOGIN_POPUP:
                    // login required: keep the pending action and ask the user to sign in
                    if (message.getData() != null)
                        actionPending = message.getData();
                    // The dialog cannot be dismissed, so the user has to act on it; the kept
                    // actionPending is then replayed from onStart once a user id is present.
                    BottomDialog_screenfrag bottomDialog_screenfrag = BottomDialog_screenfrag.newInstance("You need an EventsApp account to continue");
                    bottomDialog_screenfrag.show(getChildFragmentManager(), "login_dialog_fragment");
                    bottomDialog_screenfrag.setCancelable(false);
                    break;

            }

            return false;
        }
    });

    /**
     * Set in onAttach and cleared in onDetach; no shown method calls it.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Removes only the first row whose visitor id matches, skipping rows with a null id, then
     * redraws the recommend adapter; a missing id changes nothing but the redraw.
     */
    public void removeData(String connection_id_remove) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getVisitorId() != null && arrayList.get(i).getVisitorId().equals(connection_id_remove)) {
                arrayList.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shown when a connect is tried on an event that has already ended.
     */
    public void messageMethod() {
        Snackbar.make(mCoordinateLayout, "Cannot connect on past event!", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Starts a connect for the row at the given position. The bundle and this fragment's handler
     * go to ActionToServerAuthCall, and the handler's case 0 and login case handle the outcome.
     */
    public void ConnectRequestMethod(int position) {

        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
            if (fTracker != null)
                fTracker.TrackConnectLogs("connect", "event_member_list");
            // The position is stored with the ids so the handler can remove the right row and
            // onStart can replay the connect after sign-in.
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("connection_id", arrayList.get(position).getVisitorId());
            bundle.putString("event_id", arrayList.get(position).getEventId());

            ActionToServerAuthCall actionToServerAuthCall = new ActionToServerAuthCall(getActivity(), handler, bundle);
            actionToServerAuthCall.saveDataToAuth("connect", "connect");

        } else {
            if (mCoordinateLayout != null && getActivity() != null && !getActivity().isFinishing())
                Snackbar.make(mCoordinateLayout, "Please Check Your Internet Connection.", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Declared for hosts that want to hear from the fragment; onAttach keeps such a host as
     * mListener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }

    /**
     * Appends the three filter chips in a fixed order: "My Connection" (single choice, selected as
     * given), then "Location" and "Designation" (multiple choice). It appends rather than
     * replaces, so it relies on onCreateView having just created an empty filterList.
     */
    void FilterData(boolean selected) {
        VisitorFilterListModel model = new VisitorFilterListModel();
        model.setSelected(selected);
        model.setDisableFlag(false);
        model.setFilterText("My Connection");
        model.setFilterType("single");
        filterList.add(model);

        VisitorFilterListModel model1 = new VisitorFilterListModel();
        model1.setSelected(false);
        model1.setDisableFlag(false);
        model1.setFilterText("Location");
        model1.setFilterType("multiple");
        filterList.add(model1);

        VisitorFilterListModel model2 = new VisitorFilterListModel();
        model2.setSelected(false);
        // Designation filtering is enabled only when the user's gold status equals "active",
        // ignoring case; a blank status disables it.
        if (StringChecker.isNotBlank(user.getGold_status()) && user.getGold_status().toLowerCase().equals("active"))
            model2.setDisableFlag(false);
        else
            model2.setDisableFlag(true);
        model2.setFilterText("Designation");
        model2.setFilterType("multiple");
        filterList.add(model2);

        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // Each time the screen returns, the screen name and user properties are logged through the
        // tracker.
        super.onResume();
        if (fTracker != null) {
            fTracker.TrackFireBaseScreenName("event_members", "event_details");
            fTracker.TrackFireBaseUserProperties("explorer", "visitor");
        }
    }

    /**
     * Applies a filter chosen elsewhere and reloads page 1 in "connect" mode. Keys missing from
     * the bundle keep their earlier values, so filters add up across calls until ConnectionFilter
     * clears them.
     */
    public void filterVisitorList(Bundle bundle) {

        type = "connect";

        // Filtering always shows non-connections, so the first chip ("My Connection") is
        // deselected when the chip list holds more than one entry.
        if (filterList != null && filterList.size() > 1)
            filterList.get(0).setSelected(false);

        // Only non-null values replace the stored ones, so an empty string from the bundle does
        // clear a filter while a missing key does not.
        if (bundle.getString("city_id") != null)
            cityIds = bundle.getString("city_id");

        if (bundle.getString("country_id") != null)
            countryIds = bundle.getString("country_id");

        if (bundle.getString("company_name") != null)
            company_name = bundle.getString("company_name");

        // The designation count and "other" flag are read only when a designation name comes with
        // the bundle; getBoolean gives false when "other_selected" is missing.
        if (bundle.getString("designation_name") != null) {
            if (bundle.getString("selected_count") != null)
                des_selected_count = bundle.getString("selected_count");
            other_selected = bundle.getBoolean("other_selected");
            designation_name = bundle.getString("designation_name");
        }

        // The list is cleared and both adapters redrawn before loading, so rows from the old
        // filter never mix with the new page 1.
        pageCount = 1;

        if (arrayList != null) {
            arrayList.clear();
        } else {
            arrayList = new ArrayList<>();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (visitorRecyclerViewAdapter != null)
            visitorRecyclerViewAdapter.notifyDataSetChanged();

        if (tv_default != null) {
            tv_default.setVisibility(View.GONE);
        }

        if (filterAdapter != null) {
            filterAdapter.setFilterData(cityIds, countryIds, company_name, designation_name, other_selected, des_selected_count);
            filterAdapter.notifyDataSetChanged();
        }

        if (mProgressbar != null) {
            mProgressbar.setVisibility(View.VISIBLE);
        }

        // The load runs only while attached, since it needs the activity for the request and may
        // finish it; the filter state above is kept either way.
        if (isAdded()) {
            LoadVisitorData();
        }
    }

    /**
     * Switches the list mode to the given value and reloads page 1 with the city, country, company
     * and designation filters cleared; des_selected_count and other_selected keep their values.
     */
    public void ConnectionFilter(String myList) {

        type = myList;

        pageCount = 1;
        // Emptying the four strings also turns the filter parameters off in getUrl, where blank
        // company and designation drop those parameters.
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
        if (visitorRecyclerViewAdapter != null)
            visitorRecyclerViewAdapter.notifyDataSetChanged();

        if (tv_default != null) {
            tv_default.setVisibility(View.GONE);
        }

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
     * The action waiting for sign-in, taken from the login-popup message; "action_pending" names
     * it and "position" gives its row. onStart replays it, and it is cleared after a profile open
     * or a finished connect.
     */
    Bundle actionPending;

    @Override
    public void onStart() {
        super.onStart();
        user = AppController.getInstance().getUser_2();
        if (actionPending != null) {
            // Both checks are needed: a blank user id means sign-in has not finished, and a blank
            // action means nothing is waiting.
            if (StringChecker.isNotBlank(user.getUser_id()) &&
                    StringChecker.isNotBlank(actionPending.getString("action_pending", ""))) {
                String action_type = actionPending.getString("action_pending", "");
                switch (action_type) {
                    case "connect": {
                        // The bundle is not cleared here; the handler clears it when the connect
                        // finishes with arg1 0.
                        ConnectRequestMethod(actionPending.getInt("position"));
                    }
                    break;

                    case "user_view": {
                        Intent intent = new Intent(getActivity(), User_Profile_Data.class);
                        intent.putExtras(actionPending);
                        // The visitor id is taken from the row at the stored position, so the list
                        // must still hold that row when the screen starts again.
                        intent.putExtra("visitor_id", arrayList.get(actionPending.getInt("position")).getVisitorId());
                        // The profile is opened through the host activity, so its result goes to
                        // that activity under VISITOR_PROFILE_REQUEST_CODE; with any other host
                        // nothing opens, though the action is still cleared below.
                        if (getActivity() instanceof EventVisitorScreen) {
                            ((EventVisitorScreen) getActivity()).startActivityForResult(intent, RequestCode.VISITOR_PROFILE_REQUEST_CODE);
                            ((EventVisitorScreen) getActivity()).overridePendingTransition(R.anim.ten_times_anim_theme_back_in,
                                    R.anim.ten_times_anim_theme_back_out);
                        }
                        // Clearing the bundle stops the same profile from opening again on the
                        // next onStart.
                        if (actionPending != null)
                            actionPending.clear();
                    }
                    break;
                }
            }
        }
    }
}
