/*
 * Shows one of two dialogs, chosen by whether the host context is Event_hotel_listing_activity: a
 * persons/days picker or a prompt that opens TentimesGoldMemberFeature. onCreateView and
 * onViewCreated make the same instanceof check, so the views looked up always belong to the layout
 * that was inflated. In picker mode the counts are read from and written back to the two TextViews
 * as decimal strings, and Apply hands them to the host activity. The picker needs arguments
 * carrying "total_person", "total_days" and "max_days", normally passed through newInstance.
 */
package com.valvinia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.valvinia.R;
import com.valvinia.gold_membership.TentimesGoldMemberFeature;

public class DialogFragment_sendInmail extends DialogFragment {


    TextView apply_but;
    TextView cancel_but;
    TextView text_person, text_days;
    CardView person_minus, person_plus, days_minus, days_plus;

    Button but;
    ImageView close;

    public DialogFragment_sendInmail() {



    }

    /**
     * Stores the bundle with setArguments, so the picker values are still there after the fragment
     * is recreated.
     */
    public static DialogFragment_sendInmail newInstance(Bundle bundle) {
        DialogFragment_sendInmail frag = new DialogFragment_sendInmail();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        // Hotel listing shows the persons/days picker, everything else the inmail upsell
        if (getContext() instanceof Event_hotel_listing_activity) {

            Bundle arg = new Bundle();
            // The bundle from newInstance; a null one makes the getString calls below throw.
            arg = this.getArguments();


            person_minus = (CardView) view.findViewById(R.id.card_person_minus);
            person_plus = (CardView) view.findViewById(R.id.card_person_plus);

            days_minus = (CardView) view.findViewById(R.id.card_days_minus);
            days_plus = (CardView) view.findViewById(R.id.card_days_plus);

            text_person = (TextView) view.findViewById(R.id.text_total_person);
            text_days = (TextView) view.findViewById(R.id.text_total_days);

            cancel_but = (TextView) view.findViewById(R.id.cancel_button);
            apply_but = (TextView) view.findViewById(R.id.apply_button);


            // Each click handler below parses these labels, so the starting values must be integer
            // strings.
            text_person.setText(arg.getString("total_person"));
            text_days.setText(arg.getString("total_days"));

            // Kept as a string and parsed again on every click of the days plus button.
            final String max_days = arg.getString("max_days");
            person_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int person = Integer.parseInt(text_person.getText().toString());
                    // The lower bound is one: from "1" the decremented 0 fails the check and the
                    // label stays "1".
                    person--;
                    if (person > 0)
                        text_person.setText(person + "");
                }
            });

            person_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int person = Integer.parseInt(text_person.getText().toString());
                    // The upper bound is four: "4" becomes 5, fails the check and the label stays
                    // "4".
                    person++;
                    if (person <= 4)
                        text_person.setText(person + "");
                }
            });

            days_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int days = Integer.parseInt(text_days.getText().toString());
                    days++;
                    // The limit is max_days plus one: with "3" the limit is 4, so the label can
                    // reach "4" but not "5".
                    int max_day_int = Integer.parseInt(max_days) + 1;
                    if (days <= max_day_int)
                        text_days.setText(days + "");
                }
            });

            days_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int days = Integer.parseInt(text_days.getText().toString());
                    // Like persons, days cannot go below one.
                    days--;
                    if (days > 0)
                        text_days.setText(days + "");
                }
            });

            cancel_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Closes without passing anything back, so the host keeps its earlier values.
                    getDialog().cancel();
                }
            });

            apply_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ((Event_hotel_listing_activity) getContext()).update_days_person(text_person.getText().toString(), text_days.getText().toString());
                    getDialog().cancel();
                }
            });

        } else {
            but = (Button) view.findViewById(R.id.inmail_see_more);
            close = (ImageView) view.findViewById(R.id.close_inmail_dialog);

            but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the button in the prompt opens the membership feature screen and
                    // leaves the dialog open.
                    Intent intent1=new Intent(getContext(), TentimesGoldMemberFeature.class);
                    startActivity(intent1);

                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getDialog().dismiss();
                }
            });
        }
        // The superclass call comes after every listener is attached.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Must match the check in onViewCreated, which looks up view ids from only one of these
        // two layouts.
        if (getContext() instanceof Event_hotel_listing_activity) {
            return inflater.inflate(R.layout.hotel_booking_persons_dialog, container, false);

        } else {
            return inflater.inflate(R.layout.dialog_inmail_fragment, container, false);

        }
    }
}
