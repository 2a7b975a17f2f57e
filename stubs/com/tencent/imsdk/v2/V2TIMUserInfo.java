package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent Cloud IM SDK (imsdk 5.x) user info: the sender of a one-to-one message.
 */
public class V2TIMUserInfo {
    private String userID;
    private String nickName;
    private String faceUrl;

    public V2TIMUserInfo() {
    }

    V2TIMUserInfo(String userID, String nickName, String faceUrl) {
        this.userID = userID;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
