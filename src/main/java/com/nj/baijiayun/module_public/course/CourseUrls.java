/*
 * Builds the course comment page's address from NetMgr's base URL, so the page follows the current
 * server.
 */
package com.nj.baijiayun.module_public.course;

import com.nj.baijiayun.lib_http.manager.NetMgr;

public class CourseUrls {
    /**
     * The course comment page, on the backend.
     */
    public static String getCourseCommentUrl() {
        return NetMgr.getInstance().getBaseUrl() + "h5/course/comment";
    }
}
