// Stands in for azhon AppUpdate 3.0.x (com.azhon.appupdate, JitPack only): what a download reports,
// on the main thread.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    /** max: the file's length in bytes (-1 when the server does not say); progress: bytes so far. */
    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
