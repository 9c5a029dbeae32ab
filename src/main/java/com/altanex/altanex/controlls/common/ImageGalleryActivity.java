package com.altanex.altanex.controlls.common;

import android.content.Intent;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;

public class ImageGalleryActivity extends BaseActionBarActivity {
	private ImageGalleryActivity$GalleryFragment galleryFragment = new ImageGalleryActivity$GalleryFragment();
	private boolean showDeleteButton;

	@Override
	protected void handleIntent(Intent intent) {
		// The delete item appears only when the caller sets this extra. It defaults to off.
		showDeleteButton = intent.getBooleanExtra("gallery.image.array.show.delete.button", false);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setContentFragment(galleryFragment);
	}

	@Override
	protected int getRightMenuText2() {
		return showDeleteButton ? R.string.actionbar_right_delete : super.getRightMenuText2();
	}

	/**
	 * The right menu item deletes the photo on the current page.
	 */
	@Override
	public void onRightMenuClick(TextView menuText) {
		galleryFragment.registerReceiver();
	}
}
