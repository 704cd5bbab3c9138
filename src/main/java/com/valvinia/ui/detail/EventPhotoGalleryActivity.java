/*
 * Shows a grid of photos taken from the "photo_list" extra through `Adapter_event_photos`. In
 * `onCreate` it may also load a pixel image into a hidden view. That image's URL carries the event
 * edition and user id and ends with an MD5 of the rest of the URL. Each resume records the
 * "event_photos" screen with analytics.
 */
package com.valvinia.ui.detail;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.valvinia.R;
import com.valvinia.adapter.Adapter_event_photos;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.model.FloorPlanModel;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.Md5HashCreation;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class EventPhotoGalleryActivity extends AppCompatActivity {
    Toolbar toolbar;
    ActionBar mActionBar;
    GridView gridview;
    ArrayList<FloorPlanModel> arrayList;
    ImageView image_pixel_view;
    User user;
    /**
     * Replaced by the "event_edition" extra; the pixel is skipped unless the edition is non-blank.
     */
    String event_edition = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_photo_gallery);
        toolbar = findViewById(R.id.toolbar);
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Photo Gallery");
        } catch (Exception e) { /*ignore*/ }

        gridview=findViewById(R.id.gridview);
        image_pixel_view = findViewById(R.id.image_pixel_view);
        user = AppController.getInstance().getUser_2();
        if(getIntent() != null){
            event_edition = getIntent().getStringExtra("event_edition");
        }
        arrayList=getIntent().getParcelableArrayListExtra("photo_list");

        gridview.setAdapter(new Adapter_event_photos(this,arrayList));
        PixelImageLoad();
    }



    // Loads a tracking pixel whose URL is suffixed with its own MD5 hash.
    @SuppressLint("CheckResult")
    void PixelImageLoad(){
        // The request is made only when a user with an id exists and the edition is non-blank.
        if(user!=null && user.getUser_id()!=null && StringChecker.isNotBlank(event_edition)) {
            String path_formatted = "https://pixel.example/1.png?c=app&s=eventdetail-photos&p=pageview&e=" + event_edition
                    + "&u=" + user.getUser_id() + "&k=";
            // The hash is taken over the URL ending in "&k=" and then appended as the value of k,
            // so a prefix P yields P followed by md5(P).
            String md5_Hash = Md5HashCreation.md5(path_formatted);
            // A blank hash means no request is made at all.
            if (StringChecker.isNotBlank(md5_Hash)) {
                String Final_Path = path_formatted + md5_Hash;
                // Loading with this activity ties the request to its lifecycle rather than to
                // the app.
                GlideApp.with(this).load(Final_Path).into(image_pixel_view);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every menu item, not only the up arrow, triggers back before the superclass result is
        // returned.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, returning from another screen logs the screen view
        // again.
        FireBaseAnalyticsTracker fireBaseAnalyticsTracker =new FireBaseAnalyticsTracker(this);
        fireBaseAnalyticsTracker.TrackFireBaseScreenName(
                "event_photos",
                "event_details");
    }
}
