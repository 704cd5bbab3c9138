/*
 * Shows one event feedback post (rating, text, up to four images, author, like and comment counts)
 * and lets the user like, unlike, comment on and share it. onCreate reads ids and an optional
 * model list from the Intent, then fills the header in one of two ways: from the first model
 * through PreLoadData, or from a search request through LoadFeedbackData. It then always requests
 * the likes and comments. Network replies come into apiCallResult and are routed by API name,
 * while like, dislike and comment posts report back through the shared handler. The fields
 * feedbackLikeCount, liked and commentArrayList hold the live state that closeActivity hands back
 * to the caller.
 */
package com.valvinia.feed.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valvinia.R;
import com.valvinia.adapter.CommunityCommentsRecyclerAdapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.feed.fragment.ShareBottomSheetDialog;
import com.valvinia.feed.model.ImageUriModel;
import com.valvinia.model.FeedLikeCommentsModel;
import com.valvinia.model.GlobalFeedModel;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.FeedDataPostAction;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.firebaseShortLinkCallback;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback for the short-link request made in ShareMethod and for the JSON requests
 * made by LoadFeedbackData and LoadCommentList.
 */
public class FeedBackCommentActivity extends AppCompatActivity implements firebaseShortLinkCallback , APIServiceCallback {

    /**
     * Collapsed by updateCommentData when the screen is opened with type comment and at least one
     * comment exists.
     */
    AppBarLayout appBarLayout;
    /**
     * Container of the feedback header; most header widgets are looked up inside it, and it is set
     * visible once header data has been bound.
     */
    View feedbackView;
    CollapsingToolbarLayout collapsingToolbarLayout;
    Toolbar toolbar;
    ActionBar mActionBar;
    EditText editText;
    ImageView sendCommentButton;
    ImageView likeImage;
    RecyclerView recyclerView;
    NestedScrollView nestedscrollview;
    TextView default_text;
    User user;
    ImageView sendUserPic;
    ImageView userPic;
    ImageView menuButton;
    ImageView bulletView,bulletViewOne;
    ImageView feedImageOne, feedImageTwo, feedImageThree, feedImageFour;
    View viewOne, viewTwo, viewThree, viewFour;
    TextView likeCount, commentCount;
    TextView eventName;
    TextView feedCreated;
    TextView userName;
    TextView userTitle;
    TextView likeText;
    TextView commentText;
    TextView viewCount;
    /**
     * Id of the feedback being shown, read from the feedback_id extra; sent with every like,
     * dislike and comment post and used in both request URLs. ShareMethod may replace it with the
     * first model's id.
     */
    String feedBackId;
    LinearLayout profileViewButton, likeCountView;
    ProgressBar progressBar;
    CardView card_gold_user_profile, eventCard;
    MaterialRatingBar ratingBar;
    FrameLayout likeButton, commentButton, shareButton;
    /**
     * Whether the current user likes this feedback; seeded from the user_liked extra, changed only
     * by the handler after a like or dislike post reports back, and decides which action the like
     * button sends.
     */
    boolean liked = false;

    CommunityCommentsRecyclerAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    ArrayList<FeedLikeCommentsModel> likeArrayList;
    ArrayList<FeedLikeCommentsModel> commentArrayList;
    ArrayList<ImageUriModel> imageListData;
    String eventId;
    /**
     * Model list passed as global_list; only its first element is ever read, and its presence
     * decides whether the header is filled locally or fetched.
     */
    ArrayList<GlobalFeedModel> arrayList;
    /**
     * Holds the most recent share dialog built in shortdynamiclink.
     */
    BottomSheetDialogFragment shareBottomDialog;
    /**
     * Index passed by the caller and echoed back in closeActivity; stays -1 only when the Intent
     * has no extras, and becomes 0 when extras exist without a position.
     */
    int position = -1;
    boolean resizeFlag=false;

