/*
 * Handles the payment-success page request: onStart shows loading. When the response's success
 * flag passes StringUtils.isTrue, every array under result is copied into the activity's resultMap
 * by key, and needRequest is cleared so the page does not ask again.
 */
package com.altanex.altanex.controlls.main.discover;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;

/**
 * 支付成功页面数据请求的回调
 */
class PaySuccessResultHandler extends SimpleResponseListener {

    final PaySuccessActivity.PaySuccess success;

    PaySuccessResultHandler(PaySuccessActivity.PaySuccess paySuccess) {
        success = paySuccess;
    }

    /**
     * @see com.altanex.altanex.http.SimpleResponseListener#onStart()
     */
    @Override
    public void onStart() {
        success.startLoading();
    }

    /**
     * @see com.altanex.altanex.http.SimpleResponseListener#onSuccess(org.json.JSONObject)
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        LogUtil.debug("jsonObject=" + jsonObject.toString());
        if (StringUtils.isTrue(JsonUtils.getString("success", jsonObject))) {
            JSONObject result = JsonUtils.getJSONObject("result", jsonObject);
            // Each key of the result object becomes one resultMap entry holding the JSON array
            // stored under that key.
            Iterator keys = result.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONArray favourites = JsonUtils.getJSONArray(key, result);
                success.resultMap.put(key, favourites);
            }
            success.needRequest = false;// 设置不需要再请求数据了
        }
        // loadResult runs whether or not the flag passed, so the page always renders from whatever
        // resultMap holds after this response.
        success.loadResult();
    }

}
