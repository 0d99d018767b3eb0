/*
 * Gives callers the layer's BlackImageWindow, together with page scrolling and paint setting that
 * match that window's own methods.
 */
package com.baijiayun.groupclassui.window.blackboard;

import com.baijiayun.groupclassui.container.ShapePaint;

/**
 * 白板层对外的接口
 */
public interface BlackboardListener {
    BlackImageWindow getBlackImageWindow();

    void scrollTo(float page);

    void setShapePaint(ShapePaint shapePaint);
}
