/*
 * Posts a UserInfo request for the user that UserManager currently holds, sending its id and type.
 * The result comes back through UserInfoCallback.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.manager.UserManager;

import org.json.JSONObject;

/**
 * 
 * 用户信息加载请求的业务逻辑类
 * 
 */

public class UserInfoLoader {

    /**
     * UserManager must already hold a user info, since its userId and userType are read directly.
     */
    public static void loadUserInfo(UserInfoListener listener) {
        // 构造请求参数，请求用户的信息
        JSONObject param = RequestBuilder.withUser(UserManager.getInstance().getUserInfo().userId,
                UserManager.getInstance().getUserInfo().userType);
        JsonRequest.post(ApiAction.UserInfo, param, new UserInfoCallback(listener));
    }
}
