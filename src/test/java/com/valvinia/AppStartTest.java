/*
 * Robolectric tests of the first screens. launch builds the launcher activity, then repeatedly
 * reads the next intent the application recorded and builds that activity, until nothing more was
 * started. The tests differ only in the user saved beforehand: none, a guest with an empty id, or
 * user 1. Each test checks which activity ends the chain.
 */
package com.valvinia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvinia.app.AppController;
import com.valvinia.app.activity.LocationActivity;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.Category_Activity.Tentimes_new_Category_page;
import com.valvinia.db.User;
import com.valvinia.login.activity.TenTimesLoginScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start: LocationActivity routes to the login screen, the main page or the
 * interest categories. The README's start command runs {@link #start()}, which follows the
 * activities that the launcher starts and prints the screen that stays.
 */
public class AppStartTest extends AppTestBase {

    /** Starts the launcher, follows each app screen it starts, and returns the one that stays. */
    static Activity launch() {
        Activity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // The chain is capped at five hops, so screens that start each other cannot loop forever.
        for (int i = 0; i < 5; i++) {
            // An always-true condition makes waitFor idle the main looper once, running work
            // already posted to it so that any intent it starts is recorded before being read.
            waitFor(() -> true);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent without a component names no class to build, so it ends the chain.
            if (next == null || next.getComponent() == null) {
                break;
            }
            // The activity is built from the started intent so that its extras reach it.
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Prints the activity's visible views: their ids and texts. */
    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids whose top byte is 0 are not resource ids and have no entry name, so they print
        // blank.
        String id = view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void start() {
        Activity screen = launch();
        print(screen);
        assertEquals(TenTimesLoginScreen.class, screen.getClass());
        assertTappable(screen.findViewById(R.id.button5), "Sign up");
        assertTappable(screen.findViewById(R.id.button6), "Log in");
        assertTappable(screen.findViewById(R.id.button7), "Continue as guest");
    }

    @Test
    public void guestGoesToTheMainPage() {
        User guest = new User();
        // An empty id is the guest case, which must reach the main page rather than the login
        // screen.
        guest.setUser_id("");
        AppController.getInstance().saveUser(guest);
        assertEquals(TenTimesMainPage.class, launch().getClass());
    }

    @Test
    public void signedInUserWithoutInterestsChoosesCategories() {
        User user = new User();
        user.setUser_id("1");
        AppController.getInstance().saveUser(user);
        assertEquals(Tentimes_new_Category_page.class, launch().getClass());
    }
}
