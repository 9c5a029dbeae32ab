/*
 * Click handler that opens a grid dialog listing the order's express entries, taken from the
 * fragment's order info. Taps on items in that dialog go to an ExpressItemClickListener bound to
 * this listener.
 */
package com.altanex.altanex.controlls.pay;

import android.view.View;

import com.altanex.altanex.controlls.pay.TemaiPayActivity.PayFragment;
import com.altanex.altanex.dialog.DialogFactory;

/**
 * 物流信息点击监听类实现
 */
class ExpressInfoClickListener implements View.OnClickListener {
	// 引用PayFragment的成员变量
	final PayFragment fragment;

	ExpressInfoClickListener(PayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		DialogFactory.createOrderNumberDialog(fragment.getActivity(), fragment.payInfosProvider.getTemaiOrderInfoModel().expressInfo).setOnGridArrayItemClickListener(new ExpressItemClickListener(this));
	}
}
