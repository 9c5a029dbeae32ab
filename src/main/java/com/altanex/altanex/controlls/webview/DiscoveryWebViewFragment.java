/*
 * Extends the plain web page fragment with share and favorite buttons in the action bar for the
 * discovery tab. Which buttons appear depends on the fav id. The shared collected flag is written
 * here and by CollectionStateCallback and is shown by updateCollectionIcon. Favorite state is
 * asked from the server only for logged-in users: on setup, on the first page URL that reaches
 * onUrlLoading, and on each login change that UserManager reports.
 */
package com.altanex.altanex.controlls.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.altanex.altanex.R;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.manager.UserStateListener;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.Pai9ActionBar;
import com.altanex.altanex.view.winedetail.ShareWindowView;

import org.json.JSONObject;

public class DiscoveryWebViewFragment extends WebViewFragment implements UserStateListener
{

    /**
     * First non-empty URL seen by onUrlLoading; once it is set, later URLs count as navigation
     * away from that first page.
     */
    private String tempUrl;

    /**
     * Most recent URL reported after tempUrl was set.
     */
    private String currentUrl;

    /** 是否已经收藏 **/
    boolean collected = false;

    private ImageButton shareButton;

    private ImageButton collectionButton;

    public static DiscoveryWebViewFragment newInstance()
    {
        DiscoveryWebViewFragment fragment = new DiscoveryWebViewFragment();
        return fragment;
    }

    /**
     * Also called when the server answers without the success flag, so the icon falls back to not
     * collected in both cases.
     */
    void onCollectFailed(String errorMessage)
    {
        collected = false;
        ToastUtil.showToast("收藏失败" + ":" + errorMessage);
        updateCollectionIcon();
    }

    private void queryCollectionState(String pageUrl, String pageType)
    {
        // Guests get no request, so collected keeps its previous value and the icon is not
        // refreshed.
        boolean isLoggin = UserManager.getInstance().isLoggedIn();
        if (isLoggin)
        {

            JSONObject bodyParams = RequestBuilder.withUrlAndKind(pageUrl, pageType);
            JsonRequest.post(ApiAction.QueryCollectionState, bodyParams,
                    new CollectionStateCallback(this));
        }
    }

    /**
     * Removal is optimistic: the delete request is sent without a callback and the icon flips to
     * not collected at once. Adding waits for CollectionCallback, which sets collected only after
     * the server confirms.
     */
    final void toggleCollection(String pageUrl, String pageType)
    {
        if (collected)
        {
            JSONObject bodyParams = RequestBuilder.withUrlTypeAlt(pageUrl, pageType);
            JsonRequest.post(ApiAction.DeleteCollectionByUrl, bodyParams);
            collected = false;
            updateCollectionIcon();
        }
        else
        {
            JSONObject bodyParams = RequestBuilder.withUrlAndType(pageUrl, pageType);
            JsonRequest.post(ApiAction.Collection, bodyParams,
                    new CollectionCallback(this));
        }
    }

    /**
     * Clears every right-hand action-bar view, not just the share button.
     */
    private void removeShareButton()
    {
        ((WebViewActivity) getActivity()).getPai9ActionBar().removeAllActionBarRightMenu();
    }

    private void addShareButton()
    {
        ((WebViewActivity) getActivity()).getPai9ActionBar().addViewToActonBarRight(
                new View[]{shareButton});
    }

    /**
     * Both buttons are passed in one array, collection first and share second.
     */
    private void addCollectionButtons()
    {
        ((WebViewActivity) getActivity()).getPai9ActionBar().addViewToActonBarRight(
                new View[]{collectionButton, shareButton});
    }

    /**
     * Used once the user navigates past the first page: the activity's title comes back and the
     * right-hand buttons are removed.
     */
    private void showTitleAndClearMenu()
    {
        WebViewActivity context = (WebViewActivity) getActivity();
        Pai9ActionBar actionBar = context.getPai9ActionBar();
        actionBar.setActionBarTitle(context.getTitleText());
        actionBar.removeAllActionBarRightMenu();
    }

