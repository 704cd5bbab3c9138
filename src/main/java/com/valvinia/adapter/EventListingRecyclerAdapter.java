/*
 * Turns a list of EventListingModel rows into RecyclerView cards shown by several host activities.
 * getItemViewType picks a view type code per position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills either the compact EventViewHolder row or the fuller
 * EventUnitViewHolder card with dates, badges, location, follower avatars and open, bookmark and
 * share actions. Clicks reach the host by testing the Context against known activity classes,
 * while bookmark requests and guest-login prompts travel as Messages on the Handler given to the
 * constructor. Sharing runs showInviteView, which asks AppController for a short link that comes
 * back through shortdynamiclink. The fields eholder and eventHolder hold whichever holder of each
 * kind was bound last.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.db.User;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.ui.detail.EventCommunityVisitorActivity;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.ui.events.SearchResultsActivity;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Implements firebaseShortLinkCallback so that AppController can hand the finished share link back
 * to this adapter through shortdynamiclink.
 */
public class EventListingRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements firebaseShortLinkCallback {
    /**
     * Must be an Activity: the constructor casts it for the analytics tracker, and click handlers
     * test it against specific activity classes to start screens, pick transitions and call host
     * hooks.
     */
    Context context;
    /**
     * Held by reference, not copied, so getItemCount and every bind read the caller's list
     * directly; whoever changes the list must also notify the adapter.
     */
    List<EventListingModel> arrayList;
    /**
     * Target for bookmark server calls made through ActionToServerAuthCall and for
     * GUEST_USER_LOGIN_POPUP messages sent when no user id is present.
     */
    Handler eventlisthandler;
    LayoutInflater inflater;
    /**
     * Built once per adapter; every click handler checks it for null before logging.
     */
    FireBaseAnalyticsTracker fTracker;

    /**
     * The Context passed here has to be an Activity, because the tracker is built from a cast and
     * a plain Context makes the constructor throw ClassCastException.
     */
    public EventListingRecyclerAdapter(@NonNull Context context, List<EventListingModel> arrayList, Handler eventlisthandler) {

        this.context = context;
        // Called while the adapter is being constructed, before any RecyclerView observer can be
        // attached, which is the only time this setting may be changed.
        setHasStableIds(false);
        this.arrayList = arrayList;
        this.eventlisthandler = eventlisthandler;
        // The cast runs on every construction, so it fixes the Activity precondition at creation
        // time and not at the first click.
        fTracker = new FireBaseAnalyticsTracker((Activity) context);
    }

    /**
     * View type codes returned by getItemViewType and consumed by onCreateViewHolder; the literal
     * 10 is a fourth code used for ad slots.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_FIRST = 3;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each accepted view type maps to exactly one layout and holder class; inflating with
        // attachToRoot false lets RecyclerView add the view itself.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.event_list_unit_view_demo_three, parent, false);
            return new EventUnitViewHolder(view);
        }

        // Produces the compact row holder whose countdown circle and location text are filled by
        // the first branch of onBindViewHolder.
        if (viewType == TYPE_FIRST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.event_row_view, parent, false);
            return new EventViewHolder(view);
        }
        // The footer holder carries no views of its own and gets no data in onBindViewHolder.
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_footerloading, parent, false);
            return new FooterViewHolder(view);
        }

        // Code 10 is the value getItemViewType returns for positions 10, 25 and 40; its holder
        // only looks up a card view.
        if (viewType == 10) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_manager_unit_view, parent, false);
            return new NativeStyleViewHolder(view);
        }

        // Any code without a branch above, including one newly added to getItemViewType, fails at
        // once with a RuntimeException instead of returning a null holder.
        throw new RuntimeException("there is no type that matches the type "
                + viewType + " + make sure your using types correctly");
    }


    /**
     * Overwritten on every bind of a compact row, so it always points at the last one bound;
     * SeekBarTrack.run reads its adapter position.
     */
    EventViewHolder eholder;

