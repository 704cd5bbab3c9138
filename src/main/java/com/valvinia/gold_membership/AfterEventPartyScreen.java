/*
 * Shows a gold-member screen with a white action bar whose up arrow goes back, a vertical list and
 * a horizontal strip of city cards, and several cards and texts that open other screens. onCreate
 * does all setup in one pass: it binds the views, feeds two AfterEventRecyclerAdapter instances
 * told apart by set_view_type (0 for the main list, 1 for the city strip), and attaches the click
 * listeners. The become text and the card button both start TentimesGoldMemberFeature, while the
 * milestones card starts MileStone_activity.
 */
package com.valvinia.gold_membership;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.adapter.AfterEventRecyclerAdapter;

import java.util.ArrayList;

public class AfterEventPartyScreen extends AppCompatActivity {
    Toolbar toolbar;
    ActionBar mActionBar;
    RecyclerView recyclerView, city_list_rv;
    CardView cardButton, milestones_card;
    AfterEventRecyclerAdapter adapter,adapter1;
    LinearLayoutManager linearLayoutManager;
    FrameLayout frameViewLayout;
    TextView become_text, textView_city;
    View view_last_city;
    FrameLayout frame_moreCity, data_city;
    ArrayList<String> names;
    EditText search_city;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_event_party_screen);

        toolbar = findViewById(R.id.toolbar);
        // Any exception during action bar setup, such as a null from getSupportActionBar, is
        // swallowed, so the rest of the screen still builds and only the title and up arrow are
        // missing.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_USE_LOGO);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Gold Member's Exclusive");
        } catch (Exception e) {
        }


        recyclerView = findViewById(R.id.recycler_view);
        cardButton = findViewById(R.id.card_view_button);
        frameViewLayout = findViewById(R.id.frame_view_layout);
        view_last_city = findViewById(R.id.last_city_view);
        // These two frames are looked up inside the last_city_view container rather than the whole
        // layout; the more-cities frame starts shown and the city data frame starts hidden.
        frame_moreCity=view_last_city.findViewById(R.id.frame_more_cities);
        data_city = view_last_city.findViewById(R.id.frame_data_city);
        milestones_card = findViewById(R.id.card_view_milestones_but);

        frame_moreCity.setVisibility(View.VISIBLE);
        data_city.setVisibility(View.GONE);


        become_text = findViewById(R.id.text_become);
        names = new ArrayList<>();

        textView_city = findViewById(R.id.text_head_city);
        city_list_rv = findViewById(R.id.city_card_recycler_view);
        search_city = findViewById(R.id.search_city);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The main list adapter receives null, not the list created above; names is then
        // reassigned to a new list for the city strip, so the two adapters never share a list.
        names = null;
        adapter = new AfterEventRecyclerAdapter(this, names);
        adapter.set_view_type(0);
        recyclerView.setAdapter(adapter);

        search_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click only makes the field focusable; focus itself is not requested here.
                search_city.setFocusable(true);
            }
        });
        // Horizontal and not reversed, so the ten city names scroll sideways in the order they are
        // added.
        LinearLayoutManager linearLayoutManager2=new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false);
        city_list_rv.setLayoutManager(linearLayoutManager2);
        names = new ArrayList<>();
        names.add("Delhi");
        names.add("Mumbai");
        names.add("chennai");
        names.add("Noida");
        names.add("Banglore");
        names.add("Kolkata");
        names.add("New York");
        names.add("Saharanpur");
        names.add("Najabgarh");
        names.add("Kota");
        adapter1 = new AfterEventRecyclerAdapter(this, names);
        adapter1.set_view_type(1);
        city_list_rv.setAdapter(adapter1);


        cardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(AfterEventPartyScreen.this,TentimesGoldMemberFeature.class);
                startActivity(i);
            }
        });
        milestones_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AfterEventPartyScreen.this, MileStone_activity.class);
                startActivity(intent);
            }
        });

        become_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(AfterEventPartyScreen.this,TentimesGoldMemberFeature.class);
                startActivity(intent);
            }
        });
        textView_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One-way: tapping the city heading hides frameViewLayout when it is shown, and
                // nothing in this class shows it again.
                if (frameViewLayout.getVisibility() == View.VISIBLE) {
                    frameViewLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home and is treated as back;
        // every other item goes to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
