/*
 * Builds the room settings panel: a rounded, themed card with a bound shadow, a close button and a
 * mirror-mode switch. Closing publishes false on the SettingWindow event key. The switch is given
 * the caller's mirrorMode before its listener is attached, so setting that first state sends
 * nothing. Later toggles request mirror mode 1 or 0 from the live room.
 */
package com.baijiayun.groupclassui.window.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.drawable.DrawableBuilder;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.ShadowUtil;
import com.baijiayun.groupclassui.util.Utils;
import com.baijiayun.groupclassui.window.BaseWindow;

public class SettingWindow extends BaseWindow {

    public SettingWindow(@NonNull Context context, boolean mirrorMode) {
        super(context);

        $.id(R.id.setting_close_iv)
                .clicked(v -> {
                    iRouter.getSubjectByKey(EventKey.SettingWindow).onNext(false);
                });

        ((Switch) $.id(R.id.setting_mirror_switch).view()).setChecked(mirrorMode);
        ((Switch) $.id(R.id.setting_mirror_switch).view())
                .setOnCheckedChangeListener((buttonView, isChecked) -> iRouter.getLiveRoom().requestMirrorMode(isChecked ? 1 : 0));
    }

    @Override
    protected View onCreateView(@NonNull Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.bjy_group_setting, null);
        // The view is inflated without a parent, and its rounded background in the theme's window
        // color and its shadow are applied here in code.
        v.setBackground(new DrawableBuilder()
                .solidColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_base_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjysc_common_dialog_bg_radius))
                .build());
        ShadowUtil.setViewBoundShadow(v);
        return v;
    }

}
