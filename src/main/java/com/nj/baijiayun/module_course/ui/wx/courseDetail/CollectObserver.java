/*
 * Handles the result of a collect or uncollect request for the current course, with isCollect
 * choosing which. On success it updates the view's collect state and shows a matching toast. When
 * collecting, it also stores the new collect id on the presenter. It then broadcasts a
 * "collection_status_change" event. On failure it toasts the error message.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.google.gson.JsonElement;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_common.base.ApiResponse;
import com.nj.baijiayun.module_common.base.BaseApiObserver;

import io.reactivex.disposables.Disposable;

class CollectObserver extends BaseApiObserver<ApiResponse<JsonElement>> {
    final WxCourseDetailPresenter presenter;
    final boolean isCollect;

    CollectObserver(WxCourseDetailPresenter presenter, boolean isCollect) {
        this.presenter = presenter;
        this.isCollect = isCollect;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Hands the subscription to the presenter, which holds it together with its other
        // requests.
        presenter.addDisposable(d);
    }

    @Override
    public void onFail(Exception e) {
        presenter.view.showToastMsg(e.getMessage());
    }

    @Override
    public void onPreRequest() {
    }

    @Override
    public void onSuccess(ApiResponse<JsonElement> value) {
        presenter.view.collectStateChange(presenter.courseId, isCollect);
        presenter.view.showToastMsg(isCollect ? "收藏成功" : "取消收藏成功");
        if (isCollect) {
            // Only a collect response is read for data. Its body is taken as an int and stored as
            // the presenter's collect id.
            int collectId = value.getData().getAsInt();
            presenter.collectInfo.setCollectId(collectId);
        }
        LiveDataBus.get().with("collection_status_change").postValue(true);
    }

    @Override
    public void onComplete() {
    }
}
