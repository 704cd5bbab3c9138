/*
 * Feeds a BaseAdapter with floor-plan images. Each cell reuses or inflates a photo layout,
 * stretches the image to fill it, and loads the picture through Glide at a fixed decoded size.
 * Tapping a cell opens EventFloorPlanActivity with the entire list and the tapped index as its
 * starting position.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.valvinia.R;
import com.valvinia.model.FloorPlanModel;
import com.valvinia.ui.detail.EventFloorPlanActivity;
import com.valvinia.utils.GlideApp;

import java.util.ArrayList;

public class Adapter_event_photos extends BaseAdapter {
    Context context;
    ArrayList<FloorPlanModel> arrayList;
    /**
     * Overwritten on every getView call, so it refers only to the most recently bound cell's
     * image; the click listener is attached before the next call replaces it.
     */
    ImageView image_view;

    public Adapter_event_photos(Context context, ArrayList<FloorPlanModel> arrayList) {
        this.context=context;
        this.arrayList=arrayList;
    }




    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0, so callers must read items
        // from the list by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        // reuse a recycled view when given, otherwise create a new view
        v = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_recycler_unit_view, parent, false);

        image_view=(ImageView)v.findViewById(R.id.image_view);
        // FIT_XY stretches the picture to the view's bounds without keeping its aspect ratio.
        image_view.setScaleType(ImageView.ScaleType.FIT_XY);

        // both fresh and recycled views are filled for this position
        GlideApp.with(context)
                .load(arrayList.get(position).getFloorPlanImageUrl())
                .override(940, 720)
                .downsample(DownsampleStrategy.DEFAULT)
                .into(image_view);
        // convertView ends up equal to v either way, so the returned view is the one just filled.
        if(convertView==null){
            convertView = v;
        }

        image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_photo(position);
            }
        });
        return convertView;
    }

    /**
     * Passes the full list rather than one item, so the viewer can page from startpos.
     * putParcelableArrayList requires FloorPlanModel to be Parcelable.
     */
    public void open_photo(int pos) {
        Intent intent=new Intent(context, EventFloorPlanActivity.class);
        intent.putExtra("type","photo");

        Bundle args = new Bundle();
        args.putParcelableArrayList("floorplanlist", arrayList);
        args.putInt("startpos",pos);

        intent.putExtras(args);

        context.startActivity(intent);
    }
}
