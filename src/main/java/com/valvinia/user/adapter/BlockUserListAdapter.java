/*
 * Binds a list of ContactListModel entries into rows inflated from connection_recycler_unit_view,
 * showing a name, a place, a title and a circle-cropped profile picture, with the row's action
 * area hidden. onCreateViewHolder builds a UserHolder that looks up the row's views once, and
 * onBindViewHolder then fills them from the entry at the given position. Each branch of the name,
 * place and title checks sets its view explicitly, so a recycled row never keeps an earlier user's
 * text or card color. Gold members get a golden card and a gold icon after their name. The adapter
 * keeps a reference to the caller's list, and getItemCount reads that same list.
 */
package com.valvinia.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.model.ContactListModel;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class BlockUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<ContactListModel> arrayList;
    Context context;

    public BlockUserListAdapter(Context context, ArrayList<ContactListModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View userChatUserMessageUnitView = layoutInflater.inflate(R.layout.connection_recycler_unit_view, parent, false);
        return new UserHolder(userChatUserMessageUnitView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Binds nothing when the list is empty, when the position is past its end, or when the
        // holder is of another type; the recycled row then keeps whatever it showed before.
        if (!arrayList.isEmpty() && position < arrayList.size() && holder instanceof UserHolder) {
            UserHolder userHolder = (UserHolder) holder;
            
                if (StringChecker.isNotBlank(arrayList.get(position).getName())) {
                    userHolder.userName.setText(arrayList.get(position).getName());

                    // Gold membership is a numeric string, and any value of 1 or more counts as
                    // gold: "2" gives the gold look, "0" gives white. A non-numeric value makes
                    // parseInt throw NumberFormatException.
                    if (StringChecker.isNotBlank(arrayList.get(position).getVisitor_gold_membership())
                            && Integer.parseInt(arrayList.get(position).getVisitor_gold_membership()) >= 1) {

                        // Three spaces are appended so the icon span can take the place of the
                        // last one, leaving a two-space gap after the name; "Ann" becomes "Ann   "
                        // (length 6), and the span covers index 5 to 6.
                        String s = arrayList.get(position).getName() + "   ";
                        SpannableString spannableString = new SpannableString(s);
                        Drawable d = context.getResources().getDrawable(R.drawable.new_icon_tentimes_gold);
                        // ImageSpan draws the drawable only within its bounds, so they must be set
                        // first; 44 by 44 is in pixels, not dp.
                        d.setBounds(0, 0, 44, 44);

                        ImageSpan span = new ImageSpan(d);
                        spannableString.setSpan(span, s.length() - 1, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        userHolder.userName.setText(spannableString);

                        userHolder.goldCard.setCardBackgroundColor(context.getResources().getColor(R.color.new_golden_color));
                    } else {
                        // Non-gold rows get the plain name and a white card, which clears the icon
                        // and golden color left on a recycled gold row.
                        userHolder.userName.setText(arrayList.get(position).getName());
                        userHolder.goldCard.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                } else {
                    userHolder.userName.setText("");
                    userHolder.goldCard.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                }

                // City and country are joined only when both are present and differ ignoring case:
                // "Lyon" and "France" show "Lyon, France", while "Singapore" and "singapore" show
                // just "Singapore". A city with no country shows nothing.
                if (StringChecker.isNotBlank(arrayList.get(position).getCountryName()) && StringChecker.isNotBlank(arrayList.get(position).getCityName())
                        && !arrayList.get(position).getCountryName().equalsIgnoreCase(arrayList.get(position).getCityName())) {
                    userHolder.userPlace.setText(arrayList.get(position).getCityName() + ", " + arrayList.get(position).getCountryName());
                } else if (StringChecker.isNotBlank(arrayList.get(position).getCountryName())) {
                    userHolder.userPlace.setText(arrayList.get(position).getCountryName());
                } else {
                    userHolder.userPlace.setText("");
                }

                if (StringChecker.isNotBlank(arrayList.get(position).getTitle())) {
                    userHolder.userTitle.setText(arrayList.get(position).getTitle());
                } else {
                    userHolder.userTitle.setText("");
                }

                // The picture load is skipped when context is null. Both the error and placeholder
                // images are the same user icon, and circleCrop makes the picture round.
                if (context != null)
                    GlideApp.with(context)
                            .load(arrayList.get(position).getProfilePic())
                            .error(R.drawable.user_place_holder)
                            .placeholder(R.drawable.user_place_holder)
                            .apply(new RequestOptions().circleCrop())
                            .into(userHolder.userPic);

                // This list always hides the row layout's action area.
                userHolder.actionView.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return arrayList != null ? arrayList.size() : 0;
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    private static class UserHolder extends RecyclerView.ViewHolder {
        TextView userName;
        TextView userPlace;
        TextView userTitle;
        ImageView userPic;
        FrameLayout actionView;
        CardView goldCard;

        public UserHolder(View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.connect_name);
            userPlace = itemView.findViewById(R.id.connect_place);
            userTitle = itemView.findViewById(R.id.connect_title);
            userPic = itemView.findViewById(R.id.connect_pic);
            actionView = itemView.findViewById(R.id.action_view);
            goldCard = itemView.findViewById(R.id.card_gold_user_profile);
        }
    }
}
