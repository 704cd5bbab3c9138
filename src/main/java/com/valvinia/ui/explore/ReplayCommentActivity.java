/*
 * Shows one replay video's header (thumbnail, title, like, comment and view counts) with its
 * comment thread, and lets the user like or share the video and post comments or replies. On
 * create it fills the header from the ReplayDataModel in the intent extras, then requests the
 * user's comment likes; when that request succeeds or fails it fetches the video's comments, so
 * like states are known before the list is built. While replayFlag is set, the list holds one
 * parent comment at index 0 followed by its replies, and posts go out as replies; cancel, back or
 * the home arrow return to the video's comments. Likes and posts go through FeedDataPostAction,
 * whose results reach the handler, which updates the model and reloads the list. Sharing first
 * requests a short link, and the share sheet opens from the shortdynamiclink callback.
 */
package com.valvinia.ui.explore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valvinia.R;
import com.valvinia.adapter.ReplayCommentsAdapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.feed.VideoPlayerActivity;
import com.valvinia.feed.fragment.ShareBottomSheetDialog;
import com.valvinia.feed.model.ReplayDataModel;
import com.valvinia.model.ReplayCommentModel;
import com.valvinia.utils.FeedDataPostAction;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.firebaseShortLinkCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayCommentActivity extends AppCompatActivity implements APIServiceCallback, AppBarLayout.OnOffsetChangedListener, firebaseShortLinkCallback {
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    ActionBar mActionBar;
    AppBarLayout appBarLayout;
    ImageView thumb_image;
    RelativeLayout pause_click_layer, video_view_rl, play_button;
    ProgressBar progressBar;
    ReplayDataModel replayDataModel;
    TextView text_video_desc, text_video_desc_1, likeCountText, commentCountText, viewCountText;
    ImageView likeImage, bulletViewOne, bulletViewTwo;
    FrameLayout likeButton, shareButton;
    /**
     * True while the list shows the replies to one comment (reply mode). It changes what send
     * posts, what back does and how the handler refreshes after a post.
     */
    public boolean replayFlag = false;
    LinearLayout likeCountView;
    ImageView userPhoto, sendButton,cancelButton;
    EditText editText;
    RecyclerView recyclerView;
    ReplayCommentsAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    TextView defaultText,commentHeading;
    /**
     * The adapter is built over this same list, so code changes it in place and then calls
     * notifyDataSetChanged; it is never replaced.
     */
    ArrayList<ReplayCommentModel> arrayList;
    /**
     * Maps a comment id, as a string, to the user's action on it (for example "like").
     * updateUserAction and updateCommentLikeData fill it, and updateVideoComment reads it to set
     * each comment's liked flag.
     */
    HashMap<String, String> userActionCheck;
    /**
     * Taken from the replay data; stays 0 when the activity starts without "replay_data".
     */
    int videoId = 0;
    /**
     * Id of the parent comment whose replies are shown; set by openReplayData and used to post and
     * to refetch replies.
     */
    int commentId = 0;
    /**
     * The current user's own comment found in the last video comment load. Non-blank means the
     * user has commented: the edit box is locked with that text, and a new post does not raise the
     * comment count.
     */
    String commentText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_comment);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Any exception during action bar setup is swallowed. The titles are cleared and the
        // expanded title is made transparent so only the header content shows while expanded.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
                    | ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_SHOW_TITLE
                    | ActionBar.DISPLAY_USE_LOGO);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("");
            collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            collapsingToolbarLayout.setTitle("");
            collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
            collapsingToolbarLayout.setCollapsedTitleTextColor(Color.BLACK);
        } catch (Exception e) {

        }
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        userPhoto = (ImageView) findViewById(R.id.send_user_pic);
        cancelButton=(ImageView) findViewById(R.id.cancel_button);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        video_view_rl = (RelativeLayout) findViewById(R.id.video_view_rl);
        play_button = (RelativeLayout) findViewById(R.id.play_button);
        likeImage = (ImageView) findViewById(R.id.like_image);
        likeButton = (FrameLayout) findViewById(R.id.like_button);
        shareButton = (FrameLayout) findViewById(R.id.share_button);
        bulletViewOne = (ImageView) findViewById(R.id.bullet_view);
        bulletViewTwo = (ImageView) findViewById(R.id.bullet_view_one);
        thumb_image = (ImageView) findViewById(R.id.thumb_image);
        likeCountText = (TextView) findViewById(R.id.like_count);
        commentCountText = (TextView) findViewById(R.id.comment_count);
        viewCountText = (TextView) findViewById(R.id.view_count);
        likeCountView = (LinearLayout) findViewById(R.id.like_count_view);
        text_video_desc = (TextView) findViewById(R.id.text_video_desc);
        text_video_desc_1 = (TextView) findViewById(R.id.text_video_desc_1);
        sendButton=findViewById(R.id.chatSendBtn);
        editText=findViewById(R.id.chatEditText);
        defaultText =findViewById(R.id.default_text);
        commentHeading=findViewById(R.id.comment_heading);
        // The adapter receives this activity, and openReplayData is public so that reply mode can
        // be entered from outside the activity.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        arrayList = new ArrayList<>();
        adapter = new ReplayCommentsAdapter(this, arrayList);
        recyclerView.setAdapter(adapter);
        userActionCheck = new HashMap<>();
        appBarLayout.addOnOffsetChangedListener(this);
        // The header is filled only when "replay_data" is present; otherwise videoId stays 0.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getParcelable("replay_data") != null) {
                replayDataModel = getIntent().getExtras().getParcelable("replay_data");
                updateReplayData(replayDataModel);
            }
        }
        // replayFlag starts false, so the cancel button is hidden until reply mode begins.
        if(!replayFlag){
            cancelButton.setVisibility(View.GONE);
        }
        // Comments are fetched only after the user-action request finishes, and that request runs
        // only when a user is present.
        User user = AppController.getInstance().getUser_2();
        if (user != null) {
            getUserAction(user.getUser_id());
            GlideApp.with(this).load(user.getPicUrl()).error(R.drawable.user_place_holder).circleCrop().into(userPhoto);
        }
        // Leaves reply mode: empties the list, shows the progress bar and refetches the video's
        // top-level comments.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arrayList.clear();
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.VISIBLE);
                replayFlag=false;
                editText.setHint("Type a comment");
                cancelButton.setVisibility(View.GONE);
                getVideoComments(videoId);
                commentHeading.setText("Comments");

            }
        });
        // When the edit box is enabled, a tap posts its text; when it is disabled (the user's
        // existing comment is shown), the tap only unlocks it.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            if(editText.isEnabled()){
                String text=editText.getText().toString().trim();
                Log.d("feed_call","---"+text+"---");
                // The emptiness check uses the trimmed text, while the bundle receives the field's
                // text as typed.
                if(!text.isEmpty()) {
                    Bundle bundle=new Bundle();
                    // Outside reply mode the post is keyed by the video id under "replayAction";
                    // in reply mode it is keyed by commentId under "replayCommentAction". The
                    // "comment" first argument matches the handler's "comment" case.
                    if (!replayFlag) {
                        bundle.putInt("video_id",replayDataModel.getVideoId());
                        bundle.putString("comment",editText.getText().toString());
                        FeedDataPostAction feedDataPostAction=new FeedDataPostAction(ReplayCommentActivity.this,handler,bundle);
                        feedDataPostAction.saveDataToAuth("comment","replayAction","https://api.eventsapp.example/index.php/v1/agenda/videoresponse");
                    }else{
                        bundle.putInt("commentId",commentId);
                        bundle.putString("comment",editText.getText().toString());
                        FeedDataPostAction feedDataPostAction=new FeedDataPostAction(ReplayCommentActivity.this,handler,bundle);
                        feedDataPostAction.saveDataToAuth("comment","replayCommentAction","https://api.eventsapp.example/index.php/v1/agenda/videoresponse");
                    }

                }
               }else{
                // the user's existing comment is shown locked; tapping unlocks it for editing
                editText.setEnabled(true);
                sendButton.setImageResource(R.drawable.send_icon_button);
            }
            }
        });
    }

    /**
     * In reply mode, back acts as cancel and stays here. Otherwise, when the activity was started
     * with extras, it returns the current replayDataModel, with any like or comment changes, and
     * the caller's "position" (-1 if absent) as RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        if(replayFlag){
            cancelButton.performClick();
        }else {
            if (getIntent().getExtras() != null) {
                Intent intent = new Intent();
                intent.putExtra("replay_data", replayDataModel);
                intent.putExtra("position", getIntent().getExtras().getInt("position", -1));
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow goes through onBackPressed, so it also leaves reply mode first
            // instead of finishing.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Enters reply mode for one comment. The list is reset to that comment alone so that replies
     * fetched by getCommentsReply append after it; the handler's reply refresh relies on the
     * parent staying at index 0. The edit box is cleared and unlocked because the lock applies
     * only to the user's video comment.
     */
    public void openReplayData(ReplayCommentModel replayCommentModel){
        replayFlag=true;
        commentHeading.setText("Replies");
        commentId=replayCommentModel.getId();
        editText.setHint("Type a reply");
        cancelButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        arrayList.clear();
        arrayList.add(replayCommentModel);
        adapter.notifyDataSetChanged();
        editText.setText("");
        editText.setEnabled(true);
        sendButton.setImageResource(R.drawable.send_icon_button);
        getCommentsReply(replayCommentModel.getId());
    }

    /**
     * Renders the header from the model and reattaches the click listeners. It runs on create and
     * again after every like, unlike or comment result, so the listeners always read the current
     * model.
     */
    void updateReplayData(ReplayDataModel replayDataModel) {
        videoId = replayDataModel.getVideoId();
        if (replayDataModel.getVideoInfoModelList() != null && !replayDataModel.getVideoInfoModelList().isEmpty()) {
            // Only the first video info entry supplies the thumbnail.
            if (StringChecker.isNotBlank(replayDataModel.getVideoInfoModelList().get(0).getThumbNailImg())) {
                GlideApp.with(this).load(replayDataModel.getVideoInfoModelList().get(0).getThumbNailImg()).error(R.drawable.ten_times_logo).into(thumb_image);
            }

        }
        if (StringChecker.isNotBlank(replayDataModel.getTitle())) {
            mActionBar.setTitle(replayDataModel.getTitle());
            text_video_desc.setText(replayDataModel.getTitle());
            text_video_desc_1.setText(replayDataModel.getTitle());

        } else {

            text_video_desc.setText("");
            text_video_desc_1.setText("");
        }

        // Each count shows singular or plural text and is hidden at zero. Example: likes 1,
        // comments 0, views 5 gives "1 like", no comment text, bullet one hidden, "5 views" with
        // bullet two shown because the like text is visible.
        if (replayDataModel.getLikeCount() != 0) {
            likeCountView.setVisibility(View.VISIBLE);
            likeCountText.setVisibility(View.VISIBLE);
            if (replayDataModel.getLikeCount() == 1) {
                likeCountText.setText(replayDataModel.getLikeCount() + " like");
            } else {
                likeCountText.setText(replayDataModel.getLikeCount() + " likes");
            }

        } else {
            likeCountText.setVisibility(View.GONE);
        }
        if (replayDataModel.getCommentCount() != 0) {
            likeCountView.setVisibility(View.VISIBLE);
            commentCountText.setVisibility(View.VISIBLE);
            if (replayDataModel.getCommentCount() == 1) {
                commentCountText.setText(replayDataModel.getCommentCount() + " comment");
            } else {
                commentCountText.setText(replayDataModel.getCommentCount() + " comments");
            }
            // Bullet one separates likes from comments, so it shows only when both are visible;
            // this check depends on the like text's visibility being set just above.
            if (likeCountText.getVisibility() == View.VISIBLE) {
                bulletViewOne.setVisibility(View.VISIBLE);
            } else {
                bulletViewOne.setVisibility(View.GONE);

            }
        } else {
            bulletViewOne.setVisibility(View.GONE);
            commentCountText.setVisibility(View.GONE);
        }
        if (replayDataModel.getViewCount() != 0) {
            likeCountView.setVisibility(View.VISIBLE);
            viewCountText.setVisibility(View.VISIBLE);
            if (replayDataModel.getViewCount() == 1) {
                viewCountText.setText(replayDataModel.getViewCount() + " view");
            } else {
                viewCountText.setText(replayDataModel.getViewCount() + " views");
            }
            // Bullet two precedes the view count and shows when either earlier count is visible.
            if (likeCountText.getVisibility() == View.VISIBLE || commentCountText.getVisibility() == View.VISIBLE) {
                bulletViewTwo.setVisibility(View.VISIBLE);
            } else {
                bulletViewTwo.setVisibility(View.GONE);

            }
        } else {
            bulletViewTwo.setVisibility(View.GONE);
            viewCountText.setVisibility(View.GONE);
        }
        video_view_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReplayCommentActivity.this, VideoPlayerActivity.class);
                intent.putExtra("video_info", replayDataModel.getVideoInfoModelList());
                intent.putExtra("video_id", replayDataModel.getVideoId());
                startActivity(intent);
            }
        });
        // Only the exact action "like" shows the filled icon; "unlike", blank or any other value
        // shows the empty one.
        if (StringChecker.isNotBlank(replayDataModel.getVideoUserAction()) && replayDataModel.getVideoUserAction().equals("like")) {
            likeImage.setImageResource(R.drawable.interest_icon_filled);
        } else {
            likeImage.setImageResource(R.drawable.interest_icon_empty);
        }
        // Toggles by sending "unlike" when the stored action is "like", else "like". The model and
        // icon change only when the handler gets the result.
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("video_id", replayDataModel.getVideoId());
                if (StringChecker.isNotBlank(replayDataModel.getVideoUserAction()) && replayDataModel.getVideoUserAction().equals("like")) {
                    FeedDataPostAction feedDataPostAction = new FeedDataPostAction(ReplayCommentActivity.this, handler, bundle);
                    feedDataPostAction.saveDataToAuth("unlike", "replayAction", "https://api.eventsapp.example/index.php/v1/agenda/videoresponse");
                } else {
                    FeedDataPostAction feedDataPostAction = new FeedDataPostAction(ReplayCommentActivity.this, handler, bundle);
                    feedDataPostAction.saveDataToAuth("like", "replayAction", "https://api.eventsapp.example/index.php/v1/agenda/videoresponse");
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareMethod(0);
            }
        });


    }

    /**
     * The "video_comment" tag routes the response to updateVideoComment through apiCallResult.
     */
    void getVideoComments(int videoId) {
        String url = "https://api.eventsapp.example/index.php/v1/agenda/videoresponse?videoId=" + videoId + "&infoType=detail";
        APIService.callJsonObjectRequest(this, url, null, "video_comment", false, false, this);
    }

    /**
     * Records the comment's new action locally and removes the cached user-actions response, so a
     * later getUserAction does not get the old like states from the cache.
     */
    public void updateCommentLikeData(String id, String values) {
        userActionCheck.put(id, values);
        removeUserCommentData();
    }

    /**
     * Parses the "data" array and appends to arrayList without clearing it, so callers empty the
     * list first. Each item is marked as a top-level comment (action flag true) and liked when
     * userActionCheck maps its id to "like"; example: a map of "42" to "like" gives comment 42 a
     * liked flag and comment 43 none.
     */
    void updateVideoComment(String response) {
        if (!this.isFinishing()) {
            progressBar.setVisibility(View.GONE);
        }

        User user=AppController.getInstance().getUser_2();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // An empty array leaves the edit box state as it was.
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    ReplayCommentModel replayCommentModel = new ReplayCommentModel();
                    replayCommentModel.setId(jsonObject.getInt("id"));
                    replayCommentModel.setUserId(jsonObject.getInt("userId"));
                    replayCommentModel.setUserName(jsonObject.getString("userName"));
                    replayCommentModel.setComment(jsonObject.getString("comment"));
                    replayCommentModel.setProfilePic(jsonObject.getString("profilePicture"));
                    replayCommentModel.setLikeCount(jsonObject.optInt("totalLikes", 0));
                    replayCommentModel.setCommentCount(jsonObject.optInt("totalComments", 0));
                    replayCommentModel.setCreatedDate(jsonObject.getString("created"));
                    replayCommentModel.setModifiedDate(jsonObject.getString("modified"));
                    replayCommentModel.setActionFlag(true);
                    if(userActionCheck!=null && userActionCheck.containsKey(""+replayCommentModel.getId()) && userActionCheck.get(""+replayCommentModel.getId()).equals("like")){
                        replayCommentModel.setLikedFlag(true);
                    }else{
                        replayCommentModel.setLikedFlag(false);
                    }
                    arrayList.add(replayCommentModel);
                    // Compares the user's id string with the comment's numeric user id as text; if
                    // several comments match, the last one wins.
                    if(user.getUser_id().equals(""+replayCommentModel.getUserId())){
                        commentText=replayCommentModel.getComment();
                    }
                }
                // The lock is applied only outside reply mode, so replies can always be typed.
                if(StringChecker.isNotBlank(commentText) && !replayFlag){
                    sendButton.setImageResource(R.drawable.edit_filter_icon);
                    editText.setText(commentText);
                    editText.setEnabled(false);
                    editText.setSelection(commentText.length());
                }else{
                    editText.setEnabled(true);
                    sendButton.setImageResource(R.drawable.send_icon_button);
                }
                adapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The default text shows only when no comments are in the list.
        if(arrayList!=null && !arrayList.isEmpty()){
            defaultText.setVisibility(View.GONE);
        }else{
            defaultText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches results by the action tag passed with each request. Only a failed user-action
     * request is handled on error: comments are still fetched, just without like states.
     */
    @Override
    public void apiCallResult(String status, String action, String responseString) {
        if (status.equals("success")) {
            switch (action) {
                case "video_comment":
                    updateVideoComment(responseString);
                    break;
                case "user_action":
                    updateUserAction(responseString);
                    break;
                case "comments":
                    updateComments(responseString);
                    break;

            }
        } else if (status.equals("error")) {
            switch (action) {
                case "user_action":
                    getVideoComments(videoId);

            }
        }
    }

    /**
     * Appends replies after the parent already at index 0. Replies get action and liked flags set
     * to false, and their like and comment counts are not read.
     */
    void updateComments(String response) {
        if (!this.isFinishing()) {
            progressBar.setVisibility(View.GONE);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    ReplayCommentModel replayCommentModel = new ReplayCommentModel();
                    replayCommentModel.setId(jsonObject.getInt("id"));
                    replayCommentModel.setUserId(jsonObject.getInt("userId"));
                    replayCommentModel.setUserName(jsonObject.getString("userName"));
                    replayCommentModel.setComment(jsonObject.getString("comment"));
                    replayCommentModel.setProfilePic(jsonObject.getString("profilePicture"));
                    replayCommentModel.setCreatedDate(jsonObject.getString("created"));
                    replayCommentModel.setModifiedDate(jsonObject.getString("modified"));
                    replayCommentModel.setActionFlag(false);
                    replayCommentModel.setLikedFlag(false);
                    arrayList.add(replayCommentModel);
                }
                adapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The "comments" tag routes the response to updateComments.
     */
    void getCommentsReply(int commentId) {
        String url = "https://api.eventsapp.example/index.php/v1/agenda/videoresponse/comment?commentId=" + commentId;
        APIService.callJsonObjectRequest(this, url, null, "comments", false, false, this);
    }

    /**
     * Reads data.commentLikes, where each key is a comment id and each value an action; example:
     * {"42":"like"} stores "42" to "like". When that key is missing or not an object, the map is
     * left unchanged.
     */
    void updateUserAction(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject = jsonObject.getJSONObject("data");
           if(jsonObject.has("commentLikes") && jsonObject.get("commentLikes") instanceof JSONObject) {
               jsonObject=jsonObject.getJSONObject("commentLikes");
               Iterator<?> keys=jsonObject.keys();
               String key = "";
               while( keys.hasNext() ) {
                key = (String)keys.next();
                userActionCheck.put(key, jsonObject.getString(key));
               }
           }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, so the comment list always loads after this response.
        getVideoComments(videoId);
    }

    /**
     * The URL must match the one built in getUserAction character for character, since the cache
     * entry is removed by that exact key. It reads the current user without a null check.
     */
    public void removeUserCommentData() {
        String url = "https://api.eventsapp.example/index.php/v1/user/actions?id=" + AppController.getInstance().getUser_2().getUser_id() + "&include=commentLikes";
        AppController.getInstance().getRequestQueue().getCache().remove(url);
    }

    void getUserAction(String id) {
        String url = "https://api.eventsapp.example/index.php/v1/user/actions?id=" + id + "&include=commentLikes";
        APIService.callJsonObjectRequest(this, url, null, "user_action", true, false, this);
    }

    /**
     * URL of the replay list's user-actions request (ReplyListFragment). It is used only to evict
     * its cache entry after a video like or unlike.
     */
    String getUserActionUrl() {
        return "https://api.eventhub.example/index.php/v1/user/actions?id=" + AppController.getInstance().getUser_2().getUser_id() + "&include=eventActions,eventFeeds,getFeedbackLikes,videoLikes";
    }

    /**
     * Required by the interface registered in onCreate; it does nothing.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

    }

    // Handles the results of like, unlike and comment posts
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // arg1 equal to 0 is treated as success; any other value is ignored. Returning false
            // lets the Handler's own handleMessage run too, which does nothing here because
            // Handler is not subclassed.
            if (msg.arg1 == 0) {
                if (msg.getData() != null) {
                    switch (msg.getData().getString("action", "")) {
                        // After a like, the cached user-actions response is removed, the action is
                        // set and the count rises by one; example: 4 likes becomes "5 likes" and
                        // the filled icon.
                        case "like":
                            if (msg.getData() != null) {
                                String k = getUserActionUrl();
                                AppController.getInstance().getRequestQueue().getCache().remove(k);
                                replayDataModel.setVideoUserAction("like");
                                replayDataModel.setLikeCount(replayDataModel.getLikeCount() + 1);
                                updateReplayData(replayDataModel);
                            }
                            break;
                        // After an unlike the count drops by one; example: 1 becomes 0, which
                        // hides the like text and bullet one.
                        case "unlike":
                            if (msg.getData() != null) {
                                String k = getUserActionUrl();
                                AppController.getInstance().getRequestQueue().getCache().remove(k);
                                replayDataModel.setVideoUserAction("unlike");
                                replayDataModel.setLikeCount(replayDataModel.getLikeCount() - 1);
                                updateReplayData(replayDataModel);
                            }
                            break;
                        case "comment":
                            // Outside reply mode the list is emptied and refetched. The count
                            // rises only when the user had no earlier comment, so posting while
                            // the user already has a comment leaves the count unchanged.
                            if(!replayFlag) {
                                editText.setText("");
                                arrayList.clear();
                                if(StringChecker.isBlank(commentText)) {
                                    replayDataModel.setCommentCount(replayDataModel.getCommentCount() + 1);
                                }
                                updateReplayData(replayDataModel);
                                adapter.notifyDataSetChanged();
                                getVideoComments(videoId);
                            }else{
                                editText.setText("");
                                ReplayCommentModel replayCommentModel=arrayList.get(0);
                                arrayList.clear();
                                arrayList.add(replayCommentModel);
                                adapter.notifyDataSetChanged();
                                getCommentsReply(commentId);

                            }
                            break;
                    }
                }
            }
            return false;
        }

    });
    /**
     * Builds the share bundle: thumbnail of the first video info or "" for the image, and for the
     * title the replay title, else "Replay at" plus the event name, else "Shared a post". The sid
     * parameter is added only when the user id is not blank. The link request runs asynchronously
     * and its result arrives in shortdynamiclink.
     */
    void ShareMethod(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("show_popup_flag", false);
        if (replayDataModel != null && replayDataModel.getVideoInfoModelList() != null && !replayDataModel.getVideoInfoModelList().isEmpty()) {
            bundle.putString("image_url", replayDataModel.getVideoInfoModelList().get(0).getThumbNailImg());

        } else {
            bundle.putString("image_url", "");
        }
        if (StringChecker.isNotBlank(replayDataModel.getTitle())) {

            bundle.putString("title", replayDataModel.getTitle());

        } else {
            bundle.putString("title", "Shared a replay");
            if (replayDataModel != null && replayDataModel.getEventName() != null && StringChecker.isNotBlank(replayDataModel.getEventName())) {
                bundle.putString("title", "Replay at " + replayDataModel.getEventName());
            } else {

                bundle.putString("title", "Shared a post");
            }
        }
        User user = AppController.getInstance().getUser_2();
        if (StringChecker.isNotBlank(user.getUser_id())) {
            bundle.putString("share_url", "https://eventsapp.example/apd?vid=" + replayDataModel.getVideoId() + "&eid=" + replayDataModel.getEventId() + "&sid=" + user.getUser_id());
        } else {
            bundle.putString("share_url", "https://eventsapp.example/apd?vid=" + replayDataModel.getVideoId() + "&eid=" + replayDataModel.getEventId());
        }
        bundle.putString("campaign_id", "replay_share");
        bundle.putString("description", "Found this event post on EventsApp. Are you interested?");
        AppController.getInstance().getShortDynamicLink(this, this, bundle);
    }

    /**
     * Builds the share sheet's arguments from the short link. The preview link and share message
     * are set only when a bundle is passed back, and the image is taken from its "image_url" when
     * not blank.
     */
    @Override
    public void shortdynamiclink(String shortLInk, Bundle bundle) {
        Bundle share = new Bundle();
        share.putString("share_link", shortLInk);
        share.putString("share_heading", "Share this replay");
        if (bundle != null) {
            share.putString("preview_link", bundle.getString("preview_link"));
            if (replayDataModel != null && StringChecker.isNotBlank(replayDataModel.getEventName())) {
                share.putString("share_message", "Replay at " + replayDataModel.getEventName());
            } else {
                share.putString("share_message", "");
            }

        }
        share.putString("status_heading", "Share This Replay");//Share message heading
        share.putString("status_message", "");//Share Message
        // Stores a color resource id, not a color value.
        share.putInt("status_color", R.color.invite_friends);
        share.putBoolean("share_heading_show", false);
        share.putInt("status_image", R.drawable.padding_blue_share_icon);
        if (bundle != null && StringChecker.isNotBlank(bundle.getString("image_url"))) {
            share.putString("share_image", bundle.getString("image_url"));
        }
        ShareBottomSheetDialog shareBottomSheetDialog = new ShareBottomSheetDialog();
        shareBottomSheetDialog.setArguments(share);
        shareBottomSheetDialog.show(getSupportFragmentManager(), shareBottomSheetDialog.getTag());
    }

}
