/*
 * Binds floor plan entries to image-and-caption rows in a RecyclerView and opens a full viewer
 * when a row is tapped. Each bind loads the image with Picasso and shows the title only when it is
 * not blank. It also attaches a click handler that sends the whole list plus the tapped index to
 * EventFloorPlanActivity. The viewer can then start on that plan while still holding the others.
 */
package com.valvinia.event_detail_info.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvinia.R;
import com.valvinia.model.FloorPlanModel;
import com.valvinia.ui.detail.EventFloorPlanActivity;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class FloorPlanRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<FloorPlanModel> arrayList;
    /**
     * Holder from the most recent bind; it is reassigned on every call to onBindViewHolder.
     */
    FloorPlanViewHolder fHolder;
    Context mContext;

    public FloorPlanRecyclerAdapter(Context mContext, ArrayList<FloorPlanModel> arrayList) {
        this.arrayList = arrayList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.floor_plan_recycler_unit_view, parent, false);
        return new FloorPlanViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FloorPlanViewHolder) {
            fHolder = (FloorPlanViewHolder) holder;
            // resize with onlyScaleDown shrinks only images bigger than 1500×1000; smaller images
            // keep their own size.
            Picasso.with(mContext).load(arrayList.get(position).getFloorPlanImageUrl())
                    .resize(1500, 1000)
                    .onlyScaleDown()
                    .into(fHolder.floorPlanImg);

            // GONE rather than INVISIBLE, so a row with a blank title takes no space for it.
            if (StringChecker.isNotBlank(arrayList.get(position).getFloorPlanTitle())) {
                fHolder.floorPlanText.setText(arrayList.get(position).getFloorPlanTitle());
                fHolder.floorPlanText.setVisibility(View.VISIBLE);
            } else {
                fHolder.floorPlanText.setVisibility(View.GONE);
            }

            fHolder.floorPlanView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the adapter index captured when this row was bound.
                    openMain(position, v);
                }
            });
        }
    }


    public void openMain(int pos, View view) {
        Intent intent = new Intent(mContext, EventFloorPlanActivity.class);
        // The viewer is told the content type, then gets the full list and the start index in one
        // bundle.
        intent.putExtra("type", "floorplan");
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("floorplanlist", arrayList);
        // Index of the tapped row; for example, tapping the third row sends startpos 2.
        bundle.putInt("startpos", pos);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of failing.
        return (arrayList != null) ? arrayList.size() : 0;
    }

    class FloorPlanViewHolder extends RecyclerView.ViewHolder {
        ImageView floorPlanImg;
        TextView floorPlanText;
        LinearLayout floorPlanView;

        public FloorPlanViewHolder(View itemView) {
            super(itemView);
            this.floorPlanImg = itemView.findViewById(R.id.floorplanImage);
            this.floorPlanText = itemView.findViewById(R.id.floorPlanText);
            this.floorPlanView = itemView.findViewById(R.id.floorplanlayout);
        }
    }
}
