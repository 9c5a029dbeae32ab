/*
 * On click, posts a detail request for the model's next_phase id. A DuobaoNextPhaseHandler, which
 * reaches the fragment through this listener, handles the result.
 */
package com.altanex.altanex.controlls.main.discover;

import android.view.View;

import com.altanex.altanex.controlls.main.discover.DuobaoDetailActivity.DetailFragment;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;

import org.json.JSONObject;

class DuobaoNextPhaseClickListener implements View.OnClickListener {
	final DetailFragment fragment;

	DuobaoNextPhaseClickListener(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		JSONObject jsnObject = RequestBuilder.withBid(fragment.duobaoModel.next_phase);
		// A new handler is created per click, so each request gets its own loading dialog.
		JsonRequest.post(ApiAction.DuoBaoDetail, jsnObject, new DuobaoNextPhaseHandler(this));
	}
}
