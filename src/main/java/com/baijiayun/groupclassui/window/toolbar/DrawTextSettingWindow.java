/*
 * Popup for text drawing options: a color palette, bold and italic toggles, and a list of twelve
 * font sizes that can be opened and closed. Colors are broadcast through the router on
 * DrawColorChange, tagged as text, and sizes on DrawTextSizeChange. Bold and italic are written
 * straight to static flags in ShapeUtils. The window also subscribes to DrawTextSizeChange itself,
 * so its preview shows any size published on that key, from this list or from elsewhere. Each
 * show() closes the size list and publishes DrawTextEnable, and onDestroy drops the subscription
 * and the router.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.dialog.BaseAutoArrangePopupWindow;
import com.baijiayun.groupclassui.drawable.DrawableBuilder;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.util.DisplayUtils;
import com.baijiayun.groupclassui.util.ShadowUtil;
import com.baijiayun.groupclassui.util.Utils;
import com.baijiayun.livecore.ppt.util.ShapeUtils;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class DrawTextSettingWindow extends BaseAutoArrangePopupWindow {
    private View textSettingContainer;
    private View textSizeContainer;
    private Disposable disposableTextSize;
    private View contentView;
    private ShadowUtil shadowUtil;
    private IRouter iRouter;
    /**
     * Local copies of the bold and italic state. Each click flips one of them and copies it into
     * ShapeUtils.
     */
    private boolean isTextStrength = false;
    private boolean isTextTilt = false;
    /**
     * Key of the only color group, used both for the layout data map and for the palette.
     */
    private int colorsGroupId = 1;
    /**
     * The size label currently highlighted, or null before the first pick. Only one label is
     * tracked, so a new pick restores just the previous one.
     */
    private TextView lastCheckedTv = null;
    boolean showTextSizeSelector = false;

    public DrawTextSettingWindow(@NonNull Context context, IRouter iRouter) {
        super(context);
        this.iRouter = iRouter;
        // The layout is inflated before init(), because init() looks up its containers and rows.
        contentView = LayoutInflater.from(context).inflate(R.layout.window_draw_text_setting, null);

        init();

        // A palette pick first sets IsChangedPaintColor and then publishes the color tagged as
        // text, so listeners to DrawColorChange can tell it apart from other sources.
        setResSetsMergeColors(null, colorsGroupId, color -> {
            iRouter.setObjectByKey(EventKey.IsChangedPaintColor, true);
            iRouter.getSubjectByKey(EventKey.DrawColorChange).onNext(new ToolbarWindow.ColorSelectData(ToolbarWindow.SelectSrc.Text, color));
        });

        generateView(contentView.findViewById(R.id.group_class_text_setting_color_container));
        setShowShadow(false);
        createView(contentView, false);

        shadowUtil = ShadowUtil.Create(DisplayUtils.dip2px(context, 2), DisplayUtils.dip2px(context, 24));

        // The size container gets its own shadow instance, kept in a field so show() can
        // reinitialise it. The outer container uses the default shadow.
        ShadowUtil.setViewBoundShadow(textSizeContainer, shadowUtil);
        ShadowUtil.setViewBoundShadow(textSettingContainer);

        updateCheckedIndex(4);
    }

    private void init() {
        textSizeContainer = contentView.findViewById(R.id.group_class_text_setting_sizes_container);
        textSettingContainer = contentView.findViewById(R.id.bjysc_text_setting_container);

        // Fills the layout data map before the constructor sets up the palette.
        initViewDataHashMap();
        initDrawable();
        initView();

        // ofType drops values on this key that are not Integers. The preview shows whatever size
        // was published last.
        disposableTextSize = iRouter.getSubjectByKey(EventKey.DrawTextSizeChange).ofType(Integer.class)
                .subscribe(integer -> {
                    ((TextView) contentView.findViewById(R.id.group_class_text_setting_size_selector_preview)).setText(String.valueOf(integer));
                });

        contentView.findViewById(R.id.group_class_text_setting_text_size).setOnClickListener(view -> {
            // Each tap flips whether the size list and its divider are visible.
            showTextSizeSelector ^= true;
            updateSizesContainerParams();
        });
        contentView.findViewById(R.id.group_class_text_setting_bold).setOnClickListener(view -> {
            isTextStrength ^= true;
            // These static flags are shared across the process, not kept per window.
            ShapeUtils.isFontWeight = isTextStrength;
            ((ImageView) contentView.findViewById(R.id.group_class_text_setting_bold)).setImageDrawable(isTextStrength ? getDrawable(R.drawable.draw_text_strength_press, true) : ContextCompat.getDrawable(context, R.drawable.draw_text_strength));
        });
        contentView.findViewById(R.id.group_class_text_setting_tilt).setOnClickListener(view -> {
            isTextTilt ^= true;
            ShapeUtils.isFontItalic = isTextTilt;
            ((ImageView) contentView.findViewById(R.id.group_class_text_setting_tilt)).setImageDrawable(isTextTilt ? getDrawable(R.drawable.draw_text_tilt_press, true) : ContextCompat.getDrawable(context, R.drawable.draw_text_tilt));
        });
    }

    private void initDrawable() {
        textSettingContainer.setBackground(new DrawableBuilder()
                .solidColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_brand_container_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjysc_common_dialog_bg_radius))
                .strokeWidth(DisplayUtils.dip2px(context, 1f))
                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke_10))
                .build());

        textSizeContainer.setBackground(new DrawableBuilder()
                .solidColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_base_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjysc_common_dialog_bg_radius))
                .build());

    }

    private void initView() {
        int[] sizes = {
                12,
                14,
                16,
                18,
                20,
                22,
                24,
                26,
                28,
                30,
                40,
                80
        };

        LinearLayout sizeList = contentView.findViewById(R.id.group_class_text_setting_size_selector_sizes);
        // Each size gets a fixed-width row with a monospace label drawn at 20sp, whatever size it
        // names, so the labels line up.
        for (int size : sizes) {
            LinearLayout item = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dip2px(context, 32), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.START;
            layoutParams.setMarginStart((DisplayUtils.dip2px(context, 2)));
            item.setLayoutParams(layoutParams);
            item.setGravity(Gravity.START);

            TextView textView = new TextView(context);
            textView.setLayoutParams(layoutParams);
            textView.setTextSize(20);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            textView.setTypeface(Typeface.MONOSPACE);
            textView.setText(String.valueOf(size));
            textView.setTextColor(getColor(R.color.bjysc_assistant_text_color));

            item.addView(textView);
            // A pick restores the previous label's default color, highlights this label and then
            // publishes the size. Publishing also updates the preview through the subscription in
            // init().
            item.setOnClickListener(view -> {
                if (lastCheckedTv != null) {
                    lastCheckedTv.setTextColor(getColor(R.color.bjysc_assistant_text_color));
                }
                textView.setTextColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_live_product_color));
                iRouter.getSubjectByKey(EventKey.DrawTextSizeChange).onNext(size);
                lastCheckedTv = textView;
            });
            sizeList.addView(item);
        }

        // Applies the first state, hidden, since showTextSizeSelector starts out false.
        updateSizesContainerParams();
    }

    private void updateSizesContainerParams() {
        contentView.findViewById(R.id.group_class_text_setting_sizes).setVisibility(showTextSizeSelector ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.group_class_text_setting_sizes_divider_line).setVisibility(showTextSizeSelector ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initViewDataHashMap() {
        HashMap<Integer, BaseAutoArrangePopupWindow.GroupViewData> dataHashMap = new HashMap<>();
        // Registers layout data for the single color group; the numbers are passed to
        // GroupViewData unchanged.
        dataHashMap.put(colorsGroupId, new BaseAutoArrangePopupWindow.GroupViewData(context, 130, 32, 24, 24, 4));
        this.viewDataHashMap = dataHashMap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LPRxUtils.dispose(disposableTextSize);
        // With the router set to null, a later show() skips the DrawTextEnable event.
        iRouter = null;
    }

    @Override
    public void show(View targetView) {
        // Each opening starts with the size list closed, whatever state the last opening left.
        showTextSizeSelector = false;
        updateSizesContainerParams();
        ShadowUtil.reInit(shadowUtil);
        showWithViewOfDirection(targetView, -1);

        if (iRouter != null) {
            iRouter.getSubjectByKey(EventKey.DrawTextEnable).onNext(true);
        }
    }
}
