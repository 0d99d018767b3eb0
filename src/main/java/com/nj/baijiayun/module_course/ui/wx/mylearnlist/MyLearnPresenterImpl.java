package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_course.api.CourseApi;

import javax.inject.Inject;

/**
 * Injected field courseApi must be set before any load or remove call.
 */
public class MyLearnPresenterImpl extends MyLearnPresenter {
    @Inject
    CourseApi courseApi;

    @Inject
    MyLearnPresenterImpl() {
    }

    @Override
    void loadCourseList(int type, boolean hideCourseList) {
        // When hideCourseList is true the hidden endpoint is used, otherwise the open endpoint.
        // The observer uses the same flag to mark items hidden.
        subscribe(hideCourseList ? courseApi.getMyCourseHidden(type) : courseApi.getMyCourseOpen(type), new LoadCourseListObserver(this, hideCourseList));
    }

    @Override
    void removeCourse(int courseId) {
        subscribe(courseApi.removeMyCourse(courseId), new RemoveCourseObserver(this, courseId));
    }
}
