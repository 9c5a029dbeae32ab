/*
 * Hosts one of three web view fragments, chosen by the type extra of the launching intent, under
 * an action bar titled from the intent. All three fragments are built in the constructor, but only
 * the chosen one is added in initViews. Pages of the notification type exit to the main
 * application screen instead of using the base exit.
 */
package com.altanex.altanex.controlls.webview;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;

public class WebViewActivity extends BaseActionBarActivity
{

    private String titleText;

    private String urlText;

    // http web界面
    private WebViewFragment webFragment;

    private DiscoveryWebViewFragment discoveryFragment;

    private NotificationWebViewFragment notificationFragment;

    // 界面类别区分
    private WebViewType webViewType;

    private Fragment currentFragment;

    public WebViewActivity()
    {
        webFragment = WebViewFragment.newInstance();
        discoveryFragment = DiscoveryWebViewFragment.newInstance();
        notificationFragment = NotificationWebViewFragment.newInstance();
    }

    @Override
    protected void handleIntent(Intent intent)
    {
        // Keys match the ones WebViewFragment.handleIntent reads.
        titleText = intent.getStringExtra("web.view.title");
        webViewType = (WebViewType) intent.getSerializableExtra("web.view.type");
        urlText = intent.getStringExtra("web.view.url");
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        setActionBarTitle(titleText);
        if (webViewType == WebViewType.Default)
        {
            addFragmentToContainer(webFragment);
            currentFragment = webFragment;
        }
        else if (webViewType == WebViewType.NotifiactionBar)
        {
            addFragmentToContainer(notificationFragment);
            currentFragment = notificationFragment;
        }
        else
        {
            // Any other value, DiscoveryTab or a missing type, goes to the discovery fragment.
            addFragmentToContainer(discoveryFragment);
            currentFragment = discoveryFragment;
        }
    }

    @Override
    public void exitActivity()
    {
        // Starts the main application screen before finishing, instead of using the base exit
        // behaviour.
        if (webViewType == WebViewType.NotifiactionBar)
        {
            ActivityNavigator.startActivityClass(this, ActivityAction.Action_ApplicationActivity);
            this.finish();
        }
        else
        {
            super.exitActivity();
        }
    }

    /**
     * Read by DiscoveryWebViewFragment to restore the title after the user leaves the first page.
     */
    public String getTitleText()
    {
        return titleText;
    }

}
