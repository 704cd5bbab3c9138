/*
 * Hosts a two-tab calendar whose pages are TentimesUserCalendar fragments, one of type "upcoming"
 * and one of type "past", in a view pager. onCreate builds both pages, each from its own copy of
 * this fragment's arguments. onCreateView inflates the tabs and pager once and reuses that view
 * afterwards. onActivityCreated attaches the FragmentPage adapter. onActivityResult forwards
 * selected request codes to one page, and onStart blocks the screen with a login dialog until a
 * user id exists, then rebuilds the adapter. ZoomPageTransformer shrinks and fades pages while
 * swiping.
 */
package com.valvinia.user.fragment;

import static android.app.Activity.RESULT_OK;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.login.fragment.BottomDialog_screenfrag;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.custom_view.NonSwipeableViewPager;

import java.util.ArrayList;

public class Calendar_Fragment_Screen extends Fragment {
    private OnFragmentInteractionListener mListener;
    public Calendar_Fragment_Screen() {
        // Required empty public constructor
    }
    /**
     * Index 0 is the upcoming page and index 1 the past page; onActivityResult depends on this
     * order.
     */
    ArrayList<Fragment> fragmentslist;
    FragmentPage fragmentPage;
    View view;
    NonSwipeableViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Set while no user is logged in, so the next onStart with a user id rebuilds the pages once.
     */
    boolean actionPending=false;

    public static Calendar_Fragment_Screen newInstance(Bundle bundle) {
        Calendar_Fragment_Screen fragment = new Calendar_Fragment_Screen();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentslist = new ArrayList<>();

        Bundle upcomingargs = new Bundle();
        Bundle pastargs = new Bundle();
        if(getArguments()!=null)
        {
            // Each page gets its own copy so that putting "type" on one bundle does not overwrite
            // the other's value.
            upcomingargs = new Bundle(getArguments());
            pastargs = new Bundle(getArguments());
        }
        upcomingargs.putString("type", "upcoming");
        TentimesUserCalendar upcoming_fr = TentimesUserCalendar.newInstance(upcomingargs);

        pastargs.putString("type", "past");
        TentimesUserCalendar past_fr = TentimesUserCalendar.newInstance(pastargs);

        fragmentslist.add( upcoming_fr);
        fragmentslist.add(past_fr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the view inflated on an earlier pass. It is first removed from the container,
        // because a view can have only one parent. A fresh adapter is still created for the
        // current child fragment manager.
        if(view!=null && container != null) {
            container.removeView(view);
            fragmentPage = new FragmentPage(getChildFragmentManager());
            return view;
        }
         view= inflater.inflate(R.layout.fragment_calendar__fragment__screen, container, false);
        viewPager =  view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabview);
        fragmentPage = new FragmentPage(getChildFragmentManager());
        viewPager.setPagingEnabled(true);
        tabLayout.addTab(tabLayout.newTab().setText("Upcoming"));
        tabLayout.addTab(tabLayout.newTab().setText("      Past      "));
        // The pager and tabs are linked both ways: swipes select tabs here, and tab taps move the
        // pager in onTabSelected.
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


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is attached here and not in onCreateView.
        if(viewPager!=null && fragmentPage!=null)
        {
            viewPager.setAdapter(fragmentPage);
        }
    }




    /**
     * Serves pages straight from fragmentslist, so the same two fragment instances are reused
     * whenever the adapter is rebuilt. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the
     * visible page.
     */
    class FragmentPage extends FragmentPagerAdapter {

        public FragmentPage(@NonNull FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }
        @Override
        public Fragment getItem(int position) {
            return fragmentslist.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at two to match the two fragments added in onCreate.
            return 2;
        }
    }
    /**
     * Passes each listed request code through only when the result is RESULT_OK. Codes 1017 (which
     * also needs returned data with a URI), 919, 197, 414 and 12011 go to the past page. Code
     * 12010 goes to the upcoming page. Other codes are not forwarded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1017 && resultCode==RESULT_OK && data != null && data.getData()!=null)
        {
            fragmentslist.get(1).onActivityResult(requestCode,resultCode,data);
        }
        if ((requestCode==919 && resultCode==RESULT_OK)) {
            fragmentslist.get(1).onActivityResult(requestCode,resultCode,data);
        }
        if (resultCode==RESULT_OK && requestCode == 197 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragmentslist.get(1).onActivityResult(requestCode,resultCode,data);
        }
        if (resultCode==RESULT_OK && requestCode == 414 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragmentslist.get(1).onActivityResult(requestCode,resultCode,data);
        }
        if (resultCode==RESULT_OK && requestCode == 12011 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragmentslist.get(1).onActivityResult(requestCode,resultCode,data);
        }
        if (resultCode==RESULT_OK && requestCode == 12010 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragmentslist.get(0).onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }


    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A blank user id means nobody is logged in.
        if(StringChecker.isBlank(AppController.getInstance().getUser_2().getUser_id()))
        {
            // The tag lookup keeps repeated onStart calls from stacking a second login dialog.
            if(getChildFragmentManager().findFragmentByTag("login_dialog_fragment")==null)
            {
                BottomDialog_screenfrag fragment = BottomDialog_screenfrag.newInstance("Start Managing your Calendar");
                fragment.show(getChildFragmentManager(),"login_dialog_fragment");
                // Not cancelable, so the dialog cannot be dismissed without logging in.
                fragment.setCancelable(false);
            }
            actionPending = true;
        }
        else if(actionPending){
            actionPending=false;
            // Runs only if the view was built; a new adapter makes the pager reload its pages now
            // that a user exists.
            if(fragmentPage!=null)
            {
                fragmentPage = new FragmentPage(getChildFragmentManager());
                viewPager.setAdapter(fragmentPage);
            }

        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    /**
     * Scales pages between MIN_SCALE and full size and fades them between MIN_ALPHA and opaque,
     * based on their distance from the center; pages more than one width away are hidden with
     * alpha 0.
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
                // For a 1000x2000 page at position 0.1, scaleFactor is max(0.85, 0.9) = 0.9,
                // giving horzMargin 50 and vertMargin 100.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // The shift pulls a shrunken page back toward the center. In the 1000x2000 example
                // with a positive position, -50 + 100/2 gives a translation of 0.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                // Alpha grows linearly with scale: 0.9 gives 0.5 + (0.05 / 0.15) * 0.5 ≈ 0.67, and
                // any scale of 0.85 gives 0.5.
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
}
