/*
 * Shows a list of hotels near an event, each with its address, name, picture and distance rounded
 * to two decimals, and opens the hotel's booking link when the card button is tapped. The event,
 * user and registration ids are read once from the constructor's Bundle and appended to every
 * booking link's label, so they must be supplied at construction. The hosting Context chooses the
 * path. Inside EventCommunityVisitorActivity a row can switch between the card and a view-all
 * entry, and for DeepLinkEventlisting the label prefix changes. Each booking tap is logged through
 * the analytics tracker before the link opens.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.model.HotelListModel;
import com.valvinia.ui.detail.EventCommunityVisitorActivity;
import com.valvinia.ui.detail.HotelsNearEventActivity;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class HotelRecyclerViewAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<HotelListModel> arrayList;
    Context context;
    /**
     * Holds the most recently bound holder and is overwritten on every bind; the click listeners
     * read their item through the captured position, not through this field.
     */
    HotelViewHolder hHolder;
    /**
     * Each id stays an empty string unless the constructor's Bundle supplies a non-blank value;
     * all three are joined into the booking link label.
     */
    String eventid = "";
    String userId = "";
    String registerId = "";
    FireBaseAnalyticsTracker fTracker;

    public HotelRecyclerViewAdpater(Context context, ArrayList<HotelListModel> arrayList, Bundle args) {
        this.context = context;
        this.arrayList = arrayList;
        // The Context is cast to Activity, so building this adapter with a non-Activity Context
        // throws ClassCastException.
        fTracker = new FireBaseAnalyticsTracker((Activity) context);
        // A null Bundle leaves all three ids at their defaults; a blank value for any key is
        // ignored the same way.
        if (args != null) {
            if (StringChecker.isNotBlank(args.getString("event_id"))) {
                eventid = args.getString("event_id");
            }
            if (StringChecker.isNotBlank(args.getString("user_id"))) {
                userId = args.getString("user_id");
            }
            if (StringChecker.isNotBlank(args.getString("register_id"))) {
                registerId = args.getString("register_id");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hotel_unit_view, parent, false);
        return new HotelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HotelViewHolder) {
            hHolder = (HotelViewHolder) holder;
            // In EventCommunityVisitorActivity a row shows either the hotel card or a view-all
            // entry; a position equal to the list size selects the view-all entry and hides the
            // card.
            if (context instanceof EventCommunityVisitorActivity) {
                if ((arrayList.size()) == position) {
                    hHolder.hotel_card.setVisibility(View.INVISIBLE);
                    hHolder.view_all.setVisibility(View.VISIBLE);
                } else {
                    hHolder.hotel_card.setVisibility(View.VISIBLE);
                    hHolder.hotelAdd.setText(arrayList.get(position).getHotelAddress());
                    // The distance string is parsed as a number, so a null or non-numeric value
                    // throws here. It is then rounded to two decimals: 2.34567 becomes 234.567,
                    // rounds to 235, and divides back to 2.35, shown as "2.35 Km from Event
                    // Venue".
                    double d2 = Double.parseDouble(arrayList.get(position).getHotel_distance());
                    float dd = Math.round((float) d2 * 100.0) / 100.0F;
                    hHolder.hotel_dis.setText(dd + " Km from Event Venue");
                    hHolder.hotelName.setText(arrayList.get(position).getHotelName());
                    // Glide shows the placeholder drawable if the picture fails to load.
                    GlideApp.with(context).load(arrayList.get(position).getHotelPicture()).error(R.drawable.background_place_holder).into(hHolder.hotelImg);
                    hHolder.hotelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (fTracker != null) {
                                fTracker.TrackAppUserLogs("hotel_book", "event_community_hotel_card");
                            }
                            // Booking link labelled with the event, user and registration ids
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The hotel URL gets an aid and label query; for ids "12", "7" and "3"
                            // the label ends in "and-com-12-7-3".
                            intent.setData(Uri.parse(arrayList.get(position).getHotelUrl() + "?aid=AFFILIATE_ID;label=and-com-" + eventid + "-" + userId + "-" + registerId));
                            context.startActivity(intent);
                        }
                    });
                }
            } else {
                // Outside the community screen the card is filled the same way, but neither the
                // card's nor the view-all entry's visibility is set here.
                hHolder.hotelAdd.setText(arrayList.get(position).getHotelAddress());
                double d2 = Double.parseDouble(arrayList.get(position).getHotel_distance());
                float dd = Math.round((float) d2 * 100.0) / 100.0F;
                hHolder.hotel_dis.setText(dd + " Km from Event Venue");
                hHolder.hotelName.setText(arrayList.get(position).getHotelName());
                GlideApp.with(context).load(arrayList.get(position).getHotelPicture()).error(R.drawable.background_place_holder).into(hHolder.hotelImg);
                hHolder.hotelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Only the label prefix depends on the host: "and-sug" for
                        // DeepLinkEventlisting and "and-com" otherwise; both branches log the same
                        // analytics event.
                        if (context instanceof DeepLinkEventlisting) {
                            if (fTracker != null) {
                                fTracker.TrackAppUserLogs("hotel_book", "event_listing_search_hotel_card");
                            }
                            intent.setData(Uri.parse(arrayList.get(position).getHotelUrl() + "?aid=AFFILIATE_ID;label=and-sug-" + eventid + "-" + userId + "-" + registerId));
                        } else {
                            if (fTracker != null) {
                                fTracker.TrackAppUserLogs("hotel_book", "event_listing_search_hotel_card");
                            }
                            intent.setData(Uri.parse(arrayList.get(position).getHotelUrl() + "?aid=AFFILIATE_ID;label=and-com-" + eventid + "-" + userId + "-" + registerId));
                        }
                        context.startActivity(intent);
                    }
                });
            }
            // Every bound row gets this listener, which opens the hotels-near-event screen for the
            // same event id.
            hHolder.view_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, HotelsNearEventActivity.class);
                    intent.putExtra("event_id", eventid);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return arrayList != null ? arrayList.size() : 0;
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets values.
     */
    public static class HotelViewHolder extends RecyclerView.ViewHolder {
        ImageView hotelImg;
        CardView hotelButton;
        TextView hotelName, hotelAdd, hotel_dis, view_all;
        LinearLayout hotel_card;

        public HotelViewHolder(View v) {
            super(v);
            hotelImg = v.findViewById(R.id.hotel_image);
            hotelButton = v.findViewById(R.id.hotel_action);
            hotelName = v.findViewById(R.id.hotel_name);
            hotelAdd = v.findViewById(R.id.hotel_add);
            hotel_dis = v.findViewById(R.id.hotel_dis);
            hotel_card = v.findViewById(R.id.hotel_card);
            view_all = v.findViewById(R.id.view_all_hotel);
        }
    }
}
