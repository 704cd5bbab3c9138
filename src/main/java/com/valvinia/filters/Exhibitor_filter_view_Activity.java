/*
 * Shows one kind of filter (location, product or edition, picked by the title extra) as a list of
 * selectable rows, pages it in from a remote JSON API as the user scrolls, and hands the selected
 * ids back to the caller. onCreate reads the intent extras, binds filter_list to the adapter and
 * calls call_data for the first page. The scroll listener then calls call_data again with offset
 * moved up to fetched_count. Each response handler appends models to filter_list, preselects rows
 * whose id is in that kind's comma-separated buffer extra, and calls call_loader to swap the
 * spinner for the list; dataLoaded keeps page requests from overlapping. Apply runs send_result,
 * which sets a result holding the adapter's id buffer, the type and the city_data flag and then
 * finishes; Clear All sets a result and deselects everything but leaves the screen open.
 */
package com.valvinia.filters;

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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valvinia.R;
import com.valvinia.adapter.Exhibitor_filter_adapter;
import com.valvinia.app.AppController;
import com.valvinia.model.VisitorFilterListModel;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is started for a result. It reads the extras title, event_id, edition_buffer,
 * location_buffer and product_buffer, and replies with type, id_buffer and city_data. The title is
 * matched against location, product and edition in any letter case.
 */
public class Exhibitor_filter_view_Activity extends AppCompatActivity
{

    Toolbar toolbar;
    ActionBar mActionBar;
    /**
     * Taken from the title extra, or "Exhibitors" when that extra is blank. It is shown as the
     * action bar title and sent back as the type extra on Clear All. call_data and send_result
     * read the extra itself, not this field.
     */
    String title;
    /**
     * Comma-separated ids chosen earlier, one field per kind; each stays null when its extra is
     * blank. A row starts selected when its id equals one element of the split, so "5,9"
     * preselects the rows with id 5 and 9.
     */
    String edition_buf;
    ArrayList<VisitorFilterListModel> filter_list;
    FrameLayout cancel_but, apply_but;
    RecyclerView filter_rv;
    Exhibitor_filter_adapter filter_adapter;
    TextView defaul_text;
    String location_buf;
    String product_buf;
    /**
     * True while a scroll-triggered page request is out, so later scroll events send no second
     * request. It starts false.
     */
    boolean dataLoaded;
    LinearLayoutManager linearLayoutManager;
    /**
     * Set only when the title extra is non-blank, and put into every request URL as the event id.
     */
    String eventId;
    /**
     * "nodata" when the location list is built from countries and "data" when it is built from
     * cities. Only the location handlers assign it, so for the other kinds it stays null.
     */
    String city_data;
    /**
     * Start position put into the next request URL; 0 for the first page.
     */
    int offset = 0;
    /**
     * Running total of rows received from the server over all pages, including rows later skipped
     * for a blank name or zero exhibitors. Offsets therefore follow the server's positions and not
     * the list size: 30 editions with 5 skipped leave 25 rows, but the next offset is 30.
     */
    int fetched_count = 0;
    ProgressBar progressBar;

