/*
 * Follows an after-event party from the list to its detail screen and on to a map. The first row's
 * card opens GoldUnlockScreen. Its unlock button swaps the locked view for the unlocked one, and
 * its directions button starts a view intent for a maps address. At each hop the test reads the
 * intent Robolectric recorded and builds the next activity from it.
 */
package com.valvinia.gold;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.feed.FeedTestBase;
import com.valvinia.gold_membership.AfterEventPartyScreen;
import com.valvinia.gold_membership.GoldUnlockScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

/** After-event content: a party opened from the list, unlocked, and the way there. */
public class AfterEventPartyTest extends FeedTestBase {

    @Test
    public void aPartyIsUnlockedAndItsDirectionsOpen() {
        signInAnna();
        AfterEventPartyScreen parties = Robolectric.buildActivity(AfterEventPartyScreen.class).setup().get();
        RecyclerView list = parties.findViewById(R.id.recycler_view);
        assertTappable(row(list, 0).findViewById(R.id.card_click), "party");
        assertTappable(row(list, 0).findViewById(R.id.unlock_button), "Unlock");
        row(list, 0).findViewById(R.id.card_click).performClick();
        Intent intent = shadowOf(parties).getNextStartedActivity();
        assertEquals(GoldUnlockScreen.class.getName(), intent.getComponent().getClassName());

        GoldUnlockScreen party = Robolectric.buildActivity(GoldUnlockScreen.class, intent).setup().get();
        // Before the tap only the locked view shows. The visibility is asserted right after the
        // click with no wait, so the swap must happen within the click itself.
        assertEquals(View.VISIBLE, party.findViewById(R.id.unlock_view).getVisibility());
        assertEquals(View.GONE, party.findViewById(R.id.unlocked_view).getVisibility());
        assertTappable(party.findViewById(R.id.unlock_button), "Unlock");
        party.findViewById(R.id.unlock_button).performClick();
        assertEquals(View.VISIBLE, party.findViewById(R.id.unlocked_view).getVisibility());

        assertTappable(party.findViewById(R.id.directionbtn), "directions");
        party.findViewById(R.id.directionbtn).performClick();
        Intent map = shadowOf(party).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The destination goes in the daddr parameter as two coordinates joined by a comma, and
        // the whole string must match exactly.
        assertEquals("http://maps.google.com/maps?daddr=28.5734,77.3712", map.getDataString());
    }
}
