package com.valvinia.utils;

import android.content.Context;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * Keeps every tab of the bottom bar the same width with its label shown, instead of the shifting
 * style the bar uses for more than three tabs.
 */
public class BottomNavigationViewHelper {

    public static void disableShiftMode(BottomNavigationView view, Context context) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
