/*
 * Shows a star rating, three pages of answer chips and a message box for one event, and saves each
 * part through ActionToServerAuthCall. onCreate reads the bundle, sets the rating, page titles and
 * message, then requests the question list. When that list arrives, updateQuestionData fills the
 * three answer lists, marks earlier answers and only then attaches the pager adapter. Rating
 * changes and the message post report back through handler, while saved chips move the pager on
 * through chip_selected.
 */
package com.valvinia.ui.detail;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.valvinia.R;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.event_detail_info.adapter.New_feedback_adapter;
import com.valvinia.model.DatamodelFeedback;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.StringChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Edits the feedback for one event edition, opened with "rating_bundle" (event_type, rating,
 * event_id, event_edition, comment and the answered question ids). The rating and each answer
 * chip are posted to v2/auth as soon as they change; the message is posted on submit, and the
 * screen then closes with RESULT_OK (request 414).
 */
public class EventFeedbackActivity extends AppCompatActivity implements APIServiceCallback {
    Toolbar toolbar;
    ActionBar mActionBar;
    MaterialRatingBar feedback_rating;
    TextView feedback_rating_text, feedback_submit;
    ViewPager2 question_pager;
    EditText feedback_comment;
    Bundle rating_bundle;
    New_feedback_adapter feedback_adapter;
    /**
     * Holds the three page titles. The same list object goes to the adapter in updateQuestionData,
     * and setQuestionText refills it in place before notifying, so the adapter sees new titles
     * without being rebuilt.
     */
    ArrayList<String> queslist = new ArrayList<>();
    /**
     * Answer lists for page 0 (event), page 1 (venue) and page 2 (organiser); chip_selected picks
     * one by page index.
     */
    ArrayList<DatamodelFeedback> ques_event = new ArrayList<>();
    ArrayList<DatamodelFeedback> ques_venue = new ArrayList<>();
    ArrayList<DatamodelFeedback> ques_organiser = new ArrayList<>();
    /**
     * Stays 1 when event_type is blank, so such an event gets the tradeshow questions added to the
     * "all" list.
     */
    int type_event = 1;

