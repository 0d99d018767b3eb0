/*
 * Appends another page of courses to the learning screen's adapter when the request succeeds. On
 * failure it closes the loading view and shows the exception message as a toast.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_common.base.BaseCallback;
import com.nj.baijiayun.module_course.bean.response.MyCourseResponse;

class MyCourseAppendCallback extends BaseCallback<MyCourseResponse> {
    final MyLearnActivity activity;

    MyCourseAppendCallback(MyLearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MyCourseResponse myCourseResponse) {
        activity.adapter.addAll(myCourseResponse.getData().getCourseList(), true);
    }

    @Override
    public void onFailure(Exception e) {
        activity.closeLoadV();
        activity.showToastMsg(e.getMessage());
    }
}
