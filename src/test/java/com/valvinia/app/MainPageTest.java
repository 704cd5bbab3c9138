/*
 * Exercises the main page shell through a Robolectric ActivityController kept in a field, so tests
 * can take the same activity through pause, stop, restart and resume. open builds and sets up the
 * page, and guest saves a user with an empty id. tab clicks a bottom navigation item and returns
 * the fragment in bottom_result_layout, and drawer fires a drawer item and returns the class of
 * the screen it started. The tests cover the tab and drawer targets, the plus menus, the bell,
 * logout, the sign-in sheet a guest gets, the update dialog, the rating popup and the walkthrough
 * shown after a location answer.
 */
package com.valvinia.app;

import static com.valvinia.app.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.valvinia.AppTestBase;
import com.valvinia.R;
import com.valvinia.app.activity.AboutFragment;
import com.valvinia.app.activity.Add_Event_activity;
import com.valvinia.app.activity.AppShare;
import com.valvinia.app.activity.NotificationScreen;
import com.valvinia.app.activity.SettingFragment;
import com.valvinia.app.activity.ShowCaseOptionActivity;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.chat.fragment.InboxTabFragment;
import com.valvinia.db.User;
import com.valvinia.login.activity.TenTimesLoginScreen;
import com.valvinia.login.activity.TenTimesSignUp;
import com.valvinia.ui.events.EventListingFragment;
import com.valvinia.ui.explore.ExploreTabsFragment;
import com.valvinia.user.fragment.Calendar_Fragment_Screen;
import com.valvinia.user.fragment.PeopleFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The main page shell: its tabs and drawer, the bell, logging out, a guest asked to sign in mid-flow, the update notice, the rating prompt and the walkthrough. */
public class MainPageTest extends AppTestBase {

    /**
     * Set by open. The lifecycle tests need it to drive the same page through a stop and resume
     * cycle.
     */
    private ActivityController<TenTimesMainPage> controller;

    private TenTimesMainPage open() {
        controller = Robolectric.buildActivity(TenTimesMainPage.class).setup();
        waitFor(() -> true);
        return controller.get();
    }

    /**
     * An empty user id is what the tests use for a guest. The link handler saves the same shape
     * when no one is signed in.
     */
    private static void guest() {
        User guest = new User();
        guest.setUser_id("");
        guest.setUserName("Welcome Guest");
        AppController.getInstance().saveUser(guest);
    }

    private static Fragment tab(TenTimesMainPage page, int item) {
        page.findViewById(item).performClick();
        waitFor(() -> true);
        // Returns whatever fragment sits in bottom_result_layout after the click, so a tab that
        // replaced nothing would return the previous tab's fragment.
        return page.getSupportFragmentManager().findFragmentById(R.id.bottom_result_layout);
    }

