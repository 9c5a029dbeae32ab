/*
 * Wraps a loading view in a themed dialog. The content view is built and its animation started
 * when the dialog is created, and the animation is stopped when the dialog is dismissed.
 */
package com.altanex.altanex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.altanex.altanex.R;

/**
 * 描述：加载界面的封装类
 */
public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener {
    //加载界面View
    private CommonLoadingView mLoadingView;
    //加载界面显示的信息
    private String mLoadingMessage;


    /**
     * @param context 上下文信息
     * @param theme   主题信息
     */
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers the dialog as its own dismiss listener so that onDismiss can stop the
        // animation.
        setOnDismissListener(this);
        mLoadingView = new CommonLoadingView(getContext());
        mLoadingView.setBackgroundResource(R.drawable.xml_shape_bg_white);
        // The message is read only here, so setLoadingMessage must be called before the dialog is
        // first created.
        mLoadingView.setLoadingString(mLoadingMessage);
        mLoadingView.startPlayLoadAnimation();
        setContentView(mLoadingView);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The view is still null if the dialog is dismissed before onCreate has built it.
        if (mLoadingView != null) {
            mLoadingView.stopPlayLoadAnimation();
        }
    }


    /**
     * 描述：设置加载界面的加载信息
     *
     * @param loadingMessage 加载界面显示的信息
     */
    public void setLoadingMessage(String loadingMessage) {
        mLoadingMessage = loadingMessage;
    }
}
