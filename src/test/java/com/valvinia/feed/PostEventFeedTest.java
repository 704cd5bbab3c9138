/*
 * Covers writing on an event's feed through PostEventFeed: reaching it from the explore tab's
 * add-post button, posting text, the first post that bookmarks an event the user has no action on,
 * and creating a poll with a duration. openComposer builds the intent a Post_list_dialog row sends
 * and lets pending work run before returning the screen. Results are checked in the stub server's
 * store: posts counts user 1's feed rows per event, and polls and their mappings are read by event
 * and poll id. field reads a private field where the screen shows no visible state to wait on.
 */
package com.valvinia.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valvinia.R;
import com.valvinia.app.activity.Poll_create_activity;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.feed.activity.PostEventFeed;
import com.valvinia.ui.detail.CommunityFeedCommentsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** A post and a poll on an event's feed, as Post_list_dialog's rows open PostEventFeed. */
public class PostEventFeedTest extends FeedTestBase {

    /** The intent a Post_list_dialog row builds for the event. */
    static PostEventFeed openComposer(String eventId, String eventName, String userAction) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostEventFeed.class)
                .putExtra("event_id", eventId).putExtra("event_name", eventName).putExtra("user_action", userAction);
        PostEventFeed composer = Robolectric.buildActivity(PostEventFeed.class, intent).setup().get();
        // Lets the screen's first requests, such as loading the event's settings, finish before
        // the test acts.
        waitFor(() -> true);
        return composer;
    }

    static Object field(Object o, String name) {
        try {
            // getDeclaredField only finds fields declared on the object's own runtime class, not
            // inherited ones.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an assertion, not as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Turns a wheel of the duration chooser, one row high, so that position is the row it shows. */
    static void turn(RecyclerView wheel, int position) {
        ((LinearLayoutManager) wheel.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        assertTappable(wheel, null);
    }

    int posts(String eventId) {
        // Counts the feed rows user 1 wrote on the given event, so a post is proven by a count
        // rising from 0 to 1.
        return server.store.count("feeds", f -> f.get("event").getAsString().equals(eventId) && f.get("user").getAsString().equals("1"));
    }

    @Test
    public void theExploreTabsAddPostButtonOpensTheComposerForAChosenEvent() {
        signInAnna();
        TenTimesMainPage main = Robolectric.buildActivity(TenTimesMainPage.class).setup().get();
        // Selecting action_user turns the main page to the explore tab that holds the add-post
        // button.
        main.onNavigationItemSelected(new RoboMenuItem(R.id.action_user));
        waitFor(() -> true);
        main.findViewById(R.id.fab_button).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("post_dialog") != null);
        DialogFragment events = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("post_dialog");
        RecyclerView list = events.getDialog().findViewById(R.id.recycler_post_user_profile);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Drains every activity the main page started on its own, so the next started activity is
        // the one the row tap opens.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main page started on its own
        }
        // texts matches case-sensitively, so the casing must be the one the dialog's row shows.
        rowWith(list, "Ai & robotics conference").findViewById(R.id.linear_view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PostEventFeed.class.getName(), intent.getComponent().getClassName());
        // Event 6 is the seeded id of that conference.
        assertEquals("6", intent.getStringExtra("event_id"));
    }

    @Test
    public void aPostIsSavedAndItsCommentsOpen() {
        signInAnna();
        PostEventFeed composer = openComposer("6", "AI & Robotics Conference", "going");
        ((EditText) composer.findViewById(R.id.edit_text)).setText("Who is joining the robotics workshop?");
        assertTappable(composer.findViewById(R.id.post_feed_button), "Post");
        composer.findViewById(R.id.post_feed_button).performClick();
        waitFor(() -> posts("6") == 1);
        JsonObject post = server.store.where("feeds", f -> f.get("event").getAsString().equals("6") && f.get("user").getAsString().equals("1")).get(0);
        assertEquals("Who is joining the robotics workshop?", post.get("comment").getAsString());
        // The comment screen is started only after the post is saved, so its start is awaited.
        waitFor(() -> shadowOf(composer).peekNextStartedActivity() != null);
        Intent comments = shadowOf(composer).getNextStartedActivity();
        assertEquals(CommunityFeedCommentsActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen opens the post just stored, by its stored id.
        assertEquals(post.get("id").getAsString(), comments.getStringExtra("feed_id"));
    }

    @Test
    public void aVisitorNotYetRegisteredIsBookmarkedFirstAndAOneWordPostIsRefused() {
        signInAnna();
        // Anna has no action on event 7, whose settings make a first post bookmark it.
        PostEventFeed composer = openComposer("7", "EdTech Asia", null);
        // rsvp_int stays an empty string until the event's settings are loaded, so the post is
        // only tried after that.
        waitFor(() -> !"".equals(field(composer, "rsvp_int")));
        ((EditText) composer.findViewById(R.id.edit_text)).setText("Hello");
        composer.findViewById(R.id.post_feed_button).performClick();
        // The bookmark is made on the first tap, before the one-word text is refused.
        waitFor(() -> !server.store.action("1", "7").isEmpty());
        waitFor(() -> "Please share more information".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, posts("7"));
        // The refused post still left event 7 bookmarked for Anna, with no post stored.
        assertEquals("bookmark", server.store.action("1", "7"));

        ((EditText) composer.findViewById(R.id.edit_text)).setText("Hello founders, see you tonight");
        composer.findViewById(R.id.post_feed_button).performClick();
        // A longer text is accepted on the second try, with the event already bookmarked.
        waitFor(() -> posts("7") == 1);
    }

    @Test
    public void aPollIsCreatedWithItsQuestionAndOptions() {
        signInAnna();
        PostEventFeed composer = openComposer("6", "AI & Robotics Conference", "going");
        assertTappable(composer.findViewById(R.id.add_poll_button), null);
        composer.findViewById(R.id.add_poll_button).performClick();
        // The add-poll button starts Poll_create_activity, which is then built from that same
        // intent.
        Intent intent = shadowOf(composer).getNextStartedActivity();
        Poll_create_activity poll = Robolectric.buildActivity(Poll_create_activity.class, intent).setup().get();
        ((EditText) poll.findViewById(R.id.ed_question)).setText("Best demo so far?");
        android.view.ViewGroup options = poll.findViewById(R.id.view_group);
        ((EditText) options.getChildAt(0).findViewById(R.id.edit_text_option)).setText("Cobots");
        ((EditText) options.getChildAt(1).findViewById(R.id.edit_text_option)).setText("Drones");
        poll.findViewById(R.id.post_text).performClick();
        // Posting without a chosen duration is refused with a toast.
        assertEquals("Please Select Duration to post", ShadowToast.getTextOfLatestToast());

        assertTappable(poll.findViewById(R.id.poll_days_ll), "duration");
        poll.findViewById(R.id.poll_days_ll).performClick();
        waitFor(() -> poll.getSupportFragmentManager().findFragmentByTag("date_chooser") != null);
        DialogFragment chooser = (DialogFragment) poll.getSupportFragmentManager().findFragmentByTag("date_chooser");
        // The wheels: 2 days, 0 hours, 0 minutes in view.
        turn(chooser.getDialog().findViewById(R.id.rv_days), 2);
        turn(chooser.getDialog().findViewById(R.id.rv_hours), 0);
        turn(chooser.getDialog().findViewById(R.id.rv_minutes), 0);
        assertTappable(chooser.getDialog().findViewById(R.id.done_data), "Done");
        chooser.getDialog().findViewById(R.id.done_data).performClick();
        // The chooser writes the chosen wheel values back as "2 days 0 hours 0 minutes".
        assertEquals("2 days 0 hours 0 minutes", ((android.widget.TextView) poll.findViewById(R.id.text_days)).getText().toString());
        poll.findViewById(R.id.post_text).performClick();
        waitFor(() -> poll.isFinishing());
        // The poll screen closes with RESULT_OK once the poll is stored.
        assertEquals(Activity.RESULT_OK, shadowOf(poll).getResultCode());
        JsonObject created = server.store.where("polls", "event", "6").get(0);
        JsonObject question = server.store.where("pollMappings", "poll", created.get("id").getAsString()).get(0);
        assertEquals("Best demo so far?", question.get("question").getAsString());
        // The options are stored as a JSON array in the order entered.
        assertEquals("[\"Cobots\",\"Drones\"]", question.get("options").toString());
        // Two days from today: the first ten characters of endsOn are the date part, compared with
        // Store.date(2).
        assertEquals(Store.date(2), created.get("endsOn").getAsString().substring(0, 10));
    }
}
