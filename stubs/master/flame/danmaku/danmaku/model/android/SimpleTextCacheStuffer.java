// Stands in for DanmakuFlameMaster 0.9.25's SimpleTextCacheStuffer: plain text danmaku, one or
// more lines, with stroke and border.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SimpleTextCacheStuffer extends BaseCacheStuffer {

    /** The lines drawn one by one. */
    protected String[] lines(BaseDanmaku danmaku) {
        // Here the lines come from splitting the text on line breaks, but DanmakuFlameMaster draws
        // the lines its parser stored on the danmaku, and gives a danmaku with null text zero
        // size, where this stub measures and draws the word null.
        return String.valueOf(danmaku.text).split("\n", -1);
    }

    private static float lineHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent + fm.leading;
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        float w = 0;
        String[] lines = lines(danmaku);
        for (String line : lines) {
            w = Math.max(w, paint.measureText(line));
        }
        danmaku.paintWidth = w;
        danmaku.paintHeight = lines.length * lineHeight(paint);
    }

    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        canvas.drawText(lineText, left, top, paint);
    }

    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint,
                         boolean fromWorkerThread) {
        canvas.drawText(lineText, left, top, paint);
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread,
                            AndroidDisplayer.DisplayerConfig displayerConfig) {
        float boxLeft = left;
        float boxTop = top;
        left += danmaku.padding;
        top += danmaku.padding;
        if (danmaku.borderColor != 0) {
            left += displayerConfig.BORDER_WIDTH;
            top += displayerConfig.BORDER_WIDTH;
        }
        TextPaint paint = displayerConfig.getPaint(danmaku);
        float lineHeight = lineHeight(paint);
        String[] lines = lines(danmaku);
        for (int i = 0; i < lines.length; i++) {
            float baseline = top + i * lineHeight - paint.ascent();
            if (displayerConfig.hasStroke(danmaku)) {
                displayerConfig.applyPaintConfig(danmaku, paint, true);
                drawStroke(danmaku, lines[i], canvas, left, baseline, paint);
            }
            displayerConfig.applyPaintConfig(danmaku, paint, false);
            drawText(danmaku, lines[i], canvas, left, baseline, paint, fromWorkerThread);
        }
        if (danmaku.borderColor != 0) {
            canvas.drawRect(boxLeft, boxTop, boxLeft + danmaku.paintWidth, boxTop + danmaku.paintHeight,
                    displayerConfig.getBorderPaint(danmaku));
        }
    }

    @Override
    public void clearCache(BaseDanmaku danmaku) {
    }
}
