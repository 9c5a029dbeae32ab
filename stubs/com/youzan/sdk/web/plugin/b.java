// Stand-in for the Youzan shop SDK: its WebViewClient base (pages load in the WebView itself).
package com.youzan.sdk.web.plugin;

import android.webkit.WebViewClient;

public class b extends WebViewClient {
}