    /**
     * Branches on the holder's class; a holder of any other class, such as the ad or footer
     * holder, gets no data here.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Compact row branch: countdown circle, location, alternating background, badge and status
        // overlays are all set in order, with later steps allowed to override earlier ones.
        if (holder instanceof EventViewHolder) {
            eholder = (EventViewHolder) holder;
            // Binding proceeds only for an in-range, non-null model with a name; otherwise the
            // recycled views keep whatever the previous row left in them.
            if (arrayList != null && position < arrayList.size() && arrayList.get(position) != null
                    && arrayList.get(position).getEventName() != null) {
                // Tells the hosting search or deep-link screen which adapter position is being
                // shown; other hosts get no call.
                if (context instanceof DeepLinkEventlisting) {
                    ((DeepLinkEventlisting) context).PixelImageLoad(holder.getAdapterPosition());
                } else if (context instanceof SearchResultsActivity) {
                    ((SearchResultsActivity) context).PixelImageLoad(holder.getAdapterPosition());
                }

                // Today's date is formatted as yyyy-MM-dd because DaysLeft splits both of its
                // inputs on the dash and expects day, month and year in that order.
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = df.format(c.getTime());
                formattedDate = formattedDate + "";
                // Days from today until the start date, computed in UTC by this class's DaysLeft;
                // an event starting three days from now gives 3, one that started yesterday gives
                // -1.
                long dateleft = DaysLeft(formattedDate, arrayList.get(position).getEventStartDate());

                // The circle tint is reset to the default first because holders are recycled and a
                // previous row may have left an ongoing, cancelled or past colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.circle_default_color, null));
                } else {
                    eholder.event_date_circle.setColorFilter(ContextCompat.getColor(context, R.color.circle_default_color), PorterDuff.Mode.MULTIPLY);
                }

                // Visibility is reset to the countdown state for the same recycling reason before
                // the cases below hide or show parts again.
                eholder.event_day_txt.setVisibility(View.VISIBLE);
                eholder.event_daystogo.setVisibility(View.VISIBLE);
                eholder.event_ongoing.setVisibility(View.GONE);
                // Start today or earlier counts as ongoing; an event that has already ended is
                // relabelled later by the end-date check at the bottom of this branch.
                if (dateleft <= 0) {
                    eholder.event_daystogo.setVisibility(View.GONE);
                    eholder.event_day_txt.setVisibility(View.GONE);
                    eholder.event_ongoing.setVisibility(View.VISIBLE);
                    eholder.event_ongoing.setText("Ongoing");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.ongoing, null));
                    } else {
                        eholder.event_date_circle.setColorFilter(ContextCompat.getColor(context, R.color.ongoing), PorterDuff.Mode.MULTIPLY);
                    }
                } else if (dateleft == 1) {
                    eholder.event_daystogo.setText("1");
                    eholder.event_day_txt.setText("Day to go");
                } else if (dateleft > 1 && dateleft < 366) {
                    eholder.event_daystogo.setText("" + dateleft);
                    eholder.event_day_txt.setText("Days to go");
                } else {
                    eholder.event_day_txt.setText("Days to go");
                    eholder.event_daystogo.setText("365+");
                }

                // The circle fills up over the last 90 days before the event starts
                long progress = 90;
                // Worked example: 30 days left gives progress 60 of the maximum 90; 90 or more
                // days left gives 0, and a started event keeps 90, a full circle.
                if (dateleft > 0 && dateleft < 90) {
                    progress = 90 - dateleft;
                } else if (dateleft > 0) {
                    progress = 0;
                }

                // Touch is disabled so the circle is display-only and a swipe on it cannot change
                // the progress.
                eholder.seekBar.setIsTouchEnabled(false);
                eholder.seekBar.setMax(90);
                eholder.seekBar.setProgress((int) progress);


                // With a distance, the first four characters of the distance string are shown
                // followed by " miles", so "12.3456" becomes "12.3 miles", and the place is the
                // venue or, if blank, the city.
                if (StringChecker.isNotBlank(arrayList.get(position).getEventdistance())) {
                    eholder.event_distance.setVisibility(View.VISIBLE);
                    eholder.event_distance.setText(arrayList.get(position).getEventdistance().subSequence(0, 4) + " miles");
                    if (StringChecker.isNotBlank(arrayList.get(position).getEventVenue())) {
                        eholder.event_location.setText(arrayList.get(position).getEventVenue());
                    } else {
                        eholder.event_location.setText(arrayList.get(position).getEventCity());
                    }
                } else {
                    // Without a distance, city and country are joined unless they match ignoring
                    // case; city "Paris" with country "France" gives "Paris, France", while a city
                    // equal to its country shows the country alone.
                    eholder.event_distance.setVisibility(View.GONE);
                    if (!arrayList.get(position).getEventCity().toLowerCase().equals(arrayList.get(position).getEventCountry().toLowerCase())) {
                        eholder.event_location.setText(arrayList.get(position).getEventCity() + ", " + arrayList.get(position).getEventCountry());
                    } else {
                        eholder.event_location.setText(arrayList.get(position).getEventCountry());
                    }
                }
                // Rows alternate by position parity: even positions are white, odd ones light
                // grey.
                if (position % 2 == 0) {
                    eholder.event_linear_layout_view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.white, null));
                } else {
                    eholder.event_linear_layout_view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.light_grey, null));
                }
                // Datepicker splits the start and end strings into day, month and year parts that
                // ShowData then joins into one range label.
                Datepicker datepicker = new Datepicker(arrayList.get(position).getEventStartDate(), arrayList.get(position).getEventEndDate());
                ShowData(eholder.event_date, datepicker);
                if (arrayList.get(position).getEventName() != null) {
                    // Badge rules, first match wins: event promotion of 10 or more, or organizer
                    // promotion of 15 or more, adds a star; organizer promotion of 5 or more adds
                    // the verified icon; otherwise the plain name is shown. A non-numeric
                    // promotion value makes Integer.parseInt throw.
                    if (StringChecker.isNotBlank(arrayList.get(holder.getAdapterPosition()).getEventPromotion()) && Integer.parseInt(arrayList.get(holder.getAdapterPosition()).getEventPromotion()) >= 10
                    ) {
                        // The trailing space is the one character that the image and click spans
                        // cover, so the icon replaces that space and the name text itself stays
                        // plain.
                        SpannableString spanString = new SpannableString(arrayList.get(position).getEventName() + " ");
                        Drawable myDrawable = ContextCompat.getDrawable(context, R.drawable.event_membership_star);
                        // The icon is sized from the text line height; with a 48 px line, height
                        // is 40 and the bounds run from 10 to 40, a 30 by 30 px icon.
                        int height = eholder.event_name.getLineHeight() * 5 / 6;
                        myDrawable.setBounds(10, 10, height, height);
                        ImageSpan span2 = new ImageSpan(myDrawable, ImageSpan.ALIGN_BASELINE);
                        spanString.setSpan(span2, spanString.length() - 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        // Tapping the icon character shows a short toast in the centre of the
                        // screen naming the badge.
                        ClickableSpan onclickSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                Toast toast = Toast.makeText(context, "Featured event", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        };
                        spanString.setSpan(onclickSpan, spanString.length() - 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        eholder.event_name.setText(spanString);
                    }
                    else if (StringChecker.isNotBlank(arrayList.get(position).getOrganizerPromotionType()) && Integer.parseInt(arrayList.get(position).getOrganizerPromotionType()) >= 15
                    ) {
                        SpannableString spanString = new SpannableString(arrayList.get(position).getEventName() + " ");
                        Drawable myDrawable = ContextCompat.getDrawable(context, R.drawable.event_membership_star);
                        int height = eholder.event_name.getLineHeight() * 5 / 6;
                        myDrawable.setBounds(10, 10, height, height);
                        ImageSpan span2 = new ImageSpan(myDrawable, ImageSpan.ALIGN_BASELINE);
                        spanString.setSpan(span2, spanString.length() - 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        ClickableSpan onclickSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                Toast toast = Toast.makeText(context, "Featured event", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        };
                        spanString.setSpan(onclickSpan, spanString.length() - 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        eholder.event_name.setText(spanString);
                    } else if (StringChecker.isNotBlank(arrayList.get(position).getOrganizerPromotionType()) && Integer.parseInt(arrayList.get(position).getOrganizerPromotionType()) >= 5
                    ) {
                        SpannableString spanString = new SpannableString(arrayList.get(position).getEventName() + " ");
                        Drawable myDrawable = ContextCompat.getDrawable(context, R.drawable.event_verified_icon);
                        int height = eholder.event_name.getLineHeight() * 5 / 6;
                        myDrawable.setBounds(10, 10, height, height);
                        ImageSpan span2 = new ImageSpan(myDrawable, ImageSpan.ALIGN_BASELINE);
                        spanString.setSpan(span2, spanString.length() - 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        ClickableSpan onclickSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                Toast toast = Toast.makeText(context, "Verified event", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        };
                        spanString.setSpan(onclickSpan, spanString.length() - 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        eholder.event_name.setText(spanString);
                    } else {
                        eholder.event_name.setText(arrayList.get(position).getEventName());
                    }
                }
                // The event id is read with getAdapterPosition at click time, so the row opens the
                // item it currently shows even if rows moved since it was bound.
                eholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, EventDetailActivity.class);
                        if (arrayList != null && holder.getAdapterPosition() < arrayList.size()) {
                            intent.putExtra("id", arrayList.get(holder.getAdapterPosition()).getEventId());
                            context.startActivity(intent);
                            // Only the deep-link and search hosts get the custom slide transition;
                            // other hosts use the default animation.
                            if (context instanceof DeepLinkEventlisting) {
                                ((DeepLinkEventlisting) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                            }
                            if (context instanceof SearchResultsActivity) {
                                ((SearchResultsActivity) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                            }
                        }
                    }
                });
                // Strike-through is cleared first so a recycled row does not keep it from a
                // cancelled or postponed event.
                eholder.event_date.setPaintFlags(eholder.event_date.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                // Status overrides the countdown: "Cancelled" turns the circle red, empties it and
                // strikes through the date, "Postponed" does the same in yellow. getEventStatus
                // must be non-null here, since equals is called on it.
                if (arrayList.get(position).getEventStatus().equals("Cancelled")) {
                    eholder.event_daystogo.setVisibility(View.GONE);
                    eholder.event_day_txt.setVisibility(View.GONE);
                    eholder.event_ongoing.setVisibility(View.VISIBLE);
                    eholder.event_ongoing.setText("Cancelled");
                    eholder.event_date.setPaintFlags(eholder.event_date.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    eholder.seekBar.setProgress(0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.times_red, null));
                    } else {
                        eholder.event_date_circle.setColorFilter(ContextCompat.getColor(context, R.color.times_red), PorterDuff.Mode.MULTIPLY);
                    }
                } else if (arrayList.get(position).getEventStatus().equals("Postponed")) {
                    eholder.event_daystogo.setVisibility(View.GONE);
                    eholder.event_day_txt.setVisibility(View.GONE);
                    eholder.event_ongoing.setText("Postponed");
                    eholder.event_ongoing.setVisibility(View.VISIBLE);
                    eholder.seekBar.setProgress(0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.times_yellow, null));
                    } else {
                        eholder.event_date_circle.setColorFilter(ContextCompat.getColor(context, R.color.times_yellow), PorterDuff.Mode.MULTIPLY);
                    }
                    eholder.event_date.setPaintFlags(eholder.event_date.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                // Runs last so that an event whose end date is before today shows "Past Event" in
                // grey over any countdown or status text set above; this check uses the
                // CalendarDateFunction helper, not this class's DaysLeft.
                if (new CalendarDateFunction().DaysLeft(formattedDate, arrayList.get(position).getEventEndDate()) < 0) {
                    eholder.event_daystogo.setVisibility(View.GONE);
                    eholder.event_day_txt.setVisibility(View.GONE);
                    eholder.event_ongoing.setText("Past Event");
                    eholder.event_ongoing.setVisibility(View.VISIBLE);
                    eholder.seekBar.setProgress(0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.gray_text_color, null));
                    } else {
                        eholder.event_date_circle.setColorFilter(ContextCompat.getColor(context, R.color.gray_text_color), PorterDuff.Mode.MULTIPLY);
                    }
                }
            }


            // Sits outside the data guard, so on the profile screen the arrow area is hidden even
            // for rows whose model failed the checks.
            if (context instanceof UserProfileSwipeableActivity) {
                eholder.frameLayout.setVisibility(View.GONE);
            }
        }

        // Card branch: runs only for a position inside the list whose model has a non-blank event
        // id; otherwise the holder is left as it was.
        if (holder instanceof EventUnitViewHolder && arrayList.size() > 0 && arrayList.size() > position && position >= 0 && StringChecker.isNotBlank(arrayList.get(position).getEventId())) {
            // Stored in a field as well, overwritten by each card bind.
            eventHolder = (EventUnitViewHolder) holder;
            // Hands the shown position to the hosting screen; the main page uses LoadPixelMethod,
            // the deep-link and search screens use PixelImageLoad.
            if (context instanceof TenTimesMainPage) {
                ((TenTimesMainPage) context).LoadPixelMethod(holder.getAdapterPosition());
            } else if (context instanceof DeepLinkEventlisting) {
                ((DeepLinkEventlisting) context).PixelImageLoad(holder.getAdapterPosition());
            } else if (context instanceof SearchResultsActivity) {
                ((SearchResultsActivity) context).PixelImageLoad(holder.getAdapterPosition());
            }

            // On the community visitor screen the card gets a fixed width of 720 pixels, not
            // density-independent units, with 12 pixel margins on every side.
            if (context instanceof EventCommunityVisitorActivity) {
                FrameLayout.LayoutParams myParams3 = new FrameLayout.LayoutParams(720, ViewGroup.LayoutParams.MATCH_PARENT);
                myParams3.setMargins(12, 12, 12, 12);
                eventHolder.cardClick.setLayoutParams(myParams3);
            }

            // Same first two badge rules as the compact row; the third, a tick icon, needs
            // organizer promotion of 5 or more, event promotion of 10 or more, or any non-blank
            // verified flag, and also a non-blank status other than "Unverified" in any case.
            if (StringChecker.isNotBlank(arrayList.get(position).getEventName())) {
                if (StringChecker.isNotBlank(arrayList.get(holder.getAdapterPosition()).getEventPromotion()) && Integer.parseInt(arrayList.get(holder.getAdapterPosition()).getEventPromotion()) >= 10
                ) {
                    SpannableString spanString = new SpannableString(arrayList.get(position).getEventName() + " ");
                    Drawable myDrawable = ContextCompat.getDrawable(context, R.drawable.event_membership_star);
                    int height = eventHolder.eventName.getLineHeight() * 5 / 6;
                    myDrawable.setBounds(10, 10, height, height);
                    ImageSpan span2 = new ImageSpan(myDrawable, ImageSpan.ALIGN_BASELINE);
                    spanString.setSpan(span2, spanString.length() - 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ClickableSpan onclickSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            Toast toast = Toast.makeText(context, "Featured event", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    };
                    spanString.setSpan(onclickSpan, spanString.length() - 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    eventHolder.eventName.setText(spanString);
                } else if (StringChecker.isNotBlank(arrayList.get(position).getOrganizerPromotionType()) && Integer.parseInt(arrayList.get(position).getOrganizerPromotionType()) >= 15
                ) {
                    SpannableString spanString = new SpannableString(arrayList.get(position).getEventName() + " ");
                    Drawable myDrawable = ContextCompat.getDrawable(context, R.drawable.event_membership_star);
                    int height = eventHolder.eventName.getLineHeight() * 5 / 6;
                    myDrawable.setBounds(10, 10, height, height);
                    ImageSpan span2 = new ImageSpan(myDrawable, ImageSpan.ALIGN_BASELINE);
                    spanString.setSpan(span2, spanString.length() - 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ClickableSpan onclickSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            Toast toast = Toast.makeText(context, "Featured event", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    };
                    spanString.setSpan(onclickSpan, spanString.length() - 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    eventHolder.eventName.setText(spanString);
                } else if ((StringChecker.isNotBlank(arrayList.get(position).getOrganizerPromotionType()) && Integer.parseInt(arrayList.get(position).getOrganizerPromotionType()) >= 5
                        || StringChecker.isNotBlank(arrayList.get(position).getEventPromotion()) && Integer.parseInt(arrayList.get(position).getEventPromotion()) >= 10
                        || StringChecker.isNotBlank(arrayList.get(position).getEventVerified())) &&

                        StringChecker.isNotBlank(arrayList.get(position).getEventStatus())
                        && !arrayList.get(position).getEventStatus().equalsIgnoreCase("Unverified")) {

                    SpannableString spanString = new SpannableString(arrayList.get(position).getEventName() + " ");
                    Drawable myDrawable = ContextCompat.getDrawable(context, R.drawable.send_tick_icon);
                    int height = eventHolder.eventName.getLineHeight() * 5 / 6;
                    myDrawable.setBounds(10, 10, height, height);
                    ImageSpan span2 = new ImageSpan(myDrawable, ImageSpan.ALIGN_BASELINE);
                    spanString.setSpan(span2, spanString.length() - 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ClickableSpan onclickSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            Toast toast = Toast.makeText(context, "Verified event", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    };
                    spanString.setSpan(onclickSpan, spanString.length() - 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    eventHolder.eventName.setText(spanString);

                } else {
                    eventHolder.eventName.setText(arrayList.get(position).getEventName());
                }
            }

            // The alert tag shows only when the verify-by value is exactly the string "100".
            if (StringChecker.isNotBlank(arrayList.get(position).getEventVerifyBy()) && arrayList.get(position).getEventVerifyBy().equals("100")) {
                eventHolder.alertViewTag.setVisibility(View.VISIBLE);
            } else {
                eventHolder.alertViewTag.setVisibility(View.GONE);
            }
            // A new listener is set on every bind; only the deep-link host reacts, by calling its
            // showToast.
            eventHolder.alertViewTag.setOnClickListener((view -> {
                if (context instanceof DeepLinkEventlisting)
                    ((DeepLinkEventlisting) context).showToast();
            }));
            // With a distance, the place line shows venue and city, the distance dot is shown and
            // the online icon is hidden.
            if (StringChecker.isNotBlank(arrayList.get(position).getEventdistance())) {
                eventHolder.eventDistance.setVisibility(View.VISIBLE);
                // Distance comes in miles, shown in kilometres
                String dist = String.format(Locale.ENGLISH, "%.0f", Double.parseDouble(arrayList.get(position).getEventdistance()) * 1.6);
                eventHolder.eventDistance.setText(dist + " km");
                eventHolder.circle_point.setVisibility(View.VISIBLE);
                eventHolder.online_image.setVisibility(View.GONE);

                if (StringChecker.isNotBlank(arrayList.get(position).getEventVenue())) {
                    eventHolder.eventPlace.setText(arrayList.get(position).getEventVenue() + ", " + arrayList.get(position).getEventCity());
                } else {
                    eventHolder.eventPlace.setText(arrayList.get(position).getEventCity());
                }
            } else {
                eventHolder.eventDistance.setVisibility(View.GONE);
                eventHolder.circle_point.setVisibility(View.GONE);
                // Falls back from "city, country" to country alone and then to an empty string,
                // set explicitly so a recycled card never keeps another event's place.
                if (StringChecker.isNotBlank(arrayList.get(position).getEventCity())
                        && StringChecker.isNotBlank(arrayList.get(position).getEventCountry())
                        && !arrayList.get(position).getEventCity().toLowerCase().equals(arrayList.get(position).getEventCountry().toLowerCase())) {
                    eventHolder.eventPlace.setText(arrayList.get(position).getEventCity() + ", " + arrayList.get(position).getEventCountry());
                } else if (StringChecker.isNotBlank(arrayList.get(position).getEventCountry())) {
                    eventHolder.eventPlace.setText(arrayList.get(position).getEventCountry());
                } else {
                    eventHolder.eventPlace.setText("");
                }
                // In this no-distance branch the online icon shows only for the country "Online".
                // Rows with a distance hide it in the branch above.
                if (StringChecker.isNotBlank(arrayList.get(position).getEventCountry()) && arrayList.get(position).getEventCountry().equals("Online")) {
                    eventHolder.online_image.setVisibility(View.VISIBLE);
                } else {
                    eventHolder.online_image.setVisibility(View.GONE);
                }
            }

            // The value "Tradeshow" is shown as "Trade Show", any other non-blank type is shown as
            // given, and a blank type defaults to "Conference".
            if (StringChecker.isNotBlank(arrayList.get(position).getEventType()) && arrayList.get(position).getEventType().equals("Tradeshow")) {
                eventHolder.eventType.setText("Trade Show");
            } else if (StringChecker.isNotBlank(arrayList.get(position).getEventType())) {
                eventHolder.eventType.setText(arrayList.get(position).getEventType());
            } else {
                eventHolder.eventType.setText("Conference");
            }


            // The rating badge appears only for a rating of 3.0 or more and is shown through
            // Float, so "4" is displayed as "4.0".
            if (StringChecker.isNotBlank(arrayList.get(position).getEventRating()) && Float.parseFloat(arrayList.get(position).getEventRating()) >= 3.0f) {
                eventHolder.ratingCardView.setVisibility(View.VISIBLE);
                eventHolder.eventRating.setText(String.valueOf(Float.parseFloat(arrayList.get(position).getEventRating())));
            } else {
                eventHolder.ratingCardView.setVisibility(View.GONE);
            }

            // The follower area is shown only for a non-blank count that is not the string "0".
            if (StringChecker.isNotBlank(arrayList.get(position).getEventFollows()) && !arrayList.get(position).getEventFollows().equals("0")) {

                eventHolder.followCount.setVisibility(View.VISIBLE);

                // Counts longer than four digits drop their last three digits and gain "k":
                // "12345" shows "12k", "123456" shows "123k", while "1234" is shown unchanged.
                if (arrayList.get(position).getEventFollows().length() >
                        4) {
                    eventHolder.followCount.setText(arrayList.get(position).getEventFollows().substring(0, arrayList.get(position).getEventFollows().length() - 3) + "k");
                } else {
                    eventHolder.followCount.setText(arrayList.get(position).getEventFollows());
                }

                // A count of 1000 or more also shows the hot badge, so "1500" reads "1500" with
                // the badge; the count must parse as an int.
                if (Integer.parseInt(arrayList.get(position).getEventFollows()) >= 1000) {
                    eventHolder.hot_event.setVisibility(View.VISIBLE);
                } else {
                    eventHolder.hot_event.setVisibility(View.GONE);
                }


                // This listener reads the model at the position captured when binding, and passes
                // its fields as extras to the community visitor screen.
                eventHolder.visitorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();

                        if (fTracker != null) {
                            fTracker.TrackAppEventLogs("event_member_list", "event_listing_search");
                        }
                        bundle.putString("event_id", arrayList.get(position).getEventId());
                        bundle.putString("event_name", arrayList.get(position).getEventName());
                        bundle.putString("startdate", arrayList.get(position).getEventStartDate());
                        bundle.putString("enddate", arrayList.get(position).getEventEndDate());
                        bundle.putString("event_edition", arrayList.get(position).getEventeditionId());
                        bundle.putString("cityname", arrayList.get(position).getEventCity());
                        bundle.putString("countryname", arrayList.get(position).getEventCountry());
                        bundle.putString("venue_id", arrayList.get(position).getEventVenueId());
                        bundle.putString("event_logo", arrayList.get(position).getEvent_logo());

                        Intent intent = new Intent(context, EventCommunityVisitorActivity.class);
                        intent.putExtras(bundle);

                        context.startActivity(intent);
                        if (context instanceof DeepLinkEventlisting) {
                            ((DeepLinkEventlisting) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        }
                        if (context instanceof SearchResultsActivity) {
                            ((SearchResultsActivity) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        }
                    }
                });
                // Reset to visible because the no-followers branch below hides these views and the
                // holder may be recycled from such a card.
                eventHolder.eventFollow.setVisibility(View.VISIBLE);
                eventHolder.userImage1.setVisibility(View.VISIBLE);
                eventHolder.userImage2.setVisibility(View.VISIBLE);

                // Up to the first two visitors get circular Glide avatars with a placeholder while
                // loading and on error; one visitor hides the second image, and none hides both.
                if (arrayList.get(position).getVisitorListModels() != null && !arrayList.get(position).getVisitorListModels().isEmpty()) {
                    if (arrayList.get(position).getVisitorListModels().size() > 0) {
                        GlideApp.with(context).load(arrayList.get(position).getVisitorListModels().get(0).getVisitorPic()).apply(RequestOptions.circleCropTransform()).error(R.drawable.user_place_holder).placeholder(R.drawable.user_place_holder).
                                into(eventHolder.userImage1);
                    }
                    if (arrayList.get(position).getVisitorListModels().size() > 1) {
                        GlideApp.with(context).load(arrayList.get(position).getVisitorListModels().get(1).getVisitorPic()).apply(RequestOptions.circleCropTransform()).error(R.drawable.user_place_holder).placeholder(R.drawable.user_place_holder).
                                into(eventHolder.userImage2);
                    } else {
                        eventHolder.userImage2.setVisibility(View.GONE);
                    }
                } else {
                    eventHolder.userImage1.setVisibility(View.GONE);
                    eventHolder.userImage2.setVisibility(View.GONE);
                }
            } else {
                // Without followers the visitor area opens the event detail screen instead,
                // through startActivityForResult with request code 410 on the three known hosts
                // and a plain startActivity elsewhere.
                eventHolder.visitorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, EventDetailActivity.class);
                        if (arrayList != null && holder.getAdapterPosition() < arrayList.size() && holder.getAdapterPosition() >= 0) {
                            intent.putExtra("id", arrayList.get(holder.getAdapterPosition()).getEventId());
                            // The extra "position" is the bound position, not the adapter position
                            // read for the id just above.
                            intent.putExtra("position", position);
                            if (context instanceof TenTimesMainPage) {
                                ((TenTimesMainPage) context).startActivityForResult(intent, 410);
                                ((TenTimesMainPage) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                            } else if (context instanceof DeepLinkEventlisting) {
                                ((DeepLinkEventlisting) context).startActivityForResult(intent, 410);
                                ((DeepLinkEventlisting) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                            } else if (context instanceof SearchResultsActivity) {
                                ((SearchResultsActivity) context).startActivityForResult(intent, 410);
                                ((SearchResultsActivity) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                            } else {
                                context.startActivity(intent);
                            }
                        }
                    }
                });


                // Hides every follower element and clears the count text so nothing from a
                // recycled card shows through.
                eventHolder.userImage2.setVisibility(View.GONE);
                eventHolder.userImage1.setVisibility(View.GONE);
                eventHolder.hot_event.setVisibility(View.GONE);
                eventHolder.followCount.setText("");
                eventHolder.followCount.setVisibility(View.GONE);
                eventHolder.eventFollow.setVisibility(View.GONE);
            }


            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = df.format(c.getTime());
            formattedDate = formattedDate + "";
            // Days from today to the start date, with the same yyyy-MM-dd input format as the
            // compact row.
            long left = new CalendarDateFunction().DaysLeft(formattedDate, arrayList.get(position).getEventStartDate());
            Datepicker datepicker;
            // Once the event has started, the date box shows today's date through the end date
            // instead of the start date; both calls pass the same third argument to Datepicker.
            if (left < 0) {
                datepicker = new Datepicker(formattedDate, arrayList.get(position).getEventEndDate(), "EEE");
            } else {
                datepicker = new Datepicker(arrayList.get(position).getEventStartDate(), arrayList.get(position).getEventEndDate(), "EEE");
            }


            // Null parts become empty text rather than the previous card's values.
            if (datepicker.eventStartDate != null) {
                eventHolder.eventDate.setText(datepicker.eventStartDate);
            } else {
                eventHolder.eventDate.setText("");
            }
            if (datepicker.eventMonth != null) {
                eventHolder.eventMonth.setText(datepicker.eventMonth);
            } else {
                eventHolder.eventMonth.setText("");
            }
            // Date label: 2 to 30 days gives "N Days to go" on the accent colour, 1 gives
            // "Tomorrow", 0 or less gives "Ongoing", and 31 or more shows the start year on black,
            // for example 45 days.
            if (left > 1 && left < 31) {
                eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                eventHolder.eventDateCount.setText(left + " Days to go");
            } else if (left == 1) {
                eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                eventHolder.eventDateCount.setText("Tomorrow");
            } else if (left <= 0) {
                eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.ongoing));
                eventHolder.eventDateCount.setText("Ongoing");
            } else {
                eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.Ten_black));
                eventHolder.eventDateCount.setText("");
                if (datepicker.eventStartYear != null) {
                    eventHolder.eventDateCount.setText(datepicker.eventStartYear);
                }
            }


            // For a started event this counts from today to the end, otherwise from start to end;
            // a three-day gap shows "+3" and a single-day event, with a gap of 0, shows nothing.
            long countleft;
            if (left < 0) {
                countleft = new CalendarDateFunction().DaysLeft(formattedDate, arrayList.get(position).getEventEndDate());
            } else {
                countleft = new CalendarDateFunction().DaysLeft(arrayList.get(position).getEventStartDate(), arrayList.get(position).getEventEndDate());
            }
            if (countleft > 0) {
                eventHolder.eventDaysCount.setText("+" + countleft);
            } else {
                eventHolder.eventDaysCount.setText("");
            }

            // Filled bookmark when the user action is non-blank and, ignoring case, neither "no
            // action" nor "unbookmarked".
            if (StringChecker.isNotBlank(arrayList.get(position).getEventUserAction()) &&
                    !arrayList.get(position).getEventUserAction().toLowerCase().equals("no action") && !arrayList.get(position).getEventUserAction().toLowerCase().equals("unbookmarked")) {

                eventHolder.bookmarkButton.setImageResource(R.drawable.bookmark_icon_filled);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    eventHolder.bookmarkButton.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.new_ten_times, null));
                } else {
                    eventHolder.bookmarkButton.setColorFilter(ContextCompat.getColor(context, R.color.new_ten_times), PorterDuff.Mode.MULTIPLY);
                }

                // Only the exact action "bookmark" gets the removal handler; any other filled
                // action has its listener cleared so a recycled handler cannot fire.
                if (arrayList.get(position).getEventUserAction().toLowerCase().equals("bookmark")) {
                    eventHolder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Online and logged in, removal goes to the server through
                            // ActionToServerAuthCall with the handler and bundle; a guest instead
                            // gets a GUEST_USER_LOGIN_POPUP message whose data names the pending
                            // action and the row position.
                            if (ConnectionProvider.isConnectingToInternet(context)) {
                                Bundle bundle = new Bundle();

                                if (fTracker != null) {
                                    fTracker.TrackAppEventLogs("remove_bookmark", "event_listing_search");
                                }
                                bundle.putString("event_id", arrayList.get(position).getEventId());
                                bundle.putInt("position", position);
                                // getUser_2 must return a User here, since its user id is read
                                // directly.
                                if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                                    new ActionToServerAuthCall(context, eventlisthandler, bundle).saveDataToAuth("remove_bookmarked", "remove_bookmarked");
                                } else {
                                    Message msg = Message.obtain(eventlisthandler);
                                    msg.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                                    bundle.putString("action_pending", "remove_bookmark");
                                    msg.setData(bundle);
                                    msg.sendToTarget();
                                }
                            } else {
                                // Offline, the main page shows its own network snackbar and every
                                // other host a toast.
                                if (context instanceof TenTimesMainPage) {
                                    ((TenTimesMainPage) context).NetworkIssueSnackbar();
                                } else {
                                    Toast.makeText(context, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    });
                } else {
                    eventHolder.bookmarkButton.setOnClickListener(null);
                }
            } else {
                // Empty grey bookmark: tapping it sends a "bookmark" request with "register" as
                // the second argument, or the same guest message with action_pending "bookmark".
                eventHolder.bookmarkButton.setImageResource(R.drawable.bookmark_icon_empty);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    eventHolder.bookmarkButton.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.gray_btn_bg_color, null));
                } else {
                    eventHolder.bookmarkButton.setColorFilter(ContextCompat.getColor(context, R.color.gray_btn_bg_color), PorterDuff.Mode.MULTIPLY);
                }

                eventHolder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ConnectionProvider.isConnectingToInternet(context)) {

                            Bundle bundle = new Bundle();
                            if (fTracker != null) {
                                fTracker.TrackAppEventLogs("bookmarked", "event_listing_search");
                            }
                            bundle.putString("event_id", arrayList.get(position).getEventId());
                            bundle.putInt("position", position);
                            if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                                new ActionToServerAuthCall(context, eventlisthandler, bundle).saveDataToAuth("bookmark", "register");
                            } else {
                                Message msg = Message.obtain(eventlisthandler);
                                msg.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                                bundle.putString("action_pending", "bookmark");
                                msg.setData(bundle);
                                msg.sendToTarget();
                            }
                        } else {
                            if (context instanceof TenTimesMainPage) {
                                ((TenTimesMainPage) context).NetworkIssueSnackbar();
                            } else {
                                Toast.makeText(context, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }

            // If the end date is before today, the date box is rebuilt from the original start and
            // end with the start year in the label and a grey background, overriding the countdown
            // set above.
            countleft = new CalendarDateFunction().DaysLeft(formattedDate, arrayList.get(position).getEventEndDate());
            if (countleft < 0) {
                eventHolder.eventDaysCount.setText("");

                datepicker = new Datepicker(arrayList.get(position).getEventStartDate(), arrayList.get(position).getEventEndDate(), "EEE");
                eventHolder.eventDate.setText(datepicker.eventStartDate);
                eventHolder.eventDateCount.setText(datepicker.eventStartYear);
                eventHolder.eventMonth.setText(datepicker.eventMonth);
                eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.gray_text_color));
            }

            // Applied last, so a cancelled or postponed status replaces both the label and the
            // colour, even for a past event.
            if (arrayList.get(position).getEventStatus().equals("Cancelled")) {
                eventHolder.eventDateCount.setText("Cancelled");
                eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.times_red));
            } else if (arrayList.get(position).getEventStatus().equals("Postponed")) {
                eventHolder.eventDateCount.setText("Postponed");
                eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.times_yellow));
            }

            // Opening the card mirrors the no-followers visitor button, with request code 410;
            // only the deep-link host also logs an open event first.
            eventHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, EventDetailActivity.class);
                    if (arrayList != null && holder.getAdapterPosition() < arrayList.size() && holder.getAdapterPosition() >= 0) {
                        intent.putExtra("id", arrayList.get(holder.getAdapterPosition()).getEventId());
                        intent.putExtra("position", position);
                        if (context instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) context).startActivityForResult(intent, 410);
                            ((TenTimesMainPage) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        } else if (context instanceof DeepLinkEventlisting) {
                            if (fTracker != null) {
                                fTracker.TrackOpenLogs("event_listing_search");
                            }
                            ((DeepLinkEventlisting) context).startActivityForResult(intent, 410);
                            ((DeepLinkEventlisting) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        } else if (context instanceof SearchResultsActivity) {
                            ((SearchResultsActivity) context).startActivityForResult(intent, 410);
                            ((SearchResultsActivity) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            });

            // Share checks the bound position against the current list size before building the
            // invite.
            eventHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (arrayList != null && position < arrayList.size() && position >= 0) {
                        if (fTracker != null) {
                            fTracker.TrackAppEventLogs("share", "event_listing_search");
                        }
                        showInviteView(position);
                    }
                }
            });
        }
    }

    /**
     * Ad slot holder; onBindViewHolder has no branch for it, so only the inflated layout is shown.
     */
    public class NativeStyleViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;

