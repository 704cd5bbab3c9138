/*
 * Tests session replays reached from the explore tabs and from an event's recordings screen.
 * openExploreTab opens FragmentHandleActivity as "user_likes" and turns its ViewPager to a page;
 * replays takes page 1's ReplyListFragment list once it has rows, and comments opens the first
 * replay's comment screen. Plays, likes and comments are checked by counting user 1's
 * videoResponses in the stub server's store by type, and like counts by the row's visible text.
 * Started screens are read from the application's shadow and built with Robolectric from the
 * intent found there.
 */
package com.valvinia.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.valvinia.R;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.app.activity.New_Video_Activity;
import com.valvinia.feed.model.ReplayDataModel;
import com.valvinia.feed.model.VideoInfoModel;
import com.valvinia.ui.explore.ReplayCommentActivity;
import com.valvinia.ui.explore.ReplyListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Session replays from the explore tabs: a replay played (view recorded), liked and commented on. */
public class ReplayTest extends FeedTestBase {

    /** The explore tabs as FragmentHandleActivity "user_likes" hosts them, turned to page. */
    static FragmentHandleActivity openExploreTab(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHandleActivity.class).putExtra("type", "user_likes");
        FragmentHandleActivity activity = Robolectric.buildActivity(FragmentHandleActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager_follow_like);
        // setCurrentItem turns the pager; waitFor(() -> true) then lets the page's fragments and
        // their first requests run.
        pager.setCurrentItem(page);
        waitFor(() -> true);
        return activity;
    }

    int videoResponses(String type) {
        // Counts only user 1's responses, by type: view, like or comment.
        return server.store.count("videoResponses", r -> r.get("user").getAsString().equals("1") && r.get("type").getAsString().equals(type));
    }

    static RecyclerView replays() {
        FragmentHandleActivity activity = openExploreTab(1);
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReplyListFragment).findFirst().get();
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    static String likes(RecyclerView list) {
        TextView likes = row(list, 0).findViewById(R.id.like_count);
        // A hidden like count reads as an empty string, so zero likes and no count shown are the
        // same case.
        return likes.getVisibility() == View.VISIBLE ? likes.getText().toString() : "";
    }

    @Test
    public void aReplayIsPlayedLikedAndCommented() {
        signInAnna();
        RecyclerView list = replays();
        View replay = row(list, 0);
        assertEquals("The cloud in 2030", ((TextView) replay.findViewById(R.id.text_video_desc)).getText().toString());

        // The count before playing is kept because the seed may already hold views by user 1; one
        // more is expected after the player opens.
        int views = videoResponses("view");
        replay.findViewById(R.id.video_view_rl).performClick();
        // The player's start is read from the application's shadow rather than from an activity's.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // create() alone is enough for the player to record the view.
        Robolectric.buildActivity(VideoPlayerActivity.class, play).create();
        waitFor(() -> videoResponses("view") == views + 1);

        assertTappable(shownRow(list, 0).findViewById(R.id.like_button), "Like");
        // The tap goes to the row looked up first; the like count is then read from the row as
        // laid out now.
        replay.findViewById(R.id.like_button).performClick();
        waitFor(() -> videoResponses("like") == 1);
        // One like by Anna shows as "1 like".
        waitFor(() -> likes(list).equals("1 like"));

        assertTappable(shownRow(list, 0).findViewById(R.id.comment_button), "Comment");
        replay.findViewById(R.id.comment_button).performClick();
        Intent comments = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReplayCommentActivity.class.getName(), comments.getComponent().getClassName());
        ReplayCommentActivity commentScreen = Robolectric.buildActivity(ReplayCommentActivity.class, comments).setup().get();
        ((EditText) commentScreen.findViewById(R.id.chatEditText)).setText("Worth watching twice");
        commentScreen.findViewById(R.id.chatSendBtn).performClick();
        waitFor(() -> videoResponses("comment") == 1);
        // The comment's text is stored as sent.
        assertNotNull(server.store.where("videoResponses", "text", "Worth watching twice").get(0));
    }

    @Test
    public void anEventsRecordingsAreFetchedIntoPagesThatPlay() {
        signInAnna();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), New_Video_Activity.class).putExtra("event_id", "1");
        New_Video_Activity videos = Robolectric.buildActivity(New_Video_Activity.class, intent).setup().get();
        ViewPager2 pager = videos.findViewById(R.id.viewpager_video);
        // Event 1 has two seeded recordings, one page each.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);
        assertTappable(pager, null);
        // The play button exists only once a page has been bound, so it is awaited.
        waitFor(() -> videos.findViewById(R.id.play_button) != null);
        assertTappable(videos.findViewById(R.id.play_button), "Play");
        assertEquals("The cloud in 2030", ((TextView) videos.findViewById(R.id.text_video_desc)).getText().toString());

        videos.findViewById(R.id.play_button).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        ArrayList<VideoInfoModel> played = play.getParcelableArrayListExtra("video_info");
        // The player receives the recordings as VideoInfoModel parcelables; the first carries the
        // first recording's media URL.
        assertEquals("https://media.example/video/s1.m3u8", played.get(0).getMediaUrl());
    }

    /** The comment screen of the first replay, "The cloud in 2030", as its comment button opens it. */
    static ReplayCommentActivity comments(RecyclerView list) {
        row(list, 0).findViewById(R.id.comment_button).performClick();
        // Built from the start the comment button made, so the comment screen gets the same extras
        // as in the app.
        return Robolectric.buildActivity(ReplayCommentActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void upFromTheCommentScreenHandsTheLikeBack() {
        signInAnna();
        ReplayCommentActivity commentScreen = comments(replays());
        commentScreen.findViewById(R.id.like_button).performClick();
        waitFor(() -> ((TextView) commentScreen.findViewById(R.id.like_count)).getText().toString().equals("1 like"));
        // Up from the toolbar finishes the screen and returns the updated replay.
        shadowOf(commentScreen).clickMenuItem(android.R.id.home);
        assertEquals(Activity.RESULT_OK, shadowOf(commentScreen).getResultCode());
        // The returned replay_data carries the like just given, so its count is 1.
        assertEquals(1, ((ReplayDataModel) shadowOf(commentScreen).getResultIntent().getParcelableExtra("replay_data")).getLikeCount());
    }

    @Test
    public void aCommentsRepliesShowWithoutTheSpinner() {
        signInAnna();
        // Seeds a reply by user 2 to comment 161 on video 9001, so that comment has a reply to
        // show.
        server.store.add("videoResponses", com.google.gson.JsonParser.parseString("{\"user\":\"2\",\"video\":\"9001\",\"parent\":\"161\",\"type\":\"comment\",\"text\":\"Agreed\"}").getAsJsonObject());
        ReplayCommentActivity commentScreen = comments(replays());
        RecyclerView list = commentScreen.findViewById(R.id.recycler_view);
        // Only the top-level comment is listed before its replies are opened.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.replay_button).performClick();
        // Opening the replies adds the one seeded reply as a second row.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The spinner must be hidden once the replies have loaded.
        assertEquals(View.GONE, commentScreen.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void aSecondTapTakesTheLikeBack() {
        signInAnna();
        RecyclerView list = replays();
        row(list, 0).findViewById(R.id.like_button).performClick();
        waitFor(() -> likes(list).equals("1 like"));
        row(list, 0).findViewById(R.id.like_button).performClick();
        // A second tap withdraws the like: the count is hidden and the stored like response is
        // gone.
        waitFor(() -> likes(list).isEmpty());
        assertEquals(0, videoResponses("like"));
    }
}
