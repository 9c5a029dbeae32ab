/*
 * Shows a failure screen with a message, an image and two buttons, and turns button taps into a
 * ClickOperation for one registered callback. initView looks up the views and makes this view the
 * click listener of both buttons, and onClick tells them apart by identity. setFailMessageInfo and
 * setFailImage write to the views found in initView, so they depend on initView having run first.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;

public class ThinkFailView extends BaseLinearLayout {

    /**
     * Single listener; it stays null until setFailViewCallback is called, and taps are ignored
     * while it is null.
     */
    private FailViewCallback mCallback;

    private TextView alyisifail_cancel;
    private TextView alyisifail_retry_takephoto;

    private ImageView camera_analsys_fail_image;
    private TextView camera_analsys_failmesssgae;

    public ThinkFailView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_camera_scanningfail;
    }

    @Override
    protected void initView() {
        alyisifail_cancel = (TextView) findViewById(R.id.alyisifail_cancel);
        camera_analsys_fail_image = (ImageView) findViewById(R.id.camera_analsys_fail_image);
        alyisifail_retry_takephoto = (TextView) findViewById(R.id.alyisifail_retry_takephoto);
        camera_analsys_failmesssgae = (TextView) findViewById(R.id.camera_analsys_failmesssgae);
        // Both buttons report to this view's onClick, which compares the clicked view against
        // these fields.
        alyisifail_cancel.setOnClickListener(this);
        alyisifail_retry_takephoto.setOnClickListener(this);
    }


    public void setFailMessageInfo(String failmessage) {
        camera_analsys_failmesssgae.setText(failmessage);
    }


    public void setFailImage(Bitmap failImage) {
        camera_analsys_fail_image.setImageBitmap(failImage);
    }


    @Override
    public void onClick(View v) {
        // With no callback set, both buttons do nothing.
        if (mCallback != null) {
            if (v == alyisifail_cancel) {
                mCallback.onCancel(ClickOperation.Cancel);
            } else if (v == alyisifail_retry_takephoto) {
                // Retry also goes through onCancel; only the ClickOperation argument separates
                // retry from cancel.
                mCallback.onCancel(ClickOperation.RetryTakePhoto);
            }
        }
    }

    /**
     * onCancel receives either Cancel or RetryTakePhoto, depending on which button was tapped.
     */
    public interface FailViewCallback {
        void onCancel(ClickOperation operation);
    }


    public void setFailViewCallback(FailViewCallback callback) {
        this.mCallback = callback;
    }

    public enum ClickOperation {
        Cancel, RetryTakePhoto;

    }
}
