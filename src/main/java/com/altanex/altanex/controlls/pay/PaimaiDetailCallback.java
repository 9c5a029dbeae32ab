/*
 * Receives the auction wine loaded after a goods-tag click and opens the auction detail activity
 * with it. Only onPaimaiLoaded is overridden, so every other loader event keeps the adapter's
 * behaviour.
 */
package com.altanex.altanex.controlls.pay;

import android.os.Bundle;

import com.altanex.altanex.gallery.PaimaiInfoListenerAdapter;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

/**
 * 网络拍酒详情请求回调类
 */
class PaimaiDetailCallback extends PaimaiInfoListenerAdapter {
	// 所属的监听器实例
	final GoodsTagClickListener owner;

	PaimaiDetailCallback(GoodsTagClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onPaimaiLoaded(PaimaiWineModel wine) {
		Bundle bundle = BundleFactory.paimaiWineBundle(wine);
		ActivityNavigator.startActivityClass(owner.fragment.getActivity(), ActivityAction.Action_PaimaiDetailActivity, bundle);
	}
}
