// Stand-in for the Tencent Cloud face verification SDK's upload animation
// (com.webank.facelight.ui.component.DynamicWave), which can't be had: a band rising from the
// bottom, from the initial height towards a share of the end height while the upload runs, and to
// the full end height when it ends, after which the callback runs.
package com.webank.facelight.ui.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DynamicWave extends View {
    public interface Callback {
        void onEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float initHeight;
    private float endHeight;
    private float height;
    private ValueAnimator animator;

    public DynamicWave(Context context) {
        this(context, null);
    }

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(0x66, 0x40, 0x9E, 0xFF));
    }

    public void setInitHeight(float initHeight) {
        this.initHeight = initHeight;
        this.height = initHeight;
        invalidate();
    }

    public void setEndHeight(float endHeight) {
        this.endHeight = endHeight;
    }

    /** Rises over durationMs from the initial height to ratio of the way to the end height. */
    public void startWave(int durationMs, float ratio) {
        animateTo(initHeight + (endHeight - initHeight) * ratio, durationMs, null);
    }

    /** Rises over durationMs to the end height, then runs the callback. */
    public void endWave(int durationMs, Callback callback) {
        animateTo(endHeight, durationMs, callback);
    }

    private void animateTo(float target, int durationMs, final Callback callback) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(height, target);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                height = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (callback != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    callback.onEnd();
                }
            });
        }
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, getHeight() - height, getWidth(), getHeight(), paint);
    }
}
