/*
 * Callback for ImageLoader.loadImage, which calls it only when loading succeeds and always passes
 * null as the view.
 */
package com.altanex.altanex.util;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片加载回调, 加载成功时得到图片
 */
public abstract class ImageLoadListener {

    public abstract void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

}
