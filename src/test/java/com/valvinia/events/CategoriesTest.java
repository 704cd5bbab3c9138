/*
 * Tests the category list and a single category's page against the stub server, with a sign-in
 * before each test. The follow test crosses two activities. It taps a card on the list, takes the
 * intent the list started for a result and starts the category page from it. After following the
 * category, it hands the page's result intent back to the list through the Robolectric shadow and
 * then checks the list's row. The spam test reaches the post menu through the feed adapter's
 * private "popupmenu" field, read by reflection in popupMenu, and picks an item by its id instead
 * of tapping a shown menu.
 */
package com.valvinia.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.AppTestBase;
import com.valvinia.CategoryListActivity;
import com.valvinia.Category_Activity.Tentimes_Category_Activity;
import com.valvinia.R;
import com.valvinia.adapter.CommunityRecyclerAdapter;
import com.valvinia.ui.events.DeepLinkEventlisting;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The category list and one category's page. */
public class CategoriesTest extends AppTestBase {

    @Before
    public void signIn() {
        Screens.signIn();
    }

    @Test
    public void followingACategoryFromTheListIsSavedAndShown() {
        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        android.view.View card = Screens.row(categories.findViewById(R.id.category_list), "Education & Training").findViewById(R.id.card_category_card);
        assertTappable(card, "Education & Training");
        card.performClick();
        Intent open = shadowOf(categories).getNextStartedActivityForResult().intent;
        // The card for "Education & Training" must pass category id "3" to the page it opens.
        assertEquals("3", open.getStringExtra("category_id"));

        Tentimes_Category_Activity category = Screens.start(open);
        category.findViewById(R.id.follow_card).performClick();
        TextView follow = category.findViewById(R.id.text_follow);
        // The follow label changes only after the page has handled the tap, so the test polls for
        // it before checking the store.
        waitFor(() -> follow.getText().toString().equals("Following"));
        // Exactly one matching interest must exist, so a duplicate saved follow fails this check
        // as surely as a missing one.
        assertEquals(1, server.store.count("interests", i -> "1".equals(i.get("user").getAsString())
                && "industry".equals(i.get("kind").getAsString()) && "3".equals(i.get("value").getAsString())));

        // Robolectric does not pass one activity's result to another by itself, so the category
        // page's result intent is fed to the list here.
        shadowOf(categories).receiveResult(open, Activity.RESULT_OK, shadowOf(category).getResultIntent());
        // The list, in turn, must set its own result to OK after receiving the category's result.
        assertEquals(Activity.RESULT_OK, shadowOf(categories).getResultCode());
        // The row is looked up again after the result, because the list is expected to redraw it
        // as "Following".
        TextView followed = Screens.row(categories.findViewById(R.id.category_list), "Education & Training").findViewById(R.id.text_view_count);
        assertEquals("Following", followed.getText().toString());
    }

    @Test
    public void categoryPageShowsItsEventsAndOpensTheFullList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Tentimes_Category_Activity.class)
                .putExtra("category_id", "1").putExtra("category_name", "IT & Technology").putExtra("category_follow", true);
        Tentimes_Category_Activity category = Robolectric.buildActivity(Tentimes_Category_Activity.class, intent).setup().get();
        Screens.row(category.findViewById(R.id.rv_category_events), "CloudTech Expo");

        category.findViewById(R.id.see_all_event).performClick();
        Intent all = Screens.next();
        assertEquals(DeepLinkEventlisting.class.getName(), all.getComponent().getClassName());
        // The "industry" extra carries the category id given in the starting intent.
        assertEquals("1", all.getStringExtra("industry"));
        // Only containment is required, so the name may carry more text around the category name.
        assertTrue(all.getStringExtra("industry_name").contains("IT & Technology"));
    }

    /** The menu that a post's menu button opened last. */
    static PopupMenu popupMenu(Object adapter) {
        try {
            // Any reflection failure becomes an AssertionError, so the test fails instead of
            // erroring. Passing an adapter that is not a CommunityRecyclerAdapter makes f.get
            // throw IllegalArgumentException, which is not caught here.
            java.lang.reflect.Field f = CommunityRecyclerAdapter.class.getDeclaredField("popupmenu");
            f.setAccessible(true);
            return (PopupMenu) f.get(adapter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aPostMarkedAsSpamLeavesTheCategoryFeed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Tentimes_Category_Activity.class)
                .putExtra("category_id", "1").putExtra("category_name", "IT & Technology").putExtra("category_follow", true);
        Tentimes_Category_Activity category = Robolectric.buildActivity(Tentimes_Category_Activity.class, intent).setup().get();
        RecyclerView feed = category.findViewById(R.id.rv_category_activities);
        String post = "Our robot arm will be at booth H2-03. Come by!";
        // Tapping this post's menu button first is what leaves its menu in the adapter's field for
        // popupMenu to read.
        Screens.row(feed, post).findViewById(R.id.menu_button).performClick();
        // performIdentifierAction runs the spam item's handling directly, without showing the
        // popup.
        popupMenu(feed.getAdapter()).getMenu().performIdentifierAction(R.id.mark_spam_button, 0);
        // The spam response must be stored for user "1" before the test looks for the post leaving
        // the feed.
        waitFor(() -> server.store.count("feedResponses", r -> "1".equals(r.get("user").getAsString()) && "spam".equals(r.get("type").getAsString())) == 1);
        waitFor(() -> !Screens.texts(feed, R.id.comment_text_view).contains(post));
    }
}
