/*
 * Runs an event feedback dialog as a step machine. Users who visited rate the event, pick answers
 * for event, venue and organiser questions, and finally add text and up to four photos; users who
 * did not go pick a reason and say whether they would come back. The caller's Bundle bun is the
 * shared state: it arrives with earlier ratings, answers, question ids, message and image URLs,
 * and each step writes back into it before it is posted through ActionToServerAuthCall or
 * forwarded to the caller's handler han. onViewCreated starts the question fetch, apiCallResult
 * passes the reply to CallDataValue, which fills the lists shared with FeedbackAdapter, and
 * messages on the local handler then record answers, advance steps or close the dialog. Photos go
 * through the host activity's startActivityForResult and return via onActivityResult to uploadPic.
 */
package com.valvinia.user.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.io.BaseEncoding;
import com.valvinia.R;
import com.valvinia.adapter.FeedbackAdapter;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.CropImageScreen;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.model.DatamodelFeedback;
import com.valvinia.model.MyAllEventModel;
import com.valvinia.ui.detail.EventFeedbackActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.CameraPicture;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shown as a dialog; implements APIServiceCallback so the question list request made in calldata
 * reports back to apiCallResult on this instance.
 */
public class FeedbackFragment extends DialogFragment implements APIServiceCallback {

    RecyclerView rv;
    /**
     * Current step while visited: 0 event question, 1 venue, 2 organiser, 3 additional feedback
     * with text and images. The back button can briefly set it to -1 before it is reset to 0.
     */
    int no = 0;

    MaterialRatingBar rating;

    TextView tv_back, tv_skip, tv_ques, tv_next, tv_submit, tv_rating_next, tv_rate, tv_no, tv_maybe, tv_yes;
    RelativeLayout rl_feed, rl_rating, rl_thanks, rl_button;
    FeedbackAdapter recycler;
    String notgo;
    ImageView feed_img_1, feed_img_2, feed_img_3, feed_img_4;
    ImageView cross_img_1, cross_img_2, cross_img_3, cross_img_4;
    CardView card_img_1, card_img_2, card_img_3, card_img_4, card_imge_upload;

    /**
     * Occupancy flags for the four image slots. uploadPic fills the first false slot and the cross
     * buttons set a slot back to false, so index i always refers to card i+1.
     */
    boolean bitmap_array[] = new boolean[4];
    String all_bitmap[] = new String[4];
    EditText et_feed;
    int Counter = 0;
    /**
     * Chooses the extra event questions in CallDataValue: 1 appends the tradeshow list, 2 appends
     * the conference list.
     */
    int type_event;

    /**
     * 1 runs the visited flow (rating and three question steps), 0 runs the not-visited flow (one
     * reason list and the come-back question).
     */
    int visit_event = 1;

    /**
     * These four lists are passed by reference to FeedbackAdapter, so CallDataValue clears and
     * refills them and then builds a new adapter over the same objects.
     */
    ArrayList<DatamodelFeedback> data = new ArrayList<>();
    ArrayList<DatamodelFeedback> venue = new ArrayList<>();
    ArrayList<DatamodelFeedback> organiser = new ArrayList<>();
    ArrayList<DatamodelFeedback> notvisited_list = new ArrayList<>();
    HashMap<Integer, String> map = new HashMap<>();
    ArrayList<MyAllEventModel> arrayList = new ArrayList<>();
    /**
     * One string per image slot, kept at the slot's index: a remote URL restored from the bundle
     * or a JPEG data URI from image_converter. A removed image leaves an empty string so the later
     * slots keep their positions; submit drops the blanks.
     */
    ArrayList<String> bitmap_string = new ArrayList<>();
    ArrayList<String> bitmap_id = new ArrayList<>();

    /**
     * The caller's handler, which receives forwarded results; it is null when the no-argument
     * constructor is used.
     */
    Handler han;
    Bundle bun;
    Bundle bundle;
    /**
     * Rating held in the bundle when the dialog opened, used by the submit button to tell whether
     * the new rating crosses from liked to disliked or back.
     */
    String event_rating = "";
    StringBuffer buf = new StringBuffer();

    /**
     * Four answer slots indexed by step (event, venue, organiser, unused fourth), written by the
     * handler and stored in bun as feedback_answer_list so a reopened dialog can restore them.
     */
    ArrayList<String> data_string = new ArrayList<>();
    CameraPicture camerapicture;
    /**
     * Absolute path of the last temp file made by createImageFile; it is read again when the
     * camera result returns.
     */
    String photofile;

    /**
     * Derives the flow and event type once from the bundle, so bun must not be null. A non-numeric
     * event_visit or a one-character non-digit event_type makes parseInt throw.
     */
    public FeedbackFragment(Bundle bun, Handler han) {
        this.han = han;
        this.bun = bun;

        // A missing or blank event_visit falls back to the visited flow.
        if (StringChecker.isBlank(bun.getString("event_visit"))) {
            visit_event = 1;
        } else {
            visit_event = Integer.parseInt(bun.getString("event_visit"));
        }

        // A single character is treated as the numeric type, e.g. "2" gives 2; longer text is
        // matched by name, so "TradeShow" gives 1 and "conference" or any other word gives 2;
        // blank gives 1.
        if (StringChecker.isNotBlank(bun.getString("event_type"))) {
            if (bun.getString("event_type").length() == 1) {
                type_event = Integer.parseInt(bun.getString("event_type"));
            } else {
                if (bun.getString("event_type").toLowerCase().equals("tradeshow")) {
                    type_event = 1;
                } else {
                    type_event = 2;
                }
            }
        } else {
            type_event = 1;
        }
    }

    /**
     * The framework re-creates fragments through this constructor, so a re-created dialog starts
     * with an empty bundle and no caller handler, which means visited flow and type 1.
     */
    public FeedbackFragment() {
        this(new Bundle(), null);
    }

