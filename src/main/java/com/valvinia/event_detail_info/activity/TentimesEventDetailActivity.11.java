package com.valvinia.event_detail_info.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.db.User;
import com.valvinia.event_detail_info.adapter.FloorPlanRecyclerAdapter;
import com.valvinia.event_detail_info.fragment.CheckInFragmentDialog;
import com.valvinia.event_listing.activity.DeepLinkEventlisting;
import com.valvinia.hotel.Event_hotel_listing_activity;
import com.valvinia.model.AgendaModel;
import com.valvinia.model.ConnectionCityFilterModel;
import com.valvinia.model.FloorPlanModel;
import com.valvinia.model.Pricing_List_Model;
import com.valvinia.model.Timing_modal_class;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GoogleLocationApiTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.firebaseShortLinkCallback;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import org.json.JSONException;
import org.json.JSONObject;

public class TentimesEventDetailActivity extends AppCompatActivity implements firebaseShortLinkCallback, View.OnClickListener, LocationApiTracker, AppBarLayout.OnOffsetChangedListener {

    /**
     * The same code is used for the location permission request and for returning from the
     * settings screen.
     */
    static final int LOCATION_PERMISSION_REQUEST = 121;
    static FireBaseAnalyticsTracker fTracker;
    String ticketUrl = null;
    ArrayList<Pricing_List_Model> pricing_list;
    ArrayList<Timing_modal_class> timing_array_list;
    String EventId = "", EditionId = "", VenueId = "", CompanyId = "", UserAction = "",
            event_type, countryName = "", countryId = "", cityName = "", cityId = "", categoryName1 = "", categoryId1 = "", categoryName2 = "", categoryId2 = "", register_id, EventEditionNo = "";

    String event_Id;
    TextView RequestBoothBtn, VenueFollow, CompanyFollow, websiteTxtButton, report_error_btn;
    ImageView venueCheckImg, companyCheckImg, bookmarkImageButton;
    boolean pastEventFlag = false;
    MaterialRatingBar past_rating;
    LinearLayout interestActionButton, goingActionButton, addPostActionButton, checkInActionButton, event_journey_view2;
    CardView inviteCardButton, venueCard;
    AppBarLayout appBarLayout;
    NestedScrollView nestedScrollView;
    CoordinatorLayout message_coordinate_view;
    FrameLayout hotel_snippet;
    GoogleLocationApiTracker mGoogleLoc;
    Bundle actionBundle, hotelbundle, actionPending;
    ArrayList<AgendaModel> agendaList;
    ArrayList<FloorPlanModel> photoList;
    Set<String> editionIdList;

    User user;

    /**
     * A value of 0 means feedback for the current edition has not been submitted.
     */
    int FeedbackPostFlag = 0;

    FloorPlanRecyclerAdapter floorPlanAdapter;

    // Holds the agenda list for the next screen; reading it clears it
    public enum DataHolder {
        INSTANCE;

        private List<AgendaModel> mObjectList;

        public static boolean hasData() {
            return INSTANCE.mObjectList != null;
        }

        public static void setData(List<AgendaModel> objectList) {
            INSTANCE.mObjectList = objectList;
        }

        public static List<AgendaModel> getData() {
            // One-shot read. A second call returns null until setData is called again, and hasData
            // turns false after this.
            List<AgendaModel> retList = INSTANCE.mObjectList;
            INSTANCE.mObjectList = null;
            return retList;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // fTracker is static and can be null, so every tracking call checks it first.
        if (fTracker != null) {
            fTracker.TrackFireBaseScreenName("event_detail_about", "event_details");
            fTracker.TrackFireBaseUserProperties("explorer", "event");
        }

        // User actions are refreshed on every resume, not only on the first one.
        UserActionMethod();
    }

    public void PreFeedBack(String s) {
        // "visited" is stored in the shared actionBundle and stays for later requests built from
        // it.
        actionBundle.putString("visited", s);

        ActionToServerAuthCall action = new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, actionBundle);
        action.saveDataToAuth("feedback", "pre_feedback");
    }

