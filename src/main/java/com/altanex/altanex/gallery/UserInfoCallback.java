/*
 * Bridges a user info request to a UserInfoListener. On success, UserInfoModel.parserUser reads
 * the whole response; on failure, only the tips text is passed on.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.models.user.UserInfoModel;

import org.json.JSONObject;

/**
 * 
 * 用户信息加载回调实现类
 * 
 */

final class UserInfoCallback extends SimpleResponseListener {

    final UserInfoListener listener;

    UserInfoCallback(UserInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(String failureTips, JSONObject response, FailureType failureType) {
        listener.onUserInfoFailed(failureTips);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Unlike the Pai9 callbacks, the full response goes to the parser rather than a single
        // field.
        UserInfoModel userInfoModel = UserInfoModel.parserUser(response);
        listener.onUserInfoLoaded(userInfoModel);
    }
}
