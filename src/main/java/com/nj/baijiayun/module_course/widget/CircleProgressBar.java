/*
 * Draws a circular progress ring with a label and a rounded percentage centred inside it.
 * setProgress replaces the value, label and ring colours, then redraws. onDraw paints the filled
 * wedge, the remaining wedge, a white disc that leaves only a 10 dp outer ring visible, and then
 * both texts.
 */
package com.nj.baijiayun.module_course.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.nj.baijiayun.basic.utils.DensityUtils;

public class CircleProgressBar extends View {
    private Paint percentPaint;
    private Paint labelPaint;
    private Paint circlePaint;
    private Paint progressPaint;
    private Paint remainPaint;
    private float progress = 0.3f;
    private String label = "学习进度";
    private String percentText = "30%";


    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        percentPaint = new Paint();
        percentPaint.setColor(Color.parseColor("#D9000000"));
        percentPaint.setTextSize(DensityUtils.sp2px(19));
        percentPaint.setAntiAlias(true);
        labelPaint = new Paint();
        labelPaint.setColor(Color.parseColor("#73000000"));
        labelPaint.setTextSize(DensityUtils.sp2px(12));
        labelPaint.setAntiAlias(true);
        circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        circlePaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#FFFC5623"));
        progressPaint.setAntiAlias(true);
        remainPaint = new Paint();
        remainPaint.setColor(Color.parseColor("#FFFDEBE5"));
        remainPaint.setAntiAlias(true);
    }


    /**
     * progress is a fraction of the full circle; for example, 0.456 becomes the text 46% after
     * scaling by 100 and rounding.
     */
    public void setProgress(float progress, String label, int progressColor, int remainColor) {
        this.progress = progress;
        this.label = label;
        progressPaint.setColor(progressColor);
        remainPaint.setColor(remainColor);
        percentText = Math.round(this.progress * 100) + "%";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The arcs are bounded by a square as wide as the view and start at the top (-90 degrees).
        // For 0.3 the filled arc sweeps 105 degrees, leaving a 3-degree gap.
        RectF oval = new RectF(0, 0, getWidth(), getWidth());

        //外层进度条
        canvas.drawArc(oval, -90, this.progress * 360 - 3, true, progressPaint);

        //剩余进度条
        oval = new RectF(5, 5, getWidth() - 5, getWidth() - 5);
        // This arc is inset by 5 px, so it looks thinner. For 0.3 it starts at 18 degrees and
        // sweeps 249, ending 3 degrees before the filled arc.
        canvas.drawArc(oval, -90 + this.progress * 360, 360 - this.progress * 360 - 3, true, remainPaint);

        //中间的白色背景
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - DensityUtils.dp2px(10), circlePaint);

        //标签文字
        float length, x, y;
        // Both texts are centred horizontally by their measured width, with baselines fixed at 40
        // dp and 70 dp from the top.
        length = labelPaint.measureText(label);
        x = (getWidth() - length) / 2f;
        y = DensityUtils.dp2px(40);
        canvas.drawText(label, x, y, labelPaint);

        //进度百分比文字
        length = percentPaint.measureText(percentText);
        x = (getWidth() - length) / 2f;
        y = DensityUtils.dp2px(70);
        canvas.drawText(percentText, x, y, percentPaint);

    }
}
