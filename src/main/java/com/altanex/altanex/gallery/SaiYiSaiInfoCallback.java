/*
 * Parses the data field of a SaiYiSai detail response into Pai9WineModel and gives it to the
 * stored callback.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.util.JsonModelParser;

import org.json.JSONObject;

/**
 * 
 * 赛一赛详情加载请求的回调实现类
 * 
 */

final class SaiYiSaiInfoCallback extends SimpleResponseListener {
    final Pai9WineCallback listener;

    SaiYiSaiInfoCallback(Pai9WineCallback listener) {
        this.listener = listener;
    }

    /**
     * Only onSuccess is overridden, so the callback hears nothing when the request fails.
     */
    @Override
    public void onSuccess(JSONObject response) {
        Pai9WineModel pai9Wine = JsonModelParser.parseField("data", response, Pai9WineModel.class);
        listener.onWineLoaded(pai9Wine);
    }
}
