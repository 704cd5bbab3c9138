/*
 * Adapter that previews up to three photos from a FloorPlanModel list and routes taps to
 * full-screen viewers. Each tile loads its image URL through Glide. The third tile shows a "+N
 * more" overlay whenever photos remain beyond the three shown. Tapping the third tile opens
 * EventPhotoGalleryActivity with the whole list. Tapping either of the first two opens
 * EventFloorPlanActivity in "photo" mode, starting at that tile's index.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.facebook.FacebookSdk;
import com.valvinia.R;
import com.valvinia.model.FloorPlanModel;
import com.valvinia.ui.detail.EventFloorPlanActivity;
import com.valvinia.ui.detail.EventPhotoGalleryActivity;
import com.valvinia.utils.GlideApp;

import java.util.ArrayList;

public class PhotoRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context mContext;
    Animation animation;
    ArrayList<FloorPlanModel> arrayList;
    /**
     * Overwritten on every bind; only the last bound tile's holder is kept here.
     */
    public PhotoViewHolder pHolder;

    public PhotoRecyclerViewAdapter(Context context, ArrayList<FloorPlanModel> dataList) {
        this.mContext = context;
        arrayList = dataList;
        // Loaded once per adapter from the SDK's application context instead of the activity
        // context passed in.
        animation = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.move_zoom_in_effect);


    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_recycler_unit_view, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof PhotoViewHolder) {
            pHolder = (PhotoViewHolder) holder;

            // Glide decodes to a fixed 1500x1000 target size rather than the tile's size, with the
            // default downsampling.
            GlideApp.with(mContext)
                    .load(arrayList.get(position).getFloorPlanImageUrl())
                    .override(1500, 1000).downsample(DownsampleStrategy.DEFAULT)
                    .into(pHolder.photoImageView);
            // Only the third tile can show the overlay. With 7 photos, count is 4 and it shows "+4
            // more". With exactly 3 photos the overlay is hidden.
            if (position == 2) {
                int count = arrayList.size() - 3;
                if (count > 0) {
                    pHolder.frameLayout.setVisibility(View.VISIBLE);
                    pHolder.photoCountText.setText("+" + count + " more");
                } else {
                    pHolder.frameLayout.setVisibility(View.GONE);
                }
            } else {
                pHolder.frameLayout.setVisibility(View.GONE);
            }


            // Replaced on each bind; the click handler receives the position captured when the row
            // was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMain(position, v);


                }
            });

        }
    }


    public void openMain(int position, View view) {


        // The third tile always opens the gallery, even with exactly three photos, when no overlay
        // is shown.
        if (position == 2) {
            Intent intent = new Intent(mContext, EventPhotoGalleryActivity.class);
            // Passes the full list, not just the three previewed items; the extra requires
            // FloorPlanModel to be Parcelable.
            intent.putParcelableArrayListExtra("photo_list", arrayList);
            mContext.startActivity(intent);
        } else {

            Intent intent = new Intent(mContext, EventFloorPlanActivity.class);
            intent.putExtra("type", "photo");

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("floorplanlist", arrayList);
            // Lets the viewer open at the tapped photo: 0 for the first tile, 1 for the second.
            bundle.putInt("startpos", position);
            intent.putExtras(bundle);

            mContext.startActivity(intent);
        }

    }

    @Override
    public int getItemCount() {
        // Returns the smaller of the list size and 3: two photos give 2 tiles, seven give 3.
        if (arrayList == null) {
            return 0;
        }
        if (arrayList.size() < 3) {
            return arrayList != null ? arrayList.size() : 0;
        }
        return 3;

    }


    class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoImageView;
        TextView photoCountText;
        FrameLayout frameLayout;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);

            photoCountText = itemView.findViewById(R.id.textview);
            photoImageView = itemView.findViewById(R.id.image_view);
            frameLayout = itemView.findViewById(R.id.frameView);

        }
    }


}
