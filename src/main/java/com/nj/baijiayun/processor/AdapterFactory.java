/*
 * Builds the list adapter for the user's courses. Only MyCourseBean is registered, so any other
 * item class in the list makes getItemType throw.
 */
package com.nj.baijiayun.processor;

import android.content.Context;

import com.nj.baijiayun.imageloader.loader.ImageLoader;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.bean.wx.MyCourseBean;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

public class AdapterFactory {
    /**
     * The my-course list: one row per MyCourseBean (cover, title, and the invalid mark).
     */
    public static BaseMultipleTypeRvAdapter<Object> createMyCourseAdapter(Context context) {
        return new BaseMultipleTypeRvAdapter<>(context).register(MyCourseBean.class, R.layout.common_item_my_course,
                (holder, course, position) -> {
                    // Runs on every bind, so a recycled row gets its title, invalid mark and cover
                    // replaced from the new course.
                    holder.setText(R.id.common_course_title, course.getTitle());
                    holder.setVisible(R.id.common_course_invalid, course.isInvalid());
                    ImageLoader.with(context).load(course.getCoverImg()).into(holder.getView(R.id.common_course_cover));
                });
    }
}
