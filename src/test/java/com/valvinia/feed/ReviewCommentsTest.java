/*
 * Drives a review's comment screen under Robolectric against the server's store: the review is
 * reached either from its feed row's comment button or from an intent carrying feedback and event
 * ids, and is then liked and unliked, commented on and shared. openReview captures the intent the
 * feed row fires and builds the screen from it, so the screen gets the same extras the feed
 * passes. reaction reads the signed-in user's stored reaction back, so each tap is checked both on
 * screen and in the store. Each test signs in first, because reaction and the comment counts look
 * at records made by the signed-in user "1".
 */
package com.valvinia.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.feed.activity.FeedBackCommentActivity;
import com.valvinia.feed.fragment.ShareBottomSheetDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A review opened from the feed: liked, disliked, commented on and shared. */
public class ReviewCommentsTest extends FeedTestBase {

    /**
     * Opens the global feed and taps the comment button of the first row showing the given text.
     * It then builds FeedBackCommentActivity from the intent that tap started. The class-name
     * assert fails fast if the tap opened some other screen.
     */
    static FeedBackCommentActivity openReview(String text) {
        RecyclerView feed = GlobalFeedTest.openFeed();
        rowWith(feed, text).findViewById(R.id.comment_button).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedBackCommentActivity.class.getName(), intent.getComponent().getClassName());
        FeedBackCommentActivity review = Robolectric.buildActivity(FeedBackCommentActivity.class, intent).setup().get();
        // The condition holds at once, so this call is made only for whatever waitFor does on a
        // pass, not to wait for any state.
        waitFor(() -> true);
        return review;
    }

    /**
     * Returns the type of the first non-comment response user "1" left on the given feedback, such
     * as "like" or "dislike", or "" when there is none. Comments are filtered out because they sit
     * in the same feedbackResponses collection as reactions.
     */
    String reaction(String feedback) {
        return server.store.where("feedbackResponses", r -> r.get("feedback").getAsString().equals(feedback) && r.get("user").getAsString().equals("1")
                && !r.get("type").getAsString().equals("comment")).stream().map(r -> r.get("type").getAsString()).findFirst().orElse("");
    }

    /**
     * Review 141 starts liked, so the first tap on Like must flip it to unliked and the second tap
     * back to liked. Each flip is checked through the drawable's source resource and through the
     * stored reaction.
     */
    @Test
    public void aReviewIsReactedToCommentedAndShared() {
        signInAnna();
        // Anna liked review 141 before.
        FeedBackCommentActivity review = openReview("Great networking");
        ImageView likeImage = review.findViewById(R.id.like_image);
        assertEquals(R.drawable.interest_icon_filled, shadowOf(likeImage.getDrawable()).getCreatedFromResId());
        assertTappable(review.findViewById(R.id.like_button), "Like");
        review.findViewById(R.id.like_button).performClick();
        // Polls for the icon change instead of asserting right after the click, so the check still
        // holds when the screen updates only after the server replies.
        waitFor(() -> shadowOf(likeImage.getDrawable()).getCreatedFromResId() == R.drawable.interest_icon_empty);
        // An unlike is recorded as a response of type "dislike", which is the value reaction finds
        // here.
        assertEquals("dislike", reaction("141"));
        review.findViewById(R.id.like_button).performClick();
        waitFor(() -> shadowOf(likeImage.getDrawable()).getCreatedFromResId() == R.drawable.interest_icon_filled);
        assertEquals("like", reaction("141"));

        ((EditText) review.findViewById(R.id.chatEditText)).setText("Agreed, the talks were useful");
        review.findViewById(R.id.chatSendBtn).performClick();
        // Waits on the store first and on the list second. A failure then tells apart a comment
        // that never reached the server from one that was stored but not shown.
        waitFor(() -> server.store.count("feedbackResponses", r -> r.get("type").getAsString().equals("comment")) == 1);
        RecyclerView comments = review.findViewById(R.id.recycler_view);
        waitFor(() -> comments.getAdapter().getItemCount() == 1);

        assertTappable(review.findViewById(R.id.share_button), "Share");
        review.findViewById(R.id.share_button).performClick();
        // The share sheet is added as a fragment after the click, so the test waits until the
        // fragment manager lists it before fetching it.
        waitFor(() -> review.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareBottomSheetDialog));
        DialogFragment sheet = (DialogFragment) review.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ShareBottomSheetDialog).findFirst().get();
        assertTappable(sheet.getDialog().findViewById(R.id.share_more_card), "More");
        sheet.getDialog().findViewById(R.id.share_more_card).performClick();
        // The More card starts a chooser. The ACTION_SEND intent it wraps is kept in EXTRA_INTENT,
        // and that intent's text must hold the review text, a prompt line and the start of a link.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Great networking and useful talks.\nCheck it now:\nhttps://"));
    }

    /**
     * Review 142 has no comments yet, so the count goes from nothing to the singular "1 comment".
     * isShown also needs every parent to be visible, so a count hidden by its container fails.
     */
    @Test
    public void theFirstCommentOnAReviewIsCounted() {
        signInAnna();
        // Review 142 has no likes and no comments yet.
        FeedBackCommentActivity review = openReview("Met three new partners");
        ((EditText) review.findViewById(R.id.chatEditText)).setText("Congratulations");
        review.findViewById(R.id.chatSendBtn).performClick();
        TextView commentCount = review.findViewById(R.id.comment_count);
        waitFor(() -> "1 comment".equals(commentCount.getText().toString()));
        assertTrue("the comment count is hidden", commentCount.isShown());
    }

    /**
     * Builds the screen from extras alone, as an opened link would, with no feed row behind it.
     * The author's name and the review text must therefore be fetched by feedback_id.
     */
    @Test
    public void aLinkedReviewIsFetchedAndABlankCommentIsNotSent() {
        signInAnna();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), FeedBackCommentActivity.class)
                .putExtra("position", 0).putExtra("feedback_id", "141").putExtra("event_id", "4");
        FeedBackCommentActivity review = Robolectric.buildActivity(FeedBackCommentActivity.class, link).setup().get();
        waitFor(() -> "Tom Baker".equals(((TextView) review.findViewById(R.id.user_name)).getText().toString()));
        assertEquals("Great networking and useful talks.", ((TextView) review.findViewById(R.id.feedback_comment)).getText().toString());

        ((EditText) review.findViewById(R.id.chatEditText)).setText("   ");
        // A comment of only spaces must not reach the server, so the number of stored comments
        // stays at zero.
        review.findViewById(R.id.chatSendBtn).performClick();
        waitFor(() -> true);
        assertEquals(0, server.store.count("feedbackResponses", r -> r.get("type").getAsString().equals("comment")));
    }

    /**
     * Opens the feed from the main page, so the review is started for a result. After back, the
     * result is handed to the page with receiveResult, because Robolectric passes nothing between
     * separately built activities. The feed row's own wording, "1 comments", is what the last wait
     * matches.
     */
    @Test
    public void theExploreFeedRowCountsTheCommentAfterTheReviewCloses() {
        signInAnna();
        TenTimesMainPage page = Robolectric.buildActivity(TenTimesMainPage.class).setup().get();
        page.findViewById(R.id.action_user).performClick();
        // The tab's list and its adapter appear in stages, so each is checked for null before the
        // next step uses it.
        waitFor(() -> page.findViewById(R.id.global_feed_recycler_view) != null
                && ((RecyclerView) page.findViewById(R.id.global_feed_recycler_view)).getAdapter() != null
                && rowWith(page.findViewById(R.id.global_feed_recycler_view), "Great networking") != null);
        RecyclerView feed = page.findViewById(R.id.global_feed_recycler_view);
        rowWith(feed, "Great networking").findViewById(R.id.comment_button).performClick();
        // Taken as a started-for-result activity because the main page's feed opens the review
        // that way. The intent is kept so the result can be matched to it later.
        ShadowActivity.IntentForResult open = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(FeedBackCommentActivity.class.getName(), open.intent.getComponent().getClassName());
        FeedBackCommentActivity review = Robolectric.buildActivity(FeedBackCommentActivity.class, open.intent).setup().get();
        waitFor(() -> true);

        ((EditText) review.findViewById(R.id.chatEditText)).setText("Agreed, the talks were useful");
        review.findViewById(R.id.chatSendBtn).performClick();
        RecyclerView comments = review.findViewById(R.id.recycler_view);
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        review.onBackPressed();
        // Passes the review's result code and intent back to the page, which is how the feed row
        // learns of the new comment.
        shadowOf(page).receiveResult(open.intent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        waitFor(() -> "1 comments".equals(((TextView) rowWith(feed, "Great networking").findViewById(R.id.comment_count)).getText().toString()));
    }
}
