package com.baijiayun.groupclassui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.groupclassui.R;

/**
 * An image button with a checked and an unchecked image (attrs bjy_checkedDrawable and
 * bjy_unCheckedDrawable, or the setters). setChecked shows the matching image and tells the listener
 * when the state changes.
 */
public class CheckImageView extends AppCompatImageView {
    private Drawable checkedDrawable, unCheckedDrawable;
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckImageView);
        checkedDrawable = a.getDrawable(R.styleable.CheckImageView_bjy_checkedDrawable);
        unCheckedDrawable = a.getDrawable(R.styleable.CheckImageView_bjy_unCheckedDrawable);
        a.recycle();
        updateImage();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        boolean changed = this.checked != checked;
        this.checked = checked;
        updateImage();
        if (changed && onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(checked);
        }
    }

    public void setCheckedDrawable(Drawable checkedDrawable) {
        this.checkedDrawable = checkedDrawable;
        updateImage();
    }

    public void setUnCheckedDrawable(Drawable unCheckedDrawable) {
        this.unCheckedDrawable = unCheckedDrawable;
        updateImage();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    private void updateImage() {
        setImageDrawable(checked ? checkedDrawable : unCheckedDrawable);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }
}