    /**
     * Reads the extras, sets up the action bar, list and buttons, and starts the first fetch. Rows
     * shown depend only on the title extra; the buffer extras only decide which rows start
     * selected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exibitor_filter_view_);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        cancel_but = (FrameLayout) findViewById(R.id.cancel_button_view);
        apply_but = (FrameLayout) findViewById(R.id.apply_button_view);
        progressBar = (ProgressBar) findViewById(R.id.exhibitor_filter_loader);
        defaul_text = (TextView) findViewById(R.id.default_txt);
        filter_list = new ArrayList<>();
        filter_rv = (RecyclerView) findViewById(R.id.filter_list_rv);

        // The event id is read only together with a non-blank title. With a blank title no request
        // is ever sent, because call_data tests the same extra.
        if (StringChecker.isNotBlank(getIntent().getStringExtra("title")))
        {
            title = getIntent().getStringExtra("title");
            eventId = getIntent().getStringExtra("event_id");
        }
        else
        {
            title = "Exhibitors";
        }

        if (StringChecker.isNotBlank(getIntent().getStringExtra("edition_buffer")))
            edition_buf = getIntent().getStringExtra("edition_buffer");

        if (StringChecker.isNotBlank(getIntent().getStringExtra("location_buffer")))
            location_buf = getIntent().getStringExtra("location_buffer");

        if (StringChecker.isNotBlank(getIntent().getStringExtra("product_buffer")))
            product_buf = getIntent().getStringExtra("product_buffer");

        filter_list = new ArrayList<>();


        // If getSupportActionBar returns null or a call here throws, the exception is caught and
        // ignored, and the screen carries on without the title setup.
        try
        {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE |
                    ActionBar.DISPLAY_USE_LOGO |
                    ActionBar.DISPLAY_SHOW_HOME |
                    ActionBar.DISPLAY_HOME_AS_UP |
                    ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle(title);
        }
        catch (Exception e)
        {
        }


        filter_rv = (RecyclerView) findViewById(R.id.filter_list_rv);
        // The adapter is built over the list created just above, and its get_buffer result is what
        // both Apply and Clear All return.
        filter_adapter = new Exhibitor_filter_adapter(Exhibitor_filter_view_Activity.this, filter_list);
        linearLayoutManager = new LinearLayoutManager(Exhibitor_filter_view_Activity.this);
        filter_rv.setLayoutManager(linearLayoutManager);
        filter_rv.setAdapter(filter_adapter);
        // The list is emptied and offset set to 0 before the first call_data, so the first request
        // asks for rows from position 0.
        filter_list.clear();
        offset = 0;

        if (StringChecker.isNotBlank(getIntent().getStringExtra("edition_buffer")))
            edition_buf = getIntent().getStringExtra("edition_buffer");
        if (StringChecker.isNotBlank(getIntent().getStringExtra("location_buffer")))
            location_buf = getIntent().getStringExtra("location_buffer");
        if (StringChecker.isNotBlank(getIntent().getStringExtra("product_buffer")))
            product_buf = getIntent().getStringExtra("product_buffer");

        call_data();


        // Apply hands off to send_result. For location the activity finishes only when the extra
        // country request answers or fails, so the screen can stay open briefly after the tap.
        apply_but.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                send_result();
            }
        });

        // Cancel finishes without calling setResult. The caller gets RESULT_CANCELED, or the
        // result an earlier Clear All set.
        cancel_but.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });


        filter_rv.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Paging needs the last row to be visible, more than 8 rows already in the list, and
            // no request in flight. A first page of 8 rows or fewer never triggers another
            // request. With 30 rows, the check passes once position 29 is visible.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // load the next page once the last item becomes visible
                if (linearLayoutManager.findLastVisibleItemPosition() == filter_adapter.getItemCount() - 1 && filter_list != null && filter_list.size() > 8 && !dataLoaded)
                {
                    // Offline, no request is made and the flag stays false, so a later scroll
                    // event tries again.
                    if (ConnectionProvider.isConnectingToInternet(Exhibitor_filter_view_Activity.this))
                    {
                        // The next page starts right after the rows the server has returned so
                        // far: 30 returned rows give offset 30, so the request asks for at most 30
                        // rows from position 30 on. dataLoaded is set before the request goes out
                        // so that further scroll events do not queue duplicates. Only a response
                        // that reaches a list-building branch, or a failed request, sets it back
                        // to false.
                        offset = fetched_count;
                        dataLoaded = true;
                        call_data();
                    }
                    else
                        dataLoaded = false;

                }
            }
        });

    }

    /**
     * Inflates menu_filter and forces its first item to be visible, titled "Clear All" and always
     * shown in the bar. Returning true makes the menu display.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_filter, menu);

        MenuItem item = menu.getItem(0);
        item.setVisible(true);
        item.setTitle("Clear All");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * Reset sets a result and clears the selection but keeps the activity open. Home goes through
     * onBackPressed, which finishes without setting a result here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch (id)
        {
            case R.id.ic_action_reset:
                // The buffer is read before clearFilterData empties it, so this result holds the
                // ids chosen before the reset. A later Apply replaces it, because send_result
                // calls setResult again.
                Intent replyIntent = new Intent();
                replyIntent.putExtra("type", title);
                replyIntent.putExtra("id_buffer", filter_adapter.get_buffer());
                setResult(RESULT_OK, replyIntent);
                clearFilterData();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches one page at the current offset for the filter named by the title extra and appends
     * it to filter_list. Initial selection comes from the matching buffer extra. The spinner is
     * shown here and hidden by call_loader once a response is parsed or the request fails.
     */
    public void call_data()
    {
        progressBar.setVisibility(View.VISIBLE);
        // The three kinds are tested in separate if blocks against the lowercased title. They
        // exclude each other, so at most one request is sent per call.
        if (StringChecker.isNotBlank(getIntent().getStringExtra("title")))
        {
            if (getIntent().getStringExtra("title").toLowerCase().equals("location"))
            {
                // Asks for at most 30 countries starting at offset, sorted by exhibitor count.
                String locationUrl = "https://api.events.example/index.php/v1/event/exhibitorCountries/API_KEY?id=" + eventId + "&sortBy=exhibitorCount_des&max=30&offset=" + offset;

                JsonObjectRequest countryRequest = new JsonObjectRequest(Request.Method.GET, locationUrl, null,
                        new Response.Listener<JSONObject>()
                        {
                            @Override
                            public void onResponse(JSONObject response)
                            {
                                try
                                {
                                    JSONArray countryArray = response.getJSONArray("data");
                                    // More than one country means the list is built from countries
                                    // and city_data becomes "nodata"; later pages of such a list
                                    // stay countries. Otherwise one or zero countries falls
                                    // through to a city request at the same offset, and city_data
                                    // becomes "data". send_result repeats this test so the caller
                                    // gets the matching flag.
                                    if (countryArray.length() > 1 || (offset > 0 && "nodata".equals(city_data)))
                                    {
                                        city_data = "nodata";
                                        // An empty page of countries leaves dataLoaded true, so
                                        // once the server runs out of rows scrolling sends no more
                                        // requests.
                                        if (countryArray.length() > 0)
                                            dataLoaded = false;
                                        // Counts every country in the page, so the next page
                                        // starts right after them.
                                        fetched_count += countryArray.length();
                                        //data available
                                        for (int i = 0; i < countryArray.length(); i++)
                                        {
                                            VisitorFilterListModel model = new VisitorFilterListModel();
                                            model.setFilterText(countryArray.getJSONObject(i).getString("name"));
                                            model.setCount(countryArray.getJSONObject(i).getString("exhibitorCount"));
                                            model.setId(countryArray.getJSONObject(i).getString("id"));
                                            model.setSelected(false);
                                            if (StringChecker.isNotBlank(location_buf))
                                            {
                                                // Ids are compared by exact string equality after
                                                // splitting on commas. A buffer of "5, 9" would
                                                // match id 5 but not id 9, because of the space.
                                                String array[] = location_buf.split(",");
                                                for (int id = 0; id < array.length; id++)
                                                {
                                                    if (countryArray.getJSONObject(i).getString("id").equals(array[id]))
                                                        model.setSelected(true);
                                                }
                                            }
                                            filter_list.add(model);

                                        }
                                        // The adapter is notified once, after the whole page has
                                        // been appended.
                                        filter_adapter.notifyDataSetChanged();
                                        call_loader();
                                    }
                                    else
                                    {
                                        city_data = "data";
                                        // Uses the same offset as the country request. On the
                                        // first page that is 0.
                                        String cityUrl = "https://api.events.example/index.php/v1/event/exhibitorCities/API_KEY?id=" + eventId + "&sortBy=exhibitorCount_des&max=30&offset=" + offset;
                                        JsonObjectRequest cityRequest = new JsonObjectRequest(Request.Method.GET, cityUrl, null,
                                                new Response.Listener<JSONObject>()
                                                {
                                                    @Override
                                                    public void onResponse(JSONObject response)
                                                    {
                                                        try
                                                        {
                                                            JSONArray cityArray = response.getJSONArray("data");
                                                            // The empty message appears only when nothing is
                                                            // shown yet. An empty later page keeps the rows
                                                            // already listed and leaves dataLoaded true.
                                                            if (cityArray.length() < 1 && filter_list.isEmpty())
                                                            {
                                                                defaul_text.setText("No specified location");
                                                                defaul_text.setVisibility(View.VISIBLE);
                                                            }
                                                            else
                                                            {
                                                                dataLoaded = false;
                                                                // Adds the number of cities in this page to the
                                                                // running total that the next offset is taken from.
                                                                fetched_count += cityArray.length();
                                                                for (int i = 0; i < cityArray.length(); i++)
                                                                {
                                                                    VisitorFilterListModel model = new VisitorFilterListModel();
                                                                    model.setFilterText(cityArray.getJSONObject(i).getString("name"));
                                                                    model.setCount(cityArray.getJSONObject(i).getString("exhibitorCount"));
                                                                    model.setId(cityArray.getJSONObject(i).getString("id"));
                                                                    model.setSelected(false);
                                                                    if (StringChecker.isNotBlank(location_buf))
                                                                    {

                                                                        String array[] = location_buf.split(",");
                                                                        for (int id = 0; id < array.length; id++)
                                                                        {
                                                                            if (cityArray.getJSONObject(i).getString("id").equals(array[id]))
                                                                                model.setSelected(true);
                                                                        }
                                                                    }

                                                                    filter_list.add(model);
                                                                }
                                                                city_data = "data";
                                                                filter_adapter.notifyDataSetChanged();
                                                            }
                                                            // Reached for both the empty and the filled case, so
                                                            // the spinner goes away even when only the message
                                                            // is shown.
                                                            call_loader();
                                                        }
                                                        catch (JSONException e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                                , new Response.ErrorListener()
                                        {
                                            @Override
                                            public void onErrorResponse(VolleyError error)
                                            {
                                                // A failed city request clears the flag without
                                                // changing fetched_count, so the next scroll retries
                                                // the same offset.
                                                dataLoaded = false;
                                                call_loader();
                                            }
                                        }
                                        );
                                        // Queued only from inside the country response, so the two
                                        // location requests always run one after the other.
                                        AppController.getInstance().addToRequestQueue(cityRequest);
                                    }
                                }
                                catch (JSONException e)
                                {
                                    // A response without a data array only prints the stack trace.
                                    // call_loader is not called and dataLoaded is not reset.
                                    e.printStackTrace();
                                }
                            }
                        }
                        , new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        dataLoaded = false;
                        call_loader();
                    }
                }
                );
                AppController.getInstance().addToRequestQueue(countryRequest);
            }
            if (getIntent().getStringExtra("title").toLowerCase().equals("product"))
            {
                // The product search takes the event id as the event parameter, not id. Pages hold
                // at most 30 rows.
                String productUrl = "https://api.events.example/index.php/v1/products/search/API_KEY?event=" + eventId + "&sortBy=exhibitorCount_desc&max=30&offset=" + offset;

                JsonObjectRequest productRequest = new JsonObjectRequest(Request.Method.GET, productUrl, null,
                        new Response.Listener<JSONObject>()
                        {
                            @Override
                            public void onResponse(JSONObject response)
                            {
                                try
                                {
                                    JSONArray productArray = response.getJSONArray("data");
                                    // The message is shown only when the first fetch returns
                                    // nothing. An empty later page leaves the list unchanged.
                                    if (productArray.length() < 1 && filter_list.isEmpty())
                                    {
                                        defaul_text.setText("No defined product categories");
                                        defaul_text.setVisibility(View.VISIBLE);
                                    }
                                    else
                                    {
                                        dataLoaded = false;
                                        // Rows skipped below for a blank name are still counted
                                        // here, so offsets keep matching the server's positions.
                                        fetched_count += productArray.length();
                                        for (int i = 0; i < productArray.length(); i++)
                                        {
                                            VisitorFilterListModel model = new VisitorFilterListModel();
                                            // A product with a blank name gets no row, and its id
                                            // is never checked against product_buf.
                                            if (StringChecker.isNotBlank(productArray.getJSONObject(i).getString("name")))
                                            {
                                                model.setFilterText(productArray.getJSONObject(i).getString("name"));
                                                model.setCount(productArray.getJSONObject(i).getString("exhibitorCount"));
                                                model.setId(productArray.getJSONObject(i).getString("id"));
                                                model.setSelected(false);
                                                if (StringChecker.isNotBlank(product_buf))
                                                {
                                                    String array[] = product_buf.split(",");
                                                    for (int id = 0; id < array.length; id++)
                                                    {
                                                        if (productArray.getJSONObject(i).getString("id").equals(array[id]))
                                                            model.setSelected(true);
                                                    }
                                                }
                                                filter_list.add(model);
                                            }
                                        }
                                        // This covers a non-empty page in which every name was
                                        // blank and nothing had been listed before. For example, 3
                                        // rows with blank names leave the list empty and show the
                                        // message.
                                        if (filter_list.isEmpty())
                                        {
                                            defaul_text.setText("No defined product categories");
                                            defaul_text.setVisibility(View.VISIBLE);
                                        }
                                        filter_adapter.notifyDataSetChanged();
                                    }
                                    call_loader();
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }

                            }
                        }
                        , new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        dataLoaded = false;
                        call_loader();
                    }
                }
                );
                AppController.getInstance().addToRequestQueue(productRequest);
            }
            if (getIntent().getStringExtra("title").toLowerCase().equals("edition"))
            {
                // Each edition is requested with its exhibitor count included, at most 30 per
                // page.
                String editionUrl = "https://api.events.example/index.php/v1/event/editions/API_KEY?id=" + eventId + "&include=exhibitorCount&max=30&offset=" + offset;

                JsonObjectRequest editionRequest = new JsonObjectRequest(Request.Method.GET, editionUrl, null,
                        new Response.Listener<JSONObject>()
                        {
                            @Override
                            public void onResponse(JSONObject response)
                            {
                                try
                                {
                                    JSONArray editionArray = response.getJSONArray("data");
                                    if (editionArray.length() < 1 && filter_list.isEmpty())
                                    {
                                        defaul_text.setText("No defined Edition");
                                        defaul_text.setVisibility(View.VISIBLE);
                                    }
                                    else
                                    {
                                        dataLoaded = false;
                                        fetched_count += editionArray.length();
                                        for (int i = 0; i < editionArray.length(); i++)
                                        {
                                            VisitorFilterListModel model = new VisitorFilterListModel();
                                            // startDate is read as "YYYY-MM...": characters 0 to 3
                                            // give the year and characters 5 to 6 give the
                                            // two-digit month.
                                            String year = editionArray.getJSONObject(i).getString("startDate").substring(0, 4);
                                            String month = editionArray.getJSONObject(i).getString("startDate").substring(5, 7);
                                            // load_month turns "04" into "Apr", so the row label
                                            // reads "Apr" followed by the year.
                                            month = load_month(month);
                                            // Editions with zero exhibitors get no row, though
                                            // fetched_count already counts them.
                                            if (Integer.parseInt(editionArray.getJSONObject(i).getString("exhibitorCount")) > 0)
                                            {
                                                model.setFilterText(month + " " + year);
                                                model.setCount(editionArray.getJSONObject(i).getString("exhibitorCount"));
                                                model.setId(editionArray.getJSONObject(i).getString("id"));
                                                model.setSelected(false);
                                                if (StringChecker.isNotBlank(edition_buf))
                                                {
                                                    String array[] = edition_buf.split(",");
                                                    for (int id = 0; id < array.length; id++)
                                                    {
                                                        if (editionArray.getJSONObject(i).getString("id").equals(array[id]))
                                                            model.setSelected(true);
                                                    }

                                                }
                                                filter_list.add(model);
                                            }
                                        }
                                        filter_adapter.notifyDataSetChanged();
                                    }
                                    // Hides the spinner after an empty first page as well as after
                                    // a filled one.
                                    call_loader();
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        , new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        dataLoaded = false;
                        call_loader();
                    }
                }
                );
                AppController.getInstance().addToRequestQueue(editionRequest);
            }

        }
    }

