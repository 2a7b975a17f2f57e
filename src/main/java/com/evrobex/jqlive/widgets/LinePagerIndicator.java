/*
 * A tab indicator: onPositionDataProvide stores each tab's box, onPageScrolled blends lineRect
 * between the current and the next tab by the scroll fraction and requests a redraw, and onDraw
 * paints that rectangle. The rectangle is the only state shared between scrolling and drawing, so
 * nothing shows until positions have arrived and a scroll has run. Paint style comes from the
 * colour setters: a gradient when either gradient colour is set, otherwise the solid colour
 * blended from colors.
 */
package com.evrobex.jqlive.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Line under the selected tab that follows the pager scroll (as MagicIndicator's LinePagerIndicator),
 * plus a horizontal gradient (startColor -> endColor) and separate corner radii.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole tab. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the tab's content (its text). */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has the fixed width lineWidth, centred under the tab. */
    public static final int MODE_EXACTLY = 2;

    /**
     * Starts as 0, MODE_MATCH_EDGE.
     */
    private int mode;
    /**
     * The start interpolator moves the left edge and the end one the right edge; different curves
     * let the line stretch and then shrink between tabs.
     */
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    /**
     * Distance of the line above the view's bottom.
     */
    private float yOffset;
    private float lineHeight;
    /**
     * Inset taken off both sides in MODE_MATCH_EDGE and MODE_WRAP_CONTENT; MODE_EXACTLY does not
     * use it.
     */
    private float xOffset;
    private float lineWidth;
    private float roundRadius;
    /**
     * Null until setCornerRadii runs; from then on it replaces roundRadius.
     */
    private float[] cornerRadii;
    /**
     * Both colours zero means no gradient.
     */
    private int startColor;
    private int endColor;
    /**
     * While a gradient shader is set it replaces this solid colour on the paint.
     */
    private List<Integer> colors;
    private List<PositionData> positionDataList;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private final Path path = new Path();

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shader is rebuilt on every draw from the current lineRect, so the gradient always
        // spans the line where it is now.
        if (startColor != 0 || endColor != 0) {
            paint.setShader(new LinearGradient(lineRect.left, 0, lineRect.right, 0, startColor, endColor,
                    Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
        }
        // Path.addRoundRect takes the eight radii as an x,y pair per corner.
        if (cornerRadii != null) {
            path.reset();
            path.addRoundRect(lineRect, cornerRadii, Path.Direction.CW);
            canvas.drawPath(path, paint);
        } else {
            canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Before tab positions arrive the line keeps its last rectangle.
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }

        if (colors != null && colors.size() > 0) {
            // Colours cycle by tab: with 3 colours, position 4 blends colour 1 into colour 2.
            int currentColor = colors.get(Math.abs(position) % colors.size());
            int nextColor = colors.get(Math.abs(position + 1) % colors.size());
            paint.setColor(ArgbEvaluatorHolder.eval(positionOffset, currentColor, nextColor));
        }

        PositionData current = positionData(position);
        // On the last tab, position + 1 gets a tab imitated past the end.
        PositionData next = positionData(position + 1);

        float leftX;
        float nextLeftX;
        float rightX;
        float nextRightX;
        if (mode == MODE_MATCH_EDGE) {
            leftX = current.mLeft + xOffset;
            nextLeftX = next.mLeft + xOffset;
            rightX = current.mRight - xOffset;
            nextRightX = next.mRight - xOffset;
        } else if (mode == MODE_WRAP_CONTENT) {
            leftX = current.mContentLeft + xOffset;
            nextLeftX = next.mContentLeft + xOffset;
            rightX = current.mContentRight - xOffset;
            nextRightX = next.mContentRight - xOffset;
        } else {
            // MODE_EXACTLY: a tab at left 100, width 80, with lineWidth 30 gives a line from 125
            // to 155.
            leftX = current.mLeft + (current.width() - lineWidth) / 2;
            nextLeftX = next.mLeft + (next.width() - lineWidth) / 2;
            rightX = current.mLeft + (current.width() + lineWidth) / 2;
            nextRightX = next.mLeft + (next.width() + lineWidth) / 2;
        }

        // With linear interpolators, a left edge going from 100 to 200 at offset 0.5 lands at 150.
        lineRect.left = leftX + (nextLeftX - leftX) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = rightX + (nextRightX - rightX) * endInterpolator.getInterpolation(positionOffset);
        // The line sits at the bottom of the view, yOffset above it.
        lineRect.top = getHeight() - lineHeight - yOffset;
        lineRect.bottom = getHeight() - yOffset;

        invalidate();
    }

    /** The tab at index; past either end, a tab of the same size imitated beside the first/last one. */
    private PositionData positionData(int index) {
        if (index >= 0 && index <= positionDataList.size() - 1) {
            return positionDataList.get(index);
        }
        PositionData result = new PositionData();
        PositionData reference;
        int offset;
        if (index < 0) {
            offset = index;
            reference = positionDataList.get(0);
        } else {
            // Example: 4 tabs, index 4 gives offset 1, the last tab shifted one width right; index
            // -1 gives the first tab shifted one width left.
            offset = index - positionDataList.size() + 1;
            reference = positionDataList.get(positionDataList.size() - 1);
        }
        result.mLeft = reference.mLeft + offset * reference.width();
        result.mTop = reference.mTop;
        result.mRight = reference.mRight + offset * reference.width();
        result.mBottom = reference.mBottom;
        result.mContentLeft = reference.mContentLeft + offset * reference.width();
        result.mContentTop = reference.mContentTop;
        result.mContentRight = reference.mContentRight + offset * reference.width();
        result.mContentBottom = reference.mContentBottom;
        return result;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        // No redraw here; the new mode shows at the next scroll.
        if (mode == MODE_EXACTLY || mode == MODE_MATCH_EDGE || mode == MODE_WRAP_CONTENT) {
            this.mode = mode;
        } else {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // Null falls back to a linear curve, so onPageScrolled never meets a null interpolator.
        this.startInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /** Radii of the top-left, top-right, bottom-right and bottom-left corners (used instead of roundRadius). */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        cornerRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
    }

    public int getStartColor() {
        return startColor;
    }

    /** Left colour of the line's gradient. */
    public void setStartColor(int startColor) {
        this.startColor = startColor;
        invalidate();
    }

    public int getEndColor() {
        return endColor;
    }

    /** Right colour of the line's gradient. */
    public void setEndColor(int endColor) {
        this.endColor = endColor;
        invalidate();
    }

    public List<Integer> getColors() {
        return colors;
    }

    /** Solid colours, one per tab in turn, blended while scrolling. */
    public void setColors(Integer... colors) {
        // The values are copied into a new list; with no arguments the list is empty and the solid
        // colour is left alone.
        this.colors = new ArrayList<>(Arrays.asList(colors));
    }

    public Paint getPaint() {
        // Changes to this paint last until the next draw sets the shader again.
        return paint;
    }

    public List<PositionData> getPositionDataList() {
        return positionDataList;
    }
}
