/*
 * Robolectric tests of the swipeable profile screen for other seed users, seen by a signed-in seed
 * user. open builds the screen from a list of user ids, starting at position 0, and waits until
 * the shown name equals the first user's stored name, so later checks see loaded data. button
 * waits for the follow-card label (Accept, Follow, Following, Message) that the screen shows for
 * the relation. Actions are then checked on screen and in the store, whose connection records
 * carry status strings that the tests compare.
 */
package com.valvinia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valvinia.R;
import com.valvinia.gold_membership.Inmail_screen_Activity;
import com.valvinia.user.activity.BlockUserListActivity;
import com.valvinia.user.activity.UserProfileSwipeableActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** Another user's profile, answering a connect request from it, blocking, X-mail. */
public class UserProfileTest extends PeopleTestBase {

    /**
     * ids[0] must name a user in the store; an empty call throws when the expected name is looked
     * up after the screen has started.
     */
    private UserProfileSwipeableActivity open(String... ids) {
        Intent intent = intent(UserProfileSwipeableActivity.class)
                .putStringArrayListExtra("visitor_ids_list", new ArrayList<>(Arrays.asList(ids)))
                .putExtra("position", 0);
        UserProfileSwipeableActivity activity = start(UserProfileSwipeableActivity.class, intent);
        TextView name = view(activity, R.id.user_name_profile);
        String expected = server.store.user(ids[0]).get("name").getAsString();
        waitFor(() -> expected.equals(name.getText().toString()));
        return activity;
    }

    /**
     * Returns only once the follow-card text equals label exactly, not by prefix as row matches.
     */
    private static void button(UserProfileSwipeableActivity activity, String label) {
        TextView text = view(activity, R.id.profile_follow_card_text);
        waitFor(() -> label.equals(text.getText().toString()));
    }

    @Test
    public void profileShowsTheUserFromTheServer() {
        signIn("1");
        UserProfileSwipeableActivity activity = open("2");
        assertEquals("Food exports.", ((TextView) view(activity, R.id.about_txt_profile)).getText().toString());
        // User 2 is shown with "Accept", which acceptingARequestOnTheProfileConnects relies on to
        // answer that request.
        button(activity, "Accept");
    }

