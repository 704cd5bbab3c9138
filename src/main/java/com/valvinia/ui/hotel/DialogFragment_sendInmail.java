/*
 * Shows one of two dialogs depending on whether the host context is HotelsNearEventActivity. In
 * that host it is a guest-and-night stepper: it starts from the "total_person" and "total_days"
 * arguments, caps nights using "max_days", and on apply passes both counts back through
 * update_days_person. Any other host gets an inmail prompt whose button opens
 * TentimesGoldMemberFeature. onCreateView and onViewCreated must make the same host check, because
 * each branch looks up view ids that exist only in its own layout.
 */
package com.valvinia.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.valvinia.R;
import com.valvinia.gold_membership.TentimesGoldMemberFeature;
import com.valvinia.ui.detail.HotelsNearEventActivity;

public class DialogFragment_sendInmail extends DialogFragment {
    Button see_more_but;
    ImageView close;
    TextView text_person, text_days;
    TextView cancel_but, apply_but;
    CardView person_minus;
    CardView person_plus;
    CardView days_minus;
    CardView days_plus;


    /**
     * For the hotel host, the bundle must carry "total_person", "total_days" and "max_days" as
     * integer strings, since the click handlers run them through Integer.parseInt.
     */
    public static DialogFragment_sendInmail newInstance(Bundle data) {
        DialogFragment_sendInmail dialogFragment_sendInmail = new DialogFragment_sendInmail();
        dialogFragment_sendInmail.setArguments(data);
        return dialogFragment_sendInmail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // This is the same test onCreateView uses to choose the layout, so the ids found below
        // belong to the inflated view.
        if (getContext() instanceof HotelsNearEventActivity) {
            Bundle data = new Bundle();
            // The arguments come from newInstance, and they overwrite the empty Bundle created on
            // the line above.
            data = getArguments();
            person_minus = view.findViewById(R.id.card_person_minus);
            person_plus = view.findViewById(R.id.card_person_plus);
            days_minus = view.findViewById(R.id.card_days_minus);
            days_plus = view.findViewById(R.id.card_days_plus);
            text_person = view.findViewById(R.id.text_total_person);
            text_days = view.findViewById(R.id.text_total_days);
            cancel_but = view.findViewById(R.id.cancel_button);
            apply_but = view.findViewById(R.id.apply_button);
            text_person.setText(data.getString("total_person"));
            text_days.setText(data.getString("total_days"));
            // max_days stays a string and is parsed again on every days_plus click.
            final String max_days= data.getString("max_days");

            person_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The displayed text is the only place the count is held, so each click reads
                    // it back from the TextView before changing it.
                    int total_person = Integer.parseInt(text_person.getText().toString());
                    int update = total_person - 1;
                    // Persons never drop below 1: from 1 the update is 0, the check fails and the
                    // text stays "1".
                    if (update > 0) {
                        text_person.setText(update + "");
                    }
                }
            });
            person_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int total_person = Integer.parseInt(text_person.getText().toString());
                    int update = total_person + 1;
                    // Persons are capped at 4: from 4 the update is 5, which is rejected.
                    if (update <= 4) {
                        text_person.setText(update + "");
                    }
                }
            });

            days_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int total_days = Integer.parseInt(text_days.getText().toString());
                    int update = total_days + 1;
                    // Nights may reach one more than max_days: with max_days "3", clicks stop at
                    // 4.
                    if (update <= Integer.parseInt(max_days)+1) {
                        text_days.setText(update + "");
                    }
                }
            });
            days_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int total_days = Integer.parseInt(text_days.getText().toString());
                    int update = total_days - 1;
                    // Nights also never drop below 1.
                    if (update > 0) {
                        text_days.setText(update + "");
                    }
                }
            });
            cancel_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling closes the dialog without reporting the counts to the activity.
                    getDialog().cancel();
                }
            });
            apply_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String total_person, total_days;
                    // The values go back as strings, and the cast below holds because this branch
                    // runs only when the context is HotelsNearEventActivity.
                    total_person = text_person.getText().toString();
                    total_days = text_days.getText().toString();
                    ((HotelsNearEventActivity) getContext()).update_days_person(total_person, total_days);
                    getDialog().cancel();
                }
            });


        } else {

            // These ids belong to dialog_inmail_fragment, the layout onCreateView inflates for
            // every other host.
            see_more_but = view.findViewById(R.id.inmail_see_more);
            close = view.findViewById(R.id.close_inmail_dialog);
            see_more_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the gold membership screen while the dialog stays open.
                    Intent intent = new Intent(getContext(), TentimesGoldMemberFeature.class);
                    startActivity(intent);
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialog().dismiss();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        // The layout is chosen by host type, and onViewCreated repeats this choice.
        if (getContext() instanceof HotelsNearEventActivity) {
            view = inflater.inflate(R.layout.hotel_booking_persons_dialog, container, false);
        } else
            view = inflater.inflate(R.layout.dialog_inmail_fragment, container, false);
        return view;
    }
}
