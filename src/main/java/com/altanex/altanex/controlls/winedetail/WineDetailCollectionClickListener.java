/*
 * Toggles the wine's collection state on click. Depending on the activity's collected flag, it
 * posts a delete or an add request with the wine's pid. The matching callback flips the flag and
 * icon only after a successful reply.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.Context;
import android.view.View;

import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

class WineDetailCollectionClickListener extends LoginCheckOnClickListener {
	final WineDetailActivity activity;

	WineDetailCollectionClickListener(WineDetailActivity wineDetailActivity,
			Context context) {
		super(context);
		activity = wineDetailActivity;
	}

	@Override
	public void onClickExecute(View eView) {
		if (activity.collected) {
			// 取消收藏
			JsonRequest.post(ApiAction.WineCollectionDel,
					RequestBuilder.withPid(activity.wineModel.pid),
					new CollectionRemoveCallback(this));
		} else {
			// 添加收藏
			JsonRequest.post(ApiAction.WineCollectionAdd,
					RequestBuilder.withPid(activity.wineModel.pid),
					new CollectionAddCallback(this));
		}
	}
}
