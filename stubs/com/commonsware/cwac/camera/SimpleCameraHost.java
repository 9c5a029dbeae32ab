// Stand-in for the CWAC camera library: a CameraHost that writes each picture to getPhotoPath().
package com.commonsware.cwac.camera;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SimpleCameraHost implements CameraHost {
    private final Context context;

    public SimpleCameraHost(Context context) {
        this.context = context;
    }

    protected File getPhotoPath() {
        return new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
    }

    /** Whether the saved file is handed to the media scanner (the stand-in never scans). */
    protected boolean scanSavedImage() {
        return false;
    }

    @Override
    public void saveImage(PictureTransaction transaction, byte[] image) {
        File file = getPhotoPath();
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(image);
        } catch (IOException e) {
            android.util.Log.e("CameraHost", "could not save " + file, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
