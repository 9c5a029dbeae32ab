/*
 * Handles a successful remove-from-collection reply by clearing the activity's collected flag and
 * restoring the plain collection icon, so the next click on the button sends an add request
 * instead.
 */
package com.altanex.altanex.controlls.winedetail;

import com.altanex.altanex.R;
import com.altanex.altanex.http.SimpleResponseListener;

import org.json.JSONObject;

class CollectionRemoveCallback extends SimpleResponseListener {
	final WineDetailCollectionClickListener clickListener;

	CollectionRemoveCallback(
			WineDetailCollectionClickListener wineDetailCollectionClickListener) {
		clickListener = wineDetailCollectionClickListener;
	}

	@Override
    public void onSuccess(JSONObject jsonObject) {
	    clickListener.activity.collected = false;
	    clickListener.activity.collectButton.setImageResource(R.drawable.png_common_actionbar_collection);
    }
}