        public NativeStyleViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
        }
    }

    /**
     * A null list yields zero rows, and every list entry takes one row.
     */
    @Override
    public int getItemCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    /**
     * Reorders two yyyy-MM-dd strings into "dd MM yyyy", parses both in UTC and returns whole days
     * from cd to ed; an end two days after cd gives 172800000 ms, that is 2. Only ParseException
     * is caught, and it leaves diff at 0, so an unparsable date reads as zero days.
     */
    long DaysLeft(String cd, String ed) {
        long diff = 0;
        SimpleDateFormat dates = new SimpleDateFormat("dd MM yyyy");
        dates.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Each input must contain at least two dashes, or indexing the split array throws.
            String[] currentDate = cd.split("-");
            String[] endDate = ed.split("-");
            String cdtr = currentDate[2] + " " + currentDate[1] + " " + currentDate[0];
            String edtr = endDate[2] + " " + endDate[1] + " " + endDate[0];
            Date d1 = dates.parse(cdtr);
            Date d2 = dates.parse(edtr);
            diff = d2.getTime() - d1.getTime();

            // Debug log of the day count and both parsed dates under the tag "datetest".
            Log.d("datetest", " -- " + (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
                    + " -" + "d1- " + d1 + " -" + "d2- " + d2);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // TimeUnit.convert truncates toward zero; both dates are parsed in UTC, so a clock change
        // in the device's zone shortens no day.
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * Picks one of six label shapes by comparing years, then months, then days of a Datepicker:
     * same day gives "D Mon, Y", same month "D1-D2 Mon, Y", different months "D1 Mon1-D2 Mon2, Y",
     * and when years differ the same shapes end with "Y1-Y2". All compared fields must be
     * non-null.
     */
    void ShowData(TextView textView, Datepicker datepicker) {
        if (datepicker.eventStartYear.equals(datepicker.eventEndYear)) {
            if (datepicker.eventMonth.equals(datepicker.eventEndMonth)) {
                if (datepicker.eventStartDate.equals(datepicker.eventEndDate)) {
                    textView.setText(datepicker.eventStartDate + " "
                            + datepicker.eventMonth + ", " + datepicker.getEventStartYear());
                } else {
                    textView.setText(datepicker.eventStartDate + "-" + datepicker.eventEndDate + " "
                            + datepicker.eventMonth + ", " + datepicker.getEventStartYear());
                }
            } else {
                textView.setText(datepicker.eventStartDate + " " + datepicker.eventMonth + "-" + datepicker.eventEndDate + " "
                        + datepicker.eventEndMonth + ", " + datepicker.getEventStartYear());
            }
        } else {
            if (datepicker.eventMonth.equals(datepicker.eventEndMonth)) {
                if (datepicker.eventStartDate.equals(datepicker.eventEndDate)) {
                    textView.setText(datepicker.eventStartDate + " "
                            + datepicker.eventMonth + ", " + datepicker.getEventStartYear() + "-" + datepicker.eventEndYear);
                } else {
                    textView.setText(datepicker.eventStartDate + "-" + datepicker.eventEndDate + " "
                            + datepicker.eventMonth + ", " + datepicker.getEventStartYear() + "-" + datepicker.eventEndYear);
                }
            } else {
                textView.setText(datepicker.eventStartDate + " " + datepicker.eventMonth + "-" + datepicker.eventEndDate + " "
                        + datepicker.eventEndMonth + ", " + datepicker.getEventStartYear() + "-" + datepicker.eventEndYear);
            }
        }
    }

    /**
     * A TimerTask that steps a CircularSeekBar up by one on each run until it reaches the
     * duration; run executes on the timer thread and only posts a message, and the view is changed
     * on the handler's thread.
     */
    class SeekBarTrack extends TimerTask {
        CircularSeekBar seekView;
        int duration;

        /**
         * Created without an explicit Looper, so it binds to the Looper of the thread that
         * constructs the task, which must have one.
         */
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // Progress climbs one step per message and then stays at the duration: with
                // duration 60, the 60th message reaches 60 and later ones keep it there.
                if (seekView.getProgress() == duration) {
                    seekView.setProgress(duration);
                } else {
                    seekView.setProgress(seekView.getProgress() + 1);
                }
                // Returning false lets the Handler also run its own handleMessage after this
                // callback.
                return false;
            }
        });

        public SeekBarTrack(CircularSeekBar seekView, long seekDuration) {
            this.seekView = seekView;
            // The long duration is narrowed to int for comparison with the seek bar's progress.
            duration = (int) seekDuration;
            // The animation always restarts from zero.
            seekView.setProgress(0);

        }

        @Override
        public void run() {
            // Posts only while eholder's adapter position is 20 or less, so eholder must already
            // hold a bound row before the first run.
            if (eholder.getAdapterPosition() <= 20) {
                Message.obtain(handler).sendToTarget();
            }
        }
    }

    /**
     * Builds the share bundle for one row: the share URL gets the event id and, for a logged-in
     * user, the user id as sid, so id 7 and user 42 give "?eid=7&sid=42". Image choice: the small
     * wrapper if under the first image host but not its industry folder, stretched to 720 by 480;
     * else the logo under that host, letterboxed; else empty.
     */
    private void showInviteView(int position) {

        Bundle bundle = new Bundle();


        User user = AppController.getInstance().getUser_2();
        if (StringChecker.isNotBlank(user.getUser_id())) {
            bundle.putString("share_url", arrayList.get(position).getEventUrl() + "?eid=" + arrayList.get(position).getEventId() + "&sid=" + user.getUser_id());
        } else {
            bundle.putString("share_url", arrayList.get(position).getEventUrl() + "?eid=" + arrayList.get(position).getEventId());
        }

        bundle.putString("title", arrayList.get(position).getEventName());
        if (StringChecker.isNotBlank(arrayList.get(position).getEventsmallwrapper()) && arrayList.get(position).getEventsmallwrapper().contains("https://im.cdn.example/") && !arrayList.get(position).getEventsmallwrapper().contains("https://im.cdn.example/industry/")) {
            bundle.putString("image_url", arrayList.get(position).getEventsmallwrapper().replace("https://im.cdn.example/", "https://img.events.example/") + "?imgeng=/w_720/h_480/m_stretch/f_jpg");
        } else if (StringChecker.isNotBlank(arrayList.get(position).getEvent_logo()) && arrayList.get(position).getEvent_logo().contains("https://im.cdn.example/")) {
            bundle.putString("image_url", arrayList.get(position).getEvent_logo().replace("https://im.cdn.example/", "https://img.events.example/") + "?imgeng=/w_720/h_480/m_letterbox/f_jpg");
        } else {
            bundle.putString("image_url", "");
        }
        bundle.putString("description", "Found this event on EventGuide. Are you interested?");
        bundle.putString("campaign_id", "event_share");
        // Only the three known hosts request a short link; any other host sends nothing, so the
        // share sheet never opens.
        if (context instanceof TenTimesMainPage) {
            AppController.getInstance().getShortDynamicLink(((TenTimesMainPage) context), this, bundle);
        } else if (context instanceof DeepLinkEventlisting) {
            AppController.getInstance().getShortDynamicLink(((DeepLinkEventlisting) context), this, bundle);
        } else if (context instanceof SearchResultsActivity) {
            AppController.getInstance().getShortDynamicLink(((SearchResultsActivity) context), this, bundle);
        }
    }

    /**
     * Holds the loading-footer layout and needs no view lookups.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Static, so it keeps no reference to the adapter; its views are filled by the first branch of
     * onBindViewHolder.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder {
        CircularSeekBar seekBar;
        TextView event_name, event_date, event_daystogo, event_location, event_distance, event_day_txt, event_ongoing;
        ImageView event_promotion_type, event_date_circle;
        LinearLayout event_linear_layout_view;
        FrameLayout frameLayout;

        public EventViewHolder(@NonNull View itemView) {
            super(itemView);

            seekBar = (CircularSeekBar) itemView.findViewById(R.id.circularSeekBar1);
            event_name = (TextView) itemView.findViewById(R.id.event_name);
            event_date = (TextView) itemView.findViewById(R.id.event_date);
            event_daystogo = (TextView) itemView.findViewById(R.id.event_daystogo);
            event_location = (TextView) itemView.findViewById(R.id.event_location);
            event_distance = (TextView) itemView.findViewById(R.id.event_distance);
            // The layout id event_daytogo fills the field event_day_txt.
            event_day_txt = (TextView) itemView.findViewById(R.id.event_daytogo);
            event_ongoing = (TextView) itemView.findViewById(R.id.event_ongoing);
            event_promotion_type = (ImageView) itemView.findViewById(R.id.promotion_type_icon);
            event_date_circle = (ImageView) itemView.findViewById(R.id.event_date_circle);
            event_linear_layout_view = (LinearLayout) itemView.findViewById(R.id.linearlayoutview);
            // Hidden when the host is the user profile screen.
            frameLayout = itemView.findViewById(R.id.arrow_view_layout);

        }
    }

    /**
     * Last bound card holder, overwritten on every card bind.
     */
    EventUnitViewHolder eventHolder;

    /**
     * Ids are adapter positions, so stable ids are turned off and RecyclerView does not rely on
     * them. An item's id therefore changes whenever rows before it are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Static card holder; each field is looked up once here so binding does no repeated
     * findViewById calls, and each id must match the view class its field declares.
     */
    public static class EventUnitViewHolder extends RecyclerView.ViewHolder {

        android.widget.TextView eventName, eventType;
        TextView eventPlace, eventDistance, eventRating, followCount, eventFollow, eventDate, eventDateCount, eventDaysCount, eventMonth, alertMessageText;

        ImageView userImage1, userImage2, shareButton, bookmarkButton, hot_event, circle_point, online_image;

        androidx.cardview.widget.CardView ratingCardView;
        androidx.cardview.widget.CardView cardClick;

        FrameLayout eventDateBackground, alertViewTag;
        androidx.constraintlayout.widget.ConstraintLayout visitorButton;

        public EventUnitViewHolder(View view) {
            super(view);

            eventName = view.findViewById(R.id.event_name);
            ratingCardView = view.findViewById(R.id.rating_mini_view);
            eventType = view.findViewById(R.id.event_type);
            cardClick = view.findViewById(R.id.card_click);
            eventPlace = view.findViewById(R.id.event_place);
            eventDistance = view.findViewById(R.id.event_distance);
            eventRating = view.findViewById(R.id.event_rating);
            followCount = view.findViewById(R.id.follow_count);
            hot_event = view.findViewById(R.id.hot_event);
            eventFollow = view.findViewById(R.id.follow_text);
            eventDate = view.findViewById(R.id.date_txt);
            eventDateCount = view.findViewById(R.id.date_count);
            eventDaysCount = view.findViewById(R.id.days_count_txt);
            eventMonth = view.findViewById(R.id.month_text);
            userImage1 = view.findViewById(R.id.user_image1);
            userImage2 = view.findViewById(R.id.user_image2);
            shareButton = view.findViewById(R.id.share_button);
            bookmarkButton = view.findViewById(R.id.bookmark_button);
            eventDateBackground = view.findViewById(R.id.date_background);
            circle_point = view.findViewById(R.id.circle_point);
            visitorButton = view.findViewById(R.id.visitor_button);
            alertMessageText = view.findViewById(R.id.alert_msg);
            alertViewTag = view.findViewById(R.id.alert_view);
            online_image = view.findViewById(R.id.online_point);
        }
    }

    /**
     * The footer test runs first; after it, positions 10, 25 and 40 always become ad slots and
     * every other position an event card.
     */
    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }

        switch (position) {
            case 10:
            case 25:
            case 40:
                // Ad slots share adapter positions with the list, so the list entry at that index
                // is not drawn as an event.
                return 10;
            default:
                return TYPE_ITEM;

        }

    }

    /**
     * True only for positions past the list size, for example 21 or more with 20 items.
     */
    private boolean isPositionFooter(int position) {
        return position > arrayList.size();
    }

    /**
     * Callback from AppController with the short link; a null bundle gives the generic message,
     * otherwise the text names the event title. The text goes out as a text/plain ACTION_SEND
     * through a chooser started for RequestCode.INVITATION_REQUEST_CODE on the three known hosts;
     * other hosts start nothing.
     */
    @Override
    public void shortdynamiclink(String url, Bundle bundle) {
        String content = "Hi, \n\n" + " I am attending this event, Thought this might be of interest to you. \n\nFor details visit: \n" + url;
        if (bundle != null) {
            content = "Hi, " + "\nI am attending an event named " + bundle.getString("title") + ", thought this might be of interest to you. \n\nCheck it now: \n" + url;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Found this event on EventGuide. Are you interested?");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");
        if (context instanceof TenTimesMainPage) {
            ((TenTimesMainPage) context).startActivityForResult(Intent.createChooser(intent, "Share & Invite Via"), RequestCode.INVITATION_REQUEST_CODE);
        } else if (context instanceof DeepLinkEventlisting) {
            ((DeepLinkEventlisting) context).startActivityForResult(Intent.createChooser(intent, "Share & Invite Via"), RequestCode.INVITATION_REQUEST_CODE);
        } else if (context instanceof SearchResultsActivity) {
            ((SearchResultsActivity) context).startActivityForResult(Intent.createChooser(intent, "Share & Invite Via"), RequestCode.INVITATION_REQUEST_CODE);
        }

    }


}
