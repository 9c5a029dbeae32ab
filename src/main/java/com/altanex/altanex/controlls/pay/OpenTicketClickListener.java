/*
 * Opens the YoHuiTicket screen for the pay fragment's order and passes the order id in a bundle.
 */
package com.altanex.altanex.controlls.pay;

import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

class OpenTicketClickListener implements View.OnClickListener {

	final DuobaoPayActivity.DBPayFragment fragment;

	OpenTicketClickListener(DuobaoPayActivity.DBPayFragment dbPayFragment) {
		fragment = dbPayFragment;
	}

	@Override
	public void onClick(View arg0) {
		// orderId is read when the user clicks, not when the listener is built, so the ticket
		// screen gets the fragment's current order.
		Bundle args = BundleFactory.payOrderIdBundle(fragment.orderId);
		ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_YoHuiTicketActivity, args);
	}
}
