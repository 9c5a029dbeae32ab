/*
 * Handles a tap on one express entry in the order-number dialog by opening a default-type web view
 * on that entry's URL, titled with the logistics heading.
 */
package com.altanex.altanex.controlls.pay;

import android.os.Bundle;

import com.altanex.altanex.controlls.webview.WebViewType;
import com.altanex.altanex.models.pay.PayOrderModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.view.GridDialog.OnGridArrayItemClickListener;

/**
 * 物流条目点击监听器实现
 */
class ExpressItemClickListener implements OnGridArrayItemClickListener {
	// 引用ExpressInfoClickListener的成员变量
	final ExpressInfoClickListener owner;

	ExpressItemClickListener(ExpressInfoClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(Object data) {
		// The dialog passes each item as an Object, and it must be a
		// PayOrderModel.ExpressInfoEntity or this cast throws ClassCastException.
		PayOrderModel.ExpressInfoEntity expressInfo = (PayOrderModel.ExpressInfoEntity) data;
		Bundle bundle = BundleFactory.webViewBundle("物流信息", expressInfo.url, null, WebViewType.Default);
		// The activity is reached through the owner listener's pay fragment.
		ActivityNavigator.startActivityClass(owner.fragment.getActivity(), ActivityAction.Action_WebViewActivity, bundle);
	}
}
