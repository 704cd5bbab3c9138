package com.valvinia.event_detail_info.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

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
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.event_detail_info.fragment.CommunityFeedFragment;
import com.valvinia.event_detail_info.fragment.EventVisitorListFragement;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.custom_view.NonSwipeableViewPager;

import java.util.ArrayList;

/**
 * Hosts two fixed tabs: the community feed at index 0 and the members list at index 1. Every
 * delegating method below relies on that order and does nothing until fragmentlist holds the
 * matching fragment.
 */
public class EventVisitorScreen extends AppCompatActivity implements EventVisitorListFragement.OnFragmentInteractionListener{

    Toolbar toolbar;
    ActionBar mActionBar;
    User user;
    NonSwipeableViewPager viewPager;
    TabLayout tabLayout;
    FragmentPage fragmentPage;

    ArrayList<Fragment> fragmentlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_visitor_screen);
        toolbar = findViewById(R.id.toolbar);
        Log.d("refresh_visitor","inside on create");
        user = AppController.getInstance().getUser_2();
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM
                    | ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Community");

        } catch (Exception e) {
        }

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        fragmentPage = new FragmentPage(getSupportFragmentManager());
        viewPager.setAdapter(fragmentPage);

        viewPager.setPagingEnabled(true);

        Bundle bundle = new Bundle();
        if (getIntent().getExtras() != null){
            bundle = getIntent().getExtras();
        }
        // A blank or missing "type" defaults to "connect", but only when the intent has extras.
        // With no extras the fragments get an empty bundle and no type.
        if (getIntent().getExtras() != null && StringChecker.isBlank(getIntent().getExtras().getString("type"))){
            bundle.putString("type", "connect");
        }

        EventVisitorListFragement visitorFragment = EventVisitorListFragement.newInstance(bundle);

        // The order here fixes the page indexes. The feed must be added first and the members list
        // second, or getCount, the tab labels and every fragmentlist.get(1) cast stop matching.
        fragmentlist = new ArrayList<>();
        // Both fragments receive the same bundle object, so one set of arguments drives the feed
        // and the members list.
        CommunityFeedFragment feedFragment = CommunityFeedFragment.newInstance(bundle);
        fragmentlist.add(feedFragment);
        fragmentlist.add(visitorFragment);
        if (savedInstanceState != null) {
            // The pager restores its own page fragments, so point fragmentlist at those instances.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored instanceof CommunityFeedFragment) {
                    fragmentlist.set(0, restored);
                } else if (restored instanceof EventVisitorListFragement) {
                    fragmentlist.set(1, restored);
                }
            }
        }

        tabLayout.addTab(tabLayout.newTab().setText("Event Feed"));
        tabLayout.addTab(tabLayout.newTab().setText("Members"));

        // Together with the listener below, this keeps swipes and tab taps in sync in both
        // directions.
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

        // Opens on the Members tab only when "tab_call" is exactly "visitor"; any other value, or
        // none, opens the feed.
        if (getIntent() != null && getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("tab_call"))
                && getIntent().getExtras().getString("tab_call").equals("visitor")){
           if (viewPager != null){
               viewPager.setCurrentItem(1);
           }
        } else {
            if (viewPager != null){
                viewPager.setCurrentItem(0);
            }

        }



    }

    @Override
    public void onFragmentInteraction() {
        if (fragmentlist != null && fragmentlist.size() >= 2){
            ((EventVisitorListFragement)fragmentlist.get(1)).refreshData();

        }
    }

    class FragmentPage extends FragmentStatePagerAdapter {


        public FragmentPage(FragmentManager fm) {
            // Only the visible page is moved to RESUMED; the other page stays at most STARTED, so
            // resume-time work in the hidden tab waits until it is shown.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the instances built in onCreate rather than new ones, so the delegating
            // methods reach the fragments the pager shows.
            return fragmentlist.get(position);


        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // Fixed at two to match the two entries in fragmentlist and the two tabs.
            return 2;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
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
        // Extras from a successful 312 result are applied to the members list as a filter.
        if (requestCode == 312 && resultCode == RESULT_OK){

            if (fragmentlist != null && fragmentlist.size() >= 2 && fragmentlist.get(1) instanceof EventVisitorListFragement ){
                if (data.getExtras() != null ){
                    ((EventVisitorListFragement)fragmentlist.get(1)).filterVisitorList(data.getExtras());
                }
            }
        }

        // A successful 12345 result that carries "visitorId" removes that visitor from the members
        // list.
        if (requestCode == RequestCode.VISITOR_PROFILE_REQUEST_CODE && resultCode == RESULT_OK){

            if (fragmentlist != null && fragmentlist.size() >= 2 && fragmentlist.get(1) instanceof EventVisitorListFragement ){
                if (data.getExtras() != null && data.getExtras().getString("visitorId") != null){
                    ((EventVisitorListFragement)fragmentlist.get(1)).removeData(data.getExtras().getString("visitorId"));
                }
            }
        }

        // Every RESULT_OK result goes to the feed fragment, including those already handled for
        // codes 312 and 12345 above. Cancelled results never reach it.
        if (fragmentlist != null && fragmentlist.size() > 0){

            if (resultCode == RESULT_OK){
                if (fragmentlist.get(0) != null) {
                    ((CommunityFeedFragment)fragmentlist.get(0)).onActivityResult(requestCode, resultCode, data);
                }
            }
        }

    }

    public void ConnectMethod(int currentPos){
        if (fragmentlist != null && fragmentlist.size() > 1 && fragmentlist.get(1) instanceof EventVisitorListFragement ){

            ((EventVisitorListFragement)fragmentlist.get(1)).ConnectRequestMethod(currentPos);
        }
    }

    public void snackbar (){
        if (fragmentlist != null && fragmentlist.size() > 1 && fragmentlist.get(1) instanceof EventVisitorListFragement ){

            ((EventVisitorListFragement)fragmentlist.get(1)).messageMethod();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first. When it was opened from a notification with an event id,
        // the event detail screen is then started, so back lands there instead of wherever the
        // user came from.
        super.onBackPressed();

        if (getIntent() != null && getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("event_id"))
                && StringChecker.isNotBlank(getIntent().getExtras().getString("screen_flow")) && getIntent().getExtras().getString("screen_flow").equals("notification_open")){
            Intent i = new Intent(EventVisitorScreen.this, EventDetailActivity.class);
            i.putExtra("id", getIntent().getExtras().getString("event_id"));
            i.putExtra("screen_flow", "deep_link");
            startActivity(i);
        }


        // Applies to whichever exit happens, with or without the extra launch.
        overridePendingTransition(R.anim.ten_times_anim_theme_in,R.anim.ten_times_anim_theme_out);
    }

    /**
     * Jumps to the Members page, index 1.
     */
    public void changeTab(){
        viewPager.setCurrentItem(1);
    }

    public void ViewCountMethodFeeds(int currentPos){
        if (fragmentlist != null && fragmentlist.size() > 0 && fragmentlist.get(0) instanceof CommunityFeedFragment ){

            ((CommunityFeedFragment)fragmentlist.get(0)).ViewCountLoadFeatured(currentPos);
        }
    }

    public void CardChangeMethod(String is_flag_card,boolean bool){
        if (fragmentlist != null && fragmentlist.size() > 0 && fragmentlist.get(0) instanceof CommunityFeedFragment ){

            ((CommunityFeedFragment)fragmentlist.get(0)).CardFlagChange(is_flag_card, bool);
        }
    }

    public void ConnectionFilter (String filter){
        if (fragmentlist != null && fragmentlist.size() > 1 && fragmentlist.get(1) instanceof EventVisitorListFragement ){

            ((EventVisitorListFragement)fragmentlist.get(1)).ConnectionFilter(filter);
        }
    }

}
