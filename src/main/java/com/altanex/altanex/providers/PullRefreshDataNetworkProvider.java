/*
 * Adds list paging on top of the network provider: responses are parsed into entryList, which is
 * replaced on a default load or reload and appended to on load-more. The cursor sent to the server
 * comes from getPageId. It is the sortId of the last entry when loading more, and "0" otherwise.
 * Subclasses supply the model class and may change the JSON key that holds the array.
 */
package com.altanex.altanex.providers;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 实现上拉下载刷新的网络请求数据提供者抽象类 此类包含默认的对列表操作的分页方法 对于网络请求导致的数据列表变更，则需重写parseJSON方法，并调用此方法
 */
public abstract class PullRefreshDataNetworkProvider<ModelEntry extends PullRefreshDataModel> extends
        PageDataNetworkProvider {

    protected ArrayList<ModelEntry> entryList = new ArrayList<ModelEntry>();

    /**
     * 获取数据model对象的类信息，用于解析json数据，因JAVA范型转换问题，子类必须重写此方法
     * 
     * @return
     */
    protected abstract Class<? extends BaseDataModel> getEntryClass();

    /**
     * 获取列表里包含的数据对像列表
     * 
     * @return
     */
    @SuppressWarnings("unchecked")
    public ArrayList<ModelEntry> getEntryList() {
        return this.entryList;
    }

    /**
     * 获取当前页中的limitSortId值
     * 
     * @return
     */
    protected String getPageId() {
        @SuppressWarnings("unchecked")
        String limitSortId = pageDataLoadEvent == PageDataLoadEvent.LoadMoreData ? entryList.get(entryList.size() - 1).sortId : "0";
        LogUtil.debug("limitSortId=" + limitSortId);
        return limitSortId;
    }

    /**
     * 解析列表数据的josn key，部分列表数据不是在jsonData下，子类则需重新这个方法，进行来处理json中的key解析
     * 
     * @return
     */
    protected String getParserJSONKey() {
        return "data";
    }

    /**
     * 每一次的响应回调中返回的列表数据大小，用于子类来特殊处理一些情况
     * 
     * @param event
     * @param size
     */
    public void onEveryTimeResponseDataSize(PageDataLoadEvent event, int size) {

    }

    /**
     * 上拉下拉分页列表，解析JSON数据时调用，是否还有下一页标识符，重置列表数据
     */
    @Override
    public void parserJSON(JSONObject jsonObject) {
        List<? extends BaseDataModel> tmpList = JsonModelParser.parseList(JsonUtils.getJSONArray(this.getParserJSONKey(), jsonObject), this.getEntryClass());

        // 记录每一次的数量
        this.onEveryTimeResponseDataSize(pageDataLoadEvent, tmpList.size());

        // 若是下拉刷新或首页初始化，则删除原有的数据
        if (pageDataLoadEvent == PageDataLoadEvent.ReloadData || pageDataLoadEvent == PageDataLoadEvent.DefaultLoadData) {
            entryList.clear();
        }

        @SuppressWarnings("unchecked")
        List<ModelEntry> entryArray = (List<ModelEntry>) tmpList;
        // Example: with 20 entries held, a reload returning 15 leaves 15, while a load-more
        // returning 10 makes 30.
        entryList.addAll(entryArray);
    }
}
