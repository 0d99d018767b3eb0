/*
 * Builds a full-size overlay that shows a centred card with a line of text above a cancel/confirm
 * button pair. The constructors all lead into init, which creates the card and its three views and
 * stores the text view and both buttons in fields. The chained setters then fill the text and
 * attach the click handlers, so they must be called after construction. The overlay consumes every
 * touch, which blocks the views beneath it while it is attached.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.drawable.DrawableBuilder;
import com.baijiayun.groupclassui.util.DisplayUtils;
import com.baijiayun.groupclassui.util.Utils;

/**
 * 小黑板弹框
 */
class SmallBlackboardDialog extends RelativeLayout {

    /**
     * Created in init and kept as fields so the chained setters below can reach them after
     * construction.
     */
    private TextView content;
    private Button confirm;
    private Button cancel;

    SmallBlackboardDialog(Context context) {
        this(context, null);
    }

    SmallBlackboardDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so init builds the view tree once whichever overload is used.
     */
    SmallBlackboardDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Nests views two levels deep: the overlay holds the card (contentContainer), and the card
     * holds the text and a horizontal button row placed below it.
     */
    private void init(Context context) {
        // Card background: a themed fill with the shared dialog corner radius and a 1dp outline.
        Drawable drawable = new DrawableBuilder()
                .solidColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_base_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjysc_common_dialog_bg_radius))
                .strokeWidth(DisplayUtils.dip2px(context, 1))
                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke_10))
                .build();

        // This inner container is the visible card; the outer overlay itself has no background of
        // its own.
        RelativeLayout contentContainer = new RelativeLayout(getContext());
        contentContainer.setGravity(Gravity.CENTER);
        contentContainer.setBackground(drawable);

        content = new TextView(getContext());
        confirm = new Button(getContext());
        cancel = new Button(getContext());

        confirm.setText(R.string.bjysc_confirm);
        cancel.setText(R.string.bjysc_cancel);

        confirm.setTextSize(12f);
        cancel.setTextSize(12f);

        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, 0, 0, 0);

        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, 0, 0, 0);

        confirm.setBackground(new DrawableBuilder()
                .solidColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_live_product_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjysc_common_dialog_bg_radius))
                .build());

        cancel.setBackground(new DrawableBuilder()
                .solidColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_dialog_negative_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjysc_common_dialog_bg_radius))
                .build());

        content.setTextColor(Utils.getColorFromThemeConfigByAttrId(getContext(), R.attr.bjysc_base_window_main_text_color));
        confirm.setTextColor(Utils.getColorFromThemeConfigByAttrId(getContext(), R.attr.bjysc_dialog_positive_text_color));
        cancel.setTextColor(Utils.getColorFromThemeConfigByAttrId(getContext(), R.attr.bjysc_dialog_negative_text_color));

        content.setGravity(Gravity.CENTER);

        // A generated id is required because the button row's BELOW rule refers to the text view
        // by id.
        content.setId(View.generateViewId());
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentContainer.addView(content, contentParams);

        // Cancel is added before confirm, so cancel sits on the left and confirm on the right.
        LinearLayout buttonContainer = new LinearLayout(getContext());
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams cancelParams = new LayoutParams((int) (getResources().getDimension(R.dimen.bjysc_sbb_dialog_btn_width)),
                (int) getResources().getDimension(R.dimen.bjysc_sbb_dialog_btn_height));
        buttonContainer.addView(cancel, cancelParams);

        LayoutParams confirmParams = new LayoutParams((int) (getResources().getDimension(R.dimen.bjysc_sbb_dialog_btn_width)),
                (int) getResources().getDimension(R.dimen.bjysc_sbb_dialog_btn_height));
        // The 24dp left margin on confirm alone forms the only gap between the two equal-sized
        // buttons.
        confirmParams.leftMargin = DisplayUtils.dip2px(getContext(), 24);
        buttonContainer.addView(confirm, confirmParams);

        LayoutParams buttonContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Puts the row under the text and centres it across the card, 16dp below the text.
        buttonContainerParams.addRule(RelativeLayout.BELOW, content.getId());
        buttonContainerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonContainerParams.topMargin = DisplayUtils.dip2px(getContext(), 16);
        contentContainer.addView(buttonContainer, buttonContainerParams);

        // The card has a fixed size taken from dimension resources and is centred inside the
        // overlay, however large the overlay is.
        LayoutParams dialogParams = new LayoutParams((int) getResources().getDimension(R.dimen.bjysc_sbb_dialog_width),
                (int) getResources().getDimension(R.dimen.bjysc_sbb_dialog_height));
        dialogParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(contentContainer, dialogParams);

    }

    /**
     * Returns this so the calls can be chained straight after the constructor.
     */
    SmallBlackboardDialog setContent(String contentText) {
        content.setText(contentText);
        return this;
    }

    /**
     * Attaching a listener replaces any earlier one on that button; passing null clears it.
     */
    SmallBlackboardDialog setOnCancelClickListener(OnClickListener onClickListener) {
        cancel.setOnClickListener(onClickListener);
        return this;
    }

    SmallBlackboardDialog setOnConfirmClickListener(OnClickListener onClickListener) {
        confirm.setOnClickListener(onClickListener);
        return this;
    }

    // Consume all touches so views below the dialog don't receive them
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
