/*
 * Circular progress ring with optional centred text. The constructor reads colours, stroke width,
 * radius, text size and text from styled attributes with fallbacks, and builds the paints once.
 * measureSize sizes the view to the ring's diameter unless the spec is exact. onDraw draws the
 * text, then a full background ring, then the progress arc. setValue animates percent toward a new
 * value and invalidates on each frame, so onDraw follows the animated value.
 */
package com.evrobex.jqlive.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.foalser.info.bd.R;

import app.res.StyleAttrs;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CirclePercentBar extends View {


    /**
     * Progress in percent, where 100 is a full circle; it starts at 50 and is the start point of
     * the next animation.
     */
    public float percent = 50;
    public int backgroundColor;
    public int progressColor;
    public int strokeWidth;
    public int radius;
    public int textSize;
    public String centerText;
    public int centerTextColor = Color.BLACK;


    public RectF arcRect;

    public Paint progressPaint;
    public Paint backgroundPaint;
    public Paint textPaint;

    public Rect textBounds;

    public CirclePercentBar(Context context) {
        this(context, null);
    }

    public CirclePercentBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePercentBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.CirclePercentBar, defStyle, 0);
        backgroundColor = a.getColor(0, getResources().getColor(R.color.c0031C2));
        strokeWidth = a.getDimensionPixelSize(2, UIUtil.dip2px(context, 4.0));
        radius = a.getDimensionPixelSize(5, UIUtil.dip2px(context, 14.0));
        textSize = a.getDimensionPixelSize(4, getResources().getDimensionPixelSize(R.dimen.sp_12));
        progressColor = a.getColor(1, getResources().getColor(R.color.red_hot));
        centerText = a.getString(3);
        a.recycle();

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        arcRect = new RectF();
        textBounds = new Rect();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    /**
     * Returns the spec size when EXACTLY, otherwise the diameter radius * 2, clamped to the spec
     * size under AT_MOST; e.g. radius 42 px with AT_MOST 60 gives 60.
     */
    public final int measureSize(int measureSpec) {
        //得到模式
        int specMode = MeasureSpec.getMode(measureSpec);
        //得到尺寸
        int specSize = MeasureSpec.getSize(measureSpec);

        int result;

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = radius * 2;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }


    @Override
    public void onDraw(Canvas canvas) {
        textPaint.setColor(centerTextColor);
        if (centerText != null) {
            textPaint.getTextBounds(centerText, 0, centerText.length(), textBounds);
            // The x position centres the text bounds horizontally; using (height + text height) /
            // 2 as the baseline puts the glyph box roughly in the vertical centre.
            canvas.drawText(centerText,
                    (getWidth() - textBounds.width()) / 2,
                    (getHeight() + textBounds.height()) / 2,
                    textPaint);
        }
        // Rotating by -90 about the centre moves angle 0 from the right to the top, so the arc
        // starts at twelve o'clock; the text was drawn before this, so it stays upright.
        canvas.rotate(-90, getWidth() / 2, getHeight() / 2);
        // The box is inset by half the stroke so the stroke's outer edge meets the radius; e.g. 84
        // px wide, radius 42, stroke 12 gives a box from 6 to 78.
        arcRect.set(
                getWidth() / 2 - radius + strokeWidth / 2, getHeight() / 2 - radius + strokeWidth / 2,
                getWidth() / 2 + radius - strokeWidth / 2, getHeight() / 2 + radius - strokeWidth / 2);
        // At zero or below nothing is drawn, not even the background ring. The negative sweep runs
        // counterclockwise, e.g. percent 25 sweeps -90 degrees.
        if (percent > 0) {
            backgroundPaint.setColor(backgroundColor);
            canvas.drawArc(arcRect, 0, 360, false, backgroundPaint);
            canvas.drawArc(arcRect, 0, -(percent * 360 / 100), false, progressPaint);
        }
    }

    public void setCenterTextColor(int color) {
        this.centerTextColor = color;
    }

    //设置进度条的备分器
    public void setValue(float percent2) {
        // A target of zero returns at once, so no animation toward an empty ring is started.
        if (percent2 == 0) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(percent, percent2);
        valueAnimator.setDuration(2000);
        // Cubic ease-out, 1 - (1 - t)^3: at t = 0.5 the curve is already at 0.875, so most of the
        // change happens early in the 2000 ms.
        valueAnimator.setInterpolator(input -> {
            float result;
            // 这里使用一个out加速器
            float inverse = 1.0f - input;
            result = 1.0f - inverse * inverse * inverse;
            return result;
        });

        valueAnimator.addUpdateListener(animation -> {
            percent = (float) animation.getAnimatedValue();
            invalidate();
        });
        valueAnimator.start();
    }

}
