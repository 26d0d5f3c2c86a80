/*
 * Shared helpers for the Robolectric tests: starting the stub backend with no purchases, waiting
 * on the main looper, opening the screen a tap started or a drawer item leads to, and capturing
 * the app's Timber log. waitFor is what lets network answers from other threads reach the screens
 * under test.
 */
package com.tornevo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.navigation.NavigationView;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.MainActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.StubBackend;
import timber.log.Timber;

/** The stub backend, waits on the main looper, the screens taps open and the app's log, for the tests. */
public final class AppTestSupport {

    /**
     * Static and shared by every test; recordLog clears it, and the tree planted there fills it.
     */
    public static final List<String> LOG = new ArrayList<>();

    private AppTestSupport() {
    }

    public static void startBackend() throws IOException {
        // Points the stub at the app's base_url, so the app's requests reach it.
        StubBackend.start(RuntimeEnvironment.getApplication().getString(R.string.base_url));
        // Each test starts with nothing bought
        StubBackend.purchases.clear();
    }

    // Runs the main looper, its clock moving on, until the condition holds: network answers arrive
    // on other threads.
    public static void waitFor(BooleanSupplier condition) {
        // A real-time limit of 30 seconds, after which the test fails with "timed out".
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moves Robolectric's clock 10 ms on and runs the main-looper tasks that are due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // Gives background threads real time to deliver their answers to the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs anything that was posted while the condition was checked last.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The screen the activity started last, created and shown
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Removes the intent from the queue and fails unless it names the expected screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    // The screen of an item of the home screen's drawer
    public static <T extends Activity> T fromDrawer(MainActivity home, int item, Class<T> screen) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return next(home, screen);
    }

    // Keeps what the app logs through Timber in LOG
    public static void recordLog() {
        LOG.clear();
        // Removes trees planted by earlier tests; without this each test adds one more tree, and
        // every message is recorded again.
        Timber.uprootAll();
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                LOG.add(message);
            }
        });
    }
}
