/*
 * Hosts one full-screen fragment chosen by the "type" extra of the launching intent, and acts as
 * the go-between for that fragment and the rest of the app. onCreate sets up the toolbar, attaches
 * the chosen fragment through attachFragment and keeps it in currentFragment. Later callbacks
 * forward to it: permission results, activity results, and the public helpers that other code
 * calls. Most of them check its class first, so a call meant for another screen is ignored. Back
 * and Up both finish the activity, and reopen the main page first when the screen was reached from
 * a notification.
 */
package com.valvinia.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.valvinia.R;
import com.valvinia.app.fragment.TentimesNotificationScreen;
import com.valvinia.chat.fragment.TentimesMessageFragment;
import com.valvinia.event_detail_info.fragment.InvitedListFragment;
import com.valvinia.ui.detail.EventAgendaFragment;
import com.valvinia.ui.explore.ExploreTabsFragment;
import com.valvinia.ui.explore.GlobalFeedFragment;
import com.valvinia.user.activity.EditProfileScreen;
import com.valvinia.user.fragment.TentimesConnectionFragment;
import com.valvinia.user.fragment.UserProfileScreen;
import com.valvinia.user.fragment.User_profile_post_frag;
import com.valvinia.user.fragment.VcardPreviewScreen;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;

public class FragmentHandleActivity extends AppCompatActivity {
    Toolbar toolbar;
    FrameLayout frameLayout;
    ActionBar mActionBar;
    /**
     * The fragment shown in the frame, set once in onCreate. After re-creation it is the restored
     * instance, so forwarded calls reach the fragment actually on screen. It stays null when the
     * type matches no case.
     */
    Fragment currentFragment;
    /**
     * Set only for the "connection" type, and used by call_sort_popup without a class check, so
     * that method needs this screen to be showing.
     */
    TentimesConnectionFragment connectionFragment;
    AppBarLayout app_bar_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_handle);
        toolbar = findViewById(R.id.toolbar);
        app_bar_layout = findViewById(R.id.app_bar_layout);
        // Any exception while configuring the action bar is swallowed, so the fragment selection
        // below still runs.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("");
        } catch (Exception e) {

        }
        // Without extras, or with a blank "type", nothing is shown and the activity closes at
        // once. A type that matches no case attaches nothing and leaves the frame empty.
        if (getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("type"))) {
            try {
                // Lowercasing makes the match case-insensitive, so "Agenda" and "AGENDA" both
                // reach the agenda case. Any exception from building or attaching a fragment is
                // caught below and printed.
                String type = getIntent().getExtras().getString("type").toLowerCase();
                switch (type){
                    case "agenda":
                        Bundle bundle = getIntent().getExtras();
                        EventAgendaFragment eventAgendaFragment = EventAgendaFragment.newInstance(bundle);
                        // Passing savedInstanceState lets attachFragment reuse the fragment the
                        // system restored after re-creation, instead of stacking a new one on top.
                        currentFragment = attachFragment(eventAgendaFragment, savedInstanceState);
                        mActionBar.setTitle("Agenda");
                        break;
                    case "connection":
                        connectionFragment = TentimesConnectionFragment.newInstance(getIntent().getExtras());
                        // The cast holds on re-creation because the restored fragment came from
                        // the same intent's "connection" type, so it is also a
                        // TentimesConnectionFragment.
                        connectionFragment = (TentimesConnectionFragment) attachFragment(connectionFragment, savedInstanceState);
                        currentFragment = connectionFragment;
                        mActionBar.setTitle("My Connections");
                        break;
                    case "notification":
                        TentimesNotificationScreen tentimesNotificationScreen = TentimesNotificationScreen.newInstance(getIntent().getExtras());
                        currentFragment = attachFragment(tentimesNotificationScreen, savedInstanceState);
                        mActionBar.setTitle("Notification");
                        break;
                    case "chat":
                        TentimesMessageFragment tentimesMessageFragment = new TentimesMessageFragment();
                        currentFragment = attachFragment(tentimesMessageFragment, savedInstanceState);
                        mActionBar.setTitle("Messages");
                        break;
                    case "pending_request":
                        // This case ignores the intent's extras and hands the message fragment a
                        // fresh bundle whose "type" is "sender".
                        Bundle requestBundle = new Bundle();
                        requestBundle.putString("type", "sender");
                        TentimesMessageFragment requestFragment = TentimesMessageFragment.newInstance(requestBundle);
                        currentFragment = attachFragment(requestFragment, savedInstanceState);
                        mActionBar.setTitle("Connect Requests");
                        break;
                    case "vcard":
                        VcardPreviewScreen vcardPreviewScreen = VcardPreviewScreen.newInstance(getIntent().getExtras());
                        currentFragment = attachFragment(vcardPreviewScreen, savedInstanceState);
                        mActionBar.setTitle("vCard");
                        break;
                    case "invitee":
                        InvitedListFragment invitedListFragment = InvitedListFragment.newInstance(getIntent().getExtras());
                        currentFragment = attachFragment(invitedListFragment, savedInstanceState);
                        mActionBar.setTitle("Invites");
                        break;
                    case "global_feed":
                        GlobalFeedFragment tentimesHomePage = new GlobalFeedFragment();
                        currentFragment = attachFragment(tentimesHomePage, savedInstanceState);
                        mActionBar.setTitle("Global Feed");
                        break;
                    case "user_feed":
                        Bundle data = null;
                        if (getIntent().getExtras() != null) {
                            data = getIntent().getExtras();
                        } else {
                            data = new Bundle();
                        }
                        User_profile_post_frag fragment = new User_profile_post_frag(data);
                        currentFragment = attachFragment(fragment, savedInstanceState);
                        mActionBar.setTitle("My Post");
                        break;
                    case "user_likes":
                        ExploreTabsFragment fragment1 = new ExploreTabsFragment();
                        currentFragment = attachFragment(fragment1, savedInstanceState);
                        // This screen sets no title: it hides both the app bar layout and the
                        // support action bar, so the fragment has the whole window.
                        app_bar_layout.setVisibility(View.GONE);
                        if(getSupportActionBar() !=null){
                            getSupportActionBar().hide();
                        }
                        break;
                    case "user_profile":
                        Bundle profileData = null;
                        if (getIntent().getExtras() != null) {
                             profileData = getIntent().getExtras();
                        } else {
                            profileData = new Bundle();
                        }
                        UserProfileScreen profileScreen = new UserProfileScreen();
                        currentFragment = attachFragment(profileScreen, savedInstanceState);
                        mActionBar.setTitle("My Profile");
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            finish();
        }


    }

    /**
     * Adds the fragment, unless the activity is re-created and the restored one is still in the
     * frame; that one is returned then, so no second instance lands on top.
     */
    private Fragment attachFragment(Fragment fragment, Bundle savedInstanceState) {
        Fragment restored = savedInstanceState != null ? getSupportFragmentManager().findFragmentById(R.id.frame_loader_view) : null;
        if (restored != null) {
            return restored;
        }
        // commit() schedules the add rather than running it now, so the fragment reaches the frame
        // only once the transaction executes, while the caller gets the instance straight away.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_loader_view, fragment).commit();
        return fragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Requests 123 and 124 form a chain. Granting 123 leads to a request for
        // WRITE_EXTERNAL_STORAGE under 124, and the profile screen's picture options open once
        // that step succeeds. An empty grantResults, as when a request is interrupted, matches
        // neither branch and does nothing.
        switch (requestCode) {
            case 123:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    AskRuntimePermission readStorageRuntimePermission = new AskRuntimePermission(this);
                    // picOption runs here only when askForPermission returns true; the 124 case
                    // below handles the result of a request made under that code.
                    if (readStorageRuntimePermission.askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 124)) {
                        if(currentFragment instanceof UserProfileScreen){
                            ((UserProfileScreen)currentFragment).picOption();
                        }
                    }
                } else if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    // If the system would still show a rationale, showResultDialog is used.
                    // Otherwise, when the user chose not to be asked again or the permission is
                    // blocked, showAlertDialog is shown with the request code.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        new AskRuntimePermission(this).showResultDialog(requestCode, permissions[0]);
                    } else {
                        new AskRuntimePermission(this).showAlertDialog(requestCode);
                    }
                }
                break;
            case 124:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if(currentFragment instanceof UserProfileScreen){
                        ((UserProfileScreen)currentFragment).picOption();
                    }
                } else if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        new AskRuntimePermission(this).showResultDialog(requestCode, permissions[0]);
                    } else {
                        new AskRuntimePermission(this).showAlertDialog(requestCode);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's Up arrow reuses the back handling, so both paths close the activity
            // the same way.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass back handling runs first. The checks below then decide whether to open
        // the main page, and finish() is called either way with the custom transition.
        super.onBackPressed();
        // Only a "screen_flow" of exactly "notification_open" starts TenTimesMainPage, so a screen
        // opened from a notification leads back to the main page; any other value just closes.
        if(getIntent()!=null && getIntent().getExtras()!=null && StringChecker.isNotBlank(getIntent().getExtras().getString("screen_flow"))){
            if(getIntent().getExtras().getString("screen_flow").equals("notification_open")){
                Intent intent = new Intent(this, TenTimesMainPage.class);
                startActivity(intent);
            }
        }
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
        finish();
    }
    /**
     * Relies on connectionFragment, which is set only for the "connection" type.
     */
    public void call_sort_popup(View view){
        connectionFragment.onPopupWindowMenu(view);
    }
    /**
     * Request code used by openEditProfile. onActivityResult matches it, together with 12347, to
     * refresh the profile screen.
     */
    static final int Edit_profile_code = 567;

    /**
     * RefreshProfilePic passes 0 and UploadError passes 1 to Complete; each does nothing unless
     * the profile screen is showing.
     */
    public void RefreshProfilePic(){
        if(currentFragment instanceof UserProfileScreen){
            ((UserProfileScreen)currentFragment).Complete(0);
        }
    }
    public void UploadError(){
        if(currentFragment instanceof UserProfileScreen){
            ((UserProfileScreen)currentFragment).Complete(1);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branch order matters. FILTER_REQUEST_CODE, 6868 and 1002 go to whatever fragment is
        // shown, with no check, so currentFragment must be non-null. A User_profile_post_frag then
        // takes every other result. Edit-profile codes with RESULT_OK also refresh a
        // UserProfileScreen, and any remaining result still reaches one. Example: code 567 with
        // RESULT_CANCELED on the profile screen skips the third branch and is forwarded by the
        // last without RefreshData.
        if(requestCode == RequestCode.FILTER_REQUEST_CODE || requestCode == 6868 || requestCode == 1002){
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }else if(currentFragment instanceof User_profile_post_frag) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }else if((requestCode == Edit_profile_code || requestCode == 12347) && resultCode == RESULT_OK){

            if(currentFragment!=null && currentFragment instanceof UserProfileScreen) {
                // The fragment handles the result before RefreshData(true) reloads it.
                currentFragment.onActivityResult(requestCode, resultCode, data);
                ((UserProfileScreen) currentFragment).RefreshData(true);
            }
        }else if(currentFragment instanceof UserProfileScreen) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    public void openEditProfile() {
        Log.d("open_action", "inside edit open");
        // Started from this activity, so the result returns to onActivityResult here under
        // Edit_profile_code and is passed on to the profile screen.
        Intent intent = new Intent(getApplicationContext(), EditProfileScreen.class);
        startActivityForResult(intent, Edit_profile_code);
    }
    /**
     * These three helpers let callers reach the connection, vCard or profile screen through the
     * activity. Each does nothing when a different fragment is shown.
     */
    public void CallConnectionMethod(int filter){
       if(currentFragment instanceof  TentimesConnectionFragment){
           ((TentimesConnectionFragment)currentFragment).ChangeFilter(filter);
       }
    }
    public void ChangeDataMethod(boolean addbusiness){
        if(currentFragment instanceof TentimesConnectionFragment){
            ((TentimesConnectionFragment)currentFragment).AddBusinessFilter(addbusiness);
        }
    }
    /**
     * The same type value goes to ConnectRequestMethod on the vCard screen or to postFeedCall on
     * the profile screen, whichever one is showing.
     */
    public void ConnectRequest(int type){
        if(currentFragment instanceof VcardPreviewScreen) {
            ((VcardPreviewScreen) currentFragment).ConnectRequestMethod(type);
        }else if(currentFragment instanceof UserProfileScreen){
            ((UserProfileScreen)currentFragment).postFeedCall(type);
        }
    }

}
