/*
 * Only onMemberEnter is defined here; the SDK's listener has further group events, such as
 * onMemberLeave.
 */
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Stand-in for the Tencent Cloud IM SDK (imsdk 5.x) group event listener. The in-process stand-in
 * of V2TIMManager reports onMemberEnter when the logged-in user joins a group.
 */
public abstract class V2TIMGroupListener {
    public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
    }
}
