/*
 * Shows a three-tab inbox, with two TentimesMessageFragment pages of types "messageFriends" and
 * "sender" followed by an ActiveUserFragment page, all built once in onCreate and held in
 * fragmentslist. onCreateView inflates or reuses the layout and links the tab bar and pager both
 * ways, and onActivityCreated then attaches the FragmentPage adapter, which reads its pages from
 * fragmentslist. The adapter writes back into that list in instantiateItem, so onActivityResult
 * and RefreshFragmentData reach the pages the pager actually shows. onStart shows a login dialog
 * while the user id is blank, then rebuilds the adapter on the first start after login.
 */
package com.valvinia.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.ui.message.ActiveUserFragment;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.custom_view.NonSwipeableViewPager;

import java.util.ArrayList;

public class InboxTabFragment extends Fragment {
    FragmentPage fragmentPage;
    /**
     * Inflated root kept across view destruction so a re-attach returns the same hierarchy instead
     * of inflating again.
     */
    View view;
    NonSwipeableViewPager viewPager;
    TabLayout tabLayout;
    String SCREEN_NAME = "Message";
    /**
     * Index order must match the tab order: 0 Messages, 1 Connect Requests, 2 Active.
     */
    ArrayList<Fragment> fragmentslist;
    /**
     * Set when the login dialog is shown, so that the next onStart with a logged-in user knows to
     * reload the pages.
     */
    boolean actionPending = false;

    public static InboxTabFragment newInstance(Bundle bundle) {
        InboxTabFragment inboxTabFragment = new InboxTabFragment();
        inboxTabFragment.setArguments(bundle);
        return inboxTabFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentslist = new ArrayList<>();
        Bundle bundle = new Bundle();
        Bundle bundle1 = new Bundle();
        // Each page gets its own copy of the arguments, so putting "type" on one copy leaves the
        // fragment's own arguments and the other copy unchanged.
        if (getArguments() != null) {
            bundle = new Bundle(getArguments());
            bundle1 = new Bundle(getArguments());
        }
        bundle.putString("type", "messageFriends");
        TentimesMessageFragment tentimesMessageFragment = TentimesMessageFragment.newInstance(bundle);
        fragmentslist.add(tentimesMessageFragment);
        bundle1.putString("type", "sender");
        TentimesMessageFragment tentimesMessageFragment1 = TentimesMessageFragment.newInstance(bundle1);
        fragmentslist.add(tentimesMessageFragment1);
        // Shares bundle1 with the second message page, so this page also receives type "sender".
        ActiveUserFragment activeUserFragment = ActiveUserFragment.newInstance(bundle1);
        fragmentslist.add(activeUserFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuse the already inflated view when the fragment is re-attached
        if (view != null) {
            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned. If container is null, the code falls through and
            // inflates a new view. A fresh adapter is created either way, but it is only attached
            // later in onActivityCreated.
            if (container != null) {
                container.removeView(view);
                fragmentPage = new FragmentPage(getChildFragmentManager());
                return view;
            }
        }
        view = inflater.inflate(R.layout.fragment_inbox_tab, container, false);
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabview);
        fragmentPage = new FragmentPage(getChildFragmentManager());
        viewPager.setPagingEnabled(true);
        tabLayout.addTab(tabLayout.newTab().setText("Messages"));
        tabLayout.addTab(tabLayout.newTab().setText("Connect Requests"));
        tabLayout.addTab(tabLayout.newTab().setText("Active"));
        // Pager-to-tab sync; the listener added below handles tab-to-pager, so swipes and taps
        // stay consistent.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setPageTransformer(false, new ZoomPageTransformer());


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }

