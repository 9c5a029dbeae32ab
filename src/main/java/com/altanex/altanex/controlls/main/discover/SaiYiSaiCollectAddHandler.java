/*
 * On a successful add-to-collection response, marks the detail activity as collected and switches
 * its collect button to the success icon. The activity is reached through the click listener that
 * sent the request.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.R;
import com.altanex.altanex.http.SimpleResponseListener;

import org.json.JSONObject;

/**
 * 收藏赛一赛的回调
 */
class SaiYiSaiCollectAddHandler extends SimpleResponseListener {

    final SaiYiSaiCollectClickListener listener;

    SaiYiSaiCollectAddHandler(SaiYiSaiCollectClickListener saiYiSaiCollectClickListener) {
        listener = saiYiSaiCollectClickListener;
    }

    /**
     * @see com.altanex.altanex.http.SimpleResponseListener#onSuccess(org.json.JSONObject)
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        listener.activity.isCollected = true;
        listener.activity.collectButton.setImageResource(R.drawable.png_common_actionbar_collection_success);
    }
}
