/*
 * Panel of extra actions for a private chat input that can be shown or hidden. It offers an
 * image-selection entry, and taps on it are forwarded to a ViewCallback set by the host.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;

/**
 * 聊天额外菜单View
 */
public class PrvChatExtraPanel extends BaseLinearLayout {
	
	private ViewCallback mViewCallback;
	
	private TextView chat_extrapnel_selectimage;
	
	public PrvChatExtraPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected int getLayoutResID() {
		return R.layout.view_prvchat_extrapanel;
	}
	
	@Override
	protected void initView() {
		chat_extrapnel_selectimage = (TextView) findViewById(R.id.chat_extrapnel_selectimage);
		// The panel itself is the click listener, and onClick compares the clicked view to pick
		// the action.
		chat_extrapnel_selectimage.setOnClickListener(this);
	}
	
	public void toggleView() {
		if (getVisibility() == View.VISIBLE) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
	}
	
	public void hideView() {
		setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		if (chat_extrapnel_selectimage == v) {
			// Taps made before a callback is set are ignored.
			if (mViewCallback != null) {
				mViewCallback.onSelectImage();
			}
		}
	}
	
	public void setViewCallback(ViewCallback mViewCallback) {
		this.mViewCallback = mViewCallback;
	}
	
	public interface ViewCallback {
		/** 选择图片 */
		public void onSelectImage();
	}
}
