/*
 * Handles a praise-add request by broadcasting "action.praise.add" with the id and praise type. It
 * sends a true result as soon as the request starts, so receivers can show the praise before the
 * server answers. It sends a false result on failure so they can undo it. Success only logs.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.LogUtil;

import org.json.JSONObject;

final class PraiseAddCallback extends SimpleResponseListener {

	final String id;
	final PraiseType type;

	PraiseAddCallback(String id, PraiseType type) {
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
		LogUtil.log("praiseAdd onFailure jsonObject=" + jsonObject.toString());
		broadcastResult(false);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		LogUtil.log("praiseAdd onSuccess jsonObject=" + jsonObject.toString());
	}

	/**
	 * The same bundle shape goes out both times; only actionResult differs.
	 */
	private void broadcastResult(boolean actionResult) {
		LocalBroadcasts.sendActionWithExtras("action.praise.add", BundleFactory.praiseBundle(id, actionResult, type));
	}
}
