/*
 * Lets a host take any window's root view to place it in a layer.
 */
package com.baijiayun.groupclassui.window;

import android.view.View;

/**
 * 窗口：可以放进layer的一个view
 */
public interface IWindow {
    View getView();
}
