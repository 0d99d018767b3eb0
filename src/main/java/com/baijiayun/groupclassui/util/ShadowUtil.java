package com.baijiayun.groupclassui.util;

import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Shadow around a view's bounds, drawn by the platform from the view's elevation and its
 * background's outline. offset lifts the view (translationZ), blur is its elevation.
 */
public class ShadowUtil {
    private final int offset, blur;
    private View view;

    private ShadowUtil(int offset, int blur) {
        this.offset = offset;
        this.blur = blur;
    }

    public static ShadowUtil Create(int offset, int blur) {
        return new ShadowUtil(offset, blur);
    }

    public static void setViewBoundShadow(View view) {
        setViewBoundShadow(view, Create(DisplayUtils.dip2px(view.getContext(), 1), DisplayUtils.dip2px(view.getContext(), 8)));
    }

    public static void setViewBoundShadow(View view, ShadowUtil shadowUtil) {
        shadowUtil.view = view;
        reInit(shadowUtil);
    }

    // 重新应用到之前设置的view上
    public static void reInit(ShadowUtil shadowUtil) {
        shadowUtil.view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        shadowUtil.view.setElevation(shadowUtil.blur);
        shadowUtil.view.setTranslationZ(shadowUtil.offset);
    }
}
