package com.baijiayun.groupclassui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout in a FrameLayout that the user drags. A move longer than the touch slop is
 * taken from the children; the layout then follows the finger, kept within [minX, parent width -
 * width] and [minY, parent height - height], and its listener is told each new layout params
 * (top-start gravity with left and top margins).
 */
public class DragRelativeLayout extends RelativeLayout {
    private int minX, minY;
    private float downX, downY;
    private int startLeft, startTop;
    private final int touchSlop;
    private OnUpdateLayoutParamsListener onUpdateLayoutParamsListener;

    public DragRelativeLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragParame(int minX, int minY) {
        this.minX = minX;
        this.minY = minY;
    }

    public void setOnUpdateLayoutParamsListener(OnUpdateLayoutParamsListener listener) {
        this.onUpdateLayoutParamsListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startDrag(ev);
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getRawX() - downX, ev.getRawY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) getParent();
                int left = (int) Math.max(minX, Math.min(parent.getWidth() - getWidth(), startLeft + ev.getRawX() - downX));
                int top = (int) Math.max(minY, Math.min(parent.getHeight() - getHeight(), startTop + ev.getRawY() - downY));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getLayoutParams().width, getLayoutParams().height);
                params.gravity = Gravity.TOP | Gravity.START;
                params.leftMargin = left;
                params.topMargin = top;
                setLayoutParams(params);
                if (onUpdateLayoutParamsListener != null) {
                    onUpdateLayoutParamsListener.onUpdateLayoutParams(params);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag(MotionEvent ev) {
        downX = ev.getRawX();
        downY = ev.getRawY();
        startLeft = getLeft();
        startTop = getTop();
    }

    public interface OnUpdateLayoutParamsListener {
        void onUpdateLayoutParams(FrameLayout.LayoutParams params);
    }
}
