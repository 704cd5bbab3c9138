/*
 * Shows one community feed post in a collapsing header, with its author, counters, images and link
 * or video preview, and a comment list below; the user can comment, like, unlike and share the
 * post. The post comes either as a parcelled list in the launch intent or from a search request by
 * feed id. The stats, likes and comments come from further APIService requests whose replies all
 * come back through apiCallResult, routed by the tag each request was given. Like and comment
 * posts go through FeedDataPostAction with the handler, which updates the first post in arrayList,
 * the on-screen counters and a private preferences file keyed by feed id. Images still waiting to
 * upload are shown as local bitmaps and sent one at a time; each upload_result broadcast reloads
 * the post and queues the next image, and the share sheet opens once the queue is empty.
 */
package com.valvinia.ui.detail;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.valvinia.R;
import com.valvinia.adapter.CommunityCommentsRecyclerAdapter;
import com.valvinia.app.AppController;
import com.valvinia.app.New_customPlayer;
import com.valvinia.app.activity.New_WebView_Activity;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.feed.activity.PostEventFeed;
import com.valvinia.feed.fragment.ShareBottomSheetDialog;
import com.valvinia.feed.model.ImageUriModel;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FeedDataModel;
import com.valvinia.model.FeedLikeCommentsModel;
import com.valvinia.model.FloorPlanModel;
import com.valvinia.model.ResFeedLikesCommentsModel;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.FeedDataPostAction;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.ImageUploadHandler;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.firebaseShortLinkCallback;

import io.github.ponnamkarthik.richlinkpreview.MetaData;
import io.github.ponnamkarthik.richlinkpreview.ResponseListener;
import io.github.ponnamkarthik.richlinkpreview.RichPreview;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vimeoextractor.OnVimeoExtractionListener;
import vimeoextractor.VimeoExtractor;
import vimeoextractor.VimeoVideo;

/**
 * Implements firebaseShortLinkCallback so the short link asked for in ShareMethod comes back to
 * shortdynamiclink, and APIServiceCallback so the reply to every APIService request made here
 * comes back to apiCallResult, where it is routed by its tag.
 */
public class CommunityFeedCommentsActivity extends AppCompatActivity implements firebaseShortLinkCallback, APIServiceCallback {

    Toolbar toolbar;
    ActionBar mActionBar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    AppBarLayout appBarLayout;
    ImageView sendCommentButton;
    NestedScrollView nestedscrollview;
    LinearLayoutManager linearLayoutManager;
    /**
     * Likers parsed from the likes part of the feedResponse reply in UpdateFeedData; each entry
     * reuses the comment model, with the like time stored as its created value.
     */
    ArrayList<FeedLikeCommentsModel> likeArrayList;
    CommunityCommentsRecyclerAdapter adapter;
    /**
     * Backing list of the comments adapter. Server comments are appended in reply order, and a
     * comment the user just posted is inserted at index 0 so it shows at the top.
     */
    ArrayList<FeedLikeCommentsModel> commentArrayList;
    RecyclerView recyclerView;
    TextView default_text;
    EditText editText;
    /**
     * Chooses what the like button sends: "dislike" when true, "like" when false. LoadFeedDataInUI
     * sets it from the post's userActionLike, and the handler flips it once a like or dislike post
     * reports back.
     */
    boolean liked = false;
    /**
     * Read from the launch extras, then overwritten by LoadFeedDataInUI with the id of the first
     * post. It is used in the comments and search URLs, in the share link and as the key in the
     * user_feed_detail preferences.
     */
    String feedId;
    /**
     * Posts for this screen; only index 0 is ever drawn. It comes from the feed_data extra or is
     * rebuilt by UpdateFeedData(JSONObject), which clears it first.
     */
    ArrayList<FeedDataModel> arrayList;
    BottomSheetDialogFragment shareBottomDialog;
    /**
     * List position the caller opened, echoed back in the result by closeActivity. It stays -1
     * when the intent has no extras, and becomes 0 when extras exist but lack "position".
     */
    int position = -1;
    /**
     * Start offset passed to VideoView.seekTo, which takes milliseconds; 0 means play from the
     * start. It is parsed from a string extra, so a non-blank value must be a decimal integer.
     */
    int video_seek = 0;
    //UI components feed view

    LinearLayout likeCountView, feed_view_ll;
    FrameLayout commentButton, likeButton, shareButton;
    ImageView menuButton, userPic, feedImage, likeImage, bulletView, bulletViewOne, feedImageOne, feedImageTwo, feedImageThree, feedImageFour;
    TextView feedCreated, userName, userTitle, likeCount, commentText, commentCount, likeText, viewCount, eventName;
    FrameLayout imageFrame, progressViewOne, progressViewTwo, progressViewThree, progressViewFour, progressViewFive, imageFrameOne, imageFrameTwo, imageFrameThree, imageFrameFour;
    View feedView, viewOne, viewTwo, viewThree, viewFour;
    CardView card_gold_user_profile,card_website_link;
    LinearLayout profileViewButton;
    ImageView sendUserPic;
    User user;
    ProgressBar progressBar;
    FrameLayout frameImageView;
    /**
     * Makes FrameResize act only once, so whichever of PendingImageData, Load_video_data or
     * LoadDataFromArray calls it first fixes the image frame layout.
     */
    boolean resizeFlag = false;
    /**
     * Images still waiting to upload, taken from PostEventFeed.ImageDataHolder. The head entry is
     * the one currently handed to ImageUploadHandler, and refreshData drops it when its
     * upload_result arrives.
     */
    ArrayList<ImageUriModel> imageListData;
    RelativeLayout video_player_rl,video_view_rl;
    ImageView image_background, image_logo;
    TextView website_domain, website_url;
    YouTubePlayerView youtube_player_view;
    // video views
    VideoView video_view;
    RelativeLayout play_button;
    ImageView thumb_image;
    TextView text_video_desc,text_video_desc_1;


