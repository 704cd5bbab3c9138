/*
 * Shows a paged, selectable list of filter options for one event (locations, product categories or
 * editions) and returns the chosen ids to the calling screen. onCreate reads the title, the event
 * id and comma-separated preselected ids from the launching Intent, wires the list, and calls
 * call_data, which picks an endpoint by title and asks for 30 rows at the current offset. Each
 * reply comes back through apiCallResult, which dispatches on the request code to an update
 * method. That method parses the "data" array, marks rows whose id appears in the matching buffer,
 * appends them to filter_list and hides the loader. Scrolling to the last row requests the next
 * page, with dataLoaded keeping only one page request open at a time. Apply returns the adapter's
 * id buffer, a type string and city_data.
 */
package com.valvinia.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.adapter.Exhibitor_filter_adapter;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.model.VisitorFilterListModel;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request started here passes this activity as its callback, so all replies arrive in
 * apiCallResult tagged with the request code given at call time.
 */
public class ExhibitorFiltersActivity extends AppCompatActivity implements APIServiceCallback {

    Toolbar toolbar;
    ActionBar mActionBar;
    FrameLayout cancel_but,apply_but;
    ProgressBar progressBar;
    TextView defaul_text;
    /**
     * After the adapter is built, this list object is only cleared and appended to, never
     * replaced, so the adapter keeps showing it; each update method notifies the adapter after
     * appending.
     */
    ArrayList<VisitorFilterListModel> filter_list;
    RecyclerView filter_rv;
    Exhibitor_filter_adapter filter_adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Each buffer holds comma-separated ids preselected by the caller and stays null when its
     * extra is blank; eventId is set only when a title extra is present.
     */
    String eventId, title, edition_buf, location_buf, product_buf;
    /**
     * Holds "nodata" or "data" as set by the location and city handlers and is returned with the
     * result; for edition and product it is never assigned, so it goes back as null.
     */
    String city_data;
    CardView bottomActionView;
    /**
     * True while a next-page request is open. It is cleared when a page is handled or a page
     * request fails, so the scroll listener cannot start a second request in the meantime.
     */
    boolean dataLoaded;
    int offset = 0;
    /**
     * Adds up the raw length of every "data" array received, including product and edition rows
     * that are later skipped, so it follows the server's position rather than filter_list.size().
     */
    int fetched_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exibitor_filter_view_);
        toolbar = findViewById(R.id.toolbar);
        cancel_but=findViewById(R.id.cancel_button_view);
        apply_but=findViewById(R.id.apply_button_view);
        progressBar=findViewById(R.id.exhibitor_filter_loader);
        defaul_text=findViewById(R.id.default_txt);
        filter_list = new ArrayList<>();
        filter_rv = findViewById(R.id.filter_list_rv);
        bottomActionView = findViewById(R.id.bottom_action_view);

        // The title chooses the endpoint, the reply handler and the Apply branch. Without one it
        // becomes "Exhibitors", which matches no branch in call_data or send_result, so no request
        // is made and Apply does nothing.
        if (StringChecker.isNotBlank(getIntent().getStringExtra("title"))){
            title = getIntent().getStringExtra("title");
            eventId = getIntent().getStringExtra("event_id");
        }else title = "Exhibitors";

        if (StringChecker.isNotBlank(getIntent().getStringExtra("edition_buffer"))) {
            edition_buf = getIntent().getStringExtra("edition_buffer");
        }
        if (StringChecker.isNotBlank(getIntent().getStringExtra("location_buffer"))) {
            location_buf = getIntent().getStringExtra("location_buffer");
        }
        if (StringChecker.isNotBlank(getIntent().getStringExtra("product_buffer"))) {
            product_buf = getIntent().getStringExtra("product_buffer");
        }
        filter_list = new ArrayList<>();

        //toolbar config
        try {
            // Any exception while styling the toolbar is swallowed, so the screen still opens with
            // whatever the bar managed to get.
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle(title);
        } catch (Exception e) {
        }

        filter_rv = findViewById(R.id.filter_list_rv);
        // The adapter shares filter_list, and its buffer is what Apply and Clear All return as
        // id_buffer.
        filter_adapter = new Exhibitor_filter_adapter(this, filter_list);
        linearLayoutManager = new LinearLayoutManager(this);
        filter_rv.setLayoutManager(linearLayoutManager);
        filter_rv.setAdapter(filter_adapter);

        // The first page must start at offset 0 with an empty list, because fetched_count and
        // offset drive all later paging.
        filter_list.clear();
        offset = 0;

        if (StringChecker.isNotBlank(getIntent().getStringExtra("edition_buffer"))) {
            edition_buf = getIntent().getStringExtra("edition_buffer");
        }
        if (StringChecker.isNotBlank(getIntent().getStringExtra("location_buffer"))) {
            location_buf = getIntent().getStringExtra("location_buffer");
        }
        if (StringChecker.isNotBlank(getIntent().getStringExtra("product_buffer"))) {
            product_buf = getIntent().getStringExtra("product_buffer");
        }

        // Starts the first-page request; the rest of the loading continues in apiCallResult.
        call_data();

        apply_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_result();
            }
        });

        cancel_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        filter_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();

                // Paging starts only when the last visible row is the adapter's final row. For
                // example, with 30 rows loaded, the last visible index must be 29. The list must
                // also hold more than 8 rows, so a short first page never pages, and no page
                // request may be open.
                if (lastPosition == filter_adapter.getItemCount() - 1) {
                    if (filter_list != null && filter_list.size() > 8 && !dataLoaded) {
                        if (ConnectionProvider.isConnectingToInternet(ExhibitorFiltersActivity.this)) {
                            // The next page starts right after the rows the server has returned so
                            // far. For example, after one page of 30, offset becomes 30.
                            offset = fetched_count;
                            // Set before the request so further scroll events are ignored until
                            // the reply or failure clears it.
                            dataLoaded = true;
                            call_data();
                        } else dataLoaded = false;
                    }

                }
            }
        });
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = new MenuInflater(this);
        menuInflater.inflate(R.menu.menu_filter, menu);
        // Forces the first item of menu_filter to show as a text action titled "Clear All";
        // selections are reset in the ic_action_reset branch below.
        MenuItem mi = menu.getItem(0);
        mi.setVisible(true);
        mi.setTitle("Clear All");
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.ic_action_reset:
                // The buffer is read before clearFilterData empties it, so the OK result carries
                // the old selection while the rows on screen are unselected. The activity stays
                // open, and a later Apply replaces this result. Here "type" is the title as the
                // caller passed it, not a lowercase literal.
                Intent intent = new Intent();
                intent.putExtra("type", title);
                intent.putExtra("id_buffer", filter_adapter.get_buffer());
                setResult(Activity.RESULT_OK, intent);
                clearFilterData();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }



    /**
     * Handles a countries page for the location filter and decides whether the list shows
     * countries or switches to cities.
     */
    void updateLocationFilterData(String response) {
        try {
            JSONObject object=new JSONObject(response);
            JSONArray jsonArray=object.getJSONArray("data");
            // With two or more countries, the countries are listed and city_data becomes "nodata";
            // later pages of such a list stay countries. Otherwise, with zero or one country,
            // cities are requested instead at the same offset, and city_data becomes "data".
            if(jsonArray.length()>1 || (offset > 0 && "nodata".equals(city_data))) {
                city_data = "nodata";
                // An empty later countries page leaves dataLoaded true, so scrolling makes no more
                // country requests after the end is reached.
                if (jsonArray.length() > 0) {
                    dataLoaded = false;
                }
                fetched_count += jsonArray.length();
                for (int i = 0; i < jsonArray.length(); i++) {
                    VisitorFilterListModel visitorFilterListModel = new VisitorFilterListModel();
                    visitorFilterListModel.setFilterText(jsonArray.getJSONObject(i).getString("name"));
                    visitorFilterListModel.setCount(jsonArray.getJSONObject(i).getString("exhibitorCount"));
                    visitorFilterListModel.setId(jsonArray.getJSONObject(i).getString("id"));
                    visitorFilterListModel.setSelected(false);
                    if (StringChecker.isNotBlank(location_buf)) {
                        // Ids match by exact string after a plain comma split. For example, the
                        // buffer "12,40" selects rows with id "12" or "40", but "12, 40" would not
                        // match "40" because of the space.
                        String id_list[] = location_buf.split(",");
                        for (int k = 0; k < id_list.length; k++) {
                            if (jsonArray.getJSONObject(i).getString("id").equals(id_list[k])) {
                                visitorFilterListModel.setSelected(true);
                            }
                        }
                    }
                    filter_list.add(visitorFilterListModel);
                }
                filter_adapter.notifyDataSetChanged();
                call_loader();
            }
            else{
                city_data="data";
                // The city reply arrives with request code "city" and is handled by
                // updateCityData.
                APIService.callJsonObjectRequest(ExhibitorFiltersActivity.this, "https://api.eventhub.example/index.php/v1/event/exhibitorCities?id="+eventId+"&sortBy=exhibitorCount_des&max=30&offset="+offset,null,"city",false,false,this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void updateCityData(String response){
        try {
                JSONObject object = new JSONObject(response);
                JSONArray jsonArray = object.getJSONArray("data");
                // The empty-state text appears only when nothing is listed yet. An empty later
                // page takes the else branch, adds no rows, and clears dataLoaded.
                if (jsonArray.length() < 1 && filter_list.isEmpty()) {
                    defaul_text.setText("No specified location");
                    defaul_text.setVisibility(View.VISIBLE);
                    bottomActionView.setVisibility(View.GONE);
                }
                else {
                    dataLoaded = false;
                    fetched_count += jsonArray.length();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        VisitorFilterListModel visitorFilterListModel = new VisitorFilterListModel();
                        visitorFilterListModel.setFilterText(jsonArray.getJSONObject(i).getString("name"));
                        visitorFilterListModel.setCount(jsonArray.getJSONObject(i).getString("exhibitorCount"));
                        visitorFilterListModel.setId(jsonArray.getJSONObject(i).getString("id"));
                        visitorFilterListModel.setSelected(false);
                        if (StringChecker.isNotBlank(location_buf)) {
                            String id_list[] = location_buf.split(",");
                            for (int k = 0; k < id_list.length; k++) {
                                if (jsonArray.getJSONObject(i).getString("id").equals(id_list[k])) {
                                    visitorFilterListModel.setSelected(true);
                                }
                            }
                        }
                        filter_list.add(visitorFilterListModel);
                    }
                    city_data = "data";
                    filter_adapter.notifyDataSetChanged();
                }
            // Runs in both branches so the loader is hidden even when only the empty-state text is
            // shown.
            call_loader();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void updateProductFilterData(String response){
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("data");
            if (jsonArray.length() < 1 && filter_list.isEmpty()) {
                defaul_text.setText("No defined product categories");
                defaul_text.setVisibility(View.VISIBLE);
                bottomActionView.setVisibility(View.GONE);
            }
            else {
                dataLoaded = false;
                fetched_count += jsonArray.length();
                for (int i = 0; i < jsonArray.length(); i++) {
                    VisitorFilterListModel filterListModel2 = new VisitorFilterListModel();
                    // Rows with a blank name are skipped, though fetched_count above has already
                    // counted them, which keeps the next offset aligned with the server.
                    if(StringChecker.isNotBlank(jsonArray.getJSONObject(i).getString("name"))) {
                        filterListModel2.setFilterText(jsonArray.getJSONObject(i).getString("name"));
                        filterListModel2.setCount(jsonArray.getJSONObject(i).getString("exhibitorCount"));
                        filterListModel2.setId(jsonArray.getJSONObject(i).getString("id"));
                        filterListModel2.setSelected(false);
                        if (StringChecker.isNotBlank(product_buf)) {
                            String id_list[] = product_buf.split(",");
                            for (int k = 0; k < id_list.length; k++) {
                                if (jsonArray.getJSONObject(i).getString("id").equals(id_list[k])) {
                                    filterListModel2.setSelected(true);
                                }
                            }
                        }
                        filter_list.add(filterListModel2);
                    }
                }
                // A second check, because a non-empty reply whose names are all blank still leaves
                // the list empty.
                if (filter_list.isEmpty()) {
                    defaul_text.setText("No defined product categories");
                    defaul_text.setVisibility(View.VISIBLE);
                    bottomActionView.setVisibility(View.GONE);
                }
                filter_adapter.notifyDataSetChanged();
            }
            call_loader();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void updateEditionFilterData(String response){
        try {
            JSONObject object=new JSONObject(response);
            JSONArray jsonArray=object.getJSONArray("data");
            if(jsonArray.length()<1 && filter_list.isEmpty()){
                defaul_text.setText("No defined Edition");
                defaul_text.setVisibility(View.VISIBLE);
                bottomActionView.setVisibility(View.GONE);
            }
            else {
                dataLoaded = false;
                fetched_count += jsonArray.length();
                for (int i = 0; i < jsonArray.length(); i++) {
                    VisitorFilterListModel visitor_filter_model2 = new VisitorFilterListModel();
                    // startDate must start with a "YYYY-MM" prefix; characters 0 to 3 give the
                    // year and 5 to 6 give the month code, so month code "03" yields the label
                    // "Mar" followed by the year.
                    String year = jsonArray.getJSONObject(i).getString("startDate").substring(0, 4);
                    String month = load_month(jsonArray.getJSONObject(i).getString("startDate").substring(5, 7));
                    // exhibitorCount must be an integer string. Editions with a count of 0 or less
                    // are left out but still counted in fetched_count.
                    if (Integer.parseInt(jsonArray.getJSONObject(i).getString("exhibitorCount")) > 0) {
                        visitor_filter_model2.setFilterText(month + " " + year);
                        visitor_filter_model2.setCount(jsonArray.getJSONObject(i).getString("exhibitorCount"));
                        visitor_filter_model2.setId(jsonArray.getJSONObject(i).getString("id"));
                        visitor_filter_model2.setSelected(false);
                        if (StringChecker.isNotBlank(edition_buf)) {
                            String id_list[] = edition_buf.split(",");
                            for (int k = 0; k < id_list.length; k++) {
                                if (jsonArray.getJSONObject(i).getString("id").equals(id_list[k])) {
                                    visitor_filter_model2.setSelected(true);
                                }
                            }
                        }
                        filter_list.add(visitor_filter_model2);
                    }
                }
                filter_adapter.notifyDataSetChanged();
            }
            call_loader();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Data update
    public void call_data(){

        // The loader stays visible until a reply reaches call_loader or the call fails.
        progressBar.setVisibility(View.VISIBLE);
        if(StringChecker.isNotBlank(getIntent().getStringExtra("title"))) {
            if (getIntent().getStringExtra("title").toLowerCase().equals("location")) {
               APIService.callJsonObjectRequest(ExhibitorFiltersActivity.this,
                        "https://api.eventhub.example/index.php/v1/event/exhibitorCountries?id="+eventId+"&sortBy=exhibitorCount_des&max=30&offset="+offset,null,"location",false,false,this);
            }
            else if (getIntent().getStringExtra("title").toLowerCase().equals("product")) {
                APIService.callJsonObjectRequest(ExhibitorFiltersActivity.this,
                        "https://api.eventhub.example/index.php/v1/products/search?event="+eventId+"&sortBy=exhibitorCount_desc&max=30&offset="+offset,null,"product",false,false,this);
            }
            else if(getIntent().getStringExtra("title").toLowerCase().equals("edition")){
                APIService.callJsonObjectRequest(ExhibitorFiltersActivity.this,
                "https://api.eventhub.example/index.php/v1/event/editions?id="+eventId+"&include=exhibitorCount&max=30&offset="+offset,null,"edition",false,false,this);
            }
        }
    }

    /**
     * Called by every page handler and by a failed page request, so the loader never stays up
     * after a reply.
     */
    public void call_loader(){
        filter_rv.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Unselects every row and empties the adapter's buffer; when the list is empty it does
     * nothing.
     */
    void clearFilterData(){
        if(filter_list!=null && !filter_list.isEmpty()){
            for(int i=0;i<filter_list.size();i++){
                filter_list.get(i).setSelected(false);
            }
            filter_adapter.clear_buffer();
            filter_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Recomputes city_data from the full, unpaged country list with the same rule as the first
     * page: more than one country gives "nodata", otherwise "data". It then finishes with the
     * current selection.
     */
    void updateFinalCountryDataAfterApply(String response){
        try {
            JSONObject object=new JSONObject(response);
            JSONArray jsonArray=object.getJSONArray("data");
            String id_buffer=filter_adapter.get_buffer();
            Intent intent=new Intent();
            // For example, with 2 or more countries the caller gets "nodata", and with 0 or 1 it
            // gets "data".
            if(jsonArray.length()>1){
                intent.putExtra("city_data","nodata");
            }
            else intent.putExtra("city_data","data");
            intent.putExtra("id_buffer", id_buffer);
            intent.putExtra("type","location");
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    //Result send
    public void send_result(){

        // Location does not finish here. It first refetches the countries without paging, and
        // updateFinalCountryDataAfterApply sets the result and finishes. If the request fails,
        // the flag set while the list loaded is returned instead.
        if(title.toLowerCase().equals("location")){
            APIService.callJsonObjectRequest(this, "https://api.eventhub.example/index.php/v1/event/exhibitorCountries?id="+eventId+"&sortBy=exhibitorCount_des",null,"update_country",false,false,this);
        }
        // Titles are compared in lowercase against distinct literals, so at most one branch runs.
        if(title.toLowerCase().equals("edition")){

            String id_buffer=filter_adapter.get_buffer();
            Intent intent=new Intent();
            intent.putExtra("id_buffer", id_buffer);
            intent.putExtra("type","edition");
            // Passes on whatever city_data holds; for editions that is null, as this screen never
            // assigns it.
            intent.putExtra("city_data",city_data);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        if(title.toLowerCase().equals("product")){

            String id_buffer=filter_adapter.get_buffer();
            Intent intent=new Intent();
            intent.putExtra("id_buffer", id_buffer);
            intent.putExtra("type","product");
            intent.putExtra("city_data",city_data);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


    //load month in string
    public String load_month(String month){
        switch (month){
            case "01":
                return "Jan";
            case "02":
                return "Feb";
            case "03":
                return "Mar";
            case "04":
                return "Apr";
            case "05":
                return "May";
            case "06":
                return "Jun";
            case "07":
                return "Jul";
            case "08":
                return "Aug";
            case "09":
                return "Sep";
            case "10":
                return "Oct";
            case "11":
                return "Nov";
            case "12":
                return "Dec";
        }
        return "";
    }

    @Override
    public void apiCallResult(String status, String requestCode, String response) {
        // A failed page clears dataLoaded and hides the loader, so a later scroll retries it.
        if(status.equals("success")){
            switch (requestCode){
                case "edition":
                    updateEditionFilterData(response);
                    break;
                case "product":
                    updateProductFilterData(response);
                    break;
                case "city":
                    updateCityData(response);
                    break;
                case "location":
                    updateLocationFilterData(response);
                    break;
                case "update_country":
                    updateFinalCountryDataAfterApply(response);
                    break;
                default:
            }
        } else if (requestCode.equals("update_country")) {
            Intent intent = new Intent();
            intent.putExtra("city_data", city_data);
            intent.putExtra("id_buffer", filter_adapter.get_buffer());
            intent.putExtra("type", "location");
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // Failure of any page request ends up here. The loader is hidden, and reaching the
            // last row again retries the same offset, because fetched_count did not change.
            dataLoaded = false;
            call_loader();
        }
    }
}
