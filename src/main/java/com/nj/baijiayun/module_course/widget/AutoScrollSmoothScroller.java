/*
 * Smooth scroller used for each auto step. It moves slowly and aligns the target item's top with
 * the list's top.
 */
package com.nj.baijiayun.module_course.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

class AutoScrollSmoothScroller extends LinearSmoothScroller {
    final AutoVerticalScrollRecycleView recycleView;

    AutoScrollSmoothScroller(AutoVerticalScrollRecycleView recycleView, Context context) {
        super(context);
        this.recycleView = recycleView;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Returns milliseconds per pixel: at 480 dpi this is 0.3125, so a 300-pixel step takes
        // about 94 ms.
        return 150f / displayMetrics.densityDpi;
    }


    @Override
    protected void onSeekTargetStep(int dx, int dy, RecyclerView.State state, Action action) {
        super.onSeekTargetStep(dx, dy, state, action);

    }


    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }


}
