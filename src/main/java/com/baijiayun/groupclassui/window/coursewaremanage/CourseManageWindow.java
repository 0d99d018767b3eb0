/*
 * Lists the room's document names in a simple ListView; the close control asks the router's
 * listeners to hide the window.
 */
package com.baijiayun.groupclassui.window.coursewaremanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.BaseWindow;

/**
 * 课件管理：the room's documents by name; close publishes CoursewareManageEnable false.
 */
public class CourseManageWindow extends BaseWindow {

    public CourseManageWindow(Context context) {
        // $ and iRouter are used only after super returns, because the view is assigned only once
        // onCreateView has finished.
        super(context);
        ((ListView) $.id(R.id.course_manage_list).view()).setAdapter(new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_1, iRouter.getLiveRoom().getDocListVM().getDocumentNames()));
        $.id(R.id.course_manage_close).clicked(v -> iRouter.getSubjectByKey(EventKey.CoursewareManageEnable).onNext(false));
    }

    @Override
    protected View onCreateView(Context context) {
        // Inflated with no parent, so the root's layout_ attributes are ignored until a layer adds
        // the view.
        return LayoutInflater.from(context).inflate(R.layout.bjy_sdk_window_course_manage, null);
    }
}
