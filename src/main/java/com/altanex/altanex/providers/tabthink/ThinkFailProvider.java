/*
 * Lists records that failed recognition, paging through the RecordFailList endpoint with only a
 * page id and parsing each item as LogRecordFailModel.
 */
package com.altanex.altanex.providers.tabthink;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.tabmine.LogRecordFailModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

/**
 * 记录列表 - 未识别成功 界面的数据Provider
 */
public class ThinkFailProvider extends PullRefreshDataNetworkProvider<LogRecordFailModel> {

    /**
     * 获取特定页面元素的 java对象类
     *
     * @return 特定页面元素的 java对象类
     */
    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return LogRecordFailModel.class;
    }

    /**
     * 在本地删除记录
     */
    public void deleteRecord(String pid) {
        // Removes only the first record with this pid, locally and without a server call. Breaking
        // right after remove keeps the for-each from touching the changed list.
        for(LogRecordFailModel logRecordFailModel : entryList){
            if(logRecordFailModel.pid.equals(pid)){
                entryList.remove(logRecordFailModel);
                break;
            }
        }
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.RecordFailList;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.pageParams(getPageId());
    }
}
