/*
 * Click handler for the view-purchase link in a coupon cell. It reads the TicketModel from the
 * view's tag and opens the special-sale detail page for that ticket's goods, using the adapter's
 * context.
 */
package com.altanex.altanex.controlls.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.models.pay.TicketModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

/**
 * 优惠券Cell中的查看购买点击监听器
 */
class TicketDetailClickListener implements View.OnClickListener {
	// 引用外层适配器实例
	final TicketListAdapter	owner;

	TicketDetailClickListener(TicketListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// TicketListAdapter sets this tag, together with this listener, only on rows whose text
		// equals the gift label.
		TicketModel model = (TicketModel) view.getTag();
		Bundle bundle = BundleFactory.temaiProductBundle(model.goods);
		ActivityNavigator.startActivityClass((Context) owner.mContext, ActivityAction.Action_TemaiDetailActivity, bundle);
	}
}
