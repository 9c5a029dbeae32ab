// Stand-in for the android-crop library's Crop builder: starts CropImageActivity and returns the cropped file.
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Crop.of(source, output).withAspect(x, y) / .asSquare() .start(activity) starts CropImageActivity
 * for REQUEST_CROP; its result carries the output Uri under MediaStore.EXTRA_OUTPUT ("output").
 * CropImageActivity must be declared in the manifest.
 */
public class Crop {
    public static final int REQUEST_CROP = 6709;
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";

    private final Intent cropIntent = new Intent();

    private Crop(Uri source, Uri destination) {
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /** Width : height of the crop box, e.g. (1, 1.3) for a portrait box. */
    public Crop withAspect(float x, float y) {
        // Floats here; android-crop's withAspect takes ints, so its extras are ints.
        cropIntent.putExtra(EXTRA_ASPECT_X, x);
        cropIntent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    public Crop asSquare() {
        return withAspect(1f, 1f);
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }
}
