/*
 * Abstract base that places a banner header, an image slider plus notice text, above a
 * pull-to-refresh grid. The header is bound from a BannerAdProvider that subclasses supply through
 * createAdProvider, which the constructor calls. The header is built in initViews and its slider
 * is released in onDestroyView. setupDataView binds only the banner, so subclasses call super and
 * then bind their own grid data.
 */
package com.altanex.altanex.controlls.tabwine;

import android.os.Bundle;
import android.view.ViewGroup;

import com.altanex.altanex.controlls.PullRefreshGridViewFragment;
import com.altanex.altanex.providers.tabwine.BannerAdProvider;
import com.altanex.altanex.view.BannerAdHeaderView;

/**
 * 带banner广告header的grid page
 */
public abstract class TabwineBannerAdGridViewFragment extends PullRefreshGridViewFragment {
    /**
     * banner header
     */
    protected BannerAdHeaderView bannerHeader;
    /**
     * banner provider
     */
    protected BannerAdProvider adProvider;


    public TabwineBannerAdGridViewFragment() {
        // This runs before the subclass's field initializers and constructor body, so an
        // implementation that reads subclass fields sees their default values.
        adProvider = createAdProvider();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        super.initViews(container, savedInstanceState);
        bannerHeader = new BannerAdHeaderView(getActivity());
        listView.addHeaderView(bannerHeader);
    }

    @Override
    public void onDestroyView() {
        // The slider is released before the base tears the view down; bannerHeader exists only
        // once initViews has run.
        bannerHeader.releaseImageSliderView();
        super.onDestroyView();
    }

    @Override
    protected void setupDataView() {
        bindBannerData();
    }

    protected void bindBannerData() {
        // The slider is hidden when the slider list is empty, so a refresh that empties it also
        // clears it.
        if (!adProvider.getSliderList().isEmpty()) {
            bannerHeader.showImageSlideView();
            bannerHeader.bindImageSliderData(adProvider.getSliderList());
        } else bannerHeader.hideImageSlideView();

        if (!adProvider.getAdList().isEmpty()) {
            bannerHeader.showNotiTextView();
            bannerHeader.bindAdTextData(adProvider.getAdList());
            // Autoplay starts only after the ad text has been bound.
            bannerHeader.startAutoPlayAd();
        }
    }

    protected abstract BannerAdProvider createAdProvider();
}
