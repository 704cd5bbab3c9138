/*
 * Opens each screen reachable from the event detail page (reviews, agenda, speakers, exhibitors,
 * filters, floor plans, photos and prices) and checks what it lists and what its taps post to the
 * stub server's store. Most tests go through open, which checks and taps a button, confirms the
 * started intent's target class and starts that activity. Paging tests first seed extra rows while
 * holding the store's lock. They then call loseTheNextPageThenScrollAgain, which stops the server
 * during the next page load and starts a new one on the same store, so the second page can only
 * arrive on the retry. Some tests build adapters directly from hand-made models to check how a
 * single row renders.
 */
package com.valvinia.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valvinia.R;
import com.valvinia.adapter.AgendaRecyclerViewAdapter;
import com.valvinia.adapter.NotificationListingAdapter;
import com.valvinia.adapter.PriceListAdapter;
import com.valvinia.app.fragment.Exhibitor_bottom_sheet;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.model.AgendaModel;
import com.valvinia.model.PriceDetailModel;
import com.valvinia.ui.detail.EventAgendaSpeakerActivity;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.detail.EventExhibitorsActivity;
import com.valvinia.ui.detail.ExhibitorFiltersActivity;
import com.valvinia.ui.detail.EventFloorPlanActivity;
import com.valvinia.ui.detail.EventPhotoGalleryActivity;
import com.valvinia.ui.detail.EventReviewsActivity;
import com.valvinia.ui.detail.EventSpeakersActivity;
import com.valvinia.ui.detail.EventTicketPricingInfoActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The sub-screens that the event page opens. */
public class EventSubScreensTest extends DetailTestBase {

    /**
     * Checks that the button is tappable with the given label and clicks it. It then checks that
     * the next started intent targets the expected class and returns the activity started from
     * that intent. If nothing was started, the getComponent call throws.
     */
    private Activity open(EventDetailActivity page, int button, String word, Class<?> expected) {
        assertTappable(page.findViewById(button), word);
        click(page, button);
        Intent next = nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return follow(next);
    }

    @Test
    public void reviewsShowTheAverageAndEachReview() {
        signIn("2");
        Activity reviews = open(openEvent("4"), R.id.rating_mini_view, "Review", EventReviewsActivity.class);
        // Waits for the header's average, which is shown as a value out of 5.
        waitFor(() -> text(reviews, R.id.rating_text).equals("4.5/5"));
        assertEquals("2 Ratings | 2 Reviews", text(reviews, R.id.rating_count));
        RecyclerView list = reviews.findViewById(R.id.reviewRecyclerView);
        row(list, "Met three new partners.");
        row(list, "Great networking and useful talks.");
        // The averages per question: a conference's own question beside the questions of every event.
        waitFor(() -> questions(list).containsAll(Arrays.asList("Good business opportunities", "Inspiring speakers")));
        // A 4/5 review draws 4 of 5 stars: the bar is as wide as its five stars.
        RatingBar stars = row(list, "Great networking").findViewById(R.id.user_star_rating);
        assertEquals(4f, stars.getRating(), 0f);
        assertEquals(5, stars.getNumStars());
        assertEquals(5 * stars.getProgressDrawable().getIntrinsicWidth(), stars.getWidth());
        // At 360x640dp the first screenful shows the average, the star bars and each question's circle, value and title.
        assertTappable(list, null);
        // Position 0 is the header row, which holds the average and the per-question circles.
        View header = list.getLayoutManager().findViewByPosition(0);
        int[] circles = {R.id.circle_layout_1, R.id.circle_layout_2, R.id.circle_layout_3, R.id.circle_layout_4, R.id.circle_layout_5, R.id.circle_layout_6, R.id.circle_layout_7, R.id.circle_layout_8};
        List<View> shown = new ArrayList<>(Arrays.asList(reviews.findViewById(R.id.rating_text), reviews.findViewById(R.id.progressBar5), reviews.findViewById(R.id.progressBar1)));
        for (int id : circles) {
            ViewGroup circle = header.findViewById(id);
            // Only circles that are shown are counted, and each adds its first three children: the
            // circle, its value and its title.
            if (circle.isShown()) for (int i = 0; i < 3; i++) shown.add(circle.getChildAt(i));
        }
        // Three fixed views plus three children for each of three shown circles gives 3 + 9 = 12.
        // A fourth shown circle would make 15 and fail the check.
        assertEquals(3 + 3 * 3, shown.size());
        // Every collected view must sit fully above the root view's bottom edge.
        for (View v : shown) assertTrue(v + " is off the first screen", onFirstScreen(v));
    }

