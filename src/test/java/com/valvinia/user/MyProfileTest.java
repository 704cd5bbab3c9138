/*
 * Robolectric tests for the signed-in user's own profile: editing and its validation, the count
 * and score screens, posts and comments, a new photo, topic interests and the paged reviews list.
 * Each test signs in as user "1" and checks the server's store, AppController's saved user, or the
 * intents the screens start. myProfile opens the profile fragment and waits for the name to load.
 * myReviews seeds feedback and keeps laying the list out until a second page has been fetched. Two
 * tests stop the server mid-test and build a new StubServer on the same store, at ports 443 and
 * 80, to check recovery after a lost request.
 */
package com.valvinia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;


import com.valvinia.R;
import com.valvinia.adapter.CommunityRecyclerAdapter;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.CropImageScreen;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.db.User;
import com.valvinia.ui.detail.CommunityFeedCommentsActivity;
import com.valvinia.user.activity.EditProfileScreen;
import com.valvinia.user.activity.ProfileScoreInfo;
import com.valvinia.user.activity.UserInterestActivity;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.user.activity.User_preference_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;


/** My profile, editing it and a new photo; my interests. */
public class MyProfileTest extends PeopleTestBase {

    /**
     * Waiting on the prefix "Anna Weber", user 1's name in the store, makes later clicks act on a
     * loaded profile.
     */
    private FragmentHandleActivity myProfile() {
        FragmentHandleActivity screen = start(FragmentHandleActivity.class, intent(FragmentHandleActivity.class).putExtra("type", "user_profile"));
        TextView name = view(screen, R.id.user_name);
        waitFor(() -> name.getText().toString().startsWith("Anna Weber"));
        return screen;
    }

    @Test
    public void editedProfileIsSavedOnTheServerAndOnTheDevice() {
        signIn("1");
        FragmentHandleActivity profile = myProfile();
        assertTappable(view(profile, R.id.edit_profile_btn), "basic details");
        assertTappable(view(profile, R.id.edit_profile_txt), "Edit profile");
        view(profile, R.id.edit_profile_txt).performClick();
        Intent edit = nextStarted();
        assertEquals(EditProfileScreen.class.getName(), edit.getComponent().getClassName());

        EditProfileScreen screen = start(EditProfileScreen.class, edit);
        ((EditText) view(screen, R.id.edit_profile_designation)).setText("Head of Product");
        assertTappable(view(screen, R.id.edit_profile_save), "Save");
        view(screen, R.id.edit_profile_save).performClick();
        // Saving is asynchronous; the screen finishing marks its end.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Head of Product", server.store.user("1").get("designation").getAsString());
        // The new designation must reach both the store's user "1" and AppController's cached
        // user, so the server and the device agree.
        assertEquals("Head of Product", AppController.getInstance().getUser_2().getDesignation());
    }