    @Test
    public void swipingToTheLastProfileLeavesOnlyTheBackArrow() {
        signIn("1");
        UserProfileSwipeableActivity activity = open("2", "3");
        ((ViewPager) view(activity, R.id.view_pager_swipe)).setCurrentItem(1);
        assertEquals(View.VISIBLE, view(activity, R.id.left_swipe).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.right_swipe).getVisibility());
    }

    @Test
    public void theReviewsTabKeepsItsUserWhenThePhoneTurns() {
        signIn("1");
        // The controller is kept so the activity can be recreated; views are always read through
        // controller.get(), because recreate replaces the instance.
        ActivityController<UserProfileSwipeableActivity> controller = Robolectric.buildActivity(UserProfileSwipeableActivity.class,
                intent(UserProfileSwipeableActivity.class).putStringArrayListExtra("visitor_ids_list", new ArrayList<>(Arrays.asList("4")))
                        .putExtra("position", 0)).setup();
        // The data pager and its adapter appear only after the profile loads, so both are awaited
        // before a page is selected.
        waitFor(() -> view(controller.get(), R.id.view_pager_profile_data) != null
                && ((ViewPager) view(controller.get(), R.id.view_pager_profile_data)).getAdapter() != null);
        ((ViewPager) view(controller.get(), R.id.view_pager_profile_data)).setCurrentItem(4);
        waitFor(() -> view(controller.get(), R.id.recycle_view_review) != null);
        row(view(controller.get(), R.id.recycle_view_review), R.id.user_message_review, "Great networking");

        // recreate runs the activity through a configuration change. The same review must show
        // again in the new instance without a new selection.
        controller.recreate();
        waitFor(() -> view(controller.get(), R.id.recycle_view_review) != null);
        row(view(controller.get(), R.id.recycle_view_review), R.id.user_message_review, "Great networking");
    }

    @Test
    public void followingAUserStaysFollowedWhenTheProfileOpensAgain() {
        signIn("1");
        UserProfileSwipeableActivity activity = open("3");
        button(activity, "Follow");
        view(activity, R.id.profile_follow_button).performClick();
        button(activity, "Following");
        // The store records the follow under the key "speaker_3", not "3".
        waitFor(() -> server.store.follows("1", "speaker_3"));

        // A freshly opened screen for user 3 must read "Following" from the store and not from the
        // earlier activity.
        button(open("3"), "Following");
    }

    @Test
    public void acceptingARequestOnTheProfileConnects() {
        signIn("1");
        UserProfileSwipeableActivity activity = open("2");
        button(activity, "Accept");
        assertTappable(view(activity, R.id.profile_follow_button), "Accept");
        view(activity, R.id.profile_follow_button).performClick();
        // Accepting sets connection record 63 to status "1". The action layout is hidden only
        // after that.
        waitFor(() -> "1".equals(server.store.get("connections", "63").get("status").getAsString()));
        waitFor(() -> view(activity, R.id.action_layout_profile).getVisibility() == View.GONE);
    }

    @Test
    public void blockingAConnectionClosesTheProfileAndListsTheUser() {
        signIn("1");
        UserProfileSwipeableActivity activity = open("6");
        button(activity, "Message");
        // The drop-down has no label to check, so null is passed.
        assertTappable(view(activity, R.id.menu_drop_down), null);
        view(activity, R.id.menu_drop_down).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTappable(menu.getContentView().findViewById(R.id.block_btn), "Block");
        menu.getContentView().findViewById(R.id.block_btn).performClick();
        // Blocking finishes the profile screen. Connection record 61, between user 1 and user 6,
        // is then set to status "-2".
        waitFor(activity::isFinishing);
        assertEquals("-2", server.store.get("connections", "61").get("status").getAsString());

        BlockUserListActivity blocked = start(BlockUserListActivity.class, intent(BlockUserListActivity.class));
        // The blocked user must be listed by name on the block-list screen.
        assertNotNull(row(view(blocked, R.id.recycler_view), R.id.connect_name, "Jonas Schmidt"));
    }

    @Test
    public void blockingNeedsAConnection() {
        signIn("1");
        // User 3 is not connected to user 1, so tapping Block must leave every connection record
        // without status "-2".
        UserProfileSwipeableActivity activity = open("3");
        view(activity, R.id.menu_drop_down).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.block_btn).performClick();
        waitFor(() -> true);
        assertEquals(0, server.store.count("connections", c -> c.get("status").getAsString().equals("-2")));
    }

    @Test
    public void goldMemberSendsAnXMail() {
        signIn("1");
        // signIn marks user 1 gold when the store says so, and the X-Mail button then opens the
        // compose screen.
        UserProfileSwipeableActivity activity = open("3");
        assertTappable(view(activity, R.id.visitor_action_button_inmail_view), "X-Mail");
        view(activity, R.id.visitor_action_button_inmail_view).performClick();
        Intent xmail = nextStarted();
        assertEquals(Inmail_screen_Activity.class.getName(), xmail.getComponent().getClassName());

        Inmail_screen_Activity screen = start(Inmail_screen_Activity.class, xmail);
        ((EditText) view(screen, R.id.subject_view_edit_text)).setText("Meeting at MedTech");
        ((EditText) view(screen, R.id.message_view_edit_text)).setText("Shall we meet on day one?");
        view(screen, R.id.send_inmail_button).performClick();
        waitFor(screen::isFinishing);
        // where returns all X-mails with that subject; the first must be addressed to user 3.
        assertEquals("3", server.store.where("inmails", "subject", "Meeting at MedTech").get(0).get("receiver").getAsString());
    }

    @Test
    public void xMailIsForGoldMembersOnly() {
        // User 2 is not gold, so the tap starts no screen and shows a dialog instead.
        signIn("2");
        UserProfileSwipeableActivity activity = open("3");
        view(activity, R.id.visitor_action_button_inmail_view).performClick();
        waitFor(() -> true);
        assertNull(nextStarted());
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
