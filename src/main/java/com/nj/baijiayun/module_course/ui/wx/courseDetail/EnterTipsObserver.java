/*
 * Fetches the enter-course tips for the detail screen and shows them. On success, the view gets
 * the buy-course text and buy-course URL from the response data. On failure, the error message is
 * toasted. Both paths close the loading view first.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_common.base.BaseApiObserver;
import com.nj.baijiayun.module_course.bean.response.EnterCourseResponse;

import io.reactivex.disposables.Disposable;

class EnterTipsObserver extends BaseApiObserver<EnterCourseResponse> {
    final WxCourseDetailPresenter presenter;

    EnterTipsObserver(WxCourseDetailPresenter presenter) {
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
    public void onSuccess(EnterCourseResponse value) {
        presenter.view.closeLoadV();
        // The text and URL reach the view as a pair, through the same call EnterCourseObserver
        // uses with an error message and an empty link.
        presenter.view.showEnterTips(value.getData().getBuyCourse(), value.getData().getBuyCourseUrl());
    }

    @Override
    public void onComplete() {
    }
}
