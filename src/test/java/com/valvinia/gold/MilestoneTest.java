/*
 * Covers earning and extending gold through milestones. openMilestones builds the screen with a
 * page title and waits until its progress text is filled in. Tests first shape the store, for
 * example adding a past check-in for user "2", so that progress reaches 100% or stays below it. An
 * unlock then does one of two things: it shows a congratulations dialog and saves a 90-day end
 * date both in the store and in the cached user, or it shows a notice and saves nothing. A current
 * member is refused an early extension, and a reward row opens UnlockReward.
 */
package com.valvinia.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.feed.FeedTestBase;
import com.valvinia.gold_membership.MileStone_activity;
import com.valvinia.gold_membership.UnlockReward;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Gold earned through the milestones: progress from the profile, unlock, dates saved; the reward rows. */
public class MilestoneTest extends FeedTestBase {

    static MileStone_activity openMilestones() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MileStone_activity.class).putExtra("page_title", "Milestones");
        MileStone_activity milestones = Robolectric.buildActivity(MileStone_activity.class, intent).setup().get();
        // Waits for the "% complete" ending, so callers read a computed value rather than the
        // layout's initial text.
        waitFor(() -> ((TextView) milestones.findViewById(R.id.progress_text)).getText().toString().endsWith("% complete"));
        return milestones;
    }

    static String text(MileStone_activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void completedMilestonesUnlockGold() {
        signInRavi();
        // Ravi's profile is complete and he goes to two upcoming events; a check-in last week completes the milestones.
        server.store.setAction("2", "3", "301", "going").addProperty("checkIn", "1");
        server.store.actionRow("2", "3").addProperty("checkInDate", Store.date(-7));
        MileStone_activity milestones = openMilestones();
        assertEquals("100% complete", text(milestones, R.id.progress_text));
        assertTappable(milestones.findViewById(R.id.card_profile_complete), "profile");
        assertTappable(milestones.findViewById(R.id.unlock_card_text), "Unlock");

        // With all milestones done, this tap must end in the congratulations dialog and in stored
        // dates, both of which are checked below.
        milestones.findViewById(R.id.unlock_card_text).performClick();
        waitFor(() -> milestones.getSupportFragmentManager().findFragmentByTag("upcoming_dialog") != null);
        DialogFragment congratulations = (DialogFragment) milestones.getSupportFragmentManager().findFragmentByTag("upcoming_dialog");
        assertTrue(((TextView) congratulations.getDialog().findViewById(R.id.text_dialog_snippet)).getText().toString().startsWith("Congratulations Ravi Kumar !"));
        // The unlock sets the end 90 days out. The same value must reach both the store and the
        // user held by AppController.
        assertEquals(Store.date(90), server.store.user("2").get("goldEnd").getAsString());
        User saved = AppController.getInstance().getUser_2();
        assertEquals("active", saved.getGold_status());
        assertEquals(Store.date(90), saved.getGold_member_end_date());
    }

    @Test
    public void unlockingLetsGoOfTheScreenWhenTheProfileCannotBeReloaded() throws Exception {
        signInRavi();
        server.store.setAction("2", "3", "301", "going").addProperty("checkIn", "1");
        server.store.actionRow("2", "3").addProperty("checkInDate", Store.date(-7));
        MileStone_activity milestones = openMilestones();
        milestones.findViewById(R.id.unlock_card_text).performClick();
        // The latest dialog right after the tap is the wait dialog. The test keeps it in order to
        // check later that it closes even though a request fails.
        Dialog pleaseWait = ShadowDialog.getLatestDialog();
        assertTrue(pleaseWait.isShowing());
        // The subscription is stored; then the connection drops before the profile is read again.
        long end = System.currentTimeMillis() + 15000;
        // Polls the store itself, every 20 ms for up to 15 s, until goldEnd is written, so the
        // server is stopped only after the subscription has been saved.
        while (!server.store.user("2").has("goldEnd") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(1000);
        server.stop();
        // Passes only once the wait dialog is dismissed after the failed reload.
        waitFor(() -> !pleaseWait.isShowing());
    }

    @Test
    public void incompleteMilestonesDoNotUnlock() {
        signInRavi();
        MileStone_activity milestones = openMilestones();
        // Without the extra check-in, progress stays at 66%, short of the 100% the unlock needs.
        assertEquals("66% complete", text(milestones, R.id.progress_text));
        milestones.findViewById(R.id.unlock_card_text).performClick();
        waitFor(() -> !texts(milestones.getWindow().getDecorView(), "Complete GOLD MILESTONE to Become Gold Member").isEmpty());
        // No goldEnd is written for user "2" when the milestones are incomplete.
        assertFalse(server.store.user("2").has("goldEnd"));
    }

    @Test
    public void aMemberCannotExtendEarlyAndRewardRowsOpenUnlockReward() {
        signInAnna();
        MileStone_activity milestones = openMilestones();
        // The member's gold ends in 60 days, so the card offers an extension. Tapping it is
        // refused with a toast, since only the last 15 days allow it, and goldEnd stays as before.
        assertEquals("Extend My Membership", text(milestones, R.id.unlock_card_text));
        milestones.findViewById(R.id.unlock_card_text).performClick();
        // The toast carries its own view, so its text is read from the message view inside it.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("Not permissible. Try again in last 15 days of your membership expiry.", toast.getText().toString());
        assertEquals(Store.date(60), server.store.user("1").get("goldEnd").getAsString());

        RecyclerView rewards = milestones.findViewById(R.id.milestone_recycler);
        assertTappable(row(rewards, 1).findViewById(R.id.card_layout_milestone), "Unlock");
        // Tapping the second reward's card must start UnlockReward as a new activity.
        row(rewards, 1).findViewById(R.id.card_layout_milestone).performClick();
        Intent reward = shadowOf(milestones).getNextStartedActivity();
        assertEquals(UnlockReward.class.getName(), reward.getComponent().getClassName());
    }
}
