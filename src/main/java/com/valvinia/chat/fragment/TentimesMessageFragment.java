/*
 * Shows a list of either message conversations or incoming connection requests, backed by a
 * MessageViewModel that is shared at activity scope. onCreate picks the mode from the "type"
 * argument, onCreateView builds the list, the adapter and scroll paging, and onActivityCreated
 * clears the rows and subscribes to the view model's network, loading and list LiveData. Each list
 * emission replaces the whole backing ArrayList, which the adapter holds by reference. Refreshes
 * come from swipe, a tap on the network-issue view, a "new_message" broadcast received between
 * onResume and onPause, or an OK result for request 6868. Accept and reject taps come back from
 * the adapter through the Handler, which removes the row and evicts the cached list response.
 */
package com.valvinia.chat.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.adapter.MessageRecyclerViewAdapter;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.model.Connection_Model;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;
import com.valvinia.viewmodel.MessageViewModel;

import java.util.ArrayList;

/**
 * The APIServiceCallback side reacts only to a "message_list" error carrying "NETWORK_ISSUE"; list
 * data itself arrives through the view model observers.
 */
public class TentimesMessageFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, APIServiceCallback {
    /**
     * Kept across onCreateView calls, and reused only when it already exists, the device is
     * offline and a container is given.
     */
    View view;
    RecyclerView recyclerView;
    ProgressBar mProgressBar,hProgressBar;
    SwipeRefreshLayout mSwipeRefreshlayout;
    View mNetworkIssue;
    EditText ConnectionSearch;
    TextView defaultText;
    LinearLayout defautTxtView;
    FireBaseAnalyticsTracker fTracker;

    MessageRecyclerViewAdapter adapter;
    /**
     * Reset to 1 in onActivityCreated, and saved and restored around the cache eviction in the
     * Handler.
     */
    int pageCount = 1;
    /**
     * Guards paging: set true before a next-page request and cleared when a list emission arrives,
     * so repeated scroll events cannot queue a second load.
     */
    boolean dataLoaded;

    private OnFragmentInteractionListener mListener;
    CoordinatorLayout messageView;

    Connection_Model model;

    /**
     * Analytics screen name, replaced in onCreate when a type argument is present.
     */
    String SCREEN_NAME = "message";
    private ArrayList<Connection_Model> ConnectionModelArrayList;

    CoordinatorLayout mCoordinateLayout;

    /**
     * "sender" selects request mode, which uses adapter mode 1 and the request list observer; any
     * other value uses the message list.
     */
    String connectionType = "messageFriends";

    long time1;
    long time2;

    public TentimesMessageFragment() {
        // Required empty public constructor
    }


