/*
 * Layer that holds a single course-management window filling the whole layer. The window is
 * created and added during construction through init and is destroyed before the base cleanup.
 */
package com.baijiayun.groupclassui.layer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.groupclassui.window.coursewaremanage.CourseManageWindow;

/**
 * 管理课件列表窗口
 */
public class CoursewareLayer extends BaseLayer {

    /**
     * Has no field initializer, so the value assigned in init, which runs inside the superclass
     * constructor, is not overwritten afterwards.
     */
    private CourseManageWindow courseManageWindow;

    public CoursewareLayer(@NonNull Context context) {
        super(context);
    }

    public CoursewareLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CoursewareLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CoursewareLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * 添加一个课件顶级窗口
     */
    private void addCoursewareWindow() {
        // Reuses an existing window instead of creating a second one.
        if (courseManageWindow == null) {
            courseManageWindow = new CourseManageWindow(getContext());
        }
        addWindow(courseManageWindow, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void init() {
        super.init();
        addCoursewareWindow();
    }

    @Override
    public void onDestroy() {
        // Destroys the window before the base class disposes subscriptions and drops the router.
        if (courseManageWindow != null) {
            courseManageWindow.onDestroy();
        }
        courseManageWindow = null;
        super.onDestroy();
    }

}
