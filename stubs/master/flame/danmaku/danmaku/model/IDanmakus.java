// Stands in for DanmakuFlameMaster 0.9.25's IDanmakus: a time-ordered set of danmaku.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    int size();

    void clear();

    boolean isEmpty();

    Collection<BaseDanmaku> getCollection();
}
