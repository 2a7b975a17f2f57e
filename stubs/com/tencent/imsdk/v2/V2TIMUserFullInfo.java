package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent Cloud IM SDK (imsdk 5.x) user profile answered by getUsersInfo. The
 * in-process stand-in knows no profiles beyond the user ID, so the level is 0 (none set).
 */
public class V2TIMUserFullInfo extends V2TIMUserInfo {
    private int level;

    public V2TIMUserFullInfo() {
    }

    V2TIMUserFullInfo(String userID, String nickName, String faceUrl, int level) {
        super(userID, nickName, faceUrl);
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
