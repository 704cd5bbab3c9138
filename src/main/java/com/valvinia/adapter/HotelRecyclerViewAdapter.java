/*
 * Lists hotels near an event as RecyclerView rows, followed by one extra row that offers more
 * hotels. getItemCount reports the list size plus one. onBindViewHolder shows a hotel card for
 * positions inside the list and the "more" text for the last position, switching visibility within
 * one shared layout. A tap on a hotel opens TentimesWebView on that hotel's web link, and a tap on
 * the "more" row calls moreHotels. Both tap paths cast the context to EventDetailActivity, so the
 * adapter must be created with that activity.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvinia.R;
import com.valvinia.app.activity.TentimesWebView;
import com.valvinia.model.HotelDataModel;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;
import java.util.Currency;

public class HotelRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    ArrayList<HotelDataModel> arrayList;
    /**
     * hotelHolder is reassigned on every bind and read only within that call.
     */
    HotelViewHolder hotelHolder;


    public HotelRecyclerViewAdapter(Context mContext,ArrayList<HotelDataModel> arrayList){


        this.mContext = mContext;
        this.arrayList = arrayList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every position uses hotel_recycler_unit_view, which contains both the hotel card and the
        // "more" text; binding decides which one is visible.
        RecyclerView.ViewHolder holder = null;

        // Load layout file from xml
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_recycler_unit_view,parent,false);
        holder = new HotelViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof HotelViewHolder) {

            hotelHolder = (HotelViewHolder)holder;

            // arrayList is not null-checked here because getItemCount returns 0 for a null list,
            // so binds happen only when a list exists. The visibility pair is set in both branches
            // because a holder can be recycled between a hotel row and the trailing "more" row.
            if(position < arrayList.size()){
                hotelHolder.hotelMoreTxt.setVisibility(View.GONE);
                hotelHolder.hotelView.setVisibility(View.VISIBLE);

                // event_place_holder appears only if the photo load fails; nothing is shown while
                // the photo is loading.
                Picasso.with(mContext).load(arrayList.get(position).getHotelPhoto()).error(R.drawable.event_place_holder).into(hotelHolder.hotelPic);

                hotelHolder.hotelName.setText(arrayList.get(position).getHotelName());

                // Currency.getInstance expects an ISO 4217 code and throws
                // IllegalArgumentException for anything else. The symbol depends on the default
                // locale, so USD with price 120 shows "$ 120" in a US locale.
                if(StringChecker.isNotBlank(arrayList.get(position).getHotelCurrency())){

                    Currency currency = Currency.getInstance(arrayList.get(position).getHotelCurrency());

                    hotelHolder.hotelPrice.setText(currency.getSymbol()+" "+arrayList.get(position).getHotelPrice());

                }else{
                    hotelHolder.hotelPrice.setText(arrayList.get(position).getHotelPrice());
                }

                if(StringChecker.isNotBlank(arrayList.get(position).getHotelDistance())){

                    String str_Distance = arrayList.get(position).getHotelDistance();
                    // Only the first four characters are parsed, and they must form a number or
                    // parseDouble throws. For example, 12.345 is cut to 12.3, which times 1.6 is
                    // about 19.68 and is then cut to 19.6; digits are truncated, not rounded.
                    str_Distance = str_Distance.substring(0,Math.min(4, str_Distance.length()));

                    // Miles to kilometres
                    str_Distance = String.valueOf(Double.parseDouble(str_Distance)*1.6);
                    // Keep the whole part and one decimal, never past the end of the string. For
                    // example, "2.50" times 1.6 gives about 4.0 and shows "4.0".
                    str_Distance = str_Distance.substring(0,Math.min(str_Distance.length(), Math.max(3, str_Distance.indexOf('.') + 2)));

                    if(StringChecker.isNotBlank(arrayList.get(position).getHotelCity())){
                        hotelHolder.hotelDistance.setText(str_Distance+" km from event venue in " +arrayList.get(position).getHotelCity());

                    }
                    else
                        hotelHolder.hotelDistance.setText(str_Distance+" km from event venue");

                }else{
                    // Without a distance, the city is shown on its own.
                    hotelHolder.hotelDistance.setText(arrayList.get(position).getHotelCity());
                }

                // The listener uses the position captured at bind time to pick the hotel, whose
                // link becomes the intent's data, with pageName set to Hotels.
                hotelHolder.hotelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(mContext, TentimesWebView.class);
                        intent.putExtra("pageName","Hotels");
                        intent.setData(Uri.parse(arrayList.get(position).getHotelWebLink()));
                        mContext.startActivity(intent);
                        ((EventDetailActivity)mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);

                    }
                });

                }else{
                hotelHolder.hotelMoreTxt.setVisibility(View.VISIBLE);
                hotelHolder.hotelView.setVisibility(View.GONE);
                // The hosting EventDetailActivity's moreHotels handles the request for further
                // hotels.
                hotelHolder.hotelMoreTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((EventDetailActivity)mContext).moreHotels();
                    }
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        // The extra 1 is the trailing "more" row; a null list shows nothing, not even that row.
        if(arrayList != null)
           return arrayList.size()+1;
        else
            return 0;
    }

    /**
     * Holds the hotel card views and the "more" text from the shared row layout.
     */
    public class HotelViewHolder extends RecyclerView.ViewHolder {

        ImageView hotelPic;
        TextView hotelName,hotelPrice,hotelDistance,hotelMoreTxt;
        LinearLayout hotelView;

        // Create constructor to get widget reference
        public HotelViewHolder(View itemView) {
            super(itemView);

            hotelName = itemView.findViewById(R.id.hotelname);
            hotelPrice = itemView.findViewById(R.id.hotelprice);
            hotelDistance = itemView.findViewById(R.id.hoteldistance);
            hotelPic = itemView.findViewById(R.id.hotelimg);
            hotelView = itemView.findViewById(R.id.hotel_view);
            hotelMoreTxt = itemView.findViewById(R.id.hotel_more_text);


        }
    }
}
