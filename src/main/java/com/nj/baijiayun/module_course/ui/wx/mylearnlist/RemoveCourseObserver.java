/*
 * Presenter-side handler for a course removal. It hands its subscription to
 * presenter.addDisposable and toasts the exception message on failure. On success it toasts the
 * remove-success string and reports the id through MyLearnView.onCourseRemoved.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_common.base.ApiResponse;
import com.nj.baijiayun.module_common.base.BaseApiObserver;
import com.nj.baijiayun.module_course.R;

import io.reactivex.disposables.Disposable;

class RemoveCourseObserver extends BaseApiObserver<ApiResponse> {
    final MyLearnPresenterImpl presenter;
    final int courseId;

    RemoveCourseObserver(MyLearnPresenterImpl presenter, int courseId) {
        this.presenter = presenter;
        this.courseId = courseId;
    }

    @Override
    public void onFail(Exception e) {
        presenter.view.showToastMsg(e.getMessage());
    }

    @Override
    public void onSuccess(ApiResponse model) {
        presenter.view.showToastMsg(R.string.course_remove_success);
        presenter.view.onCourseRemoved(courseId);
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.addDisposable(d);
    }

    /**
     * Left empty, so no loading view appears during removal, unlike LoadCourseListObserver.
     */
    @Override
    public void onPreRequest() {

    }

    @Override
    public void onComplete() {

    }
}
