package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_course.api.CourseApi;
import com.nj.baijiayun.module_public.api.PublicApi;

import g.b_2;

/**
 * Static setters that write the presenter's fields directly. These fields must stay accessible
 * within the package.
 */
public final class PresenterMembersInjector implements b_2<WxCourseDetailPresenter> {
  public static void injectCourseApi(WxCourseDetailPresenter instance, CourseApi courseApi) {
    instance.courseApi = courseApi;
  }

  public static void injectEntrance(WxCourseDetailPresenter instance, int entrance) {
    instance.entrance = entrance;
  }

  public static void injectPublicApi(WxCourseDetailPresenter instance, PublicApi publicApi) {
    instance.publicApi = publicApi;
  }

  public static void injectCourseId(WxCourseDetailPresenter instance, int courseId) {
    instance.courseId = courseId;
  }
}
