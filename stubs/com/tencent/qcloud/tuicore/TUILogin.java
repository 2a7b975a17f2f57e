package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;

/**
 * Stand-in for Tencent TUIKit's TUILogin (TUICore), which is not served: it hands init, login and
 * logout to the in-process IM stand-in (com.tencent.imsdk.v2.V2TIMManager) and keeps the
 * application context for TUICore.
 */
public class TUILogin {
    private static Context appContext;

    public static boolean init(Context context, int sdkAppId, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return V2TIMManager.getInstance().initSDK(appContext, sdkAppId, config, listener);
    }

    public static void unInit() {
        V2TIMManager.getInstance().unInitSDK();
    }

    public static void login(String userId, String userSig, V2TIMCallback callback) {
        V2TIMManager.getInstance().login(userId, userSig, callback);
    }

    public static void logout(V2TIMCallback callback) {
        V2TIMManager.getInstance().logout(callback);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
