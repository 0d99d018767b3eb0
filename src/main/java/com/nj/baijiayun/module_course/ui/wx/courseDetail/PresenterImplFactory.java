/*
 * Follows the same pattern for CourseDetailPresenterImpl, with only two dependencies. Each get
 * builds a new presenter, then sets its course API and course id through
 * PresenterImplMembersInjector's static setters.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_course.api.CourseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterImplFactory implements Factory<CourseDetailPresenterImpl> {
  private final Provider<CourseApi> courseApiProvider;

  private final Provider<Integer> courseIdProvider;

  public PresenterImplFactory(Provider<CourseApi> courseApiProvider,
      Provider<Integer> courseIdProvider) {
    this.courseApiProvider = courseApiProvider;
    this.courseIdProvider = courseIdProvider;
  }

  @Override
  public CourseDetailPresenterImpl get() {
    return newPresenter(courseApiProvider, courseIdProvider);
  }

  public static PresenterImplFactory create(Provider<CourseApi> courseApiProvider,
      Provider<Integer> courseIdProvider) {
    return new PresenterImplFactory(courseApiProvider, courseIdProvider);
  }

  public static CourseDetailPresenterImpl newPresenter(Provider<CourseApi> courseApiProvider,
      Provider<Integer> courseIdProvider) {
    // The values are assigned after the constructor returns, so they are not available inside it.
    // An unboxed null course id would throw NullPointerException.
    CourseDetailPresenterImpl instance = new CourseDetailPresenterImpl();
    PresenterImplMembersInjector.injectCourseApi(instance, courseApiProvider.get());
    PresenterImplMembersInjector.injectCourseId(instance, courseIdProvider.get());
    return instance;
  }
}
