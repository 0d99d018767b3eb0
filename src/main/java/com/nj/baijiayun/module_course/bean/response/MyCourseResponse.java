/*
 * Parses one page of the user's course list, together with the list of course types, each of which
 * has a name and a type code.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.google.gson.annotations.SerializedName;
import com.nj.baijiayun.module_common.base.ApiResponse;
import com.nj.baijiayun.module_course.bean.wx.MyCourseBean;
import com.nj.baijiayun.module_course.bean.wx.MyCourseTypeBean;

import java.util.List;

public class MyCourseResponse extends ApiResponse<MyCourseResponse.Data> {

    public static class Data {
        @SerializedName("course_list")
        private List<MyCourseBean> courseList;
        @SerializedName("type_num")
        private List<MyCourseTypeBean> typeNum;

        public List<MyCourseBean> getCourseList() {
            return courseList;
        }

        public List<MyCourseTypeBean> getTypeNum() {
            return typeNum;
        }

        /**
         * Marks every course of this page as hidden.
         */
        public void setCourseListHide() {
            // Requires courseList to be non-null, which means the response must have carried
            // course_list; each course's hide flag is set in place.
            for (MyCourseBean course : courseList) {
                course.setHide(true);
            }
        }
    }
}
