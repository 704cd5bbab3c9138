/*
 * Shows event categories as image cards; a tap on a card opens a category screen, and the follow
 * control sends a follow or unfollow request to the server. The flag chosen at construction
 * selects one of two modes. When true, every category is shown as a wide 120dp card with the
 * wrapper image and no follow control. When false, at most ten cards are shown, each with the logo
 * and a follow control. Card taps open the category screen for a result with request code 1234
 * when hosted by one of three known activities, and follow taps post a JSON list with one category
 * id together with the Handler.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valvinia.CategoryListActivity;
import com.valvinia.Category_Activity.Tentimes_Category_Activity;
import com.valvinia.R;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.model.CategoryModel;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;
import java.util.List;

public class CategoryImageRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Set once by the constructor; it chooses the card size, the image source, the follow control
     * and the item limit.
     */
    boolean flag = false;

    Context context;
    Handler handler;
    List<CategoryModel> arrayList;


    public CategoryImageRecyclerAdapter(Context context, List<CategoryModel> arrayList, Handler handler, boolean flag) {
        this.context=context;
        this.arrayList=arrayList;
        this.flag=flag;
        this.handler=handler;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater;
        inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.category_vise_event_layout, parent, false);

        return new CategoryImageViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof CategoryImageViewHolder) {
            final CategoryImageViewHolder viewHolder = (CategoryImageViewHolder) holder;

            // Shown by default on each bind; flag mode hides it again below.
            viewHolder.followCard.setVisibility(View.VISIBLE);

            if(flag) {
                // Convert 120dp to pixels
                float density = context.getResources().getDisplayMetrics().density;

                FrameLayout.LayoutParams layoutParams;
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (density * 120.0F));
                // These margins are raw pixels, not dp.
                layoutParams.setMargins(20, 20, 20, 20);

                viewHolder.cardview.setLayoutParams(layoutParams);
                viewHolder.followBtn.setVisibility(View.GONE);
                viewHolder.followCard.setVisibility(View.GONE);

                GlideApp.with(context).load(arrayList.get(position).getCategoryWrapper()).error(R.drawable.image_back_event_card).into(viewHolder.imageView);
            }else{
                GlideApp.with(context).load(arrayList.get(position).getCategoryLogo()).error(R.drawable.image_back_event_card).into(viewHolder.imageView);
            }

            viewHolder.userCountText.setVisibility(View.VISIBLE);

            if (StringChecker.isNotBlank(arrayList.get(position).getCategoryUserCount())){
                // Counts longer than four characters drop their last three digits and gain "k", so
                // "12345" reads "12k upcoming events" while "1234" is shown whole; the cut
                // truncates rather than rounds.
                if (arrayList.get(position).getCategoryUserCount().length()>4){
                    viewHolder.userCountText.setText(arrayList.get(position).getCategoryUserCount().substring(0,arrayList.get(position).getCategoryUserCount().length()-3)+"k upcoming events");
                }else{
                    viewHolder.userCountText.setText(arrayList.get(position).getCategoryUserCount()+" upcoming events");
                }
            } else {
                // Cleared as well as hidden so a recycled view keeps no old count.
                viewHolder.userCountText.setVisibility(View.GONE);
                viewHolder.userCountText.setText("");
            }
            // isCategoryFlag is the follow state; it drives both the heart icon and the label text
            // and colour.
            if (arrayList.get(position).isCategoryFlag()) {
                viewHolder.followBtn.setImageResource(R.drawable.filled_heart);
                viewHolder.userFollowTxt.setTextColor(context.getResources().getColor(R.color.new_ten_times));
                viewHolder.userFollowTxt.setText("Following");
            } else {
                viewHolder.userFollowTxt.setText("Follow");
                viewHolder.followBtn.setImageResource(R.drawable.empty_heart);
                viewHolder.userFollowTxt.setTextColor(context.getResources().getColor(R.color.light_text_color));
            }

            viewHolder.textView.setText(arrayList.get(position).getCategoryName());

            viewHolder.cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The extras carry the category's id, name, follow state and its adapter
                    // position.
                    Intent intent = new Intent(context, Tentimes_Category_Activity.class);
                    intent.putExtra("category_id", arrayList.get(position).getCategoryId());
                    intent.putExtra("position", position);
                    intent.putExtra("category_name", arrayList.get(position).getCategoryName());
                    intent.putExtra("category_follow", arrayList.get(position).isCategoryFlag());


                    // Track the category card click, tagged with the screen it came from
                    if(context instanceof TenTimesMainPage){
                        new FireBaseAnalyticsTracker((TenTimesMainPage)context).TrackAppUserLogs("category_card_click","explore_snippet");

                    }else if(context instanceof CategoryListActivity){
                        new FireBaseAnalyticsTracker((CategoryListActivity) context).TrackAppUserLogs("category_card_click","category_snippet");

                    }

                    // Known activities start the screen for a result under request code 1234; any
                    // other context falls back to a plain start with no result.
                    if (context instanceof CategoryListActivity) {
                        ((CategoryListActivity) context).startActivityForResult(intent, 1234);
                    }else if (context instanceof TenTimesMainPage) {
                        ((TenTimesMainPage) context).startActivityForResult(intent, 1234);
                    }else if (context instanceof FragmentHandleActivity){
                        ((FragmentHandleActivity)context).startActivityForResult(intent,1234);
                    }
                    else {
                        context.startActivity(intent);
                    }

                }
            });



            viewHolder.followCard.setOnClickListener(vw -> {


                List<String> list = new ArrayList<>();
                list.add(arrayList.get(position).getCategoryId());



                Gson gson = new Gson();
                // The single id is sent as a JSON array, so an id "7" becomes ["7"].
                String jsonArray = gson.toJson(list);



                Bundle bundlefollow = new Bundle();
                bundlefollow.putString("industryValue",jsonArray);
                bundlefollow.putInt("position",position);



                // confirmValue is the requested action: "-1" unfollows an already followed
                // category and "1" follows one; only follows are logged to analytics.
                if (arrayList.get(position).isCategoryFlag()) {
                    bundlefollow.putString("confirmValue","-1");
                } else {
                    bundlefollow.putString("confirmValue","1");
                    // Track the follow, tagged with the screen it came from
                    if (context instanceof TenTimesMainPage){
                        new FireBaseAnalyticsTracker((TenTimesMainPage)context).TrackAppUserLogs("following_category","explore_snippet");


                    }else if(context instanceof CategoryListActivity){
                        new FireBaseAnalyticsTracker((CategoryListActivity)context).TrackAppUserLogs("following_category","category_snippet");

                    }

                }

                // The card's follow state is not changed here; the call receives the Handler and
                // the bundle, which includes the position.
                new ActionToServerAuthCall(context,handler,bundlefollow).saveDataToAuth("userInterest","industry");

            });





        }
    }

    @Override
    public int getItemCount() {

        // A null list gives 0 items. Flag mode shows every item; otherwise the count is capped at
        // 10, so 25 categories give 10 cards.
        return arrayList != null ? flag ? arrayList.size():Math.min(arrayList.size(), 10):0;
    }


    public static class CategoryImageViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        ImageView followBtn;
        CardView cardview, followCard;

        TextView textView,userCountText,userFollowTxt;


        public CategoryImageViewHolder(@NonNull View itemView) {
            super(itemView);
            cardview = itemView.findViewById(R.id.card_category_card);
            imageView = itemView.findViewById(R.id.background_image_category);
            textView = itemView.findViewById(R.id.text_view);
            followBtn = itemView.findViewById(R.id.follow_btn);
            followCard = itemView.findViewById(R.id.follow_card);
            userCountText=itemView.findViewById(R.id.text_view_count1);
            userFollowTxt=itemView.findViewById(R.id.text_view_count);

        }
    }
}
