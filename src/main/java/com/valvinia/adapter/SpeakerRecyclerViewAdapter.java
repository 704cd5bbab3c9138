/*
 * Shows an event's speakers as cards, each with a name, a title, a round photo, a place and a
 * heart follow button, and turns taps into server calls or screen changes. onBindViewHolder fills
 * each card from arrayList and sets two click listeners. The heart listener sends a follow request
 * through ActionToServerAuthCall with the main-thread handler, whose callback updates the follow
 * flag and redraws the whole list. The card listener wraps the speaker as a one-item
 * VisitorListModel list, adds every speaker id from fetchIdsData, and opens
 * UserProfileSwipeableActivity. The adapter keeps the caller's list object itself, so both sides
 * see the same models.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.event_detail_info.model.SpeakerListingModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.ui.detail.EventSpeakersActivity;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.CircleTransform;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class SpeakerRecyclerViewAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Speakers in display order. Because this is the caller's own list, follow flags set by the
     * handler also change the caller's models.
     */
    ArrayList<SpeakerListingModel> arrayList;
    Context mContext;
    /**
     * Event id handed on to the profile screen as event_id.
     */
    String eventId;

    /**
     * The context must be an Activity, because the card click casts it to Activity for analytics
     * logging.
     */
    public SpeakerRecyclerViewAdapter(Context context, ArrayList<SpeakerListingModel> speakerList, String id) {
        this.arrayList = speakerList;
        this.mContext = context;
        this.eventId = id;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.speaker_recycler_unit_view, viewGroup, false);
        return new speakerViewHolder(view1);
    }


    /**
     * Holder from the latest bind, reassigned on every bind. The click listeners do not read it;
     * they use their view argument and the captured position.
     */
    speakerViewHolder sHolder;

    // A confirmed follow marks its speaker. Every reply draws the hearts again from the list, so a
    // follow that failed shows the empty heart again.
    Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any other arg1 value leaves the flags alone and only redraws. The position comes
            // back from the bundle that the follow click built.
            if (msg.arg1 == 3)
                arrayList.get(msg.getData().getInt("position")).setSpeakerisFollow("1");
            // Redraws every item rather than one, so the bind logic resets each heart from its
            // follow flag.
            notifyDataSetChanged();
            return true;
        }
    });

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof speakerViewHolder) {

            sHolder = (speakerViewHolder) holder;

            sHolder.sName.setText(arrayList.get(position).getSpeakerName());

            // A blank title is set to empty text on purpose, so a recycled holder does not keep
            // the previous speaker's title.
            if (StringChecker.isNotBlank(arrayList.get(position).getSpeakerTitle()))
                sHolder.sTitle.setText(arrayList.get(position).getSpeakerTitle());
            else
                sHolder.sTitle.setText("");

            // Picasso shows user_place_holder while loading and when loading fails, and applies
            // CircleTransform to the loaded photo.
            Picasso.with(mContext).load(arrayList.get(position).getSpeakerPic())
                    .error(R.drawable.user_place_holder).placeholder(R.drawable.user_place_holder)
                    .transform(new CircleTransform()).into(sHolder.sPic);

            // a recycled holder may still have the place hidden from an earlier item
            sHolder.sPlace.setVisibility(View.VISIBLE);
            // With city and country both set, the place reads "City, Country", e.g. Paris and
            // France give "Paris, France". With a blank city it shows only the country. With a
            // blank country it is hidden, even if a city exists.
            if (StringChecker.isNotBlank(arrayList.get(position).getSpeakerCity()) &&
                    StringChecker.isNotBlank(arrayList.get(position).getSpeakerCountry()))
                sHolder.sPlace.setText(arrayList.get(position).getSpeakerCity()
                        + ", " + arrayList.get(position).getSpeakerCountry());
            else if (StringChecker.isNotBlank(arrayList.get(position).getSpeakerCountry()))
                sHolder.sPlace.setText(arrayList.get(position).getSpeakerCountry());
            else {
                sHolder.sPlace.setText("");
                sHolder.sPlace.setVisibility(View.GONE);
            }

            // Only a follow flag of exactly "1" gives the filled times_red heart; blank, null or
            // any other value gives the empty heart tinted counter_text_bg. Lollipop and later
            // tint through setImageTintList, older versions through a MULTIPLY color filter.
            if (StringChecker.isNotBlank(arrayList.get(position).getSpeakerisFollow())
                    && arrayList.get(position).getSpeakerisFollow().equals("1")) {
                sHolder.sFollowBtn.setImageResource(R.drawable.filled_heart);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    sHolder.sFollowBtn.setImageTintList(ResourcesCompat
                            .getColorStateList(mContext.getResources(), R.color.times_red, null));
                else
                    sHolder.sFollowBtn.setColorFilter(ContextCompat
                            .getColor(mContext, R.color.times_red), PorterDuff.Mode.MULTIPLY);
            } else {
                sHolder.sFollowBtn.setImageResource(R.drawable.empty_heart);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    sHolder.sFollowBtn.setImageTintList(ResourcesCompat
                            .getColorStateList(mContext.getResources(), R.color.counter_text_bg, null));
                else
                    sHolder.sFollowBtn.setColorFilter(
                            ContextCompat.getColor(mContext, R.color.counter_text_bg),
                            PorterDuff.Mode.MULTIPLY);
            }


            // The listener captures this bind's position, and rebinding the holder replaces it
            // with a new listener.
            sHolder.sFollowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageView imageView = (ImageView) view;
                    // A speaker not followed yet is followed on the server. No request unfollows a
                    // speaker, so a filled heart does nothing.
                    if (!"1".equals(arrayList.get(position).getSpeakerisFollow())) {
                        Bundle followBundle = new Bundle();
                        // The speaker id goes to the server as connection_id, and the position
                        // travels with it so the handler can find the model when the reply
                        // arrives.
                        followBundle.putString("connection_id", arrayList.get(position).getSpeakerId());
                        followBundle.putInt("position", position);
                        new ActionToServerAuthCall(mContext, handler, followBundle).saveDataToAuth("speaker", "follow");
                        // The heart fills at once, before the server answers. The handler's later
                        // redraw brings back the empty heart if the flag was not set.
                        imageView.setImageResource(R.drawable.filled_heart);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            imageView.setImageTintList(ResourcesCompat
                                    .getColorStateList(mContext.getResources(),
                                            R.color.times_red, null));
                        else
                            imageView.setColorFilter(
                                    ContextCompat.getColor(mContext, R.color.times_red),
                                    PorterDuff.Mode.MULTIPLY);
                    }
                }
            });

            // Speakers without an id get a light grey card; a tap on such a card reaches
            // ShowMessage instead of a profile.
            if (StringChecker.isNotBlank(arrayList.get(position).getSpeakerId()))
                sHolder.sCardView.setCardBackgroundColor(mContext.getResources()
                        .getColor(R.color.white));
            else
                sHolder.sCardView.setCardBackgroundColor(mContext.getResources()
                        .getColor(R.color.light_grey));

            sHolder.sCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Logged on every tap, before the user and id checks below.
                    new FireBaseAnalyticsTracker((Activity)
                            mContext).TrackAppUserLogs("view_speaker_profile", "event_speaker_list");
                    // The speaker is copied into a visitor model because the profile screen reads
                    // visitor fields.
                    final ArrayList<VisitorListModel> visitorsList = new ArrayList<>();
                    VisitorListModel model = new VisitorListModel();
                    model.setEventCity(arrayList.get(position).getSpeakerCity());
                    model.setEventCountry(arrayList.get(position).getSpeakerCountry());
                    model.setVisitorId(arrayList.get(position).getSpeakerId());
                    model.setVisitorName(arrayList.get(position).getSpeakerName());
                    model.setVisitorPic(arrayList.get(position).getSpeakerPic());
                    model.setVisitorTitle(arrayList.get(position).getSpeakerTitle());
                    visitorsList.add(model);

                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("visitorlist", visitorsList);
                    bundle.putString("event_id", eventId);
                    bundle.putString("screenName", "speaker");
                    bundle.putString("speaker_title", arrayList.get(position).getSpeakerTitle());
                    // A logged-in user id is required first; without one, a tap only logs the
                    // analytics event. With a user but a blank speaker id, an
                    // EventSpeakersActivity host shows its message instead.
                    if (StringChecker.isNotBlank((AppController.getInstance().getUser_2().getUser_id())))
                        if (StringChecker.isNotBlank(model.getVisitorId())) {
                            Intent intent = new Intent(mContext, UserProfileSwipeableActivity.class);
                            ArrayList<String> visitorids = new ArrayList<>();
                            visitorids.add(model.getVisitorId());
                            // The profile screen gets every speaker id in list order plus this
                            // position, so entry position of visitor_ids_list is the tapped
                            // speaker's id.
                            intent.putExtra("visitor_ids_list", fetchIdsData());
                            intent.putExtra("position",position);
                            intent.putExtra("visitor_id", model.getVisitorId());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            // The custom back transition is applied only when the host is
                            // EventSpeakersActivity.
                            if (mContext instanceof EventSpeakersActivity)
                                ((EventSpeakersActivity) mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        } else {
                            if (mContext instanceof EventSpeakersActivity)
                                ((EventSpeakersActivity) mContext).ShowMessage();
                        }


                }
            });

        }
    }

    /**
     * Returns the ids in list order, including null or blank ones, so each index matches an
     * adapter position. A null or empty list gives an empty list.
     */
    ArrayList<String> fetchIdsData() {
        ArrayList<String> list = new ArrayList<>();
        if (arrayList == null || arrayList.isEmpty()) return list;

        for (SpeakerListingModel model : arrayList) {
            list.add(model.getSpeakerId());
        }

        return list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return arrayList != null ? arrayList.size() : 0;
    }

    /**
     * Looks up the card's views once by id from speaker_recycler_unit_view so binds can reuse
     * them.
     */
    class speakerViewHolder extends RecyclerView.ViewHolder {
        TextView sName;
        TextView sPlace;
        TextView sTitle;
        ImageView sPic, sFollowBtn;
        CardView sCardView;

        public speakerViewHolder(View itemView) {
            super(itemView);
            sName = (TextView) itemView.findViewById(R.id.speakername);
            sPlace = (TextView) itemView.findViewById(R.id.speakerplace);
            sTitle = (TextView) itemView.findViewById(R.id.speakertitle);
            sPic = (ImageView) itemView.findViewById(R.id.speakerpic);
            sFollowBtn = (ImageView) itemView.findViewById(R.id.speakerfollowbtn);
            sCardView = (CardView) itemView.findViewById(R.id.speakercard);
        }
    }
}
