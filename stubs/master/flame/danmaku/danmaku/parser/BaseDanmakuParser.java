// Stands in for DanmakuFlameMaster 0.9.25's BaseDanmakuParser: turns a data source into the
// danmaku a view starts with (parse() is the app's).
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public abstract class BaseDanmakuParser {
    protected DanmakuTimer mTimer;
    protected int mDispWidth;
    protected int mDispHeight;
    protected float mDispDensity;
    protected float mScaledDensity;
    protected IDisplayer mDisp;
    protected DanmakuContext mContext;
    private IDanmakus mDanmakus;

    /**
     * This stub only stores the surface's size and densities. DanmakuFlameMaster's parser also
     * updates its context's danmaku factory viewport here, so there setConfig must come first.
     */
    public BaseDanmakuParser setDisplayer(IDisplayer disp) {
        mDisp = disp;
        mDispWidth = disp.getWidth();
        mDispHeight = disp.getHeight();
        mDispDensity = disp.getDensity();
        mScaledDensity = disp.getScaledDensity();
        return this;
    }

    public IDisplayer getDisplayer() {
        return mDisp;
    }

    public BaseDanmakuParser setTimer(DanmakuTimer timer) {
        mTimer = timer;
        return this;
    }

    public DanmakuTimer getTimer() {
        return mTimer;
    }

    public BaseDanmakuParser setConfig(DanmakuContext config) {
        mContext = config;
        return this;
    }

    public IDanmakus getDanmakus() {
        if (mDanmakus == null) {
            mDanmakus = parse();
        }
        return mDanmakus;
    }

    protected abstract IDanmakus parse();

    public void release() {
        mDanmakus = null;
    }
}
