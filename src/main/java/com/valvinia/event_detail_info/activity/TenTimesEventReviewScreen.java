/*
 * Shows an event's reviews. It reads the event id and edition from the launching intent, fetches
 * paged user feedback, rating stats and per-question rating breakdowns over Volley, and feeds
 * three shared lists to one ReviewRecyclerAdapter. LoadReviewData and UpdateReviewData form a
 * loop: each page is appended to reviewArraylist, and the next page is requested either when the
 * user scrolls to the end or at once while fewer than ten reviews are held. LoadCustomData splits
 * question ratings into event and organizer lists, averages them, and hands them to DisplayAvg for
 * weighting and regrouping. UpdateState fills the stats card and scales five star-count bars, and
 * onCreate loads a tracking pixel.
 */
package com.valvinia.event_detail_info.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.ReviewRecyclerAdapter;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.model.FeedBackModel;
import com.valvinia.model.ReviewdataModal;
import com.valvinia.responsemodel.FeedbackResModel;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.Md5HashCreation;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.custom_view.CenterTextProgressBar;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TenTimesEventReviewScreen extends AppCompatActivity {
    /**
     * Event id taken from the "id" extra and placed in both request URLs as it stands.
     */
    String EventId;
    String event_edition;
    LinearLayout linearLayoutView;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    ArrayList<FeedBackModel> reviewArraylist;
    ReviewRecyclerAdapter reviewRecyclerAdapter;
    /**
     * Set by UpdateReviewData: true only when the last page returned at least one feedback item,
     * so an empty or unparsed page ends paging.
     */
    boolean nextPage;
    /**
     * True from the moment a review page is requested until its response or error arrives; the
     * scroll listener will not start another page while it is set.
     */
    boolean loading;
    /**
     * One-based page number sent with the next review request; it is incremented before each
     * follow-on request and stepped back when a request fails.
     */
    int pageCount = 1;
    User user;
    Toolbar toolbar;
    FrameLayout reviewLoader;
    ActionBar mActionBar;

    CardView statsCardView;
    TextView ratingCount,ratingTxt;
    CenterTextProgressBar progressBar1,progressBar2,progressBar3,progressBar4,progressBar5;
    /**
     * Questions of type "event" that have at least one response; DisplayAvg later cuts this list
     * to four entries ordered by display average.
     */
    ArrayList<ReviewdataModal> reviewDataEventList;
    /**
     * Questions of type "organizer" that have responses, plus any event questions beyond the top
     * four by response count, kept in descending count order.
     */
    ArrayList<ReviewdataModal> reviewdataModalslist;
    DecimalFormat dmf;

    /**
     * Timestamps taken when a review page is requested and after a page has been applied.
     */
    long time1, time2;
    String SCREEN_NAME = "Event Reviews";

    ImageView image_pixel_view, review_arrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ten_times_event_review_screen);

        toolbar = findViewById(R.id.toolbar);
        // Action bar styling sits in a try block so that any exception, such as a null support
        // action bar, is swallowed and the screen still opens.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(
                    ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP
                            | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Reviews");
        } catch (Exception e) {
        }

        //pixel load
        image_pixel_view = findViewById(R.id.image_pixel_view);

        //FireBase Screen Name
        FireBaseAnalyticsTracker firebaseAnalytics = new FireBaseAnalyticsTracker(TenTimesEventReviewScreen.this);
        firebaseAnalytics.TrackFireBaseScreenName("event_reviews", "event_details");

        dmf = new DecimalFormat("#.#");
        dmf.setRoundingMode(RoundingMode.UP);

        // The user is read once here; its id goes into every review page URL and into the pixel
        // URL.
        user = AppController.getInstance().getUser_2();
        recyclerView = findViewById(R.id.reviewRecyclerView);
        reviewLoader = findViewById(R.id.ProgressBarLoaderView);

        statsCardView = findViewById(R.id.stats_card_view);
        ratingCount = findViewById(R.id.rating_count);
        ratingTxt =  findViewById(R.id.rating_text);

        // Sorrounding percentage ProgressBars

        progressBar1 =  findViewById(R.id.progressBar1);
        progressBar2 =  findViewById(R.id.progressBar2);
        progressBar3 =  findViewById(R.id.progressBar3);
        progressBar4 =  findViewById(R.id.progressBar4);
        progressBar5 =  findViewById(R.id.progressBar5);

        linearLayoutView = findViewById(R.id.layout_past_rating);
        linearLayoutView.setVisibility(View.GONE);

        // The id comes from the extras bundle and the edition through getStringExtra; both are
        // read only when extras exist.
        if (getIntent().getExtras() != null) {
            EventId = getIntent().getExtras().getString("id");
            event_edition = getIntent().getStringExtra("event_edition");
        }

        linearLayoutManager = new LinearLayoutManager(TenTimesEventReviewScreen.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        reviewArraylist = new ArrayList<>();
        reviewdataModalslist = new ArrayList<ReviewdataModal>();
        reviewDataEventList = new ArrayList<ReviewdataModal>();
        // The adapter is given these same list instances, so later updates work by mutating them
        // in place and calling notifyDataSetChanged; reassigning a list field would cut it off
        // from the adapter.
        reviewRecyclerAdapter = new ReviewRecyclerAdapter(TenTimesEventReviewScreen.this, reviewArraylist, reviewDataEventList, reviewdataModalslist);
        recyclerView.setAdapter(reviewRecyclerAdapter);

        // Pagination is checked only when the scroll state changes, not on every scroll delta.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                int itemCount = reviewRecyclerAdapter.getItemCount();
                // The trigger fires when the last visible position is the adapter's last index,
                // e.g. 12 items with position 11 showing.
                if (lastItem == itemCount-1) {
                    if (nextPage && !loading) {
                        // The page is advanced before the request, so the URL built in
                        // LoadReviewData asks for the next page; the error listener undoes this if
                        // the request fails.
                        pageCount++;
                        if (reviewLoader.getVisibility() == View.GONE) {
                            reviewLoader.setVisibility(View.VISIBLE);
                        }
                        LoadReviewData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //To load custom Data
       LoadCustomData();
        // Both requests are queued back to back, and their responses can arrive in either order;
        // each one refreshes the adapter on its own.
        LoadReviewData();
        //Load pixel
        PixelImageLoad();

    }

    /**
     * Requests one page sorted by popularity. On success the response's "data" object first drives
     * the stats card and is then parsed by Gson into a FeedbackResModel for the review list; on
     * failure the page counter is rolled back and the loader is hidden.
     */
    void LoadReviewData() {
        time1 = System.currentTimeMillis();
        // Marked before queuing so that a scroll during the request cannot start a duplicate page.
        loading = true;

        final String url = "https://api.eventportal.example/index.php/v1/event/comments/API_KEY?id=" + EventId + "&include=feedback&user=" + user.getUser_id() + "&page=" +
                pageCount + "&sortBy=popularity";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared before parsing, so a parse failure still leaves scrolling able to
                // request again.
                loading = false;
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = response.getJSONObject("data");
                    // UpdateState reads the same "data" object that Gson parses next; a
                    // JSONException here or in the getJSONObject call skips UpdateReviewData for
                    // this page.
                    UpdateState(jsonObject);

                    final FeedbackResModel reviewResModel = gson.fromJson(jsonObject.toString(), FeedbackResModel.class);
                    UpdateReviewData(reviewResModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                // Steps the counter back so the next scroll retries the same page, never going
                // below 1; e.g. a failed page 3 leaves pageCount at 2, and the next scroll raises
                // it to 3 again.
                if (pageCount > 1) {
                    pageCount--;
                }
                reviewLoader.setVisibility(View.GONE);
            }
        });
        // The request is tagged "EventReview" in the shared Volley queue.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "EventReview");
    }

    //to fetch custom Data
    void LoadCustomData() {
        // Fetches one entry per feedback question. Each entry's "rating" and "count" objects are
        // keyed "1" to "n" by star value, and n is taken from the number of keys in "rating".
        final String url = "https://api.eventportal.example/index.php/v1/event/detail/API_KEY?id=" + EventId + "&infoType=feedbackCustomQuestionResponse";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int eventtotal = 0;
                    int organizertotal = 0;

                    ArrayList<Integer> rating = new ArrayList<>();
                    ArrayList<Integer> rcount = new ArrayList<>();
                    // A missing "data" array or field throws a JSONException, which ends the whole
                    // parse; nothing is then added to either list.
                    JSONArray jsonArray = response.getJSONArray("data");
                    double avgcount;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        avgcount = 0.0;
                        int ratingTotal = 0;
                        int count = 0;
                        dmf.format(8939.347439);
                        ReviewdataModal modal = new ReviewdataModal();

                        modal.setRdisplayName(jsonArray.getJSONObject(i).getString("displayName"));
                        modal.setRquestionName(jsonArray.getJSONObject(i).getString("question"));
                        modal.setEsequenceNo(jsonArray.getJSONObject(i).getString("sequence"));
                        modal.setRdescriptiveName(jsonArray.getJSONObject(i).getString("descriptiveName"));
                        modal.setRquestionType(jsonArray.getJSONObject(i).getString("questionType"));

                        JSONObject RatingObject = jsonArray.getJSONObject(i).getJSONObject("rating");
                        JSONObject RatingcountObject = jsonArray.getJSONObject(i).getJSONObject("count");

                        // Assumes "count" has the same numeric keys as "rating"; a missing key
                        // throws a JSONException and stops processing of every remaining question.
                        for (int j = 1; j <= RatingObject.length(); j++) {
                            rating.add(Integer.valueOf(RatingObject.getString("" + j)));
                            rcount.add(Integer.valueOf(RatingcountObject.getString("" + j)));

                        }
                        modal.setrRating(rating);
                        modal.setrCount(rcount);

                        // To calculate avg based on rating

                        for (int k = 0; k < rcount.size(); k++) {
                            // Index k holds the count for star k+1. For counts [2,0,1,0,5] the
                            // total is 2*1+1*3+5*5 = 30 over 8 responses.
                            ratingTotal += (rcount.get(k)) * (k + 1);
                            count += rcount.get(k);
                        }

                        // The zero-count branch avoids dividing by zero; these questions are also
                        // left out of both lists below.
                        if (count == 0)
                            avgcount = 0.0;
                        else
                            avgcount = Math.round(10 * (ratingTotal / ((double) count))) / 10.0;

                        modal.setRavgCount(String.valueOf(avgcount));
                        modal.setRtotalCount(String.valueOf(count));

                        //adding in different list
                        if (modal.getRquestionType().equals("organizer") && count != 0) {
                            reviewdataModalslist.add(modal);
                            organizertotal += Integer.parseInt(modal.getRtotalCount());
                        } else if (modal.getRquestionType().equals("event") && count != 0) {
                            reviewDataEventList.add(modal);
                            eventtotal += Integer.parseInt(modal.getRtotalCount());
                        }
                        // To clear rating and count for next array
                        rating.clear();
                        rcount.clear();

                    }

                    //sorting
                    Collections.sort(reviewdataModalslist, new SortbyTotalcount(0));
                    Collections.reverse(reviewdataModalslist);
                    Collections.sort(reviewDataEventList, new SortbyTotalcount(0));
                    Collections.reverse(reviewDataEventList);

                    //To calculate drive average
                    DisplayAvg(eventtotal, "event");
                    DisplayAvg(organizertotal, "organizer");

                    for (int i = 0; i < reviewdataModalslist.size(); i++) {
                        if (reviewDataEventList.size() > 0) {
                        }
                    }

                    //To display Rating
                    DisplayCustomData();
                    // The adapter is refreshed once, after all three list mutations are done.
                    reviewRecyclerAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The error listener is empty, so a failed request leaves both question lists empty.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "custom_data");
    }

    //To calculate drive average
    void DisplayAvg(int eventtotal, String displayavg) {
        double drive_avg;
        switch (displayavg) {
            case "event":
                if (!reviewDataEventList.isEmpty()) {
                    //To add avg and drive avg
                    drive_avg = Math.round(10 * ((eventtotal) / ((double) reviewDataEventList.size())));
                    Double total_drive_avg = Double.valueOf(drive_avg) / 10.0;
                    // Core Ranking Algorithm
                    for (int i = 0; i < reviewDataEventList.size(); i++) {
                        // The excess over the mean, rounded to one decimal and stored as the drive
                        // average; e.g. a question with 8 responses against a mean of 7.5 gives
                        // 0.5.
                        Double result = Math.round((Double.parseDouble(reviewDataEventList.get(i).getRtotalCount()) - total_drive_avg) * 10) / 10.0;
                        reviewDataEventList.get(i).setrDriveAvg(String.valueOf(result));
                        if (result > 0.0) {
                            int sample = 1;
                            if ((Double.parseDouble(reviewDataEventList.get(i).getRavgCount()) >= 3)) {
                                sample = 5;
                            }
                            // Weighted blend (avg*count + excess*sample)/(count + excess); e.g.
                            // avg 3.8, count 8, excess 0.5 and sample 5 give (30.4+2.5)/8.5 ≈
                            // 3.87, stored as 3.9.
                            double avg = (Double.parseDouble(reviewDataEventList.get(i).getRavgCount()) * Double.parseDouble(reviewDataEventList.get(i).getRtotalCount()) + result * sample) / (Double.parseDouble(reviewDataEventList.get(i).getRtotalCount()) + result);
                            reviewDataEventList.get(i).setrDisplayAvg(String.valueOf(Math.round(10 * avg) / 10.0));
                        } else {
                            reviewDataEventList.get(i).setrDisplayAvg(reviewDataEventList.get(i).getRavgCount());
                        }
                    }
                }
                break;

            case "organizer":
                if (!reviewdataModalslist.isEmpty()) {
                    //To add avg and drive avg
                    drive_avg = Math.round(10 * ((eventtotal) / ((double) reviewdataModalslist.size())));
                    Double total_drive_avg = Double.valueOf(drive_avg) / 10.0;
                    // Core Ranking Algorithm
                    for (int i = 0; i < reviewdataModalslist.size(); i++) {
                        Double result = Math.round((Double.parseDouble(reviewdataModalslist.get(i).getRtotalCount()) - total_drive_avg) * 10) / 10.0;
                        reviewdataModalslist.get(i).setrDriveAvg(String.valueOf(result));
                        if (result > 0.0) {
                            int sample = 1;
                            if ((Double.parseDouble(reviewdataModalslist.get(i).getRavgCount()) >= 3)) {
                                sample = 5;
                            }
                            double avg = (Double.parseDouble(reviewdataModalslist.get(i).getRavgCount()) * Double.parseDouble(reviewdataModalslist.get(i).getRtotalCount()) + result * sample) / (Double.parseDouble(reviewdataModalslist.get(i).getRtotalCount()) + result);
                            reviewdataModalslist.get(i).setrDisplayAvg(String.valueOf(Math.round(10 * avg) / 10.0));
                        } else {
                            reviewdataModalslist.get(i).setrDisplayAvg(reviewdataModalslist.get(i).getRavgCount());
                        }
                    }
                }
                // remove from event list and add in organizer list
                if (reviewDataEventList.size() > 4) {
                    for (int i = 4; i < reviewDataEventList.size(); i++) {
                        reviewdataModalslist.add(reviewDataEventList.get(i));
                    }
                    Collections.sort(reviewdataModalslist, new SortbyTotalcount(0));
                    Collections.reverse(reviewdataModalslist);
                }
                if (!reviewDataEventList.isEmpty()) {
                    // Trims the event list to its four most-answered questions after the overflow
                    // has been copied out.
                    while (reviewDataEventList.size() > 4) {
                        reviewDataEventList.remove(reviewDataEventList.size() - 1);
                    }
                }
                // Type 1 orders the remaining event questions by display average, and reversing
                // puts the highest first; every entry has a display average from the event call.
                Collections.sort(reviewDataEventList, new SortbyTotalcount(1));
                Collections.reverse(reviewDataEventList);
                break;
        }
    }

    void DisplayCustomData() {
        if (!reviewDataEventList.isEmpty()) {
            if (reviewDataEventList.size() > 1) {
                for (int i = 0; i < reviewDataEventList.size(); i++) {
                    if (i < 4) {

                    }
                }
            }
        }
        if (!reviewdataModalslist.isEmpty()) {
            if (reviewdataModalslist.size() > 1) {
                for (int i = 0; i < reviewdataModalslist.size(); i++) {
                }
            }
        }
    }

   // average rating total

    void UpdateState(JSONObject jsonObject) {
        // Parses the "stats" object into the summary card: a count line, an average out of 5, and
        // five bars. Each bar first takes its raw star count, and the bars are then rescaled
        // together by CalculateProgressVal.
        try {
            if (jsonObject.has("stats")) {
                statsCardView.setVisibility(View.VISIBLE);
                JSONObject starsObject = jsonObject.getJSONObject("stats");
                String total_ratings = "";
                String reviewCount = "";
                if (starsObject.has("total_ratings")) {
                    total_ratings = starsObject.getString("total_ratings");
                }

                if (starsObject.has("ratingWithReviews")) {
                    reviewCount = starsObject.getString("ratingWithReviews");
                }

                // With both values present the line reads e.g. "120 Ratings | 45 Reviews"; with
                // only ratings it is "120 Ratings"; otherwise it is cleared.
                if (StringChecker.isNotBlank(total_ratings) && StringChecker.isNotBlank(reviewCount)) {
                    ratingCount.setText(total_ratings + " Ratings" + " | " + reviewCount + " Reviews");
                }
                else if (StringChecker.isNotBlank(total_ratings)) {
                    ratingCount.setText(total_ratings + " Ratings");
                }
                else {
                    ratingCount.setText("");
                }

                if (starsObject.has("averageRating")) {
                    ratingTxt.setText(starsObject.getString("averageRating") +"/5");
                }
                if (starsObject.has("ratings")) {
                    JSONObject ratingsobject = starsObject.getJSONObject("ratings");
                    // Tracks the running largest star count across keys "1" to "5" in that order;
                    // the rescaling below divides by its final value.
                    int maxProgVal = 0;
                    //1
                    if (ratingsobject.has("1")) {
                        maxProgVal = ratingsobject.getInt("1");
                        progressBar1.setText(String.valueOf(ratingsobject.getInt("1")));
                        // Each bar's max is the running maximum at that point, so it is never
                        // below the count set as its progress; the raw count stored here is read
                        // back through getProgress below.
                        progressBar1.setMax(maxProgVal);
                        progressBar1.setProgress(ratingsobject.getInt("1"));
                        progressBar1.setTextColor(Color.parseColor("#ffffff"));
                        // 9 dp is converted to pixels for the current display density before it is
                        // passed as a text size.
                        int pxSize = 9;
                        progressBar1.setTextSize(TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                pxSize,
                                getResources().getDisplayMetrics()
                        ));

                    } else {
                        progressBar1.setProgress(0);
                    }
                    //2
                    if (ratingsobject.has("2")) {
                        if (maxProgVal < ratingsobject.getInt("2")) {
                            maxProgVal = ratingsobject.getInt("2");
                        }
                        progressBar2.setText(String.valueOf(ratingsobject.getInt("2")));
                        progressBar2.setMax(maxProgVal);
                        progressBar2.setProgress(ratingsobject.getInt("2"));
                        progressBar2.setTextColor(Color.parseColor("#ffffff"));
                        int pxSize = 9;
                        progressBar2.setTextSize(TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                pxSize,
                                getResources().getDisplayMetrics()
                        ));
                    }else {
                        progressBar2.setProgress(0);
                    }
                    //3
                    if (ratingsobject.has("3")) {
                        if (maxProgVal < ratingsobject.getInt("3")) {
                            maxProgVal = ratingsobject.getInt("3");
                        }
                        progressBar3.setText(String.valueOf(ratingsobject.getInt("3")));
                        progressBar3.setMax(maxProgVal);
                        progressBar3.setProgress(ratingsobject.getInt("3"));
                        progressBar3.setTextColor(Color.parseColor("#ffffff"));
                        int pxSize = 9;
                        progressBar3.setTextSize(TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                pxSize,
                                getResources().getDisplayMetrics()
                        ));
                    }else {
                        progressBar3.setProgress(0);
                    }
                    //4
                    if (ratingsobject.has("4")) {
                        if (maxProgVal < ratingsobject.getInt("4")) {
                            maxProgVal = ratingsobject.getInt("4");
                        }
                        progressBar4.setMax(maxProgVal);
                        progressBar4.setText(String.valueOf(ratingsobject.getInt("4")));
                        progressBar4.setProgress(ratingsobject.getInt("4"));
                        progressBar4.setTextColor(Color.parseColor("#ffffff"));
                        int pxSize = 9;
                        progressBar4.setTextSize(TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                pxSize,
                                getResources().getDisplayMetrics()
                        ));
                    }else{
                        progressBar4.setProgress(0);
                    }
                    //5
                    if (ratingsobject.has("5")) {
                        if (maxProgVal < ratingsobject.getInt("5")) {
                            maxProgVal = ratingsobject.getInt("5");
                        }
                        progressBar5.setText(String.valueOf(ratingsobject.getInt("5")));
                        progressBar5.setMax(maxProgVal);
                        progressBar5.setProgress(ratingsobject.getInt("5"));
                        progressBar5.setTextColor(Color.parseColor("#ffffff"));
                        int pxSize = 9;
                        progressBar5.setTextSize(TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                pxSize,
                                getResources().getDisplayMetrics()
                        ));
                    }else{
                        progressBar5.setProgress(0);
                    }

                    // progressBar out of 100%
                    int p_val = 0;
                    if (progressBar1.getProgress() > 0) {
                        p_val = CalculateProgressVal(maxProgVal, progressBar1.getProgress());
                        progressBar1.setMax(p_val);
                        progressBar1.setProgress(p_val);
                    }
                    if (progressBar2.getProgress() > 0) {
                        int op = CalculateProgressVal(maxProgVal, progressBar2.getProgress());
                        // p_val holds the largest scaled value so far, and each bar's max is
                        // raised to it before setProgress, so the progress written never exceeds
                        // that bar's max at that moment.
                        p_val = op > p_val ? op : p_val;
                        progressBar2.setMax(p_val);
                        progressBar2.setProgress(op);
                    }
                    if (progressBar3.getProgress() > 0) {
                        int op = CalculateProgressVal(maxProgVal, progressBar3.getProgress());
                        p_val = op > p_val ? op : p_val;
                        progressBar3.setMax(p_val);
                        progressBar3.setProgress(op);
                    }
                    if (progressBar4.getProgress() > 0) {
                        int op = CalculateProgressVal(maxProgVal, progressBar4.getProgress());
                        p_val = op > p_val ? op : p_val;
                        progressBar4.setMax(p_val);
                        progressBar4.setProgress(op);
                    }
                    if (progressBar5.getProgress() > 0) {
                        int op = CalculateProgressVal(maxProgVal, progressBar5.getProgress());
                        p_val = op > p_val ? op : p_val;
                        progressBar5.setMax(p_val);
                        progressBar5.setProgress(op);
                    }
                    // Every bar then shares the largest scaled value as its max, so the bar with
                    // the most ratings fills completely and the others show in proportion to it.
                    progressBar1.setMax(p_val);
                    progressBar2.setMax(p_val);
                    progressBar3.setMax(p_val);
                    progressBar4.setMax(p_val);
                    progressBar5.setMax(p_val);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Comparator over question entries, parsing their numeric string fields on each comparison;
     * results are ascending, and callers reverse the list for descending order.
     */
    public class SortbyTotalcount implements Comparator<ReviewdataModal> {
        int type = 0;

        public SortbyTotalcount(int type) {
            this.type = type;
        }

        // type 1 orders by display average, any other type by total count
        @Override
        public int compare(ReviewdataModal o1, ReviewdataModal o2) {
            if (type == 1) {
                return Float.compare(Float.parseFloat(o1.getrDisplayAvg()), Float.parseFloat(o2.getrDisplayAvg()));
            }
            // Subtraction gives ascending order by response count; the counts come from
            // String.valueOf of an int, so they always parse.
            return Integer.parseInt(o1.getRtotalCount()) - Integer.parseInt(o2.getRtotalCount());
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home arrow goes through onBackPressed so that the custom exit
                // animation runs in this case too.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Converts each parsed feedback item into a FeedBackModel, appends it to the adapter's list,
     * then decides whether to keep paging. A null model or an empty page stops paging. While the
     * last page was non-empty and fewer than ten reviews are held, the next page is requested at
     * once. For example, page 1 with 6 items triggers page 2, and 5 more make 11, which stops the
     * chain.
     */
    void UpdateReviewData(FeedbackResModel reviewResModel) {

        if (reviewResModel != null) {
            for (FeedbackResModel.Feedback feedbackmodel : reviewResModel.feedback) {
                FeedBackModel feedBackModel = new FeedBackModel();
                feedBackModel.setFattendStatus(feedbackmodel.attendStatus);
                // A blank or missing message is stored as an empty string rather than null.
                if (StringChecker.isNotBlank(feedbackmodel.feedbackmessage))
                    feedBackModel.setFmessage(feedbackmodel.feedbackmessage);
                else feedBackModel.setFmessage("");
                feedBackModel.setFrating(feedbackmodel.rating);
                feedBackModel.setFcity(feedbackmodel.userData.location.city);
                feedBackModel.setFcountry(feedbackmodel.userData.location.country);
                feedBackModel.setFuserName(feedbackmodel.userData.username);
                feedBackModel.setFuserTitle(feedbackmodel.userData.usertitle);
                feedBackModel.setfProfilepic(feedbackmodel.userData.profilePicture);
                feedBackModel.setFeedbackId(feedbackmodel.feedbackId);
                feedBackModel.setFuserId(feedbackmodel.userData.userid);
                feedBackModel.setFeedbackDate(feedbackmodel.mFeedbackDate);
                feedBackModel.setFevent_name(feedbackmodel.feventname);
                feedBackModel.setFvenue_name(feedbackmodel.fvenuename);
                feedBackModel.setForganiser_name(feedbackmodel.forganisername);
                feedBackModel.setFvisitorMembership(feedbackmodel.userData.membership);

                // Each attached media file becomes its own FeedBackModel carrying only an image id
                // and URL, and the list is stored on the parent review.
                ArrayList<FeedBackModel> img_list = new ArrayList<>();
                for (FeedbackResModel.Feedback.MediaFile mediamodal : feedbackmodel.media) {
                    FeedBackModel img_modal = new FeedBackModel();
                    img_modal.setFimg_id(mediamodal.media_id);
                    img_modal.setFimg_url(mediamodal.media_url);
                    img_list.add(img_modal);
                }
                feedBackModel.setModal_arr(img_list);

                // A review counts as verified when the booking status is "stayed" in any letter
                // case, when the check-in flag parses to a positive number, or when any media is
                // attached.
                feedBackModel.setVerifyFlag(false);
                if (StringChecker.isNotBlank(feedbackmodel.booking_status) && feedbackmodel.booking_status.toLowerCase().equals("stayed"))
                    feedBackModel.setVerifyFlag(true);
                if (StringChecker.isNotBlank(feedbackmodel.check_in_flag) && Integer.parseInt(feedbackmodel.check_in_flag) > 0)
                    feedBackModel.setVerifyFlag(true);
                if (feedbackmodel.media.size() > 0)
                    feedBackModel.setVerifyFlag(true);

                reviewArraylist.add(feedBackModel);
            }
            if (reviewResModel.feedback.size() > 0 ) {
                nextPage = true;
            }
            else {
                nextPage = false;
            }
        } else {
            nextPage = false;
        }

        recyclerView.setVisibility(View.VISIBLE);
        reviewRecyclerAdapter.notifyDataSetChanged();
        // The loader is hidden before any chained request below, and that request does not show it
        // again.
        reviewLoader.setVisibility(View.GONE);

        // Fills the first screen without waiting for a scroll, since a short list may leave
        // nothing to scroll.
        if (nextPage == true && reviewArraylist.size() < 10) {
            pageCount++;
            LoadReviewData();
        }
        time2 = System.currentTimeMillis();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so the named animation pair replaces the default
        // exit transition.
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }

    /**
     * Maps a count onto a compressed bar scale. The integer percentage of the largest count
     * (truncated) goes through sqrt(p)*9 - 8, is rounded up, and is never less than 10. For
     * example, 10 of 40 gives 25%, sqrt 5, 45-8 = 37; a count equal to the maximum gives 100%,
     * sqrt 10, 82; 1 of 40 gives 2%, about 4.7, rounded up to 5, then raised to 10.
     */
    synchronized int CalculateProgressVal(int maxValue, int curValue) {
        double persentage = curValue * 100 / maxValue;


        double sqrt = Math.sqrt(persentage);
        double progeressval = sqrt + sqrt * 8 - 8;
        if ((int) Math.ceil(progeressval) < 10) return 10;
        else
            return (int) Math.ceil(progeressval);
    }


    /**
     * Builds the pixel URL with an empty k parameter, takes the MD5 of that whole string, appends
     * the hash as the k value, and loads the image into the hidden pixel view. The load runs only
     * when a user id and an edition are present.
     */
    void PixelImageLoad() {

        if (user != null && user.getUser_id() != null && StringChecker.isNotBlank(event_edition)) {
            String src = "https://im.eventportal.example/1.png?c=app&s=eventdetail-reviews&p=pageview&e=" + event_edition + "&u=" + user.getUser_id() + "&k=";
            String hashCode = Md5HashCreation.md5(src);
            if (StringChecker.isNotBlank(hashCode)) {
                src += hashCode;
                // Glide is bound to the application instance, so the request follows the
                // application's lifecycle rather than this activity's.
                GlideApp.with(AppController.getInstance())
                        .load(src)
                        .into(image_pixel_view);
            }
        }

    }

}
