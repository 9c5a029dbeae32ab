/*
 * Lists cart entries from the DuoBaoCartList endpoint as Duo9Model items. The response is read
 * from its "items" key, and the superclass supplies the request parameters.
 */
package com.altanex.altanex.providers.mine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

public class DuobaoManifestProvider extends PullRefreshDataNetworkProvider<Duo9Model> {

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return Duo9Model.class;
    }

    @Override
    protected String getParserJSONKey() {
        // The entries are parsed from the "items" array of the response rather than the superclass
        // default key.
        return "items";
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.DuoBaoCartList;
    }
}
