/*
 * Parses the "data" object of a successful Paimai info reply into a PaimaiWineModel and hands it
 * to the listener.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.JsonModelParser;

import org.json.JSONObject;

final class PaimaiInfoCallback extends SimpleResponseListener {

	final PaimaiInfoListener listener;

	PaimaiInfoCallback(PaimaiInfoListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		// Only success is overridden, so the listener is called only from here and hears nothing
		// when the request fails.
		PaimaiWineModel paimaiHomeModel = JsonModelParser.parseObject("data", jsonObject, PaimaiWineModel.class);
		listener.onPaimaiLoaded(paimaiHomeModel);
	}
}
