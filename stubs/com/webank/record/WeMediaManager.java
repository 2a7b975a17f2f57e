// Stand-in for WbCloudNormal's video recorder (com.webank.record.WeMediaManager), which needs the
// device's H.264 encoder: it records nothing. createMediaCodec reports that no encoder could be set
// up, so no recording starts and no video file is ever written.
package com.webank.record;

import android.content.Context;

public class WeMediaManager {
    private static final WeMediaManager INSTANCE = new WeMediaManager();

    public static WeMediaManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // no encoder to prepare
    }

    /** There is no encoder here, so this always fails and nothing is recorded. */
    public boolean createMediaCodec(Context context, int bitrate, int width, int height) {
        return false;
    }

    public void start() {
        // nothing to start: createMediaCodec never succeeds
    }

    public void onPreviewFrame(byte[] data, int width, int height) {
        // not recording
    }

    public void stop(boolean keepFile) {
        // not recording
    }

    public void destroy() {
        // nothing to release
    }

    /** Path of the recorded H.264 file; null, since nothing is recorded. */
    public String getH264Path() {
        return null;
    }
}