    @Test
    public void aHalfStarReviewOnTheEventPageOpensTheReviews() {
        signIn("2");
        // Sets the stored rating of feedback 142 to a half-star value before the page loads it.
        server.store.get("feedback", "142").addProperty("rating", "4.5");
        EventDetailActivity page = openEvent("4");
        View[] card = new View[1];
        // The review card lives inside one of the page's fragments. The search keeps the first
        // fragment view that contains the review text, and views that are not yet created are null
        // and are skipped.
        waitFor(() -> (card[0] = page.getSupportFragmentManager().getFragments().stream().map(Fragment::getView)
                .filter(v -> v != null && !texts(v, "Met three new partners.").isEmpty()).findFirst().orElse(null)) != null);
        assertEquals("Anna Weber", ((TextView) card[0].findViewById(R.id.user_name)).getText().toString());
        // Tapping the card must open the full reviews screen.
        card[0].findViewById(R.id.review_view).performClick();
        assertEquals(EventReviewsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void reviewsGoOnPagingAfterALostPage() throws Exception {
        signIn("2");
        synchronized (server.store) {
            // Adds 18 reviews for event 4 on top of the fixture reviews, enough to need a second
            // page.
            for (int i = 0; i < 18; i++)
                server.store.add("feedback", JsonParser.parseString("{\"id\": \"r" + i + "\", \"user\": \"1\", \"event\": \"4\", \"edition\": \"401\", \"type\": \"post_event\", \"rating\": \"4\", \"message\": \"Review note " + i + "\", \"media\": [], \"ago\": 30}").getAsJsonObject());
        }
        Activity reviews = open(openEvent("4"), R.id.rating_mini_view, "Review", EventReviewsActivity.class);
        RecyclerView list = reviews.findViewById(R.id.reviewRecyclerView);
        // Note 7 must be on the first page, while note 17 can only appear after the retried second
        // page.
        row(list, "Review note 7");
        loseTheNextPageThenScrollAgain(list, reviews.findViewById(R.id.ProgressBarLoaderView));
        row(list, "Review note 17");
    }

    /**
     * Loses the connection while the list's second page loads: the loader goes away and the first
     * page stays. Back online, scrolling to the end again asks for the second page.
     */
    private void loseTheNextPageThenScrollAgain(RecyclerView list, View loader) throws Exception {
        // The row count before the failed load. The loss of the page must leave it unchanged.
        int shown = list.getAdapter().getItemCount();
        server.stop();
        // Scrolling to the last row and then flinging reaches the end of the list, so the next
        // page is asked for while the server is down.
        list.scrollToPosition(shown - 1);
        // Waits for rows to be attached before the fling, so the fling has something to move.
        waitFor(() -> list.getChildCount() > 0);
        list.fling(0, 8000);
        waitFor(() -> loader.getVisibility() == View.GONE);
        assertEquals(shown, list.getAdapter().getItemCount());

        // A new server on the same store and ports. The method returns without waiting, so each
        // caller waits for the new rows itself.
        server = new StubServer(server.store, 443, 80).start();
        list.scrollToPosition(shown - 1);
        list.fling(0, 8000);
    }

    /**
     * True only if the view is shown, has a non-zero height, and its bottom edge (window top plus
     * height) does not pass the root view's height. For example, a top of 600 with a height of 50
     * in a 640-high root gives 650 > 640, which returns false.
     */
    private static boolean onFirstScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return v.isShown() && v.getHeight() > 0 && at[1] + v.getHeight() <= v.getRootView().getHeight();
    }

    /** The questions that the reviews header shows an average for. */
    private static List<String> questions(RecyclerView list) {
        // Lays the list out first so that its children exist. Each attached child is then searched
        // for the eight title ids.
        layOut(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            for (int id : new int[]{R.id.title_view_1, R.id.title_view_2, R.id.title_view_3, R.id.title_view_4, R.id.title_view_5, R.id.title_view_6, R.id.title_view_7, R.id.title_view_8}) {
                TextView title = list.getChildAt(i).findViewById(id);
                // findViewById returns null on rows that lack the id, such as the review rows, so
                // those rows add nothing.
                if (title != null && title.isShown()) out.add(title.getText().toString());
            }
        return out;
    }

    @Test
    public void agendaListsSessionsAndTheirSpeakers() {
        signIn("2");
        // The agenda opens inside FragmentHandleActivity rather than in an activity of its own.
        Activity agenda = open(openEvent("1"), R.id.agenda_button, "Agenda", FragmentHandleActivity.class);
        // The session is looked up in the list showing the first session's title, and image_ll is
        // the session row's speakers control.
        View session = row(listShowing(agenda, "The cloud in 2030"), "Scaling AI workloads").findViewById(R.id.image_ll);
        assertTappable(session, "Session speakers");
        session.performClick();
        Intent next = nextStarted();
        assertEquals(EventAgendaSpeakerActivity.class.getName(), next.getComponent().getClassName());
        Activity speakers = follow(next);
        row(speakers.findViewById(R.id.speaker_rv), "Priya Nair");
    }

    @Test
    public void agendaSessionsKeepTheirSpeakersThroughTheParcelledIntent() {
        signIn("2");
        click(openEvent("1"), R.id.agenda_button);
        // On a device the intent's extras are parcelled on their way to the next screen.
        Parcel parcel = Parcel.obtain();
        // Writes the whole intent, including its extras, into the parcel and rewinds it before
        // reading. Any extra that cannot survive parcelling breaks the test here rather than on a
        // device.
        nextStarted().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Activity agenda = follow(Intent.CREATOR.createFromParcel(parcel));
        View session = row(listShowing(agenda, "The cloud in 2030"), "Scaling AI workloads").findViewById(R.id.image_ll);
        assertTappable(session, "Session speakers");
        session.performClick();
        row(follow(nextStarted()).findViewById(R.id.speaker_rv), "Priya Nair");
    }

    @Test
    public void anAgendaSessionWithATypeButNoColourIsListed() {
        signIn("2");
        EventDetailActivity page = openEvent("1");
        // A session with a title and a type but no colour set.
        AgendaModel session = new AgendaModel();
        session.setAgendaTitle("Open floor");
        session.setAgendaType("Talk");
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        // The adapter is given a one-item list directly, with no server call involved.
        list.setAdapter(new AgendaRecyclerViewAdapter(page, new ArrayList<>(Arrays.asList(session)), 0));
        // Even without a colour, the row must still bind and show the type name.
        assertEquals("Talk", ((TextView) row(list, "Open floor").findViewById(R.id.agenda_type_name)).getText().toString());
    }

    @Test
    public void speakersAreListed() {
        signIn("2");
        Activity speakers = open(openEvent("1"), R.id.speaker_button, "Speakers", EventSpeakersActivity.class);
        RecyclerView list = speakers.findViewById(R.id.speakerRecyclerView);
        // Waits both for the adapter to be set and for it to hold at least two rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        row(list, "Priya Nair");
        row(list, "Lee Chen");
    }

    @Test
    public void aSpeakerIsFollowedFromTheHeart() {
        signIn("2");
        Activity speakers = open(openEvent("1"), R.id.speaker_button, "Speakers", EventSpeakersActivity.class);
        RecyclerView list = speakers.findViewById(R.id.speakerRecyclerView);
        row(list, "Priya Nair").findViewById(R.id.speakerfollowbtn).performClick();
        // The follow is stored against an id prefixed with speaker_.
        waitFor(() -> server.store.follows("2", "speaker_7"));
        // Drawn again once the reply is in, the row keeps the filled heart.
        waitFor(() -> {
            // Forces a rebind on every poll, so the heart shown reflects the state after the reply
            // rather than a stale row.
            list.getAdapter().notifyDataSetChanged();
            ImageView heart = row(list, "Priya Nair").findViewById(R.id.speakerfollowbtn);
            // getCreatedFromResId reports which drawable resource the image was made from.
            return shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.filled_heart;
        });
    }

    @Test
    public void speakersGoOnPagingAfterALostPage() throws Exception {
        signIn("2");
        synchronized (server.store) {
            // Adds 25 speakers, s10 to s34, both as users and as entries in event 1's speaker
            // list.
            for (int i = 10; i < 35; i++) {
                server.store.add("users", JsonParser.parseString("{\"id\": \"s" + i + "\", \"name\": \"Zeta Speaker " + i + "\", \"email\": \"s" + i + "@mail.example\", \"city\": \"7\", \"country\": \"DE\"}").getAsJsonObject());
                // The ids are appended to the event's speakers array inside the store, so the
                // server lists them for event 1.
                server.store.event("1").getAsJsonArray("speakers").add("s" + i);
            }
        }
        Activity speakers = open(openEvent("1"), R.id.speaker_button, "Speakers", EventSpeakersActivity.class);
        RecyclerView list = speakers.findViewById(R.id.speakerRecyclerView);
        // The first page holds exactly 20 rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        loseTheNextPageThenScrollAgain(list, speakers.findViewById(R.id.progressBar));
        // The second page brings all 27 speakers.
        waitFor(() -> list.getAdapter().getItemCount() == 27);
        row(list, "Zeta Speaker 34");
    }

    @Test
    public void exhibitorsAreListedBookmarkedAndContacted() {
        signIn("2");
        EventExhibitorsActivity exhibitors = (EventExhibitorsActivity) open(openEvent("1"), R.id.exhibitor_button, "Exhibitors", EventExhibitorsActivity.class);
        RecyclerView list = exhibitors.findViewById(R.id.exhibitorList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // The name is read from the store rather than written into the test.
        String name = server.store.get("companies", "7").get("name").getAsString();
        row(list, name).findViewById(R.id.image_exibitor_bookmark).performClick();
        // Exactly one bookmark action (status 2) for exhibitor 32 must be stored, so a duplicate
        // post would fail the check.
        waitFor(() -> server.store.count("exhibitorActions", a -> a.get("exhibitor").getAsString().equals("32") && a.get("status").getAsString().equals("2")) == 1);
        row(list, name).findViewById(R.id.request_brochure).performClick();
        // The brochure request is stored as an enquiry against entity 32.
        waitFor(() -> !rows("enquiries", "entity", "32").isEmpty());
        row(list, name).findViewById(R.id.req_meet).performClick();
        // The meeting screen is started for a result. The test hands back a date, a time and the
        // row position that the screen was given.
        Intent meeting = shadowOf(exhibitors).getNextStartedActivityForResult().intent;
        shadowOf(exhibitors).receiveResult(meeting, Activity.RESULT_OK, new Intent().putExtra("result_date", "2027-01-02")
                .putExtra("result_time", "10:30").putExtra("position", meeting.getStringExtra("position")));
        // Exactly one meeting action (status 1) must be stored, with the date and time joined by a
        // single space.
        waitFor(() -> server.store.count("exhibitorActions", a -> a.get("status").getAsString().equals("1") && a.get("meeting").getAsString().equals("2027-01-02 10:30")) == 1);
    }

    @Test
    public void anExhibitorSheetSurvivesTurningThePhone() {
        signIn("2");
        click(openEvent("1"), R.id.exhibitor_button);
        // Built from the started intent through a controller so that it can be recreated.
        ActivityController<EventExhibitorsActivity> controller = Robolectric.buildActivity(EventExhibitorsActivity.class, nextStarted()).setup();
        RecyclerView list = controller.get().findViewById(R.id.exhibitorList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        String name = server.store.get("companies", "7").get("name").getAsString();
        row(list, name).findViewById(R.id.view_details).performClick();
        // Waits for the details bottom sheet to be added under its tag.
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("Exhibitor_bottom_sheet") != null);
        controller.recreate();
        // A condition that is already true, used only so that waitFor runs once after the rebuild.
        waitFor(() -> true);
        Fragment sheet = controller.get().getSupportFragmentManager().findFragmentByTag("Exhibitor_bottom_sheet");
        assertTrue(sheet instanceof Exhibitor_bottom_sheet);
        // After the rebuild, the restored sheet must still show the exhibitor's name, followed by
        // a trailing space.
        assertEquals(name + " ", ((TextView) sheet.getView().findViewById(R.id.text_exhibitor_name)).getText().toString());
    }

    @Test
    public void exhibitorsSortByBooth() {
        signIn("2");
        EventExhibitorsActivity exhibitors = (EventExhibitorsActivity) open(openEvent("1"), R.id.exhibitor_button, "Exhibitors", EventExhibitorsActivity.class);
        RecyclerView list = exhibitors.findViewById(R.id.exhibitorList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        // The first chip of the filter row is the sort control; its third item is "Booth".
        choose(exhibitors, R.id.card_click, 2);
        waitFor(() -> {
            // Lays the list out on every poll so that the order read matches the newly sorted
            // data.
            layOut(list);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++)
                for (String name : new String[]{"Nordlicht Software", "CloudKarma", "RoboWerk"})
                    if (!texts(list.getChildAt(i), name).isEmpty()) names.add(name);
            // Names are collected in top-down row order. Strict equality means all three must be
            // laid out and listed by booth in exactly this order.
            return names.equals(Arrays.asList("Nordlicht Software", "CloudKarma", "RoboWerk"));
        });
    }

    @Test
    public void exhibitorsGoOnPagingAfterALostPage() throws Exception {
        signIn("2");
        synchronized (server.store) {
            // Adds 37 companies, each with an exhibitor row for event 1 and edition 102.
            for (int i = 10; i < 47; i++) {
                server.store.add("companies", JsonParser.parseString("{\"id\": \"c" + i + "\", \"name\": \"Zeta Exhibitor " + i + "\", \"city\": \"7\", \"country\": \"DE\"}").getAsJsonObject());
                server.store.add("exhibitors", JsonParser.parseString("{\"id\": \"x" + i + "\", \"event\": \"1\", \"edition\": \"102\", \"company\": \"c" + i + "\", \"booth\": \"Z-" + i + "\", \"products\": []}").getAsJsonObject());
            }
        }
        EventExhibitorsActivity exhibitors = (EventExhibitorsActivity) open(openEvent("1"), R.id.exhibitor_button, "Exhibitors", EventExhibitorsActivity.class);
        RecyclerView list = exhibitors.findViewById(R.id.exhibitorList);
        // The first page holds exactly 30 exhibitors.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 30);
        loseTheNextPageThenScrollAgain(list, exhibitors.findViewById(R.id.progressbar));
        // The second page brings all 40 exhibitors.
        waitFor(() -> list.getAdapter().getItemCount() == 40);
        row(list, "Zeta Exhibitor 46");
    }

    @Test
    public void exhibitorLocationFilterIsAppliedWhileTheConnectionIsLost() {
        signIn("2");
        EventExhibitorsActivity exhibitors = (EventExhibitorsActivity) open(openEvent("1"), R.id.exhibitor_button, "Exhibitors", EventExhibitorsActivity.class);
        // The Location chip in the filter row opens the filter screen for a result.
        row(exhibitors.findViewById(R.id.exhibitor_filter_rv), "Location").findViewById(R.id.card_click).performClick();
        Intent next = shadowOf(exhibitors).getNextStartedActivityForResult().intent;
        assertEquals(ExhibitorFiltersActivity.class.getName(), next.getComponent().getClassName());
        Activity filter = follow(next);
        RecyclerView places = filter.findViewById(R.id.filter_list_rv);
        // Waits for the place list to load before laying it out.
        waitFor(() -> places.getAdapter().getItemCount() > 0);
        layOut(places);
        // Picks the first place shown in the list.
        places.getChildAt(0).findViewById(R.id.card_click).performClick();

        // Apply asks the server once more; when that fails the chosen place still comes back.
        server.stop();
        click(filter, R.id.apply_button_view);
        // Waits until the filter screen finishes with the server still down.
        waitFor(filter::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        assertEquals("location", shadowOf(filter).getResultIntent().getStringExtra("type"));
        // id_buffer must carry the chosen place even though the apply request failed.
        assertTrue(!shadowOf(filter).getResultIntent().getStringExtra("id_buffer").isEmpty());
    }

    @Test
    public void exhibitorsOpenFromANotification() {
        signIn("2");
        EventDetailActivity page = openEvent("1");
        // The payload is JSON naming the target screen and an id. An empty list is enough because
        // only clickAction is used.
        new NotificationListingAdapter(page, new ArrayList<>()).clickAction("{\"activity\":\"exhibitor\",\"id\":\"1\"}");
        Intent next = nextStarted();
        assertEquals(EventExhibitorsActivity.class.getName(), next.getComponent().getClassName());
        Activity exhibitors = follow(next);
        row(exhibitors.findViewById(R.id.exhibitorList), server.store.get("companies", "7").get("name").getAsString());
    }

    @Test
    public void photosAndFloorPlansOpenInTheViewer() {
        signIn("2");
        EventDetailActivity page = openEvent("1");
        // Taps the Hall 1 floor plan row.
        row(page.findViewById(R.id.floorPlanRecyclerView), "Hall 1").findViewById(R.id.floorplanlayout).performClick();
        Intent plans = nextStarted();
        assertEquals(EventFloorPlanActivity.class.getName(), plans.getComponent().getClassName());
        ViewPager pager = follow(plans).findViewById(R.id.viewpager);
        // The viewer's pager must hold two floor plans.
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView photos = page.findViewById(R.id.photoRecyclerView);
        layOut(photos);
        // Three photos: no tile carries words (only a fourth photo and more put "+N more" on the last).
        assertTrue(texts(photos, "").stream().allMatch(t -> t.getText().length() == 0));
        // Taps the third tile, at index 2, to open the gallery.
        photos.getChildAt(2).performClick();
        Intent gallery = nextStarted();
        assertEquals(EventPhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        GridView grid = follow(gallery).findViewById(R.id.gridview);
        // The gallery grid must hold all three photos.
        assertEquals(3, grid.getAdapter().getCount());
        assertTappable(grid, null);
        // The grid must have laid out children, and none of them may carry text.
        assertTrue(grid.getChildCount() > 0 && texts(grid, "").stream().allMatch(t -> t.getText().length() == 0));
    }

    @Test
    public void ticketPricesAndTimingsAreShown() {
        signIn("2");
        // The timing arrow has no label, so null is passed as the label.
        Activity prices = open(openEvent("1"), R.id.timing_new_arrow, null, EventTicketPricingInfoActivity.class);
        assertTrue(texts(prices.findViewById(R.id.frameView), "Visitor pass").size() > 0);
        assertTrue(texts(prices.findViewById(R.id.frameView), "€ 49").size() > 0);
        assertTrue(texts(prices.findViewById(R.id.timing_frame), "10:00 AM").size() > 0);
        // The Student price entry must itself be tappable with its label.
        assertTappable(texts(prices.findViewById(R.id.frameView), "Student").get(0), "Student");
        assertTappable(prices.findViewById(R.id.card_view_button), "Book Now");
    }

    @Test
    public void aPriceListShowsItsTypeRowAndItsPrices() {
        signIn("2");
        Activity page = openEvent("1");
        Gson gson = new Gson();
        // The first model has only a pricing type and becomes the type row. The second carries
        // info, amount and comment and becomes a price row.
        PriceListAdapter prices = new PriceListAdapter(page, 0, Arrays.asList(gson.fromJson("{pricing:'Paid'}", PriceDetailModel.class),
                gson.fromJson("{info:'Visitor pass', amount:'49', comment:'Two days'}", PriceDetailModel.class)), "EUR");
        assertEquals("Paid", ((TextView) prices.getView(0, null, null).findViewById(R.id.tv_pricing_type)).getText().toString());
        // The price shows the currency code, a space and the amount, so EUR and 49 give "EUR 49".
        assertEquals("EUR 49", ((TextView) prices.getView(1, null, null).findViewById(R.id.tv_price)).getText().toString());
    }
}
