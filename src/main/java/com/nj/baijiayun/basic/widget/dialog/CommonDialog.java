/*
 * A single-button dialog built from the common_dialog layout; the setters return the dialog, so
 * they chain before show().
 */
package com.nj.baijiayun.basic.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nj.baijiayun.module_course.R;

/**
 * A message with a confirm button.
 */
public class CommonDialog extends Dialog {
    private final TextView contentView, positiveView;

    public CommonDialog(Context context) {
        super(context);
        // The content view is set before the lookups because findViewById searches it; both text
        // views are fixed from here on.
        setContentView(R.layout.common_dialog);
        contentView = findViewById(R.id.common_dialog_content);
        positiveView = findViewById(R.id.common_dialog_positive);
    }

    public CommonDialog setContentTxt(CharSequence text) {
        contentView.setText(text);
        return this;
    }

    public CommonDialog setPositiveTxt(CharSequence text) {
        positiveView.setText(text);
        return this;
    }

    /**
     * The listener replaces any earlier one, and the dialog does not dismiss itself unless the
     * listener calls dismiss().
     */
    public CommonDialog setOnPositiveClickListener(View.OnClickListener listener) {
        positiveView.setOnClickListener(listener);
        return this;
    }
}
