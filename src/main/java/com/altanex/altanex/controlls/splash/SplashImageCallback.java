/*
 * Persists a downloaded splash picture and its click URL once the image loader reports completion.
 */
package com.altanex.altanex.controlls.splash;

import android.graphics.Bitmap;
import android.view.View;

import com.altanex.altanex.gallery.PreferenceKey;
import com.altanex.altanex.gallery.PreferenceStore;
import com.altanex.altanex.util.BitmapUtils;
import com.altanex.altanex.util.ImageLoadListener;
import com.altanex.altanex.util.LogUtil;

class SplashImageCallback extends ImageLoadListener
{

    final SplashConfigCallback parentCallback;

    final String clickUrl;

    SplashImageCallback(SplashConfigCallback parentCallback, String clickUrl)
    {
        this.parentCallback = parentCallback;
        this.clickUrl = clickUrl;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        LogUtil.log("Splash loadedImage=" + loadedImage);
        // Saved before the bitmap is recycled below; recycling first would free the pixels that
        // need writing.
        BitmapUtils.saveBitmap(loadedImage, "splash_pai_img");
        // Paired with the saved picture; SplashActivity.onClick reads it back when the image is
        // tapped.
        PreferenceStore.putValue(PreferenceKey.SplashClickUrl, clickUrl);
        BitmapUtils.recycleBitmap(loadedImage);
    }

}
