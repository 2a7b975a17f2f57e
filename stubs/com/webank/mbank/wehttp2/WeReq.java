// Stand-in for WeBank's wehttp2 HTTP library (com.webank.mbank.wehttp2), which can't be had: one
// request. The face verification SDK's server can't be reached from here, so executing a request
// reports a network failure (on the main thread: start, failed, finish).
package com.webank.mbank.wehttp2;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class WeReq {
    public enum ErrType {
        NETWORK, HTTP, SERVER, LOCAL
    }

    public interface Callback<T> {
        void onStart(WeReq request);

        void onSuccess(WeReq request, T result);

        void onFailed(WeReq request, ErrType type, int code, String msg, IOException e);

        void onFinish();
    }

    private final String url;

    WeReq(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }

    public <T> void execute(Class<T> resultClass, final Callback<T> callback) {
        final WeReq request = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
                String msg = "no face verification server: " + url;
                callback.onFailed(request, ErrType.NETWORK, -1, msg, new IOException(msg));
                callback.onFinish();
            }
        });
    }
}
