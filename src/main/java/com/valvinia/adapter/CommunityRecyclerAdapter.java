/*
 * Renders a mixed community feed in a RecyclerView. getItemViewType maps each FeedDataModel's feed
 * type string to a view type; rows whose showHideFlag is false, and unknown types, get -1 and a
 * blank placeholder holder. onBindViewHolder fills the matching holder. Member posts show
 * hashtag-linked text, up to five images, an embedded video or a link preview, counters and action
 * buttons. The event, registration, venue, hotel and post-prompt cards read bundles and lists that
 * the host pushes in through EventInfo, venueEventInfo, HotelInfo and venueEventList; those
 * setters also reveal the fixed rows at indexes 1 to 4 and rebind everything. Clicks start
 * activities, make server calls whose results go to the shared Handler, or, for guests, post a
 * GUEST_USER_LOGIN_POPUP message to that Handler instead.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cunoraz.tagview.TagView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.New_customPlayer;
import com.valvinia.app.Video_Handle_class;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.app.activity.New_WebView_Activity;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.db.User;
import com.valvinia.feed.activity.PostEventFeed;
import com.valvinia.feed.fragment.ShareBottomSheetDialog;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FeedDataModel;
import com.valvinia.model.FloorPlanModel;
import com.valvinia.model.HotelListModel;
import com.valvinia.ui.detail.CommunityFeedCommentsActivity;
import com.valvinia.ui.detail.EventCommunityVisitorActivity;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.detail.EventFloorPlanActivity;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.Datepicker;
import com.valvinia.utils.FeedDataPostAction;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.firebaseShortLinkCallback;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vimeoextractor.OnVimeoExtractionListener;
import vimeoextractor.VimeoExtractor;
import vimeoextractor.VimeoVideo;

/**
 * Implements firebaseShortLinkCallback so that ShareMethod can pass the adapter itself to
 * AppController.getShortDynamicLink and get the finished link back in shortdynamiclink, which then
 * opens the share sheet.
 */
public class CommunityRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements firebaseShortLinkCallback {
    /**
     * The host's Handler. It receives search messages with arg1 111 (hashtags and tag labels) and
     * guest-login prompt messages. It is also given to every ActionToServerAuthCall and
     * FeedDataPostAction, so their results arrive here too.
     */
    Handler handler;
    /**
     * Must be an Activity: the constructor and start_play_back cast it. Many features also check
     * it with instanceof against four host activity classes and do nothing for any other host.
     */
    Context context;
    /**
     * The feed rows. The caller's list reference is kept, and click handlers index it by the
     * bind-time position. showRow and the hide actions flip showHideFlag in place rather than
     * removing items, so positions stay stable.
     */
    ArrayList<FeedDataModel> arrayList;
    /**
     * Each of these holds the most recently bound holder of its kind. Every bind of that kind
     * overwrites it, so it points to one row only until the next bind.
     */
    CommunityViewHolder cHolder;
    CommunityEventInfo eHolder;
    CommunityRegistrationInfo rHolder;
    venueViewHolder vHolder;
    hotelViewHolder hHolder;
    CommunityPostFeedHolder pHolder;
    /**
     * True while binding a post whose linked event has already ended (end date before today). The
     * date-badge branch sets it and the interest-icon choice later in the same bind reads it.
     */
    boolean past_check;
    /**
     * Visitor avatar URLs taken from eventInfo's "visitor_list". EventInfo sets it only when that
     * list has more than three entries. visitorPieChart draws it into the registration card, and
     * that card binds avatars only when it is non-empty.
     */
    ArrayList<String> imagelist;

    /**
     * The single popup created by onPopupWindowMenu. A new popup dismisses the previous one, and
     * popupclose lets the host dismiss it.
     */
    PopupWindow popupWindow;
    FrameLayout popup_close;

    /**
     * Statistics bundle for the event card and the registration card, set only by EventInfo. The
     * registration interest click also writes user_action or action_pending into this same bundle
     * before sending it on.
     */
    Bundle eventInfo;
    /**
     * Event name, logo and id. It comes first from the constructor's eventInfo argument and is
     * later replaced by EventInfo's second argument.
     */
    Bundle basicInfo;
    /**
     * Venue statistics set by venueEventInfo and read only by the venue card.
     */
    Bundle venueInfo;

    /**
     * Recreated on every bind of the event card from the "parallel_event" list in eventInfo.
     */
    ParallelEventAdapter parallelEventAdapter;
    /**
     * Events at the venue, set by venueEventList and given to a fresh EventListingRecyclerAdapter
     * on each venue-card bind.
     */
    ArrayList<EventListingModel> venueEventList;
    EventListingRecyclerAdapter eventAdapter;

    /**
     * Hotel rows set by HotelInfo. A new HotelRecyclerViewAdpater is built over them on every
     * hotel-card bind.
     */
    ArrayList<HotelListModel> hotelList;
    HotelRecyclerViewAdpater hotelAdapter;

    PopupMenu popupmenu;

    /**
     * Receives play, volume, pause-layer and pause clicks for inline videos, which start_play_back
     * wires up. It gets the container view and stream URL so it can drive the VideoView inside it.
     */
    Video_Handle_class video_handle_class;
    FireBaseAnalyticsTracker fTracker;

    /**
     * The fourth parameter is stored as basicInfo, not eventInfo. eventInfo stays null until
     * EventInfo is called, so until then the event and registration cards show only the name and
     * logo. The analytics tracker is built from context cast to Activity, so a non-Activity
     * context throws ClassCastException here.
     */
    public CommunityRecyclerAdapter(Context context, ArrayList<FeedDataModel> arrayList, Handler handler, Bundle eventInfo, Video_Handle_class video_handle_class) {
        this.context = context;
        this.arrayList = arrayList;
        this.handler = handler;
        this.basicInfo = eventInfo;
        this.video_handle_class = video_handle_class;
        fTracker = new FireBaseAnalyticsTracker((Activity) context);
    }

