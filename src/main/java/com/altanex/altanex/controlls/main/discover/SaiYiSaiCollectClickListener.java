/*
 * Click listener for the saiyisai collect button, whose action runs in onClickExecute from
 * LoginCheckOnClickListener. activity.isCollected picks the request: when set it posts a
 * collection delete, otherwise a collection add. The matching handler changes isCollected and the
 * icon only in onSuccess, so the flag follows the last confirmed result.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.Context;
import android.view.View;

import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

import org.json.JSONObject;

/**
 * 赛一赛收藏按钮的点击监听
 */
class SaiYiSaiCollectClickListener extends LoginCheckOnClickListener {

    final SaiYiSaiDetailActivity activity;

    /**
     * @param saiYiSaiDetailActivity 赛一赛详情页面
     * @param context                Android Context
     */
    SaiYiSaiCollectClickListener(SaiYiSaiDetailActivity saiYiSaiDetailActivity, Context context) {
        super(context);
        activity = saiYiSaiDetailActivity;
    }

    /**
     * @see com.altanex.altanex.view.listeners.LoginCheckOnClickListener#onClickExecute(android.view.View)
     */
    @Override
    public void onClickExecute(View view) {
        //发送请求数据（收藏与取消）
        JSONObject jsonObject;
        // Both branches send the same sid body from the model id; only the endpoint and the
        // handler differ.
        if (activity.isCollected) {//取消收藏
            jsonObject = RequestBuilder.withSidField(activity.model.id);
            JsonRequest.post(ApiAction.CollectionDel_ToSaiYiSai, jsonObject, new SaiYiSaiCollectDelHandler(this));
        } else {//收藏
            jsonObject = RequestBuilder.withSidField(activity.model.id);
            JsonRequest.post(ApiAction.CollectionAdd_ToSaiYiSai, jsonObject, new SaiYiSaiCollectAddHandler(this));
        }
    }
}
