/*
 * Binds contact rows for a RecyclerView from one of two lists, chosen by the index passed to the
 * constructor: 0 shows arrayList, any other value shows my_conlist, and getItemCount follows the
 * same choice. Each bind sets the name, with an image span when the membership value parses to 1
 * or more, plus the title, photo, background colours and invite or sent state from the chosen
 * list's item. Tapping a published row, whose flag is "1", opens UserProfileSwipeableActivity with
 * id extras. Tapping invite posts a Message to the supplied Handler carrying the row position.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.model.ContactListModel;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class ContactListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    /**
     * arrayList is read when index is 0 and my_conlist otherwise. Both are held by reference, so
     * changes the caller makes show up at the next bind or count once the adapter is notified.
     */
    ArrayList<ContactListModel> arrayList, my_conlist;
    /**
     * Holds the holder of the most recent bind; each onBindViewHolder call overwrites it before
     * using it.
     */
    ContactViewHolder cHolder;
    String user_name_text;
    /**
     * Target of the invite messages built in onBindViewHolder, which carry arg1 = 10 and the row
     * position in arg2.
     */
    Handler handler;
    /**
     * Selects the list the whole adapter reads: 0 means arrayList, anything else my_conlist.
     */
    int index;

    public ContactListRecyclerAdapter(Context context, ArrayList<ContactListModel> arrayList,
                                      ArrayList<ContactListModel> my_conlist, int index, Handler handler) {
        this.context = context;
        this.arrayList = arrayList;
        this.handler = handler;
        this.index = index;
        this.my_conlist = my_conlist;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so the row gets correct layout params, but with attachToRoot
        // false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_invite_unit_view, parent, false);
        return new ContactViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContactViewHolder) {
            cHolder = (ContactViewHolder) holder;

            // The two branches below match except for the list they read and the profile extras
            // set in the card click listener.
            if (index == 0) {
                // When the position is outside the list nothing is bound, and the view keeps
                // whatever it showed before.
                if (arrayList != null && !arrayList.isEmpty() && arrayList.size() > position) {
                    // The name is set first, and the branches below overwrite it; a blank name is
                    // replaced with the unknown_name string.
                    cHolder.userName.setText(arrayList.get(position).getName());
                    if (StringChecker.isNotBlank(arrayList.get(position).getName())) {
                        // The membership string must be numeric, because parseInt throws
                        // NumberFormatException otherwise. A blank value skips the parse because
                        // of the short-circuit &&.
                        if ((StringChecker.isNotBlank(arrayList.get(position).getVisitor_gold_membership()) &&
                                Integer.parseInt(arrayList.get(position).getVisitor_gold_membership()) >= 1)) {
                            // Gold members get the gold badge appended after their name
                            String user_name_text = arrayList.get(position).getName() + "   ";
                            // For the name "Ann" the text is "Ann   " with length 6, so the span
                            // covers index 5 to 6. The last space is drawn as the image and the
                            // first two keep a gap before it.
                            SpannableString spannableString = new SpannableString(user_name_text);
                            Drawable d = context.getResources().getDrawable(R.drawable.new_icon_tentimes_gold);
                            // The bounds are in pixels. Without setBounds the drawable has zero
                            // size and the ImageSpan would draw nothing.
                            d.setBounds(0, 0, 44, 44);
                            ImageSpan span = new ImageSpan(d);
                            spannableString.setSpan(span, user_name_text.length() - 1, user_name_text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            cHolder.userName.setText(spannableString);
                            cHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.new_golden_color));

                        } else {
                            cHolder.userName.setText(arrayList.get(position).getName());
                            // Rows without the image use light grey when the published flag is
                            // anything but "1" and white when it is "1". The image branch above
                            // uses the golden colour whatever the flag.
                            if (!arrayList.get(position).getPublishedFlag().equals("1")) {
                                cHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                            } else {
                                cHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                            }

                        }
                    } else {
                        cHolder.userName.setText(R.string.unknown_name);
                        if (!arrayList.get(position).getPublishedFlag().equals("1")) {
                            cHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                        } else {
                            cHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                        }
                    }
                    // The title is set the same way in every case, after the name and card colour.
                    cHolder.userTilte.setText(arrayList.get(position).getTitle());


                    // When isClickFlag is true the sent icon replaces the invite button, and
                    // exactly one of the two is visible after each bind.
                    if (arrayList.get(position).isClickFlag()) {
                        cHolder.inviteButton.setVisibility(View.GONE);
                        cHolder.sentIcon.setVisibility(View.VISIBLE);
                    } else {
                        cHolder.inviteButton.setVisibility(View.VISIBLE);
                        cHolder.sentIcon.setVisibility(View.GONE);
                    }

                    // Glide shows user_place_holder while loading and on failure, and crops the
                    // loaded picture to a circle.
                    GlideApp.with(context)
                            .load(arrayList.get(position).getProfilePic())
                            .placeholder(R.drawable.user_place_holder)
                            .error(R.drawable.user_place_holder)
                            .apply(new RequestOptions().circleCrop())
                            .into(cHolder.userPic);

                    // Listeners are set again on every bind so a recycled row does not keep the
                    // previous item's listener. The captured position is the one at bind time.
                    cHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The intent is built on every tap but started only for published
                            // rows, so tapping an unpublished row does nothing.
                            Intent intent = new Intent(context, UserProfileSwipeableActivity.class);
                            intent.putExtra("position", position);
                            // Sends the ids of every row in arrayList, in order, with the tapped
                            // position as the index of this row in that list.
                            intent.putExtra("visitor_ids_list", fetchIdsData(arrayList));
                            intent.putExtra("visitor_id", arrayList.get(position).getId());
                            intent.putExtra("connect_id", arrayList.get(position).getConnectionId());
                            intent.putExtra("type", "event");
                            if (arrayList.get(position).getPublishedFlag().equals("1")) {
                                context.startActivity(intent);
                            }
                        }
                    });

                    // The frame background follows the same published rule as the card colour,
                    // whether or not the image span was added.
                    if (!arrayList.get(position).getPublishedFlag().equals("1")) {
                        cHolder.frameLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
                    } else {
                        cHolder.frameLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }

                    cHolder.inviteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Message.obtain(handler) sets the Handler as target, which
                            // sendToTarget needs. arg1 = 10 tags the message and arg2 carries the
                            // row position.
                            Message msg = Message.obtain(handler);
                            msg.arg1 = 10;
                            msg.arg2 = position;
                            // Status is copied as "1" when the item's status equals "1", and as
                            // "0" for any other value.
                            if (arrayList.get(position).getStatus().equals("1")) {
                                msg.getData().putString("status", "1");
                            } else {
                                msg.getData().putString("status", "0");
                            }
                            msg.sendToTarget();
                        }
                    });
                }
            } else {
                // Same checks and binding as the index 0 branch, reading my_conlist instead.
                if (my_conlist != null && !my_conlist.isEmpty() && my_conlist.size() > position) {
                    cHolder.userName.setText(my_conlist.get(position).getName());
                    if (StringChecker.isNotBlank(my_conlist.get(position).getName())) {
                        // Same numeric rule as above: a non-numeric, non-blank membership string
                        // makes parseInt throw.
                        if ((StringChecker.isNotBlank(my_conlist.get(position).getVisitor_gold_membership()) &&
                                Integer.parseInt(my_conlist.get(position).getVisitor_gold_membership()) >= 1)) {
                            // Gold members get the gold badge appended after their name
                            String user_name_text = my_conlist.get(position).getName() + "   ";
                            SpannableString spannableString = new SpannableString(user_name_text);
                            Drawable d = context.getResources().getDrawable(R.drawable.new_icon_tentimes_gold);
                            d.setBounds(0, 0, 44, 44);
                            ImageSpan span = new ImageSpan(d);
                            spannableString.setSpan(span, user_name_text.length() - 1, user_name_text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            cHolder.userName.setText(spannableString);
                            cHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.new_golden_color));

                        } else {
                            cHolder.userName.setText(my_conlist.get(position).getName());
                            if (!my_conlist.get(position).getPublishedFlag().equals("1")) {
                                cHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                            } else {
                                cHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                            }


                        }
                    } else {
                        cHolder.userName.setText(R.string.unknown_name);
                        if (!my_conlist.get(position).getPublishedFlag().equals("1")) {
                            cHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                        } else {
                            cHolder.card_gold_user_profile.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                        }
                    }
                    cHolder.userTilte.setText(my_conlist.get(position).getTitle());


                    if (my_conlist.get(position).isClickFlag()) {
                        cHolder.inviteButton.setVisibility(View.GONE);
                        cHolder.sentIcon.setVisibility(View.VISIBLE);
                    } else {
                        cHolder.inviteButton.setVisibility(View.VISIBLE);
                        cHolder.sentIcon.setVisibility(View.GONE);
                    }

                    GlideApp.with(context)
                            .load(my_conlist.get(position).getProfilePic())
                            .placeholder(R.drawable.user_place_holder)
                            .error(R.drawable.user_place_holder)
                            .apply(new RequestOptions().circleCrop())
                            .into(cHolder.userPic);

                    cHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, UserProfileSwipeableActivity.class);
                            ArrayList<String> contact_id = new ArrayList<>();
                            contact_id.add(my_conlist.get(position).getId());
                            // Only the tapped contact's id is sent, so position is 0, the index of
                            // that id in the one-element list.
                            intent.putExtra("position", 0);
                            intent.putExtra("visitor_ids_list", contact_id);
                            intent.putExtra("visitor_id", my_conlist.get(position).getId());
                            intent.putExtra("connect_id", my_conlist.get(position).getConnectionId());
                            intent.putExtra("type", "event");
                            if (my_conlist.get(position).getPublishedFlag().equals("1")) {
                                context.startActivity(intent);
                            }
                        }
                    });

                    if (!my_conlist.get(position).getPublishedFlag().equals("1")) {
                        cHolder.frameLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
                    } else {
                        cHolder.frameLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }

                    // Posts the same message shape as the other branch, so the Handler cannot tell
                    // which list the position refers to except through the adapter's index.
                    cHolder.inviteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Message msg = Message.obtain(handler);
                            msg.arg1 = 10;
                            msg.arg2 = position;
                            if (my_conlist.get(position).getStatus().equals("1")) {
                                msg.getData().putString("status", "1");
                            } else {
                                msg.getData().putString("status", "0");
                            }
                            msg.sendToTarget();
                        }
                    });
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // Uses the same index rule as onBindViewHolder, and a null list gives zero rows.
        if (index == 0) {
            return arrayList != null ? arrayList.size() : 0;
        } else {
            return my_conlist != null ? my_conlist.size() : 0;
        }
    }


    /**
     * Collects ids in list order, keeping duplicates. A null or empty list gives an empty list,
     * not null.
     */
    ArrayList<String> fetchIdsData(ArrayList<ContactListModel> list) {
        ArrayList<String> contact_id = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (ContactListModel data : list) {
                contact_id.add(data.getId());
            }
        }
        return contact_id;
    }

    /**
     * Looks up each child view once when a row is created, so binds do not search the view tree
     * again.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        ImageView sentIcon;
        ImageView userPic;
        TextView userName, userTilte;
        LinearLayout cardClick;
        TextView inviteButton;
        CardView card_gold_user_profile;
        FrameLayout frameLayout;

        public ContactViewHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.frame_view);
            userName = itemView.findViewById(R.id.user_name);
            userTilte = itemView.findViewById(R.id.user_title);
            userPic = itemView.findViewById(R.id.user_pic);
            cardClick = itemView.findViewById(R.id.card_click);
            inviteButton = itemView.findViewById(R.id.invite_button);
            sentIcon = itemView.findViewById(R.id.user_sent_icon);
            card_gold_user_profile = itemView.findViewById(R.id.card_gold_user_profile);
        }
    }

}
