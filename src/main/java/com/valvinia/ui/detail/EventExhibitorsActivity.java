/*
 * Shows a paged list of one event's exhibitors, with a horizontal filter bar for sort, product,
 * location and edition, and lets the user bookmark, request brochures and schedule meetings.
 * onCreate reads the event from the launching intent, then starts two requests side by side: the
 * exhibitor page and the user's past actions. Both answers come back through apiCallResult and are
 * routed by module tag. Scrolling to the end fetches the next page, and a filter or sort change
 * clears the list and restarts from page 1. Results of user actions arrive on the handler, and an
 * action a guest started is kept in actionPending and replayed in onStart once a user id exists.
 */
package com.valvinia.ui.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.ExhibitorRecyclerViewAdapter;
import com.valvinia.adapter.VisitorFilterRecyclerView;
import com.valvinia.app.AppController;
import com.valvinia.chat.activity.Schedule_meeting;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.ExhibitorListingModel;
import com.valvinia.model.ResExhibitorListModel;
import com.valvinia.model.VisitorFilterListModel;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.Md5HashCreation;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives every server reply through apiCallResult, because this activity passes itself as the
 * callback to each APIService request.
 */
public class EventExhibitorsActivity extends AppCompatActivity implements APIServiceCallback {

    ActionBar mActionBar;
    /**
     * listView holds the exhibitor rows and filter_rv holds the horizontal filter chips.
     */
    RecyclerView listView,filter_rv;
    ArrayList<ExhibitorListingModel> arrayList;
    ImageView image_pixel_view;
    private View loading_footer_view,no_data_footer_view;
    TextView no_data_footer_txt,defaultTxt;
    LinearLayoutManager elinearLayoutManager;
    ProgressBar mProgressBar;
    ExhibitorRecyclerViewAdapter adapter;
    View mNetworkIssue;
    /**
     * onScroll allows a next-page fetch and loadData marks one as blocked or in flight, so the
     * scroll listener needs onScroll true and loadData false. An empty page sets them the other
     * way round, which stops paging.
     */
    boolean loadData, onScroll,loadMore;
    SharedPreferences preferences;
    /**
     * The three *_buf strings hold comma-separated ids from the filter screens and go into the
     * query as they are. city_data chooses whether location_buf is sent as city or as country.
     */
    String location_buf,edition_buf,product_buf,city_data,sort, EventId,EditionId,Eventname,event_strt_date,event_end_date;
    CoordinatorLayout messageView;
    Toolbar toolbar;
    /**
     * One-based page number sent to the server; a filter or sort change resets it to 1.
     */
    int _pageCount=1;
    User user;
    /**
     * user_action holds exhibitor ids that already have a meeting. bookmark_list holds bookmarked
     * exhibitor ids and is the same set handed to the exhibitor adapter.
     */
    HashSet<String> user_action,bookmark_list;
    ArrayList<VisitorFilterListModel> filter_list;
    VisitorFilterRecyclerView filtre_adapter;
    Gson gson;
    /**
     * actionPending keeps the data of an action a guest tried, so it can be replayed after login.
     * bundle is shared with the filter adapter and gets booth_present once any row has a booth
     * number.
     */
    Bundle actionPending,bundle;
    boolean booth=false;
    private final String SCREEN_NAME = "Event Exhibitors";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ten_times_exhibitor_page);

        // Read again in onStart, because logging in from the guest dialog can change the user
        // while this screen stays alive.
        user= AppController.getInstance().getUser_2();

        defaultTxt=findViewById(R.id.default_txt);
        mProgressBar=findViewById(R.id.progressbar);
        listView=findViewById(R.id.exhibitorList);
        mNetworkIssue=findViewById(R.id.con_problem_view);
        messageView=findViewById(R.id.coordinate_layout);
        gson = new Gson();
        toolbar=findViewById(R.id.toolbar);
        // The footer views are inflated without a parent so the adapter or list can attach them
        // later.
        loading_footer_view=View.inflate(this,R.layout.view_footerloading,null);
        no_data_footer_view=View.inflate(this,R.layout.view_footernodata,null);
        no_data_footer_txt=(TextView)no_data_footer_view.findViewById(R.id.no_data_footer_txt);
        filter_rv=findViewById(R.id.exhibitor_filter_rv);
        image_pixel_view =  findViewById(R.id.image_pixel_view);
        // check_interest_action looks up the event id as a key in this preference file to decide
        // whether interest was already recorded.
        preferences = getSharedPreferences("user_event_detail", Context.MODE_PRIVATE);
        filter_list=new ArrayList<>();
        user_action=new HashSet<>();
        bundle= new Bundle();
        bookmark_list=new HashSet<>();

        location_buf="";
        edition_buf="";
        product_buf="";
        // Default sort sent until sort_update replaces it.
        sort="popularity_desc";

        //======Initializing Toolbar=========/

        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(0x1F);
            mActionBar.setTitle("Exhibitors");
        }catch (Exception e){
        }

        arrayList=new ArrayList<>();

        if(getIntent().getExtras()!=null)
        {
            Bundle extras = new Bundle();
            if(getIntent().getExtras()!= null){
                extras=getIntent().getExtras();
            }
            // This local bundle hides the field of the same name. The filter adapter below is
            // given the field through this.bundle, not these intent extras.
            Bundle bundle=extras.getBundle("bundle_exhibitor");
            EventId=bundle.getString("event_id");
            EditionId=bundle.getString("event_edition");
            event_strt_date = bundle.getString("startdate");
            event_end_date = bundle.getString("enddate");
            Eventname = bundle.getString("event_name");


            // The filter bar is built only for a known event and is hidden otherwise.
            if(StringChecker.isNotBlank(EventId))
            {
                filtre_adapter = new VisitorFilterRecyclerView(EventExhibitorsActivity.this, filter_list,EventId,sort,this.bundle);
                filter_rv.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
                filter_rv.setAdapter(filtre_adapter);
                filter_data();
            }

            else
            {
                filter_rv.setVisibility(View.GONE);
            }
        }
        elinearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(elinearLayoutManager);
        // The adapter gets the handler so that row actions can post their results back to this
        // screen.
        adapter = new ExhibitorRecyclerViewAdapter(EventExhibitorsActivity.this, arrayList,handler,bookmark_list);
        listView.setAdapter(adapter);

        loadUserAction();

        // loadUserAction and LoadData run in parallel. A page parsed after the user actions marks
        // its met rows itself; the user-action response marks the rows already loaded.
        LoadData();//main call to fetch exhibitor list
        PixelImageLoad();



        listView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {

                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when the last row is on screen, at least 20 rows are loaded and
                // paging is allowed. For example, with 20 rows on page 1, reaching row 20 asks for
                // page 2.
                if(elinearLayoutManager.findLastVisibleItemPosition() == adapter.getItemCount()-1 && arrayList != null && arrayList.size() >=20 && onScroll && !loadData)
                {
                    // Set before the network check so that repeated scroll events cannot start a
                    // second request; it is cleared again if the device is offline.
                    loadData = true;
                    if(ConnectionProvider.isConnectingToInternet(EventExhibitorsActivity.this))
                    {
                        _pageCount++;
                        if (mProgressBar.getVisibility() == View.GONE)
                        {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        onScroll = false;
                        LoadData();
                    }
                    else
                    {
                        loadData = false;
                    }
                }
            }



            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Tapping the full-screen connection view retries the current page once a connection
        // exists.
        mNetworkIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ConnectionProvider.isConnectingToInternet(EventExhibitorsActivity.this))
                {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    if (mNetworkIssue.getVisibility() == View.VISIBLE)
                    {
                        mNetworkIssue.setVisibility(View.GONE);
                    }
                    LoadData();
                }
                else
                {
                    showNetworkError();
                }

            }
        });
    }



    /**
     * arg1 0 carries the result of an action that finished, with type and position naming the row
     * to change. GUEST_USER_LOGIN_POPUP means a guest tried an action that needs login.
     */
    Handler handler= new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.arg1==0)
            {
                Bundle bundle = msg.getData();
                if (StringChecker.isNotBlank(String.valueOf(bundle.getInt("position")))
                        && bundle.getString("type")!=null)
                {
                    //updating the action result locally in array list
                    String type = bundle.getString("type");
                    switch (type) {
                        case "bookmark":
                            // position must be an index into arrayList. The exhibitor id also goes
                            // into bookmark_list so the adapter shows the bookmark.
                            arrayList.get(bundle.getInt("position")).setBookmark(true);/*adding bookmark into the arrayList*/
                            bookmark_list.add(bundle.getString("exhibitor_id"));
                            adapter.notifyDataSetChanged();
                            if (filtre_adapter != null) filtre_adapter.notifyDataSetChanged();
                            check_interest_action();/*for sending interested to server*/
                            break;
                        case "brochure":
                            arrayList.get(bundle.getInt("position")).setRequest_boucher(true);/*marking brochure as requested in the arrayList*/
                            adapter.notifyDataSetChanged();
                            if (filtre_adapter != null) filtre_adapter.notifyDataSetChanged();
                            MessageView("Request has been forwarded to exhibitor");/*For displaying messge indicating success*/
                            check_interest_action(); /*for sending interested to server*/
                            break;
                        case "meeting":
                            check_interest_action();/*for sending interested to server*/
                            break;
                    }
                }

                // meet_position is sent as a string by the meeting flow in onActivityResult and is
                // parsed back to the row index here.
                if (StringChecker.isNotBlank(bundle.getString("meet_position")))/*Specifying that the meeting has ben sent */
                {
                    int meet_position;
                    String buff_meet_position=bundle.getString("meet_position");
                    meet_position =Integer.parseInt(buff_meet_position);
                    arrayList.get(meet_position).setMeet_done(true);
                    adapter.notifyDataSetChanged();
                }

                // The pending action has completed, so clearing it stops onStart from replaying it
                // again.
                if (actionPending!=null)/*clearing the bundle*/
                {
                    actionPending.clear();
                }
            }

            else if (msg.arg1==RequestCode.GUEST_USER_LOGIN_POPUP)
            {
                /*in this case login or sign up is invoked from the dialog listeners*/
                if(msg.getData()!= null)
                {
                    // Kept so onStart can replay the same action after the user logs in or signs
                    // up from the dialog.
                    actionPending= msg.getData();
                }
                BottomDialog_screenfrag fragment = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
                fragment.show(getSupportFragmentManager(),"login_dialog_fragment");
                // The login dialog cannot be dismissed by tapping outside it or pressing back.
                fragment.setCancelable(false);
            }
            return false;
        }
    });



    /**
     * Registers the user's interest in the event after any exhibitor action. It is skipped when
     * the preferences already hold the event id as a key, and offline it only shows a toast.
     */
    public void check_interest_action()
    {
        if(!preferences.contains(EventId))/*checking here local pref to bookmark event*/
        {
            if  (ConnectionProvider.isConnectingToInternet(this))
            {
                //for sending ga event logs
                new FireBaseAnalyticsTracker(this).TrackAppEventLogs("interested","event_exhibitors_button");

                Bundle bundle = new Bundle();
                bundle.putString("event_id",EventId);
                new ActionToServerAuthCall(this, handler,bundle).saveDataToAuth("interest","register");
            }
            else
            {
                Toast.makeText(this, "Please Check Your Internet Connection.", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * This method is an API call, to fetch the content from the server
     */

    long time1,time2;

    /**
     * Requests page _pageCount with the current filters and sort. The four URL forms differ only
     * in whether the user id is included and whether location_buf is sent as city or country. The
     * reply comes back to apiCallResult under the exhibitor tag.
     */
    void LoadData()
    {
        mProgressBar.setVisibility(View.VISIBLE);
        time1 = System.currentTimeMillis();
        String URL=null ;
        if (user!=null && user.getUser_id()!=null)
        {
            // Only the exact value data selects the city parameter; null, blank or any other value
            // sends location_buf as country.
            if(StringChecker.isNotBlank(city_data) && city_data.equals("data"))
            {
                URL="https://api.eventhub.example/index.php/v1/event/exhibitors?id=" + EventId + "&user=" + user.getUser_id() + "&page=" + _pageCount + "&products=" + product_buf + "&edition=" + edition_buf + "&city=" + location_buf + "&sortBy=" +sort ;
            }

            else
            {
                URL="https://api.eventhub.example/index.php/v1/event/exhibitors?id=" + EventId + "&user=" + user.getUser_id() + "&page=" + _pageCount + "&products=" + product_buf + "&edition=" + edition_buf + "&country=" + location_buf + "&sortBy=" +sort ;
            }
        }

        else
        {
            if(StringChecker.isNotBlank(city_data) && city_data.equals("data"))
            {
                URL="https://api.eventhub.example/index.php/v1/event/exhibitors?id=" + EventId+"&page="+_pageCount+ "&products=" + product_buf + "&edition=" + edition_buf+"&city="+location_buf+"&sortBy="+sort;
            }

            else
            {
                URL="https://api.eventhub.example/index.php/v1/event/exhibitors?id=" + EventId+"&page="+_pageCount+ "&products=" + product_buf + "&edition=" + edition_buf+"&country="+location_buf+"&sortBy="+sort;
            }
        }

        // The empty-state text is hidden while a request is pending; UpdateData shows it again if
        // the list is still empty.
        defaultTxt.setVisibility(View.GONE);

        APIService.callJsonObjectRequest(this, URL, null, "exhibitor",false, false, this);
    }

    /**
     * Gson maps the response into the list model. A body that is not valid JSON is only logged, so
     * the progress bar stays up and paging flags are left as they were.
     */
    void updateExhibitorData(String jsonObject)
    {
        try{
            JSONObject jobj = new JSONObject(jsonObject);

            ResExhibitorListModel model = gson.fromJson(jobj.toString(), ResExhibitorListModel.class);
            UpdateData(model);

        }
        catch(JSONException e){
            e.printStackTrace();
        }
    }

    //=======================================Creating dyanmic Filter==============================
    public void  filter_data()
    {
        VisitorFilterListModel listModel = new VisitorFilterListModel();
        listModel.setSelected(true);
        listModel.setDisableFlag(false);
        listModel.setFilterText("Sort");
        listModel.setFilterType("single");
        filter_list.add(listModel);

        VisitorFilterListModel productModel = new VisitorFilterListModel();
        productModel.setSelected(false);
        productModel.setDisableFlag(false);
        productModel.setFilterText("Product");
        productModel.setFilterType("multiple");
        if(StringChecker.isNotBlank(product_buf))
        {
            String[] split_type=product_buf.split(",");
            productModel.setCount(""+split_type.length);
            productModel.setProduct_id(product_buf);
        }

        filter_list.add(productModel);

        VisitorFilterListModel locationModel = new VisitorFilterListModel();
        locationModel.setSelected(false);
        locationModel.setDisableFlag(false);
        locationModel.setFilterText("Location");
        locationModel.setFilterType("multiple");
        if(StringChecker.isNotBlank(location_buf))
        {
            String[] split_type=location_buf.split(",");
            locationModel.setCount(""+split_type.length);
            locationModel.setLocation_id(location_buf);
        }

        filter_list.add(locationModel);


        VisitorFilterListModel editionModel = new VisitorFilterListModel();
        editionModel.setSelected(false);
        editionModel.setDisableFlag(false);
        editionModel.setFilterText("Edition");
        editionModel.setFilterType("multiple");
        if(StringChecker.isNotBlank(edition_buf))
        {
            String[] split_type=edition_buf.split(",");
            editionModel.setCount(""+split_type.length);
            editionModel.setEdition_id(edition_buf);
        }

        filter_list.add(editionModel);

        // Callers that rebuild the chips must clear filter_list first, as onActivityResult does,
        // or the chips are added a second time.
        filtre_adapter.notifyDataSetChanged();/*Updating the filter dynamically*/

    }



    /**
     * this method helps to update the UI of exhibitor list and differentiate the flow based on the response set of the server
     * @param model data model data
     */
    void UpdateData(ResExhibitorListModel model)
    {
        if (mProgressBar.getVisibility() == View.VISIBLE)
        {
            mProgressBar.setVisibility(View.GONE);
        }
        ExhibitorListingModel exhibitorModel;
        if (model != null && model.data!=null && model.data.size() > 0)
        {

            for (int i = 0; i < model.data.size(); i++)
            {
                exhibitorModel = new ExhibitorListingModel();
                exhibitorModel.setExhibitorName(model.data.get(i).exhibitor_name);
                exhibitorModel.setExhibitorId(model.data.get(i).exhibitor_Id);
                exhibitorModel.setExhibitorLogo(model.data.get(i).exhibitor_logo);
                exhibitorModel.setExhibitorProduct(model.data.get(i).exhibitor_products);
                exhibitorModel.setExhibitorWebsite(model.data.get(i).exhibitor_website);
                exhibitorModel.setExhibitorCity(model.data.get(i).location.exhibitor_cityName);
                exhibitorModel.setExhibitorCountry(model.data.get(i).location.exhibitor_countryName);
                exhibitorModel.setExhibitorAddress(model.data.get(i).location.exhibitor_address);
                exhibitorModel.setExhibitorBoothNo(model.data.get(i).exhibitor_boothNo);
                exhibitorModel.setEdition_id(model.data.get(i).edition_id);
                exhibitorModel.setEvent_id(EventId);

                // The verified flag is set only when the company field exists, and only the string
                // 1 counts as verified.
                if(model.data.get(i).company.exhibitor_companyVerified!=null)
                {

                    if(model.data.get(i).company.exhibitor_companyVerified.equals("1"))
                    {
                        exhibitorModel.setVerified_flag(true);
                    }

                    else
                    {
                        exhibitorModel.setVerified_flag(false);
                    }

                }

                // Marks meetings from the user-action set if that reply arrived first. Otherwise
                // updateUserActionData marks these rows later.
                if(user_action.size()>0 && user_action.contains(model.data.get(i).exhibitor_Id))
                {
                    exhibitorModel.setMeet_done(true);
                }

                else
                {
                    exhibitorModel.setMeet_done(false);
                }

                // Formatting today and parsing it back drops the time of day, so the end date is
                // compared by day and a meeting can still be requested on the last day.
                // event_end_date must use the same yyyy-MM-dd pattern.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String currt_date = formatter.format(Calendar.getInstance().getTime());

                // Meetings can be requested only from exhibitors of the current edition. If the
                // end date is past or fails to parse, the flag is left unset rather than set to
                // false.
                if(EditionId.equals(model.data.get(i).edition_id))
                {
                    try {

                        if(formatter.parse(currt_date).compareTo(formatter.parse(event_end_date))<=0)
                        {
                            exhibitorModel.setReq_meeiting(true);
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                else
                {
                    exhibitorModel.setReq_meeiting(false);
                }

                if (StringChecker.isNotBlank(model.data.get(i).exhibitor_boothNo))/*at least one exhibitor in the list has a booth*/
                {
                    booth=true;
                    bundle.putBoolean("booth_present",true);
                }

                // Builds one entry per product. Entries with a blank name are still added but left
                // empty.
                ArrayList<ExhibitorListingModel> list= new ArrayList<>();

                for(int j=0;j<model.data.get(i).productlist.size();j++)
                {
                    ExhibitorListingModel listingModel = new ExhibitorListingModel();
                    if(StringChecker.isNotBlank(model.data.get(i).productlist.get(j).exhibitor_product_name)){

                        listingModel.setExhibitor_product_name(model.data.get(i).productlist.get(j).exhibitor_product_name);
                        listingModel.setExhibitor_product_id(model.data.get(i).productlist.get(j).exhibitor_product_id);
                    }
                    list.add(listingModel);
                }

                exhibitorModel.setList_product(list);

                arrayList.add(exhibitorModel);
            }

        }

        else if (arrayList.size() == 0)
        {
            mProgressBar.setVisibility(View.GONE);
            defaultTxt.setVisibility(View.VISIBLE);
        }

        // Only an empty data array stops paging. A null model or data list turns paging back on,
        // so a later scroll can retry.
        if (model!=null &&  model.data!=null && model.data.isEmpty())
        {
            onScroll = false;
            loadData = true;
            System.out.println("inside first else condition...");
        }
        else
        {
            onScroll = true;
            loadData = false;
        }

        listView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        time2=System.currentTimeMillis();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The toolbar up arrow closes the screen with the same transition as the back button.
        if (id == android.R.id.home) {

            finish();
            overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Maps the error codes from APIService to UI actions. SERVER_OVERLOAD offers retry or exit,
     * NETWORK_ISSUE goes to showNetworkError, and TIME_OUT_ISSUE calls LoadData again. The page is
     * stepped back first only when loadMore is set. Any other code is ignored.
     */
    public void errorResolve(String errorCode)
    {
        if (errorCode!= null)
        {
            switch (errorCode)
            {

                case "SERVER_OVERLOAD":

                    showAlertMeassage(this);
                    break;

                case "NETWORK_ISSUE":

                    showNetworkError();
                    break;

                case "TIME_OUT_ISSUE":

                    if (loadMore)
                    {
                        _pageCount--;
                    }

                    LoadData();

                    break;
            }
        }
    }


    /**
     * The full-screen network view appears only when nothing has been loaded yet. Otherwise the
     * loaded rows stay, the progress bar is hidden and paging is allowed again from the page that
     * failed.
     */
    private void showNetworkError()
    {
        if (adapter != null)
        {
            if (arrayList.size() == 0)
            {

                if (mNetworkIssue.getVisibility() == View.GONE)
                {
                    mNetworkIssue.setVisibility(View.VISIBLE);
                }
            }

            // This runs only when more than 29 rows are loaded; a smaller list keeps its paging
            // flags as they are.
            if (arrayList.size() > 29)
            {
                if (_pageCount > 1)
                {
                    _pageCount--;
                }
                onScroll = true;
                loadData = false;
            }
        }
        if (mProgressBar.getVisibility() == View.VISIBLE)
        {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    //=============================for multiple selection of filter and meeting scheduling=============================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 456 returns a filter choice: type names which buffer id_buffer replaces.
        // Any such result resets the list to page 1, rebuilds the chips so their counts match, and
        // reloads.
        if (requestCode ==  456 && resultCode == RESULT_OK && data != null && data.getExtras() != null){
            if (data.getStringExtra("type")!=null)
            {
                if (data.getStringExtra("type").equals("location"))
                {
                    location_buf=data.getStringExtra("id_buffer");

                }

                else if (data.getStringExtra("type").equals("product"))
                {

                    product_buf=data.getStringExtra("id_buffer");

                }

                else if (data.getStringExtra("type").equals("edition"))
                {

                    edition_buf=data.getStringExtra("id_buffer");
                }
            }

            // city_data is updated only when the result carries it, so a blank value keeps the
            // earlier choice.
            if (StringChecker.isNotBlank(data.getStringExtra("city_data")))
            {
                city_data=data.getStringExtra("city_data");
            }

            arrayList.clear();
            _pageCount=1;
            adapter.notifyDataSetChanged();
            filtre_adapter.notifyDataSetChanged();
            filter_list.clear();
            filter_data();
            LoadData();
        }


        // Request code 132 comes from set_request_meeting. date_time becomes date plus a space
        // plus time, only the date when time is missing, and empty when the date is missing.
        if (requestCode ==  132 && resultCode == RESULT_OK && data != null && data.getExtras() != null){

            String date_time="";
            String meet_date="";
            String meet_time="";

            if(StringChecker.isNotBlank(data.getExtras().getString("result_date")) && StringChecker.isNotBlank(data.getStringExtra("result_time")))
            {
                meet_date = data.getExtras().getString("result_date");
                meet_time = data.getStringExtra("result_time");
                date_time = meet_date +" "+meet_time;
            }

            else
            {
                if(StringChecker.isNotBlank(data.getExtras().getString("result_date")))
                {
                    meet_date = data.getExtras().getString("result_date");
                    date_time = meet_date;
                }
            }

            Bundle bundle = new Bundle();
            String pos = data.getStringExtra("position");
            // The position goes out as a string in set_request_meeting and comes back the same
            // way, so it must still index the same row in arrayList.
            int value= Integer.parseInt(pos);
            bundle.putString("exhibitor_id",arrayList.get(value).getExhibitorId());
            bundle.putString("meet_date",date_time);
            bundle.putString("meet_position",""+value);
            bundle.putString("type","meeting");
            bundle.putString("position",""+value);
            // The bundle carries the keys the handler reads (type meeting, position and
            // meet_position), so a reply to the handler can mark the row as met.
            new ActionToServerAuthCall(this, handler,bundle).saveDataToAuth("exhibitorconnect","exhibitor_meeting");

        }
    }

    /**
     * Takes a new sort key, empties the list, reloads from page 1, and then passes the key to the
     * filter adapter.
     */
    public void sort_update(String sorting_type)
    {
        sort=sorting_type;
        filtre_adapter.notifyDataSetChanged();
        arrayList.clear();
        adapter.notifyDataSetChanged();
        _pageCount=1;
        LoadData();

        filtre_adapter.update_sort_type(sort);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
        finish();
    }

    public void showAlertMeassage(Context context)
    {

        // Retry reloads the current page. Cancel closes the screen with the usual exit transition.
        new AlertDialog.Builder(context).setTitle("Oops..").setMessage("Server is under maintenance.\nPlease try again.").setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                LoadData();
                dialog.dismiss();
            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
                finish();
            }
        }).show();
    }


    @Override
    protected void onResume() {

        super.onResume();

        // Logs the screen view each time it comes to the foreground, not only on creation.
        new FireBaseAnalyticsTracker(this).TrackFireBaseScreenName("event_exhibitors","event_details");

    }


    public void MessageView(String message)
    {
        Snackbar.make(messageView, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Opens the meeting scheduler with the event dates and name, and passes the row position as a
     * string so the 132 result can find the row again.
     */
    public void set_request_meeting(int position)/*asking for meeting it will open that particular page*/
    {
        Intent intent = new Intent(EventExhibitorsActivity.this,
                Schedule_meeting.class);
        intent.putExtra("start_date",event_strt_date);
        intent.putExtra("end_date",event_end_date);
        intent.putExtra("event_name",Eventname);
        intent.putExtra("position",""+position);
        startActivityForResult(intent,132);
    }


    /**
     * Guests have no actions to fetch. For a logged-in user the reply comes back to apiCallResult
     * under the user_action tag.
     */
    public void loadUserAction() {
        if (user == null) {
            return;
        }
        String url = "https://api.eventhub.example/index.php/v1/user/actions?id="+user.getUser_id()+"&include=exhibitorMeetings,exhibitorBookmark";

        APIService.callJsonObjectRequest(this, url, null, "user_action",true,true, this);
    }


    /**
     * The keys of the exhibitorMeetings and exhibitorBookmark objects are exhibitor ids. A missing
     * or malformed object stops reading at that point, but rows already loaded are still marked
     * from whatever ids were read.
     */
    void updateUserActionData(String jsonObject)
    {
        try {

            JSONObject jobj = new JSONObject(jsonObject);

            JSONObject result = jobj.getJSONObject("data");
            Iterator<String> actionIterator;

            actionIterator = result.getJSONObject("exhibitorMeetings").keys();

            while (actionIterator.hasNext()) {

                String value = actionIterator.next();
                user_action.add(value);
            }


            actionIterator = result.getJSONObject("exhibitorBookmark").keys();
            while (actionIterator.hasNext()) {
                String value1 = actionIterator.next();

                bookmark_list.add(value1);
            }

        }catch (JSONException e) {
            e.printStackTrace();
        }

        for (ExhibitorListingModel item : arrayList)
        {
            if (user_action.contains(item.getExhibitorId()))
            {
                item.setMeet_done(true);
            }
        }

        if (adapter!=null)
        {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onStart()
    {
        super.onStart();
        // Refreshed here so that a login finished while this screen was in the background becomes
        // visible before any pending action is replayed.
        user=AppController.getInstance().getUser_2();

        // An action a guest left pending is replayed only when a real user id exists and
        // action_pending is not blank.
        if (actionPending!=null && user!=null && StringChecker.isNotBlank(user.getUser_id()) &&
                StringChecker.isNotBlank(actionPending.getString("action_pending","")))/*from here onwards all the action who has been invoked from exhibitor page*/
        {
            String action = actionPending.getString("action_pending","");

            switch (action)
            {
                case "connect":

                    // connect and enquiry keep actionPending until the handler gets the result and
                    // clears it. meeting clears it right away because it only opens the scheduler.
                    new ActionToServerAuthCall(this, handler, actionPending).saveDataToAuth("exhibitorconnect", "exhibitor_bookmark");

                    break;

                case "meeting":

                    int pos = actionPending.getInt("position");
                    set_request_meeting(pos);/*from here request will be sent*/

                    if (actionPending!=null)
                    {
                        actionPending.clear();
                    }

                    break;

                case "enquiry":

                    new ActionToServerAuthCall(this, handler, actionPending).saveDataToAuth("enquiry", "enquiry_brochure");

                    break;
            }


        }
    }

    /**
     * Sends a page-view hit by loading a one-pixel image, only for a logged-in user when the
     * edition is known.
     */
    void PixelImageLoad()
    {
        if(user!=null && user.getUser_id()!=null && StringChecker.isNotBlank(EditionId))
        {
            String URL= "https://im.eventhub.example/1.png?c=app&s=eventdetail-exhibitors&p=pageview&e="+EditionId+"&u="+user.getUser_id()+"&k=";
            // The key is the MD5 hash of the whole URL up to the empty k parameter and is then
            // appended as that parameter's value. No request is made if hashing returns a blank
            // string.
            String key= Md5HashCreation.md5(URL);
            String URL_COMPLETE = URL+key;

            if(StringChecker.isNotBlank(key))
            {
                GlideApp.with(AppController.getInstance())
                        .load(URL_COMPLETE)
                        .into(image_pixel_view);
            }
        }
    }

    /**
     * The module tag matches the one each request was sent with. Results other than success or
     * error are ignored, and unknown tags on success do nothing.
     */
    @Override
    public void apiCallResult(String result, String module, String response) {

        if (result.equals("success")) {

            switch (module) {
                case "exhibitor":
                    updateExhibitorData(response);
                    break;

                case "user_action":
                    updateUserActionData(response);
                    break;
            }

        } else if (result.equals("error")) {
            errorResolve(response);
        }

    }

}
