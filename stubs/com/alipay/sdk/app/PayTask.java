package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay payment SDK's PayTask (com.alipay.sdk:alipaysdk-android), which cannot run
 * here and could not complete a payment anyway. payV2 answers unpaid: resultStatus "4000" (the SDK's
 * "order payment failed"), which the app treats as not paid. Only a test may make it answer paid.
 */
public class PayTask {
    private static volatile boolean answerPaidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes payV2 answer "9000" (paid) while set. */
    public static void setAnswerPaidForTest(boolean paid) {
        answerPaidForTest = paid;
    }

    /**
     * Returns at once and ignores showPayLoading, unlike the SDK's payV2, which blocks while its
     * own payment page runs.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaidForTest) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", orderInfo == null ? "" : orderInfo);
        } else {
            result.put("resultStatus", "4000");
            result.put("memo", "Alipay is not available");
            result.put("result", "");
        }
        return result;
    }
}
