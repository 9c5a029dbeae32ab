package com.altanex.altanex.controlls.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.altanex.altanex.controlls.LoadMode;
import com.altanex.altanex.controlls.discover.DiscoverBannerFragment;
import com.altanex.altanex.controlls.webview.WebPageType;
import com.altanex.altanex.models.discover.NewsActiveModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleBuilder;
import com.altanex.altanex.navigation.Navigator;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.discover.DiscoverBannerProvider;
import com.altanex.altanex.providers.discover.HuoDongProvider;

/**
 * fragment of 资讯
 */
public class DiscoveryTabFragment$ZxFragment extends DiscoverBannerFragment {
    @Override
    protected LoadMode getFragmentLoadMode() {
        // Waits until the tab is visible, so news is not requested until the user opens this tab.
        return LoadMode.OnFragmentVisible;
    }

    @Override
    protected PageDataProvider getDataProvider() {
        return dataProvider2;
    }

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // The adapter starts on the provider's current, possibly empty, list. The click listener
        // is set here so that onItemClick below receives item taps.
        adapter = new NewsListAdapter(getActivity(), dataProvider2.getEntryList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void updateViews() {
        // An empty list shows the no-data view without touching the adapter. Either way, the base
        // update runs afterwards.
        if (!dataProvider2.getEntryList().isEmpty()) {
            adapter.setDataSource(dataProvider2.getEntryList());
        } else {
            showNoDataView();
        }
        super.updateViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the list's own adapter. The detail opens in the web view activity,
        // using the item's title, url and type.
        NewsActiveModel tmpEntry = (NewsActiveModel) parent.getAdapter().getItem(position);
        Bundle loadBundle = BundleBuilder.newsDetailBundle(tmpEntry.title, tmpEntry.url, tmpEntry, WebPageType.DiscoveryDetailPage, tmpEntry.type);
        Navigator.open(getActivity(), ActivityAction.Action_WebViewActivity, loadBundle);
    }

    @Override
    protected DiscoverBannerProvider createProvider2() {
        return new HuoDongProvider();
    }
}
