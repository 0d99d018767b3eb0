package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import g.b_2;

public final class CourseDetailActivityInjector implements b_2<WxCourseDetailActivity> {
  /**
   * This writes straight to the activity field, so that field must stay visible within this
   * package.
   */
  public static void injectActivityField(WxCourseDetailActivity activity, CourseDetailPresenter courseDetailPresenter) {
    activity.mCourseDetailPresenter = courseDetailPresenter;
  }
}
