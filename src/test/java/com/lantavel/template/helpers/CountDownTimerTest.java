/*
 * Checks the main-thread countdown with a 1000 ms timer ticking every 100 ms. It counts ticks,
 * records finishing, and moves time by idling the main looper.
 */
package com.lantavel.template.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerTest {
    int ticks;
    boolean finished;
    final CountDownTimer timer = new CountDownTimer(1000, 100) {
        @Override
        public void onTick(long millisUntilFinished) {
            ticks++;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    };

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pausedTimeDoesNotCount() {
        timer.start();
        idle(400);
        // After 400 ms, 600 ms remain; pause keeps them, and the 5000 ms idled while paused do not
        // count.
        timer.pause();
        idle(5000);
        assertFalse(finished);
        timer.resume();
        idle(500);
        // 500 ms after resume, 100 ms remain, so the timer is not finished; the next 200 ms pass
        // the end.
        assertFalse(finished);
        idle(200);
        assertTrue(finished);
    }

    @Test
    public void cancelStopsCallbacks() {
        timer.start();
        idle(500);
        timer.cancel();
        // Ticks are counted after cancel, so any later tick or a finish would show as a change.
        int ticksBefore = ticks;
        idle(2000);
        assertEquals(ticksBefore, ticks);
        assertFalse(finished);
    }
}
