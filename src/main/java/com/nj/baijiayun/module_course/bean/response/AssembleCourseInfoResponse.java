/*
 * An envelope whose data Gson parses into plain maps, lists or values.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.ApiResponse;

public class AssembleCourseInfoResponse extends ApiResponse<Object> {
}
