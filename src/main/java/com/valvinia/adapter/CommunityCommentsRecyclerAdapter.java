/*
 * Shows a list of feed comments in a RecyclerView using a single row layout. Each row holds the
 * comment text, the author's name, an optional title, the creation time and a circular avatar.
 * Tapping the author area opens UserProfileSwipeableActivity for that author.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.model.FeedLikeCommentsModel;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class CommunityCommentsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * cHolder is reassigned on every bind and only refers to the current row while
     * onBindViewHolder runs.
     */
    Context context; CommentViewHolder cHolder;
    ArrayList<FeedLikeCommentsModel> arrayList;

    public CommunityCommentsRecyclerAdapter(Context c, ArrayList<FeedLikeCommentsModel> a) {
        context = c; arrayList = a;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_unit_view, parent, false);
        return new CommentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            cHolder = (CommentViewHolder) holder;
            if (StringChecker.isNotBlank(arrayList.get(position).getComment()))
                cHolder.comment.setText(arrayList.get(position).getComment());
            else cHolder.comment.setText("");
            // A missing title uses GONE so the row collapses, while a missing creation time below
            // uses INVISIBLE so its space is kept.
            if (StringChecker.isNotBlank(arrayList.get(position).getUserTitle())) {
                cHolder.userTitle.setText(arrayList.get(position).getUserTitle());
                cHolder.userTitle.setVisibility(View.VISIBLE);
            } else cHolder.userTitle.setVisibility(View.GONE);
            // The literal "Now" is shown as is. Any other value goes through
            // CalendarDateFunction.getDate, and a blank result falls back to the raw string.
            if (StringChecker.isNotBlank(arrayList.get(position).getCommentCreated())) {
                String date = arrayList.get(position).getCommentCreated().equals("Now")
                        ? "" : new CalendarDateFunction().getDate(arrayList.get(position).getCommentCreated());
                if (StringChecker.isNotBlank(date)) cHolder.commentCreated.setText(date);
                else cHolder.commentCreated.setText(arrayList.get(position).getCommentCreated());
                cHolder.commentCreated.setVisibility(View.VISIBLE);
            } else cHolder.commentCreated.setVisibility(View.INVISIBLE);
            cHolder.userName.setText(arrayList.get(position).getUserName());
            // The placeholder and the error image are the same drawable, so a failed load looks
            // like no picture.
            GlideApp.with(context).load(arrayList.get(position).getUserPic())
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.user_place_holder).error(R.drawable.user_place_holder)
                    .into(cHolder.userPic);
            // The listener uses the position from this bind. The author id is sent both as a
            // one-element "visitor_ids_list" and as "visitor_id".
            cHolder.profileViewButton.setOnClickListener(v -> {
                Intent i = new Intent(context, UserProfileSwipeableActivity.class);
                ArrayList al = new ArrayList<>();
                al.add(arrayList.get(position).getUserId());
                i.putExtra("visitor_ids_list", al);
                i.putExtra("visitor_id", arrayList.get(position).getUserId());
                context.startActivity(i);
            });
        }
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() { return arrayList != null ? arrayList.size() : 0; }

    /**
     * Looks up the row's views once when the layout is inflated, so binding only sets their
     * content.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView comment, userName, userTitle, commentCreated;
        ImageView userPic;
        LinearLayout profileViewButton;
        public CommentViewHolder(View v) {
            super(v);
            comment = v.findViewById(R.id.comment_text_view);
            userName = v.findViewById(R.id.user_name);
            userTitle = v.findViewById(R.id.user_title);
            commentCreated = v.findViewById(R.id.comment_created);
            userPic = v.findViewById(R.id.user_pic);
            profileViewButton = v.findViewById(R.id.profile_view_click);
        }
    }
}
