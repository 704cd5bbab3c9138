/*
 * Supplies a view pager with up to five profile tab fragments, each built from the same Bundle,
 * with the page count read from that bundle's "tab_count" int. setBundle swaps the bundle, bumps
 * bundleVersion and notifies the pager. Because getItemPosition returns POSITION_NONE and
 * getItemId folds the version into each id, existing pages are dropped and rebuilt with the new
 * bundle instead of being reused from the fragment manager.
 */
package com.valvinia.user;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valvinia.user.fragment.UserProfileEventFragment;
import com.valvinia.user.fragment.User_profile_Interest_frag;
import com.valvinia.user.fragment.User_profile_connection_frag;
import com.valvinia.user.fragment.User_profile_post_frag;
import com.valvinia.user.fragment.User_profile_review_frag;

public class UserProfileDataAdapter extends FragmentPagerAdapter {
    Context context;
    Bundle bundle;
    Fragment  fragment;
    private long bundleVersion;

    public UserProfileDataAdapter(Context context, FragmentManager fm, Bundle bundle) {
        super(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.bundle = bundle;
    }


    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
        bundleVersion++;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // The version sits in the upper 32 bits and the position in the lower, so ids change after
        // each setBundle: version 2, position 3 gives 0x0000000200000003, which differs from
        // version 1's 0x0000000100000003.
        return (bundleVersion << 32) | position;
    }

    @Override
    public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    fragment = UserProfileEventFragment.newInstance(bundle);
                    break;
                case 1:
                    fragment = new User_profile_post_frag(bundle);
                    break;
                case 2:
                    fragment = new User_profile_Interest_frag(bundle);
                    break;
                case 3:
                    fragment = User_profile_connection_frag.newInstance(bundle);
                    break;
                case 4:
                    fragment = new User_profile_review_frag(bundle);
                    break;
                default:
                    break;
            }


        // Positions outside 0 to 4 hit the default branch and return whatever the fragment field
        // held from the previous call, or null before any call.
        return fragment;
    }

    @Override
    public int getCount() {
        // A bundle without "tab_count" yields 0 from getInt, giving an empty pager; counts above 5
        // reach the default branch in getItem.
        return bundle.getInt("tab_count");
    }
}
