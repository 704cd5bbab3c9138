/*
 * Opens event 1's page as seed user 2 and follows each started intent into the community feed, a
 * post's comment thread and the visitor list, building every next activity from the intent the
 * previous one recorded. Results are checked in the test server's feedResponses, connections and
 * passes tables after waiting, because the app writes them asynchronously. Rows are found by the
 * text they show, and row lays the list out tall before each search so every row is bound whatever
 * the scroll position.
 */
package com.valvinia.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.app.NotificationsTest;
import com.valvinia.ui.detail.CommunityFeedCommentsActivity;
import com.valvinia.ui.detail.CommunityFeedFragment;
import com.valvinia.ui.detail.EventCommunityVisitorActivity;
import com.valvinia.ui.detail.EventDetailActivity;

import org.junit.Test;

import java.time.Duration;

/** The event's community feed and its visitors, opened from the event page. */
public class EventCommunityTest extends DetailTestBase {

    @Test
    public void communityPostIsLikedAndCommented() {
        signIn("2");
        EventDetailActivity page = openEvent("1");
        // The Community row of the action list starts the community and visitor screen;
        // nextStarted takes that intent and follow builds the activity.
        row(page.findViewById(R.id.action_recycler_view), "Community").findViewById(R.id.click_text).performClick();
        Intent next = nextStarted();
        assertEquals(EventCommunityVisitorActivity.class.getName(), next.getComponent().getClassName());
        Activity community = follow(next);
        RecyclerView feed = community.findViewById(R.id.recycler_view);
        assertTappable(shownRow(feed, feed.getChildAdapterPosition(row(feed, "Our robot arm"))).findViewById(R.id.like_button), "Like");
        row(feed, "Our robot arm").findViewById(R.id.like_button).performClick();
        // Exactly one like by user 2 on post 111 shows the tap was sent once.
        waitFor(() -> server.store.count("feedResponses", r -> r.get("feed").getAsString().equals("111") && r.get("user").getAsString().equals("2") && r.get("type").getAsString().equals("like")) == 1);
        // The post is found again by its text after the like instead of reusing the view found
        // before it.
        View post = shownRow(feed, feed.getChildAdapterPosition(row(feed, "Our robot arm")));
        assertTappable(post.findViewById(R.id.comment_button), "Comment");
        assertTappable(post.findViewById(R.id.share_button), "Share");
        row(feed, "Our robot arm").findViewById(R.id.comment_button).performClick();
        Intent comments = nextStarted();
        assertEquals(CommunityFeedCommentsActivity.class.getName(), comments.getComponent().getClassName());
        Activity thread = follow(comments);
        ((EditText) thread.findViewById(R.id.chatEditText)).setText("See you there");
        assertTappable(thread.findViewById(R.id.chatSendBtn), null);
        click(thread, R.id.chatSendBtn);
        // A feed response may have no comment field, so a missing one is read as empty text before
        // comparing.
        waitFor(() -> server.store.count("feedResponses", r -> r.get("feed").getAsString().equals("111") && "See you there".equals(r.has("comment") ? r.get("comment").getAsString() : "")) == 1);
    }

    @Test
    public void theRegistrationCardShowsOneRowOfVisitorsAfterALike() {
        signIn("2");
        EventDetailActivity page = openEvent("1");
        row(page.findViewById(R.id.action_recycler_view), "Community").findViewById(R.id.click_text).performClick();
        Activity community = follow(nextStarted());
        RecyclerView feed = community.findViewById(R.id.recycler_view);
        row(feed, "Our robot arm").findViewById(R.id.like_button).performClick();
        waitFor(() -> server.store.count("feedResponses", r -> r.get("feed").getAsString().equals("111") && r.get("user").getAsString().equals("2") && r.get("type").getAsString().equals("like")) == 1);
        // layOut binds every row, so the registration card is among the children; the loop stops
        // at the first child that holds circle_network.
        layOut(feed);
        ViewGroup visitors = null;
        for (int i = 0; i < feed.getChildCount() && visitors == null; i++)
            visitors = feed.getChildAt(i).findViewById(R.id.circle_network);
        // A single child under circle_network means the visitors are shown in one row.
        assertEquals(1, visitors.getChildCount());
    }

    @Test
    public void refreshingWithACategoryNarrowsTheFeedToIt() {
        signIn("2");
        EventDetailActivity page = openEvent("1");
        row(page.findViewById(R.id.action_recycler_view), "Community").findViewById(R.id.click_text).performClick();
        AppCompatActivity community = (AppCompatActivity) follow(nextStarted());
        RecyclerView feed = community.findViewById(R.id.recycler_view);
        // Waiting for this post first makes sure the initial load is done before the refresh, so
        // its rows are not mistaken for the narrowed ones.
        row(feed, "Our robot arm");
        CommunityFeedFragment fragment = (CommunityFeedFragment) community.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommunityFeedFragment).findFirst().get();
        // Category 2 (Medical & Pharma) is not the event's, so none of its posts are in it.
        fragment.RefreshFeedData("2");
        // At least five items must be listed after the refresh before the list is laid out and
        // searched.
        waitFor(() -> feed.getAdapter().getItemCount() >= 5);
        layOut(feed);
        assertTrue("a post outside the category is listed", texts(feed, "Our robot arm").isEmpty());
    }

    @Test
    public void visitorsAreListedAndConnected() {
        signIn("2");
        EventDetailActivity page = openEvent("1");
        click(page, R.id.custom_visitor_view);
        Activity members = follow(nextStarted());
        // The visitor list is the RecyclerView holding a known visitor's job title, found by
        // walking up from that text to its list.
        RecyclerView list = listShowing(members, "Director at Northwind Health");
        row(list, "Priya Nair").findViewById(R.id.connect_button).performClick();
        waitFor(() -> server.store.connection("2", "7") != null);
        // Connecting with Priya Nair stores a connection from 2 to 7 with status 0, a request not
        // yet accepted.
        assertEquals("0", server.store.connection("2", "7").get("status").getAsString());
        // "My Connection" repaints its chip and the chip's border card when chosen.
        View mine = row(members.findViewById(R.id.recycler_view_filter), "My Connection").findViewById(R.id.card_click);
        assertTappable(mine, "My Connection");
        // The tap is the check itself: nothing is asserted after it, so repainting the chip must
        // not fail.
        mine.performClick();
    }

    @Test
    public void visitorIsPassedWithASwipe() throws Exception {
        signIn("2");
        EventDetailActivity page = openEvent("1");
        click(page, R.id.custom_visitor_view);
        Activity members = follow(nextStarted());
        RecyclerView list = listShowing(members, "Director at Northwind Health");
        // Swiping a row passes that visitor; the snackbar reads the name followed by Pass! and the
        // row leaves the list at once.
        NotificationsTest.swipe(list, list.getChildAdapterPosition(row(list, "Priya Nair")));
        waitFor(() -> texts(members.getWindow().getDecorView(), "Priya Nair Pass!").size() == 1);
        layOut(list);
        assertTrue(texts(list, "Priya Nair").isEmpty());

        // The pass goes to the server once the snackbar times out without an undo.
        for (int i = 0; i < 10 && server.store.count("passes", p -> p.get("user").getAsString().equals("2")) == 0; i++) {
            // Each round moves the main looper one second on so the snackbar's timeout can fire,
            // then sleeps briefly so the request can reach the server; ten rounds bound the loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        // Exactly one pass from user 2 to user 7 must be stored.
        waitFor(() -> server.store.count("passes", p -> p.get("user").getAsString().equals("2") && p.get("receiver").getAsString().equals("7")) == 1);
    }
}
