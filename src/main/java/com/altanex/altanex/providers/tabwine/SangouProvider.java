/*
 * Loads the whole page model in one request with base parameters and keeps it as a SangouModel
 * that later group loads are merged into. parserJSON replaces the model and copies each notice's
 * text into its htmlAd field. addTagsEntityToGroup appends extra goods to the tag with the same
 * id, and setTagsEntryLoadingState flags that tag's loading spinner.
 */
package com.altanex.altanex.providers.tabwine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.models.common.AdInfoModel;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;

import org.json.JSONObject;

/**
 * @ClassName: SangouProvider
 * @Description: 三狗页面Provider, 加载所有数据
 */
public class SangouProvider extends PageDataNetworkProvider {

    /**
     * Starts as an empty model, so getSangouWineModel returns a non-null object even before the
     * first response.
     */
    private SangouModel mSangouWineModel = new SangouModel();

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.DiscoveryTemai;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.buildBaseParams();
    }

    @Override
    public void parserJSON(JSONObject response) {
        mSangouWineModel = JsonModelParser.parse(response, SangouModel.class);
        // The loop requires notices to be non-null after parsing; each notice's text is reused as
        // its HTML ad content.
        for (AdInfoModel model : mSangouWineModel.notices) {
            model.htmlAd = model.notice;
        }
    }

    public SangouModel getSangouWineModel() {
        return mSangouWineModel;
    }

    /**
     * 将商品添加到同 id 的分组中
     *
     * @param tagsEntity
     */
    public void addTagsEntityToGroup(SangouModel.TagsEntity tagsEntity) {
        // Tags are matched by id with ==. Only the first match is extended, and if no tag has that
        // id the new goods are not added anywhere.
        for (SangouModel.TagsEntity entity : mSangouWineModel.tags) {
            // 找到id
            if (entity.id == tagsEntity.id) {
                entity.goods.addAll(tagsEntity.goods);
                break;
            }
        }

    }

    /**
     * 设置加载更多菊花的显示状态
     *
     * @param loadingState
     */
    public void setTagsEntryLoadingState(int tagId, boolean loadingState) {
        // Same lookup as addTagsEntityToGroup; an unknown tagId changes nothing.
        for (SangouModel.TagsEntity tagsEntity : mSangouWineModel.tags) {
            if (tagsEntity.id == tagId) {
                tagsEntity.isDataLoading = loadingState;
                break;
            }
        }
    }


}
