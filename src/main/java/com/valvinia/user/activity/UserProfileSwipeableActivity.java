/*
 * Pages through visitor profiles whose ids arrive in the "visitor_ids_list" extra, starting at the
 * "position" extra, with left and right arrows that step the pager and hide at either end.
 * UserSwipePagerAdapter builds the pages from those ids plus one argument bundle copied from the
 * intent. The public action methods forward to the fragment at the current index, found in the
 * fragment manager by tag, and activity results go to every fragment still held in
 * fragmentReferenceList, which onAttachFragment fills with weak references. ZoomPageTransformer
 * shrinks and fades pages as they slide.
 */
package com.valvinia.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valvinia.R;
import com.valvinia.user.adapter.UserSwipePagerAdapter;
import com.valvinia.utils.StringChecker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserProfileSwipeableActivity extends AppCompatActivity {
    ViewPager viewPager;
    UserSwipePagerAdapter pagerAdapter;
    ArrayList<String> arrayList;
    /**
     * Weak references let fragments the pager drops be garbage-collected, while live ones can
     * still receive forwarded results.
     */
    List<WeakReference<Fragment>> fragmentReferenceList;
    ImageView leftSwipe, rightSwipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_swipeable);

        viewPager = findViewById(R.id.view_pager_swipe);
        // Required: every arrow check below calls size() on this list.
        arrayList = getIntent().getStringArrayListExtra("visitor_ids_list");
        Bundle bundle = new Bundle();
        if (fragmentReferenceList == null) {
            fragmentReferenceList = new ArrayList<>();
        }
        leftSwipe = findViewById(R.id.left_swipe);
        rightSwipe = findViewById(R.id.right_swipe);

        // Only "type" and, when a screen name is given, "screenName" and "speaker_title" are
        // passed on to each page.
        if (getIntent().getExtras() != null) {
            bundle.putString("type", getIntent().getExtras().getString("type", ""));
            if (StringChecker.isNotBlank(getIntent().getExtras().getString("screenName"))) {
                bundle.putString("screenName", getIntent().getExtras().getString("screenName"));
                bundle.putString("speaker_title", getIntent().getExtras().getString("speaker_title"));
            }
        }
        pagerAdapter = new UserSwipePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, arrayList, bundle);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, new ZoomPageTransformer());
        viewPager.setCurrentItem(getIntent().getExtras().getInt("position", 0));
        // With one page or none both arrows stay hidden; otherwise left shows unless on the first
        // page and right shows unless on the last. For 3 ids starting at position 2, left shows
        // and right hides.
        if (arrayList.size() > 1) {
            if (viewPager.getCurrentItem() > 0) {
                leftSwipe.setVisibility(View.VISIBLE);
            } else {
                leftSwipe.setVisibility(View.GONE);
            }
            if (viewPager.getCurrentItem() < arrayList.size() - 1) {
                rightSwipe.setVisibility(View.VISIBLE);
            } else {
                rightSwipe.setVisibility(View.GONE);
            }

        } else {
            leftSwipe.setVisibility(View.GONE);
            rightSwipe.setVisibility(View.GONE);
        }


        // Keeps the arrows in step when the user swipes instead of tapping them.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                leftSwipe.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
                rightSwipe.setVisibility(position < arrayList.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });

        leftSwipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back one page when possible, then recomputes both arrows from the new
                // index.
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
                if (viewPager.getCurrentItem() > 0) {
                    leftSwipe.setVisibility(View.VISIBLE);
                } else {
                    leftSwipe.setVisibility(View.GONE);
                }
                if (viewPager.getCurrentItem() < arrayList.size() - 1) {
                    rightSwipe.setVisibility(View.VISIBLE);
                } else {
                    rightSwipe.setVisibility(View.GONE);
                }
            }
        });
        rightSwipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moves forward one page, then recomputes both arrows from the new index.
                if (viewPager.getCurrentItem() < arrayList.size()) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                if (viewPager.getCurrentItem() > 0) {
                    leftSwipe.setVisibility(View.VISIBLE);
                } else {
                    leftSwipe.setVisibility(View.GONE);
                }
                if (viewPager.getCurrentItem() < arrayList.size() - 1) {
                    rightSwipe.setVisibility(View.VISIBLE);
                } else {
                    rightSwipe.setVisibility(View.GONE);
                }

            }
        });


    }

    public void ActionButtonMethod(String str_visitor_id, String str_user_type) {
        // The tag is built from the pager's view id and the current index, then looked up in the
        // support fragment manager.
        String tag = "android:switcher:" + (R.id.view_pager_swipe) + ":" + viewPager.getCurrentItem();


        User_Profile_Data fragment = (User_Profile_Data) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null)//could be null if not instantiated yet
        {
            fragment.ActionButtonMethod(str_visitor_id, str_user_type);
        }
    }

    /**
     * Same lookup as ActionButtonMethod, forwarding a follow event to the page on screen.
     */
    public void onFollowing() {
        String tag = "android:switcher:" + (R.id.view_pager_swipe) + ":" + viewPager.getCurrentItem();


        User_Profile_Data fragment = (User_Profile_Data) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null)//could be null if not instantiated yet
        {
            fragment.onfollowing();
        }
    }

    /**
     * Only records the result; the caller receives it when this activity later finishes.
     */
    public void Action_event_id(String s) {
        Bundle b = getIntent().getExtras();
        // A result is set only when extras contain "pos". It returns the given event id and the caller's
        // "pos", and the activity is not finished.
        if (b != null && b.containsKey("pos")) {
            int position = b.getInt("pos");
            Intent intent = new Intent();
            intent.putExtra("event_id", s);
            intent.putExtra("position", position);

            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Same lookup, handing the direct-message bundle to the page on screen.
     */
    public void StartMessageScreenForEvent(Bundle directmessage) {
        String tag = "android:switcher:" + (R.id.view_pager_swipe) + ":" + viewPager.getCurrentItem();


        User_Profile_Data fragment = (User_Profile_Data) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null)//could be null if not instantiated yet
        {
            fragment.StartMessageScreenForEvent(directmessage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("dev_check_code", "---->" + requestCode);
        // Every live attached fragment gets the result, not just the visible one, so each sees
        // request codes it did not start.
        List<Fragment> fragments = getActiveFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);

        }
    }

    /**
     * Returns a new list of fragments whose references have not been cleared; cleared entries stay
     * in fragmentReferenceList.
     */
    public List<Fragment> getActiveFragments() {
        ArrayList<Fragment> ret = new ArrayList<>();
        for (WeakReference<Fragment> ref : fragmentReferenceList) {
            Fragment f = ref.get();
            if (f != null) {
                ret.add(f);
            }
        }
        return ret;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Fragments restored during super.onCreate attach before onCreate's body runs, so the list
        // is created here when needed.
        if (fragmentReferenceList == null) {
            fragmentReferenceList = new ArrayList<>();
        }
        // Each attach adds an entry, so a fragment attached twice appears twice.
        fragmentReferenceList.add(new WeakReference<Fragment>(fragment));
    }


    /**
     * Position 0 is the centred page and -1 or 1 is one page width to either side. Scale is
     * max(0.95, 1 - |position|), so it falls below 1 only in the first 5% of a swipe and stays at
     * 0.95 after; alpha maps that scale from 0.95..1 onto 0.75..1, so scale 0.97 gives 0.75 + 0.02
     * / 0.05 × 0.25 = 0.85.
     */
    public class ZoomPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.95f;
        private static final float MIN_ALPHA = 0.75f;

        @Override
        public void transformPage(@NonNull View page, float position) {
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0f);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // The shift is horzMargin minus half of vertMargin: for a 1000 by 2000 page at
                // scale 0.95 the margins are 25 and 50, so the shift is 25 - 25 = 0, and it is
                // zero for any page twice as tall as wide.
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

}
