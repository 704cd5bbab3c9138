/*
 * Hosts three pages (a feed, a replay list and a following list) in a ViewPager driven by a
 * three-tab TabLayout, and passes calls from the host activity on to those pages. onCreateView
 * builds the tabs and their listener. When no user id is set, it also shows a login bottom sheet
 * and marks an action as pending. onActivityCreated then creates the page list and the adapter, so
 * the list is null before it runs. The adapter writes each instance the pager shows back into that
 * shared list, which refreshExploreData, onActivityResult and onResume index by position.
 */
package com.valvinia.ui.explore;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class ExploreTabsFragment extends Fragment {

    TabLayout tab_layout;
    ViewPager view_pager;

    /**
     * Pages in tab order: index 0 is the feed, 1 the replay list and 2 the following list. It is
     * filled in onActivityCreated and kept pointing at the live instances by
     * Follow_like_adapter.instantiateItem.
     */
    ArrayList<Fragment> fragment;
    /**
     * Set only when the login sheet is shown for a blank user id. onResume clears it and refreshes
     * pages once the id is non-blank.
     */
    boolean actionPending = false;



    public ExploreTabsFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_followandlike_tab, container, false);
        tab_layout = view.findViewById(R.id.tab_layout_follow_like);
        if (getActivity() != null) {
            tab_layout.setTabRippleColor(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.transparent_white)));
        }
        view_pager = view.findViewById(R.id.view_pager_follow_like);
        // Removing existing tabs first keeps tab indexes 0 to 2 lined up with the page list
        // indexes.
        tab_layout.removeAllTabs();
        tab_layout.addTab(tab_layout.newTab().setText("Explore"));
        tab_layout.addTab(tab_layout.newTab().setText("Replay"));
        tab_layout.addTab(tab_layout.newTab().setText("Following"));

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager. Swiping is synced the other way by the
                // TabLayoutOnPageChangeListener added in onActivityCreated.
                view_pager.setCurrentItem(tab.getPosition());

                // Acts only when hosted by TenTimesMainPage. Position 0 passes true to the feed
                // page and calls HideShowFabText(true, 0). Every other position passes false and
                // calls (false, 1).
                if (getActivity() != null && getActivity() instanceof TenTimesMainPage) {
                    if (tab.getPosition() == 0) {
                        // Reads the page list, which is assigned only in onActivityCreated.
                        if (!fragment.isEmpty() && fragment.get(0) instanceof GlobalFeedFragment) {
                            ((GlobalFeedFragment) fragment.get(0)).isnotonscreen(true);
                        }
                        ((TenTimesMainPage) getActivity()).HideShowFabText(true, 0);
                    } else {
                        if (!fragment.isEmpty() && fragment.get(0) instanceof GlobalFeedFragment) {
                            ((GlobalFeedFragment) fragment.get(0)).isnotonscreen(false);
                        }
                        ((TenTimesMainPage) getActivity()).HideShowFabText(false, 1);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // A blank user id opens a cancelable login sheet in the child fragment manager and records
        // actionPending, so the pages can be refreshed after sign-in.
        if (StringChecker.isBlank(AppController.getInstance().getUser_2().getUser_id())) {
            BottomDialog_screenfrag dialog_screenfrag = BottomDialog_screenfrag.
                    newInstance("Personalise your Event Experience");

            dialog_screenfrag.show(getChildFragmentManager(),
                    "login_dialog_fragment");
            dialog_screenfrag.setCancelable(true);
            actionPending = true;
        }
        return view;
    }

    /**
     * Does nothing until onCreateView has set view_pager. The index goes to the pager unchecked.
     */
    public void selectViewPageTab(int tab) {
        if (view_pager != null)
            view_pager.setCurrentItem(tab);
    }

    /**
     * Index 2 is the following-list page.
     */
    public void select_following_tab() {
        if (view_pager != null)
            view_pager.setCurrentItem(2);

    }




    //tab adapter
    public static class Follow_like_adapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragment;

        public Follow_like_adapter(FragmentManager fm, ArrayList<Fragment> fragment) {
            // With this behavior only the visible page is resumed. The others are held at STARTED,
            // so a page's onResume runs only while it is the current one.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return (fragment != null) ? fragment.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the prebuilt instance. FragmentPagerAdapter asks for it only when the
            // fragment manager holds no fragment for that position.
            return fragment.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Keeps the list pointing at the instance the pager actually shows, including one
            // restored by the fragment manager.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            fragment.set(position, f);
            return f;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so view_pager and tab_layout are already set here.
        fragment = new ArrayList<>();
        fragment.add(new GlobalFeedFragment());
        fragment.add(new ReplyListFragment());
        fragment.add(new UserFollowingFragment());

        // Keeps the selected tab in step when the user swipes between pages.
        view_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
        view_pager.setAdapter(new Follow_like_adapter(getChildFragmentManager(), fragment));

    }

    public void refreshExploreData(int position) {

        // Every case acts on page 0, the feed. Positions 0, 1 and 2 call RefreshCategory,
        // popUpOption and closeDialog respectively, and other values do nothing. Nothing happens
        // before onActivityCreated fills the list.
        if (fragment != null && !fragment.isEmpty())
            switch (position) {
                case 0:
                    if (fragment.get(0) instanceof GlobalFeedFragment) {
                        Log.d("qrcodetest", "--sojdfj fragment");
                        ((GlobalFeedFragment) fragment.get(0)).RefreshCategory();
                    }
                    break;
                case 1:
                    if (fragment.get(0) instanceof GlobalFeedFragment) {
                        Log.d("qrcodetest", "--sojdfj fragment");
                        ((GlobalFeedFragment) fragment.get(0)).popUpOption();
                    }
                    break;
                case 2:
                    if (fragment.get(0) instanceof GlobalFeedFragment) {
                        Log.d("qrcodetest", "--sojdfj fragment");
                        ((GlobalFeedFragment) fragment.get(0)).closeDialog();
                    }
                    break;
            }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 3001, 3002, 2131 and 1231 are forwarded to page 0, and 1992 goes to page
        // 1, the replay list. Any other code is ignored.
        if (fragment != null && !fragment.isEmpty())
            switch (requestCode) {
                case 3001:
                case 3002:
                case 2131:
                case 1231: {
                    fragment.get(0).onActivityResult(requestCode, resultCode, data);
                    break;
                }
                case 1992: {
                    fragment.get(1).onActivityResult(requestCode, resultCode, data);
                }
            }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes once per pending prompt. The flag is cleared first, then page 0 is refreshed,
        // and page 2 too when it is present.
        if (StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id()) && actionPending) {
            actionPending = false;
            if (fragment != null && !fragment.isEmpty()) {
                if (fragment.get(0) instanceof GlobalFeedFragment)
                    ((GlobalFeedFragment) fragment.get(0)).RefreshCategory();
                if (fragment.size() > 2 && fragment.get(2) instanceof UserFollowingFragment)
                    ((UserFollowingFragment) fragment.get(2)).RefreshFrag();
            }
        }
    }
}
