/*
 * Static holder of one single-thread executor, created when the class loads. The field is public
 * and mutable so it can be replaced.
 */
package app.face.live.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The face pages' single detection worker. A page that drops pending detection work shuts it down
 * and puts a fresh executor in its place.
 */
public final class ThreadPools {
    /**
     * One thread, so submitted tasks run one at a time in the order they were submitted.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    private ThreadPools() {
    }
}
