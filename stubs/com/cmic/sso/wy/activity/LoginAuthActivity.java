package com.cmic.sso.wy.activity;

import android.app.Activity;

/**
 * Stand-in for the China Mobile carrier login page bundled in the NetEase Yidun quick login SDK
 * (not served). Carrier login is unavailable here, so it is never opened.
 */
public class LoginAuthActivity extends Activity {
}
