/*
 * Posts a Paimai info request, with the id sent as the aid field, and passes the parsed model to
 * the given listener through PaimaiInfoCallback.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;

import org.json.JSONObject;

public class PaimaiInfoLoader {

	public static void loadPaimaiInfo(String paimaiId, PaimaiInfoListener listener) {
		JSONObject jsonObject = RequestBuilder.withAidField(paimaiId);
		JsonRequest.post(ApiAction.GetPaimaiInfo, jsonObject, new PaimaiInfoCallback(listener));
	}
}
