/*
 * Passes the study-info payload to the learning screen for display. On failure it closes the
 * loading view and shows the exception message as a toast; on success the loading view is not
 * touched here.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_common.base.BaseCallback;
import com.nj.baijiayun.module_course.bean.response.StudyInfoResponse;

/**
 * description:学习信息回调
 */
class StudyInfoCallback extends BaseCallback<StudyInfoResponse> {
    final MyLearnActivity activity;

    StudyInfoCallback(MyLearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(StudyInfoResponse studyInfoResponse) {
        activity.showStudyInfo(studyInfoResponse.getData());
    }

    @Override
    public void onFailure(Exception e) {
        activity.closeLoadV();
        activity.showToastMsg(e.getMessage());
    }
}
