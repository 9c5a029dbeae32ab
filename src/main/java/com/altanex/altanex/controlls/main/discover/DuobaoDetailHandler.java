/*
 * Parses the "data" object of a detail response into a Duo9Model and hands it to the fragment to
 * schedule its countdown. Failure is not overridden here.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.controlls.main.discover.DuobaoDetailActivity.DetailFragment;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.JsonModelParser;

import org.json.JSONObject;

class DuobaoDetailHandler extends SimpleResponseListener {
	final DetailFragment fragment;

	DuobaoDetailHandler(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		Duo9Model duobaoModel = JsonModelParser.parseModel("data", jsonObject, Duo9Model.class);
		fragment.scheduleCountdown(duobaoModel);
	}
}
