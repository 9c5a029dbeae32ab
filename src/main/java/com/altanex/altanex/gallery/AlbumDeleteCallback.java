/*
 * Handles the reply to an album-delete upload request. It tells the listener when the request
 * starts. On failure it shows a toast with the server message and reports the failure. On success
 * it replaces the signed-in user's album list with the response's "album" array, then reports
 * success.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class AlbumDeleteCallback extends AbstractResponseListener {

	final AlbumDeleteListener listener;

	AlbumDeleteCallback(AlbumDeleteListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void prepare(){
		listener.onDeleteStart();
	}

	@Override
	public void onFailure(String message, JSONObject jsonObject, FailureType failureType) {
		ToastUtil.show("删除失败" + message);
		listener.onDeleteFailed();
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		ToastUtil.show("删除成功");
		JSONArray albumArray = JsonUtils.getJSONArray("album", jsonObject);
		UserInfoModel user = UserManager.getInstance().getUserInfo();
		// The cached user's albums are reset before the listener is told, so a listener that
		// re-reads the user's album list sees the list that came back from the server.
		user.resetAlbumList(albumArray);
		listener.onDeleteSucceeded();
	}
}
