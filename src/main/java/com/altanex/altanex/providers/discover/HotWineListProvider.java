/*
 * Loads the hot promotion list, taking a title and the wine entries from the first element of the
 * response's "data" array.
 */
package com.altanex.altanex.providers.discover;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.providers.PullRefreshDataProvider;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拍9热点促销列表
 */
public class HotWineListProvider extends PullRefreshDataProvider<Pai9WineModel> {

    private String mTitle;

    public String getTitle() {
        return mTitle;
    }

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return Pai9WineModel.class;
    }

    @Override
    protected ApiRequest getRequestParams() {
        return new ApiRequest(ApiAction.GetHotWine);
    }

    @Override
    protected String getParserJSONKey() {
        // This key is read inside the first data element, not the top-level response, because
        // parserJSON passes that element up.
        return "wines";
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        // An empty data array leaves both the list and the title unchanged, so even a reload with
        // no data keeps the old entries.
        JSONArray jsonArray = JsonUtils.getJSONArray("data", jsonObject);
        if (jsonArray.length()>0) {
            String title= JsonUtils.getString("title",jsonObject);
            // The title comes from the top-level response; an empty one keeps the previous title.
            if (!StringUtils.isEmpty(title)) {
                mTitle= title;
            }
            // 解析data数组中的第一项
            super.parserJSON(JsonUtils.getJSONObjectAt(0,jsonArray));
        }
    }

}