    void PostReviewMethod() {
        // Feedback is offered only for a past event, and only when the shown edition is the one
        // recorded in EventEditionNo.
        if (StringChecker.isNotBlank(EventEditionNo) && EditionId.equals(EventEditionNo) && pastEventFlag) {
                // A FeedbackPostFlag of 0 means no feedback has been sent for this edition yet.
                if (FeedbackPostFlag == 0) {
                    Bundle args = new Bundle();
                    args.putString("event_id",EventId);
                    args.putString("event_edition",EventEditionNo);
                    ShowRatingDialog("",0f,args);
                } else {
                    Snackbar.make(message_coordinate_view, "You have already submitted feedback for this edition", Snackbar.LENGTH_SHORT).show();
                }

        }
    }

    void ShowRatingDialog(String msg, float rating, Bundle bundle) {
        CustomAlertDialogs customAlertDialogs = new CustomAlertDialogs(TentimesEventDetailActivity.this, bundle, msg, rating,handler);
        customAlertDialogs.show();
    }

    public void ShowRatingPreviewDialog(String reviewText,float rateValue,Bundle args,boolean link_flag) {
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(TentimesEventDetailActivity.this);
        View view_dialog = LayoutInflater.from(TentimesEventDetailActivity.this)
                .inflate(R.layout.event_review_preview, null);

        MaterialRatingBar rating_bar =  view_dialog.findViewById(R.id.event_rating_bar);

        TextView heading_txt = view_dialog.findViewById(R.id.header_txt);

        TextView msg_txt = view_dialog.findViewById(R.id.rating_msg_txt_4);

        // A blank review hides the message line, so only the rating shows.
        if(StringChecker.isNotBlank(reviewText)){
            msg_txt.setText(reviewText);
        }else {
            msg_txt.setText("");
            msg_txt.setVisibility(View.GONE);
        }

        // The preview is read-only, so the rating cannot be changed from here.
        rating_bar.setIsIndicator(true);
        rating_bar.setRating(rateValue);
        dialog.setView(view_dialog);

        dialog.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this screen first. If the screen was opened from a deep link, the main
        // page is then started so the user stays in the app.
        if(getIntent()!=null && getIntent().getExtras()!=null && StringChecker.isNotBlank(getIntent().getExtras().getString("screen_flow")) &&
                getIntent().getExtras().getString("screen_flow").equals("deep_link")) {
            startActivity(new Intent(TentimesEventDetailActivity.this, TenTimesMainPage.class));
        }
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }

