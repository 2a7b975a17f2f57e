// Stand-in for WbCloudNormal's ThreadOperate (com.webank.normal.thread.ThreadOperate), which can't be
// had: runs the task at once on the main thread, or posts it to the main looper from any other.
package com.webank.normal.thread;

import android.os.Handler;
import android.os.Looper;

public final class ThreadOperate {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadOperate() {
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