    /**
     * Inflates one layout per view type from getItemViewType: 0 member post, 1 event info, 2
     * venue, 3 registration, 4 hotel, 5 post prompt. Any other value, including -1 for hidden or
     * unknown rows, gets default_pixel_unit_view in a DefaultPixelView. Hidden items therefore
     * still occupy a position but show nothing.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_event_info_view, parent, false);
            return new CommunityEventInfo(view);
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_venue_info, parent, false);
            return new venueViewHolder(view);
        }
        if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_register_info, parent, false);
            return new CommunityRegistrationInfo(view);
        }
        if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_hotel_info, parent, false);
            return new hotelViewHolder(view);
        }
        if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_post_unit_view, parent, false);
            return new CommunityPostFeedHolder(view);
        }
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_unit_view, parent, false);
            return new CommunityViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_pixel_unit_view, parent, false);
        return new DefaultPixelView(view);
    }

    /**
     * Dispatches on the holder class; each branch fills one card type. Click listeners capture the
     * position passed to this call, so a click indexes arrayList with the position the row had
     * when it was last bound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Member-post branch. It also requires a non-empty list, since every line below reads
        // arrayList.get(position).
        if (holder instanceof CommunityViewHolder && arrayList != null && !arrayList.isEmpty()) {
            cHolder = (CommunityViewHolder) holder;

            //comments image views and link views
            if (StringChecker.isNotBlank(arrayList.get(position).getComment())) {
                SpannableString spannableString = TagHighlighter(arrayList.get(position).getComment());
                cHolder.commentText.setText(spannableString);
                cHolder.commentText.setMovementMethod(LinkMovementMethod.getInstance());   // makes the hashtag spans clickable
            } else {
                cHolder.commentText.setText("");
            }
            // All image slots, frames and dividers are hidden first because holders are recycled.
            // The media loop below re-shows only the slots this post fills, so a two-image post
            // does not keep slots three to five from an earlier five-image post.
            cHolder.frameImageView.setVisibility(View.GONE);
            cHolder.feedImage.setVisibility(View.GONE);
            cHolder.imageFrame.setVisibility(View.GONE);

            cHolder.feedImageOne.setVisibility(View.GONE);
            cHolder.viewOne.setVisibility(View.GONE);
            cHolder.imageFrameOne.setVisibility(View.GONE);

            cHolder.feedImageTwo.setVisibility(View.GONE);
            cHolder.viewTwo.setVisibility(View.GONE);
            cHolder.imageFrameTwo.setVisibility(View.GONE);

            cHolder.feedImageThree.setVisibility(View.GONE);
            cHolder.viewThree.setVisibility(View.GONE);
            cHolder.imageFrameThree.setVisibility(View.GONE);

            cHolder.feedImageFour.setVisibility(View.GONE);
            cHolder.viewFour.setVisibility(View.GONE);
            cHolder.imageFrameFour.setVisibility(View.GONE);

            // Inside EventCommunityVisitorActivity every post belongs to the shown event, so the
            // event snippet is hidden. The activity is told, through ViewCountMethodFeeds, which
            // position was bound.
            if (context instanceof EventCommunityVisitorActivity) {
                ((EventCommunityVisitorActivity) context).ViewCountMethodFeeds(position);
                cHolder.eventView.setVisibility(View.GONE);
            } else {
                // The snippet appears only when the post carries an event listing with a non-blank
                // name; otherwise it is hidden.
                if (arrayList.get(position).getEventListingModel() != null && StringChecker.isNotBlank(arrayList.get(position).getEventListingModel().getEventName())) {
                    cHolder.eventView.setVisibility(View.VISIBLE);
                    // Place text: if city or country is blank, or both are equal ignoring case,
                    // only the country is shown (or nothing when the country is blank); otherwise
                    // "city, country". For example, city "Lyon" with country "France" gives "Lyon,
                    // France", and "Monaco" with "monaco" gives "monaco".
                    if (!StringChecker.isNotBlank(arrayList.get(position).getEventListingModel().getEventCity()) || !StringChecker.isNotBlank(arrayList.get(position).getEventListingModel().getEventCountry()) || arrayList.get(position).getEventListingModel().getEventCity().toLowerCase().equals(arrayList.get(position).getEventListingModel().getEventCountry().toLowerCase()))
                        if (StringChecker.isNotBlank(arrayList.get(position).getEventListingModel().getEventCountry()))
                            cHolder.eventPlace.setText(arrayList.get(position).getEventListingModel().getEventCountry());
                        else
                            cHolder.eventPlace.setText("");
                    else
                        cHolder.eventPlace.setText(arrayList.get(position).getEventListingModel().getEventCity() + ", " + arrayList.get(position).getEventListingModel().getEventCountry());
                    cHolder.eventName.setText(arrayList.get(position).getEventListingModel().getEventName());

                    // Tapping the snippet opens EventDetailActivity with the event id in the "id"
                    // extra.
                    cHolder.eventView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, EventDetailActivity.class);
                            intent.putExtra("id", arrayList.get(position).getEventListingModel().getEventId());
                            context.startActivity(intent);

                        }
                    });


                    // Today is formatted as yyyy-MM-dd text and given to DaysLeft with the event's
                    // start and end strings. day_diff_first is days until start and
                    // day_diff_second days until end; negative means the date has passed.
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String currentDate = "" + dateFormat.format(calendar.getTime());
                    long day_diff_first = new CalendarDateFunction().DaysLeft(currentDate, arrayList.get(position).getEventListingModel().getEventStartDate());
                    long day_diff_second = new CalendarDateFunction().DaysLeft(currentDate, arrayList.get(position).getEventListingModel().getEventEndDate());

                    // For an event already under way, the shown date range starts at today instead
                    // of the past start date, so the card shows the current day. "EEE" asks
                    // Datepicker for a short weekday pattern.
                    Datepicker datepicker;
                    if (day_diff_first < 0 && day_diff_second >= 0)   //means event is ongoing
                        datepicker = new Datepicker(currentDate, arrayList.get(position).getEventListingModel().getEventEndDate(), "EEE");
                    else
                        datepicker = new Datepicker(arrayList.get(position).getEventListingModel().getEventStartDate(), arrayList.get(position).getEventListingModel().getEventEndDate(), "EEE");


                    // Missing Datepicker parts blank the fields, so a recycled holder does not
                    // keep another event's date.
                    if (datepicker.eventStartDate != null)
                        cHolder.eventDate.setText(datepicker.eventStartDate);
                    else
                        cHolder.eventDate.setText("");
                    if (datepicker.eventMonth != null)
                        cHolder.eventMonth.setText(datepicker.eventMonth);
                    else
                        cHolder.eventMonth.setText("");


                    // Badge rules: 2 to 30 days ahead gives "N Days to go" in the brand colour;
                    // exactly 1 gives "Tomorrow"; started (including starting today) and not yet
                    // ended gives "Ongoing". Otherwise the badge is gray if the event ended and
                    // black if it is 31 or more days away, and shows the start year when known.
                    // For example, a start 12 days ahead shows "12 Days to go", and a start 40
                    // days ahead shows a black badge with the year.
                    long countDays = 0;
                    if ((day_diff_first > 1 && day_diff_first < 31)) {
                        // past_check is an adapter field rather than a local. The interest icon
                        // choice below reads it, and its click action a copy taken at bind.
                        past_check = false;
                        cHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                        cHolder.eventDateCount.setText(day_diff_first + " Days to go");
                    } else if (day_diff_first == 1) {
                        past_check = false;
                        cHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                        cHolder.eventDateCount.setText("Tomorrow");
                    } else if (day_diff_first <= 0 && day_diff_second >= 0) {
                        past_check = false;
                        cHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.ongoing));
                        cHolder.eventDateCount.setText("Ongoing");
                    } else {
                        if (day_diff_second < 0) {
                            //card_gray
                            past_check = true;
                            cHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.gray_text_color));
                        } else {
                            past_check = false;
                            cHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.Ten_black));
                        }
                        cHolder.eventDateCount.setText("");

                        if (datepicker.eventStartYear != null) {
                            cHolder.eventDateCount.setText(datepicker.eventStartYear);

                        }

                    }

                    if (day_diff_first < 0)          //means already started then calculate days left to end
                        countDays = new CalendarDateFunction().DaysLeft(currentDate, arrayList.get(position).getEventListingModel().getEventEndDate());
                    else
                        countDays = new CalendarDateFunction().DaysLeft(arrayList.get(position).getEventListingModel().getEventStartDate(), arrayList.get(position).getEventListingModel().getEventEndDate());

                    // "+N" shows how many days the event spans after its start, or after today
                    // once it has begun. For example, a start three days before the end gives
                    // "+3"; a one-day event gives 0 and a blank label.
                    if (countDays > 0)
                        cHolder.eventDaysCount.setText("+" + countDays);
                    else
                        cHolder.eventDaysCount.setText("");

                    // The interest control appears only on UserProfileSwipeableActivity. On other
                    // hosts it is hidden and its listener cleared, so a recycled holder cannot
                    // fire another row's action.
                    if (context instanceof UserProfileSwipeableActivity) {
                        cHolder.interestButton.setVisibility(View.VISIBLE);

                        // An existing user action counts as marked when it is "interested",
                        // "going" or "bookmark" (ignoring case) or contains "visited"
                        // (case-sensitive). Past events and events with rsvp_interest "1" use a
                        // heart icon, others a star. Tapping only shows a toast, so the action
                        // cannot be sent twice.
                        if (StringChecker.isNotBlank(arrayList.get(position).getEventListingModel().getEventUserAction()) && (arrayList.get(position).getEventListingModel().getEventUserAction().equalsIgnoreCase("interested") || arrayList.get(position).getEventListingModel().getEventUserAction().equalsIgnoreCase("going") || arrayList.get(position).getEventListingModel().getEventUserAction().contains("visited") || arrayList.get(position).getEventListingModel().getEventUserAction().equalsIgnoreCase("bookmark"))) {
                            if (past_check) {
                                cHolder.interestButton.setImageDrawable(context.getResources().getDrawable(R.drawable.filled_heart));
                            } else {
                                if (StringChecker.isNotBlank(arrayList.get(position).getEventListingModel().getRsvp_interest()) && arrayList.get(position).getEventListingModel().getRsvp_interest().equals("1"))
                                    cHolder.interestButton.setImageDrawable(context.getResources().getDrawable(R.drawable.filled_heart));
                                else
                                    cHolder.interestButton.setImageDrawable(context.getResources().getDrawable(R.drawable.star_rating_bar_filled_view));
                            }
                            cHolder.interestButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(context, "You have already marked your interest", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {    //action is not there or "ignored"
                            // Unmarked case: the same heart-or-star rule picks the empty variants
                            // of the icons.
                            final boolean rowPastCheck = past_check;
                            if (past_check) {
                                cHolder.interestButton.setImageDrawable(context.getResources().getDrawable(R.drawable.empty_heart));
                            } else {
                                if (StringChecker.isNotBlank(arrayList.get(position).getEventListingModel().getRsvp_interest()) && arrayList.get(position).getEventListingModel().getRsvp_interest().equals("1"))
                                    cHolder.interestButton.setImageDrawable(context.getResources().getDrawable(R.drawable.empty_heart));
                                else
                                    cHolder.interestButton.setImageDrawable(context.getResources().getDrawable(R.drawable.star_rating_bar_empty_view));
                            }
                            // The request is built from the event id and row position and sent
                            // through ActionToServerAuthCall with source "register"; the result
                            // comes back through the handler. RSVP-interest events and past events
                            // get "bookmark", upcoming ones get "interest".
                            cHolder.interestButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Analytics page name by host class. The main page and
                                    // FragmentHandleActivity share "my_profile_post_list", the
                                    // profile screen uses "user_profile_post-list", and other
                                    // hosts fall back to "community_post_list" here, unlike the
                                    // "event_community_post_list" fallback in the other handlers.
                                    String interest_page = "my_profile_post_list";
                                    if (context instanceof TenTimesMainPage)
                                        interest_page = "my_profile_post_list";
                                    else if (context instanceof UserProfileSwipeableActivity)
                                        interest_page = "user_profile_post-list";
                                    else if (context instanceof FragmentHandleActivity)
                                        interest_page = "my_profile_post_list";
                                    else
                                        interest_page = "community_post_list";
                                    if (fTracker != null)
                                        fTracker.TrackAppEventLogs("interested", interest_page);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("event_id", arrayList.get(position).getEventListingModel().getEventId());
                                    bundle.putInt("position", position);
                                    if (StringChecker.isNotBlank(arrayList.get(position).getEventListingModel().getRsvp_interest()) && arrayList.get(position).getEventListingModel().getRsvp_interest().equals("1")) {
                                        new ActionToServerAuthCall(context, handler, bundle).saveDataToAuth("bookmark", "register");
                                    } else {
                                        if (rowPastCheck)
                                            new ActionToServerAuthCall(context, handler, bundle).saveDataToAuth("bookmark", "register");
                                        else
                                            new ActionToServerAuthCall(context, handler, bundle).saveDataToAuth("interest", "register");
                                    }
                                }
                            });
                        }       //else end
                    } else {
                        cHolder.interestButton.setVisibility(View.GONE);
                        cHolder.interestButton.setOnClickListener(null);
                    }

                } else
                    cHolder.eventView.setVisibility(View.GONE);
            }

            // A post without a video type is a text or image post. The comment layout is shown
            // only for non-blank text, and the video and link-preview areas are hidden either way.
            if (StringChecker.isBlank(arrayList.get(position).getVideo_type())) {
                if (StringChecker.isNotBlank(arrayList.get(position).getComment())) {
                    cHolder.feed_view_ll.setVisibility(View.VISIBLE);
                    cHolder.commentText.setVisibility(View.VISIBLE);
                    cHolder.video_player_rl.setVisibility(View.GONE);
                    cHolder.card_website_link.setVisibility(View.GONE);
                    SpannableString spannableString = TagHighlighter(arrayList.get(position).getComment());
                    cHolder.commentText.setText(spannableString);


                } else {
                    cHolder.feed_view_ll.setVisibility(View.GONE);
                    cHolder.video_player_rl.setVisibility(View.GONE);
                    cHolder.card_website_link.setVisibility(View.GONE);
                    cHolder.commentText.setText("");
                }


                //have to handle with image according to user device resolution

                if (arrayList != null && !arrayList.isEmpty() && arrayList.get(position).getMedia() != null && !arrayList.get(position).getMedia().isEmpty() && StringChecker.isNotBlank(arrayList.get(position).getMedia().get(0))) {


                    // Glide decode sizes depend on the image count. For example, three images load
                    // the first two at 800x600 and the third at 1024x768. Counts above five keep
                    // the defaults, and only five slots exist anyway.
                    int full_width = 1024, full_height = 768, quad_width = 640, quad_height = 640;
                    try {
                        // Density converts dp to pixels, and +0.5f rounds to the nearest pixel.
                        // For example, 360 dp at density 2.0 gives (int) 720.5 = 720 px.
                        final float scale = context.getResources().getDisplayMetrics().density;
                        int pixels = 0;
                        int size = arrayList.get(position).getMedia().size();
                        switch (size) {
                            case 1: {
                                full_width = 1280;
                                full_height = 1024;
                                break;
                            }
                            case 2: {
                                full_width = 800;
                                full_height = 600;
                                break;
                            }
                            case 3: {
                                full_width = 800;
                                full_height = 600;
                                quad_width = 1024;
                                quad_height = 768;
                                break;
                            }
                            case 4: {
                                full_width = 800;
                                full_height = 600;
                                quad_width = 800;
                                quad_height = 600;
                                break;
                            }
                            case 5: {
                                full_width = 800;
                                full_height = 600;
                                quad_width = 640;
                                quad_height = 640;
                                break;
                            }
                        }

                        // One image spans the full width at 360 dp when the event snippet is
                        // shown, 400 dp otherwise. Two images share the row by weight 1 at 300 dp
                        // (280 dp with the snippet). Three or more set 200 dp on the first two
                        // frames; later frames keep their layout-file sizes. The snippet check
                        // relies on the visibility set earlier in this bind.
                        if (arrayList.get(position).getMedia().size() == 1) {
                            if (cHolder.eventView.getVisibility() == View.VISIBLE) {
                                pixels = (int) (360 * scale + 0.5f);
                            } else {
                                pixels = (int) (400 * scale + 0.5f);
                            }
                            cHolder.imageFrame.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pixels));
                        } else if (arrayList.get(position).getMedia().size() == 2) {
                            pixels = (int) (300 * scale + 0.5f);
                            if (cHolder.eventView.getVisibility() == View.VISIBLE) {
                                pixels = (int) (280 * scale + 0.5f);
                            }
                            cHolder.imageFrame.setLayoutParams(new LinearLayout.LayoutParams(0, pixels, 1f));
                            cHolder.imageFrameOne.setLayoutParams(new LinearLayout.LayoutParams(0, pixels, 1f));

                        } else {
                            if (cHolder.eventView.getVisibility() == View.VISIBLE) {
                                pixels = (int) (200 * scale + 0.5f);
                            } else {
                                pixels = (int) (200 * scale + 0.5f);
                            }
                            cHolder.imageFrame.setLayoutParams(new LinearLayout.LayoutParams(0, pixels, 1f));
                            cHolder.imageFrameOne.setLayoutParams(new LinearLayout.LayoutParams(0, pixels, 1f));

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    cHolder.frameImageView.setVisibility(View.VISIBLE);

                    // Each index 0 to 4 re-shows its slot, frame and divider and loads its URL.
                    // Indexes of five and above match no branch and are not shown.
                    for (int i = 0; i < arrayList.get(position).getMedia().size(); i++) {
                        if (i == 0) {
                            cHolder.feedImage.setVisibility(View.VISIBLE);
                            cHolder.imageFrame.setVisibility(View.VISIBLE);
                            GlideApp
                                    .with(context)
                                    .load(arrayList.get(position).getMedia().get(i))
                                    .override(full_width, full_height)
                                    .into(cHolder.feedImage);
                        } else if (i == 1) {
                            cHolder.feedImageOne.setVisibility(View.VISIBLE);
                            cHolder.viewOne.setVisibility(View.VISIBLE);
                            cHolder.imageFrameOne.setVisibility(View.VISIBLE);
                            GlideApp
                                    .with(context)
                                    .load(arrayList.get(position).getMedia().get(i))
                                    .override(full_width, full_height)
                                    .into(cHolder.feedImageOne);
                        } else if (i == 2) {
                            cHolder.feedImageTwo.setVisibility(View.VISIBLE);
                            cHolder.viewTwo.setVisibility(View.VISIBLE);
                            cHolder.imageFrameTwo.setVisibility(View.VISIBLE);
                            GlideApp
                                    .with(context)
                                    .load(arrayList.get(position).getMedia().get(i))
                                    .override(quad_width, quad_height)
                                    .into(cHolder.feedImageTwo);
                        } else if (i == 3) {
                            cHolder.feedImageThree.setVisibility(View.VISIBLE);
                            cHolder.viewThree.setVisibility(View.VISIBLE);
                            cHolder.imageFrameThree.setVisibility(View.VISIBLE);
                            GlideApp
                                    .with(context)
                                    .load(arrayList.get(position).getMedia().get(i))
                                    .override(quad_width, quad_height)
                                    .into(cHolder.feedImageThree);
                        } else if (i == 4) {
                            cHolder.feedImageFour.setVisibility(View.VISIBLE);
                            cHolder.viewFour.setVisibility(View.VISIBLE);
                            cHolder.imageFrameFour.setVisibility(View.VISIBLE);
                            GlideApp
                                    .with(context)
                                    .load(arrayList.get(position).getMedia().get(i))
                                    .override(quad_width, quad_height)
                                    .into(cHolder.feedImageFour);
                        }
                    }
                }
            } else {
                // Posts with a video type hide the text-and-image layout. Video cases run only
                // when isVideo_present is true; otherwise only "link_preview" is handled.
                cHolder.feed_view_ll.setVisibility(View.GONE);
                if (arrayList.get(position).isVideo_present()) {
                    // The type is lower-cased, so "YouTube" matches "youtube". Any other value
                    // matches no case and changes no visibility in this switch.
                    switch (arrayList.get(position).getVideo_type().toLowerCase()) {
                        case "youtube":
                            cHolder.video_player_rl.setVisibility(View.VISIBLE);
                            cHolder.card_website_link.setVisibility(View.GONE);
                            cHolder.youtube_player_view.setVisibility(View.VISIBLE);
                            cHolder.video_view_rl.setVisibility(View.GONE);
                            // The player view is registered as a lifecycle observer of the three
                            // host activities that have one here. A fourth host type skips this.
                            if (context instanceof EventCommunityVisitorActivity)
                                ((EventCommunityVisitorActivity) context).getLifecycle().addObserver(cHolder.youtube_player_view);
                            else if (context instanceof FragmentHandleActivity)
                                ((FragmentHandleActivity) context).getLifecycle().addObserver(cHolder.youtube_player_view);
                            else if (context instanceof UserProfileSwipeableActivity)
                                ((UserProfileSwipeableActivity) context).getLifecycle().addObserver(cHolder.youtube_player_view);
                            String url = arrayList.get(position).getVideo_url();
                            // Captures the video id after youtu.be/, or after youtube.com/
                            // followed by watch?v=, v/, embed/ or a user/ path. Group 1 runs up to
                            // the next &, #, ? or newline. For example, a watch?v= link ending in
                            // an 11-character id followed by "&t=30" yields just the id.
                            String regex = "http(?:s)?://(?:www\\.)?youtu(?:\\.be/|be\\.com/(?:watch\\?v=|v/|embed/|user/(?:[\\w#]+/)+))([^&#?\\n]+)";
                            Pattern compiledPattern = Pattern.compile(regex);
                            Matcher matcher = compiledPattern.matcher(url);
                            if (matcher.find()) {
                                String VideoID = matcher.group(1);
                                // Only 11-character ids are cued; other matches leave the player
                                // empty. The UI and the player view are captured in locals because
                                // the ready callback runs later, when cHolder may already point to
                                // another row.
                                if (VideoID.length() == 11) {
                                    View customPlayerUi = cHolder.youtube_player_view.inflateCustomPlayerUi(R.layout.custom_youtube_layout);
                                    YouTubePlayerView rowPlayerView = cHolder.youtube_player_view;
                                    cHolder.youtube_player_view.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
                                        @Override
                                        public void onYouTubePlayer(YouTubePlayer youTubePlayer) {
                                            New_customPlayer custom = new New_customPlayer(context, youTubePlayer, rowPlayerView, customPlayerUi);
                                            youTubePlayer.addListener(custom);
                                            // cueVideo loads the video at 0 seconds without
                                            // starting playback; New_customPlayer is added as the
                                            // player's listener first.
                                            youTubePlayer.cueVideo(VideoID, 0);
                                        }
                                    });
                                }
                            }
                            break;
                        // Vimeo links are resolved asynchronously by hit_vimeo_api, which then
                        // calls start_play_back with the stream and thumbnail. The description
                        // fields show link_website_desc meanwhile.
                        case "vimeo":
                            cHolder.video_player_rl.setVisibility(View.VISIBLE);
                            cHolder.card_website_link.setVisibility(View.GONE);
                            cHolder.youtube_player_view.setVisibility(View.GONE);
                            cHolder.video_view_rl.setVisibility(View.VISIBLE);
                            cHolder.text_video_desc.setText(arrayList.get(position).getLink_website_desc());
                            cHolder.text_video_desc_1.setText(arrayList.get(position).getLink_website_desc());
                            hit_vimeo_api(cHolder.video_view_rl, arrayList.get(position).getVideo_url());
                            break;

                        // "other" videos play the stored URL directly with no thumbnail, so
                        // start_play_back shows the logo placeholder.
                        case "other":
                            cHolder.video_player_rl.setVisibility(View.VISIBLE);
                            cHolder.card_website_link.setVisibility(View.GONE);
                            cHolder.youtube_player_view.setVisibility(View.GONE);
                            cHolder.video_view_rl.setVisibility(View.VISIBLE);
                            start_play_back(cHolder.video_view_rl, arrayList.get(position).getVideo_url(), null);
                            break;
                    }
                } else if (arrayList.get(position).getVideo_type().toLowerCase().equals("link_preview")) {
                    cHolder.video_player_rl.setVisibility(View.GONE);
                    cHolder.card_website_link.setVisibility(View.VISIBLE);

                    if (StringChecker.isNotBlank(arrayList.get(position).getLink_website_url()))
                        cHolder.website_url.setText(arrayList.get(position).getLink_website_url());

                    if (StringChecker.isNotBlank(arrayList.get(position).getLink_website_logo()))
                        Glide.with(context).load(arrayList.get(position).getLink_website_logo()).into(cHolder.image_logo);

                    if (StringChecker.isNotBlank(arrayList.get(position).getLink_website_image()))
                        Glide.with(context).load(arrayList.get(position).getLink_website_image()).into(cHolder.image_background);

                    if (StringChecker.isNotBlank(arrayList.get(position).getLink_website_desc()))
                        cHolder.website_domain.setText(arrayList.get(position).getLink_website_desc());

                    cHolder.card_website_link.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, New_WebView_Activity.class);
                            intent.putExtra("pageName", arrayList.get(position).getLink_website_desc());
                            intent.setData(Uri.parse(arrayList.get(position).getLink_website_url()));
                            context.startActivity(intent);
                        }
                    });
                }
            }

            // Likes are hidden when the count is blank or "0", use "like" for exactly "1" and
            // "likes" otherwise. bulletView separates the like count from the comment count.
            if (arrayList != null && StringChecker.isNotBlank(arrayList.get(position).getLikeCount()) && !arrayList.get(position).getLikeCount().equals("0")) {
                cHolder.likeCount.setVisibility(View.VISIBLE);

                if (arrayList.get(position).getLikeCount().equals("1"))
                    cHolder.likeCount.setText(arrayList.get(position).getLikeCount() + " like");
                else
                    cHolder.likeCount.setText(arrayList.get(position).getLikeCount() + " likes");
                cHolder.bulletView.setVisibility(View.VISIBLE);
            } else {
                cHolder.likeCount.setVisibility(View.GONE);
                cHolder.bulletView.setVisibility(View.GONE);
            }
            if (arrayList != null && StringChecker.isNotBlank(arrayList.get(position).getCommentsCount()) && !arrayList.get(position).getCommentsCount().equals("0")) {
                cHolder.commentCount.setVisibility(View.VISIBLE);
                if (arrayList.get(position).getCommentsCount().equals("1"))
                    cHolder.commentCount.setText(arrayList.get(position).getCommentsCount() + " comment");
                else
                    cHolder.commentCount.setText(arrayList.get(position).getCommentsCount() + " comments");
            } else {
                // Without comments there is nothing to separate, so the like bullet is hidden.
                if (cHolder.bulletView.getVisibility() == View.VISIBLE)
                    cHolder.bulletView.setVisibility(View.GONE);
                cHolder.commentCount.setVisibility(View.GONE);
            }
            // Views show only when the count is at least 10, and the count must be numeric text
            // because parseInt throws otherwise. From 10000 up, the last three digits are dropped:
            // "23456" becomes "23k views", while "9999" stays "9999 views".
            if (arrayList != null && StringChecker.isNotBlank(arrayList.get(position).getViewCount()) && !arrayList.get(position).getViewCount().equals("0") && Integer.parseInt(arrayList.get(position).getViewCount()) >= 10) {
                cHolder.viewCount.setVisibility(View.VISIBLE);
                if (Integer.parseInt(arrayList.get(position).getViewCount()) >= 10000)
                    cHolder.viewCount.setText(arrayList.get(position).getViewCount().substring(0, arrayList.get(position).getViewCount().length() - 3) + "k views");
                else
                    cHolder.viewCount.setText(arrayList.get(position).getViewCount() + " views");
                // The second bullet appears only when a like or comment count is before it, using
                // the visibilities set just above.
                if (cHolder.likeCount.getVisibility() == View.VISIBLE || cHolder.commentCount.getVisibility() == View.VISIBLE) {
                    cHolder.bulletViewOne.setVisibility(View.VISIBLE);
                } else {
                    cHolder.bulletViewOne.setVisibility(View.GONE);
                }
            } else {
                if (cHolder.bulletViewOne.getVisibility() == View.VISIBLE)
                    cHolder.bulletViewOne.setVisibility(View.GONE);
                cHolder.viewCount.setVisibility(View.GONE);
            }


            if (StringChecker.isNotBlank(arrayList.get(position).getUserTitle())) {
                cHolder.userTitle.setText(arrayList.get(position).getUserTitle());
                cHolder.userTitle.setVisibility(View.VISIBLE);

            } else
                cHolder.userTitle.setVisibility(View.GONE);
            // Gold members (membership of 1 or more) get three spaces added to the name, with the
            // last space replaced by a 44x44 px gold icon ImageSpan and a golden card behind the
            // avatar. For example, "abc" becomes "abc   " with the icon on index 5. Others get a
            // white card, and a blank name shows the unknown_name string.
            if (StringChecker.isNotBlank(arrayList.get(position).getUserName())) {
                if (StringChecker.isNotBlank(arrayList.get(position).getVisitor_gold_membership()) && Integer.parseInt(arrayList.get(position).getVisitor_gold_membership()) >= 1) {
                    String text = arrayList.get(position).getUserName() + "   ";
                    SpannableString spannedString = new SpannableString(text);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.new_icon_tentimes_gold);
                    drawable.setBounds(0, 0, 44, 44);
                    spannedString.setSpan(new ImageSpan(drawable), text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    cHolder.userName.setText(spannedString);
                    cHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.new_golden_color));
                } else {
                    cHolder.userName.setText(arrayList.get(position).getUserName());
                    cHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                }
            } else {
                cHolder.userName.setText(R.string.unknown_name);
                cHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            }
            // The creation time is formatted by getDate and falls back to the raw value when that
            // returns blank. INVISIBLE rather than GONE keeps the header layout the same when the
            // time is missing.
            if (StringChecker.isNotBlank(arrayList.get(position).getFeedCreated())) {
                String date = new CalendarDateFunction().getDate(arrayList.get(position).getFeedCreated());
                if (StringChecker.isNotBlank(date))
                    cHolder.feedCreated.setText(date);
                else
                    cHolder.feedCreated.setText(arrayList.get(position).getFeedCreated());

                cHolder.feedCreated.setVisibility(View.VISIBLE);
            } else
                cHolder.feedCreated.setVisibility(View.INVISIBLE);
            // The avatar is circle-cropped, with the large placeholder shown while loading and on
            // error.
            GlideApp.with(context)
                    .load(arrayList.get(position).getUserPic())
                    .apply(RequestOptions.circleCropTransform())
                    .error(R.drawable.user_place_holder_large)
                    .placeholder(R.drawable.user_place_holder_large)
                    .into(cHolder.userPic);

            // This row's VideoView is captured so the comment click reads the player of this row.
            VideoView rowVideoView = cHolder.video_view;
            // Opens the comments screen for this one post. The bundle carries "type" comment, the
            // position, the author id and the post in "feed_data", plus "video_seek" with the
            // current position if the row's video is playing. Signed-in users go through
            // openFeedComment. Guests trigger a login-popup message whose data is only the
            // intent's extras, which hold action_pending "comment_view".
            cHolder.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String interest_page = "my_profile_post_list";
                    if (context instanceof TenTimesMainPage)
                        interest_page = "my_profile_post_list";
                    else if (context instanceof UserProfileSwipeableActivity)
                        interest_page = "user_profile_post-list";
                    else if (context instanceof FragmentHandleActivity)
                        interest_page = "my_profile_post_list";
                    else
                        interest_page = "event_community_post_list";
                    if (fTracker != null)
                        fTracker.TrackAppUserLogs("post_comment", interest_page);

                    Intent intent = new Intent(context, CommunityFeedCommentsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "comment");
                    bundle.putInt("position", position);
                    ArrayList<FeedDataModel> postFeedList = new ArrayList<>();
                    postFeedList.add(arrayList.get(position));
                    bundle.putString("user_id", arrayList.get(position).getUserId());
                    bundle.putParcelableArrayList("feed_data", postFeedList);
                    if (rowVideoView != null && rowVideoView.isPlaying())
                        bundle.putString("video_seek", "" + rowVideoView.getCurrentPosition());

                    if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id()))
                        openFeedComment(bundle);
                    else {
                        Message message = Message.obtain(handler);
                        message.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                        intent.putExtra("action_pending", "comment_view");
                        message.setData(intent.getExtras());
                        message.sendToTarget();
                    }
                }
            });
            // Opens the author's profile with the id as both a one-item "visitor_ids_list" and
            // "visitor_id", except when already inside UserProfileSwipeableActivity. The profile
            // starts before the sign-in check, so guests also get a login-popup message carrying
            // the same extras plus action_pending "user_view".
            cHolder.profileViewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String interest_page = "my_profile_post_list";
                    if (context instanceof TenTimesMainPage)
                        interest_page = "my_profile_post_list";
                    else if (context instanceof UserProfileSwipeableActivity)
                        interest_page = "user_profile_post-list";
                    else if (context instanceof FragmentHandleActivity)
                        interest_page = "my_profile_post_list";
                    else
                        interest_page = "event_community_post_list";
                    if (fTracker != null)
                        fTracker.TrackAppUserLogs("view_user_profile", interest_page);

                    Intent intent = new Intent(context, UserProfileSwipeableActivity.class);
                    ArrayList<String> userIdList = new ArrayList<>();
                    userIdList.add(arrayList.get(position).getUserId());
                    intent.putExtra("visitor_ids_list", userIdList);
                    intent.putExtra("visitor_id", arrayList.get(position).getUserId());
                    if (!(context instanceof UserProfileSwipeableActivity))
                        context.startActivity(intent);
                    if (!StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                        Message message = Message.obtain(handler);
                        message.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                        intent.putExtra("action_pending", "user_view");
                        message.setData(intent.getExtras());
                        message.sendToTarget();
                    }
                }
            });
            // The liked state is matched ignoring case and sets both the icon and the label.
            if (arrayList.get(position).getUserActionLike() != null && arrayList.get(position).getUserActionLike().toLowerCase().equals("liked")) {
                cHolder.likeImage.setImageResource(R.drawable.interest_icon_filled);
                cHolder.likeText.setText("Liked");
            } else {
                cHolder.likeImage.setImageResource(R.drawable.interest_icon_empty);
                cHolder.likeText.setText("Like");
            }
            // Signed-in users go to feedAction, which sends like or dislike depending on the
            // current state. Guests get a login-popup message with feed_id, position and
            // action_pending "like_action". The list is not changed here; any update must come
            // back through the handler.
            cHolder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String interest_page = "my_profile_post_list";
                    if (context instanceof TenTimesMainPage)
                        interest_page = "my_profile_post_list";
                    else if (context instanceof UserProfileSwipeableActivity)
                        interest_page = "user_profile_post-list";
                    else if (context instanceof FragmentHandleActivity)
                        interest_page = "my_profile_post_list";
                    else
                        interest_page = "event_community_post_list";
                    if (fTracker != null)
                        fTracker.TrackAppUserLogs("post_like", interest_page);

                    Bundle bundle = new Bundle();
                    bundle.putString("feed_id", arrayList.get(position).getId());
                    bundle.putInt("position", position);
                    if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id()))
                        feedAction(bundle);
                    else {
                        Message message = Message.obtain(handler);
                        message.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                        bundle.putString("action_pending", "like_action");
                        message.setData(bundle);
                        message.sendToTarget();
                    }
                }
            });

            // ShareMethod only requests a short link; the share sheet opens later in
            // shortdynamiclink. Analytics is logged right after the request.
            cHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareMethod(position);
                    String interest_page = "my_profile_post_list";
                    if (context instanceof TenTimesMainPage)
                        interest_page = "my_profile_post_list";
                    else if (context instanceof UserProfileSwipeableActivity)
                        interest_page = "user_profile_post-list";
                    else if (context instanceof FragmentHandleActivity)
                        interest_page = "my_profile_post_list";
                    else
                        interest_page = "event_community_post_list";
                    if (fTracker != null)
                        fTracker.TrackAppUserLogs("post_share", interest_page);
                }
            });
            // Tapping the like count opens the same comments screen in "like" mode through
            // openFeedComment; guests get action_pending "like_view".
            cHolder.likeCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "like");
                    bundle.putInt("position", position);
                    ArrayList<FeedDataModel> postFeedList = new ArrayList<>();
                    postFeedList.add(arrayList.get(position));
                    bundle.putParcelableArrayList("feed_data", postFeedList);
                    if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id()))
                        openFeedComment(bundle);
                    else {
                        Message message = Message.obtain(handler);
                        message.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                        bundle.putString("action_pending", "like_view");
                        message.setData(bundle);
                        message.sendToTarget();
                    }
                }
            });
            // Each image opens the gallery at its own index. The size check makes sure that index
            // exists in the media list.
            cHolder.feedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!arrayList.get(position).getMedia().isEmpty() && arrayList.get(position).getMedia().size() > 0)
                        OpenPictures(0, arrayList.get(position).getMedia());
                }
            });
            cHolder.feedImageOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!arrayList.get(position).getMedia().isEmpty() && arrayList.get(position).getMedia().size() > 1)
                        OpenPictures(1, arrayList.get(position).getMedia());
                }
            });
            cHolder.feedImageTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!arrayList.get(position).getMedia().isEmpty() && arrayList.get(position).getMedia().size() > 2)
                        OpenPictures(2, arrayList.get(position).getMedia());
                }
            });
            cHolder.feedImageThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!arrayList.get(position).getMedia().isEmpty() && arrayList.get(position).getMedia().size() > 3)
                        OpenPictures(3, arrayList.get(position).getMedia());
                }
            });
            cHolder.feedImageFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!arrayList.get(position).getMedia().isEmpty() && arrayList.get(position).getMedia().size() > 4)
                        OpenPictures(4, arrayList.get(position).getMedia());
                }
            });
            // The "user" menu (edit and delete) appears on the main page, on
            // FragmentHandleActivity, or for the signed-in user's own posts. Everyone else gets
            // the "others" menu with spam reporting.
            cHolder.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(context instanceof TenTimesMainPage) && (arrayList == null || !arrayList.get(position).getUserId().equals(AppController.getInstance().getUser_2().getUser_id())) && !(context instanceof FragmentHandleActivity))
                        onPopupMenuOption(v, position, "others");
                    else
                        onPopupMenuOption(v, position, "user");
                }
            });

        } else if (holder instanceof CommunityEventInfo) {
            // Event-info card. The name and logo come from basicInfo; a blank logo loads the
            // placeholder with the same circle crop.
            eHolder = (CommunityEventInfo) holder;
            if (basicInfo != null) {
                eHolder.eventName.setText(basicInfo.getString("event_name"));
                if (StringChecker.isNotBlank(basicInfo.getString("event_logo")))
                    GlideApp
                            .with(context)
                            .load(basicInfo.getString("event_logo"))
                            .apply(RequestOptions.circleCropTransform())
                            .error(R.drawable.background_place_holder)
                            .into(eHolder.eventLogo);
                else
                    GlideApp
                            .with(context)
                            .load(R.drawable.background_place_holder)
                            .apply(RequestOptions.circleCropTransform())
                            .into(eHolder.eventLogo);
            }
            if (eventInfo != null) {
                // Edition line, hidden when the number is blank or "0". For example, edition "5"
                // with frequency "Annual" renders "It's 5th Edition and happens Annually." with
                // bold parts. A frequency that EventDateFreqText does not know drops the second
                // clause.
                if (StringChecker.isNotBlank(eventInfo.getString("edition_num")) && !eventInfo.getString("edition_num").equals("0")) {
                    String text = "It's <b>" + NumberGrade(eventInfo.getString("edition_num")) + " Edition</b>";
                    if (StringChecker.isNotBlank(eventInfo.getString("frequency"))) {
                        String frequency = EventDateFreqText(eventInfo.getString("frequency"));
                        if (StringChecker.isNotBlank(frequency)) {
                            text = text + " and happens <b>" + frequency + "</b>.";
                        }
                    }
                    eHolder.editionText.setText(Html.fromHtml(text));
                    eHolder.editionTextView.setVisibility(View.VISIBLE);
                } else {
                    eHolder.editionTextView.setVisibility(View.GONE);

                }

                // Bundle.getInt returns 0 for missing keys, so an event without counts hides the
                // card. Each count's row shows only when that count is above 0. The
                // "International:" or "Local:" text set there is then replaced by the percentage
                // below.
                if (eventInfo.getInt("international_count") <= 0 && eventInfo.getInt("local_count") <= 0) {
                    eHolder.eventNumCard.setVisibility(View.GONE);
                } else {
                    if (eventInfo.getInt("international_count") > 0) {
                        eHolder.interCount.setVisibility(View.VISIBLE);
                        String inter_data = "International: <b>" + eventInfo.getInt("international_count") + "</b>";
                        eHolder.interCount.setText(Html.fromHtml(inter_data));
                        eHolder.interViewParent.setVisibility(View.VISIBLE);

                    } else {
                        eHolder.interCount.setVisibility(View.GONE);
                        eHolder.interViewParent.setVisibility(View.GONE);
                    }
                    if (eventInfo.getInt("local_count") > 0) {
                        eHolder.localCount.setVisibility(View.VISIBLE);
                        String local_data = "Local: <b>" + eventInfo.getInt("local_count") + "</b>";
                        eHolder.localCount.setText(Html.fromHtml(local_data));
                        eHolder.localViewParent.setVisibility(View.VISIBLE);

                    } else {
                        eHolder.localViewParent.setVisibility(View.GONE);
                        eHolder.localCount.setVisibility(View.GONE);
                    }

                    // Shares of the total, e.g. local 30 with international 10 gives 75.0 and
                    // 25.0. The guard above ensures the total is non-zero when counts are not
                    // negative.
                    float local = eventInfo.getInt("local_count") * 100 / ((float) eventInfo.getInt("local_count") + eventInfo.getInt("international_count"));
                    float inter = eventInfo.getInt("international_count") * 100 / ((float) eventInfo.getInt("local_count") + eventInfo.getInt("international_count"));
                    eHolder.eventNumCard.setVisibility(View.VISIBLE);

                    //used only 2 place of digit after "."
                    String inter_data = "<b>" + ((float) Math.round(inter * 100.0) / 100.0) + "%</b>";
                    eHolder.interCount.setText(Html.fromHtml(inter_data));
                    String local_data = "<b>" + ((float) Math.round(local * 100.0) / 100.0) + "%</b>";
                    eHolder.localCount.setText(Html.fromHtml(local_data));
                    eHolder.localView.setMax(100);
                    eHolder.localView.setProgress((int) local);
                    eHolder.interView.setMax(100);
                    eHolder.interView.setProgress((int) inter);
                }
            }

            // A local list shadows the field here. It falls back to empty when eventInfo or its
            // "parallel_event" entry is missing, and an empty list hides the concurrent-events
            // heading and recycler.
            ArrayList arrayList = new ArrayList<>();
            if (eventInfo != null && eventInfo.getParcelableArrayList("parallel_event") != null) {
                arrayList = eventInfo.getParcelableArrayList("parallel_event");
            }
            parallelEventAdapter = new ParallelEventAdapter(context, arrayList);
            eHolder.recyclerView.setAdapter(parallelEventAdapter);
            if (arrayList != null && !arrayList.isEmpty()) {
                eHolder.concurrentText.setVisibility(View.VISIBLE);
                eHolder.recyclerView.setVisibility(View.VISIBLE);
            } else {
                eHolder.concurrentText.setVisibility(View.GONE);
                eHolder.recyclerView.setVisibility(View.GONE);
            }

            // "auto-feed" cards get a menu with delete, spam and edit hidden, leaving hide.
            eHolder.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPopupMenuOption(v, position, "auto-feed");
                }
            });
            // The tag label's own text is sent as a search with arg1 111, the same message the
            // hashtag spans send.
            eHolder.TagClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = Message.obtain(handler);
                    message.arg1 = 111;
                    Bundle data = new Bundle();

                    data.putString("search", eHolder.TagClick.getText().toString());
                    message.setData(data);
                    message.sendToTarget();
                }
            });

        } else if (holder instanceof CommunityRegistrationInfo) {

            // Registration card. The name and logo come from basicInfo; the counts, price and
            // action come from eventInfo once EventInfo has been called.
            rHolder = (CommunityRegistrationInfo) holder;
            if (basicInfo != null) {
                rHolder.eventName.setText(basicInfo.getString("event_name"));
                if (StringChecker.isNotBlank(basicInfo.getString("event_logo")))
                    GlideApp
                            .with(context)
                            .load(basicInfo.getString("event_logo"))
                            .apply(RequestOptions.circleCropTransform())
                            .error(R.drawable.background_place_holder)
                            .into(rHolder.eventLogo);
                else
                    GlideApp
                            .with(context)
                            .load(R.drawable.background_place_holder)
                            .apply(RequestOptions.circleCropTransform())
                            .into(rHolder.eventLogo);
            }
            if (eventInfo != null) {
                // Follower line uses "Member" for exactly "1" and "Members" otherwise; it is
                // hidden for blank or "0".
                if (StringChecker.isNotBlank(eventInfo.getString("follower_count")) && !eventInfo.getString("follower_count").equals("0")) {
                    if (eventInfo.getString("follower_count").equals("1"))
                        rHolder.followCount.setText(eventInfo.getString("follower_count") + " Member to connect");
                    else
                        rHolder.followCount.setText(eventInfo.getString("follower_count") + " Members to connect");
                    rHolder.followCount.setVisibility(View.VISIBLE);
                } else {
                    rHolder.followCount.setVisibility(View.GONE);
                }


                // The estimate note starts hidden and is shown again if either the visitor or the
                // exhibitor card is shown.
                rHolder.estimatedText.setVisibility(View.GONE);
                if (StringChecker.isNotBlank(eventInfo.getString("visitor_count")) && !eventInfo.getString("visitor_count").equals("0")) {
                    // Counts longer than four digits drop their last three digits and add "k":
                    // "25000" becomes "25k" and "9500" stays "9500". The same rule is used for
                    // exhibitors below.
                    if (eventInfo.getString("visitor_count").length() > 4) {
                        String visitor_data = "<b>" + eventInfo.getString("visitor_count").substring(0, eventInfo.getString("visitor_count").length() - 3) + "k</b>\nVisitors*";
                        rHolder.visitorCount.setText(Html.fromHtml(visitor_data));
                    } else {
                        String visitor_data = "<b>" + eventInfo.getString("visitor_count") + "</b>\nVisitors*";
                        rHolder.visitorCount.setText(Html.fromHtml(visitor_data));
                    }
                    rHolder.visitorCard.setVisibility(View.VISIBLE);
                    rHolder.estimatedText.setVisibility(View.VISIBLE);
                } else
                    rHolder.visitorCard.setVisibility(View.GONE);
                if (StringChecker.isNotBlank(eventInfo.getString("exhibitor_count")) && !eventInfo.getString("exhibitor_count").equals("0")) {
                    if (eventInfo.getString("exhibitor_count").length() > 4) {
                        String exhibitor_data = "<b>" + eventInfo.getString("exhibitor_count").substring(0, eventInfo.getString("exhibitor_count").length() - 3) + "k</b>\nExhibitors*";
                        rHolder.exhibitorCount.setText(Html.fromHtml(exhibitor_data));

                    } else {
                        String exhibitor_data = "<b>" + eventInfo.getString("exhibitor_count") + "</b>\nExhibitors*";
                        rHolder.exhibitorCount.setText(Html.fromHtml(exhibitor_data));
                    }

                    rHolder.exhibitorCard.setVisibility(View.VISIBLE);
                    rHolder.estimatedText.setVisibility(View.VISIBLE);
                } else
                    rHolder.exhibitorCard.setVisibility(View.GONE);


                // Price is hidden when blank or "not_available". "freeandpaid" in any case becomes
                // "free and paid"; any other value is shown as given.
                if (StringChecker.isNotBlank(eventInfo.getString("pricing")) && !eventInfo.getString("pricing").equals("not_available")) {
                    if (eventInfo.getString("pricing").toLowerCase().equals("freeandpaid"))
                        rHolder.PriceText.setText(Html.fromHtml("Entry fee: <b>free and paid</b>"));
                    else {
                        String priceWithText = "Entry fee: <b>" + eventInfo.getString("pricing") + "</b>";
                        rHolder.PriceText.setText(Html.fromHtml(priceWithText));
                    }
                    rHolder.priceTextView.setVisibility(View.VISIBLE);
                } else
                    rHolder.priceTextView.setVisibility(View.GONE);
                // Signed-in users mark interest: user_action is set to "interest" on eventInfo and
                // the list is rebound, which hides the action view through the rule below. Then
                // eventInfo itself is sent with source "community_register". Guests get eventInfo,
                // with action_pending "interest" added, as the login-popup message data.
                rHolder.interestButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (eventInfo != null) {
                            if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {

                                String interest_page = "my_profile_post_list";
                                if (context instanceof TenTimesMainPage)
                                    interest_page = "my_profile_post_list";
                                else if (context instanceof UserProfileSwipeableActivity)
                                    interest_page = "user_profile_post-list";
                                else if (context instanceof FragmentHandleActivity)
                                    interest_page = "my_profile_post_list";
                                else
                                    interest_page = "community_post_list";
                                if (fTracker != null)
                                    fTracker.TrackAppEventLogs("interestes", interest_page);

                                eventInfo.putString("user_action", "interest");
                                notifyDataSetChanged();
                                new ActionToServerAuthCall(context, handler, eventInfo).saveDataToAuth("interest", "community_register");
                            } else {
                                Message message = Message.obtain(handler);
                                message.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                                eventInfo.putString("action_pending", "interest");
                                message.setData(eventInfo);
                                message.sendToTarget();
                            }
                        }
                    }
                });

                // The action prompt stays visible only while user_action is blank or "no action"
                // (ignoring case).
                if ((StringChecker.isBlank(eventInfo.getString("user_action")) || (StringChecker.isNotBlank(eventInfo.getString("user_action")) && eventInfo.getString("user_action").toLowerCase().equals("no action"))))
                    rHolder.actionView.setVisibility(View.VISIBLE);
                else
                    rHolder.actionView.setVisibility(View.GONE);
            }

            // Avatars are drawn only after EventInfo has stored more than three visitor URLs.
            // Tapping them asks EventCommunityVisitorActivity to switch tabs; other hosts ignore
            // the tap.
            if (imagelist != null && !imagelist.isEmpty()) {
                visitorPieChart(rHolder.memberView);
                rHolder.memberView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context instanceof EventCommunityVisitorActivity) {
                            ((EventCommunityVisitorActivity) context).changeTab();
                        }
                    }
                });
            }
            rHolder.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPopupMenuOption(v, position, "auto-feed");
                }
            });
            rHolder.TagClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = Message.obtain(handler);
                    message.arg1 = 111;
                    Bundle data = new Bundle();

                    data.putString("search", rHolder.TagClick.getText().toString());
                    message.setData(data);
                    message.sendToTarget();
                }
            });
        } else if (holder instanceof venueViewHolder) {
            // A fresh adapter over the current venueEventList is stored on every venue bind, and
            // venueEventList() notifies this stored adapter.
            eventAdapter = new EventListingRecyclerAdapter(context, venueEventList, handler);

            vHolder = (venueViewHolder) holder;
            if (basicInfo != null) {
                vHolder.eventName.setText(basicInfo.getString("event_name"));
                if (StringChecker.isNotBlank(basicInfo.getString("event_logo")))
                    GlideApp
                            .with(context)
                            .load(basicInfo.getString("event_logo"))
                            .apply(RequestOptions.circleCropTransform())
                            .error(R.drawable.background_place_holder)
                            .into(vHolder.eventLogo);
                else
                    GlideApp
                            .with(context)
                            .load(R.drawable.background_place_holder)
                            .apply(RequestOptions.circleCropTransform())
                            .into(vHolder.eventLogo);
            }
            vHolder.recyclerView.setVisibility(View.GONE);
            if (venueInfo != null) {
                // Rating line such as "82% People ... Liked The Venue". The HTML character entity
                // in the middle is rendered by fromHtml.
                if (StringChecker.isNotBlank(venueInfo.getString("venue_avg"))) {
                    vHolder.venueRatingView.setVisibility(View.VISIBLE);
                    String venueRating = venueInfo.getString("venue_avg") + "% People &#x1f44d; Liked The Venue.</b>";
                    vHolder.venueRatingText.setText(Html.fromHtml(venueRating));
                } else
                    vHolder.venueRatingView.setVisibility(View.GONE);
                // Past events are total minus upcoming, e.g. 12 total with 4 upcoming shows 8.
                // When that is not positive the past text is left as it was. The upcoming line
                // shows only for a positive count.
                if (venueInfo.getInt("total_event") > 0) {
                    vHolder.venuePastEventView.setVisibility(View.VISIBLE);
                    int past_count = venueInfo.getInt("total_event") - venueInfo.getInt("upcoming_count");
                    if (past_count > 0) {
                        String pastEventHappen = "Events happened at this venue: <b>" + past_count + "</b>";
                        vHolder.venuePastEventText.setText(Html.fromHtml(pastEventHappen));
                    }

                    if (venueInfo.getInt("upcoming_count") > 0) {
                        vHolder.venueListText.setVisibility(View.VISIBLE);
                        String upcomingEvent = "Upcoming Events at this venue : <b>" + venueInfo.getInt("upcoming_count") + "</b>";
                        vHolder.venueListText.setText(Html.fromHtml(upcomingEvent));
                    } else
                        vHolder.venueListText.setVisibility(View.GONE);

                } else {
                    vHolder.venueListText.setVisibility(View.GONE);
                    vHolder.venuePastEventView.setVisibility(View.GONE);
                }
            }
            vHolder.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPopupMenuOption(v, position, "auto-feed");
                }
            });
            vHolder.TagClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = Message.obtain(handler);
                    message.arg1 = 111;
                    Bundle data = new Bundle();

                    data.putString("search", vHolder.TagClick.getText().toString());
                    message.setData(data);
                    message.sendToTarget();
                }
            });
        } else if (holder instanceof hotelViewHolder) {
            // Hotel card with a new horizontal hotel adapter on each bind; the heading shows only
            // for a non-empty hotel list.
            hHolder = (hotelViewHolder) holder;
            if (basicInfo != null) {
                hHolder.eventName.setText(basicInfo.getString("event_name"));
                if (StringChecker.isNotBlank(basicInfo.getString("event_logo")))
                    GlideApp
                            .with(context)
                            .load(basicInfo.getString("event_logo"))
                            .apply(RequestOptions.circleCropTransform())
                            .error(R.drawable.background_place_holder)
                            .into(hHolder.eventLogo);
                else
                    GlideApp
                            .with(context)
                            .load(R.drawable.background_place_holder)
                            .apply(RequestOptions.circleCropTransform())
                            .into(hHolder.eventLogo);
            }
            hotelAdapter = new HotelRecyclerViewAdpater(context, hotelList, basicInfo);           //hotels list
            hHolder.recyclerView.setAdapter(hotelAdapter);

            if (hotelList != null && !hotelList.isEmpty())
                hHolder.hotelViewText.setVisibility(View.VISIBLE);

            else
                hHolder.hotelViewText.setVisibility(View.GONE);

            hHolder.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPopupMenuOption(v, position, "auto-feed");
                }
            });
            hHolder.TagClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = Message.obtain(handler);
                    message.arg1 = 111;
                    Bundle data = new Bundle();

                    data.putString("search", hHolder.TagClick.getText().toString());
                    message.setData(data);
                    message.sendToTarget();
                }
            });

        } else if (holder instanceof CommunityPostFeedHolder) {
            // The post prompt is filled only when a user record exists, showing that user's avatar
            // and name. The tap needs basicInfo and starts PostEventFeed only from
            // EventCommunityVisitorActivity, with request code 2131 so the result returns to that
            // activity.
            User userDetails = AppController.getInstance().getUser_2();
            if (userDetails != null) {
                pHolder = (CommunityPostFeedHolder) holder;
                GlideApp
                        .with(context)
                        .load(userDetails.getPicUrl())
                        .apply(RequestOptions.circleCropTransform())
                        .error(R.drawable.user_place_holder_large)
                        .placeholder(R.drawable.user_place_holder_large)
                        .into(pHolder.userPic);
                pHolder.userName.setText(userDetails.getUserName());
                pHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (basicInfo != null) {
                            String interest_page = "my_profile_post_list";
                            if (context instanceof TenTimesMainPage)
                                interest_page = "my_profile_post_list";
                            else if (context instanceof UserProfileSwipeableActivity)
                                interest_page = "user_profile_post-list";
                            else if (context instanceof FragmentHandleActivity)
                                interest_page = "my_profile_post_list";
                            else
                                interest_page = "event_community_post_list";
                            if (fTracker != null)
                                fTracker.TrackAppUserLogs("add_post", interest_page);
                            Intent intent = new Intent(context, PostEventFeed.class);
                            intent.putExtra("event_id", basicInfo.getString("event_id"));
                            intent.putExtra("event_name", basicInfo.getString("event_name"));
                            if (eventInfo != null) {
                                intent.putExtra("user_action", eventInfo.getString("user_action"));
                            }

                            if (context instanceof EventCommunityVisitorActivity) {
                                ((EventCommunityVisitorActivity) context).startActivityForResult(intent, 2131);
                            }
                        }
                    }
                });

            }
        }
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        if (arrayList != null) {
            return arrayList.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns -1 for a null list, an out-of-range position or a hidden row; onCreateViewHolder
     * turns -1 into the placeholder. Visible rows need a non-null feed type, since switching on a
     * null String throws NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        if (arrayList == null || arrayList.size() <= position || !arrayList.get(position).isShowHideFlag())
            return -1;

        switch (arrayList.get(position).getFeedType()) {
            case "member":
                return 0;
            case "event_feed":
                return 1;
            case "venue_feed":
                return 2;
            case "register_feed":
                return 3;
            case "hotel_feed":
                return 4;
            case "post_feed":
                return 5;
        }
        return -1;
    }


    /**
     * Looks every view up once per holder. The event snippet's fields are searched inside
     * event_snippet, so ids such as event_name resolve to the snippet's own views.
     */
    public static class CommunityViewHolder extends RecyclerView.ViewHolder {
        LinearLayout feed_view_ll;
        CardView card_website_link;
        RelativeLayout video_player_rl;
        ImageView image_background, image_logo;
        TextView website_domain, website_url;
        YouTubePlayerView youtube_player_view;
        VideoView video_view;
        RelativeLayout video_view_rl, play_button;
        ImageView thumb_image;
        TextView text_video_desc;
        TextView text_video_desc_1;
        TagView tagView;
        LinearLayout likeCountView;
        FrameLayout commentButton;
        TextView commentText;
        FrameLayout likeButton;
        FrameLayout shareButton;
        ImageView userPic;
        ImageView feedImage;
        TextView feedCreated;
        TextView userName;
        TextView userTitle;
        TextView likeCount;
        TextView commentCount;
        ImageView bulletView;
        ImageView likeImage;
        TextView likeText;
        FrameLayout imageFrame;
        FrameLayout imageFrameOne;
        FrameLayout imageFrameTwo;
        FrameLayout imageFrameThree;
        FrameLayout imageFrameFour;
        ImageView bulletViewOne;
        TextView viewCount;
        ImageView menuButton;
        LinearLayout profileViewButton;
        ImageView feedImageOne;
        ImageView feedImageTwo;
        ImageView feedImageThree;
        ImageView feedImageFour;
        FrameLayout frameImageView;
        ImageView interestButton;
        View viewOne;
        View viewTwo;
        View viewThree;
        View viewFour;
        LinearLayout topImageView;
        LinearLayout bottomImageView;
        View eventView;
        TextView eventName;
        CardView card_gold_user_profile;
        TextView eventType;
        TextView eventPlace;
        TextView eventDate;
        TextView eventDateCount;
        TextView eventDaysCount;
        TextView eventMonth;
        FrameLayout eventDateBackground;

