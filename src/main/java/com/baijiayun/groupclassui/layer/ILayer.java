package com.baijiayun.groupclassui.layer;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.groupclassui.window.IWindow;

/**
 * layer：承载窗口的容器
 */
public interface ILayer {
    void addWindow(IWindow window);

    void addWindow(IWindow window, FrameLayout.LayoutParams layoutParams);

    void addWindow(IWindow window, ViewGroup.LayoutParams layoutParams);

    void removeWindow(IWindow window);

    ViewGroup getViewGroup();
}
