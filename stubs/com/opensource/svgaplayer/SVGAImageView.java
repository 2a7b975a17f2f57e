// Stands in for SVGAPlayer-Android 2.5's SVGAImageView: plays an SVGAVideoEntity's frames over
// frames / fps, for `loops` rounds (0: endlessly), reporting each step, repeat and the finish to
// its SVGACallback.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public enum FillMode {
        Backward,
        Forward,
        Clear
    }

    private boolean isAnimating = false;
    private int loops = 0;
    private boolean clearsAfterStop = true;
    private FillMode fillMode = FillMode.Forward;
    private SVGACallback callback;
    private ValueAnimator mAnimator;
    private int mStartFrame = 0;
    private int mEndFrame = 0;

    public SVGAImageView(Context context) {
        super(context);
    }

    /**
     * The attributes go only to ImageView in this stub, unlike SVGAPlayer-Android, whose
     * SVGAImageView also reads its own XML attributes (loop count, clearing after stop, fill mode,
     * autoplay and source) from them.
     */
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public FillMode getFillMode() {
        return fillMode;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    private SVGADrawable getSVGADrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        if (videoItem == null) {
            setImageDrawable(null);
        } else {
            SVGADrawable drawable = new SVGADrawable(videoItem);
            drawable.setCleared(true);
            setImageDrawable(drawable);
        }
    }

    public void startAnimation() {
        stopAnimation(false);
        final SVGADrawable drawable = getSVGADrawable();
        if (drawable == null) {
            return;
        }
        drawable.setCleared(false);
        final SVGAVideoEntity videoItem = drawable.getVideoItem();
        mStartFrame = 0;
        mEndFrame = videoItem.getFrames() - 1;
        ValueAnimator animator = ValueAnimator.ofInt(mStartFrame, mEndFrame);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration((long) (mEndFrame - mStartFrame + 1) * (1000 / videoItem.getFPS()));
        animator.setRepeatCount(loops <= 0 ? 99999 : loops - 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (Integer) animation.getAnimatedValue();
                drawable.setCurrentFrame(frame);
                if (callback != null) {
                    callback.onStep(frame, (frame + 1) / (double) videoItem.getFrames());
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                stopAnimation();
                switch (fillMode) {
                    case Backward:
                        drawable.setCurrentFrame(mStartFrame);
                        break;
                    case Forward:
                        drawable.setCurrentFrame(mEndFrame);
                        break;
                    case Clear:
                        drawable.setCleared(true);
                        break;
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }
        });
        animator.start();
        mAnimator = animator;
    }

    public void pauseAnimation() {
        stopAnimation(false);
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    /** Stops without reporting a finish; clear drops the shown frame. */
    public void stopAnimation(boolean clear) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        isAnimating = false;
        SVGADrawable drawable = getSVGADrawable();
        if (drawable != null) {
            drawable.stop();
            drawable.setCleared(clear);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(true);
    }
}
