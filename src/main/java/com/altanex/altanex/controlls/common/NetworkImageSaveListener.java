/*
 * Runs once the image loader delivers the bitmap of a network photo. It shows a success toast,
 * then saves the bitmap through BitmapUtils under a name taken from the current time in
 * milliseconds, such as 123456789.jpg.
 */
package com.altanex.altanex.controlls.common;

import android.graphics.Bitmap;
import android.view.View;

import com.altanex.altanex.util.BitmapUtils;
import com.altanex.altanex.util.ImageLoadListener;
import com.altanex.altanex.util.ToastUtil;

class NetworkImageSaveListener extends ImageLoadListener {
	final PhotoPagerAdapter	adapter;

	NetworkImageSaveListener(PhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ToastUtil.show("保存成功，请到相册查看");
		BitmapUtils.saveBitmap(loadedImage, System.currentTimeMillis() + ".jpg", true);
	}
}
