/*
 * Fetches the member level data through the LevelInfo action and keeps the parsed response as one
 * VipModel, which the screen reads through getVipModel.
 */
package com.altanex.altanex.providers.tabmine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.models.tabmine.VipModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;

import org.json.JSONObject;

/**
 * Vip会员的数据
 */
public class VipPageProvider extends PageDataNetworkProvider {

    /**
     * Set to an empty model so getVipModel has an object to return before the first response
     * arrives; each parse replaces it.
     */
    private VipModel mViewModel = new VipModel();


    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.LevelInfo;
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        mViewModel = JsonModelParser.parseObject(jsonObject, VipModel.class);
    }

    public VipModel getVipModel() {
        return mViewModel;
    }


}
