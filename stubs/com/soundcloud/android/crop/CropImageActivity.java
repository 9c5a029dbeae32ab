// Stand-in for the android-crop library's CropImageActivity: crops the largest centred box of the asked aspect.
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * No user interface: decodes the source image, cuts the largest centred rectangle with the
 * requested width:height (the whole image when none was asked), writes it as JPEG to the output
 * Uri and finishes with RESULT_OK and the output Uri; any failure finishes with RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getData();
        Uri output = in.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        float ax = in.getFloatExtra(Crop.EXTRA_ASPECT_X, 0f);
        float ay = in.getFloatExtra(Crop.EXTRA_ASPECT_Y, 0f);
        try {
            Bitmap src;
            InputStream is = getContentResolver().openInputStream(source);
            try {
                src = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
            if (src == null) {
                throw new IllegalArgumentException("not an image: " + source);
            }
            int w = src.getWidth(), h = src.getHeight();
            int cw = w, ch = h;
            if (ax > 0 && ay > 0) {
                if (w * ay > h * ax) {
                    cw = Math.max(1, Math.round(h * ax / ay));
                } else {
                    ch = Math.max(1, Math.round(w * ay / ax));
                }
            }
            Bitmap cropped = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
            OutputStream os = getContentResolver().openOutputStream(output);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            } finally {
                os.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        } catch (Exception e) {
            // Here any failure gives RESULT_CANCELED with no data; android-crop reports errors
            // with its own result code and the exception.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
