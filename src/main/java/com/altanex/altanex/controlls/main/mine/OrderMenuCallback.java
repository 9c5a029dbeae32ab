/*
 * Handles the popup for one order. Choosing item 0 asks the fragment to send the delete request
 * for the bound order, while other items and cancel only close the popup, which is closed first in
 * every case.
 */
package com.altanex.altanex.controlls.main.mine;

import android.widget.PopupWindow;

import com.altanex.altanex.controlls.tabmine.MyOrderStatesActivity.InnerTabBaseFragment;
import com.altanex.altanex.models.pay.PayOrderModel;
import com.altanex.altanex.view.MenuListView.MenuViewClickCallback;

class OrderMenuCallback implements MenuViewClickCallback {
	private final PopupWindow window;
	private final InnerTabBaseFragment fragment;
	private final PayOrderModel model;
	
	OrderMenuCallback(InnerTabBaseFragment fragment, PopupWindow window,
			PayOrderModel model) {
		this.fragment = fragment;
		this.window = window;
		this.model = model;
	}
	
	@Override
	public void onCancel() {
		window.dismiss();
	}
	
	@Override
	public void onItemClick(int position) {
		window.dismiss();
		if (position == 0)
			fragment.deleteOrderRequest(model);
	}
}