    /**
     * Results of the rating (arg1 1) and message (arg1 2) posts. Answer chips post through the
     * adapter's own handler, which calls chip_selected.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // After the rating is saved the result is set to OK at once, so the caller refreshes
            // even if the user leaves with back. The titles are redrawn because the new rating may
            // have crossed the liked threshold.
            switch (msg.arg1) {
                case 1:
                    setResult(RESULT_OK);
                    setQuestionText();
                    break;
                case 2:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_feedback);
        toolbar = findViewById(R.id.toolbar);
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            // Any exception in the action bar setup is swallowed, so a missing bar leaves the
            // screen unstyled but still usable.
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setTitle("Feedback");
        } catch (Exception e) { /*ignore*/ }

        feedback_rating = findViewById(R.id.feedback_rating);
        feedback_rating_text = findViewById(R.id.feedback_rating_text);
        question_pager = findViewById(R.id.feedback_question_pager);
        feedback_comment = findViewById(R.id.feedback_comment);
        feedback_submit = findViewById(R.id.feedback_submit);

        rating_bundle = getIntent().getBundleExtra("rating_bundle");
        // With no extra, an empty bundle stands in, so every later getString returns null instead
        // of failing on the bundle itself.
        if (rating_bundle == null) {
            rating_bundle = new Bundle();
        }
        // Same reading of event_type as FeedbackFragment: a digit, or "tradeshow" for 1 and
        // anything else for 2.
        String event_type = rating_bundle.getString("event_type");
        if (StringChecker.isNotBlank(event_type)) {
            if (event_type.length() == 1) {
                // Worked example: "2" gives 2 (conference), "Tradeshow" gives 1, and "Conference"
                // gives 2 because any longer value other than tradeshow is 2.
                type_event = Integer.parseInt(event_type);
            } else {
                type_event = event_type.toLowerCase().equals("tradeshow") ? 1 : 2;
            }
        }
        if (StringChecker.isNotBlank(rating_bundle.getString("rating"))) {
            // The rating is set before the change listener is attached at the next step, so the
            // stored rating is never posted back.
            feedback_rating.setRating(Float.parseFloat(rating_bundle.getString("rating")));
        }
        feedback_comment.setText(rating_bundle.getString("comment"));
        // Fills the titles from the starting rating; feedback_adapter is still null here, so
        // nothing is notified yet.
        setQuestionText();

        feedback_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // fromUser skips changes made in code, and rating > 0 skips clearing the bar. The
                // value is truncated: 3.5 stars is sent and stored as "3".
                if (fromUser && rating > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("event_id", rating_bundle.getString("event_id"));
                    bundle.putString("event_edition", rating_bundle.getString("event_edition"));
                    bundle.putString("event_rating", String.valueOf((int) rating));
                    // Also written into rating_bundle, the Bundle later handed to the adapter, so
                    // the adapter sees the newest rating.
                    rating_bundle.putString("rating", String.valueOf((int) rating));
                    new ActionToServerAuthCall(EventFeedbackActivity.this, handler, bundle).saveDataToAuth("feedback", "post_feedback");
                }
            }
        });

        feedback_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank message has nothing to post; the answers are already saved.
                if (StringChecker.isNotBlank(feedback_comment.getText().toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("event_id", rating_bundle.getString("event_id"));
                    bundle.putString("event_edition", rating_bundle.getString("event_edition"));
                    bundle.putString("message", feedback_comment.getText().toString());
                    bundle.putString("visited", "1");
                    // Its success arrives as arg1 2, which closes the screen.
                    new ActionToServerAuthCall(EventFeedbackActivity.this, handler, bundle).saveDataToAuth("feedback", "post_feedback_msg");
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

        // The answer comes back through apiCallResult tagged "question".
        String url = "https://api.feedback-service.example/index.php/v1/event/event_questions?type=question";
        APIService.callJsonObjectRequest(this, url, null, "question", true, false, this);
    }

    /**
     * The three page titles follow the rating, as in FeedbackFragment: above 2 asks what was
     * liked, otherwise what needs to improve.
     */
    void setQuestionText() {
        // liked uses the raw float, while the label uses the truncated index. For example, 3.5
        // gives liked true and index 3, "it's Ok".
        boolean liked = feedback_rating.getRating() > 2;
        String[] rate_text = {"", "Hated it", "Disliked it", "it's Ok", "Liked it", "Loved it"};
        // The index is clamped to 0..5, so the array can never be read out of range; 0 selects the
        // first, blank label.
        feedback_rating_text.setText(rate_text[Math.min(5, Math.max(0, (int) feedback_rating.getRating()))]);
        queslist.clear();
        queslist.add(liked ? "I LIKED THE MOST ABOUT THIS EVENT" : "I DISLIKED THE MOST ABOUT THIS EVENT");
        queslist.add(liked ? "COMPLEMENT THE VENUE FOR" : "VENUE NEEDS TO IMPROVE");
        queslist.add(liked ? "COMPLEMENT THE ORGANISER FOR" : "ORGANIZER NEEDS TO IMPROVE");
        // Null until the questions arrive, so changes made earlier only update queslist.
        if (feedback_adapter != null) {
            feedback_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called once answer position of page slide (0 event, 1 venue, 2 organiser) is saved: only
     * that chip stays selected, and the pager moves to the next page.
     */
    public void chip_selected(int slide, int position) {
        // Any slide other than 0 or 1 is treated as the organiser page.
        ArrayList<DatamodelFeedback> list = slide == 0 ? ques_event : slide == 1 ? ques_venue : ques_organiser;
        for (int i = 0; i < list.size(); i++) {
            // Exactly one chip ends up selected; a position outside the list clears them all.
            list.get(i).setSet_selected(i == position);
        }
        // Pages 0 and 1 move to the next page, and the last page hands focus to the message box
        // instead.
        if (slide < 2) {
            question_pager.setCurrentItem(slide + 1);
        } else {
            feedback_comment.requestFocus();
        }
    }

    /**
     * Reads data.Visited (event "all" plus the tradeshow or conference list, venue, organizer) and
     * marks the answers given before.
     */
    void updateQuestionData(String response) {
        try {
            // A missing key throws JSONException, which is caught below. The lists parsed before
            // that point keep their questions, and the adapter is still built with whatever was
            // read.
            JSONObject visitobj = new JSONObject(response).getJSONObject("data").getJSONObject("Visited");
            JSONObject eventobj = visitobj.getJSONObject("event");
            // Each list is cleared before filling, so a repeated response does not duplicate
            // questions.
            ques_event.clear();
            addQuestions(ques_event, eventobj.getJSONArray("all"), "event_ques_id");
            // Type 1 adds tradeshow questions and type 2 adds conference ones after "all"; any
            // other type gets only "all".
            if (type_event == 1 && eventobj.has("tradeshow")) {
                addQuestions(ques_event, eventobj.getJSONArray("tradeshow"), "event_ques_id");
            } else if (type_event == 2 && eventobj.has("conference")) {
                addQuestions(ques_event, eventobj.getJSONArray("conference"), "event_ques_id");
            }
            ques_venue.clear();
            addQuestions(ques_venue, visitobj.getJSONArray("venue"), "venue_ques_id");
            ques_organiser.clear();
            addQuestions(ques_organiser, visitobj.getJSONArray("organizer"), "organiser_ques_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new adapter is built for each response and takes the current list objects, so later
        // in-place changes show through it.
        feedback_adapter = new New_feedback_adapter(this, queslist, ques_event, ques_venue, ques_organiser, rating_bundle);
        question_pager.setAdapter(feedback_adapter);
    }

    void addQuestions(ArrayList<DatamodelFeedback> list, JSONArray array, String answerKey) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject questionJson = array.getJSONObject(i);
            DatamodelFeedback model = new DatamodelFeedback(questionJson.getInt("id"), questionJson.getString("question"), questionJson.getString("faIcon"), questionJson.getInt("sequence"));
            // Compares the id as text with the saved answer id. For example, id 12 matches "12"; a
            // missing key gives null, so nothing is selected.
            model.setSet_selected(String.valueOf(model.getId()).equals(rating_bundle.getString(answerKey)));
            list.add(model);
        }
    }

    @Override
    public void apiCallResult(String status, String action, String response) {
        // Failed or other responses are ignored, so the pager stays without an adapter and shows
        // no questions.
        if (status.equals("success") && action.equals("question")) {
            updateQuestionData(response);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow behaves like back, so the result is OK only if an earlier post already set
        // it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
