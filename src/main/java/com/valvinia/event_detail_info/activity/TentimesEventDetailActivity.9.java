package com.valvinia.event_detail_info.activity;

import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.app.activity.TentimesWebView;
import com.valvinia.db.User;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.CheckInFunction;
import com.valvinia.utils.Datepicker;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.custom_view.CircularSeekBar;
import com.valvinia.utils.firebaseShortLinkCallback;
import com.valvinia.utils.network.ConnectionProvider;

public class TentimesEventDetailActivity extends AppCompatActivity implements firebaseShortLinkCallback,
        View.OnClickListener, LocationApiTracker, AppBarLayout.OnOffsetChangedListener {
    CoordinatorLayout message_coordinate_view;

    Bundle actionBundle, hotelbundle;
    Toolbar toolbar;


    String countryName = "", countryId = "", cityName = "", categoryName1 = "", categoryName2 = "";
    TextView readMoreTxt;
    ImageView expand_text_img;
    TextView title_text_view;
    ImageView hotelImg;


    static FireBaseAnalyticsTracker fTracker;
    User user;

    TextView eventDescription;
    FrameLayout similarEventBtn3;
    TextView similarEventTxt1;
    TextView similarEventTxt2;
    TextView similarEventTxt3;
    TextView similarEventTxt4;

    View similarView3;
    ViewGroup parent;


    @Override
    public void LocationCallback(double 
                                         latitude, double longitude) {
        // Acts only when the venue bundle carries a non-blank "vlat". "vlong" is parsed without
        // its own check.
        if (hotelbundle != null && StringChecker.isNotBlank(hotelbundle.getString("vlat"))) {
            double hotelLat = Double.parseDouble(hotelbundle.getString("vlat"));
            double hotelLong = Double.parseDouble(hotelbundle.getString("vlong"));
            double calculatedDistance = new CheckInFunction().CalculateDistance(latitude, longitude
                    , hotelLat, hotelLong);
            // If the user is not checked in, this attempts a check-in. If they are checked in but
            // not yet marked at the venue, it reports whether they are now within range. If they
            // are checked in and at the venue, nothing is sent.
            if (!checkedIn) {
                CheckIn(calculatedDistance);
            } else if (checkedIn && !atLocation) {
                // The 2.0 threshold is in whatever unit CalculateDistance returns. It matches the
                // one used in CheckIn.
                if (calculatedDistance < 2.0) {
                    hotelbundle.putString("location_flag", "1");
                    auth_checkin();
                } else {
                    hotelbundle.putString("location_flag", "0");
                    auth_checkin();
                }
            }
        }
    }

    /**
     * Within range, this sends a real check-in with both flags set to "1". Otherwise it offers the
     * dialog with 1 and shows a snackbar, and nothing is sent to the server.
     */
    public void CheckIn(double distance) {
        if (distance < 2.0) {
            hotelbundle.putString("location_flag", "1");
            hotelbundle.putString("check_in_flag", "1");
            new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, hotelbundle).
                    saveDataToAuth("CheckIn", "check_in");
        } else {
            CheckInDialog(1);
            Snackbar.make(message_coordinate_view, "Not at event venue.", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * location_flag is always "1" here, whatever status is passed. Only check_in_advance_flag
     * carries status.
     */
    public void AdvanceCheckIn(int status) {
        /*pass check in flag 1 means at location whereas 0 means not at location*/
        hotelbundle.putString("location_flag", "1");
        hotelbundle.putString("check_in_advance_flag", String.valueOf(status));
        new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, hotelbundle).
                saveDataToAuth("AdvanceCheckIn", "advance_check_in");
    }

    public void auth_checkin() {
        new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, hotelbundle)
                .saveDataToAuth("CheckIn", "at_location");
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // A full collapse equals the whole scroll range. At that point the toolbar title is shown
        // in place of the header.
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            //  Collapsed
            title_text_view.setVisibility(View.VISIBLE);

        } else if (verticalOffset - toolbar.getHeight() <= 0) {
            // Expanded
            title_text_view.setVisibility(View.GONE);
        } else {

            //Somewhere in between
            title_text_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void shortdynamiclink(String string, Bundle dataBundle) {
        String msg = "Hi, \n\n I am attending this event, thought this might be of interest to you. \n\n" +
                "Check it now: \n" + string;
        // With a data bundle, the message names the event from "title". Without one, a generic
        // message is used.
        if (dataBundle != null) {
            String event_name = dataBundle.getString("title");
            msg = "Hi, \nI am attending an event named " + event_name + ", thought this might be of interest to you. \n\n" +
                    "Check it now: \n" + string;
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Found this event on 10times. Are you interested?");
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
        shareIntent.setType("text/plain");
    }

    String EventId = "";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Ids 0 and 1 are menu items added in code rather than from a menu resource.
            case 0:
                // Bookmarking needs a logged-in user and a connection. A blank user id routes to
                // the login dialog instead.
                if (StringChecker.isNotBlank(user.getUser_id())) {
                    if (ConnectionProvider.isConnectingToInternet(TentimesEventDetailActivity.this)) {
                        if (fTracker != null)
                            fTracker.TrackAppEventLogs("bookmarked", "event_bookmark_headingbar");
                        new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, actionBundle)
                                .saveDataToAuth("bookmark", "register");
                    } else {
                        Snackbar.make(message_coordinate_view, "Please Check Your Internet Connection.", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    loginActionDialog("bookmark");
                }
                return true;
            case 1:
                // Logged-in users go straight to the invite screen with the event bundle and id.
                // Everyone else gets the invite view.
                if (StringChecker.isNotBlank(user.getUser_id())) {
                    if (fTracker != null)
                        fTracker.TrackAppEventLogs("share", "event_share_headingbar");
                    Intent intent = new Intent(TentimesEventDetailActivity.this, EventUserInviteActivity.class);
                    intent.putExtras(actionBundle);
                    intent.putExtra("id", EventId);
                    intent.putExtra("share_option", "open");
                    startActivity(intent);
                } else {
                    showInviteView();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Collapses repeated parts of the range. A single day shows "D Mon Y". Days in one month show
     * "D1 - D2 Mon Y". Different months show "D1 Mon1 - D2 Mon2 Y". When the years differ, the end
     * year is appended after a dash.
     */
    void ShowData(TextView textView, Datepicker eventCal) {
        if (eventCal.eventStartYear.equals(eventCal.eventEndYear)) {
            if (eventCal.eventMonth.equals(eventCal.eventEndMonth)) {
                if (eventCal.eventStartDate.equals(eventCal.eventEndDate)) {
                    //date month same
                    textView.setText(eventCal.eventStartDate + " "
                            + eventCal.eventMonth + " " + eventCal.getEventStartYear());
                } else {
                    //date different month same
                    textView.setText(eventCal.eventStartDate + " - " + eventCal.eventEndDate + " "
                            + eventCal.eventMonth + " " + eventCal.getEventStartYear());
                }
            } else {
                //different date, different month
                textView.setText(eventCal.eventStartDate + " " + eventCal.eventMonth + " - "
                        + eventCal.eventEndDate + " " + eventCal.eventEndMonth + " " + eventCal.getEventStartYear());
            }

        } else {
            if (eventCal.eventMonth.equals(eventCal.eventEndMonth)) {
                if (eventCal.eventStartDate.equals(eventCal.eventEndDate)) {
                    //date month same
                    textView.setText(eventCal.eventStartDate + " "
                            + eventCal.eventMonth + " " + eventCal.getEventStartYear() + " - "
                            + eventCal.eventEndYear);
                } else {
                    //date different month same
                    textView.setText(eventCal.eventStartDate + " - " + eventCal.eventEndDate + " "
                            + eventCal.eventMonth + " " + eventCal.getEventStartYear() + "-"
                            + eventCal.eventEndYear);
                }
            } else {
                //different date, different month
                textView.setText(eventCal.eventStartDate + " " + eventCal.eventMonth + " - "
                        + eventCal.eventEndDate + " " + eventCal.eventEndMonth + " "
                        + eventCal.getEventStartYear() + "-" + eventCal.eventEndYear);
            }
        }


    }

    void ReadMoreVisible(int lineCount) {
        if (lineCount == 0) {
            // Line count is only known after layout, so the check waits for the next global
            // layout. It does nothing when lineCount is non-zero.
            eventDescription.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Removed first so the check runs once, not on every later layout pass.
                    eventDescription.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    Layout layout = eventDescription.getLayout();
                    // getLayout() can still be null if the view has not been laid out with text.
                    if (layout != null) {
                        int lines = layout.getLineCount();
                        if (lines > 0)
                            if (layout.getEllipsisCount(lines - 1) > 0) {
                                readMoreTxt.setVisibility(View.GONE);
                                // Vertical gradient over the first 200 px, from text_color to
                                // light_grey. CLAMP keeps every line below 200 px light grey.
                                Shader textShader = new LinearGradient(0, 0, 0, 200,
                                        new int[]{getResources().getColor(R.color.text_color), getResources().getColor(R.color.light_grey)},
                                        new float[]{0, 1}, Shader.TileMode.CLAMP);
                                eventDescription.getPaint().setShader(textShader);
                                expand_text_img.setVisibility(View.VISIBLE);
                            } else {
                                readMoreTxt.setVisibility(View.GONE);
                                expand_text_img.setVisibility(View.GONE);
                            }
                    }

                }
            });
        }
    }

    void SimilarEventMethod() {
        if (StringChecker.isNotBlank(cityName))
            similarEventTxt1.setText("Events in " + cityName);
        if (StringChecker.isNotBlank(countryName))
            similarEventTxt4.setText("Events in " + countryName);
        if (StringChecker.isNotBlank(categoryName1) && StringChecker.isNotBlank(countryName)) {
            similarEventTxt2.setText(categoryName1 + " Events in " + countryName);
        } else {
            similarEventTxt2.setText("Events in " + countryName);
        }
        // The fourth button and its divider appear only when both the second category and the
        // country are known.
        if (StringChecker.isNotBlank(categoryName2) && StringChecker.isNotBlank(countryName)) {
            similarEventTxt3.setText(categoryName2 + " Events in " + countryName);
            similarEventBtn3.setVisibility(View.VISIBLE);
            similarView3.setVisibility(View.VISIBLE);
        } else {
            similarEventBtn3.setVisibility(View.GONE);
            similarView3.setVisibility(View.GONE);
        }
    }

    boolean isBadgeInfo = false;
    boolean checkedIn = false;
    boolean atLocation = false;

    /**
     * Every listed recurring frequency adds the same "Recurring Event" badge and sets isBadgeInfo.
     * "One-time" and any unlisted value add nothing.
     */
    void NextEventDateText(String string) {
        switch (string) {
            case "One-time":
                break;
            case "Weekly":
                isBadgeInfo = true;
                BadgeViewMethod("image", "Recurring", "Event", "refresh");
                break;
            case "Monthly":
                isBadgeInfo = true;
                BadgeViewMethod("image", "Recurring", "Event", "refresh");
                break;
            case "Biennial":
                isBadgeInfo = true;
                BadgeViewMethod("image", "Recurring", "Event", "refresh");
                break;
            case "Quinquennial":
                isBadgeInfo = true;
                BadgeViewMethod("image", "Recurring", "Event", "refresh");
                break;
            case "Triennial":
                isBadgeInfo = true;
                BadgeViewMethod("image", "Recurring", "Event", "refresh");
                break;
            case "Bi-annual":
                isBadgeInfo = true;
                BadgeViewMethod("image", "Recurring", "Event", "refresh");
                break;
            case "Annual":
                isBadgeInfo = true;
                BadgeViewMethod("image", "Recurring", "Event", "refresh");
                break;
            case "Quarterly":
                isBadgeInfo = true;
                BadgeViewMethod("image", "Recurring", "Event", "refresh");
                break;
        }
    }

    public void moreHotels() {
        String urlForHotels = "https://www.booking.com/country/" + countryId.toLowerCase() + ".html";
        Intent intent = new Intent(TentimesEventDetailActivity.this, TentimesWebView.class);
        intent.putExtra("pageName", countryName);
        intent.setData(Uri.parse(urlForHotels));
        startActivity(intent);

        // Must follow startActivity to apply to this transition.
        overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
    }

    /**
     * latLong is expected as "lat,lng". With fewer than two parts, no map image is loaded.
     */
    public void Stay22Hotels(String latLong) {
        String[] str = latLong.split(",");
        if (str.length > 1) {
            String imgUrl = "https://static.stay22.com/embed/gm?" +
                    "lat=" + str[0] + "&lng=" + str[1] + "&hidenavbar=true&hidenavbuttons=true&hidebrandlogo=true&navbarcolor=e96400";

            // Skips the Glide load once the activity is finishing, so the image is not loaded into
            // a view that is going away.
            if (!isFinishing())
                GlideApp.with(TentimesEventDetailActivity.this).load(imgUrl).into(hotelImg);
        }
    }


    /**
     * Maps b as a share of a onto a badge value of 9 * sqrt(p) - 8, with a floor of 10. The
     * percentage uses integer division and is truncated before sqrt, and a of 0 throws
     * ArithmeticException. For example, a=200 and b=50 give p=25, so 9*5-8=37. For a=100 and b=1,
     * p=1 gives 1, which is raised to 10. For b equal to a, p=100 gives 82.
     */
    synchronized int CalculateProgressVal(int a, int b) {
        double progressPercentage = (b * 100 / a);
        // a---100
        // b---progress%
        double valCalulate = (Math.sqrt(progressPercentage) * 8) +
                (Math.sqrt(progressPercentage)) - 8;
        // Results below 10 are raised to 10 so a small share still shows a visible arc.
        if ((int) Math.ceil(valCalulate) < 10) {
            return 10;
        } else {
            return (int) Math.ceil(valCalulate);
        }
    }

    /**
     * Positional arguments: [0] is "text" or "image", [1] is the badge text, [2] is the title, and
     * [3] is the centre text or the icon key "star", "check" or "refresh". Missing or blank
     * entries leave the layout default. A missing [1] hides the text frame.
     */
    View BadgeViewMethod(String... strings) {
        parent = findViewById(R.id.linear_badge_action_view);
        LayoutInflater inflater = LayoutInflater.from(TentimesEventDetailActivity.this);
        // Inflated without attaching so the parent's layout params apply. It is then added
        // explicitly below.
        View badgeView = inflater.inflate(R.layout.circular_badge_view, parent, false);
        CircularSeekBar seekBar;
        TextView centerTxt, thankyouTxt;
        FrameLayout frameLayout;
        ImageView imgView;

        seekBar = badgeView.findViewById(R.id.badge_circle);
        centerTxt = badgeView.findViewById(R.id.center_text);
        thankyouTxt = badgeView.findViewById(R.id.badge_text);
        frameLayout = badgeView.findViewById(R.id.badge_text_view);
        TextView badge_title = badgeView.findViewById(R.id.badge_title);
        imgView = badgeView.findViewById(R.id.badge_img);
        // The seek bar is display-only, so the user cannot drag the progress.
        seekBar.setIsTouchEnabled(false);

        if (strings.length > 0 && StringChecker.isNotBlank(strings[0]))
            switch (strings[0]) {
                case "text":
                    centerTxt.setVisibility(View.VISIBLE);
                    imgView.setVisibility(View.GONE);
                    if (strings.length > 3 && StringChecker.isNotBlank(strings[3]))
                        centerTxt.setText(strings[3]);
                    break;
                case "image":
                    centerTxt.setVisibility(View.GONE);
                    imgView.setVisibility(View.VISIBLE);
                    if (strings.length > 3 && StringChecker.isNotBlank(strings[3]))
                        switch (strings[3]) {
                            case "star":
                                imgView.setImageResource(R.drawable.event_membership_star);
                                break;
                            case "check":
                                imgView.setImageResource(R.drawable.send_tick_icon);
                                break;
                            case "refresh":
                                imgView.setImageResource(R.drawable.recurring_icon);
                                break;
                        }
                    break;
            }

        if (strings.length > 1 && StringChecker.isNotBlank(strings[1]))
            thankyouTxt.setText(strings[1]);
        else frameLayout.setVisibility(View.GONE);
        if (strings.length > 2 && StringChecker.isNotBlank(strings[2]))
            badge_title.setText(strings[2]);

        // Every call appends a new badge, so calling this twice with the same arguments shows two
        // badges.
        parent.addView(badgeView);
        return badgeView;

    }
}
