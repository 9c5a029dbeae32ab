/*
 * A clickable span that opens its URL in the in-app web view, with an empty title and the default
 * web view type.
 */
package com.altanex.altanex.gallery;

import android.content.Context;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.altanex.altanex.controlls.webview.WebViewType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

class UrlClickableSpan extends ClickableSpan {
    private Context context;
    private String  url;

    UrlClickableSpan(Context context, String url) {
        // Kept so the click can start an activity; the span lives as long as the text that holds
        // it.
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Bundle bundle = BundleFactory.webViewBundle("", url, null, WebViewType.Default);
        ActivityNavigator.startActivityClass(context, ActivityAction.Action_WebViewActivity, bundle);
    }
}
