/*
 * Adapts a list of GlobalFeedModel rows to the parent adapter, which works from FeedDataModel
 * objects in its own arrayList. Before the parent binds, likes or opens comments for a row,
 * rowCopy rebuilds that row's FeedDataModel and stores it at the same index, so the parent list is
 * filled as rows are touched and may hold nulls at other indexes. Copies are cached per row
 * object, so a hide flag set on a copy is read back by getItemViewType even after rows move. Poll,
 * review and check-in rows skip the parent and are bound here. Poll answers are posted through
 * Volley and their results reach the caller as Handler messages, and review likes go through
 * FeedDataPostAction.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.Video_Handle_class;
import com.valvinia.feed.activity.FeedBackCommentActivity;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FeedDataModel;
import com.valvinia.model.GlobalFeedModel;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.FeedDataPostAction;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * The feed of GlobalFeedModel rows: explore, category, profile and event community feeds. Posts
 * ("feed") and the event, hotel, venue, registration and composer cards ("event_info",
 * "hotel_info", "venue_info", "register_info", "add_post") are drawn by CommunityRecyclerAdapter
 * from a FeedDataModel copy of each row; polls, reviews ("feedback") and check-ins have rows of
 * their own. Actions are reported to the handler as CommunityRecyclerAdapter reports them (arg1 0
 * results, 11 a poll answered, 600 sign-in needed).
 */
public class GlobalFeedRecyclerAdapter extends CommunityRecyclerAdapter {
    /**
     * The caller's list, held by reference, so rows added to it count at the next getItemCount; a
     * null list gives an empty feed.
     */
    ArrayList<GlobalFeedModel> globalList;
    // One copy per row object, so a row hidden through its menu stays hidden while the list moves.
    WeakHashMap<GlobalFeedModel, FeedDataModel> rowCopies = new WeakHashMap<>();

    /**
     * The parent starts with an empty FeedDataModel list, which rowCopy fills index by index as
     * rows are bound or acted on.
     */
    public GlobalFeedRecyclerAdapter(Context context, ArrayList<GlobalFeedModel> globalList, Handler handler, Video_Handle_class video_handle_class) {
        super(context, new ArrayList<FeedDataModel>(), handler, null, video_handle_class);
        this.globalList = globalList;
    }

    @Override
    public int getItemCount() {
        // The count comes from globalList, not from the parent's list, which can be shorter until
        // every row has been copied.
        return globalList != null ? globalList.size() : 0;
    }

