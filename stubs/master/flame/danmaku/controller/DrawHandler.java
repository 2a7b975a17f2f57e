// Stands in for DanmakuFlameMaster 0.9.25's DrawHandler: the danmaku clock and state machine
// (prepare, start, pause, resume, quit) driving a DanmakuView, on the view's (main) looper.
package master.flame.danmaku.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DrawHandler extends Handler {

    /**
     * This stub never calls danmakuShown or drawingFinished; the library calls danmakuShown for
     * each danmaku as it appears and drawingFinished when drawing is done.
     */
    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }

    public static final int START = 1;
    public static final int UPDATE = 2;
    public static final int RESUME = 3;
    public static final int PREPARE = 5;
    public static final int QUIT = 6;
    public static final int PAUSE = 7;

    /** About 60 frames a second. */
    private static final long FRAME_MS = 16;

    private final DanmakuView mDanmakuView;
    private DanmakuContext mContext;
    private BaseDanmakuParser mParser;
    private Callback mCallback;

    private final DanmakuTimer timer = new DanmakuTimer();
    private final Danmakus danmakus = new Danmakus();
    /** Uptime at danmaku time 0 while running. */
    private long mTimeBase;
    private long pausedPosition;
    private boolean mReady;
    private boolean quitFlag = true;

    public DrawHandler(Looper looper, DanmakuView view) {
        super(looper);
        mDanmakuView = view;
    }

    public void setConfig(DanmakuContext config) {
        mContext = config;
    }

    public DanmakuContext getConfig() {
        return mContext;
    }

    public void setParser(BaseDanmakuParser parser) {
        mParser = parser;
    }

    public void setCallback(Callback cb) {
        mCallback = cb;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PREPARE:
                // This stub prepares at once, even with no parser or a view not yet laid out; the
                // library resends PREPARE every 100 ms until there is a parser and the view is
                // ready.
                mContext.getDisplayer().setSize(mDanmakuView.getWidth(), mDanmakuView.getHeight());
                if (mParser != null) {
                    mParser.setConfig(mContext).setDisplayer(mContext.getDisplayer()).setTimer(timer);
                    IDanmakus parsed = mParser.getDanmakus();
                    if (parsed != null) {
                        for (BaseDanmaku item : parsed.getCollection()) {
                            danmakus.addItem(item);
                        }
                    }
                }
                mReady = true;
                if (mCallback != null) {
                    mCallback.prepared();
                }
                break;
            case START:
                pausedPosition = msg.obj instanceof Long ? (Long) msg.obj : 0;
                // Goes on as a resume from that position.
            case RESUME:
                if (mReady) {
                    quitFlag = false;
                    mTimeBase = SystemClock.uptimeMillis() - pausedPosition;
                    timer.update(pausedPosition);
                    removeMessages(RESUME);
                    removeMessages(UPDATE);
                    sendEmptyMessage(UPDATE);
                } else {
                    sendEmptyMessageDelayed(RESUME, 100);
                }
                break;
            case UPDATE:
                if (quitFlag) {
                    break;
                }
                timer.update(SystemClock.uptimeMillis() - mTimeBase);
                if (mCallback != null) {
                    mCallback.updateTimer(timer);
                }
                mDanmakuView.invalidate();
                sendEmptyMessageDelayed(UPDATE, FRAME_MS);
                break;
            case PAUSE:
            case QUIT:
                removeMessages(UPDATE);
                if (!quitFlag) {
                    timer.update(SystemClock.uptimeMillis() - mTimeBase);
                }
                quitFlag = true;
                pausedPosition = timer.currMillisecond;
                if (msg.what == QUIT) {
                    removeCallbacksAndMessages(null);
                    mReady = false;
                    if (mParser != null) {
                        mParser.release();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void prepare() {
        mReady = false;
        sendEmptyMessage(PREPARE);
    }

    public boolean isPrepared() {
        return mReady;
    }

    public boolean isStop() {
        return quitFlag;
    }

    public void pause() {
        removeMessages(RESUME);
        sendEmptyMessage(PAUSE);
    }

    public void resume() {
        removeMessages(PREPARE);
        sendEmptyMessage(RESUME);
    }

    public void quit() {
        sendEmptyMessage(QUIT);
    }

    /** The danmaku time (ms): 0 before it is prepared, frozen while paused. */
    public long getCurrentTime() {
        if (!mReady) {
            return 0;
        }
        if (quitFlag) {
            return timer.currMillisecond;
        }
        return SystemClock.uptimeMillis() - mTimeBase;
    }

    public DanmakuTimer getTimer() {
        return timer;
    }

    /** Taken once prepared; with duplicate merging on, a text already due or showing is not added twice. */
    public void addDanmaku(BaseDanmaku item) {
        if (!mReady || item == null) {
            return;
        }
        // This stub drops a duplicate as it is added; the library keeps every danmaku and hides
        // duplicates with a filter while drawing.
        if (mContext.isDuplicateMergingEnabled() && item.text != null) {
            for (BaseDanmaku d : danmakus.getCollection()) {
                if (item.text.toString().equals(String.valueOf(d.text))
                        && Math.abs(d.getTime() - item.getTime()) < d.getDuration()) {
                    return;
                }
            }
        }
        danmakus.addItem(item);
        mDanmakuView.invalidate();
    }

    public IDanmakus getDanmakus() {
        return danmakus;
    }

    public void removeDanmaku(BaseDanmaku item) {
        danmakus.removeItem(item);
    }
}
