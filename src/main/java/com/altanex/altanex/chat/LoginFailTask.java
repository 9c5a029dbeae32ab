/*
 * Carries a login error code and message to the main thread, where run passes them unchanged to
 * the owning LoginCallback's onLoginFailed.
 */
package com.altanex.altanex.chat;

/**
 * 登录失败回调线程
 */
class LoginFailTask implements Runnable {
    final LoginCallback callback;
    /**
     * 失败的结果码
     */
    final int stateCode;
    /**
     * 具体的错误消息信息
     */
    final String failInfo;

    LoginFailTask(LoginCallback callback, int stateCode, String failInfo) {
        this.callback = callback;
        this.stateCode = stateCode;
        this.failInfo = failInfo;
    }

    @Override
    public void run() {
        this.callback.onLoginFailed(stateCode, failInfo);
    }

}
