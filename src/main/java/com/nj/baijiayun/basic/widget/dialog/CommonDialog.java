package com.nj.baijiayun.basic.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nj.baijiayun.module_course.R;

/**
 * A message with a confirm button and, once its text is set, a cancel button. A button without a
 * listener closes the dialog.
 */
public class CommonDialog extends Dialog {
    private final TextView contentView, negativeView, positiveView;

    public CommonDialog(Context context) {
        super(context);
        setContentView(R.layout.common_dialog);
        contentView = findViewById(R.id.common_dialog_content);
        negativeView = findViewById(R.id.common_dialog_negative);
        positiveView = findViewById(R.id.common_dialog_positive);
        negativeView.setOnClickListener(v -> dismiss());
        positiveView.setOnClickListener(v -> dismiss());
    }

    public CommonDialog setContentTxt(CharSequence text) {
        contentView.setText(text);
        return this;
    }

    public CommonDialog setNegativeTxt(CharSequence text) {
        negativeView.setText(text);
        negativeView.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog setPositiveTxt(CharSequence text) {
        positiveView.setText(text);
        return this;
    }

    public CommonDialog setOnNegativeClickListener(View.OnClickListener listener) {
        negativeView.setOnClickListener(listener);
        return this;
    }

    public CommonDialog setOnPositiveClickListener(View.OnClickListener listener) {
        positiveView.setOnClickListener(listener);
        return this;
    }
}
