/*
 * One course type the user's list can show, made of a display name and a numeric type code.
 */
package com.nj.baijiayun.module_course.bean.wx;

import com.google.gson.annotations.SerializedName;

public class MyCourseTypeBean {
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private int type;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
