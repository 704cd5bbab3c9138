/*
 * Wraps one inflated row view and hands out its name, message, profile picture, date, badge and
 * row-container children. Each getter looks its child up by id on first use and keeps it in a
 * field. If the id is missing from the layout, the result is null and the lookup runs again on the
 * next call.
 */
package com.valvinia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvinia.R;

class CacheConnectionAdapter {
    // Caches the child views of a row so they are looked up only once
    private View baseView;
    private TextView name;
    private TextView message;
    private ImageView profile_pic;
    private TextView date;
    private TextView badge;
    private LinearLayout linearLayout;

    /**
     * The row whose children all getters search; one instance serves exactly one row view.
     */
    public CacheConnectionAdapter(View base) {
        this.baseView = base;
    }

    public View getViewBase() {
        return baseView;
    }

    public TextView getName(int position) {
        if (name == null) {
            name = (TextView) baseView.findViewById(R.id.name);
        }
        return name;

    }

    public TextView getMessage(int position) {
        if (message == null) {
            message = (TextView) baseView.findViewById(R.id.message);
        }
        return message;
    }

    public ImageView getProfile_Pic(int position) {
        if (profile_pic == null) {
            profile_pic = (ImageView) baseView.findViewById(R.id.profile_pic);
        }
        return profile_pic;
    }

    public TextView getDate(int position) {
        if (date == null) {
            date = (TextView) baseView.findViewById(R.id.msg_date);
        }
        return date;
    }

    public TextView getBadge(int position) {
        if (badge == null) {
            badge = (TextView) baseView.findViewById(R.id.badgeCountText);
        }
        return badge;
    }
    public LinearLayout getLinearLayout(int position) {
        if(linearLayout==null){
            linearLayout=(LinearLayout)baseView.findViewById(R.id.total_row);
        }
        return linearLayout;
    }
}
