/*
 * Draws a hexagonal radar chart: six nested filled hexagons from levelColors form background
 * bands, a translucent black polygon plots the six values scaled against maxValue, and each axis
 * gets its label and number tinted by the value's 20-point band. onSizeChanged fixes the centre
 * that draw uses, and setData swaps the value array and requests a redraw. Axis i points at i * 60
 * degrees, clockwise on screen because canvas y grows downward.
 */
package com.evrobex.jqlive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 描述：雷达图
 */
public class RadarView extends View {


    /**
     * Fill paint for the background hexagons; its colour changes per level.
     */
    public Paint gridPaint;

    /**
     * 圆心坐标
     */
    public int centerX, centerY;
    /**
     * 每层半径间隔
     */
    public final int radiusStep = dpToPx(20);

    /**
     * 每个角度间隔
     */
    public float angleStep = (float) (Math.PI / 3); // 6个标签，每个间隔60度

    /**
     * 标签
     */
    public String[] labels = {"传球", "盘带", "防守", "力量", "速度", "射门"};

    /**
     * 数值
     */
    public int[] values = {0, 0, 0, 0, 0, 0};

    /**
     * Value that reaches the fifth hexagon; 60 of 100 lands on the third ring, 60 dp out with 20
     * dp steps.
     */
    public float maxValue = 100;

    /**
     * 画笔声明
     */
    public Paint polygonPaint;
    /**
     * Labels use 14 dp text, values 16 dp; draw resets both colours per axis.
     */
    public TextPaint labelPaint, valuePaint;


    /**
     * Indexes 0 to 4 colour both the value bands and the inner five hexagons; index 5 only fills
     * the sixth, outermost hexagon.
     */
    public int[] levelColors = {
            Color.parseColor("#D13813"),// 0-20 区间 D13813
            Color.parseColor("#E77E23"),// 20-40 区间 E77E23
            Color.parseColor("#FFC940"),// 40-60区间 FFC940
            Color.parseColor("#9BBF30"),// 60-80区间 9BBF30
            Color.parseColor("#4CAF50"),// 80-100区间 4CAF50
            Color.WHITE
    };

