/*
 * Opens the image gallery at the tapped slider index, building photo entries from the pics of the
 * PaimaiDetailFragment's wineModel. It mirrors DuobaoImageClickListener but uses fromPaimaiPics.
 */
package com.altanex.altanex.controlls.main.discover;

import android.os.Bundle;

import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.controlls.main.discover.PaimaiDetailActivity.PaimaiDetailFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.view.ImageSliderView.OnSliderItemClickListener;

class PaimaiImageClickListener implements OnSliderItemClickListener {
	final PaimaiDetailFragment fragment;

	PaimaiImageClickListener(PaimaiDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSliderItemClick(int index) {
		// wineModel is read at tap time, so it must be set before any slider item can be clicked.
		Bundle bundle = BundleFactory.galleryBundle(PhotoEntryFactory.fromPaimaiPics(fragment.wineModel.pics), index,
				false);
		ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_ImageGalleryActivity, bundle);
	}
}
