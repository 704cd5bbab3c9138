/*
 * Binds a list of replay videos into cards that show a thumbnail, a title, like, comment and view
 * counts and, when the replay belongs to an event, an event summary card. onBindViewHolder fills
 * each ReplayViewHolder from the ReplayDataModel at that index and wires taps that open the video
 * player, the comment screen or the event detail screen, or that post like and bookmark actions
 * along with the shared Handler. Sharing runs in two steps: ShareMethod builds a bundle and asks
 * AppController for a short link, and the shortdynamiclink callback then opens a
 * ShareBottomSheetDialog. start_play_back separately wires inline playback controls inside a given
 * container view, keeping player state in one-element arrays that its listeners share. Share,
 * comment-for-result and inline playback depend on context being a TenTimesMainPage.
 */
package com.valvinia.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.db.User;
import com.valvinia.feed.VideoPlayerActivity;
import com.valvinia.feed.fragment.ShareBottomSheetDialog;
import com.valvinia.feed.model.ReplayDataModel;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.explore.ReplayCommentActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.Datepicker;
import com.valvinia.utils.FeedDataPostAction;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.firebaseShortLinkCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements firebaseShortLinkCallback so it can pass itself to AppController.getShortDynamicLink
 * and receive the generated link in shortdynamiclink.
 */
public class ReplayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements firebaseShortLinkCallback {

    /**
     * Host used for Glide loads, resources and starting activities; share, comment-for-result and
     * start_play_back only work as intended when it is a TenTimesMainPage.
     */
    Context context;
    /**
     * Backing list read by index on every bind and every tap; the constructor keeps the caller's
     * reference rather than a copy.
     */
    ArrayList<ReplayDataModel> arrayList;
    /**
     * Passed through with each like or bookmark request to FeedDataPostAction and
     * ActionToServerAuthCall; this adapter never posts to it itself.
     */
    Handler handler;

    public ReplayListAdapter(Context context,ArrayList<ReplayDataModel> arrayList,Handler handler) {
        this.context = context;
        this.arrayList = arrayList;
        this.handler = handler;
    }

