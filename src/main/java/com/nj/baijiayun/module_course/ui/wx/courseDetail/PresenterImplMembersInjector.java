/*
 * Fills the course API and course id of an existing CourseDetailPresenterImpl from providers.
 * injectMembers reads each provider once per call. The static setters write the fields directly
 * and are also used by PresenterImplFactory.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_course.api.CourseApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresenterImplMembersInjector implements MembersInjector<CourseDetailPresenterImpl> {
  private final Provider<CourseApi> courseApiProvider;

  private final Provider<Integer> courseIdProvider;

  public PresenterImplMembersInjector(Provider<CourseApi> courseApiProvider, Provider<Integer> courseIdProvider) {
    this.courseApiProvider = courseApiProvider;
    this.courseIdProvider = courseIdProvider;
  }

  @Override
  public void injectMembers(CourseDetailPresenterImpl instance) {
    injectCourseApi(instance, courseApiProvider.get());
    injectCourseId(instance, courseIdProvider.get());
  }

  public static void injectCourseApi(CourseDetailPresenterImpl instance, CourseApi courseApi) {
    instance.courseApi = courseApi;
  }

  public static void injectCourseId(CourseDetailPresenterImpl instance, int courseId) {
    // The int parameter means the provider's Integer is unboxed at the call site, so a null value
    // throws NullPointerException there.
    instance.courseId = courseId;
  }
}