    /**
     * Same numbers as CommunityRecyclerAdapter for posts (0) and cards (1 to 5); 6 poll, 7 review,
     * 8 check-in. Cards show only once their flag is on; any row hidden from its menu gets -1.
     */
    @Override
    public int getItemViewType(int position) {
        // A null list or a position past the end gives -1 rather than throwing.
        if (globalList == null || globalList.size() <= position)
            return -1;
        GlobalFeedModel model = globalList.get(position);
        // rowCopy runs for every row here, polls and reviews included, so each gets a cached copy.
        // A new copy starts visible, so this check gives -1 only after the copy's flag has been
        // turned off.
        if (!rowCopy(position).isShowHideFlag() || model.getGlobalType() == null)
            return -1;
        switch (model.getGlobalType()) {
            case "feed":
                return 0;
            case "event_info":
                // Cards give -1, like a hidden row, until showRow turns on the row's own flag. For
                // example, an event_info row with the flag off is not given type 1.
                return model.isShowGlobalFeedFlag() ? 1 : -1;
            case "venue_info":
                return model.isShowGlobalFeedFlag() ? 2 : -1;
            case "register_info":
                return model.isShowGlobalFeedFlag() ? 3 : -1;
            case "hotel_info":
                return model.isShowGlobalFeedFlag() ? 4 : -1;
            case "add_post":
                return model.isShowGlobalFeedFlag() ? 5 : -1;
            case "poll":
                return 6;
            case "feedback":
                return 7;
            case "checkin":
                return 8;
        }
        // Any type string not listed above also gives -1.
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types 6 to 8 get this class's holders; every other type, -1 included, is created by
        // the parent.
        if (viewType == 6)
            return new PollHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.global_feed_poll_unit_view, parent, false));
        if (viewType == 7)
            return new ReviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.global_feed_review_unit_view, parent, false));
        if (viewType == 8)
            return new CheckInHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.global_feed_checkin_unit_view, parent, false));
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding is chosen by holder class, and each of the three local holder classes is created
        // for just one view type above.
        GlobalFeedModel model = globalList.get(position);
        if (holder instanceof PollHolder) {
            bindPoll((PollHolder) holder, model, position);
        } else if (holder instanceof ReviewHolder) {
            bindReview((ReviewHolder) holder, model, position);
        } else if (holder instanceof CheckInHolder) {
            CheckInHolder cHolder = (CheckInHolder) holder;
            bindUser(cHolder.userPic, cHolder.userName, model);
            cHolder.eventName.setText(model.getEventName());
            cHolder.feedCreated.setText(model.getGlobalTime());
            cHolder.eventName.setOnClickListener(v -> openEvent(model.getEventId()));
        } else {
            // The copy is refreshed first because the parent reads this position from its own
            // list, which rowCopy writes.
            rowCopy(position);
            super.onBindViewHolder(holder, position);
            // The copy carries no creation date: the row's time is already formatted.
            if (holder instanceof CommunityViewHolder) {
                ((CommunityViewHolder) holder).feedCreated.setText(model.getGlobalTime());
                ((CommunityViewHolder) holder).feedCreated.setVisibility(StringChecker.isNotBlank(model.getGlobalTime()) ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Refreshes the FeedDataModel copy of the row at position from the model and puts it at the
     * same index of the list CommunityRecyclerAdapter reads.
     */
    FeedDataModel rowCopy(int position) {
        // The cache key is the row object, so a copy follows its row when the list is reordered,
        // and WeakHashMap can drop the entry once nothing else holds the row.
        GlobalFeedModel model = globalList.get(position);
        FeedDataModel post = rowCopies.get(model);
        if (post == null) {
            post = new FeedDataModel();
            // Only a new copy is set visible. Later refreshes leave the flag as it is, so a row
            // hidden from its menu stays hidden.
            post.setShowHideFlag(true);
            rowCopies.put(model, post);
        }
        // Every row is shown to the parent as a member post. All the fields below are overwritten
        // on each call, so changes to the row appear at the next bind or action.
        post.setFeedType("member");
        post.setId(model.getGlobalId());
        post.setComment(model.getGlobalComment());
        // A null media list becomes an empty one, so the copy always holds a list.
        post.setMedia(model.getGlobalMedia() != null ? model.getGlobalMedia() : new ArrayList<>());
        post.setVideo_present(model.isVideo_present());
        post.setVideo_type(model.getVideo_type());
        post.setVideo_url(model.getVideo_url());
        post.setLink_website_url(model.getLink_website_url());
        post.setLink_website_desc(model.getLink_website_desc());
        post.setLink_website_image(model.getLink_website_image());
        post.setLink_website_logo(model.getLink_website_logo());
        post.setLikeCount(model.getGlobalLikeCount());
        post.setCommentsCount(model.getGlobalCommentCount());
        post.setUserId(model.getUserId());
        post.setUserName(model.getUserName());
        post.setUserTitle(model.getUserTitle());
        post.setUserPic(model.getUserPhoto());
        post.setUserActionLike(model.getcUserFeedAction());
        post.setEventId(model.getEventId());
        post.setEventName(model.getEventName());
        // A new event object is built on each call from the row's event fields, including the
        // user's event action.
        EventListingModel event = new EventListingModel();
        event.setEventId(model.getEventId());
        event.setEventName(model.getEventName());
        event.setEventCity(model.getEventCityName());
        event.setEventCountry(model.getEventCountryName());
        event.setEventStartDate(model.getEventStartDate());
        event.setEventEndDate(model.getEventEndDate());
        event.setEventUserAction(model.getcUserEventAction());
        post.setEventListingModel(event);
        // Pads the parent list with nulls up to position. For example, a first call for position 3
        // on an empty list adds four nulls and then replaces index 3, while indexes 0 to 2 stay
        // null.
        while (arrayList.size() <= position)
            arrayList.add(null);
        arrayList.set(position, post);
        return post;
    }

    /**
     * Sets the flag on the row itself, not on its copy, so getItemViewType starts giving the
     * card's type for that index.
     */
    @Override
    void showRow(int index) {
        globalList.get(index).setShowGlobalFeedFlag(true);
    }

    /**
     * A review is liked through its feedback id; a post as in CommunityRecyclerAdapter. The bundle
     * must hold "position".
     */
    @Override
    public void feedAction(Bundle bundle) {
        // The bundle's position picks the row, so a position outside the list throws here.
        GlobalFeedModel model = globalList.get(bundle.getInt("position"));
        if ("feedback".equals(model.getGlobalType())) {
            bundle.putString("feedback_id", model.getGlobalId());
            // The action toggles: a stored feedback action of "1" means already liked and sends
            // dislike, and any other value, null included, sends like.
            String action = "1".equals(model.getcUserFeedbackAction()) ? "dislike" : "like";
            new FeedDataPostAction(context, handler, bundle).saveDataToAuth(action, "feedbackAction", "https://api.events.example/index.php/v1/event/feedbackResponse");
        } else {
            // A post's copy is refreshed so the parent acts on the row's current data.
            rowCopy(bundle.getInt("position"));
            super.feedAction(bundle);
        }
    }

    /**
     * A review opens FeedBackCommentActivity for request 3002; a post opens its comments as in
     * CommunityRecyclerAdapter (request 3001).
     */
    @Override
    public void openFeedComment(Bundle bundle) {
        GlobalFeedModel model = globalList.get(bundle.getInt("position"));
        if ("feedback".equals(model.getGlobalType())) {
            // The review goes to the comment screen as a one-element list under global_list, with
            // its like state sent as a boolean.
            ArrayList<GlobalFeedModel> reviewList = new ArrayList<>();
            reviewList.add(model);
            bundle.putString("feedback_id", model.getGlobalId());
            bundle.putString("event_id", model.getEventId());
            bundle.putString("event_name", model.getEventName());
            bundle.putBoolean("user_liked", "1".equals(model.getcUserFeedbackAction()));
            bundle.putParcelableArrayList("global_list", reviewList);
            Intent intent = new Intent(context, FeedBackCommentActivity.class);
            intent.putExtras(bundle);
            // Only an Activity can start for a result; with any other context nothing opens.
            if (context instanceof Activity)
                ((Activity) context).startActivityForResult(intent, 3002);
        } else {
            rowCopy(bundle.getInt("position"));
            super.openFeedComment(bundle);
        }
    }

    /**
     * Options show their share of the votes once the user has answered or the poll has ended;
     * until then a tap answers it.
     */
    void bindPoll(PollHolder pHolder, GlobalFeedModel model, int position) {
        pHolder.userName.setText(model.getUserName());
        pHolder.eventName.setText(model.getEventName());
        pHolder.eventName.setOnClickListener(v -> openEvent(model.getEventId()));
        pHolder.question.setText(model.getPoll_question());
        // Old option views are removed first because a recycled holder still holds the previous
        // poll's options.
        pHolder.options.removeAllViews();
        boolean showResult = model.isResponse_given() || model.isPoll_ended();
        // The total adds up the response counts, with null counts as zero, and a null map gives 0.
        int total = 0;
        if (model.getPoll_response() != null)
            for (Integer count : model.getPoll_response().values())
                total += count != null ? count : 0;
        if (model.getPoll_options() != null) {
            for (String option : model.getPoll_options()) {
                TextView optionView = (TextView) LayoutInflater.from(context).inflate(R.layout.global_feed_poll_option_view, pHolder.options, false);
                if (showResult) {
                    Integer count = model.getPoll_response() != null ? model.getPoll_response().get(option) : null;
                    // Shares are rounded to whole percents, e.g. 1 of 3 votes gives 33 and 2 of 3
                    // gives 67. Three options with one vote each show 33 each, so the shares need
                    // not add to 100. With no votes, or an option missing from the map, it shows
                    // 0.
                    int percent = total > 0 && count != null ? Math.round(count * 100f / total) : 0;
                    optionView.setText(option + "   " + percent + "%");
                    // The user's own answer is shown in bold. Each option view is newly inflated,
                    // so no bold style carries over from a recycled view.
                    if (option.equals(model.getResponse_given_option()))
                        optionView.setTypeface(null, Typeface.BOLD);
                } else {
                    optionView.setText(option);
                    optionView.setOnClickListener(v -> answerPoll(model, position, option));
                }
                pHolder.options.addView(optionView);
            }
        }
        // The status uses the same total, e.g. an ended poll with 12 votes reads "Poll ended · 12
        // votes". An open poll adds its end date only when one is set.
        if (model.isPoll_ended())
            pHolder.status.setText("Poll ended · " + total + " votes");
        else
            pHolder.status.setText(total + " votes" + (StringChecker.isNotBlank(model.getPoll_endDate()) ? " · ends " + model.getPoll_endDate() : ""));
    }

    /**
     * Posts the answer to v1/poll/answer; on success the vote joins the counts and the handler
     * gets arg1 11 with "position" and "option_value". A guest gets arg1 600 instead.
     */
    void answerPoll(GlobalFeedModel model, int position, String option) {
        // A guest is stopped before any request is made, and unlike signedInAction the message
        // carries no pending action.
        if (StringChecker.isBlank(AppController.getInstance().getUser_2().getUser_id())) {
            Message message = Message.obtain(handler);
            message.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
            message.sendToTarget();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The poll is named by its mapping id, and the answer sent is the option's text itself.
        params.put("pollMappingId", model.getPoll_mapping_id());
        params.put("answer", option);
        params.put("changesMadeBy", AppController.getInstance().getUser_2().getUser_id());
        CustomRequest customRequest = new CustomRequest(Request.Method.POST, "https://api.eventfeed.example/index.php/v1/poll/answer", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On success the vote is counted locally, creating the map if needed, without
                // reading the response body. The row's answered flag is not changed here; only the
                // counts change.
                if (model.getPoll_response() == null)
                    model.setPoll_response(new HashMap<>());
                // merge adds 1 to the option's count, or sets it to 1 if the option has no count
                // yet.
                model.getPoll_response().merge(option, 1, Integer::sum);
                Message message = Message.obtain(handler);
                message.arg1 = 11;
                Bundle data = new Bundle();
                data.putInt("position", position);
                data.putString("poll_id", model.getGlobalId());
                data.putString("option_value", option);
                message.setData(data);
                message.sendToTarget();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppController.getInstance().addToRequestQueue(customRequest);
    }

    /**
     * Binds a review much like a post: user, event link, star rating, comment text, first image,
     * and like and comment buttons. Both buttons go through signedInAction to this class's
     * feedAction and openFeedComment.
     */
    void bindReview(ReviewHolder rHolder, GlobalFeedModel model, int position) {
        bindUser(rHolder.userPic, rHolder.userName, model);
        rHolder.userTitle.setText(model.getUserTitle());
        rHolder.eventName.setText(model.getEventName());
        rHolder.eventName.setOnClickListener(v -> openEvent(model.getEventId()));
        try {
            // The rating is stored as text; a null or unparsable value throws here and leaves zero
            // stars.
            rHolder.ratingBar.setRating(Float.parseFloat(model.getFeedbackRating()));
        } catch (Exception e) {
            rHolder.ratingBar.setRating(0);
        }
        // The link movement method lets tappable spans in the highlighted text respond to touches.
        // A blank comment clears text left from a recycled holder.
        if (StringChecker.isNotBlank(model.getGlobalComment())) {
            rHolder.commentText.setText(TagHighlighter(model.getGlobalComment()));
            rHolder.commentText.setMovementMethod(LinkMovementMethod.getInstance());
        } else
            rHolder.commentText.setText("");
        // Only the first media item is shown, and the image view is hidden when there is none.
        if (model.getGlobalMedia() != null && !model.getGlobalMedia().isEmpty()) {
            rHolder.feedImage.setVisibility(View.VISIBLE);
            GlideApp.with(context).load(model.getGlobalMedia().get(0)).into(rHolder.feedImage);
        } else
            rHolder.feedImage.setVisibility(View.GONE);
        rHolder.feedCreated.setText(model.getGlobalTime());
        // A liked review is marked by the string "1"; any other value, null included, shows as not
        // liked.
        boolean liked = "1".equals(model.getcUserFeedbackAction());
        rHolder.likeImage.setImageResource(liked ? R.drawable.interest_icon_filled : R.drawable.interest_icon_empty);
        rHolder.likeText.setText(liked ? "Liked" : "Like");
        // Blank counts leave the label empty instead of showing a bare " likes".
        rHolder.likeCount.setText(StringChecker.isNotBlank(model.getGlobalLikeCount()) ? model.getGlobalLikeCount() + " likes" : "");
        rHolder.commentCount.setText(StringChecker.isNotBlank(model.getGlobalCommentCount()) ? model.getGlobalCommentCount() + " comments" : "");
        // The bundle carries position because feedAction finds the row again by position.
        rHolder.likeButton.setOnClickListener(v -> signedInAction("like_action", position, () -> {
            Bundle bundle = new Bundle();
            bundle.putString("feed_id", model.getGlobalId());
            bundle.putInt("position", position);
            feedAction(bundle);
        }));
        rHolder.commentButton.setOnClickListener(v -> signedInAction("comment_view", position, () -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", "comment");
            bundle.putInt("position", position);
            openFeedComment(bundle);
        }));
    }

    /**
     * Runs action for a signed-in user; a guest's action is handed to the handler (arg1 600) with
     * action_pending and position, which the host replays after sign-in.
     */
    void signedInAction(String pending, int position, Runnable action) {
        // A blank user id marks a guest.
        if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
            action.run();
        } else {
            Message message = Message.obtain(handler);
            message.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
            Bundle data = new Bundle();
            data.putString("action_pending", pending);
            data.putInt("position", position);
            message.setData(data);
            message.sendToTarget();
        }
    }

    /**
     * Sets the name, using a stock string when it is blank, and loads the photo cropped to a
     * circle with the same drawable while loading and on failure. Both the photo and the name then
     * open the user's profile.
     */
    void bindUser(ImageView userPic, TextView userName, GlobalFeedModel model) {
        userName.setText(StringChecker.isNotBlank(model.getUserName()) ? model.getUserName() : context.getString(R.string.unknown_name));
        GlideApp.with(context)
                .load(model.getUserPhoto())
                .apply(RequestOptions.circleCropTransform())
                .error(R.drawable.user_place_holder_large)
                .placeholder(R.drawable.user_place_holder_large)
                .into(userPic);
        // Opens the profile screen with a one-user list; a blank user id does nothing, and nothing
        // opens when the context is already a UserProfileSwipeableActivity.
        View.OnClickListener openProfile = v -> {
            if (StringChecker.isBlank(model.getUserId()))
                return;
            Intent intent = new Intent(context, UserProfileSwipeableActivity.class);
            ArrayList<String> userIdList = new ArrayList<>();
            userIdList.add(model.getUserId());
            intent.putExtra("visitor_ids_list", userIdList);
            intent.putExtra("visitor_id", model.getUserId());
            if (!(context instanceof UserProfileSwipeableActivity))
                context.startActivity(intent);
        };
        userPic.setOnClickListener(openProfile);
        userName.setOnClickListener(openProfile);
    }

    /**
     * Opens the event detail screen with the id under "id"; a blank id is ignored.
     */
    void openEvent(String eventId) {
        if (StringChecker.isBlank(eventId))
            return;
        Intent intent = new Intent(context, EventDetailActivity.class);
        intent.putExtra("id", eventId);
        context.startActivity(intent);
    }

    /**
     * Poll row views; options is the container that bindPoll empties and refills on each bind.
     */
    public static class PollHolder extends RecyclerView.ViewHolder {
        TextView userName, eventName, question, status;
        LinearLayout options;

        public PollHolder(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.user_name);
            eventName = itemView.findViewById(R.id.event_name);
            question = itemView.findViewById(R.id.poll_question);
            options = itemView.findViewById(R.id.poll_options);
            status = itemView.findViewById(R.id.poll_status);
        }
    }

    /**
     * Review row views, looked up once per holder so that bindReview does no view searches.
     */
    public static class ReviewHolder extends RecyclerView.ViewHolder {
        ImageView userPic, feedImage, likeImage;
        TextView userName, userTitle, eventName, commentText, feedCreated, likeText, likeCount, commentCount;
        RatingBar ratingBar;
        LinearLayout likeButton, commentButton;

        public ReviewHolder(@NonNull View itemView) {
            super(itemView);
            userPic = itemView.findViewById(R.id.user_pic);
            userName = itemView.findViewById(R.id.user_name);
            userTitle = itemView.findViewById(R.id.user_title);
            eventName = itemView.findViewById(R.id.event_name);
            ratingBar = itemView.findViewById(R.id.rating_bar);
            commentText = itemView.findViewById(R.id.comment_text_view);
            feedImage = itemView.findViewById(R.id.feed_image);
            feedCreated = itemView.findViewById(R.id.feed_created);
            likeButton = itemView.findViewById(R.id.like_button);
            likeImage = itemView.findViewById(R.id.like_image);
            likeText = itemView.findViewById(R.id.like_text);
            likeCount = itemView.findViewById(R.id.like_count);
            commentButton = itemView.findViewById(R.id.comment_button);
            commentCount = itemView.findViewById(R.id.comment_count);
        }
    }

    /**
     * Check-in rows show only the user, the event link and the time.
     */
    public static class CheckInHolder extends RecyclerView.ViewHolder {
        ImageView userPic;
        TextView userName, eventName, feedCreated;

        public CheckInHolder(@NonNull View itemView) {
            super(itemView);
            userPic = itemView.findViewById(R.id.user_pic);
            userName = itemView.findViewById(R.id.user_name);
            eventName = itemView.findViewById(R.id.event_name);
            feedCreated = itemView.findViewById(R.id.feed_created);
        }
    }
}
