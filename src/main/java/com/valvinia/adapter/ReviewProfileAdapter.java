/*
 * Binds a list of event reviews into RecyclerView cards showing the event name, rating, answer
 * snippets, feedback, up to four photos and a coloured date badge. The "parent" string in the
 * bundle picks the mode. "profile" shows at most four reviews plus a trailing "view all" row that
 * opens a review screen for the stored user. Any other value shows every review. DaysLeft counts
 * whole days between two yyyy-MM-dd strings; loadDate, pastdate and loadmonth turn those counts
 * and date substrings into labels. Tapping a review card opens that event's detail screen by its
 * id.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.model.ReviewdataModal;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Keeps the mode bundle, the review list and the user whose id the "view all" row sends.
 */
public class ReviewProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must carry a "parent" string: getItemCount, onBindViewHolder and isViewAllRow call equals on
     * it directly, so a missing key throws NullPointerException.
     */
    Bundle bundle;
    /**
     * Points at the holder being bound and is overwritten on every onBindViewHolder call, so it
     * only refers to the right row during that call.
     */
    ViewHolder rholder;
    /**
     * Read from AppController at construction and again in every onCreateViewHolder; the "view
     * all" click reads its id at the moment of the tap.
     */
    User user;
    /**
     * Same as rholder, for the Review_ViewHolder branch: replaced on each bind of that holder
     * type.
     */
    Review_ViewHolder rvholder;
    Context context;

    /**
     * The caller's list, kept as given; a row position is used directly as an index into it, apart
     * from the profile-mode "view all" row.
     */
    ArrayList<ReviewdataModal> review_data;


    public ReviewProfileAdapter(Context context, Bundle bundle, ArrayList<ReviewdataModal> review_data) {
        this.context = context;
        this.bundle = bundle;
        this.review_data = review_data;
        user = AppController.getInstance().getUser_2();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Review rows and the "view all" row share this one card layout; binding switches between
        // them by toggling view_all and card_linear_layout visibility.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_cardlayout_back, parent, false);
        // Re-reads the stored user whenever a holder is created, so a later "view all" tap uses
        // the value current at that point rather than only the one seen at construction.
        user = AppController.getInstance().getUser_2();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Both instanceof checks run independently; this one fills the dated review card, the one
        // further down fills the Review_ViewHolder card.
        if (holder instanceof ViewHolder) {
            rholder = (ViewHolder) holder;
            if (bundle.getString("parent").equals("profile")) {
                // With three reviews getItemCount is 4, so position 3 is the "view all" row. With
                // seven it is 5, so positions 0–3 show reviews 0–3 and position 4 is the "view
                // all" row. The card goes INVISIBLE rather than GONE, so the row keeps the card's
                // space.
                if (getItemCount() - 1 == position) {
                    rholder.view_all.setVisibility(View.VISIBLE);
                    rholder.card_linear_layout.setVisibility(View.INVISIBLE);

                } else if (review_data != null && review_data.size() > 0) {

                    rholder.view_all.setVisibility(View.GONE);
                    rholder.card_linear_layout.setVisibility(View.VISIBLE);

                    // Optional texts follow one pattern: set and show when StringChecker reports
                    // non-blank text, otherwise hide, so a recycled row does not keep a previous
                    // review's value.
                    if (StringChecker.isNotBlank(review_data.get(position).getRevent_name())) {
                        rholder.event_name.setText(review_data.get(position).getRevent_name());
                        rholder.event_name.setVisibility(View.VISIBLE);
                    } else {
                        rholder.event_name.setVisibility(View.GONE);
                    }
                    if (StringChecker.isNotBlank(review_data.get(position).getRevent_rating())) {
                        rholder.event_rating.setText(review_data.get(position).getRevent_rating());
                    }
                    if (StringChecker.isNotBlank(review_data.get(position).getRevent_answer())) {
                        rholder.event_answer.setText(review_data.get(position).getRevent_answer());
                        rholder.event_card.setVisibility(View.VISIBLE);
                    } else {
                        rholder.event_card.setVisibility(View.GONE);
                    }
                    if (StringChecker.isNotBlank(review_data.get(position).getRvenue_answer())) {
                        rholder.venue_answer.setText(review_data.get(position).getRvenue_answer());
                        rholder.venue_card.setVisibility(View.VISIBLE);
                    } else {
                        rholder.venue_card.setVisibility(View.GONE);
                    }
                    if (StringChecker.isNotBlank(review_data.get(position).getRorganiser_answer())) {
                        rholder.organiser_answer.setText(review_data.get(position).getRorganiser_answer());
                        rholder.organiser_card.setVisibility(View.VISIBLE);
                    } else {
                        rholder.organiser_card.setVisibility(View.GONE);
                    }
                    if (StringChecker.isNotBlank(review_data.get(position).getRfeedback())) {
                        rholder.event_feedback.setText(review_data.get(position).getRfeedback());
                    } else {
                        rholder.event_feedback.setVisibility(View.GONE);
                        rholder.view.setVisibility(View.GONE);
                    }

                    // The start date must be a yyyy-MM-dd string of at least ten characters.
                    // Characters 8–9 are the day and 5–6 the month, so "...-05-12" shows "12" and
                    // "May"; a shorter string throws StringIndexOutOfBoundsException.
                    rholder.event_startdate.setText(review_data.get(position).getRevent_date().substring(8, 10));
                    // loadDate already returns a String, so toString just returns it; the label is
                    // relative to today, such as "3 Days to go" or "Ongoing".
                    rholder.event_text.setText(loadDate(position).toString());
                    rholder.event_month.setText(loadmonth(review_data.get(position).getRevent_date().substring(5, 7)));
                    if (StringChecker.isNotBlank(review_data.get(position).getRevent_end_date())) {
                        // The badge counts whole days from start to end, across months. A start
                        // on the 12th and an end on the 15th shows "+3".
                        rholder.end_date.setText("+" + DaysLeft(review_data.get(position).getRevent_date(), review_data.get(position).getRevent_end_date()));
                    } else {
                        rholder.end_date.setVisibility(View.GONE);
                    }
                    Calendar c = Calendar.getInstance();
                    // Today's date in the device's default zone, written with dashes so DaysLeft
                    // can split it the same way as the stored dates.
                    String curDate = "" + new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                    // Colour tiers compare today with the start date. 0 days is ongoing; a start
                    // in the past is ongoing while the end is still ahead and grey otherwise. 1–63
                    // days ahead uses new_ten_times and 64 or more uses Ten_black, matching the
                    // point where loadDate switches to showing the year.
                    long event_left = DaysLeft(curDate, review_data.get(position).getRevent_date());
                    // Colours come from context resources; with a null context the badge keeps
                    // whatever colour the recycled view last had.
                    if (context != null) {
                        if (event_left <= 0) {
                            if (event_left == 0) {
                                rholder.card_back_color.setBackgroundColor(context.getResources().getColor(R.color.ongoing));
                            } else {
                                // A blank or unparsable end date makes DaysLeft return 0, so a
                                // started event without an end date takes the grey colour.
                                long end_date_days = DaysLeft(curDate, review_data.get(position).getRevent_end_date());
                                if (end_date_days > 0) {
                                    rholder.card_back_color.setBackgroundColor(context.getResources().getColor(R.color.ongoing));
                                } else {
                                    rholder.card_back_color.setBackgroundColor(context.getResources().getColor(R.color.gray_text_color));
                                }
                            }
                        } else if (event_left > 63) {
                            rholder.card_back_color.setBackgroundColor(context.getResources().getColor(R.color.Ten_black));

                        } else {
                            rholder.card_back_color.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                        }
                    }
                }
            } else {
                // Outside profile mode there is no "view all" row, so every position below the
                // list size is a review.
                if (review_data.size() > position) {
                    rholder.view_all.setVisibility(View.GONE);
                    rholder.card_linear_layout.setVisibility(View.VISIBLE);

                    if (StringChecker.isNotBlank(review_data.get(position).getRevent_name())) {
                        rholder.event_name.setText(review_data.get(position).getRevent_name());
                        rholder.event_name.setVisibility(View.VISIBLE);
                    } else {
                        rholder.event_name.setVisibility(View.GONE);
                    }
                    if (StringChecker.isNotBlank(review_data.get(position).getRevent_rating())) {
                        rholder.event_rating.setText(review_data.get(position).getRevent_rating());
                    }
                    if (StringChecker.isNotBlank(review_data.get(position).getRevent_answer())) {
                        rholder.event_answer.setText(review_data.get(position).getRevent_answer());
                        rholder.event_card.setVisibility(View.VISIBLE);
                    } else {
                        rholder.event_card.setVisibility(View.GONE);
                    }
                    if (StringChecker.isNotBlank(review_data.get(position).getRvenue_answer())) {
                        rholder.venue_answer.setText(review_data.get(position).getRvenue_answer());
                        rholder.venue_card.setVisibility(View.VISIBLE);
                    } else {
                        rholder.venue_card.setVisibility(View.GONE);
                    }
                    if (StringChecker.isNotBlank(review_data.get(position).getRorganiser_answer())) {
                        rholder.organiser_answer.setText(review_data.get(position).getRorganiser_answer());
                        rholder.organiser_card.setVisibility(View.VISIBLE);
                    } else {
                        rholder.organiser_card.setVisibility(View.GONE);
                    }
                    if (StringChecker.isNotBlank(review_data.get(position).getRfeedback())) {
                        rholder.event_feedback.setText(review_data.get(position).getRfeedback());
                        rholder.event_feedback.setVisibility(View.VISIBLE);
                        // Feedback and its companion view are set back to VISIBLE here, because a
                        // recycled row may have hidden both for a review without feedback.
                        rholder.view.setVisibility(View.VISIBLE);
                    } else {
                        rholder.event_feedback.setVisibility(View.GONE);
                        rholder.view.setVisibility(View.GONE);
                    }

                    rholder.event_startdate.setText(review_data.get(position).getRevent_date().substring(8, 10));
                    rholder.event_text.setText(loadDate(position).toString());
                    rholder.event_month.setText(loadmonth(review_data.get(position).getRevent_date().substring(5, 7)));
                    if (StringChecker.isNotBlank(review_data.get(position).getRevent_end_date())) {
                        int difference = (int) DaysLeft(review_data.get(position).getRevent_date(), review_data.get(position).getRevent_end_date());

                        // An event that starts and ends on the same day shows no "+N"
                        // badge here.
                        if (difference == 0) {
                            rholder.end_date.setVisibility(View.GONE);
                        } else {
                            rholder.end_date.setVisibility(View.VISIBLE);
                            rholder.end_date.setText("+" + difference);

                        }
                    } else {
                        rholder.end_date.setVisibility(View.GONE);
                    }
                    Calendar c = Calendar.getInstance();
                    String curDate = "" + new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                    long event_left = DaysLeft(curDate, review_data.get(position).getRevent_date());
                    if (context != null) {
                        if (event_left <= 0) {
                            if (event_left == 0) {
                                rholder.card_back_color.setBackgroundColor(context.getResources().getColor(R.color.ongoing));
                            } else {
                                long end_date_days = DaysLeft(curDate, review_data.get(position).getRevent_end_date());
                                if (end_date_days > 0) {
                                    rholder.card_back_color.setBackgroundColor(context.getResources().getColor(R.color.ongoing));
                                } else {
                                    rholder.card_back_color.setBackgroundColor(context.getResources().getColor(R.color.gray_text_color));
                                }
                            }
                        } else if (event_left > 63) {
                            rholder.card_back_color.setBackgroundColor(context.getResources().getColor(R.color.Ten_black));

                        } else {
                            rholder.card_back_color.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                        }
                    }

                }
            }

            // Cleared first because holders are recycled: without this, a "view all" row or a
            // review with no event id would keep the previous row's click action.
            rholder.itemView.setOnClickListener(null);
            // isViewAllRow matters because with five or more reviews the "view all" position (4)
            // is still a valid list index and would otherwise open review 4's event.
            if (review_data != null && !review_data.isEmpty() && review_data.size() > position && !isViewAllRow(position)) {
                if (StringChecker.isNotBlank(review_data.get(position).getEventId())) {
                    // The listener reads the event id from the list at tap time, using the
                    // position captured when the row was bound.
                    rholder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent btnSeeMorePost = new Intent(context, EventDetailActivity.class);
                            btnSeeMorePost.putExtra("id", review_data.get(position).getEventId());
                            context.startActivity(btnSeeMorePost);
                        }
                    });
                }
            }

            // Attached on every bind, but view_all is only made visible on the profile-mode last
            // row; review rows set it GONE above.
            rholder.view_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, UserProfileSwipeableActivity.class);
                    // The target screen receives a list of ids; here it holds just this user's id,
                    // which is also passed as visitor_id together with type "review".
                    ArrayList<String> ids = new ArrayList<>();
                    ids.add(user.getUser_id());
                    i.putExtra("visitor_ids_list", ids);
                    i.putExtra("type", "review");
                    i.putExtra("visitor_id", user.getUser_id());
                    context.startActivity(i);
                }
            });
            // Uses the same guards as the click listener plus a non-null media list; the "view
            // all" row and reviews without media hide the whole image strip.
            if (review_data != null && !review_data.isEmpty() && position < review_data.size() && !isViewAllRow(position) && review_data.get(position).getMedia_modal() != null) {
                if (review_data.get(position).getMedia_modal().size() > 0) {
                    rholder.review_img_layout.setVisibility(View.VISIBLE);
                    // Slots 2–4 are hidden first so a recycled row shows only as many photos as
                    // this review has. Slot 1 is always shown because the list is non-empty. With
                    // two media items, slots 1 and 2 show and slots 3 and 4 stay gone.
                    rholder.image_feed_2.setVisibility(View.GONE);
                    rholder.image_feed_3.setVisibility(View.GONE);
                    rholder.image_feed_4.setVisibility(View.GONE);

                    // Items after the fourth fall to the default case and are not shown.
                    for (int i = 0; i < review_data.get(position).getMedia_modal().size(); i++) {
                        switch (i) {
                            case 0:
                                rholder.image_feed_1.setVisibility(View.VISIBLE);
                                GlideApp.with(context).load(review_data.get(position).getMedia_modal().get(i).getMedia_url()).into(rholder.image_feed_1);
                                break;
                            case 1:
                                rholder.image_feed_2.setVisibility(View.VISIBLE);
                                GlideApp.with(context).load(review_data.get(position).getMedia_modal().get(i).getMedia_url()).into(rholder.image_feed_2);
                                break;

                            case 2:
                                rholder.image_feed_3.setVisibility(View.VISIBLE);
                                GlideApp.with(context).load(review_data.get(position).getMedia_modal().get(i).getMedia_url()).into(rholder.image_feed_3);
                                break;

                            case 3:
                                rholder.image_feed_4.setVisibility(View.VISIBLE);
                                GlideApp.with(context).load(review_data.get(position).getMedia_modal().get(i).getMedia_url()).into(rholder.image_feed_4);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    rholder.review_img_layout.setVisibility(View.GONE);
                }
            } else {
                rholder.review_img_layout.setVisibility(View.GONE);
            }

        }

        // Fills a second card shape: a header with the stored user's picture, name and
        // designation, the three answer cards, the feedback text and a photo count.
        if (holder instanceof Review_ViewHolder) {

            rvholder = (Review_ViewHolder) holder;


            rvholder.Event_text.setText(review_data.get(position).getRevent_name());

            // The header comes from the adapter's user, not from the review, so every row of this
            // type shows the same person.
            GlideApp.with(context)
                    .load(user.getPicUrl())
                    .circleCrop()
                    .into(rvholder.user_img);
            rvholder.name_text.setText(user.getUserName());
            rvholder.designation_text.setText(user.getDesignation());


            if (StringChecker.isNotBlank(review_data.get(position).getRevent_answer())) {
                rvholder.review_card_1.setText(review_data.get(position).getRevent_answer());
                rvholder.card_1.setVisibility(View.VISIBLE);
            } else {
                rvholder.card_1.setVisibility(View.GONE);
            }
            if (StringChecker.isNotBlank(review_data.get(position).getRvenue_answer())) {
                rvholder.review_card_2.setText(review_data.get(position).getRvenue_answer());
                rvholder.card_2.setVisibility(View.VISIBLE);

            } else {
                rvholder.card_2.setVisibility(View.GONE);
            }
            if (StringChecker.isNotBlank(review_data.get(position).getRorganiser_answer())) {
                rvholder.review_card_3.setText(review_data.get(position).getRorganiser_answer());
                rvholder.card_3.setVisibility(View.VISIBLE);

            } else {
                rvholder.card_3.setVisibility(View.GONE);
            }
            if (StringChecker.isNotBlank(review_data.get(position).getRfeedback())) {
                rvholder.review_text.setText(review_data.get(position).getRfeedback());

            } else {
                rvholder.review_text.setVisibility(View.GONE);
                rvholder.review_text.setVisibility(View.GONE);
            }


            if (review_data != null && !review_data.isEmpty() && position < review_data.size() && review_data.get(position).getMedia_modal() != null) {
                if (review_data.get(position).getMedia_modal().size() > 0) {

                    // Shows the number of media items, e.g. "+3" for three.
                    rvholder.total_img.setText("+" + review_data.get(position).getMedia_modal().size());
                    GlideApp.with(context).load(review_data.get(position).getMedia_modal().get(0).getMedia_url());
                } else {
                    rvholder.layout_img.setVisibility(View.GONE);
                }

            } else {
                rvholder.layout_img.setVisibility(View.GONE);
            }


            // With neither feedback text nor images, the text and image block gives way to a
            // sentence chosen from the rating; otherwise the feedback is shown and that sentence
            // is hidden.
            if (rvholder.review_text.getVisibility() == View.GONE && rvholder.layout_img.getVisibility() == View.GONE) {


                rvholder.layout_text_img.setVisibility(View.GONE);
                rvholder.small_rating.setVisibility(View.VISIBLE);
                rvholder.big_rating.setVisibility(View.GONE);
                // The rating string must be a whole number; parseInt throws NumberFormatException
                // for text such as "4.5" or a blank value. A rating of 2 picks
                // event_notliked_text, and 3 or more picks event_liked_text.
                int rating = Integer.parseInt(review_data.get(position).getRevent_rating());
                rvholder.small_rating.setRating(rating);
                if (rating < 3) {
                    rvholder.describe_text.setText(R.string.event_notliked_text);
                } else {
                    rvholder.describe_text.setText(R.string.event_liked_text);
                }
                rvholder.describe_text.setVisibility(View.VISIBLE);

                rvholder.layout_text_img.setVisibility(View.VISIBLE);
            } else {
                rvholder.layout_text_img.setVisibility(View.VISIBLE);
                rvholder.small_rating.setVisibility(View.VISIBLE);
                rvholder.big_rating.setVisibility(View.GONE);
                int rating = Integer.parseInt(review_data.get(position).getRevent_rating());
                rvholder.small_rating.setRating(rating);

                rvholder.review_text.setVisibility(View.VISIBLE);
                rvholder.describe_text.setVisibility(View.GONE);

            }

        }

    }

    @Override
    public int getItemCount() {
        // In profile mode the count includes the extra "view all" row, but an empty or null list
        // gives 0 rows, so no "view all" row appears either.
        if (bundle.getString("parent").equals("profile")) {
            if (review_data != null && review_data.size() > 0) {
                // The last row on the profile is the "view all" entry
                if (review_data.size() < 5) {
                    return review_data.size() + 1;
                } else {
                    // Five or more reviews still give 5 rows, so only reviews 0–3 are shown before
                    // the "view all" row.
                    return 5;
                }
            } else {
                return 0;
            }
        } else {
            if (review_data != null) {
                return review_data.size();
            } else {
                return 0;
            }

        }

    }


    /**
     * Relies on getItemCount, so it follows the profile cap: position 4 when there are five or
     * more reviews, otherwise the position equal to the list size.
     */
    private boolean isViewAllRow(int position) {
        return bundle.getString("parent").equals("profile") && getItemCount() - 1 == position;
    }

    /**
     * Maps a two-digit month "01"–"12" to a three-letter abbreviation; any other text, such as "5"
     * without the leading zero, returns an empty string.
     */
    public String loadmonth(String month) {
        String date = "";
        switch (month) {
            case "01":
                date = "Jan";
                break;
            case "02":
                date = "Feb";
                break;
            case "03":
                date = "Mar";
                break;
            case "04":
                date = "Apr";
                break;
            case "05":
                date = "May";
                break;
            case "06":
                date = "Jun";
                break;
            case "07":
                date = "Jul";
                break;
            case "08":
                date = "Aug";
                break;
            case "09":
                date = "Sep";
                break;
            case "10":
                date = "Oct";
                break;
            case "11":
                date = "Nov";
                break;
            case "12":
                date = "Dec";
                break;

        }
        return date;

    }

    /**
     * Builds a label from the days between today and the event start. Today gives "Ongoing"; 1–6
     * days ahead gives days, singular for 1. 7–63 gives whole weeks rounded down, so 20 days reads
     * "2 Weeks to go" and 63 reads "9 Weeks to go". 64 or more gives the start year from the first
     * four characters.
     */
    public String loadDate(int position) {
        Calendar c = Calendar.getInstance();
        String curDate = "" + new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

        long event_left = DaysLeft(curDate, review_data.get(position).getRevent_date());
        String date;
        if (event_left <= 0) {
            if (event_left == 0) {
                date = "Ongoing";
            } else {
                // The event has already started; it stays "Ongoing" while the end date is still
                // ahead. A missing or unparsable end date gives 0, which pastdate also labels
                // "Ongoing".
                long end_date = DaysLeft(curDate, review_data.get(position).getRevent_end_date());

                if (end_date > 0) {
                    date = "Ongoing";
                } else {

                    date = pastdate(end_date, position);

                }

            }
        } else if (event_left < 7) {
            if (event_left == 1) {
                date = (int) (event_left) + " Day to go";
            } else {
                date = (int) (event_left) + " Days to go";
            }
        } else if (event_left >= 7 && event_left < 64) {
            int num_weeks = (int) (event_left) / 7;
            if (num_weeks == 1) {
                date = num_weeks + " Week to go";

            } else {
                date = num_weeks + " Weeks to go";

            }
        } else {
            date = review_data.get(position).getRevent_date().substring(0, 4);
        }

        return date;

    }

    /**
     * Receives the end date's day count, which is zero or negative here, so Math.abs turns it into
     * days since the end. 0 means the event ends today and reads "Ongoing"; 10 days reads "1 Week
     * ago". 64 or more falls back to the end date's year, which is only reached after that end
     * string parsed.
     */
    public String pastdate(long end_date, int position) {
        long end_days_left = Math.abs(end_date);
        String date;

        if (end_days_left < 7) {
            if (end_days_left == 1) {
                date = (int) (end_days_left) + " Day ago";
            } else if (end_days_left == 0) {
                date = "Ongoing";
            } else {
                date = (int) (end_days_left) + " Days ago";
            }
        } else if (end_days_left >= 7 && end_days_left < 64) {
            int num_weeks = (int) (end_days_left) / 7;
            if (num_weeks == 1) {
                date = num_weeks + " Week ago";
            } else {
                date = num_weeks + " Weeks ago";

            }
        } else {
            date = review_data.get(position).getRevent_end_date().substring(0, 4);
        }


        return date;
    }

    /**
     * Looks up the dated review card's views once per holder so each bind reuses them; view_all
     * and card_linear_layout share this layout and are toggled to switch between a review row and
     * the "view all" row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView event_name, event_location, event_rating, event_feedback, event_answer, venue_answer, organiser_answer,
                event_startdate, event_month, event_text, end_date, view_all;

        LinearLayout card_linear_layout, review_img_layout;

        CardView event_card, venue_card, organiser_card;

        ImageView image_feed_1, image_feed_2, image_feed_3, image_feed_4;


        /**
         * Shown and hidden together with event_feedback.
         */
        View view;


        /**
         * Background behind the date badge; its colour shows how far the event is from today.
         */
        FrameLayout card_back_color;


        public ViewHolder(View itemView) {
            super(itemView);
            view_all = itemView.findViewById(R.id.text_view_all_profile_review);
            card_linear_layout = itemView.findViewById(R.id.layout_review_profile);
            event_name = itemView.findViewById(R.id.sample_review_event_name);
            event_location = itemView.findViewById(R.id.review_event_place);
            event_rating = itemView.findViewById(R.id.event_rating_review);
            event_feedback = itemView.findViewById(R.id.user_message_review);
            event_answer = itemView.findViewById(R.id.review_answer_event_txt);
            venue_answer = itemView.findViewById(R.id.review_answer_venue_txt);
            organiser_answer = itemView.findViewById(R.id.review_answer_organiser_txt);
            event_startdate = itemView.findViewById(R.id.date_txt);
            event_month = itemView.findViewById(R.id.month_text);
            event_text = itemView.findViewById(R.id.date_count_review);
            end_date = itemView.findViewById(R.id.days_count_txt);
            event_card = itemView.findViewById(R.id.card_reviewlist_txt_1);
            venue_card = itemView.findViewById(R.id.card_reviewlist_txt_2);
            organiser_card = itemView.findViewById(R.id.card_reviewlist_txt_3);
            view = itemView.findViewById(R.id.view_text);
            card_back_color = itemView.findViewById(R.id.date_background);
            review_img_layout = itemView.findViewById(R.id.review_img_layout);

            image_feed_1 = itemView.findViewById(R.id.review_img_1);
            image_feed_2 = itemView.findViewById(R.id.review_img_2);
            image_feed_3 = itemView.findViewById(R.id.review_img_3);
            image_feed_4 = itemView.findViewById(R.id.review_img_4);

        }
    }

    /**
     * Holds the second card shape; its three answer cards use the same view ids as those in
     * ViewHolder.
     */
    public class Review_ViewHolder extends RecyclerView.ViewHolder {

        ImageView user_img, thumb_img_1, thumb_img_2, thumb_img_3, background_img;
        TextView Event_text, name_text, designation_text,
                review_card_1, review_card_2, review_card_3, total_img, review_text, view_all, describe_text;
        LinearLayout layout_text_img, layout_img;

        MaterialRatingBar small_rating, big_rating;

        CardView card_1, card_2, card_3;

        public Review_ViewHolder(View itemView) {
            super(itemView);

            card_1 = (CardView) itemView.findViewById(R.id.card_reviewlist_txt_1);
            card_2 = (CardView) itemView.findViewById(R.id.card_reviewlist_txt_2);
            card_3 = (CardView) itemView.findViewById(R.id.card_reviewlist_txt_3);
            user_img = (ImageView) itemView.findViewById(R.id.image_user);
            thumb_img_1 = (ImageView) itemView.findViewById(R.id.thumb_review_answer_list_img_1);
            thumb_img_2 = (ImageView) itemView.findViewById(R.id.thumb_review_answer_list_img_2);
            thumb_img_3 = (ImageView) itemView.findViewById(R.id.thumb_review_answer_list_img_3);
            background_img= itemView.findViewById(R.id.background_img);

            Event_text = (TextView) itemView.findViewById(R.id.event_text);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            designation_text = (TextView) itemView.findViewById(R.id.designation_text);
            review_card_1 = (TextView) itemView.findViewById(R.id.review_answer_event_txt);
            review_card_2 = (TextView) itemView.findViewById(R.id.review_answer_venue_txt);
            review_card_3 = (TextView) itemView.findViewById(R.id.review_answer_organiser_txt);
            total_img = (TextView) itemView.findViewById(R.id.total_img);
            review_text = (TextView) itemView.findViewById(R.id.review_text);
            layout_text_img = (LinearLayout) itemView.findViewById(R.id.layout_text_img);
            layout_img = (LinearLayout) itemView.findViewById(R.id.layout_img);
            small_rating = (MaterialRatingBar) itemView.findViewById(R.id.rating_small);
            big_rating = (MaterialRatingBar) itemView.findViewById(R.id.rating_big);
            view_all = (TextView) itemView.findViewById(R.id.view_all_review);
            describe_text = (TextView) itemView.findViewById(R.id.describe_text);
        }
    }

    /**
     * Returns whole days from the first yyyy-MM-dd string to the second, negative when the second
     * is earlier, e.g. -2 from the 15th to the 13th. Each string is split on dashes, reordered to
     * "dd MM yyyy" and parsed as UTC midnight, so the millisecond difference is an exact multiple
     * of a day.
     */
    long DaysLeft(String curDate, String End_date) {

        SimpleDateFormat format = new SimpleDateFormat("dd MM yyyy");
        // UTC avoids daylight-saving days of 23 or 25 hours, which would make the truncating
        // TimeUnit conversion come out one day short.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // A string without two dashes throws ArrayIndexOutOfBoundsException here, and a null
            // string throws NullPointerException. Both are caught below and return 0.
            String cur_date[] = curDate.split("-");
            String dat_1 = cur_date[2] + " " + cur_date[1] + " " + cur_date[0];
            String dat[] = End_date.split("-");
            String endDateString = dat[2] + " " + dat[1] + " " + dat[0];


            Date startDate = format.parse(dat_1);
            Date endDate = format.parse(endDateString);

            long different = endDate.getTime() - startDate.getTime();
            return TimeUnit.DAYS.convert(different, TimeUnit.MILLISECONDS);

        } catch (ParseException | ArrayIndexOutOfBoundsException | NullPointerException e) {
            e.printStackTrace();
        }
        // Every caught failure ends here and returns 0, which callers cannot tell apart from a
        // same-day span.
        return 0;
    }


}
