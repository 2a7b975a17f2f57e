// Stands in for azhon AppUpdate 3.0.x's UpdateConfiguration: the download's options and listeners.
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnDownloadListener;

import java.util.ArrayList;
import java.util.List;

public class UpdateConfiguration {
    private final List<OnDownloadListener> onDownloadListeners = new ArrayList<>();
    /** A progress notification while downloading. */
    private boolean showNotification = true;
    /** A toast saying the new version downloads in the background. */
    private boolean showBgdToast = true;
    /** Kept for the caller: this stand-in has the one download path. */
    private boolean usePlatform = true;

    public List<OnDownloadListener> getOnDownloadListener() {
        return onDownloadListeners;
    }

    public UpdateConfiguration setOnDownloadListener(OnDownloadListener onDownloadListener) {
        onDownloadListeners.add(onDownloadListener);
        return this;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public boolean isShowBgdToast() {
        return showBgdToast;
    }

    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        this.showBgdToast = showBgdToast;
        return this;
    }

    public boolean isUsePlatform() {
        return usePlatform;
    }

    public UpdateConfiguration setUsePlatform(boolean usePlatform) {
        this.usePlatform = usePlatform;
        return this;
    }
}
