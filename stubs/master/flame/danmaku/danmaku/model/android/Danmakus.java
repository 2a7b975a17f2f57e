// Stands in for DanmakuFlameMaster 0.9.25's Danmakus: danmaku kept in time order (items of equal
// time keep the order they were added in).
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<BaseDanmaku>();

    @Override
    public synchronized boolean addItem(BaseDanmaku item) {
        if (item == null) {
            return false;
        }
        int i = items.size();
        while (i > 0 && items.get(i - 1).getTime() > item.getTime()) {
            i--;
        }
        items.add(i, item);
        return true;
    }

    @Override
    public synchronized boolean removeItem(BaseDanmaku item) {
        return items.remove(item);
    }

    @Override
    public synchronized int size() {
        return items.size();
    }

    @Override
    public synchronized void clear() {
        items.clear();
    }

    @Override
    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    /** A snapshot, in time order. */
    @Override
    public synchronized Collection<BaseDanmaku> getCollection() {
        // This stub returns a copy taken under the lock; the library hands back its live sorted
        // set.
        return new ArrayList<BaseDanmaku>(items);
    }
}
