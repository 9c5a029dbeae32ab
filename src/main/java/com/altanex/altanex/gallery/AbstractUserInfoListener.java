/*
 * Base UserInfoListener that logs each loaded user and saves it through UserManager, and ignores
 * failures.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.util.LogUtil;

/**
 * 
 * 抽象的UserInfo接口，用于加载完成后保存在本地
 * 
 */

public abstract class AbstractUserInfoListener implements UserInfoListener {

    /**
     * Overrides must call super to keep the local save.
     */
    @Override
    public void onUserInfoLoaded(UserInfoModel userInfo) {
        LogUtil.log("userInfoModel=" + userInfo.toString());
        UserManager.getInstance().saveUserInfo(userInfo);
    }

    @Override
    public void onUserInfoFailed(String failureTips) {

    }
}
