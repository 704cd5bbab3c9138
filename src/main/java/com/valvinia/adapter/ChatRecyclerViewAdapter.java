/*
 * Binds a list of chat messages into a RecyclerView, with one of two row layouts per message:
 * incoming rows on the left and the user's own messages on the right. getItemViewType picks the
 * row type from isSelf(), onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it. Both row kinds share the same rules for the date header, the layout
 * direction and "**" markup, which handle_markup turns into HTML. Incoming rows add a sender
 * picture and, on the last item, buttons that call chatAction on the hosting TentimesChatScreen.
 * Outgoing rows add a tick or a clock icon, tinted once the message is seen.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.chat.activity.TentimesChatScreen;
import com.valvinia.chat.model.MessageModel;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.MyFonts;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class ChatRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these values and onCreateViewHolder compares against them, so they
     * must stay distinct.
     */
    int TYPE_LEFT = 1, TYPE_RIGHT = 0;
    Context mContext;
    ArrayList<MessageModel> arrayList;
    /**
     * When non-blank, this one picture is shown on every incoming row in place of each message's
     * own sender picture.
     */
    String ImageUrl;
    /**
     * Both holders are reassigned on every bind, so they only refer to the current row while
     * onBindViewHolder runs.
     */
    ChatMessageHolderLeft lHolder;
    ChatMessageHolderRight rHolder;

    public ChatRecyclerViewAdapter(Context context, ArrayList<MessageModel> list, String imageUrl) {
        mContext = context; arrayList = list; ImageUrl = imageUrl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Any view type other than TYPE_LEFT gets the right layout. This includes the default 0
        // returned by super.getItemViewType, which equals TYPE_RIGHT.
        if (viewType == TYPE_LEFT) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_unit_view_left, parent, false);
            return new ChatMessageHolderLeft(v);
        }
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_unit_view_right, parent, false);
        return new ChatMessageHolderRight(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChatMessageHolderLeft) {
            lHolder = (ChatMessageHolderLeft) holder;
            // All font assignments depend on the thin typeface loading; if it is null, the views
            // keep the fonts from their layout.
            if (MyFonts.getThinTypeFace(mContext) != null) {
                lHolder.lTextDate.setTypeface(MyFonts.getTestThinTypeFace(mContext));
                lHolder.lTextTime.setTypeface(MyFonts.getLightTypeFace(mContext));
                lHolder.lTextMsg.setTypeface(MyFonts.getLightTypeFace(mContext));
                lHolder.accept_btn.setTypeface(MyFonts.getLightTypeFace(mContext));
                lHolder.spam_btn.setTypeface(MyFonts.getLightTypeFace(mContext));
            }
            // Holders are recycled, so the header is reset to visible before the check. Otherwise
            // a GONE left over from another row would stick. The header is then hidden when the
            // next message has the same date, so it shows only on the last message of each date
            // run. With dates [A, A, B], it is hidden at 0 and shown at 1 and 2.
            lHolder.lCardDateView.setVisibility(View.VISIBLE);
            if (position >= 0 && StringChecker.isNotBlank(arrayList.get(position).getDate()) && (position + 1) < arrayList.size())
                if (arrayList.get(position).getDate().equals(arrayList.get(position + 1).getDate()) && lHolder.lCardDateView.getVisibility() == View.VISIBLE)
                    lHolder.lCardDateView.setVisibility(View.GONE);

            // A message shorter than 15 characters, with no newline and no "**", lays out
            // horizontally. For example, "Hi there" (8 chars) is horizontal, while a 19-character
            // message or any marked-up one is vertical.
            if (StringChecker.isNotBlank(arrayList.get(position).getMsg())) {
                if (arrayList.get(position).getMsg().length() < 15 && !arrayList.get(position).getMsg().contains("\n") && !arrayList.get(position).getMsg().contains("**"))
                    lHolder.lLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                else lHolder.lLinearLayout.setOrientation(LinearLayout.VERTICAL);
                if (arrayList.get(position).getMsg().contains("**"))
                    lHolder.lTextMsg.setText(Html.fromHtml(handle_markup(arrayList.get(position).getMsg())));
                else lHolder.lTextMsg.setText(arrayList.get(position).getMsg());
            } else lHolder.lTextMsg.setText("");

            // The adapter-wide ImageUrl wins over the message's sender_pic. If neither is set, or
            // no context is available, the placeholder drawable is shown directly.
            if (StringChecker.isNotBlank(ImageUrl) && mContext != null)
                GlideApp.with(mContext).load(ImageUrl).apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.user_place_holder).error(R.drawable.user_place_holder).into(lHolder.lSenderImage);
            else if (StringChecker.isNotBlank(arrayList.get(position).getSender_pic()))
                if (mContext != null)
                    GlideApp.with(mContext).load(arrayList.get(position).getSender_pic()).apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.user_place_holder).error(R.drawable.user_place_holder).into(lHolder.lSenderImage);
                else lHolder.lSenderImage.setImageResource(R.drawable.user_place_holder);
            else lHolder.lSenderImage.setImageResource(R.drawable.user_place_holder);

            // Both action areas are hidden on every bind so a recycled row does not keep buttons
            // meant for the last message.
            lHolder.request_layout.setVisibility(View.GONE);
            lHolder.mChatActionLayout.setVisibility(View.GONE);
            lHolder.lTextDate.setText(arrayList.get(position).getDate());
            lHolder.lTextTime.setText(arrayList.get(position).getTime());

            // Actions appear only on the final message and only when isType() is false. With more
            // than one message, the two-button request layout is shown (accept, spam). With
            // exactly one message, the three-option layout is shown (accept, reject, spam). Each
            // click forwards the action string only if the context is a TentimesChatScreen.
            if (position == arrayList.size() - 1 && !arrayList.get(position).isType()) {
                if (arrayList.size() > 1) {
                    lHolder.request_layout.setVisibility(View.VISIBLE);
                    lHolder.mChatActionLayout.setVisibility(View.GONE);
                    lHolder.accept_btn.setOnClickListener(v -> { if (mContext instanceof TentimesChatScreen) ((TentimesChatScreen) mContext).chatAction("accept"); });
                    lHolder.spam_btn.setOnClickListener(v -> { if (mContext instanceof TentimesChatScreen) ((TentimesChatScreen) mContext).chatAction("spam"); });
                } else {
                    lHolder.mChatActionLayout.setVisibility(View.VISIBLE);
                    lHolder.lAccept.setOnClickListener(v -> { if (mContext instanceof TentimesChatScreen) ((TentimesChatScreen) mContext).chatAction("accept"); });
                    lHolder.lReject.setOnClickListener(v -> { if (mContext instanceof TentimesChatScreen) ((TentimesChatScreen) mContext).chatAction("reject"); });
                    lHolder.lSpam.setOnClickListener(v -> { if (mContext instanceof TentimesChatScreen) ((TentimesChatScreen) mContext).chatAction("spam"); });
                }
            }

        } else if (holder instanceof ChatMessageHolderRight) {
            rHolder = (ChatMessageHolderRight) holder;
            if (MyFonts.getThinTypeFace(mContext) != null) {
                rHolder.rTextDate.setTypeface(MyFonts.getTestThinTypeFace(mContext));
                rHolder.rTextTime.setTypeface(MyFonts.getLightTypeFace(mContext));
                rHolder.rTextMsg.setTypeface(MyFonts.getLightTypeFace(mContext));
            }
            // The send icon's tint is reset to the default colour on each bind, clearing a seen
            // tint left by a recycled row. API 21+ uses a tint list; older versions use a MULTIPLY
            // colour filter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                rHolder.rSendImageIcon.setImageTintList(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.default_clock_color, null));
            else rHolder.rSendImageIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.default_clock_color), PorterDuff.Mode.MULTIPLY);

            rHolder.rCardDateView.setVisibility(View.VISIBLE);
            if (position >= 0 && StringChecker.isNotBlank(arrayList.get(position).getDate()) && (position + 1) < arrayList.size())
                if (arrayList.get(position).getDate().equals(arrayList.get(position + 1).getDate()) && rHolder.rCardDateView.getVisibility() == View.VISIBLE)
                    rHolder.rCardDateView.setVisibility(View.GONE);

            if (StringChecker.isNotBlank(arrayList.get(position).getMsg())) {
                if (arrayList.get(position).getMsg().length() < 15 && !arrayList.get(position).getMsg().contains("\n") && !arrayList.get(position).getMsg().contains("**"))
                    rHolder.rLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                else rHolder.rLinearLayout.setOrientation(LinearLayout.VERTICAL);
                if (arrayList.get(position).getMsg().contains("**"))
                    rHolder.rTextMsg.setText(Html.fromHtml(handle_markup(arrayList.get(position).getMsg())));
                else rHolder.rTextMsg.setText(arrayList.get(position).getMsg());
            } else rHolder.rTextMsg.setText("");

            rHolder.rTextDate.setText(arrayList.get(position).getDate());
            // A non-blank time marks the message as sent, so the tick icon shows and turns the
            // seen colour when isSeenFlag() is true. A blank time shows the pending clock and
            // empty time text.
            if (StringChecker.isNotBlank(arrayList.get(position).getTime())) {
                rHolder.rTextTime.setText(arrayList.get(position).getTime());
                rHolder.rSendImageIcon.setImageResource(R.drawable.send_tick_icon);
                if (arrayList.get(position).isSeenFlag()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        rHolder.rSendImageIcon.setImageTintList(ResourcesCompat.getColorStateList(mContext.getResources(), R.color.new_ten_times, null));
                    else rHolder.rSendImageIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.new_ten_times), PorterDuff.Mode.MULTIPLY);
                }
            } else {
                rHolder.rTextTime.setText("");
                rHolder.rSendImageIcon.setImageResource(R.drawable.pending_clock_icon);
            }
        }
    }

    /**
     * Splits on the literal "**". With three or more pieces, piece 1 is wrapped in black bold font
     * followed by a line break, and every other piece is appended unchanged with the markers
     * dropped. For example, "a**Title**rest" becomes "a<font…><b>Title</b></font><br>rest". Java's
     * split drops trailing empty strings, so "**Title**" yields only two pieces and is returned
     * unchanged, markers included.
     */
    public String handle_markup(String msg) {
        String[] sp = msg.split("\\*\\*");
        if (sp.length >= 3) {
            String html = "";
            for (int i = 0; i < sp.length; i++)
                if (i == 1) html = html.concat("<font color=#000000 size=16><b>" + sp[i] + "</b></font><br>");
                else html = html.concat(sp[i]);
            msg = html;
        }
        return msg;
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() { return arrayList != null ? arrayList.size() : 0; }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list fall back to the default type, which matches TYPE_RIGHT.
        if (arrayList != null && arrayList.size() > position) {
            if (arrayList.get(position).isSelf()) return TYPE_RIGHT;
            return TYPE_LEFT;
        }
        return super.getItemViewType(position);
    }

    /**
     * Views of an incoming row, looked up once per inflation. The request buttons and the three
     * action frames both live in this layout and are toggled during binding.
     */
    class ChatMessageHolderLeft extends RecyclerView.ViewHolder {
        TextView lTextMsg, lTextTime, lTextDate;
        CardView lCardDateView;
        LinearLayout lLinearLayout, request_layout;
        ImageView lSenderImage;
        FrameLayout lAccept, lReject, lSpam, mChatActionLayout;
        Button accept_btn, spam_btn;

        public ChatMessageHolderLeft(View v) {
            super(v);
            lTextMsg = v.findViewById(R.id.send_msg);
            lTextTime = v.findViewById(R.id.send_time);
            lTextDate = v.findViewById(R.id.send_month);
            lCardDateView = v.findViewById(R.id.send_card_view);
            lLinearLayout = v.findViewById(R.id.send_view);
            lSenderImage = v.findViewById(R.id.sender_image);
            request_layout = v.findViewById(R.id.request_layout);
            accept_btn = v.findViewById(R.id.accept_btn);
            spam_btn = v.findViewById(R.id.reject_btn);
            lAccept = v.findViewById(R.id.accept_request);
            lReject = v.findViewById(R.id.reject_request);
            lSpam = v.findViewById(R.id.spam_request);
            mChatActionLayout = v.findViewById(R.id.chat_action_layout);
        }
    }

    /**
     * Uses the same view ids as the incoming layout for the shared views, so both bind branches
     * mirror each other.
     */
    class ChatMessageHolderRight extends RecyclerView.ViewHolder {
        TextView rTextMsg, rTextTime, rTextDate;
        CardView rCardDateView;
        LinearLayout rLinearLayout;
        ImageView rSendImageIcon;

        public ChatMessageHolderRight(View v) {
            super(v);
            rTextMsg = v.findViewById(R.id.send_msg);
            rTextTime = v.findViewById(R.id.send_time);
            rTextDate = v.findViewById(R.id.send_month);
            rCardDateView = v.findViewById(R.id.send_card_view);
            rLinearLayout = v.findViewById(R.id.send_view);
            rSendImageIcon = v.findViewById(R.id.send_img_icon);
        }
    }
}
