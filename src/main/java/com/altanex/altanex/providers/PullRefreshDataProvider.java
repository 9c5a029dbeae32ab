/*
 * Keeps a paged list of one model type fetched over HTTP, replacing it on a reload or default load
 * and appending to it on load more. Subclasses supply the request and the model class.
 * doHttpRequest posts that request, and parserJSON turns the array under getParserJSONKey into
 * models and merges them into entryList.
 */
package com.altanex.altanex.providers;

import com.alibaba.fastjson.JSON;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.PullRefreshDataModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 每一页只能请求一种模型数据，如果需要请求两种数据，需要继承然后重写parserJSON方法
 */
public abstract class PullRefreshDataProvider<ModelEntry extends PullRefreshDataModel> extends PageDataNetworkProvider {
    /**
     * This list is shared with subclasses, and getPageId reads its last item; getEntryList returns
     * the field itself, not a copy.
     */
    protected ArrayList<ModelEntry> entryList = new ArrayList<ModelEntry>();

    abstract protected Class<? extends BaseDataModel> getEntryClass();
    
    public ArrayList<ModelEntry> getEntryList() {
        return entryList;
    }

    /**
     * 组建请求参数
     */
    protected abstract ApiRequest getRequestParams();

    /**
     * 加载更多时取已加载列表最后一项的sortId
     * 
     * @return default lastId is "0"
     */
    protected String getPageId() {
        String limitSortId;
        if (pageDataLoadEvent == PageDataLoadEvent.LoadMoreData) {
            // On load more the list must be non-empty, or get(size - 1) throws; with three
            // entries, the third entry's sortId is sent.
            limitSortId = entryList.get(entryList.size() - 1).sortId;
        } else {
            limitSortId = "0";
        }
        LogUtil.log("limitSortId=" + limitSortId);
        return limitSortId;
    }

    /**
     * 需要返回的JSON数据变量名
     * 
     * @return default data key
     */
    protected String getParserJSONKey() {
        return "data";
    }
    
    @Override
    public ApiAction getRequestAPI() {
        return getRequestParams().action;
    }

    @Override
    public void doHttpRequest() {
        JsonRequest.post(getRequestParams(), this);
    }

    /**
     * 每次加载数据Size，默认方法空
     */
    public void onEveryTimeResponseDataSize(PageDataLoadEvent pageDataLoadEvent, int size) {
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        JSONArray jsonArray = JsonUtils.getJSONArray(getParserJSONKey(), jsonObject);
        // fastjson parses the array with the subclass's class; the cast is unchecked, so
        // getEntryClass must match ModelEntry.
        List<ModelEntry> entryList = JSON.parseArray(jsonArray.toString(), (Class<ModelEntry>) getEntryClass());
        onEveryTimeResponseDataSize(pageDataLoadEvent,entryList.size());
        // Reload and default load discard old entries before adding the new ones; any other event,
        // such as load more, appends.
        if (pageDataLoadEvent == PageDataLoadEvent.ReloadData
                || pageDataLoadEvent == PageDataLoadEvent.DefaultLoadData) {
            this.entryList.clear();
        }
        this.entryList.addAll(entryList);
    }

}
