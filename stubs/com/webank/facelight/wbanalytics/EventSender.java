// Stand-in for the face verification SDK's analytics upload
// (com.webank.facelight.wbanalytics.EventSender), which can't be had: posts the batch through the
// client, which has no analytics server to reach and reports the failure to the callback.
package com.webank.facelight.wbanalytics;

import com.webank.mbank.wehttp2.WeOkHttp;
import com.webank.mbank.wehttp2.WeReq;

import java.util.List;

public final class EventSender {
    private EventSender() {
    }

    public static void requestExec(WeOkHttp http, List<WBAEvent> events, WeReq.Callback<Object> callback) {
        http.post("").execute(Object.class, callback);
    }
}
