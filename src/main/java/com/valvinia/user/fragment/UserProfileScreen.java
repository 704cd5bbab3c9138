/*
 * Builds the signed-in user's profile page from four JSON requests (profile, interests, events and
 * reviews) and a paged post feed served by GlobalFeedViewModel, binding each reply to the views as
 * it arrives. Requests go out through APIService with this fragment as the callback, and
 * apiCallResult routes each reply by its request name to the matching update or show method. One
 * shared Handler receives messages from the feed adapter, dialogs and auth calls, and either
 * patches the in-memory post list or reloads everything through onRefresh. Completeness flags
 * gathered from the replies collect in profileOutput, which is handed to the profile score screen.
 */
package com.valvinia.user.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberMatch;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.squareup.picasso.Picasso;
import com.valvinia.Category_Activity.Tentimes_new_Category_page;
import com.valvinia.R;
import com.valvinia.adapter.Event_and_Community_Adapter;
import com.valvinia.adapter.GlobalFeedRecyclerAdapter;
import com.valvinia.adapter.ReviewProfileAdapter;
import com.valvinia.app.AppController;
import com.valvinia.app.Video_Handle_class;
import com.valvinia.app.activity.CropImageScreen;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.demo.activity.MobileNumberVerify;
import com.valvinia.feed.activity.PostEventFeed;
import com.valvinia.login.activity.LinkedInWebView;
import com.valvinia.login.activity.ShareAndLoginSocial;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.model.AllMyEventsModel;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.GlobalFeedModel;
import com.valvinia.model.InterestIndustryUserModel;
import com.valvinia.model.ReviewdataModal;
import com.valvinia.model.ShowCaseModel;
import com.valvinia.responsemodel.ResUserInterestModel;
import com.valvinia.user.activity.ProfileScoreInfo;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.CameraPicture;
import com.valvinia.utils.CircleTransform;
import com.valvinia.utils.CustomDialogView;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.LinkedInFetchData;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.ShowCaseFlow;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.custom_view.CircularSeekBar;
import com.valvinia.utils.network.ConnectionProvider;
import com.valvinia.viewmodel.GlobalFeedViewModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the signed-in user's own profile: basic info, events, reviews, posts and interests.
 * Use the {@link UserProfileScreen#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserProfileScreen extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, APIServiceCallback {
    ImageView user_review_img;
    TextView add_review_profile;
    ProgressBar mProgressBar;
    /**
     * Stored signed-in user from AppController, read again in onStart and onActivityCreated. The
     * URL builders and the swipeable-viewer clicks read its id, so it must be set before any of
     * them run.
     */
    User user;
    /**
     * Shared argument bundle. It is passed to the event adapter, the review adapter,
     * CustomDialogView and the remove-login auth calls. Keys such as event_count, match, parent
     * and checkOpportunity are written into it later, after those objects already hold it.
     */
    Bundle bundle;
    ArrayList<String> ulr_array;
    TextView gold_member_textview;
    TextView user_review_name;
    RecyclerView reviews_recycle, posts_recycle;
    ArrayList<ReviewdataModal> review_array;
    ReviewProfileAdapter review_adapter;
    FrameLayout review_frame;
    /**
     * Epoch milliseconds taken when the profile request starts (time1) and when UpdateData
     * finishes binding the reply (time2).
     */
    long time1 = 0, time2 = 0;
    AppBarLayout appBarLayout;
    CameraPicture cameraPicture;
    /**
     * Palette colours from PaintColor. Each stays 0 when the palette has no such swatch, because 0
     * is the default passed in.
     */
    int vibrant;
    int dominantcolor;
    int vibrantDark;
    /**
     * Profile completeness flags and counts written by UpdateData, UpdateUserInterestData and the
     * mobile-number message, then passed as extras to ProfileScoreInfo. It is created once in
     * onCreate, so a value from an earlier reply stays until a later reply overwrites it.
     */
    Bundle profileOutput;
    Video_Handle_class video_handle_class;
    TextView editProfileTxt;
    ImageView phone_img;
    TextView connectCount;
    LinearLayoutManager linearLayoutManager;
    ImageView facebook_img;
    ImageView email_img;
    CardView fabButton;
    TextView fabTextView;
    FrameLayout loading_view;
    CardView failed_view, social_card;
    CardView image_upload_btn, interest_view;
    CardView linkedInBtn, facebookBtn;
    FrameLayout eventClick;
    FrameLayout connectClick;
    ImageView location_icon;
    CardView edit_profile_btn;
    LinearLayout connection_ll;
    TextView see_calendar;
    TextView profilescoreTxt, see_review;
    FrameLayout frameLayout;
    CircularSeekBar circularSeekBar;
    ImageView EditBtn;
    SnapHelper snapHelper_1;
    TextView userTitle;
    TextView userPlace;
    TagView oTagView;
    HashMap<String, String> opportunityArray;
    EditText userAbout;
    TextView aboutTxt;
    TextView userName;
    ImageView userPic;
    CardView score_profile_btn, about_card_view;
    TextView userScore;
    TextView eventCount;
    ImageView edit_basic;
    /**
     * Filled by UpdateUserInterestData: industry values, and opportunity values limited to the
     * four kinds opportunityName knows. opportunityCheck is serialized into the opportunity
     * dialog's bundle.
     */
    ArrayList<String> opportunityCheck, industryCheck, productCheck;
    ArrayList<InterestIndustryUserModel> interestList;
    ArrayList<InterestIndustryUserModel> productList;
    TextView action_text_view;
    CardView profile_highlights;
    TextView followerCount;
    TextView postCountText;
    View view;
    TagView iTagView, pTagView;
    LinearLayout no_post;
    TextView user_all_interest;
    FireBaseAnalyticsTracker fTracker;
    /**
     * pageCount goes into the profile URL. basicCount tallies filled basic fields in UpdateData,
     * starting from 1.
     */
    int pageCount = 1, basicCount = 1;
    Rect scrollBounds;
    String SCREEN_NAME = "My Profile";
    ImageView edit_industry, edit_topics, edit_opportunity;
    AlertDialog alertDialog;
    GlobalFeedRecyclerAdapter globalFeedRecyclerAdapter;
    ShimmerFrameLayout shimmer_pfofile_event_update;
    ArrayList<GlobalFeedModel> globalFeedArrayList;
    ArrayList<EventListingModel> arrayList_event;
    Event_and_Community_Adapter event_adapter;
    GlobalFeedViewModel globalFeedViewModel;
    Gson gson;
    RecyclerView event_community_recycle;
    ImageView glide_img_1, glide_img_2, glide_img_3, glide_img_4, glide_img_5, link_img;
    ShowCaseModel showCaseModel, showCaseModel_1, showCaseModel_2, showCaseModel_3, showCaseModel_4, showCaseModel_5, showCaseModel_6;
    TapTargetSequence tapTargetSequence;
    SharedPreferences showcasePref;
    LinearLayout no_event_layout, linkedInView, facebookView;
    SharedPreferences feedUserAction;
    CardView postCardViewTop;
    CardView gold_member_ring_card;
    ImageView removeLinkedIn, removeFacebook;
    TextView connection_count, total_review_count;
    FrameLayout event_present_layout;
    /**
     * Reset to 0 whenever the feed is loaded or reloaded.
     */
    int offset = 0;
    FrameLayout post_frame;
    CardView connection_card;
    CardView review_section;
    /**
     * Event picker shown by popUpOption. postFeedCall and closeDialog dismiss it.
     */
    Post_list_dialog dialog;
    /****
     * Result Code
     *****/
    final int FacebookCode = 1404;
    /**
     * Request codes handed to the activity's startActivityForResult for the LinkedIn and Facebook
     * screens. The onActivityResult branches match on these values.
     */
    final int LinkedinCode = 1505;
    boolean loadmore = false;
    /**
     * walkThrough is true while the guided tour is marked running. actionPending records that
     * onStart found no signed-in user, so the next onStart that sees an id reloads everything.
     */
    boolean walkThrough = false, actionPending = false;
    /**
     * Bare LinkedIn and Facebook ids taken from the last profile reply. The view buttons build
     * their profile links from them.
     */
    String linkedInUrl = "", facebookUrl = "";
    /**
     * Whether each account counts as linked, set from the last profile reply or early by a link
     * attempt. A true value makes the matching add-login clicks do nothing.
     */
    boolean facebookLogin = false, linkedInLogin = false, phoneLogin = false;
    /**
     * Dispatches on message.arg1: 0 carries a feed action or a mobile-number result, 11 a poll
     * answer, and 122 LinkedIn profile metadata. The final false return lets the Handler's own
     * handleMessage run as well. The feed-action cases return true instead, which marks the
     * message as handled.
     */
    Handler handler = new Handler(message -> {
        switch (message.arg1) {
            case 0:
                if (message.getData() != null && message.getData().getString("action") != null) {
                    String check_data_action = message.getData().getString("action", "");
                    // bookmark, like, dislike, delete and interest return true to skip the
                    // mobile-number block and onRefresh below.
                    switch (check_data_action) {
                        case "bookmark":
                            String action = "bookmarked";
                            if (message != null && message.getData() != null) {
                                // Position defaults to 0 when absent. Only emptiness is checked
                                // here, so the list must really hold that index.
                                int position = message.getData().getInt("position", 0);
                                if (globalFeedArrayList != null && !globalFeedArrayList.isEmpty()) {
                                    globalFeedArrayList.get(position).setcUserEventAction(action);
                                    if (globalFeedRecyclerAdapter != null) {
                                        globalFeedRecyclerAdapter.notifyDataSetChanged();
                                    } else {
                                        // Without an adapter, the list observer is called instead;
                                        // it builds an adapter and binds it to posts_recycle.
                                        this.globalListUpdateObserver.onChanged(globalFeedArrayList);
                                    }
                                }
                                if (globalFeedViewModel != null) {
                                    globalFeedViewModel.removecachedata();
                                }
                            }
                            return true;
                        case "like":
                            String type_like = message.getData().getString("type", "");
                            if (globalFeedArrayList != null && !globalFeedArrayList.isEmpty()) {
                                // Likes of type feedbackAction set the feedback flag to "1". Other
                                // likes mark the post as liked and store "liked" under feed_id in
                                // the user_feed_detail preferences, the same file held in
                                // feedUserAction.
                                if (type_like.equals("feedbackAction")) {
                                    globalFeedArrayList.get(message.getData().getInt("position")).setcUserFeedbackAction("1");
                                } else {
                                    globalFeedArrayList.get(message.getData().getInt("position")).setcUserFeedAction("liked");
                                    if (getActivity() != null) {
                                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user_feed_detail", Activity.MODE_PRIVATE);
                                        sharedPreferences.edit().putString(message.getData().getString("feed_id"), "liked").apply();
                                    }
                                }
                                // The like count is kept as a decimal string, so it is parsed,
                                // incremented and stored back: "12" becomes "13".
                                globalFeedArrayList.get(message.getData().getInt("position")).setGlobalLikeCount(String.valueOf(Integer.parseInt(globalFeedArrayList.get(message.getData().getInt("position")).getGlobalLikeCount()) + 1));
                            }
                            if (globalFeedRecyclerAdapter != null) {
                                globalFeedRecyclerAdapter.notifyDataSetChanged();
                            } else {
                                this.globalListUpdateObserver.onChanged(globalFeedArrayList);
                            }
                            if (globalFeedViewModel != null) {
                                globalFeedViewModel.removecachedata();
                            }
                            return true;
                        case "dislike":
                            String type_dislike = message.getData().getString("type", "");
                            if (globalFeedArrayList != null && !globalFeedArrayList.isEmpty()) {
                                // Mirror of the like case: feedback flag "0", or "disliked" stored
                                // under feed_id.
                                if (type_dislike.equals("feedbackAction")) {
                                    globalFeedArrayList.get(message.getData().getInt("position")).setcUserFeedbackAction("0");
                                } else {
                                    globalFeedArrayList.get(message.getData().getInt("position")).setcUserFeedAction("disliked");
                                    if (getActivity() != null) {
                                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user_feed_detail", Activity.MODE_PRIVATE);
                                        sharedPreferences.edit().putString(message.getData().getString("feed_id"), "disliked").apply();
                                    }
                                }
                                // Same string round trip with a decrement, e.g. "13" becomes "12".
                                globalFeedArrayList.get(message.getData().getInt("position")).setGlobalLikeCount(String.valueOf(Integer.parseInt((globalFeedArrayList.get(message.getData().getInt("position")).getGlobalLikeCount())) - 1));
                            }
                            if (globalFeedRecyclerAdapter != null) {
                                globalFeedRecyclerAdapter.notifyDataSetChanged();
                            } else {
                                this.globalListUpdateObserver.onChanged(globalFeedArrayList);
                            }
                            if (globalFeedViewModel != null) {
                                globalFeedViewModel.removecachedata();
                            }
                            return true;
                        case "delete":
                            if (fTracker != null) {
                                fTracker.TrackAppUserLogs("post_delete", "my_profile_post_list");
                            }
                            // Removal needs a position inside the list. An out-of-range position
                            // leaves both the list and the adapter untouched.
                            if (message.getData() != null && globalFeedArrayList != null && globalFeedArrayList.size() > message.getData().getInt("position")) {
                                globalFeedArrayList.remove(message.getData().getInt("position"));
                                if (globalFeedRecyclerAdapter != null) {
                                    globalFeedRecyclerAdapter.notifyDataSetChanged();
                                } else {
                                    this.globalListUpdateObserver.onChanged(globalFeedArrayList);
                                }
                            }
                            return true;
                        case "interest":
                            // Only sets the host activity's result to OK; nothing on this screen
                            // changes.
                            if (getActivity() != null) {
                                getActivity().setResult(Activity.RESULT_OK);
                            }
                            return true;
                        default:
                            break;
                    }
                }
                // A mobile_number message also carries phone_code. Both are written to the stored
                // user and mobile_verify is set in profileOutput before the refresh below runs.
                if (message.getData() != null && message.getData().getString("mobile_number") != null) {
                    if (getActivity() != null && getActivity() instanceof TenTimesMainPage) {
                        ((TenTimesMainPage) getActivity()).snackBarmethod("Mobile No. saved successfully", false);
                    }
                    // Takes the stored user again, sets the two phone fields on it and saves it
                    // back.
                    user = AppController.getInstance().getUser_2();
                    user.setPhoneNumber(message.getData().getString("mobile_number"));
                    user.setPhoneCode(message.getData().getString("phone_code"));
                    AppController.getInstance().saveUser(user);
                    if (profileOutput != null) {
                        profileOutput.putBoolean("mobile_verify", true);
                    }
                }
                // Every arg1 0 message that gets this far reloads the whole profile.
                onRefresh();
                break;
            case 11:
                if (globalFeedArrayList != null && !globalFeedArrayList.isEmpty()) {
                    // Records that an answer was given and which option was chosen for the poll at
                    // position. Unlike case 0, this case does not reload the profile.
                    int check_pos = message.getData().getInt("position");
                    globalFeedArrayList.get(check_pos).setResponse_given(true);
                    globalFeedArrayList.get(check_pos).setResponse_given_option(message.getData().getString("option_value"));
                    if (globalFeedRecyclerAdapter != null) {
                        globalFeedRecyclerAdapter.notifyDataSetChanged();
                    } else {
                        this.globalListUpdateObserver.onChanged(globalFeedArrayList);
                    }
                    if (globalFeedViewModel != null) {
                        globalFeedViewModel.removecachedata();
                    }
                }
                break;
            case 122:
                // Marks LinkedIn as linked and tints its icon at once, before the server call
                // below has run.
                linkedInLogin = true;
                if (getContext() != null) {
                    ImageViewCompat.setImageTintList(link_img, ColorStateList.valueOf(getContext().getResources().getColor(R.color.linkedin_color)));
                }
                // metadata must be JSON with an id field. Otherwise fetchIdfromData returns an
                // empty string, and that empty id is still sent.
                String profile_u = fetchIdfromData(message.getData().getString("metadata"));
                // This local bundle shadows the field of the same name. It is the message's own
                // data plus profile_id, and it goes to the auth call together with this handler.
                Bundle bundle = message.getData();
                bundle.putString("profile_id", profile_u);
                ActionToServerAuthCall logCall = new ActionToServerAuthCall(getActivity(), this.handler, bundle);
                logCall.saveDataToAuth("signup", "linkedIn");
                break;
            default:
                break;
        }
        return false;
    });


    public UserProfileScreen() {
        // Required empty public constructor
    }

    /**
     * Stores the bundle as the fragment's arguments. The public no-argument constructor stays
     * because the framework uses it when recreating fragments.
     */
    public static UserProfileScreen newInstance(Bundle bundle) {
        UserProfileScreen fragment = new UserProfileScreen();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Observes the view model's data-available flag. A false value with an empty post list shows
     * the no-posts view, and any value hides the progress bar.
     */
    Observer<Boolean> dataObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if ((!aBoolean) && globalFeedArrayList != null && globalFeedArrayList.isEmpty()) {
                no_post.setVisibility(View.VISIBLE);
            }
            mProgressBar.setVisibility(View.GONE);
        }
    };
    /**
     * Receives each batch of posts from the view model and appends it to globalFeedArrayList. The
     * post count shows the size of this batch, not the running total, so a second batch of 10
     * after a first of 10 still shows 10. The adapter is created on first use and only notified
     * after that.
     */
    Observer<ArrayList<GlobalFeedModel>> globalListUpdateObserver = new Observer<ArrayList<GlobalFeedModel>>() {
        @Override
        public void onChanged(ArrayList<GlobalFeedModel> users) {
            mProgressBar.setVisibility(View.GONE);
            globalFeedArrayList.addAll(users);
            if (users.size() > 0) {
                String count = "" + users.size();
                postCountText.setText(count);
                no_post.setVisibility(View.GONE);
            } else {
                postCountText.setText("0");
                no_post.setVisibility(View.VISIBLE);
            }
            if (globalFeedRecyclerAdapter == null) {
                globalFeedRecyclerAdapter = new GlobalFeedRecyclerAdapter(getActivity(), globalFeedArrayList, handler, video_handle_class);
                posts_recycle.setAdapter(globalFeedRecyclerAdapter);
            } else {
                globalFeedRecyclerAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView, so it lives as long as the fragment instance.
        // UpdateData and the handler write into it.
        profileOutput = new Bundle();
        fTracker = new FireBaseAnalyticsTracker(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_user_profile_screen, container, false);
        // A fresh shared bundle for each new view. The adapters created below keep a reference to
        // it, so later puts reach them.
        bundle = new Bundle();
        // A single PagerSnapHelper is shared by the event and review lists. A SnapHelper serves
        // one RecyclerView at a time, so each attach moves it to the list attached most recently.
        snapHelper_1 = new PagerSnapHelper();
        gson = new Gson();
        scrollBounds = new Rect();
        fabButton = view.findViewById(R.id.fab_button);
        fabTextView = view.findViewById(R.id.fab_text_view);
        arrayList_event = new ArrayList<>();
        profile_highlights = view.findViewById(R.id.highlights_profile);
        no_post = view.findViewById(R.id.no_posts);
        interest_view = view.findViewById(R.id.interest_view);
        iTagView = view.findViewById(R.id.tag_group);
        pTagView = view.findViewById(R.id.tag_group2);
        oTagView = view.findViewById(R.id.tag_group0);
        userName = view.findViewById(R.id.user_name);
        postCardViewTop = view.findViewById(R.id.post_cardview_two);
        if (getActivity() != null) {
            // Also opened in onActivityCreated. The handler writes per-post liked and disliked
            // values into this same preference file.
            feedUserAction = getActivity().getSharedPreferences("user_feed_detail", Activity.MODE_PRIVATE);
        }
        userTitle = view.findViewById(R.id.user_title);
        userPlace = view.findViewById(R.id.user_place);
        userScore = view.findViewById(R.id.profile_score);
        userPic = view.findViewById(R.id.user_image);
        EditBtn = view.findViewById(R.id.edit_btn);
        userAbout = view.findViewById(R.id.edit_text_view);
        frameLayout = view.findViewById(R.id.image_frame);
        eventCount = view.findViewById(R.id.event_count);
        connectCount = view.findViewById(R.id.connect_count);
        edit_basic = view.findViewById(R.id.basic_edit);
        aboutTxt = view.findViewById(R.id.about_txt);
        eventClick = view.findViewById(R.id.event_click);
        connectClick = view.findViewById(R.id.connection_click);
        location_icon = view.findViewById(R.id.location_icon);
        profilescoreTxt = view.findViewById(R.id.complete_percent);
        circularSeekBar = view.findViewById(R.id.profile_progress);
        edit_profile_btn = view.findViewById(R.id.edit_profile_btn);
        mProgressBar = view.findViewById(R.id.progress_bar);
        action_text_view = view.findViewById(R.id.action_text_view);
        about_card_view = view.findViewById(R.id.about_view);
        editProfileTxt = view.findViewById(R.id.edit_profile_txt);
        loading_view = view.findViewById(R.id.loading_view);
        image_upload_btn = view.findViewById(R.id.image_upload_btn);
        postCountText = view.findViewById(R.id.post_count);
        failed_view = view.findViewById(R.id.failed_view);
        score_profile_btn = view.findViewById(R.id.score_profile_btn);
        edit_industry = view.findViewById(R.id.industry_edit);
        edit_topics = view.findViewById(R.id.topics_edit);
        edit_opportunity = view.findViewById(R.id.opp_edit);
        social_card = view.findViewById(R.id.social_card);
        linkedInBtn = view.findViewById(R.id.linkedin_login_btn);
        facebookBtn = view.findViewById(R.id.facebook_login_btn);
        linkedInView = view.findViewById(R.id.linkedin_view_btn);
        facebookView = view.findViewById(R.id.facebook_view_btn);
        removeFacebook = view.findViewById(R.id.remove_facebook);
        removeLinkedIn = view.findViewById(R.id.remove_linkedin);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        see_review = view.findViewById(R.id.see_review_user_profile);
        see_calendar = view.findViewById(R.id.see_calendar_profile);
        add_review_profile = view.findViewById(R.id.addreview_profile);
        event_community_recycle = view.findViewById(R.id.event_and_community);
        shimmer_pfofile_event_update = view.findViewById(R.id.shimmer_pfofile_event_update);
        reviews_recycle = view.findViewById(R.id.review_recycle_view);
        posts_recycle = view.findViewById(R.id.post_recycle_view);
        user_all_interest = view.findViewById(R.id.profile_all_interest);
        gold_member_textview = view.findViewById(R.id.gold_member_textview);
        gold_member_ring_card = view.findViewById(R.id.gold_member_ring_card);
        glide_img_1 = view.findViewById(R.id.image_connection_glide_1);
        glide_img_2 = view.findViewById(R.id.image_connection_glide_2);
        glide_img_3 = view.findViewById(R.id.image_connection_glide_3);
        glide_img_4 = view.findViewById(R.id.image_connection_glide_4);
        glide_img_5 = view.findViewById(R.id.image_connection_glide_5);
        no_event_layout = view.findViewById(R.id.no_event_layout_snippit);
        event_present_layout = view.findViewById(R.id.frame_event_layout);
        total_review_count = view.findViewById(R.id.reviews_count);
        video_handle_class = new Video_Handle_class(getActivity());
        // Kept in a field because the scroll listener asks it for the last visible position.
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        posts_recycle.setLayoutManager(linearLayoutManager);
        email_img = view.findViewById(R.id.img_email_);
        facebook_img = view.findViewById(R.id.img_facebook);
        link_img = view.findViewById(R.id.img_link);
        phone_img = view.findViewById(R.id.img_phone);
        connection_ll = view.findViewById(R.id.connection_ll_profile);
        post_frame = view.findViewById(R.id.post_click);
        review_frame = view.findViewById(R.id.review_click);
        connection_count = view.findViewById(R.id.connection_text_count);
        review_section = view.findViewById(R.id.card_review_section);
        ulr_array = new ArrayList<>();
        review_array = new ArrayList<>();
        connection_card = view.findViewById(R.id.connection_card_profile);
        followerCount = view.findViewById( R.id.follower_count );
        // Every tappable view routes to onClick below, which switches on the view id.
        linkedInBtn.setOnClickListener(this);
        facebookBtn.setOnClickListener(this);
        circularSeekBar.setIsTouchEnabled(false);
        edit_profile_btn.setOnClickListener(this);
        editProfileTxt.setOnClickListener(this);
        image_upload_btn.setOnClickListener(this);
        userPic.setOnClickListener(this);
        loading_view.setOnClickListener(this);
        failed_view.setOnClickListener(this);
        score_profile_btn.setOnClickListener(this);
        edit_opportunity.setOnClickListener(this);
        edit_topics.setOnClickListener(this);
        edit_industry.setOnClickListener(this);

        edit_basic.setOnClickListener(this);
        aboutTxt.setOnClickListener(this);
        eventClick.setOnClickListener(this);
        connectClick.setOnClickListener(this);
        facebookView.setOnClickListener(this);
        linkedInView.setOnClickListener(this);
        removeLinkedIn.setOnClickListener(this);
        see_review.setOnClickListener(this);
        see_calendar.setOnClickListener(this);
        removeFacebook.setOnClickListener(this);
        add_review_profile.setOnClickListener(this);
        user_all_interest.setOnClickListener(this);
        connection_ll.setOnClickListener(this);
        review_frame.setOnClickListener(this);
        post_frame.setOnClickListener(this);
        phone_img.setOnClickListener(this);
        facebook_img.setOnClickListener(this);
        link_img.setOnClickListener(this);
        fabButton.setOnClickListener(this);
        // The adapter holds arrayList_event and bundle by reference. showEventData refills the
        // list and adds keys to the bundle, then notifies the adapter.
        event_adapter = new Event_and_Community_Adapter(getContext(), bundle, arrayList_event);
        // The shimmer stays visible until showEventData receives an event reply with events
        // present.
        shimmer_pfofile_event_update.setVisibility(View.VISIBLE);
        event_community_recycle.setAdapter(event_adapter);
        // AndroidViewModelFactory.create builds a new GlobalFeedViewModel on every call rather
        // than taking one from a ViewModelStore. As a result each new view gets its own view model
        // and its own feed state.
        globalFeedViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(AppController.getInstance()).create(GlobalFeedViewModel.class);
        // Both observers use the fragment itself as the lifecycle owner, so they stay registered
        // until the fragment is destroyed, not just until its view is.
        globalFeedViewModel.getUserMutableLiveData().observe(UserProfileScreen.this, globalListUpdateObserver);
        globalFeedViewModel.getDataAvailableFlag().observe(UserProfileScreen.this, dataObserver);

        // Tapping the industry tag group, or any tag inside it, opens the interest picker.
        iTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                industryListActivity();
            }
        });
        iTagView.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                industryListActivity();
            }
        });
        posts_recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On any scroll-state change, the view model is asked for the next page when the
                // last visible row is the adapter's last item and the device is online.
                int lastvisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                if (globalFeedRecyclerAdapter != null && (lastvisiblePosition == globalFeedRecyclerAdapter.getItemCount() - 1) && ConnectionProvider.isConnectingToInternet(getActivity())) {
                    if (globalFeedViewModel != null) {
                        globalFeedViewModel.scrollPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getActivity() != null) {
                    // Scrolling down (dy > 0) hides the floating-button text and passes 2 to the
                    // main page. Scrolling up, or a zero delta, shows the text and passes 1.
                    if (dy > 0) {
                        fabTextView.setVisibility(View.GONE);
                        if (getActivity() instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) getActivity()).HideShowFabText(true, 2);
                        }
                    } else {
                        if (getActivity() instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) getActivity()).HideShowFabText(true, 1);
                        }
                        fabTextView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Applies only while the no-posts view is visible. The top post card shows once
                // the inner post card's height minus the offset reaches the app bar's height. The
                // offset i is 0 when the bar is expanded and negative while it collapses. For
                // example, a 300 px card at i = -200 gives 500, so the card shows when the bar is
                // 500 px tall or less.
                if (no_post.getVisibility() == View.VISIBLE) {
                    float height;
                    View view_child = appBarLayout.findViewById(R.id.post_card_view);
                    height = view_child.getHeight() - i;
                    if (height >= appBarLayout.getHeight()) {
                        postCardViewTop.setVisibility(View.VISIBLE);
                    } else {
                        postCardViewTop.setVisibility(View.GONE);
                    }

                }
            }
        });
        return view;
    }

    /**
     * Opens the event picker for a new post and needs at least one loaded event. With no events,
     * the main page shows a snackbar, FragmentHandleActivity shows a toast, and any other host
     * shows nothing.
     */
    public void popUpOption() {
        if (fTracker != null) {
            fTracker.TrackAppUserLogs("add_post", "my_profile_floating_button");
        }
        if (arrayList_event != null && arrayList_event.size() > 0) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            dialog = new Post_list_dialog(arrayList_event, "");
            dialog.show(fm, "post_dialog");
        } else {
            if (getActivity() instanceof TenTimesMainPage) {
                ((TenTimesMainPage) getActivity()).snackBarmethod("No event/community to add post.", false);
            } else if (getActivity() instanceof FragmentHandleActivity) {
                Toast.makeText(getActivity(), "No event/community to add post.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Closes the picker and opens the post composer for the event at pos. pos must be below the
     * event count, otherwise nothing happens. Only a FragmentHandleActivity host starts the
     * composer, using request code 1231, which onActivityResult answers with onRefresh on
     * RESULT_OK.
     */
    public void postFeedCall(int pos) {
        if (arrayList_event != null && arrayList_event.size() > pos) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Intent addPost = new Intent(getActivity(), PostEventFeed.class);
            addPost.putExtra("event_id", arrayList_event.get(pos).getEventId());
            addPost.putExtra("event_name", arrayList_event.get(pos).getEventName());
            addPost.putExtra("event_edition", arrayList_event.get(pos).getEventeditionId());
            addPost.putExtra("user_action", arrayList_event.get(pos).getEventUserAction());
            if (getActivity() instanceof FragmentHandleActivity) {
                ((FragmentHandleActivity) getActivity()).startActivityForResult(addPost, 1231);
            }
        }
    }

    /**
     * Opens the interest category page with clicktype 401. The activity starts it under code 1231,
     * the code that onActivityResult maps to a refresh.
     */
    void industryListActivity() {
        if (fTracker != null) {
            fTracker.TrackAppUserLogs("open_user_interest", "my_profile_interest_card");
        }
        Intent category = new Intent(getActivity(), Tentimes_new_Category_page.class);
        category.putExtra("clicktype", 401);
        if (getActivity() != null) {
            getActivity().startActivityForResult(category, 1231);
            getActivity().overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
        }
    }

    /**
     * Builds the event or review URL for the current user; any other prefix gives an empty string.
     * user must be non-null. The event URL asks for all events with feedback, 30 results, page 1.
     */
    String getApiUrl(String apiPrefix) {
        String url = "";
        if (apiPrefix.equals("event")) {
            url = "https://api.eventsapp.example/index.php/v2/get?type=user&id=" + user.getUser_id() + "&keyuser=KEYUSER_PLACEHOLDER&max_result=30&page=1&ctoken=" + user.getEncodeKey() + "&event=all&feedback=true";
        }
        if (apiPrefix.equals("review")) {
            url = "https://api.eventsapp.example/index.php/v1/feedback/search?user=" + user.getUser_id() + "&mediaPublished=0,1";
        }
        return url;
    }

    /**
     * Turns the event reply into arrayList_event, upcoming events first and expired events after,
     * then chooses between the no-event view and the list. Nothing changes, the shimmer included,
     * unless data.event.all is present.
     */
    public void showEventData(AllMyEventsModel allMyEvents) {
        if (allMyEvents.data != null && allMyEvents.data.event != null && allMyEvents.data.event.all != null) {
            arrayList_event.clear();
            for (AllMyEventsModel.Data.Event.All.Upcoming.Details details : allMyEvents.data.event.all.upcoming.detail) {
                EventListingModel myEvents = new EventListingModel();
                myEvents.setEventName(details.name);
                myEvents.setEventCity(details.city);
                myEvents.setEventCountry(details.country);
                myEvents.setEvent_member(details.eventVisitorsCount);
                myEvents.setEventStartDate(details.start_date);
                myEvents.setEventeditionId(details.edition);
                myEvents.setEventEndDate(details.end_date);
                myEvents.setEventId(details.id);
                // Status "C" becomes Cancelled and "P" becomes Postponed; any other value, blank
                // included, passes through unchanged. This loop compares case-sensitively and the
                // expired loop below ignores case, so a lowercase "c" is translated only for
                // expired events.
                if (StringChecker.isNotBlank(details.status) && details.status.equals("C")) {
                    myEvents.setEventStatus("Cancelled");
                } else if (StringChecker.isNotBlank(details.status) && details.status.equals("P")) {
                    myEvents.setEventStatus("Postponed");
                } else {
                    myEvents.setEventStatus(details.status);
                }
                if (getActivity() != null) {
                    // A user action saved under the event id in the user_event_detail preferences
                    // is copied onto the row. Events without an entry keep the model's default.
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user_event_detail", Activity.MODE_PRIVATE);
                    if (sharedPreferences.contains(myEvents.getEventId())) {
                        myEvents.setEventUserAction(sharedPreferences.getString(myEvents.getEventId(), null));
                    }
                }
                arrayList_event.add(myEvents);
            }

            for (AllMyEventsModel.Data.Event.All.Expire.Details details : allMyEvents.data.event.all.expire.detail) {
                EventListingModel myEvents = new EventListingModel();
                myEvents.setEventName(details.name);
                myEvents.setEventCity(details.city);
                myEvents.setEventCountry(details.country);
                myEvents.setEvent_member(details.eventVisitorsCount);
                myEvents.setEventStartDate(details.start_date);
                myEvents.setEventeditionId(details.edition);
                myEvents.setEventEndDate(details.end_date);
                myEvents.setEventId(details.id);
                if (StringChecker.isNotBlank(details.status) && details.status.equalsIgnoreCase("C")) {
                    myEvents.setEventStatus("Cancelled");
                } else if (StringChecker.isNotBlank(details.status) && details.status.equalsIgnoreCase("P")) {
                    myEvents.setEventStatus("Postponed");
                } else {
                    myEvents.setEventStatus(details.status);
                }
                if (getActivity() != null) {
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user_event_detail", Activity.MODE_PRIVATE);
                    if (sharedPreferences.contains(myEvents.getEventId())) {
                        myEvents.setEventUserAction(sharedPreferences.getString(myEvents.getEventId(), null));
                    }
                }
                arrayList_event.add(myEvents);
            }
            // The label set here is the one the see_calendar click switches on: Explore when there
            // are no events, See Calendar otherwise.
            if (arrayList_event.size() == 0) {
                event_present_layout.setVisibility(View.GONE);
                no_event_layout.setVisibility(View.VISIBLE);
                see_calendar.setText("Explore");
            } else {
                no_event_layout.setVisibility(View.GONE);
                see_calendar.setText("See Calendar");
                event_community_recycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                snapHelper_1.attachToRecyclerView(event_community_recycle);
                // Written into the bundle the adapter was constructed with, before the adapter is
                // notified below.
                bundle.putString("event_count", "5");
                bundle.putBoolean("match", true);
            }

            // The shimmer is hidden on both paths, with or without events.
            shimmer_pfofile_event_update.setVisibility(View.GONE);
            shimmer_pfofile_event_update.stopShimmer();
            event_adapter.notifyDataSetChanged();
        }

    }

    /**
     * Gold members get the golden ring and the gold label, and set_profile_for_normal_user
     * reverses both. Each needs an attached activity for the colour lookup.
     */
    public void set_profile_for_gold_member() {
        if (getActivity() != null) {
            gold_member_ring_card.setCardBackgroundColor(getActivity().getResources().getColor(R.color.new_golden_color));
            gold_member_textview.setVisibility(View.VISIBLE);
        }
    }

    public void set_profile_for_normal_user() {
        if (getActivity() != null) {
            gold_member_ring_card.setCardBackgroundColor(getActivity().getResources().getColor(R.color.white));
            gold_member_textview.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the review search for the current user. The reply arrives at apiCallResult under
     * the name review.
     */
    public void LoadReviewApi() {
        String url = getApiUrl("review");
        APIService.callJsonObjectRequest(getActivity(), url, null, "review", false, false, this);
    }

    /**
     * Parses the review reply: stats.total goes to the count text, and up to six reviews are
     * appended to review_array. When the array has more than five entries exactly six are read, so
     * 9 gives 6 and 4 gives 4. A missing key throws, is caught and printed, and stops the loop.
     * Reviews read so far stay in the list, but the adapter and the section visibility are not
     * updated.
     */
    void updateReviewData(String response) {
        try {
            JSONObject newObj = new JSONObject(response);
            JSONArray r_array = newObj.getJSONArray("data");
            JSONObject countReview = newObj.getJSONObject("stats");
            String total_count = countReview.getString("total");
            total_review_count.setText(total_count);
            int create_try_size = 0;
            if (r_array.length() > 5) {
                create_try_size = 6;
            } else {
                create_try_size = r_array.length();
            }
            for (int i = 0; i < create_try_size; i++) {
                JSONObject event_review = r_array.getJSONObject(i).getJSONObject("event");
                ReviewdataModal reviewdataModal = new ReviewdataModal();
                reviewdataModal.setRevent_name(event_review.getString("name"));
                reviewdataModal.setRevent_date(event_review.getString("startDate"));
                reviewdataModal.setRevent_rating(r_array.getJSONObject(i).getString("rating"));
                reviewdataModal.setRevent_answer(r_array.getJSONObject(i).getString("eventDisplayName"));
                reviewdataModal.setRvenue_answer(r_array.getJSONObject(i).getString("venueDisplayName"));
                reviewdataModal.setRorganiser_answer(r_array.getJSONObject(i).getString("organizerDisplayName"));
                reviewdataModal.setRfeedback(r_array.getJSONObject(i).getString("feedback"));
                reviewdataModal.setRevent_end_date(event_review.getString("endDate"));
                reviewdataModal.setEventId(event_review.getString("id"));

                // A review is kept when at least one of rating, event answer, venue answer,
                // organizer answer or free-text feedback is non-blank. Entries blank in all five
                // are dropped.
                boolean is_not_blank = StringChecker.isNotBlank(reviewdataModal.getRevent_rating());
                if (StringChecker.isNotBlank(reviewdataModal.getRevent_answer())) {
                    is_not_blank = true;
                }
                if (StringChecker.isNotBlank(reviewdataModal.getRvenue_answer())) {
                    is_not_blank = true;
                }
                if (StringChecker.isNotBlank(reviewdataModal.getRorganiser_answer())) {
                    is_not_blank = true;
                }
                if (StringChecker.isNotBlank(reviewdataModal.getRfeedback())) {
                    is_not_blank = true;
                }
                if (is_not_blank) {
                    review_array.add(reviewdataModal);
                }
            }

            // The adapter is rebuilt on every reply. The section hides when no review survived the
            // filter.
            reviews_recycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            snapHelper_1.attachToRecyclerView(reviews_recycle);
            bundle.putString("parent", "profile");
            review_adapter = new ReviewProfileAdapter(getContext(), bundle, review_array);
            if (review_array.size() < 1) {
                review_section.setVisibility(View.GONE);
            } else {
                review_section.setVisibility(View.VISIBLE);
            }
            reviews_recycle.setAdapter(review_adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the user's event listing. The reply returns as user_event and goes to
     * showEventData.
     */
    public void LoadApiEventData(boolean isRefresh) {
        String url = getApiUrl("event");
        APIService.callJsonObjectRequest(getActivity(), url, null, "user_event", false, false, this);
    }

    /**
     * Single click dispatcher for every view registered in onCreateView, switching on the view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_button:
                popUpOption();
                break;
            case R.id.about_txt:

                // Lifts the three-line limit UpdateData set and swaps its fading shader for one
                // whose two stops share one colour. The full text then draws in a single flat
                // colour.
                aboutTxt.setMaxLines(Integer.MAX_VALUE);
                LinearGradient linearGradient = new LinearGradient(
                        0, 0, 0, 100,
                        new int[]{getResources().getColor(R.color.gray_btn_bg_color), getResources().getColor(R.color.gray_btn_bg_color)},
                        new float[]{0, 1},
                        Shader.TileMode.CLAMP);
                aboutTxt.getPaint().setShader(linearGradient);
                break;
            case R.id.basic_edit:
                if (getActivity() != null && getActivity() instanceof TenTimesMainPage) {
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("edit_profile", "my_profile");
                    }
                    ((TenTimesMainPage) getActivity()).openEditProfile();
                } else if (getActivity() != null && getActivity() instanceof FragmentHandleActivity) {
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("edit_profile", "my_profile");
                    }
                    ((FragmentHandleActivity) getActivity()).openEditProfile();
                }
                break;
            case R.id.see_calendar_profile:
                // Switches on the label showEventData chose. A label that matches neither string
                // makes the click do nothing.
                switch (see_calendar.getText().toString()) {
                    case "See Calendar":
                        if (fTracker != null) {
                            fTracker.TrackAppUserLogs("open_user_event_list", "my_profile");
                        }
                        // callTab gets (1,0) for See Calendar, (0,0) for Explore and (1,1) for add
                        // review. Inside a FragmentHandleActivity, the screen finishes with
                        // RESULT_OK instead.
                        if (getActivity() instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) getActivity()).callTab(1,0);
                        } else if (getActivity() instanceof FragmentHandleActivity) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                        break;
                    case "Explore":
                        if (fTracker != null) {
                            fTracker.TrackAppUserLogs("open_event_listing", "my_profile");
                        }
                        if (getActivity() instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) getActivity()).callTab(0,0);
                        } else if (getActivity() instanceof FragmentHandleActivity) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                        break;
                }
                break;
            case R.id.addreview_profile:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("add_review", "my_profile_review_card");
                }
                if (getActivity() instanceof TenTimesMainPage) {
                    ((TenTimesMainPage) getActivity()).callTab(1, 1);
                } else if (getActivity() instanceof FragmentHandleActivity) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                break;
            case R.id.event_click:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("open_user_event_list", "my_profile_button");
                }

                // Opens the swipeable profile viewer on a one-element list holding the user's own
                // id. The type extra picks the section: event here, and review, interest,
                // connection or post in the matching cases below.
                Intent events = new Intent(getContext(), UserProfileSwipeableActivity.class);

                ArrayList<String> event = new ArrayList<>();
                event.add( user.getUser_id() );

                events.putExtra("visitor_ids_list",event);
                events.putExtra( "type","event" );
                events.putExtra( "visitor_id",user.getUser_id());
                startActivity( events );

                break;
            case R.id.edit_profile_txt:
                if (getActivity() != null && getActivity() instanceof TenTimesMainPage) {
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("edit_profile", "my_profile_text");
                    }
                    ((TenTimesMainPage) getActivity()).openEditProfile();
                } else if (getActivity() != null && getActivity() instanceof FragmentHandleActivity) {
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("edit_profile", "my_profile_text");
                    }
                    ((FragmentHandleActivity) getActivity()).openEditProfile();
                }
                break;
            case R.id.edit_profile_btn:
                if (getActivity() != null && getActivity() instanceof TenTimesMainPage) {
                    // The action text reads "Upload your profile picture" when UpdateData found
                    // the default image. In that case this button opens the photo picker instead
                    // of the editor.
                    if (action_text_view.getText().toString().contains("profile picture")) {
                        PhotoSelectMethod();
                    } else {
                        if (fTracker != null) {
                            fTracker.TrackAppUserLogs("edit_profile", "my_profile_button");
                        }
                        ((TenTimesMainPage) getActivity()).openEditProfile();
                    }
                } else if (getActivity() != null && getActivity() instanceof FragmentHandleActivity) {
                    if (action_text_view.getText().toString().contains("profile picture")) {
                        PhotoSelectMethod();
                    } else {
                        if (fTracker != null) {
                            fTracker.TrackAppUserLogs("edit_profile", "my_profile_button");
                        }
                        ((FragmentHandleActivity) getActivity()).openEditProfile();
                    }
                }
                break;
            case R.id.linkedin_login_btn:
                // The login flags come from the last profile reply or from a link already started.
                // An account that counts as linked ignores the click.
                if (!linkedInLogin) {
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("add_linkedin_id", "my_profile");
                    }
                    LinkedinLogin();
                }
                break;
            case R.id.facebook_login_btn:
                if (!facebookLogin) {
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("add_facebook_id", "my_profile");
                    }
                    FacebookLogin();
                }
                break;
            case R.id.img_link:
                if (!linkedInLogin) {
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("add_linkedin", "my_profile");
                    }
                    LinkedinLogin();
                }
                break;
            case R.id.img_facebook:
                if (!facebookLogin) {
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("add_facebook_id", "my_profile");
                    }
                    FacebookLogin();
                }
                break;
            case R.id.img_phone:
                if (!phoneLogin) {
                    getActivity();
                }
                break;

            case R.id.image_upload_btn:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("change_profile_pic", "my_profile");
                }
                PhotoSelectMethod();
                break;
            case R.id.user_image:
                PhotoSelectMethod();
                break;
            case R.id.failed_view:
                PhotoSelectMethod();
                break;
            case R.id.score_profile_btn:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("profile_score", "my_profile_floating_button");
                }
                // Passes every flag collected in profileOutput. Code 10091 has no branch of its
                // own in onActivityResult, so its result goes through the last else branch, which
                // reads an action extra.
                Intent profileScoreIntent = new Intent(getActivity(), ProfileScoreInfo.class);
                profileScoreIntent.putExtras(profileOutput);
                if (getActivity() != null) {
                    getActivity().startActivityForResult(profileScoreIntent, 10091);
                    getActivity().overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                }
                break;
            case R.id.remove_facebook:
                // Asks for confirmation before unlinking. AlertView acts only on the exact strings
                // facebook and linkedIn.
                AlertView("facebook");
                break;
            case R.id.remove_linkedin:
                AlertView("linkedIn");
                break;
            case R.id.facebook_view_btn:
                Intent fbintent = new Intent(Intent.ACTION_VIEW);
                // facebookUrl holds the facebookid value from the profile response. linkedInUrl
                // holds the linkedinid value. Both are bare ids, so the profile page is built
                // from them.
                fbintent.setData(Uri.parse("https://www.facebook.com/profile.php?id=" + facebookUrl));
                startActivity(fbintent);
                break;
            case R.id.linkedin_view_btn:
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse("https://www.linkedin.com/profile/view?id=" + linkedInUrl));
                startActivity(in);
                break;
            case R.id.opp_edit:
                Gson gson1 = new Gson();
                // Gson writes the list as a JSON array, or as the text null when interests have
                // not loaded yet.
                String opportunityJson = gson1.toJson(opportunityCheck);
                bundle.putString("checkOpportunity", opportunityJson);
                CustomDialogView customDialogView = new CustomDialogView(getActivity(), bundle, handler);
                customDialogView.show();
                break;
            case R.id.see_review_user_profile:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("open_user_review", "my_profile_button");
                }

                Intent reviews = new Intent(getContext(), UserProfileSwipeableActivity.class);

                ArrayList<String> review = new ArrayList<>();
                review.add( user.getUser_id() );

                reviews.putExtra("visitor_ids_list",review);
                reviews.putExtra( "type","review" );
                reviews.putExtra( "visitor_id",user.getUser_id());
                startActivity( reviews );

                break;

            case R.id.profile_all_interest:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("open_user_interest", "my_profile");
                }

                Intent interest = new Intent(getContext(), UserProfileSwipeableActivity.class);

                ArrayList<String> interests= new ArrayList<>();
                interests.add( user.getUser_id() );

                interest.putExtra("visitor_ids_list",interests);
                interest.putExtra( "type","interest" );
                interest.putExtra( "visitor_id",user.getUser_id());
                startActivity( interest );

                break;

            case R.id.connection_click:
                if (getActivity() != null) {
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("open_user_connections", "my_profile");
                    }
                    // The connection list opens in FragmentHandleActivity with type connection and
                    // an empty extras bundle.
                    Intent connection_intent = new Intent(getActivity(), FragmentHandleActivity.class);
                    connection_intent.putExtra("type", "connection");
                    connection_intent.putExtras(new Bundle());
                    startActivity(connection_intent);
                    getActivity().overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                }
                break;
            case R.id.connection_ll_profile:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("open_user_connections", "my_profile_button");
                }
                Intent connections = new Intent( getContext(), UserProfileSwipeableActivity.class );

                ArrayList<String> connection = new ArrayList<>();
                connection.add( user.getUser_id() );
                connections.putExtra("visitor_ids_list",connection);
                connections.putExtra( "type","connection" );
                connections.putExtra( "visitor_id",user.getUser_id());
                startActivity( connections );

                break;
            case R.id.post_click:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("user_post_list", "my_profile_button");
                }

                Intent posts = new Intent(getContext(), UserProfileSwipeableActivity.class);
                ArrayList<String> post = new ArrayList<>();
                post.add( user.getUser_id() );
                posts.putExtra("visitor_ids_list",post);
                posts.putExtra( "type","post" );
                posts.putExtra( "visitor_id",user.getUser_id());
                startActivity( posts );

                break;
            case R.id.review_click:
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("open_user_review", "my_profile_button");
                }
                Intent reviewsIntent = new Intent(getContext(), UserProfileSwipeableActivity.class);
                ArrayList<String> visitorIds = new ArrayList<>();
                visitorIds.add( user.getUser_id() );

                reviewsIntent.putExtra("visitor_ids_list",visitorIds);
                reviewsIntent.putExtra( "type","review" );
                reviewsIntent.putExtra( "visitor_id",user.getUser_id());
                startActivity( reviewsIntent );
                break;
            default:
                break;
        }
    }


    /**
     * Reloads every section and does nothing while offline. Lists are emptied before the reloads
     * because updateReviewData and the feed observer append rather than replace. It relies on
     * globalFeedArrayList and its adapter, which onActivityCreated creates.
     */
    @Override
    public void onRefresh() {
        // to refresh we need to empty data and again make all the calls

        if (ConnectionProvider.isConnectingToInternet(AppController.getInstance())) {
            // Each cached reply stored under the profile, interest and event URLs is removed from
            // the request queue's cache just before that section is requested again.
            AppController.getInstance().getRequestQueue().getCache().remove(getUrl());
            LoadVisitorProfile(true);
            AppController.getInstance().getRequestQueue().getCache().remove(getUserInterestUrl());
            LoadUserInterestData(true);

            AppController.getInstance().getRequestQueue().getCache().remove(getApiUrl("event"));
            // Cleared and notified before the new request is made, since updateReviewData adds to
            // this list.
            if (review_array != null) {
                review_array.clear();
                if (review_adapter != null) {
                    review_adapter.notifyDataSetChanged();
                }
            }
            LoadReviewApi();

            if (arrayList_event != null) {
                arrayList_event.clear();
                if (event_adapter != null) {
                    event_adapter.notifyDataSetChanged();
                }
            }
            // The feed restarts from the beginning: the list is emptied and the view model makes
            // the same request as onActivityCreated.
            offset = 0;
            globalFeedArrayList.clear();
            globalFeedRecyclerAdapter.notifyDataSetChanged();
            if (globalFeedViewModel != null) {
                globalFeedViewModel.CallDataApi("feed,poll&poll=pollCreate", "", user.getUser_id(), "");
            }
            LoadApiEventData(true);
        }
    }

    /**
     * Routes APIService replies by the name given when each request was made. Of the error
     * replies, only user_profile is handled, and only by hiding the spinner.
     */
    @Override
    public void apiCallResult(String status, String apiName, String response) {
        if (status.equals("success")) {
            switch (apiName) {
                case "user_profile":
                    try {
                        // UpdateData receives the whole reply object. A reply that is not JSON is
                        // printed and nothing is bound.
                        UpdateData(new JSONObject(response));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "user_interest":
                    // Gson maps the interest reply onto ResUserInterestModel. Fields missing from
                    // the reply stay null, and UpdateUserInterestData checks for that.
                    ResUserInterestModel user_interest = new Gson().fromJson(response, ResUserInterestModel.class);
                    UpdateUserInterestData(user_interest);
                    break;
                case "user_event":
                    AllMyEventsModel allMyEvents = gson.fromJson(response, AllMyEventsModel.class);

                    showEventData(allMyEvents);
                    break;
                case "review":
                    updateReviewData(response);
                    break;
                default:
                    break;
            }

        } else if (status.equals("error")) {
            switch (apiName) {
                case "user_profile":
                    try {
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Re-reads the user on each start, then in order: warns when offline on the main page, starts
     * the tour if it was never finished or skipped, asks a signed-out user to log in, reloads
     * everything once a pending login has produced an id, and rebuilds the opportunity dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        user = AppController.getInstance().getUser_2();
        if (getActivity() != null && getActivity() instanceof TenTimesMainPage) {
            if (!ConnectionProvider.isConnectingToInternet(getActivity())) {
                ((TenTimesMainPage) getActivity()).NetworkIssueSnackbar();
            }

        }

        if (getActivity() != null) {
            showcasePref = getActivity().getSharedPreferences("showcase_detail", Activity.MODE_PRIVATE);
            // user_page in showcase_detail defaults to true, so the tour runs until finishing it
            // or pressing Skip stores false.
            if (showcasePref.getBoolean("user_page", true) && StringChecker.isNotBlank(user.getUser_id())) {
                WalkThrounghHomePage();
            }
        }
        // A blank id means no user is signed in. A login sheet that cannot be cancelled is shown
        // and actionPending is set, so a later onStart that finds an id runs the full reload
        // below.
        if (StringChecker.isBlank(user.getUser_id())) {
            BottomDialog_screenfrag loginDialog = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
            loginDialog.show(getChildFragmentManager(), "login_dialog_fragment");
            loginDialog.setCancelable(false);
            actionPending = true;
        }
        if (actionPending && StringChecker.isNotBlank(user.getUser_id())) {
            onRefresh();
            LoadPhoto();
            actionPending = false;
        }
        // The dialog is built now from the opportunities loaded so far. The opportunity_action
        // result in onActivityResult shows this same instance again.
        Gson gson1 = new Gson();
        String opportunityJson = gson1.toJson(opportunityCheck);
        bundle.putString("checkOpportunity", opportunityJson);
        alertDialog = new CustomDialogView(getActivity(), bundle, handler);
    }


    /**
     * Sets the status bar back to the app's dark gray, replacing any colour PaintColor applied.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.tentimes_dark_gray));
        }
    }

    /**
     * Tints the header from a picture. On a worker thread, Picasso downloads the bitmap
     * synchronously and Palette extracts its colours. The UI thread then paints image_frame with a
     * vertical gradient from the dark vibrant colour to white, using the dominant colour when the
     * dark vibrant one is 0. The status bar gets the same start colour. A failed download is
     * printed and leaves the header as it was.
     */
    public void PaintColor(String url, View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = Picasso.with(getActivity()).load(url).get();
                    Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            // 0x000000 equals 0, so a missing swatch leaves 0, which is the value
                            // the tests below look for.
                            vibrant = palette.getVibrantColor(0x000000);
                            vibrantDark = palette.getDarkVibrantColor(0x000000);
                            dominantcolor = palette.getDominantColor(0x000000);
                            try {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The gradient spans image_frame's measured height, so
                                            // a 600 px frame fades from colour at 0 to white at
                                            // 600.
                                            int height = view.findViewById(R.id.image_frame).getHeight();

                                            ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
                                            if (vibrantDark != 0) {
                                                mDrawable.getPaint().setShader(new LinearGradient(0, 0, 0, height,
                                                        vibrantDark, Color.parseColor("#ffffff"), Shader.TileMode.CLAMP));
                                            } else {
                                                mDrawable.getPaint().setShader(new LinearGradient(0, 0, 0, height,
                                                        dominantcolor, Color.parseColor("#ffffff"), Shader.TileMode.CLAMP));
                                            }
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                view.findViewById(R.id.image_frame).setBackground(mDrawable);
                                            }
                                            try {

                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                    if (vibrantDark != 0) {
                                                        getActivity().getWindow().setStatusBarColor(vibrantDark);
                                                    } else {
                                                        getActivity().getWindow().setStatusBarColor(dominantcolor);
                                                    }

                                                }
                                            } catch (Resources.NotFoundException r) {
                                                r.printStackTrace();
                                            }
                                        }
                                    });

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * First full load, run once the activity exists. It starts the profile, interest, review, feed
     * and event requests, and fills name, title and place from the stored user so the header shows
     * something before the profile reply arrives. A null stored user skips all of it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        user = AppController.getInstance().getUser_2();
        if (user != null) {
            LoadVisitorProfile(true);
            LoadUserInterestData(true);
            LoadReviewApi();
            if (arrayList_event != null) {
                arrayList_event.clear();
                if (event_adapter != null) {
                    event_adapter.notifyDataSetChanged();
                }
            }

            if (getActivity() != null) {
                feedUserAction = getActivity().getSharedPreferences("user_feed_detail", Activity.MODE_PRIVATE);
            }
            offset = 0;
            // The feed list and its adapter are created here, before the feed request. onRefresh
            // and the handler use them from then on.
            globalFeedArrayList = new ArrayList<>();
            globalFeedRecyclerAdapter = new GlobalFeedRecyclerAdapter(getActivity(), globalFeedArrayList, handler, video_handle_class);
            posts_recycle.setAdapter(globalFeedRecyclerAdapter);
            if (globalFeedViewModel != null) {
                globalFeedViewModel.CallDataApi("feed,poll&poll=pollCreate", "", user.getUser_id(), "");
            }
            LoadPhoto();
            LoadApiEventData(true);
            if (StringChecker.isNotBlank(user.getUserName())) {
                userName.setText(user.getUserName());
            }
            if (StringChecker.isNotBlank(user.getCompanyName()) && StringChecker.isNotBlank(user.getDesignation())) {
                userTitle.setVisibility(View.VISIBLE);
                userTitle.setText(user.getDesignation() + " at " + user.getCompanyName());
            }
            // City and country show as "Pune, India" when both are set and differ. When they are
            // equal or the city is blank, only the country shows. With no country, the place row
            // and its icon hide.
            if (StringChecker.isNotBlank(user.getCityName()) && StringChecker.isNotBlank(user.getCountryName()) && !user.getCountryName().equals(user.getCityName())) {
                userPlace.setVisibility(View.VISIBLE);
                userPlace.setText(user.getCityName() + ", " + user.getCountryName());
            } else if (StringChecker.isNotBlank(user.getCountryName())) {
                userPlace.setVisibility(View.VISIBLE);
                userPlace.setText(user.getCountryName());
            } else {
                userPlace.setText("");
                userPlace.setVisibility(View.GONE);
                location_icon.setVisibility(View.GONE);
            }

        }
        ScrollTop();


    }

    /**
     * Loads the stored picture URL into userPic with a circle crop, falling back to the large
     * placeholder on error. Complete calls it when the result is 1.
     */
    void LoadPhoto() {
        if (getActivity() != null) {
            GlideApp.with(getActivity()).load(user.getPicUrl()).apply(RequestOptions.circleCropTransform()).error(R.drawable.user_place_holder_large).into(userPic);
        }


    }

    /**
     * Opens the LinkedIn sign-in web view from the activity with LinkedinCode. An access_token in
     * the result is handled in onActivityResult.
     */
    public void LinkedinLogin() {
        if (getActivity() != null) {
            Intent iLinkedIn = new Intent(getActivity(), LinkedInWebView.class);
            getActivity().startActivityForResult(iLinkedIn, LinkedinCode);
        }
    }


    /**
     * Opens the social login screen in Facebook mode with FacebookCode. onActivityResult expects
     * RequestCode.FACEBOOK_LOGIN_REQUEST_CODE as the result code, plus a callBack JSON extra.
     */
    public void FacebookLogin() {
        if (getActivity() != null) {
            Intent fb = new Intent(getActivity(), ShareAndLoginSocial.class);
            fb.putExtra("fblogin", true);
            getActivity().startActivityForResult(fb, FacebookCode);
        }

    }

    /**
     * Profile URL for the current user at pageCount. It is empty without a user or id, and that
     * empty string is also what onRefresh then removes from the cache.
     */
    String getUrl() {
        if (user != null && user.getUser_id() != null) {
            return "https://api.eventsapp.example/index.php/v2/profile?type=user&id=" + user.getUser_id() + "&keyuser=KEYUSER_PLACEHOLDER&ctoken=" + user.getEncodeKey() + "&page=" + pageCount;
        }
        return "";
    }

    void LoadVisitorProfile(boolean isRefresh) {
        // Start time of the profile request; UpdateData sets time2 when binding ends.
        time1 = System.currentTimeMillis();
        String url = getUrl();
        APIService.callJsonObjectRequest(getActivity(), url, null, "user_profile", true, true, this);
    }

    /**
     * Binds the profile reply section by section: subscription, stats, connection avatars,
     * basicInfo, then the gold ring. Each section writes matching flags into profileOutput. A
     * missing required key throws JSONException, which skips the remaining sections, but
     * refreshObject on the main page still runs and time2 is still set.
     */
    void UpdateData(JSONObject obj) {
        // Counts the basic fields found below, starting at 1. Name, place, designation and company
        // each add one, so a full profile reaches 5 and a profile with only a name reaches 2.
        basicCount = 1;
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }

        try {
            JSONObject profileData = obj.getJSONObject("data").getJSONObject("profileData");
            //handle subscription part from here.
            JSONArray subscriptionArray = profileData.getJSONArray("subscription");
            // getJSONArray above throws when subscription is absent, which skips every section
            // below.
            int length_subscription = subscriptionArray.length();
            if (length_subscription > 0) {
                for (int i = 0; i < length_subscription; i++) {
                    // Scans the entries in order. An active entry with id 15 stores its status and
                    // dates when its end date and status are non-blank, then ends the scan. Every
                    // other entry overwrites the stored gold fields with its own values. So [id 3
                    // expired, id 15 active] ends with the active entry's values, while [id 15
                    // expired] stores expired.
                    if (subscriptionArray.getJSONObject(i).getString("id").equals("15") && subscriptionArray.getJSONObject(i).getString("status").toLowerCase().equals("active")) {
                        if (user != null && StringChecker.isNotBlank(subscriptionArray.getJSONObject(i).getString("endDate")) && StringChecker.isNotBlank(subscriptionArray.getJSONObject(i).getString("status"))) {
                            user.setGold_status(subscriptionArray.getJSONObject(i).getString("status"));
                            user.setGold_member_end_date(subscriptionArray.getJSONObject(i).getString("endDate"));
                            user.setGold_member_start_date(subscriptionArray.getJSONObject(i).getString("startDate"));
                            AppController.getInstance().saveUser(user);
                        }
                        break;
                    } else {
                        user.setGold_status(subscriptionArray.getJSONObject(i).getString("status"));
                        user.setGold_member_end_date(subscriptionArray.getJSONObject(i).getString("endDate"));
                        user.setGold_member_start_date(subscriptionArray.getJSONObject(i).getString("startDate"));
                        AppController.getInstance().saveUser(user);
                    }
                }

            }

            if (profileData.has("stats")) {
                JSONObject data = profileData.getJSONObject("stats");
                // An allEvents value of "0", or none at all, gives 0. Otherwise the value must be
                // a decimal string: "12" shows as 12 above Events and is stored as the int 12.
                if (data.has("allEvents") && !data.getString("allEvents").equals("0")) {
                    eventCount.setText(data.getString("allEvents") + "\nEvents");
                    profileOutput.putInt("event_count", Integer.parseInt(data.getString("allEvents")));
                } else {
                    profileOutput.putInt("event_count", 0);
                    eventCount.setText("0\nEvents");
                }
                // A non-zero connection count appears in three places: the stats text,
                // profileOutput and the card title, e.g. "Connections(4)".
                if (data.has("connections") && StringChecker.isNotBlank(data.getString("connections")) && !data.getString("connections").equals("0")) {
                    connectCount.setText(data.getString("connections") + "\nConnections");
                    profileOutput.putInt("connect_count", Integer.parseInt(data.getString("connections")));
                    connection_count.setText("Connections(" + data.getString("connections") + ")");
                } else {
                    profileOutput.putInt("connect_count", 0);
                    connectCount.setText("0" + "\nConnections");
                    connection_count.setText("Connections(" + "0" + ")");
                }
                if (data.has("follower") && !data.getString("follower").equals("0")) {
                    followerCount.setText(data.getString("follower"));
                } else {
                    followerCount.setText("0" + "\nFollowers");
                }

            }

            if (profileData.has("connections")) {
                JSONArray array = profileData.getJSONArray("connections");
                // Reads stats again for the count, so a reply that has connections but no stats
                // throws here.
                JSONObject data = profileData.getJSONObject("stats");

                // The count, not the array length, decides how many avatars load. Over 2 loads up
                // to three and shows the card, 2 loads two, 1 loads one, and 0 or blank hides the
                // card. Each loop still stops at the array's own length.
                if (StringChecker.isNotBlank(data.getString("connections")) && Integer.parseInt(data.getString("connections")) > 2) {
                    connection_card.setVisibility(View.VISIBLE);
                    for (int i = 0; i < array.length(); i++) {
                        if (i < 3) {
                            if (getActivity() != null) {
                                if (i == 0) {
                                    Glide.with(UserProfileScreen.this).load(array.getJSONObject(i).getString("profile_picture")).apply(RequestOptions.circleCropTransform()).into(glide_img_1);
                                }
                                if (i == 1) {
                                    Glide.with(UserProfileScreen.this).load(array.getJSONObject(i).getString("profile_picture")).apply(RequestOptions.circleCropTransform()).into(glide_img_2);
                                }
                                if (i == 2) {
                                    Glide.with(UserProfileScreen.this).load(array.getJSONObject(i).getString("profile_picture")).apply(RequestOptions.circleCropTransform()).into(glide_img_3);
                                }
                            }
                        }
                    }
                } else if (StringChecker.isNotBlank(data.getString("connections")) && Integer.parseInt(data.getString("connections")) == 2) {
                    for (int i = 0; i < array.length(); i++) {
                        if (i < 2) {
                            if (getActivity() != null) {
                                if (i == 0) {
                                    Glide.with(UserProfileScreen.this).load(array.getJSONObject(i).getString("profile_picture")).apply(RequestOptions.circleCropTransform()).into(glide_img_1);
                                }
                                if (i == 1) {
                                    Glide.with(UserProfileScreen.this).load(array.getJSONObject(i).getString("profile_picture")).apply(RequestOptions.circleCropTransform()).into(glide_img_2);
                                }
                            }
                        }
                    }
                } else if (StringChecker.isNotBlank(data.getString("connections")) && Integer.parseInt(data.getString("connections")) == 1) {
                    for (int i = 0; i < array.length(); i++) {
                        if (i < 1) {
                            if (i == 0) {
                                if (getActivity() != null) {
                                    Glide.with(UserProfileScreen.this).load(array.getJSONObject(i).getString("profile_picture")).apply(RequestOptions.circleCropTransform()).into(glide_img_1);
                                }
                            }
                        }
                    }
                } else {
                    connection_card.setVisibility(View.GONE);
                }
            }

            if (profileData.has("basicInfo")) {
                JSONObject data = profileData.getJSONObject("basicInfo");
                if (data.has("profileComplete")) {
                    // A profileComplete of "1" hides the edit button. The later prompts for an
                    // introduction or a picture overwrite the action text only when the button is
                    // hidden, so an incomplete profile keeps "Add your basic details".
                    if (data.getString("profileComplete").equals("1")) {
                        edit_profile_btn.setVisibility(View.GONE);
                    } else {
                        action_text_view.setText("Add your basic details");
                    }
                }

                // Icon tints show which contacts exist: email gets the discover colour, Facebook
                // blue or gray, LinkedIn its brand colour or gray, and phone the dark colour when
                // a number is set.
                if (data.has("email")) {
                    if (!data.getString("email").isEmpty()) {
                        if (getContext() != null) {
                            ImageViewCompat.setImageTintList(email_img, ColorStateList.valueOf(getContext().getResources().getColor(R.color.w_discover)));
                        }
                    }
                }
                if (data.has("facebookid")) {
                    if (data.getString("facebookid").isEmpty()) {
                        facebookLogin = false;
                        if (getContext() != null) {
                            ImageViewCompat.setImageTintList(facebook_img, ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_text_color)));
                        }
                    } else {
                        if (getContext() != null) {
                            ImageViewCompat.setImageTintList(facebook_img, ColorStateList.valueOf(getContext().getResources().getColor(R.color.com_facebook_blue)));
                        }
                    }
                }
                if (data.has("linkedinid")) {
                    if (StringChecker.isNotBlank(data.getString("linkedinid"))) {
                        if (getContext() != null) {
                            ImageViewCompat.setImageTintList(link_img, ColorStateList.valueOf(getContext().getResources().getColor(R.color.linkedin_color)));
                        }
                    } else {
                        linkedInLogin = false;
                        if (getContext() != null) {
                            ImageViewCompat.setImageTintList(link_img, ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_text_color)));
                        }
                    }
                }
                // phoneLogin mirrors whether the reply has a phone number.
                if (data.has("phone")) {
                    if (StringChecker.isNotBlank(data.getString("phone").toString())) {
                        phoneLogin = true;
                        if (getContext() != null) {
                            ImageViewCompat.setImageTintList(phone_img, ColorStateList.valueOf(getContext().getResources().getColor(R.color.new_ten_times_dark)));
                        }
                    } else {
                        phoneLogin = false;
                    }
                }


                // A non-blank about is shown in quotes, clamped to three lines, with a vertical
                // shader from gray_btn_bg_color to light_grey over the first 150 px. A click on
                // about_txt later lifts both.
                if (data.has("about") && StringChecker.isNotBlank(data.getString("about"))) {
                    aboutTxt.setText("\"" + data.getString("about") + "\"");
                    about_card_view.setVisibility(View.GONE);

                    profileOutput.putBoolean("about", true);


                    aboutTxt.setVisibility(View.VISIBLE);
                    aboutTxt.setMaxLines(3);
                    if (getActivity() != null) {
                        LinearGradient linearGradient = new LinearGradient(
                                0, 0, 0, 150,
                                new int[]{getActivity().getResources().getColor(R.color.gray_btn_bg_color), getActivity().getResources().getColor(R.color.light_grey)},
                                new float[]{0, 1},
                                Shader.TileMode.CLAMP);
                        aboutTxt.getPaint().setShader(linearGradient);
                    }
                } else {
                    profileOutput.putBoolean("about", false);
                    aboutTxt.setText("");
                    // Set before the picture check, so a default picture replaces this text with
                    // the upload prompt.
                    if (edit_profile_btn.getVisibility() == View.GONE) {
                        action_text_view.setText("Write a short introduction about yourself");
                    }
                    about_card_view.setVisibility(View.GONE);
                }
                if (data.has("userCompany") && StringChecker.isNotBlank(data.getString("userCompany")) && data.has("designation") && StringChecker.isNotBlank(data.getString("designation"))) {
                    userTitle.setVisibility(View.VISIBLE);
                    userTitle.setText(data.getString("designation") + " at " + data.getString("userCompany"));
                }
                if (data.has("name")) {
                    ++basicCount;
                    userName.setText(data.getString("name"));
                }

                if (data.has("profilepicture") && userPic != null) {
                    // Only a changed picture URL updates the stored user, reloads the image and
                    // asks the main page to refresh its own user view.
                    if (!data.getString("profilepicture").equals(user.getPicUrl())) {
                        user = AppController.getInstance().getUser_2();
                        user.setPicUrl(data.getString("profilepicture"));
                        AppController.getInstance().saveUser(user);
                        if (getActivity() != null) {
                            GlideApp.with(getActivity()).load(data.getString("profilepicture")).apply(RequestOptions.circleCropTransform()).error(R.drawable.user_place_holder_large).into(userPic);
                        }
                        if (getActivity() != null && getActivity() instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) getActivity()).initUserView();
                        }
                    }
                }
                if (data.has("profilepicture")) {
                    String user_img[] = data.getString("profilepicture").split("/");
                    // a short "*.jpg" file name in the fifth path segment marks the default picture
                    if (user_img.length >= 5 && user_img[4] != null && user_img[4].length() <= 6 && user_img[4].contains(".jpg")) {
                        if (edit_profile_btn.getVisibility() == View.GONE) {
                            action_text_view.setText("Upload your profile picture");
                        }
                        profileOutput.putBoolean("profile_pic", false);
                    } else {
                        profileOutput.putBoolean("profile_pic", true);
                    }
                } else {
                    profileOutput.putBoolean("profile_pic", false);
                }


                if (data.has("profileScore")) {
                    userScore.setText(data.getString("profileScore"));
                    profileOutput.putString("profile_score", data.getString("profileScore"));
                    profilescoreTxt.setText(data.getString("profileScore") + "% complete");
                    // The score animates up from 0 one second later through SeekBarTrack. getInt
                    // also accepts a numeric string, so "70" gives 70.
                    new Timer().schedule(new SeekBarTrack(circularSeekBar, data.getInt("profileScore")), 1000);
                } else {
                    profileOutput.putString("profile_score", "0");
                    circularSeekBar.setProgress(0);
                    userScore.setText("-");
                }
                if (data.has("emailVerified")) {
                    // emailVerified and phoneVerified count as verified only when equal to 1. An
                    // absent key counts as not verified.
                    if (data.getInt("emailVerified") == 1) {
                        profileOutput.putBoolean("email_verify", true);
                    } else {
                        profileOutput.putBoolean("email_verify", false);
                    }
                } else {
                    profileOutput.putBoolean("email_verify", false);
                }
                if (data.has("phoneVerified")) {
                    if (data.getInt("phoneVerified") == 1) {
                        profileOutput.putBoolean("mobile_verify", true);
                    } else {
                        profileOutput.putBoolean("mobile_verify", false);
                    }
                } else {
                    profileOutput.putBoolean("mobile_verify", false);
                }

                // A linked account swaps its add button for a view button and a remove icon. The
                // id stored here builds the profile link in onClick.
                if (data.has("linkedinid") && StringChecker.isNotBlank(data.getString("linkedinid"))) {
                    linkedInLogin = true;
                    linkedInUrl = data.getString("linkedinid");
                    linkedInView.setVisibility(View.VISIBLE);
                    linkedInBtn.setVisibility(View.GONE);
                    removeLinkedIn.setVisibility(View.VISIBLE);
                } else {
                    linkedInLogin = false;
                    linkedInView.setVisibility(View.GONE);
                    linkedInBtn.setVisibility(View.VISIBLE);
                    removeLinkedIn.setVisibility(View.GONE);
                }
                if (data.has("facebookid") && StringChecker.isNotBlank(data.getString("facebookid"))) {
                    facebookLogin = true;
                    facebookUrl = data.getString("facebookid");
                    facebookView.setVisibility(View.VISIBLE);
                    facebookBtn.setVisibility(View.GONE);
                    removeFacebook.setVisibility(View.VISIBLE);
                } else {
                    facebookLogin = false;
                    facebookBtn.setVisibility(View.VISIBLE);
                    facebookView.setVisibility(View.GONE);
                    removeFacebook.setVisibility(View.GONE);
                }

                // social_login is true when either account id is non-blank.
                if ((data.has("linkedinid") && StringChecker.isNotBlank(data.getString("linkedinid"))) || (data.has("facebookid") && StringChecker.isNotBlank(data.getString("facebookid")))) {

                    profileOutput.putBoolean("social_login", true);
                } else {

                    profileOutput.putBoolean("social_login", false);
                }

                // Same place rules as onActivityCreated, now taken from the reply. A place adds
                // one to basicCount whether it is city plus country or country alone.
                if (data.has("cityName") && StringChecker.isNotBlank(data.getString("cityName")) && data.has("countryName") && StringChecker.isNotBlank(data.getString("countryName")) && !data.getString("cityName").equals(data.getString("countryName"))) {
                    userPlace.setText(data.getString("cityName") + ", " + data.getString("countryName"));
                    location_icon.setVisibility(View.VISIBLE);
                    userPlace.setVisibility(View.VISIBLE);
                    ++basicCount;
                } else if (data.has("countryName") && StringChecker.isNotBlank(data.getString("countryName"))) {
                    userPlace.setText(data.getString("countryName"));
                    userPlace.setVisibility(View.VISIBLE);
                    ++basicCount;
                } else {
                    userPlace.setText("");
                    userPlace.setVisibility(View.GONE);
                    location_icon.setVisibility(View.GONE);
                }
                if (data.has("designation") && StringChecker.isNotBlank(data.getString("designation"))) {
                    ++basicCount;
                }
                if (data.has("userCompany") && StringChecker.isNotBlank(data.getString("userCompany"))) {
                    ++basicCount;
                }
                // With name, country, designation and company all present, this stores 1 + 4 = 5.
                profileOutput.putInt("basic_info", basicCount);
            }

            // Gold styling follows the stored user's status, which the subscription scan above may
            // just have changed. The comparison with active is case-sensitive.
            if (StringChecker.isNotBlank(user.getGold_status()) && user.getGold_status().equals("active")) {
                set_profile_for_gold_member();
            } else {
                set_profile_for_normal_user();
            }
            mProgressBar.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (getActivity() != null && getActivity() instanceof TenTimesMainPage) {
            ((TenTimesMainPage) getActivity()).refreshObject();
        }
        time2 = System.currentTimeMillis();

    }

    /**
     * Like onRefresh, but limited to the profile and interest requests. check is passed through to
     * both loaders.
     */
    public void RefreshData(boolean check) {
        if (ConnectionProvider.isConnectingToInternet(AppController.getInstance())) {
            AppController.getInstance().getRequestQueue().getCache().remove(getUrl());
            LoadVisitorProfile(check);
            AppController.getInstance().getRequestQueue().getCache().remove(getUserInterestUrl());
            LoadUserInterestData(check);

        }
    }

    /**
     * Routes results from screens this fragment or its activity started. First, any RESULT_OK with
     * a profile_info extra reopens the score screen, whatever the request code. Then one branch
     * runs by request code: gallery pick, LinkedIn, Facebook, crop (909), refresh (1231), post
     * detail (3001), and a final branch covering camera capture, phone verification (12349) and
     * action extras. The action cases return early and skip the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("profile_info")) {
            if (fTracker != null) {
                fTracker.TrackAppUserLogs("profile_score", "my_profile_floating_button");
            }
            Intent profileScoreIntent = new Intent(getActivity(), ProfileScoreInfo.class);
            profileScoreIntent.putExtras(profileOutput);
            profileScoreIntent.putExtra("profile_info_view", "");
            if (getActivity() instanceof FragmentHandleActivity) {
                ((FragmentHandleActivity) getActivity()).startActivityForResult(profileScoreIntent, 10091);
                ((FragmentHandleActivity) getActivity()).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
            } else if (getActivity() != null) {
                getActivity().startActivityForResult(profileScoreIntent, 10091);
                getActivity().overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
            }
        }
        if (requestCode == RequestCode.PROFILE_PICK_FROM_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    if (data != null && data.getData() != null) {
                        Uri contentURI = data.getData();
                        String caputedImagePath = "";
                        String[] projection = {MediaStore.MediaColumns.DATA};
                        // Reads the DATA column for the picked content URI. The cursor is closed
                        // in finally even when reading fails.
                        Cursor cursor = getActivity().getContentResolver().query(contentURI, projection, null, null, null);
                        try {
                            cursor.moveToFirst();

                            int column_index = cursor.getColumnIndex(projection[0]);
                            caputedImagePath = cursor.getString(column_index);
                        } finally {
                            cursor.close();
                        }
                        File file = new File(caputedImagePath);
                        // From Jelly Bean on, the picked image goes to CropImageScreen, whose
                        // result returns as 909. Older versions upload the full bitmap directly
                        // and show it circled under the loading overlay.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            Intent image = new Intent(getActivity(), CropImageScreen.class);
                            image.setData(data.getData());
                            getActivity().startActivityForResult(image, 909);
                        } else {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());

                            cameraPicture = new CameraPicture(getActivity());
                            cameraPicture.UploadImageCaptured(bitmap);

                            bitmap = new CircleTransform().transform(bitmap);
                            userPic.setImageBitmap(bitmap);
                            loading_view.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == LinkedinCode) {
            // A non-blank access_token starts fetching LinkedIn data, which reports back through
            // the shared handler.
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && StringChecker.isNotBlank(data.getExtras().getString("access_token"))) {
                LinkedInFetchData fetchData = new LinkedInFetchData(getActivity(), handler);
                fetchData.FetchEmailFromLinkedin(data.getExtras().getString("access_token"));
            }
        } else if (requestCode == FacebookCode) {
            // The Facebook screen signals success through its result code. The callBack extra must
            // hold JSON with an id for profile_id to be non-empty.
            if (resultCode == RequestCode.FACEBOOK_LOGIN_REQUEST_CODE) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("metadata", data.getStringExtra("callBack"));
                facebookLogin = true;
                String fbid = fetchIdfromData(bundle1.getString("metadata"));
                bundle1.putString("profile_id", fbid);
                ActionToServerAuthCall logCall = new ActionToServerAuthCall(getActivity(), handler, bundle1);
                logCall.saveDataToAuth("signup", "facebookId");
            }
        } else if (requestCode == 909) {
            try {
                if (resultCode == Activity.RESULT_OK && data != null && getActivity() != null) {

                    Bitmap bitmap = null;
                    //display capture image

                    String fileName = data.getStringExtra("image");
                    // The crop screen returns a file name in the image extra. The file is opened
                    // from the app's private storage with openFileInput, decoded and uploaded,
                    // then shown circled with the loading overlay until Complete reports back.
                    FileInputStream fis = getActivity().openFileInput(fileName);
                    bitmap = BitmapFactory.decodeStream(fis);
                    fis.close();
                    cameraPicture = new CameraPicture(getActivity());
                    cameraPicture.UploadImageCaptured(bitmap);
                    bitmap = new CircleTransform().transform(bitmap);
                    userPic.setImageBitmap(bitmap);
                    loading_view.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1231) {
            if (resultCode == Activity.RESULT_OK) {
                onRefresh();
            }
        } else if (requestCode == 3001) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                // Result 3001 carries the updated like count, user action and comment count for
                // one post. Its position must be inside the list.
                if (globalFeedArrayList != null && data.getExtras().getInt("position") >= 0 && globalFeedArrayList.size() > data.getExtras().getInt("position")) {
                    globalFeedArrayList.get(data.getExtras().getInt("position")).setGlobalLikeCount(data.getExtras().getString("like_count"));
                    globalFeedArrayList.get(data.getExtras().getInt("position")).setcUserFeedAction(data.getExtras().getString("user_action"));
                    globalFeedArrayList.get(data.getExtras().getInt("position")).setGlobalCommentCount(data.getExtras().getString("comment_count"));
                    if (globalFeedRecyclerAdapter != null) {
                        globalFeedRecyclerAdapter.notifyDataSetChanged();
                    } else {
                        globalListUpdateObserver.onChanged(globalFeedArrayList);
                    }
                    if (globalFeedViewModel != null) {
                        globalFeedViewModel.removecachedata();
                    }
                }

            }
        } else {
            // Runs for any request code not matched above. When the result is OK and cameraPicture
            // exists, the captured file goes to the crop screen (909), or is uploaded directly
            // before Jelly Bean.
            if (resultCode == Activity.RESULT_OK && cameraPicture != null && getActivity() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        Intent intent = new Intent(getActivity(), CropImageScreen.class);
                        File file = new File(cameraPicture.FileName());
                        intent.setData(Uri.fromFile(file));
                        getActivity().startActivityForResult(intent, 909);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    uploadPic(cameraPicture);
                }
            }
            // Phone verification result. The Firebase user's number is split with libphonenumber,
            // using region IN for numbers written without a country code. A match for +91 followed
            // by ten digits gives phone_code "91" and the ten digits as mobile_number, the same
            // keys the handler's arg1 0 branch reads.
            if (requestCode == 12349 && data != null && resultCode == Activity.RESULT_OK) {
                FirebaseUser check_user = FirebaseAuth.getInstance().getCurrentUser();
                if (check_user != null && check_user.getPhoneNumber() != null) {
                    String phoneNumber = check_user.getPhoneNumber();
                    PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
                    String defaultCountry = "IN";
                    Iterable<PhoneNumberMatch> phoneNumberMatch_iter = phoneNumberUtil.findNumbers(phoneNumber, defaultCountry);
                    // Each number found in the string triggers its own mobileVerify call, so a
                    // single number gives a single call.
                    for (PhoneNumberMatch phone : phoneNumberMatch_iter) {

                        Phonenumber.PhoneNumber parsedNumber = phone.number();
                        String validate = "" + parsedNumber.getNationalNumber();
                        Bundle bundle = new Bundle();
                        bundle.putString("mobile_number", validate);
                        bundle.putString("phone_code", parsedNumber.getCountryCode() + "");
                        ActionToServerAuthCall logCall = new ActionToServerAuthCall(getActivity(), handler, bundle);
                        logCall.saveDataToAuth("signup", "mobileVerify");
                    }
                }
            }
            // Each action extra from a child screen maps to one step and returns before
            // super.onActivityResult.
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getExtras().getString("action") != null) {
                String check_data_action = data.getExtras().getString("action");
                switch (check_data_action) {
                    case "social":
                        if (getActivity() != null && getActivity() instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) getActivity()).ShowHideAppBar(false);
                        }
                        SocialCard();
                        return;
                    case "basic":
                        //handle same case of edit button clicked
                        if (getActivity() instanceof TenTimesMainPage) {
                            Log.d("open_action", "inside result");
                            ((TenTimesMainPage) getActivity()).openEditProfile();
                        } else if (getActivity() instanceof FragmentHandleActivity) {
                            Log.d("open_action", "inside result");
                            ((FragmentHandleActivity) getActivity()).openEditProfile();
                        }
                        return;
                    case "picture":
                        PhotoSelectMethod();
                        return;
                    case "mobile_verify":
                        getActivity().startActivityForResult(new Intent(getActivity(), MobileNumberVerify.class), 12349);
                        return;
                    case "opportunity_action":
                        Log.d("testing_dialog", "inside opportunity");
                        if (alertDialog != null) {
                            // Dismissing first means a dialog that is already showing is shown
                            // again. The instance is the one onStart built.
                            alertDialog.dismiss();
                            alertDialog.show();

                        }
                        return;
                    case "interest_action":
                        industryListActivity();
                        return;
                    case "refresh":
                        onRefresh();
                        return;
                    default:
                        break;
                }

            }

        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Returns the id field of a JSON string, or an empty string when the JSON has no id or fails
     * to parse.
     */
    String fetchIdfromData(String metadata) {
        String profile_id = "";
        try {
            JSONObject datObj = new JSONObject(metadata);
            if (datObj.has("id")) {
                profile_id = datObj.getString("id");
                return profile_id;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return profile_id;
    }

    /**
     * Places the captured picture into userPic through setPic, and uploads it with the loading
     * overlay only when setPic returns true.
     */
    void uploadPic(CameraPicture cameraPicture) {
        boolean start = false;
        if (cameraPicture != null) {
            start = cameraPicture.setPic(userPic);
        }
        if (cameraPicture != null && start) {
            cameraPicture.UploadImageCaptured(null);
            loading_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Upload status: 0 hides both overlays, and 1 shows the loading and failed views and reloads
     * the stored picture over the local preview. Any other value changes nothing.
     */
    public void Complete(int result) {
        if (result == 0) {
            loading_view.setVisibility(View.GONE);
            failed_view.setVisibility(View.GONE);

        } else if (result == 1) {
            loading_view.setVisibility(View.VISIBLE);
            failed_view.setVisibility(View.VISIBLE);
            LoadPhoto();
        }
    }

    /**
     * Clears both overlays, then opens the picture chooser. From Android 6 on, the camera and
     * storage permission checks (request codes 123 and 124) must both return true first, or the
     * chooser is not opened from here.
     */
    void PhotoSelectMethod() {
        loading_view.setVisibility(View.GONE);
        failed_view.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            picOption();
        } else {
            if (new AskRuntimePermission(getActivity()).askForPermission("android.permission.CAMERA", 123)) {
                if (new AskRuntimePermission(getActivity()).askForPermission("android.permission.WRITE_EXTERNAL_STORAGE", 124)) {

                    picOption();
                }
            }
        }

    }

    /**
     * Kept in a field because the camera branch of onActivityResult reads its FileName.
     */
    public void picOption() {
        cameraPicture = new CameraPicture(getActivity());
        cameraPicture.selectProfileImage(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fTracker != null) {
            fTracker.TrackFireBaseScreenName("my_profile", "my_profile");
        }
    }


    /**
     * Interest URL asking for both confirmed and unconfirmed interests; empty without a user id.
     */
    String getUserInterestUrl() {
        if (user != null && user.getUser_id() != null) {
            return "https://api.eventsapp.example/index.php/v1/user/me?id=" + user.getUser_id() + "&include=interests&interestConfirmed=1,0";
        }
        return "";
    }

    void LoadUserInterestData(boolean isRefresh) {
        String url = getUserInterestUrl();
        APIService.callJsonObjectRequest(getActivity(), url, null, "user_interest", true, true, this);
    }

    /**
     * Rebuilds interest state from scratch on each reply: new lists and map, cleared tag views,
     * then industries, then opportunities, then the two profileOutput flags. Any null part of the
     * model skips its section.
     */
    void UpdateUserInterestData(ResUserInterestModel interestModel) {
        interestList = new ArrayList<>();
        industryCheck = new ArrayList<>();
        productCheck = new ArrayList<>();
        productList = new ArrayList<>();
        opportunityCheck = new ArrayList<>();
        opportunityArray = new HashMap<>();
        opportunityArray.clear();
        opportunityCheck.clear();
        productList.clear();
        productCheck.clear();
        industryCheck.clear();
        interestList.clear();
        // Tags are removed before the rebuild, so repeated replies don't pile up tags.
        iTagView.removeAll();
        pTagView.removeAll();
        oTagView.removeAll();
        ResUserInterestModel userInterest = interestModel;
        if (userInterest != null && userInterest.data != null && userInterest.data.interests != null && userInterest.data.interests.industry != null) {
            for (ResUserInterestModel.Data.Interest.Industry industry : userInterest.data.interests.industry) {
                InterestIndustryUserModel model = new InterestIndustryUserModel();
                model.setIndustryName(industry.interestValue);
                model.setIndustryId(industry.id);
                model.setIndustryValue(industry.value);
                model.setIndustryConfirmed(industry.confirmed);
                // Industries with a blank name are skipped entirely. Named ones are all counted,
                // but only the first four become tags.
                if (StringChecker.isNotBlank(industry.interestValue)) {
                    interestList.add(model);
                    industryCheck.add(industry.value);
                    Tag tag = new Tag(industry.interestValue);
                    tag.tagTextColor = Color.parseColor("#494949");
                    tag.layoutColor = Color.parseColor("#f2f2f2");
                    tag.layoutBorderColor = Color.parseColor("#eeeeee");
                    tag.layoutBorderSize = 1f;
                    if (iTagView.getTags().size() < 4) {
                        iTagView.addTag(tag);
                    }
                }
            }
        }

        // More than four industries adds a count tag, so 7 industries give four tags plus "+3
        // more". Exactly four gives no extra tag.
        if (interestList.size() > 4) {
            int diff = interestList.size() - iTagView.getTags().size();
            Tag tag = new Tag("+" + diff + " more");
            tag.tagTextColor = Color.parseColor("#494949");
            tag.layoutColor = Color.parseColor("#f2f2f2");
            tag.layoutBorderColor = Color.parseColor("#eeeeee");
            tag.layoutBorderSize = 1f;
            if (diff > 0) {
                iTagView.addTag(tag);
            }
        }

        if (userInterest != null && userInterest.data != null && userInterest.data.interests != null && userInterest.data.interests.opportunity != null) {
            for (ResUserInterestModel.Data.Interest.Opportunity opportunity : userInterest.data.interests.opportunity) {
                // Only the four values opportunityName knows (sponsor, speaker, exhibitor,
                // visitor) are kept, and the map records each one's confirmed value.
                if (StringChecker.isNotBlank(opportunityName(opportunity.value))) {
                    opportunityCheck.add(opportunity.value);
                    opportunityArray.put(opportunity.value, opportunity.confirmed);
                }
            }
        }
        // opp_type starts false and turns true when any kept opportunity has a confirmed value of
        // "1".
        profileOutput.putBoolean("opp_type", false);
        if (opportunityCheck.size() > 0) {
            for (int i = 0; i < opportunityCheck.size(); i++) {
                if (opportunityArray != null && opportunityArray.get(opportunityCheck.get(i)) != null && opportunityArray.get(opportunityCheck.get(i)).equals("1")) {
                    profileOutput.putBoolean("opp_type", true);
                }
            }
        }
        // interest_type is true when at least one industry was kept.
        if (productList.size() > 0 || interestList.size() > 0) {
            profileOutput.putBoolean("interest_type", true);
        } else {
            profileOutput.putBoolean("interest_type", false);
        }

    }

    /**
     * Display label for an opportunity value. Unknown values give an empty string, which filters
     * them out of the interest rebuild.
     */
    String opportunityName(String value) {
        switch (value) {
            case "sponsor": {
                return "Sponsoring";
            }
            case "speaker": {
                return "Speaking";
            }
            case "exhibitor": {
                return "Exhibiting";
            }
            case "visitor": {
                return "Attending Event";
            }
        }
        return "";
    }

    public void SocialCard() {
        int social_intro = ((View) social_card.getParent().getParent()).getBottom();
        int social_left = social_card.getBottom();
    }

    public void ScrollTop() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A thread joining itself can't finish, so this waits the full 200 ms timeout
                    // before posting to the UI thread.
                    Thread.currentThread().join(200);
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Confirms unlinking an account. Yes with facebook or linkedIn logs the event and sends the
     * matching remove call through ActionToServerAuthCall with the shared bundle and the handler.
     * Any other string, or No, only closes the dialog.
     */
    void AlertView(final String message) {
        if (getActivity() != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setMessage("Are you sure to remove your " + message + " profile?");
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (message.equals("facebook")) {
                        if (fTracker != null) {
                            fTracker.TrackAppUserLogs("remove_facebook", "my_profile_popup");
                        }
                        ActionToServerAuthCall logCall = new ActionToServerAuthCall(getActivity(), handler, bundle);
                        logCall.saveDataToAuth("remove", "removeFacebook");
                    } else if (message.equals("linkedIn")) {
                        if (fTracker != null) {
                            fTracker.TrackAppUserLogs("remove_linkedin", "my_profile_popup");
                        }
                        ActionToServerAuthCall logCall = new ActionToServerAuthCall(getActivity(), handler, bundle);
                        logCall.saveDataToAuth("remove", "removeLinkedIn");
                    }
                    dialog.dismiss();
                }
            });
            alert.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();

                        }
                    });
            alert.show();
        }
    }

    /**
     * Dismisses the event picker only when it exists and is currently visible.
     */
    public void closeDialog() {
        if (dialog != null && dialog.isVisible()) {
            dialog.dismiss();
        }
    }

    /**
     * Runs the guided tour over the profile. It builds the step models, wraps the target views in
     * TapTargets, and queues five steps in order: edit basics, contact icons, posts, events,
     * reviews. Finishing or skipping stores user_page false, so onStart does not start the tour
     * again. On the main page, the back button is disabled until the tour ends or is skipped.
     */
    void WalkThrounghHomePage() {
        if (getActivity() != null && getActivity() instanceof TenTimesMainPage) {
            ((TenTimesMainPage) getActivity()).ShowHideAppBar(true);
        }
        showCaseModel = new ShowCaseModel();
        showCaseModel.setTitle("Edit Your Profile");
        showCaseModel.setSubTitle("Update your basic profile information.");
        // Every step shares one background colour and a white inner circle. The contact-icon step
        // alone uses the wider radius of 90.
        showCaseModel.setColorBackground("#e96400");
        showCaseModel.setInnerCircleRadius(60);
        showCaseModel.setInnerCircleColor(R.color.white);
        showCaseModel.setClickable(false);

        showCaseModel_1 = new ShowCaseModel();
        showCaseModel_1.setTitle("Upload Profile Picture");
        showCaseModel_1.setSubTitle("Add your profile picture to boost your profile score and make more connections");
        showCaseModel_1.setColorBackground("#e96400");
        showCaseModel_1.setClickable(false);
        showCaseModel_1.setInnerCircleRadius(60);
        showCaseModel_1.setInnerCircleColor(R.color.white);

        showCaseModel_2 = new ShowCaseModel();
        showCaseModel_2.setTitle("Your Connection Links");
        showCaseModel_2.setSubTitle("Sync your email, mobile number and social media links to boost your connection possibilities");
        showCaseModel_2.setColorBackground("#e96400");
        showCaseModel_2.setClickable(false);
        showCaseModel_2.setInnerCircleColor(R.color.white);
        showCaseModel_2.setInnerCircleRadius(90);

        showCaseModel_3 = new ShowCaseModel();
        showCaseModel_3.setTitle("Profile Score");
        showCaseModel_3.setSubTitle("Maintain your profile score to be on top of the list");
        showCaseModel_3.setColorBackground("#e96400");
        showCaseModel_3.setClickable(false);
        showCaseModel_3.setInnerCircleColor(R.color.white);
        showCaseModel_3.setInnerCircleRadius(60);

        showCaseModel_4 = new ShowCaseModel();
        showCaseModel_4.setTitle("Your Community Post");
        showCaseModel_4.setSubTitle("See posts and comments made in the Event Community");
        showCaseModel_4.setColorBackground("#e96400");
        showCaseModel_4.setClickable(false);
        showCaseModel_4.setInnerCircleColor(R.color.white);
        showCaseModel_4.setInnerCircleRadius(60);

        showCaseModel_5 = new ShowCaseModel();
        showCaseModel_5.setTitle("Your Events");
        showCaseModel_5.setSubTitle("Keep track on the events you are going or visited in past");
        showCaseModel_5.setColorBackground("#e96400");
        showCaseModel_5.setClickable(false);
        showCaseModel_5.setInnerCircleColor(R.color.white);
        showCaseModel_5.setInnerCircleRadius(60);

        showCaseModel_6 = new ShowCaseModel();
        showCaseModel_6.setTitle("Your Event Reviews");
        showCaseModel_6.setSubTitle("View your feedback on events you visited");
        showCaseModel_6.setColorBackground("#e96400");
        showCaseModel_6.setClickable(false);
        showCaseModel_6.setInnerCircleColor(R.color.white);
        showCaseModel_6.setInnerCircleRadius(60);
        // Targets are built only while the activity is attached and not finishing.
        if (getActivity() != null && !(getActivity() == null || getActivity().isFinishing())) {
            TapTarget tapTarget = new ShowCaseFlow(getActivity(), edit_basic).TapShowCase(showCaseModel);
            TapTarget tapTarget1 = new ShowCaseFlow(getActivity(), image_upload_btn).TapShowCase(showCaseModel_1);
            TapTarget tapTarget2 = new ShowCaseFlow(getActivity(), view.findViewById(R.id.profile_icon_view)).TapShowCase(showCaseModel_2);
            TapTarget tapTarget3 = new ShowCaseFlow(getActivity(), view.findViewById(R.id.profile_score_view)).TapShowCase(showCaseModel_3);
            TapTarget tapTarget4 = new ShowCaseFlow(getActivity(), post_frame).TapShowCase(showCaseModel_4);
            TapTarget tapTarget5 = new ShowCaseFlow(getActivity(), eventClick).TapShowCase(showCaseModel_5);
            TapTarget tapTarget6 = new ShowCaseFlow(getActivity(), review_frame).TapShowCase(showCaseModel_6);
            tapTargetSequence = new TapTargetSequence(getActivity())
                    .targets(
                            tapTarget,
                            tapTarget2,
                            tapTarget4,
                            tapTarget5,
                            tapTarget6
                    );
            // With continueOnCancel set, cancelling a step moves on to the next step instead of
            // ending the tour.
            tapTargetSequence.continueOnCancel(true);
            tapTargetSequence.listener(new TapTargetSequence.Listener() {
                @Override
                public void onSequenceFinish() {
                    // The tour's end clears the running flag, re-enables back on the main page and
                    // saves the preference.
                    walkThrough = false;
                    if (getActivity() != null && getActivity() instanceof TenTimesMainPage) {
                        ((TenTimesMainPage) getActivity()).DisableBackButton(false);
                    }
                    if (showcasePref != null) {
                        SharedPreferences.Editor editor = showcasePref.edit();
                        editor.putBoolean("user_page", false);
                        editor.apply();
                    }
                }

                @Override
                public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

                }

                @Override
                public void onSequenceCanceled(TapTarget lastTarget) {

                }
            });
            // A sequence starts only when no tour is already marked running.
            if (!walkThrough) {
                tapTargetSequence.start();
            }
            walkThrough = true;
            if (getActivity() != null && getActivity() instanceof TenTimesMainPage) {
                ((TenTimesMainPage) getActivity()).DisableBackButton(true);
                // An intro dialog shows on top of the tour. Continue just closes it, while Skip
                // saves the preference, clears the flag, re-enables back and cancels the sequence.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setTitle("Take a look around...");
                dialogBuilder.setMessage("Get a guided tour of its features.");
                dialogBuilder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialogBuilder.setNegativeButton("Skip", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() != null && getActivity() instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) getActivity()).DisableBackButton(false);
                        }
                        if (showcasePref != null) {
                            SharedPreferences.Editor editor = showcasePref.edit();
                            editor.putBoolean("user_page", false);
                            editor.apply();
                        }
                        walkThrough = false;
                        tapTargetSequence.cancel();
                    }
                });
                dialogBuilder.show();
            } else if (getActivity() != null && getActivity() instanceof FragmentHandleActivity) {
                // The same intro dialog for a FragmentHandleActivity host, without any back-button
                // handling.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setTitle("Take a look around...");
                dialogBuilder.setMessage("Get a guided tour of its features.");
                dialogBuilder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialogBuilder.setNegativeButton("Skip", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (showcasePref != null) {
                            SharedPreferences.Editor editor = showcasePref.edit();
                            editor.putBoolean("user_page", false);
                            editor.apply();
                        }
                        walkThrough = false;
                        tapTargetSequence.cancel();
                    }
                });
                dialogBuilder.show();
            }
        }
    }

    /**
     * Pauses any playing feed video before the fragment pauses. Player exceptions are printed, not
     * thrown.
     */
    @Override
    public void onPause() {
        try {
            if (video_handle_class != null) {
                video_handle_class.on_pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Releases the feed media player before the fragment is destroyed. Exceptions are printed, not
     * thrown.
     */
    @Override
    public void onDestroy() {
        try {
            if (video_handle_class != null) {
                video_handle_class.mp_release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * The TimerTask runs on the Timer's thread. progressHandler is created when the task is constructed,
     * so progress changes run on the thread that constructed it.
     */
    class SeekBarTrack extends TimerTask {
        CircularSeekBar seekView;
        int duration;

        /**
         * Each message raises the bar by one until it reaches duration; messages after that change
         * nothing.
         */
        Handler progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (seekView.getProgress() < duration) {
                    int c_progress = seekView.getProgress();
                    seekView.setProgress(c_progress + 1);
                }
                Log.d("trackseekbar", "--- inside if condition ---");
                return false;
            }
        });

        /**
         * Resets the bar to 0 with a maximum of 100. duration is the target score, narrowed to
         * int.
         */
        public SeekBarTrack(CircularSeekBar seekView, long duration) {
            this.seekView = seekView;
            this.duration = (int) duration;
            seekView.setProgress(0);
            this.seekView.setMax(100);
        }

        @Override
        public void run() {
            // Sends duration + 1 messages about 50 ms apart. A score of 70 sends 71 messages over
            // roughly 3.5 s, raising the bar from 0 to 70, and the last message finds it already
            // at 70.
            for (int count = 0; count <= duration; count++) {
                try {
                    // A join on the current thread with a timeout acts as a 50 ms pause between
                    // steps.
                    Thread.currentThread().join(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                progressHandler.obtainMessage().sendToTarget();
            }
        }
    }
}
