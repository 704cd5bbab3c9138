/*
 * Covers the notification list: loading rows for the signed-in user, a long press, swipe to delete
 * with a snackbar undo, keeping one list when the host activity is recreated, the empty state for
 * a guest, and a tapped notification sending the main page on to the user's profile. swipe reaches
 * the ItemTouchHelper attached to the list through reflection on its callback and calls onSwiped
 * the way a finished left swipe does. The server store holds two notifications for user "1", and
 * one test adds a third.
 */
package com.valvinia.app;

import static com.valvinia.app.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.AppTestBase;
import com.valvinia.R;
import com.google.gson.JsonParser;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.app.activity.NotificationScreen;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.db.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** The notification list, swipe to delete and undo, a tap opening its screen. */
public class NotificationsTest extends AppTestBase {

    private static String title(RecyclerView list, int position) {
        // The row must already be bound, or findViewHolderForAdapterPosition returns null and this
        // throws. That is why callers first wait for the child count.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title_txt)).getText().toString();
    }

    /** Swipes a row to the left, as the list's ItemTouchHelper reports a finished swipe. */
    public static void swipe(RecyclerView list, int position) throws Exception {
        // An attached ItemTouchHelper registers itself as an item decoration, so scanning the
        // decorations finds it.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // mCallback is a private field of the RecyclerView library, read through
                // reflection because the helper exposes no getter for it.
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i)))
                        .onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
                return;
            }
        }
        // Thrown when no ItemTouchHelper is attached to the list.
        throw new AssertionError("the list takes no swipes");
    }

    @Test
    public void notificationsAreListedAndASwipeDeletesWithUndo() throws Exception {
        LinkAndPushTest.signIn();
        NotificationScreen screen = Screens.start(NotificationScreen.class);
        RecyclerView list = screen.findViewById(R.id.notificationRecyclerview);
        // Both the adapter count and the laid-out children must reach two before any holder is
        // fetched.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("CloudTech Expo starts in 12 days", title(list, 0));
        assertEquals("Ravi Kumar wants to connect with you", title(list, 1));
        assertTappable(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearcardview), "CloudTech Expo");
        // A long press on a row loaded from the server (no read flag) leaves the list as it is.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearcardview).performLongClick();
        waitFor(() -> true);
        assertEquals(2, list.getAdapter().getItemCount());

        swipe(list, 0);
        // The snackbar text is the row's title followed by "removed from Notification", and the
        // row is removed from the adapter right away.
        waitFor(() -> texts(screen).contains("CloudTech Expo starts in 12 days removed from Notification"));
        assertEquals(1, list.getAdapter().getItemCount());

        // The snackbar's undo action puts the row back at position 0.
        screen.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("CloudTech Expo starts in 12 days", title(list, 0));
    }

    @Test
    public void turningTheScreenKeepsOneNotificationList() {
        LinkAndPushTest.signIn();
        // FragmentHandleActivity with type "notification" hosts the list inside frame_loader_view.
        ActivityController<FragmentHandleActivity> screen = Robolectric.buildActivity(FragmentHandleActivity.class,
                new Intent(AppController.getInstance(), FragmentHandleActivity.class).putExtra("type", "notification")).setup();
        waitFor(() -> ((RecyclerView) screen.get().findViewById(R.id.notificationRecyclerview)).getChildCount() == 2);
        // recreate runs a configuration change. frame_loader_view must still hold exactly one
        // child, so the list fragment is not added a second time.
        screen.recreate();
        RecyclerView list = screen.get().findViewById(R.id.notificationRecyclerview);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.frame_loader_view)).getChildCount());
    }

    @Test
    public void guestSeesTheEmptyList() {
        User guest = new User();
        guest.setUser_id("");
        AppController.getInstance().saveUser(guest);
        NotificationScreen screen = Screens.start(NotificationScreen.class);
        // Waiting for the progress bar to hide ensures the empty result has been handled before
        // default_txt and the adapter are checked.
        waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.default_txt).getVisibility());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.notificationRecyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void profileNotificationOpensMyProfileFromTheMainPage() {
        LinkAndPushTest.signIn();
        // Adds a third notification whose body is itself a JSON string with activity "profile". It
        // is listed first, ahead of the two seeded rows.
        server.store.add("notifications", JsonParser.parseString("{\"user\": \"1\", \"title\": \"Jonas Schmidt accepted your request\", "
                + "\"body\": \"{\\\"activity\\\":\\\"profile\\\",\\\"id\\\":\\\"6\\\"}\"}").getAsJsonObject());
        TenTimesMainPage page = Robolectric.buildActivity(TenTimesMainPage.class).setup().get();
        page.findViewById(R.id.profile_img_btn).performClick();
        Intent call = shadowOf(page).getNextStartedActivityForResult().intent;
        NotificationScreen screen = Screens.start(call);
        RecyclerView list = screen.findViewById(R.id.notificationRecyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertEquals("Jonas Schmidt accepted your request", title(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearcardview).performClick();
        // Tapping a profile notification finishes the screen with a result instead of opening the
        // profile itself.
        assertTrue(screen.isFinishing());
        // The finished screen's result code and intent are handed back to the main page, which
        // then starts the profile screen with type "user_profile".
        shadowOf(page).receiveResult(call, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Intent profile = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("user_profile", profile.getStringExtra("type"));
        FragmentHandleActivity mine = Screens.start(profile);
        // The profile screen shows the signed-in user's name once its data has loaded.
        waitFor(() -> ((TextView) mine.findViewById(R.id.user_name)).getText().toString().startsWith("Anna Weber"));
    }
}
