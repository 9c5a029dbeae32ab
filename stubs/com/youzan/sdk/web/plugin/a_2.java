// Stand-in for the Youzan shop SDK: its WebChromeClient base.
package com.youzan.sdk.web.plugin;

import android.webkit.WebChromeClient;

public class a_2 extends WebChromeClient {
}
