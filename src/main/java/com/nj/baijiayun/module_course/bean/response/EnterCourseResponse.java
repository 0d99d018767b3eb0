/*
 * Fixes ApiResponse's type parameter to EnterCourseBean, giving a concrete, non-generic class for
 * that response.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.ApiResponse;
import com.nj.baijiayun.module_course.bean.wx.EnterCourseBean;

public class EnterCourseResponse extends ApiResponse<EnterCourseBean> {
}
