/*
 * Shows the failure screen after an image analysis attempt. It inflates the scanning-fail layout
 * and lets the caller fill in a failure picture and message. Taps on its two buttons go to one
 * registered FailViewCallback. initView must run before the setters, since they write into the
 * views it looks up, and taps are dropped until a callback is set.
 */
package com.altanex.altanex.view.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.view.BaseLinearLayout;

public class AnalysisFailView extends BaseLinearLayout {

    private ImageView camera_analsys_fail_image;
    private TextView camera_analsys_failmesssgae;

    private TextView alyisifail_cancel;
    private TextView alyisifail_retry_takephoto;
    /**
     * Single listener for both buttons. Setting a new one replaces the old one, and setting null
     * stops all reporting.
     */
    private AnalysisFailView.FailViewCallback mCallback;

    public AnalysisFailView(Context context) {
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
        alyisifail_cancel.setOnClickListener(this);
        alyisifail_retry_takephoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons report through onCancel, and only the ClickOperation value tells a cancel
        // tap from a retry-photo tap.
        if (mCallback != null) {
            if (v == alyisifail_cancel) {
                mCallback.onCancel(AnalysisFailView.ClickOperation.Cancel);
            } else if (v == alyisifail_retry_takephoto) {
                mCallback.onCancel(AnalysisFailView.ClickOperation.RetryTakePhoto);
            }

        }
    }

    public void setFailImage(Bitmap failimage) {
        camera_analsys_fail_image.setImageBitmap(failimage);
    }

    public void setFailMessageInfo(String message) {

        camera_analsys_failmesssgae.setText(message);
    }

    public void setFailViewCallback(AnalysisFailView.FailViewCallback mCallback) {
        this.mCallback = mCallback;
    }

public enum ClickOperation {

        Cancel, RetryTakePhoto
    }

/**
 * The one method receives Cancel or RetryTakePhoto, matching the button that was tapped.
 */
public interface FailViewCallback {


        public void onCancel(AnalysisFailView.ClickOperation clickoperation);
    }
}
