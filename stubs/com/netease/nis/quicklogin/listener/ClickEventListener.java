package com.netease.nis.quicklogin.listener;

/**
 * Stand-in for the NetEase Yidun quick login SDK's click event listener (not served): told which
 * view of the authorization page was tapped and with what result.
 */
public interface ClickEventListener {
    void onClick(int viewType, int code);
}
