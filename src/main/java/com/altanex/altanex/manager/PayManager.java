/*
 * Lazily created singleton that passes the calling Activity and a charge string straight to
 * Pingpp.createPayment. It keeps no state of its own besides the shared instance.
 */
package com.altanex.altanex.manager;

import android.app.Activity;

import com.pingplusplus.android.Pingpp;

/**
 * 发起第三方支付 (Ping++): 把服务器返回的 charge 交给 SDK, 结果经 Activity.onActivityResult
 * (requestCode 为 Pingpp.REQUEST_CODE_PAYMENT) 返回.
 */
public class PayManager {

    private static PayManager instance;

    public static synchronized PayManager getInstance() {
        if (null == instance) {
            instance = new PayManager();
        }
        return instance;
    }

    public void requestPayment(Activity activity, String charge) {
        Pingpp.createPayment(activity, charge);
    }
}
