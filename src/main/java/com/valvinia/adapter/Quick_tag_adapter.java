/*
 * Shows quick tags as tappable cards, each with a title and an image that Glide loads from the
 * Advertisement_model at the same index. A tap calls open_page, which logs the tap when the host
 * is TenTimesMainPage and then routes by ad type. A "page" tag opens an activity from the
 * AppController redirect map or switches a main-page tab, while "tag_filter" and "advance_filter"
 * open DeepLinkEventlisting with the tag's redirect URL. Routes that cannot be resolved call
 * AppController's updateAlertView instead. class_list is filled during binding, so open_page needs
 * at least one bind to have run first.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.model.Advertisement_model;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;
import java.util.Map;

public class Quick_tag_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<Advertisement_model> advertise_list;
    Quick_viewholder qholder;
    /**
     * Maps redirect keys to activity classes; it is fetched from AppController on every bind and
     * read by open_page.
     */
    Map<String, Class<?>> class_list;

    public Quick_tag_adapter(Context contact, ArrayList<Advertisement_model> advertise_list) {
        this.context = contact;
        this.advertise_list = advertise_list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.quick_tag_unit_view, parent, false);
        return new Quick_viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Quick_viewholder) {
            qholder = (Quick_viewholder) holder;
            qholder.name_quick_tag.setText(advertise_list.get(position).getAd_title());
            // Glide fills the image view with the tag's image URL, so the text shows before the
            // image does.
            Glide.with(context).load(advertise_list.get(position).getAd_img_url()).into(qholder.image_quick_tag);
            class_list = AppController.getInstance().get_redirect_list();
            qholder.card_quick_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position from this bind, not the holder's current adapter position.
                    open_page(position);

                }
            });
        }
    }

    public void open_page(int position) {
        // A blank ad type makes the tap do nothing at all, not even log it.
        if (StringChecker.isNotBlank(advertise_list.get(position).getAd_type())) {

            // Logs only when hosted by TenTimesMainPage; a tag titled "Tech" is logged as
            // "filter_Tech".
            if (context instanceof TenTimesMainPage){
                FireBaseAnalyticsTracker tracker = new FireBaseAnalyticsTracker((TenTimesMainPage) context);
                tracker.TrackAppUserLogs("filter_" + advertise_list.get(position).getAd_title(), "quick tags");
            }

            switch (advertise_list.get(position).getAd_type()) {
                case "page":
                    // Keys in class_list take priority over the tab shortcuts below, so a key
                    // found in both opens the mapped activity.
                    if (class_list.containsKey(advertise_list.get(position).getRedirect_url())) {
                        Intent in = new Intent(context, class_list.get(advertise_list.get(position).getRedirect_url()));
                        context.startActivity(in);
                    } else if (context instanceof TenTimesMainPage) {
                        // Each known key switches TenTimesMainPage to a tab through callTab, with
                        // both numbers passed on unchanged; an unknown key shows the alert.
                        switch (advertise_list.get(position).getRedirect_url()) {

                            case "upcoming_calendar":
                                ((TenTimesMainPage) context).callTab(1, 1);
                                break;
                            case "explore_feed":
                                ((TenTimesMainPage) context).callTab(3, 0);
                                break;

                            case "user_following":
                                ((TenTimesMainPage) context).callTab(3, 2);
                                break;

                            case "connect_request":
                                ((TenTimesMainPage) context).callTab(2, 1);
                                break;

                            case "message":
                                ((TenTimesMainPage) context).callTab(2, 0);
                                break;
                            case "people":
                                ((TenTimesMainPage) context).callTab(4, 0);
                                break;
                            case "replay":
                                ((TenTimesMainPage) context).callTab(3, 1);
                                break;
                            default:
                                AppController.getInstance().updateAlertView(context);
                        }
                    } else {
                        AppController.getInstance().updateAlertView(context);
                    }
                    break;

                case "tag_filter":
                    // Both filter cases start the same activity with the same event_type, sort and
                    // redirect extras; they differ only in sending the title as tag_name here and
                    // as title_name below.
                    Intent intent = new Intent(context, DeepLinkEventlisting.class);
                    intent.putExtra("event_type", "0");
                    intent.putExtra("sort", "&sortBy=date");
                    intent.putExtra("tag_name", advertise_list.get(position).getAd_title());
                    intent.putExtra("redirecting_url", advertise_list.get(position).getRedirect_url());
                    context.startActivity(intent);
                    break;

                case "advance_filter":
                    Intent int_filter = new Intent(context, DeepLinkEventlisting.class);
                    int_filter.putExtra("event_type", "0");
                    int_filter.putExtra("sort", "&sortBy=date");
                    int_filter.putExtra("title_name", advertise_list.get(position).getAd_title());
                    int_filter.putExtra("redirecting_url", advertise_list.get(position).getRedirect_url());
                    context.startActivity(int_filter);
                    break;

                // Any ad type not handled above raises the alert instead of navigating.
                default:
                    AppController.getInstance().updateAlertView(context);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no bind or tap can happen.
        return advertise_list != null ? advertise_list.size() : 0;
    }

    /**
     * Declared as a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class Quick_viewholder extends RecyclerView.ViewHolder {
        CardView card_quick_tag;
        TextView name_quick_tag;

        ImageView image_quick_tag;

        public Quick_viewholder(@NonNull View itemView) {
            super(itemView);
            card_quick_tag = itemView.findViewById(R.id.card_quick_tags);
            name_quick_tag = itemView.findViewById(R.id.name_quick_tag);
            image_quick_tag = itemView.findViewById(R.id.image_quick_tag);
        }
    }
}
