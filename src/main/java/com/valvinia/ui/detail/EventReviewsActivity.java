/*
 * Shows the ratings and reviews of one event, reading the event id and edition from the launching
 * intent. Two requests go out from onCreate, and both answers come back through apiCallResult,
 * which routes them by tag. The "feedback" answer becomes per-question rating stats, split into
 * event and organizer lists and given display averages. Each "review" page fills the
 * star-distribution card and appends review items. Scrolling to the last item requests the next
 * page. The fields pageCount, loading and nextPage coordinate the scroll listener, the request and
 * its response, so that one page is fetched at a time.
 */
package com.valvinia.ui.detail;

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

import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.ReviewRecyclerAdapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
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

/**
 * Implements APIServiceCallback so that both network answers and review-page failures arrive in
 * apiCallResult, which dispatches them by router tag.
 */
public class EventReviewsActivity extends AppCompatActivity implements APIServiceCallback {
    Toolbar toolbar;
    ImageView review_arrow,image_pixel_view;
    ActionBar mActionBar;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    ReviewRecyclerAdapter reviewRecyclerAdapter;
    FrameLayout reviewLoader;
    /**
     * Reviews gathered from every loaded page so far; each page appends to it and nothing removes
     * entries.
     */
    ArrayList<FeedBackModel> reviewArraylist;
    /**
     * Organizer-type question stats, plus any event questions beyond the top four once DisplayAvg
     * has run for "organizer".
     */
    ArrayList<ReviewdataModal> reviewdataModalslist;
    /**
     * Event-type question stats; DisplayAvg trims this to at most four entries and orders them by
     * display average.
     */
    ArrayList<ReviewdataModal> reviewDataEventList;
    /**
     * True when the last review page held at least one item; an empty or missing page ends paging.
     */
    boolean nextPage;
    /**
     * Set when a review request is sent and cleared on its answer or failure, so the scroll
     * listener never sends a second page request while one is pending.
     */
    boolean loading;
    /**
     * One-based page number sent with each review request; it is advanced before a request and
     * stepped back when that request fails.
     */
    int pageCount = 1;
    long time2;
    long time1;
    CenterTextProgressBar progressBar1, progressBar2, progressBar3, progressBar4, progressBar5;
    TextView ratingCount, ratingTxt;
    CardView statsCardView;
    LinearLayout linearLayoutView;
    String SCREEN_NAME = "Event Reviews";
    DecimalFormat dmf;
    String EventId,event_edition;
    User user;

    /**
     * Wires the toolbar, the views, the adapter and the scroll listener, then starts the
     * custom-question request, the first review page and the page-view image load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ten_times_event_review_screen);
        toolbar = findViewById(R.id.toolbar);
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            int flags = ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_CUSTOM
                    | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP;
            mActionBar.setDisplayOptions(flags);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Reviews");
        } catch (Exception e) {
        }
        image_pixel_view = findViewById(R.id.image_pixel_view);
        new FireBaseAnalyticsTracker(this).TrackFireBaseScreenName("event_reviews","event_details");
        dmf = new DecimalFormat("#.#");
        dmf.setRoundingMode(RoundingMode.UP);
        user = AppController.getInstance().getUser_2();
        recyclerView = findViewById(R.id.reviewRecyclerView);
        reviewLoader = findViewById(R.id.ProgressBarLoaderView);
        statsCardView = findViewById(R.id.stats_card_view);
        ratingCount = findViewById(R.id.rating_count);
        ratingTxt = findViewById(R.id.rating_text);
        progressBar1 = findViewById(R.id.progressBar1);
        progressBar2 = findViewById(R.id.progressBar2);
        progressBar3 = findViewById(R.id.progressBar3);
        progressBar4 = findViewById(R.id.progressBar4);
        progressBar5 = findViewById(R.id.progressBar5);
        linearLayoutView = findViewById(R.id.layout_past_rating);
        // The past-rating section starts hidden and nothing in this class shows it again.
        linearLayoutView.setVisibility(View.GONE);
        if (getIntent().getExtras() != null) {
            EventId = getIntent().getExtras().getString("id");
            event_edition = getIntent().getStringExtra("event_edition");
        }
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        reviewArraylist = new ArrayList<>();
        reviewdataModalslist = new ArrayList<>();
        reviewDataEventList = new ArrayList<>();
        // The three lists are passed to the adapter while still empty. Later code fills them in
        // place and calls notifyDataSetChanged rather than handing over new lists.
        reviewRecyclerAdapter = new ReviewRecyclerAdapter(this, reviewArraylist, reviewDataEventList, reviewdataModalslist);
        recyclerView.setAdapter(reviewRecyclerAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging starts only when the scroll state changes with the last adapter position
                // visible. For example, with 10 items, this means when findLastVisibleItemPosition
                // returns 9.
                if (linearLayoutManager.findLastVisibleItemPosition()
                        == reviewRecyclerAdapter.getItemCount() - 1) {
                    if (nextPage && !loading) {
                        // The page number is advanced here, before the request, so LoadReviewData
                        // asks for the following page. A failed request undoes this in
                        // apiCallResult.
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
        // The custom-question and review requests use different tags ("feedback" and "review"), so
        // each answer is routed to its own handler whichever arrives first.
        LoadCustomData();
        LoadReviewData();
        PixelImageLoad();
    }

    /**
     * Builds the comments URL from EventId, the current user id and pageCount, sorted by
     * popularity. It marks a request as pending through loading. The user from AppController is
     * dereferenced here without a check, so it must be non-null.
     */
    void LoadReviewData() {
        time1 = System.currentTimeMillis();
        loading = true;
        String url = "https://api.eventsite.example/index.php/v1/event/comments?id=" + EventId + "&include=feedback&user="+user.getUser_id()+"&page=" + pageCount + "&sortBy=popularity";
        APIService.callJsonObjectRequest(this, url, null, "review",false,false,this);
    }

