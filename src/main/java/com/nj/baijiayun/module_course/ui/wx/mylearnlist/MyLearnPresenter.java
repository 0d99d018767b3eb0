/*
 * Presenter contract for MyLearnView: load a course list by type and hide flag, or remove a
 * course.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_common.mvp.BasePresenter2;

public abstract class MyLearnPresenter extends BasePresenter2<MyLearnView> {
    abstract void loadCourseList(int type, boolean hideCourseList);
    abstract void removeCourse(int courseId);
}
