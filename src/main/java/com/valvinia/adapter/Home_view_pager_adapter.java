/*
 * Supplies ViewPager2 with one advertisement page per list entry, each a fresh
 * Home_view_pager_ad_fragment given the whole list and its own index under "Position".
 */
package com.valvinia.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.valvinia.app.fragment.Home_view_pager_ad_fragment;
import com.valvinia.model.Advertisement_model;

import java.util.ArrayList;

public class Home_view_pager_adapter extends FragmentStateAdapter {

    Fragment fragment;
    /**
     * Keeps the fragment created most recently.
     */
    String parent;
    ArrayList<Advertisement_model> advertisement_models;


    public Home_view_pager_adapter(@NonNull FragmentActivity fragmentActivity,ArrayList<Advertisement_model> advertisement_models) {
        super(fragmentActivity);
        this.advertisement_models=advertisement_models;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Bundle bundle=new Bundle();
        bundle.putInt("Position",position);
        // Every page gets the same list; the "Position" argument is the only thing that tells them
        // apart.
        fragment=new Home_view_pager_ad_fragment(this.advertisement_models);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public int getItemCount() {
        return advertisement_models.size();
    }
}