        public CommunityViewHolder(@NonNull View itemView) {
            super(itemView);
            feed_view_ll = itemView.findViewById(R.id.feed_view_ll);
            card_website_link = itemView.findViewById(R.id.card_website_link);
            video_player_rl = itemView.findViewById(R.id.video_player_rl);
            image_background = itemView.findViewById(R.id.image_background);
            image_logo = itemView.findViewById(R.id.image_logo);
            website_domain = itemView.findViewById(R.id.website_domain);
            website_url = itemView.findViewById(R.id.website_url);
            youtube_player_view = itemView.findViewById(R.id.youtube_player_view);
            video_view = itemView.findViewById(R.id.video_view);
            video_view_rl = itemView.findViewById(R.id.video_view_rl);
            play_button = itemView.findViewById(R.id.play_button);
            thumb_image = itemView.findViewById(R.id.thumb_image);
            text_video_desc = itemView.findViewById(R.id.text_video_desc);
            text_video_desc_1 = itemView.findViewById(R.id.text_video_desc_1);
            tagView = itemView.findViewById(R.id.tagview);
            likeCountView = itemView.findViewById(R.id.like_count_view);
            commentButton = itemView.findViewById(R.id.comment_button);
            commentText = itemView.findViewById(R.id.comment_text_view);
            likeButton = itemView.findViewById(R.id.like_button);
            shareButton = itemView.findViewById(R.id.share_button);
            userPic = itemView.findViewById(R.id.user_pic);
            feedImage = itemView.findViewById(R.id.feed_image);
            feedCreated = itemView.findViewById(R.id.feed_created);
            userName = itemView.findViewById(R.id.user_name);
            userTitle = itemView.findViewById(R.id.user_title);
            likeCount = itemView.findViewById(R.id.like_count);
            commentCount = itemView.findViewById(R.id.comment_count);
            bulletView = itemView.findViewById(R.id.bullet_view);
            likeImage = itemView.findViewById(R.id.like_image);
            likeText = itemView.findViewById(R.id.like_text);
            imageFrame = itemView.findViewById(R.id.image_frame);
            imageFrameOne = itemView.findViewById(R.id.image_frame_one);
            imageFrameTwo = itemView.findViewById(R.id.image_frame_two);
            imageFrameThree = itemView.findViewById(R.id.image_frame_three);
            imageFrameFour = itemView.findViewById(R.id.image_frame_four);
            bulletViewOne = itemView.findViewById(R.id.bullet_view_one);
            viewCount = itemView.findViewById(R.id.view_count);
            menuButton = itemView.findViewById(R.id.menu_button);
            profileViewButton = itemView.findViewById(R.id.profile_click_button);
            feedImageOne = itemView.findViewById(R.id.feed_image_one);
            feedImageTwo = itemView.findViewById(R.id.feed_image_two);
            feedImageThree = itemView.findViewById(R.id.feed_image_three);
            feedImageFour = itemView.findViewById(R.id.feed_image_four);
            frameImageView = itemView.findViewById(R.id.frame_image_view);
            interestButton = itemView.findViewById(R.id.interest_button);
            viewOne = itemView.findViewById(R.id.view_one);
            viewTwo = itemView.findViewById(R.id.view_two);
            viewThree = itemView.findViewById(R.id.view_three);
            viewFour = itemView.findViewById(R.id.view_four);
            topImageView = itemView.findViewById(R.id.top_view);
            bottomImageView = itemView.findViewById(R.id.bottom_view);
            eventView = itemView.findViewById(R.id.event_snippet);
            eventName = eventView.findViewById(R.id.event_name);

            card_gold_user_profile = itemView.findViewById(R.id.card_gold_user_profile);
            eventType = eventView.findViewById(R.id.event_type);
            eventPlace = eventView.findViewById(R.id.event_place);
            eventDate = eventView.findViewById(R.id.date_txt);
            eventDateCount = eventView.findViewById(R.id.date_count);
            eventDaysCount = eventView.findViewById(R.id.days_count_txt);
            eventMonth = eventView.findViewById(R.id.month_text);
            eventDateBackground = eventView.findViewById(R.id.date_background);
        }
    }

