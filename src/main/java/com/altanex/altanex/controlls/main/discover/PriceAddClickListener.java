/*
 * Handles clicks in the price-add popup. It always closes the popup first. Only when the clicked
 * view is the one given at construction does it post the item id to the price-add action, with
 * failures reported by its handler.
 */
package com.altanex.altanex.controlls.main.discover;

import android.view.View;

import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;

import org.json.JSONObject;

class PriceAddClickListener implements View.OnClickListener {
	PriceAddClickListener(PaimaiDetailActivity.PaimaiDetailFragment fragment, View priceAddView) {
		this.fragment = fragment;
		this.view = priceAddView;
	}

	final View view;
	final PaimaiDetailActivity.PaimaiDetailFragment fragment;

	@Override
	public void onClick(View v) {
		fragment.dismissPriceAddWindow();
		// Any other view sharing this listener only closes the popup.
		if (v == view) {
			JSONObject params = RequestBuilder.withAidParam(fragment.wineModel.id);
			JsonRequest.post(ApiAction.PriceAdd, params, new PriceAddResponseHandler(this));
		}
	}
};
