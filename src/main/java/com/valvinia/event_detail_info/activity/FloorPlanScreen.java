package com.valvinia.event_detail_info.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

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

/**
 * Pages through the entries passed as "floorplanlist", starting at "startpos". A "type" of "photo"
 * reuses the same screen for photos.
 */
public class FloorPlanScreen extends AppCompatActivity implements FloorPlanFragment.TouchEventCall {

    NonSwipeableViewPager viewPager;
    TabLayout tabLayout;
    TouchImageView touchImageView;

    boolean toastbtn = false;
    ArrayList<FloorPlanModel> arrayList;

    int spostion;

    Toolbar toolbar;
    ActionBar mActionBar;

    String SCREEN_NAME = "event_floor_plan";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_floor_plan_screen);

        toolbar = findViewById(R.id.toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.Ten_black, null));
        }

        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();

            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM
                    | ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Floor Plan");

        } catch (Exception e) {
        }

        tabLayout = findViewById(R.id.tabview);
        viewPager = findViewById(R.id.viewpager);
        touchImageView = findViewById(R.id.image_view);

        // The tab strip starts hidden, and nothing here shows it again. Tabs are still added so
        // the page-change listener can follow the pager.
        tabLayout.setVisibility(View.GONE);

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("type") != null && getIntent().getExtras().getString("type").equals("photo")) {
                mActionBar.setTitle("Photos");
                tabLayout.setVisibility(View.GONE);
                SCREEN_NAME = "event_photos";
            }
            // With no extras, arrayList stays null, getCount returns 0 and the pager is empty.
            arrayList = getIntent().getExtras().getParcelableArrayList("floorplanlist");
            spostion = getIntent().getExtras().getInt("startpos");
        }

        final FragmentPage fragmentPage = new FragmentPage(getSupportFragmentManager());
        viewPager.setAdapter(fragmentPage);

        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                  // Only a single untitled entry skips its tab. Otherwise every entry gets a tab,
                  // even when its title is blank.
                  if (StringChecker.isBlank(arrayList.get(i).getFloorPlanTitle()) && arrayList.size() == 1){
                      tabLayout.setVisibility(View.GONE);
                  } else {
                      tabLayout.addTab(tabLayout.newTab().setText(arrayList.get(i).getFloorPlanTitle()));
                  }

            }
        }

         tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
         viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
         tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
             @Override
             public void onTabSelected(TabLayout.Tab tab) {
                 viewPager.setCurrentItem(tab.getPosition());

                 if (arrayList != null && arrayList.size() > 0) {

                     // Any tab change hides the overlay image; calltouchevent shows it again.
                     touchImageView.setVisibility(View.GONE);
                     touchImageView.invalidate();

                 }
                 // FragmentPagerAdapter's default getItemPosition keeps existing pages, so this
                 // refresh does not recreate the fragments.
                 fragmentPage.notifyDataSetChanged();
             }

             @Override
             public void onTabUnselected(TabLayout.Tab tab) {

             }

             @Override
             public void onTabReselected(TabLayout.Tab tab) {

             }
         });

        // Paging is turned off for a single entry, since there is nothing to swipe to.
        if (arrayList != null && arrayList.size() == 1){
            viewPager.setPagingEnabled(false);
        } else {
            viewPager.setPagingEnabled(true);
        }
        // A missing "startpos" reads as 0, and ViewPager clamps values outside the page range.
        viewPager.setCurrentItem(spostion);
        viewPager.setPageTransformer(false,new ZoomPageTransformer());

        // Logged once, after the "photo" check, so SCREEN_NAME is already final.
        new FireBaseAnalyticsTracker(this).TrackFireBaseScreenName(SCREEN_NAME,"event_details");
    }


    @Override
    public void calltouchevent() {
        // A touch inside a page shows the overlay image again if it was hidden.
        if (touchImageView.getVisibility() == View.GONE) {
            touchImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {

        // The first back press only hides the overlay; the next one leaves. A single entry uses
        // supportFinishAfterTransition so a shared-element return can play.
        if (touchImageView.getVisibility() == View.VISIBLE) {
            touchImageView.setVisibility(View.GONE);
        } else {

            if (arrayList != null && arrayList.size() == 1){
                supportFinishAfterTransition();
            } else {
                finish();
            }

        }
    }

    public void setViewPager_disable() {
        viewPager.setPagingEnabled(false);
    }

    public void setViewPager_enable() {
        viewPager.setPagingEnabled(true);
    }

    class FragmentPage extends FragmentPagerAdapter {

        public FragmentPage(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

                           // Each page receives the whole list plus its own index and picks its
                           // entry from that.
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

    public class ZoomPageTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View page, float position) {

            int pageWidth = page.getWidth();

            int pageHeight = page.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0f);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Example: position 0.1 gives scale 0.9. With height 1000 and width 600 the
                // margins are 50 and 30, so the translation is 30 - 25 = 5 and the alpha is 0.5 +
                // 0.05 / 0.15 * 0.5 ≈ 0.67.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    page.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    page.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                page.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0f);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Same exit rule as onBackPressed, minus the overlay step.
                if (arrayList != null && arrayList.size() == 1){
                    supportFinishAfterTransition();
                } else {
                    finish();
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
