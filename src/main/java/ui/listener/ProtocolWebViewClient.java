/*
 * A WebViewClient for the protocol detail page. It keeps a reference to the owning activity.
 */
package ui.listener;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.nis.quicklogin.ui.ProtocolDetailActivity;

/**
 * 协议页面WebViewClient
 */
public class ProtocolWebViewClient extends WebViewClient {

    public final ProtocolDetailActivity activity;

    public ProtocolWebViewClient(final ProtocolDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        // Delegates to the platform default, so the WebView handles link navigation itself.
        return super.shouldOverrideUrlLoading(view, request);
    }
}
