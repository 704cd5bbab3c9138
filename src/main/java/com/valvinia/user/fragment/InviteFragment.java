/*
 * Shows the user's not-yet-joined contacts in a two-column grid, fetched page by page from a
 * remote contacts endpoint, and lets the user select some or all of them and send invitations that
 * carry a short share link. On first attach a handler message checks whether the phone book must
 * be synced again; a sync needs network and, from Android M on, the contacts permission, and it
 * runs PhoneBookSync while a timer moves a seek bar as progress. Responses come back through
 * apiCallResult to UpdateInviteDataList, which replaces or appends to the shared arrayListcnd and
 * recounts the selection. The handler is also given to the grid adapter, and it applies per-item
 * select and deselect messages to the same list and counters.
 */
package com.valvinia.user.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvinia.R;
import com.valvinia.adapter.InviteAdapter;
import com.valvinia.adapter.InviteRecyclerViewAdapter;
import com.valvinia.adapter.Myadapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.ContactsDetails;
import com.valvinia.model.InviteDataModel;
import com.valvinia.user.activity.ImportEMailsActivity;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.PhoneBookSync;
import com.valvinia.utils.PhoneBookSyncCallback;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.firebaseShortLinkCallback;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the two buttons, pull to refresh, phone-book sync completion,
 * short-link creation and API responses, so every asynchronous result lands back in this
 * instance's fields.
 */
public class InviteFragment extends Fragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,PhoneBookSyncCallback,firebaseShortLinkCallback,APIServiceCallback {
    private View rootView;
    LinearLayout linearLayoutview,defaultmsglayout;
    CardView allselectbtn,selectedinvitebtn;
    SwipeRefreshLayout swipeLayout;
     /**
      * dynamicLink stays null until shortdynamiclink is called, and InviteAlert passes it to
      * confirmInvite as it is at that moment.
      */
     String dynamicLink,appVersion;
    private String SCREEN_NAME ="add_contact";
    /**
     * True while the list is in select-all mode; it decides what the all-select button does on its
     * next press and whether rows from later pages arrive already selected.
     */
    boolean selected=true;
    Myadapter ad;
    View mNetwork;
    RecyclerView inviteRecyclerView;
    GridLayoutManager gridLayoutManager;
    FireBaseAnalyticsTracker fTracker;
    Thread thread;
    Timer timer;
    long time1,time2;
    InviteAdapter mAdapter;
    SharedPreferences preferences;
    CheckBox checkBox;
    AppCompatSeekBar seekBar;
    CoordinatorLayout coordinatorLayout;
    TextView selectTextView,inviteTextView;
    LinearLayout bottomlinearview;
    InviteRecyclerViewAdapter inviteAdapter;
    private TextView defaultMsg;
    /**
     * Backing list handed to both adapters in onCreateView; after that, this fragment only changes
     * it in place with clear and add and never assigns a new list.
     */
    ArrayList<InviteDataModel> arrayListcnd;
    ArrayList<ContactsDetails> arr;
    PhoneBookSync phoneBookSync;
    private char[] contactId;
    ProgressBar progressBar;
    private final String connection_req = "connection_req";
    /**
     * dataLoaded blocks a second page request while one is in flight, and stays true after an
     * empty page so paging stops; isScroll is cleared when a request starts and set again when its
     * response or error is handled.
     */
    private boolean loadMore, dataLoaded;
    private View loading_footer_view;
    private int currentScrollState;
    private boolean isScroll;
    Button btn_allow;
    int countBox=0;
    /**
     * Number of selected rows, shown in the "Invite n" and "Deselect n" labels.
     */
    int count;
    private int pagecount=1;
    final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 101;
    /**
     * Index of the first contact to request; 0 means the response replaces the list, and any other
     * value appends. For example, after 50 rows have loaded the next request uses offset 50.
     */
    int offset=0;

