// Stand-in for the Youzan shop SDK: binds a WebView for the shop's H5 pages (no account, no events fired).
package com.youzan.sdk;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.youzan.sdk.web.plugin.a_2;
import com.youzan.sdk.web.plugin.b;

import java.util.ArrayList;
import java.util.List;

public class d {
    private final WebView webView;
    private final List<Object> subscribers = new ArrayList<Object>();
    private boolean enabled;

    private d(WebView webView) {
        this.webView = webView;
    }

    /** Starts binding the SDK to a WebView. */
    public static Builder a(Context context, WebView webView) {
        return new Builder(webView);
    }

    /** Turns the SDK's page handling on or off. */
    public void a(boolean enable) {
        enabled = enable;
    }

    /** Registers a page event subscriber; the stand-in's pages send no events. */
    public void a(Object subscriber) {
        subscribers.add(subscriber);
    }

    /** Back press: goes back in the WebView history; false when there is none. */
    public boolean a() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Activity results (file choosers) are not used by the stand-in: never handled. */
    public boolean a(int requestCode, Intent data) {
        return false;
    }

    public static class Builder {
        private final WebView webView;

        Builder(WebView webView) {
            this.webView = webView;
        }

        public Builder a(b client) {
            webView.setWebViewClient(client);
            return this;
        }

        public Builder a(a_2 chromeClient) {
            webView.setWebChromeClient(chromeClient);
            return this;
        }

        public d a() {
            return new d(webView);
        }
    }
}
