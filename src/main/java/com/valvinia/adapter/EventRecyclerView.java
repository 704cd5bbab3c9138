/*
 * Turns a list of event records into a vertical RecyclerView feed that mixes event cards with
 * fixed slots. The fixed slots include a top placeholder, an upcoming or no-results slot,
 * horizontal carousels of suggested, webinar, trending and opportunity items, and unbound card
 * slots at set positions. getItemViewType maps each position to a numeric type, onCreateViewHolder
 * inflates a layout and holder for that type, and onBindViewHolder fills the holder by testing its
 * class. The constructor hands in the lists, and the sync and remove methods later swap or clear
 * them, refreshing the nested adapters kept in fields from the latest bind. Taps start detail or
 * visitor screens, send bookmark requests or guest-login messages through the shared Handler, or
 * request a share link whose callback opens the system share chooser.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.db.User;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.OpportunityModel;
import com.valvinia.ui.detail.EventCommunityVisitorActivity;
import com.valvinia.ui.detail.EventDetailActivity;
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
import java.util.List;
import java.util.Locale;

/**
 * Implements firebaseShortLinkCallback so that showInviteView can pass this adapter as the
 * receiver of the generated short link. The link comes back in shortdynamiclink, which builds the
 * share text and opens the chooser. Apart from the webinar list, the data lists are held by
 * reference from the constructor or the sync methods, never copied here.
 */
public class EventRecyclerView extends RecyclerView.Adapter<ViewHolder> implements firebaseShortLinkCallback {


        /**
         * Shared Handler that receives the guest-login messages posted by the bookmark listeners
         * and is given to ActionToServerAuthCall. It is also passed to every nested card adapter,
         * so actions from the carousels reach the same handler as actions from the main rows.
         */
        Handler eventlisthandler;
        /**
         * Feeds the trending carousel. When non-empty it adds one row to getItemCount for lists of
         * four or fewer events, and getItemViewType places the trending row right after the last
         * event or at position 4.
         */
        List<EventListingModel> trendingarraylist;
        /**
         * Main event list, indexed directly by adapter position. That includes positions taken by
         * fixed slots such as 0, 1, 8 and 15, so adapter position and list index are always the
         * same number.
         */
        List<EventListingModel> arrayList;
        /**
         * Opportunity items for the slot at position 28. getItemViewType needs at least two
         * entries to choose that slot, and the bind hides the card when the list is empty.
         */
        ArrayList<OpportunityModel> opp_array;
        /**
         * The suggested list needs two or more entries for positions 8 and 15 to become carousels.
         * WebinerEvent stays null until syncWebinerEvent sets it, after which position 8 shows it
         * instead of the suggested list. The upcoming list with two or more entries picks type 23
         * at position 1.
         */
        ArrayList<EventListingModel> suggestedEvent, WebinerEvent, upcomingEvent;
        /**
         * Holder from the latest upcoming-card bind, overwritten on each bind of that type.
         */
        upcomingcardViewHolder uholder;
                /**
                 * Must be an Activity, because the constructor casts it for the analytics tracker.
                 * Several actions (pixel loading, result-returning detail launch, link sharing,
                 * snackbar) run only when it is the main page activity, and quietly do less or
                 * nothing otherwise.
                 */
                Context context;
        // An event row view type.
        private static final int TYPE_ITEM = 1;
        // The footer view type.
        private static final int TYPE_FOOTER = 2;
        // The unified native ad view type.
        private static final int TYPE_UNIFIED_NATIVE_AD_ITEM = 11;
        /**
         * Trending carousel adapter from the latest bind. It stays null until a trending row has
         * been bound, which is why removeTreadingData and syncTrendingEvent check it before
         * notifying.
         */
        HorizontalRecyclerView horizontalRecyclerView;
        /**
         * View type returned from the switch in getItemViewType for the trending carousel row.
         */
        private static final int TYPE_TRENDING_ITEM = 3;
                /**
                 * Opportunity adapter created on each bind of the position-28 slot and kept so
                 * removeOppEvent and syncOppEvent can notify it.
                 */
                Opp_Adapter_eventListing_page opportunitAdapter;
                /**
                 * Nested carousel adapters, rebuilt on every bind of their row. Each field keeps
                 * only the newest instance, and the remove and sync methods notify that instance.
                 */
                Sample_Adapter_cardrecycler_view suggested_card_adapter,upcoming_adapter , webiner_card_adapter;
                 /**
                  * Set at the start of each plain-row bind and used through the rest of that bind;
                  * later binds overwrite it.
                  */
                 EventViewHolder eholder;
        /**
         * Holder of the latest sample-card bind; both the suggested and webinar variants assign
         * it.
         */
        SamplecardViewHolder sholder;
        LayoutInflater inflater;
        /**
         * Holder of the latest opportunity-slot bind.
         */
        InterestDesignViewHolder myHolder;
        /**
         * When true, position 1 becomes type 404, which uses the no-events-nearby layout. Set
         * through showMessageFlag, and it takes precedence over the upcoming check.
         */
        boolean  showMessage=false;
        /**
         * Alert text for the top slot. A non-blank value turns position 0 into type 102; set
         * through showMessageAlert.
         */
        String showAlert="";
        /**
         * Holder of the current event-card bind, assigned only after the index and event id checks
         * pass.
         */
        EventUnitViewHolder eventHolder;
        /**
         * Analytics logger built in the constructor. The click handlers still test it for null
         * before each log call.
         */
        FireBaseAnalyticsTracker fTracker;



        /**
         * Keeps the caller's lists by reference, so removeTreadingData, removeSuggestedEvent and
         * removeOppEvent clear the caller's own lists too. A context that is not an Activity fails
         * at the tracker cast.
         */
        public EventRecyclerView(Context context, Handler eventlisthandler, List<EventListingModel> arrayList, List<EventListingModel> trendingarraylist, ArrayList<OpportunityModel> opp_array,   ArrayList<EventListingModel> suggestedEvent,  ArrayList<EventListingModel> upcomingEvent) {
            this.context = context;
            // Turns on stable ids, which getItemId supplies as the plain position, so ids name
            // slots in the feed rather than particular events.
            this.setHasStableIds(true);
            this.arrayList = arrayList;
            this.trendingarraylist=trendingarraylist;
            this.eventlisthandler=eventlisthandler;
            this.opp_array=opp_array;
            this.suggestedEvent=suggestedEvent;
            this.upcomingEvent=upcomingEvent;

            fTracker = new FireBaseAnalyticsTracker((Activity) context);

        }

