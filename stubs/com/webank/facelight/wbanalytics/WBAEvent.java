// Stand-in for the face verification SDK's analytics event
// (com.webank.facelight.wbanalytics.WBAEvent), which can't be had: one custom event.
package com.webank.facelight.wbanalytics;

import java.util.Properties;

public class WBAEvent {
    public final String eventId;
    public final String label;
    public final Properties properties;
    public final long time;

    private WBAEvent(String eventId, String label, Properties properties, long time) {
        this.eventId = eventId;
        this.label = label;
        this.properties = properties;
        this.time = time;
    }

    public static WBAEvent customEvent(String eventId, String label, Properties properties) {
        return new WBAEvent(eventId, label, properties, System.currentTimeMillis());
    }
}
