// Stand-in for the face verification SDK's analytics error
// (com.webank.facelight.wbanalytics.WBASDKException), which can't be had.
package com.webank.facelight.wbanalytics;

public class WBASDKException extends Exception {
    public WBASDKException(String message) {
        super(message);
    }
}
