/*
 * Popup of bitmap-shape controls: a slider that scales the shape, four buttons that move it
 * between layers, and a clear button. Nothing is applied here, because every control only
 * publishes an event through the router. The slider sends its progress on BitmapShapeScale, the
 * layer buttons send an integer code on BitmapShapeLayerSwitch, and clear sends true on
 * BitmapShapeErase. The slider is drawn as a rounded white track with a clipped bar in the theme's
 * product color on top of it.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.drawable.DrawableBuilder;
import com.baijiayun.groupclassui.drawable.LayerDrawableBuilder;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.DisplayUtils;
import com.baijiayun.groupclassui.util.Utils;

import java.util.concurrent.atomic.AtomicBoolean;

public class BitmapSettingWindow extends ToolbarBaseWindow {
    /**
     * This flag is set only between touch start and touch stop, so progress changes not made by
     * dragging, such as values set from code, publish nothing.
     */
    private AtomicBoolean isStartTracking = new AtomicBoolean(false);

    public BitmapSettingWindow(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        // The slider's default progress drawable is replaced below with the layered track and
        // fill.
        SeekBar seekBar = (SeekBar) $.id(R.id.activity_bitmap_setting_bar).view();


        // Both layers use the same line shape, corner radius and stroke width, so the fill lines
        // up with the track edges. Only the colors differ: white for the track and the theme
        // product color for the fill.
        Drawable backgroundDrawable = new DrawableBuilder()
                .line()
                .cornerRadius(DisplayUtils.dip2px(context, 20))
                .solidColor(ContextCompat.getColor(context, R.color.bjysc_white))
                .strokeWidth(DisplayUtils.dip2px(context, 2))
                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_white))
                .build();
        Drawable progressDrawable = new DrawableBuilder()
                .line()
                .cornerRadius(DisplayUtils.dip2px(context, 20))
                .solidColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_live_product_color))
                .strokeWidth(DisplayUtils.dip2px(context, 2))
                .strokeColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_live_product_color))
                .build();

        // With START gravity and HORIZONTAL orientation, the filled part grows from the left edge
        // as the level rises, following the thumb. It is stacked on the white track.
        ClipDrawable clipDrawable = new ClipDrawable(progressDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
        seekBar.setProgressDrawable(new LayerDrawableBuilder()
                .add(backgroundDrawable)
                .add(clipDrawable)
                .build());

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Publishes the raw progress value unchanged, so listeners receive the slider's
                // own scale.
                if (isStartTracking.get()) {
                    iRouter.getSubjectByKey(EventKey.BitmapShapeScale).onNext(progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isStartTracking.set(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isStartTracking.set(false);
            }
        });

        // Down-layer publishes 1. The other layer buttons below publish 3 for to-bottom, 0 for
        // up-layer and 2 for to-top, so listeners must match on these same codes.
        $.id(R.id.activity_bitmap_setting_down_layer).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iRouter.getSubjectByKey(EventKey.BitmapShapeLayerSwitch).onNext(1);
            }
        });

        $.id(R.id.activity_bitmap_setting_to_bottom).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iRouter.getSubjectByKey(EventKey.BitmapShapeLayerSwitch).onNext(3);
            }
        });


        $.id(R.id.activity_bitmap_setting_up_layer).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iRouter.getSubjectByKey(EventKey.BitmapShapeLayerSwitch).onNext(0);
            }
        });

        $.id(R.id.activity_bitmap_setting_to_top).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iRouter.getSubjectByKey(EventKey.BitmapShapeLayerSwitch).onNext(2);
            }
        });

        $.id(R.id.activity_bitmap_setting_clear).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Erase always publishes the constant true, so the value carries no choice.
                iRouter.getSubjectByKey(EventKey.BitmapShapeErase).onNext(true);
            }
        });
    }

    @Override
    protected View onCreateView(@NonNull Context context) {
        // Stores the inflated view in the inherited view field as well as returning it.
        // Wrap-content layout params make the popup only as large as its controls.
        view = LayoutInflater.from(context).inflate(R.layout.activity_bitmap_setting_window, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        view.setLayoutParams(params);
        return view;
    }
}