    public RadarView(Context context) {
        super(context);
        initPaints();
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Converts dp to pixels for the display density, truncating any fraction.
     */
    public final int dpToPx(int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Builds the paints once; draw then only changes colour, alpha, style and stroke width.
     */
    public final void initPaints() {
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.FILL);

        polygonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        polygonPaint.setAntiAlias(true);
        polygonPaint.setColor(Color.BLACK);
        polygonPaint.setTextSize(UIUtil.dip2px(getContext(), 16.0));
        polygonPaint.setStyle(Paint.Style.FILL_AND_STROKE);


        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(UIUtil.dip2px(getContext(), 14.0));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setColor(Color.BLACK);


        valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(UIUtil.dip2px(getContext(), 16.0));
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        valuePaint.setColor(Color.BLACK);

    }

    /**
     * Overriding draw places the chart on top of everything super.draw paints.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int levels = 6; // 共6个层级
        Path path = new Path();

        // Drawn from the largest hexagon inward so each smaller one covers the previous centre,
        // leaving bands; level n uses levelColors[n - 1].
        for (int level = levels; level > 0; --level) {
            float radius = radiusStep * level;

            path.reset();
            for (int i = 0; i < 6; i++) {
                if (i == 0) {
                    path.moveTo(centerX + radius, centerY);
                } else {
                    path.lineTo((float) (centerX + radius * Math.cos(angleStep * i)), (float) (centerY + radius * Math.sin(angleStep * i)));
                }
            }
            path.close();

            gridPaint.setColor(levelColors[level - 1]);
            canvas.drawPath(path, gridPaint);
        }

        path = new Path();

        // 绘制多边形（覆盖在圆环上）
        //多边形
        for (int i = 0; i < 6; i++) {
            // Radius is five steps times value / maxValue, so in-range values never reach the
            // sixth ring.
            double ratio = values[i] / maxValue;
            float x = (float) (centerX + radiusStep * ratio * 5 * Math.cos(angleStep * i));
            float y = (float) (centerY + radiusStep * ratio * 5 * Math.sin(angleStep * i));
            if (i == 0) {
                    // Sine of angle 0 is zero, so centerY equals the computed y here.
                    path.moveTo(x, centerY);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        // The same path is drawn twice: an opaque 3 px outline, then a fill at alpha 40 of 255.
        polygonPaint.setAlpha(255);
        polygonPaint.setStrokeWidth(3);
        polygonPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, polygonPaint);

        polygonPaint.setAlpha(40);
        polygonPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, polygonPaint);

        // 绘制文本和数值
        Rect rect = new Rect();
        Rect rect1 = new Rect();
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        // Label anchors sit 1.2 text heights beyond the fifth hexagon.
        float h = (fontMetrics.descent - fontMetrics.ascent);

        // 获取体重两个汉字的距形
        labelPaint.getTextBounds("体重", 0, 2, rect);
        // 体重单位长度的一半
        int centerT = rect.width() / 2;

        // Values go 20 dp below their label baseline; adding centerT and subtracting half the
        // value width centres the number under a two-character label, as all default labels are.
        int yOffset = UIUtil.dip2px(getContext(), 20.0);

        for (int i = 0; i < 6; i++) {
            float x = (float) (centerX + (radiusStep * 5 + h*1.2)* Math.cos(angleStep * i));
            float y = (float) (centerY + (radiusStep * 5 + h*1.2) * Math.sin(angleStep * i));

            // Below 20 uses index 0, the next three 20-point ranges indexes 1 to 3, and anything
            // else, including negatives, index 4.
            if (values[i] >= 0 && values[i] < 20) {
                labelPaint.setColor(levelColors[0]);
                valuePaint.setColor(levelColors[0]);
            } else if (values[i] >= 20 && values[i] < 40) {
                labelPaint.setColor(levelColors[1]);
                valuePaint.setColor(levelColors[1]);
            } else if (values[i] >= 40 && values[i] < 60) {
                labelPaint.setColor(levelColors[2]);
                valuePaint.setColor(levelColors[2]);
            } else if (values[i] >= 60 && values[i] < 80) {
                labelPaint.setColor(levelColors[3]);
                valuePaint.setColor(levelColors[3]);
            } else {
                labelPaint.setColor(levelColors[4]);
                valuePaint.setColor(levelColors[4]);
            }

            String text = String.valueOf(values[i]);
            // Axes 0, 1 and 5 draw text starting at the anchor; axes 2, 3 and 4 fall into the two
            // left-side branches, which both shift text left by its width so it ends at the
            // anchor, so axis 3 at 180 degrees aligns alike either way.
            if (angleStep * i >= 0 && angleStep * i <= Math.PI / 2) {
                // 第1象限
                canvas.drawText(labels[i], x, y, labelPaint);
                valuePaint.getTextBounds(text, 0, text.length(), rect1);
                int centerV = rect1.width()/2;
                canvas.drawText(text, x + centerT - centerV, y + yOffset, valuePaint);
            } else if (angleStep * i >= 3 * Math.PI / 2 && angleStep * i <= 2 * Math.PI) {
                // 第4象限
                canvas.drawText(labels[i], x, y, labelPaint);
                valuePaint.getTextBounds(text, 0, text.length(), rect1);
                int centerV = rect1.width()/2;
                canvas.drawText(text, x+ centerT - centerV, y + yOffset, valuePaint);
            } else if (angleStep * i > Math.PI / 2 && angleStep * i <= Math.PI) {
                // 第2象限
                float textWidth = labelPaint.measureText(labels[i]);
                valuePaint.getTextBounds(text, 0, text.length(), rect1);
                int centerV = rect1.width()/2;
                canvas.drawText(labels[i], x - textWidth, y, labelPaint);
                canvas.drawText(text, x - textWidth + centerT - centerV, y + yOffset, valuePaint);
            } else if (angleStep * i >= Math.PI && angleStep * i < 3 * Math.PI / 2) {
                // 第3象限
                float textWidth = labelPaint.measureText(labels[i]);
                canvas.drawText(labels[i], x - textWidth, y, labelPaint);
                valuePaint.getTextBounds(text, 0, text.length(), rect1);
                int centerV = rect1.width()/2;
                canvas.drawText(text, x - textWidth + centerT - centerV, y + yOffset, valuePaint);
            }
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The centre follows every size change, and postInvalidate queues a redraw using it.
        centerX = w / 2;
        centerY = h / 2;

        postInvalidate();

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Keeps the caller's array itself; draw reads indexes 0 to 5, so it needs at least six entries
     * and cannot be null.
     */
    public void setData(int[] values) {
        this.values = values;
        invalidate(); // 刷新雷达图
    }
}
