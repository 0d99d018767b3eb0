/*
 * A clickable text span for MyLearnListFragment: tapping it opens CourseConfig's link URL in a web
 * view, and it draws its text underlined in the course date color.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.course.CourseConfig;
import com.nj.baijiayun.module_public.helper.JumpHelper;

class ClickSpan extends ClickableSpan {
    final MyLearnListFragment owner;

    ClickSpan(MyLearnListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The view argument is unused.
        JumpHelper.jumpToWebView(CourseConfig.getLinkUrl());
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // The color is looked up through the owner fragment's context on every redraw, so the
        // fragment needs a context whenever the span is drawn.
        ds.setColor(ContextCompat.getColor(owner.getContext(), R.color.course_date_color));
        ds.setUnderlineText(true);
    }
}
