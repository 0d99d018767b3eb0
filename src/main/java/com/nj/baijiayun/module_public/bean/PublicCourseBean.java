/*
 * A course as the backend sends it, read by Gson through the SerializedName keys;
 * CourseUtils.convertCourse turns it into the player's extras.
 */
package com.nj.baijiayun.module_public.bean;

import com.google.gson.annotations.SerializedName;

public class PublicCourseBean {
    @SerializedName("id")
    private int id;
    @SerializedName("course_type")
    private int courseType;
    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    private String cover;

    public int getId() {
        return id;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }
}
