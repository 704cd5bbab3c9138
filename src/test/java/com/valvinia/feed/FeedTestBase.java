package com.valvinia.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.AppTestBase;
import com.valvinia.app.AppController;
import com.valvinia.db.User;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** Helpers of the feed and gold tests: the seed's users signed in as the app saves them, view look-ups. */
public abstract class FeedTestBase extends AppTestBase {

    /** Seed user 1 (anna@mail.example), gold member, as the app saves her once her profile is read. */
    protected static User signInAnna() {
        User user = new User();
        user.setUser_id("1");
        user.setEncodeKey("k7f3a91c");
        user.setUserName("Anna Weber");
        user.setEmailID("anna@mail.example");
        user.setGold_status("active");
        user.setGold_member_start_date(Store.date(-30));
        user.setGold_member_end_date(Store.date(60));
        AppController.getInstance().saveUser(user);
        return user;
    }

    /** Seed user 2 (ravi@mail.example), not a gold member. */
    protected static User signInRavi() {
        User user = new User();
        user.setUser_id("2");
        user.setEncodeKey("b2c4d6e8");
        user.setUserName("Ravi Kumar");
        user.setEmailID("ravi@mail.example");
        AppController.getInstance().saveUser(user);
        return user;
    }

    /** The row at position, scrolled into view and laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The first row that shows a text containing part, or null. */
    protected static View rowWith(RecyclerView list, String part) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row != null && !texts(row, part).isEmpty()) return row;
        }
        return null;
    }

    /** The visible TextViews under root whose text contains part. */
    protected static List<TextView> texts(View root, String part) {
        List<TextView> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) out.add((TextView) root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), part));
        return out;
    }
}