        /**
         * Maps each view type to a layout and holder class. Types 102, 122 and 23 inflate the same
         * placeholder layout as a FooterViewHolder, and 404 inflates the no-events-nearby layout
         * the same way, so none of them gets data in onBindViewHolder. Types 4, 5 and 15 share
         * EventUnitViewHolder with three different layouts, so all three must contain the ids that
         * holder looks up. Any type not listed reaches the final throw, so a new type from
         * getItemViewType needs its own branch here.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == TYPE_ITEM)

            {
                // Plain event row, bound in the EventViewHolder branch of onBindViewHolder.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_row_view, parent, false);
                return new EventViewHolder(view);

            }
            else if (viewType == 102) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_pixel_unit_view, parent, false);
                return new FooterViewHolder(view);
            }
            else if(viewType==TYPE_FOOTER) {
                // Loading footer layout for TYPE_FOOTER, which getItemViewType returns only for
                // positions past the list size.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footerloading, parent, false);
                return new FooterViewHolder(view);
            }else if(viewType==TYPE_TRENDING_ITEM)
            {
                // Trending row; its holder sets up a horizontal layout manager once, and the bind
                // supplies a fresh adapter each time.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_trending_list_view, parent, false);
                return new TrendingViewHolder(view);
            }else if(viewType==4)
            {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_unit_view, parent, false);
                return new EventUnitViewHolder(view);
            }else if(viewType==5){
                // Type 5 is the type getItemViewType gives to every ordinary event with a
                // non-blank id.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_unit_view_demo_three, parent, false);
                return new EventUnitViewHolder(view);
            } else if(viewType==10)
            {
                // Type 10 covers positions 10, 25, 40 and 50. onBindViewHolder has no branch for
                // this holder, and the attach and detach overrides below skip the superclass calls
                // for it.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_manager_unit_view, parent, false);
                return new NativeStyleViewHolder(view);
            }else if(viewType==15){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkin_event_unit_view, parent, false);
                return new EventUnitViewHolder(view);
            } else if(viewType==18){
                // Type 18 is used at positions 8 and 15 when the suggested list has two or more
                // entries.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sample_card_recycler_view, parent, false);
                return new SamplecardViewHolder(view);
            }else if (viewType==12){
                // Type 12 is used only at position 28 when there are at least two opportunities.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.interest_design_layout, parent, false);
                return new InterestDesignViewHolder(view);
            }
            else if (viewType == 122) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_pixel_unit_view, parent, false);
                return new FooterViewHolder(view);
            }
            else if (viewType == 23) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_pixel_unit_view, parent, false);
                return new FooterViewHolder(view);
            }
            else if (viewType == 404) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_event_nearme_view, parent, false);
                return new FooterViewHolder(view);
            }

            else{
                // Thrown for any type without a branch above, for example if getItemViewType gains
                // a new number.
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
            }

        }

        /**
         * Chooses the bind work by holder class, not by view type, through a chain of separate
         * instanceof checks, so only the branch for the holder's class runs. Placeholder holders
         * match no branch and show their layout unchanged. Row data comes from arrayList at the
         * bind position. Click listeners created here either capture that position or read
         * getAdapterPosition at click time, and each checks it against the current list size
         * before reading.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
           if(holder instanceof SamplecardViewHolder)
            {
                SamplecardViewHolder holder2=(SamplecardViewHolder)holder;
                sholder=holder2;
                // Slot 8 shows the webinar list once syncWebinerEvent has set it. Every other
                // sample-card slot, and slot 8 before that, shows the suggested list.
                if (position==8 && WebinerEvent!=null){
                    holder2.text_head_event.setText("Live streaming events for you");
                    sholder.text_desc_event.setText("Watch live stream of online & virtual events");

                    // A new webinar adapter is built and set on every bind. It passes 0 as the
                    // last argument, as the suggested variant does, while the upcoming carousel
                    // passes 1.
                    webiner_card_adapter = new Sample_Adapter_cardrecycler_view(context, WebinerEvent, eventlisthandler,0);
                    sholder.recyclerView_sample.setAdapter(webiner_card_adapter);
                    webiner_card_adapter.notifyDataSetChanged();
                }
                else {
                    holder2.text_head_event.setText("Handpicked events for you");
                    sholder.text_desc_event.setText("Join Event Communities based on your interest");

                    // Also covers position 8 while WebinerEvent is still null, so both sample
                    // slots show the suggested list until webinar data arrives.
                    suggested_card_adapter = new Sample_Adapter_cardrecycler_view(context, suggestedEvent, eventlisthandler,0);
                    sholder.recyclerView_sample.setAdapter(suggested_card_adapter);
                    suggested_card_adapter.notifyDataSetChanged();
                }
            }
            if(holder instanceof ALertMessageHolder)
            {
                ALertMessageHolder holder2 =(ALertMessageHolder) holder;
                // Only this alert holder reads showAlert; changing the text needs a rebind to
                // show.
                holder2.alertMsg.setText(showAlert);
            }

           if(holder instanceof upcomingcardViewHolder)
            {
                upcomingcardViewHolder holder2=(upcomingcardViewHolder)holder;
                uholder=holder2;
                holder2.text_head_event.setText("Events from your Calendar");
                uholder.text_desc_event.setText("Check community for more information");

                // The upcoming carousel passes 1 as the last constructor argument where the other
                // sample carousels pass 0, and it forces the inner list visible on every bind.
                upcoming_adapter = new Sample_Adapter_cardrecycler_view(context, upcomingEvent, eventlisthandler, 1);
                uholder.recyclerView_sample.setAdapter(upcoming_adapter);
                uholder.recyclerView_sample.setVisibility(View.VISIBLE);
                upcoming_adapter.notifyDataSetChanged();
                // See more asks the main page to switch tabs with arguments 1 and 0.
                uholder.text_see_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TenTimesMainPage)context).callTab(1,0);
                    }
                });
            }


            if(holder instanceof EventViewHolder)
            {

                eholder=(EventViewHolder)holder;
                // The row is filled only when the position is inside the list and the event and
                // its name are non-null. Otherwise the else at the end hides the row view.
                if (arrayList != null && position < arrayList.size() && arrayList.get(position) != null && arrayList.get(position).getEventName() != null) {

                    // Reports the bound adapter position to the main page's LoadPixelMethod before
                    // the row is filled.
                    if (context instanceof TenTimesMainPage) {
                        ((TenTimesMainPage) context).LoadPixelMethod(holder.getAdapterPosition());
                    }
                    eholder.itemView.setVisibility(View.VISIBLE);
                    // Today is formatted as yyyy-MM-dd to match the date strings passed to
                    // DaysLeft. Only the sign and size of the result matter below. Example: an
                    // event 30 days away gives count 30, shown as "30" and "Days to go".
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String todaysdate = "" + (dateFormat.format(calendar.getTime()));
                    long count = new CalendarDateFunction().DaysLeft(todaysdate, arrayList.get(position).getEventStartDate());
                    // The circle tint is reset to the default first because a recycled holder may
                    // still carry the ongoing, cancelled, postponed or past color.
                    // setImageTintList needs API 21; older devices get a multiply color filter
                    // instead.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(),R.color.circle_default_color,null));
                    } else {
                        eholder.event_date_circle.setColorFilter(ContextCompat.getColor(context, R.color.circle_default_color), PorterDuff.Mode.MULTIPLY);
                    }
                    // Visibilities are reset for the same recycling reason before the branches
                    // below hide the countdown or show the status label.
                    eholder.event_day_txt.setVisibility(View.VISIBLE);
                    eholder.event_daystogo.setVisibility(View.VISIBLE);
                    eholder.event_ongoing.setVisibility(View.GONE);
                    // Zero or less means the event has started: the countdown is replaced by
                    // "Ongoing" with its own circle color. A count of 1 uses the singular label, 2
                    // to 365 show the number, and anything above 365 shows "365+".
                    if (count <= 0) {
                        eholder.event_daystogo.setVisibility(View.GONE);
                        eholder.event_day_txt.setVisibility(View.GONE);
                        eholder.event_ongoing.setVisibility(View.VISIBLE);
                        eholder.event_ongoing.setText("Ongoing");
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(),R.color.ongoing,null));
                        } else {
                            eholder.event_date_circle.setColorFilter(ContextCompat.getColor(context,R.color.ongoing), PorterDuff.Mode.MULTIPLY);
                        }
                    } else if (count == 1) {
                        eholder.event_daystogo.setText("1");
                        eholder.event_day_txt.setText("Day to go");
                    } else if (count > 1 && count < 366) {
                        eholder.event_daystogo.setText("" + count);
                        eholder.event_day_txt.setText("Days to go");
                    } else {
                        eholder.event_day_txt.setText("Days to go");
                        eholder.event_daystogo.setText("365+");
                    }
                    // The ring stands for a 90-day window that fills as the start nears. Count 30
                    // gives progress 60, count 89 gives 1, a started event gives the full 90, and
                    // 90 or more days away gives 0.
                    long progressCount;
                    if (count > 0 && count < 90) {
                        progressCount = 90 - count;
                    } else if (count <= 0) {
                        progressCount = 90;

                    } else {
                        progressCount = 0;
                    }

                    // The seek bar only displays progress here; touch input is turned off so the
                    // user cannot drag it.
                    eholder.seekBar.setIsTouchEnabled(false);
                    eholder.seekBar.setMax(90);
                    eholder.seekBar.setProgress((int) (progressCount));


                    // Distance is parsed as a double and multiplied by 1.6, then printed with one
                    // decimal: a stored 10 shows as "16.0 km". String.format without a locale uses
                    // the device locale, so the decimal mark may be a comma.
                    if (StringChecker.isNotBlank(arrayList.get(position).getEventdistance())) {
                        eholder.event_distance.setVisibility(View.VISIBLE);
                        String y = String.format("%.1f", Double.parseDouble(arrayList.get(position).getEventdistance()) * 1.6);

                        eholder.event_distance.setText(y+" km");

                        // With a venue the location reads "venue, city"; without one it is the
                        // city alone.
                        if (StringChecker.isNotBlank(arrayList.get(position).getEventVenue())) {
                            eholder.event_location.setText(arrayList.get(position).getEventVenue() + ", " + arrayList.get(position).getEventCity());
                        } else {
                            eholder.event_location.setText(arrayList.get(position).getEventCity());
                        }

                    } else {
                        eholder.event_distance.setVisibility(View.GONE);
                        // With no distance, city and country are compared ignoring case. Different
                        // values give "city, country", and equal values show the country once.
                        // Both getters are dereferenced here, so both must be non-null.
                        if (!arrayList.get(position).getEventCity().toLowerCase().equals(arrayList.get(position).getEventCountry().toLowerCase())) {
                            eholder.event_location.setText(arrayList.get(position).getEventCity() + ", " + arrayList.get(position).getEventCountry());
                        } else {
                            eholder.event_location.setText(arrayList.get(position).getEventCountry());
                        }
                    }


                    // Even positions get white and odd positions light grey. Both branches set a
                    // color so a recycled row never keeps the other shade.
                    if(position%2==0) {
                        eholder.event_linear_layout_view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(),R.color.white,null));
                    } else {
                        eholder.event_linear_layout_view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(),R.color.light_grey,null));

                    }


                    // ShowData compares the split start and end parts to collapse a shared year,
                    // month or day in the printed range.
                    Datepicker testData = new Datepicker(arrayList.get(position).getEventStartDate(), arrayList.get(position).getEventEndDate());

                    ShowData(eholder.event_date, testData);

                    if (arrayList.get(position).getEventName() != null) {

                        // Badge order: an event promotion of 10 or more, then an organizer
                        // promotion of 15 or more, give the star. An organizer promotion from 5 to
                        // 14 gives the verified icon, and anything else leaves the plain name. The
                        // values are parsed with Integer.parseInt, so a non-numeric string throws
                        // NumberFormatException.
                        if (arrayList.get(holder.getAdapterPosition()).getEventPromotion() != null && Integer.parseInt(arrayList.get(holder.getAdapterPosition()).getEventPromotion()) >= 10) {
                            // A trailing space is appended so the icon and click spans can cover
                            // just that last character. Bounds run from 10,10 to five sixths of
                            // the line height; a 36-pixel line gives 30, so the icon spans pixels
                            // 10 to 30.
                            SpannableString ss = new SpannableString(arrayList.get(position).getEventName() + " ");
                            Drawable d = ContextCompat.getDrawable(context, R.drawable.event_membership_star);
                            int textSize = eholder.event_name.getLineHeight() * 5 / 6;
                            d.setBounds(10, 10, textSize, textSize);
                            ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            // Tapping the icon character shows a centered toast naming the badge.
                            ss.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Toast toast = Toast.makeText(context, "Featured event", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }, ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            eholder.event_name.setText(ss);
                        } else if (arrayList.get(position).getOrganizerPromotionType() != null && Integer.parseInt(arrayList.get(position).getOrganizerPromotionType()) >= 15) {

                            SpannableString ss = new SpannableString(arrayList.get(position).getEventName() + " ");
                            Drawable d = ContextCompat.getDrawable(context, R.drawable.event_membership_star);

                            int textSize = eholder.event_name.getLineHeight() * 5 / 6;
                            d.setBounds(10, 10, textSize, textSize);
                            ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            ss.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Toast toast = Toast.makeText(context, "Featured event", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }, ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            eholder.event_name.setText(ss);

                        } else if (arrayList.get(position).getOrganizerPromotionType() != null && Integer.parseInt(arrayList.get(position).getOrganizerPromotionType()) >= 5) {
                            SpannableString ss = new SpannableString(arrayList.get(position).getEventName() + " ");
                            Drawable d = ContextCompat.getDrawable(context, R.drawable.event_verified_icon);

                            int textSize = eholder.event_name.getLineHeight() * 5 / 6;
                            d.setBounds(10, 10, textSize, textSize);
                            ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            ss.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Toast toast = Toast.makeText(context, "Verified event", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }, ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            eholder.event_name.setText(ss);

                        } else {
                            eholder.event_name.setText(arrayList.get(position).getEventName());
                        }
                    }


                    // The listener reads getAdapterPosition at click time and checks it against
                    // the list, so a row that moved after binding opens the event now at its
                    // position, and a stale position opens nothing.
                    eholder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, EventDetailActivity.class);
                            if(arrayList!=null&&holder.getAdapterPosition()<arrayList.size()&&holder.getAdapterPosition()>=0) {
                                intent.putExtra("id", arrayList.get(holder.getAdapterPosition()).getEventId());
                                context.startActivity(intent);
                                if (context instanceof TenTimesMainPage) {
                                    ((TenTimesMainPage) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);

                                }
                            }
                        }
                    });

                    // Clears any strike-through left on the date by an earlier cancelled or
                    // postponed row before this row's status is tested.
                    eholder.event_date.setPaintFlags(eholder.event_date.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
                    // Cancelled and Postponed override the countdown set above. They show the
                    // status label, empty the ring, color the circle red or yellow, and strike
                    // through the date. The status is read with equals directly, so it must be
                    // non-null here.
                    if (arrayList.get(position).getEventStatus().equals("Cancelled")) {
                        eholder.event_daystogo.setVisibility(View.GONE);
                        eholder.event_day_txt.setVisibility(View.GONE);
                        eholder.event_ongoing.setVisibility(View.VISIBLE);
                        eholder.event_ongoing.setText("Cancelled");
                        eholder.seekBar.setProgress(0);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(),R.color.times_red,null));
                        } else {
                            eholder.event_date_circle.setColorFilter(ContextCompat.getColor(context,R.color.times_red), PorterDuff.Mode.MULTIPLY);
                        }
                        eholder.event_date.setPaintFlags(eholder.event_date.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else if (arrayList.get(position).getEventStatus().equals("Postponed")) {
                        eholder.event_daystogo.setVisibility(View.GONE);
                        eholder.event_day_txt.setVisibility(View.GONE);
                        eholder.event_ongoing.setVisibility(View.VISIBLE);
                        eholder.event_ongoing.setText("Postponed");
                        eholder.seekBar.setProgress(0);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(),R.color.times_yellow,null));
                        } else {
                            eholder.event_date_circle.setColorFilter(ContextCompat.getColor(context,R.color.times_yellow), PorterDuff.Mode.MULTIPLY);
                        }
                        eholder.event_date.setPaintFlags(eholder.event_date.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    // A second check uses the end date. Once the end is before today the row
                    // becomes "PastEvent" with a full ring and grey circle. This runs last, so it
                    // also replaces the Cancelled or Postponed label, while the strike-through set
                    // there stays.
                    long pastDateCount = new CalendarDateFunction().DaysLeft(todaysdate, arrayList.get(position).getEventEndDate());
                    if (pastDateCount < 0) {
                        eholder.event_daystogo.setVisibility(View.GONE);
                        eholder.event_day_txt.setVisibility(View.GONE);

                        eholder.event_ongoing.setVisibility(View.VISIBLE);
                        eholder.event_ongoing.setText("PastEvent");
                        eholder.seekBar.setProgress(90);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            eholder.event_date_circle.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(),R.color.gray_text_color,null));
                        } else {
                            eholder.event_date_circle.setColorFilter(ContextCompat.getColor(context,R.color.gray_text_color), PorterDuff.Mode.MULTIPLY);
                        }
                    }

                }
                else {
                    // Rows with no usable event are hidden rather than given a different type.
                    eholder.itemView.setVisibility(View.GONE);
                }
            }

            if(holder instanceof TrendingViewHolder)
            {
                TrendingViewHolder holder2=(TrendingViewHolder)holder;
                // A fresh trending adapter is made on each bind over the current
                // trendingarraylist, and the field keeps it for later notifies.
                horizontalRecyclerView = new HorizontalRecyclerView(context,trendingarraylist);
                holder2.trendingrecyclerview.setAdapter(horizontalRecyclerView);
                horizontalRecyclerView.notifyDataSetChanged();
            }
            if(holder instanceof EventUnitViewHolder) {


                // The card is filled only for an index inside the list whose event has a non-blank
                // id. The first check on arrayList.size() assumes the list itself is non-null.
                if( arrayList.size()>0&&arrayList.size()>position&&position>=0&&StringChecker.isNotBlank(arrayList.get(position).getEventId())){
                eventHolder=(EventUnitViewHolder)holder;

                // Same pixel report as the plain row, sent only from the main page activity.
                if (context instanceof TenTimesMainPage)
                    ((TenTimesMainPage)context).LoadPixelMethod(holder.getAdapterPosition());


                if (StringChecker.isNotBlank(arrayList.get(position).getEventName())) {
                    // The star rules match the plain row. The tick needs organizer promotion 5 or
                    // more, event promotion 10 or more, or any non-blank verified value, and also
                    // a non-blank status other than "Unverified" (any case). Example: organizer
                    // type 7 and status "Live" give the tick; status "unverified" gives the plain
                    // name.
                    if (StringChecker.isNotBlank(arrayList.get(holder.getAdapterPosition()).getEventPromotion()) && Integer.parseInt(arrayList.get(holder.getAdapterPosition()).getEventPromotion()) >= 10) {
                        SpannableString ss = new SpannableString(arrayList.get(position).getEventName() + " ");
                        Drawable d = ContextCompat.getDrawable(context, R.drawable.event_membership_star);
                        int textSize = eventHolder.eventName.getLineHeight() * 5 / 6;
                        d.setBounds(10, 10, textSize, textSize);
                        ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        ss.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Toast toast = Toast.makeText(context, "Featured event", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        }, ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        eventHolder.eventName.setText(ss);
                    } else if (StringChecker.isNotBlank(arrayList.get(position).getOrganizerPromotionType()) && Integer.parseInt(arrayList.get(position).getOrganizerPromotionType()) >= 15) {

                        SpannableString ss = new SpannableString(arrayList.get(position).getEventName() + " ");
                        Drawable d = ContextCompat.getDrawable(context, R.drawable.event_membership_star);
                        int textSize = eventHolder.eventName.getLineHeight() * 5 / 6;
                        d.setBounds(10, 10, textSize, textSize);
                        ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        ss.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Toast toast = Toast.makeText(context, "Featured event", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        }, ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        eventHolder.eventName.setText(ss);
                    } else if ((StringChecker.isNotBlank(arrayList.get(position).getOrganizerPromotionType()) && Integer.parseInt(arrayList.get(position).getOrganizerPromotionType()) >= 5)
                            || (StringChecker.isNotBlank(arrayList.get(position).getEventPromotion()) && Integer.parseInt(arrayList.get(position).getEventPromotion()) >= 10) ||
                            StringChecker.isNotBlank(arrayList.get(position).getEventVerified())) {
                        if (StringChecker.isNotBlank(arrayList.get(position).getEventStatus()) && !arrayList.get(position).getEventStatus().equalsIgnoreCase("Unverified")) {
                            SpannableString ss = new SpannableString(arrayList.get(position).getEventName() + " ");
                            Drawable d = ContextCompat.getDrawable(context, R.drawable.send_tick_icon);
                            int textSize = eventHolder.eventName.getLineHeight() * 5 / 6;
                            d.setBounds(10, 10, textSize, textSize);
                            ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            ss.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Toast toast = Toast.makeText(context, "Verified event", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }, ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            eventHolder.eventName.setText(ss);
                        } else {
                            eventHolder.eventName.setText(arrayList.get(position).getEventName());
                        }

                    } else {
                        eventHolder.eventName.setText(arrayList.get(position).getEventName());
                    }
                }


                // The alert tag is shown only when the verify-by value is exactly "100". Its
                // listener is set every time and asks the main page to show its toast.
                if (StringChecker.isNotBlank(arrayList.get(position).getEventVerifyBy()) && arrayList.get(position).getEventVerifyBy().equals("100")) {
                    eventHolder.alertViewTag.setVisibility(View.VISIBLE);

                } else {
                    eventHolder.alertViewTag.setVisibility(View.GONE);

                }
                eventHolder.alertViewTag.setOnClickListener(view ->
                {
                    if (context instanceof TenTimesMainPage)
                        ((TenTimesMainPage) context).showToast();
                });

                // This card formats distance with no decimals and in English locale, so the mark
                // never depends on the device. A stored 2.2 becomes 3.52 and prints "4 km". A
                // shown distance also shows the separator dot and always hides the online marker.
                if (StringChecker.isNotBlank(arrayList.get(position).getEventdistance())) {
                    eventHolder.eventDistance.setVisibility(View.VISIBLE);
                    String y = String.format(Locale.ENGLISH, "%.0f", Double.parseDouble(arrayList.get(position).getEventdistance()) * 1.6);

                    eventHolder.eventDistance.setText(y + " km");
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

                    // City and country must both be non-blank and differ, ignoring case, to show
                    // "city, country". Otherwise the country alone is used, or empty text when the
                    // country is blank too.
                    if (StringChecker.isNotBlank(arrayList.get(position).getEventCity()) && StringChecker.isNotBlank(arrayList.get(position).getEventCountry()) && !arrayList.get(position).getEventCity().toLowerCase().equals(arrayList.get(position).getEventCountry().toLowerCase())) {
                        eventHolder.eventPlace.setText(arrayList.get(position).getEventCity() + ", " + arrayList.get(position).getEventCountry());
                    } else if (StringChecker.isNotBlank(arrayList.get(position).getEventCountry())) {
                        eventHolder.eventPlace.setText(arrayList.get(position).getEventCountry());
                    } else {
                        eventHolder.eventPlace.setText("");
                    }
                    // The online marker is shown only in this no-distance branch, and only for the
                    // exact country value "Online".
                    if (StringChecker.isNotBlank(arrayList.get(position).getEventCountry()) && arrayList.get(position).getEventCountry().equals("Online")) {
                        eventHolder.online_image.setVisibility(View.VISIBLE);
                    }
                    else {
                        eventHolder.online_image.setVisibility(View.GONE);
                    }
                }

                // The exact value "Tradeshow" is shown as "Trade Show", other non-blank types as
                // given, and a blank type as "Conference".
                if(StringChecker.isNotBlank(arrayList.get(position).getEventType())&&arrayList.get(position).getEventType().equals("Tradeshow")){
                    eventHolder.eventType.setText("Trade Show");
                }
                else if(StringChecker.isNotBlank(arrayList.get(position).getEventType()))
                {
                    eventHolder.eventType.setText(arrayList.get(position).getEventType());
                }
                else
                {
                    eventHolder.eventType.setText("Conference");

                }

                // The rating card appears only for ratings of 3.0 or more. The text is the parsed
                // float printed back, so a stored "4" reads "4.0".
                if(StringChecker.isNotBlank(arrayList.get(position).getEventRating())&&Float.parseFloat(arrayList.get(position).getEventRating())>=3.0f) {
                    eventHolder.ratingCardView.setVisibility(View.VISIBLE);
                    eventHolder.eventRating.setText(String.valueOf(Float.parseFloat(arrayList.get(position).getEventRating())));
                }
                else
                {
                    eventHolder.ratingCardView.setVisibility(View.GONE);

                }

                // Only a non-blank count other than "0" shows the follower area. The else branch
                // hides it and makes the visitor area open event detail instead of the visitor
                // list.
                if (StringChecker.isNotBlank(arrayList.get(position).getEventFollows()) && (!arrayList.get(position).getEventFollows().equals("0"))) {
                    eventHolder.followCount.setVisibility(View.VISIBLE);
                    // Counts longer than four characters drop their last three digits, so "12345"
                    // shows "12k". Four-digit counts such as "4500" are shown in full, and any
                    // count of 1000 or more also shows the hot icon.
                    if(arrayList.get(position).getEventFollows().length()>4) {
                        eventHolder.followCount.setText(arrayList.get(position).getEventFollows().substring(0, (arrayList.get(position).getEventFollows().length() - 3)) + "k");
                    }
                    else {
                        eventHolder.followCount.setText(arrayList.get(position).getEventFollows());
                    }
                    if (Integer.parseInt(arrayList.get(position).getEventFollows()) >= 1000) {
                        eventHolder.hot_event.setVisibility(View.VISIBLE);
                    } else {
                        eventHolder.hot_event.setVisibility(View.GONE);
                    }
                    // Opens the visitor list with the event's id, name, dates, edition, city,
                    // country, venue id and logo as string extras. It uses the position captured
                    // at bind time, checked only against the current list size.
                    eventHolder.visitorButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            if(arrayList!=null&&arrayList.size()>position) {
                                Bundle params = new Bundle();


                                if(fTracker!=null)
                                    fTracker.TrackAppEventLogs("event_member_list","event_listing_home");



                                params.putString("event_id", (arrayList.get(position).getEventId()));
                                params.putString("event_name", (arrayList.get(position).getEventName()));
                                params.putString("startdate", (arrayList.get(position).getEventStartDate()));
                                params.putString("enddate", (arrayList.get(position).getEventEndDate()));
                                params.putString("event_edition", (arrayList.get(position).getEventeditionId()));
                                params.putString("cityname", (arrayList.get(position).getEventCity()));
                                params.putString("countryname", (arrayList.get(position).getEventCountry()));
                                params.putString("venue_id", arrayList.get(position).getEventVenueId());
                                params.putString("event_logo", arrayList.get(position).getEvent_logo());
                                Intent eventIntent = new Intent(context, EventCommunityVisitorActivity.class);
                                eventIntent.putExtras(params);
                                context.startActivity(eventIntent);

                                if (context instanceof TenTimesMainPage)
                                    ((TenTimesMainPage) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);

                            }
                            }
                    });

                    eventHolder.eventFollow.setVisibility(View.VISIBLE);
                    eventHolder.userImage1.setVisibility(View.VISIBLE);
                    eventHolder.userImage2.setVisibility(View.VISIBLE);

                    // Up to two visitor avatars are loaded with Glide, circle-cropped, with the
                    // placeholder shown while loading and on error. With exactly one visitor the
                    // second image is hidden, and with none both are hidden.
                    if(arrayList.get(position).getVisitorListModels() != null && !arrayList.get(position).getVisitorListModels().isEmpty()) {
                        if (arrayList.get(position).getVisitorListModels().size() > 0) {
                            GlideApp.with(context)
                                    .load(arrayList.get(position).getVisitorListModels().get(0).getVisitorPic())
                                    .apply(RequestOptions.circleCropTransform())
                                    .error(R.drawable.user_place_holder)
                                    .placeholder(R.drawable.user_place_holder)
                                    .into(eventHolder.userImage1);
                        }
                        if (arrayList.get(position).getVisitorListModels().size() > 1) {
                            GlideApp.with(context)
                                    .load(arrayList.get(position).getVisitorListModels().get(1).getVisitorPic())
                                    .apply(RequestOptions.circleCropTransform())
                                    .error(R.drawable.user_place_holder)
                                    .placeholder(R.drawable.user_place_holder)
                                    .into(eventHolder.userImage2);
                        } else {
                            eventHolder.userImage2.setVisibility(View.GONE);
                        }
                    }
                    else{
                        eventHolder.userImage1.setVisibility(View.GONE);
                        eventHolder.userImage2.setVisibility(View.GONE);
                    }
                } else {

                    // With no followers the visitor area acts like the card click. It opens event
                    // detail, and from the main page it starts it for a result with request code
                    // 410 and the bind position as an extra.
                    eventHolder.visitorButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(fTracker!=null)
                                fTracker.TrackOpenLogs("event_listing_home");


                            Intent intent = new Intent(context, EventDetailActivity.class);
                            if(arrayList!=null&&holder.getAdapterPosition()<arrayList.size()&&holder.getAdapterPosition()>=0) {
                                intent.putExtra("id", arrayList.get(holder.getAdapterPosition()).getEventId());
                                intent.putExtra("position", position);
                                if (context instanceof TenTimesMainPage) {
                                    ((TenTimesMainPage) context).startActivityForResult(intent, 410);
                                    ((TenTimesMainPage) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);

                                } else {
                                    context.startActivity(intent);
                                }
                            }
                        }
                    });
                    // Resets the follower views a recycled holder may have shown for an event that
                    // had followers.
                    eventHolder.userImage2.setVisibility(View.GONE);
                    eventHolder.userImage1.setVisibility(View.GONE);
                    eventHolder.hot_event.setVisibility(View.GONE);
                    eventHolder.followCount.setText("");
                    eventHolder.followCount.setVisibility(View.GONE);
                    eventHolder.eventFollow.setVisibility(View.GONE);
                }


                // dateDifference counts days from today to the start. A started event, with a
                // negative count, builds the date block from today through the end date, so the
                // block shows today's day and month instead of the original start.
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String todaysdate = "" + (dateFormat.format(calendar.getTime()));
                long dateDifference = new CalendarDateFunction().DaysLeft(todaysdate, arrayList.get(position).getEventStartDate());
                Datepicker testData;
                if (dateDifference < 0) {
                    testData = new Datepicker(todaysdate, arrayList.get(position).getEventEndDate(), "EEE");
                } else {
                    testData = new Datepicker(arrayList.get(position).getEventStartDate(), arrayList.get(position).getEventEndDate(), "EEE");
                }

                // Missing day or month parts give empty text rather than the recycled holder's old
                // values.
                if (testData.eventStartDate != null) {
                    eventHolder.eventDate.setText(testData.eventStartDate);
                } else {
                    eventHolder.eventDate.setText("");
                }
                if (testData.eventMonth != null) {
                    eventHolder.eventMonth.setText(testData.eventMonth);
                } else {
                    eventHolder.eventMonth.setText("");
                }
                // Labels: 2 to 30 days shows "N Days to go" and 1 shows "Tomorrow", both on the
                // brand color. Zero or less shows "Ongoing". Anything from 31 days on shows the
                // start year, if present, on black.
                if (dateDifference > 1 && dateDifference < 31) {
                    eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                    eventHolder.eventDateCount.setText(dateDifference + " Days to go");
                } else if (dateDifference == 1) {
                    eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                    eventHolder.eventDateCount.setText("Tomorrow");
                } else if (dateDifference <= 0) {
                    eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.ongoing));
                    eventHolder.eventDateCount.setText("Ongoing");
                } else {

                    eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.Ten_black));
                    eventHolder.eventDateCount.setText("");
                    if (testData.eventStartYear != null) {
                        eventHolder.eventDateCount.setText(testData.eventStartYear);
                    }
                }

                // The variable is reused for the extra-days badge. A started event measures the
                // days left until the end, and an unstarted one measures the span from start to
                // end. A positive result shows as "+N", and zero or less clears the badge.
                if (dateDifference < 0) {
                    dateDifference = new CalendarDateFunction().DaysLeft(todaysdate, arrayList.get(position).getEventEndDate());
                } else {
                    dateDifference = new CalendarDateFunction().DaysLeft(arrayList.get(position).getEventStartDate(), arrayList.get(position).getEventEndDate());
                }
                if (dateDifference > 0) {
                    eventHolder.eventDaysCount.setText("+" + dateDifference);
                } else {
                    eventHolder.eventDaysCount.setText("");
                }


                // Any non-blank user action other than "no action" or "unbookmarked" (any case)
                // shows the filled icon. Only the exact lower-cased action "bookmark" gets a
                // remove listener. Other filled states clear the listener, so tapping does
                // nothing.
                if (StringChecker.isNotBlank(arrayList.get(position).getEventUserAction()) && !(arrayList.get(position).getEventUserAction().toLowerCase().equals("no action")||arrayList.get(position).getEventUserAction().toLowerCase().equals("unbookmarked"))) {
                    eventHolder.bookmarkButton.setImageResource(R.drawable.bookmark_icon_filled);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        eventHolder.bookmarkButton.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(),R.color.new_ten_times,null));
                    } else {
                        eventHolder.bookmarkButton.setColorFilter(ContextCompat.getColor(context,R.color.new_ten_times), PorterDuff.Mode.MULTIPLY);
                    }

                    if (arrayList.get(position).getEventUserAction().toLowerCase().equals("bookmark")) {
                        eventHolder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Offline taps show the main page's network snackbar, or a plain
                                // toast from any other context.
                                if (ConnectionProvider.isConnectingToInternet(context)) {

                                    if(arrayList!=null&&arrayList.size()>position)
                                    {


                                        if(fTracker!=null)
                                            fTracker.TrackAppEventLogs("remove_bookmark","event_listing_home");




                                        // The bundle carries the id, name and bind position so the
                                        // handler can find the row this request came from.
                                        String event_id = arrayList.get(position).getEventId();
                                        Bundle params = new Bundle();
                                        params.putString("event_id", event_id);
                                        params.putString("event_name", arrayList.get(position).getEventName());
                                        params.putInt("position", position);


                                        // A logged-in user sends the removal through
                                        // ActionToServerAuthCall with the shared handler. A guest
                                        // gets a message with arg1 GUEST_USER_LOGIN_POPUP, whose
                                        // data names the pending action "remove_bookmark".
                                        if(StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id()))
                                        {
                                            ActionToServerAuthCall action = new ActionToServerAuthCall(context, eventlisthandler,params);
                                            action.saveDataToAuth("remove_bookmarked", "remove_bookmarked");
                                        }
                                        else
                                        {
                                            // Message.obtain with the handler sets it as the
                                            // target, so sendToTarget delivers the message to that
                                            // same handler.
                                            Message message = Message.obtain(eventlisthandler);
                                            message.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                                            params.putString("action_pending","remove_bookmark");
                                            message.setData(params);
                                            message.sendToTarget();
                                        }

                                    }
                                }
                                else {
                                    if (context instanceof TenTimesMainPage)
                                        ((TenTimesMainPage) context).NetworkIssueSnackbar();
                                    else
                                        Toast.makeText(context, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    } else {
                        eventHolder.bookmarkButton.setOnClickListener(null);
                    }
                } else {


                    // The empty icon always gets a bookmark listener, whatever the blank or
                    // unbookmarked action was.
                    eventHolder.bookmarkButton.setImageResource(R.drawable.bookmark_icon_empty);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        eventHolder.bookmarkButton.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(),R.color.gray_btn_bg_color,null));
                    } else {
                        eventHolder.bookmarkButton.setColorFilter(ContextCompat.getColor(context,R.color.gray_btn_bg_color), PorterDuff.Mode.MULTIPLY);
                    }
                    eventHolder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ConnectionProvider.isConnectingToInternet(context)) {

                                if(arrayList!=null&&arrayList.size()>position) {


                                    if(fTracker!=null)
                                        fTracker.TrackAppEventLogs("bookmarked","event_listing_home");



                                    String event_id = arrayList.get(position).getEventId();
                                    Bundle params = new Bundle();
                                    params.putString("event_id", event_id);
                                    params.putString("event_name", arrayList.get(position).getEventName());
                                    params.putInt("position", position);

                                    // Same split as removal: logged-in users send "bookmark" and
                                    // "register" through ActionToServerAuthCall, and guests post
                                    // the login-popup message with pending action "bookmark".
                                    if(StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id()))
                                    {
                                        ActionToServerAuthCall action = new ActionToServerAuthCall(context, eventlisthandler,params);
                                        action.saveDataToAuth("bookmark", "register");
                                    }
                                    else
                                    {
                                        Message message = Message.obtain(eventlisthandler);
                                        message.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                                        params.putString("action_pending","bookmark");
                                        message.setData(params);
                                        message.sendToTarget();
                                    }

                                }
                            } else {
                                if (context instanceof TenTimesMainPage)
                                    ((TenTimesMainPage) context).NetworkIssueSnackbar();
                                else
                                    Toast.makeText(context, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                            }


                        }
                    });


                }
                // Runs after the countdown labels, so Cancelled and Postponed replace the label
                // and background chosen above. The status is read with equals directly and must be
                // non-null.
                if (arrayList.get(position).getEventStatus().equals("Cancelled")) {
                    eventHolder.eventDateCount.setText("Cancelled");
                    eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.times_red));
                } else if (arrayList.get(position).getEventStatus().equals("Postponed")) {
                    eventHolder.eventDateCount.setText("Postponed");
                    eventHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.times_yellow));
                }


                    // The card click rereads the adapter position at click time and checks it
                    // against the list. From the main page it starts detail for a result with
                    // request code 410 and an animated transition.
                    eventHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            if(fTracker!=null)
                                fTracker.TrackOpenLogs("event_listing_home");




                            Intent intent = new Intent(context, EventDetailActivity.class);
                            if(arrayList!=null&&holder.getAdapterPosition()<arrayList.size()&&holder.getAdapterPosition()>=0) {
                                intent.putExtra("id", arrayList.get(holder.getAdapterPosition()).getEventId());
                                intent.putExtra("position", position);
                                if (context instanceof TenTimesMainPage) {
                                    ((TenTimesMainPage) context).startActivityForResult(intent, 410);
                                    ((TenTimesMainPage) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);

                                } else {
                                    context.startActivity(intent);
                                }
                            }
                        }
                    });

                    // Sharing uses the bind position, checked against the current list, and hands
                    // off to showInviteView.
                    eventHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(arrayList!=null&&position<arrayList.size()&&position>=0) {


                                if(fTracker!=null)
                                    fTracker.TrackAppEventLogs("share","event_listing_home");

                                showInviteView(position);
                            }
                        }
                    });
                }
            }
                   // The opportunity slot rebuilds its adapter over opp_array on every bind and
                   // hides the card when the list is empty. getItemViewType chooses this holder
                   // only when opp_array has at least two entries, but the bind reads the list
                   // again and may see it cleared since.
                   if (holder instanceof InterestDesignViewHolder) {
                InterestDesignViewHolder Holder = (InterestDesignViewHolder) holder;
                myHolder = Holder;
                opportunitAdapter = new Opp_Adapter_eventListing_page(context, opp_array, null);
                myHolder.recycler_view.setAdapter(opportunitAdapter);
                opportunitAdapter.notifyDataSetChanged();

                if (opp_array.size() == 0) {
                    myHolder.opp_card.setVisibility(View.GONE);
                } else {
                    myHolder.opp_card.setVisibility(View.VISIBLE);
                }

            }


        }


    /**
     * Changes only the flag. The caller must notify the adapter before position 1 is asked for its
     * type again.
     */
    public void showMessageFlag(boolean show) {
       this.showMessage=show;
    }