    /** Picks a drawer item as the user does; returns the screen it starts. */
    private static String drawer(TenTimesMainPage page, int item) {
        ((NavigationView) page.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // performIdentifierAction fires the menu item through the navigation listener, as a tap
        // would, without opening the drawer.
        waitFor(() -> true);
        return Screens.nextClass();
    }

    @Test
    public void fiveTabsAndTheDrawer() {
        LinkAndPushTest.signIn();
        TenTimesMainPage page = open();
        // The bottom bar has exactly five items, and each of the five tab checks below expects a
        // different fragment class.
        assertEquals(5, ((BottomNavigationView) page.findViewById(R.id.bottom_navigation_tab)).getMenu().size());
        assertTappable(page.findViewById(R.id.search_box_view), null);
        assertTappable(page.findViewById(R.id.explore_card_view), null);
        assertTappable(page.findViewById(R.id.fab_button), "Filter Events");
        assertTappable(page.findViewById(R.id.action_calendar), "Calendar");
        assertTappable(page.findViewById(R.id.action_network), "Network");
        assertTappable(page.findViewById(R.id.action_message), "Messages");
        assertTappable(page.findViewById(R.id.action_user), "Explore");
        assertTappable(page.findViewById(R.id.action_eventlisting), "Events");
        assertTrue(tab(page, R.id.action_calendar) instanceof Calendar_Fragment_Screen);
        assertTrue(tab(page, R.id.action_network) instanceof PeopleFragment);
        assertTrue(tab(page, R.id.action_message) instanceof InboxTabFragment);
        assertTrue(tab(page, R.id.action_user) instanceof ExploreTabsFragment);
        assertTrue(tab(page, R.id.action_eventlisting) instanceof EventListingFragment);

        assertEquals(SettingFragment.class.getName(), drawer(page, R.id.nav_Setting));
        assertEquals(AboutFragment.class.getName(), drawer(page, R.id.nav_terms));
        assertEquals(ShowCaseOptionActivity.class.getName(), drawer(page, R.id.nav_support));
        assertEquals(AppShare.class.getName(), drawer(page, R.id.nav_Shareapp));
        assertEquals(Add_Event_activity.class.getName(), drawer(page, R.id.nav_add_event));
        // The drawer header shows the signed-in user's saved name.
        assertEquals("Anna Weber", ((TextView) ((NavigationView) page.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.headertext)).getText().toString());

        ((androidx.drawerlayout.widget.DrawerLayout) page.findViewById(R.id.drawer_layout)).openDrawer(androidx.core.view.GravityCompat.START, false);
        // The drawer is opened without animation, so the header is in place before it is looked up
        // and clicked.
        waitFor(() -> true);
        android.view.View header = ((NavigationView) page.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.headerlayoutclick);
        assertTappable(header, "Anna Weber");
        header.performClick();
        // The header starts the profile screen for a result with type "user_profile", the same
        // call a profile notification leads to.
        Intent profile = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("user_profile", profile.getStringExtra("type"));
    }

    @Test
    public void plusMenusOfNetworkAndMessagesReadTheirEntries() {
        LinkAndPushTest.signIn();
        TenTimesMainPage page = open();
        tab(page, R.id.action_network);
        // Each plus menu is checked in order: child i's label, reached through its fab_label tag,
        // must read titles[i].
        assertEntries(page.findViewById(R.id.new_fab_view), "Add Contact", "Scan Business Card", "Advanced Meeting");
        tab(page, R.id.action_message);
        assertEntries(page.findViewById(R.id.new_fab_view_two), "My Connections", "Broadcast Message");
    }

    private static void assertEntries(FloatingActionsMenu plus, String... titles) {
        // The menu is expanded first, then each child's label view is checked.
        plus.findViewById(R.id.fab_expand_menu_button).performClick();
        for (int i = 0; i < titles.length; i++) {
            assertTappable((android.view.View) plus.getChildAt(i).getTag(R.id.fab_label), titles[i]);
        }
    }

    @Test
    public void bellOpensTheNotifications() {
        LinkAndPushTest.signIn();
        TenTimesMainPage page = open();
        assertTappable(page.findViewById(R.id.profile_img_btn), null);
        page.findViewById(R.id.profile_img_btn).performClick();
        assertEquals(NotificationScreen.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void logOutClearsTheSessionAndOpensTheLoginScreen() {
        LinkAndPushTest.signIn();
        TenTimesMainPage page = open();
        // Both stores are seeded so the logout check can show they are cleared. Because 0 is also
        // the default passed to getInt, the industry_count check cannot tell a removed key from
        // one set to 0.
        page.getSharedPreferences("user_event_detail", Context.MODE_PRIVATE).edit().putString("1", "interest").commit();
        page.getSharedPreferences("defualt preferece", Context.MODE_PRIVATE).edit().putInt("industry_count", 2).commit();

        assertEquals(TenTimesLoginScreen.class.getName(), drawer(page, R.id.nav_logout));
        // After logout the page is finishing, no user is saved, and islogout is set in the default
        // preferences.
        assertTrue(page.isFinishing());
        assertNull(AppController.getInstance().getUser_2());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(page).getBoolean("islogout", false));
        assertTrue(page.getSharedPreferences("user_event_detail", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(0, page.getSharedPreferences("defualt preferece", Context.MODE_PRIVATE).getInt("industry_count", 0));
    }

    @Test
    public void guestCalendarAsksToSignInOnceAfterComingBack() {
        guest();
        TenTimesMainPage page = open();
        Fragment calendar = tab(page, R.id.action_calendar);
        waitFor(() -> calendar.getChildFragmentManager().findFragmentByTag("login_dialog_fragment") != null);
        // A full stop and resume cycle must not add a second login sheet, so the count of
        // fragments tagged login_dialog_fragment stays at exactly one.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> true);
        assertEquals(1, calendar.getChildFragmentManager().getFragments().stream().filter(f -> "login_dialog_fragment".equals(f.getTag())).count());
    }

    @Test
    public void guestSignsInMidFlowAndComesBackSignedIn() {
        guest();
        TenTimesMainPage page = open();
        page.findViewById(R.id.profile_img_btn).performClick();
        // A guest tapping the bell gets the login sheet in place of the notification screen.
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment") != null);
        Fragment sheet = page.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment");
        assertEquals("Personalise your Event Experience", ((TextView) sheet.getView().findViewById(R.id.title_text)).getText().toString());

        assertTappable(sheet.getView().findViewById(R.id.signup_button), "Sign up");
        assertTappable(sheet.getView().findViewById(R.id.google_login_icon), null);
        assertTappable(sheet.getView().findViewById(R.id.login_button), "Log in");
        sheet.getView().findViewById(R.id.login_button).performClick();
        // The login button starts the sign-up form for a result, with guest_enable set to true.
        Intent call = shadowOf(page).getNextStartedActivityForResult().intent;
        assertTrue(call.getBooleanExtra("guest_enable", false));
        // The form is started from the captured intent, because Robolectric records started
        // activities without launching them.
        TenTimesSignUp form = Screens.start(call);
        type(form, R.id.login_email_edit_text, "anna@mail.example");
        type(form, R.id.login_password_edit_text, "secret123");
        form.findViewById(R.id.signup_btn).performClick();
        // The form finishes once sign-in succeeds, and by then the saved user has id "1".
        waitFor(form::isFinishing);
        assertEquals("1", AppController.getInstance().getUser_2().getUser_id());

        // The page refreshes its drawer on the way back. The second-to-last menu item then reads
        // Logout, and the header shows the signed-in name.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> true);
        NavigationView nav = page.findViewById(R.id.nav_view);
        assertEquals("Logout", nav.getMenu().getItem(nav.getMenu().size() - 2).getTitle().toString());
        assertEquals("Anna Weber", ((TextView) nav.getHeaderView(0).findViewById(R.id.headertext)).getText().toString());
    }

    @Test
    public void newerVersionOnTheStoreShowsTheUpdateNotice() {
        LinkAndPushTest.signIn();
        // The android_main version in the server store is raised to 3.10.0 before the page opens,
        // so the version check on start sees a newer release.
        server.store.all("appVersions").get(0).getAsJsonObject("android_main").addProperty("version", "3.10.0");
        TenTimesMainPage page = open();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.texts(page).contains("New Update is available on store"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        // The dialog's positive button opens the store page through a market URI.
        assertTrue(Screens.next().getDataString().startsWith("market://details?id="));
    }

    @Test
    public void fifthVisitAsksForARating() {
        LinkAndPushTest.signIn();
        // session_count is seeded at 4 before the page opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("defualt preferece", Context.MODE_PRIVATE).edit().putInt("session_count", 4).commit();
        TenTimesMainPage page = open();
        // The main looper is advanced three seconds so that the rating popup's delayed task runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PopupWindow rating = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(rating);
        assertTrue(rating.isShowing());
        assertTappable(rating.getContentView().findViewById(R.id.popup_close), "Close");
        ((me.zhanghai.android.materialratingbar.MaterialRatingBar) rating.getContentView().findViewById(R.id.frag_rating)).setRating(5);
        // A five-star rating opens the store page, and session_count ends at 6, two above the
        // seeded 4.
        assertTrue(Screens.next().getDataString().startsWith("market://details?id="));
        assertEquals(6, page.getSharedPreferences("defualt preferece", Context.MODE_PRIVATE).getInt("session_count", 0));
    }

    @Test
    public void walkthroughFollowsTheLocationAnswer() {
        LinkAndPushTest.signIn();
        TenTimesMainPage page = open();
        // The permission is granted on the shadow application first, so checks made while handling
        // the result see it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 121 with a granted result leads to the walkthrough sheet and sets
        // locPermission in the "defualt preferece" preferences.
        page.onRequestPermissionsResult(121, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("walkthrough_dialog_fragment") != null);
        assertTrue(page.getSharedPreferences("defualt preferece", Context.MODE_PRIVATE).getBoolean("locPermission", false));
    }
}