    /**
     * Receives the results of the like, dislike and comment posts that FeedDataPostAction is given
     * this handler for. Only messages with arg1 equal to 0 change anything; the "action" string in
     * the message data picks the branch, and other values fall through the switch. It returns
     * false in every case, which lets Handler.handleMessage run afterwards as well.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {

            if (msg.arg1 == 0) {

                // The message data must carry an "action" string, since switching on a null String
                // throws NullPointerException.
                switch (msg.getData().getString("action")) {
                    case "like":
                        if (arrayList != null && !arrayList.isEmpty()) {
                            arrayList.get(0).setUserActionLike("liked");
                            // Counts are kept as decimal strings, so the value is parsed,
                            // incremented and written back: "12" becomes "13" and is shown as "13
                            // likes", while "1" is shown as "1 like".
                            arrayList.get(0).setLikeCount(String.valueOf(Integer.parseInt(arrayList.get(msg.getData().getInt("position")).getLikeCount()) + 1));
                            if (arrayList.get(0).getLikeCount() != null && !arrayList.get(0).getLikeCount().equals("0")) {
                                likeCount.setVisibility(View.VISIBLE);
                                if (arrayList.get(0).getLikeCount().equals("1")) {
                                    likeCount.setText(arrayList.get(0).getLikeCount() + " like");
                                } else {
                                    likeCount.setText(arrayList.get(0).getLikeCount() + " likes");
                                }
                                // The bullet separates the like and comment counters, so it is
                                // shown only when the comment counter is also visible.
                                if (commentCount.getVisibility() == View.VISIBLE) {
                                    bulletView.setVisibility(View.VISIBLE);
                                }

                            } else {
                                likeCount.setVisibility(View.GONE);
                                bulletView.setVisibility(View.GONE);
                            }
                        }

                        likeImage.setImageResource(R.drawable.interest_icon_filled);
                        liked = true;
                        likeText.setText("Liked");

                        // save it to sharedpref
                        SharedPreferences sh = getSharedPreferences("user_feed_detail", MODE_PRIVATE);
                        SharedPreferences.Editor myEdit = sh.edit();
                        myEdit.putString(feedId, "liked");
                        myEdit.apply();

                        break;

                    case "comment":
                        // The input is cleared first, so it is emptied even when no signed-in user
                        // is available to build the local comment.
                        editText.setText("");
                        if (user != null) {
                            // A local copy of the new comment is built from the signed-in user so
                            // it appears at once without fetching the list again. Its id is left
                            // empty, and "Now" stands in for the created time.
                            FeedLikeCommentsModel commentsModel = new FeedLikeCommentsModel();
                            commentsModel.setId("");
                            commentsModel.setUserPic(user.getPicUrl());
                            commentsModel.setFeedId(msg.getData().getString("feed_id"));
                            commentsModel.setComment(msg.getData().getString("comment"));
                            commentsModel.setUserId(user.getUser_id());
                            commentsModel.setUserName(user.getUserName());
                            // The title joins designation and company when both are present:
                            // designation "Manager" and company "Foo" give "Manager at Foo"; with
                            // only one of them that one is used alone, and with neither it is
                            // empty.
                            if (StringChecker.isNotBlank(user.getDesignation()) && StringChecker.isNotBlank(user.getCompanyName())) {
                                commentsModel.setUserTitle(user.getDesignation() + " at " + user.getCompanyName());

                            } else if (StringChecker.isNotBlank(user.getDesignation())) {
                                commentsModel.setUserTitle(user.getDesignation());

                            } else if (StringChecker.isNotBlank(user.getCompanyName())) {
                                commentsModel.setUserTitle(user.getCompanyName());

                            } else {
                                commentsModel.setUserTitle("");
                            }
                            commentsModel.setCommentCreated("Now");
                            commentArrayList.add(0, commentsModel);

                        }

                        // Hides the empty-list message once there is at least one comment to show.
                        if (default_text.getVisibility() == View.VISIBLE) {
                            default_text.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();

                        if (arrayList != null && !arrayList.isEmpty()) {

                            // Same string arithmetic as for likes: "0" becomes "1" and shows "1
                            // comment", "4" becomes "5" and shows "5 comments".
                            arrayList.get(0).setCommentsCount(String.valueOf(Integer.parseInt(arrayList.get(msg.getData().getInt("position")).getCommentsCount()) + 1));
                            if (arrayList.get(0).getCommentsCount() != null && !arrayList.get(0).getCommentsCount().equals("0")) {
                                commentCount.setVisibility(View.VISIBLE);
                                if (arrayList.get(0).getCommentsCount().equals("1")) {
                                    commentCount.setText(arrayList.get(0).getCommentsCount() + " comment");
                                } else {
                                    commentCount.setText(arrayList.get(0).getCommentsCount() + " comments");
                                }
                                if (likeCount.getVisibility() == View.VISIBLE) {
                                    bulletView.setVisibility(View.VISIBLE);
                                }

                            }
                        } else {
                            // This branch runs when arrayList is null or empty, so there is no
                            // post to count against and the comment counter and its bullet are
                            // hidden.
                            if (bulletView.getVisibility() == View.VISIBLE) {

                                bulletView.setVisibility(View.GONE);
                            }
                            commentCount.setVisibility(View.GONE);
                        }

                        break;
                    case "dislike":

                        if (arrayList != null && !arrayList.isEmpty()) {
                            arrayList.get(0).setUserActionLike("disliked");
                            // Decrements the stored count: "1" becomes "0", which falls into the
                            // else branch below and hides the like counter and bullet.
                            arrayList.get(0).setLikeCount(String.valueOf(Integer.parseInt(arrayList.get(msg.getData().getInt("position")).getLikeCount()) - 1));
                            if (arrayList.get(0).getLikeCount() != null && !arrayList.get(0).getLikeCount().equals("0")) {
                                likeCount.setVisibility(View.VISIBLE);
                                if (arrayList.get(0).getLikeCount().equals("1")) {
                                    likeCount.setText(arrayList.get(0).getLikeCount() + " like");
                                } else {
                                    likeCount.setText(arrayList.get(0).getLikeCount() + " likes");
                                }
                                if (commentCount.getVisibility() == View.VISIBLE) {
                                    bulletView.setVisibility(View.VISIBLE);
                                }

                            } else {
                                likeCount.setVisibility(View.GONE);
                                bulletView.setVisibility(View.GONE);
                            }
                        }
                        likeImage.setImageResource(R.drawable.interest_icon_empty);
                        likeText.setText("Like");
                        liked = false;

                        // save it to sharedpref

                        SharedPreferences sh1 = getSharedPreferences("user_feed_detail", MODE_PRIVATE);
                        SharedPreferences.Editor myEdit1 = sh1.edit();
                        myEdit1.putString(feedId, "disliked");
                        myEdit1.apply();
                        break;

                }


            }
            // Returning false leaves the message to Handler.handleMessage after this callback.
            return false;
        }
    });
    /**
     * Order matters here: the layout and views are bound first, the post is drawn from the intent
     * or fetched, the upload receiver is registered before any upload is queued, and the comment
     * request goes out last, after the adapter and lists that updateFeedCommentData writes to have
     * been created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_community_feed_comments);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Action bar and collapsing toolbar setup is wrapped so any exception from it is dropped
        // and the rest of the screen still loads; the title is blanked in both places.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("");
            //collapsing toolbar
            collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            collapsingToolbarLayout.setTitle("");
            collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
            collapsingToolbarLayout.setCollapsedTitleTextColor(Color.BLACK);
        } catch (Exception e) {
        }

        // The post card is an included layout, so most post widgets are looked up inside feedView
        // rather than from the activity root.
        feedView = findViewById(R.id.feed_info_view);
        // The signed-in user may be null; then the sender avatar is not loaded, no local comment
        // is added after posting, and the share link carries no sid parameter.
        user = AppController.getInstance().getUser_2();
        sendUserPic = (ImageView) findViewById(R.id.send_user_pic);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        sendCommentButton = (ImageView) findViewById(R.id.chatSendBtn);
        nestedscrollview = (NestedScrollView) findViewById(R.id.nestedscrollview);
        //initializing feed_info_view components
        likeCountView = (LinearLayout) feedView.findViewById(R.id.like_count_view);
        commentButton = (FrameLayout) feedView.findViewById(R.id.comment_button);
        commentText = (TextView) feedView.findViewById(R.id.comment_text_view);
        likeButton = (FrameLayout) feedView.findViewById(R.id.like_button);
        shareButton = (FrameLayout) feedView.findViewById(R.id.share_button);
        userPic = (ImageView) feedView.findViewById(R.id.user_pic);
        feedImage = (ImageView) feedView.findViewById(R.id.feed_image);
        feedCreated = (TextView) feedView.findViewById(R.id.feed_created);
        userName = (TextView) feedView.findViewById(R.id.user_name);
        card_gold_user_profile = (CardView) feedView.findViewById(R.id.card_gold_user_profile);
        userTitle = (TextView) feedView.findViewById(R.id.user_title);
        likeCount = (TextView) feedView.findViewById(R.id.like_count);
        commentCount = (TextView) feedView.findViewById(R.id.comment_count);
        bulletView = (ImageView) feedView.findViewById(R.id.bullet_view);
        likeText = (TextView) feedView.findViewById(R.id.like_text);
        likeImage = (ImageView) feedView.findViewById(R.id.like_image);
        imageFrame = (FrameLayout) feedView.findViewById(R.id.image_frame);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        bulletViewOne = (ImageView) feedView.findViewById(R.id.bullet_view_one);
        viewCount = (TextView) feedView.findViewById(R.id.view_count);
        eventName = (TextView) feedView.findViewById(R.id.event_name);
        menuButton = (ImageView) feedView.findViewById(R.id.menu_button);
        profileViewButton = (LinearLayout) feedView.findViewById(R.id.profile_click_button);
        default_text = (TextView) findViewById(R.id.default_text);
        feedImageOne = (ImageView) feedView.findViewById(R.id.feed_image_one);
        feedImageTwo = (ImageView) feedView.findViewById(R.id.feed_image_two);
        feedImageThree = (ImageView) feedView.findViewById(R.id.feed_image_three);
        feedImageFour = (ImageView) feedView.findViewById(R.id.feed_image_four);
        imageFrameOne = (FrameLayout) feedView.findViewById(R.id.image_frame_one);
        imageFrameTwo = (FrameLayout) feedView.findViewById(R.id.image_frame_two);
        imageFrameThree = (FrameLayout) feedView.findViewById(R.id.image_frame_three);
        imageFrameFour = (FrameLayout) feedView.findViewById(R.id.image_frame_four);
        frameImageView = (FrameLayout) feedView.findViewById(R.id.frame_image_view);
        progressViewOne = (FrameLayout) feedView.findViewById(R.id.progressbar_view_one);
        progressViewTwo = (FrameLayout) feedView.findViewById(R.id.progressbar_view_two);
        progressViewThree = (FrameLayout) feedView.findViewById(R.id.progressbar_view_three);
        progressViewFour = (FrameLayout) feedView.findViewById(R.id.progressbar_view_four);
        progressViewFive = (FrameLayout) feedView.findViewById(R.id.progressbar_view_five);
        viewOne = feedView.findViewById(R.id.view_one);
        viewTwo = feedView.findViewById(R.id.view_two);
        viewThree = feedView.findViewById(R.id.view_three);
        viewFour = feedView.findViewById(R.id.view_four);
        feed_view_ll = (LinearLayout) feedView.findViewById(R.id.feed_view_ll);
        card_website_link=(CardView) feedView.findViewById(R.id.card_website_link);
        video_player_rl = (RelativeLayout) feedView.findViewById(R.id.video_player_rl);
        image_background = (ImageView) feedView.findViewById(R.id.image_background);
        image_logo = (ImageView) feedView.findViewById(R.id.image_logo);
        website_domain = (TextView) feedView.findViewById(R.id.website_domain);
        website_url = (TextView) feedView.findViewById(R.id.website_url);
        youtube_player_view = (YouTubePlayerView) feedView.findViewById(R.id.youtube_player_view);
        video_view = (VideoView) feedView.findViewById(R.id.video_view);
        video_view_rl = (RelativeLayout) feedView.findViewById(R.id.video_view_rl);
        play_button = (RelativeLayout) feedView.findViewById(R.id.play_button);
        thumb_image = (ImageView) feedView.findViewById(R.id.thumb_image);
        text_video_desc = (TextView) feedView.findViewById(R.id.text_video_desc);
        text_video_desc_1 = (TextView) feedView.findViewById(R.id.text_video_desc_1);


        //making this invisible by default
        menuButton.setVisibility(View.GONE);

        // The circle crop and the large placeholder, used for both loading and error, match the
        // avatar in the post header.
        if (user != null) {
            GlideApp.with(CommunityFeedCommentsActivity.this).load(user.getPicUrl()).apply(RequestOptions.circleCropTransform())
                    .error(R.drawable.user_place_holder_large)
                    .placeholder(R.drawable.user_place_holder_large).into(sendUserPic);
        }

        // Three start modes: a non-empty feed_data list is drawn at once; otherwise a user_id
        // fetches the post by user, or an event_id fetches it by event. In the fetched cases the
        // header starts collapsed until LoadFeedDataInUI expands it; with none of these keys
        // nothing is loaded.
        if (getIntent().getExtras() != null) {
            feedId = getIntent().getExtras().getString("feed_id");
            position = getIntent().getExtras().getInt("position", 0);
            if (StringChecker.isNotBlank(getIntent().getExtras().getString("video_seek"))) {
                video_seek = Integer.parseInt(getIntent().getExtras().getString("video_seek"));

            }
            arrayList = getIntent().getParcelableArrayListExtra("feed_data");
            if (arrayList != null && arrayList.size() > 0) {

                // LoadDataFromArray draws the text and images, then LoadFeedDataInUI sets feedId,
                // the counters, the author block and starts the link or video preview.
                LoadDataFromArray();
                LoadFeedDataInUI();
            } else if (StringChecker.isNotBlank(getIntent().getExtras().getString("user_id"))) {
                LoadFeedData(getIntent().getExtras().getString("user_id"));
                appBarLayout.setExpanded(false);

            } else if (StringChecker.isNotBlank(getIntent().getExtras().getString("event_id"))) {
                // An empty user id makes getFeedUrl fall through to the event branch, which reads
                // event_id from the extras.
                LoadFeedData("");
                appBarLayout.setExpanded(false);
            }
        }

        // Pending images are uploaded one at a time. Only the head of imageListData is enqueued
        // here. refreshData removes it when the upload_result broadcast arrives and then enqueues
        // the next one.
        // upload_result broadcasts from the upload work drive refreshData.
        registerReceiver(uploadbroadcast, new IntentFilter("upload_result"));
        // A non-empty list means images from the post just created are still uploading, so their
        // local previews are drawn and the first one is queued.
        imageListData = (ArrayList<ImageUriModel>) PostEventFeed.ImageDataHolder.getData();
        if (imageListData != null && !imageListData.isEmpty()) {
            PendingImageData();
            Intent intent = new Intent(CommunityFeedCommentsActivity.this, ImageUploadHandler.class);
            // The launch extras are reused as the upload job's bundle, so the job receives all of
            // them, such as event_id and user_id, plus the upload_uri and upload_uri_type of the
            // head image.
            Bundle bundle = getIntent().getExtras();
            bundle.putString("upload_uri", imageListData.get(0).getImageUri());
            bundle.putString("upload_uri_type", imageListData.get(0).getImageUriType());
            intent.putExtras(bundle);
            ImageUploadHandler.enqueueWork(CommunityFeedCommentsActivity.this, intent);

        } else if (getIntent().getExtras() != null && getIntent().getExtras().getString("screen_name", "").equals("post_upload")) {
            ShareMethod(true);
        }
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.recycler_view);
        editText = findViewById(R.id.chatEditText);
        recyclerView.setLayoutManager(linearLayoutManager);
        likeArrayList = new ArrayList<>();
        commentArrayList = new ArrayList<>();
        adapter = new CommunityCommentsRecyclerAdapter(CommunityFeedCommentsActivity.this, commentArrayList);
        // Nested scrolling is turned off so the list scrolls as part of the surrounding
        // NestedScrollView instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // Blank input is ignored. The comment text and feed id go to FeedDataPostAction under the
        // "comment" action, and the list only changes when the handler gets the result.
        sendCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringChecker.isNotBlank(editText.getText().toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("comment", editText.getText().toString());
                    bundle.putString("feed_id", feedId);
                    new FeedDataPostAction(CommunityFeedCommentsActivity.this, handler, bundle).saveDataToAuth("comment", "feedAction", "https://api.eventhub.example/index.php/v1/event/feedResponse");
                }

            }
        });

        // The button sends "dislike" when the post is already liked and "like" otherwise; the
        // icon, text and counter change only when the handler receives the result.
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("feed_id", feedId);
                if (liked) {
                    new FeedDataPostAction(CommunityFeedCommentsActivity.this, handler, bundle).saveDataToAuth("dislike", "feedAction", "https://api.eventhub.example/index.php/v1/event/feedResponse");
                } else {
                    new FeedDataPostAction(CommunityFeedCommentsActivity.this, handler, bundle).saveDataToAuth("like", "feedAction", "https://api.eventhub.example/index.php/v1/event/feedResponse");
                }


            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false selects the plain share sheet rather than the upload success popup.
                ShareMethod(false);
            }
        });

        LoadFeedLikeComments();


    }

    /**
     * The home arrow goes through onBackPressed so the pending-upload prompt and the activity
     * result behave the same as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    /**
     * Builds the feedResponse URL for the current feedId with likes and comments included; a null
     * feedId is joined into the string as the text "null".
     */
    String getFeedYrl() {
        String url = "";
        url = "https://api.eventhub.example/index.php/v1/event/feedResponse" + "?feedId=" + feedId + "&include=likes,comments";

        return url;
    }