    public void MoreInfoActionClick(String s) {

            // Matching is on the lower-cased label, so "Venue" and "venue" are treated the same.
            // Labels not listed do nothing, and s must not be null.
            switch (s.toLowerCase()) {

                case "venue":
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("venue_page", "event_horizontalbar");

                    appBarLayout.setExpanded(false);
                    // The offset adds the card's own top to the top of its grandparent, so it is
                    // only right while the card sits exactly two levels below the scroll content.
                    // The app bar is collapsed first so the card is not left under the expanded
                    // header.
                    int y = ((View) venueCard.getParent().getParent()).getTop() + venueCard.getTop();
                    nestedScrollView.smoothScrollTo(0, y);
                    break;

                case "speakers":
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("event_speakers", "event_horizontalbar");

                    Intent intent2 = new Intent(TentimesEventDetailActivity.this, TentimeSpeakerScreen.class);
                    intent2.putExtra("id", EventId);
                    intent2.putExtra("event_edition", actionBundle.getString("event_edition"));
                    startActivity(intent2);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    break;

                case "agenda":
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("event_agenda", "event_horizontalbar");

                    Intent intent4 = new Intent(TentimesEventDetailActivity.this, FragmentHandleActivity.class);
                    intent4.putExtra("type", "agenda");
                    intent4.putExtra("event_edition", actionBundle.getString("event_edition"));
                    Bundle bundle = new Bundle();
                    // The agenda list goes through DataHolder, not the intent extras, and the
                    // bundle attached below is empty. The next screen can take the list only once,
                    // because getData clears it.
                    DataHolder.setData(agendaList);
                    intent4.putExtras(bundle);
                    startActivity(intent4);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    break;

                case "exhibitors":
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("event_exhibitors", "event_horizontalbar");

                    Intent intent = new Intent(TentimesEventDetailActivity.this, TenTimesExhibitorPage.class);
                    intent.putExtra("bundle_exhibitor", actionBundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    break;
                case "photos":
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("event_photos", "event_horizontalbar");

                    Intent intent3 = new Intent(TentimesEventDetailActivity.this, EventPhotoGallery.class);
                    intent3.putParcelableArrayListExtra("photo_list", photoList);
                    intent3.putExtra("event_edition", actionBundle.getString("event_edition"));
                    startActivity(intent3);
                    break;
                case "floor plan":
                    // The floor plan always opens at the first item.
                    floorPlanAdapter.openMain(0, null);
                    break;
                case "event fee":
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("event_fee_timing", "event_horizontalbar");

                    Intent intent6 = new Intent(TentimesEventDetailActivity.this, Pricing_Info_Activity.class);
                    intent6.putParcelableArrayListExtra("pricinglist", pricing_list);
                    intent6.putParcelableArrayListExtra("timinglist", timing_array_list);
                    intent6.putExtra("ticketUrl", ticketUrl);
                    intent6.putExtra("event_date", actionBundle.getString("startdate"));
                    startActivity(intent6);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    break;
                case "hotels":
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("event_hotels", "event_horizontalbar");

                    Intent intent1 = new Intent(TentimesEventDetailActivity.this, Event_hotel_listing_activity.class);
                    if (EventId != null) {
                        intent1.putExtra("event_id", EventId);
                        intent1.putExtra("event_bundle", actionBundle);
                    }
                    startActivity(intent1);
                    break;
                case "community":
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("event_community", "event_horizontalbar");

                    Intent i = new Intent(TentimesEventDetailActivity.this, EventVisitorScreen.class);
                    // These keys are written into the shared actionBundle and stay there, so later
                    // screens given actionBundle (exhibitors, hotels, similar events) receive them
                    // too.
                    actionBundle.putBoolean("eventflag", pastEventFlag);
                    actionBundle.putString("event_action", UserAction);
                    actionBundle.putString("venue_id", VenueId);
                    actionBundle.putString("tab_call", "community");
                    i.putExtras(actionBundle);
                    startActivity(i);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    break;

                case "reviews":
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("event_reviews", "event_horizontalbar");


                    Intent intent7 = new Intent(TentimesEventDetailActivity.this, TenTimesEventReviewScreen.class);
                    intent7.putExtra("id", EventId);
                    intent7.putExtra("event_edition", actionBundle.getString("event_edition"));
                    startActivity(intent7);
                    overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    break;

            }

    }


    public void DefaultMessage(){
        Snackbar.make(message_coordinate_view, "Not Available", Snackbar.LENGTH_SHORT).show();
    }

    void LoadFollowData() {
        user = AppController.getInstance().getUser_2();

        // Without a logged-in user id, no follow state is loaded.
        if (user != null && user.getUser_id() != null) {
            //CHECK USER FOLLOW DETAILS
            String url = "https://api.events.example/index.php/v1/user/actions/YOUR_API_KEY?id="
                    + user.getUser_id() + "&include=venues,organizers,editionActions";

            JsonObjectRequest request_follow = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (response.has("data")) {
                        try {
                            JSONObject obj = response.getJSONObject("data");
                            if (obj.has("venues")) {
                                // Following is decided by whether the id is present as a key. The
                                // value under the key is ignored. Removing the listener stops a
                                // second follow request.
                                if (obj.getJSONObject("venues").has(VenueId)) {
                                    VenueFollow.setOnClickListener(null);
                                    VenueFollow.setText("Following");
                                    venueCheckImg.setVisibility(View.VISIBLE);
                                }
                            }
                            if (obj.has("organizers")) {
                                if (obj.getJSONObject("organizers").has(CompanyId)) {
                                    CompanyFollow.setText("Following");

                                    CompanyFollow.setOnClickListener(null);

                                    companyCheckImg.setVisibility(View.VISIBLE);
                                }
                            }
                            if (obj.has("editionActions")) {
                                JSONObject jsonObject = obj.getJSONObject("editionActions");
                                Iterator<String> keys = jsonObject.keys();
                                while (keys.hasNext()) {
                                    String edition_id = keys.next();
                                    // The keys go into a Set, so repeated edition ids are stored
                                    // once. editionIdList must be created before this response
                                    // arrives.
                                    editionIdList.add(edition_id);

                                }
                            }
                        } catch (JSONException e) {
                            // Views already switched to "Following" before a parse error stay that
                            // way.
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            AppController controller = AppController.getInstance();
            controller.addToRequestQueue(request_follow, "follow_data");

        }


    }
    public void CheckInDialog(int val) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Activity.LAYOUT_INFLATER_SERVICE);

        FragmentManager fm = getSupportFragmentManager();
        // hotelbundle is changed in place, so the view type stays set for later uses of the
        // bundle.
        hotelbundle.putInt("view_type", val);

        CheckInFragmentDialog checkInDialog = CheckInFragmentDialog.newInstance(hotelbundle);
        // The tag includes the view type, for example val 0 gives "check_inn0", so each type gets
        // its own fragment tag.
        checkInDialog.show(fm, "check_inn"+val);


    }

    @Override
    protected void onStart() {
        super.onStart();

        user = AppController.getInstance().getUser_2();
        //REGISTER ACTION PENDING
        if (actionBundle != null && StringChecker.isNotBlank(actionBundle.getString("action_pending")) && user != null && StringChecker.isNotBlank(user.getUser_id())) {

            String action_pending_txt = actionBundle.getString("action_pending");

            switch (action_pending_txt) {
                case "bookmark":
                    bookmarkImageButton.callOnClick();
                    break;

                case "checkin":
                    checkInActionButton.callOnClick();
                    break;

                case "going":
                    goingActionButton.callOnClick();
                    break;

                case "interest":
                    interestActionButton.callOnClick();
                    break;

                case "venue":
                    VenueFollow.callOnClick();
                    break;

                case "org":
                    CompanyFollow.callOnClick();
                    break;

                case "invite":
                    inviteCardButton.callOnClick();
                    break;

                case "post":
                    addPostActionButton.callOnClick();
                    break;

                case "website":
                    websiteTxtButton.callOnClick();
                    break;

                case "report_error":
                    report_error_btn.callOnClick();
                    break;

                case "request":
                    RequestBoothBtn.callOnClick();
                    break;

                case "journey":
                    event_journey_view2.callOnClick();
                    break;

                case "rating":
                    // A rating is replayed only if the rating bar already holds a value above
                    // zero.
                    if (past_rating.getRating() > 0.0f) {
                        RatingEditionSelection();
                    }
                    break;
            }
            //DELETING ACTION PENDING WHICH WAS STORED FOR CALLING ONLY ONCE
            actionBundle.putString("action_pending", "");
        }

        //ACTION PENDING FOR COMMUNITY INTERESTED
        if (actionPending != null && user != null && StringChecker.isNotBlank(user.getUser_id())) {
            ActionToServerAuthCall communityAction = new ActionToServerAuthCall(TentimesEventDetailActivity.this, sugg_handler, actionPending);
            communityAction.saveDataToAuth("interest", "community_register");
        }



    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST:
                // An empty grantResults array counts as neither granted nor denied, and nothing
                // happens.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    mGoogleLoc = new GoogleLocationApiTracker(this, TentimesEventDetailActivity.this);
                    // After the grant, location is requested only if AskRuntimePermission reports
                    // true. Otherwise the check-in dialog opens with view type 0.
                    boolean check_flag = new AskRuntimePermission(this).askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION_PERMISSION_REQUEST);
                    if (check_flag) {
                        if (mGoogleLoc != null) {
                            mGoogleLoc.requestloc(true);
                        }
                    } else {
                        CheckInDialog(0);
                    }

                } else if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    Snackbar.make(message_coordinate_view, "Mark check-in by giving location permission", Snackbar.LENGTH_LONG)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    // This opens this app's details page in system settings,
                                    // reusing the permission request code.
                                    startActivityForResult(intent, LOCATION_PERMISSION_REQUEST);
                                }
                            }).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void similarEvent_call(){
        if (fTracker != null)
            fTracker.TrackAppEventLogs("similar_event", "after_action_popup");

        // Types other than tradeshow, conference or workshop, and a blank type, are all sent as
        // "0".
        String event_type_val = "0";
        if (StringChecker.isNotBlank(event_type)) {
            if (event_type.equalsIgnoreCase("tradeshow"))
                event_type_val = "1";
            else if (event_type.equalsIgnoreCase("conference"))
                event_type_val = "2";
            else if (event_type.equalsIgnoreCase("workshop"))
                event_type_val = "3";

        }


        Bundle bandal = new Bundle();
        bandal.putString("event_type", event_type_val);
        bandal.putString("country", countryId);
        bandal.putString("city", cityId);
        bandal.putString("country_shortname", countryName);
        bandal.putString("city_name", cityName);

        // Combine both categories into comma-separated ids and names
        String indus = categoryId1, indus_name = categoryName1;

        // Example: categoryId1 "5" and categoryId2 "9" give "5,9". A blank first id gives "9". A
        // blank second id keeps the first one unchanged. Names are joined the same way, but only
        // when categoryId2 is non-blank.
        if (StringChecker.isNotBlank(categoryId2)) {
            if (StringChecker.isNotBlank(indus))
                indus = indus + "," + categoryId2;
            else
                indus = categoryId2;

            if (StringChecker.isNotBlank(indus_name)) {
                indus_name = indus_name + "," + categoryName2;
            } else
                indus_name = categoryName2;

        }


        bandal.putString("industry", indus);
        bandal.putString("industry_name", indus_name);

        if (StringChecker.isNotBlank(event_Id)) {
            bandal.putString("event_id", event_Id);
        }

        if (StringChecker.isNotBlank(register_id)) {
            bandal.putString("register_id", register_id);
        } else {
            bandal.putString("register_id", "");
        }


        bandal.putString("sort", "&sortBy=date&trendingNew=true");
        // user must be non-null here. It is set in onStart and LoadFollowData.
        bandal.putString("user_id", user.getUser_id());
        ArrayList<ConnectionCityFilterModel> cityFilterModels = new ArrayList<>();

        // Online events get no location filter, so "select_arr" is not sent for them.
        if (!countryName.equalsIgnoreCase("Online")) {
            ConnectionCityFilterModel filterModel = new ConnectionCityFilterModel();
            filterModel.setCityId("");
            filterModel.setCityName(countryName);
            filterModel.setCityCountryName(countryName);
            filterModel.setCityCountryCode(countryId);

            // These calls replace the city values set just above. The model ends with cityId and
            // cityName, plus countryName and countryId as its country.
            filterModel.setCityId(cityId);
            filterModel.setCityName(cityName);
            filterModel.setCheckFlag(true);
            cityFilterModels.add(filterModel);
        }

        Intent web_load_it = new Intent(TentimesEventDetailActivity.this, DeepLinkEventlisting.class);
        web_load_it.putExtras(bandal);
        web_load_it.putExtra("callAction", false);
        // Example: EventId "123" gives "&exclude=123", which keeps the current event out of the
        // results.
        web_load_it.putExtra("exclude_event", "&exclude=" + EventId);
        web_load_it.putExtra("event_bundle", actionBundle);
        if (!cityFilterModels.isEmpty())
            web_load_it.putParcelableArrayListExtra("select_arr", cityFilterModels);
        // Hotels are flagged for the listing only while the hotel snippet is shown.
        if (hotel_snippet.getVisibility() == View.VISIBLE)
            web_load_it.putExtra("hotel_list", "1");

        startActivity(web_load_it);
        overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
    }
}
