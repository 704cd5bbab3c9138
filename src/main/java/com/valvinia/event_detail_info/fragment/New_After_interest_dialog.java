/*
 * Shows a dialog after the user marks interest in an event. It binds a shared check-in layout,
 * rewrites its texts for the interest case, and sends each of its three click targets back to the
 * hosting EventDetailActivity before dismissing itself. The event name comes from the Bundle given
 * to the constructor. Views are looked up in onCreateView and listeners are attached in
 * onActivityCreated, which runs later, so the listeners can rely on the view fields already being
 * set.
 */
package com.valvinia.event_detail_info.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valvinia.R;
import com.valvinia.ui.detail.EventDetailActivity;

public class New_After_interest_dialog extends DialogFragment {
    TextView similar_events, event_journey, yes_arrived, thanks_confirmation, dialog_main_text;
    ImageView image_after_checkin;
    LinearLayout layout_switch;
    String event_name;

    /**
     * Kept only in this field and never passed to setArguments. An instance built through the
     * no-argument constructor has it null, so event_name stays null and string concatenation puts
     * the text "null" into the main line.
     */
    Bundle bundle;
    public New_After_interest_dialog() {
    }

    public New_After_interest_dialog(Bundle bundle) {
        this.bundle=bundle;
    }


    Switch switch_interest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.new_after_checkin_dialog, container, false);

        similar_events = (TextView) view.findViewById(R.id.share_post_after_checkin);
        event_journey = (TextView) view.findViewById(R.id.share_feedback_after_checkin);
        yes_arrived = (TextView) view.findViewById(R.id.yes_arrived_text);
        thanks_confirmation = (TextView) view.findViewById(R.id.thanks_confimation_text);
        dialog_main_text = (TextView) view.findViewById(R.id.dialog_main_text);
        image_after_checkin = (ImageView) view.findViewById(R.id.image_after_checkin);
        layout_switch=(LinearLayout)view.findViewById(R.id.layout_switch_interest);
        switch_interest=(Switch)view.findViewById(R.id.switch_interest);


        if (bundle != null) {
            event_name = bundle.getString("event_name");
        }


        yes_arrived.setText("Thank you for showing interest in this event !");
        yes_arrived.setAllCaps(false);

        similar_events.setText("Find Similar Events");
        event_journey.setText("Track Event Journey");


        // The event name is wrapped in b tags so that Html.fromHtml renders it in bold inside the
        // sentence.
        dialog_main_text.setText(Html.fromHtml("Now, You are part of " + "<b>" + event_name + "</b>" + " Community"));

        thanks_confirmation.setText("You have successfully marked your intent");


        // These visibilities are set outright whatever the layout's defaults are. Because
        // thanks_confirmation ends up GONE, the text given to it above is not shown.
        event_journey.setVisibility(View.VISIBLE);
        dialog_main_text.setVisibility(View.VISIBLE);
        yes_arrived.setVisibility(View.VISIBLE);
        layout_switch.setVisibility(View.VISIBLE);
        thanks_confirmation.setVisibility(View.GONE);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The switch starts checked here, after onCreateView has assigned it, so it shows the
        // interest as already marked.
        switch_interest.setChecked(true);


        similar_events.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the call while the fragment is detached. The cast assumes the host is
                // EventDetailActivity; any other host throws ClassCastException.
                if (getActivity() != null) {

                    ((EventDetailActivity)getActivity()).similarEvent_call();
                    // The dialog closes only after the activity has been told to act.
                    getDialog().dismiss();

                }
            }
        });

        event_journey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {

                    ((EventDetailActivity) getActivity()).openEventJourney();

                    getDialog().dismiss();

                }
            }

        });

        // The click is taken on the whole switch row, not from the switch's checked change.
        // Tapping anywhere in the row triggers After_interest_autopost and then closes the dialog.
        layout_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getActivity() != null) {

                    ((EventDetailActivity) getActivity()).After_interest_autopost();

                    getDialog().dismiss();

                }

            }
        });


    }
}
