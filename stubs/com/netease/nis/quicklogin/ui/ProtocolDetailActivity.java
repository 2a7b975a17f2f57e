/*
 * Builds its screen in code: a navigation bar whose back button finishes the activity, over a
 * WebView that takes the remaining height and loads the url extra only when one is given.
 */
package com.netease.nis.quicklogin.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.ViewIds;
import ui.listener.ProtocolWebViewClient;

/**
 * Stand-in for the NetEase Yidun quick login SDK's protocol page (not served): a navigation bar
 * with a back button and the title, over a WebView showing the protocol link it was started with.
 * The quick login stand-in never opens the authorization page that links here.
 */
public class ProtocolDetailActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout navigation = new RelativeLayout(this);
        navigation.setId(ViewIds.yd_navigation_rl);
        ImageView back = new ImageView(this);
        back.setId(ViewIds.yd_navigation_back);
        back.setOnClickListener(v -> finish());
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        navigation.addView(back, backParams);
        TextView title = new TextView(this);
        title.setId(ViewIds.yd_navigation_title);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        navigation.addView(title, titleParams);
        root.addView(navigation, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        WebView webView = new WebView(this);
        webView.setWebViewClient(new ProtocolWebViewClient(this));
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