    public InviteFragment() {
        count = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fTracker = new FireBaseAnalyticsTracker(getActivity());
        fTracker.TrackFireBaseScreenName(SCREEN_NAME, "user_activity");
        // Start time of the screen's load, reset again before each API request.
        time1=System.currentTimeMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.invite_fragment_layout_view, container, false);
        // Created before the adapters below, because they are constructed with this exact list.
        arrayListcnd = new ArrayList<InviteDataModel>();

        defaultMsg = (TextView) rootView.findViewById(R.id.default_text);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar2);

        mNetwork = rootView.findViewById(R.id.con_problem_view);
       loading_footer_view = View.inflate(getContext(), R.layout.view_footerloading, null);
        linearLayoutview=(LinearLayout) rootView.findViewById(R.id.seeklinearview);
        defaultmsglayout=(LinearLayout) rootView.findViewById(R.id.default_msg_layout);
        btn_allow = (Button) rootView.findViewById(R.id.allow_permission_button);
        arr =new ArrayList<>();


        coordinatorLayout=(CoordinatorLayout) rootView.findViewById(R.id.coordinatorview);
        seekBar=(AppCompatSeekBar) rootView.findViewById(R.id.seekbar);
        allselectbtn=(CardView) rootView.findViewById(R.id.allselect);
        allselectbtn.setOnClickListener(this);
        selectedinvitebtn=(CardView) rootView.findViewById(R.id.selectinvite);
        selectedinvitebtn.setOnClickListener(this);

        bottomlinearview=(LinearLayout) rootView.findViewById(R.id.bottomlinearview);
        selectTextView=(TextView) rootView.findViewById(R.id.select_text);
        inviteTextView=(TextView) rootView.findViewById(R.id.invite_text);
        swipeLayout=(SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refer_layout);
        swipeLayout.setOnRefreshListener(this);

        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        inviteRecyclerView = (RecyclerView) rootView.findViewById(R.id.invite_recycler_view);
        inviteRecyclerView.setLayoutManager(gridLayoutManager);
        // The handler lets the adapter post arg1 messages 3 and 4 when a row is toggled.
        inviteAdapter = new InviteRecyclerViewAdapter(getActivity(), arrayListcnd, handler);
        inviteRecyclerView.setAdapter(inviteAdapter);

        // These preferences hold contact_check, which must be "1" for a cached load, and
        // last_sync_date, which is used for the sync-age check and the header text.
        preferences = getActivity().getSharedPreferences("user_contact_check", Context.MODE_PRIVATE);

        appVersion = AppController.getInstance().getPackageVersion("abc");
        // Tapping the connection-problem view retries: offline it stays visible; online it hides
        // itself, restarts the progress timer, runs the permission check and reloads from offset
        // 0.
        mNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ConnectionProvider.isConnectingToInternet(getContext())) {
                    mNetwork.setVisibility(View.VISIBLE);
                } else {
                    mNetwork.setVisibility(View.GONE);
                    if (linearLayoutview.getVisibility() ==View.GONE)
                        linearLayoutview.setVisibility(View.VISIBLE);
                    seekBar.setProgress(0);
                    if (timer != null)
                        timer.cancel();
                    timer = new Timer();
                    // The first tick runs at once, then once per second; an earlier timer is
                    // cancelled first so two never advance the bar together.
                    timer.schedule(new tracker(), 0, 1000);
                    time1=System.currentTimeMillis();
                    CheckContactPermission();
                    offset=0;
                    LoadInviteeCachingData();
                }
                }
        });

        ad = new Myadapter(getActivity(), arr);

        mAdapter = new InviteAdapter(getActivity(), arrayListcnd,"");

        pagecount = 1;

        // Opens this app's system settings page so the user can grant the contacts permission by
        // hand.
        btn_allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.setData(Uri.parse("package:" + getActivity().getApplicationContext().getPackageName()));
                // Request code 122 is the one onActivityResult checks to rerun the sync check.
                getActivity().startActivityForResult(i, 122);
            }
        });


        // Loads the next page when a scroll-state change finds the last grid item visible.
        inviteRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (gridLayoutManager.findLastVisibleItemPosition() == inviteAdapter.getItemCount() - 1) {
                    // Fewer than 15 rows means the first response was short, so no further page is
                    // requested.
                    if (arrayListcnd != null && arrayListcnd.size() >= 15) {
                        if (isScroll) {
                            // The flag set just below stops a second request until a response or
                            // error clears it.
                            if (!dataLoaded) {
                                if (ConnectionProvider.isConnectingToInternet(getActivity())){
                                    dataLoaded = true;
                                    pagecount = pagecount + 1;
                                    if (progressBar.getVisibility() == View.GONE) {
                                        progressBar.setVisibility(View.VISIBLE);
                                    }
                                    isScroll=false;
                                    // The next page starts right after the rows already held: with
                                    // 50 rows, offset becomes 50 and the URL asks for rows 50 to
                                    // 99.
                                    offset=arrayListcnd.size();
                                    LoadInviteeCachingData();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // Builds the arguments for the share link; share_url carries the user id only when a user
        // with a non-blank id exists.
        User user = AppController.getInstance().getUser_2();
        Bundle args = new Bundle();
        args.putString("title", "");
        args.putString("description", "");
        args.putString("image_url", "");
        if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
            args.putString("share_url", "https://eventsapp.example/apd?sid=" + user.getUser_id());
        } else {
            args.putString("share_url", "https://eventsapp.example/apd?");
        }
        args.putString("campaign_id", "app_share");

        // The link is created asynchronously, and the result arrives in shortdynamiclink.
        AppController.getInstance().getShortDynamicLink(getActivity(), this, args);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posts arg1 = 1 so the handler runs the sync-age and permission check after the current
        // main-thread work finishes.
        Message message = Message.obtain(handler);
        message.arg1 = 1;
        message.sendToTarget();
        // A previous successful sync is marked by contact_check "1", so the list can be fetched at
        // once without waiting for a new sync.
        if (preferences != null) {
            if (preferences.getString("contact_check", "").equals("1")) {
                LoadInviteeCachingData();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 122 is used both by the settings intent and by the permission request in
        // CheckContactPermission, so returning from either reruns the check.
        if (requestCode == 122) {
            Message message = Message.obtain(handler);
            message.arg1 = 1;
            message.sendToTarget();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Gatekeeper for a phone-book sync: when offline it shows only the network view and returns;
     * below Android M the permission is granted at install, so it syncs directly; otherwise it
     * shows the permission prompt text.
     */
    public void CheckContactPermission() {
        if (!ConnectionProvider.isConnectingToInternet(getContext())) {
            if (linearLayoutview.getVisibility() == View.VISIBLE)
                linearLayoutview.setVisibility(View.GONE);
            if (defaultMsg.getVisibility() == View.VISIBLE)
                defaultMsg.setVisibility(View.GONE);
            mNetwork.setVisibility(View.VISIBLE);
            return;
        } else if (mNetwork.getVisibility() == View.VISIBLE) {
            mNetwork.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            SyncPhoneBookData();
        } else {
            if (linearLayoutview.getVisibility() == View.VISIBLE)
                linearLayoutview.setVisibility(View.GONE);
            if (defaultmsglayout.getVisibility() == View.GONE)
                defaultmsglayout.setVisibility(View.VISIBLE);
            if (defaultMsg.getVisibility() == View.GONE) {
                defaultMsg.setVisibility(View.VISIBLE);
            }
            defaultMsg.setText("Enable contact permission to invite friends");
            AskRuntimePermission permission = new AskRuntimePermission(getActivity());
            // The sync starts here only when askForPermission returns true; otherwise the prompt
            // text stays visible until a later check succeeds.
            if(permission.askForPermission(Manifest.permission.READ_CONTACTS,122))
                SyncPhoneBookData();
        }
    }



    /**
     * Starts a phone-book sync: the bar is reset to 0 of a maximum of 90, the timer adds one step
     * per second, and the progress view replaces the message views.
     */
    public void SyncPhoneBookData() {

        seekBar.setMax(90);
        seekBar.setProgress(0);
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        timer.schedule(new tracker(), 0, 1000);
        if (linearLayoutview.getVisibility() ==View.GONE)
            linearLayoutview.setVisibility(View.VISIBLE);

        if (defaultmsglayout.getVisibility() ==View.VISIBLE)
            defaultmsglayout.setVisibility(View.GONE);
        if (defaultMsg.getVisibility() ==View.VISIBLE)
            defaultMsg.setVisibility(View.GONE);
        // Runs the sync as a task that can be cancelled, which onStop does; it reports back
        // through phoneBookData.
        phoneBookSync=new PhoneBookSync(getActivity(),this);
        phoneBookSync.execute();
    }


    @Override
    public void onClick(View v) {
        // In select-all mode a press clears every row, sets count to 0 and disables the invite
        // button; otherwise it selects every row and sets count to the list size.
        if (v.getId() == R.id.allselect) {
            if (selected) {
                selected = false;
                selectedinvitebtn.setEnabled(false);
                for (InviteDataModel inviteDataModel : arrayListcnd) {
                    inviteDataModel.setSelected(false);
                }
                selectTextView.setText("Select All");
                count = 0;
                inviteTextView.setText("Invite");
                selectedinvitebtn.setCardBackgroundColor(getResources().getColorStateList(R.color.border_color));

            } else {
                selectedinvitebtn.setEnabled(true);
                selectedinvitebtn.setCardBackgroundColor(getResources().getColorStateList(R.color.new_ten_times));
                for (InviteDataModel inviteDataModel : arrayListcnd) {
                    inviteDataModel.setSelected(true);
                }
                selected = true;
                count = arrayListcnd.size();
                inviteTextView.setText("Invite "+count);
                selectTextView.setText("Deselect " + count);
            }
            inviteAdapter.notifyDataSetChanged();
        }
        if (v.getId() == R.id.selectinvite) {
            if (fTracker != null) {
                fTracker.TrackAppEventLogs("invite_btn", "add_contacts_list ");
            }
            String EmailId = "";
            // Joins the ids of selected rows with " , ": ids 7 and 9 give "7 , 9 , ", and removing
            // the last two characters gives "7 , 9 ".
            for (InviteDataModel inviteDataModel : arrayListcnd) {
                if (inviteDataModel.isSelected()) {
                    EmailId = EmailId + inviteDataModel.getUid() + " , ";
                }
            }
            // A string of three characters or fewer cannot hold a selected id, so a toast is shown
            // instead of the dialog.
            if (!EmailId.equalsIgnoreCase("") && EmailId.length() > 3) {
                InviteAlert("Are you sure to invite selected name ?", EmailId.substring(0, EmailId.length() - 2), "selected");

            } else {
                Toast.makeText(getContext(), "No invitee selected", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Asks for confirmation; on Yes it marks the rows with itype "1" (every row for type "all",
     * otherwise only selected rows), then sends the joined ids with the current share link through
     * mAdapter.
     */
    public void InviteAlert(String msg, final String uIds, final String type) {
        AlertDialog.Builder alertDialog;
        alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setMessage(msg)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        for (InviteDataModel inviteDataModel : arrayListcnd) {
                            if (type.equals("all")) {
                            inviteDataModel.setItype("1");
                        } else if (inviteDataModel.isSelected()) {
                        inviteDataModel.setItype("1");
                            }
                        }
                        mAdapter.confirmInvite(uIds,dynamicLink);
                        mAdapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAdapter.notifyDataSetChanged();
                    }
                })
                .show();
    }

    @Override
    public void onRefresh() {
        // When offline, pull to refresh does nothing here.
        if (ConnectionProvider.isConnectingToInternet(getActivity())){
            swipeLayout.setRefreshing(false);
            CheckContactPermission();
            pagecount = 1;
            // The list is emptied first so the offset-0 response fills a blank grid.
            arrayListcnd.clear();
            inviteAdapter.notifyDataSetChanged();
            offset=0;
            LoadInviteeCachingData();
        }
    }

    @Override
    public void phoneBookData(String status) {
        // Only status "1" counts as a finished sync; the preferences are read again so later
        // checks see what the sync wrote.
        if(StringChecker.isNotBlank(status) && status.equals("1")){
            Log.d("testing json", "inside callback");
            int i = pagecount;
            pagecount = 1;
            pagecount = i;
            if(getActivity()!=null)
                preferences=getActivity().getSharedPreferences("user_contact_check", Context.MODE_PRIVATE);
            // A list that already has rows is not fetched again after a sync.
            if (arrayListcnd.size() == 0) {
                offset=0;
                LoadInviteeCachingData();
            }
        }
    }

    // arg1: 0 reloads the list, 1 checks sync age and permission, 3 deselects and 4 selects the item at arg2
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.d("threadtest","--inside handler--");
            switch (msg.arg1) {
                case 0:
                    offset=0;
                    LoadInviteeCachingData();
                    break;
                case 1: {
                    try {
                        // Days between the last sync date and today; a blank date, more than 28
                        // days, or contact_check not "1" starts a new sync. For example, a sync 30
                        // days ago gives 30 and syncs again.
                        String toDate=new CalendarDateFunction().getDate(0);
                        String lastSyncedDateAdapter=preferences.getString("last_sync_date","");
                        long DaysDifference=0;
                        if(StringChecker.isNotBlank(lastSyncedDateAdapter))
                             DaysDifference = new CalendarDateFunction().DaysLeft(lastSyncedDateAdapter, toDate);

                        if (StringChecker.isBlank(lastSyncedDateAdapter) || DaysDifference > 28 || !preferences.getString("contact_check", "").equals("1"))
                            CheckContactPermission();
                    }
                    catch(Exception e){
                        e.printStackTrace();
                        CheckContactPermission();
                    }
                }
                break;

                case 3:
                    // Deselects row arg2; count never drops below 0, and at 0 the button is
                    // disabled and select-all mode ends.
                    arrayListcnd.get(msg.arg2).setSelected(false);
                    if (count > 0) {
                        count--;
                        inviteTextView.setText("Invite "+count);
                    }else{
                        inviteTextView.setText("Invite");
                    }
                    selectTextView.setText("Deselect " + count);
                    if (count <= 0) {
                        selectTextView.setText("Select All");
                        selected = false;
                        selectedinvitebtn.setCardBackgroundColor(getResources().getColorStateList(R.color.border_color));
                        selectedinvitebtn.setEnabled(false);
                    }
                    break;
                case 4:
                    // Selects row arg2; count is capped at the list size, so a 20-row list with
                    // count 20 stays at 20.
                    arrayListcnd.get(msg.arg2).setSelected(true);
                    if (arrayListcnd.size() > count) {
                        count++;
                    }
                    if (count > 0) {
                        selectedinvitebtn.setCardBackgroundColor(getResources().getColorStateList(R.color.new_ten_times));
                        selectedinvitebtn.setEnabled(true);
                    }

                    // The "Deselect n" label changes only in select-all mode; "Invite n" always
                    // does.
                    if (selected) {
                        selectTextView.setText("Deselect " + count);
                    }
                    inviteTextView.setText("Invite "+count);
                    break;

            }
            // Returning false still lets the handler's own handleMessage run after this callback.
            return false;
        }
    });


    @Override
    public void shortdynamiclink(String link,Bundle triggers) {
        this.dynamicLink=link;
    }


    @Override
    public void apiCallResult(String apiType, String requestType, String response) {
        // A successful invitee response replaces the list when offset is 0 (mode 1) and appends
        // otherwise (mode 2).
        if(apiType.equals("success")){
            switch (requestType){
                case "invitee":{
                    UpdateInviteDataList(response,offset==0 ? 1: 2);
                    break;
                }
            }
        } else if ("invitee".equals(requestType)) {
            swipeLayout.setRefreshing(false);
            if (progressBar.getVisibility() ==View.VISIBLE)
                progressBar.setVisibility(View.GONE);
            if (linearLayoutview.getVisibility() ==View.VISIBLE)
                linearLayoutview.setVisibility(View.GONE);
            isScroll=true;
            dataLoaded=false;
        }
    }

    /**
     * Stops a running phone-book sync when the screen leaves view; the progress timer keeps
     * running until onDestroy.
     */
    @Override
    public void onStop() {
        seekBar.setProgress(0);
        if(phoneBookSync!=null) {
            phoneBookSync.cancel(true);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    // Advances the sync progress bar once per tick
    class tracker extends TimerTask {
        @Override
        public void run() {
             if (getActivity() == null) {
                 return;
             }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (seekBar.getProgress() * 1000 < 100000){
                        int progress=seekBar.getProgress()+1;
                        seekBar.setProgress(progress);
                    }
                }
            });
        }

    }


    /**
     * Every list request goes out with type "invitee" and this fragment as callback, so the result
     * comes back to apiCallResult.
     */
    void LoadInviteeCachingData(){
        time1 = System.currentTimeMillis();
        String apiUrl=getInviteeListApiUrl();
        APIService.callJsonObjectRequest(getActivity(),apiUrl,null,"invitee",false,false,this);
    }

    String getInviteeListApiUrl(){
        User user = AppController.getInstance().getUser_2();
        // Pages hold 50 contacts from the current offset, sorted by name; with no user the id
        // parameter is empty.
        return "https://api.eventsapp.example/index.php/v1/user/me?id=" + (user != null ? user.getUser_id() : "") + "&include=contacts&offset=" + offset + "&max=50&status=10&sortBy=name_asc&published=-1";
    }

    /**
     * The offset parameter is a mode (1 replace, 2 append) and hides the field; this.offset below
     * is the field, the start index of the page.
     */
    void UpdateInviteDataList(String response,int offset){
        try {
            if (arrayListcnd != null && offset== 1) {
                arrayListcnd.clear();
                inviteAdapter.notifyDataSetChanged();
            }
            JSONObject responseObject = new JSONObject(response);
            JSONObject data =responseObject.getJSONObject("data");
            JSONObject ob = data.getJSONObject("contacts");
            JSONArray array = ob.getJSONArray("data");
            if(array!=null && array.length()>0) {
                for (int i = 0; i < array.length(); i++) {
                    InviteDataModel inviteDataModel = new InviteDataModel();
                    JSONObject jsonObject = array.getJSONObject(i);
                    inviteDataModel.setUid(jsonObject.getString("id"));
                    inviteDataModel.setName(jsonObject.getString("name"));
                    // The contact value is the email if one exists, else the phone, else empty,
                    // and all three go through setEmail.
                    if (jsonObject.getBoolean("hasEmail")) {
                        inviteDataModel.setEmail(jsonObject.getString("email"));
                    } else if (jsonObject.getBoolean("hasPhone")) {
                        inviteDataModel.setEmail(jsonObject.getString("phone"));
                    } else {
                        inviteDataModel.setEmail("");
                    }

                    inviteDataModel.setTitle(jsonObject.getString("title"));
                    // New rows start selected on the first page, or on any page while select-all
                    // mode is on.
                    if(this.offset==0 || selected){
                        inviteDataModel.setSelected(true);
                    }else{
                        inviteDataModel.setSelected(false);
                    }

                    inviteDataModel.setPic(jsonObject.getString("profilePicture"));
                    inviteDataModel.setIs_visitor(false);
                    arrayListcnd.add(inviteDataModel);
                }
                // A non-empty page allows another page request; an empty page marks the end so
                // scrolling stops asking.
                dataLoaded=false;

            }else{
                dataLoaded=true;
            }

            isScroll=true;
            inviteAdapter.notifyDataSetChanged();

            swipeLayout.setRefreshing(false);
            if (bottomlinearview.getVisibility() ==View.GONE)
                bottomlinearview.setVisibility(View.VISIBLE);

            if (linearLayoutview.getVisibility() ==View.VISIBLE){
                linearLayoutview.setVisibility(View.GONE);
                seekBar.setProgress(0);
            }

            if (progressBar.getVisibility() ==View.VISIBLE)
                progressBar.setVisibility(View.GONE);

            if (linearLayoutview.getVisibility() ==View.VISIBLE)
                linearLayoutview.setVisibility(View.GONE);
            if(arrayListcnd.size()>0) {
                if (defaultMsg.getVisibility() == View.VISIBLE)
                    defaultMsg.setVisibility(View.GONE);
            }
            else{
                defaultMsg.setVisibility(View.VISIBLE);
                defaultMsg.setText("No contact found");
            }
            if(arrayListcnd.size()>0) {
                if (defaultMsg.getVisibility() == View.VISIBLE)
                    defaultMsg.setVisibility(View.GONE);
            }else{
                defaultMsg.setVisibility(View.VISIBLE);
                defaultMsg.setText("No contact found");
            }
            inviteAdapter.notifyDataSetChanged();
            // The count is reset to the number of selected rows after each response.
            count = 0;
            for (InviteDataModel inviteDataModel : arrayListcnd) {
                if (inviteDataModel.isSelected())
                    count++;
            }
            // The button labels are updated here only in select-all mode.
            if(count>0 && selected) {
                inviteTextView.setText("Invite "+count);
                selectTextView.setText("Deselect " + arrayListcnd.size());
            }
            // On the first page outside select-all mode, the simulated press takes the else
            // branch, selects every row and turns select-all mode on.
            if(!selected && this.offset==0){
                allselectbtn.callOnClick();
            }
            // When the host is ImportEMailsActivity, its header shows the contact count plus the
            // sync age: more than one day, yesterday, or today.
            if(getActivity() instanceof ImportEMailsActivity){
                String msg="";
                if(preferences!=null) {
                    String last_sync_date = preferences.getString("last_sync_date", "");
                    if(StringChecker.isNotBlank(last_sync_date)) {
                        long timeDifference = new CalendarDateFunction().DaysLeft(last_sync_date, new CalendarDateFunction().getDate(0));
                        if (timeDifference > 1) {
                            msg = " (Last synced " + timeDifference + " days ago)";
                        } else if (timeDifference == 1) {
                            msg = " (Last synced yesterday)";
                        } else if (timeDifference == 0) {
                            msg = " (Last synced today)";
                        }
                    }
                }
                    ((ImportEMailsActivity) getActivity()).ChangeText(arrayListcnd.size() + " Contacts Not On EventsApp"+msg);

            }

        } catch (JSONException e) {
            e.printStackTrace();
            isScroll=true;
            dataLoaded=false;
            if (arrayListcnd.isEmpty()) {
                defaultMsg.setVisibility(View.VISIBLE);
                defaultMsg.setText("No contact found");
            }
            if (progressBar.getVisibility() ==View.VISIBLE)
                progressBar.setVisibility(View.GONE);
            if (linearLayoutview.getVisibility() ==View.VISIBLE)
                linearLayoutview.setVisibility(View.GONE);
        }

        // End time of this response's handling, kept with time1.
        time2=System.currentTimeMillis();
    }

}
