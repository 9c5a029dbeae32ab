/*
 * Shows a URL in an HTML5WebView with a progress bar and a share button in the host's action bar.
 * Settings arrive as intent extras, either from a real intent or, in onCreate, from the fragment
 * arguments wrapped in an Intent. handleIntent fills extraUrl, favId, type and the extra model
 * before initViews builds the web view and loads the URL. FragmentWebViewClient and
 * WebViewChromeClient receive this fragment, and subclasses react to page loads through
 * onUrlLoading. The web view stops loading in onStop and is destroyed in onDestroy.
 */
package com.altanex.altanex.controlls.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.view.Pai9ActionBar;
import com.altanex.altanex.widget.HTML5WebView;

import java.io.Serializable;
import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * html5页面,自定义URL都使用此界面
 */
public class WebViewFragment extends BaseFragment
{

    protected HTML5WebView webView;

    /**
     * A LinkedHashSet behind the HashSet type, so URLs keep their insertion order; handleIntent
     * resets it to just the start URL.
     */
    protected HashSet<String> visitedUrls = new LinkedHashSet<String>();

    protected BaseDataModel extraModel;

    protected String extraUrl;

    protected String favId;

    /** 分享的标题 **/
    protected String pageTitle = "";

    protected WebViewType webViewType;

    private LinearLayout contentRoot;

    private FrameLayout webContent;

    /**
     * Package-visible so WebViewChromeClient can push progress into it.
     */
    ProgressBar progressBar;

    /** 分享窗口 **/
    PopupWindow popupWindow;

    private WebChromeClient createWebChromeClient()
    {
        return new WebViewChromeClient(this);
    }

    /**
     * Keeps the popup in the field so it stays reachable after being shown.
     */
    void showSharePopup(Pai9ActionBar actionBar)
    {
        // 1. 创建分享popup
        ShareDialogListener callbackListener = new ShareDialogListener(this);
        popupWindow = ShareManager.getInstance().createSharePopupWindow(getActivity(),
                callbackListener);
        // 2. 展示popup
        popupWindow.showAsDropDown(actionBar);
    }

    private WebViewClient createWebViewClient()
    {
        return new FragmentWebViewClient(this);
    }

    public static WebViewFragment newInstance()
    {
        WebViewFragment fragmentWeb = new WebViewFragment();
        return fragmentWeb;
    }

    @Override
    protected void handleIntent(Intent intent)
    {
        this.extraUrl = intent.getStringExtra("web.view.url");
        this.favId = intent.getStringExtra("web.view.fav.id");
        Serializable type = intent.getSerializableExtra("web.view.type");
        // Type and extra model are overwritten only when present, so earlier values survive an
        // intent that lacks them.
        if (type != null)
        {
            this.webViewType = (WebViewType) type;
        }
        Serializable extraBundleObject = intent.getSerializableExtra("web.view.extras.object");
        if (extraBundleObject != null)
        {
            this.extraModel = (BaseDataModel) extraBundleObject;
        }
        LogUtil.log("WebViewFragment mExtraUrl=" + this.extraUrl);
        LogUtil.log("WebViewFragment webViewType=" + this.webViewType);
        LogUtil.log("WebViewFragment extraModel=" + this.extraModel);
        // The history set restarts with the start URL each time handleIntent runs.
        visitedUrls.clear();
        visitedUrls.add(extraUrl);

    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState)
    {
        contentRoot = (LinearLayout) rootView.findViewById(R.id.webview_root);
        webContent = (FrameLayout) rootView.findViewById(R.id.webview_content);
        progressBar = (ProgressBar) rootView.findViewById(R.id.webview_progress);
        webView = new HTML5WebView(getActivity());
        webView.setExtraWebViewClientCallBack(createWebViewClient());
        webView.setExtraWebChromeClientCallBack(createWebChromeClient());
        webContent.addView(webView.getLayout());
        // With no URL, the web view is attached but left blank.
        if (!StringUtils.isEmpty(extraUrl))
        {
            webView.clearHistory();
            webView.clearView();
            webView.loadUrl(extraUrl);
        }
        // Other hosts get no action-bar setup, so overrides of setupActionBar are not called there
        // either.
        if (getActivity() instanceof BaseActionBarActivity)
        {
            setupActionBar(((BaseActionBarActivity) getActivity()).getPai9ActionBar());
        }
    }

    /**
     * Hook for subclasses, empty here; DiscoveryWebViewFragment uses it to track the first page
     * and its buttons.
     */
    protected void onUrlLoading(WebView webView, String url)
    {
    }

    protected void setupActionBar(Pai9ActionBar actionBar)
    {
        actionBar.setRightMenuIcon(R.drawable.png_common_actionbar_share);
        // The action bar is handed to the listener, matching showSharePopup, which anchors its
        // popup below that bar.
        actionBar.setRightMenuIconClickListener(new LoginActionBarClickListener(this, getActivity(), actionBar));
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_common_webview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fragments created with newInstance and setArguments, as PushUrlCallback does, have no
        // extraUrl yet, so the arguments are wrapped in an Intent to reuse handleIntent's parsing.
        if (StringUtils.isEmpty(extraUrl))
        {
            Bundle bundle = getArguments();
            if (bundle != null)
            {
                Intent intent = new Intent();
                intent.putExtras(bundle);
                this.handleIntent(intent);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // Detaches and destroys the web view before the base teardown, so the page is released
        // along with the fragment.
        contentRoot.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Stops pending loads when the fragment stops; nothing here restarts loading when it
        // returns.
        webView.stopLoading();
    }

}
