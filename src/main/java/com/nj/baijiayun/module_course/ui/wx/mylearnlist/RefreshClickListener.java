package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final MyLearnActivity activity;

    RefreshClickListener(MyLearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each tap reloads the course list; the clicked view is not used.
        activity.loadCourseList();
    }
}
