/*
 * Runs the people screen: a horizontal strip of active users, a vertical list of recommended
 * users, and counters for pending requests and connections. APIService requests carry a string
 * tag, and apiCallResult routes each response by that tag to a parser that fills the lists handed
 * to RecommendListAdapter. View-model observers registered in onActivityCreated also fill those
 * lists. Actions that need a signed-in user store a pending-action bundle and show a login dialog,
 * and onStart replays that action once a user id is present. Connect actions remove a row but
 * remember it so UndoMethod can put it back, and a Handler receives messages from adapters and
 * server calls.
 */
package com.valvinia.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.ActiveUserAdapter;
import com.valvinia.adapter.MessageRecyclerViewAdapter;
import com.valvinia.adapter.RecommendListAdapter;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.gold_membership.GoldDialogFragment;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.Connection_Model;
import com.valvinia.model.ContactsDetails;
import com.valvinia.model.OpportunityModel;
import com.valvinia.model.ResOpportunityListModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.user.activity.ImportEMailsActivity;
import com.valvinia.user.activity.OpportunityActivity;
import com.valvinia.user.activity.SearchUserFilterActivity;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.user.activity.UserSearchActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.PassServerHitAction;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.custom_view.NonSwipeableViewPager;
import com.valvinia.utils.network.ConnectionProvider;
import com.valvinia.viewmodel.PeopleViewModel;
import com.valvinia.viewmodel.UserProfileViewModel;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.app.Activity.RESULT_OK;

/**
 * Its APIService calls pass this as the callback, so their responses arrive in apiCallResult, and
 * the clickable views below report to onClick.
 */
public class PeopleFragment extends Fragment implements View.OnClickListener,APIServiceCallback {

    TabLayout tabLayout;
    ImageView searchIconButton;
    public LinearLayout contactButton,connectionButton,opportunityButton;
    NonSwipeableViewPager viewPager;
    TextView exploreButton;
    RecyclerView recyclerView,connectRecyclerView;
    LinearLayoutManager linearLayoutManager, connectlinearManager, linearlayoutmanager;
    SharedPreferences action_preferences;
    /**
     * Page number sent as &page= by getConnectApiUrl; onActivityCreated resets it to 1.
     */
    int pageCount=1;
    MessageRecyclerViewAdapter adapter;
    RecommendListAdapter connectAdapter;
    PeopleViewModel peopleViewModel;
    TextView defaultText,connect_count,viewAllRequest,requestTextView,connectionTextView;
    ShimmerFrameLayout shimmer_people_layout;

    View view;
    LinearLayout requestView;
    NestedScrollView nestedScrollView;

    ProgressBar mProgressBar;
    TextView default_txt;
    UserProfileViewModel userViewModel;

    /**
     * Row removed by the last connect action; with deletedIndex and deletedFromNewList it tells
     * UndoMethod which list to reinsert into and at which position.
     */
    VisitorListModel deletedItem;
    /**
     * recommendedArrayList is refilled from the view model's search result and
     * ConnectionModelArrayList is appended to by UpdateConnectData; both go to connectAdapter.
     * activeUserArrayList backs the horizontal strip.
     */
    private ArrayList<VisitorListModel> recommendedArrayList,ConnectionModelArrayList,activeUserArrayList;
    ArrayList<Connection_Model> arrayList;
    ArrayList<OpportunityModel> opp_list;
    ArrayList<ContactsDetails> arr;
    ActiveUserAdapter activeUserAdapter;
    int deletedIndex;
    boolean deletedFromNewList;
    Set<String> connectUser;
    View mNetworkIssue;
    /**
     * Holds the action a guest started, under key action_pending (and position or visitor_id where
     * needed); onStart replays it after login and then clears it.
     */
    Bundle bundleActionPending;

    FireBaseAnalyticsTracker fTracker;
    /**
     * Id of the last connected visitor; removeVisitor sends it to the server and resets it to
     * empty.
     */
    String visitor_Id="",SCREEN_NAME="People";
    User user;

    CardView requestCardButton,connectionCardButton,opportunityCardButton;

