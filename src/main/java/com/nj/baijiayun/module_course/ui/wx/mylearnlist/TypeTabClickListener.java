/*
 * Reacts to a pick in the course-type list by loading that type's courses, showing the type's name
 * in the label and putting a down arrow to the label's right.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import android.graphics.drawable.Drawable;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.adapter.SelectTypeAdapter;
import com.nj.baijiayun.module_course.bean.wx.MyCourseTypeBean;

import java.util.List;

class TypeTabClickListener implements SelectTypeAdapter.ItemClickListener {
    final List<MyCourseTypeBean> types;
    final MyLearnActivity activity;

    TypeTabClickListener(MyLearnActivity activity, List<MyCourseTypeBean> types) {
        this.activity = activity;
        this.types = types;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes types, so it must be within that list's size.
        activity.loadTypeCourses(types.get(position).getType());
        activity.selectTypeText.setText(types.get(position).getName());
        Drawable drawable = activity.getResources().getDrawable(R.drawable.course_down_arrow);
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
        // arrow would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        activity.selectTypeText.setCompoundDrawables(null, null, drawable, null);
    }
}
