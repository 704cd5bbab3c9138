/*
 * Lists notifications and routes a tap to the screen the notification refers to. Each notification
 * carries an action string holding a JSON object whose "activity" key picks both the type icon and
 * label shown in the row and, through clickAction, the screen to open with ids taken from the same
 * object. Tapping or opening first asks the host screen, TenTimesMainPage or NotificationScreen,
 * to refresh. A long press marks an unread item read in TentimesNotificationDatabase. removeItem
 * and restoreItem only send change notices and leave arraylist as it is.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvinia.R;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.app.activity.NotificationScreen;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.chat.activity.TentimesChatScreen;
import com.valvinia.model.NotificationModel;
import com.valvinia.ui.detail.CommunityFeedCommentsActivity;
import com.valvinia.ui.detail.EventCommunityVisitorActivity;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.detail.EventExhibitorsActivity;
import com.valvinia.ui.detail.EventJourneyActivity;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.TentimesNotificationDatabase;
import com.valvinia.venue.activity.Venue_Profile;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<NotificationModel> arraylist;
    /**
     * Set to the holder being bound at the start of each onBindViewHolder call; it is not read
     * outside that call.
     */
    UnitViewHolder uHolder;

    public NotificationListingAdapter(Context context, List<NotificationModel> arraylist) {
        mContext = context;
        this.arraylist = arraylist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_unit_view, parent, false);
        return new UnitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UnitViewHolder) {
            uHolder = (UnitViewHolder) holder;

            // Holders are recycled, so every visibility is reset here before the checks below hide
            // what this item lacks; otherwise a view hidden for an earlier item would stay hidden.
            uHolder.group_txt.setVisibility(View.VISIBLE);
            uHolder.type_icon.setVisibility(View.VISIBLE);
            uHolder.type_txt.setVisibility(View.VISIBLE);

            uHolder.big_picture.setVisibility(View.GONE);

            uHolder.message.setText(arraylist.get(position).getMessage());
            uHolder.title.setText(arraylist.get(position).getTitle() );

            // Every row gets a white background and no group heading, whatever its item holds.
            uHolder.linearLayout.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.white, null));
            uHolder.group_txt.setVisibility(View.GONE);

            // The large image shows only for an item with a non-blank image URL; a recycled row
            // that showed one for an earlier item is hidden again here.
            if (StringChecker.isNotBlank(arraylist.get(position).getImage())) {
                Picasso.with(mContext).load(arraylist.get(position).getImage()).into(uHolder.big_picture);
                uHolder.big_picture.setVisibility(View.VISIBLE);
            } else {
                uHolder.big_picture.setVisibility(View.GONE);
            }

            // The action JSON decides the type icon and label. For example
            // {"activity":"chat","id":"42"} shows the message icon with the label "message", and a
            // tap opens the chat screen for id "42".
            try {
                JSONObject jsonObject = new JSONObject(arraylist.get(position).getAction());
                if (jsonObject.has("activity")) {
                    // Both "feed" and "feed_response" show the same icon and the label "post";
                    // "event" and "event_journey" share the calendar icon but differ in label.
                    switch (jsonObject.getString("activity")) {
                        case "event":
                            uHolder.type_icon.setImageResource(R.drawable.my_event_calendar);
                            uHolder.type_txt.setText("event reminder");
                            break;

                        case "profile":
                            uHolder.type_icon.setImageResource(R.drawable.user_icon);
                            uHolder.type_txt.setText("account");
                            break;

                        case "feedback":
                            uHolder.type_icon.setImageResource(R.drawable.review_feedback);
                            uHolder.type_txt.setText("event feedback");
                            break;

                        case "visitor":
                            uHolder.type_icon.setImageResource(R.drawable.add_connection_icon);
                            uHolder.type_txt.setText("event visitor");
                            break;

                        case "exhibitor":
                            uHolder.type_icon.setImageResource(R.drawable.connection_icon);
                            uHolder.type_txt.setText("event exhibitor");
                            break;

                        case "chat":
                            uHolder.type_icon.setImageResource(R.drawable.message_icon);
                            uHolder.type_txt.setText("message");
                            break;

                        case "pending":
                            uHolder.type_icon.setImageResource(R.drawable.message_icon);
                            uHolder.type_txt.setText("pending request");
                            break;

                        case "event_journey":
                            uHolder.type_icon.setImageResource(R.drawable.my_event_calendar);
                            uHolder.type_txt.setText("event journey");
                            break;

                        case "feed":
                            uHolder.type_icon.setImageResource(R.drawable.share_post);
                            uHolder.type_txt.setText("post");
                            break;

                        case "feed_response":
                            uHolder.type_icon.setImageResource(R.drawable.share_post);
                            uHolder.type_txt.setText("post");
                            break;

                        case "checkin":
                            uHolder.type_icon.setImageResource(R.drawable.check_in_empty_icon);
                            uHolder.type_txt.setText("event check-in");
                            break;

                        case "venue":
                            uHolder.type_icon.setImageResource(R.drawable.venue_loaction);
                            uHolder.type_txt.setText("venue");
                            break;

                        // An unknown activity hides both the icon and the label instead of leaving
                        // the values from a recycled row.
                        default:
                            uHolder.type_icon.setVisibility(View.GONE);
                            uHolder.type_txt.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    // Without an "activity" key the row has no type marker.
                    uHolder.type_icon.setVisibility(View.GONE);
                    uHolder.type_txt.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                // An action that isn't valid JSON is logged and the row shows no type marker, and
                // the rest of the bind still runs.
                e.printStackTrace();
                uHolder.type_icon.setVisibility(View.GONE);
                uHolder.type_txt.setVisibility(View.GONE);

            }

            // The tap looks up the action at the bind-time position when the tap happens, then
            // hands it to clickAction.
            uHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickAction(arraylist.get(position).getAction());
                }
            });

            // A long press marks the item read. Only items whose flag is the string "true" are
            // written back as "false", and then the host screen refreshes. For those the event is
            // consumed, so the tap handler doesn't also run on release.
            uHolder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if ("true".equals(arraylist.get(position).getnFlag())) {
                        // A new database helper is made on each qualifying long press; the write
                        // uses the item's notification id and stores the string "false".
                        TentimesNotificationDatabase notificationDatabase = new TentimesNotificationDatabase(mContext, null);
                        notificationDatabase.updatedata(arraylist.get(position).getnNotificationId(), "false");

                        if (mContext instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) mContext).RefreshFragment();
                        } else if (mContext instanceof NotificationScreen) {
                            ((NotificationScreen) mContext).RefreshFragment();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arraylist != null ? arraylist.size() : 0;
    }

    /**
     * Sends a removal notice for position followed by a full rebind; arraylist is not changed
     * here, so the rows shown come from whatever the list holds by then.
     */
    public void removeItem(int position) {
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Sends an insertion notice at position and then a full rebind; arraylist is not changed here.
     */
    public void restoreItem(NotificationModel item, int position) {
        notifyItemInserted(position);
        notifyDataSetChanged();
    }

    /**
     * Refreshes the host screen, then parses action and starts the screen matching its "activity"
     * value, with ids read from the same JSON. Action text that fails to parse, or whose required
     * key is missing in a case without its own catch, ends in the outer catch with only a log
     * entry.
     */
    public void clickAction(final String action) {
        // The refresh happens before parsing, so it runs even for an action that fails to parse or
        // matches no case.
        if (mContext instanceof TenTimesMainPage) {
            ((TenTimesMainPage) mContext).RefreshFragment();
        } else if (mContext instanceof NotificationScreen) {
            ((NotificationScreen) mContext).RefreshFragment();
        }

        try {
            JSONObject jsonObject = new JSONObject(action);
            // With no "activity" key nothing is opened, though the host screen was already
            // refreshed above.
            if (jsonObject.has("activity")) {
                switch (jsonObject.getString("activity")) {
                    // The event detail screen opens only when the JSON has an "id"; otherwise the
                    // method returns without opening anything.
                    case "event":
                        if (jsonObject.has("id")) {
                            Intent intent = new Intent(mContext, EventDetailActivity.class);
                            intent.putExtra("id", jsonObject.getString("id"));
                            mContext.startActivity(intent);
                        } else {
                            return;
                        }
                        break;

                    case "visitor":
                        // getString throws when "id" or "edition" is missing, so the catch skips
                        // the launch; with both present the visitor tab opens for that event and
                        // edition.
                        try {
                            Intent intent = new Intent(mContext, EventCommunityVisitorActivity.class);
                            Bundle args = new Bundle();
                            args.putString("event_id", jsonObject.getString("id"));
                            args.putString("event_edition", jsonObject.getString("edition"));
                            args.putString("tab_call", "visitor");
                            intent.putExtras(args);
                            if (jsonObject.getString("edition") != null && jsonObject.getString("id") != null)
                                mContext.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;

                    case "feedback":
                        // Opens the event detail screen with both the event id and its edition id;
                        // a missing key throws and the method returns without opening anything.
                        try {
                            String edition_id = jsonObject.getString("edition");
                            String event_id = jsonObject.getString("id");
                            Intent intent = new Intent(mContext, EventDetailActivity.class);
                            intent.putExtra("id", event_id);
                            intent.putExtra("event_edition_id", edition_id);
                            if (edition_id != null && event_id != null)
                                mContext.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        break;

                    case "profile":
                        // Only a NotificationScreen host reacts: it returns RESULT_OK with
                        // "position" set to 5 and closes; from any other host the tap does nothing
                        // more.
                        if (mContext instanceof NotificationScreen) {
                            Intent profileIntent = new Intent();
                            profileIntent.putExtra("position", 5);

                            ((NotificationScreen) mContext).setResult(Activity.RESULT_OK, profileIntent);
                            ((NotificationScreen) mContext).finish();
                        }
                        break;

                    case "exhibitor":
                        // Needs an "id"; if it is missing getString throws before the launch and
                        // the outer catch only logs it. The id goes inside a Bundle stored under
                        // "bundle_exhibitor", not as a top-level extra.
                        Intent exhibitorIntent = new Intent(mContext, EventExhibitorsActivity.class);
                        Bundle exhibitorBundle = new Bundle();
                        exhibitorBundle.putString("event_id", jsonObject.getString("id"));
                        // The notification names no edition: no row is offered a meeting request.
                        exhibitorBundle.putString("event_edition", "");
                        exhibitorIntent.putExtra("bundle_exhibitor", exhibitorBundle);
                        mContext.startActivity(exhibitorIntent);
                        break;

                    case "pending":
                        // Opens the pending-request view by passing type "pending_request"; no
                        // value from the JSON is used.
                        Intent intentHandle = new Intent(mContext, FragmentHandleActivity.class);
                        intentHandle.putExtra("type", "pending_request");
                        if (mContext != null) {
                            mContext.startActivity(intentHandle);
                        }
                        break;

                    case "feed":
                        // Opens the community tab for the event named by "event_id" with the post
                        // named by "id"; if either key is missing the catch skips the launch.
                        try {
                            Intent feed_intent = new Intent(mContext, EventCommunityVisitorActivity.class);
                            Bundle args = new Bundle();
                            args.putString("event_id", jsonObject.getString("event_id"));
                            args.putString("feed_id", jsonObject.getString("id"));
                            args.putString("tab_call", "community");
                            feed_intent.putExtras(args);
                            mContext.startActivity(feed_intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case "feed_response":
                        try {
                            // Opens the comments screen for post "id" of event "event_id", with
                            // type "comment" and position 0; a missing key skips the launch.
                            Intent i = new Intent(mContext, CommunityFeedCommentsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "comment");
                            bundle.putInt("position", 0);
                            bundle.putString("feed_id", jsonObject.getString("id"));
                            bundle.putString("event_id", jsonObject.getString("event_id"));
                            i.putExtras(bundle);
                            mContext.startActivity(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case "checkin": {
                        // Unlike the cases above, the screen opens even if a key is missing: the
                        // event id then stays null and the visitor id empty, because the catch
                        // falls through to the launch.
                        String evnet_id = null;
                        String visitor_id = "";
                        try {
                            evnet_id = jsonObject.getString("event_id");
                            visitor_id = jsonObject.getString("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(mContext, EventDetailActivity.class);
                        intent.putExtra("id", evnet_id);
                        intent.putExtra("screen_flow", "deep_link");
                        intent.putExtra("visitor_id", visitor_id);
                        intent.putExtra("call_method", "checkin");
                        mContext.startActivity(intent);
                        break;
                    }

                    case "event_journey": {
                        // A missing "id" leaves the event id empty and the journey screen still
                        // opens; the id is nested in a Bundle under "event_data".
                        String evnet_id = "";
                        try {
                            evnet_id = jsonObject.getString("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Intent eventIntent = new Intent(mContext, EventJourneyActivity.class);
                        Bundle eventData = new Bundle();
                        eventData.putString("event_id", evnet_id);
                        eventIntent.putExtra("event_data", eventData);
                        mContext.startActivity(eventIntent);
                        break;
                    }

                    case "chat":
                        // A missing "id" throws before the chat screen starts and ends in the
                        // outer catch.
                        Intent chatIntent = new Intent(mContext, TentimesChatScreen.class);
                        chatIntent.putExtra("id", jsonObject.getString("id"));
                        mContext.startActivity(chatIntent);
                        break;

                    case "venue":
                        // A missing "id" leaves the venue id empty and the venue profile still
                        // opens.
                        String venue_id = "";
                        try {
                            venue_id = jsonObject.getString("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Intent venue_intent = new Intent(mContext, Venue_Profile.class);
                        venue_intent.putExtra("venue_id", venue_id);
                        mContext.startActivity(venue_intent);
                        break;
                }
            } else {
                return;
            }
        } catch (JSONException e) {
            // Invalid action JSON is logged and nothing is opened; the host refresh has already
            // happened.
            e.printStackTrace();
        }
    }

    /**
     * Holds one row's views, looked up once per inflated row. linearLayout takes both the tap and
     * the long-press listeners.
     */
    public class UnitViewHolder extends RecyclerView.ViewHolder {
        ImageView big_picture, type_icon;
        TextView title, message, group_txt, type_txt;
        public LinearLayout linearLayout, linearLayoutclick;
        CardView cardView;
        public RelativeLayout removeBtn;

        public UnitViewHolder(@NonNull View itemView) {
            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.notification_card);
            title = itemView.findViewById(R.id.title_txt);
            message = itemView.findViewById(R.id.message_txt);
            group_txt = itemView.findViewById(R.id.notification_grp_txt);
            linearLayout = itemView.findViewById(R.id.linearcardview);
            linearLayoutclick = itemView.findViewById(R.id.linearcardclick);

            type_icon = itemView.findViewById(R.id.type_img);
            type_txt = itemView.findViewById(R.id.type_txt);

            removeBtn = itemView.findViewById(R.id.view_background);
            big_picture = itemView.findViewById(R.id.big_picture);
        }
    }
}
