package com.altanex.altanex.providers.discover;

import com.altanex.altanex.http.api.ApiAction;
import com.altanex.altanex.http.api.ApiRequest;
import com.altanex.altanex.http.api.RequestParamBuilder;

/**
 * Auction list with banner; entry class and parsing come from DiscoverBannerProvider.
 */
public class PaimaiListDataProvider extends DiscoverBannerProvider {

    @Override
    protected ApiRequest getRequestParams() {
        return new ApiRequest(ApiAction.GetPaimaiList, RequestParamBuilder.buildPaimaiParams(getPageId()));
    }


}