    /**
     * Changes only the stored text. Position 0 switches between types 102 and 122 on the next
     * notify.
     */
    public void showMessageAlert(String showAlert) {
        this.showAlert=showAlert;
    }

    /**
     * Horizontal carousel holder. The PagerSnapHelper makes each fling settle on a single card,
     * and the layout manager is set once here rather than on each bind.
     */
    public class upcomingcardViewHolder extends ViewHolder {

            RecyclerView  recyclerView_sample;
            TextView text_head_event;
            TextView text_see_more;
            TextView text_desc_event;
            FrameLayout upcoming_event_layout;

            public upcomingcardViewHolder(View view) {
                super(view);
                recyclerView_sample=view.findViewById(R.id.recycler_view_sample_1);
                text_head_event=view.findViewById(R.id.text_head_event);
                text_desc_event=view.findViewById(R.id.text_desc_event);
                text_see_more=view.findViewById(R.id.text_see_more);
                upcoming_event_layout=view.findViewById(R.id.upcoming_event_layout);

                LinearLayoutManager MyLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recyclerView_sample.setLayoutManager(MyLayoutManager);


                SnapHelper mSnap = new PagerSnapHelper();
                mSnap.attachToRecyclerView(recyclerView_sample);

            }
        }

        /**
         * Holds the alert text view; the bind branch above sets its text from showAlert.
         */
        public class ALertMessageHolder  extends  ViewHolder
    {
        TextView  alertMsg;
        CardView  opp_card;


