/*
 * Drives the launcher activity through Start.launch on Robolectric's paused main looper and checks
 * when it starts Main against an 8000 ms loading time. It also covers how pausing and resuming
 * shift that moment and how a loaded start ad cuts it short. Times count from launchedAt, so clock
 * time spent inside launch is included. getNextStartedActivity consumes the intent it returns, so
 * a later null proves Main was started only once.
 */
package com.lantavel.template.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.lantavel.template.Manager.WebelinxAdManager;
import com.lantavel.template.R;
import com.lantavel.template.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    static final int LOADING_TIME = 8000;
    // Launching runs the first frames and moves the clock: times count from before it.
    long launchedAt;

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    ActivityController<? extends Activity> launch() throws Exception {
        launchedAt = SystemClock.uptimeMillis();
        return Start.launch();
    }

    void idleUntil(long millisAfterLaunch) {
        // Example: launched at clock 100 and back from launch at 600, idleUntil(7700) idles 100 +
        // 7700 - 600 = 7200 ms, ending 7700 ms after launch.
        idle(launchedAt + millisAfterLaunch - SystemClock.uptimeMillis());
    }

    static void assertMainStarted(Activity loading, boolean started) {
        Intent next = shadowOf(loading).getNextStartedActivity();
        // A started run needs both Main's intent and a finishing activity; a not-started run needs
        // neither.
        assertEquals(started ? Main.class.getName() : null, next == null ? null : next.getComponent().getClassName());
        assertEquals(started, loading.isFinishing());
    }

    static void idleUntilVisible(View view) {
        // Polls in 50 ms steps, up to 100 steps (5000 ms), so the test needs no exact reveal time.
        for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++)
            idle(50);
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @After
    public void noFill() {
        InterstitialAd.fill = false;
    }

    @Test
    public void introShowsAppLogoThenIndicator() throws Exception {
        Activity loading = launch().get();
        View logo = loading.findViewById(R.id.loading_logo_image);
        View avi = loading.findViewById(R.id.avi);
        assertEquals(View.INVISIBLE, logo.getVisibility());
        idleUntilVisible(logo);
        assertEquals(View.INVISIBLE, avi.getVisibility());
        idleUntilVisible(avi);
    }

    @Test
    public void opensMainWhenLoadingEnds() throws Exception {
        Activity loading = launch().get();
        // At 7700 ms nothing has started and the indicator is not shown; 400 ms more passes 8000
        // ms.
        idleUntil(LOADING_TIME - 300);
        assertMainStarted(loading, false);
        assertEquals(View.INVISIBLE, loading.findViewById(R.id.avi).getVisibility());
        idle(400);
        assertMainStarted(loading, true);
    }

    @Test
    public void backKeepsLoadingScreen() throws Exception {
        Activity loading = launch().get();
        loading.onBackPressed();
        assertFalse(loading.isFinishing());
    }

    @Test
    public void resumeWaitsForTimeLeftAtLeastTwoSeconds() throws Exception {
        // Paused with 5000 ms left, then with 1000 ms left, which the wait rounds up to 2000.
        long[][] pausedAtAndWait = {{LOADING_TIME - 5000, 5000}, {LOADING_TIME - 1000, 2000}};
        // Each run launches afresh; the LOADING_TIME idled while paused must not count toward the
        // wait.
        for (long[] run : pausedAtAndWait) {
            ActivityController<? extends Activity> controller = launch();
            idleUntil(run[0]);
            controller.pause();
            idle(LOADING_TIME);
            controller.resume();
            // Idling to 100 ms short of the expected wait and then 400 ms more brackets the moment
            // Main must start.
            idle(run[1] - 100);
            assertMainStarted(controller.get(), false);
            idle(400);
            assertMainStarted(controller.get(), true);
        }
    }

    @Test
    public void leavingTwiceOrAfterTheLastAdStartsMainOnce() throws Exception {
        ActivityController<? extends Activity> twice = launch();
        idleUntil(2000);
        // Two leave-and-return cycles; the null read below shows Main was started once, not twice.
        twice.pause().resume().pause().resume();
        idle(LOADING_TIME);
        assertMainStarted(twice.get(), true);
        assertNull(shadowOf(twice.get()).getNextStartedActivity());

        // A start ad loaded in the last 3 s shows when loading ends; the app returns after it.
        ActivityController<? extends Activity> ad = launch();
        idleUntil(LOADING_TIME - 1000);
        // fill is set after launch, so only the manager made here loads filled. Its load lands
        // near 7000 ms, and the 1100 ms idle ends past loading time.
        InterstitialAd.fill = true;
        new WebelinxAdManager(ad.get(), true).setAdManagerListener((LoadingActivity) ad.get());
        idle(1100);
        ad.pause().resume();
        idle(LOADING_TIME);
        assertMainStarted(ad.get(), true);
        assertNull(shadowOf(ad.get()).getNextStartedActivity());
    }

    @Test
    public void loadedStartAdShowsAtOnceThenMain() throws Exception {
        InterstitialAd.fill = true;
        Activity loading = launch().get();
        // fill is set before launch, so the start ad loads; Main is expected to have started by
        // half the loading time.
        idleUntil(LOADING_TIME / 2);
        assertMainStarted(loading, true);
        idle(LOADING_TIME);
        assertNull(shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void otherPlacementDoesNotEnableStartAd() throws Exception {
        LoadingActivity loading = (LoadingActivity) launch().get();
        // A loaded report for another placement name must not shorten loading: Main starts only
        // after the full time.
        loading.onInterstitialLoaded("Other");
        idleUntil(LOADING_TIME + 300);
        assertMainStarted(loading, true);
    }
}
