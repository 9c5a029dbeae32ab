/*
 * Click handler for the ship-reminder button. It only shows a toast saying the seller has been
 * reminded, and sends no request from here.
 */
package com.altanex.altanex.controlls.pay;

import android.view.View;

import com.altanex.altanex.controlls.pay.TemaiPayActivity.PayFragment;
import com.altanex.altanex.util.ToastUtil;

/**
 * 催促发货点击监听器
 */
class ShipReminderClickListener implements View.OnClickListener {
	// 所属的Fragment
	final PayFragment fragment;

	ShipReminderClickListener(PayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		ToastUtil.show("已提醒商家尽快发货");
	}
}
