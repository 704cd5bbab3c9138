/*
 * Binds a list of `ContactListModel` connections into RecyclerView rows, showing each one's name
 * (with a gold icon for members), title, place and photo, and wires each row's two buttons. The
 * boolean set by `setBusinessType` decides what the buttons do. When true, both open a
 * business-card preview; when false, one opens a swipeable profile and the other opens a chat
 * screen through `callChat`. The host `Context` must be an `Activity`, and every launch and
 * transition call branches on which host activity it is. The field `cHolder` keeps the most
 * recently bound holder, which `callChat` updates before calling `notifyDataSetChanged`.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.chat.activity.TentimesChatScreen;
import com.valvinia.model.Connection_Model;
import com.valvinia.model.ContactListModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.user.activity.BusinessCardUserPreview;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.user.activity.UserSearchActivity;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Setters are read on every later create or bind, so a change to the view type or business flag
 * applies to rows bound after the call.
 */
public class ConnectionRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<ContactListModel> arrayList;
    Context mContext;
    /**
     * Overwritten on each bind, so it refers to whichever row was bound last, not to the row whose
     * button was tapped.
     */
    ConnectionModel cHolder;
    /**
     * Returned for every row by `getItemViewType`; 0 picks the alternate row layout, any other
     * value (the default 1 included) picks the standard one.
     */
    int viewType = 1;//Default
    /**
     * True switches both row buttons to the business-card preview; false gives the profile and
     * message actions.
     */
    boolean Flag = false;
    FireBaseAnalyticsTracker fTracker;

    LinkedHashMap<String, Integer> mMapIndex;
    ArrayList<String> mSectionList;


    /**
     * The context is cast to `Activity` for the analytics tracker, so passing a non-activity
     * context throws `ClassCastException` here.
     */
    public ConnectionRecyclerAdapter(Context mContext, ArrayList<ContactListModel> arrayList) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        fTracker = new FireBaseAnalyticsTracker((Activity) mContext);

    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setBusinessType(boolean businessType) {
        Flag = businessType;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.connection_recycler_unit_view_one, parent, false);
            return new ConnectionModel(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.connection_recycler_unit_view, parent, false);
            return new ConnectionModel(v);
        }


    }

    /**
     * Stores a section list and a letter-to-position map for the host to supply; the two are kept
     * as given.
     */
    public void setIndex(ArrayList<String> strings, LinkedHashMap<String, Integer> map) {
        mMapIndex = map;
        mSectionList = strings;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ConnectionModel) {
            cHolder = (ConnectionModel) holder;

            // Reset to visible first, since a previous row may have hidden it when it had no
            // country.
            cHolder.tv_place.setVisibility(View.VISIBLE);
            cHolder.tv_msg_type.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.disable_txt_color, null));

            if (StringChecker.isNotBlank(arrayList.get(position).getName())) {
                String mGoldMemberShip = arrayList.get(position).getVisitor_gold_membership();

                // Gold status needs a non-blank membership value that parses to at least 1; a
                // non-numeric value makes `parseInt` throw `NumberFormatException` during bind.
                if (StringChecker.isNotBlank(mGoldMemberShip) && Integer.parseInt(mGoldMemberShip) >= 1) {


                    // Three trailing spaces are added so the icon can replace the last one and
                    // leave a gap; for "Ana" the text is "Ana   " (length 6) and the span covers
                    // index 5 to 6.
                    String content = arrayList.get(position).getName() + "   ";


                    SpannableString ss = new SpannableString(content);
                    Drawable d = mContext.getResources().getDrawable(R.drawable.new_icon_tentimes_gold);
                    // The drawable has no intrinsic bounds inside a span, so it is sized to 44 by
                    // 44 pixels here; without bounds `ImageSpan` would draw nothing.
                    d.setBounds(0, 0, 44, 44);
                    ImageSpan span = new ImageSpan(d);
                    ss.setSpan(span, content.length() - 1,
                            content.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    cHolder.tv_name.setText(ss);

                    cHolder.card_gold_user_profile.setCardBackgroundColor(mContext.getResources().getColor(R.color.new_golden_color));

                } else {
                    cHolder.tv_name.setText(arrayList.get(position).getName());
                    cHolder.card_gold_user_profile.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
            } else {
                cHolder.tv_name.setText(R.string.unknown_name);
                cHolder.card_gold_user_profile.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            cHolder.tv_title.setText(arrayList.get(position).getTitle());

            // City and country are both shown only when both are non-blank and differ ignoring
            // case: "Paris" and "France" give "Paris, France", while "Singapore" twice shows just
            // the country.
            if (StringChecker.isNotBlank(arrayList.get(position).getCityName()) && StringChecker.isNotBlank(arrayList.get(position).getCountryName()) && !arrayList.get(position).getCityName().toLowerCase().equals(arrayList.get(position).getCountryName().toLowerCase())) {
                cHolder.tv_place.setText(arrayList.get(position).getCityName() + ", " + arrayList.get(position).getCountryName());
            } else if (StringChecker.isNotBlank(arrayList.get(position).getCountryName())) {
                cHolder.tv_place.setText(arrayList.get(position).getCountryName());
            } else {
                cHolder.tv_place.setVisibility(View.GONE);
            }


            // Without a picture URL the placeholder is set directly, so a recycled view does not
            // keep the previous person's photo.
            if (arrayList.get(position).getProfilePic() != null && mContext != null)
                GlideApp.with(mContext)
                        .load(arrayList.get(position).getProfilePic())
                        .apply(RequestOptions.circleCropTransform())
                        .error(R.drawable.user_place_holder)
                        .placeholder(R.drawable.user_place_holder)
                        .into(cHolder.img_pic);
            else
                cHolder.img_pic.setImageResource(R.drawable.user_place_holder);


            // When the list is shown inside the swipeable profile screen, the action icon is
            // hidden.
            if (mContext instanceof UserProfileSwipeableActivity) {
                cHolder.action_image.setVisibility(View.GONE);
            }

            if (Flag) {
                cHolder.action_image.setImageResource(R.drawable.business_card_icon);
                cHolder.action_image.setColorFilter(mContext.getResources().getColor(R.color.text_color));
                cHolder.action_type.setText("View Card");
                cHolder.action_type.setTextColor(mContext.getResources().getColor(R.color.text_color));

                // The listener captures the bind-time position and reads the list when tapped, so
                // it relies on the list not shifting between bind and tap.
                cHolder.connect_profile_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent viewCard = new Intent(mContext, BusinessCardUserPreview.class);
                        viewCard.putExtra("visitor_id", arrayList.get(position).getId());
                        viewCard.putExtra("visitor_card_img", arrayList.get(position).getBusinesscardImg());
                        mContext.startActivity(viewCard);
                        // The transition is overridden only for these two hosts; other hosts still
                        // start the preview with the default animation.
                        if (mContext instanceof FragmentHandleActivity) {
                            ((FragmentHandleActivity) mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        } else if (mContext instanceof UserSearchActivity) {
                            ((UserSearchActivity) mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        }
                    }
                });

                // The action area opens the same business-card preview as the profile button, with
                // the same extras.
                cHolder.actionView.setOnClickListener(v -> {
                    Intent viewCard = new Intent(mContext, BusinessCardUserPreview.class);
                    viewCard.putExtra("visitor_id", arrayList.get(position).getId());
                    viewCard.putExtra("visitor_card_img", arrayList.get(position).getBusinesscardImg());
                    mContext.startActivity(viewCard);

                    if (mContext instanceof FragmentHandleActivity) {
                        ((FragmentHandleActivity) mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    } else if (mContext instanceof UserSearchActivity) {
                        ((UserSearchActivity) mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                    }
                });
            } else {
                cHolder.action_image.setImageResource(R.drawable.message_square_icon);
                cHolder.action_image.setColorFilter(mContext.getResources().getColor(R.color.action_button_color));
                cHolder.action_type.setText("Message");
                cHolder.action_type.setTextColor(mContext.getResources().getColor(R.color.action_button_color));

                cHolder.connect_profile_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The analytics event is sent before navigation, only if a tracker exists.
                        if (fTracker != null) {
                            fTracker.TrackAppUserLogs("user_profile_view", "my_connection_list");
                        }
                        // A single-entry list is built from the tapped row and sent under
                        // "visitorlist" with "pos" 0, while "position" and the full id list let
                        // the profile screen page across all connections.
                        VisitorListModel vCard = new VisitorListModel();
                        vCard.setVisitorName(arrayList.get(position).getName());
                        vCard.setVisitorId(arrayList.get(position).getId());
                        vCard.setVisitorTitle(arrayList.get(position).getTitle());
                        vCard.setVisitorCity(arrayList.get(position).getCityName());
                        vCard.setVisitorPic(arrayList.get(position).getProfilePic());
                        vCard.setVisitorCountry(arrayList.get(position).getCountryName());
                        vCard.setVisitorConnectId(arrayList.get(position).getConnectionId());

                        ArrayList<VisitorListModel> visitorCardList = new ArrayList<>();
                        visitorCardList.add(vCard);

                        Intent i = new Intent(mContext, UserProfileSwipeableActivity.class);
                        i.putExtra("position", position);
                        // Ids come in list order, so index `position` in this list matches the
                        // tapped row.
                        i.putExtra("visitor_ids_list", fetchIdsData());
                        i.putExtra("visitor_id", vCard.getVisitorId());
                        i.putExtra("connect_id", vCard.getVisitorConnectId());
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("visitorlist", visitorCardList);
                        bundle.putInt("pos", 0);
                        i.putExtras(bundle);

                        // The main page starts the profile without a result; the other hosts ask
                        // for a result with request code 1002. The swipeable screen gets no
                        // transition override, and any other host launches nothing.
                        if (mContext instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) mContext).startActivity(i);
                            ((TenTimesMainPage) mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        } else if (mContext instanceof FragmentHandleActivity) {
                            ((FragmentHandleActivity) mContext).startActivityForResult(i, 1002);
                            ((FragmentHandleActivity) mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        } else if (mContext instanceof UserProfileSwipeableActivity) {
                            ((UserProfileSwipeableActivity) mContext).startActivityForResult(i, 1002);
                        } else if (mContext instanceof UserSearchActivity) {
                            ((UserSearchActivity) mContext).startActivityForResult(i, 1002);
                            ((UserSearchActivity) mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        }
                    }
                });

                cHolder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guards against a stale captured position or a null list, in which case
                        // the tap does nothing.
                        if (arrayList != null && arrayList.size() > position && position >= 0) {
                            Connection_Model item = new Connection_Model();
                            item.setCity(arrayList.get(position).getCityName());
                            item.setCountry(arrayList.get(position).getCountryName());
                            item.setImg_url(arrayList.get(position).getProfilePic());
                            item.setConnectionId(arrayList.get(position).getConnectionId());
                            item.setTitle(arrayList.get(position).getTitle());
                            item.setName(arrayList.get(position).getName());
                            item.setSender_ID(arrayList.get(position).getId());
                            // The message type is set to "con" before the model goes to the chat
                            // screen.
                            item.setMtype("con");

                            callChat(item);
                        }
                    }
                });
            }
        }
    }

    /**
     * Collects each row's id in list order; it returns an empty list, never null, when the data
     * list is null or empty.
     */
    ArrayList<String> fetchIdsData() {
        ArrayList<String> ids = new ArrayList<>();
        if (arrayList != null && !arrayList.isEmpty()) {
            for (ContactListModel id : arrayList) {
                ids.add(id.getId());
            }
        }
        return ids;
    }

