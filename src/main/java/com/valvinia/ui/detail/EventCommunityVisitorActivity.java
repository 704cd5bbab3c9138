/*
 * Hosts a two-page tabbed screen: page 0 is a community feed and page 1 a members list, and both
 * are built from the launch intent's extras. `fragmentlist` is the shared state. `onCreate` fills
 * it, and the pager adapter reads it and writes back any fragment it instantiates. The public
 * forwarding methods and `onActivityResult` reach a fragment by its fixed index in it. Two
 * listeners keep the tab strip and the pager in step. Leaving the screen can open the event detail
 * screen when the launch came from a notification.
 */
package com.valvinia.ui.detail;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.custom_view.NonSwipeableViewPager;

import java.util.ArrayList;

public class EventCommunityVisitorActivity extends AppCompatActivity implements EventVisitorsFragment.OnFragmentInteractionListener {

    Toolbar toolbar;
    ActionBar mActionBar;
    TabLayout tabLayout;
    NonSwipeableViewPager viewPager;
    FragmentPage fragmentPage;
    User user;
    /**
     * Index 0 holds the feed fragment and index 1 the members fragment; every forwarding method
     * below depends on this order.
     */
    ArrayList<Fragment> fragmentlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_visitor_screen);
        toolbar = findViewById(R.id.toolbar);
        Log.d("refresh_visitor", "inside on create");
        user = AppController.getInstance().getUser_2();
        try {
            // Any exception during action bar setup is swallowed, so the screen still opens with
            // whatever bar state was reached.
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Community");
        }catch (Exception e){ /*ignore*/ }

        tabLayout = findViewById(R.id.tab_layout);
        viewPager =   findViewById(R.id.view_pager);
        fragmentPage = new FragmentPage(getSupportFragmentManager());
        viewPager.setAdapter(fragmentPage);
        viewPager.setPagingEnabled(true);

        Bundle bundle = new Bundle();
        // With no extras the fragments get an empty bundle, and no "type" default is added,
        // because the default below is guarded the same way.
        if(getIntent().getExtras()!=null){
            bundle=getIntent().getExtras();
        }

        // Default to the connect listing when no type is passed.
        if(getIntent().getExtras()!=null) {
            if (StringChecker.isBlank(getIntent().getExtras().getString("type"))) {
                bundle.putString("type", "connect");
            }
        }

        // Both fragments are created from the same bundle, so a "type" default added above reaches
        // each of them.
        EventVisitorsFragment feedFragment = EventVisitorsFragment.newInstance(bundle);
        fragmentlist=new ArrayList<>();
        CommunityFeedFragment communityFeedFragment=CommunityFeedFragment.newInstance(bundle);
        // Adding the feed first and the members fragment second matches the tab order "Event
        // Feed", "Members" added below.
        fragmentlist.add(communityFeedFragment);
        bundle=new Bundle();
        fragmentlist.add(feedFragment);
        tabLayout.addTab(tabLayout.newTab().setText("Event Feed"));
        tabLayout.addTab(tabLayout.newTab().setText("Members"));
        // Swipes update the selected tab here, while the tab listener below moves the pager, so
        // either control keeps the other in sync.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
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

        // Only a "tab_call" extra equal to "visitor" opens the Members page (index 1); any other
        // value, a blank one or no extras leaves the feed (index 0) showing.
        if( getIntent() != null && getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("tab_call"))
                && getIntent().getExtras().getString("tab_call","").equals("visitor")){
            if(viewPager!=null){
                viewPager.setCurrentItem(1);
            }
        }else {
            if(viewPager!=null)
                viewPager.setCurrentItem(0);
        }

    }

    /**
     * Passes the item count to the feed at index 0; does nothing when the list is empty or that
     * entry is not a `CommunityFeedFragment`.
     */
    public void ViewCountMethodFeeds(int numberofitem){
        if(fragmentlist!=null && fragmentlist.size()>0){
            Fragment fragment=  fragmentlist.get(0);
            if(fragment instanceof CommunityFeedFragment){
                ((CommunityFeedFragment) fragment).ViewCountLoadFeatured(numberofitem);
            }
        }
    }

    /**
     * Passes the string and flag on to the feed fragment at index 0, under the same guards as
     * `ViewCountMethodFeeds`.
     */
    public void CardChangeMethod(String s,boolean b){

        if(fragmentlist!=null && fragmentlist.size()>0){
            Fragment fragment=  fragmentlist.get(0);
            if(fragment instanceof CommunityFeedFragment){
                ((CommunityFeedFragment) fragment).CardFlagChange(s,b);

            }
        }


    }

    /**
     * Needs at least two entries, because the members fragment sits at index 1.
     */
    public void ConnectionFilter(String s){

        if(fragmentlist != null && fragmentlist.size() > 1){
            Fragment fragment = fragmentlist.get(1);
            if(fragment instanceof EventVisitorsFragment){
                ((EventVisitorsFragment) fragment).ConnectionFilter(s);
            }
        }
    }

    @Override
    public void onFragmentInteraction() {
        // Refreshes the members fragment at index 1 when the list holds at least two entries.
        if(fragmentlist!=null && fragmentlist.size()>=2)
            ((EventVisitorsFragment)fragmentlist.get(1)).refreshData();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through `onBackPressed`, so it also gets the
            // notification redirect defined there.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 312 with an OK result, the returned extras are passed unchanged to the
        // members list's `filterVisitorList`.
        if (requestCode == 312 && resultCode == RESULT_OK && fragmentlist != null && fragmentlist.size()>=2) {
            if (fragmentlist.get(1) instanceof EventVisitorsFragment && data != null && data.getExtras() != null) {
                ((EventVisitorsFragment) fragmentlist.get(1)).filterVisitorList(data.getExtras());
            }
        }

        // A visitor profile result that carries a "visitorId" removes that visitor from the
        // members list.
        if (requestCode == RequestCode.VISITOR_PROFILE_REQUEST_CODE && resultCode == RESULT_OK && fragmentlist != null && fragmentlist.size()>=2) {
            if (fragmentlist.get(1) instanceof EventVisitorsFragment && data != null && data.getExtras() != null && data.getExtras().getString("visitorId") != null) {
                ((EventVisitorsFragment) fragmentlist.get(1)).removeData(data.getExtras().getString("visitorId"));
            }
        }

        // Every OK result, whatever its request code, is also forwarded to the feed at index 0, so
        // a result handled above can reach both fragments.
        if(fragmentlist != null && fragmentlist.size() > 0 && resultCode == RESULT_OK){
            Fragment fragment=  fragmentlist.get(0);
            if(fragment!=null) {
                ((CommunityFeedFragment) fragment).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void ConnectMethod(int networkpos) {
        if(fragmentlist != null && fragmentlist.size() > 1){
            Fragment fragment=  fragmentlist.get(1);
            if(fragment instanceof EventVisitorsFragment){
                ((EventVisitorsFragment) fragment).ConnectRequestMethod(networkpos);
            }
        }
    }

    public void snackbar() {
        if(fragmentlist != null && fragmentlist.size() > 1){
            Fragment fragment=  fragmentlist.get(1);
            if(fragment instanceof EventVisitorsFragment){
                ((EventVisitorsFragment) fragment).messageMethod();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Serves the fragments held in `fragmentlist` rather than creating new ones, and only the
     * visible page is resumed.
     */
    class FragmentPage extends FragmentStatePagerAdapter {
        public FragmentPage(FragmentManager supportFragmentManager) {
            super(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A restored fragment is returned here without getItem, so keep the list pointing at it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentlist.set(position, fragment);
            return fragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // Fixed at 2, which must match the two entries in `fragmentlist`, or `getItem` would
            // index past the list.
            return 2;
        }
    }

    @Override
    public void onBackPressed() {
        // `super` runs first, so this screen finishes before any follow-up screen is started.
        super.onBackPressed();

        // Only when the launch carried an "event_id" and "screen_flow" equals "notification_open"
        // does leaving open `EventDetailActivity` for that event, with "screen_flow" set to
        // "deep_link".
        if (getIntent() != null && getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("event_id"))
                && StringChecker.isNotBlank(getIntent().getExtras().getString("screen_flow")) && getIntent().getExtras().getString("screen_flow").equals("notification_open")) {
            Intent intent = new Intent(this, EventDetailActivity.class);
            intent.putExtra("id", getIntent().getExtras().getString("event_id"));
            intent.putExtra("screen_flow", "deep_link");
            startActivity(intent);
        }
        // The custom transition applies whether or not the event detail screen was started.
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }

    /**
     * Jumps straight to the Members page at index 1.
     */
    public void changeTab() {viewPager.setCurrentItem(1);}
}
