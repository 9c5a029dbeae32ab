/*
 * Shows one web page, with its title in the top bar. onCreate reads the "title" and "url" extras
 * written by start, enables JavaScript, and attaches a page client and a progress client, both
 * built with this activity, before loading the URL. The back button gets a WebBackListener built
 * with this activity.
 */
package com.altanex.altanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.altanex.altanex.R;
import com.altanex.altanex.widget.TopNavFuction;

public class WebActivity extends FragmentActivity {
	
	private TopNavFuction navBar;
    private WebView webView;
    private String  pageUrl,pageTitle;
    ProgressBar  progressBar;

    public static void start(Activity activity,String title,String url) {
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        
        /* init data */
        pageTitle = this.getIntent().getStringExtra("title");
        // Both extras come from start; an intent built some other way yields null here.
        pageUrl = this.getIntent().getStringExtra("url");
        
        /* init view */
        navBar = (TopNavFuction) this.findViewById(R.id.topNavFuction);
        progressBar = (ProgressBar) this.findViewById(R.id.webProgressBar);
        webView = (WebView) this.findViewById(R.id.webView);
        
        /* show data */
        navBar.titleText.setText(pageTitle);
        navBar.rightButton.setVisibility(View.GONE);
        
        /* load data */
        navBar.backButton.setOnClickListener(new WebBackListener(this));
        // JavaScript and both clients are set before loadUrl, so they apply to the very first page
        // load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));
        webView.loadUrl(pageUrl);
    }
    
}
