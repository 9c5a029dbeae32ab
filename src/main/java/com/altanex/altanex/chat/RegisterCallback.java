/*
 * Receives registration outcomes from ChatHelper.register on the task's background thread. By
 * default both methods only log.
 */
package com.altanex.altanex.chat;

import com.altanex.altanex.util.LogUtil;

/**
 * ChatHelper注册回调
 */
public class RegisterCallback implements ChatCallback {

    public void onRegisterSuccess() {
        LogUtil.log("HXinLog", "注册成功");
    }

    public void onRegisterFailed(String failInfo) {
        LogUtil.log("HXinLog", "注册失败:" + failInfo);
    }


}
