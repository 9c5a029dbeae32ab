/*
 * Response listener for deleting one sai record, bound to the fragment and the model being
 * removed. onStart shows a loading dialog; cancel and failure close it, and failure also toasts
 * the message. Success removes the model from the provider, rebuilds the list, deletes the model's
 * local photo group and broadcasts refreshes for the mine info and the pai9 list.
 */
package com.altanex.altanex.controlls.main.discover;

import android.app.Dialog;

import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.dbhelper.LocalPhotoDao;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

/**
 * 删除赛酒记录的回调
 */
class SaiRecordDeleteHandler extends SimpleResponseListener {

    final SaiRecordActivity.SaiRecordListViewFragment fragment;

    /**
     * The record this request deletes; its id also keys the local photo group removed on success.
     */
    final Pai9WineModel model;
    /**
     * 顶层弹出的进度条
     */
    private Dialog progressDialog;

    SaiRecordDeleteHandler(SaiRecordActivity.SaiRecordListViewFragment fragment, Pai9WineModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    /**
     * 页面仍存在时取消进度条
     */
    private void dismissProgress() {
        if (fragment.isActivityAlive() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * 网络请求被取消
     */
    @Override
    public void onCancel() {
        dismissProgress();
    }

    /**
     * 网络请求失败
     */
    @Override
    public void onFailure(String errorMessage, JSONObject errorObject, FailureType failureType) {
        // The "" prefix turns a null message into the text "null" instead of handing null to the
        // toast.
        ToastUtil.show("" + errorMessage);
        dismissProgress();
    }

    /**
     * 网络请求开始被执行
     */
    @Override
    public void onStart() {
        progressDialog = DialogFactory.createLoadingDialog(fragment.getActivity(), "\u5220\u9664\u4e2d,\u8bf7\u7a0d\u5019...");
    }


    /**
     * 网络请求成功
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        dismissProgress();
        //更新数据源和UI界面
        fragment.provider.deleteModel(model);//更新数据源
        fragment.setupDataView();//更新UI界面
        // The local photos are removed only after the server confirmed the delete, keyed by the
        // same model id.
        LocalPhotoDao.deleteGroup(model.id);

        /* 发广播通知刷新“我的”信息 */
        LocalBroadcasts.sendAction("action.refresh.mine.info");
        /* 发广播通知赛一赛列表刷新数据 */
        LocalBroadcasts.sendAction("action.refresh.pai9.list");
    }
}