    @Test
    public void countsScoreAndPostButtonOpenTheirScreens() {
        signIn("1");
        FragmentHandleActivity profile = myProfile();
        assertTappable(view(profile, R.id.event_click), "Events");
        view(profile, R.id.event_click).performClick();
        // Both counts open a screen with a different "type" extra: "event" for events and
        // "connection" for connections.
        assertEquals("event", nextStarted().getStringExtra("type"));
        assertTappable(view(profile, R.id.connection_click), "Connections");
        view(profile, R.id.connection_click).performClick();
        assertEquals("connection", nextStarted().getStringExtra("type"));
        assertTappable(view(profile, R.id.fab_button), "Add Post");
        view(profile, R.id.fab_button).performClick();
        // Add Post shows a dialog fragment tagged "post_dialog" rather than starting an activity.
        waitFor(() -> profile.getSupportFragmentManager().findFragmentByTag("post_dialog") != null);

        assertTappable(view(profile, R.id.score_profile_btn), "complete");
        view(profile, R.id.score_profile_btn).performClick();
        Intent score = nextStarted();
        assertEquals(ProfileScoreInfo.class.getName(), score.getComponent().getClassName());
        ProfileScoreInfo screen = start(ProfileScoreInfo.class, score);
        assertTappable(view(screen, R.id.advance_button), "More");
        view(screen, R.id.advance_button).performClick();
        assertTappable(view(screen, R.id.connection_profile), "Connections");
        view(screen, R.id.connection_profile).performClick();
        waitFor(() -> true);
        // The always-true wait lets the click run its course; the snackbar must then name the
        // missing step, five confirmed connections.
        assertEquals("Add 5 Confirmed Connections", ((TextView) view(screen, com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void linkedFacebookProfileOpensInTheBrowser() {
        signIn("1");
        // facebookId is set in the store before the profile opens; the button then must become
        // visible and open an https link containing that id.
        server.store.user("1").addProperty("facebookId", "100004");
        FragmentHandleActivity profile = myProfile();
        View facebook = view(profile, R.id.facebook_view_btn);
        waitFor(() -> facebook.getVisibility() == View.VISIBLE);
        assertTappable(facebook, "Facebook profile");
        facebook.performClick();
        Intent opened = nextStarted();
        assertEquals("https", opened.getData().getScheme());
        assertTrue(opened.getData().toString().contains("100004"));
    }

    @Test
    public void aDeletedPostLeavesMyPosts() throws Exception {
        signIn("1");
        // The seeded post belongs to user "1" in event "1" and has an empty media list.
        server.store.add("feeds", JsonParser.parseString("{\"event\": \"1\", \"user\": \"1\", \"comment\": \"Find me at booth H1-10.\", \"media\": []}").getAsJsonObject());
        FragmentHandleActivity posts = start(FragmentHandleActivity.class, intent(FragmentHandleActivity.class).putExtra("type", "user_feed").putExtra("match", true));
        RecyclerView list = view(posts, R.id.recycle_view_post);
        row(list, R.id.comment_text_view, "Find me at booth").findViewById(R.id.menu_button).performClick();
        // The adapter keeps its popup in the private popupmenu field. Invoking delete through it
        // runs the menu action without showing the menu.
        Field menu = CommunityRecyclerAdapter.class.getDeclaredField("popupmenu");
        menu.setAccessible(true);
        ((PopupMenu) menu.get(list.getAdapter())).getMenu().performIdentifierAction(R.id.delete_button, 0);
        // Deleting does not remove the stored record. The awaited change is exactly one feed that
        // has a "published" field.
        waitFor(() -> server.store.count("feeds", f -> f.has("published")) == 1);
        // Only the poll is left.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aCommentOnMyPostCountsOnItsRowWhenTheCommentsClose() {
        signIn("1");
        server.store.add("feeds", JsonParser.parseString("{\"event\": \"1\", \"user\": \"1\", \"comment\": \"Find me at booth H1-10.\", \"media\": []}").getAsJsonObject());
        AtomicInteger pending = pendingRequests();
        FragmentHandleActivity posts = start(FragmentHandleActivity.class, intent(FragmentHandleActivity.class).putExtra("type", "user_feed").putExtra("match", true));
        RecyclerView list = view(posts, R.id.recycle_view_post);
        row(list, R.id.comment_text_view, "Find me at booth").findViewById(R.id.comment_button).performClick();
        // The comment button starts the comments screen for a result, which is fed back to the
        // posts screen by hand later.
        ShadowActivity.IntentForResult open = shadowOf(posts).getNextStartedActivityForResult();
        assertEquals(CommunityFeedCommentsActivity.class.getName(), open.intent.getComponent().getClassName());
        CommunityFeedCommentsActivity comments = start(CommunityFeedCommentsActivity.class, open.intent);
        ((EditText) view(comments, R.id.chatEditText)).setText("See you there");
        view(comments, R.id.chatSendBtn).performClick();
        waitFor(() -> server.store.count("feedResponses", r -> r.has("comment") && r.get("comment").getAsString().equals("See you there")) == 1);
        // The screen reads the new count back from the server before it can hand it on.
        waitFor(() -> pending.get() == 0);
        comments.onBackPressed();
        // Robolectric does not pass results between activities, so the comments screen's result
        // code and intent are delivered to posts explicitly.
        shadowOf(posts).receiveResult(open.intent, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
        // The row's counter must read "1 comment", in the singular.
        waitFor(() -> "1 comment".equals(((TextView) row(list, R.id.comment_text_view, "Find me at booth").findViewById(R.id.comment_count)).getText().toString()));
    }

    @Test
    public void profileWithoutANameIsNotSaved() {
        signIn("1");
        EditProfileScreen screen = start(EditProfileScreen.class, intent(EditProfileScreen.class));
        EditText name = view(screen, R.id.edit_profile_name);
        // A name of only spaces must count as empty: the field shows "Enter your name" and the
        // store keeps "Anna Weber".
        name.setText("  ");
        view(screen, R.id.edit_profile_save).performClick();
        waitFor(() -> true);
        assertEquals("Enter your name", name.getError().toString());
        assertEquals("Anna Weber", server.store.user("1").get("name").getAsString());
    }

    @Test
    public void placeTypedButNotChosenFromTheListIsNotSaved() {
        User user = signIn("1");
        user.setCityName("Berlin");
        user.setCountryName("Germany");
        // City and country saved on the device user appear joined as "Berlin, Germany" when the
        // edit screen opens.
        AppController.getInstance().saveUser(user);
        EditProfileScreen screen = start(EditProfileScreen.class, intent(EditProfileScreen.class));
        EditText place = view(screen, R.id.edit_profile_location);
        assertEquals("Berlin, Germany", place.getText().toString());
        // "Frankfurt" is typed but never picked from the suggestions, so save must refuse it.
        place.setText("Frankfurt");
        view(screen, R.id.edit_profile_save).performClick();
        waitFor(() -> true);
        // String.valueOf turns a missing error into "null", so that case fails with a readable
        // mismatch instead of a NullPointerException.
        assertEquals("Choose your city from the list", String.valueOf(place.getError()));
    }

    @Test
    public void newPhotoIsCroppedAndUploaded() throws Exception {
        signIn("1");
        cameraApp();
        FragmentHandleActivity profile = myProfile();
        assertTappable(view(profile, R.id.image_upload_btn), null);
        view(profile, R.id.image_upload_btn).performClick();
        ListView choices = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The upload button opens a list dialog. Item 0 is clicked through the list's own adapter
        // view, which must lead to a camera capture intent.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        Intent photo = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.getAction());

        takePicture();
        shadowOf(profile).receiveResult(photo, Activity.RESULT_OK, null);

        Intent crop = nextStarted();
        assertEquals(CropImageScreen.class.getName(), crop.getComponent().getClassName());
        CropImageScreen cropScreen = start(CropImageScreen.class, crop);
        view(cropScreen, R.id.crop_done_button).performClick();
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());

        // The test first waits for an upload to reach the store, and then for the device user's
        // picture URL to equal the one the server saved.
        waitFor(() -> !server.store.uploads.isEmpty());
        String picUrl = server.store.user("1").get("picture").getAsString();
        waitFor(() -> picUrl.equals(AppController.getInstance().getUser_2().getPicUrl()));
        // The uploaded image must not be empty.
        assertNotEquals(0, server.store.uploads.values().iterator().next().length);
    }

    @Test
    public void chosenTopicsReplaceTheOldOnes() {
        signIn("1");
        User_preference_Activity preferences = start(User_preference_Activity.class, intent(User_preference_Activity.class));
        com.cunoraz.tagview.TagView topicTags = view(preferences, R.id.tag_group2);
        // The old topics load from the server before editing starts, so the change below replaces
        // a set that was really there.
        waitFor(() -> !topicTags.getTags().isEmpty());
        assertTappable(view(preferences, R.id.topics_edit), null);
        view(preferences, R.id.topics_edit).performClick();
        Intent choose = nextStarted();
        assertEquals(UserInterestActivity.class.getName(), choose.getComponent().getClassName());

        UserInterestActivity topics = start(UserInterestActivity.class, choose);
        com.adroitandroid.chipcloud.ChipCloud chips = view(topics, R.id.chip_cloud_user_interest);
        // The interest screen must show five chips before the chosen two are clicked by label.
        waitFor(() -> chips.getChildCount() == 5);
        for (int i = 0; i < chips.getChildCount(); i++) {
            String label = ((TextView) chips.getChildAt(i)).getText().toString();
            if (label.equals("Cloud Software") || label.equals("Industrial Robots")) {
                chips.getChildAt(i).performClick();
            }
        }
        assertTappable(view(topics, R.id.applyCategory), "Apply");
        view(topics, R.id.applyCategory).performClick();
        // After Apply, the store must hold product "11" for user "1" exactly once and product "10"
        // not at all, so the old choice is replaced rather than merged.
        waitFor(() -> server.store.count("interests", i -> i.get("user").getAsString().equals("1")
                && i.get("kind").getAsString().equals("product") && i.get("value").getAsString().equals("11")) == 1);
        waitFor(() -> server.store.count("interests", i -> i.get("user").getAsString().equals("1")
                && i.get("kind").getAsString().equals("product") && i.get("value").getAsString().equals("10")) == 0);
    }

    @Test
    public void topicsChosenWhenMyOldOnesFailedToLoadAreSaved() throws Exception {
        signIn("1");
        // The server is down while the preferences screen loads and is restarted on the same store
        // before the interest screen starts. The old topics never load, but the new choice must
        // still be saved.
        server.stop();
        User_preference_Activity preferences = start(User_preference_Activity.class, intent(User_preference_Activity.class));
        view(preferences, R.id.topics_edit).performClick();
        Intent choose = nextStarted();
        server = new StubServer(server.store, 443, 80).start();

        UserInterestActivity topics = start(UserInterestActivity.class, choose);
        com.adroitandroid.chipcloud.ChipCloud chips = view(topics, R.id.chip_cloud_user_interest);
        waitFor(() -> chips.getChildCount() == 5);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (((TextView) chips.getChildAt(i)).getText().toString().equals("Industrial Robots")) {
                chips.getChildAt(i).performClick();
            }
        }
        view(topics, R.id.applyCategory).performClick();
        waitFor(() -> server.store.count("interests", i -> i.get("user").getAsString().equals("1")
                && i.get("kind").getAsString().equals("product") && i.get("value").getAsString().equals("11")) == 1);
    }

    @Test
    public void allInterestsOpenMyProfileOnItsInterestsTab() {
        signIn("1");
        FragmentHandleActivity profile = myProfile();
        view(profile, R.id.profile_all_interest).performClick();
        Intent open = nextStarted();
        assertEquals(UserProfileSwipeableActivity.class.getName(), open.getComponent().getClassName());

        UserProfileSwipeableActivity mine = start(UserProfileSwipeableActivity.class, open);
        TabLayout tabs = view(mine, R.id.tab_layout_profile_data);
        waitFor(() -> tabs.getTabCount() == 5);
        // The all-interests link must open the swipeable profile with both the pager and the tabs
        // on index 2 of five.
        assertEquals(2, ((ViewPager) view(mine, R.id.view_pager_profile_data)).getCurrentItem());
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    /** My reviews tab with ten reviews more (eleven with the seed's) and, newest, blank ones the list leaves out. */
    private RecyclerView myReviews(int blanks) {
        // i runs to 10 + blanks. The first ten entries get a message "Review i" and the later ones
        // none; all share event "4", edition "401" and type "post_event".
        for (int i = 1; i <= 10 + blanks; i++) {
            server.store.add("feedback", JsonParser.parseString("{\"user\": \"1\", \"event\": \"4\", \"edition\": \"401\", \"type\": \"post_event\", \"media\": []"
                    + (i <= 10 ? ", \"message\": \"Review " + i + "\"" : "") + "}").getAsJsonObject());
        }
        UserProfileSwipeableActivity mine = start(UserProfileSwipeableActivity.class, intent(UserProfileSwipeableActivity.class)
                .putStringArrayListExtra("visitor_ids_list", new ArrayList<>(Collections.singletonList("1")))
                .putExtra("type", "review").putExtra("visitor_id", "1"));
        waitFor(() -> view(mine, R.id.recycle_view_review) != null);
        RecyclerView list = view(mine, R.id.recycle_view_review);
        // Laid out in full, the list shows its last row and asks for the next page.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            return list.getAdapter().getItemCount() >= 11;
        });
        return list;
    }

    @Test
    public void myReviewsGoOnPagingAfterALostPage() throws Exception {
        signIn("1");
        // Exactly ten reviews are added on top of the seed's, so the first page fills at ten items
        // and the seed's review is left for the second.
        for (int i = 1; i <= 10; i++) {
            server.store.add("feedback", JsonParser.parseString("{\"user\": \"1\", \"event\": \"4\", \"edition\": \"401\", \"type\": \"post_event\", \"media\": [], \"message\": \"Review " + i + "\"}").getAsJsonObject());
        }
        UserProfileSwipeableActivity mine = start(UserProfileSwipeableActivity.class, intent(UserProfileSwipeableActivity.class)
                .putStringArrayListExtra("visitor_ids_list", new ArrayList<>(Collections.singletonList("1")))
                .putExtra("type", "review").putExtra("visitor_id", "1"));
        waitFor(() -> view(mine, R.id.recycle_view_review) != null);
        RecyclerView list = view(mine, R.id.recycle_view_review);
        View loader = view(mine, R.id.progress_bar_review);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The end of the first page is reached while the server is away, then again once it is back.
        server.stop();
        shownRow(list, 0);
        // shownRow brings rows 0 and then 9 into view; reaching row 9 without a server shows the
        // loader, which must hide again once the request fails.
        shownRow(list, 9);
        assertEquals(View.VISIBLE, loader.getVisibility());
        waitFor(() -> loader.getVisibility() == View.GONE);
        // Restarted on the same store, so the eleventh review is still there to fetch.
        server = new StubServer(server.store, 443, 80).start();
        shownRow(list, 0);
        shownRow(list, 9);
        // Reaching row 9 again must load the second page, so one lost page does not stop paging.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void blankReviewsLeftOutDoNotShiftTheNextPage() {
        signIn("1");
        // One blank review is seeded, and the list leaves it out.
        RecyclerView list = myReviews(1);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) shownRow(list, i).findViewById(R.id.user_message_review)).getText().toString());
        }
        assertEquals(11, list.getAdapter().getItemCount());
        // Eleven rows with eleven distinct messages: a repeated text would mean the blank review
        // shifted the second page's start.
        assertEquals(11, shown.size());
    }

    @Test
    public void aFirstPageThinnedByBlankReviewsStillLoadsTheNext() {
        signIn("1");
        // With two blanks seeded, the list is still expected to fetch the next page and reach 11
        // items.
        assertEquals(11, myReviews(2).getAdapter().getItemCount());
    }
}
