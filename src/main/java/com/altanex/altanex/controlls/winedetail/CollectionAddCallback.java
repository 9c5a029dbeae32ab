/*
 * Handles a successful add-to-collection reply by marking the activity as collected and switching
 * its action-bar button to the success icon; only onSuccess is overridden, so other outcomes take
 * SimpleResponseListener's handling.
 */
package com.altanex.altanex.controlls.winedetail;

import com.altanex.altanex.R;
import com.altanex.altanex.http.SimpleResponseListener;

import org.json.JSONObject;

class CollectionAddCallback extends SimpleResponseListener {
	final WineDetailCollectionClickListener clickListener;

	CollectionAddCallback(
			WineDetailCollectionClickListener wineDetailCollectionClickListener) {
		clickListener = wineDetailCollectionClickListener;
	}

	@Override
    public void onSuccess(JSONObject jsonObject) {
	    clickListener.activity.collected = true;
	    clickListener.activity.collectButton.setImageResource(R.drawable.png_common_actionbar_collection_success);
    }
}
