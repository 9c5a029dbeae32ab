/*
 * Supplies the auction wine list, parsing each entry as a PaimaiWineModel and requesting
 * GetPaimaiList page by page.
 */
package com.altanex.altanex.providers.paimai;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.PullRefreshDataProvider;

/**
 * 拍卖的页面数据Provider
 * 
 */

public class PaimaiListDataProvider extends PullRefreshDataProvider {

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return PaimaiWineModel.class;
    }

    @Override
    protected ApiRequest getRequestParams() {
        // The page id from the base provider goes into the parameters, so each call asks for
        // whichever page the provider currently tracks.
        return new ApiRequest(ApiAction.GetPaimaiList, RequestBuilder.pageParams(getPageId()));
    }

}
