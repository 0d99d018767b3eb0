/*
 * Base for toolbar windows that records which tool button is active; it adds nothing else to
 * BaseWindow.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.content.Context;

import com.baijiayun.groupclassui.window.BaseWindow;

/**
 * A toolbar window; lastImageId is the id of the active tool button, -1 for none.
 */
public abstract class ToolbarBaseWindow extends BaseWindow {
    /**
     * Package-private, so toolbar classes in this package read and write it directly.
     */
    int lastImageId = -1;

    public ToolbarBaseWindow(Context context) {
        super(context);
    }
}
