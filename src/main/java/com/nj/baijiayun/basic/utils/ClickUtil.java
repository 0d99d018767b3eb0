/*
 * Debounces taps app-wide with one shared timestamp, so a quick tap on one button counts as fast
 * after a tap on any other.
 */
package com.nj.baijiayun.basic.utils;

import android.os.SystemClock;

public class ClickUtil {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True for a tap that comes less than 500 ms after the last tap let through (which is then
     * ignored); a clock that has not moved on (or went back) lets the tap through.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // E.g. taps at 1000, 1300 and 1600 ms: the second is fast, and the third passes because
        // 600 ms have gone by since 1000.
        if (now > lastClickTime && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
