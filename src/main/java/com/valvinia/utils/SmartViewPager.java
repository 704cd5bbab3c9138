/*
 * Gives a ViewPager that ignores touch input, so the user cannot swipe between pages, and that can
 * fetch the fragment a FragmentManager holds for a page. Both touch handlers return false, so the
 * pager neither intercepts nor consumes touches, and they go on to its children or are left
 * unhandled. getActiveFragment rebuilds the tag that FragmentPagerAdapter assigns to each page and
 * looks the fragment up under that tag.
 */
package com.valvinia.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

public class SmartViewPager extends ViewPager {

    public SmartViewPager(@NonNull Context context) {
        super(context);
    }

    public SmartViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up the fragment the pager holds at the given position by its tag.
     *
     * @param position position to get
     * @return Fragment or throw exception
     */
    public Fragment getActiveFragment(FragmentManager fingerprint, int position) {

        // The tag depends on the pager's view id, so the pager must have an id set. A page added
        // under a different id or adapter cannot be found.
        String name = makeFragmentName(getId(), position);
        Fragment fragment = fingerprint.findFragmentByTag(name);
        if (fragment != null) {
            return fragment;
        }

        // On a miss, the manager's full state is dumped into the exception text so the tags that
        // do exist can be compared with the one that was sought.
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        fingerprint.dump("", null, new PrintWriter(writer, true), null);
        throw new IllegalStateException("Could not find fragment via hacky way.\n" +
                "We were looking for position: " + position + " name: " + name + "\n" +
                "Fragment at this position does not exists, or hack stopped working.\n" +
                "Current fragment manager dump is: " + writer.toString());
    }

    /**
     * Builds the tag in the form "android:switcher:<viewId>:<index>". For example, view id 2131
     * and page 0 give "android:switcher:2131:0".
     */
    private static String makeFragmentName(int viewId, int index) {
        return "android:switcher:" + viewId + ":" + index;
    }


    /**
     * Returning false here means swipes are never taken over from child views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Returning false here means the pager does not consume touches, so it never drags to another
     * page.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
