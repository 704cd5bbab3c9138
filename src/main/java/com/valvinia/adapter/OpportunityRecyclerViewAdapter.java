/*
 * Feeds a RecyclerView with opportunity rows, one per OpportunityModel in the shared arrayList,
 * plus at most one trailing footer. getItemCount and getItemViewType decide how many rows exist
 * and which kind each is. onCreateViewHolder inflates a layout for that kind, and onBindViewHolder
 * fills it and wires its clicks. The clicks open profile, event-detail, chat or contact-import
 * screens, and the profile launches run only when the context is an OpportunityActivity.
 * ChangeView switches ordinary rows between the full event card and the shorter profile card, and
 * the context passed in must be an Activity.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.chat.activity.TentimesChatScreen;
import com.valvinia.model.Connection_Model;
import com.valvinia.model.OpportunityModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.user.activity.ImportEMailsActivity;
import com.valvinia.user.activity.OpportunityActivity;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.Datepicker;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Adapter over a caller-owned list: it never adds to or removes from arrayList itself, so the
 * caller must change the list first and then notify, because every count and bind reads the list
 * directly.
 */
public class OpportunityRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read at bind time and again at click time, so a listener always reads whatever entry sits at
     * its captured position when the user taps.
     */
    ArrayList<OpportunityModel> arrayList;
    Context context;
    FireBaseAnalyticsTracker fTracker;
    /**
     * Not used by the adapter itself; it is handed to ActionToServerAuthCall when the user marks
     * interest in an event.
     */
    Handler handler;
    /**
     * Layout switch set by ChangeView: 1 makes getItemViewType return 5 (CommonUnitViewHolder) for
     * ordinary rows, and any other value gives 1 (UnitViewHolder).
     */
    int ViewType = 0;
    /**
     * These three fields hold only the most recently bound holder of each kind; the click
     * listeners capture position rather than these fields, so later binds do not retarget earlier
     * listeners.
     */
    UnitViewHolder uHolder;
    SmallUnitViewHolder sHolder;
    CommonUnitViewHolder cHolder;

    /**
     * The context is cast to Activity for the analytics tracker, so passing a non-Activity context
     * throws ClassCastException here.
     */
    public OpportunityRecyclerViewAdapter(Context context, ArrayList<OpportunityModel> arrayList, Handler handler) {
        this.context = context;
        this.arrayList = arrayList;
        this.handler = handler;
        this.fTracker = new FireBaseAnalyticsTracker((Activity) context);
    }

    /**
     * notifyDataSetChanged makes RecyclerView ask getItemViewType again for every row, so existing
     * rows are recreated in the newly chosen layout rather than keeping the old holders.
     */
    public void ChangeView(int i) {
        this.ViewType = i;
        notifyDataSetChanged();
    }

    /**
     * Maps a view type to a layout and holder: 1 gives the full card, 2 the import-contacts
     * footer, 3 the loading footer, 4 the compact row and 5 the profile card.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate;
      if (i == 1) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.opportunity_unit_view_demo_two, viewGroup, false);
            return new UnitViewHolder(inflate);
        } else if (i==2){
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_footer_view, viewGroup, false);
            return new FooterUnitViewHolder(inflate);
        }else if (i == 3) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_footerloading, viewGroup, false);
            return new FooterViewHolder(inflate);
        }else if (i == 4) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.opportunity_row_compact_unit_view, viewGroup, false);
            return new SmallUnitViewHolder(inflate);
        } else if (i==5){
          inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_profile_unit_view_layout, viewGroup, false);
          return new CommonUnitViewHolder(inflate);
      }
        // Any view type not matched above falls back to a full UnitViewHolder, but inflated from
        // the list layout instead of the card layout used for type 1.
        inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.opportunity_list_demo_two, viewGroup, false);
        return new UnitViewHolder(inflate);
    }

    /**
     * Each holder kind is filled by its own block; blocks test the holder class rather than the
     * view type, so FooterViewHolder rows get no binding at all.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof UnitViewHolder) {
            uHolder = (UnitViewHolder) viewHolder;
            // The extra slot that getItemCount may add sits at position == size, so this check
            // lets a row at that position be created but left unbound instead of indexing past the
            // list.
            if (arrayList != null && arrayList.size() > position && position >= 0) {
                // The full card shows the picture uncropped with a square placeholder, used both
                // while loading and on error.
                GlideApp.with(context).load(arrayList.get(position).getVisitorProfilePic()).
                        placeholder(R.drawable.square_place_holder).error(R.drawable.square_place_holder).
                        into(uHolder.imageView);

                if (StringChecker.isNotBlank(arrayList.get(position).getVisitorName())) {
                    // The gold flag arrives as a string and is parsed as an integer; any value of
                    // 1 or more counts as gold, and a non-numeric non-blank value makes parseInt
                    // throw NumberFormatException.
                    if (StringChecker.isNotBlank(arrayList.get(position).getVisitor_gold_membership()) && Integer.parseInt(arrayList.get(position).getVisitor_gold_membership()) >= 1) {
                        String nameWithSpaces = arrayList.get(position).getVisitorName() + "   ";
                        SpannableString spannableString = new SpannableString(nameWithSpaces);
                        Drawable drawable = context.getResources().getDrawable(R.drawable.new_icon_tentimes_gold);
                        drawable.setBounds(0, 0, 44, 44);
                        // The name gets three trailing spaces, and the gold icon replaces only the
                        // last one, keeping a gap before it. For "Ann" the string is 6 characters
                        // long and the span covers index 5.
                        spannableString.setSpan(new ImageSpan(drawable), nameWithSpaces.length() - 1, nameWithSpaces.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        uHolder.visitorName.setText(spannableString);
                        // The card background is set in every branch, so a recycled view never
                        // keeps the gold colour from a previous gold visitor.
                        uHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.new_golden_color));
                    } else {
                        uHolder.visitorName.setText(arrayList.get(position).getVisitorName());
                        uHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                } else {
                    uHolder.visitorName.setText(R.string.unknown_name);
                    uHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                }

                // Visibility is reset to VISIBLE first because the empty-place branch below hides
                // the view and the holder may be reused for a visitor with a place.
                uHolder.visitorPlace.setVisibility(View.VISIBLE);
                // City and country are joined only when both are non-blank and the lowercased city
                // differs from the country as given; city "Paris" with country "France" shows
                // "Paris, France", while city "India" with country "india" shows just "india".
                if (StringChecker.isNotBlank(arrayList.get(position).getVisitorCity()) && StringChecker.isNotBlank(arrayList.get(position).getVisitorCountry())
                        && !arrayList.get(position).getVisitorCity().toLowerCase().equals(arrayList.get(position).getVisitorCountry())) {
                    uHolder.visitorPlace.setText(arrayList.get(position).getVisitorCity() + ", " + arrayList.get(position).getVisitorCountry());
                } else if (StringChecker.isNotBlank(arrayList.get(position).getVisitorCountry())) {
                    uHolder.visitorPlace.setText(arrayList.get(position).getVisitorCountry());
                } else {
                    uHolder.visitorPlace.setText("");
                    uHolder.visitorPlace.setVisibility(View.GONE);
                }

                // Formating Event Location
                if (StringChecker.isNotBlank(arrayList.get(position).getEventCity()) && StringChecker.isNotBlank(arrayList.get(position).getEventCountry())
                        && !arrayList.get(position).getEventCity().toLowerCase().equals(arrayList.get(position).getEventCountry())) {
                    // Same rule as the visitor place, except an empty event place is cleared but
                    // stays visible.
                    uHolder.eventPlace.setText(arrayList.get(position).getEventCity() + ", " + arrayList.get(position).getEventCountry());
                } else if (StringChecker.isNotBlank(arrayList.get(position).getEventCountry())) {
                    uHolder.eventPlace.setText(arrayList.get(position).getEventCountry());
                } else {
                    uHolder.eventPlace.setText("");
                }

                uHolder.visitorTitle.setText(arrayList.get(position).getVisitorTitle());
                uHolder.eventName.setText(arrayList.get(position).getVisitorEventName());
                // The header row already stands for one opportunity, so the extra count is total
                // minus one; a count of 3 for "Ann" shows "+2 more opportunity to meet Ann", and a
                // count of 0 or 1 hides the text.
                if (arrayList.get(position).getVisitorOpportunityCount() - 1 > 0) {

                    String visitorName = "+" + (arrayList.get(position).getVisitorOpportunityCount() - 1) + " more opportunity to meet " + arrayList.get(position).getVisitorName();

                    uHolder.opportunityText.setVisibility(View.VISIBLE);
                    uHolder.opportunityText.setText(visitorName);
                } else {
                    uHolder.opportunityText.setVisibility(View.GONE);
                }

                // Builds a one-visitor list so the swipeable profile screen opens on just this
                // visitor; unlike profileButton below, this path sends no connection_id extra.
                uHolder.opportunityText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<VisitorListModel> list = new ArrayList<>();
                        VisitorListModel visitorListModel = new VisitorListModel();
                        visitorListModel.setVisitorId(arrayList.get(position).getVisitorId());
                        visitorListModel.setVisitorName(arrayList.get(position).getVisitorName());
                        visitorListModel.setVisitorCity(arrayList.get(position).getVisitorCity());
                        visitorListModel.setVisitorCountry(arrayList.get(position).getVisitorCountry());
                        visitorListModel.setVisitorTitle(arrayList.get(position).getVisitorTitle());
                        visitorListModel.setVisitorPic(arrayList.get(position).getVisitorProfilePic());
                        visitorListModel.setVisitorConnectId(arrayList.get(position).getVisitorConnectionId());
                        list.add(visitorListModel);

                        Intent intent = new Intent(context, UserProfileSwipeableActivity.class);

                        ArrayList<String> list1 = new ArrayList<>();
                        list1.add(visitorListModel.getVisitorId());
                        intent.putExtra("visitor_ids_list", list1);
                        intent.putExtra("visitor_id", visitorListModel.getVisitorId());

                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("visitorlist", list);
                        bundle.putString("screenName", "opportunity");
                        // The adapter position is sent as "pos", although the list passed along
                        // holds only one visitor.
                        bundle.putInt("pos", position);
                        intent.putExtras(bundle);
                        // Only an OpportunityActivity can start the profile for a result with
                        // VISITOR_PROFILE_REQUEST_CODE; from any other context the click does
                        // nothing.
                        if (context instanceof OpportunityActivity) {
                            ((OpportunityActivity) context).startActivityForResult(intent, RequestCode.VISITOR_PROFILE_REQUEST_CODE);
                            ((OpportunityActivity) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        }
                    }
                });

                // Today is formatted as yyyy-MM-dd, the same form the day-count helper receives
                // for the event dates.
                Calendar instance = Calendar.getInstance();
                String today = "" + new SimpleDateFormat("yyyy-MM-dd").format(instance.getTime());
                // daysLeft is compared against the start date; the code below treats a negative
                // value as an event that has already started.
                long daysLeft = new CalendarDateFunction().DaysLeft(today, arrayList.get(position).getVisitorEventStartDate());
                Datepicker d;
                // Once an event has started, the date badge shows today in place of the original
                // start, so a multi-day event in progress shows the current date.
                if (daysLeft < 0) {
                    d = new Datepicker(today, arrayList.get(position).getVisitorEventEndDate(), "EEE");
                } else {
                    d = new Datepicker(arrayList.get(position).getVisitorEventStartDate(), arrayList.get(position).getVisitorEventEndDate(), "EEE");
                }

                // Datepicker may leave its fields null, for instance when the dates cannot be
                // read, and each null field shows as an empty label instead.
                if (d.eventStartDate != null) {
                    uHolder.eventDate.setText(d.eventStartDate);
                } else {
                    uHolder.eventDate.setText("");
                }

                if (d.eventMonth != null) {
                    uHolder.eventMonth.setText(d.eventMonth);
                } else {
                    uHolder.eventMonth.setText("");
                }

              // Badge colour and label by daysLeft: 5 shows "5 Days to go", 1 shows "Tomorrow", 0
              // or less shows "Ongoing", and 31 or more shows the start year on a black
              // background.
              if (daysLeft > 1 && daysLeft < 31) {
                    uHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                    uHolder.eventDateCount.setText(daysLeft + " Days to go");
                } else if (daysLeft == 1) {
                    uHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                    uHolder.eventDateCount.setText("Tomorrow");
                } else if (daysLeft <= 0) {
                    uHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.ongoing));
                    uHolder.eventDateCount.setText("Ongoing");
                } else {
                    uHolder.eventDateBackground.setBackgroundColor(context.getResources().getColor(R.color.Ten_black));
                    uHolder.eventDateCount.setText("");
                    if (d.eventStartYear != null) {
                        uHolder.eventDateCount.setText(d.eventStartYear);
                    }
                }

                // Length of the remaining run: from today to the end if the event has started,
                // otherwise from start to end; a three-day event starting in a week gives +2, and
                // a single-day event gives 0 and an empty label.
                long dateDiff;
                if (daysLeft < 0) {
                    dateDiff = new CalendarDateFunction().DaysLeft(today, arrayList.get(position).getVisitorEventEndDate());
                } else {
                    dateDiff = new CalendarDateFunction().DaysLeft(arrayList.get(position).getVisitorEventStartDate(), arrayList.get(position).getVisitorEventEndDate());
                }

                if (dateDiff > 0) {
                    uHolder.eventDaysCount.setText("+" + dateDiff);
                } else {
                    uHolder.eventDaysCount.setText("");
                }

                // Status text is matched case-insensitively; "follow" and "connect" get fixed
                // labels, and any other value is shown exactly as received.
                if (StringChecker.isNotBlank(arrayList.get(position).getVisitorUserStatus())) {
                    switch (arrayList.get(position).getVisitorUserStatus().toLowerCase()) {
                        case "follow":
                            uHolder.visitorUserStatus.setText("Following");
                            break;
                        case "connect":
                            uHolder.visitorUserStatus.setText("Connected");
                            break;
                        default:
                            uHolder.visitorUserStatus.setText(arrayList.get(position).getVisitorUserStatus());
                            break;
                    }
                } else {
                    uHolder.visitorUserStatus.setText("");
                }

                // "interest" reads "Is interested"; any other status is prefixed, so "going" shows
                // "Is going".
                if (StringChecker.isNotBlank(arrayList.get(position).getVisitorEventStatus())) {
                    switch (arrayList.get(position).getVisitorEventStatus().toLowerCase()) {
                        case "interest":
                            uHolder.visitorStatus.setText("Is interested");
                            break;
                        default:
                            uHolder.visitorStatus.setText("Is " + arrayList.get(position).getVisitorEventStatus());
                            break;
                    }
                } else {
                    uHolder.visitorStatus.setText("");
                }
                uHolder.eventButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (fTracker != null) {
                            fTracker.TrackOpenLogs("opportunity_user_event_list");
                        }
                        Intent intent = new Intent(context, EventDetailActivity.class);
                        // send event id to show in Event detail screen
                        if (arrayList != null && position < arrayList.size() && position >= 0) {
                            intent.putExtra("id", arrayList.get(position).getVisitorEventId());
                            context.startActivity(intent);

                            if (context instanceof OpportunityActivity) {
                                ((OpportunityActivity) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                            }
                        }
                    }
                });

                // A blank user action means the user has not yet acted on this event, so the tick
                // stays hidden and the card becomes the "interested" button.
                if (StringChecker.isBlank(arrayList.get(position).getUserEventAction())) {
                    uHolder.image_interested.setVisibility(View.GONE);

                    uHolder.cardActionClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Offline taps send nothing and only ask an OpportunityActivity host
                            // to show its network message.
                            if (ConnectionProvider.isConnectingToInternet(context)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("event_id", arrayList.get(position).getVisitorEventId());
                                bundle.putInt("position", position);

                                if (fTracker != null) {
                                    fTracker.TrackAppEventLogs("interested", "opportunity_user_event_list");
                                }

                                // The bundle carries the event id and this row's position, and the
                                // handler is passed with it, so the server call can report back
                                // for this row.
                                ActionToServerAuthCall call = new ActionToServerAuthCall(context, handler, bundle);
                                call.saveDataToAuth("interest", "register");
                            } else if (context instanceof OpportunityActivity) {
                                ((OpportunityActivity) context).NetworkMessage();
                            }
                        }
                    });
                } else {
                    uHolder.image_interested.setVisibility(View.VISIBLE);
                    // Clearing the listener matters because holders are recycled: without it a row
                    // that already has an action could still fire the interest call set by an
                    // earlier bind.
                    uHolder.cardActionClick.setOnClickListener(null);
                }

                // Same launch as the opportunity text, plus a connection_id extra and separate
                // analytics labels.
                uHolder.profileButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (fTracker != null) {
                            fTracker.TrackAppEventLogs("user_profile_view", "opportunity_user_list");
                        }

                        ArrayList<VisitorListModel> list = new ArrayList<>();
                        VisitorListModel visitorListModel = new VisitorListModel();
                        visitorListModel.setVisitorId(arrayList.get(position).getVisitorId());
                        visitorListModel.setVisitorName(arrayList.get(position).getVisitorName());
                        visitorListModel.setVisitorCity(arrayList.get(position).getVisitorCity());
                        visitorListModel.setVisitorCountry(arrayList.get(position).getVisitorCountry());
                        visitorListModel.setVisitorTitle(arrayList.get(position).getVisitorTitle());
                        visitorListModel.setVisitorPic(arrayList.get(position).getVisitorProfilePic());
                        visitorListModel.setVisitorConnectId(arrayList.get(position).getVisitorConnectionId());
                        list.add(visitorListModel);

                        Intent intent = new Intent(context, UserProfileSwipeableActivity.class);

                        ArrayList<String> list1 = new ArrayList<>();
                        list1.add(arrayList.get(position).getVisitorId());
                        intent.putExtra("visitor_ids_list", list1);

                        intent.putExtra("visitor_id", arrayList.get(position).getVisitorId());
                        intent.putExtra("connection_id", arrayList.get(position).getVisitorConnectionId());
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("visitorlist", list);
                        bundle.putString("screenName", "opportunity");
                        bundle.putInt("pos", position);
                        intent.putExtras(bundle);
                        if (context instanceof OpportunityActivity) {
                            ((OpportunityActivity) context).startActivityForResult(intent, RequestCode.VISITOR_PROFILE_REQUEST_CODE);
                            ((OpportunityActivity) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        }
                    }
                });
            }
        }

        // The import footer has no data to bind, only a click that opens the e-mail import screen.
        if (viewHolder instanceof FooterUnitViewHolder) {
            FooterUnitViewHolder footerHolder = (FooterUnitViewHolder) viewHolder;
            footerHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is checked before the launch, although the constructor already
                    // required it to be an Activity.
                    if (context != null) {
                        Intent intent = new Intent(context, ImportEMailsActivity.class);
                        context.startActivity(intent);
                        if (context instanceof OpportunityActivity) {
                            ((OpportunityActivity) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        }
                    }
                }
            });
        }

        // The compact row repeats the gold-name and place logic of the full card, but uses a round
        // picture and shows only a status letter.
        if (viewHolder instanceof SmallUnitViewHolder) {
            sHolder = (SmallUnitViewHolder) viewHolder;
            // Reset to VISIBLE before binding because the empty-place branch below hides it.
            sHolder.userPlace.setVisibility(View.VISIBLE);

            if (arrayList != null && arrayList.size() > position && position >= 0) {
                if (StringChecker.isNotBlank(arrayList.get(position).getVisitorName())) {
                    if (StringChecker.isNotBlank(arrayList.get(position).getVisitor_gold_membership()) && Integer.parseInt(arrayList.get(position).getVisitor_gold_membership()) >= 1) {
                        String nameWithSpaces = arrayList.get(position).getVisitorName() + "   ";
                        SpannableString spannableString = new SpannableString(nameWithSpaces);
                        Drawable drawable = context.getResources().getDrawable(R.drawable.new_icon_tentimes_gold);
                        drawable.setBounds(0, 0, 44, 44);
                        spannableString.setSpan(new ImageSpan(drawable), nameWithSpaces.length() - 1, nameWithSpaces.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        sHolder.userName.setText(spannableString);
                        sHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.new_golden_color));
                    } else {
                        sHolder.userName.setText(arrayList.get(position).getVisitorName());
                        sHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                } else {
                    sHolder.userName.setText(R.string.unknown_name);
                    sHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                }

                // The compact and profile rows crop the picture into a circle and use the user
                // placeholder instead of the square one.
                GlideApp.with(context).load(arrayList.get(position).getVisitorProfilePic()).
                        apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.user_place_holder).
                        error(R.drawable.user_place_holder).into(sHolder.userPic);

                if (StringChecker.isNotBlank(arrayList.get(position).getVisitorCity()) && StringChecker.isNotBlank(arrayList.get(position).getVisitorCountry())
                        && !arrayList.get(position).getVisitorCity().toLowerCase().equals(arrayList.get(position).getVisitorCountry())) {
                    sHolder.userPlace.setText(arrayList.get(position).getVisitorCity() + ", " + arrayList.get(position).getVisitorCountry());
                } else if (StringChecker.isNotBlank(arrayList.get(position).getVisitorCountry())) {
                    sHolder.userPlace.setText(arrayList.get(position).getVisitorCountry());
                } else {
                    sHolder.userPlace.setText("");
                    sHolder.userPlace.setVisibility(View.GONE);
                }
                sHolder.userTitle.setText(arrayList.get(position).getVisitorTitle());
                // Unlike the other two layouts, the compact row shows the full opportunity count,
                // so 3 shows "+3".
                sHolder.oppCount.setText("+" + arrayList.get(position).getVisitorOpportunityCount());

                // "follow" shows F in the brand colour; "connect" and any other non-blank status
                // show C in the action colour. A blank status sets nothing, so the letter and
                // colour from the holder's previous use remain.
                if (StringChecker.isNotBlank(arrayList.get(position).getVisitorUserStatus())) {
                    switch (arrayList.get(position).getVisitorUserStatus().toLowerCase()) {
                        case "follow":
                            sHolder.relatedTxt.setText("F");
                            sHolder.relatedTxt.setTextColor(context.getResources().getColorStateList(R.color.new_ten_times));
                            break;
                        case "connect":
                            sHolder.relatedTxt.setText("C");
                            sHolder.relatedTxt.setTextColor(context.getResources().getColorStateList(R.color.action_button_color));
                            break;
                        default:
                            sHolder.relatedTxt.setText("C");
                            sHolder.relatedTxt.setTextColor(context.getResources().getColorStateList(R.color.action_button_color));
                            break;
                    }
                }

                // Sends "pos" as 0, the index of the single visitor in the list passed along, not
                // the adapter position.
                sHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fTracker != null) {
                            fTracker.TrackAppEventLogs("user_profile_view", "opportunity_user_event_list");
                        }

                        ArrayList<VisitorListModel> list = new ArrayList<>();
                        VisitorListModel visitorListModel = new VisitorListModel();
                        visitorListModel.setVisitorId(arrayList.get(position).getVisitorId());
                        visitorListModel.setVisitorName(arrayList.get(position).getVisitorName());
                        visitorListModel.setVisitorCity(arrayList.get(position).getVisitorCity());
                        visitorListModel.setVisitorCountry(arrayList.get(position).getVisitorCountry());
                        visitorListModel.setVisitorTitle(arrayList.get(position).getVisitorTitle());
                        visitorListModel.setVisitorPic(arrayList.get(position).getVisitorProfilePic());
                        visitorListModel.setVisitorConnectId(arrayList.get(position).getVisitorConnectionId());
                        list.add(visitorListModel);

                        Intent intent = new Intent(context, UserProfileSwipeableActivity.class);

                        ArrayList<String> list1 = new ArrayList<>();
                        list1.add(visitorListModel.getVisitorId());
                        intent.putExtra("visitor_ids_list", list1);
                        intent.putExtra("visitor_id", visitorListModel.getVisitorId());

                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("visitorlist", list);
                        bundle.putString("screenName", "opportunity");
                        bundle.putInt("pos", 0);
                        intent.putExtras(bundle);
                        if (context instanceof OpportunityActivity) {
                            ((OpportunityActivity) context).startActivityForResult(intent, RequestCode.VISITOR_PROFILE_REQUEST_CODE);
                            ((OpportunityActivity) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        }
                    }
                });
            }
        }

        if (viewHolder instanceof CommonUnitViewHolder) {
            cHolder = (CommonUnitViewHolder) viewHolder;
            // Reset to VISIBLE for the same recycling reason as in the other two layouts.
            cHolder.userPlace.setVisibility(View.VISIBLE);

            if (arrayList != null && arrayList.size() > position && position >= 0) {
                if (StringChecker.isNotBlank(arrayList.get(position).getVisitorName())) {
                    if (StringChecker.isNotBlank(arrayList.get(position).getVisitor_gold_membership()) && Integer.parseInt(arrayList.get(position).getVisitor_gold_membership()) >= 1) {
                        String nameWithSpaces = arrayList.get(position).getVisitorName() + "   ";
                        SpannableString spannableString = new SpannableString(nameWithSpaces);
                        Drawable drawable = context.getResources().getDrawable(R.drawable.new_icon_tentimes_gold);
                        drawable.setBounds(0, 0, 44, 44);
                        spannableString.setSpan(new ImageSpan(drawable), nameWithSpaces.length() - 1, nameWithSpaces.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        cHolder.userName.setText(spannableString);
                        cHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.new_golden_color));
                    } else {
                        cHolder.userName.setText(arrayList.get(position).getVisitorName());
                        cHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                } else {
                    cHolder.userName.setText(R.string.unknown_name);
                    cHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                }

                // In this layout the event name goes into the view looked up as status_msg.
                cHolder.eventName.setText(arrayList.get(position).getVisitorEventName());
                GlideApp.with(context).load(arrayList.get(position).getVisitorProfilePic()).
                        apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.user_place_holder).
                        error(R.drawable.user_place_holder).into(cHolder.userPic);

                if (StringChecker.isNotBlank(arrayList.get(position).getVisitorCity()) && StringChecker.isNotBlank(arrayList.get(position).getVisitorCountry())
                        && !arrayList.get(position).getVisitorCity().toLowerCase().equals(arrayList.get(position).getVisitorCountry())) {
                    cHolder.userPlace.setText(arrayList.get(position).getVisitorCity() + ", " + arrayList.get(position).getVisitorCountry());

                } else if (StringChecker.isNotBlank(arrayList.get(position).getVisitorCountry())) {
                    cHolder.userPlace.setText(arrayList.get(position).getVisitorCountry());

                } else {
                    cHolder.userPlace.setText("");
                    cHolder.userPlace.setVisibility(View.GONE);
                }

                cHolder.userTitle.setText(arrayList.get(position).getVisitorTitle());
                // Counts one opportunity less than the total, so 4 shows "+3 Opportunity", and a
                // count of 1 or less hides the label.
                if (arrayList.get(position).getVisitorOpportunityCount() > 1) {
                    cHolder.oppCount.setVisibility(View.VISIBLE);
                    cHolder.oppCount.setText("+" + (arrayList.get(position).getVisitorOpportunityCount() - 1) + " Opportunity");
                } else {
                    cHolder.oppCount.setText("");
                    cHolder.oppCount.setVisibility(View.GONE);
                }

                // The action button offers the next step: a followed visitor gets "Connect", a
                // connected visitor gets "Message", and any other non-blank status also gets
                // "Connect". ActionMethod repeats the same case-insensitive switch when the button
                // is pressed.
                if (StringChecker.isNotBlank(arrayList.get(position).getVisitorUserStatus())) {
                    switch (arrayList.get(position).getVisitorUserStatus().toLowerCase()) {
                        case "follow":
                            // The tint is cleared on purpose: a recycled view may still carry the
                            // action-colour tint applied in the "connect" case. Before Lollipop a
                            // colour filter does the same job.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                cHolder.actionImg.setImageTintList(null);
                            } else {
                                cHolder.actionImg.setColorFilter(null);
                            }
                            cHolder.actionImg.setImageDrawable(context.getResources().getDrawable(R.drawable.connect_click_icon));
                            cHolder.actionTxt.setText("Connect");
                            cHolder.actionTxt.setTextColor(context.getResources().getColorStateList(R.color.new_ten_times));
                            break;
                        case "connect":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                cHolder.actionImg.setImageTintList(context.getResources().getColorStateList(R.color.action_button_color));
                            } else {
                                // The colour filter uses MULTIPLY, so the icon's own pixels are
                                // scaled by the action colour rather than replaced by it.
                                cHolder.actionImg.setColorFilter(ContextCompat.getColor(context, R.color.action_button_color), PorterDuff.Mode.MULTIPLY);
                            }
                            cHolder.actionImg.setImageDrawable(context.getResources().getDrawable(R.drawable.message_square_icon));
                            cHolder.actionTxt.setText("Message");
                            cHolder.actionTxt.setTextColor(context.getResources().getColorStateList(R.color.action_button_color));
                            break;
                        default:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                cHolder.actionImg.setImageTintList(null);
                            } else {
                                cHolder.actionImg.setColorFilter(null);
                            }
                            cHolder.actionImg.setImageDrawable(context.getResources().getDrawable(R.drawable.connect_click_icon));
                            cHolder.actionTxt.setText("Connect");
                            cHolder.actionTxt.setTextColor(context.getResources().getColorStateList(R.color.new_ten_times));
                            break;
                    }
                } else {
                    // With no status the button is blanked but keeps its click listener;
                    // ActionMethod then does nothing because it acts only on "follow" and
                    // "connect".
                    cHolder.actionImg.setImageDrawable(null);
                    cHolder.actionTxt.setText("");
                }

                cHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fTracker != null) {
                            fTracker.TrackAppEventLogs("user_profile_view", "opportunity_user_list");
                        }

                        ArrayList<VisitorListModel> list = new ArrayList<>();
                        VisitorListModel visitorListModel = new VisitorListModel();
                        visitorListModel.setVisitorId(arrayList.get(position).getVisitorId());
                        visitorListModel.setVisitorName(arrayList.get(position).getVisitorName());
                        visitorListModel.setVisitorCity(arrayList.get(position).getVisitorCity());
                        visitorListModel.setVisitorCountry(arrayList.get(position).getVisitorCountry());
                        visitorListModel.setVisitorTitle(arrayList.get(position).getVisitorTitle());
                        visitorListModel.setVisitorPic(arrayList.get(position).getVisitorProfilePic());
                        visitorListModel.setVisitorConnectId(arrayList.get(position).getVisitorConnectionId());
                        list.add(visitorListModel);

                        Intent intent = new Intent(context, UserProfileSwipeableActivity.class);

                        ArrayList<String> list1 = new ArrayList<>();
                        list1.add(visitorListModel.getVisitorId());
                        intent.putExtra("visitor_ids_list", list1);
                        intent.putExtra("visitor_id", visitorListModel.getVisitorId());

                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("visitorlist", list);
                        bundle.putString("screenName", "opportunity");
                        bundle.putInt("pos", 0);
                        intent.putExtras(bundle);
                        if (context instanceof OpportunityActivity) {
                            ((OpportunityActivity) context).startActivityForResult(intent, RequestCode.VISITOR_PROFILE_REQUEST_CODE);
                            ((OpportunityActivity) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        }
                    }
                });

                // Only the position is captured; ActionMethod reads the visitor's status from the
                // list at tap time, not the status shown when the row was bound.
                cHolder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionMethod(position);
                    }
                });
            }
        }
    }

    /**
     * Takes the same action the button label offers: "follow" asks an OpportunityActivity host to
     * connect, and "connect" opens the chat screen. Other statuses, a null status or a position
     * outside the list do nothing.
     */
    void ActionMethod(int position) {
        if (position < arrayList.size() && position >= 0 && arrayList.get(position).getVisitorUserStatus() != null) {
            switch (arrayList.get(position).getVisitorUserStatus().toLowerCase()) {
                case "follow":
                    if (context instanceof OpportunityActivity) {
                        ((OpportunityActivity) context).connectActionMethod(position);
                    }
                    break;
                case "connect":
                    // The chat screen gets a Connection_Model built from the row, with the visitor
                    // id as sender id and the message type set to "con".
                    Connection_Model model = new Connection_Model();
                    model.setTitle(arrayList.get(position).getVisitorTitle());
                    model.setConnectionId(arrayList.get(position).getVisitorConnectionId());
                    model.setImg_url(arrayList.get(position).getVisitorProfilePic());
                    model.setName(arrayList.get(position).getVisitorName());
                    model.setSender_ID(arrayList.get(position).getVisitorId());
                    model.setCity(arrayList.get(position).getVisitorCity());
                    model.setCountry(arrayList.get(position).getVisitorCountry());
                    model.setMtype("con");
                    Intent intent = new Intent(context, TentimesChatScreen.class);
                    intent.putExtra("Connection_Pending_model", model);
                    context.startActivity(intent);

                    if (context instanceof OpportunityActivity) {
                        ((OpportunityActivity) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    }
                    break;
            }
        }
    }

    /**
     * True only for positions at or past the end of a non-empty list, which here can only be the
     * one extra slot added by getItemCount.
     */
    private boolean isPositionFooter(int position) {
       return arrayList != null && !arrayList.isEmpty() && position >= arrayList.size();
    }

    /**
     * Only notifies: the entry must already be gone from arrayList, since the item count is read
     * from the list. The full data-set change after the removal notice also makes every row rebind
     * with its new position.
     */
    public void removeItem(int position) {
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * The checks run in order, and the first match wins.
     */
    public int getItemViewType(int position) {
        // A last entry with a blank visitor id is the import-contacts footer (type 2); a blank id
        // anywhere else falls through to the ordinary types.
        if (arrayList != null && !arrayList.isEmpty() && position < arrayList.size() && StringChecker.isBlank(arrayList.get(position).getVisitorId())) {
            if (position == arrayList.size() - 1) {
                return 2;
            }
        }

        // The extra slot becomes the loading footer only when the list has more than 19 entries;
        // with 25 entries, position 25 gives type 3, but with 10 entries position 10 falls through
        // to an ordinary type and is left unbound.
        if (isPositionFooter(position) && arrayList != null && arrayList.size() > 19) {
            return 3;
        }

        // Every remaining position gets the layout chosen through ChangeView.
        if (ViewType == 1) {
            return 5;
        }

        return 1;
    }

    /**
     * An empty or null list gives zero rows, with no footer.
     */
    public int getItemCount() {
        int itemCount = 0;
        if (arrayList != null && !arrayList.isEmpty()) {
            // A last entry with a visitor id gets one extra slot after it, so 25 entries give 26
            // rows; a last entry with a blank id is itself the footer, so the count equals the
            // list size.
            if (StringChecker.isNotBlank(arrayList.get(arrayList.size() - 1).getVisitorId())) {
                itemCount = arrayList.size() + 1;
            } else {
                itemCount = arrayList.size();
            }
        }
        return itemCount;
    }

    /**
     * Holder for the loading footer; it has no child views and no binding.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for the import-contacts footer; linearLayout is the clickable area wired in
     * onBindViewHolder.
     */
    public static class FooterUnitViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        public FooterUnitViewHolder(View view) {
            super(view);
            linearLayout = view.findViewById(R.id.add_contact);
        }
    }

    /**
     * Holder for the full event card: the visitor's picture, name and place, the event's name,
     * place and date badge, status texts, and the three click targets for profile, event and
     * interest.
     */
    public static class UnitViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView visitorName;
        TextView visitorTitle;
        TextView eventName;
        TextView eventPlace;
        TextView visitorStatus;
        TextView opportunityText;
        TextView visitorPlace;
        TextView visitorUserStatus;
        FrameLayout profileButton;
        FrameLayout eventButton;
        TextView eventDate;
        TextView eventDateCount;
        TextView eventDaysCount;
        TextView eventMonth;
        FrameLayout eventDateBackground;
        ImageView image_interested;

        CardView cardActionClick;
        CardView card_gold_user_profile;
        public UnitViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image_view);
            visitorName = view.findViewById(R.id.visitor_name);
            visitorTitle = view.findViewById(R.id.visitor_title);
            eventName = view.findViewById(R.id.event_name);
            eventPlace = view.findViewById(R.id.event_location);
            visitorStatus = view.findViewById(R.id.visitor_event_status);
            opportunityText = view.findViewById(R.id.opportunity_text);
            visitorPlace = view.findViewById(R.id.visitor_place);
            visitorUserStatus = view.findViewById(R.id.connect_status);
            profileButton = view.findViewById(R.id.profile_click);
            eventButton = view.findViewById(R.id.event_click);
            eventDate = view.findViewById(R.id.date_txt);
            eventDateCount = view.findViewById(R.id.date_count);
            eventDaysCount = view.findViewById(R.id.days_count_txt);
            eventMonth = view.findViewById(R.id.month_text);
            eventDateBackground = view.findViewById(R.id.date_background);
            cardActionClick = view.findViewById(R.id.user_action_button);
            card_gold_user_profile = view.findViewById(R.id.card_gold_user_profile);
            image_interested = view.findViewById(R.id.image_interested);
        }
    }

    /**
     * Holder for the profile card shown when ChangeView selects 1; actionView is the button whose
     * label and icon follow the visitor's status.
     */
    public static class CommonUnitViewHolder extends RecyclerView.ViewHolder {
        public TextView userName, userPlace, userTitle, oppCount;
        public ImageView userPic;
        public TextView visitorStatus, eventName, actionTxt;
        public ImageView actionImg;
        FrameLayout actionView;
        CardView cardClick, card_gold_user_profile;

        public CommonUnitViewHolder(View view) {
            super(view);
            userName = view.findViewById(R.id.name_text);
            userPlace = view.findViewById(R.id.place_text);
            userTitle = view.findViewById(R.id.designation_text);
            userPic = view.findViewById(R.id.photo_image);
            oppCount = view.findViewById(R.id.opportunity_count);
            actionTxt = view.findViewById(R.id.action_type);
            actionImg = view.findViewById(R.id.action_image);
            visitorStatus = view.findViewById(R.id.status_text);
            eventName = view.findViewById(R.id.status_msg);
            actionView = view.findViewById(R.id.action_view);
            cardClick = (CardView) view.findViewById(R.id.connect_profile_btn);
            card_gold_user_profile = (CardView) view.findViewById(R.id.card_gold_user_profile);
        }
    }

    /**
     * Holder for the compact row: name, place, title, round picture, opportunity count and the
     * one-letter status in relatedTxt.
     */
    public static class SmallUnitViewHolder extends RecyclerView.ViewHolder {
        public TextView userName, userPlace, userTitle, oppCount;
        public ImageView userPic;
        public TextView relatedTxt;
        CardView cardClick, card_gold_user_profile;

        public SmallUnitViewHolder(View view) {
            super(view);
            userName = view.findViewById(R.id.connect_name);
            userPlace = view.findViewById(R.id.connect_place);
            userTitle = view.findViewById(R.id.connect_title);
            userPic = view.findViewById(R.id.connect_pic);
            oppCount = view.findViewById(R.id.opportunity_count);
            relatedTxt = view.findViewById(R.id.type);
            cardClick = (CardView) view.findViewById(R.id.connect_profile_btn);
            card_gold_user_profile = (CardView) view.findViewById(R.id.card_gold_user_profile);
        }
    }

    /**
     * Turns a month number from 1 to 12 into its three-letter upper-case name, so 3 gives "MAR";
     * any other number, including 0, gives an empty string.
     */
    public String month(int i) {
        switch (i) {
            case 1:
                return "JAN";
            case 2:
                return "FEB";
            case 3:
                return "MAR";
            case 4:
                return "APR";
            case 5:
                return "MAY";
            case 6:
                return "JUN";
            case 7:
                return "JUL";
            case 8:
                return "AUG";
            case 9:
                return "SEP";
            case 10:
                return "OCT";
            case 11:
                return "NOV";
            case 12:
                return "DEC";
            default:
                return "";
        }
    }
}
