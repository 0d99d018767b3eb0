/*
 * Handles a request whose only effect is to trigger a reload, ignoring the response body. On
 * success it closes the loading view and asks the presenter to load the course detail again. On
 * failure it closes the loading view and toasts the error message.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_common.base.ApiResponse;
import com.nj.baijiayun.module_common.base.BaseApiObserver;

import io.reactivex.disposables.Disposable;

class RefreshObserver extends BaseApiObserver<ApiResponse> {
    final WxCourseDetailPresenter presenter;

    RefreshObserver(WxCourseDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.addDisposable(d);
    }

    @Override
    public void onFail(Exception e) {
        presenter.view.closeLoadV();
        presenter.view.showToastMsg(e.getMessage());
    }

    @Override
    public void onPreRequest() {
    }

    @Override
    public void onSuccess(ApiResponse value) {
        presenter.view.closeLoadV();
        // The detail is reloaded only after success, so a failed request leaves the screen as it
        // was.
        presenter.loadCourseDetail();
    }

    @Override
    public void onComplete() {
    }
}
