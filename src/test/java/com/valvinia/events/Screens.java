/*
 * Helpers shared by the event tests: sign in a seeded user, start the activity an intent names,
 * read the next started activity, and find rows or texts in a RecyclerView. The list helpers go
 * through at(), which scrolls to a position and forces a measure and layout pass so that the row's
 * view holder exists before it is read. row() retries inside AppTestBase.waitFor and, when it
 * times out, fails with the texts the list was actually showing.
 */
package com.valvinia.events;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.AppTestBase;
import com.valvinia.app.AppController;
import com.valvinia.db.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Small helpers the list, search, venue and category tests share. */
public final class Screens {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private Screens() {
    }

    /** Saves the seed's user 1 as the signed-in user, as the sign-in screens do. */
    public static void signIn() {
        User user = new User();
        user.setUser_id("1");
        user.setUserName("Anna Weber");
        user.setEncodeKey("k7f3a91c");
        // Goes through AppController, so later screens find this user saved there.
        AppController.getInstance().saveUser(user);
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // Loads the class named in the intent's component; a missing class becomes an
            // AssertionError, so the test fails instead of throwing a checked exception.
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started (fails when there is none). */
    public static Intent next() {
        // Consumes the record, so a second call returns the activity started after this one, or
        // fails.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity started");
        }
        return next;
    }

    /** The texts of the views with this id in every row of the list, scrolling to each. */
    public static List<String> texts(RecyclerView list, int id) {
        // Visits every adapter position, not only laid-out rows, and fails if one cannot be laid
        // out; rows whose id view is missing or not a TextView are skipped, so the list can be
        // shorter than the item count.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = at(list, i);
            if (row == null) {
                throw new AssertionError("row " + i + " is not laid out");
            }
            View v = row.findViewById(id);
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString().trim());
            }
        }
        return out;
    }

    /** The row of the list that shows this text somewhere, scrolled into view. */
    public static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        try {
            AppTestBase.waitFor(() -> {
                // The adapter is checked on every pass, because it may still be null while the
                // screen is loading.
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                    View row = at(list, i);
                    if (row != null && shows(row, text)) {
                        found[0] = row;
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                allTexts(list.getChildAt(i), shown);
            }
            throw new AssertionError("no row shows \"" + text + "\"; rows show " + shown + " (" + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) + " items, " + list.getWidth() + "x" + list.getHeight() + ")");
        }
        return found[0];
    }

    private static View at(RecyclerView list, int position) {
        // Measuring and laying out at the list's current size right after the scroll binds the
        // holder for the position now instead of on a later frame; if it is still not bound, null
        // is returned.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The first view with this id outside the screen's lists (list rows reuse some ids). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T outsideLists(View root, int id) {
        // Depth-first: a RecyclerView that itself has the id is returned, but its rows are never
        // searched; null when nothing matches.
        if (root.getId() == id) {
            return (T) root;
        }
        if (root instanceof ViewGroup && !(root instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = outsideLists(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return (T) found;
                }
            }
        }
        return null;
    }

    private static void allTexts(View view, List<String> out) {
        // Only shown TextViews are collected, so the failure message lists what the rows actually
        // display.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                allTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static boolean shows(View view, String text) {
        // The match is exact after trimming, and may lie at any depth of the row; the first hit
        // ends the search.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
