package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the QQ Connect SDK entry point (not served). There is no QQ client to hand a share
 * to, so every share ends in the listener's onError with the SDK's "QQ not installed" answer.
 */
public class Tencent {
    /** The SDK's error code for a share QQ cannot take. */
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", "appId " + appId));
        }
    }
}
