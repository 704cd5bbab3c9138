package com.valvinia.event_detail_info.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.event_detail_info.fragment.Past_editions;
import com.valvinia.feed.activity.PostEventFeed;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FeedBackModel;
import com.valvinia.user.fragment.FeedbackFragment;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.Datepicker;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.Md5HashCreation;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.firebaseShortLinkCallback;
import com.valvinia.utils.network.CachingVolleyNetworkData;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event detail screen. Edition rows, ratings and post/feedback shortcuts read from actionBundle,
 * so it must be set before any of them run.
 */
public class TentimesEventDetailActivity extends AppCompatActivity implements firebaseShortLinkCallback, View.OnClickListener, LocationApiTracker, AppBarLayout.OnOffsetChangedListener{
    String EventId = "", EditionId = "", VenueId = "" , UserAction ="";
    Bundle actionBundle;
    AlertDialog alert;
    DialogFragment fragment;
    TextView more_about_venue_txt;
    FrameLayout more_about_venue_layout, expandListArrow;
    boolean postpone_event = false, cancelled_event = false;
    TextView upcoming_event_venue, dateStatusTxt;
    ArrayList<EventListingModel> edition_array_list;
    ArrayList<EventListingModel> sugg_event_array;
    HashMap<String, FeedBackModel> feedbackArraylist;
    static FireBaseAnalyticsTracker fTracker;
    SharedPreferences editionActionPref;
    Set<String> editionIdList;
    ImageView eventPixelImage;
    String interest_rsvp = "", event_type;
    View floatingActionMenu;
    CoordinatorLayout message_coordinate_view;
    MaterialRatingBar past_rating;
    ProgressBar review_submit_progress;
    /**
     * Dialog shown after check-in. Each button opens its screen and then dismisses, so the dialog
     * never stays over the opened screen.
     */
    private class myCustom extends AlertDialog {
        protected myCustom(final Context context) {
            super(context);
            View view = LayoutInflater.from(context).inflate(R.layout.new_after_checkin_dialog, null);
            setView(view);
           TextView share_post_after_checkin =  view.findViewById(R.id.share_post_after_checkin);

                share_post_after_checkin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        open_post();
                        dismiss();
                    }
                });


            TextView share_feedback_after_checkin =  view.findViewById(R.id.share_feedback_after_checkin);

            share_feedback_after_checkin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open_feedbackscreen();
                    dismiss();
                }
            });

        }
        }
    public void call_dialog() {
        alert = new myCustom(this);
        alert.show();
    }

    /**
     * actionBundle must be non-null. The extras are copied from its "event_id", "event_action" and
     * "event_name" keys.
     */
    public void open_post() {
        if(fTracker!= null)
            fTracker.TrackAppEventLogs("event_post","share_post_alert");
        Intent intent = new Intent(this, PostEventFeed.class);
        intent.putExtra("event_id", actionBundle.getString("event_id"));
        intent.putExtra("user_action", actionBundle.getString("event_action"));
        intent.putExtra("event_name", actionBundle.getString("event_name"));
        startActivity(intent);
    }

    public void After_interest_autopost(){
        if(fTracker!= null)
            fTracker.TrackAppEventLogs("event_post","share_post_popup");
        Intent intent = new Intent(this, PostEventFeed.class);
        intent.putExtra("event_id", actionBundle.getString("event_id"));
        intent.putExtra("user_action", actionBundle.getString("event_action"));
        intent.putExtra("event_name", actionBundle.getString("event_name"));
        intent.putExtra("introduce_me",true);
        startActivity(intent);
    }

    public void Ask_question_autopost(){
        if(fTracker!= null)
            fTracker.TrackAppEventLogs("event_post","organizer_post_card");
        Intent intent = new Intent(this, PostEventFeed.class);
        intent.putExtra("event_id", actionBundle.getString("event_id"));
        intent.putExtra("user_action", actionBundle.getString("event_action"));
        intent.putExtra("event_name", actionBundle.getString("event_name"));
        intent.putExtra("organiser_question",true);
        startActivity(intent);
    }
    public void open_feedbackscreen() {
        if(fTracker!= null)
            fTracker.TrackAppEventLogs("event_feedback","share_feedback_alert");

        FragmentManager manager = getSupportFragmentManager();
        FeedbackFragment feedbackFragment = new FeedbackFragment(actionBundle,handler);
        feedbackFragment.show(manager,"feeback sample");
    }


    /**
     * The request is sent even when VenueId is blank. The isNotBlank check in onResponse keeps the
     * layout hidden in that case. On a network error the layout keeps whatever visibility it had.
     */
    public void call_venue_Upcoming_data() {
        String url = "https://api.events.example/index.php/v1/venue/detail/YOUR_ACCESS_TOKEN?id=" + VenueId;
        if(StringChecker.isBlank(VenueId)) {
            more_about_venue_layout.setVisibility(View.GONE);
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                 JSONObject object=response.getJSONObject("data");
                 JSONObject status_Object=object.getJSONObject("stats");
                    JSONObject basic_object= object.getJSONObject("basic");
                 int upcoming=status_Object.getInt("upcomingEvents");

                    // The block needs more than one upcoming event, so a venue with exactly one
                    // upcoming event stays hidden.
                    if (upcoming > 1 &&  StringChecker.isNotBlank(VenueId)) {
                        more_about_venue_layout.setVisibility(View.VISIBLE);
                        more_about_venue_txt.setText("More about " + basic_object.getString("name"));
                        upcoming_event_venue.setText(upcoming + " more upcoming events at the venue");
                    } else {
                        more_about_venue_layout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * action must be non-null because equals is called on it. The listed actions and a blank
     * action get the account message; anything else gets the generic one.
     */
    public void loginActionDialog(String action) {
        String message = "Personalise your Event Experience";
        if (action.equals("interest") || action.equals("going") || action.equals("checkin") || action.equals("bookmark")
                ||action.equals("post")||action.equals("invite") || action.equals("rating")||StringChecker.isBlank(action)) {
            message = "You need a Gatherly account to continue";
        }

        if (actionBundle != null) {
            // The pending action is recorded only when actionBundle exists. Without it the login
            // sheet still opens but nothing is stored.
            actionBundle.putString("action_pending", action);
        }

        BottomDialog_screenfrag bottomSheetDialogFragment = BottomDialog_screenfrag.newInstance(message);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
        // The sheet cannot be dismissed by back or an outside tap.
        bottomSheetDialogFragment.setCancelable(false);
    }

    public void openEventJourney(){
        if(fTracker!= null)
            fTracker.TrackAppEventLogs("event_journey","event_journey_popup");
        Intent intent=new Intent(this,EventJourney_Activity.class);
        // UserAction is written into the shared actionBundle before it is sent, so later readers
        // of "event_action" see this value too.
        actionBundle.putString("event_action",UserAction);
        intent.putExtra("event_data",actionBundle);
        // 10011 is the same request code the current-edition rows use, so both paths return
        // through the same result handling.
        this.startActivityForResult(intent,10011);
    }


    String getEditionListUrl(){
        return "https://api.events.example/index.php/v1/event/editions/YOUR_ACCESS_TOKEN?id="+
                EventId+"&max=5";
    }

    // Edition list
    public void LoadEditionLists(){
        String url=getEditionListUrl();
        // Any cached entry for this URL is used as is, whatever its age, and no request is sent.
        // Only a cache miss reaches the network.
        CachingVolleyNetworkData request = new CachingVolleyNetworkData(Request.Method.GET, url, 14, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                if (response != null) {
                    try {
                        String responseString = new String(response.data, "UTF-8");
                        UpdateEditionList(responseString);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        Cache.Entry entry = cache.get(url);
        if (entry != null) {
            String cacheData = null;
            try {
                cacheData = new String(entry.data, "UTF-8");
                UpdateEditionList(cacheData);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        else {
            // Requests tagged "events" are cancelled before this one is queued under
            // "edition_request".
            AppController.getInstance().cancelPendingRequests("events");
            AppController.getInstance().addToRequestQueue(request,"edition_request");
        }
    }

    /**
     * The list is cleared first. An edition array of length 0 or 1 leaves it empty, which hides
     * the edition card.
     */
    void UpdateEditionList(String response){
        try {
            JSONArray result_array_size=new JSONObject(response).getJSONArray("data");
            edition_array_list.clear();
            // A single edition is treated like none, since there is no other edition to list.
            if (result_array_size.length()>1){
            for (int j = 0; j < result_array_size.length(); j++) {

                EventListingModel model = new EventListingModel();
                model.setEventeditionId(result_array_size.getJSONObject(j).getString("id"));
                model.setEventEndDate(result_array_size.getJSONObject(j).getString("endDate"));
                model.setEventStartDate(result_array_size.getJSONObject(j).getString("startDate"));
                model.setEventRating(String.valueOf(Integer.parseInt("5")));

                if (feedbackArraylist != null) {
                    model.setFeedbackFlag(feedbackArraylist.containsKey(result_array_size.getJSONObject(j).getString("id")));
                }else{
                    model.setFeedbackFlag(false);
                }
                // Today's device date in yyyy-MM-dd is compared with each startDate. A DaysLeft
                // result of zero or less marks the edition past.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String currentTime = format.format(Calendar.getInstance().getTime());
                String startdate = result_array_size.getJSONObject(j).getString("startDate");
                int daysLeft = (int) DaysLeft(currentTime, startdate);
                if (daysLeft <= 0) {
                    model.setEventStatus("past");
                } else {
                    model.setEventStatus("upcoming");
                }

                edition_array_list.add(model);

            }
            }

            if (edition_array_list.size() > 0) {
                MakeUserEditionListCard();
            } else {
                findViewById(R.id.user_edition_card).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first edition goes into edition_list_view and every later one into edition_list_view2.
     */
    void MakeUserEditionListCard(){
        int count = 0;
        // stays true while no edition row was added and no edition has a saved action
        boolean hideEditionCard=true;

        for (EventListingModel model: edition_array_list) {
            ViewGroup mViewGroup;
            if(count==0){
                mViewGroup = findViewById(R.id.edition_list_view);
            }else{
                mViewGroup = findViewById(R.id.edition_list_view2);
            }

            LayoutInflater inflater = LayoutInflater.from(this);
            View mView = inflater.inflate(R.layout.edition_list_unit_view, mViewGroup, false);

            ImageView journeyButton=mView.findViewById(R.id.journey_button);
            TextView editionDateEventTxt=mView.findViewById(R.id.edition_date_txt);
            TextView userActionTxt=mView.findViewById(R.id.user_action_text);
            ImageView userActionImage=mView.findViewById(R.id.user_action_image);
            Datepicker datePicker = new Datepicker(model.getEventStartDate(), model.getEventEndDate(),"EEE");
            CalendarDateFunction.setDateInTextView(editionDateEventTxt, datePicker,1);

            userActionImage.setVisibility(View.VISIBLE);
            // A saved action counts only if it is present, non-blank and not "unBookmarked". Any
            // other edition row shows the follow/interest prompt.
            if(editionActionPref!=null && editionActionPref.contains(model.getEventeditionId()) && StringChecker.isNotBlank(editionActionPref.getString(model.getEventeditionId(),""))
                    &&!editionActionPref.getString(model.getEventeditionId(),"").equals("unBookmarked")) {

               
               // A saved "bookmark" reads Following when interest_rsvp is "1" or "2", otherwise
               // Bookmarked. Any other saved value is shown verbatim.
               if( editionActionPref.getString(model.getEventeditionId(), "").equalsIgnoreCase("bookmark")) {
                   if(interest_rsvp.equals("1")||interest_rsvp.equals("2"))
                       userActionTxt.setText("Following");
                   else {
                       userActionTxt.setText("Bookmarked");
                   }
               }else{

                    userActionTxt.setText(editionActionPref.getString(model.getEventeditionId(), ""));
                }
                userActionImage.setImageDrawable(getResources().getDrawable(R.drawable.send_tick_icon));
                userActionTxt.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("event_id",EventId);
                    bundle.putString("event_edition",model.getEventeditionId());
                    bundle.putString("startdate",model.getEventStartDate());
                    bundle.putString("enddate",model.getEventEndDate());
                    if(editionActionPref!=null) {
                        bundle.putString("event_action", editionActionPref.getString(model.getEventeditionId(), "no action"));
                    }
                    Intent intent=new Intent(this,EventJourney_Activity.class);
                    intent.putExtra("event_data",bundle);

                    // Only the current edition opens with a result code, so returning from another
                    // edition's journey triggers no result handling here.
                    if(model.getEventeditionId().equals(EditionId)){
                        startActivityForResult(intent,10011);
                    }else {
                        startActivity(intent);
                    }
                });
                // This also clears the hide flag for the fifth row, which is built but never
                // added.
                hideEditionCard=false;

            }
               else {
                     if(interest_rsvp.equals("1")||interest_rsvp.equals("2"))
                       userActionTxt.setText("Follow");
                     else
                       userActionTxt.setText("Interested");
                    // The row is actionable only for upcoming editions, when the date status is
                    // not "Cancelled" and the floating action menu is visible. Otherwise its
                    // action is blanked and its listener removed.
                    if (model.getEventStatus().equals("upcoming")&&!dateStatusTxt.getText().equals("Cancelled")&&floatingActionMenu.getVisibility()==View.VISIBLE) {
                        userActionTxt.setOnClickListener(view -> {
                            if(interest_rsvp.equals("1")||interest_rsvp.equals("2"))
                                userActionTxt.setText("Following");
                            else
                            userActionTxt.setText("Interested");
                            userActionImage.setImageDrawable(getResources().getDrawable(R.drawable.show_icon));
                            Bundle bundle=new Bundle();
                            bundle.putString("event_id",EventId);
                            bundle.putString("event_edition",model.getEventeditionId());
                            bundle.putString("startdate",model.getEventStartDate());
                            bundle.putString("enddate",model.getEventEndDate());

                            // After the first tap this listener replaces the current one. Later
                            // taps only open the journey with "interested" and do not send the
                            // action again.
                            view.setOnClickListener(view1 -> {
                                bundle.putString("event_action","interested");
                                Intent intent;
                                intent= new Intent(this,EventJourney_Activity.class);
                                intent.putExtra("event_data",bundle);
                                if(model.getEventeditionId().equals(EditionId)){
                                    startActivityForResult(intent,10011);
                                }else {
                                    startActivity(intent); }
                            });

                            userActionImage.setImageDrawable(getResources().getDrawable(R.drawable.send_tick_icon));
                            // The current edition goes through send_auth_action, blocked for
                            // cancelled or postponed events. Other editions are saved directly as
                            // "interest" with "random_edition_action".
                            if(model.getEventeditionId().equals(EditionId)) {
                                if(!cancelled_event && !postpone_event)
                                    send_auth_action();
                                else{
                                    Snackbar.make(message_coordinate_view,"This feature is restricted",Snackbar.LENGTH_SHORT).show();
                                }
                            }else{
                                ActionToServerAuthCall call= new ActionToServerAuthCall(this,handler,bundle);
                                call.saveDataToAuth("interest","random_edition_action");
                            }

                        });
                    }else{
                        userActionImage.setVisibility(View.GONE);
                        userActionTxt.setText("");
                        userActionTxt.setOnClickListener(null);
                    }
                }

            count++;
            // The break comes before addView, so at most four rows are added. With max=5 in the
            // URL, the fifth edition is inflated but never shown.
            if(count==5){
                break;
            }
            mViewGroup.addView(mView);
            hideEditionCard=false;
        }

           // The expand arrow appears once more than one row has been counted.
           if(count>1){
               expandListArrow.setVisibility(View.VISIBLE);
           }

        if(hideEditionCard){
            findViewById(R.id.user_edition_card).setVisibility(View.GONE);
        }

    }
    /**
     * Does nothing when edition_array_list is null, so review_submit_progress stays as it was.
     */
    void RatingEditionSelection(){

        if(edition_array_list!=null){
            if(edition_array_list.size()>1){
                review_submit_progress.setVisibility(View.GONE);
                // Any earlier picker is dismissed first so repeated taps do not stack dialogs.
                if(fragment!=null)
                fragment.dismiss();
                fragment = new Past_editions(edition_array_list);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(fragment,"all_edition");
                // commitAllowingStateLoss lets this run after the state is saved. The picker may
                // then be missing after the activity is restored.
                transaction.commitAllowingStateLoss();
            }else{
                if(fTracker!= null)
                    fTracker.TrackAppEventLogs("event_rating","event_rating_card");

                // With at most one edition, the rating goes straight to the current EditionId.
                if(!cancelled_event && !postpone_event)
                    SubmitFeedbackRating(EditionId);
                else{
                    past_rating.setRating(0);
                    review_submit_progress.setVisibility(View.GONE);
                    Snackbar.make(message_coordinate_view,"This feature is restricted on cancelled/postponed",Snackbar.LENGTH_SHORT).show();

                }
            }
        }
    }

    public void SubmitFeedbackRating(String editionId){
        // A zero rating sends nothing. The cancelled/postponed restriction applies only to the
        // current edition; past editions can still be rated.
        if(past_rating.getRating()==0 ||(editionId.equals(EditionId)&&(cancelled_event|| postpone_event))){
            dismissdialog(false);
            if(editionId.equals(EditionId)&&(cancelled_event|| postpone_event)){
                Snackbar.make(message_coordinate_view,"This feature is restrictedon cancelled/postponed",Snackbar.LENGTH_SHORT).show();
                review_submit_progress.setVisibility(View.GONE);
                past_rating.setRating(0);
            }
        }else{

            // A rating-only submission: the answers are empty and all question ids are 0.
            Bundle bundle = new Bundle();
            bundle.putString("event_answer", "" );
            bundle.putString("venue_answer", "" );
            bundle.putString("organiser_answer", "" );
            bundle.putInt("event_question_id", 0);
            bundle.putInt("venue_question_id", 0 );
            bundle.putInt("organiser_question_id", 0 );
            // The rating is truncated, so 3.5 stars is sent as "3".
            bundle.putString("event_rating", "" + (int) past_rating.getRating());
            bundle.putString("event_id", EventId);
            bundle.putString("event_edition", editionId);
            bundle.putString("event_type", event_type);
            // Editions already in editionIdList get the feedback call. Others are first saved as
            // an interest or a bookmark.
            if(editionIdList!=null && editionIdList.contains(editionId)) {
                ActionToServerAuthCall call= new ActionToServerAuthCall(this,handler,bundle);
                call.saveDataToAuth("feedback","post_feedback");

            }else{
                if(interest_rsvp.equals("0")) {
                    if(postpone_event) {
                        // Cancelled and postponed events send actionBundle, not the rating bundle,
                        // so the rating value is not part of this call.
                        ActionToServerAuthCall call= new ActionToServerAuthCall(this,handler,actionBundle);
                        call.saveDataToAuth("bookmark","past_edition_action");
                    }else if(cancelled_event){
                        ActionToServerAuthCall call= new ActionToServerAuthCall(this,handler,actionBundle);
                        call.saveDataToAuth("bookmark","past_edition_action");

                    }else{
                        ActionToServerAuthCall call= new ActionToServerAuthCall(this,handler,bundle);
                        call.saveDataToAuth("interest","past_edition_action");
                    }

                }else {
                    ActionToServerAuthCall call= new ActionToServerAuthCall(this,handler,bundle);
                    call.saveDataToAuth("bookmark","past_edition_action");

                }
            }
            // RESULT_OK is set after any of these calls, before its outcome is known.
            setResult(RESULT_OK);

        }
    }

    /**
     * position must be a valid index into sugg_event_array. Nothing loads without a logged-in user
     * with an id and a non-blank edition id.
     */
    public void PixelImageLoadRecommended (int position){
        if(sugg_event_array!=null && sugg_event_array.size()>0) {
            String editionId = sugg_event_array.get(position).getEventeditionId();
            User user=AppController.getInstance().getUser_2();
            if(user!=null && user.getUser_id()!=null && StringChecker.isNotBlank(editionId)) {
                // The URL ends in "&k=" so the MD5 of the full URL can be appended as its value. A
                // blank hash skips the load.
                String url = "https://im.events.example/1" + ".png?c=app&s=eventdetail&p=similarevents&e=" + editionId + "&u=" + user.getUser_id() + "&k=";
                String key= Md5HashCreation.md5(url);
                if(StringChecker.isNotBlank(key)){
                    url=url+key;
                    GlideApp.with(this).load(url).into(eventPixelImage);
                }
            }
        }
    }


}
