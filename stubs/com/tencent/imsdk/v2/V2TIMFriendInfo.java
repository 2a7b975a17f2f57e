/*
 * The SDK's friend info also carries a remark, friend groups and the user's profile; only the user
 * ID is kept here.
 */
package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent Cloud IM SDK (imsdk 5.x) friend info: an entry of the block list.
 */
public class V2TIMFriendInfo {
    private String userID;

    public V2TIMFriendInfo() {
    }

    V2TIMFriendInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
