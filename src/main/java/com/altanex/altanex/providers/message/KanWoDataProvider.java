/*
 * Pages through the list fetched by the WhoKanWo action. Each request is keyed on a sort id taken
 * from the data already loaded, so a load-more continues after the last item shown.
 */
package com.altanex.altanex.providers.message;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.message.KanWoModel;
import com.altanex.altanex.providers.PageDataProvider.PageDataLoadEvent;
import com.altanex.altanex.providers.PullRefreshDataProvider;

/**
 * @brief 谁看过我数据
 */
public class KanWoDataProvider extends PullRefreshDataProvider<KanWoModel> {
    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return KanWoModel.class;
    }

    @Override
    protected String getPageId() {
        String limitSortId = "0";
        // On a load-more, the cursor is the id of the last item inside the last entry's data list.
        // Any other event sends "0". A load-more therefore expects at least one entry with a
        // non-empty data list.
        if (pageDataLoadEvent == PageDataLoadEvent.LoadMoreData) {
            KanWoModel kanwoModel = entryList.get(entryList.size() - 1);
            limitSortId = kanwoModel.data.get(kanwoModel.data.size() - 1).id;
        }
        LogUtil.log("limitSortId=" + limitSortId);
        return limitSortId;
    }

    @Override
    protected ApiRequest getRequestParams() {
        return new ApiRequest(ApiAction.WhoKanWo, RequestBuilder.pageParams(getPageId()));
    }

}