    /**
     * Shows the list and hides the spinner. It is called after every parsed response and every
     * failed request, and leaves the empty message as it is.
     */
    public void call_loader()
    {
        filter_rv.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    //ClearFilterData
    void clearFilterData()
    {
        // Only a non-empty list is changed. Every model is deselected, the adapter's id buffer is
        // emptied, and the adapter is told to redraw. On an empty list the buffer is not cleared.
        if (filter_list != null && !filter_list.isEmpty())
        {
            for (int i = 0; i < filter_list.size(); i++)
            {
                filter_list.get(i).setSelected(false);
            }
            filter_adapter.clear_buffer();
            filter_adapter.notifyDataSetChanged();
        }

    }

    /**
     * Sets the reply and finishes for the three known kinds. Edition and product reply at once;
     * location replies when its country request answers. A blank title returns with no result and
     * the screen stays open.
     */
    public void send_result()
    {
        if (!StringChecker.isNotBlank(getIntent().getStringExtra("title")))
            return;

        if (getIntent().getStringExtra("title").toLowerCase().equals("location"))
        {
            // This request carries no max or offset. It is made only to repeat the country-count
            // test from call_data and choose the city_data flag. If the request fails, the flag
            // set by call_data is returned instead.
            String locationUrl = "https://api.events.example/index.php/v1/event/exhibitorCountries/API_KEY?id=" + eventId + "&sortBy=exhibitorCount_des";

            JsonObjectRequest countryRequest = new JsonObjectRequest(Request.Method.GET, locationUrl, null,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response)
                        {
                            try
                            {
                                JSONArray countryArray = response.getJSONArray("data");
                                // The buffer is read when the response arrives, so selections made
                                // while the request was running are included.
                                String id_buf = filter_adapter.get_buffer();
                                Intent replyIntent = new Intent();
                                if (countryArray.length() > 1)
                                {
                                    replyIntent.putExtra("city_data", "nodata");
                                }
                                else
                                {
                                    replyIntent.putExtra("city_data", "data");
                                }
                                replyIntent.putExtra("id_buffer", id_buf);
                                replyIntent.putExtra("type", "location");
                                setResult(RESULT_OK, replyIntent);

                                finish();

                            }
                            catch (JSONException e)
                            {
                                // If the response has no data array, no result is set and the
                                // activity stays open.
                                e.printStackTrace();
                            }
                        }
                    }
                    , new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // On failure, the flag set by call_data is sent instead. It is still null if
                    // no location response was ever parsed.
                    Intent replyIntent = new Intent();
                    replyIntent.putExtra("city_data", city_data);
                    replyIntent.putExtra("id_buffer", filter_adapter.get_buffer());
                    replyIntent.putExtra("type", "location");
                    setResult(RESULT_OK, replyIntent);
                    finish();
                }
            }
            );
            AppController.getInstance().addToRequestQueue(countryRequest);


        }
        // Replies at once with the adapter's buffer. city_data is passed as it stands, which is
        // null for edition because only the location handlers assign it.
        if (getIntent().getStringExtra("title").toLowerCase().equals("edition"))
        {
            String id_buf = filter_adapter.get_buffer();
            Intent replyIntent = new Intent();
            replyIntent.putExtra("id_buffer", id_buf);
            replyIntent.putExtra("type", "edition");
            replyIntent.putExtra("city_data", city_data);
            setResult(RESULT_OK, replyIntent);

            finish();
        }
        // Same reply as edition, with type "product".
        if (getIntent().getStringExtra("title").toLowerCase().equals("product"))
        {
            String id_buf = filter_adapter.get_buffer();
            Intent replyIntent = new Intent();
            replyIntent.putExtra("id_buffer", id_buf);
            replyIntent.putExtra("type", "product");
            replyIntent.putExtra("city_data", city_data);
            setResult(RESULT_OK, replyIntent);

            finish();
        }
    }

    /**
     * Maps a two-digit month "01" to "12" to a three-letter English abbreviation, so "09" gives
     * "Sep". Any other string, such as "9" or "13", gives an empty string, and the edition label
     * is then just a space and the year.
     */
    public String load_month(String month)
    {
        String date_text = "";
        switch (month)
        {
            case "01":
                date_text = "Jan";
                break;
            case "02":
                date_text = "Feb";
                break;
            case "03":
                date_text = "Mar";
                break;
            case "04":
                date_text = "Apr";
                break;
            case "05":
                date_text = "May";
                break;
            case "06":
                date_text = "Jun";
                break;
            case "07":
                date_text = "Jul";
                break;
            case "08":
                date_text = "Aug";
                break;
            case "09":
                date_text = "Sep";
                break;
            case "10":
                date_text = "Oct";
                break;
            case "11":
                date_text = "Nov";
                break;
            case "12":
                date_text = "Dec";
                break;

        }
        return date_text;
    }
}
