/*
 * Checks that the People tab's Advanced Meeting button opens one of two dialogs, depending on gold
 * membership. A gold member gets the meeting sheet, which is added to the People fragment's child
 * fragment manager. Anyone else gets the gold prompt, which is added to the activity's own
 * manager. tapAdvancedMeeting opens the main page, switches to the network tab and clicks the
 * matching floating button. people finds that tab's fragment, so each test can look in both
 * managers and assert that only the expected dialog is present.
 */
package com.valvinia.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.valvinia.R;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.feed.FeedTestBase;
import com.valvinia.user.fragment.PeopleFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

/** The People tab's "Advanced Meeting" button: the meeting sheet for gold members, the gold prompt for others. */
public class AdvancedMeetingTest extends FeedTestBase {

    /** The main page on its People tab; taps "Advanced Meeting" and returns the page. */
    static TenTimesMainPage tapAdvancedMeeting() {
        TenTimesMainPage main = Robolectric.buildActivity(TenTimesMainPage.class).setup().get();
        // Calls the navigation listener directly with a fake menu item instead of tapping the
        // bottom bar.
        main.onNavigationItemSelected(new RoboMenuItem(R.id.action_network));
        waitFor(() -> true);
        ViewGroup fabs = main.findViewById(R.id.new_fab_view);
        // Finds the button by its title, not its position. If no child matches, nothing is clicked
        // and the callers' asserts fail later.
        for (int i = 0; i < fabs.getChildCount(); i++)
            if (fabs.getChildAt(i) instanceof FloatingActionButton && "Advanced Meeting".equals(((FloatingActionButton) fabs.getChildAt(i)).getTitle()))
                fabs.getChildAt(i).performClick();
        waitFor(() -> true);
        return main;
    }

    static Fragment people(TenTimesMainPage main) {
        // get() throws NoSuchElementException when no PeopleFragment has been added.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PeopleFragment).findFirst().get();
    }

    @Test
    public void aGoldMemberGetsTheMeetingSheet() {
        signInAnna();
        TenTimesMainPage main = tapAdvancedMeeting();
        // Looked up in the People fragment's child manager, because that fragment shows the sheet,
        // not the activity.
        DialogFragment sheet = (DialogFragment) people(main).getChildFragmentManager().findFragmentByTag("dialog_fragment_manager");
        assertNotNull(sheet);
        assertEquals("Anna Weber", ((TextView) sheet.getDialog().findViewById(R.id.user_name_advance_meet)).getText().toString());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("gold_pop_up"));
    }

    @Test
    public void othersGetTheGoldPrompt() {
        signInRavi();
        TenTimesMainPage main = tapAdvancedMeeting();
        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("gold_pop_up");
        assertNotNull(prompt);
        assertTappable(prompt.getDialog().findViewById(R.id.inmail_see_more), "Gold");
        assertEquals("Unlock Broadcast Messaging", ((TextView) prompt.getDialog().findViewById(R.id.text_view)).getText().toString());
        assertNull(people(main).getChildFragmentManager().findFragmentByTag("dialog_fragment_manager"));
    }
}
