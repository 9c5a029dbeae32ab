/*
 * A panel of extra private-chat actions with one select-image entry, whose tap is forwarded to a
 * ViewCallback. The panel can be hidden, shown or toggled.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;

public class PrivateChatExtraPanel extends BaseLinearLayout {

	private TextView chat_extrapnel_selectimage;
	private ViewCallback mViewCallback;

	public PrivateChatExtraPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_privatechat_extrapanel;
	}

	public void hideView() {
		this.setVisibility(View.GONE);
	}

	@Override
	protected void initView() {
		chat_extrapnel_selectimage = (TextView) findViewById(R.id.chat_extrapnel_selectimage);
		// The panel itself is the click listener, so onClick below filters by the clicked view.
		chat_extrapnel_selectimage.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (chat_extrapnel_selectimage == view) {
			// With no callback registered, the tap is ignored.
			if (mViewCallback != null) {
				mViewCallback.onSelectImage();
			}
		}
	}

	public void setViewCallback(ViewCallback viewCallback) {
		this.mViewCallback = viewCallback;
	}

	public void toggleView() {
		// Any state other than VISIBLE, including INVISIBLE, counts as hidden, so a toggle from
		// there shows the panel.
		if (this.getVisibility() == View.VISIBLE) {
			this.setVisibility(View.GONE);
		} else {
			this.setVisibility(View.VISIBLE);
		}
	}

	public static interface ViewCallback {

		public void onSelectImage();
	}
}
