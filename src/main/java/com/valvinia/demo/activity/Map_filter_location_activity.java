/*
 * Shows a screen whose only set-up is a white action bar titled "filter" with the up arrow and
 * home shown.
 */
package com.valvinia.demo.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.valvinia.R;

public class Map_filter_location_activity extends AppCompatActivity {

    Toolbar toolbar;
    ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_filter_location_activity);


        toolbar = (Toolbar) findViewById(R.id.toolbar_filter);


        // Any exception while setting up the action bar, such as getSupportActionBar returning
        // null, is swallowed, so the screen still opens with its layout.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_USE_LOGO);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);

            mActionBar.setTitle("filter");




        }
        catch (Exception ex)
        {}

    }
}
