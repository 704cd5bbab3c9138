/*
 * Shows a list of industry cards whose row height is derived from a width passed in at
 * construction. Binding fills each card with the industry name and logo, shows the main frame and
 * hides the location frame. A tap opens DeepLinkEventlisting filtered by that industry's name and
 * id, with event_type "0".
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.model.InterestIndustryUserModel;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.utils.GlideApp;

import java.util.ArrayList;

public class Advance_search_adapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<InterestIndustryUserModel>arrayList;
    Interest_viewholder iholder;
    /**
     * Basis for row height: each inflated row is set to three tenths of this value.
     */
    int width;


    public Advance_search_adapter(Context context, ArrayList<InterestIndustryUserModel> arrayList, int width) {
        this.arrayList=arrayList;
        this.context=context;
        this.width=width;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.advance_search_adapter_layout, parent, false);
        // Integer arithmetic truncates; for example, width 1080 gives 1080*3/10 = 324 and width
        // 1085 gives 325.
        int rowHeight=width*3/10;
        // Replaces the layout's own params with LinearLayout params, stretching the row across the
        // parent at the computed height.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        return new Interest_viewholder(view);
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof Interest_viewholder) {
            iholder = (Interest_viewholder) holder;
            iholder.text_category.setText(arrayList.get(position).getIndustryName());
            // Both visibilities are set on every bind so a recycled row always shows the industry
            // frame and never the location frame.
            iholder.constraintLayout.setVisibility(View.VISIBLE);
            iholder.frame_loc.setVisibility(View.GONE);
            // The logo is skipped when context is null, leaving the image view as it was.
            if (context != null) {
                GlideApp.with(context).load(arrayList.get(position).getIndustry_logo()).into(iholder.image_category);
            }
            // The tap reads the list at the bound position, so that index must still exist when
            // the card is tapped.
            iholder.card_interest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DeepLinkEventlisting.class);
                    intent.putExtra("industry_name",arrayList.get(position).getIndustryName());
                    intent.putExtra("industry", arrayList.get(position).getIndustryId());
                    // event_type is sent as the String "0", not an int.
                    intent.putExtra("event_type", "0");
                    context.startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * The row is found by ids on the advance search layout; the frame named constraintLayout is a
     * FrameLayout.
     */
    public class Interest_viewholder extends  RecyclerView.ViewHolder {
        CardView card_interest;
        ImageView image_category;
        TextView text_category;
        FrameLayout frame_loc;
        FrameLayout constraintLayout;
        public Interest_viewholder( View itemView) {
            super(itemView);
            card_interest=itemView.findViewById(R.id.card_advance);
            frame_loc=itemView.findViewById(R.id.constraint_advance_loc);
            text_category=itemView.findViewById(R.id.text_category);
            constraintLayout=itemView.findViewById(R.id.constraint_advance);
            image_category=itemView.findViewById(R.id.image_category);
        }
    }
}
