/*
 * Shows an event page with a collapsing gold-themed toolbar, a locked or unlocked panel, a
 * directions link and a small fixed map. onCreate does all the work: it styles the bars, picks
 * which panel to show from the "lock_key" extra, wires the unlock button and the directions link,
 * and asks the map fragment for its map so a marker can be placed. The directions intent and the
 * map marker use the same fixed latitude and longitude pair.
 */
package com.valvinia.gold_membership;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valvinia.R;
import com.valvinia.utils.custom_view.myscroll.ObservableScrollView;
import com.valvinia.utils.custom_view.myscroll.ScrollViewListener;

public class GoldUnlockScreen extends AppCompatActivity implements GoogleMap.OnMapClickListener,ScrollViewListener,GoogleMap.SnapshotReadyCallback,OnMapReadyCallback {
    CollapsingToolbarLayout collapsingToolbarLayout;
    ActionBar mActionBar;
    Toolbar toolbar;
    LinearLayout unlockedView,unlockView,directionTxt;
    CardView unlockButton;
    private GoogleMap map;
    private SupportMapFragment mMapFragment;
    /**
     * Set once in onCreate before the map is requested; the map callback places a marker only when
     * it is non-null.
     */
    private LatLng EVENT_LOCATION;


    private Marker mapMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gold_unlock_screen);

        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.golden_color_dark));
        }


        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Any exception while building the action bar or collapsing toolbar is swallowed, so the
        // panels, buttons and map below are still set up.
        try{

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();


            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM |
                    ActionBar.DISPLAY_SHOW_HOME |
                    ActionBar.DISPLAY_HOME_AS_UP |
                    ActionBar.DISPLAY_USE_LOGO |
                    ActionBar.DISPLAY_SHOW_TITLE);
            // The action bar title is blanked so only the collapsing toolbar's title is seen; that
            // title is transparent while expanded and black once collapsed.
            mActionBar.setTitle("");
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);

            collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            collapsingToolbarLayout.setTitle("After Event Party");
            collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
            collapsingToolbarLayout.setCollapsedTitleTextColor(Color.BLACK);

        }catch(Exception e){

        }
        unlockedView = (LinearLayout)findViewById(R.id.unlocked_view);
        unlockView = (LinearLayout)findViewById(R.id.unlock_view);
        unlockButton = (CardView)findViewById(R.id.unlock_button);
        directionTxt = (LinearLayout)findViewById(R.id.directionbtn);
        directionTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens a maps URL with the fixed point as daddr; the system picks whichever app
                // handles ACTION_VIEW for it.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?daddr="+28.5734+","+77.3712+""));
                startActivity(intent);


            }
        });

        // With no extras neither panel's visibility is changed, so both keep what the layout sets.
        // A lock_key of 1 shows the unlocked panel; any other value, including a missing key that
        // getInt reads as 0, shows the locked panel.
        if(getIntent() != null && getIntent().getExtras() != null)
        {

         if(getIntent().getExtras().getInt("lock_key") == 1) {

             unlockedView.setVisibility(View.VISIBLE);
             unlockView.setVisibility(View.GONE);

         }else
             {

                 unlockView.setVisibility(View.VISIBLE);
                 unlockedView.setVisibility(View.GONE);
             }
        }

        // Tapping unlock only swaps the two panels on screen; nothing is stored, so reopening the
        // screen goes by the extra again.
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockedView.setVisibility(View.VISIBLE);
                unlockView.setVisibility(View.GONE);

            }
        });
        try {
            // Parsing as float narrows each coordinate to float precision before it widens back to
            // double inside LatLng.
            EVENT_LOCATION = new LatLng(Float.parseFloat("28.5734"), Float
                    .parseFloat("77.3712"));

        } catch (NullPointerException e) {

        }

        try{

            mMapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            // getMapAsync hands over the map later on the main thread, after onCreate has
            // returned, so EVENT_LOCATION is already set by then.
            mMapFragment
            .getMapAsync(new OnMapReadyCallback() {

                @Override
                public void onMapReady(GoogleMap googleMap) {
                    if (EVENT_LOCATION != null) {
                        mapMarker = googleMap.addMarker(new MarkerOptions().position(EVENT_LOCATION));

                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(mapMarker.getPosition());

                        googleMap.getUiSettings().setZoomControlsEnabled(false);

                        // Centres on the event at zoom level 15; with zoom controls and every
                        // gesture turned off, the user cannot pan or zoom away from it.
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(EVENT_LOCATION, 15));

                        googleMap.getUiSettings().setAllGesturesEnabled(false);



                    }
                }
            });
        }catch (Exception e){

        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back button;
        // other items go to the default handling.
        if (id == android.R.id.home) {

            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * When this callback receives a map, it sets the normal map type and sends taps to onMapClick.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.setOnMapClickListener(this);

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollview, int x, int y, int oldx, int oldy) {

    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {

    }
}
