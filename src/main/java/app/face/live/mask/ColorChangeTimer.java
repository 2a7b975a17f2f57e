/*
 * Writes straight into the mask's public fields and calls invalidate(), so its callbacks must run
 * on the thread that owns the mask's view. ReleaseMaskTask cancels it and clears the mask's
 * reference to it.
 */
package app.face.live.mask;

import android.graphics.Color;

import com.tencent.youtufacelive.tools.YTCountDownTimer;
import com.webank.facelight.ui.component.PreviewMask;

import org.json.JSONArray;

/**
 * Plays the reflect colour sequence on the mask: each unit of the duration shows the next colour
 * of configs ("#RRGGBB"), tells the tick listener which one, and at the end puts the mask back to
 * its first colour and reports state 2 (ended).
 */
public class ColorChangeTimer extends YTCountDownTimer {
    public final PreviewMask mask;
    /**
     * duration and unit are in milliseconds, the same scale as millisUntilFinished.
     */
    public final int duration;
    public final int unit;
    public final JSONArray configs;

    public ColorChangeTimer(PreviewMask mask, long millisInFuture, long countDownInterval, int duration, int unit,
                            JSONArray configs) {
        super(millisInFuture, countDownInterval);
        this.mask = mask;
        this.duration = duration;
        this.unit = unit;
        this.configs = configs;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // An empty sequence or a non-positive unit skips the tick, which also avoids dividing by
        // zero.
        if (configs.length() == 0 || unit <= 0) {
            return;
        }
        // Elapsed time divided by unit, clamped to the array. With duration 3000, unit 1000 and
        // 1800 ms left, elapsed is 1200 and the index is 1. Negative elapsed maps to 0, and
        // anything past the end maps to the last colour.
        int index = (int) Math.min(configs.length() - 1, Math.max(0, (duration - millisUntilFinished) / unit));
        // optString falls back to black only for a missing entry; a string that is not a colour
        // makes parseColor throw.
        mask.currentColor = Color.parseColor(configs.optString(index, "#000000"));
        mask.invalidate();
        if (mask.tickListener != null) {
            // The index goes in both of the first two arguments, with the colour count last.
            mask.tickListener.onTick(index, index, configs.length());
        }
    }

    @Override
    public void onFinish() {
        mask.currentColor = PreviewMask.INITIAL_COLOR;
        mask.invalidate();
        if (mask.stateListener != null) {
            // State 2 is reported only after the colour reset.
            mask.stateListener.onStateChanged(2);
        }
    }
}
