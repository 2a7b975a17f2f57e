/*
 * A user's list is created empty the first time it is asked for. Every call first checks for a
 * logged-in user and reports failure through V2TIMManager's shared helpers. Adding or removing an
 * empty ID gives that ID an invalid-parameters code, while the other IDs in the same call still
 * succeed with 0.
 */
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Tencent Cloud IM SDK (imsdk 5.x) friendship manager, limited to the block list.
 * Each logged-in user's block list is kept in this process only.
 */
public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager INSTANCE = new V2TIMFriendshipManager();

    private final Map<String, Set<String>> blackLists = new HashMap<>();

    private synchronized Set<String> blackListOfLoginUser() {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            return null;
        }
        Set<String> list = blackLists.get(user);
        if (list == null) {
            list = new LinkedHashSet<>();
            blackLists.put(user, list);
        }
        return list;
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        Set<String> blackList = blackListOfLoginUser();
        if (blackList == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFriendInfo> result = new ArrayList<>();
        synchronized (this) {
            for (String userID : blackList) {
                result.add(new V2TIMFriendInfo(userID));
            }
        }
        V2TIMManager.succeed(callback, result);
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        change(userIDList, true, callback);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        change(userIDList, false, callback);
    }

    private void change(List<String> userIDList, boolean add, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        Set<String> blackList = blackListOfLoginUser();
        if (blackList == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (userIDList == null || userIDList.isEmpty()) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "userIDList is empty");
            return;
        }
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        synchronized (this) {
            for (String userID : userIDList) {
                if (TextUtils.isEmpty(userID)) {
                    results.add(new V2TIMFriendOperationResult(userID, V2TIMManager.ERR_INVALID_PARAMETERS));
                    continue;
                }
                if (add) {
                    blackList.add(userID);
                } else {
                    blackList.remove(userID);
                }
                results.add(new V2TIMFriendOperationResult(userID, 0));
            }
        }
        V2TIMManager.succeed(callback, results);
    }
}
