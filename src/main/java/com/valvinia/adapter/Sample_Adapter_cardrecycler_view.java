/*
 * Binds a list of event models to cards in a RecyclerView, choosing one of three card layouts from
 * the hosting screen and a mode number passed in. Binding fills in the event name, location,
 * member count, interest tags and either a status or a relative date label computed from the
 * event's start and end dates. Tapping a card opens the event detail screen. The secondary button
 * either registers interest through a server call whose reply goes to the supplied Handler, or
 * opens community, meeting or journey screens, depending on the label that binding gave it. On the
 * hotels screen each row instead forwards the tapped event id back to that host activity.
 */
package com.valvinia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.demo.activity.Advance_meeting_event_list;
import com.valvinia.model.EventListingModel;
import com.valvinia.ui.detail.EventCommunityVisitorActivity;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.detail.EventJourneyActivity;
import com.valvinia.ui.detail.HotelsNearEventActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.Datepicker;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * A single adapter serves several screens; getItemViewType is not overridden, so every row in one
 * adapter uses the same holder type, picked in onCreateViewHolder.
 */
public class Sample_Adapter_cardrecycler_view extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The host screen, which must be an Activity; its concrete class decides the layout, the
     * analytics labels and which host callbacks run.
     */
    Context context;
    /**
     * The shared event list, read by position during binding and again inside click listeners.
     */
    ArrayList<EventListingModel> trending_list;

    /**
     * Receives the guest-login message and is passed on to each ActionToServerAuthCall so that
     * server replies reach the host screen.
     */
    Handler handler;
    /**
     * Each of these fields holds the holder most recently bound; listeners are attached through it
     * right away and the click code does not read it later.
     */
    MViewHolder viewHolder;
    Related_ViewHolder mholder;
    FilterViewHolder fholder;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Mode chosen by the host; on TenTimesMainPage, 1 or 2 selects the profile card layout, and it
     * also picks the button label, the analytics label and where the button navigates.
     */
    int typeView = 0;
    int j = 0;
    FireBaseAnalyticsTracker fTracker;


    /**
     * The cast for the analytics tracker means a non-Activity context fails here with a
     * ClassCastException.
     */
    public Sample_Adapter_cardrecycler_view(Context context, ArrayList<EventListingModel> trending_list, Handler handler, int typeView) {
        this.context = context;
        this.trending_list = trending_list;
        this.handler = handler;
        this.typeView = typeView;
        preferences = context.getSharedPreferences("user_event_detail", Context.MODE_PRIVATE);

        fTracker = new FireBaseAnalyticsTracker((Activity) context);

    }


    /**
     * Layout choice depends only on the host class and typeView. TenTimesMainPage with mode 1 or 2
     * gets the profile card, HotelsNearEventActivity gets the filter row, and every other case,
     * including TenTimesMainPage with mode 0, gets the sample card.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context instanceof TenTimesMainPage) {
            if (typeView == 1 || typeView == 2) {
                View view = LayoutInflater.from(context).inflate(R.layout.eventcard_userprofile, parent, false);
                return new MViewHolder(view);
            }
        }
        if (context instanceof HotelsNearEventActivity) {
            View view = LayoutInflater.from(context).inflate(R.layout.filtertypeunitview, parent, false);
            return new FilterViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.eventcard_sample, parent, false);
            return new Related_ViewHolder(view);
        }


    }

    /**
     * Returns the default type for every position, so RecyclerView keeps a single view type and
     * never mixes the holder classes within one list.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Dispatches on the holder's runtime class, so exactly one of the three blocks below runs per
     * call. Listeners capture the position i given at bind time and look up the event by it when
     * tapped.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {


        if (holder instanceof MViewHolder) {
            viewHolder = (MViewHolder) holder;

            // Visibility is reset on every bind because recycled holders keep whatever state the
            // previous row left behind.
            viewHolder.card.setVisibility(View.VISIBLE);
            viewHolder.total_member_card.setVisibility(View.VISIBLE);
            viewHolder.Join_card.setVisibility(View.VISIBLE);
            viewHolder.view_all.setVisibility(View.GONE);


            viewHolder.event_name.setText(trending_list.get(i).getEventName());

            // Shows "city, country" only when both are non-blank and differ ignoring case, so a
            // city that has the same name as its country appears once; otherwise the country
            // alone, or an empty string.
            if (StringChecker.isNotBlank(trending_list.get(i).getEventCity()) && StringChecker.isNotBlank(trending_list.get(i).getEventCountry()) && !trending_list.get(i).getEventCity().equalsIgnoreCase(trending_list.get(i).getEventCountry())) {
                viewHolder.event_location.setText(trending_list.get(i).getEventCity() + ", " + trending_list.get(i).getEventCountry());
            } else if (StringChecker.isNotBlank(trending_list.get(i).getEventCountry())) {
                viewHolder.event_location.setText(trending_list.get(i).getEventCountry());
            } else {
                viewHolder.event_location.setText("");
            }
            viewHolder.event_member.setText(trending_list.get(i).getEvent_member());

            // event edition status
            if (trending_list.get(i).getEventStatus().equalsIgnoreCase("Postponed")) {
                // Postponed and Cancelled statuses, matched ignoring case, replace the relative
                // date label with a fixed word and colour.
                viewHolder.event_edition_date.setText("Postponed");
                viewHolder.event_edition_date.setTextColor(context.getResources().getColor(R.color.times_yellow));
            } else if (trending_list.get(i).getEventStatus().equalsIgnoreCase("Cancelled")) {
                viewHolder.event_edition_date.setTextColor(context.getResources().getColor(R.color.times_red));
                viewHolder.event_edition_date.setText("Cancelled");
            } else {
                // Countdown text such as "3 Weeks to go" or "Ongoing"; only "Ongoing" gets the
                // highlight colour, and every other label gets the muted colour.
                String result = loadDate(i);
                viewHolder.event_edition_date.setText(result);
                if (result != null && result.equalsIgnoreCase("Ongoing")) {
                    viewHolder.event_edition_date.setTextColor(context.getResources().getColor(R.color.ongoing));
                } else {
                    viewHolder.event_edition_date.setTextColor(context.getResources().getColor(R.color.light_text_color));
                }
            }

            // The formatted start–end range goes only to the profile card, which is the only
            // holder with a date text view.
            Datepicker date = new Datepicker(trending_list.get(i).getEventStartDate(), trending_list.get(i).getEventEndDate(), "EEE");
            ShowData(viewHolder.event_date_text, date);

            // The member badge is hidden only when the count is a non-blank integer below 1; a
            // blank count leaves it visible. A non-blank value must parse as an integer, otherwise
            // parseInt throws.
            if (StringChecker.isNotBlank(trending_list.get(i).getEvent_member()) && Integer.parseInt(trending_list.get(i).getEvent_member()) < 1) {
                viewHolder.total_member_card.setVisibility(View.GONE);
            } else {
                viewHolder.total_member_card.setVisibility(View.VISIBLE);
            }
            viewHolder.event_type.setText(trending_list.get(i).getEventType());

            //Set Interest
            if (StringChecker.isNotBlank(trending_list.get(i).getEvent_interest_one())) {
                // Each interest tag is shown only when it has text, and is hidden explicitly so
                // that a recycled row does not keep a stale tag.
                viewHolder.interest_one.setVisibility(View.VISIBLE);
                viewHolder.interest_one.setText(trending_list.get(i).getEvent_interest_one());
            } else {
                viewHolder.interest_one.setVisibility(View.GONE);
            }

            if (StringChecker.isNotBlank(trending_list.get(i).getEvent_interest_two())) {
                viewHolder.interest_two.setVisibility(View.VISIBLE);
                viewHolder.interest_two.setText(trending_list.get(i).getEvent_interest_two());
            } else {
                viewHolder.interest_two.setVisibility(View.GONE);
            }

            // The label set here is what the click handler later compares against, so these exact
            // strings drive the button's behaviour. "no action" means the user has not joined yet;
            // any other action yields a mode-specific label.
            if (StringChecker.isNotBlank(trending_list.get(i).getEventUserAction()) && trending_list.get(i).getEventUserAction().equals("no action")) {
                viewHolder.join_text.setText("Join Community");
            } else {
                if (typeView == 0) {
                    viewHolder.join_text.setText("See Community");
                } else if (typeView == 2) {
                    viewHolder.join_text.setText("See Members");
                } else {
                    viewHolder.join_text.setText("Track Event Journey");
                }

            }

            // Two paths, chosen by the current button text: "Join Community" registers interest,
            // and any other label navigates.
            viewHolder.Join_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the label inside the tapped button view rather than in the holder,
                    // so the text read here is the text shown on this card.
                    TextView buttonText = v.findViewById(R.id.join_community_text);
                    if (buttonText.getText().equals("Join Community")) {
                        if (fTracker != null)
                            fTracker.TrackAppEventLogs("interested", "event_listing_recommended");

                        // Position is sent as a string so the Handler's receiver can tell which
                        // row the server reply belongs to.
                        Bundle bundle = new Bundle();
                        bundle.putString("event_id", trending_list.get(i).getEventId());
                        bundle.putString("position", "" + i);
                        // A non-blank user id counts as signed in; guests instead get a login
                        // prompt message carrying the pending action.
                        if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                            // Both badge values take the same route: rsvp "0" sends an interest
                            // request, while "1" or "2" send a bookmark request. Any other badge
                            // or rsvp value sends nothing.
                            switch (trending_list.get(i).getBadge_enabled()) {
                                case "0":
                                    if (trending_list.get(i).getRsvp_interest().equals("0")) {
                                        bundle.putString("event_type_action", "interest");
                                        new ActionToServerAuthCall(context, handler, bundle).saveDataToAuth("interest", "community_register");

                                    } else if (trending_list.get(i).getRsvp_interest().equals("1") | trending_list.get(i).getRsvp_interest().equals("2")) {
                                        bundle.putString("event_type_action", "bookmark");
                                        new ActionToServerAuthCall(context, handler, bundle).saveDataToAuth("bookmark", "community_register");
                                    }
                                    break;
                                case "1":
                                    if (trending_list.get(i).getRsvp_interest().equals("0")) {
                                        bundle.putString("event_type_action", "interest");
                                        new ActionToServerAuthCall(context, handler, bundle).saveDataToAuth("interest", "community_register");
                                    } else if (trending_list.get(i).getRsvp_interest().equals("1") | trending_list.get(i).getRsvp_interest().equals("2")) {
                                        bundle.putString("event_type_action", "bookmark");
                                        new ActionToServerAuthCall(context, handler, bundle).saveDataToAuth("bookmark", "community_register");
                                    }
                                    break;
                            }

                        } else {
                            // Message.obtain binds the message to the handler, so sendToTarget
                            // delivers it there with arg1 identifying the guest login popup.
                            Message message = Message.obtain(handler);
                            message.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                            bundle.putString("action_pending", "interest");
                            message.setData(bundle);
                            message.sendToTarget();
                        }

                    } else {
                        // Context for the destination screens; mode 0 passes it as flat extras,
                        // and the journey path nests it under "event_data".
                        Bundle bundle = new Bundle();
                        bundle.putString("event_id", trending_list.get(i).getEventId());
                        bundle.putString("event_name", trending_list.get(i).getEventName());
                        bundle.putString("startdate", trending_list.get(i).getEventStartDate());
                        bundle.putString("enddate", trending_list.get(i).getEventEndDate());
                        bundle.putString("event_edition", trending_list.get(i).getEventeditionId());
                        bundle.putString("cityname", trending_list.get(i).getEventCity());
                        bundle.putString("countryname", trending_list.get(i).getEventCountry());
                        bundle.putString("eventstatus", trending_list.get(i).getEventStatus());

                        //Navigate to Event Community screen.
                        if (typeView == 0) {
                            if (fTracker != null) {
                                fTracker.TrackAppEventLogs("event_community", "event_listing_recommended");
                            }

                            // The slide transition is applied only when the host is
                            // TenTimesMainPage, because overridePendingTransition is called
                            // through that class.
                            Intent intent = new Intent(context, EventCommunityVisitorActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            if (context instanceof TenTimesMainPage) {
                                ((TenTimesMainPage) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                            }
                        }
                        //Navigate to the advance meeting event list.
                        else if (typeView == 2) {
                            // The meeting list gets only id, dates and name as individual extras,
                            // not the shared bundle.
                            Intent intent = new Intent(context, Advance_meeting_event_list.class);
                            intent.putExtra("event_id", trending_list.get(i).getEventId());
                            intent.putExtra("start_date", trending_list.get(i).getEventStartDate());
                            intent.putExtra("end_date", trending_list.get(i).getEventEndDate());
                            intent.putExtra("event_name", trending_list.get(i).getEventName());
                            context.startActivity(intent);
                        } else {
                            // The journey opens only for a non-blank status other than Cancelled
                            // or Postponed; those two statuses, and a blank status, show a toast
                            // instead.
                            if (StringChecker.isNotBlank(trending_list.get(i).getEventStatus()) && !trending_list.get(i).getEventStatus().equalsIgnoreCase("Cancelled") && !trending_list.get(i).getEventStatus().equalsIgnoreCase("Postponed")) {
                                if (fTracker != null) {
                                    fTracker.TrackAppEventLogs("event_journey", "event_listing_recommended");
                                }

                                Intent intent = new Intent(context, EventJourneyActivity.class);
                                intent.putExtra("screen_flow", "home_screen");
                                // Delivered as a nested Bundle, so the receiver has to read
                                // "event_data" rather than top-level extras.
                                intent.putExtra("event_data", bundle);
                                context.startActivity(intent);
                                if (context instanceof TenTimesMainPage) {
                                    ((TenTimesMainPage) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                                }
                            } else {
                                Toast.makeText(context, "This feature is not available for postponed/Cancelled Event.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });

            // Logs an open event labelled by host and mode (recommended for mode 0, upcoming
            // otherwise, related on the detail screen), then opens the event detail screen with
            // the event id.
            viewHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (context instanceof TenTimesMainPage) {
                        if (typeView == 0) {
                            if (fTracker != null) {
                                fTracker.TrackOpenLogs("event_listing_recommended");
                            }
                        } else {
                            if (fTracker != null) {
                                fTracker.TrackOpenLogs("event_listing_upcoming");
                            }
                        }
                    } else if (context instanceof EventDetailActivity) {
                        if (fTracker != null) {
                            fTracker.TrackOpenLogs("event_listing_related");
                        }
                    }

                    Intent intent = new Intent(context, EventDetailActivity.class);
                    intent.putExtra("id", trending_list.get(i).getEventId());
                    context.startActivity(intent);

                }
            });


        }



        // Sample card used on most screens. It matches the profile card's binding except that it
        // has no date range text, offers only the join or see-community labels, and reports the
        // bound position to the host.
        if (holder instanceof Related_ViewHolder) {
            mholder = (Related_ViewHolder) holder;


            // Reset on every bind for the same recycling reason as the profile card.
            mholder.card.setVisibility(View.VISIBLE);
            mholder.total_member_card.setVisibility(View.VISIBLE);
            mholder.Join_card.setVisibility(View.VISIBLE);
            mholder.view_all.setVisibility(View.GONE);
            mholder.event_name.setText(trending_list.get(i).getEventName());

            if (StringChecker.isNotBlank(trending_list.get(i).getEventCity()) && StringChecker.isNotBlank(trending_list.get(i).getEventCountry()) && !trending_list.get(i).getEventCity().equalsIgnoreCase(trending_list.get(i).getEventCountry())) {
                mholder.event_location.setText(trending_list.get(i).getEventCity() + ", " + trending_list.get(i).getEventCountry());
            } else if (StringChecker.isNotBlank(trending_list.get(i).getEventCountry())) {
                mholder.event_location.setText(trending_list.get(i).getEventCountry());
            } else {
                mholder.event_location.setText("");
            }


            mholder.event_member.setText(trending_list.get(i).getEvent_member());

            // event edition status
            if (trending_list.get(i).getEventStatus().equalsIgnoreCase("Postponed")) {
                mholder.event_edition_date.setText("Postponed");
                mholder.event_edition_date.setTextColor(context.getResources().getColor(R.color.times_yellow));
            } else if (trending_list.get(i).getEventStatus().equalsIgnoreCase("Cancelled")) {
                mholder.event_edition_date.setTextColor(context.getResources().getColor(R.color.times_red));
                mholder.event_edition_date.setText("Cancelled");
            } else {
                String result = loadDate(i);
                mholder.event_edition_date.setText(result);
                if (result != null && result.equalsIgnoreCase("Ongoing")) {
                    mholder.event_edition_date.setTextColor(context.getResources().getColor(R.color.ongoing));
                } else {
                    mholder.event_edition_date.setTextColor(context.getResources().getColor(R.color.light_text_color));
                }
            }

            if (StringChecker.isNotBlank(trending_list.get(i).getEvent_member()) && Integer.parseInt(trending_list.get(i).getEvent_member()) < 1) {
                mholder.total_member_card.setVisibility(View.GONE);
            } else {
                mholder.total_member_card.setVisibility(View.VISIBLE);
            }
            mholder.event_type.setText(trending_list.get(i).getEventType());

            //Set Interest
            if (StringChecker.isNotBlank(trending_list.get(i).getEvent_interest_one())) {
                mholder.interest_one.setVisibility(View.VISIBLE);
                mholder.interest_one.setText(trending_list.get(i).getEvent_interest_one());
            } else {
                mholder.interest_one.setVisibility(View.GONE);
            }

            if (StringChecker.isNotBlank(trending_list.get(i).getEvent_interest_two())) {
                mholder.interest_two.setVisibility(View.VISIBLE);
                mholder.interest_two.setText(trending_list.get(i).getEvent_interest_two());
            } else {
                mholder.interest_two.setVisibility(View.GONE);
            }


            // Only two labels exist for this card, and the click handler below branches on the
            // first one.
            if (StringChecker.isNotBlank(trending_list.get(i).getEventUserAction()) && trending_list.get(i).getEventUserAction().equals("no action")) {
                mholder.join_text.setText("Join Community");
            } else {
                mholder.join_text.setText("See Community");
            }

            // Each bind reports the shown position to the host screen's pixel method, so a row
            // that scrolls back into view is reported again.
            if (context instanceof TenTimesMainPage) {
                ((TenTimesMainPage) context).Recommended_pixel_mehtod(i);
            } else if (context instanceof EventDetailActivity) {
                ((EventDetailActivity) context).PixelImageLoadRecommended(i);
            }


            // Same interest and guest-login rules as the profile card, but tagged as related
            // listing; any other label always opens the community screen.
            mholder.Join_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView buttonText = v.findViewById(R.id.join_community_text);
                    if (buttonText.getText().equals("Join Community")) {
                        if (fTracker != null) {
                            fTracker.TrackAppEventLogs("interested", "event_listing_related");
                        }
                        // Unlike the profile card, the interest bundle here also carries the event
                        // name.
                        Bundle bundle = new Bundle();
                        bundle.putString("event_id", trending_list.get(i).getEventId());
                        bundle.putString("event_name", trending_list.get(i).getEventName());
                        bundle.putString("position", "" + i);
                        if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                            switch (trending_list.get(i).getBadge_enabled()) {
                                case "0":
                                    if (trending_list.get(i).getRsvp_interest().equals("0")) {
                                        bundle.putString("event_type_action", "interest");
                                        new ActionToServerAuthCall(context, handler, bundle).saveDataToAuth("interest", "community_register");

                                    } else if (trending_list.get(i).getRsvp_interest().equals("1") | trending_list.get(i).getRsvp_interest().equals("2")) {
                                        bundle.putString("event_type_action", "bookmark");
                                        new ActionToServerAuthCall(context, handler, bundle).saveDataToAuth("bookmark", "community_register");
                                    }
                                    break;
                                case "1":
                                    if (trending_list.get(i).getRsvp_interest().equals("0")) {
                                        bundle.putString("event_type_action", "interest");
                                        new ActionToServerAuthCall(context, handler, bundle).saveDataToAuth("interest", "community_register");
                                    } else if (trending_list.get(i).getRsvp_interest().equals("1") | trending_list.get(i).getRsvp_interest().equals("2")) {
                                        bundle.putString("event_type_action", "bookmark");
                                        new ActionToServerAuthCall(context, handler, bundle).saveDataToAuth("bookmark", "community_register");
                                    }
                                    break;
                            }

                        } else {
                            Message message = Message.obtain(handler);
                            message.arg1 = RequestCode.GUEST_USER_LOGIN_POPUP;
                            bundle.putString("action_pending", "interest");
                            message.setData(bundle);
                            message.sendToTarget();
                        }
                    } else {
                        // The community bundle here omits the event status that the profile card's
                        // version sends.
                        Bundle bundle = new Bundle();
                        if (fTracker != null) {
                            fTracker.TrackAppEventLogs("event_community", "event_listing_related");
                        }
                        bundle.putString("event_id", trending_list.get(i).getEventId());
                        bundle.putString("event_name", trending_list.get(i).getEventName());
                        bundle.putString("startdate", trending_list.get(i).getEventStartDate());
                        bundle.putString("enddate", trending_list.get(i).getEventEndDate());
                        bundle.putString("event_edition", trending_list.get(i).getEventeditionId());
                        bundle.putString("cityname", trending_list.get(i).getEventCity());
                        bundle.putString("countryname", trending_list.get(i).getEventCountry());

                        Intent intent = new Intent(context, EventCommunityVisitorActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                        if (context instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        }
                    }

                }
            });


            // Same open-logging and detail navigation as the profile card's card click.
            mholder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof TenTimesMainPage) {
                        if (typeView == 0) {
                            if (fTracker != null) {
                                fTracker.TrackOpenLogs("event_listing_recommended");
                            }
                        } else {
                            if (fTracker != null) {
                                fTracker.TrackOpenLogs("event_listing_upcoming");
                            }
                        }
                    } else if (context instanceof EventDetailActivity) {
                        if (fTracker != null) {
                            fTracker.TrackOpenLogs("event_listing_related");
                        }
                    }

                    Intent intent = new Intent(context, EventDetailActivity.class);
                    intent.putExtra("id", trending_list.get(i).getEventId());
                    context.startActivity(intent);
                }
            });

        }

        // Filter rows show only the event name; a tap passes the event id to the hotels screen and
        // asks it to hide its layout.
        if (holder instanceof FilterViewHolder) {
            fholder = (FilterViewHolder) holder;
            fholder.textView.setText(trending_list.get(i).getEventName());
            fholder.filterCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof HotelsNearEventActivity) {
                        ((HotelsNearEventActivity) context).updateId(trending_list.get(i).getEventId());
                        ((HotelsNearEventActivity) context).hidelayout();
                    }
                }
            });


        }

    }


    /**
     * A null list counts as empty. On TenTimesMainPage at most 10 rows are shown, so a list of 14
     * displays 10; other hosts show every item.
     */
    @Override
    public int getItemCount() {
        if (trending_list != null) {
            if (context instanceof TenTimesMainPage) {
                if (trending_list.size() > 10)
                    return 10;
                else
                    return trending_list.size();
            } else {
                return trending_list.size();
            }
        } else
            return 0;

    }


    /**
     * Holder for the profile card layout; it is the only holder with a date range text view.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        TextView event_name, event_location, event_type, event_edition_date, interest_one, interest_two, event_member, join_text, view_all,event_date_text;
        CardView total_member_card, Join_card;
        LinearLayout card;

        public MViewHolder(View view) {
            super(view);
            event_type = view.findViewById(R.id.event_type_samplecard);
            event_member = view.findViewById(R.id.total_member_sample_card);
            event_name = view.findViewById(R.id.event_name_samplecard);
            event_location = view.findViewById(R.id.event_loaction_samplecard);
            event_edition_date = view.findViewById(R.id.edition_time_samplecard);
            interest_one = view.findViewById(R.id.interest_one_samplecard);
            interest_two = view.findViewById(R.id.interest_two_samplecard);
            total_member_card = view.findViewById(R.id.total_member_card);
            Join_card = view.findViewById(R.id.join_community_card);
            view_all = view.findViewById(R.id.view_all_text);
            card = view.findViewById(R.id.card_linear_layout);
            join_text = view.findViewById(R.id.join_community_text);
            event_date_text = view.findViewById(R.id.date_text_view);
        }


    }

    /**
     * Holder for the sample card layout; event_card is looked up but not used during binding.
     */
    public class Related_ViewHolder extends RecyclerView.ViewHolder {
        TextView event_name, event_location, event_type, event_edition_date, interest_one, interest_two, event_member, join_text, view_all;
        CardView total_member_card, Join_card, event_card;
        LinearLayout card;

        public Related_ViewHolder(View view) {
            super(view);

            event_type = view.findViewById(R.id.event_type_samplecard);
            event_member = view.findViewById(R.id.total_member_sample_card);
            event_name = view.findViewById(R.id.event_name_samplecard);
            event_location = view.findViewById(R.id.event_loaction_samplecard);
            event_edition_date = view.findViewById(R.id.edition_time_samplecard);
            interest_one = view.findViewById(R.id.interest_one_samplecard);
            interest_two = view.findViewById(R.id.interest_two_samplecard);
            total_member_card = view.findViewById(R.id.total_member_card);
            Join_card = view.findViewById(R.id.join_community_card);
            view_all = view.findViewById(R.id.view_all_text);
            event_card = view.findViewById(R.id.event_card_layout);
            card = view.findViewById(R.id.card_linear_layout);
            join_text = view.findViewById(R.id.join_community_text);

        }


    }

    /**
     * Static because it reads no adapter state; the host activity is reached through the adapter's
     * context inside the listener.
     */
    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        CardView filterCard;

        public FilterViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.filter_text);
            // Long event names are limited to two lines and end with an ellipsis.
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            filterCard = view.findViewById(R.id.filter_card);

        }


    }

    /**
     * Builds a relative label from today and the event's start and end dates, which must be
     * "yyyy-MM-dd" strings (three dash-separated parts).
     */
    public String loadDate(int i) {
        String DateWise;
        final Calendar c = Calendar.getInstance();
        // Today is formatted in the same year-month-day shape the event dates use, so DaysLeft can
        // split both the same way.
        DateWise = "" + new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        // Positive means the start is in the future; zero means it starts today and is labelled
        // "Ongoing" straight away.
        long diff = DaysLeft(DateWise, trending_list.get(i).getEventStartDate());
        if (diff <= 0) {

            if (diff == 0) {
                return "Ongoing";
            } else {
                // A start already in the past falls back to the end date: an end still ahead gives
                // "Ongoing", otherwise the label counts back from the end date.
                diff = DaysLeft(DateWise, trending_list.get(i).getEventEndDate());
                if (diff > 0) {
                    return "Ongoing";
                } else {
                    return pastdate(diff);
                }
            }
        } else {

            // Up to 6 days counts in days, with singular "Day" only for exactly 1.
            if (diff < 7) {
                if (diff == 1) {
                    return ((int) diff) + " Day to go";
                } else {
                    return ((int) diff) + " Days to go";
                }
            } else if (diff >= 7 && diff < 366) {
                // Integer division floors to whole weeks: 10 days gives "1 Week to go" and 365
                // gives "52 Weeks to go".
                int w = ((int) diff) / 7;


                if (w == 1) {
                    return w + " Week to go";
                } else {
                    return w + " Weeks to go";
                }
            } else {
                // From 366 days on, whole years are floored: 400 gives 1 year and 800 gives 2.
                int y = ((int) diff) / 365;
                if (y == 1) {
                    return y + " Year to go";
                } else {
                    return y + " Years to go";
                }
            }
        }

    }

    /**
     * Formats a non-positive day difference taken from the end date, using the same day, week and
     * year buckets as the forward labels.
     */
    public String pastdate(long diff) {
        // Works on the magnitude, so an end date 2 days back (-2) becomes "2 Days ago".
        long z = Math.abs(diff);
        if (z < 7) {
            if (z == 1) {
                return ((int) z) + " Day ago";
            } else if (z == 0) {
                // Reached when the event ends today, which still counts as ongoing.
                return "Ongoing";
            } else {
                return ((int) z) + " Days ago";
            }
        } else if (z >= 7 && z < 366) {
            int w = ((int) z) / 7;
            if (w == 1) {
                return w + " Week ago";
            } else {
                return w + " Weeks ago";
            }
        } else {
            int y = ((int) z) / 365;
            if (y == 1) {
                return y + " Year ago";
            } else {
                return y + " Years ago";
            }
        }

    }

    /**
     * Returns whole days from the first date to the second, negative when the second is earlier; a
     * ParseException leaves the result at 0, which loadDate reads as "Ongoing".
     */
    long DaysLeft(String todaysdate, String event_date) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat formatdate = new SimpleDateFormat("dd MM yyyy");
        // Both dates parse to midnight UTC, which has no daylight-saving shifts, so their
        // difference is an exact multiple of a day.
        formatdate.setTimeZone(TimeZone.getTimeZone("UTC"));
        long days = 0;
        try {
            // Split on "-" and reordered into day, month and year to match the "dd MM yyyy"
            // pattern below.
            String[] filter = todaysdate.split("-");
            String[] eventdate_arr = event_date.split("-");

            todaysdate = filter[2] + " " + filter[1] + " " + filter[0];
            event_date = eventdate_arr[2] + " " + eventdate_arr[1] + " " + eventdate_arr[0];
            Date currentdate = formatdate.parse(todaysdate);
            Date EventDate = formatdate.parse(event_date);
            // Millisecond gap between the two midnights: later event dates give positive values,
            // earlier ones negative.
            long difference = EventDate.getTime() - currentdate.getTime();

            // TimeUnit.convert truncates toward zero, which is exact here because the gap is a
            // whole number of days.
            days = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;

    }

    /**
     * Writes a compact date range, leaving out parts the start and end share. Same year, month and
     * date gives a single day; same month gives "start day, start date - end day, end date month
     * year"; differing months print both months.
     */
    void ShowData(TextView textview, Datepicker date) {
        if (date.eventStartYear.equals(date.eventEndYear)) {
            if (date.eventMonth.equals(date.eventEndMonth)) {
                if (date.eventStartDate.equals(date.eventEndDate)) {
                    textview.setText(date.eventStartDay + ", " + date.eventStartDate + " " + date.eventMonth + " " + date.getEventStartYear());
                } else {
                    textview.setText(date.eventStartDay + ", " + date.eventStartDate + " - " + date.eventEndDay + ", " + date.eventEndDate + " " + date.eventMonth + " " + date.getEventStartYear());
                }
            } else {
                textview.setText(date.eventStartDay + ", " + date.eventStartDate + " " + date.eventMonth + " - " + date.eventEndDay + ", " + date.eventEndDate + " " + date.eventEndMonth + " " + date.getEventStartYear());
            }
        } else {
            // When the years differ, "-endYear" is appended after the start year; only the
            // single-day case puts spaces around the dash.
            if (date.eventMonth.equals(date.eventEndMonth)) {
                if (date.eventStartDate.equals(date.eventEndDate)) {
                    textview.setText(date.eventStartDay + ", " + date.eventStartDate + " " + date.eventMonth + " " + date.getEventStartYear() + " - " + date.eventEndYear);
                } else {
                    textview.setText(date.eventStartDay + ", " + date.eventStartDate + " - " + date.eventEndDay + ", " + date.eventEndDate + " " + date.eventMonth + " " + date.getEventStartYear() + "-" + date.eventEndYear);
                }
            } else {
                textview.setText(date.eventStartDay + ", " + date.eventStartDate + " " + date.eventMonth + " - " + date.eventEndDay + ", " + date.eventEndDate + " " + date.eventEndMonth + " " + date.getEventStartYear() + "-" + date.eventEndYear);
            }
        }
    }


}
