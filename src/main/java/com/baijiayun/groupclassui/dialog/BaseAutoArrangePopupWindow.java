package com.baijiayun.groupclassui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.drawable.DrawableBuilder;
import com.baijiayun.groupclassui.util.DisplayUtils;
import com.baijiayun.groupclassui.util.ShadowUtil;
import com.baijiayun.groupclassui.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A popup that lays out groups of colour swatches (colours from R.array.toolbar_paint_color) in
 * rows, as many per row as the group's width holds. Swatches are numbered in the order laid out;
 * the checked one gets a ring in the product colour, and a tap checks it and tells the group's
 * listener its colour.
 */
public abstract class BaseAutoArrangePopupWindow extends PopupWindow {
    protected Context context;
    protected HashMap<Integer, GroupViewData> viewDataHashMap;
    private final List<View> items = new ArrayList<>();
    private boolean showShadow = true;

    public BaseAutoArrangePopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    protected abstract void initViewDataHashMap();

    // the group's swatches: one per palette colour
    protected void setResSetsMergeColors(int[] resSets, int group, OnColorSelectListener listener) {
        GroupViewData data = viewDataHashMap.get(group);
        String[] colors = context.getResources().getStringArray(R.array.toolbar_paint_color);
        data.colors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            data.colors[i] = Color.parseColor(colors[i]);
        }
        data.listener = listener;
    }

    protected void generateView(ViewGroup container) {
        for (Map.Entry<Integer, GroupViewData> entry : viewDataHashMap.entrySet()) {
            GroupViewData data = entry.getValue();
            int columns = (data.width + data.space) / (data.itemWidth + data.space);
            LinearLayout row = null;
            for (int i = 0; i < data.colors.length; i++) {
                if (i % columns == 0) {
                    row = new LinearLayout(context);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    container.addView(row, new ViewGroup.LayoutParams(data.width, data.height));
                }
                ImageView item = new ImageView(context);
                int color = data.colors[i];
                int index = items.size();
                item.setTag(color);
                item.setOnClickListener(v -> {
                    updateCheckedIndex(index);
                    data.listener.onColorSelect(color);
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(data.itemWidth, data.itemHeight);
                params.setMarginEnd(data.space);
                row.addView(item, params);
                items.add(item);
            }
        }
        updateCheckedIndex(-1);
    }

    // 选中第index个色块，-1时都不选中
    public void updateCheckedIndex(int index) {
        for (int i = 0; i < items.size(); i++) {
            DrawableBuilder builder = new DrawableBuilder()
                    .solidColor((Integer) items.get(i).getTag())
                    .cornerRadius(DisplayUtils.dip2px(context, 2));
            if (i == index) {
                builder.strokeWidth(DisplayUtils.dip2px(context, 2))
                        .strokeColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_live_product_color));
            }
            items.get(i).setBackground(builder.build());
        }
    }

    protected void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    /**
     * Makes contentView the popup's content, wrapping its size; focusable is whether the popup
     * takes focus. A touch outside dismisses it.
     */
    protected void createView(View contentView, boolean focusable) {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(focusable);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (showShadow) {
            ShadowUtil.setViewBoundShadow(contentView);
        }
    }

    // tint为true时染成主题的产品色（按下状态）
    protected Drawable getDrawable(@DrawableRes int resId, boolean tint) {
        Drawable drawable = ContextCompat.getDrawable(context, resId).mutate();
        if (tint) {
            DrawableCompat.setTint(drawable, Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_live_product_color));
        }
        return drawable;
    }

    protected int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Shows the popup beside targetView, top-aligned with it: to its left when direction is
     * negative, to its right otherwise.
     */
    public void showWithViewOfDirection(View targetView, int direction) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        int x = direction < 0 ? location[0] - content.getMeasuredWidth() : location[0] + targetView.getWidth();
        showAtLocation(targetView, Gravity.NO_GRAVITY, x, location[1]);
    }

    public abstract void show(View targetView);

    protected void onDestroy() {
        dismiss();
        items.clear();
    }

    public static class GroupViewData {
        final int width, height, itemWidth, itemHeight, space;
        int[] colors;
        OnColorSelectListener listener;

        /**
         * Sizes in dp: the group's width, the height of each row, each swatch's width and height,
         * and the space after each swatch.
         */
        public GroupViewData(Context context, int width, int height, int itemWidth, int itemHeight, int space) {
            this.width = DisplayUtils.dip2px(context, width);
            this.height = DisplayUtils.dip2px(context, height);
            this.itemWidth = DisplayUtils.dip2px(context, itemWidth);
            this.itemHeight = DisplayUtils.dip2px(context, itemHeight);
            this.space = DisplayUtils.dip2px(context, space);
        }
    }

    public interface OnColorSelectListener {
        void onColorSelect(int color);
    }
}
