/*
 * Shows the signed-in user's contacts in a pageable, swipeable list loaded from a remote endpoint.
 * The query is built from the search text, sort key and offset, plus either location and event
 * filter ids or a business-card flag. Search edits, pull-to-refresh, filter and scanner results,
 * the sort menu and the business-card toggle each reset the offset and the row lists, then call
 * LoadCachingData. That response returns through apiCallResult into UpdateConnectionData, which
 * rebuilds the rows, the empty-state views and an alphabetical section index. Reaching the bottom
 * with at least 15 rows appends the next page. Filter ids persist in the "contact_filter"
 * preferences and drive a row of filter chips; onCreateView must run before onActivityCreated,
 * which uses the lists and adapter created there.
 */
package com.valvinia.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.adapter.ConnectionRecyclerAdapter;
import com.valvinia.adapter.FilterTypeRecyclerAdapter;
import com.valvinia.adapter.VisitorFilterRecyclerView;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.filters.UniversalFilterActivity;
import com.valvinia.model.Connection_Model;
import com.valvinia.model.ContactListModel;
import com.valvinia.model.FilterDropDownModel;
import com.valvinia.model.FilterTypeListModel;
import com.valvinia.model.VisitorFilterListModel;
import com.valvinia.user.activity.QRCodeAndScannerActivity;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.RecyclerItemTouchHelper;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TentimesConnectionFragment extends Fragment implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, SwipeRefreshLayout.OnRefreshListener, APIServiceCallback {
    View view;
    EditText ConnectionSearch;
    ImageView clear_search;
    RecyclerView recyclerView;
    ConnectionRecyclerAdapter adapter;
    /**
     * Maps an upper-cased first letter to the position of the first contact whose name starts with
     * it; rebuilt from scratch after every response.
     */
    LinkedHashMap<String, Integer> mMapIndex;
    /**
     * Sorted copy of the letters in mMapIndex, handed to the adapter together with the map.
     */
    ArrayList<String> mSectionList;
    LinearLayout defaultTxtView,defaultBusinessView;
    SwipeRefreshLayout mSwipeRefreshlayout;
    CoordinatorLayout mCoordinateLayout;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place and never
     * reassigned; otherwise the adapter would keep showing a stale list.
     */
    private ArrayList<ContactListModel> contactArrayList;
    LinearLayoutManager linearlayoutmanager;
    ProgressBar mProgressBar, hProgressBar;
    View mNetworkIssue;
    /**
     * Guard against a second page request: set true when a page request starts, cleared only when
     * a response brings at least one row.
     */
    boolean dataLoaded;
    int pageCount = 1;
    Connection_Model model;
    /**
     * Collects rows only when UpdateConnectionData runs with a non-zero SEARCH value, then
     * replaces both visible lists.
     */
    private ArrayList<ContactListModel> cacheArrayList;
    /**
     * Unfiltered copy of the loaded rows that filterList searches, so local filtering can shrink
     * contactArrayList without losing rows.
     */
    private ArrayList<ContactListModel> originalArrayList;
    private ConnectionFragmentListener mListener;
    String SCREEN_NAME = "My Connections";
    /**
     * Sent as the sortBy parameter; the sort menu switches it between "name_asc", "connectionId"
     * and "activity".
     */
    String sortValue = "name_asc";
    /**
     * Comma-separated id lists; their sizes become chip counts by splitting on commas, and they
     * are sent as query values only outside business-card mode.
     */
    String cityIds = "", countryIds = "", eventIds = "";
    boolean sortByDate, sortByActivity;
    FrameLayout sortButton, anchorView, badgeView, popup_close, filterButton;
    PopupWindow popupWindow;
    RadioButton popupNameRadio, popupDateRadio, popupActivityRadio;
    LinearLayout popupNameView, popupDateView, popupActivityView;
    SharedPreferences contactFilterData;
    /**
     * Row offset for the next request: 0 on every reload, and the current row count when paging.
     */
    int offset = 0;
    /**
     * Either empty or "&contactType=bcard", appended verbatim to the URL; when non-blank, the URL
     * omits the city, country and event filters.
     */
    String businessCardFlag = "";
    ArrayList<VisitorFilterListModel> filter_data_list;
    Bundle bundle;
    VisitorFilterRecyclerView filter_adapter_view;
    Button scanButton;
    RecyclerView filterType;
    ArrayList<FilterTypeListModel> filterList;
    ArrayList<FilterDropDownModel> filterdropdownlist;
    FilterTypeRecyclerAdapter filterAdapter;
    TextView cardtextview;
    String searchQuery = "";
    /**
     * Set true after a non-empty response and false when a page request starts; together with
     * dataLoaded it allows only one pending page load.
     */
    boolean sortByName = true, onScroll;

    LinearLayoutManager filterLayoutManager;

    long time1, time2;

    /**
     * @param bundle arguments for the fragment
     * @return new instance of TentimeConnectionFragment
     */
    public static TentimesConnectionFragment newInstance(Bundle bundle) {
        TentimesConnectionFragment fragment = new TentimesConnectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Handed to the filter-type adapter; returning false leaves the message unmarked as handled,
     * so it falls through to the Handler's own handleMessage.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int p = msg.arg1;
            return false;
        }
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the already inflated view. It is detached from its old parent first, because
        // Android throws IllegalStateException when a view that still has a parent is added again.
        // All setup below is skipped on this path.
        if (view != null && container != null) {
            container.removeView(view);
            return view;
        }
        view = inflater.inflate(R.layout.fragment_tentimes_connection, container, false);
        recyclerView = view.findViewById(R.id.connectionRecyclerView);
        mSwipeRefreshlayout = view.findViewById(R.id.swipeRefreshView);
        mNetworkIssue = view.findViewById(R.id.con_problem_view);
        mProgressBar = view.findViewById(R.id.progressBar);
        hProgressBar = view.findViewById(R.id.progressBar3);
        ConnectionSearch = view.findViewById(R.id.connectionsearch);
        clear_search = view.findViewById(R.id.clear_search);
        defaultBusinessView = view.findViewById(R.id.default_business_view);
        scanButton = view.findViewById(R.id.scan_card);
        filterType = view.findViewById(R.id.filter_view);
        filter_data_list = new ArrayList<>();
        bundle = new Bundle();
        cardtextview = view.findViewById(R.id.text_view_one);
        filterButton = view.findViewById(R.id.filter_button);
        anchorView = view.findViewById(R.id.anchor_view);
        badgeView = view.findViewById(R.id.badge_view);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the filter screen when any filter id is set or any rows exist, so a user
                // whose filters emptied the list can still change them.
                if (!StringChecker.isBlank(cityIds) || !StringChecker.isBlank(eventIds) || !StringChecker.isBlank(countryIds) || !contactArrayList.isEmpty()) {
                    Intent intent = new Intent(getActivity(), UniversalFilterActivity.class);
                    startActivityForResult(intent, RequestCode.FILTER_REQUEST_CODE);
                } else {
                    Snackbar.make(mCoordinateLayout, "You have no contacts to filter", Snackbar.LENGTH_LONG).show();
                }

            }
        });
        sortButton = view.findViewById(R.id.sort_button);
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPopupWindowMenu(sortButton);
            }
        });
        filterLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        filterType.setLayoutManager(filterLayoutManager);
        filterList = new ArrayList<>();
        // The chip adapter receives filter_data_list by reference; filter_data later appends to
        // that same list and notifies it.
        filter_adapter_view = new VisitorFilterRecyclerView(getActivity(), filter_data_list, eventIds, "", bundle);
        filterType.setAdapter(filter_adapter_view);
        filterAdapter = new FilterTypeRecyclerAdapter(getActivity(), filterList, filterList, handler, 0);
        defaultTxtView = view.findViewById(R.id.default_txt_view);
        mCoordinateLayout = view.findViewById(R.id.coordinate_layout_view);
        cacheArrayList = new ArrayList<>();
        originalArrayList = new ArrayList<>();
        contactArrayList = new ArrayList<>();
        mSwipeRefreshlayout.setOnRefreshListener(this);
        linearlayoutmanager = new LinearLayoutManager(getActivity());
        adapter = new ConnectionRecyclerAdapter(getActivity(), contactArrayList);
        recyclerView.setLayoutManager(linearlayoutmanager);
        recyclerView.setAdapter(adapter);
        // No drag directions and left swipe only; a swipe reaches onSwiped below.
        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);
        // set scroll listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A page load needs four things: the last row visible, at least 15 rows loaded, no
                // pending request, and a connection. For example, with 50 rows loaded, offset
                // becomes 50 and the request asks for the next 50 from there.
                if (linearlayoutmanager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    // bottom of list!
                    if (contactArrayList != null && contactArrayList.size() >= 15) {
                        if (onScroll && !dataLoaded) {
                            dataLoaded = true;
                            if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                                // pageCount only feeds getApiUrl; the contacts request itself
                                // pages by offset.
                                pageCount++;
                                offset = contactArrayList.size();
                                if (mProgressBar.getVisibility() == View.GONE) {
                                    mProgressBar.setVisibility(View.VISIBLE);
                                }
                                onScroll = false;
                                // Because offset is non-zero here, UpdateConnectionData keeps the
                                // current rows and appends the new page.
                                LoadCachingData();
                            }
                        }
                    }
                }
            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll movement hides the anchor and card text views; they are not shown
                // again in this class.
                anchorView.setVisibility(View.GONE);
                cardtextview.setVisibility(View.GONE);
            }
        });

        ConnectionSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the text, including setText("") from the clear button, the sort
                // menu or a filter result, starts a full reload from offset 0 with the current
                // query.
                if (StringChecker.isNotBlank(s.toString())) {
                    searchQuery = s.toString();
                } else {
                    searchQuery = "";
                }

                pageCount = 1;
                offset = 0;
                if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                    // Removes the cache entry keyed by the URL about to be requested; when
                    // offline, the entry is left in place.
                    AppController.getInstance().getRequestQueue().getCache().remove(getConnectionApiUrl());
                }
                mProgressBar.setVisibility(View.VISIBLE);
                originalArrayList.clear();
                contactArrayList.clear();
                cacheArrayList.clear();
                adapter.notifyDataSetChanged();
                LoadCachingData();
                if (s.length() > 0) {
                    clear_search.setVisibility(View.VISIBLE);

                } else {
                    clear_search.setVisibility(View.GONE);

                }
            }
        });

        clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the field fires the text watcher, which reloads the unsearched list;
                // the keyboard is then hidden using the focused view's window token.
                ConnectionSearch.setText("");
                ConnectionSearch.clearFocus();
                if (getActivity() != null) {
                    View view1 = getActivity().getCurrentFocus();
                    if (view1 != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                        }
                    }
                }
            }
        });

        mNetworkIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the retry view reloads only when a connection exists; otherwise it keeps
                // the retry view up and the spinner hidden.
                if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mNetworkIssue.setVisibility(View.GONE);
                    LoadCachingData();

                } else {
                    mProgressBar.setVisibility(View.GONE);
                    mNetworkIssue.setVisibility(View.VISIBLE);
                }
            }

        });
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FireBaseAnalyticsTracker(getActivity()).TrackAppUserLogs("scan_business_card_click", "user_snippet");
                Intent intent = new Intent(getActivity(), QRCodeAndScannerActivity.class);
                intent.putExtra("pos", 2);
                // Request code 1002 is matched in onActivityResult, which refreshes the list when
                // the scanner returns.
                startActivityForResult(intent, 1002);
            }
        });
        if (getActivity() != null) {
            // Restores saved filter ids before the chips are built, so the chip counts and the
            // badge reflect the filters from earlier sessions.
            contactFilterData = getActivity().getSharedPreferences("contact_filter", Context.MODE_PRIVATE);
            cityIds = contactFilterData.getString("city_ids", "");
            countryIds = contactFilterData.getString("country_ids", "");
            eventIds = contactFilterData.getString("event_ids", "");
            filter_data();
        }
        // The badge is shown when at least one of the three id lists is non-blank.
        if (!StringChecker.isNotBlank(cityIds) && !StringChecker.isNotBlank(countryIds) && !StringChecker.isNotBlank(eventIds)) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts from empty lists so each creation loads fresh data.
        contactArrayList.clear();
        originalArrayList.clear();
        cacheArrayList.clear();
        adapter.notifyDataSetChanged();
        filterList.clear();
        if (getArguments() != null) {
            boolean filter_selected = getArguments().getBoolean("apply_filter", false);
            // An "apply_filter" argument opens the screen in business-card mode. That mode drops
            // every location and event filter, rebuilds the chips and wipes all saved filter
            // preferences, so the saved filters do not return on the next launch.
            if (filter_selected) {
                businessCardFlag = "&contactType=bcard";
                eventIds = "";
                cityIds = "";
                countryIds = "";
                filter_data_list.clear();
                filter_adapter_view.notifyDataSetChanged();
                filter_data();
                adapter.setBusinessType(true);
                if (contactArrayList != null) {
                    SharedPreferences.Editor editor = contactFilterData.edit();
                    editor.clear();
                    editor.commit();
                }
            }

        }
        // First load; offset is still at its default of 0 unless a page was loaded earlier.
        pageCount = 1;
        LoadCachingData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A filter result leaves business-card mode and takes the new ids from the extras.
        // Clearing the search, rebuilding the chips and updating the badge happen before the
        // refresh, so the request uses the new ids.
        if (requestCode == RequestCode.FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK && intent.getExtras() != null) {
            businessCardFlag = "";
            if (adapter != null) {
                adapter.setBusinessType(false);
            }
            cityIds = intent.getExtras().getString("city_ids");
            countryIds = intent.getExtras().getString("country_ids");
            eventIds = intent.getExtras().getString("event_ids");
            ConnectionSearch.setText("");
            ConnectionSearch.clearFocus();
            filter_data_list.clear();
            filter_adapter_view.notifyDataSetChanged();
            filter_data();
            if (StringChecker.isNotBlank(cityIds) || StringChecker.isNotBlank(countryIds) || StringChecker.isNotBlank(eventIds)) {
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }
            mProgressBar.setVisibility(View.VISIBLE);
            onRefresh();
        } else if (requestCode == 1002 && (resultCode == Activity.RESULT_OK || resultCode == 1)) {
            onRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Appends four chips: Sort (always selected), Business Card (selected in business-card mode),
     * Event and Location. Callers other than onCreateView clear filter_data_list first, since this
     * method only appends and would otherwise duplicate the chips.
     */
    public void filter_data() {
        VisitorFilterListModel base = new VisitorFilterListModel();
        base.setSelected(true);
        base.setDisableFlag(false);
        base.setFilterText("Sort");
        base.setFilterType("single");
        filter_data_list.add(base);

        VisitorFilterListModel business = new VisitorFilterListModel();
        if (StringChecker.isNotBlank(businessCardFlag)) {
            business.setSelected(true);
        } else {
            business.setSelected(false);
        }

        business.setDisableFlag(false);
        business.setFilterText("Business Card");
        business.setFilterType("single");
        filter_data_list.add(business);

        VisitorFilterListModel event = new VisitorFilterListModel();
        event.setSelected(false);
        event.setDisableFlag(false);
        event.setFilterText("Event");
        event.setFilterType("multiple");
        if (StringChecker.isNotBlank(eventIds)) {
            // Chip count is the number of comma-separated ids; for example "5,9,11" gives "3".
            // String.split drops trailing empty strings, so "5,9," gives "2".
            event.setCount(eventIds.split(",").length + "");
        }
        filter_data_list.add(event);

        VisitorFilterListModel location = new VisitorFilterListModel();
        location.setSelected(false);
        location.setDisableFlag(false);
        location.setFilterText("Location");
        location.setFilterType("multiple");
        int cityCount = 0;
        if (StringChecker.isNotBlank(cityIds)) {
            cityCount = cityIds.split(",").length;
            location.setCount(cityIds.split(",").length + "");
        }
        if (StringChecker.isNotBlank(countryIds)) {
            // Location counts cities and countries together; for example cityIds "3,7" and
            // countryIds "12" give "3".
            if (cityCount > 0) {
                location.setCount((cityCount + countryIds.split(",").length) + "");
            } else {
                location.setCount(countryIds.split(",").length + "");
            }
        }
        filter_data_list.add(location);

        filter_adapter_view.notifyDataSetChanged();

    }

    /**
     * Stamps the start time and issues the request tagged "connection"; apiCallResult uses that
     * tag to route the response to UpdateConnectionData.
     */
    void LoadCachingData() {
        time1 = System.currentTimeMillis();
        String Url = getConnectionApiUrl();
        APIService.callJsonObjectRequest(getActivity(), Url, null, "connection", false, false, this);
    }

    /**
     * Builds the contacts query from the current field values, so callers must set offset,
     * sortValue, the filters and searchQuery before calling. The page size of 50 is fixed.
     */
    String getConnectionApiUrl() {
        User user = AppController.getInstance().getUser_2();
        // Business-card mode adds the published and contactType parameters and leaves out the
        // city, country and event filters.
        if (StringChecker.isNotBlank(businessCardFlag)) {
            return "https://api.events.example/index.php/v1/user/me?id=" +
                    user.getUser_id() +
                    "&include=contacts&offset=" + offset + "&max=50&published=-1,1&status=1,10&sortBy=" + sortValue + businessCardFlag + "&q=" + AppController.getInstance().getSpaceReplaced(searchQuery);
        } else {
            return "https://api.events.example/index.php/v1/user/me?id=" + user.getUser_id() + "&include=contacts&offset=" + offset + "&max=50&city=" + cityIds + "&country=" + countryIds + "&event=" + eventIds + "&status=1,10&sortBy=" + sortValue + "&q=" + AppController.getInstance().getSpaceReplaced(searchQuery);
        }
    }

    /**
     * At offset 0 the lists are emptied first, so a reload replaces the rows while a page load
     * appends. Required JSON keys use get*, so a missing key throws and stops parsing, though rows
     * already added stay. Optional keys fall back to defaults.
     */
    void UpdateConnectionData(String response, int SEARCH) {
        JSONArray array = null;
        try {
            if (offset == 0) {
                originalArrayList.clear();
                contactArrayList.clear();
            }
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONObject connectionArray = dataObject.getJSONObject("contacts");
            array = connectionArray.getJSONArray("data");
            // The paging flags are reset only when rows arrive. An empty page leaves onScroll
            // false and dataLoaded true, so scrolling stops requesting pages at the end of the
            // data.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {

                    JSONObject post = array.getJSONObject(i);
                    ContactListModel contact = new ContactListModel();
                    contact.setId(post.getString("id"));
                    contact.setName(post.getString("name"));
                    contact.setEvent(post.getString("event"));
                    contact.setTitle(post.getString("title"));
                    contact.setStatus(post.optString("status", "1"));
                    contact.setProfilePic(post.getString("profilePicture"));
                    contact.setConnectionId(post.getString("connectionId"));
                    JSONObject location = post.getJSONObject("location");
                    contact.setCityId(location.getString("cityId"));
                    contact.setCityName(location.getString("cityName"));
                    contact.setCountryId(location.getString("countryId"));
                    contact.setCountryName(location.getString("countryName"));
                    contact.setHasEmail(post.getBoolean("hasEmail"));
                    contact.setHasPhone(post.getBoolean("hasPhone"));
                    contact.setPublishedFlag(post.optString("published", "0"));
                    contact.setSource(post.optString("source", ""));
                    // The business-card image is set only when the row carries a "bcard" key.
                    if (post.has("bcard")) {
                        contact.setBusinesscardImg(post.getString("bcard"));
                    }
                    contact.setVisitor_gold_membership(post.optString("membership", ""));
                    if (SEARCH == 0) {
                        contactArrayList.add(contact);
                        originalArrayList.add(contact);
                    } else {
                        cacheArrayList.add(contact);
                    }
                }


                // For a non-zero SEARCH value, the rows collected in cacheArrayList replace both
                // lists instead of being appended.
                if (SEARCH != 0) {
                    contactArrayList.clear();
                    contactArrayList.addAll(cacheArrayList);
                    originalArrayList.clear();
                    originalArrayList.addAll(cacheArrayList);

                }

                onScroll = true;
                dataLoaded = false;
            }
            adapter.notifyDataSetChanged();
            // Spinners and the refresh indicator are hidden for every parsed response, even an
            // empty one.
            mSwipeRefreshlayout.setRefreshing(false);
            hProgressBar.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);


            /*---------------------------------show default view------------------------------------*/

            if (contactArrayList != null) {

                // With no rows, the empty-state view depends on the mode: the business-card
                // placeholder appears only when businessCardFlag is set.
                if (contactArrayList.size() == 0) {

                    if (StringChecker.isBlank(businessCardFlag)) {
                        defaultTxtView.setVisibility(View.VISIBLE);
                        defaultBusinessView.setVisibility(View.GONE);
                    } else {
                        defaultTxtView.setVisibility(View.GONE);
                        defaultBusinessView.setVisibility(View.VISIBLE);

                    }

                    if (cardtextview != null) {
                        cardtextview.setVisibility(View.GONE);
                        anchorView.setVisibility(View.GONE);
                    }

                } else {
                    defaultBusinessView.setVisibility(View.GONE);
                    defaultTxtView.setVisibility(View.GONE);

                }
            } else {
                defaultBusinessView.setVisibility(View.GONE);
                defaultTxtView.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // build the alphabetical section index from the first letter of each name
        if (this.contactArrayList != null) {
            mMapIndex = new LinkedHashMap<>();
            for (int x = 0; x < this.contactArrayList.size(); x++) {
                String cityName = this.contactArrayList.get(x).getName();
                if (cityName.length() > 1) {
                    if (cityName.length() > 1) {
                        String ch = cityName.substring(0, 1);
                        ch = ch.toUpperCase();
                        if (!mMapIndex.containsKey(ch)) {
                            mMapIndex.put(ch, x);
                        }
                    }
                }
            }

            Set<String> sectionLetters = mMapIndex.keySet();
            // create a list from the set to sort
            mSectionList = new ArrayList<>(sectionLetters);
            // Keys are sorted for the index, while each letter's position is still the first
            // matching row in the server's order.
            Collections.sort(mSectionList);

            String[] mSectionLetters = new String[mSectionList.size()];
            mSectionList.toArray(mSectionLetters);
            adapter.setIndex(mSectionList, mMapIndex);
        }
        // time1 and time2 bracket the request and the rebuild of the list.
        time2 = System.currentTimeMillis();
        adapter.notifyDataSetChanged();
    }

    /**
     * Page-numbered request built from pageCount and the user's encode key, with 50 results per
     * page.
     */
    String getApiUrl() {
        User user = AppController.getInstance().getUser_2();
        return "https://api.events.example/index.php/v2/get?type=user&id=" + user.getUser_id() + "&keyuser=YOUR_KEY_USER&connect=friends&ctoken=" + user.getEncodeKey() + "&max_result=50&page=" + pageCount;
    }

    /**
     * Formats a timestamp for display. If it falls on the current calendar day, it returns hours
     * and minutes as "hh:mm" on a 12-hour clock with no AM/PM. Otherwise it returns the day number
     * followed by the month name in the default locale. If parsing fails, date keeps the current
     * time.
     */
    private String getDateorTime(String created_date) {
        String finalTime;
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyy-MM-dd hh:mm:ss");
        Date date = new Date();
        try {
            date = dateFormatter.parse(created_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = dateFormat.format(date);

        Date now = new Date();

        SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");
        String todayString = todayFormat.format(now);

        // Both sides are formatted as "yyyy-MM-dd", so equal strings mean the same calendar day.
        if (todayString == dateString || todayString.equals(dateString)) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
            finalTime = timeFormat.format(date);
        } else {
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
            int month = Integer.parseInt(monthFormat.format(date));
            DateFormatSymbols formatSymbols = new DateFormatSymbols();
            String[] months = formatSymbols.getMonths();
            // "MM" yields 1 to 12 while getMonths is zero-based, hence the minus one.
            String monthName = months[month - 1];
            SimpleDateFormat dateF = new SimpleDateFormat("dd");
            final String day = dateF.format(date);
            finalTime = day + " " + monthName;
        }
        return finalTime;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only when the host activity implements it, and it is cleared on
        // detach.
        if (context instanceof ConnectionFragmentListener) {
            mListener = (ConnectionFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface ConnectionFragmentListener {
        void onConnectionFragmentResult(Bundle bundle);
    }

    /**
     * Builds a chat model from the swiped row and passes it to the adapter. The row is looked up
     * through getAdapterPosition, not the position argument.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof ConnectionRecyclerAdapter.ConnectionModel) {
            Connection_Model model = new Connection_Model();
            model.setCity(contactArrayList.get(viewHolder.getAdapterPosition()).getCityName());
            model.setCountry(contactArrayList.get(viewHolder.getAdapterPosition()).getCountryName());
            model.setImg_url(contactArrayList.get(viewHolder.getAdapterPosition()).getProfilePic());
            model.setConnectionId(contactArrayList.get(viewHolder.getAdapterPosition()).getConnectionId());
            model.setTitle(contactArrayList.get(viewHolder.getAdapterPosition()).getTitle());
            model.setName(contactArrayList.get(viewHolder.getAdapterPosition()).getName());
            model.setMtype("con");
            adapter.callChat(model);
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging and clears all three lists before reloading. The search query is kept, so
        // a refresh repeats the current search.
        pageCount = 1;
        offset = 0;
        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
            AppController.getInstance().getRequestQueue().getCache().remove(getConnectionApiUrl());
        }
        originalArrayList.clear();
        contactArrayList.clear();
        cacheArrayList.clear();
        adapter.notifyDataSetChanged();
        LoadCachingData();
    }

    @Override
    public void apiCallResult(String callStatus, String type, String response) {
        // Only successful responses tagged "connection" are handled; any other status or tag is
        // ignored here.
        if (callStatus.equals("success")) {
            switch (type) {
                case "connection":
                    UpdateConnectionData(response, 0);
                    break;
            }
        }
    }

    /**
     * Case-insensitive substring match on names over originalArrayList, which replaces the visible
     * rows. An empty text matches every row.
     */
    void filterList(String text) {
        ArrayList<ContactListModel> filterdNames = new ArrayList<>();
        for (ContactListModel s : originalArrayList) {
            //if the existing elements contains the search input
            if (s.getName().toLowerCase().contains(text.toLowerCase())) {
                //adding the element to filtered list
                filterdNames.add(s);
            }
        }
        contactArrayList.clear();
        contactArrayList.addAll(filterdNames);
        adapter.notifyDataSetChanged();
    }


    public void scrollTop() {
        if (recyclerView != null)
            recyclerView.scrollToPosition(0);
    }

    public void errorResolve(String message) {
        // A timeout repeats the same request at once when attached; any other message shows the
        // retry view, and a null message does nothing.
        if (message != null)
            switch (message) {
                case "NETWORK_ISSUE":
                    showNetworkError();
                    break;
                case "TIME_OUT_ISSUE":
                    if (getActivity() != null) {
                        LoadCachingData();
                    }
                    break;
                default:
                    showNetworkError();
                    break;
            }
    }

    /**
     * Shows the retry view only when no rows are displayed, and hides the spinners and empty-state
     * views so they do not overlap it.
     */
    private void showNetworkError() {
        if (contactArrayList != null) {
            if (contactArrayList.size() == 0 && mNetworkIssue.getVisibility() == View.GONE) {
                mNetworkIssue.setVisibility(View.VISIBLE);
            }
        } else {
            if (mNetworkIssue.getVisibility() == View.GONE) {
                mNetworkIssue.setVisibility(View.VISIBLE);
            }
        }
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mSwipeRefreshlayout.isRefreshing()) {
            mSwipeRefreshlayout.setRefreshing(false);
        }
        if (defaultTxtView.getVisibility() == View.VISIBLE) {
            defaultTxtView.setVisibility(View.GONE);
        }
        if (defaultBusinessView.getVisibility() == View.VISIBLE) {
            defaultBusinessView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds four tabs with positions "0" to "3", only the first selected; filterList is not cleared
     * here, so repeated calls add duplicates.
     */
    void FilterData() {
        String[] FilterList = {"Location", "Event", "Type", "SortBy"};
        for (int i = 0; i < 4; i++) {
            FilterTypeListModel model = new FilterTypeListModel();
            if (i == 0) {
                model.setSelected(true);
            } else {
                model.setSelected(false);
            }
            model.setFilterPosition(String.valueOf(i));
            model.setFilterName(FilterList[i]);
            filterList.add(model);
        }
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * Single selection: the tab at pos is selected and every other tab cleared; a pos outside the
     * list clears all tabs.
     */
    public void ChangeFilter(int pos) {
        for (int i = 0; i < filterList.size(); i++) {
            if (pos == i) {
                filterList.get(i).setSelected(true);
            } else {
                filterList.get(i).setSelected(false);
            }
        }
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * Turning business-card mode on does the same reset as the "apply_filter" argument and also
     * hides the badge. Turning it off only clears the flag and leaves the ids as they are. Either
     * way, the list then refreshes.
     */
    public void AddBusinessFilter(boolean isSelected) {
        if (isSelected) {
            businessCardFlag = "&contactType=bcard";
            eventIds = "";
            cityIds = "";
            countryIds = "";
            filter_data_list.clear();
            filter_adapter_view.notifyDataSetChanged();
            filter_data();
            adapter.setBusinessType(true);
            if (contactArrayList != null) {
                SharedPreferences.Editor editor = contactFilterData.edit();
                editor.clear();
                editor.commit();
            }
            badgeView.setVisibility(View.GONE);

        } else {
            adapter.setBusinessType(false);
            businessCardFlag = "";
        }
        onRefresh();
    }

    public void onPopupWindowMenu(View v) {
        if (getActivity() == null) {
            return;
        }
        // Clearing the search fires the text watcher's reload before a sort is chosen.
        ConnectionSearch.setText("");
        ConnectionSearch.clearFocus();
        PopupMenu popup = new PopupMenu(getActivity(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.exhibition_sort_popup, popup.getMenu());
        // The menu resource must have at least three items, because they are retitled by index.
        popup.getMenu().getItem(0).setTitle("Name");
        popup.getMenu().getItem(1).setTitle("Connected Date");
        popup.getMenu().getItem(2).setTitle("User Activity");
        if (sortByName) {
            popup.getMenu().getItem(0).setChecked(sortByName);
        }
        if (sortByActivity) {
            popup.getMenu().getItem(2).setChecked(sortByActivity);
        }
        if (sortByDate) {
            popup.getMenu().getItem(1).setChecked(sortByDate);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Items are matched by title, so these cases must keep the titles set above. Each
                // case sets sortValue before onRefresh, because the URL is read from it.
                switch (item.getTitle().toString()) {
                    case "Name":
                        adapter.setViewType(1);
                        sortValue = "name_asc";
                        mProgressBar.setVisibility(View.VISIBLE);
                        onRefresh();
                        cardtextview.setText("");
                        sortByName = true;
                        sortByDate = false;
                        sortByActivity = false;
                        break;
                    case "Connected Date":
                        adapter.setViewType(1);
                        sortValue = "connectionId";
                        anchorView.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        onRefresh();
                        sortByName = false;
                        sortByDate = true;
                        sortByActivity = false;
                        break;
                    case "User Activity":
                        adapter.setViewType(1);
                        sortValue = "activity";
                        mProgressBar.setVisibility(View.VISIBLE);
                        onRefresh();
                        anchorView.setVisibility(View.GONE);
                        sortByName = false;
                        sortByDate = false;
                        sortByActivity = true;
                        break;
                }
                return false;
            }
        });
        popup.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen view each time the fragment resumes.
        new FireBaseAnalyticsTracker(getActivity()).TrackFireBaseScreenName("my_connection", "user_activity");
    }
}
