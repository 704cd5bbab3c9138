/*
 * Shows a two-tab people-search screen on a custom pager whose pages come from
 * SearchSwipeViewPagerAdapter. Tabs are added by hand and kept in step with the pager by a pair of
 * listeners. selectedFilter and onActivityResult find the fragment on the current page by the tag
 * "android:switcher:<pager id>:<position>" and call into it. That lookup depends on the adapter
 * registering its fragments under that tag.
 */
package com.valvinia.user.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.tabs.TabLayout;
import com.valvinia.R;
import com.valvinia.user.adapter.SearchSwipeViewPagerAdapter;
import com.valvinia.user.fragment.KeywordSearchFragment;
import com.valvinia.utils.custom_view.NonSwipeableViewPager;

public class SearchUserFilterActivity extends AppCompatActivity {
    Toolbar toolbar;
    NonSwipeableViewPager viewPager;
    TabLayout tabLayout;
    SearchSwipeViewPagerAdapter adapter;
    ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user_filter);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        try {

            //Setting toolbar to the activity
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();

            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            // home, home-as-up, title, custom view and logo
            mActionBar.setDisplayOptions(31);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Search People");//Setting toolbar title
        } catch (Exception e) {
        }
        viewPager = (NonSwipeableViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabview);

        adapter = new SearchSwipeViewPagerAdapter(getSupportFragmentManager(), 1);
        // Paging is switched on before the adapter is attached.
        viewPager.setPagingEnabled(true);
        viewPager.setAdapter(adapter);
        // These two labels are the only tab titles, since the tabs are not built from the adapter.
        // Page changes update the tab through the listener below, and tab taps move the pager.
        tabLayout.addTab(tabLayout.newTab().setText("Search Options"));
        tabLayout.addTab(tabLayout.newTab().setText("Keyword Search"));
        viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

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


    }

    public void selectedFilter(String str) {
        // For example, with page 1 showing, the tag becomes "android:switcher:" + R.id.viewpager +
        // ":1". The fragment found is cast to KeywordSearchFragment, so the current page must hold
        // one; if no fragment carries the tag, nothing happens.
        String tag = "android:switcher:" + R.id.viewpager + ":" + viewPager.getCurrentItem();
        KeywordSearchFragment f = (KeywordSearchFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (f != null) {
            f.openSearchScreen(str);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the default dispatch, the result is also passed to the fragment on the current
        // page only, and is skipped when no fragment has that tag.
        String tag = "android:switcher:" + R.id.viewpager + ":" + viewPager.getCurrentItem();
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            getSupportFragmentManager().findFragmentByTag(tag).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow acts as back, and the event is reported as handled.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