    /**
     * The "comments" tag routes the reply to updateFeedCommentData through apiCallResult.
     */
    void LoadFeedLikeComments() {

        APIService.callJsonObjectRequest(CommunityFeedCommentsActivity.this, getFeedYrl(), null, "comments", false, false, CommunityFeedCommentsActivity.this);
    }


    /**
     * Parses the raw reply with Gson into ResFeedLikesCommentsModel; UpdateFeedData accepts a null
     * result, and the progress bar is hidden afterwards in either case.
     */
    void updateFeedCommentData(String response) {

        Gson gson = new Gson();
        ResFeedLikesCommentsModel resFeedLikesCommentsModel = gson.fromJson(response, ResFeedLikesCommentsModel.class);
        UpdateFeedData(resFeedLikesCommentsModel);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Converts the likes and comments in the reply into FeedLikeCommentsModel rows. Both lists are
     * appended to rather than replaced, so each call adds to whatever they already hold.
     */
    void UpdateFeedData(ResFeedLikesCommentsModel resFeedLikesCommentsModel) {

        if (resFeedLikesCommentsModel != null && resFeedLikesCommentsModel.data != null) {

            if (resFeedLikesCommentsModel.data.likes != null) {
                for (ResFeedLikesCommentsModel.Data.Likes likes : resFeedLikesCommentsModel.data.likes) {

                    FeedLikeCommentsModel feedLikeCommentsModel = new FeedLikeCommentsModel();
                    feedLikeCommentsModel.setId(likes.id);
                    feedLikeCommentsModel.setUserId(likes.userId);
                    feedLikeCommentsModel.setUserName(likes.userName);
                    feedLikeCommentsModel.setFeedId(likes.feedId);
                    feedLikeCommentsModel.setCommentCreated(likes.created);
                    feedLikeCommentsModel.setUserPic(likes.profilePicture);
                    feedLikeCommentsModel.setUserTitle(likes.userTitle);
                    likeArrayList.add(feedLikeCommentsModel);
                }

            }

            if (resFeedLikesCommentsModel.data.comments != null) {
                for (ResFeedLikesCommentsModel.Data.Comments comments : resFeedLikesCommentsModel.data.comments) {

                    FeedLikeCommentsModel feedLikeCommentsModel = new FeedLikeCommentsModel();
                    feedLikeCommentsModel.setId(comments.id);
                    feedLikeCommentsModel.setUserPic(comments.profilePicture);
                    feedLikeCommentsModel.setFeedId(comments.feedId);
                    feedLikeCommentsModel.setComment(comments.comment);
                    feedLikeCommentsModel.setUserId(comments.userId);
                    feedLikeCommentsModel.setUserName(comments.userName);
                    feedLikeCommentsModel.setCommentCreated(comments.created);
                    feedLikeCommentsModel.setUserTitle(comments.userTitle);
                    commentArrayList.add(feedLikeCommentsModel);
                }

            }
        }
        // The adapter is refreshed even when the reply held nothing, so the list always matches
        // commentArrayList.
        adapter.notifyDataSetChanged();

        // When the screen was opened for commenting and there are comments, the header collapses
        // so the list is in view.
        if (getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("type")) && getIntent().getExtras().getString("type").equals("comment")) {
            if (!commentArrayList.isEmpty()) {
                appBarLayout.setExpanded(false);
            }
        }

        if (commentArrayList != null && !commentArrayList.isEmpty()) {
            default_text.setVisibility(View.GONE);
        } else {
            default_text.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Marks every word starting with "#" with a ClickableSpan whose click does nothing. Newlines
     * are turned into spaces, which keeps the length, so each word's start offset is the sum of
     * the earlier word lengths plus one per separator. For "hi #expo now" the words start at 0, 3
     * and 9, and the span covers 3 to 8. Double spaces produce empty words of length 0, so offsets
     * stay aligned; tabs are not treated as separators.
     */
    public SpannableString TagHighlighter(String comment) {
        String[] words = comment.replace("\n", " ").split(" ");
        int start = 0;

        SpannableString spannableString = new SpannableString(comment);
        for (String word : words) {
            if (word.startsWith("#")) {
                spannableString.setSpan(
                        new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {

                            }
                        }, start, start + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = start + word.length() + 1;
        }
        return spannableString;

    }
    /**
     * With images still uploading, a confirm dialog is shown: "No" keeps the screen open and "Yes"
     * closes it through closeActivity. With no pending images it closes at once.
     */
    @Override
    public void onBackPressed() {
        if (imageListData != null && !imageListData.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Image upload in progress !!");
            builder.setMessage("Are you sure you want to exit ?");

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    closeActivity();

                }
            });
            builder.show();


        } else {
            closeActivity();
        }
    }

