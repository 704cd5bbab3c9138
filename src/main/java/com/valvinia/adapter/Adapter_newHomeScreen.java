/*
 * Builds one horizontal home-screen strip whose card layout is fixed by the card_type string given
 * at construction, not by position. The strip always has eight cells. Location cards show "Around
 * Me" at position 0 and "India" elsewhere, and tag cards show "All interestes" first and
 * "Technology" after. Event and featured cards load the image at their position from image_list.
 * The four holder fields keep only the most recently bound holder of each kind.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.utils.GlideApp;

import java.util.ArrayList;

public class Adapter_newHomeScreen  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;
    /**
     * Fixed for the adapter's life. getItemViewType is not overridden, so it returns 0 for every
     * row and every row uses the same holder class.
     */
    String card_type;
    ArrayList<String> image_list;
    Around_me_viewholder aholder;
    Location_viewholder lholder;
    Interest_tags_viewholder iholder;
    ImageOnlyViewholder ioholder;

    public Adapter_newHomeScreen(Context context, String card_type, ArrayList<String> image_list) {
        this.context = context;
        this.card_type = card_type;
        this.image_list=image_list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        String type = card_type;
        // Switching on a String needs a non-null card_type, since a null one throws
        // NullPointerException. "around", "region" and "interests" all share the event snippet
        // card.
        switch (type) {
            case "location":
                view = LayoutInflater.from(context).inflate(R.layout.new_location_card_layout, parent, false);
                return new Location_viewholder(view);
            case "around":
                view = LayoutInflater.from(context).inflate(R.layout.new_event_snippet_card, parent, false);
                return new Around_me_viewholder(view);
            case "region":
                view = LayoutInflater.from(context).inflate(R.layout.new_event_snippet_card, parent, false);
                return new Around_me_viewholder(view);
            case "interests":
                view = LayoutInflater.from(context).inflate(R.layout.new_event_snippet_card, parent, false);
                return new Around_me_viewholder(view);
            case "featured":
                view = LayoutInflater.from(context).inflate(R.layout.featured_event_view, parent, false);
                return new ImageOnlyViewholder(view);
            case "tags":
                view = LayoutInflater.from(context).inflate(R.layout.new_interest_tag_layout, parent, false);
                return new Interest_tags_viewholder(view);
            // Unknown card types inflate the snippet layout but wrap it in a Location_viewholder,
            // so onBindViewHolder takes the location branch for them.
            default:
                view = LayoutInflater.from(context).inflate(R.layout.new_event_snippet_card, parent, false);
                return new Location_viewholder(view);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each check below is a separate if, but only one can match because the holder classes are
        // unrelated.
        if(holder instanceof Location_viewholder){
            lholder=(Location_viewholder) holder;
            if(position==0) {
                lholder.location_name.setVisibility(View.VISIBLE);
                lholder.gradient_image.setVisibility(View.GONE);
                lholder.location_icon_img.setVisibility(View.VISIBLE);
                lholder.image_city_choosen.setVisibility(View.GONE);
                // setPadding takes pixels, so the icon inset and the left indent of the layout do
                // not scale with screen density.
                lholder.location_icon_img.setPadding(16, 16, 16, 16);
                lholder.location_layout.setPadding(20,0,0,0);
                lholder.location_name.setText("Around Me");
                lholder.location_name.setTextColor(context.getResources().getColor(R.color.action_button_color));
            }else{
                lholder.location_name.setVisibility(View.VISIBLE);
                lholder.gradient_image.setVisibility(View.GONE);
                lholder.location_icon_img.setVisibility(View.GONE);
                // The flag is set on an icon that has just been hidden for these positions.
                lholder.location_icon_img.setImageResource(R.drawable.ic_india);
                lholder.location_layout.setPadding(0,0,0,0);
                lholder.location_layout.setPadding(0,0,0,0);
                lholder.image_city_choosen.setVisibility(View.VISIBLE);
                lholder.location_name.setText("India");
                lholder.location_name.setTextColor(context.getResources().getColor(R.color.text_color));
            }
        }
        if(holder instanceof Interest_tags_viewholder){
            iholder=(Interest_tags_viewholder)holder;
            if(position==0){
                iholder.card_tag_view.setCardBackgroundColor(context.getResources().getColor(R.color.gray_text_color));
                iholder.text_tag_view.setTextColor(context.getResources().getColor(R.color.white));
                iholder.text_tag_view.setText("All interestes");
            }else{
                iholder.card_tag_view.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                iholder.text_tag_view.setTextColor(context.getResources().getColor(R.color.text_color));
                iholder.text_tag_view.setText("Technology");
            }
        }

        if(holder instanceof Around_me_viewholder){
            aholder=(Around_me_viewholder)holder;

            // Positions run 0–7, so a non-empty list needs at least eight URLs. For example, with
            // five URLs get(5) throws IndexOutOfBoundsException. An empty list skips loading, and
            // a recycled cell keeps whatever image it already had.
            if(image_list.size()>0) {
                if (context != null) {
                    GlideApp.with(context).load(image_list.get(position)).into(aholder.image_back_event);
                }
            }
        }
        if(holder instanceof ImageOnlyViewholder){
            ioholder=(ImageOnlyViewholder) holder;

            // Same indexing rule as the event cards: a non-empty list must cover all eight
            // positions.
            if(image_list.size()>0) {
                if (context != null) {
                    GlideApp.with(context).load(image_list.get(position)).into(ioholder.feature_image);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is constant and independent of image_list.
        return 8;
    }


    /**
     * Inner non-static holders each keep a reference to the enclosing adapter.
     */
    public class Location_viewholder extends RecyclerView.ViewHolder {
        ImageView image_city_choosen,location_icon_img,gradient_image;
        TextView location_name;
        LinearLayout location_layout;
        public Location_viewholder(@NonNull View itemView) {
            super(itemView);
            image_city_choosen=itemView.findViewById(R.id.image_city_choosen);
            location_icon_img=itemView.findViewById(R.id.location_icon_img);
            gradient_image=itemView.findViewById(R.id.gradient_image);
            location_name=itemView.findViewById(R.id.location_name);
            location_layout=itemView.findViewById(R.id.location_layout);
        }
    }public class Around_me_viewholder extends RecyclerView.ViewHolder {
        ImageView image_back_event;
        public Around_me_viewholder(@NonNull View itemView) {
            super(itemView);
            image_back_event=itemView.findViewById(R.id.image_back_event);
        }
    }
    public class ImageOnlyViewholder extends RecyclerView.ViewHolder {
        ImageView feature_image;
        public ImageOnlyViewholder(@NonNull View itemView) {
            super(itemView);
            feature_image=itemView.findViewById(R.id.feature_img);
        }
    }

    public class Interest_tags_viewholder extends RecyclerView.ViewHolder {
        CardView card_tag_view;
        TextView text_tag_view;
        public Interest_tags_viewholder(@NonNull View itemView) {
            super(itemView);
            card_tag_view=itemView.findViewById(R.id.card_tag_view);
            text_tag_view=itemView.findViewById(R.id.teg_view_text);
        }
    }
}
