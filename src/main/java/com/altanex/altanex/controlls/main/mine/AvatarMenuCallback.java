/*
 * Handles the avatar menu. Item 0 opens an image picker with request code 102 and item 1 opens the
 * camera with request code 101. The popup is closed first in both cases and on cancel, and any
 * other position only closes it.
 */
package com.altanex.altanex.controlls.main.mine;

import android.widget.PopupWindow;

import com.altanex.altanex.controlls.tabmine.MyInfoActivity.MyInfoFragment;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.FileUtil;
import com.altanex.altanex.view.MenuListView.MenuViewClickCallback;

class AvatarMenuCallback implements MenuViewClickCallback {
	private final PopupWindow window;
	private final MyInfoFragment fragment;
	
	AvatarMenuCallback(MyInfoFragment fragment, PopupWindow window) {
		this.fragment = fragment;
		this.window = window;
	}
	
	@Override
	public void onCancel() {
		window.dismiss();
	}
	
	@Override
	public void onItemClick(int position) {
		window.dismiss();
		if (position == 0) {
			ActivityNavigator
					.startActivityForResultWithTransition(
							fragment.getActivity(),
							BundleFactory.createPickImageIntent(),
							102);
		}
		if (position == 1) {
			// A fresh path is stored on the fragment before launching, so the result for code 101
			// can be tied to the file the camera was told to write.
			fragment.cameraImagePath = FileUtil.createPhotoPath();
			ActivityNavigator.startActivityForResultWithTransition(
					fragment.getActivity(),
					BundleFactory.createImageCaptureIntent(fragment.cameraImagePath),
					101);
		}
	}
}
