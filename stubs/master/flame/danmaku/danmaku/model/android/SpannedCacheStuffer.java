// Stands in for DanmakuFlameMaster 0.9.25's SpannedCacheStuffer: danmaku whose text is Spanned
// (e.g. images in ImageSpans) are laid out and drawn with a StaticLayout; plain text falls back
// to SimpleTextCacheStuffer.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends SimpleTextCacheStuffer {

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        if (danmaku.text instanceof Spanned) {
            StaticLayout layout = layout(danmaku, paint);
            danmaku.paintWidth = layout.getWidth();
            danmaku.paintHeight = layout.getHeight();
            // This stub stores the StaticLayout itself in obj; the library stores a SoftReference
            // to it.
            danmaku.obj = layout;
            return;
        }
        super.measure(danmaku, paint, fromWorkerThread);
    }

    /** A laid-out Spanned text is drawn whole, as one piece. */
    @Override
    protected String[] lines(BaseDanmaku danmaku) {
        if (danmaku.obj instanceof StaticLayout) {
            return new String[]{null};
        }
        return super.lines(danmaku);
    }

    private static StaticLayout layout(BaseDanmaku danmaku, TextPaint paint) {
        int width = (int) Math.ceil(Layout.getDesiredWidth(danmaku.text, paint));
        return new StaticLayout(danmaku.text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
    }

    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        if (!(danmaku.obj instanceof StaticLayout)) {
            super.drawStroke(danmaku, lineText, canvas, left, top, paint);
        }
    }

    @Override
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint,
                         boolean fromWorkerThread) {
        if (!(danmaku.obj instanceof StaticLayout)) {
            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);
            return;
        }
        // top is the baseline of the first line; the layout draws from its own top.
        canvas.save();
        canvas.translate(left, top + paint.ascent());
        ((StaticLayout) danmaku.obj).draw(canvas);
        canvas.restore();
    }

    @Override
    public void clearCache(BaseDanmaku danmaku) {
        danmaku.obj = null;
    }

    @Override
    public void releaseResource(BaseDanmaku danmaku) {
        clearCache(danmaku);
        super.releaseResource(danmaku);
    }
}
