/*
 * Moves the course detail list when the user selects a tab, except while the activity's
 * mIsScrollingByTab flag is set, in which case selection changes leave the list alone.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.nj.baijiayun.module_course.helper.RecyclerViewHelper;

class CourseDetailTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final WxCourseDetailActivity activity;

    CourseDetailTabSelectedListener(WxCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (!activity.mIsScrollingByTab) {
            // Each tab's tag must hold an Integer and the layout manager must be a
            // LinearLayoutManager, or the casts fail; e.g. offset 1 and tag 2 target position 3,
            // placed mScrollOffset pixels from the top.
            RecyclerViewHelper.stopScroll(activity.mRecyclerView);
            ((LinearLayoutManager) activity.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(activity.mTabPositionOffset + (int) tab.getTag(), activity.mScrollOffset);
        }
    }

    /**
     * Neither leaving a tab nor reselecting the current one moves the list.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // no-operation
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // no-operation
    }
}
