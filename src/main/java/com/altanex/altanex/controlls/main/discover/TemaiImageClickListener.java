/*
 * Opens the full-screen gallery when a temai slider image is tapped. The gallery is built from the
 * pics of the detail model in the fragment's network provider and starts at the tapped index.
 */
package com.altanex.altanex.controlls.main.discover;

import android.os.Bundle;

import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.view.ImageSliderView;

import java.util.List;

/**
 * 特卖详情轮播图的点击监听
 */
class TemaiImageClickListener implements ImageSliderView.OnSliderItemClickListener {

    final TemaiDetailActivity.TemaiDetailFragment fragment;

    TemaiImageClickListener(TemaiDetailActivity.TemaiDetailFragment temaiDetailFragment) {
        fragment = temaiDetailFragment;
    }

    /**
     * @see com.altanex.altanex.view.ImageSliderView.OnSliderItemClickListener#onSliderItemClick(int)
     */
    @Override
    public void onSliderItemClick(int index) {
        // The pics list is read at click time and cast to a raw List for PhotoEntryFactory. index
        // is used as given, so slider order has to match pics order.
        Bundle bundle = BundleFactory.galleryBundle(PhotoEntryFactory.fromSangouPics((List) fragment.networkProvider.getTemaiDetailModel().pics), index, false);
        ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_ImageGalleryActivity, bundle);
    }
}