        public ALertMessageHolder(View view) {
            super(view);
            alertMsg = view.findViewById(R.id.alert_msg);

        }
    }


        /**
         * The inner horizontal list has nested scrolling turned off, so it does not take part in
         * nested scrolling with the outer list.
         */
        public class TrendingViewHolder extends ViewHolder {

            RecyclerView trendingrecyclerview;

            public TrendingViewHolder(View view) {
                super(view);
                trendingrecyclerview = view.findViewById(R.id.trending_recyclerview);
                LinearLayoutManager MyLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                trendingrecyclerview.setLayoutManager(MyLayoutManager);
                trendingrecyclerview.setNestedScrollingEnabled(false);
            }
        }


        /**
         * Same paging setup as the upcoming holder. Both the suggested and webinar carousels use
         * it, and the bind chooses between them by position.
         */
        public class SamplecardViewHolder extends ViewHolder {


            RecyclerView  recyclerView_sample;
            TextView text_head_event;
            TextView text_desc_event;

            public SamplecardViewHolder(View view) {
                super(view);
                recyclerView_sample=view.findViewById(R.id.recycler_view_sample_1);
                text_head_event=view.findViewById(R.id.text_head_event);
                text_desc_event=view.findViewById(R.id.text_desc_event);

                LinearLayoutManager MyLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recyclerView_sample.setLayoutManager(MyLayoutManager);


                SnapHelper mSnap = new PagerSnapHelper();
                mSnap.attachToRecyclerView(recyclerView_sample);

            }
        }


