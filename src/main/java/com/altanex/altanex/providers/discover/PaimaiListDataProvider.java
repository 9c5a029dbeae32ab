/*
 * Requests the auction list page by page, using the last entry's sortId as the cursor, with
 * PaimaiWineModel entries and a banner from its parent.
 */
package com.altanex.altanex.providers.discover;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;

public class PaimaiListDataProvider extends DiscoverBannerProvider {

    @Override
    protected ApiRequest getRequestParams() {
        return new ApiRequest(ApiAction.GetPaimaiList, RequestBuilder.pageParams(getPageId()));
    }


}
