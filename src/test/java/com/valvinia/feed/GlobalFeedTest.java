/*
 * Exercises the global feed that FragmentHandleActivity hosts for type "global_feed", filtered by
 * the signed-in user's interests. UI tests open the feed with openFeed, find rows by their text
 * through rowWith and count what reached the stub server's store: poll answers, feed responses.
 * The last two tests drive GlobalFeedViewModel directly, calling CallDataApi with an event id as
 * the fourth argument and scrollPage for the next page of ten, and read its LiveData through rows.
 * morePosts adds eleven posts before those tests so the unfiltered feed spans two pages.
 */
package com.valvinia.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.db.User;
import com.valvinia.model.GlobalFeedModel;
import com.valvinia.viewmodel.GlobalFeedViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The global feed by the user's interests; a poll answered and a post liked from it. */
public class GlobalFeedTest extends FeedTestBase {

    static RecyclerView openFeed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHandleActivity.class).putExtra("type", "global_feed");
        FragmentHandleActivity activity = Robolectric.buildActivity(FragmentHandleActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.global_feed_recycler_view);
        // The adapter is set and filled only after the feed request returns, so the list is
        // awaited before any row is looked up.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Eleven more posts at event 1, so that the unfiltered feed fills two pages of ten. */
    void morePosts() {
        // Each extra post is by user 6 at event 1, with a numbered comment.
        for (int i = 0; i < 11; i++)
            server.store.add("feeds", com.google.gson.JsonParser.parseString("{\"event\":\"1\",\"user\":\"6\",\"comment\":\"Extra post " + i + "\"}").getAsJsonObject());
    }

    static ArrayList<GlobalFeedModel> rows(GlobalFeedViewModel feed) {
        ArrayList<GlobalFeedModel> rows = feed.getUserMutableLiveData().getValue();
        // Before the first page arrives the LiveData holds null; an empty list lets size checks
        // simply wait.
        return rows == null ? new ArrayList<>() : rows;
    }

    static void assertOnlyEvent3(GlobalFeedViewModel feed) {
        // Event 3 has exactly two seeded rows in the feed, and each must carry event id 3.
        assertEquals(2, rows(feed).size());
        for (GlobalFeedModel row : rows(feed)) assertEquals("3", row.getEventId());
    }

    int answers(String user) {
        return server.store.count("pollAnswers", a -> a.get("user").getAsString().equals(user));
    }

    @Test
    public void feedFollowsInterestsAndAPollIsAnswered() {
        signInAnna();
        RecyclerView list = openFeed();
        // Anna follows IT (1) and finance (4): the medical post of event 3 is not in her feed.
        assertNotNull(rowWith(list, "Which track"));
        // A row that is absent is found as null by rowWith, so the medical post must return null.
        assertNull(rowWith(list, "MedTech World"));

        texts(rowWith(list, "Which track"), "Security").get(0).performClick();
        waitFor(() -> answers("1") == 1);
        // The stored answer is the option text tapped.
        assertEquals("Security", server.store.where("pollAnswers", "user", "1").get(0).get("answer").getAsString());
        // Once answered the options show their share of the votes, the user's own in bold.
        waitFor(() -> !texts(rowWith(list, "Which track"), "%").isEmpty());
        assertEquals(Typeface.BOLD, texts(rowWith(list, "Which track"), "Security").get(0).getTypeface().getStyle());
        // The vote just given counts at once: AI 1 (seed) and Security 1 of 2.
        assertEquals("Security   50%", texts(rowWith(list, "Which track"), "Security").get(0).getText().toString());
        assertEquals(1, texts(rowWith(list, "Which track"), "2 votes").size());
    }

    @Test
    public void anEarlierAnswerShowsResultsAndCannotBeGivenTwice() {
        signInAnna();
        // A stored answer by user 1 for poll mapping 132 of feed 131, made before the feed opens,
        // so the poll first shows its results.
        server.store.add("pollAnswers", com.google.gson.JsonParser.parseString("{\"mapping\":\"132\",\"feed\":\"131\",\"user\":\"1\",\"answer\":\"Cloud\"}").getAsJsonObject());
        RecyclerView list = openFeed();
        View poll = rowWith(list, "Which track");
        // Cloud holds 1 of the 2 votes, the seeded vote and this earlier answer, which shows as
        // 50%.
        assertEquals("Cloud   50%", texts(poll, "Cloud ").get(0).getText().toString());
        texts(poll, "AI ").get(0).performClick();
        waitFor(() -> true);
        // waitFor(() -> true) lets the tap's pending work run; the count must still be the single
        // earlier answer.
        assertEquals(1, answers("1"));
    }

    @Test
    public void aLikedPostIsCountedOnServerAndRow() {
        signInAnna();
        RecyclerView list = openFeed();
        View post = rowWith(list, "Slides of my talk");
        // A post with no likes shows an empty count, not "0 likes".
        assertEquals("", ((TextView) post.findViewById(R.id.like_count)).getText().toString());
        assertTappable(shownRow(list, list.getChildAdapterPosition(post)).findViewById(R.id.like_button), "Like");
        post.findViewById(R.id.like_button).performClick();
        // Two like responses by user 1 are awaited in all, the new one included.
        waitFor(() -> server.store.count("feedResponses", r -> r.get("user").getAsString().equals("1") && r.get("type").getAsString().equals("like")) == 2);
        // The row is found afresh on each check because the list may rebind it after the like.
        waitFor(() -> "1 like".equals(((TextView) rowWith(list, "Slides of my talk").findViewById(R.id.like_count)).getText().toString()));
    }

    @Test
    public void reviewsStayInTheFeedAfterAProfilesPostsWereShown() {
        signInAnna();
        // My posts ask their feed for posts and polls only.
        Intent posts = new Intent(RuntimeEnvironment.getApplication(), FragmentHandleActivity.class).putExtra("type", "user_feed").putExtra("match", true);
        Robolectric.buildActivity(FragmentHandleActivity.class, posts).setup();
        waitFor(() -> true);
        // "Great networking" is a review row, which the global feed must still show.
        assertNotNull(rowWith(openFeed(), "Great networking"));
    }

    @Test
    public void aGuestIsAskedToSignInToVoteOrLike() {
        User guest = new User();
        // A user with an empty id counts as a guest.
        guest.setUser_id("");
        AppController.getInstance().saveUser(guest);
        RecyclerView list = openFeed();
        Fragment feed = ((FragmentHandleActivity) list.getContext()).getSupportFragmentManager().findFragmentById(R.id.frame_loader_view);

        texts(rowWith(list, "Which track"), "Security").get(0).performClick();
        waitFor(() -> feed.getChildFragmentManager().findFragmentByTag("login_dialog_fragment") != null);
        DialogFragment sheet = (DialogFragment) feed.getChildFragmentManager().findFragmentByTag("login_dialog_fragment");
        assertEquals("You need a Eventora account to continue", ((TextView) sheet.getView().findViewById(R.id.title_text)).getText().toString());
        sheet.dismiss();
        // The dialog has to be gone before the like, or the later wait would pass on the first
        // dialog.
        waitFor(() -> feed.getChildFragmentManager().findFragmentByTag("login_dialog_fragment") == null);

        rowWith(list, "Great networking").findViewById(R.id.like_button).performClick();
        waitFor(() -> feed.getChildFragmentManager().findFragmentByTag("login_dialog_fragment") != null);
        // Neither tap may store a poll answer under the guest's empty user id.
        assertEquals(0, server.store.count("pollAnswers", a -> a.get("user").getAsString().isEmpty()));
    }

    @Test
    public void twoFeedsKeepTheirOwnFiltersAndPages() {
        signInAnna();
        morePosts();
        // Two separate view models, one unfiltered and one for event 3, check that their filters
        // and pages do not mix.
        GlobalFeedViewModel all = new GlobalFeedViewModel(), event3 = new GlobalFeedViewModel();
        all.CallDataApi("", "", "", "");
        waitFor(() -> rows(all).size() == 10);
        event3.CallDataApi("", "", "", "3");
        waitFor(() -> rows(event3).size() == 2);
        all.scrollPage();
        // Seed and extra rows: 3 + 11 posts, 2 check-ins, 3 reviews, 1 poll.
        waitFor(() -> rows(all).size() == 20);
        assertOnlyEvent3(event3);
    }

    @Test
    public void aPageOfTheOldFilterDoesNotLandInTheNewList() throws Exception {
        signInAnna();
        morePosts();
        GlobalFeedViewModel feed = new GlobalFeedViewModel();
        feed.CallDataApi("", "", "", "");
        waitFor(() -> rows(feed).size() == 10);
        // The first page's list object is kept so the wait below can tell when a new list has been
        // posted.
        ArrayList<GlobalFeedModel> firstPage = rows(feed);
        feed.scrollPage();
        // The second page has come back, but is not yet handed to the view model.
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) Thread.sleep(20);
        // The user actions are fetched afresh, as after a like, before the new filter's first page.
        feed.removecachedata();
        // The new filter is started while the old filter's second page is still queued on the main
        // looper.
        feed.CallDataApi("", "", "", "3");
        waitFor(() -> rows(feed) != firstPage);
        // Only event 3's two rows may appear, so the queued page of the old filter must not have
        // been added.
        assertOnlyEvent3(feed);
    }
}
