/*
 * A WebView with JavaScript and DOM storage turned on that creates its own FrameLayout and adds
 * itself to it, filling it.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * 支持html5的WebView：开启JavaScript与DOM存储，放在自带的FrameLayout中，由getLayout()加入界面。
 */
public class HTML5WebView extends WebView {

    private FrameLayout layout;

    public HTML5WebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        layout = new FrameLayout(context);
        // The WebView now has a parent, so it cannot be added to another ViewGroup directly;
        // callers add the layout instead.
        layout.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setExtraWebViewClientCallBack(WebViewClient client) {
        // Each call replaces the previous client.
        setWebViewClient(client);
    }

    public void setExtraWebChromeClientCallBack(WebChromeClient client) {
        setWebChromeClient(client);
    }

    /**
     * 包含此WebView的布局
     */
    public FrameLayout getLayout() {
        return layout;
    }
}
