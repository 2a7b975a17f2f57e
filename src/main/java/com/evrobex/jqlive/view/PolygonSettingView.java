/*
 * Draws a filled regular polygon, a hexagon by default, centred in the view. initPolygon sets the
 * side count and the angle step. onSizeChanged stores the size and takes half the shorter side as
 * the radius. onDraw moves the origin to the centre and builds a closed path through the vertices.
 * setViewColor changes the fill and redraws.
 */
package com.evrobex.jqlive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class PolygonSettingView extends View {

    //视图高度、宽度
    public int viewWidth, viewHeight;

    //设置填充颜色
    public int fillColor = Color.parseColor("#4CAF50");
    //填充的画笔
    public Paint fillPaint;
    //多边形角数
    public int sides;
    //最大半径
    public float radius;
    //角度步长
    public float angleStep;

    public PolygonSettingView(Context context) {
        this(context, null);
    }

    public PolygonSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolygonSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //初始化角数
        initPolygon();

        //关闭当前View的硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // E.g. a 200 x 120 view gives radius 60, so the polygon touches the shorter edges.
        this.radius = Math.min(w, h) / 2f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.translate(viewWidth / 2, viewHeight / 2);//移动画布

        float dx, dy;
        Path path = new Path();
        path.reset();
        // Vertex k sits at (r sin(k step), r cos(k step)); with six sides and r 60, k = 1 is about
        // (52, 30), and k = 6 is (0, 60), straight below the centre because y grows downward.
        for (int i = 1; i <= sides; i++) {

            dx = (float) (radius * (Math.sin(angleStep * i)));
            dy = (float) (radius * (Math.cos(angleStep * i)));

            if (i == 1) {
                path.moveTo(dx, dy);
            } else {
                path.lineTo(dx, dy);
            }
            path.lineTo(dx, dy);

        }
        path.close();
        canvas.drawPath(path, fillPaint);

    }

    public final int measureSize(int measureSpec) {
        int result;

        //得到模式
        int specMode = MeasureSpec.getMode(measureSpec);
        //得到尺寸
        int specSize = MeasureSpec.getSize(measureSpec);

        // When the spec is not exact, the size defaults to 100 px, clamped to the limit under
        // AT_MOST.
        if (specMode == MeasureSpec.EXACTLY) {
            //match_parent,exactly
            result = specSize;
        } else {
            //wrap_content
            result = 100;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    public final void initPolygon() {
        sides = 6;
        // 2π divided by six sides gives one sixth of a turn, 60 degrees, between neighbouring
        // vertices.
        angleStep = (float) ((Math.PI * 2) / sides);
    }

    public void setViewColor(int color) {
        this.fillPaint.setColor(color);
        invalidate();
    }
}