    /**
     * Attaches the caller's bundle as the fragment arguments, so they are kept when the system
     * recreates the fragment.
     */
    public static PeopleFragment newInstance(Bundle args){
        PeopleFragment fragment = new PeopleFragment();
        fragment.setArguments(args);
        return  fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracker is created before the view exists; the click handlers still null-check it
        // before logging.
        fTracker = new FireBaseAnalyticsTracker(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a view was inflated earlier and a container is given, it is detached from its old
        // parent and returned. The one-time setup below is then skipped, and the same view is
        // never left attached to two parents.
        if (view != null && container != null) {
            container.removeView(view);
            return view;
        }
        view = inflater.inflate(R.layout.fragment_people, container, false);
        tabLayout = view.findViewById(R.id.tablayout);
        connect_count = view.findViewById(R.id.connect_count);
        viewPager=view.findViewById(R.id.viewpager);
        contactButton=view.findViewById(R.id.contact_button);
        connectionButton=view.findViewById(R.id.connection_button);
        opportunityButton=view.findViewById(R.id.opportunity_button);
        viewAllRequest = view.findViewById(R.id.view_request);
        requestView = view.findViewById(R.id.request_view);
        recyclerView =  view.findViewById(R.id.recycle_request_view);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        connectRecyclerView = view.findViewById(R.id.recycle_connect_view);
        requestTextView = view.findViewById(R.id.request_text_view);
        connectionTextView = view.findViewById(R.id.connection_text_view);
        defaultText = view.findViewById(R.id.default_text);
        exploreButton=view.findViewById(R.id.explore_button);
        shimmer_people_layout = view.findViewById(R.id.shimmer_people_layout);
        searchIconButton=view.findViewById(R.id.search_icon_button);

        requestCardButton=view.findViewById(R.id.request_card_view);
        connectionCardButton=view.findViewById(R.id.connection_card_view);
        opportunityCardButton=view.findViewById(R.id.opportunity_card_view);
        // Fill-viewport stretches the scroll child to at least the view height, so a short list
        // still has its bottom level with the view. The bottom check in the scroll listener below
        // then sees a difference of zero.
        nestedScrollView.setFillViewport(true);

        requestCardButton.setOnClickListener(this);
        connectionCardButton.setOnClickListener(this);
        opportunityCardButton.setOnClickListener(this);
        viewAllRequest.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        connectionButton.setOnClickListener(this);
        opportunityButton.setOnClickListener(this);
        exploreButton.setOnClickListener(this);
        searchIconButton.setOnClickListener(this);


        arr = new ArrayList<>();
        linearLayoutManager=new LinearLayoutManager(getActivity());
        // The request strip scrolls sideways; its adapter is installed later by the active-user
        // observer.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        arrayList=new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
       // The handler given here is the one whose 10 and 12 cases remove rows from arrayList by
       // position.
       adapter= new MessageRecyclerViewAdapter(getActivity(),arrayList,2,handler);
        opp_list = new ArrayList<>();

        mProgressBar = view.findViewById(R.id.progress_bar);

        default_txt = view.findViewById(R.id.default_txt);
        mNetworkIssue = view.findViewById(R.id.con_problem);

        ConnectionModelArrayList = new ArrayList<>();
        recommendedArrayList = new ArrayList<>();
        activeUserArrayList = new ArrayList<>();
        connectlinearManager = new LinearLayoutManager(getActivity());

        user = AppController.getInstance().getUser_2();
        // Must be assigned before getConnectApiUrl runs, because that method reads the industry id
        // from these preferences.
        mDefaultPrefs = AppController.getInstance().getSharedPreferences("defualt preferece",Context.MODE_PRIVATE);

        // The adapter receives the recommended, opportunity and connection lists that the
        // observers and parsers below fill, and then notify it about.
        connectAdapter = new RecommendListAdapter(getActivity(), recommendedArrayList, false,handler,opp_list,ConnectionModelArrayList);

        connectRecyclerView.setLayoutManager(connectlinearManager);
        connectRecyclerView.setAdapter(connectAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        connectRecyclerView.setHasFixedSize(true);

        // The shimmer starts at once; observers, parsers and the error path hide it when data or a
        // failure arrives.
        show_shimmer();

        // Retry on the network panel works only when online. The lambda reads peopleViewModel when
        // clicked, after it has been assigned at the end of this method.
        mNetworkIssue.setOnClickListener(view -> {
            if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                mNetworkIssue.setVisibility(View.GONE);
                show_shimmer();
                peopleViewModel.getMatchOfDayUser().observe(getViewLifecycleOwner(), model -> {
                    if (connectAdapter != null) {
                        connectAdapter.setMatchedOfDayUser(model);
                    }
                });
                // Signed-in users reload the first search page through the direct request; guests
                // ask the view model for results instead.
                if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                    LoadCachingRecommendedData(true);
                } else {
                    peopleViewModel.LoadUserConnectActions(true, "search");
                }
                PendingCountApi();
            } else {
                mNetworkIssue.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                hide_shimmer();
            }


        });

        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Distance between the bottom of the last child and the bottom of the visible
                // area. Example: child bottom 2000, view height 800 and scrollY 1200 give 0,
                // meaning the end is reached.
                int diff = (nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
                //if diff is zero, then the bottom has been reached
                if (diff == 0  && (StringChecker.isBlank(AppController.getInstance().getUser_2().getUser_id())) && isAdded() && !(isDetached())
                        && getChildFragmentManager().findFragmentByTag("login_dialog_fragment") == null) {
                    // Guests who reach the end get a non-cancelable login dialog; the tag lookup
                    // in the condition prevents a second copy on repeated scroll events.
                    BottomDialog_screenfrag bottomDialog_screenfrag = BottomDialog_screenfrag.newInstance("Interact with your connections");
                    bottomDialog_screenfrag.show(getChildFragmentManager(), "login_dialog_fragment");
                    bottomDialog_screenfrag.setCancelable(false);
                }
                // dataload blocks new page requests while one is pending; the getUserSearchResult
                // observer resets it. With 0 rows loaded, the full shimmer is shown; with 20 rows,
                // only the progress bar is shown.
                if (diff==0 && !dataload){
                   offset=recommendedArrayList.size();
                   dataload=true;
                    if (offset==0){
                        show_shimmer();
                    }else {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                   // The next page comes back through getUserSearchResult, observed in
                   // onActivityCreated.
                   peopleViewModel.LoadPagingGuestRecommendedUserList();
                }
            }
        });
        // UpdateOpportunityData reads these preferences, keyed by event id, to restore the user's
        // action on each event.
        action_preferences =getActivity().getSharedPreferences("user_event_detail",Context.MODE_PRIVATE);

        // Scoping to the activity keeps the view models, and their LiveData, across recreation of
        // this fragment's view and shares them with other fragments of the same activity.
        peopleViewModel = new ViewModelProvider(requireActivity()).get(PeopleViewModel.class);
        userViewModel = new ViewModelProvider(requireActivity()).get(UserProfileViewModel.class);

