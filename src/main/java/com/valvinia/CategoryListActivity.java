/*
 * Shows the followable categories in a two-column grid and keeps each category's follow flag in
 * sync. The view model publishes the category list through LiveData, and userListUpdateObserver
 * binds it to the grid. Later follow changes come from two places: the adapter posts messages to
 * handler, and a detail screen returns its result to onActivityResult. Both change an item in
 * categoryArrList and then call the observer again so the grid redraws.
 */
package com.valvinia;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.adapter.CategoryImageRecyclerAdapter;
import com.valvinia.app.AppController;
import com.valvinia.model.CategoryModel;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.viewmodel.CategoryInfoViewModel;

import java.util.ArrayList;

public class CategoryListActivity extends AppCompatActivity {

    Toolbar toolbar;
    ActionBar mActionBar;
    RecyclerView categoryList;
    CategoryImageRecyclerAdapter categoryAdapter;
    CategoryInfoViewModel categoryInfoViewModel;
    /**
     * The latest list the observer received; both follow-change paths edit items in it directly.
     */
    ArrayList<CategoryModel> categoryArrList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Action bar setup is wrapped so that any failure here leaves the screen usable without
        // the styled toolbar.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(31);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Categories");
        } catch (Exception e) {

        }

        //Firebase Analytics Tracking Event
        FireBaseAnalyticsTracker fireBaseAnalyticsTracker = new FireBaseAnalyticsTracker(this);
        fireBaseAnalyticsTracker.TrackFireBaseScreenName("category_listing", "explore_category");

        categoryList = findViewById(R.id.category_list);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        categoryList.setLayoutManager(layoutManager);
        // AndroidViewModelFactory.create builds a new view model on every call, so this instance
        // is not kept when the activity is recreated.
        categoryInfoViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(AppController.getInstance())
                .create(CategoryInfoViewModel.class);

        // The observer is registered before the flag is set and loading starts, so the loaded list
        // reaches the grid.
        categoryInfoViewModel.getUserMutableLiveData().observe(this, userListUpdateObserver);
        categoryInfoViewModel.setFlag(true);
        categoryInfoViewModel.LoadUserInterestData();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The adapter is created and attached on the first emission only; later calls just refresh it,
     * including the manual calls made after a follow change.
     */
    Observer<ArrayList<CategoryModel>> userListUpdateObserver = new Observer<ArrayList<CategoryModel>>() {
        @Override
        public void onChanged( ArrayList<CategoryModel> categoryArrList) {
            CategoryListActivity.this.categoryArrList = categoryArrList;

            if (categoryAdapter == null) {
                categoryAdapter = new CategoryImageRecyclerAdapter(CategoryListActivity.this, categoryArrList, handler, true);
                categoryList.setAdapter(categoryAdapter);
                categoryAdapter.notifyDataSetChanged();
            } else {
                // This reattaches the existing adapter if the grid has lost it.
                if (categoryList.getAdapter() == null) {
                    categoryList.setAdapter(categoryAdapter);
                    categoryAdapter.notifyDataSetChanged();
                } else
                    categoryAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1234:
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                    // The bounds check skips stale results: with 5 categories, a returned position
                    // of 5 is ignored.
                    if(categoryArrList != null && categoryArrList.size() > data.getExtras().getInt("position")) {
                        // A missing follow_value clears the flag, since it defaults to false.
                        categoryArrList.get(data.getExtras().getInt("position")).setCategoryFlag(data.getExtras().getBoolean("follow_value", false));
                        userListUpdateObserver.onChanged(categoryArrList);
                        // Passes the change back to whichever screen opened this list.
                        setResult(RESULT_OK);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles follow changes reported by the adapter; a message with arg1 0 carries a position and
     * a confirmValue.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            switch (message.arg1) {
                case 0:
                    if (message.getData() != null && StringChecker.isNotBlank(message.getData().getString("confirmValue"))) {
                        // "1" sets the flag and any other non-blank value clears it, so "0" marks
                        // the category as unfollowed.
                        categoryArrList.get(message.getData().getInt("position")).setCategoryFlag(message.getData().getString("confirmValue", "1").equals("1") ? true : false);
                        userListUpdateObserver.onChanged(categoryArrList);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
}