    /**
     * Only one view type exists, so every row inflates reply_unit_view and gets a
     * ReplayViewHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reply_unit_view, parent, false);
        return new ReplayViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Always true for holders created by this adapter; the guard only matters if other holder
        // types are added.
        if (holder instanceof ReplayViewHolder) {

            final ReplayViewHolder replayViewHolder = (ReplayViewHolder) holder;

            // The first entry of the video info list supplies the thumbnail; a null or empty list
            // or a blank URL falls to the else branch.
            if (arrayList.get(position).getVideoInfoModelList() != null && !arrayList.get(position).getVideoInfoModelList().isEmpty() && StringChecker.isNotBlank(arrayList.get(position).getVideoInfoModelList().get(0).getThumbNailImg())){
                if (context != null){
                    // Glide shows ten_times_logo if the load fails.
                    GlideApp.with(context).load(arrayList.get(position).getVideoInfoModelList().get(0).getThumbNailImg()).error(R.drawable.ten_times_logo).into(replayViewHolder.thumb_image);
                }
            }else{
                // Clearing the pending Glide request and the drawable keeps a recycled row from
                // showing the previous item's thumbnail.
                if (context != null){
                    GlideApp.with(context).clear(replayViewHolder.thumb_image);
                }
                replayViewHolder.thumb_image.setImageDrawable(null);
            }

            // Both title views get the same text; a blank title is reset to empty so a recycled
            // row does not keep old text.
            if (StringChecker.isNotBlank(arrayList.get(position).getTitle())){
                replayViewHolder.text_video_desc.setText(arrayList.get(position).getTitle());
                replayViewHolder.text_video_desc_1.setText(arrayList.get(position).getTitle());
            }else{
                replayViewHolder.text_video_desc.setText("");
                replayViewHolder.text_video_desc_1.setText("");
            }

            // Listeners capture the position passed to this bind, so a tap reads whatever list
            // entry is at that index at tap time.
            replayViewHolder.video_view_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the full player with the whole video info list and the video id.
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("video_info",arrayList.get(position).getVideoInfoModelList());
                    intent.putExtra("video_id",arrayList.get(position).getVideoId());
                    context.startActivity(intent);
                }
            });
            // The filled icon appears only for the exact, case-sensitive value like; any other or
            // blank value shows the empty icon.
            if (StringChecker.isNotBlank(arrayList.get(position).getVideoUserAction()) && arrayList.get(position).getVideoUserAction().equals("like")){
                replayViewHolder.likeImage.setImageResource(R.drawable.interest_icon_filled);
            }else {
                replayViewHolder.likeImage.setImageResource(R.drawable.interest_icon_empty);
            }

            // Sends the opposite of the current state: unlike if the model says like, otherwise
            // like. The bundle carries video_id and position. This listener does not change
            // likeImage or the counts, so the icon only changes when the row is bound again with
            // an updated model.
            replayViewHolder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("video_id",arrayList.get(position).getVideoId());
                    bundle.putInt("position",position);
                    if (StringChecker.isNotBlank(arrayList.get(position).getVideoUserAction()) && arrayList.get(position).getVideoUserAction().equals("like")){
                        new FeedDataPostAction(context,handler,bundle).saveDataToAuth("unlike","replayAction", "https://api.events-app.example/index.php/v1/agenda/videoresponse");
                    }else{
                        new FeedDataPostAction(context,handler,bundle).saveDataToAuth("like","replayAction", "https://api.events-app.example/index.php/v1/agenda/videoresponse");
                    }


                }
            });

            replayViewHolder.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the whole model as replay_data plus its position. Under
                    // TenTimesMainPage the screen starts for a result with request code 1992, so
                    // the host can receive the outcome; any other context starts it without a
                    // result.
                    Intent intent = new Intent(context, ReplayCommentActivity.class);
                    intent.putExtra("replay_data",arrayList.get(position));
                    intent.putExtra("position",position);
                    if (context instanceof TenTimesMainPage){
                        ((TenTimesMainPage)context).startActivityForResult(intent, 1992);
                    }else{
                        context.startActivity(intent);
                    }

                }
            });

            // Tapping the count row opens the same comment screen as the comment button, with the
            // same extras.
            replayViewHolder.likeCountView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, ReplayCommentActivity.class);
                    intent.putExtra("replay_data",arrayList.get(position));
                    intent.putExtra("position",position);
                    if (context instanceof TenTimesMainPage){
                        ((TenTimesMainPage)context).startActivityForResult(intent, 1992);
                    }else{
                        context.startActivity(intent);
                    }
                }
            });

            // Delegates to ShareMethod, which only requests a link when context is a
            // TenTimesMainPage.
            replayViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ShareMethod(position);

                }
            });

            // The like, comment and view blocks must run in this order because the bullets read
            // the visibility set by the earlier blocks. bulletViewOne shows only when likes and
            // comments are both shown, and bulletViewTwo shows when views are shown after either
            // one. Example: 0 likes, 3 comments and 10 views give no like text, no first bullet, 3
            // comments, the second bullet and 10 views.
            if (arrayList.get(position).getLikeCount() != 0){
                replayViewHolder.likeCountView.setVisibility(View.VISIBLE);
                replayViewHolder.likeCountText.setVisibility(View.VISIBLE);

                // The singular form is used only for exactly 1: 1 like, but 2 likes.
                if (arrayList.get(position).getLikeCount() == 1){
                    replayViewHolder.likeCountText.setText(arrayList.get(position).getLikeCount() + " like");
                }else{
                    replayViewHolder.likeCountText.setText(arrayList.get(position).getLikeCount() + " likes");
                }

            }else{
                // Hiding likeCountView hides the whole count row; the comment and view blocks show
                // it again if their counts are non-zero.
                replayViewHolder.likeCountView.setVisibility(View.GONE);
                replayViewHolder.likeCountText.setVisibility(View.GONE);
            }

            if (arrayList.get(position).getCommentCount() != 0){
                // Re-shows the row that the like block may have hidden.
                replayViewHolder.likeCountView.setVisibility(View.VISIBLE);


                replayViewHolder.commentCountText.setVisibility(View.VISIBLE);
                if (arrayList.get(position).getCommentCount() == 1){
                    replayViewHolder.commentCountText.setText(arrayList.get(position).getCommentCount() + " comment");
                }else{
                    replayViewHolder.commentCountText.setText(arrayList.get(position).getCommentCount() + " comments");
                }

                if (replayViewHolder.likeCountText.getVisibility() == View.VISIBLE){
                    replayViewHolder.bulletViewOne.setVisibility(View.VISIBLE);
                }else{
                    replayViewHolder.bulletViewOne.setVisibility(View.GONE);
                }

            }else{
                replayViewHolder.bulletViewOne.setVisibility(View.GONE);
                replayViewHolder.commentCountText.setVisibility(View.GONE);
            }

            // Same pattern as comments: 1 gives 1 view, 7 gives 7 views.
            if (arrayList.get(position).getViewCount() != 0){
                replayViewHolder.likeCountView.setVisibility(View.VISIBLE);

                replayViewHolder.viewCountText.setVisibility(View.VISIBLE);
                if (arrayList.get(position).getViewCount() == 1){
                    replayViewHolder.viewCountText.setText(arrayList.get(position).getViewCount() + " view");
                }else{
                    replayViewHolder.viewCountText.setText(arrayList.get(position).getViewCount() + " views");
                }

                if (replayViewHolder.likeCountText.getVisibility() == View.VISIBLE || replayViewHolder.commentCountText.getVisibility() == View.VISIBLE){
                    replayViewHolder.bulletViewTwo.setVisibility(View.VISIBLE);
                }else{
                    replayViewHolder.bulletViewTwo.setVisibility(View.GONE);
                }

            }else{
                replayViewHolder.bulletViewTwo.setVisibility(View.GONE);
                replayViewHolder.viewCountText.setVisibility(View.GONE);
            }


            // The event card appears only when the replay has a non-blank event id; otherwise it
            // is hidden and none of the event fields below are set.
            if (StringChecker.isNotBlank(arrayList.get(position).getEventId())){
                replayViewHolder.eventCard.setVisibility(View.VISIBLE);
                replayViewHolder.eventName.setText(arrayList.get(position).getEventName());

                // City and country are joined only when both are non-blank, the city is not the
                // value 1, and the city differs from the country ignoring case. When the city
                // equals the country, the country is shown once. Otherwise the country alone, or
                // empty text, is shown.
                if (StringChecker.isNotBlank(arrayList.get(position).getEventCityName()) && StringChecker.isNotBlank(arrayList.get(position).getEventCountryName()) &&
                        !arrayList.get(position).getEventCityName().equalsIgnoreCase("1") && !arrayList.get(position).getEventCityName().equalsIgnoreCase(arrayList.get(position).getEventCountryName())){
                    replayViewHolder.eventLocation.setText(arrayList.get(position).getEventCityName() + ", " + arrayList.get(position).getEventCountryName());
                }else{
                    if (StringChecker.isNotBlank(arrayList.get(position).getEventCountryName())){
                        replayViewHolder.eventLocation.setText(arrayList.get(position).getEventCountryName());
                    }else{
                        replayViewHolder.eventLocation.setText("");
                    }

                }

                // Maps the type codes 1, 2 and 3 to labels; any other non-blank code clears the
                // label.
                if (StringChecker.isNotBlank(arrayList.get(position).getEventType())){
                    switch (arrayList.get(position).getEventType()){
                        case "1":
                            replayViewHolder.eventType.setText("Trade show");
                            break;
                        case "2":
                            replayViewHolder.eventType.setText("Conference");
                            break;

                        case "3":
                            replayViewHolder.eventType.setText("Workshop");
                            break;
                        default:
                            replayViewHolder.eventType.setText("");
                            break;
                    }
                }

                // Today as yyyy-MM-dd, the string form passed to DaysLeft together with the event
                // dates.
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = ""+simpleDateFormat.format(calendar.getTime());

                // DaysLeft is called with today first, then with the event start or the event end.
                // The branches below treat a negative daysCount as a start already past and a
                // non-negative ongoingDays as an end not yet past.
                long daysCount = new CalendarDateFunction().DaysLeft(formattedDate, arrayList.get(position).getEventStartDate());
                long ongoingDays= new CalendarDateFunction().DaysLeft(formattedDate, arrayList.get(position).getEventEndDate());

                Datepicker datepicker;
                // For an event that has started and not ended, the date badge shows today through
                // the end instead of the original start; otherwise it uses the event's own start
                // and end.
                if (daysCount < 0 && ongoingDays >= 0){
                     datepicker = new Datepicker(formattedDate,arrayList.get(position).getEventEndDate(),"EEE");
                }else{
                    datepicker = new Datepicker(arrayList.get(position).getEventStartDate(),arrayList.get(position).getEventEndDate(),"EEE");
                }

                // Datepicker fields may be null; each is replaced by empty text so recycled rows
                // do not keep old dates.
                if (datepicker.eventStartDate != null){
                    replayViewHolder.eventDate.setText(datepicker.eventStartDate);
                }else{
                    replayViewHolder.eventDate.setText("");
                }
                if (datepicker.eventMonth != null){
                    replayViewHolder.eventMonth.setText(datepicker.eventMonth);
                }else{
                    replayViewHolder.eventMonth.setText("");
                }

                // A status of P or C overrides the countdown: P gives a yellow Postponed badge,
                // and C gives a red Cancelled badge.
                if (StringChecker.isNotBlank(arrayList.get(position).getEventStatus()) && (arrayList.get(position).getEventStatus().equals("P")
                        || arrayList.get(position).getEventStatus().equals("C"))){
                    if (arrayList.get(position).getEventStatus().equals("P")){
                        replayViewHolder.eventStatusView.setBackgroundColor(context.getResources().getColor(R.color.times_yellow));
                        replayViewHolder.eventStatus.setText("Postponed");
                    }else{
                        replayViewHolder.eventStatusView.setBackgroundColor(context.getResources().getColor(R.color.times_red));
                        replayViewHolder.eventStatus.setText("Cancelled");
                    }
                }else{
                    // Countdown badge: a daysCount from 2 to 30 shows, for example, 5 Days to go;
                    // exactly 1 shows Tomorrow; a started event whose end is not past shows
                    // Ongoing.
                    if (daysCount > 1 && daysCount < 31){
                        replayViewHolder.eventStatusView.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                        replayViewHolder.eventStatus.setText(daysCount + " Days to go");
                    }else if(daysCount == 1){
                        replayViewHolder.eventStatusView.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                        replayViewHolder.eventStatus.setText("Tomorrow");
                    }else if(daysCount <= 0 && ongoingDays >= 0){
                        replayViewHolder.eventStatusView.setBackgroundColor(context.getResources().getColor(R.color.ongoing));
                        replayViewHolder.eventStatus.setText("Ongoing");
                    }else{
                        // The remaining cases are events 31 or more days away and events whose end
                        // is past. A negative ongoingDays gives gray and anything else black, and
                        // both show the start year from Datepicker when it has one.
                        if (ongoingDays < 0){
                            replayViewHolder.eventStatusView.setBackgroundColor(context.getResources().getColor(R.color.gray_text_color));
                        }else{
                            replayViewHolder.eventStatusView.setBackgroundColor(context.getResources().getColor(R.color.Ten_black));
                        }
                        replayViewHolder.eventStatus.setText("");
                        if (datepicker.eventStartYear != null){
                            replayViewHolder.eventStatus.setText(datepicker.eventStartYear);
                        }
                    }

                }

                // When the event has not started, ongoingDays is recomputed from start to end, so
                // the +N label reflects the event's span rather than today. For a started event it
                // keeps the value measured from today to the end.
                if(daysCount >= 0){
                    ongoingDays = new CalendarDateFunction().DaysLeft(arrayList.get(position).getEventStartDate(),arrayList.get(position).getEventEndDate());
                }

                // If DaysLeft yields 2, the label reads +2; zero or less shows nothing.
                if (ongoingDays > 0){
                    replayViewHolder.eventDays.setText("+" + ongoingDays);
                }else{
                    replayViewHolder.eventDays.setText("");
                }


                // Opens the event detail screen with the event id under the key id.
                replayViewHolder.eventCard.setOnClickListener(view -> {
                    Intent intent = new Intent(context, EventDetailActivity.class);
                    intent.putExtra("id", arrayList.get(position).getEventId());
                    context.startActivity(intent);
                });

                // Any non-blank action other than unbookmarked counts as saved. The heart is
                // filled and the click listener is removed, so the bookmark cannot be toggled off
                // from this row.
                if (StringChecker.isNotBlank(arrayList.get(position).getUserEventAction()) && !arrayList.get(position).getUserEventAction().equalsIgnoreCase("unbookmarked")){
                    replayViewHolder.eventActionImg.setImageResource(R.drawable.filled_heart);
                    replayViewHolder.eventActionImg.setOnClickListener(null);
                }else{
                    replayViewHolder.eventActionImg.setImageResource(R.drawable.empty_heart);
                    // An empty heart posts a bookmark action with register as the second argument,
                    // passing event_id and position in the bundle together with the handler; the
                    // icon is not changed here.
                    replayViewHolder.eventActionImg.setOnClickListener(view -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("event_id", arrayList.get(position).getEventId());
                        bundle.putInt("position",position);
                        new ActionToServerAuthCall(context,handler,bundle).saveDataToAuth("bookmark","register");
                    });
                }
            }else{
                replayViewHolder.eventCard.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public int getItemCount() {
        // A null list is reported as having no rows.
        if (arrayList != null){
            return arrayList.size();
        }else{
            return 0;
        }
    }

    /**
     * Holds view references looked up once per inflated row. Note the id mapping: bulletViewOne is
     * R.id.bullet_view and bulletViewTwo is R.id.bullet_view_one.
     */
    public class ReplayViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout video_view_rl,play_button;
        ImageView thumb_image,volume_button,pause_but,pause_layer;
        TextView text_video_desc,text_video_desc_1,likeCountText,commentCountText,viewCountText;
        LinearLayout likeCountView,actionButtonView;
        RelativeLayout pause_click_layer;
        FrameLayout shareButton, likeButton, commentButton,eventStatusView;
        ImageView likeImage,bulletViewOne,bulletViewTwo,eventActionImg;
        TextView eventDate,eventMonth,eventDays,eventStatus,eventType,eventName,eventLocation;
        CardView eventCard;

