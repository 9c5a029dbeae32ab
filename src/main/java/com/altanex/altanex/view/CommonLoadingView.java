/*
 * Shows a centered loading message with an animated drawable, and switches to a reload button when
 * loading fails. Callers start and stop the animation around their work, call showOnFailUI on
 * error, and get the reload press through OnViewClickCallBack. The drawable is looked up only in
 * startPlayLoadAnimation, so stopPlayLoadAnimation does nothing before that.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;

/**
 * 加载中
 */
public class CommonLoadingView extends BaseLinearLayout {

    private AnimationDrawable mAnimationDrawable;
    private TextView mLoadingTextView;
    private Button mReloadButton;
    private OnViewClickCallBack mOnViewClickCallBack;

    /**
     * Only this constructor centers the content and sets the app background; the attribute-set
     * constructor leaves both to the XML.
     */
    public CommonLoadingView(Context context) {
        super(context);
        this.setGravity(Gravity.CENTER);
        this.setBackgroundResource(R.drawable.app_background);
    }

    public CommonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_common_loading;
    }

    @Override
    protected void initView() {
        mLoadingTextView = (TextView) findViewById(R.id.common_loading_progress);
        mReloadButton = (Button) findViewById(R.id.common_loading_reload);
        mReloadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored, and a press with no callback set does nothing.
        if (v == mReloadButton) {
            if (mOnViewClickCallBack != null) {
                mOnViewClickCallBack.onReadButtonClick();
            }
        }
    }

    public void setLoadingString(int resId) {
        setLoadingString(ResourceUtil.getString(resId));
    }

    public void setLoadingString(String str) {
        mLoadingTextView.setText(str);
    }

    public void setViewsClickCallBack(OnViewClickCallBack callback) {
        mOnViewClickCallBack = callback;
    }

    /**
     * Hides the text, and with it its top drawable, and shows the reload button; it neither stops
     * the animation nor brings the text back.
     */
    public void showOnFailUI() {
        mLoadingTextView.setVisibility(View.GONE);
        mReloadButton.setVisibility(View.VISIBLE);
    }

    public void startPlayLoadAnimation() {
        LogUtil.d("startPlayLoadAnimation");
        // Index 1 of getCompoundDrawables is the text view's top drawable; it is kept in a field
        // so stopPlayLoadAnimation stops the same instance.
        mAnimationDrawable = (AnimationDrawable) mLoadingTextView.getCompoundDrawables()[1];
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
    }

    public void stopPlayLoadAnimation() {
        LogUtil.d("stopPlayLoadAnimation");
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
    }

    /** 点击回调 */
    public static interface OnViewClickCallBack {
        public void onReadButtonClick();
    }
}
