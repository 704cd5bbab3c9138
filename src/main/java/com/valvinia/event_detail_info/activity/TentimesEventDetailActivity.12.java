package com.valvinia.event_detail_info.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.material.appbar.AppBarLayout;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.model.ShowCaseModel;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.ShowCaseFlow;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.firebaseShortLinkCallback;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TentimesEventDetailActivity extends AppCompatActivity implements
        firebaseShortLinkCallback, View.OnClickListener, LocationApiTracker, AppBarLayout.OnOffsetChangedListener {
    LinearLayout checkInActionButton;
    LinearLayout addPostActionButton;
    SharedPreferences editionActionPref;
    CardView interestActionCountView, goingActionCountView;
    TextView dateStatusTxt;
    Switch aSwitch;
    ImageView bookmarkImage, interestedImage, goingImage, bookmarkImageButton;
    /**
     * Both start true and are set false once the saved state shows the action was already taken.
     */
    boolean goingClickFlag = true, interestClickFlag = true;
    boolean pastEventFlag = false;
    LinearLayout interestClick, bookmarkClick;
    SharedPreferences eventActionPref;

    TextView price_text;

    User user;

    SharedPreferences showcasePref;
    TapTargetSequence tapTargetSequence;

    String EventId = "";
    String EditionId = "";
    String UserAction = "";


    /**
     * Shows the lowest hotel price near lat/lon for the event dates. str is the start date and
     * str2 the end date, both in yyyy-MM-dd. Two requests run in sequence: the user's country
     * currency first, then hotel availability in that currency.
     */
    public void load_min_price(String lat, String lon, String str, String str2)
    {
        // A one-element array so the anonymous listener below can write into it. It stays "" when
        // no entry has a "currency" key.
        final String currency[] = {""};
        String today_date;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date c = Calendar.getInstance().getTime();
        today_date = sdf.format(c);
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = sdf.parse(str);
            d2 = sdf.parse(today_date);
            // A start date on or before today is moved to today, so check-in is never in the past.
            // If either date fails to parse, str stays as passed.
            if(d1.compareTo(d2) <= 0)
                str = today_date;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        CalendarDateFunction ob = new CalendarDateFunction();

        // diff is the DaysLeft value from today to the possibly moved start date. It is used only
        // in the next step.
        int diff = (int)ob.DaysLeft(today_date, str);
        // This compares against the start date after it may have been moved. A check-out equal to
        // check-in would be a zero-night stay, so check-out is recomputed from diff + 1.
        if(str2.equals(str))
            str2 = ob.getDate(diff+1);

        final String start_date = str;
        final String end_date = str2;

        String url = "https://api.10times.com/index.php/autosuggest?for=country&iso="+user.getCountryID();
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Every entry that has "currency" overwrites the previous one, so the last such
                // entry wins.
                for (int i = 0; i < response.length(); i++)
                {
                    try {
                        if (response.getJSONObject(i).has("currency"))
                            currency[0] = response.getJSONObject(i).getString("currency").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // Built inside the first response because it needs the currency found there. If
                // the country lookup fails, its error listener is empty, so this request is never
                // sent and price_text keeps its old text.
                final String url2 = "https://distribution-xml.booking.com/2.3/json/hotelAvailability?checkin="+start_date+"&checkout="+end_date+"&latitude="+lat+"&longitude="+lon+"&room1=A,A&extras=hotel_details&rows=1&order_by=price&order_dir=asc&currency="+currency[0];
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url2, null, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray results = response.getJSONArray("result");
                            // The request asks for one row ordered by ascending price, so index 0
                            // is the cheapest result. Math.round on a float gives an int, so
                            // "89.5" shows as 90. An empty "result" array throws a JSONException,
                            // which is caught, and the text is left unchanged.
                            int price = Math.round(Float.parseFloat(results.getJSONObject(0).getString("price")));
                            // The country currency is preferred. The hotel's own currency code is
                            // used only when the lookup gave none; in that case the URL was also
                            // sent with an empty currency parameter.
                            if(StringChecker.isNotBlank(currency[0]))
                                price_text.setText(Currency.getInstance(currency[0]).getSymbol() + " " + price);
                            else
                                price_text.setText(Currency.getInstance(results.getJSONObject(0).getString("hotel_currency_code")).getSymbol() + " " + price);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        String creds = null;
                        try {
                            creds = String.format("%s:%s", "YOUR_BOOKING_USERNAME", "YOUR_BOOKING_PASSWORD");
                            String auth = "Basic " + Base64.encodeToString(creds.getBytes("UTF-8"), Base64.DEFAULT);
                            headers.put("Authorization", auth);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        return headers;
                    }
                };

                AppController.getInstance().addToRequestQueue(jsonObjectRequest);

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                String key = "abc" ;
                String variant=AppController.getInstance().getPackageVersion(key);
                Map<String, String> mapHeader = new HashMap<String, String>();
                mapHeader.put("api-key", "YOUR_API_KEY");
                mapHeader.put("User-Agent", "10Timesapp(android,"+variant+")");
                return  mapHeader;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    LinearLayout interestActionButton, goingActionButton;
    ImageView interestActionImage, goingActionImage;
    TextView interestActionText;

    /**
     * Runs the feature tour on the event page. It stops early when the activity is finishing,
     * because the overlays and dialog would have no live window to attach to.
     */
    void WalkThrounghHomePage() {
        if(isFinishing())
            return;

        ShowCaseModel sm = new ShowCaseModel();
        sm.setTitle("Bookmark this Event");
        sm.setSubTitle("Don't miss the event updates and get details about marked event from your calendar");
        sm.setColorBackground("#e96400");
        sm.setClickable(false);
        sm.setInnerCircleColor(R.color.white);
        sm.setInnerCircleRadius(60);

        ShowCaseModel sm2 = new ShowCaseModel();
        sm2.setTitle("Share this Event");
        sm2.setInnerCircleColor(R.color.white);
        sm2.setSubTitle("Share the event and invite your friend to accompany you during your event visit");
        sm2.setColorBackground("#e96400");
        sm2.setClickable(false);
        sm2.setInnerCircleRadius(60);

        ShowCaseModel sm3 = new ShowCaseModel();
        sm3.setTitle("Mark your Interest");
        sm3.setSubTitle("Don't miss the event updates and mark your interest to get details about the event");
        sm3.setColorBackground("#e96400");
        sm3.setClickable(false);
        sm3.setInnerCircleColor(R.color.trans_black_dark);
        sm3.setInnerCircleRadius(60);

        ShowCaseModel sm4 = new ShowCaseModel();
        sm4.setTitle("Confirm your going");
        sm4.setSubTitle("Connect with other event goers and enhance your event experience ");
        sm4.setColorBackground("#e96400");
        sm4.setClickable(false);
        sm4.setInnerCircleColor(R.color.trans_black_dark);
        sm4.setInnerCircleRadius(60);

        ShowCaseModel sm5 = new ShowCaseModel();
        sm5.setTitle("Add a Post");
        sm5.setSubTitle("Share post and get answers to all your queries in event community");
        sm5.setColorBackground("#e96400");
        sm5.setInnerCircleColor(R.color.trans_black_dark);
        sm5.setClickable(false);
        sm5.setInnerCircleRadius(60);

        ShowCaseModel sm6 = new ShowCaseModel();
        sm6.setTitle("Mark your check-in");
        sm6.setSubTitle("Mark your visit on event-venue and unlock exclusive benefits");
        sm6.setColorBackground("#e96400");
        sm6.setClickable(false);
        sm6.setInnerCircleColor(R.color.trans_black_dark);
        sm6.setInnerCircleRadius(60);

        TapTarget target1 = new ShowCaseFlow(TentimesEventDetailActivity.this, bookmarkImageButton).TapShowCase(sm);
        TapTarget target2 = new ShowCaseFlow(TentimesEventDetailActivity.this, interestActionButton).TapShowCase(sm3);
        TapTarget target3 = new ShowCaseFlow(TentimesEventDetailActivity.this, goingActionButton).TapShowCase(sm4);
        TapTarget target5 = new ShowCaseFlow(TentimesEventDetailActivity.this, addPostActionButton).TapShowCase(sm5);
        TapTarget target6 = new ShowCaseFlow(TentimesEventDetailActivity.this, checkInActionButton).TapShowCase(sm6);



        // The tour order is bookmark, interest, going, add post, then check-in. sm2 is built but
        // no target uses it.
        tapTargetSequence = new TapTargetSequence(TentimesEventDetailActivity.this)
                .targets(target1,target2,target3,target5,target6);
        // Cancelling one target moves on to the next one instead of ending the whole tour.
        tapTargetSequence.continueOnCancel(true);
        tapTargetSequence.listener(new TapTargetSequence.Listener() {
            // This listener will tell us when interesting(tm) events happen in regards
            // to the sequence
            @Override
            public void onSequenceFinish() {
                // Reaching the end clears "event_page" in showcasePref, the same as pressing Skip.
                if (showcasePref != null) {
                    SharedPreferences.Editor editor = showcasePref.edit();
                    editor.putBoolean("event_page", false);
                    editor.apply();
                }

            }

            @Override
            public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

            }

            @Override
            public void onSequenceCanceled(TapTarget lastTarget) {

            }
        });
        // The dialog is shown after the sequence has started, so it sits on top of the first
        // target.
        tapTargetSequence.start();

        androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(
                TentimesEventDetailActivity.this);

        alert.setTitle("Take a look around...");
        alert.setMessage("Get a guided tour of its features.");

        alert.setPositiveButton("Continue", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

                // Continue only dismisses the dialog and leaves the running sequence in place.
                dialog.dismiss();
            } // End of onClick(DialogInterface dialog, int whichButton)
        });
        alert.setNegativeButton("Skip", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                if (showcasePref != null) {
                    SharedPreferences.Editor editor = showcasePref.edit();
                    editor.putBoolean("event_page", false);
                    editor.apply();
                }

                // Skip clears the flag first and then cancels the sequence, so the flag is written
                // even though the tour stops here.
                tapTargetSequence.cancel();
            } // End of onClick(DialogInterface dialog, int whichButton)
        }); // End of alert.setNegativeButton
        alert.show();
    }

    /**
     * Returns the caller's "position" extra as a RESULT_OK result, so the opener can tell which
     * item changed. Without extras the result is still RESULT_OK, but with no position. getInt
     * gives 0 when only the key is missing.
     */
    public void ActionTaken() {

        Intent intent = new Intent();
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtra("position", getIntent().getExtras().getInt("position"));
        }
        setResult(RESULT_OK, intent);
    }


    /**
     * These defaults match no switch case or rsvp branch, so the UI is left alone until they are
     * set.
     */
    boolean postpone_event = false;
    boolean cancelled_event = false;
    String interest_rsvp = "";
    String badge_enabled = "";

    /**
     * Restores the bookmark, follow and going UI from the actions saved for this event and
     * edition. Nothing happens unless "user_event_detail" holds an entry for EventId.
     */
    public void UserActionMethod(){
        eventActionPref = getSharedPreferences("user_event_detail", 0);
        if(eventActionPref != null && eventActionPref.contains(EventId)) {
            // This assignment inside the condition sets UserAction. Any non-blank value except
            // "unbookmarked" (in any case) counts as bookmarked.
            if (StringChecker.isNotBlank(UserAction = eventActionPref.getString(EventId, "")) && !UserAction.toLowerCase().equals("unbookmarked")) {
                bookmarkImageButton.setOnClickListener(null);
                bookmarkImageButton.setImageResource(R.drawable.blue_bookmark_filled_icon);
                bookmarkClick.setEnabled(false);
                bookmarkImage.setImageResource(R.drawable.bookmark_icon_filled);

                // Once the event is bookmarked, the "remind me" prompt is hidden and made inert.
                if(dateStatusTxt.getText().toString().toLowerCase().equals("remind me")){
                    dateStatusTxt.setVisibility(View.GONE);
                    dateStatusTxt.setOnClickListener(null);
                }
                editionActionPref = getSharedPreferences("user_edition_detail", 0);
                // The default "bookmark" means a bookmarked event with no edition entry is still
                // treated as a bookmark action below.
                UserAction = editionActionPref.getString(EditionId, "bookmark");

            } else {
                editionActionPref = getSharedPreferences("user_edition_detail", 0);
                // When the event is not bookmarked, a missing edition entry gives "" and matches
                // no action.
                UserAction = editionActionPref.getString(EditionId, "");
            }
            // Called on both paths above, so reaching this point always reports RESULT_OK to the
            // caller.
            ActionTaken();

            // A past event ignores badge_enabled and interest_rsvp and only shows Follow or
            // Following.
            if (pastEventFlag) {
                if (StringChecker.isNotBlank(UserAction) &&
                        (UserAction.toLowerCase().equals("interested") ||
                                UserAction.toLowerCase().equals("going") ||
                                UserAction.toLowerCase().equals("visited") ||
                                UserAction.toLowerCase().equals("bookmark"))) {
                    aSwitch.setChecked(true);
                    interestClick.setEnabled(false);
                    // A false flag records that the interest action is already taken.
                    interestClickFlag = false;
                    interestActionImage.setImageResource(R.drawable.filled_heart);
                    interestedImage.setImageResource(R.drawable.filled_heart);
                    interestActionText.setText("Following");
                    interestActionCountView.setVisibility(View.GONE);

                    // Going or visited also fills the going icons on top of the Following state.
                    if (UserAction.toLowerCase().equals("going") ||
                            UserAction.toLowerCase().equals("visited")) {
                        aSwitch.setChecked(true);
                        goingClickFlag = false;
                        goingActionImage.setImageResource(R.drawable.going_icon_filled);
                        goingImage.setImageResource(R.drawable.going_icon_filled);
                    }

                } else {
                    interestActionImage.setImageResource(R.drawable.empty_heart);
                    interestActionText.setText("Follow");
                    goingActionCountView.setVisibility(View.GONE);
                    interestActionCountView.setVisibility(View.GONE);
                }
            } else {
                // Only "0" and "1" are handled. Any other value, including the default "", leaves
                // the action views as they are.
                switch (badge_enabled) {

                    case "0":
                        // interest_rsvp values other than "0", "1" and "2" also leave the views
                        // untouched.
                        if (interest_rsvp.equals("0")) {

                            if (!postpone_event && !cancelled_event) {
                                // This list has no "bookmark", and the branch has no else. A
                                // bookmark-only action therefore changes nothing here.
                                if (StringChecker.isNotBlank(UserAction) &&
                                        (UserAction.toLowerCase().equals("interested") ||
                                                UserAction.toLowerCase().equals("going") ||
                                                UserAction.toLowerCase().equals("visited") ||
                                                UserAction.toLowerCase().equals("not visited")||
                                                UserAction.toLowerCase().equals("may be going"))) {
                                    aSwitch.setChecked(true);
                                    interestClick.setEnabled(false);
                                    interestClickFlag = false;
                                    interestActionImage.setImageResource(R.drawable.star_rating_bar_filled_view);
                                    interestedImage.setImageResource(R.drawable.star_rating_bar_filled_view);
                                    interestActionText.setText("Interested");

                                    if (UserAction.toLowerCase().equals("going") ||
                                            UserAction.toLowerCase().equals("visited")) {
                                        aSwitch.setChecked(true);
                                        goingClickFlag = false;
                                        goingActionImage.setImageResource(R.drawable.going_icon_filled);
                                        goingImage.setImageResource(R.drawable.going_icon_filled);
                                    }

                                }

                            }else {
                                // For a postponed or cancelled event the button becomes Follow or
                                // Following, and a bookmark counts as following.
                                if (StringChecker.isNotBlank(UserAction) &&
                                        (UserAction.toLowerCase().equals("interested") ||
                                                UserAction.toLowerCase().equals("bookmark") ||
                                                UserAction.toLowerCase().equals("going") ||
                                                UserAction.toLowerCase().equals("visited") ||
                                                UserAction.toLowerCase().equals("not visited"))) {
                                    aSwitch.setChecked(true);
                                    interestClick.setEnabled(false);
                                    interestClickFlag = false;
                                    interestActionImage.setImageResource(R.drawable.filled_heart);
                                    interestedImage.setImageResource(R.drawable.filled_heart);
                                    interestActionText.setText("Following");
                                    interestActionCountView.setVisibility(View.GONE);

                                } else {
                                    interestActionImage.setImageResource(R.drawable.empty_heart);
                                    interestActionText.setText("Follow");
                                    goingActionCountView.setVisibility(View.GONE);
                                    interestActionCountView.setVisibility(View.GONE);
                                }
                            }

                        } else if (interest_rsvp.equals("1")) {

                            // This is the widest match: a bookmark and "may be going" both count.
                            // Going and visited also update the going icons.
                            if (StringChecker.isNotBlank(UserAction) &&
                                    (UserAction.toLowerCase().equals("interested") ||
                                            UserAction.toLowerCase().equals("going") ||
                                            UserAction.toLowerCase().equals("visited") ||
                                            UserAction.toLowerCase().equals("bookmark")||
                                            UserAction.toLowerCase().equals("not visited")||
                                            UserAction.toLowerCase().equals("may be going"))) {
                                aSwitch.setChecked(true);
                                interestClick.setEnabled(false);
                                interestClickFlag = false;
                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                interestedImage.setImageResource(R.drawable.filled_heart);
                                interestActionText.setText("Following");
                                interestActionCountView.setVisibility(View.GONE);

                                if (UserAction.toLowerCase().equals("going") ||
                                        UserAction.toLowerCase().equals("visited")) {
                                    aSwitch.setChecked(true);
                                    goingClickFlag = false;
                                    goingActionImage.setImageResource(R.drawable.going_icon_filled);
                                    goingImage.setImageResource(R.drawable.going_icon_filled);
                                }


                            } else {
                                interestActionImage.setImageResource(R.drawable.empty_heart);
                                interestActionText.setText("Follow");
                                goingActionCountView.setVisibility(View.GONE);
                                interestActionCountView.setVisibility(View.GONE);
                            }
                        } else if (interest_rsvp.equals("2")) {
                            // The match list is the same as for "1", but the going icons are never
                            // updated for "2".
                            if (StringChecker.isNotBlank(UserAction) &&
                                    (UserAction.toLowerCase().equals("interested") ||
                                            UserAction.toLowerCase().equals("going") ||
                                            UserAction.toLowerCase().equals("visited") ||
                                            UserAction.toLowerCase().equals("bookmark")||
                                            UserAction.toLowerCase().equals("not visited")||
                                            UserAction.toLowerCase().equals("may be going"))) {
                                aSwitch.setChecked(true);
                                interestClick.setEnabled(false);
                                interestClickFlag = false;
                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                interestedImage.setImageResource(R.drawable.filled_heart);
                                interestActionText.setText("Following");
                                interestActionCountView.setVisibility(View.GONE);

                            } else {
                                interestActionImage.setImageResource(R.drawable.empty_heart);
                                interestActionText.setText("Follow");
                                goingActionCountView.setVisibility(View.GONE);
                                interestActionCountView.setVisibility(View.GONE);
                            }

                        }


                        break;

                    case "1":
                        if (interest_rsvp.equals("0")) {

                            if (!postpone_event && !cancelled_event) {
                                // With badges on, a live event whose user has acted shows "View
                                // Ticket". Otherwise it shows "Register". The count views are not
                                // hidden in either case.
                                if (StringChecker.isNotBlank(UserAction) &&
                                        (UserAction.toLowerCase().equals("interested") ||
                                                UserAction.toLowerCase().equals("going") ||
                                                UserAction.toLowerCase().equals("visited") ||
                                                UserAction.toLowerCase().equals("not visited")||
                                                UserAction.toLowerCase().equals("may be going"))) {
                                    aSwitch.setChecked(true);
                                    interestClick.setEnabled(false);
                                    interestClickFlag = false;
                                    interestActionImage.setImageResource(R.drawable.download_image);
                                    interestedImage.setImageResource(R.drawable.download_image);
                                    interestActionText.setText("View Ticket");

                                    if (UserAction.toLowerCase().equals("going") ||
                                            UserAction.toLowerCase().equals("visited")) {
                                        aSwitch.setChecked(true);
                                        goingClickFlag = false;
                                        goingActionImage.setImageResource(R.drawable.going_icon_filled);
                                        goingImage.setImageResource(R.drawable.going_icon_filled);
                                    }

                                } else {
                                    interestActionImage.setImageResource(R.drawable.ticket_image);
                                    interestActionText.setText("Register");
                                }
                            }else {
                                // Unlike badge "0", a bookmark does not count as following for a
                                // postponed or cancelled event.
                                if (StringChecker.isNotBlank(UserAction) &&
                                        (UserAction.toLowerCase().equals("interested") ||
                                                UserAction.toLowerCase().equals("going") ||
                                                UserAction.toLowerCase().equals("visited") ||
                                                UserAction.toLowerCase().equals("not visited"))) {
                                    aSwitch.setChecked(true);
                                    interestClick.setEnabled(false);
                                    interestClickFlag = false;
                                    interestActionImage.setImageResource(R.drawable.filled_heart);
                                    interestedImage.setImageResource(R.drawable.filled_heart);
                                    interestActionText.setText("Following");
                                    interestActionCountView.setVisibility(View.GONE);

                                } else {
                                    interestActionImage.setImageResource(R.drawable.empty_heart);
                                    interestActionText.setText("Follow");
                                    goingActionCountView.setVisibility(View.GONE);
                                    interestActionCountView.setVisibility(View.GONE);
                                }
                            }

                        } else if (interest_rsvp.equals("1")) {

                            // Neither a bookmark nor "may be going" counts here.
                            if (StringChecker.isNotBlank(UserAction) &&
                                    (UserAction.toLowerCase().equals("interested") ||
                                            UserAction.toLowerCase().equals("going") ||
                                            UserAction.toLowerCase().equals("visited") ||
                                            UserAction.toLowerCase().equals("not visited"))) {

                                aSwitch.setChecked(true);
                                interestClick.setEnabled(false);
                                interestClickFlag = false;
                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                interestedImage.setImageResource(R.drawable.filled_heart);
                                interestActionText.setText("Following");
                                interestActionCountView.setVisibility(View.GONE);

                            } else {
                                interestActionImage.setImageResource(R.drawable.empty_heart);
                                interestActionText.setText("Follow");
                                goingActionCountView.setVisibility(View.GONE);
                                interestActionCountView.setVisibility(View.GONE);
                            }
                        } else if (interest_rsvp.equals("2")) {
                            // Only interested, going and visited count for this mode.
                            if (StringChecker.isNotBlank(UserAction) &&
                                    (UserAction.toLowerCase().equals("interested") ||
                                            UserAction.toLowerCase().equals("going") ||
                                            UserAction.toLowerCase().equals("visited"))) {

                                aSwitch.setChecked(true);
                                interestClick.setEnabled(false);
                                interestClickFlag = false;
                                interestActionImage.setImageResource(R.drawable.filled_heart);
                                interestedImage.setImageResource(R.drawable.filled_heart);
                                interestActionText.setText("Following");
                                interestActionCountView.setVisibility(View.GONE);

                            } else {
                                interestActionImage.setImageResource(R.drawable.empty_heart);
                                interestActionText.setText("Follow");
                                goingActionCountView.setVisibility(View.GONE);
                                interestActionCountView.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            }
        }
    }

}
