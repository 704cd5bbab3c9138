/*
 * Lists five fixed milestone rewards in a RecyclerView, each with its own icon, title and hint.
 * Rows are bound only by adapter position, with no data list behind them, and each row opens
 * UnlockReward when tapped.
 */
package com.valvinia.gold_membership;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.valvinia.R;

public class MilestoneAdapter extends RecyclerView.Adapter<MilestoneAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and to start UnlockReward from a row tap.
     */
    Context context;
    public MilestoneAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MilestoneAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_milestone_adapter, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The position alone picks the content; getItemCount limits positions to 0 through 4, so every
     * bound row matches one of the cases below.
     */
    @Override
    public void onBindViewHolder(@NonNull MilestoneAdapter.ViewHolder viewHolder, int i) {

        switch (i){
            case 0:
                viewHolder.imageView1.setImageResource(R.drawable.boost_profile_icon);
                viewHolder.textView1.setText("Unlock 2X Network Booster");
                viewHolder.textView2.setText("Check Inn at the Event to get the Reward");

                break;

            // Only this milestone's hint asks the user to invite friends; the other four ask for a
            // check-in at the event.
            case 1:
                viewHolder.imageView1.setImageResource(R.drawable.send_invites_icon);
                viewHolder.textView1.setText("Unlock InMails");
                viewHolder.textView2.setText("Invite your Friends");


                break;

            case 2:
                viewHolder.imageView1.setImageResource(R.drawable.invite_dinner_icon);
                viewHolder.textView1.setText("Unlock Priority Listing");
                viewHolder.textView2.setText("Check Inn at the Event to get the Reward");

                break;

            case 3:

                viewHolder.imageView1.setImageResource(R.drawable.view_analytics_icon);
                viewHolder.textView1.setText("Unlock Analytics");
                viewHolder.textView2.setText("Check Inn at the Event to get the Reward");


                break;

            case 4 :
                viewHolder.imageView1.setImageResource(R.drawable.filter_unlock_icon);
                viewHolder.textView1.setText("Unlock Advanced Filters");
                viewHolder.textView2.setText("Check Inn at the Event to get the Reward");


                break;
        }

        // Setting a fresh listener on each bind replaces the one from the row's earlier use, so
        // recycled rows do not collect listeners.
        viewHolder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context,UnlockReward.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Must stay in step with the cases in onBindViewHolder; a count above 5 would bind rows that
     * no case fills.
     */
    @Override
    public int getItemCount() {
        return 5;
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout card_view;
        TextView textView1,textView2;
        ImageView imageView1;
        DonutProgress progress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView1 = (TextView)itemView.findViewById(R.id.textview1_milestone_adap);
            textView2 = (TextView)itemView.findViewById(R.id.textview2_milestone_adap);
            imageView1 = (ImageView)itemView.findViewById(R.id.image_view_milestone_adap);
            progress =(DonutProgress)itemView.findViewById(R.id.progress_milestone_adap);
            card_view = (LinearLayout) itemView.findViewById(R.id.card_layout_milestone);
        }
    }
}
