/*
 * One lesson entry from the course calendar: its period, its own title and its course's title, the
 * course type, the live time, and the live and homework statuses as the server sends them.
 */
package com.nj.baijiayun.module_course.bean.wx;

import com.google.gson.annotations.SerializedName;

public class CalendarCourseBean {
    @SerializedName("periods_id")
    private int periodsId;
    @SerializedName("title")
    private String title;
    @SerializedName("course_title")
    private String courseTitle;
    @SerializedName("course_type")
    private int courseType;
    @SerializedName("oto_desc")
    private String otoDesc;
    /**
     * Kept as the server's text; nothing here parses it.
     */
    @SerializedName("live_time")
    private String liveTime;
    /**
     * 0 not started, 1 live, 2 ended, 3 playback.
     */
    @SerializedName("live_status")
    private int liveStatus;
    /**
     * 0 no homework, 1 homework to submit, 2 submitted.
     */
    @SerializedName("homework")
    private int homework;

    public int getPeriodsId() {
        return periodsId;
    }

    public String getTitle() {
        return title;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getOtoDesc() {
        return otoDesc;
    }

    public String getLiveTime() {
        return liveTime;
    }

    /**
     * Returns the raw code from 0 to 3 described on the field.
     */
    public int getLiveStatus() {
        return liveStatus;
    }

    /**
     * True only while live_status is 1, so a lesson that has not started, has ended, or is in
     * playback reads false.
     */
    public boolean isLiveStatus() {
        return liveStatus == 1;
    }

    /**
     * Returns the raw homework code 0, 1 or 2 described on the field.
     */
    public int getHomework() {
        return homework;
    }
}