    /**
     * Like total: set to the length of the likes array in updateCommentData, moved by one on each
     * like or dislike result, and returned as a String in closeActivity.
     */
    int feedbackLikeCount =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_comment);

        toolbar =  findViewById(R.id.toolbar);
        // Toolbar setup is wrapped so that any exception here, such as getSupportActionBar
        // returning null, is swallowed and the rest of onCreate still runs.
        try
        {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            // Titles are blanked and the expanded title made transparent so no text appears over
            // the collapsing header.
            mActionBar.setTitle("");
            collapsingToolbarLayout =  findViewById(R.id.collapsing_toolbar);
            collapsingToolbarLayout.setTitle("");
            collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
            collapsingToolbarLayout.setCollapsedTitleTextColor(Color.BLACK);
        }
        catch (Exception ignored)
        {

        }

        feedbackView = findViewById(R.id.feed_info_view);
        // Signed-in user, which may be null; when null the composer avatar is not loaded and a
        // posted comment is not added to the local list in the handler.
        user = AppController.getInstance().getUser_2();
        sendUserPic = findViewById(R.id.send_user_pic);
        appBarLayout = findViewById(R.id.app_bar_layout);
        sendCommentButton = findViewById(R.id.chatSendBtn);
        nestedscrollview = findViewById(R.id.nestedscrollview);
        default_text = findViewById(R.id.default_text);
        likeCountView = feedbackView.findViewById(R.id.like_count_view);
        commentButton = feedbackView.findViewById(R.id.comment_button);
        ratingBar = feedbackView.findViewById(R.id.feedback_rating);
        commentText = feedbackView.findViewById(R.id.feedback_comment);
        likeButton = feedbackView.findViewById(R.id.like_button);
        shareButton = feedbackView.findViewById(R.id.share_button);
        userPic = feedbackView.findViewById(R.id.user_pic);
        feedCreated = feedbackView.findViewById(R.id.feed_created);
        userName =  feedbackView.findViewById(R.id.user_name);
        userTitle = feedbackView.findViewById(R.id.user_title);
        likeCount = feedbackView.findViewById(R.id.like_count);
        commentCount =  feedbackView.findViewById(R.id.comment_count);
        bulletView =  feedbackView.findViewById(R.id.bullet_view);
        likeText =  feedbackView.findViewById(R.id.like_text);
        likeImage = feedbackView.findViewById(R.id.like_image);
        progressBar =  findViewById(R.id.progress_bar);
        bulletViewOne =  feedbackView.findViewById(R.id.bullet_view_one);
        viewCount =  feedbackView.findViewById(R.id.view_count);
        eventName =  feedbackView.findViewById(R.id.event_name);
        menuButton = feedbackView.findViewById(R.id.menu_button);
        profileViewButton = feedbackView.findViewById(R.id.profile_click_button);
        feedImageOne = feedbackView.findViewById(R.id.feedback_image);
        feedImageTwo = feedbackView.findViewById(R.id.feedback_image_two);
        feedImageThree =  feedbackView.findViewById(R.id.feedback_image_three);
        feedImageFour =  feedbackView.findViewById(R.id.feedback_image_four);
        eventCard = feedbackView.findViewById(R.id.card_click);
        // The event card and menu button are hidden on this screen whatever the data.
        eventCard.setVisibility(View.GONE);

        menuButton.setVisibility(View.GONE);


        // Composer avatar shows the signed-in user's picture, circle-cropped, with the large
        // placeholder while loading and on error.
        if (user != null) {
            GlideApp.with(this).load(user.getPicUrl()).apply(RequestOptions.circleCropTransform()).error(R.drawable.user_place_holder_large).placeholder(R.drawable.user_place_holder_large).into(sendUserPic);
        }

        // With no extras, the header is not filled at all; the comment request at the end of
        // onCreate still runs.
        if(getIntent().getExtras()!=null)
        {
            feedBackId = getIntent().getExtras().getString("feedback_id");
            eventId = getIntent().getExtras().getString("event_id");
            position = getIntent().getExtras().getInt("position",0);
            liked = getIntent().getExtras().getBoolean("user_liked",false);
            arrayList = getIntent().getParcelableArrayListExtra("global_list");

            // A passed model list lets the header render at once without a network round trip;
            // otherwise the feedback is fetched by event and feedback id.
            if(arrayList==null || arrayList.isEmpty())
            {
                LoadFeedbackData();
            }
            else {
                PreLoadData();
            }
        }


        // The list and adapter are created before LoadCommentList is called, because
        // updateCommentData appends into commentArrayList and notifies this adapter.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        editText = findViewById(R.id.chatEditText);
        recyclerView.setLayoutManager(linearLayoutManager);
        likeArrayList = new ArrayList<>();
        commentArrayList = new ArrayList<>();

        adapter = new CommunityCommentsRecyclerAdapter(this, commentArrayList);
        // Nested scrolling is off so the list scrolls with the surrounding NestedScrollView rather
        // than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        sendCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Input that StringChecker rejects as blank sends nothing; the field keeps its
                // text until the handler's comment case clears it.
                if (StringChecker.isNotBlank(editText.getText().toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("comment", editText.getText().toString());
                    bundle.putString("feedback_id", feedBackId);

                    // FeedDataPostAction is given the handler, whose comment case reads the
                    // comment text back from the message data and adds it at the top of the list.
                    FeedDataPostAction accounts = new FeedDataPostAction(FeedBackCommentActivity.this, handler, bundle);
                    // The first argument names the action; like, dislike and comment all go to the
                    // same endpoint under the same group name.
                    accounts.saveDataToAuth("comment", "feedbackAction", "https://api.eventhub.example/index.php/v1/event/feedbackResponse");
                }
            }
        });

        // Only the icon reflects the initial liked state here; the like text changes only in the
        // handler.
        if(liked)
        {
            likeImage.setImageResource(R.drawable.interest_icon_filled);
        }


        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("feedback_id",feedBackId);

                // The action sent depends on liked, and liked itself is not changed here but in
                // the handler once the post reports back.
                if(liked)
                {
                    FeedDataPostAction accounts=new FeedDataPostAction(FeedBackCommentActivity.this,handler,bundle);
                    accounts.saveDataToAuth("dislike","feedbackAction","https://api.eventhub.example/index.php/v1/event/feedbackResponse");
                }
                else {
                    FeedDataPostAction accounts=new FeedDataPostAction(FeedBackCommentActivity.this,handler,bundle);
                    accounts.saveDataToAuth("like","feedbackAction","https://api.eventhub.example/index.php/v1/event/feedbackResponse");
                }

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the model list, because ShareMethod reads the first model and the
                // Intent extras; without a list the tap does nothing.
                if(arrayList!=null)
                    ShareMethod(false);
            }
        });
        // Comments and likes are requested on every start, however the header was filled.
        LoadCommentList();
    }

    /**
     * Builds the search query from eventId and feedBackId, starting at offset 0; the reply is
     * parsed by updateFeedbackData.
     */
    String getFeedbackUrl()
    {
        return "https://api.eventhub.example/index.php/v1/feedback/search?event="+eventId+"&offset=0&feedbackId="+feedBackId;
    }

   /**
    * Tagged feedback_search so apiCallResult passes the reply to updateFeedbackData.
    */
   void LoadFeedbackData()
    {
        APIService.callJsonObjectRequest(this,getFeedbackUrl(),null,"feedback_search",false,false,this);
    }

    /**
     * Binds the header from a reply shaped as an object with a data array. Each array element
     * overwrites the same views, so with several elements the last one stays on screen. A
     * JSONException stops binding at that point and leaves later views as they were.
     */
    void updateFeedbackData(String myResponse)
    {
        try{
            JSONObject mainObject = new JSONObject(myResponse);
            JSONArray dataArray = mainObject.getJSONArray("data");

            // The header is shown only when at least one item came back.
            if(dataArray.length()>0)
            {
                feedbackView.setVisibility(View.VISIBLE);
            }

            for(int w = 0; w<dataArray.length(); w++)
            {
                JSONObject childObject = dataArray.getJSONObject(w);

                // Non-blank feedback text gets clickable hashtags through TagHighlighter; blank
                // text hides the view.
                if(StringChecker.isNotBlank(childObject.optString("feedback","")))
                {
                    SpannableString hashText = TagHighlighter(childObject.optString("feedback",""));
                    commentText.setText(hashText);
                }
                else {
                    commentText.setVisibility(View.GONE);
                }

                // All four image views are hidden first so that slots beyond the number of media
                // entries stay hidden.
                feedImageOne.setVisibility(View.GONE);
                feedImageTwo.setVisibility(View.GONE);
                feedImageThree.setVisibility(View.GONE);
                feedImageFour.setVisibility(View.GONE);

                if(childObject.has("media"))
                {
                    JSONArray mediaArray = childObject.getJSONArray("media");

                    // At most four media entries are shown, and entry i goes to the i-th image
                    // view; with two entries only the first two views become visible.
                    for(int i = 0; i<4 && i<mediaArray.length(); i++)
                    {
                        switch (i)
                        {
                            case 0:
                            {
                                feedImageOne.setVisibility(View.VISIBLE);
                                GlideApp.with(this).load(mediaArray.get(i)).into(feedImageOne);
                                break;
                            }
                            case 1:
                            {
                                feedImageTwo.setVisibility(View.VISIBLE);
                                GlideApp.with(this).load(mediaArray.get(i)).into(feedImageTwo);
                                break;
                            }
                            case 2:
                            {
                                feedImageThree.setVisibility(View.VISIBLE);
                                GlideApp.with(this).load(mediaArray.get(i)).into(feedImageThree);
                                break;
                            }
                            case 3:
                            {
                                feedImageFour.setVisibility(View.VISIBLE);
                                GlideApp.with(this).load(mediaArray.get(i)).into(feedImageFour);
                                break;
                            }
                        }
                    }

                }

                if(childObject.has("user"))
                {
                    JSONObject userObject = childObject.getJSONObject("user");
                    userName.setText(userObject.optString("name",""));
                    userTitle.setText(userObject.optString("title",""));
                    // profilePicture is read with getString, so a user object without it throws
                    // and ends binding for the rest of this item.
                    GlideApp.with(this).load(userObject.getString("profilePicture")).apply(new RequestOptions().circleCrop()).into(userPic);
                }

                if(arrayList!=null && !arrayList.isEmpty()) {
                    GlobalFeedModel model = arrayList.get(0);
                    model.setGlobalComment(childObject.optString("feedback",""));
                    model.setFeedbackRating(childObject.optString("rating","0"));

                    ArrayList<String> imagesList = new ArrayList<>();
                    JSONArray mArray = childObject.getJSONArray("media");
                    for(int i = 0; i<4 && i<mArray.length(); i++)
                    {
                        imagesList.add((String) mArray.get(i));
                    }
                    model.setGlobalMedia(imagesList);
                }

                // optInt falls back to 0 stars when rating is missing; feedbackDate is required
                // and is formatted by CalendarDateFunction for display.
                ratingBar.setRating(childObject.optInt("rating",0));
                feedCreated.setText(new CalendarDateFunction().getDate(childObject.getString("feedbackDate")));
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

/**
 * Asks for the feedback's responses with likes and comments included in one reply.
 */
String getCommentUrl()
{
    return "https://api.eventhub.example/index.php/v1/event/feedbackResponse?feedbackId="+feedBackId+"&include=likes,comments";
}

/**
 * Tagged feedback_comment so apiCallResult passes the reply to updateCommentData.
 */
void  LoadCommentList()
{
    APIService.callJsonObjectRequest(this,getCommentUrl(),null,"feedback_comment",false,false,this);
}

/**
 * Parses an object whose data holds likes and comments arrays. The like total is the size of the
 * likes array, and each comment object becomes a FeedLikeCommentsModel appended to
 * commentArrayList. A reply without data leaves the progress bar shown and changes nothing.
 */
void updateCommentData(String myResponse)
{
    try
    {
        JSONObject object = new JSONObject(myResponse);
        if(object.has("data"))
        {
             // The progress bar hides as soon as a data object arrives, before parsing, so it
             // stays hidden even if parsing then fails.
             progressBar.setVisibility(View.GONE);
            try
            {
              JSONObject mainObject = object.getJSONObject("data");
              if(mainObject.has("likes"))
              {
                  JSONArray likesArray = mainObject.getJSONArray("likes");
                  feedbackLikeCount = likesArray.length();
              }
              if(mainObject.has("comments"))
              {
                  JSONArray dataArray = mainObject.getJSONArray("comments");
                  // Every field is read with getString, so a comment missing any key throws into
                  // the inner catch; comments parsed before it stay in the list, but the adapter
                  // notify and the count labels below are skipped.
                  for(int i = 0; i<dataArray.length(); i++)
                  {
                      JSONObject childObject = dataArray.getJSONObject(i);

                      FeedLikeCommentsModel commentsModel = new FeedLikeCommentsModel();

                      commentsModel.setId(childObject.getString("id"));
                      commentsModel.setUserPic(childObject.getString("profilePicture"));
                      commentsModel.setFeedId(childObject.getString("feedbackId"));
                      commentsModel.setComment(childObject.getString("comment"));
                      commentsModel.setUserId(childObject.getString("userId"));
                      commentsModel.setUserName(childObject.getString("userName"));
                      commentsModel.setCommentCreated(childObject.getString("created"));
                      // Server comments get an empty title, the same as locally posted ones.
                      commentsModel.setUserTitle("");
                      commentArrayList.add(commentsModel);
                  }
              }

                adapter.notifyDataSetChanged();

                // When opened with type comment, the header collapses to bring the comments into
                // view, but only if there is at least one comment.
                if(getIntent().getExtras()!=null && StringChecker.isNotBlank(getIntent().getExtras().getString("type")))
                {
                    if(getIntent().getExtras().getString("type").equals("comment") && !commentArrayList.isEmpty()) {
                        appBarLayout.setExpanded(false);
                    }
                }

                if(commentArrayList!=null && !commentArrayList.isEmpty())
                {
                    default_text.setVisibility(View.GONE);
                }
                else {
                    default_text.setVisibility(View.VISIBLE);
                }

                // The label is singular only for exactly one: 1 gives "1 like", 3 gives "3 likes".
                if(feedbackLikeCount >0)
                {
                    likeCount.setVisibility(View.VISIBLE);
                    if(feedbackLikeCount ==1)
                    {
                        likeCount.setText(feedbackLikeCount +" like");
                    }
                    else {
                        likeCount.setText(feedbackLikeCount +" likes");
                    }
                    likeCountView.setVisibility(View.VISIBLE);
                }
                else {
                    // With no likes the whole count row is hidden; the comment block below shows
                    // the row again if comments exist.
                    likeCount.setVisibility(View.GONE);
                    bulletView.setVisibility(View.GONE);
                    likeCountView.setVisibility(View.GONE);
                }

                // Comments force the row visible even without likes. This method hides the bullet
                // separator in some cases but never shows it.
                if(commentArrayList.size()>0)
                {
                    likeCountView.setVisibility(View.VISIBLE);
                    commentCount.setVisibility(View.VISIBLE);
                    if(commentArrayList.size()==1)
                    {
                        commentCount.setText(commentArrayList.size()+" comment");
                    }
                    else {
                        commentCount.setText(commentArrayList.size()+" comments");
                    }
                }
                else {
                    bulletView.setVisibility(View.GONE);
                    commentCount.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    catch (JSONException e) {
        e.printStackTrace();
    }
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow goes through onBackPressed so it returns the same result as the back
    // key.
    switch(item.getItemId())
    {
        case android.R.id.home:
            onBackPressed();
            break;
    }
    return super.onOptionsItemSelected(item);
}

    /**
     * Builds the share sheet from the short link. bundle may be null; when present, its
     * preview_link and image_url are forwarded to ShareBottomSheetDialog.
     */
    @Override
    public void shortdynamiclink(final @NonNull String s, final @Nullable Bundle bundle) {

        Bundle arg = new Bundle();

        arg.putString("share_link",s);
        arg.putString("share_heading","Share this post");
        if(bundle!=null)
            arg.putString("preview_link",bundle.getString("preview_link"));

        // Message precedence: the displayed feedback text, then "Feedback at" plus the event_name
        // extra, then "Feedback at" plus the first model's event name, otherwise empty.
        if(StringChecker.isNotBlank(this.commentText.getText().toString()))
        {
            arg.putString("share_message",commentText.getText().toString());
        }
        else if(getIntent().getExtras()!=null && StringChecker.isNotBlank(getIntent().getExtras().getString("event_name"))) {
            arg.putString("share_message","Feedback at "+getIntent().getExtras().getString("event_name"));
        }
        else if(arrayList!=null && !arrayList.isEmpty() && StringChecker.isNotBlank(arrayList.get(0).getEventName())) {
            arg.putString("share_message","Feedback at "+arrayList.get(0).getEventName());
        }
        else {
            arg.putString("share_message","");
        }

        arg.putString("status_heading","Share This Feedback");
        arg.putString("status_message","");
        arg.putInt("status_color",R.color.invite_friends);
        arg.putBoolean("share_heading_show",false);
        arg.putInt("status_image",R.drawable.padding_blue_share_icon);
        if(bundle!=null && StringChecker.isNotBlank(bundle.getString("image_url")))
            arg.putString("share_image",bundle.getString("image_url"));

        shareBottomDialog = new ShareBottomSheetDialog();
        shareBottomDialog.setArguments(arg);

        // The dialog is shown only while the activity is not finishing.
        if(!FeedBackCommentActivity.this.isFinishing())
        {
            shareBottomDialog.show(getSupportFragmentManager(),shareBottomDialog.getTag());
        }
    }

    /**
     * Collects image, title and share URL, then asks AppController for a short link, with this
     * activity as the callback that receives it in shortdynamiclink. flag is passed on as
     * show_popup_flag.
     */
    void ShareMethod(boolean flag)
    {
        Bundle shareBundle = new Bundle();
        shareBundle.putBoolean("show_popup_flag", flag);

        // Image choice: the first media URL of the first model, else the first entry of the
        // old_array extra, else an empty string.
        if(arrayList!=null && !arrayList.isEmpty() && !arrayList.get(0).getGlobalMedia().isEmpty())
        {
            shareBundle.putString("image_url", arrayList.get(0).getGlobalMedia().get(0));
        }
        else if(getIntent().getExtras()!=null &&getIntent().getExtras().getStringArrayList("old_array")!=null && !getIntent().getExtras().getStringArrayList("old_array").isEmpty())
        {
            shareBundle.putString("image_url",getIntent().getExtras().getStringArrayList("old_array").get(0));
        }
        else {
            shareBundle.putString("image_url","");
        }

        // Title precedence: the first model's text, the comment extra, "Feedback at" plus the
        // event_name extra, "Feedback at" plus the first model's event name, then the fixed
        // fallback.
        if(arrayList!=null && !arrayList.isEmpty() && StringChecker.isNotBlank(arrayList.get(0).getGlobalComment()))
        {
           shareBundle.putString("title",arrayList.get(0).getGlobalComment());
        }
        else if(getIntent().getExtras()!=null && StringChecker.isNotBlank(getIntent().getExtras().getString("comment",""))) {
            shareBundle.putString("title", getIntent().getExtras().getString("comment", "Shared a feedback"));
        }
        else if(getIntent().getExtras()!=null && StringChecker.isNotBlank(getIntent().getExtras().getString("event_name"))) {
            shareBundle.putString("title",  "Feedback at "+ getIntent().getExtras().getString("event_name"));
        }
        else if(arrayList!=null && !arrayList.isEmpty() && StringChecker.isNotBlank(arrayList.get(0).getEventName())) {
            shareBundle.putString("title", "Feedback at " + arrayList.get(0).getEventName());
        }
        else {
            shareBundle.putString("title", "Shared a feedback");
        }

        // When both an id and a model exist, the model's id replaces feedBackId; because this is
        // the field, later like and comment posts also use it.
        if(StringChecker.isNotBlank(feedBackId) && arrayList!=null && !arrayList.isEmpty())
        {
            feedBackId = arrayList.get(0).getGlobalId();
        }

        // The sharer's user id is appended as sid only when known. getExtras is not null-checked
        // here, but the share button calls this only when arrayList is set, and that happens only
        // when extras are present.
        if(user!=null && StringChecker.isNotBlank(user.getUser_id())) {
            shareBundle.putString("share_url", "https://eventhub.example/apd?fid=" + feedBackId + "&eid=" + getIntent().getExtras().getString("event_id")+"&sid="+user.getUser_id());
        }
        else
        {
            shareBundle.putString("share_url", "https://eventhub.example/apd?fid=" + feedBackId + "&eid=" + getIntent().getExtras().getString("event_id"));
        }
        shareBundle.putString("campaign_id", "feedback_share");
        shareBundle.putString("description", "Found this event feedback on EventHub. Are you interested?");
        AppController.getInstance().getShortDynamicLink(this, FeedBackCommentActivity.this, shareBundle);
    }

    /**
     * Fills the header from the first passed model with no network call. The model's rating must
     * be an integer string, since Integer.parseInt throws otherwise and nothing here catches it.
     */
    void PreLoadData()
    {
        if(StringChecker.isNotBlank(arrayList.get(0).getGlobalComment()))
        {
            SpannableString hashText = TagHighlighter(arrayList.get(0).getGlobalComment());
            commentText.setText(hashText);
            commentText.setVisibility(View.VISIBLE);
        }
        else {
            commentText.setText("");
            commentText.setVisibility(View.GONE);
        }

        feedImageOne.setVisibility(View.GONE);
        feedImageTwo.setVisibility(View.GONE);
        feedImageThree.setVisibility(View.GONE);
        feedImageFour.setVisibility(View.GONE);

        // Uses the same four-slot layout as updateFeedbackData: media entry w goes to the w-th
        // image view, for at most four entries.
        if(arrayList.get(0).getGlobalMedia()!=null)
        {
            for(int w = 0; w<4 && w<arrayList.get(0).getGlobalMedia().size(); w++)
            {
                ArrayList<String> mediaList = arrayList.get(0).getGlobalMedia();
                switch (w)
                {
                    case 0:
                    {
                        feedImageOne.setVisibility(View.VISIBLE);
                        GlideApp.with(this).load(mediaList.get(w)).into(feedImageOne);
                        break; }
                    case 1:
                    {
                        feedImageTwo.setVisibility(View.VISIBLE);
                        GlideApp.with(this).load(mediaList.get(w)).into(feedImageTwo);
                        break; }
                    case 2:
                    {
                        feedImageThree.setVisibility(View.VISIBLE);
                        GlideApp.with(this).load(mediaList.get(w)).into(feedImageThree);
                        break; }
                    case 3:
                    {
                        feedImageFour.setVisibility(View.VISIBLE);
                        GlideApp.with(this).load(mediaList.get(w)).into(feedImageFour);
                        break; }
                }
            }

        }

        // Author name, title and photo are set only when the model carries a user id.
        if(arrayList.get(0).getUserId()!=null)
        {
            userName.setText(arrayList.get(0).getUserName());
            userTitle.setText(arrayList.get(0).getUserTitle());
            GlideApp.with(this).load(arrayList.get(0).getUserPhoto()).apply(new RequestOptions().circleCrop()).into(userPic);
        }

        ratingBar.setRating(Integer.parseInt(arrayList.get(0).getFeedbackRating()));

        // The relative labels Today and Yesterday are shown as they are; any other time string X
        // is shown as "on X".
        if(StringChecker.isNotBlank(arrayList.get(0).getGlobalTime()))
        {
            if (arrayList.get(0).getGlobalTime().equalsIgnoreCase("Today") || arrayList.get(0).getGlobalTime().equalsIgnoreCase("Yesterday")) {
                feedCreated.setText(arrayList.get(0).getGlobalTime());
            }
            else {
                feedCreated.setText("on "+arrayList.get(0).getGlobalTime());
            }
        }
        else {
            feedCreated.setText("");
        }
        feedbackView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the live counts to the caller and finishes with a custom transition. RESULT_OK is
     * set even when no extras were written.
     */
    void closeActivity()
    {
        Intent intent = new Intent();

        if(arrayList!=null && !arrayList.isEmpty()) {
            // Extras are only written when a model list was passed in. like_count and
            // comment_count are sent as Strings, so the receiver must read them with getString.
            intent.putExtra("position", position);
            intent.putExtra("like_count", ""+feedbackLikeCount);
            intent.putExtra("comment_count", ""+commentArrayList.size());
            // user_action is "1" when the feedback is liked at exit and "0" otherwise.
            intent.putExtra("user_action", liked ? "1" : "0");
        }

        setResult(RESULT_OK,intent);
        overridePendingTransition(R.anim.ten_times_anim_theme_in,R.anim.ten_times_anim_theme_out);
        finish();
    }
    /**
     * Back always goes through closeActivity so the caller receives the updated counts.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }

    // Updates the like and comment views once a feedback action has been posted.
    Handler handler = new Handler(new Handler.Callback() {
        // Acts only on messages whose arg1 is 0, switching on the action string. like adds one to
        // the total and fills the icon, dislike subtracts one and empties it, and comment inserts
        // the posted comment at the top of the list. Returns false in every case.
        @Override
        public boolean handleMessage(Message msg) {


            if(msg.arg1==0) {

                String type = msg.getData().getString("action");
                switch (type) {
                    case "like":

                        likeCount.setVisibility(View.VISIBLE);
                        // Example: with 1 like before, a like result gives 2 and the label "2
                        // likes".
                        feedbackLikeCount++;
                        likeCountView.setVisibility(View.VISIBLE);

                        likeCount.setVisibility(View.VISIBLE);

                        // The bullet between likes and comments appears only when the comment
                        // count is visible too.
                        if(commentCount.getVisibility()==View.VISIBLE)
                            bulletView.setVisibility(View.VISIBLE);

                        if( feedbackLikeCount==1)
                        {
                            likeCount.setText( feedbackLikeCount+" like");
                        }
                        else
                        {
                            likeCount.setText( feedbackLikeCount+" likes");
                        }
                        if(commentCount.getVisibility()==View.VISIBLE)
                            bulletView.setVisibility(View.VISIBLE);
                        likeImage.setImageResource(R.drawable.interest_icon_filled);
                        liked=true;
                        likeText.setText("Liked");
                        break;
                    case "dislike":
                            likeCount.setVisibility(View.VISIBLE);
                        // Example: from 1 like, dislike gives 0, which hides the count; from 3 it
                        // gives "2 likes".
                        feedbackLikeCount = feedbackLikeCount-1;
                        if(feedbackLikeCount>0) {
                            likeCountView.setVisibility(View.VISIBLE);
                            likeCount.setVisibility(View.VISIBLE);
                            if(commentCount.getVisibility()==View.VISIBLE)
                            bulletView.setVisibility(View.VISIBLE);
                        }
                        else {
                            // At zero, the count is hidden, and so is the bullet when comments are
                            // shown; the row container stays visible.
                            likeCount.setVisibility(View.GONE);
                            if(commentCount.getVisibility()==View.VISIBLE)
                            bulletView.setVisibility(View.GONE);
                        }

                        if( feedbackLikeCount==1)
                        {
                            likeCount.setText( feedbackLikeCount+" like");
                        }
                        else
                        {
                            likeCount.setText( feedbackLikeCount+" likes");
                        }
                        if(commentCount.getVisibility()==View.VISIBLE && feedbackLikeCount>0)
                            bulletView.setVisibility(View.VISIBLE);
                        likeImage.setImageResource(R.drawable.interest_icon_empty);
                        likeText.setText("Like");
                        liked=false;
                        break;
                    case "comment":

                        // The input is cleared when the comment result arrives.
                        editText.setText("");
                        // Without a signed-in user the comment is not added to the list, though
                        // the count labels below are still refreshed from the list size.
                        if(user!=null) {
                            FeedLikeCommentsModel comments = new FeedLikeCommentsModel();
                            comments.setId("");
                            comments.setUserPic(user.getPicUrl());
                            comments.setFeedId(msg.getData().getString("feed_id"));
                            comments.setComment(msg.getData().getString("comment"));
                            comments.setUserId(user.getUser_id());
                            comments.setUserName(user.getUserName());
                            comments.setUserTitle("");
                            comments.setCommentCreated("Now");
                            // Inserted at index 0 with an empty id and created time "Now", so the
                            // newest comment shows first.
                            commentArrayList.add(0, comments);
                        }

                        if(default_text.getVisibility()==View.VISIBLE)
                        default_text.setVisibility(View.GONE);

                        adapter.notifyDataSetChanged();

                        likeCountView.setVisibility(View.VISIBLE);
                        commentCount.setVisibility(View.VISIBLE);
                        // The total comes from the list size, so the new comment and those loaded
                        // earlier are counted together, with singular wording only for one.
                        if(commentArrayList.size()==1)
                        {
                            commentCount.setText(commentArrayList.size()+" comment");
                        }
                        else
                        {
                            commentCount.setText(commentArrayList.size()+" comments");
                        }

                        if(likeCount.getVisibility()==View.VISIBLE)
                            bulletView.setVisibility(View.VISIBLE);

                        break;

                }
            }
            return false;
        }
    });

    // Makes every word starting with '#' clickable.
    public SpannableString TagHighlighter(String value)
    {
        // count tracks each word's start offset in value. Newlines become spaces only for
        // splitting, and since the replacement keeps the length, offsets still match the original.
        // Example: "Great #fun" splits into Great and #fun; Great advances count by 6, so the span
        // covers offsets 6 to 10.
        int count=0;

        String strTemp = value.replace("\n"," ");
        String[] statusTemp = strTemp.split(" ");
        SpannableString spannableString = new SpannableString(value);

        // Consecutive spaces yield empty words, and each still adds one to count, which keeps
        // later offsets aligned.
        for (final String word : statusTemp) {

            int wordlength=0;
            if(word.startsWith("#")){
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // A tapped tag posts a message to the same handler with arg1 set to 111
                        // and the tag text, hash included, under search.
                        Message message = Message.obtain(handler);

                        message.arg1 = 111;

                        Bundle bundle = new Bundle();

                        bundle.putString("search",word);

                        message.setData(bundle);

                        message.sendToTarget();
                    }
                };

                spannableString.setSpan(clickableSpan, count,count + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordlength = word.length();
            }
            else {
                wordlength = word.length();
            }
            count+=wordlength+1;
        }
        return spannableString;
    }

    /**
     * Only replies with status success are handled; any other status, or an unknown API name,
     * leaves the screen unchanged.
     */
    @Override
    public void apiCallResult(String status, String apiName, String result) {
        if(status.equals("success")) {
            switch (apiName) {
                case "feedback_search":
                    updateFeedbackData(result);
                    break;
                case "feedback_comment":
                    updateCommentData(result);
                    break;
            }
        }
    }
}
