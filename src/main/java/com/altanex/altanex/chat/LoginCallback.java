/*
 * Receives the SDK's login result and posts it to the main thread through LoginSuccessTask or
 * LoginFailTask. As a result, onLoginSuccess and onLoginFailed always run on the main thread;
 * subclasses can override them, and by default they only log. Progress reports are ignored.
 */
package com.altanex.altanex.chat;

import com.easemob.EMCallBack;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ThreadUtil;

/**
 * ChatHelper登陆回调，结果统一交给主线程处理
 */
public class LoginCallback implements EMCallBack, ChatCallback {

    public void onLoginSuccess() {
        LogUtil.log("HXinLog", "登录成功");
    }

    public void onLoginFailed(int stateCode, String failInfo) {
        LogUtil.log("HXinLog", "登录失败 failInfo=" + failInfo + ",stateCode=" + stateCode);
    }


    @Override
    public void onError(int stateCode, String failInfo) {
        ThreadUtil.runOnMainThread(new LoginFailTask(this, stateCode, failInfo));
    }

    @Override
    public void onProgress(int arg0, String arg1) {

    }

    @Override
    public void onSuccess() {
        ThreadUtil.runOnMainThread(new LoginSuccessTask(this));
    }

}
