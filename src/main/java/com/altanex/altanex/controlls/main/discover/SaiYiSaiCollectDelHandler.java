/*
 * On a successful remove-from-collection response, clears the activity's isCollected flag and
 * restores the plain collect icon, so the next click sends an add request.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.R;
import com.altanex.altanex.http.SimpleResponseListener;

import org.json.JSONObject;

/**
 * 取消收藏赛一赛的回调
 */
class SaiYiSaiCollectDelHandler extends SimpleResponseListener {

    final SaiYiSaiCollectClickListener listener;

    SaiYiSaiCollectDelHandler(SaiYiSaiCollectClickListener saiYiSaiCollectClickListener) {
        listener = saiYiSaiCollectClickListener;
    }

    /**
     * @see com.altanex.altanex.http.SimpleResponseListener#onSuccess(org.json.JSONObject)
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        listener.activity.isCollected = false;
        listener.activity.collectButton.setImageResource(R.drawable.png_common_actionbar_collection);
    }
}
