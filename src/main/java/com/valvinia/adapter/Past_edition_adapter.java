/*
 * Adapter for a list of event editions shown inside EventDetailActivity, with an extra row
 * labelled "None of the Above" after the last edition. getItemViewType gives editions with status
 * "upcoming" an empty pixel row (type 0) and every other position, including the extra row, the
 * edition layout (type 1). onBindViewHolder shows only editions with status "past", labels each
 * with its end month and year, and shows an icon when feedback already exists. Tapping a row calls
 * back into the hosting activity, so the context must be an EventDetailActivity (and an Activity
 * for the analytics call).
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.model.EventListingModel;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.Datepicker;
import com.valvinia.utils.FireBaseAnalyticsTracker;

import java.util.ArrayList;

public class Past_edition_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<EventListingModel> arrayList;
    /**
     * Overwritten on every bind; only the most recently bound edition holder is kept.
     */
    Past_viewholder pholder;

    public Past_edition_adapter(Context context, ArrayList<EventListingModel> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_pixel_unit_view, parent, false);
            return new PixelViewHolder(view);
        } else {
            // Inflated with the adapter's context rather than the parent's; the pixel row above
            // uses the parent's.
            View view = LayoutInflater.from(context).inflate(R.layout.past_edition_adapter_layout, parent, false);
            return new Past_viewholder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The extra last position equals arrayList.size(), so the size check fails and it gets
        // type 1, the edition layout that the "None of the Above" row needs.
        if (arrayList != null && arrayList.size() > position && arrayList.get(position).getEventStatus() != null && arrayList.get(position).getEventStatus().equals("upcoming")) {
            return 0;
        }
        return 1;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof Past_viewholder) {
            pholder = (Past_viewholder) holder;

            // Reset on every bind because holders are recycled; it is shown again only for past
            // editions that have feedback.
            pholder.imageview.setVisibility(View.GONE);
            // With three editions, getItemCount is 4, so position 3 is the extra row.
            if (position == getItemCount() - 1) {
                pholder.editionname.setText("None of the Above");
                pholder.layout_edition.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((EventDetailActivity) context).dismissdialog(true);
                    }
                });
                // Made visible again because a recycled holder may have been hidden by the
                // non-past branch below.
                pholder.itemView.setVisibility(View.VISIBLE);

            } else {
                if ("past".equals(arrayList.get(position).getEventStatus())) {
                    pholder.itemView.setVisibility(View.VISIBLE);
                    if (arrayList.get(position).isFeedbackFlag()) {
                        pholder.imageview.setVisibility(View.VISIBLE);
                    }
                    // Assumes the end date string starts "yyyy-MM": characters 0-3 give the year
                    // and 5-6 the month, so "04" becomes "Apr". A string shorter than 7 characters
                    // throws here.
                    String date = getmonth(arrayList.get(position).getEventEndDate().substring(5, 7)) + " " + arrayList.get(position).getEventEndDate().substring(0, 4);
                    pholder.editionname.setText(date);
                    Datepicker datepicker = new Datepicker(arrayList.get(position).getEventStartDate(), arrayList.get(position).getEventEndDate());
                    // Called on the same text view right after the month-and-year text is set,
                    // with the Datepicker built from both dates and mode 0.
                    CalendarDateFunction.setDateInTextView(pholder.editionname, datepicker, 0);

                    pholder.layout_edition.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((EventDetailActivity) context).dismissdialog(false);
                            // The feedback flag is read when the user taps, not when the row was
                            // bound.
                            if (!arrayList.get(position).isFeedbackFlag()) {
                                ((EventDetailActivity) context).SubmitFeedbackRating(arrayList.get(position).getEventeditionId());
                                // The analytics event is logged only when the rating flow actually
                                // starts.
                                new FireBaseAnalyticsTracker((Activity) context).TrackAppUserLogs("event_rating", "edition_list_popup");
                            } else {
                                ((EventDetailActivity) context).showMessage("You have already submitted feedback for this edition");
                            }

                        }
                    });
                } else {
                    // Editions that are neither "past" nor "upcoming" still take a position but
                    // are hidden.
                    pholder.itemView.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Maps a two-digit month to its short name. "12" and any unmatched value, such as "13" or "",
     * fall through to the "Dec" default; a null argument throws, because Java switches on String
     * call hashCode.
     */
    public String getmonth(String str) {
        String m = "Dec";
        switch (str) {
            case "01":
                m = "Jan";
                break;
            case "02":
                m = "Feb";
                break;
            case "03":
                m = "Mar";
                break;
            case "04":
                m = "Apr";
                break;
            case "05":
                m = "May";
                break;
            case "06":
                m = "Jun";
                break;
            case "07":
                m = "Jul";
                break;
            case "08":
                m = "Aug";
                break;
            case "09":
                m = "Sep";
                break;
            case "10":
                m = "Oct";
                break;
            case "11":
                m = "Nov";
                break;
        }
        return m;
    }

    @Override
    public int getItemCount() {
        // One more than the list size for the "None of the Above" row; unlike getItemViewType,
        // this does not check for a null list.
        return arrayList.size() + 1;
    }

    public class Past_viewholder extends RecyclerView.ViewHolder {

        LinearLayout layout_edition;
        TextView editionname;
        ImageView imageview;

        public Past_viewholder(View view) {
            super(view);
            editionname = view.findViewById(R.id.edition_name);
            layout_edition = view.findViewById(R.id.layout_edition_date);
            imageview = view.findViewById(R.id.image_view);
        }
    }

    /**
     * Row for "upcoming" editions; it binds no views, and onBindViewHolder skips it.
     */
    public class PixelViewHolder extends RecyclerView.ViewHolder {
        public PixelViewHolder(View view) {
            super(view);

        }
    }

}
