package com.valvinia.event_detail_info.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager2.widget.ViewPager2;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.valvinia.R;
import com.valvinia.adapter.New_video_adapter;
import com.valvinia.app.AppController;
import com.valvinia.app.Video_Handle_class;
import com.valvinia.db.User;
import com.valvinia.event_detail_info.fragment.ReviewFragmentPage;
import com.valvinia.feed.model.ReplayDataModel;
import com.valvinia.feed.model.VideoInfoModel;
import com.valvinia.model.AgendaModel;
import com.valvinia.model.FeedBackModel;
import com.valvinia.user.activity.BadgeActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.StallBookingApiCall;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.firebaseShortLinkCallback;
import com.valvinia.utils.network.ConnectionProvider;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TentimesEventDetailActivity extends AppCompatActivity implements firebaseShortLinkCallback, View.OnClickListener, LocationApiTracker, AppBarLayout.OnOffsetChangedListener {

    boolean pastEventFlag = false;
    boolean postpone_event = false;
    boolean cancelled_event = false;


    String EventId = "";



    Bundle actionBundle;
    String follow_rsvp;

    String interest_rsvp = "";
    ArrayList<FeedBackModel> reviewArraylist;
    FragmentManager manager;
    /**
     * Static so the static dialog classes can log events. It is null-checked before each use.
     */
    static FireBaseAnalyticsTracker fTracker;

    CoordinatorLayout message_coordinate_view;

    Video_Handle_class video_handle_class;
    CardView videos_card;

    TabLayout tablayout_video;
    ViewPager2 viewpager_video;

    /**
     * For a past event, follow_rsvp decides: "0" registers a bookmark, "1" and "-1" only show a
     * message, and any other value does nothing. It must be set before this runs, because
     * switching on a null String throws.
     */
    public void send_auth_action() {

        if (pastEventFlag) {
            switch (follow_rsvp) {
                case "0":
                    new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, actionBundle).saveDataToAuth("bookmark", "register");
                    break;
                case "1":

                    Snackbar.make(message_coordinate_view, " The function for this event is restricted by admin.", Snackbar.LENGTH_SHORT).show();

                    break;

                case "-1":

                    Snackbar.make(message_coordinate_view, "Event already added to your calendar.", Snackbar.LENGTH_SHORT).show();

                    break;

            }

        } else {

            // Interest "1" or "2" is checked before the postponed and cancelled flags. All three
            // send a bookmark; only an upcoming event that matches none of them sends an interest.
            if (interest_rsvp.equals("1") || interest_rsvp.equals("2")) {

                new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, actionBundle).saveDataToAuth("bookmark", "register");


            } else if (postpone_event) {


                new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, actionBundle).saveDataToAuth("bookmark", "register");


            } else if (cancelled_event) {

                new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, actionBundle).saveDataToAuth("bookmark", "register");


            } else {

                new ActionToServerAuthCall(TentimesEventDetailActivity.this, handler, actionBundle).saveDataToAuth("interest", "register");

            }

        }

    }



    //--------------------badge activity open--------------------
    public void badge_page(String visitorId, String eventName, String eventId) {

        Intent in = new Intent(TentimesEventDetailActivity.this, BadgeActivity.class);
        in.putExtra("visitor_id", visitorId);
        in.putExtra("event_name", eventName);
        in.putExtra("event_id", eventId);
        startActivity(in);

    }


    //*********************************Agenda video****************************


    public void Agend_Video_api() {


        ArrayList<ReplayDataModel> replayDataList;
        replayDataList = new ArrayList<>();

        // Builds the replay video card from the agenda list for this event. Each data entry
        // becomes one page, even if it has no videos.
        String agenda_detail_url = "https://api.events-platform.example/index.php/v1/agenda/search/YOUR_API_KEY*?recStatus=1&event=" + EventId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, agenda_detail_url, null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            JSONArray data_msg_array = response.getJSONArray("data");

                            for (int i = 0; i < data_msg_array.length(); i++) {

                                ReplayDataModel replayDataModel = new ReplayDataModel();
                                JSONObject jsonObject = data_msg_array.getJSONObject(i);


                                // "attachment" may or may not be an array. Only an array fills the
                                // video list; otherwise the entry is still added without one.
                                Object videoObji = jsonObject.getJSONObject("recordingHls").get("attachment");
                                ArrayList<VideoInfoModel> listVideoInfo = new ArrayList<>();


                                if (videoObji instanceof JSONArray) {

                                    JSONArray videoArr = jsonObject.getJSONObject("recordingHls").getJSONArray("attachment");

                                    for (int j = 0; j < videoArr.length(); j++) {

                                        JSONObject video_obj = videoArr.getJSONObject(j);

                                        VideoInfoModel videoInfoModel = new VideoInfoModel();
                                        videoInfoModel.setMediaUrl(video_obj.getString("hlsUrl"));
                                        videoInfoModel.setThumbNailImg(video_obj.getString("thumbnail"));
                                        videoInfoModel.setTitle(video_obj.getString("title"));
                                        videoInfoModel.setId(video_obj.getString("id"));
                                        videoInfoModel.setCreated(video_obj.getString("created"));
                                        listVideoInfo.add(videoInfoModel);

                                    }

                                    replayDataModel.setVideoInfoModelList(listVideoInfo);
                                }

                                replayDataList.add(replayDataModel);

                            }

                            // The card is shown whenever there is at least one agenda entry,
                            // whether or not any entry has videos.
                            if (replayDataList.size() > 0) {
                                videos_card.setVisibility(View.VISIBLE);

                                New_video_adapter mychannelsAdapter = new New_video_adapter(TentimesEventDetailActivity.this, replayDataList);
                                viewpager_video.setAdapter(mychannelsAdapter);

                                // Tabs get no text, so they only mark the pages. The mediator is
                                // attached again on every successful response.
                                new TabLayoutMediator(tablayout_video, viewpager_video,
                                        new TabLayoutMediator.TabConfigurationStrategy() {
                                            @Override public void onConfigureTab(TabLayout.Tab tab, int position) {
                                            }
                                        }
                                ).attach();


                            } else {
                                videos_card.setVisibility(View.GONE);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            // Errors are ignored, so the card also keeps its current visibility here.
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    @Override
    protected void onPause() {
        try {
            if (video_handle_class != null) {
                video_handle_class.on_pause();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            if (video_handle_class != null) {
                video_handle_class.mp_release();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    // -----------------------------get the TextInfo of Badge Type-----------------------
    String BadgeReputationText(double rating) {
        if (rating <= 1.7) {
            return null;
        } else if (1.7 < rating && rating <= 2.9) {
            return "Average";
        } else if (2.9 < rating && rating <= 4.0) {
            return "Good";
        } else if (4.0 < rating && rating <= 4.4) {
            return "Very Good";
        } else if (4.4 < rating && rating <= 4.7) {
            return "Awesome";
        } else {
            return "Must Visit";
        }
    }

    // -----------------------------get the countBadge-----------------------
    int ReputationCount(double rating) {
        int noBadge = 0;
        if (0.0 < rating && rating <= 0.5) {
            noBadge = 1;
        } else if (0.5 < rating && rating <= 1.1) {
            noBadge = 2;
        } else if (1.1 < rating && rating <= 1.7) {
            noBadge = 3;
        } else if (1.7 < rating && rating <= 2.3) {
            noBadge = 4;
        } else if (2.3 < rating && rating <= 2.9) {
            noBadge = 5;
        } else if (2.9 < rating && rating <= 3.5) {
            noBadge = 6;
        } else if (3.5 < rating && rating <= 4.0) {
            noBadge = 7;
        } else if (4.0 < rating && rating <= 4.4) {
            noBadge = 8;
        } else if (4.4 < rating && rating <= 4.7) {
            noBadge = 9;
        } else if (4.7 < rating) {
            noBadge = 10;
        }
        return noBadge;
    }

    /**
     * Dialog shown after check-in. Both choices start the next screen and then close the dialog.
     */
    private class myCustom extends AlertDialog {
        protected myCustom(Context context) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout_after_checkin = inflater.inflate(R.layout.new_after_checkin_dialog, null);
            setView(layout_after_checkin);

            TextView update_status = (TextView) layout_after_checkin.findViewById(R.id.share_post_after_checkin);
            TextView share_review = layout_after_checkin.findViewById(R.id.share_feedback_after_checkin);

            update_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    open_post();
                    dismiss();

                }
            });

            share_review.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    open_feedbackscreen();
                    dismiss();
                }
            });


        }
    }

    /**
     * Process-wide holder that hands a list from one screen to another. getData returns the list
     * once and then clears it, so a second call returns null and hasData turns false; storing null
     * also makes hasData false.
     */
    public enum DataHolder {
        INSTANCE;

        private List<AgendaModel> mObjectList;

        public static boolean hasData() {
            return INSTANCE.mObjectList != null;
        }

        public static void setData(List<AgendaModel> list) {
            INSTANCE.mObjectList = list;
        }

        public static List<AgendaModel> getData() {
            List<AgendaModel> list = INSTANCE.mObjectList;
            // Clearing here means the next reader sees null unless setData is called again.
            INSTANCE.mObjectList = null;  // the data is handed out only once
            return list;
        }
    }


    // custom dialog popup of review and rating
    private static class CustomAlertDialogs extends androidx.appcompat.app.AlertDialog {
        /**
         * The caller's bundle b is filled in and sent as the feedback request, so the caller sees
         * these keys afterwards.
         */
        protected CustomAlertDialogs(Context context, Bundle b, String feedmsg, float rating_value, Handler mhandler) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.rating_dialog_view, null);

            MaterialRatingBar ratingbar = view.findViewById(R.id.event_rating_bar);
            TextView send_rating_btn = view.findViewById(R.id.send_rating_btn);
            ratingbar.setRating(rating_value);
            setView(view);

            send_rating_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog closes before the network check, so it is gone even when offline.
                    dismiss();

                    // code to call feedback API
                    if (ConnectionProvider.isConnectingToInternet(context)) {

                        if (fTracker != null) {
                            fTracker.TrackAppEventLogs("rating", "event_rating_popup");
                        }

                        if (StringChecker.isNotBlank(feedmsg)) {
                            b.putString("message", feedmsg);
                        } else {

                            // A blank feedback text is sent as an empty message instead of leaving
                            // the key out.
                            b.putString("message", "");
                        }

                        // The rating is cut to a whole number: 3.5 is sent as "3".
                        b.putString("event_rating", String.valueOf((int) ratingbar.getRating()));
                        b.putString("visited", "1");
                        new ActionToServerAuthCall(context, mhandler, b).saveDataToAuth("feedback", "post_feedback");

                    } else {
                        // Offline, the handler gets arg1 = 300 instead of a request.
                        Message msg_obj = Message.obtain(mhandler);
                        msg_obj.arg1 = 300;
                        msg_obj.sendToTarget();
                    }

                }
            });

            // This listener is set after setRating, so the starting rating does not trigger it.
            // Only a user change enables and recolours the send button.
            ratingbar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChanged(MaterialRatingBar ratingBar, float rating1) {
                    send_rating_btn.setEnabled(true);
                    send_rating_btn.setTextColor(context.getResources().getColor(R.color.new_ten_times));

                }
            });


        }


    }

    private static class myCustomAlertDialog extends androidx.appcompat.app.AlertDialog {
        /**
         * Index 0 is a placeholder prompt. The spinner position is used directly as an index here,
         * so the spinner entries must stay in the same order as this array.
         */
        String areaOptions[] = {"Please Select Area...", "Small (Less than 9 square metres)", "Standard (upto 9 square metres)", "Medium (9 to 18 square metres)", "Large (above 18 square metres)", "Not Sure"};


        protected myCustomAlertDialog(Context context, Bundle c,  Handler mhandler) {
            super(context);

            User user;
            user= AppController.getInstance().getUser_2();

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.stall_booking_dialog_view, null);


            final Spinner spinner_view = view.findViewById(R.id.spinner_view);
            final TextView spinner_req_txt = view.findViewById(R.id.spinner_req_txt);
            final TextView comment_req_txt = view.findViewById(R.id.comment_req_txt);
            final EditText comment_edit_txt = view.findViewById(R.id.comment_edit_txt);
            final Button submit_button = view.findViewById(R.id.submit_button);
            final TextView user_name_txt = view.findViewById(R.id.user_name_txt);
            final TextView event_name_txt = view.findViewById(R.id.event_name_txt);

            if (null != user && null != user.getUserName() )
                user_name_txt.setText(user.getUserName() + ", just a little more info and you are done");

            if (null != c && StringChecker.isNotBlank(c.getString("event_name"))){
                event_name_txt.setText(c.getString("event_name"));
            }


            submit_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean result1 = false;
                    boolean result2 = false;

                    // Both checks always run, so a missing area and a missing comment are both
                    // flagged at once.
                    int position = spinner_view.getSelectedItemPosition();
                    if (position > 0) {
                        spinner_req_txt.setVisibility(View.GONE);
                        result1 = true;
                    } else {
                        result1 = false;
                        spinner_req_txt.setVisibility(View.VISIBLE);
                    }

                    // Any non-empty text passes, including whitespace only.
                    if (comment_edit_txt.getText().length() > 0) {
                        comment_req_txt.setVisibility(View.GONE);
                        result2 = true;
                    } else {
                        result2 = false;
                        comment_req_txt.setVisibility(View.VISIBLE);
                    }


                    if (result1 && result2) {

                        // Without a bundle no request is sent, but the dialog still closes below.
                        if (c != null && areaOptions[spinner_view.getSelectedItemPosition()] != null) {

                            c.putString("area", areaOptions[spinner_view.getSelectedItemPosition()]);
                            c.putString("comment", comment_edit_txt.getText().toString());

                            if (fTracker != null) {
                                fTracker.TrackAppEventLogs("request_a_booth", "event_popup_button");
                            }

                            new StallBookingApiCall(context, mhandler, c).saveDataToAuth("https://api.events-platform.example/index.php/user/visitorAnswer", "visitorAnswer");

                        }


                        dismiss();
                    }

                }
            });

            setView(view);
        }
    }


    class ReviewVPA extends FragmentStatePagerAdapter {

        public ReviewVPA(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {


            // Every page gets the whole review list plus its own position and the event id, so the
            // fragment picks out its own content.
            ReviewFragmentPage fragPage = new ReviewFragmentPage();

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("reviewArray", reviewArraylist);
            bundle.putInt("position", position);
            bundle.putString("id", EventId);
            fragPage.setArguments(bundle);

            return fragPage;
        }



        @Override
        public int getCount() {

            if (reviewArraylist != null && !reviewArraylist.isEmpty()) {
                // One page more than there are reviews: with 3 reviews the pager shows 4 pages,
                // positions 0 to 3. A null or empty list gives no pages at all.
                return reviewArraylist.size() + 1;

            } else {
                return 0;

            }

        }
    }


}
