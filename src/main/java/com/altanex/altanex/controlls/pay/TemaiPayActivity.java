package com.altanex.altanex.controlls.pay;

import android.widget.TextView;

import com.altanex.altanex.R;

public class TemaiPayActivity extends PayActivity {

	/**
	 * The same instance is returned by createPayFragment and used by onRightMenuClick, so the
	 * customer-service button always reaches the fragment that is shown.
	 */
	private TemaiPayActivity$PayFragment payFragment = new TemaiPayActivity$PayFragment();

	@Override
	public int getRightMenuText2() {
		return R.string.actionbar_right_kefu;
	}

	@Override
	public void onRightMenuClick(TextView rightmenuText) {
		// 客服按钮点击,打开私聊
		payFragment.onKefuClick();
	}

	@Override
	protected PayActivity$PayBaseFragment createPayFragment() {
		return payFragment;
	}

}
