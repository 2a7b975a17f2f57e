package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent Cloud IM SDK (imsdk 5.x) group member info: the sender of a group
 * message or a member entering a group. As in the SDK it does not extend V2TIMUserInfo.
 */
public class V2TIMGroupMemberInfo {
    private String userID;
    private String nickName;
    private String faceUrl;

    public V2TIMGroupMemberInfo() {
    }

    V2TIMGroupMemberInfo(String userID, String nickName, String faceUrl) {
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
