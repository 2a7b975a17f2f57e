// Stands in for the Xiaomi push SDK's logger (SDK not served): messages and errors go to the Android log.
package com.xiaomi.a.a.a;

import android.util.Log;

public class c {
    private static final String TAG = "MiPush";

    public static void a(Throwable error) {
        Log.e(TAG, "", error);
    }

    public static void c(String message) {
        Log.i(TAG, message);
    }
}
