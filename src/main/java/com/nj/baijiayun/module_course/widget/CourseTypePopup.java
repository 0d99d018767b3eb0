/*
 * Shows the course types in a drop-down popup list. The constructor inflates the layout, builds a
 * wrap-content popup around its RecyclerView and wires the adapter. A tapped row first closes the
 * popup and then passes its position to the caller's listener. show anchors the popup below a view
 * and dismiss closes it.
 */
package com.nj.baijiayun.module_course.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.adapter.SelectTypeAdapter;
import com.nj.baijiayun.module_course.bean.wx.MyCourseTypeBean;

import java.util.List;

/**
 * 课程状态弹框
 */

public class CourseTypePopup {
    private Context context;
    private SelectTypeAdapter adapter;
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private List<MyCourseTypeBean> types;

    public CourseTypePopup(Context context, List<MyCourseTypeBean> types, SelectTypeAdapter.ItemClickListener itemClickListener) {
        this.context = context;
        this.types = types;
        View view = LayoutInflater.from(context).inflate(R.layout.course_pop_up_window, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // 设置适配器
        adapter = new SelectTypeAdapter(context, types);
        recyclerView.setAdapter(adapter);
        // Dismissing before forwarding means the popup is already closed when the caller reacts to
        // the chosen position.
        adapter.setItemClickListener(position -> {
            dismiss();
            itemClickListener.onItemClick(position);
        });
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show(View clickView) {
        if (popupWindow != null) {
            // showAsDropDown places the popup just below clickView.
            popupWindow.showAsDropDown(clickView);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
