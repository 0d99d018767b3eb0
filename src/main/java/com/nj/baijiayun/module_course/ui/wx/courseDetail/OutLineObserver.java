/*
 * Receives the course outline and stores it both in the presenter's outlineList, where
 * PlayInfoObserver later picks the tapped item, and on the view. The presenter list is cleared
 * first, so a response without data leaves it empty and the view gets an empty list.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_common.base.BaseApiObserver;
import com.nj.baijiayun.module_course.bean.response.OutLineResponse;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

class OutLineObserver extends BaseApiObserver<OutLineResponse> {
    final CourseDetailPresenterImpl presenter;

    OutLineObserver(CourseDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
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
    public void onSuccess(OutLineResponse value) {
        // With no view attached, the result is dropped and the presenter list keeps its previous
        // contents.
        if (presenter.view == null) return;

        // Kept in the presenter too, where playback reads the tapped item.
        presenter.outlineList.clear();
        if (null != value.getData()) {
            // The items are copied into the presenter's own list, while the view receives the
            // response's list itself.
            presenter.outlineList.addAll(value.getData().getResult());
            presenter.view.setOutLineData(value.getData().getResult());
        } else {
            presenter.view.setOutLineData(new ArrayList());
        }
    }

    @Override
    public void onComplete() {
    }
}
