/*
 * Turns a list of MyAllEventModel items into RecyclerView rows. Each item becomes an upcoming card
 * or a past card, depending on whether its type is "expire". Binding works out day counts, date
 * labels, status colours and RSVP styling from the model's date strings and status codes. Click
 * listeners either start another screen or pack a Bundle for ActionToServerAuthCall, sent with the
 * caller's handler or the adapter's own feedbackhandler. Replies come back as Messages that write
 * rating, visit and answer fields into the shared arrayList and call notifyDataSetChanged. Sharing
 * asks AppController for a short link, which returns through shortdynamiclink and opens a send
 * chooser.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.db.User;
import com.valvinia.model.MyAllEventModel;
import com.valvinia.ui.detail.EventCommunityVisitorActivity;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.detail.EventFeedbackActivity;
import com.valvinia.ui.detail.EventJourneyActivity;
import com.valvinia.user.activity.BadgeActivity;
import com.valvinia.user.activity.TentimesConnectScreen;
import com.valvinia.user.fragment.FeedbackFragment;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.Datepicker;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.custom_view.CircularSeekBar;
import com.valvinia.utils.firebaseShortLinkCallback;
import com.valvinia.utils.network.ConnectionProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements firebaseShortLinkCallback so that showInviteView can hand this adapter to
 * AppController as the receiver of the finished short link. The adapter holds no list copy of its
 * own: every bind, click and handler reply indexes straight into the caller's arrayList.
 */
public class UserCalendarRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements firebaseShortLinkCallback {
    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder. getItemViewType returns
     * PastType for items whose type equals "expire" and UpcomingType for everything else,
     * including positions outside the list.
     */
    final static int UpcomingType = 10;
    final static int PastType = 11;
    /**
     * Reference stored by getarraylist. Binding, clicks and handler replies all read arrayList
     * instead, so assigning this field does not change what the rows show.
     */
    ArrayList<MyAllEventModel> newarrayList;
    /**
     * The caller's list, held by reference and not copied. feedbackhandler and refreshData change
     * its models in place, so the caller sees those changes in its own list as well.
     */
    ArrayList<MyAllEventModel> arrayList;
    Context context;
    /**
     * Set to the holder cast on each bind and overwritten by the next one. These fields therefore
     * point at the row bound most recently, not at the row whose listener happens to be running.
     */
    viewHolder eholder;
    EventUnitViewHolder eventHolder;
    PastEventUnitViewHolder pastEventHolder;
    /**
     * Caller-supplied Handler. It receives ActionToServerAuthCall replies for going and not-going
     * calls. It also receives the arg1 300 and 301 messages that click listeners send directly,
     * and the arg1 12 message built by ActionMethod.
     */
    Handler handler;
    /**
     * Main-looper Handler assigned while a past row is bound. Feedback calls and FeedbackFragment
     * report to it, and its callback writes the results into arrayList.
     */
    Handler feedbackhandler;
    /**
     * Last fragment opened by ShowRatingDialog. It is kept so that update_fragment can pass
     * activity results on to it.
     */
    FeedbackFragment feedbackFragment;
    /**
     * Position of the last rating or review click, stored as a decimal string. refreshData parses
     * it back to an index to find the row to update.
     */
    String currentClickpostion;
    /**
     * Filled asynchronously by calldata. Slot 0 holds the event question text, slot 1 the
     * organiser question and slot 2 the venue question matched by id.
     */
    String[] answer = new String[3];
    FireBaseAnalyticsTracker fTracker;

    /**
     * The context has to be an Activity, because the tracker constructor casts it to one; any
     * other Context throws ClassCastException here. Listeners further down cast it to
     * TenTimesMainPage only after an instanceof check, except in ShowRatingDialog.
     */
    public UserCalendarRecyclerViewAdapter(Context context, ArrayList<MyAllEventModel> arrayList, Handler handler) {
        this.context = context;
        this.arrayList = arrayList;
        this.handler = handler;
        fTracker = new FireBaseAnalyticsTracker((Activity) context);
    }

    /**
     * Chooses the layout and holder class by view type: 10 gives calendar_event_list_demo with
     * EventUnitViewHolder, and 11 gives calendar_past_event_list_demo with
     * PastEventUnitViewHolder. Any other code falls through to calendar_upcoming_unit_view with
     * viewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int inType) {
        View v;
        if (inType == UpcomingType) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.calendar_event_list_demo, viewGroup, false);
            return new EventUnitViewHolder(v);
        } else if (inType == PastType) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.calendar_past_event_list_demo, viewGroup, false);
            return new PastEventUnitViewHolder(v);
        }
        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.calendar_upcoming_unit_view, viewGroup, false);
        return new viewHolder(v);
    }

    /**
     * The range and null checks send a null list or an out-of-range position to UpcomingType.
     * Every in-range item needs a non-null type, because equals is called on it directly.
     */
    @Override
    public int getItemViewType(int position) {
        //method to set different typeof view
        if (arrayList != null && arrayList.size() > position && position >= 0) {
            if (arrayList.get(position).getType().equals("expire")) {
                return PastType;
            }
        }
        return UpcomingType;
    }

