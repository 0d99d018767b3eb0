/*
 * After the first global layout pass, measures once where a given view ends. It stores that on the
 * activity and subtracts it from the activity's visible height.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import android.view.View;
import android.view.ViewTreeObserver;

class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WxCourseDetailActivity activity;
    final View view;

    ContentLayoutListener(WxCourseDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the subtraction happens only once. For example, top 100 and height 50
        // give layoutTop 150, and a visibleHeight of 1000 becomes 850.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.layoutTop = view.getTop() + view.getHeight();

        activity.visibleHeight = activity.visibleHeight - activity.layoutTop;
    }
}
