package com.netease.nis.quicklogin.listener;

/**
 * Stand-in for the NetEase Yidun quick login SDK's authorization page listener (not served): asked
 * what to do when login is tapped before the privacy terms are agreed.
 */
public interface LoginListener {
    /** Returns true when the app handled it; false lets the page show its own reminder. */
    boolean onDisagreePrivacy();
}
