/*
 * Loads the discovery showcase as a single model parsed from the whole response, then lets callers
 * update its tag groups in place. Both helpers find the first tag whose id matches and stop; with
 * no match they change nothing.
 */
package com.altanex.altanex.providers.discover;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.discover.SangouWineModel;
import com.altanex.altanex.models.discover.SangouWineModel.TagsEntity;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.util.JsonModelParser;

import org.json.JSONObject;

/**
 * 发现页-晒购请求
 */
public class SangouProvider extends PageDataNetworkProvider {
    private SangouWineModel mSangouWineModel = new SangouWineModel();

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.DiscoveryTemai;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.buildBaseParams();
    }

    public SangouWineModel getSangouWineModel() {
        return mSangouWineModel;
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        // Each response replaces the model, dropping any loading flags or goods added through the
        // helpers.
        mSangouWineModel = JsonModelParser.parseModel(jsonObject, SangouWineModel.class);
    }

    public void setTagsEntryLoadingState(int tagId, boolean isLoading) {
        for (TagsEntity g : mSangouWineModel.tags) {
            if (g.id == tagId) {
                g.isDataLoading = isLoading;
                break;
            }
        }
    }

    public void addTagsEntityToGroup(TagsEntity g) {
        for (TagsEntity group : mSangouWineModel.tags) {
            if (group.id == g.id) {
                // Goods are appended rather than replaced, so a tag's goods grow with each page
                // added.
                group.goods.addAll(g.goods);
                break;
            }
        }
    }
}
