/*
 * Handles the enter-course request for the detail screen, closing the loading view on either
 * outcome. Success hands control to the presenter's onEnterCourseSuccess. Failure shows the error
 * message as enter tips.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_common.base.BaseApiObserver;
import com.nj.baijiayun.module_course.bean.response.EnterCourseResponse;

import io.reactivex.disposables.Disposable;

class EnterCourseObserver extends BaseApiObserver<EnterCourseResponse> {
    final WxCourseDetailPresenter presenter;

    EnterCourseObserver(WxCourseDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.addDisposable(d);
    }

    @Override
    public void onFail(Exception e) {
        presenter.view.closeLoadV();
        // The error text goes to the enter-tips view with an empty link, whereas EnterTipsObserver
        // passes a buy URL.
        presenter.view.showEnterTips(e.getMessage(), "");
    }

    @Override
    public void onPreRequest() {
    }

    @Override
    public void onSuccess(EnterCourseResponse value) {
        // The response body is not read; only the fact that the request succeeded matters here.
        presenter.view.closeLoadV();
        presenter.onEnterCourseSuccess();
    }

    @Override
    public void onComplete() {
    }
}
