/*
 * Fills the four injected fields of an existing WxCourseDetailPresenter: course API, public API,
 * course id and entrance. injectMembers reads each provider once and writes the fields in that
 * order through static setters. PresenterFactory calls the same setters right after constructing a
 * presenter.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_course.api.CourseApi;
import com.nj.baijiayun.module_public.api.PublicApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresenterMembersInjector implements MembersInjector<WxCourseDetailPresenter> {
  private final Provider<CourseApi> courseApiProvider;

  private final Provider<PublicApi> publicApiProvider;

  private final Provider<Integer> courseIdProvider;

  private final Provider<Integer> entranceProvider;

  public PresenterMembersInjector(Provider<CourseApi> courseApiProvider, Provider<PublicApi> publicApiProvider,
      Provider<Integer> courseIdProvider, Provider<Integer> entranceProvider) {
    this.courseApiProvider = courseApiProvider;
    this.publicApiProvider = publicApiProvider;
    this.courseIdProvider = courseIdProvider;
    this.entranceProvider = entranceProvider;
  }

  @Override
  public void injectMembers(WxCourseDetailPresenter instance) {
    injectCourseApi(instance, courseApiProvider.get());
    injectPublicApi(instance, publicApiProvider.get());
    injectCourseId(instance, courseIdProvider.get());
    // Both int setters unbox the provider's Integer, so a null course id or entrance throws
    // NullPointerException.
    injectEntrance(instance, entranceProvider.get());
  }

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
