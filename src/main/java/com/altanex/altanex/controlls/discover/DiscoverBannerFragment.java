/*
 * Adds a banner header above the pull-to-refresh list and feeds both from one provider, which it
 * hands to the base class as its data provider. After each load, setupDataView refreshes the
 * banner from that provider. onDestroy releases the header's image slider.
 */
package com.altanex.altanex.controlls.discover;

import android.os.Bundle;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.discover.DiscoverBannerProvider;
import com.altanex.altanex.view.paimai.DiscoverBannerHeaderView;

/**
 * 带banner header的发现页列表：列表和banner来自同一个DiscoverBannerProvider。
 */
public abstract class DiscoverBannerFragment extends PullRefreshListViewFragment {
    /**
     * list + banner provider
     */
    protected DiscoverBannerProvider dataProvider2 = createProvider2();
    /**
     * banner header
     */
    protected DiscoverBannerHeaderView bannerHeader;

    protected BaseModelAdapter adapter;

    @Override
    protected PageDataProvider createDataProvider() {
        // Returns the same instance as dataProvider2, so the list data and the banner always come
        // from one provider.
        return dataProvider2;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        // super.initViews runs first because it sets listView, which the header is added to.
        super.initViews(container, savedInstanceState);
        bannerHeader = new DiscoverBannerHeaderView(getActivity());
        listView.addHeaderView(bannerHeader);
    }

    @Override
    public void onDestroy() {
        // rootView is kept for reuse after onDestroyView, so the slider is released only here.
        if (bannerHeader != null) {
            bannerHeader.releaseImageSliderView();
        }
        super.onDestroy();
    }

    /**
     * Shows the banner of the last response; a response without one keeps the previous banner.
     */
    @Override
    protected void setupDataView() {
        if (dataProvider2.getBannerModel() != null) {
            bannerHeader.bindDataToView(dataProvider2.getBannerModel());
        }
    }

    /**
     * This is called from a field initializer, so it runs during construction, before the
     * subclass's own fields are set; the result must not depend on them.
     */
    protected abstract DiscoverBannerProvider createProvider2();
}
