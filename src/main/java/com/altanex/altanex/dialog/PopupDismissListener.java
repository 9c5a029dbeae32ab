/*
 * Closes the given PopupWindow when the ImageScaleView reports a dismiss, so a tap on the scaled
 * image closes its popup.
 */
package com.altanex.altanex.dialog;

import android.widget.PopupWindow;

import com.altanex.altanex.view.ImageScaleView;

/**
 * Popup点击监听器
 */
final class PopupDismissListener implements ImageScaleView.ScaleViewClickListener {

	final PopupWindow window;

	PopupDismissListener(PopupWindow window){
	  this.window = window;
	}
	
	@Override
	public void onDismiss() {
		window.dismiss();
	}

}
