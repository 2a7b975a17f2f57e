// Stands in for DanmakuFlameMaster 0.9.25's BaseCacheStuffer: measures and draws one danmaku; its
// Proxy lets the app prepare a danmaku (e.g. load its images) before it is drawn and free it after.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    public static abstract class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    protected Proxy mProxy;

    /** Sets paintWidth and paintHeight of the text alone (no padding or border). */
    public abstract void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread);

    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top,
                                     boolean fromWorkerThread, AndroidDisplayer.DisplayerConfig displayerConfig);

    public abstract void clearCache(BaseDanmaku danmaku);

    public void setProxy(Proxy adapter) {
        mProxy = adapter;
    }

    public void prepare(BaseDanmaku danmaku, boolean fromWorkerThread) {
        if (mProxy != null) {
            mProxy.prepareDrawing(danmaku, fromWorkerThread);
        }
    }

    public void releaseResource(BaseDanmaku danmaku) {
        if (mProxy != null) {
            mProxy.releaseResource(danmaku);
        }
    }
}
