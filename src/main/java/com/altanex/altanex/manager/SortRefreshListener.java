/*
 * Response listener for the timed auction refresh. It parses the data object into a
 * TimerRefreshResultModel and, when parsing yields one, hands it to onRefreshResult. That method
 * stores a non-empty sortId in PaimaiRefreshManager's shared field for the next refresh.
 * Subclasses that override onRefreshResult should call super to keep that update.
 */
package com.altanex.altanex.manager;

import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.models.paimai.TimerRefreshResultModel;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.StringUtils;

import org.json.JSONObject;

/**
 * 拍卖定时刷新的回调：解析刷新结果，并记下最新的sortId供下一次刷新使用。
 */
public class SortRefreshListener extends SimpleResponseListener {

    @Override
    public void onSuccess(JSONObject jsonObject) {
        TimerRefreshResultModel resultModel = JsonModelParser.parseModel("data", jsonObject, TimerRefreshResultModel.class);
        if (resultModel != null) {
            onRefreshResult(resultModel);
        }
    }

    /**
     * 刷新结果
     */
    public void onRefreshResult(TimerRefreshResultModel resultModel) {
        // An empty or missing sortId leaves the previously stored one in place.
        if (!StringUtils.isEmpty(resultModel.sortId)) {
            PaimaiRefreshManager.getInstance().sortId = resultModel.sortId;
        }
    }
}
