package com.netease.nis.quicklogin.ui;

import android.app.Activity;
import android.widget.CheckBox;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.LoginListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

/**
 * Stand-in for the NetEase Yidun quick login SDK's authorization page (not served). The quick
 * login stand-in never opens it. The page's state is held in fields that the SDK's page helpers
 * (LoginUiHelper and the listeners it sets) read and fill.
 */
public class YDQuickLoginActivity extends Activity {
    /** The listener of the onePass call that opened the page. */
    public static QuickLoginTokenListener tokenListener;

    public UnifyUiConfig config;
    public LoginListener loginListener;
    /** True once the page's UI has been prepared. */
    public boolean initialized;
    public CheckBox privacyCheckBox;
    /** The carrier's access token, the gateway auth and the Yidun token of this login. */
    public String accessToken;
    public String gwAuth;
    public String ydToken;
    /** The token is sent in its second version, carrying the app's signature MD5 instead of gwAuth. */
    public boolean isV2Token;
}