        return view;
    }

    /**
     * offset is the recommended-list size when a page was last requested; dataload marks a page
     * request as in flight.
     */
    int offset=0;
    boolean dataload=false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Every list is emptied and pageCount reset before loading, so a recreated activity starts
        // again from page 1 instead of adding to stale rows.
        if(this.arrayList!=null){
            this.arrayList.clear();
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        }
        PendingCountApi();

        activeUserArrayList.clear();
        ConnectionModelArrayList.clear();
        recommendedArrayList.clear();
        connectAdapter.notifyDataSetChanged();
        pageCount=1;

        // Guests get no direct search request here; their list comes from the view model paging
        // started on scroll.
        if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())){
            LoadCachingRecommendedData(true);
        }
        // loadvisitordata skips the request for guests.
        loadvisitordata();

        // The view model's loading flag drives the progress bar directly.
        peopleViewModel.getLoadingFlag().observe(getViewLifecycleOwner(),aBoolean -> {
            if (aBoolean){
                mProgressBar.setVisibility(View.VISIBLE);
            }else  {
                mProgressBar.setVisibility(View.GONE);
            }
        });

        // The lambda parameter shadows the field, hence this.; the field's contents are replaced
        // rather than appended, so each emission holds the full list.
        peopleViewModel.getUserSearchResult().observe(getViewLifecycleOwner(),recommendedArrayList -> {

            Log.d("check_callback","--observe ");

            this.recommendedArrayList.clear();
            this.recommendedArrayList.addAll(recommendedArrayList);
            connectAdapter.notifyDataSetChanged();
            // Clearing dataload lets the next scroll to the bottom request another page.
            dataload=false;

            mProgressBar.setVisibility(View.GONE);

            hide_shimmer();
        });

        // The match-of-day flag needs a user id, so guests register no observer for it.
        User currentUser=AppController.getInstance().getUser_2();
        if (currentUser!=null && currentUser.getUser_id()!=null){
            userViewModel.getMatchOfDayFlag(currentUser.getUser_id()).observe(getViewLifecycleOwner(), aBoolean -> connectAdapter.setMailFlag(aBoolean));

        }

        // Each emission builds a fresh list and adapter for the strip, and hides the whole request
        // section when the list is empty.
        peopleViewModel.getActiveUserResult().observe(getViewLifecycleOwner(),activeUsers -> {
            Log.d("check_callback","--observe ");
            activeUserArrayList = new ArrayList<>();
            activeUserArrayList.addAll(activeUsers);
            activeUserAdapter = new ActiveUserAdapter(getActivity(),activeUserArrayList,null);
            recyclerView.setAdapter(activeUserAdapter);
            if(activeUserArrayList.isEmpty()) {
                requestView.setVisibility(View.GONE);
            }else{
                requestView.setVisibility(View.VISIBLE);
            }
            hide_shimmer();
        });

        // The error panel appears only while the recommended list is empty; rows already shown
        // stay visible without it.
        peopleViewModel.getNetworkIssue().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean && recommendedArrayList.isEmpty()) {
                showNetworkError();
            } else {
                mNetworkIssue.setVisibility(View.GONE);
            }
        });

        // Registered after connectAdapter exists, but the null check keeps the callback harmless
        // if it fires on a state without an adapter.
        peopleViewModel.getMatchOfDayUser().observe(getViewLifecycleOwner(), model -> {
            if (connectAdapter != null) {
                connectAdapter.setMatchedOfDayUser(model);
            }
        });

    }

    @Override
    public void onClick(View v) {
       // Most cases check for a non-blank user id. A guest instead gets the login dialog, plus a
       // stored action name that onStart turns back into the same click after login.
       switch (v.getId()){
           case R.id.opportunity_card_view:
                if (getActivity()!=null) {
                    if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                        if (fTracker != null) {
                            fTracker.TrackAppUserLogs("opportunity", "user_listing_button");
                        }
                        Intent intent = new Intent(getActivity(), OpportunityActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.ten_times_anim_theme_back_in,R.anim.ten_times_anim_theme_back_out);

                    } else {
                        // The stored action is replayed by onStart as
                        // opportunityCardButton.callOnClick().
                        bundleActionPending = new Bundle();
                        bundleActionPending.putString("action_pending", "opportunity_view");
                        BottomDialog_screenfrag bottomDialog_screenfrag = BottomDialog_screenfrag.newInstance("Interact with your connections");
                        bottomDialog_screenfrag.show(getChildFragmentManager(), "login_dialog_fragment");
                        bottomDialog_screenfrag.setCancelable(false);
                    }
                }
                break;
           case R.id.request_card_view:
                if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("pending_connect_request", "user_listing_view_all");
                    }
                    // Started from the activity with request code 312; onActivityResult treats 312
                    // with RESULT_OK as the pending requests having been dealt with.
                    Intent intent = new Intent(getActivity(), FragmentHandleActivity.class);
                    intent.putExtra("type", "pending_request");

                    if(getActivity()!=null) {
                        getActivity().startActivityForResult(intent, 312);
                        getActivity().overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    }

                } else {
                    bundleActionPending = new Bundle();
                    bundleActionPending.putString("action_pending", "request_view");
                    BottomDialog_screenfrag bottomDialog_screenfrag = BottomDialog_screenfrag.newInstance("Interact with your connections");
                    bottomDialog_screenfrag.show(getChildFragmentManager(), "login_dialog_fragment");
                    bottomDialog_screenfrag.setCancelable(false);
                }
                break;

            case R.id.connection_card_view:
                if (getActivity()!=null) {
                    if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                        if (fTracker != null) {
                            fTracker.TrackAppUserLogs("my_connection", "user_listing_button");
                        }
                        Intent intent = new Intent(getActivity(), UserSearchActivity.class);
                        // countryId stays empty until updateCountryData has stored a country id.
                        intent.putExtra("country_code", countryId);
                        // The screen_name extra marks this as the connections list; the explore
                        // button opens the same activity with only the country code.
                        intent.putExtra("screen_name", "connections");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    } else {
                        bundleActionPending = new Bundle();
                        bundleActionPending.putString("action_pending", "connection_view");
                        BottomDialog_screenfrag bottomDialog_screenfrag = BottomDialog_screenfrag.newInstance("Interact with your connections");
                        bottomDialog_screenfrag.show(getChildFragmentManager(), "login_dialog_fragment");
                        bottomDialog_screenfrag.setCancelable(false);
                    }
                }
                break;


            case R.id.contact_button:
                if(getActivity()!=null) {
                    if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                        if (fTracker != null) {
                            fTracker.TrackAppUserLogs("import_contact", "user_listing_button");
                        }
                        Intent intent = new Intent(getActivity(), ImportEMailsActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    } else {
                        bundleActionPending = new Bundle();
                        bundleActionPending.putString("action_pending", "contact_view");
                        BottomDialog_screenfrag bottomDialog_screenfrag = BottomDialog_screenfrag.newInstance("Interact with your connections");
                        bottomDialog_screenfrag.show(getChildFragmentManager(), "login_dialog_fragment");
                        bottomDialog_screenfrag.setCancelable(false);
                    }
                }
                break;

            case R.id.explore_button:
                if (getActivity()!=null) {
                    if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                        if (fTracker != null) {
                            fTracker.TrackAppUserLogs("opportunity", "user_listing_button");
                        }
                        Intent intent = new Intent(getActivity(), UserSearchActivity.class);
                        intent.putExtra("country_code", countryId);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    } else {
                        bundleActionPending = new Bundle();
                        bundleActionPending.putString("action_pending", "opportunity_view");
                        BottomDialog_screenfrag bottomDialog_screenfrag = BottomDialog_screenfrag.newInstance("Interact with your connections");
                        bottomDialog_screenfrag.show(getChildFragmentManager(), "login_dialog_fragment");
                        bottomDialog_screenfrag.setCancelable(false);
                    }
                }
                break;

            case R.id.search_icon_button:
                // Search opens without any login check.
                Intent intent = new Intent(getActivity(), SearchUserFilterActivity.class);
                if(getActivity()!=null) {
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                }
                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The pending count is refreshed after every returned result, whatever the code.
        PendingCountApi();

        // After the requests screen returns OK, the strip is hidden in favour of the default text
        // and the local request rows are dropped.
        if((requestCode == 312 || requestCode==6868) && resultCode==RESULT_OK){
            requestView.setVisibility(View.GONE);
            defaultText.setVisibility(View.VISIBLE);
            int savedPageCount = pageCount;
            pageCount=1;
            pageCount=savedPageCount;
            if(this.arrayList!=null){
                this.arrayList.clear();
            }
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }else if(requestCode==RequestCode.VISITOR_PROFILE_REQUEST_CODE && resultCode==RESULT_OK){
            // The profile screen reports which visitor was acted on, and that visitor's row is
            // taken out of the recommended list.
            if(data.getExtras()!=null && data.getExtras().getString("visitorId")!=null) {
                RemoveData(data.getExtras().getString("visitorId"));
            }
        }

    }

    /**
     * Sends a connect for the recommended row at position through ActionToServerAuthCall. Its
     * outcome comes back as a message on handler. The row is removed locally at once.
     */
    public void connectActionMethod(int position){
        if (ConnectionProvider.isConnectingToInternet(getActivity())){
            if (fTracker!=null) fTracker.TrackConnectLogs("connect","user_listing");
            Bundle bundle = new Bundle();
            bundle.putString("connection_id",recommendedArrayList.get(position).getVisitorId());
            bundle.putString("event_id",recommendedArrayList.get(position).getEventId());
            new ActionToServerAuthCall(getActivity(),handler,bundle).saveDataToAuth("connect","connect");

            // The removed row, its index and the list it came from are recorded so UndoMethod can
            // restore it.
            deletedItem= recommendedArrayList.get(position);
            visitor_Id = deletedItem.getVisitorId();
            deletedIndex = position;
            deletedFromNewList = false;
            // The row is removed from both the backing list and the adapter so the adapter
            // positions stay aligned with the list.
            recommendedArrayList.remove(position);
            connectAdapter.removeItem(position);
        }else{
            // Offline, nothing is sent or removed; the host shows its network snackbar if it is
            // the main page activity.
            if (getActivity()!=null && getActivity() instanceof TenTimesMainPage){
                ((TenTimesMainPage)getActivity()).NetworkIssueSnackbar();
            }
        }
    }

    /**
     * Same flow as connectActionMethod, but for a row of ConnectionModelArrayList, flagged so an
     * undo goes back into that list.
     */
    public void connect_new_list_method(int position){
        if (ConnectionProvider.isConnectingToInternet(getActivity())){
            if (fTracker!=null) fTracker.TrackConnectLogs("connect","user_listing");
            Bundle bundle = new Bundle();
            bundle.putString("connection_id",ConnectionModelArrayList.get(position).getVisitorId());
            bundle.putString("event_id",ConnectionModelArrayList.get(position).getEventId());
            new ActionToServerAuthCall(getActivity(),handler,bundle).saveDataToAuth("connect","connect");

            deletedItem= ConnectionModelArrayList.get(position);
            visitor_Id = deletedItem.getVisitorId();
            deletedIndex = position;
            deletedFromNewList = true;
            ConnectionModelArrayList.remove(position);
            connectAdapter.removeItem(position);
        }else{
            if (getActivity()!=null && getActivity() instanceof TenTimesMainPage){
                ((TenTimesMainPage)getActivity()).NetworkIssueSnackbar();
            }
        }
    }


    /**
     * Position 0 undoes the last connect and position 1 reports the removed visitor to the server;
     * any other value does nothing.
     */
    public void SkipAction(int position){
        switch (position){
            case 0:
                UndoMethod();
                break;
            case 1:
                removeVisitor();
                break;
        }
    }

    /**
     * time1 is paired with time2, set when UpdateConnectData finishes. The response is tagged
     * user_search, so apiCallResult hands it to UpdateConnectData, or to errorResolve on error.
     */
    void LoadCachingRecommendedData(boolean update){
        time1 = System.currentTimeMillis();
        String url = getConnectApiUrl();
        APIService.callJsonObjectRequest(getActivity(),url,null,"user_search",false,false,this);
    }

    SharedPreferences mDefaultPrefs;
    /**
     * Builds the search URL for the current pageCount with at most 20 results. User id and token
     * are added only when the user has an id; for example, a guest on page 1 gets type=user, the
     * industry id, &page=1 and &max_result=20.
     */
    String getConnectApiUrl() {
        String url;
        String user_id;
        String ctoken;
        User currentUser=AppController.getInstance().getUser_2();

        if(currentUser!=null && currentUser.getUser_id()!=null){
            user_id=currentUser.getUser_id();
            ctoken=currentUser.getEncodeKey();
            url="https://api.eventora.example/index.php/search?type=user" +"&user_id=" + user_id +"&ctoken=" + ctoken + "&industry=" + (mDefaultPrefs.getString("industry id ","")) + "&page=" + pageCount + "&max_result=20";
        }else{
            url="https://api.eventora.example/index.php/search?type=user" + "&industry=" + (mDefaultPrefs.getString("industry id ","")) + "&page=" + pageCount + "&max_result=20";
        }
        return url;
    }

    /**
     * Timestamps taken around a search request and its parsing.
     */
    long time1,time2;
    /**
     * Set by the parsers after data arrives.
     */
    boolean dataLoaded,onScroll;

    /**
     * Parses a JSON array of users into VisitorListModel rows appended to
     * ConnectionModelArrayList, then refreshes the adapter and hides the shimmer.
     */
    void UpdateConnectData(String body){
        try {
            JSONArray userArray = new JSONArray(body);

            try {
                if (userArray.length() != 0) {
                    Log.d("people_tag","inside start " + userArray.length());
                    for (int i = 0; i < userArray.length(); i++) {
                        VisitorListModel visitor = new VisitorListModel();
                        JSONObject userObject = userArray.getJSONObject(i);

                        visitor.setEventName(userObject.getString("event_name"));
                        visitor.setEventId(userObject.getString("event_id"));
                        // The title joins designation and company when both are present, for
                        // example "Manager" and "Acme" give "Manager at Acme". Otherwise it falls
                        // back to the company alone or the designation alone, and stays unset when
                        // both are blank.
                        if (StringChecker.isNotBlank(userObject.getString("userCompany")) && StringChecker.isNotBlank(userObject.getString("designation"))) {
                            visitor.setVisitorTitle(userObject.getString("designation") + " at " + userObject.getString("userCompany"));
                        } else if (StringChecker.isNotBlank(userObject.getString("userCompany"))) {
                            visitor.setVisitorTitle(userObject.getString("userCompany"));
                        } else if (StringChecker.isNotBlank(userObject.optString("designation"))) {
                            visitor.setVisitorTitle(userObject.getString("designation"));
                        }

                        // getString throws JSONException on a missing key, which ends the loop;
                        // rows added before that point stay in the list.
                        visitor.setVisitorName(userObject.getString("user_name"));
                        visitor.setVisitorCity(userObject.getString("city_name"));
                        visitor.setVisitorId(userObject.getString("user_id"));
                        visitor.setVisitorCountry(userObject.getString("country_name"));
                        visitor.setVisitorPic(userObject.getString("profilePicture"));
                        visitor.setEventVenue(userObject.getString("venue_name"));
                        visitor.setVisitorConnectCount(userObject.getString("connection_count"));
                        visitor.setVisitorEventCount(userObject.getString("event_count"));
                        visitor.setEventStartDate(userObject.getString("startDate"));
                        visitor.setEventEndDate(userObject.getString("endDate"));
                        visitor.setEventCountry(userObject.getString("event_country"));
                        visitor.setEventCity(userObject.getString("event_city"));


                        visitor.setVisitorActionStatus(userObject.getString("userAction"));
                        visitor.setVisitorGoldMembership(userObject.optString("membership",""));
                        // Rows are appended, not replaced, so a repeated response adds its users
                        // again.
                        ConnectionModelArrayList.add(visitor);
                        Log.d("people_tag","inside set " + visitor.getEventName());
                    }
                    onScroll=true;
                    dataLoaded=false;
                }

                // The adapter is refreshed even for an empty array.
                if(connectAdapter!=null) {
                    connectAdapter.refreshData(ConnectionModelArrayList);
                    connectAdapter.notifyDataSetChanged();
                }
            }  catch (JSONException e) {
                e.printStackTrace();
                Log.d("people_tag", "inside err " + e.getMessage());
            }
        } catch (JSONException e) {
            // Reached when the body is not a JSON array; the shimmer is still hidden below.
            e.printStackTrace();
        }
        // Runs after both success and parse failure, so the placeholder never stays up after a
        // response.
        hide_shimmer();
        time2 = System.currentTimeMillis();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Expects a preceding connect call; it reinserts deletedItem at deletedIndex in the list
     * recorded by deletedFromNewList and tells the adapter to restore it.
     */
    public void UndoMethod(){
        (deletedFromNewList ? ConnectionModelArrayList : recommendedArrayList).add(deletedIndex, deletedItem);
        connectAdapter.restoreItem(deletedItem, deletedIndex);
    }

    /**
     * This runs only for a logged-in user. visitor_Id is the id of the last removed row; it is
     * cleared after sending, so a second call sends an empty id.
     */
    public void removeVisitor(){
        if(user!=null && StringChecker.isNotBlank(user.getUser_id())){
            String[] params={user.getUser_id(),visitor_Id};
            // The user id and visitor id go to PassServerHitAction on the shared thread pool,
            // keeping the request off the UI thread.
            new PassServerHitAction().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,params);
            visitor_Id="";
        }
    }

    /**
     * Any non-null message, network or otherwise, leads to the same error panel; a null message is
     * ignored.
     */
    public void errorResolve(String message) {
        if (message != null) {
            switch (message) {
                case "NETWORK_ISSUE":
                    showNetworkError();
                    break;
                default:
                    showNetworkError();
            }
        }
    }

    /**
     * The retry panel is shown only when no recommended rows are loaded, while the progress bar,
     * shimmer and default text are always hidden so only the panel or the list remains.
     */
    private void showNetworkError() {
        if (recommendedArrayList != null) {
            if (recommendedArrayList.size() == 0 && mNetworkIssue.getVisibility() == View.GONE) {
                mNetworkIssue.setVisibility(View.VISIBLE);
            }
        } else if (mNetworkIssue.getVisibility() == View.GONE) {
            mNetworkIssue.setVisibility(View.VISIBLE);
        }
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        hide_shimmer();
        if (default_txt.getVisibility() == View.VISIBLE) {
            default_txt.setVisibility(View.GONE);
        }
    }

    /**
     * Removes at most the first row whose visitor id matches; rows with a null id are skipped, and
     * the adapter is refreshed even when nothing matched.
     */
    public void RemoveData(String visitorId){
        for(int i=0;i<recommendedArrayList.size();i++){
            if(recommendedArrayList.get(i).getVisitorId()!=null && recommendedArrayList.get(i).getVisitorId().equals(visitorId) ){
               recommendedArrayList.remove(i);
               break;
            }
        }
        connectAdapter.notifyDataSetChanged();
    }


    /**
     * Kept as a string from the stats response so the handler can decrement it after an accept or
     * reject.
     */
    String pendingCount = "";
    /**
     * Requests the current user's stats; the response is tagged connect_info and parsed by
     * updatePendingRequestData.
     */
    public void PendingCountApi(){
        String url="https://api.eventora.example/index.php/v1/user/me?id=" + AppController.getInstance().getUser_2().getUser_id() + "&include=stats";
        APIService.callJsonObjectRequest(getActivity(),url,null,"connect_info",false,false,this);
    }

    /**
     * Reads data.stats from the response. For pending "3", the labels become "Requests (3)" and
     * "See All (3)". A missing pending key throws, which also skips the contact total.
     */
    void updatePendingRequestData(String body){
        try {
            JSONObject stats = new JSONObject(body).getJSONObject("data").getJSONObject("stats");

            pendingCount = stats.getString("pending");
            if (StringChecker.isNotBlank(pendingCount)) {
                requestTextView.setText("Requests" + " (" + pendingCount + ")");
                viewAllRequest.setText("See All" + " (" + pendingCount + ")");
            }

            // The contact total is written into the stored user so onResume and the handler can
            // show it later without another request.
            if (stats.has("totalContacts") && StringChecker.isNotBlank(stats.getString("totalContacts"))){
                User user = AppController.getInstance().getUser_2();
                if (user!=null && StringChecker.isNotBlank(user.getUser_id())){

                    user.setUserConnectionCount(stats.getString("totalContacts"));
                    AppController.getInstance().saveUser(user);

                    connectionTextView.setText("Connections"+" ("+stats.getString("totalContacts")+")");
                    connect_count.setText(stats.getString("totalContacts"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows the stored connection count, or "0" for a guest or a user without a count, each time
     * the screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (fTracker!=null) fTracker.TrackFireBaseScreenName("user_listing","user_listing");
        user = AppController.getInstance().getUser_2();
        if (user!=null && StringChecker.isNotBlank(user.getUserConnectionCount())) {
            connect_count.setText(user.getUserConnectionCount());
        } else {
            connect_count.setText("0");
        }
    }

    /**
     * Set while the user is a guest, or by the login-popup message; the first onStart with a user
     * id clears it and refreshes the pending count.
     */
    boolean actionPending = false;
    @Override
    public void onStart() {
        super.onStart();
        // The pending count is fetched again only on the first start after the user signs in.
        if (StringChecker.isBlank(AppController.getInstance().getUser_2().getUser_id())){
            actionPending=true;
        }else {
            if (actionPending==true){
                actionPending = false;
                PendingCountApi();
            }
        }

        // A stored guest action runs only once a user id exists, so a guest who closed the dialog
        // keeps the action for a later start.
        if (bundleActionPending!=null && StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())){

            if (StringChecker.isNotBlank(bundleActionPending.getString("action_pending", ""))) {

            switch (bundleActionPending.getString("action_pending", "")){
                case "connect":
                    // The position comes from the message data the handler stored when it showed
                    // the login popup.
                    connectActionMethod(bundleActionPending.getInt("position"));
                    break;
                case "request_view":
                    requestCardButton.callOnClick();
                    break;
                case "contact_view":
                    contactButton.callOnClick();
                    break;
                case "connection_view":
                    connectionCardButton.callOnClick();
                    break;
                case "opportunity_view":
                    opportunityCardButton.callOnClick();
                    break;
                // Opens the swipeable profile for the single stored visitor; its OK result removes
                // that visitor in onActivityResult.
                case "user_view":
                    Intent intent = new Intent(getActivity(), UserProfileSwipeableActivity.class);
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(bundleActionPending.getString("visitor_id"));
                    intent.putExtra("visitor_ids_list", arrayList); // passing the array list to show Swipeable screen
                    intent.putExtras(bundleActionPending); // the pending action's extras go along to the profile screen
                    if (getActivity() instanceof TenTimesMainPage) {
                        ((TenTimesMainPage) getActivity()).startActivityForResult(intent, RequestCode.VISITOR_PROFILE_REQUEST_CODE);
                        ((TenTimesMainPage) getActivity()).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    }
                    break;

            }
            // Clearing the bundle makes each stored action run only once.
            if (bundleActionPending!=null)
                bundleActionPending.clear();
            }
        }
    }

    /**
     * The tag is country_one or country_two, depending on retain. Cancelling earlier requests with
     * the same tag leaves one location request per tag, and apiCallResult uses the tag to decide
     * whether the list is cleared.
     */
    void CountryForFirstTime(boolean retain){
        String COUNTRY="country";
        if (retain){
            COUNTRY=COUNTRY+"_one";
        }else {
            COUNTRY=COUNTRY+"_two";
        }

        AppController.getInstance().cancelPendingRequests(COUNTRY);
        APIService.callJsonObjectRequest(getActivity(),"https://api.eventora.example/index.php/v2/getLocation",null,COUNTRY,true,false,this);

    }

    /**
     * Stores the country id used by the search intents; with reload set, the recommended list is
     * emptied.
     */
    void updateCountryData(String body,boolean reload){
        try {
            JSONObject jsonObject = new JSONObject(body);
            JSONObject countryObject = jsonObject.getJSONObject("country");
            String text = countryObject.getString("text");
            countryId = countryObject.getString("id");

            if (reload) {
                recommendedArrayList.clear();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Users whose gold status is "active", compared in lower case, get the advanced bottom sheet.
     * Others get the gold upsell dialog on the activity's fragment manager. The user field must be
     * non-null here.
     */
    public void callDialogView(){

        if (StringChecker.isNotBlank(user.getGold_status()) && user.getGold_status().toLowerCase().equals("active")) {
            Advance_bottom_sheet_dialog dialog = new Advance_bottom_sheet_dialog();
            dialog.show(getChildFragmentManager(), "dialog_fragment_manager");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("title", "Unlock Broadcast Messaging");
            GoldDialogFragment goldDialogFragment = GoldDialogFragment.newInstance(bundle);
            FragmentManager fm = getActivity().getSupportFragmentManager();
            goldDialogFragment.show(fm, "gold_pop_up");
        }
    }

    /**
     * Converts the opportunity response into OpportunityModel rows appended to opp_list. A null or
     * empty response only refreshes the adapter.
     */
    void UpdateOpportunityData(ResOpportunityListModel resOpportunityListModel) {

        dataLoaded = false;

        if (resOpportunityListModel!=null &&resOpportunityListModel.data != null && resOpportunityListModel.data.opportunityLists != null && !resOpportunityListModel.data.opportunityLists.isEmpty()) {
            for (ResOpportunityListModel.Data.OpportunityList opportunityList : resOpportunityListModel.data.opportunityLists) {
                OpportunityModel opportunity = new OpportunityModel();

                opportunity.setVisitorId(opportunityList.visitorId);

                opportunity.setVisitorName(opportunityList.visitorName);

                opportunity.setVisitorTitle(opportunityList.visitorTitle);

                opportunity.setVisitorUserStatus(opportunityList.visitorUserStatus);

                opportunity.setVisitorOpportunityCount(opportunityList.visitorOpportunityCount);

                opportunity.setVisitorConnectionId(opportunityList.visitorConnectionId);

                opportunity.setVisitorProfilePic(opportunityList.visitorProfilePic);

                opportunity.setVisitorCity(opportunityList.location.visitorCity);

                opportunity.setVisitorCountry(opportunityList.location.visitorCountry);

                opportunity.setVisitorEventStatus(opportunityList.visitorAction);

                opportunity.setUserEventAction("no action");

                opportunity.setVisitor_gold_membership(opportunityList.membership);

                // Only the first listed event is used for the event fields.
                if (opportunityList.eventLists!=null && !opportunityList.eventLists.isEmpty()) {

                    opportunity.setVisitorEventId(opportunityList.eventLists.get(0).EventId);

                    opportunity.setVisitorEventName(opportunityList.eventLists.get(0).EventName);

                    opportunity.setVisitorEventStartDate(opportunityList.eventLists.get(0).EventStartDate);

                    opportunity.setVisitorEventEndDate(opportunityList.eventLists.get(0).EventEndDate);

                    opportunity.setEventCity(opportunityList.eventLists.get(0).location.eventCity);

                    opportunity.setEventCountry(opportunityList.eventLists.get(0).location.eventCountry);
                    // The user's saved action for that event id is restored from preferences,
                    // defaulting to "no action".
                    if (action_preferences!=null) {
                        opportunity.setUserEventAction(action_preferences.getString(opportunityList.eventLists.get(0).EventId, "no action"));
                    } else {
                        opportunity.setUserEventAction("no action");
                    }
                }


                // Entries without a connection id are dropped.
                if (StringChecker.isNotBlank(opportunityList.visitorConnectionId)){
                    opp_list.add(opportunity);
                }

            }
            connectAdapter.notifyDataSetChanged();
        }
        connectAdapter.notifyDataSetChanged();
    }

   /**
    * The URL is built first, but the request is sent only for a user with a non-blank id.
    */
   public void loadvisitordata(){
        String url = getOpportunityUrl();
        if (user!=null && StringChecker.isNotBlank(user.getUser_id())) {
            APIService.callJsonObjectRequest(getActivity(),url,null,"opportunity",false,false,this);
        }

    }

    /**
     * Asks for the first page of at most 10 users with opportunities; returns an empty string when
     * there is no user.
     */
    String getOpportunityUrl() {
        String url;
        User user = AppController.getInstance().getUser_2();

        if (user!=null){
            url = "https://api.eventora.example/index.php/v2/get?type=user" + "&id=" + user.getUser_id() + "&keyuser=YOUR_KEY_USER&ctoken=" + user.getEncodeKey() + "&max_result=" + 10 + "&page=" + 1 + "&opportunity=1";
            return url;
        }

        return "";
    }

    /**
     * Routes each response by its request tag. On error only user_search is handled, and any
     * status other than success or error is ignored.
     */
    @Override
    public void apiCallResult(String status, String endUrl, String body) {
        if(status.equals("success")){
            switch (endUrl) {
                case "opportunity":
                    UpdateOpportunityData(new Gson().fromJson(body, ResOpportunityListModel.class));
                    break;
                case "country_one":
                    updateCountryData(body, true);
                    break;
                case "country_two":
                    updateCountryData(body, false);
                    break;
                case "user_search":
                    UpdateConnectData(body);
                    break;
                case "connect_info":
                    updatePendingRequestData(body);
                    break;
            }
        }else if(status.equals("error")){
            switch (endUrl){
                case "user_search":
                    errorResolve(body);
                    break;
            }
        }
    }

    /**
     * Makes the placeholder visible and starts its animation; hide_shimmer undoes both.
     */
    public void show_shimmer(){
        shimmer_people_layout.setVisibility(View.VISIBLE);
        shimmer_people_layout.startShimmer();
    }

    public void hide_shimmer(){
        shimmer_people_layout.setVisibility(View.GONE);
        shimmer_people_layout.stopShimmer();
    }

    /**
     * Stays empty until a location response is parsed; passed as country_code to the search
     * screens.
     */
    String countryId = "";
    /**
     * Messages from adapters and server calls arrive here, dispatched on arg1.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.d("inside_check"," -- "+msg.arg1);
            switch (msg.arg1) {
                // 10: pending request accepted, 12: pending request rejected
                case 10:
                case 12:
                    // The row at the message's position is removed, and the default text replaces
                    // the request strip when none remain.
                    if (arrayList != null && msg.getData()!=null) {
                        if (msg.arg1 == 10 && getActivity() instanceof TenTimesMainPage) {
                            if (fTracker != null)
                                fTracker.TrackConnectLogs("accept", "user_listing_pending_connect_request");
                            AppController.getInstance().referConnectionCount();
                            ((TenTimesMainPage) getActivity()).ViewProfileAction(arrayList.get(msg.getData().getInt("position")).getSender_ID());
                        } else if (msg.arg1 == 12) {
                            if (fTracker != null)
                                fTracker.TrackConnectLogs("reject", "user_listing_pending_connect_request");
                        }

                        arrayList.remove(msg.getData().getInt("position"));
                        adapter.notifyDataSetChanged();
                        if (arrayList.size() == 0) {
                            defaultText.setVisibility(View.VISIBLE);
                            requestView.setVisibility(View.GONE);
                        }
                    }

                    int savedPageCount = pageCount;
                    pageCount=1;
                    pageCount=savedPageCount;

                    // The shown count is lowered without a new request, for example "5" becomes
                    // "4"; "0" or a blank count stays unchanged.
                    if(StringChecker.isNotBlank(pendingCount) && !pendingCount.equals("0")){
                        pendingCount = String.valueOf(Integer.parseInt(pendingCount)-1);
                        viewAllRequest.setText("See All" + " (" + pendingCount + ")");
                    }

                    // After an accept, the connection counter is reloaded from the stored user.
                    if (msg.arg1 == 10){
                        user = AppController.getInstance().getUser_2();
                        if (user!=null && StringChecker.isNotBlank(user.getUserConnectionCount())){
                            connect_count.setText(user.getUserConnectionCount());
                        }else {
                            connect_count.setText("0");
                        }
                    }

                    // Returning true marks accept and reject messages as handled; other cases fall
                    // through to return false.
                    return true;
                // 600: the action needs a logged-in user; remember it until login
                case RequestCode.GUEST_USER_LOGIN_POPUP:
                    BottomDialog_screenfrag bottomDialog_screenfrag = BottomDialog_screenfrag.newInstance("You need a Eventora account to continue");
                    bottomDialog_screenfrag.show(getChildFragmentManager(), "login_dialog_fragment");
                    bottomDialog_screenfrag.setCancelable(false);
                    // The message data becomes the pending action, so onStart can replay it after
                    // the user logs in.
                    bundleActionPending = msg.getData();
                    actionPending = true;
                    break;
                default:
                    // Any other message whose data has action "connect" shows a confirmation
                    // snackbar on the main page.
                    if(getActivity()!=null && getActivity() instanceof TenTimesMainPage &&  msg.getData()!=null && msg.getData().getString("action", "").equals("connect"))
                        ((TenTimesMainPage) getActivity()).snackBarmethod("Connect request sent", false);

                    break;
            }
            return false;
        }

    });
}
