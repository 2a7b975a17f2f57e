/*
 * Draws a horizontal bar under a centered title, with an integer at the left end and a maximum at
 * the right end. The highlighted length is value divided by value plus maxValue. The constructors
 * read colors and sizes from styled attributes, and init builds the paints. onMeasure stores the
 * width that draw uses for centering and for placing the bar ends. setData parses the strings,
 * then either animates value through setValue or just redraws.
 */
package com.evrobex.jqlive.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.foalser.info.bd.R;

import app.res.StyleAttrs;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ScaleView extends View {
    public Paint linePaint;
    public Paint numberPaint;
    //尺子实际显示的值
    public float value = 0;
    //尺子上高亮显示的数目的整数部分
    public int intValue = 0;
    /**
     * Number drawn at the right end; it also forms part of the highlight denominator in draw.
     */
    public int maxValue = 0;
    //默认颜色值
    public int highlightColor = getResources().getColor(R.color.red_hot);
    public int lineColor = getResources().getColor(R.color.c0031C2);
    public Rect textBounds;
    //控件宽度
    public int viewWidth;
    /**
     * Must be non-null before the first draw, because draw reads its length; setViewTitle changes
     * it without redrawing.
     */
    public String title;
    public int titleColor;
    public int valueColor;
    public int endColor;
    public int titleTopMargin;
    public int titleSize;
    public int numberSize;
    /**
     * Spacing of 5 dp in pixels, used between each end number and the bar and added below the
     * title to place the bar.
     */
    public int gap = UIUtil.dip2px(getContext(), 5.0);

    public ScaleView(Context context) {
        this(context, null);
        init();
    }


    public ScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by fixed index from StyleAttrs.ScaleView, and each falls back to a
        // resource color or a dp default when unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrs.ScaleView, defStyleAttr, 0);
        title = typedArray.getString(6);
        titleColor = typedArray.getColor(3, getResources().getColor(R.color.black_33));
        valueColor = typedArray.getColor(0, getResources().getColor(R.color.black));
        endColor = typedArray.getColor(1, getResources().getColor(R.color.black));
        titleTopMargin = typedArray.getDimensionPixelSize(4, UIUtil.dip2px(context, 5.0));
        titleSize = typedArray.getDimensionPixelSize(5, UIUtil.dip2px(context, 12.0));
        numberSize = typedArray.getDimensionPixelSize(2, UIUtil.dip2px(context, 12.0));
        typedArray.recycle();
        init();
    }
    /**
     * @param value                   尺子实际要显示的值，可能包含小数点，如：15.54
     */
    private void setValue(float value) {
        // Animates value from 30 to the target over 2000 ms with ease in and out, redrawing every
        // frame; only value changes, so the left number stays at intValue throughout.
        ValueAnimator animator = ValueAnimator.ofFloat(30, value);
        animator.setDuration(2000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            ScaleView.this.value = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }
    public final void init() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        numberPaint = new Paint();
        numberPaint.setAntiAlias(true);
        numberPaint.setStyle(Paint.Style.FILL);
        // numberSize is read here, so init must run after the three-argument constructor has set
        // it; the shorter constructors delegate to that constructor first.
        numberPaint.setTextSize(numberSize);
        numberPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "DINMittelschriftStd.otf"));
        textBounds = new Rect();
    }


    /**
     *
     * @param originData 左侧显示的数值
     * @param maxRate 右侧显示的数值
     * @param doAnimation 是否执行加载动画
     */
    public void setData(String originData, String maxRate, Boolean doAnimation ){
        // originData must be an integer string, because Integer.parseInt throws
        // NumberFormatException on text such as 15.54 even though parseFloat accepts it; maxRate
        // has the same rule.
        value = Float.parseFloat(originData);
        intValue = Integer.parseInt(originData);
        maxValue = Integer.parseInt(maxRate);
        // Only a positive value is animated; a zero or negative value is drawn at once.
        if(doAnimation && value>0){
            setValue(value);
        } else {
            invalidate();
        }
    }
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Log.i("===-->onview", "====---> draw   ");
        //标题
        linePaint.setTextSize(titleSize);
        linePaint.setColor(titleColor);
        linePaint.getTextBounds(title, 0, title.length(), textBounds);
        int titleWidth = textBounds.width();
        int titleHeight = textBounds.height();
        int baseLine = titleHeight + titleTopMargin;
        canvas.drawText(title, (viewWidth - titleWidth) / 2,  baseLine , linePaint);
        canvas.save();

        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(UIUtil.dip2px(getContext(), 4.0));

        //数值
        String maxValueText = String.valueOf(maxValue);
        String valueText = String.valueOf(intValue);
        float startX = UIUtil.dip2px(getContext(), 30.0);
        float stopX = viewWidth - UIUtil.dip2px(getContext(), 26.0);
        // The bar sits half a title height plus gap below the title baseline; for titleHeight 30,
        // titleTopMargin 15 and gap 15 the baseline is 45 and the bar is at 45 + 15 + 15 = 75.
        float lineYPosition = baseLine + titleHeight /2 + gap;
        //文字与线条垂直居中对齐
        numberPaint.setColor(valueColor);
        numberPaint.getTextBounds(valueText, 0, valueText.length(), textBounds);
        // The value text's right edge ends gap pixels left of startX, and adding half its height
        // to the baseline centers it on the bar.
        canvas.drawText(valueText, startX - textBounds.width() - gap, lineYPosition + textBounds.height()/2 , numberPaint);
        numberPaint.getTextBounds(maxValueText, 0, maxValueText.length(), textBounds);
        numberPaint.setColor(endColor);
        canvas.drawText(maxValueText, stopX + gap -4, lineYPosition + textBounds.height()/2 , numberPaint);

        // When both numbers are zero, the highlight covers exactly half the track.
        if(value ==0 && maxValue ==0){
            linePaint.setColor(lineColor);
            canvas.drawLine(startX , lineYPosition, stopX , lineYPosition, linePaint);
            linePaint.setColor(highlightColor);
            canvas.drawLine(startX , lineYPosition, (stopX + startX )/2, lineYPosition, linePaint);
        }else{
            linePaint.setColor(lineColor);
            canvas.drawLine(startX , lineYPosition, stopX , lineYPosition, linePaint);
            linePaint.setColor(highlightColor);
            float highlightRate = 0;
            // When value is zero or negative and maxValue is nonzero, only the background track is
            // drawn.
            if(value > 0) {
                // The highlight length is value's share of value plus maxValue. For value 30 and
                // maxValue 90 the rate is 0.25, so the bar covers a quarter of the track.
                highlightRate = value / (maxValue + value);
                canvas.drawLine(startX , lineYPosition, startX + highlightRate * (stopX - startX), lineYPosition, linePaint);
            }
        }
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the measured width for draw, while the height keeps the default measurement.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
    }
    public void setViewTitle(String title){
        this.title = title;
    }

}
