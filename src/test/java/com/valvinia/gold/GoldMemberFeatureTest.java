/*
 * Exercises the gold landing screen. For a user who is not gold, the join button mails one queue
 * request and sets the cached gold flag to "1", and a repeat tap only shows a note. A request that
 * failed while the server was down can be sent again once it is back. A gold member sees a
 * greeting and the days left. The benefit pages keep their feature across activity recreation.
 * openGold builds the screen from a plain intent with no extras.
 */
package com.valvinia.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.feed.FeedTestBase;
import com.valvinia.gold_membership.GoldFeature_detail;
import com.valvinia.gold_membership.TentimesGoldMemberFeature;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The gold landing page; a member who is not gold asks to join the queue. */
public class GoldMemberFeatureTest extends FeedTestBase {

    static TentimesGoldMemberFeature openGold() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TentimesGoldMemberFeature.class);
        return Robolectric.buildActivity(TentimesGoldMemberFeature.class, intent).setup().get();
    }

    @Test
    public void aMemberJoinsTheQueueOnce() {
        signInRavi();
        TentimesGoldMemberFeature gold = openGold();
        assertTappable(gold.findViewById(R.id.add_to_wait_button), "Join");
        gold.findViewById(R.id.add_to_wait_button).performClick();
        // Counts every mail in the store, so exactly one send is expected from the first tap.
        waitFor(() -> server.store.count("mails", m -> true) == 1);
        // The mail body ends with the requesting user's id, here "2".
        assertTrue(server.store.all("mails").get(0).get("body").getAsString().endsWith("User : 2"));
        // Checked on the user object cached by AppController, not only in the store.
        assertEquals("1", AppController.getInstance().getUser_2().getGoldMemberFlag());
        waitFor(() -> !texts(gold.getWindow().getDecorView(), "Thank you for showing interest").isEmpty());

        gold.findViewById(R.id.add_to_wait_button).performClick();
        waitFor(() -> !texts(gold.getWindow().getDecorView(), "You are already in the queue.").isEmpty());
        // Still one mail: the repeat tap shows the queue note without sending again.
        assertEquals(1, server.store.count("mails", m -> true));
    }

    @Test
    public void aQueueRequestLostToTheConnectionCanBeSentAgain() throws Exception {
        signInRavi();
        TentimesGoldMemberFeature gold = openGold();
        // Stopping the server makes the next request fail at the connection, which must show the
        // retry message instead of the thanks.
        server.stop();
        gold.findViewById(R.id.add_to_wait_button).performClick();
        waitFor(() -> !texts(gold.getWindow().getDecorView(), "Something went wrong. Please try again.").isEmpty());

        // A new StubServer on the same ports, over the same store, keeps all earlier data. The
        // app's next request therefore reaches a server in the same state as before the outage.
        server = new StubServer(server.store, 443, 80).start();
        gold.findViewById(R.id.add_to_wait_button).performClick();
        waitFor(() -> server.store.count("mails", m -> true) == 1);
        waitFor(() -> !texts(gold.getWindow().getDecorView(), "Thank you for showing interest").isEmpty());
        assertEquals("1", AppController.getInstance().getUser_2().getGoldMemberFlag());
    }

    @Test
    public void aGoldMemberSeesTheDaysLeft() {
        signInAnna();
        TentimesGoldMemberFeature gold = openGold();
        assertTrue(((TextView) gold.findViewById(R.id.gold_user_name)).getText().toString().startsWith("Hi Anna Weber,"));
        // The days left follow from the gold end date stored for this user, which MilestoneTest
        // checks as Store.date(60).
        assertEquals("60 days left", ((TextView) gold.findViewById(R.id.days_left_textview)).getText().toString());
    }

    @Test
    public void benefitCardsAndPagesKeepTheirFeatureWhenRecreated() {
        signInRavi();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TentimesGoldMemberFeature.class);
        // recreate destroys and rebuilds the activity. The pager's pages are then restored by the
        // fragment manager rather than created fresh, and they must still know which feature they
        // show.
        ActivityController<TentimesGoldMemberFeature> gold = Robolectric.buildActivity(TentimesGoldMemberFeature.class, intent).setup();
        gold.recreate();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so ":1" selects the second page.
        gold.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1")
                .requireView().findViewById(R.id.card_gold_feature).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The default of 0 equals the first page's index, so the test expects 1 to show the extra
        // really carries the tapped page.
        assertEquals(1, open.getIntExtra("position", 0));

        ActivityController<GoldFeature_detail> detail = Robolectric.buildActivity(GoldFeature_detail.class, open).setup();
        // Recreating the detail screen too checks that its restored page at index 1 still titles
        // the same feature the card was for.
        detail.recreate();
        TextView title = detail.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_gold_feature_detail + ":1")
                .requireView().findViewById(R.id.feature_title);
        assertEquals("Advanced Meeting", title.getText().toString());
    }
}
