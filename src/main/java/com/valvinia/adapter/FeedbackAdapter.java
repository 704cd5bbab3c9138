/*
 * A RecyclerView adapter that shows one list of feedback answers at a time and sends the tapped
 * answer to the server. When visit_event is 1, the field no (0, 1 or 2) picks which of the three
 * question lists feeds the rows; when it is 0, notvisited_list is used instead. The shared Bundle
 * carries the rating that picks thumb-down or interest icons, and the ids of answers already
 * chosen, which mark a row as selected. getitemposition switches the question, swaps the handler
 * and bundle, and redraws; a click writes the answer into the bundle and hands it with the handler
 * to ActionToServerAuthCall.
 */
package com.valvinia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.model.DatamodelFeedback;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.ViewHolder> {
    /**
     * Read again from the bundle on every bind; a value below 3 selects the thumb-down drawables,
     * otherwise the interest drawables.
     */
    Float rating;
    DatamodelFeedback modal;
    /**
     * no is the index of the current question list (0 event, 1 venue, 2 organiser); it starts at 0
     * and only getitemposition changes it.
     */
    int not_visit_reason = 0, no = 0, x = 0, count;
    int[] datalist = {0, 0, 0};
    Handler handler;
    Bundle bundle;
    Context context;
    /**
     * 1 shows the question lists with thumb icons; 0 shows notvisited_list with the visited symbol
     * and thumbs hidden.
     */
    int visit_event;
    /**
     * The first three lists back questions 0, 1 and 2 in that order; notvisited_list backs the
     * visit_event 0 view.
     */
    ArrayList<DatamodelFeedback> text_names, text_names_ques_2, text_names_ques_3, notvisited_list;

    /**
     * The lists, handler and bundle are kept as given, so the bundle the caller passes is the one
     * later read for rating and selected ids and written to by clicks.
     */
    public FeedbackAdapter(Context context, ArrayList<DatamodelFeedback> list,
                           ArrayList<DatamodelFeedback> list2,
                           ArrayList<DatamodelFeedback> list3, Handler handler,
                           ArrayList<DatamodelFeedback> notvisited_list,
                           int visit_event, Bundle bundle) {
        this.context = context;
        text_names = list;
        text_names_ques_2 = list2;
        text_names_ques_3 = list3;
        this.handler = handler;
        this.notvisited_list = notvisited_list;
        this.visit_event = visit_event;
        this.bundle = bundle;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.feedback_recycler_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        // modal is a field shared by all binds and always holds the last bound row, which is why
        // the click listener below looks its row up by position instead of reading modal.
        if (visit_event == 1) {
            if (no == 0)
                modal = text_names.get(position);
            if (no == 1)
                modal = text_names_ques_2.get(position);
            if (no == 2)
                modal = text_names_ques_3.get(position);
        } else
            modal = notvisited_list.get(position);

        // A blank or missing rating falls back to 3.0, which counts as positive; for example "2"
        // parses to 2.0 and picks thumb-down icons. A non-numeric, non-blank string makes
        // Float.parseFloat throw NumberFormatException.
        if (StringChecker.isNotBlank(bundle.getString("event_rating")))
            rating = Float.parseFloat(bundle.getString("event_rating"));
        else
            rating = 3.0f;

        // Sets the base icon layout per mode before the selection checks below adjust thumb_fill
        // and thumb_empty.
        if (visit_event == 0) {
            viewHolder.visited_img_symbol.setVisibility(View.GONE);
            viewHolder.thumb_empty.setVisibility(View.GONE);
            viewHolder.thumb_fill.setVisibility(View.GONE);
        } else if (visit_event == 1) {
            viewHolder.not_visited_circle.setVisibility(View.GONE);
            viewHolder.thumb_empty.setVisibility(View.VISIBLE);
            if (rating < 3) {
                viewHolder.thumb_fill.getVisibility();
                viewHolder.thumb_empty.setImageResource(R.drawable.thumb_down_empty);
            } else
                viewHolder.thumb_empty.setImageResource(R.drawable.interest_icon_empty);
        }

        // Bundle.getInt returns 0 for a missing key, so 0 means nothing has been chosen yet for
        // that question. Only the stored id of the question currently shown is checked; for
        // example event_question_id 5 with no == 0 highlights the row whose id is 5. Every other
        // row is explicitly reset to white with the empty thumb, since a recycled holder can still
        // carry an earlier highlight.
        if (bundle.getInt("event_question_id") != 0 && no == 0) {
            if (bundle.getInt("event_question_id") == modal.getId()) {
                int color = context.getResources().getColor(R.color.feedback_background);
                viewHolder.rl.setBackgroundColor(color);
                viewHolder.thumb_fill.setVisibility(View.VISIBLE);
                viewHolder.thumb_empty.setVisibility(View.GONE);
                if (rating < 3)
                    viewHolder.thumb_fill.setImageResource(R.drawable.thumb_down_filled);
                else
                    viewHolder.thumb_fill.setImageResource(R.drawable.interest_icon_filled);
            } else {
                int color = context.getResources().getColor(R.color.white);
                viewHolder.rl.setBackgroundColor(color);
                viewHolder.thumb_fill.setVisibility(View.GONE);
                viewHolder.thumb_empty.setVisibility(View.VISIBLE);
            }
        } else if (bundle.getInt("venue_question_id") != 0 && no == 1) {
            if (bundle.getInt("venue_question_id") == modal.getId()) {
                int color = context.getResources().getColor(R.color.feedback_background);
                viewHolder.rl.setBackgroundColor(color);
                viewHolder.thumb_fill.setVisibility(View.VISIBLE);
                viewHolder.thumb_empty.setVisibility(View.GONE);
                if (rating < 3)
                    viewHolder.thumb_fill.setImageResource(R.drawable.thumb_down_filled);
                else
                    viewHolder.thumb_fill.setImageResource(R.drawable.interest_icon_filled);
            } else {
                int color = context.getResources().getColor(R.color.white);
                viewHolder.rl.setBackgroundColor(color);
                viewHolder.thumb_fill.setVisibility(View.GONE);
                viewHolder.thumb_empty.setVisibility(View.VISIBLE);
            }
        } else if (bundle.getInt("organiser_question_id") != 0 && no == 2) {
            if (bundle.getInt("organiser_question_id") == modal.getId()) {
                int color = context.getResources().getColor(R.color.feedback_background);
                viewHolder.rl.setBackgroundColor(color);
                viewHolder.thumb_fill.setVisibility(View.VISIBLE);
                viewHolder.thumb_empty.setVisibility(View.GONE);
                if (rating < 3)
                    viewHolder.thumb_fill.setImageResource(R.drawable.thumb_down_filled);
                else
                    viewHolder.thumb_fill.setImageResource(R.drawable.interest_icon_filled);
            } else {
                int color = context.getResources().getColor(R.color.white);
                viewHolder.rl.setBackgroundColor(color);
                viewHolder.thumb_fill.setVisibility(View.GONE);
                if (visit_event == 1)
                    viewHolder.thumb_empty.setVisibility(View.VISIBLE);
            }
        } else {
            // Reached when the current question has no stored answer or the mode is visit_event 0;
            // every row is drawn unselected.
            int color = context.getResources().getColor(R.color.white);
            viewHolder.rl.setBackgroundColor(color);
            viewHolder.thumb_fill.setVisibility(View.GONE);
            if (visit_event == 1)
                viewHolder.thumb_empty.setVisibility(View.VISIBLE);
            else
                viewHolder.thumb_empty.setVisibility(View.GONE);
        }
        // This sets thumb_empty last. For visited events it is visible unless the row is drawn
        // as selected, and otherwise it is always hidden.
        if (visit_event == 1)
            viewHolder.thumb_empty.setVisibility(viewHolder.thumb_fill.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        else
            viewHolder.thumb_empty.setVisibility(View.GONE);

        // String concatenation turns a null name into the text "null" rather than throwing.
        viewHolder.tv_name.setText("" + modal.getName());

        // The listener captures position and viewHolder; it marks the row at once and does not
        // clear the highlight on other rows, which only changes when rows are bound again.
        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (visit_event == 1) {
                    // no above 2 is ignored here, so a click then neither highlights nor saves.
                    if (no < 3) {
                        int color = context.getResources().getColor(R.color.feedback_background);
                        viewHolder.rl.setBackgroundColor(color);
                        viewHolder.thumb_fill.setVisibility(View.VISIBLE);
                        viewHolder.thumb_empty.setVisibility(View.GONE);
                        if (rating < 3) {
                            viewHolder.thumb_empty.setVisibility(View.GONE);
                            viewHolder.thumb_fill.setImageResource(R.drawable.thumb_down_filled);
                        } else
                            viewHolder.thumb_fill.setImageResource(R.drawable.interest_icon_filled);
                        // Writing the answer name and id into the shared bundle also means later
                        // binds see this id and redraw the row as selected; the bundle is then
                        // sent with a key naming which question was answered.
                        if (no == 0) {
                            bundle.putString("event_answer", text_names.get(position).getName());
                            bundle.putInt("event_question_id", text_names.get(position).getId());
                            new ActionToServerAuthCall(context, handler, bundle).
                                    saveDataToAuth("feedback", "feedback_event_answer");
                        } else if (no == 1) {
                            bundle.putString("venue_answer", text_names_ques_2.get(position).getName());
                            bundle.putInt("venue_question_id", text_names_ques_2.get(position).getId());
                            new ActionToServerAuthCall(context, handler, bundle).
                                    saveDataToAuth("feedback", "feedback_venue_answer");
                        } else if (no == 2) {
                            bundle.putString("organiser_answer", text_names_ques_3.get(position).getName());
                            bundle.putInt("organiser_question_id", text_names_ques_3.get(position).getId());
                            new ActionToServerAuthCall(context, handler, bundle).
                                    saveDataToAuth("feedback", "feedback_org_answer");
                        }
                    }
                } else if (visit_event == 0) {
                    // The not-visited mode only changes the background; its thumbs stay hidden,
                    // and the reason's name and id go into the bundle under their own keys.
                    int color = context.getResources().getColor(R.color.feedback_background);
                    viewHolder.rl.setBackgroundColor(color);
                    bundle.putString("not_go_answer", notvisited_list.get(position).getName());
                    bundle.putInt("event_answer_not_visited", notvisited_list.get(position).getId());
                    new ActionToServerAuthCall(context, handler, bundle).
                            saveDataToAuth("feedback", "feedback_did_not_go");
                }
            }
        });
    }

    /**
     * The fields are set before notifyDataSetChanged so every rebind reads the new list index,
     * rating and selected ids from the new bundle.
     */
    public void getitemposition(int no, Handler handler, Bundle bundle) {
        this.no = no;
        this.handler = handler;
        this.bundle = bundle;
        notifyDataSetChanged();
    }

    /**
     * Example: visit_event 1 and no 1 returns the size of text_names_ques_2; with visit_event 1
     * and no outside 0 to 2 the count falls back to notvisited_list. The list chosen here must
     * match the one onBindViewHolder reads, or get(position) can go out of range.
     */
    @Override
    public int getItemCount() {
        int size = notvisited_list.size();
        if (visit_event == 0)
            return size;
        else {
            if (no == 0)
                return text_names.size();
            else if (no == 1)
                return text_names_ques_2.size();
            else if (no == 2)
                return text_names_ques_3.size();
            else
                return notvisited_list.size();
        }
    }

    /**
     * Looks up the row's views once per holder so binds only change text, colours, images and
     * visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        RelativeLayout rl;
        ImageView visited_img_symbol, thumb_empty, thumb_fill, not_visited_circle;

        public ViewHolder(@NonNull View view) {
            super(view);
            tv_name = view.findViewById(R.id.recycle_text_head);
            rl = view.findViewById(R.id.recycle_bar);
            thumb_empty = view.findViewById(R.id.recycle_img_empty_thumb);
            thumb_fill = view.findViewById(R.id.recycle_img_fill_thumb);
            not_visited_circle = view.findViewById(R.id.recycle_img_symbol_not_visited);
            visited_img_symbol = view.findViewById(R.id.recycle_img_symbol);
        }
    }
}
