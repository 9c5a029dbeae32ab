/*
 * Builds PopupWindow instances through one shared setup path: the two convenience methods call
 * createConfiguredPopupWindow with full-screen size and the enter animation style.
 * createImagePopup wraps an ImageScaleView and wires it to close its own popup. None of the
 * methods shows the popup; the caller positions and shows it.
 */
package com.altanex.altanex.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.view.ImageScaleView;

/**
 * 几种简单Popup封装，基于{@link PopupWindow}
 * 
 */
public class PopupFactory {

	/**
	 * 弹出指定图片对应popup
	 * 
	 * @param context
	 * @param imgUrl
	 * @return
	 */
	public static PopupWindow createImagePopup(Context context, String imgUrl) {
		ImageScaleView scaleView = new ImageScaleView(context);
		scaleView.displayImage(imgUrl);
		PopupWindow popupWindow = createPopupWindowSized(scaleView, true);
		// The listener needs the window, so it is attached only after the popup exists.
		scaleView.setScaleViewClickListener(new PopupDismissListener(
				popupWindow));
		return popupWindow;
	}

	public static PopupWindow createPopupWindow(View popupView) {
		return createPopupWindowSized(popupView, true);
	}

	public static PopupWindow createPopupWindowSized(View popupView,
			boolean hasInput) {
		return createConfiguredPopupWindow(popupView, true, true,
				R.style.Style_Window_Enter_InOut, hasInput);
	}

	public static PopupWindow createConfiguredPopupWindow(View popupView,
			boolean isWidthMatch, boolean isHeightMatch, int animStyleId,
			boolean hasInput) {
		PopupWindow popupWindow = new PopupWindow();
		popupWindow.setContentView(popupView);
		// A background together with outside touchability lets a touch outside the content dismiss
		// the popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable(ResourceUtil
				.getColor(R.color.transparent)));
		popupWindow.setOutsideTouchable(true);
		if (isWidthMatch) {
			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (isHeightMatch) {
			popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		popupWindow.setFocusable(true);
		// With hasInput, the soft keyboard may appear over the popup, and the window resizes
		// instead of the keyboard covering the content.
		if (hasInput) {
			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.setClippingEnabled(true);
		}
		popupWindow.setAnimationStyle(animStyleId);
		return popupWindow;
	}
}
