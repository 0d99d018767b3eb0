/*
 * Parses what a course share sends: a title, the body content, and the URL the detail screen
 * appends after the content with a space.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.google.gson.annotations.SerializedName;
import com.nj.baijiayun.module_common.base.ApiResponse;

public class ShareResponse extends ApiResponse<ShareResponse.ShareBean> {

    public static class ShareBean {
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;
        @SerializedName("share_url")
        private String shareUrl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        /**
         * Used as sent; no check here that it is a URL.
         */
        public String getShareUrl() {
            return shareUrl;
        }
    }
}
