package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_course.api.CourseApi;

import g.b_2;

/**
 * Writes the package-private field directly, which is why courseApi cannot be private.
 */
public final class MyLearnPresenter_MembersInjector implements b_2<MyLearnPresenterImpl> {

    public static void injectCourseApi(MyLearnPresenterImpl instance, CourseApi courseApi) {
        instance.courseApi = courseApi;
    }
}
