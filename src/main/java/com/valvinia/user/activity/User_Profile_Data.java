/*
 * Shows one visitor's profile as a fragment, with a header, contact icons, a follow or connect
 * button and five tabbed pages. The lifecycle drives the data: onCreateView binds views and click
 * handlers, onActivityCreated reads the arguments and gets a UserProfileViewModel keyed by the
 * visitor id, and onStart observes that model so that each profile it emits goes to
 * updateUserData. updateUserData fills the header, writes keys into the shared bundle and calls
 * load_data_callbacks, which rebuilds the pager adapter from that bundle. The follow button acts
 * on its own label text, which UserConnectionType, updateUserData and the handler set. Server
 * actions get the handler and are answered through its arg1 branches.
 */
package com.valvinia.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.chat.activity.TentimesChatScreen;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.gold_membership.Inmail_screen_Activity;
import com.valvinia.gold_membership.TentimesGoldMemberFeature;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.model.FloorPlanModel;
import com.valvinia.ui.detail.EventFloorPlanActivity;
import com.valvinia.ui.hotel.DialogFragment_sendInmail;
import com.valvinia.user.UserProfileDataAdapter;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.Md5HashCreation;
import com.valvinia.utils.SendMessageToAuthServe;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.firebaseShortLinkCallback;
import com.valvinia.viewmodel.UserProfileViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for one visitor's profile; it implements the short-link callback used by the share menu
 * and the API callback used by the connect lookup, and suppresses the lint warning for the
 * concatenated strings passed to setText.
 */
@SuppressLint ("SetTextI18n")
public class User_Profile_Data extends Fragment implements firebaseShortLinkCallback , APIServiceCallback {
    // Root view inflated in onCreateView; findViews looks every widget up from it, so findViews
    // must run after the inflate.
    View view;
    UserProfileDataAdapter adapter;
    Toolbar toolbar_user;


    ImageView profile_image, phone_img, facebook_img, link_img, email_img, location_img;
    TextView text_name, text_title, text_place, text_bio;
    TextView follow_text;
    // Visitor id read from the arguments in onActivityCreated; it keys the ViewModel, tags
    // analytics pixels, is matched against the connect list and goes into share links.
    String id = "";
    String user_name = "";
    String profile_url;
    String profile_img_url;
    String user_id = "";
    TabLayout tab_user;
    ViewPager pager_user;
    CardView follow_card, follow_card_inner;
    CardView cardView_but;
    ActionBar mActionBar;
    CoordinatorLayout snack_bar;
    // Key-value store shared with the pager adapter and with every server action object, so keys
    // put here by updateUserData or the click handlers are what the child pages and requests read.
    Bundle bundle;
    FireBaseAnalyticsTracker fTracker;
    LinearLayout speakerTagView;
    // Every profile that updateUserData receives is appended here, so index 0 always holds the
    // first profile delivered; messaging, blocking and the connect lookup read that entry's
    // connect id.
    ArrayList<VisitorListModel> visitor_list;
    ArrayList<EventListingModel> event_list;
    // Names of tab pixels already fired; it is recreated in onCreateView, so each tab's pixel
    // fires at most once per view.
    Set<String> trackpixel;
    // Whether the bio text is expanded; toggled by tapping the bio.
    boolean open;
    boolean once_open = false;
    // check turns true once profile data has been applied, letting onStart hide the progress bar;
    // blockFlag turns true only for a connected or confirmed status and enables the block menu
    // item.
    boolean check = false, blockFlag = false;
    CardView sendInmail;
    ImageView menuDropDown, backButton;
    ImageView userPixelImage;
    ProgressBar progressBar;
    PopupWindow popupWindow;
    AppBarLayout app_layout;
    // Signed-in viewer from AppController, read in findViews and again in onloadurl; null when no
    // one is signed in, which most checks below allow for.
    User user;
    ImageView goldIcon;
    CardView gold_member_ring_card;
    ImageView gold_member_textview;
    LinearLayout ll_follow;
    Fragment fragment;
    String url;
    CardView send_inmail_inner_card;
    LinearLayout sendinmail_ll;
    // Weak references to child fragments collected in onAttachFragment, so results can be
    // forwarded to pages that are still alive without keeping them in memory.
    List<WeakReference<Fragment>> fragmentReferenceList;

    UserProfileViewModel model;
    // Whether the visitor can receive an inmail; it starts true and each profile update replaces
    // it.
    boolean xmailFlag = true;


    // Stores the given bundle as the fragment arguments; keys read later include visitor_id,
    // screenName, speaker_title and type.
    public static User_Profile_Data newInstance(Bundle bundle) {
        User_Profile_Data fragment = new User_Profile_Data();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // View setup happens in a fixed order: the tracker first, so click handlers can log, then
        // inflate, findViews (which also loads the viewer) and onclick, which needs the bound
        // views.
        fTracker = new FireBaseAnalyticsTracker(getActivity());
        view = inflater.inflate(R.layout.activity_user__profile__data, container, false);
        findViews();
        onclick();
        trackpixel = new HashSet<>();
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child reference list is created here, so child fragments attached before this point
        // are not recorded.
        fragmentReferenceList = new ArrayList<>();
        // A missing arguments bundle is replaced by an empty one, so later bundle reads never hit
        // null, although the visitor id then becomes null.
        if (getArguments() != null) {
            bundle = getArguments();
        } else {
            bundle = new Bundle();
        }
        id = bundle.getString("visitor_id");
        // The ViewModel is scoped to the activity and keyed by the visitor id, so each visitor
        // shown in the same activity gets its own model and its own cached data.
        model = new ViewModelProvider(requireActivity()).get(id, UserProfileViewModel.class);
        // The inmail button takes the golden colour only when the viewer's gold status is
        // "active", compared without regard to case; findViews has already loaded user because
        // onCreateView runs first.
        if (user != null && StringChecker.isNotBlank(user.getGold_status()) && user.getGold_status().toLowerCase().equals("active")) {
            sendInmail.setCardBackgroundColor(getResources().getColor(R.color.new_golden_color));
            send_inmail_inner_card.setCardBackgroundColor(getResources().getColor(R.color.new_golden_color));
            goldIcon.setVisibility(View.GONE);

        } else {
            sendInmail.setCardBackgroundColor(getResources().getColor(R.color.button_disable_color));
            send_inmail_inner_card.setCardBackgroundColor(getResources().getColor(R.color.button_disable_color));
            goldIcon.setVisibility(View.VISIBLE);

        }


    }

