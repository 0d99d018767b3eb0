/*
 * An envelope whose data is a list of CalendarCourseBean lesson entries.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.ApiResponse;
import com.nj.baijiayun.module_course.bean.wx.CalendarCourseBean;

import java.util.List;

public class CalendarCourseResponse extends ApiResponse<List<CalendarCourseBean>> {
}
