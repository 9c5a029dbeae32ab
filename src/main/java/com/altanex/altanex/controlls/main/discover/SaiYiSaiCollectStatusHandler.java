/*
 * Applies the server's collect status to the saiyisai detail page: the status string decides both
 * isCollected and which icon the collect button shows.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.R;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.StringUtils;

import org.json.JSONObject;

/**
 * 赛一赛收藏状态的回调
 */
class SaiYiSaiCollectStatusHandler extends SimpleResponseListener {

    final SaiYiSaiDetailActivity activity;

    SaiYiSaiCollectStatusHandler(SaiYiSaiDetailActivity saiYiSaiDetailActivity) {
        activity = saiYiSaiDetailActivity;
    }

    /**
     * @see com.altanex.altanex.http.SimpleResponseListener#onSuccess(org.json.JSONObject)
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Any status that StringUtils.isTrue does not accept falls into the not-collected branch,
        // so flag and icon are always set together.
        if(StringUtils.isTrue(JsonUtils.getString("status",jsonObject))){// 已收藏
            activity.isCollected = true;
            activity.collectButton.setImageResource(R.drawable.png_common_actionbar_collection_success);
        }else{// 未收藏
            activity.isCollected = false;
            activity.collectButton.setImageResource(R.drawable.png_common_actionbar_collection);
        }
    }
}
