/*
 * Dagger factory for MyLearnPresenterImpl. get delegates to newInstance, which calls the
 * no-argument constructor and then sets courseApi through MyLearnPresenter_MembersInjector. The
 * provider is only stored until then, so each get call builds a new presenter and calls
 * courseApiProvider.get() once more.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_course.api.CourseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyLearnPresenter_Factory implements Factory<MyLearnPresenterImpl> {
  private final Provider<CourseApi> courseApiProvider;

  public MyLearnPresenter_Factory(Provider<CourseApi> courseApiProvider) {
    this.courseApiProvider = courseApiProvider;
  }

  public static MyLearnPresenter_Factory create(Provider<CourseApi> courseApiProvider) {
    return new MyLearnPresenter_Factory(courseApiProvider);
  }

  public static MyLearnPresenterImpl newInstance(Provider<CourseApi> courseApiProvider) {
    MyLearnPresenterImpl instance = new MyLearnPresenterImpl();
    MyLearnPresenter_MembersInjector.injectCourseApi(instance, courseApiProvider.get());
    return instance;
  }

  @Override
  public MyLearnPresenterImpl get() {
    return newInstance(courseApiProvider);
  }
}
