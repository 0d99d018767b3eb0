/*
 * Binds one scheduled lesson per row: section title, course title or one-to-one description, time
 * range, bracketed live status with its colour, course type name and a homework area. The submit
 * button's handler is attached once per holder in onCreateViewHolder and resolves its row when
 * clicked.
 */
package com.nj.baijiayun.module_course.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.bean.wx.CalendarCourseBean;
import com.nj.baijiayun.module_course.utils.CourseUtils;
import com.nj.baijiayun.module_public.course.CourseTypes;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

/**
 * desc   : 学习的课程 课表 适配器
 */
public class LearnCalendarAdapter extends BaseRecyclerAdapter<CalendarCourseBean> {

    public LearnCalendarAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindViewAndData(BaseViewHolder holder, CalendarCourseBean itemBean, int position) {

        holder.setText(R.id.tv_section_title, itemBean.getTitle());
        // The section title is hidden when it is null or empty, so rows without one take no space
        // for it.
        holder.setVisible(R.id.tv_section_title, itemBean.getTitle() != null && itemBean.getTitle().length() > 0);
        // One-to-one courses show their description text. Other courses show the course title
        // wrapped in 《》.
        holder.setText(R.id.tv_course_title, CourseTypes.isOneToOne(itemBean.getCourseType()) ? itemBean.getOtoDesc() : String.format("《%s》", itemBean.getCourseTitle()));
        holder.setText(R.id.tv_time_range, itemBean.getLiveTime());

        holder.setText(R.id.tv_live_status, getStatusText(itemBean));
        // The status uses the main colour when isLiveStatus is true and grey otherwise. The colour
        // must be set on each bind because recycled views keep the previous row's colour.
        holder.setTextColor(R.id.tv_live_status, ContextCompat.getColor(getContext(), itemBean.isLiveStatus() ? R.color.common_main_color : R.color.public_FF8C8C8C));
        holder.setText(R.id.tv_course_type, CourseTypes.getCourseName(itemBean.getCourseType()));
        CourseUtils.showHomework(itemBean.getHomework(), holder.getView(R.id.view_home_work_parent));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.course_item_calendar_course;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Attached once per holder. The listener holds the holder and looks up its current
        // position on each click.
        holder.getView(R.id.tv_submit).setOnClickListener(new CalendarItemClickListener(this, holder));
        return holder;
    }

    /**
     * Maps live status codes 0 to 3 to labels and wraps them in brackets. For example, status 1 on
     * a face-to-face course gives [进行中], and on other courses gives [直播中]. Any other code returns
     * an empty string, not brackets.
     */
    private String getStatusText(CalendarCourseBean itemBean) {
        String status = null;
        if (itemBean.getLiveStatus() == 0) {//未开始
            status = "未开始";
        } else if (itemBean.getLiveStatus() == 1) {//直播中
            status = CourseTypes.isFaceToFace(itemBean.getCourseType()) ? "进行中" : "直播中";
        } else if (itemBean.getLiveStatus() == 2) {
            status = "已结束";
        } else if (itemBean.getLiveStatus() == 3) {//回放
            status = "回放";
        }
        if (status != null) {
            return "[" + status + "]";
        }
        return "";
    }
}
