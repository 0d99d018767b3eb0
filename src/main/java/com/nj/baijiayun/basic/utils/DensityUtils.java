/*
 * Converts dp and sp to whole pixels with the system display metrics, rounding to the nearest
 * pixel; e.g. 10 dp at density 2.75 is 27.5, which rounds to 28.
 */
package com.nj.baijiayun.basic.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class DensityUtils {
    public static int dp2px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int sp2px(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics()));
    }
}
