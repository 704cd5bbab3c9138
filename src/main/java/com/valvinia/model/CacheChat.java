/*
 * Caches the child views of one inflated chat row: it keeps the row's root view and, on the first
 * request for each child, finds it by id and stores it so later calls skip findViewById. Every
 * getter takes a position argument but ignores it, so a holder returns the same child views
 * whatever position is asked for.
 */
package com.valvinia.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvinia.R;

public class CacheChat {
    private View baseView;
    private TextView senderMSG, recieverMsg, rec_date, sen_date;
    private LinearLayout senderView, reciever_view;
    private ImageView sender_image;

    /**
     * The view must be the inflated row layout that contains the looked-up ids. No lookup happens
     * until a getter is first called.
     */
    public CacheChat(View view) {
        this.baseView = view;
    }

    public View getViewBase() {
        return baseView;
    }

    public TextView getSenderMSG(int pos) {
        // This is the lazy lookup: the field is null only until the first call. If the layout
        // lacks the id, findViewById returns null, so the lookup repeats on every call and null is
        // returned.
        if (senderMSG == null) {
            senderMSG = (TextView) baseView.findViewById(R.id.send_msg);
        }
        return senderMSG;
    }

    public TextView getRecieverMsg(int pos) {
        if (recieverMsg == null) {
            recieverMsg = (TextView) baseView.findViewById(R.id.recieve_msg);
        }
        return recieverMsg;
    }

    public ImageView getProfile_Pic(int position) {
        if (sender_image == null) {
            sender_image = (ImageView) baseView.findViewById(R.id.sender_img);
        }
        return sender_image;
    }

    public TextView getRec_date(int pos) {
        if (rec_date == null) {
            rec_date = (TextView) baseView.findViewById(R.id.recieve_date);
        }
        return rec_date;
    }

    public TextView getSen_date(int pos) {
        if (sen_date == null) {
            sen_date = (TextView) baseView.findViewById(R.id.send_date);
        }
        return sen_date;
    }

    public LinearLayout getSenderView(int pos) {
        if (senderView == null) {
            senderView = (LinearLayout) baseView.findViewById(R.id.sender_view);
        }
        return senderView;
    }

    public LinearLayout getReciever_view(int pos) {
        if (reciever_view == null) {
            reciever_view = (LinearLayout) baseView.findViewById(R.id.recieve_view);
        }
        return reciever_view;
    }
}
