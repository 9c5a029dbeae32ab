/*
 * Loads the hot wine list from a nested response: the entries sit under "wines" inside the first
 * element of the "data" array, not at the top level. A non-empty top-level "title" is kept for
 * getTitle.
 */
package com.altanex.altanex.providers.discover;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 品酒大赛-->品酒列表
 */
public class HotWineListNetworkProvider extends PullRefreshDataNetworkProvider<Pai9WineModel> {

    private String mTitle;

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return Pai9WineModel.class;
    }

    @Override
    protected String getParserJSONKey() {
        return "wines";
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.GetHotWine;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        JSONArray jsonArray = JsonUtils.getJSONArray("data", jsonObject);
        // An empty data array leaves entryList and the title untouched, even on a reload, and
        // skips the size callback.
        if (jsonArray.length() > 0) {
            String title = JsonUtils.getString("title", jsonObject);
            if (!StringUtils.isEmpty(title)) {
                mTitle = title;
            }
            // Example: for {data:[{wines:[...]}]} the inner object is passed on.
            super.parserJSON(JsonUtils.getJSONObjectAt(0, jsonArray));
        }
    }
}