        public ReplayViewHolder(View itemView) {
            super(itemView);

            video_view_rl = itemView.findViewById(R.id.video_view_rl);
            play_button = itemView.findViewById(R.id.play_button);
            thumb_image = itemView.findViewById(R.id.thumb_image);
            text_video_desc = itemView.findViewById(R.id.text_video_desc);
            text_video_desc_1 = itemView.findViewById(R.id.text_video_desc_1);
            volume_button = itemView.findViewById(R.id.volume_button);
            pause_but = itemView.findViewById(R.id.pause_but);
            pause_layer = itemView.findViewById(R.id.pause_layer);
            likeCountText = itemView.findViewById(R.id.like_count);
            commentCountText = itemView.findViewById(R.id.comment_count);
            viewCountText = itemView.findViewById(R.id.view_count);
            likeCountView = itemView.findViewById(R.id.like_count_view);
            pause_click_layer = itemView.findViewById(R.id.pause_click_layer);
            shareButton = itemView.findViewById(R.id.share_button);
            likeButton = itemView.findViewById(R.id.like_button);
            likeImage = itemView.findViewById(R.id.like_image);
            bulletViewOne = itemView.findViewById(R.id.bullet_view);
            bulletViewTwo = itemView.findViewById(R.id.bullet_view_one);
            commentButton = itemView.findViewById(R.id.comment_button);


            eventDate = itemView.findViewById(R.id.date_txt);
            eventMonth = itemView.findViewById(R.id.month_text);
            eventDays = itemView.findViewById(R.id.days_count_txt);
            eventStatus = itemView.findViewById(R.id.date_count);
            eventType = itemView.findViewById(R.id.event_type);
            eventName = itemView.findViewById(R.id.event_name_text);
            eventLocation = itemView.findViewById(R.id.event_place);
            eventCard = itemView.findViewById(R.id.card_click);
            actionButtonView = itemView.findViewById(R.id.feed_action_view);
            eventStatusView = itemView.findViewById(R.id.date_background);
            eventActionImg = itemView.findViewById(R.id.event_action_image);


        }
    }

    /**
     * Only defers to the superclass; attaching a row does not start playback.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Wires inline playback inside video_view_rl, which must contain the video, thumbnail, control
     * and progress views looked up below. It casts context to TenTimesMainPage to run on the UI
     * thread, so any other context throws ClassCastException. Nothing plays until play_button is
     * tapped.
     */
    public void start_play_back(View video_view_rl,String video_url,String image_url){
        ((TenTimesMainPage)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                VideoView videoView = video_view_rl.findViewById(R.id.video_view);
                ImageView thumbImage = video_view_rl.findViewById(R.id.thumb_image);
                RelativeLayout play_button = video_view_rl.findViewById(R.id.play_button);
                RelativeLayout playing_layer_rl = video_view_rl.findViewById(R.id.playing_layer_rl);
                ImageView pauseBut = video_view_rl.findViewById(R.id.pause_but);

                ImageView pauseLayer = video_view_rl.findViewById(R.id.pause_layer);
                RelativeLayout pause_click_layer = video_view_rl.findViewById(R.id.pause_click_layer);
                TextView videoDesc = video_view_rl.findViewById(R.id.text_video_desc);
                ImageView volumeButtonView = video_view_rl.findViewById(R.id.volume_button);
                ProgressBar progress_view_video = video_view_rl.findViewById(R.id.progress_view_video);

                if (StringChecker.isNotBlank(image_url)){
                    if (context != null){
                        // Unlike onBindViewHolder, this load sets no error placeholder, and a
                        // blank URL leaves the current image in place.
                        GlideApp.with(context).load(image_url).into(thumbImage);
                    }
                }


                videoView.setVisibility(View.VISIBLE);
                // One-element arrays let the anonymous listeners below share and change this
                // state. m_player is the prepared MediaPlayer, prepared says it can start, and
                // repeat says a tap is waiting for preparation to finish.
                final MediaPlayer[] m_player = {null};
                final boolean[] prepared = {false};
                final boolean[] repeat = {false};
                videoView.setBackgroundColor(Color.TRANSPARENT);

                // Initial state: no spinner, no playing controls, and the play button showing.
                progress_view_video.setVisibility(View.GONE);
                playing_layer_rl.setVisibility(View.GONE);
                play_button.setVisibility(View.VISIBLE);

                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        progress_view_video.setVisibility(View.GONE);
                        // Keeps the prepared player so the volume button can change its volume.
                        m_player[0] = mp;
                        prepared[0] = true;
                        if (!m_player[0].isPlaying()){
                            play_button.setVisibility(View.VISIBLE);
                        }

                        // Playback was requested before the video was ready; start it now.
                        if(repeat[0]) {
                            // Re-running the play listener now takes its first branch, because
                            // prepared is true, and so starts playback.
                            play_button.performClick();
                        }
                    }
                });

                videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {

                        // Shows the spinner while buffering and hides it when buffering ends or
                        // frames start rendering. Returning true marks these codes as handled; any
                        // other code returns false.
                        switch (what) {
                            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                // Called to indicate MediaPlayer has started buffering data.
                                progress_view_video.setVisibility(View.VISIBLE);
                                return true;

                            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                // Called to indicate MediaPlayer has finished buffering data.
                                progress_view_video.setVisibility(View.GONE);
                                return true;

                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                // Called to indicate MediaPlayer has started rendering video data.
                                progress_view_video.setVisibility(View.GONE);
                                return true;
                        }
                        return false;
                    }
                });

                View.OnClickListener playClickListener;
                play_button.setOnClickListener(playClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A prepared player starts at once. Otherwise the URI is set, which starts
                        // preparation, repeat is raised and the spinner shown; onPrepared then
                        // clicks this button again. After a completion, m_player is still set but
                        // prepared is false, so a tap reloads the URI.
                        if (m_player[0]!= null && prepared[0]){
                            videoView.start();
                            repeat[0] = false;
                            play_button.setVisibility(View.GONE);
                            playing_layer_rl.setVisibility(View.VISIBLE);
                        }else{
                            if (m_player[0] != null){


                                Uri uri = Uri.parse(video_url);
                                videoView.setVideoURI(uri);

                                repeat[0] = true;
                                progress_view_video.setVisibility(View.VISIBLE);
                                playing_layer_rl.setVisibility(View.GONE);
                                play_button.setVisibility(View.GONE);

                            }else{
                                Uri uri = Uri.parse(video_url);
                                videoView.setVideoURI(uri);

                                repeat[0] = true;
                                progress_view_video.setVisibility(View.VISIBLE);
                                playing_layer_rl.setVisibility(View.GONE);
                                play_button.setVisibility(View.GONE);
                            }

                        }
                    }
                });

                // Tapping the video shows pause_click_layer for 1000 ms. The no-argument Handler
                // uses the calling thread's looper, which here is the UI thread.
                pauseLayer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pause_click_layer.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pause_click_layer.setVisibility(View.GONE);
                            }
                        },1000);

                    }
                });


                // Pause hides the overlays and brings back play_button. Because prepared stays
                // true, the next tap resumes through videoView.start().
                pauseBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pause_click_layer.setVisibility(View.GONE);
                        playing_layer_rl.setVisibility(View.GONE);
                        play_button.setVisibility(View.VISIBLE);
                        videoView.pause();
                    }
                });

                // Volume level from 0 to 100, toggled between the two ends and starting at 100.
                int[] volume = {100};
                ImageView volume_button = volumeButtonView;
                volume_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored until a player has been prepared.
                        if (m_player[0]!= null){

                            // Logarithmic volume scale; log(0) is treated as 0.
                            if (volume[0] > 0){
                                volume[0] = 0;
                                // The gain is 1 minus log(100 - volume) / log(100). Muting sets
                                // volume to 0, so the ratio is log(100)/log(100) = 1 and the gain
                                // is 0. Unmuting sets 100, so 100 - 100 is 0, the term is taken as
                                // 0.0, and the gain is 1.
                                float log1=(float)((100- volume[0] > 0 ? Math.log(100- volume[0]) : 0.0)/Math.log(100));
                                m_player[0].setVolume(1-log1,1-log1);
                                volume_button.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_volume_off_24));
                            }else {
                                volume[0] = 100;
                                float log1=(float)((100- volume[0] > 0 ? Math.log(100- volume[0]) : 0.0)/Math.log(100));
                                m_player[0].setVolume(1-log1,1-log1);
                                volume_button.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_volume_up_24));
                            }
                        }

                    }
                });

                ImageView finalVolume_button = volume_button;
                // On completion the player is reset and prepared is cleared, so the next play tap
                // reloads the URI; the volume icon returns to volume-up.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.reset();
                        if (m_player[0] != null){
                            m_player[0].reset();
                        }
                        prepared[0] = false;
                        play_button.setVisibility(View.VISIBLE);
                        playing_layer_rl.setVisibility(View.GONE);
                        finalVolume_button.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_volume_up_24));
                        System.out.println("Video Finish");
                    }
                });
            }
        });
    }

    /**
     * Builds the request bundle for AppController.getShortDynamicLink; shortdynamiclink later
     * reads position and image_url from the extra it receives.
     */
    void ShareMethod(int position){

        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putBoolean("show_popup_flag",false);
        // image_url is the first video's thumbnail, or empty when there is no video info.
        if (arrayList != null && !arrayList.isEmpty() && arrayList.get(position).getVideoInfoModelList() != null && !arrayList.get(position).getVideoInfoModelList().isEmpty()){
            bundle.putString("image_url",arrayList.get(position).getVideoInfoModelList().get(0).getThumbNailImg());
        }else{
            bundle.putString("image_url","");
        }

        // The model's title is used when present. Without one, the inner branch sets the final
        // title, replacing the value put just before: Replay at plus the event name when that name
        // is non-blank, and Shared a post otherwise.
        if (StringChecker.isNotBlank(arrayList.get(position).getTitle())){
            bundle.putString("title", arrayList.get(position).getTitle());
        }else{
            bundle.putString("title", "Shared a replay");
            if (arrayList != null && arrayList.get(position).getEventName() != null && StringChecker.isNotBlank(arrayList.get(position).getEventName())){
                bundle.putString("title", "Replay at " + arrayList.get(position).getEventName());
            }else{
                bundle.putString("title", "Shared a post");
            }
        }


        // The current user's id is appended as sid only when it is non-blank; the vid and eid
        // parameters come from the model either way.
        User user_2 = AppController.getInstance().getUser_2();
        if (StringChecker.isNotBlank(user_2.getUser_id())){
            bundle.putString("share_url","https://events-app.example/apd?vid=" + arrayList.get(position).getVideoId() + "&eid=" + arrayList.get(position).getEventId() + "&sid=" + user_2.getUser_id());
        }else{
            bundle.putString("share_url","https://events-app.example/apd?vid=" + arrayList.get(position).getVideoId() + "&eid=" + arrayList.get(position).getEventId());
        }

        bundle.putString("campaign_id","replay_share");
        bundle.putString("description","Found this event post on EventsApp. Are you interested?");

        // Under any other context no link is requested and no share sheet appears.
        if (context instanceof TenTimesMainPage){
            AppController.getInstance().getShortDynamicLink((TenTimesMainPage)context,this,bundle);
        }

    }

    /**
     * Receives the generated link and turns it into arguments for ShareBottomSheetDialog. With a
     * null extra, only the link, the fixed headings and the status fields are set.
     */
    @Override
    public void shortdynamiclink(String shareLink, Bundle extra) {

        Bundle shareBundle = new Bundle();
        shareBundle.putString("share_link",shareLink);
        shareBundle.putString("share_heading", "Share this replay");
        if (extra != null){
            shareBundle.putString("preview_link", extra.getString("preview_link"));
            // The position in extra picks the list entry whose event name becomes the share
            // message; a blank name gives an empty message.
            if (arrayList != null && StringChecker.isNotBlank(arrayList.get(extra.getInt("position")).getEventName())){
                shareBundle.putString("share_message", "Replay at " + arrayList.get(extra.getInt("position")).getEventName());
            }else{
                shareBundle.putString("share_message", "");
            }
        }

        shareBundle.putString("status_heading","Share This Replay");
        shareBundle.putString("status_message","");
        // Stores resource ids, not resolved colors or drawables, for the status color and image.
        shareBundle.putInt("status_color", R.color.invite_friends);
        shareBundle.putBoolean("share_heading_show",false);

        shareBundle.putInt("status_image",R.drawable.padding_blue_share_icon);
        // share_image is added only when image_url is non-blank.
        if (extra != null && StringChecker.isNotBlank(extra.getString("image_url"))){
            shareBundle.putString("share_image", extra.getString("image_url"));
        }


        ShareBottomSheetDialog shareBottomSheetDialog = new ShareBottomSheetDialog();

        shareBottomSheetDialog.setArguments(shareBundle);
        // The sheet is shown only when hosted by TenTimesMainPage, using that activity's support
        // fragment manager.
        if (context instanceof TenTimesMainPage){
            shareBottomSheetDialog.show(((TenTimesMainPage)context).getSupportFragmentManager(), shareBottomSheetDialog.getTag());
        }
    }
}
