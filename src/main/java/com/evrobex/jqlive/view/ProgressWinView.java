/*
 * Draws a horizontal pill-shaped bar split into win, draw and loss segments, with widths
 * proportional to the three public counts, each filled with a vertical two-colour gradient and
 * labelled in white with its count. onMeasure stores the spec sizes that all the geometry reads.
 * onDraw then picks a layout: drawBar for one non-zero count, drawDualBar for two, or three
 * chained segments drawn inline. One shared Paint has its shader swapped before each shape, and
 * barX acts as a running x cursor that each segment advances so the next one starts where it
 * ended.
 */
package com.evrobex.jqlive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.foalser.info.bd.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 描述：进度条
 */
public class ProgressWinView extends View {
    /**
     * Shared fill paint; each shape sets its own shader or colour before drawing.
     */
    public Paint paint;
    /**
     * Number of positive win/draw counts seen when initPaint ran; drawDualBar shifts the right end
     * cap left by this many gaps.
     */
    public int labelCount = 0;

    /**
     * Pixel spacing between adjacent segments; the draw and loss shapes start this far right of
     * barX.
     */
    public int gap = 7;

    public int viewWidth;

    public int viewHeight;

    public int winCount = 0;

    public int drawCount = 0;

    public int loseCount = 0;
    /**
     * Running x position in pixels: onDraw resets it to half the height, the centre of the left
     * cap, and each segment moves it to its own right edge.
     */
    public float barX;
    /**
     * Pixels per counted result, computed with integer division, so 100 px over 3 results gives
     * 33, not 33.3.
     */
    public float unitWidth;
    public int winColorStart = getResources().getColor(R.color.cF98E6F);
    public int winColorEnd = getResources().getColor(R.color.cF0553C);

    public int drawColorStart = getResources().getColor(R.color.c9ECDF4);
    public int drawColorEnd = getResources().getColor(R.color.c659FE5);

    public int loseColorStart = getResources().getColor(R.color.c6CD38B);
    public int loseColorEnd =  getResources().getColor(R.color.c3AA853);
    public ProgressWinView(Context context) {
        super(context);
        initPaint();
    }

