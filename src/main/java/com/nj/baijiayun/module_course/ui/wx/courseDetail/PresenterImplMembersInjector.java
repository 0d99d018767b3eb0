package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_course.api.CourseApi;

import g.b_2;

/**
 * Static setters that write the presenter's package-visible fields directly.
 */
public final class PresenterImplMembersInjector implements b_2<CourseDetailPresenterImpl> {
  public static void injectCourseApi(CourseDetailPresenterImpl instance, CourseApi courseApi) {
    instance.courseApi = courseApi;
  }

  public static void injectCourseId(CourseDetailPresenterImpl instance, int courseId) {
    instance.courseId = courseId;
  }
}
