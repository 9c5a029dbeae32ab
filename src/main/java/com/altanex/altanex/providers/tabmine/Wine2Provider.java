package com.altanex.altanex.providers.tabmine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.ImageSliderModel;
import com.altanex.altanex.models.tabmine.Wine2Model;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

public class Wine2Provider extends PullRefreshDataNetworkProvider {
    /**
     * Starts as an empty model so getWine2Model has an object to return before the first response.
     */
    private Wine2Model mWine2Model = new Wine2Model();

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return Wine2Model.class;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.HomeTab;
    }


    @Override
    public void parserJSON(JSONObject jsonObject) {
        // Each parse replaces the model, so the flags set below apply only to the new notices.
        mWine2Model = JsonModelParser.parseObject(jsonObject.toString(), Wine2Model.class);
        // Assumes the response always carries a notices object with a notices list; a missing one
        // would fail here.
        for (ImageSliderModel subModel : mWine2Model.notices.notices) {
            // The title is reused as the slider's HTML content.
            subModel.htmlAd = subModel.title;
            if (!StringUtils.isEmpty((CharSequence) subModel.url)) {
                //有链接的轮播项才可点击
                subModel.clickAble = true;
            }
        }
    }

    public Wine2Model getWine2Model() {
        return mWine2Model;
    }

}
