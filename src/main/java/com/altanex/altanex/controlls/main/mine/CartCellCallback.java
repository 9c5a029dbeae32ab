/*
 * Reacts to taps in cart cells. Plus and minus send the new count for the entry to the cart update
 * endpoint, each with its own response handler, while the checkbox only changes the local selected
 * flag. The fragment field is package-visible because those handlers reach the fragment's list and
 * dialog context through it.
 */
package com.altanex.altanex.controlls.main.mine;

import com.altanex.altanex.controlls.tabmine.LogDuo9Activity.ManifestFragment;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.mine.DuobaoCartCell.DuobaoCartCallback;

import org.json.JSONObject;

class CartCellCallback implements DuobaoCartCallback {
	final ManifestFragment fragment;
	
	CartCellCallback(ManifestFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onProductAdd(Duo9Model model) {
		// Computes the requested count without changing the model, so quantity 3 with step 1 sends
		// 4. The local count changes only in CartAddCallback on success.
		int quantity = model.quantity + model.advance;
		JSONObject params = RequestBuilder.withBidAndQuantity(model.id + "",
				quantity + "");
		JsonRequest.post(ApiAction.DuobaoCartUpdate, params,
				new CartAddCallback(this, model));
	}
	
	@Override
	public void onProductDel(Duo9Model model) {
		// Nothing is sent if the reduced count would fall below 1. Otherwise the count is
		// reduced by the step.
		if (model.quantity - model.advance < 1)
			ToastUtil.show("数量不能小于1件");
		else {
			// With quantity 5 and step 2, the request carries 3.
			int quantity = model.quantity - model.advance;
			JSONObject params = RequestBuilder.withBidAndQuantity(model.id
					+ "", quantity + "");
			JsonRequest.post(ApiAction.DuobaoCartUpdate, params,
					new CartRemoveCallback(this, model));
			// The list is refreshed right away, before the response arrives; the count itself is
			// changed later by CartRemoveCallback.
			fragment.refreshList();
		}
	}
	
	@Override
	public void onSelectChange(boolean selected, Duo9Model model) {
		int position = fragment.dataProvider.getEntryList().indexOf(model);
		Duo9Model localModel = fragment.dataProvider.getEntryList().get(
				position);
		localModel.isShoppingCartListIsCheck = selected;
		fragment.refreshList();
	}
	
}
