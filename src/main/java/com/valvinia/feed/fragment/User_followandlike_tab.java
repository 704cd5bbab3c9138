/*
 * Hosts three pages, Explore, Replay and Following, in a ViewPager kept in step with a TabLayout.
 * onCreateView builds the tabs and their listener. When no user id is set, it also shows a login
 * bottom sheet and marks actionPending. onActivityCreated then builds or reuses the child
 * fragments and attaches the pager adapter. onResume refreshes the Explore and Following pages
 * once after a login. The public methods let the host switch tabs or forward commands and activity
 * results to the Explore page.
 */
package com.valvinia.feed.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.user.fragment.Explore_Tab_fragment;
import com.valvinia.user.fragment.Follow_Tab_fragment;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class User_followandlike_tab extends Fragment {

    TabLayout tab_layout;
    ViewPager view_pager;

    ArrayList<Fragment>fragment;
    /**
     * Set when the view is built with no user id. onResume clears it once an id exists and runs a
     * single refresh.
     */
    boolean actionPending = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_followandlike_tab, container, false);
        tab_layout = view.findViewById(R.id.tab_layout_follow_like);

        if(getActivity() !=null) {
            tab_layout.setTabRippleColor(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.transparent_white)));
        }

          view_pager = view.findViewById(R.id.view_pager_follow_like);

        tab_layout.removeAllTabs();
        tab_layout.addTab(tab_layout.newTab().setText("Explore"));
        tab_layout.addTab(tab_layout.newTab().setText("Replay"));
        tab_layout.addTab(tab_layout.newTab().setText("Following"));

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to match the tab. The page-change listener added in
                // onActivityCreated keeps the tab in step with the page.
                view_pager.setCurrentItem(tab.getPosition());

                if(getActivity() !=null && getActivity() instanceof TenTimesMainPage ){

                    // The Explore tab calls isnotonscreen(true) on the Explore page and
                    // HideShowFabText(true, 0) on the host. Any other tab passes false to the page
                    // and false, 1 to the host.
                    if(tab.getPosition() == 0 ){

                        if(!fragment.isEmpty() && fragment.get(0) instanceof Explore_Tab_fragment){
                            ((Explore_Tab_fragment)fragment.get(0)).isnotonscreen(true);
                        }

                        ((TenTimesMainPage)getActivity()).HideShowFabText(true, 0);
                    }
                    else{
                        if(!fragment.isEmpty() && fragment.get(0) instanceof Explore_Tab_fragment){
                            ((Explore_Tab_fragment)fragment.get(0)).isnotonscreen(false);
                        }

                        ((TenTimesMainPage)getActivity()).HideShowFabText(false, 1);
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


        if(StringChecker.isBlank(AppController.getInstance().getUser_2().getUser_id())){
            // The tag lookup avoids showing a second login sheet when the view is built again
            // while one is still attached.
            if(getChildFragmentManager().findFragmentByTag("login_dialog_fragment") == null) {
                BottomDialog_screenfrag dialog_screenfrag = BottomDialog_screenfrag.newInstance("Personalise your Event Experience");
                dialog_screenfrag.show(getChildFragmentManager(),"login_dialog_fragment");
                dialog_screenfrag.setCancelable(true);
            }
            actionPending =true;
        }

        return view ;

    }

    /**
     * Does nothing before the view exists. The tab follows the page through the page-change
     * listener.
     */
    public void selectViewPageTab(int position){
        if(view_pager !=null){
            view_pager.setCurrentItem(position);
        }
    }

    public void select_following_tab() {


        if (view_pager != null) {
            // Index 2 is the Following page, matching the order in which onActivityCreated fills
            // the list.
            view_pager.setCurrentItem(2);
        }


    }

    /**
     * The fragments are created here, after onCreateView, so view_pager and tab_layout already
     * exist; after a restore the child manager's own pages are taken. Until then fragment is null.
     */
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

         fragment = new ArrayList<>();

        // Existing children are reused because FragmentPagerAdapter finds pages it already added
        // by tag and skips getItem. Fresh instances here would be objects the pager never shows,
        // and calls through this list would miss the visible pages.
        Fragment explore = findChild(Explore_Tab_fragment.class);
        Fragment reply = findChild(ReplyListFragment.class);
        Fragment follow = findChild(Follow_Tab_fragment.class);
        fragment.add(explore != null ? explore : new Explore_Tab_fragment());
        fragment.add(reply != null ? reply : new ReplyListFragment());
        fragment.add(follow != null ? follow : new Follow_Tab_fragment());

        // The listener moves the selected tab when the user swipes between pages.
        view_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
        view_pager.setAdapter(new Follow_like_adapter(getChildFragmentManager(),fragment));



    }

    /**
     * Returns the first child of the given type, or null. The child manager can also hold the
     * login sheet, so the type test is needed.
     */
    private Fragment findChild(Class<?> type) {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /**
     * position picks a command rather than a tab: 0 calls RefreshCategory, 1 calls popUpOption and
     * 2 calls closeDialog, each on the Explore page. Other values do nothing.
     */
    public void refreshExploreData(int position) {
        if(fragment !=null && !fragment.isEmpty()){

            switch (position){
                case 0:

                    if( fragment.get(0) instanceof Explore_Tab_fragment  ){
                        Log.d("qrcodetest", "--sojdfj fragment");
                        ((Explore_Tab_fragment)fragment.get(0)).RefreshCategory();
                    }
                    break;
                case 1:

                    if( fragment.get(0) instanceof Explore_Tab_fragment  ){
                        Log.d("qrcodetest", "--sojdfj fragment");
                        ((Explore_Tab_fragment)fragment.get(0)).popUpOption();
                    }
                    break;
                case 2:
                    if( fragment.get(0) instanceof Explore_Tab_fragment  ){
                        Log.d("qrcodetest", "--sojdfj fragment");
                        ((Explore_Tab_fragment)fragment.get(0)).closeDialog();
                    }
                    break;
            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(fragment !=null && !fragment.isEmpty()){
            // Only these four request codes are passed on to the Explore page, and any other
            // result stops here.
            if(requestCode ==3001|| requestCode ==3002|| requestCode ==2131 || requestCode ==1231) {
                fragment.get(0).onActivityResult(requestCode, resultCode, data);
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
        // Runs once after a login started from this screen, when the user id is now set and
        // actionPending is still true.
        if(StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id()) && actionPending){
            actionPending =false;
            if(fragment!=null && !fragment.isEmpty()){
                if( fragment.get(0) instanceof Explore_Tab_fragment){
                    ((Explore_Tab_fragment)fragment.get(0)).RefreshCategory();
                }

               // Both size and type are checked because the list order decides which page is
               // Following.
               if( fragment.size()>2 && fragment.get(2) instanceof Follow_Tab_fragment){
                   ((Follow_Tab_fragment)fragment.get(2)).RefreshFrag();
                }
            }
        }

    }


    /**
     * Pager adapter over the shared list. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen
     * pages at STARTED, so only the visible page is resumed.
     */
    public static  class Follow_like_adapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragment;
        public Follow_like_adapter(@NonNull FragmentManager fm,ArrayList<Fragment> fragment) {
            super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragment = fragment;

        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return fragment !=null ? fragment.size() : 0;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            // Called only for positions without a fragment already in the manager, so the returned
            // instance is the same one the list holds.
            return fragment.get(position);

        }

    }


}
