/*
 * Click handler that opens the coupon activity for the fragment's current order, passing the order
 * id in a bundle built by BundleFactory.
 */
package com.altanex.altanex.controlls.pay;

import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.controlls.pay.TemaiPayActivity.PayFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

/**
 * 优惠券点击监听
 */
class YoHuiTicketClickListener implements View.OnClickListener {
	// 持有fragment实例
	final PayFragment fragment;

	YoHuiTicketClickListener(PayFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The order id is read at click time, so whatever value the fragment holds at that moment is
	 * passed.
	 */
	@Override
	public void onClick(View view) {
		// 构造bundle
		Bundle bundle = BundleFactory.payOrderIdBundle(fragment.orderId);
		// 跳转
		ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_YoHuiTicketActivity, bundle);
	}
}
