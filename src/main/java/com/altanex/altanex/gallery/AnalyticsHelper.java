/*
 * Sends statistics posts. Each method builds a parameter object from the given ids, logs it and
 * posts it to its own ApiAction, with no response callback.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.LogUtil;

import org.json.JSONObject;

/**
 * 用户各种行为（点击，收藏等）统计接口封装类
 * 
 */

public class AnalyticsHelper {

    /**
     * 围观点击统计
     */
    public static void trackWatchClick(String pid) {
        // Called by each auction detail opener right after it starts the detail screen.
        JSONObject param = RequestBuilder.withAidOnly(pid);
        LogUtil.log("TongJiHelper weiguanClick param=" + param.toString());
        JsonRequest.post(ApiAction.TongJiWeiGuan, param);
    }

    /**
     * 收藏操作
     */
    public static void trackCollectionFavClick(String sid, String suk) {
        // Order matters: sid and then suk are handed to the builder in that order.
        JSONObject param = RequestBuilder.withTypeAndId(sid, suk);
        LogUtil.log("TongJiHelper collectionFavClick param=" + param.toString());
        JsonRequest.post(ApiAction.CollectionFavClick, param);
    }

    /**
     * 特卖商品点击
     * 
     * @param productId
     *            特卖商品id
     */
    public static void trackTemaiClick(String productId) {
        JSONObject param = RequestBuilder.withGidField(productId);
        LogUtil.log("TongJiHelper temaiClick param=" + param.toString());
        JsonRequest.post(ApiAction.ClickGoods, param);
    }

}
