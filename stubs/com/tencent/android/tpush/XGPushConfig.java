package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the Tencent TPNS push SDK config (not served). No vendor push channel (Huawei,
 * Xiaomi, ...) is used here, so there is no vendor error code; the badge is reset through the
 * Huawei launcher's badge provider where a launcher serves it.
 */
public class XGPushConfig {
    public static String getOtherPushErrCode(Context context) {
        return "";
    }

    public static void resetHuaweiBadgeNum(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("package", context.getPackageName());
        extras.putString("class", launch.getComponent().getClassName());
        extras.putInt("badgenumber", 0);
        try {
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extras);
        } catch (RuntimeException noLauncher) {
            // No launcher here serves badges: there is none to reset.
        }
    }
}
