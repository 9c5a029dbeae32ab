package com.altanex.altanex.controlls.main;

import android.os.Bundle;
import android.view.ViewGroup;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.LoadMode;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.webview.WebPageType;
import com.altanex.altanex.controlls.webview.WebViewFragment;
import com.altanex.altanex.navigation.BundleBuilder;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.discover.TemaiProvider;
import com.altanex.altanex.utils.FragmentHelper;

/**
 * fragment of 特卖
 */
public class DiscoveryTabFragment$TemaiFragment extends PageDataFragment {
    /**
     * The provider only supplies a page URL; the content is shown in a web view.
     */
    private TemaiProvider temaiProvider = new TemaiProvider();

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_framelayout;
    }

    @Override
    protected LoadMode getFragmentLoadMode() {
        // Waits until the tab is visible, so the URL is not requested while the user stays on
        // another tab.
        return LoadMode.OnFragmentVisible;
    }

    @Override
    protected PageDataProvider getDataProvider() {
        return temaiProvider;
    }

    @Override
    protected void updateViews() {
        // Each update puts a new WebViewFragment for the latest URL into the container. It goes
        // through the child fragment manager, so it is tied to this fragment.
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle loadBundle = BundleBuilder.webViewBundle("", temaiProvider.getResponseUrl(), null, WebPageType.Default);
        webViewFragment.setArguments(loadBundle);
        FragmentHelper.replaceFragment(R.id.fragment_container, webViewFragment, getChildFragmentManager());
    }
}
