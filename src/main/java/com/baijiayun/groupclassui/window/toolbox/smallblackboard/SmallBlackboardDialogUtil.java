/*
 * Shows small in-place notices by adding views straight into a caller-supplied root view rather
 * than opening a window. showDialog attaches a full-size confirmation overlay, and each button
 * removes that overlay from the root before it calls the caller's callback. showTips pins a text
 * badge to the top-right of the root and can take it down after a number of seconds.
 * showPopupWindow only builds and returns a configured PopupWindow, leaving showing and dismissing
 * it to the caller.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.drawable.DrawableBuilder;
import com.baijiayun.groupclassui.util.DisplayUtils;
import com.baijiayun.groupclassui.util.Utils;

public class SmallBlackboardDialogUtil {

    /**
     * Removes the direct child of parentView that contains targetView; it does nothing when
     * targetView is not under parentView.
     */
    private static void removeView(@NonNull View parentView, View targetView) {
        // 向上查找目标 view 所在的、parentView 的直接子 view
        View handleView = targetView;
        // With a dialog button as targetView, the climb goes button, button row, card, overlay,
        // and stops there because the overlay's parent is parentView, so the whole overlay is
        // removed.
        while (handleView.getParent() != parentView) {
            if (handleView.getParent() instanceof View) {
                handleView = (View) handleView.getParent();
            } else {
                return;
            }
        }

        // 删除视图
        if (parentView instanceof ViewGroup) {
            ((ViewGroup) parentView).removeView(handleView);
        }
    }

    /**
     * Without a cancel callback, the cancel button still closes the dialog.
     */
    public static void showDialog(View root, String content, OnClickListener confirm) {
        showDialog(root, content, confirm, null);
    }

    /**
     * Returns without showing anything when root cannot hold children.
     */
    public static void showDialog(View root, String content, OnClickListener confirm, OnClickListener cancel) {
        if (!(root instanceof ViewGroup)) {
            return;
        }

        // The overlay is added to root at MATCH_PARENT in both directions, so it covers root and
        // swallows touches until one of its buttons removes it.
        SmallBlackboardDialog smallBlackboardDialog = new SmallBlackboardDialog(root.getContext())
                .setContent(content)
                .setOnConfirmClickListener(v -> {
                    // The overlay is removed before the callback runs, so the callback sees it
                    // already detached and may show a new dialog on the same root.
                    removeView(root, v);
                    if (confirm != null) {
                        confirm.onClick(v);
                    }
                })
                .setOnCancelClickListener(v -> {
                    removeView(root, v);
                    if (cancel != null) {
                        cancel.onClick(v);
                    }
                });

        ((ViewGroup) root).addView(smallBlackboardDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static View showTips(View root, String tips) {
        return showTips(root, tips, 0);
    }

    /**
     * root must be a ViewGroup because it is cast without a check. The positioning rules only take
     * effect when root is a RelativeLayout.
     */
    public static View showTips(View root, String tips, int duration) {

        Drawable drawable = new DrawableBuilder()
                .solidColor(Utils.getColorFromThemeConfigByAttrId(root.getContext(), R.attr.bjysc_base_window_bg_color))
                .cornerRadius(root.getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_common_dialog_bg_radius))
                .strokeWidth(DisplayUtils.dip2px(root.getContext(), 1))
                .strokeColor(ContextCompat.getColor(root.getContext(), R.color.bjysc_bg_stroke_10))
                .build();

        // Wraps the text in a background container, using the same card style as the dialog.
        LinearLayout tipsContainer = new LinearLayout(root.getContext());
        tipsContainer.setBackground(drawable);
        tipsContainer.setGravity(Gravity.CENTER);

        TextView tipsContent = new TextView(root.getContext());
        int paddingHorizontal = DisplayUtils.dip2px(root.getContext(), 12);
        int paddingVertical = DisplayUtils.dip2px(root.getContext(), 4);

        tipsContent.setId(R.id.lp_sbb_tip_content_tv);
        tipsContent.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        tipsContent.setText(tips);
        tipsContent.setTextColor(Utils.getColorFromThemeConfigByAttrId(root.getContext(), R.attr.bjysc_base_window_main_text_color));

        tipsContainer.addView(tipsContent);

        // Pinned 42dp below the top-right corner.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin = DisplayUtils.dip2px(root.getContext(), 42);
        // Reuses the 12dp horizontal text padding as the distance from root's right edge.
        layoutParams.rightMargin = paddingHorizontal;

        ((ViewGroup) root).addView(tipsContainer, layoutParams);

        // duration 单位为秒，大于 0 时到时自动移除
        if (duration > 0) {
            // duration = 3 schedules removal after 3 * 1000 = 3000 ms; with 0 or below, the tip
            // stays until the caller removes it.
            root.postDelayed(() -> ((ViewGroup) root).removeView(tipsContainer), duration * 1000);
        }

        // The container is returned so the caller can remove a tip that has no timeout.
        return tipsContainer;
    }

    /**
     * Only configures the popup and its text; the caller must show it and dismiss it.
     */
    static PopupWindow showPopupWindow(View root, String content) {
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Outside-touch dismissal is paired with a background drawable (a zero, fully transparent
        // colour) so that taps outside close the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        TextView popupView = new TextView(root.getContext());
        popupView.setText(content);
        popupView.setTextColor(Color.parseColor("#ffededee"));
        popupWindow.setContentView(popupView);

        return popupWindow;
    }
}