/*
 *  section name (first letter) for an object
 * */

    private String getSection(ContactListModel object) {
        return object.getName().substring(0, 1).toUpperCase();
    }


    @Override
    public int getItemCount() {
        // A null data list is treated as empty.
        return arrayList != null ? arrayList.size() : 0;
    }

    /**
     * Holds the looked-up views of one row; `findViewById` returns null for an id the inflated
     * layout lacks, and only the section header is null-checked.
     */
    public class ConnectionModel extends RecyclerView.ViewHolder {
        TextView tv_name, tv_place, tv_msg, tv_msg_date, tv_msg_type, action_type, tv_title, mSectionName;
        ImageView img_pic, action_image;
        LinearLayout connect_profile_btn, connect_msg_btn;
        public LinearLayout connect_moving_view;
        FrameLayout actionView;
        CardView card_gold_user_profile;

        public ConnectionModel(View v) {
            super(v);
            tv_name = (TextView) v.findViewById(R.id.connect_name);
            tv_place = (TextView) v.findViewById(R.id.connect_place);
            tv_title = (TextView) v.findViewById(R.id.connect_title);
            tv_msg = (TextView) v.findViewById(R.id.connect_msg);
            mSectionName = (TextView) v.findViewById(R.id.text_view_one);
            tv_msg_date = (TextView) v.findViewById(R.id.connect_msg_date);
            tv_msg_type = (TextView) v.findViewById(R.id.connect_msg_type);
            img_pic = (ImageView) v.findViewById(R.id.connect_pic);
            action_image = (ImageView) v.findViewById(R.id.connect_more_option);
            connect_profile_btn = (LinearLayout) v.findViewById(R.id.connect_profile_btn);
            connect_msg_btn = (LinearLayout) v.findViewById(R.id.connect_message_btn);
            connect_moving_view = (LinearLayout) v.findViewById(R.id.moving_view);
            actionView = (FrameLayout) v.findViewById(R.id.action_view);
            action_type = (TextView) v.findViewById(R.id.action_type);
            card_gold_user_profile = (CardView) v.findViewById(R.id.card_gold_user_profile);
        }

        /**
         * Sets the name and, when the layout has a section header, its text; `showTitle` toggles
         * that header between visible and gone.
         */
        public void bind(ContactListModel object, String sortedListTitle, boolean showTitle) {
            tv_name.setText(object.getName());
            if (mSectionName != null) {
                mSectionName.setText(sortedListTitle);
                mSectionName.setVisibility(showTitle ? View.VISIBLE : View.GONE);
            }
        }

    }

    /**
     * The context is cast to `TenTimesMainPage` for the themed wrapper, so this works only when
     * that activity hosts the adapter.
     */
    public void onPopupButtonClick(View button, final Connection_Model listObj) {
        Context wrapper = new ContextThemeWrapper((TenTimesMainPage) mContext, R.style.popupmenu);
        button.refreshDrawableState();
        button.clearFocus();
        final PopupMenu popup = new PopupMenu(wrapper, button, 2, 0, android.R.style.Animation);
        // Items get ids 12, 23 and 34 with orders 0, 1 and 2, so they appear in the listed order.
        popup.getMenu().add(Menu.NONE, 12, Menu.NONE, "Send message");
        popup.getMenu().add(Menu.NONE, 23, Menu.NONE + 1, "Remove this contact");
        popup.getMenu().add(Menu.NONE, 34, Menu.NONE + 2, "View profile");

        popup.show();
        // Attaching the listener after `show` is still in time, since item clicks can only arrive
        // after the menu is displayed.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only id 12 is acted on, by opening the chat for the given model; any click then
                // dismisses the menu and reports it handled.
                switch (item.getItemId()) {
                    case 12:
                        callChat(listObj);
                        break;
                }

                popup.dismiss();
                return true;
            }
        });
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                // The menu items are cleared on dismiss, so each call rebuilds them from scratch.
                menu.getMenu().clear();
            }
        });
    }

    /**
     * The model travels in the intent under "Connection_Pending_model"; the chat is started for a
     * result with request code 6868 from three host types, and any other host starts nothing.
     */
    public void callChat(Connection_Model listObj) {
        Intent cmessage = new Intent(mContext, TentimesChatScreen.class);
        cmessage.putExtra("Connection_Pending_model", listObj);
        // The text colour is reset on the last-bound holder, so at least one row must have been
        // bound before this runs.
        cHolder.tv_msg_type.clearAnimation();
        cHolder.tv_msg_type.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.disable_txt_color, null));
        // Rebinding all rows re-applies the reset message-type colour through `onBindViewHolder`.
        notifyDataSetChanged();
        if (mContext instanceof TenTimesMainPage) {
            ((TenTimesMainPage) mContext).startActivityForResult(cmessage, 6868);
            ((TenTimesMainPage) mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
        } else if (mContext instanceof FragmentHandleActivity) {
            ((FragmentHandleActivity) mContext).startActivityForResult(cmessage, 6868);
            ((FragmentHandleActivity) mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
        } else if (mContext instanceof UserSearchActivity) {
            ((UserSearchActivity) mContext).startActivityForResult(cmessage, 6868);
            ((UserSearchActivity) mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);

        }
    }

}
