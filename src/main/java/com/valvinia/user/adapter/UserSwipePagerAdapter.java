/*
 * Creates one User_Profile_Data page per user id in the list, so the pager has as many pages as
 * there are ids. Each page gets a fresh Bundle that copies screenName, speaker_title and type from
 * the shared bundle given to the constructor, plus its own visitor_id.
 */
package com.valvinia.user.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valvinia.user.activity.User_Profile_Data;

import java.util.ArrayList;

public class UserSwipePagerAdapter extends FragmentPagerAdapter {

    ArrayList<String> arrayList;
    Bundle bundle;

    public UserSwipePagerAdapter(@NonNull FragmentManager fm, int behavior, ArrayList<String> arrayList, Bundle bundle) {
        super(fm, behavior);

        this.arrayList=arrayList;
        this.bundle=bundle;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A separate Bundle for each page keeps one page's visitor_id from overwriting another's.
        // Keys missing from the shared bundle become empty strings, so a bundle with no type gives
        // "".
        Bundle bundle1 = new Bundle();
        bundle1.putString("screenName", bundle.getString("screenName", ""));
        bundle1.putString("speaker_title", bundle.getString("speaker_title", ""));
        bundle1.putString("type", bundle.getString("type", ""));
        bundle1.putString("visitor_id", arrayList.get(position));

        return User_Profile_Data.newInstance(bundle1);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }
}
