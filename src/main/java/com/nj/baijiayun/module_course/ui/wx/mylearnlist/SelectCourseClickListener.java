/*
 * Opens the course-selection page through an ARouter path when clicked; neither the clicked view
 * nor the held activity is used.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * description:跳转到选课页面
 */
class SelectCourseClickListener implements View.OnClickListener {
    final MyLearnActivity activity;

    SelectCourseClickListener(MyLearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ARouter.getInstance().build("/main/select_course").navigation();
    }
}
