/*
 * Click handler for a dialog on the course detail screen: a fast repeat click is dropped;
 * otherwise it asks the activity's presenter to reload the outline, then closes the dialog.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import android.view.View;

import com.nj.baijiayun.basic.widget.dialog.CommonDialog;
import com.nj.baijiayun.basic.utils.ClickUtil;

class CourseDetailDismissClickListener implements View.OnClickListener {
    final WxCourseDetailActivity activity;
    final CommonDialog dialog;

    CourseDetailDismissClickListener(WxCourseDetailActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A fast repeat tap returns early, so the dialog stays open and no reload runs.
        if (ClickUtil.isFastClick())
            return;
        activity.mPresenter.loadOutline();
        dialog.dismiss();
    }
}
