/*
 * Shows contacts to choose for invitations, each row with a name, its upper-cased first letter, an
 * optional email and phone, a circular photo and a checkbox. Tapping a row flips the item's
 * selected flag in the shared list, reports the change and position to the caller's Handler, and
 * redraws every row so the checkboxes match the models. The owner learns of each selection change
 * through the Handler passed to the constructor.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.valvinia.R;
import com.valvinia.model.InviteDataModel;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class InviteRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<InviteDataModel> arrayList;
    Context context;
    Handler handler;
    /**
     * Holds the most recently bound holder and is overwritten on every bind.
     */
    InviteViewHolder iHolder;

    public InviteRecyclerViewAdapter(Context context, ArrayList<InviteDataModel> arrayList, Handler handler) {
        this.context = context;
        this.arrayList = arrayList;
        this.handler = handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invite_recycler_unit_view, parent, false);
        return new InviteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof InviteViewHolder) {
            iHolder = (InviteViewHolder) holder;
            // A blank name clears both texts, so a recycled row never keeps an old name. The
            // letter is the name's first character upper-cased, so "delta" gives "D".
            if (StringChecker.isNotBlank(arrayList.get(position).getName())) {
                iHolder.nameText.setText(arrayList.get(position).getName());
                iHolder.nameLetter.setText(arrayList.get(position).getName().substring(0, 1).toUpperCase());
            } else {
                iHolder.nameText.setText("");
                iHolder.nameLetter.setText("");
            }
            // Email and phone views are hidden when blank, so a recycled row never shows another
            // contact's value.
            if (StringChecker.isNotBlank(arrayList.get(position).getEmail())) {
                iHolder.emailText.setVisibility(View.VISIBLE);
                iHolder.emailText.setText(arrayList.get(position).getEmail());
            } else {
                iHolder.emailText.setVisibility(View.GONE);
            }
            if (StringChecker.isNotBlank(arrayList.get(position).getPhone())) {
                iHolder.phone_text.setVisibility(View.VISIBLE);
                iHolder.phone_text.setText(arrayList.get(position).getPhone());
            } else {
                iHolder.phone_text.setVisibility(View.GONE);
            }
            // Glide crops the photo to a circle and shows the user placeholder while loading and
            // when loading fails.
            GlideApp.with(context).load(arrayList.get(position).getPic()).apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.user_place_holder).error(R.drawable.user_place_holder).into(iHolder.userPic);
            iHolder.checkBox.setChecked(arrayList.get(position).isSelected());
            iHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle reads the model's flag rather than the checkbox, using the
                    // position captured at bind time.
                    boolean isChecked = !arrayList.get(position).isSelected();
                    arrayList.get(position).setSelected(isChecked);
                    // arg1: 4 when selected, 3 when deselected; arg2: item position
                    Message msg = Message.obtain(handler);
                    msg.arg2 = position;
                    if (isChecked)
                        msg.arg1 = 4;
                    else
                        msg.arg1 = 3;
                    msg.sendToTarget();
                    // Redrawing all rows rebinds each checkbox from the flipped flag.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    public static class InviteViewHolder extends RecyclerView.ViewHolder {
        TextView nameLetter, nameText, emailText,phone_text;
        ImageView userPic;
        CheckBox checkBox;
        FrameLayout cardClick;

        public InviteViewHolder(View v) {
            super(v);
            nameLetter = v.findViewById(R.id.name_letter);
            nameText = v.findViewById(R.id.name_text);
            emailText = v.findViewById(R.id.email_text);
            userPic = v.findViewById(R.id.photo_image);
            checkBox = v.findViewById(R.id.checkbox);
            cardClick = v.findViewById(R.id.card_click);
            phone_text = v.findViewById(R.id.phone_text);

        }
    }
}
