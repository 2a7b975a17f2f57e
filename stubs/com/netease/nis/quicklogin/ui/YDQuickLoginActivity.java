package com.netease.nis.quicklogin.ui;

import android.app.Activity;

/**
 * Stand-in for the NetEase Yidun quick login SDK's authorization page (not served). The quick
 * login stand-in never opens it.
 */
public class YDQuickLoginActivity extends Activity {
}
