package com.tencent.qcloud.tuicore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Tencent TUIKit's TUICore router, which is not served. As the router does, it starts
 * the activity of this app whose simple class name is the name asked for. The TUIKit chat screens
 * themselves are not here, so a name no activity of the app carries opens nothing.
 */
public class TUICore {
    private static final String TAG = "TUICore";

    public static void startActivity(String activityName, Bundle param) {
        Context context = TUILogin.getAppContext();
        if (context == null || activityName == null) {
            Log.w(TAG, "startActivity " + activityName + ": TUILogin is not initialised");
            return;
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    String name = activity.name;
                    if (name.substring(name.lastIndexOf('.') + 1).equals(activityName)) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(context.getPackageName(), name));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (param != null) {
                            intent.putExtras(param);
                        }
                        context.startActivity(intent);
                        return;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.w(TAG, "startActivity: no activity named " + activityName);
    }
}
