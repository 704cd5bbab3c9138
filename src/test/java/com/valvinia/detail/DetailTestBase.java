package com.valvinia.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valvinia.AppTestBase;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.ui.detail.EventDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the event page tests: a seed user signed in as the app saves one, the page opened as the lists open it. */
public abstract class DetailTestBase extends AppTestBase {

    /** Saves the seed user with this id as the signed-in user. */
    protected User signIn(String id) {
        JsonObject u = server.store.user(id);
        User user = new User();
        user.setUser_id(id);
        user.setUserName(u.get("name").getAsString());
        user.setEmailID(u.get("email").getAsString());
        user.setEncodeKey(u.get("encodeKey").getAsString());
        user.setCityID(u.get("city").getAsString());
        user.setCountryID(u.get("country").getAsString());
        if (server.store.gold(u)) {
            user.setGold_status("active");
        }
        AppController.getInstance().saveUser(user);
        return user;
    }

    protected static void signInGuest() {
        User guest = new User();
        guest.setUser_id("");
        AppController.getInstance().saveUser(guest);
    }

    /** The event page as the lists start it (extra "id"), once its detail has been shown. */
    protected EventDetailActivity openEvent(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("id", id);
        EventDetailActivity page = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        shown(page, id);
        return page;
    }

    /** Waits until the page shows the event's name from the store. */
    protected void shown(EventDetailActivity page, String id) {
        String name = server.store.event(id).get("name").getAsString();
        waitFor(() -> text(page, com.valvinia.R.id.event_name_text).equals(name));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The activity the app started last, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Lays the list out tall enough to hold every row, so each row is bound. */
    protected static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The visible TextViews under root whose text contains part. */
    protected static List<TextView> texts(View root, String part) {
        List<TextView> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) out.add((TextView) root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), part));
        return out;
    }

    /** The row of the list that shows this text, once one does (the list is laid out so that each row is bound). */
    protected static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            layOut(list);
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++)
                if (!texts(list.getChildAt(i), text).isEmpty()) found[0] = list.getChildAt(i);
            return found[0] != null;
        });
        return found[0];
    }

    /** The list on the screen that shows this text in one of its rows, once it does. */
    protected static RecyclerView listShowing(Activity screen, String text) {
        waitFor(() -> !texts(screen.getWindow().getDecorView(), text).isEmpty());
        View p = texts(screen.getWindow().getDecorView(), text).get(0);
        while (!(p.getParent() instanceof RecyclerView)) p = (View) p.getParent();
        return (RecyclerView) p.getParent();
    }

    /** Starts the activity that the intent names, as the app would. */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Intent intent) {
        try {
            return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view that opens a pop-up menu and picks the item at this place in the menu. */
    protected static void choose(Activity activity, int anchor, int item) {
        ListView[] menu = new ListView[1];
        waitFor(() -> {
            click(activity, anchor);
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu[0] = window != null && window.isShowing() ? listIn(window.getContentView()) : null;
            return menu[0] != null && menu[0].getCount() > item;
        });
        menu[0].performItemClick(null, item, menu[0].getItemIdAtPosition(item));
    }

    private static ListView listIn(View root) {
        if (root instanceof ListView) return (ListView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** The rows of a store table that match key = value. */
    protected List<JsonObject> rows(String table, String key, String value) {
        return server.store.where(table, key, value);
    }
}
