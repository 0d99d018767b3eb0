/*
 * Scroll listener for the course detail list: vertical movement toggles the activity's tab
 * visibility, and every scroll callback reports the first visible position so the activity can
 * follow the list.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_course.helper.RecyclerViewHelper;

class CourseDetailScrollListener extends RecyclerView.OnScrollListener {
    final WxCourseDetailActivity activity;

    CourseDetailScrollListener(WxCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // A purely horizontal scroll (dy of 0) skips the visibility update, but the position is
        // still reported below.
        if (dy != 0) {
            activity.changeTabVisible();
        }

        activity.onScrollPositionChanged(RecyclerViewHelper.getFirstVisiblePosition(recyclerView));
    }
}
