/*
 * Shows a bottom sheet with the signed-in user's picture, name and designation, above a horizontal
 * list of events fetched for that user. onCreateView inflates the layout, starts a shimmer
 * placeholder and calls Event_list. Event_list sends an "event_search" request with this fragment
 * as the callback. apiCallResult hands a successful response to updateEventData, which fills
 * advance_arrayList with active events, shows or hides the empty-state layout, stops the shimmer
 * and refreshes the adapter. One PopupWindow per created view shows an info text; scrolling the
 * list, tapping the sheet or closing it dismisses that popup.
 */
package com.valvinia.user.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valvinia.R;
import com.valvinia.adapter.Sample_Adapter_cardrecycler_view;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.EventListingModel;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.venue.activity.Venue_listing_activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Advance_bottom_sheet_dialog extends BottomSheetDialogFragment implements APIServiceCallback {

    /**
     * Backing rows for advance_adapter. It is cleared in Event_list and filled in updateEventData,
     * and the adapter is told to refresh only at the end of a successful parse.
     */
    ArrayList<EventListingModel> advance_arrayList;
    Sample_Adapter_cardrecycler_view advance_adapter;
    String date;
    /**
     * Kept as a field because updateEventData runs later from the network callback and needs it to
     * show the empty state.
     */
    View no_event_layout;
    /**
     * Visible with its animation running from view creation until a response parses without error.
     */
    ShimmerFrameLayout shimmer_view_advance;
    User user;
    FireBaseAnalyticsTracker fTracker;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);

    }





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        advance_arrayList = new ArrayList<>();
        fTracker = new FireBaseAnalyticsTracker(getActivity());
        fTracker.TrackFireBaseScreenName("advance_meeting_popup", "user_activity");
        advance_adapter = new Sample_Adapter_cardrecycler_view(getActivity(), advance_arrayList, null, 2);

        // Inflated without a parent; the returned view becomes the bottom sheet content.
        View popupview = inflater.inflate(R.layout.advance_meet_dialog, null);

        ImageView image_user_advance_meet = popupview.findViewById(R.id.image_user_advance_meet);
        TextView user_name_advance_meet = popupview.findViewById(R.id.user_name_advance_meet);
        TextView user_des_advance_meet = popupview.findViewById(R.id.user_des_advance_meet);
        ImageView image_cross_advance_meet = popupview.findViewById(R.id.image_cross_advance_meet);
        ImageView question_image_connect_text = popupview.findViewById(R.id.question_image_connect_text);
        RecyclerView rv_event_andvance_meet = popupview.findViewById(R.id.rv_event_andvance_meet);
        FrameLayout more_about_venue_layout = popupview.findViewById(R.id.more_about_venue_layout);
        // Shared by the scroll, root-tap, info-icon and close listeners below, so any of them can
        // dismiss the info popup the icon opened.
        final PopupWindow window = new PopupWindow(getActivity());
        no_event_layout = popupview.findViewById(R.id.no_event_layout);

        shimmer_view_advance = popupview.findViewById(R.id.shimmer_view_advance);
        shimmer_view_advance.setVisibility(View.VISIBLE);
        shimmer_view_advance.startShimmer();

        // Must be set before Event_list runs, because the request URL reads the user id from this
        // field.
        user = AppController.getInstance().getUser_2();

        user_name_advance_meet.setText(user.getUserName());
        user_des_advance_meet.setText(user.getDesignation() + " at " + user.getCompanyName());

        rv_event_andvance_meet.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_event_andvance_meet.setAdapter(advance_adapter);
        // Starts loading as soon as the adapter is attached, so the shimmer covers the wait for
        // the response.
        Event_list(no_event_layout);

        // Any horizontal scroll closes the info popup so it does not stay anchored above moving
        // cards.
        rv_event_andvance_meet.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }

            }
        });
        more_about_venue_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("venue_list_screen", "venue_list_button");
                }
                Intent intent = new Intent(getActivity(), Venue_listing_activity.class);
                startActivity(intent);
            }
        });

        popupview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (window.isShowing()) {
                    window.dismiss();
                }

            }
        });
        if (window.isShowing()) {
            window.dismiss();
        } else {
            // The popup content is rebuilt on every tap, so text, padding and background are set
            // again before each show.
            question_image_connect_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View anchorView) {

                    if (getActivity() != null) {
                        TextView infoText = new TextView(getActivity());
                        infoText.setText("Here you will find list of visitors \nwho have confirmed their visit");
                        infoText.setPadding(32, 16, 8, 16);
                        infoText.setBackgroundColor(getActivity().getResources().getColor(R.color.light_grey));
                        window.setContentView(infoText);
                        window.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.background_with_shadow));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            window.setElevation(8);
                        }

                        // Makes the icon a toggle: a second tap while the popup is visible closes
                        // it instead of reopening it.
                        if (window.isShowing()) {
                            window.dismiss();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                window.showAsDropDown(anchorView);
                            } else {
                                window.showAsDropDown(anchorView);
                            }
                        }
                    }


                }
            });
        }
        // Skipped when the fragment is no longer attached, since Glide needs a live activity
        // context.
        if(getActivity() != null) {
            GlideApp.with(getActivity()).load(user.getPicUrl()).apply(new RequestOptions().circleCrop()).into(image_user_advance_meet);
        }
        image_cross_advance_meet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                // Closes the popup first so it is not left on screen after the bottom sheet goes
                // away.
                getDialog().dismiss();
            }
        });
        return popupview;
    }

    /**
     * Clears old rows, then requests up to 20 events for the current user, passing today's date
     * (device default time zone) as both the start-date and end-date bounds.
     */
    public void Event_list(final View no_event_layout) {
        advance_arrayList.clear();
        // Produces the date as year-month-day digits, the form embedded in the query's date
        // ranges.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        date = dateformat.format(calendar.getTime());
        String url = "https://api.events.example/index.php/v1/event/search?city=&country=" + "&userId=" + user.getUser_id() + "&category=&max=20&page=1&type=0&startDate=(null," + date + "]&endDate=[" + date + ",null)&filterType=or&published=1&sortBy=date";
        // The "event_search" tag is what apiCallResult switches on to route the response back to
        // updateEventData.
        APIService.callJsonObjectRequest(getActivity(), url, null, "event_search", false, false, this);
    }


    /**
     * Parses the response's data.events array into EventListingModel rows, reading id, name,
     * edition, dates, status, type, the "follows" count from stats, and city and country names
     * from location. If any event lacks one of these keys, a JSONException ends the loop, and the
     * empty-state, shimmer and adapter steps below are skipped.
     */
    void updateEventData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject data = jsonObject.getJSONObject("data");
            JSONArray jsonArray = data.getJSONArray("events");


            for (int i = 0; i < jsonArray.length(); i++) {
                EventListingModel model = new EventListingModel();
                model.setEventId((jsonArray.getJSONObject(i).getString("id")));
                model.setEventName((jsonArray.getJSONObject(i).getString("name")));
                model.setEventeditionId((jsonArray.getJSONObject(i).getString("edition")));
                model.setEventStartDate((jsonArray.getJSONObject(i).getString("startDate")));
                model.setEventEndDate((jsonArray.getJSONObject(i).getString("endDate")));
                model.setEventStatus((jsonArray.getJSONObject(i).getString("status")));
                model.setEventType((jsonArray.getJSONObject(i).getString("type")));
                JSONObject stat = jsonArray.getJSONObject(i).getJSONObject("stats");
                model.setEvent_member((stat.getString("follows")));
                JSONObject locationObject = jsonArray.getJSONObject(i).getJSONObject("location");
                model.setEventCity((locationObject.getString("cityName")));
                model.setEventCountry((locationObject.getString("countryName")));

                // Only events whose status equals "active" in any letter case are listed; for
                // example "Active" is kept and "cancelled" is dropped.
                if (model.getEventStatus().toLowerCase().equals("active")) {
                    advance_arrayList.add(model);
                }
            }
            // With no active events the empty-state layout is shown, but its see_upcoming child is
            // hidden.
            if (advance_arrayList.size() == 0) {
                no_event_layout.setVisibility(View.VISIBLE);
                (no_event_layout.findViewById(R.id.see_upcoming)).setVisibility(View.GONE);
            } else {
                no_event_layout.setVisibility(View.GONE);
            }
            shimmer_view_advance.setVisibility(View.GONE);
            shimmer_view_advance.stopShimmer();
            advance_adapter.notifyDataSetChanged();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void apiCallResult(String status, String requestTag, String response) {
        // Failed calls and unknown tags are ignored, so the list and shimmer stay as they were.
        if (status.equals("success")) {
            switch (requestTag) {
                case "event_search":
                    updateEventData(response);
                    break;
            }
        }
    }
}
