/*
 * Reads, scales, saves and converts bitmaps. decodeFile first reads only the bounds, then picks a
 * power-of-two sample size against the screen size before decoding. Saving always goes through
 * writeJpeg at quality 90. Files go into the image directory by default, or into the camera
 * directory followed by a media-scanner broadcast. recycle and writeJpeg check isValid, so null or
 * recycled bitmaps are skipped.
 */
package com.altanex.altanex.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.altanex.altanex.Pai9Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的读取、缩放、保存. 保存的图片放在 StorageUtil.getImageDir(), 存到相册的放在 StorageUtil.getCameraDir().
 */
public class BitmapUtils {

    /** 按屏幕大小采样读取图片, 失败为 null */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills outWidth and outHeight without allocating
        // pixels. For an unreadable path they are set to -1, the loop below does not run and the
        // final decode returns null.
        BitmapFactory.decodeFile(path, options);
        int maxWidth = ScreenUtil.getScreenWidth();
        int maxHeight = ScreenUtil.getScreenHeight();
        int sampleSize = 1;
        // Doubles the sample size while halving once more would still reach the screen size on
        // either side. Example: a 4000x3000 image on a 1080x1920 screen gives 2, since 2000 is at
        // least 1080. At 2, 1000 is below 1080 and 750 is below 1920, so the loop stops and the
        // image decodes at 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap loadBitmap(String path) {
        return decodeFile(path);
    }

    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public static void recycle(Bitmap bitmap) {
        if (isValid(bitmap)) {
            bitmap.recycle();
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        recycle(bitmap);
    }

    /** 等比缩放到 maxWidth x maxHeight 以内 */
    public static Bitmap scale(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller ratio keeps both sides within bounds. Example: 800x400 into 400x400 gives a
        // ratio of 0.5 and a 400x200 result. A bitmap already inside the box is returned as it is.
        float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (ratio >= 1) {
            return bitmap;
        }
        // Math.max keeps each side at least one pixel wide for very thin images.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
                Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
    }

    public static File getSavedFile(String fileName) {
        return new File(StorageUtil.getImageDir(), fileName);
    }

    public static boolean saveBitmap(Bitmap bitmap, String fileName) {
        return writeJpeg(bitmap, getSavedFile(fileName));
    }

    /** toGallery 为 true 时存到相册目录并通知媒体库 */
    public static boolean saveBitmap(Bitmap bitmap, String fileName, boolean toGallery) {
        if (!toGallery) {
            return saveBitmap(bitmap, fileName);
        }
        File file = new File(StorageUtil.getCameraDir(), fileName);
        boolean saved = writeJpeg(bitmap, file);
        if (saved) {
            // Only a successful write is announced to the media scanner, which lets the file show
            // up in the gallery.
            Pai9Application.getInstance().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return saved;
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        if (!isValid(bitmap)) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Returns the result of compress; the stream is closed in the finally block on every
            // path.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean deleteBitmap(String fileName) {
        // Returns false when the file does not exist or cannot be deleted.
        return getSavedFile(fileName).delete();
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back the bitmap it draws, shared with the drawable.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so each side is clamped to one pixel
        // before allocation.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
