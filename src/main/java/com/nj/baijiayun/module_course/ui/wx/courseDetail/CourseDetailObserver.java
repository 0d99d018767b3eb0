/*
 * Observes an integer value and rebuilds the activity's tabs whenever the presenter reports that
 * the new value calls for a tab switch.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class CourseDetailObserver implements Observer<Integer> {

    final WxCourseDetailActivity activity;

    CourseDetailObserver(WxCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Integer integer) {
        // A null value is passed to the presenter as 0.
        if (activity.mPresenter.shouldSwitchTab(integer == null ? 0 : integer)){
            activity.updateTabs(null);
        }
    }
}
