/*
 * Replaces the presenter's outlineList with the system course list and shows it. Later play
 * requests therefore index into these courses instead of the outline.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_common.base.BaseApiObserver;
import com.nj.baijiayun.module_course.bean.response.SystemCourseListResponse;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

class SystemCourseListObserver extends BaseApiObserver<SystemCourseListResponse> {
    final CourseDetailPresenterImpl presenter;

    SystemCourseListObserver(CourseDetailPresenterImpl presenter) {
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
    public void onSuccess(SystemCourseListResponse value) {
        List<PublicCourseBean> itemList = value.getData();
        //刷新数据，新的覆盖旧的
        presenter.outlineList.clear();
        // The view receives the presenter's own list object, not a copy. Each later refresh, here
        // or in OutLineObserver, clears and refills that same list.
        presenter.outlineList.addAll(itemList);
        presenter.view.setOutLineData(presenter.outlineList);
    }

    @Override
    public void onComplete() {
    }
}
