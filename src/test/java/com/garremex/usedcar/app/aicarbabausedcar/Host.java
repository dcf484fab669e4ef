package com.garremex.usedcar.app.aicarbabausedcar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyRequest;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Does the host's part for the start and the tests: runs the stand-in server, launches activities, runs the main
 * looper while the network threads answer, and opens each activity that a running one starts, as the system would.
 */
public class Host {

    public static StubServer server;

    /**
     * A fresh stand-in server; the app's requests reach it through the JVM's proxy setting. Replies still on their
     * way to an earlier test's screens are cancelled, as the system would have ended that process.
     */
    public static StubServer startServer() {
        // Only one server lives in this static field, so the previous test's server is stopped
        // before a new one starts.
        if (server != null) {
            server.stop();
        }
        try {
            // The queue is a private static field of VolleyRequest, so it is reached by
            // reflection; it may still be null, so it is cancelled only when set.
            Field queue = VolleyRequest.class.getDeclaredField("queue");
            queue.setAccessible(true);
            // A filter that accepts every request cancels all pending ones, so their replies never
            // reach the previous test's activities.
            if (queue.get(null) != null) {
                ((RequestQueue) queue.get(null)).cancelAll(request -> true);
            }
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test at once instead of leaving old
            // requests running.
            throw new AssertionError(e);
        }
        server = StubServer.start();
        return server;
    }

    public static <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be used straight away.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** The activity that {@code from} started last, created and shown; null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        // Robolectric removes the intent it returns here, so a second call gives the next started
        // activity, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents that carry only an action, such as a settings screen, have no component and give
        // null.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (its clock standing still) until the condition holds; false after 10 s. */
    public static boolean until(BooleanSupplier condition) {
        // The deadline is wall-clock time because idle() does not advance the looper clock; 10000
        // ms is 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // idle() runs only tasks due now; delayed posts stay queued until pass() moves the
            // clock.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The 20 ms real pause lets the network threads post their replies to the main looper.
            sleep(20);
        }
        return false;
    }

    /** Lets {@code ms} of the main looper's time pass, with a short real pause for the network threads. */
    public static void pass(long ms) {
        // Time moves in 100 ms steps, so any remainder is rounded up: pass(150) moves 200 ms.
        // pass(0) moves nothing.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(10);
        }
        // This runs tasks posted during the last real pause.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the loops then run on without pausing.
            Thread.currentThread().interrupt();
        }
    }

    /** Posts a form to one of the app's URLs (through the stand-in server) as the app would; returns the reply text. */
    public static String post(String url, String... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            // Arguments are key, value pairs; an odd count throws on the last key. For example
            // ("a", "1", "b", "x y") gives "a=1&b=x+y". No pairs sends an empty body.
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(URLEncoder.encode(keyValues[i], StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(keyValues[i + 1], StandardCharsets.UTF_8));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws IOException here on an error status, and that becomes an
            // AssertionError.
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a list row shows (its TextViews, in layout order, joined by spaces). */
    public static String row(ListView list, int position) {
        // With a null convertView the adapter builds a fresh row. trim() drops the space left
        // after the last TextView.
        return texts(list.getAdapter().getView(position, null, list)).trim();
    }

    private static String texts(View v) {
        // Walks depth first, so a row holding "A" then "B" gives "A B ".
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + " " : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Logs the seed user (13800138000, id 42) in, by the preferences LoginActivity writes. */
    public static void logIn() {
        Context context = RuntimeEnvironment.getApplication();
        // Tests that post with buyerId 42 rely on this same id.
        SharedpreferensUitls.saveLoginState(context, "000");
        SharedpreferensUitls.saveUserPhone(context, "13800138000");
        SharedpreferensUitls.saveUserId(context, "42");
    }

    /** A pull on the refresh layout: it ends in the layout's refresh listener (its spinner animation does not run here). */
    public static void pullToRefresh(View layout) {
        try {
            // Calling setRefreshing(true) alone does not notify the listener, so the private
            // listener is read by reflection and called directly.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout) layout).setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
