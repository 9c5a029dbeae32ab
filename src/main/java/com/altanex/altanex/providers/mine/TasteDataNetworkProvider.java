/*
 * Fetches the user's taste statistics from MyStat and turns three objects in the response into
 * lists ranked by value. On success it fills one reusable TasteModel before the superclass handles
 * the response, so callers read the result through getTasteModel.
 */
package com.altanex.altanex.providers.mine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.util.EntryListUtils;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.mine.TasteModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class TasteDataNetworkProvider extends PageDataNetworkProvider {
    private TasteModel tasteModel = new TasteModel();

    private ArrayList<Map.Entry<String, Float>> getArea(JSONObject json) {
        // Reads the "area" object and turns its name-to-number pairs into entries sorted from
        // highest to lowest value.
        ArrayList<Map.Entry<String,Float>> area=EntryListUtils.sortJsonByValueDesc(JsonUtils.getJSONObject("area", json));

        return area;

    }

    private ArrayList<Map.Entry<String, Float>> getCountry(JSONObject json) {

        ArrayList<Map.Entry<String,Float>> area=EntryListUtils.sortJsonByValueDesc(JsonUtils.getJSONObject("country", json));

        return area;

    }

    private ArrayList<Map.Entry<String, Float>> getGrapes(JSONObject json) {

        ArrayList<Map.Entry<String,Float>> area=EntryListUtils.sortJsonByValueDesc(JsonUtils.getJSONObject("grapes", json));

        return area;

    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.MyStat;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // The model's fields are replaced before super.onSuccess runs, so they already hold this
        // response's data when the superclass handles it.
        tasteModel.country = getCountry(json);
        tasteModel.area = getArea(json);
        tasteModel.grapes = getGrapes(json);

        super.onSuccess(json);
    }

    public TasteModel getTasteModel() {
        return tasteModel;
    }
}
