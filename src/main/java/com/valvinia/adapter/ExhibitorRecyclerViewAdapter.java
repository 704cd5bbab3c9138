/*
 * Binds a list of exhibitor records into cards in a RecyclerView. Each card shows the name with an
 * optional verified icon, the location, the bookmark state, the brochure and meeting status, the
 * booth number, and up to two product chips plus a count of the rest. Taps on brochure, bookmark
 * or meeting go one of two ways. A signed-in user's request goes to the server through
 * ActionToServerAuthCall, with a bundle naming the exhibitor, the action type and the row
 * position. A user with a blank id instead gets a GUEST_USER_LOGIN_POPUP message posted to the
 * caller's handler, carrying the pending action. Taps on the card or on its details open a bottom
 * sheet, so the context must be an EventExhibitorsActivity.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.cunoraz.tagview.TagView;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.fragment.Exhibitor_bottom_sheet;
import com.valvinia.model.ExhibitorListingModel;
import com.valvinia.ui.detail.EventExhibitorsActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.custom_view.TagLayout;

import java.util.ArrayList;
import java.util.HashSet;

public class ExhibitorRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<ExhibitorListingModel> arrayList;
    Context mContext;
    FireBaseAnalyticsTracker fTracker;
    /**
     * One Bundle instance is shared by every row's click listeners. Each tap writes its keys into
     * this same object and then hands it to the server call or to the handler message.
     */
    Bundle bundle=new Bundle();
    Handler handler;
    ExhibitorViewHolder eHolder;
    /**
     * Holds the exhibitor ids bookmarked by the user, owned by the caller. An id in this set shows
     * the filled bookmark even when the model's own flag is false, and it blocks a new bookmark
     * request.
     */
    HashSet<String> book_list;

    public  ExhibitorRecyclerViewAdapter(Context context, ArrayList<ExhibitorListingModel> arrayList,Handler handler,HashSet<String> book_list){
        this.arrayList=arrayList;
        this.mContext=context;
        this.handler=handler;
        this.book_list=book_list;
        // The context is cast to Activity for the analytics tracker. A non-Activity context
        // therefore fails with ClassCastException when the adapter is built.
        fTracker=new FireBaseAnalyticsTracker((Activity)mContext);
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the card layout params from the RecyclerView,
        // while leaving the actual attaching to the RecyclerView.
        View v =LayoutInflater.from(parent.getContext()).inflate(R.layout.exhibitor_recycler_unit_view,parent,false);
        return new ExhibitorRecyclerViewAdapter.ExhibitorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
         if(holder instanceof  ExhibitorViewHolder){
            eHolder=(ExhibitorViewHolder)holder;
            if(StringChecker.isNotBlank(arrayList.get(position).getExhibitorName())){
                eHolder.exibitor_name.setVisibility(View.VISIBLE);
                // A trailing space is appended to the name, which sits just before the verified
                // drawable placed on the name's right side below.
                eHolder.exibitor_name.setText(arrayList.get(position).getExhibitorName()+" ");
            }else{
                eHolder.exibitor_name.setVisibility(View.GONE);
            }

             // City and country are joined only when both are non-blank and differ. For example,
             // "Lyon" and "France" show "Lyon, France", while "Singapore" with "Singapore" falls
             // to the next branch and shows the country alone. The comparison is case-sensitive. A
             // blank country hides the line even when a city is present.
             if(StringChecker.isNotBlank(arrayList.get(position).getExhibitorCity()) && StringChecker.isNotBlank(arrayList.get(position).getExhibitorCountry()) && !arrayList.get(position).getExhibitorCity().equals(arrayList.get(position).getExhibitorCountry())){
                 eHolder.exibitor_place.setVisibility(View.VISIBLE);
                 eHolder.exibitor_place.setText(arrayList.get(position).getExhibitorCity()+", "+arrayList.get(position).getExhibitorCountry());
             }else if(StringChecker.isNotBlank(arrayList.get(position).getExhibitorCountry())){
                 eHolder.exibitor_place.setText(arrayList.get(position).getExhibitorCountry());
                 eHolder.exibitor_place.setVisibility(View.VISIBLE);
             }else{
                 eHolder.exibitor_place.setVisibility(View.GONE);
             }

            if(arrayList.get(position).isVerified_flag()){
                // The verified icon goes on the right of the name at its intrinsic size. The else
                // branch clears it, which matters because a recycled view keeps the drawable from
                // the row it showed before.
                Drawable mdrawable = mContext.getResources().getDrawable(R.drawable.ic_outline_verified_user_24);
                eHolder.exibitor_name.setCompoundDrawablesWithIntrinsicBounds(null, null, mdrawable, null);
            }else{
                eHolder.exibitor_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // The filled icon shows when either the id set holds this exhibitor or the model marks
            // it as bookmarked. Only when both say no is the icon empty.
            if (book_list.contains(arrayList.get(position).getExhibitorId())){
                eHolder.bookmark_img.setImageResource(R.drawable.bookmark_icon_filled);
            }else{
                if(arrayList.get(position).isBookmark()){
                    eHolder.bookmark_img.setImageResource(R.drawable.bookmark_icon_filled);
                }else{
                    eHolder.bookmark_img.setImageResource(R.drawable.bookmark_icon_empty);
                }
            }

            // Once a request has been sent, the label turns gray. The click listener below also
            // ignores taps in this state.
            if(arrayList.get(position).isRequest_boucher()){
                eHolder.request_brochure.setText("Request Sent");
                eHolder.request_brochure.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
            }else{
                eHolder.request_brochure.setText("Request Brochure");
                eHolder.request_brochure.setTextColor(mContext.getResources().getColor(R.color.action_button_color));
            }
            if(StringChecker.isNotBlank(arrayList.get(position).getExhibitorBoothNo())){
                eHolder.exibitor_booth.setText("Booth# "+arrayList.get(position).getExhibitorBoothNo());
            }else{
                eHolder.exibitor_booth.setText("Booth# Not Available");
            }

            // Chips from the row this holder showed before are removed first, because a recycled
            // ChipCloud keeps its children.
            eHolder.chipCloud.removeAllViews();
                if(arrayList.get(position).getList_product()!=null && arrayList.get(position).getList_product().size()>0){
                    eHolder.chipCloud.setVisibility(View.VISIBLE);
                    ArrayList<ExhibitorListingModel> sub_list_pro= arrayList.get(position).getList_product();
                   for(int i=0;i<sub_list_pro.size();i++){
                       if(StringChecker.isNotBlank(sub_list_pro.get(i).getExhibitor_product_name())){
                           // Only indexes 0 and 1 can become chips. A blank name at one of those
                           // indexes is skipped, and no later product takes its place.
                           if(sub_list_pro.size()>0 && i<2){
                               eHolder.chipCloud.addChip(sub_list_pro.get(i).getExhibitor_product_name());
                           }
                       }
                   }
                   // The overflow chip counts every product beyond the first two, blank names
                   // included. For example, 5 products add "+ 3 more", and exactly 2 products add
                   // no overflow chip.
                   if(arrayList.get(position).getList_product().size()>2){
                       int rem_tag= arrayList.get(position).getList_product().size()-2;
                       String remaining_tags="+ "+rem_tag+" more";
                       eHolder.chipCloud.addChip(remaining_tags);
                   }
                }else{
                    eHolder.chipCloud.setVisibility(View.GONE);
                }

            // The meeting button and its divider show only for exhibitors that offer meetings. The
            // button's label and color are still set below in both cases.
            if(arrayList.get(position).isReq_meeiting()){
                eHolder.req_meet.setVisibility(View.VISIBLE);
                eHolder.view_req_meet.setVisibility(View.VISIBLE);
            }else{
                eHolder.req_meet.setVisibility(View.GONE);
                eHolder.view_req_meet.setVisibility(View.GONE);
            }

            if(arrayList.get(position).isMeet_done()){
                eHolder.req_meet.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
                eHolder.req_meet.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                eHolder.req_meet.setText("Meeting Scheduled");
            }else{
                eHolder.req_meet.setTextColor(mContext.getResources().getColor(R.color.action_button_color));
                eHolder.req_meet.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                eHolder.req_meet.setText("Schedule Meeting");
            }


             // A tap does nothing once a brochure has been requested. Otherwise the bundle gets
             // the exhibitor id, type "brochure" and the row position, so that whoever handles the
             // result can find the row. A signed-in user's request goes to the "enquiry" action. A
             // guest instead gets the login popup message, with action_pending set to "enquiry".
             eHolder.request_brochure.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                     if(!arrayList.get(position).isRequest_boucher()){
                         if(fTracker!=null){
                             fTracker.TrackAppUserLogs("request_brochure","event_exhibitor_list");
                         }

                         bundle.putString("exhibitor_id",arrayList.get(position).getExhibitorId());
                         bundle.putString("type","brochure");
                         bundle.putInt("position",position);

                         if(StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())){
                             ActionToServerAuthCall action=new ActionToServerAuthCall(mContext,handler,bundle);
                             action.saveDataToAuth("enquiry","enquiry_brochure");
                         }else{
                             Message msg=Message.obtain(handler);
                             msg.arg1=RequestCode.GUEST_USER_LOGIN_POPUP;
                             bundle.putString("action_pending","enquiry");
                             msg.setData(bundle);
                             msg.sendToTarget();
                         }

                     }
                 }
             });

            // The sign-in check comes first here. A guest always gets the popup message with
            // action_pending "meeting", even for a meeting already scheduled. A signed-in user is
            // passed to the hosting EventExhibitorsActivity only while no meeting is done, which
            // requires the context to be that activity.
            eHolder.req_meet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                        if (!arrayList.get(position).isMeet_done()) {
                            if (fTracker != null) {
                                fTracker.TrackAppUserLogs("exhibitor_request_meeting", "event_exhibitor_list");
                            }
                            ((EventExhibitorsActivity) mContext).set_request_meeting(position);
                        }
                    }else{
                        Message msg=Message.obtain(handler);
                        msg.arg1=RequestCode.GUEST_USER_LOGIN_POPUP;
                        bundle.putInt("position",position);
                        bundle.putString("action_pending","meeting");
                        msg.setData(bundle);
                        msg.sendToTarget();
                    }
                }
            });



             // The click listener is attached only when a website is present. A URL without an
             // http or https scheme gets "https://" before it is handed to ACTION_VIEW.
             if(StringChecker.isNotBlank(arrayList.get(position).getExhibitorWebsite())){
                 eHolder.link_img.setVisibility(View.VISIBLE);
                 eHolder.link__view.setVisibility(View.VISIBLE);
                 eHolder.link_img.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         if(fTracker!=null){
                             fTracker.TrackAppUserLogs("exhibitor_website","event_exhibitor_list");
                         }
                         Intent intent = new Intent(Intent.ACTION_VIEW);
                         String url = arrayList.get(position).getExhibitorWebsite();
                         if (!url.startsWith("http://") && !url.startsWith("https://"))
                             url = "https://" + url;
                         intent.setData(Uri.parse(url));
                         // With no app to handle the URI, startActivity throws
                         // ActivityNotFoundException. It is caught and logged, so the tap has no
                         // visible effect.
                         try {
                             mContext.startActivity(intent);
                         } catch (ActivityNotFoundException e) {
                             e.printStackTrace();
                         }
                     }
                 });
             }else{
                 // INVISIBLE rather than GONE keeps the space for the icon and its divider, so the
                 // rest of the row stays in place.
                 eHolder.link_img.setVisibility(View.INVISIBLE);
                 eHolder.link__view.setVisibility(View.INVISIBLE);
             }

             // A bookmark request goes out only when neither the model nor the id set marks this
             // exhibitor. Otherwise the tap is ignored, so this listener adds bookmarks but never
             // removes them. A signed-in user's request uses the "exhibitorconnect" action with
             // type "bookmark". A guest gets the popup message with action_pending "connect".
             eHolder.bookmark_img.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                     if(!arrayList.get(position).isBookmark() && !book_list.contains(arrayList.get(position).getExhibitorId())){
                         if(fTracker!=null){
                             fTracker.TrackAppUserLogs("exhibitor_bookmark","event_exhibitor_list");
                         }


                         bundle.putString("exhibitor_id",arrayList.get(position).getExhibitorId());
                         bundle.putString("type","bookmark");
                         bundle.putInt("position",position);


                         if(StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())){
                             ActionToServerAuthCall action=new ActionToServerAuthCall(mContext,handler,bundle);
                             action.saveDataToAuth("exhibitorconnect","exhibitor_bookmark");
                         }else{
                             Message msg=Message.obtain(handler);
                             msg.arg1=RequestCode.GUEST_USER_LOGIN_POPUP;
                             bundle.putString("action_pending","connect");
                             msg.setData(bundle);
                             msg.sendToTarget();
                         }

                     }
                 }
             });

             // The card and the view-details text both open the same bottom sheet, given this
             // row's model, the bookmark id set and the handler. The cast requires the context to
             // be an EventExhibitorsActivity.
             eHolder.exhibitor_card.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Exhibitor_bottom_sheet exhibitor_bottom_sheet=new Exhibitor_bottom_sheet(arrayList.get(position),book_list,handler);
                     exhibitor_bottom_sheet.show(((EventExhibitorsActivity)mContext).getSupportFragmentManager(),"Exhibitor_bottom_sheet");
                 }
             });

             eHolder.view_details.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Exhibitor_bottom_sheet exhibitor_bottom_sheet=new Exhibitor_bottom_sheet(arrayList.get(position),book_list,handler);
                     exhibitor_bottom_sheet.show(((EventExhibitorsActivity)mContext).getSupportFragmentManager(),"Exhibitor_bottom_sheet");
                 }
             });

         }
    }

    @Override
    public int getItemCount() {
         // A null list counts as zero items, so the RecyclerView shows nothing instead of failing.
         if(this.arrayList!=null){
             return arrayList.size();
         }else{
             return 0;
         }
    }

    /**
     * Looks up the card's child views once per inflated view, so that binding does not repeat
     * findViewById. Each id must exist in exhibitor_recycler_unit_view for the lookups to return
     * the views.
     */
    class ExhibitorViewHolder extends RecyclerView.ViewHolder {

        TextView exhibitorBooth, exhibitorName, exhibitorPlace,request_brochure,exibitor_name,exibitor_place,exibitor_booth,req_meet;
        TagView tagView;
        TagLayout tag_layout,count_layout;
        ImageView bookmark_img,link_img;
        View link__view,view_req_meet;
        ChipCloud chipCloud;

        CardView exhibitor_card;
        TextView view_details;

        public ExhibitorViewHolder(View itemView) {
            super(itemView);
            exhibitorBooth = (TextView) itemView.findViewById(R.id.exhibitorbooth);
            exhibitorName = (TextView) itemView.findViewById(R.id.exhibitorname);
            exhibitorPlace = (TextView) itemView.findViewById(R.id.exhibitorplace);
            tagView = (TagView) itemView.findViewById(R.id.tag_exibitor);
            exibitor_name=(TextView)itemView.findViewById(R.id.exibitor_name);
            exibitor_place=(TextView)itemView.findViewById(R.id.exibitor_place);
            exibitor_booth=(TextView)itemView.findViewById(R.id.exibitor_booth_text);
            tag_layout=(TagLayout)itemView.findViewById(R.id.tag_exibitor_layout);
            count_layout=(TagLayout) itemView.findViewById(R.id.tag_exibitor_count);
            request_brochure=(TextView) itemView.findViewById(R.id.request_brochure);
            bookmark_img=(ImageView) itemView.findViewById(R.id.image_exibitor_bookmark);
            link_img=(ImageView) itemView.findViewById(R.id.image_exibitor_link);
            link__view=itemView.findViewById(R.id.link_view);
            chipCloud=(ChipCloud) itemView.findViewById(R.id.chip_cloud);
            req_meet=(TextView)itemView.findViewById(R.id.req_meet);
            view_req_meet=itemView.findViewById(R.id.view_req_meet);

            exhibitor_card=(CardView)itemView.findViewById(R.id.exhibitor_card);
            view_details=(TextView) itemView.findViewById(R.id.view_details);

        }
    }

}
