/*
 * Shows one page of a feedback questionnaire. The page displays question number pos from queslist
 * and a chip cloud built from ques_event, with chips pre-selected where their model is flagged
 * selected. Chip taps go to the hosting EventFeedbackActivity as a page index and chip index. The
 * arguments constructor also stores everything in the fragment arguments, and onCreate reads them
 * back when the framework re-creates the page without them. update_frag refills the shared list in
 * place, so a later onCreateView builds chips from the new contents.
 */
package com.valvinia.event_detail_info.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.valvinia.R;
import com.valvinia.model.DatamodelFeedback;
import com.valvinia.ui.detail.EventFeedbackActivity;

import java.util.ArrayList;

public class New_feedbackQ_frag extends Fragment {
    int pos;
    ArrayList<String> queslist;

    TextView feed_ques;
    ChipCloud chipCloud;
    ArrayList<DatamodelFeedback> ques_event;
    LinearLayout Rating_layout, question_layout;


    /**
     * pos must be below queslist.size(), or the get in onCreateView throws
     * IndexOutOfBoundsException. Both lists are held by reference, not copied. All three are
     * kept as the arguments too, so the page that the framework re-creates through the
     * no-argument constructor reads them back.
     */
    public New_feedbackQ_frag(int pos, ArrayList<String> queslist, ArrayList<DatamodelFeedback> ques_event) {

        this.pos = pos;
        this.queslist = queslist;
        this.ques_event = ques_event;
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putStringArrayList("queslist", queslist);
        // Writing this list into saved state works only if DatamodelFeedback is Serializable,
        // since every element is serialized along with the ArrayList.
        args.putSerializable("ques_event", ques_event);
        setArguments(args);

    }

    public New_feedbackQ_frag() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null queslist means the no-argument constructor was used, so the fields are restored
        // from the arguments. A page built with the arguments constructor keeps the references it
        // was given.
        if (queslist == null && getArguments() != null) {
            pos = getArguments().getInt("pos");
            queslist = getArguments().getStringArrayList("queslist");
            ques_event = (ArrayList<DatamodelFeedback>) getArguments().getSerializable("ques_event");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_feedback_q_frag, container, false);

        feed_ques = (TextView) view.findViewById(R.id.feed_ques_text);
        Rating_layout = (LinearLayout) view.findViewById(R.id.rating_view);
        chipCloud = (ChipCloud) view.findViewById(R.id.chip_cloud_qtags);
        question_layout = (LinearLayout) view.findViewById(R.id.question_layout);

        feed_ques.setText(queslist.get(pos));
        question_layout.setVisibility(View.VISIBLE);
        Rating_layout.setVisibility(View.GONE);

            // The cloud is emptied before chips are added so that chip i is element i of
            // ques_event. The listener below relies on that match when it reports an index.
            chipCloud.removeAllViews();
            for (int i = 0; i < ques_event.size(); i++) {
                chipCloud.setVisibility(View.VISIBLE);
                chipCloud.addChip(ques_event.get(i).getName());

                if (ques_event.get(i).isSet_selected()) {
                    chipCloud.chipSelected(i);
                }

            }


        // Pages 0, 1 and 2 clear and rebuild the same question and chips again, so each chip still
        // appears once. Any other pos keeps the binding done above.
        switch (pos) {
            case 0: {
                feed_ques.setText(queslist.get(pos));
                question_layout.setVisibility(View.VISIBLE);
                Rating_layout.setVisibility(View.GONE);

                    chipCloud.removeAllViews();
                    for (int i = 0; i < ques_event.size(); i++) {
                        chipCloud.setVisibility(View.VISIBLE);
                        chipCloud.addChip(ques_event.get(i).getName());

                        if (ques_event.get(i).isSet_selected()) {
                            chipCloud.chipSelected(i);
                        }

                    }

            }
            break;
            case 1: {
                feed_ques.setText(queslist.get(pos));
                question_layout.setVisibility(View.VISIBLE);
                Rating_layout.setVisibility(View.GONE);

                chipCloud.removeAllViews();
                for (int i = 0; i < ques_event.size(); i++) {
                    chipCloud.setVisibility(View.VISIBLE);
                    chipCloud.addChip(ques_event.get(i).getName());

                    if (ques_event.get(i).isSet_selected()) {
                        chipCloud.chipSelected(i);
                    }

                }
            }
            break;
            case 2: {
                feed_ques.setText(queslist.get(pos));
                question_layout.setVisibility(View.VISIBLE);
                Rating_layout.setVisibility(View.GONE);

                chipCloud.removeAllViews();
                for (int i = 0; i < ques_event.size(); i++) {
                    chipCloud.setVisibility(View.VISIBLE);
                    chipCloud.addChip(ques_event.get(i).getName());

                    if (ques_event.get(i).isSet_selected()) {
                        chipCloud.chipSelected(i);
                    }

                }
            }
        }

        // Only selections are forwarded. The captured pos tells the activity which question the
        // chip index belongs to; for example, the third chip on page 1 arrives as chip_selected(1,
        // 2).
        chipCloud.setChipListener(new ChipListener() {
            @Override
            public void chipSelected(int index) {
                if (getActivity() != null) {
                    ((EventFeedbackActivity)getActivity()).chip_selected(pos,index);
                }
            }

            @Override
            public void chipDeselected(int i) {

            }
        });

        return view;

    }

    /**
     * Clears and refills the list object this page already holds, so the caller that shared that
     * list sees the change too. Chips that are already on screen are not rebuilt. Passing the very
     * same list object leaves it empty, because clear runs before addAll.
     */
    public void update_frag(ArrayList<DatamodelFeedback> ques_event){

        this.ques_event.clear();
        this.ques_event.addAll(ques_event);

    }


}
