/*
 * Opens the image gallery when a slider image on a DetailFragment is tapped. The gallery bundle is
 * built from the model's pics and starts at the tapped index.
 */
package com.altanex.altanex.controlls.main.discover;

import android.os.Bundle;

import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.controlls.main.discover.DuobaoDetailActivity.DetailFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.view.ImageSliderView.OnSliderItemClickListener;

class DuobaoImageClickListener implements OnSliderItemClickListener {
	final DetailFragment fragment;

	DuobaoImageClickListener(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSliderItemClick(int index) {
		// Reads duobaoModel at tap time, so the listener sees whichever model the fragment holds
		// then. The false flag is passed to galleryBundle unchanged.
		Bundle bundle = BundleFactory.galleryBundle(PhotoEntryFactory.fromSangouPics(fragment.duobaoModel.pics), index,
				false);
		ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_ImageGalleryActivity, bundle);
	}
}
