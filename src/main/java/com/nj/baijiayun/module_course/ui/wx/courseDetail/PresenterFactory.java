/*
 * Builds WxCourseDetailPresenter instances for injection through Dagger's Factory interface. Each
 * get call creates a new presenter with the no-argument constructor. It then fills the course API,
 * public API, course id and entrance fields from the four providers, using
 * PresenterMembersInjector's static setters in that order.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_course.api.CourseApi;
import com.nj.baijiayun.module_public.api.PublicApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<WxCourseDetailPresenter> {
  private final Provider<CourseApi> courseApiProvider;

  private final Provider<PublicApi> publicApiProvider;

  /**
   * The two Integer providers feed int fields, so a null value from either would throw
   * NullPointerException on unboxing.
   */
  private final Provider<Integer> courseIdProvider;

  private final Provider<Integer> entranceProvider;

  public PresenterFactory(Provider<CourseApi> courseApiProvider,
      Provider<PublicApi> publicApiProvider, Provider<Integer> courseIdProvider,
      Provider<Integer> entranceProvider) {
    this.courseApiProvider = courseApiProvider;
    this.publicApiProvider = publicApiProvider;
    this.courseIdProvider = courseIdProvider;
    this.entranceProvider = entranceProvider;
  }

  @Override
  public WxCourseDetailPresenter get() {
    // Nothing is cached: every call reads each provider again and returns a fresh presenter.
    return newPresenter(courseApiProvider, publicApiProvider, courseIdProvider, entranceProvider);
  }

  public static PresenterFactory create(Provider<CourseApi> courseApiProvider,
      Provider<PublicApi> publicApiProvider, Provider<Integer> courseIdProvider,
      Provider<Integer> entranceProvider) {
    // Static shortcut for the constructor, taking the same four providers.
    return new PresenterFactory(courseApiProvider, publicApiProvider, courseIdProvider, entranceProvider);
  }

  public static WxCourseDetailPresenter newPresenter(Provider<CourseApi> courseApiProvider,
      Provider<PublicApi> publicApiProvider, Provider<Integer> courseIdProvider,
      Provider<Integer> entranceProvider) {
    // Fields are set only after construction, so the presenter's constructor cannot use the
    // injected APIs, course id or entrance.
    WxCourseDetailPresenter instance = new WxCourseDetailPresenter();
    PresenterMembersInjector.injectCourseApi(instance, courseApiProvider.get());
    PresenterMembersInjector.injectPublicApi(instance, publicApiProvider.get());
    PresenterMembersInjector.injectCourseId(instance, courseIdProvider.get());
    PresenterMembersInjector.injectEntrance(instance, entranceProvider.get());
    return instance;
  }
}
