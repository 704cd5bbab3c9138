/*
 * Supplies ViewPager2 with one page per replay item, each page being a fresh New_Video_Fragment
 * built from the ReplayDataModel at that position.
 */
package com.valvinia.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.valvinia.app.fragment.New_Video_Fragment;
import com.valvinia.feed.model.ReplayDataModel;

import java.util.ArrayList;

public class New_video_adapter extends FragmentStateAdapter {

    ArrayList<ReplayDataModel> videos;

    public New_video_adapter(FragmentActivity fa, ArrayList<ReplayDataModel> videos) {
        super(fa);
        this.videos = videos;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return new New_Video_Fragment(videos.get(position));
    }

    @Override
    public int getItemCount() {
        // The list must not be null; the page count is its size.
        return videos.size();
    }
}
