/*
 * Runs as a plain program through main, which hands Start to JUnit and prints each failure trace.
 * The run test opens the manifest's launcher activity through launch and advances the main looper
 * by the loading_time_ms resource. It then prints which activity was started next and whether the
 * first one is finishing. LoadingActivityTest reuses launch, so both see the same launcher.
 */
package com.lantavel.template;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The start (mvn -q test-compile exec:exec): Robolectric hosts the app, opens the manifest's
 * launcher activity, runs the main looper through the loading time and prints what it saw.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        // The exit status is 0 only when every test passed, so a calling script can tell the
        // outcomes apart.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager's launch intent means the manifest alone picks the activity; with no
        // launcher entry it is null and the next line throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the activity is already on
        // screen when returned.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    @Test
    public void run() throws Exception {
        Activity loading = launch().get();
        System.out.println("Opened " + loading.getClass().getSimpleName());
        int loadingTime = loading.getResources().getInteger(R.integer.loading_time_ms);
        // idleFor moves the paused looper's clock forward and runs every message that falls due on
        // the way, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(loadingTime));
        Intent next = shadowOf(loading).getNextStartedActivity();
        System.out.println("After " + loadingTime + " ms: opened "
                + (next == null ? "nothing" : next.getComponent().getShortClassName())
                + "; " + loading.getClass().getSimpleName()
                + (loading.isFinishing() ? " finished" : " still open"));
    }
}
