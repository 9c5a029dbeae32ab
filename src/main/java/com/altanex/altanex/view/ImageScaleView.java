/*
 * Full-size image viewer built on PhotoView, with a save button. displayImage loads the picture
 * and remembers its URL. The save button loads that URL again through ImageLoader and writes the
 * bitmap under a name taken from the URL. A tap on the image asks the listener to dismiss the
 * view.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;

import com.altanex.altanex.R;
import com.altanex.altanex.util.BitmapUtils;
import com.altanex.altanex.util.ImageLoadListener;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ToastUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

/**
 * 图片放大视图
 */
public class ImageScaleView extends BaseLinearLayout {

    PhotoView mScaleView;
    private ImageButton mScaleViewSave;
    ImageScaleView.ScaleViewClickListener mListener;
    private String mUrl;

    public ImageScaleView(Context context) {
        super(context);
    }

    /**
     * 显示图片
     * 
     * @param url
     */
    public void displayImage(String url) {
        // Kept so the save button can load the same image again; it is null until displayImage
        // runs.
        mUrl = url;
        ImageLoader.displayImage(url, mScaleView, R.drawable.gray);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_common_imagescale;
    }

    @Override
    protected void initView() {
        mScaleView = (PhotoView) findViewById(R.id.image_scaleview);
        mScaleViewSave = (ImageButton) findViewById(R.id.image_scaleview_save);
        mScaleView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (mListener != null) {
                    // Only taps on the PhotoView itself reach the listener, and only when one is
                    // set.
                    if (view == mScaleView) {
                        mListener.onDismiss();
                    }
                }
            }
        });
        mScaleViewSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mScaleViewSave) {
            ImageLoader.loadImage(mUrl, false, true, new ImageLoadListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The file name is the text after the last slash, so "dir/sub/pic.jpg" gives
                    // "pic.jpg"; with no slash, lastIndexOf returns -1 and the whole URI is used.
                    int start = imageUri.lastIndexOf("/");
                    String filename = imageUri.substring(start + 1);
                    BitmapUtils.saveBitmap(loadedImage, filename, true);
                    ToastUtil.show("已保存到相册");
                }
            });
        }
    }

    /**
     * 设置监听器
     * 
     * @param listener
     */
    public void setScaleViewClickListener(ScaleViewClickListener listener) {
        mListener = listener;
    }

    /** 监听器 */
    public static interface ScaleViewClickListener {
        public void onDismiss();
    }

}
