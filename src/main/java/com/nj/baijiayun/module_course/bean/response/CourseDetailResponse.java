package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.ApiResponse;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;

public class CourseDetailResponse extends ApiResponse<PublicCourseBean> {
}
