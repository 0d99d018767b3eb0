/*
 * An envelope whose data is a list of group-buy entries, one entry for each group.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.ApiResponse;
import com.nj.baijiayun.module_course.bean.wx.AssembleJoinInfoBean;

import java.util.List;

public class AssembleJoinInfoResponse extends ApiResponse<List<AssembleJoinInfoBean>> {
}