    /**
     * The bundle may carry a "type" string that onCreate reads to set the mode.
     */
    public static TentimesMessageFragment newInstance(Bundle bundle) {
        TentimesMessageFragment fragment = new TentimesMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A blank or missing type keeps the defaults. Any non-blank type other than
        // "messageFriends", including "sender", maps the screen name to "connect_request".
        if(getArguments()!=null && StringChecker.isNotBlank(getArguments().getString("type"))){
            connectionType = getArguments().getString("type", "");
            if (connectionType.equals("messageFriends")) {
                SCREEN_NAME = "message";
            } else {
                SCREEN_NAME = "connect_request";
            }
        }
        fTracker = new FireBaseAnalyticsTracker(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated again when there is no view yet, when the device is online, or
        // when no container is given. So a view that already exists is reused only offline, with a
        // container, and keeps showing the rows it already holds.
        if(view==null || ConnectionProvider.isConnectingToInternet(getActivity()) || container==null) {
            view = inflater.inflate(R.layout.fragment_tentimes_message, container, false);
            if (fTracker != null) {
                fTracker.TrackFireBaseScreenName(SCREEN_NAME, "user_activity");
            }
            recyclerView = view.findViewById(R.id.messageRecyclerView);
            mSwipeRefreshlayout = view.findViewById(R.id.swipeRefreshView);
            mNetworkIssue = view.findViewById(R.id.con_problem_view);
            defautTxtView = view.findViewById(R.id.default_txt_view);
            mProgressBar = view.findViewById(R.id.progressBar);
            hProgressBar = (ProgressBar) view.findViewById(R.id.progressBar3);
            ConnectionSearch = (EditText) view.findViewById(R.id.connectionsearch);
            defaultText = (TextView) view.findViewById(R.id.default_text);
            messageView = (CoordinatorLayout) view.findViewById(R.id.message_view);
            mCoordinateLayout = (CoordinatorLayout) view.findViewById(R.id.coordinate_layout_view);
            // The adapter shares this list by reference, so later clear, addAll and remove calls
            // followed by notifyDataSetChanged update the rows on screen.
            ConnectionModelArrayList = new ArrayList<>();
            shimmer_message_layout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_message_layout);
            mSwipeRefreshlayout.setOnRefreshListener(this);
            // Mode 1 builds request rows and 0 builds message rows. The handler lets those rows
            // report accept and reject taps back here.
            if (connectionType.equals("sender")) {
                adapter = new MessageRecyclerViewAdapter(getActivity(), ConnectionModelArrayList, 1, handler);
            } else {
                adapter = new MessageRecyclerViewAdapter(getActivity(), ConnectionModelArrayList, 0, handler);
            }
            linearlayoutmanager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearlayoutmanager);
            recyclerView.setAdapter(adapter);

            // Load the next page once the last item is visible
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // linearlayoutmanager is a field so this listener can ask for the last visible
                    // row.
                    int position = linearlayoutmanager.findLastVisibleItemPosition();

                    // Paging starts only when the last row is visible and at least 15 rows are
                    // loaded. With 15 rows, a last visible position of 14 equals 15 - 1 and
                    // triggers a load. With 14 rows no further page is asked for.
                    if (position == adapter.getItemCount() - 1 && ConnectionModelArrayList!=null && ConnectionModelArrayList.size()>=15) {
                        if (!dataLoaded) {
                            // When offline nothing happens and dataLoaded stays false, so a later
                            // scroll can try again.
                            if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                                dataLoaded = true;
                                if (mProgressBar.getVisibility() == View.GONE) {
                                    mProgressBar.setVisibility(View.VISIBLE);
                                }
                                messageViewModel.LoadNextPageData(connectionType);
                            }
                        }
                    }
                }
            });
            // Tapping the network-issue view runs the same refresh as a swipe.
            mNetworkIssue.setOnClickListener(v -> onRefresh());
            /*ViewModel*/
            messageViewModel = new ViewModelProvider(requireActivity()).get(MessageViewModel.class);
        } else {
            // Offline with an existing view: the cached rows stay and the view is removed from the
            // container before it is returned.
            Snackbar.make(mCoordinateLayout, "Showing cache data, enable internet to refresh.", Snackbar.LENGTH_SHORT).show();
            container.removeView(view);
        }
        return view;
    }

    /**
     * Obtained through ViewModelProvider with the activity as owner, so fragments in the same
     * activity get the same instance.
     */
    MessageViewModel messageViewModel;
    ShimmerFrameLayout shimmer_message_layout;

    @Override
    public void onActivityCreated(Bundle savedInstance){
        super.onActivityCreated(savedInstance);
        // For the first load the shimmer placeholder takes the place of the bottom progress bar.
        if(mProgressBar !=null) {
            mProgressBar.setVisibility(View.GONE);
            start_shimmer();
        }
        if(defautTxtView !=null){
            defautTxtView.setVisibility(View.GONE);
        }
        // Rows and page count are reset before the observers attach, so the first emission fills
        // an empty list.
        ConnectionModelArrayList.clear();
        adapter.notifyDataSetChanged();
        pageCount = 1;

        // The error view appears only when the network flag is true and no rows are shown; with
        // cached rows present it stays hidden.
        messageViewModel.getNetworkStatus().observe(getViewLifecycleOwner(), s -> {
            if(s && ConnectionModelArrayList.isEmpty()) {
                stop_shimmer();
                mNetworkIssue.setVisibility(View.VISIBLE);
            } else {
                mNetworkIssue.setVisibility(View.GONE);
            }
        });

        // The loading flag drives only the bottom progress bar used for paging.
        messageViewModel.getLoadingFlag().observe(getViewLifecycleOwner(), s -> {
            if(s) {
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        // Request mode and message mode observe different LiveData from the view model. Each
        // emission clears the rows and copies the new list in.
        if (connectionType.equals("sender")) {
            messageViewModel.getRequestUserList(connectionType).observe(getViewLifecycleOwner(),list -> {
                ConnectionModelArrayList.clear();
                ConnectionModelArrayList.addAll(list);
                ADAPTER_NOTIFIER:{
                    adapter.notifyDataSetChanged();
                    // Request mode shows defaultText when empty, but not while a swipe refresh is
                    // running, because onRefresh clears the rows itself before data arrives.
                    if(ConnectionModelArrayList.size()==0 && !mSwipeRefreshlayout.isRefreshing()){
                        defaultText.setVisibility(View.VISIBLE);
                        defautTxtView.setVisibility(View.GONE);
                    } else {
                        defaultText.setVisibility(View.GONE);
                    }
                    // Every emission ends a pending page load, the swipe indicator, the progress
                    // bar and the shimmer.
                    dataLoaded = false;
                    mSwipeRefreshlayout.setRefreshing(false);
                    mProgressBar.setVisibility(View.GONE);
                    stop_shimmer();
                }
            });
        } else {
            messageViewModel.getConnectionMessageList(connectionType).observe(getViewLifecycleOwner(),list -> {
                ConnectionModelArrayList.clear();
                ConnectionModelArrayList.addAll(list);
                ADAPTER_NOTIFIER:{
                    // Message mode uses the other empty-state view, defautTxtView, and hides
                    // defaultText.
                    if(ConnectionModelArrayList.size()==0 && !mSwipeRefreshlayout.isRefreshing()){
                        defaultText.setVisibility(View.GONE);
                        defautTxtView.setVisibility(View.VISIBLE);
                    } else {
                        defautTxtView.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    dataLoaded = false;
                    mSwipeRefreshlayout.setRefreshing(false);
                    mProgressBar.setVisibility(View.GONE);
                    stop_shimmer();
                }
            });
        }

    }

    boolean onScroll;

    /**
     * Created in onCreateView and read by the scroll listener.
     */
    LinearLayoutManager linearlayoutmanager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mListener stays null when the host does not implement the interface.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onRefresh() {
        // Offline, the refresh does nothing: rows are kept and no request is made.
        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
            if(mSwipeRefreshlayout!=null) {
                mSwipeRefreshlayout.setRefreshing(true);
            }
            // Rows are cleared so the shimmer shows alone until the view model emits. A null list
            // is replaced with a new one.
            if (ConnectionModelArrayList != null) {
                ConnectionModelArrayList.clear();
            } else {
                ConnectionModelArrayList = new ArrayList<>();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // The refreshed result arrives through the list observer, which stops the shimmer and
            // the swipe indicator.
            messageViewModel.LoadRefreshedData(connectionType);
            start_shimmer();
        }
    }

    @Override
    public void apiCallResult(String status, String apiType, String message) {
        switch (status) {
            case "success":
                switch (apiType) {
                    case "message_list":
                        break;
                }
                break;
            case "error":
                switch (apiType) {
                    case "message_list":
                        if (message != null && message.equals("NETWORK_ISSUE")) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                stop_shimmer();
                                mNetworkIssue.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 6868 with RESULT_OK: online, the app bar is shown again, the list is
        // refreshed, and the OK result is passed up when hosted in FragmentHandleActivity.
        // Offline, the sent message is placed into the local list instead.
        if(requestCode==6868 && resultCode== Activity.RESULT_OK) {
            if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                if(getActivity()!=null && getActivity() instanceof TenTimesMainPage) {
                    ((TenTimesMainPage) getActivity()).ShowHideAppBar(true);
                }
                onRefresh();
                if(getActivity() instanceof FragmentHandleActivity) {
                    getActivity().setResult(Activity.RESULT_OK);
                }
            } else {
                if(data!=null && data.getExtras()!=null) {
                    // The "senderId" extra is the value matched against each row's connection id.
                    pendingMssage(data.getExtras().getString("userId"), data.getExtras().getString("senderId"), data.getExtras().getString("msg"));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Moves the first row whose connection id equals connid to the top with the new message text.
     * For rows [A, B, C] matching C, the result is [C, A, B]. A blank message or no match leaves
     * the list unchanged. The break is needed because changing the list inside a for-each loop
     * would throw ConcurrentModificationException on the next step.
     */
    void pendingMssage(String senderId, String connid, String message){
        if(StringChecker.isNotBlank(message)){
            for(Connection_Model connection_model : ConnectionModelArrayList){
                if(connection_model.getConnectionId().equals(connid)){
                    ArrayList<Connection_Model> ConnectionModelArrayListTemp;
                    ConnectionModelArrayListTemp = new ArrayList<>();
                    connection_model.setMessage(message);
                    ConnectionModelArrayListTemp.add(connection_model);
                    ConnectionModelArrayList.remove(connection_model);
                    ConnectionModelArrayList.addAll(0,ConnectionModelArrayListTemp);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registered only while the activity is alive. The flag lets onPause unregister only when
        // a registration happened, because unregistering an unknown receiver throws
        // IllegalArgumentException.
        if(getActivity()!=null && !getActivity().isFinishing()) {
            getActivity().registerReceiver(mMessageReceiver, new IntentFilter("new_message"));
            receiverRegistered = true;
        }
    }

    private boolean receiverRegistered;

    @Override
    public void onPause() {
        super.onPause();
        if(getActivity()!=null && receiverRegistered) {
            getActivity().unregisterReceiver(mMessageReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Any "new_message" broadcast reloads the whole list through onRefresh.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            String time = intent.getStringExtra("time");
            String connectionId = intent.getStringExtra("conection_id");
            onRefresh();
        }
    };


    /**
     * Lets the host jump to the first row. The null check covers calls made before the view
     * exists.
     */
    public void scrollTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * The adapter sends arg1 10 for accept and 12 for reject, with the row index under "position".
     * Other codes return false, so the Handler's own handleMessage gets them.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.arg1) {
                case 10:
                case 12: {
                    // The index must be below the row count. With 3 rows, a position of 3 skips
                    // the row work, but the event refresh and cache eviction below still run.
                    if (ConnectionModelArrayList != null && msg.getData() != null && ConnectionModelArrayList!=null && ConnectionModelArrayList.size()>msg.getData().getInt("position")) {
                        if (getActivity() != null && getActivity() instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) getActivity()).ShowHideAppBar(false);
                        }
                        // The sender id is read before the row is removed, and the View Profile
                        // action captures it.
                        final String value = ConnectionModelArrayList.get(msg.getData().getInt("position")).getSender_ID();
                        // An accept inside TenTimesMainPage opens the profile through the host. An
                        // accept elsewhere shows a snackbar with a View Profile action. A reject
                        // only logs.
                        if (msg.arg1 == 10 && getActivity() instanceof TenTimesMainPage) {
                            if (fTracker != null) {
                                fTracker.TrackConnectLogs("accept", "message_connect_request_list");
                            }
                            ((TenTimesMainPage) getActivity()).ViewProfileAction(value);
                        } else if (msg.arg1 == 10) {
                            if (fTracker != null) {
                                fTracker.TrackConnectLogs("accept", "message_connect_request_list");
                            }
                            Snackbar.make(messageView, "Added to your connection", Snackbar.LENGTH_LONG)
                                    .setAction("View Profile",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(getActivity(), UserProfileSwipeableActivity.class);
                                                    ArrayList<String> arrayList = new ArrayList<>();
                                                    arrayList.add(value);
                                                    intent.putExtra("visitor_ids_list", arrayList);
                                                    intent.putExtra("visitor_id", value);
                                                    if (getActivity() != null) {
                                                        getActivity().startActivityForResult(intent, RequestCode.VISITOR_PROFILE_REQUEST_CODE);
                                                        getActivity().overridePendingTransition(R.anim.move_zoom_in_effect, R.anim.fade_out);
                                                    }
                                                }
                                            }).setActionTextColor(getActivity().getResources().getColor((R.color.action_button_color)))
                                    .show();
                        } else if (msg.arg1 == 12) {
                            if (fTracker != null) {
                                fTracker.TrackConnectLogs("reject", "message_connect_request_list");
                            }
                        }

                        // Removes by index, because the argument is an int.
                        ConnectionModelArrayList.remove(msg.getData().getInt("position"));
                        adapter.notifyDataSetChanged();
                        // Only request mode shows an empty state after removal.
                        if (ConnectionModelArrayList.size() == 0 && connectionType.equals("sender")) {
                            defaultText.setVisibility(View.VISIBLE);
                            defautTxtView.setVisibility(View.GONE);
                        }
                        // Only accepts update the app-level connection count.
                        if (msg.arg1 == 10) {
                            AppController.getInstance().referConnectionCount();
                        }
                        if (getActivity() instanceof FragmentHandleActivity) {
                            // Only actions on the first two rows mark the host activity's result
                            // as OK.
                            if (msg.getData().getInt("position") == 0 || msg.getData().getInt("position") == 1) {
                                getActivity().setResult(Activity.RESULT_OK);
                            }
                        }
                    }


                    // An accept also asks TenTimesMainPage to refresh its event list with 3,
                    // whether or not the row check passed.
                    if (getActivity() != null && getActivity() instanceof TenTimesMainPage && msg.arg1 == 10) {
                        ((TenTimesMainPage) getActivity()).refreshEventList(3);
                    }

                    // pageCount is saved and restored around the eviction. When online, the cached
                    // response for the view model's list URL is removed from the request queue so
                    // the next load goes to the network.
                    int temp = pageCount;
                    pageCount = 1;
                    if(ConnectionProvider.isConnectingToInternet(getActivity())){
                        AppController.getInstance().getRequestQueue().getCache().remove(messageViewModel.getApiUrl(connectionType));
                    }
                    pageCount = temp;
                    break;
                }
                default:
                    // Unhandled codes are left to the Handler's default handling.
                    return false;
            }
            return true;
        }
    });

    /**
     * Needs shimmer_message_layout, which is set in onCreateView, so callers must run after the
     * view is built.
     */
    public void start_shimmer() {
        shimmer_message_layout.setVisibility(View.VISIBLE);
        shimmer_message_layout.startShimmer();
    }
    public void stop_shimmer() {
        shimmer_message_layout.setVisibility(View.GONE);
        shimmer_message_layout.stopShimmer();
    }
}
