// Stand-in for the CWAC camera library: the preview view (a device whose picture a test hands in).
package com.commonsware.cwac.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

/**
 * The preview view. It shows no preview; the picture it "takes" is the one a test handed in with
 * setNextPicture, else the file named by the system property altanex.camera (as the sensor
 * would), else none.
 */
public class CameraView extends FrameLayout {
    private static byte[] nextPicture;
    private Camera camera;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Test hook: the next picture taken (JPEG bytes). */
    public static synchronized void setNextPicture(byte[] jpeg) {
        nextPicture = jpeg;
    }

    /** Test hook: the next picture taken, stored as JPEG. */
    public static void setNextPicture(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        setNextPicture(out.toByteArray());
    }

    static synchronized byte[] takeNextPicture() {
        byte[] p = nextPicture;
        nextPicture = null;
        String setting = System.getProperty("altanex.camera");
        if (p == null && setting != null && setting.length() > 0) {
            try {
                p = java.nio.file.Files.readAllBytes(new java.io.File(setting).toPath());
            } catch (java.io.IOException e) {
                android.util.Log.e("CameraView", "no picture at " + setting, e);
            }
        }
        return p;
    }

    /** The device camera while resumed, or null when there is none. */
    public Camera getCamera() {
        return camera;
    }

    public void onResume() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
        }
    }

    public void onPause() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
