/*
 * Loads the "who viewed me" list from the WhoKanWo endpoint with cursor paging. The cursor is an
 * id taken from inside the last loaded group rather than a page number, and getRequestParam reads
 * it through the overridden getPageId.
 */
package com.altanex.altanex.providers.message;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.message.KanWoModel;
import com.altanex.altanex.providers.PageDataProvider.PageDataLoadEvent;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

public class KanWoDataNetworkProvider extends PullRefreshDataNetworkProvider<KanWoModel> {
    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return KanWoModel.class;
    }

    @Override
    protected String getPageId() {
        // On a load-more request, the cursor is the id of the final item in the final model's data
        // list. For a refresh or first load it is "0", which starts again from the beginning.
        String limitSortId;
        if (pageDataLoadEvent == PageDataLoadEvent.LoadMoreData) {
            // Load-more expects entryList and the last model's data list to be non-empty; an empty
            // list here would make these index lookups throw.
            KanWoModel kanWoModel = entryList.get(entryList.size() - 1);
            limitSortId = kanWoModel.data.get(kanWoModel.data.size()-1).id;
        } else {
            limitSortId = "0";
        }
        LogUtil.log("limitSortId="+limitSortId);
        return limitSortId;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.WhoKanWo;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withIdAndSortId(getPageId());
    }
}
