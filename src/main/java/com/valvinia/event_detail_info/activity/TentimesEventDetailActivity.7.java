package com.valvinia.event_detail_info.activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.event_detail_info.fragment.ReviewFragmentPage;
import com.valvinia.model.FeedBackModel;
import com.valvinia.responsemodel.FeedbackResModel;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.custom_view.CenterTextProgressBar;
import com.valvinia.utils.firebaseShortLinkCallback;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event detail screen. The code here fetches an optional alert banner and the event's rating
 * summary, and shows up to three written reviews in a tabbed pager.
 */
public class TentimesEventDetailActivity extends AppCompatActivity implements firebaseShortLinkCallback, View.OnClickListener, LocationApiTracker, AppBarLayout.OnOffsetChangedListener {

    Gson gson;
    User user;
    ArrayList<FeedBackModel> reviewArraylist;
    TabLayout  tabLayout;
    ViewPager reviewViewPager;
    String EventId = "";

    TextView  ratingCount, ratingTxt;

    CenterTextProgressBar progressBar1, progressBar2, progressBar3, progressBar4, progressBar5;
    TextView alertMessageText, allReview;
    LinearLayout  reviewTopView, alertViewFrame, reviewDetail, past_rating_layout;
    CardView reviewCard;
    boolean rating_check;

