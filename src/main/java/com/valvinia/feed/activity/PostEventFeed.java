/*
 * Composes a feed post for one event, with text and up to five images, or edits an existing post
 * passed in as "feed_data". onCreate wires the views and listeners, shows the event name (from the
 * extras or fetched from the server), loads any old post through EditOldPost, and asks for the
 * event's RSVP settings, whose reply fills rsvp_int through apiCallResult. Images come back
 * through onActivityResult from the gallery (1017), the camera (default branch) and the crop
 * screen (909); each one bumps count, which picks the slot that addImageView fills. The post
 * button either sends the post at once or first sends an interest or bookmark action. Replies
 * reach handle, which either finishes the save and opens the comments screen, or sends the post
 * once that action is done.
 */
package com.valvinia.feed.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.valvinia.R;
import com.valvinia.adapter.TagRecyclerViewAdapter;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.CropImageScreen;
import com.valvinia.app.activity.Poll_create_activity;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.feed.model.ImageUriModel;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.FeedDataModel;
import com.valvinia.ui.detail.CommunityFeedCommentsActivity;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.CameraPicture;
import com.valvinia.utils.FeedDataPostAction;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.popupcamera.ProfileCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostEventFeed extends AppCompatActivity implements View.OnClickListener,APIServiceCallback {
        EditText editText;
        TagView tagView;
        ImageView cancelBtn,uploadImageOne,uploadImageTwo,uploadImageThree,uploadImageFour,uploadImageFive;
        ImageView feedImageView,cancelImageOne,cancelImageTwo,cancelImageThree,cancelImageFour,cancelImageFive,add_poll_button;
        RecyclerView tagSelectView;
        TagRecyclerViewAdapter tagRecyclerViewAdapter;
        LinearLayoutManager linearLayoutManager;
        ImageView captureImage,uploadImage,userPic;
        TextView postButton,addTag;
        /**
         * Both lists get the same five hashtags in onCreate and are handed to
         * TagRecyclerViewAdapter, which filters the suggestions as the user types.
         */
        List<String> item1,item2;
        /**
         * Lets afterTextChanged re-highlight hashtags. It is cleared just before the watcher calls
         * setText and set again at the end of every change, so the nested callback that setText
         * fires cannot start a second highlight pass.
         */
        boolean hashTag=false;
        /**
         * Holds the Base64 JPEG of the most recently added image only. Every add overwrites it,
         * and a successful save resets it to empty.
         */
        String feed_media ="";
        FireBaseAnalyticsTracker fTracker;
        /**
         * feedId is the id of the post being edited, copied from feed_data by EditOldPost. When it
         * is non-blank it goes into the request bundle as "edit_id".
         */
        String tempComment = "",feedId = "";
        CameraPicture cameraPicture;
        ImageView addPlusButton;
        TextView eventName;
        FrameLayout imageFrameOne,imageFrameTwo,imageFrameThree,imageFrameFour,imageFrameFive;
        /**
         * Parcelable "feed_data" from the intent; only its first element is read, both when
         * filling the editor and when passing old media to the comments screen.
         */
        ArrayList<FeedDataModel> arrayList;
        /**
         * imageUriData only ever grows, one URI or file name per added image. oldImageArr holds
         * the media URLs of the post being edited, and its size is the base from which
         * refreshImageView recounts.
         */
        ArrayList<String> imageUriData,oldImageArr;
        /**
         * One entry per newly added image, typed "media" for gallery picks and "cropped" for crop
         * results. While it is non-empty a post is sent even without text, and on success the list
         * is handed on through ImageDataHolder.
         */
        ArrayList<ImageUriModel> imageDataList;
        /**
         * Kept in the same order as imageDataList. The cancel handlers remove from both at the
         * same index, and refreshImageView redraws the slots from this list.
         */
        ArrayList<Bitmap> bitmapArrayList;
        User user;
        View viewOne,viewTwo,viewThree,viewFour;
        /**
         * Set once an interest or bookmark reply has come back. After that the post button skips
         * the action step and posts directly.
         */
        boolean interestFlag = false;
        /**
         * Rebuilt on every post click and on every interest or bookmark reply, then given to the
         * server call that sends it.
         */
        Bundle bundle;
        /**
         * Number of filled image slots, old post images included. addImageView reads it after the
         * increment to choose slot 1 to 5, and the pickers stop adding at 5.
         */
        int count = 0;
        /**
         * rsvp_int comes from the event settings reply. "0" makes the post button send an interest
         * action, any other non-blank value sends a bookmark action, and blank sends nothing.
         * rvp_fol is stored from the same reply.
         */
        String rsvp_int = "",rvp_fol = "";
        /**
         * Set when the post button is pressed while signed out. onStart replays the click once a
         * user id is present, then clears the flag.
         */
        boolean actionPending=false;

        /**
         * Receives the server replies from FeedDataPostAction and ActionToServerAuthCall on the
         * main thread, keyed by message.arg1, with the reply fields in message.getData().
         */
        Handler handle = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                        switch (message.arg1) {
                                case 0:
                                        // Every reply arrives with arg1 0. An "action" other than
                                        // "interest" or "bookmark" means a feed post was saved,
                                        // while those two mean the interest or bookmark call
                                        // finished and the post still has to be sent.
                                        if (message.getData() != null && !message.getData().getString("action").equals("interest") && !message.getData().getString("action").equals("bookmark")) {
                                                if (fTracker != null) {
                                                        fTracker.TrackAppUserLogs("feed_uploaded", "event_feed");
                                                }
                                                Toast.makeText(PostEventFeed.this, "Post is successfully saved", Toast.LENGTH_LONG).show();
                                                // After a save the draft text and the image slots
                                                // are cleared, so the screen does not keep showing
                                                // the content that was just posted.
                                                editText.setText("");
                                                clearPostView();
                                                feed_media = "";
                                                // The result intent carries the whole reply bundle
                                                // back to the screen that started this one.
                                                Intent intent = new Intent();
                                                intent.putExtras(message.getData());
                                                setResult(RESULT_OK, intent);
                                                // The comments screen opens only when the reply
                                                // names a post id, either a new upload id or the id
                                                // of an edited post.
                                                if (message.getData().getString("upload_feed_id") != null || message.getData().getString("edit_id") != null) {
                                                        //launching the post view for comments
                                                        Intent intent1 = new Intent(getApplicationContext(), CommunityFeedCommentsActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("type", "comment");
                                                        bundle.putInt("position", 0);
                                                        bundle.putString("event_name", eventName.getText().toString());
                                                        bundle.putString("comment", message.getData().getString("comment"));
                                                        bundle.putString("screen_name", "post_upload");
                                                        // The old media list is forwarded only when the
                                                        // edited post had images, so a brand-new post sends
                                                        // no "old_array".
                                                        if (arrayList != null && arrayList.get(0).getMedia() != null && !arrayList.get(0).getMedia().isEmpty()) {
                                                                bundle.putStringArrayList("old_array", arrayList.get(0).getMedia());
                                                        }
                                                        // The new images go through the static
                                                        // ImageDataHolder slot, not the bundle. The next
                                                        // screen's getData call takes them and clears the
                                                        // slot.
                                                        if (imageDataList != null) {
                                                                ImageDataHolder.setData(imageDataList);
                                                        }
                                                        // A new upload id wins over an edit id. Whichever is
                                                        // used goes into both "edit_id" and "feed_id".
                                                        if (message.getData().getString("upload_feed_id") != null) {
                                                                bundle.putString("edit_id", message.getData().getString("upload_feed_id"));
                                                                bundle.putString("feed_id", message.getData().getString("upload_feed_id"));
                                                        } else {
                                                                bundle.putString("edit_id", message.getData().getString("edit_id"));
                                                                bundle.putString("feed_id", message.getData().getString("edit_id"));
                                                        }
                                                        bundle.putString("user_id", user.getUser_id());
                                                        bundle.putString("event_id", message.getData().getString("event_id"));
                                                        intent1.putExtras(bundle);
                                                        // Request code 10. Its result in onActivityResult
                                                        // calls onBackPressed, so closing the comments
                                                        // screen also closes this one.
                                                        startActivityForResult(intent1, 10);
                                                }
                                        } else {
                                                // Reached when the reply's action is "interest" or
                                                // "bookmark". The flag makes later post clicks skip
                                                // the action step.
                                                interestFlag = true;
                                                if (fTracker != null) {
                                                        fTracker.TrackLeadLogs("interested");
                                                }
                                                bundle = new Bundle();
                                                if (getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("event_id"))) {
                                                        bundle.putString("event_id", getIntent().getExtras().getString("event_id"));
                                                        bundle.putString("visitor_id", message.getData().getString("visitor_id"));
                                                        // Marks the event in the "user_event_detail"
                                                        // preferences under its event id with the value
                                                        // "interested". This is written after bookmark
                                                        // replies too, because both actions come through
                                                        // this branch.
                                                        SharedPreferences shared = getSharedPreferences("user_event_detail", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = shared.edit();
                                                        editor.putString(bundle.getString("event_id"), "interested");
                                                        editor.apply();
                                                }
                                                if (StringChecker.isNotBlank(feedId)) {
                                                        bundle.putString("edit_id", feedId);
                                                }
                                                bundle.putString("comment", editText.getText().toString());
                                                // Same rule as the post button, but without its URL
                                                // case. Images alone are enough; otherwise the text
                                                // needs at least two space-separated words. For
                                                // example, "see you" splits into 2 parts and is
                                                // sent, while a lone "hello" gets the toast.
                                                if (!imageDataList.isEmpty()) {
                                                        // for saving image
                                                        new FeedDataPostAction(PostEventFeed.this, handle, bundle).saveDataToAuth("feedPost", "feedPost", "https://api.eventhub.example/index.php/v1/event/feeds");
                                                } else if (StringChecker.isNotBlank(editText.getText().toString()) && editText.getText().toString().trim().split(" ").length > 1) {
                                                        new FeedDataPostAction(PostEventFeed.this, handle, bundle).saveDataToAuth("feedPost", "feedPost", "https://api.eventhub.example/index.php/v1/event/feeds");
                                                } else {
                                                        Toast.makeText(PostEventFeed.this, "Please share more information", Toast.LENGTH_SHORT).show();
                                                }
                                        }
                                        break;
                        }
                        // Returning false from the callback lets the Handler's own handleMessage
                        // run as well; it does nothing here.
                        return false;
                }
        });
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_post_event_feed);
                fTracker = new FireBaseAnalyticsTracker(PostEventFeed.this);
                editText = findViewById(R.id.edit_text);
                tagView = findViewById(R.id.hashtagview);
                cancelBtn = findViewById(R.id.cancel_button);
                tagSelectView = findViewById(R.id.tag_select_view);
                captureImage = findViewById(R.id.image_camera_button);
                uploadImage = findViewById(R.id.image_upload_button);
                postButton = findViewById(R.id.post_feed_button);
                feedImageView = findViewById(R.id.upload_image);
                userPic = findViewById(R.id.user_profile_pic);
                addPlusButton = findViewById(R.id.add_tag_plus_image);
                eventName = findViewById(R.id.event_name_text);
                uploadImageOne = findViewById(R.id.feed_image);
                uploadImageTwo = findViewById(R.id.feed_image_one);
                uploadImageThree = findViewById(R.id.feed_image_two);
                uploadImageFour = findViewById(R.id.feed_image_three);
                uploadImageFive = findViewById(R.id.feed_image_four);
                imageFrameOne = findViewById(R.id.image_frame);
                imageFrameTwo = findViewById(R.id.image_frame_one);
                imageFrameThree = findViewById(R.id.image_frame_two);
                imageFrameFour = findViewById(R.id.image_frame_three);
                imageFrameFive = findViewById(R.id.image_frame_four);
                cancelImageOne = findViewById(R.id.cancel_image_one);
                cancelImageTwo = findViewById(R.id.cancel_image_two);
                cancelImageThree = findViewById(R.id.cancel_image_three);
                cancelImageFour = findViewById(R.id.cancel_image_four);
                cancelImageFive = findViewById(R.id.cancel_image_five);
                add_poll_button = findViewById(R.id.add_poll_button);
                // The five image cancel buttons share this activity's onClick, which works out
                // which image to drop from the button id.
                cancelImageOne.setOnClickListener(this);
                cancelImageTwo.setOnClickListener(this);
                cancelImageThree.setOnClickListener(this);
                cancelImageFour.setOnClickListener(this);
                cancelImageFive.setOnClickListener(this);
                bitmapArrayList = new ArrayList<>();
                viewOne = findViewById(R.id.view_one);
                viewTwo = findViewById(R.id.view_two);
                viewThree = findViewById(R.id.view_three);
                viewFour = findViewById(R.id.view_four);
                linearLayoutManager = new LinearLayoutManager(this);
                tagSelectView.setLayoutManager(linearLayoutManager);
                // A signed-out session gives a user without an id; the post and poll buttons check
                // for that before going on.
                user = AppController.getInstance().getUser_2();
                item1 = new ArrayList<>();
                item1.add("#eventinfo");
                item1.add("#accomodation");
                item1.add("#registration");
                item1.add("#travel");
                item1.add("#venue");
                item2 = new ArrayList<>();
                item2.add("#eventinfo");
                item2.add("#accomodation");
                item2.add("#registration");
                item2.add("#travel");
                item2.add("#venue");
                imageUriData = new ArrayList<>();
                imageDataList = new ArrayList<>();
                // The suggestion list is hidden at first and is shown only when a hashtag is
                // started through a button or by typing a lone "#".
                tagRecyclerViewAdapter = new TagRecyclerViewAdapter(PostEventFeed.this, item1, item2);
                tagSelectView.setAdapter(tagRecyclerViewAdapter);
                tagSelectView.setVisibility(View.GONE);
                addTag = (TextView) findViewById(R.id.add_tag);
                // Appends " #", or just "#" into an empty box, then moves the cursor to the end
                // and shows the suggestions. The setText also fires afterTextChanged with hashTag
                // already true.
                addTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (fTracker != null) {
                                        fTracker.TrackAppUserLogs("add_hashtag", "event_feed");
                                }
                                hashTag = true;
                                if (editText.getText().toString().length() > 0) {
                                        editText.setText(editText.getText().toString() + " #");
                                } else {
                                        editText.setText("#");
                                }
                                editText.setSelection(editText.getText().length());
                                tagSelectView.setVisibility(View.VISIBLE);
                        }
                });

                // Does the same as the add-tag text, so both controls start a hashtag in the same
                // way.
                addPlusButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (fTracker != null) {
                                        fTracker.TrackAppUserLogs("add_hashtag", "event_feed");
                                }
                                hashTag = true;
                                if (editText.getText().toString().length() > 0) {
                                        editText.setText(editText.getText().toString() + " #");
                                } else {
                                        editText.setText("#");
                                }
                                editText.setSelection(editText.getText().length());
                                tagSelectView.setVisibility(View.VISIBLE);
                        }
                });
                add_poll_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // With no signed-in user id, a login sheet is shown that cannot be
                                // dismissed by tapping outside it, and the poll screen is not
                                // opened.
                                if (user == null || !StringChecker.isNotBlank(user.getUser_id())) {
                                        BottomDialog_screenfrag bottomSheetDialogFragment = BottomDialog_screenfrag.newInstance("You need an EventHub account to continue");
                                        bottomSheetDialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
                                        bottomSheetDialogFragment.setCancelable(false);

                                } else {
                                        Intent intent = new Intent(PostEventFeed.this, Poll_create_activity.class);
                                        if (getIntent().getExtras() != null) {
                                                // Event id, name, user action and the current
                                                // rsvp_int are passed to the poll screen. Its OK
                                                // result under request code 239 closes this screen
                                                // as well.
                                                intent.putExtra("event_id", getIntent().getExtras().getString("event_id", ""));
                                                intent.putExtra("event_name", getIntent().getExtras().getString("event_name", ""));
                                                intent.putExtra("user_action", getIntent().getExtras().getString("user_action"));
                                                intent.putExtra("rsvp_int", rsvp_int);
                                        }
                                        startActivityForResult(intent, 239);
                                }
                        }
                });
                // A non-blank event name from the extras is shown at once. Otherwise the event
                // detail is fetched and updateEventData fills the name when the "event_info" reply
                // arrives.
                if (getIntent().getExtras() != null) {

                        if (StringChecker.isNotBlank(getIntent().getExtras().getString("event_name"))) {
                                eventName.setText(getIntent().getExtras().getString("event_name"));
                        } else {
                                onLoadEventDetail(getIntent().getExtras().getString("event_id"));
                        }
                        GlideApp.with(PostEventFeed.this)
                                .load(user.getPicUrl())
                                .apply(RequestOptions.circleCropTransform())
                                .error(R.drawable.user_place_holder)
                                .placeholder(R.drawable.user_place_holder)
                                .into(userPic);
                        // "introduce_me" fills in a self-introduction built from the user's
                        // profile, "organiser_question" only changes the hint, and everything else
                        // gets the general hint.
                        if (getIntent().getExtras().getBoolean("introduce_me")) {
                                editText.setText("Hello everyone, I am " + user.getUserName() + " from " + user.getCompanyName() + ". I am " + user.getDesignation() + " and interested in the event. I look forward to connecting with you!");
                        } else if (getIntent().getExtras().getBoolean("organiser_question")) {
                                editText.setHint("Have Questions? Get answers from event organisers, participants and past visitors...");
                        } else {
                                editText.setHint("Say something or ask a question from event organisers, participants and past visitors...");
                        }


                }
                // Order of checks: there must be content, then a signed-in user, then either the
                // event's user action or interestFlag allows direct posting, else an interest or
                // bookmark action is sent first.
                postButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                bundle = new Bundle();
                                // Nothing happens when there are no new images and the text is
                                // blank.
                                if (!imageDataList.isEmpty() || StringChecker.isNotBlank(editText.getText().toString())) {
                                        if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
                                                if (getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("event_id"))) {
                                                        bundle.putString("event_id", getIntent().getExtras().getString("event_id"));
                                                }
                                                // && binds tighter than ||, so this reads as
                                                // (user_action is present and is neither "no action"
                                                // nor "unbookmarked") or interestFlag. For example,
                                                // "No Action" lowercases to "no action", and with
                                                // interestFlag false the action step runs instead.
                                                if (getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("user_action")) && !getIntent().getExtras().getString("user_action").toLowerCase().equals("no action") && !getIntent().getExtras().getString("user_action").toLowerCase().equals("unbookmarked") || interestFlag) {
                                                        if (fTracker != null) {
                                                                fTracker.TrackAppUserLogs("add_post", "event_feed");
                                                        }
                                                        bundle.putString("comment", editText.getText().toString());
                                                        if (StringChecker.isNotBlank(feedId)) {
                                                                bundle.putString("edit_id", feedId);
                                                        }
                                                        if (!imageDataList.isEmpty()) {
                                                                // for saving image
                                                                new FeedDataPostAction(PostEventFeed.this, handle, bundle).saveDataToAuth("feedPost", "feedPost", "https://api.eventhub.example/index.php/v1/event/feeds");
                                                        } else if (StringChecker.isNotBlank(editText.getText().toString())) {
                                                                // Text of two or more space-separated words is sent.
                                                                // A single word is sent only if isValid_url accepts
                                                                // it as a web address.
                                                                if (editText.getText().toString().trim().split(" ").length > 1) {
                                                                        new FeedDataPostAction(PostEventFeed.this, handle, bundle).saveDataToAuth("feedPost", "feedPost", "https://api.eventhub.example/index.php/v1/event/feeds");
                                                                } else if (isValid_url(editText.getText().toString())) {
                                                                        new FeedDataPostAction(PostEventFeed.this, handle, bundle).saveDataToAuth("feedPost", "feedPost", "https://api.eventhub.example/index.php/v1/event/feeds");
                                                                } else {
                                                                        Toast.makeText(PostEventFeed.this, "Please share more information", Toast.LENGTH_SHORT).show();
                                                                }
                                                        } else {
                                                                Toast.makeText(PostEventFeed.this, "Please share more information", Toast.LENGTH_SHORT).show();
                                                        }
                                                } else {
                                                        if (fTracker != null) {
                                                                fTracker.TrackAppEventLogs("interested", "event_feed");
                                                        }
                                                        // When rsvp_int is blank, because the settings reply
                                                        // has not arrived or could not be parsed, the click
                                                        // sends nothing on this path.
                                                        if (StringChecker.isNotBlank(rsvp_int)) {
                                                                if (rsvp_int.equals("0")) {
                                                                        //interested
                                                                        new ActionToServerAuthCall(PostEventFeed.this, handle, bundle).saveDataToAuth("interest", "community_register");
                                                                } else {
                                                                        //bookmark
                                                                        new ActionToServerAuthCall(PostEventFeed.this, handle, bundle).saveDataToAuth("bookmark", "community_register");
                                                                }

                                                        }
                                                }

                                        } else {
                                                // onStart checks this flag after the login sheet
                                                // closes and presses the post button again for the
                                                // user.
                                                actionPending = true;
                                                BottomDialog_screenfrag bottomSheetDialogFragment = BottomDialog_screenfrag.newInstance("You need an EventHub account to continue");
                                                bottomSheetDialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
                                                bottomSheetDialogFragment.setCancelable(false);

                                        }
                                }


                        }
                });
                // Runs before the text watcher is added, so an edited post's text is loaded
                // without hashtag highlighting.
                EditOldPost();
                tagView.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {
                        @Override
                        public void onTagDeleted(TagView view, Tag tag, int position) {
                                // Removes the deleted chip from the tag view by its position.
                                view.remove(position);
                        }
                });
                // highlights hashtags once a word is finished and filters the tag suggestions
                editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                                // Hashtags are highlighted only when a word has just been finished
                                // with a space or newline, the text contains '#', and hashTag is
                                // still true.
                                if (editable.toString().contains("#") && (editable.toString().endsWith("\n") || editable.toString().endsWith(" ")) && hashTag) {
                                        // Cleared before setText because setText fires this
                                        // callback again. With the flag false, the nested call
                                        // skips this branch instead of re-highlighting.
                                        hashTag = false;
                                        editText.setText(TagHighlighter(editable.toString()));
                                        editText.setSelection(editText.getText().length());
                                        tagSelectView.setVisibility(View.GONE);
                                } else if (StringChecker.isNotBlank(editable.toString()) && editable.toString().trim().equals("#")) {
                                        tagSelectView.setVisibility(View.VISIBLE);
                                }
                                hashTag = true;
                                if (tagSelectView.getVisibility() == View.VISIBLE && tagRecyclerViewAdapter != null) {
                                        // Filters by the text from the last '#' to the end when
                                        // that '#' is past the start; otherwise the whole text is
                                        // used. For example, "hi #tra" has its last '#' at index
                                        // 3, so the filter gets "#tra", while "#tr" has it at 0
                                        // and passes "#tr" unchanged.
                                        if (editable.toString().lastIndexOf("#") > 0 && editable.toString().lastIndexOf("#") <= editable.toString().length()) {
                                                tagRecyclerViewAdapter.filter(editable.toString().substring(editable.toString().lastIndexOf("#"), editable.toString().length()));
                                        } else {
                                                tagRecyclerViewAdapter.filter(editable.toString());
                                        }
                                }
                        }
                });

                captureImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // The camera and gallery buttons both refuse once five slots are
                                // filled, old post images included.
                                if (count < 5) {
                                        if (fTracker != null) {
                                                fTracker.TrackAppUserLogs("add_image", "event_feed");
                                        }
                                        PhotoSelectMethod();

                                } else {
                                        Toast.makeText(PostEventFeed.this, "Maximum picture to upload are 5", Toast.LENGTH_SHORT).show();
                                }
                        }
                });
                uploadImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (count < 5) {
                                        if (fTracker != null) {
                                                fTracker.TrackAppUserLogs("add_image", "event_feed");
                                        }
                                        Toast.makeText(PostEventFeed.this, "You can select up to 5 images", Toast.LENGTH_SHORT).show();
                                        // Gallery results come back under request code 1017, which
                                        // allows several images to be picked.
                                        ProfileCamera.captureMultipleFromGallery(PostEventFeed.this, 1017);
                                } else {
                                        Toast.makeText(PostEventFeed.this, "Maximum picture to upload are 5", Toast.LENGTH_SHORT).show();
                                }
                        }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                onBackPressed();
                        }
                });
                showSoftKeyboard(editText);
                // Fetches the event settings; the "rsvp_check" reply sets rsvp_int, which the post
                // button needs for its action step.
                set_rvp_checks(getIntent().getExtras().getString("event_id"));


        }

        /**
         * Passes only if java.net.URL accepts the string, URLUtil sees a valid URL, and the whole
         * string matches Patterns.WEB_URL. For example, "hello" has no protocol, so the URL
         * constructor throws and the method returns false.
         */
        private boolean isValid_url(String data) {
                try {
                        new URL(data);
                        return URLUtil.isValidUrl(data) && Patterns.WEB_URL.matcher(data).matches();
                } catch (MalformedURLException e) {
                        return false;
                }
        }

        @Override
        public void onBackPressed() {
                // When the screen was opened from a notification for an event, back goes to that
                // event's detail screen marked as a deep link and closes this one, instead of
                // returning to a screen that is not there.
                if(getIntent()!=null && getIntent().getExtras()!=null && StringChecker.isNotBlank(getIntent().getExtras().getString("event_id")) && StringChecker.isNotBlank(getIntent().getExtras().getString("screen_flow")) && getIntent().getExtras().getString("screen_flow").equals("notification_open")){
                        Intent intent = new Intent(PostEventFeed.this, EventDetailActivity.class);
                        intent.putExtra("id", getIntent().getExtras().getString("event_id"));
                        intent.putExtra("screen_flow","deep_link");
                        startActivity(intent);
                        finish();
                }else {
                        super.onBackPressed();
                }
                // The custom transition is applied on both paths.
                overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);

        }
        /**
         * Below Android M the camera permission is granted at install, so the camera opens at
         * once. Otherwise it opens here only when askForPermission returns true; a later grant
         * arrives in onRequestPermissionsResult under code 123, which calls picOption.
         */
        void PhotoSelectMethod() {
                if (Build.VERSION.SDK_INT <Build.VERSION_CODES.M) {
                        picOption();
                }else {
                        AskRuntimePermission askRuntimePermission = new AskRuntimePermission(PostEventFeed.this);
                        if (askRuntimePermission.askForPermission(Manifest.permission.CAMERA, 123)) {
                                picOption();
                        }
                }
        }

        /**
         * The CameraPicture instance is kept in a field because onActivityResult's default branch
         * reads its FileName() to send the captured photo to cropping.
         */
        public void picOption(){
                cameraPicture = new CameraPicture(this);
                cameraPicture.dispatchTakePictureIntent(PostEventFeed.this);
        }

        // makes every #word clickable
        public SpannableString TagHighlighter(String mystr){
                // Newlines become spaces so that split gives words whose lengths, plus one
                // separator each, line up with offsets in the original string; both are single
                // characters.
                String[] words = mystr.replace("\n"," ").split(" ");
                int end=0;
                SpannableString spannableString = new SpannableString(mystr);

                for(String word : words) {
                        // Only words with '#' plus at least two more characters become clickable,
                        // so "#a" and a bare "#" stay plain.
                        if(word.startsWith("#") && word.length()>2) {
                                final String finalWord = word;
                                ClickableSpan clickableSpan = new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                                Toast.makeText(PostEventFeed.this, "coming soon --> " + finalWord, Toast.LENGTH_SHORT).show();
                                        }
                                };
                                // Span offsets come from the running end index. For "hi #venue x",
                                // "hi" moves end to 2, the separator to 3, and "#venue" is spanned
                                // from 3 to 9.
                                spannableString.setSpan(clickableSpan, end, word.length() + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                end = end + word.length();
                        } else {
                                end=end+word.length();
                        }
                        // One is added per separator even for empty words from repeated spaces,
                        // which keeps later offsets aligned.
                        end=end+" ".length();

                }

                return spannableString;
        }
        /**
         * Builds a deletable chip with fixed text, background, border and delete colours and adds
         * it to the tag view; the delete listener in onCreate removes it.
         */
        void addTag (String tagName){
                Tag tag = new Tag(tagName);
                tag.tagTextColor = Color.parseColor("#494949");
                tag.layoutColor = Color.parseColor("#eeeeee");
                tag.layoutBorderColor = Color.parseColor("#e2e2e2");
                tag.layoutBorderSize = 1f;
                tag.isDeletable = true;
                tag.deleteIndicatorColor = Color.parseColor("#e96400");
                tagView.addTag(tag);
        }


        public void showSoftKeyboard(View view){
                // The keyboard is requested only when the view actually took focus.
                if(view.requestFocus()){
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
        }
        /**
         * Replaces the last word, everything after the last space, with the chosen tag and
         * re-highlights. For example, "hi #tr" with "travel" becomes "hi #travel". Text with no
         * space gives an empty prefix, so the result starts with a space. A tag that already
         * contains '#' is used as it is.
         */
        public void AddHashTag(String tag){
                String currentText=editText.getText().toString();
                int i=currentText.lastIndexOf(" ");
                String prefix="";
                if(i>=0){
                        prefix=currentText.substring(0,currentText.lastIndexOf(" "));
                }
                if (tag.contains("#")){
                        editText.setText(TagHighlighter(prefix+" "+tag));
                } else {
                        editText.setText(TagHighlighter(prefix+" #"+tag));
                }

                editText.setSelection(editText.getText().length());
                tagSelectView.setVisibility(View.GONE);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                switch (requestCode) {

                        case 1017:
                                // Taken when the picker returned OK with a single primary URI. The
                                // cursor reads the MediaStore DATA column for that URI to get a
                                // file path.
                                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                                        try {
                                                // Get the Image from data
                                                Uri selectedImage = data.getData();
                                                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                                                // Get the cursor
                                                Cursor cursor = getContentResolver().query(selectedImage,
                                                        filePathColumn, null, null, null);
                                                // Move to first row
                                                cursor.moveToFirst();

                                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                                String imgDecodableString = cursor.getString(columnIndex);
                                                cursor.close();

                                                // Only a warning; the limit itself is enforced by
                                                // the count < 5 test in the loop below.
                                                if (data.getClipData() != null && data.getClipData().getItemCount() >= 5) {
                                                        Toast.makeText(this, "Maximum picture to upload are 5", Toast.LENGTH_SHORT).show();
                                                }

                                                // throws for a pick without a file path, which skips it
                                                new File(imgDecodableString);
                                                // A multi-pick adds each image directly with no
                                                // cropping and stops when count reaches 5. For
                                                // example, with 3 slots used and 4 picked, only the
                                                // first 2 are added.
                                                if (data.getClipData()!=null && data.getClipData().getItemCount()>1){
                                                        ClipData clipData = data.getClipData();
                                                        Bitmap bm = null;
                                                        for(int i=0; i < clipData.getItemCount() && count<5; i++){
                                                                Uri uri = clipData.getItemAt(i).getUri();

                                                                try {
                                                                        bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                                                                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                                                        // Each image is compressed to JPEG at quality 50
                                                                        // before Base64 encoding.
                                                                        bm.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                                                                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                                                                        feed_media = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                                                        count++;
                                                                        addImageView(bm);
                                                                        bitmapArrayList.add(bm);
                                                                        imageUriData.add(uri.toString());
                                                                        ImageUriModel imageUriModel = new ImageUriModel();
                                                                        imageUriModel.setImageUri(uri.toString());
                                                                        imageUriModel.setImageUriType("media");
                                                                        imageDataList.add(imageUriModel);
                                                                } catch (IOException e) {
                                                                        e.printStackTrace();
                                                                }
                                                                cursor.close();
                                                        }
                                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                        Intent cropIntent = new Intent(this, CropImageScreen.class);
                                                        cropIntent.setData(data.getData());
                                                        cropIntent.putExtra("ratio", "second");
                                                        startActivityForResult(cropIntent, 909);
                                                } else {
                                                        Bitmap bm=MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                                                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                                        bm.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                                                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                                                        feed_media = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                                        count++;
                                                        addImageView(bm);
                                                        bitmapArrayList.add(bm);
                                                        imageUriData.add(data.getData().toString());
                                                        ImageUriModel imageUriModel = new ImageUriModel();
                                                        imageUriModel.setImageUri(data.getData().toString());
                                                        imageUriModel.setImageUriType("media");
                                                        imageDataList.add(imageUriModel);
                                                }
                                        } catch (Exception e) {
                                                e.printStackTrace();
                                        }
                                } else if (data!=null && data.getClipData()!=null) {

                                        if (data.getClipData().getItemCount()  >=5) {
                                                Toast.makeText(this, "Maximum picture to upload are 5", Toast.LENGTH_SHORT).show();
                                        }

                                        // part for filling multiple images at a time
                                        if (data.getClipData()!=null && data.getClipData().getItemCount()>1){
                                                ClipData clipData = data.getClipData();
                                                Bitmap bm = null;
                                                for(int i=0; i < clipData.getItemCount() && count<5; i++){
                                                        Uri uri = clipData.getItemAt(i).getUri();

                                                        try {
                                                                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                                                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                                                bm.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                                                                byte[] byteArray = byteArrayOutputStream.toByteArray();
                                                                feed_media = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                                                count++;
                                                                addImageView(bm);
                                                                bitmapArrayList.add(bm);
                                                                imageUriData.add(uri.toString());
                                                                ImageUriModel imageUriModel = new ImageUriModel();
                                                                imageUriModel.setImageUri(uri.toString());
                                                                imageUriModel.setImageUriType("media");
                                                                imageDataList.add(imageUriModel);
                                                        } catch (IOException e) {
                                                                e.printStackTrace();
                                                        }
                                                }
                                        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                Intent cropIntent = new Intent(this, CropImageScreen.class);
                                                cropIntent.setData(data.getClipData().getItemAt(0).getUri());
                                                cropIntent.putExtra("ratio", "second");
                                                startActivityForResult(cropIntent, 909);
                                        } else {
                                                try {
                                                        Bitmap  bm= MediaStore.Images.Media.getBitmap(getContentResolver(), data.getClipData().getItemAt(0).getUri());
                                                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                                        bm.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                                                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                                                        feed_media = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                                        count++;
                                                        addImageView(bm);
                                                        bitmapArrayList.add(bm);
                                                        imageUriData.add(data.getClipData().getItemAt(0).getUri().toString());
                                                        ImageUriModel imageUriModel = new ImageUriModel();
                                                        imageUriModel.setImageUri(data.getClipData().getItemAt(0).getUri().toString());
                                                        imageUriModel.setImageUriType("media");
                                                        imageDataList.add(imageUriModel);
                                                } catch (IOException e) {
                                                        e.printStackTrace();
                                                }
                                        }
                                }
                                break;
                        case 909:
                                if (data != null) {
                                        try {
                                                Bitmap bitmap = null;

                                                // The crop screen returns a file name in "image",
                                                // which is opened from the app's private files with
                                                // openFileInput.
                                                FileInputStream fis = openFileInput(data.getStringExtra("image"));
                                                bitmap = BitmapFactory.decodeStream(fis);

                                                fis.close();

                                                // count is raised before addImageView so the cropped
                                                // image fills the next free slot; its entry is typed
                                                // "cropped".
                                                count++;
                                                bitmapArrayList.add(bitmap);
                                                addImageView(bitmap);
                                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                                                byte[] byteArray = byteArrayOutputStream.toByteArray();
                                                feed_media = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                                imageUriData.add(data.getStringExtra("image"));
                                                ImageUriModel imageUriModel = new ImageUriModel();
                                                imageUriModel.setImageUri(data.getStringExtra("image"));
                                                imageUriModel.setImageUriType("cropped");
                                                imageDataList.add(imageUriModel);
                                        } catch (Exception e) {
                                                e.printStackTrace();

                                        }


                                }

                                break;
                        case 10: {
                                // Returning from the comments screen, whatever its result, also
                                // leaves this screen.
                                onBackPressed();
                        }
                        break;
                        case 239:
                                // A poll created with an OK result closes this screen with
                                // RESULT_OK; a cancelled poll leaves it open.
                                if (resultCode == RESULT_OK) {
                                        Toast.makeText(this, "Poll created", Toast.LENGTH_LONG).show();
                                        setResult(RESULT_OK);
                                        finish();
                                }
                                break;
                        default:
                                // camera capture result goes to cropping
                                if (cameraPicture != null && resultCode == RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        try {
                                                Intent cropIntent = new Intent(this, CropImageScreen.class);
                                                File initialFile = new File(cameraPicture.FileName());
                                                cropIntent.setData(Uri.fromFile(initialFile));
                                                cropIntent.putExtra("ratio", "second");
                                                startActivityForResult(cropIntent, 909);
                                        } catch (Exception e) {
                                                e.printStackTrace();
                                        }
                                }
                                break;
                }


                super.onActivityResult(requestCode, resultCode, data);
        }

        /**
         * Recounts from scratch: the old post images first, then each new bitmap filling the next
         * slot. For example, 2 old images and 2 bitmaps start count at 2 and redraw slots 3 and 4.
         */
        void refreshImageView() {
                if (oldImageArr != null) {
                        count = oldImageArr.size();
                } else {
                        count = 0;
                }
                for (int i = 0; i < bitmapArrayList.size(); i++) {
                        count++;
                        addImageView(bitmapArrayList.get(i));
                }

        }

        // shows the image slot matching the current count
        void addImageView(Bitmap bitmap) {

                // count must already be raised before the call; values outside 1 to 5 show
                // nothing. Slots two to five also show the divider view before them.
                switch (count) {
                        case 1:
                                uploadImageOne.setVisibility(View.VISIBLE);
                                imageFrameOne.setVisibility(View.VISIBLE);
                                cancelImageOne.setVisibility(View.VISIBLE);
                                uploadImageOne.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                uploadImageOne.setImageBitmap(bitmap);
                                break;
                        case 2:
                                uploadImageTwo.setVisibility(View.VISIBLE);
                                imageFrameTwo.setVisibility(View.VISIBLE);
                                viewOne.setVisibility(View.VISIBLE);
                                cancelImageTwo.setVisibility(View.VISIBLE);
                                uploadImageTwo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                uploadImageTwo.setImageBitmap(bitmap);
                                break;
                        case 3:
                                uploadImageThree.setVisibility(View.VISIBLE);
                                imageFrameThree.setVisibility(View.VISIBLE);
                                viewTwo.setVisibility(View.VISIBLE);
                                cancelImageThree.setVisibility(View.VISIBLE);
                                uploadImageThree.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                uploadImageThree.setImageBitmap(bitmap);
                                break;
                        case 4:
                                uploadImageFour.setVisibility(View.VISIBLE);
                                imageFrameFour.setVisibility(View.VISIBLE);
                                viewThree.setVisibility(View.VISIBLE);
                                cancelImageFour.setVisibility(View.VISIBLE);
                                uploadImageFour.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                uploadImageFour.setImageBitmap(bitmap);
                                break;
                        case 5:
                                uploadImageFive.setVisibility(View.VISIBLE);
                                imageFrameFive.setVisibility(View.VISIBLE);
                                viewFour.setVisibility(View.VISIBLE);
                                cancelImageFive.setVisibility(View.VISIBLE);
                                uploadImageFive.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                uploadImageFive.setImageBitmap(bitmap);
                                break;

                }
        }

        // hides the slot right after the last remaining image
        void HideImageView(){
                // Called after count is lowered, so it hides slot count+1, the slot that is now
                // empty. For example, going from 3 to 2 hides slot three.
                switch (count){

                        case 0:
                                uploadImageOne.setVisibility(View.GONE);
                                imageFrameOne.setVisibility(View.GONE);
                                cancelImageOne.setVisibility(View.GONE);
                                break;
                        case 1:
                                uploadImageTwo.setVisibility(View.GONE);
                                imageFrameTwo.setVisibility(View.GONE);
                                viewOne.setVisibility(View.GONE);
                                cancelImageTwo.setVisibility(View.GONE);
                                break;
                        case 2:
                                uploadImageThree.setVisibility(View.GONE);
                                imageFrameThree.setVisibility(View.GONE);
                                viewTwo.setVisibility(View.GONE);
                                cancelImageThree.setVisibility(View.GONE);
                                break;
                        case 3:
                                uploadImageFour.setVisibility(View.GONE);
                                imageFrameFour.setVisibility(View.GONE);
                                viewThree.setVisibility(View.GONE);
                                cancelImageFour.setVisibility(View.GONE);
                                break;
                        case 4:
                                uploadImageFive.setVisibility(View.GONE);
                                imageFrameFive.setVisibility(View.GONE);
                                viewFour.setVisibility(View.GONE);
                                cancelImageFive.setVisibility(View.GONE);
                                break;

                }
        }



        @Override
        protected void onResume() {
                super.onResume();
                // Logs the screen name on every resume, not only the first.
                if (fTracker!=null){
                        fTracker.TrackFireBaseScreenName("event_feed","event_details");
                }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode,
                                               String[] permissions,
                                               int[] grantResults) {
                switch (requestCode){
                        case 123:
                                // A grant opens the camera at once.
                                if (grantResults.length > 0
                                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                                        picOption();

                                } else if(grantResults.length > 0
                                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                                        // When the system would still show a rationale, the result
                                        // dialog is shown; otherwise the alert dialog is shown.
                                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                                permissions[0])) {
                                                new AskRuntimePermission(PostEventFeed.this).showResultDialog(requestCode, permissions[0]);
                                        } else {
                                                new AskRuntimePermission(PostEventFeed.this).showAlertDialog(requestCode);
                                        }
                                }
                                break;
                        default:
                                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                                break;
                }



        }

        /**
         * Only the first post in feed_data is loaded. Its text, its media URLs (which set count
         * and oldImageArr) and its id in feedId turn the next send into an edit.
         */
        void EditOldPost(){
                if(getIntent().getExtras()!=null && getIntent().getExtras().getParcelableArrayList("feed_data")!=null){
                        arrayList = getIntent().getExtras().getParcelableArrayList("feed_data");
                        if(arrayList!=null && arrayList.size()>0){
                                if(StringChecker.isNotBlank(arrayList.get(0).getComment())) {
                                        editText.setText(arrayList.get(0).getComment());
                                }
                                if(arrayList.get(0).getMedia()!=null && !arrayList.get(0).getMedia().isEmpty()) {
                                        oldImageArr=arrayList.get(0).getMedia();
                                        count=arrayList.get(0).getMedia().size();
                                        // load sizes depend on how many images the post has
                                        int width=1024,height=768;
                                        int pixelW = 640;
                                        int pixelH = 640;
                                        try {
                                                // Load sizes by image count: 1 image is 1280x1024; 2
                                                // are 800x600 each; with 3, the first two are
                                                // 800x600 and the third 1024x768; with 4, all are
                                                // 800x600; with 5, the first two are 800x600 and the
                                                // rest 640x640.
                                                switch (arrayList.get(0).getMedia().size()) {
                                                        case 1:
                                                                width=1280;
                                                                height=1024;
                                                                break;
                                                        case 2:
                                                                width=800;
                                                                height=600;
                                                                break;
                                                        case 3:
                                                                width=800;
                                                                height=600;
                                                                pixelW=1024;
                                                                pixelH=768;
                                                                break;
                                                        case 4:
                                                                width=800;
                                                                height=600;
                                                                pixelW=800;
                                                                pixelH=600;
                                                                break;
                                                        case 5:
                                                                width=800;
                                                                height=600;
                                                                break;
                                                }
                                        }catch (Exception e){
                                                e.printStackTrace();
                                        }
                                        // Slots are filled by index through Glide from the URLs.
                                        // The cancel buttons stay hidden for these old images.
                                        for (int i = 0; i < arrayList.get(0).getMedia().size(); i++) {
                                                if (i == 0) {
                                                        imageFrameOne.setVisibility(View.VISIBLE);
                                                        uploadImageOne.setVisibility(View.VISIBLE);
                                                        GlideApp.with(PostEventFeed.this)
                                                                .load(arrayList.get(0).getMedia().get(i))
                                                                .override(width, height)
                                                                .into(uploadImageOne);

                                                } else if (i == 1) {
                                                        imageFrameTwo.setVisibility(View.VISIBLE);
                                                        uploadImageTwo.setVisibility(View.VISIBLE);
                                                        GlideApp.with(PostEventFeed.this)
                                                                .load(arrayList.get(0).getMedia().get(i))
                                                                .override(width, height)
                                                                .into(uploadImageTwo);
                                                } else if (i == 2) {
                                                        imageFrameThree.setVisibility(View.VISIBLE);
                                                        uploadImageThree.setVisibility(View.VISIBLE);
                                                        GlideApp.with(PostEventFeed.this)
                                                                .load(arrayList.get(0).getMedia().get(i))
                                                                .override(pixelW, pixelH)
                                                                .into(uploadImageThree);
                                                } else if (i == 3) {
                                                        imageFrameFour.setVisibility(View.VISIBLE);
                                                        uploadImageFour.setVisibility(View.VISIBLE);
                                                        GlideApp.with(PostEventFeed.this)
                                                                .load(arrayList.get(0).getMedia().get(i))
                                                                .override(pixelW, pixelH)
                                                                .into(uploadImageFour);
                                                } else if (i == 4) {
                                                        imageFrameFive.setVisibility(View.VISIBLE);
                                                        uploadImageFive.setVisibility(View.VISIBLE);
                                                        GlideApp.with(PostEventFeed.this)
                                                                .load(arrayList.get(0).getMedia().get(i))
                                                                .override(pixelW, pixelH)
                                                                .into(uploadImageFive);
                                                }
                                        }

                                }
                                if(StringChecker.isNotBlank(arrayList.get(0).getId())) {
                                        feedId = arrayList.get(0).getId();
                                }

                        }
                }
        }


        @Override
        public void onClick(View v) {
                // Slot k drops list index size - count + (k - 1). For example, with no old images
                // and 3 new ones, slot two removes index 3 - 3 + 1 = 1. With 2 old images and 1
                // new one, slot three removes 1 - 3 + 2 = 0. Then count drops, the emptied last
                // slot is hidden and refreshImageView redraws the rest.
                switch (v.getId()) {
                        case R.id.cancel_image_one:
                                bitmapArrayList.remove(bitmapArrayList.size() - count);
                                imageDataList.remove(imageDataList.size() - count);
                                count--;
                                HideImageView();
                                refreshImageView();
                                break;
                        case R.id.cancel_image_two:
                                bitmapArrayList.remove(bitmapArrayList.size() - count + 1);
                                imageDataList.remove(imageDataList.size() - count + 1);
                                count--;
                                HideImageView();
                                refreshImageView();
                                break;
                        case R.id.cancel_image_three:
                                bitmapArrayList.remove(bitmapArrayList.size() - count +2 );
                                imageDataList.remove(imageDataList.size() - count + 2);
                                count--;
                                HideImageView();
                                refreshImageView();
                                break;
                        case R.id.cancel_image_four:
                                bitmapArrayList.remove(bitmapArrayList.size() - count + 3);
                                imageDataList.remove(imageDataList.size() - count + 3);
                                count--;
                                HideImageView();
                                refreshImageView();
                                break;
                        case R.id.cancel_image_five:
                                bitmapArrayList.remove(bitmapArrayList.size() - count + 4);
                                imageDataList.remove(imageDataList.size() - count + 4);
                                count--;
                                HideImageView();
                                refreshImageView();
                                break;
                        default:
                                break;
                }
        }

        /**
         * A single-instance enum used as a static slot that carries the image list between
         * activities. It stores the reference it is given, not a copy.
         */
        public enum ImageDataHolder{
                INSTANCE;

                private List<ImageUriModel> mObjectList;

                /**
                 * Checks for a stored list without clearing it.
                 */
                public static boolean hasData(){
                        return INSTANCE.mObjectList != null;
                }

                public static void setData(List<ImageUriModel> objectList){
                        INSTANCE.mObjectList = objectList;
                }

                /**
                 * Returns the stored list and clears the slot, so each list can be taken only
                 * once; a second call returns null.
                 */
                public static List<ImageUriModel> getData(){
                        List<ImageUriModel> objectList = INSTANCE.mObjectList;
                        INSTANCE.mObjectList = null;
                        return objectList;
                }
        }

        /**
         * Hides all five image slots and drops their bitmaps. The divider views and the image
         * lists are left unchanged.
         */
        void clearPostView(){
                uploadImageOne.setVisibility(View.GONE);
                imageFrameOne.setVisibility(View.GONE);
                cancelImageOne.setVisibility(View.GONE);
                uploadImageOne.setImageBitmap(null);

                uploadImageTwo.setVisibility(View.GONE);
                imageFrameTwo.setVisibility(View.GONE);
                cancelImageTwo.setVisibility(View.GONE);
                uploadImageTwo.setImageBitmap(null);

                uploadImageThree.setVisibility(View.GONE);
                imageFrameThree.setVisibility(View.GONE);
                cancelImageThree.setVisibility(View.GONE);
                uploadImageThree.setImageBitmap(null);

                uploadImageFour.setVisibility(View.GONE);
                imageFrameFour.setVisibility(View.GONE);
                cancelImageFour.setVisibility(View.GONE);
                uploadImageFour.setImageBitmap(null);

                uploadImageFive.setVisibility(View.GONE);
                imageFrameFive.setVisibility(View.GONE);
                cancelImageFive.setVisibility(View.GONE);
                uploadImageFive.setImageBitmap(null);
        }

        public void set_rvp_checks(String id){
                // The "rsvp_check" reply is routed by apiCallResult to updateRSVPData.
                String url="https://api.eventhub.example/index.php/v1/event/settings?id="+id;
                APIService.callJsonObjectRequest(PostEventFeed.this, url, null, "rsvp_check", false, false, PostEventFeed.this);
        }
        void updateRSVPData(String data){
                // Reads rsvpInt and rsvpFol from the first element of the "data" array. On a parse
                // error both fields keep their old values, which are blank at first.
                try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONArray jsonArray =jsonObject.getJSONArray("data");
                        rsvp_int = jsonArray.getJSONObject(0).getString("rsvpInt");
                        rvp_fol = jsonArray.getJSONObject(0).getString("rsvpFol");

                } catch (JSONException e) {
                        e.printStackTrace();
                }
        }

        String getUrl(String position){

                // Builds the event detail request from the event id and the current user's id.
                return "https://api.eventhub.example/index.php/v1/event/detail?id="+position+"&user="+user.getUser_id();



        }
        public void onLoadEventDetail(String eventId){
                // Tagged "event_info", so the reply goes to updateEventData.
                APIService.callJsonObjectRequest(PostEventFeed.this, getUrl(eventId), null, "event_info", false, false, this);
        }

        void updateEventData(String data) {
                try {
                        // Shows data.basic.name from the reply as the event name; a reply without
                        // that path leaves the name empty.
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject data1 = jsonObject.getJSONObject("data");
                        JSONObject basic = data1.getJSONObject("basic");

                        eventName.setText(basic.getString("name"));
                } catch (JSONException e) {
                        e.printStackTrace();
                }
        }
        @Override
        public void onStart() {
                super.onStart();
                // The user is read again because signing in through the login sheet can change it
                // while this screen is paused.
                user = AppController.getInstance().getUser_2();
                // A post that was blocked by the login sheet is retried once, by pressing the post
                // button in code, as soon as a user id exists.
                if (actionPending && StringChecker.isNotBlank (user.getUser_id())){
                        actionPending = false;
                        postButton.callOnClick();
                }
        }

        @Override
        public void apiCallResult(String status, String what, String result) {
                // Non-success replies are ignored. Successful ones are dispatched by their request
                // tag.
                if (status.equals("success")){
                        switch (what){
                                case "rsvp_check":updateRSVPData(result); break;
                                case "event_info":updateEventData(result); break;
                        }
                }
        }
}