    /**
     * An inner class, not static, because it reads the adapter's context to build its horizontal
     * LinearLayoutManager for parallel events.
     */
    public class CommunityEventInfo extends RecyclerView.ViewHolder {

        TextView TagClick;
        ImageView menuButton;
        TextView localCount;
        TextView interCount;
        TextView eventInfoText;
        LinearLayout localViewParent;
        LinearLayout interViewParent;
        TextView eventName;
        ImageView eventLogo;
        LinearLayout eventInfoView;
        TextView editionText;
        LinearLayout editionTextView;
        TextView concurrentText;
        LinearLayout eventNumCard;
        ProgressBar localView;
        ProgressBar interView;
        RecyclerView recyclerView;
        LinearLayoutManager linearLayoutManager;

        public CommunityEventInfo(@NonNull View itemView) {
            super(itemView);

            TagClick = itemView.findViewById(R.id.tag_click);
            menuButton = itemView.findViewById(R.id.menu_button);
            localCount = itemView.findViewById(R.id.local_count_text);
            interCount = itemView.findViewById(R.id.inter_count_text);
            eventInfoText = itemView.findViewById(R.id.event_info_text);
            localViewParent = itemView.findViewById(R.id.local_view_parent);
            interViewParent = itemView.findViewById(R.id.inter_view_parent);
            eventName = itemView.findViewById(R.id.event_name);
            eventLogo = itemView.findViewById(R.id.event_logo);
            eventInfoView = itemView.findViewById(R.id.event_info_view);
            editionText = itemView.findViewById(R.id.edition_event_text);
            editionTextView = itemView.findViewById(R.id.edition_event_view);
            concurrentText = itemView.findViewById(R.id.concurrent_text);
            eventNumCard = itemView.findViewById(R.id.event_number_card);
            localView = itemView.findViewById(R.id.local_view);
            interView = itemView.findViewById(R.id.inter_view);
            recyclerView = itemView.findViewById(R.id.concurrent_recycler_view);
            linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Holder for the "start a post" prompt; it needs no adapter state, so it is static.
     */
    public static class CommunityPostFeedHolder extends RecyclerView.ViewHolder {
        CardView cardClick;
        ImageView userPic;
        TextView userName;

        public CommunityPostFeedHolder(@NonNull View itemView) {
            super(itemView);
            cardClick = itemView.findViewById(R.id.card_click);
            userPic = itemView.findViewById(R.id.user_pic);
            userName = itemView.findViewById(R.id.user_name);
        }
    }

    /**
     * memberView is the container that visitorPieChart fills with the avatar row.
     */
    public class CommunityRegistrationInfo extends RecyclerView.ViewHolder {

        ImageView menuButton;
        TextView TagClick;
        ViewGroup memberView;
        TextView eventName;
        ImageView eventLogo;
        TextView followCount;
        TextView estimatedText;
        LinearLayout actionView;
        TextView interestButton;
        TextView visitorCount;
        TextView exhibitorCount;
        CardView visitorCard;
        CardView exhibitorCard;
        TextView PriceText;
        LinearLayout priceTextView;

        public CommunityRegistrationInfo(@NonNull View itemView) {
            super(itemView);

            menuButton = itemView.findViewById(R.id.menu_button);
            TagClick = itemView.findViewById(R.id.tag_click);
            memberView = itemView.findViewById(R.id.circle_network);
            eventName = itemView.findViewById(R.id.event_name);
            eventLogo = itemView.findViewById(R.id.event_logo);
            followCount = itemView.findViewById(R.id.follow_count_text);
            estimatedText = itemView.findViewById(R.id.estimated_text);
            actionView = itemView.findViewById(R.id.event_action_view);
            interestButton = itemView.findViewById(R.id.action_button);
            visitorCount = itemView.findViewById(R.id.visitor_count_text);
            exhibitorCount = itemView.findViewById(R.id.exhibitor_count_text);
            visitorCard = itemView.findViewById(R.id.visitor_count_view);
            exhibitorCard = itemView.findViewById(R.id.exhibitor_count_view);
            PriceText = itemView.findViewById(R.id.price_event_text);
            priceTextView = itemView.findViewById(R.id.price_event_view);
        }
    }

    /**
     * Inner class so it can build a horizontal LinearLayoutManager from the adapter's context.
     */
    public class venueViewHolder extends RecyclerView.ViewHolder {

        ImageView menuButton;
        TextView TagClick;
        TextView eventName;
        ImageView eventLogo;
        LinearLayout venuePastEventView;
        LinearLayout venueRatingView;
        TextView venuePastEventText;
        TextView venueRatingText;
        TextView venueListText;
        RecyclerView recyclerView;
        LinearLayoutManager linearLayoutManager;

        public venueViewHolder(@NonNull View itemView) {
            super(itemView);

            menuButton = itemView.findViewById(R.id.menu_button);
            TagClick = itemView.findViewById(R.id.tag_click);
            eventName = itemView.findViewById(R.id.event_name);
            eventLogo = itemView.findViewById(R.id.event_logo);
            venuePastEventView = itemView.findViewById(R.id.past_event_view);
            venueRatingView = itemView.findViewById(R.id.venue_rating_view);
            venuePastEventText = itemView.findViewById(R.id.past_event_text);
            venueRatingText = itemView.findViewById(R.id.venue_rating_text);
            venueListText = itemView.findViewById(R.id.venue_event_text);
            recyclerView = itemView.findViewById(R.id.venue_event_recycler_view);
            linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Inner class for the same reason; its recycler receives a new HotelRecyclerViewAdpater on
     * each bind.
     */
    public class hotelViewHolder extends RecyclerView.ViewHolder {

        TextView TagClick;
        ImageView menuButton;
        TextView eventName;
        ImageView eventLogo;
        RecyclerView recyclerView;
        TextView hotelViewText;
        LinearLayoutManager linearLayoutManager;


        public hotelViewHolder(@NonNull View itemView) {
            super(itemView);

            TagClick = itemView.findViewById(R.id.tag_click);
            menuButton = itemView.findViewById(R.id.menu_button);
            eventName = itemView.findViewById(R.id.event_name);
            eventLogo = itemView.findViewById(R.id.event_logo);
            recyclerView = itemView.findViewById(R.id.hotel_recycler_view);
            hotelViewText = itemView.findViewById(R.id.hotel_text);
            linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Holder for hidden and unknown rows. Nothing is bound to it.
     */
    public class DefaultPixelView extends RecyclerView.ViewHolder {
        public DefaultPixelView(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Fills up to seven avatar slots, in the slot order of image_id, with circle-cropped images
     * from imagelist. imagelist must hold at most seven URLs. Context is cast to
     * EventCommunityVisitorActivity, and loading is skipped while it is finishing. The earlier
     * row, found by its layout-id tag, is removed first, so rebinding replaces the avatars instead
     * of stacking another row.
     */
    void visitorPieChart(ViewGroup container) {

        View view = LayoutInflater.from(context).inflate(R.layout.visitor_single_row_view, container, false);

        int[] image_id = {R.id.image8, R.id.image6, R.id.image7, R.id.image4, R.id.image5, R.id.image2, R.id.image3};

        for (int i = 0; i < imagelist.size(); i++) {

            ImageView imageView = view.findViewById(image_id[i]);
            if (context != null) {
                if (!((EventCommunityVisitorActivity) context).isFinishing()) {

                    GlideApp.with(context)
                            .load(imagelist.get(i))
                            .apply(RequestOptions.circleCropTransform())
                            .error(R.drawable.user_place_holder_large)
                            .placeholder(R.drawable.user_place_holder_large)
                            .into(imageView);
                }
            }
        }
        View previousRow = container.findViewWithTag(R.layout.visitor_single_row_view);
        if (previousRow != null)
            container.removeView(previousRow);
        view.setTag(R.layout.visitor_single_row_view);
        container.addView(view);
    }

    /**
     * Called with the short link after ShareMethod. The message is the post comment, else "My post
     * at" plus the event name from basicInfo or from the post's event, else empty. show_popup_flag
     * false (ShareMethod's case) gives a neutral "Share This Post" header; a missing flag defaults
     * to true and gives the "Success / Your post has been uploaded" style. The sheet opens on the
     * host's fragment manager; other hosts show nothing.
     */
    @Override
    public void shortdynamiclink(String shortLink, Bundle sendBundle) {
        Bundle bundle = new Bundle();
        bundle.putString("share_link", shortLink);

        bundle.putString("share_heading", "Share this post");

        if (sendBundle != null) {
            bundle.putString("preview_link", sendBundle.getString("preview_link"));
            if (arrayList != null && StringChecker.isNotBlank(arrayList.get(sendBundle.getInt("position")).getComment()))
                bundle.putString("share_message", arrayList.get(sendBundle.getInt("position")).getComment());

            else if (basicInfo != null && StringChecker.isNotBlank(basicInfo.getString("event_name")))
                bundle.putString("share_message", "My post at " + basicInfo.getString("event_name"));
            else if (arrayList != null && arrayList.get(sendBundle.getInt("position")).getEventListingModel() != null && StringChecker.isNotBlank(arrayList.get(sendBundle.getInt("position")).getEventListingModel().getEventName()))
                bundle.putString("share_message", "My post at " + arrayList.get(sendBundle.getInt("position")).getEventListingModel().getEventName());
            else
                bundle.putString("share_message", "");
        }
        if (sendBundle != null && !sendBundle.getBoolean("show_popup_flag", true)) {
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
        // ShareMethod puts "" when the post has no media, so share_image is added only for a real
        // first image URL.
        if (sendBundle != null && StringChecker.isNotBlank(sendBundle.getString("image_url")))
            bundle.putString("share_image", sendBundle.getString("image_url"));
        ShareBottomSheetDialog shareBottomSheetDialog = new ShareBottomSheetDialog();
        shareBottomSheetDialog.setArguments(bundle);
        if (context instanceof EventCommunityVisitorActivity) {
            shareBottomSheetDialog.show(((EventCommunityVisitorActivity) context).getSupportFragmentManager(), shareBottomSheetDialog.getTag());
        } else if (context instanceof TenTimesMainPage) {
            shareBottomSheetDialog.show(((TenTimesMainPage) context).getSupportFragmentManager(), shareBottomSheetDialog.getTag());
        } else if (context instanceof UserProfileSwipeableActivity) {
            shareBottomSheetDialog.show(((UserProfileSwipeableActivity) context).getSupportFragmentManager(), shareBottomSheetDialog.getTag());
        } else if (context instanceof FragmentHandleActivity) {
            shareBottomSheetDialog.show(((FragmentHandleActivity) context).getSupportFragmentManager(), shareBottomSheetDialog.getTag());
        }
    }

    /**
     * Newlines become spaces only for splitting. The replacement keeps the length, so offsets line
     * up with the original text. Each word moves the offset by its length plus one separator, and
     * double spaces give empty words that still add one. For example, "Great #expo\nday" puts a
     * span on 6..11. Punctuation stays in the word, so "#expo," links and searches "#expo,".
     */
    public SpannableString TagHighlighter(String text) {
        String[] strArray = text.replace("\n", " ").split(" ");
        SpannableString spannableString = new SpannableString(text);
        int startIndexOfNextWord = 0;
        for (String word : strArray) {
            if (word.startsWith("#")) {
                // hashtag click sends a search request to the handler
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        Message message = Message.obtain(handler);
                        message.arg1 = 111;
                        Bundle data = new Bundle();

                        // The searched text includes the leading "#".
                        data.putString("search", word);
                        message.setData(data);
                        message.sendToTarget();
                    }
                }, startIndexOfNextWord, startIndexOfNextWord + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                startIndexOfNextWord += (word.length() + 1);
            } else {
                startIndexOfNextWord += word.length() + 1;
            }
        }

        return spannableString;
    }

    /**
     * Stores the list, notifies the venue adapter built at the last bind, then rebinds every row.
     */
    public void venueEventList(ArrayList<EventListingModel> venueEventList) {
        this.venueEventList = venueEventList;
        if (eventAdapter != null)
            eventAdapter.notifyDataSetChanged();
        notifyDataSetChanged();

    }

    /**
     * When the venue has past events (total minus upcoming above 0) and the feed has more than
     * three rows, row 3 is revealed and EventCommunityVisitorActivity is told the "venue_feed"
     * card is on. venueInfo must not be null.
     */
    public void venueEventInfo(Bundle venueInfo) {
        this.venueInfo = venueInfo;
        if ((venueInfo.getInt("total_event") - this.venueInfo.getInt("upcoming_count")) > 0 && getItemCount() > 3) {
            showRow(3);
            if (context instanceof EventCommunityVisitorActivity) {
                ((EventCommunityVisitorActivity) context).CardChangeMethod("venue_feed", true);
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Replaces both bundles. A positive "follow_count" with more than one row reveals row 1
     * ("event_feed"). A visitor list longer than three becomes imagelist and, with more than four
     * rows, reveals row 4 ("registration_feed"). eventInfo must not be null.
     */
    public void EventInfo(Bundle eventInfo, Bundle basicInfo) {
        this.eventInfo = eventInfo;
        this.basicInfo = basicInfo;
        if (this.eventInfo.getInt("follow_count") > 0 && getItemCount() > 1) {
            showRow(1);
            if (context instanceof EventCommunityVisitorActivity) {
                ((EventCommunityVisitorActivity) context).CardChangeMethod("event_feed", true);
            }
        }

        if (this.eventInfo.getStringArrayList("visitor_list") != null && this.eventInfo.getStringArrayList("visitor_list").size() > 3) {
            imagelist = this.eventInfo.getStringArrayList("visitor_list");
            if (getItemCount() > 4) {
                showRow(4);
                if (context instanceof EventCommunityVisitorActivity) {
                    ((EventCommunityVisitorActivity) context).CardChangeMethod("registration_feed", true);
                }
            }
        }
        notifyDataSetChanged();

    }

    /**
     * A non-empty hotel list with more than two rows reveals row 2 and reports "hotel_feed" on to
     * EventCommunityVisitorActivity.
     */
    public void HotelInfo(ArrayList<HotelListModel> hotelList) {
        this.hotelList = hotelList;
        if (hotelList != null && hotelList.size() > 0 && getItemCount() > 2) {
            showRow(2);
            if (context instanceof EventCommunityVisitorActivity) {
                ((EventCommunityVisitorActivity) context).CardChangeMethod("hotel_feed", true);
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Turns on the fixed card at index; GlobalFeedRecyclerAdapter keeps its cards in its own list.
     */
    void showRow(int index) {
        // Throws IndexOutOfBoundsException for an index past the list, which is why callers check
        // getItemCount first. Only the flag changes; callers then call notifyDataSetChanged.
        arrayList.get(index).setShowHideFlag(true);
    }

    /**
     * Adds an ordinal suffix. Values up to 20 are matched whole, so 11, 12 and 13 get "th"; above
     * 20 only the last digit is used, so "22" gives "22nd" and "23" gives "23rd". Non-numeric text
     * throws NumberFormatException.
     */
    String NumberGrade(String value) {
        int num = Integer.parseInt(value) > 20 ? Integer.parseInt(value) % 10 : Integer.parseInt(value);
        switch (num) {
            case 1:
                return value + "st";
            case 2:
                return value + "nd";
            case 3:
                return value + "rd";
        }
        return value + "th";
    }

    /**
     * Exact, case-sensitive match on the stored frequency. Unknown values return "", and the
     * edition line then leaves out its frequency clause.
     */
    String EventDateFreqText(String value) {

        switch (value) {
            case "Bi-annual":
                return "Bi-annually";
            case "Quinquennial":
                return "Quinquennial";
            case "Quarterly":
                return "Quarterly";
            case "Annual":
                return "Annually";
            case "Weekly":
                return "Weekly";
            case "Monthly":
                return "Monthly";

            case "Biennial":
                return "Biennially";
            case "Triennial":
                return "Triennially";
            default:
                return "";
        }

    }

    /**
     * True only when the text parses as a java.net.URL, passes URLUtil.isValidUrl and fully
     * matches Patterns.WEB_URL; a parse failure returns false.
     */
    private boolean isValid_url(String urlString) {
        try {
            URL url = new URL(urlString);
            if (URLUtil.isValidUrl(urlString) && Patterns.WEB_URL.matcher(urlString).matches())
                return true;
            else
                return false;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Resolves a Vimeo page to its "360p" stream and, when thumbnails exist, the "960" thumbnail,
     * then hands both to start_play_back. A video without streams, or a failed lookup, leaves the
     * row as bound. start_play_back runs on the UI thread, so the callback's thread does not
     * matter.
     */
    public void hit_vimeo_api(View videoView_rl, String page_url) {
        //Using url
        VimeoExtractor vimeoExtractor = VimeoExtractor.getInstance();
        vimeoExtractor.fetchVideoWithURL(page_url, null, new OnVimeoExtractionListener() {

            @Override
            public void onSuccess(VimeoVideo video) {
                if (video.hasStreams()) {
                    String finalStream = video.getStreams().get("360p");
                    String image_url = null;
                    if (video.hasThumbs())
                        image_url = video.getThumbs().get("960");
                    start_play_back(videoView_rl, finalStream, image_url);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }

        });
    }

    /**
     * Works through runOnUiThread so it can be called from async callbacks. Controls are looked up
     * inside the given container, and so belong to that row. The thumbnail loads only when
     * image_url is non-blank and the activity is not destroyed; otherwise the logo is loaded.
     * Playback itself starts only when the play button calls video_handle_class.check_start with
     * this container and URL.
     */
    public void start_play_back(View videoView_rl, String video_url, String image_url) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VideoView video_view = videoView_rl.findViewById(R.id.video_view);
                ImageView thumb_image = videoView_rl.findViewById(R.id.thumb_image);
                RelativeLayout play_button = videoView_rl.findViewById(R.id.play_button);
                RelativeLayout playing_layer = videoView_rl.findViewById(R.id.playing_layer_rl);
                ImageView pause_but = videoView_rl.findViewById(R.id.pause_but);
                ImageView pause_layer = videoView_rl.findViewById(R.id.pause_layer);
                RelativeLayout pause_click_layer = videoView_rl.findViewById(R.id.pause_click_layer);
                TextView text_video_desc = videoView_rl.findViewById(R.id.text_video_desc);
                ImageView volume_icon = videoView_rl.findViewById(R.id.volume_button);
                ProgressBar progress_view = videoView_rl.findViewById(R.id.progress_view_video);
                if (StringChecker.isNotBlank(image_url) && context != null && !((Activity) context).isDestroyed()) {
                    GlideApp
                            .with(context)
                            .load(image_url)
                            .error(R.drawable.ten_times_logo)
                            .into(thumb_image);
                } else {
                    GlideApp
                            .with(context)
                            .load(R.drawable.ten_times_logo)
                            .into(thumb_image);
                }

                play_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        video_handle_class.check_start(videoView_rl, video_url);
                    }
                });
                volume_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        video_handle_class.volume_click();
                    }
                });
                pause_layer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        video_handle_class.pause_layer_click();
                    }
                });
                pause_but.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        video_handle_class.on_pause();
                    }
                });
            }
        });
    }

