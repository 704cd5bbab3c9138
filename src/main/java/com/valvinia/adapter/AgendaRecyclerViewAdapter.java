/*
 * Binds a list of agenda sessions into RecyclerView rows. All rows are inflated from one layout
 * and held by the inner holder, which looks up its child views once. For each row,
 * onBindViewHolder fills the day header, time range, colour strip, title, HTML description, type
 * badge and up to three speaker avatars. It then sets the watch button's label and colour from the
 * session's recordings, stream link and dates. The click handler later reads that label to choose
 * between playing a recording, showing a toast or opening the stream. The view-type value given to
 * the constructor only changes getItemCount.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.feed.VideoPlayerActivity;
import com.valvinia.feed.model.VideoInfoModel;
import com.valvinia.model.AgendaModel;
import com.valvinia.ui.detail.EventAgendaSpeakerActivity;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.valvinia.utils.StringChecker.isBlank;
import static com.valvinia.utils.StringChecker.isNotBlank;

public class AgendaRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, read by index on every bind. The click listeners index it with the position
     * captured at bind time, so they read whatever item sits at that index when tapped.
     */
    List<AgendaModel> arrayList;
    /**
     * Used for resources, Glide loads and starting activities. The speaker tap casts it to
     * Activity, so it has to be one.
     */
    Context mContext;
    /**
     * Only getItemCount reads this. A value of 10 limits the list to three rows; any other value
     * shows every item.
     */
    int viewtype;
    /**
     * Set on each bind to the holder being filled; the rest of onBindViewHolder works through this
     * field.
     */
    agendaViewHolder aHolder;

    public AgendaRecyclerViewAdapter(Context context, List<AgendaModel> list, int view) {
        mContext = context;
        arrayList = list;
        viewtype = view;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View groupRow = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.agenda_recycelr_unit_view, parent, false);
        return new agendaViewHolder(groupRow);

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof agendaViewHolder) {
            aHolder = (agendaViewHolder) holder;
            if (isNotBlank(arrayList.get(position).getAgendaDate())) {
                CalendarDateFunction mCalendar = new CalendarDateFunction();
                // The two patterns ask for the full month name and the full weekday name. The
                // returned Bundle supplies day, date and month strings joined as "weekday, day
                // month". A null Bundle hides the header.
                Bundle mBundle = mCalendar.initDate(arrayList.get(position).getAgendaDate(), "MMMM", "EEEE");
                if (mBundle != null) {
                    String text = mBundle.getString("day") + ", " + mBundle.getString("date") + " " + mBundle.getString("month");
                    aHolder.aDate.setText(text);
                    aHolder.aDate.setVisibility(View.VISIBLE);
                } else {
                    aHolder.aDate.setVisibility(View.GONE);
                }
            } else {
                aHolder.aDate.setVisibility(View.GONE);
            }
            // Check for same date of previous Item i.e position-1 in current list
            if (position > 0 && isNotBlank(arrayList.get(position).getAgendaDate())) {
                // Consecutive items with equal date strings form one group, and only the first
                // shows the header. For example, dates A, A, B show headers at positions 0 and 2
                // only.
                if (isNotBlank(arrayList.get(position - 1).getAgendaDate()) && arrayList.get(position).getAgendaDate().equals(arrayList.get(position - 1).getAgendaDate())) {
                    aHolder.aDate.setVisibility(View.GONE);
                }
            }

            // A non-empty recording list wins over any stream link. The label set here is matched
            // word for word by the click handler below.
            if (arrayList.get(position).getRecorded_video_list() != null && arrayList.get(position).getRecorded_video_list().size() > 0) {
                aHolder.card_watch_now.setVisibility(View.VISIBLE);
                aHolder.text_watch_now.setText("Recorded");
                aHolder.card_watch_now.setCardBackgroundColor(mContext.getResources().getColor(R.color.gray_btn_bg_color));
            } else {
                if (isNotBlank(arrayList.get(position).getWebcasturl())) {
                    // Today's date as yyyy-MM-dd text, passed as the first argument to both
                    // DaysLeft calls.
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    String formattedDate = "" + df.format(c.getTime());
                    SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
                    long DayLeft = 0;
                    try {
                        // Parsing with a date-only pattern reads the leading year-month-day and
                        // ignores any trailing time text, and formatting again yields plain date
                        // text. On a ParseException the value stays 0.
                        DayLeft = new CalendarDateFunction().DaysLeft(formattedDate, dataFormat.format(dataFormat.parse(arrayList.get(position).getAgendaWholeStartTime())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    long DayGone = 0;
                    try {
                        DayGone = new CalendarDateFunction().DaysLeft(formattedDate, dataFormat.format(dataFormat.parse(arrayList.get(position).getAgendaWholeEndTime())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // A result of 0 or more from either the start date or the end date keeps the
                    // button on Watch Now. Only when both are negative does it read Ended. Because
                    // a failed parse leaves 0, an unreadable date also gives Watch Now.
                    if (DayLeft >= 0) {
                        aHolder.card_watch_now.setVisibility(View.VISIBLE);
                        aHolder.text_watch_now.setText("Watch Now");
                        aHolder.card_watch_now.setCardBackgroundColor(mContext.getResources().getColor(R.color.new_ten_times));
                    } else if (DayGone >= 0) {
                        aHolder.card_watch_now.setVisibility(View.VISIBLE);
                        aHolder.text_watch_now.setText("Watch Now");
                        aHolder.card_watch_now.setCardBackgroundColor(mContext.getResources().getColor(R.color.new_ten_times));
                    } else {
                        aHolder.card_watch_now.setVisibility(View.VISIBLE);
                        aHolder.text_watch_now.setText("Ended");
                        aHolder.card_watch_now.setCardBackgroundColor(mContext.getResources().getColor(R.color.gray_text_color));
                    }
                } else {
                    // No recording and no stream link, so the button is hidden.
                    aHolder.card_watch_now.setVisibility(View.GONE);
                }
            }


            if (isNotBlank(arrayList.get(position).getAgendaColor())) {
                // The stored colour must be a string Color.parseColor accepts, such as #RRGGBB.
                aHolder.aColor.setBackgroundColor(Color.parseColor(arrayList.get(position).getAgendaColor()));
            } else {
                aHolder.aColor.setBackgroundColor(Color.TRANSPARENT);
            }
            if (isNotBlank(arrayList.get(position).getAgendaTitle())) {
                aHolder.aTitle.setText(arrayList.get(position).getAgendaTitle());
            } else {
                aHolder.aTitle.setText("");
            }
            if (isNotBlank(arrayList.get(position).getAgendaDescription())) {
                aHolder.aDescription.setText(Html.fromHtml(arrayList.get(position).getAgendaDescription()));
                aHolder.aDescription.setVisibility(View.VISIBLE);

                // With a description the title has no minimum height; without one it keeps at
                // least two lines.
                aHolder.aTitle.setMinLines(0);
            } else {
                aHolder.aTitle.setMinLines(2);
                aHolder.aDescription.setVisibility(View.GONE);
            }

            if (isNotBlank(arrayList.get(position).getAgendaStartTime())) {
                aHolder.startTime.setText(arrayList.get(position).getAgendaStartTime());
            } else {
                aHolder.startTime.setText("");
            }
            if (isNotBlank(arrayList.get(position).getAgendaEndTime())) {
                aHolder.endTime.setText(arrayList.get(position).getAgendaEndTime());
            } else {
                aHolder.endTime.setText("");
            }

            // Shows up to three avatar cards. One delegate shows the first card, two show the
            // first two, and three or more show all three; any further delegates are not drawn.
            if (arrayList.get(position).getDelegates_list() != null && arrayList.get(position).getDelegates_list().size() > 0) {
                aHolder.speaker_3.setVisibility(View.VISIBLE);
                aHolder.speaker_2.setVisibility(View.VISIBLE);
                aHolder.speaker_1.setVisibility(View.VISIBLE);

                GlideApp.with(mContext).load(arrayList.get(position).getDelegates_list().get(0).getVisitorPic()).centerCrop().into(aHolder.speaker_img_1);
                if (arrayList.get(position).getDelegates_list().size() > 1) {
                    GlideApp.with(mContext).load(arrayList.get(position).getDelegates_list().get(1).getVisitorPic()).centerCrop().into(aHolder.speaker_img_2);
                    if (arrayList.get(position).getDelegates_list().size() > 2) {
                        GlideApp.with(mContext).load(arrayList.get(position).getDelegates_list().get(2).getVisitorPic()).centerCrop().into(aHolder.speaker_img_3);
                    } else {
                        aHolder.speaker_3.setVisibility(View.GONE);
                    }
                } else {
                    aHolder.speaker_3.setVisibility(View.GONE);
                    aHolder.speaker_2.setVisibility(View.GONE);
                }
            } else {
                aHolder.speaker_3.setVisibility(View.GONE);
                aHolder.speaker_2.setVisibility(View.GONE);
                aHolder.speaker_1.setVisibility(View.GONE);
            }

            // Tapping the avatar area logs an analytics event, then opens the speaker screen with
            // this row's whole delegate list, not just the three shown.
            aHolder.image_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new FireBaseAnalyticsTracker((Activity) mContext).TrackAppUserLogs("agenda_speaker_list", "event_agenda_list");
                    Intent intent = new Intent(mContext, EventAgendaSpeakerActivity.class);
                    intent.putExtra("speaker_list", arrayList.get(position).getDelegates_list());
                    mContext.startActivity(intent);
                }
            });


            if (isNotBlank(arrayList.get(position).getAgendaType())) {
                aHolder.agenda_type_name.setVisibility(View.VISIBLE);
                aHolder.agenda_type_name.setText(arrayList.get(position).getAgendaType());
                // The type badge reuses the agenda colour; without one it is clear, as the colour
                // strip above is.
                if (isNotBlank(arrayList.get(position).getAgendaColor()))
                    aHolder.agenda_type_name.setBackgroundColor(Color.parseColor(arrayList.get(position).getAgendaColor()));
                else
                    aHolder.agenda_type_name.setBackgroundColor(Color.TRANSPARENT);

            } else {
                aHolder.agenda_type_name.setVisibility(View.GONE);
            }



            // The profile row is hidden only when there is neither a type nor any delegate.
            if ((isBlank(arrayList.get(position).getAgendaType())) && (arrayList.get(position).getDelegates_list() == null || arrayList.get(position).getDelegates_list().size() < 1))
                aHolder.connection_ll_profile.setVisibility(View.GONE);
            else
                aHolder.connection_ll_profile.setVisibility(View.VISIBLE);

        }

        // The handler decides by the label text set during binding rather than by re-reading the
        // item's fields.
        aHolder.card_watch_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v.findViewById(R.id.text_watch_now);
                if (textView.getText().equals("Recorded")) {
                    VideoInfoModel videoInfo = new VideoInfoModel();
                    // Only the first recording is played, paired with the first title and
                    // thumbnail, so those lists need at least one entry each.
                    videoInfo.setTitle(arrayList.get(position).getTitle_list().get(0));
                    videoInfo.setThumbNailImg(arrayList.get(position).getThumbnail_list().get(0));
                    videoInfo.setMediaUrl(arrayList.get(position).getRecorded_video_list().get(0));
                    ArrayList<VideoInfoModel> videoInfos = new ArrayList<>();
                    videoInfos.add(videoInfo);
                    Intent openUserProfile = new Intent(mContext, VideoPlayerActivity.class);
                    openUserProfile.putExtra("video_info", videoInfos);
                    mContext.startActivity(openUserProfile);


                } else if (textView.getText().equals("Ended")) {
                    Toast.makeText(mContext, "Session Ended", Toast.LENGTH_LONG).show();
                } else {
                    // When the host field equals the fixed value (compared in lower case), the
                    // link opens straight away. Any other host first gets a dialog showing the raw
                    // link with Open and Cancel.
                    if (isNotBlank(arrayList.get(position).getHosted_by()) && arrayList.get(position).getHosted_by().toLowerCase().equals("10times")) {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String url = arrayList.get(position).getWebcasturl();
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            url = "https://" + url;
                        }
                        intent.setData(Uri.parse(url));
                        try {
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                                .setTitle("Streaming On")
                                .setMessage(arrayList.get(position).getWebcasturl())
                                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        String url = arrayList.get(position).getWebcasturl();
                                        // Same scheme rule as the direct-open branch, applied only
                                        // after the user picks Open.
                                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                            url = "https://" + url;
                                        }
                                        intent.setData(Uri.parse(url));
                                        try {
                                            mContext.startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        builder.create();
                        builder.show();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Viewtype 10 acts as a preview cap. For example, five items give three rows and two items
        // give two; a null list gives 0 in both modes.
        if (viewtype == 10) {
            if (arrayList != null) {
                if (arrayList.size() > 3)
                    return 3;
                else
                    return arrayList.size();
            } else {
                return 0;
            }
        } else {
            return arrayList != null ? arrayList.size() : 0;
        }
    }

    /**
     * Resolves every child view once per inflated row, so each bind only sets values and
     * visibility.
     */
    class agendaViewHolder extends RecyclerView.ViewHolder {

        TextView aDate, aTitle, aDescription, startTime, endTime;
        View aColor;
        CardView agendaCardView;

        TextView agenda_type_name;
        ImageView speaker_img_1, speaker_img_2, speaker_img_3;
        CardView speaker_1, speaker_2, speaker_3;
        LinearLayout connection_ll_profile;
        RelativeLayout image_ll;

        CardView card_watch_now;
        TextView text_watch_now;

        public agendaViewHolder(View aView) {
            super(aView);
            startTime = (TextView) aView.findViewById(R.id.agenda_startTime);
            endTime = (TextView) aView.findViewById(R.id.agenda_endTime);
            aTitle = (TextView) aView.findViewById(R.id.agenda_title);
            aDescription = (TextView) aView.findViewById(R.id.agenda_description);
            aDate = (TextView) aView.findViewById(R.id.agendaDate);
            aColor = aView.findViewById(R.id.agenda_type);
            agendaCardView = (CardView) aView.findViewById(R.id.agenda_card_view);

            agenda_type_name = (TextView) aView.findViewById(R.id.agenda_type_name);
            speaker_img_1 = (ImageView) aView.findViewById(R.id.image_speaker_glide_1);
            speaker_img_2 = (ImageView) aView.findViewById(R.id.image_speaker_glide_2);
            speaker_img_3 = (ImageView) aView.findViewById(R.id.image_speaker_glide_3);

            speaker_1 = (CardView) aView.findViewById(R.id.card_con_1);
            speaker_2 = (CardView) aView.findViewById(R.id.card_con_2);
            speaker_3 = (CardView) aView.findViewById(R.id.card_con_3);

            connection_ll_profile = (LinearLayout) aView.findViewById(R.id.connection_ll_profile);
            image_ll = (RelativeLayout) aView.findViewById(R.id.image_ll);

            card_watch_now = (CardView) aView.findViewById(R.id.card_watch_now);
            text_watch_now = (TextView) aView.findViewById(R.id.text_watch_now);

        }

    }
}
