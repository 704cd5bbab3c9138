package com.valvinia.gold_membership;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvinia.R;
import com.valvinia.app.activity.AppShare;
import com.valvinia.app.activity.TenTimesMainPage;

/**
 * Opened from a milestone reward row. Rewards come with gold, which is earned through the
 * milestones: this screen names the two steps the rows ask for and opens the screen for each,
 * events to check in at or the referral share screen.
 */
public class UnlockReward extends AppCompatActivity {
    Toolbar toolbar;
    ActionBar mActionBar;
    TextView checkInButton, inviteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_reward);
        toolbar = findViewById(R.id.toolbar);
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setTitle("Unlock Reward");
        } catch (Exception e) {
        }
        checkInButton = findViewById(R.id.checkin_button);
        inviteButton = findViewById(R.id.invite_button);
        checkInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UnlockReward.this, TenTimesMainPage.class));
            }
        });
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UnlockReward.this, AppShare.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
