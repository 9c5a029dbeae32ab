/*
 * Dialog that shows a CommonLoadingView with a message and keeps its animation running while the
 * dialog is open. The message must be set before the first show, because onCreate reads it once.
 * Dismissing the dialog stops the animation.
 */
package com.altanex.altanex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.altanex.altanex.R;
import com.altanex.altanex.view.CommonLoadingView;

/**
 * @ClassName: LoadingDialog
 * @Description: 基础共用的 LoadingDialog
 * 
 */
public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener {

    private CommonLoadingView mLoadingView;
    /**
     * Read only in onCreate; later calls to setLoadingMessage do not update a dialog that has
     * already been created.
     */
    private String mLoadingMessage;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered in onCreate, so it only exists after the dialog has been
        // shown once.
        this.setOnDismissListener(this);
        mLoadingView = new CommonLoadingView(getContext());
        mLoadingView.setBackgroundResource(R.drawable.xml_shape_bg_white);
        mLoadingView.setLoadingString(mLoadingMessage);
        mLoadingView.startPlayLoadAnimation();
        setContentView(mLoadingView);
    }

    /**
     * @Function: LoadingDialog.java
     * @return: void
     * @Description: 设置Loading对话框的消息字符串
     */
    public void setLoadingMessage(String loadingMessage) {
        this.mLoadingMessage = loadingMessage;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Guards the case where the dialog is dismissed before onCreate has created the view.
        if (mLoadingView != null) {
            mLoadingView.stopPlayLoadAnimation();
        }

    }
}
