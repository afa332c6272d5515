package com.lantavel.template.helpers;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main thread: onTick every countDownInterval with the time left, then
 * onFinish once. Unlike android.os.CountDownTimer it can pause and resume from the time left.
 */
public abstract class CountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private long millisLeft;
    // Set once cancelled or finished: pause and resume then do nothing.
    private boolean stopped;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                stopped = true;
                onFinish();
                return;
            }
            onTick(left);
            // onTick may have stopped or paused this timer.
            if (!stopped && !paused)
                handler.postDelayed(this, Math.min(left, countDownInterval));
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final CountDownTimer start() {
        stopped = false;
        paused = false;
        return run(millisInFuture);
    }

    public final void cancel() {
        stopped = true;
        handler.removeCallbacks(tick);
    }

    /**
     * Stops counting and keeps the time left for resume.
     */
    public final void pause() {
        if (stopped || paused)
            return;
        paused = true;
        millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
        handler.removeCallbacks(tick);
    }

    public final void resume() {
        if (stopped || !paused)
            return;
        paused = false;
        run(millisLeft);
    }

    private CountDownTimer run(long millis) {
        stopTimeInFuture = SystemClock.elapsedRealtime() + millis;
        handler.removeCallbacks(tick);
        handler.post(tick);
        return this;
    }
}
