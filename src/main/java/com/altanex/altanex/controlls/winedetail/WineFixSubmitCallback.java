package com.altanex.altanex.controlls.winedetail;

import com.altanex.altanex.BaseFragmentActivity;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

/**
 * The answer to a wine fix (纠错 or 报错): success says so and closes the screen; a failure shows
 * the server's message and keeps the form.
 */
public class WineFixSubmitCallback extends SimpleResponseListener {
    final BaseFragmentActivity activity;

    public WineFixSubmitCallback(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        ToastUtil.showToast("提交成功");
        activity.finishActivity();
    }

    @Override
    public void onFailure(String message, JSONObject jsonObject, FailureType failureType) {
        ToastUtil.show(message);
    }
}
