/*
 * Counts toward an absolute stop time on the elapsed-realtime clock, so handler delays do not add
 * up; each tick works out what is left again.
 */
package com.nj.baijiayun.basic.widget.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be restarted with a new duration: onTick at once and then
 * every interval with the time left, onFinish when it runs out.
 */
public abstract class BaseCountDownTimer {
    /**
     * Posted ticks run on the main looper; the first tick runs directly on the thread that calls
     * start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long countDownInterval;
    private long stopAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onFinish();
                return;
            }
            onTick(left);
            // Waits at most the time left, so the last wait lands on the stop time. E.g. 2500 ms
            // left with a 1000 ms interval gives ticks at 2500, 1500 and 500, then a 500 ms wait
            // and onFinish.
            handler.postDelayed(this, Math.min(left, countDownInterval));
        }
    };

    /**
     * Nothing runs before start(millisInFuture, countDownInterval), which sets the duration.
     */
    public BaseCountDownTimer(long millisInFuture, long countDownInterval) {
        this.countDownInterval = countDownInterval;
    }

    /**
     * Starts (or restarts) counting down millisInFuture.
     */
    public void start(long millisInFuture, long countDownInterval) {
        // Cancelling first drops any pending tick, so a restart never leaves two tick chains
        // running.
        cancel();
        this.countDownInterval = countDownInterval;
        stopAt = SystemClock.elapsedRealtime() + millisInFuture;
        tick.run();
    }

    public void cancel() {
        // Only removes the pending tick; onFinish is not called.
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