        /**
         * Views of the plain event row layout. Static, so it holds no reference to the adapter.
         */
        public static class EventViewHolder extends ViewHolder {
            TextView event_name;
            TextView event_date;
            TextView event_daystogo;
            TextView event_day_txt;
            TextView event_ongoing;
            TextView event_location;
            TextView event_distance;
            ImageView event_promotion_type,  event_date_circle;
            CircularSeekBar seekBar;
            LinearLayout event_linear_layout_view;


            public EventViewHolder(View view) {
                super(view);
                seekBar = view.findViewById(R.id.circularSeekBar1);
                event_name = view.findViewById(R.id.event_name);
                event_date = view.findViewById(R.id.event_date);
                event_daystogo = view.findViewById(R.id.event_daystogo);
                event_location = view.findViewById(R.id.event_location);
                event_distance = view.findViewById(R.id.event_distance);
                event_day_txt=view.findViewById(R.id.event_daytogo);
                event_ongoing=view.findViewById(R.id.event_ongoing);
                event_promotion_type = view.findViewById(R.id.promotion_type_icon);
                event_date_circle = view.findViewById(R.id.event_date_circle);
                event_linear_layout_view = view.findViewById(R.id.linearlayoutview);

            }
        }

        /**
         * Shared by types 4, 5 and 15. Each of those layouts must provide every id looked up
         * below, because the bind code uses these views directly.
         */
        public static class EventUnitViewHolder extends ViewHolder {
            TextView eventName;
            TextView eventType;
            TextView eventPlace;
            TextView eventDistance;
            TextView eventRating;
            TextView followCount;
            TextView eventFollow;
            TextView eventDate;
            TextView eventDateCount;
            TextView eventDaysCount;
            TextView eventMonth;
            ImageView userImage1;
            ImageView userImage2;
            ImageView shareButton;
            CardView alertViewTag;
            CardView cardClick;
            ImageView bookmarkButton;
            ImageView hot_event;
            ImageView circle_point;
            FrameLayout eventDateBackground;
            ConstraintLayout visitorButton;
            CardView ratingCardView;
            ImageView online_image;

