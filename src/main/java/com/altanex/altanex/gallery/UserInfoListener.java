package com.altanex.altanex.gallery;

import com.altanex.altanex.models.user.UserInfoModel;

/**
 * 
 * 用户信息加载回调接口
 * 
 */

public interface UserInfoListener {
    // 加载成功后回调
    public void onUserInfoLoaded(UserInfoModel userInfo);

    // 加载失败后回调
    public void onUserInfoFailed(String failureTips);
}
