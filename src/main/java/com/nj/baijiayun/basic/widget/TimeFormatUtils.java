/*
 * Formats a remaining time for a countdown display.
 */
package com.nj.baijiayun.basic.widget;

import java.util.Locale;

public class TimeFormatUtils {
    /**
     * Time left as HH:mm:ss (hours may pass 24), e.g. 3725000 ms gives "01:02:05".
     */
    public static String formatCountDown(long millis) {
        // Negative input gives 00:00:00, and milliseconds below a whole second are dropped, so 999
        // ms also shows 00:00:00.
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
