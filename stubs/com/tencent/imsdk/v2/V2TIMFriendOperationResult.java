/*
 * The SDK's result also has a result text (getResultInfo); only the user ID and the code are kept
 * here.
 */
package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent Cloud IM SDK (imsdk 5.x) per-user result of a block-list change.
 */
public class V2TIMFriendOperationResult {
    private final String userID;
    private final int resultCode;

    V2TIMFriendOperationResult(String userID, int resultCode) {
        this.userID = userID;
        this.resultCode = resultCode;
    }

    public String getUserID() {
        return userID;
    }

    public int getResultCode() {
        return resultCode;
    }
}
