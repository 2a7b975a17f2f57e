/*
 * Draws a single line of tab title text, then draws it again in a second colour, clipped to a
 * fraction of the view's width. This gives a colour wipe that follows pager scroll progress. The
 * onEnter and onLeave callbacks set the clip side and fraction and trigger a redraw. onSelected
 * and onDeselected toggle fake bold on the shared paint. onMeasure caches the text bounds in
 * textBounds. onDraw and the content-edge getters rely on that cache, so changing the text or size
 * requests a layout to refresh it.
 */
package com.evrobex.jqlive.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class BoldClipPagerTitleView extends View implements IMeasurablePagerTitleView {

    public String text;
    public Paint paint;
    /**
     * Filled by onMeasure and reused by drawing and the getContentLeft/Right getters. It is stale
     * until the next measure pass.
     */
    public Rect textBounds = new Rect();

    public int textColor;
    public int clipColor;
    public boolean clipFromLeft;
    /**
     * Fraction of the view width, from 0 to 1, drawn in clipColor, measured from the side chosen
     * by clipFromLeft.
     */
    public float clipProgress;
    public boolean showDivider;
    public int dividerColor;
    public int dividerWidth;
    public int dividerPadding;

    public BoldClipPagerTitleView(Context context) {
        super(context);
        int defaultTextSize = UIUtil.dip2px(context, 14.0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(defaultTextSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        paint.setFakeBoldText(false);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Example: leavePercent 0.3 moving left to right clips from the left, so the leftmost 30%
        // of the width is drawn in clipColor.
        clipFromLeft = leftToRight;
        clipProgress = leavePercent;
        invalidate();

    }

    @Override
    public void onSelected(int index, int totalCount) {
        paint.setFakeBoldText(true);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The side and amount are inverted relative to onLeave. Example: enterPercent 0.3 with
        // leftToRight true gives clipFromLeft false and clipProgress 0.7, so the span from 30% of
        // the width to the right edge uses clipColor.
        clipFromLeft = !leftToRight;
        clipProgress = 1.0f - enterPercent;
        invalidate();
    }

    public int getClipColor() {
        return clipColor;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.bottom - metrics.top;
        // Centres the font's full top-to-bottom height in the view's own height. Unlike the
        // horizontal getters, it does not add getTop().
        return (int) (getHeight() / 2 + textHeight / 2);
    }

    @Override
    public int getContentLeft() {
        int textWidth = textBounds.width();
        // Centres the cached text width on the view's centre, offset by getLeft() into the
        // parent's coordinates.
        return getLeft() + getWidth() / 2 - textWidth / 2;
    }

    @Override
    public int getContentRight() {
        int textWidth = textBounds.width();
        return getLeft() + getWidth() / 2 + textWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - textHeight / 2);
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getDividerPadding() {
        return dividerPadding;
    }

    public int getDividerWidth() {
        return dividerWidth;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (showDivider) {
            // The one paint is shared by the divider and both text passes, so each pass sets its
            // colour first.
            paint.setColor(dividerColor);
            canvas.drawLine(getWidth() - dividerWidth, 0 + dividerPadding, getWidth(), getHeight()-dividerPadding, paint);
        }
        int x = (getWidth() - textBounds.width()) / 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // FontMetrics.top is negative, so this baseline centres the font box vertically. Example:
        // height 100, top -40, bottom 10 gives y = (100 - 10 + 40) / 2 = 65, placing the box from
        // 25 to 75.
        int y = (int) ((getHeight() - fm.bottom - fm.top) / 2);
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
        // Redraw the text in the clip color, limited to the part covered by the current progress
        canvas.save();
        if (clipFromLeft) {
            canvas.clipRect(0, 0, getWidth() * clipProgress, getHeight());
        } else {
            canvas.clipRect(getWidth() * (1 - clipProgress), 0, getWidth(), getHeight());
        }
        paint.setColor(clipColor);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Refreshes the cached bounds before sizing. Width and height fall back to the text bounds
        // plus padding when unconstrained.
        paint.getTextBounds(text, 0, text == null ? 0 : text.length(), textBounds);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                // AT_MOST takes the smaller of the content width and the offered size. EXACTLY
                // keeps the offered size as is.
                widthSize = Math.min(textBounds.width() + getPaddingLeft() + getPaddingRight(), widthSize);
                break;
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
                widthSize = textBounds.width() + getPaddingLeft() + getPaddingRight();
                break;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                heightSize = Math.min(textBounds.height() + getPaddingTop() + getPaddingBottom(), heightSize);
                break;
            case MeasureSpec.EXACTLY:

                break;
            case MeasureSpec.UNSPECIFIED:
                heightSize = textBounds.height() + getPaddingTop() + getPaddingBottom();
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerPadding(int dividerPadding) {
        this.dividerPadding = dividerPadding;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setText(String text) {
        this.text = text;
        // A relayout re-runs onMeasure, which recomputes textBounds for the new text.
        requestLayout();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextSize(float textSize) {
        // The size is in pixels on the paint. A relayout is requested because the text bounds
        // depend on it.
        paint.setTextSize(textSize);
        requestLayout();
    }
}
