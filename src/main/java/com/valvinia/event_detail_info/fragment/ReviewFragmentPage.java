/*
 * Shows a single review card taken from the parcelable "reviewArray" argument at index "position".
 * The card shows a star rating tinted by score, three thumb icons, the reviewer's name and photo,
 * a date, three optional tag cards for event, venue and organiser, and a verified badge. When
 * position is past the end of the list, the same card becomes a centred "View All" tile instead.
 * In both cases a tap opens EventReviewsActivity with the "id" argument. All input comes from
 * getArguments; the class has no constructor of its own.
 */
package com.valvinia.event_detail_info.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.model.FeedBackModel;
import com.valvinia.ui.detail.EventReviewsActivity;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class ReviewFragmentPage extends Fragment {
    LinearLayout rCardView;
    ImageView rUserPic,imageView1,imageView2,imageView3;
    RatingBar ratingBar;
    TextView reviewMessage, rUserName, reviewRating,textView1,textView2,textView3,reviewDate;
    CardView cardOne,cardTwo,cardThree;
    int color, rate;
    LinearLayout verifyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.review_event_detail_view, container, false);
         rCardView=(LinearLayout) view.findViewById(R.id.review_view);
        reviewMessage=(TextView)view.findViewById(R.id.user_message);
        reviewRating=(TextView)view.findViewById(R.id.user_rating);
          rUserPic=(ImageView)view.findViewById(R.id.user_pic);
        rUserName=(TextView)view.findViewById(R.id.user_name);
         ratingBar=(RatingBar)view.findViewById(R.id.user_star_rating);
        reviewDate=(TextView)view.findViewById(R.id.reviewDate);
        textView1=(TextView) view.findViewById(R.id.review_answer_list_txt_1);
        textView2=(TextView) view.findViewById(R.id.review_answer_list_txt_2);
        textView3=(TextView) view.findViewById(R.id.review_answer_list_txt_3);
        imageView1=(ImageView)view.findViewById(R.id.thumb_review_answer_list_img_1);
        imageView2=(ImageView)view.findViewById(R.id.thumb_review_answer_list_img_2);
        imageView3=(ImageView)view.findViewById(R.id.thumb_review_answer_list_img_3);
        cardOne=(CardView)view.findViewById(R.id.card_review_msg_list_txt_1);
        cardTwo=(CardView)view.findViewById(R.id.card_review_msg_list_txt_2);
        cardThree=(CardView)view.findViewById(R.id.card_review_msg_list_txt_3);
        verifyView=(LinearLayout) view.findViewById(R.id.verify_view);



            // Only NumberFormatException is caught. A non-numeric rating skips the rest of the
            // binding, including the click listener, but the view is still returned.
            try
            {
                // Without arguments nothing is bound, but the click listener below is still
                // attached.
                if (getArguments() != null) {
                    ArrayList<FeedBackModel> reviewArray=getArguments().getParcelableArrayList("reviewArray");
                    int pos = getArguments().getInt("position");

                    // An index equal to or beyond the size selects the "View All" tile. For
                    // example, with three reviews, position 3 gives that tile; a null list gives
                    // it too.
                    if(reviewArray!=null&&reviewArray.size()>pos){


                        if (StringChecker.isNotBlank(reviewArray.get(pos).getFrating())) {

                            // The rating may be a decimal string: "4" and "4.5" both work, and the
                            // whole part picks the colour.
                            rate = (int) Float.parseFloat(reviewArray.get(pos).getFrating());
                            // Whole stars 1 to 4 each get their own colour. Everything else, such
                            // as 0 from "0.5" or 5 from "5", falls to the default.
                            switch (rate) {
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
                                default:
                                    color = R.color.ongoing;
                                    break;
                            }
                            // The rating is parsed again as a float so that half stars still show,
                            // for example 4.5 stars for "4.5".
                            ratingBar.setRating(Float.parseFloat(reviewArray.get(pos).getFrating()));
                            // setProgressTintList exists only from Lollipop on; older devices keep
                            // the layout's default tint.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP&&getActivity()!=null) {
                                ratingBar.setProgressTintList(getActivity().getResources().getColorStateList(color));
                            }

                            reviewRating.setText(reviewArray.get(pos).getFrating() + "/5");
                            // Whole ratings of 3 and above show filled interest icons. Ratings of
                            // 0, 1 and 2 show thumbs down.
                            if (rate > 2) {
                                imageView1.setImageResource(R.drawable.interest_icon_filled);
                                imageView2.setImageResource(R.drawable.interest_icon_filled);
                                imageView3.setImageResource(R.drawable.interest_icon_filled);

                            } else {
                                imageView1.setImageResource(R.drawable.thumb_down_filled);
                                imageView2.setImageResource(R.drawable.thumb_down_filled);
                                imageView3.setImageResource(R.drawable.thumb_down_filled);


                            }
                            if(getActivity()!=null) {
                                // SRC_IN keeps each icon's shape but paints it entirely in the
                                // rating colour.
                                imageView1.setColorFilter(ContextCompat.getColor(getActivity(), color), android.graphics.PorterDuff.Mode.SRC_IN);
                                imageView2.setColorFilter(ContextCompat.getColor(getActivity(), color), android.graphics.PorterDuff.Mode.SRC_IN);
                                imageView3.setColorFilter(ContextCompat.getColor(getActivity(), color), android.graphics.PorterDuff.Mode.SRC_IN);
                            }
                        } else {
                            // With a blank rating the bar shows zero stars. The icons, their tint
                            // and the rating text keep their layout defaults.
                            ratingBar.setRating(0);
                        }

                        rUserName.setText(reviewArray.get(pos).getFuserName());
                        reviewMessage.setText(reviewArray.get(pos).getFmessage());
                        // Only photo strings containing ".png" or ".jpg" are loaded; any other
                        // value, ".jpeg" included, shows the placeholder.
                        if (StringChecker.isNotBlank(reviewArray.get(pos).getfProfilepic()) && (reviewArray.get(pos).getfProfilepic().contains(".png") || reviewArray.get(pos).getfProfilepic().contains(".jpg"))) {

                            // Passing the fragment ties the load to its lifecycle. The placeholder
                            // shows while loading and again if the load fails.
                            GlideApp.with(this)
                                    .load(reviewArray.get(pos).getfProfilepic())
                                    .apply(RequestOptions.circleCropTransform())
                                    .placeholder(R.drawable.user_place_holder)
                                    .error(R.drawable.user_place_holder)
                                    .into(rUserPic);
                        } else {
                            rUserPic.setImageResource(R.drawable.user_place_holder);
                        }

                        // The date text is built from the "date", "month" and "year" entries of
                        // the returned Bundle. A null Bundle leaves the layout's date text in
                        // place.
                        Bundle bundleDate = new CalendarDateFunction().initDate(reviewArray.get(pos).getFeedbackDate(), "MMM");
                        if (bundleDate != null) {
                            reviewDate.setText(bundleDate.getString("date") + " " + bundleDate.getString("month") + ", " + bundleDate.getString("year"));
                        }

                        // Each of the three tags hides its own card when its value is blank, so a
                        // review can show anywhere from zero to three tags.
                        if(StringChecker.isNotBlank(reviewArray.get(pos).getFevent_name())){
                            textView1.setText(reviewArray.get(pos).getFevent_name());
                        }else{
                            cardOne.setVisibility(View.GONE);
                        }
                        if(StringChecker.isNotBlank(reviewArray.get(pos).getFvenue_name())){
                            textView2.setText(reviewArray.get(pos).getFvenue_name());
                        }else{
                            cardTwo.setVisibility(View.GONE);
                        }
                        if(StringChecker.isNotBlank(reviewArray.get(pos).getForganiser_name())){
                            textView3.setText(reviewArray.get(pos).getForganiser_name());
                        }else{
                            cardThree.setVisibility(View.GONE);
                        }

                        if(reviewArray.get(pos).isVerifyFlag()){
                            verifyView.setVisibility(View.VISIBLE);
                        }else{
                            verifyView.setVisibility(View.GONE);
                        }

                    }else{
                        // Turns the card into a "View All" tile: the review parts are hidden and
                        // the message slot shows centred 16dp text in the new_ten_times colour.
                        verifyView.setVisibility(View.GONE);
                        cardOne.setVisibility(View.GONE);
                        cardTwo.setVisibility(View.GONE);
                        cardThree.setVisibility(View.GONE);
                        ratingBar.setVisibility(View.GONE);
                        rUserName.setVisibility(View.INVISIBLE);
                        rUserPic.setVisibility(View.GONE);
                        reviewMessage.setText("View All");
                        reviewMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                        reviewMessage.setTextColor(getResources().getColor(R.color.new_ten_times));
                        reviewMessage.setGravity(Gravity.CENTER);
                    }
                }

                // The listener is attached in both branches, so the "View All" tile and a real
                // review both open the full review list for the "id" argument.
                rCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(getActivity(), EventReviewsActivity.class);
                        intent.putExtra("id",getArguments().getString("id"));
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    }
                });

            }catch (NumberFormatException exp){
                exp.printStackTrace();
            }
        return view;
    }
}
