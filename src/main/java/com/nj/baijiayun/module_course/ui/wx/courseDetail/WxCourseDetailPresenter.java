/*
 * Drives the course detail screen. loadCourseDetail fetches the course by the injected courseId,
 * keeps it in collectInfo and shows it. It then starts the outline, the enter tips and, for a
 * course with a group buy, its group list. Collect, share, entering the course and joining a group
 * each send one request, whose result goes to its own observer. The course and group list requests
 * hand their subscriptions to addDisposable through PresenterObserver. collectInfo stays null
 * until the first course arrives, so loadOutline, enterCourse, joinGroup and collect(false) must
 * only run after that.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_common.base.ApiResponse;
import com.nj.baijiayun.module_common.base.BaseApiObserver;
import com.nj.baijiayun.module_common.mvp.BasePresenter2;
import com.nj.baijiayun.module_course.api.CourseApi;
import com.nj.baijiayun.module_course.bean.response.AssembleJoinInfoResponse;
import com.nj.baijiayun.module_course.bean.response.CourseDetailResponse;
import com.nj.baijiayun.module_public.api.PublicApi;
import com.nj.baijiayun.module_public.course.CourseTypes;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Presenter of the course detail screen: the course, its group buys, collect, share, enter tips,
 * entering the course and joining a group. The outline goes through the screen's
 * CourseDetailPresenter.
 */
public class WxCourseDetailPresenter extends BasePresenter2<WxCourseDetailActivity> {

    @Inject
    CourseApi courseApi;

    @Inject
    PublicApi publicApi;

    @Inject
    int courseId;

    /**
     * Where the screen was opened from (intent extra "entrance").
     */
    @Inject
    int entrance;

    /**
     * The course shown; CollectObserver stores a new collect id in it.
     */
    CourseDetailResponse.CourseDetailBean collectInfo;

    @Inject
    public WxCourseDetailPresenter() {
    }

    /**
     * The course, then its outline, enter tips and group buys.
     */
    public void loadCourseDetail() {
        submitRequest(courseApi.getCourseInfo(courseId), new PresenterObserver<CourseDetailResponse>() {
            @Override
            public void onSuccess(CourseDetailResponse value) {
                // Stored before anything else runs, because loadOutline reads the course type from
                // it and the later actions read its ids.
                collectInfo = value.getData();
                view.showContentView();
                view.showCourse(collectInfo);
                loadOutline();
                loadEnterTips();
                // A spellId of 0 or less means the course has no group buy, so no group list is
                // requested; for example, spellId 7 loads the groups of buy 7.
                if (collectInfo.getSpellId() > 0) {
                    loadAssembleList(collectInfo.getSpellId());
                }
            }

            @Override
            public void onFail(Exception e) {
                // A failed course load puts the whole screen in its error state, while a failed
                // group list only shows a toast.
                view.showErrorDataView();
                view.showToastMsg(e.getMessage());
            }
        });
    }

    private void loadAssembleList(int spellId) {
        submitRequest(courseApi.getAssembleJoinInfo(spellId), new PresenterObserver<AssembleJoinInfoResponse>() {
            @Override
            public void onSuccess(AssembleJoinInfoResponse value) {
                view.setAssembleList(value.getData());
            }

            @Override
            public void onFail(Exception e) {
                view.showToastMsg(e.getMessage());
            }
        });
    }

    /**
     * The outline, or a system course's course list, through the screen's outline presenter.
     */
    public void loadOutline() {
        // A system course (type 5) has the outline presenter list its member courses; every other
        // type loads the chapter outline.
        if (collectInfo.getCourseType() == CourseTypes.SYSTEM) {
            view.mCourseDetailPresenter.loadSystemCourseList();
        } else {
            view.mCourseDetailPresenter.loadOutline();
        }
    }

    /**
     * With isCollect true the course id is posted; with false the collect id kept in collectInfo
     * is deleted, so un-collecting needs the loaded course.
     */
    public void collect(boolean isCollect) {
        submitRequest(isCollect ? publicApi.collect(courseId) : publicApi.unCollect(collectInfo.getCollectId()),
                new CollectObserver(this, isCollect));
    }

    /**
     * shareType goes to the server as the share's source.
     */
    public void getShareData(int shareType) {
        submitRequest(courseApi.getShareInfo(courseId, shareType), new ShareObserver(this, shareType));
    }

    public void loadEnterTips() {
        submitRequest(courseApi.getTemplate(), new EnterTipsObserver(this));
    }

    /**
     * Enters the course through its clue.
     */
    public void enterCourse() {
        // The loading view is shown first; the request takes the clue id and student special id of
        // the loaded course, plus the screen's course id.
        view.showLoadV();
        submitRequest(courseApi.getClueCourse(collectInfo.getClueId(), collectInfo.getStuSpecialId(), courseId),
                new EnterCourseObserver(this));
    }

    void onEnterCourseSuccess() {
        view.showReloadDialog();
    }

    public void joinGroup(int groupId) {
        view.showLoadV();
        // The group buy comes from collectInfo's spellId, and the group to join is the groupId
        // passed in.
        submitRequest(publicApi.joinGroup(collectInfo.getSpellId(), groupId), new RefreshObserver(this));
    }

    /**
     * True when a tab switch event names this course.
     */
    public boolean shouldSwitchTab(int courseId) {
        // The parameter hides the field, so this.courseId is the screen's course: an event for
        // course 12 on the screen of course 12 returns true.
        return courseId == this.courseId;
    }

    /**
     * A request of this presenter: kept with its other requests, nothing to do before it.
     */
    private abstract class PresenterObserver<T extends ApiResponse> extends BaseApiObserver<T> {
        @Override
        public void onPreRequest() {
        }

        @Override
        public void onSubscribe(Disposable d) {
            addDisposable(d);
        }
    }
}
