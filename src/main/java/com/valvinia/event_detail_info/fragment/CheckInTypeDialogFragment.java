/*
 * Presents a menu of six card buttons for choosing a kind of check-in. Five cards map to the codes
 * 11 to 15 and go through checkInTypeAction, which closes the dialog and passes the code to
 * whichever of three host activities the fragment is attached to. The sixth card only closes the
 * dialog.
 */
package com.valvinia.event_detail_info.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.valvinia.R;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.detail.EventJourneyActivity;
import com.valvinia.venue.activity.Venue_Event_detail;

public class CheckInTypeDialogFragment extends DialogFragment implements View.OnClickListener {
    CardView actionButton1,actionButton2,actionButton3,actionButton4,actionButton5,actionButton6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view=inflater.inflate(R.layout.check_in_type_unit_view,container,false);
        actionButton1 = (CardView)view.findViewById(R.id.action_view_1);
        actionButton2 = (CardView)view.findViewById(R.id.action_view_2);
        actionButton3  =(CardView)view.findViewById(R.id.action_view_3);
        actionButton4 =(CardView)view.findViewById(R.id.action_view_4);
        actionButton5 =(CardView)view.findViewById(R.id.action_view_5);
        actionButton6 =(CardView)view.findViewById(R.id.action_view_6);

        // The fragment itself is the click listener for all six cards, so onClick tells them apart
        // by view id.
        actionButton1.setOnClickListener(this);
        actionButton2.setOnClickListener(this);
        actionButton3.setOnClickListener(this);
        actionButton4.setOnClickListener(this);
        actionButton5.setOnClickListener(this);
        actionButton6.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.action_view_1:{
                checkInTypeAction(11);
                break;
            }
            case R.id.action_view_2:{
                checkInTypeAction(12);
                break;
            }
            case R.id.action_view_3:{
                checkInTypeAction(13);
                break;
            }
            case R.id.action_view_4:{
                checkInTypeAction(14);
                break;
            }
            case R.id.action_view_5:{
                checkInTypeAction(15);
                break;
            }
            // The sixth card cancels: it dismisses without calling any host.
            case R.id.action_view_6: {
                getDialog().dismiss();

                break;
            }
        }

    }
    /**
     * Dismisses first, then forwards the code to AdvanceCheckIn on EventDetailActivity,
     * EventJourneyActivity or Venue_Event_detail, tested in that order; with any other host the
     * code is dropped.
     */
    void  checkInTypeAction(int type)
    {
        getDialog().dismiss();
        if (getActivity()!=null && getActivity() instanceof EventDetailActivity) {
            ((EventDetailActivity) getActivity()).AdvanceCheckIn(type);
        }
        else if (getActivity() instanceof EventJourneyActivity) {
            ((EventJourneyActivity)getActivity()).AdvanceCheckIn(type);

        } else if(getActivity() instanceof  Venue_Event_detail)
        {
            ((Venue_Event_detail)getActivity()).AdvanceCheckIn(type);
        }
    }
}