    /**
     * Contains three separate instanceof blocks, one per holder class, and only the matching block
     * runs. Most listeners capture the bound position, so they act on whatever item sits at that
     * index when they fire. The cardClick listeners instead read getAdapterPosition at click time.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof viewHolder) {
            eholder = (viewHolder) holder;
            // A null item or an item without a name hides the whole row, and binding stops there.
            // The row keeps any listeners set by an earlier bind of the same holder.
            if (arrayList.get(position) != null && arrayList.get(position).getName() != null) {
                eholder.itemView.setVisibility(View.VISIBLE);
            } else {
                eholder.itemView.setVisibility(View.GONE);
                return;
            }
            // Resets every optional section to its default first, because a recycled holder still
            // shows whatever visibility the previous item left.
            eholder.circle_days_view.setVisibility(View.VISIBLE);
            eholder.invite_friends_view.setVisibility(View.GONE);
            eholder.event_going_view.setVisibility(View.GONE);
            eholder.event_rating_view.setVisibility(View.GONE);
            eholder.review_view.setVisibility(View.GONE);
            eholder.arrowview.setVisibility(View.GONE);
            // Today's date is formatted as yyyy-MM-dd so it matches the model's date strings, then
            // handed to DaysLeft with the start date. The branches below treat the result as the
            // number of days until the event starts.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String curDateString = "" + df.format(c.getTime());
            CalendarDateFunction datefunction = new CalendarDateFunction();
            long diffDays = datefunction.DaysLeft(curDateString, arrayList.get(position).getStart_date());

            // Resets the date circle to the default colour before any status branch overrides it.
            // From Lollipop on, an image tint list is used; older versions get a multiply colour
            // filter for the same effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.circle_default_color, null));
            } else {
                eholder.event_date_circle.setColorFilter(ContextCompat.getColor(context, R.color.circle_default_color), android.graphics.PorterDuff.Mode.MULTIPLY);
            }
            eholder.event_day_txt.setVisibility(View.VISIBLE);
            eholder.event_daystogo.setVisibility(View.VISIBLE);
            eholder.event_ongoing.setVisibility(View.GONE);
            // Only the result "P" is tested further down. It switches the row to the past look
            // whatever diffDays says, and it stops the cancelled and postponed overrides from
            // running.
            String compareString = new CalendarDateFunction().CompareCurrentDate(arrayList.get(position).getEnd_date());
            // Label choice by days left. Zero or less shows "Ongoing" in the ongoing colour, and 1
            // shows "1 Day to go". Values from 2 to 365 print the number, for example 40 gives "40
            // Days to go". Values of 366 or more show "365+".
            if (diffDays <= 0) {
                eholder.event_daystogo.setVisibility(View.GONE);
                eholder.event_day_txt.setVisibility(View.GONE);
                eholder.event_ongoing.setVisibility(View.VISIBLE);
                eholder.event_ongoing.setText("Ongoing");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.ongoing, null));
                } else {
                    eholder.event_date_circle.setColorFilter(ContextCompat.getColor(context, R.color.ongoing), android.graphics.PorterDuff.Mode.MULTIPLY);
                }
            } else if (diffDays == 1) {
                eholder.event_daystogo.setText("1");
                eholder.event_day_txt.setText("Day to go");
            } else if (diffDays > 1 && diffDays < 366) {
                eholder.event_daystogo.setText(diffDays + "");
                eholder.event_day_txt.setText("Days to go");
            } else {
                eholder.event_day_txt.setText("Days to go");
                eholder.event_daystogo.setText("365+");
            }


            // The arc fills out of 90 as the start date approaches. For example, 60 days left
            // gives 30, 1 day gives 89, zero or fewer days gives a full 90, and 90 or more days
            // leaves it empty at 0.
            long progress = 0;
            if (diffDays > 0 && diffDays < 90) {
                progress = 90 - diffDays;
            } else if (diffDays <= 0) {
                progress = 90;
            }

            // Display only: touch is turned off so the user cannot drag the arc, and the maximum
            // of 90 matches the progress worked out above.
            eholder.seekBar.setIsTouchEnabled(false);
            eholder.seekBar.setMax(90);
            eholder.seekBar.setProgress((int) progress);

            // Runs after the days-to-go labels so it replaces them: the visible label reads "Past
            // Event", the arc is emptied and the circle is greyed. pastDiffDay is negated for the
            // count text, so a DaysLeft result of -5 is written as "5".
            if (compareString.equals("P")) {
                eholder.event_daystogo.setVisibility(View.GONE);
                eholder.event_day_txt.setVisibility(View.GONE);
                eholder.event_ongoing.setVisibility(View.VISIBLE);
                eholder.event_ongoing.setText("Past Event");
                long pastDiffDay = new CalendarDateFunction().DaysLeft(curDateString, arrayList.get(position).getEnd_date());
                eholder.event_daystogo.setText(String.valueOf(-(int) pastDiffDay));
                eholder.event_day_txt.setText("Days ago");
                eholder.seekBar.setProgress(0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.disable_txt_color, null));
                } else {
                    eholder.event_date_circle.setColorFilter(ContextCompat.getColor(context, R.color.disable_txt_color), android.graphics.PorterDuff.Mode.MULTIPLY);
                }
            }

            eholder.event_distance.setVisibility(View.GONE);

            eholder.event_location.setText(arrayList.get(position).getCity() + ", " + arrayList.get(position).getCountry());
            // The "EEE" pattern is passed to Datepicker together with both dates. ShowData then
            // decides how much of the start and end to print, based on the fields that match.
            Datepicker dp1 = new Datepicker(arrayList.get(position).getStart_date(), arrayList.get(position).getEnd_date(), "EEE");
            ShowData(eholder.event_date, dp1);
            eholder.event_name.setText(arrayList.get(position).getName());
            // Opens the event detail screen with the item's uid. The bounds check skips the launch
            // if the list has shrunk since the row was bound. The custom transition is applied
            // only when the context is the main page.
            eholder.event_linear_layout_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, EventDetailActivity.class);
                    if (arrayList != null && position < arrayList.size()) {
                        intent.putExtra("id", arrayList.get(position).getUid());
                        context.startActivity(intent);
                        if (context instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        }
                    }
                }
            });

            // A status of "C" (cancelled) or "P" (postponed) hides the day count and empties the
            // arc, each with its own label and circle colour. This happens only when the end-date
            // check did not already mark the row as past.
            if (arrayList.get(position).getStatus() != null && arrayList.get(position).getStatus().equals("C") && !compareString.equals("P")) {
                eholder.event_daystogo.setVisibility(View.GONE);
                eholder.event_day_txt.setVisibility(View.GONE);
                eholder.event_ongoing.setVisibility(View.VISIBLE);
                eholder.event_ongoing.setText("Cancelled");
                eholder.seekBar.setProgress(0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.times_red, null));
                } else {
                    eholder.event_date_circle.setColorFilter(ContextCompat.getColor(context, R.color.times_red), android.graphics.PorterDuff.Mode.MULTIPLY);
                }
            } else if (arrayList.get(position).getStatus() != null && arrayList.get(position).getStatus().equals("P") && !compareString.equals("P")) {
                eholder.event_daystogo.setVisibility(View.GONE);
                eholder.event_day_txt.setVisibility(View.GONE);
                eholder.event_ongoing.setVisibility(View.VISIBLE);
                eholder.event_ongoing.setText("Postponed");
                eholder.seekBar.setProgress(0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.times_yellow, null));
                } else {
                    eholder.event_date_circle.setColorFilter(ContextCompat.getColor(context, R.color.times_yellow), android.graphics.PorterDuff.Mode.MULTIPLY);
                }
            }


            // A non-blank connection count other than "0" shows the count button and enables the
            // did-not-go card with the active text colour. A blank count or "0" disables that
            // card, greys the text and hides the count button.
            if (StringChecker.isNotBlank(arrayList.get(position).getConnectionCount()) && !arrayList.get(position).getConnectionCount().equals("0")) {
                eholder.connectCountBtn.setVisibility(View.VISIBLE);
                eholder.didNotGoBtn.setEnabled(true);
                eholder.connection_txt_view.setTextColor(context.getResources().getColor(R.color.new_ten_times));
                eholder.event_connectCount.setText(arrayList.get(position).getConnectionCount());
                eholder.connectCountBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(context, TentimesConnectScreen.class);
                        i.putExtra("type", "notification");
                        i.putExtra("id", arrayList.get(position).getUid());
                        i.putExtra("event_edition_id", arrayList.get(position).getEdition());
                        context.startActivity(i);
                    }
                });
                eholder.connectListBtn.setText("12 More Opportunities Left");
            } else {
                eholder.didNotGoBtn.setEnabled(false);
                eholder.connection_txt_view.setTextColor(context.getResources().getColor(R.color.disable_txt_color));
                eholder.connectCountBtn.setVisibility(View.GONE);
                eholder.connectListBtn.setText("123 Network Opportunities Left");
            }

            // Expired items show the rating section instead of the going section, and they hide
            // the connect-list text.
            if (arrayList.get(position).getType().equals("expire")) {
                eholder.event_going_view.setVisibility(View.GONE);
                eholder.event_rating_view.setVisibility(View.VISIBLE);
                eholder.connectListBtn.setVisibility(View.GONE);
                // The rating is rendered through HTML as a bold value followed by a smaller "/5",
                // so "4" shows as 4/5. A blank rating empties the text.
                if (StringChecker.isNotBlank(arrayList.get(position).getfRating())) {
                    String html = "<b>" + arrayList.get(position).getfRating() + "</b><small>" + "/5" + "</small>";
                    eholder.feedmsg.setText(Html.fromHtml(html));
                } else {
                    eholder.feedmsg.setText("");
                }
                eholder.Rating_btn.setVisibility(View.VISIBLE);
                // Any recorded visit value replaces the rating button with the review view. A
                // value of "0" also hides the rating text, the rating section and the star. Any
                // other value keeps the rating text and the star visible.
                if (StringChecker.isNotBlank(arrayList.get(position).getfVisited())) {
                    eholder.review_view.setVisibility(View.VISIBLE);
                    eholder.Rating_btn.setVisibility(View.GONE);
                    if (arrayList.get(position).getfVisited().equals("0")) {
                        eholder.feedmsg.setVisibility(View.GONE);
                        eholder.event_rating_view.setVisibility(View.GONE);
                        eholder.eventRating.setVisibility(View.GONE);
                        eholder.edit_button.setVisibility(View.GONE);
                    } else {
                        eholder.edit_button.setVisibility(View.GONE);
                        eholder.feedmsg.setVisibility(View.VISIBLE);
                        eholder.eventRating.setVisibility(View.VISIBLE);
                    }
                }

                // Opens the feedback fragment with an empty message and a zero rating. The bundle
                // carries the item's name, edition and id but no position key.
                eholder.Rating_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle b = new Bundle();
                        currentClickpostion = String.valueOf(position);
                        b.putString("event_name", arrayList.get(position).getName());
                        b.putString("event_edition", arrayList.get(position).getEdition());
                        b.putString("event_id", arrayList.get(position).getUid());
                        float fRating = 0;
                        ShowRatingDialog("", fRating, b);
                    }
                });


                // If a rating is already stored, opens the read-only preview with Edit enabled;
                // otherwise opens the feedback fragment with the stored message. The stored rating
                // has to parse as a float, because parseFloat throws on anything else.
                eholder.review_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentClickpostion = String.valueOf(position);
                        if (StringChecker.isNotBlank(arrayList.get(position).getfRating())) {
                            Bundle b = new Bundle();
                            b.putString("event_name", arrayList.get(position).getName());
                            b.putString("event_edition", arrayList.get(position).getEdition());
                            b.putString("event_id", arrayList.get(position).getUid());
                            ShowRatingPreviewDialog(arrayList.get(position).getfMessage(), Float.parseFloat(arrayList.get(position).getfRating()), b, true);
                        } else {
                            Bundle b = new Bundle();
                            b.putString("event_name", arrayList.get(position).getName());
                            b.putString("event_edition", arrayList.get(position).getEdition());
                            b.putString("event_id", arrayList.get(position).getUid());
                            ShowRatingDialog(arrayList.get(position).getfMessage(), 0, b);
                        }
                    }
                });

                // Opens the connection screen in its "notification" mode for this event's uid and
                // edition, the same way the count button does.
                eholder.didNotGoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(context, TentimesConnectScreen.class);
                        i.putExtra("type", "notification");
                        i.putExtra("id", arrayList.get(position).getUid());
                        i.putExtra("event_edition_id", arrayList.get(position).getEdition());
                        context.startActivity(i);
                    }
                });
            } else {
                // The rest of this branch binds the going section for items that have not expired:
                // invite, connect, going toggle, and the check mark taken from pFeedStatus.
                eholder.inviteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showInviteView(position);
                    }
                });

                // Opens the community visitor screen on its visitor tab. The bundle carries the
                // event's id, name, dates, edition, city and country.
                eholder.connectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("event_id", arrayList.get(position).getUid());
                        b.putString("event_name", arrayList.get(position).getName());
                        b.putString("startdate", arrayList.get(position).getStart_date());
                        b.putString("enddate", arrayList.get(position).getEnd_date());
                        b.putString("event_edition", arrayList.get(position).getEdition());
                        b.putString("cityname", arrayList.get(position).getCity());
                        b.putString("countryname", arrayList.get(position).getCountry());
                        b.putString("tab_call", "visitor");
                        Intent i = new Intent(context, EventCommunityVisitorActivity.class);
                        i.putExtras(b);
                        context.startActivity(i);
                    }
                });

                eholder.didNotGoBtn.setEnabled(true);
                eholder.connection_txt_view.setTextColor(context.getResources().getColor(R.color.new_ten_times));
                // Toggles the check mark before the server replies. A visible mark means the user
                // was going, so the call sends visited "2" and hides the mark. A hidden mark sends
                // "1" and shows it. The pre_feedback call reports back to the outer handler.
                eholder.yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ConnectionProvider.isConnectingToInternet(context)) {
                            Bundle b = new Bundle();
                            b.putString("event_name", arrayList.get(position).getName());
                            b.putString("event_edition", arrayList.get(position).getEdition());
                            b.putString("event_id", arrayList.get(position).getUid());

                            if (view.findViewById(R.id.going_check_img).getVisibility() == View.VISIBLE) {
                                b.putString("visited", "2");
                                view.findViewById(R.id.going_check_img).setVisibility(View.GONE);
                            } else {
                                b.putString("visited", "1");
                                view.findViewById(R.id.going_check_img).setVisibility(View.VISIBLE);
                            }

                            new ActionToServerAuthCall(context, handler, b).saveDataToAuth("feedback", "pre_feedback");
                        } else {
                            // When the device is offline, the outer handler gets an empty message
                            // with arg1 300, and the check mark is left untouched.
                            Message internet_message = Message.obtain(handler);
                            internet_message.arg1 = 300;
                            internet_message.sendToTarget();
                        }
                    }
                });

                eholder.event_going_view.setVisibility(View.VISIBLE);
                eholder.event_rating_view.setVisibility(View.GONE);

                eholder.connectListBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });


                eholder.connectListBtn.setVisibility(View.VISIBLE);

                // The check mark is visible only when pFeedStatus is exactly "1". Blank or any
                // other status hides it, which also resets recycled rows.
                if (StringChecker.isNotBlank(arrayList.get(position).getpFeedStatus()) && arrayList.get(position).getpFeedStatus().equals("1")) {
                    eholder.going_check_img.setVisibility(View.VISIBLE);
                } else {
                    eholder.going_check_img.setVisibility(View.GONE);
                }
            }
        }

        // The size check keeps an empty list out of this block. Apart from name, city, country,
        // date and status, each model field is read here without a null check.
        if (holder instanceof EventUnitViewHolder && arrayList.size() > 0) {
            eventHolder = (EventUnitViewHolder) holder;

            // When the context is the main page, it is told the adapter position of every upcoming
            // card that gets bound.
            if (context instanceof TenTimesMainPage)
                ((TenTimesMainPage) context).LoadPixelMethod(holder.getAdapterPosition());
            if (arrayList.get(position).getName() != null) {
                eventHolder.eventName.setText(arrayList.get(position).getName());
            }
            eventHolder.eventDistance.setVisibility(View.GONE);
            eventHolder.circle_point.setVisibility(View.GONE);
            // City and country are both shown only when both are non-blank and differ when case is
            // ignored. For example, Singapore/Singapore shows just "Singapore", and a blank city
            // shows only the country.
            if (StringChecker.isNotBlank(arrayList.get(position).getCity()) && StringChecker.isNotBlank(arrayList.get(position).getCountry()) && !arrayList.get(position).getCity().toLowerCase().equals(arrayList.get(position).getCountry().toLowerCase()))
                eventHolder.eventPlace.setText(arrayList.get(position).getCity() + ", " + arrayList.get(position).getCountry());
            else
                eventHolder.eventPlace.setText(arrayList.get(position).getCountry());
            // Greys the journey label for postponed or cancelled events. The visitor button's
            // listener below also does nothing for those two statuses.
            if (arrayList.get(position).getStatus() != null && (arrayList.get(position).getStatus().equals("P") || arrayList.get(position).getStatus().equals("C"))) {
                eventHolder.eventJourneyText.setTextColor(context.getResources().getColor(R.color.disable_txt_color));
            } else {
                eventHolder.eventJourneyText.setTextColor(context.getResources().getColor(R.color.text_color));
            }
            // For events that are neither postponed nor cancelled, opens the journey screen. The
            // event data, plus the user's action, is nested under the extra "event_data" instead
            // of being flattened into the intent.
            eventHolder.visitorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("event_id", arrayList.get(position).getUid());
                    b.putString("event_name", arrayList.get(position).getName());
                    b.putString("startdate", arrayList.get(position).getStart_date());
                    b.putString("enddate", arrayList.get(position).getEnd_date());
                    b.putString("event_edition", arrayList.get(position).getEdition());
                    b.putString("cityname", arrayList.get(position).getCity());
                    b.putString("countryname", arrayList.get(position).getCountry());
                    b.putString("tab_call", "visitor");
                    if (arrayList.get(position).getStatus() != null && (arrayList.get(position).getStatus().equals("P") || arrayList.get(position).getStatus().equals("C"))) {
                        //cancelled or postponed
                    } else {
                        Intent i = new Intent(context, EventJourneyActivity.class);
                        b.putString("event_action", arrayList.get(position).getEventUserAction());
                        i.putExtra("event_data", b);
                        context.startActivity(i);
                    }
                }
            });

            eventHolder.eventFollow.setVisibility(View.VISIBLE);
            eventHolder.userImage1.setVisibility(View.VISIBLE);
            eventHolder.userImage2.setVisibility(View.VISIBLE);
            // Online events say "Joining" where in-person events say "Going". The same rule is
            // used for the RSVP label further down.
            if (arrayList.get(position).isOnline_check()) {
                eventHolder.going_text.setText("Joining");
            } else {
                eventHolder.going_text.setText("Going");
            }

            // Counts longer than four characters lose their last three digits and gain a "k":
            // "12345" shows as "12k", while "1500" stays "1500". parseInt then shows the hot badge
            // at 1000 or more, so the count has to be numeric.
            if (StringChecker.isNotBlank(arrayList.get(position).getVisitorCount()) && !arrayList.get(position).getVisitorCount().equals("0")) {
                eventHolder.followCount.setVisibility(View.VISIBLE);
                if (arrayList.get(position).getVisitorCount().length() > 4)
                    eventHolder.followCount.setText(arrayList.get(position).getVisitorCount().substring(0, arrayList.get(position).getVisitorCount().length() - 3) + "k");
                else
                    eventHolder.followCount.setText(arrayList.get(position).getVisitorCount());
                if (Integer.parseInt(arrayList.get(position).getVisitorCount()) >= 1000)
                    eventHolder.hot_event.setVisibility(View.VISIBLE);
                else
                    eventHolder.hot_event.setVisibility(View.GONE);

                eventHolder.eventFollow.setVisibility(View.VISIBLE);
                eventHolder.userImage1.setVisibility(View.VISIBLE);
                eventHolder.userImage2.setVisibility(View.VISIBLE);

                // Loads the first two visitor pictures as circles, with a placeholder shown while
                // loading and on error. A single visitor hides the second image, and a null or
                // empty list hides both.
                if (arrayList.get(position).getVisitorListModels() != null && !arrayList.get(position).getVisitorListModels().isEmpty()) {
                    if (arrayList.get(position).getVisitorListModels().size() > 0)
                        GlideApp.with(context).load(arrayList.get(position).getVisitorListModels().get(0).getVisitorPic()).apply(RequestOptions.circleCropTransform()).error(R.drawable.user_place_holder).placeholder(R.drawable.user_place_holder).into(eventHolder.userImage1);
                    if (arrayList.get(position).getVisitorListModels().size() > 1)
                        GlideApp.with(context).load(arrayList.get(position).getVisitorListModels().get(1).getVisitorPic()).apply(RequestOptions.circleCropTransform()).error(R.drawable.user_place_holder).placeholder(R.drawable.user_place_holder).into(eventHolder.userImage2);
                    else
                        eventHolder.userImage2.setVisibility(View.GONE);
                } else {
                    eventHolder.userImage1.setVisibility(View.GONE);
                    eventHolder.userImage2.setVisibility(View.GONE);
                }
            } else {
                eventHolder.userImage2.setVisibility(View.GONE);
                eventHolder.userImage1.setVisibility(View.GONE);
                eventHolder.hot_event.setVisibility(View.GONE);
                eventHolder.followCount.setText("");
                eventHolder.followCount.setVisibility(View.GONE);
                eventHolder.eventFollow.setVisibility(View.GONE);
            }

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String curDateString = "" + df.format(c.getTime());
            CalendarDateFunction datefunction = new CalendarDateFunction();
            long diffDays = datefunction.DaysLeft(curDateString, arrayList.get(position).getStart_date());

            // Once the event has started (diffDays below zero), today replaces the start date, so
            // the date box shows the current day of an event that is running.
            Datepicker dp1;
            if (diffDays < 0)
                dp1 = new Datepicker(curDateString, arrayList.get(position).getEnd_date(), "EEE");
            else
                dp1 = new Datepicker(arrayList.get(position).getStart_date(), arrayList.get(position).getEnd_date(), "EEE");
            // Null day or month fields from Datepicker clear the text, so a recycled row never
            // keeps the previous event's date.
            if (dp1.eventStartDate != null)
                eventHolder.eventDate.setText(dp1.eventStartDate);
            else
                eventHolder.eventDate.setText("");
            if (dp1.eventMonth != null)
                eventHolder.eventMonth.setText(dp1.eventMonth);
            else
                eventHolder.eventMonth.setText("");


            // Days from 2 to 30 show "N Days to go" on the brand colour, 1 shows "Tomorrow", and
            // zero or less shows "Ongoing". From 31 days on, the box turns black and shows the
            // start year, or nothing if the year is null.
            if (diffDays > 1 && diffDays < 31) {
                eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                eventHolder.eventDateCount.setText(diffDays + " Days to go");
            } else if (diffDays == 1) {
                eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                eventHolder.eventDateCount.setText("Tomorrow");
            } else if (diffDays <= 0) {
                eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.ongoing));
                eventHolder.eventDateCount.setText("Ongoing");
            } else {
                eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.Ten_black));
                eventHolder.eventDateCount.setText("");
                if (dp1.eventStartYear != null)
                    eventHolder.eventDateCount.setText(dp1.eventStartYear);
            }

            // The "+N" badge counts the extra days: from today to the end for a running event,
            // otherwise from the start to the end. A one-day event gives 0, which leaves the badge
            // empty.
            long days = 0;
            if (diffDays < 0)
                days = new CalendarDateFunction().DaysLeft(curDateString, arrayList.get(position).getEnd_date());
            else
                days = new CalendarDateFunction().DaysLeft(arrayList.get(position).getStart_date(), arrayList.get(position).getEnd_date());
            if (days > 0)
                eventHolder.eventDaysCount.setText("+" + days);
            else
                eventHolder.eventDaysCount.setText("");


            // Checked after the date labels so that it overrides them. "C" paints the box red with
            // "Cancelled", and "P" paints it yellow with "Postponed".
            if (StringChecker.isNotBlank(arrayList.get(position).getStatus()) && arrayList.get(position).getStatus().equals("C")) {
                eventHolder.eventDateCount.setText("Cancelled");
                eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.times_red));
            } else if (StringChecker.isNotBlank(arrayList.get(position).getStatus()) && arrayList.get(position).getStatus().equals("P")) {
                eventHolder.eventDateCount.setText("Postponed");
                eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.times_yellow));
            }

            // Reads the adapter position when clicked, so it stays correct after list changes; the
            // >= 0 check drops clicks on rows that are being removed. From the main page the
            // detail screen is started for a result with request 12010; otherwise startActivity is
            // used.
            eventHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fTracker != null) {
                        fTracker.TrackOpenLogs("upcoming_event_list");
                    }
                    Intent intent = new Intent(context, EventDetailActivity.class);
                    if (arrayList != null && holder.getAdapterPosition() < arrayList.size() && holder.getAdapterPosition() >= 0) {
                        intent.putExtra("id", arrayList.get(holder.getAdapterPosition()).getUid());
                        if (context instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) context).startActivityForResult(intent, 12010);
                            ((TenTimesMainPage) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        } else
                            context.startActivity(intent);
                    }
                }
            });
            // RSVP styling depends on pFeedStatus. Blank shows "Bookmarked" with neutral buttons.
            // "1" shows Going or Joining with the yes button highlighted and a filled, tinted
            // icon. Any other value shows "Bookmarked" with the no button highlighted and an empty
            // grey icon.
            if (StringChecker.isBlank(arrayList.get(position).getpFeedStatus())) {
                eventHolder.eventType.setText("Bookmarked");
                eventHolder.eventType.setTextColor(context.getResources().getColor(R.color.bookmarked_color));
                eventHolder.yesTxtview.setTextColor(context.getResources().getColor(R.color.text_color));
                eventHolder.yesTxtview.setBackgroundColor(context.getResources().getColor(R.color.white));
                eventHolder.noTxtview.setTextColor(context.getResources().getColor(R.color.text_color));
                eventHolder.noTxtview.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else if (StringChecker.isNotBlank(arrayList.get(position).getpFeedStatus()) && arrayList.get(position).getpFeedStatus().equals("1")) {
                if (arrayList.get(position).isOnline_check()) {
                    eventHolder.eventType.setText("Joining");
                } else {
                    eventHolder.eventType.setText("Going");
                }

                eventHolder.eventType.setTextColor(context.getResources().getColor(R.color.going_color));
                eventHolder.yesTxtview.setTextColor(context.getResources().getColor(R.color.white));
                eventHolder.yesTxtview.setBackgroundColor(context.getResources().getColor(R.color.ten_times_orange_light));
                eventHolder.noTxtview.setTextColor(context.getResources().getColor(R.color.text_color));
                eventHolder.noTxtview.setBackgroundColor(context.getResources().getColor(R.color.white));
                eventHolder.goingImage.setImageResource(R.drawable.going_icon_filled);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    eventHolder.goingImage.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.new_ten_times, null));
                } else {
                    eventHolder.goingImage.setColorFilter(ContextCompat.getColor(context, R.color.new_ten_times), PorterDuff.Mode.MULTIPLY);
                }
            } else {
                eventHolder.eventType.setText("Bookmarked");
                eventHolder.eventType.setTextColor(context.getResources().getColor(R.color.bookmarked_color));
                eventHolder.noTxtview.setTextColor(context.getResources().getColor(R.color.white));
                eventHolder.noTxtview.setBackgroundColor(context.getResources().getColor(R.color.ten_times_orange_light));
                eventHolder.yesTxtview.setTextColor(context.getResources().getColor(R.color.text_color));
                eventHolder.yesTxtview.setBackgroundColor(context.getResources().getColor(R.color.white));
                eventHolder.goingImage.setImageResource(R.drawable.going_icon_empty);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    eventHolder.goingImage.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.gray_btn_bg_color, null));
                } else {
                    eventHolder.goingImage.setColorFilter(ContextCompat.getColor(context, R.color.gray_btn_bg_color), PorterDuff.Mode.MULTIPLY);
                }
            }


            // A non-blank user action, compared in lower case, replaces only the label text and
            // colour set above; the button highlights stay as they are. Values other than
            // interest, going and bookmarked leave the label unchanged.
            if (StringChecker.isNotBlank(arrayList.get(position).getEventUserAction())) {
                switch (arrayList.get(position).getEventUserAction().toLowerCase()) {
                    case "interest":
                        eventHolder.eventType.setText("Interested");
                        eventHolder.eventType.setTextColor(context.getResources().getColor(R.color.interested_color));
                        break;
                    case "going":
                        if (arrayList.get(position).isOnline_check()) {
                            eventHolder.eventType.setText("Joining");
                        } else {
                            eventHolder.eventType.setText("Going");
                        }

                        eventHolder.eventType.setTextColor(context.getResources().getColor(R.color.going_color));
                        break;
                    case "bookmarked":
                        eventHolder.eventType.setText("Bookmarked");
                        eventHolder.eventType.setTextColor(context.getResources().getColor(R.color.bookmarked_color));
                        break;
                }
            }

            // Checks that the captured position is still inside the list, logs the share event,
            // then builds the invite link through showInviteView.
            eventHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (arrayList != null && position < arrayList.size() && position >= 0) {
                        if (fTracker != null) {
                            fTracker.TrackAppEventLogs("share", "upcoming_event_list_button");
                        }
                        showInviteView(position);
                    }


                }
            });

            // Offline sends arg1 300. A cancelled or postponed event sends arg1 301 without any
            // server call. Otherwise the going state is flipped: pFeedStatus "1" sends visited
            // "2", and anything else sends "1". The position goes into the bundle so the outer
            // handler can find the row.
            eventHolder.goingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ConnectionProvider.isConnectingToInternet(context)) {
                        if (arrayList.get(position).getStatus() != null && (arrayList.get(position).getStatus().equals("C") || arrayList.get(position).getStatus().equals("P"))) {
                            Message internet_message = Message.obtain(handler);
                            internet_message.arg1 = 301;
                            internet_message.sendToTarget();
                        } else {
                            if (fTracker != null) {
                                fTracker.TrackAppEventLogs("going", "upcoming_event_list_button");
                            }
                            Bundle b = new Bundle();
                            b.putString("event_name", arrayList.get(position).getName());
                            b.putString("event_edition", arrayList.get(position).getEdition());
                            b.putString("event_id", arrayList.get(position).getUid());
                            b.putInt("position", position);

                            if (arrayList != null && StringChecker.isNotBlank(arrayList.get(position).getpFeedStatus()) && arrayList.get(position).getpFeedStatus().equals("1")) {
                                b.putString("visited", "2");
                            } else {
                                b.putString("visited", "1");
                            }
                            new ActionToServerAuthCall(context, handler, b).saveDataToAuth("feedback", "pre_feedback");
                        }
                    } else {
                        Message internet_message = Message.obtain(handler);
                        internet_message.arg1 = 300;
                        internet_message.sendToTarget();
                    }
                }
            });

            // A non-blank rsvp_int other than "0" stops the action with a toast. The
            // going/register call is made only when the user is not already going. When
            // pFeedStatus is "1", the bundle is filled but nothing is sent.
            eventHolder.yesTxtview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ConnectionProvider.isConnectingToInternet(context)) {
                        if (!StringChecker.isBlank(arrayList.get(position).getRsvp_int()) && !arrayList.get(position).getRsvp_int().equals("0")) {
                            Toast.makeText(context, "The function for this event is restricted by admin", Toast.LENGTH_LONG).show();
                        } else {
                            if (arrayList.get(position).getStatus() != null && (arrayList.get(position).getStatus().equals("C") || arrayList.get(position).getStatus().equals("P"))) {
                                Message internet_message = Message.obtain(handler);
                                internet_message.arg1 = 301;
                                internet_message.sendToTarget();
                            } else {
                                if (fTracker != null) {
                                    fTracker.TrackAppEventLogs("going", "upcoming_event_list_button");
                                }
                                Bundle b = new Bundle();
                                b.putString("event_name", arrayList.get(position).getName());
                                b.putString("event_edition", arrayList.get(position).getEdition());
                                b.putString("event_id", arrayList.get(position).getUid());
                                b.putInt("position", position);

                                if (arrayList != null && StringChecker.isNotBlank(arrayList.get(position).getpFeedStatus()) && arrayList.get(position).getpFeedStatus().equals("1")) {
                                    b.putString("visited", "2");
                                } else {
                                    b.putString("visited", "1");
                                    new ActionToServerAuthCall(context, handler, b).saveDataToAuth("going", "register");
                                }
                            }
                        }
                    } else {
                        Message internet_message = Message.obtain(handler);
                        internet_message.arg1 = 300;
                        internet_message.sendToTarget();
                    }

                }
            });

            // Sends a pre_feedback call only in two cases: "1" (going) sends visited "2", and a
            // blank status sends visited "0". Any other existing status builds the bundle and
            // stops there. The same offline and status checks as the yes button come first.
            eventHolder.noTxtview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ConnectionProvider.isConnectingToInternet(context)) {
                        if (!StringChecker.isBlank(arrayList.get(position).getRsvp_int()) && !arrayList.get(position).getRsvp_int().equals("0")) {
                            Toast.makeText(context, "The function for this event is restricted by admin", Toast.LENGTH_LONG).show();
                        } else {
                            if (arrayList.get(position).getStatus() != null && (arrayList.get(position).getStatus().equals("C") || arrayList.get(position).getStatus().equals("P"))) {
                                Message internet_message = Message.obtain(handler);
                                internet_message.arg1 = 301;
                                internet_message.sendToTarget();
                            } else {
                                if (fTracker != null) {
                                    fTracker.TrackAppEventLogs("not_going", "upcoming_event_list_button");
                                }
                                Bundle b = new Bundle();
                                b.putString("event_name", arrayList.get(position).getName());
                                b.putString("event_edition", arrayList.get(position).getEdition());
                                b.putString("event_id", arrayList.get(position).getUid());
                                b.putInt("position", position);

                                if (arrayList != null && StringChecker.isNotBlank(arrayList.get(position).getpFeedStatus()) && arrayList.get(position).getpFeedStatus().equals("1")) {
                                    b.putString("visited", "2");
                                    new ActionToServerAuthCall(context, handler, b).saveDataToAuth("feedback", "pre_feedback");
                                } else if (arrayList != null && StringChecker.isBlank(arrayList.get(position).getpFeedStatus())) {
                                    b.putString("visited", "0");
                                    new ActionToServerAuthCall(context, handler, b).saveDataToAuth("feedback", "pre_feedback");
                                }
                            }

                        }

                    } else {
                        Message internet_message = Message.obtain(handler);
                        internet_message.arg1 = 300;
                        internet_message.sendToTarget();
                    }

                }
            });

            // When a QR URL exists, the badge shows the checked QR icon with no tint. Otherwise it
            // shows the plain QR icon tinted with the disabled-button colour.
            if (StringChecker.isNotBlank(arrayList.get(position).getQr_url())) {
                eventHolder.bookmarkButton.setImageResource(R.drawable.checked_qr_code);
                eventHolder.bookmarkButton.setColorFilter(null);
            } else {
                eventHolder.bookmarkButton.setImageResource(R.drawable.plan_qr_code);
                eventHolder.bookmarkButton.setColorFilter(context.getResources().getColor(R.color.button_disable_color));
            }

            // Opens the badge screen with the register id, the QR and bar code URLs and a badge
            // id. When the model's badge id is blank, the register id is used as the badge id.
            eventHolder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fTracker != null) {
                        fTracker.TrackAppEventLogs("badge", "upcoming_event_list_button");
                    }
                    Intent i = new Intent(context, BadgeActivity.class);
                    i.putExtra("visitor_id", arrayList.get(position).getUserRegisterId());
                    i.putExtra("event_name", arrayList.get(position).getName());
                    i.putExtra("event_id", arrayList.get(position).getUid());
                    i.putExtra("qr_url", arrayList.get(position).getQr_url());
                    i.putExtra("bar_url", arrayList.get(position).getBar_code());
                    if (StringChecker.isNotBlank(arrayList.get(position).getBadge_id()))
                        i.putExtra("badge_id", arrayList.get(position).getBadge_id());
                    else
                        i.putExtra("badge_id", arrayList.get(position).getUserRegisterId());
                    context.startActivity(i);
                }
            });
        }

        // Past-card binding. It repeats the upcoming logic for place, action label and date box,
        // then adds the visited and did-not-go feedback controls.
        if (holder instanceof PastEventUnitViewHolder && arrayList.size() > 0) {
            pastEventHolder = (PastEventUnitViewHolder) holder;

            if (context instanceof TenTimesMainPage)
                ((TenTimesMainPage) context).LoadPixelMethod(holder.getAdapterPosition());

            if (arrayList.get(position).getName() != null)
                pastEventHolder.eventName.setText(arrayList.get(position).getName());
            pastEventHolder.eventDistance.setVisibility(View.GONE);
            pastEventHolder.circle_point.setVisibility(View.GONE);
            if (StringChecker.isNotBlank(arrayList.get(position).getCity()) && StringChecker.isNotBlank(arrayList.get(position).getCountry()) && !arrayList.get(position).getCity().toLowerCase().equals(arrayList.get(position).getCountry().toLowerCase()))
                pastEventHolder.eventPlace.setText(arrayList.get(position).getCity() + ", " + arrayList.get(position).getCountry());
            else
                pastEventHolder.eventPlace.setText(arrayList.get(position).getCountry());

            // With connections, the connect button opens the connection screen. Without any, it
            // only shows a snackbar on the main page and does nothing in other contexts.
            if (StringChecker.isNotBlank(arrayList.get(position).getConnectionCount()) && !arrayList.get(position).getConnectionCount().equals("0")) {
                pastEventHolder.connectTxt.setTextColor(context.getResources().getColor(R.color.new_ten_times));
                pastEventHolder.connectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (fTracker != null) {
                            fTracker.TrackAppEventLogs("event_connection", "past_event_list_button");
                        }
                        Intent i = new Intent(context, TentimesConnectScreen.class);
                        i.putExtra("type", "notification");
                        i.putExtra("id", arrayList.get(position).getUid());
                        i.putExtra("event_edition_id", arrayList.get(position).getEdition());
                        context.startActivity(i);
                    }
                });
            } else {
                pastEventHolder.connectTxt.setTextColor(context.getResources().getColor(R.color.gray_text_color));
                pastEventHolder.connectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (context instanceof TenTimesMainPage)
                            ((TenTimesMainPage) context).snackBarmethod("You have no connection at this event", false);
                    }
                });
            }

            if (StringChecker.isNotBlank(arrayList.get(position).getEventUserAction())) {
                switch (arrayList.get(position).getEventUserAction().toLowerCase()) {
                    case "interest":
                        pastEventHolder.eventType.setText("Interested");
                        pastEventHolder.eventType.setTextColor(context.getResources().getColor(R.color.interested_color));
                        break;
                    case "going":
                        if (arrayList.get(position).isOnline_check()) {
                            pastEventHolder.eventType.setText("Joining");
                        } else {
                            pastEventHolder.eventType.setText("Going");
                        }
                        pastEventHolder.eventType.setTextColor(context.getResources().getColor(R.color.going_color));
                        break;
                    case "bookmarked":
                        pastEventHolder.eventType.setText("Bookmarked");
                        pastEventHolder.eventType.setTextColor(context.getResources().getColor(R.color.bookmarked_color));
                        break;
                }
            }

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String curDateString = "" + df.format(c.getTime());
            CalendarDateFunction datefunction = new CalendarDateFunction();
            long diffDays = datefunction.DaysLeft(curDateString, arrayList.get(position).getStart_date());

            // Counts the extra days the same way as the upcoming card: from today to the end once
            // the event has started, otherwise from start to end. For a finished event this is
            // zero or negative.
            long days = 0;
            if (diffDays < 0)
                days = new CalendarDateFunction().DaysLeft(curDateString, arrayList.get(position).getEnd_date());
            else
                days = new CalendarDateFunction().DaysLeft(arrayList.get(position).getStart_date(), arrayList.get(position).getEnd_date());

            // Today replaces the start date only while the event is still running, meaning it has
            // started and its end date has not passed. A finished event keeps its real start date.
            Datepicker dp1;
            if (diffDays < 0 && days >= 0)
                dp1 = new Datepicker(curDateString, arrayList.get(position).getEnd_date(), "EEE");
            else
                dp1 = new Datepicker(arrayList.get(position).getStart_date(), arrayList.get(position).getEnd_date(), "EEE");
            if (dp1.eventStartDate != null)
                pastEventHolder.eventDate.setText(dp1.eventStartDate);
            else
                pastEventHolder.eventDate.setText("");
            if (dp1.eventMonth != null)
                pastEventHolder.eventMonth.setText(dp1.eventMonth);
            else
                pastEventHolder.eventMonth.setText("");


            // Adds days >= 0 to the "Ongoing" test. A finished event (diffDays ≤ 0 with days < 0)
            // therefore falls through to the last branch and shows its start year on black.
            if (diffDays > 1 && diffDays < 31) {
                pastEventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                pastEventHolder.eventDateCount.setText(diffDays + " Days to go");
            } else if (diffDays == 1) {
                pastEventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                pastEventHolder.eventDateCount.setText("Tomorrow");
            } else if (diffDays <= 0 && days >= 0) {
                pastEventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.ongoing));
                pastEventHolder.eventDateCount.setText("Ongoing");
            } else {
                pastEventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.Ten_black));
                pastEventHolder.eventDateCount.setText("");
                if (dp1.eventStartYear != null)
                    pastEventHolder.eventDateCount.setText(dp1.eventStartYear);
            }

            // Zero or negative extra days clear the badge and grey the date box, replacing the
            // colour picked above. A status of "C" or "P" below then overrides the colour again.
            if (days > 0)
                pastEventHolder.eventDaysCount.setText("+" + days);
            else {
                pastEventHolder.eventDaysCount.setText("");
                pastEventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.gray_text_color));
            }

            if (StringChecker.isNotBlank(arrayList.get(position).getStatus()) && arrayList.get(position).getStatus().equals("C")) {
                pastEventHolder.eventDateCount.setText("Cancelled");
                pastEventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.times_red));
            } else if (StringChecker.isNotBlank(arrayList.get(position).getStatus()) && arrayList.get(position).getStatus().equals("P")) {
                pastEventHolder.eventDateCount.setText("Postponed");
                pastEventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.times_yellow));
            }

            pastEventHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fTracker != null) {
                        fTracker.TrackOpenLogs("past_event_list");
                    }
                    Intent intent = new Intent(context, EventDetailActivity.class);
                    if (arrayList != null && holder.getAdapterPosition() < arrayList.size() && holder.getAdapterPosition() >= 0) {
                        intent.putExtra("event_past_rating", arrayList.get(holder.getAdapterPosition()).getfRating());
                        intent.putExtra("id", arrayList.get(holder.getAdapterPosition()).getUid());
                        if (context instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) context).startActivityForResult(intent, 12011);
                            ((TenTimesMainPage) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        } else
                            context.startActivity(intent);

                    }
                }
            });

            // Shows only the first character of the rating in bold over a small "/5", so "4.5"
            // displays as 4/5. A blank rating clears the text.
            if (StringChecker.isNotBlank(arrayList.get(position).getfRating())) {
                String html = "<b>" + arrayList.get(position).getfRating().substring(0, 1) + "</b><small>" + "/5" + "</small>";
                pastEventHolder.ratingCount.setText(Html.fromHtml(html));
            } else {
                pastEventHolder.ratingCount.setText("");
            }
            // Default state, applied before the visit check: the rating button is shown and the
            // review button is hidden.
            pastEventHolder.ratingButton.setVisibility(View.VISIBLE);
            pastEventHolder.reviewButton.setVisibility(View.GONE);

            // "0" highlights did-not-go. Any other non-blank value highlights visited and shows
            // review if a rating exists, or the rating button if not. A blank value leaves both
            // labels unhighlighted.
            if (StringChecker.isNotBlank(arrayList.get(position).getfVisited())) {
                if (arrayList.get(position).getfVisited().equals("0")) {
                    pastEventHolder.rating_did_not_go_text.setBackgroundColor(context.getResources().getColor(R.color.ten_times_orange_light));
                    pastEventHolder.rating_did_not_go_text.setTextColor(context.getResources().getColor(R.color.white));
                    pastEventHolder.rating_text_visited.setBackgroundColor(context.getResources().getColor(R.color.white));
                    pastEventHolder.rating_text_visited.setTextColor(context.getResources().getColor(R.color.Ten_black));
                } else {
                    pastEventHolder.rating_text_visited.setBackgroundColor(context.getResources().getColor(R.color.ten_times_orange_light));
                    pastEventHolder.rating_text_visited.setTextColor(context.getResources().getColor(R.color.white));
                    pastEventHolder.rating_did_not_go_text.setBackgroundColor(context.getResources().getColor(R.color.white));
                    pastEventHolder.rating_did_not_go_text.setTextColor(context.getResources().getColor(R.color.Ten_black));
                    if (StringChecker.isBlank(arrayList.get(position).getfRating())) {
                        pastEventHolder.reviewButton.setVisibility(View.GONE);
                        pastEventHolder.ratingButton.setVisibility(View.VISIBLE);
                    } else {
                        pastEventHolder.reviewButton.setVisibility(View.VISIBLE);
                        pastEventHolder.ratingButton.setVisibility(View.GONE);
                    }
                }
            } else {
                pastEventHolder.rating_text_visited.setBackgroundColor(context.getResources().getColor(R.color.white));
                pastEventHolder.rating_text_visited.setTextColor(context.getResources().getColor(R.color.Ten_black));
                pastEventHolder.rating_did_not_go_text.setBackgroundColor(context.getResources().getColor(R.color.white));
                pastEventHolder.rating_did_not_go_text.setTextColor(context.getResources().getColor(R.color.Ten_black));
            }

            // Cancelled or postponed events only get a snackbar. Otherwise the full feedback
            // bundle is built. If visited is already "1", the feedback fragment opens directly. If
            // not, a post_feedback call reports to feedbackhandler, whose arg1 1 reply marks the
            // row visited and opens the fragment.
            pastEventHolder.rating_text_visited.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    if (StringChecker.isNotBlank(arrayList.get(position).getStatus()) && (arrayList.get(position).getStatus().equals("C") || arrayList.get(position).getStatus().equals("P"))) {
                        if (context instanceof TenTimesMainPage)
                            ((TenTimesMainPage) context).snackBarmethod("Cannot give feedback to cancelled/postponed event.", false);
                    } else {
                        b.putString("event_name", arrayList.get(position).getName());
                        b.putString("event_edition", arrayList.get(position).getEdition());
                        b.putString("event_id", arrayList.get(position).getUid());
                        b.putString("event_visit", "1");
                        b.putString("event_type", arrayList.get(position).getEventType());
                        if (StringChecker.isNotBlank(arrayList.get(position).getfRating())) {
                            b.putString("event_rating", arrayList.get(position).getfRating());
                        } else {
                            b.putString("event_rating", "");
                        }
                        b.putInt("position", position);
                        b.putString("event_answer", arrayList.get(position).getEvent_answer());
                        b.putString("venue_answer", arrayList.get(position).getVenue_answer());
                        b.putString("organiser_answer", arrayList.get(position).getOrganiser_answer());
                        b.putInt("event_question_id", arrayList.get(position).getEvent_question_id());
                        b.putInt("venue_question_id", arrayList.get(position).getVenue_question_id());
                        b.putInt("organiser_question_id", arrayList.get(position).getOrganiser_question_id());
                        b.putString("comeback", arrayList.get(position).getEvent_comeback());
                        b.putString("message", arrayList.get(position).getfMessage());
                        if (fTracker != null) {
                            fTracker.TrackAppEventLogs("visited", "past_event_list_button");
                        }
                        if (StringChecker.isNotBlank(arrayList.get(position).getfVisited())) {
                            if (!arrayList.get(position).getfVisited().equals("1")) {
                                new ActionToServerAuthCall(context, feedbackhandler, b).saveDataToAuth("feedback", "post_feedback");
                            } else {
                                notifyDataSetChanged();
                                ShowRatingDialog("", 0, b);
                            }
                        } else {
                            new ActionToServerAuthCall(context, feedbackhandler, b).saveDataToAuth("feedback", "post_feedback");
                        }


                    }
                }
            });

            // Sends feedback_did_not_go when fVisited is blank or anything other than "0". The
            // view then stops taking clicks until the next bind: setOnClickListener makes a view
            // clickable again.
            pastEventHolder.rating_did_not_go_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringChecker.isNotBlank(arrayList.get(position).getStatus()) && (arrayList.get(position).getStatus().equals("C") || arrayList.get(position).getStatus().equals("P"))) {
                        if (context instanceof TenTimesMainPage)
                            ((TenTimesMainPage) context).snackBarmethod("Cannot give feedback to cancelled/postponed event.", false);
                    } else {
                        Bundle b = new Bundle();
                        b.putString("event_visit", "0");
                        b.putInt("position", position);
                        b.putString("event_answer", arrayList.get(position).getEvent_answer());
                        b.putString("venue_answer", arrayList.get(position).getVenue_answer());
                        b.putString("event_id", arrayList.get(position).getUid());
                        b.putString("event_edition", arrayList.get(position).getEdition());
                        b.putString("organiser_answer", arrayList.get(position).getOrganiser_answer());
                        b.putInt("event_question_id", arrayList.get(position).getEvent_question_id());
                        b.putInt("venue_question_id", arrayList.get(position).getVenue_question_id());
                        b.putInt("organiser_question_id", arrayList.get(position).getOrganiser_question_id());
                        b.putString("comeback", arrayList.get(position).getEvent_comeback());
                        b.putString("message", arrayList.get(position).getfMessage());
                        b.putInt("event_answer_not_visited", 0);
                        if (fTracker != null) {
                            fTracker.TrackAppEventLogs("did_not_go", "past_event_list_button");
                        }
                        if (StringChecker.isBlank(arrayList.get(position).getfVisited()) || (StringChecker.isNotBlank(arrayList.get(position).getfVisited()) && !arrayList.get(position).getfVisited().equals("0"))) {
                            new ActionToServerAuthCall(context, feedbackhandler, b).saveDataToAuth("feedback", "feedback_did_not_go");
                        }
                        v.setClickable(false);
                    }
                }
            });
            // Rebuilt on every past-row bind, while listeners read the field only when they run,
            // so each call uses the instance assigned last. Every instance writes into the same
            // arrayList. Returning false lets Handler call its own handleMessage, which does
            // nothing by default.
            feedbackhandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // arg1 1 and 3 both record the visit state, "1" or "0" respectively, at the
                    // message's position. Each then opens the feedback fragment with the reply
                    // bundle and refreshes every row.
                    if (msg.arg1 == 1) {
                        arrayList.get(msg.getData().getInt("position")).setfVisited("1");
                        float rating = 0;
                        ShowRatingDialog("", rating, msg.getData());
                        notifyDataSetChanged();
                    } else if (msg.arg1 == 3) {
                        int pos = msg.getData().getInt("position");
                        arrayList.get(pos).setfVisited("0");
                        float rating = 0;
                        ShowRatingDialog("", rating, msg.getData());
                        notifyDataSetChanged();
                    } else if (msg.arg1 == 404) {

                    } else if (msg.arg1 == 1231) {
                        // Applies a returned rating only when the position is inside the list and
                        // the rating string is present. getInt gives 0 for a missing key, so a
                        // reply without a position updates row 0.
                        if (msg.getData() != null && msg.getData().getInt("position") >= 0 && msg.getData().getString("event_rating") != null && msg.getData().getInt("position") < arrayList.size()) {
                            int pos = msg.getData().getInt("position");
                            arrayList.get(pos).setfVisited("1");
                            arrayList.get(pos).setfRating(msg.getData().getString("event_rating"));
                            notifyDataSetChanged();
                        }
                    } else {
                        // Catch-all reply that copies the whole feedback state back into the model
                        // at the given position. getString returns null for any missing key, and
                        // that null is written into the model.
                        Bundle data = msg.getData();
                        String out = data.getString("event_rating");
                        int position = data.getInt("position");
                        arrayList.get(position).setfRating(out);
                        arrayList.get(position).setfMessage(data.getString("message"));
                        arrayList.get(position).setEvent_answer(data.getString("event_answer"));
                        arrayList.get(position).setVenue_answer(data.getString("venue_answer"));
                        arrayList.get(position).setOrganiser_answer(data.getString("organiser_answer"));
                        arrayList.get(position).setfVisited(data.getString("visited"));
                        arrayList.get(position).setEvent_question_id(data.getInt("event_question_id"));
                        arrayList.get(position).setVenue_question_id(data.getInt("venue_question_id"));
                        arrayList.get(position).setOrganiser_question_id(data.getInt("organiser_question_id"));
                        arrayList.get(position).setFeedback_list(data.getStringArrayList("feedback_answer_list"));
                        arrayList.get(position).setNot_go_id(data.getInt("event_answer_not_visited"));
                        String comeback = data.getString("comeback");
                        arrayList.get(position).setEvent_comeback(comeback);
                        notifyDataSetChanged();
                    }


                    return false;
                }
            });


            // Cancelled or postponed events only get a snackbar. With a stored rating, the preview
            // opens with Edit enabled; its bundle carries position, answers and question ids for
            // the edit screen. Without a rating, the feedback fragment opens with the same fields.
            pastEventHolder.reviewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentClickpostion = String.valueOf(position);
                    if (StringChecker.isNotBlank(arrayList.get(position).getStatus()) && (arrayList.get(position).getStatus().equals("C") || arrayList.get(position).getStatus().equals("P"))) {
                        if (context instanceof TenTimesMainPage)
                            ((TenTimesMainPage) context).snackBarmethod("Cannot give rating to cancelled/postponed event.", false);
                    } else {
                        if (fTracker != null) {
                            fTracker.TrackAppEventLogs("edit_rating", "past_event_list_button");
                        }
                        if (StringChecker.isNotBlank(arrayList.get(position).getfRating())) {
                            Bundle b = new Bundle();
                            b.putString("event_name", arrayList.get(position).getName());
                            b.putString("event_edition", arrayList.get(position).getEdition());
                            b.putString("event_id", arrayList.get(position).getUid());
                            b.putString("comeback", arrayList.get(position).getEvent_comeback());
                            b.putInt("position", position);
                            b.putString("event_rating", arrayList.get(position).getfRating());
                            b.putString("event_answer", arrayList.get(position).getEvent_answer());
                            b.putString("venue_answer", arrayList.get(position).getVenue_answer());
                            b.putString("event_type", arrayList.get(position).getEventType());
                            b.putString("organiser_answer", arrayList.get(position).getOrganiser_answer());
                            b.putInt("event_question_id", arrayList.get(position).getEvent_question_id());
                            b.putInt("venue_question_id", arrayList.get(position).getVenue_question_id());
                            b.putInt("organiser_question_id", arrayList.get(position).getOrganiser_question_id());
                            b.putString("comeback", arrayList.get(position).getEvent_comeback());
                            b.putString("message", arrayList.get(position).getfMessage());
                            b.putString("event_visit", arrayList.get(position).getfVisited());


                            ShowRatingPreviewDialog(arrayList.get(position).getfMessage(), Float.parseFloat(arrayList.get(position).getfRating()), b, true);
                        } else {
                            Bundle b = new Bundle();
                            b.putString("event_name", arrayList.get(position).getName());
                            b.putString("event_edition", arrayList.get(position).getEdition());
                            b.putString("event_id", arrayList.get(position).getUid());
                            b.putString("event_visit", arrayList.get(position).getfVisited());
                            b.putString("comeback", arrayList.get(position).getEvent_comeback());
                            b.putInt("position", position);
                            b.putString("event_rating", arrayList.get(position).getfRating());
                            b.putString("event_answer", arrayList.get(position).getEvent_answer());
                            b.putString("event_type", arrayList.get(position).getEventType());
                            b.putString("venue_answer", arrayList.get(position).getVenue_answer());
                            b.putString("organiser_answer", arrayList.get(position).getOrganiser_answer());
                            b.putInt("event_question_id", arrayList.get(position).getEvent_question_id());
                            b.putInt("venue_question_id", arrayList.get(position).getVenue_question_id());
                            b.putInt("organiser_question_id", arrayList.get(position).getOrganiser_question_id());
                            b.putString("comeback", arrayList.get(position).getEvent_comeback());
                            b.putString("message", arrayList.get(position).getfMessage());

                            ShowRatingDialog(arrayList.get(position).getfMessage(), 0, b);
                        }
                    }
                }
            });
        }
    }

    /**
     * A null list counts as empty instead of throwing, so the RecyclerView can be attached before
     * data arrives.
     */
    @Override
    public int getItemCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    /**
     * Called back by AppController with the finished link. If bundle data is present, the message
     * names the event from its "title" key. The chooser is started only from the main page, so the
     * result returns there under INVITATION_REQUEST_CODE; from any other context nothing is shown.
     */
    @Override
    public void shortdynamiclink(String shortlink, Bundle bundleData) {
        String token = "Hi, \n\n I am attending this event, Thought this might be of interest to you. \n\n" + "For details visit: \n" + shortlink;
        String sub = "Found this event on EventsApp. Are you interested?";
        if (bundleData != null) {
            token = "Hi, " + "\n" + "I am attending an event named " + bundleData.getString("title") + ", " + "thought this might be of interest to you. " + "\n\n" + "Check it now: " + "\n" + shortlink;
        }

        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_SUBJECT, sub);
        i.putExtra(Intent.EXTRA_TEXT, token);
        i.setType("text/plain");
        if (context instanceof TenTimesMainPage) {
            ((TenTimesMainPage) context).startActivityForResult(Intent.createChooser(i, "Share & Invite Via"), RequestCode.INVITATION_REQUEST_CODE);
        }
    }

    /**
     * Prints each date part only as often as needed. With the same year and month but different
     * days it gives "Thu, 12 - Sat, 14 Apr 2018". Different years add "-endYear" after the start
     * year. Every Datepicker field compared here must be non-null.
     */
    void ShowData(TextView view, Datepicker datepicker) {
        if (datepicker.eventStartYear.equals(datepicker.eventEndYear)) {
            if (datepicker.eventMonth.equals(datepicker.eventEndMonth)) {
                if (datepicker.eventStartDate.equals(datepicker.eventEndDate)) {
                    //Thu, 12 Apr 2018
                    view.setText(datepicker.eventStartDay + ", " + datepicker.eventStartDate + " " + datepicker.eventMonth + " " + datepicker.getEventStartYear());
                } else {
                    view.setText(datepicker.eventStartDay + ", " + datepicker.eventStartDate + " - " + datepicker.eventEndDay + ", " + datepicker.eventEndDate + " " + datepicker.eventMonth + " " + datepicker.getEventStartYear());
                }
            } else {
                view.setText(datepicker.eventStartDay + ", " + datepicker.eventStartDate + " " + datepicker.eventMonth + " - " + datepicker.eventEndDay + ", " + datepicker.eventEndDate + " " + datepicker.eventEndMonth + " " + datepicker.getEventStartYear());
            }
        } else {
            if (datepicker.eventMonth.equals(datepicker.eventEndMonth)) {
                if (datepicker.eventStartDate.equals(datepicker.eventEndDate)) {
                    view.setText(datepicker.eventStartDay + ", " + datepicker.eventStartDate + " " + datepicker.eventMonth + " " + datepicker.getEventStartYear() + " - " + datepicker.eventEndYear);
                } else {
                    view.setText(datepicker.eventStartDay + ", " + datepicker.eventStartDate + " - " + datepicker.eventEndDay + ", " + datepicker.eventEndDate + " " + datepicker.eventMonth + " " + datepicker.getEventStartYear() + "-" + datepicker.eventEndYear);
                }
            } else {
                view.setText(datepicker.eventStartDay + ", " + datepicker.eventStartDate + " " + datepicker.eventMonth + " - " + datepicker.eventEndDay + ", " + datepicker.eventEndDate + " " + datepicker.eventEndMonth + " " + datepicker.getEventStartYear() + "-" + datepicker.eventEndYear);
            }
        }
    }

    /**
     * Sends an arg1 12 message with the item's sharing and feedback fields. Status "C" maps to
     * "cancel" for any item; otherwise expired items get "hide" and the rest "show". A null
     * handler or an out-of-range position sends nothing.
     */
    void ActionMethod(int postion) {
        if (handler != null) {
            Message msg = Message.obtain(handler);
            if (arrayList != null && arrayList.size() > postion) {
                Bundle b = new Bundle();
                b.putString("event_name", arrayList.get(postion).getName());
                b.putString("event_edition", arrayList.get(postion).getEdition());
                b.putString("showme", arrayList.get(postion).getShowme());
                b.putString("introduce", arrayList.get(postion).getAutoIntroduce());
                b.putString("fMessage", arrayList.get(postion).getfMessage());
                b.putString("fRating", arrayList.get(postion).getfRating());
                b.putString("fVisited", arrayList.get(postion).getfVisited());
                b.putString("pfeedStatus", arrayList.get(postion).getpFeedStatus());
                if (arrayList.get(postion).getType().equals("expire")) {
                    if (arrayList.get(postion).getStatus() != null && arrayList.get(postion).getStatus().equals("C"))
                        b.putString("status", "cancel");
                    else
                        b.putString("status", "hide");
                } else {
                    if (arrayList.get(postion).getStatus() != null && arrayList.get(postion).getStatus().equals("C"))
                        b.putString("status", "cancel");
                    else
                        b.putString("status", "show");
                }
                b.putString("event_id", arrayList.get(postion).getUid());
                msg.setData(b);
                msg.arg1 = 12;
                msg.sendToTarget();
            }
        }
    }

    /**
     * Dialog whose send button posts the chosen stars, the message and visited "1" as
     * post_feedback, or arg1 300 when offline; it closes in both cases. Send is re-enabled and
     * coloured each time the rating changes.
     */
    private static class myCustomAlertDialog extends AlertDialog {
        protected myCustomAlertDialog(final Context context, final Bundle bundle, final String feedmsg, float rating, final Handler handler) {
            super(context);
            final View view = LayoutInflater.from(context).inflate(R.layout.rating_dialog_view, null);
            final MaterialRatingBar ratingbar = (MaterialRatingBar) view.findViewById(R.id.event_rating_bar);
            TextView send_rating_btn = (TextView) view.findViewById(R.id.send_rating_btn);
            ratingbar.setRating(rating);
            setView(view);
            send_rating_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ConnectionProvider.isConnectingToInternet(context)) {
                        if (StringChecker.isNotBlank(feedmsg))
                            bundle.putString("message", feedmsg);
                        else
                            bundle.putString("message", "");
                        // The rating is cast to int before conversion to a string, so half-star
                        // values are truncated: 3.5 is sent as "3".
                        bundle.putString("rating", String.valueOf((int) ratingbar.getRating()));
                        bundle.putString("visited", "1");
                        new ActionToServerAuthCall(context, handler, bundle).saveDataToAuth("feedback", "post_feedback");
                    } else {
                        Message internet_message = Message.obtain(handler);
                        internet_message.arg1 = 300;
                        internet_message.sendToTarget();
                    }
                    dismiss();
                }
            });

            ratingbar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                    send_rating_btn.setEnabled(true);
                    send_rating_btn.setTextColor(context.getResources().getColor(R.color.new_ten_times));
                }
            });

        }
    }

    /**
     * Only the bundle and the current feedbackhandler reach the fragment. The context is cast to
     * TenTimesMainPage without a check, so any other context throws ClassCastException.
     */
    public void ShowRatingDialog(final String feedmsg, final float rating, final Bundle bundle) {
        FragmentManager fm = ((TenTimesMainPage) context).getSupportFragmentManager();
        feedbackFragment = new FeedbackFragment(bundle, feedbackhandler);
        feedbackFragment.show(fm, "feeback sample");
    }

    /**
     * Forwards activity results to the last feedback fragment shown. Before any fragment exists,
     * this does nothing.
     */
    public void update_fragment(int requestCode, int resultCode, Intent data) {
        if (feedbackFragment != null) {
            feedbackFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Looks up the model by the bundle's "position" key (0 when absent). Fills a read-only
     * preview: the comment in upper case, up to three answer cards and up to four media images. It
     * also writes event_type and the media keys into the caller's bundle.
     */
    public void ShowRatingPreviewDialog(String feedmsg, float rating, final Bundle bundle, boolean editable) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.event_review_preview, null);
        final MaterialRatingBar ratingbar = (MaterialRatingBar) view.findViewById(R.id.event_rating_bar);
        TextView headerTxt = (TextView) view.findViewById(R.id.header_txt);
        TextView ratingMsgTxt1 = (TextView) view.findViewById(R.id.rating_msg_txt_1);
        TextView ratingMsgTxt2 = (TextView) view.findViewById(R.id.rating_msg_txt_2);
        TextView ratingMsgTxt3 = (TextView) view.findViewById(R.id.rating_msg_txt_3);
        TextView ratingMsgTxt4 = (TextView) view.findViewById(R.id.rating_msg_txt_4);
        CardView cardRatingMsg1 = (CardView) view.findViewById(R.id.card_rating_msg_txt_1);
        CardView cardRatingMsg2 = (CardView) view.findViewById(R.id.card_rating_msg_txt_2);
        CardView cardRatingMsg3 = (CardView) view.findViewById(R.id.card_rating_msg_txt_3);
        ImageView thumbEventAnswer = (ImageView) view.findViewById(R.id.thumb_event_answer);
        ImageView thumbVenueAnswer = (ImageView) view.findViewById(R.id.thumb_venue_answer);
        ImageView thumbOrganiserAnswer = (ImageView) view.findViewById(R.id.thumb_organiser_answer);

        LinearLayout feedImageLayout = (LinearLayout) view.findViewById(R.id.feed_image_layout);
        final ImageView feedImage1 = (ImageView) view.findViewById(R.id.feed_image_1);
        final ImageView feedImage2 = (ImageView) view.findViewById(R.id.feed_image_2);
        final ImageView feedImage3 = (ImageView) view.findViewById(R.id.feed_image_3);
        final ImageView feedImage4 = (ImageView) view.findViewById(R.id.feed_image_4);
        // A separate bundle for the edit screen. The media keys go into both bundles, and the Edit
        // button adds the remaining fields.
        final Bundle b = new Bundle();
        bundle.putString("event_type", arrayList.get(bundle.getInt("position")).getEventType());
        if (StringChecker.isNotBlank(arrayList.get(bundle.getInt("position")).getfMessage())) {
            ratingMsgTxt4.setVisibility(View.VISIBLE);
            ratingMsgTxt4.setText(arrayList.get(bundle.getInt("position")).getfMessage().toUpperCase());
        } else {
            ratingMsgTxt4.setText("");
            ratingMsgTxt4.setVisibility(View.GONE);
        }

        String event_answer = arrayList.get(bundle.getInt("position")).getEvent_answer();
        if (StringChecker.isBlank(event_answer)) {
            cardRatingMsg1.setVisibility(View.GONE);
        } else {
            cardRatingMsg1.setVisibility(View.VISIBLE);
            ratingMsgTxt1.setText(event_answer);
            // Each answer card gets a thumb chosen from the overall rating, not from the answer
            // itself: below 3 (for example 2.5) shows thumbs down, and 3 or more shows the filled
            // icon. The rating must parse as a float.
            if (Float.parseFloat(arrayList.get(bundle.getInt("position")).getfRating()) < 3) {
                thumbEventAnswer.setImageResource(R.drawable.thumb_down_filled);
            } else {
                thumbEventAnswer.setImageResource(R.drawable.interest_icon_filled);
            }
        }

        String venue_answer = arrayList.get(bundle.getInt("position")).getVenue_answer();
        if (StringChecker.isBlank(venue_answer)) {
            cardRatingMsg2.setVisibility(View.GONE);
        } else {
            cardRatingMsg2.setVisibility(View.VISIBLE);
            ratingMsgTxt2.setText(venue_answer);
            if (Float.parseFloat(arrayList.get(bundle.getInt("position")).getfRating()) < 3) {
                thumbVenueAnswer.setImageResource(R.drawable.thumb_down_filled);
            } else {
                thumbVenueAnswer.setImageResource(R.drawable.interest_icon_filled);
            }
        }

        String organiser_answer = arrayList.get(bundle.getInt("position")).getOrganiser_answer();
        if (StringChecker.isBlank(organiser_answer)) {
            cardRatingMsg3.setVisibility(View.GONE);
        } else {
            cardRatingMsg3.setVisibility(View.VISIBLE);
            ratingMsgTxt3.setText(organiser_answer);
            if (Float.parseFloat(arrayList.get(bundle.getInt("position")).getfRating()) < 3) {
                thumbOrganiserAnswer.setImageResource(R.drawable.thumb_down_filled);
            } else {
                thumbOrganiserAnswer.setImageResource(R.drawable.interest_icon_filled);
            }
        }

        // A non-null media list shows the image row. Only the first four entries are used, each
        // loaded at 640×640, with keys numbered from 1 so index 0 becomes feed_img_url_1.
        if (arrayList.get(bundle.getInt("position")).getMedia_modal() != null) {
            feedImageLayout.setVisibility(View.VISIBLE);
            if (arrayList.get(bundle.getInt("position")).getMedia_modal().size() > 0) {
                for (int i = 0; i < arrayList.get(bundle.getInt("position")).getMedia_modal().size(); i++) {
                    if (i == 0) {
                        feedImage1.setVisibility(View.VISIBLE);
                        bundle.putString("feed_img_url_1", arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_url());
                        bundle.putString("feed_img_id_1", arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_id());
                        b.putString("feed_img_url_1", arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_url());
                        b.putString("feed_img_id_1", arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_id());
                        GlideApp.with(context).load(arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_url()).override(640, 640).into(feedImage1);
                    } else if (i == 1) {
                        feedImage2.setVisibility(View.VISIBLE);
                        bundle.putString("feed_img_url_2", arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_url());
                        bundle.putString("feed_img_id_2", arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_id());
                        b.putString("feed_img_url_2", arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_url());
                        b.putString("feed_img_id_2", arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_id());
                        GlideApp.with(context).load(arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_url()).override(640, 640).into(feedImage2);
                    } else if (i == 2) {
                        feedImage3.setVisibility(View.VISIBLE);
                        bundle.putString("feed_img_url_3", arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_url());
                        bundle.putString("feed_img_id_3", arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_id());
                        b.putString("feed_img_url_3", arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_url());
                        b.putString("feed_img_id_3", arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_id());
                        GlideApp.with(context).load(arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_url()).override(640, 640).into(feedImage3);
                    } else if (i == 3) {
                        feedImage4.setVisibility(View.VISIBLE);
                        bundle.putString("feed_img_url_4", arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_url());
                        bundle.putString("feed_img_id_4", arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_id());
                        b.putString("feed_img_url_4", arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_url());
                        b.putString("feed_img_id_4", arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_id());
                        GlideApp.with(context).load(arrayList.get(bundle.getInt("position")).getMedia_modal().get(i).getMedia_url()).override(640, 640).into(feedImage4);
                    }
                }
            }
        } else {
            feedImageLayout.setVisibility(View.GONE);
        }

        // Makes the bar an indicator, so the preview shows the stored rating and ignores touches.
        ratingbar.setIsIndicator(true);
        ratingbar.setRating(rating);
        builder.setView(view);
        // Editable previews get an Edit button that opens the feedback screen under
        // "rating_bundle", with the question ids as strings, plus a close button. Otherwise there
        // is only Close.
        if (editable) {
            builder.setPositiveButton("Edit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    Intent intent = new Intent(context, EventFeedbackActivity.class);
                    b.putInt("position", bundle.getInt("position"));
                    b.putString("event_type", arrayList.get(bundle.getInt("position")).getEventType());
                    b.putString("rating", arrayList.get(bundle.getInt("position")).getfRating());
                    b.putString("event_id", bundle.getString("event_id"));
                    b.putString("comment", arrayList.get(bundle.getInt("position")).getfMessage());
                    b.putString("event_ques_id", String.valueOf(arrayList.get(bundle.getInt("position")).getEvent_question_id()));
                    b.putString("organiser_ques_id", String.valueOf(arrayList.get(bundle.getInt("position")).getOrganiser_question_id()));
                    b.putString("venue_ques_id", String.valueOf(arrayList.get(bundle.getInt("position")).getVenue_question_id()));
                    b.putString("event_edition", arrayList.get(bundle.getInt("position")).getEdition());
                    intent.putExtra("rating_bundle", b);
                    context.startActivity(intent);
                }
            });

            builder.setNegativeButton("close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        } else {
            builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        }


        builder.show();
    }

    /**
     * Pre-fills the stored comment and puts the cursor after it. Finish writes the typed text and
     * visited "1" into the same bundle. Text that is not blank goes to post_feedback_msg on the
     * outer handler. Blank text reopens the preview without Edit, which needs a numeric rating and
     * a position key.
     */
    public void ShowReviewDialog(final Bundle b) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.event_review_dialog_view, null);
        final EditText editText = (EditText) view.findViewById(R.id.feed_edit_txt);
        if (StringChecker.isNotBlank(b.getString("message"))) {
            editText.setText(b.getString("message"));
            editText.setSelection(b.getString("message").length());
        }
        builder.setView(view);
        builder.setPositiveButton("Finish", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                b.putString("message", editText.getText().toString());
                b.putString("rating", b.getString("rating"));
                b.putString("visited", "1");
                if (ConnectionProvider.isConnectingToInternet(context)) {
                    if (StringChecker.isNotBlank(editText.getText().toString()))
                        new ActionToServerAuthCall(context, handler, b).saveDataToAuth("feedback", "post_feedback_msg");
                    else
                        ShowRatingPreviewDialog("", Float.parseFloat(b.getString("rating")), b, false);
                } else {
                    Message internet_message = Message.obtain(handler);
                    internet_message.arg1 = 300;
                    internet_message.sendToTarget();
                }
            }
        });
        builder.show();
    }

    /**
     * Adds the current user's id as the sid parameter of the share URL when it is not blank. The
     * short link is requested only when the context is the main page, and it arrives later in
     * shortdynamiclink.
     */
    private void showInviteView(int postion) {
        Bundle bundle = new Bundle();
        User user = AppController.getInstance().getUser_2();

        if (StringChecker.isNotBlank(user.getUser_id())) {
            bundle.putString("share_url", "https://events-app.example/" + arrayList.get(postion).getUrls() + "?eid=" + arrayList.get(postion).getUid() + "&sid=" + user.getUser_id());
        } else
            bundle.putString("share_url", "https://events-app.example/" + arrayList.get(postion).getUrls() + "?eid=" + arrayList.get(postion).getUid());

        bundle.putString("title", arrayList.get(postion).getName());
        bundle.putString("image_url", "");
        bundle.putString("description", "Found this event on EventsApp. Are you interested?");
        bundle.putString("campaign_id", "event_share");

        if (context instanceof TenTimesMainPage) {
            AppController.getInstance().getShortDynamicLink((TenTimesMainPage) context, this, bundle);
        }

    }

    /**
     * Holder for calendar_upcoming_unit_view. Each view is looked up once at creation so binding
     * does no tree searches; event_day_txt is bound from the event_daytogo id.
     */
    class viewHolder extends RecyclerView.ViewHolder {
        CircularSeekBar seekBar;
        TextView event_name, event_date, event_daystogo, event_location, event_distance, event_day_txt, event_ongoing, event_connectCount;
        CardView yesBtn, didNotGoBtn, inviteBtn;
        ImageView event_promotion_type, event_date_circle, eventRating, editClick, going_check_img, arrowview;
        LinearLayout event_going_view, event_rating_view, invite_friends_view, circle_days_view, review_view, event_linear_layout_view;
        TextView feedmsg, connectListBtn, connection_txt_view;
        CardView connectCountBtn, Rating_btn, edit_button, connectButton;
        View frame_view;

        public viewHolder(View v) {
            super(v);
            seekBar = (CircularSeekBar) v.findViewById(R.id.circularSeekBar1);
            event_name = (TextView) v.findViewById(R.id.event_name);
            event_date = (TextView) v.findViewById(R.id.event_date);
            event_daystogo = (TextView) v.findViewById(R.id.event_daystogo);
            event_location = (TextView) v.findViewById(R.id.event_location);
            event_distance = (TextView) v.findViewById(R.id.event_distance);
            event_day_txt = (TextView) v.findViewById(R.id.event_daytogo);
            event_ongoing = (TextView) v.findViewById(R.id.event_ongoing);
            yesBtn = (CardView) v.findViewById(R.id.going_yes_btn);
            didNotGoBtn = (CardView) v.findViewById(R.id.did_not_go_btn);
            inviteBtn = (CardView) v.findViewById(R.id.invite_btn);
            event_promotion_type = (ImageView) v.findViewById(R.id.promotion_type_icon);
            event_date_circle = (ImageView) v.findViewById(R.id.event_date_circle);
            event_connectCount = (TextView) v.findViewById(R.id.connect_count_txt);
            event_going_view = (LinearLayout) v.findViewById(R.id.going_feedback_view);
            event_rating_view = (LinearLayout) v.findViewById(R.id.rating_feedback_view);
            invite_friends_view = (LinearLayout) v.findViewById(R.id.invite_friend_view);
            eventRating = (ImageView) v.findViewById(R.id.user_star_rating);
            circle_days_view = (LinearLayout) v.findViewById(R.id.circle_days_view);
            feedmsg = (TextView) v.findViewById(R.id.feedmsg);
            review_view = (LinearLayout) v.findViewById(R.id.review_event_view);
            Rating_btn = (CardView) v.findViewById(R.id.rating_button);
            edit_button = (CardView) v.findViewById(R.id.edit_rating);
            connectButton = (CardView) v.findViewById(R.id.connection_btn);
            frame_view = v.findViewById(R.id.frame_view);
            going_check_img = (ImageView) v.findViewById(R.id.going_check_img);
            connection_txt_view = (TextView) v.findViewById(R.id.connection_txt_view);
            arrowview = (ImageView) v.findViewById(R.id.arrow_view);
            event_linear_layout_view = (LinearLayout) v.findViewById(R.id.linearlayoutview);
            connectListBtn = (TextView) v.findViewById(R.id.connect_list_button);
            connectCountBtn = (CardView) v.findViewById(R.id.connectCountBtn);
        }
    }

    /**
     * Holder for the past card. It caches each view once, including the visited and did-not-go
     * labels whose colours follow fVisited.
     */
    public static class PastEventUnitViewHolder extends RecyclerView.ViewHolder {
        TextView eventName, eventPlace, eventDistance, followCount;
        TextView eventType, eventDate, eventDateCount, eventDaysCount;
        TextView eventMonth, ratingCount, ratingEvent, connectTxt;
        ImageView hot_event, starImage, circle_point;
        FrameLayout eventDateBackground, connectButton, ratingButton, reviewButton;
        CardView cardClick;
        TextView rating_text_visited, rating_did_not_go_text;


        public PastEventUnitViewHolder(View itemView) {
            super(itemView);
            eventName = (TextView) itemView.findViewById(R.id.event_name);
            cardClick = (CardView) itemView.findViewById(R.id.card_click);
            eventPlace = (TextView) itemView.findViewById(R.id.event_place);
            eventDistance = (TextView) itemView.findViewById(R.id.event_distance);
            followCount = (TextView) itemView.findViewById(R.id.follow_count);
            hot_event = (ImageView) itemView.findViewById(R.id.hot_event);
            eventType = (TextView) itemView.findViewById(R.id.event_type);
            ratingEvent = (TextView) itemView.findViewById(R.id.rating_text);
            ratingCount = (TextView) itemView.findViewById(R.id.rating_count);
            eventDate = (TextView) itemView.findViewById(R.id.date_txt);
            eventDateCount = (TextView) itemView.findViewById(R.id.date_count);
            eventDaysCount = (TextView) itemView.findViewById(R.id.days_count_txt);
            eventMonth = (TextView) itemView.findViewById(R.id.month_text);
            starImage = (ImageView) itemView.findViewById(R.id.rating_star);
            eventDateBackground = (FrameLayout) itemView.findViewById(R.id.date_background);
            circle_point = (ImageView) itemView.findViewById(R.id.circle_point);
            connectButton = (FrameLayout) itemView.findViewById(R.id.connect_button);
            ratingButton = (FrameLayout) itemView.findViewById(R.id.rating_button);
            reviewButton = (FrameLayout) itemView.findViewById(R.id.review_button);
            connectTxt = (TextView) itemView.findViewById(R.id.connect_text);
            rating_text_visited = (TextView) itemView.findViewById(R.id.rating_visible_text);
            rating_did_not_go_text = (TextView) itemView.findViewById(R.id.rating_did_not_go_txt);
        }
    }

    /**
     * Holder for the upcoming card. noTxtview is bound from the maybe_txt_view id, and going_text
     * from going_text1.
     */
    public static class EventUnitViewHolder extends RecyclerView.ViewHolder {
        TextView eventName, eventPlace, eventDistance, followCount;
        TextView eventType, eventDate, eventDateCount, eventDaysCount;
        TextView eventMonth, eventFollow, going_text;
        ImageView hot_event, circle_point;
        ImageView userImage1, userImage2, shareButton, bookmarkButton, goingImage;
        FrameLayout eventDateBackground, goingButton, visitorButton;
        CardView cardClick;
        TextView eventJourneyText, yesTxtview, noTxtview;


        public EventUnitViewHolder(View itemView) {
            super(itemView);
            eventName = (TextView) itemView.findViewById(R.id.event_name);
            cardClick = (CardView) itemView.findViewById(R.id.card_click);
            eventPlace = (TextView) itemView.findViewById(R.id.event_place);
            eventDistance = (TextView) itemView.findViewById(R.id.event_distance);
            followCount = (TextView) itemView.findViewById(R.id.follow_count);
            hot_event = (ImageView) itemView.findViewById(R.id.hot_event);
            eventFollow = (TextView) itemView.findViewById(R.id.follow_text);
            eventDate = (TextView) itemView.findViewById(R.id.date_txt);
            eventDateCount = (TextView) itemView.findViewById(R.id.date_count);
            eventDaysCount = (TextView) itemView.findViewById(R.id.days_count_txt);
            eventMonth = (TextView) itemView.findViewById(R.id.month_text);
            userImage1 = (ImageView) itemView.findViewById(R.id.user_image1);
            userImage2 = (ImageView) itemView.findViewById(R.id.user_image2);
            shareButton = (ImageView) itemView.findViewById(R.id.share_button);
            bookmarkButton = (ImageView) itemView.findViewById(R.id.bookmark_button);
            eventDateBackground = (FrameLayout) itemView.findViewById(R.id.date_background);
            circle_point = (ImageView) itemView.findViewById(R.id.circle_point);
            goingButton = (FrameLayout) itemView.findViewById(R.id.going_button);
            goingImage = (ImageView) itemView.findViewById(R.id.going_image);
            visitorButton = (FrameLayout) itemView.findViewById(R.id.visitor_button);
            eventJourneyText = (TextView) itemView.findViewById(R.id.journey_text);
            eventType = (TextView) itemView.findViewById(R.id.event_type);
            yesTxtview = (TextView) itemView.findViewById(R.id.yes_txt_view);
            noTxtview = (TextView) itemView.findViewById(R.id.maybe_txt_view);
            going_text=(TextView)itemView.findViewById(R.id.going_text1);
        }
    }

    /**
     * nextInt(8) returns a value from 0 to 7 inclusive. ProfilePic maps 0 to 5 to fixed images, so
     * 6 and 7 reach its default.
     */
    int Count() {
        return (new Random().nextInt(8));
    }


    /**
     * Maps indices 0 to 5 to fixed profile images. Every other value, including 6 and 7 from Count
     * or any negative number, returns the default picture.
     */
    String ProfilePic(int i) {
        String img = "";
        switch (i) {
            case 0:
                img = "https://events-app.example/upload/3f05d7e6319691ff781ce287a71899a.jpg";
                break;
            case 1:
                img = "https://events-app.example/upload/speaker1527060583874.jpg";
                break;
            case 2:
                img = "https://events-app.example/upload/speaker1527060450327.jpg";
                break;
            case 3:
                img = "https://events-app.example/upload/speaker1527060406916.jpg";
                break;
            case 4:
                img = "https://events-app.example/upload/ca11d43d083f019d48c56f8d619ba29.jpg";
                break;
            case 5:
                img = "https://events-app.example/upload/z521c877c791634b89ef6d3386762a14.jpg";
                break;
            default:
                img = "https://images.example/profile_images/placeholder_normal.jpg";
                break;
        }
        return img;
    }

    /**
     * Stores the reference only. It does not replace arrayList and does not notify the
     * RecyclerView.
     */
    public void getarraylist(ArrayList<MyAllEventModel> arrayList) {
        this.newarrayList = arrayList;
    }

    /**
     * Applies a rating to the last clicked row, truncated by the int cast so 4.7 is stored as "4",
     * and marks that row visited. Nothing happens until a rating or review click has set
     * currentClickpostion.
     */
    public void refreshData(float rating) {
        if (StringChecker.isNotBlank(currentClickpostion)) {
            arrayList.get(Integer.parseInt(currentClickpostion)).setfRating(String.valueOf((int) rating));
            arrayList.get(Integer.parseInt(currentClickpostion)).setfVisited("1");
            notifyDataSetChanged();
        }
    }

    /**
     * Sends a GET for the question catalogue on a queue created for this call alone; the queue is
     * stopped after a response or an error. Question ids from the bundle are matched to texts in
     * answer, and nothing is notified when the matches arrive.
     */
    public void calldata(final Bundle bundle) {
        String url = "http://api.events-app.example/index.php/v1/event/event_questions?type=question";
        final RequestQueue queue = Volley.newRequestQueue(context);
        JsonObjectRequest jsArrayRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        queue.stop();

                        try {
                            int event_type = 1;
                            // The event type defaults to 1 when blank and must otherwise be
                            // numeric. Type 1 searches the tradeshow list and type 2 the
                            // conference list, after the "all" list.
                            if (StringChecker.isNotBlank(bundle.getString("event_type"))) {
                                event_type = Integer.parseInt(bundle.getString("event_type"));
                            }
                            JSONObject jsonObject = response.getJSONObject("data");
                            int size = jsonObject.length();
                            JSONObject visitedJsonObject = jsonObject.getJSONObject("Visited");
                            // The loop counts over the number of keys but reads fixed names: index
                            // 0 reads "event", 1 reads "organizer" and 2 reads "venue". An object
                            // with only two keys therefore never reads the venue questions.
                            for (int i = 0; i < visitedJsonObject.length(); i++) {

                                if (i == 0) {
                                    JSONObject eventJsonObject = visitedJsonObject.getJSONObject("event");
                                    for (int j = 0; j < eventJsonObject.length(); j++) {

                                        // "all" is searched first, so a match from the
                                        // type-specific list found after it overwrites answer[0].
                                        if (j == 0) {
                                            JSONArray tempJsonArray = eventJsonObject.getJSONArray("all");
                                            for (int k = 0; k < tempJsonArray.length(); k++) {
                                                JSONObject tempJsonObject = tempJsonArray.getJSONObject(k);
                                                if (bundle.getInt("event_question_id") == tempJsonObject.getInt("id")) {
                                                    answer[0] = tempJsonObject.getString("question");
                                                }
                                            }

                                        }
                                        if (j == 1) {
                                            JSONArray tempJsonArray = eventJsonObject.getJSONArray("tradeshow");
                                            if (event_type == 1) {
                                                for (int k = 0; k < tempJsonArray.length(); k++) {
                                                    JSONObject tempJsonObject = tempJsonArray.getJSONObject(k);
                                                    if (bundle.getInt("event_question_id") == tempJsonObject.getInt("id")) {
                                                        answer[0] = tempJsonObject.getString("question");
                                                    }
                                                }
                                            }
                                        }
                                        if (j == 2) {
                                            JSONArray tempJsonArray = eventJsonObject.getJSONArray("conference");
                                            if (event_type == 2) {
                                                for (int k = 0; k < tempJsonArray.length(); k++) {
                                                    JSONObject tempJsonObject = tempJsonArray.getJSONObject(k);
                                                    if (bundle.getInt("event_question_id") == tempJsonObject.getInt("id")) {
                                                        answer[0] = tempJsonObject.getString("question");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                if (i == 1) {
                                    JSONArray tempJsonArray = visitedJsonObject.getJSONArray("organizer");
                                    for (int l = 0; l < tempJsonArray.length(); l++) {
                                        JSONObject tempJsonObject = tempJsonArray.getJSONObject(l);
                                        if (bundle.getInt("organiser_question_id") == tempJsonObject.getInt("id")) {
                                            answer[1] = tempJsonObject.getString("question");
                                        }
                                    }
                                }

                                if (i == 2) {
                                    JSONArray tempJsonArray = visitedJsonObject.getJSONArray("venue");
                                    for (int l = 0; l < tempJsonArray.length(); l++) {
                                        JSONObject tempJsonObject = tempJsonArray.getJSONObject(l);
                                        if (bundle.getInt("venue_question_id") == tempJsonObject.getInt("id")) {
                                            answer[2] = tempJsonObject.getString("question");
                                        }
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            // Any JSON parse error is only printed. Slots filled before the error
                            // keep their values, and the rest stay as they were.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                    }
                });
        queue.add(jsArrayRequest);
    }
}
