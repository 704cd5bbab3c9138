/*
 * Hosts a notification list fragment, built from this activity's intent extras, in the frameview
 * container. The close icon and the back key both finish the screen with a fade and pull-up
 * animation; onBackPressed does not call super. RefreshFragment lets other code ask the hosted
 * fragment to reload, and does nothing before onCreate has created it.
 */
package com.valvinia.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvinia.R;
import com.valvinia.app.fragment.TentimesNotificationScreen;

public class NotificationScreen extends AppCompatActivity {
    ImageView closeview;
    TentimesNotificationScreen notificationScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_screen);
        notificationScreen = TentimesNotificationScreen.newInstance(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.frameview, notificationScreen).commit();

        closeview = findViewById(R.id.close);
        closeview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_effect,R.anim.pull_up_top);
    }

    public void RefreshFragment(){
        if(notificationScreen!=null)
            notificationScreen.RefreshData();
    }
}
