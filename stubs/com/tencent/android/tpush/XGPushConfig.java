package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for the Tencent TPNS push SDK config (not served). No vendor push channel (Huawei,
 * Xiaomi, ...) is used here, so there is no vendor error code and no vendor badge to reset.
 */
public class XGPushConfig {
    public static String getOtherPushErrCode(Context context) {
        return "";
    }

    public static void resetHuaweiBadgeNum(Context context) {
    }
}
