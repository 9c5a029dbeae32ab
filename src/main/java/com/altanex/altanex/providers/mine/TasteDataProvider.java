/*
 * Fetches the user's taste statistics through MyStat. It turns the country, area and grape
 * sections of the response into name/value entries ordered by value, highest first. loadData
 * stores the listener and event, then posts the request with this provider as the callback.
 * onSuccess fills the shared tasteModel before handing control to the base class.
 */
package com.altanex.altanex.providers.mine;

import com.altanex.altanex.controlls.PageEventListener;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.util.EntryListUtils;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.mine.TasteModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.PageDataProvider.PageDataLoadEvent;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class TasteDataProvider extends PageDataNetworkProvider {
	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.MyStat;
	}

	/**
	 * Created once and updated in place on each response. A reference from getTasteModel therefore
	 * stays current.
	 */
	private TasteModel tasteModel = new TasteModel();

	/**
	 * The section is read as a string, parsed into an object and its entries sorted by float
	 * value, descending. For example, {"A":3,"B":5} gives B=5 then A=3. getCountry and getGrapes
	 * work the same way on their keys.
	 */
	private ArrayList<Map.Entry<String, Float>> getArea(JSONObject rspObject) {
		String areaString = JsonUtils.getString("area", rspObject);
		return EntryListUtils.sortJsonByValueDesc(JsonUtils.parseJsonObject(areaString));
	}

	private ArrayList<Map.Entry<String, Float>> getCountry(JSONObject rspObject) {
		String countryString = JsonUtils.getString("country", rspObject);
		return EntryListUtils.sortJsonByValueDesc(JsonUtils.parseJsonObject(countryString));
	}

	private ArrayList<Map.Entry<String, Float>> getGrapes(JSONObject rspObject) {
		String grapesString = JsonUtils.getString("grapes", rspObject);
		return EntryListUtils.sortJsonByValueDesc(JsonUtils.parseJsonObject(grapesString));
	}

	public TasteModel getTasteModel() {
		return tasteModel;
	}

	@Override
	public void loadData(PageEventListener listener, PageDataLoadEvent loadEvent) {
		this.pageEventListener = listener;
		this.pageDataLoadEvent = loadEvent;
		JsonRequest.post(ApiAction.MyStat, this);
	}

	@Override
	public void onSuccess(JSONObject rspObject) {
		tasteModel.country = getCountry(rspObject);
		tasteModel.area = getArea(rspObject);
		tasteModel.grapes = getGrapes(rspObject);
		// Called last so that the model is already filled when the base class handles success.
		super.onSuccess(rspObject);
	}
}
