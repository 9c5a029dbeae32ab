// Stand-in for the sticker camera view: a device whose picture a test hands in.
package com.surfaceviewstickercamera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * No preview; its buttons (help, shoot, gallery, close) call the callback, and a shot writes the
 * picture a test handed to setNextPicture, else reports no path.
 */
public class CameraView extends LinearLayout {
    public interface CameraViewCallback {
        void onShowHelp();

        void onTakePicture();

        void onClose();

        void onPickFromGallery();

        void onPictureTaken(String path);
    }

    private static byte[] nextPicture;
    private File pictureFile;
    private CameraViewCallback callback;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addButton("帮助", 0);
        addButton("拍照", 1);
        addButton("相册", 2);
        addButton("关闭", 3);
    }

    private void addButton(String text, final int action) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback == null) {
                    return;
                }
                if (action == 0) callback.onShowHelp();
                else if (action == 1) callback.onTakePicture();
                else if (action == 2) callback.onPickFromGallery();
                else callback.onClose();
            }
        });
        addView(b);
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

    /** The handed-in picture, else the file named by the system property altanex.camera (as the sensor would take it). */
    private static synchronized byte[] takeNextPicture() {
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

    public void setPictureFile(File file) {
        pictureFile = file;
    }

    public void setCameraViewCallback(CameraViewCallback cb) {
        callback = cb;
    }

    /** The view popups are shown over. */
    public View getPopupPanel() {
        return this;
    }

    /** Writes the handed-in picture to the picture file and reports its path (null when none). */
    public void takePicture() {
        byte[] picture = takeNextPicture();
        String path = null;
        if (picture != null && pictureFile != null) {
            File dir = pictureFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try {
                FileOutputStream out = new FileOutputStream(pictureFile);
                try {
                    out.write(picture);
                } finally {
                    out.close();
                }
                path = pictureFile.getAbsolutePath();
            } catch (IOException e) {
                path = null;
            }
        }
        if (callback != null) {
            callback.onPictureTaken(path);
        }
    }

    public void release() {}
}
