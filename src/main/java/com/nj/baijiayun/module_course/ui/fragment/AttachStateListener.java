/*
 * Lets the comment fragment learn its device type only when its view reaches a window, then asks
 * the fragment to apply its pad resizing.
 */
package com.nj.baijiayun.module_course.ui.fragment;

import android.view.View;

import com.nj.baijiayun.module_course.utils.CourseUtils;

/**
 * Once the comment page's WebView is on screen its device is known: on a pad the font script may
 * run (if the page has finished).
 */
class AttachStateListener implements View.OnAttachStateChangeListener {
    final CourseCommentFragment fragment;

    AttachStateListener(CourseCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Recomputed on every attach, so a view that is attached again reads its current context.
        fragment.isPad = CourseUtils.getDeviceType(v.getContext()) == CourseUtils.DEVICE_PAD;
        fragment.tryChangePadWebViewSize();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
