/*
 * An envelope whose data is left untyped, parsed by Gson into maps, lists or values.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.ApiResponse;

public class CalendarResponse extends ApiResponse<Object> {
}
