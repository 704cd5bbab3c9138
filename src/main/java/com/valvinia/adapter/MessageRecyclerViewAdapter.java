/*
 * Binds a list of Connection_Model entries to RecyclerView rows in one of two layouts, chosen for
 * the whole list by the viewType given to the constructor. Values 1 and 2 give connection-request
 * rows with accept and reject buttons; any other value gives plain message rows. Both branches of
 * onBindViewHolder fill the name with an optional gold badge, the avatar through Glide, a message
 * preview or an inmail card, and the date, while message rows also show an unread count. Tapping a
 * row zeroes its count and opens the chat screen for a result. Accept and reject go through
 * chatAction, which sends the response along with the caller's Handler.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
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
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.chat.activity.TentimesChatScreen;
import com.valvinia.model.Connection_Model;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.MyFonts;
import com.valvinia.utils.SendMessageToAuthServe;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;

public class MessageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Backing list shared with the caller; rows are read by position both at bind time and at
     * click time.
     */
    ArrayList<Connection_Model> arrayList;


    Context mContext;
    /**
     * Single layout selector for every row; getItemViewType returns it regardless of position.
     */
    int viewType;
    /**
     * Handed to each SendMessageToAuthServe that chatAction creates.
     */
    Handler handler;
    FireBaseAnalyticsTracker fTracker;
    /**
     * These hold only the most recently bound holder and each bind overwrites them; the click
     * listeners use the final holder parameter instead.
     */
    ConnectionRequestModel rHolder;
    ConnectionModel cHolder;

    public MessageRecyclerViewAdapter( Context mContext, ArrayList<Connection_Model> arrayList, int viewType,Handler handler) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        this.viewType = viewType;
        this.handler=handler;
        // The cast means the adapter must be built with an Activity; any other Context throws
        // ClassCastException here.
        fTracker=new FireBaseAnalyticsTracker((Activity) mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Value 2 uses the same request layout as 1 and differs only in the row cap applied by
        // getItemCount.
        if(viewType==1 || viewType==2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.connect_request_recycler_unit_view, parent, false);
            return new ConnectionRequestModel(v);
        }else{
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_recycler_unit_view, parent, false);
            return new ConnectionModel(v);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ConnectionModel) {
            cHolder = (ConnectionModel) holder;
            // Date color and typeface are reset on every bind because a recycled row may still
            // carry the unread styling set at the end of this branch; dateTypeface is the face the
            // layout had when the holder was built.
            cHolder.tv_msg_date.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.gray_text_color, null));
            cHolder.tv_msg_date.setTypeface(cHolder.dateTypeface);

            if (StringChecker.isNotBlank(arrayList.get(position).getName())) {
                // The membership value must be integer text; a non-blank, non-numeric value makes
                // parseInt throw and aborts the bind.
                if (StringChecker.isNotBlank(arrayList.get(position).getVisitor_gold_membership()) && Integer.parseInt(arrayList.get(position).getVisitor_gold_membership()) >= 1) {
                    // Three trailing spaces make room for the badge, and the ImageSpan replaces
                    // only the last one: for the name Ana the text is 6 chars long and the span
                    // covers index 5 to 6, drawn at 44 by 44 pixels.
                    String stringWithBadge = arrayList.get(position).getName() + "   ";
                    Spannable spn = new SpannableString(stringWithBadge);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.new_icon_tentimes_gold);
                    drawable.setBounds(0, 0, 44, 44);
                    ImageSpan span = new ImageSpan(drawable);
                    spn.setSpan(span, stringWithBadge.length() - 1, stringWithBadge.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    cHolder.tv_name.setText(spn);
                    cHolder.card_gold_user_profile.setCardBackgroundColor(mContext.getResources().getColor(R.color.new_golden_color));

                } else {
                    cHolder.tv_name.setText(arrayList.get(position).getName());
                    cHolder.card_gold_user_profile.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
            } else {
                cHolder.tv_name.setText(R.string.unknown_name);
                cHolder.card_gold_user_profile.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            // Hidden first so that a recycled row shows the unread badge only when the count check
            // further down passes.
            cHolder.badgeView.setVisibility(View.GONE);
            if (arrayList.get(position).getImg_url() != null && mContext != null) {
                // Glide crops the avatar to a circle and shows the placeholder both while loading
                // and on error; a null URL sets the placeholder directly.
                GlideApp.with(mContext)
                        .load(arrayList.get(position).getImg_url())
                        .apply(RequestOptions.circleCropTransform())
                        .error(R.drawable.user_place_holder)
                        .placeholder(R.drawable.user_place_holder).into(cHolder.img_pic);

            } else {
                cHolder.img_pic.setImageResource(R.drawable.user_place_holder);
            }
            if (StringChecker.isNotBlank(arrayList.get(position).getMessage())) {
                if (arrayList.get(position).getMessage().contains("**")) {
                    // Splitting on a literal double asterisk decides the preview. a**b**c gives
                    // three parts and shows the inmail card in place of the text. a**b and **x**
                    // give two parts, because trailing empty parts are dropped, so they show the
                    // raw message.
                    String[] array=arrayList.get(position).getMessage().split("\\*\\*");
                    if(array.length>=3) {
                        cHolder.inmail_card.setVisibility(View.VISIBLE);
                        cHolder.tv_msg.setVisibility(View.GONE);
                    }else{
                        cHolder.inmail_card.setVisibility(View.GONE);
                        cHolder.tv_msg.setVisibility(View.VISIBLE);
                        cHolder.tv_msg.setText(arrayList.get(position).getMessage());
                    }
                } else {
                    cHolder.inmail_card.setVisibility(View.GONE);
                    cHolder.tv_msg.setVisibility(View.VISIBLE);
                    cHolder.tv_msg.setText(arrayList.get(position).getMessage());
                }
            } else {
                // A blank message still shows an emptied text view, so recycled rows do not keep
                // another contact's preview.
                cHolder.tv_msg.setText("");
                cHolder.inmail_card.setVisibility(View.GONE);
                cHolder.tv_msg.setVisibility(View.VISIBLE);
            }
            cHolder.tv_msg_date.setText(arrayList.get(position).getDate());

            // The listener captures position as it was at bind time and reads the entry from
            // arrayList when tapped.
            cHolder.message_click_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(fTracker!=null)
                        fTracker.TrackAppUserLogs("chat_open","message_list_button");
                    Connection_Model pendingConnListDomain = arrayList.get(position);
                    Intent i = new Intent(mContext, TentimesChatScreen.class);
                    // The count is zeroed on the shared model before it goes into the Intent, so
                    // the notifyDataSetChanged below rebinds this row without its badge.
                    pendingConnListDomain.setMsgCount("0");
                    i.putExtra("Connection_Pending_model", pendingConnListDomain);
                    ((ConnectionModel) holder).tv_msg.clearAnimation();
                    ((ConnectionModel) holder).tv_msg.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.gray_text_color, null));
                    notifyDataSetChanged();
                    // The chat screen is started for result, with request code 6868, only from
                    // these two activity types; from any other context no screen is started.
                    if (mContext instanceof TenTimesMainPage) {
                        ((TenTimesMainPage) mContext).startActivityForResult(i, 6868);
                        ((TenTimesMainPage) mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    }else if (mContext instanceof FragmentHandleActivity) {
                        ((FragmentHandleActivity) mContext).startActivityForResult(i, 6868);
                        ((FragmentHandleActivity) mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    }

                }
            });

            // Unread rows show the badge with the count text, a medium date face and the highlight
            // color; a count of 0 or a blank count leaves the defaults set above. The count must
            // be integer text, as the membership value must be.
            if (StringChecker.isNotBlank(arrayList.get(position).getMsgCount()) && Integer.parseInt(arrayList.get(position).getMsgCount()) > 0) {
                cHolder.badgeView.setVisibility(View.VISIBLE);
                cHolder.tv_msg_date.setTypeface(MyFonts.getMediumTypeFace(mContext));
                cHolder.tv_msg_count.setText(arrayList.get(position).getMsgCount());
                cHolder.tv_msg_date.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.new_ten_times, null));
            }

        }else if(holder instanceof ConnectionRequestModel){
            // Same steps as the message branch, except that the date typeface is not reset and
            // there is no unread count; the buttons below exist only in this layout.
            rHolder = (ConnectionRequestModel) holder;
            rHolder.tv_msg_date.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.gray_text_color, null));

            if (StringChecker.isNotBlank(arrayList.get(position).getName())) {
                if (StringChecker.isNotBlank(arrayList.get(position).getVisitor_gold_membership()) && Integer.parseInt(arrayList.get(position).getVisitor_gold_membership()) >= 1) {
                    String stringWithBadge = arrayList.get(position).getName() + "   ";
                    Spannable spn = new SpannableString(stringWithBadge);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.new_icon_tentimes_gold);
                    drawable.setBounds(0, 0, 44, 44);
                    ImageSpan span = new ImageSpan(drawable);
                    spn.setSpan(span, stringWithBadge.length() - 1, stringWithBadge.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    rHolder.tv_name.setText(spn);
                    rHolder.card_gold_user_profile.setCardBackgroundColor(mContext.getResources().getColor(R.color.new_golden_color));
                } else {
                    rHolder.tv_name.setText(arrayList.get(position).getName());
                    rHolder.card_gold_user_profile.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
            } else {
                rHolder.tv_name.setText(R.string.unknown_name);
                rHolder.card_gold_user_profile.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            rHolder.badgeView.setVisibility(View.GONE);
            if (arrayList.get(position).getImg_url() != null && mContext != null) {
                GlideApp.with(mContext)
                        .load(arrayList.get(position).getImg_url())
                        .apply(RequestOptions.circleCropTransform())
                        .error(R.drawable.user_place_holder)
                        .placeholder(R.drawable.user_place_holder).into(rHolder.img_pic);

            } else {
                rHolder.img_pic.setImageResource(R.drawable.user_place_holder);
            }
            if (StringChecker.isNotBlank(arrayList.get(position).getMessage())) {
                if (arrayList.get(position).getMessage().contains("**")) {
                    String[] array=arrayList.get(position).getMessage().split("\\*\\*");
                    if(array.length>=3) {
                        rHolder.inmail_card.setVisibility(View.VISIBLE);
                        rHolder.tv_msg.setVisibility(View.GONE);
                    }else{
                        rHolder.inmail_card.setVisibility(View.GONE);
                        rHolder.tv_msg.setVisibility(View.VISIBLE);
                        rHolder.tv_msg.setText(arrayList.get(position).getMessage());
                    }
                } else {
                    rHolder.inmail_card.setVisibility(View.GONE);
                    rHolder.tv_msg.setVisibility(View.VISIBLE);
                    rHolder.tv_msg.setText(arrayList.get(position).getMessage());
                }
            } else {
                rHolder.tv_msg.setText("");
                rHolder.inmail_card.setVisibility(View.GONE);
                rHolder.tv_msg.setVisibility(View.VISIBLE);
            }
            rHolder.tv_msg_date.setText(arrayList.get(position).getDate());

            rHolder.message_click_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs under connect-request logs, where the message branch logs under
                    // app-user logs.
                    if(fTracker!=null)
                        fTracker.TrackConnectLogs("chat_open","connect_request_list");
                    Connection_Model pendingConnListDomain = arrayList.get(position);
                    Intent i = new Intent(mContext, TentimesChatScreen.class);
                    pendingConnListDomain.setMsgCount("0");
                    i.putExtra("Connection_Pending_model", pendingConnListDomain);
                    ((ConnectionRequestModel) holder).tv_msg.clearAnimation();
                    ((ConnectionRequestModel) holder).tv_msg.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.gray_text_color, null));

                    notifyDataSetChanged();
                    if (mContext instanceof TenTimesMainPage) {
                        ((TenTimesMainPage) mContext).startActivityForResult(i, 6868);
                        ((TenTimesMainPage) mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    }else if (mContext instanceof FragmentHandleActivity) {
                        ((FragmentHandleActivity) mContext).startActivityForResult(i, 6868);
                        ((FragmentHandleActivity) mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    }

                }
            });

            // Accept and reject pass the bind-time position, which chatAction checks against the
            // list size before use.
            rHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chatAction("accept",position);
                }
            });
            rHolder.rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chatAction("reject",position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        if(viewType==2){
            // Type 2 caps the list at two rows: sizes 0, 1 and 2 show every item, a size of 3 or
            // more shows two, and a null list shows none.
            return arrayList !=null?arrayList.size()<3?arrayList.size():2:0;
        }else{
            return arrayList !=null?arrayList.size():0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Holder for the request layout with accept and reject cards; it is an inner class so it can
     * read the adapter's mContext.
     */
    public class ConnectionRequestModel extends RecyclerView.ViewHolder {

        TextView tv_name, tv_msg, tv_msg_date, tv_msg_count, tv_place, tv_title;
        FrameLayout badgeView;
        ImageView  img_pic, menu_more;
        LinearLayout message_click_btn;
        CardView acceptButton,rejectButton,card_gold_user_profile,inmail_card;

        public ConnectionRequestModel(View view) {
            super(view);
            tv_name = view.findViewById(R.id.message_name);
            tv_msg = view.findViewById(R.id.message_text);
            tv_msg_date = view.findViewById(R.id.message_date);
            tv_msg_count = view.findViewById(R.id.badge_txt);
            badgeView = view.findViewById(R.id.badge_view);
            img_pic = view.findViewById(R.id.message_img);
            acceptButton = view.findViewById(R.id.accept_button);
            rejectButton = view.findViewById(R.id.reject_button);
            message_click_btn = view.findViewById(R.id.message_card_btn);
            card_gold_user_profile = view.findViewById(R.id.card_gold_user_profile);
            inmail_card=view.findViewById(R.id.inmail_card);
            // Resolves the theme's selectableItemBackground to a resource id, or 0 if the theme
            // lacks it, and recycles the TypedArray before applying it as the row's touch
            // feedback.
            int[] attrs = new int[]{R.attr.selectableItemBackground};
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs);
            int backgroundResource = typedArray.getResourceId(0, 0);
            typedArray.recycle();
            message_click_btn.setBackgroundResource(backgroundResource);

        }
    }

    /**
     * Holder for the message layout, which has no accept or reject buttons.
     */
    public class ConnectionModel extends RecyclerView.ViewHolder {

        TextView tv_name, tv_msg, tv_msg_date, tv_msg_count, tv_place, tv_title;
        FrameLayout badgeView;
        ImageView  img_pic, menu_more;
        LinearLayout message_click_btn;
        CardView card_gold_user_profile,inmail_card;
        Typeface dateTypeface;

        public ConnectionModel(View view) {
            super(view);
            tv_name = view.findViewById(R.id.message_name);
            tv_msg = view.findViewById(R.id.message_text);
            tv_msg_date = view.findViewById(R.id.message_date);
            tv_msg_count = view.findViewById(R.id.badge_txt);
            badgeView = view.findViewById(R.id.badge_view);
            img_pic = view.findViewById(R.id.message_img);
            card_gold_user_profile = view.findViewById(R.id.card_gold_user_profile);
            inmail_card=view.findViewById(R.id.inmail_card);
            message_click_btn = view.findViewById(R.id.message_card_btn);
            // Captured once at creation so onBindViewHolder can restore the default face after an
            // unread row used the medium one.
            dateTypeface = tv_msg_date.getTypeface();
            int[] attrs = new int[]{R.attr.selectableItemBackground};
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs);
            int backgroundResource = typedArray.getResourceId(0, 0);
            typedArray.recycle();
            message_click_btn.setBackgroundResource(backgroundResource);
        }
    }

    
    /**
     * Sends an accept or reject response for the connection at position. It acts only when the
     * device is online and position is below the list size. It bundles the connection id and
     * position for SendMessageToAuthServe together with this adapter's Handler. When offline, a
     * snackbar appears only if the context is TenTimesMainPage; an out-of-range position does
     * nothing.
     */
    public void chatAction(String action, int position){
        if (ConnectionProvider.isConnectingToInternet(mContext)) {
            if(arrayList!= null &&  position < arrayList.size()) {
                Bundle bundle = new Bundle();
                bundle.putString("connection_id", arrayList.get(position).getConnectionId());
                bundle.putInt("position", position);
                SendMessageToAuthServe sendMessage = new SendMessageToAuthServe(mContext, bundle, handler);
                sendMessage.SendMessageToDB("connect_response", action);
            }
      }else if (mContext instanceof TenTimesMainPage) {
            ((TenTimesMainPage) mContext).snackBarmethod("Please Check Your Internet Connection.", false);
        }
    }

}
