package com.altanex.altanex.providers.mine;

import com.altanex.altanex.controlls.DataLoadListener;
import com.altanex.altanex.http.ApiClient;
import com.altanex.altanex.http.api.ApiAction;
import com.altanex.altanex.utils.FloatMapParser;
import com.altanex.altanex.utils.JsonUtil;
import com.altanex.altanex.models.mine.TasteModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.PageDataProvider.PageDataLoadEvent;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Loads one stats response instead of pages; the three breakdowns are stored in a single
 * TasteModel that callers read through getTasteModel.
 */
public class TasteDataProvider extends PageDataProvider {
	private TasteModel tasteModel = new TasteModel();

	private ArrayList<Map.Entry<String, Float>> getArea(JSONObject rspObject) {
		String areaString = JsonUtil.getValue("area", rspObject);
		return FloatMapParser.parse(areaString);
	}

	private ArrayList<Map.Entry<String, Float>> getCountry(JSONObject rspObject) {
		String countryString = JsonUtil.getValue("country", rspObject);
		return FloatMapParser.parse(countryString);
	}

	private ArrayList<Map.Entry<String, Float>> getGrapes(JSONObject rspObject) {
		String grapesString = JsonUtil.getValue("grapes", rspObject);
		return FloatMapParser.parse(grapesString);
	}

	public TasteModel getTasteModel() {
		return tasteModel;
	}

	@Override
	public void loadData(DataLoadListener listener, PageDataLoadEvent loadEvent) {
		this.pageEventListener = listener;
		this.pageDataLoadEvent = loadEvent;
		// This provider is passed as the callback, so the response arrives in onSuccess below.
		ApiClient.request(ApiAction.MyStat, this);
	}

	@Override
	public void onSuccess(JSONObject rspObject) {
		// The model is filled before super.onSuccess so that listeners notified there already see
		// the new country, area and grape values.
		tasteModel.country = getCountry(rspObject);
		tasteModel.area = getArea(rspObject);
		tasteModel.grapes = getGrapes(rspObject);
		super.onSuccess(rspObject);
	}
}
