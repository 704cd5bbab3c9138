/*
 * Feeds a FragmentPagerAdapter with one page per advertisement; each page is a new
 * Home_view_pager_unit_fragment holding the full list, with its index passed under
 * "Card_back_color".
 */
package com.valvinia.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valvinia.app.fragment.Home_view_pager_unit_fragment;
import com.valvinia.model.Advertisement_model;

import java.util.ArrayList;

public class Home_viewpager_top_adapter extends FragmentPagerAdapter {

    /**
     * Holds the fragment built most recently.
     */
    Fragment fragment;
    ArrayList<Advertisement_model> advertise_list;

    public Home_viewpager_top_adapter(@NonNull FragmentManager fm, int behavior, ArrayList<Advertisement_model> advertise_list) {
        // behavior is passed straight to FragmentPagerAdapter and controls how it manages page
        // lifecycles.
        super(fm, behavior);
        this.advertise_list=advertise_list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Bundle bundle=new Bundle();
        // The key name aside, the value stored is the page index, for example 2 for the third
        // page.
        bundle.putInt("Card_back_color",position);
        fragment=new Home_view_pager_unit_fragment(advertise_list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the list size.
        return advertise_list.size();
    }
}
