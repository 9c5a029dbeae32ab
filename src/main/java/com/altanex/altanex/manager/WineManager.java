/*
 * Requests the home tab again and passes only its au_db part to a callback. The whole response is
 * parsed into Wine2Model. Nothing is called when parsing fails, when au_db is absent or when the
 * callback is null. Only onSuccess is overridden, so a failed request never reaches the callback.
 */
package com.altanex.altanex.manager;

import android.content.Context;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.models.tabmine.Wine2Model;
import com.altanex.altanex.util.JsonModelParser;

import org.json.JSONObject;

/**
 * 首页酒窖数据的单独刷新: 重新请求首页 (HomeTab, 同 providers.tabmine.Wine2Provider), 取出其中的拍卖和夺宝摘要.
 */
public class WineManager {

    public interface WineCallback {
        void onResult(Wine2Model.AuDbBean data);
    }

    private static WineManager instance;

    public static synchronized WineManager getInstance() {
        if (null == instance) {
            instance = new WineManager();
        }
        return instance;
    }

    public void fetchAuDb(Context context, final WineCallback callback) {
        JsonRequest.post(ApiAction.HomeTab, new SimpleResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Wine2Model model = JsonModelParser.parseObject(response.toString(), Wine2Model.class);
                if (null != model && null != model.au_db && null != callback) {
                    callback.onResult(model.au_db);
                }
            }
        });
    }
}