    /**
     * Builds the short-link request. show_popup_flag false makes shortdynamiclink use the neutral
     * share header. image_url is the first media URL or "". title is the comment, else "My post
     * at" plus the event name, else "Shared a post". The request goes to AppController with the
     * host activity and this adapter as callback; hosts outside the four checked classes get no
     * share. A signed-in user record must exist.
     */
    void ShareMethod(int position) {
        Bundle sendBundle = new Bundle();
        sendBundle.putInt("position", position);
        sendBundle.putBoolean("show_popup_flag", false);

        if (arrayList != null && !arrayList.isEmpty() && !arrayList.get(position).getMedia().isEmpty())
            sendBundle.putString("image_url", arrayList.get(position).getMedia().get(0));
        else
            sendBundle.putString("image_url", "");
        if (StringChecker.isNotBlank(arrayList.get(position).getComment())) {
            sendBundle.putString("title", arrayList.get(position).getComment());
        } else {
            sendBundle.putString("title", "Shared a post");
            if (basicInfo != null && StringChecker.isNotBlank(basicInfo.getString("event_name")))
                sendBundle.putString("title", "My post at " + basicInfo.getString("event_name"));
            else if (arrayList != null && arrayList.get(position).getEventListingModel() != null && StringChecker.isNotBlank(arrayList.get(position).getEventListingModel().getEventName()))
                sendBundle.putString("title", "My post at " + arrayList.get(position).getEventListingModel().getEventName());
            else
                sendBundle.putString("title", "Shared a post");
        }

        User user = AppController.getInstance().getUser_2();
        // The share URL carries the post id and the event id, plus sid only when a user is signed
        // in. In EventCommunityVisitorActivity the event id comes from basicInfo; elsewhere it
        // comes from the post's event listing model, or is empty when the post has none.
        String postEventId = arrayList.get(position).getEventListingModel() != null ? arrayList.get(position).getEventListingModel().getEventId() : "";
        if (StringChecker.isNotBlank(user.getUser_id())) {
            if (context instanceof EventCommunityVisitorActivity)
                sendBundle.putString("share_url", "https://events.example/apd?pid=" + arrayList.get(position).getId() + "&eid=" + basicInfo.getString("event_id") + "&sid=" + user.getUser_id());
            else
                sendBundle.putString("share_url", "https://events.example/apd?pid=" + arrayList.get(position).getId() + "&eid=" + postEventId + "&sid=" + user.getUser_id());
        } else {
            if (context instanceof EventCommunityVisitorActivity)
                sendBundle.putString("share_url", "https://events.example/apd?pid=" + arrayList.get(position).getId() + "&eid=" + basicInfo.getString("event_id"));
            else
                sendBundle.putString("share_url", "https://events.example/apd?pid=" + arrayList.get(position).getId() + "&eid=" + postEventId);
        }
        sendBundle.putString("description", "Found this event post on Events App. Are you interested?");
        sendBundle.putString("campaign_id", "post_share");
        if (context instanceof EventCommunityVisitorActivity) {
            AppController.getInstance().getShortDynamicLink((EventCommunityVisitorActivity) context, this, sendBundle);
        } else if (context instanceof UserProfileSwipeableActivity) {
            AppController.getInstance().getShortDynamicLink((UserProfileSwipeableActivity) context, this, sendBundle);
        } else if (context instanceof TenTimesMainPage) {
            AppController.getInstance().getShortDynamicLink((TenTimesMainPage) context, this, sendBundle);
        } else if (context instanceof FragmentHandleActivity) {
            AppController.getInstance().getShortDynamicLink((FragmentHandleActivity) context, this, sendBundle);
        }
    }

