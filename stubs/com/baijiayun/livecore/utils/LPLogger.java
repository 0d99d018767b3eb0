// Stand-in for the vendor's live-class SDK (no network): its logger, over android.util.Log.
package com.baijiayun.livecore.utils;

import android.util.Log;

public class LPLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
