/*
 * Receives the SDK's logout result and forwards it to onLogoutSuccess or onLogoutFailed, which
 * only log by default. Unlike LoginCallback, it does not post to the main thread, so overrides run
 * on whichever thread the SDK calls.
 */
package com.altanex.altanex.chat;

import com.easemob.EMCallBack;
import com.altanex.altanex.util.LogUtil;

/**
 * ChatHelper登出回调
 */
public class LogoutCallback implements EMCallBack, ChatCallback {

    public void onLogoutSuccess() {
        LogUtil.log("HXinLog", "登出成功");
    }

    public void onLogoutFailed(int stateCode, String failInfo) {
        LogUtil.log("HXinLog", "登出失败 failInfo=" + failInfo + ",stateCode=" + stateCode);
    }


    @Override
    public void onError(int stateCode, String failInfo) {
        this.onLogoutFailed(stateCode, failInfo);
    }

    @Override
    public void onProgress(int arg0, String arg1) {

    }

    @Override
    public void onSuccess() {
        onLogoutSuccess();
    }

}
