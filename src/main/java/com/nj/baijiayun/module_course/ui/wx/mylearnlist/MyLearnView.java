/*
 * Callbacks that the presenter drives: setCourseList receives the loaded courses, and
 * onCourseRemoved receives the id of the removed course.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_course.bean.wx.MyCourseBean;

import java.util.List;

public interface MyLearnView extends BaseView {
    void setCourseList(List<MyCourseBean> courses);
    void onCourseRemoved(int courseId);
}
