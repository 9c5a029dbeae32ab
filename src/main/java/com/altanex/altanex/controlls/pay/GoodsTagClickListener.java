/*
 * Click handler for goods tags in a pay fragment. It reads the goods entity from the clicked
 * view's tag and routes by goods type. One-yuan-buy goods go through a detail request handled by
 * DuobaoDetailCallback, and auction goods go through PaimaiInfoLoader and PaimaiDetailCallback.
 * Special-sale goods open their detail page directly. Both callbacks reach the fragment through
 * this listener.
 */
package com.altanex.altanex.controlls.pay;

import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.controlls.pay.PayActivity.PayBaseFragment;
import com.altanex.altanex.gallery.PaimaiInfoLoader;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.discover.SangouWineModel.TagsEntity;
import com.altanex.altanex.models.discover.SangouWineModel.TagsEntity.GoodsEntity.GoodType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

import org.json.JSONObject;

/**
 * PayBaseFragment中商品标签的点击监听类
 */
class GoodsTagClickListener implements View.OnClickListener {
	// 引用PayBaseFragment的成员变量
	final PayBaseFragment fragment;

	// Constructor
	GoodsTagClickListener(PayBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// The view's tag must hold a TagsEntity.GoodsEntity or the cast fails.
		TagsEntity.GoodsEntity goods = (TagsEntity.GoodsEntity) view.getTag();
		// A type that matches none of the three branches below leaves the click with no effect.
		GoodType type = GoodType.valueOfType(goods.JSON_TYPE);

		if (type == GoodType.Duobao) {
			// 跳转到一元夺宝
			JSONObject params = RequestBuilder.withBid(goods.id);
			JsonRequest.post(ApiAction.DuoBaoDetail, params, new DuobaoDetailCallback(this));

		} else if (type == GoodType.Paimai) {
			// 跳转到网络拍酒
			PaimaiInfoLoader.loadPaimaiInfo(goods.id, new PaimaiDetailCallback(this));

		} else if (type == GoodType.Temai) {
			// 跳转到特卖详情
			Bundle bundle = BundleFactory.temaiProductBundle(String.valueOf(goods.id));
			ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_TemaiDetailActivity, bundle);
		}
	}
}
