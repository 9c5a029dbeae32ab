/*
 * Loads pages of news for the discovery activity tab, reusing the banner parsing of its parent
 * with NewsModel entries. After each parse it writes the response's top-level sortId onto the last
 * list entry. getPageId then sends that value as the cursor for the next load more.
 */
package com.altanex.altanex.providers.discover;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.tabwine.NewsModel;

import org.json.JSONObject;

public class HuoDongProvider extends DiscoverBannerProvider {

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return NewsModel.class;
    }

    @Override
    protected ApiRequest getRequestParams() {
        JSONObject paramHttpRequestParamEntry = RequestBuilder.pageParams(getPageId());
        LogUtil.log("paramHttpRequestParamEntry=" + paramHttpRequestParamEntry.toString());
        return new ApiRequest(ApiAction.DiscoveryNewsActive, paramHttpRequestParamEntry);
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        super.parserJSON(jsonObject);
        // This step is skipped on an empty list. If a page adds no entries, the last entry comes
        // from an earlier page and is overwritten all the same.
        if (!entryList.isEmpty()) {
            PullRefreshDataModel pullRefreshDataModel = (PullRefreshDataModel) entryList.get(entryList.size() - 1);
            pullRefreshDataModel.sortId = JsonUtils.getString("sortId", jsonObject);
            LogUtil.log("pullRefreshDataModel.sortId=" + pullRefreshDataModel.sortId);
        }
    }

}
