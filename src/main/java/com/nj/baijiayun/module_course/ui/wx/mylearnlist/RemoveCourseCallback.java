/*
 * Handles the activity's remove-course request. On success it toasts the remove-success string and
 * passes the id it was built with to removeCourseItem. On failure it toasts the exception message
 * and leaves the list as it is.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_common.base.ApiResponse;
import com.nj.baijiayun.module_common.base.BaseCallback;
import com.nj.baijiayun.module_course.R;

class RemoveCourseCallback extends BaseCallback<ApiResponse> {
    final MyLearnActivity activity;
    final int courseId;

    RemoveCourseCallback(MyLearnActivity activity, int courseId) {
        this.activity = activity;
        this.courseId = courseId;
    }

    @Override
    public void onFailure(Exception e) {
        activity.showToastMsg(e.getMessage());
    }

    @Override
    public void onSuccess(ApiResponse model) {
        activity.showToastMsg(R.string.course_remove_success);
        activity.removeCourseItem(courseId);
    }
}
