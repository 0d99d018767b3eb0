/*
 * Handles the play-info response for an outline item on the detail screen. A loading view is shown
 * before the request and closed on either outcome. isDownload, which the presenter sets as the
 * opposite of its isVideo flag, picks the path. When downloading, the data and chapter index go to
 * VideoPlayHelper.handlePlayInfo; otherwise playback starts from the view's activity.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import android.app.Activity;

import com.nj.baijiayun.module_common.base.BaseApiObserver;
import com.nj.baijiayun.module_course.utils.CourseUtils;
import com.nj.baijiayun.module_public.helper.videoplay.bean.PlayInfoResponse;
import com.nj.baijiayun.module_public.helper.videoplay.VideoPlayHelper;

import io.reactivex.disposables.Disposable;

class PlayInfoObserver extends BaseApiObserver<PlayInfoResponse> {
    final CourseDetailPresenterImpl presenter;
    final boolean isDownload;
    final int chapterIndex;
    final int position;

    PlayInfoObserver(CourseDetailPresenterImpl presenter, boolean isDownload, int chapterIndex, int position) {
        this.presenter = presenter;
        this.isDownload = isDownload;
        this.chapterIndex = chapterIndex;
        this.position = position;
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
    public void onFail(Exception e) {
        presenter.view.closeLoadV();
        presenter.view.showToastMsg(e.getMessage());
    }

    @Override
    public void onSuccess(PlayInfoResponse infoResponse) {
        presenter.view.closeLoadV();
        if (isDownload) {
            VideoPlayHelper.handlePlayInfo(infoResponse.getData(), chapterIndex);
        } else {
            // position is looked up in presenter.outlineList, which holds whichever of the outline
            // and system course lists arrived last. The view must be an Activity for the cast to
            // succeed.
            VideoPlayHelper.startPlay((Activity) presenter.view, infoResponse.getData().getPlayInfo(),
                    CourseUtils.getOutlineItem(position, presenter.outlineList), CourseUtils.convertCourse(presenter.view.getCourseBean()));
        }
    }

    @Override
    public void onComplete() {
    }
}
