/*
 * Callbacks the course detail presenter and its observers use: reading the current course bean and
 * handing over outline items to display.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;

import java.util.List;

public interface CourseDetailView extends BaseView {

    PublicCourseBean getCourseBean();

    void setOutLineData(List<Object> outlineList);

}
