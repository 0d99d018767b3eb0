/*
 * Sets the package-private courseApi field of MyLearnPresenterImpl from the provider.
 * MyLearnPresenter_Factory uses the same static injectCourseApi, so both ways of creating the
 * presenter assign the field the same way.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_course.api.CourseApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyLearnPresenter_MembersInjector implements MembersInjector<MyLearnPresenterImpl> {
    private final Provider<CourseApi> courseApiProvider;

    public MyLearnPresenter_MembersInjector(Provider<CourseApi> courseApiProvider) {
        this.courseApiProvider = courseApiProvider;
    }

    @Override
    public void injectMembers(MyLearnPresenterImpl instance) {
        injectCourseApi(instance, courseApiProvider.get());
    }

    public static void injectCourseApi(MyLearnPresenterImpl instance, CourseApi courseApi) {
        instance.courseApi = courseApi;
    }
}
