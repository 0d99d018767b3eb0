/*
 * Handles the first course-list response for the learning screen. It closes the loading view,
 * switches between the empty view and the list's header and footer, and fills the type label and
 * tabs from the response's type list. Then it hands the courses to the adapter. On failure it
 * closes the loading view and shows the exception message as a toast.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import android.view.View;

import com.nj.baijiayun.module_common.base.BaseCallback;
import com.nj.baijiayun.module_course.bean.response.MyCourseResponse;

class MyCourseCallback extends BaseCallback<MyCourseResponse> {
    final MyLearnActivity activity;

    MyCourseCallback(MyLearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MyCourseResponse myCourseResponse) {
        activity.closeLoadV();
        // An empty list shows noLoginView and hides the header and footer, while any course
        // reverses this.
        if (myCourseResponse.getData().getCourseList().size() > 0) {
            activity.noLoginView.setVisibility(View.GONE);
            activity.headView.setVisibility(View.VISIBLE);
            activity.bottomView.setVisibility(View.VISIBLE);
        } else {
            activity.noLoginView.setVisibility(View.VISIBLE);
            activity.headView.setVisibility(View.GONE);
            activity.bottomView.setVisibility(View.GONE);
        }
        // A null or empty type list leaves the label and tabs unchanged; otherwise the first
        // type's name becomes the label.
        if (myCourseResponse.getData().getTypeNum() != null && myCourseResponse.getData().getTypeNum().size() > 0) {
            String name = myCourseResponse.getData().getTypeNum().get(0).getName();
            activity.selectTypeText.setText(name);
            activity.setTabs(myCourseResponse.getData().getTypeNum());
        }
        activity.adapter.addAll(myCourseResponse.getData().getCourseList(), true);
    }

    @Override
    public void onFailure(Exception e) {
        activity.closeLoadV();
        activity.showToastMsg(e.getMessage());
    }
}
