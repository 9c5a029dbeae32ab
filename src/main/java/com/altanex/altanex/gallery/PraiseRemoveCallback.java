/*
 * Handles a praise-remove request by broadcasting "action.praise.remove" with the id and praise
 * type. It sends a true result as soon as the request starts, so receivers can show the removal
 * before the server answers. It sends a false result on failure so they can restore the praise.
 * Success only logs.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.LogUtil;

import org.json.JSONObject;

final class PraiseRemoveCallback extends SimpleResponseListener {

	final String id;
	final PraiseType type;

	PraiseRemoveCallback(String id, PraiseType type) {
		super();
		this.id = id;
		this.type = type;
	}

	@Override
	public void onStart() {
		broadcastResult(true);
	}

	@Override
	public void onFailure(String message, JSONObject jsonObject, FailureType failureType) {
		LogUtil.log("praisedRemove onFailure jsonObject=" + jsonObject.toString());
		broadcastResult(false);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		LogUtil.log("praisedRemove onSuccess jsonObject=" + jsonObject.toString());
	}

	/**
	 * The same bundle shape goes out both times; only actionResult differs.
	 */
	private void broadcastResult(boolean actionResult) {
		LocalBroadcasts.sendActionWithExtras("action.praise.remove", BundleFactory.praiseBundle(id, actionResult, type));
	}
}