    // Shows the current name in a long toast.
    public void testing() {


        Toast.makeText(getActivity(), "name " + text_name.getText(), Toast.LENGTH_LONG).show();
    }

    // Builds the profile request URL into the url field; the viewer's token and id are added only
    // when a viewer with a non-blank id is signed in, otherwise the query holds just the visitor
    // id and page 1.
    public void onloadurl() {

        user = AppController.getInstance().getUser_2();

        if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
            url = "https://api.eventapp.example/index.php/v2/profile?type=user&id="
                    + id + "&keyuser=YOUR_APP_KEY&ctoken=" +
                    user.getEncodeKey()
                    + "&user_id=" + user.getUser_id() + "&page=1";
        } else {

            url = "https://api.eventapp.example/index.php/v2/profile?type=user&id="
                    + id + "&keyuser=YOUR_APP_KEY&page=1";

        }

    }


    // Called for every value the ViewModel emits. It applies the profile to the header, copies its
    // ids and counts into bundle for the child pages, sets the follow button from the connect
    // status, and finally rebuilds the pager through load_data_callbacks. A null value is ignored.
    void updateUserData(VisitorListModel data) {
        if (data != null) {

            // A gold flag of exactly "active" gives the picture the gold ring and badge; any other
            // value clears them.
            if (data.getGoldFlag().equals("active")) {
                set_profile_for_gold_member();
            } else {

                set_profile_for_normal_user();
            }


            user_name = data.getVisitorName();
            user_id = data.getVisitorId();
            text_name.setText(user_name);
            profile_url = data.getVisitorProfileUrl();
            xmailFlag = data.isxMailFlag();
            visitor_list.add(data);
            profile_img_url = data.getVisitorPic();
            // Glide is only started while the activity is alive, since loading into a finishing
            // activity's context is not allowed.
            if (getActivity() != null && !getActivity().isFinishing()) {
                GlideApp.with(getActivity())
                        .load(data.getVisitorPic())
                        .apply(RequestOptions.circleCropTransform())
                        .into(profile_image);
            }

            // The speaker tag shows only when the caller passed screenName "speaker".
            if (StringChecker.isNotBlank(bundle.getString("screenName")) && bundle.getString("screenName", "").equals("speaker")) {
                speakerTagView.setVisibility(View.VISIBLE);
            } else {
                speakerTagView.setVisibility(View.GONE);
            }

            if (StringChecker.isNotBlank(data.getVisitorTitle())) {
                text_title.setText(data.getVisitorTitle());
            } else {
                text_title.setVisibility(View.GONE);
            }
            // City and country are shown together only when both are present; if either is blank
            // the place line and its pin icon are hidden. For example, city "Pune" and country
            // "India" give "Pune, India".
            if (StringChecker.isNotBlank(data.getVisitorCity()) && StringChecker.isNotBlank(data.getVisitorCountry())) {
                text_place.setText(data.getVisitorCity()
                        + ", " + data.getVisitorCountry());
                location_img.setVisibility(View.VISIBLE);
            } else {
                text_place.setVisibility(View.GONE);
                location_img.setVisibility(View.GONE);

            }

            if (StringChecker.isNotBlank(data.getVisitorAbout())) {
                text_bio.setText(data.getVisitorAbout());
            } else
                text_bio.setVisibility(View.GONE);

            // These keys are what the tab pages and the server action objects read from bundle;
            // accept_id is only written when a connect id exists, so an older value stays
            // otherwise.
            bundle.putString("event_count", data.getVisitorEventCount());
            bundle.putString("connect_count", data.getVisitorConnectCount());
            bundle.putString("visitor_id", data.getVisitorId());
            bundle.putString("visitor_name", data.getVisitorName());
            bundle.putString("connection_id", data.getVisitorId());
            if (StringChecker.isNotBlank(data.getVisitorConnectId()))
                bundle.putString("accept_id", data.getVisitorConnectId());

            bundle.putString("event_id", data.getEventId());

            // Each contact icon is tinted in its brand colour when the profile has that channel
            // and hidden when it does not.
            if (data.isFacebookFlag()) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ImageViewCompat.setImageTintList(facebook_img, ColorStateList.valueOf(getActivity().getResources().getColor(R.color.com_facebook_blue)));
                }
            } else {
                facebook_img.setVisibility(View.GONE);
            }

            if (data.isEmailFlag()) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ImageViewCompat.setImageTintList(email_img, ColorStateList.valueOf(getActivity().getResources().getColor(R.color.w_discover)));
                }
            } else {
                email_img.setVisibility(View.GONE);
            }

            if (data.isLinkedInFlag()) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ImageViewCompat.setImageTintList(link_img, ColorStateList.valueOf(getActivity().getResources().getColor(R.color.linkedin_color)));
                }
            } else {
                link_img.setVisibility(View.GONE);
            }

            if (data.isPhoneFlag()) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ImageViewCompat.setImageTintList(phone_img, ColorStateList.valueOf(getActivity().getResources().getColor(R.color.ten_times_orange)));
                }
            } else {
                phone_img.setVisibility(View.GONE);
            }

            // The current page is remembered before the tabs are rebuilt, so load_data_callbacks
            // can return to it after a refresh.
            if (pager_user != null) {
                savedPage = pager_user.getCurrentItem();
                Log.d("view_pager", " inside position " + savedPage);
            }

            // Tabs are cleared first because this method runs on every emission and would
            // otherwise append a second set of five.
            tab_user.removeAllTabs();


            // Five fixed tabs are added in the order the adapter pages and the tab switch in
            // load_data_callbacks use: 0 Events through 4 Reviews.
            if (data.getVisitorId() != null) {
                tab_user.addTab(tab_user.newTab().setText("Events"));
                tab_user.addTab(tab_user.newTab().setText("Posts"));
                tab_user.addTab(tab_user.newTab().setText("Interests"));
                tab_user.addTab(tab_user.newTab().setText("Connections"));
                tab_user.addTab(tab_user.newTab().setText("Reviews"));
                tab_user.setTabMode(TabLayout.MODE_SCROLLABLE);


                // On the viewer's own profile the follow area is hidden and match is true;
                // otherwise match is false and the button is set up from the connect status.
                if (user != null && user.getUser_id().equals(data.getVisitorId())) {
                    ll_follow.setVisibility(View.GONE);
                    bundle.putBoolean("match", true);
                } else {
                    bundle.putBoolean("match", false);
                    ll_follow.setVisibility(View.VISIBLE);
                    bundle.putString("follow_status", data.getVisitorConnectStatus());
                    bundle.putString("follow_status", "0");
                    // A known status other than "no action" is applied directly through
                    // UserConnectionType. For "no action" or a blank status the viewer's connect
                    // list is also fetched, and the label falls back to Following or Follow from
                    // the follow-me flag.
                    if (StringChecker.isNotBlank(data.getVisitorConnectStatus())) {
                        if (!data.getVisitorConnectStatus().equals("no action")) {
                            UserConnectionType(data.getVisitorConnectStatus());
                        } else {
                            // The connect lookup runs only when the first stored profile has a
                            // connect id; its answer reaches updateUserConnect through
                            // apiCallResult.
                            if (visitor_list != null && visitor_list.size() > 0) {
                                if (StringChecker.isNotBlank(visitor_list.get(0).getVisitorConnectId())) {
                                    LoadUserConnectActions();
                                }
                            }
                            if (StringChecker.isNotBlank(data.getVisitorConnectStatus()))
                                bundle.putString("follow_status", data.getVisitorConnectStatus());
                            else
                                bundle.putString("follow_status", "0");

                            // Both Following and Follow share the same colours; only the label and
                            // the stored follow_status differ.
                            if (data.isFollowMeFlag()) {
                                bundle.putString("follow_status", "following");
                                follow_text.setText("Following");
                                if (getActivity() != null) {
                                    follow_text.setTextColor(getActivity().getResources().getColorStateList(R.color.white));
                                    follow_card.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.new_ten_times));
                                    follow_card_inner.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.new_ten_times));
                                }
                            } else {
                                follow_text.setText("Follow");
                                bundle.putString("follow_status", "follow");
                                if (getActivity() != null) {
                                    follow_text.setTextColor(getActivity().getResources().getColorStateList(R.color.white));
                                    follow_card.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.new_ten_times));
                                    follow_card_inner.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.new_ten_times));
                                }
                            }
                        }
                    } else {
                        // Same fallback as the "no action" branch, used when the connect status is
                        // blank.
                        if (visitor_list != null && visitor_list.size() > 0) {
                            if (StringChecker.isNotBlank(visitor_list.get(0).getVisitorConnectId())) {
                                LoadUserConnectActions();
                            }
                        }

                        if (StringChecker.isNotBlank(data.getVisitorConnectStatus())) {
                            bundle.putString("follow_status", data.getVisitorConnectStatus());
                        } else {
                            bundle.putString("follow_status", "0");
                        }

                        if (data.isFollowMeFlag()) {
                            bundle.putString("follow_status", "following");
                            follow_text.setText("Following");
                            if (getActivity() != null) {
                                follow_text.setTextColor(getActivity().getResources().getColorStateList(R.color.white));
                                follow_card.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.new_ten_times));
                                follow_card_inner.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.new_ten_times));
                            }
                        } else {
                            follow_text.setText("Follow");
                            bundle.putString("follow_status", "follow");
                            if (getActivity() != null) {
                                follow_text.setTextColor(getActivity().getResources().getColorStateList(R.color.white));
                                follow_card.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.new_ten_times));
                                follow_card_inner.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.new_ten_times));
                            }
                        }
                    }
                }
            }


            // Marks data as applied so onStart hides the progress bar on later starts.
            check = true;
            // Tab count and viewer id are stored for the adapter, which is built from this bundle
            // in load_data_callbacks; a signed-out viewer stores a null user_id.
            bundle.putInt("tab_count", tab_user.getTabCount());
            bundle.putString("user_id", user != null ? user.getUser_id() : null);
            if (getActivity() != null && !getActivity().isFinishing()) {
                load_data_callbacks();
            }
        }


    }


    // Maps a connect status to the button label, colours and follow_status. The label chosen here
    // later decides the click action: "pending" shows Pending, "connected" and "confirmed" show
    // Message and allow blocking, "approve" shows Accept. Any other value shows Follow unless
    // follow_status already holds "following", in which case the label is left unchanged.
    void UserConnectionType(String type) {
        switch (type) {
            case "pending": {
                follow_text.setText("Pending");
                bundle.putString("follow_status", type);
                if (getActivity() != null) {
                    follow_text.setTextColor(getActivity().getResources().getColorStateList(R.color.white));
                    follow_card.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.tentimes_light_gray1));
                    follow_card_inner.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.tentimes_light_gray1));
                }
                break;
            }

            case "connected": {
                // A connected or confirmed user can be messaged directly, so the inmail area is
                // hidden and blocking becomes possible.
                blockFlag = true;
                bundle.putString("follow_status", type);
                follow_text.setText("Message");
                sendinmail_ll.setVisibility(View.GONE);

                if (getActivity() != null) {
                    follow_text.setTextColor(getActivity().getResources().getColorStateList(R.color.white));
                    follow_card.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.action_button_color));
                    follow_card_inner.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.action_button_color));
                }
                break;
            }

            case "confirmed": {
                blockFlag = true;
                follow_text.setText("Message");
                bundle.putString("follow_status", type);
                sendinmail_ll.setVisibility(View.GONE);

                if (getActivity() != null) {
                    follow_text.setTextColor(getActivity().getResources().getColorStateList(R.color.white));
                    follow_card.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.action_button_color));
                    follow_card_inner.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.action_button_color));
                }
                break;
            }

            case "approve": {
                follow_text.setText("Accept");
                bundle.putString("follow_status", type);
                if (getActivity() != null) {
                    follow_text.setTextColor(getActivity().getResources().getColorStateList(R.color.white));
                    follow_card.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.ongoing));
                    follow_card_inner.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.ongoing));
                }
                break;
            }

            default: {
                // For example, a status of "no action" with follow_status "following" leaves the
                // current label in place, while follow_status "0" or blank resets it to Follow.
                if (!StringChecker.isBlank(bundle.getString("follow_status", ""))) {
                    if (!bundle.getString("follow_status", "").equals("following")) {
                        follow_text.setText("Follow");
                        if (getActivity() != null) {
                            follow_text.setTextColor(getActivity().getResources().getColorStateList(R.color.white));
                            follow_card.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.new_ten_times));
                            follow_card_inner.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.new_ten_times));
                        }
                    }
                } else {
                    follow_text.setText("Follow");
                    if (getActivity() != null) {
                        follow_text.setTextColor(getActivity().getResources().getColorStateList(R.color.white));
                        follow_card.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.new_ten_times));
                        follow_card_inner.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.new_ten_times));
                    }
                }
                break;
            }
        }
    }


    // Gives the picture its gold ring and shows the tappable gold badge, but only while the
    // activity is alive.
    public void set_profile_for_gold_member() {


        if (getActivity() != null && !getActivity().isFinishing()) {
            gold_member_ring_card.setCardBackgroundColor(getResources().getColor(R.color.new_golden_color));
            gold_member_textview.setVisibility(View.VISIBLE);
        }

    }

    // Resets the ring to white and hides the gold badge, guarded in the same way.
    public void set_profile_for_normal_user() {


        if (getActivity() != null && !getActivity().isFinishing()) {
            gold_member_ring_card.setCardBackgroundColor(getResources().getColor(R.color.white));
            gold_member_textview.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed without action; navigation back is handled by backButton.
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    //Action Button method and Properties
    public void ActionButtonMethod(String button_String, String event_id) {
        // The label is lowercased first, so the button texts "Accept", "Follow" and "Message"
        // match these cases. Each server action gets bundle and handler, and its outcome is
        // applied in handler's arg1 branches. Strings with no case do nothing.
        switch (button_String.toLowerCase()) {
            case "pending":
                Snackbar.make(snack_bar, "Connect request pending", Snackbar.LENGTH_SHORT).show();
                break;
            case "following":
                Snackbar.make(snack_bar, "You are already following", Snackbar.LENGTH_SHORT).show();
                break;
            case "accept":
                ActionToServerAuthCall acceptCall = new ActionToServerAuthCall(getActivity(), handler, bundle);
                acceptCall.saveDataToAuth("connect_response", "accept");
                break;
            case "follow":
                ActionToServerAuthCall followCall = new ActionToServerAuthCall(getActivity(), handler, bundle);
                followCall.saveDataToAuth("speaker", "follow");
                break;

            case "message":
                StartMessageScreen();
                break;

            case "connect":
                // The connect request reads event_id from bundle, so it is stored before the call
                // object is made.
                bundle.putString("event_id", event_id);
                ActionToServerAuthCall connectCall = new ActionToServerAuthCall(getActivity(), handler, bundle);
                connectCall.saveDataToAuth("connect", "connect");
                break;
        }
    }

    //Message screen open
    public void StartMessageScreen() {
        // Expects updateUserData to have stored at least one profile; the chat opens only when
        // that profile has a connect id, and the custom transition is applied only inside the
        // swipeable profile activity.
        if (StringChecker.isNotBlank(visitor_list.get(0).getVisitorConnectId())) {
            Intent intent = new Intent(getActivity(), TentimesChatScreen.class);
            intent.putExtra("id", visitor_list.get(0).getVisitorConnectId());
            startActivity(intent);
            if (getActivity() instanceof UserProfileSwipeableActivity) {
                ((UserProfileSwipeableActivity) getActivity()).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // The spinner is hidden on pause so a stale one is not shown when the screen returns.
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
    }

    // Rebuilds the pager from bundle and rewires tab and page syncing. Both listener lists are
    // cleared first, because this runs after every profile emission and every connect lookup, and
    // the listeners would stack otherwise. It ends by choosing the page and showing the app bar.
    public void load_data_callbacks() {
        adapter = new UserProfileDataAdapter(getActivity(), getChildFragmentManager(), bundle);
        pager_user.setAdapter(adapter);
        pager_user.clearOnPageChangeListeners();
        tab_user.clearOnTabSelectedListeners();
        // Page swipes move the tab indicator, and the listener below moves the pager when a tab is
        // tapped, so both stay in step.
        pager_user.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_user));
        tab_user.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps that arrive before an adapter is attached are ignored.
                if (pager_user != null && adapter != null && pager_user.getAdapter() != null) {
                    pager_user.setCurrentItem(tab.getPosition());
                    switch (tab.getPosition()) {
                        case 0: {
                            if (fTracker != null)
                                fTracker.TrackFireBaseScreenName("user_events", "user_profile");
                            // Each tab logs its screen name on every selection, but its pixel is
                            // sent only the first time, using the trackpixel set.
                            if (!trackpixel.contains("user_event")) {
                                trackpixel.add("user_event");
                                PixelImageLoad("userprofile-events", id);
                            }
                            break;
                        }

                        case 1: {
                            if (fTracker != null)
                                fTracker.TrackFireBaseScreenName("user_posts", "user_profile");
                            if (!trackpixel.contains("user_post")) {
                                trackpixel.add("user_post");
                                PixelImageLoad("userprofile-post", id);
                            }
                            break;
                        }

                        case 2: {
                            if (fTracker != null)
                                fTracker.TrackFireBaseScreenName("user_interests", "user_profile");
                            if (!trackpixel.contains("user_interest")) {
                                trackpixel.add("user_interest");
                                PixelImageLoad("userprofile-interests", id);
                            }
                            break;
                        }

                        case 3: {
                            if (fTracker != null)
                                fTracker.TrackFireBaseScreenName("user_connections", "user_profile");
                            if (!trackpixel.contains("user_connection")) {
                                trackpixel.add("user_connection");
                                PixelImageLoad("userprofile-connections", id);
                            }
                            break;
                        }

                        case 4: {
                            if (fTracker != null)
                                fTracker.TrackFireBaseScreenName("user_reviews", "user_profile");
                            if (!trackpixel.contains("user_review")) {
                                trackpixel.add("user_review");
                                PixelImageLoad("userprofile-reviews", id);
                            }
                            break;
                        }
                    }
                    if (fTracker != null)
                        fTracker.TrackAppUserLogs("select_tab_" + tab.getText(), "user_profile_select_view_button");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        // savedPage is selected first, so a type below is the page left selected.
        pager_user.setCurrentItem(savedPage);
        if (bundle != null) {
            // A requested type only applies when the profile is the viewer's own; it then
            // overrides the saved page, for example type "review" opens page 4.
            if (user != null && StringChecker.isNotBlank(bundle.getString("visitor_id")) && bundle.getString("visitor_id", "").equals(user.getUser_id()) && bundle.getString("type") != null) {
                switch (bundle.getString("type", "")) {
                    case "event":
                        pager_user.setCurrentItem(0);
                        break;
                    case "post":
                        pager_user.setCurrentItem(1);
                        break;
                    case "interest":
                        pager_user.setCurrentItem(2);
                        break;
                    case "connection":
                        pager_user.setCurrentItem(3);
                        break;
                    case "review":
                        pager_user.setCurrentItem(4);
                        break;
                }
            }
        }
        // The app bar becomes visible here, after the pager and tabs are ready.
        app_layout.setVisibility(View.VISIBLE);
    }

    public Fragment getFragment() {
        return this.fragment;
    }


    // Binds every widget from view and loads the viewer; the visitor and event lists are recreated
    // here, so each new view starts with empty lists.
    public void findViews() {
        user = AppController.getInstance().getUser_2();
        visitor_list = new ArrayList<>();
        event_list = new ArrayList<>();
        speakerTagView = view.findViewById(R.id.speaker_tag_view);

        menuDropDown = view.findViewById(R.id.menu_drop_down);
        backButton = view.findViewById(R.id.back_button);
        toolbar_user = view.findViewById(R.id.toolbar_user_profile_data);
        tab_user = view.findViewById(R.id.tab_layout_profile_data);
        pager_user = view.findViewById(R.id.view_pager_profile_data);
        profile_image = view.findViewById(R.id.user_image_profile);
        phone_img = view.findViewById(R.id.phone_img_profile);
        facebook_img = view.findViewById(R.id.facebook_img_profile);
        link_img = view.findViewById(R.id.linkedin_image_profile);
        email_img = view.findViewById(R.id.email_icon_profile);
        text_name = view.findViewById(R.id.user_name_profile);
        text_title = view.findViewById(R.id.user_title_profile);
        text_bio = view.findViewById(R.id.about_txt_profile);
        text_place = view.findViewById(R.id.user_place_profile);
        ll_follow = view.findViewById(R.id.action_layout_profile);
        follow_text = view.findViewById(R.id.profile_follow_card_text);
        cardView_but = view.findViewById(R.id.profile_follow_button);
        sendInmail = view.findViewById(R.id.visitor_action_button_inmail_view);
        userPixelImage = view.findViewById(R.id.image_pixel_view);
        progressBar = view.findViewById(R.id.progress_bar_userdata);
        location_img = view.findViewById(R.id.location_icon);
        follow_card = view.findViewById(R.id.profile_follow_button);
        follow_card_inner = view.findViewById(R.id.profile_follow_card_background);
        snack_bar = view.findViewById(R.id.profile_snack_bar);
        app_layout = view.findViewById(R.id.appbar_layout_profile);
        goldIcon = view.findViewById(R.id.gold_icon);

        sendinmail_ll = view.findViewById(R.id.send_inmail_layout);
        send_inmail_inner_card = view.findViewById(R.id.visitor_action_card_inmail_background);

        gold_member_ring_card = view.findViewById(R.id.gold_member_ring_card);
        gold_member_textview = view.findViewById(R.id.gold_member_textview);

        // The gold badge opens the gold membership feature screen and logs the tap.
        gold_member_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (fTracker != null)
                    fTracker.TrackAppUserLogs("10times_gold", "user_profile_icon");

                Intent intent = new Intent(getActivity(), TentimesGoldMemberFeature.class);

                startActivity(intent);

            }
        });
    }

    // Installs click handlers; the follow handler branches on the button's current label, so its
    // behaviour follows whatever UserConnectionType or the handler last set.
    public void onclick() {


        sendInmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inmail needs an active gold viewer and a loaded profile with a non-blank id and
                // name; anyone else gets the send-inmail dialog instead.
                if (user != null && StringChecker.isNotBlank(user.getGold_status()) && user.getGold_status().toLowerCase().equals("active") && StringChecker.isNotBlank(user_id) && StringChecker.isNotBlank(user_name)) {


                    // Even for gold viewers, the inmail screen opens only when the visitor accepts
                    // inmail; otherwise a toast explains it is unavailable.
                    if (xmailFlag) {
                        if (fTracker != null)
                            fTracker.TrackAppUserLogs("send_mail", "user_send_mail_button");
                        Intent intent = new Intent(getActivity(), Inmail_screen_Activity.class);
                        intent.putExtra("user_name", user_name);
                        intent.putExtra("user_id", user_id);
                        startActivity(intent);
                    } else {

                        Toast.makeText(getActivity(), "Email not available for this user.", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    FragmentManager fm = getChildFragmentManager();
                    DialogFragment_sendInmail dialogFragment_sendInmail = new DialogFragment_sendInmail();
                    dialogFragment_sendInmail.show(fm, "sendmail");
                }

            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        text_bio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the bio switches between two lines and unlimited lines.
                if (open) {
                    text_bio.setMaxLines(2);
                    open = false;
                } else {
                    text_bio.setMaxLines(Integer.MAX_VALUE);
                    open = true;
                }
            }
        });
        menuDropDown.setOnClickListener(v -> onPopupWindowMenu(v));

        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EventFloorPlanActivity.class);
                intent.putExtra("type", "photo");
                // The picture goes to the photo viewer as a one-item list, only when its URL is
                // known.
                if (StringChecker.isNotBlank(profile_img_url)) {
                    FloorPlanModel photo = new FloorPlanModel();
                    photo.setFloorPlanImageUrl(profile_img_url);
                    ArrayList<FloorPlanModel> photoList = new ArrayList<>();
                    photoList.add(photo);
                    intent.putParcelableArrayListExtra("floorplanlist", photoList);
                }
                startActivity(intent);
            }
        });

        follow_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The visible label is the state; for example a label of "Pending" only shows a
                // snackbar, while "Follow" starts the follow request.
                String charSequence_of_button = follow_text.getText().toString();


                switch (charSequence_of_button) {
                    case "Accept": {
                        if (fTracker != null)
                            fTracker.TrackConnectLogs("accept", "user_profile_button");
                        ActionButtonMethod(follow_text.getText().toString(), "");

                        break;
                    }
                    case "Following":
                        Snackbar.make(snack_bar, "You Are Already Following.", Snackbar.LENGTH_LONG).show();
                        break;
                    case "Pending":
                        Snackbar.make(snack_bar, "Connect Request Pending.", Snackbar.LENGTH_LONG).show();
                        break;
                    case "Follow": {
                        // con_blur is set to "no" in bundle before following, so the pages built
                        // from bundle read the new value.
                        bundle.putString("con_blur", "no");
                        if (fTracker != null)
                            fTracker.TrackAppUserLogs("user_follow", "user_profile_button");
                        onfollowing();
                        break;
                    }
                    case "Message":
                        if (fTracker != null)
                            fTracker.TrackAppEventLogs("open_chat", "user_profile_button");
                        ActionButtonMethod(follow_text.getText().toString(), "");
                        break;
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {


            // Once data has been applied, restarting the fragment hides the spinner at once rather
            // than waiting for another emission.
            if (check) {
                progressBar.setVisibility(View.GONE);
            }

            SharedPreferences sp;
            // The detail preferences file is passed to the ViewModel together with the visitor id
            // and screen name used to load the profile.
            sp = getActivity().getSharedPreferences("user_event_detail", Context.MODE_PRIVATE);

            // The screen name defaults to "visitor" and the speaker title to an empty string.
            // Binding the observer to the view lifecycle stops updates to a destroyed view. The
            // view's earlier observer is removed first, as onStart runs again while the view is kept.
            model.getUser(id, bundle.getString("screenName", "visitor"), bundle.getString("speaker_title", ""), sp).removeObservers(getViewLifecycleOwner());
            model.getUser(id, bundle.getString("screenName", "visitor"), bundle.getString("speaker_title", ""), sp)
                    .observe(getViewLifecycleOwner(), userData -> {
                        Log.d("check_callback", "--observe ");
                        updateUserData(userData);
                    });


            // The screen is logged as a speaker profile or a user profile, depending on
            // screenName.
            if (bundle != null && StringChecker.isNotBlank(bundle.getString("screenName")) && bundle.getString("screenName", "").equals("speaker")) {
                if (fTracker != null)
                    fTracker.TrackFireBaseScreenName("user_profile", "speaker_profile");
            } else {
                if (fTracker != null)
                    fTracker.TrackFireBaseScreenName("user_profile", "user_profile");
            }

        }
    }

    // Created with the fragment, so it runs on the looper of the thread that constructs it; server
    // action objects report through it by arg1. A return of false for an unknown code lets the
    // Handler's own handleMessage run.
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            switch (message.arg1) {
                // Code 2 hides the follow area and has AppController refresh its connection count.
                case 2: {
                    ActionComplete(id);
                    ll_follow.setVisibility(View.GONE);
                    AppController.getInstance().referConnectionCount();
                    break;
                }
                // Code 3 shows Following, marks the model as followed and shows a snackbar.
                case 3: {

                    follow_text.setText("Following");
                    if (getActivity() != null) {
                        follow_text.setTextColor(getActivity().getResources().getColorStateList(R.color.white));
                        follow_card.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.new_ten_times));
                        follow_card_inner.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.new_ten_times));
                    }
                    if (model != null) {
                        model.setFollowFlag(true);
                    }
                    Snackbar.make(snack_bar, "You started following", Snackbar.LENGTH_SHORT).show();


                    break;
                }
                // Code 12 closes the screen with RESULT_FIRST_USER and a toast saying the user was
                // blocked.
                case 12: {


                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_FIRST_USER);
                        Toast.makeText(getActivity(), "You have blocked this user", Toast.LENGTH_LONG).show();
                        getActivity().finish();

                    }


                    break;
                }
                // Code 0 shows Pending in grey, marks the model as followed and confirms that the
                // connect request was sent.
                case 0: {


                    follow_text.setText("Pending");
                    if (getActivity() != null) {
                        follow_text.setTextColor(getActivity().getResources().getColorStateList(R.color.white));
                        follow_card.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.tentimes_light_gray1));
                        follow_card_inner.setCardBackgroundColor(getActivity().getResources().getColorStateList(R.color.tentimes_light_gray1));
                    }
                    Snackbar.make(snack_bar, "Connect request sent successfully", Snackbar.LENGTH_SHORT).show();

                    if (model != null) {
                        model.setFollowFlag(true);
                    }


                    ActionComplete(id);
                    break;
                }
                default:
                    return false;
            }
            return true;
        }
    });


    // Pager position saved by updateUserData before it rebuilds the tabs, then restored in
    // load_data_callbacks; it starts at the first page.
    int savedPage = 0;


    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        // Children attached before onActivityCreated creates the list are not recorded.
        if (fragmentReferenceList != null) {
            fragmentReferenceList.add(new WeakReference<>(childFragment));
        }
    }

    // Returns only the children whose references have not been cleared.
    public List<Fragment> getActiveFragments() {
        ArrayList<Fragment> activeFragments = new ArrayList<>();
        for (WeakReference<Fragment> ref : fragmentReferenceList) {
            Fragment fragment = ref.get();
            if (fragment != null) {
                activeFragments.add(fragment);
            }
        }
        return activeFragments;
    }

    // Marks the follow state and a connection type in bundle, then sends the follow action using
    // the current label "Follow".
    public void onfollowing() {
        bundle.putString("follow_status", "following");
        bundle.putCharSequence("type", "connection");
        ActionButtonMethod(follow_text.getText().toString(), "");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("dev_check_code", "---->" + requestCode);

        // Results are forwarded to each child page still alive, since those pages are held only by
        // weak references.
        for (Fragment fragment : getActiveFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    //Method for starting Message screen to event detail
    public void StartMessageScreenForEvent(Bundle values) {
        // Opens the chat with the first stored profile's connect id and a prefilled greeting, for
        // example visitor_name X and event_name Y give "Hi X", a line asking to meet at the event
        // 'Y', then the viewer's name; the viewer must be signed in.
        Intent intent = new Intent(getActivity(), TentimesChatScreen.class);
        intent.putExtra("id", visitor_list.get(0).getVisitorConnectId());
        intent.putExtra("message", "Hi " + values.getCharSequence("visitor_name")
                + "\nI would like to meet you at the event '" + values.getCharSequence("event_name") + "'\n "
                + user.getUserName());
        intent.putExtra("start_date", values.getCharSequence("start_date"));
        intent.putExtra("end_date", values.getCharSequence("end_date"));
        intent.putExtra("event_name", values.getCharSequence("event_name"));
        startActivity(intent);
    }

    //Connection Action
    public void ConnectAction(String event_id) {
        // Only sends the connect request while attached to an activity; event_id is stored in
        // bundle by ActionButtonMethod.
        if (getActivity() != null) {
            ActionButtonMethod("connect", event_id);
        }

    }

    // Builds an intent holding the visitor id.
    public void ActionComplete(String id) {
        Intent intent = new Intent();
        intent.putExtra("visitorId", id);
    }



    @Override
    public void shortdynamiclink(String shortLink, Bundle values) {
        // Called back with the short link made for the share menu; it opens a chooser with the
        // visitor's name and the link as plain text.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "Check profile of " + text_name.getText() + " on EventApp.\n" + shortLink);
        startActivity(Intent.createChooser(intent, "Share & Invite Via"));

    }


    // Shows a full-screen menu with share, block and cancel actions below the tapped view; the
    // block item is greyed out unless blockFlag is set.
    public void onPopupWindowMenu(View view) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.user_popup_menu, null);
        LinearLayout shareBtn = popupView.findViewById(R.id.share_btn);
        LinearLayout blockBtn = popupView.findViewById(R.id.block_btn);
        FrameLayout cancel_view = popupView.findViewById(R.id.cancel_view);
        ImageView blockImg = popupView.findViewById(R.id.block_img);
        TextView blockTxt = popupView.findViewById(R.id.block_txt);


        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Four share URLs are possible: the profile URL or the default profile page, each
                // with the visitor id, plus the viewer id as sid when a viewer is signed in. For
                // example, a known profile URL and a signed-in viewer give profileUrl + "?vid=" +
                // id + "&sid=" + viewerId.
                bundle.putString("share_url", (user != null && StringChecker.isNotBlank(user.getUser_id())) ? (StringChecker.isNotBlank(profile_url) ? profile_url + "?vid=" + id + "&sid=" + user.getUser_id() : "https://eventapp.example/apd?vid=" + id + "&sid=" + user.getUser_id()) : (StringChecker.isNotBlank(profile_url) ? profile_url + "?vid=" + id : "https://eventapp.example/apd?vid=" + id));
                bundle.putString("title", "");
                bundle.putString("description", "");
                bundle.putString("image_url", "");
                bundle.putString("campaign_id", "visitor_share");
                AppController.getInstance().getShortDynamicLink(getActivity(), User_Profile_Data.this, bundle);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        if (!blockFlag) {
            blockImg.setColorFilter(getResources().getColor(R.color.button_disable_color));
            blockTxt.setTextColor(getResources().getColor(R.color.button_disable_color));
        }
        blockBtn.setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
                // Blocking is sent only for a connected or confirmed user with a stored profile;
                // the request answers through handler, whose code 12 branch closes the screen.
                if (visitor_list != null && !visitor_list.isEmpty() && blockFlag) {
                    Bundle bundle = new Bundle();
                    bundle.putString("connection_id", visitor_list.get(0).getVisitorConnectId());
                    SendMessageToAuthServe obj = new SendMessageToAuthServe(getActivity(), bundle, handler);
                    obj.SendMessageToDB("connect_response", "spam");
                } else Toast.makeText(getActivity(), "Block action not allowed for this user.", Toast.LENGTH_LONG).show();

            }

        });
        cancel_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // Any earlier menu is dismissed first, so only one popup is shown and the field refers to
        // the visible one.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAsDropDown(view);


    }

    // Sends a tracking pixel for one profile tab, but only when a signed-in viewer is looking at
    // someone else's profile.
    void PixelImageLoad(String screen_name, String title) {
        if (user != null && user.getUser_id() != null && StringChecker.isNotBlank(title) && !user.getUser_id().equals(title)) {
            String check_url = "https://im.eventapp.example/u/1.png?c=app&s=" + screen_name + "&p=pageview&pid=" + title + "&u=" + user.getUser_id() + "&k=";
            // The request carries, as its k parameter, the MD5 value of the URL built so far; if
            // that value is blank, nothing is sent.
            String check_md5 = Md5HashCreation.md5(check_url);
            if (StringChecker.isNotBlank(check_md5)) {
                final String url = check_url + check_md5;
                // Glide is given the application context, so the pixel load is not tied to this
                // fragment's lifecycle.
                GlideApp.with(AppController.getInstance())
                        .load(url)
                        .into(userPixelImage);
            }
        }
    }

    // Requests the viewer's actions including connects, tagged "user_action", with this fragment
    // as the callback, so apiCallResult hands the answer to updateUserConnect; the viewer must be
    // signed in.
    public void LoadUserConnectActions() {
        final String url = "https://api.eventapp.example/index.php/v1/user/actions?id="
                + user.getUser_id() + "&include=connects";
        APIService.callJsonObjectRequest(getActivity(), url,
                null, "user_action", false, false, this);

    }

    // Expects an object at data.connects mapping user ids to connect status strings. When the
    // shown visitor's id is a key, its status is applied and the pager is rebuilt; for example, a
    // value of "approve" makes the button read Accept. A missing data or connects object is logged
    // and ignored.
    void updateUserConnect(String response) {
        if (response != null) {
            try {
                JSONObject rootObj = new JSONObject(response);
                JSONObject obj = rootObj.getJSONObject("data");
                JSONObject connect = obj.getJSONObject("connects");

                Iterator<String> keys = connect.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (key.equals(id)) {
                        UserConnectionType(connect.getString(key));
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            load_data_callbacks();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void apiCallResult(String result, String typeOfApiCall, String object) {
        // Only successful "user_action" responses are used; other results and types are ignored.
        if (result.equals("success")) {
            switch (typeOfApiCall) {
                case "user_action": {
                    updateUserConnect(object);
                    break;
                }

            }
        }

    }
}
