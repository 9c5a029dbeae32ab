/*
 * Posts the stored guest id, with the guest user type code, to the guest-sync endpoint; no
 * response listener is attached.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.models.user.UserInfoModel.Pai9UserType;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;

import org.json.JSONObject;

public class GuestUserSync {

	public static void sync(){
		syncYouKeUser();
	}

	/**
	 * 同步游客用户
	 */
	private static void syncYouKeUser(){
		// PreferenceStore returns the id as the stored string, which String.valueOf passes through
		// unchanged.
		JSONObject jsonObject = RequestBuilder.withTourist(String.valueOf(PreferenceStore.getValue(PreferenceKey.YouKeId)), Pai9UserType.YouKe.getUserTypeCode());
		JsonRequest.post(ApiAction.SyncDataYouKeCastUser, jsonObject);
	}
}
