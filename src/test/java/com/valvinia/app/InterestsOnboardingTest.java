/*
 * Drives the category picker that a signed-in user sees on first start and checks the result
 * against the test server's store. open signs in, starts the page with click type 101 and waits
 * until the list has bound rows. click finds a card by its label and taps it, and interests reads
 * back the stored industry values of user "1". One test checks that applying a choice posts it,
 * stores it and moves on to the main page. The other checks that applying with nothing chosen is
 * refused and leaves the stored values unchanged.
 */
package com.valvinia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valvinia.AppTestBase;
import com.valvinia.Category_Activity.Tentimes_new_Category_page;
import com.valvinia.R;
import com.valvinia.app.activity.TenTimesMainPage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** The interest categories a signed-in user chooses on first start. */
public class InterestsOnboardingTest extends AppTestBase {

    private Tentimes_new_Category_page open() {
        LinkAndPushTest.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Tentimes_new_Category_page.class).putExtra("clicktype", 101);
        Tentimes_new_Category_page page = Screens.start(intent);
        RecyclerView list = page.findViewById(R.id.category_recycler_view);
        // Both an item count and at least one laid-out child are required, because click looks up
        // view holders, and findViewHolderForAdapterPosition returns null for rows that are not
        // bound yet.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return page;
    }

    /** Clicks the category card whose name is shown. */
    private static void click(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and given a wait before its holder is fetched. Without
            // this, rows off screen give a null holder and are passed over.
            list.scrollToPosition(i);
            waitFor(() -> true);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && name.equals(((TextView) row.itemView.findViewById(R.id.text_category)).getText().toString())) {
                // Tappability is asserted with the card's name before clicking, so a card that
                // cannot be tapped fails here instead of being clicked anyway.
                assertTappable(row.itemView.findViewById(R.id.category_image_unit), name);
                row.itemView.findViewById(R.id.category_image_unit).performClick();
                return;
            }
        }
        // Reached when no bound row's label equals the name, including when the adapter has no
        // items.
        throw new AssertionError("no category " + name);
    }

    private List<String> interests() {
        // Filters on user "1", the id signIn saves, and on kind "industry". Sorting makes the
        // result independent of store order, so a string comparison such as "[1, 4]" stays stable.
        return server.store.where("interests", i -> i.get("user").getAsString().equals("1") && i.get("kind").getAsString().equals("industry"))
                .stream().map(i -> i.get("value").getAsString()).sorted().collect(Collectors.toList());
    }

    @Test
    public void chosenCategoriesArePostedAndStored() {
        Tentimes_new_Category_page page = open();
        RecyclerView list = page.findViewById(R.id.category_recycler_view);
        // The label reads two before any tap, so the user starts with two categories already
        // chosen.
        assertEquals("2 Categories Selected", ((TextView) page.findViewById(R.id.selected_text)).getText().toString());

        click(list, "Medical & Pharma");
        click(list, "Banking & Finance");
        // A tap toggles a card, as the second test shows when two taps clear the choice. The count
        // after these two taps is therefore expected to stay at two.
        assertEquals("2 Categories Selected", ((TextView) page.findViewById(R.id.selected_text)).getText().toString());
        assertTappable(page.findViewById(R.id.applyCategory), "Apply");
        page.findViewById(R.id.applyCategory).performClick();

        Intent[] next = new Intent[1];
        // A one-element array carries the started intent out of the lambda, which can only capture
        // effectively final locals. The wait polls Screens.next until the page has started another
        // screen.
        waitFor(() -> (next[0] = Screens.next()) != null);
        assertEquals(TenTimesMainPage.class.getName(), next[0].getComponent().getClassName());
        assertEquals("[\"4\"]", next[0].getStringExtra("industryValue"));
        assertTrue(interests().contains("2"));
        // The chosen count is also kept in the "defualt preferece" preferences under
        // industry_count.
        assertEquals(2, page.getSharedPreferences("defualt preferece", Context.MODE_PRIVATE).getInt("industry_count", 0));
    }

    @Test
    public void applyNeedsAtLeastOneCategory() {
        Tentimes_new_Category_page page = open();
        RecyclerView list = page.findViewById(R.id.category_recycler_view);
        click(list, "IT & Technology");
        click(list, "Banking & Finance");
        // With the selection cleared by the two taps, the count label is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.selected_text).getVisibility());
        page.findViewById(R.id.applyCategory).performClick();
        assertEquals("Please select at least one category", ShadowToast.getTextOfLatestToast());
        // The stored values are still [1, 4] after the refused apply.
        assertEquals("[1, 4]", interests().toString());
    }
}
