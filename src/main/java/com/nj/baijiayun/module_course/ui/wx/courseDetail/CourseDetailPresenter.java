/*
 * Abstract presenter contract for the course detail screen, driving a CourseDetailView. It covers
 * loading the outline, loading the system course list, and entering a course at a chapter index
 * and item position.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_common.mvp.BasePresenter2;

public abstract class CourseDetailPresenter extends BasePresenter2<CourseDetailView> {

    /**
     * 加载大纲数据
     */
    public abstract void loadOutline();

    /**
     * 加载系统课程列表
     */
    abstract public void loadSystemCourseList();

    /**
     * 进入课程
     */
    abstract public void enterCourse(int chapterIndex, int position);

}
