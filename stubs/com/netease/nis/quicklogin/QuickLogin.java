package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.netease.nis.quicklogin.utils.LoginUiHelper;

/**
 * Stand-in for the NetEase Yidun quick login SDK (not served). One-click login needs a SIM card and
 * the carrier's gateway, which are not here: prefetching the number and getting the token both
 * fail, on the main thread, so the app falls back to its own login screen. The authorization page
 * is never opened; its settings go to LoginUiHelper, which would style it.
 */
public class QuickLogin {
    private static final String CARRIER_UNAVAILABLE = "carrier authentication is unavailable: no SIM card or mobile network";

    private static QuickLogin instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String businessId;

    private QuickLogin() {
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null) {
            instance = new QuickLogin();
        }
        instance.context = context;
        instance.businessId = businessId;
        return instance;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        LoginUiHelper.getInstance().setUnifyUiConfig(context, config);
    }

    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        final String msg = error();
        mainHandler.post(() -> listener.onGetMobileNumberError(null, msg));
    }

    public void onePass(final QuickLoginTokenListener listener) {
        final String msg = error();
        mainHandler.post(() -> listener.onGetTokenError(null, msg));
    }

    /** Closes the authorization page; this stand-in never opens one, so there is nothing to close. */
    public void quitActivity() {
    }

    private String error() {
        return businessId == null || businessId.isEmpty() ? "businessId is empty" : CARRIER_UNAVAILABLE;
    }
}
