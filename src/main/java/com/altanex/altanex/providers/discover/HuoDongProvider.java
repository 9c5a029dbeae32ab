package com.altanex.altanex.providers.discover;

import com.altanex.altanex.http.api.ApiAction;
import com.altanex.altanex.http.api.ApiRequest;
import com.altanex.altanex.http.api.RequestParamBuilder;
import com.altanex.altanex.util.LogUtils;
import com.altanex.altanex.util.JsonUtil;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.discover.NewsActiveModel;

import org.json.JSONObject;

/**
 * The activity list has no per-entry sortId; the page cursor comes from the response instead.
 */
public class HuoDongProvider extends DiscoverBannerProvider {

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return NewsActiveModel.class;
    }

    @Override
    protected ApiRequest getRequestParams() {
        JSONObject paramHttpRequestParamEntry = RequestParamBuilder.buildPageParams(getPageId());
        LogUtils.log("paramHttpRequestParamEntry=" + paramHttpRequestParamEntry.toString());
        return new ApiRequest(ApiAction.DiscoveryNewsActive, paramHttpRequestParamEntry);
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        // After merging, the last entry carries the cursor that getPageId reads on the next
        // load-more.
        super.parserJSON(jsonObject);
        if (!entryList.isEmpty()) {
            PullRefreshDataModel pullRefreshDataModel = (PullRefreshDataModel) entryList.get(entryList.size() - 1);
            // The response-level sortId overwrites the last entry's sortId so load-more continues
            // from the server's position.
            pullRefreshDataModel.sortId = JsonUtil.getString("sortId", jsonObject);
            LogUtils.log("pullRefreshDataModel.sortId=" + pullRefreshDataModel.sortId);
        }
    }

}
