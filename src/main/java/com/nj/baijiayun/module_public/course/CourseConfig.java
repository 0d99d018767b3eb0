/*
 * Builds the my-course list's link page from NetMgr's base URL, so the link follows the current
 * server.
 */
package com.nj.baijiayun.module_public.course;

import com.nj.baijiayun.lib_http.manager.NetMgr;

public class CourseConfig {
    /**
     * The page the my-course list links to, on the backend.
     */
    public static String getLinkUrl() {
        return NetMgr.getInstance().getBaseUrl() + "h5/course/link";
    }
}
