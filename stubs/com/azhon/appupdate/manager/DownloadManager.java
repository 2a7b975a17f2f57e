// Stands in for azhon AppUpdate 3.0.x's DownloadManager: downloads the APK from apkUrl into
// downloadPath/apkName with okhttp on a worker thread, reporting start, progress, done or error
// to the configuration's listeners on the main thread, with a progress notification when asked.
// Installing the downloaded APK (the library's install page) is not done here.
package com.azhon.appupdate.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    private static final String TAG = "AppUpdate.DownloadManager";
    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFY_ID = 1011;
    private static DownloadManager manager;

    private Context context;
    private String apkUrl = "";
    private String apkName = "";
    private String downloadPath;
    private int smallIcon = -1;
    private UpdateConfiguration configuration;
    /** A download is under way. */
    private volatile boolean state = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static synchronized DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        if (context != null) {
            manager.context = context.getApplicationContext();
        }
        return manager;
    }

    public static DownloadManager getInstance() {
        return manager;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public String getApkName() {
        return apkName;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public DownloadManager setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public UpdateConfiguration getConfiguration() {
        return configuration;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public boolean isDownloading() {
        return state;
    }

    public void download() {
        if (!checkParams()) {
            return;
        }
        if (state) {
            Log.e(TAG, "download: Currently downloading, please download again!");
            return;
        }
        if (configuration == null) {
            configuration = new UpdateConfiguration();
        }
        state = true;
        final UpdateConfiguration config = configuration;
        final List<OnDownloadListener> listeners = new ArrayList<>(config.getOnDownloadListener());
        final File apk = new File(downloadPath, apkName);
        final String url = apkUrl;
        // The download runs on a bare thread that no service holds, whereas the library hands the
        // download to its own service.
        new Thread(() -> run(url, apk, config, listeners), "AppUpdate").start();
    }

    private boolean checkParams() {
        if (apkUrl == null || apkUrl.isEmpty()) {
            Log.e(TAG, "apkUrl can not be empty!");
            return false;
        }
        if (apkName == null || apkName.isEmpty()) {
            Log.e(TAG, "apkName can not be empty!");
            return false;
        }
        if (!apkName.endsWith(".apk")) {
            Log.e(TAG, "apkName must endsWith .apk!");
            return false;
        }
        if (smallIcon == -1) {
            Log.e(TAG, "smallIcon can not be empty!");
            return false;
        }
        if (context == null) {
            Log.e(TAG, "context can not be null!");
            return false;
        }
        if (downloadPath == null || downloadPath.isEmpty()) {
            File dir = context.getExternalCacheDir();
            downloadPath = (dir != null ? dir : context.getCacheDir()).getPath();
        }
        return true;
    }

    private void run(String url, File apk, UpdateConfiguration config, List<OnDownloadListener> listeners) {
        onMain(() -> {
            if (config.isShowBgdToast()) {
                Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
            }
            notifyProgress(config, "开始下载", "可稍后查看下载进度", -1, 0);
            for (OnDownloadListener l : listeners) {
                l.start();
            }
        });
        try {
            File dir = apk.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            if (apk.exists() && !apk.delete()) {
                throw new IOException("cannot replace " + apk);
            }
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("Http response code = " + response.code());
                }
                final int max = (int) body.contentLength();
                int progress = 0;
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        progress += n;
                        int percent = max > 0 ? (int) (progress * 100L / max) : progress;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            final int p = progress;
                            onMain(() -> {
                                notifyProgress(config, "正在下载新版本", "", max, p);
                                for (OnDownloadListener l : listeners) {
                                    l.downloading(max, p);
                                }
                            });
                        }
                    }
                }
            }
            state = false;
            onMain(() -> {
                notifyProgress(config, "下载完成", "点击进行安装", -1, 0);
                for (OnDownloadListener l : listeners) {
                    l.done(apk);
                }
            });
        } catch (final Exception e) {
            Log.e(TAG, "download failed", e);
            state = false;
            onMain(() -> {
                notifyProgress(config, "下载出错", "点击重新下载", -1, 0);
                for (OnDownloadListener l : listeners) {
                    l.error(e);
                }
            });
        }
    }

    private void onMain(Runnable r) {
        mainHandler.post(r);
    }

    /** max < 0: no progress bar. */
    private void notifyProgress(UpdateConfiguration config, String title, String content, int max, int progress) {
        if (!config.isShowNotification()) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "AppUpdate", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // No content intent is set, so tapping the finished or failed notification does nothing
        // here. In the library, tapping the finished notification opens the installer and tapping
        // the failed one starts the download again.
        builder.setSmallIcon(smallIcon).setContentTitle(title).setContentText(content).setOnlyAlertOnce(true);
        if (max > 0) {
            builder.setProgress(max, progress, false);
        }
        nm.notify(NOTIFY_ID, builder.build());
    }
}
