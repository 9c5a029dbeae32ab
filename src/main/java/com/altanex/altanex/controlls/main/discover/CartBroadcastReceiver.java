/*
 * Receives cart broadcasts and forwards the total item count to a TemaiDetailFragment's cart
 * badge. TemaiAddToCartHandler in this package sends broadcasts with the same action.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altanex.altanex.controlls.main.discover.TemaiDetailActivity.TemaiDetailFragment;
import com.altanex.altanex.util.LogUtil;

class CartBroadcastReceiver extends BroadcastReceiver {
	final TemaiDetailFragment fragment;

	CartBroadcastReceiver(TemaiDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (action.equals("action.shopping.cart.option")) {
			// Falls back to 0 when the extra is absent. The key is used exactly as spelled here.
			int totalCount = intent.getIntExtra("action.extra.shopping.tatoal.count", 0);
			LogUtil.log("totalCount=" + totalCount);
			fragment.setCartBadgeCount(totalCount);
		}
	}
}
