package com.valvinia.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.getkeepsafe.taptargetview.TapTarget;
import com.valvinia.model.ShowCaseModel;

/**
 * Builds the guided-tour highlight for one view from a ShowCaseModel: title, text, outer colour
 * ("#e96400"), inner circle colour resource and radius (dp) and an optional icon. Each highlight
 * is cancelable, so a tap outside moves a tour on and the tour's cancel() (Skip) ends it.
 */
public class ShowCaseFlow {

    Activity activity;
    View view;

    public ShowCaseFlow(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public TapTarget TapShowCase(ShowCaseModel model) {
        TapTarget tapTarget = TapTarget.forView(view, model.getTitle(), model.getSubTitle())
                .outerCircleColorInt(Color.parseColor(model.getColorBackground()))
                .targetCircleColor(model.getInnerCircleColor())
                .targetRadius(model.getInnerCircleRadius())
                .transparentTarget(true)
                .cancelable(true);
        if (model.getImageId() != 0 && activity != null) {
            tapTarget.icon(ContextCompat.getDrawable(activity, model.getImageId()));
        }
        return tapTarget;
    }
}
