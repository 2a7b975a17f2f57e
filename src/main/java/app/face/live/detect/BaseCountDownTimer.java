/*
 * Time limit for one verification, posted as a single Runnable to a main-looper Handler, so the
 * timeout always runs on the main thread.
 */
package app.face.live.detect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.normal.tools.WLogger;

import analytics.report.WbaService;

/**
 * Overall time limit of a verification. start() (re)starts the count and cancel() stops it. When
 * the limit runs out while the verification is still open, it is ended as failed with code 41007
 * through the SDK's result listener.
 */
public class BaseCountDownTimer {
    private final long limitMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept from the last start() call for the tracking event, and held until the timer itself is
     * dropped.
     */
    private Context context;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
            // Another path may already have finished the verification; the timeout then does
            // nothing, not even logging.
            if (sdk.isFinishedVerify()) {
                return;
            }
            WLogger.e("BaseCountDownTimer", "verify time limit reached");
            WbaService.trackCustomEvent(context, "facepage_timeout", null, null);
            // The flag is set before the listener is called, so any later check of it sees the
            // verification as ended, even when no listener is set.
            sdk.setIsFinishedVerify(true);
            if (sdk.getWbFaceVerifyResultListener() != null) {
                WbFaceVerifyResult result = new WbFaceVerifyResult();
                result.setIsSuccess(false);
                result.setOrderNo(sdk.getOrderNo());
                // The description gives the limit in whole seconds through integer division: 30000
                // ms gives 30, and 45500 ms gives 45.
                result.setError(new WbFaceError("WBFaceErrorDomainNativeProcess", "41007", "验证超时",
                        "刷脸超过" + limitMillis / 1000 + "秒"));
                sdk.getWbFaceVerifyResultListener().onFinish(result);
            }
        }
    };

    public BaseCountDownTimer(long limitMillis) {
        this.limitMillis = limitMillis;
    }

    public void start(Context context) {
        this.context = context;
        // Removing first makes a second start() restart the count instead of leaving two timeouts
        // queued.
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, limitMillis);
    }

    public void cancel() {
        handler.removeCallbacks(timeout);
    }
}
