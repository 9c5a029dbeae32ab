/*
 * Loads the user's addresses as a pull-to-refresh list of AddressModel entries from
 * ApiAction.AddressList, with no extra request parameters.
 */
package com.altanex.altanex.providers.common;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.common.AddressModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

/**
 * 地址列表
 */
public class AddressListProvider extends PullRefreshDataNetworkProvider<AddressModel> {
    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.AddressList;
    }


    /**
     * Replaces the base class's JSON key, so entries are read from the "address" field of the
     * response.
     */
    @Override
    protected String getParserJSONKey() {
        return "address";
    }

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return AddressModel.class;
    }
}
