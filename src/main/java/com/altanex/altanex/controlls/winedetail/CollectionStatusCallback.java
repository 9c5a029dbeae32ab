/*
 * Sets the activity's collection state from a server reply: the status field is read as a string
 * and tested with StringUtils.isTrue, and the collected flag and button icon are then set to
 * match.
 */
package com.altanex.altanex.controlls.winedetail;

import com.altanex.altanex.R;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.StringUtils;

import org.json.JSONObject;

class CollectionStatusCallback extends SimpleResponseListener {
	final WineDetailActivity activity;

	CollectionStatusCallback(WineDetailActivity wineDetailActivity) {

		activity = wineDetailActivity;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		String status = JsonUtils.getString("status",
				jsonObject);
		// Any status value that isTrue rejects takes the not-collected branch.
		boolean collected = StringUtils.isTrue(status);
		if (collected) {
			// 收藏状态
			activity.collected = true;
			activity.collectButton
					.setImageResource(R.drawable.png_common_actionbar_collection_success);
		} else {
			// 未收藏状态
			activity.collected = false;
			activity.collectButton
					.setImageResource(R.drawable.png_common_actionbar_collection);
		}
	}
}
