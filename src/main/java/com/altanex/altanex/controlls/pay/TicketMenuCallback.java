/*
 * Callback for the popup menu on one coupon cell, holding the fragment, the popup and that cell's
 * model. Item 0 applies the ticket through the fragment. Item 1 and cancel both close the popup,
 * reset the ticket selection and redraw the list.
 */
package com.altanex.altanex.controlls.pay;

import android.widget.PopupWindow;

import com.altanex.altanex.controlls.pay.YoHuiTicketActivity.TicketFragment;
import com.altanex.altanex.models.pay.TicketModel;
import com.altanex.altanex.view.MenuListView.MenuViewClickCallback;

/**
 * 优惠券PopMenu回调
 */
class TicketMenuCallback implements MenuViewClickCallback {
	// 持有所属的fragment实例
	final TicketFragment	fragment;
	// 当前菜单的window
	final PopupWindow		window;
	// 该cell持有的model
	final TicketModel		model;

	TicketMenuCallback(TicketFragment fragment, PopupWindow window, TicketModel model) {
		this.fragment = fragment;
		this.window = window;
		this.model = model;
	}

	@Override
	public void onCancel() {
		window.dismiss();
		fragment.ticketProvider.resetCheckState();
		fragment.setupDataView();
	}

	@Override
	public void onItemClick(int position) {
		window.dismiss();
		// Any position other than 0 or 1 only closes the popup.
		if (position == 0) {
			// 确定，开始使用优惠券
			YoHuiTicketActivity.TicketFragment.applyTicket(fragment, model);
		} else if (position == 1) {
			// Delegates to onCancel, so choosing item 1 behaves the same as cancelling the menu.
			onCancel();
		}
	}
}
