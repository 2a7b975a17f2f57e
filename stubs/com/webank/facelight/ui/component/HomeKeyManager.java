// Stand-in for the Tencent Cloud face verification SDK's home key watcher
// (com.webank.facelight.ui.component.HomeKeyManager), which can't be had: while watching, the
// system's close-dialogs broadcast with reason "homekey" is a home press and "recentapps" a long
// press.
package com.webank.facelight.ui.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class HomeKeyManager {
    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    public class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) || listener == null) {
                return;
            }
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                listener.onHomePressed();
            } else if ("recentapps".equals(reason)) {
                listener.onHomeLongPressed();
            }
        }
    }

    public final Context context;
    public OnHomePressedListener listener;
    public HomeKeyReceiver receiver;
    private boolean watching;

    public HomeKeyManager(Context context) {
        this.context = context;
    }

    public void startWatch() {
        if (receiver == null || watching) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        watching = true;
    }

    public void stopWatch() {
        if (receiver != null && watching) {
            context.unregisterReceiver(receiver);
            watching = false;
        }
    }
}
