package com.altanex.altanex.controlls.webview;

/**
 * WebView Type
 */
public enum WebViewType
{
    /** URL **/
    Default,
    /**
     * Chooses DiscoveryWebViewFragment; also the fallback when no type is given.
     */
    DiscoveryTab,
    /** 通知栏 **/
    NotifiactionBar
}