    private void AlertViewMsg() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://c1.eventsapp.example/app/app_alerts.json", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    String alertMessage = response.getString("alert_message");
                    alertMessageText.setText(alertMessage);
                    // The frame is shown only when "alert" is exactly "on". A missing
                    // "alert_message" throws and is caught, so neither the text nor the frame
                    // changes.
                    if (response.has("alert") && StringChecker.isNotBlank(response.getString("alert")) && response.getString("alert").equals("on")) {
                        alertViewFrame.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "alert_msg");
    }

    void ReviewData() {
        // max=5 asks the server for up to five entries; UpdateReviewData keeps at most three of
        // them.
        String url = "https://api.eventsapp.example/index.php/v1/event/comments/sdghfbf$ghh@fghjkjhcv$*?id=" + EventId + "&include=feedback&user=" + user.getUser_id() + "&max=5&commentsOnly=1&sortBy=popularity";
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();
                reviewCard.setVisibility(View.VISIBLE);
                reviewTopView.setVisibility(View.VISIBLE);
                if(rating_check) {
                    past_rating_layout.setVisibility(View.GONE);
                } else{
                    past_rating_layout.setVisibility(View.VISIBLE);
                }
                try {
                    JSONObject jsonObject = response.getJSONObject("data");
                    UpdateState(jsonObject);
                    FeedbackResModel feedbackResModel = gson.fromJson(jsonObject.toString(), FeedbackResModel.class);
                    // Only the pager setup is skipped once the activity is finishing. The
                    // visibility changes and UpdateState above still run.
                    if (!TentimesEventDetailActivity.this.isFinishing()) {
                        UpdateReviewData(feedbackResModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppController.getInstance().addToRequestQueue(objectRequest, "EventReview");
    }

    /**
     * Fills the rating summary from the "stats" object in the response data. Without "stats"
     * nothing changes. A JSONException part way through leaves any views already updated as they
     * are.
     */
    void UpdateState(JSONObject responseObject) {
        try {
            if (responseObject.has("stats")) {
                reviewCard.setVisibility(View.VISIBLE);
                if(rating_check) {
                    past_rating_layout.setVisibility(View.GONE);
                } else{
                    past_rating_layout.setVisibility(View.VISIBLE);
                }
                JSONObject stateObject = responseObject.getJSONObject("stats");
                String totalRating = "";
                if (stateObject.has("total_ratings"))
                    totalRating = stateObject.getString("total_ratings");

                String reviewCount = "";
                if (stateObject.has("ratingWithReviews"))
                    reviewCount = stateObject.getString("ratingWithReviews");
                // Only the exact string "0" hides the review details. A missing key leaves
                // reviewCount empty, so they stay visible.
                if (reviewCount.equals("0")) {
                    reviewDetail.setVisibility(View.GONE);
                    allReview.setVisibility(View.GONE);
                }

                // For example, 12 and 4 give "12 Ratings | 4 Reviews"; with no review count the
                // text is "12 Ratings"; with no total it is empty.
                if (StringChecker.isNotBlank(totalRating) && StringChecker.isNotBlank(reviewCount)) {
                    ratingCount.setText(totalRating + " Ratings" + " | " + reviewCount + " Reviews");
                } else {
                    if (StringChecker.isNotBlank(totalRating)) {
                        ratingCount.setText(totalRating + " Ratings");
                    } else {
                        ratingCount.setText("");
                    }
                }
                if (stateObject.has("averageRating")) {

                    ratingTxt.setText(stateObject.getString("averageRating") + "/5");
                    // && binds tighter than ||, so the card stays when the average is at least 3
                    // or there are at least 5 ratings. For example, average "2.5" with total "8"
                    // keeps it, while "2.5" with "3" hides the top view.
                    if (StringChecker.isNotBlank(stateObject.getString("averageRating")) && Float.parseFloat(stateObject.getString("averageRating")) >= 3 || StringChecker.isNotBlank(totalRating) && Float.parseFloat(totalRating) >= 5) {
                        reviewCard.setVisibility(View.VISIBLE);
                        if(rating_check) {
                            past_rating_layout.setVisibility(View.GONE);
                        } else{
                            past_rating_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        reviewTopView.setVisibility(View.GONE);
                    }
                }

                if (stateObject.has("ratings")) {
                    JSONObject object = stateObject.getJSONObject("ratings");
                    // max becomes the largest count among the star keys present. Each bar gets the
                    // running max at its own step, so with counts 1:4 and 2:10 bar 1 gets max 4
                    // and bar 2 gets max 10. The second pass below replaces these maxima.
                    int max = 0;
                    if (object.has("1")) {
                        max = object.getInt("1");
                        progressBar1.setText(String.valueOf(object.getInt("1")));
                        progressBar1.setMax(max);
                        progressBar1.setProgress(object.getInt("1"));
                        progressBar1.setTextColor(Color.parseColor("#ffffff"));
                        // Converts 9 dp to pixels for the display density; at density 3 this is 27
                        // px.
                        progressBar1.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
                    } else {
                        progressBar1.setProgress(0);
                    }
                    if (object.has("2")) {
                        if (max < object.getInt("2")) {
                            max = object.getInt("2");
                        }
                        progressBar2.setText(String.valueOf(object.getInt("2")));
                        progressBar2.setMax(max);
                        progressBar2.setProgress(object.getInt("2"));
                        progressBar2.setTextColor(Color.parseColor("#ffffff"));
                        progressBar2.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
                    } else {
                        progressBar2.setProgress(0);
                    }
                    if (object.has("3")) {
                        if (max < object.getInt("3")) {
                            max = object.getInt("3");
                        }
                        progressBar3.setText(String.valueOf(object.getInt("3")));
                        progressBar3.setMax(max);
                        progressBar3.setProgress(object.getInt("3"));
                        progressBar3.setTextColor(Color.parseColor("#ffffff"));
                        progressBar3.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
                    } else {
                        progressBar3.setProgress(0);
                    }
                    if (object.has("4")) {
                        if (max < object.getInt("4")) {
                            max = object.getInt("4");
                        }
                        progressBar4.setMax(max);
                        progressBar4.setText(String.valueOf(object.getInt("4")));
                        progressBar4.setProgress(object.getInt("4"));
                        progressBar4.setTextColor(Color.parseColor("#ffffff"));
                        progressBar4.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
                    } else {
                        progressBar4.setProgress(0);
                    }
                    if (object.has("5")) {
                        if (max < object.getInt("5")) {
                            max = object.getInt("5");
                        }
                        progressBar5.setText(String.valueOf(object.getInt("5")));
                        progressBar5.setMax(max);
                        progressBar5.setProgress(object.getInt("5"));
                        progressBar5.setTextColor(Color.parseColor("#ffffff"));
                        progressBar5.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
                    } else {
                        progressBar5.setProgress(0);
                    }
                    // Rescale every bar against the largest count; p1 tracks the largest scaled value
                    int p1 = 0, p2 = 0, p3 = 0, p4 = 0, p5 = 0;
                    // The progress read back here is the raw count set in the first pass. Bars
                    // whose key was absent hold 0, are skipped, and keep a scaled value of 0.
                    if (progressBar1.getProgress() > 0) {
                        p1 = CalculateProgressVal(max, progressBar1.getProgress());
                        progressBar1.setMax(p1);
                        progressBar1.setProgress(p1);
                    }
                    if (progressBar2.getProgress() > 0) {
                        p2 = CalculateProgressVal(max, progressBar2.getProgress());
                        if (p2 > p1) {
                            p1 = p2;
                        }
                        progressBar2.setMax(p1);
                        progressBar2.setProgress(p2);
                    }
                    if (progressBar3.getProgress() > 0) {
                        p3 = CalculateProgressVal(max, progressBar3.getProgress());
                        if (p3 > p1) {
                            p1 = p3;
                        }
                        progressBar3.setMax(p1);
                        progressBar3.setProgress(p3);
                    }
                    if (progressBar4.getProgress() > 0) {
                        p4 = CalculateProgressVal(max, progressBar4.getProgress());
                        if (p4 > p1) {
                            p1 = p4;
                        }
                        progressBar4.setMax(p1);
                        progressBar4.setProgress(p4);
                    }
                    if (progressBar5.getProgress() > 0) {
                        p5 = CalculateProgressVal(max, progressBar5.getProgress());
                        if (p5 > p1) {
                            p1 = p5;
                        }
                        progressBar5.setMax(p1);
                        progressBar5.setProgress(p5);
                    }
                    // All five bars end up on one shared scale, the largest scaled value p1. The
                    // per-bar setMax calls above only hold until this point.
                    progressBar1.setMax(p1);
                    progressBar2.setMax(p1);
                    progressBar3.setMax(p1);
                    progressBar4.setMax(p1);
                    progressBar5.setMax(p1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void UpdateReviewData(FeedbackResModel feedbackResModel) {
        // The list is rebuilt on every call, replacing the previous reviews.
        reviewArraylist = new ArrayList<>();
        if (feedbackResModel != null) {
            for (FeedbackResModel.Feedback feedback : feedbackResModel.feedback) {
                // Entries with a blank message are skipped, and collection stops adding once three
                // reviews are kept, even if later entries have text.
                if (StringChecker.isNotBlank(feedback.feedbackmessage) && reviewArraylist.size() < 3) {
                    FeedBackModel feedBackModel = new FeedBackModel();
                    feedBackModel.setFattendStatus(feedback.attendStatus);
                    feedBackModel.setFmessage(feedback.feedbackmessage);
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
                    // A review is marked verified if any one holds: booking status "stayed" in any
                    // letter case, a check-in count above zero, or attached media.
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
            }
            ReviewVPA reviewVPA = new ReviewVPA(getSupportFragmentManager());
            reviewViewPager.setAdapter(reviewVPA);
            reviewViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // Passing true makes the tabs repopulate whenever the adapter's data changes.
            tabLayout.setupWithViewPager(reviewViewPager, true);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    reviewViewPager.setCurrentItem(tab.getPosition());
                    reviewViewPager.getAdapter();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        }
    }

    /**
     * Pages are built from the shared reviewArraylist. Each page fragment is created fresh in
     * getItem, and off-screen pages may be destroyed and recreated from saved state.
     */
    class ReviewVPA extends FragmentStatePagerAdapter {
        public ReviewVPA(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ReviewFragmentPage reviewFragmentPage = new ReviewFragmentPage();
            Bundle bundle = new Bundle();
            // Every page receives the whole list plus its own position, and picks what to show
            // from those.
            bundle.putParcelableArrayList("reviewArray", reviewArraylist);
            bundle.putInt("position", position);
            bundle.putString("id", EventId);
            reviewFragmentPage.setArguments(bundle);
            return reviewFragmentPage;
        }

        @Override
        public int getCount() {
            if (reviewArraylist != null && !reviewArraylist.isEmpty()) {
                // There is one more page than there are reviews, so 3 reviews give 4 pages. A null
                // or empty list gives no pages.
                return reviewArraylist.size() + 1;
            } else {
                return 0;
            }
        }
    }
}
