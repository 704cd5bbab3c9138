/*
 * Supplies the two pages of a search view pager: position 0 is a SearchOptionsFragment and
 * position 1 a KeywordSearchFragment, each created with a null argument.
 */
package com.valvinia.user.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valvinia.user.fragment.KeywordSearchFragment;
import com.valvinia.user.fragment.SearchOptionsFragment;

public class SearchSwipeViewPagerAdapter extends FragmentPagerAdapter {

    public SearchSwipeViewPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the keyword page; getCount limits positions to 0 and 1.
        if(position == 0){
            return SearchOptionsFragment.newInstance(null);
        }else {
            return KeywordSearchFragment.newInstance(null);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
