/*
 * Broadcast receiver that passes every received context and intent unchanged to its pay fragment's
 * handleBroadcast. The receiver itself does no filtering or handling of payment states.
 */
package com.altanex.altanex.controlls.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altanex.altanex.controlls.pay.PayActivity.PayBaseFragment;

/**
 * 支付广播接收器
 */
class PayStateReceiver extends BroadcastReceiver {
	// 持有的所属的fragment实例
	final PayBaseFragment	fragment;

	PayStateReceiver(PayBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.handleBroadcast(context, intent);
	}
}
