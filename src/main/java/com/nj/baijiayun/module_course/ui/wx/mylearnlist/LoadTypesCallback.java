/*
 * Handles the course-type response for MyCourseActivity by passing the type counts to setTabs and
 * showing the content view, then switching to the no-data view if the list is empty. A failure
 * shows the error view.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_common.base.BaseCallback;
import com.nj.baijiayun.module_course.bean.response.MyCourseResponse;

class LoadTypesCallback extends BaseCallback<MyCourseResponse> {
    final MyCourseActivity activity;

    LoadTypesCallback(MyCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MyCourseResponse model) {
        activity.setTabs(model.getData().getTypeNum());
        activity.showContentView();
        if (model.getData().getTypeNum().size() == 0) {
            activity.showNoDataView();
        }
    }

    @Override
    public void onFailure(Exception e) {
        activity.showErrorDataView();
    }

}