    /**
     * Opened from a notification with an event_id, closing starts the event community screen on
     * its community tab with this feed id. Otherwise the first post's position, like count,
     * comment count and like state are set as an OK result for the caller. Both paths finish the
     * activity.
     */
    void closeActivity() {
        if (getIntent() != null && getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("event_id")) && StringChecker.isNotBlank(getIntent().getExtras().getString("screen_flow")) && getIntent().getExtras().getString("screen_flow").equals("notification_open")) {
            Intent intent = new Intent(CommunityFeedCommentsActivity.this, EventCommunityVisitorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("event_id", getIntent().getExtras().getString("event_id"));
            bundle.putString("feed_id", feedId);
            bundle.putString("screen_flow", "notification_open");
            bundle.putString("tab_call", "community");
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent returnIntent = new Intent();
            if (arrayList != null && !arrayList.isEmpty()) {
                returnIntent.putExtra("position", position);
                returnIntent.putExtra("like_count", arrayList.get(0).getLikeCount());
                returnIntent.putExtra("comment_count", arrayList.get(0).getCommentsCount());
                returnIntent.putExtra("user_action", arrayList.get(0).getUserActionLike());
            }

            setResult(RESULT_OK, returnIntent);

            overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);

        }
        finish();
    }

    /**
     * Builds the arguments for a short share link and asks AppController for it; the answer
     * arrives in shortdynamiclink, which reads show_popup_flag and image_url from its extra
     * bundle, the keys set here. msg_flag true asks for the upload success popup.
     */
    void ShareMethod(boolean msg_flag) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_popup_flag", msg_flag);//msg_flag=true then show msg popup other wise normal
        // The share image is the post's first media URL, else the first entry of the old_array
        // extra, else an empty string.
        if (arrayList != null && !arrayList.isEmpty() && !arrayList.get(0).getMedia().isEmpty()) {
            bundle.putString("image_url", arrayList.get(0).getMedia().get(0));
        } else if (getIntent().getExtras() != null && getIntent().getExtras().getStringArrayList("old_array") != null && !getIntent().getExtras().getStringArrayList("old_array").isEmpty()) {
            bundle.putString("image_url", getIntent().getExtras().getStringArrayList("old_array").get(0));
        } else {
            bundle.putString("image_url", "");

        }
        // The share title is chosen in order: the post text, the comment extra, "My post at" plus
        // the event_name extra, "My post at" plus the post's event name, and finally "Shared a
        // post".
        if (arrayList != null && !arrayList.isEmpty() && StringChecker.isNotBlank(arrayList.get(0).getComment())) {
            bundle.putString("title", arrayList.get(0).getComment());
        } else if (getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("comment", ""))) {
            bundle.putString("title", getIntent().getExtras().getString("comment", "Shared a post"));
        } else if (getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("event_name"))) {
            bundle.putString("title", "My post at " + getIntent().getExtras().getString("event_name"));

        } else if (arrayList != null && !arrayList.isEmpty() && StringChecker.isNotBlank(arrayList.get(0).getEventName())) {
            bundle.putString("title", "My post at " + arrayList.get(0).getEventName());

        } else {
            bundle.putString("title", "Shared a post");
        }
        // feedId is replaced by the first post's id only when it was already non-blank and a post
        // is loaded.
        if (StringChecker.isNotBlank(feedId)) {
            if (arrayList != null && !arrayList.isEmpty()) {
                feedId = arrayList.get(0).getId();
            }
        }
        if (user != null && StringChecker.isNotBlank(user.getUser_id())) {

            // The link carries the post id, the event id from the extras and, when a user id is
            // known, the sharer's id as sid; the extras must be present, and a missing event_id is
            // joined as "null".
            bundle.putString("share_url", "https://eventhub.example/apd?pid=" + feedId + "&eid=" + getIntent().getExtras().getString("event_id") + "&sid=" + user.getUser_id());
        } else {

            bundle.putString("share_url", "https://eventhub.example/apd?pid=" + feedId + "&eid=" + getIntent().getExtras().getString("event_id"));

        }

        bundle.putString("campaign_id", "post_share");
        bundle.putString("description", "Found this event post on EventHub. Are you interested?");

        AppController.getInstance().getShortDynamicLink(CommunityFeedCommentsActivity.this, this, bundle);


    }

    /**
     * Wraps each media URL in a FloorPlanModel with an empty title and opens
     * EventFloorPlanActivity in "photo" mode at the tapped index.
     */
    private void OpenPictures(int position, ArrayList<String> img_data) {
        ArrayList<FloorPlanModel> floorPlanModels = new ArrayList<>();
        for (int i = 0; i < img_data.size(); i++) {
            FloorPlanModel floorPlanModel = new FloorPlanModel();

            floorPlanModel.setFloorPlanTitle("");

            floorPlanModel.setFloorPlanImageUrl(String.valueOf(img_data.get(i)));

            floorPlanModels.add(floorPlanModel);
        }
        Intent intent = new Intent(CommunityFeedCommentsActivity.this, EventFloorPlanActivity.class);
        intent.putExtra("type", "photo");

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("floorplanlist", floorPlanModels);
        bundle.putInt("startpos", position);
        intent.putExtras(bundle);

        startActivity(intent);

    }

    /**
     * Builds the search URL for one post (max=1, offset=0) filtered by feedId. A non-blank user id
     * filters by user; otherwise an event_id from the extras filters by event; with neither, the
     * user form is used with the blank or null id joined as text.
     */
    String getFeedUrl(String user_id) {
        String url_string = "";
        if (StringChecker.isNotBlank(user_id)) {
            url_string = "https://api.eventhub.example/index.php/v1/feed/search" + "?user=" + user_id + "&include=feeds&max=1&offset=0" + "&feedId=" + feedId;

        } else if (getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("event_id"))) {
            url_string = "https://api.eventhub.example/index.php/v1/feed/search" + "?event=" + getIntent().getExtras().getString("event_id") + "&include=feeds&max=1&offset=0" + "&feedId=" + feedId;
        } else {
            url_string = "https://api.eventhub.example/index.php/v1/feed/search" + "?user=" + user_id + "&include=feeds&max=1&offset=0" + "&feedId=" + feedId;
        }
        return url_string;
    }

    /**
     * The "feed" tag routes the reply to UpdateFeedData(JSONObject) through apiCallResult.
     */
    void LoadFeedData(String userId) {
        APIService.callJsonObjectRequest(CommunityFeedCommentsActivity.this, getFeedUrl(userId), null, "feed", false, false, CommunityFeedCommentsActivity.this);
    }

    /**
     * Rebuilds arrayList from the search reply. Required keys are read with getString or
     * getJSONObject, so a missing one throws JSONException, which is caught and stops parsing with
     * only the earlier posts kept. Counts start as empty strings, and the post is drawn only when
     * its stats reply reaches UpdateFeedLikeCount.
     */
    void UpdateFeedData(JSONObject jsonObject) {
        try {
            progressBar.setVisibility(View.GONE);
            if (arrayList == null) {
                arrayList = new ArrayList<>();
            } else {
                arrayList.clear();
            }
            Log.d("testing_service", "inside feed data");
            JSONArray dataArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < dataArray.length(); i++) {

                JSONObject jsonDataObject = dataArray.getJSONObject(i);
                FeedDataModel model = new FeedDataModel();
                model.setId(jsonDataObject.getString("feedId"));
                model.setComment(jsonDataObject.getString("feed"));
                model.setFeedCreated(jsonDataObject.getString("feedDate"));

                //user object
                JSONObject userObject = jsonDataObject.getJSONObject("user");
                model.setUserName(userObject.getString("name"));
                model.setUserId(userObject.getString("id"));
                model.setUserTitle(userObject.getString("title"));
                model.setUserPic(userObject.getString("profilePicture"));
                model.setFeedType("member");
                // membership is optional and defaults to an empty string, which LoadFeedDataInUI
                // treats as no gold badge.
                model.setVisitor_gold_membership(userObject.optString("membership",""));
                model.setShowHideFlag(true);
                // media
                ArrayList<String> media_data = new ArrayList<>();
                JSONArray mediaArray = jsonDataObject.getJSONArray("media");
                for (int j = 0; j < mediaArray.length(); j++) {
                    // Media entries are cast to String, so every entry in the media array must be
                    // a JSON string.
                    media_data.add((String) mediaArray.get(j));
                }
                model.setMedia(media_data);
                // Restores the local like state saved by the handler for this feed id; an empty
                // string means this device has no record, which shows as not liked.
                model.setUserActionLike(getSharedPreferences("user_feed_detail", MODE_PRIVATE).getString(jsonDataObject.getString("feedId"), ""));

                model.setCommentsCount("");
                model.setViewCount("");
                model.setLikeCount("");
                //event info
                if (jsonDataObject.has("event")) {
                    EventListingModel eventModel = new EventListingModel();
                    JSONObject eventObject = jsonDataObject.getJSONObject("event");
                    eventModel.setEventName(eventObject.getString("name"));
                    eventModel.setEventId(eventObject.getString("id"));
                    eventModel.setEventStartDate(eventObject.getString("startDate"));
                    eventModel.setEventEndDate(eventObject.getString("endDate"));
                    eventModel.setEventUrl(eventObject.getString("url"));

                    //event location
                    JSONObject eventLocationObject = eventObject.getJSONObject("location");
                    eventModel.setEventCity(eventLocationObject.getString("cityName"));
                    eventModel.setEventCountry(eventLocationObject.getString("countryName"));
                    model.setEventListingModel(eventModel);
                }
                arrayList.add(model);
                // One stats request per parsed post, each tagged with that post's id.
                LoadLikeCommentCount(jsonDataObject.getString("feedId"));
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * The tag "like_count_" plus the feed id lets apiCallResult route the reply and recover the
     * id: for feed 42 the tag is "like_count_42".
     */
    void LoadLikeCommentCount(String feed_id) {

        APIService.callJsonObjectRequest(CommunityFeedCommentsActivity.this, "https://api.eventhub.example/index.php/v1/event/feedResponse" + "?feedId=" + feed_id + "&infoType=stats", null, "like_count_" + feed_id, false, false, CommunityFeedCommentsActivity.this);

    }

    /**
     * Reads likes, comments and views from data.message; with several entries the last one wins,
     * and an empty array leaves all three as empty strings. The values go to the post whose id
     * matches feed_id. LoadFeedDataInUI runs afterwards even when parsing failed.
     */
    void UpdateFeedLikeCount(JSONObject jsonObject, String feed_id) {
        Log.d("testing_service", "inside like count");
        try {

            JSONObject jsonDataObject = jsonObject.getJSONObject("data");

            JSONArray messageArray = jsonDataObject.getJSONArray("message");

            String likes_count = "", comment_count = "", views_count = "";
            for (int j = 0; j < messageArray.length(); j++) {

                JSONObject message_object = messageArray.getJSONObject(j);
                likes_count = message_object.getString("likes");
                comment_count = message_object.getString("comments");
                views_count = message_object.getString("views");


            }

            if (arrayList != null && !arrayList.isEmpty()) {
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).getId() != null && arrayList.get(i).getId().equals(feed_id)) {
                        arrayList.get(i).setLikeCount(likes_count);
                        arrayList.get(i).setCommentsCount(comment_count);
                        arrayList.get(i).setViewCount(views_count);
                        break;
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();

        }
        LoadFeedDataInUI();
    }


    /**
     * Decides how the post body is shown and records the choice on the post with the matching
     * feed_id, then calls Load_video_data. When the text is a whole valid URL its page metadata is
     * fetched and the post is classed as "youtube", "vimeo", "link_preview" or "other" (a direct
     * video). Text that is not a URL is drawn as plain text, and blank text makes each media entry
     * be tried as a URL instead.
     */
    public void Hit_rich_preview(String url, ArrayList<String> media_array, String feed_id) {

        if (StringChecker.isNotBlank(url)) {
            // The whole string must pass isValid_url, so text that merely contains a link is drawn
            // as plain text; URLs containing "gifbt" skip the preview.
            if (isValid_url(url) && !url.toLowerCase().contains("gifbt")) {
                RichPreview rich_preview = new RichPreview(new ResponseListener() {
                    @Override
                    public void onData(MetaData metaData) {

                        // Without a site name the URL text itself decides: "youtube" or "vimeo" in
                        // it picks that player, and anything else becomes a link card or a direct
                        // video.
                        if (StringChecker.isBlank(metaData.getSitename())) {

                            if (url.toLowerCase().contains("youtube")) {

                                if (arrayList != null && !arrayList.isEmpty()) {
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        if (arrayList.get(i).getId() != null && arrayList.get(i).getId().equals(feed_id)) {

                                            arrayList.get(i).setVideo_present(true);
                                            arrayList.get(i).setVideo_type("youtube");
                                            arrayList.get(i).setVideo_url(url);
                                            Load_video_data();
                                            break;
                                        }
                                    }

                                }

                            } else if (url.toLowerCase().contains("vimeo")) {

                                if (arrayList != null && !arrayList.isEmpty()) {
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        if (arrayList.get(i).getId() != null && arrayList.get(i).getId().equals(feed_id)) {

                                            arrayList.get(i).setVideo_present(true);
                                            arrayList.get(i).setVideo_type("vimeo");
                                            arrayList.get(i).setVideo_url(url);

                                            // For Vimeo the caption prefers the page title, then
                                            // its description, else an empty string; only null is
                                            // checked here, so an empty title is kept.
                                            if (metaData.getTitle() != null) {

                                                arrayList.get(i).setLink_website_desc(metaData.getTitle());
                                            } else if (metaData.getDescription() != null) {

                                                arrayList.get(i).setLink_website_desc(metaData.getDescription());
                                            } else {
                                                arrayList.get(i).setLink_website_desc("");
                                            }
                                            Load_video_data();
                                            break;
                                        }
                                    }

                                }


                            } else {

                                // A link card needs at least an image or a title; otherwise the
                                // URL is treated as a direct video file.
                                if (StringChecker.isNotBlank(metaData.getImageurl())||StringChecker.isNotBlank(metaData.getTitle())) {
                                    if (arrayList != null && !arrayList.isEmpty()) {
                                        for (int i = 0; i < arrayList.size(); i++) {
                                            if (arrayList.get(i).getId() != null && arrayList.get(i).getId().equals(feed_id)) {

                                                    arrayList.get(i).setVideo_present(false);
                                                    arrayList.get(i).setVideo_type("link_preview");

                                                if (StringChecker.isNotBlank(metaData.getUrl())) {
                                                    arrayList.get(i).setLink_website_url(metaData.getUrl());
                                                } else {
                                                    arrayList.get(i).setLink_website_url("");
                                                }
                                                if (StringChecker.isNotBlank(metaData.getTitle())) {
                                                    arrayList.get(i).setLink_website_desc(metaData.getTitle());
                                                } else {
                                                    arrayList.get(i).setLink_website_desc("");
                                                }
                                                if (StringChecker.isNotBlank(metaData.getImageurl())) {
                                                    arrayList.get(i).setLink_website_image(metaData.getImageurl());
                                                } else {
                                                    arrayList.get(i).setLink_website_image("");
                                                }
                                                if (StringChecker.isNotBlank(metaData.getFavicon())) {
                                                    arrayList.get(i).setLink_website_logo(metaData.getFavicon());
                                                } else {
                                                    arrayList.get(i).setLink_website_logo("");
                                                }
                                                Load_video_data();
                                                break;
                                            }
                                        }

                                    }
                                }else {
                                    if (arrayList != null && !arrayList.isEmpty()) {
                                        for (int i = 0; i < arrayList.size(); i++) {
                                            // URLs containing "jpeg" are never treated as direct
                                            // video, so an image link without metadata changes
                                            // nothing.
                                            if (arrayList.get(i).getId() != null && !url.contains("jpeg") && arrayList.get(i).getId().equals(feed_id)) {
                                                arrayList.get(i).setVideo_present(true);
                                                arrayList.get(i).setVideo_type("other");
                                                arrayList.get(i).setVideo_url(url);
                                                Load_video_data();
                                                break;
                                            }
                                        }
                                    }
                                }

                            }
                        } else {

                            // With a site name the name decides: "youtube" or "vimeo" picks that
                            // player and any other site becomes a link card, even without an image
                            // or title.
                            if (metaData.getSitename().toLowerCase().contains("youtube")) {

                                if (arrayList != null && !arrayList.isEmpty()) {
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        if (arrayList.get(i).getId() != null && arrayList.get(i).getId().equals(feed_id)) {

                                            arrayList.get(i).setVideo_present(true);
                                            arrayList.get(i).setVideo_type("youtube");
                                            arrayList.get(i).setVideo_url(url);
                                            Load_video_data();
                                            break;
                                        }
                                    }

                                }

                            } else if (metaData.getSitename().toLowerCase().contains("vimeo")) {
                                if (arrayList != null && !arrayList.isEmpty()) {
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        if (arrayList.get(i).getId() != null && arrayList.get(i).getId().equals(feed_id)) {

                                            arrayList.get(i).setVideo_present(true);
                                            arrayList.get(i).setVideo_type("vimeo");
                                            arrayList.get(i).setVideo_url(url);
                                            if (metaData.getTitle() != null) {

                                                arrayList.get(i).setLink_website_desc(metaData.getTitle());
                                            } else if (metaData.getDescription() != null) {

                                                arrayList.get(i).setLink_website_desc(metaData.getDescription());
                                            } else {
                                                arrayList.get(i).setLink_website_desc("");
                                            }
                                            Load_video_data();
                                            break;
                                        }
                                    }

                                }
                            } else {
                                if (arrayList != null && !arrayList.isEmpty()) {
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        if (arrayList.get(i).getId() != null && arrayList.get(i).getId().equals(feed_id)) {

                                            arrayList.get(i).setVideo_present(false);
                                            arrayList.get(i).setVideo_type("link_preview");

                                            if (StringChecker.isNotBlank(metaData.getUrl())) {
                                                arrayList.get(i).setLink_website_url(metaData.getUrl());
                                            } else {
                                                arrayList.get(i).setLink_website_url("");
                                            }
                                            if (StringChecker.isNotBlank(metaData.getTitle())) {
                                                arrayList.get(i).setLink_website_desc(metaData.getTitle());
                                            } else {
                                                arrayList.get(i).setLink_website_desc("");
                                            }
                                            if (StringChecker.isNotBlank(metaData.getImageurl())) {
                                                arrayList.get(i).setLink_website_image(metaData.getImageurl());
                                            } else {
                                                arrayList.get(i).setLink_website_image("");
                                            }
                                            if (StringChecker.isNotBlank(metaData.getFavicon())) {
                                                arrayList.get(i).setLink_website_logo(metaData.getFavicon());
                                            } else {
                                                arrayList.get(i).setLink_website_logo("");
                                            }
                                            Load_video_data();
                                            break;
                                        }
                                    }

                                }


                            }

                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        //handle error
                        CommunityFeedCommentsActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                // When the metadata fetch fails, a URL without "jpeg" is tried as
                                // a direct video; this runs on the UI thread because it touches
                                // views.
                                if (arrayList != null && !arrayList.isEmpty()) {
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        if (arrayList.get(i).getId() != null && !url.contains("jpeg") && arrayList.get(i).getId().equals(feed_id)) {
                                            arrayList.get(i).setVideo_present(true);
                                            arrayList.get(i).setVideo_type("other");
                                            arrayList.get(i).setVideo_url(url);
                                            Load_video_data();
                                            break;
                                        }
                                    }
                                }
                            }
                        });

                    }
                });
                //now call getPreview
                rich_preview.getPreview(url);
            } else {
                // Plain text leaves video_type unset, which makes Load_video_data take its text
                // and images branch.
                Load_video_data();
            }

        } else {
            // With blank text each non-blank media entry without "gifbt" gets its own preview
            // attempt; the recursive call passes a non-blank URL and a null list, so it never
            // recurses again.
            if (media_array != null && media_array.size() > 0) {
                for (int j = 0; j < media_array.size(); j++) {
                    if (StringChecker.isNotBlank(media_array.get(j)) && !media_array.get(j).toLowerCase().contains("gifbt")) {
                        Hit_rich_preview(media_array.get(j), null, feed_id);
                    }
                }
            }
        }
    }
    //load video data
    void Load_video_data() {
        if (StringChecker.isBlank(arrayList.get(0).getVideo_type())) {
            if (StringChecker.isNotBlank(arrayList.get(0).getComment())) {
                feed_view_ll.setVisibility(View.VISIBLE);
                commentText.setVisibility(View.VISIBLE);
                video_player_rl.setVisibility(View.GONE);
                card_website_link.setVisibility(View.GONE);
                SpannableString new_spannable = TagHighlighter(arrayList.get(0).getComment());
                commentText.setText(new_spannable);
            } else {
                feed_view_ll.setVisibility(View.GONE);
                video_player_rl.setVisibility(View.GONE);
                card_website_link.setVisibility(View.GONE);
                commentText.setText("");
            }


            if (arrayList.get(0).getMedia() != null && !arrayList.get(0).getMedia().isEmpty() && StringChecker.isNotBlank(arrayList.get(0).getMedia().get(0))) {

                // Decode sizes depend on the total image count, counting pending uploads too. For
                // 2 remote images plus 1 pending the count is 3, so slots 0 and 1 load at 800x600
                // and slots 2 to 4 at 1024x768. Counts above 5 keep the defaults of 1024x768 and
                // 640x640.
                int media_size = 0;
                int imageHeightOne = 768, imageWidthOne = 1024, imageHeightOther = 640, imageWidthOther = 640;
                try {
                    media_size = arrayList.get(0).getMedia().size();
                    if (imageListData != null && !imageListData.isEmpty()) {
                        media_size = media_size + imageListData.size();
                    }
                    switch (media_size) {
                        case 1:
                            imageHeightOne = 1024;
                            imageWidthOne = 1280;

                            break;
                        case 2:
                            imageHeightOne = 600;
                            imageWidthOne = 800;
                            break;
                        case 3:
                            imageHeightOne = 600;
                            imageWidthOne = 800;
                            imageHeightOther = 768;
                            imageWidthOther = 1024;
                            break;

                        case 4:
                            imageHeightOne = 600;
                            imageWidthOne = 800;
                            imageHeightOther = 600;
                            imageWidthOther = 800;
                            break;
                        case 5:
                            imageHeightOne = 600;
                            imageWidthOne = 800;
                            break;

                    }

                    // FrameResize is given only the remote count, and resizeFlag makes it a no-op
                    // once PendingImageData has already sized the frames.
                    if (!resizeFlag) {
                        FrameResize(arrayList.get(0).getMedia().size());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Five slots exist, so only the first five URLs are drawn and later ones are
                // skipped.
                for (int i = 0; i < arrayList.get(0).getMedia().size(); i++) {
                    if (i == 0) {
                        feedImage.setVisibility(View.VISIBLE);
                        imageFrame.setVisibility(View.VISIBLE);
                        feedImage.setScaleType(ImageView.ScaleType.CENTER);
                        // Loads are skipped while the activity is finishing, so Glide does not
                        // start requests for a screen that is going away.
                        if (!isFinishing()) {
                            // override sets the decoded size, and the listener hides the slot's
                            // progress overlay once the image is ready. Returning false lets Glide
                            // still place the drawable in the view.
                            GlideApp.with(CommunityFeedCommentsActivity.this).load(arrayList.get(0).getMedia().get(i)).override(imageWidthOne, imageHeightOne).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // keep the loader here
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    progressViewOne.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(feedImage);
                        }
                    } else if (i == 1) {
                        feedImageOne.setVisibility(View.VISIBLE);
                        viewOne.setVisibility(View.VISIBLE);
                        imageFrameOne.setVisibility(View.VISIBLE);
                        feedImageOne.setScaleType(ImageView.ScaleType.CENTER);
                        if (!isFinishing()) {
                            GlideApp.with(CommunityFeedCommentsActivity.this).load(arrayList.get(0).getMedia().get(i)).override(imageWidthOne, imageHeightOne).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // keep the loader here
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    progressViewTwo.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(feedImageOne);
                        }
                    } else if (i == 2) {
                        feedImageTwo.setVisibility(View.VISIBLE);
                        viewTwo.setVisibility(View.VISIBLE);
                        imageFrameTwo.setVisibility(View.VISIBLE);
                        feedImageTwo.setScaleType(ImageView.ScaleType.CENTER);
                        if (!isFinishing()) {
                            GlideApp.with(CommunityFeedCommentsActivity.this).load(arrayList.get(0).getMedia().get(i)).override(imageWidthOther, imageHeightOther).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // keep the loader here
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    progressViewThree.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(feedImageTwo);
                        }
                    } else if (i == 3) {
                        feedImageThree.setVisibility(View.VISIBLE);
                        viewThree.setVisibility(View.VISIBLE);
                        feedImageThree.setScaleType(ImageView.ScaleType.CENTER);
                        imageFrameThree.setVisibility(View.VISIBLE);
                        if (!isFinishing()) {
                            GlideApp.with(CommunityFeedCommentsActivity.this).load(arrayList.get(0).getMedia().get(i)).override(imageWidthOther, imageHeightOther).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // keep the loader here
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    progressViewFour.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(feedImageThree);
                        }
                    } else if (i == 4) {
                        feedImageFour.setVisibility(View.VISIBLE);
                        viewFour.setVisibility(View.VISIBLE);
                        feedImageFour.setScaleType(ImageView.ScaleType.CENTER);
                        imageFrameFour.setVisibility(View.VISIBLE);
                        if (!isFinishing()) {
                            GlideApp.with(CommunityFeedCommentsActivity.this).load(arrayList.get(0).getMedia().get(i)).override(imageWidthOther, imageHeightOther).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // keep the loader here
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    progressViewFive.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(feedImageFour);
                        }
                    }

                }
            }



        } else {
            // A set video_type replaces the text block with the player or the link card.
            feed_view_ll.setVisibility(View.GONE);
            if (arrayList.get(0).isVideo_present()) {
                switch (arrayList.get(0).getVideo_type().toLowerCase()) {
                    case "youtube":
                        video_player_rl.setVisibility(View.VISIBLE);
                        card_website_link.setVisibility(View.GONE);
                        youtube_player_view.setVisibility(View.VISIBLE);
                        video_view_rl.setVisibility(View.GONE);
                        // Registering the player view as a lifecycle observer lets it follow the
                        // activity's lifecycle events.
                        getLifecycle().addObserver(youtube_player_view);
                        Pattern pattern = Pattern.compile("http(?:s)?://(?:www\\.)?youtu(?:\\.be/|be\\.com/(?:watch\\?v=|v/|embed/|user/(?:[\\w#]+/)+))([^&#?\\n]+)");
                        Matcher matcher = pattern.matcher(arrayList.get(0).getVideo_url());
                        if (matcher.find()) {
                            String VideoID = matcher.group(1);
                            if (VideoID.length() == 11) {
                                View customPlayerUi = youtube_player_view.inflateCustomPlayerUi(R.layout.custom_youtube_layout);
                                youtube_player_view.getYouTubePlayerWhenReady(player -> {
                                    player.addListener(new New_customPlayer(CommunityFeedCommentsActivity.this, player, youtube_player_view, customPlayerUi));
                                    player.cueVideo(VideoID, 0);
                                });
                            }
                        }


                        break;
                    case "vimeo":
                        Log.e("video_type", "---->vimeo");

                        video_player_rl.setVisibility(View.VISIBLE);
                        card_website_link.setVisibility(View.GONE);
                        youtube_player_view.setVisibility(View.GONE);
                        video_view_rl.setVisibility(View.VISIBLE);
                        // The Vimeo caption goes to both description views before the stream
                        // lookup starts.
                        text_video_desc.setText(arrayList.get(0).getLink_website_desc());
                        text_video_desc_1.setText(arrayList.get(0).getLink_website_desc());
                        hit_vimeo_api(video_view_rl, arrayList.get(0).getVideo_url());


                        break;
                    case "other":
                        Log.e("video_type", "---->other");
                        video_player_rl.setVisibility(View.VISIBLE);
                        card_website_link.setVisibility(View.GONE);
                        youtube_player_view.setVisibility(View.GONE);
                        video_view_rl.setVisibility(View.VISIBLE);
                        // An "other" video plays its URL directly, with no thumbnail.
                        start_play_back(video_view_rl,arrayList.get(0).getVideo_url(),null);


                        break;
                }
            } else if (arrayList.get(0).getVideo_type().toLowerCase().equals("link_preview")) {
                video_player_rl.setVisibility(View.GONE);
                card_website_link.setVisibility(View.VISIBLE);
                Log.e("video_type", "---->link_preview");
                if (StringChecker.isNotBlank(arrayList.get(0).getLink_website_url())) {
                    website_url.setText(arrayList.get(0).getLink_website_url());

                }
                if (StringChecker.isNotBlank(arrayList.get(0).getLink_website_logo())) {
                    Glide.with(this).load(arrayList.get(0).getLink_website_logo()).into(image_logo);

                }
                if (StringChecker.isNotBlank(arrayList.get(0).getLink_website_image())) {
                    Glide.with(this).load(arrayList.get(0).getLink_website_image()).into(image_background);

                }

                if (StringChecker.isNotBlank(arrayList.get(0).getLink_website_desc())) {
                    website_domain.setText(arrayList.get(0).getLink_website_desc());

                }


                card_website_link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CommunityFeedCommentsActivity.this, New_WebView_Activity.class);
                        intent.putExtra("pageName", arrayList.get(0).getLink_website_desc());
                        intent.setData(Uri.parse(arrayList.get(0).getLink_website_url()));
                        startActivity(intent);
                    }
                });
            }
        }


    }

    //Load data from Array
    void LoadDataFromArray() {
        if (StringChecker.isNotBlank(arrayList.get(0).getComment())) {
            commentText.setMaxLines(Integer.MAX_VALUE);
            SpannableString new_spannable = TagHighlighter(arrayList.get(0).getComment());
            commentText.setText(new_spannable);
            commentText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            commentText.setText("");
            feed_view_ll.setVisibility(View.GONE);
        }


        if (arrayList.get(0).getMedia() != null && !arrayList.get(0).getMedia().isEmpty() && StringChecker.isNotBlank(arrayList.get(0).getMedia().get(0))) {

            int media_size = 0;
            int imageHeightOne = 768, imageWidthOne = 1024, imageHeightOther = 640, imageWidthOther = 640;
            try {
                media_size = arrayList.get(0).getMedia().size();
                if (imageListData != null && !imageListData.isEmpty()) {
                    media_size = media_size + imageListData.size();
                }
                switch (media_size) {
                    case 1:
                        imageHeightOne = 1024;
                        imageWidthOne = 1280;

                        break;
                    case 2:
                        imageHeightOne = 600;
                        imageWidthOne = 800;
                        break;
                    case 3:
                        imageHeightOne = 600;
                        imageWidthOne = 800;
                        imageHeightOther = 768;
                        imageWidthOther = 1024;
                        break;

                    case 4:
                        imageHeightOne = 600;
                        imageWidthOne = 800;
                        imageHeightOther = 600;
                        imageWidthOther = 800;
                        break;
                    case 5:
                        imageHeightOne = 600;
                        imageWidthOne = 800;
                        break;

                }

                if (!resizeFlag) {
                    FrameResize(arrayList.get(0).getMedia().size());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < arrayList.get(0).getMedia().size(); i++) {
                if (i == 0) {
                    feedImage.setVisibility(View.VISIBLE);
                    imageFrame.setVisibility(View.VISIBLE);
                    feedImage.setScaleType(ImageView.ScaleType.CENTER);
                    if (!isFinishing()) {
                        GlideApp.with(CommunityFeedCommentsActivity.this).load(arrayList.get(0).getMedia().get(i)).override(imageWidthOne, imageHeightOne).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // keep the loader here
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressViewOne.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(feedImage);
                    }
                } else if (i == 1) {
                    feedImageOne.setVisibility(View.VISIBLE);
                    viewOne.setVisibility(View.VISIBLE);
                    imageFrameOne.setVisibility(View.VISIBLE);
                    feedImageOne.setScaleType(ImageView.ScaleType.CENTER);
                    if (!isFinishing()) {
                        GlideApp.with(CommunityFeedCommentsActivity.this).load(arrayList.get(0).getMedia().get(i)).override(imageWidthOne, imageHeightOne).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // keep the loader here
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressViewTwo.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(feedImageOne);
                    }
                } else if (i == 2) {
                    feedImageTwo.setVisibility(View.VISIBLE);
                    viewTwo.setVisibility(View.VISIBLE);
                    imageFrameTwo.setVisibility(View.VISIBLE);
                    feedImageTwo.setScaleType(ImageView.ScaleType.CENTER);
                    if (!isFinishing()) {
                        GlideApp.with(CommunityFeedCommentsActivity.this).load(arrayList.get(0).getMedia().get(i)).override(imageWidthOther, imageHeightOther).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // keep the loader here
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressViewThree.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(feedImageTwo);
                    }
                } else if (i == 3) {
                    feedImageThree.setVisibility(View.VISIBLE);
                    viewThree.setVisibility(View.VISIBLE);
                    feedImageThree.setScaleType(ImageView.ScaleType.CENTER);
                    imageFrameThree.setVisibility(View.VISIBLE);
                    if (!isFinishing()) {
                        GlideApp.with(CommunityFeedCommentsActivity.this).load(arrayList.get(0).getMedia().get(i)).override(imageWidthOther, imageHeightOther).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // keep the loader here
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressViewFour.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(feedImageThree);
                    }
                } else if (i == 4) {
                    feedImageFour.setVisibility(View.VISIBLE);
                    viewFour.setVisibility(View.VISIBLE);
                    feedImageFour.setScaleType(ImageView.ScaleType.CENTER);
                    imageFrameFour.setVisibility(View.VISIBLE);
                    if (!isFinishing()) {
                        GlideApp.with(CommunityFeedCommentsActivity.this).load(arrayList.get(0).getMedia().get(i)).override(imageWidthOther, imageHeightOther).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // keep the loader here
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressViewFive.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(feedImageFour);
                    }
                }

            }
        } else {
            frameImageView.setVisibility(View.GONE);
            imageFrame.setVisibility(View.GONE);
            feedImage.setVisibility(View.GONE);

        }

    }

    /**
     * Draws the header of the first post: expands the app bar, takes feedId from the post, starts
     * the rich preview, and sets the like state, counters, author, date, avatar and tap handlers.
     * It runs from onCreate and again after every stats reply, so each run sets the listeners
     * afresh.
     */
    void LoadFeedDataInUI() {


        if (arrayList != null && !arrayList.isEmpty()) {
            Log.d("testing_service", "inside feed Ui");
            appBarLayout.setExpanded(true);
            feedId = arrayList.get(0).getId();
            frameImageView.setVisibility(View.VISIBLE);
            Hit_rich_preview(arrayList.get(0).getComment(),arrayList.get(0).getMedia(),arrayList.get(0).getId());


            if (arrayList.get(0).getUserActionLike() != null && arrayList.get(0).getUserActionLike().equals("liked")) {
                liked = true;
            } else {
                liked = false;
            }
            // The bullet is set visible with the like count, then the comment branch below hides
            // it when there are no comments, so it ends up visible only when both counters show:
            // likes "3" with comments "0" leaves it hidden.
            if (arrayList.get(0).getLikeCount() != null && !arrayList.get(0).getLikeCount().equals("0")) {

                likeCount.setVisibility(View.VISIBLE);
                if (arrayList.get(0).getLikeCount().equals("1")) {
                    likeCount.setText(arrayList.get(0).getLikeCount() + " like");
                } else {
                    likeCount.setText(arrayList.get(0).getLikeCount() + " likes");
                }

                bulletView.setVisibility(View.VISIBLE);
            } else {

                likeCount.setVisibility(View.GONE);
                bulletView.setVisibility(View.GONE);
            }


            if (arrayList.get(0).getCommentsCount() != null && !arrayList.get(0).getCommentsCount().equals("0")) {

                commentCount.setVisibility(View.VISIBLE);
                if (arrayList.get(0).getCommentsCount().equals("1")) {
                    commentCount.setText(arrayList.get(0).getCommentsCount() + " comment");
                } else {
                    commentCount.setText(arrayList.get(0).getCommentsCount() + " comments");
                }

            } else {

                if (bulletView.getVisibility() == View.VISIBLE) {

                    bulletView.setVisibility(View.GONE);

                }
                commentCount.setVisibility(View.GONE);
            }

            // Views show only from 10 upward. From 10000 the last three digits are dropped:
            // "12345" becomes "12k views". The string must be a decimal integer for parseInt.
            if (StringChecker.isNotBlank(arrayList.get(0).getViewCount())&& !arrayList.get(0).getViewCount().equals("0") && Integer.parseInt(arrayList.get(0).getViewCount()) >= 10) {
                viewCount.setVisibility(View.VISIBLE);
                if(Integer.parseInt(arrayList.get(0).getViewCount())>=10000){
                    viewCount.setText(arrayList.get(0).getViewCount().substring(0,arrayList.get(0).getViewCount().length()-3)+"k views");
                }
                else{
                    viewCount.setText(arrayList.get(0).getViewCount() + " views");
                }
                // The second bullet separates the view count from whichever of the like or comment
                // counters is visible.
                if (likeCount.getVisibility() == View.VISIBLE || commentCount.getVisibility() == View.VISIBLE) {
                    bulletViewOne.setVisibility(View.VISIBLE);

                } else {
                    bulletViewOne.setVisibility(View.GONE);

                }
            } else {

                if (bulletViewOne.getVisibility() == View.VISIBLE) {

                    bulletViewOne.setVisibility(View.GONE);
                }
                viewCount.setVisibility(View.GONE);
            }
            // A membership value of 1 or more marks a gold member. Three spaces are added to the
            // name and the last one is replaced by a 44x44 pixel badge, and the card background
            // becomes the golden color.
            if (StringChecker.isNotBlank(arrayList.get(0).getVisitor_gold_membership())&& Integer.parseInt(arrayList.get(0).getVisitor_gold_membership())>=1) {
                String name = arrayList.get(0).getUserName() + "   ";
                SpannableString ss = new SpannableString(name);
                Drawable d = getResources().getDrawable(R.drawable.new_icon_tentimes_gold);
                d.setBounds(0, 0, 44, 44); // set the image size
                ImageSpan span = new ImageSpan(d);
                ss.setSpan(span, name.length() - 1, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                userName.setText(ss);
                card_gold_user_profile.setCardBackgroundColor(getResources().getColor(R.color.new_golden_color));
            }
            else {
                userName.setText(arrayList.get(0).getUserName());
                card_gold_user_profile.setCardBackgroundColor(getResources().getColor(R.color.white));
            }
            // The created stamp shows "date at time" when both parts parse, the date alone when
            // only it does, and the raw string otherwise.
            if (StringChecker.isNotBlank(arrayList.get(0).getFeedCreated())) {
                CalendarDateFunction calendarDateFunction = new CalendarDateFunction();
                String date = calendarDateFunction.getDate(arrayList.get(0).getFeedCreated());
                String time = calendarDateFunction.getTime(arrayList.get(0).getFeedCreated());
                if (StringChecker.isNotBlank(date) && StringChecker.isNotBlank(time)) {
                    feedCreated.setText(date + " at " + time);

                } else if (StringChecker.isNotBlank(date)) {
                    feedCreated.setText(date);
                } else {

                    feedCreated.setText(arrayList.get(0).getFeedCreated());
                }


                feedCreated.setVisibility(View.VISIBLE);
            } else {

                // INVISIBLE keeps the row's space in the layout even with no date.
                feedCreated.setVisibility(View.INVISIBLE);
            }
            if (StringChecker.isNotBlank(arrayList.get(0).getUserTitle())) {

                userTitle.setText(arrayList.get(0).getUserTitle());
            } else {

                userTitle.setText("");
            }
            if (!isFinishing()) {
                GlideApp.with(CommunityFeedCommentsActivity.this).load(arrayList.get(0).getUserPic()).apply(RequestOptions.circleCropTransform())
                        .error(R.drawable.user_place_holder_large)
                        .placeholder(R.drawable.user_place_holder_large).into(userPic);
            }

            if (arrayList.get(0).getUserActionLike() != null && arrayList.get(0).getUserActionLike().equals("liked")) {
                likeImage.setImageResource(R.drawable.interest_icon_filled);
                likeText.setText("Liked");
            } else {
                likeImage.setImageResource(R.drawable.interest_icon_empty);
                likeText.setText("Like");
            }

            profileViewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The profile opens only for another user's post; with no signed-in user
                    // nothing happens.
                    if (user != null && user.getUser_id() != null && !user.getUser_id().equals(arrayList.get(0).getUserId())) {
                        Intent intent = new Intent(CommunityFeedCommentsActivity.this, UserProfileSwipeableActivity.class);
                        ArrayList<String> ids = new ArrayList<>();
                        ids.add(arrayList.get(0).getUserId());
                        intent.putExtra("visitor_ids_list", ids);
                        intent.putExtra("visitor_id", arrayList.get(0).getUserId());
                        startActivity(intent);
                    }
                }
            });
            // Each image slot opens the viewer at its own index, and only when the post has that
            // many media entries.
            feedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (arrayList.size() > 0 && !arrayList.get(0).getMedia().isEmpty() && arrayList.get(0).getMedia().size() > 0) {
                        OpenPictures(0, arrayList.get(0).getMedia());
                    }


                }
            });

            feedImageOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!arrayList.get(0).getMedia().isEmpty() && arrayList.get(0).getMedia().size() > 1) {

                        OpenPictures(1, arrayList.get(0).getMedia());
                    }

                }
            });
            feedImageTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!arrayList.get(0).getMedia().isEmpty() && arrayList.get(0).getMedia().size() > 2) {

                        OpenPictures(2, arrayList.get(0).getMedia());
                    }

                }
            });
            feedImageThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!arrayList.get(0).getMedia().isEmpty() && arrayList.get(0).getMedia().size() > 3) {

                        OpenPictures(3, arrayList.get(0).getMedia());
                    }

                }
            });
            feedImageFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!arrayList.get(0).getMedia().isEmpty() && arrayList.get(0).getMedia().size() > 4) {

                        OpenPictures(4, arrayList.get(0).getMedia());
                    }

                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();


        // Each time the screen comes to the front it is reported under the "event_feed_comment"
        // screen name.
        new FireBaseAnalyticsTracker(this).TrackFireBaseScreenName("event_feed_comment", "event_details");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate is unregistered here, so upload results stop
        // arriving once the screen is gone.
        super.onDestroy();
        if (uploadbroadcast != null) {
            unregisterReceiver(uploadbroadcast);
        }
    }

    /**
     * Builds the share sheet's arguments from the short link and shows it unless the activity is
     * finishing. The share message prefers the post text as displayed, then "My post at" plus the
     * event name from the extras or from the post, else an empty string.
     */
    @Override
    public void shortdynamiclink(String shortLink, Bundle extra) {

        Bundle bundle = new Bundle();
        bundle.putString("share_link", shortLink);
        bundle.putString("share_heading", "Share this post");
        if (extra != null) {
            bundle.putString("preview_link", extra.getString("preview_link"));
        }

        if (StringChecker.isNotBlank(commentText.getText().toString())) {

            bundle.putString("share_message", commentText.getText().toString());

        } else if (getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("event_name"))) {
            bundle.putString("share_message", "My post at " + getIntent().getExtras().getString("event_name"));

        } else if (arrayList != null && !arrayList.isEmpty() && StringChecker.isNotBlank(arrayList.get(0).getEventName())) {
            bundle.putString("share_message", "My post at " + arrayList.get(0).getEventName());

        } else {
            bundle.putString("share_message", "");
        }

        // show_popup_flag defaults to true, so a missing flag or a null extra shows the "Your post
        // has been uploaded" success layout, and only an explicit false shows the plain share
        // heading.
        if (extra != null && !extra.getBoolean("show_popup_flag", true)) {
            bundle.putString("status_heading", "Share This Post");
            bundle.putString("status_message", "");
            bundle.putInt("status_color", R.color.invite_friends);
            bundle.putBoolean("share_heading_show", false);
            bundle.putInt("status_image", R.drawable.padding_blue_share_icon);

        } else {
            bundle.putString("status_heading", "Success");
            bundle.putInt("status_color", R.color.textColorGreen);
            bundle.putInt("status_image", R.drawable.opportunity_icon);
            bundle.putString("status_message", "Your post has been uploaded");

        }

        if (extra != null && StringChecker.isNotBlank(extra.getString("image_url"))) {

            bundle.putString("share_image", extra.getString("image_url"));
        }

        shareBottomDialog = new ShareBottomSheetDialog();
        shareBottomDialog.setArguments(bundle);
        if (!isFinishing()) {
            shareBottomDialog.show(getSupportFragmentManager(), shareBottomDialog.getTag());
        }

    }

    /**
     * Reacts only to upload_result intents that carry extras and passes their user_id to
     * refreshData.
     */
    BroadcastReceiver uploadbroadcast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {

            if (intent.getExtras() != null) {
                refreshData(intent.getExtras().getString("user_id"));

            }
        }
    };

    /**
     * Handles one finished upload: shows the progress bar and reloads the post, then drops the
     * finished head image. If more remain, the next one is queued with the launch extras; when the
     * queue is empty, or was already empty, the share sheet with the success popup opens after
     * 2000 ms.
     */
    public void refreshData(String user_id) {
        Log.d("testing_service", "inside refresh");
        progressBar.setVisibility(View.VISIBLE);
        LoadFeedData(user_id);
        if (imageListData != null && !imageListData.isEmpty()) {
            imageListData.remove(0);
            if (!imageListData.isEmpty() && getIntent().getExtras() != null) {
                Intent intent = new Intent(CommunityFeedCommentsActivity.this, ImageUploadHandler.class);
                Bundle bundle = getIntent().getExtras();
                bundle.putString("upload_uri", imageListData.get(0).getImageUri());
                bundle.putString("upload_uri_type", imageListData.get(0).getImageUriType());
                intent.putExtras(bundle);
                ImageUploadHandler.enqueueWork(CommunityFeedCommentsActivity.this, intent);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShareMethod(true);
                    }
                }, 2000L);

            }

        } else {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShareMethod(true);
                }
            }, 2000L);
        }

    }

    /**
     * Shows local previews of the pending images after any images the post already had: with 2
     * entries in old_array and 2 pending, the frames are sized for 4 and the bitmaps go to slots 2
     * and 3. "cropped" entries are read by name from app-private storage, others as content Uris
     * through MediaStore. A failed read leaves the bitmap null, which showPendingImage ignores.
     */
    void PendingImageData() {
        int previous_count = 0;
        if (imageListData != null && !imageListData.isEmpty()) {
            frameImageView.setVisibility(View.VISIBLE);
            if (getIntent().getExtras() != null && getIntent().getExtras().getStringArrayList("old_array") != null) {
                previous_count = getIntent().getExtras().getStringArrayList("old_array").size();
            }
            FrameResize(imageListData.size() + previous_count);
            for (int i = 0; i < imageListData.size(); i++) {
                if (StringChecker.isNotBlank(imageListData.get(i).getImageUri())) {


                    Bitmap bitmap=null;
                        if (StringChecker.isNotBlank(imageListData.get(i).getImageUriType()) && imageListData.get(i).getImageUriType().equals("cropped")) {
                        try {
                            FileInputStream is = openFileInput(imageListData.get(i).getImageUri());
                             bitmap = BitmapFactory.decodeStream(is);
                            is.close();
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, bytes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        try {
                             bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(imageListData.get(i).getImageUri()));

                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, bytes);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    showPendingImage(bitmap, i + previous_count);
                }

            }

        }


    }

    /**
     * Sizes the image frames once, turning dp into pixels and rounding to the nearest pixel: at
     * density 2.0, 360dp gives 360*2+0.5 = 720.5, cut to 720. One image gets a full-width 360dp
     * frame; two share the row equally at 280dp; three or more put the first two at 200dp. Only
     * the first two frames are resized.
     */
    void FrameResize(int media_size) {
        if (!resizeFlag) {
            try {

                final float scale = this.getResources().getDisplayMetrics().density;
                LinearLayout.LayoutParams params;
                if (media_size == 1) {
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (360 * scale + 0.5f));
                    imageFrame.setLayoutParams(params);

                } else if (media_size == 2) {
                    int height = (int) (280 * scale + 0.5f);
                    imageFrame.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1.0f));
                    imageFrameOne.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1.0f));

                } else {

                    int height = (int) (200 * scale + 0.5f);
                    imageFrame.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1.0f));
                    imageFrameOne.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1.0f));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            resizeFlag = true;
        }
    }
    private boolean isValid_url(final String url) {

        boolean is_valid=false;
        try
        {
            new URL(url);

            if (URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches()) {
                is_valid= true;
            }
        }catch (MalformedURLException e ){
            is_valid=false;
        }

        return is_valid;

    }

    /**
     * Looks up the Vimeo stream for the URL; a found stream goes to start_play_back, which moves
     * to the UI thread itself, and a failure hides the player area on the UI thread.
     */
    public void hit_vimeo_api(final View videoView_rl, final String video_url){
        VimeoExtractor.getInstance().fetchVideoWithURL(video_url, null, new OnVimeoExtractionListener()
        {
            @Override
            public void onSuccess(VimeoVideo video)
            {
                String np_dtream = null;
                @Nullable
                String image_give=null;

                // Only the 360p stream and the 960 thumbnail are used. A video without streams
                // logs the missing stream and plays nothing. A failure hides the video area.
                if (video.hasStreams()) {
                    np_dtream = video.getStreams().get("360p");
                    if(video.hasThumbs()) {
                        String image_url_give = video.getThumbs().get("960");
                        image_give=image_url_give;
                    }
                    start_play_back( videoView_rl, np_dtream,image_give);



                } else {
                    Log.e("video_url", "--->np_dtream=");

                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                CommunityFeedCommentsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        video_player_rl.setVisibility(View.GONE);
                    }
                });
            }
        });

    }
    /**
     * Wires a VideoView and its overlay controls inside the given container on the UI thread.
     * Player state lives in one-element arrays because the anonymous listeners can only capture
     * effectively final locals. The video is set and sought at once, with a spinner until it is
     * prepared. After completion the player is reset, so the next play tap reloads the URI with
     * repeat set, and onPrepared then starts playback through the play button.
     */
    public void start_play_back(final View videoView_rl, final String video_url, final String image_url) {

        CommunityFeedCommentsActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                final VideoView videoView = (VideoView) videoView_rl.findViewById(R.id.video_view);
                final ImageView thumb_image = (ImageView) videoView_rl.findViewById(R.id.thumb_image);
                final RelativeLayout play_button = (RelativeLayout) videoView_rl.findViewById(R.id.play_button);
                final RelativeLayout playing_layer_rl = (RelativeLayout) videoView_rl.findViewById(R.id.playing_layer_rl);
                final ImageView pause_but = (ImageView) videoView_rl.findViewById(R.id.pause_but);
                final ImageView pause_layer = (ImageView) videoView_rl.findViewById(R.id.pause_layer);
                final RelativeLayout pause_click_layer = (RelativeLayout) videoView_rl.findViewById(R.id.pause_click_layer);
                final ImageView volume_button = (ImageView) videoView_rl.findViewById(R.id.volume_button);
                final ProgressBar progress_view_video = (ProgressBar) videoView_rl.findViewById(R.id.progress_view_video);
                // The thumbnail is loaded only when a URL is given and the activity is not
                // destroyed.
                if (StringChecker.isNotBlank(image_url)) {
                    if (!isDestroyed()) {
                        GlideApp.with(CommunityFeedCommentsActivity.this).load(image_url).into(thumb_image);

                    }
                }


                videoView.setVisibility(View.VISIBLE);

                final MediaPlayer[] m_player = {null};

                final boolean[] prepared = {false};
                final boolean[] repeat = {false};
                videoView.setBackgroundColor(Color.TRANSPARENT);
                Uri video = Uri.parse(video_url);
                videoView.setVideoURI(video);
                // The saved offset is applied before preparation, so playback starts from there.
                if (video_seek > 0) {
                    videoView.seekTo(video_seek);
                }
                progress_view_video.setVisibility(View.VISIBLE);
                playing_layer_rl.setVisibility(View.GONE);
                play_button.setVisibility(View.GONE);
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        progress_view_video.setVisibility(View.GONE);
                        m_player[0] = mp;
                        prepared[0] = true;
                        // Preparation does not start playback, so the play button appears and
                        // waits for a tap.
                        if (!m_player[0].isPlaying()) {
                            play_button.setVisibility(View.VISIBLE);
                        }
                        if (repeat[0]) {
                            play_button.performClick();
                        }

                    }
                });
                videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Buffering shows the spinner; the end of buffering or the first rendered
                        // frame hides it. Other info codes return false, as unhandled.
                        switch (what) {
                            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                progress_view_video.setVisibility(View.VISIBLE);
                                return true;
                            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                progress_view_video.setVisibility(View.GONE);
                                return true;

                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                progress_view_video.setVisibility(View.GONE);
                                return true;
                        }
                        return false;

                    }
                });

                play_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Before the first preparation m_player is null, so taps do nothing; after
                        // completion prepared is false and the tap reloads the source.
                        if (m_player[0] != null && prepared[0]) {
                            videoView.start();
                            repeat[0] = false;
                            play_button.setVisibility(View.GONE);
                            playing_layer_rl.setVisibility(View.VISIBLE);
                        } else if (m_player[0] != null) {
                            // reload the source and start once it is prepared again
                            Uri video = Uri.parse(video_url);
                            videoView.setVideoURI(video);
                            repeat[0] = true;

                            progress_view_video.setVisibility(View.VISIBLE);
                            playing_layer_rl.setVisibility(View.GONE);
                            play_button.setVisibility(View.GONE);
                        }

                    }
                });

                pause_layer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Tapping the video shows the pause controls for 1000 ms.
                        pause_click_layer.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pause_click_layer.setVisibility(View.GONE);
                            }
                        }, 1000);

                    }
                });
                pause_but.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        pause_click_layer.setVisibility(View.GONE);
                        playing_layer_rl.setVisibility(View.GONE);
                        play_button.setVisibility(View.VISIBLE);
                        videoView.pause();
                    }
                });
                // The mute button toggles volume_val between 100 and 0 and turns it into a gain of
                // 1 - ln(100 - v) / ln(100). For v = 0 that is 1 - ln100/ln100 = 0, which is
                // muted; for v = 100 the log term is taken as 0, giving full gain 1.
                final int[] volume_val = {100};
                volume_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (m_player[0] != null) {
                            if (volume_val[0] > 0) {
                                volume_val[0] = 0;
                                final double log1 = (100 - volume_val[0]) > 0 ? Math.log(100 - volume_val[0]) : 0;
                                final float volume = (float) (1 - (log1 / Math.log(100)));
                                m_player[0].setVolume(volume, volume);
                                volume_button.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_volume_off_24));

                            } else {
                                volume_val[0] = 100;
                                final double log1 = (100 - volume_val[0]) > 0 ? Math.log(100 - volume_val[0]) : 0;
                                final float volume = (float) (1 - (log1 / Math.log(100)));
                                m_player[0].setVolume(volume, volume);
                                volume_button.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_volume_up_24));
                            }
                        }


                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        // Completion resets the player and clears prepared, so the next play tap
                        // goes through the reload path and restarts from the beginning.
                        mp.reset();
                        if (m_player[0] != null) {
                            m_player[0].reset();
                        }

                        prepared[0] = false;
                        play_button.setVisibility(View.VISIBLE);
                        playing_layer_rl.setVisibility(View.GONE);
                        volume_button.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_volume_up_24));
                        System.out.println("Video Finish");
                    }
                });

            }
        });
    }
    /**
     * Places a local preview in slot 0 to 4 with FIT_CENTER and shows that slot's progress
     * overlay, which stays until the remote image for the slot finishes loading. A null bitmap or
     * a position beyond 4 is ignored.
     */
    void showPendingImage(Bitmap bitmap, int position) {

        if (bitmap != null) {
            switch (position) {
                case 0:
                    feedImage.setVisibility(View.VISIBLE);
                    imageFrame.setVisibility(View.VISIBLE);
                    feedImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    feedImage.setImageBitmap(bitmap);
                    progressViewOne.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    feedImageOne.setVisibility(View.VISIBLE);
                    imageFrameOne.setVisibility(View.VISIBLE);
                    feedImageOne.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    feedImageOne.setImageBitmap(bitmap);
                    progressViewTwo.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    feedImageTwo.setVisibility(View.VISIBLE);
                    imageFrameTwo.setVisibility(View.VISIBLE);
                    feedImageTwo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    feedImageTwo.setImageBitmap(bitmap);
                    progressViewThree.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    feedImageThree.setVisibility(View.VISIBLE);
                    imageFrameThree.setVisibility(View.VISIBLE);
                    feedImageThree.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    feedImageThree.setImageBitmap(bitmap);
                    progressViewFour.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    feedImageFour.setVisibility(View.VISIBLE);
                    imageFrameFour.setVisibility(View.VISIBLE);
                    feedImageFour.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    feedImageFour.setImageBitmap(bitmap);
                    progressViewFive.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Routes APIService replies by tag: "comments" to updateFeedCommentData, "feed" to
     * UpdateFeedData, and any tag containing "like_count_" to UpdateFeedLikeCount with that prefix
     * removed, so "like_count_42" gives feed id "42". Results other than "success" are ignored,
     * which leaves the progress bar as it was.
     */
    @Override
    public void apiCallResult(String result, String call_from_tab, String response_obj) {
        if (result.equals("success")) {

            switch (call_from_tab) {
                case "comments":
                    updateFeedCommentData(response_obj);
                    break;

                case "feed":

                    try {
                        UpdateFeedData(new JSONObject(response_obj));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    if (call_from_tab.contains("like_count_")) {
                        try {
                            UpdateFeedLikeCount(new JSONObject(response_obj), call_from_tab.replace("like_count_", ""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }

        }
    }
}
