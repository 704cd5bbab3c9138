/*
 * Shows the floor plans, or photos when "type" is "photo", that arrive as a parcelable list, one
 * `FloorPlanFragment` per item in a pager that opens at "startpos". Tabs are added per item and
 * linked to the pager, but the tab strip itself is set to `GONE`. A fragment callback reveals a
 * full-screen `TouchImageView` overlay, which back hides before the screen can close. A single
 * item disables paging and closes with a finish-after-transition. Page changes are animated by
 * `ZoomPageTransformer`, and the screen name sent to analytics depends on the type.
 */
package com.valvinia.ui.detail;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valvinia.R;
import com.valvinia.event_detail_info.fragment.FloorPlanFragment;
import com.valvinia.model.FloorPlanModel;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.TouchImageView;
import com.valvinia.utils.custom_view.NonSwipeableViewPager;

import java.util.ArrayList;

public class EventFloorPlanActivity extends AppCompatActivity implements FloorPlanFragment.TouchEventCall {
    Toolbar toolbar;
    ActionBar mActionBar;
    TabLayout tabLayout;
    NonSwipeableViewPager viewPager;
    TouchImageView touchImageView;
    ArrayList<FloorPlanModel> arrayList;
    /**
     * Index of the first page shown, read from "startpos"; it stays 0 when there are no extras.
     */
    int spostion;
    boolean toastbtn = false;
    /**
     * Screen name sent to analytics; it becomes "event_photos" for the photo type.
     */
    String SCREEN_NAME="event_floor_plan";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_floor_plan_screen);
        toolbar =  findViewById(R.id.toolbar);

        // `setStatusBarColor` exists only from Lollipop (API 21), so older devices keep the
        // theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.Ten_black, null));
        }

        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);

            mActionBar.setTitle("Floor Plan");
        }catch (Exception e){ /*ignore*/ }

        tabLayout = findViewById(R.id.tabview);
        viewPager = findViewById(R.id.viewpager);
        touchImageView = findViewById(R.id.image_view);
        tabLayout.setVisibility(View.GONE);
        if (getIntent().getExtras() != null) {

            if(getIntent().getExtras().getString("type")!=null && getIntent().getExtras().getString("type").equals("photo")){
                mActionBar.setTitle("Photos");
                tabLayout.setVisibility(View.GONE);
                SCREEN_NAME = "event_photos";
            }
            // Stays null when there are no extras; `getCount` then reports 0 pages.
            arrayList = getIntent().getExtras().getParcelableArrayList("floorplanlist");
            spostion = getIntent().getExtras().getInt("startpos");


        }

        FragmentPage fragmentPage = new FragmentPage(getSupportFragmentManager());
        viewPager.setAdapter(fragmentPage);
        if (arrayList != null && arrayList.size()>0) {
            for (int i = 0; i < arrayList.size(); i++) {
                // A tab is skipped only when the list has exactly one item and its title is blank;
                // otherwise each item gets a tab, so tab i matches page i.
                if (StringChecker.isBlank(arrayList.get(i).getFloorPlanTitle()) && arrayList.size() == 1) {
                    tabLayout.setVisibility(View.GONE);
                }else{
                tabLayout.addTab(tabLayout.newTab().setText(arrayList.get(i).getFloorPlanTitle()));}

            }
        }

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);


        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moving the pager also hides the overlay, so a zoomed image never stays on top of
                // a different page.
                viewPager.setCurrentItem(tab.getPosition());
                if (arrayList != null && arrayList.size() > 0) {
                    touchImageView.setVisibility(View.GONE);
                    String pagestring = (tab.getPosition() + 1) + "/" + arrayList.size();
                    touchImageView.invalidate();
                }
                fragmentPage.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Paging is disabled for exactly one item and enabled otherwise, including a null or empty
        // list.
        if (arrayList != null && arrayList.size() == 1) {
            viewPager.setPagingEnabled(false);
        } else {
            viewPager.setPagingEnabled(true);
        }
        viewPager.setCurrentItem(spostion);
        // `false` keeps the normal drawing order of pages during the transform.
        viewPager.setPageTransformer(false, new ZoomPageTransformer());

        FireBaseAnalyticsTracker fireBaseAnalyticsTracker = new FireBaseAnalyticsTracker(this);
        fireBaseAnalyticsTracker.TrackFireBaseScreenName(
                SCREEN_NAME,
                "event_details");


    }

    /**
     * `position` is a page's offset from the centre in page widths: 0 is centred and ±1 is one
     * page over. Pages shrink to at most 15% smaller and fade towards half opacity as they move
     * off.
     */
    public class ZoomPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Example: height 1920 and width 1080 at position 0.1 give scale 0.9, vertMargin
                // 96 and horzMargin 54, so the translation is -54 + 48 = -6 and alpha is 0.5 +
                // (0.05 / 0.15) × 0.5 ≈ 0.67. From |position| of 0.15 upward the scale stays 0.85
                // and alpha 0.5.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Builds a new `FloorPlanFragment` for each position and gives it the whole list plus its own
     * index; the count follows the list size.
     */
    class FragmentPage extends FragmentPagerAdapter {
        public FragmentPage(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("floorplanlist", arrayList);
            bundle.putInt("pos", position);
            return FloorPlanFragment.newInstance(bundle);

        }

        @Override
        public int getCount() {
            return arrayList != null ? arrayList.size() : 0;
        }
    }

    /**
     * Callback from a `FloorPlanFragment` that reveals the overlay; it has no effect if the
     * overlay is already showing.
     */
    @Override
    public void calltouchevent() {
        if (touchImageView.getVisibility() == View.GONE) {
            touchImageView.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public void onBackPressed() {
        // The first back press only hides a visible overlay; the next one closes the screen.
        if (touchImageView.getVisibility() == View.VISIBLE) {
            touchImageView.setVisibility(View.GONE);
        } else {
            if (arrayList != null && arrayList.size() == 1) {
                // A single-item screen uses `supportFinishAfterTransition` so that a
                // shared-element return transition can play; longer lists simply finish.
                supportFinishAfterTransition();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen the same way as back, but skips the overlay
                // check.
                if (arrayList != null && arrayList.size() == 1) {
                    supportFinishAfterTransition();
                } else {
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * These public toggles override the single-item paging choice made in `onCreate`.
     */
    public void setViewPager_disable() {
        viewPager.setPagingEnabled(false);
    }


    public void setViewPager_enable() {
        viewPager.setPagingEnabled(true);

    }
}
