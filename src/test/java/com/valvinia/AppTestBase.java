package com.valvinia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.squareup.picasso.Picasso;
import com.valvinia.app.AppController;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the job tests: the API stand-in on this machine (a fresh store from the seed for each
 * test), the two key values that the run provides to the keys stand-in, and a wait that drives the
 * main looper until the app's requests have been answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static {
        System.setProperty("keys.first", UUID.randomUUID().toString());
        System.setProperty("keys.second", UUID.randomUUID().toString());
    }

    protected StubServer server;

    @Before
    public void startStandIns() throws Exception {
        server = new StubServer(443, 80).start();
    }

    @After
    public void stopStandIns() throws Exception {
        server.stop();
        // The next test creates the Application again in this class loader: AppController.onCreate
        // sets Picasso's process-wide instance once, as it does once per process on a device.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
    }

    /** Runs the main looper until the condition holds; fails after 15 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Counts the app's requests queued from now on and not yet finished. */
    public static AtomicInteger pendingRequests() {
        AtomicInteger pending = new AtomicInteger();
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.decrementAndGet();
        });
        return pending;
    }

    /**
     * Lays the view's window out at 360x640dp and checks that the control shows with a size that can
     * be tapped and, where a word is given, that it or a text inside it reads that word.
     */
    public static void assertTappable(View view, String word) {
        View root = view.getRootView();
        float dp = view.getResources().getDisplayMetrics().density;
        root.measure(View.MeasureSpec.makeMeasureSpec(Math.round(360 * dp), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.round(640 * dp), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        Assert.assertTrue(name + " is not shown", view.isShown());
        Assert.assertTrue(name + " is " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
        if (word != null) {
            Assert.assertTrue(name + " does not read " + word, reads(view, word.toLowerCase()));
        }
    }

    /** The row at position, brought to the top of its list as the list shows on a 360x640dp screen. */
    public static View shownRow(RecyclerView list, int position) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        assertTappable(list, null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static boolean reads(View view, String word) {
        if (view instanceof TextView && view.isShown()
                && (((TextView) view).getText() + " " + ((TextView) view).getHint()).toLowerCase().contains(word)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (reads(((ViewGroup) view).getChildAt(i), word)) {
                    return true;
                }
            }
        }
        return false;
    }
}
