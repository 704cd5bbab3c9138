/*
 * Renders a list of EventListingModel items as RecyclerView event cards. For each row it derives
 * countdown badges, location and distance text, promotion icons and follower previews from the
 * model, and wires taps to detail screens, bookmark calls, connect requests and meeting requests.
 * onCreateViewHolder builds EventUnitViewHolder rows or a loading footer, and onBindViewHolder
 * fills whichever holder type it receives: the EventViewHolder branch formats dates through
 * DaysLeft and ShowData, while the card branch uses CalendarDateFunction and Datepicker. Calendar
 * additions go through ActionToServerAuthCall with the adapter's handler, whose success callback
 * records the action in shared preferences, marks the item added and refreshes the list. The list,
 * the host context, the most recently bound holders and the signed-in user are mutable state
 * shared by binds, click callbacks and that handler.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.db.User;
import com.valvinia.demo.activity.Advance_meeting_event_list;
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
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.custom_view.CircularSeekBar;
import com.valvinia.utils.network.ConnectionProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Adapter over a caller-supplied list that it reads and also mutates in place: click handlers and
 * the handler callback call setEvent_added and setVisitorConnectStatus on items, so the caller's
 * list sees those changes.
 */
public class ProfileEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    LayoutInflater inflater;
    /**
     * Holds the EventViewHolder most recently bound. SeekBarTrack.run reads it on the timer
     * thread, so it reflects whichever row was bound last, not the row a given task animates.
     */
    EventViewHolder eholder;
    /**
     * Backing list for every position lookup. Bind code, click listeners and the handler all index
     * into it, so its size and order must stay consistent with what the RecyclerView was last
     * notified about.
     */
    List<EventListingModel> arrayList;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * value reaching onCreateViewHolder throws.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_FIRST = 3;
    Context context;
    /**
     * Host-supplied mode string. Only two values change behaviour: "advance_dialog" redirects card
     * taps to Advance_meeting_event_list, and "speaker" hides the request-meeting text. Any other
     * value, including empty, falls through to the default paths.
     */
    String screenName ="";
    /**
     * Signed-in user, refreshed from AppController on each card bind and later read by the
     * request-meeting click handler to decide which toast to show.
     */
    User user;
    FireBaseAnalyticsTracker fTracker;
    /**
     * The context must be an Activity, because the tracker is built by casting it. Host-specific
     * behaviour elsewhere is chosen with instanceof checks against this same context.
     */
    public ProfileEventAdapter(Context context, List<EventListingModel> arrayList, String screenName) {
        this.context = context;
        // Stable ids come from getItemId, which returns the position itself, so an item's id
        // changes whenever its position changes.
        setHasStableIds(true);
        this.arrayList = arrayList;
        this.screenName = screenName;
        this.fTracker= new FireBaseAnalyticsTracker((Activity) context);
    }
    /**
     * Most recently bound EventUnitViewHolder. Listeners created inside a bind capture values from
     * that bind, but this field is overwritten by each later bind.
     */
    EventUnitViewHolder eventHolder;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chooses the layout from getItemViewType: item rows become EventUnitViewHolder cards and
        // footer rows become a plain FooterViewHolder with no bound data.
        if (viewType == TYPE_ITEM) {
            final View itemView2 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.event_visitor_list_view, parent, false);
            return new EventUnitViewHolder(itemView2);
        } else if (viewType == TYPE_FOOTER) {
            final View itemView6 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_footerloading, parent, false);
            return new FooterViewHolder(itemView6);
        }
         else {
            // Fails fast on an unknown view type instead of returning null, which RecyclerView
            // would reject later with a less direct error.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    /**
     * Timer-driven animator that moves a CircularSeekBar forward one step per tick until it
     * reaches a target. run executes on the timer thread and only posts a message; the progress
     * change happens in handleMessage on the handler's thread.
     */
    class SeekBarTrack extends TimerTask {
        CircularSeekBar seekView;
        int duration = 0;
        /**
         * Stores the target as an int, which truncates any long beyond int range, and resets
         * progress to 0 so every animation starts from empty.
         */
        public SeekBarTrack(CircularSeekBar seekView,long duration2) {
            this.seekView=seekView;
            this.duration=(int)duration2;
            seekView.setProgress(0);


        }

        @Override
        public void run() {
            // Ticks are posted only while the last bound EventViewHolder sits at adapter position
            // 20 or less. A row at position 21 or later makes run skip posting, so the bar stops
            // advancing.
            if(eholder.getAdapterPosition()<=20){
                Message.obtain(handler).sendToTarget();
           }


        }
        /**
         * Created when the task is constructed, so it is tied to that thread's Looper;
         * constructing a SeekBarTrack on a thread without a Looper makes this Handler constructor
         * throw.
         */
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Steps progress by 1 per message and holds it once it equals the target. With
                // duration 5, progress goes 0, 1, 2, 3, 4, 5 and then stays at 5. A bar already
                // past the target keeps climbing, because only exact equality stops it.
                if(seekView.getProgress()==duration){
                    seekView.setProgress(duration);
                }
               else{
                    int value = seekView.getProgress()+1;
                    seekView.setProgress(value);
                }
                return false;
            }
        });
    }

        /**
         * Fills a recycled holder for one position. Each branch first resets the visibility, text
         * and colours it may have changed for an earlier item, then applies the item's data in a
         * fixed order where later steps (cancelled, postponed, past) override earlier badge
         * choices.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Compact-row layout with a circular countdown; this branch also records the holder in
            // eholder for SeekBarTrack.
            if(holder instanceof EventViewHolder){
                eholder = (EventViewHolder) holder;
                Calendar calendar = Calendar.getInstance();
                // Resets connect and arrow visibility, because a recycled holder may still carry
                // the hidden state a past event set on it.
                eholder.connect_view.setVisibility(View.VISIBLE);
                eholder.arrow_view.setVisibility(View.GONE);
                eholder.connect_button.setVisibility(View.VISIBLE);
                // Today's date as a yyyy-MM-dd string, the same shape DaysLeft splits on "-", so
                // both sides of the difference are parsed identically.
                String dateinString = "" + new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                // Whole days from today to the event start: positive for a future start, 0 for
                // today, negative for a start in the past.
                long days = DaysLeft(dateinString,arrayList.get(position).getEventStartDate());
                // API 21 and above tint the circle through setImageTintList; older versions fall
                // back to a MULTIPLY colour filter with the same colour. Every tint change in this
                // adapter follows this split.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.circle_default_color,null));
                }else{
                    eholder.event_date_circle.setColorFilter( ContextCompat.getColor(context, R.color.circle_default_color),  android.graphics.PorterDuff.Mode.MULTIPLY);
                }
                eholder.event_day_txt.setVisibility(View.VISIBLE);
                eholder.event_daystogo.setVisibility(View.VISIBLE);
                eholder.event_ongoing.setVisibility(View.GONE);
                // A start today or earlier, or a date that DaysLeft could not parse and turned
                // into 0, shows "Ongoing" in place of the countdown number.
                if(days<=0){
                    eholder.event_daystogo.setVisibility(View.GONE);
                    eholder.event_day_txt.setVisibility(View.GONE);
                    eholder.event_ongoing.setVisibility(View.VISIBLE);
                    eholder.event_ongoing.setText("Ongoing");
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                        eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.ongoing,null));
                    }else{
                        eholder.event_date_circle.setColorFilter( ContextCompat.getColor(context, R.color.ongoing),  android.graphics.PorterDuff.Mode.MULTIPLY);
                    }
                }
                else if(days == 1){
                    // Singular wording for exactly one day; 2 to 365 days show the number, and 366
                    // or more is capped at "365+". For example, 400 days shows "365+ Days to go".
                    eholder.event_daystogo.setText("1");
                    eholder.event_day_txt.setText("Day to go");
                }
                else if(days>1&&days<366){
                    eholder.event_daystogo.setText(""+days);
                    eholder.event_day_txt.setText("Days to go");
                }else{
                    eholder.event_day_txt.setText("Days to go");
                    eholder.event_daystogo.setText("365+");
                }
                // Fills the 90-step bar as the start approaches: 30 days away gives 90 - 30 = 60,
                // 89 days gives 1, any started event gives a full 90, and 90 or more days gives 0.
                long duration = 0;
                if(days>0&&days<90){
                    duration = 90 - days;
                }else if(days <=0){
                    duration = 90;
                }else if(days >=90){
                    duration = 0;
                }
                // The bar is display-only; touch is turned off so users cannot drag it, and max 90
                // matches the duration range above.
                eholder.seekBar.setIsTouchEnabled(false);
                eholder.seekBar.setMax(90);
                eholder.seekBar.setProgress((int)duration);
                if(StringChecker.isNotBlank(arrayList.get(position).getEventdistance())){
                    eholder.event_distance.setVisibility(View.VISIBLE);
                    // Shows the first four characters of the stored distance followed by " miles",
                    // so "12.345" becomes "12.3 miles". The value must have at least four
                    // characters, or subSequence throws.
                    eholder.event_distance.setText(arrayList.get(position).getEventdistance().subSequence(0,4)+" miles");
                    if(StringChecker.isNotBlank(arrayList.get(position).getEventVenue())){
                        eholder.event_location.setText(arrayList.get(position).getEventVenue());
                    }else {
                        eholder.event_location.setText(arrayList.get(position).getEventCity());
                    }
                }
                else{
                    eholder.event_distance.setVisibility(View.GONE);
                    // Without a distance, the row shows "City, Country" when both are set and
                    // differ ignoring case. When they match, such as a city state, or when the
                    // city is missing, only the country is shown, and with no country the text is
                    // cleared.
                    if(StringChecker.isNotBlank(arrayList.get(position).getEventCity())
                            && StringChecker.isNotBlank(arrayList.get(position).getEventCountry())&&!arrayList.get(position).getEventCity().equalsIgnoreCase(arrayList.get(position).getEventCountry())){
                        eholder.event_location.setText(arrayList.get(position).getEventCity()+", "+arrayList.get(position).getEventCountry());
                    }
                    else if(StringChecker.isNotBlank(arrayList.get(position).getEventCountry())){
                        eholder.event_location.setText(arrayList.get(position).getEventCountry());
                    }else
                    {
                        eholder.event_location.setText("");
                    }
                }
                // Alternates row backgrounds by position parity: even rows white, odd rows light
                // grey.
                if(position%2 == 0)
                {
                    eholder.event_linear_layout_view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.white,null));
                }
                else{
                    eholder.event_linear_layout_view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.light_grey,null));
                }
                // Builds the start–end date parts from the raw model dates; ShowData then picks a
                // compact range format from which parts match.
                Datepicker datepicker = new Datepicker(arrayList.get(position).getEventStartDate(),arrayList.get(position).getEventEndDate());
                ShowData(eholder.event_date, datepicker);
                if (arrayList.get(position).getEventName() != null) {
                    // Event promotion 10 or higher earns the featured star. This check uses the
                    // holder's current adapter position while later checks use the bind-time
                    // position. Any non-numeric promotion value makes Integer.parseInt throw.
                    if(StringChecker.isNotBlank(arrayList.get(holder.getAdapterPosition()).getEventPromotion())&&(Integer.parseInt(arrayList.get(holder.getAdapterPosition()).getEventPromotion()) >=10)){
                        // A trailing space is appended so the icon span can replace that single
                        // last character without covering any of the name.
                        SpannableString ss= new SpannableString(arrayList.get(position).getEventName()+" ");
                        Drawable d = ContextCompat.getDrawable(context, R.drawable.event_membership_star);
                        // Icon size is five sixths of the text line height. With a 48-pixel line,
                        // l is 40, so the drawable spans from (10,10) to (40,40).
                        int l = eholder.event_name.getLineHeight()*5/6;
                        d.setBounds(10, 10, l, l);
                        ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        ClickableSpan myClickableSpan = new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                Toast toast = Toast.makeText(context, "Featured event", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }

                        };
                        ss.setSpan(myClickableSpan, ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        // LinkMovementMethod is what routes taps inside the text to the
                        // ClickableSpan, so the icon shows its toast.
                        eholder.event_name.setMovementMethod(LinkMovementMethod.getInstance());
                        eholder.event_name.setText(ss);
                    }
                    else if(StringChecker.isNotBlank(arrayList.get(position).getOrganizerPromotionType())&&(Integer.parseInt(arrayList.get(position).getOrganizerPromotionType()) >=15)
                            ){
                        // Organizer promotion type 15 or higher also gets the featured star when
                        // the event-level promotion did not qualify.
                        SpannableString ss= new SpannableString(arrayList.get(position).getEventName()+" ");
                        Drawable d = ContextCompat.getDrawable(context, R.drawable.event_membership_star);
                        int l = eholder.event_name.getLineHeight()*5/6;
                        d.setBounds(10, 10, l, l);
                        ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        ClickableSpan myClickableSpan = new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                Toast toast = Toast.makeText(context, "Featured event", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }

                        };
                        ss.setSpan(myClickableSpan, ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        eholder.event_name.setMovementMethod(LinkMovementMethod.getInstance());
                        eholder.event_name.setText(ss);
                    }
                    else if( StringChecker.isNotBlank(arrayList.get(position).getOrganizerPromotionType())&&(Integer.parseInt(arrayList.get(position).getOrganizerPromotionType()) >=5)&&(Integer.parseInt(arrayList.get(position).getOrganizerPromotionType()) <15)
                            ){
                        // Organizer promotion type from 5 up to 14 gets the verified icon with a
                        // "Verified event" toast; below 5, or blank, shows the plain name.
                        SpannableString ss= new SpannableString(arrayList.get(position).getEventName()+" ");
                        Drawable d = ContextCompat.getDrawable(context, R.drawable.event_verified_icon);
                        int l = eholder.event_name.getLineHeight()*5/6;
                        d.setBounds(10, 10, l, l);
                        ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        ClickableSpan myClickableSpan = new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                Toast toast = Toast.makeText(context, "Verified event", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }

                        };
                        ss.setSpan(myClickableSpan, ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        eholder.event_name.setMovementMethod(LinkMovementMethod.getInstance());
                        eholder.event_name.setText(ss);
                    }
                    else
                        eholder.event_name.setText(arrayList.get(position).getEventName());

                }
                // Connect only does something when the host is UserProfileSwipeableActivity. It
                // sends the event id captured at bind time, not the holder's current position.
                eholder.connect_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(context instanceof UserProfileSwipeableActivity){
                            ((UserProfileSwipeableActivity)context).ActionButtonMethod("connect", arrayList.get(position).getEventId());
                        }
                    }
                });
                // Row tap opens EventDetailActivity for the holder's current position, so a row
                // that has moved still opens its own event.
                eholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, EventDetailActivity.class);
                        // Guards against the list shrinking between bind and tap; when the
                        // position is out of range, the tap does nothing.
                        if(arrayList!=null && holder.getAdapterPosition()<arrayList.size()) {
                            intent.putExtra("id", arrayList.get(holder.getAdapterPosition()).getEventId());
                            context.startActivity(intent);
                            if (context  instanceof DeepLinkEventlisting) {
                                ((DeepLinkEventlisting) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                            }
                            if (context  instanceof SearchResultsActivity) {
                                ((SearchResultsActivity) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                            }
                        }

                    }
                });

                // Clears any strike-through left from a recycled cancelled or postponed row before
                // the status check decides whether to set it again.
                eholder.event_date.setPaintFlags(eholder.event_date.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));

                // Cancelled and postponed events replace the countdown with the status word, empty
                // the bar, recolour the circle red or yellow and strike through the date.
                // getEventStatus must be non-null here, because equals is called on it.
                if(arrayList.get(position).getEventStatus().equals("Cancelled")) {
                    eholder.event_daystogo.setVisibility(View.GONE);
                    eholder.event_day_txt.setVisibility(View.GONE);
                    eholder.event_ongoing.setVisibility(View.VISIBLE);
                    eholder.event_ongoing.setText("Cancelled");
                    eholder.seekBar.setProgress(0);
                    if( Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                        eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(),R.color.times_red,null));
                    }else{
                        eholder.event_date_circle.setColorFilter( ContextCompat.getColor(context, R.color.times_red), android.graphics.PorterDuff.Mode.MULTIPLY);
                    }
                    eholder.event_date.setPaintFlags(eholder.event_date.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }else if(arrayList.get(position).getEventStatus().equals("Postponed")) {
                    eholder.event_daystogo.setVisibility(View.GONE);
                    eholder.event_day_txt.setVisibility(View.GONE);
                    eholder.event_ongoing.setVisibility(View.VISIBLE);
                    eholder.event_ongoing.setText("Postponed");
                    eholder.seekBar.setProgress(0);
                    if( Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                        eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(),R.color.times_yellow,null));
                    }else{
                        eholder.event_date_circle.setColorFilter( ContextCompat.getColor(context, R.color.times_yellow), android.graphics.PorterDuff.Mode.MULTIPLY);
                    }
                    eholder.event_date.setPaintFlags(eholder.event_date.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                // Days from today to the event end, taken from CalendarDateFunction. A negative
                // value means the event has ended, and this runs after the status block, so "Past
                // Event" overrides a cancelled or postponed label.
                long daysCount =new CalendarDateFunction().DaysLeft(dateinString, arrayList.get(position).getEventEndDate());
                if(daysCount<0){
                    //Event Passed
                    eholder.event_daystogo.setVisibility(View.GONE);
                    eholder.event_day_txt.setVisibility(View.GONE);
                    eholder.event_ongoing.setVisibility(View.VISIBLE);
                    eholder.event_ongoing.setText("Past Event");
                    eholder.seekBar.setProgress(0);
                    if( Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                        eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(),R.color.gray_text_color, null));
                    }else{
                        eholder.event_date_circle.setColorFilter( ContextCompat.getColor(context, R.color.gray_text_color), android.graphics.PorterDuff.Mode.MULTIPLY);
                    }
                    // Ended events hide the connect button and the arrow, which is why both are
                    // made visible again at the top of this branch.
                    eholder.connect_button.setVisibility(View.GONE);
                    eholder.arrow_view.setVisibility(View.GONE);
                }
            }

            // Binds the full event card, but only when the position lies inside the list; an empty
            // list or a position outside it leaves the holder untouched.
            if (holder instanceof EventUnitViewHolder && arrayList.size() > 0 && arrayList.size() > position && position >= 0) {
                // Items without an event id are not bound at all, so the recycled views keep
                // whatever an earlier item put there.
                if (StringChecker.isNotBlank(arrayList.get(position).getEventId())) {
                eventHolder = (EventUnitViewHolder) holder;
                // On TenTimesMainPage, each bound card position is reported through
                // LoadPixelMethod before any content is set.
                if(context instanceof TenTimesMainPage)
                    ((TenTimesMainPage)context).LoadPixelMethod(holder.getAdapterPosition());

                // Re-read on every bind. It must not be null, because its id is compared below and
                // read again by the request-meeting handler.
                user = AppController.getInstance().getUser_2();
                    // When the item carries a visitor profile, the add-to-calendar and
                    // request-meeting strip is hidden if that visitor is the signed-in user and
                    // shown otherwise. Without a profile, the strip keeps its previous visibility.
                    if(arrayList!=null&&arrayList.size()>0&&arrayList.get(position).getVisitorProfile()!=null) {
                        if (user.getUser_id().equals(arrayList.get(position).getVisitorProfile().getVisitorId())) {
                            eventHolder.linearLayout_card.setVisibility(View.GONE);

                        } else {
                            eventHolder.linearLayout_card.setVisibility(View.VISIBLE);
                        }
                    }

                // The visitor button starts hidden on every bind; the follower branch below wires
                // its click but does not make it visible.
                eventHolder.visitorButton.setVisibility(View.GONE);
                if (StringChecker.isNotBlank(arrayList.get(position).getEventName())) {

                    // Same promotion thresholds as the compact row. Here the three checks run as
                    // if/else-if, so the third branch catches organizer types 5 to 14 only because
                    // 15 and above was taken first.
                    if(StringChecker.isNotBlank(arrayList.get(holder.getAdapterPosition()).getEventPromotion())&&(Integer.parseInt(arrayList.get(holder.getAdapterPosition()).getEventPromotion()) >=10)){
                        SpannableString ss= new SpannableString(arrayList.get(position).getEventName()+" ");
                        Drawable d = ContextCompat.getDrawable(context, R.drawable.event_membership_star);
                        int l = eventHolder.eventName.getLineHeight()*5/6;
                        d.setBounds(10, 10, l, l);
                        ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        ClickableSpan myClickableSpan = new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                Toast toast = Toast.makeText(context, "Featured event", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }

                        };
                        ss.setSpan(myClickableSpan, ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        eventHolder.eventName.setText(ss);
                    }
                    else if(StringChecker.isNotBlank(arrayList.get(position).getOrganizerPromotionType())&&(Integer.parseInt(arrayList.get(position).getOrganizerPromotionType()) >=15)
                            ){
                        SpannableString ss= new SpannableString(arrayList.get(position).getEventName()+" ");
                        Drawable d = ContextCompat.getDrawable(context, R.drawable.event_membership_star);
                        int l = eventHolder.eventName.getLineHeight()*5/6;
                        d.setBounds(10, 10, l, l);
                        ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        ClickableSpan myClickableSpan = new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                Toast toast = Toast.makeText(context, "Featured event", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }

                        };
                        ss.setSpan(myClickableSpan, ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        eventHolder.eventName.setText(ss);
                    }
                    else if( StringChecker.isNotBlank(arrayList.get(position).getOrganizerPromotionType())&&(Integer.parseInt(arrayList.get(position).getOrganizerPromotionType()) >=5)){
                        SpannableString ss= new SpannableString(arrayList.get(position).getEventName()+" ");
                        Drawable d = ContextCompat.getDrawable(context, R.drawable.send_tick_icon);
                        int l = eventHolder.eventName.getLineHeight()*5/6;
                        d.setBounds(10, 10,l, l);
                        ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        ClickableSpan myClickableSpan = new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                Toast toast = Toast.makeText(context, "Verified event", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }

                        };
                        ss.setSpan(myClickableSpan, ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        eventHolder.eventName.setText(ss);
                    }
                    else{
                        eventHolder.eventName.setText(arrayList.get(position).getEventName());

                    }
                }
                if (StringChecker.isNotBlank(arrayList.get(position).getEventdistance())) {
                    eventHolder.eventDistance.setVisibility(View.VISIBLE);
                    // Converts the stored distance by multiplying by 1.6 and rounding to whole
                    // kilometres, so "10" gives "16 km" and "12.5" gives "20 km". Locale.ENGLISH
                    // keeps ASCII digits. A non-numeric value makes parseDouble throw.
                    String distance = String.format(Locale.ENGLISH,"%.0f",Double.parseDouble(arrayList.get(position).getEventdistance())*1.6);
                    eventHolder.eventDistance.setText(distance + " km");
                    eventHolder.circle_point.setVisibility(View.VISIBLE);

                    if (StringChecker.isNotBlank(arrayList.get(position).getEventVenue())) {
                        eventHolder.eventPlace.setText(arrayList.get(position).getEventVenue() + ", " + arrayList.get(position).getEventCity());
                    } else {
                        eventHolder.eventPlace.setText(arrayList.get(position).getEventCity());
                    }
                } else {
                    eventHolder.eventDistance.setVisibility(View.GONE);
                    eventHolder.circle_point.setVisibility(View.GONE);
                    // Same location fallback as the compact row, but case is folded with
                    // toLowerCase before equals. With no distance, the separator dot is hidden
                    // too.
                    if (StringChecker.isNotBlank(arrayList.get(position).getEventCity())
                            && StringChecker.isNotBlank(arrayList.get(position).getEventCountry()) && !arrayList.get(position).getEventCity().toLowerCase().equals(arrayList.get(position).getEventCountry().toLowerCase())) {
                        eventHolder.eventPlace.setText(arrayList.get(position).getEventCity() + ", " + arrayList.get(position).getEventCountry());
                    } else if (StringChecker.isNotBlank(arrayList.get(position).getEventCountry())) {
                        eventHolder.eventPlace.setText(arrayList.get(position).getEventCountry());
                    } else {
                        eventHolder.eventPlace.setText("");
                    }
                }

                // Only a "tradeshow" type, in any case, shows "Trade Show"; "conference", blank
                // and every other type all show "Conference".
                if (StringChecker.isNotBlank(arrayList.get(position).getEventType()) && arrayList.get(position).getEventType().toLowerCase().equals("tradeshow")){
                    eventHolder.eventType.setText("Trade Show");
                } else if ((StringChecker.isNotBlank(arrayList.get(position).getEventType()) && arrayList.get(position).getEventType().toLowerCase().equals("conference"))) {
                    eventHolder.eventType.setText("Conference");
                }else{
                   eventHolder.eventType.setText("Conference");
                }




                // Ratings above 1 are shown through Float parsing, so "4" is displayed as "4.0". A
                // rating of 1 or less, or blank, hides the rating card. A non-numeric value makes
                // parseFloat throw.
                if (StringChecker.isNotBlank(arrayList.get(position).getEventRating())&&Float.parseFloat(arrayList.get(position).getEventRating())>1) {

                    eventHolder.ratingCardView.setVisibility(View.VISIBLE);

                    eventHolder.eventRating.setText(String.valueOf(Float.parseFloat(arrayList.get(position).getEventRating())));
                } else {
                    eventHolder.ratingCardView.setVisibility(View.GONE);
                }


                // The follower block runs only for a non-blank count other than the literal "0";
                // anything else goes to the else branch, which hides all follower views.
                if (StringChecker.isNotBlank(arrayList.get(position).getEventFollows())
                        && !arrayList.get(position).getEventFollows().equals("0"))
                {
                    eventHolder.followCount.setVisibility(View.VISIBLE);

                    // Counts longer than four characters drop their last three digits and add "k":
                    // "12345" becomes "12k" and "250000" becomes "250k", while "1234" is shown as
                    // is.
                    if (arrayList.get(position).getEventFollows().length() > 4) {
                        eventHolder.followCount.setText(arrayList.get(position).getEventFollows().substring(0, arrayList.get(position).getEventFollows().length() - 3) + "k");
                    } else {
                        eventHolder.followCount.setText(arrayList.get(position).getEventFollows());
                    }

                    // 1000 or more followers shows the hot marker. The count must be a plain
                    // integer string, or Integer.parseInt throws.
                    if (Integer.parseInt(arrayList.get(position).getEventFollows()) >= 1000) {
                        eventHolder.hot_event.setVisibility(View.VISIBLE);
                    } else {
                        eventHolder.hot_event.setVisibility(View.GONE);
                    }
                    // Packs the event's identity, dates and location into a bundle for
                    // EventCommunityVisitorActivity, using values from the bind-time position.
                    eventHolder.visitorButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle b= new Bundle();
                            b.putString("event_id", arrayList.get(position).getEventId());
                            b.putString("event_name", arrayList.get(position).getEventName());
                            b.putString("startdate", arrayList.get(position).getEventStartDate());
                            b.putString("enddate", arrayList.get(position).getEventEndDate());
                            b.putString("event_edition", arrayList.get(position).getEventeditionId());
                            b.putString("cityname", arrayList.get(position).getEventCity());
                            b.putString("countryname", arrayList.get(position).getEventCountry());
                            b.putString("venue_id", arrayList.get(position).getEventVenueId());
                            Intent intent = new Intent(context, EventCommunityVisitorActivity.class);
                            intent.putExtras(b);
                            context.startActivity(intent);
                            if (context  instanceof TenTimesMainPage) {
                                ((TenTimesMainPage) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                            }
                        }
                    });
                    eventHolder.eventFollow.setVisibility(View.VISIBLE);
                    eventHolder.userImage1.setVisibility(View.VISIBLE);
                    eventHolder.userImage2.setVisibility(View.VISIBLE);

                    // Shows up to two follower avatars, circle-cropped, with a placeholder while
                    // loading and on error. Exactly one visitor hides the second image, and an
                    // empty or null list hides both.
                    if (arrayList.get(position).getVisitorListModels() != null && !arrayList.get(position).getVisitorListModels().isEmpty()) {
                        if(arrayList.get(position).getVisitorListModels().size()>0) {
                            GlideApp.with(context)
                                    .load(arrayList.get(position).getVisitorListModels().get(0).getVisitorPic())
                                    .apply(RequestOptions.circleCropTransform())
                                    .error(R.drawable.user_place_holder).placeholder(R.drawable.user_place_holder)
                                    .into(eventHolder.userImage1);
                        }
                        if(arrayList.get(position).getVisitorListModels().size()>1) {
                            GlideApp.with(context)
                                    .load(arrayList.get(position).getVisitorListModels().get(1).getVisitorPic())
                                    .apply(RequestOptions.circleCropTransform())
                                    .error(R.drawable.user_place_holder).placeholder(R.drawable.user_place_holder)
                                    .into(eventHolder.userImage2);
                        }else{
                            eventHolder.userImage2.setVisibility(View.GONE);
                        }
                    } else {
                        eventHolder.userImage1.setVisibility(View.GONE);
                        eventHolder.userImage2.setVisibility(View.GONE);
                    }
                } else {

                    // Without followers, the visitor button opens the event detail instead. It
                    // checks the holder's current position is within 0 and the list size before
                    // indexing.
                    eventHolder.visitorButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, EventDetailActivity.class);
                            if (arrayList != null && holder.getAdapterPosition() < arrayList.size() && holder.getAdapterPosition() >= 0) {
                                intent.putExtra("id", arrayList.get(holder.getAdapterPosition()).getEventId());
                                context.startActivity(intent);
                                if (context instanceof  TenTimesMainPage) {
                                    ((TenTimesMainPage) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                                }
                            }
                        }
                    });

                    eventHolder.userImage2.setVisibility(View.GONE);
                    eventHolder.userImage1.setVisibility(View.GONE);
                    eventHolder.hot_event.setVisibility(View.GONE);
                    eventHolder.followCount.setText("");
                    eventHolder.followCount.setVisibility(View.GONE);
                    eventHolder.eventFollow.setVisibility(View.GONE);
                }

                // Today's date in the same yyyy-MM-dd form as the model dates, reused below for
                // every CalendarDateFunction.DaysLeft call in this branch.
                Calendar calendar = Calendar.getInstance();
                String dateinString = "" + new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                long days2 = new CalendarDateFunction().DaysLeft(dateinString, arrayList.get(position).getEventStartDate());
                Datepicker datepicker2;
                // For an event that has already started, the date tile shows today rather than the
                // original start, so a running multi-day event reads as today's day and month.
                if(days2<0) {
                    datepicker2 = new Datepicker(dateinString, arrayList.get(position).getEventEndDate(), "EEE");
                }
                else{
                    datepicker2 = new Datepicker(arrayList.get(position).getEventStartDate(),arrayList.get(position).getEventEndDate(), "EEE");
                }
                if (datepicker2.eventStartDate != null) {
                    eventHolder.eventDate.setText(datepicker2.eventStartDate);
                } else {
                    eventHolder.eventDate.setText("");
                }
                if (datepicker2.eventMonth != null) {
                    eventHolder.eventMonth.setText(datepicker2.eventMonth);
                } else {
                    eventHolder.eventMonth.setText("");
                }

                // The badge shows "N Days to go" for 2 to 30 days, "Tomorrow" for 1, "Ongoing" for
                // today or earlier, and for 31 or more days a black badge with the start year. For
                // example, 45 days shows the year.
                if(days2>1 && days2<31) {
                    eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                    eventHolder.eventDateCount.setText(days2+" Days to go");
                }
                else if (days2 == 1) {
                    eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                    eventHolder.eventDateCount.setText("Tomorrow");
                }
                else if(days2<=0){
                    eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.ongoing));
                    eventHolder.eventDateCount.setText("Ongoing");
                }
                else {
                    eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.Ten_black));
                    eventHolder.eventDateCount.setText("");
                    if (datepicker2.eventStartYear != null) {
                        eventHolder.eventDateCount.setText(datepicker2.eventStartYear);
                    }
                }

                // Remaining span shown as "+N": from today to the end for a started event,
                // otherwise from start to end. A not-yet-started event lasting from the 10th to
                // the 12th shows "+2", and a single-day event shows nothing.
                long daysCount2 = 0;
                if(days2<0){
                    daysCount2 = new CalendarDateFunction().DaysLeft(dateinString, arrayList.get(position).getEventEndDate());
                }
                else {
                    daysCount2 = new CalendarDateFunction().DaysLeft(arrayList.get(position).getEventStartDate(), arrayList.get(position).getEventEndDate());
                }
                if(daysCount2>0){
                    eventHolder.eventDaysCount.setText("+"+ daysCount2);
                }
                else{
                    eventHolder.eventDaysCount.setText("");
                }

                // Replaces any earlier listener on the recycled button with one that does nothing,
                // so a stale listener from another item cannot fire.
                eventHolder.connect_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // Any user action other than "no action" shows a filled bookmark in the brand
                // colour; blank or "no action" falls to the empty grey icon below.
                if (StringChecker.isNotBlank(arrayList.get(position).getEventUserAction()) && !arrayList.get(position).getEventUserAction().toLowerCase().equals("no action")) {
                    eventHolder.bookmarkButton.setImageResource(R.drawable.bookmark_icon_filled);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        eventHolder.bookmarkButton.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(),R.color.new_ten_times, null));
                    } else {
                        eventHolder.bookmarkButton.setColorFilter(ContextCompat.getColor(context, R.color.new_ten_times), android.graphics.PorterDuff.Mode.MULTIPLY);
                    }



                    // Only a "bookmark" action makes the filled icon tappable for removal; other
                    // actions clear the listener, so the icon is display-only for them.
                    if(arrayList.get(position).getEventUserAction().toLowerCase().equals("bookmark")){
                        eventHolder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(ConnectionProvider.isConnectingToInternet(context)){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("event_id", arrayList.get(position).getEventId());
                                    bundle.putInt("position", position);
                                    // The removal call is made with no handler, so this adapter's
                                    // handler does not run for it and the icon is not changed
                                    // here.
                                    new ActionToServerAuthCall(context, null, bundle).saveDataToAuth("remove_bookmarked", "remove_bookmarked");
                                }else{
                                    if(context instanceof  TenTimesMainPage){
                                        ((TenTimesMainPage) context).NetworkIssueSnackbar();
                                    }else {
                                        Toast.makeText(context, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });

                    }
                    else
                        {

                        // Clears the listener left by a recycled bookmarked row, so tapping does
                        // nothing for other action values.
                        eventHolder.bookmarkButton.setOnClickListener(null);

                    }
                }
                else{


                    eventHolder.bookmarkButton.setImageResource(R.drawable.bookmark_icon_empty);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        eventHolder.bookmarkButton.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(),R.color.gray_btn_bg_color, null));
                    } else {
                        eventHolder.bookmarkButton.setColorFilter(ContextCompat.getColor(context, R.color.gray_btn_bg_color), android.graphics.PorterDuff.Mode.MULTIPLY);
                    }



                    // The empty icon registers a bookmark when online. It also passes no handler,
                    // so the visible state depends on the list being refreshed elsewhere. When
                    // offline, TenTimesMainPage shows its snackbar and other hosts show a toast.
                    eventHolder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(ConnectionProvider.isConnectingToInternet(context)){
                                Bundle bundle = new Bundle();
                                bundle.putString("event_id", arrayList.get(position).getEventId());
                                bundle.putInt("position", position);
                                new ActionToServerAuthCall(context, null, bundle).saveDataToAuth("bookmark", "register");
                            }else{
                                if(context instanceof  TenTimesMainPage){
                                    ((TenTimesMainPage) context).NetworkIssueSnackbar();
                                }else {
                                    Toast.makeText(context, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }

                // Days from today to the end date. Captured by the request-meeting listener below,
                // so a tap is judged against the day of binding, not the day of the tap.
                long edaysLeft = new CalendarDateFunction().DaysLeft(dateinString, arrayList.get(position).getEventEndDate());

                // Ended events hide the connect button, clear the "+N" span and grey out
                // request-meeting and the date tile.
                if(edaysLeft<0) {
                    eventHolder.connect_button.setVisibility(View.GONE);
                    eventHolder.eventDaysCount.setText("");
                    // Rebuilds the tile from the real start date, undoing the today-based tile
                    // that the started-event path chose above, and shows the start year in the
                    // badge.
                    Datepicker datepicker = new Datepicker(arrayList.get(position).getEventStartDate(), arrayList.get(position).getEventEndDate(), "EEE");
                    eventHolder.eventDateCount.setText(datepicker.eventStartYear);
                    eventHolder.eventDate.setText(datepicker.eventStartDate);
                    eventHolder.eventMonth.setText(datepicker.eventMonth);
                    eventHolder.text_request_meet.setEnabled(false);
                    eventHolder.text_request_meet.setTextColor(context.getResources().getColor(R.color.gray_text_color));
                    eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.gray_text_color));
                }
                else {
                    eventHolder.connect_button.setVisibility(View.VISIBLE);
                    eventHolder.text_request_meet.setEnabled(true);
                    eventHolder.text_request_meet.setTextColor(context.getResources().getColor(R.color.light_text_color));
                }
                // Runs after the ended-event step, so a cancelled or postponed status overrides
                // the grey badge with red or yellow and the status word.
                if(arrayList.get(position).getEventStatus().equals("Cancelled")) {
                    eventHolder.eventDateCount.setText("Cancelled");
                    eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.times_red));
                }else if(arrayList.get(position).getEventStatus().equals("Postponed")) {
                    eventHolder.eventDateCount.setText("Postponed");
                    eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.times_yellow));
                }


                // Card tap goes to the meeting event list when screenName is "advance_dialog" and
                // returns early, which also skips the open-logs tracking. Any other screen logs
                // the open and shows the event detail.
                eventHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(StringChecker.isNotBlank(screenName)){
                            if(screenName.equals("advance_dialog")){
                                Intent intent = new Intent(context, Advance_meeting_event_list.class);
                                intent.putExtra("event_id",arrayList.get(position).getEventId());
                                intent.putExtra("start_date",arrayList.get(position).getEventStartDate());
                                intent.putExtra("end_date",arrayList.get(position).getEventEndDate());
                                intent.putExtra("event_name",arrayList.get(position).getEventName());
                                context.startActivity(intent);

                                return;
                            }
                        }

                        // The tracker is built in the constructor, so it is normally non-null; the
                        // check only matters if the field is cleared.
                        if(fTracker!=null){
                            fTracker.TrackOpenLogs("user_events_list");
                        }
                            Intent intent = new Intent(context, EventDetailActivity.class);
                            if(arrayList!=null && holder.getAdapterPosition()<arrayList.size()&&holder.getAdapterPosition()>=0) {
                                intent.putExtra("id", arrayList.get(holder.getAdapterPosition()).getEventId());
                                context.startActivity(intent);
                                if (context  instanceof TenTimesMainPage) {
                                    ((TenTimesMainPage) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                               }
                            }
                    }
                });
                // "Add To My Calendar" means the event is not yet followed and shows "Follow
                // Event"; any other non-blank value shows "Following". A blank value leaves the
                // previous text.
                if (StringChecker.isNotBlank(arrayList.get(position).getEvent_added())) {
                    if (arrayList.get(position).getEvent_added().equals("Add To My Calendar")) {
                        eventHolder.txt_add_calendar.setText("Follow Event");
                        eventHolder.tick_image_add_to_cal.setVisibility(View.GONE);
                    } else {
                      eventHolder.txt_add_calendar.setText("Following");
                        eventHolder.tick_image_add_to_cal.setVisibility(View.GONE);

                    }
                }


                // Collects the event fields into a bundle, but only calls the server when the item
                // is still not added; an already-added event does nothing on tap.
                eventHolder.card_addto_calendar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("event_id", arrayList.get(position).getEventId());
                        b.putString("event_name", arrayList.get(position).getEventName());
                        b.putString("event_url", arrayList.get(position).getEventUrl());
                        b.putString("startdate", arrayList.get(position).getEventStartDate());
                        b.putString("enddate", arrayList.get(position).getEventEndDate());
                        b.putString("eventstatus", arrayList.get(position).getEventStatus());
                        b.putString("edition", arrayList.get(position).getEventeditionId());
                        b.putString("cityname", arrayList.get(position).getEventCity());
                        b.putString("countryname", arrayList.get(position).getEventCountry());
                        b.putString("venuename", arrayList.get(position).getEventVenue());
                        // getEvent_added must be non-null here, because equals is called on it
                        // rather than on the literal.
                        if (arrayList.get(position).getEvent_added().equals("Add To My Calendar")) {
                            if(fTracker!=null){
                                fTracker.TrackAppEventLogs("interested","user_events_list");
                            }
                            if(fTracker!=null){
                                fTracker.TrackAppEventLogs("add_calendar","user_events_list");
                            }
                            b.putInt("pos", position);
                            // The handler is passed with "pos" so that, on success, the handler
                            // can mark this exact list item added and refresh.
                            new ActionToServerAuthCall(context, handler, b).saveDataToAuth("bookmark", "register");
                        }

                    }
                });

                //this is for request meet
                if (StringChecker.isNotBlank(screenName)&&screenName.equals("speaker")) {
                    // Speaker screens never show the request-meeting action; every other
                    // screenName shows it and this listener decides what a tap does.
                    eventHolder.text_request_meet.setVisibility(View.GONE);
                } else {
                    eventHolder.text_request_meet.setVisibility(View.VISIBLE);
                }
                // Request-meeting flow. It works only on a UserProfileSwipeableActivity and for an
                // event whose end had not passed when bound. A connected visitor opens a message
                // screen, a visitor with no action gets a connect request, and every path that
                // finds the event not yet added also adds it to the calendar.
                eventHolder.text_request_meet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Other hosts, and ended events, both reach the "Event date passed." toast
                        // at the bottom, since this single check decides between the two paths.
                        if (context instanceof UserProfileSwipeableActivity && edaysLeft >= 0) {
                            // A connected visitor needs a non-blank connect id and the status
                            // "connected". getVisitorProfile must be non-null for every branch of
                            // this listener.
                            if (StringChecker.isNotBlank(arrayList.get(position).getVisitorProfile().getVisitorConnectId()) && StringChecker.isNotBlank(arrayList.get(position).getVisitorProfile().getVisitorConnectStatus()) &&
                                    arrayList.get(position).getVisitorProfile().getVisitorConnectStatus().equals("connected")) {
                                if (context instanceof UserProfileSwipeableActivity) {
                                    if(fTracker!=null){
                                        fTracker.TrackAppEventLogs("request_meeting","user_events_list");
                                    }
                                    Bundle b = new Bundle();
                                    b.putCharSequence("visitor_name", arrayList.get(position).getVisitorProfile().getVisitorName());
                                    b.putCharSequence("event_name", arrayList.get(position).getEventName());
                                    b.putCharSequence("start_date", arrayList.get(position).getEventStartDate());
                                    b.putCharSequence("end_date", arrayList.get(position).getEventEndDate());
                                    ((UserProfileSwipeableActivity) context).StartMessageScreenForEvent(b);

                                }

                                // After opening the message screen, an online tap also adds the
                                // event to the calendar if it is not already added; offline taps
                                // skip this silently.
                                if (ConnectionProvider.isConnectingToInternet(context)) {
                                    Bundle b = new Bundle();
                                    b.putString("event_id", arrayList.get(position).getEventId());
                                    b.putString("event_name", arrayList.get(position).getEventName());
                                    b.putString("event_url", arrayList.get(position).getEventUrl());
                                    b.putString("startdate", arrayList.get(position).getEventStartDate());
                                    b.putString("enddate", arrayList.get(position).getEventEndDate());
                                    b.putString("eventstatus", arrayList.get(position).getEventStatus());
                                    b.putString("edition", arrayList.get(position).getEventeditionId());
                                    b.putString("cityname", arrayList.get(position).getEventCity());
                                    b.putString("countryname", arrayList.get(position).getEventCountry());
                                    b.putString("venuename", arrayList.get(position).getEventVenue());
                                        if (arrayList.get(position).getEvent_added().equals("Add To My Calendar")) {
                                            if(fTracker!=null){
                                                fTracker.TrackAppEventLogs("interested","user_events_list");
                                            }
                                            b.putInt("pos", position);
                                            new ActionToServerAuthCall(context, handler, b).saveDataToAuth("bookmark", "register");
                                            // Marks the item added locally right away, not waiting
                                            // for the handler, and refreshes so the card shows
                                            // "Following". The handler's success callback later
                                            // sets the same value again.
                                            arrayList.get(position).setEvent_added("Added To Calendar");
                                            notifyDataSetChanged();
                                        }
                                    }
                            } else {
                                Bundle b = new Bundle();
                                // A "no action" status sends a connect request through the
                                // activity and marks the profile "pending" locally, so a second
                                // tap takes the pending branch.
                                if (arrayList.get(position).getVisitorProfile().getVisitorConnectStatus() != null && arrayList.get(position).getVisitorProfile().getVisitorConnectStatus().equals("no action")) {
                                    ((UserProfileSwipeableActivity) context).ActionButtonMethod("connect", arrayList.get(position).getEventId());
                                    // The local status change is what stops a second tap from
                                    // sending the connect request again.
                                    arrayList.get(position).getVisitorProfile().setVisitorConnectStatus("pending");
                                    if (arrayList.get(position).getEvent_added().equals("Add To My Calendar")) {

                                            b.putString("event_id", arrayList.get(position).getEventId());
                                            b.putInt("pos", position);
                                            new ActionToServerAuthCall(context, handler, b).saveDataToAuth("bookmark", "register");
                                            arrayList.get(position).setEvent_added("Added To Calendar");
                                            notifyDataSetChanged();
                                        }



                                } else
                                    {
                                        // Pending or unknown status: if the event is not added
                                        // yet, it still registers the bookmark and marks it added,
                                        // after telling the user why no meeting request was made.
                                        if (arrayList.get(position).getEvent_added().equals("Add To My Calendar")) {
                                    if(fTracker != null){
                                        fTracker.TrackAppEventLogs("interested","user_events_list");
                                    }
                                    b.putInt("pos", position);
                                    b.putString("event_id", arrayList.get(position).getEventId());
                                    // The pending toast requires a non-null connect status and a
                                    // non-blank user id; otherwise the user is told an account is
                                    // needed.
                                    if (arrayList.get(position).getVisitorProfile().getVisitorConnectStatus() != null && !StringChecker.isBlank(user.getUser_id())) {
                                        Toast.makeText(context, "Your Connection Request to User is Pending", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, "You need a 10times account to continue", Toast.LENGTH_SHORT).show();

                                    }
                                    new ActionToServerAuthCall(context, handler, b).saveDataToAuth("bookmark", "register");
                                    arrayList.get(position).setEvent_added("Added To Calendar");
                                    notifyDataSetChanged();
                                }
                                else if (arrayList.get(position).getVisitorProfile().getVisitorConnectStatus() != null && !StringChecker.isBlank(user.getUser_id())) {
                                    // Already-added events only get the same pending or account
                                    // toast, with no server call.
                                    Toast.makeText(context, "Your Connection Request to User is Pending", Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(context, "You need a 10times account to continue", Toast.LENGTH_SHORT).show();

                                }
                                }
                            }
                        } else {
                            // Shown both for ended events and for any host other than
                            // UserProfileSwipeableActivity, since the check at the top covers both
                            // conditions.
                            Toast.makeText(context, "Event date passed.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                }
            }
        }

    @Override
    public int getItemCount() {
        // Item count is exactly the list size, with no extra slot added for the footer.
        return arrayList.size();
    }
    private boolean isPositionFooter (int position) {
        // Strictly greater than, so position equal to the list size still counts as an item.
        return position > arrayList.size()  ;
    }


    @Override
    public int getItemViewType (int position) {
        // Every position the footer test rejects becomes an item row, inflated as an event card.
        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;
    }
    /**
     * Views for the compact row: a circular day counter with its label, the date with optional
     * strike-through, location and distance, and connect and arrow controls.
     */
    public static  class EventViewHolder extends RecyclerView.ViewHolder {
        CircularSeekBar seekBar;
        TextView event_name, event_date, event_daystogo, event_location, event_distance,event_day_txt, event_ongoing;
        ImageView event_promotion_type,event_date_circle;
        LinearLayout event_linear_layout_view;
        FrameLayout connect_button;
        LinearLayout connect_view;
        ImageView arrow_view;
        public EventViewHolder(View itemView) {
            super(itemView);
            seekBar = itemView.findViewById(R.id.circularSeekBar1);
            event_name = itemView.findViewById(R.id.event_name);
            event_date = itemView.findViewById(R.id.event_date);
            event_daystogo = itemView.findViewById(R.id.event_daystogo);
            event_location = itemView.findViewById(R.id.event_location);
            event_distance = itemView.findViewById(R.id.event_distance);
            event_day_txt = itemView.findViewById(R.id.event_daytogo);
            event_ongoing = itemView.findViewById(R.id.event_ongoing);
            event_promotion_type = itemView.findViewById(R.id.promotion_type_icon);
            event_date_circle = itemView.findViewById(R.id.event_date_circle);
            event_linear_layout_view = itemView.findViewById(R.id.linearlayoutview);
            connect_button = itemView.findViewById(R.id.connect_button);
            connect_view = itemView.findViewById(R.id.connect_view);
            arrow_view = itemView.findViewById(R.id.arrow_view);
        }
    }
    /**
     * Empty holder for the loading footer layout; onBindViewHolder has no branch for it, so
     * nothing is bound.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Returns whole days between two yyyy-MM-dd strings by reordering each into "dd MM yyyy" and
     * subtracting. A start on the 5th and a final date on the 8th of the same month gives 3, and
     * the reverse gives -3.
     */
    long DaysLeft(String startDate,String finalDate)  {
        // Parsed in UTC at midnight, so every day in the span is a full 24 hours.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Each input must have three dash-separated parts. Fewer parts throw
            // ArrayIndexOutOfBoundsException, which the ParseException catch does not handle, and
            // a null input throws NullPointerException.
            String date[] = startDate.split("-");
            startDate = date[2] + " " + date[1] + " " + date[0];
            String date2[] = finalDate.split("-");
            finalDate = date2[2] + " " + date2[1] + " " + date2[0];
            Date startd = null;
            startd = sdf.parse(startDate);
            Date endDate = sdf.parse(finalDate);
            long difference = endDate.getTime() - startd.getTime();
            // This truncates toward zero; spans here are whole days.
            return TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            // An unparsable date is logged and the method returns 0 below, which callers read as
            // "today" and show as "Ongoing".
            e.printStackTrace();
        }
        return 0;

    }
    /**
     * Writes the shortest readable range. With equal years and months it shows "D M, Y" for one
     * day or "D1-D2 M, Y"; across months it shows "D1 M1-D2 M2, Y"; across years the same forms
     * end with "Y1-Y2". Every Datepicker field compared must be non-null.
     */
    void ShowData(TextView textView, Datepicker datepicker){
        // Year equality is checked first, so a range in the same month of different years still
        // gets the year-span suffix.
        if(datepicker.eventStartYear.equals(datepicker.eventEndYear)){
            if(datepicker.eventMonth.equals(datepicker.eventEndMonth))
            {
                if(datepicker.eventStartDate.equals(datepicker.eventEndDate)) {
                    textView.setText(datepicker.eventStartDate+" "+datepicker.eventMonth+", "+datepicker.getEventStartYear());
                }else
                    textView.setText(datepicker.eventStartDate+"-"+datepicker.eventEndDate+" "+datepicker.eventMonth+", "+datepicker.getEventStartYear());
            }else
                textView.setText(datepicker.eventStartDate+" "+datepicker.eventMonth+"-"+datepicker.eventEndDate+" "+datepicker.eventEndMonth+", "+datepicker.getEventStartYear());
        }else {
            // Cross-year ranges reuse the same day and month tests; only the trailing year part
            // differs.
            if(datepicker.eventMonth.equals(datepicker.eventEndMonth)){
                if(datepicker.eventStartDate.equals(datepicker.eventEndDate)) {
                    textView.setText(datepicker.eventStartDate+ " "+ datepicker.eventMonth+", "+datepicker.getEventStartYear()+"-"+datepicker.eventEndYear);
                }else
                    textView.setText(datepicker.eventStartDate+"-"+datepicker.eventEndDate+ " "+ datepicker.eventMonth+", "+datepicker.getEventStartYear()+"-"+datepicker.eventEndYear);
            } else
                textView.setText(datepicker.eventStartDate+ " "+ datepicker.eventMonth+"-"+datepicker.eventEndDate+ " "+ datepicker.eventEndMonth+", "+datepicker.getEventStartYear()+"-"+datepicker.eventEndYear);
        }
    }

    @Override
    public long getItemId(int position) {
        // Using the position as the id satisfies setHasStableIds only while items keep their
        // positions; inserting or removing items shifts the ids of every later row.
        return position;
    }


    /**
     * Success callback for calendar additions that pass this handler to ActionToServerAuthCall. It
     * is built with the adapter, so it runs on the Looper of the thread that constructed the
     * adapter, and the list updates and notifyDataSetChanged happen there.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // arg1 of 0 is treated as success; any other value skips every update and toast.
            if(msg.arg1==0){
                if(fTracker!=null){
                    fTracker.TrackLeadLogs("interested");
                }
                Bundle bundle = new Bundle();
                bundle = msg.getData();
                // Stores a per-event marker under the event id in the "user_event_detail"
                // preferences: "bookmark" when the reply's action is "bookmark", otherwise
                // "interested". apply writes it asynchronously.
                SharedPreferences sharedPreferences = context.getSharedPreferences("user_event_detail", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // getString with a default of "" means a reply without an action is recorded as
                // "interested".
                if(msg.getData().getString("action","").equals("bookmark")){
                    editor.putString(bundle.getString("event_id"), "bookmark");
                }else
                    editor.putString(bundle.getString("event_id"), "interested");
                editor.apply();
                if(msg.getData()!=null) {
                    // Marks the item named by "pos" as added and refreshes the list. A reply
                    // without "pos" defaults to 0 and updates the first item, and a pos beyond the
                    // list size throws.
                    arrayList.get(msg.getData().getInt("pos", 0)).setEvent_added("Added To Calendar");
                    notifyDataSetChanged();
                }
                if(context instanceof UserProfileSwipeableActivity) {
                    ((UserProfileSwipeableActivity) context).Action_event_id(bundle.getString("event_id"));
                }
                // Only a UserProfileSwipeableActivity is told the event id; other hosts skip it.
                Toast.makeText(context,"Event added to your Calendar.", Toast.LENGTH_LONG).show();
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }
    });


    /**
     * Views for the full event card: name, type, place, distance, rating, follower preview,
     * bookmark button, the date tile with its countdown badge and span count, and the
     * add-to-calendar and request-meeting strip.
     */
    public static class EventUnitViewHolder extends RecyclerView.ViewHolder {
        TextView eventRating;
        TextView followCount;
        TextView eventDistance;
        ImageView shareButton;
        ImageView bookmarkButton;
        TextView eventDateCount;
        TextView eventDaysCount;
        TextView eventDate;
        TextView event_past;
        ImageView circle_past;
        TextView eventName;
        TextView eventPlace;
        ImageView userImage1;
        ImageView userImage2;
        TextView eventFollow;
        FrameLayout eventDateBackground;
        ImageView hot_event;
        ImageView circle_point;
        CardView ratingCardView;
        TextView eventType, eventMonth;
        ConstraintLayout visitorButton;
        CardView cardClick;
        FrameLayout connect_button;
        ImageView tick_image_add_to_cal;
        LinearLayout linearLayout_card;
        LinearLayout card_addto_calendar;
        LinearLayout card_request_meeting;
        TextView txt_add_calendar, text_request_meet;

        /**
         * Looks up every view once when the holder is created, so binds reuse these references; an
         * id missing from the inflated layout leaves its field null.
         */
        public EventUnitViewHolder(View view) {
            super(view);
            eventName = view.findViewById(R.id.event_name);
            ratingCardView=view.findViewById(R.id.rating_mini_view);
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
            circle_past = view.findViewById(R.id.circle_past);
            event_past = view.findViewById(R.id.event_past_msg);
            tick_image_add_to_cal = view.findViewById(R.id.tick_image_add_to_cal);
            visitorButton = view.findViewById(R.id.visitor_button);
            connect_button = view.findViewById(R.id.connect_button);
            linearLayout_card = view.findViewById(R.id.snipat_addtocalender);
            card_addto_calendar = view.findViewById(R.id.add_calendar_snipet);
            card_request_meeting = view.findViewById(R.id.request_meeting_snipet);
            txt_add_calendar = view.findViewById(R.id.text_add_calendar);
            text_request_meet = view.findViewById(R.id.text_request_meeting);
        }


    }

}
