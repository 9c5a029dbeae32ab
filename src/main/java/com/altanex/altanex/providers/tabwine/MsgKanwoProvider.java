/*
 * Pages through the who-viewed-me messages using a cursor instead of a page number. A fresh load
 * sends "0", and loading more sends the id of the last item in the last entry's nested data list.
 */
package com.altanex.altanex.providers.tabwine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.tabwine.MessageKanWoModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

/**
 * 消息选项卡 - 谁看过我列表界面的数据provider
 */
public class MsgKanwoProvider extends PullRefreshDataNetworkProvider<MessageKanWoModel> {

    /**
     * 设置界面分页参数
     *
     * @return 分页参数值
     */
    @Override
    protected String getPageId() {
        String pageId;
        // On load-more, both the entry list and the last entry's data list must be non-empty, or
        // get(size - 1) throws IndexOutOfBoundsException. Any other load event falls through to
        // "0".
        if (pageDataLoadEvent == PageDataProvider.PageDataLoadEvent.LoadMoreData) {
            // get last MessageKanWoModel in list
            MessageKanWoModel lastModel = entryList.get(entryList.size() - 1);
            // id of the last entry in its data list
            pageId = lastModel.data.get(lastModel.data.size() - 1).id;
        } else {
            pageId = "0";
        }

        LogUtil.debug("limitSortId=" + pageId);
        return pageId;
    }

    /**
     * 获取特定页面元素的 java对象类
     *
     * @return 特定页面元素的 java对象类
     */
    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return MessageKanWoModel.class;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.WhoKanWo;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.pageParams(getPageId());
    }
}
