/*
 * One course in the user's list. It carries the server's invalid flag and reason code, plus a hide
 * flag that the client sets, which Gson neither reads nor writes because the field is transient.
 */
package com.nj.baijiayun.module_course.bean.wx;

import com.google.gson.annotations.SerializedName;

public class MyCourseBean {
    @SerializedName("course_id")
    private int courseId;
    @SerializedName("course_type")
    private int courseType;
    @SerializedName("title")
    private String title;
    @SerializedName("cover_img")
    private String coverImg;
    /**
     * 1 when the course can no longer be opened; invalid_type says why (1: the user's membership
     * expired, 2: the course is not a member course).
     */
    @SerializedName("is_invalid")
    private int isInvalid;
    @SerializedName("invalid_type")
    private int invalidType;
    /**
     * Set on the client when the list came from the hidden-course request; not sent by the server.
     */
    private transient boolean hide;

    public int getCourseId() {
        return courseId;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    /**
     * Only 1 means invalid; the two reason getters below are meaningful only when this returns
     * true.
     */
    public boolean isInvalid() {
        return isInvalid == 1;
    }

    public boolean isUserNotBeVipInvalid() {
        return invalidType == 1;
    }

    /**
     * Any other invalid_type value, such as 0 or a missing field, makes both reason getters return
     * false.
     */
    public boolean isCourseNotVipInvalid() {
        return invalidType == 2;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        // The only setter; MyCourseResponse.Data.setCourseListHide sets it on every course of a
        // page.
        this.hide = hide;
    }
}
