// Stand-in for the Tencent Cloud face verification SDK's face frame view
// (com.webank.facelight.ui.component.HeadBorderView), which can't be had: covers the screen with
// the mask colour except a round face frame, draws the frame's border, and the detected face rect
// when debug info is on.
package com.webank.facelight.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class HeadBorderView extends View {
    public boolean showDebugInfo;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF faceRect;

    public HeadBorderView(Context context) {
        this(context, null);
    }

    public HeadBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        maskPaint.setColor(Color.BLACK);
        facePaint.setStyle(Paint.Style.STROKE);
        facePaint.setColor(Color.GREEN);
    }

    /**
     * The face frame on the screen: a circle 70% of the screen width across, centred horizontally,
     * its centre at 40% of the screen height.
     */
    public static Rect getFaceFrameRect(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int radius = Math.round(metrics.widthPixels * 0.35f);
        int cx = metrics.widthPixels / 2;
        int cy = Math.round(metrics.heightPixels * 0.4f);
        return new Rect(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    public RectF getBorderRect() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        RectF rect = new RectF(getFaceFrameRect(getContext()));
        rect.offset(-location[0], -location[1]);
        return rect;
    }

    public void setMaskColor(int color) {
        maskPaint.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setFaceRect(RectF rect) {
        faceRect = rect;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF border = getBorderRect();
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addOval(border, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawOval(border, borderPaint);
        if (showDebugInfo && faceRect != null) {
            canvas.drawRect(faceRect, facePaint);
        }
    }
}
