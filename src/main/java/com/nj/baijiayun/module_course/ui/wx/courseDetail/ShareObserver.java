/*
 * Fetches share data for the course detail screen, showing a loading view before the request and
 * closing it on either outcome. The shareType given at construction is not used in the request
 * here. It is passed back with the data to the view's showShare, so the view receives the type the
 * share was started with.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_common.base.BaseApiObserver;
import com.nj.baijiayun.module_course.bean.response.ShareResponse;

import io.reactivex.disposables.Disposable;

class ShareObserver extends BaseApiObserver<ShareResponse> {
    final WxCourseDetailPresenter presenter;
    final int shareType;

    ShareObserver(WxCourseDetailPresenter presenter, int shareType) {
        this.presenter = presenter;
        this.shareType = shareType;
    }

    @Override
    public void onPreRequest() {
        presenter.view.showLoadV();
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.addDisposable(d);
    }

    @Override
    public void onSuccess(ShareResponse value) {
        presenter.view.closeLoadV();
        presenter.view.showShare(value.getData(), shareType);
    }

    @Override
    public void onFail(Exception e) {
        presenter.view.closeLoadV();
        presenter.view.showToastMsg(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
