/*
 * An envelope whose data is a list of courses, such as the courses that make up a system course.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.ApiResponse;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;

import java.util.List;

public class SystemCourseListResponse extends ApiResponse<List<PublicCourseBean>> {
}
