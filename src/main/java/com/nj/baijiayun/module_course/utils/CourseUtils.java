/*
 * Small helpers for course screens: the device class by screen width, a bounds-checked outline
 * lookup, the course extras handed to the player, and the state of the homework row.
 */
package com.nj.baijiayun.module_course.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;

import java.util.List;

public class CourseUtils {
    public static final int DEVICE_PHONE = 1;
    public static final int DEVICE_PAD = 2;

    /**
     * DEVICE_PAD on a screen at least 600dp wide in both directions, else DEVICE_PHONE.
     */
    public static int getDeviceType(Context context) {
        // smallestScreenWidthDp is the shorter side, so 600 on it means both sides reach 600dp: a
        // 600x960dp tablet is DEVICE_PAD and a 411x891dp phone is DEVICE_PHONE.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? DEVICE_PAD : DEVICE_PHONE;
    }

    /**
     * The outline item at position, null outside the list.
     */
    public static Object getOutlineItem(int position, List<Object> outline) {
        // Position 3 of a 3-item list, or position -1, gives null instead of an exception.
        return position >= 0 && position < outline.size() ? outline.get(position) : null;
    }

    /**
     * The course as the player's extras: courseId, courseType, courseTitle, courseCover.
     */
    public static Bundle convertCourse(PublicCourseBean course) {
        Bundle extras = new Bundle();
        extras.putInt("courseId", course.getId());
        extras.putInt("courseType", course.getCourseType());
        extras.putString("courseTitle", course.getTitle());
        extras.putString("courseCover", course.getCover());
        return extras;
    }

    /**
     * homework: 0 none (the view is hidden), 1 to submit (its tv_submit is active), 2 submitted.
     */
    public static void showHomework(int homework, View view) {
        view.setVisibility(homework == 0 ? View.GONE : View.VISIBLE);
        TextView submit = view.findViewById(R.id.tv_submit);
        // Any value other than 1, 2 included, disables the button and shows the submitted text.
        submit.setEnabled(homework == 1);
        submit.setText(homework == 1 ? R.string.course_submit_homework : R.string.common_homework_submitted);
    }
}
