/*
 * Binds a list of EventListingModel entries to a horizontal RecyclerView using one of two row
 * layouts: a detailed card (name, type placeholder, days-left badge, status, date range, place,
 * wrapper image) or an image-only featured card. getItemViewType returns 1 for every position, so
 * onCreateViewHolder builds each row as an ImageOnlyView from featured_event_view. When a row is
 * bound with content, the adapter passes its position to TenTimesMainPage.FeaturedPixelMethod if
 * the context is that activity, and a tap on the row opens EventDetailActivity with the event id.
 * The context passed to the constructor supplies resources, Picasso and activity starts, and the
 * featured click path casts it to Activity.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvinia.R;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.model.EventListingModel;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.Datepicker;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.StringChecker;

import java.util.List;

public class HorizontalRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, read by position; it may be null, in which case getItemCount reports 0 and no
     * row is bound.
     */
    List<EventListingModel> arrayList;
    Context context;
    /**
     * itemHolder and imgHolder hold whichever holder was bound last; each bind reassigns them and
     * reads them only within that same call.
     */
    ItemHolderView itemHolder;
    ImageOnlyView imgHolder;

    public HorizontalRecyclerView(Context context, List<EventListingModel> arrayList) {

        this.context = context;
        this.arrayList = arrayList;

    }

    /**
     * A viewType of 0 inflates event_trending_row_view for the detailed ItemHolderView; any other
     * value inflates featured_event_view for ImageOnlyView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType==0) {
            View v;
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_trending_row_view, parent, false);
            holder  = new ItemHolderView(v);
            return holder;
        }else{
            View v;
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.featured_event_view, parent, false);
            holder  = new ImageOnlyView(v);
            return holder;
        }
    }

    /**
     * The branch is chosen by the holder's runtime class, not by position, so each holder kind is
     * filled only through its own views. For a null list or an out-of-range position, the detailed
     * branch does nothing and the featured branch clears its image.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemHolderView) {
            if (arrayList != null && position < arrayList.size()) {
                // FeaturedPixelMethod receives getAdapterPosition() rather than the bind argument,
                // and is called only when the context is TenTimesMainPage.
                if (context instanceof TenTimesMainPage) {
                ((TenTimesMainPage) context).FeaturedPixelMethod(holder.getAdapterPosition());
                             }
            itemHolder = (ItemHolderView) holder;
            itemHolder.eventName.setText(arrayList.get(position).getEventName());
            // Reset on every bind because a recycled holder may still carry FIT_CENTER, or a
            // pending load, from a row that had a wrapper image.
            itemHolder.imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(context).cancelRequest(itemHolder.imageview);
            // Only the exact string Tradeshow picks the tradeshow drawable; every other type gets
            // the conference drawable. getEventType must be non-null because equals is called on
            // it. This placeholder stays unless a wrapper image is loaded further down.
            if (arrayList.get(position).getEventType().equals("Tradeshow")) {
                itemHolder.imageview.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.tradeshow_event, null));
            } else {
                itemHolder.imageview.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.conference_event, null));
            }
            // The day count for the start date sets the badge: 0 or below shows Ongoing with the
            // ongoing tint, 1 shows "1 Day to go", and 3 shows "3 Days to go", the last two with a
            // white tint.
            long DaysLeft = new CalendarDateFunction().DaysLeft("", arrayList.get(position).getEventStartDate());
            if (DaysLeft <= 0) {
                itemHolder.eventDaysTogo.setText("Ongoing");
                // Image tint lists are available from Lollipop on; older versions get the same
                // colour through a MULTIPLY colour filter. The same split repeats for each tint
                // below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemHolder.imagedaysicon.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.ongoing, null));
                } else
                    itemHolder.imagedaysicon.setColorFilter(ContextCompat.getColor(context, R.color.ongoing), PorterDuff.Mode.MULTIPLY);


            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemHolder.imagedaysicon.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.white, null));
                } else
                    itemHolder.imagedaysicon.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);

                if (DaysLeft == 1) {
                    itemHolder.eventDaysTogo.setText(DaysLeft + " Day to go");
                } else {
                    itemHolder.eventDaysTogo.setText(DaysLeft + " Days to go");
                }

            }

            // Clears any strike-through left on a recycled holder; only the Cancelled and
            // Postponed branches set it again below.
            itemHolder.eventDate.setPaintFlags(itemHolder.eventDate.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));

            // This check runs after the days-left block so that a Cancelled or Postponed status
            // overwrites that text and tint. Any other status keeps the days-left badge.
            // getEventStatus must be non-null.
            if (arrayList.get(position).getEventStatus().equals("Cancelled")) {
                itemHolder.eventDaysTogo.setText("Cancelled");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemHolder.imagedaysicon.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.times_red, null));
                } else
                    itemHolder.imagedaysicon.setColorFilter(ContextCompat.getColor(context, R.color.times_red), PorterDuff.Mode.MULTIPLY);
                itemHolder.eventDate.setPaintFlags(itemHolder.eventDate.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            } else if (arrayList.get(position).getEventStatus().equals("Postponed")) {
                itemHolder.eventDaysTogo.setText("Postponed");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemHolder.imagedaysicon.setImageTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.times_yellow, null));
                } else
                    itemHolder.imagedaysicon.setColorFilter(ContextCompat.getColor(context, R.color.times_yellow), PorterDuff.Mode.MULTIPLY);
                itemHolder.eventDate.setPaintFlags(itemHolder.eventDate.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            }

            // Datepicker splits the start and end dates into day, month and year fields, which
            // ShowData compares to choose the shortest range label.
            Datepicker DateWrapper = new Datepicker(arrayList.get(position).getEventStartDate(), arrayList.get(position).getEventEndDate());
            ShowData(itemHolder.eventDate, DateWrapper);

            // With both city and country present the text is "City, Country"; with only a country
            // it is just the country.
            if (StringChecker.isNotBlank(arrayList.get(position).getEventCity()) && StringChecker.isNotBlank(arrayList.get(position).getEventCountry())) {
                itemHolder.eventPlace.setText(arrayList.get(position).getEventCity() + ", " + arrayList.get(position).getEventCountry());
            } else if (StringChecker.isNotBlank(arrayList.get(position).getEventCountry())) {
                itemHolder.eventPlace.setText(arrayList.get(position).getEventCountry());
            }

            // A non-blank small wrapper URL replaces the type placeholder: FIT_CENTER shows the
            // whole image, the blur overlay is set to 0.6 alpha, and Picasso loads into the same
            // image view.
            if (StringChecker.isNotBlank(arrayList.get(position).getEventsmallwrapper())) {

                itemHolder.imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                itemHolder.blur_img.setAlpha(0.6F);
                Picasso.with(context).load(arrayList.get(position).getEventsmallwrapper()).into(itemHolder.imageview);


            }
            // The listener looks up the row with holder.getAdapterPosition() at tap time, so it
            // follows the item's current position rather than the one captured at bind. The
            // transition animation is applied only when the context is TenTimesMainPage.
            itemHolder.itemclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    Intent in = new Intent(context, EventDetailActivity.class);
                    in.putExtra("id", arrayList.get(holder.getAdapterPosition()).getEventId());
                    context.startActivity(in);
                    if (context instanceof TenTimesMainPage) {
                        ((TenTimesMainPage) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    }
                }
            });


        } //itemHolder
        }


        // The featured card loads only when the row exists and has a non-blank small wrapper URL;
        // background_place_holder shows until Picasso finishes.
        if (holder instanceof ImageOnlyView){
            imgHolder = (ImageOnlyView) holder;

            if(arrayList != null && arrayList.size() > position && StringChecker.isNotBlank(arrayList.get(position).getEventsmallwrapper())){
                if (context instanceof TenTimesMainPage) {
                    ((TenTimesMainPage) context).FeaturedPixelMethod(holder.getAdapterPosition());
                                }
                Picasso.with(context).load(arrayList.get(position).getEventsmallwrapper()).placeholder(R.drawable.background_place_holder).into(imgHolder.imageView);
                imgHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The list is checked again at tap time because it may have shrunk since
                        // the bind; a tap on such a stale row then does nothing.
                        if (arrayList == null || arrayList.isEmpty()  || holder.getAdapterPosition() >= arrayList.size())
                            return;
                        // Casting to Activity requires the adapter to be built with an Activity
                        // context; the open is logged under event_listing_featured before the
                        // detail screen starts.
                        new FireBaseAnalyticsTracker((Activity) context).TrackOpenLogs("event_listing_featured");

                        Intent in = new Intent(context,EventDetailActivity.class);
                        in.putExtra("id",arrayList.get(holder.getAdapterPosition()).getEventId());
                        context.startActivity(in);
                        if (context instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        }
                    }
                });

            } else {
                // Cancelling the request and clearing the drawable stop a recycled holder from
                // showing, or later receiving, the previous row's image.
                Picasso.with(context).cancelRequest(imgHolder.imageView);
                imgHolder.imageView.setImageDrawable(null);
            }


        }


        }

    @Override
    public int getItemCount() {

        // A null list yields 0 rows, so RecyclerView does not call onBindViewHolder in that state.
        if(arrayList != null)
            return  arrayList.size();
      return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the featured image layout
        return 1;

    }

    /**
     * Writes the shortest label the fields allow, with S and E as the start and end days, M and N
     * as the start and end months, and Y and Z as the start and end years: the same year, month
     * and day give "S M, Y"; the same month gives "S-E M, Y"; different months give "S M-E N, Y".
     * When the years differ, the same three patterns end with "Y-Z" instead of "Y". The start-side
     * fields must be non-null because equals is called on them.
     */
    void ShowData(TextView textView,Datepicker date){

        if (date.eventStartYear.equals(date.eventEndYear)) {


            if (date.eventMonth.equals(date.eventEndMonth)) {


                if (date.eventStartDate.equals(date.eventEndDate)) {

                    textView.setText(date.eventStartDate + " " + date.eventMonth + ", " + date.getEventStartYear());

                } else {

                    textView.setText(date.eventStartDate + "-" + date.eventEndDate + " " + date.eventMonth + ", " + date.getEventStartYear());

                }

            } else {

                textView.setText(date.eventStartDate + " " + date.eventMonth + "-" + date.eventEndDate + " " + date.eventEndMonth + ", " + date.getEventStartYear());


            }


        } else {


            // Only the month fields are compared here, so a span with the same month name in two
            // different years still prints as "S-E M, Y-Z".
            if (date.eventMonth.equals(date.eventEndMonth)) {


                if (date.eventStartDate.equals(date.eventEndDate)) {

                    textView.setText(date.eventStartDate + " " + date.eventMonth + ", " + date.getEventStartYear()+"-"+date.eventEndYear);

                } else {

                    textView.setText(date.eventStartDate + "-" + date.eventEndDate + " " + date.eventMonth + ", " + date.getEventStartYear()+"-"+date.eventEndYear);

                }

            } else {

                textView.setText(date.eventStartDate + " " + date.eventMonth + "-" + date.eventEndDate + " " + date.eventEndMonth + ", " + date.getEventStartYear()+"-"+date.eventEndYear);


            }


        }


    }

    /**
     * Holds the detailed card's views from event_trending_row_view; itemclick is the card that
     * takes the tap to open the detail screen.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {

        ImageView imageview,imagedaysicon,blur_img;
        TextView eventDate, eventPlace, eventDaysTogo, eventName;
        CardView itemclick;




        public ItemHolderView(@NonNull View itemView) {
            super(itemView);
            imageview = itemView.findViewById(R.id.event_imageview);
            blur_img = itemView.findViewById(R.id.blur_img);
            imagedaysicon = itemView.findViewById(R.id.event_day_icon);
            itemclick = itemView.findViewById(R.id.event_click_view);
            eventName = itemView.findViewById(R.id.event_name_textview);
            eventDaysTogo = itemView.findViewById(R.id.event_daystogo_txt);
            eventDate = itemView.findViewById(R.id.event_date_txt);
            eventPlace = itemView.findViewById(R.id.event_location_textview);
        }
    }

    /**
     * Holds the featured card's image view, which both shows the wrapper and takes the tap.
     */
    public static class ImageOnlyView extends RecyclerView.ViewHolder {
        ImageView imageView;
        CardView cardView;

        public ImageOnlyView(@NonNull View view){
            super(view);
            imageView = view.findViewById(R.id.feature_img);
            cardView = view.findViewById(R.id.card_click);
        }
    }

}