    /**
     * Does nothing if called before onCreateView has found the pager.
     */
    public void selectViewPageTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is attached here rather than in onCreateView, after both the pager and a
        // fresh adapter exist.
        if (viewPager != null && fragmentPage != null) {
            viewPager.setAdapter(fragmentPage);
        }
    }

    class FragmentPage extends FragmentPagerAdapter {
        public FragmentPage(FragmentManager fm) {
            // Only the visible page is moved to RESUMED; the other pages are held at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentslist.get(i);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Keeps the list pointing at the instance the pager shows, also one restored by the
            // fragment manager.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            fragmentslist.set(position, f);
            return f;
        }

        @Override
        public int getCount() {
            // Fixed at three, matching the three tabs and the three entries added in onCreate.
            return 3;
        }
    }

    public void RefreshFragmentData() {
        // Refreshes only the Messages page, and skips it if index 0 does not hold a
        // TentimesMessageFragment.
        if (fragmentslist != null && fragmentslist.size() > 0) {
            if (fragmentslist.get(0) instanceof TentimesMessageFragment) {
                ((TentimesMessageFragment) fragmentslist.get(0)).onRefresh();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6868 && resultCode == Activity.RESULT_OK) {
            // On request code 6868 with RESULT_OK, both message pages reload, Connect Requests
            // first and then Messages.
            if (fragmentslist != null && fragmentslist.size() > 1) {
                if (fragmentslist.get(1) instanceof TentimesMessageFragment) {
                    ((TentimesMessageFragment) fragmentslist.get(1)).onRefresh();
                }
            }
            if (fragmentslist != null && fragmentslist.size() > 0) {
                if (fragmentslist.get(0) instanceof TentimesMessageFragment) {
                    ((TentimesMessageFragment) fragmentslist.get(0)).onRefresh();
                }
            }
        } else if (requestCode == RequestCode.OPEN_CHAT_SCREEN && resultCode == Activity.RESULT_OK) {
            // If the chat result carries a "position" extra, only that row is removed from the
            // Active page; otherwise the whole page reloads.
            if (fragmentslist != null && fragmentslist.size() > 2) {
                if (fragmentslist.get(2) instanceof ActiveUserFragment) {
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("position"))
                        ((ActiveUserFragment) fragmentslist.get(2)).removeData(data.getExtras().getInt("position"));
                    else
                        ((ActiveUserFragment) fragmentslist.get(2)).onRefresh();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public class ZoomPageTransformer implements ViewPager.PageTransformer {

        /**
         * The smallest scale reached by a page one full position away from centre.
         */
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0F);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // For position -0.1, scaleFactor = max(0.85, 0.9) = 0.9. Any position with an
                // absolute value of 0.15 or more is clamped to 0.85, so the pages beside the
                // current one stay slightly smaller than it.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    // Shifts the shrunken page back toward the centre: pages on the left move
                    // right and pages on the right move left, which narrows the gap that scaling
                    // leaves.
                    page.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    page.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                page.setScaleX(scaleFactor);
                // Alpha maps scale 0.85–1 linearly onto 0.5–1. For example, at scale 0.9 it is 0.5
                // + 0.05 / 0.15 × 0.5 ≈ 0.67.
                page.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                page.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0F);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // A blank user id means no login, so a login dialog that cannot be cancelled is shown over
        // the inbox.
        if (StringChecker.isBlank(AppController.getInstance().getUser_2().getUser_id())) {
            BottomDialog_screenfrag bottomDialog_screenfrag = BottomDialog_screenfrag.newInstance("Interact with your connections");
            bottomDialog_screenfrag.show(getChildFragmentManager(), "login_dialog_fragment");
            bottomDialog_screenfrag.setCancelable(false);
            actionPending = true;
        } else if (actionPending == true) {
            // After login, a new adapter is assigned so the pager rebuilds its pages for the
            // logged-in user. This is skipped if no adapter exists yet, which also ensures that
            // viewPager was set by onCreateView.
            actionPending = false;
            if (fragmentPage != null) {
                fragmentPage = new FragmentPage(getChildFragmentManager());
                viewPager.setAdapter(fragmentPage);
            }
        }
    }
}
