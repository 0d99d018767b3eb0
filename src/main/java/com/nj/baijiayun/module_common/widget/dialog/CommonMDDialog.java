/*
 * Builds a message dialog from common_dialog, with setters for the message text and for each
 * button's text and action. Every setter returns the dialog, so calls can be chained before
 * show().
 */
package com.nj.baijiayun.module_common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nj.baijiayun.module_course.R;

/**
 * A message with a negative and a positive button; a button without a listener closes the dialog.
 */
public class CommonMDDialog extends Dialog {
    private final TextView contentView, negativeView, positiveView;

    public CommonMDDialog(Context context) {
        super(context);
        setContentView(R.layout.common_dialog);
        contentView = findViewById(R.id.common_dialog_content);
        negativeView = findViewById(R.id.common_dialog_negative);
        positiveView = findViewById(R.id.common_dialog_positive);
        // The negative button is made visible in every dialog built here.
        negativeView.setVisibility(View.VISIBLE);
        // Both default actions close the dialog, and they stay in place until a listener replaces
        // them.
        negativeView.setOnClickListener(v -> dismiss());
        positiveView.setOnClickListener(v -> dismiss());
    }

    public CommonMDDialog setContentTxt(CharSequence text) {
        contentView.setText(text);
        return this;
    }

    public CommonMDDialog setNegativeTxt(CharSequence text) {
        negativeView.setText(text);
        return this;
    }

    public CommonMDDialog setPositiveTxt(CharSequence text) {
        positiveView.setText(text);
        return this;
    }

    public CommonMDDialog setOnNegativeClickListener(OnClickListener listener) {
        // Replaces the closing default, so after this call a tap runs only the listener, and the
        // dialog stays open unless the listener dismisses it.
        negativeView.setOnClickListener(v -> listener.onClick());
        return this;
    }

    public CommonMDDialog setOnPositiveClickListener(OnClickListener listener) {
        positiveView.setOnClickListener(v -> listener.onClick());
        return this;
    }

    /**
     * A click callback with no arguments, so callers do not need to take the clicked View.
     */
    public interface OnClickListener {
        void onClick();
    }
}
