/*
 * Shows replies to a comment as cards with the author's picture, name, text, date, a reply button
 * and a like control. Likes make a round trip. A tap on the like button passes a bundle with the
 * comment id and row position, plus this adapter's handler, to FeedDataPostAction. The handler
 * later flips that row's liked flag and count and redraws the list; inside ReplayCommentActivity
 * it also reports the change to the activity. The list is the one the caller passed in, so edits
 * made here show up in the caller's list.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.valvinia.model.ReplayCommentModel;
import com.valvinia.ui.explore.ReplayCommentActivity;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.FeedDataPostAction;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class ReplayCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for image loading, resources and the activity casts; several features work only when it
     * is a ReplayCommentActivity.
     */
    Context context;
    ArrayList<ReplayCommentModel> arrayList;
    /**
     * Created by a field initializer, so it runs on the thread whose looper was current when the
     * adapter was built. It reacts only to messages with arg1 0 whose data holds an action of
     * "like" or "dislike"; any other action falls through untouched.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            if (message.arg1 == 0 && message.getData() != null) {
                switch (message.getData().getString("action", "")) {
                    case "like":
                        if (message.getData() != null && arrayList != null && !arrayList.isEmpty()) {
                            // Liking sets the flag and adds one to the count, so a row at 4 likes
                            // shows 5 after the redraw. The row index comes from the "position"
                            // entry of the message data.
                            arrayList.get(message.getData().getInt("position")).setLikedFlag(true);
                            arrayList.get(message.getData().getInt("position")).setLikeCount(arrayList.get(message.getData().getInt("position")).getLikeCount() + 1);
                            // notifyDataSetChanged rebinds every row, which is what makes the new
                            // tint and count appear.
                            notifyDataSetChanged();
                            // The activity receives the comment id as a string along with the
                            // action name, so its own data stays in step with this list.
                            if (context instanceof ReplayCommentActivity) {
                                ((ReplayCommentActivity) context).updateCommentLikeData(arrayList.get(message.getData().getInt("position")).getId() + "", "like");
                            }
                        }
                        break;
                    case "dislike":
                        if (message.getData() != null && arrayList != null && !arrayList.isEmpty()) {
                            // The mirror of liking: the flag is cleared and the count drops by
                            // one, e.g. 5 becomes 4.
                            arrayList.get(message.getData().getInt("position")).setLikedFlag(false);
                            arrayList.get(message.getData().getInt("position")).setLikeCount(arrayList.get(message.getData().getInt("position")).getLikeCount() - 1);
                            notifyDataSetChanged();
                            if (context instanceof ReplayCommentActivity) {
                                ((ReplayCommentActivity) context).updateCommentLikeData(arrayList.get(message.getData().getInt("position")).getId() + "", "dislike");
                            }
                        }
                        break;
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, as
            // Handler.Callback defines.
            return false;
        }
    });

    public ReplayCommentsAdapter(Context context, ArrayList<ReplayCommentModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.replay_comments_unit_view, parent, false);

        return new ReplayCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReplayCommentViewHolder) {
            ReplayCommentViewHolder replayHolder = (ReplayCommentViewHolder) holder;
            replayHolder.userName.setText(arrayList.get(position).getUserName());
            replayHolder.comment.setText(arrayList.get(position).getComment());

            GlideApp.with(context)
                    .load(arrayList.get(position).getProfilePic())
                    .error(R.drawable.user_place_holder)
                    .circleCrop()
                    .into(replayHolder.userPic);

            // The modified date wins over the created date. If both are blank the text is set to
            // empty, so a recycled row does not keep an earlier date.
            if (StringChecker.isNotBlank(arrayList.get(position).getModifiedDate())) {

                replayHolder.createdDate.setText(new CalendarDateFunction().getChatDateAndTime(arrayList.get(position).getModifiedDate()));

            } else if (StringChecker.isNotBlank(arrayList.get(position).getCreatedDate())) {

                replayHolder.createdDate.setText(new CalendarDateFunction().getChatDateAndTime(arrayList.get(position).getCreatedDate()));
            } else {
                replayHolder.createdDate.setText("");
            }

            if (context instanceof ReplayCommentActivity) {
                // The reply button shows only while the activity's replayFlag is false. A tap
                // opens the reply thread for this row's model through openReplayData.
                if (!((ReplayCommentActivity) context).replayFlag)
                    replayHolder.replayButton.setVisibility(View.VISIBLE);
                else
                    replayHolder.replayButton.setVisibility(View.GONE);

                replayHolder.replayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ReplayCommentActivity) context).openReplayData(arrayList.get(position));
                    }
                });

                // A positive reply count goes into the label, e.g. 3 gives "3 Reply"; zero or less
                // gives plain "Reply".
                if (arrayList.get(position).getCommentCount() > 0)
                    replayHolder.replayButton.setText(arrayList.get(position).getCommentCount() + " Reply");
                else
                    replayHolder.replayButton.setText("Reply");
            }

            // actionFlag decides whether the row can be liked. When it is set the card is white
            // and the count and button show; otherwise the card is light grey and both are hidden.
            if (arrayList.get(position).isActionFlag()) {
                replayHolder.likeCount.setVisibility(View.VISIBLE);
                replayHolder.likeButton.setVisibility(View.VISIBLE);
                replayHolder.likeCount.setText(arrayList.get(position).getLikeCount() + "");
                // Both states use the same filled icon; only the tint of the icon and the count
                // text changes, the action colour when liked and grey when not.
                if (arrayList.get(position).isLikedFlag()) {
                    replayHolder.likeCount.setTextColor(context.getResources().getColor(R.color.action_button_color));
                    replayHolder.likeButton.setColorFilter(context.getResources().getColor(R.color.action_button_color));
                    replayHolder.likeButton.setImageResource(R.drawable.interest_icon_filled);
                } else {
                    replayHolder.likeButton.setImageResource(R.drawable.interest_icon_filled);
                    replayHolder.likeCount.setTextColor(context.getResources().getColor(R.color.gray_text_color));
                    replayHolder.likeButton.setColorFilter(context.getResources().getColor(R.color.gray_text_color));

                }
                replayHolder.cardView.setCardBackgroundColor(context.getResources().getColorStateList(R.color.white));
            } else {
                replayHolder.cardView.setCardBackgroundColor(context.getResources().getColorStateList(R.color.light_grey));
                replayHolder.likeCount.setVisibility(View.GONE);
                replayHolder.likeButton.setVisibility(View.GONE);
            }

            // The current liked flag picks the request: a liked row sends "dislike" and an unliked
            // row sends "like", both under "replayCommentAction". The click uses the position this
            // row was bound with.
            replayHolder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("commentId", arrayList.get(position).getId());
                    bundle.putInt("position", position);
                    if (arrayList.get(position).isLikedFlag()) {
                        new FeedDataPostAction(context, handler, bundle).saveDataToAuth("dislike", "replayCommentAction"
                                , "https://api.events.example/index.php/v1/agenda/videoresponse");
                    } else {
                        new FeedDataPostAction(context, handler, bundle).saveDataToAuth("like", "replayCommentAction"
                                , "https://api.events.example/index.php/v1/agenda/videoresponse");

                    }
                }
            });

            // Opens the swipeable profile screen for the comment's author. It passes a one-entry
            // id list and the same id as visitor_id, both as strings.
            replayHolder.profileCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, UserProfileSwipeableActivity.class);
                    ArrayList<String> visitorIdList = new ArrayList<>();

                    visitorIdList.add(arrayList.get(position).getUserId() + "");


                    intent.putExtra("visitor_ids_list", visitorIdList);
                    intent.putExtra("visitor_id", arrayList.get(position).getUserId() + "");
                    context.startActivity(intent);
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return arrayList != null ? arrayList.size() : 0;
    }

    /**
     * Looks up each row view once by id, so binds only set values.
     */
    static class ReplayCommentViewHolder extends RecyclerView.ViewHolder {
        ImageView userPic, likeButton;
        TextView comment, userName, replayButton;
        TextView createdDate, likeCount;
        CardView cardView;
        LinearLayout profileCard;

        public ReplayCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            replayButton = itemView.findViewById(R.id.replay_button);
            userPic = itemView.findViewById(R.id.user_pic);
            comment = itemView.findViewById(R.id.comment_text_view);
            userName = itemView.findViewById(R.id.user_name);
            createdDate = itemView.findViewById(R.id.comment_created);
            likeCount = itemView.findViewById(R.id.like_count);
            likeButton = itemView.findViewById(R.id.like_button);
            profileCard = itemView.findViewById(R.id.profile_view_click);
            cardView = itemView.findViewById(R.id.card_view);

        }


    }


}
