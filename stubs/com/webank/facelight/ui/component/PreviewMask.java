// Stand-in for the Tencent Cloud face verification SDK's reflect mask
// (com.webank.facelight.ui.component.PreviewMask), which can't be had: the screen colour the
// reflect check flashes (currentColor, changed by its colour timer) and the border around the face.
package com.webank.facelight.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.youtufacelive.listeners.IYTMaskStateListener;
import com.tencent.youtufacelive.listeners.TickCallback;
import com.tencent.youtufacelive.tools.YTCountDownTimer;

import org.json.JSONObject;

public class PreviewMask extends View {
    /** The colour before any reflect colour is shown. */
    public static final int INITIAL_COLOR = Color.BLACK;

    /** The border drawn round the face frame. */
    public class Border {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public void setBorderColor(int color) {
            paint.setColor(color);
            invalidate();
        }
    }

    public final Border maskBorder = new Border();
    public IYTMaskStateListener stateListener;
    public TickCallback tickListener;
    public JSONObject config;
    public YTCountDownTimer colorTimer;
    public int currentColor = INITIAL_COLOR;
    private final Paint colorPaint = new Paint();

    public PreviewMask(Context context) {
        this(context, null);
    }

    public PreviewMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskBorder.paint.setStyle(Paint.Style.STROKE);
        maskBorder.paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        colorPaint.setColor(currentColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), colorPaint);
        android.graphics.RectF border = new android.graphics.RectF(HeadBorderView.getFaceFrameRect(getContext()));
        int[] location = new int[2];
        getLocationOnScreen(location);
        border.offset(-location[0], -location[1]);
        canvas.drawOval(border, maskBorder.paint);
    }
}