            public EventUnitViewHolder(View view) {
                super(view);
                eventName = view.findViewById(R.id.event_name);
                ratingCardView = view.findViewById(R.id.rating_mini_view);
                eventType=view.findViewById(R.id.event_type);
                cardClick=view.findViewById(R.id.card_click);
                eventPlace=view.findViewById(R.id.event_place);
                eventDistance = view.findViewById(R.id.event_distance);
                eventRating = view.findViewById(R.id.event_rating);
                followCount = view.findViewById(R.id.follow_count);
                hot_event =view.findViewById(R.id.hot_event);
                eventFollow =  view.findViewById(R.id.follow_text);
                eventDate =  view.findViewById(R.id.date_txt);
                eventDateCount =  view.findViewById(R.id.date_count);
                eventDaysCount =  view.findViewById(R.id.days_count_txt);
                eventMonth =  view.findViewById(R.id.month_text);
                userImage1 = view.findViewById(R.id.user_image1);
                userImage2 = view.findViewById(R.id.user_image2);
                shareButton =  view.findViewById(R.id.share_button);
                alertViewTag = view.findViewById(R.id.alert_view);
                bookmarkButton =  view.findViewById(R.id.bookmark_button);
                eventDateBackground =  view.findViewById(R.id.date_background);
                circle_point =  view.findViewById(R.id.circle_point);
                visitorButton  =view.findViewById(R.id.visitor_button);
                online_image = view.findViewById(R.id.online_point);


            }
        }

