/*
 * Shows three fixed feedback pages, for the event, the venue and the organiser, each with a
 * question text above a cloud of answer chips. The row position picks both the question from
 * queslist and the answer list. Selected flags on the answer models decide which chips are
 * preselected when a page is bound. Selecting a chip marks its model and builds a bundle with the
 * answer plus the event id and edition. That bundle is posted through ActionToServerAuthCall,
 * whose handler passes the slide and chip index back to EventFeedbackActivity.
 */
package com.valvinia.event_detail_info.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.valvinia.R;
import com.valvinia.event_detail_info.fragment.New_feedbackQ_frag;
import com.valvinia.model.DatamodelFeedback;
import com.valvinia.ui.detail.EventFeedbackActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class New_feedback_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Answer models for pages 0, 1 and 2; their selected flags are the state that survives
     * rebinding a page.
     */
    ArrayList<DatamodelFeedback> ques_event, ques_venue, ques_organiser;
    ArrayList<String> queslist;
    Context context;
    Fragment fragment;
    new_feed_holder nholder;
    New_feedbackQ_frag qFrag;
    /**
     * False while a page's chips are being added and true once that page is filled; a chip
     * selection posts to the server only while its page's flag is true.
     */
    boolean event, venue, organiser;
    int position = 0, slide = 0;
    boolean select1, select2, select3;
    /**
     * Must hold "event_id" and "event_edition", which are copied into every answer bundle.
     */
    Bundle event_bundle;

    /**
     * Runs on the main looper so chip_selected can touch views. It acts only when both "slide" and
     * "position" are non-blank, parses them as ints and casts context to EventFeedbackActivity.
     * The adapter must therefore be built with that activity as its context.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                if (StringChecker.isNotBlank(bundle.getString("slide")) && StringChecker.isNotBlank(bundle.getString("position"))) {
                    int slide = Integer.parseInt(bundle.getString("slide"));
                    int position = Integer.parseInt(bundle.getString("position"));

                    ((EventFeedbackActivity) context).chip_selected(slide, position);
                }
            }
            return true;
        }
    });

    /**
     * The three answer lists are kept by reference, so selections write straight into the caller's
     * models.
     */
    public New_feedback_adapter(Context context, ArrayList<String> queslist, ArrayList<DatamodelFeedback> ques_event, ArrayList<DatamodelFeedback> ques_venue, ArrayList<DatamodelFeedback> ques_organiser, Bundle bundle) {
        this.queslist = queslist;
        this.ques_event = ques_event;
        this.ques_venue = ques_venue;
        this.ques_organiser = ques_organiser;
        this.context = context;
        this.event_bundle = bundle;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_new_feedback_q_frag, parent, false);
        return new new_feed_holder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof new_feed_holder) {
            nholder = (new_feed_holder) holder;
            // Detached first so the listener from an earlier bind of this holder, tied to that
            // bind's position, is not attached while chips are rebuilt and preselected.
            nholder.tags.setChipListener(null);

            // A page with no matching question text keeps whatever the holder showed before, but
            // the listener is still reattached below.
            if (queslist != null && !queslist.isEmpty() && queslist.size() > position) {

                switch (position) {

                    case 0:
                        nholder.feed_question.setText(queslist.get(position));

                        // Clears chips from a previous bind of this holder before the page's
                        // answers are added.
                        nholder.tags.removeAllViews();

                        for (int i = 0; i < ques_event.size(); i++) {
                            event = false;
                            nholder.tags.addChip(ques_event.get(i).getName());

                            if (ques_event.get(i).isSet_selected()) {
                                // Chip index i matches index i in ques_event, so a stored
                                // selection reappears: a selected third answer preselects chip 2.
                                nholder.tags.setSelectedChip(i);
                            }
                        }
                        event = true;
                        break;

                    case 1:
                        nholder.feed_question.setText(queslist.get(position));

                        nholder.tags.removeAllViews();

                        for (int i = 0; i < ques_venue.size(); i++) {
                            venue = false;
                            nholder.tags.addChip(ques_venue.get(i).getName());
                            if (ques_venue.get(i).isSet_selected()) {
                                nholder.tags.setSelectedChip(i);
                            }

                        }
                        venue = true;
                        break;

                    case 2:
                        nholder.feed_question.setText(queslist.get(position));

                        nholder.tags.removeAllViews();

                        for (int i = 0; i < ques_organiser.size(); i++) {
                            organiser = false;
                            nholder.tags.addChip(ques_organiser.get(i).getName());
                            if (ques_organiser.get(i).isSet_selected()) {
                                nholder.tags.setSelectedChip(i);
                            }
                        }
                        organiser = true;
                        break;
                }

            }

            nholder.feed_layout.setVisibility(View.VISIBLE);

            nholder.tags.setChipListener(new ChipListener() {
                @Override
                public void chipSelected(int i) {

                    // Same guard as in the bind: with no question text for this page, a selection
                    // is ignored and nothing is saved.
                    if (queslist == null || queslist.isEmpty() || queslist.size() <= position)
                        return;

                     Bundle bundle_database;

                    switch (position) {

                        case 0:
                            // Marked on the model first so a later rebind preselects this chip.
                            ques_event.get(i).setSet_selected(true);
                            bundle_database = new Bundle();
                            // Slide and chip index travel as strings and come back to the handler,
                            // which parses them; choosing the first event answer sends slide "0"
                            // and position "0".
                            bundle_database.putString("slide", position + "");
                            bundle_database.putString("position", i + "");
                            bundle_database.putString("event_id", event_bundle.getString("event_id"));
                            bundle_database.putString("event_edition", event_bundle.getString("event_edition"));
                            bundle_database.putString("event_answer", ques_event.get(i).getName());
                            // The question id key differs by page: event_question_id here,
                            // venue_question_id and organiser_question_id in the other cases.
                            bundle_database.putInt("event_question_id", ques_event.get(i).getId());

                            if (event) {
                                // Each page saves to its own target: feedback_event_answer here,
                                // feedback_venue_answer and feedback_org_answer below.
                                new ActionToServerAuthCall(context, handler, bundle_database).saveDataToAuth("feedback","feedback_event_answer");

                            }

                            break;

                        case 1:

                            ques_venue.get(i).setSet_selected(true);
                            bundle_database = new Bundle();
                            bundle_database.putString("slide", position + "");
                            bundle_database.putString("position", i + "");
                            bundle_database.putString("event_id", event_bundle.getString("event_id"));
                            bundle_database.putString("event_edition", event_bundle.getString("event_edition"));
                            bundle_database.putString("event_answer", ques_venue.get(i).getName());
                            bundle_database.putInt("venue_question_id", ques_venue.get(i).getId());
                            if (venue) {

                                    new ActionToServerAuthCall(context, handler, bundle_database).saveDataToAuth("feedback","feedback_venue_answer");

                            }

                            break;

                        case 2:
                            ques_organiser.get(i).setSet_selected(true);
                            bundle_database = new Bundle();
                            bundle_database.putString("slide", position + "");
                            bundle_database.putString("position", i + "");
                            bundle_database.putString("event_id", event_bundle.getString("event_id"));
                            bundle_database.putString("event_edition", event_bundle.getString("event_edition"));
                            bundle_database.putString("event_answer", ques_organiser.get(i).getName());
                            bundle_database.putInt("organiser_question_id", ques_organiser.get(i).getId());

                            if (organiser) {
                                    new ActionToServerAuthCall(context, handler, bundle_database).saveDataToAuth("feedback","feedback_org_answer");

                            }

                            break;
                    }
                }

                @Override
                public void chipDeselected(int i) {
                    // Deselection only clears the model flag; nothing is sent to the server.
                    switch (position) {
                        case 0:
                            ques_event.get(i).setSet_selected(false);
                            break;
                        case 1:
                            ques_venue.get(i).setSet_selected(false);
                            break;
                        case 2:
                            ques_organiser.get(i).setSet_selected(false);
                            break;
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at three pages regardless of list sizes, so a page beyond queslist's
        // size shows no question text.
        return 3;
    }


    public class new_feed_holder extends RecyclerView.ViewHolder {
        TextView feed_question;
        LinearLayout feed_layout;
        ChipCloud tags;

        public new_feed_holder(View itemView) {
            super(itemView);
            this.feed_question = itemView.findViewById(R.id.feed_ques_text);
            feed_layout = itemView.findViewById(R.id.question_layout);
            tags = itemView.findViewById(R.id.chip_cloud_qtags);

        }
    }
}
