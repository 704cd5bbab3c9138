/*
 * Feeds a RecyclerView with one summary header followed by one row per FeedBackModel review.
 * getItemCount adds one slot for the header, getItemViewType gives position 0 the header type, and
 * onBindViewHolder subtracts one from every later position to index the review list. The header
 * fills up to eight donut circles, first from up to four event averages and then from organiser
 * averages, and turns organiser averages that find no free circle into tags under a toggle arrow.
 * Each review row shows stars, message, name, date, event, venue and organiser thumbs and up to
 * four photos, and taps open a photo viewer or the reviewer's profile. RatingColor picks a colour
 * resource from a whole rating for both kinds of view.
 */
package com.valvinia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.model.FeedBackModel;
import com.valvinia.model.FloorPlanModel;
import com.valvinia.model.ReviewdataModal;
import com.valvinia.ui.detail.EventFloorPlanActivity;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.custom_view.TagLayout;

import java.util.ArrayList;

/**
 * The three lists are kept by reference and read again on every bind and every click, so changes
 * to them show only after the owner calls one of the notify methods.
 */
@SuppressWarnings("all")
public class ReviewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for resources, Glide requests and starting activities, so it must be able to start
     * activities.
     */
    Context mContext;
    /**
     * View type codes; position 0 is HEADER and every other position is LIST.
     */
    final int HEADER = 0, LIST = 1;
    /**
     * Last bound header holder; the arrow click listener works on this field rather than on the
     * holder it was attached to.
     */
    HeaderViewHolder mholder;
    /**
     * Last bound review holder, reassigned on every review bind.
     */
    ReviewViewHolder rHolder;
    /**
     * Reviews, one per row; row position p shows element p - 1. A null list gives a count of zero,
     * so not even the header is shown.
     */
    ArrayList<FeedBackModel> arraylist;
    /**
     * Event and organiser averages that feed the header circles and tags.
     */
    ArrayList<ReviewdataModal> eventArrList, orgArrList;
    /**
     * Expanded state of the header's tag area; it starts false, so the first tap on the arrow
     * expands.
     */
    boolean arrow_flag;

    /**
     * Stores the four references only; no view work happens until the RecyclerView asks for
     * holders.
     */
    public ReviewRecyclerAdapter(Context context, ArrayList<FeedBackModel> arraylist, ArrayList<ReviewdataModal> eventList, ArrayList<ReviewdataModal> orgArrList) {
        this.mContext = context;
        this.arraylist = arraylist;
        this.eventArrList = eventList;
        this.orgArrList = orgArrList;


    }

    /**
     * Any type other than HEADER gets the review row layout, so only the two types from
     * getItemViewType are expected.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_review_unit_view, parent, false);
            return new ReviewViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_circle_design, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    /**
     * Binds the header from the two average lists or a review row from arraylist. Rows are
     * recycled, so every view a row may change is set on both branches of each check; otherwise a
     * reused row would keep the previous review's text, icons or visibility.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == LIST) {
            // Position 0 is always the header type, so review rows arrive here with position 1 or
            // more and this branch does nothing.
            if (position <= 0) {
            } else {
                // Shifts past the header: position 1 reads arraylist index 0.
                position = position - 1;
                // Captured by the click listeners below, which read the list again at click time.
                final int pos = position;
                if (holder instanceof ReviewViewHolder) {
                    rHolder = (ReviewViewHolder) holder;

                    // Restores unlimited lines and a wrap-content frame on every bind, so a
                    // recycled row does not keep a shape set elsewhere.
                    rHolder.feedbackMessage.setMinLines(0);
                    FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rHolder.reviewFrameView.setLayoutParams(imageParams);
                    rHolder.feedbackMessage.setMaxLines(Integer.MAX_VALUE);


                    // A non-blank frating must be a whole-number string here, because
                    // Integer.parseInt is applied; a blank one counts as 0, and RatingColor(0)
                    // falls to its default colour.
                    int fdbckratingcolor = 0;
                    int rating = StringChecker.isNotBlank(arraylist.get(position).getFrating())
                            ? Integer.parseInt(arraylist.get(position).getFrating()) : 0;
                    fdbckratingcolor = RatingColor(rating);
                    // The star bar takes the same string as a float, so "4" shows four stars,
                    // tinted with the colour picked from the whole rating.
                    if (StringChecker.isNotBlank(arraylist.get(position).getFrating())) {
                        rHolder.ratingBar.setRating(Float.parseFloat(arraylist.get(position).getFrating()));
                        try {
                            // setProgressTintList needs API 21; older devices keep the untinted
                            // stars. A missing colour resource is only logged, and the stars stay
                            // as drawn.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // tint the rating stars with the rating color
                                rHolder.ratingBar.setProgressTintList(mContext.getResources().getColorStateList(fdbckratingcolor));
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        rHolder.ratingBar.setRating(0);
                    }


                    if (StringChecker.isNotBlank(arraylist.get(position).getFmessage())) {
                        rHolder.feedbackMessage.setVisibility(View.VISIBLE);
                        rHolder.feedbackMessage.setText(arraylist.get(position).getFmessage());
                    } else {
                        rHolder.feedbackMessage.setVisibility(View.GONE);
                        rHolder.feedbackMessage.setText("");
                    }

                    // Membership must be a whole-number string; a value of 1 or more marks the
                    // reviewer with a gold icon and a gold card background.
                    if (StringChecker.isNotBlank(arraylist.get(position).getFvisitorMembership())
                            && Integer.parseInt(arraylist.get(position).getFvisitorMembership()) >= 1) {
                        // Three spaces are appended so the icon has a character to stand on: for
                        // "Ann" the text is "Ann   ", length 6, and the span below replaces index
                        // 5 only.
                        String userFullname = arraylist.get(position).getFuserName() + "" + "   ";
                        SpannableString s = new SpannableString(userFullname);
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.new_icon_tentimes_gold);
                        // The drawable must have bounds before an ImageSpan can draw it; 44 by 44
                        // here is in pixels, not dp.
                        drawable.setBounds(0, 0, 44, 44);// icon bounds, 44x44
                        ImageSpan im = new ImageSpan(drawable);
                        // Covers just the last character, so the name keeps two plain spaces
                        // before the icon.
                        s.setSpan(im, userFullname.length() - 1, userFullname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        rHolder.userName.setText(s);

                        //setting up color background for gold user
                        rHolder.card_gold_user_profile.setCardBackgroundColor(mContext.getResources().getColor(R.color.new_golden_color));
                    } else {
                        rHolder.userName.setText(arraylist.get(position).getFuserName());

                        //setting up color background for non-gold user
                        rHolder.card_gold_user_profile.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
                    }


                    // Circle-cropped avatar; the placeholder shows while loading and also replaces
                    // a failed load.
                    GlideApp.with(mContext)
                            .load(arraylist.get(position).getfProfilepic())
                            .apply(RequestOptions.circleCropTransform())
                            .placeholder(R.drawable.user_place_holder)
                            .error(R.drawable.user_place_holder).into(rHolder.userPic);


                    // Shows the raw rating string over five, so "4" becomes "4/5".
                    rHolder.ratingTxt.setText(arraylist.get(position).getFrating() + "/5");
                    // The returned Bundle supplies the "date", "month" and "year" strings, with
                    // the month formatted by the "MMM" pattern; a null Bundle leaves the date
                    // empty instead of the previous row's date.
                    Bundle bundle = new CalendarDateFunction().initDate(arraylist.get(position).getFeedbackDate(), "MMM");
                    if (bundle != null) {
                        rHolder.feedbackDate.setText(bundle.getString("date") + " " + bundle.getString("month") + ", " + bundle.getString("year"));
                    } else {
                        rHolder.feedbackDate.setText("");
                    }


                    // Ratings 3 to 5 get the filled thumbs-up icon and 0 to 2 the thumbs-down; the
                    // card is hidden when there is no event name.
                    if (StringChecker.isNotBlank(arraylist.get(position).getFevent_name())) {
                        if (rating > 2) {
                            rHolder.thumb_event_answer.setImageResource(R.drawable.interest_icon_filled);
                        } else {
                            rHolder.thumb_event_answer.setImageResource(R.drawable.thumb_down_filled);
                        }
                        rHolder.eventanswer.setText(arraylist.get(position).getFevent_name());
                        // SRC_IN keeps the icon's shape and paints it entirely in the rating
                        // colour, so a rating of 4 gives a green thumb.
                        rHolder.thumb_event_answer.setColorFilter(ContextCompat.getColor(mContext, fdbckratingcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                        rHolder.card_event_name.setVisibility(View.VISIBLE);
                    } else {
                        rHolder.card_event_name.setVisibility(View.GONE);
                    }

                    // rating is a whole number, so "< 3" is the full remainder of "> 2" and one of
                    // the two icons is always set.
                    if (StringChecker.isNotBlank(arraylist.get(position).getFvenue_name())) {
                        if (rating > 2) {
                            rHolder.thumb_venue_answer.setImageResource(R.drawable.interest_icon_filled);

                        } else if (rating < 3) {
                            rHolder.thumb_venue_answer.setImageResource(R.drawable.thumb_down_filled);
                        }
                        rHolder.venueanswer.setText(arraylist.get(position).getFvenue_name());
                        rHolder.thumb_venue_answer.setColorFilter(ContextCompat.getColor(mContext, fdbckratingcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                        rHolder.card_venue_name.setVisibility(View.VISIBLE);

                    } else {
                        rHolder.card_venue_name.setVisibility(View.GONE);
                    }
                    if (StringChecker.isNotBlank(arraylist.get(position).getForganiser_name())) {
                        if (rating > 2) {
                            rHolder.thumb_organiser_answer.setImageResource(R.drawable.interest_icon_filled);
                        } else if (rating < 3) {
                            rHolder.thumb_organiser_answer.setImageResource(R.drawable.thumb_down_filled);
                        }
                        rHolder.organiseranswer.setText(arraylist.get(position).getForganiser_name());
                        rHolder.thumb_organiser_answer.setColorFilter(ContextCompat.getColor(mContext, fdbckratingcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                        rHolder.card_orgnaiser_name.setVisibility(View.VISIBLE);
                    } else {
                        rHolder.card_orgnaiser_name.setVisibility(View.GONE);
                    }

                    // Shows the verification badge only for reviews flagged as verified.
                    if (arraylist.get(position).isVerifyFlag()) {
                        rHolder.verifyView.setVisibility(View.VISIBLE);
                    } else {
                        rHolder.verifyView.setVisibility(View.GONE);
                    }

                    // feedback images, up to four
                    rHolder.feed_img1.setVisibility(View.GONE);
                    // All four photo slots are hidden first, because a recycled row may still show
                    // photos from another review.
                    rHolder.feed_img2.setVisibility(View.GONE);
                    rHolder.feed_img3.setVisibility(View.GONE);
                    rHolder.feed_img4.setVisibility(View.GONE);
                    // A null or empty photo list hides the whole photo strip.
                    if (arraylist.get(position).getModal_arr() != null) {
                        if (arraylist.get(position).getModal_arr().size() > 0) {
                            rHolder.image_feed_layout.setVisibility(View.VISIBLE);
                            // Photo index i goes to slot i, and entries after the fourth are
                            // skipped. A blank URL leaves its slot hidden without moving later
                            // photos forward: URLs at 0, 2 and 3 show slots 1, 3 and 4.
                            for (int i = 0; i < arraylist.get(position).getModal_arr().size(); i++) {
                                if (StringChecker.isNotBlank(arraylist.get(position).getModal_arr().get(i).getFimg_url())) {
                                    if (i == 0) {
                                        rHolder.feed_img1.setVisibility(View.VISIBLE);
                                        // Only the first photo is loaded at a fixed 640 by 640
                                        // size; the others are sized by Glide from their views.
                                        GlideApp.with(mContext).load(arraylist.get(position).getModal_arr().get(i).getFimg_url()).override(640, 640).into(rHolder.feed_img1);
                                    } else if (i == 1) {
                                        rHolder.feed_img2.setVisibility(View.VISIBLE);
                                        GlideApp.with(mContext).load(arraylist.get(position).getModal_arr().get(i).getFimg_url()).into(rHolder.feed_img2);
                                    } else if (i == 2) {
                                        rHolder.feed_img3.setVisibility(View.VISIBLE);
                                        GlideApp.with(mContext).load(arraylist.get(position).getModal_arr().get(i).getFimg_url()).into(rHolder.feed_img3);
                                    } else if (i == 3) {
                                        rHolder.feed_img4.setVisibility(View.VISIBLE);
                                        GlideApp.with(mContext).load(arraylist.get(position).getModal_arr().get(i).getFimg_url()).into(rHolder.feed_img4);
                                    }
                                }
                            }
                        } else
                            rHolder.image_feed_layout.setVisibility(View.GONE);
                    } else {
                        rHolder.image_feed_layout.setVisibility(View.GONE);
                    }

                    // Each slot opens the viewer at its own index. Hidden slots cannot be tapped,
                    // and a slot becomes visible only when the photo list is non-null, so
                    // OpenPictures receives a list there.
                    rHolder.feed_img1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OpenPictures(0, arraylist.get(pos).getModal_arr());
                        }
                    });

                    rHolder.feed_img2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OpenPictures(1, arraylist.get(pos).getModal_arr());

                        }
                    });

                    rHolder.feed_img3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            OpenPictures(2, arraylist.get(pos).getModal_arr());
                        }
                    });

                    rHolder.feed_img4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            OpenPictures(3, arraylist.get(pos).getModal_arr());
                        }
                    });


                    // Tapping the reviewer block opens their profile only when the app holds a
                    // user with a non-blank id.
                    rHolder.user_data_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                                // open the reviewer's profile
                                Intent intent = new Intent(mContext, UserProfileSwipeableActivity.class);
                                // The profile screen takes a list of ids plus the current id; here
                                // the list holds just this reviewer.
                                ArrayList<String> userIDS = new ArrayList<>();
                                userIDS.add(arraylist.get(pos).getFuserId());
                                intent.putExtra("visitor_ids_list", userIDS);
                                intent.putExtra("visitor_id", arraylist.get(pos).getFuserId());
                                mContext.startActivity(intent);
                            }
                        }
                    });

                }
            }
        } else if (holder instanceof HeaderViewHolder) {
            // Stored in a field so the arrow listener can reach the circles and tags.
            mholder = (HeaderViewHolder) holder;
            // size counts event entries, including ones whose average is blank.
            final int size = eventArrList.size();
            int tickerCount = 0;

            // The whole card is hidden only when both lists are empty.
            if (size == 0 && orgArrList.size() == 0) {
                mholder.cardView.setVisibility(View.GONE);
            } else {
                mholder.cardView.setVisibility(View.VISIBLE);
            }

            // Only the first four event entries can take circles. Slot i matches entry i, and a
            // blank average leaves its slot untouched.
            for (int i = 0; i < size; i++) {
                if (i < 4) {
                    if (i < eventArrList.size()) {
                        if (StringChecker.isNotBlank(eventArrList.get(i).getrDisplayAvg())) {
                            mholder.textview.get(i).setText(eventArrList.get(i).getrDisplayAvg());
                            // The circle colour uses the truncated average: "3.8" becomes 3, which
                            // picks times_yellow, while the text keeps "3.8".
                            int rating = (int) Float.parseFloat(eventArrList.get(i).getrDisplayAvg());
                            int circleColor = RatingColor(rating);
                            mholder.linearView.get(i).setVisibility(View.VISIBLE);
                            mholder.titleview.get(i).setText(eventArrList.get(i).getRdescriptiveName());


                            mholder.progressBar.get(i).setFinishedStrokeColor(mContext.getResources().getColor(circleColor));
                            // The circle's scale is 0 to 5, so an average of 3.8 fills 76 percent
                            // of it.
                            mholder.progressBar.get(i).setMax(5);
                            mholder.progressBar.get(i).setProgress(Float.parseFloat(eventArrList.get(i).getrDisplayAvg()));
                            // Marks the slot after the last event circle filled. Organiser
                            // circles start from here.
                            tickerCount = i + 1;
                        }
                    }
                }
            }
            // Number of circles in the header, eight, taken from the holder's list.
            int index = mholder.textview.size();
            // Tags are rebuilt from scratch on every header bind, so clearing first stops them
            // from piling up.
            mholder.tagLayout.removeAllViews();
            // organiser ratings fill the remaining circles, the rest become tags
            for (int j = 0; j < orgArrList.size(); j++) {
                // Organiser entry j goes to circle j + tickerCount while that index is below
                // eight; entries past that become tags. With tickerCount 2 and eight organiser
                // entries, entries 0 to 5 fill circles 2 to 7 and entries 6 and 7 become tags. A
                // blank average still takes up its j, so no circle or tag is made for it.
                if (j < orgArrList.size() && StringChecker.isNotBlank(orgArrList.get(j).getrDisplayAvg())
                        && j + tickerCount < index) {
                    int index1 = j + tickerCount;
                    mholder.textview.get(index1).setText(orgArrList.get(j).getrDisplayAvg());
                    int rating1 = (int) Float.parseFloat(orgArrList.get(j).getrDisplayAvg());
                    int circleColor = RatingColor(rating1);
                    mholder.linearView.get(index1).setVisibility(View.VISIBLE);
                    mholder.titleview.get(index1).setText(orgArrList.get(j).getRdescriptiveName());


                    mholder.progressBar.get(index1).setFinishedStrokeColor(mContext.getResources().getColor(circleColor));
                    mholder.progressBar.get(index1).setMax(5);
                    mholder.progressBar.get(index1).setProgress(Float.parseFloat(orgArrList.get(j).getrDisplayAvg()));
                } else if (StringChecker.isNotBlank(orgArrList.get(j).getrDisplayAvg())) {
                    // Builds one tag view per overflow organiser entry, inflated against tagLayout
                    // for its layout params but added only below.
                    LayoutInflater view = LayoutInflater.from(mContext);

                    @SuppressLint("ResourceType")
                    View mView = view.inflate(R.layout.text_view_inside_card, mholder.tagLayout, false);

                    CardView cardView = mView.findViewById(R.id.card_review_msg_txt_4);
                    TextView ansTxt = mView.findViewById(R.id.review_answer_txt_4);
                    ImageView thumb = mView.findViewById(R.id.thumb_review_answer_img_4);
                    // Tags always get a white background, whatever the rating.
                    cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    int eventratingcolor;

                    // Tags use only two colours: a truncated score of 3 or more takes
                    // RatingColor(5), the default colour, with a thumbs-up, and anything lower
                    // takes RatingColor(2), orange, with a thumbs-down.
                    int eventscore = (int) Float.parseFloat(orgArrList.get(j).getrDisplayAvg());
                    if (eventscore >= 3) {
                        eventratingcolor = RatingColor(5);
                        thumb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.interest_icon_filled));
                    } else {
                        eventratingcolor = RatingColor(2);
                        thumb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.thumb_down_filled));
                    }

                    thumb.setColorFilter(mContext.getResources().getColor(eventratingcolor));
                    // Tags show the display name, while circles show the descriptive name.
                    ansTxt.setText(orgArrList.get(j).getRdisplayName());

                    mholder.tagLayout.addView(mView);
                }
            }

            // The arrow is offered only when there are organiser entries.
            if (orgArrList.isEmpty()) {
                mholder.review_arrow.setVisibility(View.GONE);
            } else {
                mholder.review_arrow.setVisibility(View.VISIBLE);
            }
            // Toggles the tag area and the second row of circles. arrow_flag belongs to the
            // adapter, so the state outlives rebinds of the header.
            mholder.review_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When expanded: collapse, hide both areas and show the down arrow.
                    if (arrow_flag == true) {
                        mholder.review_arrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                        mholder.tagLayout.setVisibility(View.GONE);
                        mholder.card_layout_1.setVisibility(View.GONE);
                        arrow_flag = false;
                    } else if (arrow_flag == false) {
                        // When collapsed: expand, show both areas and show the up arrow.
                        mholder.review_arrow.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                        mholder.tagLayout.setVisibility(View.VISIBLE);
                        mholder.card_layout_1.setVisibility(View.VISIBLE);
                        arrow_flag = true;
                    }

                }
            });
        }
    }

    /**
     * Turns a review's photo list into FloorPlanModel entries with empty titles and starts the
     * viewer at startPosition. Every entry is copied, including ones with blank URLs, so the
     * viewer's index can differ from the photo slot that was tapped when a blank URL comes
     * earlier.
     */
    private void OpenPictures(int startPosition, ArrayList<FeedBackModel> arrayList) {
        ArrayList<FloorPlanModel> floorlist = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            FloorPlanModel floorPlanModel = new FloorPlanModel();
            floorPlanModel.setFloorPlanTitle("");
            // String.valueOf turns a null URL into the text "null" instead of leaving it null.
            floorPlanModel.setFloorPlanImageUrl(String.valueOf(arrayList.get(i).getFimg_url()));
            floorlist.add(floorPlanModel);
        }


        // Opens the viewer in "photo" mode; it reads the list under "floorplanlist" and the first
        // page under "startpos".
        Intent floorPlanIntent = new Intent(mContext, EventFloorPlanActivity.class);
        floorPlanIntent.putExtra("type", "photo");
        Bundle bundle = new Bundle();
        // FloorPlanModel must be Parcelable to travel in the Bundle.
        bundle.putParcelableArrayList("floorplanlist", floorlist);
        bundle.putInt("startpos", startPosition);
        floorPlanIntent.putExtras(bundle);
        mContext.startActivity(floorPlanIntent);
    }


    /**
     * One extra slot for the header, so three reviews give four items; a null review list gives
     * zero, and then the header is not shown either.
     */
    @Override
    public int getItemCount() {
        return arraylist != null ? arraylist.size() + 1 : 0;
    }


    /**
     * Maps a whole rating to a colour resource id, not to a colour value, so callers resolve it
     * through getColor or getColorStateList.
     */
    int RatingColor(int value) {
        int color;
        switch (value) {
            case 1:
                color = R.color.new_ten_times;
                break;
            case 2:
                color = R.color.holo_orange_dark;
                break;
            case 3:
                color = R.color.times_yellow;
                break;
            case 4:
                color = R.color.holo_green_light;
                break;
            // Covers 5 and every other value, including 0 from a blank rating and numbers above 5.
            default:
                color = R.color.ongoing;
                break;
        }
        return color;
    }

    /**
     * Only position 0 is the header; onBindViewHolder relies on this to subtract one from review
     * positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER : LIST;
    }

    /**
     * Holds the eight circle slots as four parallel lists. Index i of textview, titleview,
     * progressBar and linearView must all be the same circle, so the add calls below have to stay
     * in the same order.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        DonutProgress progress_bar_1, progress_bar_2, progress_bar_3, progress_bar_4
                , progress_bar_5, progress_bar_6, progress_bar_7, progress_bar_8;
        LinearLayout card_layout_1, circle_view_1, circle_view_2, circle_view_3, circle_view_4, circle_view_5, circle_view_6, circle_view_7, circle_view_8;
        CardView cardView;
        TagLayout tagLayout;

        // rating value and title labels for the progress circles
        TextView progress_bar_progress_1,
                progress_bar_progress_2,
                progress_bar_progress_3,
                progress_bar_progress_4,
                progress_bar_progress_5,
                progress_bar_progress_6,
                progress_bar_progress_7,
                progress_bar_progress_8,
                title_view_1, title_view_2, title_view_3, title_view_4, title_view_5, title_view_6, title_view_7, title_view_8;

        /**
         * Value labels, one per circle, in slot order.
         */
        ArrayList<TextView> textview = new ArrayList<>();
        ArrayList<TextView> titleview = new ArrayList<>();
        ArrayList<DonutProgress> progressBar = new ArrayList<>();
        ArrayList<LinearLayout> linearView = new ArrayList<>();

        ImageView review_arrow;

        /**
         * Looks up every view once per holder and then fills the slot lists in order 1 to 8.
         */
        public HeaderViewHolder(View v) {
            super(v);
            progress_bar_1 = v.findViewById(R.id.profile_progress_review_1);
            progress_bar_2 = v.findViewById(R.id.profile_progress_review_2);
            progress_bar_3 = v.findViewById(R.id.profile_progress_review_3);
            progress_bar_4 = v.findViewById(R.id.profile_progress_review_4);
            progress_bar_5 = v.findViewById(R.id.profile_progress_review_5);
            progress_bar_6 = v.findViewById(R.id.profile_progress_review_6);
            progress_bar_7 = v.findViewById(R.id.profile_progress_review_7);
            progress_bar_8 = v.findViewById(R.id.profile_progress_review_8);
            cardView = v.findViewById(R.id.card_view_layout);
            tagLayout = v.findViewById(R.id.tag_view);

            progress_bar_progress_1 = v.findViewById(R.id.profile_progress_review_text_1);
            progress_bar_progress_2 = v.findViewById(R.id.profile_progress_review_text_2);
            progress_bar_progress_3 = v.findViewById(R.id.profile_progress_review_text_3);
            progress_bar_progress_4 = v.findViewById(R.id.profile_progress_review_text_4);
            progress_bar_progress_5 = v.findViewById(R.id.profile_progress_review_text_5);
            progress_bar_progress_6 = v.findViewById(R.id.profile_progress_review_text_6);
            progress_bar_progress_7 = v.findViewById(R.id.profile_progress_review_text_7);
            progress_bar_progress_8 = v.findViewById(R.id.profile_progress_review_text_8);

            title_view_1 = v.findViewById(R.id.title_view_1);
            title_view_2 = v.findViewById(R.id.title_view_2);
            title_view_3 = v.findViewById(R.id.title_view_3);
            title_view_4 = v.findViewById(R.id.title_view_4);
            title_view_5 = v.findViewById(R.id.title_view_5);
            title_view_6 = v.findViewById(R.id.title_view_6);
            title_view_7 = v.findViewById(R.id.title_view_7);
            title_view_8 = v.findViewById(R.id.title_view_8);

            circle_view_1 = v.findViewById(R.id.circle_layout_1);
            circle_view_2 = v.findViewById(R.id.circle_layout_2);
            circle_view_3 = v.findViewById(R.id.circle_layout_3);
            circle_view_4 = v.findViewById(R.id.circle_layout_4);
            circle_view_5 = v.findViewById(R.id.circle_layout_5);
            circle_view_6 = v.findViewById(R.id.circle_layout_6);
            circle_view_7 = v.findViewById(R.id.circle_layout_7);
            circle_view_8 = v.findViewById(R.id.circle_layout_8);

            // textview's size, eight, is the slot limit the organiser loop checks against.
            textview.add(progress_bar_progress_1);
            textview.add(progress_bar_progress_2);
            textview.add(progress_bar_progress_3);
            textview.add(progress_bar_progress_4);
            textview.add(progress_bar_progress_5);
            textview.add(progress_bar_progress_6);
            textview.add(progress_bar_progress_7);
            textview.add(progress_bar_progress_8);

            progressBar.add(progress_bar_1);
            progressBar.add(progress_bar_2);
            progressBar.add(progress_bar_3);
            progressBar.add(progress_bar_4);
            progressBar.add(progress_bar_5);
            progressBar.add(progress_bar_6);
            progressBar.add(progress_bar_7);
            progressBar.add(progress_bar_8);

            titleview.add(title_view_1);
            titleview.add(title_view_2);
            titleview.add(title_view_3);
            titleview.add(title_view_4);
            titleview.add(title_view_5);
            titleview.add(title_view_6);
            titleview.add(title_view_7);
            titleview.add(title_view_8);

            linearView.add(circle_view_1);
            linearView.add(circle_view_2);
            linearView.add(circle_view_3);
            linearView.add(circle_view_4);
            linearView.add(circle_view_5);
            linearView.add(circle_view_6);
            linearView.add(circle_view_7);
            linearView.add(circle_view_8);
            // The arrow and the second circle row are hidden and shown together by the arrow's
            // click listener.
            review_arrow = (ImageView) v.findViewById(R.id.progress_review_hide_img);
            card_layout_1 = (LinearLayout) v.findViewById(R.id.circle_parentlayout_2);

        }
    }

    /**
     * Caches the views of one review row; visibility and text are all reset by onBindViewHolder on
     * each bind.
     */
    class ReviewViewHolder extends RecyclerView.ViewHolder {
        ImageView userPic;
        TextView userName, ratingTxt, eventanswer, venueanswer, organiseranswer;
        TextView feedbackMessage, feedbackDate;
        RatingBar ratingBar;
        FrameLayout reviewFrameView;
        CardView card_orgnaiser_name, card_venue_name, card_event_name;
        CardView card_gold_user_profile;
        ImageView thumb_organiser_answer, thumb_venue_answer, thumb_event_answer;

        LinearLayout verifyView;
        ImageView feed_img1, feed_img2, feed_img3, feed_img4;
        LinearLayout image_feed_layout, user_data_ll;

        /**
         * Resolves every view once, so binding does no lookups.
         */
        public ReviewViewHolder(View v) {
            super(v);
            userPic = v.findViewById(R.id.user_pic);
            userName = v.findViewById(R.id.user_name);
            feedbackMessage = v.findViewById(R.id.user_message);
            ratingTxt = v.findViewById(R.id.user_rating);
            ratingBar = v.findViewById(R.id.user_star_rating);
            reviewFrameView = v.findViewById(R.id.review_frame_view);
            feedbackDate = v.findViewById(R.id.reviewDate);


            eventanswer = v.findViewById(R.id.review_answer_list_txt_unit_1);
            venueanswer = v.findViewById(R.id.review_answer_list_txt_unit_2);
            organiseranswer = v.findViewById(R.id.review_answer_list_txt_unit_3);
            // This card's background turns gold for member reviewers and white for everyone else.
            card_gold_user_profile = v.findViewById(R.id.card_view_gold);

            // One card per answer type: 1 is event, 2 is venue and 3 is organiser, matching the
            // text and thumb ids below.
            card_event_name = v.findViewById(R.id.card_review_msg_list_txt_unit_1);
            card_venue_name = v.findViewById(R.id.card_review_msg_list_txt_unit_2);
            card_orgnaiser_name = v.findViewById(R.id.card_review_msg_list_txt_unit_3);

            thumb_event_answer = v.findViewById(R.id.thumb_review_answer_list_img_unit_1);
            thumb_venue_answer = v.findViewById(R.id.thumb_review_answer_list_img_unit_2);
            thumb_organiser_answer = v.findViewById(R.id.thumb_review_answer_list_img_unit_3);

            verifyView = v.findViewById(R.id.verify_view);

            // The photo strip and its four image slots, filled in index order by onBindViewHolder.
            image_feed_layout = v.findViewById(R.id.image_feedback_layout);
            feed_img1 = v.findViewById(R.id.image_feed_1);
            feed_img2 = v.findViewById(R.id.image_feed_2);
            feed_img3 = v.findViewById(R.id.image_feed_3);
            feed_img4 = v.findViewById(R.id.image_feed_4);
            user_data_ll = v.findViewById(R.id.user_data_ll);
        }
    }
}
