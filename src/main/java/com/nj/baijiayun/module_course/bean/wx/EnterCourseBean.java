/*
 * Holds two strings that Gson maps from the JSON keys buy_course and buy_course_url. They are
 * reached through plain getters and setters, none of which check their input.
 */
package com.nj.baijiayun.module_course.bean.wx;

import com.google.gson.annotations.SerializedName;

public class EnterCourseBean {
    @SerializedName("buy_course")
    private String buyCourse;
    @SerializedName("buy_course_url")
    private String buyCourseUrl;

    public String getBuyCourse() {
        return buyCourse;
    }

    public String getBuyCourseUrl() {
        return buyCourseUrl;
    }

    public void setBuyCourse(String buyCourse) {
        this.buyCourse = buyCourse;
    }

    public void setBuyCourseUrl(String buyCourseUrl) {
        this.buyCourseUrl = buyCourseUrl;
    }
}
