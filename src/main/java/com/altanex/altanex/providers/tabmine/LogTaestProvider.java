package com.altanex.altanex.providers.tabmine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.util.EntryListUtils;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.tabmine.LogTasteModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Loads the user's taste statistics as one LogTasteModel holding three entry lists for countries,
 * areas and grape varieties. onSuccess fills them from the response root before the base class's
 * own success handling runs.
 */
public class LogTaestProvider extends PageDataNetworkProvider {

	private LogTasteModel tasteModel = new LogTasteModel();

	public LogTasteModel getTasteModel() {
		return tasteModel;
	}

	@Override
	public void onSuccess(JSONObject rootJson) {
		// The fields are filled before super.onSuccess, so the model is complete by the time the
		// base class handles the response; the same model object is reused on every success.
		tasteModel.country = getCountry(rootJson);
		tasteModel.area = getArea(rootJson);
		tasteModel.grapes = getGrapes(rootJson);
		super.onSuccess(rootJson);
	}

	/**
	 * Each helper reads one nested object ("country", "area" or "grapes") and turns it into a list
	 * of name-to-Float entries through EntryListUtils.sortJsonByValueDesc.
	 */
	private ArrayList<Map.Entry<String, Float>> getCountry(JSONObject rootJson) {
		return EntryListUtils.sortJsonByValueDesc(JsonUtils.getJsonObject("country",
				rootJson));
	}

	private ArrayList<Map.Entry<String, Float>> getArea(JSONObject rootJson) {
		return EntryListUtils.sortJsonByValueDesc(JsonUtils.getJsonObject("area", rootJson));
	}

	private ArrayList<Map.Entry<String, Float>> getGrapes(JSONObject rootJson) {
		return EntryListUtils.sortJsonByValueDesc(JsonUtils.getJsonObject("grapes", rootJson));
	}

	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.MyStat;
	}
}
