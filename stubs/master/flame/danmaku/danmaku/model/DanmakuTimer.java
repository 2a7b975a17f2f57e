// Stands in for DanmakuFlameMaster 0.9.25 (master.flame.danmaku, not served): the danmaku clock.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
    private long lastInterval;

    public DanmakuTimer() {
    }

    public DanmakuTimer(long curr) {
        update(curr);
    }

    public long update(long curr) {
        lastInterval = curr - currMillisecond;
        currMillisecond = curr;
        return lastInterval;
    }

    public long add(long mills) {
        return update(currMillisecond + mills);
    }

    public long lastInterval() {
        return lastInterval;
    }
}