    /**
     * The same "data" object feeds both the stats card and the Gson-built review model. loading is
     * cleared first, so a response that fails to parse still lets scrolling request again.
     */
    void updateReviewData(String response) {
        loading = false;
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(response)
                    .getJSONObject("data");
            UpdateState(jsonObject);
            UpdateReviewData(gson.fromJson(jsonObject.toString(), FeedbackResModel.class));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void LoadCustomData() {
        String url = "https://api.eventsite.example/index.php/v1/event/detail?id=" + EventId + "&infoType=feedbackCustomQuestionResponse";
        APIService.callJsonObjectRequest(this, url, null, "feedback",false,false,this);
    }

    /**
     * For each question in the "data" array, reads the star buckets from "rating" and "count". It
     * computes the question's total and its one-decimal mean, and keeps only non-empty "organizer"
     * and "event" questions. Then both lists are sorted by total, DisplayAvg runs for each group
     * and the adapter refreshes. A JSONException anywhere aborts the rest, including the sorting
     * and refresh.
     */
    void updateCustomData(String response) {
        try {
            int pasttotalCount = 0;
            int futuretotalCount = 0;
            ArrayList<Integer> pastratingList = new ArrayList<Integer>();
            ArrayList<Integer> pastcountList = new ArrayList<Integer>();

            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                ReviewdataModal reviewdataModal = new ReviewdataModal();
                reviewdataModal.setRdisplayName(jsonArray.getJSONObject(i).getString("displayName"));
                reviewdataModal.setRquestionName(jsonArray.getJSONObject(i).getString("question"));
                reviewdataModal.setEsequenceNo(jsonArray.getJSONObject(i).getString("sequence"));
                reviewdataModal.setRdescriptiveName(jsonArray.getJSONObject(i).getString("descriptiveName"));
                reviewdataModal.setRquestionType(jsonArray.getJSONObject(i).getString("questionType"));

                JSONObject jsonObject1 = jsonArray.getJSONObject(i).getJSONObject("rating");

                JSONObject jsonObjectCount = jsonArray.getJSONObject(i).getJSONObject("count");
                int totalCount = 0;
                int sum = 0;

                // Keys are read as "1" up to the size of the rating object, so they must run from
                // 1 without gaps. The count object must hold each same key, or getString throws
                // and the whole parse stops.
                for (int j = 1; j <= jsonObject1.length(); j++) {
                    pastratingList.add(Integer.valueOf(jsonObject1.getString("" + j)));
                    pastcountList.add(Integer.valueOf(jsonObjectCount.getString("" + j)));
                }
                // Copies are stored because the two working lists are cleared and reused for the
                // next question.
                reviewdataModal.setrRating(new ArrayList<Integer>(pastratingList));
                reviewdataModal.setrCount(new ArrayList<Integer>(pastcountList));

                // Index k holds the count for k+1 stars. For counts 0,1,0,2,3 the sum is
                // 0+2+0+8+15 = 25 and the total is 6.
                for (int k = 0; k < pastcountList.size(); k++) {
                    sum = sum + pastcountList.get(k) * (k + 1);
                    totalCount = totalCount + pastcountList.get(k);
                }

                double avgCount = 0.0;
                if (totalCount == 0) {
                    avgCount = 0.0;
                } else {
                    // Rounds the mean to one decimal: 25 / 6 = 4.1667, times 10 gives 41.67, which
                    // rounds to 42, and 42 / 10 = 4.2. A question with no votes gets 0.0 instead
                    // of dividing by zero.
                    avgCount = (double) Math.round((((double) sum / (double) totalCount)) * 10) / 10;
                }
                reviewdataModal.setRavgCount(String.valueOf(avgCount));
                reviewdataModal.setRtotalCount(String.valueOf(totalCount));

                // Questions with zero votes, or of any other type, are dropped. The group totals
                // count only the kept questions, since DisplayAvg divides them by list size.
                if (reviewdataModal.getRquestionType().equals("organizer") && totalCount != 0) {
                    reviewdataModalslist.add(reviewdataModal);
                    pasttotalCount = pasttotalCount + Integer.parseInt(reviewdataModal.getRtotalCount());

                } else if (reviewdataModal.getRquestionType().equals("event") && totalCount != 0) {
                    reviewDataEventList.add(reviewdataModal);
                    futuretotalCount = futuretotalCount + Integer.parseInt(reviewdataModal.getRtotalCount());
                }
                pastratingList.clear();
                pastcountList.clear();
            }
            // Sorting ascending and then reversing gives descending total count, so the
            // most-answered questions come first.
            Collections.sort(reviewdataModalslist, new SortbyTotalcount(SortbyTotalcount.PARAM_TOTALCOUNT));
            Collections.reverse(reviewdataModalslist);
            Collections.sort(reviewDataEventList, new SortbyTotalcount(SortbyTotalcount.PARAM_TOTALCOUNT));
            Collections.reverse(reviewDataEventList);
            // "event" must run before "organizer". The organizer branch moves event entries past
            // the fourth into the organizer list, and those entries need their display average
            // already set.
            DisplayAvg(futuretotalCount, "event");
            DisplayAvg(pasttotalCount, "organizer");
            reviewRecyclerAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Spreads each question's mean toward an extreme according to how far its vote total exceeds
     * the group's mean total. The result is stored as the display average, and the excess is
     * stored as rDriveAvg. Questions at or below the group mean keep their plain mean as display
     * average.
     */
    void DisplayAvg(int avgTotalCount, String flag) {
        switch (flag) {
            case "event":
                if (!reviewDataEventList.isEmpty()) {
                    // The mean total per question, to one decimal. For example, two event
                    // questions with totals 10 and 2 give 12 / 2 = 6.0.
                    Double avgCount = (double) Math.round((((double) avgTotalCount / (double) reviewDataEventList.size())) * 10d) / 10;
                    for (int k = 0; k < reviewDataEventList.size(); k++) {
                        Double diff = (double) Math.round(Double.valueOf(Double.parseDouble(reviewDataEventList.get(k).getRtotalCount()) - avgCount) * 10d) / 10d;
                        reviewDataEventList.get(k).setrDriveAvg(String.valueOf(diff));

                        // When the excess is positive, it acts as extra votes. They are placed at
                        // 5 stars when the mean is at least 3.0, and at 1 star otherwise. With a
                        // mean of 4.2 on 10 votes and an excess of 4.0: (4.2·10 + 4·5) / (10+4) =
                        // 62 / 14 = 4.43, shown as 4.4. The other question, with excess −4.0,
                        // keeps its mean.
                        if (diff > 0) {
                            int minCount = 1;
                            if (Double.parseDouble(reviewDataEventList.get(k).getRavgCount()) >= 3.0) {
                                minCount = 5;
                            }
                            double displayAvg = ((Double.parseDouble(reviewDataEventList.get(k).getRavgCount()) * Double.parseDouble(reviewDataEventList.get(k).getRtotalCount())) + (diff * minCount)) / (Double.parseDouble(reviewDataEventList.get(k).getRtotalCount()) + diff);
                            reviewDataEventList.get(k).setrDisplayAvg(String.valueOf((Math.round(displayAvg * 10d) / 10d)));
                        } else {
                            reviewDataEventList.get(k).setrDisplayAvg(reviewDataEventList.get(k).getRavgCount());
                        }

                    }
                }
                break;
            case "organizer":
                if (!reviewdataModalslist.isEmpty()) {
                    // Same weighting as the event branch, applied to the organizer questions
                    // against their own mean total.
                    Double avgCount = (double) Math.round((((double) avgTotalCount / (double) reviewdataModalslist.size())) * 10d) / 10;
                    for (int k = 0; k < reviewdataModalslist.size(); k++) {
                        Double diff = (double) Math.round(Double.valueOf(Double.parseDouble(reviewdataModalslist.get(k).getRtotalCount()) - avgCount) * 10d) / 10d;
                        reviewdataModalslist.get(k).setrDriveAvg(String.valueOf(diff));

                        if (diff > 0) {
                            int minCount = 1;
                            if (Double.parseDouble(reviewdataModalslist.get(k).getRavgCount()) >= 3.0) {
                                minCount = 5;
                            }
                            double displayAvg = ((Double.parseDouble(reviewdataModalslist.get(k).getRavgCount()) * Double.parseDouble(reviewdataModalslist.get(k).getRtotalCount())) + (diff * minCount)) / (Double.parseDouble(reviewdataModalslist.get(k).getRtotalCount()) + diff);
                            reviewdataModalslist.get(k).setrDisplayAvg(String.valueOf((Math.round(displayAvg * 10d) / 10d)));
                        } else {
                            reviewdataModalslist.get(k).setrDisplayAvg(reviewdataModalslist.get(k).getRavgCount());
                        }
                    }
                }
                // Event questions beyond the first four move to the organizer list
                if (reviewDataEventList.size() > 4) {
                    // Because the event list is already in descending order of total count, the
                    // entries moved here are the least-answered ones. Their display averages were
                    // computed against the event group, not the organizer group.
                    for (int k = 4; k < reviewDataEventList.size(); k++) {
                        reviewdataModalslist.add(reviewDataEventList.get(k));
                    }
                    Collections.sort(reviewdataModalslist, new SortbyTotalcount(SortbyTotalcount.PARAM_TOTALCOUNT));
                    Collections.reverse(reviewdataModalslist);
                }
                // Trims from the end, which leaves the four most-answered event questions.
                if (!reviewDataEventList.isEmpty()) {
                    while (reviewDataEventList.size() > 4) {
                        reviewDataEventList.remove(reviewDataEventList.size() - 1);
                    }
                }
                // The four kept event questions are re-ordered by display average, highest first.
                // This comparator needs rDisplayAvg, which the event branch has already set on
                // each of them.
                Collections.sort(reviewDataEventList, new SortbyTotalcount(SortbyTotalcount.PARAM_DISPLAY_AVERAGE));
                Collections.reverse(reviewDataEventList);
                break;
        }
    }

    /**
     * Fills the stats card from "stats": a ratings/reviews caption, the average as "x/5", and five
     * bars for the counts of 1 to 5 stars. Each bar first gets its raw count as text and progress,
     * while max tracks the largest count seen. A second pass replaces the progress with the scaled
     * value from CalculateProgressVal. Finally every bar's maximum is set to the largest scaled
     * value.
     */
    void UpdateState(JSONObject jsonObject) {
        try {
            if (jsonObject.has("stats")) {
                statsCardView.setVisibility(View.VISIBLE);
                JSONObject jsonObjectstatus = jsonObject.getJSONObject("stats");
                int max = 0;
                String total_ratings = "";
                if (jsonObjectstatus.has("total_ratings")) {
                    total_ratings = jsonObjectstatus.getString("total_ratings");
                }
                String ratingWithReviews = "";
                if (jsonObjectstatus.has("ratingWithReviews")) {
                    ratingWithReviews = jsonObjectstatus.getString("ratingWithReviews");
                }
                // When both figures are present, the caption reads "120 Ratings | 45 Reviews".
                // With only ratings it reads "120 Ratings", and otherwise it is blank.
                if (StringChecker.isNotBlank(total_ratings) && StringChecker.isNotBlank(ratingWithReviews)) {
                    ratingCount.setText(total_ratings + " Ratings | " + ratingWithReviews + " Reviews");
                } else if (StringChecker.isNotBlank(total_ratings)) {
                    ratingCount.setText(total_ratings + " Ratings");
                } else {
                    ratingCount.setText("");
                }
                if (jsonObjectstatus.has("averageRating")) {
                    ratingTxt.setText(jsonObjectstatus.getString("averageRating") + "/5");
                }

                if (jsonObjectstatus.has("ratings")) {
                    JSONObject jsonObjectRating = jsonObjectstatus.getJSONObject("ratings");


                    // The maximum of each bar here is only the running maximum so far, which keeps
                    // the raw count within range. The true shared maximum is applied to every bar
                    // after the scaling pass.
                    if (jsonObjectRating.has("1")) {
                        max = jsonObjectRating.getInt("1");
                        progressBar1.setText(String.valueOf(jsonObjectRating.getInt("1")));
                        progressBar1.setMax(max);
                        progressBar1.setProgress(jsonObjectRating.getInt("1"));
                        progressBar1.setTextColor(Color.parseColor("#ffffff"));
                        progressBar1.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
                    } else {
                        progressBar1.setProgress(0);
                    }
                    if (jsonObjectRating.has("2")) {
                        if (max < jsonObjectRating.getInt("2")) {
                            max = jsonObjectRating.getInt("2");
                        }
                        progressBar2.setText(String.valueOf(jsonObjectRating.getInt("2")));
                        progressBar2.setMax(max);
                        progressBar2.setProgress(jsonObjectRating.getInt("2"));
                        progressBar2.setTextColor(Color.parseColor("#ffffff"));
                        progressBar2.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
                    } else {
                        progressBar2.setProgress(0);
                    }
                    if (jsonObjectRating.has("3")) {

                        if (max < jsonObjectRating.getInt("3")) {
                            max = jsonObjectRating.getInt("3");
                        }
                        progressBar3.setText(String.valueOf(jsonObjectRating.getInt("3")));
                        progressBar3.setMax(max);
                        progressBar3.setProgress(jsonObjectRating.getInt("3"));
                        progressBar3.setTextColor(Color.parseColor("#ffffff"));
                        progressBar3.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
                    } else {
                        progressBar3.setProgress(0);
                    }
                    if (jsonObjectRating.has("4")) {
                        if (max < jsonObjectRating.getInt("4")) {
                            max = jsonObjectRating.getInt("4");
                        }
                        progressBar4.setMax(max);
                        progressBar4.setText(String.valueOf(jsonObjectRating.getInt("4")));
                        progressBar4.setProgress(jsonObjectRating.getInt("4"));
                        progressBar4.setTextColor(Color.parseColor("#ffffff"));
                        progressBar4.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
                    } else {
                        progressBar4.setProgress(0);
                    }
                    if (jsonObjectRating.has("5")) {
                        if (max < jsonObjectRating.getInt("5")) {
                            max = jsonObjectRating.getInt("5");
                        }

                        progressBar5.setText(String.valueOf(jsonObjectRating.getInt("5")));
                        progressBar5.setMax(max);
                        progressBar5.setProgress(jsonObjectRating.getInt("5"));
                        progressBar5.setTextColor(Color.parseColor("#ffffff"));
                        progressBar5.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));

                    } else {
                        progressBar5.setProgress(0);
                    }

                    // Only bars with a positive count are scaled. This keeps the divisor in
                    // CalculateProgressVal at least 1, because max is never below a count that was
                    // read. rank ends as the largest scaled value among them.
                    int rank = 0;
                    if (progressBar1.getProgress() > 0) {
                        rank = CalculateProgressVal(max, progressBar1.getProgress());
                        progressBar1.setMax(rank);
                        progressBar1.setProgress(rank);

                    }
                    if (progressBar2.getProgress() > 0) {
                        int rank2 = 0;
                        rank2 = CalculateProgressVal(max, progressBar2.getProgress());
                        if (rank2 > rank) {
                            rank = rank2;
                        }
                        progressBar2.setMax(rank);
                        progressBar2.setProgress(rank2);
                    }
                    if (progressBar3.getProgress() > 0) {
                        int rank3 = 0;
                        rank3 = CalculateProgressVal(max, progressBar3.getProgress());
                        if (rank3 > rank) {
                            rank = rank3;
                        }
                        progressBar3.setMax(rank);
                        progressBar3.setProgress(rank3);
                    }
                    if (progressBar4.getProgress() > 0) {
                        int rank4 = 0;
                        rank4 = CalculateProgressVal(max, progressBar4.getProgress());
                        if (rank4 > rank) {
                            rank = rank4;
                        }
                        progressBar4.setMax(rank);
                        progressBar4.setProgress(rank4);
                    }
                    if (progressBar5.getProgress() > 0) {
                        int rank5 = 0;
                        rank5 = CalculateProgressVal(max, progressBar5.getProgress());
                        if (rank5 > rank) {
                            rank = rank5;
                        }
                        progressBar5.setMax(rank);
                        progressBar5.setProgress(rank5);
                    }
                    // All five bars share the largest scaled value as their maximum, so the
                    // busiest star level fills its bar and the others are drawn relative to it.
                    progressBar1.setMax(rank);
                    progressBar2.setMax(rank);
                    progressBar3.setMax(rank);
                    progressBar4.setMax(rank);
                    progressBar5.setMax(rank);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each feedback entry, with its user, location and media, to a FeedBackModel and appends
     * it to reviewArraylist. It updates nextPage from the page size, then refreshes the list and
     * hides the loader. A null model is treated as the end of the pages.
     */
    void UpdateReviewData(FeedbackResModel feedbackResModel) {
        if (feedbackResModel != null) {
            for (FeedbackResModel.Feedback feedback : feedbackResModel.feedback) {
                FeedBackModel feedBackModel = new FeedBackModel();
                feedBackModel.setFattendStatus(feedback.attendStatus);
                if (StringChecker.isNotBlank(feedback.feedbackmessage)) {
                    feedBackModel.setFmessage(feedback.feedbackmessage);
                } else {
                    feedBackModel.setFmessage("");
                }

                feedBackModel.setFrating(feedback.rating);
                feedBackModel.setFcity(feedback.userData.location.city);
                feedBackModel.setFcountry(feedback.userData.location.country);
                feedBackModel.setFuserName(feedback.userData.username);
                feedBackModel.setFuserTitle(feedback.userData.usertitle);
                feedBackModel.setfProfilepic(feedback.userData.profilePicture);
                feedBackModel.setFeedbackId(feedback.feedbackId);
                feedBackModel.setFuserId(feedback.userData.userid);
                feedBackModel.setFeedbackDate(feedback.mFeedbackDate);
                feedBackModel.setFevent_name(feedback.feventname);
                feedBackModel.setFvenue_name(feedback.fvenuename);
                feedBackModel.setForganiser_name(feedback.forganisername);
                feedBackModel.setFvisitorMembership(feedback.userData.membership);
                ArrayList<FeedBackModel> feedBackModelArrayList = new ArrayList<>();
                // Each media file becomes its own FeedBackModel that carries only an image id and
                // URL, and the review holds these in its modal array.
                for (FeedbackResModel.Feedback.MediaFile media : feedback.media) {
                    FeedBackModel feedback_img = new FeedBackModel();
                    feedback_img.setFimg_id(media.media_id);
                    feedback_img.setFimg_url(media.media_url);
                    feedBackModelArrayList.add(feedback_img);
                }
                feedBackModel.setModal_arr(feedBackModelArrayList);
                // A review is marked verified if any of these holds: the booking status is
                // "stayed" in any letter case, the check-in flag parses above zero, or the review
                // has at least one media file.
                feedBackModel.setVerifyFlag(false);
                if (StringChecker.isNotBlank(feedback.booking_status) && feedback.booking_status.toLowerCase().equals("stayed")) {
                    feedBackModel.setVerifyFlag(true);
                }
                if (StringChecker.isNotBlank(feedback.check_in_flag) && Integer.parseInt(feedback.check_in_flag) > 0) {
                    feedBackModel.setVerifyFlag(true);
                }
                if (!feedback.media.isEmpty()) {
                    feedBackModel.setVerifyFlag(true);
                }

                reviewArraylist.add(feedBackModel);
            }
            if (feedbackResModel.feedback.size() > 0) {
                nextPage = true;
            } else {
                nextPage = false;
            }
        } else {
            nextPage = false;
        }
        recyclerView.setVisibility(View.VISIBLE);
        reviewRecyclerAdapter.notifyDataSetChanged();
        reviewLoader.setVisibility(View.GONE);
        // Keeps fetching pages until at least 10 reviews are loaded or a page comes back empty, so
        // a short first screen fills without the user scrolling. For example, pages of 4 and then
        // 7 reviews reach 11 and stop after page 2.
        if (nextPage) {
            if (reviewArraylist.size() < 10) {
                pageCount++;
                LoadReviewData();
            }
        }
        time2 = System.currentTimeMillis();



    }


    /**
     * The toolbar's up button behaves like the back button, so it gets the same exit animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition with the app's own pair of animations.
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }

    // Maps a count relative to the maximum onto a square-root scale, never below 10
    synchronized int CalculateProgressVal(int maxProgressVal, int progressValue) {
        // The integer division happens before the result becomes a double, so the percentage is
        // truncated: 1·100/3 gives 33. The scaled value works out to 9·√p − 8. At p = 25 that is
        // 45 − 8 = 37; at p = 100 it is 82; at p = 1 it would be 1, which is raised to 10 so small
        // counts stay visible.
        double total = (progressValue * 100) / maxProgressVal;
        double scaled = (Math.sqrt(total) * 8) + Math.sqrt(total) - 8;

        if ((int) Math.ceil(scaled) < 10)
            return 10;
        return (int) Math.ceil(scaled);
    }

    @Override
    public void apiCallResult(String status, String router, String response) {
        // The router values must match the tags passed in LoadCustomData and LoadReviewData. A
        // failed review page steps the page back and hides the loader.
        if (status.equals("success")) {
            switch (router) {
                case "feedback":
                    updateCustomData(response);
                    break;
                case "review":
                    updateReviewData(response);
                    break;
            }
        } else if (router.equals("review")) {
            loading = false;
            // Undoes the increment made before the failed request, so the next scroll asks for the
            // same page again. The page number never drops below 1. A failed "feedback" request
            // changes nothing, and the question lists stay empty.
            if (pageCount > 1) {
                pageCount--;
            }
            reviewLoader.setVisibility(View.GONE);
        }
    }
    /**
     * Requests a page-view image only when there is a user with an id and a non-blank event
     * edition. The URL ends in "k=", and the MD5 of that whole URL is appended as the k value.
     * Glide then loads the image into image_pixel_view using the application instance.
     */
    void PixelImageLoad(){
        if(user != null){
            if(user.getUser_id() != null && StringChecker.isNotBlank(event_edition)){
                String url_to_load = "https://im.eventsite.example/1.png?c=app&s=eventdetail-reviews&p=pageview&e=" + event_edition + "&u="+user.getUser_id()+"&k=";
                String key = Md5HashCreation.md5(url_to_load);
                if(StringChecker.isNotBlank(key)){
                    url_to_load = url_to_load + key;
                    GlideApp.with(AppController.getInstance())
                            .load(url_to_load).into(image_pixel_view);
                }
            }
        }
    }

    /**
     * Compares question stats in ascending order, by integer total count or by float display
     * average, depending on type. Callers reverse the sorted list to get descending order.
     */
    public class SortbyTotalcount implements Comparator<ReviewdataModal> {
        static final int PARAM_TOTALCOUNT = 0;
        static final int PARAM_DISPLAY_AVERAGE = 1;
        int type = PARAM_TOTALCOUNT;

        public SortbyTotalcount(int type) {
            this.type = type;
        }

        @Override
        public int compare(ReviewdataModal a, ReviewdataModal b) {
            if(type == PARAM_DISPLAY_AVERAGE){
                // Both entries must already have a display average from DisplayAvg, or parseFloat
                // fails on them.
                return Float.compare(Float.parseFloat(a.getrDisplayAvg()), Float.parseFloat(b.getrDisplayAvg()));

            }else{
                // Subtracting is used as the comparison here; it holds for the non-negative vote
                // totals that updateCustomData stores.
                return Integer.parseInt(a.getRtotalCount()) - Integer.parseInt(b.getRtotalCount());
            }
        }
    }
}
