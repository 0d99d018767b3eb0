package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_common.base.BaseApiObserver;
import com.nj.baijiayun.module_course.bean.response.MyCourseResponse;

import io.reactivex.disposables.Disposable;

/**
 * Drives the loading, content and error states of the view for one list request.
 */
class LoadCourseListObserver extends BaseApiObserver<MyCourseResponse> {
    final MyLearnPresenterImpl presenter;
    final boolean hideCourseList;

    LoadCourseListObserver(MyLearnPresenterImpl presenter, boolean hideCourseList) {
        this.presenter = presenter;
        this.hideCourseList = hideCourseList;
    }

    @Override
    public void onPreRequest() {
        presenter.view.showLoadView();
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Registered with the presenter so the request is tracked by the presenter rather than by
        // this observer.
        presenter.addDisposable(d);
    }

    @Override
    public void onSuccess(MyCourseResponse model) {
        presenter.view.showContentView();
        // Must run before getCourseList() is handed to setCourseList, or the list receives items that are
        // not hidden.
        if (hideCourseList) {
            model.getData().setCourseListHide();
        }
        presenter.view.setCourseList(model.getData().getCourseList());

    }

    @Override
    public void onFail(Exception e) {
        presenter.view.showToastMsg(e.getMessage());
        // The toast comes first, then the error view replaces the loading view shown in onPreRequest.
        presenter.view.showErrorDataView();
    }


    /**
     * Nothing to do: onSuccess and onFail already set the final view state.
     */
    @Override
    public void onComplete() {

    }
}
