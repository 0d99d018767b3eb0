/*
 * Dagger members injector for the course detail activity: injectMembers takes one presenter from
 * the provider and passes it to the static helper, which writes it into the activity's field.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseDetailActivityInjector implements MembersInjector<WxCourseDetailActivity> {
  private final Provider<CourseDetailPresenter> courseDetailPresenterProvider;

  public CourseDetailActivityInjector(Provider<CourseDetailPresenter> courseDetailPresenterProvider) {
    this.courseDetailPresenterProvider = courseDetailPresenterProvider;
  }

  @Override
  public void injectMembers(WxCourseDetailActivity activity) {
    injectActivityField(activity, courseDetailPresenterProvider.get());
  }

  public static void injectActivityField(WxCourseDetailActivity activity, CourseDetailPresenter courseDetailPresenter) {
    // This is a direct field write, so the field must stay visible to this package.
    activity.mCourseDetailPresenter = courseDetailPresenter;
  }
}
