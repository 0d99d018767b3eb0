/*
 * Fills a titled window with one padded text view that follows the theme, and sends close to the
 * HelpWindow key.
 */
package com.baijiayun.groupclassui.window.help;

import android.content.Context;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.DisplayUtils;
import com.baijiayun.groupclassui.util.Utils;
import com.baijiayun.groupclassui.window.BaseTitledWindow;

/**
 * The help window the status bar's help opens: a title and the help text. Closing it only
 * publishes false on the HelpWindow key; removing it is left to that key's listeners.
 */
public class HelpWindow extends BaseTitledWindow {

    public HelpWindow(Context context) {
        super(context);
        title(context.getString(R.string.bjy_help)).showFull(false).showSync(false);
    }

    @Override
    protected void onCreateContentView(Context context) {
        TextView text = new TextView(context);
        // Set from a string resource, so the text follows the app's locale.
        text.setText(R.string.bjy_help_text);
        text.setTextColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_base_window_main_text_color));
        // 8 dp converted to pixels, e.g. 16 px at density 2, is used on the sides and bottom only;
        // the top padding is 0.
        int padding = DisplayUtils.dip2px(context, 8);
        text.setPadding(padding, 0, padding, padding);
        rlContentContainer.addView(text);
    }

    @Override
    protected void onClose() {
        iRouter.getSubjectByKey(EventKey.HelpWindow).onNext(false);
    }
}