    /**
     * Builds the adapter before any questions arrive so recycler is never null when the buttons
     * call addData, then binds views and collects stored image ids.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes the dialog window's own background transparent so only the inflated layout's shape
        // shows; this needs the fragment to be shown as a dialog, since getDialog() is used
        // directly.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        recycler = new FeedbackAdapter(getContext(), data, venue, organiser, handler, notvisited_list, visit_event, bun);
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        rv = view.findViewById(R.id.recycler_view);

        feed_img_1 = view.findViewById(R.id.feed_img_1);
        feed_img_2 = view.findViewById(R.id.feed_img_2);
        feed_img_3 = view.findViewById(R.id.feed_img_3);
        feed_img_4 = view.findViewById(R.id.feed_img_4);

        cross_img_1 = view.findViewById(R.id.cross_img_1);
        cross_img_2 = view.findViewById(R.id.cross_img_2);
        cross_img_3 = view.findViewById(R.id.cross_img_3);
        cross_img_4 = view.findViewById(R.id.cross_img_4);

        card_imge_upload = view.findViewById(R.id.card_upload_img);

        card_img_1 = view.findViewById(R.id.card_img_1);
        card_img_2 = view.findViewById(R.id.card_img_2);
        card_img_3 = view.findViewById(R.id.card_img_3);
        card_img_4 = view.findViewById(R.id.card_img_4);

        tv_back = view.findViewById(R.id.frag_back);
        tv_skip = view.findViewById(R.id.frag_skip);
        tv_ques = view.findViewById(R.id.tv_question);
        rl_feed = view.findViewById(R.id.relative_layout_feedback);
        et_feed = view.findViewById(R.id.edit_feed);
        tv_next = view.findViewById(R.id.frag_next);
        tv_submit = view.findViewById(R.id.frag_submit);
        rating = view.findViewById(R.id.frag_rating);
        tv_rating_next = view.findViewById(R.id.frag_rating_next);
        tv_rate = view.findViewById(R.id.frag_rating_tv);
        rl_rating = view.findViewById(R.id.relative_layout_rating);
        rl_thanks = view.findViewById(R.id.relative_layout_thank);
        rl_button = view.findViewById(R.id.relative_layout_button);
        tv_no = view.findViewById(R.id.thank_no_tv);
        tv_yes = view.findViewById(R.id.thank_yes_tv);
        tv_maybe = view.findViewById(R.id.thank_maybe_tv);

        // Cleared on each view creation, so a camera result can only use a file created after this
        // point.
        photofile = "";

        // Each id is inserted at index 0, so the final order is reversed: ids for images 1 to 4
        // end up as [4, 3, 2, 1], and missing ids simply shrink the list.
        if (StringChecker.isNotBlank(bun.getString("feed_img_id_1"))) {
            bitmap_id.add(0, bun.getString("feed_img_id_1"));
        }
        if (StringChecker.isNotBlank(bun.getString("feed_img_id_2"))) {
            bitmap_id.add(0, bun.getString("feed_img_id_2"));
        }
        if (StringChecker.isNotBlank(bun.getString("feed_img_id_3"))) {
            bitmap_id.add(0, bun.getString("feed_img_id_3"));
        }
        if (StringChecker.isNotBlank(bun.getString("feed_img_id_4"))) {
            bitmap_id.add(0, bun.getString("feed_img_id_4"));
        }

        return view;
    }

    /**
     * Restores earlier message, answers and rating from the bundle, picks the first screen for the
     * flow, starts the question fetch, and wires every button. Nearly all later state changes
     * happen inside these listeners.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayoutManager llm = new LinearLayoutManager(getContext());
        rv.setLayoutManager(llm);

        et_feed.setText(bun.getString("message"));

        event_rating = bun.getString("event_rating");

        // Without a stored answer list, four empty slots are created so the handler's set(no, …)
        // always has an entry to replace for steps 0 to 2.
        if (bun.getStringArrayList("feedback_answer_list") != null) {
            data_string = bun.getStringArrayList("feedback_answer_list");
        } else {
            data_string.add(0, "");
            data_string.add(1, "");
            data_string.add(2, "");
            data_string.add(3, "");
        }


        // A stored rating means the user already rated: the bar is restored and Next is offered
        // instead of Submit. A stored value that is not a number makes parseFloat throw.
        if (StringChecker.isBlank(event_rating))
            tv_rating_next.setVisibility(View.INVISIBLE);
        else {
            rating.setRating(Float.parseFloat(event_rating));
            tv_submit.setVisibility(View.GONE);
            tv_rating_next.setVisibility(View.VISIBLE);

            Float ratingValue = Float.parseFloat(event_rating);

            // Labels match whole values only; a stored "3.5" matches none of these and leaves the
            // label as laid out.
            if (ratingValue == 1) {
                tv_rate.setText("Hated it");
            }
            if (ratingValue == 2) {
                tv_rate.setText("Disliked it");
            }
            if (ratingValue == 3) {
                tv_rate.setText("it's Ok");
            }
            if (ratingValue == 4) {
                tv_rate.setText("Liked it");
            }
            if (ratingValue == 5) {
                tv_rate.setText("Loved it");
            }
        }
        // At the first step the visited flow opens on the rating panel and the not-visited flow
        // opens directly on the reason list with only Skip; both flows then fetch the questions.
        if (no == 0) {
            if (visit_event == 1) {
                tv_ques.setText("RATE YOUR VISIT");
                rl_rating.setVisibility(View.VISIBLE);
                tv_submit.setVisibility(View.GONE);
                tv_skip.setVisibility(View.GONE);

                if (StringChecker.isNotBlank(event_rating)) {
                    tv_rating_next.setVisibility(View.VISIBLE);
                }
            }

            if (visit_event == 0) {
                tv_ques.setText("I DID NOT GO BECAUSE");
                rl_rating.setVisibility(View.GONE);
                tv_submit.setVisibility(View.GONE);
                tv_rating_next.setVisibility(View.INVISIBLE);
                tv_skip.setVisibility(View.VISIBLE);
                // Marks the bundle as not visited from the start, so any later post from this
                // dialog carries that flag.
                bun.putString("visited", "0");
            }

            calldata();
        }

        // Any change to the rating, including a restored one being altered, swaps Next for Submit,
        // so the new rating must be posted before the question steps continue.
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The rating is truncated to a whole number; the default branch covers 5 and any
                // value outside 1 to 4.
                int newRate = (int) ratingBar.getRating();
                switch (newRate) {
                    case 1: {
                        tv_rate.setText("Hated it");
                        break;
                    }
                    case 2: {
                        tv_rate.setText("Disliked it");
                        break;
                    }
                    case 3: {
                        tv_rate.setText("it's Ok");
                        break;
                    }
                    case 4: {
                        tv_rate.setText("Liked it");
                        break;
                    }
                    default: {
                        tv_rate.setText("Loved it");
                    }
                }
                if (tv_rating_next.getVisibility() == View.VISIBLE) {
                    tv_submit.setVisibility(View.VISIBLE);
                    tv_rating_next.setVisibility(View.INVISIBLE);
                } else {
                    tv_submit.setVisibility(View.VISIBLE);
                }

                // Stores the rating as a whole-number string, e.g. a bar value of 4.0 is stored as
                // "4".
                bun.putString("event_rating", "" + Integer.parseInt(newRate + ""));
            }
        });

        // Moves from the rating panel to the event question list without posting; this button is
        // only visible when an unchanged stored rating exists.
        tv_rating_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ratings 3 and above use the liked prompt and ratings 2 and below the disliked
                // one; FeedbackAdapter receives the rating through the bundle in addData.
                if (rating.getRating() > 2) {
                    tv_ques.setText("I LIKED THE MOST ABOUT THIS EVENT");
                } else if (rating.getRating() < 3) {
                    tv_ques.setText("I DISLIKED THE MOST ABOUT THIS EVENT");
                }

                // A stored event question id of 0 means no event answer yet, so Skip is shown;
                // otherwise the earlier answer allows Next.
                if (no == 0 && bun.getInt("event_question_id") == 0) {
                    rl_rating.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                    tv_back.setVisibility(View.VISIBLE);
                    tv_rating_next.setVisibility(View.INVISIBLE);
                    tv_skip.setVisibility(View.VISIBLE);
                } else if (bun.getInt("event_question_id") != 0 && no == 0) {
                    rl_rating.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                    tv_back.setVisibility(View.VISIBLE);
                    tv_rating_next.setVisibility(View.INVISIBLE);
                    tv_next.setVisibility(View.VISIBLE);
                }

                bun.putString("event_rating", "" + (int) rating.getRating());
            }
        });

        // Steps back one question, restoring button states by whether that step already has a
        // stored question id, then reloads the adapter page through backdata.
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From step 0 this yields -1, which the block below turns into a return to the
                // rating panel.
                if (no >= 0)
                    no--;

                // The default branch handles step 0, because step 3 can never remain after
                // decrementing.
                if (no >= 0) {
                    switch (no) {
                        case 1: {
                            if (bun.getInt("venue_question_id") != 0) {
                                tv_skip.setVisibility(View.GONE);
                                tv_submit.setVisibility(View.GONE);
                                tv_next.setVisibility(View.VISIBLE);
                            } else {
                                tv_next.setVisibility(View.GONE);
                                tv_submit.setVisibility(View.GONE);
                                tv_skip.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        case 2: {
                            if (bun.getInt("organiser_question_id") != 0) {
                                tv_skip.setVisibility(View.GONE);
                                tv_submit.setVisibility(View.GONE);
                                tv_next.setVisibility(View.VISIBLE);
                            } else {
                                tv_next.setVisibility(View.GONE);
                                tv_submit.setVisibility(View.GONE);
                                tv_skip.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        default: {
                            if (bun.getInt("event_question_id") != 0) {
                                tv_skip.setVisibility(View.GONE);
                                tv_submit.setVisibility(View.GONE);
                                tv_next.setVisibility(View.VISIBLE);
                            } else {
                                tv_next.setVisibility(View.GONE);
                                tv_submit.setVisibility(View.GONE);
                                tv_skip.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }
                }
                backdata(no);
                // Step -1 means backing out of the event questions: the rating panel is shown with
                // Next, and no is put back to 0 so the next forward move starts at the event step.
                if (no == -1) {
                    tv_ques.setText("RATE YOUR VISIT");
                    rl_rating.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                    tv_back.setVisibility(View.GONE);
                    tv_rating_next.setVisibility(View.VISIBLE);
                    tv_skip.setVisibility(View.GONE);
                    tv_next.setVisibility(View.GONE);
                    tv_submit.setVisibility(View.GONE);
                    no++;
                }
            }
        });


        // In the visited flow Skip advances one step without an answer; in the not-visited flow it
        // ends the reason step.
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (visit_event == 1) {

                    // Caps the step at 3; there is no case 3 below because onpressed sets the
                    // buttons for the additional feedback step.
                    if (no != 3) {
                        if (no < 3)
                            no++;
                    }
                    switch (no) {
                        case 1: {
                            if (bun.getInt("venue_question_id") != 0) {
                                tv_skip.setVisibility(View.GONE);
                                tv_next.setVisibility(View.VISIBLE);
                            } else {
                                tv_next.setVisibility(View.GONE);
                                tv_skip.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        case 2: {
                            if (bun.getInt("organiser_question_id") != 0) {
                                tv_skip.setVisibility(View.GONE);
                                tv_next.setVisibility(View.VISIBLE);
                            } else {
                                tv_next.setVisibility(View.GONE);
                                tv_skip.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        case 0: {
                            if (bun.getInt("event_question_id") != 0) {
                                tv_skip.setVisibility(View.GONE);
                                tv_next.setVisibility(View.VISIBLE);
                            } else {
                                tv_next.setVisibility(View.GONE);
                                tv_skip.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }

                    onpressed(no);

                } else if (visit_event == 0) {


                    // A blank comeback means the come-back question has not been answered, so the
                    // thank-you panel with Yes, Maybe and No is shown; otherwise the dialog
                    // closes.
                    if (StringChecker.isBlank(bun.getString("comeback"))) {
                        rl_feed.setVisibility(View.GONE);
                        tv_ques.setText("THANK YOU");
                        rl_thanks.setVisibility(View.VISIBLE);
                        rl_button.setVisibility(View.GONE);
                        rv.setVisibility(View.GONE);
                    } else {
                        getDialog().cancel();
                    }
                    bun.putString("visited", "0");
                }

            }
        });

        // Submit Click
        tv_submit.setOnClickListener(new View.OnClickListener() {

            // Has two roles chosen by state: at the rating step it posts the rating, and at the
            // additional feedback step it posts the text and images or finishes without them.
            @Override
            public void onClick(View v) {
                // Rating branch: applies while the rating panel is current (no is 0) and the bar
                // holds a rating.
                if (rating.getRating() > 0 && no <= 0) { //Can't be 0, if rating is changed
                    if (StringChecker.isNotBlank(event_rating)) {
                        // Compares only the first character of the old rating, so "4" and "4.0"
                        // both read as 4. Crossing the 2/3 boundary, e.g. old 4 and new 2, clears
                        // every stored answer and question id, because the liked and disliked
                        // question sets differ.
                        String oldrate = event_rating.substring(0, 1);
                        int rateint = Integer.parseInt(oldrate);
                        if (((int) rating.getRating() <= 2 && rateint > 2) || ((int) rating.getRating() >= 3 && rateint < 3)) {
                            event_rating = String.valueOf(rating.getRating());
                            bun.putString("event_answer", "");
                            bun.putString("venue_answer", "");
                            bun.putString("organiser_answer", "");
                            bun.putInt("event_question_id", 0);
                            bun.putInt("venue_question_id", 0);
                            bun.putInt("organiser_question_id", 0);
                        }
                    }

                    // Posts the whole-number rating with the local handler, so the reply arrives
                    // there and can open the next screen.
                    bun.putString("event_rating", String.valueOf(Integer.parseInt((int) (rating.getRating()) + "")));
                    bun.putString("visited", "1");
                    ActionToServerAuthCall actionToServerAuthCall = new ActionToServerAuthCall(getContext(), handler, bun);
                    actionToServerAuthCall.saveDataToAuth("feedback", "post_feedback");
                    recycler.notifyDataSetChanged();
                } else {
                    // Compacts the slot strings by dropping removed slots, e.g. ["url", "",
                    // "data:…"] becomes a two-item array, so the posted array never holds blanks.
                    if (bitmap_string.size() > 0) {
                        int count = 0;
                        for (int i = 0; i < bitmap_string.size(); i++) {
                            if (StringChecker.isNotBlank(bitmap_string.get(i))) {
                                count++;
                            }

                        }

                        String feedbackImages[] = new String[count];
                        int imageIndex = 0;

                        for (int i = 0; i < bitmap_string.size(); i++) {
                            if (StringChecker.isNotBlank(bitmap_string.get(i))) {
                                feedbackImages[imageIndex] = bitmap_string.get(i);
                                imageIndex++;
                            }
                        }

                        bun.putStringArray("feedback_images", feedbackImages);
                    }

                    // Non-empty text is posted with the local handler, whose arg1 2 branch then
                    // finishes the flow.
                    if (StringChecker.isNotBlank(et_feed.getText().toString())) {
                        bun.putString("message", et_feed.getText().toString());
                        bun.putString("visited", "1");
                        ActionToServerAuthCall actionToServerAuthCall = new ActionToServerAuthCall(getContext(), handler, bun);
                        actionToServerAuthCall.saveDataToAuth("feedback", "post_feedback_msg");
                    } else {
                        // No text and no come-back answer yet: the thank-you panel appears only
                        // past the organiser step (no above 1); at earlier steps the click does
                        // nothing.
                        if (StringChecker.isBlank(bun.getString("comeback"))) {
                            if (no > 1) {
                                rl_feed.setVisibility(View.GONE);
                                tv_ques.setText("THANK YOU");
                                rl_thanks.setVisibility(View.VISIBLE);
                                rl_button.setVisibility(View.GONE);
                                bun.putString("message", et_feed.getText().toString());
                                bun.putString("visited", "1");
                            }
                        } else {
                            // With the come-back already answered, a copy of the bundle with the
                            // empty message is forwarded to the caller and the dialog closes, so
                            // the caller sees the final state without another post.
                            Message m = Message.obtain(han);
                            Bundle b = new Bundle(bun);
                            b.putString("message", et_feed.getText().toString());
                            b.putString("visited", "1");
                            m.setData(b);
                            m.setData(m.getData());
                            m.sendToTarget();
                            getDialog().cancel();
                        }
                    }
                }
            }
        });

        // Come-back answers are coded as "2" for maybe, "1" for yes and "0" for no, and each one
        // ends the dialog through onSubmit.
        tv_maybe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit("2");
            }
        });

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit("1");
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit("0");
            }
        });

        // Advances one step after an answer already exists; on reaching step 3 Next becomes
        // Submit.
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cap keeps no at 3, so repeated clicks on the last step stay on the
                // additional feedback screen.
                if (no < 3)
                    no++;

                if (no == 3) {
                    tv_next.setVisibility(View.GONE);
                    tv_submit.setVisibility(View.VISIBLE);
                }
                switch (no) {
                    case 1: {
                        if (bun.getInt("venue_question_id") != 0) {
                            tv_skip.setVisibility(View.GONE);
                            tv_next.setVisibility(View.VISIBLE);
                        } else {
                            tv_skip.setVisibility(View.VISIBLE);
                            tv_next.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 2: {
                        if (bun.getInt("organiser_question_id") != 0) {
                            tv_skip.setVisibility(View.GONE);
                            tv_next.setVisibility(View.VISIBLE);
                        } else {
                            tv_skip.setVisibility(View.VISIBLE);
                            tv_next.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 0: {
                        if (bun.getInt("event_question_id") != 0) {
                            tv_skip.setVisibility(View.GONE);
                            tv_next.setVisibility(View.VISIBLE);
                        } else {
                            tv_skip.setVisibility(View.VISIBLE);

                            tv_next.setVisibility(View.GONE);
                        }
                        break;
                    }
                }

                onpressed(no);
            }
        });

        // Restores up to four previously attached image URLs into their slots. set is used when
        // the slot entry exists; add at index i only works when the list already holds i entries,
        // so each slot relies on the lower ones being present.
        if (StringChecker.isNotBlank(bun.getString("feed_img_url_1"))) {
            card_img_1.setVisibility(View.VISIBLE);
            bitmap_array[0] = true;
            if (bitmap_string.size() > 0) {
                bitmap_string.set(0, bun.getString("feed_img_url_1"));
            } else {
                bitmap_string.add(0, bun.getString("feed_img_url_1"));
            }
            GlideApp.with(getActivity()).load(bun.getString("feed_img_url_1")).into(feed_img_1);
        }

        if (StringChecker.isNotBlank(bun.getString("feed_img_url_2"))) {
            card_img_2.setVisibility(View.VISIBLE);
            bitmap_array[1] = true;
            if (bitmap_string.size() > 1) {
                bitmap_string.set(1, bun.getString("feed_img_url_2"));
            } else {
                bitmap_string.add(1, bun.getString("feed_img_url_2"));
            }
            GlideApp.with(getActivity()).load(bun.getString("feed_img_url_2")).into(feed_img_2);
        }

        if (StringChecker.isNotBlank(bun.getString("feed_img_url_3"))) {
            card_img_3.setVisibility(View.VISIBLE);
            bitmap_array[2] = true;
            if (bitmap_string.size() > 2) {
                bitmap_string.set(2, bun.getString("feed_img_url_3"));
            } else {
                bitmap_string.add(2, bun.getString("feed_img_url_3"));
            }
            GlideApp.with(getActivity()).load(bun.getString("feed_img_url_3")).into(feed_img_3);
        }

        if (StringChecker.isNotBlank(bun.getString("feed_img_url_4"))) {
            card_img_4.setVisibility(View.VISIBLE);
            bitmap_array[3] = true;
            if (bitmap_string.size() > 3) {
                bitmap_string.set(3, bun.getString("feed_img_url_4"));
            } else {
                bitmap_string.add(3, bun.getString("feed_img_url_4"));
            }
            GlideApp.with(getActivity()).load(bun.getString("feed_img_url_4")).into(feed_img_4);
        }

        // Opens the camera or gallery chooser; the picked image arrives later through
        // onActivityResult.
        card_imge_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoSelectMethod();
            }
        });

        // Removing an image blanks its slot string instead of removing it, so the other slots keep
        // their indices, and shows the upload card again since a slot is now free.
        cross_img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_img_1.setVisibility(View.GONE);
                feed_img_1.setImageBitmap(null);
                bitmap_array[0] = false;
                bitmap_string.set(0, "");
                card_imge_upload.setVisibility(View.VISIBLE);
            }
        });

        cross_img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_img_2.setVisibility(View.GONE);
                feed_img_2.setImageBitmap(null);
                bitmap_array[1] = false;
                bitmap_string.set(1, "");
                card_imge_upload.setVisibility(View.VISIBLE);
            }
        });

        cross_img_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_img_3.setVisibility(View.GONE);
                feed_img_3.setImageBitmap(null);
                bitmap_array[2] = false;
                bitmap_string.set(2, "");

                card_imge_upload.setVisibility(View.VISIBLE);
            }
        });


        cross_img_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_img_4.setVisibility(View.GONE);
                feed_img_4.setImageBitmap(null);
                bitmap_array[3] = false;
                bitmap_string.set(3, "");
                card_imge_upload.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * Compresses at JPEG quality 50 and encodes with the standard base64 alphabet, returning a
     * data URI string ready for the bundle's feedback_images array.
     */
    public String image_converter(Bitmap b) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] imageBytes = baos.toByteArray();

        return "data:image/jpeg;base64," + BaseEncoding.base64().encode(imageBytes);
    }

    /**
     * Below API 23 the camera permission is granted at install, so the chooser opens at once; on
     * newer versions it opens only when AskRuntimePermission returns true for request code 123,
     * and the gallery choice is gated by the same check.
     */
    void PhotoSelectMethod(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            picOption();
        } else if (new AskRuntimePermission(getActivity()).askForPermission(Manifest.permission.CAMERA, 123)) {
            picOption();
        }
    }
    /**
     * Dispatches on the chosen item's label, so the labels in items and the comparisons below must
     * stay identical.
     */
    public void picOption() {
        final CharSequence[] items = {"Take Photo", "Choose from Library"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo");
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {

                    camera_photo();

                } else if (items[item].equals("Choose from Library")) {
                    gallery_photo();

                }
            }
        });
        builder.show();

    }

    /**
     * The host activity, not the fragment, starts the pick with request code 1017, so this
     * fragment's onActivityResult sees the result only if the activity passes it on.
     */
    public void gallery_photo() {
        try {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            getActivity().startActivityForResult(pickPhoto, 1017);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            String errorMessage = "Whoops - your device doesn't support Gallery!";
            Toast toast = Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Starts the camera only when a camera app exists and the output file was created; the picture
     * is written to that file through the FileProvider URI and the activity receives request code
     * 197.
     */
    public void camera_photo() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (getActivity() != null && (takePictureIntent.resolveActivity(getActivity().getPackageManager())) != null) {
            File photoFile = createImageFile();
            if (photoFile != null) {
                // The authority string must match a FileProvider declared in the app manifest, or
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(getActivity(),
                        "com.valvinia.android.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                getActivity().startActivityForResult(takePictureIntent, 197);
            }
        }
    }

    /**
     * Creates an empty file in the app's external pictures directory named JPEG_ plus the current
     * time, e.g. JPEG_<yyyyMMdd_HHmmss>_<random>.jpg, and records its path in photofile. Returns
     * null if creation fails.
     */
    public File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = AppController.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (image != null) {
            photofile = image.getAbsolutePath();
        }
        return image;
    }


    /**
     * Requests every question set in one call tagged "question"; the reply is handled in
     * apiCallResult.
     */
    public void calldata() {
        String url = "https://api.feedback-service.example/index.php/v1/event/event_questions?type=question";
        APIService.callJsonObjectRequest(getActivity(), url, null, "question", true, false, this);
    }

    /**
     * Fills the question lists from the response and attaches a new adapter. For visited users it
     * reads data.Visited: event questions are the "all" list plus the tradeshow or conference
     * list, followed by the organiser and venue lists; for others it reads
     * data.notVisited.event.all.
     */
    void CallDataValue(String arg2) {
        try {
            JSONObject jobj = new JSONObject(arg2);

            int eventvisit = visit_event;
            int eventtype = type_event;
            JSONObject dataobj = jobj.getJSONObject("data");

            if (eventvisit == 1) {

                JSONObject visitobj = dataobj.getJSONObject("Visited");

                JSONObject obj = visitobj.getJSONObject("event");
                JSONArray organizerQuestions = visitobj.getJSONArray("organizer");
                JSONArray venueQuestions = visitobj.getJSONArray("venue");
                JSONArray eventQuestions = obj.getJSONArray("all");

                // The prompt is set here only when neither Next nor Submit is showing on the
                // rating panel, so the prompt shown there is not overwritten when the reply
                // arrives.
                if (tv_rating_next.getVisibility() == View.GONE && tv_submit.getVisibility() == View.GONE && rating.getRating() > 2) {
                    tv_ques.setText("I LIKED THE MOST ABOUT THIS EVENT");
                } else if (tv_rating_next.getVisibility() == View.GONE && tv_submit.getVisibility() == View.GONE && rating.getRating() < 3) {
                    tv_ques.setText("I DISLIKED THE MOST ABOUT THIS EVENT");
                }

                // Each question keeps id, text, icon name and sequence; the lists are cleared
                // first so a repeated fetch does not duplicate entries.
                data.clear();
                // Event Question
                for (int i = 0; i < eventQuestions.length(); i++) {
                    JSONObject obi = eventQuestions.getJSONObject(i);
                    data.add(new DatamodelFeedback(obi.getInt("id"), obi.getString("question"), obi.getString("faIcon"), obi.getInt("sequence")));
                }

                // The tradeshow array is read for every event type, so the response must contain
                // it even when conference questions are used.
                JSONArray tradeshowQuestions = obj.getJSONArray("tradeshow");

                if (eventtype == 1) {
                    for (int i = 0; i < tradeshowQuestions.length(); i++) {
                        data.add(new DatamodelFeedback((tradeshowQuestions.getJSONObject(i).getInt("id")), (tradeshowQuestions.getJSONObject(i).getString("question").toString()), (tradeshowQuestions.getJSONObject(i).getString("faIcon").toString()), (tradeshowQuestions.getJSONObject(i).getInt("sequence"))));
                    }
                }

                if (eventtype == 2) {
                    JSONArray conferenceQuestions = obj.getJSONArray("conference");
                    for (int i = 0; i < conferenceQuestions.length(); i++) {
                        JSONObject obi = conferenceQuestions.getJSONObject(i);
                        data.add(new DatamodelFeedback(obi.getInt("id"), obi.getString("question").toString(), obi.getString("faIcon").toString(), obi.getInt("sequence")));
                    }
                }

                // Organiser questions feed step 2 and venue questions step 1 in the adapter.
                organiser.clear();
                // Organiser QUestion
                for (int i = 0; i < organizerQuestions.length(); i++) {
                    JSONObject obi = organizerQuestions.getJSONObject(i);
                    organiser.add(new DatamodelFeedback(obi.getInt("id"), obi.getString("question").toString(), obi.getString("faIcon").toString(), obi.getInt("sequence")));
                }

                venue.clear();
                // Venue QUestion
                for (int i = 0; i < venueQuestions.length(); i++) {
                    JSONObject obi = venueQuestions.getJSONObject(i);
                    venue.add(new DatamodelFeedback(obi.getInt("id"), obi.getString("question").toString(), obi.getString("faIcon").toString(), obi.getInt("sequence")));
                }

            } else if (eventvisit == 0) {
                JSONArray notVisitedQuestions =
                        dataobj.getJSONObject("notVisited").getJSONObject("event").getJSONArray("all");
                notvisited_list.clear();

                for (int i = 0; i < notVisitedQuestions.length(); i++) {
                    JSONObject obi = notVisitedQuestions.getJSONObject(i);
                    notvisited_list.add(new DatamodelFeedback(obi.getInt("id"), obi.getString("question").toString(), obi.getString("faIcon").toString(), obi.getInt("sequence")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A parse error stops filling at the failing entry, but the adapter below is still rebuilt
        // over whatever was added.
        if (visit_event == 0) {
            rv.setVisibility(View.VISIBLE);
        }

        // A new adapter is needed so the reloaded lists are shown; the previous one is dropped.
        recycler = new FeedbackAdapter(getContext(), data, venue, organiser, handler, notvisited_list, visit_event, bun);
        rv.setAdapter(recycler);
    }

    /**
     * Records the come-back answer ("0", "1" or "2"), sets the visited flag from the flow, posts
     * it with the caller's handler han rather than the local one, and closes the dialog.
     */
    public void onSubmit(String value) {
        bun.putString("comeback", value);
        if (visit_event == 1) {
            bun.putString("visited", "1");
        } else {
            bun.putString("visited", "0");
        }
        ActionToServerAuthCall actionToServerAuthCall = new ActionToServerAuthCall(getContext(), han, bun);
        actionToServerAuthCall.saveDataToAuth("feedback", "comeback_feedback");
        getDialog().cancel();
    }

    /**
     * Called after the back button changes the step: sets the prompt for the step returned to and
     * reloads that step's adapter page. Any other value, including -1, does nothing.
     */
    public void backdata(int no) {
        if (no == 0) {
            if (rating.getRating() > 2) {
                tv_ques.setText("I LIKED THE MOST ABOUT THIS EVENT");
            } else if (rating.getRating() < 3) {
                tv_ques.setText("I DISLIKED THE MOST ABOUT THIS EVENT");
            }
            addData();
        } else if (no == 1) {
            if (rating.getRating() > 2) {
                tv_ques.setText("COMPLEMENT THE VENUE FOR");
            } else if (rating.getRating() < 3) {
                tv_ques.setText("VENUE NEEDS TO IMPROVE");
            }
            addData();
        } else if (no == 2) {
            // Returning from step 3 to 2 hides the text panel and Submit and restores Skip only
            // when no organiser answer is stored.
            rl_feed.setVisibility(View.GONE);
            if (rating.getRating() > 2) {
                tv_ques.setText("COMPLEMENT THE ORGANISER FOR");
            } else if (rating.getRating() < 3) {
                tv_ques.setText("ORGANIZER NEEDS TO IMPROVE");
            }
            tv_submit.setVisibility(View.GONE);

            if (bun.getInt("organiser_question_id") != 0) {
                tv_skip.setVisibility(View.GONE);
            } else {
                tv_skip.setVisibility(View.VISIBLE);
            }

            addData();
        }
    }

    /**
     * Tells the adapter which step to show and passes it the bundle and handler through which it
     * reports a chosen answer.
     */
    public void addData() {
        // bundle is the same object as bun, so the rating written next also replaces the stored
        // value, e.g. "4" becomes "4.0"; the submit check reads only the first character for this
        // reason.
        bundle = bun;

        bundle.putString("event_rating", String.valueOf(rating.getRating()));
        recycler.getitemposition(no, handler, bundle);
        recycler.notifyDataSetChanged();
    }


    /**
     * Sets the prompt and adapter page after a forward move; step 3 also shows the text panel and
     * Submit. Step 0 is not handled here because forward moves never arrive at 0.
     */
    private void onpressed(int no) {
        if (no == 1) {
            if (rating.getRating() > 2) {
                tv_ques.setText("COMPLEMENT THE VENUE FOR");
            } else if (rating.getRating() < 3) {
                tv_ques.setText("VENUE NEEDS TO IMPROVE");
            }
            addData();
        } else if (no == 2) {
            if (rating.getRating() > 2) {
                tv_ques.setText("COMPLEMENT THE ORGANISER FOR");
            } else if (rating.getRating() < 3) {
                tv_ques.setText("ORGANIZER NEEDS TO IMPROVE");
            }
            addData();
        } else if (no == 3) {
            tv_ques.setText("ADDITIONAL FEEDBACK");
            rl_feed.setVisibility(View.VISIBLE);
            tv_skip.setVisibility(View.GONE);
            tv_submit.setVisibility(View.VISIBLE);
            tv_next.setVisibility(View.GONE);
            addData();
        }
    }



    /**
     * Handles three request codes: 1017 gallery pick, 919 crop result and 197 camera capture. Both
     * image results take the bitmap from the host activity, not from the intent, and require that
     * host to be TenTimesMainPage or the cast fails.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For a gallery pick the returned intent must carry a URI, even though the bitmap itself
        // comes from the activity.
        if (requestCode == 1017 && resultCode == Activity.RESULT_OK) {
            if (null != data && null != data.getData()) {
                Bitmap selectImage = ((TenTimesMainPage) getActivity()).upload_feedback_images();
                if (selectImage != null) {

                    uploadPic(selectImage);

                }
            }
        }
        if (requestCode == 919 && resultCode == Activity.RESULT_OK) {

            Bitmap selectImage = ((TenTimesMainPage) getActivity()).upload_feedback_images();

            if (selectImage != null) {
                uploadPic(selectImage);
            }
        }

        // A successful camera result is sent to the crop screen. It relies on
        // photofile having been set by createImageFile.
        if (requestCode == 197 && resultCode == Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The crop screen is started by the host activity with request code 919, whose result
            // comes back through the 919 branch above.
            try {
                Intent i = new Intent(getActivity(), CropImageScreen.class);
                i.setData(Uri.fromFile(new File(photofile)));
                getActivity().startActivityForResult(i, 919);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Calling the superclass last passes every result on after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Places the image in the first free slot and stores its data URI at the matching index.
     * Example: flags [true, false, true, true] put it in slot 2. When all four slots are taken the
     * image is ignored.
     */
    void uploadPic(Bitmap bitmap ){

        // Reuse a slot cleared by a cross button instead of shifting the other images
        if (bitmap_array[0] == false) {
            feed_img_1.setImageBitmap(bitmap);
            card_img_1.setVisibility(View.VISIBLE);
            bitmap_array[0] = true;
            if (bitmap_string.size() > 0) {
                bitmap_string.set(0, image_converter(bitmap));
            } else {
                bitmap_string.add(0, image_converter(bitmap));
            }

        }else if (bitmap_array[1] == false) {
            feed_img_2.setImageBitmap(bitmap);
            card_img_2.setVisibility(View.VISIBLE);
            bitmap_array[1] = true;
            if (bitmap_string.size() > 1) {
                bitmap_string.set(1, image_converter(bitmap));
            } else {
                bitmap_string.add(1, image_converter(bitmap));
            }

        } else if (bitmap_array[2] == false) {
            feed_img_3.setImageBitmap(bitmap);
            card_img_3.setVisibility(View.VISIBLE);
            bitmap_array[2] = true;
            if (bitmap_string.size() > 2) {
                bitmap_string.set(2, image_converter(bitmap));
            } else {
                bitmap_string.add(2, image_converter(bitmap));
            }

        } else if (bitmap_array[3] == false) {
            feed_img_4.setImageBitmap(bitmap);
            card_img_4.setVisibility(View.VISIBLE);
            // The upload card is hidden only when slot 4 is filled; if slot 4 was filled earlier
            // and a lower slot is refilled later, the card stays visible.
            card_imge_upload.setVisibility(View.GONE);
            bitmap_array[3] = true;
            if (bitmap_string.size() > 3) {
                bitmap_string.set(3, image_converter(bitmap));
            } else {
                bitmap_string.add(3, image_converter(bitmap));
            }

        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Receives results from FeedbackAdapter and ActionToServerAuthCall on the main thread. arg1 1
     * opens the detailed feedback screen, arg1 2 finishes after a message post, and any other
     * value records an answer for the current step.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Forwards the result to the caller with arg1 1231, then starts EventFeedbackActivity
            // with the event id, edition, type and rating and closes this dialog.
            if (msg.arg1 == 1) {
                Intent i = new Intent(getActivity(), EventFeedbackActivity.class);

                Bundle bundle = new Bundle();
                Bundle data = msg.getData();
                // Message.obtain copies no fields from msg, so arg1 and the data are set
                // explicitly before sending.
                Message m = Message.obtain(han);
                m.arg1 = 1231;
                m.setData(msg.getData());
                m.sendToTarget();

                bundle.putString("event_type", data.getString("event_type"));
                bundle.putString("rating", data.getString("event_rating"));
                bundle.putString("event_id", data.getString("event_id"));
                bundle.putString("event_edition", data.getString("event_edition"));
                i.putExtra("rating_bundle", bundle);
                i.putExtra("screen_flow", "rating_dialog");
                // With a host activity the screen is started for result code 414 on that activity;
                // otherwise the fragment starts it without waiting for a result.
                if (getActivity() != null) {
                    getActivity().startActivityForResult(i, 414);
                } else {
                    startActivity(i);
                }

                getDialog().dismiss();

            } else if (msg.arg1 == 2) {
                // Same outcome as the submit button's empty-text branch: the local thank-you panel
                // past step 1 while the come-back question is unanswered, or forwarding to the
                // caller and closing once it is answered.
                if (StringChecker.isBlank(bun.getString("comeback"))) {
                    if (no > 1) {
                        rl_feed.setVisibility(View.GONE);
                        tv_ques.setText("THANK YOU");
                        rl_thanks.setVisibility(View.VISIBLE);
                        rl_button.setVisibility(View.GONE);
                        bun.putString("message", et_feed.getText().toString());
                        bun.putString("visited", "1");
                    }
                } else {
                    Message m1 = Message.obtain(han);
                    recycler.notifyDataSetChanged();
                    m1.setData(msg.getData());
                    m1.sendToTarget();
                    getDialog().cancel();
                }
            } else {
                // Answer branch: stores the chosen answer and question id for the current step in
                // bun, then advances in the visited flow or finishes in the not-visited flow.
                Bundle b = new Bundle();
                Bundle data = msg.getData();
                // Steps 0, 1 and 2 map to the event, venue and organiser keys; at step 3 no answer
                // is recorded. In the not-visited flow no stays 0, so the event slot is used.
                if (no == 0) {
                    String ansId = data.getString("event_answer");
                    // set(index, …) replaces the entry at that index without moving later
                    // entries.
                    data_string.set(no, ansId);
                    bun.putInt("event_question_id", data.getInt("event_question_id"));
                    bun.putStringArrayList("feedback_answer_list", data_string);
                } else if (no == 1) {
                    String venueId = data.getString("venue_answer");
                    data_string.set(no, venueId);
                    bun.putInt("venue_question_id", data.getInt("venue_question_id"));
                    bun.putStringArrayList("feedback_answer_list", data_string);
                } else if (no == 2) {
                    String organiserId = data.getString("organiser_answer");
                    data_string.set(no, organiserId);
                    bun.putInt("organiser_question_id", data.getInt("organiser_question_id"));
                    bun.putStringArrayList("feedback_answer_list", data_string);
                }

                // Not-visited answers are stored under their own key and keep the visited flag at
                // "0".
                if (visit_event == 0) {
                    bun.putInt("event_answer_not_visited", data.getInt("event_answer_not_visited"));
                    bun.putString("visited", "0");
                }

                int notgoupdate = data.getInt("event_answer_not_visited");
                // Choosing an answer moves forward one step, capped at 3, the same way Next does,
                // and shows that step through onpressed.
                if (visit_event == 1) {
                    if (no < 3)
                        no++;
                    onpressed(no);
                }

                // In the not-visited flow one answer ends the step: the thank-you panel if the
                // come-back question is still unanswered, otherwise the dialog closes.
                if (visit_event == 0) {
                    if (StringChecker.isBlank(bun.getString("comeback"))) {
                        rv.setVisibility(View.GONE);
                        rl_feed.setVisibility(View.GONE);
                        tv_ques.setText("THANK YOU");
                        rl_thanks.setVisibility(View.VISIBLE);
                        rl_button.setVisibility(View.GONE);
                    } else {
                        getDialog().cancel();
                    }
                }
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    /**
     * Only a successful reply tagged "question" is acted on; failures and other tags are ignored,
     * leaving the lists empty and the adapter as built in onCreateView.
     */
    @Override
    public void apiCallResult(String msg, String apiTag, String msgDetail) {
        if (msg.equals("success")) {
            switch (apiTag) {
                case "question":
                    CallDataValue(msgDetail);
                    break;
            }
        }
    }
}