        /**
         * Holder for the unbound card slots at positions 10, 25, 40 and 50. It only looks up the
         * card view.
         */
        public class NativeStyleViewHolder extends ViewHolder {
           CardView cardView;

            public NativeStyleViewHolder(View view) {
                super(view);
                cardView = view.findViewById(R.id.card_view);

            }
        }

        /**
         * Opportunity carousel holder; the horizontal layout manager is set once at creation.
         */
        public class InterestDesignViewHolder extends ViewHolder {
            CardView opp_card;
            RecyclerView recycler_view;


            public InterestDesignViewHolder(View view) {
                super(view);
                recycler_view =  view.findViewById(R.id.recycle_view_opp_list);
                recycler_view.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));

                opp_card = view.findViewById(R.id.opp_card_layout);



            }
        }


        /**
         * Shared by the placeholder, no-results and loading types. It has no views of its own to
         * bind.
         */
        public class FooterViewHolder extends ViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }


    /**
     * Adds one row for the trending carousel when it has data and the event list has four or fewer
     * items. Three events with trending give 4 rows, with trending at position 3. With five or
     * more events the count is the list size, and trending takes position 4. A null list gives 0.
     */
    @Override
    public int getItemCount() {

        if(trendingarraylist!=null&&trendingarraylist.size()>0&&arrayList!=null&&arrayList.size()<=4)
        {
            return (arrayList.size() + 1);
        }else if (arrayList!=null)
        {
            return arrayList.size();
        }
        else{
            return 0;
        }

    }

    /**
     * True only for positions greater than the list size, so index size itself, the extra trending
     * row, is not a footer.
     */
    private boolean isPositionFooter(int position) {
        boolean result;
        if(position>arrayList.size())
            result = true;
        else
            result = false;
        return result;

    }

    @Override
    public long getItemId(int position) {
        // The id is the position, which names a slot rather than an event.
        return position;
    }

    /**
     * The view type depends on position before data. Positions 0 and 1 (within arrayList), 28, and
     * 8 and 15 are fixed slots checked first. The trending row, the footer and the ad positions
     * come next. Any other row shows an event only if it has an id. Because the slot positions
     * still index arrayList, the event at those indexes is never drawn as a row.
     */
    @Override
    public int getItemViewType(int position)
    {

        // Position 0 uses the 102 layout when an alert text is set and the 122 layout otherwise.
        // Both inflate the same placeholder view. Positions 0 and 1 are these fixed slots only
        // inside the event list; past its end they are the trending row that getItemCount added.
        if(position==0&&position<arrayList.size())
        {
            if(StringChecker.isNotBlank(showAlert))
            {
                return 102;
            }
            else
            {
                return 122;

            }
        }
        else if(position==1&&position<arrayList.size()){
            // The no-results flag wins over the upcoming carousel at position 1.
            if(showMessage)
            {
                return 404;
            }
            else if (upcomingEvent !=null&&!upcomingEvent.isEmpty()&&upcomingEvent.size()>=2&&arrayList.size()!=0)

            {
                return 23;
            }
            else
            {
                return 122;
            }
        }
        else if (position == 28 ){
            // Position 28 becomes the opportunity slot with two or more items, otherwise a
            // placeholder.
            if (opp_array != null && !opp_array.isEmpty() && opp_array.size() >= 2)
                return 12;
            else
                return 122;
        }


        else if (position == 15 || position == 8) {
            // Both 8 and 15 need two or more suggested events to show a carousel. Without them
            // they fall back to the placeholder.
            if (suggestedEvent != null && !suggestedEvent.isEmpty() && suggestedEvent.size() >= 2) {

                return 18;
            }
            else{
                return 122;
            }
        }
        else if(arrayList!=null)
        {
            // A short event list is followed by the trending row; each case falls through to the next.
            switch (arrayList.size()) {
                // Example with 2 events and trending data: getItemCount is 3. Positions 0 and 1
                // are slots, and position 2 enters at case 2, where position == 2 returns the
                // trending type. With an empty list, count 1 and position 0 return at case 0.
                case 0:
                    if (trendingarraylist != null && trendingarraylist.size() > 0) {
                        return TYPE_TRENDING_ITEM;
                    }
                case 1:
                    if ((position == 1 || arrayList.size() < position) && trendingarraylist != null && trendingarraylist.size() > 0) {
                        return TYPE_TRENDING_ITEM;
                    }
                case 2:
                    if ((position == 2 || arrayList.size() < position) && trendingarraylist != null && trendingarraylist.size() > 0) {
                        return TYPE_TRENDING_ITEM;
                    }
                case 3:
                    if ((position == 3 || arrayList.size() < position) && trendingarraylist != null && trendingarraylist.size() > 0) {
                        return TYPE_TRENDING_ITEM;
                    }
                case 4:
                default:
                    // The default case covers lists of five or more, where only position 4 becomes
                    // trending. Larger positions are never past the end, because the count then
                    // equals the size.
                    if ((position == 4 || arrayList.size() < position) && trendingarraylist != null && trendingarraylist.size() > 0) {
                        return TYPE_TRENDING_ITEM;
                    }
            }

        }
        // Reached only after the fixed slots and the trending switch have not matched.
        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        // Positions 10, 25, 40 and 50 are checked before the event test, so events at those
        // indexes are never drawn.
        if (position == 10 || position == 25  || position == 40 ||position == 50) {
            return 10;
        }
        else   if(arrayList!=null&&arrayList.size()>position&&StringChecker.isNotBlank(arrayList.get(position).getEventId()))
        {
            // Every other in-range event with a non-blank id is drawn as the type 5 card.
            return 5;
        }
        else {
            // In-range events with a blank id, and out-of-range positions that reach here, get the
            // empty placeholder.
            return 122;
        }
    }

    /**
     * Holders of the unbound card slots skip the superclass attach call; the detach override below
     * does the same.
     */
    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        if (!(holder instanceof NativeStyleViewHolder))
            super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Native ad views skip the default detach handling.
        if (!(holder instanceof NativeStyleViewHolder))
            super.onViewDetachedFromWindow(holder);
    }




    /**
     * Collapses the parts a range shares. The same year and month print "start-end month, year",
     * or a single day when start and end days match. Different months print "start month-end
     * endMonth, year". Different years append "-endYear" after the start year. The fields are
     * compared with equals, so every part compared must be non-null.
     */
    void ShowData(TextView date, Datepicker testData){
        if(testData.eventStartYear.equals(testData.eventEndYear)){
            if(testData.eventMonth.equals(testData.eventEndMonth)) {
                if(testData.eventStartDate.equals(testData.eventEndDate)){
                    date.setText(testData.eventStartDate + " " + testData.eventMonth + ", " + testData.getEventStartYear());
                }
                else{
                    date.setText(testData.eventStartDate + "-" + testData.eventEndDate + " " + testData.eventMonth  + ", "+ testData.getEventStartYear());
                }

            } else{
                date.setText(testData.eventStartDate + " " + testData.eventMonth + "-" + testData.eventEndDate + " " + testData.eventEndMonth  + ", "+ testData.getEventStartYear());
            }
        } else{
            if(testData.eventMonth.equals(testData.eventEndMonth)) {
                if(testData.eventStartDate.equals(testData.eventEndDate)){
                    date.setText(testData.eventStartDate + " " + testData.eventMonth + ", "+ testData.getEventStartYear() + "-" + testData.eventEndYear);
                }
                else{
                    date.setText(testData.eventStartDate + "-" + testData.eventEndDate + " " + testData.eventMonth  + ", "+ testData.getEventStartYear() + "-" + testData.eventEndYear);
                }
            }
            else{
                date.setText(testData.eventStartDate + " " + testData.eventMonth + "-" +  testData.eventEndDate + " " + testData.eventEndMonth  + ", "+ testData.getEventStartYear() + "-" + testData.eventEndYear);

            }
        }


    }

    /**
     * Clears the trending list in place, which also empties the caller's list, and notifies only
     * the nested adapter. The outer row count and types change only when the outer adapter is
     * notified.
     */
    public void removeTreadingData() {
        if (trendingarraylist!=null)
            trendingarraylist.clear();

        if (horizontalRecyclerView!=null)
            horizontalRecyclerView.notifyDataSetChanged();
    }
    /**
     * Clears the suggested list in place and refreshes the last suggested carousel. Positions 8
     * and 15 keep their carousel type until the outer adapter is notified.
     */
    public void removeSuggestedEvent() {
        if (suggestedEvent!=null)
            suggestedEvent.clear();

        if (suggested_card_adapter!=null)
            suggested_card_adapter.notifyDataSetChanged();
    }

    /**
     * Clears the opportunity list in place. On the next bind of position 28 the empty list hides
     * the card.
     */
    public void removeOppEvent() {
        if (opp_array!=null)
            opp_array.clear();

        if (opportunitAdapter!=null)
            opportunitAdapter.notifyDataSetChanged();
    }




    /**
     * Replaces the stored reference with the new list. The outer notifyDataSetChanged then rebinds
     * the carousel rows, and each rebind builds a new nested adapter over this list.
     */
    public void syncSuggestedEvent(ArrayList<EventListingModel> suggestedEventSynced) {
        suggestedEvent = suggestedEventSynced;
        if (suggested_card_adapter!=null)
            suggested_card_adapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    /**
     * The first non-null list here lets position 8 switch from the suggested list to the webinar
     * list on the rebind this triggers.
     */
    public void syncWebinerEvent(ArrayList<EventListingModel> suggestedEventSynced) {
        WebinerEvent = suggestedEventSynced;
        if (webiner_card_adapter!=null)
            webiner_card_adapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    /**
     * Also changes getItemCount and the trending position, since both read trendingarraylist; the
     * outer notify makes those take effect.
     */
    public void syncTrendingEvent(List<EventListingModel> trendingarraylistSynced) {
        trendingarraylist = trendingarraylistSynced;
        if (horizontalRecyclerView!=null)
            horizontalRecyclerView.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    /**
     * Swaps the opportunity list; the outer notify lets position 28 pick its type again from the
     * new size.
     */
    public void syncOppEvent(ArrayList<OpportunityModel> opp_arraySynced) {
        opp_array = opp_arraySynced;
        if (opportunitAdapter!=null)
            opportunitAdapter.notifyDataSetChanged();
        notifyDataSetChanged();

    }


    /**
     * The share URL is the event URL plus an eid parameter, and for logged-in users an sid
     * parameter with the user id. The image is the wrapper when it sits on the first image host
     * outside its industry folder, moved to the second host with a stretch resize query. Otherwise
     * it is the logo on that host with a letterbox query, or empty text.
     */
    private void showInviteView(int position) {

        Bundle bundle = new Bundle();



        User user= AppController.getInstance().getUser_2();
        if(StringChecker.isNotBlank(user.getUser_id()))
            bundle.putString("share_url",arrayList.get(position).getEventUrl()+"?eid="+arrayList.get(position).getEventId()+ "&sid="+user.getUser_id());
        else
            bundle.putString("share_url",arrayList.get(position).getEventUrl()+"?eid="+arrayList.get(position).getEventId());

        bundle.putString("title",arrayList.get(position).getEventName());
        if (StringChecker.isNotBlank(arrayList.get(position).getEventsmallwrapper()) && arrayList.get(position).getEventsmallwrapper().contains("https://images.example/") && !arrayList.get(position).getEventsmallwrapper().contains("https://images.example/industry/")) {
            String replacethis = arrayList.get(position).getEventsmallwrapper().replace("https://images.example/", "https://cdn.example/") + "?imgeng=/w_720/h_480/m_stretch/f_jpg";
            bundle.putString("image_url", replacethis);
        } else if (StringChecker.isNotBlank(arrayList.get(position).getEvent_logo()) && arrayList.get(position).getEvent_logo().contains("https://images.example/")) {
            String replacethis = arrayList.get(position).getEvent_logo().replace("https://images.example/", "https://cdn.example/") + "?imgeng=/w_720/h_480/m_letterbox/f_jpg";

            bundle.putString("image_url", replacethis);
        } else
            bundle.putString("image_url", "");
        bundle.putString("description","Found this event on EventBoard. Are you interested?");
        bundle.putString("campaign_id","event_share");
        // A link is requested only from the main page activity, passing this adapter as the
        // callback, so from other contexts the share tap does nothing.
        if(context instanceof TenTimesMainPage)
            AppController.getInstance().getShortDynamicLink((TenTimesMainPage)context,this,bundle);

    }

    /**
     * Builds the share text around the returned link. With a bundle the message names the event
     * title; without one it uses a general message. The chooser is started for a result with
     * INVITATION_REQUEST_CODE, and only from the main page activity.
     */
    @Override
    public void shortdynamiclink(String link, Bundle bundle) {


        String message = "Hi, \n\n I am attending this event, Thought this might be of interest to you. \n\nFor details visit: \n" +  link;
        if(bundle!=null)
        {
            String title = "Hi, \nI am attending an event named "+bundle.getString("title")+", thought this might be of interest to you. \n\nCheck it now: \n";

            message = title+ link;
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The subject is a fixed line, and the link text goes in EXTRA_TEXT as plain text for any
        // app in the chooser.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Found this event on EventBoard. Are you interested?");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.setType("text/plain");
        if(context instanceof TenTimesMainPage)
            ((TenTimesMainPage)context).startActivityForResult(Intent.createChooser(sendIntent,"Share & Invite Via"),RequestCode.INVITATION_REQUEST_CODE);



    }
}