    public ProgressWinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ProgressWinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Counts the win and draw tallies that are positive at the moment it runs, then builds the
     * anti-aliased fill paint; every constructor calls it.
     */
    public final void initPaint(){
        if (winCount > 0) {
            labelCount++;
        }
        if (drawCount > 0) {
            labelCount++;
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }
    /**
     * With stops at 0.3 and 0.7 and CLAMP mode, the top 30% is solid startColor, the bottom 30%
     * solid endColor, and the middle blends; it reads viewHeight, so it needs onMeasure to have
     * run.
     */
    public final LinearGradient createGradient(int startColor,int endColor) {
        return new LinearGradient(0, 0, 0, viewHeight,
                new int[]{startColor, endColor}, new float[]{0.3f, 0.7f},
                Shader.TileMode.CLAMP);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset on every pass, since the drawing helpers leave barX moved to the right.
        barX = viewHeight / 2;
        // Return before the division below, which would otherwise divide by zero.
        if (winCount == 0 && drawCount == 0 && loseCount == 0) {
            return;
        }
        // Example: width 300 with counts 2, 1, 1 gives 300 / 4 = 75 px per result, so the win
        // segment ends at x 150.
        unitWidth = viewWidth / (winCount + drawCount + loseCount);
        if (winCount == 0 && drawCount == 0 && loseCount > 0) {
            drawBar(canvas, loseColorStart, loseColorEnd, loseCount + "负");
        }
        else if (winCount == 0 && drawCount > 0 && loseCount == 0) {
            drawBar(canvas, drawColorStart, drawColorEnd, drawCount + "平");
        }
        else if (winCount != 0 && drawCount == 0 && loseCount == 0) {
            drawBar(canvas, winColorStart, winColorEnd, winCount + "胜");
        }
        else if (winCount == 0 && drawCount > 0 && loseCount > 0) {
            drawDualBar(canvas,
                    drawColorStart, drawColorEnd,
                    loseColorStart, loseColorEnd,
                    drawCount, "平", loseCount, "负");
        }
        else if (winCount > 0 && drawCount == 0 && loseCount > 0) {
            drawDualBar(canvas,
                    winColorStart, winColorEnd,
                    loseColorStart, loseColorEnd,
                    winCount, "胜", loseCount, "负");
        }
        else if (winCount > 0 && drawCount > 0 && loseCount == 0) {
            drawDualBar(canvas,
                    winColorStart, winColorEnd,
                    drawColorStart, drawColorEnd,
                    winCount, "胜", drawCount, "平");
        }
        else {
            // With non-negative counts only all three being positive reaches here; segments go
            // left to right, each starting from the barX its predecessor left.
            if (winCount > 0) {
                paint.setShader(createGradient(winColorStart, winColorEnd));
                // Left half of a circle of diameter viewHeight (90 to 270 degrees) rounds the
                // bar's left end.
                drawArcSegment(canvas, 0, 0, viewHeight, viewHeight, 90, 180);
                Path path = new Path();
                // The top edge runs to winCount * unitWidth while the bottom right corner is
                // pulled in by a third of the height, giving the slanted joint the next segment
                // mirrors.
                path.moveTo(viewHeight/2, 0);
                path.lineTo(viewHeight/2, 0);
                path.lineTo(winCount * unitWidth, 0);
                path.lineTo(winCount * unitWidth - viewHeight/3, viewHeight);
                path.lineTo(viewHeight/2, viewHeight);
                canvas.drawPath(path, paint);
                drawLabel(canvas, winCount + "胜", (int) barX/2,false);
                barX = winCount * unitWidth;
            }
            if (drawCount > 0) {
                paint.setShader(createGradient(drawColorStart, drawColorEnd));
                Path path = new Path();
                // Parallelogram starting gap px right of barX with the same one-third-height
                // slant, so a gap-wide diagonal stripe separates it from the win shape.
                path.moveTo(barX + gap, 0);
                path.lineTo(barX - viewHeight/3 + gap, viewHeight);
                path.lineTo(barX + drawCount * unitWidth - viewHeight/3, viewHeight);
                path.lineTo(barX + drawCount * unitWidth, 0);
                path.lineTo(barX + gap, 0);
                canvas.drawPath(path, paint);
                int drawStartX = (int) barX + gap;
                barX += drawCount * unitWidth;
                int drawEndX = (int) (barX - viewHeight / 3);

                // Example with height 30, 75 px per result and 2 wins: the top spans 157 to 225
                // and drawEndX is 215, so the label is centred at (215 - 157) / 2 + 157 = 186.
                drawLabel(canvas, drawCount + "平", (drawEndX - drawStartX) / 2 + drawStartX, true);
            }
            if (loseCount > 0) {
                Path path = new Path();
                // The loss body ends in a vertical edge half the height short of its full length,
                // leaving room for the rounded cap.
                path.moveTo(barX + gap, 0);
                path.lineTo(barX - viewHeight/3 + gap, viewHeight);
                path.lineTo(barX + loseCount * unitWidth - viewHeight/2, viewHeight);
                path.lineTo(barX + loseCount * unitWidth - viewHeight/2, 0);
                path.lineTo(barX + gap, 0);

                paint.setShader(createGradient(loseColorStart, loseColorEnd));
                // The cap drawn next is the right half (-90 to 90 degrees) of an oval spanning
                // from viewWidth - viewHeight - 2 * gap to the right edge.
                canvas.drawPath(path, paint);
                //圆角
                drawArcSegment(canvas, (int) (viewWidth - viewHeight - gap * 2), 0, viewWidth, viewHeight, -90, 180);
                drawLabel(canvas, loseCount + "负", viewWidth - viewHeight - gap * 2,false);
            }
        }

    }

    /**
     * The paint fills and useCenter is false, so the shape is the region between arc and chord, a
     * half disc for a 180-degree sweep.
     */
    public final void drawArcSegment(Canvas canvas, int startX, int startY, int endX, int endY, int startAngle, int sweepAngle) {
        RectF oval = new RectF();
        oval.left = startX;
        oval.top = startY;
        oval.right = endX;
        oval.bottom = endY;
        canvas.drawArc(oval, startAngle, sweepAngle, false, paint);
    }

    /**
     * Fills the whole view as a pill in solid startColor (corner radius half the height), then
     * draws the path below with the gradient and places the label.
     */
    public final void drawBar(Canvas canvas, int startColor, int endColor, String text) {
        paint.setShader(null);
        paint.setColor(startColor);
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = viewWidth;
        rectF.bottom = viewHeight;
        canvas.drawRoundRect(rectF, viewHeight / 2, viewHeight / 2, paint);

        Path path = new Path();

        // The path is built from barX and winCount * unitWidth, and barX ends at winCount *
        // unitWidth.
        path.moveTo(barX, 0);
        path.lineTo(barX, viewHeight);
        path.lineTo(winCount * unitWidth - viewHeight, viewHeight);
        path.lineTo(winCount * unitWidth - viewHeight, viewHeight);
        path.lineTo(barX, viewHeight);
        paint.setShader(createGradient(startColor, endColor));
        canvas.drawPath(path, paint);

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The offset uses bounds measured with the shape paint, not the paint drawLabel creates.
        drawLabel(canvas, text, (viewWidth - bounds.width()) / 2, false);
        barX = winCount * unitWidth;
    }

    /**
     * Uses a fresh white 12 dp paint per call. Ascent is negative, so with ascent -11, descent 3
     * and height 30, h is 8 and the baseline (30 + 8) / 2 lands at 19, centring the glyphs. With
     * isCenter startX is the text centre, otherwise its left edge.
     */
    public final void drawLabel(Canvas canvas, String text, int startX, boolean isCenter) {
        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize((float) UIUtil.dip2px(getContext(), 12.0));
        float h = Math.abs(textPaint.ascent() + textPaint.descent());
        if (isCenter) {
            canvas.drawText(text, startX - textPaint.measureText(text)/2, (viewHeight + h) / 2, textPaint);
        } else {
            canvas.drawText(text, startX, (viewHeight + h) / 2, textPaint);
        }
    }

    /**
     * A full circle at barX caps the left end, the left body slants at leftValue * unitWidth, and
     * the right body runs from gap past that to half the height before the right edge.
     */
    public final void drawDualBar(Canvas canvas,
                             int leftColorStart, int leftColorEnd, int rightColorStart, int rightColorEnd,
                             int leftValue, String leftText,
                             int rightValue, String rightText) {
        paint.setShader(createGradient(leftColorStart, leftColorEnd));
        canvas.drawCircle(barX, viewHeight/2, viewHeight/2, paint);
        Path path = new Path();
        path.moveTo(barX, 0);
        path.lineTo(barX, viewHeight);
        path.lineTo(leftValue * unitWidth - viewHeight/3, viewHeight);
        path.lineTo(leftValue * unitWidth, 0);
        path.lineTo(barX, 0);
        canvas.drawPath(path, paint);
        drawLabel(canvas, leftValue + leftText, (int) barX, false);
        barX = leftValue * unitWidth;

        path = new Path();
        path.moveTo(barX + gap, 0);
        path.lineTo(barX - viewHeight/3 + gap, viewHeight);
        path.lineTo(viewWidth - viewHeight/2, viewHeight);
        path.lineTo(viewWidth - viewHeight/2, 0);
        path.lineTo(barX + gap, 0);
        paint.setShader(createGradient(rightColorStart, rightColorEnd));
        // The right cap circle is shifted left by labelCount * gap from the edge-aligned centre.
        canvas.drawPath(path, paint);
        //圆角
        canvas.drawCircle(viewWidth - viewHeight/2 - labelCount * gap,viewHeight/2, viewHeight/2, paint);

        // Example: width 300 and height 30 put this label at x 255.
        drawLabel(canvas, rightValue + rightText,
                (int) (viewWidth - viewHeight * 1.5),false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stores the spec sizes, not the measured dimension; under an AT_MOST spec this is the
        // parent's limit.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

}
