/*
 * Shows a dialog that lists events in a vertical RecyclerView, using either a list handed to the
 * constructor or, when that list is null or empty, a list fetched over the network. The
 * constructor stores the list and commonIds in the fragment arguments, and onCreate reads them
 * back. onCreateView then builds the views and an adapter over whatever list is present, and
 * onActivityCreated sizes the window and starts the fetch if one is needed. The reply comes back
 * through apiCallResult, which parses it with Gson and hands it to showEventData; that method
 * rebuilds event_list and swaps in a new adapter, or closes the dialog when the reply holds no
 * events.
 */
package com.valvinia.user.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.adapter.Post_profile_fraglist_adapter;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.AllMyEventsModel;
import com.valvinia.model.EventListingModel;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class Post_list_dialog extends DialogFragment implements APIServiceCallback {
    RecyclerView recyclerView;
    TextView headingText;
    LinearLayout messageView;
    FrameLayout progress_bar;
    ImageView back_button;
    TextView skipButton;

    ArrayList<EventListingModel> event_list;
    Post_profile_fraglist_adapter adapter;
    /**
     * Starts empty; onCreate also falls back to "" when the arguments lack the key, so the blank
     * check in onCreateView hides the message and skip controls in both cases.
     */
    String commonIds = "";
    /**
     * event_list may be null or empty, which makes onActivityCreated fetch events. commonIds
     * decides whether the message and skip controls are shown. Both are also kept in the
     * arguments, so a dialog re-created through the empty constructor reads them back.
     */
    public Post_list_dialog(ArrayList<EventListingModel> event_list, String commonIds) {
        this.event_list = event_list;
        this.commonIds = commonIds;
        Bundle args = new Bundle();
        args.putParcelableArrayList("event_list", event_list);
        args.putString("commonIds", commonIds);
        setArguments(args);
    }

    /**
     * Used when the framework re-creates the dialog; the fields are then filled only from the
     * arguments read in onCreate.
     */
    public Post_list_dialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_post_list_dialog, container, false);
        recyclerView = view.findViewById(R.id.recycler_post_user_profile);
        headingText = view.findViewById(R.id.heading_text);
        messageView = view.findViewById(R.id.message_view);
        progress_bar = view.findViewById(R.id.progress_bar);
        skipButton = view.findViewById(R.id.skip_button);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // Built over event_list as it stands, which may be null or empty; showEventData later
        // installs a new adapter instead of updating this one.
        adapter = new Post_profile_fraglist_adapter(getActivity(), event_list,commonIds);
        recyclerView.setAdapter(adapter);

        // The heading changes only under a FragmentHandleActivity host; any other host keeps the
        // layout's own text.
        if(getActivity()!= null && getActivity() instanceof FragmentHandleActivity){
            headingText.setText("Select Event");
        }

        // The message and the skip button are shown or hidden together, shown only for a non-blank
        // commonIds.
        if(StringChecker.isNotBlank(commonIds)){
            messageView.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.VISIBLE);
        }else{
            messageView.setVisibility(View.GONE);
            skipButton.setVisibility(View.GONE);
        }

        back_button = view.findViewById(R.id.back_post_list_frag);
        back_button.setOnClickListener(view1 -> {
            if(getDialog()!= null)
                getDialog().dismiss();
        });

        // With a FragmentHandleActivity host, skip calls ConnectRequest(-1) before closing; with
        // any other host the button only closes the dialog.
        skipButton.setOnClickListener(view1 -> {
            if(getActivity() instanceof FragmentHandleActivity) {
                ((FragmentHandleActivity) getActivity()).ConnectRequest(-1);
            }
            if(getDialog()!= null)
                getDialog().dismiss();
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Makes the dialog full width and as tall as its content; the null checks skip this when
        // there is no dialog or window.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Fetches only when no list was supplied; the progress bar stays visible until
        // showEventData hides it after a non-empty result.
        if(event_list == null || event_list.isEmpty()) {
            progress_bar.setVisibility(View.VISIBLE);
            LoadApiEventData();
        }
    }

    /**
     * Runs before onCreateView, so the list and ids restored here are the ones the first adapter
     * is built on.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            event_list = getArguments().getParcelableArrayList("event_list");
            commonIds = getArguments().getString("commonIds", "");
        }
    }

    /**
     * Converts the parsed reply into EventListingModel rows, upcoming events first and then
     * expired ones, in that order. If data, event or all is null, nothing changes and the progress
     * bar stays shown.
     */
    public void showEventData(AllMyEventsModel eventsbody){
        if(eventsbody.data != null && eventsbody.data.event != null && eventsbody.data.event.all != null){
            event_list = new ArrayList<>();
            for (AllMyEventsModel.Data.Event.All.Upcoming.Details object : eventsbody.data.event.all.upcoming.detail) {
                EventListingModel eventListingModel = new EventListingModel();
                eventListingModel.setEventName(object.name);
                eventListingModel.setEventCity(object.city);
                eventListingModel.setEventCountry(object.country);
                eventListingModel.setEvent_member(object.eventVisitorsCount);
                eventListingModel.setEventStartDate(object.start_date);
                eventListingModel.setEventeditionId(object.edition);
                eventListingModel.setEventEndDate(object.end_date);
                eventListingModel.setEventId(object.id);
                // "C" becomes "Cancelled" and "P" becomes "Postponed"; any other status, null
                // included, is copied as it is. This upcoming loop matches case exactly, while the
                // expired loop ignores case, so "c" maps to "Cancelled" only for expired events.
                if (StringChecker.isNotBlank(object.status) && object.status.equals("C")){
                    eventListingModel.setEventStatus("Cancelled");
                } else if (StringChecker.isNotBlank(object.status) && object.status.equals("P")){
                    eventListingModel.setEventStatus("Postponed");
                }else{
                    eventListingModel.setEventStatus(object.status);
                }
                // The user's action is read from the "user_event_detail" preferences, keyed by
                // event id; with no attached activity, or no entry for that id, no action is set.
                if(getActivity() != null){
                    SharedPreferences pref = getActivity().getSharedPreferences("user_event_detail", Context.MODE_PRIVATE);
                    // getting data
                    if (pref.contains(eventListingModel.getEventId()))
                        eventListingModel.setEventUserAction(pref.getString(eventListingModel.getEventId(), null));
                }
                event_list.add(eventListingModel);
            }
            for (AllMyEventsModel.Data.Event.All.Expire.Details object : eventsbody.data.event.all.expire.detail) {
                EventListingModel eventListingModel = new EventListingModel();
                eventListingModel.setEventName(object.name);
                eventListingModel.setEventCity(object.city);
                eventListingModel.setEventCountry(object.country);
                eventListingModel.setEvent_member(object.eventVisitorsCount);
                eventListingModel.setEventStartDate(object.start_date);
                eventListingModel.setEventeditionId(object.edition);
                eventListingModel.setEventEndDate(object.end_date);
                eventListingModel.setEventId(object.id);
                if (StringChecker.isNotBlank(object.status) && object.status.equalsIgnoreCase("C")){
                    eventListingModel.setEventStatus("Cancelled");
                } else if (StringChecker.isNotBlank(object.status) && object.status.equalsIgnoreCase("P")){
                    eventListingModel.setEventStatus("Postponed");
                }else{
                    eventListingModel.setEventStatus(object.status);
                }
                if(getActivity() != null){
                    SharedPreferences pref = getActivity().getSharedPreferences("user_event_detail", Context.MODE_PRIVATE);
                    // getting data
                    if (pref.contains(eventListingModel.getEventId()))
                        eventListingModel.setEventUserAction(pref.getString(eventListingModel.getEventId(), null));
                }
                event_list.add(eventListingModel);
            }
            // When both lists are empty, a TenTimesMainPage host shows a notice and the dialog
            // closes through dismissAllowingStateLoss, which does not throw if the host's state
            // has already been saved.
            if(event_list.size() == 0){
                if(getActivity() instanceof TenTimesMainPage) {
                    ((TenTimesMainPage) getActivity()).snackBarmethod("No event/community to add post.", false);
                }
                this.dismissAllowingStateLoss();
            }else{
                // A fresh adapter over the rebuilt list replaces the one made in onCreateView, and
                // the progress bar is hidden only on this path.
                adapter = new Post_profile_fraglist_adapter(getActivity(), event_list,this.commonIds);
                recyclerView.setAdapter(adapter);
                progress_bar.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Requests the first page, at most 30 results, of all events for the user held by
     * AppController, passing that user's encode key as ctoken.
     */
    public void LoadApiEventData() {
        User user = AppController.getInstance().getUser_2();
        String CtokenUrl = "https://api.events-host.example/index.php/v2/get?type=user&id=" + user.getUser_id() + "&keyuser=KEYUSER_PLACEHOLDER"
                + "&max_result=30"
                + "&page=" + 1
                + "&ctoken=" + user.getEncodeKey() + "&event=all&feedback=true";

        // The "connects" tag comes back as the from argument of apiCallResult, which is how the
        // reply is routed to showEventData.
        APIService.callJsonObjectRequest(getActivity(), CtokenUrl, null, "connects", false, false, this);

    }

    /**
     * Only a "success" status with the "connects" tag is handled; any other reply is ignored, so a
     * failed fetch leaves the progress bar visible.
     */
    @Override
    public void apiCallResult(String status, String from, String result) {
        if (status.equals("success")){
            switch (from){
                case "connects":
                    showEventData(new Gson().fromJson(result, AllMyEventsModel.class));
                    break;
            }
        }
    }
}
