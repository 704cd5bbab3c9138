/*
 * Shows a check-in dialog on an event screen and picks one of two layouts from the "view_type"
 * argument. With type 0 it offers a check-in button and a not-going button. The check-in button
 * asks for fine location permission and then starts a location request through
 * GoogleLocationApiTracker. The not-going button reports "0" to the host. The tracker calls back
 * LocationCallback with the device position, which is measured against the venue coordinates
 * passed as "vlat" and "vlong" strings and handed to EventDetailActivity.CheckIn before the dialog
 * closes. Any other type shows a read-only message layout.
 */
package com.valvinia.event_detail_info.fragment;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.valvinia.R;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.CheckInFunction;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.GoogleLocationApiTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.StringChecker;

public class CheckInFragmentDialog extends DialogFragment implements LocationApiTracker {

    Handler handler;
    CardView NotGoingButton;
    CardView checkInButton;
    int type=0;
    ImageView imageView;
    TextView textHeading,textDescription,msgText;
    GoogleLocationApiTracker mGoogleLoc;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The arguments bundle is the only way data reaches the dialog; the keys read are "view_type",
     * "vname", "vlat" and "vlong".
     */
    public static CheckInFragmentDialog  newInstance(Bundle bundle) {
        CheckInFragmentDialog dialog = new CheckInFragmentDialog();
        dialog.setArguments(bundle);
        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // A missing "view_type" key yields 0, so a bundle without it shows the check-in
            // prompt.
            type=getArguments().getInt("view_type");
        }
        if (type==0)
        {
            View v = inflater.inflate(R.layout.check_in_dialog_one, container, false);
            imageView=(ImageView)v.findViewById(R.id.image_view);
            textHeading=(TextView)v.findViewById(R.id.text_view_one);
            textDescription=(TextView)v.findViewById(R.id.text_view_two);
            checkInButton=(CardView)v.findViewById(R.id.check_in_button);
            NotGoingButton=(CardView)v.findViewById(R.id.not_going_button);

            // The venue name is wrapped in <b> and rendered with Html.fromHtml so it appears bold;
            // a blank or missing name falls back to the generic heading.
            if (getArguments()!=null && StringChecker.isNotBlank(getArguments().getString("vname","")))
            {
                String message="Check In at <b>"+ getArguments().getString("vname","")+"</b>";
                textHeading.setText(Html.fromHtml(message));

            }
            else
            {
                textHeading.setText("Check In at event venue");
            }
            if (getActivity()!=null)
            {
                // Passing this as the listener is what routes the location fix back into
                // LocationCallback. The tracker is built only when the fragment has an activity,
                // which is why the click handler checks it for null before use.
                mGoogleLoc=new GoogleLocationApiTracker(getActivity(),this);
                GlideApp.with(getActivity()).load(R.raw.location_animation_view_one).into(imageView);
            }
            checkInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof EventDetailActivity)
                    {
                        // Location is requested only when the permission helper returns true,
                        // using request code 121; otherwise the dialog closes without checking in.
                        // It also closes when the host is not EventDetailActivity, since there is
                        // then no CheckIn target.
                        if (new AskRuntimePermission((EventDetailActivity) getContext()).askForPermission(Manifest.permission.ACCESS_FINE_LOCATION,121)) {
                            if (mGoogleLoc != null) {
                                mGoogleLoc.requestloc(true);
                            }
                        }
                        else {
                            dismiss();
                        }
                    }
                    else{
                        dismiss();
                    }
                }
            });
            NotGoingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining reports "0" to the host's PreFeedBack, and the dialog closes
                    // whatever the host type.
                    if (getActivity()!=null && getActivity() instanceof EventDetailActivity)
                    {
                        ((EventDetailActivity)getActivity()).PreFeedBack("0");
                    }
                    dismiss();
                }
            });
            return v;

        }
        else
        {
            View view = inflater.inflate(R.layout.check_in_not_match_view, container, false);

            imageView=(ImageView)view.findViewById(R.id.image_view);
            msgText=(TextView)view.findViewById(R.id.text_view_three);
            textHeading=(TextView)view.findViewById(R.id.text_view_one);

            if (getActivity()!=null)
            {

                mGoogleLoc=new GoogleLocationApiTracker(getActivity(),this);
                GlideApp.with(getActivity()).load(R.raw.location_animation_view_one).into(imageView);

            }
            if (getArguments()!=null && StringChecker.isNotBlank(getArguments().getString("vname","")))
            {
                String message="Check In at <b>"+ getArguments().getString("vname")+"</b>";
                textHeading.setText(Html.fromHtml(message));

            }
            else
            {
                textHeading.setText("Check In at event venue");
            }
            // Type 1 explains a location mismatch and -1 asks the user to check in on the event
            // date; any other non-zero type leaves the layout's own text in place.
            if (type==1)
            {
                msgText.setText("Your current location didn't match with the event venue.");

            }
            else if (type==-1) {

                msgText.setText("Mark your check-in on event date.");
                msgText.setTextColor(Color.parseColor("#404040"));

            }
            return  view;

        }
    }
    @Override
    public void LocationCallback(double lat, double longitude) {
        // Runs only when a non-blank venue latitude was supplied; otherwise nothing happens and
        // the dialog stays open. The venue strings go through Double.parseDouble, so they must be
        // plain decimal numbers such as "12.97".
        if (getArguments()!=null && StringChecker.isNotBlank(getArguments().getString("vlat"))) {

            double venueLat=Double.parseDouble(getArguments().getString("vlat"));
            double venueLong=Double.parseDouble(getArguments().getString("vlong"));

            CheckInFunction checkInFunction=new CheckInFunction();
            // CheckInFunction turns the device and venue coordinates into a single distance value,
            // which is passed to the host's CheckIn unchanged.
            double distance=checkInFunction.CalculateDistance(lat,longitude,venueLat,venueLong);
            if (getActivity()!=null && getActivity() instanceof EventDetailActivity)
            {
                ((EventDetailActivity)getActivity()).CheckIn(distance);
            }
            dismiss();
        }
    }

}