    /**
     * Lets the host close the popup, for example before leaving the screen.
     */
    public void popupclose() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shows a one-item popup labelled with value. Choosing "Hide" clears the row's flag locally;
     * any other label sends a delete request for the post. Both rebind the list. Any earlier popup
     * is dismissed first so only one is open, and the -20 y offset moves the popup up over the
     * anchor.
     */
    public void onPopupWindowMenu(View view, int position, String value) {
        if (context == null)
            return;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.card_view_text_unit_view, null);
        if (popupWindow != null)
            popupWindow.dismiss();


        TextView textView = popupView.findViewById(R.id.text_view);

        textView.setText(value);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (value.equals("Hide")) {
                    arrayList.get(position).setShowHideFlag(false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("feed_id", arrayList.get(position).getId());
                    bundle.putInt("position", position);
                    new FeedDataPostAction(context, handler, bundle).saveDataToAuth("delete", "feedDelete", "https://api.events.example/index.php/v1/event/feeds");
                }
                notifyDataSetChanged();

            }
        });

        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(view, 0, -20);

    }

    /**
     * The type picks which menu items are hidden: "auto-feed" leaves hide, "others" leaves
     * mark-spam, "user" leaves edit and delete. Any other type leaves every item visible.
     */
    public void onPopupMenuOption(View view, int position, String type) {


        popupmenu = new PopupMenu(context, view);
        /*create menu inflater*/
        MenuInflater inflater = popupmenu.getMenuInflater();
        /*inflating menu from xml resource*/
        inflater.inflate(R.menu.community_feed_menu_option, popupmenu.getMenu());
        switch (type) {
            case "auto-feed":
                popupmenu.getMenu().findItem(R.id.delete_button).setVisible(false);
                popupmenu.getMenu().findItem(R.id.mark_spam_button).setVisible(false);
                popupmenu.getMenu().findItem(R.id.edit_button).setVisible(false);
                break;
            case "others":
                popupmenu.getMenu().findItem(R.id.delete_button).setVisible(false);
                popupmenu.getMenu().findItem(R.id.hide_button).setVisible(false);
                popupmenu.getMenu().findItem(R.id.edit_button).setVisible(false);
                break;
            case "user":
                popupmenu.getMenu().findItem(R.id.mark_spam_button).setVisible(false);
                popupmenu.getMenu().findItem(R.id.hide_button).setVisible(false);
                break;
        }
        popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                String interest_page = "my_profile_post_list";
                switch (item.getItemId()) {
                    // Editing reopens PostEventFeed with this post in "feed_data". The event id
                    // and name come from the post's event, or from basicInfo when it has none. The
                    // main page and FragmentHandleActivity start it for a result with code 1231;
                    // other hosts start it without one.
                    case R.id.edit_button:
                        if (context instanceof TenTimesMainPage)
                            interest_page = "my_profile_post_list";
                        else if (context instanceof UserProfileSwipeableActivity)
                            interest_page = "user_profile_post-list";
                        else if (context instanceof FragmentHandleActivity)
                            interest_page = "my_profile_post_list";
                        else
                            interest_page = "event_community_post_list";
                        if (fTracker != null)
                            fTracker.TrackAppUserLogs("post_edit", interest_page);
                        Intent intent = new Intent(context, PostEventFeed.class);

                        if (arrayList.get(position).getEventListingModel() != null) {
                            intent.putExtra("event_id", arrayList.get(position).getEventListingModel().getEventId());
                            intent.putExtra("event_name", arrayList.get(position).getEventListingModel().getEventName());
                        } else {
                            intent.putExtra("event_id", basicInfo.getString("event_id"));
                            intent.putExtra("event_name", basicInfo.getString("event_name"));
                        }
                        intent.putExtra("user_action", "interested");
                        ArrayList<FeedDataModel> postFeedList = new ArrayList<>();
                        postFeedList.add(arrayList.get(position));
                        intent.putParcelableArrayListExtra("feed_data", postFeedList);
                        if (context instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) context).startActivityForResult(intent, 1231);
                        } else if (context instanceof FragmentHandleActivity) {
                            ((FragmentHandleActivity) context).startActivityForResult(intent, 1231);
                        } else {
                            context.startActivity(intent);

                        }
                        return true;
                    // Sends the delete request with the feed id and position; the list is not
                    // changed here, and the outcome arrives through the handler.
                    case R.id.delete_button:
                        if (context instanceof TenTimesMainPage)
                            interest_page = "my_profile_post_list";
                        else if (context instanceof UserProfileSwipeableActivity)
                            interest_page = "user_profile_post-list";
                        else if (context instanceof FragmentHandleActivity)
                            interest_page = "my_profile_post_list";
                        else
                            interest_page = "event_community_post_list";
                        if (fTracker != null)
                            fTracker.TrackAppUserLogs("post_delete", interest_page);
                        Bundle bundle = new Bundle();
                        bundle.putString("feed_id", arrayList.get(position).getId());
                        bundle.putInt("position", position);
                        new FeedDataPostAction(context, handler, bundle).saveDataToAuth("delete", "feedDelete", "https://api.events.example/index.php/v1/event/feeds");
                        return true;
                    // Reports the post as spam through the feed-response endpoint with action
                    // "feedAction"; the result again goes to the handler.
                    case R.id.mark_spam_button:
                        if (context instanceof TenTimesMainPage)
                            interest_page = "my_profile_post_list";
                        else if (context instanceof UserProfileSwipeableActivity)
                            interest_page = "user_profile_post-list";
                        else if (context instanceof FragmentHandleActivity)
                            interest_page = "my_profile_post_list";
                        else
                            interest_page = "event_community_post_list";
                        if (fTracker != null)
                            fTracker.TrackAppUserLogs("post_comment", interest_page);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("feed_id", arrayList.get(position).getId());
                        bundle2.putInt("position", position);
                        new FeedDataPostAction(context, handler, bundle2).saveDataToAuth("spam", "feedAction", "https://api.events.example/index.php/v1/event/feedResponse");
                        return true;
                    // Hiding is local only: the flag is cleared and the row becomes a placeholder
                    // after rebinding, with no server call.
                    case R.id.hide_button:
                        if (context instanceof TenTimesMainPage)
                            interest_page = "my_profile_post_list";
                        else if (context instanceof UserProfileSwipeableActivity)
                            interest_page = "user_profile_post-list";
                        else if (context instanceof FragmentHandleActivity)
                            interest_page = "my_profile_post_list";
                        else
                            interest_page = "event_community_post_list";
                        if (fTracker != null)
                            fTracker.TrackAppUserLogs("post_hide", interest_page);
                        arrayList.get(position).setShowHideFlag(false);
                        notifyDataSetChanged();

                        return true;
                    // Unknown items return false so the click is not marked as handled.
                    default:
                        return false;
                }
            }
        });
      /*display popup menu*/
        popupmenu.show();
    }

    /**
     * Here position is the tapped image index, not a feed row. Each URL is wrapped in a
     * FloorPlanModel with an empty title because EventFloorPlanActivity, opened with type "photo",
     * reads that list and starts at "startpos".
     */
    private void OpenPictures(int position, ArrayList<String> allImage) {
        String interest_page = "my_profile_post_list";
        if (context instanceof TenTimesMainPage)
            interest_page = "my_profile_post_list";
        else if (context instanceof UserProfileSwipeableActivity)
            interest_page = "user_profile_post-list";
        else if (context instanceof FragmentHandleActivity)
            interest_page = "my_profile_post_list";
        else
            interest_page = "event_community_post_list";
        if (fTracker != null)
            fTracker.TrackAppUserLogs("post_photos_view", interest_page);
        ArrayList<FloorPlanModel> item = new ArrayList<>();
        for (int i = 0; i < allImage.size(); i++) {
            FloorPlanModel model = new FloorPlanModel();
            model.setFloorPlanTitle("");
            model.setFloorPlanImageUrl(String.valueOf(allImage.get(i)));

            item.add(model);
        }
        Intent intent = new Intent(context, EventFloorPlanActivity.class);
        intent.putExtra("type", "photo");
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("floorplanlist", item);
        bundle.putInt("startpos", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The bundle must carry "position". The author id is read again from that row. event_id comes
     * from basicInfo inside EventCommunityVisitorActivity, otherwise from the post's event
     * listing, which must then exist. Code 3001 returns the result to the host; hosts outside the
     * four checked classes open nothing.
     */
    public void openFeedComment(Bundle bundle) {
        String interest_page = "my_profile_post_list";
        if (context instanceof TenTimesMainPage)
            interest_page = "my_profile_post_list";
        else if (context instanceof UserProfileSwipeableActivity)
            interest_page = "user_profile_post-list";
        else if (context instanceof FragmentHandleActivity)
            interest_page = "my_profile_post_list";
        else
            interest_page = "event_community_post_list";
        if (fTracker != null)
            fTracker.TrackAppUserLogs("post_comment", interest_page);
        bundle.putString("user_id", arrayList.get(bundle.getInt("position")).getUserId());
        if (context instanceof EventCommunityVisitorActivity)
            bundle.putString("event_id", basicInfo.getString("event_id"));
        else
            bundle.putString("event_id", arrayList.get(bundle.getInt("position")).getEventListingModel().getEventId());
        Intent intent = new Intent(context, CommunityFeedCommentsActivity.class);
        intent.putExtras(bundle);
        if (context instanceof EventCommunityVisitorActivity)
            ((EventCommunityVisitorActivity) context).startActivityForResult(intent, 3001);
        else if (context instanceof TenTimesMainPage) {
            ((TenTimesMainPage) context).startActivityForResult(intent, 3001);
        } else if (context instanceof UserProfileSwipeableActivity) {
            ((UserProfileSwipeableActivity) context).startActivityForResult(intent, 3001);
        } else if (context instanceof FragmentHandleActivity) {
            ((FragmentHandleActivity) context).startActivityForResult(intent, 3001);
        }

    }
    /**
     * Toggles the like: a row whose like action is exactly "liked" sends "dislike", anything else
     * sends "like". This match is case-sensitive, unlike the icon check in binding. The list is
     * unchanged until the handler processes the response.
     */
    public void feedAction(Bundle bundle) {
        if ("liked".equals(arrayList.get(bundle.getInt("position")).getUserActionLike())) {
            new FeedDataPostAction(context, handler, bundle).saveDataToAuth("dislike", "feedAction", "https://api.events.example/index.php/v1/event/feedResponse");
        } else {
            new FeedDataPostAction(context, handler, bundle).saveDataToAuth("like", "feedAction", "https://api.events.example/index.php/v1/event/feedResponse");
        }
    }
}