    /**
     * ShareCallbackListener gets the popup reference so it can dismiss the popup on cancel or
     * share.
     */
    final void showShareWindow()
    {
        Pai9ActionBar actionBar = ((WebViewActivity) getActivity()).getPai9ActionBar();
        LogUtil.log("actionBarTitle=" + actionBar.getActionBarTitle());
        ShareWindowView shareView = new ShareWindowView(getActivity());
        PopupWindow popupWindow = PopupFactory.createPopupWindow(shareView);
        popupWindow.showAsDropDown(actionBar);
        shareView.setShareViewCallbackListener(new ShareCallbackListener(this, popupWindow));
    }

    final void onCollectSuccess()
    {
        collected = true;
        ToastUtil.showToast("收藏" + "成功");
        updateCollectionIcon();
    }

    /**
     * Depends on collectionButton, which initViews creates.
     */
    final void updateCollectionIcon()
    {
        if (collected)
        {
            collectionButton.setImageResource(R.drawable.png_common_actionbar_collection_success);
        }
        else
        {
            collectionButton.setImageResource(R.drawable.png_common_actionbar_collection);
        }
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState)
    {
        super.initViews(container, savedInstanceState);
        LinearLayout rightMenuViewGroup = ((WebViewActivity) getActivity()).getPai9ActionBar()
                .getRightMenuViewGroup();
        // The right menu group is passed only for layout parameters; attachToRoot is false, so the
        // buttons are added later by the add helpers.
        shareButton = (ImageButton) LayoutInflater.from(getActivity()).inflate(
                R.layout.view_common_actionbar_button, rightMenuViewGroup, false);
        shareButton.setImageResource(R.drawable.png_common_actionbar_share);
        collectionButton = (ImageButton) LayoutInflater.from(getActivity()).inflate(
                R.layout.view_common_actionbar_button, rightMenuViewGroup, false);
        collectionButton.setImageResource(R.drawable.png_common_actionbar_collection);
        shareButton.setOnClickListener(new ShareClickListener(this, getActivity()));
        collectionButton.setOnClickListener(new CollectionClickListener(this, getActivity()));

        // Start from an empty right menu; the branches below add only the buttons this page type
        // should show.
        removeShareButton();
        if (webViewType == WebViewType.DiscoveryTab)
        {
            // An empty favId gives collect and share buttons; a set favId gives share only.
            if (StringUtils.isEmpty(getFavId()))
            {
                addCollectionButtons();
                // Uses extraUrl, the URL the fragment was opened with, and passes the fav id,
                // which is empty in this branch, as the type.
                queryCollectionState(extraUrl, getFavId());
            }
            else
            {
                addShareButton();
            }
        }
    }

    @Override
    protected void onUrlLoading(WebView webView, String url)
    {
        LogUtil.log("WebViewFragment shouldOverrideUrlLoading url=" + url);
        LogUtil.log("WebViewFragment shouldOverrideUrlLoading mTempUrl=" + tempUrl);
        // Only the discovery tab without a fav id tracks navigation; other pages ignore URL loads.
        if (webViewType == WebViewType.DiscoveryTab && StringUtils.isEmpty(getFavId()))
        {
            // Example: a first load of page a sets tempUrl; a later page b lands here, is stored
            // as currentUrl, and the menu is cleared, so the buttons show only for page a.
            if (!StringUtils.isEmpty(tempUrl))
            {
                this.currentUrl = url;
                showTitleAndClearMenu();
                return;
            }
            if (!StringUtils.isEmpty(url))
            {
                tempUrl = url;
                if (!visitedUrls.contains(tempUrl))
                {
                    visitedUrls.add(tempUrl);
                }
            }
            else
            {
                // An empty URL before any first page changes nothing.
                return;
            }
            // The first non-empty URL gets the favorite and share buttons and a state query for
            // that URL.
            addCollectionButtons();
            queryCollectionState(tempUrl, getFavId());
        }
    }

    @Override
    public void onUserStateChanged(boolean isLoggedIn)
    {
        // Re-queries on both login and logout; queryCollectionState skips the request itself when
        // no user is logged in.
        queryCollectionState(extraUrl, getFavId());
    }

    public String getFavId()
    {
        return favId;
    }

    public String getExtraUrl()
    {
        return extraUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so UserManager notifies this fragment only
        // during its lifetime.
        UserManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        UserManager.getInstance().removeListener(this);
    }
}
